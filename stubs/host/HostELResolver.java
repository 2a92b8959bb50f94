// Host stand-in: the EL resolver that the ADF runtime adds for its names: the page-flow,
// view and backing-bean scopes, the bindings, adfBundle, the managed beans registered in
// request, session, application or no scope (created on first use, their managed properties
// set), and the attributes of a row or of a tree node's row; any other name is the scoped
// attribute of that name, or null.
package host;

import java.beans.FeatureDescriptor;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ELResolver;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

/**
 * Resolves EL names for the run through resolve, which getValue and getType both call. For a
 * non-null base, resolve reads a binding container's entry, a row attribute, or an attribute of a
 * tree node's row when that row lists the name. For a top-level string, resolve gives the ADF
 * scopes, the binding context or the bundle map. Failing those, it gives a bean registered in
 * Host, which Host.newBean creates and then stores in its scope, unless the scope is none. held
 * decides when a row property is left to the row's typed getter. setValue writes only held
 * attributes, and isReadOnly is false for every property.
 */
public class HostELResolver extends ELResolver {
    /**
     * Only get is overridden, so the map reports no entries and no size. ResourceBundle.getBundle
     * throws MissingResourceException for a bundle name it cannot find.
     */
    private static final Map<String, Object> BUNDLES = new HashMap<String, Object>() {
        public Object get(Object name) {
            return ResourceBundle.getBundle(String.valueOf(name));
        }
    };

    private static final java.util.List<String> JSF_NAMES =
        Arrays.asList("requestScope", "sessionScope", "applicationScope", "facesContext", "view", "param",
                      "paramValues", "header", "headerValues", "initParam", "cookie", "resource", "flash",
                      "component", "cc", "flowScope");

    public Object getValue(ELContext context, Object base, Object property) {
        Object v = resolve(base, property);
        if (v != null || base instanceof Row && held((Row)base, property)) {
            context.setPropertyResolved(true);
        } else if (base == null && !JSF_NAMES.contains(property)) {
            // a name no scope holds is null, as in JSF
            ExternalContext ec = FacesContext.getCurrentInstance().getExternalContext();
            v = ec.getRequestMap().get(property);
            v = v != null ? v : ec.getSessionMap().get(property);
            v = v != null ? v : ec.getApplicationMap().get(property);
            context.setPropertyResolved(true);
        }
        return v;
    }

    private Object resolve(Object base, Object property) {
        if (base instanceof BindingContainer) {
            return ((BindingContainer)base).get(property);
        }
        if (base instanceof Row) {
            return ((Row)base).getAttribute(String.valueOf(property));
        }
        if (base instanceof JUCtrlHierNodeBinding && ((JUCtrlHierNodeBinding)base).getRow() != null) {
            Row row = ((JUCtrlHierNodeBinding)base).getRow();
            return Arrays.asList(row.getAttributeNames()).contains(property) ? row.getAttribute((String)property) : null;
        }
        if (base != null || !(property instanceof String)) {
            return null;
        }
        String name = (String)property;
        if (name.equals("pageFlowScope")) {
            return AdfFacesContext.getCurrentInstance().getPageFlowScope();
        } else if (name.equals("viewScope")) {
            return AdfFacesContext.getCurrentInstance().getViewScope();
        } else if (name.equals("backingBeanScope")) {
            return Host.backingBeanScope();
        } else if (name.equals("bindings")) {
            return Host.bindingContext().getCurrentBindingsEntry();
        } else if (name.equals("data")) {
            return Host.bindingContext();
        } else if (name.equals("adfBundle")) {
            return BUNDLES;
        }
        String[] bean = Host.registration(name);
        if (bean == null || !bean[1].matches("request|session|application|none")) {
            return null;
        }
        ExternalContext ec = FacesContext.getCurrentInstance().getExternalContext();
        Map<String, Object> scope = bean[1].equals("request") ? ec.getRequestMap() :
                                    bean[1].equals("session") ? ec.getSessionMap() :
                                    bean[1].equals("application") ? ec.getApplicationMap() : null;
        Object v = scope == null ? null : scope.get(name);
        if (v == null) {
            v = Host.newBean(bean);
            if (scope != null) {
                scope.put(name, v);
            }
        }
        return v;
    }

    /** An attribute of the row, unless the row holds none of that name and has a typed getter for it. */
    private static boolean held(Row row, Object property) {
        String name = String.valueOf(property);
        if (Arrays.asList(row.getAttributeNames()).contains(name) || name.isEmpty()) {
            return true;
        }
        try {
            row.getClass().getMethod("get" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
            return false;
        } catch (NoSuchMethodException e) {
            return true;
        }
    }

    public Class<?> getType(ELContext context, Object base, Object property) {
        if (base instanceof Row && held((Row)base, property)) {
            context.setPropertyResolved(true);
            return Object.class;
        }
        Object v = resolve(base, property);
        if (v != null) {
            context.setPropertyResolved(true);
            return v.getClass();
        }
        return null;
    }

    public void setValue(ELContext context, Object base, Object property, Object value) {
        if (base instanceof Row && held((Row)base, property)) {
            ((Row)base).setAttribute(String.valueOf(property), value);
            context.setPropertyResolved(true);
        }
    }

    public boolean isReadOnly(ELContext context, Object base, Object property) {
        return false;
    }

    public Iterator<FeatureDescriptor> getFeatureDescriptors(ELContext context, Object base) {
        return null;
    }

    public Class<?> getCommonPropertyType(ELContext context, Object base) {
        return Object.class;
    }
}
