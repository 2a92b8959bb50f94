/*
 * Checks the rating scale and the header row of the rating history bean; the tooltip test reuses
 * LEVELS.
 */
package oracle.apps.hcm.performance.documents.publicUiFuse.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;

import host.Host;

import org.junit.Test;

public class RatingHistoryBeanTest {
    /**
     * Three levels with numeric ratings 1, 2 and 4, plus one history row and one header row for
     * evaluation 301.
     */
    public static final String LEVELS =
        "RatingLevelVO: RatingLevelId=1; NumericRating=1; RatingDescription=Below\n" +
        "RatingLevelVO: RatingLevelId=2; NumericRating=2; RatingDescription=Meets\n" +
        "RatingLevelVO: RatingLevelId=3; NumericRating=4; RatingDescription=Exceeds\n" +
        "RatingHistoryVO: EvaluationId=301; CustomaryName=Annual 2025; RatingDescription=Meets; JobTitle=Analyst; " +
        "DepartmentName=Sales; EvaluatedBy=Kim Roe\n" +
        "PerfDocHeaderVO: EvaluationId=301; WorkerName=Pat Lee\n";

    @Test
    public void theScaleSpreadsTheHighestRatingOverTheLevelsWhenEachHasANumber() {
        start(LEVELS);
        RatingHistoryBean bean = (RatingHistoryBean)Host.bean("RatingHistoryBean");

        // With every level numbered, the scale is the highest rating over the level count: 4 / 3,
        // about 1.333.
        assertEquals(4.0f / 3, bean.getRatingScale(), 0.0001f);
        assertEquals("Pat Lee", bean.getPerfDocHeader().get("WorkerName"));

        // Removing NumericRating from the second level makes the scale the highest rating itself,
        // 4.0.
        start(LEVELS.replace("NumericRating=2; ", ""));
        bean = (RatingHistoryBean)Host.bean("RatingHistoryBean");
        assertEquals(4.0f, bean.getRatingScale(), 0.0001f);
    }
}
