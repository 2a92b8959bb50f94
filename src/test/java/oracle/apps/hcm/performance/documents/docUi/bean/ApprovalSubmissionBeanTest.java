/*
 * Checks that submitting an approval for document 300 in task MGREVAL creates an in-progress
 * approval for the manager's participant row. It also marks an evaluation step pending approval,
 * turns off further submission and commits once.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UICommand;
import javax.faces.event.ActionEvent;

import host.Host;

import org.junit.Test;

public class ApprovalSubmissionBeanTest {
    @Test
    public void submittingStartsThePendingApprovalAndCommits() {
        DocUiData.start(200L, "");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        Host.set("pageFlowScope.pTaskCode", "MGREVAL");
        Host.set("pageFlowScope.pApprovalParams", new HashMap());

        ((ApprovalSubmissionBean)Host.bean("ApprovalSubmissionBean")).submitApproval(new ActionEvent(new UICommand()));

        Map<String, Object> approval = Host.db().table("EvalApprovalVO").get(0);
        assertEquals("INPROG", approval.get("StatusCode"));
        // 502 is the MANAGER participant row in DocUiData.ROWS, whose ParticipantId 200 is the
        // logged-in person.
        assertEquals(502L, approval.get("EvalParticipantId"));
        assertEquals("PENDING_APPROVAL", Host.db().table("EvalStepVO").get(0).get("StatusCode"));
        assertEquals(false, Host.eval("pageFlowScope.isEligibleForSubmit"));
        assertEquals(1, Host.db().getCommits());
    }
}
