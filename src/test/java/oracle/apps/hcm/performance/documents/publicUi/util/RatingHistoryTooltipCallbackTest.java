/*
 * Checks the y1 tick label callback that the manager overview bean puts on the rating history
 * graph. A data tick whose value equals a seeded numeric rating shows that rating's description,
 * trimmed, and every other tick is blank.
 */
package oracle.apps.hcm.performance.documents.publicUi.util;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;

import host.Host;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.apps.hcm.performance.documents.publicUi.bean.MgrOverviewBean;
import oracle.dss.graph.DataTickLabelInfo;
import oracle.dss.graph.TickLabelCallback;
import oracle.dss.graph.TickLabelInfo;

import org.junit.Test;

public class RatingHistoryTooltipCallbackTest {
    @Test
    public void theRatingAxisShowsTheRatingLevelOfEachValue() {
        // The description Meets carries a trailing space, which the label must not keep.
        start("RatingLevelVO: NumericRating=1; RatingDescription=Poor\n" +
              "RatingLevelVO: NumericRating=2.5; RatingDescription=Meets \n");
        MgrOverviewBean bean = (MgrOverviewBean)Host.bean("MgrOverviewBean");
        UIGraph graph = new UIGraph();
        bean.setRatingHistoryVO(graph);
        TickLabelCallback callback = (TickLabelCallback)graph.getAttributes().get("y1TickLabelCallback");

        assertEquals("Meets", callback.getTickLabel(new DataTickLabelInfo(0, 2.5d), 48));
        // The value may arrive as a string: 1 matches rating 1 just as a double would.
        assertEquals("Poor", callback.getTickLabel(new DataTickLabelInfo(0, "1"), 48));
        // 2.0 lies between the levels 1 and 2.5 and matches neither, so its tick is blank.
        assertEquals("", callback.getTickLabel(new DataTickLabelInfo(0, 2d), 48));
        // With 47 instead of 48 as the second argument even a matching value is blank, so labels
        // depend on that argument too.
        assertEquals("", callback.getTickLabel(new DataTickLabelInfo(0, 1d), 47));
        // A plain TickLabelInfo, not a data tick, is blank.
        assertEquals("", callback.getTickLabel(new TickLabelInfo(0), 48));
    }
}
