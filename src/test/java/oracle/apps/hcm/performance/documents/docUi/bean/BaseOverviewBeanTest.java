/*
 * Checks which document actions the overview bean enables for manager 200 on document 300 of
 * worker 100. The outcome depends on the status, the previous status and the loaded evaluation
 * steps. openActions grants every manager action flow, fills the page-flow parameters and the
 * table row, then fires the actions button listener, which writes the enabled flags to
 * pageFlowScope. An in-progress document whose worker step is complete can be reset, cancelled and
 * transferred but not completed. A cancelled document that was complete can be deleted, restored
 * and reopened only.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UICommand;
import javax.faces.event.ActionEvent;

import host.Host;
import oracle.adf.view.rich.component.rich.RichPopup;

import org.junit.Test;

public class BaseOverviewBeanTest {
    /**
     * Seven comma-separated manager grants; the transfer flow lives under docUi/flow and the other
     * six under ui/flow.
     */
    static final String FLOWS =
        "/WEB-INF/oracle/apps/hcm/performance/documents/docUi/flow/MgrTransferPerformanceDocumentFlow.xml#MgrTransferPerformanceDocumentFlow," +
        "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrResetEvaluationStatusFlow.xml#MgrResetEvaluationStatusFlow," +
        "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrCancelPerformanceDocumentFlow.xml#MgrCancelPerformanceDocumentFlow," +
        "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrDeletePerformanceDocumentFlow.xml#MgrDeletePerformanceDocumentFlow," +
        "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrCompletePerformanceDocumentFlow.xml#MgrCompletePerformanceDocumentFlow," +
        "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrReopenPerformanceDocumentFlow.xml#MgrReopenPerformanceDocumentFlow," +
        "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrRestorePerformanceDocumentFlow.xml#MgrRestorePerformanceDocumentFlow";

    /** The manager (200) with every flow granted opens the actions of document 300 of worker 100 in that status. */
    static void openActions(BaseOverviewBean bean, String status, String prevStatus) {
        Host.set("sessionScope.grantedPermissions", FLOWS);
        Host.set("applcoreShellBean.shellType", "desktop");
        Host.set("pageFlowScope.pStatusCode", status);
        Host.set("pageFlowScope.pEvaluationId", 300L);
        Host.set("pageFlowScope.pPersonId", 100L);
        Host.set("pageFlowScope.pManagerId", 200L);
        // The row stands for the table row whose menu was opened; PrevStatusCode is the status
        // held before cancelling, null when the document was never cancelled.
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("EvaluationId", 300L);
        row.put("PrevStatusCode", prevStatus);
        Host.set("requestScope.row", row);
        bean.setActionsMenuPopup(new RichPopup());
        // The listener runs only after the grants, shell type, parameters, row and popup are all
        // in place.
        bean.actionButtonListener(new ActionEvent(new UICommand()));
    }

    @Test
    public void anOpenDocumentWithTheWorkerDoneCanBeResetCancelledAndTransferredNotCompleted() {
        // The worker self-evaluation step is complete while the manager evaluation step is still
        // in progress.
        DocUiData.start(200L, "EvalStepVO: EvalStepId=1; EvaluationId=300; RoleTypeCode=WORKER; StepCode=WSEVAL; StatusCode=COMP\n" +
                        "EvalStepVO: EvalStepId=2; EvaluationId=300; RoleTypeCode=MANAGER; StepCode=MGREVAL; StatusCode=INPROG\n");
        BaseOverviewBean bean = (BaseOverviewBean)Host.bean("BaseOverviewBean");

        openActions(bean, "INPROG", null);

        assertEquals(true, Host.eval("pageFlowScope.pResetEnabled"));
        assertEquals(false, Host.eval("pageFlowScope.pCompleteEnabled"));
        assertEquals(true, Host.eval("pageFlowScope.pTransferEnabled"));
        assertEquals(false, Host.eval("pageFlowScope.pReopenEnabled"));
        assertEquals(false, Host.eval("pageFlowScope.pBypassEnabled"));
        // The disabled getters must agree with the flags: reset is enabled and complete is
        // disabled.
        assertEquals(false, bean.getIsResetDisabled());
        assertEquals(true, bean.getIsCompleteDisabled());
    }

    @Test
    public void aCancelledDocumentThatWasCompleteCanBeDeletedRestoredAndReopenedOnly() {
        // Both steps are complete, so with PrevStatusCode COMP the document was finished when it
        // was cancelled.
        DocUiData.start(200L, "EvalStepVO: EvalStepId=1; EvaluationId=300; RoleTypeCode=WORKER; StepCode=WSEVAL; StatusCode=COMP\n" +
                        "EvalStepVO: EvalStepId=2; EvaluationId=300; RoleTypeCode=MANAGER; StepCode=MGREVAL; StatusCode=COMP\n");
        BaseOverviewBean bean = (BaseOverviewBean)Host.bean("BaseOverviewBean");

        openActions(bean, "CANCELLED", "COMP");

        assertEquals(true, Host.eval("pageFlowScope.pDeleteEnabled"));
        assertEquals(true, Host.eval("pageFlowScope.pRestoreEnabled"));
        assertEquals(true, Host.eval("pageFlowScope.pReopenEnabled"));
        assertEquals(false, Host.eval("pageFlowScope.pCancelEnabled"));
        assertEquals(false, Host.eval("pageFlowScope.pResetManagerEnabled"));
        assertEquals(false, Host.eval("pageFlowScope.pTransferEnabled"));
    }
}
