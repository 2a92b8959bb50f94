/*
 * Builds the parameter maps that the performance evaluation pages run on, and writes back step
 * statuses, participant statuses, flags, items and calculated ratings. Data is read through row
 * and rows lookups by name, value pairs, and attributes are read through attr so that missing rows
 * give nulls. Many methods act on the current evaluation taken from the EvaluationVO current row.
 * settings makes that row current, so a flow init method has to run before those methods. Item and
 * section methods rely on the current rows of EvalItemVO and EvalSectionVO, and a few take their
 * inputs from the ADF page flow scope.
 */
package oracle.apps.hcm.performance.documents.uiModel.applicationModule;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.apps.hcm.common.core.HcmParams;
import oracle.apps.hcm.common.core.HcmParamsImpl;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.uiModel.view.EvalItemVOImpl;
import oracle.apps.hcm.performance.documents.uiModel.view.EvalSectionVORowImpl;
import oracle.apps.hcm.performance.documents.uiModel.view.InterimFeedbackVOImpl;
import oracle.apps.hcm.performance.documents.uiModel.view.SectionRatingSummaryVORowImpl;

import oracle.apps.hcm.talent.common.publicModel.utils.RowsUtil;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;

/**
 * Model of the conduct evaluation flows: the evaluation (EvaluationVO), its sections
 * (EvalSectionVO), items (EvalItemVO), ratings (EvalRatingVO), participants (EvalParticipantVO),
 * steps (EvalStepVO) and the flow settings of an evaluation and role (EvalSettingVO: Name,
 * Value, optional RoleTypeCode and Grp, the name of the nested map that holds the value).
 */
public class ConductEvaluationUIAMImpl extends ApplicationModuleImpl {
    /**
     * Created on the first call to getHcmParams from the module's transaction, then reused for the
     * life of this application module instance.
     */
    private HcmParams hcmParams;
    /**
     * Keys are "ITEM" plus a role code and "SECTION", written by the enable and disable methods. A
     * later call for the same key replaces the earlier flag.
     */
    private final Map<String, Boolean> validation = new HashMap<String, Boolean>();

    /** The rows of a view object whose attributes equal the given name, value pairs. */
    protected List<Row> rows(String vo, Object... where) {
        return RowsUtil.rows(this, vo, where);
    }

    /**
     * Each caller checks the result for null or reads it through attr, so a missing row turns into
     * null attributes rather than an error.
     */
    protected Row row(String vo, Object... where) {
        return RowsUtil.row(this, vo, where);
    }

    private static Long id(Object o) {
        // Turns an id attribute into a Long. A Long is returned as it is, null stays null, and
        // anything else is parsed from its text, so a BigDecimal 42 becomes 42L. Text that is not
        // a whole number makes Long.valueOf throw NumberFormatException.
        return o == null ? null : o instanceof Long ? (Long)o : Long.valueOf(o.toString());
    }

    /**
     * This null check is what lets callers chain attr onto a row lookup that may find nothing.
     */
    private Object attr(Row r, String name) {
        return r == null ? null : r.getAttribute(name);
    }

    private Long evaluationId() {
        // The id comes from whichever row is current, so it is null until some evaluation row has
        // been made current, for example by settings.
        Row r = getEvaluationVO().getCurrentRow();
        return id(attr(r, "EvaluationId"));
    }

    /** Makes the evaluation current and gives the flow settings of it for the role. */
    private HashMap settings(Long evaluationId, String roleTypeCode) {
        // Making the row current is what lets later calls to evaluationId() see this evaluation.
        // When no row matches, the previous current row is left in place.
        Row eval = row("EvaluationVO", "EvaluationId", evaluationId);
        if (eval != null) {
            getEvaluationVO().setCurrentRow(eval);
        }
        return flowSettings(this, evaluationId, roleTypeCode);
    }

    /**
     * The flow settings of the evaluation for the role (EvalSettingVO: Name, Value, optional
     * RoleTypeCode and Grp, the name of the nested map that holds the value).
     */
    public static HashMap flowSettings(ApplicationModule am, Long evaluationId, String roleTypeCode) {
        // Example: a role-less row (pShowKudosRegion, true) and a MANAGER row (Edit, Y, Grp
        // roleActionsMap) give {pShowKudosRegion=true, roleActionsMap={Edit=Y}} for MANAGER, but
        // only the first entry for WORKER.
        HashMap map = new HashMap();
        for (Row s : RowsUtil.rows(am, "EvalSettingVO", "EvaluationId", evaluationId)) {
            Object role = s.getAttribute("RoleTypeCode");
            // A row with no role applies to every role, and a row with a role applies only to that
            // role. With a null roleTypeCode, every role-specific row is therefore skipped.
            if (role != null && !role.equals(roleTypeCode)) {
                continue;
            }
            HashMap target = map;
            Object grp = s.getAttribute("Grp");
            // A grouped setting goes into a nested map named by its Grp value, and that map is
            // created and stored the first time the group appears.
            if (grp != null) {
                target = (HashMap)map.get(grp);
                if (target == null) {
                    target = new HashMap();
                    map.put(grp, target);
                }
            }
            // A later row with the same Name in the same map overwrites the earlier value.
            target.put(s.getAttribute("Name"), s.getAttribute("Value"));
        }
        return map;
    }

    private Row participant(Long evaluationId, Long personId, String roleTypeCode) {
        // All three keys must match, so the same person's row under another role is not found.
        return row("EvalParticipantVO", "EvaluationId", evaluationId, "ParticipantId", personId, "RoleTypeCode",
                   roleTypeCode);
    }

    private Long participantId(Long evaluationId, String roleTypeCode) {
        // The lookup matches only evaluation and role, whoever the person is. The result is null
        // when no participant holds that role.
        return id(attr(row("EvalParticipantVO", "EvaluationId", evaluationId, "RoleTypeCode", roleTypeCode),
                       "EvalParticipantId"));
    }

    private String stepName(Long evaluationId, String stepCode, String roleTypeCode) {
        // A step row for the given role is preferred. When there is none, any row with the step
        // code is used, and the name is null only if neither exists.
        Row step = row("EvalStepVO", "EvaluationId", evaluationId, "StepCode", stepCode, "RoleTypeCode", roleTypeCode);
        return (String)attr(step == null ? row("EvalStepVO", "EvaluationId", evaluationId, "StepCode", stepCode) : step,
                            "StepName");
    }

    private String stepStatus(Long evaluationId, String stepCode) {
        // Takes the StatusCode of a row with this step code, whatever its role, or null when the
        // evaluation has no such step.
        return (String)attr(row("EvalStepVO", "EvaluationId", evaluationId, "StepCode", stepCode), "StatusCode");
    }

    public ViewObject getEvaluationVO() {
        return findViewObject("EvaluationVO");
    }

    public ViewObject getEvalSectionVO() {
        return findViewObject("EvalSectionVO");
    }

    public EvalItemVOImpl getEvalItemVO() {
        return (EvalItemVOImpl)findViewObject("EvalItemVO");
    }

    public InterimFeedbackVOImpl getInterimFeedbackVO() {
        return (InterimFeedbackVOImpl)findViewObject("InterimFeedbackVO");
    }

    /** The worker final feedback section of the current evaluation. */
    public ViewObject getWFFEvalSectionVO() {
        return sectionOfType("WFFEvalSectionVO", "WFF");
    }

    /** The manager final feedback section of the current evaluation. */
    public ViewObject getMFFEvalSectionVO() {
        return sectionOfType("MFFEvalSectionVO", "MFF");
    }

    private ViewObject sectionOfType(String name, String type) {
        ViewObject vo = findViewObject(name);
        // Both binds are set and the query is re-run on every call, so the result follows the
        // current evaluation. With no current evaluation, the id bind is null.
        vo.setNamedWhereClauseParam("bindEvaluationId", evaluationId());
        vo.setNamedWhereClauseParam("bindSectionTypeCode", type);
        vo.executeQuery();
        return vo;
    }

    public HcmParams getHcmParams() {
        // The instance is fetched once and cached in the field.
        if (hcmParams == null) {
            hcmParams = HcmParamsImpl.getInstance(getDBTransaction());
        }
        return hcmParams;
    }

    /** The evaluation is accessible to the logged-in person when he takes part in it in any role. */
    public boolean isDocumentAccessible(Long evaluationId) {
        // Access is granted if the person is the worker or the manager, or if any participant row
        // of the evaluation matches the person, whatever its role. An unknown evaluation is never
        // accessible.
        Long person = HcmSessionUtil.getUserPersonId();
        Row eval = row("EvaluationVO", "EvaluationId", evaluationId);
        return eval != null && (ViewObjectImpl.same(person, eval.getAttribute("WorkerId")) ||
                                ViewObjectImpl.same(person, eval.getAttribute("ManagerId")) ||
                                row("EvalParticipantVO", "EvaluationId", evaluationId, "ParticipantId", person) != null);
    }

    /** The values of one step of the evaluation for the logged-in person; null where there is no such evaluation. */
    public HashMap initEvaluationFlow(HashMap input) {
        Long evaluationId = id(input.get("pEvaluationId"));
        Row eval = row("EvaluationVO", "EvaluationId", evaluationId);
        if (eval == null) {
            return null;
        }
        Long person = HcmSessionUtil.getUserPersonId();
        // The checks run in order, worker then manager. Anyone else is treated as PARTICIPANT,
        // even without a participant row.
        String role = ViewObjectImpl.same(person, eval.getAttribute("WorkerId")) ? "WORKER" :
                      ViewObjectImpl.same(person, eval.getAttribute("ManagerId")) ? "MANAGER" : "PARTICIPANT";
        // An explicit view role in the input takes precedence over the derived role.
        if (input.get("pViewRoleType") != null) {
            role = (String)input.get("pViewRoleType");
        }
        String stepCode = (String)input.get("pStepCode");
        // settings also makes this evaluation current. The values put below overwrite any flow
        // setting of the same name.
        HashMap map = settings(evaluationId, role);
        map.put("pPersonId", person);
        map.put("pManagerId", eval.getAttribute("ManagerId"));
        map.put("pRoleTypeCode", role);
        map.put("pTmplPeriodId", eval.getAttribute("TmplPeriodId"));
        map.put("pWorkerDisplayName", eval.getAttribute("WorkerName"));
        map.put("pWorkerEvalPcpnId", participantId(evaluationId, "WORKER"));
        map.put("pMgrEvalPcpnId", participantId(evaluationId, "MANAGER"));
        map.put("pStepName", stepName(evaluationId, stepCode, role));
        // The page is read-only once the requested step has status COMP. A missing step gives a
        // null status and therefore false.
        map.put("pReadOnly", "COMP".equals(stepStatus(evaluationId, stepCode)));
        return map;
    }

    /**
     * The values of the performance document page for the role in the input, with the section type
     * to open (pSectionTypeCode): the one asked for where the document has it, else its first section's.
     */
    public HashMap initPerformanceDocument(HashMap input) {
        Long evaluationId = id(input.get("pEvaluationId"));
        // Unlike initEvaluationFlow, the role comes from the input and is not derived from the
        // logged-in person.
        HashMap map = settings(evaluationId, (String)input.get("pRoleTypeCode"));
        Row eval = row("EvaluationVO", "EvaluationId", evaluationId);
        map.put("pCustomaryName", attr(eval, "CustomaryName"));
        map.put("pStatusCode", attr(eval, "StatusCode"));
        map.put("pWorkerEvalPcpnId", participantId(evaluationId, "WORKER"));
        map.put("pMgrEvalPcpnId", participantId(evaluationId, "MANAGER"));
        map.put("pHasWrkSelfEval", hasWorkerSelfEvaluation(evaluationId, id(attr(eval, "WorkerId"))));
        map.put("pHasMgrEval", hasManagerEvaluation(evaluationId, id(attr(eval, "ManagerId"))));
        HashMap tabs = new HashMap();
        // Tabs are numbered from 1 in the order in which rows returns the sections.
        int i = 0;
        for (Row s : rows("EvalSectionVO", "EvaluationId", evaluationId)) {
            i++;
            Object asked = input.get("pSectionTypeCode");
            // Example: with sections REG, GOAL, WFF and GOAL asked for, tab 1 sets REG and tab 2
            // overwrites it with GOAL. If nothing matches, REG stays. If no sections exist,
            // pSectionTypeCode is never put and the tab map is empty.
            if (i == 1 || asked != null && asked.equals(s.getAttribute("SectionTypeCode"))) {
                map.put("pSectionTypeCode", s.getAttribute("SectionTypeCode"));
            }
            // Each tab has three keys, for example pPerfDocTab2SectionTypeCode, pPerfDocTab2Name
            // and pPerfDocTab2EvalSectionId.
            tabs.put("pPerfDocTab" + i + "SectionTypeCode", s.getAttribute("SectionTypeCode"));
            tabs.put("pPerfDocTab" + i + "Name", s.getAttribute("Name"));
            tabs.put("pPerfDocTab" + i + "EvalSectionId", id(s.getAttribute("EvalSectionId")));
        }
        map.put("dynamicTabParamMap", tabs);
        return map;
    }

    /** The role action flags of the current evaluation for the logged-in person's role. */
    public HashMap getRoleActionParams() {
        Row eval = getEvaluationVO().getCurrentRow();
        Long person = HcmSessionUtil.getUserPersonId();
        // Anyone who is not the worker, participants included, gets the MANAGER settings.
        String role = ViewObjectImpl.same(person, attr(eval, "WorkerId")) ? "WORKER" : "MANAGER";
        // The role's action flags sit in the nested roleActionsMap group, and the result is null
        // when no setting row names that group. settings makes the same evaluation current again.
        return (HashMap)settings(evaluationId(), role).get("roleActionsMap");
    }

    public HashMap getSectionRegionDisplayParams(Long evaluationId, String sectionTypeCode) {
        // Passing a null role keeps only the role-less settings.
        HashMap map = settings(evaluationId, null);
        HashMap section = (HashMap)map.get(sectionTypeCode);
        if (section != null) {
            // Settings grouped under the section type are flattened onto the top level and win
            // over top-level settings with the same name.
            map.putAll(section);
        }
        return map;
    }

    public HashMap initParticipantFeedbackFlow(HashMap input) {
        Long evaluationId = id(input.get("pEvaluationId"));
        Row eval = row("EvaluationVO", "EvaluationId", evaluationId);
        Long person = HcmSessionUtil.getUserPersonId();
        Row pcpn = row("EvalParticipantVO", "EvaluationId", evaluationId, "ParticipantId", person);
        HashMap map = new HashMap();
        // An empty map signals either an unknown evaluation or a person without a participant row.
        // initParticipantEvaluateWorkerFlow relies on this.
        if (eval == null || pcpn == null) {
            return map;
        }
        map.put("pEvaluationId", evaluationId);
        map.put("pWorkerId", eval.getAttribute("WorkerId"));
        map.put("pWorkerDisplayName", eval.getAttribute("WorkerName"));
        map.put("pManagerId", eval.getAttribute("ManagerId"));
        map.put("pQuestionnaireId", pcpn.getAttribute("QuestionnaireId"));
        map.put("pEvalParticipantId", pcpn.getAttribute("EvalParticipantId"));
        map.put("pParticipantPersonId", person);
        map.put("pRoleTypeCode", pcpn.getAttribute("RoleTypeCode"));
        map.put("pPersonId", person);
        // Feedback becomes read-only once submitted. Any non-null status, including INPROG, counts
        // as started.
        map.put("pReadOnly", "SUBMITTED".equals(pcpn.getAttribute("StatusCode")));
        map.put("participationStatusCode", pcpn.getAttribute("StatusCode"));
        map.put("LockedOutFlag", pcpn.getAttribute("LockedOutFlag"));
        String started = pcpn.getAttribute("StatusCode") != null ? "Y" : "N";
        map.put("fdbackStarted", started);
        map.put("pFdbackStarted", started);
        // This list collects every participant row of the person in this evaluation, one per role
        // in which they take part.
        List<Object> list = new ArrayList<Object>();
        for (Row r : rows("EvalParticipantVO", "EvaluationId", evaluationId, "ParticipantId", person)) {
            list.add(r.getAttribute("EvalParticipantId"));
        }
        map.put("pParticipantList", list);
        return map;
    }

    /** As initParticipantFeedbackFlow, null where the person takes no part in the evaluation. */
    public HashMap initParticipantEvaluateWorkerFlow(HashMap input) {
        HashMap map = initParticipantFeedbackFlow(input);
        return map.isEmpty() ? null : map;
    }

    public HashMap initFinalFeedback(Long evaluationId, String invokerRole) {
        Row eval = row("EvaluationVO", "EvaluationId", evaluationId);
        // The step is looked up for the invoking role only. With no such step, the status is null
        // and the feedback stays editable.
        Row step = row("EvalStepVO", "EvaluationId", evaluationId, "StepCode", "FF", "RoleTypeCode", invokerRole);
        HashMap map = new HashMap();
        map.put("pIsFeedbackReadOnly", "COMP".equals(attr(step, "StatusCode")));
        map.put("pWorkerName", attr(eval, "WorkerName"));
        map.put("pStepName", stepName(evaluationId, "FF", invokerRole));
        return map;
    }

    /** Whether the final feedback section of the role requires comments and has them. */
    public HashMap checkFinalFeedbackComplete(Long evaluationId, Long personId, String invokeRole) {
        // The MANAGER role reads the manager final feedback section, and every other role reads
        // the worker one.
        Row section = row("EvalSectionVO", "EvaluationId", evaluationId, "SectionTypeCode",
                          "MANAGER".equals(invokeRole) ? "MFF" : "WFF");
        String required = (String)attr(section, "CommentRequiredCode");
        Object text = attr(section, "CommentText");
        HashMap map = new HashMap();
        // The three requirement flags are Y for ERROR, WARNING and no code respectively. Any other
        // code gives N in all three. A missing section counts as having no requirement and no
        // comments.
        map.put("pCommentsError", "ERROR".equals(required) ? "Y" : "N");
        map.put("pCommentsWarning", "WARNING".equals(required) ? "Y" : "N");
        map.put("pCommentsNoWarning", required == null ? "Y" : "N");
        // A comment counts as given only when its text is non-empty.
        map.put("pCommentsComp", text != null && text.toString().length() > 0 ? "Y" : "N");
        map.put("pSecName", attr(section, "Name"));
        return map;
    }

    /** One map a section of the evaluation: required and given ratings and comments of the role. */
    public ArrayList<HashMap> checkRtngsAndCommts(Long evaluationId, Long personId, String roleTypeCode) {
        ArrayList<HashMap> list = new ArrayList<HashMap>();
        // There is one completion map per section, in row order, and each uses the rating row of
        // that section for the given role.
        for (Row s : rows("EvalSectionVO", "EvaluationId", evaluationId)) {
            Row rating = row("EvalRatingVO", "EvalSectionId", s.getAttribute("EvalSectionId"), "RoleTypeCode",
                             roleTypeCode);
            list.add(completion(s, rating));
        }
        return list;
    }

    /**
     * Takes requirement codes from the section and what was given from the rating. When the rating
     * is null, both rating and comment count as not done.
     */
    private HashMap completion(Row section, Row rating) {
        HashMap m = new HashMap();
        // A rating counts as given when any PerformanceRatingId is set, whatever its value.
        Object rated = attr(rating, "PerformanceRatingId");
        Object text = attr(rating, "CommentText");
        m.put("pType", "SECTION");
        m.put("pName", section.getAttribute("Name"));
        m.put("pSecName", section.getAttribute("Name"));
        m.put("pRatingError", "ERROR".equals(section.getAttribute("RatingRequiredCode")) ? "Y" : "N");
        m.put("pRatingWarning", "WARNING".equals(section.getAttribute("RatingRequiredCode")) ? "Y" : "N");
        m.put("pCommentsError", "ERROR".equals(section.getAttribute("CommentRequiredCode")) ? "Y" : "N");
        m.put("pCommentsWarning", "WARNING".equals(section.getAttribute("CommentRequiredCode")) ? "Y" : "N");
        m.put("pRatingComp", rated != null ? "Y" : "N");
        m.put("pCommentsComp", text != null && text.toString().length() > 0 ? "Y" : "N");
        return m;
    }

    public ArrayList<HashMap> allRatingsAndCommentsGivenByPcpn(Long evaluationId, Long evalParticipantId) {
        ArrayList<HashMap> list = new ArrayList<HashMap>();
        for (Row s : rows("EvalSectionVO", "EvaluationId", evaluationId)) {
            // Same as checkRtngsAndCommts, but each section's rating is matched by participant
            // instead of by role.
            list.add(completion(s, row("EvalRatingVO", "EvalSectionId", s.getAttribute("EvalSectionId"),
                                       "EvalParticipantId", evalParticipantId)));
        }
        return list;
    }

    public boolean checkEvaluationNeedFeedbackWarning(Long evaluationId, String roleTypeCode) {
        int given = 0;
        // Only rows with role PARTICIPANT and status SUBMITTED are counted.
        for (Row p : rows("EvalParticipantVO", "EvaluationId", evaluationId, "RoleTypeCode", "PARTICIPANT")) {
            given += "SUBMITTED".equals(p.getAttribute("StatusCode")) ? 1 : 0;
        }
        Long min = getTotalMinParticipants(evaluationId);
        // A positive evaluation-wide minimum takes precedence, and otherwise the per-role minimums
        // are summed. Example: 2 submitted, total minimum 0, role minimums 1 and 3 give a
        // threshold of 4, so the warning is true.
        return given < (min > 0 ? min : getSumOfMinimumNumPcpns(evaluationId));
    }

    public boolean isSetRoleMinimumsFlagSelected(Long evaluationId) {
        return "Y".equals(attr(row("EvaluationVO", "EvaluationId", evaluationId), "SetRoleMinimumsFlag"));
    }

    public Long getTotalMinParticipants(Long evaluationId) {
        Object v = attr(row("EvaluationVO", "EvaluationId", evaluationId), "TotalMinParticipants");
        // A missing total becomes 0, so the unboxing in checkEvaluationNeedFeedbackWarning never
        // meets a null.
        return v == null ? 0L : id(v);
    }

    public Long getSumOfMinimumNumPcpns(Long evaluationId) {
        long sum = 0;
        for (Row r : rows("EvalParticipantRoleVO", "EvaluationId", evaluationId)) {
            Object n = r.getAttribute("MinimumNumPcpns");
            // A role without a minimum adds 0, so a null minimum for every role gives a sum of 0.
            sum += n == null ? 0 : id(n);
        }
        return sum;
    }

    public Long getParticipantQuestionnaireId(Long evalParticipantId) {
        return id(attr(row("EvalParticipantVO", "EvalParticipantId", evalParticipantId), "QuestionnaireId"));
    }

    /** Sets the participant's status, and its comments (CommentText) where some are given. */
    private void pcpnFeedback(Long evaluationId, Long personId, String roleTypeCode, String status,
                              ClobDomain comments) {
        // A participant is updated only when evaluation, person and role all match, and nothing
        // happens otherwise.
        Row p = participant(evaluationId, personId, roleTypeCode);
        if (p != null) {
            p.setAttribute("StatusCode", status);
            // Null or empty comments leave any earlier CommentText unchanged, so saving a status
            // never clears text.
            if (comments != null && comments.getLength() > 0) {
                p.setAttribute("CommentText", comments.toString());
            }
        }
    }

    public void savePcpnFeedbackForPerson(Long evaluationId, Long personId, String roleTypeCode, ClobDomain comments) {
        pcpnFeedback(evaluationId, personId, roleTypeCode, "INPROG", comments);
    }

    public void submitPcpnFeedbackForPerson(Long evaluationId, Long personId, String roleTypeCode, ClobDomain comments) {
        pcpnFeedback(evaluationId, personId, roleTypeCode, "SUBMITTED", comments);
    }

    /** "SAVE" keeps the participant's feedback in progress, "SUBMIT" submits it. */
    public void updateEvalParticipantFlags(Long evalParticipantId, String action) {
        Row p = row("EvalParticipantVO", "EvalParticipantId", evalParticipantId);
        if (p != null) {
            // Any action other than SUBMIT, null included, sets INPROG.
            p.setAttribute("StatusCode", "SUBMIT".equals(action) ? "SUBMITTED" : "INPROG");
        }
    }

    public String getPcpnEnterWorkerCommentsFlag(Long evalParticipantId) {
        return (String)attr(row("EvalParticipantVO", "EvalParticipantId", evalParticipantId), "EnterWorkerCommentsFlag");
    }

    public String getPcpnEnterWorkerCommentsFlag(Long evaluationId, Long personId) {
        return (String)attr(row("EvalParticipantVO", "EvaluationId", evaluationId, "ParticipantId", personId),
                            "EnterWorkerCommentsFlag");
    }

    public String getPcpnEnterWorkerCommentsFlagForOSSection() {
        // Uses the current evaluation and the logged-in person. The result is null when that
        // person has no participant row.
        return getPcpnEnterWorkerCommentsFlag(evaluationId(), HcmSessionUtil.getUserPersonId());
    }

    public boolean isMatrixParticipant() {
        // The flag is true only for the exact value Y, and a missing participant gives false.
        return "Y".equals(attr(row("EvalParticipantVO", "EvaluationId", evaluationId(), "ParticipantId",
                                   HcmSessionUtil.getUserPersonId()), "MatrixFlag"));
    }

    public boolean isWorkerSelfEvaluationCompleted(Long evaluationId, Long workerId) {
        // Reads the WSEVAL step status of any role of the evaluation, so the worker id passed in
        // plays no part.
        return "COMP".equals(stepStatus(evaluationId, "WSEVAL"));
    }

    public boolean hasWorkerSelfEvaluation(Long evaluationId, Long workerId) {
        // Both this check and hasManagerEvaluation only test whether the step row exists, whatever
        // its status.
        return row("EvalStepVO", "EvaluationId", evaluationId, "StepCode", "WSEVAL") != null;
    }

    public boolean hasManagerEvaluation(Long evaluationId, Long managerId) {
        return row("EvalStepVO", "EvaluationId", evaluationId, "StepCode", "MGREVAL") != null;
    }

    /** The reset is offered once the worker self-evaluation of the current evaluation is complete. */
    public Boolean enableEvalReset() {
        // Works on the evaluation that is current when called.
        return isWorkerSelfEvaluationCompleted(evaluationId(), null);
    }

    public Boolean canSubmitEvalTask(String stepCode, Long evaluationId) {
        String status = stepStatus(evaluationId, stepCode);
        // Returns three values: null when the step is absent, false when it is COMP, and true for
        // any other status.
        return status == null ? null : Boolean.valueOf(!"COMP".equals(status));
    }

    public String getStepNameFromEvaluation(String stepCode, String roleTypeCode) {
        return stepName(evaluationId(), stepCode, roleTypeCode);
    }

    public boolean isApprovalTaskInProgress(Long evaluationId, Long evalParticipantId, Long managerId) {
        // Matches the FAPPR step with status INPROG, of any role. The participant and manager ids
        // do not narrow the match.
        return row("EvalStepVO", "EvaluationId", evaluationId, "StepCode", "FAPPR", "StatusCode",
                   "INPROG") != null;
    }

    public String getPersonName(Long personId) {
        return (String)attr(row("PersonVO", "PersonId", personId), "DisplayName");
    }

    public boolean isKudosEnabled() {
        // String.valueOf makes both a Boolean true and the text true match. A missing setting
        // turns into the text null and gives false.
        return "true".equals(String.valueOf(settings(evaluationId(), null).get("pShowKudosRegion")));
    }

    public boolean isWrkViewPcpnFbBeforeMgrComp() {
        // Only role-less settings count, since the role passed is null.
        return "Y".equals(settings(evaluationId(), null).get("pWkrViewPcpnFbBeforeMgrCompFlag"));
    }

    /** The share flags of each section for the role: OSRatingFlag42, REGCommentFlag42, ... */
    public HashMap isPcpnShareRatingsCommentsToEvaluator(String roleTypeCode) {
        HashMap map = new HashMap();
        for (Row s : rows("EvalSectionVO", "EvaluationId", evaluationId())) {
            // The key is built with a %s slot between type and id, so for section type OS with id
            // 42 the later format calls fill the slot.
            String prefix = String.valueOf(s.getAttribute("SectionTypeCode")) + "%s" + s.getAttribute("EvalSectionId");
            // Which share code is read depends on the role: WORKER reads the worker one, and every
            // other role reads the manager one.
            String share = (String)s.getAttribute("WORKER".equals(roleTypeCode) ? "PcpnShareToWorkerCode" :
                                                  "PcpnShareToManagerCode");
            // The flags test whether the code contains RATING or COMMENT as a substring, so one
            // code can set both.
            map.put(String.format(prefix, "RatingFlag"), share != null && share.contains("RATING"));
            map.put(String.format(prefix, "CommentFlag"), share != null && share.contains("COMMENT"));
        }
        return map;
    }

    public boolean isPcpnCommentsToEvaluator(String evaluatorType, String sectionTypeCode) {
        // Rebuilds the same key as isPcpnShareRatingsCommentsToEvaluator, type plus CommentFlag
        // plus section id. Boolean.TRUE.equals turns an absent key into false. With no matching
        // section, the id part becomes null and nothing matches.
        return Boolean.TRUE.equals(isPcpnShareRatingsCommentsToEvaluator(evaluatorType).get(
            sectionTypeCode + "CommentFlag" + attr(row("EvalSectionVO", "EvaluationId", evaluationId(),
                                                     "SectionTypeCode", sectionTypeCode), "EvalSectionId")));
    }

    public boolean isPcpnRegionExposedToEvaluator(String evaluatorType, String sectionTypeCode) {
        Row s = row("EvalSectionVO", "EvaluationId", evaluationId(), "SectionTypeCode", sectionTypeCode);
        // The region is exposed when the role's share code has any value at all.
        return attr(s, "WORKER".equals(evaluatorType) ? "PcpnShareToWorkerCode" : "PcpnShareToManagerCode") != null;
    }

    public HashMap pcpnNameAndRoleViewedByEvaluator(String evaluatorType, Long evalSectionId) {
        Row s = row("EvalSectionVO", "EvalSectionId", evalSectionId);
        // The attribute names are built from the role, giving WorkerViewPcpnNameFlag or
        // ManagerViewPcpnNameFlag, and likewise for the role flag.
        String prefix = "WORKER".equals(evaluatorType) ? "WorkerView" : "ManagerView";
        HashMap map = new HashMap();
        map.put("pViewPcpnNameFlag", attr(s, prefix + "PcpnNameFlag"));
        map.put("pViewPcpnRoleFlag", attr(s, prefix + "PcpnRoleFlag"));
        return map;
    }

    /** Whether the evaluator of the page flow's role sees participant names on the current section. */
    public String pcpnNameViewedByEvaluator() {
        // The role is read from the page flow scope, and any value other than WORKER, null
        // included, reads the manager view flags.
        String role = (String)ADFContext.getCurrent().getPageFlowScope().get("pRoleTypeCode");
        return (String)pcpnNameAndRoleViewedByEvaluator(role, id(attr(getEvalSectionVO().getCurrentRow(), "EvalSectionId")))
            .get("pViewPcpnNameFlag");
    }

    public EvalSectionVORowImpl findEvalSectionRow(Long evalSectionId) {
        // A null result means no section has this id.
        return (EvalSectionVORowImpl)row("EvalSectionVO", "EvalSectionId", evalSectionId);
    }

    public void setEvalSectionCurrentRow(Long evalSectionId) {
        Row r = row("EvalSectionVO", "EvalSectionId", evalSectionId);
        // An unknown id leaves the current row as it was.
        if (r != null) {
            getEvalSectionVO().setCurrentRow(r);
        }
    }

    public void setEvalItemCurrentRow(Long evalItemId) {
        Row r = row("EvalItemVO", "EvalItemId", evalItemId);
        if (r != null) {
            getEvalItemVO().setCurrentRow(r);
        }
    }

    public Long getCurrentEvalItemId() {
        return id(attr(getEvalItemVO().getCurrentRow(), "EvalItemId"));
    }

    /** Marks the item shown in details (0: none) on every item. */
    public void setEvalItemInDetailsTransAttribute(int evalItemId) {
        // Only rows in the current range are marked, and every other item in that range is set to
        // N.
        for (Row r : getEvalItemVO().getAllRowsInRange()) {
            r.setAttribute("InDetails", ViewObjectImpl.same(r.getAttribute("EvalItemId"), evalItemId) ? "Y" : "N");
        }
    }

    /** Re-queries the items of the current section. */
    public void executeEvalItemVO() {
        EvalItemVOImpl vo = getEvalItemVO();
        // The bind comes from the current section, so the item list follows whichever section was
        // made current last.
        vo.setNamedWhereClauseParam("bindEvalSectionId", attr(getEvalSectionVO().getCurrentRow(), "EvalSectionId"));
        vo.executeQuery();
    }

    /** Re-queries the items of the current section in the order chosen for the section type. */
    public void executeEvalItemVO(String sortBy, String sectionTypeCode) {
        // The sort is set before the re-query so that the new rows arrive in that order.
        getEvalItemVO().setSortBy(sortBy);
        executeEvalItemVO();
    }

    public void refreshEvalItemVO() {
        // The current item's id is saved before the re-query and restored by id afterwards. If the
        // item no longer exists, the restore finds nothing and leaves the current row unchanged.
        Long current = getCurrentEvalItemId();
        executeEvalItemVO();
        setEvalItemCurrentRow(current);
    }

    /** The comment disclosure of each item, by item id. */
    public HashMap getCommentsDisclosureStatus() {
        HashMap map = new HashMap();
        // Items in the current range only. Its counterpart, setCommentsDisclosureStatus, accepts a
        // map in this shape, for example to restore disclosures after a re-query.
        for (Row r : getEvalItemVO().getAllRowsInRange()) {
            map.put(r.getAttribute("EvalItemId"), r.getAttribute("Disclosed"));
        }
        return map;
    }

    public void setCommentsDisclosureStatus(HashMap status) {
        for (Row r : getEvalItemVO().getAllRowsInRange()) {
            // Items missing from the map keep their current Disclosed value.
            if (status.containsKey(r.getAttribute("EvalItemId"))) {
                r.setAttribute("Disclosed", status.get(r.getAttribute("EvalItemId")));
            }
        }
    }

    /** The item name of the current item again from its goal. */
    public void setItemNameToRefresh() {
        Row item = getEvalItemVO().getCurrentRow();
        // The goal is found through the item's ReferenceItemId, and nothing changes when either
        // the item or the goal is missing.
        Row goal = row("GoalVO", "GoalId", attr(item, "ReferenceItemId"));
        if (item != null && goal != null) {
            item.setAttribute("Name", goal.getAttribute("GoalName"));
        }
    }

    public Row getEvalTransientRow() {
        ViewObject vo = findViewObject("EvalTransientVO");
        // Keeps a single transient row: it is created and inserted on the first call, and later
        // calls return the first row.
        Row r = vo.first();
        if (r == null) {
            r = vo.createRow();
            vo.insertRow(r);
        }
        return r;
    }

    public void setSignatureCheckbox(boolean checked) {
        Row eval = getEvaluationVO().getCurrentRow();
        if (eval != null) {
            // Affects only the current evaluation row, and does nothing when no evaluation is
            // current.
            eval.setAttribute("SignatureFlag", checked ? "Y" : "N");
        }
    }

    public void lockDocument(Long personId) {
        Row eval = getEvaluationVO().getCurrentRow();
        if (eval != null) {
            eval.setAttribute("LockedBy", personId);
        }
    }

    public boolean isGoalAddedBy(Long goalId, Long personId) {
        // Looks at the item that refers to this goal and compares the person who added it.
        return ViewObjectImpl.same(attr(row("EvalItemVO", "ReferenceItemId", goalId), "AddedByPersonId"), personId);
    }

    public boolean isGoalAssignedFromOrgGoal() {
        return attr(getEvalItemVO().getCurrentRow(), "OrgGoalId") != null;
    }

    public boolean isItemAddedByManager() {
        return "MANAGER".equals(attr(getEvalItemVO().getCurrentRow(), "AddedByRoleCode"));
    }

    public boolean isItemRatedByManager() {
        return row("EvalRatingVO", "EvalItemId", getCurrentEvalItemId(), "RoleTypeCode", "MANAGER") != null;
    }

    public boolean checkIsOrganizationGoal(String roleTypeCode) {
        return isGoalAssignedFromOrgGoal();
    }

    /** Removes the goal item from the document, and with "PERF_DOC_AND_GOAL_PLAN" its goal too. */
    public boolean removeGoal(Long evalItemId, String removeFrom, String roleTypeCode) {
        // The return value is false only when the item does not exist, and true after removal.
        Row item = row("EvalItemVO", "EvalItemId", evalItemId);
        if (item == null) {
            return false;
        }
        if ("PERF_DOC_AND_GOAL_PLAN".equals(removeFrom)) {
            // The goal is found through the item's ReferenceItemId before the item is removed. Any
            // other removeFrom value removes the item alone.
            Row goal = row("GoalVO", "GoalId", item.getAttribute("ReferenceItemId"));
            if (goal != null) {
                goal.remove();
            }
        }
        item.remove();
        return true;
    }

    public Long getValueSetIdFromReferenceSectionId(Long referenceSectionId) {
        return id(attr(row("EvalSectionVO", "ReferenceSectionId", referenceSectionId), "ValueSetId"));
    }

    public String GetPerfRatingDescription(Long ratingLevelId) {
        return (String)attr(row("RatingLevelVO", "RatingLevelId", ratingLevelId), "Description");
    }

    public Long getPerfRatingLevelId(BigDecimal starRating, Long ratingModelId) {
        // Finds the level of the rating model whose NumericRating matches the star rating, and
        // returns null when none matches.
        return id(attr(row("RatingLevelVO", "RatingModelId", ratingModelId, "NumericRating", starRating),
                       "RatingLevelId"));
    }

    /** The calculated rating summaries of the current evaluation, by section id. */
    public HashMap<Long, SectionRatingSummaryVORowImpl> getSectionRatingSummaryRows() {
        HashMap<Long, SectionRatingSummaryVORowImpl> map = new HashMap<Long, SectionRatingSummaryVORowImpl>();
        for (Row r : rows("SectionRatingSummaryVO", "EvaluationId", evaluationId())) {
            // Keyed by the section id as a Long. A later summary row for the same section would
            // replace the earlier one.
            map.put(id(r.getAttribute("EvalSectionId")), (SectionRatingSummaryVORowImpl)r);
        }
        return map;
    }

    /** Calculates each section's rating as the average of its item ratings of each role. */
    public void executeCalculatedOverallSumaryVOs() {
        for (Row summary : rows("SectionRatingSummaryVO", "EvaluationId", evaluationId())) {
            Object section = summary.getAttribute("EvalSectionId");
            // CalculatedRating holds the manager average and CalculatedRating1 the worker average.
            // Either is null when no item of the section has that role's rating.
            summary.setAttribute("CalculatedRating", average(section, "MANAGER"));
            summary.setAttribute("CalculatedRating1", average(section, "WORKER"));
        }
    }

    /**
     * Unrated items are skipped, not counted as zero. Example: star ratings 1, 2, 2 and one
     * unrated item give 5 / 3 = 1.666..., rounded half up to 1.67.
     */
    private BigDecimal average(Object evalSectionId, String role) {
        BigDecimal sum = BigDecimal.ZERO;
        int n = 0;
        for (Row item : rows("EvalItemVO", "EvalSectionId", evalSectionId)) {
            Row r = row("EvalRatingVO", "EvalItemId", item.getAttribute("EvalItemId"), "RoleTypeCode", role);
            Object v = attr(r, "PerformanceStarRating");
            if (v != null) {
                sum = sum.add(new BigDecimal(v.toString()));
                n++;
            }
        }
        // Returns null when no item is rated, which avoids dividing by zero.
        return n == 0 ? null : sum.divide(BigDecimal.valueOf(n), 2, BigDecimal.ROUND_HALF_UP);
    }

    public HashMap getEvaluationBIParameters() {
        Row eval = getEvaluationVO().getCurrentRow();
        if (eval == null) {
            return null;
        }
        HashMap map = new HashMap();
        // Each key is the attribute name with a p prefix, for example pWorkerId and
        // pPerfDocStartDate. The result is null when no evaluation is current.
        for (String a : new String[] { "EvaluationId", "WorkerId", "ManagerId", "AssignmentId", "PerfDocPeriodId",
                                       "PerfTemplateId", "ReviewPeriodId", "DocTypeId", "PerfDocStartDate",
                                       "PerfDocEndDate" }) {
            map.put("p" + a, eval.getAttribute(a));
        }
        return map;
    }

    /** The interim feedback given on the item by the other roles. */
    public void initInterimFeedback(Long evalItemId, String sectionTypeCode, String roleTypeCode) {
        InterimFeedbackVOImpl vo = getInterimFeedbackVO();
        // Only the item id is bound, so the query covers that item whatever section type or role
        // is passed.
        vo.setNamedWhereClauseParam("bindEvalItemId", evalItemId);
        vo.executeQuery();
    }

    public void enableItemWeightValidation(String roleTypeCode) {
        // Stores true under "ITEM" plus the role code, for example ITEMMANAGER.
        validation.put("ITEM" + roleTypeCode, true);
    }

    public void disableItemWeightValidation(String roleTypeCode) {
        validation.put("ITEM" + roleTypeCode, false);
    }

    public void enableSectionWeightValidation() {
        validation.put("SECTION", true);
    }

    public void disableSectionWeightValidation() {
        validation.put("SECTION", false);
    }

    /** True where an item of the current evaluation weighs less than its minimum weight. */
    public boolean validateMinWeight() {
        // Note the sense of the result: true means an item falls below its minimum weight.
        // Example: weight 5 with minimum 10 returns true at once, without checking further items.
        for (Row s : rows("EvalSectionVO", "EvaluationId", evaluationId())) {
            for (Row i : rows("EvalItemVO", "EvalSectionId", s.getAttribute("EvalSectionId"))) {
                // Items with no weight or no minimum are never treated as a breach.
                Object w = i.getAttribute("Weight"), min = i.getAttribute("MinWeight");
                if (w != null && min != null && new BigDecimal(w.toString()).compareTo(new BigDecimal(min.toString())) < 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Checks that the item weights of each weighted section add up to 100. */
    public HashMap validateItemWeight(String roleTypeCode) {
        HashMap map = new HashMap();
        map.put("isItemWeightValid", true);
        for (Row s : rows("EvalSectionVO", "EvaluationId", evaluationId())) {
            // Only sections flagged Y for weighted items are checked.
            if (!"Y".equals(s.getAttribute("WeightItemsFlag"))) {
                continue;
            }
            BigDecimal sum = BigDecimal.ZERO;
            for (Row i : rows("EvalItemVO", "EvalSectionId", s.getAttribute("EvalSectionId"))) {
                Object w = i.getAttribute("Weight");
                // Missing weights add nothing, so an item without a weight counts as 0.
                sum = w == null ? sum : sum.add(new BigDecimal(w.toString()));
            }
            // compareTo ignores scale, so 100.00 passes. Example: 40 + 35 + 20 = 95 fails and
            // names the section. Checking stops at the first failing section, and sectionName is
            // present only on failure.
            if (sum.compareTo(BigDecimal.valueOf(100)) != 0) {
                map.put("isItemWeightValid", false);
                map.put("sectionName", s.getAttribute("Name"));
                break;
            }
        }
        return map;
    }

    private void setStepStatus(String stepCode, String status) {
        // Updates the step rows of every role that carry this step code in the current evaluation.
        for (Row step : rows("EvalStepVO", "EvaluationId", evaluationId(), "StepCode", stepCode)) {
            step.setAttribute("StatusCode", status);
        }
    }

    /** Keeps the confirmed criteria: the confirm criteria step of the current evaluation is in progress. */
    public void saveConfirmCriteria() {
        setStepStatus("CONFCRIT", "INPROG");
    }

    /** Publishes the confirmed criteria of the current evaluation to the other party. */
    public void publishConfirmCriteria() {
        Row eval = getEvaluationVO().getCurrentRow();
        if (eval == null) {
            // Publishing needs a current evaluation and fails with this message key when there is
            // none.
            throw new oracle.jbo.JboException("HRA:::HRA_EVAL_NOT_FOUND");
        }
        eval.setAttribute("CriteriaPublishedFlag", "Y");
    }

    /** Completes the confirm criteria step of the current evaluation. */
    public void submitConfirmCriteria() {
        setStepStatus("CONFCRIT", "COMP");
    }

    /** Re-reads the evaluation, keeping the current one. */
    public void executeEvaluationVO() {
        // The id is taken before the re-query so the same evaluation can be made current again
        // afterwards, if it still exists.
        Long current = evaluationId();
        getEvaluationVO().executeQuery();
        Row eval = row("EvaluationVO", "EvaluationId", current);
        if (eval != null) {
            getEvaluationVO().setCurrentRow(eval);
        }
    }

    private static Object pageFlow(String name) {
        return ADFContext.getCurrent().getPageFlowScope().get(name);
    }

    /** The section type of the current section. */
    public String getCurrentSectionType() {
        return (String)attr(getEvalSectionVO().getCurrentRow(), "SectionTypeCode");
    }

    /** The highest level of the proficiency rating model of the current item. */
    public Long getMaxProficiencyLevel() {
        Row max = null;
        // Starts with the first level, then keeps any level with a higher NumericRating. Example:
        // levels rated 1 to 5 give the id of level 5. Ties keep the earlier row, and with no
        // levels the result is null.
        for (Row r : rows("RatingLevelVO", "RatingModelId", attr(getEvalItemVO().getCurrentRow(), "ProfRatingModelId"))) {
            Object n = r.getAttribute("NumericRating");
            if (max == null || n != null && new BigDecimal(n.toString()).compareTo(new BigDecimal(String.valueOf(max.getAttribute("NumericRating")))) > 0) {
                max = r;
            }
        }
        return id(attr(max, "RatingLevelId"));
    }

    public Boolean isGoalAddedByWorker() {
        return "WORKER".equals(attr(getEvalItemVO().getCurrentRow(), "AddedByRoleCode"));
    }

    public Boolean isGoalAddedByManager() {
        return isItemAddedByManager();
    }

    /** Whether another person holds the lock of the current evaluation. */
    public Boolean isPerfDocLockedByOtherUser() {
        Object lockedBy = attr(getEvaluationVO().getCurrentRow(), "LockedBy");
        // An unlocked document is never locked by someone else, and a lock held by the logged-in
        // person gives false.
        return lockedBy != null && !ViewObjectImpl.same(lockedBy, HcmSessionUtil.getUserPersonId());
    }

    public Boolean isUpdateGoalWeightsFlagChecked() {
        return "Y".equals(attr(getEvaluationVO().getCurrentRow(), "UpdateGoalWeightsFlag"));
    }

    private void moveItem(boolean forward) {
        EvalItemVOImpl items = getEvalItemVO();
        // Rows are compared by identity within the current range. At either end, or when the
        // current row is not in the range, the current row does not move.
        Row[] all = items.getAllRowsInRange();
        Row current = items.getCurrentRow();
        for (int i = 0; i < all.length; i++) {
            int to = forward ? i + 1 : i - 1;
            if (all[i] == current && to >= 0 && to < all.length) {
                items.setCurrentRow(all[to]);
                return;
            }
        }
    }

    public void nextGoal() {
        moveItem(true);
    }

    public void previousGoal() {
        moveItem(false);
    }

    public void nextCompetency() {
        moveItem(true);
    }

    public void previousCompetency() {
        moveItem(false);
    }

    public void refreshEvalSectionWeightVO(Long pEvaluationId) {
        // Re-runs the section query with its existing binds, so the evaluation id passed in does
        // not change what is read.
        getEvalSectionVO().executeQuery();
    }

    /** The sum of the section weights of the evaluation. */
    public BigDecimal sumOfSectionWeights(Long pEvaluationId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Row s : rows("EvalSectionVO", "EvaluationId", pEvaluationId)) {
            Object w = s.getAttribute("SectionWeight");
            // Sections without a weight add nothing, so an evaluation without sections gives 0.
            sum = w == null ? sum : sum.add(new BigDecimal(w.toString()));
        }
        return sum;
    }

    /** Keeps the final feedback of the current evaluation: its final feedback step is in progress. */
    public void saveFeedback() {
        setStepStatus("FF", "INPROG");
    }

    public Boolean showMgrCommentsAndRatings() {
        return getInterimFeedbackVO().showMgrCommentsAndRatings();
    }

    /** The step of the task in pTaskCode of the current evaluation is in progress. */
    public void updateStepStatus() {
        // The step code comes from pTaskCode in the page flow scope and covers the rows of every
        // role.
        for (Row step : rows("EvalStepVO", "EvaluationId", evaluationId(), "StepCode", pageFlow("pTaskCode"))) {
            // A completed step is never moved back to INPROG.
            if (!"COMP".equals(step.getAttribute("StatusCode"))) {
                step.setAttribute("StatusCode", "INPROG");
            }
        }
    }

    /** Whether the logged-in manager may approve or reject: the approval step of the evaluation is in progress. */
    public Boolean eligibleToApprRej() {
        // Requires both that the logged-in person is the evaluation's manager and that an FAPPR
        // step is in progress.
        return ViewObjectImpl.same(attr(getEvaluationVO().getCurrentRow(), "ManagerId"), HcmSessionUtil.getUserPersonId()) &&
               isApprovalTaskInProgress(evaluationId(), null, null);
    }

    /** Records the outcome in pApprovalOutcome on the approval step: APPROVE completes it. */
    public void submitPerfTaskApprovalOutCome() {
        Object outcome = pageFlow("pApprovalOutcome");
        // Every outcome other than APPROVE, including a missing one, marks the approval step
        // REJECTED.
        setStepStatus("FAPPR", "APPROVE".equals(outcome) ? "COMP" : "REJECTED");
    }

    /** Submits the participant's questionnaire of the payload (evalPcpnQuestionnaireId). */
    public void submitQuestionnaireForBypass(HashMap payLoad) {
        // Every participant row with this questionnaire id is marked SUBMITTED.
        for (Row p : rows("EvalParticipantVO", "QuestionnaireId", payLoad.get("evalPcpnQuestionnaireId"))) {
            p.setAttribute("QuestionnaireStatusCode", "SUBMITTED");
        }
    }

    /** The documents of the logged-in manager that await his final feedback (ManagerFinalFeedbackPerfDocListVO). */
    public void initManagerFinalFeedbackPerfDocListVO() {
        ViewObject vo = findViewObject("ManagerFinalFeedbackPerfDocListVO");
        vo.setNamedWhereClauseParam("bindManagerId", HcmSessionUtil.getUserPersonId());
        vo.executeQuery();
    }

    /** What the past evaluation offers to copy: its goal plan and its goal, development goal and competency items. */
    public HashMap checkValidGoalPlan(Long EvaluationId, String TaskCode, String pGoalSourceCode) {
        HashMap map = new HashMap();
        // A goal plan counts as assigned when the evaluation has any GoalPlanId.
        map.put("goalPlanAssigned", attr(row("EvaluationVO", "EvaluationId", EvaluationId), "GoalPlanId") != null);
        // Each pair maps a result key to a section type code. A kind is true when any section of
        // that type has at least one item.
        String[][] kinds = { { "copyGoals", "GOAL" }, { "copyDevGoals", "ORA_DEVGOAL" }, { "copyCompItems", "REG" } };
        for (String[] k : kinds) {
            boolean items = false;
            for (Row s : rows("EvalSectionVO", "EvaluationId", EvaluationId, "SectionTypeCode", k[1])) {
                items |= !rows("EvalItemVO", "EvalSectionId", s.getAttribute("EvalSectionId")).isEmpty();
            }
            map.put(k[0], items);
        }
        return map;
    }

    public HashMap checkValidGoalPlan(Long EvaluationId, String TaskCode, String pGoalSourceCode, String roleTypeCode) {
        // Delegates to the three-argument form; the role plays no part in the result.
        return checkValidGoalPlan(EvaluationId, TaskCode, pGoalSourceCode);
    }

    private Row currentGoal() {
        return row("GoalVO", "GoalId", attr(getEvalItemVO().getCurrentRow(), "ReferenceItemId"));
    }

    /** The status of the current goal (GoalVO: StatusCode). */
    public String checkGoalStatus() {
        return (String)attr(currentGoal(), "StatusCode");
    }

    private static boolean before(Object a, Object b) {
        // A missing date on either side never counts as before, so missing goal or document dates
        // pass the checks that use this.
        return a != null && b != null && ((java.util.Date)a).before((java.util.Date)b);
    }

    /** Whether the current goal's start and target completion dates lie within the evaluation's dates. */
    public Boolean isGoalDateValid() {
        Row goal = currentGoal();
        Row eval = getEvaluationVO().getCurrentRow();
        // The result is true when goal or evaluation is missing. It is false when the goal starts
        // before the evaluation or its target completion falls after the evaluation's end.
        return goal == null || eval == null ||
               !(before(goal.getAttribute("StartDate"), eval.getAttribute("StartDate")) ||
                 before(eval.getAttribute("EndDate"), goal.getAttribute("TargetCompletionDate")));
    }

    /** The first rule that the current goal's dates break, or null. */
    public String isGoalDateValidForPD() {
        Row goal = currentGoal();
        if (goal == null) {
            return null;
        }
        Object start = goal.getAttribute("StartDate"), done = goal.getAttribute("ActualCompletionDate");
        // The checks run in a fixed order and the first one broken decides the key. A target
        // before the start is reported first.
        if (before(goal.getAttribute("TargetCompletionDate"), start)) {
            return "startDateGreaterTargetCompleteDate";
        }
        // An actual completion later than the current moment is rejected.
        if (before(new java.util.Date(), done)) {
            return "todayDateLessthanActualCompletionDate";
        }
        if (before(done, start)) {
            return "startDateGreaterActualCompletionDate";
        }
        // The check against the document's dates runs last, so it is reported only when the goal's
        // own dates are consistent.
        return isGoalDateValid() ? null : "dateNotInPDDate";
    }

    /**
     * Adds the competency in pageFlowScope competencyId to the current section; gives true, adding
     * nothing, where the section already holds it.
     */
    public Boolean addCompetencies() {
        Object competency = pageFlow("competencyId");
        Object section = attr(getEvalSectionVO().getCurrentRow(), "EvalSectionId");
        // A duplicate within the same section is detected by its ReferenceItemId. The method then
        // returns true and adds nothing.
        if (row("EvalItemVO", "EvalSectionId", section, "ReferenceItemId", competency) != null) {
            return true;
        }
        // The new id is one above the highest EvalItemId among all item rows, and at least 1.
        // Example: ids 7 and 12 give 13, and no items give 1.
        long next = 1;
        for (Row r : rows("EvalItemVO")) {
            Object v = r.getAttribute("EvalItemId");
            next = Math.max(next, v == null ? 0 : Long.parseLong(v.toString()) + 1);
        }
        EvalItemVOImpl items = getEvalItemVO();
        // The new item is tied to the current section and the competency, records the logged-in
        // person as adder, and the method returns false after the insert.
        Row item = items.createRow();
        item.setAttribute("EvalItemId", next);
        item.setAttribute("EvalSectionId", section);
        item.setAttribute("ReferenceItemId", competency);
        item.setAttribute("AddedByPersonId", HcmSessionUtil.getUserPersonId());
        items.insertRow(item);
        return false;
    }

    /** Re-reads the document history of the regional area: the documents of the worker of pEvaluationId. */
    public void refreshPerfDocHistoryRegion() {
        ViewObject history = findViewObject("PerfDocHistoryVO");
        // The worker id comes from the evaluation named by pEvaluationId in the page flow scope.
        // An unknown evaluation binds null.
        history.setNamedWhereClauseParam("bindWorkerId",
                                         attr(row("EvaluationVO", "EvaluationId", pageFlow("pEvaluationId")), "WorkerId"));
        history.executeQuery();
    }
}
