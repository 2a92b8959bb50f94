/*
 * Tests the participant's side of a document. The init methods set up the feedback flow for the
 * signed-in participant or send an outsider out of it. The submit warning checks required ratings
 * and comments section by section. Section 41 requires a rating at ERROR level, and section 42
 * requires a comment only at WARNING level.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;

import org.junit.Before;
import org.junit.Test;

public class PcpnFeedbackBeanTest {
    private PcpnFeedbackBean bean;

    @Before
    public void start() {
        EvalData.start(400L, "EvalSectionVO: EvalSectionId=41; EvaluationId=300; Name=Competencies; RatingRequiredCode=ERROR\n" +
                             "EvalSectionVO: EvalSectionId=42; EvaluationId=300; Name=Goals; CommentRequiredCode=WARNING\n");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        bean = (PcpnFeedbackBean)Host.bean("ParticipantEvaluateBean");
    }

    @Test
    public void theParticipantsFlowTakesItsDocumentAndQuestionnaire() {
        bean.initParticipantFeedbackFlow();

        assertEquals(503L, Host.eval("pageFlowScope.pEvalParticipantId"));
        assertEquals(9L, Host.eval("pageFlowScope.pQuestionnaireId"));
        assertEquals("PARTICIPANT", Host.eval("pageFlowScope.pRoleTypeCode"));
        // The worker's own evaluation task is reported as not completed for this document.
        assertEquals(false, Host.eval("pageFlowScope.pIsWorkerEvalTaskCompleted"));
    }

    @Test
    public void aPersonOutsideTheDocumentLeavesTheFlow() {
        Host.set("sessionScope.PersonId", 999L);
        // Person 999 takes no part in evaluation 300, so the init returns the exit outcome instead
        // of entering the flow.
        assertEquals("exit", bean.initParticipantEvaluateWorkerFlow());
    }

    @Test
    public void aMissingRequiredRatingStopsTheParticipantsSubmit() {
        RichPopup p = new RichPopup();
        p.setId("required");
        bean.setSubmitRequiredErrorPopup(p);
        Host.set("bindings.EvaluationId.inputValue", 300L);
        Host.set("pageFlowScope.pEvalParticipantId", 503L);

        // Section 41's missing rating is at ERROR level, so the required popup is shown. Its
        // message names that section through a SECTION_NAME token, while section 42's warning does
        // not block.
        bean.pcpnEvaluateWorkerSubmitWarningPopup(new ActionEvent(new UIInput()));
        assertEquals("[required]", Host.eval("sessionScope.shownPopups").toString());
        assertTrue(bean.getSubmitRequiredErrorWarnMessage().contains("SECTION_NAME=Competencies"));
    }
}
