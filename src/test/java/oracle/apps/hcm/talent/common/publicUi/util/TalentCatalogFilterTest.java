/*
 * Checks that includeInCatalog hides a TASK_FLOW element whose SecurityName is not in
 * sessionScope.grantedPermissions. A task flow with no security name, an element of another type
 * and an element with no attributes are all listed.
 */
package oracle.apps.hcm.talent.common.publicUi.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.Host;
import oracle.adf.rc.catalog.CatalogElement;
import oracle.adf.rc.catalog.ElementAttribute;

import org.junit.Test;

public class TalentCatalogFilterTest {
    /**
     * Sets only the two local attributes the filter is tested on.
     */
    private static CatalogElement element(String type, String securityName) {
        CatalogElement element = new CatalogElement();
        element.getLocalAttributes().put("ElementType", new ElementAttribute(type));
        element.getLocalAttributes().put("SecurityName", new ElementAttribute(securityName));
        return element;
    }

    @Test
    public void aTaskFlowIsListedOnlyForAUserGrantedItsSecurityName() {
        Host.start();
        TalentCatalogFilter filter = (TalentCatalogFilter)Host.bean("TalentCatalogFilter");
        Host.set("sessionScope.grantedPermissions", "goalsFlow");
        assertTrue(filter.includeInCatalog(element("TASK_FLOW", "goalsFlow"), null));
        assertFalse(filter.includeInCatalog(element("TASK_FLOW", "adminFlow"), null));
        assertTrue(filter.includeInCatalog(element("TASK_FLOW", null), null));
        // A FOLDER is listed even though its security name is not granted.
        assertTrue(filter.includeInCatalog(element("FOLDER", "adminFlow"), null));
        assertTrue(filter.includeInCatalog(new CatalogElement(), null));
    }
}
