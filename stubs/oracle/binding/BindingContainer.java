// Stand-in for the ADF binding container (a page's bindings).
package oracle.binding;

public interface BindingContainer {
    OperationBinding getOperationBinding(String name);

    ControlBinding getControlBinding(String name);

    Object get(Object name);
}
