/*
 * Tests how SendEmailNotificationBean chooses recipients and which popup it shows. Workers of the
 * bound organization whose hire month and day fall in the bound range each get an
 * EmailNotificationVO row, and the confirmation popup opens with a sent message. A start month
 * after the end month opens the date range error popup instead. Finding no one sets an error
 * message key. Setup loads three workers, wires five popups by id so that shownPopups names the
 * one displayed, fills the subject and body, binds Sales and sets all four range bindings to 0.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;

import org.junit.Before;
import org.junit.Test;

public class SendEmailNotificationBeanTest {
    private SendEmailNotificationBean bean;

    @Before
    public void start() {
        EvalData.start(900L, "WorkerVO: PersonId=100; OrganizationName=Sales; HireDate=2020-03-10\n" +
                             "WorkerVO: PersonId=101; OrganizationName=Sales; HireDate=2020-07-01\n" +
                             "WorkerVO: PersonId=102; OrganizationName=Support; HireDate=2020-03-12\n");
        bean = (SendEmailNotificationBean)Host.bean("SendEmailNotificationBean");
        // Each popup's id names its role, so the shownPopups assertions read as the popup that
        // opened.
        for (String id : new String[] { "confirm", "dept", "subjectBody", "warn", "range" }) {
            RichPopup p = new RichPopup();
            p.setId(id);
            if (id.equals("confirm")) bean.setEMailConfirmationPopup(p);
            if (id.equals("dept")) bean.setErrDepartmentTemplatePopup(p);
            if (id.equals("subjectBody")) bean.setErrSubjectBodyPopup(p);
            if (id.equals("warn")) bean.setWarnSendPopup(p);
            if (id.equals("range")) bean.setErrDateRangePopup(p);
        }
        RichTextEditor body = new RichTextEditor();
        body.setValue("Please start your review");
        bean.setEditedMessage(body);
        RichInputText subject = new RichInputText();
        subject.setValue("Review");
        bean.setSubjectInput(subject);
        Host.set("bindings.OrganizationName.inputValue", "Sales");
        for (String b : new String[] { "StartHireMonth", "StartHireDay", "EndHireMonth", "EndHireDay" }) {
            // Month and day bindings start at 0, and each test sets only the parts it needs.
            Host.set("bindings." + b + ".inputValue", 0);
        }
    }

    @Test
    public void theMailGoesToTheDepartmentsWorkersHiredInTheRange() {
        // With start month 3 and everything else 0, only worker 100 is picked: he is in Sales and
        // was hired on 10 March. Worker 101 is in Sales but was hired in July, and 102 was hired
        // in March but is in Support.
        Host.set("bindings.StartHireMonth.inputValue", 3);
        bean.sendEmail(new ActionEvent(new UIInput()));

        assertEquals("[confirm]", Host.eval("sessionScope.shownPopups").toString());
        assertEquals("The e-mail notification was sent.", Host.eval("pageFlowScope.message"));
        // Exactly one notification row is written, and it is for person 100.
        assertEquals(1, Host.viewObject("EmailNotificationVO").getRowCount());
        assertEquals(100L, Host.viewObject("EmailNotificationVO").first().getAttribute("PersonId"));
    }

    @Test
    public void anInvertedRangeIsRefusedAndNoOneMatchingGivesTheError() {
        Host.set("bindings.StartHireMonth.inputValue", 5);
        // Start month 5 after end month 4 is an inverted range, so only the range error popup
        // opens.
        Host.set("bindings.EndHireMonth.inputValue", 4);
        bean.sendEmail(new ActionEvent(new UIInput()));
        assertEquals("[range]", Host.eval("sessionScope.shownPopups").toString());

        Host.set("bindings.OrganizationName.inputValue", "Legal");
        // No worker is in Legal, so going on with the send finds no one and sets the
        // HRA_DOCS_EMAIL_ERROR message key.
        bean.continueSendEmail(new ActionEvent(new UIInput()));
        assertEquals("HRA:::HRA_DOCS_EMAIL_ERROR", Host.eval("pageFlowScope.message"));
    }

    @Test
    public void aStartMonthWithItsDayAndEndLeftBlankCoversThatWholeMonth() {
        Host.set("bindings.StartHireMonth.inputValue", 3);
        for (String b : new String[] { "StartHireDay", "EndHireMonth", "EndHireDay" }) {
            // Nulls are used here instead of the zeros from setup, and they select the same March
            // worker, 100.
            Host.set("bindings." + b + ".inputValue", null);
        }
        bean.sendEmail(new ActionEvent(new UIInput()));

        assertEquals("[confirm]", Host.eval("sessionScope.shownPopups").toString());
        assertEquals(100L, Host.viewObject("EmailNotificationVO").first().getAttribute("PersonId"));
    }
}
