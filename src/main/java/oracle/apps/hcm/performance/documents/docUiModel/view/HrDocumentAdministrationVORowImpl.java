/*
 * Typed read access to a document row of the HR administration list. Each getter reads one
 * attribute by its name through getAttribute and casts it to Long, String or java.sql.Date.
 * Nothing is computed or cached, and an unset attribute comes back as null.
 */
package oracle.apps.hcm.performance.documents.docUiModel.view;

import oracle.jbo.server.ViewRowImpl;

/**
 * A performance document in the HR administration list.
 */
public class HrDocumentAdministrationVORowImpl extends ViewRowImpl {
    /**
     * Ids come back as Long objects, so callers that unbox them must handle null.
     */
    public Long getEvaluationId() {
        return (Long)getAttribute("EvaluationId");
    }

    public Long getTmplPeriodId() {
        return (Long)getAttribute("TmplPeriodId");
    }

    public Long getTemplateDefnId() {
        return (Long)getAttribute("TemplateDefnId");
    }

    public Long getWorkerId() {
        return (Long)getAttribute("WorkerId");
    }

    public Long getManagerId() {
        return (Long)getAttribute("ManagerId");
    }

    public String getWorkerName() {
        return (String)getAttribute("WorkerName");
    }

    public String getManagerName() {
        return (String)getAttribute("ManagerName");
    }

    public String getName() {
        return (String)getAttribute("Name");
    }

    public String getCustomaryName() {
        return (String)getAttribute("CustomaryName");
    }

    public java.sql.Date getNominalFromDate() {
        return (java.sql.Date)getAttribute("NominalFromDate");
    }

    public java.sql.Date getNominalToDate() {
        return (java.sql.Date)getAttribute("NominalToDate");
    }
}
