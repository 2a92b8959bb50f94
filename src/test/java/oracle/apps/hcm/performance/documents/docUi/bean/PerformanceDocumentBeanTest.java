/*
 * Exercises the document bean registered as DocUiPerformanceDocumentBean: opening a document as
 * its manager, submitting confirmed criteria, refusing a submit whose item weights do not total a
 * hundred, and resetting a completed document. Each test seeds steps, sections or settings for
 * evaluation 300 through DocUiData.start, sets the page flow values the action reads, calls the
 * action and checks page flow scope, the stored tables and the commit count.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import javax.faces.component.UICommand;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;

import org.junit.Test;

public class PerformanceDocumentBeanTest {
    @Test
    public void openingADocumentAsItsManagerTakesTheDocumentsIdsStepsAndSettings() {
        DocUiData.start(200L, "EvalStepVO: EvalStepId=1; EvaluationId=300; RoleTypeCode=MANAGER; StepCode=MGREVAL; StatusCode=INPROG\n" +
                              "EvalSettingVO: EvalSettingId=1; EvaluationId=300; Name=pHasEvaluationTopicsAccess; Value=true\n");
        // The first stored evaluation gets assignment 101 so the worker assignment id set on init
        // can be checked.
        Host.db().table("EvaluationVO").get(0).put("AssignmentId", 101L);
        Host.set("pageFlowScope.pEvaluationId", 300L);
        Host.set("pageFlowScope.pRoleTypeCode", "MANAGER");
        Host.set("pageFlowScope.pTaskCode", "MGREVAL");

        // The init action returns its own name as the outcome.
        assertEquals("initPerformanceDocument",
                     ((PerformanceDocumentBean)Host.bean("DocUiPerformanceDocumentBean")).initPerformanceDocument());

        assertEquals(100L, Host.eval("pageFlowScope.pWorkerId"));
        assertEquals(200L, Host.eval("pageFlowScope.pPersonId"));
        assertEquals(101L, Host.eval("pageFlowScope.pWorkerAssignmentId"));
        // 502 is not among the rows seeded by this test.
        assertEquals(502L, Host.eval("pageFlowScope.pMgrEvalPcpnId"));
        assertEquals(true, Host.eval("pageFlowScope.pHasMgrEval"));
        // Only a MANAGER MGREVAL step is seeded, so the manager evaluation flag is true and the
        // worker self-evaluation flag false.
        assertEquals(false, Host.eval("pageFlowScope.pHasWrkSelfEval"));
        assertEquals(true, Host.eval("pageFlowScope.pDocumentManager"));
        assertEquals("INPROG", Host.eval("pageFlowScope.mgrStatus"));
    }

    @Test
    public void submittingConfirmedCriteriaPublishesThemCompletesTheStepAndLocksTheDocument() {
        // A single manager CONFCRIT step in progress for evaluation 300.
        DocUiData.start(200L, "EvalStepVO: EvalStepId=1; EvaluationId=300; RoleTypeCode=MANAGER; StepCode=CONFCRIT; StatusCode=INPROG\n");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        Host.set("pageFlowScope.pRoleTypeCode", "MANAGER");
        Host.set("pageFlowScope.pShowItemWeight", false);
        Host.set("pageFlowScope.pCalledFrom", "MGRHOME");
        Host.set("bindings.EvaluationId.inputValue", 300L);

        ((PerformanceDocumentBean)Host.bean("DocUiPerformanceDocumentBean")).submitConfirmCriteria(new ActionEvent(new UICommand()));

        // Submitting sets the criteria published flag on the evaluation, completes the step, makes
        // the page read-only and sets the confirmation message.
        assertEquals("Y", Host.db().table("EvaluationVO").get(0).get("CriteriaPublishedFlag"));
        assertEquals("COMP", Host.db().table("EvalStepVO").get(0).get("StatusCode"));
        assertEquals(true, Host.eval("pageFlowScope.pReadOnly"));
        assertEquals("The document content was submitted", Host.eval("pageFlowScope.submitConfirmationMessage"));
        // Two commits are expected for this one submit.
        assertEquals(2, Host.db().getCommits());
    }

    @Test
    public void submittingAnEvaluationWhoseItemWeightsMissAHundredWarnsWithTheSectionAndSubmitsNothing() {
        // Section Goals holds two items weighing 70 and 20, a total of 90.
        DocUiData.start(200L, "EvalStepVO: EvalStepId=1; EvaluationId=300; RoleTypeCode=MANAGER; StepCode=MGREVAL; StatusCode=INPROG\n" +
                              "EvalSectionVO: EvalSectionId=41; EvaluationId=300; Name=Goals\n" +
                              "EvalItemVO: EvalItemId=61; EvalSectionId=41; Weight=70\n" +
                              "EvalItemVO: EvalItemId=62; EvalSectionId=41; Weight=20\n");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        Host.set("pageFlowScope.pRoleTypeCode", "MANAGER");
        Host.set("pageFlowScope.pTaskCode", "MGREVAL");
        Host.set("pageFlowScope.pEnableSyncFlag", "Y");
        Host.set("pageFlowScope.pShowItemWeight", true);
        // Item weights are shown and section weights are off in this case.
        Host.set("pageFlowScope.pSectionHasWeight", false);
        PerformanceDocumentBean bean = (PerformanceDocumentBean)Host.bean("DocUiPerformanceDocumentBean");
        // The bean is given a warning popup before the submit runs.
        bean.setItemWeightValidationWarningPopup(new RichPopup());

        bean.submitPerformanceDocument(new ActionEvent(new UICommand()));

        // The message is the bundle key followed by its tokens: the section name and the item
        // weight total 70 + 20 = 90.
        assertEquals("HRA:::HRA_DOCS_RUI_SUM_OF_WT_WARN {SECTION_NAME=Goals, COUNT_OF_CONTENT_ITEM_WEIGHTS=90}",
                     bean.getItemWeightsValidationMsg());
        // The step stays INPROG and nothing is committed after the warning.
        assertEquals("INPROG", Host.db().table("EvalStepVO").get(0).get("StatusCode"));
        assertEquals(0, Host.db().getCommits());
    }

    @Test
    public void resettingADocumentPutsEveryStepBackToNotStartedAndReopensIt() {
        // One completed worker step; the evaluation row is then marked COMP as well.
        DocUiData.start(200L, "EvalStepVO: EvalStepId=1; EvaluationId=300; RoleTypeCode=WORKER; StepCode=WSEVAL; StatusCode=COMP\n");
        Host.db().table("EvaluationVO").get(0).put("StatusCode", "COMP");
        Host.set("pageFlowScope.pEvaluationId", 300L);

        ((PerformanceDocumentBean)Host.bean("DocUiPerformanceDocumentBean")).resetPerformanceDocument(new ActionEvent(new UICommand()));

        // The step goes back to NOTSTR and the evaluation to INPROG in a single commit.
        assertEquals("NOTSTR", Host.db().table("EvalStepVO").get(0).get("StatusCode"));
        assertEquals("INPROG", Host.db().table("EvaluationVO").get(0).get("StatusCode"));
        assertEquals(1, Host.db().getCommits());
    }
}
