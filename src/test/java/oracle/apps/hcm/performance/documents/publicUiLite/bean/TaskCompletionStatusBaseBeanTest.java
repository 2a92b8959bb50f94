/*
 * Checks the task completion base bean. It lists each task row as a map of TaskCode and TaskName
 * in row order and returns the summary row's values by attribute name. It also supplies label
 * texts by resource key.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;

import host.Host;

import org.junit.Test;

public class TaskCompletionStatusBaseBeanTest {
    /**
     * Shared with the hierarchy grid test: two tasks, WSEVAL then MGREVAL, and a summary row with
     * NumEligible 12 and DocsNotCreated 3.
     */
    public static final String TASKS = "TaskListVO: TaskCode=WSEVAL; TaskName=Worker Self-Evaluation\n" +
                                       "TaskListVO: TaskCode=MGREVAL; TaskName=Manager Evaluation\n" +
                                       "TaskCompletionSummaryVO: SummaryId=1; NumEligible=12; DocsNotCreated=3\n";

    @Test
    public void theTasksAndTheSummaryComeFromTheAnalyticsModel() {
        start(TASKS);
        TaskCompletionStatusBaseBean bean = (TaskCompletionStatusBaseBean)Host.bean("TaskCompletionStatusBaseBean");

        ArrayList<HashMap> tasks = bean.getTaskNames();
        assertEquals(2, tasks.size());
        assertEquals("MGREVAL", tasks.get(1).get("TaskCode"));
        assertEquals("Manager Evaluation", tasks.get(1).get("TaskName"));
        // The summary value comes back as the Long 3L, so any comparison with it must use that
        // type.
        assertEquals(3L, bean.getTaskCompSummaryInfo().get("DocsNotCreated"));
        assertEquals("Export to Excel", bean.getLabels().get("STR_EXPORT_TO_EXCEL"));
    }
}
