/*
 * Backs a manager dashboard hierarchy grid. It exposes a person map shared with callers, a
 * localized message for when a document preview is unavailable, and a reporting-relationship flag
 * derived from the ManagerType value held in pageFlowScope.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import java.util.HashMap;
import java.util.Map;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.people.contextualInfo.ADFUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;

public class MgrDashOrgHraHgridBean {
 
  
    
    Map personMap = new HashMap(1);

    private boolean reportingRelationship;

    public Map getPersonMap() {
        return personMap;
    }
    public String getPrintUnavailableDocErrorMessage(){
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_PRVW_NOT_AVAILABLE");
    }
    
    public boolean isReportingRelationship() {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
        AppsLogger.write(this,
                         "Entering MgrDashOrgHraHgridBean isReportingRelationship()",
                         AppsLogger.FINEST);
        // The flag is reset on every call and set only when ManagerType is a comma-separated list
        // or a single value other than LINE_MANAGER. For example, 'LINE_MANAGER' gives false,
        // 'LINE_MANAGER,HR' gives true, and an absent value gives false.
        reportingRelationship = false;
        if (ADFUtil.evaluateEL("#{pageFlowScope.ManagerType}") != null) {
            String managerType =
                (String)ADFUtil.evaluateEL("#{pageFlowScope.ManagerType}");
            if (managerType.contains(",") ||
                !managerType.equals("LINE_MANAGER")) {
                reportingRelationship = true;
            }
        }
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
        AppsLogger.write(this,
                         "Leaving MgrDashOrgHraHgridBean isReportingRelationship()",
                         AppsLogger.FINEST);
        return reportingRelationship;
    }



}
