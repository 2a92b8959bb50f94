/*
 * Checks the tick label callback that the rating history bean stores on a graph when given one. A
 * tick on the first y axis at value 2.0 shows the rating level name for that value. A tick on
 * another axis, or one asked with 0 as the second argument instead of 48, shows an empty string.
 */
package oracle.apps.hcm.performance.documents.publicUiFuse.util;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;

import host.Host;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.apps.hcm.performance.documents.publicUiFuse.bean.RatingHistoryBean;
import oracle.apps.hcm.performance.documents.publicUiFuse.bean.RatingHistoryBeanTest;
import oracle.dss.graph.DataTickLabelInfo;
import oracle.dss.graph.TickLabelCallback;

import org.junit.Test;

public class RatingHistoryTooltipCallbackTest {
    @Test
    public void theRatingAxisShowsTheLevelOfEachTickValue() {
        start(RatingHistoryBeanTest.LEVELS);
        UIGraph graph = new UIGraph();
        ((RatingHistoryBean)Host.bean("RatingHistoryBean")).setRatingHistoryVO(graph);
        // The callback is read back from the graph's attribute map under the y1TickLabelCallback
        // key, which is where the bean put it.
        TickLabelCallback y = (TickLabelCallback)graph.getAttributes().get("y1TickLabelCallback");

        assertEquals("Meets", y.getTickLabel(new DataTickLabelInfo(1, 2.0), 48));
        // Axis index 2 is not the rating axis, so even the value 3.0 gets no label.
        assertEquals("", y.getTickLabel(new DataTickLabelInfo(2, 3.0), 48));
        assertEquals("", y.getTickLabel(new DataTickLabelInfo(1, 2.0), 0));
    }
}
