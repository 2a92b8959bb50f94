/*
 * Exercises the list bean a manager uses to complete the conduct-meeting step for several
 * documents at once. The warning button filters the table selection down to eligible steps and
 * picks which popup to show. The dialog handler then completes those steps on the entered date.
 * Setup seeds two ready steps, 901 on an in-progress document and 902 on a completed one. It also
 * wires four popups by id so the assertions can tell which one appeared.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.ViewObject;

import org.junit.Before;
import org.junit.Test;

public class MgrConductMtgListBeanTest {
    private MgrConductMtgListBean bean;

    @Before
    public void start() {
        EvalData.start(200L, "MgrSpecTaskPerfDocListVO: MgrEvalStepId=901; EvaluationId=300; MgrStepStatus=READY; StatusCode=INPROG\n" +
                             "MgrSpecTaskPerfDocListVO: MgrEvalStepId=902; EvaluationId=301; MgrStepStatus=READY; StatusCode=COMP\n");
        bean = (MgrConductMtgListBean)Host.bean("MgrConductMtgListBean");
        // Each popup gets its id before it is handed to the bean, because the assertions read back
        // popup ids rather than objects.
        for (String id : new String[] { "continue", "continueAll", "ineligible", "done" }) {
            RichPopup p = new RichPopup();
            p.setId(id);
            if (id.equals("continue")) bean.setContinueWarningPopup(p);
            if (id.equals("continueAll")) bean.setContinueAllWarningPopup(p);
            if (id.equals("ineligible")) bean.setIneligibleWarningPopup(p);
            if (id.equals("done")) bean.setConfirmationPopup(p);
        }
    }

    @Test
    public void onlyTheEligibleSelectedMeetingsAreCompletedOnTheHeldDate() {
        // Selecting rows 0 and 1 yields only step 901 in pListOfSteps, because row 1 belongs to a
        // document whose StatusCode is COMP. It is left out, and the continue warning is shown
        // instead of the ineligible one.
        bean.setEvaluationsTable(EvalData.table("MgrSpecTaskPerfDocListVO", 0, 1));
        bean.invokeWarningPopup(new ActionEvent(new UIInput()));
        assertEquals(Arrays.asList(901L), Host.eval("pageFlowScope.pListOfSteps"));
        assertEquals("[continue]", Host.eval("sessionScope.shownPopups").toString());

        RichInputDate held = new RichInputDate();
        bean.setMeetingHeldDate(held);
        held.setValue(java.sql.Date.valueOf("2026-12-01"));
        // The yes outcome completes only the steps stored in pListOfSteps. That is why the last
        // row stays READY and a single commit is counted.
        bean.completeConductMeetings(new DialogEvent(new UIInput(), DialogEvent.Outcome.yes));

        ViewObject list = Host.viewObject("MgrSpecTaskPerfDocListVO");
        assertEquals("COMP", list.first().getAttribute("MgrStepStatus"));
        assertEquals(java.sql.Date.valueOf("2026-12-01"), list.first().getAttribute("MeetingHeldDate"));
        assertEquals("READY", list.last().getAttribute("MgrStepStatus"));
        assertEquals(1, Host.db().getCommits());
    }

    @Test
    public void aSelectionWithoutEligibleMeetingsIsRefused() {
        // With only the completed document selected nothing qualifies, so the ineligible popup is
        // shown.
        bean.setEvaluationsTable(EvalData.table("MgrSpecTaskPerfDocListVO", 1));
        bean.invokeWarningPopup(new ActionEvent(new UIInput()));
        assertEquals("[ineligible]", Host.eval("sessionScope.shownPopups").toString());
    }
}
