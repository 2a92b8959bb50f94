package oracle.apps.hcm.performance.documents.docUiModel.applicationModule;

import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Model of the performance landing page: the logged-in person's current evaluation
 * (CurrentEvaluationVO: PersonId, EvaluationId, DocumentName, StatusCode).
 */
public class PerformanceLandingAMImpl extends ApplicationModuleImpl {
    /** Queries the person's evaluations in progress; whether there is one. */
    public Boolean initCurrentEvaluation() {
        // The user's person id from the session keeps the query to evaluations of the logged-in
        // person.
        ViewObject vo = findViewObject("CurrentEvaluationVO");
        vo.setNamedWhereClauseParam("bindPersonId", HcmSessionUtil.getUserPersonId());
        vo.setNamedWhereClauseParam("bindStatusCode", "INPROG");
        vo.executeQuery();
        // True when at least one in-progress evaluation is found; first() gives null on an empty
        // result.
        return vo.first() != null;
    }
}
