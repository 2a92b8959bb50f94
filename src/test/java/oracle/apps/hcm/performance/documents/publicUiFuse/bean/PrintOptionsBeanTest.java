/*
 * Checks that clicking a graph marker inside a region sets up printing for that marker's
 * evaluation. Page flow scope receives the evaluation id, the pdf format, the worker ratings flag
 * and a flag that activates the print options flow, and the region gets dialog:printBIPReport
 * queued as its action.
 */
package oracle.apps.hcm.performance.documents.publicUiFuse.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.marker;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;

import javax.el.MethodExpression;

import host.Host;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;

import org.junit.Test;

public class PrintOptionsBeanTest {
    @Test
    public void clickingADocumentOnTheGraphOpensItsReportInTheRegion() {
        start("");
        RichRegion region = new RichRegion();
        UIGraph graph = new UIGraph();
        // The graph is a child of the region, so the region can be reached from the click's
        // source.
        region.getChildren().add(graph);
        PrintOptionsBean bean = (PrintOptionsBean)Host.bean("FusePrintOptionsBean");

        // The marker key 301 becomes pPrintEvalId.
        bean.invokePrintPerfDocFromDVT(new ClickEvent(graph, marker(0, 301L)));

        assertEquals(301L, Host.eval("pageFlowScope.pPrintEvalId"));
        assertEquals("pdf", Host.eval("pageFlowScope.pRptFormat"));
        assertEquals("Y", Host.eval("pageFlowScope.pShowWorkerRatingsFlag"));
        assertEquals(Boolean.TRUE, Host.eval("pageFlowScope.pActivatePrintOptionsFlow"));
        assertEquals("dialog:printBIPReport", ((MethodExpression)region.getAttributes().get("queuedAction")).getExpressionString());
    }
}
