/*
 * Checks the custom marker text callback on the graph bean's image view, which returns the
 * worker's name for a marker's evaluation id.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.util;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.marker;
import static oracle.apps.hcm.performance.documents.publicUiLite.bean.PerformancePotentialGraphBeanTest.graphBean;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Host;

import oracle.dss.graph.CustomMarkerTextCallback;

import org.junit.Test;

public class PerfPotentialGraphMarkerCallbackTest {
    @Test
    public void aMarkerShowsItsWorkersNameCutToTheBoxWidth() {
        CustomMarkerTextCallback callback = graphBean().getGraph().getImageView().getCustomMarkerTextCallback();

        // Asking for evaluation 301's marker also leaves 301 in pageFlowScope.EvaluationId.
        assertEquals("Pat Lee", callback.getMarkerText("", marker(0, 301L)));
        assertEquals(301L, Host.eval("pageFlowScope.EvaluationId"));
        // Evaluation 302's name is too long for the box, so its text ends with an ellipsis and
        // stays under 30 characters. A null or unknown id (999) gives an empty string.
        String cut = callback.getMarkerText("", marker(0, 302L));
        assertTrue(cut, cut.endsWith("...") && cut.length() < 30);
        assertEquals("", callback.getMarkerText("", marker(0, null)));
        assertEquals("", callback.getMarkerText("", marker(0, 999L)));
    }
}
