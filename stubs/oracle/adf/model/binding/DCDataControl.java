// Stand-in for the ADF data control: here always the data control of one registered
// application module (host.Host reads the registration).
package oracle.adf.model.binding;

import oracle.jbo.ApplicationModule;

import host.Host;

public class DCDataControl {
    private final String name;
    private final ApplicationModule applicationModule;

    public DCDataControl(String name, ApplicationModule applicationModule) {
        this.name = name;
        this.applicationModule = applicationModule;
    }

    public String getName() {
        return name;
    }

    public ApplicationModule getApplicationModule() {
        return applicationModule;
    }

    public Object getDataProvider() {
        return applicationModule;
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
