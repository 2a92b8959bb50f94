/*
 * Checks the worklist task details of WorkListTaskDetailsBean for evaluation 300: the
 * summary-section flag, whether the approval step comes before the manager evaluation, and when
 * the report link is disabled.
 */
package oracle.apps.hcm.performance.documents.notifications.ui.bean;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.StringReader;

import host.Host;

import org.junit.Test;

public class WorkListTaskDetailsBeanTest {
    /**
     * Seeds an OS section for evaluation 300 and two steps, FAPPR at sequence 2 and MGREVAL at
     * sequence 3. It then binds the object id as the string "300", the module FAPPR and the state
     * ASSIGNED before the bean is created.
     */
    private WorkListTaskDetailsBean open() throws Exception {
        Host.start();
        Host.load(new BufferedReader(new StringReader(
            "EvalSectionVO: EvalSectionId=1; EvaluationId=300; SectionTypeCode=OS\n" +
            "EvalStepTaskVO: EvaluationId=300; StepCode=FAPPR; SequenceNumber=2\n" +
            "EvalStepTaskVO: EvaluationId=300; StepCode=MGREVAL; SequenceNumber=3\n")));
        Host.set("bindings.ObjectId.inputValue", "300");
        Host.set("bindings.ModuleIdentifier.inputValue", "FAPPR");
        Host.set("bindings.state.inputValue", "ASSIGNED");
        return (WorkListTaskDetailsBean)Host.bean("WorkListTaskDetailsBean");
    }

    /**
     * The OS row makes getIsExistOSSection true, and the string id ends up as the long 300 in
     * pEvaluationId. FAPPR's sequence 2 precedes MGREVAL's 3, so the task counts as before the
     * manager evaluation. With MGREVAL itself as the module it does not.
     */
    @Test
    public void theTaskOfADocumentWithASummaryApprovedBeforeTheManagerEvaluates() throws Exception {
        WorkListTaskDetailsBean bean = open();
        assertEquals(true, bean.getIsExistOSSection());
        assertEquals(300L, Host.eval("pageFlowScope.pEvaluationId"));
        assertEquals(true, bean.getIsApprovalTaskBeforeMgrEval());
        Host.set("bindings.ModuleIdentifier.inputValue", "MGREVAL");
        assertEquals(false, bean.getIsApprovalTaskBeforeMgrEval());
    }

    /**
     * Without PerformanceDocumentReport in grantedPermissions the link is disabled. Granting it
     * enables the link while the state is ASSIGNED, and the state "withdrawn" disables it again
     * despite the grant.
     */
    @Test
    public void theReportLinkIsOpenOnlyToAGrantedUserOfALiveTask() throws Exception {
        WorkListTaskDetailsBean bean = open();
        assertEquals(true, bean.getDisableLink());
        Host.set("sessionScope.grantedPermissions", "PerformanceDocumentReport");
        assertEquals(false, bean.getDisableLink());
        Host.set("bindings.state.inputValue", "withdrawn");
        assertEquals(true, bean.getDisableLink());
    }
}
