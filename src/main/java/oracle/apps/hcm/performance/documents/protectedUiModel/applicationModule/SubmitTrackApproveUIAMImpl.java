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
        for (Row s : steps.getAllRowsInRange()) {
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
        boolean all = ids != null && !ids.isEmpty();
        for (Object id : ids == null ? new java.util.ArrayList() : ids) {
            setEvaluationRow((Long)id);
            all &= submitWorkerPerfDoc();
        }
        return all;
    }

    /** The documents of the signed-in manager to submit (SubmitPerfDocListVO: ManagerId, StatusCode, StepStatus). */
    public void executeSubmitPerfDocList() {
        ViewObject vo = findViewObject("SubmitPerfDocListVO");
        vo.setNamedWhereClauseParam("bindManagerId", oracle.apps.hcm.common.core.HcmSessionUtil.getUserPersonId());
        vo.removeNamedWhereClauseParam("bindStatusCode");
        vo.executeQuery();
    }

    /** Those of the status chosen on the page (pageFlowScope pShowStatusCode). */
    public void filterSubmitPerfDocList() {
        executeSubmitPerfDocList();
        ViewObject vo = findViewObject("SubmitPerfDocListVO");
        vo.setNamedWhereClauseParam("bindStatusCode", oracle.adf.share.ADFContext.getCurrent().getPageFlowScope().get("pShowStatusCode"));
        vo.executeQuery();
    }
}
