/*
 * Backs the manager pages for submitting worker performance documents for approval, tracking their
 * approval status and approving them, as a JSF managed bean over ADF bindings. Action and
 * value-change listeners read the selected rows of the submit or approve table and write ids and
 * flags into page flow scope. They then run named operation bindings from the binding container
 * captured at construction, and finish by opening popups, refreshing components as partial
 * targets, or opening main task tabs through the openMainTask action binding. Page flow scope is
 * the shared state: pStepCode marks the flow step, eligiblePerfDocList holds the READY documents
 * found in a selection, and pEvaluationId, pManagerId and pShowStatusCode are written before the
 * operations that follow them run. The component fields are filled by the page through the setters
 * and must be bound before any listener that uses them fires.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.OperationBinding;
import oracle.javatools.resourcebundle.NamedMessageFormat;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Holds the UI component bindings for two tables, seven popups and three buttons; the listeners
 * use the tables to read selections and use tables and buttons as partial-refresh targets.
 */
public class MgrSubmitTrackApproveBean {
    private RichTable submitPerfDocTable;
    /**
     * Resolved once, when the bean is created, and then used by every listener to look up
     * operation bindings by name.
     */
    private DCBindingContainer bindings = PerformanceUIUtil.getBindingContainer();
    private RichPopup perfDocListSubmittedPopup;
    private RichPopup workerPerfDocSubmittedPopup;
    /**
     * Used for a null-safe test: TRUE.equals(result) is false when an operation returns null, so a
     * null result counts as failure rather than throwing.
     */
    private final Boolean TRUE = Boolean.TRUE;
    private RichPopup inEligiblePerfDocListSubmittedPopup;
    private RichPopup submitPerfDocListWarningPopup;
    private RichCommandButton submitForApprovalButton;
    private RichCommandButton viewApprovalDetailsButton;
    private RichPopup inEligiblePerfDocListForApprovalPopup;
    private RichPopup inEligiblePerfDocListForTrackPopup;
    private RichTable approvePerfDocTable;
    private RichPopup perfDocApprovedPopup;
    private RichCommandToolbarButton approveButton;


    /**
     * No setup beyond the field initializers, which fetch the binding container when the bean is
     * instantiated.
     */
    public MgrSubmitTrackApproveBean() {
        super();
    }



    /**
     * Set by the page's component binding; getEligibleSubmitPerfDocList and trackApprovePerfDoc
     * read the selection from this table and move its current row key while doing so.
     */
    public void setSubmitPerfDocTable(RichTable submitPerfDocTable) {
        this.submitPerfDocTable = submitPerfDocTable;
    }

    public RichTable getSubmitPerfDocTable() {
        return submitPerfDocTable;
    }

    /**
     * Popup shown by submitPerfDocList after the batch submit operation returns true.
     */
    public void setPerfDocListSubmittedPopup(RichPopup perfDocListSubmittedPopup) {
        this.perfDocListSubmittedPopup = perfDocListSubmittedPopup;
    }

    public RichPopup getPerfDocListSubmittedPopup() {
        return perfDocListSubmittedPopup;
    }

    /**
     * Popup shown by submitWorkerPerfDoc after the single-document submit finishes with no binding
     * errors.
     */
    public void setWorkerPerfDocSubmittedPopup(RichPopup workerPerfDocSubmittedPopup) {
        this.workerPerfDocSubmittedPopup = workerPerfDocSubmittedPopup;
    }

    public RichPopup getWorkerPerfDocSubmittedPopup() {
        return workerPerfDocSubmittedPopup;
    }

    /**
     * Sets the value of the step code scope variable to "TRACK_APPROVAL_STATUS".
     */
    public void initTrackApprovalStatusFlow(){
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering initTrackApprovalStatusFlow method",
                             AppsLogger.FINER);
        // The step code stays in page flow scope for the rest of the flow, so a later call to
        // another init method overwrites it.
        PerformanceUIUtil.setEL("#{pageFlowScope.pStepCode}","TRACK_APPROVAL_STATUS");
        if (AppsLogger.isEnabled(AppsLogger.FINER))
                   AppsLogger.write(this,
                                    "Leaving initTrackApprovalStatusFlow method",
                                    AppsLogger.FINER);
    }
    
    /**
     * Sets the value of the step code scope variable to "SUBMIT_TRACK_PERFDOC".
     */
    public void initSubmitPerfDocFlow(){
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering initSubmitPerfDocFlow method",
                             AppsLogger.FINER);
        // Same key as the other init methods; whichever ran last decides the step code.
        PerformanceUIUtil.setEL("#{pageFlowScope.pStepCode}","SUBMIT_TRACK_PERFDOC"); 
        if (AppsLogger.isEnabled(AppsLogger.FINER))
                   AppsLogger.write(this,
                                    "Leaving initSubmitPerfDocFlow method",
                                    AppsLogger.FINER);
    }
    
    /**
     * Sets the value of the step code scope variable to "APPROVE_PERFDOC".
     */
    public void initApprovePerfDocFlow(){
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering initApprovePerfDocFlow method",
                             AppsLogger.FINER);
        // Marks the approve step with the same key used by the track and submit flows.
        PerformanceUIUtil.setEL("#{pageFlowScope.pStepCode}","APPROVE_PERFDOC"); 
        if (AppsLogger.isEnabled(AppsLogger.FINER))
                   AppsLogger.write(this,
                                    "Leaving initApprovePerfDocFlow method",
                                    AppsLogger.FINER);
        
    }
    /**
     * When at least one row is selected, assigns the evaluation ids of the selected
     * performance documents that are in Ready step status to the page flow scope
     * variable "eligiblePerfDocList". If none of the selected documents is eligible,
     * the ineligible popup is shown; otherwise a warning popup is shown so that the
     * user can confirm whether to continue.
     *
     * @param actionEvent
     */
    public void getEligibleSubmitPerfDocList(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, 
                             "Entering   getEligibleSubmitPerfDocList action listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);

        // With an empty selection the loop below is skipped and the later size check fails, so no
        // popup opens and page flow scope keeps whatever list it held before.
        RowKeySet selectedRowKeys=submitPerfDocTable.getSelectedRowKeys();
        ArrayList perfDocList = new ArrayList();
        ArrayList eligiblePerfDocList = new ArrayList();
        Object selectedObject=null;
        Iterator iter = selectedRowKeys.iterator();
        while(iter.hasNext()) {
            // Each row key is a List; setting it as the table's row key makes getRowData return
            // that row's hierarchy node binding, whose Row holds the attributes. After the loop
            // the table is left on the last key visited.
            selectedObject= (java.util.List)iter.next();
            submitPerfDocTable.setRowKey(selectedObject);
            JUCtrlHierNodeBinding valBinding =
                (JUCtrlHierNodeBinding)submitPerfDocTable.getRowData();
            Row row = valBinding.getRow();
            Long evaluationId = (Long)row.getAttribute("EvaluationId");
            String statusCode = (String)row.getAttribute("StatusCode");
            String stepStatus = (String)row.getAttribute("StepStatus");
            //select only those documents which are in ready status
            if ("READY".equals(stepStatus)) {
                eligiblePerfDocList.add(evaluationId);
            }
        }
        // The list is stored only for a non-empty selection. An empty list opens the ineligible
        // popup instead of the warning, so the confirmation path is reached only when at least one
        // READY document was selected.
        if (selectedRowKeys.getSize() > 0) {
            PerformanceUIUtil.setEL("#{pageFlowScope.eligiblePerfDocList}",eligiblePerfDocList);
            if (eligiblePerfDocList.isEmpty()) {
                PatternsPublicUtil.invokePopup(this.getInEligiblePerfDocListSubmittedPopup(), null);
            } else {
                PatternsPublicUtil.invokePopup(this.getSubmitPerfDocListWarningPopup(), null);
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
                   AppsLogger.write(this, 
                                    "Leaving  submitPerfDocList action listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);

    }    
    /**
     * Calls operation submitPerfDocList to submit eligible perf. documents.
     * If successfully submitted, a confirmation message is shown.
     * 
     * @param actionEvent
     */
    public void submitPerfDocList(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, 
                             "Entering  submitPerfDocList action listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);
        ArrayList eligiblePerfDocList = (ArrayList)RequestContext.getCurrentInstance().getPageFlowScope().get("eligiblePerfDocList");
        OperationBinding operationBinding = bindings.getOperationBinding("submitPerfDocList");
        // The result is cast to Boolean, so the operation must return a Boolean or null; a null or
        // false result skips both the table refresh and the confirmation popup.
        Boolean isExecutedSuccessfully = (Boolean)operationBinding.execute();
        if(TRUE.equals(isExecutedSuccessfully)) {
            AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
            // Adding the table as a partial target re-renders it in this same response, after the
            // submit has run.
            adfctx.addPartialTarget(getSubmitPerfDocTable());
            PatternsPublicUtil.invokePopup(this.getPerfDocListSubmittedPopup(), null);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
                   AppsLogger.write(this, 
                                    "Leaving  submitPerfDocList action listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);
    }
    /**
     * For each selected perf. document that is submitted, approved or rejected,
     * calls private method invokeTrackApprovalDetailsTab which opens a tab showing
     * the detailed track approval status of that document. If none of the selected
     * documents is eligible, the ineligible popup is shown.
     * 
     * @param actionEvent
     */
    public void trackApprovePerfDoc(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, 
                             "Entering   trackApprovePerfDoc action listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);
        RowKeySet selectedRowKeys=submitPerfDocTable.getSelectedRowKeys();
        Long trackPerfDocId = null;
        Object selectedObject=null;
        Iterator iter = selectedRowKeys.iterator();
        // A document can be tracked only when its StatusCode is SUBMITTED, APPROVED or REJECTED;
        // unlike the submit listener, this check uses StatusCode, not StepStatus.
        ArrayList trackApprovalStatusCodes = new ArrayList();
        trackApprovalStatusCodes.add("SUBMITTED");
        trackApprovalStatusCodes.add("APPROVED");
        trackApprovalStatusCodes.add("REJECTED");
        String evalStatusCode = null;
        ArrayList eligibleTrackPerfDocsList = new ArrayList();
        while(iter.hasNext()) {
            selectedObject= (java.util.List)iter.next();
            submitPerfDocTable.setRowKey(selectedObject);
            JUCtrlHierNodeBinding valBinding =
                (JUCtrlHierNodeBinding)submitPerfDocTable.getRowData();
            Row row = valBinding.getRow();
            trackPerfDocId = (Long)row.getAttribute("EvaluationId");
            evalStatusCode =
                    (String)row.getAttribute("StatusCode");
            // Each eligible row gets its own tab, and pEvaluationId is written before that tab is
            // opened, so after the loop it holds the last eligible row's id. Example: rows with
            // SUBMITTED, an unlisted status and APPROVED open two tabs and leave the third row's
            // id; a null StatusCode never matches.
            if (trackApprovalStatusCodes.contains(evalStatusCode)) {
                PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",
                                        trackPerfDocId);

                eligibleTrackPerfDocsList.add(trackPerfDocId);
                invokeTrackApprovalDetailsTab(trackPerfDocId);
            }
        }
        // The ineligible popup appears only when rows were selected and none matched; a partly
        // eligible selection opens tabs for the matches and shows no message about the rest.
        if(selectedRowKeys.getSize()> 0) {
            if(eligibleTrackPerfDocsList.isEmpty()) {
                PatternsPublicUtil.invokePopup(this.getInEligiblePerfDocListForTrackPopup(), null);
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
                   AppsLogger.write(this, 
                                    "Leaving  trackApprovePerfDoc action listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);
    }
    
    /**
     * Opens a main task tab with the MgrTrackApprovalStatusFlow task flow,
     * passing the evaluationId of the performance document as a parameter.
     * 
     * @param pTrackPerfDocId - Evaluation id of the performance document being tracked.
     */
    private void invokeTrackApprovalDetailsTab(Long pTrackPerfDocId) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
                    AppsLogger.write(this, 
                                     "Entering invokeTrackApprovalDetailsTab method in MgrSubmitTrackApproveBean", AppsLogger.FINER);
        
        // Both title operations run before the tab opens; their String results are joined as
        // worker name, a colon and a space, then the period short name, so results A and P give
        // the label A: P.
        String workerName = (String)
        bindings.getOperationBinding("initPerfDocDetailsPage").execute();
        String templatePeriodShortName = (String)
        bindings.getOperationBinding("getTemplatePeriodShortName").execute();
        String base = workerName + ": " + templatePeriodShortName;
        String tabHeader = NamedMessageFormat.formatMsg(base, null);

        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext   elc = fc.getELContext();
        ExpressionFactory   ef   = fc.getApplication().getExpressionFactory();
        // openMainTask is resolved through an EL expression on the page bindings, and its
        // parameter map is filled before invoke is called.
        ValueExpression     valExp = ef.createValueExpression(elc,"#{bindings.openMainTask}", Object.class);
        JUCtrlActionBinding methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);
        Map       params = methodBinding.getParamsMap();
        params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrTrackApprovalStatusFlow.xml#MgrTrackApprovalStatusFlow");
        // Every parameter value is a string; the id is appended by concatenation, so evaluation id
        // 1001 gives pEvaluationId=1001, and keyList names that same parameter.
        params.put("parametersList", "pEvaluationId="+pTrackPerfDocId);
        params.put("keyList", "pEvaluationId");
        params.put("reuseInstance", "true");
        params.put("label", tabHeader);
        methodBinding.invoke();
        if (AppsLogger.isEnabled(AppsLogger.FINER))
                   AppsLogger.write(this, 
                                    "Leaving invokeTrackApprovalDetailsTab method in MgrSubmitTrackApproveBean", AppsLogger.FINER);
    }
                                                                                 
    
    
  /**
   * Opens a main task tab with the ApprovePerfDocFlow task flow for each selected performance document,
   * passing its evaluationId and the approver id as parameters, so that the manager can approve the Perf Doc from there.
   * 
   * @param actionEvent
   */
    public void invokeApprovePerfDocDetailsTab(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, 
                             "Entering   invokeApprovePerfDocDetailsTab action listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);
        // Every selected row of the approve table opens a tab, with no eligibility check or popup;
        // an empty selection does nothing beyond reading the approver id.
        RowKeySet selectedRowKeys=approvePerfDocTable.getSelectedRowKeys();
        Long perfDocId = null;
        Object selectedObject=null;
        Iterator iter = selectedRowKeys.iterator();
        // pApproverId must be present in page flow scope and its text must parse as a long, or
        // this line throws before any row is processed; it is read once and shared by every tab.
        Long approverId =
            new Long(RequestContext.getCurrentInstance().getPageFlowScope().get("pApproverId").toString());        
        while(iter.hasNext()) {
            selectedObject= (java.util.List)iter.next();
            approvePerfDocTable.setRowKey(selectedObject);
            JUCtrlHierNodeBinding valBinding =
                (JUCtrlHierNodeBinding)approvePerfDocTable.getRowData();
            Row row = valBinding.getRow();
            perfDocId = (Long)row.getAttribute("EvaluationId");
            // pEvaluationId is written for each row before that row's title operations run, and it
            // ends as the last selected row's id.
            PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",perfDocId);
            String workerName = (String)
            bindings.getOperationBinding("initPerfDocDetailsPage").execute();
            // The period name here comes from getTemplatePeriodShortNameFromEvaluation, while the
            // track tab uses getTemplatePeriodShortName.
            String templatePeriodShortName = (String)
            bindings.getOperationBinding("getTemplatePeriodShortNameFromEvaluation").execute();
            String base = workerName + ": " + templatePeriodShortName;
            String tabHeader = NamedMessageFormat.formatMsg(base, null);

            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef = fc.getApplication().getExpressionFactory();
            ValueExpression valExp = ef.createValueExpression(elc,"#{bindings.openMainTask}", Object.class);
            JUCtrlActionBinding methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);
            Map params = methodBinding.getParamsMap();
            params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/ApprovePerfDocFlow.xml#ApprovePerfDocFlow");
            // Two parameters are joined by a semicolon, so evaluation 1001 and approver 55 give
            // pEvaluationId=1001;pApproverId=55, while keyList still names only pEvaluationId.
            params.put("parametersList", "pEvaluationId="+perfDocId + ";pApproverId=" + approverId);
            params.put("keyList", "pEvaluationId");
            params.put("reuseInstance", "true");
            params.put("label", tabHeader);
            methodBinding.invoke();
        }
            if (AppsLogger.isEnabled(AppsLogger.FINER))
                       AppsLogger.write(this, 
                                        "Leaving  invokeApprovePerfDocDetailsTab action listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);
        }
    /**
     * Calls operation submitWorkerPerfDoc to submit selected perf. document.
     * If it completes without errors, the eligibility flags for the command
     * buttons are updated, the buttons are refreshed and a confirmation
     * message is shown.
     * 
     * @param actionEvent
     */
    public void submitWorkerPerfDoc(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
                     AppsLogger.write(this, 
                                      "Entering  submitWorkerPerfDoc Action listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);
        OperationBinding operationBinding =
            bindings.getOperationBinding("submitWorkerPerfDoc");
        // The branch below depends on the binding's error list being empty; the returned value
        // does not decide it.
        Boolean isExecutedSuccessfully = (Boolean)operationBinding.execute();
        if(operationBinding.getErrors().isEmpty()) {
            // A completed submit turns off isEligibleForSubmit and turns on
            // isEligibleForTrackApproval; both buttons are then added as partial targets so they
            // re-render in this response with the new flag values.
            PerformanceUIUtil.setEL("#{pageFlowScope.isEligibleForSubmit}",false);
            PerformanceUIUtil.setEL("#{pageFlowScope.isEligibleForTrackApproval}",true);
            AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
            adfctx.addPartialTarget(getSubmitForApprovalButton());
            adfctx.addPartialTarget(getViewApprovalDetailsButton());
            PatternsPublicUtil.invokePopup(this.getWorkerPerfDocSubmittedPopup(), null);    
        } 
        if (AppsLogger.isEnabled(AppsLogger.FINER))
                     AppsLogger.write(this, 
                                      "Leaving  submitWorkerPerfDoc Action listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);
    }
    /**
     * This method refreshes Submit performance document table page which displays a 
     * list of performance document pending for submission.
     * 
     * @param actionEvent
     */
    public void perfDocListSubmittedConfirm(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, 
                             "Entering  perfDocListSubmittedConfirm Action listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);
        // Only a partial refresh of the submit table; no query is executed here.
        AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
        adfctx.addPartialTarget(getSubmitPerfDocTable());
        if (AppsLogger.isEnabled(AppsLogger.FINER))
                 AppsLogger.write(this, 
                                  "Leaving  perfDocListSubmittedConfirm Action listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);
    }
    /**
     * Value change listener for the Manager drop down list.
     * List of performance documents pending for approval for selected manager is refreshed.
     * @param valueChangeEvent
     */
    public void filterApprovePerfDocList(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, 
                             "Entering  refreshReqApprovalPerfDocList value change listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);
        // processUpdates runs first so the changed list value reaches the model before the binding
        // is read below; otherwise this listener would still see the previous manager id.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        FacesContext ctx = FacesContext.getCurrentInstance();
        ELContext elx = ctx.getELContext();
        ValueExpression vle =
            ctx.getApplication().getExpressionFactory().createValueExpression(elx,"#{bindings.DisplayManagerId1.attributeValue}",
                                                                              String.class);
        Long displayManagerId = null;
        // The value must not be null. Only an empty string selects the all-managers query, and any
        // other text must parse as a long. Example: "42" sets pManagerId to 42 before
        // executeApproveManagerPerfDocList runs, while "" runs
        // executeApproveAllManagersPerfDocList.
        if (!vle.getValue(elx).toString().equals("")) {
            displayManagerId = new Long(vle.getValue(elx).toString());
        }
        if (null==displayManagerId) {
            OperationBinding operationBinding =
                bindings.getOperationBinding("executeApproveAllManagersPerfDocList");
            operationBinding.execute();
        }
        else {
            PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",displayManagerId);
        OperationBinding operationBinding =
            bindings.getOperationBinding("executeApproveManagerPerfDocList");
        operationBinding.execute();
        }
        RequestContext afContext = RequestContext.getCurrentInstance();
        // Both branches end by re-rendering the approve table, so the re-queried rows show without
        // a full page reload.
        afContext.addPartialTarget(getApprovePerfDocTable());            
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, 
                             "Leaving  refreshReqApprovalPerfDocList value change listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);        
    }

    /**
     * Popup shown when a non-empty submit selection contains no READY document.
     */
    public void setInEligiblePerfDocListSubmittedPopup(RichPopup inEligiblePerfDocListSubmittedPopup) {
        this.inEligiblePerfDocListSubmittedPopup = inEligiblePerfDocListSubmittedPopup;
    }

    public RichPopup getInEligiblePerfDocListSubmittedPopup() {
        return inEligiblePerfDocListSubmittedPopup;
    }

    /**
     * Popup asking the manager to confirm the submit when at least one READY document is selected.
     */
    public void setSubmitPerfDocListWarningPopup(RichPopup submitPerfDocListWarningPopup) {
        this.submitPerfDocListWarningPopup = submitPerfDocListWarningPopup;
    }

    public RichPopup getSubmitPerfDocListWarningPopup() {
        return submitPerfDocListWarningPopup;
    }
    /**
     * Opens the track approval status tab for the evaluation id held in page flow scope.
     * Here manager can view approval status details of the perf. document.
     * 
     * @param actionEvent
     */
    public void viewApprovalDetails(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, 
                             "Entering  viewApprovalDetails action listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);
        // pEvaluationId must already be in page flow scope; its text is parsed as a long, so a
        // missing value or non-numeric text throws before any tab opens.
        Long evaluationId =
            new Long(RequestContext.getCurrentInstance().getPageFlowScope().get("pEvaluationId").toString());
        invokeTrackApprovalDetailsTab(evaluationId);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
                 AppsLogger.write(this, 
                                  "Leaving  viewApprovalDetails action listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);
    }

    /**
     * Refreshed by submitWorkerPerfDoc after the submit and track eligibility flags change.
     */
    public void setSubmitForApprovalButton(RichCommandButton submitForApprovalButton) {
        this.submitForApprovalButton = submitForApprovalButton;
    }

    public RichCommandButton getSubmitForApprovalButton() {
        return submitForApprovalButton;
    }

    /**
     * Also refreshed by submitWorkerPerfDoc, alongside the submit button.
     */
    public void setViewApprovalDetailsButton(RichCommandButton viewApprovalDetailsButton) {
        this.viewApprovalDetailsButton = viewApprovalDetailsButton;
    }

    public RichCommandButton getViewApprovalDetailsButton() {
        return viewApprovalDetailsButton;
    }

    public void setInEligiblePerfDocListForApprovalPopup(RichPopup inEligiblePerfDocListForApprovalPopup) {
        this.inEligiblePerfDocListForApprovalPopup = inEligiblePerfDocListForApprovalPopup;
    }

    public RichPopup getInEligiblePerfDocListForApprovalPopup() {
        return inEligiblePerfDocListForApprovalPopup;
    }

    /**
     * Popup shown by trackApprovePerfDoc when none of the selected rows has a trackable status.
     */
    public void setInEligiblePerfDocListForTrackPopup(RichPopup inEligiblePerfDocListForTrackPopup) {
        this.inEligiblePerfDocListForTrackPopup = inEligiblePerfDocListForTrackPopup;
    }

    public RichPopup getInEligiblePerfDocListForTrackPopup() {
        return inEligiblePerfDocListForTrackPopup;
    }

    /**
     * Table whose selection drives invokeApprovePerfDocDetailsTab and which
     * filterApprovePerfDocList re-renders.
     */
    public void setApprovePerfDocTable(RichTable approvePerfDocTable) {
        this.approvePerfDocTable = approvePerfDocTable;
    }

    public RichTable getApprovePerfDocTable() {
        return approvePerfDocTable;
    }

    /**
     * Resets the approve page: clears the DisplayManagerId input, then reruns
     * executeApproveAllManagersPerfDocList, the same query the manager filter runs when its value
     * is empty.
     */
    public void refreshApprovePerfDocData(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
                    AppsLogger.write(this, 
                                     "Entering  refreshApprovePerfDocData action listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);
        PerformanceUIUtil.setEL("#{bindings.DisplayManagerId.inputValue}", null);        
        OperationBinding operationBinding =
            bindings.getOperationBinding("executeApproveAllManagersPerfDocList");
        operationBinding.execute();
        if (AppsLogger.isEnabled(AppsLogger.FINER))
                 AppsLogger.write(this, 
                                  "Leaving  refreshApprovePerfDocData action listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);
    }

    /**
     * Resets the submit page: clears the ShowStatus input, then reruns executeSubmitPerfDocList,
     * the same query filterSubmitPerfDocList runs when no status is chosen.
     */
    public void refreshSubmitPerfDocData(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
                    AppsLogger.write(this, 
                                     "Entering  refreshSubmitPerfDocData action listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);
        PerformanceUIUtil.setEL("#{bindings.ShowStatus.inputValue}", null);        
        OperationBinding operationBinding =
            bindings.getOperationBinding("executeSubmitPerfDocList");
        operationBinding.execute();
        if (AppsLogger.isEnabled(AppsLogger.FINER))
                 AppsLogger.write(this, 
                                  "Leaving  refreshSubmitPerfDocData action listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);
    }

    /**
     * Value change listener for the status filter on the submit table, following the same steps as
     * filterApprovePerfDocList: push the new value to the model, read ShowStatus1, then choose
     * between the unfiltered query and the filterSubmitPerfDocList operation.
     */
    public void filterSubmitPerfDocList(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, 
                             "Entering  filterSubmitPerfDocList value change listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.MgrSubmitTrackApproveBean", "************************************************Entering  filterSubmitPerfDocList value change listener method",AppsLogger.FINER);
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        FacesContext ctx = FacesContext.getCurrentInstance();
        ELContext elx = ctx.getELContext();
        ValueExpression vle =
        ctx.getApplication().getExpressionFactory().createValueExpression(elx,"#{bindings.ShowStatus1.attributeValue}",
                                                                          String.class);
        String showStatusCode = null;        
        // The status code stays a String, and the value must not be null. An empty value runs
        // executeSubmitPerfDocList; any other value is first written to pShowStatusCode and then
        // filterSubmitPerfDocList executes.
        if (!vle.getValue(elx).toString().equals("")) {
        showStatusCode = vle.getValue(elx).toString();
        }        
        if (null==showStatusCode) {
        OperationBinding operationBinding =
        bindings.getOperationBinding("executeSubmitPerfDocList");
        operationBinding.execute();
        }
        else {
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowStatusCode}",showStatusCode);
        OperationBinding operationBinding =
        bindings.getOperationBinding("filterSubmitPerfDocList");
        operationBinding.execute();
        }
        RequestContext afContext = RequestContext.getCurrentInstance();
        // The submit table is re-rendered whichever query ran.
        afContext.addPartialTarget(getSubmitPerfDocTable());
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.MgrSubmitTrackApproveBean", "*****************************after refreshing submit perf doc table",AppsLogger.FINER);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, 
                             "Leaving  refreshReqApprovalPerfDocList value change listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);
    }

    /**
     * Approves the open performance document through approveWorkerPerfDoc, then saves, sets the
     * approved flag, refreshes the approve button and shows a confirmation.
     */
    public void approvePerfDoc(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
                   AppsLogger.write(this, 
                                    "Entering  approvePerfDoc action listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);
        
        OperationBinding operationBinding =
            bindings.getOperationBinding("approveWorkerPerfDoc");
        // The save, the approvedFlag and the confirmation popup follow only when the operation
        // reports no binding errors and does not return false.
        Object approveResult = operationBinding.execute();
  
        // Only Boolean.FALSE is rejected, so a null or non-Boolean result passes; for example, a
        // null result with no binding errors still saves and shows the popup.
        if(operationBinding.getErrors().isEmpty() && !Boolean.FALSE.equals(approveResult)) {
            // saveAndContinue runs before anything else in this branch; if it throws, approvedFlag
            // is not set and no popup is shown.
            PerformanceUIUtil.saveAndContinue();
            // approvedFlag stays true in page flow scope, and the approve button is added as a
            // partial target so it re-renders in this response after the flag is set.
            PerformanceUIUtil.setEL("#{pageFlowScope.approvedFlag}",true);
            AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
            adfctx.addPartialTarget(getApproveButton());
            PatternsPublicUtil.invokePopup(this.getPerfDocApprovedPopup(), null);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
                 AppsLogger.write(this, 
                                  "Leaving  approvePerfDoc action listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);
    }

    /**
     * Popup shown by approvePerfDoc once the approval passes its checks and has been saved.
     */
    public void setPerfDocApprovedPopup(RichPopup perfDocApprovedPopup) {
        this.perfDocApprovedPopup = perfDocApprovedPopup;
    }

    public RichPopup getPerfDocApprovedPopup() {
        return perfDocApprovedPopup;
    }

    /**
     * Toolbar button re-rendered by approvePerfDoc after approvedFlag is set.
     */
    public void setApproveButton(RichCommandToolbarButton approveButton) {
        this.approveButton = approveButton;
    }

    public RichCommandToolbarButton getApproveButton() {
        return approveButton;
    }
}
