// Stand-in for the ADF tree (hierarchy) binding: a tree over the rows of an iterator's view
// object; its root node has a node for each row. Its collection and tree models are the binding
// itself: makeCurrent makes the row that a table's selection event chose the iterator's current row.
package oracle.jbo.uicli.binding;

import java.util.Iterator;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.ViewObject;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;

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

    /** Its value: the iterator's current row. */
    public Object getInputValue() {
        return getViewObject().getCurrentRow();
    }

    public JUCtrlHierBinding getCollectionModel() {
        return this;
    }

    public JUCtrlHierBinding getTreeModel() {
        return this;
    }

    /** The first row key that the event adds (a table's key path) names a row of the table sending it: that row becomes current. */
    public void makeCurrent(SelectionEvent event) {
        Iterator<Object> keys = event.getAddedSet().iterator();
        if (keys.hasNext()) {
            CollectionModel model = (CollectionModel)event.getComponent().getAttributes().get("value");
            Object rowKey = model.getRowKey();
            model.setRowKey(keys.next());
            getViewObject().setCurrentRow(((JUCtrlHierNodeBinding)model.getRowData()).getRow());
            model.setRowKey(rowKey);
        }
    }
}
