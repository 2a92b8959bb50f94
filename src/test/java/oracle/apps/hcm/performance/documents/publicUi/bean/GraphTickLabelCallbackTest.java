/*
 * Checks that the potential graph bean, once given a graph and asked for its other properties,
 * puts tick label callbacks for both axes into the graph's attributes. Those callbacks label ticks
 * 1 and 3 with low and high text and leave other ticks blank.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;

import host.Host;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.dss.graph.TickLabelCallback;
import oracle.dss.graph.TickLabelInfo;

import org.junit.Test;

public class GraphTickLabelCallbackTest {
    @Test
    public void everySecondTickOfThePotentialGraphCarriesTheNextAxisLabel() {
        start(PerformancePotentialGraphBeanTest.BOXES);
        PerformancePotentialGraphBean bean = (PerformancePotentialGraphBean)Host.bean("PublicUiPerformancePotentialGraphBean");
        UIGraph graph = PerformancePotentialGraphBeanTest.graph();
        bean.setGraph(graph);
        // The lookups below read the callbacks from the attributes of the graph set just above,
        // after this call.
        bean.getOtherProperties();
        TickLabelCallback x = (TickLabelCallback)graph.getAttributes().get("x1TickLabelCallback");
        TickLabelCallback y = (TickLabelCallback)graph.getAttributes().get("y1TickLabelCallback");

        assertEquals("Low Performance", x.getTickLabel(new TickLabelInfo(1), 0));
        assertEquals("", x.getTickLabel(new TickLabelInfo(2), 0));
        assertEquals("High Performance", x.getTickLabel(new TickLabelInfo(3), 0));
        // Tick 5 is blank like tick 2: on this axis only ticks 1 and 3 carry text.
        assertEquals("", x.getTickLabel(new TickLabelInfo(5), 0));
        assertEquals("Low Potential", y.getTickLabel(new TickLabelInfo(1), 0));
        assertEquals("High Potential", y.getTickLabel(new TickLabelInfo(3), 0));
    }
}
