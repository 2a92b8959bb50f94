/*
 * Tests how the manage check-in bean sets the parent flow, the meeting id and read-only mode. open
 * puts the logged-in person, worker 10 and an access mode in page flow scope, and manager 20 and
 * meeting 1 in request scope. It then calls setParentFlow and setMeetingId in that order and
 * returns the params map.
 */
package oracle.apps.hcm.performance.documents.checkInUi.bean;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import host.Host;

import org.junit.Test;

public class ManageCheckInDocumentBeanTest {
    private Map open(Long loggedIn, String accessMode) {
        Host.start();
        Host.set("pageFlowScope.pLoggedInPersonId", loggedIn);
        Host.set("pageFlowScope.pWorkerPersonId", 10L);
        Host.set("pageFlowScope.pAccessMode", accessMode);
        // The logged-in person is placed in request scope as well as page flow scope.
        Host.set("requestScope.pLoggedInPersonId", loggedIn);
        Host.set("requestScope.pManagerPersonId", 20L);
        Host.set("requestScope.pCheckInMeetingId", 1L);
        ManageCheckInDocumentBean bean = (ManageCheckInDocumentBean)Host.bean("ManageCheckInDocumentBean");
        bean.setParentFlow();
        bean.setMeetingId();
        return (Map)Host.eval("pageFlowScope.params");
    }

    @Test
    public void theMeetingsManagerMayEditIt() {
        Map params = open(20L, "MANAGE");
        assertEquals("MANAGER_HOME", params.get("pParentFlow"));
        assertEquals(1L, params.get("pCheckInMeetingId"));
        // The logged-in person is the manager, 20, with MANAGE access, so the page is expected not
        // to be read-only.
        assertEquals(false, Host.eval("pageFlowScope.pReadOnly"));
    }

    @Test
    public void withoutAReviewPeriodNoTemplateListsItsDocuments() {
        CheckInData.start(20L, "", "CheckInTemplateVO: CheckInTemplateId=8; Name=Ad hoc; AllReviewPeriodsFlag=Y\n");
        Host.set("pageFlowScope.pLoggedInPersonId", 20L);
        ((ManageCheckInDocumentBean)Host.bean("ManageCheckInDocumentBean")).reviewPeriodChangeListener(
            new javax.faces.event.ValueChangeEvent(new javax.faces.component.UIInput(), 5L, null));
        // An empty map is expected even though template 8 is flagged for all review periods.
        assertEquals("{}", String.valueOf(Host.eval("pageFlowScope.pCheckInDocsMap")));
    }

    @Test
    public void anotherManagerOrAViewerOnlyReadsIt() {
        // Person 21 is not the meeting's manager 20, and person 10 has only VIEW access, so both
        // cases are read-only.
        open(21L, "VIEWANDMANAGE");
        assertEquals(true, Host.eval("pageFlowScope.pReadOnly"));
        open(10L, "VIEW");
        assertEquals(true, Host.eval("pageFlowScope.pReadOnly"));
    }
}
