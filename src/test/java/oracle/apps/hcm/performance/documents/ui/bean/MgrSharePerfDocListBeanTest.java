/*
 * Tests the list bean that shares many performance documents, either by transfer or by retain.
 * Each warning button filters the selected rows into pageFlowScope.pListOfSteps by step status,
 * and sharePerfDoc then acts on that list. The two seeded steps differ only in MgrStepStatus,
 * READY for 901 and INPROG for 902, so the list built shows which statuses each mode accepts.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;

import host.Host;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.jbo.ViewObject;

import org.junit.Before;
import org.junit.Test;

public class MgrSharePerfDocListBeanTest {
    private MgrSharePerfDocListBean bean;

    @Before
    public void start() {
        EvalData.start(200L, "MgrSpecTaskPerfDocListVO: MgrEvalStepId=901; EvaluationId=300; MgrStepStatus=READY; StatusCode=INPROG\n" +
                             "MgrSpecTaskPerfDocListVO: MgrEvalStepId=902; EvaluationId=301; MgrStepStatus=INPROG; StatusCode=INPROG\n");
        bean = (MgrSharePerfDocListBean)Host.bean("MgrSharePerfDocListBean");
        for (String id : new String[] { "continue", "ineligible", "transferred" }) {
            RichPopup p = new RichPopup();
            p.setId(id);
            if (id.equals("continue")) bean.setContinueWarningPopup(p);
            if (id.equals("ineligible")) bean.setIneligibleWarningPopup(p);
            if (id.equals("transferred")) bean.setTransferConfirmPopup(p);
        }
        // Both rows are selected in every test, so only the filtering differs between the two
        // modes.
        bean.setEvaluationsTable(EvalData.table("MgrSpecTaskPerfDocListVO", 0, 1));
    }

    @Test
    public void transferringSharesEveryReadyOrStartedDocument() {
        bean.invokeTransferWarningPopup(new ActionEvent(new UIInput()));
        // Transfer accepts both READY and INPROG steps, hence both ids.
        assertEquals(Arrays.asList(901L, 902L), Host.eval("pageFlowScope.pListOfSteps"));

        // Sharing the transfer list completes step 902 with SharingMode TRANSFER. The continue
        // warning is then followed by the transferred confirmation.
        bean.sharePerfDoc(new ActionEvent(new UIInput()));
        ViewObject list = Host.viewObject("MgrSpecTaskPerfDocListVO");
        assertEquals("COMP", list.last().getAttribute("MgrStepStatus"));
        assertEquals("TRANSFER", list.last().getAttribute("SharingMode"));
        assertEquals("[continue, transferred]", Host.eval("sessionScope.shownPopups").toString());
    }

    @Test
    public void retainingSharesOnlyReadyDocumentsAndNothingListedRollsBack() {
        bean.invokeRetainWarningPopup(new ActionEvent(new UIInput()));
        // Retain keeps only the READY step 901.
        assertEquals(Arrays.asList(901L), Host.eval("pageFlowScope.pListOfSteps"));

        // Clearing the list before sharing makes the service call report false, after which the
        // bean rolls back. Host.executed lists each operation with its result.
        Host.set("pageFlowScope.pListOfSteps", null);
        bean.sharePerfDoc(new ActionEvent(new UIInput()));
        assertEquals(Arrays.asList("sharePerformanceDocuments -> false", "Rollback -> null"), Host.executed());
    }
}
