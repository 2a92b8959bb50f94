/*
 * Tests ProfileUIUtil's permission checks, which read the comma-separated
 * sessionScope.grantedPermissions. It also tests getAsLong, which gives a Long only for a Long or
 * for text of digits and null for anything else.
 */
package oracle.apps.hcm.talent.common.publicUi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import host.Host;

import org.junit.Before;
import org.junit.Test;

public class ProfileUIUtilTest {
    @Before
    public void start() {
        Host.start();
    }

    @Test
    public void onlyAUserGrantedTheProfileDetailFlowIsHR() {
        assertFalse(ProfileUIUtil.isHR());
        Host.set("sessionScope.grantedPermissions",
                 "x,/WEB-INF/oracle/apps/hcm/profiles/core/publicUi/flow/ProfileDetail.xml#ProfileDetail");
        // isHR turns true only once the ProfileDetail flow's path#id is among the granted entries.
        assertTrue(ProfileUIUtil.isHR());
        assertTrue(ProfileUIUtil.hasTaskFlowPermission("x"));
        assertFalse(ProfileUIUtil.hasRegionPermission("y"));
    }

    @Test
    public void onlyLongsAndNumericTextAreLongs() {
        assertEquals(Long.valueOf(12), ProfileUIUtil.getAsLong("12"));
        assertEquals(Long.valueOf(12), ProfileUIUtil.getAsLong(12L));
        // Text that is not a number gives null rather than an exception.
        assertNull(ProfileUIUtil.getAsLong("twelve"));
        // An Integer is not widened: 12 as an int gives null.
        assertNull(ProfileUIUtil.getAsLong(12));
    }
}
