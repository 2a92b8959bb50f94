/*
 * Checks a tick label callback built from a map of numeric rating to label and a 400 by 300 graph.
 * An ordinal tick whose text names a key in the map shows that label, cut with an ellipsis when
 * too long. Any other tick shows nothing.
 */
package oracle.apps.hcm.performance.documents.publicUi.util;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.util.HashMap;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.dss.graph.DataTickLabelInfo;
import oracle.dss.graph.OrdinalTickLabelInfo;

import org.junit.Test;

public class RatingDistnTickLabelCallbackTest {
    @Test
    public void aRatingTickShowsItsLabelCutToAQuarterOfTheGraph() {
        start("");
        UIGraph graph = new UIGraph();
        graph.getImageView().setImageSize(new Dimension(400, 300));
        HashMap labels = new HashMap();
        labels.put(3L, "Meets");
        labels.put(5L, "Substantially and consistently exceeds every expectation");
        // The map keys are Long while the tick texts are strings, so the callback has to turn the
        // text 3 into the key 3 to find Meets.
        RatingDistnTickLabelCallback callback = new RatingDistnTickLabelCallback(labels, graph);

        assertEquals("Meets", callback.getTickLabel(new OrdinalTickLabelInfo(0, "3"), 0));
        String cut = callback.getTickLabel(new OrdinalTickLabelInfo(1, "5"), 0);
        // The long label comes back shorter than 30 characters and ends in ....
        assertTrue(cut, cut.endsWith("...") && cut.length() < 30);
        // Rating 4 has no entry, so its tick is blank.
        assertEquals("", callback.getTickLabel(new OrdinalTickLabelInfo(2, "4"), 0));
        // A data tick is blank even when its text names a known rating.
        assertEquals("", callback.getTickLabel(new DataTickLabelInfo(0, "3"), 0));
    }
}
