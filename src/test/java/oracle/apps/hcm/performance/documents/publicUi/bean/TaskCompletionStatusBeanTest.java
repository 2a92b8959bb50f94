/*
 * Checks the task completion bean. A period change moves the period into the header, then reloads
 * the task list and the graph in that order. A task change stores the chosen task's step code in
 * the header, and the graph reload then holds only that task's status.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.change;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.opVo;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.vo;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import host.Host;

import org.junit.Test;

public class TaskCompletionStatusBeanTest {
    @Test
    public void choosingATaskPutsItsCodeIntoTheHeaderAndReloadsTheGraph() {
        // Period 7 has two tasks, WKR_EVAL at index 0 and MGR_EVAL at index 1, and each has a
        // completion row; SHARE belongs to period 8.
        start("TemplatePeriodLOVVO: TemplatePeriodId=7\n" +
              "TaskListVO: TemplatePeriodId=7; StepCode=WKR_EVAL\n" + "TaskListVO: TemplatePeriodId=7; StepCode=MGR_EVAL\n" +
              "TaskListVO: TemplatePeriodId=8; StepCode=SHARE\n" +
              "TaskCompletionStatusVO: TemplatePeriodId=7; TaskCode=WKR_EVAL; Completed=3\n" +
              "TaskCompletionStatusVO: TemplatePeriodId=7; TaskCode=MGR_EVAL; Completed=1\n");
        TaskCompletionStatusBean bean = (TaskCompletionStatusBean)Host.bean("TaskCompletionStatusBean");
        bean.handlePeriodValueChange(change(null, 7L));
        // The header receives the period first, so both loads that follow see the new period.
        assertEquals(Arrays.asList("movePeriodToHeader -> null", "loadTaskList -> null", "loadGraph -> null"),
                     Host.executed());

        // The new value is an index into the task list, not a code: 1 picks MGR_EVAL.
        bean.handleTaskChange(change(null, 1));

        assertEquals("MGR_EVAL", vo("TaskCompletionStatusUIAMDataControl", "AnalyticsHeaderVO").first().getAttribute("TaskCode"));
        // Only the MGR_EVAL status row, with Completed=1, is left after the reload.
        assertEquals(1, opVo("loadGraph", "TaskCompletionStatusVO").getRowCount());
        assertEquals(1L, opVo("loadGraph", "TaskCompletionStatusVO").first().getAttribute("Completed"));
    }
}
