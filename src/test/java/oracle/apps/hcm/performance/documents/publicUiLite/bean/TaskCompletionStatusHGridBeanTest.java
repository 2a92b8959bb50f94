/*
 * Checks how the hierarchy grid bean builds the task counts of the node in request scope. If the
 * node carries a TaskCompletionStatusInfo array, the counts come from its first map, and each
 * known task that is missing gets 0. A manager's row without that array has counts worked out from
 * the task steps of the manager's documents, with a percentage of those documents.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.HashMap;

import host.Host;

import oracle.jbo.domain.Array;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

import org.junit.Test;

public class TaskCompletionStatusHGridBeanTest {
    @Test
    public void aRowsCountsAreMergedAndMissingTasksCountZero() {
        start(TaskCompletionStatusBaseBeanTest.TASKS);
        TaskCompletionStatusHGridBean bean = (TaskCompletionStatusHGridBean)Host.bean("TaskCompletionStatusHGridBean");
        HashMap counts = new HashMap();
        counts.put("WSEVAL", 4);
        counts.put("WSEVAL_PCNT", 40);
        // The node is a plain map whose TaskCompletionStatusInfo attribute holds a one-element
        // array of counts.
        Host.set("requestScope.node", Collections.singletonMap("TaskCompletionStatusInfo", new Array(new Object[] { counts })));

        HashMap info = bean.getTaskCompletionInfo();

        assertEquals(4, info.get("WSEVAL"));
        assertEquals(40, info.get("WSEVAL_PCNT"));
        // MGREVAL is in the task list but not in the counts, so both its count and its percentage
        // become 0.
        assertEquals(0, info.get("MGREVAL"));
        assertEquals(0, info.get("MGREVAL_PCNT"));
    }

    @Test
    public void aManagersRowCountsHisDocumentsThatCompletedEachTask() {
        start(TaskCompletionStatusBaseBeanTest.TASKS + "TaskCompletionStatusHGridVO: PersonId=200\n" +
              "PersonDocumentListVO: EvaluationId=301; ManagerId=200\n" + "PersonDocumentListVO: EvaluationId=302; ManagerId=200\n" +
              "DocumentTasksVO: TaskId=1; EvaluationId=301; TaskCode=WSEVAL; StepStatus=COMP\n" +
              "DocumentTasksVO: TaskId=2; EvaluationId=302; TaskCode=WSEVAL; StepStatus=INPROG\n");
        TaskCompletionStatusHGridBean bean = (TaskCompletionStatusHGridBean)Host.bean("TaskCompletionStatusHGridBean");
        // A hierarchy node with no parent binding that wraps the row of person 200.
        Host.set("requestScope.node", new JUCtrlHierNodeBinding(null, null, Host.viewObject("TaskCompletionStatusHGridVO").first()));

        HashMap info = bean.getTaskCompletionInfo();

        // Manager 200 has two documents, and only 301 has WSEVAL at COMP. The count is 1, and 1 of
        // 2 documents gives a percentage of 50.
        assertEquals(1, info.get("WSEVAL"));
        assertEquals(50, info.get("WSEVAL_PCNT"));
        assertEquals(0, info.get("MGREVAL"));
    }
}
