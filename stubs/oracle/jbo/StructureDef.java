// Stand-in for an ADF Business Components structure definition: the definition name of a
// row's view object and its attribute definitions.
package oracle.jbo;

public class StructureDef {
    private final String fullName;
    private final String[] attributeNames;

    public StructureDef(String fullName, String[] attributeNames) {
        this.fullName = fullName;
        this.attributeNames = attributeNames;
    }

    public String getDefFullName() {
        return fullName;
    }

    public AttributeDef[] getAttributeDefs() {
        AttributeDef[] defs = new AttributeDef[attributeNames.length];
        for (int i = 0; i < defs.length; i++) {
            defs[i] = new AttributeDef(attributeNames[i], i);
        }
        return defs;
    }
}
