/*
 * Tests deleting discussion topic 100 of check-in 1, which has one note. From the manager home the
 * topic is kept and its notes count refreshed. From the HR home it is deleted anyway.
 */
package oracle.apps.hcm.performance.documents.checkInUi.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import host.Host;

import org.junit.Test;

public class DiscussionTopicBeanTest {
    /**
     * NotesCount starts at 0 even though one note exists, so a count of 1 afterwards shows that
     * the bean recounted the notes.
     */
    private static final String TOPIC =
        "GeneralTopicsVO: DiscussionTopicId=100; CheckInMeetingId=1; TopicType=ORA_GENERAL; Name=Career; NotesCount=0\n" +
        "DiscussionTopicNoteVO: NoteId=1; ContextType=ORA_DISCUSSION_TOPIC; ContextId=100; CheckInMeetingId=1\n";

    private DiscussionTopicBean open(String parentFlow) {
        CheckInData.start(20L, "", TOPIC);
        // params returns the flow parameter map, so each test can replace the parent flow.
        CheckInData.params().put("pParentFlow", parentFlow);
        Host.set("pageFlowScope.pDiscussionTopicType", "ORA_GENERAL");
        Host.set("pageFlowScope.pDiscussionTopicId", 100L);
        Host.set("pageFlowScope.pContextType", "ORA_DISCUSSION_TOPIC");
        Host.set("pageFlowScope.pContextId", 100L);
        DiscussionTopicBean bean = (DiscussionTopicBean)Host.bean("DiscussionTopicBean");
        // This popup is what the bean uses when notes block the delete.
        bean.setNotesExistsError(new oracle.adf.view.rich.component.rich.RichPopup());
        return bean;
    }

    @Test
    public void aTopicWithNotesIsKeptAndItsNotesCounted() {
        // A null outcome means the page does not navigate.
        assertNull(open("MANAGER_HOME").deleteDiscussionTopic());
        assertEquals(1, Host.db().table("GeneralTopicsVO").size());
        assertEquals(1L, Host.db().table("GeneralTopicsVO").get(0).get("NotesCount"));
    }

    @Test
    public void fromTheHrHomeItIsDeletedAnyway() {
        // The test expects the outcome back, one commit and the topic id cleared from page flow
        // scope.
        assertEquals("back", open("HR_HOME").deleteDiscussionTopic());
        assertEquals(0, Host.db().table("GeneralTopicsVO").size());
        assertEquals(1, Host.db().getCommits());
        assertNull(Host.eval("pageFlowScope.pDiscussionTopicId"));
    }
}
