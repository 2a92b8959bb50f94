package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.common.ApplSessionUtil;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.ManagerOverviewUIAMImpl;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.SubmitTrackApproveUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlListBinding;
import oracle.topologyManager.client.deployedInfo.EndPointProvider;

import org.apache.myfaces.trinidad.component.UIXIterator;
import org.apache.myfaces.trinidad.event.PollEvent;

public class MgrDirectsEvaluationBean extends EvaluationsBaseBean {


    private BindingContainer bindings;
    private RichPopup generatePerfDocPopup;
    private RichPopup managerConfirmationPopup;
    private UIXIterator taskListIterator;
    private UIXIterator selectedPDIterator;
    private RichInputDate meetingHeldDate;
    private RichSelectManyChoice workerFilter;
    public Map workerId =new HashMap();



    @Override
    public void removeSelectedPerfDocument(ActionEvent event){
        ArrayList<HashMap> selectedPDs = (ArrayList)TalentUIUtil.evaluateEL("#{pageFlowScope.pPerfDocFilters}");
        Long tmplPeriodId = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.TmplPeriodIdToRemove}");

        // Removal only happens when an id to remove is set and the filter list is non-empty.
        if( tmplPeriodId != null && selectedPDs != null && selectedPDs.size() > 0){
            int idx  =-1;  //Array Index.
            for(HashMap m:selectedPDs){
               idx++;
               // Each filter map must hold a non-null Long under TemplatePeriodId, or the unboxing
               // throws.
               if ( tmplPeriodId.longValue() == ((Long)m.get("TemplatePeriodId")).longValue()){
                   break;
               }
            }
            if(idx < selectedPDs.size()){
                selectedPDs.remove(idx);
                //push the updated list back
                TalentUIUtil.setEL("#{pageFlowScope.pPerfDocFilters}", selectedPDs);
                //now set the Flat Array.
                String tmplPeriodIds = "";
                ArrayList<Long> selectedPerfDocuments  = new ArrayList<Long>();
                for(HashMap m:selectedPDs){
                    selectedPerfDocuments.add((Long)m.get("TemplatePeriodId"));
                    if(!tmplPeriodIds.equals("")){
                        tmplPeriodIds = tmplPeriodIds + "," +(Long.toString((Long)m.get("TemplatePeriodId")));
                    }else{
                        tmplPeriodIds = Long.toString((Long)m.get("TemplatePeriodId"));
                    }
                }
                TalentUIUtil.setEL("#{pageFlowScope.selectedPerfDocuments}", selectedPerfDocuments);
                TalentUIUtil.setEL("#{bindings.SelectedTemplatePeriodIds.inputValue}", tmplPeriodIds);
                //apply Filters
                Boolean newFiltersApplied = (Boolean)TalentUIUtil.invokeEL("#{bindings.applyManagerOverviewFilters.execute}");
                // The result can be null, so it is compared to true only after the null check.
                if ((newFiltersApplied != null) && (newFiltersApplied == true)) {
                                 AdfFacesContext.getCurrentInstance().addPartialTarget(workersListView);
                                 }
                //refresh the iterator to pop and redraw the shuttle
                AdfFacesContext.getCurrentInstance().addPartialTarget(selectedPDIterator);
            }
        }
    }



    @Override
    public void applyFilters(ActionEvent event){
        String tmplPeriodIds = "";
        ArrayList<Long> selectedPerfDocuments = (ArrayList)TalentUIUtil.evaluateEL("#{pageFlowScope.selectedPerfDocuments}");
        Boolean newFiltersApplied = false;

        // More than four selected documents shows the maximum message and returns before any
        // binding is updated or the filter popup is hidden.
        if(selectedPerfDocuments != null && selectedPerfDocuments.size() > 4){
            String msg = PerformanceUIUtil.getMessage("HRA:::HRA_PD_MAXIMUM");
            TalentUIUtil.setEL("#{pageFlowScope.message}",msg);
            PatternsPublicUtil.invokePopup(this.getMessagePopup(), null);
            return;
        }

        // This builds a comma-separated id string, so [10, 20, 30] becomes "10,20,30". An empty
        // list gives "", and then the template period lookup is skipped.
        if(selectedPerfDocuments != null){
            for(Long l:selectedPerfDocuments){
                if(!tmplPeriodIds.equals("")){
                    tmplPeriodIds = tmplPeriodIds + "," +(Long.toString(l));
                }else{
                    tmplPeriodIds = Long.toString(l);
                }

            }
            TalentUIUtil.setEL("#{pageFlowScope.pTemplatePeriodIds}",tmplPeriodIds);

            TalentUIUtil.setEL("#{bindings.SelectedTemplatePeriodIds.inputValue}", tmplPeriodIds);

            // force the workers list to process the updates to selected Performance Docs
            if( event != null)
                event.getComponent().processUpdates(FacesContext.getCurrentInstance());

            //pPerfDocFilters
            if(!tmplPeriodIds.isEmpty()){
                ArrayList<HashMap> pdInfo = (ArrayList)TalentUIUtil.invokeEL("#{bindings.getTmplPeriodInfo.execute}");
                TalentUIUtil.setEL("#{pageFlowScope.pPerfDocFilters}", pdInfo);
            }

            AdfFacesContext.getCurrentInstance().addPartialTarget(selectedPDIterator);

        }else{
            TalentUIUtil.setEL("#{bindings.SelectedTemplatePeriodIds.inputValue}", "");
            TalentUIUtil.setEL("#{pageFlowScope.selectedPerfDocuments}", new ArrayList());
            TalentUIUtil.setEL("#{pageFlowScope.pPerfDocFilters}", new ArrayList());
            AdfFacesContext.getCurrentInstance().addPartialTarget(selectedPDIterator);
        }
        getBindingsForDCB();
        // The list binding's input value holds range indexes, not person ids. Each index is turned
        // into that row's PersonId1. For example, indexes {0,2} might give "101,205".
        int[] workerList=(int[]) TalentUIUtil.evaluateEL("#{bindings.WorkerList11.inputValue}");

        if( workerList != null) {
            String workerIdList="";
            for ( int workerId : workerList)
            {
                 // Indexes must fall inside the binding's current range for getRowAtRangeIndex to
                 // return a row.
                 JUCtrlListBinding allWorkers = (JUCtrlListBinding)bindings.get("WorkerList11");
                 Row rw =allWorkers.getRowAtRangeIndex(workerId);
                 if (workerIdList.equals(""))
                     workerIdList = rw.getAttribute("PersonId1").toString();
                 else
                 workerIdList = workerIdList + ","+rw.getAttribute("PersonId1").toString();
             }

             TalentUIUtil.setEL("#{bindings.WorkerIdList.inputValue}", workerIdList);
             }

        //apply Filters
        newFiltersApplied = (Boolean)TalentUIUtil.invokeEL("#{bindings.applyManagerOverviewFilters.execute}");
        if (newFiltersApplied) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(workersListView);
        }
        // The commit runs only when the transaction has pending changes, so an unchanged filter
        // does not commit.
        DCBindingContainer dcBCon =
                    (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        if (dcBCon != null){
            if (dcBCon.getDataControl().isTransactionModified()) {
                dcBCon.getDataControl().commitTransaction();
            }
        }
        getFilterPopup().hide();
    }


    public void clickIncludeTerminatedChkbox(ValueChangeEvent valueChangeEvent) {
            String newValue = "";
            String oldValue = null;

    if (valueChangeEvent != null && valueChangeEvent.getNewValue() != null) 
          newValue = valueChangeEvent.getNewValue().toString();
    if (valueChangeEvent != null && valueChangeEvent.getOldValue() != null)
          oldValue = valueChangeEvent.getOldValue().toString();
    
           // The filter is reapplied only on a real change. A null new value counts as "", so it
           // differs from a null old value, but it is never written to the binding.
           if (!newValue.equals(oldValue)) {
                   
             if (!"".equals(newValue)) {                
                    TalentUIUtil.setEL("#{bindings.IncludeTerminateWorker.inputValue}", newValue);
                    }
             TalentUIUtil.invokeEL("#{bindings.applyIncludeTerminatedFilter.execute}");
             AdfFacesContext.getCurrentInstance().addPartialTarget(workerFilter);
            }
    }

    @Override
    public void selectPerfDocFilters(ActionEvent event){

        ArrayList<HashMap> newPDs = (ArrayList)TalentUIUtil.evaluateEL("#{pageFlowScope.newlySelectedPDs}");
        ArrayList<HashMap> pdList = (ArrayList)TalentUIUtil.evaluateEL("#{pageFlowScope.pdSelectItemsRaw}");
        ArrayList<Long> selectedPerfDocuments = (ArrayList)TalentUIUtil.evaluateEL("#{pageFlowScope.selectedPerfDocuments}");
        if (selectedPerfDocuments == null){ // create the list when it is not yet in scope
            selectedPerfDocuments =  new ArrayList<Long>();
        }
        if(newPDs != null && newPDs.size() > 0  && pdList != null){
            //if one of the new PD ids is not in the PdList, add it to the list
            boolean found = false;
            Long tmplPeriodId = null;
            Long newTmplPeriodId = null;
            for(HashMap newItem:newPDs){
                newTmplPeriodId = (Long)newItem.get("TmplPeriodId");

                found = false;
                // The scan goes through the whole list without breaking, and any match sets found.
                for(HashMap selectItem:pdList){
                    tmplPeriodId = (Long)selectItem.get("TmplPeriodId");
                    if (tmplPeriodId != null && newTmplPeriodId != null ){
                        if ( tmplPeriodId.longValue() ==  newTmplPeriodId.longValue()){
                            found = true;
                        }
                    }
                }
                if(!found){
                 //create copy of HashMap to push it to pdList
                    HashMap m  =new HashMap(newItem);
                    if( m.get("NominalToDate") != null)
                        m.put("NominalToDate",this.getFormattedDate((Date)m.get("NominalToDate")));
                    pdList.add(m);
                    TalentUIUtil.setEL("#{pageFlowScope.pdSelectItemsRaw}", pdList);
                }

                // Every new item's id is added here, whether or not it was already in pdList.
                selectedPerfDocuments.add((Long)newItem.get("TmplPeriodId"));
            }
            TalentUIUtil.setEL("#{pageFlowScope.selectedPerfDocuments}", selectedPerfDocuments);
        }
        getSelectPerfDocPopup().hide();
    }

    @Override
    public void clickPerfDocCheckBox(ValueChangeEvent event){
        ArrayList<HashMap> selectedPDs =  (ArrayList)TalentUIUtil.evaluateEL("#{pageFlowScope.newlySelectedPDs}");
        if (selectedPDs == null){
            selectedPDs =new ArrayList<HashMap>();
        }
        // The id of the row whose checkbox changed is read from the pdFilterRow variable.
        Long tmplPeriodId =  (Long)TalentUIUtil.evaluateEL("#{pdFilterRow.TmplPeriodId}");

        boolean found = false;
        int arrayIndex = -1;
        for(HashMap  m : selectedPDs){
           arrayIndex++;
            // skip entries without an id to avoid a null pointer when moving quickly
            if(m.get("TmplPeriodId") != null && tmplPeriodId != null)
                if(((Long)m.get("TmplPeriodId")).longValue() == tmplPeriodId.longValue()){
                    found = true;
                    break;
                }
        }
        // The new value must be a non-null Boolean, since it is unboxed here.
        if ((Boolean)event.getNewValue())
        {

            // An existing entry is removed before the fresh one is added, so checking a box again
            // replaces the entry instead of adding a second one.
            if (found){
                selectedPDs.remove(arrayIndex);
            }
            HashMap selectedPD = new HashMap();
            selectedPD.put("TmplPeriodId", tmplPeriodId);
            selectedPD.put("CustomaryName",  TalentUIUtil.evaluateEL("#{pdFilterRow.CustomaryName}"));
            selectedPD.put("NominalToDate",  TalentUIUtil.evaluateEL("#{pdFilterRow.NominalToDate}"));
            selectedPDs.add(selectedPD);

        }else
        {
            if (found){
                selectedPDs.remove(arrayIndex);
            }
        }
        // The list is kept with the newest NominalToDate first. Every entry must hold a non-null
        // java.sql.Date under NominalToDate, or the comparator throws.
        Collections.sort(selectedPDs, new EndDateComparator());
        TalentUIUtil.setEL("#{pageFlowScope.newlySelectedPDs}", selectedPDs);

    }

    /**
     * This orders maps by NominalToDate in descending order by comparing the second argument to
     * the first. The raw Comparator casts each argument to HashMap.
     */
    class EndDateComparator implements Comparator {

       public int compare(Object object1, Object object2) {
           Date obj1Value = (Date)((HashMap)object1).get("NominalToDate");
           Date obj2Value = (Date)((HashMap)object2).get("NominalToDate");
           return obj2Value.compareTo(obj1Value);
       }

   }


    @Override
    public void closeSelectPerfDocsPopup(ActionEvent actionEvent) {
        getSelectPerfDocPopup().hide();
    }

    @Override
    public void closeFilterPopup(ActionEvent actionEvent){
        // The same commit-if-modified step as applyFilters runs here, so closing the popup keeps
        // pending filter edits.
        DCBindingContainer dcBCon =
                    (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        if (dcBCon != null){
            if (dcBCon.getDataControl().isTransactionModified()) {
                dcBCon.getDataControl().commitTransaction();
            }
        }
        getFilterPopup().hide();
    }
    /**
     * Provides the approval warning message for the worker
     * @return approval warning message
     */
     public String getApprovalWarningMsg() {
            return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_SUBMIT_APPROVAL_WARN");
        }

    /**
     * Binds the meeting held date and sets it to the current local date
     *
     * @param meetingHeldDate
     */
    public void setMeetingHeldDate(RichInputDate meetingHeldDate) {
        this.meetingHeldDate = meetingHeldDate;
        // Each time the component is bound, its value is reset to the user's current local date.
        meetingHeldDate.setValue(getCurrentLocalDate());
    }

    public RichInputDate getMeetingHeldDate() {
        return meetingHeldDate;
    }

    public String getmeetingConductWarnMsg() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_REC_METNG_CONDUCTED");
    }

    public void setGeneratePerfDocPopup(RichPopup generatePerfDocPopup) {
        this.generatePerfDocPopup = generatePerfDocPopup;
    }

    public RichPopup getGeneratePerfDocPopup() {
        return generatePerfDocPopup;
    }

    public void setManagerConfirmationPopup(RichPopup managerConfirmationPopup){
            this.managerConfirmationPopup = managerConfirmationPopup;
    }

    public RichPopup getManagerConfirmationPopup(){
        return managerConfirmationPopup;
    }

    public void setTaskListIterator(UIXIterator taskListIterator) {
             this.taskListIterator = taskListIterator;
         }

         public UIXIterator getTaskListIterator() {
             return taskListIterator;
         }


    public void onWorkerClick(ActionEvent actionEvent) {

        // Get assignmentId from the worker ListView
        Long workerAssignmentId = (Long)TalentUIUtil.evaluateEL("#{row.AssignmentId}");
        // The assignment and person ids are written both to page flow scope and to the bindings
        // that initWorkersAssignmentManagerVO runs against, so they must be set before that call.
        PerformanceUIUtil.setEL("#{pageFlowScope.pRowAssignmentId}",workerAssignmentId);
        PerformanceUIUtil.setEL("#{bindings.WorkerAssignmentId.inputValue}",workerAssignmentId);
        Long personId = (Long)TalentUIUtil.evaluateEL("#{row.PersonId}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pRowPersonId}",personId);
        PerformanceUIUtil.setEL("#{bindings.WorkerId.inputValue}",personId);
        String workerName = (String)TalentUIUtil.evaluateEL("#{row.DisplayName}");
        PerformanceUIUtil.setEL("#{bindings.WorkerName.inputValue}",workerName);
        PerformanceUIUtil.invokeEL("#{bindings.initWorkersAssignmentManagerVO.execute}");
        BindingContainer bindings = PerformanceUIUtil.getBindings();

                OperationBinding operationBinding = bindings.getOperationBinding("isAdhocTemplateEmpty");
                // The operation must return a non-null Boolean, since it is unboxed here.
                boolean adhocTemplateLovEmpty = (Boolean)operationBinding.execute();
                PerformanceUIUtil.setEL("#{pageFlowScope.pAdhocTemplateLovEmpty}",adhocTemplateLovEmpty);

        PerformanceUIUtil.setEL("#{pageFlowScope.pCreate}",false);

        PerformanceUIUtil.setEL("#{pageFlowScope.pIncludeWorker}",false);
            // The ad hoc create fields are reset before the form and continue button are redrawn,
            // so the redraw shows empty fields.
            PerformanceUIUtil.invokeEL("#{bindings.resetAdhocDocumentCreateVOFields.execute}");
        // Make the show manager as true
        PerformanceUIUtil.setEL("#{pageFlowScope.showManagerName}",true);
        AdfFacesContext.getCurrentInstance().addPartialTarget(getCreateAdhocForm());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getCreateContinueButton());
       }



    /**
     * invokeSubmitApproval event listener to submit approval actions
     * @param pPayLoad
            */
            public void invokeSubmitApproval(HashMap pPayLoad) {
                if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                    AppsLogger.write(this,
                                     "Entering  invokeSubmitApproval event listener method in MgrDirectsEvaluationBean",
                                     AppsLogger.FINER);
                }

                String stepCode = null;
                Long evaluationId = null;
                if (pPayLoad != null) {
                    stepCode = (String)pPayLoad.get("stepCode");
                    evaluationId = (Long)pPayLoad.get("evaluationId");
                }

                /*
                   Steps:
                     1. Invoke submitWorkerPerfDoc method to execute
                     2. On success commit the transaction to DB
                */

                // set the evaluation row corresponding to evaluationId, which would be used for Approval
                DCBindingContainer bindingContainer =
                    (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
                DCDataControl dc =
                    bindingContainer.findDataControl("SubmitTrackApproveUIAMDataControl");
                SubmitTrackApproveUIAMImpl am = (SubmitTrackApproveUIAMImpl)dc.getDataProvider();
                // The payload must carry evaluationId. Without it, longValue throws before
                // anything is submitted.
                am.setEvaluationRow(evaluationId.longValue());
                
                // keep the overview header and adhoc document records to restore them after the commit
                DCDataControl mgrOverviewDC = bindingContainer.findDataControl("ManagerOverviewUIAMDataControl");
                ManagerOverviewUIAMImpl mgrOverviewAM = (ManagerOverviewUIAMImpl)mgrOverviewDC.getDataProvider();
                // These records are read before the submit and commit, so the same values can be
                // recreated afterwards.
                HashMap record = mgrOverviewAM.getOverviewHeaderRecord();
                HashMap adhocDocRecord = mgrOverviewAM.getAdhocDocumentRecord();
                
                BindingContainer bindings = PerformanceUIUtil.getBindings();


                // Only the FAPPR and SAPPR step codes submit. Any other code only sets the
                // evaluation row.
                if ("FAPPR".equals(stepCode) || "SAPPR".equals(stepCode)) {
                    TalentUIUtil.setEL("#{pageFlowScope.pCurrentStepCode}", stepCode);

                    // invoking submitWorkerPerfDoc method
                    OperationBinding operationBinding =
                        bindings.getOperationBinding("submitWorkerPerfDoc");
                    operationBinding.getParamsMap().put("pApprovalStepCode", stepCode);
                    Boolean isExecutedSuccessfully = (Boolean)operationBinding.execute();

                    // Checking execution status
                    if (Boolean.TRUE.equals(isExecutedSuccessfully)) {
                        // The commit runs only on an explicit TRUE. A null or false result leaves
                        // the transaction uncommitted and the page state unchanged.
                        PerformanceUIUtil.invokeEL("#{bindings.CommitSubmitApproval.execute}");
                        //after performing approval, Submit and Approve buttons are disabled
                        PerformanceUIUtil.setEL("#{pageFlowScope.isEligibleForSubmit}", false);
                        PerformanceUIUtil.setEL("#{pageFlowScope.isEligibleForTrackApproval}",
                                                true);
                        // restore the saved records so the page data is refreshed
                        mgrOverviewAM.createOverviewHeaderRecord(record);
                        mgrOverviewAM.createAdhocDocumentRecord(adhocDocRecord);
                        // Maintain the previous page details
                        setFilterValues();
                        DCIteratorBinding workers = getBindingsForDCB().findIteratorBinding("WorkerListVOIterator");
                        refreshData(workers);
                    }
                }
                if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                    AppsLogger.write(this,
                                     "Leaving  invokeSubmitApproval event listener method in MgrDirectsEvaluationBean",
                                     AppsLogger.FINER);
                }
            }

 /**
     * When the user clicks the Done button, close the main task
     * 
     * @param actionEvent
     */
    public void handleDoneAction(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleDoneAction action listener method",
                             AppsLogger.FINER);
        }
        PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleDoneAction action listener method",
                             AppsLogger.FINER);
        }
    }
    
    /**
     * return the user local date
     *
     * @return
     */
    public Date getCurrentLocalDate(){
        // Computes today's date as the user sees it, not as the server sees it. It shifts the
        // current instant by the gap between the session time zone offset and the JVM default
        // offset, then formats the result in the default zone. For example, with the server on UTC
        // and the user on UTC+5:30 at 20:00 UTC, the gap is 19,800,000 ms and the shifted time is
        // 01:30 the next day, so the next day's date is returned. Both offsets are taken at the
        // same instant, so daylight saving in force right now is included.
        Calendar cal = Calendar.getInstance();
        long date = cal.getTimeInMillis();
        TimeZone uptz = TimeZone.getTimeZone(ApplSessionUtil.getTimeZone());       
        TimeZone crtz = TimeZone.getDefault();
        int uptzoff = uptz.getOffset(date);
        int crtzoff = crtz.getOffset(date);
        // This is positive when the user is ahead of the server zone and negative when behind. It
        // is in milliseconds, so it can be added straight to the epoch value.
        int diff = uptzoff - crtzoff;
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        // The text is in yyyy-MM-dd form, so Date.valueOf gives a date with no time part.
        return Date.valueOf(sdf.format(date+diff));
    }
    
    /**
       * Handler method to redirect user to setup and administration page
       * on a poll event
       * @param pollEvent
       */
     public void respPageRedirectListener(PollEvent pollEvent) {
             try {
                     String endpointUrl = EndPointProvider.getExternalEndpointByModuleShortName("ORA_HCM_UI");
                     // This drops the last six characters of the endpoint before appending the
                     // setup deep-link path. An endpoint shorter than six characters makes
                     // substring throw, and that exception, like any redirect failure, ends in the
                     // catch below.
                     String finalUrl = endpointUrl.substring(0, endpointUrl.length() - 6) + "/fndSetup/faces/deeplink?objType=EVALUATE_PERFORMANCE";
                     FacesContext.getCurrentInstance().getExternalContext().redirect(finalUrl);
             } catch (Exception e) {
             }
     }
 
}
