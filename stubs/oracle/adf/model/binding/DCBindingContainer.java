// Stand-in for the ADF binding container of the current page. Its bindings are made on
// first use and kept: "XIterator" iterates view object X, a name that is a method of a
// registered application module (or Commit / Rollback) is an operation, "XList" a list
// binding, any other name an attribute binding whose value the page (in a run: the caller)
// sets. The bindings written in PageDefinitions.properties are of the kind written there.
package oracle.adf.model.binding;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adfinternal.view.faces.model.binding.FacesCtrlSearchBinding;
import oracle.binding.BindingContainer;
import oracle.binding.ControlBinding;
import oracle.binding.OperationBinding;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;
import oracle.jbo.uicli.binding.JUCtrlAttrsBinding;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlListBinding;

import host.Host;

public class DCBindingContainer implements BindingContainer {
    private final Map<String, ControlBinding> bindings = new LinkedHashMap<String, ControlBinding>();

    public DCDataControl findDataControl(String name) {
        return Host.dataControl(name);
    }

    /**
     * Unlike ADF, which gives null for a name the page definition lacks, here any name yields a
     * new operation binding, so a caller's null check never fires.
     */
    public OperationBinding getOperationBinding(String name) {
        ControlBinding b = bindings.get(name);
        if (!(b instanceof OperationBinding)) {
            b = new JUCtrlActionBinding(name);
            bindings.put(name, b);
        }
        return (OperationBinding)b;
    }

    /**
     * Here too an unknown name makes a binding, where ADF returns null.
     */
    public DCIteratorBinding findIteratorBinding(String name) {
        ControlBinding b = bindings.get(name);
        if (!(b instanceof DCIteratorBinding)) {
            String[] def = Host.pageDefinition(name);
            b = new DCIteratorBinding(name, Host.viewObject(def != null ? def[1] : name.replaceAll("Iterator[0-9]*$", "")));
            bindings.put(name, b);
        }
        return (DCIteratorBinding)b;
    }

    public DCControlBinding findCtrlBinding(String name) {
        return (DCControlBinding)get(name);
    }

    public ControlBinding getControlBinding(String name) {
        return (ControlBinding)get(name);
    }

    public Object get(Object key) {
        String name = String.valueOf(key);
        ControlBinding b = bindings.get(name);
        if (b != null) {
            return b;
        }
        if (name.matches(".*Iterator[0-9]*")) {
            return findIteratorBinding(name);
        }
        String kind = Host.pageDefinition(name) == null ? "" : Host.pageDefinition(name)[0];
        if (kind.equals("action") || JUCtrlActionBinding.isOperation(name)) {
            return getOperationBinding(name);
        }
        b = kind.equals("searchRegion") ? new FacesCtrlSearchBinding(name) :
            kind.equals("tree") ? new JUCtrlHierBinding(name, findIteratorBinding(Host.pageDefinition(name)[1])) :
            kind.equals("list") || name.matches(".*List[0-9]*") ? new JUCtrlListBinding(name) : new JUCtrlAttrsBinding(name);
        bindings.put(name, b);
        return b;
    }

    /** The data control of the module whose view object the first iterator binding iterates. */
    public DCDataControl getDataControl() {
        for (ControlBinding b : bindings.values()) {
            if (b instanceof DCIteratorBinding) {
                return ((DCIteratorBinding)b).getDataControl();
            }
        }
        return new DCDataControl(null, null);
    }

    /** Reports the exception as an error message of the page. */
    public void reportException(Exception e) {
        FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), e.getMessage()));
    }

    /** The bindings read their view objects as they are: nothing to refresh. */
    public void refreshControl() {
    }

    /** The bindings used so far, for the launcher's report. */
    public Map<String, ControlBinding> getBindings() {
        return bindings;
    }
}
