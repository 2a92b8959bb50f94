package oracle.apps.hcm.performance.documents.uiModel.applicationModule;

import oracle.adf.share.ADFContext;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Model of the performance meeting: its step (DocumentTasksVO: EvaluationId, TaskCode CONDMET,
 * StepStatus, MeetingHeldDate), completed when the meeting was held or acknowledged.
 */
public class ConductAndAckMtgUIAMImpl extends ApplicationModuleImpl {
    /** Completes the meeting step of the document in pEvaluationId, held on pMeetingHeldDate; false if it has none. */
    public Boolean completeConductOrAcknowledgeMtgTask() {
        java.util.Map<String, Object> pageFlow = ADFContext.getCurrent().getPageFlowScope();
        ViewObject steps = findViewObject("DocumentTasksVO");
        // The evaluation id comes from the page flow and must be bound before the query, or the
        // query reads the steps of the previous binding.
        steps.setNamedWhereClauseParam("bindEvaluationId", pageFlow.get("pEvaluationId"));
        steps.executeQuery();
        // Only the first CONDMET step found is completed; the result is false when the evaluation
        // has no such step.
        for (Row s : steps.getFilteredRows("TaskCode", "CONDMET")) {
            if ("CONDMET".equals(s.getAttribute("TaskCode"))) {
                s.setAttribute("StepStatus", "COMP");
                // The held date is copied from the page flow as given; a missing pMeetingHeldDate
                // leaves the date null on a completed step.
                s.setAttribute("MeetingHeldDate", pageFlow.get("pMeetingHeldDate"));
                return true;
            }
        }
        return false;
    }
}
