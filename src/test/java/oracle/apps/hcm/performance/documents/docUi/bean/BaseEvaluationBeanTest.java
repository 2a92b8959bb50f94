/*
 * Checks the goal detail parameters that the evaluation bean builds for worker 100. When the
 * manager 200 is logged in, the parameters are editable, in ADD_GOAL mode, from MANAGER_HOME, and
 * one commit is made. Any other person gets them read-only.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import host.Host;

import org.junit.Test;

public class BaseEvaluationBeanTest {
    /**
     * Starts a run logged in as person, fires initGoalDetailsParam, and returns the map it stored
     * in pageFlowScope.pGoalParams.
     */
    private Map goalParams(Long person) {
        DocUiData.start(person, "");
        Host.set("pageFlowScope.pWorkerId", 100L);
        Host.set("pageFlowScope.pReadOnly", false);
        Host.set("pageFlowScope.pRoleTypeCode", "MANAGER");
        ((BaseEvaluationBean)Host.bean("DocUiBaseEvaluationBean")).initGoalDetailsParam();
        return (Map)Host.eval("pageFlowScope.pGoalParams");
    }

    @Test
    public void theWorkersManagerMayEditGoalsAfterTheDocumentIsSaved() {
        Map params = goalParams(200L);
        assertEquals(false, params.get("pReadOnly"));
        assertEquals("MANAGER_HOME", params.get("pParentFlow"));
        assertEquals("ADD_GOAL", params.get("pMode"));
        // The commit shows the document is saved before the editable goal parameters are handed
        // on.
        assertEquals(1, Host.db().getCommits());
    }

    @Test
    public void anotherPersonGetsTheGoalsReadOnly() {
        // pReadOnly false is passed in, yet person 999 is neither worker nor manager, so the
        // result is true.
        assertEquals(true, goalParams(999L).get("pReadOnly"));
    }
}
