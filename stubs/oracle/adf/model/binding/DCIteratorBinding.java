// Stand-in for the ADF iterator binding: binding "XIterator" iterates view object "X".
package oracle.adf.model.binding;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewObjectImpl;

public class DCIteratorBinding extends DCControlBinding {
    private final ViewObject viewObject;

    public DCIteratorBinding(String name, ViewObject viewObject) {
        super(name);
        this.viewObject = viewObject;
    }

    public ViewObject getViewObject() {
        return viewObject;
    }

    public DCDataControl getDataControl() {
        // Each call makes a new data control, named after this binding.
        return viewObject instanceof ViewObjectImpl ?
               new DCDataControl(getName(), ((ViewObjectImpl)viewObject).getApplicationModule()) : new DCDataControl(null, null);
    }

    public RowSetIterator getRowSetIterator() {
        return viewObject;
    }

    public Row getCurrentRow() {
        return viewObject.getCurrentRow();
    }

    public void executeQuery() {
        viewObject.executeQuery();
    }

    public long getEstimatedRowCount() {
        return viewObject.getEstimatedRowCount();
    }

    public int setRangeSize(int size) {
        return viewObject.setRangeSize(size);
    }

    public Row getRowAtRangeIndex(int index) {
        return viewObject.getRowAtRangeIndex(index);
    }

    public Row[] getAllRowsInRange() {
        return viewObject.getAllRowsInRange();
    }

    /** Makes the row whose key prints as keyString current. */
    public void setCurrentRowWithKey(String keyString) {
        // Only the current range is searched, unlike ADF, which looks the key up in the whole row
        // set; no match leaves the current row.
        for (Row r : viewObject.getAllRowsInRange()) {
            if (r.getKey().toString().equals(keyString)) {
                viewObject.setCurrentRow(r);
            }
        }
    }

    public void setCurrentRowWithKeyValue(Object value) {
        Row[] rows = viewObject.findByKey(new Key(new Object[] { value }), 1);
        if (rows.length > 0) {
            viewObject.setCurrentRow(rows[0]);
        }
    }
}
