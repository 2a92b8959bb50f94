/*
 * Backing bean for an administration flow that moves the selected performance-document tasks
 * forward or back to a chosen step. initTaskUpdate fills page-flow scope with the employee count,
 * the template period id and the step sequence numbers, and getNextTaskName later reads that scope
 * to ask the application module for the next step name. handleTaskUpdate reads pForTask to choose
 * the forward or backward move, then commits and closes. Both moves read their target from
 * taskUpdateCodeValue, which onLOVChange writes from the task list of values. The remaining
 * getters build that list's header and row templates and format the current row's task names.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputSearch;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.hcmHomePage.publicUi.util.HcmRestLovUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.AdminAndMonitoringUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.jbo.Row;

/**
 * All data work goes through the AdminAndMonitoringUIAMImpl application module found by
 * getAdminAM, and state passes between calls through page-flow scope rather than through fields.
 */
public class HrDocumentTaskUpdateBean extends HrDocumentAdministrationBean {
    /**
     * getNextTaskName stores each name it fetches here, but the getter always fetches again and
     * returns the fetched value, not this field.
     */
    private String nextTaskName;
    private RichPopup moveTaskForWardErrorPopup;
  /**
   * The list header and the row stamp both read the key OLabel.Name.WorkerName2, so the column
   * label and the row template match.
   */
  public static final ResourceBundle topGenBundle =
      BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle");
    /**
     * Bound list-of-values component. getCurrentTaskContentHeader reads its filter attributes, so
     * the binding must be set before that header is requested.
     */
    private RichInputSearch taskNamesClientLov;

public HrDocumentTaskUpdateBean() {
}
/**
 * Must run before getNextTaskName, which reads the TmplPeriodId this method stores. pStepCodeRole
 * is expected to be in page-flow scope already.
 */
public void initTaskUpdate(){        
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Entering initTaskUpdate", AppsLogger.FINER);
    }    
    //Retrieve the page flow scope variable and store selected employee count
    Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
    
    Object[] rows = getRows();    
    // A null getRows() is stored as a count of zero selected employees.
    pageFlowScope.put("pEmployeeCount", rows == null ? 0 : rows.length);
    //Use the first selected record to look up the step sequence numbers
    if(rows != null && rows.length > 0){
        // Only the first selected row is consulted, so the stored period id and sequence numbers
        // reflect that row alone.
        Row row = (Row)rows[0];
        Long tmplPeriodId = (Long)row.getAttribute("TmplPeriodId");
        String stepCodeRole = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepCodeRole}");
        
        pageFlowScope.put("TmplPeriodId",tmplPeriodId);    
        //Retrieve Sequence and SubSequence number of the step
        Map<String, Long> seqNumberMap = new HashMap<String, Long>();    
        // The empty map built on the previous line is replaced by the returned map. A key that map
        // lacks stores null in page-flow scope.
        seqNumberMap = getAdminAM().getSeqNumbers(tmplPeriodId,stepCodeRole);
        pageFlowScope.put("sequenceNumber", seqNumberMap.get("SequenceNumber"));
        pageFlowScope.put("subSequenceNumber", seqNumberMap.get("SubSequenceNumber"));
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Leaving initTaskUpdate", AppsLogger.FINER);
    }
}   
    
/**
 * Unlike moveTaskBack, which batches every row into one call, this method calls the application
 * module once per selected row.
 */
public void moveTaskForward(ActionEvent actionEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Entering moveTaskForward", AppsLogger.FINER);
    }    
    
    Object[] rows = getRows();

    ArrayList<HashMap> evalStepInfo =  new ArrayList<HashMap>();

    // A null selection returns at once. An empty array simply skips the loop and changes nothing.
    if(rows == null) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving moveTaskForward", AppsLogger.FINER);
        }    
        return;
    
    }
    String moveReasonCode = (String)PerformanceUIUtil.evaluateEL("#{bindings.MoveTaskForwardReason.attributeValue}"); 
    
    String roleTypeCode = null;
    Long tmplPeriodId = null;
    String pStepCodeRole = null;
    String targetStepCodeRole = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.taskUpdateCodeValue}"); 
    
    
    String transferToTaskCode = null;
    String transferToRoleTypeCode = null;
    
    // The selected value is a task code followed by a role word. For example, "ABCMANAGER" splits
    // into task code "ABC" and role "MANAGER". Any value without MANAGER takes the WORKER branch,
    // so the value must contain one of the two words for the substring index to be valid.
    if(targetStepCodeRole != null && targetStepCodeRole.contains("MANAGER")){
        int index = targetStepCodeRole.indexOf("MANAGER");
        transferToTaskCode = targetStepCodeRole.substring(0, index);
        transferToRoleTypeCode ="MANAGER";
    
    }else{
        int index = targetStepCodeRole.indexOf("WORKER");
        transferToTaskCode = targetStepCodeRole.substring(0, index);
        transferToRoleTypeCode ="WORKER";    

    }
    
    AdminAndMonitoringUIAMImpl  adminAndMonitoringUIAMImpl = getAdminAM();
    for(Object rowObj: rows) {
        Row row = (Row)rowObj;
        
        Integer managerStepSeqNumber = (Integer)row.getAttribute("ManagerStepSeqNumber");
        Integer workerStepSeqNumber = (Integer)row.getAttribute("WorkerStepSeqNumber");
        
        String workerStepCodeRole = (String) row.getAttribute("WorkerRoleTypeCodeCal");
        String managerStepCodeRole = (String) row.getAttribute("ManagerRoleTypeCodeCal");
        
        // Picks the side whose step comes first. If one sequence number is null, the other side is
        // used. Otherwise the lower number wins, and a tie goes to the manager. For example,
        // manager 3 and worker 2 yields the worker role code.
        pStepCodeRole= managerStepSeqNumber == null ? workerStepCodeRole :(workerStepSeqNumber == null ? managerStepCodeRole :( managerStepSeqNumber > workerStepSeqNumber ? workerStepCodeRole : managerStepCodeRole));
        
        HashMap m = new HashMap();	
        Long stepId = null;
        Object stepIdObj = null;
        tmplPeriodId = (Long)row.getAttribute("TmplPeriodId");
        m.put("TmplPeriodId", tmplPeriodId);
        // Whether the role code contains WORKER decides which set of step attributes (id, code,
        // status) goes into the map.
        if(pStepCodeRole !=null && pStepCodeRole.contains("WORKER")){
            roleTypeCode = "WORKER";
            stepIdObj = row.getAttribute("WorkerStepId");
            // The step id may arrive as a BigDecimal or a Long. longValue drops any fraction, and
            // any other type leaves EvalStepId null.
            if(stepIdObj instanceof BigDecimal){
                BigDecimal stepIdDecimal = (BigDecimal)stepIdObj;
                stepId = stepIdDecimal.longValue();
            }else if(stepIdObj instanceof Long){
                stepId = (Long)stepIdObj;
            }
            m.put("EvalStepId", stepId);
            m.put("StepCode", row.getAttribute("WorkerStepCode"));
            m.put("StepStatus", row.getAttribute("WorkerStepStatus"));
        }else{
            roleTypeCode = "MANAGER";
            stepIdObj = row.getAttribute("ManagerStepId");
            if(stepIdObj instanceof BigDecimal){
                BigDecimal stepIdDecimal = (BigDecimal)stepIdObj;
                stepId = stepIdDecimal.longValue();
            }else if(stepIdObj instanceof Long){
                stepId = (Long)stepIdObj;
            }
            m.put("StepCode", row.getAttribute("ManagerStepCode"));
            m.put("EvalStepId", stepId);
            m.put("StepStatus", row.getAttribute("ManagerStepStatus"));
        }
        tmplPeriodId = (Long)row.getAttribute("TmplPeriodId"); 
        m.put("EvaluationId", row.getAttribute("EvaluationId"));
        m.put("ManagerId", row.getAttribute("ManagerId"));
        m.put("WorkerId", row.getAttribute("WorkerId"));
        m.put("TaskAction", "MoveForward");
            
        
        evalStepInfo.add(m);
    
        // Each call gets that row's own current role code together with the target task and role
        // shared by all rows.
        adminAndMonitoringUIAMImpl.moveMultipleTasksForward(m,moveReasonCode,transferToTaskCode,transferToRoleTypeCode,pStepCodeRole);
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Leaving moveTaskForward", AppsLogger.FINER);
    }
}

/**
 * Builds a map for every row first, makes one batched move call, and then withdraws in-progress
 * approval requests for the affected rows.
 */
public void moveTaskBack(ActionEvent actionEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Entering moveTaskBack", AppsLogger.FINER);
    }    
    
    Object[] rows = getRows();

    ArrayList<HashMap> evalStepInfo =  new ArrayList<HashMap>();

    if(rows == null) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving moveTaskBack", AppsLogger.FINER);
        }    
        return;
    
    }
    String backStepCode = null;
    String roleTypeCode = null;
    String stepCodeRole = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.taskUpdateCodeValue}"); 
    
    // Splits the target the same way as moveTaskForward. For example, "ABCWORKER" gives back step
    // code "ABC" and role "WORKER".
    if(stepCodeRole != null && stepCodeRole.contains("MANAGER")){
    
        int index = stepCodeRole.indexOf("MANAGER");
        backStepCode = stepCodeRole.substring(0, index);
        roleTypeCode = "MANAGER";
    
    }else{
        int index = stepCodeRole.indexOf("WORKER");
        backStepCode = stepCodeRole.substring(0, index);
        roleTypeCode = "WORKER";    

    }
    
    String moveReasonCode = (String)PerformanceUIUtil.evaluateEL("#{bindings.MoveTaskBackwardReason.attributeValue}"); 
    Long tmplPeriodId = null;
    String pStepCodeRole = null;
    for(Object rowObj : rows) {
        
        Row row = (Row)rowObj;
        
        HashMap m = new HashMap();	
        Long stepId = null;
        Object stepIdObj = null;
        tmplPeriodId = (Long)row.getAttribute("TmplPeriodId"); 
        m.put("EvaluationId", row.getAttribute("EvaluationId"));        
        // The current role code comes from the inherited getCurrentStepCodeRole rather than from
        // the sequence comparison used in moveTaskForward.
        pStepCodeRole =  getCurrentStepCodeRole(row);
        
        if(pStepCodeRole !=null && pStepCodeRole.contains("WORKER")){
            stepIdObj = row.getAttribute("WorkerStepId");
            if(stepIdObj instanceof BigDecimal){
                BigDecimal stepIdDecimal = (BigDecimal)stepIdObj;
                stepId = stepIdDecimal.longValue();
            }else if(stepIdObj instanceof Long){
                stepId = (Long)stepIdObj;
            }
            m.put("EvalStepId", stepId);
            m.put("StepCode", row.getAttribute("WorkerStepCode"));
            m.put("StepStatus", row.getAttribute("WorkerStepStatus"));
        }else{
            stepIdObj = row.getAttribute("ManagerStepId");
            if(stepIdObj instanceof BigDecimal){
                BigDecimal stepIdDecimal = (BigDecimal)stepIdObj;
                stepId = stepIdDecimal.longValue();
            }else if(stepIdObj instanceof Long){
                stepId = (Long)stepIdObj;
            }
            m.put("StepCode", row.getAttribute("ManagerStepCode"));
            m.put("EvalStepId", stepId);
            m.put("StepStatus", row.getAttribute("ManagerStepStatus"));
        }
            
        
        m.put("ManagerId", row.getAttribute("ManagerId"));
        m.put("WorkerId", row.getAttribute("WorkerId"));
        m.put("TaskAction", "MoveBackward");
        evalStepInfo.add(m);
    }
  
    AdminAndMonitoringUIAMImpl adminAndMonitoringUIAMImpl = getAdminAM();

    // Runs before the withdrawal loop. The StepCode and StepStatus values the loop checks were
    // read from the rows before this move.
    adminAndMonitoringUIAMImpl.moveTasksBack(evalStepInfo,moveReasonCode,backStepCode,roleTypeCode);
    
    //Withdraw the approval request of approval tasks that are still in progress.
    HashMap rowVal = new HashMap();
    
    String evalStepCode;
    String evalStepStatus;
    if(evalStepInfo != null) {
        Iterator iterList = evalStepInfo.iterator();
        while (iterList.hasNext()){        
            rowVal = (HashMap)iterList.next();
            Long evalautionId = (Long)rowVal.get("EvaluationId");
            Long managerId = (Long)rowVal.get("ManagerId");
            evalStepCode = (String)rowVal.get("StepCode");
            evalStepStatus = (String)rowVal.get("StepStatus");

            // The if guards only the withdrawal call below it, so a request is withdrawn only when
            // the step code is FAPPR or SAPPR and its captured status is INPROG.
            if(("FAPPR".equals(evalStepCode) || "SAPPR".equals(evalStepCode)) && "INPROG".equals(evalStepStatus))   

            getAdminAM().withdrawInProgApprovalRequest(rowVal);
        }
    }

    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Leaving moveTaskBack", AppsLogger.FINER);
    }
    
}

public void setNextTaskName(String nextTaskName) {
    this.nextTaskName = nextTaskName;
}

@Override
public String getNextTaskName() {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Entering getNextTaskName", AppsLogger.FINER);
    }    
   Map<String, Object> pageFlowScope =
        AdfFacesContext.getCurrentInstance().getPageFlowScope();    
   
    // Both values come from page-flow scope: TmplPeriodId was set by initTaskUpdate, and
    // pStepCodeRole by the calling flow.
    Long tmplPeriodId = (Long)pageFlowScope.get("TmplPeriodId");
    String stepCodeRole = (String)pageFlowScope.get("pStepCodeRole");
    AdminAndMonitoringUIAMImpl  adminAndMonitoringUIAMImpl = getAdminAM();
    String nextTaskName = adminAndMonitoringUIAMImpl.getNextStepName(tmplPeriodId, stepCodeRole);
    setNextTaskName(nextTaskName);
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Leaving getNextTaskName", AppsLogger.FINER);
    }

    return nextTaskName;
}

private AdminAndMonitoringUIAMImpl getAdminAM() {
    // Looked up from the current binding container on each call rather than cached, so every use
    // follows the data control named AdminAndMonitoringUIAMDataControl1 on the current page.
    AdminAndMonitoringUIAMImpl adminAndMonitoringUIAMImpl =
        (AdminAndMonitoringUIAMImpl)(Object)PerformanceUIUtil.getBindingContainer().findDataControl("AdminAndMonitoringUIAMDataControl1").getApplicationModule();
    return adminAndMonitoringUIAMImpl;
}

public String getBypassErrorMsg() {
  return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_BYPASS_CONCURRENT_ERR");
}

public void setMoveTaskForWardErrorPopup(RichPopup moveTaskForWardErrorPopup) {
  this.moveTaskForWardErrorPopup = moveTaskForWardErrorPopup;
}

public RichPopup getMoveTaskForWardErrorPopup() {
  return moveTaskForWardErrorPopup;
}

/**
 * Hides only the move-forward error popup. It needs setMoveTaskForWardErrorPopup to have bound the
 * component first.
 */
public void hideErrorPopup(ActionEvent actionEvent) {
    PatternsPublicUtil.hidePopup(getMoveTaskForWardErrorPopup());
  
}

public void handleTaskUpdate(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleTaskUpdate", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();    
        String forTask = (String)pageFlowScope.get("pForTask");
        
        // Any value other than MTF, null included, runs the backward move.
        if("MTF".equals(forTask)){
            moveTaskForward(actionEvent);
        }else{        
            moveTaskBack(actionEvent);
        }        

        // Commits the changes the move methods made through the application module before the flow
        // is closed.
        PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
        handleCloseAction(actionEvent);
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleTaskUpdate", AppsLogger.FINER);
        }
}

/**
 * Closes the flow without invoking a rollback binding.
 */
public void cancelTaskUpdate(ActionEvent actionEvent) {
    handleDoneAction(actionEvent);
}

public void onLOVChange(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Entering onLOVChange", AppsLogger.FINER);
    }
   // The new value is cast to a Set. Each element is written in turn, so with several selections
   // the last one iterated is kept, and an empty set leaves the previous value in place.
   Set newValSet = (Set) valueChangeEvent.getNewValue();
    Object[] vals = newValSet.toArray();    
    for (Object val : vals) {
        PerformanceUIUtil.setEL("#{pageFlowScope.taskUpdateCodeValue}", val);        
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Leaving onLOVChange", AppsLogger.FINER);
    }
 
}

public String getCurrentTaskContentHeader() {
  if (AppsLogger.isEnabled(AppsLogger.FINER)) {
    AppsLogger.write(this, "Entering getCurrentTaskContentHeader", AppsLogger.FINER);
  }  
  // Labels are added in the component's filter-attribute order. An attribute missing from the map
  // adds a null label.
  ArrayList headerList = new ArrayList();
  Map attrMap = getFilterAttributesMap();
  for (String attrName : getTaskNamesClientLov().getFilterAttributes())
  {
    headerList.add(attrMap.get(attrName));
  }
  if (AppsLogger.isEnabled(AppsLogger.FINER)) {
    AppsLogger.write(this, "Leaving getCurrentTaskContentHeader", AppsLogger.FINER);
  }
  return HcmRestLovUtil.getRestHeaderTemplate(headerList);
}

/**
 * Only TaskDisplayName has a label, so that is the one filter attribute that gets a header entry.
 */
public static Map getFilterAttributesMap()
{
  HashMap<String, Object> clientLovFilterAttr = new HashMap<String, Object>();
  clientLovFilterAttr.put("TaskDisplayName", topGenBundle.getString("OLabel.Name.WorkerName2"));
  return clientLovFilterAttr;
}

public String getCurrentTaskContentStamp() {
  if (AppsLogger.isEnabled(AppsLogger.FINER)) {
    AppsLogger.write(this, "Entering getCurrentTaskContentStamp", AppsLogger.FINER);
  }  
  LinkedHashMap map = new LinkedHashMap();
  String Name = topGenBundle.getString("OLabel.Name.WorkerName2");
  // The placeholder names the same TaskDisplayName attribute the header uses, so each row shows
  // that attribute under the shared label.
  map.put(Name, "{{TaskDisplayName}}");
  if (AppsLogger.isEnabled(AppsLogger.FINER)) {
    AppsLogger.write(this, "Leaving getCurrentTaskContentStamp", AppsLogger.FINER);
  }
  return HcmRestLovUtil.getRestDataTemplate(map);
}

public void setTaskNamesClientLov(RichInputSearch taskNamesClientLov) {
    this.taskNamesClientLov = taskNamesClientLov;
}

public RichInputSearch getTaskNamesClientLov() {
    return taskNamesClientLov;
}

@Override
public String getFormattedCurrentTaskName() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getFormattedCurrentTaskName", AppsLogger.FINER);
        }  
    String formattedTaskName = null;
    // Reads the worker step name and status from the row EL variable of the current iteration and
    // passes them to the inherited getFormattedName.
    String taskName = (String)TalentUIUtil.evaluateEL("#{row.workerStepName}");
    String taskStatus = (String)TalentUIUtil.evaluateEL("#{row.workerStepStatus}");
    formattedTaskName  = this.getFormattedName(taskName, taskStatus);
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Leaving getFormattedCurrentTaskName", AppsLogger.FINER);
    }
    return formattedTaskName;
}


@Override
public String getFormattedConcurrentTaskName() {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Entering getFormattedConcurrentTaskName", AppsLogger.FINER);
    }  
    String formattedTaskName = null;
    // Mirrors getFormattedCurrentTaskName but reads the manager step name and status of the
    // current row.
    String taskName = (String)TalentUIUtil.evaluateEL("#{row.managerStepName}");
    String taskStatus = (String)TalentUIUtil.evaluateEL("#{row.managerStepStatus}");
    formattedTaskName  = this.getFormattedName(taskName, taskStatus);
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Leaving getFormattedConcurrentTaskName", AppsLogger.FINER);
    }
    return formattedTaskName;
}

}
