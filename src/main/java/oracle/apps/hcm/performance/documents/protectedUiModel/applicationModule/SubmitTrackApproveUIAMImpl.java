package oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule;

import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Model of submitting a performance document for approval: the current document (EvaluationVO:
 * EvaluationId, StatusCode) and its steps (DocumentTasksVO: EvaluationId, TaskCode, StepStatus).
 */
public class SubmitTrackApproveUIAMImpl extends ApplicationModuleImpl {
    /** Makes the document the current row of EvaluationVO. */
    public void setEvaluationRow(Long evaluationId) {
        ViewObject vo = findViewObject("EvaluationVO");
        vo.setNamedWhereClauseParam("bindEvaluationId", evaluationId);
        vo.executeQuery();
        // A null id leaves EvaluationVO without a current row. submitWorkerPerfDoc and
        // approveWorkerPerfDoc then return false.
        vo.setCurrentRow(evaluationId == null ? null : vo.first());
    }

    /** Submits the current document at its first approval step (FAPPR). */
    public Boolean submitWorkerPerfDoc() {
        return submitWorkerPerfDoc("FAPPR");
    }

    /** Submits the current document at that approval step: the step is in progress, the document SUBMITTED. */
    public Boolean submitWorkerPerfDoc(String pApprovalStepCode) {
        Row doc = findViewObject("EvaluationVO").getCurrentRow();
        if (doc == null) {
            return false;
        }
        ViewObject steps = findViewObject("DocumentTasksVO");
        steps.setNamedWhereClauseParam("bindEvaluationId", doc.getAttribute("EvaluationId"));
        steps.executeQuery();
        // Only the first step with that code is set. The document becomes SUBMITTED only when such
        // a step exists, otherwise it is left unchanged and false is returned.
        for (Row s : steps.getFilteredRows("TaskCode", pApprovalStepCode)) {
            if (pApprovalStepCode.equals(s.getAttribute("TaskCode"))) {
                s.setAttribute("StepStatus", "INPROG");
                doc.setAttribute("StatusCode", "SUBMITTED");
                return true;
            }
        }
        return false;
    }

    /** Submits each document of the manager's eligible list (pageFlowScope eligiblePerfDocList); true if all were. */
    public Boolean submitPerfDocList() {
        java.util.List ids = (java.util.List)oracle.adf.share.ADFContext.getCurrent().getPageFlowScope().get("eligiblePerfDocList");
        // A missing or empty list gives false. After a failure the loop still goes on, so later
        // documents are still submitted.
        boolean all = ids != null && !ids.isEmpty();
        for (Object id : ids == null ? new java.util.ArrayList() : ids) {
            // Each id must be a Long. EvaluationVO's current row is left on the last document of
            // the list.
            setEvaluationRow((Long)id);
            all &= submitWorkerPerfDoc();
        }
        return all;
    }

    /** The documents of the signed-in manager to submit (SubmitPerfDocListVO: ManagerId, StatusCode, StepStatus). */
    public void executeSubmitPerfDocList() {
        ViewObject vo = findViewObject("SubmitPerfDocListVO");
        vo.setNamedWhereClauseParam("bindManagerId", oracle.apps.hcm.common.core.HcmSessionUtil.getUserPersonId());
        // Removing the status bind lists documents of every status. filterSubmitPerfDocList
        // defines it again.
        vo.removeNamedWhereClauseParam("bindStatusCode");
        vo.executeQuery();
    }

    /** Those of the status chosen on the page (pageFlowScope pShowStatusCode). */
    public void filterSubmitPerfDocList() {
        // The unfiltered query runs first because it removes the status bind. The bind is then
        // defined again and the query re-run.
        executeSubmitPerfDocList();
        ViewObject vo = findViewObject("SubmitPerfDocListVO");
        // The bind has to be redefined here, since executeSubmitPerfDocList removed it. A null
        // pShowStatusCode is bound as null.
        vo.defineNamedWhereClauseParam("bindStatusCode", null, null);
        vo.setNamedWhereClauseParam("bindStatusCode", oracle.adf.share.ADFContext.getCurrent().getPageFlowScope().get("pShowStatusCode"));
        vo.executeQuery();
    }

    /** The documents awaiting the signed-in approver (ApprovePerfDocListVO: ApproverId, ManagerId), of all managers. */
    public void executeApproveAllManagersPerfDocList() {
        ViewObject vo = findViewObject("ApprovePerfDocListVO");
        vo.setNamedWhereClauseParam("bindApproverId", oracle.apps.hcm.common.core.HcmSessionUtil.getUserPersonId());
        // Removing the manager bind lists the documents of every manager.
        vo.removeNamedWhereClauseParam("bindManagerId");
        vo.executeQuery();
    }

    /** Those of the manager chosen on the page (pageFlowScope pManagerId). */
    public void executeApproveManagerPerfDocList() {
        executeApproveAllManagersPerfDocList();
        ViewObject vo = findViewObject("ApprovePerfDocListVO");
        // The bind has to be redefined here, since the call above removed it. A null pManagerId is
        // bound as null.
        vo.defineNamedWhereClauseParam("bindManagerId", null, null);
        vo.setNamedWhereClauseParam("bindManagerId", oracle.adf.share.ADFContext.getCurrent().getPageFlowScope().get("pManagerId"));
        vo.executeQuery();
    }

    /** Makes the document in pageFlowScope pEvaluationId current and gives its worker's name. */
    public String initPerfDocDetailsPage() {
        setEvaluationRow((Long)oracle.adf.share.ADFContext.getCurrent().getPageFlowScope().get("pEvaluationId"));
        Row doc = findViewObject("EvaluationVO").getCurrentRow();
        return doc == null ? null : (String)doc.getAttribute("WorkerDisplayName");
    }

    /** The short name of the current document's period (TemplatePeriodVO). */
    public String getTemplatePeriodShortName() {
        Row doc = findViewObject("EvaluationVO").getCurrentRow();
        ViewObject periods = findViewObject("TemplatePeriodVO");
        // Without a current document the query still runs, with a null period id, and null is
        // returned.
        periods.setNamedWhereClauseParam("bindTemplatePeriodId", doc == null ? null : doc.getAttribute("TemplatePeriodId"));
        periods.executeQuery();
        return doc == null || periods.first() == null ? null : (String)periods.first().getAttribute("ShortName");
    }

    /** The same, for the document in pageFlowScope pEvaluationId. */
    public String getTemplatePeriodShortNameFromEvaluation() {
        setEvaluationRow((Long)oracle.adf.share.ADFContext.getCurrent().getPageFlowScope().get("pEvaluationId"));
        return getTemplatePeriodShortName();
    }

    /** Approves the current document at its first approval step: the step is completed, the document APPROVED. */
    public Boolean approveWorkerPerfDoc() {
        Row doc = findViewObject("EvaluationVO").getCurrentRow();
        if (doc == null) {
            return false;
        }
        ViewObject steps = findViewObject("DocumentTasksVO");
        steps.setNamedWhereClauseParam("bindEvaluationId", doc.getAttribute("EvaluationId"));
        steps.executeQuery();
        // Every FAPPR step is completed, not just the first. The document becomes APPROVED and
        // true is returned even when it has no FAPPR step.
        for (Row s : steps.getFilteredRows("TaskCode", "FAPPR")) {
            if ("FAPPR".equals(s.getAttribute("TaskCode"))) {
                s.setAttribute("StepStatus", "COMPLETED");
            }
        }
        doc.setAttribute("StatusCode", "APPROVED");
        return true;
    }
}
