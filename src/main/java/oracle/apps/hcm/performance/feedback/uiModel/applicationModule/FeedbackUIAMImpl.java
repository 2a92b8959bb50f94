package oracle.apps.hcm.performance.feedback.uiModel.applicationModule;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.adf.share.ADFContext;
import oracle.apps.hcm.talent.common.publicModel.TalentNotifications;
import oracle.apps.hcm.talent.common.publicModel.utils.RowsUtil;
import oracle.binding.AttributeBinding;
import oracle.jbo.Row;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.xml.parser.v2.XMLDocument;

/**
 * Model of the feedback pages. The request being written is the current row of
 * FeedbackRequestPlaceHolder (its template a row of FeedbackReqTemplateVO); the providers asked
 * are the rows of FeedbackRequestVO (ParticipantPersonId), the peers and directs offered those of PeersVO and
 * DirectsVO. Sent requests are the rows of RequestedFeedbackVO (StatusCode, RequestDate), the
 * responses of a provider those of FeedbackResponseVO.
 */
public class FeedbackUIAMImpl extends ApplicationModuleImpl {
    /**
     * The namespace given with every event that raise sends.
     */
    public static final String NAMESPACE = "/oracle/apps/hcm/performance/feedback";

    private static Map<String, Object> pageFlowScope() {
        return ADFContext.getCurrent().getPageFlowScope();
    }

    private static Map<String, Object> requestScope() {
        return ADFContext.getCurrent().getRequestScope();
    }

    private List<Row> rows(String vo, Object... where) {
        return RowsUtil.rows(this, vo, where);
    }

    public ViewObject getFeedbackRequestPlaceHolder1() {
        return findViewObject("FeedbackRequestPlaceHolder1");
    }

    public ViewObject getFeedbackRequestVO() {
        return findViewObject("FeedbackRequestVO");
    }

    public ViewObject getRequestedFeedbackVO() {
        return findViewObject("RequestedFeedbackVO");
    }

    public ViewObject getFeedbackResponseVO() {
        return findViewObject("FeedbackResponseVO");
    }

    private Row placeHolder() {
        return getFeedbackRequestPlaceHolder1().getCurrentRow();
    }

    /**
     * The event name is both the root element and the event; each value becomes a child element
     * named by its key, holding String.valueOf of the value, so null becomes "null" and keys must
     * be valid XML names.
     */
    private void raise(String event, Map<String, Object> values) {
        XMLDocument payload = new XMLDocument();
        payload.appendChild(payload.createElement(event));
        // Elements follow the map's iteration order, insertion order for the LinkedHashMap
        // callers.
        for (Map.Entry<String, Object> e : values.entrySet()) {
            org.w3c.dom.Element el = payload.createElement(e.getKey());
            el.appendChild(payload.createTextNode(String.valueOf(e.getValue())));
            payload.getDocumentElement().appendChild(el);
        }
        new TalentNotifications().raiseEvent(event, NAMESPACE, payload);
    }

    /** Whether the chosen template allows ad hoc questions (Y or N). */
    public String initializeQstnAdhocQuestionFlow() {
        // "N" also when no request is current or its template has no row; only the first template
        // row is read.
        Row request = placeHolder();
        List<Row> template = rows("FeedbackReqTemplateVO", "FeedbackReqTmplId",
                                  request == null ? null : request.getAttribute("FeedbackReqTmplId"));
        return !template.isEmpty() && "Y".equals(template.get(0).getAttribute("AllowAdhocQuestionsFlag")) ? "Y" : "N";
    }

    /** 1 where the questionnaire was not opened, 2 where no due date is given, else 0. */
    public Integer validateIfAllSectionsAreAccessed() {
        Row request = placeHolder();
        // The questionnaire check comes first, so a request missing both gives 1.
        if (request == null || !"Y".equals(request.getAttribute("QstnrFlowAccessed"))) {
            return 1;
        }
        return request.getAttribute("DueDate") == null ? 2 : 0;
    }

    /**
     * Gives each provider's request the values of the request written (template, due date,
     * message, sharing); the ids of the provider and of the request, in order.
     */
    public Map<Long, Long> copyRequestToAllParticipants() {
        Row request = placeHolder();
        Map<Long, Long> idPairs = new LinkedHashMap<Long, Long>();
        // Without a current request the five attributes are set to null on every row, yet each is
        // still marked REQUESTED.
        for (Row r : findViewObject("FeedbackRequestVO").getAllRowsInRange()) {
            for (String attr : new String[] { "FeedbackReqTmplId", "DueDate", "RequestMessage", "ShareWithWkrFlag",
                                              "SubjectPersonId" }) {
                r.setAttribute(attr, request == null ? null : request.getAttribute(attr));
            }
            // The requester is the PersonId in session scope.
            r.setAttribute("RequesterPersonId", ADFContext.getCurrent().getSessionScope().get("PersonId"));
            r.setAttribute("StatusCode", "REQUESTED");
            // Keyed by provider and kept in row order; addParticipant keeps one row per provider,
            // so no pair replaces another.
            idPairs.put((Long)r.getAttribute("ParticipantPersonId"), (Long)r.getAttribute("FeedbackRequestId"));
        }
        return idPairs;
    }

    /** Raises the request alert for the providers of the request (IdPairs in request scope). */
    public void invokeAlert() {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        Map idPairs = (Map)requestScope().get("IdPairs");
        // E.g. "{101=5001, 102=5002}" from the map's toString; an empty string when no pairs are
        // in request scope.
        values.put("IdPairs", idPairs == null ? "" : idPairs.toString());
        raise("FeedbackRequested", values);
    }

    /** A request row for the participant (pParticipantId in request scope) unless there is one. */
    public void addParticipant() {
        // Nothing is added when a row already has this participant, so calling it again adds no
        // duplicate.
        Object personId = requestScope().get("pParticipantId");
        ViewObject requests = findViewObject("FeedbackRequestVO");
        for (Row r : requests.getAllRowsInRange()) {
            if (ViewObjectImpl.same(r.getAttribute("ParticipantPersonId"), personId)) {
                return;
            }
        }
        Row row = requests.createRow();
        // The new id comes from RowsUtil.nextId before the row is inserted.
        row.setAttribute("FeedbackRequestId", RowsUtil.nextId(this, "FeedbackRequestVO", "FeedbackRequestId"));
        row.setAttribute("ParticipantPersonId", personId);
        requests.insertRow(row);
    }

    /**
     * Same as addParticipant.
     */
    public void createFeedbackRequestRow() {
        addParticipant();
    }

    /** Removes the participant's request row (pParticipantId in request scope). */
    public void deleteParticipantInSearchedWorkerList() {
        ViewObject requests = findViewObject("FeedbackRequestVO");
        for (Row r : requests.getAllRowsInRange()) {
            // Every row of the participant is removed, not only the first.
            if (ViewObjectImpl.same(r.getAttribute("ParticipantPersonId"), requestScope().get("pParticipantId"))) {
                r.remove();
            }
        }
    }

    /**
     * Same as deleteParticipantInSearchedWorkerList.
     */
    public void deleteParticipantFromPeersOrDirects() {
        deleteParticipantInSearchedWorkerList();
    }

    /** Selects (flag in page flow scope) all rows of the list, adding or removing their requests. */
    private void selectAll(String vo) {
        // Only Boolean.TRUE selects; any other value, null included, clears.
        boolean flag = Boolean.TRUE.equals(pageFlowScope().get("flag"));
        for (Row r : findViewObject(vo).getAllRowsInRange()) {
            r.setAttribute("SelectedFlag", flag);
            // Each row's PersonId overwrites pParticipantId in request scope, which then holds the
            // last row's id.
            requestScope().put("pParticipantId", r.getAttribute("PersonId"));
            if (flag) {
                addParticipant();
            } else {
                deleteParticipantInSearchedWorkerList();
            }
        }
    }

    public void selectAllDirects() {
        selectAll("DirectsVO");
    }

    public void selectAllPeers() {
        selectAll("PeersVO");
    }

    /**
     * The requests of the flow's parameters: of the worker (pWorkerPersonId), with the status
     * (pStatus; "All Statuses" or none for all) and requested between pStartDate and pEndDate
     * where given.
     */
    public void initRequestedFeedback(Map<Object, Object> params) {
        ViewObjectImpl vo = (ViewObjectImpl)getRequestedFeedbackVO();
        Object status = params.get("pStatus");
        // Any criteria an earlier date filter applied is cleared, so the query first gets every
        // row of the new binds.
        vo.applyViewCriteria(null);
        vo.setNamedWhereClauseParam("bindSubjectPersonId", params.get("pWorkerPersonId"));
        // "All Statuses" is bound as null, the same as no status given.
        vo.setNamedWhereClauseParam("bindStatusCode", "All Statuses".equals(status) ? null : status);
        vo.executeQuery();
        requestedBetween(vo, "FeedbackReqId", (java.util.Date)params.get("pStartDate"), (java.util.Date)params.get("pEndDate"));
    }

    /** Keeps the queried rows (by their key attribute) requested (RequestDate) between start and end, where given. */
    private static void requestedBetween(ViewObjectImpl vo, String key, java.util.Date start, java.util.Date end) {
        // With neither date given, the rows of the plain query stay as they are.
        if (start == null && end == null) {
            return;
        }
        ViewCriteria inPeriod = vo.createViewCriteria();
        for (Row r : vo.getAllRowsInRange()) {
            java.util.Date d = (java.util.Date)r.getAttribute("RequestDate");
            // Both bounds are inclusive; rows without a RequestDate are left out once any bound is
            // given.
            if (d != null && (start == null || !d.before(start)) && (end == null || !d.after(end))) {
                ViewCriteriaRow match = inPeriod.createViewCriteriaRow();
                match.setAttribute(key, r.getAttribute(key));
                inPeriod.insertRow(match);
            }
        }
        // A criteria with no rows would put no condition on the query; the empty row set keeps the
        // result empty instead.
        if (inPeriod.isEmpty()) {
            vo.executeEmptyRowSet();
        } else {
            vo.applyViewCriteria(inPeriod);
            vo.executeQuery();
        }
    }

    /**
     * Same query as initRequestedFeedback.
     */
    public void initRequestedFeedbackReadOnly(Map<Object, Object> params) {
        initRequestedFeedback(params);
    }

    /** Raises the alert to the provider of the request being deleted (pFeedbackReqId). */
    public void invokeAlertForDelete() {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        values.put("FeedbackReqId", pageFlowScope().get("pFeedbackReqId"));
        raise("FeedbackRequestDeleted", values);
    }

    /** Removes the request (pFeedbackReqId in page flow scope) with its responses. */
    public void deleteFeedbackRequest() {
        Object id = pageFlowScope().get("pFeedbackReqId");
        // Responses are removed before the request they belong to.
        for (String vo : new String[] { "FeedbackResponseVO", "RequestedFeedbackVO" }) {
            for (Row r : rows(vo, "FeedbackReqId", id)) {
                r.remove();
            }
        }
    }

    /**
     * The responses of the logged-in provider with the status filter (pStatusFilter) of the page,
     * requested between its date filters (pStartDate, pEndDate) where set.
     */
    public void initFeedbackResponseListFlow() {
        ViewObjectImpl vo = (ViewObjectImpl)getFeedbackResponseVO();
        vo.applyViewCriteria(null);
        vo.setNamedWhereClauseParam("bindProviderPersonId", ADFContext.getCurrent().getSessionScope().get("PersonId"));
        // The status filter is bound as given, with no mapping of "All Statuses".
        vo.setNamedWhereClauseParam("bindStatusCode", pageFlowScope().get("pStatusFilter"));
        vo.executeQuery();
        requestedBetween(vo, "ResponseId", (java.util.Date)pageFlowScope().get("pStartDate"),
                         (java.util.Date)pageFlowScope().get("pEndDate"));
    }

    /**
     * Marks the provider's response (ParticipantId of qstnrMap in page flow scope) to the request
     * (pFeedbackReqId, else the request the page is on: its FeedbackReqId binding): in progress
     * on SAVE, else completed (the action in request scope).
     */
    public void updateFeedbackResponse() {
        Map qstnr = (Map)pageFlowScope().get("qstnrMap");
        Object reqId = pageFlowScope().get("pFeedbackReqId");
        // The page's FeedbackReqId binding is read only when the page flow gives no id.
        reqId = reqId != null ? reqId :
                ((AttributeBinding)BindingContext.getCurrent().getCurrentBindingsEntry().get("FeedbackReqId")).getInputValue();
        String action = (String)requestScope().get("action");
        for (Row r : rows("FeedbackResponseVO", "FeedbackReqId", reqId, "ProviderPersonId",
                          qstnr == null ? null : qstnr.get("ParticipantId"))) {
            // Only the action "SAVE" keeps a response in progress; any other action, null
            // included, completes it.
            r.setAttribute("StatusCode", "SAVE".equals(action) ? "IN_PROGRESS" : "COMPLETED");
        }
    }

    /**
     * Raises FeedbackProvided with the request id and the action in request scope.
     */
    public void invokeAlertProvideFlow() {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        values.put("FeedbackReqId", pageFlowScope().get("pFeedbackReqId"));
        values.put("Action", requestScope().get("action"));
        raise("FeedbackProvided", values);
    }

    /**
     * Raises FeedbackThanks with the request id and pThankText.
     */
    public void invokeAlertThankProvider() {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        values.put("FeedbackReqId", pageFlowScope().get("pFeedbackReqId"));
        values.put("ThankText", pageFlowScope().get("pThankText"));
        raise("FeedbackThanks", values);
    }

    /** Submits the questionnaire response of the page (qstnrMap in page flow scope). */
    public Map submitQuestionnaire() {
        // The response is kept with status SUBMITTED.
        return oracle.apps.hcm.performance.documents.checkInUiModel.applicationModule.CheckInMeetingUIAMImpl.keepResponse(this,
                                                                                                                      "SUBMITTED");
    }
}
