package oracle.apps.hcm.common.transaction.publicUi.component;

import oracle.apps.hcm.common.transaction.publicUi.component.showPending.BIPConfigForShowPendingComponent;
import oracle.apps.hcm.common.transaction.publicUi.component.showPending.DefaultRulesForShowPendingComponent;

/**
 * Show-pending rules used for approval transactions.
 */
public class ApprovalRulesForShowPendingComponent extends DefaultRulesForShowPendingComponent {
    /**
     * Configures which buttons are enabled for approval transactions.
     */
    public void setCustomValues() {
        // The config object comes from the default rules and is changed in place, so these
        // settings replace the defaults for approval transactions.
        BIPConfigForShowPendingComponent bipconfig =
            getBipConfigForShowPendingComponent();
        //Request For Info and Withdraw are disabled
        bipconfig.setRequestForInfoButtonEnabled(false);
        // Approval transactions disable both Withdraw and Request For Info, leaving Submit Info as
        // the only one of these three buttons that is enabled.
        bipconfig.setWithDrawButtonEnabled(false);
        //Submit Info is enabled
        bipconfig.setSubmitInfoButtonEnabled(true);

    }
}
