/*
 * Checks ConfirmCriteriaBean's publish and worker-submit actions on weighted section 41 (Goals).
 * Its items 61 and 62 start at weights 60 and 30, with minimum weights 10 and 20. Setup runs as
 * worker 100 in the WORKER role and binds four popups by id.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;

import org.junit.Before;
import org.junit.Test;

public class ConfirmCriteriaBeanTest {
    private ConfirmCriteriaBean bean;

    @Before
    public void start() {
        EvalData.start(100L, "EvalSectionVO: EvalSectionId=41; EvaluationId=300; Name=Goals; WeightItemsFlag=Y\n" +
                             "EvalItemVO: EvalItemId=61; EvalSectionId=41; Weight=60; MinWeight=10\n" +
                             "EvalItemVO: EvalItemId=62; EvalSectionId=41; Weight=30; MinWeight=20\n");
        Host.set("pageFlowScope.roleType", "WORKER");
        bean = (ConfirmCriteriaBean)Host.bean("ConfirmCriteriaBean");
        // Each id goes to its own setter, so the id found in shownPopups tells which branch the
        // bean took.
        for (String id : new String[] { "published", "weights", "minWeight", "submit" }) {
            RichPopup p = new RichPopup();
            p.setId(id);
            if (id.equals("published")) bean.setConfirmPublishPopup(p);
            if (id.equals("weights")) bean.setPublishItemWeightPopup(p);
            if (id.equals("minWeight")) bean.setSubmitMinWeightPopup(p);
            if (id.equals("submit")) bean.setSubmitWarningPopup(p);
        }
    }

    @Test
    public void weightsThatDoNotMakeAHundredHoldThePublishBack() {
        // 60 + 30 = 90, not 100, so publishing shows the weights popup with a message naming the
        // section and leaves CriteriaPublishedFlag unset.
        bean.publishConfirmCriteria(new ActionEvent(new UIInput()));

        assertEquals("[weights]", Host.eval("sessionScope.shownPopups").toString());
        assertEquals("HRA:::HRA_DOCS_SUM_OF_WT_WARN {SECTION_NAME=Goals}", bean.getItemWeightsMsg());
        assertNull(Host.viewObject("EvaluationVO").first().getAttribute("CriteriaPublishedFlag"));
    }

    @Test
    public void fullWeightsArePublishedAndCommitted() {
        // Raising item 62 to 40 makes 60 + 40 = 100. CriteriaPublishedFlag then becomes Y, the
        // published popup shows and one commit follows.
        Host.viewObject("EvalItemVO").last().setAttribute("Weight", 40);
        bean.publishConfirmCriteria(new ActionEvent(new UIInput()));

        assertEquals("Y", Host.viewObject("EvaluationVO").first().getAttribute("CriteriaPublishedFlag"));
        assertEquals("[published]", Host.eval("sessionScope.shownPopups").toString());
        assertEquals(1, Host.db().getCommits());
    }

    @Test
    public void anItemBelowItsMinimumWeightAsksBeforeTheWorkerSubmits() {
        // Weight 5 is below item 62's minimum of 20, so the worker's submit stops at the minWeight
        // popup with no commit.
        Host.viewObject("EvalItemVO").last().setAttribute("Weight", 5);
        bean.empSubmitConfirmCriteria(new ActionEvent(new UIInput()));
        assertEquals("[minWeight]", Host.eval("sessionScope.shownPopups").toString());
        assertEquals(0, Host.db().getCommits());
    }
}
