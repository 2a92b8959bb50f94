/*
 * Checks the graph bean's tooltip callback. For a known evaluation it builds one Label: value line
 * per detail, each ending in a newline, and for an unknown id (999) it yields an empty string.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.util;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.marker;
import static oracle.apps.hcm.performance.documents.publicUiLite.bean.PerformancePotentialGraphBeanTest.graphBean;
import static org.junit.Assert.assertEquals;

import oracle.dss.graph.CustomToolTipCallback;

import org.junit.Test;

public class PerfPotentialGraphTooltipTest {
    @Test
    public void theTooltipListsTheWorkersDetailsLeavingOutAbsentOptionalOnes() {
        CustomToolTipCallback tooltip = graphBean().getToolTipCallback();

        // Worker, job, grade, manager, performance and potential are expected in that order.
        assertEquals("Worker: Pat Lee\nJob: Analyst\nGrade: G3\nManager: Kim Roe\nPerformance: Exceeds\nPotential: High\n",
                     tooltip.getToolTipText("default", marker(0, 301L)));
        assertEquals("", tooltip.getToolTipText("default", marker(0, 999L)));
    }
}
