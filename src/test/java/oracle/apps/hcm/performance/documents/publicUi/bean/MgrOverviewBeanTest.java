/*
 * Checks the manager overview bean's rating history scale, its default period and its surrogate
 * directs. The graph maximum is the highest numeric rating, and the scale spreads that maximum
 * over the rating levels. The surrogate list keeps the rows of the signed-in manager in the
 * default period.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.opVo;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;

import host.Host;

import org.junit.Test;

public class MgrOverviewBeanTest {
    static final String LEVELS = "RatingLevelVO: NumericRating=1; RatingDescription=Poor\n" +
                                 "RatingLevelVO: NumericRating=2.5; RatingDescription=Meets\n" +
                                 "RatingLevelVO: NumericRating=4; RatingDescription=Outstanding\n";

    @Test
    public void theRatingHistoryScaleSpreadsTheHighestRatingOverTheLevels() {
        start(LEVELS);
        MgrOverviewBean bean = (MgrOverviewBean)Host.bean("MgrOverviewBean");
        assertEquals(4.0f, bean.getGraphMaxValue(), 0);
        // The highest rating, 4, spread over 3 levels gives 4/3, about 1.3333.
        assertEquals(4.0f / 3, bean.getRatingScale(), 0.0001);
    }

    @Test
    public void levelsWithoutANumericRatingScaleByTheHighestRatingAlone() {
        // Adding a level with no numeric rating makes the scale 4.0, the highest rating alone.
        start(LEVELS + "RatingLevelVO: RatingDescription=Not rated\n");
        assertEquals(4.0f, ((MgrOverviewBean)Host.bean("MgrOverviewBean")).getRatingScale(), 0);
    }

    @Test
    public void theSurrogatesDirectsAreThoseOfTheDefaultPeriodTheLatestThatHoldsToday() {
        // Periods 7 and 8 both hold today and 8 starts later, while period 9 lies ahead, so 8 is
        // the default. Of manager 200's directs, only person 10 is in period 8.
        start("TemplatePeriodVO: TemplatePeriodId=7; NominalFromDate=2000-01-01; NominalToDate=2099-12-31\n" +
              "TemplatePeriodVO: TemplatePeriodId=8; NominalFromDate=2001-01-01\n" +
              "TemplatePeriodVO: TemplatePeriodId=9; NominalFromDate=2098-01-01; NominalToDate=2098-12-31\n" +
              "MgrSurrogateDirectsVO: PersonId=10; SurrogateManagerId=200; TemplatePeriodId=8\n" +
              "MgrSurrogateDirectsVO: PersonId=11; SurrogateManagerId=200; TemplatePeriodId=7\n" +
              "MgrSurrogateDirectsVO: PersonId=12; SurrogateManagerId=300; TemplatePeriodId=8\n");
        Host.set("sessionScope.PersonId", 200L);
        MgrOverviewBean bean = (MgrOverviewBean)Host.bean("MgrOverviewBean");
        bean.defaultTemplatePeriodId();
        assertEquals(8L, Host.eval("pageFlowScope.templatePeriodId"));
        bean.loadManagerSurrogateDirects();
        assertEquals(1, opVo("initMgrSurrogateDirects", "MgrSurrogateDirectsVO").getRowCount());
        assertEquals(10L, opVo("initMgrSurrogateDirects", "MgrSurrogateDirectsVO").first().getAttribute("PersonId"));
    }
}
