package oracle.apps.hcm.performance.documents.docUiModel.applicationModule;

import oracle.jbo.ViewCriteria;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;

/**
 * Model of the faceted search of the manager view (ManagerViewFacetedSearchVO).
 */
public class ManagerViewFacetedSearchAMImpl extends ApplicationModuleImpl {
    /** The criteria that the search starts with. */
    public ViewCriteria getDefaultViewCriteria() {
        // A view object missing under this name makes findViewObject answer null, so the call
        // fails here.
        return ((ViewObjectImpl)findViewObject("ManagerViewFacetedSearchVO")).getViewCriteria("ManagerViewFacetedSearchVC");
    }
}
