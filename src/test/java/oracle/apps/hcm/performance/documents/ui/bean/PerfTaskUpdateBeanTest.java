/*
 * Checks that the event raised to refresh the manager overview regions carries an empty payload
 * map.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PerfTaskUpdateBeanTest {
    @Test
    public void theRefreshEventCarriesAnEmptyPayload() {
        assertTrue(new PerfTaskUpdateBean().raiseHraRefreshMgrOverviewRegionsEvent().isEmpty());
    }
}
