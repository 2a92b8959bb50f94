/*
 * Exercises the graph helper in three ways: marker attribute maps keyed by evaluation or primary
 * key, the capped count annotation text for each box, and font-based truncation that leaves a
 * short string whole.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.marker;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.HashSet;

import oracle.adf.view.faces.bi.component.graph.UIGraph;

import org.junit.Test;

public class GraphUtilTest {
    @Test
    public void theMarkersKeyIsItsEvaluationOrPrimaryKey() {
        start("");
        GraphUtil util = new GraphUtil();
        assertEquals(300L, util.getMarkerAttributes(marker(0, 300L)).get("EvaluationId"));
        assertEquals(3, util.getO1AxisMarkerAttributes(marker(0, 3)).get("PrimaryKey"));
        // A marker without a key yields an empty map, and a null marker does the same for the axis
        // variant.
        assertTrue(util.getMarkerAttributes(marker(0, null)).isEmpty());
        assertTrue(util.getO1AxisMarkerAttributes(null).isEmpty());
    }

    @Test
    public void boxCountsAboveTheDisplayableMarkersShowTheCapWithAPlus() {
        start("");
        HashSet many = new HashSet();
        for (long i = 0; i < 120; i++) {
            many.add(i);
        }
        HashMap annotations = new HashMap();
        // The 120 ids in the first box exceed the cap, so its annotation under key 4 reads 99+.
        // The empty second box, under key 5, reads 0 followed by a space.
        GraphUtil.initializeCountAnnotation(annotations, new HashSet[] { many, new HashSet() }, -1, 10, 4, 2, 1);
        assertEquals("99+", text(annotations.get(4)));
        assertEquals("0 ", text(annotations.get(5)));
        UIGraph graph = new UIGraph();
        // The graph gets an image size before the truncation call, and a short string comes back
        // unchanged.
        graph.getImageView().setImageSize(new java.awt.Dimension(400, 400));
        assertEquals("Short", GraphUtil.truncateTextBasedOnFont(graph, "Short", 12, null));
    }
}
