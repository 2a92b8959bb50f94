/*
 * Exercises the task update bean for document 101. Init reads the current task from
 * pageFlowScope.pStepCodeRole. handleTaskUpdate moves the document forward (MTF) or back (MTB) to
 * the task code in pageFlowScope.taskUpdateCodeValue. Step statuses are read back from EvalStepVO
 * after a fresh query.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.StringReader;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.jbo.ViewObject;

import org.junit.Before;
import org.junit.Test;

public class HrDocumentTaskUpdateBeanTest {
    private HrDocumentTaskUpdateBean bean;

    @Before
    public void start() throws Exception {
        HrAdminTestData.start();
        bean = (HrDocumentTaskUpdateBean)Host.bean("HrDocumentTaskUpdateBean");
        // The task code is the step code followed by the role type, here WSEVAL and WORKER.
        Host.set("pageFlowScope.pStepCodeRole", "WSEVALWORKER");
        bean.initTaskUpdate();
    }

    @Test
    public void movingForwardCompletesTheCurrentTaskAndStartsTheChosenOne() {
        // Sequence 10 belongs to the WSEVAL step of template period 300. The next task shown is
        // the MGREVAL step, at sequence 20.
        assertEquals(10L, Host.eval("pageFlowScope.sequenceNumber"));
        assertEquals("Manager Evaluation", bean.getNextTaskName());
        Host.set("pageFlowScope.pForTask", "MTF");
        Host.set("pageFlowScope.taskUpdateCodeValue", "MGREVALMANAGER");
        bean.handleTaskUpdate(new ActionEvent(new UIInput()));

        ViewObject steps = Host.viewObject("EvalStepVO");
        steps.executeQuery();
        // Step 1001 is completed and step 1002 started, and a single commit covers both.
        assertEquals("COMP", steps.first().getAttribute("StatusCode"));
        assertEquals("INPROG", steps.last().getAttribute("StatusCode"));
        assertEquals(1, Host.db().getCommits());
    }

    @Test
    public void movingBackFromAnApprovalInProgressWithdrawsItsRequest() throws Exception {
        Host.load(new BufferedReader(new StringReader(
            "ApprovalRequestVO: ApprovalRequestId=1; EvaluationId=101; EvalStepId=1001; Status=INPROG\n")));
        // WorkerStepCode FAPPR, together with the open request on step 1001, sets up the approval
        // in progress that the backward move meets.
        Host.viewObject("HrDocumentAdministrationVO").first().setAttribute("WorkerStepCode", "FAPPR");
        Host.set("pageFlowScope.pForTask", "MTB");
        Host.set("pageFlowScope.taskUpdateCodeValue", "MGREVALMANAGER");
        bean.handleTaskUpdate(new ActionEvent(new UIInput()));

        ViewObject steps = Host.viewObject("EvalStepVO");
        steps.executeQuery();
        // Moving back leaves step 1001 not started and step 1002 in progress, and request 1 turns
        // WITHDRAWN.
        assertEquals("NOTSTR", steps.first().getAttribute("StatusCode"));
        assertEquals("INPROG", steps.last().getAttribute("StatusCode"));
        assertEquals("WITHDRAWN", Host.viewObject("ApprovalRequestVO").first().getAttribute("Status"));
    }
}
