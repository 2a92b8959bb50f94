/*
 * Tests the participant link that a performance FYI email bean builds. The open helper sets the
 * session person and loads evaluation 300 with a single matrix-manager participant 501, person 30,
 * on questionnaire 44. It then sets the two attribute bindings to those ids before taking the bean
 * from the host.
 */
package oracle.apps.hcm.performance.common.ui.notifications.biNotification.bean;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.StringReader;

import host.Host;

import org.junit.Test;

public class HcmPerfFYIEmailNotificationBeanTest {
    private HcmPerfFYIEmailNotificationBean open(Long person) throws Exception {
        Host.start();
        Host.set("sessionScope.PersonId", person);
        Host.load(new BufferedReader(new StringReader(
            "EvaluationVO: EvaluationId=300; WorkerId=10; ManagerId=20; ShortName=FY26; WorkerDisplayName=Pat Worker\n" +
            "EvalParticipantVO: EvalParticipantId=501; EvaluationId=300; ParticipantPersonId=30; QuestionnaireId=44; ParticipantRoleType=MATRIX_MANAGER\n")));
        Host.set("bindings.value_Attr.inputValue", "300");
        Host.set("bindings.value_Attr31.inputValue", "501");
        return (HcmPerfFYIEmailNotificationBean)Host.bean("HcmPerfFYIEmailNotificationBean");
    }

    @Test
    public void aParticipantIsLinkedToHisFeedbackPageWithTheDocumentsValues() throws Exception {
        String url = open(30L).getParticipantURL();
        // The expected parts are encoded twice: %253D is an encoded %3D, so an '=' was encoded two
        // times, and the space in the display name became + and then %2B. The MATRIX_MANAGER role
        // type is expected to give the flag Y.
        assertTrue(url, url.contains("ParticipantEvaluateWorkerFlow") && url.contains("pQuestionnaireId%253D44") &&
                   url.contains("pWorkerDisplayName%253DPat%2BWorker") && url.contains("pMatrixParticipantFlag%253DY"));
    }

    @Test
    public void someoneNotTakingPartGetsNoLink() throws Exception {
        // Person 31 has no participant row for evaluation 300, so no link is expected.
        assertNull(open(31L).getParticipantURL());
    }
}
