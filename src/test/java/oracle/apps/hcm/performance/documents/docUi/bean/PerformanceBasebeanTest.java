/*
 * Checks that elastic search for a list of values needs both the global profile and the profile
 * named for that list.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.Host;

import org.junit.Test;

public class PerformanceBasebeanTest {
    @Test
    public void elasticSearchNeedsTheGlobalAndTheListProfile() {
        Host.start();
        Host.set("sessionScope.Profile.values.HRC_ELASTIC_SEARCH_ENABLED", "Y");
        PerformanceBasebean bean = (PerformanceBasebean)Host.bean("PerformanceBasebean");
        // Only the global profile is Y here, so Job is off; setting the Job list profile turns Job
        // on but leaves Location off.
        assertFalse(bean.isElasticSearchEnabled("Job"));

        Host.set("sessionScope.Profile.values.ORA_PER_ORACLE_SEARCH_JOBSLOV_ENABLED", "Y");
        assertTrue(bean.isElasticSearchEnabled("Job"));
        assertFalse(bean.isElasticSearchEnabled("Location"));
    }
}
