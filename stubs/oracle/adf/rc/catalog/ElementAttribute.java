// Stand-in for an attribute of an ADF resource catalog element.
package oracle.adf.rc.catalog;

public class ElementAttribute {
    private final String value;

    public ElementAttribute(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
