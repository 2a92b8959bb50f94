/*
 * Tests how PerfAdditionalInfoUtil builds a map of parameters for each region of the
 * additional-information popup from page flow values, pushes those maps into page flow scope under
 * their region names, and copies the target-level setting from page bindings when an item is
 * opened from its detail page.
 */
package oracle.apps.hcm.performance.documents.ui.util;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import host.Host;

import org.junit.Test;

public class PerfAdditionalInfoUtilTest {
    @Test
    public void theRatingDescriptionRegionsFollowTheSectionAndModels() {
        Host.start();
        Map<String, Object> pfs = new HashMap<String, Object>();
        pfs.put("pSectionTypeCode", "REG");
        pfs.put("pProfRatingModelId", 2L);
        pfs.put("pPerfRatingModelId", 3L);
        pfs.put("pStarRatingEnabledFlag", "Y");
        // Star rating is enabled, but with 12 proficiency levels the proficiency region still gets
        // showStarRating N.
        pfs.put("pProfNumOfRatingLevels", new java.math.BigDecimal(12));
        pfs.put("pHasParticipantFeedback", true);
        pfs.put("pTaskCode", "CONFCRIT");

        HashMap<String, HashMap> regions = PerfAdditionalInfoUtil.getAllRegionParams("Item", pfs);
        HashMap prof = regions.get(PerfAdditionalInfoUtil.REGION_PROF_RATINGS_DESCR);
        HashMap perf = regions.get(PerfAdditionalInfoUtil.REGION_PERF_RATINGS_DESCR);
        // For an item in a REG section, the proficiency description region is disclosed, while the
        // performance one is not and carries model id 3.
        assertEquals(true, prof.get("disclosed"));
        assertEquals("N", prof.get("showStarRating"));
        assertEquals(false, perf.get("disclosed"));
        assertEquals(3L, perf.get("ratingModelId"));
        // The participant ratings region is not rendered under task CONFCRIT, even though
        // pHasParticipantFeedback is true.
        assertEquals(false, regions.get(PerfAdditionalInfoUtil.REGION_PCPN_RATINGS).get("rendered"));

        PerfAdditionalInfoUtil.pushRegionsParamsToPageFlowScope(regions);
        // Each region map is stored in page flow scope under its own region name.
        assertEquals(prof, Host.eval("pageFlowScope." + PerfAdditionalInfoUtil.REGION_PROF_RATINGS_DESCR));
    }

    @Test
    public void theTargetLevelOfAnItemOpenedFromItsDetailShowsWhereTheSettingSaysSo() {
        Host.start();
        Host.set("pageFlowScope.pSourcePage", PerfAdditionalInfoUtil.EVT_SOURCE_PAGE_DETAIL);
        Host.set("pageFlowScope.pItemType", "GOAL");
        Host.set("bindings.ShowTargetProfLevel.inputValue", "Y");
        // populateParamsFromPageBindings reads the bindings and the item row map from these
        // request scope keys.
        Host.set("requestScope.pBindings", Host.bindingContext().getCurrentBindingsEntry());
        Host.set("requestScope.pEvalItemRowData", new HashMap<String, Object>());

        PerfAdditionalInfoUtil.populateParamsFromPageBindings();
        assertEquals("Y", Host.eval("pageFlowScope.pShowTargetProfLevel"));
    }
}
