/*
 * Transfers the selected performance documents to a chosen manager assignment.
 * initTransferDocuments publishes the number of selected rows and a space-separated string of
 * their distinct worker ids. handleSubmitTransferPD then reads the chosen assignment, the selected
 * evaluation ids and the action reason from page flow scope and bindings. It calls the application
 * module to transfer, commits and closes. The two task-name overrides format the worker and
 * manager steps of the row being rendered.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.input.RichInputSearch;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.Row;

public class HrTransferDocumentBean extends HrDocumentAdministrationBean {
    
    private String workerName;
    private String assignmentName;
   
    public HrTransferDocumentBean() {
        super();
    }
    
    public void initTransferDocuments(){
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initTransferDocuments", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();        
        Object[] rows = getRows();
        pageFlowScope.put("pEmployeeCount", rows.length);        
        // pManagerExcludeList holds each distinct worker id of the selected rows, built by
        // getManagerExcludeList.
        pageFlowScope.put("pManagerExcludeList", getManagerExcludeList(rows));
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving initTransferDocuments", AppsLogger.FINER);
        }
    }
    
    public void handleSubmitTransferPD(ActionEvent actionEvent) {
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleSubmitTransferPD", AppsLogger.FINER);
        }
        
        Long assignmentId = null;        
        // The chosen assignment may come as Long, Double or String and is converted to Long; other
        // element types are skipped. The last convertible element in iteration order wins, so
        // assignmentId stays null if none converts.
        Set assignmentIdSet=(Set)PerformanceUIUtil.evaluateEL("#{pageFlowScope.managerAssignmentId}");     
        String pActionReason = (String)PerformanceUIUtil.evaluateEL("#{bindings.AdminActionReason.attributeValue}");
       
            for(Object assignmentIdObj : assignmentIdSet){
                if(assignmentIdObj instanceof Long){
                    assignmentId = (Long)assignmentIdObj;  
                    }
                else if(assignmentIdObj instanceof Double){
                Double assignmentIddbl = (Double)assignmentIdObj;
                assignmentId = assignmentIddbl.longValue();       
                    
                }
                else if(assignmentIdObj instanceof String){
                String assignmentIddbl = (String)assignmentIdObj;
                assignmentId = Long.parseLong(assignmentIddbl);
                  
                    
                }
                
          }
       
        // The selected evaluation ids are copied into a list, in the set's iteration order, for
        // the application module call.
        Set<Long> selectedEmployees = (Set)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationIdList}");
        List<Long> selectedEmployeeList = new ArrayList<Long>();
        for(Long evalId : selectedEmployees){
            selectedEmployeeList.add(evalId);
        }
        // pCalledFrom is fixed to HR_ADMIN. The reason is whatever the AdminActionReason binding
        // holds, possibly null.
        HashMap pActionAttributes=new HashMap();
        pActionAttributes.put("pCalledFrom", "HR_ADMIN");
        pActionAttributes.put("pActionReason", pActionReason);
        // Commit runs only after the transfer call returns. An exception thrown there skips both
        // the commit and the close.
        getAM().transferPerformanceDocuments(selectedEmployeeList, assignmentId,pActionAttributes);
        PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
        handleCloseAction(actionEvent);        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleSubmitTransferPD", AppsLogger.FINER);
        }
    }
    
    
    /**
     * Closes the dialog without committing or rolling back.
     */
    public void handleCancelTransferPD(ActionEvent actionEvent) {
        
        handleCloseAction(actionEvent);
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getWorkerName() {
       PerformanceUIUtil.evaluateEL("#{row.workerName}");
        return workerName;
    }

    public void setAssignmentName(String assignmentName) {
        this.assignmentName = assignmentName;
    }

    public String getAssignmentName() {
     
        return assignmentName;
    }
    
    
    public void setPersonClientLov(RichInputSearch personClientLov) {
        this.personClientLov = personClientLov;
    }

    public RichInputSearch getPersonClientLov() {
        return personClientLov;
    }
    private RichInputSearch personClientLov;
        
        /**
         * Collects WorkerId values in first-seen order without duplicates and appends a space
         * after each. For example, rows with worker ids 10, 20, 10 give "10 20 ", and no rows give
         * an empty string. A null WorkerId is kept once and printed as null.
         */
        private String getManagerExcludeList(Object []pRows){
            StringBuilder sb = new StringBuilder();
            ArrayList<Long>list = new ArrayList<Long>();
            for(Object obj : pRows){
                Row r = (Row)obj;
                Long workerId = (Long)r.getAttribute("WorkerId");
                if(!(list.contains(workerId))){
                    list.add(workerId);
                }
            }

            for(Long id : list){
                sb.append(id).append(" ");
            }
            return sb.toString();
        }
    
        /**
         * The current task shows the worker step name and status of the row being rendered,
         * formatted by the inherited getFormattedName.
         */
        @Override
        public String getFormattedCurrentTaskName() {
            
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Entering getFormattedCurrentTaskName", AppsLogger.FINER);
            }
            
            String formattedTaskName = null;
            String taskName = (String)TalentUIUtil.evaluateEL("#{row.workerStepName}");
            String taskStatus = (String)TalentUIUtil.evaluateEL("#{row.workerStepStatus}");
            formattedTaskName = getFormattedName(taskName, taskStatus);
                        
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving getFormattedCurrentTaskName", AppsLogger.FINER);
            }
            
            return formattedTaskName;
        }
        
        
        /**
         * The concurrent task uses the manager step name and status of the same row.
         */
        @Override
        public String getFormattedConcurrentTaskName() {
            
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Entering getFormattedConcurrentTaskName", AppsLogger.FINER);
            }
            
            String formattedTaskName = null;
            String taskName = (String)TalentUIUtil.evaluateEL("#{row.managerStepName}");
            String taskStatus = (String)TalentUIUtil.evaluateEL("#{row.managerStepStatus}");
            formattedTaskName = getFormattedName(taskName, taskStatus);
                        
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving getFormattedConcurrentTaskName", AppsLogger.FINER);
            }
            
            return formattedTaskName;
        }
    

}
