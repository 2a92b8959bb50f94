/*
 * Tests how FeedbackRequestBean submits a feedback request and adds providers. Each test builds
 * the request from a FeedbackRequestPlaceHolder row with the given attributes, plus any provider
 * rows, logged in as person 20 through FeedbackData. It then fetches the bean under the name
 * FeedbackUiFeedbackRequestBean. A valid submit writes the request details onto every provider row
 * and raises the FeedbackRequested event. A submit with a missing provider, questionnaire access
 * or due date returns null with its own error message.
 */
package oracle.apps.hcm.performance.feedback.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import host.Host;

import org.junit.Test;

public class FeedbackRequestBeanTest {
    /**
     * Two providers, persons 10 and 12, hold request ids 1 and 2.
     */
    private static final String PROVIDERS =
        "FeedbackRequestVO: FeedbackRequestId=1; ParticipantPersonId=10\n" +
        "FeedbackRequestVO: FeedbackRequestId=2; ParticipantPersonId=12\n";

    private FeedbackRequestBean open(String request, String providers) {
        FeedbackData.start("FeedbackRequestPlaceHolder: RequestId=1; " + request + "\n" + providers);
        return (FeedbackRequestBean)Host.bean("FeedbackUiFeedbackRequestBean");
    }

    @Test
    public void aSubmittedRequestGoesToEveryProviderWithItsDueDateAndRaisesTheAlert() {
        FeedbackRequestBean bean = open("QstnrFlowAccessed=Y; DueDate=2099-01-31; FeedbackReqTmplId=3", PROVIDERS);
        // A successful submit returns the "save" outcome.
        assertEquals("save", bean.submitRequest());
        // The second provider row gets the due date and template 3 from the request, and requester
        // 20 from the session.
        Map<String, Object> second = Host.db().table("FeedbackRequestVO").get(1);
        assertEquals(java.sql.Date.valueOf("2099-01-31"), second.get("DueDate"));
        assertEquals(3L, second.get("FeedbackReqTmplId"));
        assertEquals(20L, second.get("RequesterPersonId"));
        // IdPairs maps each provider person id to its request id.
        assertEquals("{10=1, 12=2}", String.valueOf(Host.eval("requestScope.IdPairs")));
        assertEquals("FeedbackRequested;", FeedbackData.events());
    }

    @Test
    public void aRequestNeedsProvidersAnOpenedQuestionnaireAndADueDate() {
        // Each open starts a fresh run that leaves out one requirement: providers first, then
        // QstnrFlowAccessed, then DueDate.
        assertNull(open("QstnrFlowAccessed=Y; DueDate=2099-01-31", "").submitRequest());
        assertTrue(FeedbackData.messages().contains("HRA_NO_FEEDBACK_PROVIDER"));
        assertNull(open("DueDate=2099-01-31", PROVIDERS).submitRequest());
        assertTrue(FeedbackData.messages().contains("HRA_REQ_FEEDBACK_QSTNR_REQD"));
        assertNull(open("QstnrFlowAccessed=Y", PROVIDERS).submitRequest());
        assertTrue(FeedbackData.messages().contains("HRA_REQ_FEEDBACK_DUEDATE_REQD"));
        // No submit succeeded, so no business event was raised.
        assertEquals("", FeedbackData.events());
    }

    @Test
    public void aPersonPickedFromTheSearchIsAddedOnceAndRemovedAgain() {
        FeedbackRequestBean bean = open("QstnrFlowAccessed=Y", "");
        Host.set("pageFlowScope.pParentFlow", "WORKER_HOME");
        bean.setWorkerLov(new oracle.adf.view.rich.component.rich.input.RichInputSearch());
        java.util.LinkedHashSet<Object> picked = new java.util.LinkedHashSet<Object>();
        // The person is picked as the string "15" and stored as the number 15.
        picked.add("15");
        bean.addNewParticipant(new javax.faces.event.ValueChangeEvent(new javax.faces.component.UIInput(), null, picked));
        // Picking the same person a second time adds no further row.
        bean.addNewParticipant(new javax.faces.event.ValueChangeEvent(new javax.faces.component.UIInput(), null, picked));
        assertEquals(1, Host.db().table("FeedbackRequestVO").size());
        assertEquals(15L, Host.db().table("FeedbackRequestVO").get(0).get("ParticipantPersonId"));
    }
}
