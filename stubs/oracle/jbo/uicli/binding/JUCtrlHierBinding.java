// Stand-in for the ADF tree (hierarchy) binding: a tree over the rows of an iterator's view
// object; its root node has a node for each row.
package oracle.jbo.uicli.binding;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.ViewObject;

public class JUCtrlHierBinding extends JUCtrlValueBinding {
    private final DCIteratorBinding iterator;

    public JUCtrlHierBinding(String name, DCIteratorBinding iterator) {
        super(name);
        this.iterator = iterator;
    }

    public ViewObject getViewObject() {
        return iterator.getViewObject();
    }

    public JUCtrlHierNodeBinding getRootNodeBinding() {
        return new JUCtrlHierNodeBinding(this, null, null);
    }
}
