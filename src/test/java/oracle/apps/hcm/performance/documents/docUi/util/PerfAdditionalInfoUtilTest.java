/*
 * Checks the per-region parameter maps that PerfAdditionalInfoUtil.getAllRegionParams builds from
 * a page-flow-scope map and a helper bean's label.
 */
package oracle.apps.hcm.performance.documents.docUi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import host.Host;

import org.junit.Test;

public class PerfAdditionalInfoUtilTest {
    /**
     * For an Item in a GOAL section, the performance-ratings region is disclosed with performance
     * model 8, not proficiency model 9. It takes its label from the helper bean's
     * ratingsLevelLabel and passes the star flag Y through. The proficiency region is not
     * rendered. The level count is given as a BigDecimal.
     */
    @Test
    public void aGoalItemOpensThePerformanceRatingRegionWithTheHelpersLevelLabel() {
        Host.start();
        Host.set("backingBeanScope.HelperBean.ratingsLevelLabel", "Level");
        Map pfs = new HashMap();
        pfs.put("pSectionTypeCode", "GOAL");
        pfs.put("pPerfRatingModelId", 8L);
        pfs.put("pProfRatingModelId", 9L);
        pfs.put("pPerfNumOfRatingLevels", new BigDecimal(5));
        pfs.put("pStarRatingEnabledFlag", "Y");
        pfs.put("pHasParticipantFeedback", true);

        Map<String, HashMap> regions = PerfAdditionalInfoUtil.getAllRegionParams("Item", pfs);

        HashMap perf = regions.get(PerfAdditionalInfoUtil.REGION_PERF_RATINGS_DESCR);
        assertEquals(true, perf.get("disclosed"));
        assertEquals(8L, perf.get("ratingModelId"));
        assertEquals("Level", perf.get("levelLabel"));
        assertEquals("Y", perf.get("showStarRating"));
        assertFalse((Boolean)regions.get(PerfAdditionalInfoUtil.REGION_PROF_RATINGS_DESCR).get("rendered"));
    }
}
