/*
 * Checks SetupManagerUtil with and without a setup-manager caller in setupDynamicFlowBean. With no
 * source the button is hidden and processFSMParameters still sets fsmMode, to "MANAGE". With
 * source "FS" the button shows, and processing copies the mode and the same bean into
 * pageFlowScope. Returning control then marks that bean.
 */
package oracle.apps.hcm.talent.common.publicUi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import host.Host;
import oracle.apps.setupHub.remoteApp.publicUi.bean.SetupDynamicFlowBean;

import org.junit.Before;
import org.junit.Test;

public class SetupManagerUtilTest {
    private SetupManagerUtil util;

    @Before
    public void start() {
        Host.start();
        util = (SetupManagerUtil)Host.bean("SetupManagerUtil");
    }

    @Test
    public void aFlowStartedByTheSetupManagerKeepsItsBeanAndModeAndCanReturnControl() {
        assertFalse(util.isButtonVisible());
        util.processFSMParameters();
        assertEquals("MANAGE", Host.eval("pageFlowScope.fsmMode"));

        Host.set("setupDynamicFlowBean.setupParameterBean.source", "FS");
        Host.set("setupDynamicFlowBean.setupParameterBean.mode", "SEARCH");
        // Read before processing, so the assertSame below proves that pageFlowScope holds this
        // very object.
        SetupDynamicFlowBean setup = (SetupDynamicFlowBean)Host.eval("setupDynamicFlowBean");
        assertTrue(util.isButtonVisible());
        util.processFSMParameters();
        assertEquals("SEARCH", Host.eval("pageFlowScope.fsmMode"));
        assertSame(setup, Host.eval("pageFlowScope.setupDynamicFlowBean"));
        // A null event is accepted.
        util.returnControlToSetupManager(null);
        assertTrue(setup.isControlReturned());
    }
}
