package oracle.apps.hcm.performance.feedback.ui.bean;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import host.Host;

import org.junit.Test;

public class ProvideFeedbackBeanTest {
    private ProvideFeedbackBean open() {
        FeedbackData.start("FeedbackResponseVO: ResponseId=9; FeedbackReqId=1; ProviderPersonId=30; StatusCode=NEW\n");
        Host.set("pageFlowScope.params", new HashMap<String, Object>());
        Host.set("bindings.TemplateType.inputValue", "ORA_GENERAL");
        Host.set("bindings.FeedbackReqId.inputValue", 1L);
        Host.set("bindings.ParticipantPersonId.inputValue", 30L);
        Host.set("bindings.QuestionnaireId.inputValue", 44L);
        return (ProvideFeedbackBean)Host.bean("ProvideFeedbackBean");
    }

    @Test
    public void submittingKeepsTheAnswersCompletesTheResponseAndTellsTheRequester() {
        assertEquals("submit", open().submitFeedback());
        Map<String, Object> answers = Host.db().table("QuestionnaireResponseVO").get(0);
        assertEquals(1L, answers.get("SubjectId"));
        assertEquals(30L, answers.get("ParticipantId"));
        assertEquals("SUBMITTED", answers.get("StatusCode"));
        assertEquals("COMPLETED", Host.db().table("FeedbackResponseVO").get(0).get("StatusCode"));
        assertEquals("FeedbackProvided;", FeedbackData.events());
    }

    @Test
    public void savingKeepsTheResponseInProgressWithoutAnAlert() {
        open().saveFeedback();
        assertEquals("SAVED", Host.db().table("QuestionnaireResponseVO").get(0).get("StatusCode"));
        assertEquals("IN_PROGRESS", Host.db().table("FeedbackResponseVO").get(0).get("StatusCode"));
        assertEquals(1, Host.db().getCommits());
        assertEquals("", FeedbackData.events());
    }
}
