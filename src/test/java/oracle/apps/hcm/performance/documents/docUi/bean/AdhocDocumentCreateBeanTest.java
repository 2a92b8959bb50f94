/*
 * Drives the anytime performance document bean through the Host page harness, with worker 100
 * (manager 200) and one anytime review period loaded. The first test creates a document, then
 * picks a template and dates and saves it. It checks the stored document row, a single commit, the
 * cleared row key and one raised business event. The second test withholds the data privilege and
 * checks that access is flagged "N" and no document row is created.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Date;
import java.util.List;
import java.util.Map;

import javax.faces.component.UICommand;
import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import host.Host;

import org.junit.Test;

public class AdhocDocumentCreateBeanTest {
    /**
     * The grant the bean checks in sessionScope.grantedPermissions; any other value, such as the
     * empty string, means no create access.
     */
    static final String PRIVILEGE = "FNDDS__HRA_CREATE_ANYTIME_PERFORMANCE_DOCUMENT_DATA__PER_ALL_ASSIGNMENTS_M";

    /**
     * Loads the shared document rows plus one person, one assignment and one review period, then
     * sets the grant and the page-flow person and assignment before resolving the bean. The person
     * id is passed as text "100" while the assignment id is a Long.
     */
    private static AdhocDocumentCreateBean start(String granted) {
        DocUiData.start(200L, "PersonVO: PersonId=100; DisplayName=Pat Lee\n" +
                        "WorkerAssignmentVO: AssignmentId=1001; PersonId=100; ManagerId=200; ManagerAssignmentId=2000\n" +
                        "AnytimeDocumentReviewPeriodVO: ReviewPeriodId=10; ReviewPeriodName=FY 2020; StartDate=2020-01-01; EndDate=2020-12-31\n");
        Host.set("sessionScope.grantedPermissions", granted);
        Host.set("pageFlowScope.pPersonId", "100");
        Host.set("pageFlowScope.pAssignmentId", 1001L);
        return (AdhocDocumentCreateBean)Host.bean("AdhocDocumentCreateBean");
    }

    @Test
    public void anAnytimeDocumentIsStartedThenCreatedCommittedAndNotified() {
        AdhocDocumentCreateBean bean = start(PRIVILEGE);

        bean.createAnytimeDocument();

        // Period id 10 and the name "Pat Lee" can only come from the single
        // AnytimeDocumentReviewPeriodVO and PersonVO rows loaded in start.
        assertEquals(10L, Host.eval("pageFlowScope.pReviewPeriodId"));
        assertEquals("Pat Lee", Host.eval("pageFlowScope.pWorkerName"));
        Map<String, Object> doc = Host.db().table("PerformanceDocumentVO").get(0);
        assertEquals(100L, doc.get("WorkerIdTrans"));
        assertEquals("ORA_ANYTIME", doc.get("TemplateType"));

        // Template 9 arrives as the new value of the change event; the save handler reads the four
        // dates set next from the bindings.
        bean.tempNameChangeListener(new ValueChangeEvent(new UIInput(), null, 9L));
        for (String date : new String[] { "StartDate", "EndDate", "TmplStartDate", "TmplEndDate" }) {
            Host.set("bindings." + date + ".inputValue", Date.valueOf("2020-06-01"));
        }
        bean.handleSaveAnyTimeDocument(new ActionEvent(new UICommand()));

        assertEquals("INPROG", doc.get("StatusCode"));
        assertEquals(200L, doc.get("ManagerId"));
        // The whole create-then-save path must commit exactly once.
        assertEquals(1, Host.db().getCommits());
        assertNull(Host.eval("pageFlowScope.rowKey"));
        assertEquals(1, ((List)Host.eval("sessionScope.RaisedBusinessEvents")).size());
    }

    @Test
    public void withoutTheDataPrivilegeNoDocumentIsStarted() {
        start("");

        ((AdhocDocumentCreateBean)Host.bean("AdhocDocumentCreateBean")).createAnytimeDocument();

        // With no grant the bean records "N" and stops before any document row exists.
        assertEquals("N", Host.eval("pageFlowScope.hasAnytimeCreateAccess"));
        assertEquals(0, Host.db().table("PerformanceDocumentVO").size());
    }
}
