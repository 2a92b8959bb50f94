/*
 * Checks the mass action request history page. initPDActionPrivileges sets the privilege flags. A
 * faceted search on operation must then run two bindings in a set order and leave the history
 * filtered, with the newest request first.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Arrays;

import host.Host;

import oracle.jbo.ViewObject;

import org.junit.Test;

public class HrMassActionBeanTest {

    @Test
    public void searchRefreshesTheRequestHistoryNewestFirst() throws Exception {
        HrAdminTestData.start();
        Host.load(new BufferedReader(new StringReader(
            "HrMassProcessRequestHistoryVO: RequestId=1; Operation=ORA_PRINT_PD; SubmittedOn=2026-11-02\n" +
            "HrMassProcessRequestHistoryVO: RequestId=2; Operation=ORA_CANCEL_PD; SubmittedOn=2026-11-20\n" +
            "HrMassProcessRequestHistoryVO: RequestId=3; Operation=ORA_PRINT_PD; SubmittedOn=2026-12-01\n")));
        HrMassActionBean bean = (HrMassActionBean)Host.bean("HrMassActionBean");
        bean.initPDActionPrivileges();
        // The competency section privilege flag is false for this session.
        assertEquals(false, Host.eval("pageFlowScope.pHasUpdateCompetencySectionsPrivilege"));
        bean.queryListener(HrAdminTestData.facets("Operation", "ORA_PRINT_PD"));

        // Host.executed lists the operation bindings that ran, in order: first the faceted search
        // process, then the history refresh, each returning null.
        assertEquals(Arrays.asList("processHrMassProcessFacetedSearch -> null", "initHrMassRequestHistory -> null"),
                     Host.executed());
        ViewObject history = HrAdminTestData.adminVO("HrMassProcessRequestHistoryVO");
        assertEquals(2, history.getRowCount());
        // Of the two print requests, request 3 has the later SubmittedOn and comes first.
        assertEquals(3L, history.first().getAttribute("RequestId"));
    }
}
