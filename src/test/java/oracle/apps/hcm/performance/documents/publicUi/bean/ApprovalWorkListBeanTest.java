/*
 * Checks that ApprovalWorkListBean sets up a workflow context and the SOA server URL from
 * sessionScope.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import host.Host;

import org.junit.Test;

public class ApprovalWorkListBeanTest {
    /**
     * With a user name in sessionScope the bean obtains a non-null workflow context id and returns
     * SOAServerURL exactly as given.
     */
    @Test
    public void theWorklistGetsTheUsersWorkflowContextAndTheSoaServer() {
        start("");
        Host.set("sessionScope.UserName", "kroe");
        Host.set("sessionScope.SOAServerURL", "http://soa.example.test:8001");
        ApprovalWorkListBean bean = (ApprovalWorkListBean)Host.bean("ApprovalWorkListBean");
        assertNotNull(bean.getWfCtxID());
        assertEquals("http://soa.example.test:8001", bean.getSoaURL());
    }

    /**
     * Without sessionScope.UserName the bean is still created. Its context id and server URL are
     * both null, even though SOAServerURL is set.
     */
    @Test
    public void withNoSignedInUserTheBeanStillComesUpWithoutAContext() {
        start("");
        Host.set("sessionScope.SOAServerURL", "http://soa.example.test:8001");
        ApprovalWorkListBean bean = (ApprovalWorkListBean)Host.bean("ApprovalWorkListBean");
        assertNull(bean.getWfCtxID());
        assertNull(bean.getSoaURL());
    }
}
