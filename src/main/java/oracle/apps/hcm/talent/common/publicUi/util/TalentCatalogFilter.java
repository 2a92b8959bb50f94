/*
 * Decides for each resource catalog element whether it appears in the catalog. A task flow element
 * stays only if the current user holds view permission on the task flow named by its SecurityName
 * attribute. Folders, other element types, and elements lacking a type or security name are always
 * kept.
 */
package oracle.apps.hcm.talent.common.publicUi.util;

import java.util.Hashtable;

import oracle.adf.controller.security.TaskFlowPermission;
import oracle.adf.rc.catalog.CatalogElement;
import oracle.adf.rc.catalog.ElementAttribute;
import oracle.adf.rc.spi.plugin.catalog.CatalogDefinitionFilter;
import oracle.adf.share.ADFContext;

public class TalentCatalogFilter implements CatalogDefinitionFilter {
    public TalentCatalogFilter() {
    }

    public boolean includeInCatalog(CatalogElement catalogElement,
      Hashtable hashtable) {        
        // Defaults to include, so any element that skips the checks below stays in the catalog.
        boolean retValue = true;
        ElementAttribute securityNameAttribute = null;
        ElementAttribute typeAttribute = catalogElement.getLocalAttributes().get("ElementType");
        if(typeAttribute != null && typeAttribute.getValue() != null) {
            if(typeAttribute.getValue().equals("TASK_FLOW")) {
                TaskFlowPermission perm = null;
                securityNameAttribute = catalogElement.getLocalAttributes().get("SecurityName");
                if(securityNameAttribute != null && 
                   securityNameAttribute.getValue() != null) { 
                    perm = new TaskFlowPermission(securityNameAttribute.getValue(), "view");
                    // The check uses the security context of the current ADF request; false hides
                    // the task flow.
                    retValue = ADFContext.getCurrent().getSecurityContext().hasPermission(perm);
                }
            }    
            else if(typeAttribute.getValue().equals("FOLDER")) {
                //do nothing default return true is returned
            } 
        }                                             
        return retValue;
    }
}
