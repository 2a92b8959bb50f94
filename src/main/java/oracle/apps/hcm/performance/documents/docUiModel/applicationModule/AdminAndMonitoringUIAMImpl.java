package oracle.apps.hcm.performance.documents.docUiModel.applicationModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.apps.hcm.talent.common.publicModel.utils.RowsUtil;
import oracle.jbo.Row;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;

/**
 * Model of the HR task administration of performance documents: the tasks (steps) of a
 * template period in their order (TmplPeriodStepVO: TmplPeriodId, StepCode, RoleTypeCode,
 * StepName, SequenceNumber, SubSequenceNumber), the tasks of each document (EvalStepVO:
 * EvalStepId, EvaluationId, StepCode, RoleTypeCode, StatusCode) and their approval requests
 * (ApprovalRequestVO: EvaluationId, EvalStepId, Status); EvaluationVO gives ConcurrentFlag. A
 * step code role is the step code followed by the role type code, e.g. WSEVALWORKER.
 */
public class AdminAndMonitoringUIAMImpl extends ApplicationModuleImpl {

    /** The rows of the view object's table whose attributes equal the given name, value pairs. */
    static List<Row> rows(ApplicationModuleImpl am, String viewObject, Object... attributeValues) {
        return RowsUtil.rows(am, viewObject, attributeValues);
    }

    private static String stepCodeRole(Row step) {
        // String concatenation turns null parts into "null". For example, WSEVAL and WORKER give
        // WSEVALWORKER, while WSEVAL with no role gives WSEVALnull.
        return "" + step.getAttribute("StepCode") + step.getAttribute("RoleTypeCode");
    }

    /** The steps of the template period in their order. */
    private List<Row> periodSteps(Long tmplPeriodId) {
        ViewObjectImpl vo = (ViewObjectImpl)findViewObject("TmplPeriodStepVO1");
        // Clears any applied criteria so only the template period bind filters the steps.
        vo.applyViewCriteria(null);
        vo.setNamedWhereClauseParam("bindTmplPeriodId", tmplPeriodId);
        // This order is what defines the previous and next steps.
        vo.setSortBy("SequenceNumber, SubSequenceNumber");
        vo.executeQuery();
        List<Row> steps = new ArrayList<Row>();
        // Only the rows in the current range are collected.
        for (Row r : vo.getAllRowsInRange()) {
            steps.add(r);
        }
        return steps;
    }

    /** The step of the period that stands offset places from the given one, or null. */
    private Row periodStep(Long tmplPeriodId, String stepCodeRole, int offset) {
        List<Row> steps = periodSteps(tmplPeriodId);
        for (int i = 0; i < steps.size(); i++) {
            // The first matching step is used. For example, with steps A, B, C: B with offset 1
            // gives C, and A with offset -1 gives null.
            if (stepCodeRole(steps.get(i)).equals(stepCodeRole)) {
                int j = i + offset;
                return j >= 0 && j < steps.size() ? steps.get(j) : null;
            }
        }
        return null;
    }

    public String getNextStepName(Long tmplPeriodId, String stepCodeRole) {
        Row step = periodStep(tmplPeriodId, stepCodeRole, 1);
        return step == null ? null : (String)step.getAttribute("StepName");
    }

    public String getPreviousStepName(Long tmplPeriodId, String stepCodeRole) {
        Row step = periodStep(tmplPeriodId, stepCodeRole, -1);
        return step == null ? null : (String)step.getAttribute("StepName");
    }

    /** SequenceNumber and SubSequenceNumber of the period's step. */
    public Map<String, Long> getSeqNumbers(Long tmplPeriodId, String stepCodeRole) {
        Map<String, Long> numbers = new HashMap<String, Long>();
        // An offset of 0 gives the step itself.
        Row step = periodStep(tmplPeriodId, stepCodeRole, 0);
        if (step != null) {
            // Values are parsed from their string form, so 3 becomes 3L; a value such as 3.5 makes
            // Long.valueOf throw.
            numbers.put("SequenceNumber", toLong(step.getAttribute("SequenceNumber")));
            numbers.put("SubSequenceNumber", toLong(step.getAttribute("SubSequenceNumber")));
        }
        return numbers;
    }

    private static Long toLong(Object value) {
        return value == null ? null : Long.valueOf(value.toString());
    }

    /** Whether the worker and manager tasks of the document run side by side (Y or N). */
    public String getEvalConcurrentFlag(Long evaluationId) {
        List<Row> evaluations = rows(this, "EvaluationVO", "EvaluationId", evaluationId);
        // Gives "N" when there is no evaluation row; a null ConcurrentFlag is returned as null.
        return evaluations.isEmpty() ? "N" : (String)evaluations.get(0).getAttribute("ConcurrentFlag");
    }

    /** The attributes of the document's task of that step code role, its status as StepStatus; empty if it has none. */
    public HashMap findTaskDetails(Long evaluationId, String stepCodeRole) {
        HashMap details = new HashMap();
        for (Row step : rows(this, "EvalStepVO", "EvaluationId", evaluationId)) {
            // When several tasks match, the attributes of the last one overwrite those of earlier
            // ones.
            if (stepCodeRole(step).equals(stepCodeRole)) {
                for (String name : step.getAttributeNames()) {
                    details.put(name, step.getAttribute(name));
                }
                // StepStatus duplicates StatusCode under the name the callers read.
                details.put("StepStatus", step.getAttribute("StatusCode"));
            }
        }
        return details;
    }

    /** Sets the status of the document's task of that step and role; false if it has none. */
    private boolean setStepStatus(Object evaluationId, String stepCode, String roleTypeCode, String status,
                                  String reason) {
        List<Row> steps =
            rows(this, "EvalStepVO", "EvaluationId", evaluationId, "StepCode", stepCode, "RoleTypeCode", roleTypeCode);
        for (Row step : steps) {
            step.setAttribute("StatusCode", status);
            step.setAttribute("ActionReason", reason);
        }
        // Every matching task is updated; false is returned only when none matched.
        return !steps.isEmpty();
    }

    /**
     * Completes the document's current task (EvalStepId of the map) and moves it to the target
     * task, which becomes in progress.
     */
    public void moveMultipleTasksForward(HashMap evalStep, String reasonCode, String transferToTaskCode,
                                         String transferToRoleTypeCode, String fromStepCodeRole) {
        // The current task is found by EvalStepId alone.
        for (Row step : rows(this, "EvalStepVO", "EvalStepId", evalStep.get("EvalStepId"))) {
            step.setAttribute("StatusCode", "COMP");
            step.setAttribute("ActionReason", reasonCode);
        }
        // If the evaluation has no task of the target step and role, only the completion takes
        // effect.
        setStepStatus(evalStep.get("EvaluationId"), transferToTaskCode, transferToRoleTypeCode, "INPROG", reasonCode);
    }

    /** Sets each document's current task back to not started and the earlier task in progress. */
    public void moveTasksBack(ArrayList<HashMap> evalSteps, String reasonCode, String backStepCode,
                              String roleTypeCode) {
        for (HashMap evalStep : evalSteps) {
            for (Row step : rows(this, "EvalStepVO", "EvalStepId", evalStep.get("EvalStepId"))) {
                // NOTSTR puts the current task back to not started.
                step.setAttribute("StatusCode", "NOTSTR");
                step.setAttribute("ActionReason", reasonCode);
            }
            setStepStatus(evalStep.get("EvaluationId"), backStepCode, roleTypeCode, "INPROG", reasonCode);
        }
    }

    /** Withdraws the in-progress approval request of the document's task. */
    public void withdrawInProgApprovalRequest(HashMap evalStep) {
        // Only requests whose status is INPROG are withdrawn; others are left as they are.
        for (Row request : rows(this, "ApprovalRequestVO", "EvaluationId", evalStep.get("EvaluationId"), "EvalStepId",
                                evalStep.get("EvalStepId"), "Status", "INPROG")) {
            request.setAttribute("Status", "WITHDRAWN");
        }
    }
}
