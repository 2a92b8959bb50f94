// Stand-in for the ADF data control: the data control of one registered application module,
// or of a bean class (a bean data control), as host.Host reads the registration.
package oracle.adf.model.binding;

import oracle.jbo.ApplicationModule;

import host.Host;

public class DCDataControl {
    private final String name;
    private final Object dataProvider;

    public DCDataControl(String name, Object dataProvider) {
        this.name = name;
        this.dataProvider = dataProvider;
    }

    public String getName() {
        return name;
    }

    /** The application module; null for a bean data control. */
    public ApplicationModule getApplicationModule() {
        return dataProvider instanceof ApplicationModule ? (ApplicationModule)dataProvider : null;
    }

    public Object getDataProvider() {
        return dataProvider;
    }

    /** Whether the run changed rows (the in-memory database is the one transaction of a run). */
    public boolean isTransactionModified() {
        return Host.db().isDirty();
    }

    /** EL's "TransactionDirty" (see DCDataControlBeanInfo). */
    public boolean isTransactionDirty() {
        return isTransactionModified();
    }

    public void commitTransaction() {
        Host.db().commit();
    }
}
