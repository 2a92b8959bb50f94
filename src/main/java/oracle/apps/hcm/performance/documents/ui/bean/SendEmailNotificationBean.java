/*
 * Backs a page that composes an email for a chosen department or period, with an optional
 * hire-date range given as months and days. The constructor seeds the subject and body from a
 * resource bundle in the view's locale. sendEmail reads the body from the editor, the subject from
 * the input field and the filters from the bindings. It then either opens one of four error or
 * warning popups or calls continueSendEmail. continueSendEmail rereads the same inputs instead of
 * taking them from sendEmail, applies the date defaults, calls the application module's
 * sendEmailNotification and shows a success or error text in the confirmation popup. closeTab
 * clears department and period and closes the task.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.SendEmailNotificationAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.javatools.resourcebundle.BundleFactory;

/**
 * SendEmailNotificationBean handles email composition functions.
 */
public class SendEmailNotificationBean {

    /**
     * The empty defaults are replaced by bundle text in the constructor, so these values matter
     * only if a bundle lookup is not reached.
     */
    private String emailText = "";
    private String emailSubject = "";
    private RichInputText subjectInput;
    private RichTextEditor editedMessage;
    RichPopup EMailConfirmationPopup;
    private RichPopup errDepartmentTemplatePopup;
    private String errDepartmentTemplateMsg;
    private RichPopup errSubjectBodyPopup;
    private String errSubjectBodyMsg;
    private RichPopup warnSendPopup;
    private String warnSendMsg;
    private RichPopup errDateRangePopup;
    private String errDateRangeMsg;

    /**
     * This reads the locale from the current view root, so the bean must be created while a faces
     * request with a view is active.
     */
    public SendEmailNotificationBean() {

        Locale locale =
            FacesContext.getCurrentInstance().getViewRoot().getLocale();
       ResourceBundle bundle =
            BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                     locale);
        // Both texts come from one bundle resolved for the view's locale. The getters return them
        // until the page posts edited values through the setters.
        this.emailText =
                bundle.getString("OText.Theannualperformancereviewcycleisaboutto");
        this.emailSubject = bundle.getString("OText.UpcomingPerformanceReview");

    }

    public void setEmailText(String message) {
        this.emailText = message;
    }

    public String getEmailText() {
        return emailText;
    }

    public void setEmailSubject(String message) {
        this.emailSubject = message;
    }

    public String getEmailSubject() {
        return emailSubject;
    }

    public void sendEmail(ActionEvent event) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering sendEmail action listener method",
                             AppsLogger.FINER);
        }

        String msg = null;
        String sub = null;
        String deptName = null;
        String pdName = null;

        // The body and subject are taken from the bound components, not from emailText and
        // emailSubject, so both component bindings must be set before this listener runs.
        msg = (String)this.getEditedMessage().getValue();
        sub = (String)this.getSubjectInput().getValue();
        deptName =
                (String)PerformanceUIUtil.evaluateEL("#{bindings.OrganizationName.inputValue}");
        pdName = (String)PerformanceUIUtil.evaluateEL("#{bindings.PeriodName.inputValue}");

        Integer monthStart =
            (Integer)PerformanceUIUtil.evaluateEL("#{bindings.StartHireMonth.inputValue}");
        Integer dayStart =
            (Integer)PerformanceUIUtil.evaluateEL("#{bindings.StartHireDay.inputValue}");
        Integer monthEnd =
            (Integer)PerformanceUIUtil.evaluateEL("#{bindings.EndHireMonth.inputValue}");
        Integer dayEnd =
            (Integer)PerformanceUIUtil.evaluateEL("#{bindings.EndHireDay.inputValue}");
        // start and end stay 0 when no start month is chosen. The range check below is then
        // skipped, because it also tests monthStart.
        Integer start = 0;
        Integer end = 0;
        // If start month is empty, no conversion is needed
        if (!(monthStart == 0)) {
            if (dayStart == null || dayStart == 0)
                dayStart = 1;
            if (monthEnd == null || monthEnd == 0)
                monthEnd = monthStart;
            if (dayEnd == null || dayEnd == 0)
                dayEnd = 31;

            // Dates are encoded as month times 100 plus day so they compare as plain integers. For
            // example, start month 3 with no day and no end gives dayStart 1, monthEnd 3 and
            // dayEnd 31, so start is 301 and end is 331.
            start = monthStart * 100 + dayStart;
            end = monthEnd * 100 + dayEnd;
        }

        // The checks run in order, and only the first match opens its popup. They are: no
        // department and no period; empty body and empty subject; exactly one of the two empty,
        // which gives a warning; and end before start. A range that crosses the year end, such as
        // December 1 to January 15 (1201 against 115), is rejected. Only when every check passes
        // is the email sent.
        if ((((deptName == null) || (deptName.equals(""))) &&
             ((pdName == null) || (pdName.equals("")))))
            PatternsPublicUtil.invokePopup(this.getErrDepartmentTemplatePopup(),
                                           null);
        else if (((msg == null || msg.equals("")) &&
                  (sub == null || sub.equals(""))))
            PatternsPublicUtil.invokePopup(this.getErrSubjectBodyPopup(),
                                           null);
        else if (((msg != null && (sub == null || sub == null || sub.equals(""))) ||
                  ((msg == null || msg.equals("")) && sub != null)))
            PatternsPublicUtil.invokePopup(this.getWarnSendPopup(), null);
        else if ((monthStart != 0) && ((end < start)))
            PatternsPublicUtil.invokePopup(this.getErrDateRangePopup(),
                                           null);
        else
            continueSendEmail(event);
    }

    /**
     * This runs the send without repeating sendEmail's checks and reads all inputs from the
     * components and bindings again.
     */
    public void continueSendEmail(ActionEvent event) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering continueSendEmail action listener method",
                             AppsLogger.FINER);
        }

        String msg = (String)this.getEditedMessage().getValue();
        String sub = (String)this.getSubjectInput().getValue();
        String deptName =
            (String)PerformanceUIUtil.evaluateEL("#{bindings.OrganizationName.inputValue}");
        String pdName =
            (String)PerformanceUIUtil.evaluateEL("#{bindings.PeriodName.inputValue}");
        Integer monthStart =
            (Integer)PerformanceUIUtil.evaluateEL("#{bindings.StartHireMonth.inputValue}");
        Integer dayStart =
            (Integer)PerformanceUIUtil.evaluateEL("#{bindings.StartHireDay.inputValue}");
        Integer monthEnd =
            (Integer)PerformanceUIUtil.evaluateEL("#{bindings.EndHireMonth.inputValue}");
        Integer dayEnd =
            (Integer)PerformanceUIUtil.evaluateEL("#{bindings.EndHireDay.inputValue}");
        // If start month is empty, no defaults are applied
        if (!(monthStart == 0)) {
            // These defaults match the ones sendEmail used for its range check, but here the
            // defaulted values are passed on to the application module. For example, dayEnd
            // becomes 31 whatever the end month.
            if (dayStart == null || dayStart == 0)
                dayStart = new Integer(1);
            if (monthEnd == null || monthEnd == 0)
                monthEnd = monthStart;
            if (dayEnd == null || dayEnd == 0)
                dayEnd = new Integer(31);

            if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                AppsLogger.write(this,
                                 "SendEmailNotificationBean::continueSendEmail- " +
                                 " Hire date start range: Month " + monthStart +
                                 " Day " + dayStart +
                                 " Hire date end range: Month " + monthEnd +
                                 " Day " + dayEnd, AppsLogger.FINEST);
            }
        }
        // The signed-in user's person id is passed along with the filters and the message.
        Long hrId = HcmSessionUtil.getUserPersonId();
        DCBindingContainer bc = TalentUIUtil.getBindingContainer();
        // The application module is located by its data control name. If it is null, emailResult
        // stays false and the error message is shown.
        SendEmailNotificationAMImpl sendEmailAM =
            (SendEmailNotificationAMImpl)bc.findDataControl("SendEmailNotificationAMDataControl").getApplicationModule();

        boolean emailResult = false;
        if (sendEmailAM != null)
            emailResult =
                    sendEmailAM.sendEmailNotification(deptName, pdName, monthStart,
                                                      dayStart, monthEnd, dayEnd, sub,
                                                      msg, hrId);


        String docMessage = null;
        Locale locale =
            FacesContext.getCurrentInstance().getViewRoot().getLocale();
        ResourceBundle bundle =
            BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                    locale);
        // Success text comes from the bundle in the view's locale, and failure text from the
        // message lookup. Either one is stored in page-flow scope before the confirmation popup
        // opens.
        if (emailResult) {
            docMessage =
                    bundle.getString("HRA_DOCS_EMAIL_SUCCESS");
        } else {
            docMessage =
                    PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_EMAIL_ERROR");
        }
        PerformanceUIUtil.setEL("#{pageFlowScope.message}", docMessage);
        PatternsPublicUtil.invokePopup(this.getEMailConfirmationPopup(), null);

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving continueSendEmail action listener method",
                             AppsLogger.FINER);
        }
    }

    public void setEditedMessage(RichTextEditor editedMessage) {
        this.editedMessage = editedMessage;
    }

    public RichTextEditor getEditedMessage() {
        return editedMessage;
    }

    public void setSubjectInput(RichInputText inp) {
        this.subjectInput = inp;
    }

    public RichInputText getSubjectInput() {
        return subjectInput;
    }

    public void setEMailConfirmationPopup(RichPopup confirmationPopup) {
        this.EMailConfirmationPopup = confirmationPopup;
    }

    public RichPopup getEMailConfirmationPopup() {
        return EMailConfirmationPopup;
    }
    /**
     * Department and period are blanked before the task closes, so they do not carry into the next
     * use of these bindings.
     */
    public void closeTab(DialogEvent event) {
        PerformanceUIUtil.setEL("#{bindings.OrganizationName.inputValue}", null);
        PerformanceUIUtil.setEL("#{bindings.PeriodName.inputValue}", null);
        PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
      }

    public void setErrDepartmentTemplatePopup(RichPopup errDepartmentTemplatePopup) {
        this.errDepartmentTemplatePopup = errDepartmentTemplatePopup;
    }

    public RichPopup getErrDepartmentTemplatePopup() {
        return errDepartmentTemplatePopup;
    }

    public void setErrDepartmentTemplateMsg(String errDepartmentTemplateMsg) {
        this.errDepartmentTemplateMsg = errDepartmentTemplateMsg;
    }

    /**
     * The message text is looked up on each call from a fixed message name. The popup getters and
     * setters follow the same pattern for each popup.
     */
    public String getErrDepartmentTemplateMsg() {
        String message = TalentUIUtil.getMessage("HRA:::HRA_DOCS_EMAIL_DEPT_TMPL_ERR");
        return message;
    }

    public void setErrSubjectBodyPopup(RichPopup errSubjectBodyPopup) {
        this.errSubjectBodyPopup = errSubjectBodyPopup;
    }

    public RichPopup getErrSubjectBodyPopup() {
        return errSubjectBodyPopup;
    }

    public void setErrSubjectBodyMsg(String errSubjectBodyMsg) {
        this.errSubjectBodyMsg = errSubjectBodyMsg;
    }

    public String getErrSubjectBodyMsg() {
        String message = TalentUIUtil.getMessage("HRA:::HRA_DOCS_EMAIL_SUB_BODY_ERR");
        return message;
    }

    public void setErrDateRangePopup(RichPopup errDateRangePopup) {
        this.errDateRangePopup = errDateRangePopup;
    }

    public RichPopup getErrDateRangePopup() {
        return errDateRangePopup;
    }

    public void setErrDateRangeMsg(String errDateRangeMsg) {
        this.errDateRangeMsg = errDateRangeMsg;
    }

    public String getErrDateRangeMsg() {
        String message = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_EMAIL_DATE_RANGE_ERR");
        return message;
    }

    public void setWarnSendPopup(RichPopup warnSendPopup) {
        this.warnSendPopup = warnSendPopup;
    }

    public RichPopup getWarnSendPopup() {
        return warnSendPopup;
    }

    public void setWarnSendMsg(String warnSendMsg) {
        this.warnSendMsg = warnSendMsg;
    }

    public String getWarnSendMsg() {
        String message = TalentUIUtil.getMessage("HRA:::HRA_DOCS_EMAIL_SEND_WARN");
        return message;
    }
    /**
     * A start month of 0 means none is chosen, so the start day and both end fields are set to
     * empty strings. Any other month leaves them unchanged.
     */
    public void onStartMonthChange(ValueChangeEvent valueChangeEvent) {
        Integer newMonthCode = (Integer) valueChangeEvent.getNewValue();
            if (newMonthCode == 0) {
                PerformanceUIUtil.setEL("#{bindings.StartHireDay.inputValue}","");
                PerformanceUIUtil.setEL("#{bindings.EndHireMonth.inputValue}","");
                PerformanceUIUtil.setEL("#{bindings.EndHireDay.inputValue}","");
            }
        }

}
