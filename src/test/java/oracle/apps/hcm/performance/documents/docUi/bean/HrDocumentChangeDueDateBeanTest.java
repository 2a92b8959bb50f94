/*
 * Checks the task due date change flow. Init picks template period 300 and lists only that
 * period's task rows. Submit writes the new due date onto the matching step of the documents in
 * pageFlowScope.pEvaluationIdList, commits once and raises one business event.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.jbo.Row;

import org.junit.Test;

public class HrDocumentChangeDueDateBeanTest {

    @Test
    public void newDueDatesGoToTheTasksOfTheDocumentsAndAreNotified() throws Exception {
        HrAdminTestData.start();
        // Two task rows on different template periods show that the listing keeps only period 300.
        Host.load(new BufferedReader(new StringReader(
            "HrDocumentChangeDueDateVO: ChangeDueDateId=1; TmplPeriodId=300; TaskCode=WSEVAL; RoleTypeCode=WORKER; TaskName=Self-Evaluation\n" +
            "HrDocumentChangeDueDateVO: ChangeDueDateId=2; TmplPeriodId=301; TaskCode=WSEVAL; RoleTypeCode=WORKER\n")));
        HrDocumentChangeDueDateBean bean = (HrDocumentChangeDueDateBean)Host.bean("HrDocumentChangeDueDateBean");
        bean.initHrDocumentChangeDueDate();
        // The period matches that of document 101, the document marked selected in the shared
        // rows.
        assertEquals(300L, Host.eval("pageFlowScope.TmplPeriodId"));
        Row task = Host.viewObject("HrDocumentChangeDueDateVO").first();
        assertEquals(1, Host.viewObject("HrDocumentChangeDueDateVO").getRowCount());
        task.setAttribute("NewDueDate", java.sql.Date.valueOf("2026-11-15"));

        Host.set("pageFlowScope.pEvaluationIdList", HrAdminTestData.set(101L));
        // Only document 101 is given as a document to update.
        bean.handleSubmitTaskDueDate(new ActionEvent(new UIInput()));

        Row step = Host.viewObject("EvalStepVO").first();
        // Step 1001, the WSEVAL step of document 101, now carries the new due date.
        assertEquals(java.sql.Date.valueOf("2026-11-15"), step.getAttribute("DueDate"));
        assertEquals(1, Host.db().getCommits());
        List<Map<String, Object>> events = (List<Map<String, Object>>)Host.eval("sessionScope.RaisedBusinessEvents");
        assertEquals(1, events.size());
        String payload = ((org.w3c.dom.Document)events.get(0).get("payload")).getDocumentElement().getTextContent();
        // Only the text of the payload root element is searched for the notification code.
        assertEquals(true, payload.contains("HRA_HR_CHANGE_DUE_DATE_WRK_ONLY"));
    }
}
