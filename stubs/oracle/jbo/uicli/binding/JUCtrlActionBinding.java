// Stand-in for the ADF action (operation) binding: execute() calls the public method of
// its name on the registered application modules, with the arguments of getParamsMap() in
// insertion order; Commit and Rollback act on the transaction. A name that no module has
// puts an error into getErrors(). An iterator's ExecuteWithParams (written in
// PageDefinitions.properties) sets the named parameters written there and re-queries.
package oracle.jbo.uicli.binding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.model.OperationBinding;
import oracle.adf.model.binding.DCControlBinding;
import oracle.jbo.JboException;
import oracle.jbo.ViewObject;

import host.Host;

public class JUCtrlActionBinding extends DCControlBinding implements OperationBinding {
    private final Map paramsMap = new LinkedHashMap();
    private final List errors = new ArrayList();
    private Object result;

    public JUCtrlActionBinding(String name) {
        super(name);
    }

    public static boolean isOperation(String id) {
        String name = operationName(id);
        return "Commit".equals(name) || "Rollback".equals(name) || isEvent(name) || Host.operation(name, -1) != null;
    }

    /**
     * The operation of a binding id: a second binding of an operation has a number after its
     * name, and the commit and rollback of another data control a word (CommitSubmitApproval).
     */
    private static String operationName(String id) {
        if (Host.operation(id, -1) != null) {
            return id;
        }
        String name = id.matches("(Commit|Rollback)\\w*") ? id.replaceAll("^(Commit|Rollback).*", "$1") :
                      id.replaceAll("[0-9]+$", "");
        return "Commit".equals(name) || "Rollback".equals(name) || Host.operation(name, -1) != null ? name : id;
    }

    /** The pages' event bindings (raiseXEvent) raise a contextual event: recorded here. */
    private static boolean isEvent(String name) {
        return name.matches("raise\\w+Event") && Host.operation(name, -1) == null;
    }

    public Map getParamsMap() {
        return paramsMap;
    }

    public Object execute() {
        errors.clear();
        result = null;
        String name = operationName(getName());
        String[] def = Host.pageDefinition(getName());
        if (def != null) {
            ViewObject vo = getViewObject();
            for (int i = 2; i < def.length; i++) {
                String[] param = def[i].split("=", 2);
                vo.setNamedWhereClauseParam(param[0], Host.eval(param[1].replaceAll("^#\\{|\\}$", "")));
            }
            vo.executeQuery();
            Host.executed(name, java.util.Arrays.asList(vo.getAllRowsInRange()));
            return null;
        }
        if ("Commit".equals(name) || "Rollback".equals(name)) {
            if ("Commit".equals(name)) {
                Host.db().commit();
            } else {
                Host.db().rollback();
            }
            Host.executed(name, null);
            return null;
        }
        if (isEvent(name)) {
            Host.executed(name, "event raised");
            return null;
        }
        Object[] found = Host.operation(name, paramsMap.size());
        if (found == null) {
            errors.add(new JboException("No operation " + name + " with " + paramsMap.size() + " parameters"));
            Host.executed(name, errors);
            return null;
        }
        Method m = (Method)found[1];
        Object[] args = new Object[paramsMap.size()];
        int i = 0;
        for (Object v : paramsMap.values()) {
            args[i] = m.isVarArgs() ? v : Host.coerce(v, m.getParameterTypes()[i]);
            i++;
        }
        if (m.isVarArgs()) {
            args = new Object[] { args };
        }
        try {
            result = m.invoke(found[0], args);
        } catch (InvocationTargetException e) {
            errors.add(e.getCause());
        } catch (IllegalAccessException e) {
            errors.add(e);
        }
        Host.executed(name, errors.isEmpty() ? result : errors);
        return result;
    }

    public Object invoke() {
        return execute();
    }

    public Object getResult() {
        return result;
    }

    public List getErrors() {
        return errors;
    }
}
