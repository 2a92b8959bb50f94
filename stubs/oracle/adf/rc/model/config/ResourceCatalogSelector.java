// Stand-in for the ADF resource catalog selector: the plug-in that names the catalog to show.
package oracle.adf.rc.model.config;

import java.util.Map;

public interface ResourceCatalogSelector {
    String getCatalogName(Map context);
}
