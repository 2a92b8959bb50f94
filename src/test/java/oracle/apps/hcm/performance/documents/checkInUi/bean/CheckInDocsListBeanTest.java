/*
 * Tests, as manager 20, how a check-in is added from the check-in list and saved, and the message
 * given for a duplicate name.
 */
package oracle.apps.hcm.performance.documents.checkInUi.bean;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;

import host.Host;

import org.junit.Test;

public class CheckInDocsListBeanTest {
    @Test
    public void anAddedCheckInIsSavedAndItsAlertRaised() {
        CheckInData.start(20L, "", "");
        Host.set("pageFlowScope.pWorkerId", 10L);
        Host.set("pageFlowScope.pWorkerAssignmentId", 11L);
        Host.set("pageFlowScope.pSelectedReviewPeriodId", 5L);
        CheckInDocsListBean bean = (CheckInDocsListBean)Host.bean("CheckInDocsListBean");
        bean.addCheckInMeeting(null);
        // Three check-ins are already loaded, so the new one is expected to get key 4, shown as
        // the key string [4].
        assertEquals("[4]", Host.eval("pageFlowScope.rowKeyStr"));

        // The new row's values reach the bean through the faked #{row}.
        CheckInData.row("DocumentName", "Q3", "ManagerPersonId", 20L, "WorkerPersonId", 10L);
        bean.handleSaveActionListener(null);
        // After saving, the test expects one commit, a cleared row key and one business event
        // raised in session scope.
        assertEquals(1, Host.db().getCommits());
        assertEquals(null, Host.eval("pageFlowScope.rowKeyStr"));
        List<Map<String, Object>> events = (List<Map<String, Object>>)Host.eval("sessionScope.RaisedBusinessEvents");
        assertEquals(1, events.size());
        // Index 3 is the fourth row of the table, the one just added.
        assertEquals(4L, Host.db().table("CheckInDocumentListVO").get(3).get("CheckInMeetingId"));
    }

    @Test
    public void aDuplicateNameIsReportedWithTheName() {
        CheckInData.start(20L, "", "");
        CheckInData.row("DocumentName", "Q1 check-in");
        // Q1 check-in is already the name of check-in 1, so the message is expected to carry it as
        // the CHKINDOC token.
        assertEquals("HRA:::HRA_DUP_CHKIN_DOC {CHKINDOC=Q1 check-in}",
                     ((CheckInDocsListBean)Host.bean("CheckInDocsListBean")).getDuplicateErrorMsg());
    }
}
