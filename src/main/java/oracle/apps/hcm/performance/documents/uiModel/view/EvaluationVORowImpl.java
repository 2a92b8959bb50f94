/*
 * Gives typed access to an evaluation row's ids and its calculation flag, with each getter casting
 * the attribute it reads by name.
 */
package oracle.apps.hcm.performance.documents.uiModel.view;

import oracle.jbo.server.ViewRowImpl;

/**
 * A performance document (evaluation).
 */
public class EvaluationVORowImpl extends ViewRowImpl {
    /**
     * A cast throws ClassCastException if the attribute holds another type.
     */
    public Long getEvaluationId() {
        return (Long)getAttribute("EvaluationId");
    }

    public Long getWorkerId() {
        return (Long)getAttribute("WorkerId");
    }

    public Long getManagerId() {
        return (Long)getAttribute("ManagerId");
    }

    public String getCalculationRatingsFlag() {
        return (String)getAttribute("CalculationRatingsFlag");
    }
}
