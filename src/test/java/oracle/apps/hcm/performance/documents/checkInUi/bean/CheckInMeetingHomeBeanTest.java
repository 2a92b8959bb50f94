/*
 * Tests the check-in meeting home as manager 20 on check-in 1. open starts the fixture with extra
 * rows, sets the flow parameters and gives the bean the two popups that the delete paths use. The
 * tests cover opening a saved meeting, the duplicate-name message, a delete blocked by existing
 * notes and a delete carried out after the warning.
 */
package oracle.apps.hcm.performance.documents.checkInUi.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import host.Host;
import oracle.adf.view.rich.component.rich.RichPopup;

import org.junit.Test;

public class CheckInMeetingHomeBeanTest {
    private CheckInMeetingHomeBean open(String rows) {
        CheckInData.start(20L, "", rows);
        CheckInData.params();
        CheckInMeetingHomeBean bean = (CheckInMeetingHomeBean)Host.bean("CheckInMeetingHomeBean");
        bean.setCheckInDeleteWarningPopup(new RichPopup());
        bean.setMeetingDeleteNotAllowed(new RichPopup());
        return bean;
    }

    @Test
    public void openingASavedMeetingTakesItsTemplatePeriodAndNameAndDisclosesItsRegions() {
        CheckInMeetingHomeBean bean = open("GoalVO: GoalId=901; PersonId=10; GoalTypeCode=PERFORMANCE\n");
        // Template 7 is marked as a performance goal template and worker 10 has performance goal
        // 901. With these, the test expects the performance goal region to be disclosed and the
        // development goal region not to be.
        Host.db().table("CheckInTemplateVO").get(0).put("PerformanceGoalFlag", "Y");
        // The flag is set to true first, so the later false assertion proves that
        // initCheckInDocFlow resets it.
        Host.set("pageFlowScope.pDiscloseManagerQuestionnaireRegion", true);
        bean.initCheckInDocFlow();
        assertEquals(false, Host.eval("pageFlowScope.pDiscloseManagerQuestionnaireRegion"));
        Map params = (Map)Host.eval("pageFlowScope.params");
        // The name, period 5 and EDIT mode are all expected to come from saved check-in 1.
        assertEquals("Q1 check-in", params.get("pDocumentName"));
        assertEquals(5L, Host.eval("pageFlowScope.pSelectedReviewPeriodId"));
        assertEquals("EDIT", Host.eval("pageFlowScope.pCreateOrEditMode"));
        assertEquals(true, Host.eval("pageFlowScope.pDisclosePerformanceGoalRegion"));
        assertEquals(false, Host.eval("pageFlowScope.pDiscloseDevelopmentGoalRegion"));
        assertEquals("UPPER(Name) asc", Host.eval("pageFlowScope.pGenSelectionInSort"));
    }

    @Test
    public void aDuplicateNameIsReportedWithTheName() {
        CheckInMeetingHomeBean bean = open("");
        // Check-in 2 of the same worker already has this name.
        Host.set("bindings.DocumentName.inputValue", "Q2 check-in");
        assertEquals("HRA:::HRA_DUP_CHKIN_DOC {CHKINDOC=Q2 check-in}", bean.getDuplicateErrorMsg());
    }

    @Test
    public void aMeetingWithNotesCannotBeDeleted() {
        open("DiscussionTopicNoteVO: NoteId=1; ContextType=ORA_DISCUSSION_TOPIC; ContextId=100; CheckInMeetingId=1\n")
            .deleteCheckInMeetingActionListener(null);
        assertTrue(((String)Host.eval("pageFlowScope.meetingDeleteError")).contains("HRA_CHKIN_DEL_NOTES_EXIST_ERR"));
    }

    @Test
    public void aMeetingWithoutNotesIsDeletedWithItsTopicsAfterTheWarning() {
        CheckInMeetingHomeBean bean = open("GeneralTopicsVO: DiscussionTopicId=100; CheckInMeetingId=1\n");
        Host.set("bindings.WorkerQuestionnaireId.inputValue", null);
        // This first call only sets up the warning; the delete itself runs on the popup's OK.
        bean.deleteCheckInMeetingActionListener(null);
        assertEquals("Delete the check-in document?", bean.getCheckInDeleteWarningMessage());
        // QUICKACTION is the caller the OK handler sees when it deletes.
        Host.set("pageFlowScope.pCalledFrom", "QUICKACTION");
        bean.handleOkEventListener(null);
        // Of the three check-ins, two remain once check-in 1 is gone. Its topic 100 is removed
        // with it, all in one commit.
        assertEquals(2, Host.db().table("CheckInDocumentListVO").size());
        assertEquals(0, Host.db().table("GeneralTopicsVO").size());
        assertEquals(1, Host.db().getCommits());
    }
}
