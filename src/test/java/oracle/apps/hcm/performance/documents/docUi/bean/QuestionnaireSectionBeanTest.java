/*
 * Tests the questionnaire section bean. The participant feedback flow must derive role,
 * questionnaire, worker, read-only and completion values from the participant and step rows loaded
 * for evaluation 300. Init must keep one entry in its task-flow parameter map across two
 * documents' sessions.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import host.Host;

import org.junit.Test;

public class QuestionnaireSectionBeanTest {
    @Test
    public void theParticipantsFlowTakesTheParticipantsRoleQuestionnaireAndStatus() {
        // Participant 503 is person 400, the same person given as the first argument and later
        // reported as logged in. With status SUBMITTED, the read-only and started flags are
        // expected true, and the completed WSEVAL step of role WORKER sets
        // pIsWorkerEvalTaskCompleted.
        DocUiData.start(400L, "EvalParticipantVO: EvalParticipantId=503; EvaluationId=300; ParticipantId=400; RoleTypeCode=PARTICIPANT; " +
                              "QuestionnaireId=9; StatusCode=SUBMITTED\n" +
                              "EvalStepVO: EvalStepId=1; EvaluationId=300; RoleTypeCode=WORKER; StepCode=WSEVAL; StatusCode=COMP\n");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        Host.set("pageFlowScope.pEvalParticipantId", 503L);

        ((QuestionnaireSectionBean)Host.bean("QuestionnaireSectionBean")).initParticipantFeedbackFlow();

        assertEquals("PARTICIPANT", Host.eval("pageFlowScope.pRoleTypeCode"));
        assertEquals(9L, Host.eval("pageFlowScope.pQuestionnaireId"));
        assertEquals(100L, Host.eval("pageFlowScope.pWorkerId"));
        assertEquals(true, Host.eval("pageFlowScope.pReadOnly"));
        assertEquals(true, Host.eval("pageFlowScope.fdbackStarted"));
        assertEquals(Arrays.asList(400L), Host.eval("pageFlowScope.pParticipantList"));
        assertEquals(true, Host.eval("pageFlowScope.pIsWorkerEvalTaskCompleted"));
        assertEquals(400L, Host.eval("pageFlowScope.pLoggedinUserPersonId"));
    }

    @Test
    public void aDocumentsParticipantRegionsKeepTheirParametersToThatDocumentsSession() {
        Map<String, Object> pat = new HashMap<String, Object>();
        pat.put("pParticipantId", 42L);
        pat.put("pQuestionnaireId", 9L);
        pat.put("pParticipantName", "Pat");
        // There are two fresh starts, the first with a one-participant list and the second with
        // none. The map read afterwards must hold the single asserted key, not one per run.
        for (Object participants : new Object[] { Arrays.asList(pat), null }) {
            DocUiData.start(200L, "");
            Host.set("pageFlowScope.pEvaluationId", 300L);
            Host.set("pageFlowScope.pRoleTypeCode", "MANAGER");
            Host.set("pageFlowScope.pViewParticipantName", "Y");
            Host.set("pageFlowScope.pQuestionnaireParticipantsList", participants);
            ((QuestionnaireSectionBean)Host.bean("QuestionnaireSectionBean")).init();
        }

        assertEquals("[X1]", ((Map)Host.eval("backingBeanScope.QuestionnaireSectionBean.taskFlowInstanceParameters")).keySet().toString());
    }
}
