/*
 * Backs the final feedback pages of a performance document: a manager's list of documents, the
 * feedback page itself, and its save, submit and comment-check actions. Actions reach the model
 * through page-definition bindings, EL expressions and two application modules, and pass state to
 * pages and later requests through pageFlowScope keys such as pEvaluationId, pInvokerRole and the
 * read-only flags. initFinalFeedbackFlow must run before the page renders, because the submit
 * rules in getIsSubmitButtonDisabled read the flags it sets. checkComments fills the comment
 * fields that the warning message getters read.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.ui.util.PerfUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.HeaderUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.javatools.resourcebundle.NamedMessageFormat;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class FinalFeedbackBean extends BaseEvaluationBean{

    private RichTable mgrFinalFeedbackTable;
    private RichPopup confirmPopup;
    /**
     * Held as a Boolean so that TRUE.equals(result) treats a null result from the submit binding
     * as failure instead of unboxing it.
     */
    private Boolean TRUE=true; 
    private RichPopup inEligiblePerfDocListSubmittedPopup;
    private RichRegion perfDocRegion;
    private RichCommandToolbarButton submitFinalFeedbackButton;
    private RichCommandImageLink saveFinalFeedbackButton;
    private RichPopup saveConfirmationPopup;
    private RichPopup saveAndCloseConfirmationPopup;
    /**
     * Returned by the getWorkerId override; the map is keyed by nothing that this class adds.
     */
    Map WorkerId=new HashMap();String requiredFlagString = "REQUIRED";
    String optionalWithWarningFlagString = "OPTIONAL_WITH_WARNING";
    String optionalNoWarningFlagString = "OPTIONAL_NO_WARNING";
    /**
     * Set by checkComments from the map the model returns; secName feeds the SECTION_NAME token of
     * both warning messages, so those messages show the section from the latest check and a null
     * section before any check.
     */
    String commentsError;
    String commentsWarning;
    String commentsNoWarning;
    String commentsComp;
    String secName;
    private RichPopup submitRequiredErrorWarning;
    private RichPopup submitFeedbackWarningPopup;
    private RichPopup finalFeedbackWarning;

    public FinalFeedbackBean() {
        super();
    }

    /**
     * Delegates to the base class close handling with the dialog event unchanged.
     */
    public void handleCloseEvent(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(this, "Entering handleCloseEvent method", AppsLogger.FINER); }
        super.handleCloseAction(dialogEvent);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(this, "Leaving handleCloseEvent method", AppsLogger.FINER); }
    }
    
    /**
     * Runs the saveFeedback binding before Commit so that the edited feedback is part of the
     * committed transaction, then updates the save timestamp and shows the confirmation popup.
     */
    public void handleSaveEvent(ActionEvent actionEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(this, "Entering handleSaveEvent method", AppsLogger.FINER); }        
        PerformanceUIUtil.invokeEL("#{bindings.saveFeedback.execute}"); 
        PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
        refreshSaveTimestamp();        
        PatternsPublicUtil.invokePopup(getSaveConfirmationPopup(), null);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(this, "Leaving handleSaveEvent method", AppsLogger.FINER); }        
    }
    
    /**
     * Same save-and-commit order as handleSaveEvent, but without refreshing the save timestamp,
     * and it opens the save-and-close popup instead.
     */
    public void handleSaveAndCloseEvent(ActionEvent actionEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(this, "Entering handleSaveAndCloseEvent method", AppsLogger.FINER); }        
        PerformanceUIUtil.invokeEL("#{bindings.saveFeedback.execute}");
        PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
        PatternsPublicUtil.invokePopup(getSaveAndCloseConfirmationPopup(), null);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(this, "Leaving handleSaveAndCloseEvent method", AppsLogger.FINER); }        
    }
    
    /**
     * Executes the initManagerFinalFeedbackPerfDocListVO operation binding with whatever
     * parameters the page definition supplies; no values are passed from here.
     */
    public void loadManagerFinalFeedbackList()
    {   
        if (AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(this, "Entering loadManagerFinalFeedbackList in FinalFeedbackBean", AppsLogger.FINER); }
        PerformanceUIUtil.getBindingContainer().getOperationBinding("initManagerFinalFeedbackPerfDocListVO").execute();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(this, "Leaving loadManagerFinalFeedbackList in FinalFeedbackBean", AppsLogger.FINER); }
    }
    
    /**
     * Reads only the first key the selection iterator returns, so with several rows selected the
     * choice follows RowKeySet order. With no selection, pEvaluationId keeps its previous value.
     */
    public void selectMgrFinalFeedback(ActionEvent actionEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(this, "Entering  selectMgrFinalFeedback Action listener method in FinalFeedbackBean", AppsLogger.FINER); }
        RowKeySet selectedRowKeys = mgrFinalFeedbackTable.getSelectedRowKeys();
        Long perfDocId = null;
        Object selectedObject = null;
        Iterator<Object> iter = selectedRowKeys.iterator();
         if(iter.hasNext())
         {
            selectedObject = iter.next();  
            // setRowKey makes that key the table's current row, which getRowData then returns as a
            // tree node binding whose Row holds the EvaluationId.
            mgrFinalFeedbackTable.setRowKey(selectedObject);
            JUCtrlHierNodeBinding valBinding = (JUCtrlHierNodeBinding)mgrFinalFeedbackTable.getRowData();
            Row row = valBinding.getRow();
            perfDocId = (Long)row.getAttribute("EvaluationId");
            PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",perfDocId);  
         }  
        if (AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(this, "Leaving  selectMgrFinalFeedback Action listener method in FinalFeedbackBean", AppsLogger.FINER); }
    }
    
    /**
     * Prepares pageFlowScope for a final feedback page. It reads pEvaluationId and pInvokerRole,
     * asks the model for read-only state, worker and step names, sets role-specific flags, then
     * builds the title and document name from the header module.
     */
    public void initFinalFeedbackFlow()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(this, "Entering initFinalFeedbackFlow method", AppsLogger.FINER); }
        Long evaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        ConductEvaluationUIAMImpl conductEvaluationUIAM = (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        HashMap returnMap = (HashMap)conductEvaluationUIAM.initFinalFeedback(evaluationId, (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pInvokerRole}"));
        // Unboxing requires the returned map to hold a Boolean under pIsFeedbackReadOnly; a
        // missing key throws a NullPointerException.
        boolean isFeedbackReadOnly = (Boolean)returnMap.get("pIsFeedbackReadOnly");
        PerformanceUIUtil.setEL("#{pageFlowScope.pIsFeedbackReadOnly}",isFeedbackReadOnly);
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerName}",returnMap.get("pWorkerName"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pStepName}",returnMap.get("pStepName"));
        
        String invokerRole = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pInvokerRole}");
        // For a manager, employee feedback is always read-only and manager feedback follows the
        // model's flag; for a worker it is the reverse and manager feedback is hidden. Any other
        // role, such as HR, leaves these flags and the section type code unchanged.
        if("MANAGER".equals(invokerRole)) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pStepCode}","FF");
            PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyEmpFeedbackFlag}","TRUE");
            PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyMgrFeedbackFlag}", isFeedbackReadOnly);
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFeedbackFlag}","TRUE"); 
            PerformanceUIUtil.setEL("#{pageFlowScope.pSectionTypeCode}","MFF");
        } else if("WORKER".equals(invokerRole)) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pStepCode}","FF");
            PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyEmpFeedbackFlag}", isFeedbackReadOnly);
            PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyMgrFeedbackFlag}","TRUE");
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFeedbackFlag}","FALSE");
            PerformanceUIUtil.setEL("#{pageFlowScope.pSectionTypeCode}","WFF");
        } 

        HeaderUIAMImpl headerUIAM = (HeaderUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("HeaderUIAMDataControl").getApplicationModule();
        // initHeader must run first, because the getters below read the header values it loads for
        // this evaluation.
        headerUIAM.initHeader(evaluationId);
        StringBuilder title = new StringBuilder();
        // Example: worker name W, customary name "Annual Review" and evaluation name "Mid Year"
        // give "W: Annual Review - Mid Year"; with a null evaluation name the title ends after
        // "Annual Review".
        title.append(headerUIAM.getWorkerName())
             .append(": ")
             .append(headerUIAM.getCustomaryName());
        if(headerUIAM.getEvaluationName() != null)
        {
          title.append(" - ")
               .append(headerUIAM.getEvaluationName());
        }
    
        PerformanceUIUtil.setEL("#{pageFlowScope.pTitle}",title.toString());
        // Same text as the title without the worker-name prefix, so the example above gives
        // "Annual Review - Mid Year".
        StringBuilder documentName = new StringBuilder();
        documentName.append(headerUIAM.getCustomaryName());
        if(headerUIAM.getEvaluationName() != null)
        {
          documentName.append(" - ")
               .append(headerUIAM.getEvaluationName());
        }
        PerformanceUIUtil.setEL("#{pageFlowScope.pDocumentName}", documentName.toString());
        boolean showKudos = isShowKudosRegion();
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowKudosRegion}", showKudos);        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(this, "Leaving initFinalFeedbackFlow method", AppsLogger.FINER); }
    }
    
    /**
     * Opens one manager tab for each selected document whose manager step is READY or INPROG.
     * Documents in any other state are dropped silently, unless none qualify, in which case the
     * ineligible popup opens.
     */
    public void invokeEligibleFinalFeedbackPerfDocTab(ActionEvent actionEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(this, "Entering   getEligibleFinalFeedbackPerfDocList action listener method in FinalFeedbackBean", AppsLogger.FINER); }
        RowKeySet selectedRowKeys = mgrFinalFeedbackTable.getSelectedRowKeys();
        ArrayList eligiblePerfDocList = new ArrayList();
        Map eligibleFullNames = new HashMap();
        Map eligibleTmplPeriodIds = new HashMap();
        Object selectedObject = null;
        Iterator<Object> iter = selectedRowKeys.iterator();
         // Returns before touching pageFlowScope when nothing is selected, so eligiblePerfDocList
         // keeps any earlier value.
         if(selectedRowKeys.getSize() < 1)
         {
             return;
         }
         while(iter.hasNext())
         {
            selectedObject = iter.next();    
            mgrFinalFeedbackTable.setRowKey(selectedObject);
            JUCtrlHierNodeBinding valBinding = (JUCtrlHierNodeBinding)mgrFinalFeedbackTable.getRowData();
            Row row = valBinding.getRow();
            Long tmplPeriodId = (Long)row.getAttribute("TmplPeriodId");
            Long evaluationId = (Long)row.getAttribute("EvaluationId");
            String stepStatus = (String)row.getAttribute("MgrStepStatus");
            String FullName = (String)row.getAttribute("FullName");
            // The name and template period maps are keyed by EvaluationId, so a duplicate id would
            // overwrite its earlier entries while still appearing twice in the list.
            if("READY".equals(stepStatus) || "INPROG".equals(stepStatus))
            {
               eligiblePerfDocList.add(evaluationId);   
               eligibleFullNames.put(evaluationId, FullName);
               eligibleTmplPeriodIds.put(evaluationId, tmplPeriodId);
            }
            // These two page flow values are overwritten on every selected row, so after the loop
            // they hold the last row's template period and name. Each tab opened below sets them
            // again from its own row before its label is built.
            PerformanceUIUtil.setEL("#{pageFlowScope.pTemplatePeriodId}",tmplPeriodId); 
            PerformanceUIUtil.setEL("#{pageFlowScope.pFullName}",FullName);
         }
         // Stored even when empty, so pages reading eligiblePerfDocList see the result of this
         // selection.
         PerformanceUIUtil.setEL("#{pageFlowScope.eligiblePerfDocList}", eligiblePerfDocList);
         if(eligiblePerfDocList.isEmpty()) {
             PatternsPublicUtil.invokePopup(getInEligiblePerfDocListSubmittedPopup(), null);
         } else {
             Iterator<Object> perfDocIterator = eligiblePerfDocList.iterator(); 
             // pManagerId is taken from pageFlowScope through toString and parsed, so a missing
             // key throws a NullPointerException and a non-numeric value throws a
             // NumberFormatException before any tab opens.
             Long managerId = new Long(RequestContext.getCurrentInstance().getPageFlowScope().get("pManagerId").toString());
             while (perfDocIterator.hasNext()) {
                 Long evaluationId = (Long)perfDocIterator.next();
                 // pEvaluationId, pTemplatePeriodId and pFullName are set for this document before
                 // getTemplatePeriodShortName runs, and they are read back to build the label.
                 PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
                 PerformanceUIUtil.setEL("#{pageFlowScope.pTemplatePeriodId}",eligibleTmplPeriodIds.get(evaluationId));
                 PerformanceUIUtil.setEL("#{pageFlowScope.pFullName}",eligibleFullNames.get(evaluationId));
                 Long pTempTemplatePeriodId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTemplatePeriodId}");
                 String workerName = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFullName}");
                 String templatePeriodShortName = (String)PerformanceUIUtil.invokeEL("#{bindings.getTemplatePeriodShortName.execute}");
                 // Example: worker "W" and short name "FY Review" give the tab label "W: FY
                 // Review". NamedMessageFormat is given null arguments, so the text is formatted
                 // with no tokens filled.
                 String base = workerName + ": " + templatePeriodShortName;
                 String tabHeader=NamedMessageFormat.formatMsg(base,null);
                 FacesContext fc = FacesContext.getCurrentInstance();     
                 ELContext elc = fc.getELContext();
                 ExpressionFactory ef = fc.getApplication().getExpressionFactory(); 
                 // Resolves the openMainTask action binding through EL on each pass. Its parameter
                 // map is written again for each document before invoke, so each call carries only
                 // the current document's values.
                 ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class); 
                 JUCtrlActionBinding methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);
                 Map params = methodBinding.getParamsMap();
                 params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/FinalFeedbackFlow.xml#FinalFeedbackFlow");
                 
                 // Builds, for evaluation 101 and manager 7,
                 // "pEvaluationId=101;pInvokerRole=#{'MANAGER'};pParticipantPersonId=7". The role
                 // is always MANAGER here, whatever role opened the list.
                 String parameterList =
                     new StringBuilder().append("pEvaluationId=").append(evaluationId).append(";pInvokerRole=#{'").append("MANAGER").append("'};pParticipantPersonId=").append(managerId).toString();
                 params.put("parametersList", parameterList);
                 // keyList and reuseInstance tie the tab to pEvaluationId, so reopening the same
                 // document is meant to reuse its tab instead of adding another.
                 params.put("keyList", "pEvaluationId");
                 params.put("reuseInstance", "true"); 
                 params.put("label", tabHeader);
                 methodBinding.invoke();
             }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(this, "Leaving  getEligibleFinalFeedbackPerfDocList action listener method in FinalFeedbackBean", AppsLogger.FINER); }
    }        
    
    /**
     * Acts only when the dialog outcome is yes. The submitFinalFeedback binding must return
     * Boolean true before anything is committed, and every later step needs the first Commit to
     * report no errors.
     */
    public void submitFinalFeedback(DialogEvent dialogEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(this, "Entering  submitFinalFeedback Action listener method in FinalFeedbackBean", AppsLogger.FINER); }
        try {
        if(DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
            Boolean isExecutedSuccessfully = (Boolean)PerformanceUIUtil.getBindingContainer().getOperationBinding("submitFinalFeedback").execute();
            String invokerRole =  (String) RequestContext.getCurrentInstance().getPageFlowScope().get("pInvokerRole");
            if(TRUE.equals(isExecutedSuccessfully))
            {
                BindingContainer bindings = PerformanceUIUtil.getBindings();
                OperationBinding operationBinding = bindings.getOperationBinding("Commit");
                operationBinding.execute();
                if (operationBinding.getErrors().isEmpty())
                {
                    // After the first commit, checkAndTriggerApprovalTask runs for this evaluation
                    // and the same Commit binding executes again to store whatever that call
                    // changed.
                    checkAndTriggerApprovalTask(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}")); 
                    operationBinding.execute();
                    PerformanceUIUtil.setEL("#{pageFlowScope.pIsFeedbackReadOnly}", true);
                    // invokerRole is dereferenced directly, so pInvokerRole must be set; any role
                    // other than MANAGER marks the employee feedback read-only.
                    if(invokerRole.equals("MANAGER")) {
                         PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyMgrFeedbackFlag}", true);
                        } else {
                         PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyEmpFeedbackFlag}", true);
                    } 
                    RequestContext afContext = RequestContext.getCurrentInstance();
                    // The submit button is registered as a partial target so that its new disabled
                    // state is sent in this response; the save link is disabled without its own
                    // partial target.
                    afContext.addPartialTarget(getSubmitFinalFeedbackButton());             
                    getSubmitFinalFeedbackButton().setDisabled(true);
                    getSaveFinalFeedbackButton().setDisabled(true);
                    PatternsPublicUtil.invokePopup(getConfirmPopup(), null);
                    // Refreshes the document history region only on the success path, after the
                    // confirmation popup is queued.
                    refreshRegionalAreaPerfDocHistoryRegion();
                }
            }            
        }
        }
        catch(JboException e) {
            // Any JboException from the bindings rolls back pending model changes and is then
            // rethrown, so the caller still sees the error. Errors reported by Commit without an
            // exception take neither path.
            PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
            throw e;
        }
   
        if (AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(this, "Leaving  submitFinalFeedback Action listener method in FinalFeedbackBean", AppsLogger.FINER); }
    }
    
    /**
     * Handles the sign-and-submit event payload. It acts only when the payload's EvaluationId
     * equals the EvaluationId binding of the current document, so events for other documents are
     * ignored, and a null payload or id leaves everything unchanged.
     */
    public void handleSignatureEvent(HashMap pPayload) {
        if(pPayload != null) {
        //Getting PDS Id from sign and submit event.
            Long payloadEvaluationId = (Long)pPayload.get("EvaluationId");
            // Getting Current PDS Id from EVO VO.
            Long evaluationId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.attributeValue}");
            if(evaluationId != null && payloadEvaluationId != null) {
                // Comparing the PDS  Id's. Ignoring the event if payload PDS Id is not current PDS Id
                 if(evaluationId.compareTo(payloadEvaluationId) == 0) {
                     FacesContext fc = FacesContext.getCurrentInstance();
                     Application app = fc.getApplication();
                     // Changes go to the instance that EL resolves in backingBeanScope, which need
                     // not be the object receiving the event.
                     FinalFeedbackBean bean =
                         app.evaluateExpressionGet(fc, "#{backingBeanScope.FinalFeedbackBean}",
                                                                      FinalFeedbackBean.class);
                     // Unboxing requires the payload to hold a Boolean under
                     // DisableFinalFeedbackSubmitButton; a missing key throws a
                     // NullPointerException.
                     bean.getSubmitFinalFeedbackButton().setDisabled((Boolean)pPayload.get("DisableFinalFeedbackSubmitButton"));
                     // getDocumentRegion from the base class picks the taller header: 232px when
                     // true, 190px otherwise.
                     if(getDocumentRegion()) {
                         bean.setHeaderHeight("232px");
                     } else {
                         bean.setHeaderHeight("190px");
                     }
                 }
            }
       }
    }
   
    /**
     * Returns true only in four cases: HR; a manager whose feedback is read-only; a worker whose
     * feedback is read-only; a worker on a digitally signed document while
     * pDisableFinalFeedbackSubmitButton is false. All other cases return false. Example: a worker,
     * editable feedback, signature on and disable flag true gives false.
     */
    public Boolean getIsSubmitButtonDisabled() {
        Boolean isDisabled = false;
        String invokerRole = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pInvokerRole}");
        // Each toBoolean result is unboxed in the condition below, so these values must be
        // non-null.
        Boolean readOnlyMgrFeedback = PerfUtil.toBoolean("#{pageFlowScope.pReadOnlyMgrFeedbackFlag}");
        Boolean readOnlyEmpFeedback = PerfUtil.toBoolean("#{pageFlowScope.pReadOnlyEmpFeedbackFlag}");
        Boolean digitalSigFlag = PerfUtil.toBoolean("#{bindings.DigitalSignatureFlag.inputValue}");
        Boolean disableFFSubmitBtn = PerfUtil.toBoolean("#{pageFlowScope.pDisableFinalFeedbackSubmitButton}");
        if(("HR".equals(invokerRole)) || (("MANAGER".equals(invokerRole)) && (readOnlyMgrFeedback)) || ("WORKER".equals(invokerRole) && readOnlyEmpFeedback) || ("WORKER".equals(invokerRole) && digitalSigFlag && !disableFFSubmitBtn)){
                   isDisabled = Boolean.TRUE; 
                }
        else if (!digitalSigFlag)
                    isDisabled = Boolean.FALSE;
        return isDisabled;
    }
    public void setMgrFinalFeedbackTable(RichTable mgrFinalFeedbackTable) {
        this.mgrFinalFeedbackTable = mgrFinalFeedbackTable;
    }

    public RichTable getMgrFinalFeedbackTable() {
        return mgrFinalFeedbackTable;
    }


    /**
     * True when the table's selection has at least one key; a null key set or null iterator counts
     * as no selection.
     */
    public boolean getAnyRowSelected() {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) { AppsLogger.write(this, "Entering FinalFeedbackBean::getAnyRowSelected", AppsLogger.FINEST); }
 
        boolean selected = false;
        RowKeySet selectedRowKeys = getMgrFinalFeedbackTable().getSelectedRowKeys();

        if (selectedRowKeys != null) {
            Iterator<Object> iter = selectedRowKeys.iterator();
            if (iter != null) {
                if(iter.hasNext())
                {
                    selected=true;
                }
            }
                        
        }
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) { AppsLogger.write(this, "Leaving FinalFeedbackBean::getAnyRowSelected", AppsLogger.FINEST); }
 
        return selected;
        
    }

    /**
     * Returns the same map instance held by this bean, so callers that change it change the bean's
     * map.
     */
    @Override
    public Map getWorkerId() {
        return WorkerId;
    }

    public void setConfirmPopup(RichPopup confirmPopup) {
        this.confirmPopup = confirmPopup;
    }

    public RichPopup getConfirmPopup() {
        return confirmPopup;
    }


    public void setInEligiblePerfDocListSubmittedPopup(RichPopup inEligiblePerfDocListSubmittedPopup) {
        this.inEligiblePerfDocListSubmittedPopup = inEligiblePerfDocListSubmittedPopup;
    }

    public RichPopup getInEligiblePerfDocListSubmittedPopup() {
        return inEligiblePerfDocListSubmittedPopup;
    }

    public void setPerfDocRegion(RichRegion perfDocRegion) {
        this.perfDocRegion = perfDocRegion;
    }

    public RichRegion getPerfDocRegion() {
        return perfDocRegion;
    }

    public void setSubmitFinalFeedbackButton(RichCommandToolbarButton submitFinalFeedbackButton) {
        this.submitFinalFeedbackButton = submitFinalFeedbackButton;
    }

    public RichCommandToolbarButton getSubmitFinalFeedbackButton() {
        return submitFinalFeedbackButton;
    }

    public void setSaveFinalFeedbackButton(RichCommandImageLink saveFinalFeedbackButton) {
        this.saveFinalFeedbackButton = saveFinalFeedbackButton;
    }

    public RichCommandImageLink getSaveFinalFeedbackButton() {
        return saveFinalFeedbackButton;
    }

    public RichPopup getSaveConfirmationPopup() {
        return saveConfirmationPopup;
    }

    public void setSaveConfirmationPopup(RichPopup saveConfirmationPopup) {
        this.saveConfirmationPopup = saveConfirmationPopup;
    }


    /**
     * Looks up the HRA_DOCS_REC_FINAL_FEEDBAK message text through PerformanceUIUtil with no
     * tokens.
     */
    public String getsubmitFinalFeedbackWarnMsg() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_REC_FINAL_FEEDBAK");
    }
    
    public String getdocsSelNotAvailableWarnMsg() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_SEL_NOT_AVAILABLE");
    }
    
    /**
     * REQUIRED_DATA comes from the GenBundle key Header.Comments2 and SECTION_NAME from the last
     * checkComments call; read it after that call so the section name is filled.
     */
    public String getsubmitRequiredErrorWarnMessage() {
        Map<String, Object> pTokenMap = new HashMap<String, Object>();
        pTokenMap.put("REQUIRED_DATA",getTransText("Header.Comments2","GenBundle"));
        pTokenMap.put("SECTION_NAME",secName);
        return PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RTNGS_CMNTS_RQD_ERR",pTokenMap);
    }
    /**
     * Uses the same two token values as the required-error message but fills MISSING_DATA in the
     * warning message.
     */
    public String getsubmitFeedbackWarnMessage() {
        Map<String, Object> pTokenMap = new HashMap<String, Object>();
        pTokenMap.put("MISSING_DATA",getTransText("Header.Comments2","GenBundle"));
        pTokenMap.put("SECTION_NAME",secName);
        return PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RTNGS_CMNTS_MISS_WARN",pTokenMap);
    }

    public void setSaveAndCloseConfirmationPopup(RichPopup saveAndCloseConfirmationPopup) {
        this.saveAndCloseConfirmationPopup = saveAndCloseConfirmationPopup;
    }

    public RichPopup getSaveAndCloseConfirmationPopup() {
        return saveAndCloseConfirmationPopup;
    }

    public void setSubmitRequiredErrorWarning(RichPopup submitRequiredErrorWarning) {
        this.submitRequiredErrorWarning = submitRequiredErrorWarning;
    }

    public RichPopup getSubmitRequiredErrorWarning() {
        return submitRequiredErrorWarning;
    }

    public void setSubmitFeedbackWarningPopup(RichPopup submitFeedbackWarningPopup) {
        this.submitFeedbackWarningPopup = submitFeedbackWarningPopup;
    }

    public RichPopup getSubmitFeedbackWarningPopup() {
        return submitFeedbackWarningPopup;
    }

    /**
     * Asks the model whether final feedback comments are complete for this evaluation, participant
     * and role, stores the returned flags, and opens exactly one popup: required error first, then
     * missing-comment warning, else the final feedback warning. Returned values of "Y" and "N" are
     * compared exactly, so null or other values never raise an error or warning.
     */
    public void checkComments(ActionEvent actionEvent) {
       Long evaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
       Long personId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));
       String invokeRole = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pInvokerRole}");
       ConductEvaluationUIAMImpl conductEvaluationUIAM = (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
       HashMap returnMap = (HashMap)conductEvaluationUIAM.checkFinalFeedbackComplete(evaluationId,personId,invokeRole);
       commentsError = (String)returnMap.get("pCommentsError");
       commentsWarning = (String)returnMap.get("pCommentsWarning");
       commentsNoWarning = (String)returnMap.get("pCommentsNoWarning");
       commentsComp = (String)returnMap.get("pCommentsComp");
       secName = (String)returnMap.get("pSecName");
       boolean warningFlag = false;
       boolean errorFlag = false;
       // Example: error "N", warning "Y" and completion "N" open the warning popup; completion "Y"
       // always falls through to the final feedback warning, whatever the other flags are.
       if ("Y".equals(commentsError) && "N".equals(commentsComp)) {
            errorFlag = true;
        }
       if ((!errorFlag) && 
           ("Y".equals(commentsWarning) && "N".equals(commentsComp))) {
           warningFlag = true;
       }
       if (errorFlag) {
           PatternsPublicUtil.invokePopup(getSubmitRequiredErrorWarning(), null);
       }else if (warningFlag) {
           PatternsPublicUtil.invokePopup(getSubmitFeedbackWarningPopup(), null);
       }else {
          PatternsPublicUtil.invokePopup(getFinalFeedbackWarning(), null);           
       }
    }
    
    /**
     * Loads all three bundles for the view root's locale on every call and reads transId from the
     * one named; an unknown bundle name returns an empty string, and a key missing from the chosen
     * bundle throws a MissingResourceException from ResourceBundle.getString.
     */
    @Override
    public String getTransText(String transId, String BundleName) {
     String transText = "";
     Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
     ResourceBundle attrBundle =
         BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle",
                                 locale);
     ResourceBundle genBundle =
         BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                 locale);
     ResourceBundle commBundle =
         BundleFactory.getBundle("oracle.apps.common.acr.resource.ResourcesGenBundle",
                                 locale);
     if ("AttrBundle".equals(BundleName)) {
         transText = attrBundle.getString(transId);
     } else if ("GenBundle".equals(BundleName)) {
         transText = genBundle.getString(transId);
     } else if ("CommBundle".equals(BundleName)) {
         transText = commBundle.getString(transId);
     }
     return transText;
 }
 
    public void setFinalFeedbackWarning(RichPopup finalFeedbackWarning) {
        this.finalFeedbackWarning = finalFeedbackWarning;
    }

    public RichPopup getFinalFeedbackWarning() {
        return finalFeedbackWarning;
    }
}
