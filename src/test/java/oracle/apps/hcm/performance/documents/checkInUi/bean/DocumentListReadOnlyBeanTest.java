/*
 * Tests the read-only check-in list. The list helper starts the fixture as a given person with
 * given permissions, sets period 5, worker 10 and assignment 11, initializes the list and returns
 * the view object behind it.
 */
package oracle.apps.hcm.performance.documents.checkInUi.bean;

import static org.junit.Assert.assertEquals;

import host.Host;
import oracle.jbo.ViewObject;

import org.junit.Test;

public class DocumentListReadOnlyBeanTest {
    private ViewObject list(Long person, String permissions) {
        CheckInData.start(person, permissions, "");
        Host.set("pageFlowScope.pSelectedReviewPeriodId", 5L);
        Host.set("pageFlowScope.pWorkerId", 10L);
        Host.set("pageFlowScope.pWorkerAssignmentId", 11L);
        ((DocumentListReadOnlyBean)Host.bean("DocumentListReadOnlyBean")).initReadOnlyDocList();
        return Host.dataControl("CheckInMeetingUIAMDataControl").getApplicationModule().findViewObject("CheckInDocumentListVO");
    }

    @Test
    public void theWorkerSeesAllOwnCheckInsWithoutAnyRight() {
        // The worker sees both of his own check-ins even with an empty permission string.
        assertEquals(2, list(10L, "").getRowCount());
        assertEquals(10L, Host.eval("pageFlowScope.pLoggedInPersonId"));
    }

    @Test
    public void anotherPersonWithoutViewRightOnlySeesTheCheckInsHeManages() {
        // Person 21 has only the manage right and manages only check-in 2.
        ViewObject docs = list(21L, "ManageCheckInDocument");
        assertEquals(1, docs.getRowCount());
        assertEquals(2L, docs.first().getAttribute("CheckInMeetingId"));
    }
}
