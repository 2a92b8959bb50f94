/*
 * Backs the performance document evaluation pages by reading and updating the rows of the
 * evaluation tables through named view object instances and returning page parameters as hash
 * maps. Most lookups go through small helpers that pass attribute name/value pairs to RowsUtil,
 * and new rows are built with createRow and given ids from RowsUtil.nextId. The init methods bind
 * an evaluation, section or item id, run the query, and for the evaluation make the first row
 * current; methods without an evaluation id then work on that current row through
 * currentEvaluation. Progress is kept as step rows in EvalStepVO, set through updateStatus, and
 * approvals as EvalApprovalVO rows. The module also holds weight validation switches per role and
 * for sections, and a few operations read their arguments from the page flow scope.
 */
package oracle.apps.hcm.performance.documents.docUiModel.applicationModule;

import java.math.BigDecimal;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.apps.hcm.careerDevelopment.common.publicModelFuse.applicationModule.CareerDevDataSecurityAMImpl;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.common.publicModel.util.HraPerfConstants;
import oracle.apps.hcm.performance.documents.docUiModel.view.EvalRatingVOImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.EvalSectionVORowImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.InterimFeedbackVOImpl;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.PerfReportingAnalyticsUIAMImpl;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.talent.common.publicModel.utils.RowsUtil;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowSetImpl;

/**
 * Model of the performance document evaluation pages, over the tables of the conduct evaluation
 * model: EvaluationVO (EvaluationId, WorkerId, ManagerId, AssignmentId, StatusCode, ...), its flow
 * settings EvalSettingVO, HeaderVO, EvalParticipantVO (EvalParticipantId, ParticipantId,
 * RoleTypeCode, StatusCode, QuestionnaireId), EvalStepVO (StepCode, RoleTypeCode, StatusCode),
 * EvalSectionVO, EvalItemVO, EvalRatingVO, EvalApprovalVO, InterimFeedbackVO,
 * QuestionnaireResponseVO, ProcessFlowTaskVO, GoalVO, GoalPlanAssignmentVO, ProfileItemVO and
 * PersonVO.
 */
public class PerformanceDocumentUIAMImpl extends ApplicationModuleImpl {
    /**
     * Item weight validation switch per role type code, written by the enable/disable methods and
     * by submitPcpnFeedbackForPersonAndEnableValidations; a role that was never switched has no
     * entry.
     */
    private final Map<String, Boolean> itemWeightValidation = new HashMap<String, Boolean>();
    /**
     * Section weight validation switch for the whole module; it starts as true and only the
     * enable/disable methods change it.
     */
    private boolean sectionWeightValidation = true;

    // ---- view objects

    public ViewObjectImpl getEvaluationVO() {
        // Each getter looks the instance up by its data model name on every call and casts it to
        // the type the callers expect.
        return (ViewObjectImpl)findViewObject("EvaluationVO");
    }

    public ViewObjectImpl getHeaderVO() {
        return (ViewObjectImpl)findViewObject("HeaderVO");
    }

    public ViewObjectImpl getEvalItemVO() {
        return (ViewObjectImpl)findViewObject("EvalItemVO");
    }

    /**
     * The cast fails with a ClassCastException if the instance under this name is not built on
     * EvalRatingVOImpl.
     */
    public EvalRatingVOImpl getEvalRatingVO() {
        return (EvalRatingVOImpl)findViewObject("EvalRatingVO");
    }

    public InterimFeedbackVOImpl getInterimFeedbackVO() {
        return (InterimFeedbackVOImpl)findViewObject("InterimFeedbackVO");
    }

    public ViewObjectImpl getAttachmentsVO() {
        return (ViewObjectImpl)findViewObject("AttachmentsVO");
    }

    /**
     * Nested application modules are found by their instance name inside this module, the same way
     * as the view objects.
     */
    public CareerDevDataSecurityAMImpl getCareerDevDataSecurityAM() {
        return (CareerDevDataSecurityAMImpl)findApplicationModule("CareerDevDataSecurityAM");
    }

    public PerfReportingAnalyticsUIAMImpl getPerfReportingAnalyticsUIAM() {
        return (PerfReportingAnalyticsUIAMImpl)findApplicationModule("PerfReportingAnalyticsUIAM");
    }

    // ---- helpers over the in-memory tables

    private List<Row> rows(String vo, Object... where) {
        // The where arguments are a flat list of attribute name and value pairs, as every caller
        // passes them, for example ("EvaluationId", 42L, "RoleTypeCode", "WORKER").
        return RowsUtil.rows(this, vo, where);
    }

    private Row row(String vo, Object... where) {
        // Callers treat a null result as no row matching the pairs, and build their flags on that
        // test.
        return RowsUtil.row(this, vo, where);
    }

    private Object value(String vo, String attr, Object... where) {
        // A null answer means either that no row matched or that the attribute itself is null;
        // callers cannot tell the two apart.
        Row r = row(vo, where);
        return r == null ? null : r.getAttribute(attr);
    }

    private static boolean yes(Object flag) {
        // Accepts both the "Y" string flags and Boolean attributes; null, "N" and any other value,
        // such as a lower case "y", count as false.
        return "Y".equals(flag) || Boolean.TRUE.equals(flag);
    }

    private Row evaluation(Long evaluationId) {
        return row("EvaluationVO", "EvaluationId", evaluationId);
    }

    /** The current evaluation: the one the evaluation view object is positioned on. */
    private Row currentEvaluation() {
        // Uses the row the evaluation view object is positioned on; first() also makes the first
        // row current, so later calls find it directly, and an empty result gives null.
        Row r = getEvaluationVO().getCurrentRow();
        return r != null ? r : getEvaluationVO().first();
    }

    private Long currentEvaluationId() {
        Row r = currentEvaluation();
        // With no evaluation row the id is null, and the lookups that use it then search for a
        // null EvaluationId.
        return r == null ? null : (Long)r.getAttribute("EvaluationId");
    }

    private Row participant(Long evaluationId, String roleTypeCode) {
        return row("EvalParticipantVO", "EvaluationId", evaluationId, "RoleTypeCode", roleTypeCode);
    }

    private Row createRow(String vo, Object... values) {
        ViewObject v = findViewObject(vo);
        Row r = v.createRow();
        // The values must come in name/value pairs; an odd count fails on the last index with an
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < values.length; i += 2) {
            r.setAttribute((String)values[i], values[i + 1]);
        }
        // The row is inserted into the view object before it is returned, so callers can go on
        // setting attributes on it.
        v.insertRow(r);
        return r;
    }

    private static void put(Map m, String key, Row r, String attr) {
        // Stores null when the row is missing, so the key is present in the map whether or not the
        // row was found.
        m.put(key, r == null ? null : r.getAttribute(attr));
    }

    // ---- the logged-in person

    public Long getCurrentUserPersonId() {
        return HcmSessionUtil.getUserPersonId();
    }

    public Long getCurrentUserAssignmentId() {
        return HcmSessionUtil.getUserPrimaryAssignmentId();
    }

    public String getPersonName(Long personId) {
        // Reads DisplayName of the PersonVO row with that PersonId, null when there is none.
        return (String)value("PersonVO", "DisplayName", "PersonId", personId);
    }

    public Long getLegalEntityId(Long personId) {
        return (Long)value("PersonVO", "LegalEntityId", "PersonId", personId);
    }

    public String getWorkerName() {
        // Relies on HeaderVO having been queried for the evaluation by initHeaderVO, which
        // positionEvaluation runs.
        Row h = getHeaderVO().first();
        return h == null ? null : (String)h.getAttribute("DisplayName");
    }

    // ---- flow initialisation

    public void initHeaderVO(Long evaluationId) {
        ViewObject header = getHeaderVO();
        // The bind variable is set before executeQuery so the new query uses it; reversing the two
        // would rerun the query with the previous evaluation id.
        header.setNamedWhereClauseParam("bindEvaluationId", evaluationId);
        header.executeQuery();
    }

    private Row positionEvaluation(Long evaluationId) {
        // Queries the evaluation, makes its first row the current row so currentEvaluation and the
        // methods without an evaluation id see it, and queries the header for the same id even
        // when no evaluation row comes back.
        ViewObject vo = getEvaluationVO();
        vo.setNamedWhereClauseParam("bindEvaluationId", evaluationId);
        vo.executeQuery();
        Row r = vo.first();
        if (r != null) {
            vo.setCurrentRow(r);
        }
        initHeaderVO(evaluationId);
        return r;
    }

    /** The flow settings of the evaluation for the role, as the conduct-evaluation module reads them. */
    private HashMap settings(Long evaluationId, String roleTypeCode) {
        // The map comes from the static flowSettings of the conduct-evaluation module, given this
        // module; callers add their own keys to it and return it.
        return ConductEvaluationUIAMImpl.flowSettings(this, evaluationId, roleTypeCode);
    }

    /** Positions the document and answers its settings for the role, its template, period and participants. */
    public HashMap initPerformanceDocument(HashMap params) {
        // Throws the HRA_EVAL_NOT_FOUND message when the evaluation query returns no row, so every
        // key below can be read from a real evaluation row.
        Long evaluationId = (Long)params.get("pEvaluationId");
        Row e = positionEvaluation(evaluationId);
        if (e == null) {
            throw new JboException("HRA:::HRA_EVAL_NOT_FOUND");
        }
        HashMap m = settings(evaluationId, (String)params.get("pRoleTypeCode"));
        put(m, "docTypeId", e, "DocTypeId");
        put(m, "processFlowId", e, "ProcessFlowId");
        put(m, "reviewPeriodId", e, "ReviewPeriodId");
        put(m, "tmplDefnId", e, "PerfTemplateId");
        put(m, "workerAssignmentId", e, "AssignmentId");
        put(m, "workerPersonId", e, "WorkerId");
        put(m, "pCustomaryName", e, "CustomaryName");
        put(m, "pStatusCode", e, "StatusCode");
        put(m, "pCalculationRatingsFlag", e, "CalculationRatingsFlag");
        // The logged-in person's own participant row is found by pLoggedInPersonId; when the
        // person has none, pEvalParticipantId and pParticipationStatusCode are put as null.
        Row p = row("EvalParticipantVO", "EvaluationId", evaluationId, "ParticipantId", params.get("pLoggedInPersonId"));
        put(m, "pEvalParticipantId", p, "EvalParticipantId");
        put(m, "pParticipationStatusCode", p, "StatusCode");
        put(m, "pWorkerEvalPcpnId", participant(evaluationId, "WORKER"), "EvalParticipantId");
        put(m, "pMgrEvalPcpnId", participant(evaluationId, "MANAGER"), "EvalParticipantId");
        // The flags are Booleans: true when the evaluation has a WSEVAL or MGREVAL step row,
        // whatever its status.
        m.put("pHasWrkSelfEval", step(evaluationId, "WSEVAL") != null);
        m.put("pHasMgrEval", step(evaluationId, "MGREVAL") != null);
        // True only when the WORKER role's WSEVAL step status is COMP.
        m.put("pIsWSEvalComplete", isWorkerSelfEvaluationCompleted(evaluationId, null));
        // An existing pOSMap from the settings is kept and extended, so its other keys survive;
        // only pOverallSummarySectionExists is added to it.
        HashMap os = m.get("pOSMap") == null ? new HashMap() : (HashMap)m.get("pOSMap");
        os.put("pOverallSummarySectionExists",
               row("EvalSectionVO", "EvaluationId", evaluationId, "SectionTypeCode", "OS") != null);
        m.put("pOSMap", os);
        // The final feedback comment flags are true when the evaluation has a WFF (worker) or MFF
        // (manager) section.
        HashMap ff = new HashMap();
        ff.put("pWkrFFCommentsAllowed", row("EvalSectionVO", "EvaluationId", evaluationId, "SectionTypeCode", "WFF") != null);
        ff.put("pMgrFFCommentsAllowed", row("EvalSectionVO", "EvaluationId", evaluationId, "SectionTypeCode", "MFF") != null);
        m.put("finalFbRatingsCommentsAllowedMap", ff);
        return m;
    }

    /** The settings of one step of the evaluation for the logged-in person's role; null if there is no such evaluation. */
    public HashMap initEvaluationFlow(HashMap params) {
        // Unlike initPerformanceDocument, a missing evaluation answers null instead of throwing.
        Long evaluationId = (Long)params.get("pEvaluationId");
        Row e = positionEvaluation(evaluationId);
        if (e == null) {
            return null;
        }
        Long personId = getCurrentUserPersonId();
        String role = (String)params.get("pRoleTypeCode");
        // When no role is passed it is derived from the logged-in person: the worker wins over the
        // manager, and anyone else, or no person at all, becomes PARTICIPANT.
        if (role == null) {
            role = personId != null && personId.equals(e.getAttribute("WorkerId")) ? "WORKER" :
                   personId != null && personId.equals(e.getAttribute("ManagerId")) ? "MANAGER" : "PARTICIPANT";
        }
        String stepCode = (String)params.get("pStepCode");
        // A null pStepCode looks up a step with a null code, which leaves pStepName null and
        // pReadOnly false.
        Row step = step(evaluationId, stepCode);
        HashMap m = settings(evaluationId, role);
        m.put("pRoleTypeCode", role);
        put(m, "pWorkerId", e, "WorkerId");
        m.put("pPersonId", personId);
        put(m, "pManagerId", e, "ManagerId");
        put(m, "pDocStatus", e, "StatusCode");
        put(m, "pTmplPeriodId", e, "TmplPeriodId");
        put(m, "pWorkerDisplayName", e, "WorkerName");
        put(m, "pStepName", step, "StepName");
        put(m, "pWorkerEvalPcpnId", participant(evaluationId, "WORKER"), "EvalParticipantId");
        put(m, "pMgrEvalPcpnId", participant(evaluationId, "MANAGER"), "EvalParticipantId");
        // Read-only only when the step exists and its status is COMP; a missing step is editable.
        m.put("pReadOnly", step != null && "COMP".equals(step.getAttribute("StatusCode")));
        return m;
    }

    /** The participant's role and whether feedback was started; null when the person is no participant. */
    public HashMap initParticipantEvaluateWorkerFlow(HashMap params) {
        Long evaluationId = (Long)params.get("pEvaluationId");
        // The positioning result is not checked here; only the participant row decides whether
        // null is returned.
        positionEvaluation(evaluationId);
        // Uses pParticipantPersonId when given, else the logged-in person.
        Row p = row("EvalParticipantVO", "EvaluationId", evaluationId, "ParticipantId",
                    params.get("pParticipantPersonId") != null ? params.get("pParticipantPersonId") :
                    getCurrentUserPersonId());
        if (p == null) {
            return null;
        }
        HashMap m = new HashMap();
        String status = (String)p.getAttribute("StatusCode");
        m.put("status", status);
        m.put("pRoleTypeCode", p.getAttribute("RoleTypeCode"));
        m.put("pPersonId", p.getAttribute("ParticipantId"));
        // Feedback counts as started for any non-null status other than NOTSTR: INPROG or
        // SUBMITTED give true, NOTSTR or null give false.
        m.put("pFdbackStarted", status != null && !"NOTSTR".equals(status));
        // Only a SUBMITTED participation is read-only.
        m.put("pReadOnly", "SUBMITTED".equals(status));
        return m;
    }

    /** The feedback flow of the participant (pEvalParticipantId, else the logged-in person); empty when none. */
    public HashMap initParticipantFeedbackFlow(HashMap params) {
        HashMap m = new HashMap();
        Long evaluationId = (Long)params.get("pEvaluationId");
        Row e = positionEvaluation(evaluationId);
        // An explicit pEvalParticipantId is looked up by that id alone; otherwise the logged-in
        // person's participant row within the evaluation is used.
        Row p = params.get("pEvalParticipantId") != null ?
                row("EvalParticipantVO", "EvalParticipantId", params.get("pEvalParticipantId")) :
                row("EvalParticipantVO", "EvaluationId", evaluationId, "ParticipantId", getCurrentUserPersonId());
        // Returns an empty map, not null, when the evaluation or the participant is missing, so
        // callers can read keys from it without a null check.
        if (e == null || p == null) {
            return m;
        }
        String status = (String)p.getAttribute("StatusCode");
        m.put("pEvaluationId", evaluationId);
        put(m, "pWorkerId", e, "WorkerId");
        put(m, "pManagerId", e, "ManagerId");
        // The display name comes from HeaderVO, which positionEvaluation has just queried for this
        // evaluation.
        m.put("pWorkerDisplayName", getWorkerName());
        put(m, "pEvalParticipantId", p, "EvalParticipantId");
        put(m, "pParticipantPersonId", p, "ParticipantId");
        put(m, "pRoleTypeCode", p, "RoleTypeCode");
        put(m, "pQuestionnaireId", p, "QuestionnaireId");
        put(m, "pQstnrVersionNumForParticipantQuestionnaire", p, "QstnrVersionNum");
        put(m, "LockedOutFlag", p, "LockedOutFlag");
        m.put("participationStatusCode", status);
        m.put("fdbackStarted", status != null && !"NOTSTR".equals(status));
        m.put("pReadOnly", "SUBMITTED".equals(status));
        // True when the evaluation has no section rows at all, leaving the participant only the
        // questionnaire.
        m.put("pOnlyQuestionnaireSectionAccess", rows("EvalSectionVO", "EvaluationId", evaluationId).isEmpty());
        List<Object> pcpns = new ArrayList<Object>();
        // The list holds the person ids (ParticipantId) of the PARTICIPANT role rows, not their
        // EvalParticipantIds.
        for (Row r : rows("EvalParticipantVO", "EvaluationId", evaluationId, "RoleTypeCode", "PARTICIPANT")) {
            pcpns.add(r.getAttribute("ParticipantId"));
        }
        m.put("pParticipantList", pcpns);
        return m;
    }

    /** The parameters of the document's analytics reports. */
    public HashMap setEvaluationBIParameters() {
        // Works on the current evaluation, so an init method must have positioned it; answers null
        // when there is none.
        Row e = currentEvaluation();
        if (e == null) {
            return null;
        }
        HashMap m = new HashMap();
        put(m, "pEvaluationId", e, "EvaluationId");
        put(m, "pWorkerId", e, "WorkerId");
        put(m, "pAssignmentId", e, "AssignmentId");
        put(m, "pManagerId", e, "ManagerId");
        put(m, "pDocTypeId", e, "DocTypeId");
        put(m, "pReviewPeriodId", e, "ReviewPeriodId");
        put(m, "pPerfTemplateId", e, "PerfTemplateId");
        put(m, "pPerfDocPeriodId", e, "PerfDocPeriodId");
        put(m, "pPerfDocStartDate", e, "PerfDocStartDate");
        put(m, "pPerfDocEndDate", e, "PerfDocEndDate");
        return m;
    }

    public boolean isDocumentAccessible(Long evaluationId, String roleTypeCode, String hr) {
        // An unknown evaluation is never accessible, even for HR.
        Row e = evaluation(evaluationId);
        if (e == null) {
            return false;
        }
        Long me = getCurrentUserPersonId();
        // An hr value of "Y" grants access on its own; otherwise the logged-in person must be the
        // worker, the manager or a participant of the evaluation.
        return "Y".equals(hr) || me != null &&
            (me.equals(e.getAttribute("WorkerId")) || me.equals(e.getAttribute("ManagerId")) ||
             row("EvalParticipantVO", "EvaluationId", evaluationId, "ParticipantId", me) != null);
    }

    public boolean isInvokedAsHR(Long evaluationId) {
        // The caller counts as HR whenever the logged-in person has no participant row in the
        // evaluation.
        return getEvalParticipantId(evaluationId, getCurrentUserPersonId()) == null;
    }

    // ---- participants and steps

    public Long getEvalParticipantId(Long evaluationId, Long personId) {
        return (Long)value("EvalParticipantVO", "EvalParticipantId", "EvaluationId", evaluationId,
                           "ParticipantId", personId);
    }

    public Row getEvalParticipantRowByRoleType(Long evaluationId, String roleTypeCode) {
        return participant(evaluationId, roleTypeCode);
    }

    public Long getParticipantQuestionnaireId(Long evalParticipantId) {
        return (Long)value("EvalParticipantVO", "QuestionnaireId", "EvalParticipantId", evalParticipantId);
    }

    public boolean isMatrixParticipant() {
        // Checks the logged-in person's participant row in the current evaluation for a MatrixFlag
        // that is "Y" or true.
        Long id = currentEvaluationId();
        Row p = row("EvalParticipantVO", "EvaluationId", id, "ParticipantId", getCurrentUserPersonId());
        return p != null && yes(p.getAttribute("MatrixFlag"));
    }

    /** Marks the participant's answers saved or submitted. */
    public void updateEvalParticipantFlags(Long evalParticipantId, String action) {
        // A missing participant row is passed over without error.
        Row p = row("EvalParticipantVO", "EvalParticipantId", evalParticipantId);
        if (p != null) {
            // SUBMIT gives SUBMITTED; any other action, null included, gives INPROG.
            p.setAttribute("StatusCode", "SUBMIT".equals(action) ? "SUBMITTED" : "INPROG");
        }
    }

    private Row step(Long evaluationId, String stepCode) {
        // Steps are matched by evaluation and step code only, not by role.
        return row("EvalStepVO", "EvaluationId", evaluationId, "StepCode", stepCode);
    }

    /** Sets the status of the evaluation step, adding the step when it has none yet. */
    public void updateStatus(Long evaluationId, Long personId, String stepCode, String status) {
        // Creates the step on first use, with a new id from nextId; the person id is stored only
        // then, and later updates change only the status.
        Row s = step(evaluationId, stepCode);
        if (s == null) {
            createRow("EvalStepVO", "EvalStepId", nextId("EvalStepVO", "EvalStepId"), "EvaluationId", evaluationId,
                      "StepCode", stepCode, "PersonId", personId, "StatusCode", status);
        } else {
            s.setAttribute("StatusCode", status);
        }
    }

    public void updateEvalStepStatus(Long evaluationId, Long personId, String stepCode, String status) {
        // Same as updateStatus, under the name the pages call.
        updateStatus(evaluationId, personId, stepCode, status);
    }

    public String getEvalStepStatusByRoleType(Long evaluationId, String roleTypeCode, String stepCode) {
        // Unlike step, this lookup also filters by role type code.
        return (String)value("EvalStepVO", "StatusCode", "EvaluationId", evaluationId, "RoleTypeCode", roleTypeCode,
                             "StepCode", stepCode);
    }

    /** The first step of the role that is not completed yet. */
    public String getCurrentTaskCode(Long evaluationId, String roleTypeCode) {
        // Walks the role's steps in the order rows returns them; answers null when the role has no
        // steps or all of them are COMP.
        for (Row s : rows("EvalStepVO", "EvaluationId", evaluationId, "RoleTypeCode", roleTypeCode)) {
            if (!"COMP".equals(s.getAttribute("StatusCode"))) {
                return (String)s.getAttribute("StepCode");
            }
        }
        return null;
    }

    public String getStepNameFromEvaluation(String stepCode, String roleTypeCode) {
        // Looks the step up by code within the current evaluation.
        return (String)value("EvalStepVO", "StepName", "EvaluationId", currentEvaluationId(), "StepCode", stepCode);
    }

    public Boolean checkIfTaskExistsInProcessFlow(Long processFlowId, String taskCode) {
        // Boxed true when the process flow has a task row with that code.
        return row("ProcessFlowTaskVO", "ProcessFlowId", processFlowId, "TaskCode", taskCode) != null;
    }

    public boolean isWorkerSelfEvaluationCompleted(Long evaluationId, Long personId) {
        return "COMP".equals(getEvalStepStatusByRoleType(evaluationId, "WORKER", "WSEVAL"));
    }

    public boolean isWrkViewPcpnFbBeforeMgrComp() {
        Row e = currentEvaluation();
        // Reads the current evaluation's flag; false when there is no current evaluation.
        return e != null && yes(e.getAttribute("WrkViewPcpnFbBeforeMgrComp"));
    }

    public boolean isRolePresentInSection(Long evaluationId, String roleTypeCode, String sectionTypeCode) {
        // Section visibility for a role is the presence of an EvalSectionRoleVO row for the
        // evaluation, role and section type.
        return row("EvalSectionRoleVO", "EvaluationId", evaluationId, "RoleTypeCode", roleTypeCode,
                   "SectionTypeCode", sectionTypeCode) != null;
    }

    /** For each section of the evaluation, whether the role may see it (key: section type code). */
    public HashMap getSectionAccessMap(Long evaluationId, String roleTypeCode, Long evalParticipantId) {
        HashMap m = new HashMap();
        // Sections of the same type share one key; since the value depends only on the type, each
        // of them puts the same Boolean.
        for (Row s : rows("EvalSectionVO", "EvaluationId", evaluationId)) {
            String type = (String)s.getAttribute("SectionTypeCode");
            m.put(type, isRolePresentInSection(evaluationId, roleTypeCode, type));
        }
        return m;
    }

    // ---- sections and items

    public EvalSectionVORowImpl findEvalSectionRow(Long evalSectionId) {
        // The cast expects the EvalSectionVO rows to be EvalSectionVORowImpl instances.
        return (EvalSectionVORowImpl)row("EvalSectionVO", "EvalSectionId", evalSectionId);
    }

    public Long findEvalItemRow(Long evalItemId) {
        // Answers the item's ReferenceItemId, not the row; null when the item is unknown.
        return (Long)value("EvalItemVO", "ReferenceItemId", "EvalItemId", evalItemId);
    }

    public void initEvalSectionVOForOS(Long evalSectionId) {
        ViewObject vo = findViewObject("EvalSectionVO");
        // Requeries the section view object for that single section, replacing its previous rows.
        vo.setNamedWhereClauseParam("bindEvalSectionId", evalSectionId);
        vo.executeQuery();
    }

    public void initEvalItemsFromEvalSection(Long evalSectionId) {
        ViewObject vo = getEvalItemVO();
        // Requeries EvalItemVO for the section; methods that use the current item row or
        // validateMinWeight work on this result.
        vo.setNamedWhereClauseParam("bindEvalSectionId", evalSectionId);
        vo.executeQuery();
    }

    /** Queries the section's competencies; itemsList: their reference item ids, comma separated. */
    public HashMap initEvalCompItemsFromEvalSection(Long evaluationId, Long evalSectionId) {
        initEvalItemsFromEvalSection(evalSectionId);
        StringBuilder ids = new StringBuilder();
        // Builds the list without a leading comma: items with ReferenceItemId 7 and 9 give "7,9".
        for (Row r : rows("EvalItemVO", "EvalSectionId", evalSectionId)) {
            ids.append(ids.length() == 0 ? "" : ",").append(r.getAttribute("ReferenceItemId"));
        }
        HashMap m = new HashMap();
        // No items give null rather than an empty string.
        m.put("itemsList", ids.length() == 0 ? null : ids.toString());
        return m;
    }

    public void initEvalItemsForGoalList(Long evalSectionId, String sortBy) {
        ViewObject vo = getEvalItemVO();
        // The sort order is set before the query runs, so the requery below returns the items in
        // that order.
        vo.setSortBy(sortBy);
        initEvalItemsFromEvalSection(evalSectionId);
    }

    /** Queries the section's items and answers its rating models and goal plan. */
    public HashMap initEvalItemsForEvaluation(Long evalSectionId, Long evaluationId) {
        initEvalItemsFromEvalSection(evalSectionId);
        Row s = findEvalSectionRow(evalSectionId);
        HashMap m = new HashMap();
        put(m, "SectionRatingModelId", s, "SectionRatingModelId");
        put(m, "PerfRatingModelId", s, "PerfRatingModelId");
        put(m, "ProfRatingModelId", s, "ProfRatingModelId");
        Row e = evaluation(evaluationId);
        // The goal plan is the worker's GoalPlanAssignmentVO row for the evaluation's review
        // period; none is looked up when the evaluation is unknown.
        Row plan = e == null ? null :
                   row("GoalPlanAssignmentVO", "PersonId", e.getAttribute("WorkerId"), "ReviewPeriodId",
                       e.getAttribute("ReviewPeriodId"));
        put(m, "pGoalPlanAssignmentId", plan, "GoalPlanAssignmentId");
        // Given as "Y" or "N", unlike the Boolean flags of most other maps.
        m.put("pGoalPlanAccess", yn(plan != null));
        return m;
    }

    public void setEvalItemCurrentRow(Long evalItemId) {
        ViewObject vo = getEvalItemVO();
        Row r = row("EvalItemVO", "EvalItemId", evalItemId);
        // An unknown item leaves the current row where it was.
        if (r != null) {
            vo.setCurrentRow(r);
        }
    }

    public Long getProfileTypeIdFromSectionId(Long evalSectionId) {
        return (Long)value("EvalSectionVO", "ProfileTypeId", "EvalSectionId", evalSectionId);
    }

    public Long getValueSetIdFromReferenceSectionId(Long referenceSectionId) {
        return (Long)value("EvalSectionVO", "ValueSetId", "ReferenceSectionId", referenceSectionId);
    }

    /** The worker's profile items, for a person profile section. */
    public RowIterator getProfileItems(Long evalSectionId, Long evaluationId) {
        Row e = evaluation(evaluationId);
        // Null when the evaluation is unknown; otherwise a row set over ProfileItemVO built with
        // the worker's PersonId.
        return e == null ? null :
               new ViewRowSetImpl((ViewObjectImpl)findViewObject("ProfileItemVO"),
                                  java.util.Collections.singletonMap("PersonId", e.getAttribute("WorkerId")));
    }

    /** The items of the evaluation's sections of this type that the current manager row added. */
    public boolean isItemAddedByManager() {
        // Reads the EvalItemVO current row, so setEvalItemCurrentRow or setSelectedItem must have
        // positioned it first; with no current row the answer is false.
        Row r = getEvalItemVO().getCurrentRow();
        return r != null && "MANAGER".equals(r.getAttribute("AddedByRoleCode"));
    }

    public boolean isItemRatedByManager() {
        Row r = getEvalItemVO().getCurrentRow();
        // True when the current item has a rating row of the MANAGER role.
        return r != null && row("EvalRatingVO", "EvalItemId", r.getAttribute("EvalItemId"), "RoleTypeCode",
                                "MANAGER") != null;
    }

    /** Adds a goal as an item of the page's section (pEvalSectionId, else the current section row). */
    public void addGoal(HashMap goalInfo, String taskCode) {
        // The page flow value may be a Long or a numeric string; longValue turns both into a Long.
        Long evalSectionId = longValue(pageFlowScope().get("pEvalSectionId"));
        // Without pEvalSectionId the current EvalSectionVO row is used; with neither, the item
        // gets a null section and a null evaluation.
        Row s = evalSectionId != null ? row("EvalSectionVO", "EvalSectionId", evalSectionId) :
                findViewObject("EvalSectionVO").getCurrentRow();
        // The goal's id becomes the item's ReferenceItemId, and goalInfo's ownedBy becomes
        // AddedByRoleCode.
        createRow("EvalItemVO", "EvalItemId", nextId("EvalItemVO", "EvalItemId"), "EvalSectionId",
                  s == null ? evalSectionId : s.getAttribute("EvalSectionId"),
                  "EvaluationId", s == null ? null : s.getAttribute("EvaluationId"), "ReferenceItemId",
                  goalInfo.get("GoalId"), "Name", goalInfo.get("GoalName"), "AddedByRoleCode", goalInfo.get("ownedBy"),
                  "AddedByPersonId", getCurrentUserPersonId());
    }

    private Long nextId(String vo, String attr) {
        return RowsUtil.nextId(this, vo, attr);
    }

    /**
     * Removes the goal item and its ratings (deleteFrom PERF_DOC_AND_GOAL_PLAN removes the goal
     * too): HRA_DOCS_GOAL_DELETED, or why not: the goal is in a check-in document.
     */
    public String removeGoal(Long evalItemId, String deleteFrom, String roleTypeCode) {
        // An unknown item answers HRA_DOCS_GOAL_EXIST_ERROR and changes nothing.
        Row item = row("EvalItemVO", "EvalItemId", evalItemId);
        if (item == null) {
            return "HRA_DOCS_GOAL_EXIST_ERROR";
        }
        Object goalId = item.getAttribute("ReferenceItemId");
        // The check-in test runs before any removal, so a goal held in a check-in document leaves
        // both the goal and the item untouched; with deleteFrom PERF_DOC_AND_GOAL_PLAN the answer
        // is HRA_DOCS_GOAL_IN_PD_CHKIN, else HRA_DOCS_GOAL_IN_CHKIN.
        if (row("CheckInItemVO", "GoalId", goalId) != null) {
            return "PERF_DOC_AND_GOAL_PLAN".equals(deleteFrom) ? "HRA_DOCS_GOAL_IN_PD_CHKIN" : "HRA_DOCS_GOAL_IN_CHKIN";
        }
        if ("PERF_DOC_AND_GOAL_PLAN".equals(deleteFrom)) {
            // The goal row is removed only for PERF_DOC_AND_GOAL_PLAN, and a missing goal row does
            // not stop the item's removal.
            Row goal = row("GoalVO", "GoalId", goalId);
            if (goal != null) {
                goal.remove();
            }
        }
        removeItem(item);
        return "HRA_DOCS_GOAL_DELETED";
    }

    private void removeItem(Row item) {
        // The item's ratings are removed before the item itself, so no rating is left pointing at
        // a removed item.
        for (Row r : rows("EvalRatingVO", "EvalItemId", item.getAttribute("EvalItemId"))) {
            r.remove();
        }
        item.remove();
    }

    public void removeCompetency(Long evalItemId) {
        Row item = row("EvalItemVO", "EvalItemId", evalItemId);
        // An unknown item is passed over without error.
        if (item != null) {
            removeItem(item);
        }
    }

    /** A new competency item of the section; its key. */
    public Key initCompetencyRow(Long evaluationId, Long evalSectionId) {
        // The new item only has its id, section and evaluation; addCompetencyRow later fills in
        // who added it, using the returned key.
        Row r = createRow("EvalItemVO", "EvalItemId", nextId("EvalItemVO", "EvalItemId"), "EvalSectionId",
                          evalSectionId, "EvaluationId", evaluationId);
        return r.getKey();
    }

    public void addCompetencyRow(Key key, String taskCode, String roleTypeCode) {
        // Reads the item id as the key's first attribute, so the key must be the one
        // initCompetencyRow returned from an EvalItemVO row.
        Row r = row("EvalItemVO", "EvalItemId", key.getAttribute(0));
        if (r != null) {
            r.setAttribute("AddedByRoleCode", roleTypeCode);
            r.setAttribute("AddedByPersonId", getCurrentUserPersonId());
        }
    }

    /** Adds the competency to the worker's profile, as added by this document. */
    public void addComptencyToProfiles(Long evaluationId, Long referenceItemId, Long evalSectionId,
                                       Long referenceSectionId, Long personId, String roleTypeCode) {
        Row e = evaluation(evaluationId);
        // The profile row goes to the evaluation's worker, falling back to personId only when the
        // evaluation is unknown; its QualifierId1 is a new id and its source marks it as added by
        // the performance document.
        createRow("ProfileItemVO", "QualifierId1", nextId("ProfileItemVO", "QualifierId1"), "PersonId",
                  e == null ? personId : e.getAttribute("WorkerId"), "SectionId1", referenceSectionId,
                  "ContentTypeId", HraPerfConstants.PROFILE_CONTENT_TYPE_COMPETENCY,
                  "SourceId", HraPerfConstants.PERFORMANCE_SOURCE_ID, "SourceType", "HRA", "ContentItemId", referenceItemId);
    }

    public void deleteCompetencyItemFromProfiles(Long sectionId, Long referenceItemId, Long evaluationId,
                                                 Long evalSectionId, String roleTypeCode, Long qualifierId) {
        // The profile row is found by its QualifierId1 alone; an unknown id removes nothing.
        Row p = row("ProfileItemVO", "QualifierId1", qualifierId);
        if (p != null) {
            p.remove();
        }
    }

    public boolean isAddPersonCompetencyAllowed(Long personId, Long referenceSectionId) {
        // Reads AddPersonCompetencyFlag of the section with that ReferenceSectionId; false when
        // there is none.
        return yes(value("EvalSectionVO", "AddPersonCompetencyFlag", "ReferenceSectionId", referenceSectionId));
    }

    /** Appends a comment to the item's comments. */
    public void appendComments(Long evalItemId, String comment) {
        Row r = row("EvalItemVO", "EvalItemId", evalItemId);
        if (r != null) {
            Object old = r.getAttribute("CommentText");
            // Appends on a new line: "Good" then "Improved" give "Good\nImproved"; an empty old
            // comment is replaced outright.
            r.setAttribute("CommentText", old == null ? comment : old + "\n" + comment);
        }
    }

    // ---- goals

    public boolean isGoalAddedBy(Long goalId, Long personId) {
        // Compares with the AddedByPersonId of an item that references the goal; a null person is
        // never the adder.
        return personId != null && personId.equals(value("EvalItemVO", "AddedByPersonId", "ReferenceItemId", goalId));
    }

    public boolean isGoalAddedByRoleManager(Long goalId) {
        // Reads the goal row's own AddedByRoleCode, not the item's.
        return "MANAGER".equals(value("GoalVO", "AddedByRoleCode", "GoalId", goalId));
    }

    public boolean checkIsOrganizationGoal(Long goalId, String roleTypeCode) {
        // A goal counts as organizational when an item referencing it carries an OrgGoalId.
        return value("EvalItemVO", "OrgGoalId", "ReferenceItemId", goalId) != null;
    }

    public boolean isGoalAssignedFromOrgGoal() {
        Row r = getEvalItemVO().getCurrentRow();
        // Uses the current item row, like isItemAddedByManager.
        return r != null && r.getAttribute("OrgGoalId") != null;
    }

    /** The logged-in person may manage the worker's goals as the worker or the manager. */
    public boolean hasManageGoalAccess(Long loggedInPersonId, Long workerId, Long assignmentId) {
        // A null logged-in person has no access.
        if (loggedInPersonId == null) {
            return false;
        }
        // The worker always has access; otherwise it is enough that the person is the manager on
        // any evaluation of that worker.
        return loggedInPersonId.equals(workerId) ||
            row("EvaluationVO", "WorkerId", workerId, "ManagerId", loggedInPersonId) != null;
    }

    public boolean isGoalPlanAssigned(String roleTypeCode, Long workerId, Long assignmentId, Long reviewPeriodId,
                                      Long docTypeId) {
        // True when the worker has a goal plan assignment for the review period.
        return row("GoalPlanAssignmentVO", "PersonId", workerId, "ReviewPeriodId", reviewPeriodId) != null;
    }

    public boolean hasActiveGoalPlan(HashMap<String, Object> params) {
        // The person searched is pLoggedInPersonId; an assignment counts as active unless
        // ActiveFlag is exactly "N", so a null flag counts as active.
        for (Row r : rows("GoalPlanAssignmentVO", "PersonId", params.get("pLoggedInPersonId"), "ReviewPeriodId",
                          params.get("pReviewPeriodId"))) {
            if (!"N".equals(r.getAttribute("ActiveFlag"))) {
                return true;
            }
        }
        return false;
    }

    /** The goals of the section that are frozen (no longer editable). */
    public HashMap getFrozenGoalList(Long evaluationId, Long evalSectionId) {
        List<Object> frozen = new ArrayList<Object>();
        for (Row r : rows("EvalItemVO", "EvalSectionId", evalSectionId)) {
            // Frozen items are those whose FrozenFlag is "Y" or true; the list holds their
            // ReferenceItemIds.
            if (yes(r.getAttribute("FrozenFlag"))) {
                frozen.add(r.getAttribute("ReferenceItemId"));
            }
        }
        HashMap m = new HashMap();
        m.put("pFrozenGoalsList", frozen);
        // The frozen flow is needed only when at least one goal is frozen.
        m.put("pFrozenGoalsFlow", !frozen.isEmpty());
        return m;
    }

    public String getApprovalStatus(String personId) {
        // Reads the approval status of a GoalVO row of that person, matched with the id as a
        // String.
        return (String)value("GoalVO", "ApprovalStatus", "PersonId", personId);
    }

    /** Which content actions the section allows to the role at the task. */
    public Map isCopyAndUpdateContentAllowed(Long evaluationId, Long personId, String sectionTypeCode,
                                             String taskCode, String roleTypeCode) {
        Row s = row("EvalSectionVO", "EvaluationId", evaluationId, "SectionTypeCode", sectionTypeCode);
        Row e = evaluation(evaluationId);
        // Content actions are open only while the evaluation exists and is not COMP.
        boolean open = e != null && !"COMP".equals(e.getAttribute("StatusCode"));
        Map m = new HashMap();
        // Both section flags are false when the evaluation has no section of that type.
        m.put("pEnableItemsFlag", open && s != null && yes(s.getAttribute("EnableItemsFlag")));
        m.put("pIsUpdateContentAllowed", open && s != null && yes(s.getAttribute("UpdateContentFlag")));
        // Setting goals is allowed only at the SETGOALS task.
        m.put("isSetGoalActionAllowed", open && "SETGOALS".equals(taskCode));
        return m;
    }

    /** Refreshes each goal item's name from its goal; the number refreshed per section name. */
    public Map<String, Integer> refreshGoalContent(Long evaluationId, String sectionTypeCode, String roleTypeCode,
                                                   String taskCode) {
        // The map is keyed by section Name, so two sections of the type with the same name keep
        // only the last count.
        Map<String, Integer> result = new HashMap<String, Integer>();
        for (Row s : rows("EvalSectionVO", "EvaluationId", evaluationId, "SectionTypeCode", sectionTypeCode)) {
            result.put((String)s.getAttribute("Name"), refreshItems(s, "GoalVO", "GoalId", "GoalName"));
        }
        return result;
    }

    public Map<String, Integer> refreshCompetencyContent(Long evaluationId, Long evalSectionId, String roleTypeCode,
                                                         String taskCode) {
        Map<String, Integer> result = new HashMap<String, Integer>();
        Row s = findEvalSectionRow(evalSectionId);
        if (s != null) {
            // Competency names come from ContentItemVO, matched on ContentItemId.
            result.put((String)s.getAttribute("Name"), refreshItems(s, "ContentItemVO", "ContentItemId", "Name"));
        }
        return result;
    }

    private int refreshItems(Row section, String sourceVO, String sourceKey, String nameAttr) {
        int n = 0;
        for (Row item : rows("EvalItemVO", "EvalSectionId", section.getAttribute("EvalSectionId"))) {
            // An item is renamed only when its source row exists, has a non-null name and that
            // name differs: names "A", "B" against sources "A", "C" rename one item and count 1.
            Row src = row(sourceVO, sourceKey, item.getAttribute("ReferenceItemId"));
            Object name = src == null ? null : src.getAttribute(nameAttr);
            if (name != null && !name.equals(item.getAttribute("Name"))) {
                item.setAttribute("Name", name);
                n++;
            }
        }
        return n;
    }

    // ---- copy from a past document

    /** Copies the goal items of the past evaluation's section of that type; the number copied. */
    public Long copyPastGoals(Long evaluationId, Long pastEvaluationId, String taskCode, String roleTypeCode,
                              String ownedBy, String sectionTypeCode) {
        // Copies into the evaluation's section of that type; 0 when it has none.
        Row to = row("EvalSectionVO", "EvaluationId", evaluationId, "SectionTypeCode", sectionTypeCode);
        return to == null ? 0L : copyItems(evaluationId, pastEvaluationId, to);
    }

    /** Copies the competencies of the past evaluation's REG sections; the number copied per section id. */
    public Map<Long, Long> copyPastCompetencies(Long evaluationId, Long pastEvaluationId, String taskCode,
                                                String roleTypeCode) {
        Map<Long, Long> result = new HashMap<Long, Long>();
        // Each REG section of the evaluation gets its own count, keyed by its EvalSectionId.
        for (Row to : rows("EvalSectionVO", "EvaluationId", evaluationId, "SectionTypeCode", "REG")) {
            result.put((Long)to.getAttribute("EvalSectionId"), copyItems(evaluationId, pastEvaluationId, to));
        }
        return result;
    }

    private Long copyItems(Long evaluationId, Long pastEvaluationId, Row to) {
        // The past section is matched by ReferenceSectionId and section type, so only the same
        // template section is copied from.
        Row from = row("EvalSectionVO", "EvaluationId", pastEvaluationId, "ReferenceSectionId",
                       to.getAttribute("ReferenceSectionId"), "SectionTypeCode", to.getAttribute("SectionTypeCode"));
        // Nothing is copied when the past evaluation has no matching section.
        if (from == null) {
            return 0L;
        }
        long n = 0;
        for (Row item : rows("EvalItemVO", "EvalSectionId", from.getAttribute("EvalSectionId"))) {
            // Items already in the target with the same ReferenceItemId are skipped: past items A,
            // B, C into a section holding B copy A and C and count 2.
            if (row("EvalItemVO", "EvalSectionId", to.getAttribute("EvalSectionId"), "ReferenceItemId",
                    item.getAttribute("ReferenceItemId")) == null) {
                // Copies carry only the reference and the name, not ratings, weights or comments.
                createRow("EvalItemVO", "EvalItemId", nextId("EvalItemVO", "EvalItemId"), "EvalSectionId",
                          to.getAttribute("EvalSectionId"), "EvaluationId", evaluationId, "ReferenceItemId",
                          item.getAttribute("ReferenceItemId"), "Name", item.getAttribute("Name"));
                n++;
            }
        }
        return n;
    }

    /** Lists the past evaluations of the worker whose competencies can be copied. */
    public void initCopyCompetency(Long evaluationId, String roleTypeCode) {
        Row e = evaluation(evaluationId);
        ViewObject vo = findViewObject("PastEvaluationVO");
        // An unknown evaluation binds a null person id.
        vo.setNamedWhereClauseParam("bindPersonId", e == null ? null : e.getAttribute("WorkerId"));
        vo.executeQuery();
    }

    public void saveEvaluation(Long evaluationId, String taskCode) {
        // Marks the task step INPROG for the logged-in person before committing.
        updateStatus(evaluationId, getCurrentUserPersonId(), taskCode, "INPROG");
        // The commit covers every pending change of the module's transaction, not just the step
        // status.
        getDBTransaction().commit();
    }

    // ---- ratings

    /** Marks the evaluation's ratings of the role as needing (or not) a recalculation. */
    public void setRatingsCalcReq(String roleTypeCode, boolean required) {
        Row e = currentEvaluation();
        if (e != null) {
            // The attribute name is built from the role: MANAGER sets RatingsCalcReqMANAGER to "Y"
            // or "N".
            e.setAttribute("RatingsCalcReq" + roleTypeCode, required ? "Y" : "N");
        }
    }

    /** Calculates each section summary's rating as the average of its item ratings of each role. */
    public void executeCalculatedOverallSumaryVOs() {
        // Summary rows are those of the current evaluation; MANAGER averages go to
        // CalculatedRating and WORKER averages to CalculatedRating1.
        for (Row summary : rows("SectionRatingSummaryVO", "EvaluationId", currentEvaluationId())) {
            Object section = summary.getAttribute("EvalSectionId");
            summary.setAttribute("CalculatedRating", average(section, "MANAGER"));
            summary.setAttribute("CalculatedRating1", average(section, "WORKER"));
        }
    }

    private BigDecimal average(Object evalSectionId, String role) {
        BigDecimal sum = BigDecimal.ZERO;
        int n = 0;
        for (Row item : rows("EvalItemVO", "EvalSectionId", evalSectionId)) {
            // One rating row is read per item and role; items without a PerformanceStarRating are
            // left out of both the sum and the count.
            Object v = value("EvalRatingVO", "PerformanceStarRating", "EvalItemId", item.getAttribute("EvalItemId"),
                             "RoleTypeCode", role);
            if (v != null) {
                sum = sum.add(new BigDecimal(v.toString()));
                n++;
            }
        }
        // Rounds half up to two places: ratings 3, 4 and 4 give 11/3 = 3.67; a section with no
        // rated items gives null.
        return n == 0 ? null : sum.divide(BigDecimal.valueOf(n), 2, BigDecimal.ROUND_HALF_UP);
    }

    /** One map a section of the evaluation: required and given ratings and comments of the role. */
    public ArrayList<HashMap> checkRtngsAndCommts(Long evaluationId, Long personId, String roleTypeCode) {
        ArrayList<HashMap> result = new ArrayList<HashMap>();
        // Each section gets one map, built from one rating row of the role for that section, or
        // none.
        for (Row s : rows("EvalSectionVO", "EvaluationId", evaluationId)) {
            result.add(completion(s, row("EvalRatingVO", "EvalSectionId", s.getAttribute("EvalSectionId"),
                                         "RoleTypeCode", roleTypeCode)));
        }
        return result;
    }

    private static String yn(boolean b) {
        return b ? "Y" : "N";
    }

    private HashMap completion(Row section, Row rating) {
        HashMap m = new HashMap();
        Object text = rating == null ? null : rating.getAttribute("CommentText");
        m.put("pType", "SECTION");
        m.put("pName", section.getAttribute("Name"));
        m.put("pSecName", section.getAttribute("Name"));
        // Codes other than ERROR or WARNING, null included, give "N" for both flags.
        m.put("pRatingError", yn("ERROR".equals(section.getAttribute("RatingRequiredCode"))));
        m.put("pRatingWarning", yn("WARNING".equals(section.getAttribute("RatingRequiredCode"))));
        m.put("pCommentsError", yn("ERROR".equals(section.getAttribute("CommentRequiredCode"))));
        m.put("pCommentsWarning", yn("WARNING".equals(section.getAttribute("CommentRequiredCode"))));
        // A rating counts as given when the rating row has a PerformanceRatingId; comments count
        // when CommentText is non-empty.
        m.put("pRatingComp", yn(rating != null && rating.getAttribute("PerformanceRatingId") != null));
        m.put("pCommentsComp", yn(text != null && text.toString().length() > 0));
        return m;
    }

    public ArrayList<HashMap> allRatingsAndCommentsGivenByPcpn(Long evaluationId, Long evalParticipantId) {
        ArrayList<HashMap> result = new ArrayList<HashMap>();
        for (Row s : rows("EvalSectionVO", "EvaluationId", evaluationId)) {
            // Same completion maps, but the rating row is the given participant's rather than a
            // role's.
            result.add(completion(s, row("EvalRatingVO", "EvalSectionId", s.getAttribute("EvalSectionId"),
                                         "EvalParticipantId", evalParticipantId)));
        }
        return result;
    }

    public Boolean checkIfParticipantShareRatingsWithWorker(Long evaluationId, Long evalSectionId) {
        // True as soon as any PARTICIPANT row has ShareRatingsFlag "Y" or true.
        for (Row p : rows("EvalParticipantVO", "EvaluationId", evaluationId, "RoleTypeCode", "PARTICIPANT")) {
            if (yes(p.getAttribute("ShareRatingsFlag"))) {
                return true;
            }
        }
        return false;
    }

    private Object sectionShare(Row section, String evaluatorRole) {
        // WORKER reads PcpnShareToWorkerCode; every other role, null included, reads
        // PcpnShareToManagerCode.
        return section == null ? null :
               section.getAttribute("WORKER".equals(evaluatorRole) ? "PcpnShareToWorkerCode" : "PcpnShareToManagerCode");
    }

    /** Whether participants' comments on sections of the type are shared with the evaluator role. */
    public boolean isPcpnCommentsToEvaluator(String evaluatorRole, String sectionTypeCode) {
        Object share = sectionShare(row("EvalSectionVO", "EvaluationId", currentEvaluationId(), "SectionTypeCode",
                                        sectionTypeCode), evaluatorRole);
        // Comments are shared when the share code contains COMMENT; a missing section or code
        // gives false.
        return share != null && share.toString().contains("COMMENT");
    }

    public boolean isPcpnRegionExposedToEvaluator(String evaluatorRole, String sectionTypeCode) {
        // The region is exposed whenever the section has any share code for the evaluator role.
        return sectionShare(row("EvalSectionVO", "EvaluationId", currentEvaluationId(), "SectionTypeCode",
                                sectionTypeCode), evaluatorRole) != null;
    }

    /** The share flags of each section for the role: OSRatingFlag42, REGCommentFlag42, ... */
    public HashMap isPcpnShareRatingsCommentsToEvaluator(String roleTypeCode) {
        HashMap m = new HashMap();
        for (Row s : rows("EvalSectionVO", "EvaluationId", currentEvaluationId())) {
            String key = (String)s.getAttribute("SectionTypeCode");
            Object id = s.getAttribute("EvalSectionId");
            Object share = sectionShare(s, roleTypeCode);
            // A share code containing both RATING and COMMENT sets both flags of the section to
            // true; a null code sets both to false.
            m.put(key + "RatingFlag" + id, share != null && share.toString().contains("RATING"));
            m.put(key + "CommentFlag" + id, share != null && share.toString().contains("COMMENT"));
        }
        return m;
    }

    /** Whether the evaluator may see the names and roles of the section's participants. */
    public HashMap pcpnNameAndRoleViewedByEvaluator(String evaluatorRole, Long evalSectionId) {
        Row s = findEvalSectionRow(evalSectionId);
        // WORKER reads the WorkerView flags, any other role the ManagerView flags; an unknown
        // section puts both keys as null.
        String prefix = "WORKER".equals(evaluatorRole) ? "WorkerView" : "ManagerView";
        HashMap m = new HashMap();
        put(m, "pViewPcpnNameFlag", s, prefix + "PcpnNameFlag");
        put(m, "pViewPcpnRoleFlag", s, prefix + "PcpnRoleFlag");
        return m;
    }

    public boolean showSectionSummaryRegion(Long evaluationId, Long evalSectionId, Long evalParticipantId,
                                            String roleTypeCode) {
        Row s = findEvalSectionRow(evalSectionId);
        // Shown when the section allows a section rating or section comments; an unknown section
        // gives false.
        return s != null && (yes(s.getAttribute("SectionRatingFlag")) || yes(s.getAttribute("SectionCommentsFlag")));
    }

    /** Whether any section of the current evaluation is weighted, or has a minimum weight. */
    public HashMap showEditSectionWeightButton() {
        boolean weighted = false;
        boolean minWeighted = false;
        for (Row s : rows("EvalSectionVO", "EvaluationId", currentEvaluationId())) {
            // A single section with a SectionWeight is enough to turn the weight flags on, and the
            // same holds for SectionMinWeight.
            weighted |= s.getAttribute("SectionWeight") != null;
            minWeighted |= s.getAttribute("SectionMinWeight") != null;
        }
        HashMap m = new HashMap();
        // pWeightSectionFlag and pShowSectionWeightFlag always carry the same value.
        m.put("pWeightSectionFlag", weighted);
        m.put("pShowSectionWeightFlag", weighted);
        m.put("pShowSectionMinWeightFlag", minWeighted);
        return m;
    }

    /**
     * Which questionnaire scores the role may view (the settings group qstnrRoleActions of the
     * evaluation, as Y/N), and pInvokeFromHR.
     */
    public Map<String, String> getQuestionnaireRoleActionsParams(Long evaluationId, Long evalSectionId,
                                                                 Long evalParticipantId, String roleTypeCode) {
        Map<String, String> m = new HashMap<String, String>();
        // The role actions are taken from the flow settings group qstnrRoleActions; without that
        // group only pInvokeFromHR is returned.
        Map actions = (Map)settings(evaluationId, roleTypeCode).get("qstnrRoleActions");
        if (actions != null) {
            for (Object e : actions.entrySet()) {
                // Each value is turned into text with String.valueOf, so a null value becomes the
                // string "null".
                m.put((String)((Map.Entry)e).getKey(), String.valueOf(((Map.Entry)e).getValue()));
            }
        }
        // Put after the settings, so it replaces a settings entry of the same name.
        m.put("pInvokeFromHR", yn(isInvokedAsHR(evaluationId)));
        return m;
    }

    // ---- weights

    public void enableItemWeightValidation(String roleTypeCode) {
        // Recorded per role, so switching one role leaves the others as they were.
        itemWeightValidation.put(roleTypeCode, true);
    }

    public void disableItemWeightValidation(String roleTypeCode) {
        itemWeightValidation.put(roleTypeCode, false);
    }

    public void enableSectionWeightValidation() {
        sectionWeightValidation = true;
    }

    public void disableSectionWeightValidation() {
        sectionWeightValidation = false;
    }

    /** One map (pName, pTotalItemWeights) per weighted section whose item weights do not add up to 100. */
    public List validateItemWeight(Long evaluationId, String syncEnabledFlag) {
        List<HashMap> result = new ArrayList<HashMap>();
        for (Row s : rows("EvalSectionVO", "EvaluationId", evaluationId)) {
            BigDecimal total = BigDecimal.ZERO;
            boolean weighted = false;
            // A section counts as weighted when at least one of its items has a Weight; items
            // without one add nothing to the total.
            for (Row item : rows("EvalItemVO", "EvalSectionId", s.getAttribute("EvalSectionId"))) {
                if (item.getAttribute("Weight") != null) {
                    weighted = true;
                    total = total.add(new BigDecimal(item.getAttribute("Weight").toString()));
                }
            }
            // compareTo ignores scale, so 100.00 matches 100; weights 40 and 50 total 90 and
            // report the section, and a section with no weights is never reported.
            if (weighted && total.compareTo(new BigDecimal(100)) != 0) {
                HashMap m = new HashMap();
                m.put("pName", s.getAttribute("Name"));
                m.put("pTotalItemWeights", total);
                result.add(m);
            }
        }
        return result;
    }

    /** Section name to weight when the section weights do not add up to 100; empty otherwise. */
    public Map validateSectionWeight(Long evaluationId) {
        // A LinkedHashMap keeps the sections in query order for the message.
        Map m = new LinkedHashMap();
        BigDecimal total = BigDecimal.ZERO;
        for (Row s : rows("EvalSectionVO", "EvaluationId", evaluationId)) {
            if (s.getAttribute("SectionWeight") != null) {
                total = total.add(new BigDecimal(s.getAttribute("SectionWeight").toString()));
                m.put(s.getAttribute("Name"), s.getAttribute("SectionWeight"));
            }
        }
        // Cleared when no section is weighted or the weights total exactly 100; 30 and 60 total 90
        // and return both sections.
        if (m.isEmpty() || total.compareTo(new BigDecimal(100)) == 0) {
            m.clear();
        }
        return m;
    }

    /** Item name to weight for the items of the queried section weighted below their minimum. */
    public Map validateMinWeight(String calledFrom) {
        Map m = new LinkedHashMap();
        // A separate row set iterator walks the rows EvalItemVO last queried without moving its
        // current row; initEvalItemsFromEvalSection or initEditWeights must have queried the
        // section first.
        RowIterator it = getEvalItemVO().createRowSetIterator(null);
        while (it.hasNext()) {
            Row item = it.next();
            Object w = item.getAttribute("Weight"), min = item.getAttribute("MinWeight");
            // An item fails when it has a MinWeight and its Weight is missing or below it: weight
            // 5 against minimum 10 fails, 10 against 10 passes.
            if (min != null && (w == null || new BigDecimal(w.toString()).compareTo(new BigDecimal(min.toString())) < 0)) {
                // Keyed by item name, so items with the same name keep only the last weight.
                m.put(item.getAttribute("Name"), w);
            }
        }
        return m;
    }

    public boolean validateMinWeight() {
        // True when at least one queried item is below its minimum weight.
        return !validateMinWeight(null).isEmpty();
    }

    /** Queries the section's items to weigh: their number (pRowCount) and total weight (pTotalSectionWeight). */
    public Map initEditWeights(String what, Long evaluationId, Long evalSectionId) {
        // Requeries the items first, so the view object the page edits holds the same rows that
        // are counted here.
        initEvalItemsFromEvalSection(evalSectionId);
        BigDecimal total = BigDecimal.ZERO;
        List<Row> items = rows("EvalItemVO", "EvalSectionId", evalSectionId);
        for (Row item : items) {
            if (item.getAttribute("Weight") != null) {
                total = total.add(new BigDecimal(item.getAttribute("Weight").toString()));
            }
        }
        Map m = new HashMap();
        // The count includes items without a weight; only the weighted ones add to the total.
        m.put("pRowCount", (long)items.size());
        m.put("pTotalSectionWeight", total);
        return m;
    }

    public void initEditSectionWeightsVO(Long evaluationId) {
        ViewObject vo = findViewObject("EvalSectionVO");
        // Requeries the section view object for all sections of the evaluation, replacing a
        // single-section query from initEvalSectionVOForOS.
        vo.setNamedWhereClauseParam("bindEvaluationId", evaluationId);
        vo.executeQuery();
    }

    // ---- participants' feedback

    /** The participant minimums of the roles of the evaluation. */
    public Long getSumOfMinimumNumPcpns(Long evaluationId) {
        long sum = 0;
        // Roles without a MinimumNumPcpns add nothing; an evaluation without role rows sums to 0.
        for (Row r : rows("EvalParticipantRoleVO", "EvaluationId", evaluationId)) {
            if (r.getAttribute("MinimumNumPcpns") != null) {
                sum += ((Number)r.getAttribute("MinimumNumPcpns")).longValue();
            }
        }
        return sum;
    }

    public Long getTotalMinParticipants(Long evaluationId) {
        // The evaluation-wide minimum, used when role minimums are not set.
        return (Long)value("EvaluationVO", "TotalMinParticipants", "EvaluationId", evaluationId);
    }

    public boolean isSetRoleMinimumsFlagSelected(Long evaluationId) {
        return yes(value("EvaluationVO", "SetRoleMinimumsFlag", "EvaluationId", evaluationId));
    }

    /** NONE when enough participants completed their feedback, else WARNING (minimums per role) or ERROR. */
    public String checkEvaluationNeedFeedbackWarning(Long evaluationId, String roleTypeCode) {
        int completed = 0;
        // Only PARTICIPANT rows in SUBMITTED status count as completed.
        for (Row p : rows("EvalParticipantVO", "EvaluationId", evaluationId, "RoleTypeCode", "PARTICIPANT")) {
            if ("SUBMITTED".equals(p.getAttribute("StatusCode"))) {
                completed++;
            }
        }
        // With role minimums set the minimum is the sum over roles, otherwise the evaluation's
        // total minimum, which may be null.
        Long min = isSetRoleMinimumsFlagSelected(evaluationId) ? getSumOfMinimumNumPcpns(evaluationId) :
                   getTotalMinParticipants(evaluationId);
        // Role minimums of 3 with 2 submitted give WARNING; a total minimum of 3 with 2 submitted
        // gives ERROR; a null total minimum gives NONE.
        if (min == null || completed >= min) {
            return "NONE";
        }
        return isSetRoleMinimumsFlagSelected(evaluationId) ? "WARNING" : "ERROR";
    }

    public Long getWorkerId(Long evaluationId) {
        return (Long)value("EvaluationVO", "WorkerId", "EvaluationId", evaluationId);
    }

    public Long getManagerId(Long evaluationId) {
        return (Long)value("EvaluationVO", "ManagerId", "EvaluationId", evaluationId);
    }

    public Boolean checkManagerEvaluationSubmitted(Long evaluationId) {
        // True when ManagerSubmittedFlag is "Y" or true; an unknown evaluation gives false.
        return yes(value("EvaluationVO", "ManagerSubmittedFlag", "EvaluationId", evaluationId));
    }

    public boolean checkPerfDocumentShared(Long evaluationId) {
        // The same test on SharedFlag, the flag shareDocumentWithoutNotification sets.
        return yes(value("EvaluationVO", "SharedFlag", "EvaluationId", evaluationId));
    }

    /** Whether interim feedback was given on items of sections of this type. */
    public Boolean checkIfInterimFeedbackExistsForSection(String sectionTypeCode, String hr) {
        // Looks in InterimFeedbackVO for a row of the current evaluation and section type.
        return row("InterimFeedbackVO", "EvaluationId", currentEvaluationId(), "SectionTypeCode", sectionTypeCode) != null;
    }

    /** Queries the interim feedback of the item. */
    public void initInterimFeedback(Long evalItemId, String sectionTypeCode, String roleTypeCode, String hr) {
        InterimFeedbackVOImpl vo = getInterimFeedbackVO();
        // Requeries the interim feedback view object for the one item.
        vo.setNamedWhereClauseParam("bindEvalItemId", evalItemId);
        vo.executeQuery();
    }

    /** Submits the participant's feedback: the participant is completed with the given comments. */
    public void submitPcpnFeedbackForPerson(Long evaluationId, Long personId, String roleTypeCode, ClobDomain comments) {
        Row p = row("EvalParticipantVO", "EvaluationId", evaluationId, "ParticipantId", personId);
        // Throws the HRA_NOT_A_PARTICIPANT message when the person has no participant row in the
        // evaluation.
        if (p == null) {
            throw new JboException("HRA:::HRA_NOT_A_PARTICIPANT");
        }
        p.setAttribute("StatusCode", "SUBMITTED");
        // The CLOB content is stored through toString; null comments clear CommentText.
        p.setAttribute("CommentText", comments == null ? null : comments.toString());
    }

    public void submitPcpnFeedbackForPersonAndEnableValidations(Long evaluationId, Long personId, String roleTypeCode,
                                                                ClobDomain comments, Boolean enableItemWeight,
                                                                Boolean enableSectionWeight) {
        // The feedback is submitted first, so when it throws no validation is switched back on.
        submitPcpnFeedbackForPerson(evaluationId, personId, roleTypeCode, comments);
        // Null Booleans count as false and leave that switch as it was.
        if (Boolean.TRUE.equals(enableItemWeight)) {
            enableItemWeightValidation(roleTypeCode);
        }
        if (Boolean.TRUE.equals(enableSectionWeight)) {
            enableSectionWeightValidation();
        }
    }

    /**
     * Submits the participant's (ParticipantId) response to the questionnaire (evalPcpnQuestionnaireId)
     * about the evaluation (SubjectId) in QuestionnaireResponseVO; SUCCESS with the response id.
     */
    public Map submitQuestionnaire(HashMap details) {
        // One response is kept per subject and participant: an existing one is reused and
        // resubmitted, otherwise a new row with a new ResponseId is created.
        Row response = row("QuestionnaireResponseVO", "SubjectId", details.get("SubjectId"), "ParticipantId",
                           details.get("ParticipantId"));
        if (response == null) {
            response = createRow("QuestionnaireResponseVO", "ResponseId", nextId("QuestionnaireResponseVO", "ResponseId"),
                                 "SubjectId", details.get("SubjectId"), "ParticipantId", details.get("ParticipantId"));
        }
        response.setAttribute("QuestionnaireId", details.get("evalPcpnQuestionnaireId"));
        response.setAttribute("StatusCode", "SUBMITTED");
        Map m = new HashMap();
        // The SUCCESS key carries the response id of the reused or created row.
        m.put("SUCCESS", response.getAttribute("ResponseId"));
        return m;
    }

    // ---- final feedback: the WFF (worker) and MFF (manager) sections, steps WFF and FF

    /** Whether the final feedback section of the role requires comments and has them. */
    private HashMap finalFeedback(Long evaluationId, String role) {
        // MANAGER reads the MFF section, any other role the WFF section.
        Row section = row("EvalSectionVO", "EvaluationId", evaluationId, "SectionTypeCode",
                          "MANAGER".equals(role) ? "MFF" : "WFF");
        String required = section == null ? null : (String)section.getAttribute("CommentRequiredCode");
        Object text = section == null ? null : section.getAttribute("CommentText");
        HashMap m = new HashMap();
        m.put("pCommentsError", yn("ERROR".equals(required)));
        m.put("pCommentsWarning", yn("WARNING".equals(required)));
        // A missing section yields error "N", warning "N", no-warning "Y", completion "N" and a
        // null section name.
        m.put("pCommentsNoWarning", yn(required == null));
        // The comments are read from the section row's own CommentText.
        m.put("pCommentsComp", yn(text != null && text.toString().length() > 0));
        put(m, "pSecName", section, "Name");
        return m;
    }

    public HashMap checkMgrFinalFeedbackComplete(Long evaluationId, Long personId) {
        return finalFeedback(evaluationId, "MANAGER");
    }

    public HashMap checkWkrFinalFeedbackComplete(Long evaluationId, Long personId) {
        return finalFeedback(evaluationId, "WORKER");
    }

    public void saveMgrFinalFeedback(Long evaluationId, Long personId) {
        // The manager's final feedback step has the code FF.
        updateStatus(evaluationId, personId, "FF", "INPROG");
    }

    public void saveWrkFinalFeedback(Long evaluationId, Long personId) {
        // The worker's final feedback step has the code WFF, the same as its section type.
        updateStatus(evaluationId, personId, "WFF", "INPROG");
    }

    /** Completes the final feedback step of the role on the current evaluation; false when it has none. */
    public Boolean submitFinalFeedback(String roleTypeCode) {
        Long evaluationId = currentEvaluationId();
        // Only roles whose final feedback section exists in the current evaluation can complete
        // the step.
        if (row("EvalSectionVO", "EvaluationId", evaluationId, "SectionTypeCode",
                "MANAGER".equals(roleTypeCode) ? "MFF" : "WFF") == null) {
            return false;
        }
        // MANAGER completes step FF, any other role step WFF, recorded for the logged-in person.
        updateStatus(evaluationId, getCurrentUserPersonId(), "MANAGER".equals(roleTypeCode) ? "FF" : "WFF", "COMP");
        return true;
    }

    // ---- submissions and approvals

    /** Completes the person's step of the evaluation. */
    public boolean submitEvaluation(Long evaluationId, Long personId, String stepCode) {
        // An unknown evaluation answers false and creates no step.
        if (evaluation(evaluationId) == null) {
            return false;
        }
        updateStatus(evaluationId, personId, stepCode, "COMP");
        return true;
    }

    /** Starts an approval of the task: a pending approval request of the evaluation. */
    public Boolean submitForApproval(String taskCode, Long evaluationId) {
        if (evaluation(evaluationId) == null) {
            return false;
        }
        // The approval row is linked to the MANAGER participant, or to none when the evaluation
        // has no manager row.
        Row mgr = participant(evaluationId, "MANAGER");
        createRow("EvalApprovalVO", "EvalApprovalId", nextId("EvalApprovalVO", "EvalApprovalId"), "EvaluationId", evaluationId, "EvalParticipantId",
                  mgr == null ? null : mgr.getAttribute("EvalParticipantId"), "TaskCode", taskCode, "StatusCode",
                  "INPROG");
        // The task step moves to PENDING_APPROVAL for the logged-in person, created if the
        // evaluation has no such step yet.
        updateStatus(evaluationId, getCurrentUserPersonId(), taskCode, "PENDING_APPROVAL");
        return true;
    }

    public Boolean submitRFIForApproval(Map params) {
        // The task code and evaluation id come from the pTaskCode and pEvaluationId entries.
        return submitForApproval((String)params.get("pTaskCode"), (Long)params.get("pEvaluationId"));
    }

    public void submitAutoApprovalTasksIfConfigured(Long evaluationId) {
        Row e = evaluation(evaluationId);
        // Without AutoApprovalFlag set, approvals stay as they are; with it, only the INPROG ones
        // become APPROVED.
        if (e != null && yes(e.getAttribute("AutoApprovalFlag"))) {
            for (Row a : rows("EvalApprovalVO", "EvaluationId", evaluationId, "StatusCode", "INPROG")) {
                a.setAttribute("StatusCode", "APPROVED");
            }
        }
    }

    /** Whether an approval of the participant is in progress for the task (any task where none is given). */
    public boolean isApprovalTaskInProgress(Long evaluationId, Long evalParticipantId, String taskCode) {
        for (Row a : rows("EvalApprovalVO", "EvaluationId", evaluationId, "EvalParticipantId", evalParticipantId,
                          "StatusCode", "INPROG")) {
            // A null task code matches any INPROG approval of the participant.
            if (taskCode == null || taskCode.equals(a.getAttribute("TaskCode"))) {
                return true;
            }
        }
        return false;
    }

    public void withdrawPreviousPerfTaskApprovalRequest(Long evaluationId) {
        // Every INPROG approval of the evaluation becomes WITHDRAWN, whatever its task or
        // participant.
        for (Row a : rows("EvalApprovalVO", "EvaluationId", evaluationId, "StatusCode", "INPROG")) {
            a.setAttribute("StatusCode", "WITHDRAWN");
        }
    }

    private static Map pageFlowScope() {
        // The page flow scope of the current ADF context, read and written by the page operations
        // below.
        return ADFContext.getCurrent().getPageFlowScope();
    }

    private static Long longValue(Object o) {
        // A Long is returned as is and anything else is parsed from its text: "12" gives 12; a
        // non-numeric value throws a NumberFormatException.
        return o == null ? null : o instanceof Long ? (Long)o : Long.valueOf(o.toString());
    }

    /** The submitEvaluation operation of the page: the step pStepCode of pEvaluationId for pPersonId. */
    public boolean submitEvaluation() {
        Map pfs = pageFlowScope();
        // Reads pEvaluationId, pPersonId and pStepCode from the page flow scope; ids may be Longs
        // or numeric strings.
        return submitEvaluation(longValue(pfs.get("pEvaluationId")), longValue(pfs.get("pPersonId")),
                                (String)pfs.get("pStepCode"));
    }

    /** The withdrawPreviousPerfTaskApprovalRequest operation of the page, for pEvaluationId. */
    public void withdrawPreviousPerfTaskApprovalRequest() {
        // Reads pEvaluationId from the page flow scope and withdraws all INPROG approvals of it.
        withdrawPreviousPerfTaskApprovalRequest(longValue(pageFlowScope().get("pEvaluationId")));
    }

    /**
     * The setSelectedItem operation: the item pSelectedItemId becomes the current item, and the
     * section type of the item goes into pItemType.
     */
    public void setSelectedItem() {
        Map pfs = pageFlowScope();
        // The item becomes the current EvalItemVO row, which the methods on the current item then
        // use.
        Long evalItemId = longValue(pfs.get("pSelectedItemId"));
        setEvalItemCurrentRow(evalItemId);
        Row item = row("EvalItemVO", "EvalItemId", evalItemId);
        Row section = item == null ? null : row("EvalSectionVO", "EvalSectionId", item.getAttribute("EvalSectionId"));
        // pItemType is written back to the page flow scope, as null when the item or its section
        // is unknown.
        pfs.put("pItemType", section == null ? null : section.getAttribute("SectionTypeCode"));
    }

    /** The refreshContent operation: refreshes the goals of the section type pSectionTypeCode of pEvaluationId. */
    public Map<String, Integer> refreshContent() {
        Map pfs = pageFlowScope();
        // The evaluation, section type, role and task all come from the page flow scope.
        return refreshGoalContent(longValue(pfs.get("pEvaluationId")), (String)pfs.get("pSectionTypeCode"),
                                  (String)pfs.get("pRoleTypeCode"), (String)pfs.get("pTaskCode"));
    }

    /** Shares the document with the worker, without notifying. */
    public boolean shareDocumentWithoutNotification(String mode, Long evaluationId) {
        Row e = evaluation(evaluationId);
        // Throws the HRA_EVAL_NOT_FOUND message for an unknown evaluation instead of answering
        // false.
        if (e == null) {
            throw new JboException("HRA:::HRA_EVAL_NOT_FOUND");
        }
        e.setAttribute("SharedFlag", "Y");
        // Sharing also completes the SHRPDOC step for the logged-in person.
        updateStatus(evaluationId, getCurrentUserPersonId(), "SHRPDOC", "COMP");
        return true;
    }

    public boolean acknowledgeDocumentWithoutNotification(Long evaluationId) {
        Row e = evaluation(evaluationId);
        // Only a shared document can be acknowledged; otherwise HRA_DOC_NOT_SHARED is thrown and
        // nothing changes.
        if (e == null || !yes(e.getAttribute("SharedFlag"))) {
            throw new JboException("HRA:::HRA_DOC_NOT_SHARED");
        }
        e.setAttribute("AcknowledgedFlag", "Y");
        // Acknowledging completes the ACKPDOC step for the logged-in person.
        updateStatus(evaluationId, getCurrentUserPersonId(), "ACKPDOC", "COMP");
        return true;
    }

    /** Completes the meeting task of the role with the meeting date and comments. */
    public void completeConductOrAcknowledgeMtgTask(Long evaluationId, String roleTypeCode, Date meetingDate,
                                                    String comments) {
        Row e = evaluation(evaluationId);
        if (e == null) {
            throw new JboException("HRA:::HRA_EVAL_NOT_FOUND");
        }
        // Only the manager's call stores the meeting date and comments on the evaluation; a
        // worker's call just completes the step.
        if ("MANAGER".equals(roleTypeCode)) {
            e.setAttribute("MeetingDate", meetingDate);
            e.setAttribute("MeetingComments", comments);
        }
        // MANAGER completes the CONDMET step, any other role the ACKMET step.
        updateStatus(evaluationId, getCurrentUserPersonId(), "MANAGER".equals(roleTypeCode) ? "CONDMET" : "ACKMET",
                     "COMP");
    }

    /** Notifies the worker that goals were set: a notification row with the comments. */
    public void sendSetGoalsNotification(String roleTypeCode, String comments) {
        // The notification is tied to the current evaluation, with a code that depends on whether
        // the manager or another role shares the goals.
        createRow("NotificationVO", "NotificationId", nextId("NotificationVO", "NotificationId"), "EvaluationId", currentEvaluationId(), "NotificationCode",
                  "MANAGER".equals(roleTypeCode) ? "HRA_MGR_SHR_SET_GOAL_TASK_NTF" : "HRA_WRK_SHR_SET_GOAL_TASK_NTF",
                  "CommentText", comments);
    }

    // ---- print options (docui-overview): the sections (PrintOptionVO: EvalSectionId,
    // SectionTypeCode) and participants (EvalParticipantListVO: EvalParticipantId, RoleTypeCode)
    // of the evaluation to choose from

    public ViewObjectImpl getPrintOptionVO() {
        return (ViewObjectImpl)findViewObject("PrintOptionVO");
    }

    public ViewObjectImpl getEvalParticipantListVO() {
        return (ViewObjectImpl)findViewObject("EvalParticipantListVO");
    }

    public void initPrintOptionConfigVOs(Long evaluationId) {
        // Both print option view objects are bound to the same evaluation and queried in turn.
        for (ViewObject vo : new ViewObject[] { getPrintOptionVO(), getEvalParticipantListVO() }) {
            vo.setNamedWhereClauseParam("bindEvaluationId", evaluationId);
            vo.executeQuery();
        }
    }
}
