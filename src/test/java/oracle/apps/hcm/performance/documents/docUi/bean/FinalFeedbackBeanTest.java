package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import javax.faces.component.UICommand;
import javax.faces.event.ActionEvent;

import host.Host;

import org.junit.Test;

public class FinalFeedbackBeanTest {
    @Test
    public void workerFeedbackWithItsRequiredCommentsIsSubmittedAndLocked() {
        DocUiData.start(100L, "EvalSectionVO: EvalSectionId=41; EvaluationId=300; SectionTypeCode=WFF; Name=Final Feedback; " +
                              "CommentRequiredCode=ERROR; CommentText=Good year\n");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        Host.set("pageFlowScope.pParticipantPersonId", 100L);

        ((FinalFeedbackBean)Host.bean("DocUiFinalFeedbackBean")).checkComments(new ActionEvent(new UICommand()));

        assertEquals("COMP", Host.db().table("EvalStepVO").get(0).get("StatusCode"));
        assertEquals("WFF", Host.db().table("EvalStepVO").get(0).get("StepCode"));
        assertEquals(true, Host.eval("pageFlowScope.pReadOnlyEmpFeedbackFlag"));
        assertEquals(1, Host.db().getCommits());
    }
}
