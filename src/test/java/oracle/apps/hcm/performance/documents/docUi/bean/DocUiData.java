/*
 * Shared start for the document UI bean tests. It resets Host, sets the logged-in person, and
 * loads evaluation 300 of worker 100 with manager 200, its worker and manager participants, and
 * any extra rows.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import host.Host;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;

/** Starts a run with document 300 of worker 100 and manager 200, logged in as person, plus the given rows. */
public final class DocUiData {
    /**
     * One row per line: the view object name, a colon, then attribute=value pairs separated by
     * semicolons. Extra rows use the same form and are appended after these.
     */
    static final String ROWS =
        "EvaluationVO: EvaluationId=300; WorkerId=100; ManagerId=200; StatusCode=INPROG; ProcessFlowId=7\n" +
        "EvalParticipantVO: EvalParticipantId=501; EvaluationId=300; ParticipantId=100; RoleTypeCode=WORKER; StatusCode=INPROG\n" +
        "EvalParticipantVO: EvalParticipantId=502; EvaluationId=300; ParticipantId=200; RoleTypeCode=MANAGER; StatusCode=INPROG\n";

    private DocUiData() {
    }

    /** The evaluation model of the run. */
    static PerformanceDocumentUIAMImpl am() {
        // The application module behind the data control, for tests that prime the model directly,
        // such as current rows.
        return (PerformanceDocumentUIAMImpl)Host.dataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();
    }

    public static void start(Long person, String extraRows) {
        // Host.start runs first so rows and scopes from an earlier test are gone before the
        // session person and the rows are set.
        Host.start();
        Host.set("sessionScope.PersonId", person);
        try {
            Host.load(new BufferedReader(new StringReader(ROWS + extraRows)));
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
