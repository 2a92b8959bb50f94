/*
 * Checks the participant link, the deep link and the transfer message that
 * FyiNotificationDetailsBean builds for evaluation 300. ROWS gives the document's worker 100 and
 * manager 200 plus two participants. bean starts a fresh run for each signed-in person, so one
 * test can compare several participants.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URLDecoder;
import java.util.Collections;

import host.Host;

import org.junit.Test;

public class FyiNotificationDetailsBeanTest {
    /**
     * Participant 500 has role MATRIX_MANAGER, questionnaire 77 and participant id 900.
     * Participant 600 is a PEER with questionnaire 78 and id 901.
     */
    private static final String ROWS =
        "EvaluationVO: EvaluationId=300; WorkerId=100; ManagerId=200; ShortName=Annual; WorkerDisplayName=Pat Lee\n" +
        "EvalParticipantVO: EvaluationId=300; ParticipantPersonId=500; EvalParticipantId=900; QuestionnaireId=77; " +
        "ParticipantRoleType=MATRIX_MANAGER\n" +
        "EvalParticipantVO: EvaluationId=300; ParticipantPersonId=600; EvalParticipantId=901; QuestionnaireId=78; " +
        "ParticipantRoleType=PEER\n";

    /**
     * Starts afresh with the given PersonId, an endpoint map holding only the ORA_HCM_UI module,
     * and pEvaluationId 300. It then creates the bean.
     */
    private FyiNotificationDetailsBean bean(long participant) {
        start(ROWS);
        Host.set("sessionScope.PersonId", participant);
        Host.set("sessionScope.EndPointProvider.externalEndpointByModuleShortName",
                 Collections.singletonMap("ORA_HCM_UI", "https://hcm.example.test/hcmUI"));
        Host.set("pageFlowScope.pEvaluationId", 300L);
        return (FyiNotificationDetailsBean)Host.bean("FyiNotificationDetailsBean");
    }

    /**
     * Decodes the link twice with UTF-8 so that its nested parameter list can be matched as plain
     * text.
     */
    private static String decoded(String url) throws Exception {
        return URLDecoder.decode(URLDecoder.decode(url, "UTF-8"), "UTF-8");
    }

    /**
     * Person 500 gets worker 100, manager 200, its own questionnaire 77 and id 900, and
     * pMatrixParticipantFlag=Y from the MATRIX_MANAGER role. Person 600, a PEER, gets id 901 and
     * no matrix flag. Person 700 takes no part in evaluation 300, so null comes back.
     */
    @Test
    public void theParticipantsLinkCarriesTheDocumentOfTheParticipationAndTheMatrixFlag() throws Exception {
        String url = decoded(bean(500L).getParticipantURL_old());
        assertTrue(url, url.contains("pEvaluationId=300;pParticipantPersonId=500;pWorkerId=100;pManagerId=200;" +
                                     "pQuestionnaireId=77;pEvalParticipantId=900;pShortName=Annual;" +
                                     "pWorkerDisplayName=Pat Lee;pMatrixParticipantFlag=Y"));
        url = decoded(bean(600L).getParticipantURL_old());
        assertTrue(url, url.contains("pEvalParticipantId=901;pShortName=Annual;pWorkerDisplayName=Pat Lee"));
        assertTrue(url, !url.contains("pMatrixParticipantFlag"));
        assertNull(bean(700L).getParticipantURL_old());
    }

    /**
     * With all three responsive profiles set to Y, getUrl builds a deep link from the host of the
     * ORA_HCM_UI endpoint. An assignee equal to pOldManagerUserName apart from case gets
     * MANAGER_EVALUATION, with the key pEvaluationId=300;pDeepLink=Y encoded once. A different
     * assignee gets WORKER_EVALUATION.
     */
    @Test
    public void responsivePagesGetADeepLinkByTheAssigneesRole() {
        FyiNotificationDetailsBean bean = bean(500L);
        for (String p : new String[] { "HCM_RESPONSIVE_PAGES_ENABLED", "HRA_PERFORMANCE_RESPONSIVE_ENABLED",
                                       "HRA_PERFORMANCE_DOCUMENT_RESPONSIVE_ENABLED" }) {
            Host.set("sessionScope.Profile.values." + p, "Y");
        }
        Host.set("pageFlowScope.pAssignee", "KROE");
        Host.set("pageFlowScope.pOldManagerUserName", "kroe");
        assertEquals("https://hcm.example.test/fndSetup/faces/deeplink?objType=MANAGER_EVALUATION&objKey=" +
                     "pEvaluationId%3D300%3BpDeepLink%3DY", bean.getUrl());
        Host.set("pageFlowScope.pAssignee", "plee");
        assertTrue(bean.getUrl().contains("objType=WORKER_EVALUATION"));
    }

    /**
     * getMsg puts the HR specialist, document, worker, old manager and new manager names into one
     * sentence. pStepName is set but is not part of the expected text.
     */
    @Test
    public void theTransferMessageNamesTheOldAndTheNewManager() {
        FyiNotificationDetailsBean bean = bean(500L);
        Host.set("pageFlowScope.pHRSpecialistName", "Kim Roe");
        Host.set("pageFlowScope.pPerfDocName", "Annual");
        Host.set("pageFlowScope.pWorkerName", "Pat Lee");
        Host.set("pageFlowScope.pStepName", "Final Feedback");
        Host.set("pageFlowScope.pOldManagerName", "Ann Old");
        Host.set("pageFlowScope.pNewManagerName", "Ben New");
        assertEquals("Kim Roe transferred the performance document Annual of Pat Lee from Ann Old to Ben New.", bean.getMsg());
    }
}
