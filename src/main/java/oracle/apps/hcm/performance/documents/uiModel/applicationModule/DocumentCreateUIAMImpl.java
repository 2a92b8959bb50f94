package oracle.apps.hcm.performance.documents.uiModel.applicationModule;

import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;
import oracle.apps.hcm.talent.common.publicModel.utils.RowsUtil;

import oracle.adf.share.ADFContext;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;

/**
 * Model of the creation of performance documents.
 */
public class DocumentCreateUIAMImpl extends ApplicationModuleImpl {
    public TalentViewObjectImpl getManagerVO() {
        return (TalentViewObjectImpl)findViewObject("ManagerVO");
    }

    /** The managers of workers, which the caller filters by worker and assignment. */
    public TalentViewObjectImpl getWorkersmanagerVO() {
        return (TalentViewObjectImpl)findViewObject("WorkersmanagerVO");
    }

    public TalentViewObjectImpl getPerformanceDocumentPeriodHRSpecVO() {
        return (TalentViewObjectImpl)findViewObject("PerformanceDocumentPeriodHRSpecVO");
    }

    /**
     * Creates the performance document of the worker chosen in DocumentCreate1 (PersonId) for the
     * period chosen in PerformanceDocumentPeriodHRSpecVO (TmplPeriodId), ending on pReviewEndDate.
     * Gives the new document's EvaluationId, 2 where the worker already has a document for the
     * period, 0 where no worker or period is chosen.
     */
    public Long generateHRSpecialistPerformanceDocuments() {
        Row worker = findViewObject("DocumentCreate1").getCurrentRow();
        Row period = getPerformanceDocumentPeriodHRSpecVO().getCurrentRow();
        if (worker == null || period == null) {
            return 0L;
        }
        ViewObject docs = findViewObject("EvaluationVO");
        // Ids start at 1000 and otherwise go one past the highest id seen, so rows 1000 and 1004
        // give 1005. The return codes 0 and 2 can never clash with a new id.
        long next = 1000;
        // Only rows in the current range are checked, both for an existing document and for the
        // highest id.
        for (Row d : docs.getAllRowsInRange()) {
            if (ViewObjectImpl.same(d.getAttribute("WorkerId"), worker.getAttribute("PersonId")) &&
                ViewObjectImpl.same(d.getAttribute("TmplPeriodId"), period.getAttribute("TmplPeriodId"))) {
                // Returns before any row is created, so a duplicate leaves the view object
                // unchanged.
                return 2L;
            }
            Object id = d.getAttribute("EvaluationId");
            // A null EvaluationId counts as 0 and so never raises next. A non-numeric one makes
            // Long.parseLong throw.
            next = Math.max(next, id == null ? 0 : Long.parseLong(id.toString()) + 1);
        }
        Row doc = docs.createRow();
        doc.setAttribute("EvaluationId", next);
        doc.setAttribute("WorkerId", worker.getAttribute("PersonId"));
        doc.setAttribute("WorkerName", worker.getAttribute("FullName"));
        doc.setAttribute("TmplPeriodId", period.getAttribute("TmplPeriodId"));
        doc.setAttribute("CustomaryName", period.getAttribute("templateName"));
        doc.setAttribute("PerfDocEndDate", ADFContext.getCurrent().getPageFlowScope().get("pReviewEndDate"));
        doc.setAttribute("StatusCode", "NOTSTR");
        // The row is only inserted here. Nothing in this method commits it.
        docs.insertRow(doc);
        return next;
    }

    /** The manager's step in progress (EvalStepVO) of the document in pEvaluationId; "" where he has none. */
    public String getCurrentTaskCodeForPerfDocManager() {
        Object evaluationId = ADFContext.getCurrent().getPageFlowScope().get("pEvaluationId");
        Row step = RowsUtil.row(this, "EvalStepVO", "EvaluationId", evaluationId, "RoleTypeCode", "MANAGER", "StatusCode", "INPROG");
        return step == null ? "" : (String)step.getAttribute("StepCode");
    }
}
