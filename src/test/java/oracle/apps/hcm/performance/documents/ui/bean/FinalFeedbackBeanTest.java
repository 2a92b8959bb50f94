/*
 * Checks FinalFeedbackBean as worker 100 on document 300, with an FF step in COMP and a WFF
 * section whose comment is required at ERROR. Setup binds the required-error, warning and
 * final-submit popups.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;

import org.junit.Before;
import org.junit.Test;

public class FinalFeedbackBeanTest {
    private FinalFeedbackBean bean;

    @Before
    public void start() {
        EvalData.start(100L, "EvalStepVO: EvaluationId=300; StepCode=FF; RoleTypeCode=WORKER; StepName=Final Feedback; StatusCode=COMP\n" +
                             "EvalSectionVO: EvalSectionId=44; EvaluationId=300; SectionTypeCode=WFF; Name=Worker Feedback; CommentRequiredCode=ERROR\n");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        Host.set("pageFlowScope.pInvokerRole", "WORKER");
        bean = (FinalFeedbackBean)Host.bean("FinalFeedbackBean");
        for (String id : new String[] { "required", "warn", "submit" }) {
            RichPopup p = new RichPopup();
            p.setId(id);
            if (id.equals("required")) bean.setSubmitRequiredErrorWarning(p);
            if (id.equals("warn")) bean.setSubmitFeedbackWarningPopup(p);
            if (id.equals("submit")) bean.setFinalFeedbackWarning(p);
        }
    }

    @Test
    public void theWorkerSeesHisCompletedFeedbackReadOnlyAndNotTheManagers() {
        // The FF step is COMP for the worker, so the worker's feedback is read-only and the
        // manager's is hidden. The two flags differ in type: a Boolean true next to the string
        // FALSE.
        bean.initFinalFeedbackFlow();

        assertEquals(true, Host.eval("pageFlowScope.pReadOnlyEmpFeedbackFlag"));
        assertEquals("FALSE", Host.eval("pageFlowScope.pShowMgrFeedbackFlag"));
        assertEquals("WFF", Host.eval("pageFlowScope.pSectionTypeCode"));
        assertEquals("Final Feedback", Host.eval("pageFlowScope.pStepName"));
    }

    @Test
    public void requiredCommentsMustBeGivenBeforeSubmitting() {
        // With no CommentText the check shows the required popup. After a comment is set, the
        // second check adds the submit popup, and because shownPopups gathers ids over the whole
        // run, both ids appear.
        bean.checkComments(new ActionEvent(new UIInput()));
        assertEquals("[required]", Host.eval("sessionScope.shownPopups").toString());

        Host.viewObject("EvalSectionVO").first().setAttribute("CommentText", "Thanks");
        bean.checkComments(new ActionEvent(new UIInput()));
        assertEquals("[required, submit]", Host.eval("sessionScope.shownPopups").toString());
    }
}
