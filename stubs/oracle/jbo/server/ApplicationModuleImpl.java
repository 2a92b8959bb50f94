// Stand-in for the ADF Business Components application module base class. View objects
// are found by name: "XVO" (or "XVO1") is the view object over the in-memory table "XVO",
// of the class <module's parent package>.view.XVOImpl where the project has one. A nested module
// "X", on the same database and transaction, is of the class that the module's accessor getX()
// returns, one per module.
package oracle.jbo.server;

import java.util.HashMap;
import java.util.Map;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Transaction;
import oracle.jbo.ViewObject;

import host.Host;

public class ApplicationModuleImpl implements ApplicationModule {
    private final Map<String, ViewObjectImpl> viewObjects = new HashMap<String, ViewObjectImpl>();
    private final Map<String, ApplicationModule> modules = new HashMap<String, ApplicationModule>();

    public ViewObject findViewObject(String name) {
        ViewObjectImpl vo = viewObjects.get(name);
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

    public ApplicationModule findApplicationModule(String name) {
        ApplicationModule am = modules.get(name);
        if (am == null) {
            try {
                am = (ApplicationModule)getClass().getMethod("get" + name).getReturnType().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            modules.put(name, am);
        }
        return am;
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
