/*
 * Tests the cancel action, which returns control to the setup flow bean when its source is FS and
 * otherwise closes the main task. The executed log shows which path ran: empty in the first case,
 * a single closeMainTask call in the second.
 */
package oracle.apps.hcm.performance.setup.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Host;
import oracle.apps.setupHub.remoteApp.publicUi.bean.SetupDynamicFlowBean;

import org.junit.Test;

public class ManageDocEligibilityBatchBeanTest {
    @Test
    public void cancellingFromTheSetupManagerHandsControlBack() {
        Host.start();
        SetupDynamicFlowBean setup = new SetupDynamicFlowBean();
        setup.getSetupParameterBean().setSource("FS");
        Host.set("pageFlowScope.setupDynamicFlowBean", setup);
        ((ManageDocEligibilityBatchBean)Host.bean("ManageDocEligibilityBatchBean")).onClickCancel(null);
        assertTrue(setup.isControlReturned());
        assertEquals("[]", Host.executed().toString());
    }

    @Test
    public void cancellingFromElsewhereClosesTheTask() {
        Host.start();
        // A flow bean with no source set takes the close path.
        Host.set("pageFlowScope.setupDynamicFlowBean", new SetupDynamicFlowBean());
        ((ManageDocEligibilityBatchBean)Host.bean("ManageDocEligibilityBatchBean")).onClickCancel(null);
        assertEquals("[closeMainTask -> null]", Host.executed().toString());
    }
}
