/*
 * Prepares the rules-configuration context before a performance flow runs. Each public set method
 * clears all context held by RulesConfigUiUtil, names the rule set for the flow, and adds the
 * current user's security roles under "ROLE"; the document variant also adds the template period
 * id. The spotlight and management variants do nothing when the page flow flag perfDoneAction is
 * "Y". The getters return the enterprise id, the user's legal employer and the two document
 * application modules, found by data control name.
 */
package oracle.apps.hcm.performance.documents.docUi.util;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.share.ADFContext;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.WorkerDocumentUIAMImpl;
import oracle.apps.hcm.rulesConfig.publicUi.RulesConfigUiUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

public class PerfTDSUiUtil {


    public void setPerformanceSpotlightRules() {

        String perfDoneAction = (String) TalentUIUtil.evaluateEL("#{pageFlowScope.perfDoneAction}");

        // Only the exact string "Y" skips the setup; null, "N" or "y" all reset the context.
        if ( !"Y".equals(perfDoneAction) ) {
            RulesConfigUiUtil.eraseAllContext();

            RulesConfigUiUtil.setFlowContext("PerformanceSpotlightRuleSetId");

            setUserRoles();
        }

    }

    public void setPerformanceManagementRules() {

        String perfDoneAction = (String) TalentUIUtil.evaluateEL("#{pageFlowScope.perfDoneAction}");

        if ( !"Y".equals(perfDoneAction) ) {
            RulesConfigUiUtil.eraseAllContext();

            RulesConfigUiUtil.setFlowContext("PerformanceManagementRuleSetId");

            setUserRoles();
        }

    }

    public void setPerformanceDocumentRules( Long pTmplPeriodId ) {

        // Unlike the other two set methods, this one has no perfDoneAction check and always resets
        // the context.
        RulesConfigUiUtil.eraseAllContext();

        RulesConfigUiUtil.setFlowContext("PerformanceDocumentRuleSetId");

        setUserRoles();

        // A null template period id leaves PERFORMANCE_DOCUMENT_TEMPLATE unset, so only the role
        // context is added.
        if ( pTmplPeriodId != null ) {
            RulesConfigUiUtil.addGlobalContextAttributeValue("PERFORMANCE_DOCUMENT_TEMPLATE",
                                                             pTmplPeriodId.toString());
        }

    }

    public Long getBusinessUnit() {

        // The session's enterprise id is what this class treats as the business unit.
        Long businessUnit = HcmSessionUtil.getEnterpriseId();

        return businessUnit;
    }

    /**
     * Adds the enterprise id as the BUSINESS_UNIT global context attribute.
     */
    private void setBusinessUnit() {

        Long businessUnit = getBusinessUnit();

        RulesConfigUiUtil.addGlobalContextAttributeValue("BUSINESS_UNIT", businessUnit.toString());

    }

    public List<String> getUserRoles() {

        List<String> userRoles = new ArrayList<String>();

        // Copies the security context's role array into a new list in the same order.
        String[] roles = ADFContext.getCurrent().getSecurityContext().getUserRoles();

        for (int i = 0; i < roles.length; i++) {
            userRoles.add(roles[i]);
        }

        return userRoles;
    }

    private void setUserRoles() {

        List<String> userRoles = getUserRoles();

        RulesConfigUiUtil.addGlobalContextAttributeValues("ROLE", userRoles);

    }

    public Long getLegalEntity() {
        Long legalEntity = null;

        // Returns null when no application module is found; otherwise returns the legal entity for
        // the signed-in user's person id.
        PerformanceDocumentUIAMImpl am = getPerformanceDocumentUIAM();

        if (am != null) {
            legalEntity = am.getLegalEntityId(HcmSessionUtil.getUserPersonId());
        }

        return legalEntity;
    }

    private void setLegalEntiy() {

        Long legalEntity = getLegalEntity();

        // A null legal entity adds no LEGAL_EMPLOYER attribute.
        if (legalEntity != null)
            RulesConfigUiUtil.addGlobalContextAttributeValue("LEGAL_EMPLOYER",
                                                             legalEntity.toString());

    }
    
    public PerformanceDocumentUIAMImpl getPerformanceDocumentUIAM(){
  
      // Looks up the application module by data control name in the current binding container.
      return (PerformanceDocumentUIAMImpl)
                                      PerformanceUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();
    }
    
     public WorkerDocumentUIAMImpl getWorkerDoumentUIAM() {
          return (WorkerDocumentUIAMImpl)
                                          PerformanceUIUtil.getBindingContainer().findDataControl("WorkerDocumentUIAMDataControl").getApplicationModule();  
      }
}
