package oracle.apps.hcm.performance.documents.docUiModel.applicationModule;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.adf.share.ADFContext;
import oracle.apps.hcm.performance.documents.docUiModel.view.PerformanceDocumentVOImpl;
import oracle.apps.hcm.talent.common.publicModel.TalentNotifications;
import oracle.apps.hcm.talent.common.publicModel.utils.RowsUtil;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.xml.parser.v2.XMLDocument;

/**
 * Model of the worker's performance documents, over EvaluationVO (EvaluationId, ...) and its steps
 * EvalStepVO (EvaluationId, StepCode, StatusCode, IdentificationKey).
 */
public class WorkerDocumentUIAMImpl extends ApplicationModuleImpl {
    /**
     * Queries again on every call, so the rows follow the evaluation just bound. The new secondary
     * iterator leaves the view's own current row where it was.
     */
    private RowSetIterator steps(Long evaluationId) {
        ViewObject vo = findViewObject("EvalStepVO");
        vo.setNamedWhereClauseParam("bindEvaluationId", evaluationId);
        vo.executeQuery();
        return vo.createRowSetIterator(null);
    }

    /**
     * Returns the first step with the code, or null when there is none. stepCode must not be null,
     * since equals is called on it.
     */
    private Row step(Long evaluationId, String stepCode) {
        RowSetIterator it = steps(evaluationId);
        while (it.hasNext()) {
            Row r = it.next();
            if (stepCode.equals(r.getAttribute("StepCode"))) {
                return r;
            }
        }
        return null;
    }

    /** The identification key of the approval of the evaluation's step. */
    public Long getIdentificationKey(Long evaluationId, String taskCode) {
        // Null both when the evaluation has no step with this code and when the step has no key.
        Row r = step(evaluationId, taskCode);
        return r == null ? null : (Long)r.getAttribute("IdentificationKey");
    }

    /**
     * The status of each step by step code, WORKERTASKEXISTS / MANAGERTASKEXISTS (Y where a step of
     * the role is in progress), and mgrEvalBeforeWkrEval of the evaluation.
     */
    public HashMap getEvaluationStatus(Long evaluationId) {
        // Keys are the step codes plus role + "TASKEXISTS" (a MANAGER step in INPROG gives
        // MANAGERTASKEXISTS = Y). "N" is never written, so a missing key means no step of that
        // role is in progress.
        HashMap m = new HashMap();
        RowSetIterator it = steps(evaluationId);
        while (it.hasNext()) {
            Row r = it.next();
            m.put(r.getAttribute("StepCode"), r.getAttribute("StatusCode"));
            if ("INPROG".equals(r.getAttribute("StatusCode"))) {
                m.put(r.getAttribute("RoleTypeCode") + "TASKEXISTS", "Y");
            }
        }
        // When the evaluation is not found, the mgrEvalBeforeWkrEval key is still put, with a null
        // value.
        Row e = evaluation(evaluationId);
        m.put("mgrEvalBeforeWkrEval", e == null ? null : e.getAttribute("MgrEvalBeforeWkrEval"));
        return m;
    }

    private Row evaluation(Long evaluationId) {
        ViewObject vo = findViewObject("EvaluationVO");
        vo.setNamedWhereClauseParam("bindEvaluationId", evaluationId);
        vo.executeQuery();
        // The first row of the fresh query, or null when the evaluation does not exist.
        return vo.first();
    }

    /** Skips the worker self-evaluation: its step is completed as bypassed. */
    public void bypassWSEval(Long evaluationId) {
        Row r = step(evaluationId, "WSEVAL");
        // An evaluation without a WSEVAL step is left as it is, with no error. Nothing is
        // committed here.
        if (r != null) {
            r.setAttribute("StatusCode", "BYPASSED");
        }
    }

    /** Puts the document back to its start: every step not started and the document in progress. */
    public void resetPerformanceDocument(Long evaluationId) {
        // Completed steps are reset too. The changes stay pending in the transaction, as this
        // method does not commit.
        RowSetIterator it = steps(evaluationId);
        while (it.hasNext()) {
            it.next().setAttribute("StatusCode", "NOTSTR");
        }
        Row e = evaluation(evaluationId);
        if (e != null) {
            e.setAttribute("StatusCode", "INPROG");
        }
    }

    /** The participant row of the person on the evaluation (EvalParticipantVO), or null. */
    public Row getEvalParticipantRow(Long evaluationId, Long personId) {
        oracle.jbo.server.ViewObjectImpl vo = (oracle.jbo.server.ViewObjectImpl)findViewObject("EvalParticipantVO");
        // Only rows already in the view's current range are searched. The view is not queried
        // again here.
        for (Row r : vo.getAllRowsInRange()) {
            if (oracle.jbo.server.ViewObjectImpl.same(r.getAttribute("EvaluationId"), evaluationId) &&
                oracle.jbo.server.ViewObjectImpl.same(r.getAttribute("ParticipantPersonId"), personId)) {
                return r;
            }
        }
        return null;
    }

    // ---- the document lists of the worker and of the manager, their actions and the anytime
    // documents. The documents are EvaluationVO rows; PerformanceDocumentVO (the worker's list)
    // and ManagerViewVO (the manager's) show them by EvaluationId, with WorkerId, ManagerId,
    // ReviewPeriodId, TemplateType, StatusCode, PrevStatusCode and the current task codes, as
    // the administration lists (HrDocumentAdministrationVO, MgrDocumentAdministrationVO) do.

    private static final String[] DOCUMENT_VIEWS = { "EvaluationVO", "PerformanceDocumentVO", "ManagerViewVO",
                                                     "HrDocumentAdministrationVO", "MgrDocumentAdministrationVO" };
    private Long workerAssignmentId;
    /**
     * The anytime document created by initAnyTimeDocument and not yet saved by
     * createAnyTimeDocument, which clears it.
     */
    private Row anytimeRow;
    /**
     * Filled by getAllSelectedRows and read by the no-argument transferPerformanceDocument. It is
     * kept on the module between those calls.
     */
    private final List<Row> selectedRows = new ArrayList<Row>();

    private List<Row> rows(String vo, Object... where) {
        return RowsUtil.rows(this, vo, where);
    }

    private Row row(String vo, Object... where) {
        return RowsUtil.row(this, vo, where);
    }

    private static boolean granted(String privilege) {
        // Only Boolean.TRUE under the key "target=" + privilege grants. A missing entry or any
        // other value refuses.
        return Boolean.TRUE.equals(ADFContext.getCurrent().getSecurityContext().getUserGrantedPermission().get("target=" +
                                                                                                               privilege));
    }

    public PerformanceDocumentVOImpl getPerformanceDocumentVO() {
        return (PerformanceDocumentVOImpl)findViewObject("PerformanceDocumentVO");
    }

    public ViewObjectImpl getManagerViewVO() {
        return (ViewObjectImpl)findViewObject("ManagerViewVO");
    }

    public ViewObjectImpl getAnytimeDocumentReviewPeriodVO() {
        return (ViewObjectImpl)findViewObject("AnytimeDocumentReviewPeriodVO");
    }

    public ViewObjectImpl getPerfSpotlightReviewPeriodVO() {
        return (ViewObjectImpl)findViewObject("PerfSpotlightReviewPeriodVO");
    }

    /** Sets the attribute of the document in every view that shows it. */
    public void setDocument(Long evaluationId, String attribute, Object value) {
        // Writes through every view that lists the document, so the lists agree with EvaluationVO
        // without a requery. Nothing is committed here.
        for (String vo : DOCUMENT_VIEWS) {
            for (Row r : rows(vo, "EvaluationId", evaluationId)) {
                r.setAttribute(attribute, value);
            }
        }
    }

    private Object document(Long evaluationId, String attribute) {
        // Null when the document is not found or the attribute is null.
        Row r = row("EvaluationVO", "EvaluationId", evaluationId);
        return r == null ? null : r.getAttribute(attribute);
    }

    private void setStep(Long evaluationId, String stepCode, String status) {
        // Every step row with the code gets the status. Nothing is committed here.
        for (Row r : rows("EvalStepVO", "EvaluationId", evaluationId, "StepCode", stepCode)) {
            r.setAttribute("StatusCode", status);
        }
    }

    /** The review period asked for where the rows hold it, else the one of today, else the first. */
    private static Long currentReviewPeriod(Row[] periods, Long reviewPeriodId) {
        // Periods 10 and 20 with today inside 20: asked 10 gives 10, asked 30 gives 20. If today
        // is in neither, asked 30 gives 10. An empty array gives null.
        Date today = new Date();
        Long current = null;
        for (Row r : periods) {
            // The asked id wins as soon as any row has it, even if a row for today came earlier.
            if (ViewObjectImpl.same(r.getAttribute("ReviewPeriodId"), reviewPeriodId)) {
                return reviewPeriodId;
            }
            Date start = (Date)r.getAttribute("StartDate");
            Date end = (Date)r.getAttribute("EndDate");
            // Both bounds count as inside. Rows missing either date are never current, and the
            // first row holding today is kept.
            if (current == null && start != null && end != null && !today.before(start) && !today.after(end)) {
                current = (Long)r.getAttribute("ReviewPeriodId");
            }
        }
        return current != null || periods.length == 0 ? current : (Long)periods[0].getAttribute("ReviewPeriodId");
    }

    private static HashMap<String, Object> rowList(String key, ViewObject vo) {
        // Executes first, so the list reflects the view's present binds and sort. Callers add more
        // entries to the returned map.
        vo.executeQuery();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(key, vo.getAllRowsInRange());
        return map;
    }

    // ---- privileges and the people

    public boolean checkDataPrivileges(String privilege, Long personId, Long assignmentId) {
        return granted(privilege);
    }

    public Boolean checkDataPrivilegesByEvaluation(String privilege, Long evaluationId) {
        return granted(privilege);
    }

    public String findWorkerNameFromId(Long personId) {
        Row r = row("PersonVO", "PersonId", personId);
        return r == null ? null : (String)r.getAttribute("DisplayName");
    }

    /** Whether the logged-in person is a line manager above the assignment (WorkerAssignmentVO ManagerId). */
    public boolean checkManagerHierarchy(Long personId, Long loggedInPersonId, Long assignmentId,
                                         String assignmentStatus) {
        // Walks up the line-manager chain, so the direct manager and every manager above count. It
        // stops when an assignment has no manager or the manager has no primary assignment.
        Row a = row("WorkerAssignmentVO", "AssignmentId", assignmentId);
        Set<Object> seen = new HashSet<Object>();
        // seen ends the walk when the chain loops back, e.g. 5 -> 7 -> 5 stops after checking 5
        // and 7.
        while (a != null && a.getAttribute("ManagerId") != null && seen.add(a.getAttribute("ManagerId"))) {
            if (ViewObjectImpl.same(a.getAttribute("ManagerId"), loggedInPersonId)) {
                return true;
            }
            // Each level goes through the manager's primary assignment (PrimaryFlag Y).
            a = row("WorkerAssignmentVO", "PersonId", a.getAttribute("ManagerId"), "PrimaryFlag", "Y");
        }
        return false;
    }

    /** Whether the logged-in person supervises the assignment other than as its line manager. */
    public boolean checkMatrixManager(Long personId, Long loggedInPersonId, Long assignmentId) {
        for (Row r : rows("AssignmentSupervisorVO", "AssignmentId", assignmentId, "ManagerId", loggedInPersonId)) {
            // Any supervisor row whose type is not LINE_MANAGER counts, including a null type.
            if (!"LINE_MANAGER".equals(r.getAttribute("ManagerType"))) {
                return true;
            }
        }
        return false;
    }

    public Row[] initWorkerAssignment(Long personId) {
        ViewObject vo = findViewObject("WorkerAssignmentVO");
        vo.setNamedWhereClauseParam("bindPersonId", personId);
        // Rebinds WorkerAssignmentVO to this person, and the rows stay loaded in it.
        vo.executeQuery();
        return vo.getAllRowsInRange();
    }

    public void setWorkerAssignmentId(Long assignmentId) {
        workerAssignmentId = assignmentId;
    }

    // ---- review periods and lookups

    public void initPerfSpotlightReviewPeriodVO(Long assignmentId, Long personId) {
        ViewObject vo = getPerfSpotlightReviewPeriodVO();
        vo.setNamedWhereClauseParam("bindAssignmentId", assignmentId);
        vo.setNamedWhereClauseParam("bindPersonId", personId);
        vo.executeQuery();
    }

    public Long getCurrentReviewPeriodForPerfSpotlight(Long reviewPeriodId) {
        // Reads the rows already fetched, so initPerfSpotlightReviewPeriodVO must run first.
        return currentReviewPeriod(getPerfSpotlightReviewPeriodVO().getAllRowsInRange(), reviewPeriodId);
    }

    public void initAnytimeDocumentReviewPeriodVO(Long assignmentId) {
        ViewObject vo = getAnytimeDocumentReviewPeriodVO();
        vo.setNamedWhereClauseParam("bindAssignmentId", assignmentId);
        vo.executeQuery();
    }

    public Long getCurrentReviewPeriodForAnytimeDoc(Long reviewPeriodId) {
        // Reads the rows already fetched, so initAnytimeDocumentReviewPeriodVO must run first.
        return currentReviewPeriod(getAnytimeDocumentReviewPeriodVO().getAllRowsInRange(), reviewPeriodId);
    }

    /** The review periods (rpRowList), the chosen one and the manager's assignments (asRowList). */
    public HashMap initReviewPeriodAndAssignment(Long reviewPeriodId, Long personId, Long assignmentId) {
        HashMap map = rowList("rpRowList", findViewObject("ReviewPeriodVO"));
        // rowList stores getAllRowsInRange, so the value is a Row[].
        map.put("pCurrentReviewPeriodId", currentReviewPeriod((Row[])map.get("rpRowList"), reviewPeriodId));
        map.put("asRowList", initWorkerAssignment(personId));
        return map;
    }

    /** The document status filters (DocStatusLookupVO: LookupCode, Meaning). */
    public HashMap initSortOptionsforPerformanceDocument() {
        ViewObject vo = findViewObject("DocStatusLookupVO");
        // The sort is set before rowList executes, so the fetched rows are in display order.
        vo.setSortBy("DisplaySequence");
        // The list is under "asRowList", the same key used for the sort options and the
        // assignments.
        return rowList("asRowList", vo);
    }

    /** The sort options of the manager view (SortByLookupVO: LookupCode, Meaning, DisplaySequence). */
    public HashMap initSortOptionsByName() {
        return rowList("asRowList", findViewObject("SortByLookupVO"));
    }

    // ---- the worker's documents

    public void initPerformanceDocuments(Long personId, Long assignmentId, Long reviewPeriodId, String templateType,
                                         String loggedInRole, Long loggedInPersonId, String hasManagePDPrivilege) {
        ViewObject vo = getPerformanceDocumentVO();
        vo.setNamedWhereClauseParam("bindWorkerId", personId);
        vo.setNamedWhereClauseParam("bindAssignmentId", assignmentId);
        vo.setNamedWhereClauseParam("bindReviewPeriodId", reviewPeriodId);
        vo.setNamedWhereClauseParam("bindTemplateType", templateType);
        // a manager without the manage privilege sees the documents he manages only
        vo.setNamedWhereClauseParam("bindManagerId", "MANAGER".equals(loggedInRole) &&
                                    !"MANAGE".equals(hasManagePDPrivilege) ? loggedInPersonId : null);
        vo.executeQuery();
    }

    /**
     * Shows the documents of the status filter (CURRENT, COMPLETED, CANCELLED, ALLWORKER: all but
     * the cancelled ones, ALL), in the given order.
     */
    public void sortDocuments(String filter, String sortBy) {
        ViewObjectImpl vo = getPerformanceDocumentVO();
        // ALL, null or any unknown filter gives null statuses, and so no status criteria.
        String[] statuses = "CURRENT".equals(filter) ? new String[] { "NOTSTR", "INPROG" } :
                            "COMPLETED".equals(filter) ? new String[] { "COMP" } :
                            "CANCELLED".equals(filter) ? new String[] { "CANCELLED" } :
                            "ALLWORKER".equals(filter) ? new String[] { "NOTSTR", "INPROG", "COMP" } : null;
        ViewCriteria vc = null;
        if (statuses != null) {
            // Criteria rows are ORed, so CURRENT matches NOTSTR or INPROG.
            vc = vo.createViewCriteria();
            for (String status : statuses) {
                ViewCriteriaRow r = vc.createViewCriteriaRow();
                r.setAttribute("StatusCode", status);
                vc.insertRow(r);
            }
        }
        // When statuses is null, a null criteria is applied in place of any earlier filter.
        vo.applyViewCriteria(vc);
        vo.setSortBy(sortBy);
        vo.executeQuery();
    }

    /** Whether an anytime document may be added: an anytime template of the period allows the role. */
    public Boolean addAnytimePDRendered(String loggedInRole, Long personId, Long reviewPeriodId) {
        for (Row t : rows("AnytimeTemplateVO", "ReviewPeriodId", reviewPeriodId)) {
            // A template of the period allows any role but WORKER. A worker also needs
            // WorkerCreateAllowedFlag Y. With no template the answer is false for every role.
            if (!"WORKER".equals(loggedInRole) || "Y".equals(t.getAttribute("WorkerCreateAllowedFlag"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the spotlight has anything to show: documents of the period in a visible region
     * (standard or anytime; an anytime one may also be created), or feedback requests.
     */
    public Boolean workerHasSpotlightData(Long personId, Long assignmentId, String loggedInRole,
                                          Long loggedInPersonId, Long reviewPeriodId, String hasManagePDPrivilege,
                                          Boolean createAnytimeAccess, Boolean standardPDRegionRendered,
                                          Boolean anytimePDRegionRendered, Boolean feedbackRequestRegionRendered) {
        for (Row d : rows("PerformanceDocumentVO", "WorkerId", personId, "ReviewPeriodId", reviewPeriodId)) {
            boolean anytime = "ORA_ANYTIME".equals(d.getAttribute("TemplateType"));
            // A null region flag counts as shown, and only Boolean.FALSE hides. Any TemplateType
            // other than ORA_ANYTIME counts as standard.
            if (anytime ? !Boolean.FALSE.equals(anytimePDRegionRendered) : !Boolean.FALSE.equals(standardPDRegionRendered)) {
                return true;
            }
        }
        // Create access counts only when it is TRUE and the anytime region is not hidden.
        if (Boolean.TRUE.equals(createAnytimeAccess) && !Boolean.FALSE.equals(anytimePDRegionRendered)) {
            return true;
        }
        return !Boolean.FALSE.equals(feedbackRequestRegionRendered) &&
            row("FeedbackRequestVO", "WorkerId", personId, "ReviewPeriodId", reviewPeriodId) != null;
    }

    /**
     * The feedback requests on the worker's documents of the period (FeedbackRequestVO), PENDING
     * (not completed), COMPLETED or all: "requests" and their "count".
     */
    public HashMap initFeedbackRequest(Long workerPersonId, Long reviewPeriodId, String filterBy) {
        List<Row> requests = new ArrayList<Row>();
        for (Row r : rows("FeedbackRequestVO", "WorkerId", workerPersonId, "ReviewPeriodId", reviewPeriodId)) {
            boolean done = "COMP".equals(r.getAttribute("StatusCode"));
            // PENDING keeps requests not COMP, and COMPLETED keeps COMP. Any other filter, null
            // included, keeps all.
            if ("PENDING".equals(filterBy) ? !done : !"COMPLETED".equals(filterBy) || done) {
                requests.add(r);
            }
        }
        HashMap map = new HashMap();
        map.put("requests", requests);
        map.put("count", requests.size());
        return map;
    }

    // ---- the manager view

    /** Keeps the rows that have, for each attribute searched, one of its values. */
    public void processFacetedSearch(Map facets) {
        ViewObjectImpl vo = getManagerViewVO();
        // Builds every combination of one value per attribute. {Status: {A, B}, Period: {1}} gives
        // {A,1} and {B,1}. The count of rows is the product of the set sizes.
        List<Map<String, Object>> combinations = new ArrayList<Map<String, Object>>();
        combinations.add(new HashMap<String, Object>());
        if (facets != null) {
            for (Object attr : facets.keySet()) {
                List<Map<String, Object>> next = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> c : combinations) {
                    // Each facet value must be a Set. An empty set leaves no combinations at all.
                    for (Object value : (Set)facets.get(attr)) {
                        Map<String, Object> m = new HashMap<String, Object>(c);
                        m.put((String)attr, value);
                        next.add(m);
                    }
                }
                combinations = next;
            }
        }
        // One criteria row per combination, and the rows are ORed. With null facets the single
        // empty combination gives one empty row. The query is not executed here.
        ViewCriteria vc = vo.createViewCriteria();
        for (Map<String, Object> c : combinations) {
            ViewCriteriaRow r = vc.createViewCriteriaRow();
            for (Map.Entry<String, Object> e : c.entrySet()) {
                r.setAttribute(e.getKey(), e.getValue());
            }
            vc.insertRow(r);
        }
        vo.applyViewCriteria(vc);
    }

    public void initManagerView(Long managerId, Long managerAssignmentId, Long reviewPeriodId, String sortBy) {
        ViewObjectImpl vo = getManagerViewVO();
        vo.setNamedWhereClauseParam("bindManagerId", managerId);
        vo.setNamedWhereClauseParam("bindManagerAssignmentId", managerAssignmentId);
        vo.setNamedWhereClauseParam("bindReviewPeriodId", reviewPeriodId);
        vo.setSortBy(sortBy);
        vo.executeQuery();
    }

    /** Marks every listed document (SPOTLIGHT: the worker's, else the manager's) selected or not; by id. */
    public HashMap selectAllRows(String calledFrom, Boolean selected) {
        // Any calledFrom other than SPOTLIGHT means the manager list. Only rows in the fetched
        // range are marked, and a repeated id keeps the last row.
        ViewObject vo = "SPOTLIGHT".equals(calledFrom) ? getPerformanceDocumentVO() : getManagerViewVO();
        HashMap map = new HashMap();
        for (Row r : vo.getAllRowsInRange()) {
            r.setAttribute("Selected", selected);
            map.put(r.getAttribute("EvaluationId"), r);
        }
        return map;
    }

    /** The listed documents of the comma-separated ids, by id; kept for the transfer. */
    public HashMap getAllSelectedRows(String calledFrom, Long reviewPeriodId, Long personId, Long personAssignmentId,
                                      String evaluationIdList) {
        HashMap map = new HashMap();
        // Cleared even when no id is found, so a later transfer only uses this call's rows.
        selectedRows.clear();
        // Null means no ids, and blank entries are skipped: " 12, ,15" gives 12 and 15. A
        // non-numeric entry throws NumberFormatException. Here the manager list is chosen by
        // MANAGER_VIEW, not SPOTLIGHT.
        for (String id : (evaluationIdList == null ? "" : evaluationIdList).split(",")) {
            Row r = id.trim().length() == 0 ? null :
                    row("MANAGER_VIEW".equals(calledFrom) ? "ManagerViewVO" : "PerformanceDocumentVO", "EvaluationId",
                        Long.valueOf(id.trim()));
            if (r != null) {
                map.put(r.getAttribute("EvaluationId"), r);
                selectedRows.add(r);
            }
        }
        return map;
    }

    // ---- document actions; each is committed

    public void reopenPerformanceDocument(Long evaluationId) {
        setDocument(evaluationId, "StatusCode", "INPROG");
        getDBTransaction().commit();
    }

    public void completePerformanceDocument(Long evaluationId) {
        setDocument(evaluationId, "StatusCode", "COMP");
        getDBTransaction().commit();
    }

    public void completePerformanceDocument(Long evaluationId, Long workerId, Long managerId) {
        completePerformanceDocument(evaluationId);
    }

    /** Cancels the document, keeping the status it had in PrevStatusCode. */
    public void cancelPerformanceDocument(Long evaluationId) {
        // The old status is read and saved before StatusCode is overwritten. Cancelling twice
        // saves CANCELLED as the previous status.
        setDocument(evaluationId, "PrevStatusCode", document(evaluationId, "StatusCode"));
        setDocument(evaluationId, "StatusCode", "CANCELLED");
        getDBTransaction().commit();
    }

    /** Gives a cancelled document back the status it had. */
    public void restorePerformanceDocument(Long evaluationId) {
        // A document with no PrevStatusCode gets a null status.
        setDocument(evaluationId, "StatusCode", document(evaluationId, "PrevStatusCode"));
        getDBTransaction().commit();
    }

    /** Puts the manager evaluation back in progress. */
    public void resetPerformanceDocumentForManager(Long evaluationId, Long workerId, Long managerId) {
        // Only the MGREVAL step changes. The other steps and the document status stay as they are.
        setStep(evaluationId, "MGREVAL", "INPROG");
        getDBTransaction().commit();
    }

    public void deletePerformanceDocument(Long evaluationId) {
        // Every listed row of the document is removed, and then one commit follows.
        for (String vo : DOCUMENT_VIEWS) {
            for (Row r : rows(vo, "EvaluationId", evaluationId)) {
                r.remove();
            }
        }
        getDBTransaction().commit();
    }

    /** The manager evaluation is read-only once the document is shared with the worker (SHRPDOC done). */
    public Boolean isManagerEvaluationReadOnly(Long evaluationId) {
        // Read-only exactly when a SHRPDOC step with status COMP exists.
        return row("EvalStepVO", "EvaluationId", evaluationId, "StepCode", "SHRPDOC", "StatusCode", "COMP") != null;
    }

    public Boolean isManagerEvaluationReadOnlyEvaluatePerf(Long evaluationId) {
        return isManagerEvaluationReadOnly(evaluationId);
    }

    /**
     * Sets the current worker and manager task codes of the listed document: the first step of
     * each role in progress or ready.
     */
    public void resetCurrentTasks(Long evaluationId) {
        for (String role : new String[] { "WORKER", "MANAGER" }) {
            Object code = null;
            for (Row s : rows("EvalStepVO", "EvaluationId", evaluationId, "RoleTypeCode", role)) {
                // Keeps the first step in row order. When no step is in progress or ready, the
                // code stays null and clears the task code in both lists. Nothing is committed
                // here.
                if (code == null && ("INPROG".equals(s.getAttribute("StatusCode")) ||
                                     "READY".equals(s.getAttribute("StatusCode")))) {
                    code = s.getAttribute("StepCode");
                }
            }
            String attribute = "WORKER".equals(role) ? "CurrentWorkerTaskCode" : "CurrentManagerTaskCode";
            for (String vo : new String[] { "PerformanceDocumentVO", "ManagerViewVO" }) {
                for (Row r : rows(vo, "EvaluationId", evaluationId)) {
                    r.setAttribute(attribute, code);
                }
            }
        }
    }

    public void resetCurrentTasksManagerView(Long evaluationId) {
        resetCurrentTasks(evaluationId);
    }

    /** Submits the task for approval: its step pending approval, an approval request in progress. */
    public Boolean submitForApproval(String taskCode, Long evaluationId) {
        // An unknown evaluation returns false with no change. Otherwise the step change and the
        // new approval row stay uncommitted.
        if (row("EvaluationVO", "EvaluationId", evaluationId) == null) {
            return false;
        }
        setStep(evaluationId, taskCode, "PENDING_APPROVAL");
        ViewObject vo = findViewObject("EvalApprovalVO");
        Row r = vo.createRow();
        r.setAttribute("EvaluationId", evaluationId);
        r.setAttribute("TaskCode", taskCode);
        r.setAttribute("StatusCode", "INPROG");
        vo.insertRow(r);
        return true;
    }

    // ---- transfer to another manager (PerformanceDocumentHeaderVO: PersonId, NewManagerId)

    public void initPerformanceDocumentHeaderVO(Long personId) {
        ViewObject vo = findViewObject("PerformanceDocumentHeaderVO");
        // Empties the view first, so the one new header row is the current row that newManager
        // reads.
        vo.executeEmptyRowSet();
        Row r = vo.createRow();
        r.setAttribute("PersonId", personId);
        vo.insertRow(r);
        vo.setCurrentRow(r);
    }

    private Object newManager() {
        Row header = findViewObject("PerformanceDocumentHeaderVO").getCurrentRow();
        // Null when no header row is current.
        return header == null ? null : header.getAttribute("NewManagerId");
    }

    public void transferPerformanceDocument(Long evaluationId) {
        Object manager = newManager();
        // With no new manager the document keeps its manager, but the header row is still removed
        // and the commit still runs.
        if (manager != null) {
            setDocument(evaluationId, "ManagerId", manager);
        }
        findViewObject("PerformanceDocumentHeaderVO").getCurrentRow().remove();
        getDBTransaction().commit();
    }

    /** Transfers the documents last selected (getAllSelectedRows). */
    public void transferPerformanceDocument() {
        Object manager = newManager();
        // Uses the rows of the last getAllSelectedRows call. The list is not cleared, so calling
        // again transfers the same documents.
        for (Row r : selectedRows) {
            if (manager != null) {
                setDocument((Long)r.getAttribute("EvaluationId"), "ManagerId", manager);
            }
        }
        findViewObject("PerformanceDocumentHeaderVO").getCurrentRow().remove();
        getDBTransaction().commit();
    }

    // ---- anytime documents

    /** A new anytime document of the worker, not yet created; its key. */
    public Key initAnyTimeDocument(Long personId, Long assignmentId, Long reviewPeriodId) {
        ViewObject vo = getPerformanceDocumentVO();
        // A row left by an earlier call stays in the view; reInitAnyTimeDocument removes it first.
        anytimeRow = vo.createRow();
        anytimeRow.setAttribute("EvaluationId", RowsUtil.nextId(this, "PerformanceDocumentVO", "EvaluationId"));
        // Worker and assignment go to transient attributes. createAnyTimeDocument copies them to
        // WorkerId and AssignmentId.
        anytimeRow.setAttribute("WorkerIdTrans", personId);
        anytimeRow.setAttribute("WorkerAssignmentIdTrans", assignmentId);
        anytimeRow.setAttribute("ReviewPeriodId", reviewPeriodId);
        anytimeRow.setAttribute("TemplateType", "ORA_ANYTIME");
        vo.insertRow(anytimeRow);
        return anytimeRow.getKey();
    }

    /** Replaces the anytime document being created by a new one. */
    public Key reInitAnyTimeDocument(Long personId, Long assignmentId, Long reviewPeriodId) {
        if (anytimeRow != null) {
            anytimeRow.remove();
        }
        return initAnyTimeDocument(personId, assignmentId, reviewPeriodId);
    }

    /** The line manager of the worker's assignment: mgrId and mgrAssignId. */
    public HashMap getDocumentManagerDetails(Long workerId, Long assignmentId, Long templateDefnId) {
        Row a = row("WorkerAssignmentVO", "AssignmentId", assignmentId);
        HashMap map = new HashMap();
        // When the assignment is not found, both entries are null.
        map.put("mgrId", a == null ? null : a.getAttribute("ManagerId"));
        map.put("mgrAssignId", a == null ? null : a.getAttribute("ManagerAssignmentId"));
        return map;
    }

    /** Creates the document of the row: in progress, for its worker and manager; what to notify. */
    public HashMap createAnyTimeDocument(Key rowKey) {
        Row r = getPerformanceDocumentVO().getRow(rowKey);
        if (r == null) {
            // The key should come from initAnyTimeDocument. A row no longer in the view fails with
            // this error key.
            throw new oracle.jbo.JboException("HRA:::HRA_ANYTIME_DOC_NOT_FOUND");
        }
        r.setAttribute("WorkerId", r.getAttribute("WorkerIdTrans"));
        r.setAttribute("AssignmentId", r.getAttribute("WorkerAssignmentIdTrans"));
        // AnytimeManagerId must be set on the row between init and create. Nothing is committed
        // here.
        r.setAttribute("ManagerId", r.getAttribute("AnytimeManagerId"));
        r.setAttribute("StatusCode", "INPROG");
        HashMap params = new HashMap();
        params.put("pEvaluationId", r.getAttribute("EvaluationId"));
        params.put("pWorkerId", r.getAttribute("WorkerId"));
        params.put("pManagerId", r.getAttribute("ManagerId"));
        // Cleared so reInitAnyTimeDocument will not remove the document just created.
        anytimeRow = null;
        return params;
    }

    /** Raises the notification of the new document to its worker and manager. */
    public void sendFeedbackRequestNotif(HashMap params) {
        // Null or empty params raise no event.
        if (params == null || params.isEmpty()) {
            return;
        }
        // One child element per key under the root, e.g. pEvaluationId 42 becomes
        // <pEvaluationId>42</pEvaluationId>. A null value becomes the text "null", and the element
        // order follows the HashMap.
        XMLDocument payload = new XMLDocument();
        payload.appendChild(payload.createElement("PerformanceFyiNotification"));
        for (Object key : params.keySet()) {
            org.w3c.dom.Element e = payload.createElement(String.valueOf(key));
            e.appendChild(payload.createTextNode(String.valueOf(params.get(key))));
            payload.getDocumentElement().appendChild(e);
        }
        new TalentNotifications().raiseEvent("PerformanceFyiNotification",
                                             "http://xmlns.oracle.com/apps/hcm/performance/documents/HcmPerformanceDocsFyiNotificationsComposite",
                                             payload);
    }
}
