/*
 * Checks that choosing a status in the feedback requests bean records it and filters the request
 * view object of the InitiateEvaluationUIAMDataControl data control. After the filter only the
 * signed-in person's requests with that status remain. The signed-in person's display name is
 * looked up from the person rows.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.change;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.vo;
import static org.junit.Assert.assertEquals;

import host.Host;

import oracle.jbo.ViewObject;

import org.junit.Test;

public class FeedbackRequestsBeanTest {
    @Test
    public void choosingAStatusListsTheSignedInPersonsRequestsOfThatStatus() {
        start("FeedbackRequestVO: FeedbackRequestId=1; ParticipantPersonId=100; Status=PENDING\n" +
              "FeedbackRequestVO: FeedbackRequestId=2; ParticipantPersonId=100; Status=COMPLETED\n" +
              "FeedbackRequestVO: FeedbackRequestId=3; ParticipantPersonId=200; Status=COMPLETED\n" +
              "PersonVO: PersonId=100; DisplayName=Pat Lee\n");
        // Person 100 in the session narrows the rows to requests 1 and 2, and the COMPLETED status
        // leaves only request 2. Request 3 is also completed but belongs to person 200, so it must
        // drop out.
        Host.set("sessionScope.PersonId", 100L);
        FeedbackRequestsBean bean = (FeedbackRequestsBean)Host.bean("FeedbackRequestsBean");

        // A value change event with no old value and COMPLETED as the new value, as the status
        // choice list would send it.
        bean.modeStatusValueChange(change(null, "COMPLETED"));

        assertEquals("COMPLETED", bean.getFeedbackStatus());
        ViewObject requests = vo("InitiateEvaluationUIAMDataControl", "FeedbackRequestVO");
        assertEquals(1, requests.getRowCount());
        assertEquals(2L, requests.first().getAttribute("FeedbackRequestId"));
        assertEquals("Pat Lee", bean.getLoggedInPersonName());
    }
}
