/*
 * Checks which overview flow the approval email link of HcmPerfApprovalEmailNtfsBean opens,
 * depending on who the assignee is.
 */
package oracle.apps.hcm.performance.documents.notifications.biNotifications.bean;

import static org.junit.Assert.assertTrue;

import host.Host;

import org.junit.Test;

public class HcmPerfApprovalEmailNtfsBeanTest {
    /**
     * Starts a fresh run on each call so both links are built from the same bindings. Those
     * bindings are the old manager user name OLDMGR, the ids 20 and 10, and evaluation 300 on
     * Attribute4. The link is then built for the given assignee.
     */
    private String link(String assignee) {
        Host.start();
        Host.set("bindings.value_Attr28.inputValue", "OLDMGR");
        Host.set("bindings.value_Attr8.inputValue", 20L);
        Host.set("bindings.value_Attr6.inputValue", 10L);
        Host.set("bindings.Attribute4.inputValue", 300L);
        HcmPerfApprovalEmailNtfsBean bean = (HcmPerfApprovalEmailNtfsBean)Host.bean("HcmPerfApprovalEmailNtfsBean");
        bean.setAssignee(assignee);
        return bean.getMgrWkrOverviewlUrl();
    }

    /**
     * "oldmgr" matches OLDMGR regardless of case and gets the manager flow. The other assignee
     * gets the worker flow, whose parameter list is URL-encoded twice, so "=" becomes %3D and then
     * %253D.
     */
    @Test
    public void theOldOrNewManagerIsLinkedToTheManagerOverviewAnyoneElseToTheWorkerOverview() {
        String manager = link("oldmgr");
        assertTrue(manager, manager.contains("MgrDirectsEvaluationFlow") && manager.contains("My+Manager+Evaluations"));
        String worker = link("WORKER1");
        assertTrue(worker, worker.contains("WorkerEvaluationsFlow") && worker.contains("pEvaluationId%253D300"));
    }
}
