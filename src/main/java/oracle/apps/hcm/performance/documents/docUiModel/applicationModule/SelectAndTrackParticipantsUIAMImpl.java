package oracle.apps.hcm.performance.documents.docUiModel.applicationModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewObjectImpl;

/**
 * Model of adding participants to a performance document. The candidates are the rows of the
 * transient views (ParticipantId, DisplayName, Selected, Role: the participant role id); the
 * participants are EvalParticipantVO rows (EvalParticipantId, EvaluationId, ParticipantPersonId,
 * RoleId, RoleTypeCode, ParticipationStatusCode); ParticipantRoleVO (RoleId,
 * MaximumParticipants) limits each role. It is also the selection and tracking model of the
 * documents' ui pages, which it extends.
 */
public class SelectAndTrackParticipantsUIAMImpl extends oracle.apps.hcm.performance.documents.uiModel.applicationModule.SelectAndTrackParticipantsUIAMImpl {
    /**
     * The views searched for selected candidates and cleared together; rows of any other view are
     * neither counted, added nor cleared.
     */
    private static final String[] CANDIDATE_VIEWS =
    { "MatrixManagerTransientVO", "ParticipantTransientSearchVO", "PeerTransientVO", "DirectReportsTransientVO",
      "RecentTransientVO" };

    /**
     * Null when the page flow has not set pEvaluationId.
     */
    private static Object evaluationId() {
        return ADFContext.getCurrent().getPageFlowScope().get("pEvaluationId");
    }

    /**
     * Filters in memory over the rows now in range; no query runs here.
     */
    private List<Row> participants(Object evaluationId) {
        List<Row> result = new ArrayList<Row>();
        for (Row r : findViewObject("EvalParticipantVO").getAllRowsInRange()) {
            if (ViewObjectImpl.same(r.getAttribute("EvaluationId"), evaluationId)) {
                result.add(r);
            }
        }
        return result;
    }

    private List<Row> selected() {
        List<Row> result = new ArrayList<Row>();
        for (String vo : CANDIDATE_VIEWS) {
            for (Row r : findViewObject(vo).getAllRowsInRange()) {
                // Only Boolean.TRUE counts; a null or false Selected means not chosen.
                if (Boolean.TRUE.equals(r.getAttribute("Selected"))) {
                    result.add(r);
                }
            }
        }
        return result;
    }

    public ViewObjectImpl getMatrixManagerTransientVO() {
        return (ViewObjectImpl)findViewObject("MatrixManagerTransientVO");
    }

    public ViewObjectImpl getParticipantTransientSearchVO() {
        return (ViewObjectImpl)findViewObject("ParticipantTransientSearchVO");
    }

    public ViewObjectImpl getPeerTransientVO() {
        return (ViewObjectImpl)findViewObject("PeerTransientVO");
    }

    public ViewObjectImpl getDirectReportsTransientVO() {
        return (ViewObjectImpl)findViewObject("DirectReportsTransientVO");
    }

    public ViewObjectImpl getRecentTransientVO() {
        return (ViewObjectImpl)findViewObject("RecentTransientVO");
    }

    /** Queries the matrix managers of the evaluation that the role may ask for feedback. */
    public void loadManagers(String roleTypeCode) {
        ViewObject vo = getMatrixManagerTransientVO();
        vo.setNamedWhereClauseParam("bindEvaluationId", evaluationId());
        vo.executeQuery();
    }

    /** Adds the person found to the searched candidates, selected. */
    public void searchParticipant(Long personId, String roleTypeCode) {
        ViewObject vo = getParticipantTransientSearchVO();
        String name = null;
        // If no PersonVO row matches, the candidate gets a null name; on several matches the last
        // one wins.
        for (Row p : findViewObject("PersonVO").getAllRowsInRange()) {
            if (ViewObjectImpl.same(p.getAttribute("PersonId"), personId)) {
                name = (String)p.getAttribute("DisplayName");
            }
        }
        Row r = vo.createRow();
        r.setAttribute("ParticipantId", personId);
        r.setAttribute("DisplayName", name);
        // Selected at once, so validation counts it and adding takes it.
        r.setAttribute("Selected", Boolean.TRUE);
        vo.insertRow(r);
    }

    /** Whether no role gets more participants than its maximum, the selected ones counted in. */
    public Boolean validateMaximumParticipants() {
        Map<Object, Integer> counts = new HashMap<Object, Integer>();
        List<Object> roles = new ArrayList<Object>();
        for (Row r : participants(evaluationId())) {
            roles.add(r.getAttribute("RoleId"));
        }
        for (Row r : selected()) {
            roles.add(r.getAttribute("Role"));
        }
        for (Object role : roles) {
            // Keys are the text form of the role, so a Long 5 and an Integer 5 count as one role;
            // a null role counts under "null".
            counts.put(String.valueOf(role), counts.containsKey(String.valueOf(role)) ? counts.get(String.valueOf(role)) + 1 : 1);
        }
        for (Row max : findViewObject("ParticipantRoleVO").getAllRowsInRange()) {
            Integer n = counts.get(String.valueOf(max.getAttribute("RoleId")));
            Object limit = max.getAttribute("MaximumParticipants");
            // Roles with no participants, or with a maximum that is null or not a number, have no
            // limit. Example: maximum 2, one existing and two selected gives 3, so false.
            if (n != null && limit instanceof Number && n > ((Number)limit).intValue()) {
                return false;
            }
        }
        return true;
    }

    /** Makes the selected candidates participants of the evaluation; their ids (addedPcpnList). */
    public HashMap addSelectedPcpnSections(String roleTypeCode) {
        ViewObject vo = findViewObject("EvalParticipantVO");
        long id = 0;
        for (Row r : vo.getAllRowsInRange()) {
            Object v = r.getAttribute("EvalParticipantId");
            // Ids that are not numbers are skipped. New ids go on from the largest: existing 7 and
            // 12 give 13 and 14 to two selected candidates.
            id = v instanceof Number ? Math.max(id, ((Number)v).longValue()) : id;
        }
        List<Object> added = new ArrayList<Object>();
        for (Row c : selected()) {
            Row p = vo.createRow();
            p.setAttribute("EvalParticipantId", ++id);
            p.setAttribute("EvaluationId", evaluationId());
            p.setAttribute("ParticipantPersonId", c.getAttribute("ParticipantId"));
            p.setAttribute("RoleId", c.getAttribute("Role"));
            // Each new row is a plain participant that has not started, whatever the caller's
            // role; the caller's role type is kept in AddedByRoleTypeCode.
            p.setAttribute("RoleTypeCode", "PARTICIPANT");
            p.setAttribute("ParticipationStatusCode", "NOTSTR");
            p.setAttribute("AddedByRoleTypeCode", roleTypeCode);
            vo.insertRow(p);
            // The list holds person ids, not the new EvalParticipantIds.
            added.add(c.getAttribute("ParticipantId"));
        }
        HashMap map = new HashMap();
        map.put("addedPcpnList", added);
        return map;
    }

    /** Reads the candidates again, dropping the selections. */
    public void clearPcpnCache() {
        // Drops the Selected flags; without this, the next add takes the same candidates again.
        for (String vo : CANDIDATE_VIEWS) {
            ((ViewObjectImpl)findViewObject(vo)).clearCache();
        }
    }

    /** Gives each participant of the evaluation its rating row (EvalRatingVO), where it has none. */
    public void generateEvaluationRating(Long evaluationId) {
        ViewObject ratings = findViewObject("EvalRatingVO");
        for (Row p : participants(evaluationId)) {
            boolean rated = false;
            for (Row r : ratings.getAllRowsInRange()) {
                // One match is enough to skip the participant.
                rated |= ViewObjectImpl.same(r.getAttribute("EvalParticipantId"), p.getAttribute("EvalParticipantId"));
            }
            if (!rated) {
                Row r = ratings.createRow();
                // The rating id reuses the participant id, giving each participant one rating row
                // at most from this method.
                r.setAttribute("EvalRatingId", p.getAttribute("EvalParticipantId"));
                r.setAttribute("EvaluationId", evaluationId);
                r.setAttribute("EvalParticipantId", p.getAttribute("EvalParticipantId"));
                ratings.insertRow(r);
            }
        }
    }

    /** Queries the participants of the evaluation in the given order. */
    public void executeSelectAndTrackParticipantVO(Long evaluationId, String roleTypeCode, String sortBy) {
        ViewObjectImpl vo = (ViewObjectImpl)findViewObject("EvalParticipantVO");
        vo.setNamedWhereClauseParam("bindEvaluationId", evaluationId);
        vo.setSortBy(sortBy);
        vo.executeQuery();
    }

    /** Queries the header of the evaluation that the contextual area shows. */
    public void initContextualArea(Long evaluationId, String roleTypeCode) {
        ViewObject vo = findViewObject("HeaderVO");
        vo.setNamedWhereClauseParam("bindEvaluationId", evaluationId);
        vo.executeQuery();
    }
}
