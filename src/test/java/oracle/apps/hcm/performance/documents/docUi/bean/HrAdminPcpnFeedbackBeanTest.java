/*
 * Tests the HR admin participant-feedback bean against data started by HrAdminTestData, reading
 * results back through Host's bean, view object, scope and database accessors. One test deletes
 * the selected participant and checks the table, the commit count and the selection list. The
 * others replay checkbox events, both single and select-all, over a run in which participant 502
 * is completed. They then check the delete action's state and that the selection lists hold each
 * participant once.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.jbo.Key;
import oracle.jbo.Row;

import org.junit.Test;

public class HrAdminPcpnFeedbackBeanTest {

    @Test
    public void deletingTheSelectedFeedbackRequestsCommitsAndClearsTheSelection() throws Exception {
        HrAdminTestData.start();
        HrAdminPcpnFeedbackBean bean = (HrAdminPcpnFeedbackBean)Host.bean("HrAdminPcpnFeedbackBean");
        // A mutable ArrayList is needed because the assertion below expects the bean to empty this
        // very list, and a fixed-size Arrays.asList would make any in-place clear fail.
        List<Object> selected = new ArrayList<Object>(Arrays.asList(502L));
        Host.set("pageFlowScope.selectedEmployee", selected);
        bean.handleDeletePcpnFeedback(new ActionEvent(new UIInput()));

        // Deleting 502 is expected to leave participant 501 alone in the table and to commit
        // exactly once.
        assertEquals(1, Host.db().table("HrAdminPcpnFeedbackVO").size());
        assertEquals(501L, Host.db().table("HrAdminPcpnFeedbackVO").get(0).get("EvalParticipantId"));
        assertEquals(1, Host.db().getCommits());
        assertTrue(selected.isEmpty());
    }

    /** Starts a run whose participant 502 has completed its feedback, so it may not be deleted. */
    private static HrAdminPcpnFeedbackBean startWithACompletedParticipant() throws Exception {
        HrAdminTestData.start();
        for (Row row : Host.viewObject("HrAdminPcpnFeedbackVO").getAllRowsInRange()) {
            row.setAttribute("ManagerId", 21L);
        }
        participant(502L).setAttribute("ParticipationStatusCode", "COMP");
        return (HrAdminPcpnFeedbackBean)Host.bean("HrAdminPcpnFeedbackBean");
    }

    private static Row participant(long evalParticipantId) {
        return Host.viewObject("HrAdminPcpnFeedbackVO").getRow(new Key(new Object[] { evalParticipantId }));
    }

    /** Checks or unchecks the participant's box in the list. */
    private static void check(HrAdminPcpnFeedbackBean bean, long evalParticipantId, boolean selected) {
        Host.set("requestScope.row", participant(evalParticipantId));
        // The event's old value is the negation of the new one, so check(bean, 501L, true) fires
        // false to true while 501's row sits in requestScope.row.
        bean.selectBoxChange(new ValueChangeEvent(new UIInput(), !selected, selected));
    }

    @Test
    public void uncheckingSelectAllForgetsTheRulesOfTheRowsItSelected() throws Exception {
        HrAdminPcpnFeedbackBean bean = startWithACompletedParticipant();
        // Select-all on and then off takes in completed participant 502 and drops it again. After
        // only 501 is checked, delete must be enabled, which fails if 502's completed status still
        // counts.
        bean.selectAllBoxChange(new ValueChangeEvent(new UIInput(), false, true));
        bean.selectAllBoxChange(new ValueChangeEvent(new UIInput(), true, false));
        check(bean, 501L, true);
        bean.setActionsDropDownPopup(new RichPopup());
        bean.launchActionsDropDownPopup(new ActionEvent(new UIInput()));

        assertEquals(Boolean.FALSE, Host.eval("pageFlowScope.pDeleteActionDisabled"));
    }

    @Test
    public void selectAllAfterASingleCheckHoldsEachParticipantOnce() throws Exception {
        HrAdminPcpnFeedbackBean bean = startWithACompletedParticipant();
        check(bean, 501L, true);
        bean.selectAllBoxChange(new ValueChangeEvent(new UIInput(), false, true));
        // If select-all had added the already checked 501 a second time, unchecking it would leave
        // one copy behind, and the list would not be 502 alone.
        check(bean, 501L, false);

        assertEquals(Arrays.asList(502L), Host.eval("pageFlowScope.selectedEmployee"));
        assertEquals(Arrays.asList("Di Eng"), Host.eval("pageFlowScope.selectedParticipantDisplayNameList"));
    }
}
