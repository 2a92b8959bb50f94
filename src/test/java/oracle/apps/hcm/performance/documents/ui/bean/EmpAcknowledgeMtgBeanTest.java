/*
 * Checks EmpAcknowledgeMtgBean.updateAcknowledgeMeetingTask on one CONDMET task of document 300. A
 * no outcome leaves the task alone. A yes outcome completes it, sets pEligible to the string false
 * and shows the confirmation popup.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;

import javax.faces.component.UIInput;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;

import org.junit.Test;

public class EmpAcknowledgeMtgBeanTest {
    @Test
    public void theWorkerAcknowledgesTheMeetingAndLosesTheAction() {
        EvalData.start(100L, "DocumentTasksVO: EvaluationId=300; TaskCode=CONDMET; StepStatus=INPROG; SequenceNum=5\n");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        EmpAcknowledgeMtgBean bean = (EmpAcknowledgeMtgBean)Host.bean("EmpAcknowledgeMtgBean");
        RichPopup done = new RichPopup();
        done.setId("done");
        bean.setConfirmationPopup(done);

        // The no outcome leaves the task INPROG and shows no popup, since after the yes the shown
        // set holds done alone.
        bean.updateAcknowledgeMeetingTask(new DialogEvent(new UIInput(), DialogEvent.Outcome.no));
        assertEquals("INPROG", Host.viewObject("DocumentTasksVO").first().getAttribute("StepStatus"));

        bean.updateAcknowledgeMeetingTask(new DialogEvent(new UIInput(), DialogEvent.Outcome.yes));
        assertEquals("COMP", Host.viewObject("DocumentTasksVO").first().getAttribute("StepStatus"));
        assertEquals("false", Host.eval("pageFlowScope.pEligible"));
        assertEquals("[done]", Host.eval("sessionScope.shownPopups").toString());
    }
}
