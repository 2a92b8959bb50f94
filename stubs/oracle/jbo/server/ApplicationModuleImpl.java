// Stand-in for the ADF Business Components application module base class. View objects
// are found by name: "XVO" (or "XVO1") is the view object over the in-memory table "XVO",
// of the class <module's parent package>.view.XVOImpl where the project has one.
package oracle.jbo.server;

import java.util.HashMap;
import java.util.Map;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Transaction;
import oracle.jbo.ViewObject;

import host.Host;

public class ApplicationModuleImpl implements ApplicationModule {
    private final Map<String, ViewObjectImpl> viewObjects = new HashMap<String, ViewObjectImpl>();

    public ViewObject findViewObject(String name) {
        ViewObjectImpl vo = viewObjects.get(name);
        // An unknown name makes a new view object here, where ADF's findViewObject gives null.
        if (vo == null) {
            String table = name.replaceAll("[0-9]+$", "");
            Class<?> c = Host.projectClass(viewPackage() + table + "Impl");
            try {
                vo = c != null ? (ViewObjectImpl)c.newInstance() : new ViewObjectImpl();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            vo.init(name, table, this);
            viewObjects.put(name, vo);
        }
        return vo;
    }

    String viewPackage() {
        String pkg = getClass().getPackage().getName();
        return pkg.substring(0, pkg.lastIndexOf('.') + 1) + "view.";
    }

    public DBTransaction getDBTransaction() {
        return new DBTransaction() {
            public void commit() {
                Host.db().commit();
            }

            public void rollback() {
                Host.db().rollback();
                for (ViewObjectImpl vo : viewObjects.values()) {
                    vo.clearCache();
                }
            }

            public void validate() {
            }
        };
    }

    public Transaction getTransaction() {
        return getDBTransaction();
    }
}
