// Stand-in for the ADF value binding: holds the value that the page sets.
package oracle.jbo.uicli.binding;

import oracle.adf.model.binding.DCControlBinding;
import oracle.binding.AttributeBinding;

import host.Host;

public class JUCtrlValueBinding extends DCControlBinding implements AttributeBinding {
    private Object value;

    public JUCtrlValueBinding(String name) {
        super(name);
    }

    public Object getInputValue() {
        return value;
    }

    public void setInputValue(Object value) {
        // Kept here only; ADF sets the current row's attribute.
        this.value = value;
    }

    public Object getAttributeValue() {
        return value;
    }

    public void setAttributeValue(Object value) {
        this.value = value;
    }

    /** A page that executes this name means an operation: run as one (an error where no module has it). */
    public Object execute() {
        return Host.bindingContext().getCurrentBindingsEntry().getOperationBinding(getName()).execute();
    }

    public String toString() {
        return String.valueOf(value);
    }
}
