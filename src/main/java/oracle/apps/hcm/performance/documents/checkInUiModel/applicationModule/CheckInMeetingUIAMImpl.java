/*
 * Backs the check-in meeting page. It starts the meeting flow by creating or loading a
 * CheckInDocumentListVO row and copying its values, and its template's, into the flow's parameter
 * map. It then adds, validates, deletes and counts notes on discussion topics of three kinds, each
 * kind kept in its own view object. Most operations read their ids from page flow scope or from
 * the params map kept there, so the page must set pCheckInMeetingId, pDiscussionTopicId and the
 * context values before calling them. keepResponse takes the application module as an argument, so
 * it works with any module that has the questionnaire view objects.
 */
package oracle.apps.hcm.performance.documents.checkInUiModel.applicationModule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.apps.hcm.performance.documents.checkInUiModel.view.CheckInDocumentListVOImpl;
import oracle.jbo.Row;
import oracle.jbo.SortCriteria;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;

import static oracle.apps.hcm.performance.documents.checkInUiModel.applicationModule.ManageCheckInDocumentsAMImpl.rows;
import static oracle.apps.hcm.talent.common.publicModel.utils.RowsUtil.nextId;

/**
 * Model of the check-in meeting page: the meeting (a row of CheckInDocumentListVO), its
 * discussion topics (PerfGoalDiscussionTopicVO, DevDiscussionTopicVO, GeneralTopicsVO), their
 * notes (DiscussionTopicNoteVO), its questionnaire responses (QuestionnaireResponseVO) and the
 * check-in templates (CheckInTemplateVO).
 */
public class CheckInMeetingUIAMImpl extends ApplicationModuleImpl {

    private static Map<String, Object> pageFlowScope() {
        return ADFContext.getCurrent().getPageFlowScope();
    }

    /** The flow's parameters, or the page flow scope where there are none. */
    private static Map params() {
        // When the flow passed a params map it is used; any other value, null included, makes the
        // page flow scope itself serve as the parameters.
        Object params = pageFlowScope().get("params");
        return params instanceof Map ? (Map)params : pageFlowScope();
    }

    /**
     * A meeting id that is not a Long fails the cast with ClassCastException.
     */
    private static Long meetingId() {
        return (Long)params().get("pCheckInMeetingId");
    }

    private Row meeting(Object checkInMeetingId) {
        // The first row that rows() gives for the id, or null when there is none; every operation
        // below that needs the meeting goes through here.
        List<Row> found = rows(this, "CheckInDocumentListVO", "CheckInMeetingId", checkInMeetingId);
        return found.isEmpty() ? null : found.get(0);
    }

    public ViewObject getPerfGoalDiscussionTopicVO() {
        return findViewObject("PerfGoalDiscussionTopicVO");
    }

    public ViewObject getDevDiscussionTopicVO() {
        return findViewObject("DevDiscussionTopicVO");
    }

    public ViewObject getGeneralTopicsVO() {
        return findViewObject("GeneralTopicsVO");
    }

    /**
     * Both arguments go unused: the role is whatever ManageCheckInDocumentsAMImpl.privilegeRole()
     * gives.
     */
    public String getDataSecurityPrivilegeRole(Long workerId, Long workerAssignmentId) {
        return ManageCheckInDocumentsAMImpl.privilegeRole();
    }

    public void initDocumentList(Long reviewPeriodId, Long workerId, Long workerAssignmentId, SortCriteria[] sc) {
        ((CheckInDocumentListVOImpl)findViewObject("CheckInDocumentListVO")).initDocumentList(reviewPeriodId, workerId,
                                                                                            workerAssignmentId, null, sc);
    }

    public void initDocumentListByCheckInManager(Long reviewPeriodId, Long workerId, Long workerAssignmentId,
                                                 Long managerPersonId, SortCriteria[] sc) {
        ((CheckInDocumentListVOImpl)findViewObject("CheckInDocumentListVO")).initDocumentList(reviewPeriodId, workerId,
                                                                                            workerAssignmentId,
                                                                                            managerPersonId, sc);
    }

    /**
     * Starts the meeting flow: in CREATE mode a new meeting of the worker, review period and
     * template (its id put into the parameters), else the existing meeting, whose template, review
     * period, name and questionnaires go into the parameters.
     */
    public void initCheckInDocFlow(HashMap params) {
        Row row;
        // Any mode other than CREATE, null included, loads the existing meeting of
        // pCheckInMeetingId.
        if ("CREATE".equals(params.get("pCreateOrEditMode"))) {
            ViewObject vo = findViewObject("CheckInDocumentListVO");
            row = vo.createRow();
            row.setAttribute("CheckInMeetingId", nextId(this, "CheckInDocumentListVO", "CheckInMeetingId"));
            row.setAttribute("WorkerPersonId", params.get("pWorkerPersonId"));
            row.setAttribute("WorkerAssignmentId", params.get("pWorkerAssignmentId"));
            row.setAttribute("ManagerPersonId", params.get("pManagerPersonId"));
            row.setAttribute("ReviewPeriodId", params.get("pReviewPeriodId"));
            row.setAttribute("CheckInTemplateId", params.get("pCheckInTemplateId"));
            row.setAttribute("CreationDate", new java.sql.Date(System.currentTimeMillis()));
            // The row must be inserted and its id put into the parameters before
            // updateCheckInTemplate runs, because that method finds the meeting again by
            // pCheckInMeetingId and would otherwise leave the name unset.
            vo.insertRow(row);
            params.put("pCheckInMeetingId", row.getAttribute("CheckInMeetingId"));
            updateCheckInTemplate(params);
        } else {
            row = meeting(params.get("pCheckInMeetingId"));
        }
        // editCheckInMeeting looks the meeting up again itself; this check only skips it when no
        // meeting was created or found.
        if (row != null) {
            editCheckInMeeting(params);
        }
    }

    /**
     * Puts the saved meeting's values into the flow parameters: its template's questionnaires and
     * topic kinds, and whether its worker has performance or development goals (GoalVO: PersonId,
     * GoalTypeCode).
     */
    public void editCheckInMeeting(HashMap params) {
        Row row = meeting(params.get("pCheckInMeetingId"));
        if (row == null) {
            return;
        }
        // These overwrite whatever the caller put under the same keys, so the parameters follow
        // the saved meeting.
        params.put("pCheckInTemplateId", row.getAttribute("CheckInTemplateId"));
        params.put("pReviewPeriodId", row.getAttribute("ReviewPeriodId"));
        params.put("pDocumentName", row.getAttribute("DocumentName"));
        params.put("pWorkerAssignmentId", row.getAttribute("WorkerAssignmentId"));
        params.put("pManagerPersonId", row.getAttribute("ManagerPersonId"));
        Row template = template(row.getAttribute("CheckInTemplateId"));
        // Without a template row the questionnaire ids and topic flags stay as the caller had
        // them.
        if (template != null) {
            params.put("pWorkerQuestionnaireId", template.getAttribute("WorkerQuestionnaireId"));
            params.put("pManagerQuestionnaireId", template.getAttribute("ManagerQuestionnaireId"));
            params.put("pEmpQstnrVersionNum", template.getAttribute("WorkerQstnrVersionNum"));
            params.put("pMgrQstnrVersionNum", template.getAttribute("ManagerQstnrVersionNum"));
            params.put("pPerformanceGoalFlag", template.getAttribute("PerformanceGoalFlag"));
            params.put("pDevelopmentGoalFlag", template.getAttribute("DevelopmentGoalFlag"));
            params.put("pGeneralDiscussionTopicFlag", template.getAttribute("GeneralDiscussionTopicFlag"));
        }
        Object worker = row.getAttribute("WorkerPersonId");
        // Stored as Boolean: true when rows() finds at least one goal of that type for the worker.
        params.put("isPerfGoalAssigned", !rows(this, "GoalVO", "PersonId", worker, "GoalTypeCode", "PERFORMANCE").isEmpty());
        params.put("isDevGoalAssigned", !rows(this, "GoalVO", "PersonId", worker, "GoalTypeCode", "DEVELOPMENT").isEmpty());
    }

    private Row template(Object checkInTemplateId) {
        List<Row> found = rows(this, "CheckInTemplateVO", "CheckInTemplateId", checkInTemplateId);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Gives the meeting the template and review period of the parameters; its name becomes the
     * template's name.
     */
    public void updateCheckInTemplate(HashMap params) {
        Row row = meeting(params.get("pCheckInMeetingId"));
        if (row == null) {
            return;
        }
        // Review period and template are set even when the template row is missing; only the name
        // then stays unchanged.
        row.setAttribute("ReviewPeriodId", params.get("pReviewPeriodId"));
        row.setAttribute("CheckInTemplateId", params.get("pCheckInTemplateId"));
        Row template = template(params.get("pCheckInTemplateId"));
        if (template != null) {
            row.setAttribute("DocumentName", template.getAttribute("Name"));
        }
    }

    /** Adds the template's general discussion topics (CheckInTemplateTopicVO) to the new meeting. */
    public void createNewCheckInDiscussionTopic(HashMap params) {
        Row meeting = meeting(params.get("pCheckInMeetingId"));
        if (meeting == null) {
            return;
        }
        // One general topic for each topic row of the meeting's template, named after it; a
        // template with no topic rows adds nothing.
        for (Row t : rows(this, "CheckInTemplateTopicVO", "CheckInTemplateId", meeting.getAttribute("CheckInTemplateId"))) {
            Row topic = newTopic("GeneralTopicsVO", "ORA_GENERAL", (Long)meeting.getAttribute("CheckInMeetingId"));
            topic.setAttribute("Name", t.getAttribute("Name"));
        }
    }

    /** Removes the meeting of the flow with its topics. */
    public void deleteCheckInMeetingDoc() {
        ManageCheckInDocumentsAMImpl.deleteDocument(this, meetingId());
    }

    private Row newTopic(String vo, String topicType, Long checkInMeetingId) {
        ViewObject topics = findViewObject(vo);
        Row topic = topics.createRow();
        // The id is the largest of the three values nextId gives for the three topic view objects,
        // so all topic kinds draw from one sequence: with 11, 7 and 4 the new topic gets 11
        // whichever view object it goes into.
        topic.setAttribute("DiscussionTopicId", Math.max(Math.max(nextId(this, "PerfGoalDiscussionTopicVO", "DiscussionTopicId"),
                                                                  nextId(this, "DevDiscussionTopicVO", "DiscussionTopicId")),
                                                         nextId(this, "GeneralTopicsVO", "DiscussionTopicId")));
        topic.setAttribute("CheckInMeetingId", checkInMeetingId);
        topic.setAttribute("TopicType", topicType);
        // A new topic starts with no notes; setNotesCountForSingleTopic sets the real count later.
        topic.setAttribute("NotesCount", 0L);
        topics.insertRow(topic);
        return topic;
    }

    public Long createPerfGoalTopic() {
        return (Long)newTopic("PerfGoalDiscussionTopicVO", "ORA_PERF_GOAL", meetingId()).getAttribute("DiscussionTopicId");
    }

    public Long createDevGoalTopic() {
        return (Long)newTopic("DevDiscussionTopicVO", "ORA_DEV_GOAL", meetingId()).getAttribute("DiscussionTopicId");
    }

    public Long createGeneralTopic() {
        return (Long)newTopic("GeneralTopicsVO", "ORA_GENERAL", meetingId()).getAttribute("DiscussionTopicId");
    }

    private static String topicVO(Object type) {
        // PERF is tested first: ORA_PERFORMANCE_GOAL picks the performance goal view object,
        // ORA_DEVELOPMENT_GOAL the development one, and ORA_DISCUSSION_TOPIC or null (which
        // String.valueOf turns into the word null) picks GeneralTopicsVO.
        String t = String.valueOf(type);
        return t.contains("PERF") ? "PerfGoalDiscussionTopicVO" : t.contains("DEV") ? "DevDiscussionTopicVO" : "GeneralTopicsVO";
    }

    /**
     * The goal topic being added (pDiscussionTopicId) against a goal that the meeting already
     * discusses: the new topic is dropped and the existing topic's id given; else null.
     */
    public Long validateTopic() {
        Object added = pageFlowScope().get("pDiscussionTopicId");
        String vo = topicVO(pageFlowScope().get("pAddDiscussionTopicType"));
        List<Row> newRows = rows(this, vo, "DiscussionTopicId", added);
        // No row with the added id leaves nothing to compare, so null is given.
        if (newRows.isEmpty()) {
            return null;
        }
        Row topic = newRows.get(0);
        // Looks among topics of the same meeting and goal (ObjectId) for one whose id, compared by
        // ViewObjectImpl.same, differs from the added one; the first such topic wins and the new
        // row is removed.
        for (Row r : rows(this, vo, "CheckInMeetingId", topic.getAttribute("CheckInMeetingId"), "ObjectId",
                          topic.getAttribute("ObjectId"))) {
            if (!ViewObjectImpl.same(r.getAttribute("DiscussionTopicId"), added)) {
                topic.remove();
                return (Long)r.getAttribute("DiscussionTopicId");
            }
        }
        return null;
    }

    public void createTopicNote(Long authorId, Long personId, Long contextId, String contextType, Long checkInMeetingId,
                                String noteContextCode, ClobDomain noteText) {
        ViewObject notes = findViewObject("DiscussionTopicNoteVO");
        Row note = notes.createRow();
        note.setAttribute("NoteId", nextId(this, "DiscussionTopicNoteVO", "NoteId"));
        note.setAttribute("AuthorId", authorId);
        note.setAttribute("PersonId", personId);
        note.setAttribute("ContextId", contextId);
        note.setAttribute("ContextType", contextType);
        note.setAttribute("CheckInMeetingId", checkInMeetingId);
        note.setAttribute("NoteContextCode", noteContextCode);
        // The text is stored as the ClobDomain's toString; a null text stays null.
        note.setAttribute("NoteText", noteText == null ? null : noteText.toString());
        notes.insertRow(note);
    }

    /** Counts the notes of the context into the topic's NotesCount. */
    public void setNotesCountForSingleTopic(Long discussionTopicId, String contextType, Long contextId) {
        // The count of notes for the context type and id is set on every topic row with the id, in
        // the view object that topicVO picks for the context type.
        long count = rows(this, "DiscussionTopicNoteVO", "ContextType", contextType, "ContextId", contextId).size();
        for (Row r : rows(this, topicVO(contextType), "DiscussionTopicId", discussionTopicId)) {
            r.setAttribute("NotesCount", count);
        }
    }

    /** The operation of the topic page: the topic and context in page flow scope. */
    public void setNotesCountForSingleTopic() {
        setNotesCountForSingleTopic((Long)pageFlowScope().get("pDiscussionTopicId"), (String)pageFlowScope().get("pContextType"),
                                    (Long)pageFlowScope().get("pContextId"));
    }

    public boolean checkIfNotesExist() {
        return !rows(this, "DiscussionTopicNoteVO", "ContextType", pageFlowScope().get("pContextType"), "ContextId",
                     pageFlowScope().get("pContextId")).isEmpty();
    }

    private boolean topicHasNotes(String vo, String contextType, String contextAttr, Long discussionTopicId) {
        for (Row t : rows(this, vo, "DiscussionTopicId", discussionTopicId)) {
            // A topic has notes when a note matches its context type, its context value (ObjectId
            // for goal topics, its own DiscussionTopicId for general topics) and its meeting.
            if (!rows(this, "DiscussionTopicNoteVO", "ContextType", contextType, "ContextId", t.getAttribute(contextAttr),
                      "CheckInMeetingId", t.getAttribute("CheckInMeetingId")).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public boolean checkPerfGoalTopicHasNotes(Long discussionTopicId) {
        return topicHasNotes("PerfGoalDiscussionTopicVO", "ORA_PERFORMANCE_GOAL", "ObjectId", discussionTopicId);
    }

    public boolean checkDevelopmentDiscussionTopicHasNotes(Long discussionTopicId) {
        return topicHasNotes("DevDiscussionTopicVO", "ORA_DEVELOPMENT_GOAL", "ObjectId", discussionTopicId);
    }

    public boolean checkGeneralDiscussionTopicHasNotes(Long discussionTopicId) {
        return topicHasNotes("GeneralTopicsVO", "ORA_DISCUSSION_TOPIC", "DiscussionTopicId", discussionTopicId);
    }

    private void deleteTopic(String vo) {
        // Removes every row carrying the page's pDiscussionTopicId; when none is found nothing is
        // removed.
        for (Row r : rows(this, vo, "DiscussionTopicId", pageFlowScope().get("pDiscussionTopicId"))) {
            r.remove();
        }
    }

    public void deletePerfGoalTopic() {
        deleteTopic("PerfGoalDiscussionTopicVO");
    }

    public void deleteDevGoalTopic() {
        deleteTopic("DevDiscussionTopicVO");
    }

    public void deleteGeneralTopic() {
        deleteTopic("GeneralTopicsVO");
    }

    private void initTopics(String vo, Long checkInMeetingId, String sortBy) {
        ViewObject topics = findViewObject(vo);
        // The bind value and sort must be set before executeQuery, or the query runs with the
        // previous meeting and order.
        topics.setNamedWhereClauseParam("bindCheckInMeetingId", checkInMeetingId);
        topics.setSortBy(sortBy);
        topics.executeQuery();
    }

    public void initPerformanceGoalsTopicsVO(Long checkInMeetingId, String sortBy) {
        initTopics("PerfGoalDiscussionTopicVO", checkInMeetingId, sortBy);
    }

    public void initDevelopmentGoalsTopicsVO(Long checkInMeetingId, String sortBy) {
        initTopics("DevDiscussionTopicVO", checkInMeetingId, sortBy);
    }

    public void initGeneralDiscussionTopicsVO(Long checkInMeetingId, String sortBy) {
        initTopics("GeneralTopicsVO", checkInMeetingId, sortBy);
    }

    public boolean checkIfDocumentHasNotes() {
        return !rows(this, "DiscussionTopicNoteVO", "CheckInMeetingId", meetingId()).isEmpty();
    }

    public boolean checkIfDocumentHasTopics() {
        // True as soon as any of the three topic view objects has a row for the meeting.
        for (String vo : new String[] { "PerfGoalDiscussionTopicVO", "DevDiscussionTopicVO", "GeneralTopicsVO" }) {
            if (!rows(this, vo, "CheckInMeetingId", meetingId()).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public boolean meetingContainsTopics() {
        return checkIfDocumentHasTopics();
    }

    /** Whether the meeting has questionnaire responses of its worker (else of the others: its managers). */
    private boolean hasResponses(boolean ofWorker) {
        Row meeting = meeting(meetingId());
        // A response counts for the worker when its ParticipantId is the meeting's WorkerPersonId;
        // any other participant counts for the managers. With no meeting row the answer is false.
        for (Row r : rows(this, "QuestionnaireResponseVO", "SubjectId", meetingId())) {
            if (meeting != null && ViewObjectImpl.same(r.getAttribute("ParticipantId"), meeting.getAttribute("WorkerPersonId")) == ofWorker) {
                return true;
            }
        }
        return false;
    }

    public boolean meetingHasWkrQstrResponses() {
        return hasResponses(true);
    }

    public boolean meetingHasMgrQstrResponses() {
        return hasResponses(false);
    }

    /** Re-queries the goals offered for the goal plan of the current performance goal topic. */
    public void refreshGoalsLov() {
        Row topic = findViewObject("PerfGoalDiscussionTopicVO").getCurrentRow();
        ViewObject goals = findViewObject("GoalsLovVO");
        // With no current topic the goal plan bind is null.
        goals.setNamedWhereClauseParam("bindGoalPlanId", topic == null ? null : topic.getAttribute("GoalPlanId"));
        goals.executeQuery();
    }

    /** Saves the questionnaire response of the page (questionnaireDetails or qstnrMap in page flow scope). */
    public Map saveQuestionnaire() {
        return keepResponse(this, "SAVED");
    }

    /**
     * Keeps the response of the participant (ParticipantId, else the logged-in person) to the
     * questionnaire (evalPcpnQuestionnaireId) about the subject (SubjectId: a meeting or a
     * feedback request) in QuestionnaireResponseVO, with the status; without a subject nothing is
     * kept. Gives SUCCESS with the response id, or, unless the details bypass the check (IsByPass
     * Y), ERROR where a required question of the questionnaire (QuestionnaireQuestionVO: QuestionId,
     * RequiredFlag) has no answer in the response (QstnAnswerVO: ResponseId, QuestionId).
     */
    public static Map keepResponse(ApplicationModuleImpl am, String status) {
        // questionnaireDetails wins over qstnrMap when both are set; without either, or without a
        // SubjectId, an empty map is given and nothing is kept.
        Map details = (Map)pageFlowScope().get("questionnaireDetails");
        details = details != null ? details : (Map)pageFlowScope().get("qstnrMap");
        Map<String, Object> result = new HashMap<String, Object>();
        if (details == null || details.get("SubjectId") == null) {
            return result;
        }
        Object person = details.get("ParticipantId");
        // The logged-in person from session scope is used when the details name no participant.
        person = person != null ? person : ADFContext.getCurrent().getSessionScope().get("PersonId");
        List<Row> saved = rows(am, "QuestionnaireResponseVO", "SubjectId", details.get("SubjectId"), "ParticipantId", person);
        // Each required question needs an answer in the participant's saved response. With
        // required questions and no response saved yet, only a call with IsByPass Y gets past this
        // check. The first unanswered question ends the call with the ERROR entry.
        for (Row q : rows(am, "QuestionnaireQuestionVO", "QuestionnaireId", details.get("evalPcpnQuestionnaireId"),
                          "RequiredFlag", "Y")) {
            if (!"Y".equals(details.get("IsByPass")) &&
                (saved.isEmpty() || rows(am, "QstnAnswerVO", "ResponseId", saved.get(0).getAttribute("ResponseId"),
                                         "QuestionId", q.getAttribute("QuestionId")).isEmpty())) {
                result.put("ERROR", "HRA:::HRA_QSTNR_ANSWER_REQD");
                return result;
            }
        }
        ViewObject responses = am.findViewObject("QuestionnaireResponseVO");
        // An existing response of the participant for the subject is reused; only a new one gets
        // its id, subject and participant.
        Row response = saved.isEmpty() ? responses.createRow() : saved.get(0);
        if (saved.isEmpty()) {
            response.setAttribute("ResponseId", nextId(am, "QuestionnaireResponseVO", "ResponseId"));
            response.setAttribute("SubjectId", details.get("SubjectId"));
            response.setAttribute("ParticipantId", person);
            responses.insertRow(response);
        }
        // Questionnaire and status are written on every call, so a later call with another status
        // replaces the earlier one.
        response.setAttribute("QuestionnaireId", details.get("evalPcpnQuestionnaireId"));
        response.setAttribute("StatusCode", status);
        // On success the map holds only SUCCESS with the response id.
        result.put("SUCCESS", response.getAttribute("ResponseId"));
        return result;
    }
}
