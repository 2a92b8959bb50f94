package oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.adf.share.ADFContext;
import oracle.apps.hcm.performance.documents.protectedUiModel.view.WorkerAssignmentsVOImpl;
import oracle.apps.hcm.talent.common.publicModel.utils.RowsUtil;
import oracle.binding.AttributeBinding;
import oracle.jbo.Row;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;

/**
 * Model of the worker's evaluations work area: the worker's assignments (WorkerAssignmentsVO) with
 * their documents (PersonDocumentListVO: EvaluationId, PersonId, AssignmentId, TmplPeriodId,
 * DocumentName, WorkerId, WorkerName, ManagerId, StatusCode) and the documents' steps
 * (DocumentTasksVO: EvaluationId, TaskCode, StepStatus, SequenceNum, ParallelFlag, ViewableFlag).
 * The work area's filter is the header row (OverviewHeaderVO), the document to add the row of
 * AdhocDocumentCreateVO; the template periods come from the period lookups of the worker's and the
 * manager's work area (TmplPeriodId,
 * CustomaryName, NominalToDate, TemplateId, ReviewPeriodId). Inputs of the operations are the
 * page flow values the pages set (pEvaluationId, pTemplatePeriodIds, pTmplPeriodId, ...).
 */
public class WorkerOverviewUIAMImpl extends ApplicationModuleImpl {
    /** The template period lookups of the worker's and of the manager's work area. */
    private static final String[] PERIOD_LOOKUPS = { "WkrTemplatePeriodInfoLookupVO", "MgrOrgTemplatePeriodInfoLookupVO" };

    /** The lists of people: the worker's assignments and the manager's workers. */
    private static final String[] PEOPLE_LISTS = { "WorkerAssignmentsVO", "WorkerListVO" };

    public WorkerAssignmentsVOImpl getWorkerAssignmentsVO() {
        return (WorkerAssignmentsVOImpl)findViewObject("WorkerAssignmentsVO");
    }

    protected static Object pageFlow(String name) {
        return ADFContext.getCurrent().getPageFlowScope().get(name);
    }

    /** The value the page holds in its attribute binding of that name (in ADF, the header row's attribute). */
    protected static Object pageValue(String binding) {
        // A binding name missing from the page's bindings ends in a NullPointerException.
        return ((AttributeBinding)BindingContext.getCurrent().getCurrentBindingsEntry().get(binding)).getInputValue();
    }

    protected static Long pageFlowId(String name) {
        Object v = pageFlow(name);
        // null and "" both give null. "300" gives 300L, and a non-numeric string throws
        // NumberFormatException.
        return v == null || "".equals(v) ? null : Long.valueOf(v.toString());
    }

    protected List<Row> periods(String attribute, Object value) {
        List<Row> l = new ArrayList<Row>();
        for (String vo : PERIOD_LOOKUPS) {
            // Rows of the worker's lookup come before the manager's, so period() prefers the
            // worker's row when both hold the id.
            l.addAll(rows(vo, attribute, value));
        }
        return l;
    }

    protected Row period(Object tmplPeriodId) {
        List<Row> l = periods("TmplPeriodId", tmplPeriodId);
        // A null id gives null even when the lookups hold rows whose TmplPeriodId is null.
        return tmplPeriodId == null || l.isEmpty() ? null : l.get(0);
    }

    protected List<Row> rows(String viewObject, String attribute, Object value) {
        // A null attribute asks for the view object's rows with no filter, and value is then not
        // used.
        return attribute == null ? RowsUtil.rows(this, viewObject) : RowsUtil.rows(this, viewObject, attribute, value);
    }

    protected Row first(String viewObject, String attribute, Object value) {
        List<Row> l = rows(viewObject, attribute, value);
        return l.isEmpty() ? null : l.get(0);
    }

    protected Row document(Long evaluationId) {
        return evaluationId == null ? null : first("PersonDocumentListVO", "EvaluationId", evaluationId);
    }

    protected static HashMap values(Row row) {
        if (row == null) {
            return null;
        }
        HashMap m = new HashMap();
        // This is a new map of the row's attribute values. A null row gives null, not an empty
        // map.
        for (String a : row.getAttributeNames()) {
            m.put(a, row.getAttribute(a));
        }
        return m;
    }

    /** The view object's only row, created when it is still empty. */
    protected Row single(String viewObject) {
        ViewObject vo = findViewObject(viewObject);
        Row row = vo.first();
        // When the view object is empty a blank row is created and inserted, so callers always get
        // a row and later first() calls find it.
        if (row == null) {
            row = vo.createRow();
            vo.insertRow(row);
        }
        return row;
    }

    private void restore(String viewObject, HashMap record) {
        // A null record leaves the view object untouched. Every key must name an attribute of the
        // row.
        if (record != null) {
            Row row = single(viewObject);
            for (Object k : record.keySet()) {
                row.setAttribute((String)k, record.get(k));
            }
        }
    }

    public HashMap getOverviewHeaderRecord() {
        return values(findViewObject("OverviewHeaderVO").first());
    }

    public void createOverviewHeaderRecord(HashMap record) {
        restore("OverviewHeaderVO", record);
    }

    public HashMap getAdhocDocumentRecord() {
        return values(findViewObject("AdhocDocumentCreateVO").first());
    }

    public void createAdhocDocumentRecord(HashMap record) {
        restore("AdhocDocumentCreateVO", record);
    }

    /** The document's values (WorkerId, WorkerName, DocumentName, ...), empty if there is none. */
    public Map getPerfDocDeepLinkInfo(Long evaluationId) {
        HashMap m = values(document(evaluationId));
        return m == null ? new HashMap() : m;
    }

    /** StepStatus of the document's step of that code; null if the document has no such step. */
    public HashMap getUpdatedEvalStepInfo(Long evaluationId, String taskCode) {
        for (Row r : rows("DocumentTasksVO", "EvaluationId", evaluationId)) {
            // A null taskCode always gives null. The first matching step gives the status.
            if (taskCode != null && taskCode.equals(r.getAttribute("TaskCode"))) {
                HashMap m = new HashMap();
                m.put("StepStatus", r.getAttribute("StepStatus"));
                return m;
            }
        }
        return null;
    }

    /**
     * The filters of the work areas: the header's attribute, then the page bindings that hold it
     * (the worker's page, then the manager's), the first one set giving the value.
     */
    private static final String[][] FILTERS = {
        { "TemplatePeriodIds", "SelectedTemplatePeriodIds" }, { "DocumentStatus", "DocumentStatus1" },
        { "IncludeTerminateWorker", "IncludeTerminateWorker1", "IncludeTerminateWorker" },
        { "WorkerIds", "WorkerIdList" }, { "WorkerName", "WorkerName21" } };

    /**
     * Applies the filters chosen on the page (template periods, document status, terminated workers
     * included, workers) to the lists: true if they differ from those applied before.
     */
    public Boolean applyWorkerOverviewFilters() {
        Row header = single("OverviewHeaderVO");
        boolean changed = false;
        for (String[] filter : FILTERS) {
            // filter[2] is read only for the filter that has one, IncludeTerminateWorker, and only
            // when filter[1] is null.
            Object chosen = pageValue(filter[1]) == null && filter.length > 2 ? pageValue(filter[2]) : pageValue(filter[1]);
            // null and "" count as equal on both sides: header null and page "" is no change, so a
            // field cleared but never set does not trigger a re-query.
            if (!ViewObjectImpl.same(chosen == null ? "" : chosen, header.getAttribute(filter[0]) == null ? "" :
                                     header.getAttribute(filter[0]))) {
                // The chosen value is stored as given, so "" may replace null here.
                header.setAttribute(filter[0], chosen);
                changed = true;
            }
        }
        // When no filter changed, neither list is re-queried.
        if (!changed) {
            return false;
        }
        // String.valueOf turns a null flag into "null", which counts as not included.
        String include = String.valueOf(header.getAttribute("IncludeTerminateWorker"));
        for (String vo : PEOPLE_LISTS) {
            ViewObjectImpl list = (ViewObjectImpl)findViewObject(vo);
            list.setNamedWhereClauseParam("bindDocumentStatus", header.getAttribute("DocumentStatus"));
            // Only Y or true binds null. Any other value, unset included, binds N.
            list.setNamedWhereClauseParam("bindTerminatedFlag", "Y".equals(include) || "true".equals(include) ? null : "N");
            // The criteria are rebuilt from WorkerIds on every change, with one row per id. An
            // empty WorkerIds applies criteria with no rows.
            ViewCriteria workers = list.createViewCriteria();
            Object ids = header.getAttribute("WorkerIds");
            // Spaces around commas are kept: "1, 2" gives ids "1" and " 2".
            for (String id : ids == null || "".equals(ids) ? new String[0] : ids.toString().split(",")) {
                ViewCriteriaRow worker = workers.createViewCriteriaRow();
                worker.setAttribute("PersonId", id);
                workers.insertRow(worker);
            }
            list.applyViewCriteria(workers);
            list.executeQuery();
        }
        return true;
    }

    /** TemplatePeriodId, CustomaryName and NominalToDate of the template periods in pTemplatePeriodIds. */
    public ArrayList<HashMap> getTmplPeriodInfo() {
        ArrayList<HashMap> info = new ArrayList<HashMap>();
        Object ids = pageFlow("pTemplatePeriodIds");
        // Ids are compared as strings with String.valueOf(TmplPeriodId), so "10, 20" does not
        // match 20. A period found in both lookups is listed twice.
        List<String> chosen = Arrays.asList(ids == null ? new String[0] : ids.toString().split(","));
        for (Row r : periods(null, null)) {
            if (chosen.contains(String.valueOf(r.getAttribute("TmplPeriodId")))) {
                HashMap m = new HashMap();
                m.put("TemplatePeriodId", r.getAttribute("TmplPeriodId"));
                m.put("CustomaryName", r.getAttribute("CustomaryName"));
                m.put("NominalToDate", r.getAttribute("NominalToDate"));
                info.add(m);
            }
        }
        return info;
    }

    public void initTemplatePeriodFilterList() {
        for (String vo : PERIOD_LOOKUPS) {
            findViewObject(vo).executeQuery();
        }
    }

    /** The number of documents of the current worker (else assignment) before its filter, null while unfiltered. */
    public Long getFilteredRowOrigCount() {
        Row current = findViewObject("WorkerListVO").getCurrentRow();
        // The current worker takes precedence over the current assignment. FilteredRowOrigCount
        // must be a Long or null.
        current = current != null ? current : findViewObject("WorkerAssignmentsVO").getCurrentRow();
        return current == null ? null : (Long)current.getAttribute("FilteredRowOrigCount");
    }

    private void setCurrentRow(String viewObject, String attribute, Object value) {
        ViewObject vo = findViewObject(viewObject);
        for (Row r : vo.getAllRowsInRange()) {
            // Only rows in the current range are checked, and the last match becomes current. A
            // null value or no match leaves the current row unchanged.
            if (value != null && ViewObjectImpl.same(r.getAttribute(attribute), value)) {
                vo.setCurrentRow(r);
            }
        }
    }

    /** The row of the person in pPersonId becomes the current worker. */
    public void setCurrentWkrListRowWithKey() {
        setCurrentRow("WorkerListVO", "PersonId", pageFlow("pPersonId"));
    }

    /** The row of the assignment in pAssignmentId becomes the current assignment. */
    public void setCurrentAssignRowWithKey() {
        setCurrentRow("WorkerAssignmentsVO", "AssignmentId", pageFlow("pAssignmentId"));
    }

    /** The document in pEvaluationId becomes the current document. */
    public void setCurrentRowWithKey() {
        // pEvaluationId is parsed to Long, so a String value still matches the Long attribute.
        // pPersonId and pAssignmentId are compared as stored.
        setCurrentRow("PersonDocumentListVO", "EvaluationId", pageFlowId("pEvaluationId"));
    }

    public void resetAdhocDocumentCreateVOFields() {
        Row row = single("AdhocDocumentCreateVO");
        for (String a : row.getAttributeNames()) {
            // single() creates the row when missing. Every attribute is set to null, whatever its
            // role.
            row.setAttribute(a, null);
        }
    }

    /** The review period of the ad hoc document is the one chosen in pReviewPeriodId. */
    public void setAdhocDocumentCreateVOReviewPeriod() {
        single("AdhocDocumentCreateVO").setAttribute("ReviewPeriodId", pageFlow("pReviewPeriodId"));
    }

    /** Whether no ad hoc template (AdhocTemplateLOVVO) is offered for the chosen review period. */
    public Boolean isAdhocTemplateEmpty() {
        return rows("AdhocTemplateLOVVO", "ReviewPeriodId", single("AdhocDocumentCreateVO").getAttribute("ReviewPeriodId")).isEmpty();
    }

    public Boolean isEmptyTemplateNameLov() {
        return isAdhocTemplateEmpty();
    }

    /** The managers of the worker's assignment (WorkersAssignmentManagerVO by pAssignmentId). */
    public void initWorkersAssignmentManagerVO() {
        ViewObject vo = findViewObject("WorkersAssignmentManagerVO");
        vo.setNamedWhereClauseParam("bindAssignmentId", pageFlow("pAssignmentId"));
        vo.executeQuery();
    }

    /** The step after the current one, where it is an approval step submitted automatically. */
    public String isAutoSubmitApprovalTasksConfigured(Long evaluationId) {
        Row next = null;
        for (Row r : steps(evaluationId)) {
            // Steps run in SequenceNum order, so the first step not COMP is taken and later ones
            // are ignored.
            if (next == null && !"COMP".equals(r.getAttribute("StepStatus"))) {
                next = r;
            }
        }
        // This gives null when every step is COMP or the next step's AutoSubmitFlag is not exactly
        // Y.
        return next != null && "Y".equals(next.getAttribute("AutoSubmitFlag")) ? (String)next.getAttribute("TaskCode") : null;
    }

    /** The automatic submit of the payload's approval step: the step is started. */
    public void raiseAutoSubmitApprovalTaskEvent(Map payLoad) {
        for (Row r : steps((Long)payLoad.get("evaluationId"))) {
            // The payload's keys are evaluationId (a Long) and stepCode. Every step with that code
            // is set, and a step with a null TaskCode throws NullPointerException.
            if (r.getAttribute("TaskCode").equals(payLoad.get("stepCode"))) {
                r.setAttribute("StepStatus", "INPROG");
            }
        }
    }

    protected List<Row> steps(Long evaluationId) {
        List<Row> steps = rows("DocumentTasksVO", "EvaluationId", evaluationId);
        java.util.Collections.sort(steps, new java.util.Comparator<Row>() {
            public int compare(Row a, Row b) {
                // SequenceNum must not be null on any step. Collections.sort is stable, so equal
                // numbers keep their row order.
                return Long.compare(((Number)a.getAttribute("SequenceNum")).longValue(),
                                    ((Number)b.getAttribute("SequenceNum")).longValue());
            }
        });
        return steps;
    }

    private Row currentStep() {
        // pRowEvaluationId takes precedence over pEvaluationId.
        for (Row r : steps(pageFlowId("pRowEvaluationId") != null ? pageFlowId("pRowEvaluationId") : pageFlowId("pEvaluationId"))) {
            if (!"COMP".equals(r.getAttribute("StepStatus"))) {
                return r;
            }
        }
        return null;
    }

    public String getPerfDocCurrentTaskCode() {
        Row r = currentStep();
        return r == null ? null : (String)r.getAttribute("TaskCode");
    }

    public String getPerfDocCurrentTaskStatus() {
        Row r = currentStep();
        return r == null ? null : (String)r.getAttribute("StepStatus");
    }

    /** The first step of the document that does not run in parallel with another. */
    public String getPerfDocFirstNonParallelStepCode() {
        for (Row r : steps(pageFlowId("pEvaluationId"))) {
            // Any ParallelFlag other than exactly Y, null included, counts as non-parallel.
            if (!"Y".equals(r.getAttribute("ParallelFlag"))) {
                return (String)r.getAttribute("TaskCode");
            }
        }
        return null;
    }

    public String getPerfDocFirstNonParallelStepCodeFirst() {
        return getPerfDocFirstNonParallelStepCode();
    }

    /** The last viewable step of a completed document. */
    public String getLastViewableTaskForCompDoc() {
        String code = null;
        for (Row r : steps(pageFlowId("pEvaluationId"))) {
            // The last viewable step in sequence order is kept. No viewable step gives null.
            code = "Y".equals(r.getAttribute("ViewableFlag")) ? (String)r.getAttribute("TaskCode") : code;
        }
        return code;
    }

    /** Y when the worker and manager evaluations of the document run at the same time. */
    public String getWkrAndMgrEvalsConcurrentConfig() {
        Row d = document(pageFlowId("pEvaluationId"));
        return d == null ? null : (String)d.getAttribute("ConcurrentEvalsFlag");
    }

    /** goalPlanAssigned, goalSectionExists, goalsUsed of the template period in pTmplPeriodId for pWorkerId. */
    public HashMap getDetailsForGoalPlan() {
        Row period = period(pageFlow("pTmplPeriodId"));
        HashMap m = new HashMap();
        // An unknown period gives an empty map, so callers find none of the three keys rather than
        // false values.
        if (period != null) {
            m.put("goalSectionExists", "Y".equals(period.getAttribute("GoalSectionFlag")));
            m.put("goalsUsed", "Y".equals(period.getAttribute("GoalsUsedFlag")));
            boolean assigned = false;
            for (Row plan : rows("GoalPlanAssignmentVO", "PersonId", pageFlow("pWorkerId"))) {
                // One goal plan of the worker with the period's ReviewPeriodId is enough. null
                // equals null here.
                assigned |= ViewObjectImpl.same(plan.getAttribute("ReviewPeriodId"), period.getAttribute("ReviewPeriodId"));
            }
            m.put("goalPlanAssigned", assigned);
        }
        return m;
    }

    /** The id of the worker's document for the next period (pNextTemplatePeriodId), or null when there is none. */
    public Long checkExistingNextPeriodDocument() {
        for (Row r : rows("PersonDocumentListVO", "PersonId", pageFlow("pWorkerId"))) {
            // The first document of the worker for that period is returned.
            if (ViewObjectImpl.same(r.getAttribute("TmplPeriodId"), pageFlow("pNextTemplatePeriodId"))) {
                return (Long)r.getAttribute("EvaluationId");
            }
        }
        return null;
    }

    /** The period that follows the one in pTmplPeriodId in the lookup (by NominalToDate). */
    protected HashMap nextPeriod() {
        Row current = period(pageFlow("pTmplPeriodId"));
        Row next = null;
        // Only periods of the same template are candidates. Every candidate must have a
        // NominalToDate, or a NullPointerException follows.
        for (Row r : current == null ? new ArrayList<Row>() : periods("TemplateId", current.getAttribute("TemplateId"))) {
            java.util.Date to = (java.util.Date)r.getAttribute("NominalToDate");
            // The next period has the earliest end date strictly after the current one's. A period
            // ending on the same day is never next.
            if (to.after((java.util.Date)current.getAttribute("NominalToDate")) &&
                (next == null || to.before((java.util.Date)next.getAttribute("NominalToDate")))) {
                next = r;
            }
        }
        if (next == null) {
            return null;
        }
        HashMap m = new HashMap();
        // Keys are upper case, unlike the attribute names they come from. SHORT_NAME is read from
        // CustomaryShortName.
        m.put("TEMPLATE_PERIOD_ID", next.getAttribute("TmplPeriodId"));
        m.put("TEMPLATE_DEFN_ID", next.getAttribute("TemplateId"));
        m.put("CUSTOMARY_NAME", next.getAttribute("CustomaryName"));
        m.put("SHORT_NAME", next.getAttribute("CustomaryShortName"));
        m.put("TEMPLATE_FROM_DATE", next.getAttribute("NominalFromDate"));
        m.put("TEMPLATE_TO_DATE", next.getAttribute("NominalToDate"));
        m.put("REVIEW_PERIOD_NAME", next.getAttribute("ReviewPeriodName"));
        m.put("ELIG_FLAG", next.getAttribute("EligFlag"));
        return m;
    }

    public HashMap findNextWorkerTemplatePeriodDetail() {
        return nextPeriod();
    }
}
