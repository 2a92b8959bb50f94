/*
 * Checks that the save-questionnaire payload built by the helper bean takes the participant id
 * that matches the role in page flow scope.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import host.Host;

import org.junit.Test;

public class PerformanceDocumentHelperBeanTest {
    @Test
    public void theSavePayloadNamesTheParticipantOfTheRole() {
        Host.start();
        Host.set("pageFlowScope.pEvaluationId", "300");
        Host.set("pageFlowScope.pRoleTypeCode", "MANAGER");
        Host.set("pageFlowScope.pMgrEvalPcpnId", 502L);
        Host.set("pageFlowScope.pEvalParticipantId", 503L);

        HashMap payload = ((PerformanceDocumentHelperBean)Host.bean("PerformanceDocumentHelperBean"))
            .raiseSaveQuestionnaireResponseEvent2();

        assertEquals("HRA", payload.get("SubscriberCode"));
        // The evaluation id was set as the string 300 but comes back as a Long subject id, and the
        // MANAGER role picks the manager participant 502 over 503.
        assertEquals(300L, payload.get("SubjectId"));
        assertEquals(502L, payload.get("ParticipantId"));
    }
}
