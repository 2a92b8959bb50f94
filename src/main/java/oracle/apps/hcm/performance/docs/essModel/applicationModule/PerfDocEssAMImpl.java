package oracle.apps.hcm.performance.docs.essModel.applicationModule;

import oracle.adf.share.ADFContext;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Model of the performance document scheduled-process parameter pages.
 */
public class PerfDocEssAMImpl extends ApplicationModuleImpl {
    /**
     * Re-queries the goal plans offered for the review period that the page put into page flow
     * scope as pReviewPeriodId.
     */
    public void reviewPeriodChangeListener() {
        ViewObject goalPlans = findViewObject("GoalPlanVO");
        // The page must put pReviewPeriodId into page flow scope before this runs; it is read at
        // call time.
        goalPlans.setNamedWhereClauseParam("bindReviewPeriodId",
                                           ADFContext.getCurrent().getPageFlowScope().get("pReviewPeriodId"));
        // Re-runs the query so the offered goal plans follow the new review period.
        goalPlans.executeQuery();
    }
}
