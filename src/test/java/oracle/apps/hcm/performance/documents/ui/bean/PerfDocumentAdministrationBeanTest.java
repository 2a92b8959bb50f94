/*
 * Tests the administration bean through which HR or a manager acts on documents picked in a search
 * table. invokeAction reads the task code from pageFlowScope.pTaskCode, performs that action on
 * the selected rows or on pEvaluationId, and shows the done popup. launchSelectManagerPopup
 * prepares the choice of a new manager. Setup seeds one step with a pending new due date and one
 * searched document, selects it, and sets the admin role to HR. The tests then change pTaskCode,
 * pAdminRole and the loaded data between calls.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.opVo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;

import org.junit.Before;
import org.junit.Test;

public class PerfDocumentAdministrationBeanTest {
    private PerfDocumentAdministrationBean bean;

    @Before
    public void start() {
        EvalData.start(900L, "EvalStepTaskVO: EvalStepId=1; EvaluationId=300; StepCode=WSEVAL; DueDate=2026-11-01; NewDueDate=2099-01-15\n" +
                             "HrDocumentAdministrationVO: EvaluationId=300; WorkerName=Pat Lee\n");
        bean = (PerfDocumentAdministrationBean)Host.bean("PerfDocumentAdministrationBean");
        RichPopup done = new RichPopup();
        done.setId("done");
        bean.setConfirmationPopup(done);
        // Row 0 is selected, so by default each action targets evaluation 300.
        bean.setFindByQueryResultTable(EvalData.table("HrDocumentAdministrationVO", 0));
        Host.set("pageFlowScope.pAdminRole", "HR");
    }

    @Test
    public void hrChangesTheDueDatesAndTheSelectionIsCleared() {
        Host.set("pageFlowScope.pTaskCode", "CHANGE");
        // CHANGE moves the pending date into DueDate and then clears the table selection.
        bean.invokeAction(new DialogEvent(new UIInput(), DialogEvent.Outcome.ok));

        assertEquals(java.sql.Date.valueOf("2099-01-15"), Host.viewObject("EvalStepTaskVO").first().getAttribute("DueDate"));
        assertEquals("[done]", Host.eval("sessionScope.shownPopups").toString());
        assertEquals(0, bean.getFindByQueryResultTable().getSelectedRowKeys().size());
    }

    @Test
    public void aNewManagerIsChosenAfreshAndForAManagerForTheWorkerOfHisSelectedDocument() {
        bean.setSelectManagerPopup(new RichPopup());
        bean.launchSelectManagerPopup(new ActionEvent(new UIInput()));
        // opVo reads the view object filled by initHrAdminSelectNewManagerVO; for HR it holds one
        // row with no person chosen.
        ViewObject choice = opVo("initHrAdminSelectNewManagerVO", "HrAdminSelectNewManagerVO");
        assertEquals(1, choice.getRowCount());
        assertNull(choice.getCurrentRow().getAttribute("PersonId"));

        EvalData.load("MgrDocumentAdministrationVO: EvaluationId=300; PersonId=100\n" +
                      "MgrDocumentAdministrationVO: EvaluationId=301; PersonId=101\n");
        ViewObject documents = Host.viewObject("MgrDocumentAdministrationVO");
        documents.setCurrentRow(documents.last());
        // As a manager, the choice is instead prefilled with the person of the current
        // MgrDocumentAdministrationVO row, here 101 from the last row.
        Host.set("pageFlowScope.pAdminRole", "MANAGER");
        bean.launchSelectManagerPopup(new ActionEvent(new UIInput()));
        assertEquals(101L, choice.getCurrentRow().getAttribute("PersonId"));
    }

    @Test
    public void hrAcknowledgesTheDocumentAndMeetingSetsTheCollaborationStatusAndRemovesAParticipant() {
        EvalData.load("EvalStepTaskVO: EvalStepId=2; EvaluationId=300; StepCode=CONDMET; StepStatus=INPROG\n" +
                      "HrDeletePcpnFeedbackVO: EvalParticipantId=503; EvaluationId=300\n");
        bean.setFindByNameQueryResultsTable(EvalData.table("HrDocumentAdministrationVO"));
        bean.setFindPcpnsByQueryResultTable(EvalData.table("HrDeletePcpnFeedbackVO"));
        Host.set("pageFlowScope.pEvaluationId", "300");
        Host.set("bindings.CollaborationStatus2.attributeValue", "ORA_ACTIVE");
        // Four tasks run in turn against evaluation 300, which is given as a string. They are
        // expected to commit four times in all.
        for (String task : new String[] { "ACKDOCUMENT", "ACKMEETING", "COLLABERATION", "DELETE_PCPN" }) {
            Host.set("pageFlowScope.pTaskCode", task);
            bean.invokeAction(new DialogEvent(new UIInput(), DialogEvent.Outcome.ok));
        }

        Row document = Host.viewObject("EvaluationVO").first();
        assertEquals("Y", document.getAttribute("WorkerAcknowledgedFlag"));
        assertEquals("ORA_ACTIVE", document.getAttribute("CollaborationStatus"));
        // Index 1 is the CONDMET step loaded above, which ACKMEETING completes.
        assertEquals("COMP", Host.db().table("EvalStepTaskVO").get(1).get("StepStatus"));
        // DELETE_PCPN removes the chosen feedback row, leaving two stored EvalParticipantVO rows.
        assertEquals(2, Host.db().table("EvalParticipantVO").size());
        assertEquals(0, Host.db().table("HrDeletePcpnFeedbackVO").size());
        assertEquals(4, Host.db().getCommits());
        assertEquals("[done]", Host.eval("sessionScope.shownPopups").toString());
    }

    @Test
    public void hrCancelsRestoresReopensCompletesResetsTransfersAndDeletesTheSelectedOrChosenDocuments() {
        // A second, completed document 301 joins the search results, so each action below can
        // touch two documents.
        EvalData.load("EvaluationVO: EvaluationId=301; ManagerId=200; StatusCode=COMP\n" +
                      "HrDocumentAdministrationVO: EvaluationId=301; WorkerName=Kim Ray\n");
        Host.viewObject("HrDocumentAdministrationVO").executeQuery();
        bean.setFindByNameQueryResultsTable(EvalData.table("HrDocumentAdministrationVO"));
        bean.setFindTasksToUpdateResultsTable(EvalData.table("HrDocumentAdministrationVO"));
        Host.set("pageFlowScope.pEvaluationId", "300");
        Host.set("pageFlowScope.pTransferToManagerId", 250L);
        act("CANCEL");
        // CANCEL sets both selected documents to CANCELLED.
        assertEquals("[CANCELLED, CANCELLED]", column("HrDocumentAdministrationVO", "StatusCode"));
        act("RESTORE");
        // RESTORE brings back only the first document, although both rows are selected.
        assertEquals("[INPROG, CANCELLED]", column("EvaluationVO", "StatusCode"));
        act("REOPEN");
        act("COMP");
        // REOPEN and then COMP leave the first document COMP and the second INPROG.
        assertEquals("[COMP, INPROG]", column("EvaluationVO", "StatusCode"));
        act("RESET");
        assertEquals("[INPROG, INPROG]", column("EvaluationVO", "StatusCode"));
        // A plain RESET puts both documents in progress and both EvalStepVO rows back to NOTSTR.
        assertEquals("[NOTSTR, NOTSTR]", column("EvalStepVO", "StatusCode"));
        Host.set("pageFlowScope.pResetFor", "MGR");
        // With pResetFor set to MGR, only the first step row is reset, and the second keeps
        // INPROG.
        act("RESET");
        assertEquals("[NOTSTR, INPROG]", column("EvalStepVO", "StatusCode"));
        act("TRANSFER");
        // TRANSFER gives both documents the manager held in pTransferToManagerId.
        assertEquals("[250, 250]", column("HrDocumentAdministrationVO", "ManagerId"));
        act("DELETE");
        // DELETE removes every EvaluationVO row, and nothing unsaved is left behind.
        assertEquals("[]", column("EvaluationVO", "EvaluationId"));
        assertFalse(Host.db().isDirty());
    }

    /** Confirms the action on the first two documents of the table selected. */
    private void act(String task) {
        // The selection is set again before each action because an action may clear it, as CHANGE
        // does.
        bean.setFindByQueryResultTable(EvalData.table("HrDocumentAdministrationVO", 0, 1));
        Host.set("pageFlowScope.pTaskCode", task);
        bean.invokeAction(new DialogEvent(new UIInput(), DialogEvent.Outcome.ok));
    }

    /**
     * Joins one attribute from every stored row of a table, in order, into a string so a whole
     * column is compared at once.
     */
    private static String column(String table, String attribute) {
        List<Object> values = new ArrayList<Object>();
        for (Map<String, Object> row : Host.db().table(table)) {
            values.add(row.get(attribute));
        }
        return values.toString();
    }

    @Test
    public void onlyADocumentWhoseOnlyStepIsParticipantFeedbackHasItsLinkDisabled() {
        // Document 301 gets MNG_PCPN_FEEDBACK as its only step, while 300 keeps the WSEVAL step
        // from setup.
        EvalData.load("EvalStepVO: EvaluationId=301; StepCode=MNG_PCPN_FEEDBACK\n");
        // getdisableLink reads the EvaluationId of requestScope.row.
        Host.set("requestScope.row", java.util.Collections.singletonMap("EvaluationId", 301L));
        assertEquals(true, bean.getdisableLink());
        Host.set("requestScope.row", java.util.Collections.singletonMap("EvaluationId", 300L));
        assertEquals(false, bean.getdisableLink());
    }
}
