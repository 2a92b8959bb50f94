// Stand-in for the ADF resource catalog filter: the plug-in that decides which catalog
// elements are shown.
package oracle.adf.rc.spi.plugin.catalog;

import java.util.Hashtable;

import oracle.adf.rc.catalog.CatalogElement;

public interface CatalogDefinitionFilter {
    boolean includeInCatalog(CatalogElement element, Hashtable context);
}
