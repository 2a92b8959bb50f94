// Stand-in for the ADF Business Components row set.
package oracle.jbo;

/**
 * Declares a subset of the real RowSet's methods.
 */
public interface RowSet extends RowSetIterator {
    void executeQuery();

    long getEstimatedRowCount();

    RowSetIterator createRowSetIterator(String name);

    void setNamedWhereClauseParam(String name, Object value);

    ViewObject getViewObject();

    void closeRowSet();

    RowSet deepCopy(java.util.Map filter, int options);

    VariableValueManager ensureVariableManager();
}
