/*
 * Shared fixture for the check-in bean tests. start opens a run as a given person with a given
 * permission string and loads the fixed rows plus any extra rows. row fakes the table row that
 * #{row} resolves to, and params puts the flow parameters of check-in 1 into page flow scope.
 * Tests call start first and then the other helpers as needed.
 */
package oracle.apps.hcm.performance.documents.checkInUi.bean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

import host.Host;

/** Starts a run with worker 10 (assignment 11, manager 20), check-ins 1 and 2 of review period 5, plus the given rows. */
final class CheckInData {
    /**
     * Check-ins 1 and 2 both belong to worker 10 in period 5 but have managers 20 and 21, while
     * check-in 3 belongs to worker 12. The tests depend on this; for example, manager 20 sees only
     * check-in 1 of worker 10. Period 4 is a second, already ended period of assignment 11, so the
     * assignment offers two periods. Period 5 is the current one.
     */
    static final String ROWS =
        "CheckInDocumentListVO: CheckInMeetingId=1; DocumentName=Q1 check-in; WorkerPersonId=10; WorkerAssignmentId=11; ManagerPersonId=20; ReviewPeriodId=5; CheckInTemplateId=7; CheckInDate=2026-03-01\n" +
        "CheckInDocumentListVO: CheckInMeetingId=2; DocumentName=Q2 check-in; WorkerPersonId=10; WorkerAssignmentId=11; ManagerPersonId=21; ReviewPeriodId=5; CheckInTemplateId=7; CheckInDate=2026-06-01\n" +
        "CheckInDocumentListVO: CheckInMeetingId=3; DocumentName=Other; WorkerPersonId=12; WorkerAssignmentId=13; ManagerPersonId=20; ReviewPeriodId=5; CheckInTemplateId=7; CheckInDate=2026-04-01\n" +
        "CheckInWorkerVO: PersonId=10; AssignmentId=11; DisplayName=Pat Worker; ManagerPersonId=20; ManagerDisplayName=Morgan Manager\n" +
        "CheckInTemplateVO: CheckInTemplateId=7; Name=Quarterly check-in; ReviewPeriodId=5\n" +
        "CreateCheckInReviewPeriodVO: ReviewPeriodId=5; ReviewPeriodName=FY2026; AssignmentId=11; PersonId=10; StartDate=2026-01-01; EndDate=2099-12-31\n" +
        "CreateCheckInReviewPeriodVO: ReviewPeriodId=4; ReviewPeriodName=FY2025; AssignmentId=11; PersonId=10; StartDate=2025-01-01; EndDate=2025-12-31\n";

    private CheckInData() {
    }

    /**
     * Pass an empty string when there are no extra rows: a null extraRows would be joined onto
     * ROWS as the text null.
     */
    static void start(Long person, String permissions, String extraRows) {
        Host.start();
        Host.set("sessionScope.PersonId", person);
        Host.set("sessionScope.grantedPermissions", permissions);
        try {
            Host.load(new BufferedReader(new StringReader(ROWS + extraRows)));
        } catch (IOException e) {
            // The reader only wraps an in-memory string, so an IOException is not expected here.
            // It is rethrown unchecked so that callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** #{row}: a table row whose attribute bindings hold the given name/value pairs. */
    static void row(Object... nameValues) {
        HashMap<String, Object> bindings = new HashMap<String, Object>();
        // Arguments alternate between name and value, and an odd count makes nameValues[i + 1]
        // throw ArrayIndexOutOfBoundsException. For example, row("DocumentName", "Q3") yields
        // bindings {DocumentName={inputValue=Q3, attributeValue=Q3}}.
        for (int i = 0; i < nameValues.length; i += 2) {
            HashMap<String, Object> binding = new HashMap<String, Object>();
            // The value goes under both inputValue and attributeValue, so a bean reading either
            // property of the binding finds it.
            binding.put("inputValue", nameValues[i + 1]);
            binding.put("attributeValue", nameValues[i + 1]);
            // If a name is repeated, the later pair replaces the earlier one.
            bindings.put((String)nameValues[i], binding);
        }
        HashMap<String, Object> row = new HashMap<String, Object>();
        row.put("bindings", bindings);
        Host.set("requestScope.row", row);
    }

    /** The flow parameters of check-in 1 opened by its manager from the manager home. */
    static HashMap<String, Object> params() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pCheckInMeetingId", 1L);
        params.put("pWorkerPersonId", 10L);
        params.put("pLoggedInPersonId", 20L);
        params.put("pManagerPersonId", 20L);
        params.put("pParentFlow", "MANAGER_HOME");
        Host.set("pageFlowScope.params", params);
        // The map is returned so a caller can adjust entries such as pParentFlow after this call.
        return params;
    }
}
