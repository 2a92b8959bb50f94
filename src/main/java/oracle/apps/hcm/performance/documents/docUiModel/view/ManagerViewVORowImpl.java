package oracle.apps.hcm.performance.documents.docUiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;

/**
 * A performance document of the manager's workers in the manager view.
 */
public class ManagerViewVORowImpl extends TalentViewRowImpl {
    /**
     * Both getters cast to Long and return null when the attribute is empty.
     */
    public Long getEvaluationId() {
        return (Long)getAttribute("EvaluationId");
    }

    public Long getWorkerId() {
        return (Long)getAttribute("WorkerId");
    }
}
