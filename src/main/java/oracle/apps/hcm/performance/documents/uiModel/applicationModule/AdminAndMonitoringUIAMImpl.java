package oracle.apps.hcm.performance.documents.uiModel.applicationModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.WorkerDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;
import oracle.apps.hcm.talent.common.publicModel.utils.RowsUtil;

import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;

/**
 * Model of the administration and monitoring pages: the steps of the documents (EvalStepTaskVO:
 * EvalStepId, EvaluationId, StepCode, StepName, StepStatus, SequenceNum) and the requests of the
 * HR mass processes (HrMassProcessRequestHistoryVO).
 */
public class AdminAndMonitoringUIAMImpl extends ApplicationModuleImpl {
    private String selectedTaskCode;

    public TalentViewObjectImpl getEvalStepTaskVO() {
        return (TalentViewObjectImpl)findViewObject("EvalStepTaskVO");
    }

    private List<Row> steps(Object evaluationId) {
        List<Row> out = new ArrayList<Row>();
        ViewObject all = findViewObject("EvalStepVO");
        all.executeQuery();
        for (Row r : all.getAllRowsInRange()) {
            if (evaluationId == null || ViewObjectImpl.same(r.getAttribute("EvaluationId"), evaluationId)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The documents searched for are those where the person is the worker, at the task. */
    public void setWorkerId(Long personId, String taskCode) {
        selectedTaskCode = taskCode;
        findViewObject("FindByNameVO").setNamedWhereClauseParam("bindWorkerId", personId);
    }

    /** The documents searched for are those of the manager, at the task. */
    public void setManagerId(Long managerId, String taskCode) {
        selectedTaskCode = taskCode;
        findViewObject("FindByNameVO").setNamedWhereClauseParam("bindManagerId", managerId);
    }

    /** The step codes of the evaluation. */
    public HashMap<String, Boolean> getUniqueStepCodeForEvaluation(Long evaluationId) {
        HashMap<String, Boolean> map = new HashMap<String, Boolean>();
        for (Row r : steps(evaluationId)) {
            map.put((String)r.getAttribute("StepCode"), Boolean.TRUE);
        }
        return map;
    }

    public String getStepName(String stepCode) {
        for (Row r : steps(null)) {
            if (stepCode.equals(r.getAttribute("StepCode"))) {
                return (String)r.getAttribute("StepName");
            }
        }
        return null;
    }

    /** The name of the step after the one of the task being updated. */
    public String getNextStepName() {
        Row current = null;
        for (Row r : steps(null)) {
            if (current == null && r.getAttribute("StepCode").equals(selectedTaskCode)) {
                current = r;
            }
        }
        Row next = current == null ? null : step(current.getAttribute("EvaluationId"), seq(current) + 1);
        return next == null ? "" : (String)next.getAttribute("StepName");
    }

    private static long seq(Row r) {
        Object s = r.getAttribute("SequenceNum");
        return s == null ? 0 : Long.parseLong(s.toString());
    }

    private Row step(Object evaluationId, long sequence) {
        for (Row r : steps(evaluationId)) {
            if (seq(r) == sequence) {
                return r;
            }
        }
        return null;
    }

    public String getEvalConcurrentFlag(Long evaluationId) {
        Row eval = null;
        for (Row r : findViewObject("EvaluationVO").getAllRowsInRange()) {
            eval = ViewObjectImpl.same(r.getAttribute("EvaluationId"), evaluationId) ? r : eval;
        }
        return eval == null ? null : (String)eval.getAttribute("ConcurrentFlag");
    }

    /**
     * Completes each step and starts the next one. A worker or manager evaluation of a document
     * whose evaluations run concurrently is not moved. Gives the number of steps moved.
     */
    public int moveTasksForward(ArrayList<HashMap> evalSteps) {
        int moved = 0;
        for (HashMap m : evalSteps) {
            String code = (String)m.get("StepCode");
            if ("Y".equals(getEvalConcurrentFlag((Long)m.get("EvaluationId"))) &&
                ("WSEVAL".equals(code) || "MGREVAL".equals(code))) {
                continue;
            }
            moved += move(m, 1, "COMP");
        }
        return moved;
    }

    /** Sets each step back to not started and reopens the one before it. Gives the number moved. */
    public int moveTasksBack(ArrayList<HashMap> evalSteps) {
        int moved = 0;
        for (HashMap m : evalSteps) {
            moved += move(m, -1, "NOTSTR");
        }
        return moved;
    }

    private int move(HashMap m, int direction, String status) {
        for (Row r : steps(m.get("EvaluationId"))) {
            if (ViewObjectImpl.same(r.getAttribute("EvalStepId"), m.get("EvalStepId"))) {
                Row other = step(m.get("EvaluationId"), seq(r) + direction);
                if (other == null) {
                    return 0;
                }
                r.setAttribute("StatusCode", status);
                other.setAttribute("StatusCode", "INPROG");
                return 1;
            }
        }
        return 0;
    }

    private String submit(String operation, String option) {
        return submitMassActionJob("ORA_PRINT_PD".equals(operation) ? "HrMassPrintJob" : "HrMassProcessJob", operation,
                                   option, new HashMap());
    }

    /** Submits the mass print of the uploaded file; gives the request's instance name. */
    public String submitHrMassPrintRequest(String ucmUpload) {
        return submit("ORA_PRINT_PD", ucmUpload);
    }

    /** Submits the mass process of the operation; gives the request's instance name. */
    public String submitHrMassProcessRequest(String operation, String autoLoad) {
        return submit(operation, autoLoad);
    }

    public void refreshHrMassProcessRequestHistory() {
        findViewObject("HrMassProcessRequestHistoryVO").executeQuery();
    }

    /** Submits the HR mass action of the operation as a scheduled job; gives the request's instance name. */
    public String submitHrMassActionRequest(String operation, String autoLoadChoice, HashMap params) {
        return submitMassActionJob("HrMassProcessJob", operation, autoLoadChoice, params);
    }

    /** Submits the mass print of the documents (uploaded to the content server where ucmUpload is Y). */
    public String submitHrMassActionPrintRequest(String ucmUpload, Long tmplPeriodId, HashMap params) {
        return submitMassActionJob("HrMassPrintJob", "ORA_PRINT_PD", ucmUpload, params);
    }

    /** Submits the task move or due date change of the documents (Commit N: a preview only). */
    public String submitEssJobForMassActions(HashMap params) {
        return submitMassActionJob("HrMassTaskJob", (String)params.get("Operation"), (String)params.get("Commit"),
                                   params);
    }

    /**
     * Submits the job with the operation, the option and each filter parameter as NAME=value in
     * name order, and records the request in HrMassProcessRequestHistoryVO.
     */
    private String submitMassActionJob(String job, String operation, String option, HashMap params) {
        List<Object> values = new ArrayList<Object>();
        values.add(operation);
        values.add(option);
        for (Object name : new java.util.TreeSet<Object>(params.keySet())) {
            values.add(name + "=" + (params.get(name) == null ? "" : params.get(name)));
        }
        Long requestId =
            new oracle.apps.hcm.talent.common.publicModel.utils.EssJobSubmitUtil(job, "/oracle/apps/ess/hcm/performance/documents",
                                                                                 values.toArray(),
                                                                                 oracle.apps.hcm.talent.common.publicModel.utils.EssJobSubmitUtil.EssJobTypes.JAVA,
                                                                                 String.valueOf(oracle.apps.hcm.common.core.HcmSessionUtil.getUserPersonId())).submitEssJob();
        ViewObject history = findViewObject("HrMassProcessRequestHistoryVO");
        Row r = history.createRow();
        r.setAttribute("RequestId", requestId);
        r.setAttribute("Operation", operation);
        r.setAttribute("ProcessOption", option);
        r.setAttribute("Status", "SUBMITTED");
        r.setAttribute("SubmittedOn", new java.sql.Timestamp(System.currentTimeMillis()));
        r.setAttribute("InstanceName", operation + "_" + requestId);
        history.insertRow(r);
        return (String)r.getAttribute("InstanceName");
    }

    /** The number of late documents the monitor lists. */
    public Long getTotalLateCnt() {
        return (long)findViewObject("MonitorLateDocumentsVO").getRowCount();
    }

    /** The number of missing documents the monitor lists. */
    public Long getTotalMissedCnt() {
        return (long)findViewObject("MonitorMissingDocumentsVO").getRowCount();
    }

    /** Gives each step its new due date (NewDueDate) where one was entered; null when done. */
    public Object changeDueDates() {
        for (Row r : getEvalStepTaskVO().getAllRowsInRange()) {
            if (r.getAttribute("NewDueDate") != null) {
                r.setAttribute("DueDate", r.getAttribute("NewDueDate"));
                r.setAttribute("NewDueDate", null);
            }
        }
        return null;
    }

    /**
     * Creates a performance document for each selected worker and period that has none (one
     * map each: WorkerId, TmplPeriodId, ManagerId, NominalFromDate, NominalToDate, ...). Gives the
     * number created.
     */
    public Integer generateMultiplePerfDocuments(ArrayList<HashMap> selectedDocsList) {
        ViewObject docs = findViewObject("EvaluationVO");
        long next = 1000;
        for (Row d : docs.getAllRowsInRange()) {
            Object id = d.getAttribute("EvaluationId");
            next = Math.max(next, id == null ? 0 : Long.parseLong(id.toString()) + 1);
        }
        int created = 0;
        for (HashMap m : selectedDocsList) {
            boolean exists = false;
            for (Row d : docs.getAllRowsInRange()) {
                exists |= ViewObjectImpl.same(d.getAttribute("WorkerId"), m.get("WorkerId")) &&
                          ViewObjectImpl.same(d.getAttribute("TmplPeriodId"), m.get("TmplPeriodId"));
            }
            if (exists) {
                continue;
            }
            Row doc = docs.createRow();
            doc.setAttribute("EvaluationId", next++);
            for (Object key : m.keySet()) {
                doc.setAttribute((String)key, m.get(key));
            }
            doc.setAttribute("StatusCode", "NOTSTR");
            docs.insertRow(doc);
            created++;
        }
        return created;
    }

    /** The eligibility periods of the worker that an administrator may change (ChangeEligibilityPeriodsVO). */
    public ViewObject getChangeEligibilityPeriods() {
        return findViewObject("ChangeEligibilityPeriodsVO");
    }

    /** Re-reads the eligibility periods of the worker in pageFlowScope PersonId; gives their number. */
    public Long initChangeEligibilityPeriodsVO() {
        ViewObject vo = getChangeEligibilityPeriods();
        vo.setNamedWhereClauseParam("bindPersonId", oracle.adf.share.ADFContext.getCurrent().getPageFlowScope().get("PersonId"));
        vo.executeQuery();
        return (long)vo.getRowCount();
    }

    /** Re-reads the participant feedback tasks of the documents (EvalPcpnTaskVO). */
    public void ExecuteEvalPcpnTaskVO() {
        findViewObject("EvalPcpnTaskVO").executeQuery();
    }

    /** The managers of workers, which the caller filters by manager or worker and assignment. */
    public TalentViewObjectImpl getWorkersManager() {
        return (TalentViewObjectImpl)findViewObject("WorkersmanagerVO");
    }

    public TalentViewObjectImpl getWorkersManager1() {
        return (TalentViewObjectImpl)findViewObject("WorkersmanagerVO1");
    }

    public TalentViewObjectImpl getWorkersManager2() {
        return (TalentViewObjectImpl)findViewObject("WorkersmanagerVO2");
    }

    /** The name of the document of the template chosen (pageFlowScope templateDefinition): its DocumentName. */
    public String fetchDocumentName() {
        Object template = oracle.adf.share.ADFContext.getCurrent().getPageFlowScope().get("templateDefinition");
        for (Row r : findViewObject("TemplateDefinitionVO").getAllRowsInRange()) {
            if (ViewObjectImpl.same(r.getAttribute("TemplateDefnId"), template)) {
                return (String)r.getAttribute("DocumentName");
            }
        }
        return null;
    }

    private static Object pageFlow(String name) {
        return oracle.adf.share.ADFContext.getCurrent().getPageFlowScope().get(name);
    }

    /** Re-reads the documents of the worker in pageFlowScope PersonId whose eligibility may be processed; gives their number. */
    public Long initProcessSingleEligibilityPeriodsVO() {
        ViewObject vo = findViewObject("ProcessSingleEligibilityPeriodsVO");
        vo.setNamedWhereClauseParam("bindPersonId", pageFlow("PersonId"));
        vo.executeQuery();
        return (long)vo.getRowCount();
    }

    /** The document types (DocumentTypeVO: Name, DocTypeId) by name. */
    public java.util.TreeMap<String, Long> initDocumentTypeVO() {
        java.util.TreeMap<String, Long> types = new java.util.TreeMap<String, Long>();
        for (Row r : findViewObject("DocumentTypeVO").getAllRowsInRange()) {
            types.put((String)r.getAttribute("Name"), (Long)r.getAttribute("DocTypeId"));
        }
        return types;
    }

    /**
     * Processes the eligibility of the worker in pageFlowScope PersonId for his documents of the
     * type DocumentType whose period overlaps FromDate..ToDate: each is marked processed. Gives
     * status, processedDocuments and eligibleDocuments (those not marked ineligible, EligibleFlag N).
     */
    public HashMap processWorkerEligibility() {
        java.util.Date from = (java.util.Date)pageFlow("FromDate");
        java.util.Date to = (java.util.Date)pageFlow("ToDate");
        long processed = 0, eligible = 0;
        for (Row d : findViewObject("EvaluationVO").getAllRowsInRange()) {
            java.util.Date start = (java.util.Date)d.getAttribute("PerfDocStartDate");
            java.util.Date end = (java.util.Date)d.getAttribute("PerfDocEndDate");
            if (!ViewObjectImpl.same(d.getAttribute("WorkerId"), pageFlow("PersonId")) ||
                pageFlow("DocumentType") != null && !ViewObjectImpl.same(d.getAttribute("DocTypeId"), pageFlow("DocumentType")) ||
                from != null && end != null && end.before(from) || to != null && start != null && start.after(to)) {
                continue;
            }
            d.setAttribute("EligibilityProcessedFlag", "Y");
            processed++;
            eligible += "N".equals(d.getAttribute("EligibleFlag")) ? 0 : 1;
        }
        HashMap result = new HashMap();
        result.put("status", "Success");
        result.put("processedDocuments", processed);
        result.put("eligibleDocuments", eligible);
        return result;
    }

    public ViewObject getMgrDocumentAdministrationVO() {
        return findViewObject("MgrDocumentAdministrationVO");
    }

    public ViewObject getHrDeletePcpnFeedbackVO() {
        return findViewObject("HrDeletePcpnFeedbackVO");
    }

    /** A new choice of manager for the chosen documents (HrAdminSelectNewManagerVO: PersonId, NewManagerId). */
    public void initHrAdminSelectNewManagerVO() {
        ViewObject vo = findViewObject("HrAdminSelectNewManagerVO");
        vo.executeEmptyRowSet();
        Row r = vo.createRow();
        vo.insertRow(r);
        vo.setCurrentRow(r);
    }

    /** A new choice of manager for the worker (PersonId) of the manager's selected document; gives the worker. */
    public Long getSelectedWorkerForNewManager() {
        initHrAdminSelectNewManagerVO();
        Row doc = getMgrDocumentAdministrationVO().getCurrentRow();
        Long worker = doc == null ? null : (Long)doc.getAttribute("PersonId");
        findViewObject("HrAdminSelectNewManagerVO").getCurrentRow().setAttribute("PersonId", worker);
        return worker;
    }

    /** The document chosen for the action (pageFlowScope pEvaluationId, kept as text). */
    private Long chosenId() {
        return Long.valueOf(String.valueOf(pageFlow("pEvaluationId")));
    }

    /** The worker acknowledges the chosen document. */
    public void acknowledgePerformanceDocument() {
        RowsUtil.row(this, "EvaluationVO", "EvaluationId", chosenId()).setAttribute("WorkerAcknowledgedFlag", "Y");
        getDBTransaction().commit();
    }

    /** Completes the review meeting step (CONDMET) of the chosen document. */
    public void acknowledgeReviewMeeting() {
        for (Row step : RowsUtil.rows(this, "EvalStepTaskVO", "EvaluationId", chosenId(), "StepCode", "CONDMET")) {
            step.setAttribute("StepStatus", "COMP");
        }
        getDBTransaction().commit();
    }

    /** Gives the chosen document the collaboration status in pCollabStatus; false where none is chosen. */
    public Boolean changeCollaborationStatus() {
        if (pageFlow("pCollabStatus") == null) {
            return false;
        }
        RowsUtil.row(this, "EvaluationVO", "EvaluationId", chosenId()).setAttribute("CollaborationStatus",
                                                                                    pageFlow("pCollabStatus"));
        getDBTransaction().commit();
        return true;
    }

    /** Removes the selected participant's feedback request (HrDeletePcpnFeedbackVO) and his participation. */
    public void removeParticipant() {
        Row request = getHrDeletePcpnFeedbackVO().getCurrentRow();
        for (Row p : RowsUtil.rows(this, "EvalParticipantVO", "EvalParticipantId", request.getAttribute("EvalParticipantId"))) {
            p.remove();
        }
        request.remove();
        getDBTransaction().commit();
    }

    /** The worker documents' module, nested: its action on one document serves each document chosen here. */
    public WorkerDocumentUIAMImpl getWorkerDocumentUIAM() {
        return (WorkerDocumentUIAMImpl)findApplicationModule("WorkerDocumentUIAM");
    }

    /** Cancels the selected documents, each keeping the status it had. */
    public void cancelPerformanceDocument(List<Long> selectedEvalIds) {
        for (Long id : selectedEvalIds) {
            getWorkerDocumentUIAM().cancelPerformanceDocument(id);
        }
    }

    /** Sets the selected documents back in progress. */
    public void reopenPerformanceDocument(List<Long> selectedEvalIds) {
        for (Long id : selectedEvalIds) {
            getWorkerDocumentUIAM().reopenPerformanceDocument(id);
        }
    }

    public void deletePerformanceDocument(List<Long> selectedEvalIds) {
        for (Long id : selectedEvalIds) {
            getWorkerDocumentUIAM().deletePerformanceDocument(id);
        }
    }

    /** Gives the selected documents the new manager chosen (pageFlowScope pTransferToManagerId). */
    public void transferPerformanceDocument(List<Long> selectedEvalIds) {
        for (Long id : selectedEvalIds) {
            getWorkerDocumentUIAM().setDocument(id, "ManagerId", pageFlow("pTransferToManagerId"));
        }
        getDBTransaction().commit();
    }

    /** Gives the chosen document back the status it had before it was cancelled. */
    public void restorePerformanceDocument() {
        getWorkerDocumentUIAM().restorePerformanceDocument(chosenId());
    }

    public void completePerformanceDocument() {
        getWorkerDocumentUIAM().completePerformanceDocument(chosenId());
    }

    /** Puts the chosen document back to its start. */
    public void resetPerformanceDocument() {
        getWorkerDocumentUIAM().resetPerformanceDocument(chosenId());
        getDBTransaction().commit();
    }

    /** Puts the manager evaluation of the chosen document back in progress. */
    public void resetPerformanceDocumentForManager() {
        getWorkerDocumentUIAM().resetPerformanceDocumentForManager(chosenId(), null, null);
    }
}
