package oracle.apps.hcm.performance.documents.docUiModel.applicationModule;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.apps.hcm.performance.documents.docUiModel.view.HrDocumentChangeDueDateVOImpl;
import oracle.apps.hcm.talent.common.publicModel.TalentNotifications;
import oracle.apps.hcm.talent.common.publicModel.utils.RowsUtil;
import oracle.jbo.Row;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

/**
 * Model of the HR administration pages of performance documents. Its view objects:
 * HrDocumentAdministrationVO (the documents: EvaluationId, WorkerId, WorkerName, ManagerId,
 * ManagerName, ManagerAssignmentId, TmplPeriodId, TemplateDefnId, CustomaryName, Name,
 * StatusCode, PrevStatusCode, ...), HrDocumentCreateSearchVO (the workers a document can be
 * created for: PersonId, AssignmentId, WorkerName, ManagerId, ManagerAssignmentId, ...),
 * HrAdminPcpnFeedbackVO (participant feedback: EvalParticipantId, EvaluationId, DueDate, ...),
 * HrManageDocumentEligibilityVO, HrMassProcessRequestHistoryVO (mass process requests), the
 * eligibility view objects of a worker and the lookups (ReviewPeriodVO, TemplatePeriodVO,
 * TmplPeriodStepVO, RoleTypeVO, MultipleAssignmentsVO). The rows a list page selects carry
 * isSelected = true.
 */
public class HRDocumentAdminUIAMImpl extends ApplicationModuleImpl {
    /**
     * Event and namespace used for the due-date change notifications.
     */
    private static final String NOTIFICATION_EVENT = "PerformanceFyiNotification";
    private static final String NOTIFICATION_NAMESPACE =
        "http://xmlns.oracle.com/apps/hcm/performance/documents/HcmPerformanceDocsFyiNotificationsComposite";

    private List<Row> rows(String viewObject, Object... attributeValues) {
        return AdminAndMonitoringUIAMImpl.rows(this, viewObject, attributeValues);
    }

    private Row row(String viewObject, Object... attributeValues) {
        List<Row> rows = rows(viewObject, attributeValues);
        // Gives the first matching row, or null when none matches.
        return rows.isEmpty() ? null : rows.get(0);
    }

    private ViewObjectImpl vo(String name) {
        return (ViewObjectImpl)findViewObject(name);
    }

    /** Keeps the rows whose attribute value is one of the facet's values, for each facet of the map. */
    private void applyFacets(String viewObject, Map vcMap) {
        ViewObjectImpl vo = vo(viewObject);
        // Clears earlier criteria so facets from a previous search do not accumulate. Nothing is
        // executed here; the matching init method re-queries.
        vo.applyViewCriteria(null);
        if (vcMap != null) {
            for (Object e : vcMap.entrySet()) {
                Map.Entry facet = (Map.Entry)e;
                // Values within one facet are separate criteria rows, and appending each facet's
                // criteria combines the facets. For example, {StatusCode: [A, B], WorkerId: [7]}
                // keeps status A or B of worker 7.
                ViewCriteria vc = vo.createViewCriteria();
                // Each facet value must be a Collection.
                for (Object value : (Collection)facet.getValue()) {
                    ViewCriteriaRow vcRow = vc.createViewCriteriaRow();
                    vcRow.setAttribute((String)facet.getKey(), value);
                    vc.insertRow(vcRow);
                }
                vo.applyViewCriteria(vc, true);
            }
        }
    }

    /** Re-queries the view object in the order of the sort clause. */
    private void execute(String viewObject, String sortBy) {
        ViewObjectImpl vo = vo(viewObject);
        // A null sort clause clears the previous order.
        vo.setSortBy(sortBy);
        vo.executeQuery();
    }

    public ViewObjectImpl getHrDocumentAdministrationVO() {
        return vo("HrDocumentAdministrationVO");
    }

    public ViewObjectImpl getHrDocumentCreateSearchVO() {
        return vo("HrDocumentCreateSearchVO");
    }

    public ViewObjectImpl getHrAdminPcpnFeedbackVO() {
        return vo("HrAdminPcpnFeedbackVO");
    }

    /** The documents of the facets' values (the template period facet TemplatePeriodId is their TmplPeriodId). */
    public void processFacetedSearch(Map vcMap) {
        // Works on a copy so the rename does not change the caller's map.
        Map facets = vcMap == null ? null : new HashMap(vcMap);
        if (facets != null && facets.containsKey("TemplatePeriodId")) {
            // For example, {TemplatePeriodId: [5]} becomes {TmplPeriodId: [5]}.
            facets.put("TmplPeriodId", facets.remove("TemplatePeriodId"));
        }
        applyFacets("HrDocumentAdministrationVO", facets);
    }

    public void initHRDocuments(String sortBy) {
        execute("HrDocumentAdministrationVO", sortBy);
    }

    public void processDocumentCreateFacetedSearch(Map vcMap) {
        applyFacets("HrDocumentCreateSearchVO", vcMap);
    }

    public void initHRDocumentsCreateSearch(String sortBy) {
        execute("HrDocumentCreateSearchVO", sortBy);
    }

    public void processFacetedSearchPcpnFeedback(Map vcMap) {
        applyFacets("HrAdminPcpnFeedbackVO", vcMap);
    }

    public void initHrAdminPcpnFeedback(String sortBy) {
        execute("HrAdminPcpnFeedbackVO", sortBy);
    }

    public void processFacetedSearchManageEligibility(Map vcMap) {
        applyFacets("HrManageDocumentEligibilityVO", vcMap);
    }

    public void initHrManageDocumentEligibility(String sortBy) {
        execute("HrManageDocumentEligibilityVO", sortBy);
    }

    public void processHrMassProcessFacetedSearch(Map vcMap) {
        applyFacets("HrMassProcessRequestHistoryVO", vcMap);
    }

    public void initHrMassRequestHistory(String pSortBy) {
        execute("HrMassProcessRequestHistoryVO", pSortBy);
    }

    /** {view object, key attribute} of a list page: hradmin, hrcreate or hrpcpn. */
    private static String[] list(String type) {
        // Any other type, including null, gives the administration list.
        return "hrcreate".equals(type) ? new String[] { "HrDocumentCreateSearchVO", "PersonId" } :
               "hrpcpn".equals(type) ? new String[] { "HrAdminPcpnFeedbackVO", "EvalParticipantId" } :
               new String[] { "HrDocumentAdministrationVO", "EvaluationId" };
    }

    /** Selects (or clears) every row of the list; gives the rows by their key. */
    public Map selectAllRows(Boolean selected, String type) {
        String[] list = list(type);
        Map<Object, Row> rows = new LinkedHashMap<Object, Row>();
        for (Row r : vo(list[0]).getAllRowsInRange()) {
            // A null value of selected clears the mark, because getAllSelectedRows counts only
            // TRUE.
            r.setAttribute("isSelected", selected);
            // Rows sharing a key keep only the last one in the map, although all of them are
            // marked. On the create list this happens for a person with two assignments.
            rows.put(r.getAttribute(list[1]), r);
        }
        return rows;
    }

    /** The selected rows of the list by their key. */
    public Map getAllSelectedRows(String type) {
        String[] list = list(type);
        Map<Object, Row> rows = new LinkedHashMap<Object, Row>();
        for (Row r : vo(list[0]).getAllRowsInRange()) {
            if (Boolean.TRUE.equals(r.getAttribute("isSelected"))) {
                rows.put(r.getAttribute(list[1]), r);
            }
        }
        return rows;
    }

    /** WORKERTASKEXISTS and MANAGERTASKEXISTS: Y where the document has an in-progress task of that role. */
    public HashMap getEvaluationStatus(Long evaluationId) {
        HashMap status = new HashMap();
        status.put("WORKERTASKEXISTS", "N");
        status.put("MANAGERTASKEXISTS", "N");
        for (Row step : rows("EvalStepVO", "EvaluationId", evaluationId, "StatusCode", "INPROG")) {
            // The key is built from the role code, so WORKER gives WORKERTASKEXISTS; other role
            // codes add keys of their own.
            status.put(step.getAttribute("RoleTypeCode") + "TASKEXISTS", "Y");
        }
        return status;
    }

    /** Whether the user holds the data privilege (granted to the user for the documents). */
    public Boolean checkDataPrivilegesByEvaluation(String privilege, Long evaluationId) {
        // Checks the permission named "target=" followed by the privilege; the result does not
        // depend on evaluationId.
        return Boolean.TRUE.equals(ADFContext.getCurrent().getSecurityContext().getUserGrantedPermission().get("target=" +
                                                                                                               privilege));
    }

    /**
     * Applies the action (cancel, reopen, restore or delete) to each document: cancel keeps the
     * status it had in PrevStatusCode, restore brings it back, reopen sets it in progress.
     */
    public void processMultiSelectActions(String action, List<Long> evaluationIds, String reason) {
        for (Long evaluationId : evaluationIds) {
            Row doc = row("HrDocumentAdministrationVO", "EvaluationId", evaluationId);
            // Ids with no document row are skipped.
            if (doc == null) {
                continue;
            }
            if ("delete".equals(action)) {
                // A deleted document gets no action reason.
                doc.remove();
                continue;
            }
            if ("cancel".equals(action)) {
                // The current status is saved before it is overwritten; a second cancel would save
                // CANCELLED.
                doc.setAttribute("PrevStatusCode", doc.getAttribute("StatusCode"));
                doc.setAttribute("StatusCode", "CANCELLED");
            } else if ("restore".equals(action)) {
                // Restore takes whatever PrevStatusCode holds, which may be null if the document
                // was never cancelled.
                doc.setAttribute("StatusCode", doc.getAttribute("PrevStatusCode"));
            } else if ("reopen".equals(action)) {
                doc.setAttribute("StatusCode", "INPROG");
            }
            // An unknown action still sets the reason.
            doc.setAttribute("ActionReason", reason);
        }
    }

    /** Completes each document and its tasks that are not complete. */
    public void processMultiSelectActionsCompletePerformanceDocument(String action, List<Long> evaluationIds,
                                                                     String reason) {
        for (Long evaluationId : evaluationIds) {
            Row doc = row("HrDocumentAdministrationVO", "EvaluationId", evaluationId);
            if (doc != null) {
                // PrevStatusCode keeps the status the document had before completion.
                doc.setAttribute("PrevStatusCode", doc.getAttribute("StatusCode"));
                doc.setAttribute("StatusCode", "COMP");
                doc.setAttribute("ActionReason", reason);
                for (Row step : rows("EvalStepVO", "EvaluationId", evaluationId)) {
                    step.setAttribute("StatusCode", "COMP");
                }
            }
        }
    }

    /** Moves the documents to the manager of the assignment (MultipleAssignmentsVO). */
    public void transferPerformanceDocuments(List<Long> evaluationIds, Long managerAssignmentId,
                                             HashMap actionAttributes) {
        // The assignment is looked up once. If there is none, no document is changed.
        Row assignment = row("MultipleAssignmentsVO", "AssignmentId", managerAssignmentId);
        for (Long evaluationId : evaluationIds) {
            Row doc = row("HrDocumentAdministrationVO", "EvaluationId", evaluationId);
            if (doc != null && assignment != null) {
                doc.setAttribute("ManagerAssignmentId", managerAssignmentId);
                // The new manager is the person of the assignment.
                doc.setAttribute("ManagerId", assignment.getAttribute("PersonId"));
                doc.setAttribute("ManagerName", assignment.getAttribute("DisplayName"));
                doc.setAttribute("ActionReason", actionAttributes.get("pActionReason"));
            }
        }
    }

    public String getReviewPeriodName(Long reviewPeriodId) {
        Row period = row("ReviewPeriodVO", "ReviewPeriodId", reviewPeriodId);
        return period == null ? null : (String)period.getAttribute("ReviewPeriodName");
    }

    /** The review period whose dates hold the date (today where null). */
    public Long getCurrentReviewPeriod(java.util.Date date) {
        java.util.Date day = date == null ? new java.util.Date() : date;
        // The first period in query order that holds the day wins; a null end date counts as open.
        for (Row period : rows("ReviewPeriodVO")) {
            java.util.Date start = (java.util.Date)period.getAttribute("StartDate");
            java.util.Date end = (java.util.Date)period.getAttribute("EndDate");
            if (start != null && !start.after(day) && (end == null || !end.before(day))) {
                return (Long)period.getAttribute("ReviewPeriodId");
            }
        }
        return null;
    }

    /** StartDate and EndDate of the template period. */
    public HashMap getDocumentDates(Long tmplPeriodId) {
        Row period = row("TemplatePeriodVO", "TmplPeriodId", tmplPeriodId);
        // Gives null, not an empty map, for an unknown template period.
        if (period == null) {
            return null;
        }
        HashMap dates = new HashMap();
        dates.put("StartDate", period.getAttribute("StartDate"));
        dates.put("EndDate", period.getAttribute("EndDate"));
        return dates;
    }

    /** The due date of the template period's task. */
    public java.util.Date getTmplPeriodDueDate(Long tmplPeriodId, String stepCode) {
        // When several roles share the step code, the first row's due date is used.
        Row step = row("TmplPeriodStepVO", "TmplPeriodId", tmplPeriodId, "StepCode", stepCode);
        return step == null ? null : (java.util.Date)step.getAttribute("DueDate");
    }

    public String getRoleTypeName(String roleTypeCode) {
        Row role = row("RoleTypeVO", "RoleTypeCode", roleTypeCode);
        return role == null ? null : (String)role.getAttribute("Meaning");
    }

    /** The document manager choices of the create page: those of the worker's assignment. */
    public void initHrDocumentCreate(Long workerId, Long workerAssignmentId) {
        ViewObjectImpl vo = vo("HrDocumentCreateVO");
        vo.setNamedWhereClauseParam("bindPersonId", workerId);
        vo.setNamedWhereClauseParam("bindAssignmentId", workerAssignmentId);
        vo.executeQuery();
    }

    /**
     * Creates a document of the template period for each selected worker. Gives the new
     * evaluation id with the worker's name, or for a worker that could not get one the code 0
     * (no manager) or 1 (already has a document of the period); each failed worker has a key of
     * its own (an identity map), so workers failing for one reason are all kept.
     */
    public Map<Long, String> hrCreatePerformanceDocuments(List<Row> employees, Long tmplPeriodId, Long tmplDefnId,
                                                          String description, java.sql.Date startDate,
                                                          java.sql.Date endDate, Long managerId,
                                                          Long managerAssignmentId, HashMap actionAttributes) {
        // Keys are compared by identity. Each new Long(0) and new Long(1) is a distinct key, so
        // failures are not merged, but get(0L) finds none of them; callers must iterate over the
        // entries.
        Map<Long, String> output = new IdentityHashMap<Long, String>();
        ViewObjectImpl docs = vo("HrDocumentAdministrationVO");
        // New ids continue after the largest existing EvaluationId, starting from at least 100.
        // For example, if the existing ids reach 250 the first new id is 251; with no documents it
        // is 101.
        long nextId = 100;
        for (Row doc : rows("HrDocumentAdministrationVO")) {
            // Every document must have a non-null numeric EvaluationId.
            nextId = Math.max(nextId, ((Number)doc.getAttribute("EvaluationId")).longValue());
        }
        for (Row employee : employees) {
            String name = (String)employee.getAttribute("WorkerName");
            Long personId = (Long)employee.getAttribute("PersonId");
            // A manager given to the call replaces each worker's own manager.
            Long docManagerId = managerId != null ? managerId : (Long)employee.getAttribute("ManagerId");
            if (docManagerId == null) {
                output.put(new Long(0), name);
            } else if (row("HrDocumentAdministrationVO", "WorkerId", personId, "TmplPeriodId", tmplPeriodId) != null) {
                output.put(new Long(1), name);
            } else {
                Row doc = docs.createRow();
                doc.setAttribute("EvaluationId", ++nextId);
                doc.setAttribute("WorkerId", personId);
                doc.setAttribute("WorkerName", name);
                doc.setAttribute("AssignmentId", employee.getAttribute("AssignmentId"));
                doc.setAttribute("ManagerId", docManagerId);
                // The manager assignment follows whichever manager was chosen.
                doc.setAttribute("ManagerAssignmentId",
                                 managerId != null ? managerAssignmentId : employee.getAttribute("ManagerAssignmentId"));
                doc.setAttribute("TmplPeriodId", tmplPeriodId);
                doc.setAttribute("TemplateDefnId", tmplDefnId);
                doc.setAttribute("CustomaryName", employee.getAttribute("CustomaryName"));
                doc.setAttribute("Name", description);
                doc.setAttribute("StartDate", startDate);
                doc.setAttribute("EndDate", endDate);
                doc.setAttribute("StatusCode", "NOTSTR");
                doc.setAttribute("ActionReason", actionAttributes.get("pActionReason"));
                docs.insertRow(doc);
                output.put(nextId, name);
            }
        }
        return output;
    }

    public HrDocumentChangeDueDateVOImpl getHrDocumentChangeDueDateVO() {
        return (HrDocumentChangeDueDateVOImpl)findViewObject("HrDocumentChangeDueDateVO");
    }

    /** The tasks of the template period (only that task where taskCode is given) with new due dates to fill. */
    public void initChangeTaskDueDateVO(Long tmplPeriodId, String taskCode) {
        HrDocumentChangeDueDateVOImpl vo = getHrDocumentChangeDueDateVO();
        vo.setNamedWhereClauseParam("bindTmplPeriodId", tmplPeriodId);
        vo.setNamedWhereClauseParam("bindTaskCode", taskCode);
        vo.executeQuery();
    }

    /**
     * Sets the new due dates of the notification attribute maps on the tasks of the documents;
     * gives the maps of the tasks whose due date changed, by document.
     */
    public Map<Long, List<Map>> submitDueDateChanges(List<Long> evaluationIds, Map<Long, List<Map>> notifications,
                                                     HashMap actionAttributes) {
        Map<Long, List<Map>> changed = new HashMap<Long, List<Map>>();
        for (Long evaluationId : evaluationIds) {
            List<Map> taskChanges = new ArrayList<Map>();
            List<Map> tasks = notifications.get(evaluationId);
            // An evaluation with no task maps still gets an empty list in the result.
            for (Map task : tasks == null ? new ArrayList<Map>() : tasks) {
                String dueDate = (String)task.get("stepDueDate");
                // Tasks with a blank due date are left unchanged.
                if (dueDate == null || dueDate.length() == 0) {
                    continue;
                }
                for (Row step : rows("EvalStepVO", "EvaluationId", evaluationId, "StepCode", task.get("stepCode"),
                                     "RoleTypeCode", task.get("roleTypeCode"))) {
                    // The date string must be in yyyy-mm-dd form; otherwise Date.valueOf throws
                    // IllegalArgumentException.
                    step.setAttribute("DueDate", java.sql.Date.valueOf(dueDate));
                    step.setAttribute("ActionReason", actionAttributes.get("pActionReason"));
                    // The map is added once per matching step row, so two matching rows add it
                    // twice.
                    taskChanges.add(task);
                }
            }
            changed.put(evaluationId, taskChanges);
        }
        return changed;
    }

    /** Raises a notification for each changed task, with its attributes as the payload. */
    public void sendChangeDueDateNotification(Map<Long, List<Map>> notifications) {
        // One event is raised per changed task map.
        for (List<Map> tasks : notifications.values()) {
            for (Map task : tasks) {
                new TalentNotifications().raiseEvent(NOTIFICATION_EVENT, NOTIFICATION_NAMESPACE, payload(task));
            }
        }
    }

    /** A notification payload with an element for each value of the map. */
    private static XMLDocument payload(Map values) {
        XMLDocument doc = new XMLDocument();
        Element root = doc.createElement("notification");
        doc.appendChild(root);
        for (Object e : values.entrySet()) {
            Map.Entry value = (Map.Entry)e;
            Element element = doc.createElement(String.valueOf(value.getKey()));
            // A null value becomes empty text, unlike invokeAlert in the check-in module, which
            // writes "null".
            element.setTextContent(value.getValue() == null ? "" : value.getValue().toString());
            root.appendChild(element);
        }
        return doc;
    }

    /** The e-mail notification of a late task, from the values the page put into page flow scope. */
    public XMLDocument buildEmailNotificationDocument() {
        Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        // Elements follow this fixed order; names missing from scope give empty elements.
        for (String name : new String[] { "notificationType", "pEvaluationId", "wid", "workerName", "mid",
                                          "otherRecipientId", "hrId", "emailSubject", "editedEmailBody", "fullTaskName",
                                          "pDueDate" }) {
            values.put(name, pageFlowScope.get(name));
        }
        return payload(values);
    }

    /** Deletes the participant feedback requests of the ids. */
    public void processMultiSelectActionsPcpnFeedback(String action, List evalParticipantIds, HashMap actionAttributes) {
        // Only delete has an effect; any other action changes nothing.
        if ("delete".equals(action) && evalParticipantIds != null) {
            for (Object id : evalParticipantIds) {
                for (Row r : rows("HrAdminPcpnFeedbackVO", "EvalParticipantId", id)) {
                    r.remove();
                }
            }
        }
    }

    /** The participant feedback requests of the ids, for the update page. */
    public void initHrAdminUpdatePcpnFB(List evalParticipantIds) {
        ViewObjectImpl vo = vo("HrAdminPcpnFeedbackVO");
        ViewCriteria vc = vo.createViewCriteria();
        // Each id is a separate criteria row, so a participant with any of the ids is kept.
        for (Object id : evalParticipantIds) {
            ViewCriteriaRow vcRow = vc.createViewCriteriaRow();
            vcRow.setAttribute("EvalParticipantId", id);
            vc.insertRow(vcRow);
        }
        // Applied without appending, so this replaces any facet criteria on the view object.
        vo.applyViewCriteria(vc);
        vo.executeQuery();
    }

    /** pIsAnytimeDoc: Y where a document of the participants is an anytime document. */
    public HashMap initHrAdminChangePcpnDueDate(List evalParticipantIds) {
        HashMap result = new HashMap();
        result.put("pIsAnytimeDoc", "N");
        for (Object id : evalParticipantIds == null ? new ArrayList() : evalParticipantIds) {
            Row r = row("HrAdminPcpnFeedbackVO", "EvalParticipantId", id);
            // A single anytime document is enough to give Y.
            if (r != null && "Y".equals(r.getAttribute("IsAnytimeDoc"))) {
                result.put("pIsAnytimeDoc", "Y");
            }
        }
        return result;
    }

    /** Gives the selected participant feedback requests the due date. */
    public void changePcpnDueDates(java.sql.Date dueDate, HashMap actionAttributes) {
        // Acts on the rows currently marked isSelected, not on a list of ids.
        for (Object r : getAllSelectedRows("hrpcpn").values()) {
            ((Row)r).setAttribute("DueDate", dueDate);
            ((Row)r).setAttribute("ActionReason", actionAttributes.get("pActionReason"));
        }
    }

    /** The worker's eligibility results for the review period. */
    public void initWorkerEligibilityAdminVO(Long personId, Long assignmentId, Long reviewPeriodId) {
        // Both eligibility view objects are queried with the same binds.
        for (String name : new String[] { "WorkerEligibilityAdminVO", "WorkerCheckInEligibilityVO" }) {
            ViewObjectImpl vo = vo(name);
            vo.setNamedWhereClauseParam("bindPersonId", personId);
            vo.setNamedWhereClauseParam("bindAssignmentId", assignmentId);
            vo.setNamedWhereClauseParam("bindReviewPeriodId", reviewPeriodId);
            vo.executeQuery();
        }
    }

    /** Sets the eligibility result to the changed status; gives status = the changed status, or nothing if there is no such result. */
    public HashMap changeWorkerEligibility(long personId, long eligObjectId, long eligResultId, long reviewPeriodId,
                                           Long tmplPeriodId, String eligibleStatus, String changedStatus,
                                           long objectVersionNumber, java.sql.Date processedDate) {
        HashMap result = new HashMap();
        // Only eligResultId selects the row; the status key is set only when the row is found.
        Row elig = row("WorkerEligibilityAdminVO", "EligRsltId", eligResultId);
        if (elig != null) {
            elig.setAttribute("EligFlag", changedStatus);
            elig.setAttribute("ProcessedDate", processedDate);
            result.put("status", changedStatus);
        }
        return result;
    }

    private Row newEligibility(String viewObject, Long personId, Long assignmentId, Long reviewPeriodId) {
        ViewObjectImpl vo = vo(viewObject);
        Row elig = vo.createRow();
        // -1 marks a row not yet numbered. addEligibility gives every row still holding -1 the
        // same new id.
        elig.setAttribute("EligRsltId", -1L);
        elig.setAttribute("PersonId", personId);
        elig.setAttribute("AssignmentId", assignmentId);
        elig.setAttribute("ReviewPeriodId", reviewPeriodId);
        vo.insertRow(elig);
        vo.setCurrentRow(elig);
        return elig;
    }

    /** A new eligibility row (EligRsltId -1) that the page fills. */
    public void initworkerEligibilityRow(Long personId, Long assignmentId, Long reviewPeriodId) {
        newEligibility("WorkerEligibilityAdminVO", personId, assignmentId, reviewPeriodId);
    }

    public Long initworkerCheckInEligibilityRow(Long personId, Long assignmentId, Long reviewPeriodId) {
        // Gives -1, the id that addWorkerCheckInEligibility is then called with.
        return (Long)newEligibility("WorkerCheckInEligibilityVO", personId, assignmentId, reviewPeriodId).getAttribute("EligRsltId");
    }

    /** Makes the new row a result of its own id, eligible. */
    private void addEligibility(String viewObject, Long eligRsltId) {
        // The next id is taken once, before any row is renumbered.
        Long nextId = RowsUtil.nextId(this, viewObject, "EligRsltId");
        for (Row r : rows(viewObject, "EligRsltId", eligRsltId)) {
            r.setAttribute("EligRsltId", nextId);
            r.setAttribute("EligFlag", "Y");
        }
    }

    public void addWorkerEligibility(Long eligRsltId) {
        addEligibility("WorkerEligibilityAdminVO", eligRsltId);
    }

    public void addWorkerCheckInEligibility(Long eligRsltId) {
        addEligibility("WorkerCheckInEligibilityVO", eligRsltId);
    }

    public void editWorkerEligibility(Long eligRsltId, String changeStatus) {
        for (Row r : rows("WorkerEligibilityAdminVO", "EligRsltId", eligRsltId)) {
            r.setAttribute("EligFlag", changeStatus);
        }
    }

    public void editWorkerCheckinEligibility(Long eligRsltId, String changeStatus) {
        for (Row r : rows("WorkerCheckInEligibilityVO", "EligRsltId", eligRsltId)) {
            r.setAttribute("EligFlag", changeStatus);
        }
    }

    public ViewObjectImpl getMultipleAssignmentsVO() {
        return vo("MultipleAssignmentsVO");
    }

    /** The worker's assignments; gives the assignment, or the first one where none is given. */
    public Long initWorkerAssignment(Long personId, Long assignmentId) {
        ViewObjectImpl vo = getMultipleAssignmentsVO();
        vo.setNamedWhereClauseParam("bindPersonId", personId);
        vo.executeQuery();
        Row first = vo.first();
        // A given assignment wins; otherwise the first assignment of the query is used; with no
        // assignments the result is null.
        return assignmentId != null || first == null ? assignmentId : (Long)first.getAttribute("AssignmentId");
    }

    public ViewObjectImpl getHrDocumentCheckEligibilityVO() {
        return vo("HrDocumentCheckEligibilityVO");
    }

    /** The worker's eligibility check row, current, for the review period. */
    public void initEligCheck(Long personId, Long assignmentId, Long reviewPeriodId) {
        ViewObjectImpl vo = getHrDocumentCheckEligibilityVO();
        vo.setNamedWhereClauseParam("bindPersonId", personId);
        vo.setNamedWhereClauseParam("bindAssignmentId", assignmentId);
        vo.executeQuery();
        Row check = vo.first();
        // Only the first row gets the review period, and only when one exists.
        if (check != null) {
            check.setAttribute("ReviewPeriodId", reviewPeriodId);
        }
    }

    /** The template periods of the review period that eligibility can be checked for. */
    public void executeEligCheckPeriods(Long reviewPeriodId) {
        ViewObjectImpl vo = vo("EligCheckPeriodsVO");
        vo.setNamedWhereClauseParam("bindReviewPeriodId", reviewPeriodId);
        vo.executeQuery();
    }

    /** The same, for the review period of the current eligibility check. */
    public void executeEligCheckPeriods() {
        Row check = getHrDocumentCheckEligibilityVO().getCurrentRow();
        // A null review period is passed when there is no current check row.
        executeEligCheckPeriods(check == null ? null : (Long)check.getAttribute("ReviewPeriodId"));
    }

    /** Records the eligibility processing of the worker for the object as of the date (EligProcessRunVO). */
    public void processDocumentEligibility(Long personId, Long assignmentId, Long eligObjectId,
                                           java.sql.Date effectiveDate) {
        // One run row is kept per person, assignment and object; a repeated run updates it in
        // place.
        Row run = row("EligProcessRunVO", "PersonId", personId, "AssignmentId", assignmentId, "EligObjId", eligObjectId);
        if (run == null) {
            ViewObjectImpl vo = vo("EligProcessRunVO");
            run = vo.createRow();
            run.setAttribute("PersonId", personId);
            run.setAttribute("AssignmentId", assignmentId);
            run.setAttribute("EligObjId", eligObjectId);
            vo.insertRow(run);
        }
        run.setAttribute("EffectiveDate", effectiveDate);
        // LastRunDate is the time of the call, kept separately from the effective date.
        run.setAttribute("LastRunDate", new Timestamp(System.currentTimeMillis()));
    }

    public Timestamp getLastEligProcessRunDate(Long personId, Long assignmentId, Long eligObjectId) {
        Row run = row("EligProcessRunVO", "PersonId", personId, "AssignmentId", assignmentId, "EligObjId", eligObjectId);
        return run == null ? null : (Timestamp)run.getAttribute("LastRunDate");
    }
}
