/*
 * Checks that submitting section goal weights stops when a goal's weight is below its own minimum.
 * The warning names each such goal through a message key with a GOAL_NAME token, the warning popup
 * opens, and no commit is made.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UICommand;
import javax.faces.event.ActionEvent;

import host.Host;
import oracle.adf.view.rich.component.rich.RichPopup;

import org.junit.Test;

public class EditWeightsBeanTest {
    @Test
    public void goalsBelowTheirMinimumWeightAreNamedInTheWarningAndNothingIsSaved() {
        // Weights 70 + 30 = 100 match the section total, but Cut costs has 30 < 40, its minimum,
        // while Grow sales has 70 ≥ 10.
        DocUiData.start(200L, "EvalItemVO: EvalItemId=11; EvalSectionId=31; Name=Grow sales; Weight=70; MinWeight=10\n" +
                              "EvalItemVO: EvalItemId=12; EvalSectionId=31; Name=Cut costs; Weight=30; MinWeight=40\n");
        DocUiData.am().initEvalItemsFromEvalSection(31L);
        Map weights = new HashMap();
        weights.put("pTotalSectionWeight", new BigDecimal(100));
        Host.set("pageFlowScope.sectionWeightParams", weights);
        Host.set("pageFlowScope.pSectionTypeCode", "GOAL");
        // "Y" turns section weighting on, so the weight checks run.
        Host.set("bindings.SectionWeightFlag.inputValue", "Y");

        EditWeightsBean bean = (EditWeightsBean)Host.bean("EditWeightsBean");
        RichPopup warning = new RichPopup();
        warning.setId("weightWarning");
        bean.setWeightWarningPopup(warning);

        bean.handleSubmitEditWeights(new ActionEvent(new UICommand()));

        // Only Cut costs fails its minimum, so it is the one name in the message.
        assertEquals("HRA:::HRA_GOAL_WT_MIN_WT {GOAL_NAME=Cut costs}", Host.eval("pageFlowScope.sectionWeightWarningMessage"));
        // Host records the ids of opened popups in sessionScope.shownPopups.
        assertTrue(((Set)Host.eval("sessionScope.shownPopups")).contains("weightWarning"));
        assertEquals(0, Host.db().getCommits());
    }
}
