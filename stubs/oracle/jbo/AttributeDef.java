// Stand-in for an ADF Business Components attribute definition: a row attribute's name,
// index and kind (0, a plain attribute, for the in-memory rows).
package oracle.jbo;

public class AttributeDef {
    private final String name;
    private final int index;

    public AttributeDef(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public byte getAttributeKind() {
        return 0;
    }
}
