/*
 * Checks the time zone in which WorkListTaskApprovalNotifyBean shows task dates.
 */
package oracle.apps.hcm.performance.documents.notifications.ui.bean;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import host.Host;

import org.junit.Test;

public class WorkListTaskApprovalNotifyBeanTest {
    /**
     * An empty timeZone preference makes getUPTZ fall back to UTC, and a set zone comes back
     * unchanged. The second call on the same bean shows that the preference is read again on each
     * call.
     */
    @Test
    public void theTaskDatesShowInTheUsersTimeZoneElseInUtc() {
        Host.start();
        WorkListTaskApprovalNotifyBean bean = (WorkListTaskApprovalNotifyBean)Host.bean("WorkListTaskApprovalNotifyBean");
        ((Map)Host.eval("sessionScope.applCorePrefs")).put("timeZone", "");
        assertEquals("UTC", bean.getUPTZ());
        ((Map)Host.eval("sessionScope.applCorePrefs")).put("timeZone", "Europe/Paris");
        assertEquals("Europe/Paris", bean.getUPTZ());
    }
}
