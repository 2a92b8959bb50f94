/*
 * Getters read the document, worker, manager and template ids and the ...Trans worker values by
 * attribute name, casting each to Long. The two setters write the manager attributes the same way.
 * The row therefore carries both a saved document's ids and the choices for a new one.
 */
package oracle.apps.hcm.performance.documents.docUiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;

/**
 * Row of PerformanceDocumentVO. The ...Trans attributes hold the worker of an anytime document
 * being created; AnytimeManagerId and ManagerAssignmentId its manager.
 */
public class PerformanceDocumentVORowImpl extends TalentViewRowImpl {
    public Long getEvaluationId() {
        return (Long)getAttribute("EvaluationId");
    }

    public Long getWorkerId() {
        return (Long)getAttribute("WorkerId");
    }

    public Long getManagerId() {
        return (Long)getAttribute("ManagerId");
    }

    public Long getWorkerIdTrans() {
        return (Long)getAttribute("WorkerIdTrans");
    }

    public Long getWorkerAssignmentIdTrans() {
        return (Long)getAttribute("WorkerAssignmentIdTrans");
    }

    public Long getTemplateDefnId() {
        return (Long)getAttribute("TemplateDefnId");
    }

    /**
     * Passes the value to setAttribute as given, null included.
     */
    public void setAnytimeManagerId(Long value) {
        setAttribute("AnytimeManagerId", value);
    }

    public void setManagerAssignmentId(Long value) {
        setAttribute("ManagerAssignmentId", value);
    }
}
