// Stand-in for the ADF control binding base class.
package oracle.adf.model.binding;

import oracle.binding.ControlBinding;

public class DCControlBinding implements ControlBinding {
    private final String name;

    public DCControlBinding(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
