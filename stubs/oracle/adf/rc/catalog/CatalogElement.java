// Stand-in for an element of the ADF resource catalog: its local attributes by name.
package oracle.adf.rc.catalog;

import java.util.LinkedHashMap;
import java.util.Map;

public class CatalogElement {
    private final Map<String, ElementAttribute> localAttributes = new LinkedHashMap<String, ElementAttribute>();

    public Map<String, ElementAttribute> getLocalAttributes() {
        return localAttributes;
    }
}
