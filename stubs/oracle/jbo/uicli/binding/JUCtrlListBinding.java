// Stand-in for the ADF list binding: a value binding whose list is the rows of its view
// object (see DCControlBinding); the selected values are its input value (a list, or one
// value), as the page (in a run: the caller) sets it. Its items are select items of the
// value and label attributes that its page definition names.
package oracle.jbo.uicli.binding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.jbo.Row;

import host.Host;

public class JUCtrlListBinding extends JUCtrlAttrsBinding {
    public JUCtrlListBinding(String name) {
        super(name);
    }

    public Object[] getSelectedValues() {
        Object v = getInputValue();
        return v == null ? new Object[0] : v instanceof Collection ? ((Collection<?>)v).toArray() :
               v instanceof Object[] ? (Object[])v : new Object[] { v };
    }

    /** Selects the rows at those indices: their key values become the selected values. */
    public void setSelectedIndices(int[] indices) {
        List<Object> values = new ArrayList<Object>();
        for (int i : indices) {
            Row row = getRowAtRangeIndex(i);
            if (row != null) {
                values.add(row.getKey().getAttribute(0));
            }
        }
        setInputValue(values);
    }

    public List<SelectItem> getItems() {
        String[] def = Host.pageDefinition(getName());
        List<SelectItem> items = new ArrayList<SelectItem>();
        for (Row row : getViewObject().getAllRowsInRange()) {
            items.add(new SelectItem(row.getAttribute(def[2]), String.valueOf(row.getAttribute(def[3]))));
        }
        return items;
    }

    public Row getRowAtRangeIndex(int index) {
        return getViewObject().getRowAtRangeIndex(index);
    }
}
