package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.component.rich.layout.RichPanelGridLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.model.ChildPropertyTreeModel;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.ManagerOverviewUIAMImpl;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.SubmitTrackApproveUIAMImpl;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ShareAndAckPerfDocUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.uicli.binding.JUCtrlListBinding;

import org.apache.myfaces.trinidad.component.UIXIterator;
import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public class MgrDirectsEvaluationBean extends EvaluationsBaseBean {
    private BindingContainer bindings;
    private ArrayList<TreeModel> allProgressData = null;
    private UIXIterator progressGraphIterator;
    private RichTextEditor shareComments;
    private RichInputDate meetingHeldDate;
    private RichPanelGridLayout graphGrid;
    public Map workerId = new HashMap();

    public void sharePerfDoc(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering sharePerfDoc method", AppsLogger.FINER);
        }
        if (DialogEvent.Outcome.ok.equals(dialogEvent.getOutcome())) {
            String sharePerfDocMode =
                PerformanceUIUtil.getPageFlowVariable("pSharePerfDocMode");
            // Sharing runs only when a mode is set; with a null or empty mode nothing is shared,
            // but the worker list is still refreshed below after an OK outcome.
            if (sharePerfDocMode != null && !sharePerfDocMode.equals("")) {
                Long evaluationId =
                    (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
                DCBindingContainer bindingContainer =
                    (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
                DCDataControl dc = bindingContainer.findDataControl("ShareAndAckPerfDocUIAMDataControl");
                ShareAndAckPerfDocUIAMImpl am = (ShareAndAckPerfDocUIAMImpl)dc.getDataProvider();
                // The evaluation row is forced current on the share application module before the
                // share operation runs, since the operation works on the current row.
                am.forceSetEvaluationCurrentRow(evaluationId.longValue());
                PerformanceUIUtil.setEL("#{pageFlowScope.pSharingComments}",
                                        shareComments.getValue());
                Boolean isShared =
                    (Boolean)PerformanceUIUtil.invokeEL("#{bindings.shareSinglePerformanceDocument.execute}");
                // A null or false result from the share operation rolls back instead of
                // committing, so a failed share leaves no pending changes.
                if (isShared != null && isShared.equals(Boolean.valueOf(true))) {
                    BindingContainer bindings = PerformanceUIUtil.getBindings();
                    OperationBinding operationBinding =
                        bindings.getOperationBinding("Commit");
                    operationBinding.execute();
                    // A commit with errors is rolled back and no confirmation popup opens.
                    if (operationBinding.getErrors().isEmpty()) {
                        // The share mode selects the next page flow state and popup: TRANSFER sets
                        // the shared state to NOT_ELIGIBLE, RETAIN sets it to TRANSFER; any other
                        // mode commits without a popup.
                        if (sharePerfDocMode.equalsIgnoreCase("TRANSFER")) {
                            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocShared}",
                                                    "NOT_ELIGIBLE");
                            PatternsPublicUtil.invokePopup(getTransferConfirmPopup(),
                                                           null);
                        } else if (sharePerfDocMode.equalsIgnoreCase("RETAIN")) {
                            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocShared}",
                                                    "TRANSFER");
                            PatternsPublicUtil.invokePopup(getRetainConfirmPopup(),
                                                           null);
                        }
                    } else {
                        PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
                    }
                } else {
                    PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
                }
            }
            DCIteratorBinding workers =
                getBindingsForDCB().findIteratorBinding("WorkerListVOIterator");
            refreshData(workers);
            AdfFacesContext.getCurrentInstance().addPartialTarget(perfDocTable);
            // The graph grid is only bound on some pages, so it is added as a partial target only
            // when present.
            if (getGraphGrid() != null) {
                AdfFacesContext.getCurrentInstance().addPartialTarget(graphGrid);
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving sharePerfDoc method", AppsLogger.FINER);
        }
    }

    /**
     * Handles closing of the share document popup; only logs entry and exit.
     * @param dialogEvent
     */
    public void handleCloseShareEvent(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleCloseEvent method", AppsLogger.FINER);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleCloseEvent method", AppsLogger.FINER);
        }
    }

    /**
     * Builds the tree models used to draw the progress graphs for all performance documents.
     * The result is cached after the first call.
     * @return
     */
    public ArrayList<TreeModel> getPerformanceStatusData() {
        // The graph models are built once per bean instance; later changes in the application
        // module are not seen until a new instance builds them again.
        if (allProgressData != null) {
            return allProgressData;
        }
        allProgressData = new ArrayList<TreeModel>();

        DCBindingContainer bindingContainer =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCDataControl dc = bindingContainer.findDataControl("ManagerOverviewUIAMDataControl");
        ManagerOverviewUIAMImpl am = (ManagerOverviewUIAMImpl)dc.getDataProvider();

        ArrayList<ArrayList> pdProgressData = am.getPerfDocProgressData();

        if (pdProgressData != null) {
            Iterator iter = pdProgressData.iterator();
            while (iter.hasNext()) {
                ArrayList<HashMap> pdData = (ArrayList<HashMap>)iter.next();
                ChildPropertyTreeModel model;
                // This tests the outer list, which is always non-empty inside the loop, so each
                // entry is wrapped with "Statuses" as its child property and the empty-model
                // branch is not reached.
                if (pdProgressData != null && pdProgressData.size() > 0) {
                    model = new ChildPropertyTreeModel(pdData, "Statuses");
                } else {
                    model = new ChildPropertyTreeModel();
                }

                allProgressData.add(model);
            }
        }

        return allProgressData;
    }

    /**
     * Shows the next set of graphs in the performance document progress graph iterator.
     * @param actionEvent
     */
    public void nextGraphSet(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering doAction action listener method",
                             AppsLogger.FINER);
        }
        // Paging moves by one page of rows: with first 1 and rows 4, the next page starts at 5,
        // and only if 5 is below the estimated row count.
        int startIdx =
            progressGraphIterator.getFirst() + progressGraphIterator.getRows();
        if (startIdx < progressGraphIterator.getEstimatedRowCount()) {
            //use setFirst to select the next set of graphs
            progressGraphIterator.setFirst(startIdx);
            AdfFacesContext.getCurrentInstance().addPartialTarget(progressGraphIterator);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving doAction action listener method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Determines whether the previous button to navigate in the performance document status overview graph should be disabled
     * @return
     */
    public boolean getPreviousGraphIconDisabled() {
        // The first index is treated as 1-based here: previous is disabled once first is 1 or
        // less.
        return progressGraphIterator.getFirst() <= 1;
    }

    /**
     * Determines whether the next button to navigate in the performance document status overview graph should be disabled
     * @return
     */
    public boolean getNextGraphIconDisabled() {
        int startIdx =
            progressGraphIterator.getFirst() + progressGraphIterator.getRows();
        // Mirrors the bound in nextGraphSet, so the next icon is disabled exactly when a click
        // would not move.
        return startIdx >= progressGraphIterator.getEstimatedRowCount();
    }

    /**
     * Shows the previous set of graphs in the performance document progress graph iterator.
     * @param actionEvent
     */
    public void previousGraphSet(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering doAction action listener method",
                             AppsLogger.FINER);
        }
        int startIdx =
            progressGraphIterator.getFirst() - progressGraphIterator.getRows();
        // Stepping back is clamped at 1, so first 3 and rows 4 gives 1 rather than -1.
        if (startIdx < 1)
            startIdx = 1;
        //use setFirst to select the previous set of graphs
        progressGraphIterator.setFirst(startIdx);
        AdfFacesContext.getCurrentInstance().addPartialTarget(progressGraphIterator);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving doAction action listener method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Expand or collapse a performance document row in the people listing table
     * @param event
     */
    public void clickPerfDocHeader(SelectionEvent event) {
        // The current binding row is moved to the clicked key first, so bindings read during the
        // redraw point at the selected performance document.
        TalentUIUtil.invokeEL("#{bindings.setCurrentRowWithKey.execute}");
        RowKeySet expanded = null;
        RowKeySet collapsed = null;

        RichTable pdTable = (RichTable)event.getSource();
        RowKeySet rks = pdTable.getDisclosedRowKeys();
        expanded = rks;

        // With nothing disclosed, the rows just added to the selection are expanded; if any row is
        // already disclosed, the added rows are collapsed instead, so a click toggles a single
        // open row.
        if ((rks == null) || (rks != null && rks.getSize() <= 0)) {
            collapsed = new RowKeySetImpl();
            expanded = event.getAddedSet();
        } else {
            expanded = new RowKeySetImpl();
            collapsed = event.getAddedSet();
        }

        //clear the row selection
        pdTable.getSelectedRowKeys().clear();

        //Redraw so the folding shows
        RowDisclosureEvent rde =
            new RowDisclosureEvent((RichTable)pdTable, collapsed, expanded);

        // The queued disclosure event carries the computed expanded and collapsed sets, so the
        // table redraws its folding without a direct change to the disclosed keys here.
        rde.queue();
    }

    /**
     * Refresh the data for the table listing of all direct reports.
     */
    public void handleRefreshMgrOverviewRegionsEvent() {
        handleRefreshMgrOverviewRegionsEvent(null);
    }

    /**
     * Refresh the data for the table listing of all direct reports.
     * @param pPayLoad (contains the key/value pairs passed when raising the event)
     */
    public void handleRefreshMgrOverviewRegionsEvent(HashMap pPayLoad) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering handleRefreshMgrOverviewRegionsEvent method",
                             AppsLogger.FINER);
        }
        String refreshMgrOverviewRegions =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRefreshMgrOverviewRegions}");
        // The flag alternates between "Y" and "YY" on every call, so its value always changes; a
        // missing or unknown value restarts at "Y". Anything bound to this value sees a new value
        // each time and refreshes.
        if (null == refreshMgrOverviewRegions) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pRefreshMgrOverviewRegions}",
                                    "Y");
        } else if (refreshMgrOverviewRegions.equals("Y")) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pRefreshMgrOverviewRegions}",
                                    "YY");
        } else {
            PerformanceUIUtil.setEL("#{pageFlowScope.pRefreshMgrOverviewRegions}",
                                    "Y");
        }
        DCIteratorBinding workers =
            getBindingsForDCB().findIteratorBinding("WorkerListVOIterator");
        // The template period id is written to page flow scope before refreshData so the refresh
        // can read it; without a payload the value already stored there is kept.
        if (pPayLoad != null && pPayLoad.get("pTmplPeriodId") != null) {
            //store the template period Id in page flow scope so it can be referenced during the refresh
            PerformanceUIUtil.setEL("#{pageFlowScope.pTmplPeriodId}",
                                    pPayLoad.get("pTmplPeriodId"));
        }
        // Data is refreshed before the PPR targets are added so the redrawn table and graph grid
        // show the new rows.
        refreshData(workers);
        refreshPDListForAllWorkers(workers);
        // The partial targets are taken from the backingBeanScope instance, not from this object,
        // because this handler can run on an instance whose component bindings are not set.
        MgrDirectsEvaluationBean bean =
            (MgrDirectsEvaluationBean)PerformanceUIUtil.evaluateEL("#{backingBeanScope.MgrDirectsEvaluationBean}");
        if (bean.getPerfDocTable() != null) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(bean.getPerfDocTable());
        }
        if (bean.getGraphGrid() != null) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(bean.getGraphGrid());
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving handleRefreshMgrOverviewRegionsEvent method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Performs dialog outcome action for the Input Meeting held popup window.
     * If the outcome is yes, the meeting held date for the current evaluation is stored in page flow scope
     * The task associated with the evaluation is marked as complete and a Commit operation execution is done.
     * @param dialogEvent
     */
    public void handleInputMeetingHeldEvent(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering handleInputMeetingHeldEvent method",
                             AppsLogger.FINER);
        }
        if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
            java.util.Date meetingDate =
                (java.util.Date)meetingHeldDate.getValue();
            PerformanceUIUtil.setEL("#{pageFlowScope.pMeetingHeldDate}",
                                    new java.sql.Date(meetingDate.getTime()));
            Boolean isDone =
                (Boolean)PerformanceUIUtil.invokeEL("#{bindings.completeConductOrAcknowledgeMtgTask.execute}");
            if (isDone != null && isDone.equals(Boolean.valueOf(true))) {
                BindingContainer bindings = PerformanceUIUtil.getBindings();
                OperationBinding operationBinding =
                    bindings.getOperationBinding("Commit1");
                operationBinding.execute();
                // The approval check, eligibility reset, refresh and confirmation run only when
                // the commit finished without errors.
                if (operationBinding.getErrors().isEmpty()) {
                    checkAndTriggerApprovalTask(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
                    PerformanceUIUtil.setEL("#{pageFlowScope.pEligible}",
                                            "false");
                    DCIteratorBinding workers =
                        getBindingsForDCB().findIteratorBinding("WorkerListVOIterator");

                    refreshData(workers);
                    AdfFacesContext.getCurrentInstance().addPartialTarget(perfDocTable);
                    PatternsPublicUtil.invokePopup(getCondMetConfirmationPopup(),
                                                   null);
                }

            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving handleInputMeetingHeldEvent method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Passes the selected template periods and the person ids of the selected workers
     * to the manager overview application module as filter values.
     */
    private void setFilterValues() {
        DCBindingContainer bindingContainer =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCDataControl mgrOverviewDC =
            bindingContainer.findDataControl("ManagerOverviewUIAMDataControl");
        ManagerOverviewUIAMImpl mgrOverviewAM =
            (ManagerOverviewUIAMImpl)mgrOverviewDC.getDataProvider();
        String workerIdList = "";
        if (mgrOverviewAM != null) {
            int[] workerList =
                (int[])TalentUIUtil.evaluateEL("#{bindings.WorkerList11.inputValue}");
            if (workerList != null) {
                for (int workerId : workerList) {
                    JUCtrlListBinding allWorkers =
                        (JUCtrlListBinding)TalentUIUtil.evaluateEL("#{bindings.WorkerList11}");
                    // The list binding returns selected range indexes, not ids; each index is
                    // turned into that row's PersonId1, giving a comma list such as "101,205".
                    Row rw = allWorkers.getRowAtRangeIndex(workerId);
                    if (workerIdList.equals("")) {
                        workerIdList = rw.getAttribute("PersonId1").toString();
                    } else {
                        workerIdList +=
                                "," + rw.getAttribute("PersonId1").toString();
                    }
                }
                // Filter values are set only when at least one worker list value is present; with
                // no selection the previous filters stay in place.
                mgrOverviewAM.setFilterValues((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTemplatePeriodIds}"),
                                              workerIdList);
            }
        }

    }

    /**
     * Submits a worker's performance document for approval and refreshes the worker list.
     * @param dialogEvent
     */
    public void submitApproval(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering  submitApproval Action listener method in MgrDirectsEvaluationBean",
                             AppsLogger.FINER);
        }
        Long evaluationId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        DCBindingContainer bindingContainer =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCDataControl dc =
            bindingContainer.findDataControl("SubmitTrackApproveUIAMDataControl");
        SubmitTrackApproveUIAMImpl am =
            (SubmitTrackApproveUIAMImpl)dc.getDataProvider();
        am.setEvaluationRow(evaluationId.longValue());
        DCDataControl mgrOverviewDC =
            bindingContainer.findDataControl("ManagerOverviewUIAMDataControl");
        ManagerOverviewUIAMImpl mgrOverviewAM =
            (ManagerOverviewUIAMImpl)mgrOverviewDC.getDataProvider();
        // The overview header and ad hoc document records are read before the submit and commit so
        // they can be recreated afterwards, as the commit may clear them.
        HashMap record = mgrOverviewAM.getOverviewHeaderRecord();
        HashMap adhocDocRecord = mgrOverviewAM.getAdhocDocumentRecord();
        BindingContainer bindings = PerformanceUIUtil.getBindings();
        OperationBinding operationBinding =
            bindings.getOperationBinding("submitWorkerPerfDoc");

        Boolean isExecutedSuccessfully =
            (Boolean)operationBinding.execute();

        // A null or false submit result skips commit, state changes and refresh entirely.
        if (Boolean.TRUE.equals(isExecutedSuccessfully)) {
            PerformanceUIUtil.invokeEL("#{bindings.CommitSubmitApproval.execute}");
            PerformanceUIUtil.setEL("#{pageFlowScope.isEligibleForSubmit}",
                                    false);
            PerformanceUIUtil.setEL("#{pageFlowScope.isEligibleForTrackApproval}",
                                    true);
            mgrOverviewAM.createOverviewHeaderRecord(record);
            mgrOverviewAM.createAdhocDocumentRecord(adhocDocRecord);
            // Filters are reapplied before refreshing so the refreshed worker list keeps the
            // manager's current selection.
            setFilterValues();
            DCIteratorBinding workers =
                getBindingsForDCB().findIteratorBinding("WorkerListVOIterator");
            refreshData(workers);
            AdfFacesContext.getCurrentInstance().addPartialTarget(perfDocTable);
            PatternsPublicUtil.invokePopup(getApprConfirmPopup(), null);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving  submitApproval Action listener method in MgrDirectsEvaluationBean",
                             AppsLogger.FINER);
        }
    }

    /**
     * Loads the template period filter lists and opens the filter popup.
     */
    @Override
    public void showFilters(ActionEvent event) {
        ArrayList<HashMap> pdSelectItemsRaw =
            (ArrayList<HashMap>)TalentUIUtil.evaluateEL("#{pageFlowScope.pdSelectItemsRaw}");
        TalentUIUtil.invokeEL("#{bindings.initTemplatePeriodFilterList.execute}");
        pdSelectItemsRaw = new ArrayList<HashMap>();

        DCIteratorBinding tmplPeriodsInitial =
            getBindingsForDCB().findIteratorBinding("MgrOrgTemplatePeriodInfoLookupVOIterator");
        RowSet rs =
            tmplPeriodsInitial.getViewObject().getRowSet();
        // The row set is reset so reading always starts at the first template period, whatever the
        // iterator position was.
        rs.reset();
        // The check runs before each add, so up to 11 entries are collected, not 10.
        while (rs.hasNext() && pdSelectItemsRaw.size() <= 10) {
            HashMap m = new HashMap();
            Row r = rs.next();
            m.put("CustomaryName", r.getAttribute("CustomaryName"));
            m.put("TmplPeriodId", r.getAttribute("TmplPeriodId"));
            // Periods with no nominal end date get no NominalToDate key at all, not a null entry.
            if (r.getAttribute("NominalToDate") != null) {
                m.put("NominalToDate",
                      getFormattedDate((Date)r.getAttribute("NominalToDate")));
            }
            pdSelectItemsRaw.add(m);
        }
        TalentUIUtil.setEL("#{pageFlowScope.pdSelectItemsRaw}",
                           pdSelectItemsRaw);

        DCIteratorBinding tmplPeriods =
            getBindingsForDCB().findIteratorBinding("MgrOrgTemplatePeriodFilterVOIterator");
        // The filter iterator is queried again before the popup opens so it lists current template
        // periods.
        tmplPeriods.executeQuery();
        PatternsPublicUtil.invokePopup(getFilterPopup(), null);
    }

    /**
     * Method to return the list of applied performance document filters.
     * @return
     */
    @Override
    public ArrayList<HashMap> getPerfDocFilters() {
        ArrayList<HashMap> pdFilters = new ArrayList<HashMap>();
        new HashMap();
        // The page flow list is returned as is, so the result is null when no filters are stored.
        ArrayList selectedPDs =
            (ArrayList)TalentUIUtil.evaluateEL("#{pageFlowScope.pPerfDocFilters}");
        pdFilters = selectedPDs;
        return pdFilters;
    }

    /**
     * Returns the number of filters that have been selected to limit the list of performance documents
     * @return
     */
    public int getSelectedPerfDocumentCount() {
        int count = 0;
        ArrayList<HashMap> selectedPDs =
            (ArrayList<HashMap>)TalentUIUtil.evaluateEL("#{pageFlowScope.pPerfDocFilters}");
        // A missing filter list counts as zero filters.
        if (selectedPDs != null) {
            count = selectedPDs.size();
        }
        return count;
    }

    /**
     * Removes the selected list filter and refresh the list of people listed for the associated manager.
     * @param event
     */
    @Override
    public void removeFilter(ActionEvent event) {
        String filterType =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pFilterType}");
        if ("WORKER_FILTER".equals(filterType)) {
            TalentUIUtil.setEL("#{bindings.WorkerName21.inputValue}", null);
        } else if ("DOC_STATUS_FILTER".equals(filterType)) {
            TalentUIUtil.setEL("#{bindings.DocumentStatus1.inputValue}", null);
        } else if ("INCLUDE_TERM_FILTER".equals(filterType)) {
            TalentUIUtil.setEL("#{bindings.IncludeTerminateWorker.inputValue}",
                               "false");
            // Clearing the terminated-worker filter also runs the checkbox handler so its
            // dependent state follows the unchecked value.
            clickIncludeTerminatedChkbox(null);
        }

        Boolean newFiltersApplied =
            (Boolean)TalentUIUtil.invokeEL("#{bindings.applyManagerOverviewFilters.execute}");
        // Auto-unboxing here throws NullPointerException if the apply operation returns null.
        if (newFiltersApplied) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(workersListView);
        }
    }

    /**
     * Returns the worker list batch size from the manager overview application module, 5 if none is set.
     * @return
     */
    public Integer getWorkerListBatchSize() {
        Integer batchSize = 5;
        DCBindingContainer bindingContainer =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCDataControl dc = bindingContainer.findDataControl("ManagerOverviewUIAMDataControl");
        ManagerOverviewUIAMImpl am = (ManagerOverviewUIAMImpl)dc.getDataProvider();
        batchSize = am.getWorkerListBatchSize();
        // The application module may return null; 5 is used then.
        if(batchSize == null){
            batchSize = 5;
        }
        return batchSize;
    }

   
}
