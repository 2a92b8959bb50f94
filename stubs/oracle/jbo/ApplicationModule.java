// Stand-in for the ADF Business Components application module.
package oracle.jbo;

public interface ApplicationModule {
    ViewObject findViewObject(String name);

    Transaction getTransaction();
}
