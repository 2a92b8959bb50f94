// Stand-in for the ADF binding context: one binding container and the registered data
// controls of the current run (see host.Host).
package oracle.adf.model;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;

import host.Host;

public class BindingContext {
    private final DCBindingContainer bindings = new DCBindingContainer();

    public static BindingContext getCurrent() {
        return Host.bindingContext();
    }

    public DCBindingContainer getCurrentBindingsEntry() {
        return bindings;
    }

    public DCDataControl findDataControl(String name) {
        return Host.dataControl(name);
    }

    /** The data control of that name: one registration file serves every application definition. */
    public DCDataControl findDataControlUsingAppDefname(String name, String appDefName) {
        return Host.dataControl(name);
    }
}
