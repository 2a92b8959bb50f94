// Stand-in for the ADF Business Components row iterator.
package oracle.jbo;

/**
 * Declares a subset of the real RowIterator's methods.
 */
public interface RowIterator {
    Row first();

    Row next();

    Row previous();

    Row last();

    boolean hasNext();

    boolean hasPrevious();

    void reset();

    Row getCurrentRow();

    boolean setCurrentRow(Row row);

    int getRowCount();

    Row[] getAllRowsInRange();

    Row[] getFilteredRows(String attrName, Object attrValue);

    Row getRowAtRangeIndex(int index);

    int setRangeSize(int size);

    Row createRow();

    void insertRow(Row row);

    Row[] findByKey(Key key, int maxRows);
}
