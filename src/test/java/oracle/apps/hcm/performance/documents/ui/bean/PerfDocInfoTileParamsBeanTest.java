/*
 * Tests the values an info tile shows for one section of a document. The seed gives section 41 a
 * manager rating of 5 in EvalRatingVO and a summary rating of 6 in SectionRatingSummaryVO. The
 * tile's calculated-ratings flag decides which of these the manager sees.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import host.Host;

import org.junit.Before;
import org.junit.Test;

public class PerfDocInfoTileParamsBeanTest {
    @Before
    public void start() {
        EvalData.start(200L, "EvalSectionVO: EvalSectionId=41; EvaluationId=300; SectionTypeCode=REG; Name=Competencies; NumEvalItems=4; NumRatingProgress=3\n" +
                             "EvalRatingVO: EvalRatingId=1; EvalSectionId=41; RoleTypeCode=MANAGER; PerformanceRatingId=5; PerformanceStarRating=4\n" +
                             "SectionRatingSummaryVO: EvalSectionId=41; EvaluationId=300; PerformanceRatingId=6\n");
    }

    /**
     * Builds a tile for section 41 with an empty page flow map, so only the calculated-ratings
     * flag varies between calls.
     */
    private PerfDocInfoTileParamsBean tile(String calcRatingsFlag) {
        return new PerfDocInfoTileParamsBean(1, 41L, "REG", "Competencies", new HashMap(), calcRatingsFlag, null, null,
                                             null, null, null);
    }

    @Test
    public void theManagersSectionRatingIsTheCalculatedOneWhereRatingsAreCalculated() {
        assertEquals(Long.valueOf(5L), tile("N").getInfoTileMgrPerfRatingId());
        // With the flag Y, the tile shows summary rating 6 instead of the manager's own rating 5.
        assertEquals(Long.valueOf(6L), tile("Y").getInfoTileMgrPerfRatingId());
        // No worker rating is seeded, and the tile reports that as -1 rather than null.
        assertEquals(Long.valueOf(-1L), tile("Y").getInfoTileEmpPerfRatingId());
    }

    @Test
    public void aWorkerWhoHasNotRatedTheSectionYetGetsTheRatingChoices() {
        // A rating level for model 3 is loaded, and section 41 is pointed at model 3, so the
        // choices have one entry to offer.
        EvalData.load("RatingLevelVO: RatingLevelId=81; RatingModelId=3; Description=Exceeds\n");
        Host.viewObject("EvalSectionVO").first().setAttribute("RatingModelId", 3L);
        HashMap pageFlow = new HashMap();
        pageFlow.put("pRoleTypeCode", "WORKER");
        PerfDocInfoTileParamsBean tile = new PerfDocInfoTileParamsBean(1, 41L, "REG", "Competencies", pageFlow, "N", null, null,
                                                                       null, null, null);
        // The role is read from the map before the choices are asked for.
        tile.getRoleTypeCode();
        assertEquals("Exceeds", tile.getPerfRatingSelectItems().get(0).getLabel());
    }

    @Test
    public void theProgressComesFromTheSection() {
        assertEquals(Integer.valueOf(4), tile("N").getNumEvalItems());
        assertEquals(Integer.valueOf(3), tile("N").getNumRatingProgress());
        // The section name comes back as a map, and its TRUNC entry equals the full, short name.
        assertEquals("Competencies", tile("N").getSectionName().get("TRUNC"));
    }
}
