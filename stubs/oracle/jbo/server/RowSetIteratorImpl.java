// Stand-in for an ADF Business Components row-set iterator: a cursor over the rows of a
// view object (the view object itself, or a secondary iterator made by createRowSetIterator).
package oracle.jbo.server;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;

public class RowSetIteratorImpl implements RowSetIterator {
    ViewObjectImpl owner;
    /** The current row's index; -1 before the first row, -2 after setCurrentRow(null): no current row. */
    private int index = -1;
    private int rangeSize = -1;

    RowSetIteratorImpl(ViewObjectImpl owner) {
        this.owner = owner;
    }

    List<Row> rows() {
        return owner.rows();
    }

    private Row at(int i) {
        List<Row> rows = rows();
        if (i < 0 || i >= rows.size()) {
            return null;
        }
        index = i;
        return rows.get(i);
    }

    public Row first() {
        return at(0);
    }

    public Row next() {
        return at(Math.max(index, -1) + 1);
    }

    public Row previous() {
        return at(index - 1);
    }

    public Row last() {
        return at(rows().size() - 1);
    }

    public boolean hasNext() {
        return index + 1 < rows().size();
    }

    public boolean hasPrevious() {
        return index > 0;
    }

    public void reset() {
        index = -1;
    }

    /** The current row; before the first next() that is the first row; none after setCurrentRow(null). */
    public Row getCurrentRow() {
        List<Row> rows = rows();
        if (index >= rows.size()) {
            index = rows.size() - 1;
        }
        return index >= 0 ? rows.get(index) : rows.isEmpty() || index < -1 ? null : rows.get(0);
    }

    public boolean setCurrentRow(Row row) {
        int i = row == null ? -2 : rows().indexOf(row);
        if (i == -1) {
            return false;
        }
        index = i;
        return true;
    }

    public int getRowCount() {
        return rows().size();
    }

    public Row[] getAllRowsInRange() {
        List<Row> rows = rows();
        if (rangeSize >= 0 && rows.size() > rangeSize) {
            rows = rows.subList(0, rangeSize);
        }
        return rows.toArray(new Row[0]);
    }

    /** The rows, of all fetched and not only those in range, whose attribute equals the value. */
    public Row[] getFilteredRows(String attrName, Object attrValue) {
        List<Row> out = new ArrayList<Row>();
        for (Row r : rows()) {
            if (attrValue == null ? r.getAttribute(attrName) == null : attrValue.equals(r.getAttribute(attrName))) {
                out.add(r);
            }
        }
        return out.toArray(new Row[0]);
    }

    public Row getRowAtRangeIndex(int i) {
        List<Row> rows = rows();
        return i >= 0 && i < rows.size() ? rows.get(i) : null;
    }

    public int setRangeSize(int size) {
        rangeSize = size;
        return size;
    }

    public Row createRow() {
        return owner.newRow();
    }

    public void insertRow(Row row) {
        owner.insert(row, index + 1);
        index++;
    }

    public Row[] findByKey(Key key, int maxRows) {
        List<Row> found = new ArrayList<Row>();
        for (Row r : rows()) {
            if (key.equals(r.getKey()) && (maxRows < 0 || found.size() < maxRows)) {
                found.add(r);
            }
        }
        return found.toArray(new Row[0]);
    }

    public RowSet getRowSet() {
        return owner;
    }

    public Row getRow(Key key) {
        Row[] found = findByKey(key, 1);
        return found.length == 0 ? null : found[0];
    }

    /**
     * Only resets the cursor here, while ADF closes the iterator for good.
     */
    public void closeRowSetIterator() {
        index = -1;
    }
}
