/*
 * Exercises the lite worker-evaluations bean with one assignment, evaluation 301 of worker 100 and
 * manager 200, and two document tasks loaded into the test host. setUp loads the rows and puts
 * evaluation 301 in page-flow scope. It then fetches the bean and registers both confirmation
 * popups under backing-bean scope by id. Each test calls one bean action and checks page-flow
 * values, commit counts, the popup ids in sessionScope.shownPopups, or row attributes read back
 * after a requery.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIInput;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.ViewObject;

import org.junit.Before;
import org.junit.Test;

public class WorkerEvaluationsBeanTest {
    private WorkerEvaluationsBean bean;

    @Before
    public void setUp() {
        // Task 1 (CONDMET, sequence 1) starts INPROG and task 2 (FAPPR, sequence 2) starts NOTSTR
        // with AutoSubmitFlag=Y. The meeting test expects task 1 to reach COMP and task 2 to move
        // to INPROG.
        start("WorkerAssignmentsVO: AssignmentId=500; PersonId=100\n" +
              "EvaluationVO: EvaluationId=301; WorkerId=100; ManagerId=200\n" +
              "DocumentTasksVO: TaskId=1; EvaluationId=301; TaskCode=CONDMET; SequenceNum=1; StepStatus=INPROG\n" +
              "DocumentTasksVO: TaskId=2; EvaluationId=301; TaskCode=FAPPR; SequenceNum=2; StepStatus=NOTSTR; AutoSubmitFlag=Y\n");
        Host.set("pageFlowScope.pEvaluationId", 301L);
        bean = (WorkerEvaluationsBean)Host.bean("WorkerEvaluationsBean");
        for (String id : new String[] { "empAckConfirmPopup", "empAckConfirmMtgPopup" }) {
            RichPopup popup = new RichPopup();
            popup.setId(id);
            Host.set("backingBeanScope.WorkerEvaluationsBean." + id, popup);
        }
    }

    /**
     * Requeries DocumentTasksVO so changes the bean made are read back, then finds the row keyed
     * by TaskId (limit 1) and returns its StepStatus. The task id must exist, since index 0 of an
     * empty result would fail.
     */
    private Object step(long taskId) {
        ViewObject steps = Host.viewObject("DocumentTasksVO");
        steps.executeQuery();
        return steps.findByKey(new oracle.jbo.Key(new Object[] { taskId }), 1)[0].getAttribute("StepStatus");
    }

    @Test
    public void theWorkerAcknowledgesTheDocument() {
        bean.acknowledgePerfDoc(new DialogEvent(new UIInput(), DialogEvent.Outcome.ok));

        assertEquals("COMP", Host.eval("pageFlowScope.pPerfDocAcknowledged"));
        // A single acknowledgement is expected to commit exactly once.
        assertEquals(1, Host.db().getCommits());
        assertTrue(((Set)Host.eval("sessionScope.shownPopups")).contains("empAckConfirmPopup"));
        ViewObject docs = Host.viewObject("EvaluationVO");
        docs.executeQuery();
        assertEquals("Y", docs.first().getAttribute("WorkerAcknowledgedFlag"));
    }

    @Test
    public void withNoDocumentChosenNoneIsAcknowledged() {
        // With no evaluation id in page-flow scope, the test expects no acknowledged status and
        // zero commits.
        Host.set("pageFlowScope.pEvaluationId", null);
        bean.acknowledgePerfDoc(new DialogEvent(new UIInput(), DialogEvent.Outcome.ok));

        assertEquals(null, Host.eval("pageFlowScope.pPerfDocAcknowledged"));
        assertEquals(0, Host.db().getCommits());
    }

    @Test
    public void acknowledgingTheMeetingCompletesItAndStartsTheAutomaticApproval() {
        bean.updateAcknowledgeMeetingTask(new DialogEvent(new UIInput(), DialogEvent.Outcome.yes));

        assertEquals("COMP", step(1));
        assertEquals("INPROG", step(2));
        // pEligible is expected as the string false, not a Boolean.
        assertEquals("false", Host.eval("pageFlowScope.pEligible"));
        assertTrue(((Set)Host.eval("sessionScope.shownPopups")).contains("empAckConfirmMtgPopup"));
    }

    @Test
    public void aRowWithATemplatePeriodAfterOneWithoutGetsItsOwnTaskProperties() {
        Map<String, Object> row = new HashMap<String, Object>();
        Host.set("requestScope.row", row);
        // The first call runs while the row map is still empty, and the two keys are added
        // afterwards. The second call must therefore read the row anew, rather than reuse the
        // first result, to return OPEN_TASK.
        bean.getNextTaskProperties();
        row.put("TmplPeriodId", 7L);
        row.put("EvaluationId", 301L);

        assertEquals("OPEN_TASK", bean.getNextTaskProperties().get("TaskAction"));
    }
}
