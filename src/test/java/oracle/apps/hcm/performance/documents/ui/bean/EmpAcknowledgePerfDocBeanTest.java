/*
 * Checks EmpAcknowledgePerfDocBean as worker 100 on document 300, with the ackDone popup bound.
 * The tests cover acknowledging, cancelling and opening the task.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.opVo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.faces.component.UIInput;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;

import org.junit.Before;
import org.junit.Test;

public class EmpAcknowledgePerfDocBeanTest {
    private EmpAcknowledgePerfDocBean bean;

    @Before
    public void start() {
        EvalData.start(100L, "");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        bean = (EmpAcknowledgePerfDocBean)Host.bean("EmpAcknowledgePerfDocBean");
        RichPopup done = new RichPopup();
        done.setId("ackDone");
        bean.setEmpAckConfirmPopup(done);
    }

    @Test
    public void theWorkerAcknowledgesTheSharedDocument() {
        // History rows are loaded for workers 100 and 101. After the refreshPerfDocHistoryRegion
        // operation, the history view is expected to hold one row.
        EvalData.load("PerfDocHistoryVO: EvaluationId=250; WorkerId=100\nPerfDocHistoryVO: EvaluationId=251; WorkerId=101\n");
        bean.acknowledgePerfDoc(new DialogEvent(new UIInput(), DialogEvent.Outcome.ok));

        assertEquals("Y", Host.viewObject("EvaluationVO").first().getAttribute("WorkerAcknowledgedFlag"));
        // The ok outcome is expected to commit twice, set WorkerAcknowledgedFlag to Y, store COMP
        // in pPerfDocAcknowledged and show ackDone.
        assertEquals(2, Host.db().getCommits());
        assertEquals("COMP", Host.eval("pageFlowScope.pPerfDocAcknowledged"));
        assertEquals("[ackDone]", Host.eval("sessionScope.shownPopups").toString());
        assertEquals(1, opVo("refreshPerfDocHistoryRegion", "PerfDocHistoryVO").getRowCount());
    }

    @Test
    public void cancellingLeavesTheDocumentUnacknowledged() {
        // The no outcome leaves the flag null and commits nothing.
        bean.acknowledgePerfDoc(new DialogEvent(new UIInput(), DialogEvent.Outcome.no));

        assertNull(Host.viewObject("EvaluationVO").first().getAttribute("WorkerAcknowledgedFlag"));
        assertEquals(0, Host.db().getCommits());
    }

    @Test
    public void openingTheTaskSetsItsTitle() {
        // The title joins the header's worker name with the document name. The document name is
        // the customary name and the evaluation name joined by a hyphen.
        bean.initEmpAcknowledgePerfDoc();
        assertEquals("Pat Lee: Annual Review - FY26", Host.eval("pageFlowScope.pTitle"));
        assertEquals("Annual Review - FY26", Host.eval("pageFlowScope.pDocumentName"));
    }
}
