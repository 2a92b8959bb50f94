/*
 * Backs a page for monitoring late performance document tasks. It re-runs the search and refreshes
 * a total of late tasks. It builds and raises a notification event so a worker or manager gets an
 * email about a late task, and it runs a change-due-date popup whose dates it validates before
 * re-querying results. Data moves through ADF bindings and pageFlowScope: getEmailContent stores
 * edited text that sendEmail reads once, and sendEmail writes its inputs there before building the
 * payload. The page injects the popup and component references through the setters.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.apps.atk.contextAddress.publicUi.common.ADFUtil;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.talent.common.publicModel.TalentNotifications;
import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;
import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.xml.parser.v2.XMLDocument;

public class MonitorLateDocumentsBean {
    Map WorkerId = new HashMap();
    private String emailSubject = "";
    private String emailText = "";
    private RichTextEditor editedMessage;
    /**
     * sendEmail uses this name when the row's RoleTypeCode is MANAGER, and the worker-only name
     * below for any other value, null included.
     */
    private final String mgrNotificationName = "HRA_MONITOR_LATE_TASK_MGR_ONLY";
    private final String wrkNotificationName = "HRA_MONITOR_LATE_TASK_WRK_ONLY";
    private RichPopup changeDueDatePopup;
    RichPopup EMailConfirmationPopup;
    RichPopup changeDueDateConfirmationPopup;
    private BindingContainer bindings;
    private RichPopup sendEmailPopup;
    private RichInputListOfValues sendEmailMgrLov;
    private RichOutputText lateCount;
    private RichTable monitorLateResultsTable;
    /**
     * countZero holds intZero as text, so it is "0" with the initial value; setCountZero
     * recomputes it the same way.
     */
    private int intZero=0;
    private String countZero=Integer.toString(intZero);
    
    
    /**
     * Query listener. It passes the same event to the criteria's processQuery so the search still
     * runs, then executes getTotalLateCnt and writes the count into the totalLateCnt output found
     * by searching upward from the query component.
     */
    public void setCountOfLateDocuments(QueryEvent queryEvent) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering getCountOfLateDocuments method",AppsLogger.FINER);
        }
        // The search runs before the count is taken.
        ADFUtil.invokeEL("#{bindings.findByMonitorLateDocumentsVOCriteriaQuery.processQuery}",
                         new Class[] { queryEvent.getClass() },
                         new Object[] { queryEvent });
        Long rowCount = (Long)PerformanceUIUtil.invokeEL("#{bindings.getTotalLateCnt.execute}");
        UIComponent source = queryEvent.getComponent();
        RichOutputText totalsLabel =(RichOutputText)PerformanceUIUtil.findComponentRecurseUp(source, "totalLateCnt");
        // A null count is shown as 0.
        totalsLabel.setValue(rowCount==null? 0:rowCount);
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Leaving setCountOfLateDocuments method",AppsLogger.FINER);
        }
    }

    public Map getWorkerId() {
        return WorkerId;
    }

    public void setEditedMessage(RichTextEditor editedMessage) {
        this.editedMessage = editedMessage;
    }

    public RichTextEditor getEditedMessage() {
        return editedMessage;
    }

    /**
     * Action listener. It resets the default subject, gathers ids and names from the current row
     * bindings, chooses the notification type and second recipient, and publishes everything to
     * pageFlowScope. It then builds the payload, raises the event and always opens the
     * confirmation popup with a success or error message.
     */
    public void sendEmail(ActionEvent event) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering sendEmail action listener method",AppsLogger.FINER);
        }
        // This overwrites emailSubject and emailText with the bundle defaults. The subject sent is
        // therefore the default subject plus the document name, regardless of earlier
        // setEmailSubject calls.
        setInitValue(null);
        Long mid = (Long)PerformanceUIUtil.evaluateEL("#{bindings.PersonId1.inputValue}");
        Long mid3 = (Long)PerformanceUIUtil.evaluateEL("#{bindings.txnManagerId.inputValue}");
        // txnManagerId takes precedence over PersonId1 when it is non-null. For example, PersonId1
        // 100 and txnManagerId 200 give mid 200, while a null txnManagerId keeps 100.
        if(mid3 != null)
            mid = mid3;
        Long wid = (Long)PerformanceUIUtil.evaluateEL("#{bindings.PersonId.inputValue}");
        Long hrId = HcmSessionUtil.getUserPersonId();
        String roleType = (String)PerformanceUIUtil.evaluateEL("#{bindings.RoleTypeCode.inputValue}");
        String taskName = (String)PerformanceUIUtil.evaluateEL("#{bindings.TaskName.inputValue}");
        String customaryName = (String)PerformanceUIUtil.evaluateEL("#{bindings.CustomaryName.inputValue}");
        String workerName = (String)PerformanceUIUtil.evaluateEL("#{bindings.DisplayName.inputValue}");
        Object content= PerformanceUIUtil.evaluateEL("#{pageFlowScope.emailContent}");
        RichTextEditor messageEditor = getEditedMessage();
        // Text captured by getEmailContent wins over the editor's value. The next line clears it
        // so a later send cannot pick up stale text.
        String editedEmailBody = (content != null) ? (String)content:(String)messageEditor.getValue();
        PerformanceUIUtil.setEL("#{pageFlowScope.emailContent}",null);
        XMLDocument payloadDoc = null;
        String notificationType = null;
        Long otherRecipentId = null;
        // For a manager role, the other recipient is ManagerId, replaced by txnManagerId1 when
        // that is non-null. For every other role, the other recipient is the manager id chosen
        // above.
        if (roleType != null && roleType.equals("MANAGER")) {
            notificationType = mgrNotificationName;        
            otherRecipentId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.ManagerId.inputValue}");
            mid3 = (Long)PerformanceUIUtil.evaluateEL("#{bindings.txnManagerId1.inputValue}");
            if(mid3 != null)
               otherRecipentId = mid3;
        }else {
            notificationType = wrkNotificationName;
            otherRecipentId = mid;
        }
        // Every input is placed in pageFlowScope before buildEmailNotificationDocument is executed
        // below.
        PerformanceUIUtil.setEL("#{pageFlowScope.eventName}","PerformanceFyiNotification");
        PerformanceUIUtil.setEL("#{pageFlowScope.eventNameSpace}",
                                "http://xmlns.oracle.com/apps/hcm/performance/documents/HcmPerformanceDocsFyiNotificationsComposite");
        PerformanceUIUtil.setEL("#{pageFlowScope.mid}",mid);
        PerformanceUIUtil.setEL("#{pageFlowScope.wid}",wid);
        PerformanceUIUtil.setEL("#{pageFlowScope.emailSubject}",emailSubject);
        PerformanceUIUtil.setEL("#{pageFlowScope.editedEmailBody}",editedEmailBody);
        PerformanceUIUtil.setEL("#{pageFlowScope.notificationType}",notificationType);
        PerformanceUIUtil.setEL("#{pageFlowScope.hrId}",hrId);
        PerformanceUIUtil.setEL("#{pageFlowScope.taskName}",taskName);
        PerformanceUIUtil.setEL("#{pageFlowScope.customaryName}",customaryName);
        PerformanceUIUtil.setEL("#{pageFlowScope.workerName}",workerName);
        PerformanceUIUtil.setEL("#{pageFlowScope.otherRecipentId}",otherRecipentId);
        payloadDoc = (XMLDocument)PerformanceUIUtil.invokeEL("#{bindings.buildEmailNotificationDocument.execute}");
        String docMessage = null;
        Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
        // The same bundle supplies both the success and error texts.
        ResourceBundle bundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",locale);
        TalentNotifications tn=new TalentNotifications();
        try{
            // With no payload no event is raised and the error message is shown.
            if(payloadDoc!=null){
                tn.raiseEvent("PerformanceFyiNotification",
                                        "http://xmlns.oracle.com/apps/hcm/performance/documents/HcmPerformanceDocsFyiNotificationsComposite",
                                        payloadDoc);
                docMessage = bundle.getString("HRA_DOCS_EMAIL_SUCCESS");
            } else {
                docMessage = bundle.getString("HRA_DOCS_EMAIL_ERROR");
            }
        } catch(Exception ex1) {
            // Any exception from raising the event, or from looking up the success key, ends up
            // here. The error text is used, and the popup still opens.
            if(AppsLogger.isEnabled(AppsLogger.SEVERE)){
                AppsLogger.write(this,"Exception in sendEmail method: "+ex1.getMessage(),AppsLogger.SEVERE);
            }
            docMessage = bundle.getString("HRA_DOCS_EMAIL_ERROR");
        }
        // The confirmation popup shows the text stored in pageFlowScope.message.
        PerformanceUIUtil.setEL("#{pageFlowScope.message}",docMessage); 
        PatternsPublicUtil.invokePopup(getEMailConfirmationPopup(), null);
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Leaving sendEmail action listener method",AppsLogger.FINER);
        }
    }

    public void setEmailSubject(String message) {
        emailSubject = message;
    }

    public String getEmailSubject() {
        return emailSubject;
    }

    public void setEmailText(String message) {
        emailText = message;
    }

    public String getEmailText() {
        return emailText;
    }

    /**
     * Popup fetch listener; sendEmail also calls it directly with null, and the event is not read.
     * The subject becomes "<bundle subject> - <CustomaryName>", and a null CustomaryName yields a
     * literal "null" suffix through string concatenation.
     */
    public void setInitValue(PopupFetchEvent event) {
        Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
        ResourceBundle bundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                                        locale);
        emailText = bundle.getString("OText.Thisisareminderthatoneormoreofthetasksin");
        emailSubject = bundle.getString("OText.LateTaskinPerformanceDocument");
        String pd = (String)PerformanceUIUtil.evaluateEL("#{bindings.CustomaryName.inputValue}");
        emailSubject = emailSubject + " - " + pd;
    }

    /**
     * Filters EvalStepTaskVO to the current EvaluationId, passed as a string, before opening the
     * popup so it lists only that evaluation's tasks. EvaluationId must be non-null or toString
     * throws.
     */
    public void launchChangeDueDatePopup(ActionEvent actionEvent) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering launchChangeDueDatePopup action listener method",AppsLogger.FINER);
        }
        DCBindingContainer bindings =
            (DCBindingContainer)getBindings();
        DCIteratorBinding iter = bindings.findIteratorBinding("EvalStepTaskVOIterator");
        ViewObject vo = iter.getViewObject();
        Object pEvaluationId = PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");  
        vo.setNamedWhereClauseParam("pEvaluationId", pEvaluationId.toString());
        vo.executeQuery();
        PatternsPublicUtil.invokePopup(getChangeDueDatePopup(), null);
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Leaving launchChangeDueDatePopup action listener method",AppsLogger.FINER);
        }
    }

    public void setChangeDueDatePopup(RichPopup changeDueDatePopup) {
        this.changeDueDatePopup = changeDueDatePopup;
    }

    public RichPopup getChangeDueDatePopup() {
        return changeDueDatePopup;
    }

    public void setEMailConfirmationPopup(RichPopup MonitorMissingDocumentsPopup) {
        this.EMailConfirmationPopup = MonitorMissingDocumentsPopup;
    }

    public RichPopup getEMailConfirmationPopup() {
        return EMailConfirmationPopup;
    }

    /**
     * Dialog listener for the due-date change. It executes changeDueDates, re-queries the late
     * results, and refreshes the late count, where null becomes 0L. It then marks both the count
     * and the table for partial refresh so the page redraws them.
     */
    public void invokeAction(DialogEvent dialogEvent) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering invokeAction dialog listener method",AppsLogger.FINER);
        }
        BindingContainer bindings = getBindings();                
        String methodName = "changeDueDates";                
        OperationBinding operationBinding = bindings.getOperationBinding(methodName);
        Object retObj =  operationBinding.execute();
        AdfFacesContext adfctx2 = AdfFacesContext.getCurrentInstance();
        DCBindingContainer bindings2 = (DCBindingContainer)getBindings();                
        DCIteratorBinding iter = bindings2.findIteratorBinding("MonitorLateDocumentsVOIterator");              
        ViewObject vo = iter.getViewObject();                
        // The view object and the iterator binding are both re-executed so the table's iterator
        // sees the rows changed by changeDueDates.
        vo.executeQuery();                
        iter.executeQuery();
        RichOutputText lateLineText = getLateCount();
        Long rowCount = (Long)PerformanceUIUtil.invokeEL("#{bindings.getTotalLateCnt.execute}");
        if(rowCount==null){
            lateLineText.setValue(0L);
        }else{
            lateLineText.setValue(rowCount);
        }        
        // lateCount and monitorLateResultsTable must already be bound through their setters,
        // because addPartialTarget is given these references.
        adfctx2.addPartialTarget(lateLineText);
        adfctx2.addPartialTarget(monitorLateResultsTable);
        // The confirmation appears only when the method returned null and recorded no errors. A
        // non-null return value suppresses it even without errors.
        if(retObj==null && operationBinding.getErrors().isEmpty()){
            PatternsPublicUtil.invokePopup(getChangeDueDateConfirmationPopup(), null);
        }
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Leaving invokeAction dialog listener method",AppsLogger.FINER);
        }
    }

    /**
     * The #{bindings} container is resolved once and cached in the field. Every later call,
     * including those from the listeners, reuses the container that was current at first use.
     */
    public BindingContainer getBindings() {
        if(bindings==null){
            FacesContext fc = FacesContext.getCurrentInstance();
            bindings = fc.getApplication().evaluateExpressionGet(fc, 
                                                                                   "#{bindings}", 
                                                                                   BindingContainer.class);
        }                
        return bindings;
    }

    public void setLateCount(RichOutputText lateCount) {
        this.lateCount = lateCount;
    }

    public RichOutputText getLateCount() {
        return lateCount;
    }

    public void setCountZero() {
        this.countZero = Integer.toString(this.intZero);      
    }

    public String getCountZero() {
        return countZero;
    }

    public void setMonitorLateResultsTable(RichTable monitorLateResultsTable) {
        this.monitorLateResultsTable = monitorLateResultsTable;
    }

    public RichTable getMonitorLateResultsTable() {
        return monitorLateResultsTable;
    }

    public void setSendEmailMgrLov(RichInputListOfValues sendEmailMgrLov) {
        this.sendEmailMgrLov = sendEmailMgrLov;
    }

    public RichInputListOfValues getSendEmailMgrLov() {
        return sendEmailMgrLov;
    }
    
    public RichPopup getSendEmailPopup() {
        return sendEmailPopup;
    }

    public void setSendEmailPopup(RichPopup sendEmailPopup) {
        this.sendEmailPopup = sendEmailPopup;
    }
    
    /**
     * Finds the current row's manager, by PersonId1 and ManagerAssignmentId, in two view objects
     * and makes the first match current in each before opening the email popup.
     */
    public void launchSendEmailPopup(ActionEvent actionEvent) {
        Long workerId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}");
        Long assignmentId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.AssignmentId1.inputValue}");
        Long managerId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.PersonId1.inputValue}");
        Long managerAssignmentId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.ManagerAssignmentId.inputValue}");
        TalentViewObjectImpl vo = (TalentViewObjectImpl)PerformanceUIUtil.invokeEL("#{bindings.getWorkersManager1.execute}"); 
        // The false flag replaces any applied criteria instead of appending, and clearing the
        // positional parameters leaves only the named binds set here.
        vo.setApplyViewCriteriaName("findByManagerIdAndAssignmentId", false);
        vo.setWhereClauseParams(null);
        vo.setNamedWhereClauseParam("pManagerId", managerId);
        vo.setNamedWhereClauseParam("pManagerAssignmentId", managerAssignmentId);
        vo.executeQuery();
        TalentViewRowImpl workersmanagerRowImpl = null;
        // When a query returns nothing, the current row is left unchanged.
        if(vo.hasNext()){
            workersmanagerRowImpl = (TalentViewRowImpl)vo.first();
            vo.setCurrentRow(workersmanagerRowImpl);
        }
        TalentViewObjectImpl vo1 = (TalentViewObjectImpl)PerformanceUIUtil.invokeEL("#{bindings.getWorkersManager2.execute}"); 
        vo1.setApplyViewCriteriaName("fndByWorkersmanagerVOCriteria", false);
        vo1.setWhereClauseParams(null);
        // The second lookup passes the manager's ids as pWorkerId and pAssignmentId, so the
        // manager is looked up as a worker.
        vo1.setNamedWhereClauseParam("pWorkerId", managerId);
        vo1.setNamedWhereClauseParam("pAssignmentId", managerAssignmentId);
        vo1.executeQuery();
        TalentViewRowImpl workersmanagerRowImpl1 = null;
        if(vo1.hasNext()){
            workersmanagerRowImpl1 = (TalentViewRowImpl)vo1.first();
            vo1.setCurrentRow(workersmanagerRowImpl1);
        }
        PatternsPublicUtil.invokePopup(getSendEmailPopup(), null);
    }
    
    /**
     * Due-date validator. It reads the edited task's StartDate and rejects a due date earlier than
     * the later of today and that start date. A date on the same calendar day as that floor is
     * accepted.
     */
    public void validateDate(FacesContext context, UIComponent validate, Object value) {
        Date dueDate = (Date)value;
        DCBindingContainer bindings =
            (DCBindingContainer)this.getBindings();
        DCIteratorBinding iter =
            bindings.findIteratorBinding("EvalStepTaskVOIterator");
        ViewObject vo = iter.getViewObject();
        // The edited row's key is saved because re-executing the query resets the current row.
        // Restoring it makes StartDate come from the row being edited.
        Row editedRow = iter.getCurrentRow();
        Key editedKey = (editedRow != null) ? editedRow.getKey() : null;
        Object pEvaluationId =      
            PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");  
        vo.setNamedWhereClauseParam("pEvaluationId", 
                                                        pEvaluationId.toString());
        vo.executeQuery();
        if (editedKey != null) {
            // At most one row is fetched by key. If none matches, the current row stays wherever
            // the query left it.
            Row[] matches = vo.findByKey(editedKey, 1);
            if (matches.length > 0)
                vo.setCurrentRow(matches[0]);
        }
        RowSetIterator  dueDateIter = vo.getRowSet(); 
        Row currentRow = dueDateIter.getCurrentRow();        
        Date startDate = (Date)currentRow.getAttribute("StartDate");
        Date todayDate=new Date();
        // Comparing MM/dd/yy strings acts as a same-day test that ignores time of day. A due date
        // of today with an earlier clock time therefore passes even though
        // dueDate.before(todayDate) is true.
        SimpleDateFormat newPattern=new SimpleDateFormat("MM/dd/yy");
        String startDateInPattern=newPattern.format(startDate);
        String todayDatePattern=newPattern.format(todayDate);        
        // The floor is today when today is after the start date, and the start date otherwise. For
        // example, with a start date three days ahead and a due date one day ahead, the due date
        // is before the start and on a different day, so it is rejected.
        if(((todayDate.after(startDate))? 
            (!newPattern.format(dueDate).equals(newPattern.format(todayDate))):    
            (!newPattern.format(dueDate).equals(newPattern.format(startDate))))
            && 
           ((todayDate.after(startDate))? dueDate.before(todayDate):dueDate.before(startDate))) {
             Map<String, Object> pTokenMap = new HashMap<String, Object>();
             // The SYS_DATE token shows the same floor date in MM/dd/yy that the message reports
             // as the minimum.
             pTokenMap.put("SYS_DATE",(startDate.compareTo(todayDate)<=0)?todayDatePattern:startDateInPattern);
             FacesMessage  msg = new FacesMessage(PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DUE_DT_LT_SYS_DT",pTokenMap));
             msg.setSeverity(FacesMessage.SEVERITY_ERROR);        
             throw new ValidatorException(msg);
        } 
    }

    public void setChangeDueDateConfirmationPopup(RichPopup changeDueDateConfirmationPopup) {
        this.changeDueDateConfirmationPopup = changeDueDateConfirmationPopup;
    }

    public RichPopup getChangeDueDateConfirmationPopup() {
        return changeDueDateConfirmationPopup;
    }
    
    /**
     * Value change listener. It stores the edited body in pageFlowScope.emailContent for sendEmail
     * to read once, and a null value clears it so sendEmail falls back to the editor's value.
     */
    public void getEmailContent(ValueChangeEvent valueChangeEvent) {
        String content = (valueChangeEvent.getNewValue()!=null)?(String)valueChangeEvent.getNewValue():null;
        PerformanceUIUtil.setEL("#{pageFlowScope.emailContent}", content);
    }
}
