/*
 * Turns the map of check-in templates in page flow scope into dynamic task flow region bindings,
 * one CheckInDocumentsListFlow region per nonzero template id. reviewPeriodChangeListener reloads
 * that map for a newly chosen review period, rebuilds the bindings and refreshes the layout.
 * createTaskFlow stores each region's parameters in the manageCheckInDocInitBean held in page flow
 * scope, so the region can fetch them by EL. setParentFlow creates the shared params map, and
 * setMeetingId then adds to it and sets the read-only flag, so setParentFlow has to run first. The
 * last listeners roll back and close the task, or open the person smart navigation popup.
 */
package oracle.apps.hcm.performance.documents.checkInUi.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.controller.binding.TaskFlowBindingAttributes;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;

/**
 * ADF Managed Bean class to build list of task flows.
 */
public class ManageCheckInDocumentBean {
    /**
     * Layout that reviewPeriodChangeListener refreshes after it rebuilds the regions.
     */
    private RichPanelGroupLayout multiTaskPanelLayout;
    private RichPopup smartNavPopup;

    /**
    * Build list of TaskFlowBindingAttributes based on the check-in documents map in page flow scope.
    * @return List<TaskFlowBindingAttributes>
    */
    public List<TaskFlowBindingAttributes> addMutlitaskFlowBindings() {
        // Stays null when pCheckInDocsMap is absent, so callers get null rather than an empty
        // list.
        List<TaskFlowBindingAttributes> taskFlowBindings = null;
        LinkedHashMap<Long, Map> chekcInDocs = (LinkedHashMap) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCheckInDocsMap}");
        if(chekcInDocs != null) {
            // After the loop this holds the access mode of the last processed template in map
            // order. It stays NONE when the map is empty or only has key 0.
            String pAccessMode = "NONE";
            taskFlowBindings = new ArrayList<TaskFlowBindingAttributes>();
            for (Map.Entry<Long, Map> entry : chekcInDocs.entrySet()) {
                // A template id of 0 is skipped: it gets no region and does not change
                // pAccessMode.
                Long checkInTemplateId = entry.getKey();
                // Iteration over document list Iterator and call document taskflow render for checkInTemplate.
                if(checkInTemplateId != 0) {
                    Map checkInTemaplateDetails = entry.getValue();
                    Long pReviewPeriodId = (Long)checkInTemaplateDetails.get("pReviewPeriodId"); 
                    Long pWorkerPersonId = (Long)checkInTemaplateDetails.get("pWorkerPersonId");
                    Long pLoggedInPersonId = (Long)checkInTemaplateDetails.get("pLoggedInPersonId");
                    pAccessMode = (String)checkInTemaplateDetails.get("pAccessMode");
                    // The region key is the sum of the four ids. For example, template 10, review
                    // period 20, worker 30 and logged-in person 40 give 100, which yields region
                    // id region100 and parameter key X100. Every processed entry must supply all
                    // three Long values for this sum.
                    taskFlowBindings.add(createTaskFlow(Long.valueOf(checkInTemplateId + pReviewPeriodId + pWorkerPersonId + pLoggedInPersonId),
                                        (HashMap)checkInTemaplateDetails,
                                        "/WEB-INF/oracle/apps/hcm/performance/documents/checkInUi/flow/CheckInDocumentsListFlow",
                                        "CheckInDocumentsListFlow"));
                }
            }
            // Published for setMeetingId, which reads pAccessMode to decide the read-only flag.
            PerformanceUIUtil.getPageFlowScope().put("pAccessMode",pAccessMode);
        }
        return taskFlowBindings;
    }

    private TaskFlowBindingAttributes createTaskFlow(Long checkInTemplateId,
                                                     HashMap params,
                                                     String taskFlowPath,
                                                     String taskFlowId) {
        TaskFlowBindingAttributes tfBindAttr = new TaskFlowBindingAttributes();
        tfBindAttr.setId("region" + checkInTemplateId.toString());
        tfBindAttr.setActivationType("conditional");
        // Because val is null, the concatenation yields the text null, so the region is active
        // while pViewInstanceName is not the string 'null'.
        String val = null;
        String activeCondition =
            "#{pageFlowScope.pViewInstanceName ne '" + val +
            "'}";
        tfBindAttr.setActive(activeCondition);
        tfBindAttr.setTaskFlowId(new TaskFlowId(taskFlowPath, taskFlowId));
        // Requires a ManageCheckInDocInitBean under manageCheckInDocInitBean in page flow scope.
        // The params are stored there under X plus the id, and the EL below looks them up with the
        // same key, so both places must use the same prefix.
        ManageCheckInDocInitBean  initBean =
            (ManageCheckInDocInitBean) PerformanceUIUtil.getPageFlowScope().get("manageCheckInDocInitBean");
        initBean.getDemoTaskFlowParameters().put("X" + checkInTemplateId,params);
        tfBindAttr.setParametersMap("#{pageFlowScope.manageCheckInDocInitBean.demoTaskFlowParameters['X" +
                                    checkInTemplateId + "']}");
        return tfBindAttr;
    }

    public void setMultiTaskPanelLayout(RichPanelGroupLayout multiTaskPanelLayout) {
        this.multiTaskPanelLayout = multiTaskPanelLayout;
    }

    public RichPanelGroupLayout getMultiTaskPanelLayout() {
        return multiTaskPanelLayout;
    }
    
    /**
    * Invoked when the review period value changes.
    * Reloads the check-in documents and rebuilds the task flow bindings.
    */
    public void reviewPeriodChangeListener(ValueChangeEvent valueChangeEvent) {
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        // The new period is stored before initCheckInTemplate runs. The returned map is stored
        // before addMutlitaskFlowBindings, which reads it back through
        // pageFlowScope.pCheckInDocsMap.
        pageFlowScope.put("pSelectedReviewPeriodId",valueChangeEvent.getNewValue());
        Map<Long, Map<String, Object>> val = (Map)PerformanceUIUtil.executeOperationBinding("initCheckInTemplate");//CheckIn document in particular review period.
        pageFlowScope.put("pCheckInDocsMap",val);
        List<TaskFlowBindingAttributes> listVal = addMutlitaskFlowBindings(); //Render checkIn document list in iteration.
        pageFlowScope.put("multiTaskFlowBindings",listVal);
        // Re-renders the layout so the rebuilt region list appears.
        PerformanceUIUtil.refreshRegion(getMultiTaskPanelLayout());
    }
    
    /*
     * Initialize the params Map with Parent and WorkerPersonId Details.
     * */
    public void setParentFlow() {
        // The flow is MANAGER_HOME only when both ids are present and unequal by equals, e.g. 7
        // and 9. Equal ids, or either id missing, give WORKER_HOME.
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        if (!(pageFlowScope.get("pLoggedInPersonId") == null) && !(pageFlowScope.get("pWorkerPersonId") == null)){
            if(!(pageFlowScope.get("pLoggedInPersonId").equals(pageFlowScope.get("pWorkerPersonId")))){
                pageFlowScope.put("pParentFlow","MANAGER_HOME");
            }else{
                pageFlowScope.put("pParentFlow","WORKER_HOME");
            }
        }else{
            pageFlowScope.put("pParentFlow","WORKER_HOME");
        }
        
        // A new params map replaces any earlier one, so values that setMeetingId added before are
        // gone until it runs again.
        HashMap params = new HashMap();
        params.put("pLoggedInPersonId",pageFlowScope.get("pLoggedInPersonId"));
        params.put("pWorkerPersonId",pageFlowScope.get("pWorkerPersonId"));
        params.put("pParentFlow",pageFlowScope.get("pParentFlow"));
        pageFlowScope.put("params", params);        
    }
    
    /*
    * Method to add all parameter details to task parameter Map.
    * */
    public void setMeetingId() {
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        HashMap params = (HashMap)pageFlowScope.get("params");
        Object pManagerPersonId  = PerformanceUIUtil.evaluateEL("#{requestScope.pManagerPersonId}");
        Object pLoggedInPersonId = PerformanceUIUtil.evaluateEL("#{requestScope.pLoggedInPersonId}");
        boolean pReadOnly = false;
        // Without MANAGE or VIEWANDMANAGE access the document is always read-only. With it, from
        // HR_HOME or MANAGER_HOME it is editable only when the logged-in person equals the
        // manager: person 5 with manager 5 can edit, but with manager 8 it is read-only. From any
        // other parent flow it stays editable.
        if ("MANAGE".equals(pageFlowScope.get("pAccessMode")) || "VIEWANDMANAGE".equals(pageFlowScope.get("pAccessMode"))) {
            if ("HR_HOME".equals(pageFlowScope.get("pParentFlow"))) {
                pReadOnly = !pLoggedInPersonId.equals(pManagerPersonId); 
            } else if ("MANAGER_HOME".equals(pageFlowScope.get("pParentFlow"))) {
                pReadOnly = !pLoggedInPersonId.equals(pManagerPersonId); 
            }
            // else remains false
        }  else {   
            pReadOnly = true;
        }
        pageFlowScope.put("pReadOnly",pReadOnly);

        // A missing manager id leaves any earlier pManagerPersonId in params unchanged. The other
        // values below are written even when null.
        if (pManagerPersonId != null) {
            params.put("pManagerPersonId",pManagerPersonId);
        }
        params.put("pCheckInMeetingId",PerformanceUIUtil.evaluateEL("#{requestScope.pCheckInMeetingId}"));
        params.put("pLoggedInPersonId", pLoggedInPersonId);
        params.put("pCheckInTemplateId",PerformanceUIUtil.evaluateEL("#{requestScope.pCheckInTemplateId}"));
        params.put("pDocumentName",PerformanceUIUtil.evaluateEL("#{requestScope.pDocumentName}"));
    }
    
    /**
     * Rolls back pending changes and closes the main task.
     * @param actionEvent
     */
    public void onClickBackNavListener(ActionEvent actionEvent) {        
        // Pending changes are rolled back before the main task is closed.
        PerformanceUIUtil.executeOperationBinding("Rollback");
        PerformanceUIUtil.executeOperationBinding("closeMainTask");
    }   
    
    /**
 * Method to initialize smart nav.
 * @param actionEvent
 */
    public void invokeSmartNav(ActionEvent actionEvent) {
        // The worker's person and assignment ids from params become the person context in page
        // flow scope, with showPersonContextInfo and refreshSmartNav set to Y before the popup
        // opens.
        Map personContextMap = new HashMap();
        personContextMap.put("personId", GoalUIUtil.evaluateEL("#{pageFlowScope.params['pWorkerPersonId']}"));
        personContextMap.put("assignmentId", GoalUIUtil.evaluateEL("#{pageFlowScope.params['pWorkerAssignmentId']}"));
        GoalUIUtil.getPageFlowScope().put("showPersonContextInfo", "Y");
        GoalUIUtil.getPageFlowScope().put("personContextMap", personContextMap);
        GoalUIUtil.getRequestScope().put("refreshSmartNav", "Y");
        // Aligns the popup to the component that raised the event and opens it after that
        // component's start edge.
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, actionEvent.getComponent());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                              RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        PatternsPublicUtil.invokePopup(smartNavPopup, hints);
    }

    public void setSmartNavPopup(RichPopup smartNavPopup) {
        this.smartNavPopup = smartNavPopup;
    }

    public RichPopup getSmartNavPopup() {
        return smartNavPopup;
    }

}
