/*
 * Checks the worker's final feedback submission for document 300. When the required comment is
 * present, a completed WFF step is stored, the feedback is locked read-only and one commit is
 * made. When the required comment is missing, the submit error popup opens and no step or commit
 * is made.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Set;

import javax.faces.component.UICommand;
import javax.faces.event.ActionEvent;

import host.Host;
import oracle.adf.view.rich.component.rich.RichPopup;

import org.junit.Test;

public class FinalFeedbackBeanTest {
    @Test
    public void workerFeedbackWithItsRequiredCommentsIsSubmittedAndLocked() {
        // The section requires a comment at ERROR level, and "Good year" meets the requirement.
        DocUiData.start(100L, "EvalSectionVO: EvalSectionId=41; EvaluationId=300; SectionTypeCode=WFF; Name=Final Feedback; " +
                              "CommentRequiredCode=ERROR; CommentText=Good year\n");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        Host.set("pageFlowScope.pParticipantPersonId", 100L);
        Host.set("pageFlowScope.pCalledFrom", "WORKER_HOME");

        ((FinalFeedbackBean)Host.bean("DocUiFinalFeedbackBean")).checkComments(new ActionEvent(new UICommand()));

        assertEquals("COMP", Host.db().table("EvalStepVO").get(0).get("StatusCode"));
        // The new step is the worker final feedback step, WFF.
        assertEquals("WFF", Host.db().table("EvalStepVO").get(0).get("StepCode"));
        assertEquals(true, Host.eval("pageFlowScope.pReadOnlyEmpFeedbackFlag"));
        assertEquals(1, Host.db().getCommits());
    }

    @Test
    public void missingRequiredCommentsOpenTheErrorAndSubmitNothing() {
        // The same section without CommentText, so the required check fails.
        DocUiData.start(100L, "EvalSectionVO: EvalSectionId=41; EvaluationId=300; SectionTypeCode=WFF; Name=Final Feedback; " +
                              "CommentRequiredCode=ERROR\n");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        FinalFeedbackBean bean = (FinalFeedbackBean)Host.bean("DocUiFinalFeedbackBean");
        RichPopup error = new RichPopup();
        error.setId("requiredError");
        // The error popup is set before checkComments so it can be opened.
        bean.setSubmitRequiredErrorWarning(error);

        bean.checkComments(new ActionEvent(new UICommand()));

        assertTrue(((Set)Host.eval("sessionScope.shownPopups")).contains("requiredError"));
        // No step row was written, so nothing was submitted.
        assertTrue(Host.db().table("EvalStepVO").isEmpty());
        assertEquals(0, Host.db().getCommits());
    }
}
