package oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.talent.common.publicModel.utils.RowsUtil;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;

/**
 * Model of starting and listing evaluations: a worker's documents (EvaluationVO: EvaluationId,
 * WorkerId, ManagerId, TemplatePeriodId, WorkerDisplayName, ShortName), their participants
 * (EvalParticipantVO), the feedback requested from a person (FeedbackRequestVO) and the task lists of
 * a template (TemplateTaskVO) and of a document (DocumentTasksVO, the steps that the work area reads).
 */
public class InitiateEvaluationUIAMImpl extends ApplicationModuleImpl {
    private static Map<String, Object> pageFlow() {
        return ADFContext.getCurrent().getPageFlowScope();
    }

    /** The named where-clause parameters last set on each view object by query. */
    private final Map<String, List<String>> queried = new HashMap<String, List<String>>();

    /** Re-queries a view object by attribute = value pairs only (a null value does not filter). */
    private ViewObject query(String name, Object... attributeValues) {
        // The parameters set by the previous call for this view object are removed first, so
        // filters never carry over between calls. Calling with no pairs queries unfiltered.
        ViewObjectImpl vo = (ViewObjectImpl)findViewObject(name);
        List<String> params = queried.containsKey(name) ? queried.get(name) : new ArrayList<String>();
        for (String param : params) {
            vo.removeNamedWhereClauseParam(param);
        }
        params.clear();
        // The arguments must come in attribute/value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException at the last name.
        for (int i = 0; i < attributeValues.length; i += 2) {
            params.add("bind" + attributeValues[i]);
            vo.setNamedWhereClauseParam("bind" + attributeValues[i], attributeValues[i + 1]);
        }
        queried.put(name, params);
        vo.executeQuery();
        return vo;
    }

    /** Whether feedback has been requested from the person. */
    public boolean isThereFeedbackRequest(Long personId) {
        // A null person short-circuits to false without running any query.
        return personId != null && query("FeedbackRequestVO", "ParticipantPersonId", personId).getRowCount() > 0;
    }

    public void initFeedbackRequestList(Long personId) {
        query("FeedbackRequestVO", "ParticipantPersonId", personId);
    }

    public void initCurrentPerfDocuments(Long personId) {
        query("CurrentPerfDocumentsVO", "WorkerId", personId);
    }

    /** The current documents in which the signed-in person takes part for others. */
    public void executeCurrentEvalParticipants() {
        query("CurrentEvalParticipantsVO", "ParticipantPersonId", HcmSessionUtil.getUserPersonId());
    }

    /**
     * The parameters of the participant's feedback page for an FYI notification: the participation
     * of the person in the evaluation (the given one, if any) with its document; empty if none.
     */
    public HashMap initFyiFeedback(Long participantPersonId, Long evaluationId, Long evalParticipantId) {
        HashMap result = new HashMap();
        ViewObject pcpn = query("EvalParticipantVO", "EvaluationId", evaluationId, "ParticipantPersonId",
                                participantPersonId, "EvalParticipantId", evalParticipantId);
        Row doc = query("EvaluationVO", "EvaluationId", evaluationId).first();
        // The result stays empty when the evaluation id is null, no participation matches, or the
        // document is missing.
        if (evaluationId != null && pcpn.first() != null && doc != null) {
            result.put("pWorkerId", doc.getAttribute("WorkerId"));
            result.put("pManagerId", doc.getAttribute("ManagerId"));
            result.put("pShortName", doc.getAttribute("ShortName"));
            result.put("pWorkerDisplayName", doc.getAttribute("WorkerDisplayName"));
            result.put("pQuestionnaireId", pcpn.first().getAttribute("QuestionnaireId"));
            result.put("pEvalParticipantId", pcpn.first().getAttribute("EvalParticipantId"));
        }
        return result;
    }

    /**
     * Which task list the worker overview shows for the worker (pWorkerId, else the signed-in person):
     * the document's steps when one exists for the period, else the template's tasks; and whether
     * the worker has more than one assignment to choose the job from.
     */
    public HashMap initTemplateTaskList(HashMap input) {
        Object workerId = input.get("pWorkerId") != null ? input.get("pWorkerId") : HcmSessionUtil.getUserPersonId();
        // This must be stored before checkExistingPerfDocument, which reads pWorkerId from the
        // page flow.
        pageFlow().put("pWorkerId", workerId);
        boolean existing = checkExistingPerfDocument() != 0L;
        HashMap result = new HashMap();
        result.put("pWorkerId", workerId);
        result.put("pShowTemplateTable", !existing);
        result.put("pShowEvalStepsTable", existing);
        // The job choice is offered only when the worker has two or more assignments.
        result.put("pShowJobTitleLOV", query("WorkerAssignmentsVO", "PersonId", workerId).getRowCount() > 1);
        return result;
    }

    /** The document of the worker (pWorkerId) for the period (pTmplPeriodId), 0 if none. */
    public Long checkExistingPerfDocument() {
        Object workerId = pageFlow().get("pWorkerId");
        Object periodId = pageFlow().get("pTmplPeriodId");
        // With either page flow value missing, no query runs and the result is 0.
        Row doc = workerId == null || periodId == null ? null :
                  query("EvaluationVO", "WorkerId", workerId, "TemplatePeriodId", periodId).first();
        return doc == null ? 0L : (Long)doc.getAttribute("EvaluationId");
    }

    public void executeEvalStepTaskList() {
        query("DocumentTasksVO", "EvaluationId", pageFlow().get("pEvaluationId"));
    }

    public void executeTemplateTaskList() {
        query("TemplateTaskVO", "TemplatePeriodId", pageFlow().get("pTmplPeriodId"));
    }

    /** The nominal start and end dates of the period (pTmplPeriodId): NominalFromDate, NominalToDate. */
    public HashMap getNominalFromToDate() {
        HashMap dates = new HashMap();
        Row period = query("TemplatePeriodVO", "TemplatePeriodId", pageFlow().get("pTmplPeriodId")).first();
        if (period != null) {
            dates.put("NominalFromDate", period.getAttribute("NominalFromDate"));
            dates.put("NominalToDate", period.getAttribute("NominalToDate"));
        }
        return dates;
    }

    /** The display name of the person (PersonVO: PersonId, DisplayName); null if unknown. */
    public String retrieveWorkerName(Long personId) {
        Row person = query("PersonVO", "PersonId", personId).first();
        return personId == null || person == null ? null : (String)person.getAttribute("DisplayName");
    }

    /** The feedback requested from the person, of that status (PENDING, ...). */
    public void refreshFeedbackRequests(Long personId, String status) {
        query("FeedbackRequestVO", "ParticipantPersonId", personId, "Status", status);
    }

    /** The feedback requested from the signed-in person, of the status in pStatus (PENDING if none). */
    public void refreshFeedbackRequests() {
        Object status = pageFlow().get("pStatus");
        // A missing or empty pStatus falls back to PENDING.
        refreshFeedbackRequests(HcmSessionUtil.getUserPersonId(), status == null || "".equals(status) ? "PENDING" : status.toString());
    }

    /** The step codes of the document (DocumentTasksVO: EvaluationId, TaskCode). */
    public HashMap<String, Boolean> getUniqueStepCodeForEvaluation(Long evaluationId) {
        HashMap<String, Boolean> codes = new HashMap<String, Boolean>();
        ViewObject steps = query("DocumentTasksVO", "EvaluationId", evaluationId);
        // Only the rows in the current range are read. Repeated task codes collapse into one key,
        // and every value is TRUE.
        for (Row r : steps.getAllRowsInRange()) {
            codes.put((String)r.getAttribute("TaskCode"), Boolean.TRUE);
        }
        return codes;
    }

    /** The step codes of the period's template (pTmplPeriodId). */
    public ArrayList checkTemplateSteps() {
        ArrayList codes = new ArrayList();
        ViewObject tasks = query("TemplateTaskVO", "TemplatePeriodId", pageFlow().get("pTmplPeriodId"));
        // The list keeps template order, duplicates included.
        for (Row row = tasks.first(); row != null; row = tasks.next()) {
            codes.add(row.getAttribute("StepCode"));
        }
        return codes;
    }

    private HashMap taskNames(String attribute) {
        HashMap names = new HashMap();
        ViewObject tasks = query("TemplateTaskVO", "TemplatePeriodId", pageFlow().get("pTmplPeriodId"));
        // If two tasks share a StepCode, the later row's value overwrites the earlier one.
        for (Row row = tasks.first(); row != null; row = tasks.next()) {
            names.put(row.getAttribute("StepCode"), row.getAttribute(attribute));
        }
        return names;
    }

    /** The manager's name of each step of the period's template: StepCode -> ManagerTaskName. */
    public HashMap getManagerTaskNames() {
        return taskNames("ManagerTaskName");
    }

    /** The surrogate manager's name of each step: StepCode -> SurrogateTaskName. */
    public HashMap getSurrogateManagerTaskNames() {
        return taskNames("SurrogateTaskName");
    }

    /** The period whose nominal dates hold today, the latest starting first; null if none. */
    public Long retrieveDefaultTemplatePeriodId() {
        Date today = new Date(System.currentTimeMillis());
        Row found = null;
        // Passing no pairs clears earlier filters, so all periods are scanned.
        ViewObject periods = query("TemplatePeriodVO");
        for (Row row = periods.first(); row != null; row = periods.next()) {
            Date from = (Date)row.getAttribute("NominalFromDate");
            Date to = (Date)row.getAttribute("NominalToDate");
            // Both bounds are inclusive, a null end date is open-ended, and a period with a null
            // start date is skipped. Because the comparison is strict, the first period found wins
            // a tie on start date. For example, with today on day 100, a period starting on day 1
            // and one starting on day 90 both hold today, and the day-90 period is chosen.
            if (from != null && !from.after(today) && (to == null || !to.before(today)) &&
                (found == null || from.after((Date)found.getAttribute("NominalFromDate")))) {
                found = row;
            }
        }
        return found == null ? null : (Long)found.getAttribute("TemplatePeriodId");
    }

    /**
     * Creates the document of the worker for the period, with the steps of the period's template,
     * and returns its id; 0 where the worker already has one for the period or either is not given.
     */
    private Long createDocument(Object workerId, Object periodId) {
        if (workerId == null || periodId == null ||
            query("EvaluationVO", "WorkerId", workerId, "TemplatePeriodId", periodId).first() != null) {
            return 0L;
        }
        // The new id is one above the largest existing EvaluationId across all documents. For ids
        // 7 and 12 it is 13, and with no documents it is 1.
        long id = 0;
        ViewObject docs = query("EvaluationVO");
        for (Row row = docs.first(); row != null; row = docs.next()) {
            id = Math.max(id, ((Number)row.getAttribute("EvaluationId")).longValue());
        }
        Row assignment = query("WorkerAssignmentsVO", "PersonId", workerId).first();
        Row doc = docs.createRow();
        doc.setAttribute("EvaluationId", ++id);
        doc.setAttribute("WorkerId", workerId);
        // The manager is taken from the first assignment row. With no assignment, ManagerId is set
        // to null.
        doc.setAttribute("ManagerId", assignment == null ? null : assignment.getAttribute("ManagerId"));
        doc.setAttribute("TemplatePeriodId", periodId);
        doc.setAttribute("StatusCode", "NOT_STARTED");
        docs.insertRow(doc);
        ViewObject steps = findViewObject("DocumentTasksVO");
        ViewObject tasks = query("TemplateTaskVO", "TemplatePeriodId", periodId);
        // One step is added per template task, in NOTSTR status, with its SequenceNum copied from
        // the task's Sequence. A template with no tasks gives a document with no steps.
        for (Row task = tasks.first(); task != null; task = tasks.next()) {
            Row step = steps.createRow();
            step.setAttribute("EvaluationId", id);
            step.setAttribute("TaskCode", task.getAttribute("StepCode"));
            step.setAttribute("SequenceNum", task.getAttribute("Sequence"));
            step.setAttribute("StepStatus", "NOTSTR");
            steps.insertRow(step);
        }
        // A single commit saves the document and its steps together.
        getDBTransaction().commit();
        return id;
    }

    /** The document of the worker (pWorkerId) for the period (pTmplPeriodId); see createDocument. */
    public Long generatePerformanceDocuments() {
        return createDocument(pageFlow().get("pWorkerId"), pageFlow().get("pTmplPeriodId"));
    }

    /** The document of the worker (pWorkerId) for the next period (pNextTemplatePeriodId), to set its goals. */
    public Long generateSetNextPeriodGoal() {
        return createDocument(pageFlow().get("pWorkerId"), pageFlow().get("pNextTemplatePeriodId"));
    }

    /** The first step of the document (pEvaluationId) not yet completed, "" when all are. */
    public String getCurrentTaskCodeForPerfDoc() {
        ViewObject steps = findViewObject("DocumentTasksVO");
        // The sort is set before the query so that executeQuery returns the steps in sequence
        // order.
        steps.setSortBy("SequenceNum");
        query("DocumentTasksVO", "EvaluationId", pageFlow().get("pEvaluationId"));
        for (Row row = steps.first(); row != null; row = steps.next()) {
            // Only COMP counts as done. Any other status, null included, makes that step current.
            if (!"COMP".equals(row.getAttribute("StepStatus"))) {
                return (String)row.getAttribute("TaskCode");
            }
        }
        return "";
    }

    /** The worker of the document (pEvaluationId). */
    public Long getEvaluationWorkerId() {
        Row doc = query("EvaluationVO", "EvaluationId", pageFlow().get("pEvaluationId")).first();
        // A null pEvaluationId returns null, even if the unfiltered query found a row.
        return pageFlow().get("pEvaluationId") == null || doc == null ? null : (Long)doc.getAttribute("WorkerId");
    }

    /** The display name of the worker of the document (pEvaluationId). */
    public String retrieveWorkerName() {
        Row doc = query("EvaluationVO", "EvaluationId", pageFlow().get("pEvaluationId")).first();
        return pageFlow().get("pEvaluationId") == null || doc == null ? null : (String)doc.getAttribute("WorkerDisplayName");
    }

    /** The FYI notification's operation: the person (LoggedInPerson), evaluation (EvaluationId) and participation (pEvalPcpnId) in page flow scope. */
    public HashMap initFyiFeedback() {
        Map<String, Object> scope = oracle.adf.share.ADFContext.getCurrent().getPageFlowScope();
        return initFyiFeedback((Long)scope.get("LoggedInPerson"), (Long)scope.get("EvaluationId"), (Long)scope.get("pEvalPcpnId"));
    }

    /**
     * The manager's (pManagerId) directs with their documents of the period (pTemplatePeriodId), in
     * MgrOverviewDirectsVO; the document of the direct in pPersonId gives pFullName, pShortName and
     * pFirstStepCode.
     */
    public void initMgrOverviewDirects() {
        ViewObject directs = query("MgrOverviewDirectsVO", "ManagerId", pageFlow().get("pManagerId"), "TemplatePeriodId",
                                   pageFlow().get("pTemplatePeriodId"));
        for (Row row = directs.first(); row != null; row = directs.next()) {
            // If several rows match pPersonId, the last one wins. If none match, pFullName,
            // pShortName and pFirstStepCode keep their earlier values.
            if (row.getAttribute("PersonId") != null && row.getAttribute("PersonId").equals(pageFlow().get("pPersonId"))) {
                pageFlow().put("pFullName", row.getAttribute("WorkerDisplayName"));
                pageFlow().put("pShortName", row.getAttribute("ShortName"));
                pageFlow().put("pFirstStepCode", row.getAttribute("FirstStepCode"));
            }
        }
    }

    /** The directs whose documents the signed-in person handles as surrogate manager (MgrSurrogateDirectsVO). */
    public void initMgrSurrogateDirects() {
        query("MgrSurrogateDirectsVO", "SurrogateManagerId", HcmSessionUtil.getUserPersonId(), "TemplatePeriodId",
              pageFlow().get("templatePeriodId"));
    }

    /** The names of the steps of the document (pEvaluationId), in step order. */
    public ArrayList getTaskName() {
        ArrayList names = new ArrayList();
        ViewObject steps = findViewObject("DocumentTasksVO");
        // As in getCurrentTaskCodeForPerfDoc, the sort must be set before the query runs.
        steps.setSortBy("SequenceNum");
        query("DocumentTasksVO", "EvaluationId", pageFlow().get("pEvaluationId"));
        for (Row row = steps.first(); row != null; row = steps.next()) {
            names.add(row.getAttribute("TaskName"));
        }
        return names;
    }

    /** The template periods offered for the job (assignment) chosen on the worker overview (pAssignmentId). */
    public void wrkJobIdListenerChanges() {
        query("WorkerTemplatePeriodsVO", "AssignmentId", pageFlow().get("pAssignmentId"));
    }

    /** Makes the section that the page discloses (EvalSectionVO: EvalSectionId) current. */
    public void setCurrentSectionRow(Long evalSectionId) {
        findViewObject("EvalSectionVO").setCurrentRow(RowsUtil.row(this, "EvalSectionVO", "EvalSectionId", evalSectionId));
    }

    /** Re-reads the sections of the document (pEvaluationId) and makes the one that the page discloses current. */
    public void ExecSetCurrentSection(Long evalSectionId) {
        // The sections are re-queried first so that the lookup finds the row among this document's
        // sections.
        query("EvalSectionVO", "EvaluationId", pageFlow().get("pEvaluationId"));
        setCurrentSectionRow(evalSectionId);
    }
}
