package oracle.apps.hcm.common.transaction.publicUi.component.showPending;

/**
 * Default show-pending rules: every button of the show-pending component is enabled. A
 * transaction's rules override setCustomValues() to change the configuration in place.
 */
public class DefaultRulesForShowPendingComponent {
    /**
     * Created at declaration so it already exists when the constructor calls setCustomValues.
     */
    private final BIPConfigForShowPendingComponent bipConfigForShowPendingComponent =
        new BIPConfigForShowPendingComponent();

    /**
     * An override of setCustomValues runs before the subclass's own field initialisers, so it
     * should only change the configuration.
     */
    public DefaultRulesForShowPendingComponent() {
        setCustomValues();
    }

    public BIPConfigForShowPendingComponent getBipConfigForShowPendingComponent() {
        return bipConfigForShowPendingComponent;
    }

    /**
     * Changes the default configuration; the defaults keep every button enabled.
     */
    public void setCustomValues() {
    }
}
