/*
 * Checks the potential bean's two value-change handlers. A comparison criteria change is written
 * to the header row of the moveComparisonCriteriaToHeader binding, and the graph is reloaded after
 * it. A level change is written to the first TemplatePeriodLOVVO row of the data control.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.change;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.opVo;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.vo;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import host.Host;

import org.junit.Test;

public class PerformancePotentialBeanTest {
    @Test
    public void theComparisonCriteriaAndLevelGoToTheHeaderAndFilterRow() {
        start("TemplatePeriodLOVVO: TemplatePeriodId=7\n");
        PerformancePotentialBean bean = (PerformancePotentialBean)Host.bean("PerformancePotentialBean");

        bean.handleComparisonCriteriaChange(change(null, "JOB"));
        assertEquals("JOB", opVo("moveComparisonCriteriaToHeader", "AnalyticsHeaderVO").first().getAttribute("ComparisonCriteria"));
        // The header move runs before loadGraph, so the graph loads with the new criteria already
        // in the header.
        assertEquals(Arrays.asList("moveComparisonCriteriaToHeader -> null", "loadGraph -> null"), Host.executed());

        bean.handleLevelChange(change(null, 1L));
        assertEquals(1L, vo("PerformancePotentialUIAMDataControl", "TemplatePeriodLOVVO").first().getAttribute("Level"));
        // A null level is not stored as null: the row receives 99999 instead.
        bean.handleLevelChange(change(null, null));
        assertEquals(99999L, vo("PerformancePotentialUIAMDataControl", "TemplatePeriodLOVVO").first().getAttribute("Level"));
    }
}
