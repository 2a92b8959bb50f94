package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.HashMap;

import host.Host;

import oracle.jbo.domain.Array;

import org.junit.Test;

public class TaskCompletionStatusHGridBeanTest {
    @Test
    public void aRowsCountsAreMergedAndMissingTasksCountZero() {
        start(TaskCompletionStatusBaseBeanTest.TASKS);
        TaskCompletionStatusHGridBean bean = (TaskCompletionStatusHGridBean)Host.bean("TaskCompletionStatusHGridBean");
        HashMap counts = new HashMap();
        counts.put("WSEVAL", 4);
        counts.put("WSEVAL_PCNT", 40);
        Host.set("requestScope.node", Collections.singletonMap("TaskCompletionStatusInfo", new Array(new Object[] { counts })));

        HashMap info = bean.getTaskCompletionInfo();

        assertEquals(4, info.get("WSEVAL"));
        assertEquals(40, info.get("WSEVAL_PCNT"));
        assertEquals(0, info.get("MGREVAL"));
        assertEquals(0, info.get("MGREVAL_PCNT"));
    }
}
