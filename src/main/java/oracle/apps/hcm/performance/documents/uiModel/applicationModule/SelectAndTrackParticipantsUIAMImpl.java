/*
 * Builds the parameters for viewing one participant's feedback. It scans the EvalParticipantVO
 * rows in range, collects the participant ids of the given evaluation, and picks the row whose id
 * matches the requested one. It then copies that row's details over the input values.
 */
package oracle.apps.hcm.performance.documents.uiModel.applicationModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.jbo.Row;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;

/**
 * Model of the selection and tracking of the participants of a performance document
 * (EvalParticipantVO: EvalParticipantId, EvaluationId, ParticipantId, RoleTypeCode, ...).
 */
public class SelectAndTrackParticipantsUIAMImpl extends ApplicationModuleImpl {
    /** The values of the participant's feedback to view; empty where there is no such participant. */
    public HashMap initViewPcpnFeedbackFlow(HashMap input) {
        HashMap map = new HashMap();
        Row pcpn = null;
        // Holds every EvalParticipantId of the evaluation in row order; it is returned as
        // pParticipantList.
        List<Object> list = new ArrayList<Object>();
        for (Row r : findViewObject("EvalParticipantVO").getAllRowsInRange()) {
            if (ViewObjectImpl.same(r.getAttribute("EvaluationId"), input.get("pEvaluationId"))) {
                list.add(r.getAttribute("EvalParticipantId"));
                if (ViewObjectImpl.same(r.getAttribute("EvalParticipantId"), input.get("pEvalParticipantId"))) {
                    pcpn = r;
                }
            }
        }
        // With no match the input values are not copied either, so the caller gets an empty map.
        if (pcpn == null) {
            return map;
        }
        map.putAll(input);
        map.put("pParticipantPersonId", pcpn.getAttribute("ParticipantId"));
        map.put("pParticipantDisplayName", pcpn.getAttribute("DisplayName"));
        map.put("pRoleTypeCode", pcpn.getAttribute("RoleTypeCode"));
        map.put("pQuestionnaireId", pcpn.getAttribute("QuestionnaireId"));
        map.put("pPcpnStatusCode", pcpn.getAttribute("StatusCode"));
        // The name shows unless the flag is exactly N; a null flag, for example, gives true.
        map.put("pShowParticipantDisplayName", !"N".equals(pcpn.getAttribute("ViewPcpnNameFlag")));
        map.put("pParticipantList", list);
        return map;
    }
}
