package oracle.apps.hcm.performance.documents.docUiModel.applicationModule;

import oracle.jbo.ViewCriteria;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;

/**
 * Model of the faceted search panels of the HR administration pages: the default criteria of
 * each panel, named criteria of the transient HrDocumentAdminFacetedSearchVO.
 */
public class HRDocumentAdminFacetedSearchAMImpl extends ApplicationModuleImpl {

    /**
     * Gives null when the view object has no criteria of that name.
     */
    private ViewCriteria criteria(String name) {
        return ((ViewObjectImpl)findViewObject("HrDocumentAdminFacetedSearchVO")).getViewCriteria(name);
    }

    /**
     * Each getter names one panel's criteria, so renaming a criteria in the view object breaks
     * that panel.
     */
    public ViewCriteria getDefaultViewCriteria() {
        return criteria("HrDocumentAdministrationVC");
    }

    public ViewCriteria getDefaultViewCriteriaAdminPcpnFeedback() {
        return criteria("HrAdminPcpnFeedbackVC");
    }

    public ViewCriteria getDefaultDocSearchViewCriteria() {
        return criteria("HrDocumentCreateSearchVC");
    }

    public ViewCriteria getDefaultViewCriteriaAdminManageEligibility() {
        return criteria("HrManageDocumentEligibilityVC");
    }

    public ViewCriteria getDefaultViewCriteriaMassProcess() {
        return criteria("HrMassProcessVC");
    }
}
