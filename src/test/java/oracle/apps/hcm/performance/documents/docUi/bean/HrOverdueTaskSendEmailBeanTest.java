/*
 * Checks the overdue task email flow for the selected document 101. Init derives the role, task
 * name and dates of its current task. sendEmail then raises one business event whose payload
 * carries the notification code and the edited message text, and commits once.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;

import org.junit.Test;

public class HrOverdueTaskSendEmailBeanTest {

    @Test
    public void theLateTaskOfTheSelectedDocumentsIsMailedToItsWorkers() throws Exception {
        HrAdminTestData.start();
        HrOverdueTaskSendEmailBean bean = (HrOverdueTaskSendEmailBean)Host.bean("HrOverdueTaskSendEmailBean");
        bean.initOverdueTaskEmail();
        // Role WORKER, meaning Worker and task name Self-Evaluation belong to the WSEVAL step of
        // template period 300, and the due date is that step's due date.
        assertEquals("WORKER", Host.eval("pageFlowScope.roleTypeCode"));
        assertEquals("Worker", Host.eval("pageFlowScope.roleTypeName"));
        assertEquals("Self-Evaluation", Host.eval("pageFlowScope.fullTaskName"));
        assertEquals(java.sql.Date.valueOf("2026-10-31"), Host.eval("pageFlowScope.pDueDate"));
        assertEquals(java.sql.Date.valueOf("2026-01-01"), Host.eval("pageFlowScope.pStartDate"));

        RichTextEditor message = new RichTextEditor();
        message.setValue("Please finish your self-evaluation.");
        bean.setEditedMessage(message);
        // The checkbox is left at its default value, and the payload code checked below ends in
        // WRK_ONLY.
        bean.setCopyMgrCheckbox(new RichSelectBooleanCheckbox());
        bean.sendEmail(new ActionEvent(new UIInput()));

        List<Map<String, Object>> events = (List<Map<String, Object>>)Host.eval("sessionScope.RaisedBusinessEvents");
        assertEquals(1, events.size());
        String payload = ((org.w3c.dom.Document)events.get(0).get("payload")).getDocumentElement().getTextContent();
        assertTrue(payload.contains("HRA_MONITOR_LATE_TASK_WRK_ONLY"));
        // The edited message text is carried inside the event payload.
        assertTrue(payload.contains("Please finish your self-evaluation."));
        assertEquals(1, Host.db().getCommits());
    }
}
