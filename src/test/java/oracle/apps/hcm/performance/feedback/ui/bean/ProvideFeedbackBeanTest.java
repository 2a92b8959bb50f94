/*
 * Tests submitting and saving feedback on one seeded response, 9, to request 1 by provider 30 in
 * status NEW, with the bindings a questionnaire page supplies. Submit expects the answers stored
 * as SUBMITTED, the response COMPLETED and one FeedbackProvided event. Save expects SAVED answers,
 * an IN_PROGRESS response, one commit and no event. A required unanswered question blocks submit
 * but not save.
 */
package oracle.apps.hcm.performance.feedback.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import host.Host;
import oracle.adf.view.rich.component.rich.RichPopup;

import org.junit.Test;

public class ProvideFeedbackBeanTest {
    private ProvideFeedbackBean open() {
        return open("");
    }

    /**
     * Extra rows are appended after response 9. The bindings give a general template type, request
     * 1, participant 30 and questionnaire 44, and params starts empty.
     */
    private ProvideFeedbackBean open(String rows) {
        FeedbackData.start("FeedbackResponseVO: ResponseId=9; FeedbackReqId=1; ProviderPersonId=30; StatusCode=NEW\n" + rows);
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
        // For the general template, the answers' subject is the feedback request id. In the goal
        // template case it comes from params instead.
        assertEquals(1L, answers.get("SubjectId"));
        assertEquals(30L, answers.get("ParticipantId"));
        assertEquals("SUBMITTED", answers.get("StatusCode"));
        assertEquals("COMPLETED", Host.db().table("FeedbackResponseVO").get(0).get("StatusCode"));
        assertEquals("FeedbackProvided;", FeedbackData.events());
    }

    @Test
    public void aRequiredQuestionLeftOpenStopsTheSubmitButNotTheDraft() {
        ProvideFeedbackBean bean = open("QuestionnaireQuestionVO: QuestionId=441; QuestionnaireId=44; RequiredFlag=Y\n");
        bean.setQuestionnaireError(new RichPopup());
        assertNull(bean.submitFeedback());
        // A null outcome keeps the page in place, and the error key is left in
        // pageFlowScope.questionnaireError.
        assertEquals("HRA:::HRA_QSTNR_ANSWER_REQD", Host.eval("pageFlowScope.questionnaireError"));
        assertEquals("NEW", Host.db().table("FeedbackResponseVO").get(0).get("StatusCode"));
        bean.saveFeedback();
        assertEquals("IN_PROGRESS", Host.db().table("FeedbackResponseVO").get(0).get("StatusCode"));
    }

    @Test
    public void savingGoalFeedbackKeepsTheResponseToTheRequestInProgress() {
        ProvideFeedbackBean bean = open();
        Host.set("bindings.TemplateType.inputValue", "ORA_PERF_GOAL");
        ((Map)Host.eval("pageFlowScope.params")).put("pFeedbackReqObjId1", 77L);
        bean.saveFeedback();
        assertEquals(77L, Host.db().table("QuestionnaireResponseVO").get(0).get("SubjectId"));
        assertEquals("IN_PROGRESS", Host.db().table("FeedbackResponseVO").get(0).get("StatusCode"));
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
