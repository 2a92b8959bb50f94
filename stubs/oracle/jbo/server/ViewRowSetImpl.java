// Stand-in for an ADF Business Components row set of a view object other than its default
// one: the rows of the view object's table whose attributes equal the given values (a
// collection: any of its values; the detail rows of a view link accessor), or a fixed list of rows.
package oracle.jbo.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewObject;

public class ViewRowSetImpl extends RowSetIteratorImpl implements RowSet {
    private final Map<String, Object> where;
    private List<Row> rows;

    /** The rows whose attributes equal the values of where (a collection: any of its values). */
    public ViewRowSetImpl(ViewObjectImpl viewObject, Map<String, Object> where) {
        super(viewObject);
        this.where = new LinkedHashMap<String, Object>(where);
    }

    ViewRowSetImpl(ViewObjectImpl viewObject, List<Row> rows) {
        super(viewObject);
        this.where = null;
        this.rows = rows;
    }

    List<Row> rows() {
        if (rows == null) {
            executeQuery();
        }
        return rows;
    }

    public void executeQuery() {
        if (where != null) {
            rows = owner.query(where);
        }
        reset();
    }

    /** A new row gets the row set's attribute values, and is inserted into the view object too. */
    public void insertRow(Row row) {
        if (where != null) {
            for (Map.Entry<String, Object> e : where.entrySet()) {
                row.setAttribute(e.getKey(), e.getValue());
            }
        }
        owner.insert(row, owner.rows().size());
        rows().add(row);
        setCurrentRow(row);
    }

    public long getEstimatedRowCount() {
        return rows().size();
    }

    public RowSetIterator createRowSetIterator(String name) {
        return new ViewRowSetImpl(owner, new ArrayList<Row>(rows()));
    }

    public void setNamedWhereClauseParam(String name, Object value) {
        if (where != null) {
            where.put(name, value);
        }
    }

    public ViewObject getViewObject() {
        return owner;
    }

    public RowSet getRowSet() {
        return this;
    }

    public RowSet deepCopy(Map filter, int options) {
        return ViewObjectImpl.copy(owner, rows(), filter);
    }

    /** Gives the row the attribute values of the row set (the copy of a detail row of two masters). */
    void point(Row row) {
        for (Map.Entry<String, Object> e : where.entrySet()) {
            row.setAttribute(e.getKey(), e.getValue());
        }
    }

    public void closeRowSet() {
        reset();
    }

    public VariableValueManager ensureVariableManager() {
        return new VariableValueManager(this);
    }
}
