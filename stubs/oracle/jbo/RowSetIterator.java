// Stand-in for the ADF Business Components row-set iterator.
package oracle.jbo;

public interface RowSetIterator extends RowIterator {
    void closeRowSetIterator();

    RowSet getRowSet();

    Row getRow(Key key);
}
