/*
 * Backing bean for the manager's performance document pages, where selected documents are
 * submitted for approval, their approval is tracked, and they are approved. The three init methods
 * write a step code into pageFlowScope. The submit, track and approve handlers walk the selected
 * rows of a bound table, test each row's status attributes, and run named operation bindings
 * through the binding container kept in the bindings field. Successful operations are followed by
 * a Commit, a partial refresh of the affected components and a popup. Tabs are opened by filling
 * the parameter map of the openMainTask action binding and invoking it, after pEvaluationId has
 * been written into pageFlowScope.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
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
import oracle.adf.view.rich.event.DialogEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.HeaderUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.OperationBinding;
import oracle.javatools.resourcebundle.NamedMessageFormat;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;

/*******************************************************************************
 * Backing bean for submitting performance documents for approval,
 * tracking their approval status and approving them.
 * 1) Implements user interaction on the UI components of the Submit Perf Doc Track Approval Status Page
 * 2) Opens the MgrTrackApprovalStatus and ApprovePerfDoc flows in tabs
 * 
 ********************************************************************************/
public class MgrSubmitTrackApproveBean extends BaseEvaluationBean {

    /**
     * Table of documents on the submit and track page. Its selected row keys drive
     * getEligibleSubmitPerfDocList, trackApprovePerfDoc and getAnyRowSelected, and it is
     * re-rendered after a list submit.
     */
    private RichTable submitPerfDocTable;
    /**
     * Binding container captured once, when the bean is created. All operation lookups in this
     * class go through it, except in initSubmitPerfDocFlow, which asks PerformanceUIUtil for the
     * container again on each call.
     */
    private DCBindingContainer bindings = (DCBindingContainer)PerformanceUIUtil.getBindingContainer();
    private RichPopup perfDocListSubmittedPopup;
    private RichPopup workerPerfDocSubmittedPopup;
    /**
     * Success checks call TRUE.equals(result), so a null result counts as failure in the same way
     * as false. For example, a null result from submitPerfDocList skips the commit and the popup.
     */
    private final Boolean TRUE = Boolean.TRUE;
    private RichPopup inEligiblePerfDocListSubmittedPopup;
    private RichPopup submitPerfDocListWarningPopup;
    private RichCommandButton submitForApprovalButton;
    private RichCommandButton viewApprovalDetailsButton;
    private RichPopup inEligiblePerfDocListForApprovalPopup;
    private RichPopup inEligiblePerfDocListForTrackPopup;
    /**
     * Table on the approve page. invokeApprovePerfDocDetailsTab iterates its selection, and
     * filterApprovePerfDocList re-renders it after re-querying.
     */
    private RichTable approvePerfDocTable;
    private RichPopup perfDocApprovedPopup;
    private RichCommandToolbarButton approveButton;
    /**
     * The map returned by the getWorkerId override at the end of the class.
     */
    Map WorkerId = new HashMap();


    /** 
    * Sets the step code for the track approval status flow
    */
    public void initTrackApprovalStatusFlow() {
        // Only sets the step code; no other flow data is prepared for tracking.
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering initTrackApprovalStatusFlow method", AppsLogger.FINER);

        // Set the Step Code
        PerformanceUIUtil.setEL("#{pageFlowScope.pStepCode}", "TRACK_APPROVAL_STATUS");

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving initTrackApprovalStatusFlow method", AppsLogger.FINER);
    }

    /** 
    * This method prepares the data for submitPerfDoc task flow
    */
    public void initSubmitPerfDocFlow() {
        // Sets the step code, initialises the evaluation flow for the approval step when an
        // evaluation id is known, and then publishes the page title and the document name built
        // from the header data.
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering initSubmitPerfDocFlow method", AppsLogger.FINER);

        // Retrieve Approval Step Code
        String approvalStepCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pApprovalStepCode}");

        // The page's own step code is fixed here. The approval step code read just above is passed
        // separately to initEvaluationFlow.
        PerformanceUIUtil.setEL("#{pageFlowScope.pStepCode}", "SUBMIT_TRACK_PERFDOC");

        // pEvaluationId may reach this flow as a Long or as a String. For example, "300100" is
        // parsed to 300100L, and a non-numeric string makes Long.parseLong throw
        // NumberFormatException. Any other type, or null, leaves evaluationId null.
        Object pEvaluationId = PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        Long evaluationId = null;
        if (pEvaluationId instanceof Long) {
            evaluationId = (Long)pEvaluationId;
        } else if (pEvaluationId instanceof String) {
            evaluationId = Long.parseLong(pEvaluationId.toString());
        }

        // With no evaluation id, the evaluation flow is not initialised and pStepName is left
        // unchanged, but the header below is still initialised with null.
        if (evaluationId != null) {
            // Initialize the evaluation flow for the approval step
            ConductEvaluationUIAMImpl conductEvaluationUIAM =
                (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
            HashMap inputMap = new HashMap();
            inputMap.put("pEvaluationId", evaluationId);
            inputMap.put("pStepCode", approvalStepCode);
            // The step name comes back in the returned map under pStepName; a null map leaves
            // pStepName untouched.
            HashMap returnMap = conductEvaluationUIAM.initEvaluationFlow(inputMap);

            if (returnMap != null) {
                PerformanceUIUtil.setEL("#{pageFlowScope.pStepName}", returnMap.get("pStepName"));
            }

        }

        HeaderUIAMImpl headerUIAM =
            (HeaderUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("HeaderUIAMDataControl").getApplicationModule();
        // initHeader must run before the getters below, because the title and the document name
        // are read from the header state it loads.
        headerUIAM.initHeader(evaluationId);

        // Build UI Title
        StringBuilder title = new StringBuilder();
        // For worker W, customary name C and evaluation name E the title is "W: C - E". With no
        // evaluation name it is "W: C".
        title.append(headerUIAM.getWorkerName()).append(": ").append(headerUIAM.getCustomaryName());
        if (headerUIAM.getEvaluationName() != null) {
            title.append(" - ").append(headerUIAM.getEvaluationName());
        }

        PerformanceUIUtil.setEL("#{pageFlowScope.pTitle}", title.toString());

        // Build Document Name
        StringBuilder documentName = new StringBuilder();
        // Same text as the title without the worker prefix, for example "C - E", or just "C".
        documentName.append(headerUIAM.getCustomaryName());
        if (headerUIAM.getEvaluationName() != null) {
            documentName.append(" - ").append(headerUIAM.getEvaluationName());
        }

        PerformanceUIUtil.setEL("#{pageFlowScope.pDocumentName}", documentName.toString());
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving initSubmitPerfDocFlow method", AppsLogger.FINER);
    }

    /** 
    * This method prepares the data for ApprovePerfDoc task flow
    */
    public void initApprovePerfDocFlow() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering initApprovePerfDocFlow method", AppsLogger.FINER);

        // Set the Step Code
        PerformanceUIUtil.setEL("#{pageFlowScope.pStepCode}", "APPROVE_PERFDOC");

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving initApprovePerfDocFlow method", AppsLogger.FINER);
    }


    /**
     *  This method is executed on selection of "Submit for Approval" button.
     *  - Determines the set of rows that are selected which are eligible for submission and stores them in an array
     *  - If any row is selected, initiates a Popup
     *    -- if eligible list is empty then display the ineligible warning popup
     *    -- if eligible list is not empty then display "eligible list" warning popup
     * @param actionEvent
     */
    public void getEligibleSubmitPerfDocList(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering   getEligibleSubmitPerfDocList action listener method in MgrSubmitTrackApproveBean",
                             AppsLogger.FINER);
        // Each selected key is a row key of the table; all selected rows are examined, whether or
        // not they are eligible.
        RowKeySet selectedRowKeys = submitPerfDocTable.getSelectedRowKeys();
        ArrayList selectedPerfDocsObjects = new ArrayList();
        ArrayList eligiblePerfDocList = new ArrayList();  // Holds the eligible evaluationIds
        Object selectedObject = null;
        Iterator iter = selectedRowKeys.iterator();
        while (iter.hasNext()) {
            selectedObject = (List)iter.next();
            // setRowKey makes the selected row current, so the following getRowData returns that
            // row's binding. Without it every pass would read the same row. The table is left
            // positioned on the last selected row.
            submitPerfDocTable.setRowKey(selectedObject);
            JUCtrlHierNodeBinding valBinding = (JUCtrlHierNodeBinding)submitPerfDocTable.getRowData();
            Row row = valBinding.getRow();
            // Check for the eligibility criteria
            Long evaluationId = (Long)row.getAttribute("EvaluationId");
            String statusCode = (String)row.getAttribute("StatusCode");
            String stepStatusCode = (String)row.getAttribute("StepStatus");

            // A row is eligible when StatusCode is neither COMP nor CANCELLED and StepStatus is
            // READY. A COMP row with step status READY is excluded, a null StatusCode with READY
            // is accepted because the literal's equals handles null, and a null StepStatus is
            // always rejected.
            if (!"COMP".equals(statusCode) && !"CANCELLED".equals(statusCode) && "READY".equals(stepStatusCode)) {
                eligiblePerfDocList.add(evaluationId);
            } 
        }

        PerformanceUIUtil.setEL("#{pageFlowScope.selectedPerfDocsList}", selectedPerfDocsObjects);

        // With an empty selection no list is stored and no popup opens. Otherwise the eligible ids
        // are stored in pageFlowScope.eligiblePerfDocList before either popup is shown.
        if (selectedRowKeys.getSize() > 0) {
            // Just store the Eligible list and then pop up eligible and warning message
            PerformanceUIUtil.setEL("#{pageFlowScope.eligiblePerfDocList}", eligiblePerfDocList);

            // One ineligible popup when nothing qualifies; otherwise a warning popup lists the
            // eligible documents. Ineligible rows in a mixed selection are dropped without a
            // message.
            if (eligiblePerfDocList.isEmpty()) {
                // No eligible documents selected
                PatternsPublicUtil.invokePopup(this.getInEligiblePerfDocListSubmittedPopup(), null);

            } else {
                // Display Popup on Eligible and Warning Message
                PatternsPublicUtil.invokePopup(this.getSubmitPerfDocListWarningPopup(), null);
            }
            
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving  submitPerfDocList action listener method in MgrSubmitTrackApproveBean",
                             AppsLogger.FINER);
    }

    /**
     * Submits the eligible perf doc list, commits and refreshes the table
     * @param actionEvent
     */
    public void submitPerfDocList(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering submitPerfDocList action listener method in MgrSubmitTrackApproveBean",
                             AppsLogger.FINER);

        // Runs the submitPerfDocList operation binding with whatever arguments the page definition
        // supplies, and expects a Boolean result.
        OperationBinding operationBinding = bindings.getOperationBinding("submitPerfDocList");
        Boolean isExecutedSuccessfully = (Boolean)operationBinding.execute();
        if (TRUE.equals(isExecutedSuccessfully)) {
            // Commit the changes
            PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
            // Refresh the table
            AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
            // Re-renders the table so the new statuses of the submitted rows appear, then shows
            // the success popup.
            adfctx.addPartialTarget(getSubmitPerfDocTable());
            PatternsPublicUtil.invokePopup(getPerfDocListSubmittedPopup(),
                                           null);
            
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving  submitPerfDocList action listener method in MgrSubmitTrackApproveBean",
                             AppsLogger.FINER);
    }

    /** 
    * Action Listener for tracking the approval of the selected perf docs
    * Action:
    *       - Opens the "MgrTrackApprovalStatusFlow" flow in a new tab for each eligible selected perf doc
    */
    public void trackApprovePerfDoc(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering   trackApprovePerfDoc action listener method in MgrSubmitTrackApproveBean",
                             AppsLogger.FINER);
        // Opens one track tab for each selected row whose StatusCode is SUBMITTED, APPROVED or
        // REJECTED, and shows a warning only when rows are selected but none of them qualifies.
        RowKeySet selectedRowKeys = submitPerfDocTable.getSelectedRowKeys();
        Long trackPerfDocId = null;
        Object selectedObject = null;
        Iterator iter = selectedRowKeys.iterator();
        ArrayList trackApprovalStatusCodes = new ArrayList();
        trackApprovalStatusCodes.add("SUBMITTED");
        trackApprovalStatusCodes.add("APPROVED");
        trackApprovalStatusCodes.add("REJECTED");
        String evalStatusCode = null;
        ArrayList eligibleTrackPerfDocsList = new ArrayList();  // Holds the evaluationIds which will be used for processing
        while (iter.hasNext()) {
            selectedObject = (List)iter.next();
            submitPerfDocTable.setRowKey(selectedObject);
            JUCtrlHierNodeBinding valBinding = (JUCtrlHierNodeBinding)submitPerfDocTable.getRowData();
            Row row = valBinding.getRow();
            trackPerfDocId = (Long)row.getAttribute("EvaluationId");
            evalStatusCode = (String)row.getAttribute("StatusCode");
            // Check for the eligibility criteria

            if (trackApprovalStatusCodes.contains(evalStatusCode)) {
                // pEvaluationId must be set before invokeTrackApprovalDetailsTab, because that
                // method runs initPerfDocDetailsPage and getTemplatePeriodShortName without
                // passing an id. After the loop, pEvaluationId holds the last eligible id.
                PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}", trackPerfDocId);
                eligibleTrackPerfDocsList.add(trackPerfDocId);
                // Each eligible row opens its own tab, so selecting three submitted documents
                // opens three tabs.
                invokeTrackApprovalDetailsTab(trackPerfDocId);
            }

        }
        // If none of selected rows are eligible, then show warning pop up
        if (selectedRowKeys.getSize() > 0) {
            if (eligibleTrackPerfDocsList.isEmpty()) {
                // Rows with other statuses in a mixed selection are skipped without a popup.
                PatternsPublicUtil.invokePopup(this.getInEligiblePerfDocListForTrackPopup(), null);
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving  trackApprovePerfDoc action listener method in MgrSubmitTrackApproveBean",
                             AppsLogger.FINER);
    }

    /** 
    * This method indicates if any row is selected or not
    * @return true if at least one row of the submit perf doc table is selected
    */
    public boolean getAnyRowSelected() {
        // Returns true when the key set has at least one element. A null key set, or one with no
        // keys, returns false.
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(this, "Entering MgrSubmitTrackApproveBean::getAnyRowSelected", AppsLogger.FINEST);
        boolean selected = false;

        RowKeySet selectedRowKeys = this.getSubmitPerfDocTable().getSelectedRowKeys();
        if (selectedRowKeys != null) {
            Iterator iter = selectedRowKeys.iterator();
            if (iter != null && iter.hasNext()) {
                selected = true;
            }
        }

        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(this, "Leaving MgrSubmitTrackApproveBean::getAnyRowSelected", AppsLogger.FINEST);
        return selected;
    }

    /** 
    * Prepares the data and invokes MgrTrackApprovalStatus Tab
    * @param pTrackPerfDocId
    */
    private void invokeTrackApprovalDetailsTab(Long pTrackPerfDocId) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering invokeTrackApprovalDetailsTab method", AppsLogger.FINER);

        // Builds the tab label from two operation results as "worker: period", for example "W: P".
        // Both operations are run against the current pageFlowScope state.
        String workerName = (String)bindings.getOperationBinding("initPerfDocDetailsPage").execute();
        String templatePeriodShortName =
            (String)bindings.getOperationBinding("getTemplatePeriodShortName").execute();
        String base = workerName + ": " + templatePeriodShortName;
        String tabHeader = NamedMessageFormat.formatMsg(base, null);

        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        // Resolves the openMainTask action binding through EL. Its parameter map is filled in
        // place, and the binding then reads those parameters when invoke is called.
        ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
        JUCtrlActionBinding methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        params.put("taskFlowId",
                   "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrTrackApprovalStatusFlow.xml#MgrTrackApprovalStatusFlow");
        // For id 123 the parameter string is "pEvaluationId=123". keyList names pEvaluationId, and
        // reuseInstance is passed as the string "true".
        params.put("parametersList", "pEvaluationId=" + pTrackPerfDocId);
        params.put("keyList", "pEvaluationId");
        params.put("reuseInstance", "true");
        params.put("label", tabHeader);

        // Opens the MgrTrackApprovalStatusFlow task flow with the parameters placed above.
        methodBinding.invoke();

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving invokeTrackApprovalDetailsTab method", AppsLogger.FINER);
    }
    
    /** 
    * Action Listener for opening the selected perf docs for approval
    * Action:
    *       - Opens the "ApprovePerfDocFlow" flow in a new tab for each selected perf doc
    */

    public void invokeApprovePerfDocDetailsTab(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering   invokeApprovePerfDocDetailsTab action listener method in MgrSubmitTrackApproveBean",
                             AppsLogger.FINER);

        // Unlike trackApprovePerfDoc, no status check is made here: every selected row opens a
        // tab, and an empty selection does nothing.
        RowKeySet selectedRowKeys = approvePerfDocTable.getSelectedRowKeys();
        Long perfDocId = null;
        Object selectedObject = null;
        Iterator iter = selectedRowKeys.iterator();
        // The approver id is read once from pageFlowScope, through toString, so a Long or a
        // numeric String both work, and the same id is passed to every tab opened below.
        Long approverId = new Long(RequestContext.getCurrentInstance().getPageFlowScope().get("pApproverId").toString());
        while (iter.hasNext()) {
            selectedObject = (List)iter.next();
            approvePerfDocTable.setRowKey(selectedObject);
            JUCtrlHierNodeBinding valBinding = (JUCtrlHierNodeBinding)approvePerfDocTable.getRowData();
            Row row = valBinding.getRow();
            perfDocId = (Long)row.getAttribute("EvaluationId");
            // Written before the two operations below run, because neither is given the id
            // directly. The last selected id remains in pageFlowScope afterwards.
            PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}", perfDocId);
            String workerName = (String)bindings.getOperationBinding("initPerfDocDetailsPage").execute();
            String templatePeriodShortName =
                (String)bindings.getOperationBinding("getTemplatePeriodShortNameFromEvaluation").execute();
            String base = workerName + ": " + templatePeriodShortName;
            String tabHeader = NamedMessageFormat.formatMsg(base, null);

            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef = fc.getApplication().getExpressionFactory();
            ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
            JUCtrlActionBinding methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);
            Map params = methodBinding.getParamsMap();
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/ApprovePerfDocFlow.xml#ApprovePerfDocFlow");
            // For evaluation 123 and approver 456 the string is
            // "pEvaluationId=123;pApproverId=456". Parameters are separated by semicolons, while
            // keyList still names only pEvaluationId.
            params.put("parametersList", "pEvaluationId=" + perfDocId + ";pApproverId=" + approverId);
            params.put("keyList", "pEvaluationId");
            params.put("reuseInstance", "true");
            params.put("label", tabHeader);

            methodBinding.invoke();

        }


        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving  invokeApprovePerfDocDetailsTab action listener method in MgrSubmitTrackApproveBean",
                             AppsLogger.FINER);
    }

    /** 
    * Dialog listener for the Submit popup
    * Action:
    *     Executes the submitWorkerPerfDoc operation and, on success, commits and shows the success popup
    * @param dialogEvent
    */
    public void submitWorkerPerfDoc(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering  submitWorkerPerfDoc Action listener method in MgrSubmitTrackApproveBean",
                             AppsLogger.FINER);

        // Submits the single document of the current page, as opposed to the list submit in
        // submitPerfDocList.
        OperationBinding operationBinding = bindings.getOperationBinding("submitWorkerPerfDoc");
        Boolean isExecutedSuccessfully = (Boolean)operationBinding.execute();

        if (TRUE.equals(isExecutedSuccessfully)) {

            // Commit and update the flags to represent that the document was submitted
            PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
            // Flipping both flags switches the page from the submit state to the track state; the
            // partial targets below make the two buttons re-render with the new flags.
            PerformanceUIUtil.setEL("#{pageFlowScope.isEligibleForSubmit}", false);
            PerformanceUIUtil.setEL("#{pageFlowScope.isEligibleForTrackApproval}", true);


            // Refresh the submit and view approval details buttons
            AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();

            adfctx.addPartialTarget(this.getSubmitForApprovalButton());
            adfctx.addPartialTarget(this.getViewApprovalDetailsButton());

            // Display the Success pop up
            PatternsPublicUtil.invokePopup(this.getWorkerPerfDocSubmittedPopup(),
                                           null);
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving  submitWorkerPerfDoc Action listener method in MgrSubmitTrackApproveBean",
                             AppsLogger.FINER);
    }

    /** 
    * Action Listener for the Success Pop up on Submit to Perf Doc List 
    * Action:
    *      Refresh selected perf docs table
    * @param actionEvent
    */
    public void perfDocListSubmittedConfirm(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering perfDocListSubmittedConfirm method", AppsLogger.FINER);

        // Only re-renders the submit table; no data is re-queried here.
        AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
        adfctx.addPartialTarget(this.getSubmitPerfDocTable());

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving perfDocListSubmittedConfirm method", AppsLogger.FINER);
    }

    /**
     *  Filters the approvals documents table based on the selected manager
     * @param valueChangeEvent
     */
    public void filterApprovePerfDocList(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering  refreshReqApprovalPerfDocList value change listener method in MgrSubmitTrackApproveBean",
                             AppsLogger.FINER);
        // processUpdates pushes the newly chosen value into the model first; without it the EL
        // below would still read the previous selection.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        FacesContext ctx = FacesContext.getCurrentInstance();
        ELContext elx = ctx.getELContext();
        ValueExpression vle =
            ctx.getApplication().getExpressionFactory().createValueExpression(elx,
                                                                              "#{bindings.DisplayManagerId1.attributeValue}",
                                                                              String.class);
        Long displayManagerId = null;
        // An empty string means all managers and leaves displayManagerId null. For example, "42"
        // becomes 42L and selects the filtered query.
        if (!vle.getValue(elx).toString().equals("")) {
            displayManagerId = new Long(vle.getValue(elx).toString());
        }
        // Check if All is selected in the drop down
        if (null == displayManagerId) {
            // Execute the viewObject with no filter, i.e. for All Managers
            OperationBinding operationBinding =
                bindings.getOperationBinding("executeApproveAllManagersPerfDocList");
            operationBinding.execute();

        } else {
            // Execute the viewObject filtered by the manager selected from the list
            PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}", displayManagerId);
            OperationBinding operationBinding =
                bindings.getOperationBinding("executeApproveManagerPerfDocList");
            operationBinding.execute();

        }
        RequestContext afContext = RequestContext.getCurrentInstance();
        // The table is re-rendered through the Trinidad RequestContext after either query.
        afContext.addPartialTarget(this.getApprovePerfDocTable());
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving  refreshReqApprovalPerfDocList value change listener method in MgrSubmitTrackApproveBean",
                             AppsLogger.FINER);
    }

    /**
     * Action method for the view approval details button on the track approval status page
     * 
     * @param actionEvent
     */
    public void viewApprovalDetails(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering viewApprovalDetails method", AppsLogger.FINER);

        // The id is read through toString, so a Long or a String in pageFlowScope both work; for
        // example, "77" becomes 77L.
        Long evaluationId =
            new Long(RequestContext.getCurrentInstance().getPageFlowScope().get("pEvaluationId").toString());
        invokeTrackApprovalDetailsTab(evaluationId);

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving viewApprovalDetails method", AppsLogger.FINER);
    }

    /**
     * This method resets the display manager id to null and re-executes the perf doc list for all managers
     * 
     * @param actionEvent
     */
    public void refreshApprovePerfDocData(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering refreshApprovePerfDocData method", AppsLogger.FINER);
        // Clears the manager choice, then re-runs the unfiltered all-managers query, so the list
        // and the choice agree.
        PerformanceUIUtil.setEL("#{bindings.DisplayManagerId.inputValue}", null);
        OperationBinding operationBinding =
            bindings.getOperationBinding("executeApproveAllManagersPerfDocList");
        operationBinding.execute();

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving refreshApprovePerfDocData method", AppsLogger.FINER);
    }

    /**
     * Action method for the approve button on the approve perf doc page
     * 
     * @param actionEvent
     */
    public void approvePerfDoc(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering approvePerfDoc method", AppsLogger.FINER);

        OperationBinding operationBinding =
            bindings.getOperationBinding("approveWorkerPerfDoc");
        // The commit, the approvedFlag and the success popup follow only when the operation
        // raised no errors and did not return false.
        Object approveResult = operationBinding.execute();
        if (operationBinding.getErrors().isEmpty() && !Boolean.FALSE.equals(approveResult)) {
            PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
            // approvedFlag is set to true, and the approve button is re-rendered so it reflects
            // the flag. As the condition shows, a null result with no errors still commits and
            // shows the success popup.
            PerformanceUIUtil.setEL("#{pageFlowScope.approvedFlag}", true);
            AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
            adfctx.addPartialTarget(this.getApproveButton());
            PatternsPublicUtil.invokePopup(this.getPerfDocApprovedPopup(),
                                           null);
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving approvePerfDoc method", AppsLogger.FINER);
    }

    /**
     * The setters and getters that follow hold component bindings that JSF injects from the page,
     * and the handlers above use them to read selections, open popups and add partial targets.
     */
    public void setSubmitPerfDocTable(RichTable submitPerfDocTable) {
        this.submitPerfDocTable = submitPerfDocTable;
    }

    public RichTable getSubmitPerfDocTable() {
        return submitPerfDocTable;
    }


    public void setPerfDocListSubmittedPopup(RichPopup perfDocListSubmittedPopup) {
        this.perfDocListSubmittedPopup = perfDocListSubmittedPopup;
    }

    public RichPopup getPerfDocListSubmittedPopup() {
        return perfDocListSubmittedPopup;
    }

    public void setWorkerPerfDocSubmittedPopup(RichPopup workerPerfDocSubmittedPopup) {
        this.workerPerfDocSubmittedPopup = workerPerfDocSubmittedPopup;
    }

    public RichPopup getWorkerPerfDocSubmittedPopup() {
        return workerPerfDocSubmittedPopup;
    }

    public void setInEligiblePerfDocListSubmittedPopup(RichPopup inEligiblePerfDocListSubmittedPopup) {
        this.inEligiblePerfDocListSubmittedPopup = inEligiblePerfDocListSubmittedPopup;
    }

    public RichPopup getInEligiblePerfDocListSubmittedPopup() {
        return inEligiblePerfDocListSubmittedPopup;
    }

    public void setSubmitPerfDocListWarningPopup(RichPopup submitPerfDocListWarningPopup) {
        this.submitPerfDocListWarningPopup = submitPerfDocListWarningPopup;
    }

    public RichPopup getSubmitPerfDocListWarningPopup() {
        return submitPerfDocListWarningPopup;
    }

    public void setSubmitForApprovalButton(RichCommandButton submitForApprovalButton) {
        this.submitForApprovalButton = submitForApprovalButton;
    }

    public RichCommandButton getSubmitForApprovalButton() {
        return submitForApprovalButton;
    }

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

    public void setInEligiblePerfDocListForTrackPopup(RichPopup inEligiblePerfDocListForTrackPopup) {
        this.inEligiblePerfDocListForTrackPopup = inEligiblePerfDocListForTrackPopup;
    }

    public RichPopup getInEligiblePerfDocListForTrackPopup() {
        return inEligiblePerfDocListForTrackPopup;
    }

    public void setApprovePerfDocTable(RichTable approvePerfDocTable) {
        this.approvePerfDocTable = approvePerfDocTable;
    }

    public RichTable getApprovePerfDocTable() {
        return approvePerfDocTable;
    }

    public void setPerfDocApprovedPopup(RichPopup perfDocApprovedPopup) {
        this.perfDocApprovedPopup = perfDocApprovedPopup;
    }

    public RichPopup getPerfDocApprovedPopup() {
        return perfDocApprovedPopup;
    }


    public void setApproveButton(RichCommandToolbarButton approveButton) {
        this.approveButton = approveButton;
    }

    public RichCommandToolbarButton getApproveButton() {
        return approveButton;
    }

    /**
     * Returns the map held in the WorkerId field; the same map instance is returned on every call.
     */
    @Override
    public Map getWorkerId() {
        return WorkerId;
    }
    
    
    /**
     * The three getters resolve message keys through PerformanceUIUtil.getMessage, giving the
     * pages the submit warning and the two ineligible-document warnings.
     */
    public String getdocSubmitApproveWarnMsg(){    
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_SUBMIT_APPROVAL_WARN");
    }
    
    public String getSubmitApprovalWarningMessage() {
        String submitApprovalWarnMsg = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_INELIGIBLE_APRVL_WARN");
        return submitApprovalWarnMsg;
    }
    
    public String getTrackApprovalWarningMessage() {
        String trackApprovalWarnMsg = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_INELIGIBLE_TRACK_WARN");
        return trackApprovalWarnMsg;
    }

    
}
