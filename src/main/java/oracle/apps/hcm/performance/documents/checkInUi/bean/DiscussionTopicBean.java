/*
 * Backs the discussion topic page of a check-in document, working only through page flow scope
 * values and ADF operation bindings. setParams turns the topic type into the context type, context
 * id and related keys in page flow scope, and getPageTitle and getEditRendered read those values
 * back. Save and cancel commit or roll back the topic name edit. deleteDiscussionTopic checks for
 * notes, runs the delete for the topic type, commits, and clears the topic keys before returning
 * the back outcome.
 */
package oracle.apps.hcm.performance.documents.checkInUi.bean;

import java.util.HashMap;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;

public class DiscussionTopicBean {
    private boolean notesExist;
    /**
     * Popup that deleteDiscussionTopic opens when the topic still has notes.
     */
    private RichPopup notesExistsError;
    private String pageTitle;

    /**
     * Editing is allowed only when pageFlowScope.pReadOnly evaluates to false.
     */
    public boolean getEditRendered() {
        Map pageFlowScope = GoalUIUtil.getPageFlowScope();
        Map params = (Map) pageFlowScope.get("params");
        boolean isReadOnly =
            (Boolean) (GoalUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}"));

        return !(isReadOnly);
    }
    
    public void saveDiscussionTopicName(ActionEvent actionEvent) {
        GoalUIUtil.executeOperationBinding("Commit");
    }
    
    public void cancelDiscussionTopicName(ActionEvent actionEvent) {
        GoalUIUtil.executeOperationBinding("Rollback");
    }
    
    
    /**
     * Outside the HR_HOME flow, a topic with notes is not deleted: the error popup opens and null
     * is returned, which keeps the user on the current page. From HR_HOME the notes check is
     * skipped.
     */
    public String deleteDiscussionTopic() {
        
        String parentFlow = (String)(GoalUIUtil.evaluateEL("#{pageFlowScope.params['pParentFlow']}"));
        
        if(!"HR_HOME".equals(parentFlow)) {
            if(isNotesExist()) {
                PatternsPublicUtil.invokePopup(notesExistsError, null);
                return null;
            }
        }
        
        // The type is matched ignoring case. A type matching none of the three runs no delete, but
        // Commit below still runs.
        String discussionType = (String) GoalUIUtil.evaluateEL("#{pageFlowScope.pDiscussionTopicType}");
        if ("ORA_PERF_GOAL".equalsIgnoreCase(discussionType)) { GoalUIUtil.executeOperationBinding("deletePerfGoalTopic"); }
        else if ("ORA_GENERAL".equalsIgnoreCase(discussionType)) { GoalUIUtil.executeOperationBinding("deleteGeneralTopic"); }
        else if ("ORA_DEV_GOAL".equalsIgnoreCase(discussionType)) { GoalUIUtil.executeOperationBinding("deleteDevGoalTopic"); }
        
        GoalUIUtil.executeOperationBinding("Commit");

        
       // After the commit, the topic id, type and user action are dropped from page flow scope
       // before the back outcome is returned.
       GoalUIUtil.getPageFlowScope().remove("pDiscussionTopicId");
       GoalUIUtil.getPageFlowScope().remove("pTopicType");
       GoalUIUtil.getPageFlowScope().remove("pUserAction");
       
       return "back";
        
       
    }
    
    public String getDeleteErrorMsg() {
        String errorMsg = GoalUIUtil.getMessage("HRA:::HRA_CHKIN_DISCUSSION_DEL");
        return errorMsg;
    }
    
    /**
     * Requires pageFlowScope.params to be a Map, because the goal and general branches read from
     * it. The type comparisons here are case-sensitive, unlike those in deleteDiscussionTopic.
     */
    public void setParams() {
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        Map params = (Map) pageFlowScope.get("params");
        if (("ORA_PERF_GOAL").equals(pageFlowScope.get("pDiscussionTopicType"))) {
            pageFlowScope.put("pContextType", "ORA_PERFORMANCE_GOAL");
            pageFlowScope.put("pContextId", pageFlowScope.get("pGoalId"));
            pageFlowScope.put("pGoalPlanGoalId", pageFlowScope.get("pObjectId"));
            // Combines per-topic values from page flow scope (goal id, read-only flag) with worker
            // and review period values taken from params.
            HashMap paramsForGoalDetails = new HashMap();
            paramsForGoalDetails.put("pGoalId", pageFlowScope.get("pGoalId"));
            paramsForGoalDetails.put("pParentFlow", params.get("pParentFlow"));
            paramsForGoalDetails.put("pReadOnly", pageFlowScope.get("pReadOnly"));
            paramsForGoalDetails.put("pWorkerPersonId", params.get("pWorkerPersonId"));
            paramsForGoalDetails.put("pWorkerAssignmentId", params.get("pWorkerAssignmentId"));
            paramsForGoalDetails.put("pReviewPeriodId", params.get("pReviewPeriodId"));
            paramsForGoalDetails.put("pWorkerDisplayName", params.get("pWorkerDisplayName"));
            pageFlowScope.put("paramsForGoalDetails", paramsForGoalDetails);
        } else if (("ORA_GENERAL").equals(pageFlowScope.get("pDiscussionTopicType"))) {
            pageFlowScope.put("pContextType","ORA_DISCUSSION_TOPIC");
            pageFlowScope.put("pContextId",pageFlowScope.get("pDiscussionTopicId"));
            pageFlowScope.put("pCheckInDocumentName",params.get("pDocumentName"));
            pageFlowScope.put("pReadOnly",pageFlowScope.get("pReadOnly"));
        } else {
            pageFlowScope.put("pContextType", "ORA_DEVELOPMENT_GOAL");
            pageFlowScope.put("pContextId", pageFlowScope.get("pGoalId"));
            pageFlowScope.put("pReadOnlyFlag", pageFlowScope.get("pReadOnly"));
        }
    }
    
    public void setNotesExist(boolean notesExist) {
        this.notesExist = notesExist;
    }

    /**
     * Runs setNotesCountForSingleTopic and then checkIfNotesExist, in that order, and returns the
     * second result cast to Boolean.
     */
    public boolean isNotesExist() {
        GoalUIUtil.executeOperationBinding("setNotesCountForSingleTopic");
        return (Boolean)(GoalUIUtil.executeOperationBinding("checkIfNotesExist"));
    }
    
    public void backActionListener(ActionEvent actionEvent) {
        PerformanceUIUtil.navigate(actionEvent, "back");
    }
    
    public void setNotesExistsError(RichPopup notesExistsError) {
        this.notesExistsError = notesExistsError;
    }

    public RichPopup getNotesExistsError() {
        return notesExistsError;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    /**
     * For a performance goal topic the title joins the plan name and the topic name, e.g. Annual
     * Goals and Sales Growth give Annual Goals: Sales Growth. Every other type shows
     * pCheckInDocumentName, which setParams fills only for general topics.
     */
    public String getPageTitle() {
        
        String type = (String) GoalUIUtil.evaluateEL("#{pageFlowScope.pDiscussionTopicType}");
        String topicName = (String) GoalUIUtil.evaluateEL("#{pageFlowScope.pDiscussionTopicName}");
        String goalPlanName = (String) GoalUIUtil.evaluateEL("#{bindings.GoalPlanName.inputValue}");
        String checkinName = (String) GoalUIUtil.evaluateEL("#{pageFlowScope.pCheckInDocumentName}");
        if ("ORA_PERF_GOAL".equalsIgnoreCase(type)) {
            return goalPlanName + ": " + topicName;
        } 
        return checkinName;
    }
}
