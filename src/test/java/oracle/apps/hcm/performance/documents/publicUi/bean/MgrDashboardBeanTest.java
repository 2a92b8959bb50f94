/*
 * Checks how the manager dashboard bean writes page flow scope flags. Choosing a period stores it
 * and asks the organization region to refresh, and each refresh handler changes its region flag.
 * The organization region is activated unless the profile value hides it.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.change;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;

import host.Host;

import org.junit.Test;

public class MgrDashboardBeanTest {
    @Test
    public void choosingAPeriodStoresItAndRefreshesTheOrganization() {
        start("");
        MgrDashboardBean bean = (MgrDashboardBean)Host.bean("MgrDashboardBean");
        bean.templateNameChange(change("bindings.TemplatePeriodId.inputValue", 7L));
        assertEquals(7L, Host.eval("pageFlowScope.templatePeriodId"));
        assertEquals("Y", Host.eval("pageFlowScope.pRefreshMyOrg"));
    }

    @Test
    public void eachRefreshChangesTheRegionFlags() {
        start("");
        MgrDashboardBean bean = (MgrDashboardBean)Host.bean("MgrDashboardBean");
        // Both handlers touch the task list flag, which reads YY after them. The flags switch
        // between Y and YY, so each refresh yields a changed value.
        bean.handleRefreshMgrTaskListFlowEvent();
        bean.handleRefreshMgrOverviewRegionsEvent();
        assertEquals("Y", Host.eval("pageFlowScope.pRefreshMgrOverviewRegions"));
        assertEquals("YY", Host.eval("pageFlowScope.pRefreshMgrTaskListFlow"));
        // Refreshing the direct overview switches each flag to its other value: overview Y becomes
        // YY and task list YY becomes Y.
        bean.refreshMgrDirectOverview(null);
        assertEquals("YY", Host.eval("pageFlowScope.pRefreshMgrOverviewRegions"));
        assertEquals("Y", Host.eval("pageFlowScope.pRefreshMgrTaskListFlow"));
    }

    @Test
    public void theOrganizationRegionIsHiddenOnlyWhenTheProfileSaysSo() {
        start("");
        MgrDashboardBean bean = (MgrDashboardBean)Host.bean("MgrDashboardBean");
        bean.getIsTaskComplSummaryPerMgrVisible();
        assertEquals("Y", Host.eval("pageFlowScope.pActivateOrgRegion"));
        // Only the profile value Y hides the region; N and an absent value both activate it.
        Host.set("sessionScope.Profile.values.HRA_HIDE_ORG_REGION", "Y");
        bean.getIsTaskComplSummaryPerMgrVisible();
        assertEquals("N", Host.eval("pageFlowScope.pActivateOrgRegion"));
        Host.set("sessionScope.Profile.values.HRA_HIDE_ORG_REGION", "N");
        bean.getIsTaskComplSummaryPerMgrVisible();
        assertEquals("Y", Host.eval("pageFlowScope.pActivateOrgRegion"));
    }
}
