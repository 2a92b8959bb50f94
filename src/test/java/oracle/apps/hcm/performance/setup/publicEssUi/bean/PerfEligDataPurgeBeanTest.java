/*
 * Checks that the purge bean's maximum date is thirty days before today. Both sides are compared
 * as java.sql.Date strings, so only the day counts, not the time.
 */
package oracle.apps.hcm.performance.setup.publicEssUi.bean;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import host.Host;

import org.junit.Test;

public class PerfEligDataPurgeBeanTest {
    @Test
    public void dataCanBePurgedUpToThirtyDaysAgo() {
        Host.start();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -30);
        assertEquals(new java.sql.Date(c.getTimeInMillis()).toString(),
                     ((PerfEligDataPurgeBean)Host.bean("PerfEligDataPurgeBean")).getMaxdate().toString());
    }
}
