package oracle.apps.hcm.performance.documents.ui.bean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import java.util.ArrayList;
import java.util.List;

import host.Host;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.Row;

/** Starts a run with one performance document (300) of worker 100 and manager 200, plus the given rows. */
public final class EvalData {
    /**
     * Document 300 has three participants: worker 501, manager 502 and participant 503 with
     * questionnaire 9. It has two steps: the worker's self-evaluation in progress and the manager
     * evaluation not started. Tests assert these ids and names directly.
     */
    static final String ROWS =
        "EvaluationVO: EvaluationId=300; WorkerId=100; ManagerId=200; WorkerName=Pat Lee; CustomaryName=Annual Review; TmplPeriodId=7; StatusCode=INPROG\n" +
        "HeaderVO: EvaluationId=300; WorkerName=Pat Lee; CustomaryName=Annual Review; EvaluationName=FY26\n" +
        "EvalParticipantVO: EvalParticipantId=501; EvaluationId=300; ParticipantId=100; RoleTypeCode=WORKER; StatusCode=INPROG\n" +
        "EvalParticipantVO: EvalParticipantId=502; EvaluationId=300; ParticipantId=200; RoleTypeCode=MANAGER; StatusCode=INPROG\n" +
        "EvalParticipantVO: EvalParticipantId=503; EvaluationId=300; ParticipantId=400; RoleTypeCode=PARTICIPANT; QuestionnaireId=9; StatusCode=INPROG\n" +
        "EvalStepVO: EvaluationId=300; StepCode=WSEVAL; RoleTypeCode=WORKER; StepName=Self-Evaluation; StatusCode=INPROG\n" +
        "EvalStepVO: EvaluationId=300; StepCode=MGREVAL; RoleTypeCode=MANAGER; StepName=Manager Evaluation; StatusCode=NOTSTR\n";

    private EvalData() {
    }

    /** A new run as person, with the document and the extra rows loaded. */
    public static void start(Long person, String extraRows) {
        // Starting first gives each test a new run, and the person is set in that run.
        Host.start();
        Host.set("sessionScope.PersonId", person);
        // The extra rows are appended after the base rows and loaded in the same pass.
        load(ROWS + extraRows);
    }

    /** Loads rows, one a line, into the run's database. */
    public static void load(String rows) {
        try {
            Host.load(new BufferedReader(new StringReader(rows)));
        } catch (IOException e) {
            // IOException is checked, so it is rethrown unchecked to keep callers free of throws
            // clauses.
            throw new IllegalStateException(e);
        }
    }

    /** A table over the rows of the view object, with the rows at the given indexes selected, as the start makes it. */
    public static RichTable table(String viewObject, int... selected) {
        Row[] rows = Host.viewObject(viewObject).getAllRowsInRange();
        List<Object> keys = new ArrayList<Object>();
        for (int i : selected) {
            // Only the first key attribute of each selected row is used, for example MgrEvalStepId
            // 901.
            keys.add(rows[i].getKey().getAttribute(0));
        }
        // Spaces are stripped from the list's text, so the keys [901, 902] give the name
        // "table:MgrSpecTaskPerfDocListVO:[901,902]".
        return (RichTable)Host.value("table:" + viewObject + ":" + keys.toString().replace(" ", ""));
    }
}
