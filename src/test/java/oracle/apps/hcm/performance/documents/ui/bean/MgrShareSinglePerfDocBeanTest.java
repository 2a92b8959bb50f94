/*
 * Tests sharing one performance document from inside it. sharePerfDoc reads the mode from
 * pageFlowScope.pSharePerfDocMode. With TRANSFER it sets SharedFlag to Y on the document, marks
 * pPerfDocShared as NOT_ELIGIBLE and shows the transferred popup.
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

public class MgrShareSinglePerfDocBeanTest {
    private MgrShareSinglePerfDocBean bean;

    @Before
    public void start() {
        EvalData.start(200L, "");
        Host.set("pageFlowScope.pEvaluationId", 300L);
        bean = (MgrShareSinglePerfDocBean)Host.bean("MgrShareSinglePerfDocBean");
        RichPopup p = new RichPopup();
        p.setId("transferred");
        bean.setTransferConfirmPopup(p);
    }

    @Test
    public void transferringSharesTheDocumentAndEndsItsEligibility() {
        // TRANSFER is the mode the assertions below depend on; the other test leaves the mode
        // unset.
        Host.set("pageFlowScope.pSharePerfDocMode", "TRANSFER");
        bean.sharePerfDoc(new DialogEvent(new UIInput(), DialogEvent.Outcome.ok));

        assertEquals("Y", Host.viewObject("EvaluationVO").first().getAttribute("SharedFlag"));
        assertEquals("NOT_ELIGIBLE", Host.eval("pageFlowScope.pPerfDocShared"));
        assertEquals("[transferred]", Host.eval("sessionScope.shownPopups").toString());
    }

    @Test
    public void withoutAModeNothingIsShared() {
        // With pSharePerfDocMode never set, SharedFlag stays null, so an absent mode shares
        // nothing rather than falling back to a default.
        bean.sharePerfDoc(new DialogEvent(new UIInput(), DialogEvent.Outcome.ok));
        assertNull(Host.viewObject("EvaluationVO").first().getAttribute("SharedFlag"));
    }
}
