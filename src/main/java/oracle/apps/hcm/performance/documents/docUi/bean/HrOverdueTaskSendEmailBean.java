/*
 * Sends an overdue-task notification for each selected row. initOverdueTaskEmail runs first. It
 * reads the step, role and template period from the first selected row and publishes them to page
 * flow scope, together with the document dates, the due date and the current user's person id.
 * getEmailContent keeps the typed body in page flow scope as it changes. sendEmail then builds one
 * payload per selected row, raises an FYI event for each, commits and closes, while cancelEmail
 * rolls back and navigates away. Role and step values live in package-private fields shared
 * between these calls.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichInputSearch;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.HRDocumentAdminUIAMImpl;
import oracle.apps.hcm.talent.common.publicModel.TalentNotifications;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.Row;
import oracle.xml.parser.v2.XMLDocument;

public class HrOverdueTaskSendEmailBean  extends HrDocumentAdministrationBean{
    

    
    /**
     * Bound value holders. initOverdueTaskEmail copies emailSubject into page flow scope, giving
     * an empty string when nothing has set it.
     */
    private String emailText="";
    private String emailSubject="";
    private RichInputText subjectInput;
    private RichTextEditor editedMessage;
    /**
     * The manager-only and worker-only notification codes. sendEmail picks between the same two
     * values and uses the manager one only when the role type is MANAGER.
     */
    private final String    mgrNotificationName =
          "HRA_MONITOR_LATE_TASK_MGR_ONLY";
      private final String    wrkNotificationName =
          "HRA_MONITOR_LATE_TASK_WRK_ONLY";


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
    
    /**
     * State filled by initOverdueTaskEmail from the first selected row and kept across calls.
     * sendEmail re-reads roleTypeCode from page flow scope before using it.
     */
    String roleTypeCode=null;
    String taskName=null;
    String fullTaskName=null;
    String stepCode=null;
    Long tmplPeriodId=null;
    public void initOverdueTaskEmail(){
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initOverdueTaskEmail",
                             AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        Object[] rows =
            getRows();
        pageFlowScope.put("pSendEmailRow", rows);
        // A null getRows() is stored as a count of zero selected employees.
        pageFlowScope.put("pEmployeeCount", rows == null ? 0 : rows.length);
        
        // Only the first row decides the step and role, so all selected rows are handled as the
        // same task. With no rows these fields keep their current values (null on a fresh bean),
        // and those values are still published and passed to the application module below.
        if(rows != null && rows.length > 0){
            Row row = (Row)rows[0];
            Long taskSeqNum = null;
            String pStepCodeRole = getCurrentStepCodeRole(row);
            tmplPeriodId = (Long) row.getAttribute("TmplPeriodId");
            pageFlowScope.put("TaskSequenceNumber", taskSeqNum);
            pageFlowScope.put("TmplPeriodId", tmplPeriodId);
            pageFlowScope.put("pStepCodeRole", pStepCodeRole);
            // A code ending in WORKER selects the worker step columns, and any other code selects
            // the manager ones. The task name is the text before the role word, e.g.
            // SELF_EVAL_WORKER gives SELF_EVAL_.
            if (null != pStepCodeRole) {
                if (pStepCodeRole.endsWith("WORKER")) {
                    roleTypeCode = "WORKER";
                    taskName =
                            pStepCodeRole.substring(0, pStepCodeRole.indexOf("WORKER"));
                    stepCode = (String)row.getAttribute("WorkerStepCode");
                    fullTaskName = (String)row.getAttribute("WorkerStepName");
                } else {
                    roleTypeCode = "MANAGER";
                    taskName =
                            pStepCodeRole.substring(0, pStepCodeRole.indexOf("MANAGER"));
                    stepCode = (String)row.getAttribute("ManagerStepCode");
                    fullTaskName = (String)row.getAttribute("ManagerStepName");
                }
            }
        }
        PerformanceUIUtil.setEL("#{pageFlowScope.roleTypeCode}",
                             roleTypeCode);
        PerformanceUIUtil.setEL("#{pageFlowScope.taskName}",
                             fullTaskName);
        
        PerformanceUIUtil.setEL("#{pageFlowScope.fullTaskName}",
                             fullTaskName);
        // This is the same event name and namespace pair that sendEmail passes to raiseEvent.
        PerformanceUIUtil.setEL("#{pageFlowScope.eventName}",
                             "PerformanceFyiNotification");
        PerformanceUIUtil.setEL("#{pageFlowScope.eventNameSpace}",
                             "http://xmlns.oracle.com/apps/hcm/performance/documents/HcmPerformanceDocsFyiNotificationsComposite");
        
        PerformanceUIUtil.setEL("#{pageFlowScope.emailSubject}",
                               getEmailSubject());
        Long hrId = HcmSessionUtil.getUserPersonId();
        PerformanceUIUtil.setEL("#{pageFlowScope.hrId}", hrId);
        // The customary name arrives as pCustomaryName and is republished under customaryName.
        String customaryName=(String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCustomaryName}");
        PerformanceUIUtil.setEL("#{pageFlowScope.customaryName}", customaryName);
        
        // The application module is reached through the binding container's
        // HRDocumentAdminUIAMDataControl, so this method needs a page whose bindings define that
        // data control.
        HRDocumentAdminUIAMImpl hrDocumentAdminUIAM =
            (HRDocumentAdminUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("HRDocumentAdminUIAMDataControl").getApplicationModule();
        HashMap map = hrDocumentAdminUIAM.getDocumentDates(tmplPeriodId);
        // The due date is looked up from the template period and the step code chosen above.
        Date tmplPeriodDueDate =
            hrDocumentAdminUIAM.getTmplPeriodDueDate(tmplPeriodId, stepCode);        
        String roleTypeName =
            hrDocumentAdminUIAM.getRoleTypeName(roleTypeCode);
        PerformanceUIUtil.setEL("#{pageFlowScope.roleTypeName}", roleTypeName);
        
        // When the module returns no date map, pStartDate and pEndDate are left as they were; the
        // due date is published either way.
        if(map != null){
            Date startDate = (Date)map.get("StartDate");
            Date endDate = (Date)map.get("EndDate");
            PerformanceUIUtil.setEL("#{pageFlowScope.pStartDate}", startDate);
            PerformanceUIUtil.setEL("#{pageFlowScope.pEndDate}", endDate);
        }
        PerformanceUIUtil.setEL("#{pageFlowScope.pDueDate}", tmplPeriodDueDate);
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving initOverdueTaskEmail",
                             AppsLogger.FINER);
        }
    }
    
    
    public void documentDetailsDiscloseListener(ActionEvent actionEvent) {
    }
    
    public void sendEmail(ActionEvent event) {
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering sendEmail", AppsLogger.FINER);
        }
        
        Long wid = null;
        Object emailContent = null;
        Long evaluationId =null;
        String notificationType = null;
        String editedEmailBody = "";      
        Long otherRecipientId=null;
        
        // A body captured by getEmailContent takes priority, and the rich text editor's value is
        // used only when none was captured. The chosen text is written back so both keys hold the
        // same body.
        emailContent = PerformanceUIUtil.evaluateEL("#{pageFlowScope.emailContent}");            
        RichTextEditor messageEditor = getEditedMessage();
        editedEmailBody =
            emailContent != null ? (String)emailContent : (String)messageEditor.getValue();        
        PerformanceUIUtil.setEL("#{pageFlowScope.emailContent}",
                             editedEmailBody);
        
        // Recipient ids may arrive as Long, Double or String and are converted to Long, so a
        // Double such as 12345.0 becomes 12345. Elements of any other type are skipped. Each
        // converted element overwrites the previous one, leaving the last in the set's iteration
        // order.
        Set otherRecipientIdSet=(Set)PerformanceUIUtil.evaluateEL("#{pageFlowScope.otherRecipientId}");
        
        if(otherRecipientIdSet != null){
            for(Object otherRecipientIdObj : otherRecipientIdSet){
                if(otherRecipientIdObj instanceof Long){
                    otherRecipientId = (Long)otherRecipientIdObj;  
                    }
                else if(otherRecipientIdObj instanceof Double){
                Double OtherRecipientIdDbl = (Double)otherRecipientIdObj;
                otherRecipientId = OtherRecipientIdDbl.longValue();       
                    
                }
                else if(otherRecipientIdObj instanceof String){
                    otherRecipientId = Long.valueOf((String)otherRecipientIdObj);
                    
                    
                }
                
          }
            
        }
       
        // Any role type other than MANAGER, null included, selects the worker-only notification.
        roleTypeCode=(String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.roleTypeCode}");
               
        if(roleTypeCode!=null && roleTypeCode.equals("MANAGER"))
        {
            notificationType =
            "HRA_MONITOR_LATE_TASK_MGR_ONLY";
        }
        else
        {
            notificationType =
            "HRA_MONITOR_LATE_TASK_WRK_ONLY";
            
        }
        
        
        
            // Each selected row gets its own payload and event. If raising one row's event throws,
            // the exception is logged and the loop continues with the next row.
            for (Object rowObj : getRows()) {                
                Row row = (Row)rowObj;
                String workerName=(String) row.getAttribute("WorkerName");
                XMLDocument payloadDoc = null;
                wid=(Long)row.getAttribute("WorkerId");
                evaluationId=(Long)row.getAttribute("EvaluationId");
               
                PerformanceUIUtil.setEL("#{pageFlowScope.wid}",
                                     wid); 
                // The manager id is published when the copy-manager box is ticked or the
                // notification is manager-only; otherwise pageFlowScope.mid is not written for
                // this row.
                if((getCopyMgrCheckbox().isSelected())||(notificationType.equals("HRA_MONITOR_LATE_TASK_MGR_ONLY"))){
                    Long mid=(Long)row.getAttribute("ManagerId");
                    PerformanceUIUtil.setEL("#{pageFlowScope.mid}",
                                         mid);
                }
                
                       
                    // Per-row values are written to page flow scope first. Then the bound
                    // buildEmailNotificationDocument operation runs and its result is cast to
                    // XMLDocument.
                    PerformanceUIUtil.setEL("#{pageFlowScope.editedEmailBody}",
                                         editedEmailBody);
                    
                    PerformanceUIUtil.setEL("#{pageFlowScope.notificationType}",
                                         notificationType);
                    
                    PerformanceUIUtil.setEL("#{pageFlowScope.otherRecipientId}",
                                            otherRecipientId);
                    PerformanceUIUtil.setEL("#{pageFlowScope.workerName}", workerName);
                    PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}", evaluationId);
                    payloadDoc =
                            (XMLDocument)PerformanceUIUtil.invokeEL("#{bindings.buildEmailNotificationDocument.execute}");
                
                TalentNotifications tn = new TalentNotifications();
                try {
                    // No event is raised for a row whose payload came back null.
                    if (payloadDoc != null) {
                        tn.raiseEvent("PerformanceFyiNotification",
                                      "http://xmlns.oracle.com/apps/hcm/performance/documents/HcmPerformanceDocsFyiNotificationsComposite",
                                      payloadDoc);
                    }
                } catch (Exception ex) {
                    if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                        AppsLogger.write(this,
                                         "Exception in sendEmail method: " + ex.getMessage(),
                                         AppsLogger.SEVERE);
                    }
                }
            }
        
        
        // Commit runs once after all rows, whether or not any event was raised, and the dialog
        // then closes.
        PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");        
        handleCloseAction(event);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving sendEmail", AppsLogger.FINER);
        }
        
        
    }
    
    
    /**
     * Rolls back pending binding changes and navigates with the return outcome, so nothing is
     * sent.
     */
    public void cancelEmail(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering cancelEmail", AppsLogger.FINER);
        }
        
        PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
        
        TalentUIUtil.navigate(actionEvent, "return");

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving cancelEmail", AppsLogger.FINER);
        }
    }
    
    public void setInitValue(PopupFetchEvent event) {    
    }
    
    
    /**
     * Despite its name, this is a value change listener. It stores the new editor value, or null
     * when cleared, under pageFlowScope.emailContent, which sendEmail prefers. A null stored here
     * makes sendEmail fall back to the editor's own value.
     */
    public void getEmailContent(ValueChangeEvent valueChangeEvent) {
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getEmailContent", AppsLogger.FINER);
        }                 

        Object newValObj;        
        String emailContent = null;        
        newValObj = valueChangeEvent.getNewValue();        
        emailContent = newValObj != null ? (String)newValObj : null;       
        PerformanceUIUtil.setEL("#{pageFlowScope.emailContent}",
                             emailContent);        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getEmailContent", AppsLogger.FINER);
        }
        
    }


    /**
     * Component bindings for the checkboxes. sendEmail reads copyMgrCheckbox for every row, so
     * that binding has to be set before sending.
     */
    public void setTaskOwnerCheckbox(RichSelectBooleanCheckbox taskOwnerCheckbox) {
        this.taskOwnerCheckbox = taskOwnerCheckbox;
    }

    public RichSelectBooleanCheckbox getTaskOwnerCheckbox() {
        return taskOwnerCheckbox;
    }

    public void setCopyMgrCheckbox(RichSelectBooleanCheckbox copyMgrCheckbox) {
        this.copyMgrCheckbox = copyMgrCheckbox;
    }

    public RichSelectBooleanCheckbox getCopyMgrCheckbox() {
        return copyMgrCheckbox;
    }
    
    private RichSelectBooleanCheckbox taskOwnerCheckbox;
    private RichSelectBooleanCheckbox copyMgrCheckbox;
    
    public void setPersonClientLov(RichInputSearch personClientLov) {
        this.personClientLov = personClientLov;
    }

    public RichInputSearch getPersonClientLov() {
        return personClientLov;
    }

   
    private RichInputSearch personClientLov;
    
    
}
