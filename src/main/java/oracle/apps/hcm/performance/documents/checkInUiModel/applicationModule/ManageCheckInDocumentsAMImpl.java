package oracle.apps.hcm.performance.documents.checkInUiModel.applicationModule;

import java.util.List;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.apps.hcm.performance.documents.checkInUiModel.view.CheckInDocumentListVOImpl;
import oracle.apps.hcm.talent.common.publicModel.TalentNotifications;
import oracle.apps.hcm.talent.common.publicModel.utils.RowsUtil;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.SortCriteria;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.xml.parser.v2.XMLDocument;

/**
 * Model of the check-in document list and its management pages. Documents are the rows of
 * CheckInDocumentListVO, the notes of their discussion topics those of DiscussionTopicNoteVO, the
 * questionnaire responses those of QuestionnaireResponseVO, the workers with their managers those
 * of CheckInWorkerVO and the review periods open for check-ins those of CreateCheckInReviewPeriodVO.
 */
public class ManageCheckInDocumentsAMImpl extends ApplicationModuleImpl {
    /**
     * Name of the event invokeAlert raises; the receiving subscription is matched on this exact
     * string.
     */
    public static final String ALERT_EVENT = "oracle.apps.hcm.performance.checkIn.alert";

    public CheckInDocumentListVOImpl getCheckInDocumentList1() {
        // Looked up by instance name on every call, so renaming the instance in the module breaks
        // every method that uses the document list.
        return (CheckInDocumentListVOImpl)findViewObject("CheckInDocumentListVO");
    }

    public ViewObjectImpl getCreateCheckInReviewPeriodVO() {
        return (ViewObjectImpl)findViewObject("CreateCheckInReviewPeriodVO");
    }

    /** The rows of a view object whose attributes equal the name/value pairs, read by an instance of its own. */
    static List<Row> rows(ApplicationModuleImpl am, String vo, Object... where) {
        return RowsUtil.rows(am, vo, where);
    }

    static Object first(List<Row> rows, String attr) {
        // Null when there are no rows; when several rows match, only the first one counts.
        return rows.isEmpty() ? null : rows.get(0).getAttribute(attr);
    }

    /**
     * VIEW, MANAGE, VIEWANDMANAGE or NONE, from the check-in document privileges granted to the
     * logged-in user (ViewCheckInDocument, ManageCheckInDocument).
     */
    public static String privilegeRole() {
        Map<String, Boolean> granted = ADFContext.getCurrent().getSecurityContext().getUserGrantedPermission();
        // Boolean.TRUE.equals treats a missing entry, which is null, as not granted.
        boolean view = Boolean.TRUE.equals(granted.get("ViewCheckInDocument"));
        boolean manage = Boolean.TRUE.equals(granted.get("ManageCheckInDocument"));
        // Both grants are tested first, so a user holding both gets VIEWANDMANAGE and never VIEW
        // or MANAGE alone.
        return view && manage ? "VIEWANDMANAGE" : view ? "VIEW" : manage ? "MANAGE" : "NONE";
    }

    public String getDataSecurityPrivilegeRole(Long workerId, Long workerAssignmentId) {
        // The result depends only on the user's grants; the worker and assignment passed in do not
        // change it.
        return privilegeRole();
    }

    public void initDocumentList(Long reviewPeriodId, Long workerId, Long workerAssignmentId, SortCriteria[] sc) {
        // Passes no check-in manager; initDocumentListByCheckInManager is the variant that passes
        // one.
        getCheckInDocumentList1().initDocumentList(reviewPeriodId, workerId, workerAssignmentId, null, sc);
    }

    public void initDocumentListByCheckInManager(Long reviewPeriodId, Long workerId, Long workerAssignmentId,
                                                 Long managerPersonId, SortCriteria[] sc) {
        getCheckInDocumentList1().initDocumentList(reviewPeriodId, workerId, workerAssignmentId, managerPersonId, sc);
    }

    /** True where another document of the template, worker and assignment has that name (case ignored). */
    public boolean checkForDuplicateName(Long checkInTemplateId, Long workerPersonId, String documentName,
                                         Long checkInMeetingId, Long workerAssignmentId) {
        for (Row r : rows(this, "CheckInDocumentListVO", "CheckInTemplateId", checkInTemplateId, "WorkerPersonId",
                          workerPersonId, "WorkerAssignmentId", workerAssignmentId)) {
            String name = (String)r.getAttribute("DocumentName");
            // Rows with a null name are skipped. A row with the same CheckInMeetingId is the
            // document itself, so keeping a document's own name is not a duplicate.
            if (name != null && name.equalsIgnoreCase(documentName) &&
                !ViewObjectImpl.same(r.getAttribute("CheckInMeetingId"), checkInMeetingId)) {
                return true;
            }
        }
        return false;
    }

    public boolean checkIfDocumentHasNotes(Long checkInMeetingId) {
        return !rows(this, "DiscussionTopicNoteVO", "CheckInMeetingId", checkInMeetingId).isEmpty();
    }

    public boolean meetingHasQstrResponses(Long checkInMeetingId) {
        // Responses are linked to the meeting through SubjectId, not through CheckInMeetingId.
        return !rows(this, "QuestionnaireResponseVO", "SubjectId", checkInMeetingId).isEmpty();
    }

    /** Removes the document with its discussion topics. */
    public void deleteCheckinDoc(Long checkInMeetingId) {
        deleteDocument(this, checkInMeetingId);
        // Re-queries the list so the page no longer shows the removed document.
        getCheckInDocumentList1().executeQuery();
    }

    static void deleteDocument(ApplicationModuleImpl am, Long checkInMeetingId) {
        // The three topic view objects are cleared before the document row of the same meeting is
        // removed.
        for (String vo : new String[] { "PerfGoalDiscussionTopicVO", "DevDiscussionTopicVO", "GeneralTopicsVO",
                                        "CheckInDocumentListVO" }) {
            for (Row r : rows(am, vo, "CheckInMeetingId", checkInMeetingId)) {
                r.remove();
            }
        }
    }

    public Long getWorkerManagerId(Long workerId, Long workerAssignmentId) {
        // Null when the worker and assignment have no CheckInWorkerVO row.
        return (Long)first(rows(this, "CheckInWorkerVO", "PersonId", workerId, "AssignmentId", workerAssignmentId),
                           "ManagerPersonId");
    }

    public String getWorkerManagerName(Long workerId, Long workerAssignmentId) {
        return (String)first(rows(this, "CheckInWorkerVO", "PersonId", workerId, "AssignmentId", workerAssignmentId),
                             "ManagerDisplayName");
    }

    public String getNameFromPersonAndAssignment(Long workerId, Long workerAssignmentId) {
        return (String)first(rows(this, "CheckInWorkerVO", "PersonId", workerId, "AssignmentId", workerAssignmentId),
                             "DisplayName");
    }

    /** The review periods open for check-ins of the worker's assignment. */
    public void initReviewPeriodVO(Long workerAssignmentId, Long personId) {
        ViewObjectImpl vo = getCreateCheckInReviewPeriodVO();
        vo.setNamedWhereClauseParam("bindAssignmentId", workerAssignmentId);
        vo.setNamedWhereClauseParam("bindPersonId", personId);
        // Newest start first. getCurrentReviewPeriod falls back to the first row, so that fallback
        // is the period with the latest start.
        vo.setSortBy("StartDate desc");
        vo.executeQuery();
    }

    /** The given period where it is among the queried ones, else the one running today, else the first. */
    public Long getCurrentReviewPeriod(Long reviewPeriodId) {
        // Only the rows in the current range are considered.
        Row[] periods = getCreateCheckInReviewPeriodVO().getAllRowsInRange();
        java.sql.Date today = new java.sql.Date(System.currentTimeMillis());
        Long current = null;
        for (Row r : periods) {
            // The requested period is returned as soon as it is found, even if a running period
            // came earlier in the list.
            if (ViewObjectImpl.same(r.getAttribute("ReviewPeriodId"), reviewPeriodId)) {
                return reviewPeriodId;
            }
            java.util.Date start = (java.util.Date)r.getAttribute("StartDate");
            java.util.Date end = (java.util.Date)r.getAttribute("EndDate");
            // The first period in query order that has started and has no end date, or has not yet
            // ended, counts as running.
            if (current == null && start != null && !start.after(today) && (end == null || !end.before(today))) {
                current = (Long)r.getAttribute("ReviewPeriodId");
            }
        }
        // With no match and no running period, the first row is returned, which is the latest
        // start under initReviewPeriodVO's sort. With no rows at all, null is returned.
        return current != null || periods.length == 0 ? current : (Long)periods[0].getAttribute("ReviewPeriodId");
    }

    /** Check-ins can be added for a review period that is open for the worker's assignment. */
    public boolean isAddEnabled(Long workerId, Long workerAssignmentId, Long reviewPeriodId) {
        // A null period gives false without running a query.
        return reviewPeriodId != null &&
            !rows(this, "CreateCheckInReviewPeriodVO", "AssignmentId", workerAssignmentId, "ReviewPeriodId",
                  reviewPeriodId).isEmpty();
    }

    /** Stamps the edited document of the key with its update date. */
    public void updateCheckInDocument(Key key) {
        // A null key, or a key with no row, leaves everything unchanged.
        Row row = key == null ? null : getCheckInDocumentList1().getRow(key);
        if (row != null) {
            row.setAttribute("LastUpdateDate", new java.sql.Date(System.currentTimeMillis()));
        }
    }

    /** Raises the check-in alert event with the attributes as its payload. */
    public void invokeAlert(Map<String, Object> alertAttributes) {
        XMLDocument payload = new XMLDocument();
        // The root element is CheckInAlert, with one child element per map entry.
        payload.appendChild(payload.createElement("CheckInAlert"));
        for (Map.Entry<String, Object> e : alertAttributes.entrySet()) {
            // Each key becomes an element name, so it must be a valid XML name; otherwise
            // createElement throws a DOMException.
            org.w3c.dom.Element el = payload.createElement(e.getKey());
            // String.valueOf turns a null value into the text "null".
            el.appendChild(payload.createTextNode(String.valueOf(e.getValue())));
            payload.getDocumentElement().appendChild(el);
        }
        new TalentNotifications().raiseEvent(ALERT_EVENT, "/oracle/apps/hcm/performance", payload);
    }

    /** The operation of the pages: the attributes the page put into page flow scope as alertAttributes. */
    public void invokeAlert() {
        // alertAttributes must be present in page flow scope; if it is missing, the map is null
        // and the call fails at entrySet.
        invokeAlert((Map<String, Object>)ADFContext.getCurrent().getPageFlowScope().get("alertAttributes"));
    }

    /**
     * The check-in templates of the review period in page flow scope (pSelectedReviewPeriodId),
     * each with the parameters of its document list: review period, worker, logged-in person
     * and access mode.
     */
    public Map<Long, Map<String, Object>> initCheckInTemplate() {
        Map<String, Object> scope = ADFContext.getCurrent().getPageFlowScope();
        // LinkedHashMap keeps the order of the query. A template id returned twice keeps its first
        // position but takes the later details.
        Map<Long, Map<String, Object>> templates = new java.util.LinkedHashMap<Long, Map<String, Object>>();
        for (Row t : rows(this, "CheckInTemplateVO", "ReviewPeriodId", scope.get("pSelectedReviewPeriodId"))) {
            Map<String, Object> details = new java.util.HashMap<String, Object>();
            details.put("pCheckInTemplateId", t.getAttribute("CheckInTemplateId"));
            details.put("pReviewPeriodId", t.getAttribute("ReviewPeriodId"));
            details.put("pWorkerPersonId", scope.get("pWorkerPersonId"));
            details.put("pWorkerAssignmentId", scope.get("pWorkerAssignmentId"));
            details.put("pLoggedInPersonId", scope.get("pLoggedInPersonId"));
            // The same access mode, taken from the user's grants, is given to every template.
            details.put("pAccessMode", privilegeRole());
            templates.put((Long)t.getAttribute("CheckInTemplateId"), details);
        }
        return templates;
    }

    /**
     * A new document of the worker's assignment in the review period (page flow scope pWorkerId,
     * pWorkerAssignmentId, pSelectedReviewPeriodId, pCheckInTemplateId), made current; gives its
     * key as a string.
     */
    public String createCheckInMeeting() {
        Map<String, Object> scope = ADFContext.getCurrent().getPageFlowScope();
        CheckInDocumentListVOImpl vo = getCheckInDocumentList1();
        Row row = vo.createRow();
        row.setAttribute("CheckInMeetingId", RowsUtil.nextId(this, "CheckInDocumentListVO", "CheckInMeetingId"));
        // Reads pWorkerId, not the pWorkerPersonId key that initCheckInTemplate reads.
        row.setAttribute("WorkerPersonId", scope.get("pWorkerId"));
        row.setAttribute("WorkerAssignmentId", scope.get("pWorkerAssignmentId"));
        row.setAttribute("ReviewPeriodId", scope.get("pSelectedReviewPeriodId"));
        row.setAttribute("CheckInTemplateId", scope.get("pCheckInTemplateId"));
        // The document's manager is the logged-in person (session scope PersonId), not the
        // worker's manager.
        row.setAttribute("ManagerPersonId", ADFContext.getCurrent().getSessionScope().get("PersonId"));
        row.setAttribute("CreationDate", new java.sql.Date(System.currentTimeMillis()));
        // The row is inserted before it is made current, so the page sees it in the list.
        vo.insertRow(row);
        vo.setCurrentRow(row);
        // The string form of the key is given back so the caller can find the row again.
        return row.getKey().toStringFormat(true);
    }
}
