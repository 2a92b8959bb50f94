/*
 * Exercises the HR admin base bean on HrAdminTestData in three areas. Privilege flags are derived
 * from granted task flow paths and are kept once set in a page flow. Faceted search criteria are
 * parsed into per-attribute sets for display and into lists that keep repeats for mass processing.
 * A view criteria is stored as the page flow's default search state.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Arrays;
import java.util.Map;

import host.Host;

import oracle.apps.hcm.hcmHomePage.publicUi.dc.facetedSearch.FacetedSearchState;
import oracle.apps.hcm.hcmHomePage.publicUi.dc.facetedSearch.util.FacetedSearchCriteriaAdapter;
import oracle.jbo.ViewCriteria;

import org.junit.Before;
import org.junit.Test;

public class BaseAdminBeanTest {
    /**
     * Folder of the admin task flows; each grant is a path, "#", then the flow id, and grants are
     * comma-separated.
     */
    private static final String FLOWS = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/";
    private BaseAdminBean bean;

    @Before
    public void start() throws Exception {
        HrAdminTestData.start();
        bean = (BaseAdminBean)Host.bean("BaseAdminBean");
    }

    @Test
    public void privilegesComeFromTheGrantedTaskFlowsOncePerPageFlow() {
        Host.set("sessionScope.grantedPermissions", FLOWS + "HrCancelPerformanceDocumentFlow.xml#HrCancelPerformanceDocumentFlow," +
                 FLOWS + "MonitorLateDocumentsFlow.xml#MonitorLateDocumentsFlow");
        bean.initHRAdminPrivileges();
        assertEquals(true, Host.eval("pageFlowScope.pHasCancelPDPrivilege"));
        assertEquals(true, Host.eval("pageFlowScope.pMonitorLatePDPrivilege"));
        assertEquals(false, Host.eval("pageFlowScope.pHasDeletePDPrivilege"));
        // Print is expected true although no print flow is granted, while delete, also not
        // granted, is false.
        assertEquals(true, Host.eval("pageFlowScope.pHasPrintPDPrivilege"));

        // The second call with no grants leaves the earlier flags untouched, which shows the
        // privileges are worked out only once per page flow.
        Host.set("sessionScope.grantedPermissions", "");
        bean.initHRAdminPrivileges();
        assertEquals(true, Host.eval("pageFlowScope.pHasCancelPDPrivilege"));
    }

    @Test
    public void parsedCriteriaCollapseRepeatsWhileMassProcessCriteriaKeepThem() {
        // StatusCode INPROG appears twice, and TmplPeriodId is given as the Long 300.
        FacetedSearchCriteriaAdapter adapter =
            FacetedSearchCriteriaAdapter.getAdapterInstanceFromVC(HrAdminTestData.facets("StatusCode", "INPROG", "StatusCode",
                                                                                          "INPROG", "TmplPeriodId", 300L));
        Map parsed = bean.parseVC(adapter);
        // parseVC collects each attribute into a set, so the two INPROG values become one and 300
        // is held as the string "300". parseMassProcessVC keeps both INPROG entries in order.
        assertEquals(HrAdminTestData.set("INPROG"), parsed.get("StatusCode"));
        assertEquals(HrAdminTestData.set("300"), parsed.get("TmplPeriodId"));
        assertEquals(Arrays.asList("INPROG", "INPROG"), bean.parseMassProcessVC(adapter).get("StatusCode"));
    }

    @Test
    public void populatePojoKeepsTheCriteriaAsTheDefaultState() {
        // A single criteria row with ReviewPeriodId 7; populatePojo must save it under
        // pageFlowScope.defaultVC, where the adapter reads it back as the string "7".
        ViewCriteria vc = new ViewCriteria("default", null);
        vc.insertRow(vc.createViewCriteriaRow());
        vc.get(0).setAttribute("ReviewPeriodId", 7L);
        assertNotNull(bean.populatePojo(vc));
        FacetedSearchState state = (FacetedSearchState)Host.eval("pageFlowScope.defaultVC");
        assertEquals("7", FacetedSearchCriteriaAdapter.getAdapterInstanceFromVC(state.getViewCriteria())
                                                    .getSingleAttributeValue("ReviewPeriodId"));
    }
}
