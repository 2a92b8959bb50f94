/*
 * Checks when FeedbackRequestBean renders the feedback request list, how it reloads that list on a
 * refresh event, and what parameters it puts into the openMainTask operation when opening a tab.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.opVo;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import host.Host;

import org.junit.Test;

public class FeedbackRequestBeanTest {
    /**
     * Two feedback requests, for evaluations 300 and 301, both with participant 500.
     */
    private static final String ROWS = "FeedbackRequestVO: EvaluationId=300; ParticipantPersonId=500\n" +
                                       "FeedbackRequestVO: EvaluationId=301; ParticipantPersonId=500\n";

    /**
     * With no pWorkerId, reading the flag fills pWorkerId with the signed-in PersonId 600, and the
     * list is not rendered. Once pWorkerId is 500, the participant of both rows, it is rendered. A
     * refresh payload with pPersonId 500 runs initFeedbackRequestList, which leaves both rows.
     */
    @Test
    public void theListShowsWhenFeedbackWasRequestedFromTheWorkerElseTheSignedInPerson() {
        start(ROWS);
        Host.set("sessionScope.PersonId", 600L);
        FeedbackRequestBean bean = (FeedbackRequestBean)Host.bean("PublicUiFeedbackRequestBean");
        assertFalse(bean.getIsFeedbackRequestListRendered());
        assertEquals(600L, Host.eval("pageFlowScope.pWorkerId"));
        Host.set("pageFlowScope.pWorkerId", 500L);
        assertTrue(bean.getIsFeedbackRequestListRendered());

        Map payload = new HashMap();
        payload.put("pPersonId", 500L);
        bean.handleRefreshFeedbackRequestListEvent((HashMap)payload);
        assertEquals(2, opVo("initFeedbackRequestList", "FeedbackRequestVO").getRowCount());
    }

    /**
     * Values not set in pageFlowScope appear as null in the semicolon-joined parametersList, and
     * pReadOnly given as "TRUE" appears as lower-case true. The params map is fetched before the
     * calls and checked after them, so the bean fills that same map. The label is the worker name
     * alone until pShortName is set, after which it becomes the name, a colon and the short name.
     */
    @Test
    public void theFeedbackTabOpensWithTheDocumentsParametersAndTheReadOnlyFlag() {
        start(ROWS);
        Host.set("pageFlowScope.pEvaluationId", 300L);
        Host.set("pageFlowScope.pWorkerDisplayName", "Pat Lee");
        Host.set("pageFlowScope.pReadOnly", "TRUE");
        Map params = Host.bindingContext().getCurrentBindingsEntry().getOperationBinding("openMainTask").getParamsMap();
        FeedbackRequestBean bean = (FeedbackRequestBean)Host.bean("PublicUiFeedbackRequestBean");

        bean.openParticipantFeedbackTab(null);

        assertEquals("pEvaluationId=300;pWorkerId=null;pWorkerDisplayName=Pat Lee;pManagerId=null;pQuestionnaireId=null;" +
                     "pEvalParticipantId=null;pParticipantPersonId=null;pReadOnly=true", params.get("parametersList"));
        assertEquals("Pat Lee", params.get("label"));
        Host.set("pageFlowScope.pShortName", "Annual");
        bean.openParticipantEvaluateWorkerTab(null);
        assertEquals("Pat Lee: Annual", params.get("label"));
        assertTrue(((String)params.get("taskFlowId")).endsWith("#ParticipantEvaluateWorkerFlow"));
    }
}
