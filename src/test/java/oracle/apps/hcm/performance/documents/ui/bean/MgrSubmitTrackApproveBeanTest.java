/*
 * Tests the manager's submit of a worker's document for approval. submitWorkerPerfDoc depends on a
 * FAPPR task being present on the document. When one exists, it sets the document to SUBMITTED and
 * turns the page flow flags from submit to track approval. When none exists, it changes nothing
 * and commits nothing.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.faces.component.UIInput;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;

import org.junit.Before;
import org.junit.Test;

public class MgrSubmitTrackApproveBeanTest {
    private MgrSubmitTrackApproveBean bean;

    @Before
    public void start() {
        EvalData.start(200L, "");
        bean = (MgrSubmitTrackApproveBean)Host.bean("MgrSubmitTrackApproveBean");
        RichPopup p = new RichPopup();
        p.setId("submitted");
        bean.setWorkerPerfDocSubmittedPopup(p);
    }

    @Test
    public void theManagerSubmitsTheDocumentForApproval() {
        // Loading the FAPPR task here, after setup, gives this test the approval step that the
        // other test lacks.
        EvalData.load("DocumentTasksVO: EvaluationId=300; TaskCode=FAPPR; StepStatus=READY; SequenceNum=9\n");
        bean.submitWorkerPerfDoc(new DialogEvent(new UIInput(), DialogEvent.Outcome.ok));

        assertEquals("SUBMITTED", Host.viewObject("EvaluationVO").first().getAttribute("StatusCode"));
        assertEquals(false, Host.eval("pageFlowScope.isEligibleForSubmit"));
        assertEquals(true, Host.eval("pageFlowScope.isEligibleForTrackApproval"));
        assertEquals("[submitted]", Host.eval("sessionScope.shownPopups").toString());
    }

    @Test
    public void aDocumentWithoutAnApprovalStepStaysEligible() {
        bean.submitWorkerPerfDoc(new DialogEvent(new UIInput(), DialogEvent.Outcome.ok));
        // Without a FAPPR task the submit flag is never written, so it reads null rather than
        // true, and the commit count stays 0.
        assertNull(Host.eval("pageFlowScope.isEligibleForSubmit"));
        assertEquals(0, Host.db().getCommits());
    }
}
