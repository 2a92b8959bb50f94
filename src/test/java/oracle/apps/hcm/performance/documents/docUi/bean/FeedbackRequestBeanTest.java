/*
 * Checks the worker's feedback request list and its date formatting. initFeedbackRequest shows the
 * requests of review period 10 filtered to pending. Changing the filter to completed swaps in the
 * completed request. Dates of the current row are formatted with the session's date pattern, and a
 * row without dates gives null for both.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIInput;
import javax.faces.event.ValueChangeEvent;

import host.Host;
import oracle.jbo.Row;

import org.junit.Test;

public class FeedbackRequestBeanTest {
    /**
     * Joins the FeedbackRequestId of each row in pFeedbackMap's requests list with spaces, so the
     * order can be checked as one string.
     */
    private static Object requestIds() {
        StringBuilder ids = new StringBuilder();
        for (Row r : (List<Row>)((Map)Host.eval("pageFlowScope.pFeedbackMap")).get("requests")) {
            ids.append(r.getAttribute("FeedbackRequestId")).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void theRequestsOfThePeriodArePendingFirstThenAsFiltered() {
        // Requests 1 and 2 belong to period 10, and request 3 to period 11.
        DocUiData.start(100L, "FeedbackRequestVO: FeedbackRequestId=1; WorkerId=100; ReviewPeriodId=10; StatusCode=INPROG\n" +
                        "FeedbackRequestVO: FeedbackRequestId=2; WorkerId=100; ReviewPeriodId=10; StatusCode=COMP\n" +
                        "FeedbackRequestVO: FeedbackRequestId=3; WorkerId=100; ReviewPeriodId=11; StatusCode=INPROG\n");
        Host.set("pageFlowScope.pWorkerPersonId", "100");
        Host.set("pageFlowScope.pReviewPeriodId", 10L);
        FeedbackRequestBean bean = (FeedbackRequestBean)Host.bean("DocUiFeedbackRequestBean");

        bean.initFeedbackRequest();
        assertEquals("PENDING", Host.eval("pageFlowScope.pFilterBy"));
        // Only 1 shows: 3 is in another period and 2 is completed.
        assertEquals("1", requestIds());

        // The old value is PENDING and the new value is COMPLETED.
        bean.onFeedbackFilterChange(new ValueChangeEvent(new UIInput(), "PENDING", "COMPLETED"));
        assertEquals("2", requestIds());
    }

    @Test
    public void aPendingRequestAfterACompletedOneShowsNoDates() {
        DocUiData.start(100L, "");
        // The date pattern both getters format with.
        Host.set("sessionScope.applCorePrefs.dateFormatPattern", "yyyy-MM-dd");
        FeedbackRequestBean bean = (FeedbackRequestBean)Host.bean("DocUiFeedbackRequestBean");
        Map<String, Object> completed = new HashMap<String, Object>();
        completed.put("DueDate", java.sql.Date.valueOf("2026-03-01"));
        completed.put("FdbackCompletionDate", java.sql.Timestamp.valueOf("2026-02-20 10:00:00"));
        Host.set("requestScope.row", completed);
        assertEquals("2026-03-01", bean.getFmtDueDate());
        // The timestamp is formatted to its date part only.
        assertEquals("2026-02-20", bean.getFmtCmpDate());
        // An empty row has neither date, and both getters return null instead of formatting.
        Host.set("requestScope.row", new HashMap());
        assertNull(bean.getFmtDueDate());
        assertNull(bean.getFmtCmpDate());
    }
}
