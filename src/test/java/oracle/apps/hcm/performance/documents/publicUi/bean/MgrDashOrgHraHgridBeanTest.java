/*
 * Checks that a manager type in page flow scope counts as a reporting relationship when it is
 * present and is not exactly LINE_MANAGER. It also checks that the print error message comes back
 * as its message key.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.Host;

import org.junit.Test;

public class MgrDashOrgHraHgridBeanTest {
    @Test
    public void anyManagerTypeButTheLineManagerAloneIsAReportingRelationship() {
        start("");
        MgrDashOrgHraHgridBean bean = (MgrDashOrgHraHgridBean)Host.bean("MgrDashOrgHraHgridBean");
        assertFalse(bean.isReportingRelationship());
        Host.set("pageFlowScope.ManagerType", "LINE_MANAGER");
        assertFalse(bean.isReportingRelationship());
        // A list that adds another type to LINE_MANAGER still counts.
        Host.set("pageFlowScope.ManagerType", "LINE_MANAGER,PROJECT_MANAGER");
        assertTrue(bean.isReportingRelationship());
        Host.set("pageFlowScope.ManagerType", "PROJECT_MANAGER");
        assertTrue(bean.isReportingRelationship());
        assertEquals("HRA:::HRA_DOCS_PRVW_NOT_AVAILABLE", bean.getPrintUnavailableDocErrorMessage());
    }
}
