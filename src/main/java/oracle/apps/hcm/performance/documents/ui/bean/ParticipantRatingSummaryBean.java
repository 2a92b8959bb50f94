/*
 * Publishes, into page flow scope, whether the evaluator may see participant roles and the
 * logged-in person's id. It reads the role type code and evaluation section id from that same
 * scope and asks the application module for the flag. Despite the get prefix, the method returns
 * nothing and runs only for these side effects.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.HashMap;
import java.util.Map;

import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;

/**
 * Backing bean to populate participant details
 * in the page flow scope
 */

public class ParticipantRatingSummaryBean {
    
    public ParticipantRatingSummaryBean() {
        super();
    }
    public void getParticipantDetails() {
      
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        String roleTypeCode = (String)pageFlowScope.get("pRoleTypeCode");
        Long evalSectionId = (Long)pageFlowScope.get("pEvalSectionId");
        ConductEvaluationUIAMImpl  conductEvaluationUIAM = 
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        HashMap returnMap =  conductEvaluationUIAM.pcpnNameAndRoleViewedByEvaluator(roleTypeCode,evalSectionId);
        String viewPcpnRoleToEvaluator = (String)returnMap.get("pViewPcpnRoleFlag");
        // A missing role flag becomes "N", so pEvaluatorViewRole is never stored as null.
        if(viewPcpnRoleToEvaluator == null) {
          viewPcpnRoleToEvaluator = "N";
        }
      
        pageFlowScope.put("pEvaluatorViewRole",viewPcpnRoleToEvaluator);
        // fetch user from session
        pageFlowScope.put("pLogInPersonId", HcmSessionUtil.getUserPersonId());
    } 
}
