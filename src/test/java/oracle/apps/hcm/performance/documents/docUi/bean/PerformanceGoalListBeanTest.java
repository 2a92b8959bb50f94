/*
 * Checks goal removal through the goal list bean: a goal with no check-in is deleted with its item
 * and rating and committed, while a goal in a check-in is kept and an error popup is shown. The
 * removing helper seeds goal 61, its evaluation item 11 and one manager rating, then appends the
 * extra rows each test passes.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import host.Host;
import oracle.adf.view.rich.component.rich.RichPopup;

import org.junit.Test;

public class PerformanceGoalListBeanTest {
    /**
     * Sets the manager MGREVAL params map, selects item 11 and asks to delete from both the
     * document and the goal plan before fetching the bean.
     */
    private PerformanceGoalListBean removing(String rows) {
        DocUiData.start(200L, "GoalVO: GoalId=61; GoalName=Grow sales\n" +
                              "EvalItemVO: EvalItemId=11; EvalSectionId=31; EvaluationId=300; ReferenceItemId=61; Name=Grow sales\n" +
                              "EvalRatingVO: EvalRatingId=71; EvalItemId=11; RoleTypeCode=MANAGER; PerformanceStarRating=4\n" + rows);
        Map params = new HashMap();
        params.put("pRoleTypeCode", "MANAGER");
        params.put("pTaskCode", "MGREVAL");
        Host.set("pageFlowScope.pParamsMap", params);
        Host.set("pageFlowScope.pSelectedEvalItemId", 11L);
        Host.set("pageFlowScope.pDeleteFrom", "PERF_DOC_AND_GOAL_PLAN");
        Host.set("bindings.EvaluationId.inputValue", 300L);
        Host.set("bindings.CalculationRatingsFlag.inputValue", "N");
        return (PerformanceGoalListBean)Host.bean("PerformanceGoalListBean");
    }

    @Test
    public void removingAGoalDeletesItsItemRatingsAndGoalAndCommits() {
        removing("").handleRemoveGoal(null);

        assertEquals(true, Host.eval("pageFlowScope.isGoalDeleted"));
        assertTrue(Host.db().table("EvalItemVO").isEmpty());
        assertTrue(Host.db().table("EvalRatingVO").isEmpty());
        assertTrue(Host.db().table("GoalVO").isEmpty());
        // An EvalStepVO row, not seeded by this test, stays INPROG after the removal.
        assertEquals("INPROG", Host.db().table("EvalStepVO").get(0).get("StatusCode"));
        assertEquals(1, Host.db().getCommits());
    }

    @Test
    public void aGoalInACheckInIsKeptAndTheErrorShown() {
        // A check-in item that points at goal 61 makes the removal fail.
        PerformanceGoalListBean bean = removing("CheckInItemVO: CheckInItemId=1; GoalId=61\n");
        RichPopup error = new RichPopup();
        error.setId("removeError");
        bean.setRemoveGoalFromGoalMgmtErrorPopup(error);

        bean.handleRemoveGoal(null);

        assertEquals("HRA_DOCS_GOAL_IN_PD_CHKIN", Host.eval("pageFlowScope.goalDeletedFlag"));
        // The popup id is recorded in sessionScope.shownPopups, item 11 stays and nothing is
        // committed.
        assertTrue(((Set)Host.eval("sessionScope.shownPopups")).contains("removeError"));
        assertEquals(1, Host.db().table("EvalItemVO").size());
        assertEquals(0, Host.db().getCommits());
    }
}
