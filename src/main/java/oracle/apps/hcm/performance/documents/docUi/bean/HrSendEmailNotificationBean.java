/*
 * Backs a page where an HR user writes an email subject and body and submits a scheduled Java job
 * to send it, filtered by organization, template period and an optional hire month-and-day window.
 * The constructor seeds a default subject and body from the performance resource bundle. sendEmail
 * reads the bindings, then defaults and checks the window, and either opens one of several error
 * or warning popups or submits the job. confirmSendEmail submits the same ten-parameter job with
 * no checks. Value-change listeners keep dependent bindings consistent, and the content header and
 * stamp getters turn a search component's filter attributes into column labels and {{Name}}
 * placeholders for HcmRestLovUtil.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputSearch;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.component.rich.layout.RichPanelLabelAndMessage;
import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.hcmHomePage.publicUi.util.HcmRestLovUtil;
import oracle.apps.hcm.talent.common.publicModel.utils.EssJobSubmitUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.javatools.resourcebundle.BundleFactory;

/**
 * getDepartmentsLovDataUrl, used by getDepartmentDataURL, is not declared here and comes through
 * BaseAdminBean. The component fields below are UI bindings that the page must set before any
 * getter that dereferences them runs.
 */
public class HrSendEmailNotificationBean extends BaseAdminBean {

    /**
     * Default body text, which the constructor overwrites from the bundle. sendEmail reads the
     * body from the editedMessage component's value, not from this field.
     */
    private String emailText = "";
    /**
     * Default subject, replaced in the constructor. sendEmail and confirmSendEmail read the
     * subject through getEmailSubject.
     */
    private String emailSubject = "";
    private RichInputText subjectInput;
    private RichTextEditor editedMessage;
    /**
     * Popups bound from the page; the matching get*Msg methods supply their text.
     */
    private RichPopup errSendEmailPopup;
    private RichPopup confSendEmailPopup;
    private String errSendEmailMsg;
    private String warnSendEmailMsg;
    private RichPopup errDepartmentTemplatePopup;
    private String errDepartmentTemplateMsg;
    private RichPopup errSubjectBodyPopup;
    private String errSubjectBodyMsg;
    private RichPopup warnSendPopup;
    private String warnSendMsg;
    private RichPopup errDateRangePopup;
    private String errDateRangeMsg;
    private String reviewPeriodContentHeader;
    private String reviewPeriodContentStamp;
    private String templatePeriodContentHeader;
    private String templatePeriodContentStamp;
    /**
     * Template period search. Its filter attributes drive the template period header and stamp,
     * and onReviewPeriodChange repaints it.
     */
    private RichInputSearch performanceDocumentComponent;
    private RichOutputFormatted startDateComponent;
    private RichOutputFormatted endDateComponent;
    private RichPanelLabelAndMessage documentStartDateComponent;
    private RichPanelLabelAndMessage documentEndDateComponent;
    private RichInputSearch departmentsClientLov;
    private RichInputSearch reviewPeriodClientLov;
   /**
    * Request id of the last job submitted by sendEmail; read by getconfSendEmailMsg.
    */
   private Long essRequestId; 
    private RichPopup invalidDateErrorPopup; 
    private String invalidDateErrorMsg; 
    private String departmentDataURL;

    /**
     * Needs a live FacesContext with a view root, since the bundle is loaded for the view's
     * locale. A missing key makes getString throw MissingResourceException.
     */
    public HrSendEmailNotificationBean() {
        Locale locale =
            
            FacesContext.getCurrentInstance().getViewRoot().getLocale();
        ResourceBundle bundle =
            BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                    locale);
        emailText = bundle.getString("OText.Theannualperformancereviewcycleisaboutto1");
        emailSubject = bundle.getString("OText.UpcomingPerformanceReview");
    }

    /**
     * Runs its checks in a fixed order: the first failing check opens its popup and stops, and
     * only if every check passes is the job submitted. Unchosen month and day values end up as 0
     * or are defaulted, so the job receives "0" rather than an empty string for them.
     */
    public void sendEmail(ActionEvent event) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering sendEmail", AppsLogger.FINER);
        }
        // Highest valid day for each month; February allows 29
        Integer[] days =
        { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
        String msg = null;
        String sub = null;
        // The body comes from the rich text editor's current value, while the subject comes from
        // the bean property bound to the subject input.
        msg = (String)getEditedMessage().getValue();
        sub = getEmailSubject();


        // Either id may be null and is then sent as an empty string, but at least one must be set
        // to pass the first check below.
        Long deptId =
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.OrganizationId.attributeValue}");
        Long tmplPeriodId =
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.TemplatePeriodId.attributeValue}");
        // Selections are zero-based; 0 here means no value was chosen
        Integer monthStart =

            PerformanceUIUtil.evaluateEL("#{bindings.StartHireMonth.inputValue}") == null ?
            0 :
            (Integer)PerformanceUIUtil.evaluateEL("#{bindings.StartHireMonth.inputValue}")+1;

        // Like the others, this evaluates the EL expression twice, once for the null test and once
        // for the value, so a selected index 0 becomes day 1.
        Integer dayStart =

            PerformanceUIUtil.evaluateEL("#{bindings.StartHireDay.inputValue}") == null ?
            0 :
            (Integer)PerformanceUIUtil.evaluateEL("#{bindings.StartHireDay.inputValue}")+1;

        Integer monthEnd =
            PerformanceUIUtil.evaluateEL("#{bindings.EndHireMonth.inputValue}") == null ?
            0 :
            (Integer)PerformanceUIUtil.evaluateEL("#{bindings.EndHireMonth.inputValue}")+1;
        Integer dayEnd =
            PerformanceUIUtil.evaluateEL("#{bindings.EndHireDay.inputValue}") == null ?
            0 :
            (Integer)PerformanceUIUtil.evaluateEL("#{bindings.EndHireDay.inputValue}")+1;
        // start and end encode a date as month*100+day, so they compare correctly within one
        // calendar year. They stay 0 when no start month is chosen.
        Integer start = 0;
        Integer end = 0;

        // Defaults apply only once a start month exists. A missing start day becomes 1, a missing
        // end month copies the start month, and a missing end day becomes that month's last day
        // from days. Example: with March chosen alone, monthStart is 3, dayStart 1, monthEnd 3 and
        // dayEnd 31, so start is 301 and end is 331.
        if (monthStart != 0) {
            if (dayStart == 0)
                dayStart = 1;
            if (monthEnd == 0)
                monthEnd = monthStart;
            if (dayEnd == 0)
                dayEnd = days[monthEnd - 1];

            // Example: a start of 15 December and an end of 10 February give start 1215 and end
            // 210. Since end < start, the range error popup opens, so a window cannot wrap past
            // the end of the year.
            start = monthStart * 100 + dayStart;
            end = monthEnd * 100 + dayEnd;
        }


        // Checks in order: no organization and no template period; both subject and body empty
        // (null or ""); exactly one of them empty, which opens the warning popup; a day out of
        // range; an end before the start.
        if (deptId == null && tmplPeriodId == null)
            PatternsPublicUtil.invokePopup(getErrDepartmentTemplatePopup(), null);
        else if ((msg == null || msg.equals("")) && (sub == null || sub.equals("")))
            PatternsPublicUtil.invokePopup(getErrSubjectBodyPopup(), null);
        else if ((msg != null && (sub == null || sub == null || sub.equals(""))) ||
                 ((msg == null || msg.equals("")) && sub != null))
            PatternsPublicUtil.invokePopup(getWarnSendPopup(), null);
        else
            
            if (monthStart != 0 &&
            (dayStart > days[monthStart - 1] || dayEnd > days[monthEnd - 1])) { 
            // A day beyond its month's limit fails here, such as 30 February (30 > 29). The end
            // day is checked against the end month, and nothing is checked when no start month was
            // chosen.
            PatternsPublicUtil.invokePopup(getInvalidDateErrorPopup(),null); 
        }
        else 
            if (monthStart != 0 && end < start) { 
            PatternsPublicUtil.invokePopup(getErrDateRangePopup(),null); }
        else {
            // hrId.toString() below requires the session user to have a person id; a null id
            // throws NullPointerException.
            Long hrId = HcmSessionUtil.getUserPersonId();
            String jobDefnName = "SendEmailNotificationJob";
            String jobPackageName = "/oracle/apps/ess/hcm/performance/setup";
            // Parameter layout shared with confirmSendEmail: slot 0 is the action name, 1 the
            // organization id, 2 the template period id, 3 to 6 the start month, start day, end
            // month and end day (one-based), 7 the subject, 8 the body and 9 the submitting person
            // id.
            String[] paramList = new String[10];
            paramList[0] = "sendEmail";
            if (deptId != null)
                paramList[1] = deptId.toString();
            else
                paramList[1] = "";

            if (tmplPeriodId != null)
                paramList[2] = tmplPeriodId.toString();
            else
                paramList[2] = "";

            if (monthStart != null)
                paramList[3] = monthStart.toString();
            else
                paramList[3] = "";
            if (dayStart != null)
                paramList[4] = dayStart.toString();
            else
                paramList[4] = "";

            if (monthEnd != null)
                paramList[5] = monthEnd.toString();
            else
                paramList[5] = "";

            if (dayEnd != null)
                paramList[6] = dayEnd.toString();
            else
                paramList[6] = "";

            paramList[7] = sub;
            paramList[8] = msg;
            paramList[9] = hrId.toString();

            EssJobSubmitUtil essJobSubmitObject =
                new EssJobSubmitUtil(jobDefnName, jobPackageName, paramList,
                                     EssJobSubmitUtil.EssJobTypes.JAVA, hrId.toString());
            // A null or -1 result is treated below as a failed submission.
            Long requestId = essJobSubmitObject.submitEssJob();
            // Kept so getconfSendEmailMsg can show the request id in the confirmation text.
            essRequestId = requestId; 
            TalentUIUtil.getBindingContainer();

            // Opens the confirmation popup on success, otherwise the send error popup.
            if (requestId != null && requestId != -1)
                PatternsPublicUtil.invokePopup(getconfSendEmailPopup(), null);
            else
                PatternsPublicUtil.invokePopup(getErrSendEmailPopup(), null);
        }

    }

    /**
     * This submits the same job without the validation and defaulting done in sendEmail. The month
     * and day values are shifted by one as in sendEmail but not
     * filled in, and null ones are sent as empty strings.
     */
    public void confirmSendEmail(ActionEvent event) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering confirmSendEmail", AppsLogger.FINER);
        }
        
        String msg = null;
        String sub = null;
        msg = (String)getEditedMessage().getValue();
        sub = getEmailSubject();


        Long deptId =
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.OrganizationId.attributeValue}");
        Long tmplPeriodId =
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.TemplatePeriodId.attributeValue}");
        // As in sendEmail, the zero-based selections are shifted by one; null ones stay null.
        Integer monthStart =
            
            PerformanceUIUtil.evaluateEL("#{bindings.StartHireMonth.inputValue}") == null ? null :
            (Integer)PerformanceUIUtil.evaluateEL("#{bindings.StartHireMonth.inputValue}") + 1;

        Integer dayStart =
            
            PerformanceUIUtil.evaluateEL("#{bindings.StartHireDay.inputValue}") == null ? null :
            (Integer)PerformanceUIUtil.evaluateEL("#{bindings.StartHireDay.inputValue}") + 1;

        Integer monthEnd =
            
            PerformanceUIUtil.evaluateEL("#{bindings.EndHireMonth.inputValue}") == null ? null :
            (Integer)PerformanceUIUtil.evaluateEL("#{bindings.EndHireMonth.inputValue}") + 1;
        Integer dayEnd =
            
            PerformanceUIUtil.evaluateEL("#{bindings.EndHireDay.inputValue}") == null ? null :
            (Integer)PerformanceUIUtil.evaluateEL("#{bindings.EndHireDay.inputValue}") + 1;


        // Same person-id requirement as in sendEmail.
        Long hrId = HcmSessionUtil.getUserPersonId();
        String jobDefnName = "SendEmailNotificationJob";
        String jobPackageName = "/oracle/apps/ess/hcm/performance/setup";
        // Builds the same ten-slot layout as sendEmail, so the two must change together. Here a
        // month or day left unchosen is sent as an empty string. Example: a start month index of 4
        // with nothing else chosen gives "5", "", "", "" in slots 3 to 6.
        String[] paramList = new String[10];
        paramList[0] = "sendEmail";
        if (deptId != null)
            paramList[1] = deptId.toString();
        else
            paramList[1] = "";

        if (tmplPeriodId != null)
            paramList[2] = tmplPeriodId.toString();
        else
            paramList[2] = "";

        if (monthStart != null)
            paramList[3] = monthStart.toString();
        else
            paramList[3] = "";
        if (dayStart != null)
            paramList[4] = dayStart.toString();
        else
            paramList[4] = "";

        if (monthEnd != null)
            paramList[5] = monthEnd.toString();
        else
            paramList[5] = "";

        if (dayEnd != null)
            paramList[6] = dayEnd.toString();
        else
            paramList[6] = "";

        paramList[7] = sub;
        paramList[8] = msg;
        paramList[9] = hrId.toString();

        EssJobSubmitUtil essJobSubmitObject =
            new EssJobSubmitUtil(jobDefnName, jobPackageName, paramList,
                                 EssJobSubmitUtil.EssJobTypes.JAVA, hrId.toString());
        // Unlike sendEmail, this does not store the returned id in essRequestId, so the
        // confirmation text uses whatever that field already holds.
        Long requestId = essJobSubmitObject.submitEssJob();

        TalentUIUtil.getBindingContainer();
        
        if (requestId != null && requestId != -1)
            PatternsPublicUtil.invokePopup(getconfSendEmailPopup(), null);
        else
            PatternsPublicUtil.invokePopup(getErrSendEmailPopup(), null);

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving confirmSendEmail", AppsLogger.FINER);
        }
    }

    /**
     * processUpdates pushes the new review period into the model during this event. The template
     * period binding is then cleared and the document search repainted as a partial target, so the
     * page no longer shows a template period picked under the old review period.
     */
    public void onReviewPeriodChange(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onReviewPeriodChange", AppsLogger.FINER);
        }
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        AdfFacesContext ctx = AdfFacesContext.getCurrentInstance();
        PerformanceUIUtil.setEL("#{bindings.TemplatePeriodId.inputValue}", null);
        ctx.addPartialTarget(getPerformanceDocumentComponent());
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving onReviewPeriodChange", AppsLogger.FINER);
        }
    }

    /**
     * Applies the new template period to the model first so that the getDocumentDates operation
     * sees it. It then copies the StartDate and EndDate entries of the returned HashMap into the
     * startDate and endDate bindings.
     */
    public void onTemplatePeriodChange(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onTemplatePeriodChange", AppsLogger.FINER);
        }
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());

        BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
        OperationBinding datesBinding = (OperationBinding)bindings.get("getDocumentDates");
        // If the operation returns null or its result map is null, the date bindings keep their
        // previous values. A result of any other Map type would fail the HashMap cast.
        if (datesBinding.execute() != null) {
            HashMap map = (HashMap)datesBinding.getResult();
            if (map != null) {
                Date startDate = (Date)map.get("StartDate");
                Date endDate = (Date)map.get("EndDate");

                TalentUIUtil.setEL("#{bindings.startDate.inputValue}", startDate);
                TalentUIUtil.setEL("#{bindings.endDate.inputValue}", endDate);
            }
        }

        AdfFacesContext ctx = AdfFacesContext.getCurrentInstance();
        ctx.addPartialTarget(getDocumentStartDateComponent());

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving onTemplatePeriodChange", AppsLogger.FINER);
        }
    }

    /**
     * Clearing the start month also clears start day, end month and end day, so those values
     * cannot outlive the start month. A non-null month leaves them untouched.
     */
    public void onStartMonthChange(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onStartMonthChange", AppsLogger.FINER);
        }
        Integer newMonthCode = (Integer)valueChangeEvent.getNewValue();
        if (newMonthCode == null) {
            PerformanceUIUtil.setEL("#{bindings.StartHireDay.inputValue}", null);
            PerformanceUIUtil.setEL("#{bindings.EndHireMonth.inputValue}", null);
            PerformanceUIUtil.setEL("#{bindings.EndHireDay.inputValue}", null);
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving onStartMonthChange", AppsLogger.FINER);
        }
    }

    public void setEmailText(String emailText) {
        this.emailText = emailText;
    }

    public String getEmailText() {
        return emailText;
    }

    public void setEmailSubject(String emailSubject) {
        this.emailSubject = emailSubject;
    }

    public String getEmailSubject() {
        return emailSubject;
    }

    public void setSubjectInput(RichInputText subjectInput) {
        this.subjectInput = subjectInput;
    }

    public RichInputText getSubjectInput() {
        return subjectInput;
    }

    public void setEditedMessage(RichTextEditor editedMessage) {
        this.editedMessage = editedMessage;
    }

    public RichTextEditor getEditedMessage() {
        return editedMessage;
    }

    public void setErrSendEmailPopup(RichPopup errSendEmailPopup) {
        this.errSendEmailPopup = errSendEmailPopup;
    }

    public RichPopup getErrSendEmailPopup() {
        return errSendEmailPopup;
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
     * Each of these message getters looks up its text by message key on every call instead of
     * returning the value passed to its setter.
     */
    public String getErrDepartmentTemplateMsg() {
        return TalentUIUtil.getMessage("HRA:::HRA_DOCS_EMAIL_DEPT_TMPL_ERR");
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
        return TalentUIUtil.getMessage("HRA:::HRA_DOCS_EMAIL_SUB_BODY_ERR");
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
        return TalentUIUtil.getMessage("HRA:::HRA_DOCS_EMAIL_SEND_WARN");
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
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_EMAIL_DATE_RANGE_ERR");
    }

    public void setErrSendEmailMsg(String errSendEmailMsg) {
        this.errSendEmailMsg = errSendEmailMsg;
    }

    public String getErrSendEmailMsg() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_EMAIL_ERROR");
    }

    public void setconfSendEmailMsg(String warnSendEmailMsg) {
        this.warnSendEmailMsg = warnSendEmailMsg;
    }

    /**
     * Builds the JOB_NAME token from the job display name in the ESS bundle, adding "-" and
     * essRequestId when one is stored. A name N with request id 5012 gives N-5012, and with no id
     * the token is N alone. The token is then formatted into HRA_DOCS_SBMT_SEND_EMAIL.
     */
    public String getconfSendEmailMsg() {
        Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
        ResourceBundle bundle = BundleFactory.getBundle("oracle.apps.ess.hcm.performance.resource.HcmPerformanceTopEssBundle", locale);
        String jobName = bundle.getString("JobDfName.SendPerformanceEmailNotifications");
        Map<String, Object> map = new HashMap<String, Object>();
        if(essRequestId != null){
        map.put("JOB_NAME", jobName.concat("-").concat(essRequestId.toString()));
        }
        else
        map.put("JOB_NAME", jobName);
        return PerformanceUIUtil.getFormattedMessage("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle" , "HRA_DOCS_SBMT_SEND_EMAIL" , map); 
    }

    public void setPerformanceDocumentComponent(RichInputSearch performanceDocumentComponent) {
        this.performanceDocumentComponent = performanceDocumentComponent;
    }

    public RichInputSearch getPerformanceDocumentComponent() {
        return performanceDocumentComponent;
    }

    public void setReviewPeriodContentHeader(String reviewPeriodContentHeader) {
        this.reviewPeriodContentHeader = reviewPeriodContentHeader;
    }

    /**
     * For each filter attribute of the review period search, in its order, adds the label from
     * getFilterBundleMap; an attribute without a label adds null. Requires reviewPeriodClientLov
     * to be bound.
     */
    public String getReviewPeriodContentHeader() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getReviewPeriodContentHeader", AppsLogger.FINER);
        }
        ArrayList headerList = new ArrayList<>();
        Map attrMap = getFilterBundleMap();
        for (String attrName : getReviewPeriodClientLov().getFilterAttributes()) {
            headerList.add(attrMap.get(attrName));
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getReviewPeriodContentHeader", AppsLogger.FINER);
        }
        return HcmRestLovUtil.getRestHeaderTemplate(headerList);
    }

    /**
     * Maps each filter attribute name to its display label. The review period label is read
     * through an adfBundle EL expression, and a null EL result makes toString throw. The date
     * labels come from the goals attribute bundle. Keys must match getFilterAttributesMap so that
     * header and stamp line up.
     */
    public static Map getFilterBundleMap() {
        HashMap<String, Object> clientLovFilterAttr = new HashMap<String, Object>();

        ResourceBundle goalBundle =
            BundleFactory.getBundle("oracle.apps.hcm.goals.resource.HcmGoalTopAttrBundle");

        clientLovFilterAttr.put("ReviewPeriodName",
                                TalentUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.profiles.resource.HcmProfileTopAttrBundle']['ColAttr.ReviewPeriodName.HRTREVIEWPERIODSTL.REVIEWPERIODNAME']}").toString());

        clientLovFilterAttr.put("StartDate",
                                goalBundle.getString("ColAttr.StartDate.GoalStartDate.HRGGOALS.STARTDATE"));


        clientLovFilterAttr.put("EndDate",
                                goalBundle.getString("ColAttr.EndDate.GoalPlanEndDate.HRGGOALPLANSB.ENDDATE"));
        return clientLovFilterAttr;
    }

    /**
     * Maps the same three attribute names to {{Name}} placeholders for the data template.
     */
    public static Map getFilterAttributesMap() {
        HashMap<String, Object> clientLovFilterAttr = new HashMap<String, Object>();
        clientLovFilterAttr.put("ReviewPeriodName", "{{ReviewPeriodName}}");
        clientLovFilterAttr.put("StartDate", "{{StartDate}}");
        clientLovFilterAttr.put("EndDate", "{{EndDate}}");
        return clientLovFilterAttr;
    }

    public void setReviewPeriodContentStamp(String reviewPeriodContentStamp) {
        this.reviewPeriodContentStamp = reviewPeriodContentStamp;
    }

    /**
     * Builds a label-to-placeholder map in the search's filter attribute order. For example,
     * ReviewPeriodName then StartDate give two entries whose values are {{ReviewPeriodName}} and
     * {{StartDate}}. The LinkedHashMap keeps that order; two attributes sharing one label would
     * collapse into a single entry.
     */
    public String getReviewPeriodContentStamp() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getReviewPeriodContentStamp", AppsLogger.FINER);
        }
        LinkedHashMap dataMap = new LinkedHashMap<>();
        Map bundleMap = getFilterBundleMap();
        Map attrMap = getFilterAttributesMap();
        for (String attrName : getReviewPeriodClientLov().getFilterAttributes()) {
            dataMap.put(bundleMap.get(attrName), attrMap.get(attrName));
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getReviewPeriodContentStamp", AppsLogger.FINER);
        }
        return HcmRestLovUtil.getRestDataTemplate(dataMap);
    }

    public void setTemplatePeriodContentHeader(String templatePeriodContentHeader) {
        this.templatePeriodContentHeader = templatePeriodContentHeader;
    }

    /**
     * Same approach as getReviewPeriodContentHeader, but over the template period search's filter
     * attributes and the template period labels. Requires performanceDocumentComponent to be
     * bound.
     */
    public String getTemplatePeriodContentHeader() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getReviewPeriodContentHeader", AppsLogger.FINER);
        }
        ArrayList headerList = new ArrayList<>();
        Map attrMap = getTmplPeriodFilterBundleMap();
        for (String attrName : getPerformanceDocumentComponent().getFilterAttributes()) {
            headerList.add(attrMap.get(attrName));
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getReviewPeriodContentHeader", AppsLogger.FINER);
        }
        return HcmRestLovUtil.getRestHeaderTemplate(headerList);
    }

    /**
     * Labels for CustomaryName, NominalFromDate and NominalToDate, each read by EL from the
     * performance attribute bundle. Keys must match getTmplPeriodFilterAttributeMap.
     */
    public static Map getTmplPeriodFilterBundleMap() {
        HashMap<String, Object> clientLovFilterAttr = new HashMap<String, Object>();

        clientLovFilterAttr.put("CustomaryName",
                                TalentUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle']['ColAttr.Period.HeaderVO.CustomaryName']}").toString());
        clientLovFilterAttr.put("NominalFromDate",
                                TalentUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle']['ColAttr.DocumentPeriodfromDate.StartDateofTemplateDocumentPer.TemplatePeriodVO.NominalFromDate']}").toString());

        clientLovFilterAttr.put("NominalToDate",
                                TalentUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle']['ColAttr.DocumentPeriodtoDate.EndDateofTemplateDocumentPerio.TemplatePeriodVO.NominalToDate']}").toString());

        return clientLovFilterAttr;
    }

    public static Map getTmplPeriodFilterAttributeMap() {
        HashMap<String, Object> clientLovFilterAttr = new HashMap<String, Object>();
        clientLovFilterAttr.put("CustomaryName", "{{CustomaryName}}");
        clientLovFilterAttr.put("NominalFromDate", "{{NominalFromDate}}");
        clientLovFilterAttr.put("NominalToDate", "{{NominalToDate}}");
        return clientLovFilterAttr;
    }

    public void setTemplatePeriodContentStamp(String templatePeriodContentStamp) {
        this.templatePeriodContentStamp = templatePeriodContentStamp;
    }

    /**
     * Template period counterpart of getReviewPeriodContentStamp, ordered by the document search's
     * filter attributes.
     */
    public String getTemplatePeriodContentStamp() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getTemplatePeriodContentStamp", AppsLogger.FINER);
        }
        LinkedHashMap dataMap = new LinkedHashMap<>();
        Map bundleMap = getTmplPeriodFilterBundleMap();
        Map attrMap = getTmplPeriodFilterAttributeMap();
        for (String attrName : getPerformanceDocumentComponent().getFilterAttributes()) {
            dataMap.put(bundleMap.get(attrName), attrMap.get(attrName));
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getTemplatePeriodContentStamp", AppsLogger.FINER);
        }
        return HcmRestLovUtil.getRestDataTemplate(dataMap);
    }

    public void setStartDateComponent(RichOutputFormatted startDateComponent) {
        this.startDateComponent = startDateComponent;
    }

    public RichOutputFormatted getStartDateComponent() {
        return startDateComponent;
    }

    public void setEndDateComponent(RichOutputFormatted endDateComponent) {
        this.endDateComponent = endDateComponent;
    }

    public RichOutputFormatted getEndDateComponent() {
        return endDateComponent;
    }

    public void setDocumentStartDateComponent(RichPanelLabelAndMessage documentStartDateComponent) {
        this.documentStartDateComponent = documentStartDateComponent;
    }

    public RichPanelLabelAndMessage getDocumentStartDateComponent() {
        return documentStartDateComponent;
    }

    public void setDocumentEndDateComponent(RichPanelLabelAndMessage documentEndDateComponent) {
        this.documentEndDateComponent = documentEndDateComponent;
    }

    public RichPanelLabelAndMessage getDocumentEndDateComponent() {
        return documentEndDateComponent;
    }

    /**
     * Rolls back pending model changes before navigating with the return outcome, so edits made on
     * this page are discarded when leaving.
     */
    public void handleCancelAction(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleCancelAction", AppsLogger.FINER);
        }
        PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
        TalentUIUtil.navigate(actionEvent, "return");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleCancelAction", AppsLogger.FINER);
        }
    }

    public void setDepartmentsClientLov(RichInputSearch departmentsClientLov) {
        this.departmentsClientLov = departmentsClientLov;
    }

    public RichInputSearch getDepartmentsClientLov() {
        return departmentsClientLov;
    }

    public void setReviewPeriodClientLov(RichInputSearch reviewPeriodClientLov) {
        this.reviewPeriodClientLov = reviewPeriodClientLov;
    }

    public RichInputSearch getReviewPeriodClientLov() {
        return reviewPeriodClientLov;
    }
   
    /**
     * Leaves the page with the return outcome after the confirmation popup, without the rollback
     * that handleCancelAction does.
     */
    public void confirmSendEmailPopupAction(ActionEvent actionEvent) {
            TalentUIUtil.navigate(actionEvent,"return"); 
    }

    public void setconfSendEmailPopup(RichPopup SendEmailPopup) {
        this.confSendEmailPopup = SendEmailPopup;
    }

    public RichPopup getconfSendEmailPopup() {
        return confSendEmailPopup;
    }

    public void setInvalidDateErrorMsg(String invalidDateErrorMsg) {
        this.invalidDateErrorMsg = invalidDateErrorMsg;
    }

    public String getInvalidDateErrorMsg() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_SND_EMAIL_HIRE_DATES_INVLD");
    }

    public void setInvalidDateErrorPopup(RichPopup invalidDateErrorPopup) {
        this.invalidDateErrorPopup = invalidDateErrorPopup;
    }

    public RichPopup getInvalidDateErrorPopup() {
        return invalidDateErrorPopup;
    }

    /**
     * Adds an active-status filter to the inherited departments LOV URL, in a form that depends on
     * the URL. One containing departmentsLovV2 gets "&finder=findByWord;Status=A", and any other
     * gets "&q=Status=A&finder=findByWord;". A null base URL fails in the StringBuilder
     * constructor, outside the try.
     */
    public String getDepartmentDataURL()
    {
        StringBuilder builder = new StringBuilder(getDepartmentsLovDataUrl());
        try
        {
            if(builder.toString().contains("departmentsLovV2"))
            {
                builder.append("&finder=findByWord;Status=A");
                
            }
            else
            {
            builder.append("&q=Status=A&finder=findByWord;"); 
            }
        }
        catch (Exception e)
        {
            // On an exception the URL built so far is returned, and the message is logged only at
            // FINER.
            AppsLogger.write(this, e.getMessage(), AppsLogger.FINER);
        }
        return builder.toString();
    }


}
