// Stand-in for the ADF Business Components row: a map of attribute values.
package oracle.jbo;

public interface Row {
    Object getAttribute(String name);

    Object getAttribute(int index);

    void setAttribute(String name, Object value);

    String[] getAttributeNames();

    int getAttributeCount();

    Key getKey();

    void remove();

    StructureDef getStructureDef();

    /** Forgets the row's changes (a new row: the row itself). */
    void refresh(int mode);
}
