package oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.jbo.Row;
import oracle.jbo.ViewObject;

/**
 * Model of the task completion status analytics of the work area: the tasks of the chosen period
 * (TaskListVO: TaskCode, TaskName), the summary of the organization's documents
 * (TaskCompletionSummaryVO: one row, its attributes the summary's values), and the organization tree
 * of its grid (TaskCompletionStatusHGridVO).
 */
public class TaskCompletionStatusAnalyticsUIAMImpl extends TaskCompletionStatusUIAMImpl {
    /** The organization tree of the grid, each row with its task completion (TaskCompletionStatusHGridVORowImpl). */
    public ViewObject getTaskCompletionStatusHGridVO() {
        return findViewObject("TaskCompletionStatusHGridVO");
    }

    /** TaskCode and TaskName of each task. */
    public ArrayList<HashMap> getTaskNameList() {
        ArrayList<HashMap> tasks = new ArrayList<HashMap>();
        ViewObject vo = findViewObject("TaskListVO");
        // Only the rows in the current range are read. A range size below the task count leaves
        // tasks out.
        for (Row r : vo.getAllRowsInRange()) {
            HashMap m = new HashMap();
            m.put("TaskCode", r.getAttribute("TaskCode"));
            m.put("TaskName", r.getAttribute("TaskName"));
            tasks.add(m);
        }
        return tasks;
    }

    /** The values of the summary row; empty when there is none. */
    public HashMap getTaskCompletionSummary() {
        HashMap summary = new HashMap();
        Row r = findViewObject("TaskCompletionSummaryVO").first();
        // With no summary row the loop runs over an empty array, so an empty map is returned.
        for (String a : r == null ? new String[0] : r.getAttributeNames()) {
            summary.put(a, r.getAttribute(a));
        }
        return summary;
    }
}
