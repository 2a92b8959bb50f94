/*
 * Tests a worker's check-in list as seen from a manager or HR page. open starts the fixture as a
 * given person with a given permission string and sets period 5, worker 10, assignment 11 and a
 * logged-in role, then initializes the list. The tests cover which check-ins each viewer sees, the
 * flags set in page flow scope, when adding is allowed and the confirmed delete.
 */
package oracle.apps.hcm.performance.documents.checkInUi.bean;

import static org.junit.Assert.assertEquals;

import host.Host;
import oracle.jbo.ViewObject;

import org.junit.Test;

public class DocumentListBeanTest {
    private DocumentListBean open(Long person, String permissions, String role) {
        CheckInData.start(person, permissions, "");
        Host.set("pageFlowScope.pSelectedReviewPeriodId", 5L);
        // The worker id is given as a String, so these expectations hold only if the bean accepts
        // it as text.
        Host.set("pageFlowScope.pWorkerId", "10");
        Host.set("pageFlowScope.pWorkerAssignmentId", 11L);
        Host.set("pageFlowScope.pLoggedInRole", role);
        DocumentListBean bean = (DocumentListBean)Host.bean("DocumentListBean");
        bean.initDocumentList();
        return bean;
    }

    @Test
    public void aViewerSeesTheWorkersCheckInsNewestFirst() {
        // Person 30 manages none of the check-ins, so the view right decides. Both of worker 10's
        // check-ins are listed newest first, putting check-in 2 at the top.
        open(30L, "ViewCheckInDocument", "HR");
        ViewObject docs = Host.viewObject("CheckInDocumentList1");
        assertEquals(2, docs.getRowCount());
        assertEquals(2L, docs.first().getAttribute("CheckInMeetingId"));
        assertEquals("VIEW", Host.eval("pageFlowScope.pAccessMode"));
        assertEquals(false, Host.eval("pageFlowScope.pAddCheckInAction"));
        // 20 is worker 10's manager in the fixture rows.
        assertEquals(20L, Host.eval("pageFlowScope.pManagerPersonId"));
        assertEquals("HR_HOME", Host.eval("pageFlowScope.pParentFlow"));
    }

    @Test
    public void aManagerWithManageRightsOnlySeesTheCheckInsHeManages() {
        open(20L, "ManageCheckInDocument", "MANAGER");
        ViewObject docs = Host.viewObject("CheckInDocumentList1");
        // With the manage right but no view right, the list is limited to check-ins that manager
        // 20 manages, which is only check-in 1.
        assertEquals(1, docs.getRowCount());
        assertEquals(1L, docs.first().getAttribute("CheckInMeetingId"));
        assertEquals(true, Host.eval("pageFlowScope.pDeleteCheckInAction"));
        assertEquals(true, Host.eval("pageFlowScope.pWorkerHasCheckInDocs"));
    }

    @Test
    public void withoutAnyRightTheRegionIsClosed() {
        open(20L, "", "MANAGER");
        // An empty permission string is expected to close the region.
        assertEquals(false, Host.eval("pageFlowScope.pHasAccessCheckInRegion"));
    }

    @Test
    public void addingIsOpenOnlyForAReviewPeriodOfTheAssignment() {
        DocumentListBean bean = open(20L, "ManageCheckInDocument", "MANAGER");
        assertEquals(true, bean.checkIfAddEnabled());
        // Period 9 is not a period of assignment 11, so adding is expected to be turned off.
        Host.set("pageFlowScope.pSelectedReviewPeriodId", 9L);
        assertEquals(false, bean.checkIfAddEnabled());
    }

    @Test
    public void confirmingTheDeleteRemovesTheCheckInWithItsTopics() throws Exception {
        DocumentListBean bean = open(20L, "ManageCheckInDocument", "MANAGER");
        Host.load(new java.io.BufferedReader(new java.io.StringReader(
            "GeneralTopicsVO: DiscussionTopicId=100; CheckInMeetingId=1\n")));
        Host.set("pageFlowScope.pCheckInMeetingId", 1L);
        // The OK handler deletes the check-in named by pCheckInMeetingId together with its topic.
        bean.handleWarningOKEvent(null);
        assertEquals(2, Host.db().table("CheckInDocumentListVO").size());
        assertEquals(0, Host.db().table("GeneralTopicsVO").size());
    }
}
