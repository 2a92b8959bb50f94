/*
 * Checks how WorkerDocumentsBean settles which assignment is shown and the role of the signed-in
 * person. Each test uses the person and assignment rows in ASSIGNMENTS plus values put in
 * pageFlowScope and sessionScope, and reads the outcome back from pageFlowScope.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import host.Host;

import org.junit.Test;

public class WorkerDocumentsBeanTest {
    /**
     * Person 100 has an inactive primary assignment (1000), an active primary one (1001) and an
     * active non-primary one (1002). The active primary one is managed by 300, and 300's own
     * assignment is managed by 200, so 200 sits two levels above 100.
     */
    static final String ASSIGNMENTS =
        "PersonVO: PersonId=100; DisplayName=Pat Lee\n" +
        "WorkerAssignmentVO: AssignmentId=1000; PersonId=100; PrimaryFlag=Y; AssignmentStatusType=INACTIVE; ManagerId=201\n" +
        "WorkerAssignmentVO: AssignmentId=1001; PersonId=100; PrimaryFlag=Y; AssignmentStatusType=ACTIVE; ManagerId=300\n" +
        "WorkerAssignmentVO: AssignmentId=1002; PersonId=100; PrimaryFlag=N; AssignmentStatusType=ACTIVE; ManagerId=201\n" +
        "WorkerAssignmentVO: AssignmentId=3000; PersonId=300; PrimaryFlag=Y; AssignmentStatusType=ACTIVE; ManagerId=200\n";

    /**
     * The profile value Y overrides the requested assignment 1002. Of the two primary rows only
     * 1001 is active, so 1001 is chosen. The person id, given as the string "100", comes back as
     * the long 100 with its display name, and person 100's several assignments set
     * pMultipleAssignments to true.
     */
    @Test
    public void theActivePrimaryAssignmentIsChosenWhenTheProfileSaysSo() {
        DocUiData.start(200L, ASSIGNMENTS);
        Host.set("sessionScope.Profile.values.HRA_DEFAULT_PRIM_ASSIGNMENT", "Y");
        Host.set("pageFlowScope.pPersonId", "100");
        Host.set("pageFlowScope.pAssignmentId", 1002L);

        ((WorkerDocumentsBean)Host.bean("WorkerDocumentsBean")).initAssignment();

        assertEquals(1001L, Host.eval("pageFlowScope.pAssignmentId"));
        assertEquals(100L, Host.eval("pageFlowScope.pPersonId"));
        assertEquals("Pat Lee", Host.eval("pageFlowScope.pWorkerName"));
        assertEquals(true, Host.eval("pageFlowScope.pMultipleAssignments"));
    }

    /**
     * The person passed to DocUiData.start (200) manages 300, who manages person 100 through
     * assignment 1001, so the role comes out as MANAGER without being the direct manager. The
     * in-progress document for review period 10 sets pHasSpotlightData. Nothing grants a
     * privilege, so the other two values come out NONE and false.
     */
    @Test
    public void aManagerHigherUpTheLineViewsTheWorkerAsManagerWithSpotlightData() {
        DocUiData.start(200L, ASSIGNMENTS +
                        "PerformanceDocumentVO: EvaluationId=300; WorkerId=100; ReviewPeriodId=10; StatusCode=INPROG\n");
        Host.set("pageFlowScope.pPersonId", 100L);
        Host.set("pageFlowScope.pAssignmentId", 1001L);
        Host.set("pageFlowScope.pReviewPeriodId", 10L);

        ((WorkerDocumentsBean)Host.bean("WorkerDocumentsBean")).initLoggedInRole();

        assertEquals("MANAGER", Host.eval("pageFlowScope.pLoggedInRole"));
        assertEquals("NONE", Host.eval("pageFlowScope.pHasManagePDPrivilege"));
        assertEquals(false, Host.eval("pageFlowScope.pHasAccessCreateAnytime"));
        assertEquals(true, Host.eval("pageFlowScope.pHasSpotlightData"));
    }
}
