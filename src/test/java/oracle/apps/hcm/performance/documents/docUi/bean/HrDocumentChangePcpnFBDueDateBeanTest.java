/*
 * Checks that the participant feedback due date change applies the new date, and the reason from
 * the AdminActionReason binding, only to the feedback requests marked selected. The change is
 * committed once.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.jbo.ViewObject;

import org.junit.Test;

public class HrDocumentChangePcpnFBDueDateBeanTest {

    @Test
    public void theSelectedFeedbackRequestsGetTheNewDueDate() throws Exception {
        HrAdminTestData.start();
        HrDocumentChangePcpnFBDueDateBean bean =
            (HrDocumentChangePcpnFBDueDateBean)Host.bean("HrDocumentChangePcpnFBDueDateBean");
        bean.initHrChangePcpnDueDates();
        // Init counts one employee for the single selected request, participant 501 of document
        // 101, and sets pIsAnytimeDoc to N.
        assertEquals(1, Host.eval("pageFlowScope.pEmployeeCount"));
        assertEquals("N", Host.eval("pageFlowScope.pIsAnytimeDoc"));

        Host.set("pageFlowScope.pNewDueDate", java.sql.Date.valueOf("2026-10-15"));
        Host.set("bindings.AdminActionReason.inputValue", "Extended");
        bean.handleSubmitChangeDueDate(new ActionEvent(new UIInput()));

        ViewObject requests = Host.viewObject("HrAdminPcpnFeedbackVO");
        assertEquals(java.sql.Date.valueOf("2026-10-15"), requests.first().getAttribute("DueDate"));
        assertEquals("Extended", requests.first().getAttribute("ActionReason"));
        // Participant 502 was not selected, so its due date keeps the value it was loaded with.
        assertEquals(java.sql.Date.valueOf("2026-09-30"), requests.last().getAttribute("DueDate"));
        assertEquals(1, Host.db().getCommits());
    }
}
