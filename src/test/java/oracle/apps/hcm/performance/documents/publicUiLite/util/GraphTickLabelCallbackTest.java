/*
 * Checks the tick-label callbacks the performance-potential graph bean stores on its x1 and y1
 * axes. Ticks 1 and 3 carry the outer labels, while tick 2 and tick 5 give empty strings.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.util;

import static oracle.apps.hcm.performance.documents.publicUiLite.bean.PerformancePotentialGraphBeanTest.graphBean;
import static org.junit.Assert.assertEquals;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.dss.graph.TickLabelCallback;
import oracle.dss.graph.TickLabelInfo;

import org.junit.Test;

public class GraphTickLabelCallbackTest {
    @Test
    public void theAxisLabelsSitOnEverySecondTick() {
        UIGraph graph = graphBean().getGraph();
        // The callbacks are looked up in the graph's attribute map under the x1TickLabelCallback
        // and y1TickLabelCallback keys, so the bean must store them under exactly these names.
        TickLabelCallback x = (TickLabelCallback)graph.getAttributes().get("x1TickLabelCallback");
        TickLabelCallback y = (TickLabelCallback)graph.getAttributes().get("y1TickLabelCallback");

        assertEquals("Low Performance", x.getTickLabel(new TickLabelInfo(1), 0));
        assertEquals("", x.getTickLabel(new TickLabelInfo(2), 0));
        assertEquals("High Performance", x.getTickLabel(new TickLabelInfo(3), 0));
        assertEquals("", x.getTickLabel(new TickLabelInfo(5), 0));
        assertEquals("High Potential", y.getTickLabel(new TickLabelInfo(3), 0));
    }
}
