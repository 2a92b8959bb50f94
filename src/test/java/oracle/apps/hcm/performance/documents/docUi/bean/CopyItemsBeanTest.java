/*
 * Checks that goals are copied from a past evaluation into the current one. Document 300 (section
 * 31) and past document 299 (section 21) both refer to section 5. The past document has goals 61
 * and 62, and the current one already holds 62, so only 61 is copied into section 31. The count
 * reported is 1, the manager step is set in progress, and two commits are made. The second test
 * passes the document id as text and runs initCopyItemsFlow first, checking that the copy still
 * lands in section 31.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UICommand;
import javax.faces.event.ActionEvent;

import host.Host;

import org.junit.Test;

public class CopyItemsBeanTest {
    @Test
    public void pastGoalsMissingFromTheDocumentAreCopiedSavedAndCommitted() {
        DocUiData.start(200L, "EvalSectionVO: EvalSectionId=31; EvaluationId=300; ReferenceSectionId=5; SectionTypeCode=GOAL\n" +
                              "EvalSectionVO: EvalSectionId=21; EvaluationId=299; ReferenceSectionId=5; SectionTypeCode=GOAL\n" +
                              "EvalItemVO: EvalItemId=1; EvalSectionId=21; EvaluationId=299; ReferenceItemId=61; Name=Grow sales\n" +
                              "EvalItemVO: EvalItemId=2; EvalSectionId=21; EvaluationId=299; ReferenceItemId=62; Name=Cut costs\n" +
                              "EvalItemVO: EvalItemId=3; EvalSectionId=31; EvaluationId=300; ReferenceItemId=62; Name=Cut costs\n");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        Host.set("pageFlowScope.pTaskCode", "MGREVAL");
        Host.set("pageFlowScope.pRoleTypeCode", "MANAGER");
        Host.set("pageFlowScope.pSectionTypeCode", "GOAL");
        Host.set("pageFlowScope.pParamsMap", new HashMap());
        // The past evaluation chosen on the page, read through its binding.
        Host.set("bindings.PastMgrEvaluationId.inputValue", 299L);

        ((CopyItemsBean)Host.bean("CopyItemsBean")).handleCopyGoalsAndCompetency(new ActionEvent(new UICommand()));

        // Of the two past goals, 62 already exists as item 3 in section 31, so 2 - 1 = 1 goal is
        // copied.
        assertEquals(1L, Host.eval("pageFlowScope.pGoalsCopied"));
        List<Map<String, Object>> items = Host.db().table("EvalItemVO");
        assertEquals(4, items.size());
        // The copied row follows the three loaded rows, at index 3, and takes the current section
        // 31 rather than the source section 21.
        assertEquals(61L, items.get(3).get("ReferenceItemId"));
        assertEquals(31L, items.get(3).get("EvalSectionId"));
        assertEquals("INPROG", Host.db().table("EvalStepVO").get(0).get("StatusCode"));
        assertEquals(2, Host.db().getCommits());
    }

    @Test
    public void aFlowStartedWithTheDocumentIdAsTextCopiesToThatDocument() {
        DocUiData.start(200L, "EvalSectionVO: EvalSectionId=31; EvaluationId=300; ReferenceSectionId=5; SectionTypeCode=GOAL\n" +
                              "EvalSectionVO: EvalSectionId=21; EvaluationId=299; ReferenceSectionId=5; SectionTypeCode=GOAL\n" +
                              "EvalItemVO: EvalItemId=1; EvalSectionId=21; EvaluationId=299; ReferenceItemId=61; Name=Grow sales\n");
        // The id is given as the string "300", unlike the Long in the first test, and
        // initCopyItemsFlow runs before the copy.
        Host.set("pageFlowScope.pEvaluationId", "300");
        Host.set("pageFlowScope.pTaskCode", "MGREVAL");
        Host.set("pageFlowScope.pRoleTypeCode", "MANAGER");
        Host.set("pageFlowScope.pSectionTypeCode", "GOAL");
        Host.set("pageFlowScope.pParamsMap", new HashMap());
        Host.set("bindings.PastMgrEvaluationId.inputValue", 299L);
        CopyItemsBean bean = (CopyItemsBean)Host.bean("CopyItemsBean");

        bean.initCopyItemsFlow();
        bean.handleCopyGoalsAndCompetency(new ActionEvent(new UICommand()));

        // Index 1 is the row after the single loaded item, copied into section 31 of document 300.
        assertEquals(31L, Host.db().table("EvalItemVO").get(1).get("EvalSectionId"));
    }
}
