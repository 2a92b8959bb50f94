/*
 * Checks the rating distribution analytics bean's label and warning. An unrated overall summary
 * gives the no ratings message even though other distributions are bound. With ratings present,
 * the rating model message for incompatible documents is followed by one naming documents whose
 * rating distribution differs.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Host;

import org.junit.Test;

public class RatingDistributionAnalyticsBeanTest {
    @Test
    public void theWarningAddsTheOtherDistributionsToTheOtherRatingModels() {
        start("");
        RatingDistributionAnalyticsBean bean = (RatingDistributionAnalyticsBean)Host.bean("RatingDistributionAnalyticsBean");
        // The actual rating label resolves to its display text with no bindings needed.
        assertEquals("Actual Number of Documents", bean.getActualRatingLabel());
        Host.set("bindings.MasterPerfDoc.inputValue", "Annual");
        Host.set("bindings.HasOSSection.inputValue", true);
        Host.set("bindings.RateOSSection.inputValue", false);
        Host.set("bindings.DiffRatingDistPerfDocs.inputValue", "Mid-Year");
        assertEquals("HRA:::HRA_NO_RATINGS {PERF_DOC_NAME=Annual}", bean.getWarningMessage());

        Host.set("bindings.RateOSSection.inputValue", true);
        Host.set("bindings.IncompatiblePerfDocs.inputValue", "Quarterly");
        String msg = bean.getWarningMessage();
        // The pattern fixes the order: the rating model message with Quarterly comes before the
        // different distribution message with Mid-Year.
        assertTrue(msg, msg.matches("HRA:::HRA_PERF_POT_RATING_MODEL .*Quarterly.*HRA:::HRA_DIFF_RATING_DISTRIBUTION .*Mid-Year.*"));
    }
}
