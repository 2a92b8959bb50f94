/*
 * Checks the tooltip that the rating distribution bean's setGraph installs. The marker's group key
 * picks the rating row and the rating description, and its series picks which count is shown.
 */
package oracle.apps.hcm.performance.documents.publicUi.util;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.marker;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;

import host.Host;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.apps.hcm.performance.documents.publicUi.bean.RatingDistributionBean;
import oracle.dss.graph.CustomToolTipCallback;

import org.junit.Test;

public class RatingDistributionTooltipTest {
    @Test
    public void theActualBarShowsTheActualCountAndTheDesiredBarTheTarget() {
        start("RatingDistributionVO: NumericRating=3; RatingDescription=Meets; Actual=5; Desired=4.5\n");
        RatingDistributionBean bean = (RatingDistributionBean)Host.bean("RatingDistributionBean");
        UIGraph graph = new UIGraph();
        bean.setGraph(graph);
        CustomToolTipCallback tooltip = (CustomToolTipCallback)graph.getAttributes().get("customToolTipCallback");

        // Series 0 is the actual bar and shows Actual=5; series 1 is the desired bar and shows
        // Desired=4.5, keeping the decimal.
        assertEquals("Overall Performance Rating: Meets\nActual Number of Documents: 5\n",
                     tooltip.getToolTipText("", marker(0, 3)));
        assertEquals("Overall Performance Rating: Meets\nTargeted Number of Documents: 4.5\n",
                     tooltip.getToolTipText("", marker(1, 3)));
        // A null key gives an empty string.
        assertEquals("", tooltip.getToolTipText("", marker(0, null)));
    }
}
