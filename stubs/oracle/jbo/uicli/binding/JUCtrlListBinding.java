// Stand-in for the ADF list binding: a value binding whose list is the rows of its view
// object (the one its name names, see DCControlBinding); the selected values are its input value (a list, or one value), as the page (in a
// run: the caller) sets it.
package oracle.jbo.uicli.binding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.jbo.Row;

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

    public Row getRowAtRangeIndex(int index) {
        return getViewObject().getRowAtRangeIndex(index);
    }
}
