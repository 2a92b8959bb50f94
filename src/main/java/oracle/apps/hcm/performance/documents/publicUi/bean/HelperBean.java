package oracle.apps.hcm.performance.documents.publicUi.bean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputComboboxListOfValues;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.InitiateEvaluationUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Holds references to page components (popups, tables, date inputs, a layout and a list of values)
 * that the page injects through the setters below, plus a few values it computes itself. Listeners
 * read row data from the tables and open the popups through PatternsPublicUtil.invokePopup, so
 * each component must be bound on the page before the matching listener fires, or the listener
 * fails on the missing reference.
 */
public class HelperBean {
 
   /**
    * Cached binding container, filled on the first call to getBindings and reused afterwards;
    * other methods use PerformanceUIUtil.getBindings or invokeEL instead and do not touch this
    * field.
    */
   private BindingContainer bindings;
   private RichPopup confirmationPopup;
   private RichTable taskFromEvalSteps;
   private RichPopup warningPopup;
   private RichPopup dueDatePopup;
   private RichPopup perfDocExists;
   private RichTable richTable;
   private RichTable managerDirectDueDate;
   private RichTable currentPerfDocs;
   private RichTable currentEvalParticipant;
   private RichTable perfDocHistory;
  private RichColumn mgrDirectEvaluation;
  
   /**
    * Separator placed between the worker name and the period or template name in every tab label,
    * so a worker "Worker A" and a period "Annual" give the label "Worker A: Annual".
    */
   private String sDelimiter=": ";
   /**
    * Scratch value rewritten by every tab-opening method as worker name plus sDelimiter just
    * before the label is built; it carries no meaning between calls and is overwritten each time a
    * row is processed.
    */
   private String sWorkerName="";
   
   
   private RichInputDate nominalFromDate;

   private RichInputDate nominalToDate;
   private RichInputDate startDate;

   private RichInputDate endDate;
    
   private RichPopup generatePerfDocPopup;
   private RichPopup managerConfirmationPopup;
   private RichPopup invalidFlowPopup;
   Map ManagerId= new HashMap();
   private RichTable expandedPerfDocumentHistory;
    private RichPopup generateNextPeriodGoal;
    private RichPopup launchNextPeriodGoalPopup;
    private RichPopup managerSetNextGoalConfirmationPopup;
    private RichPopup workerSetNextPeriodGoalConfirmationPopup;
    private RichPopup warningForNextPeriodTemplate;
    private RichPanelGroupLayout templateTaskListLayout;

   private RichInputComboboxListOfValues templateNameId;
    private RichPopup noManagerErrorPopup;
    private RichPopup errorForNextPeriodGoal;
    /**
     * Start and end of the template period, set only by launchGeneratePerfDoc from the bound
     * template dates; the end value has already been moved to 23:59:59 of its day before it is
     * stored.
     */
    private Date templatePeriodFromDate;
    private Date templatePeriodToDate;
    /**
     * Clock values used by launchGeneratePerfDoc to push the template end date to the last second
     * of its day, so a period that ends on a date includes that whole day.
     */
    private static final int HOUR_OF_DAY_23 = 23;
    private static final int MINUTE_59 = 59;
    private static final int SECOND_59 = 59;
    private RichInputDate templateFromDate;

    private RichPopup docNotReadyForWorker;
    
    
    /**
     * get the binding container EL expression: #{bindings}
     * @return the binding container
     */

    public BindingContainer getBindings() {
        // Resolves #{bindings} only while the cached field is still null, so the first call in
        // this bean instance pays for the EL lookup and later calls return the same container;
        // refreshSection, setCurrentSection and defaultTemplatePeriodId rely on it.
        if (this.bindings == null) {
           FacesContext fc = FacesContext.getCurrentInstance();
           this.bindings =
                 fc.getApplication().evaluateExpressionGet(fc,
                                                                              "#{bindings}",
                                                                              BindingContainer.class);
        }
        return bindings;
    }
    
    
    /**
     * Initialises the template task list through the application module: the current worker id
     * from pageFlowScope goes in, and the module returns a map whose values replace the worker id
     * and the three visibility flags that decide which table and whether the job title list of
     * values appear.
     */
    public void initTemplateTaskList(){
        HashMap inputMap = new HashMap();
        // The input map uses the key pWorkerId, and the returned map is read with the same key, so
        // the application module can hand back a different worker id than it received and the page
        // then follows that value.
        inputMap.put("pWorkerId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        // Gets the application module directly from the data control named
        // InitiateEvaluationUIAMDataControl rather than through an operation binding, so the page
        // definition must include that data control for this cast to work.
        InitiateEvaluationUIAMImpl initiateAM= (InitiateEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("InitiateEvaluationUIAMDataControl").getApplicationModule();
        HashMap returnMap=initiateAM.initTemplateTaskList(inputMap);
        // Every value is written back even when the returned map lacks the key, in which case
        // pageFlowScope receives null for that flag.
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",returnMap.get("pWorkerId") );
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowTemplateTable}",returnMap.get("pShowTemplateTable") );
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowEvalStepsTable}",returnMap.get("pShowEvalStepsTable") );
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowJobTitleLOV}",returnMap.get("pShowJobTitleLOV") );
    }
    
    /**
     * Return listener of the template period list-of-values popup; the chosen period is already in
     * the model at this point, so it only rebuilds the task list area through triggerTable.
     */
    public void wrkOverviewTmplPeriodIdListener(ReturnPopupEvent returnPopupEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering HelperBean::wrkOverviewTmplPeriodIdListener return popup listener method", AppsLogger.FINER);
        } 
        // triggerTable decides, from whether a document already exists for the chosen period,
        // which of the two tables the page shows.
        triggerTable(); 
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving HelperBean::wrkOverviewTmplPeriodIdListener return popup listener method", AppsLogger.FINER);
        }
      }
    
    /**
     * Value-change listener for the same template period field when the user types or picks a
     * value inline instead of returning from the popup.
     */
    public void wrkOverviewTmplPeriodIdValueChange(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering HelperBean::wrkOverviewTmplPeriodIdListener return popup listener method", AppsLogger.FINER);
        }
        // Value-change events fire before JSF copies submitted values into the model, so
        // processUpdates is called first to push the new period into the binding; without it
        // checkExistingPerfDocument would still see the previous period.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        // Runs after the model update so the existence check uses the new period.
        triggerTable(); 
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving HelperBean::wrkOverviewTmplPeriodIdListener return popup listener method", AppsLogger.FINER);
        }
      }
    
    /**
     * Switches the worker overview between the template task list and the evaluation steps list:
     * checkExistingPerfDocument returns the id of an existing performance document for the current
     * selection, which is stored as pEvaluationId and then drives both visibility flags and which
     * task list query is run.
     */
    private void triggerTable(){
        // Starts at 0 so that an operation that cannot find a document behaves like "no document".
        Long lValue=0L;
        BindingContainer bindings =PerformanceUIUtil.getBindings();
        OperationBinding operationBinding = bindings.getOperationBinding("checkExistingPerfDocument");
        // The operation result is cast straight to Long, so the bound method must return a Long or
        // null.
        lValue = (Long)operationBinding.execute();
        // The id is stored even when it is 0 or null, so pEvaluationId always reflects the last
        // check rather than an older document.
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}", lValue);
          // A non-null, non-zero id means a document exists: for example a result of 1001 shows
          // the steps table and loads the steps of evaluation 1001, while 0 or null falls to the
          // else branch and shows the template table.
          if(null != lValue && lValue.longValue() != 0){
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowTemplateTable}", false);
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowEvalStepsTable}", true);
            // Re-executes the evaluation step task list so the steps table shows rows for the
            // evaluation just stored in pEvaluationId.
            PerformanceUIUtil.invokeEL("#{bindings.executeEvalStepTaskList.execute}");
             // The layout binding is optional here; when the page has not bound
             // templateTaskListLayout the flags still change but no partial refresh is queued.
             if(templateTaskListLayout !=null){
                 AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance(); 
                 adfctx.addPartialTarget(templateTaskListLayout);
             }
          }else{
            // No document yet, so the template table is shown and the steps table hidden.
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowTemplateTable}", true);
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowEvalStepsTable}", false);
              // The nominal from and to dates are fetched before the template task list is
              // executed so the list runs against the dates of the currently chosen period.
              PerformanceUIUtil.invokeEL("#{bindings.getNominalFromToDate.execute}");
              PerformanceUIUtil.invokeEL("#{bindings.executeTemplateTaskList.execute}");
              if(templateTaskListLayout !=null){
                  AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance(); 
                  adfctx.addPartialTarget(templateTaskListLayout);
              }
              
          }
    }

    /**
     * Event handler that refreshes the template task list from outside the page's own listeners;
     * it resolves the HelperBean instance registered in backingBeanScope and calls triggerTable on
     * that instance, whose templateTaskListLayout field is the one the page bound.
     */
    public void handleRefreshWrkOverviewTemplateTaskListEvent() {
        HelperBean bean=(HelperBean)PerformanceUIUtil.evaluateEL("#{backingBeanScope.HelperBean}");  
        // If no bean is registered under that name nothing happens, and no error is reported.
        if(bean!=null){
            bean.triggerTable();
        }
    }
    
    /**
     * Event handler that reloads the list of current performance documents for a person taken from
     * an event payload map.
     */
    public void handleRefreshCurrentPerfDocListEvent(HashMap pPayLoad) {
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering handleRefreshCurrentPerfDocListEvent method", AppsLogger.FINER);
        }
        // A null payload skips the reload entirely; only the entry and exit log lines are written.
        if(pPayLoad!=null)
        {
        // Reads the key pPersonId, the same key refreshCurrentPerformanceDocumentRegionEvent puts
        // in the map it builds; the value must be a Long, and a missing key passes null on to the
        // application module.
        Long payloadPersonId=(Long)pPayLoad.get("pPersonId");
        
        InitiateEvaluationUIAMImpl initiateAM =
              (InitiateEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("InitiateEvaluationUIAMDataControl").getApplicationModule();
      // The application module reloads the current documents for that person; the table on the
      // page picks up the new rows from the module.
      initiateAM.initCurrentPerfDocuments(payloadPersonId);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving handleRefreshCurrentPerfDocListEvent method", AppsLogger.FINER);
      }
      }

 

    /**
     * Copies the evaluation id and person id of the selected row in the managerDirectDueDate table
     * into pageFlowScope as pEvaluationId and pWorkerId before the page navigates to criteria
     * confirmation.
     */
    public void goToConfirmCriteriaPage(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering HelperBean::goToConfirmCriteriaPage action listener method", AppsLogger.FINER);
        }
        // Both ids start at 0, so an empty selection stores 0 for both keys rather than leaving
        // older values in pageFlowScope.
        Long pBeanEvaluationId=new Long("0");
        Long pBeanPersonId=new Long("0");
        // Requires managerDirectDueDate to be bound; its selected row keys are iterated in the
        // order the RowKeySet returns them.
        RowKeySet selectedRowKeys = managerDirectDueDate.getSelectedRowKeys();
        ArrayList addObjects = new ArrayList();
        JUCtrlHierNodeBinding valBinding;
        Object selectedObject = null;

        // Each pass overwrites the two ids, so with several rows selected only the values of the
        // last row visited reach pageFlowScope.
        for (Iterator<Object> iter = selectedRowKeys.iterator();
             iter.hasNext(); ) {
            selectedObject = iter.next();
            selectedObject = (List<Object>)selectedObject;
            // Making the row key current is what lets getRowData return the node binding of that
            // selected row instead of whatever row the table held before.
            managerDirectDueDate.setRowKey(selectedObject);
            valBinding = (JUCtrlHierNodeBinding)managerDirectDueDate.getRowData();
            Row row = valBinding.getRow();
            pBeanEvaluationId = (Long)row.getAttribute("EvaluationId");
            pBeanPersonId = (Long)row.getAttribute("PersonId");
            
            addObjects.add(pBeanEvaluationId);
            addObjects.add(pBeanPersonId);
           
           
        }
        // Writes through the Trinidad page flow scope map directly; this is the same scope other
        // methods reach with #{pageFlowScope...} expressions.
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        pageFlowScope.put("pEvaluationId", pBeanEvaluationId);
        pageFlowScope.put("pWorkerId", pBeanPersonId);
      
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving HelperBean::goToConfirmCriteriaPage action listener method", AppsLogger.FINER);
        }
      }
    
    
    /**
     * Returns true when the template steps returned by checkTemplateSteps include the code
     * CONFCRIT, and false otherwise.
     */
    public boolean isValidSteps(){
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering HelperBean::isValidSteps method", AppsLogger.FINER);
        }
        String value="";
        // The operation must return an ArrayList of step codes; the loop below iterates it without
        // a null check.
        ArrayList validStepCode=(ArrayList)PerformanceUIUtil.invokeEL("#{bindings.checkTemplateSteps.execute}");
         // Stops at the first match, so for ["WSEVAL", "CONFCRIT", "MGREVAL"] it returns true on
         // the second element and never looks at the third.
         for (Iterator it = validStepCode.iterator(); it.hasNext(); ) {
            value = (String)it.next();
           // Null entries in the list are skipped rather than compared.
           if (value != null && value.equals("CONFCRIT"))
            {
                if (AppsLogger.isEnabled(AppsLogger.FINER)){  
                  AppsLogger.write(this, "Leaving HelperBean::isValidSteps method returning true", AppsLogger.FINER);
                }
                return true;
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving HelperBean::isValidSteps method returning false", AppsLogger.FINER);
        }
        return false;
    }
    
    /**
     * Turns a list of step codes into ten show* flags in pageFlowScope that the page uses to
     * decide which steps to display, using task names supplied by getManagerTaskNames to hide
     * steps that have no name.
     */
    public void assignValidSteps(ArrayList validStepCode) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering HelperBean::assignValidSteps method", AppsLogger.FINER);
        }
        String value="";
        // All ten flags are reset to false first, so a step that appeared in a previous call but
        // not in this list ends up hidden instead of keeping its old value.
        PerformanceUIUtil.setEL("#{pageFlowScope.showConfirmCriteria}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.showWrkSelfEval}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.showMgrEval}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.showFAPPR}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.showSecondFAPPR}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.showShareDoc}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.showCondMeeting}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.showFinalFeedback}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.showNextPeriodGoal}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.showMngPcpnFeedback}", false);
        // Map from step code to the task name to display; when it is null or empty, every
        // recognised code in the list is shown, and when it has entries, a listed code whose name
        // is missing or empty is hidden again.
        Map mgrTaskNames=(HashMap)PerformanceUIUtil.invokeEL("#{bindings.getManagerTaskNames.execute}");
        // Worked case: list [CONFCRIT, MGREVAL] with names {CONFCRIT: "Confirm"} sets
        // showConfirmCriteria true and keeps it, while showMgrEval is set true and then back to
        // false because MGREVAL has no name; codes not matched by any branch change no flag.
        for (Iterator it = validStepCode.iterator(); it.hasNext();) {
            value = (String)it.next();
             if (value.equals("CONFCRIT"))
                {
                PerformanceUIUtil.setEL("#{pageFlowScope.showConfirmCriteria}", true);
                 // The name check only runs when the map has entries; an empty map is treated as
                 // "no names configured" rather than "no names for any step".
                 if (mgrTaskNames != null && !mgrTaskNames.isEmpty()) {
                     String mgrTskName=(String)mgrTaskNames.get(value);
                     if(mgrTskName==null || mgrTskName.equals("")){PerformanceUIUtil.setEL("#{pageFlowScope.showConfirmCriteria}", false);}
                 }               
                }
           else if (value.equals("WSEVAL"))
                {
                 PerformanceUIUtil.setEL("#{pageFlowScope.showWrkSelfEval}", true);
                 if (mgrTaskNames != null && !mgrTaskNames.isEmpty()) {
                     String mgrTskName=(String)mgrTaskNames.get(value);
                     if(mgrTskName==null || mgrTskName.equals("")){PerformanceUIUtil.setEL("#{pageFlowScope.showWrkSelfEval}", false);}
                 }
                }
           else if (value.equals("MGREVAL"))
                {
                 PerformanceUIUtil.setEL("#{pageFlowScope.showMgrEval}", true);
                 if (mgrTaskNames != null && !mgrTaskNames.isEmpty()) {
                     String mgrTskName=(String)mgrTaskNames.get(value);
                     if(mgrTskName==null || mgrTskName.equals("")){PerformanceUIUtil.setEL("#{pageFlowScope.showMgrEval}", false);}
                 }
                }
           else if (value.equals("FAPPR"))
                {
                 PerformanceUIUtil.setEL("#{pageFlowScope.showFAPPR}", true);
                 if (mgrTaskNames != null && !mgrTaskNames.isEmpty()) {
                     String mgrTskName=(String)mgrTaskNames.get(value);
                     if(mgrTskName==null || mgrTskName.equals("")){PerformanceUIUtil.setEL("#{pageFlowScope.showFAPPR}", false);}
                 }
                }
           else if (value.equals("SAPPR"))
                {
                 // The code SAPPR drives the flag showSecondFAPPR, so the page reads the second
                 // approval step under that name.
                 PerformanceUIUtil.setEL("#{pageFlowScope.showSecondFAPPR}", true);
                 if (mgrTaskNames != null && !mgrTaskNames.isEmpty()) {
                     String mgrTskName=(String)mgrTaskNames.get(value);
                     if(mgrTskName==null || mgrTskName.equals("")){PerformanceUIUtil.setEL("#{pageFlowScope.showSecondFAPPR}", false);}
                 }
                }
           else if (value.equals("SHRPDOC"))
                {
                 PerformanceUIUtil.setEL("#{pageFlowScope.showShareDoc}", true);
                 if (mgrTaskNames != null && !mgrTaskNames.isEmpty()) {
                     String mgrTskName=(String)mgrTaskNames.get(value);
                     if(mgrTskName==null || mgrTskName.equals("")){PerformanceUIUtil.setEL("#{pageFlowScope.showShareDoc}", false);}
                 }
                }
           else if (value.equals("CONDMET"))
                {
                 PerformanceUIUtil.setEL("#{pageFlowScope.showCondMeeting}", true);
                 if (mgrTaskNames != null && !mgrTaskNames.isEmpty()) {
                     String mgrTskName=(String)mgrTaskNames.get(value);
                     if(mgrTskName==null || mgrTskName.equals("")){PerformanceUIUtil.setEL("#{pageFlowScope.showCondMeeting}", false);}
                 }
                }
           else if (value.equals("FF"))
                {
                 PerformanceUIUtil.setEL("#{pageFlowScope.showFinalFeedback}", true);
                 if (mgrTaskNames != null && !mgrTaskNames.isEmpty()) {
                     String mgrTskName=(String)mgrTaskNames.get(value);
                     if(mgrTskName==null || mgrTskName.equals("")){PerformanceUIUtil.setEL("#{pageFlowScope.showFinalFeedback}", false);}
                 }
                }
           else if (value.equals("NXTPG"))
                {
                 // NXTPG is the next period goal step; its flag is showNextPeriodGoal.
                 PerformanceUIUtil.setEL("#{pageFlowScope.showNextPeriodGoal}", true);
                 if (mgrTaskNames != null && !mgrTaskNames.isEmpty()) {
                     String mgrTskName=(String)mgrTaskNames.get(value);
                     if(mgrTskName==null || mgrTskName.equals("")){PerformanceUIUtil.setEL("#{pageFlowScope.showNextPeriodGoal}", false);}
                 }
                }
           else if (value.equals("MNG_PCPN_FEEDBACK"))
                {
                 // The participant feedback step has the longest code, MNG_PCPN_FEEDBACK, and sets
                 // showMngPcpnFeedback; the string comparison is exact and case-sensitive, like
                 // the other branches.
                 PerformanceUIUtil.setEL("#{pageFlowScope.showMngPcpnFeedback}", true);
                 if (mgrTaskNames != null && !mgrTaskNames.isEmpty()) {
                     String mgrTskName=(String)mgrTaskNames.get(value);
                     if(mgrTskName==null || mgrTskName.equals("")){PerformanceUIUtil.setEL("#{pageFlowScope.showMngPcpnFeedback}", false);}
                 }
                }
            
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving HelperBean::assignValidSteps method", AppsLogger.FINER);
        }
    }
    
    /**
     * Same mapping of step codes to the ten show* flags as assignValidSteps, with the same reset
     * first and the same hiding of steps that have no name; the single difference is where the
     * names come from.
     */
    public void assignValidSurrogatesSteps(ArrayList validStepCode){
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering HelperBean::assignValidSurrogatesSteps method", AppsLogger.FINER);
        }
        String value="";
        PerformanceUIUtil.setEL("#{pageFlowScope.showConfirmCriteria}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.showWrkSelfEval}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.showMgrEval}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.showFAPPR}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.showSecondFAPPR}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.showShareDoc}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.showCondMeeting}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.showFinalFeedback}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.showNextPeriodGoal}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.showMngPcpnFeedback}", false);
        // Task names come from getSurrogateManagerTaskNames, so a surrogate manager sees steps
        // according to the names configured for surrogates rather than for the direct manager.
        Map mgrTaskNames=(HashMap)PerformanceUIUtil.invokeEL("#{bindings.getSurrogateManagerTaskNames.execute}");
        for (Iterator it = validStepCode.iterator(); it.hasNext();) {
            value = (String)it.next();
             if (value.equals("CONFCRIT"))
                {
                PerformanceUIUtil.setEL("#{pageFlowScope.showConfirmCriteria}", true);
                 if (mgrTaskNames != null && !mgrTaskNames.isEmpty()) {
                     String mgrTskName=(String)mgrTaskNames.get(value);
                     if(mgrTskName==null || mgrTskName.equals("")){PerformanceUIUtil.setEL("#{pageFlowScope.showConfirmCriteria}", false);}
                 }               
                }
           else if (value.equals("WSEVAL"))
                {
                 PerformanceUIUtil.setEL("#{pageFlowScope.showWrkSelfEval}", true);
                 if (mgrTaskNames != null && !mgrTaskNames.isEmpty()) {
                     String mgrTskName=(String)mgrTaskNames.get(value);
                     if(mgrTskName==null || mgrTskName.equals("")){PerformanceUIUtil.setEL("#{pageFlowScope.showWrkSelfEval}", false);}
                 }
                }
           else if (value.equals("MGREVAL"))
                {
                 PerformanceUIUtil.setEL("#{pageFlowScope.showMgrEval}", true);
                 if (mgrTaskNames != null && !mgrTaskNames.isEmpty()) {
                     String mgrTskName=(String)mgrTaskNames.get(value);
                     if(mgrTskName==null || mgrTskName.equals("")){PerformanceUIUtil.setEL("#{pageFlowScope.showMgrEval}", false);}
                 }
                }
           else if (value.equals("FAPPR"))
                {
                 PerformanceUIUtil.setEL("#{pageFlowScope.showFAPPR}", true);
                 if (mgrTaskNames != null && !mgrTaskNames.isEmpty()) {
                     String mgrTskName=(String)mgrTaskNames.get(value);
                     if(mgrTskName==null || mgrTskName.equals("")){PerformanceUIUtil.setEL("#{pageFlowScope.showFAPPR}", false);}
                 }
                }
           else if (value.equals("SAPPR"))
                {
                 PerformanceUIUtil.setEL("#{pageFlowScope.showSecondFAPPR}", true);
                 if (mgrTaskNames != null && !mgrTaskNames.isEmpty()) {
                     String mgrTskName=(String)mgrTaskNames.get(value);
                     if(mgrTskName==null || mgrTskName.equals("")){PerformanceUIUtil.setEL("#{pageFlowScope.showSecondFAPPR}", false);}
                 }
                }
           else if (value.equals("SHRPDOC"))
                {
                 PerformanceUIUtil.setEL("#{pageFlowScope.showShareDoc}", true);
                 if (mgrTaskNames != null && !mgrTaskNames.isEmpty()) {
                     String mgrTskName=(String)mgrTaskNames.get(value);
                     if(mgrTskName==null || mgrTskName.equals("")){PerformanceUIUtil.setEL("#{pageFlowScope.showShareDoc}", false);}
                 }
                }
           else if (value.equals("CONDMET"))
                {
                 PerformanceUIUtil.setEL("#{pageFlowScope.showCondMeeting}", true);
                 if (mgrTaskNames != null && !mgrTaskNames.isEmpty()) {
                     String mgrTskName=(String)mgrTaskNames.get(value);
                     if(mgrTskName==null || mgrTskName.equals("")){PerformanceUIUtil.setEL("#{pageFlowScope.showCondMeeting}", false);}
                 }
                }
           else if (value.equals("FF"))
                {
                 PerformanceUIUtil.setEL("#{pageFlowScope.showFinalFeedback}", true);
                 if (mgrTaskNames != null && !mgrTaskNames.isEmpty()) {
                     String mgrTskName=(String)mgrTaskNames.get(value);
                     if(mgrTskName==null || mgrTskName.equals("")){PerformanceUIUtil.setEL("#{pageFlowScope.showFinalFeedback}", false);}
                 }
                }
           else if (value.equals("NXTPG"))
                {
                 PerformanceUIUtil.setEL("#{pageFlowScope.showNextPeriodGoal}", true);
                 if (mgrTaskNames != null && !mgrTaskNames.isEmpty()) {
                     String mgrTskName=(String)mgrTaskNames.get(value);
                     if(mgrTskName==null || mgrTskName.equals("")){PerformanceUIUtil.setEL("#{pageFlowScope.showNextPeriodGoal}", false);}
                 }
                }
           else if (value.equals("MNG_PCPN_FEEDBACK"))
                {
                 PerformanceUIUtil.setEL("#{pageFlowScope.showMngPcpnFeedback}", true);
                 if (mgrTaskNames != null && !mgrTaskNames.isEmpty()) {
                     String mgrTskName=(String)mgrTaskNames.get(value);
                     if(mgrTskName==null || mgrTskName.equals("")){PerformanceUIUtil.setEL("#{pageFlowScope.showMngPcpnFeedback}", false);}
                 }
                }
            
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving HelperBean::assignValidSurrogatesSteps method", AppsLogger.FINER);
        }
    }

    /**
     * Copies the details of the next template period from a map into pageFlowScope despite its
     * getter-like name; it returns nothing.
     */
    public void getNextPeriodValue(Map nextPeriodData){
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering HelperBean::getNextPeriodValue method", AppsLogger.FINER);
        }
        
        Long pNextTemplatePeriodId=new Long("0");
        String pNextPeriodCustomaryName="";
        // Each key is read and written as is: a missing key stores null in pageFlowScope rather
        // than leaving the earlier value, and the id must be a Long.
        pNextTemplatePeriodId=(Long)nextPeriodData.get("TEMPLATE_PERIOD_ID");  
        PerformanceUIUtil.setEL("#{pageFlowScope.pNextTemplatePeriodId}", pNextTemplatePeriodId);
        pNextPeriodCustomaryName=(String)nextPeriodData.get("CUSTOMARY_NAME");
        PerformanceUIUtil.setEL("#{pageFlowScope.pNextCustomaryName}", pNextPeriodCustomaryName);        
        
        // The period dates must be java.sql.Date instances in the map; the same four pageFlowScope
        // keys are filled by launchGenerateWorkerNextPeriodGoal from the same map keys.
        java.sql.Date pNextPeriodFromDate=(java.sql.Date)nextPeriodData.get("TEMPLATE_FROM_DATE");  
        PerformanceUIUtil.setEL("#{pageFlowScope.pNextCustomaryFromDate}", pNextPeriodFromDate);
        java.sql.Date pNextPeriodToDate=(java.sql.Date)nextPeriodData.get("TEMPLATE_TO_DATE");  
        PerformanceUIUtil.setEL("#{pageFlowScope.pNextCustomaryToDate}", pNextPeriodToDate);
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving HelperBean::getNextPeriodValue method", AppsLogger.FINER);
        }
    }

    /**
     * Creates the next-period goal document for a worker through generateSetNextPeriodGoal and, on
     * success, shows the worker confirmation popup and switches the overview to the evaluation
     * steps list.
     */
    public void generateNextPeriodGoalForWorker(ActionEvent actionEvent){
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering  generatePerfDocuments action Event method in HelperBean", AppsLogger.FINER);
        }
        Long pEvalId=new Long("0");
         
        // The operation returns the id of the created evaluation; a Long is expected.
        pEvalId=(Long)PerformanceUIUtil.invokeEL("#{bindings.generateSetNextPeriodGoal.execute}");
        // Only a positive id counts as success; null, 0 or a negative value leads to the log line
        // in the else branch and no popup or refresh.
        if(pEvalId!=null && pEvalId>0)
        {
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        // The new id is stored as pNextPeriodEvaluationId, the key
        // openNextPeriodCurrentStepDynamicTab and openNextPeriodTaskDynamicTab read to open the
        // new document.
        pageFlowScope.put("pNextPeriodEvaluationId", pEvalId);
        // The confirmation popup is opened before the flags change, but all of this happens in the
        // same request, so the user sees both together when the response renders.
        PatternsPublicUtil.invokePopup(getWorkerSetNextPeriodGoalConfirmationPopup(),null);
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowTemplateTable}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowEvalStepsTable}", true);
        PerformanceUIUtil.invokeEL("#{bindings.executeEvalStepTaskList.execute}");
        AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance(); 
        // templateTaskListLayout must be bound here, because this partial refresh is queued
        // without the null check triggerTable uses.
        adfctx.addPartialTarget(templateTaskListLayout); 
        }else{
            // The failure case only writes a FINER log line; the user sees no message from this
            // method.
            AppsLogger.write(this, "Some Exception Happened, Please check the error log", AppsLogger.FINER);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving  generateNextPeriodGoalForWorker action listener method in HelperBean", AppsLogger.FINER);
        }
    }
    
    /**
     * Creates the performance document through generatePerformanceDocuments and, on success,
     * stores its id, shows the confirmation popup, switches to the steps list and refreshes the
     * current documents region.
     */
    public void generatePerfDocuments(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering  generatePerfDocuments action Event method in HelperBean", AppsLogger.FINER);
        }
        Long pEvalId=new Long("0");
         
        // A positive returned id means the document was created; anything else goes to the
        // log-only branch.
        pEvalId=(Long)PerformanceUIUtil.invokeEL("#{bindings.generatePerformanceDocuments.execute}");
        if(pEvalId!=null && pEvalId>0)
        {
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        // The id becomes pEvaluationId, which executeEvalStepTaskList and later tab openers read.
        pageFlowScope.put("pEvaluationId", pEvalId);
        PatternsPublicUtil.invokePopup(getConfirmationPopup(),null);
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowTemplateTable}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowEvalStepsTable}", true);
        // Re-executes the steps query so the newly created evaluation's steps are visible as soon
        // as the steps table appears.
        PerformanceUIUtil.invokeEL("#{bindings.executeEvalStepTaskList.execute}");
        AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance(); 
        adfctx.addPartialTarget(templateTaskListLayout); 
        // Runs last so the current documents region reloads after the new document exists.
        refreshCurrentPerformanceDocumentRegion();
        }else{
            AppsLogger.write(this, "Some Exception Happened, Please check the error log", AppsLogger.FINER);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving  generatePerfDocuments action listener method in HelperBean", AppsLogger.FINER);
        }
      }


    /**
     * Runs the operation binding refreshCurrentPerformanceDocumentRegionEvent from the page
     * definition; both log lines say "Leaving".
     */
    public void refreshCurrentPerformanceDocumentRegion() {
      if (AppsLogger.isEnabled(AppsLogger.FINER)){  
        AppsLogger.write(this, "Leaving refreshCurrentPerformanceDocumentRegion method", AppsLogger.FINER);
      }
        // The method refreshCurrentPerformanceDocumentRegionEvent below returns a map keyed
        // pPersonId, which is the key handleRefreshCurrentPerfDocListEvent reads.
        PerformanceUIUtil.invokeEL("#{bindings.refreshCurrentPerformanceDocumentRegionEvent.execute}");
      if (AppsLogger.isEnabled(AppsLogger.FINER)){  
        AppsLogger.write(this, "Leaving refreshCurrentPerformanceDocumentRegion method", AppsLogger.FINER);
      }
    }
    
  /**
   * Builds the payload for the refresh of the current documents region: a new map whose single
   * entry pPersonId holds the person id from pageFlowScope.
   */
  public HashMap refreshCurrentPerformanceDocumentRegionEvent() {
    if (AppsLogger.isEnabled(AppsLogger.FINER)){  
      AppsLogger.write(this, "Leaving refreshCurrentPerformanceDocumentRegionEvent method", AppsLogger.FINER);
    }
    HashMap returnMap=new HashMap();
      // The value must be a Long in pageFlowScope; when it is missing the map still has the key,
      // with a null value, which the handler then passes on as a null person id.
      Long personId =(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
      returnMap.put("pPersonId",personId);
    if (AppsLogger.isEnabled(AppsLogger.FINER)){  
      AppsLogger.write(this, "Leaving refreshCurrentPerformanceDocumentRegionEvent method", AppsLogger.FINER);
    }
      return returnMap;
  }
    
    /**
     * Opens a tab for each selected row of the current performance documents table, choosing the
     * task flow from the task code returned by getCurrentTaskCodeForPerfDoc; an empty code opens
     * the acknowledgement flow in read-only mode.
     */
    public void openCurrentPerfDocumentDynamicTab(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Entering open CurrentPerfDocumentDynamicTab action listener method in HelperBean",AppsLogger.FINER);
        }
        Long evaluationId = new Long("0");
        Long personId = new Long("0");

        Long managerId = new Long("0");
        String shortName = null;
        String pWorkerName = null;
        // The task code is fetched once, before the loop, so every selected row is dispatched with
        // the same code rather than a code per row.
        String result = (String)PerformanceUIUtil.invokeEL("#{bindings.getCurrentTaskCodeForPerfDoc.execute}");
         
        // Requires currentPerfDocs to be bound; each selected key is made current before its row
        // data is read.
        RowKeySet selectedRowKeys = currentPerfDocs.getSelectedRowKeys();
        ArrayList selectedCurrentPerfDocsObjects = new ArrayList();

        JUCtrlHierNodeBinding valBinding;
        Object selectedObject = null;

        // With no selected rows the loop body never runs and no tab opens.
        for (Iterator<Object> iter = selectedRowKeys.iterator();
             iter.hasNext(); ) {
            selectedObject = iter.next();
            currentPerfDocs.setRowKey(selectedObject);
            valBinding = (JUCtrlHierNodeBinding)currentPerfDocs.getRowData();
            Row row = valBinding.getRow();
            evaluationId = (Long)row.getAttribute("EvaluationId");
            personId = (Long)row.getAttribute("PersonId");
            managerId = (Long)row.getAttribute("ManagerId");
            shortName = (String)row.getAttribute("ShortName");

             // The worker name comes from retrieveWorkerName rather than from the row, and it is
             // fetched again for each row.
             pWorkerName = (String)PerformanceUIUtil.invokeEL("#{bindings.retrieveWorkerName.execute}");
            selectedCurrentPerfDocsObjects.add(evaluationId);
            selectedCurrentPerfDocsObjects.add(personId);
            // The evaluation and worker ids of the row are written to pageFlowScope before any
            // branch runs, so the flow opened next, and the pWorkerId read in the read-only
            // branch, see this row's values.
            PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}", personId);
            Map paramMap=new HashMap();
            paramMap.put("WORKER_NAME",pWorkerName);
            paramMap.put("PERIOD_SHORT_NAME", shortName);
           
            // The label is worker name, sDelimiter and the period short name; worker "Worker A"
            // with short name "Mid Year" gives "Worker A: Mid Year".
            sWorkerName= pWorkerName.concat(sDelimiter);    
            String tabHeader = sWorkerName.concat(shortName);
            
           // pStepCode is written only when a code came back, so a null code leaves the previous
           // pStepCode in place.
           if(result!=null){
            PerformanceUIUtil.setEL("#{pageFlowScope.pStepCode}", result);
               // An empty code is taken to mean there is no open task; the document then opens in
               // the acknowledgement flow with pDisplayMode=READONLY.
               if (result.length()==0) {
                // Reads back the worker id just stored from this row's PersonId.
                Long workerId =(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
                   FacesContext fc = FacesContext.getCurrentInstance();

                  ELContext elc = fc.getELContext();

                  ExpressionFactory ef = fc.getApplication().getExpressionFactory();

                  // Resolves the openMainTask action binding from the page definition; its
                  // parameter map is filled below and then invoked, and every branch in this class
                  // uses the same steps.
                  ValueExpression valExp =

                      ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);

                  JUCtrlActionBinding methodBinding =

                      (JUCtrlActionBinding)valExp.getValue(elc);

                  // The parameters are put into the binding's own parameter map, so values from a
                  // previous invocation stay there unless replaced; each branch sets taskFlowId,
                  // parametersList, reuseInstance and label.
                  Map params = methodBinding.getParamsMap();

                  params.put("taskFlowId",

                             "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgePerfDocFlow.xml#EmpAcknowledgePerfDocFlow");

                  // parametersList is a semicolon-separated list of name=value pairs; with
                  // evaluation 1001, worker 55 and manager 77 it reads
                  // "pEvaluationId=1001;pPersonId=55;pManagerId=77;pDisplayMode=READONLY".
                  params.put("parametersList",

                             "pEvaluationId=" + evaluationId + ";pPersonId=" +
                             workerId + ";pManagerId=" + managerId + ";pDisplayMode=" + "READONLY");
                  // reuseInstance is "true" here, so openMainTask may reuse an already open
                  // instance of the same flow instead of opening another.
                  params.put("reuseInstance", "true");
                  params.put("label", tabHeader);
                  methodBinding.invoke();
                  // Returns immediately after the first row, so with an empty code any further
                  // selected rows are not processed and the exit log line is not written.
                  return;
               }
           }
            // The remaining branches compare the code exactly; a code none of them matches reaches
            // the final else and only logs.
            if(result.equals("CONFCRIT"))
                {
                    ArrayList taskName = new ArrayList();
                    
                    // getTaskName is run before the tab opens; the flow itself receives only the
                    // evaluation id.
                    taskName = (ArrayList)PerformanceUIUtil.invokeEL("#{bindings.getTaskName.execute}");

                            FacesContext fc = FacesContext.getCurrentInstance();

                            ELContext elc = fc.getELContext();

                            ExpressionFactory ef =
                                fc.getApplication().getExpressionFactory();




                    ValueExpression valExp =

                        ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);

                    JUCtrlActionBinding methodBinding =

                        (JUCtrlActionBinding)valExp.getValue(elc);

                    Map params = methodBinding.getParamsMap();

                    params.put("taskFlowId",

                               "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpConfirmCriteriaFlow.xml#EmpConfirmCriteriaFlow");
                   
                    params.put("parametersList", "pEvaluationId=" +evaluationId);
                   
                    params.put("reuseInstance", "true");
                     params.put("label",tabHeader);                            
                    methodBinding.invoke();
                }else if (result.equals("WSEVAL"))
                        {
                            FacesContext fc = FacesContext.getCurrentInstance();
                            ELContext elc = fc.getELContext();
                            ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                            ValueExpression valExp =ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                            JUCtrlActionBinding methodBinding =(JUCtrlActionBinding)valExp.getValue(elc);
                            Map params = methodBinding.getParamsMap();
                            params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpSelfEvaluationFlow.xml#EmpSelfEvaluationFlow");
                            params.put("parametersList", "pEvaluationId=" +evaluationId);
                            params.put("reuseInstance", "true");
                            params.put("label",tabHeader);
                            methodBinding.invoke();
                        }else if ( result.equals("MNG_PCPN_FEEDBACK"))
                        {
                            FacesContext fc = FacesContext.getCurrentInstance();

                            ELContext elc = fc.getELContext();

                            ExpressionFactory ef =
                                fc.getApplication().getExpressionFactory();




                    ValueExpression valExp =

                        ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);

                    JUCtrlActionBinding methodBinding =

                        (JUCtrlActionBinding)valExp.getValue(elc);

                    Map params = methodBinding.getParamsMap();
                // The participant feedback flow is opened with pRoleTypeCode=WORKER, for example
                // "pEvaluationId=1001;pRoleTypeCode=WORKER".
                String invokerRole = "WORKER";
                   
                    params.put("taskFlowId",

                               "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow");
                   
                    params.put("parametersList", "pEvaluationId=" +evaluationId+";pRoleTypeCode="+invokerRole);
                   
                    params.put("reuseInstance", "true");
                    params.put("label",tabHeader);                            
                    methodBinding.invoke();
                            
                        }else if (result.equals("SHRPDOC"))  {
                            FacesContext fc = FacesContext.getCurrentInstance();
                            ELContext elc = fc.getELContext();
                            ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                            ValueExpression valExp =ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                            JUCtrlActionBinding methodBinding =(JUCtrlActionBinding)valExp.getValue(elc);
                            Map params = methodBinding.getParamsMap();
                            params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgePerfDocFlow.xml#EmpAcknowledgePerfDocFlow");
                                    // Acknowledgement of a shared document passes evaluation,
                                    // person and manager ids, all taken from the selected row.
                                    params.put("parametersList",
                                               "pEvaluationId=" + evaluationId +
                                               ";pPersonId=" +
                                               personId+";pManagerId="+managerId);
                                    params.put("reuseInstance", "true");
                                    params.put("label",tabHeader);
                            methodBinding.invoke();                        
                        }else if (result.equals("CONDMET"))  {
                            FacesContext fc = FacesContext.getCurrentInstance();
                            ELContext elc = fc.getELContext();
                            ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                            ValueExpression valExp =ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                            JUCtrlActionBinding methodBinding =(JUCtrlActionBinding)valExp.getValue(elc);
                            Map params = methodBinding.getParamsMap();
                           // The meeting acknowledgement flow also gets the manager id; the logged
                           // string leaves it out and carries only evaluation and person ids.
                           params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgeMtgFlow.xml#EmpAcknowledgeMtgFlow");
                           String parameterListTest = "pEvaluationId="+evaluationId+";pPersonId="+personId;
                           params.put("parametersList","pEvaluationId="+evaluationId+";pPersonId="+personId+";pManagerId="+managerId);
                          if (AppsLogger.isEnabled(AppsLogger.FINER)){  
                            AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.HelperBean", "\n\n\n\n\n\n\n\n\n\n\n\n***************************************************parameter list "+parameterListTest, AppsLogger.FINER);
                          }
                            params.put("reuseInstance", "true");
                            params.put("label",tabHeader);
                            methodBinding.invoke();

                        } else if (result.equals("FF")){
                                    String invokerRole = "WORKER";
                                        FacesContext fc = FacesContext.getCurrentInstance();
                                        ELContext elc = fc.getELContext();
                                        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                                        ValueExpression valExp =ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                                        JUCtrlActionBinding methodBinding =(JUCtrlActionBinding)valExp.getValue(elc);
                                        Map params = methodBinding.getParamsMap();
                                           params.put("taskFlowId",
                                                      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/FinalFeedbackFlow.xml#FinalFeedbackFlow");
                                           // Final feedback is opened in the worker role with the
                                           // row's PersonId as the participant, for example
                                           // "pEvaluationId=1001;pInvokerRole=WORKER;pParticipantPersonId=55".
                                           params.put("parametersList",
                                                      "pEvaluationId=" + evaluationId +
                                                      ";pInvokerRole=" +
                                                      invokerRole +
                                                      ";pParticipantPersonId=" +
                                                      personId);
                                           params.put("reuseInstance", "true");
                                           params.put("label",tabHeader);
                                           methodBinding.invoke();
                        }
            else{
                // Codes with no worker-side flow, such as MGREVAL or FAPPR, open nothing.
                AppsLogger.write(this,"Nothing to process in this task list",AppsLogger.FINER);
               }
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving  openCurrentPerfDocumentDynamicTab action listener method in HelperBean", AppsLogger.FINER);
        }    
    }
    


    /**
     * Opens the task flow for each selected row of the evaluation steps table, dispatching on that
     * row's StepCode, and for most steps reloads the steps list afterwards so its state is
     * current.
     */
    public void openEvalTaskListDynamicTab(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering   openEvalTaskListDynamicTab action listener method in HelperBean", AppsLogger.FINER);
        }
        Long evaluationId = new Long("0");
        Long personId = new Long("0");
        Long managerId = new Long("0");
        String stepCode=null;
        String stepStatus=null;
        String shortName = null;
        String workerName = null;
        // Requires taskFromEvalSteps to be bound; rows are handled in the order the selected key
        // set returns them.
        RowKeySet selectedRowKeys = taskFromEvalSteps.getSelectedRowKeys();
        ArrayList selectedEvalTaskListObjects = new ArrayList();

        JUCtrlHierNodeBinding valBinding;
        Object selectedObject = null;

        for (Iterator<Object> iter = selectedRowKeys.iterator();
             iter.hasNext(); ) {
            selectedObject = iter.next();
            selectedObject = (List<Object>)selectedObject;
            taskFromEvalSteps.setRowKey(selectedObject);
            valBinding = (JUCtrlHierNodeBinding)taskFromEvalSteps.getRowData();
           Row row = valBinding.getRow();
            evaluationId = (Long)row.getAttribute("EvaluationId");
            personId = (Long)row.getAttribute("PersonId");
            managerId = (Long)row.getAttribute("ManagerId");
            stepCode=(String)row.getAttribute("StepCode");
            stepStatus=(String)row.getAttribute("StepStatus");
            shortName = (String)row.getAttribute("ShortName");
            workerName = (String)row.getAttribute("FullName");
            selectedEvalTaskListObjects.add(evaluationId);
            selectedEvalTaskListObjects.add(personId);
            selectedEvalTaskListObjects.add(managerId);
            selectedEvalTaskListObjects.add(stepCode);
            if (AppsLogger.isEnabled(AppsLogger.FINER)){  
              AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.HelperBean", "The value of stepCode "+stepCode, AppsLogger.FINER);
            }
            // Five pageFlowScope keys are written from the row before the tab opens: evaluation,
            // worker, manager, step code and step status; a later call to
            // openCurrentStepDynamicTab reads pStepCode and pEvaluationId from here.
            PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}", evaluationId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}", personId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}", managerId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pStepCode}", stepCode);
            PerformanceUIUtil.setEL("#{pageFlowScope.pStepStatus}", stepStatus);
            Map paramMap=new HashMap();
            paramMap.put("WORKER_NAME",workerName);
            paramMap.put("PERIOD_SHORT_NAME", shortName);
            // The label uses the row's FullName attribute as the worker name, unlike
            // openCurrentPerfDocumentDynamicTab, which looks the name up through a binding.
            sWorkerName= workerName.concat(sDelimiter);    
            String tabHeader = sWorkerName.concat(shortName);
           
            // Unlike openCurrentPerfDocumentDynamicTab, the step code here comes from each row, so
            // different selected rows can open different flows.
            if(stepCode.equals("CONFCRIT"))
                {
                    FacesContext fc = FacesContext.getCurrentInstance();

                    ELContext elc = fc.getELContext();

                    ExpressionFactory ef =
                        fc.getApplication().getExpressionFactory();


                    ValueExpression valExp =

                        ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);

                    JUCtrlActionBinding methodBinding =

                        (JUCtrlActionBinding)valExp.getValue(elc);

                    Map params = methodBinding.getParamsMap();

                    params.put("taskFlowId",

                               "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpConfirmCriteriaFlow.xml#EmpConfirmCriteriaFlow");

                    // Criteria confirmation needs only the evaluation id, for example
                    // "pEvaluationId=1001".
                    params.put("parametersList", "pEvaluationId=" +evaluationId);

                    params.put("reuseInstance", "true");
                    params.put("label",tabHeader);
                    methodBinding.invoke();
                   // After the tab opens, the steps list is re-executed and the layout refreshed;
                   // this requires templateTaskListLayout to be bound, because the partial target
                   // is added without a null check.
                   PerformanceUIUtil.invokeEL("#{bindings.executeEvalStepTaskList.execute}");
                    AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance(); 
                   adfctx.addPartialTarget(templateTaskListLayout); 
                }                                                   
                else if (stepCode.equals("WSEVAL"))
                        {
                            FacesContext fc = FacesContext.getCurrentInstance();

                            ELContext elc = fc.getELContext();

                            ExpressionFactory ef =
                                fc.getApplication().getExpressionFactory();


                    ValueExpression valExp =

                        ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);

                    JUCtrlActionBinding methodBinding =

                        (JUCtrlActionBinding)valExp.getValue(elc);

                    Map params = methodBinding.getParamsMap();

                    params.put("taskFlowId",

                               "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpSelfEvaluationFlow.xml#EmpSelfEvaluationFlow");

                    params.put("parametersList", "pEvaluationId=" +evaluationId);

                    params.put("reuseInstance", "true");
                     params.put("label",tabHeader);
                    methodBinding.invoke();
                  PerformanceUIUtil.invokeEL("#{bindings.executeEvalStepTaskList.execute}");
                    AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance(); 
                   adfctx.addPartialTarget(templateTaskListLayout); 
                        }
                else if(stepCode.equals("SHRPDOC"))
              {
                FacesContext fc = FacesContext.getCurrentInstance();
                ELContext elc = fc.getELContext();
                ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                ValueExpression valExp =ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                JUCtrlActionBinding methodBinding =(JUCtrlActionBinding)valExp.getValue(elc);
                Map params = methodBinding.getParamsMap();
                // Acknowledgement of a shared document uses the same flow and parameters as in
                // openCurrentPerfDocumentDynamicTab, with the manager id taken from this table's
                // ManagerId column.
                params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgePerfDocFlow.xml#EmpAcknowledgePerfDocFlow");
                        params.put("parametersList",
                                   "pEvaluationId=" + evaluationId +
                                   ";pPersonId=" +
                                   personId+";pManagerId="+managerId);
                        params.put("reuseInstance", "true");
                        params.put("label",tabHeader);
                methodBinding.invoke(); 
                PerformanceUIUtil.invokeEL("#{bindings.executeEvalStepTaskList.execute}");
                AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance(); 
               adfctx.addPartialTarget(templateTaskListLayout);                
              }
            else if(stepCode.equals("CONDMET"))
              {
                FacesContext fc = FacesContext.getCurrentInstance();
                ELContext elc = fc.getELContext();
                ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                ValueExpression valExp =ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                JUCtrlActionBinding methodBinding =(JUCtrlActionBinding)valExp.getValue(elc);
                Map params = methodBinding.getParamsMap();
               params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgeMtgFlow.xml#EmpAcknowledgeMtgFlow");
               String parameterListTest = "pEvaluationId="+evaluationId+";pPersonId="+personId;
               params.put("parametersList","pEvaluationId="+evaluationId+";pPersonId="+personId+";pManagerId="+managerId);
              if (AppsLogger.isEnabled(AppsLogger.FINER)){  
                AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.HelperBean", "\n\n\n\n\n\n\n\n\n\n\n\n***************************************************parameter list "+parameterListTest, AppsLogger.FINER);
              }
                params.put("reuseInstance", "true");
                params.put("label",tabHeader);
                methodBinding.invoke(); 
                PerformanceUIUtil.invokeEL("#{bindings.executeEvalStepTaskList.execute}");
                AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance(); 
               adfctx.addPartialTarget(templateTaskListLayout);                  
              }
            else if (stepCode.equals("FF")) {
                         String invokerRole = "WORKER";
                             FacesContext fc = FacesContext.getCurrentInstance();
                             ELContext elc = fc.getELContext();
                             ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                             ValueExpression valExp =ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                             JUCtrlActionBinding methodBinding =(JUCtrlActionBinding)valExp.getValue(elc);
                             Map params = methodBinding.getParamsMap();
                                params.put("taskFlowId",
                                           "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/FinalFeedbackFlow.xml#FinalFeedbackFlow");
                                params.put("parametersList",
                                           "pEvaluationId=" + evaluationId +
                                           ";pInvokerRole=" +
                                           invokerRole +
                                           ";pParticipantPersonId=" +
                                           personId);
                                params.put("reuseInstance", "true");
                                params.put("label",tabHeader);
                                methodBinding.invoke();
                                 PerformanceUIUtil.invokeEL("#{bindings.executeEvalStepTaskList.execute}");
                    AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance(); 
                   adfctx.addPartialTarget(templateTaskListLayout);                 
                 }
                else if ("MNG_PCPN_FEEDBACK".equals(stepCode)) {
                  String roleTypeCode = "WORKER";
                     FacesContext fc = FacesContext.getCurrentInstance();
                     ELContext elc = fc.getELContext();
                     ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                     ValueExpression valExp =ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                     JUCtrlActionBinding methodBinding =(JUCtrlActionBinding)valExp.getValue(elc);
                     Map params = methodBinding.getParamsMap();
                        params.put("taskFlowId",
                                   "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow");
                        params.put("parametersList",
                                   "pEvaluationId=" + evaluationId +
                                   ";pRoleTypeCode=" +
                                   roleTypeCode);
                        params.put("reuseInstance", "true");
                        params.put("label",tabHeader);
                        methodBinding.invoke();
                }
                    else{
                            // Steps without a worker flow open nothing; the row's ids and step
                            // code have still been written to pageFlowScope above.
                            AppsLogger.write(this,"Nothing to process in this task list",AppsLogger.FINER);
                           }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving  openEvalTaskListDynamicTab action listener method in HelperBean", AppsLogger.FINER);
        } 
    }

    public void setConfirmationPopup(RichPopup confirmationPopup) {
        this.confirmationPopup = confirmationPopup;
    }

    public RichPopup getConfirmationPopup() {
        return confirmationPopup;
    }

    public void setTaskFromEvalSteps(RichTable taskFromEvalSteps) {
        this.taskFromEvalSteps = taskFromEvalSteps;
    }

    public RichTable getTaskFromEvalSteps() {
        return taskFromEvalSteps;
    }

    public void setWarningPopup(RichPopup warningPopup) {
        this.warningPopup = warningPopup;
    }

    public RichPopup getWarningPopup() {
        return warningPopup;
    }

    public void setDueDatePopup(RichPopup dueDatePopup) {
        this.dueDatePopup = dueDatePopup;
    }

    public RichPopup getDueDatePopup() {
        return dueDatePopup;
    }

    public void setPerfDocExists(RichPopup perfDocExists) {
        this.perfDocExists = perfDocExists;
    }

    public RichPopup getPerfDocExists() {
        return perfDocExists;
    }

    /**
     * Disclosure listener that runs ExecSetCurrentSection when a section is expanded, so the
     * bindings point at that section before its content renders.
     */
    public void refreshSection(DisclosureEvent disclosureEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering HelperBean::refreshSection disclosure listener method", AppsLogger.FINER);
        }
        // Collapsing a section does nothing; only the expanded state triggers the operation.
        if (disclosureEvent.isExpanded()) {
            BindingContainer bindings = getBindings();
            OperationBinding operationBinding = bindings.getOperationBinding("ExecSetCurrentSection");
            operationBinding.execute();
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving HelperBean::refreshSection disclosure listener method", AppsLogger.FINER);
        }
    }
    
    /**
     * Opens every selected row of the performance document history table in the self-evaluation
     * flow, in a new tab instance each time.
     */
    public void openPerfDocumentHistoryDynamicTab(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering   openPerfDocumentHistoryDynamicTab action listener method in HelperBean", AppsLogger.FINER);
        }
        Long evaluationId = new Long("0");
        Long personId = new Long("0");        
        String shortName = null;
        String workerName = null;
        // Requires perfDocHistory to be bound; each selected row opens its own tab.
        RowKeySet selectedRowKeys = perfDocHistory.getSelectedRowKeys();
        ArrayList selectedPerfDocsObjects = new ArrayList();

        JUCtrlHierNodeBinding valBinding;
        Object selectedObject = null;

        for (Iterator<Object> iter = selectedRowKeys.iterator();
             iter.hasNext(); ) {
            selectedObject = iter.next();

            perfDocHistory.setRowKey(selectedObject);
            valBinding = (JUCtrlHierNodeBinding)perfDocHistory.getRowData();
           
            Row row = valBinding.getRow();

            evaluationId = (Long)row.getAttribute("EvaluationId");
            // This table names its columns differently: the worker comes from WorkerId and the
            // label name from DisplayName, not PersonId and FullName.
            personId = (Long)row.getAttribute("WorkerId");
            shortName = (String)row.getAttribute("ShortName");
            workerName = (String)row.getAttribute("DisplayName");
           
            
            selectedPerfDocsObjects.add(evaluationId);
            selectedPerfDocsObjects.add(personId);
      
            PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}", personId);
            Map paramMap=new HashMap();
            paramMap.put("WORKER_NAME",workerName);
            paramMap.put("PERIOD_SHORT_NAME", shortName);
           
            // Label example: display name "Worker A" with short name "Annual" gives "Worker A:
            // Annual".
            sWorkerName= workerName.concat(sDelimiter);    
            String tabHeader = sWorkerName.concat(shortName);            
          
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef =fc.getApplication().getExpressionFactory();

            ValueExpression valExp =
                                    ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
            JUCtrlActionBinding methodBinding =
                                        (JUCtrlActionBinding)valExp.getValue(elc);
            Map params = methodBinding.getParamsMap();
            // The flow is always EmpSelfEvaluationFlow here whatever state the document is in; no
            // step code is consulted.
            params.put("taskFlowId",
                                    "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpSelfEvaluationFlow.xml#EmpSelfEvaluationFlow");
            String parameterList = "pEvaluationId="+evaluationId;
            if (AppsLogger.isEnabled(AppsLogger.FINER)){  
              AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.HelperBean", "****************************************************************************parameter list "+parameterList, AppsLogger.FINER);
            }
                                    params.put("parametersList", parameterList);
                                    // reuseInstance is "false", so openMainTask is asked for a
                                    // fresh instance instead of reusing an open one, which lets
                                    // several history documents be open at the same time.
                                    params.put("reuseInstance", "false");
                                    params.put("label",tabHeader);
                                    methodBinding.invoke(); 
               
        }

        
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving  openCurrentPerfDocumentDynamicTab action listener method in HelperBean", AppsLogger.FINER);
        }    
     }
    
    /**
     * Opens the document shown in the expanded history view, reading its ids and names from
     * pageFlowScope instead of a table selection and choosing the flow from the document's current
     * task code.
     */
    public void openExpandedPerfDocumentHistoryDynamicTab(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering   openExpandedDocumentHistoryDynamicTab action listener method in HelperBean", AppsLogger.FINER);
        }    
        Long evaluationId = new Long("0");
        Long personId = new Long("0");        
        String shortName = null;
        String workerName = null;
        
        // All four values must already be in pageFlowScope; a missing worker name makes the concat
        // for the label fail.
        workerName = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerName}");
        shortName = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShortName}");
        evaluationId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        personId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");

        Map paramMap=new HashMap();
        paramMap.put("WORKER_NAME",workerName);
        paramMap.put("PERIOD_SHORT_NAME", shortName);
        // The tab label is built before the task code is known, so every branch below uses the
        // same label.
        sWorkerName= workerName.concat(sDelimiter);    
        String tabHeader = sWorkerName.concat(shortName);            
      
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef =fc.getApplication().getExpressionFactory();

        ValueExpression valExp =
                                ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
        JUCtrlActionBinding methodBinding =
                                    (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        String parameterList = null;
        // The current task code is fetched through getCurrentTaskCodeForPerfDoc; the manager id
        // for the branches that need it comes from pageFlowScope.
        String pTaskCode = (String)PerformanceUIUtil.invokeEL("#{bindings.getCurrentTaskCodeForPerfDoc.execute}");
        Long pManagerId=(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
        // The null check comes first: an empty code opens the read-only acknowledgement view,
        // while a null code skips this block and, since every later comparison puts the constant
        // first, reaches the final else and opens nothing.
        if(pTaskCode!=null && pTaskCode.length()==0)
        {
            // Worker and manager ids are read again from pageFlowScope; the worker id equals
            // personId read above.
            Long workerId =(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
            Long managerId =(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
               params.put("taskFlowId",

                          "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgePerfDocFlow.xml#EmpAcknowledgePerfDocFlow");

               // Same read-only parameter string as in openCurrentPerfDocumentDynamicTab, for
               // example "pEvaluationId=1001;pPersonId=55;pManagerId=77;pDisplayMode=READONLY".
               params.put("parametersList",

                          "pEvaluationId=" + evaluationId + ";pPersonId=" +
                          workerId + ";pManagerId=" + managerId + ";pDisplayMode=" + "READONLY");
               params.put("reuseInstance", "true");
               params.put("label", tabHeader);
               methodBinding.invoke();
               // Returns right after opening the read-only tab, so keyList is not set for this
               // case and the closing log line is skipped.
               return;
        }            
        String taskFlowId = null;
        // Each branch only picks the flow id and parameter string; one shared block below fills
        // the binding and invokes it, so a new step code needs just one more branch here.
        if ("CONFCRIT".equals(pTaskCode)){
                                                    taskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpConfirmCriteriaFlow.xml#EmpConfirmCriteriaFlow";
                                                    // This parameter string has no spaces around '=',
                                                    // like the other branches, so the key and value
                                                    // are passed exactly as written.
                                                    parameterList = "pEvaluationId=" +evaluationId;                                                
                                                }
        else if ("WSEVAL".equals(pTaskCode)){
                    taskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpSelfEvaluationFlow.xml#EmpSelfEvaluationFlow";
                                                parameterList = "pEvaluationId=" +evaluationId;
            }
        else if ("SHRPDOC".equals(pTaskCode)) {
           taskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgePerfDocFlow.xml#EmpAcknowledgePerfDocFlow";
                                              // The manager id comes from
                                              // pageFlowScope.pManagerId, which must have been set
                                              // before this listener runs, or "pManagerId=null" is
                                              // sent.
                                              parameterList = "pEvaluationId="+ evaluationId +";pPersonId="+personId+";pManagerId="+pManagerId;
        }
        else if ("FF".equals(pTaskCode)) {
                       taskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/FinalFeedbackFlow.xml#FinalFeedbackFlow";
                       // Final feedback is opened in the worker role with the worker as
                       // participant; the role is written into the string directly.
                       parameterList = "pEvaluationId=" + evaluationId +";pInvokerRole=WORKER;pParticipantPersonId="+personId;
        }else if("CONDMET".equals(pTaskCode)){
           taskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgeMtgFlow.xml#EmpAcknowledgeMtgFlow";
           parameterList = "pEvaluationId=" + evaluationId +";pPersonId="+personId+";pManagerId="+pManagerId;
           }
        else{
            if (AppsLogger.isEnabled(AppsLogger.FINER)){  
              AppsLogger.write(this, "The task code is:"+pTaskCode+", nothing to do with this task code. So leaving  openExpandedDocumentHistory action listener method in HelperBean without open any tab", AppsLogger.FINER);
            }
            // Unknown codes leave without opening a tab; the log line records which code was
            // skipped.
            return;
          }
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.HelperBean", "****************************************************************************parameter list "+parameterList, AppsLogger.FINER);
        }
        params.put("taskFlowId", taskFlowId);
        params.put("parametersList", parameterList);
        // keyList names pEvaluationId as the parameter that identifies the tab instance.
        params.put("keyList", "pEvaluationId");
        // reuseInstance is "false", as in openPerfDocumentHistoryDynamicTab, so each call asks for
        // a new instance.
        params.put("reuseInstance", "false");
        params.put("label", tabHeader);
        methodBinding.invoke(); 
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving  openExpandedDocumentHistory action listener method in HelperBean", AppsLogger.FINER);
        }
    }
    
    /**
     * Disclosure listener like refreshSection, but it runs setCurrentSectionRow on expansion to
     * make the expanded section the current row; collapsing does nothing.
     */
    public void setCurrentSection(DisclosureEvent disclosureEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering HelperBean::setCurrentSection disclosure listener method", AppsLogger.FINER);
        }
        // Only an expanded section triggers the operation.
        if (disclosureEvent.isExpanded()) {
            BindingContainer bindings = getBindings();
            OperationBinding operationBinding = bindings.getOperationBinding("setCurrentSectionRow");
            operationBinding.execute();
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving HelperBean::setCurrentSection disclosure listener method", AppsLogger.FINER);
        }
    }

    public void setRichTable(RichTable richTable) {
        this.richTable = richTable;
    }

    public RichTable getRichTable() {
        return richTable;
    }

    public void setManagerDirectDueDate(RichTable managerDirectDueDate) {
        this.managerDirectDueDate = managerDirectDueDate;
    }

    public RichTable getManagerDirectDueDate() {
        return managerDirectDueDate;
    }

    public void setCurrentPerfDocs(RichTable currentPerfDocs) {
        this.currentPerfDocs = currentPerfDocs;
    }

    public RichTable getCurrentPerfDocs() {
        return currentPerfDocs;
    }

    public void setCurrentEvalParticipant(RichTable currentEvalParticipant) {
        this.currentEvalParticipant = currentEvalParticipant;
    }

    public RichTable getCurrentEvalParticipant() {
        return currentEvalParticipant;
    }
    public void setPerfDocHistory(RichTable perfDocHistory) {
        this.perfDocHistory = perfDocHistory;
    }
    public RichTable getPerfDocHistory() {
        return perfDocHistory;
    }


    /**
     * Opens the flow for the step currently stored in pageFlowScope.pStepCode for the evaluation
     * in pEvaluationId, labelling the tab with the template name; a step code with no branch shows
     * invalidFlowPopup instead.
     */
    public void openCurrentStepDynamicTab(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering  openConfirmCriteriaDynamicTab action listener method in HelperBean", AppsLogger.FINER);
        }    
        Long pWorker_Id=new Long("0");
        Long pGetEvaluationId=new Long("0");
        String pTaskStepCode=null;
        String pPerfTemplateName=null;
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering   openConfirmCriteriaDynamicTab action listener method in HelperBean", AppsLogger.FINER);
        }
        // The step code, template name and evaluation id are taken from pageFlowScope, typically
        // left there by openEvalTaskListDynamicTab or triggerTable; a null step code is not
        // guarded before the comparisons below.
        pTaskStepCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");
        pPerfTemplateName = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTemplateName}");
        pGetEvaluationId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");    
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        // The evaluation id is also copied to pNewEvaluationId before any flow opens.
        pageFlowScope.put("pNewEvaluationId", pGetEvaluationId);        
        // The worker id comes from getEvaluationWorkerId and is stored as pWorkerId before
        // getWorkerName runs, so the name lookup runs after pageFlowScope already holds this
        // worker.
        pWorker_Id = (Long)PerformanceUIUtil.invokeEL("#{bindings.getEvaluationWorkerId.execute}");  
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}", pWorker_Id);
        String pWorkerName1 = (String)PerformanceUIUtil.invokeEL("#{bindings.getWorkerName.execute}");
            Map paramMap=new HashMap();
            paramMap.put("WORKER_NAME",pWorkerName1);
            paramMap.put("PERIOD_SHORT_NAME", pPerfTemplateName);
           
            sWorkerName= pWorkerName1.concat(sDelimiter);    
            // The label here uses the template name from pTemplateName, not a period short name,
            // for example "Worker A: Annual Template".
            String tabHeader = sWorkerName.concat(pPerfTemplateName);
        // Only worker-side steps have branches; MGREVAL and FAPPR, for example, end in the invalid
        // flow popup.
        if (pTaskStepCode.equals("CONFCRIT"))
            {
              FacesContext fc = FacesContext.getCurrentInstance();

              ELContext elc = fc.getELContext();

              ExpressionFactory ef =
                  fc.getApplication().getExpressionFactory();
 

          ValueExpression valExp =

              ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);

          JUCtrlActionBinding methodBinding =

              (JUCtrlActionBinding)valExp.getValue(elc);

          Map params = methodBinding.getParamsMap();

          params.put("taskFlowId",

                     "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpConfirmCriteriaFlow.xml#EmpConfirmCriteriaFlow");

          params.put("parametersList", "pEvaluationId=" +pGetEvaluationId);
         
          params.put("reuseInstance", "true");
           params.put("label",tabHeader);
          methodBinding.invoke();
   }else if (pTaskStepCode.equals("WSEVAL"))
                  {
                      FacesContext fc = FacesContext.getCurrentInstance();
                      ELContext elc = fc.getELContext();
                      ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                      ValueExpression valExp =ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                      JUCtrlActionBinding methodBinding =(JUCtrlActionBinding)valExp.getValue(elc);
                      Map params = methodBinding.getParamsMap();
                      params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpSelfEvaluationFlow.xml#EmpSelfEvaluationFlow");
                      params.put("parametersList", "pEvaluationId=" +pGetEvaluationId);
                      params.put("reuseInstance", "true");
                      params.put("label",tabHeader);
                      methodBinding.invoke();
                  }else if (pTaskStepCode.equals("SHRPDOC"))  {
                      FacesContext fc = FacesContext.getCurrentInstance();
                      ELContext elc = fc.getELContext();
                      ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                      ValueExpression valExp =ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                      JUCtrlActionBinding methodBinding =(JUCtrlActionBinding)valExp.getValue(elc);
                      Map params = methodBinding.getParamsMap();
                      params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgePerfDocFlow.xml#EmpAcknowledgePerfDocFlow");
                              // For a shared document this method passes the worker as pPersonId
                              // and no manager id, unlike the table-driven openers, which also
                              // send pManagerId.
                              params.put("parametersList",
                                         "pEvaluationId=" + pGetEvaluationId +
                                         ";pPersonId=" +
                                         pWorker_Id);
                              params.put("reuseInstance", "true");
                              params.put("label",tabHeader);
                      methodBinding.invoke();                        
                  }else if (pTaskStepCode.equals("CONDMET"))  {
                      FacesContext fc = FacesContext.getCurrentInstance();
                      ELContext elc = fc.getELContext();
                      ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                      ValueExpression valExp =ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                      JUCtrlActionBinding methodBinding =(JUCtrlActionBinding)valExp.getValue(elc);
                      Map params = methodBinding.getParamsMap();
                     params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgeMtgFlow.xml#EmpAcknowledgeMtgFlow");
                     String parameterListTest = "pEvaluationId="+pGetEvaluationId+";pPersonId="+pWorker_Id;
                     // The meeting acknowledgement flow gets only evaluation and worker ids here.
                     params.put("parametersList","pEvaluationId="+pGetEvaluationId+";pPersonId="+pWorker_Id);
                    if (AppsLogger.isEnabled(AppsLogger.FINER)){  
                      AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.HelperBean", "\n\n\n\n\n\n\n\n\n\n\n\n***************************************************parameter list "+parameterListTest, AppsLogger.FINER);
                    }
                      params.put("reuseInstance", "true");
                      params.put("label",tabHeader);
                      methodBinding.invoke();

                  }else if (pTaskStepCode.equals("FF")){
                              String invokerRole = "WORKER";
                              FacesContext fc = FacesContext.getCurrentInstance();
                              ELContext elc = fc.getELContext();
                              ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                              ValueExpression valExp =ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                              JUCtrlActionBinding methodBinding =(JUCtrlActionBinding)valExp.getValue(elc);
                              Map params = methodBinding.getParamsMap();
                                 params.put("taskFlowId",
                                            "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/FinalFeedbackFlow.xml#FinalFeedbackFlow");
                                 params.put("parametersList",
                                            "pEvaluationId=" + pGetEvaluationId+
                                            ";pInvokerRole=" +
                                            invokerRole +
                                            ";pParticipantPersonId=" +
                                            pWorker_Id);
                                 params.put("reuseInstance", "true");
                                 params.put("label",tabHeader);
                                 methodBinding.invoke();
          }else if(pTaskStepCode.equals("MNG_PCPN_FEEDBACK")){
                                        FacesContext fc = FacesContext.getCurrentInstance();
                                         ELContext elc = fc.getELContext();
                                         ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                                         ValueExpression valExp =ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                                         JUCtrlActionBinding methodBinding =(JUCtrlActionBinding)valExp.getValue(elc);
                                         Map params = methodBinding.getParamsMap();
                                         String invokerRole = "WORKER";
                                            params.put("taskFlowId",
                                                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow");
                                            params.put("parametersList",
                                                       "pEvaluationId=" +pGetEvaluationId+
                                                       ";pRoleTypeCode=" +
                                                       invokerRole);
                                            params.put("reuseInstance", "true");
                                            params.put("label",tabHeader);
                                            methodBinding.invoke();
           }
      else{
          // Any unmatched step code opens invalidFlowPopup, which requires that popup to be bound;
          // the table-driven openers only log in this case.
          PatternsPublicUtil.invokePopup(getInvalidFlowPopup(),null);
    }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving  openConfirmCriteriaDynamicTab action listener method in HelperBean", AppsLogger.FINER);
        }    
   }
    
    
    /**
     * Manager-side counterpart of openEvalTaskListDynamicTab: for each selected row of the
     * manager's directs table it opens the manager flow for the row's step, passing the manager id
     * where the worker openers pass the worker's.
     */
    public void openMgrDirectTaskListDynamicTab(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering   openMgrDirectTaskListDynamicTab action listener method in HelperBean", AppsLogger.FINER);
        }
        Long evaluationId = new Long("0");
        Long personId = new Long("0");
        Long managerId = new Long("0");
        Long templatePeriodId=new Long("0");
        String stepCode=null;
        String shortName = null;
        String workerName = null;
        // Requires managerDirectDueDate to be bound; it is the same table goToConfirmCriteriaPage
        // and invokeManagerDirectUpdateCriteria read.
        RowKeySet selectedRowKeys = managerDirectDueDate.getSelectedRowKeys();
        ArrayList selectedMgrTaskListObjects = new ArrayList();

        JUCtrlHierNodeBinding valBinding;
        Object selectedObject = null;

        for (Iterator<Object> iter = selectedRowKeys.iterator();
             iter.hasNext(); ) {
            selectedObject = iter.next();
            managerDirectDueDate.setRowKey(selectedObject);
            valBinding = (JUCtrlHierNodeBinding)managerDirectDueDate.getRowData();
            Row row = valBinding.getRow();
            evaluationId = (Long)row.getAttribute("EvaluationId");
            personId = (Long)row.getAttribute("PersonId");
            managerId = (Long)row.getAttribute("ManagerId");
            // The template period id is read for the FAPPR branch, which identifies its work by
            // manager and period instead of by evaluation.
            templatePeriodId=(Long)row.getAttribute("TmplPeriodId");
            stepCode=(String)row.getAttribute("StepCode");
            shortName = (String)row.getAttribute("ShortName");
            workerName = (String)row.getAttribute("FullName");
            selectedMgrTaskListObjects.add(evaluationId);
            selectedMgrTaskListObjects.add(personId);
            selectedMgrTaskListObjects.add(managerId);
            selectedMgrTaskListObjects.add(stepCode);
            if (AppsLogger.isEnabled(AppsLogger.FINER)){  
              AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.HelperBean", "The value of stepCode "+stepCode, AppsLogger.FINER);
            }
            PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}", evaluationId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}", personId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}", managerId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pStepCode}", stepCode);
            Map paramMap=new HashMap();
            paramMap.put("WORKER_NAME",workerName);
            paramMap.put("PERIOD_SHORT_NAME", shortName);
            sWorkerName= workerName.concat(sDelimiter);    
            String tabHeader = sWorkerName.concat(shortName);
           
            // A null StepCode in a row is not guarded here; recognised codes are CONFCRIT,
            // MGREVAL, SHRPDOC, CONDMET, FAPPR and FF.
            if(stepCode.equals("CONFCRIT"))
                {
                    FacesContext fc = FacesContext.getCurrentInstance();

                    ELContext elc = fc.getELContext();

                    ExpressionFactory ef =
                        fc.getApplication().getExpressionFactory();

                    ValueExpression valExp =

                        ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);

                    JUCtrlActionBinding methodBinding =

                        (JUCtrlActionBinding)valExp.getValue(elc);

                    Map params = methodBinding.getParamsMap();

                    // Managers confirm criteria in MgrConfirmCriteriaFlow, keyed by evaluation id
                    // only.
                    params.put("taskFlowId",

                               "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConfirmCriteriaFlow.xml#MgrConfirmCriteriaFlow");

                    params.put("parametersList", "pEvaluationId=" +evaluationId);

                    params.put("reuseInstance", "true");
                    params.put("label",tabHeader);
                    methodBinding.invoke();
                }else if(stepCode.equals("MGREVAL"))
                {
                    FacesContext fc = FacesContext.getCurrentInstance();
                    ELContext elc = fc.getELContext();
                    ExpressionFactory ef =
                        fc.getApplication().getExpressionFactory();
              
                   ValueExpression valExp =
                   
                       ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                    
                  JUCtrlActionBinding methodBinding =
                           
                      (JUCtrlActionBinding)valExp.getValue(elc);
                 
                  Map params = methodBinding.getParamsMap();
                   
                  // The manager evaluation step has a branch here but none in the worker openers.
                  params.put("taskFlowId",
                         
          "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrEvaluateEmployeeFlow.xml#MgrEvaluateEmployeeFlow");
                   
                  params.put("parametersList", "pEvaluationId=" +evaluationId);
                   
                  params.put("reuseInstance", "true");
                  params.put("label",tabHeader);
                  methodBinding.invoke();
                }else if(stepCode.equals("SHRPDOC"))
              {
                FacesContext fc = FacesContext.getCurrentInstance();
                ELContext elc = fc.getELContext();
                ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                ValueExpression valExp =ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                JUCtrlActionBinding methodBinding =(JUCtrlActionBinding)valExp.getValue(elc);
                Map params = methodBinding.getParamsMap();
             // Sharing uses MgrShareSinglePerfDocFlow.
             params.put("taskFlowId",

                        "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrShareSinglePerfDocFlow.xml#MgrShareSinglePerfDocFlow");

             // pPersonId carries the manager id in this flow, for example
             // "pEvaluationId=1001;pPersonId=77".
             params.put("parametersList", "pEvaluationId=" +evaluationId+";pPersonId="+managerId);

             params.put("reuseInstance", "true");
              params.put("label",tabHeader);
             methodBinding.invoke();
              }else if(stepCode.equals("CONDMET"))
              {
                FacesContext fc = FacesContext.getCurrentInstance();
                ELContext elc = fc.getELContext();
                ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                ValueExpression valExp =ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                JUCtrlActionBinding methodBinding =(JUCtrlActionBinding)valExp.getValue(elc);
                Map params = methodBinding.getParamsMap();
               // The meeting flow for managers also takes the manager id as pPersonId.
               params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConductMtgInPerfDocFlow.xml#MgrConductMtgInPerfDocFlow");
               String parameterListTest = "pEvaluationId="+evaluationId+";pPersonId="+managerId;
               params.put("parametersList","pEvaluationId="+evaluationId+";pPersonId="+managerId);
              if (AppsLogger.isEnabled(AppsLogger.FINER)){  
                AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.HelperBean", "\n\n\n\n\n\n\n\n\n\n\n\n***************************************************parameter list "+parameterListTest, AppsLogger.FINER);
              }
                params.put("reuseInstance", "true");
                params.put("label",tabHeader);
                methodBinding.invoke();
              }else if (stepCode.equals("FAPPR")) {
                 String calledFrom="TASKLIST";
                 FacesContext fc = FacesContext.getCurrentInstance();
                 ELContext elc = fc.getELContext();
                 ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                 ValueExpression valExp =ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                 JUCtrlActionBinding methodBinding =(JUCtrlActionBinding)valExp.getValue(elc);
                 Map params = methodBinding.getParamsMap();
                    params.put("taskFlowId",
                               "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrSubmitPerfDocFlow.xml#MgrSubmitPerfDocFlow");
                    // With manager 77 and template period 42 the built string is
                    // "pManagerId=77;pApprovalStepCode=FAPPR;pCalledFrom=TASKLIST;pTemplatePeriodId=42";
                    // no evaluation id is sent.
                    params.put("parametersList", new StringBuilder().append("pManagerId=").append(managerId)
                                                    .append(";pApprovalStepCode=").append("FAPPR").append(";pCalledFrom=")
                                                    .append(calledFrom).append(";pTemplatePeriodId=")
                                                    .append(templatePeriodId).toString());
                    params.put("reuseInstance", "true");
                    params.put("label",tabHeader);
                    methodBinding.invoke();           
             }
             else if (stepCode.equals("FF")) {
                             // Final feedback opens in the MANAGER role with the manager as
                             // participant, for example
                             // "pEvaluationId=1001;pInvokerRole=MANAGER;pParticipantPersonId=77".
                             String invokerRole = "MANAGER";
                             FacesContext fc = FacesContext.getCurrentInstance();
                             ELContext elc = fc.getELContext();
                             ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                             ValueExpression valExp =ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                             JUCtrlActionBinding methodBinding =(JUCtrlActionBinding)valExp.getValue(elc);
                             Map params = methodBinding.getParamsMap();
                                params.put("taskFlowId",
                                           "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/FinalFeedbackFlow.xml#FinalFeedbackFlow");
                                params.put("parametersList",
                                           "pEvaluationId=" + evaluationId +
                                           ";pInvokerRole=" +
                                           invokerRole +
                                           ";pParticipantPersonId=" +
                                           managerId);
                                params.put("reuseInstance", "true");
                                params.put("label",tabHeader);
                                methodBinding.invoke();
                                 }
                else{
                        // Worker-only codes such as WSEVAL open nothing for managers and are only
                        // logged.
                        AppsLogger.write(this,"Nothing to process in this task list",AppsLogger.FINER);
                       }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving  openMgrDirectTaskListDynamicTab action listener method in HelperBean", AppsLogger.FINER);
        }
    }

 
    /**
     * Opens the manager flow for each selected row of managerDirectDueDate; it matches
     * openMgrDirectTaskListDynamicTab branch for branch, with the same flows and parameter
     * strings, and its CONFCRIT branch additionally runs getTaskName before opening the tab.
     */
    public void invokeManagerDirectUpdateCriteria(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering   invokeManagerDirectUpdateCriteria action listener method in HelperBean", AppsLogger.FINER);
        }
        Long evaluationId = new Long("0");
        Long personId = new Long("0");
        Long managerId = new Long("0");
        String stepCode=null;
        String shortName = null;
        String workerName = null;
        Long templatePeriodId=new Long("0");
        RowKeySet selectedRowKeys = managerDirectDueDate.getSelectedRowKeys();
        ArrayList selectedMgrTaskListObjects = new ArrayList();

        JUCtrlHierNodeBinding valBinding;
        Object selectedObject = null;

        for (Iterator<Object> iter = selectedRowKeys.iterator();
             iter.hasNext(); ) {
            selectedObject = iter.next();
            managerDirectDueDate.setRowKey(selectedObject);
            valBinding = (JUCtrlHierNodeBinding)managerDirectDueDate.getRowData();
            Row row = valBinding.getRow();
            evaluationId = (Long)row.getAttribute("EvaluationId");
            personId = (Long)row.getAttribute("PersonId");
            managerId = (Long)row.getAttribute("ManagerId");
            templatePeriodId=(Long)row.getAttribute("TmplPeriodId");
            stepCode=(String)row.getAttribute("StepCode");
            shortName = (String)row.getAttribute("ShortName");
            workerName = (String)row.getAttribute("FullName");
           
            
            selectedMgrTaskListObjects.add(evaluationId);
            selectedMgrTaskListObjects.add(personId);
            selectedMgrTaskListObjects.add(managerId);
            selectedMgrTaskListObjects.add(stepCode);
            if (AppsLogger.isEnabled(AppsLogger.FINER)){  
              AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.HelperBean", "The value of stepCode "+stepCode, AppsLogger.FINER);
            }
            PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}", evaluationId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}", personId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}", managerId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pStepCode}", stepCode);   
            Map paramMap=new HashMap();
            paramMap.put("WORKER_NAME",workerName);
            paramMap.put("PERIOD_SHORT_NAME", shortName);
            sWorkerName= workerName.concat(sDelimiter);
            String tabHeader = sWorkerName.concat(shortName);
           
           
            // Dispatch on the row's step code; the rows' ids and step code have already been
            // written to pageFlowScope.
            if(stepCode.equals("CONFCRIT"))
                {
                     ArrayList taskName = new ArrayList();
                    // The operation runs for its effect before the tab opens; the flow receives
                    // only the evaluation id.
                    taskName = (ArrayList)PerformanceUIUtil.invokeEL("#{bindings.getTaskName.execute}");
                            FacesContext fc = FacesContext.getCurrentInstance();
                            ELContext elc = fc.getELContext();
                            ExpressionFactory ef =
                                fc.getApplication().getExpressionFactory();
                    ValueExpression valExp =ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                    JUCtrlActionBinding methodBinding =(JUCtrlActionBinding)valExp.getValue(elc);
                    Map params = methodBinding.getParamsMap();
                    params.put("taskFlowId",
                               "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConfirmCriteriaFlow.xml#MgrConfirmCriteriaFlow");
                    params.put("parametersList", "pEvaluationId=" +evaluationId);
                    params.put("reuseInstance", "true");
                    params.put("label",tabHeader);
                    methodBinding.invoke();
                }else if(stepCode.equals("MGREVAL"))
                {
                    FacesContext fc = FacesContext.getCurrentInstance();
                    ELContext elc = fc.getELContext();
                    ExpressionFactory ef =
                        fc.getApplication().getExpressionFactory();
                   ValueExpression valExp =               
                       ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);                    
                  JUCtrlActionBinding methodBinding =
                      (JUCtrlActionBinding)valExp.getValue(elc);
                  Map params = methodBinding.getParamsMap();       
                  params.put("taskFlowId",
          "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrEvaluateEmployeeFlow.xml#MgrEvaluateEmployeeFlow");
                  params.put("parametersList", "pEvaluationId=" +evaluationId);
                  params.put("reuseInstance", "true");
                  params.put("label",tabHeader);
                  methodBinding.invoke();
                }else if(stepCode.equals("SHRPDOC")){
                FacesContext fc = FacesContext.getCurrentInstance();
                ELContext elc = fc.getELContext();
                ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                ValueExpression valExp =ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                JUCtrlActionBinding methodBinding =(JUCtrlActionBinding)valExp.getValue(elc);
                Map params = methodBinding.getParamsMap();
                params.put("taskFlowId",
                            "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrShareSinglePerfDocFlow.xml#MgrShareSinglePerfDocFlow");
                params.put("parametersList", "pEvaluationId=" +evaluationId+";pPersonId="+managerId);
                params.put("reuseInstance", "true");
                 params.put("label",tabHeader);
                methodBinding.invoke();
               }else if(stepCode.equals("CONDMET"))
              {
                FacesContext fc = FacesContext.getCurrentInstance();
                ELContext elc = fc.getELContext();
                ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                ValueExpression valExp =ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                JUCtrlActionBinding methodBinding =(JUCtrlActionBinding)valExp.getValue(elc);
                Map params = methodBinding.getParamsMap();
               params.put("taskFlowId",
                          "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConductMtgInPerfDocFlow.xml#MgrConductMtgInPerfDocFlow");
               String parameterListTest = "pEvaluationId="+evaluationId+";pPersonId="+managerId;
               params.put("parametersList","pEvaluationId="+evaluationId+";pPersonId="+managerId);
              if (AppsLogger.isEnabled(AppsLogger.FINER)){  
                AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.HelperBean", "\n\n\n\n\n\n\n\n\n\n\n\n***************************************************parameter list "+parameterListTest, AppsLogger.FINER);
              }
                params.put("reuseInstance", "true");
                params.put("label",tabHeader);
                methodBinding.invoke();
              }
                else if (stepCode.equals("FAPPR"))  {                
                 String calledFrom="TASKLIST";
                 FacesContext fc = FacesContext.getCurrentInstance();
                 ELContext elc = fc.getELContext();
                 ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                 ValueExpression valExp =ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                 JUCtrlActionBinding methodBinding =(JUCtrlActionBinding)valExp.getValue(elc);
                 Map params = methodBinding.getParamsMap();
                    params.put("taskFlowId",
                               "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrSubmitPerfDocFlow.xml#MgrSubmitPerfDocFlow");
                    params.put("parametersList", new StringBuilder().append("pManagerId=").append(managerId)
                                                    .append(";pApprovalStepCode=").append("FAPPR").append(";pCalledFrom=")
                                                    .append(calledFrom).append(";pTemplatePeriodId=")
                                                    .append(templatePeriodId).toString());
                    params.put("reuseInstance", "true");
                    params.put("label",tabHeader);
                    methodBinding.invoke();           
          }                                     
                 
                  else if (stepCode.equals("FF")) {
                             String invokerRole = "MANAGER";
                             FacesContext fc = FacesContext.getCurrentInstance();
                             ELContext elc = fc.getELContext();
                             ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                             ValueExpression valExp =ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                             JUCtrlActionBinding methodBinding =(JUCtrlActionBinding)valExp.getValue(elc);
                             Map params = methodBinding.getParamsMap();
                                params.put("taskFlowId",
                                           "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/FinalFeedbackFlow.xml#FinalFeedbackFlow");
                                params.put("parametersList",
                                           "pEvaluationId=" + evaluationId +
                                           ";pInvokerRole=" +
                                           invokerRole +
                                           ";pParticipantPersonId=" +
                                           managerId);
                                params.put("reuseInstance", "true");
                                params.put("label",tabHeader);
                                methodBinding.invoke();
                                 }else{
                        AppsLogger.write(this,"Nothing to process in this task list",AppsLogger.FINER);
                     }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving  invokeManagerDirectUpdateCriteria action listener method in MgrSubmitTrackApproveBean", AppsLogger.FINER);
        }
    }
    
    /**
     * Runs retrieveDefaultTemplatePeriodId and stores its result as pTmplPeriodId, which later
     * period-dependent bindings can read.
     */
    public void defaultTemplatePeriodId() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering HelperBean::defaultTemplatePeriodId method", AppsLogger.FINER);
        }
        BindingContainer bindings = getBindings();
        OperationBinding operationBinding = bindings.getOperationBinding("retrieveDefaultTemplatePeriodId");
        // A null result is stored as is, which clears any earlier default.
        Long tmplPeriodId= (Long)operationBinding.execute();
        PerformanceUIUtil.setEL("#{pageFlowScope.pTmplPeriodId}", tmplPeriodId);
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving HelperBean::defaultTemplatePeriodId method", AppsLogger.FINER);
        }
    }

     /**
      * Returns the person id of the signed-in user from HcmSessionUtil; it has no other effect.
      */
     public Long updateManagerDirectUpdateStatusButton() {
         if (AppsLogger.isEnabled(AppsLogger.FINER)){  
           AppsLogger.write(this, "Entering HelperBean::updateManagerDirectUpdateStatusButton method", AppsLogger.FINER);
         }
         if (AppsLogger.isEnabled(AppsLogger.FINER)){  
           AppsLogger.write(this, "Leaving HelperBean::updateManagerDirectUpdateStatusButton method", AppsLogger.FINER);
         }
         // The entry and exit log lines are both written before the lookup, so the lookup itself
         // is not bracketed by them.
         return HcmSessionUtil.getUserPersonId();
     }
    
    
    /**
     * Creates performance documents through the same generatePerformanceDocuments binding as
     * generatePerfDocuments, but on success it only stores the id and shows
     * managerConfirmationPopup, without switching tables or refreshing the current documents
     * region.
     */
    public void generateManagerDirectsPerfDocuments(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering  generatePerfDocuments action Event method in HelperBean", AppsLogger.FINER);
        }
        Long pEvalId=new Long("0");
         
        // A positive id means success; anything else is logged and the user sees no popup.
        pEvalId=(Long)PerformanceUIUtil.invokeEL("#{bindings.generatePerformanceDocuments.execute}");
        if(pEvalId!=null && pEvalId>0)
        {
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        pageFlowScope.put("pEvaluationId", pEvalId);
        // Requires managerConfirmationPopup to be bound.
        PatternsPublicUtil.invokePopup(getManagerConfirmationPopup(),null);
        }else{
            AppsLogger.write(this, "Some Exception Happened, Please check the error log", AppsLogger.FINER);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving  generatePerfDocuments action listener method in HelperBean", AppsLogger.FINER);
        }
    }

    public void setMgrDirectEvaluation(RichColumn mgrDirectEvaluation) {
        this.mgrDirectEvaluation = mgrDirectEvaluation;
    }

    public RichColumn getMgrDirectEvaluation() {
        return mgrDirectEvaluation;
    }


    public void setNominalFromDate(RichInputDate nominalFromDate) {
        this.nominalFromDate = nominalFromDate;
    }

    public RichInputDate getNominalFromDate() {
        return nominalFromDate;
    }

    public void setNominalToDate(RichInputDate nominalToDate) {
        this.nominalToDate = nominalToDate;
    }

    public RichInputDate getNominalToDate() {
        return nominalToDate;
    }

    public void setStartDate(RichInputDate startDate) {
        this.startDate = nominalFromDate;
    }

    public RichInputDate getStartDate() {
        return startDate;
    }

    public void setEndDate(RichInputDate endDate) {
        this.endDate = nominalToDate;
    }

    public RichInputDate getEndDate() {
        return endDate;
    }


    /**
     * Starts next-period goal setting for a worker: it checks that the worker has a manager, reads
     * the next template period, rejects ineligible periods, then either opens an existing
     * next-period document directly or shows the popup that offers to create one.
     */
    public void launchGenerateWorkerNextPeriodGoal(ActionEvent actionEvent){
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering HelperBean::launchGenerateWorkerNextPeriodGoal action listener method in HelperBean", AppsLogger.FINER);
        }
        Long pNextTemplatePeriodId=new Long("0");
        Long pNextTemplateDefnId=new Long("0");
        Long evalCheckValue=new Long("0");
        String pNextPeriodCustomaryName="";
        String pNextPeriodCustomaryShortName="";
        String pEligyFlag="";
        // Next-period details are fetched before the manager check, but nothing is copied to
        // pageFlowScope until that check passes.
        HashMap nextPeriodData=(HashMap)PerformanceUIUtil.invokeEL("#{bindings.findNextWorkerTemplatePeriodDetail.execute}");
        // The manager comes from the ManagerId attribute binding; without a manager the no-manager
        // popup is shown and the method returns before any period handling.
        Long managerId=(Long)PerformanceUIUtil.evaluateEL("#{bindings.ManagerId.inputValue}");
        if(managerId==null)
                {
                    PatternsPublicUtil.invokePopup(getNoManagerErrorPopup(),null);
                    return;
                }
        // With no next period the map is null, the defaults stay (id 0, empty eligibility flag)
        // and the id check below routes to the warning popup.
        if(nextPeriodData!=null)
        {
            pNextTemplatePeriodId=(Long)nextPeriodData.get("TEMPLATE_PERIOD_ID");  
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextTemplatePeriodId}", pNextTemplatePeriodId);
            pNextPeriodCustomaryName=(String)nextPeriodData.get("CUSTOMARY_NAME");
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextCustomaryName}", pNextPeriodCustomaryName);
            pNextPeriodCustomaryShortName=(String)nextPeriodData.get("SHORT_NAME");
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextPeriodCustomaryShortName}", pNextPeriodCustomaryShortName);
            java.sql.Date pNextPeriodFromDate=(java.sql.Date)nextPeriodData.get("TEMPLATE_FROM_DATE");  
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextCustomaryFromDate}", pNextPeriodFromDate);
            java.sql.Date pNextPeriodToDate=(java.sql.Date)nextPeriodData.get("TEMPLATE_TO_DATE");  
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextCustomaryToDate}", pNextPeriodToDate);
            pNextTemplateDefnId=(Long)nextPeriodData.get("TEMPLATE_DEFN_ID");  
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextTemplateDefnId}", pNextTemplateDefnId);
            // The eligibility flag is kept locally and not stored in pageFlowScope.
            pEligyFlag = (String)nextPeriodData.get("ELIG_FLAG");
        }
        
       // A missing next period leaves pNextTemplatePeriodId at its default of 0, which fails
       // this > 0 test; a missing period, a null id from the map, or a non-positive id reaches the
       // warning popup.
       if(pNextTemplatePeriodId!=null && pNextTemplatePeriodId>0){
           // Only the exact value "N" blocks the user with errorForNextPeriodGoal; null or any
           // other value continues.
           if (pEligyFlag != null && pEligyFlag.equals("N")) {
                PatternsPublicUtil.invokePopup(getErrorForNextPeriodGoal(), null);
                return;
           }
       FacesContext amfacesContext = FacesContext.getCurrentInstance();
       ExpressionFactory expressionFactory = amfacesContext.getApplication().getExpressionFactory();
       // The existence check runs through a method expression built here rather than
       // PerformanceUIUtil.invokeEL; the result is read as a Long.
       MethodExpression mExpression = expressionFactory.createMethodExpression(amfacesContext.getELContext(),
                                                  "#{bindings.checkExistingNextPeriodDocument.execute}", String.class,
                                                  new Class[] {  });
           // The returned value is the id of a next-period document that already exists for this
           // worker and period.
           evalCheckValue = (Long)mExpression.invoke(amfacesContext.getELContext(), null);
      // A positive id means the document exists: it is stored as pNextPeriodEvaluationId and
      // opened at once; null or 0 shows launchNextPeriodGoalPopup so the user can create it.
      if(evalCheckValue!=null && evalCheckValue>0)
          {
              PerformanceUIUtil.setEL("#{pageFlowScope.pNextPeriodEvaluationId}", evalCheckValue);
              // openNextPeriodTaskDynamicTab reads pNextPeriodEvaluationId and
              // pNextPeriodCustomaryShortName, both written just above, so this order must be
              // kept.
              openNextPeriodTaskDynamicTab();
          }else{
      // Creation then goes through the popup, whose action is expected to call
      // generateNextPeriodGoalForWorker or similar code.
      PatternsPublicUtil.invokePopup(getLaunchNextPeriodGoalPopup(),null);
          }
      if (AppsLogger.isEnabled(AppsLogger.FINER)){  
        AppsLogger.write(this, "Leaving HelperBean::launchGenerateWorkerNextPeriodGoal action listener method in HelperBean", AppsLogger.FINER);
      }
           return;
       }else{
           // Reached when no next period was found or its id is not positive; only this case shows
           // warningForNextPeriodTemplate.
           PatternsPublicUtil.invokePopup(getWarningForNextPeriodTemplate(),null);
       }
   }
  
     
    /**
     * Prepares the create-document popup: it stores the template period dates, moving the end date
     * to the last second of its day, then checks for a manager and either shows the no-manager
     * error or records the manager id and opens generatePerfDocPopup.
     */
    public void launchGeneratePerfDoc(ActionEvent actionEvent){
        
       if (AppsLogger.isEnabled(AppsLogger.FINER)){  
         AppsLogger.write(this, "Entering HelperBean::launchGeneratePerfDoc action listener method in HelperBean", AppsLogger.FINER);
        } 
        
        // Both bound dates must be java.sql.Date values or null; they are held as java.util.Date
        // from here on.
        Date templateFromDate = (java.sql.Date)PerformanceUIUtil.evaluateEL("#{bindings.TemplateFromDate.inputValue}");
        Date templateToDate = (java.sql.Date)PerformanceUIUtil.evaluateEL("#{bindings.TempPeriodToDate.inputValue}");
        // A null end date leaves templatePeriodToDate unchanged rather than clearing it.
        if(templateToDate !=null){
            // move the time to the end of the day (23:59:59)
            Calendar cal = Calendar.getInstance(); 
            cal.setTime(templateToDate);   
            cal.set(Calendar.HOUR_OF_DAY, HOUR_OF_DAY_23);   
            cal.set(Calendar.MINUTE, MINUTE_59);  
            cal.set(Calendar.SECOND, SECOND_59);  
            // A date at midnight becomes 23:59:59 of the same day in the default time zone; the
            // milliseconds of the input are kept.
            templateToDate = cal.getTime();          
            setTemplatePeriodToDate(templateToDate);          
        }
        if(templateFromDate !=null){
            setTemplatePeriodFromDate(templateFromDate);
        }
        
        // The manager id stored for the popup comes from #{row.ManagerId1}, which only resolves
        // when a row variable is in scope for this event, while the check below uses the ManagerId
        // binding.
        Long tempManagerId=(Long) PerformanceUIUtil.evaluateEL("#{row.ManagerId1}");
        Long managerId=(Long)PerformanceUIUtil.evaluateEL("#{bindings.ManagerId.inputValue}");
        // The dates above are stored even when the worker has no manager and the error popup is
        // shown.
        if(managerId==null)
                {
                    PatternsPublicUtil.invokePopup(getNoManagerErrorPopup(),null);
                }
        else
        {
        // pManagerId is written only when a manager exists, so the create popup always sees the
        // manager of the current row.
        PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}", tempManagerId);
        PatternsPublicUtil.invokePopup(getGeneratePerfDocPopup(),null);

        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving HelperBean::launchGeneratePerfDoc action listener method in HelperBean", AppsLogger.FINER);
        }
    }

    

    /**
     * Action listener that opens the next-period goal document in the criteria confirmation flow,
     * using the evaluation id and period short name stored by the next-period methods above.
     */
    public void openNextPeriodCurrentStepDynamicTab(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering  openConfirmCriteriaDynamicTab action listener method in HelperBean", AppsLogger.FINER);
        }    
        Long pWorker_Id=new Long("0");
        Long pGetEvaluationId=new Long("0");
        String pPerfTemplateName=null;
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering   openConfirmCriteriaDynamicTab action listener method in HelperBean", AppsLogger.FINER);
        }
        // The label ends with the next period's short name stored by
        // launchGenerateWorkerNextPeriodGoal, and the evaluation comes from
        // pNextPeriodEvaluationId, set by that method or by generateNextPeriodGoalForWorker.
        pPerfTemplateName = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextPeriodCustomaryShortName}");
        pGetEvaluationId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextPeriodEvaluationId}");    
        // The worker id from getEvaluationWorkerId is written to pWorkerId before getWorkerName
        // runs, the same order used in openCurrentStepDynamicTab.
        pWorker_Id = (Long)PerformanceUIUtil.invokeEL("#{bindings.getEvaluationWorkerId.execute}");  
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}", pWorker_Id);
        String pWorkerName1 = (String)PerformanceUIUtil.invokeEL("#{bindings.getWorkerName.execute}");
            Map paramMap=new HashMap();
            paramMap.put("WORKER_NAME",pWorkerName1);
            paramMap.put("PERIOD_SHORT_NAME", pPerfTemplateName);
           
            sWorkerName= pWorkerName1.concat(sDelimiter);    
            String tabHeader = sWorkerName.concat(pPerfTemplateName);
              FacesContext fc = FacesContext.getCurrentInstance();

              ELContext elc = fc.getELContext();

              ExpressionFactory ef =
                  fc.getApplication().getExpressionFactory();
 

          ValueExpression valExp =

              ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);

          JUCtrlActionBinding methodBinding =

              (JUCtrlActionBinding)valExp.getValue(elc);

          Map params = methodBinding.getParamsMap();

          // The next-period document always opens in EmpConfirmCriteriaFlow whatever its current
          // step, with reuseInstance "true".
          params.put("taskFlowId",

                     "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpConfirmCriteriaFlow.xml#EmpConfirmCriteriaFlow");

          params.put("parametersList", "pEvaluationId=" +pGetEvaluationId);
         
          params.put("reuseInstance", "true");
           params.put("label",tabHeader);
          methodBinding.invoke();
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving  openConfirmCriteriaDynamicTab action listener method in HelperBean", AppsLogger.FINER);
        }    
   }
    
    
    /**
     * Same steps as openNextPeriodCurrentStepDynamicTab but without an event parameter, so
     * launchGenerateWorkerNextPeriodGoal can call it directly once it has found an existing
     * next-period document.
     */
    public void openNextPeriodTaskDynamicTab(){
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering  openNextPeriodTaskDynamicTab action listener method in HelperBean", AppsLogger.FINER);
        }    
        Long pWorker_Id=new Long("0");
        Long pGetEvaluationId=new Long("0");
        String pPerfTemplateName=null;
        // Reads the short name and evaluation id that the caller has just stored in pageFlowScope.
        pPerfTemplateName = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextPeriodCustomaryShortName}");
        pGetEvaluationId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextPeriodEvaluationId}");    
              
        // The worker id is looked up before the name, and both feed the label "worker name: period
        // short name".
        pWorker_Id = (Long)PerformanceUIUtil.invokeEL("#{bindings.getEvaluationWorkerId.execute}");  
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}", pWorker_Id);
        String pWorkerName1 = (String)PerformanceUIUtil.invokeEL("#{bindings.getWorkerName.execute}");
            Map paramMap=new HashMap();
            paramMap.put("WORKER_NAME",pWorkerName1);
            paramMap.put("PERIOD_SHORT_NAME", pPerfTemplateName);
           
            sWorkerName= pWorkerName1.concat(sDelimiter);    
            String tabHeader = sWorkerName.concat(pPerfTemplateName);
              FacesContext fc = FacesContext.getCurrentInstance();

              ELContext elc = fc.getELContext();

              ExpressionFactory ef =
                  fc.getApplication().getExpressionFactory();
 

          ValueExpression valExp =

              ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);

          JUCtrlActionBinding methodBinding =

              (JUCtrlActionBinding)valExp.getValue(elc);

          Map params = methodBinding.getParamsMap();

          params.put("taskFlowId",

                     "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpConfirmCriteriaFlow.xml#EmpConfirmCriteriaFlow");

          params.put("parametersList", "pEvaluationId=" +pGetEvaluationId);
         
          params.put("reuseInstance", "true");
           params.put("label",tabHeader);
          methodBinding.invoke();
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving  openNextPeriodTaskDynamicTab action listener method in HelperBean", AppsLogger.FINER);
        }    
                  
    }

    public void setGeneratePerfDocPopup(RichPopup generatePerfDocPopup) {
        this.generatePerfDocPopup = generatePerfDocPopup;
    }

    public RichPopup getGeneratePerfDocPopup() {
        return generatePerfDocPopup;
    }

    public void setManagerConfirmationPopup(RichPopup managerConfirmationPopup) {
        this.managerConfirmationPopup = managerConfirmationPopup;
    }

    public RichPopup getManagerConfirmationPopup() {
        return managerConfirmationPopup;
    }

    public void setInvalidFlowPopup(RichPopup invalidFlowPopup) {
        this.invalidFlowPopup = invalidFlowPopup;
    }

    public RichPopup getInvalidFlowPopup() {
        return invalidFlowPopup;
    }
   /**
    * Returns the bean's own map, not a copy, so entries a caller adds are seen by every later
    * caller of this getter.
    */
   public Map getManagerId()
     {
        return ManagerId;
     }

    public void setExpandedPerfDocumentHistory(RichTable expandedPerfDocumentHistory) {
        this.expandedPerfDocumentHistory = expandedPerfDocumentHistory;
    }

    public RichTable getExpandedPerfDocumentHistory() {
        return expandedPerfDocumentHistory;
    }

    public void setGenerateNextPeriodGoal(RichPopup generateNextPeriodGoal) {
        this.generateNextPeriodGoal = generateNextPeriodGoal;
    }

    public RichPopup getGenerateNextPeriodGoal() {
        return generateNextPeriodGoal;
    }

    public void setLaunchNextPeriodGoalPopup(RichPopup launchNextPeriodGoalPopup) {
        this.launchNextPeriodGoalPopup = launchNextPeriodGoalPopup;
    }

    public RichPopup getLaunchNextPeriodGoalPopup() {
        return launchNextPeriodGoalPopup;
    }


    public void setManagerSetNextGoalConfirmationPopup(RichPopup managerSetNextGoalConfirmationPopup) {
        this.managerSetNextGoalConfirmationPopup = managerSetNextGoalConfirmationPopup;
    }

    public RichPopup getManagerSetNextGoalConfirmationPopup() {
        return managerSetNextGoalConfirmationPopup;
    }

    public void setWorkerSetNextPeriodGoalConfirmationPopup(RichPopup workerSetNextPeriodGoalConfirmationPopup) {
        this.workerSetNextPeriodGoalConfirmationPopup = workerSetNextPeriodGoalConfirmationPopup;
    }

    public RichPopup getWorkerSetNextPeriodGoalConfirmationPopup() {
        return workerSetNextPeriodGoalConfirmationPopup;
    }

    public void setWarningForNextPeriodTemplate(RichPopup warningForNextPeriodTemplate) {
        this.warningForNextPeriodTemplate = warningForNextPeriodTemplate;
    }

    public RichPopup getWarningForNextPeriodTemplate() {
        return warningForNextPeriodTemplate;
    }

    /**
     * The layout injected here is the partial-refresh target for triggerTable, the document
     * generators and the steps-list openers; only triggerTable tolerates it being unbound.
     */
    public void setTemplateTaskListLayout(RichPanelGroupLayout templateTaskListLayout) {
        this.templateTaskListLayout = templateTaskListLayout;
    }

    public RichPanelGroupLayout getTemplateTaskListLayout() {
        return templateTaskListLayout;
    }

    /**
     * Value-change listener for the worker's job: it pushes the new job into the model,
     * reinitialises the assignment-manager view, applies the job change, refreshes the template
     * list of values and then rebuilds the task list area.
     */
    public void wrkJobIdListener(ValueChangeEvent valueChangeEvent) {
    
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Entering HelperBean::wrkOverviewJobIdListener return popup listener method", AppsLogger.FINER);
        }
        // processUpdates is needed for the same reason as in wrkOverviewTmplPeriodIdValueChange:
        // the new job must be in the model before the operations below read it.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());  
        // The assignment-manager view is initialised before wrkJobIdListenerChanges runs, so the
        // job changes are applied after the manager data is reloaded.
        PerformanceUIUtil.invokeEL("#{bindings.initWorkersAssignmentManagerVO.execute}");
        PerformanceUIUtil.invokeEL("#{bindings.wrkJobIdListenerChanges.execute}");
        AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance(); 
         // templateNameId must be bound, because the template list of values is refreshed without
         // a null check so its choices follow the new job.
         adfctx.addPartialTarget(templateNameId);
        // Runs last so the existence check and table switch use the updated job and template.
        triggerTable(); 
        if (AppsLogger.isEnabled(AppsLogger.FINER)){  
          AppsLogger.write(this, "Leaving HelperBean::wrkOverviewJobIdListener return popup listener method", AppsLogger.FINER);
        }
    }
    
    /**
     * The message getters return translated text for fixed message keys through
     * PerformanceUIUtil.getMessage; the lowercase-prefixed names such as getprovideAllInforDocMsg
     * expose EL properties like provideAllInforDocMsg, so renaming them breaks page expressions
     * that use them.
     */
    public String getSetNextPeriodErrorMessage(){
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_NO_NEXT_PERIOD");
    }
    public String getprovideAllInforDocMsg(){
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_PROVIDE_ALL_INFO");
    }
    public String getalreadyExistsDocMsg(){
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_PERFDOCS_ALRDYEXISTS");
    }
    public String getSetNextPeriodGoalErrorMessage(){
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_NEXT_PRD_NOT_ELIG");
    }

    public void setTemplateNameId(RichInputComboboxListOfValues templateNameId) {
        this.templateNameId = templateNameId;
    }

    public RichInputComboboxListOfValues getTemplateNameId() {
        return templateNameId;
    }



    public void setNoManagerErrorPopup(RichPopup noManagerErrorPopup) {
        this.noManagerErrorPopup = noManagerErrorPopup;
    }

    public RichPopup getNoManagerErrorPopup() {
        return noManagerErrorPopup;
    }

    /**
     * Text shown in noManagerErrorPopup, which launchGenerateWorkerNextPeriodGoal and
     * launchGeneratePerfDoc open when the worker has no manager.
     */
    public String getNoManagerErrorMessage(){
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_CREATE_NO_MANAGER");
    }

    public void setErrorForNextPeriodGoal(RichPopup errorForNextPeriodGoal) {
        this.errorForNextPeriodGoal = errorForNextPeriodGoal;
    }

    public RichPopup getErrorForNextPeriodGoal() {
        return errorForNextPeriodGoal;
    }


    /**
     * Set by launchGeneratePerfDoc from the bound template start date; a null start date leaves
     * the earlier value.
     */
    public void setTemplatePeriodFromDate(Date templatePeriodFromDate) {
        this.templatePeriodFromDate = templatePeriodFromDate;
    }

    public Date getTemplatePeriodFromDate() {
        return templatePeriodFromDate;
    }

    public void setTemplatePeriodToDate(Date templatePeriodToDate) {
        this.templatePeriodToDate = templatePeriodToDate;
    }

    public Date getTemplatePeriodToDate() {
        return templatePeriodToDate;
    }


    public void setDocNotReadyForWorker(RichPopup docNotReadyForWorker) {
        this.docNotReadyForWorker = docNotReadyForWorker;
    }

    public RichPopup getDocNotReadyForWorker() {
        return docNotReadyForWorker;
    }
    
    /**
     * Text for docNotReadyForWorker.
     */
    public String getDocNotReadyForWorkerWarning(){
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_PD_NOT_READY");
    }

    /** The label of the rating levels in the performance rating description region, as the page sets it. */
    private String ratingsLevelLabel;

    public String getRatingsLevelLabel() {
        return ratingsLevelLabel;
    }

    public void setRatingsLevelLabel(String ratingsLevelLabel) {
        this.ratingsLevelLabel = ratingsLevelLabel;
    }
}
