/*
 * Tests the requester's list of feedback requests for worker 10, whose id is read from
 * pageFlowScope params. The seeded rows are requests 1 and 2 for worker 10, request 3 for worker
 * 11, and one response to request 1. shown lists the FeedbackReqId values in the current range,
 * separated by spaces, so assertions can compare id sets.
 */
package oracle.apps.hcm.performance.feedback.ui.bean;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UIInput;
import javax.faces.event.ValueChangeEvent;

import host.Host;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelCollectionEditComponent;

import org.junit.Test;

public class RequestedFeedbackBeanTest {
    private RequestedFeedbackBean open() {
        FeedbackData.start(
            "RequestedFeedbackVO: FeedbackReqId=1; SubjectPersonId=10; StatusCode=IN_PROGRESS; RequestDate=2026-12-01\n" +
            "RequestedFeedbackVO: FeedbackReqId=2; SubjectPersonId=10; StatusCode=COMPLETED; RequestDate=2020-01-01\n" +
            "RequestedFeedbackVO: FeedbackReqId=3; SubjectPersonId=11; StatusCode=COMPLETED; RequestDate=2026-12-01\n" +
            "FeedbackResponseVO: ResponseId=9; FeedbackReqId=1; ProviderPersonId=30\n");
        Map<Object, Object> params = new HashMap<Object, Object>();
        params.put("pWorkerPersonId", 10L);
        Host.set("pageFlowScope.params", params);
        RequestedFeedbackBean bean = (RequestedFeedbackBean)Host.bean("RequestedFeedbackBean");
        bean.setFeedbackPanelCollection(new PanelCollectionEditComponent());
        return bean;
    }

    /**
     * Joins the ids of the rows in range with single spaces and trims the trailing one, giving for
     * example "1 2".
     */
    private String shown() {
        StringBuilder ids = new StringBuilder();
        for (oracle.jbo.Row r : Host.viewObject("RequestedFeedbackVO").getAllRowsInRange()) {
            ids.append(r.getAttribute("FeedbackReqId")).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void deletingARequestRemovesItWithItsResponsesAndTellsTheProvider() {
        RequestedFeedbackBean bean = open();
        Host.set("pageFlowScope.pFeedbackReqId", 1L);
        bean.deleteActionListener(null);
        // Request 3 never appears because it belongs to worker 11. The deleted request's only
        // response is removed with it, in a single commit.
        assertEquals("2", shown());
        assertEquals(0, Host.db().table("FeedbackResponseVO").size());
        assertEquals(1, Host.db().getCommits());
        assertEquals("FeedbackRequestDeleted;", FeedbackData.events());
    }

    @Test
    public void theListIsFilteredByStatusAndByPeriod() {
        RequestedFeedbackBean bean = open();
        // Completed keeps request 2 only, and All restores 1 and 2. Past12Months then keeps
        // request 1, whose request date falls within the period while request 2's is years older.
        bean.updateStatus(new ValueChangeEvent(new UIInput(), null, "Completed"));
        assertEquals("2", shown());
        bean.updateStatus(new ValueChangeEvent(new UIInput(), null, "All"));
        assertEquals("1 2", shown());
        bean.updateDate(new ValueChangeEvent(new UIInput(), null, "Past12Months"));
        assertEquals("1", shown());
    }
}
