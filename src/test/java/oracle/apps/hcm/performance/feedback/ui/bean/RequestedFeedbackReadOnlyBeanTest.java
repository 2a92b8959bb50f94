/*
 * Tests the read-only list's date filter. The filter takes a day offset string from the event's
 * new value and stores it as an Integer pDays in pageFlowScope params before the list is queried
 * again.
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

public class RequestedFeedbackReadOnlyBeanTest {
    @Test
    public void theLastThirtyDaysShowOnlyTheRecentRequestsAndZeroShowsAll() {
        FeedbackData.start(
            "RequestedFeedbackVO: FeedbackReqId=1; SubjectPersonId=10; RequestDate=2099-01-01\n" +
            "RequestedFeedbackVO: FeedbackReqId=2; SubjectPersonId=10; RequestDate=2020-01-01\n");
        Map<Object, Object> params = new HashMap<Object, Object>();
        params.put("pWorkerPersonId", 10L);
        Host.set("pageFlowScope.params", params);
        RequestedFeedbackReadOnlyBean bean = (RequestedFeedbackReadOnlyBean)Host.bean("RequestedFeedbackReadOnlyBean");
        bean.setFeedbackPanelCollection(new PanelCollectionEditComponent());

        // With -30 neither request is shown: request 1 lies in the future and request 2 far in the
        // past. A value of 0 then shows both rows.
        bean.filterByDate(new ValueChangeEvent(new UIInput(), null, "-30"));
        assertEquals(0, Host.viewObject("RequestedFeedbackVO").getRowCount());
        assertEquals(-30, params.get("pDays"));
        bean.filterByDate(new ValueChangeEvent(new UIInput(), null, "0"));
        assertEquals(2, Host.viewObject("RequestedFeedbackVO").getRowCount());
    }

    @Test
    public void aClearedDateFilterFallsBackToTheDefaultPeriod() {
        FeedbackData.start("");
        Map<Object, Object> params = new HashMap<Object, Object>();
        Host.set("pageFlowScope.params", params);
        RequestedFeedbackReadOnlyBean bean = (RequestedFeedbackReadOnlyBean)Host.bean("RequestedFeedbackReadOnlyBean");
        bean.setFeedbackPanelCollection(new PanelCollectionEditComponent());

        // A null new value, with -30 as the old one, falls back to -180 days and leaves pStartDate
        // null.
        bean.filterByDate(new ValueChangeEvent(new UIInput(), "-30", null));
        assertEquals(-180, params.get("pDays"));
        assertEquals(null, params.get("pStartDate"));
    }
}
