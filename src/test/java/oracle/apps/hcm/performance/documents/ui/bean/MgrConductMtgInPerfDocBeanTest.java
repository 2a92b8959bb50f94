/*
 * Checks that a manager's yes answer in the meeting-held dialog completes the document's
 * conduct-meeting task. The date entered must also be stamped onto that task. The test seeds one
 * in-progress CONDMET task for evaluation 300 and points the page flow at that evaluation. It then
 * wires the confirmation popup and the date input into the bean before firing the dialog event.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;

import javax.faces.component.UIInput;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.event.DialogEvent;

import org.junit.Test;

public class MgrConductMtgInPerfDocBeanTest {
    @Test
    public void theManagerRecordsTheMeetingDateAndCompletesTheTask() {
        EvalData.start(200L, "DocumentTasksVO: EvaluationId=300; TaskCode=CONDMET; StepStatus=INPROG; SequenceNum=5\n");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        MgrConductMtgInPerfDocBean bean = (MgrConductMtgInPerfDocBean)Host.bean("MgrConductMtgInPerfDocBean");
        RichPopup done = new RichPopup();
        done.setId("done");
        bean.setConfirmationPopup(done);
        RichInputDate held = new RichInputDate();
        bean.setMeetingHeldDate(held);
        held.setValue(java.sql.Date.valueOf("2026-12-01"));

        // The yes outcome is what triggers the update, and the date is read from the input set
        // just before.
        bean.handleInputMeetingHeldEvent(new DialogEvent(new UIInput(), DialogEvent.Outcome.yes));

        assertEquals("COMP", Host.viewObject("DocumentTasksVO").first().getAttribute("StepStatus"));
        assertEquals(java.sql.Date.valueOf("2026-12-01"), Host.viewObject("DocumentTasksVO").first().getAttribute("MeetingHeldDate"));
        // The handler is expected to commit twice, not once, so a change that merges or drops a
        // save breaks this count.
        assertEquals(2, Host.db().getCommits());
    }
}
