package oracle.apps.hcm.talent.common.publicUi.util;

import java.util.Map;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import oracle.adf.rc.model.config.ResourceCatalogSelector;
import oracle.apps.fnd.applcore.log.AppsLogger;

public class TalentCatalogSelector implements ResourceCatalogSelector {

    /**
     * Ignores the context map and always answers with the fixed catalog name talent-catalog.
     */
    public String getCatalogName(Map context){
        if(AppsLogger.isEnabled(AppsLogger.SEVERE)){
            AppsLogger.write(this,"Entering the getCatalogName method",AppsLogger.SEVERE);
        }
        // Needs an active JSF request, since getCurrentInstance returns null outside one and the
        // next line would then throw NullPointerException.
        FacesContext fctx = FacesContext.getCurrentInstance();
        ExternalContext ectx = fctx.getExternalContext();
        String userName = ectx.getRemoteUser();
        String viewId = fctx.getViewRoot().getViewId();
        String retval = "talent-catalog";
        return retval;
    }


}
