/*
 * Checks ConductEvaluationBean's submit checks, comment disclosure and approval. The bean is
 * fetched as SelfEvaluationBean for worker 100, and as EvaluateEmployeeBean for manager 200. Setup
 * adds section 41, whose ratings are required at ERROR, and section 42, whose comments are
 * required at WARNING. It also adds items 61 and 62 under section 41 and binds the required-error
 * and warning popups. Tests read the shown popup ids from sessionScope.shownPopups.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Set;

import javax.faces.event.ActionEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;

import org.junit.Before;
import org.junit.Test;

public class ConductEvaluationBeanTest {
    private ConductEvaluationBean bean;

    @Before
    public void start() {
        // Section 41 starts with no EvalRatingVO row, so a submit finds its required rating
        // missing.
        EvalData.start(100L,
                       "EvalSectionVO: EvalSectionId=41; EvaluationId=300; Name=Competencies; RatingRequiredCode=ERROR\n" +
                       "EvalSectionVO: EvalSectionId=42; EvaluationId=300; Name=Goals; CommentRequiredCode=WARNING\n" +
                       "EvalItemVO: EvalItemId=61; EvalSectionId=41\n" +
                       "EvalItemVO: EvalItemId=62; EvalSectionId=41\n");
        Host.set("bindings.EvaluationId.inputValue", 300L);
        Host.set("bindings.WorkerId.inputValue", 100L);
        Host.set("pageFlowScope.pEvaluationId", 300L);
        bean = (ConductEvaluationBean)Host.bean("SelfEvaluationBean");
        bean.setSubmitRequiredErrorPopup(popup("requiredError"));
        bean.setSubmitWarningPopup(popup("warning"));
    }

    private static RichPopup popup(String id) {
        RichPopup p = new RichPopup();
        p.setId(id);
        return p;
    }

    /**
     * Returns the set of popup ids the host has recorded as shown during the run.
     */
    private static Set<?> shown() {
        return (Set<?>)Host.eval("sessionScope.shownPopups");
    }

    @Test
    public void aMissingRequiredRatingStopsTheSelfEvaluationSubmit() {
        // The ERROR case is expected to show the required-error popup without the warning one, and
        // its message names both the missing data and the section.
        bean.raiseSubmitSelfEvalWarningPopup(new ActionEvent(popup("submit")));

        assertTrue(shown().contains("requiredError"));
        assertFalse(shown().contains("warning"));
        String message = bean.getSubmitRequiredErrorWarnMessage();
        assertTrue(message, message.contains("REQUIRED_DATA=Ratings") && message.contains("SECTION_NAME=Competencies"));
    }

    @Test
    public void aMissingCommentOnlyWarns() {
        // A WORKER rating for section 41 clears the error, leaving section 42's missing comment,
        // so only the warning popup shows.
        EvalData.load("EvalRatingVO: EvalRatingId=1; EvalSectionId=41; RoleTypeCode=WORKER; PerformanceRatingId=5\n");
        bean.raiseSubmitSelfEvalWarningPopup(new ActionEvent(popup("submit")));

        assertEquals("[warning]", shown().toString());
    }

    @Test
    public void expandingAllCommentsDisclosesEveryItem() {
        // Both items 61 and 62 are expected to end with Disclosed=Y.
        bean.expandAllSectionItemComments();

        assertEquals("Y", Host.viewObject("EvalItemVO").first().getAttribute("Disclosed"));
        assertEquals("Y", Host.viewObject("EvalItemVO").last().getAttribute("Disclosed"));
    }

    @Test
    public void theManagerApprovesTheDocumentWhileItsApprovalIsInProgress() {
        // Restarting as manager 200 with an FAPPR step in INPROG makes the manager eligible. The
        // yes outcome completes that step, shows the approved popup, and eligibility then reads
        // false.
        EvalData.start(200L, "EvalStepVO: EvaluationId=300; StepCode=FAPPR; StatusCode=INPROG\n");
        bean = (ConductEvaluationBean)Host.bean("EvaluateEmployeeBean");
        bean.setApprovedConfPopup(popup("approved"));
        assertTrue(bean.getIsEligible());

        bean.handleApproveWarning(new oracle.adf.view.rich.event.DialogEvent(popup("ask"), oracle.adf.view.rich.event.DialogEvent.Outcome.yes));
        assertEquals("COMP", Host.viewObject("EvalStepVO").last().getAttribute("StatusCode"));
        assertEquals("[approved]", shown().toString());
        assertFalse(bean.getIsEligible());
    }
}
