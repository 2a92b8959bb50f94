/*
 * Compares the button settings of two show-pending rule sets. The approval rules bean, taken from
 * the host, must turn off request-for-info and withdraw and turn on submit-info. A default rule
 * set must turn on both request-for-info and withdraw.
 */
package oracle.apps.hcm.common.transaction.publicUi.component;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.Host;
import oracle.apps.hcm.common.transaction.publicUi.component.showPending.BIPConfigForShowPendingComponent;
import oracle.apps.hcm.common.transaction.publicUi.component.showPending.DefaultRulesForShowPendingComponent;

import org.junit.Test;

public class ApprovalRulesForShowPendingComponentTest {
    @Test
    public void approvalsOfferOnlySubmitInfoWhereTheDefaultsOfferEveryButton() {
        Host.start();
        BIPConfigForShowPendingComponent approval =
            ((ApprovalRulesForShowPendingComponent)Host.bean("ApprovalRulesForShowPendingComponent")).getBipConfigForShowPendingComponent();
        assertFalse(approval.isRequestForInfoButtonEnabled());
        assertFalse(approval.isWithDrawButtonEnabled());
        assertTrue(approval.isSubmitInfoButtonEnabled());
        // The defaults are built with new rather than taken from the host, so no host lookup is
        // involved in the baseline they give.
        BIPConfigForShowPendingComponent defaults = new DefaultRulesForShowPendingComponent().getBipConfigForShowPendingComponent();
        assertTrue(defaults.isRequestForInfoButtonEnabled() && defaults.isWithDrawButtonEnabled());
    }
}
