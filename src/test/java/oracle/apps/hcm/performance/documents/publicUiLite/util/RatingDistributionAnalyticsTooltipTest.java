/*
 * Checks the tooltip callback that the rating distribution bean attaches to a graph when the graph
 * is set on it.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.util;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.marker;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;

import host.Host;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.apps.hcm.performance.documents.publicUiLite.bean.RatingDistributionAnalyticsBean;
import oracle.dss.graph.CustomToolTipCallback;

import org.junit.Test;

public class RatingDistributionAnalyticsTooltipTest {
    @Test
    public void theActualBarShowsTheActualCountAndTheTargetBarTheTargetedOne() {
        // One rating row, with NumericRating 3, Actual 7 and Desired 12, supplies both bars.
        start("RatingDistributionVO: NumericRating=3; RatingDescription=Meets; Actual=7; Desired=12\n");
        UIGraph graph = new UIGraph();
        ((RatingDistributionAnalyticsBean)Host.bean("RatingDistributionAnalyticsBean")).setGraph(graph);
        CustomToolTipCallback tooltip = (CustomToolTipCallback)graph.getAttributes().get("customToolTipCallback");

        // Series 0 shows the actual count as an integer (7) and series 1 the target as a decimal
        // (12.0). A marker with a null rating value gives an empty string.
        assertEquals("Overall Performance Rating: Meets\nActual Number of Documents: 7\n", tooltip.getToolTipText("", marker(0, 3)));
        assertEquals("Overall Performance Rating: Meets\nTargeted Number of Documents: 12.0\n", tooltip.getToolTipText("", marker(1, 3)));
        assertEquals("", tooltip.getToolTipText("", marker(0, null)));
    }
}
