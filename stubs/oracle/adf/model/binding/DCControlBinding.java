// Stand-in for the ADF control binding base class.
package oracle.adf.model.binding;

import oracle.binding.ControlBinding;
import oracle.jbo.ViewObject;

import host.Host;

public class DCControlBinding implements ControlBinding {
    private final String name;
    private ViewObject viewObject;

    public DCControlBinding(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * The view object of the iterator binding that the binding's page definition names, else the
     * view object that the binding's name (without trailing digits) names.
     */
    public ViewObject getViewObject() {
        if (viewObject == null) {
            String[] def = Host.pageDefinition(name);
            viewObject = def != null ? Host.bindingContext().getCurrentBindingsEntry().findIteratorBinding(def[1]).getViewObject() :
                         Host.viewObject(name.replaceAll("[0-9]+$", ""));
        }
        return viewObject;
    }
}
