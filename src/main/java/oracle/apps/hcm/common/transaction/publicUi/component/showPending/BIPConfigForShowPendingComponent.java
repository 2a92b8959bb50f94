/*
 * Holds three flags for the show-pending component's request-for-information, withdraw and
 * submit-information buttons, each enabled until its setter turns it off; toString lists them,
 * e.g. requestForInfo=true, withdraw=false, submitInfo=true.
 */
package oracle.apps.hcm.common.transaction.publicUi.component.showPending;

/**
 * Which buttons of the show-pending component are enabled.
 */
public class BIPConfigForShowPendingComponent {
    /**
     * All three start true, so a configuration whose setters are never called enables every
     * button, as the default show-pending rules expect.
     */
    private boolean requestForInfoButtonEnabled = true;
    private boolean withDrawButtonEnabled = true;
    private boolean submitInfoButtonEnabled = true;

    public boolean isRequestForInfoButtonEnabled() {
        return requestForInfoButtonEnabled;
    }

    public void setRequestForInfoButtonEnabled(boolean requestForInfoButtonEnabled) {
        this.requestForInfoButtonEnabled = requestForInfoButtonEnabled;
    }

    public boolean isWithDrawButtonEnabled() {
        return withDrawButtonEnabled;
    }

    public void setWithDrawButtonEnabled(boolean withDrawButtonEnabled) {
        this.withDrawButtonEnabled = withDrawButtonEnabled;
    }

    public boolean isSubmitInfoButtonEnabled() {
        return submitInfoButtonEnabled;
    }

    public void setSubmitInfoButtonEnabled(boolean submitInfoButtonEnabled) {
        this.submitInfoButtonEnabled = submitInfoButtonEnabled;
    }

    public String toString() {
        return "requestForInfo=" + requestForInfoButtonEnabled + ", withdraw=" + withDrawButtonEnabled +
            ", submitInfo=" + submitInfoButtonEnabled;
    }
}
