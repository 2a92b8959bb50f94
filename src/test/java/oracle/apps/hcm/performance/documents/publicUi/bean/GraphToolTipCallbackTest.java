/*
 * Verifies that the graph tooltip callback returns an empty string in two cases: a handle that
 * carries a series label and a data value, and a null handle.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;

import java.util.Collections;

import oracle.dss.dataView.Attributes;
import oracle.dss.dataView.DataComponentHandle;

import org.junit.Test;

public class GraphToolTipCallbackTest {
    @Test
    public void thePointsSeriesAndGroupAreReadButNoTooltipShows() {
        start("");
        Attributes[] series = { new Attributes(Collections.<String, Object>singletonMap("label", "Actual")) };
        // The handle holds a data value of 5 and one series labelled Actual, yet the expected text
        // stays empty.
        DataComponentHandle handle = new DataComponentHandle(0, Collections.<String, Object>singletonMap("dataValue", 5),
                                                             series, null);
        assertEquals("", new GraphToolTipCallback().getToolTipText("5 documents", handle));
        assertEquals("", new GraphToolTipCallback().getToolTipText("5 documents", null));
    }
}
