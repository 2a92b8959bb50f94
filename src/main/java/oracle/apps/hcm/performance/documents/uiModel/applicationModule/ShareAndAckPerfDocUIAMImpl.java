package oracle.apps.hcm.performance.documents.uiModel.applicationModule;

import java.util.HashMap;

import oracle.adf.share.ADFContext;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Model of sharing a performance document with its worker and of the worker's acknowledgement:
 * the current document (EvaluationVO: EvaluationId, SharedFlag, SharingComments,
 * WorkerAcknowledgedFlag, ShowMgrRatingsToWorkerFlag) and its steps (DocumentTasksVO:
 * EvaluationId, TaskCode, StepStatus).
 */
public class ShareAndAckPerfDocUIAMImpl extends ApplicationModuleImpl {
    /**
     * Values the task flow put in page flow scope of the current ADF context.
     */
    private static Object pageFlow(String name) {
        return ADFContext.getCurrent().getPageFlowScope().get(name);
    }

    /** Makes the document the current row of EvaluationVO. */
    public void setEvaluationCurrentRow(Long evaluationId) {
        // The query runs again even when the same id is already current.
        ViewObject vo = findViewObject("EvaluationVO");
        vo.setNamedWhereClauseParam("bindEvaluationId", evaluationId);
        vo.executeQuery();
        // A null id, or an id matching no row, leaves EvaluationVO with no current row instead of
        // some other document.
        vo.setCurrentRow(evaluationId == null ? null : vo.first());
    }

    /**
     * The primitive long cannot be null, so the document is always looked up.
     */
    public void forceSetEvaluationCurrentRow(long evaluationId) {
        setEvaluationCurrentRow(evaluationId);
    }

    private Row current() {
        return findViewObject("EvaluationVO").getCurrentRow();
    }

    /**
     * Re-queries DocumentTasksVO for this evaluation, replacing any rows it held; the first row of
     * the code is returned, null when none.
     */
    private Row step(Object evaluationId, String taskCode) {
        ViewObject vo = findViewObject("DocumentTasksVO");
        vo.setNamedWhereClauseParam("bindEvaluationId", evaluationId);
        vo.executeQuery();
        for (Row r : vo.getAllRowsInRange()) {
            if (taskCode.equals(r.getAttribute("TaskCode"))) {
                return r;
            }
        }
        return null;
    }

    /** The step codes of the document. */
    public HashMap<String, Boolean> getUniqueStepCodeForEvaluation(Long evaluationId) {
        // Used as a set: every value is TRUE, and a code present in several steps appears once.
        HashMap<String, Boolean> codes = new HashMap<String, Boolean>();
        ViewObject vo = findViewObject("DocumentTasksVO");
        vo.setNamedWhereClauseParam("bindEvaluationId", evaluationId);
        vo.executeQuery();
        for (Row r : vo.getAllRowsInRange()) {
            codes.put((String)r.getAttribute("TaskCode"), Boolean.TRUE);
        }
        return codes;
    }

    /** Shares the current document with its worker, with the comments in pSharingComments. */
    public Boolean shareSinglePerformanceDocument() {
        // False without a current row; nothing is written then.
        Row doc = current();
        if (doc == null) {
            return false;
        }
        doc.setAttribute("SharedFlag", "Y");
        doc.setAttribute("SharingComments", pageFlow("pSharingComments"));
        return true;
    }

    /** The worker acknowledges the current document. */
    public Boolean empAcknowledgePerfDoc() {
        Row doc = current();
        if (doc == null) {
            return false;
        }
        doc.setAttribute("WorkerAcknowledgedFlag", "Y");
        return true;
    }

    /** StepStatus of the manager's share step of the document in pEvaluationId. */
    public String managerShareStatus() {
        // Re-queries DocumentTasksVO for pEvaluationId; null when the document has no SHRPDOC
        // step.
        Row s = step(pageFlow("pEvaluationId"), "SHRPDOC");
        return s == null ? null : (String)s.getAttribute("StepStatus");
    }

    /** Whether the manager's ratings of the document in pEvaluationId are shown to the worker. */
    public Boolean showManagerRatingsToWorker() {
        // Moves the current row of EvaluationVO to pEvaluationId as a side effect; the id may be a
        // number or its text, as it is read through toString.
        setEvaluationCurrentRow(pageFlow("pEvaluationId") == null ? null : Long.valueOf(pageFlow("pEvaluationId").toString()));
        // A missing document or a flag other than "Y" both give false.
        return current() != null && "Y".equals(current().getAttribute("ShowMgrRatingsToWorkerFlag"));
    }

    /** Re-reads the manager's documents at the task (MgrSpecTaskPerfDocListVO). */
    public void executeMgrSpecTaskPerfDocListVO() {
        findViewObject("MgrSpecTaskPerfDocListVO").executeQuery();
    }

    /** Completes the manager steps listed in pListOfSteps, each with the attribute value given; false where none is listed. */
    private Boolean completeListedSteps(String attribute, Object value) {
        // Step ids are matched with contains, so they must be of the same type as MgrEvalStepId; a
        // Long never equals an Integer.
        java.util.List steps = (java.util.List)pageFlow("pListOfSteps");
        if (steps == null || steps.isEmpty()) {
            return false;
        }
        // Only the rows already queried are looked at; true is returned even when no row matched a
        // listed step.
        for (Row r : findViewObject("MgrSpecTaskPerfDocListVO").getAllRowsInRange()) {
            if (steps.contains(r.getAttribute("MgrEvalStepId"))) {
                r.setAttribute("MgrStepStatus", "COMP");
                r.setAttribute(attribute, value);
            }
        }
        return true;
    }

    /** Shares the documents of the listed steps, transferring or retaining them as pSharingMode says. */
    public Boolean sharePerformanceDocuments() {
        return completeListedSteps("SharingMode", pageFlow("pSharingMode"));
    }

    /** Completes the listed conduct-meeting steps, held on pMeetingHeldDate. */
    public Boolean completeMgrConductMeetings() {
        return completeListedSteps("MeetingHeldDate", pageFlow("pMeetingHeldDate"));
    }
}
