/*
 * Finds the step row of a performance document in EvalStepVO by evaluation id and step code, then
 * reads or sets its StatusCode; both public methods share that lookup, and neither queries the
 * view object first, so they see only the rows it already holds.
 */
package oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule;

import oracle.jbo.Row;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;

/**
 * The status of the steps of performance documents (EvalStepVO: EvaluationId, StepCode, StatusCode).
 */
public class StatusEngineUIAMImpl extends ApplicationModuleImpl {
    private Row step(Long evaluationId, String stepCode) {
        for (Row r : findViewObject("EvalStepVO").getFilteredRows("StepCode", stepCode)) {
            if (ViewObjectImpl.same(r.getAttribute("EvaluationId"), evaluationId) && stepCode.equals(r.getAttribute("StepCode"))) {
                return r;
            }
        }
        // No matching step gives null.
        return null;
    }

    public String getStepStatus(Long evaluationId, String stepCode) {
        Row r = step(evaluationId, stepCode);
        return r == null ? null : (String)r.getAttribute("StatusCode");
    }

    /** Sets the status of the step of the worker's document. */
    public void updateStatus(Long evaluationId, Long workerId, String stepCode, String statusCode) {
        Row r = step(evaluationId, stepCode);
        // With no such step the call changes nothing and reports nothing.
        if (r != null) {
            r.setAttribute("StatusCode", statusCode);
        }
    }
}
