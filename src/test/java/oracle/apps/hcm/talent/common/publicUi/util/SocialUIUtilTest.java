/*
 * Checks that SocialUIUtil's static helpers work through EL. The Long stored in pageFlowScope
 * reads back as the String "100" through getPageFlowVariable but as the Long itself through
 * evaluateEL.
 */
package oracle.apps.hcm.talent.common.publicUi.util;

import static org.junit.Assert.assertEquals;

import host.Host;

import org.junit.Test;

public class SocialUIUtilTest {
    @Test
    public void givesTheTalentHelpersThroughItsOwnName() {
        Host.start();
        Host.bean("SocialUIUtil");
        SocialUIUtil.setEL("#{pageFlowScope.pPersonId}", 100L);
        assertEquals("100", SocialUIUtil.getPageFlowVariable("pPersonId"));
        assertEquals(100L, SocialUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
    }
}
