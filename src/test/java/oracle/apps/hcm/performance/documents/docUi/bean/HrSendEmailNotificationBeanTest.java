/*
 * Tests the bean that submits the performance email notification job. Setup gives it the message,
 * the subject, the confirmation and date range popups, and template period 300. Each test then
 * sets hire month bindings and calls sendEmail or confirmSendEmail. Submitted jobs are read from
 * sessionScope.EssRequests, and shown popups from sessionScope.shownPopups.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;

import org.junit.Before;
import org.junit.Test;

public class HrSendEmailNotificationBeanTest {
    private HrSendEmailNotificationBean bean;

    @Before
    public void start() throws Exception {
        HrAdminTestData.start();
        // Person 5 is submitted as the last job parameter.
        Host.set("sessionScope.PersonId", 5L);
        bean = (HrSendEmailNotificationBean)Host.bean("HrSendEmailNotificationBean");
        RichTextEditor message = new RichTextEditor();
        message.setValue("Reviews start soon.");
        bean.setEditedMessage(message);
        bean.setEmailSubject("Reviews");
        // The popups get distinct ids, so a test can tell which one was shown.
        for (String id : new String[] { "conf", "range" }) {
            RichPopup popup = new RichPopup();
            popup.setId(id);
            if (id.equals("conf")) {
                bean.setconfSendEmailPopup(popup);
            } else {
                bean.setErrDateRangePopup(popup);
            }
        }
        // The period is passed on as the string "300" among the job parameters.
        Host.set("bindings.TemplatePeriodId.inputValue", 300L);
    }

    @Test
    public void theEmailJobIsSubmittedWithTheHireDateRangeFilledIn() {
        // Only the start month is bound; the end month is left unset.
        Host.set("bindings.StartHireMonth.inputValue", 2);
        bean.sendEmail(new ActionEvent(new UIInput()));

        List<Map<String, Object>> requests = (List<Map<String, Object>>)Host.eval("sessionScope.EssRequests");
        assertEquals(1, requests.size());
        assertEquals("/oracle/apps/ess/hcm/performance/setup/SendEmailNotificationJob", requests.get(0).get("JobDefinition"));
        // The parameters, in order: "sendEmail", an empty value, "300", start month 2 sent as "3",
        // then "1", "3", "31", the subject, the message text and person "5".
        assertEquals(Arrays.asList("sendEmail", "", "300", "3", "1", "3", "31", "Reviews", "Reviews start soon.", "5"),
                     requests.get(0).get("Parameters"));
        // Only the confirmation popup is shown.
        assertEquals(HrAdminTestData.set("conf"), Host.eval("sessionScope.shownPopups"));
    }

    @Test
    public void theConfirmationNamesTheSubmittedJobWithItsRequestId() {
        bean.sendEmail(new ActionEvent(new UIInput()));
        Object requestId = ((List<Map<String, Object>>)Host.eval("sessionScope.EssRequests")).get(0).get("RequestId");
        // The message joins the job's display name and the request id with a hyphen.
        assertEquals("The process Send Performance Email Notifications-" + requestId + " was submitted",
                     bean.getconfSendEmailMsg());
    }

    @Test
    public void aRangeEndingBeforeItStartsIsRefused() {
        Host.set("bindings.StartHireMonth.inputValue", 5);
        // An end month of 2 before a start month of 5 shows the range popup and submits no job, so
        // EssRequests stays null.
        Host.set("bindings.EndHireMonth.inputValue", 2);
        bean.sendEmail(new ActionEvent(new UIInput()));
        assertEquals(null, Host.eval("sessionScope.EssRequests"));
        assertEquals(HrAdminTestData.set("range"), Host.eval("sessionScope.shownPopups"));
    }

    @Test
    public void sendingAfterTheWarningShiftsTheHireMonthAsSendingDirectly() {
        Host.set("bindings.StartHireMonth.inputValue", 0);
        bean.confirmSendEmail(new ActionEvent(new UIInput()));
        List<Object> parameters = (List<Object>)((List<Map<String, Object>>)Host.eval("sessionScope.EssRequests")).get(0).get("Parameters");
        // A start month of 0 is sent as "1", the same one-step shift as 2 to "3" in the direct
        // send, and the next three parameters are empty.
        assertEquals(Arrays.asList("1", "", "", ""), parameters.subList(3, 7));
    }
}
