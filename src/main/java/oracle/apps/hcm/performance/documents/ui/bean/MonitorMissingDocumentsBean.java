/*
 * Backing bean for a page that lists workers who have no performance document for a template
 * period. It runs the saved search and shows a total count. It lets the user open a popup to
 * create documents for one or many selected rows, and it sends a reminder notification for one
 * selected row. Most data passes between methods through page flow scope EL variables and ADF
 * bindings rather than fields: sendEmail reads the editor text that getEmailContent stored, and
 * the disclosure listener reads the operation that executeQueryOperation stored. After documents
 * are created, refreshSearchResults re-runs the iterator query, rewrites the count and clears the
 * table selection.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.event.QueryOperationEvent;
import oracle.apps.atk.contextAddress.publicUi.common.ADFUtil;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.ApplicationsTableComponent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.talent.common.publicModel.TalentNotifications;
import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;
import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.xml.parser.v2.XMLDocument;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Apart from component bindings, the fields hold values cached by listeners: workerName, jobId and
 * row by generatePerfDocs_action, periodFromDate and periodToDate by launchDocCreatePopup, and
 * emailSubject and emailText by setInitValue.
 */
public class MonitorMissingDocumentsBean {
    
    /**
     * Resolved lazily by getBindings and then reused on later calls.
     */
    private BindingContainer bindings;
    /**
     * Search results table whose selected row keys decide the create and email button states and
     * which rows the create methods read.
     */
    private RichTable findByQueryResultTable;
    /**
     * Count label that refreshSearchResults and the disclosure listener write to; getMissingCount
     * is dereferenced there without a null check, so the page must bind it.
     */
    private RichOutputText missingCount;
    RichPopup documentCreatePopup;
    RichPopup sendEmailPopup;
    private RichInputListOfValues docCreateMgrLov;
    private RichInputListOfValues sendEmailMgrLov;
    RichPopup MonitorMissingDocumentsPopup;
    RichPopup EMailConfirmationPopup;
    RichPopup errorPopup;
    RichTable MonitorMissingDocumentsTable;
    RichSelectOneChoice templateDefn;
    
    RichInputDate startDate;
    RichInputDate endDate;
    String workerName;
    Long jobId;
    Row row;
    Map WorkerId = new HashMap();
    private String message = "";
    private RichTextEditor editedMessage;
    private String emailSubject = "";
    private String emailText = "";
    /**
     * Copied into page flow scope by sendEmail before the notification document is built.
     */
    private final String notificationName = "HRA_MONITOR_MISSING_DOCUMENTS";
    private int intZero = 0;
    /**
     * Holds the text form of intZero, which nothing in this class changes, so it reads "0".
     */
    private String countZero = Integer.toString(intZero);
    private Date periodFromDate;
    private Date periodToDate;
    /**
     * These three constants move the period end date to the last second of its day in
     * launchDocCreatePopup.
     */
    private static final int HOUR_OF_DAY_23 = 23;
    private static final int MINUTE_59 = 59;
    private static final int SECOND_59 = 59;
    
    /**
     * Set to true by launchDocCreatePopup when more than one row is selected; only the setter sets
     * it back to false.
     */
    private boolean multipleDocsSelected;
    RichPopup confirmationPopup;
    private ApplicationsTableComponent appTable;
    
    /**
     * setCountOfMissingDocuments method runs the query and then shows the count of missing documents.
     */
    public void setCountOfMissingDocuments(QueryEvent queryEvent) {
        // Both log lines are guarded by the level check, so the string is only built when FINER
        // logging is on.
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getCountOfMissingDocuments method", AppsLogger.FINER);
        
        // The QueryEvent is passed on to the search binding's processQuery, with the event's
        // runtime class as the parameter type; the count is fetched only after this call returns.
        ADFUtil.invokeEL("#{bindings.findByMonitorMissingDocumentsVOCriteriaQuery.processQuery}",
                         new Class[] { queryEvent.getClass() }, new Object[] { queryEvent });
        // get the total
        Long rowCount = (Long)PerformanceUIUtil.invokeEL("#{bindings.getTotalMissedCnt.execute}");
        
        // Set the value on to the RichOutputText display
        UIComponent source = queryEvent.getComponent();
        // The label is found by walking up the component tree from the query component to the id
        // totalMissedCnt, not through the missingCount field.
        RichOutputText totalsLabel =
            (RichOutputText)PerformanceUIUtil.findComponentRecurseUp(source, "totalMissedCnt");
        // A null count is shown as 0.
        totalsLabel.setValue(rowCount == null ? 0 : rowCount);
        // Clearing the selection after a new search makes iscreateBtnDisabled and
        // isemailNotifBtnDisabled return true until the user selects again.
        if (findByQueryResultTable != null && findByQueryResultTable.getSelectedRowKeys().size() > 0) {
            findByQueryResultTable.getSelectedRowKeys().removeAll();
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving setCountOfMissingDocuments method", AppsLogger.FINER);
    }
    
    /**
     * generatePerfDocs_action method reads the worker name and job of the first selected row
     * in the Monitor Missing Documents table and then opens the popup.
     */
    public void generatePerfDocs_action() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering generatePerfDocs_action method", AppsLogger.FINER);
        
        // Only the first selected key is read; with no selection the cached worker fields keep
        // their previous values and the popup below still opens.
        Iterator iter = getMonitorMissingDocumentsTable().getSelectedRowKeys().iterator();
        if (iter.hasNext()) {
            List selectedObject = (List)iter.next();
            // Making the key current is what lets getRowData return that row's node binding.
            getMonitorMissingDocumentsTable().setRowKey(selectedObject);
            JUCtrlHierNodeBinding valBinding =
                (JUCtrlHierNodeBinding)getMonitorMissingDocumentsTable().getRowData();
            row = valBinding.getRow();
            // The attributes are cast directly, so they must hold a String and a Long (or null) or
            // a ClassCastException is thrown.
            workerName = (String)row.getAttribute("FullName");
            jobId = (Long)row.getAttribute("JobId");
        }
        PatternsPublicUtil.invokePopup(getMonitorMissingDocumentsPopup(),
                                       null);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving generatePerfDocs_action method", AppsLogger.FINER);
    }
    
    /**
     * Returns the field itself, so callers share this map with the bean.
     */
    public Map getWorkerId() {
        return WorkerId;
    }
    
    /*
     * Stores the selected dates and template in page flow scope and fetches the document name.
     */
    public void seedPerfDocumentName(ValueChangeEvent event) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering seedPerfDocumentName value change listener method", AppsLogger.FINER);
        
        // The date components are expected to hold java.sql.Date values or null; any other value
        // type fails the cast.
        java.sql.Date startDt = (java.sql.Date)startDate.getValue();
        PerformanceUIUtil.setEL("#{pageFlowScope.startDate}", startDt);
        java.sql.Date endDt = (java.sql.Date)endDate.getValue();
        PerformanceUIUtil.setEL("#{pageFlowScope.endDate}", endDt);
        // The template choice value is read as a java.lang.Number.
        Number templateDefnId = (Number)templateDefn.getValue();
        PerformanceUIUtil.setEL("#{pageFlowScope.templateDefinition}", templateDefnId);
        
        // The method expression is built by hand against the current EL context, declaring a
        // String return and no parameters.
        FacesContext amfacesContext = FacesContext.getCurrentInstance();
        ExpressionFactory expressionFactory = amfacesContext.getApplication().getExpressionFactory();
        MethodExpression mExpression =
            expressionFactory.createMethodExpression(amfacesContext.getELContext(), "#{bindings.fetchDocumentName.execute}",
                                                     String.class, new Class[] {});
        // Invoked with null arguments; the returned name, possibly null, goes to
        // pageFlowScope.someValue.
        String docName = (String)mExpression.invoke(amfacesContext.getELContext(), null);
        PerformanceUIUtil.setEL("#{pageFlowScope.someValue}", docName);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving seedPerfDocumentName value change listener method", AppsLogger.FINER);
    }
    
    public void setMonitorMissingDocumentsPopup(RichPopup MonitorMissingDocumentsPopup) {
        this.MonitorMissingDocumentsPopup = MonitorMissingDocumentsPopup;
    }
    
    public RichPopup getMonitorMissingDocumentsPopup() {
        return MonitorMissingDocumentsPopup;
    }
    
    /**
     * Stores the given popup as the email confirmation popup, whatever the parameter is called.
     */
    public void setEMailConfirmationPopup(RichPopup MonitorMissingDocumentsPopup) {
        this.EMailConfirmationPopup = MonitorMissingDocumentsPopup;
    }
    
    public RichPopup getEMailConfirmationPopup() {
        return EMailConfirmationPopup;
    }
    
    public void setMonitorMissingDocumentsTable(RichTable MonitorMissingDocumentsTable) {
        this.MonitorMissingDocumentsTable = MonitorMissingDocumentsTable;
    }
    
    public RichTable getMonitorMissingDocumentsTable() {
        return MonitorMissingDocumentsTable;
    }
    
    public void setTemplateDefn(RichSelectOneChoice templateDefn) {
        this.templateDefn = templateDefn;
    }
    
    public RichSelectOneChoice getTemplateDefn() {
        return templateDefn;
    }
    
    public void setStartDate(RichInputDate startDate) {
        this.startDate = startDate;
    }
    
    public RichInputDate getStartDate() {
        return startDate;
    }
    
    public void setEndDate(RichInputDate endDate) {
        this.endDate = endDate;
    }
    
    public RichInputDate getEndDate() {
        return endDate;
    }
    
    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }
    
    public String getWorkerName() {
        return workerName;
    }
    
    public void setJobId(Long jobId) {
        this.jobId = jobId;
    }
    
    public Long getJobId() {
        return jobId;
    }
    
    public void setRow(Row row) {
        this.row = row;
    }
    
    public Row getRow() {
        return row;
    }
    
    
    public void setEditedMessage(RichTextEditor editedMessage) {
        this.editedMessage = editedMessage;
    }

    public RichTextEditor getEditedMessage() {
        return editedMessage;
    }

    /**
     * sendEmail method is called on click of the button to raise the email notification.
     */
    public void sendEmail(ActionEvent event) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Entering sendEmail action listener method", AppsLogger.FINER);
        // Reloads the default subject and text from the bundle, so a subject set earlier through
        // setEmailSubject is replaced before it is copied to page flow scope.
        setInitValue(null);
        
        // The transaction manager wins when present: with ManagerId 10 and txnManagerId 20, mid
        // becomes 20; with txnManagerId null it stays 10.
        Long mid = (Long)PerformanceUIUtil.evaluateEL("#{bindings.ManagerId.inputValue}");
        Long mid3 = (Long)PerformanceUIUtil.evaluateEL("#{bindings.txnManagerId.inputValue}");
        String customaryName = (String)PerformanceUIUtil.evaluateEL("#{bindings.CustomaryName.inputValue}");
        
        if (mid3 != null) {
            mid = mid3;
        }
        Long wid = (Long)PerformanceUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}");
        // Person id of the signed-in user, sent along as hrId.
        Long hrId = HcmSessionUtil.getUserPersonId();

        Object content = PerformanceUIUtil.evaluateEL("#{pageFlowScope.emailContent}");
        RichTextEditor messageEditor = getEditedMessage();
        // Text stored by getEmailContent takes precedence; only when none was stored is the
        // editor's current value used.
        String editedEmailBody =
            content != null ? (String)content : (String)messageEditor.getValue();
        

        // Cleared here so a later send does not reuse this text.
        PerformanceUIUtil.setEL("#{pageFlowScope.emailContent}", null);
        // These values are put into page flow scope before the build operation below is invoked;
        // the same event name and namespace are passed to raiseEvent.
        PerformanceUIUtil.setEL("#{pageFlowScope.eventName}", "PerformanceFyiNotification");
        PerformanceUIUtil.setEL("#{pageFlowScope.eventNameSpace}", "http://xmlns.oracle.com/apps/hcm/performance/documents/HcmPerformanceDocsFyiNotificationsComposite");
        PerformanceUIUtil.setEL("#{pageFlowScope.mid}", mid);
        PerformanceUIUtil.setEL("#{pageFlowScope.wid}", wid);
        PerformanceUIUtil.setEL("#{pageFlowScope.emailSubject}", emailSubject);
        PerformanceUIUtil.setEL("#{pageFlowScope.editedEmailBody}", editedEmailBody);
        PerformanceUIUtil.setEL("#{pageFlowScope.notificationName}", notificationName);
        PerformanceUIUtil.setEL("#{pageFlowScope.hrId}",hrId);
        PerformanceUIUtil.setEL("#{pageFlowScope.customaryName}",customaryName);

        XMLDocument emailXmlDoc = null;
        // A null result means no event is raised and the error message is shown.
        emailXmlDoc =
(XMLDocument)PerformanceUIUtil.invokeEL("#{bindings.buildEmailNotificationDocument.execute}");
        TalentNotifications tn = new TalentNotifications();
        String docMessage = null;
        // Get the locale
        Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
        ResourceBundle bundle;
        bundle =
                BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                        locale);
        try {
            // No event is raised when the document could not be built. The error message is
            // shown in that case.
            if (emailXmlDoc != null) {
                tn.raiseEvent("PerformanceFyiNotification", "http://xmlns.oracle.com/apps/hcm/performance/documents/HcmPerformanceDocsFyiNotificationsComposite",
                              emailXmlDoc);
                docMessage = bundle.getString("HRA_DOCS_EMAIL_SUCCESS");
            } else {
                docMessage = bundle.getString("HRA_DOCS_EMAIL_ERROR");
            }
        } catch (Exception ex1) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE))
                AppsLogger.write(this,
                                 "Exception in sendEmail method: " + ex1.getMessage(),
                                 AppsLogger.SEVERE);
            docMessage = bundle.getString("HRA_DOCS_EMAIL_ERROR");
        }
        // Both outcomes end in the same popup, which shows whichever message was chosen.
        PerformanceUIUtil.setEL("#{pageFlowScope.message}", docMessage);
        PatternsPublicUtil.invokePopup(getEMailConfirmationPopup(), null);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving sendEmail action listener method", AppsLogger.FINER);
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
      * Used as the popup fetch listener and also called directly by sendEmail with a null event,
      * which is never read.
      */
     public void setInitValue(PopupFetchEvent event) {
    Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
    ResourceBundle bundle;
    bundle =
    BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);
    // Each call overwrites both email fields with the bundle defaults.
    emailText = bundle.getString("OText.Thisisareminderthatyouhavenotnotyetcreat");
    emailSubject = bundle.getString("OText.MissingPerformanceDocument");
    

    String pd  = (String)PerformanceUIUtil.evaluateEL("#{bindings.CustomaryName.inputValue}");
    // Appends the customary name after a dash: subject "S" and name "Ann" give "S - Ann"; a null
    // name yields "S - null" through string concatenation.
    emailSubject = emailSubject + " - " + pd;
    }

    
    /**
     * Called after documents are created; it hides the confirmation popup if one is bound before
     * refreshing.
     */
    private void refreshSearchResults() {
        if (getConfirmationPopup() != null) {
            confirmationPopup.hide();
        }
        AdfFacesContext adfctx2 = AdfFacesContext.getCurrentInstance();
        DCBindingContainer bindings2 =
            (DCBindingContainer)getBindings();
        // The iterator name must match the page definition; findIteratorBinding is dereferenced
        // without a null check.
        DCIteratorBinding iter = bindings2.findIteratorBinding("MonitorMissingDocumentsVOIterator");
        ViewObject vo = iter.getViewObject();
        // Clearing the cache and re-executing both the view object and the iterator re-fetches the
        // rows from the database instead of serving cached ones.
        vo.clearCache();
        vo.executeQuery();
        iter.executeQuery();
        // The applications table is added as a partial target so it is redrawn in this response.
        adfctx2.addPartialTarget(getAppTable());
        
        //refresh the count
        Long rowCount =
            (Long)PerformanceUIUtil.invokeEL("#{bindings.getTotalMissedCnt.execute}");
        RichOutputText missingLineText = getMissingCount();
        missingLineText.setValue(rowCount == null ? 0 : rowCount);
        adfctx2.addPartialTarget(missingLineText);
        
        // clear the selection of the table
        if (findByQueryResultTable != null &&
            findByQueryResultTable.getSelectedRowKeys().size() > 0) {
            findByQueryResultTable.getSelectedRowKeys().removeAll();
        }
    }
    
    /**
     * Evaluates #{bindings} only on the first call; later calls return the cached container.
     */
    public BindingContainer getBindings() {
        if (bindings == null) {
            FacesContext fc = FacesContext.getCurrentInstance();
            bindings =
fc.getApplication().evaluateExpressionGet(fc, "#{bindings}", BindingContainer.class);
        }
        return bindings;
    }
    
    public void setFindByQueryResultTable(RichTable findByQueryResultTable) {
        this.findByQueryResultTable = findByQueryResultTable;
    }
    
    public RichTable getFindByQueryResultTable() {
        return findByQueryResultTable;
    }
    
    public void setMissingCount(RichOutputText missingCount) {
        this.missingCount = missingCount;
    }
    
    public RichOutputText getMissingCount() {
        return missingCount;
    }
    
    /**
     * Recomputes the text from intZero, so the result is always "0".
     */
    public void setCountZero() {
        countZero = Integer.toString(intZero);
    }
    
    public String getCountZero() {
        return countZero;
    }
    
    public void setDocCreateMgrLov(RichInputListOfValues docCreateMgrLov) {
        this.docCreateMgrLov = docCreateMgrLov;
    }
    
    public RichInputListOfValues getDocCreateMgrLov() {
        return docCreateMgrLov;
    }
    
    public void setSendEmailMgrLov(RichInputListOfValues sendEmailMgrLov) {
        this.sendEmailMgrLov = sendEmailMgrLov;
    }
    
    public RichInputListOfValues getSendEmailMgrLov() {
        return sendEmailMgrLov;
    }
    
    public RichPopup getDocumentCreatePopup() {
        return documentCreatePopup;
    }
    
    public void setDocumentCreatePopup(RichPopup documentCreatePopup) {
        this.documentCreatePopup = documentCreatePopup;
    }
    
    public RichPopup getSendEmailPopup() {
        return sendEmailPopup;
    }
    
    public void setSendEmailPopup(RichPopup sendEmailPopup) {
        this.sendEmailPopup = sendEmailPopup;
    }
    
    /**
     * launchDocCreatePopup method is called on click of the create button.
     */
    public void launchDocCreatePopup(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering launchDocCreatePopup method", AppsLogger.FINER);
        }
        
        // Check for multiple selection

        if (findByQueryResultTable != null) {
            // The number of selected rows picks the branch: exactly one loads that worker's
            // manager, more than one checks that all rows share a template period, and zero goes
            // straight to the dates.
            int numOfRecords =
                findByQueryResultTable.getSelectedRowKeys().getSize(); // gets number of rows selected
            if (numOfRecords == 1) {
                Iterator iter = findByQueryResultTable.getSelectedRowKeys().iterator();
                Object selectedObject = null;
                JUCtrlHierNodeBinding valBinding = null;
                Row rowVar = null;
                Long workerId = null;
                Long assignmentId = null;
                // With one key selected this loop runs once, leaving that row's worker and
                // assignment ids.
                while (iter.hasNext()) {
                    selectedObject =
                            iter.next(); // a rowKey of the table is returned, iterates through the array of rows which are selected
                    findByQueryResultTable.setRowKey(selectedObject); // sets the row specified by the rowKey parameter as the current row
                    valBinding =
                            (JUCtrlHierNodeBinding)findByQueryResultTable.getRowData();
                    rowVar = valBinding.getRow(); // gets the current row
                    workerId = (Long)rowVar.getAttribute("WorkerId");
                    assignmentId = (Long)rowVar.getAttribute("AssignmentId1");
                }
                // The operation returns the manager view object, which is filtered by worker and
                // assignment and queried again.
                TalentViewObjectImpl vo =
                    (TalentViewObjectImpl)PerformanceUIUtil.invokeEL("#{bindings.getWorkersManager.execute}");
                vo.setApplyViewCriteriaName("fndByWorkersmanagerVOCriteria", false);
                // Positional where-clause parameters are cleared before the named bind values are
                // set.
                vo.setWhereClauseParams(null);
                vo.setNamedWhereClauseParam("pWorkerId", workerId);
                vo.setNamedWhereClauseParam("pAssignmentId", assignmentId);
                vo.executeQuery();
                TalentViewRowImpl workersmanagerRowImpl= null;
                // When the query finds a manager, the first row is made current; otherwise the
                // current row is left as it was.
                if(vo.hasNext()) {
                    workersmanagerRowImpl= (TalentViewRowImpl)vo.first();
                    vo.setCurrentRow(workersmanagerRowImpl);
                }
            } else if (numOfRecords > 1) {
                // The flag is set before the period check, so it stays true even when the error
                // popup is shown.
                multipleDocsSelected = true;
                Iterator iter = findByQueryResultTable.getSelectedRowKeys().iterator();
                Object selectedObject = null;
                JUCtrlHierNodeBinding valBinding = null;
                Row rowVar = null;
                Long tmplPeriodId = null;

                while (iter.hasNext()) {
                    selectedObject = iter.next();
                    findByQueryResultTable.setRowKey(selectedObject);
                    valBinding = (JUCtrlHierNodeBinding)findByQueryResultTable.getRowData();
                    rowVar = valBinding.getRow();
                    // The first non-null TmplPeriodId becomes the reference: for periods 10, 10,
                    // 12 the third row differs, the error popup opens and the method returns
                    // without opening the create popup.
                    if (tmplPeriodId == null)
                        tmplPeriodId = (Long)rowVar.getAttribute("TmplPeriodId");
                    else {
                        if (tmplPeriodId != null &&
                            !tmplPeriodId.equals((Long)rowVar.getAttribute("TmplPeriodId"))) {
                            PatternsPublicUtil.invokePopup(errorPopup, null);//raise an error
                            return;
                        }
                    }
                }
            }
        }

        // Both period dates come from the current binding row, not from the selected table rows.
        Date templateFromDate =
            (java.sql.Date)PerformanceUIUtil.evaluateEL("#{bindings.PeriodFromDate.inputValue}");
        Date templateToDate =
            (java.sql.Date)PerformanceUIUtil.evaluateEL("#{bindings.PeriodToDate.inputValue}");
        // Midnight of the end day becomes 23:59:59 of that same day in the JVM's default time zone
        // before it is stored.
        if (templateToDate != null) {
            java.util.Calendar cal = Calendar.getInstance();
            cal.setTime(templateToDate);
            cal.set(Calendar.HOUR_OF_DAY, HOUR_OF_DAY_23);
            cal.set(Calendar.MINUTE, MINUTE_59);
            cal.set(Calendar.SECOND, SECOND_59);
            templateToDate = cal.getTime();
            setPeriodToDate(templateToDate);
        }
        // A null date leaves the stored field at its previous value.
        if (templateFromDate != null) {
            setPeriodFromDate(templateFromDate);
        }
        PatternsPublicUtil.invokePopup(getDocumentCreatePopup(), null);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving launchDocCreatePopup method", AppsLogger.FINER);
        }
    }
    
    /**
     * generateMultiplePerfDocuments method is called when the user create multiple documents on the findByQueryResultTable
     */
    public void generateMultiplePerfDocuments(ActionEvent event) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering generateMultiplePerfDocuments method of MonitorMissingDocumentsBean",
                             AppsLogger.FINER);
        }
        
        // The results table must be bound here, because it is dereferenced without a null check.
        Iterator iter = findByQueryResultTable.getSelectedRowKeys().iterator();
        Object selectedObject = null;
        JUCtrlHierNodeBinding valBinding = null;
        Row rowVar = null;
        Long managerId = null;
        Long managerAssignmentId = null;
        // The selection size decides below whether the manager override from the transaction
        // bindings applies.
        int totalRows = findByQueryResultTable.getSelectedRowKeys().getSize();
        ArrayList<HashMap> selectedDocsList = new ArrayList<HashMap>();
        
        // These are the unadjusted binding dates, not the end-of-day value stored by
        // launchDocCreatePopup, and every row gets the same pair.
        java.sql.Date startDate =
            (java.sql.Date)PerformanceUIUtil.evaluateEL("#{bindings.PeriodFromDate.inputValue}");
        java.sql.Date endDate =
            (java.sql.Date)PerformanceUIUtil.evaluateEL("#{bindings.PeriodToDate.inputValue}");
        
        HashMap m = null;
        while (iter.hasNext()) {
            selectedObject = iter.next();
            findByQueryResultTable.setRowKey(selectedObject);
            valBinding = (JUCtrlHierNodeBinding)findByQueryResultTable.getRowData();
            rowVar = valBinding.getRow();
            managerId = (Long)rowVar.getAttribute("ManagerId");
            managerAssignmentId = (Long)rowVar.getAttribute("ManagerAssignmentId");
            
            // Only a single-row create takes the manager chosen in the popup: each transaction
            // value, when non-null, replaces the row's own manager or manager assignment.
            if (totalRows == 1) {
                managerId =
                        PerformanceUIUtil.evaluateEL("#{bindings.txnManagerId.inputValue}") == null ?
                        managerId : (Long)PerformanceUIUtil.evaluateEL("#{bindings.txnManagerId.inputValue}");
                managerAssignmentId =
                        PerformanceUIUtil.evaluateEL("#{bindings.txnManagerAssignmentId.inputValue}") ==
                        null ?
                        managerAssignmentId : (Long)PerformanceUIUtil.evaluateEL("#{bindings.txnManagerAssignmentId.inputValue}");
            }

            // Each selected row adds one map; the keys used here are the names the operation
            // receives inside selectedDocsList.
            m = new HashMap();
            m.put("WorkerId", rowVar.getAttribute("WorkerId"));
            m.put("AssignmentId", rowVar.getAttribute("AssignmentId1"));
            m.put("TmplPeriodId", rowVar.getAttribute("TmplPeriodId"));
            m.put("NominalFromDate", startDate);
            m.put("NominalToDate", endDate);
            m.put("Language", rowVar.getAttribute("Language"));
            m.put("ManagerId", managerId);
            m.put("TemplateDefnId", rowVar.getAttribute("TemplateDefnId"));
            m.put("ManagerAssignmentId", managerAssignmentId);
            selectedDocsList.add(m);
        }
        
        OperationBinding operationBinding = getBindings().getOperationBinding("generateMultiplePerfDocuments");
        operationBinding.getParamsMap().put("selectedDocsList", selectedDocsList);
        
        // If execute returns null, no message is set, the popup stays open and the results are not
        // refreshed.
        if (operationBinding.execute() != null) {
            // The result is unboxed as an Integer: -1 selects the create error message, and 0 or 3
            // select the confirmation text.
            int generatedDoc = (Integer)operationBinding.getResult();
            String docMessage = null;
            Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
            ResourceBundle bundle;
            bundle =
                    BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                            locale);
            if (generatedDoc < 0) {
                docMessage = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_CREATE_INV_ERR");
            } else if (generatedDoc >= 0) {
                docMessage = bundle.getString("HRA_DOCS_PD_CREATE_CONF");
            }
            PerformanceUIUtil.setEL("#{pageFlowScope.message}", docMessage);
            // The create popup is hidden and the results refreshed before the confirmation popup
            // opens.
            if (getDocumentCreatePopup() != null) {
                documentCreatePopup.hide();
            }
            refreshSearchResults();
            if (docMessage != null) {
                PatternsPublicUtil.invokePopup(getConfirmationPopup(), null);
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving generateMultiplePerfDocuments method of MonitorMissingDocumentsBean",
                             AppsLogger.FINER);
        }
    }
    
    /**
     * iscreateBtnDisabled - Checks the status of the create button on the Find by Query result table.
     * @return disabled - boolean
     */
    public boolean iscreateBtnDisabled() {
        // Enabled for any selection of one or more rows: 0 selected rows give true, while 1 or 3
        // give false.
        boolean disabled = false;
        if (findByQueryResultTable == null) {
            return true;
        }
        RowKeySet selectedRowKeys = findByQueryResultTable.getSelectedRowKeys();
        if (selectedRowKeys == null || selectedRowKeys.getSize() < 1) {
            disabled = true;
        }
        return disabled;
    }
    
    /**
     * isemailNotifBtnDisabled - Checks the status of the email notification button on the Find by Query result table.
     * @return disabled - boolean
     */
    public boolean isemailNotifBtnDisabled() {
        // Enabled only for exactly one selected row: 0 or 2 selected rows give true.
        boolean disabled = true;
        if (findByQueryResultTable == null) {
            return true;
        }
        RowKeySet selectedRowKeys = findByQueryResultTable.getSelectedRowKeys();
        if (selectedRowKeys != null && selectedRowKeys.getSize() == 1) {
            disabled = false;
        }
        return disabled;
    }
    
    /**
     * launchSendEmailPopup method is called on click of the send email button.
     */
    public void launchSendEmailPopup(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering launchSendEmailPopup method", AppsLogger.FINER);
        }
        // Worker and assignment are read from the current binding row rather than from the table
        // selection.
        Long workerId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}");
        Long assignmentId =
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.AssignmentId1.inputValue}");
        TalentViewObjectImpl vo =
            (TalentViewObjectImpl)PerformanceUIUtil.invokeEL("#{bindings.getWorkersManager.execute}");
        // Same manager lookup as the single-row branch of launchDocCreatePopup, so the email popup
        // opens with that worker's manager row made current.
        vo.setApplyViewCriteriaName("fndByWorkersmanagerVOCriteria", false);
        vo.setWhereClauseParams(null);
        vo.setNamedWhereClauseParam("pWorkerId", workerId);
        vo.setNamedWhereClauseParam("pAssignmentId", assignmentId);
        vo.executeQuery();
        TalentViewRowImpl workersmanagerRowImpl= null;
        if(vo.hasNext()) {
            workersmanagerRowImpl= (TalentViewRowImpl)vo.first();
            vo.setCurrentRow(workersmanagerRowImpl);
        }
        PatternsPublicUtil.invokePopup(getSendEmailPopup(), null);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving launchSendEmailPopup method", AppsLogger.FINER);
        }
    }
    
    /**
     * getEmailContent method is called on send email popup. Obtains the value changed content from the editor.
     */
    public void getEmailContent(ValueChangeEvent valueChangeEvent) {
        // A null new value clears the stored text, so sendEmail falls back to the editor's own
        // value.
        String content =
            valueChangeEvent.getNewValue() != null ? (String)valueChangeEvent.getNewValue() : null;
        PerformanceUIUtil.setEL("#{pageFlowScope.emailContent}", content);
    }
    
    public void setPeriodFromDate(Date periodFromDate) {
        this.periodFromDate = periodFromDate;
    }

    public Date getPeriodFromDate() {
        return periodFromDate;
    }

    public void setPeriodToDate(Date periodToDate) {
        this.periodToDate = periodToDate;
    }

    public Date getPeriodToDate() {
        return periodToDate;
    }
    
    /**
     * The message is looked up again on every call.
     */
    public String getdiffDocsErrorMsg() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_MASS_PD_CREATE_ERR");
    }
    
    public void setErrorPopup(RichPopup errorPopup) {
        this.errorPopup = errorPopup;
    }

    public RichPopup getErrorPopup() {
        return errorPopup;
    }

    public void setMultipleDocsSelected(boolean multipleDocsSelected) {
        this.multipleDocsSelected = multipleDocsSelected;
    }

    public boolean isMultipleDocsSelected() {
        return multipleDocsSelected;
    }
    
    public void setConfirmationPopup(RichPopup confirmationPopup) {
        this.confirmationPopup = confirmationPopup;
    }

    public RichPopup getConfirmationPopup() {
        return confirmationPopup;
    }
    
    public void setAppTable(ApplicationsTableComponent appTable) {
        this.appTable = appTable;
    }

    public ApplicationsTableComponent getAppTable() {
        return appTable;
    }
    
    /**
     * setCountOfMissingDocumentsOnDisclose method is invoked on disclosure of the panel.
     * After a reset of the search, the count of results is set to zero.
     */
    public void setCountOfMissingDocumentsOnDisclose(DisclosureEvent disclosureEvent) {
        // The count is zeroed only when the panel expands and the last stored operation is RESET
        // in any letter case; a null operation makes equalsIgnoreCase false, so nothing changes.
        AdfFacesContext adfctx2 = AdfFacesContext.getCurrentInstance();
        if (disclosureEvent.isExpanded() && "RESET".equalsIgnoreCase(getQueryOperation())) {          
            long rowCount = 0;
            RichOutputText missingLineText = getMissingCount();
            missingLineText.setValue(rowCount);
            adfctx2.addPartialTarget(missingLineText);            
        }
    }

    /**
     * Initializing query and setting value to queryOperation
     * to know the operation triggered like RESET or SEARCH.
     * @param queryOperationEvent
     */
    public void executeQueryOperation(QueryOperationEvent queryOperationEvent) {
        // The event is passed on to the search binding's processQueryOperation before the
        // operation name is recorded.
        ADFUtil.invokeEL("#{bindings.findByMonitorMissingDocumentsVOCriteriaQuery.processQueryOperation}",
                         new Class[] { queryOperationEvent.getClass() },
                         new Object[] { queryOperationEvent });
        
        // Stores the enum constant's name, such as "RESET" or "SEARCH", for the disclosure
        // listener to compare later.
        setQueryOperation(queryOperationEvent.getOperation().name());
    }


    /**
     * The last query operation is kept in the user's page flow scope, so the disclosure listener
     * of a later request sees the last RESET or SEARCH of this user only.
     */
    public void setQueryOperation(String queryOperation) {
        PerformanceUIUtil.setEL("#{pageFlowScope.queryOperation}", queryOperation);
    }


    /**
     * Returns null until setQueryOperation has stored a value.
     */
    public String getQueryOperation() {
        return (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.queryOperation}");
    }

}
