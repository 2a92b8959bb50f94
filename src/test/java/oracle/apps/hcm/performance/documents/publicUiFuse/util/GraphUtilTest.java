/*
 * Checks the Fuse graph helper that the host's bean registry returns under FuseGraphUtil. A
 * marker's evaluation key comes back in an attribute map under EvaluationId, and a marker with no
 * key gives an empty map. The static count routine writes one text annotation per set of ids into
 * the given map, and counts past a limit are shown capped.
 */
package oracle.apps.hcm.performance.documents.publicUiFuse.util;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.marker;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import host.Host;

import org.junit.Test;

public class GraphUtilTest {
    @Test
    public void aMarkerGivesItsKeyAndABoxCountOverTheMaximumShowsTheMaximumPlus() {
        start("");
        GraphUtil util = (GraphUtil)Host.bean("FuseGraphUtil");
        // The marker's second value, 301, is returned unchanged as a Long under EvaluationId.
        assertEquals(301L, util.getMarkerAttributes(marker(0, 301L)).get("EvaluationId"));
        assertTrue(util.getMarkerAttributes(marker(0, null)).isEmpty());

        HashSet many = new HashSet();
        for (long i = 0; i < 100; i++) {
            many.add(i);
        }
        HashMap annotations = new HashMap();
        // The two sets are counted in order into keys 4 and 5. The hundred-element set reads 99+,
        // so larger counts are capped at 99 with a plus sign. The two-element set reads its size
        // followed by a space.
        GraphUtil.initializeCountAnnotation(annotations, new HashSet[] { many, new HashSet(Arrays.asList(1L, 2L)) },
                                            -1, 10, 4, 2, 1);
        assertEquals("99+", text(annotations.get(4)));
        assertEquals("2 ", text(annotations.get(5)));
    }
}
