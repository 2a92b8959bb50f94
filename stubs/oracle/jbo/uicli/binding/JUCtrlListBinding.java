// Stand-in for the ADF list binding: a value binding whose list is the rows of view object
// <name without trailing digits>; the selected values are its input value (a list, or one
// value), as the page (in a run: the caller) sets it.
package oracle.jbo.uicli.binding;

import java.util.Collection;

import oracle.jbo.Row;
import oracle.jbo.ViewObject;

import host.Host;

public class JUCtrlListBinding extends JUCtrlAttrsBinding {
    private ViewObject viewObject;

    public JUCtrlListBinding(String name) {
        super(name);
    }

    public ViewObject getViewObject() {
        if (viewObject == null) {
            viewObject = Host.viewObject(getName().replaceAll("[0-9]+$", ""));
        }
        return viewObject;
    }

    public Object[] getSelectedValues() {
        Object v = getInputValue();
        return v == null ? new Object[0] : v instanceof Collection ? ((Collection<?>)v).toArray() :
               v instanceof Object[] ? (Object[])v : new Object[] { v };
    }

    public Row getRowAtRangeIndex(int index) {
        return getViewObject().getRowAtRangeIndex(index);
    }

    public Row[] getAllRowsInRange() {
        return getViewObject().getAllRowsInRange();
    }
}
