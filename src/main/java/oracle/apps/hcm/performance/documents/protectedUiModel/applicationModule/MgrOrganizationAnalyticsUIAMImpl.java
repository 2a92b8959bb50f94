package oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule;

import oracle.adf.share.ADFContext;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;

/**
 * Model of the manager's organization analytics: the template periods of the documents in the
 * manager's organization down to the chosen level (MgrOrgTemplatePeriodFilterVO: TmplPeriodId,
 * CustomaryName, ManagerId, HierarchyLevel) and the documents awaiting approval
 * (PersonDocumentListVO: ManagerId, StatusCode SUBMITTED).
 */
public class MgrOrganizationAnalyticsUIAMImpl extends ApplicationModuleImpl {
    public ViewObjectImpl getMgrOrgPerfSummaryHGridVO() {
        return (ViewObjectImpl)findViewObject("MgrOrgPerfSummaryHGridVO");
    }

    /** Re-queries the template periods of the manager in pManagerId, of that level or of all levels (null). */
    public void refreshMgrOrgTemplatePeriodFilterVO(Integer level) {
        ViewObject vo = findViewObject("MgrOrgTemplatePeriodFilterVO");
        // The manager comes from page flow scope, not from the session, so the page must set
        // pManagerId before this runs. A null level is bound as null.
        vo.setNamedWhereClauseParam("bindManagerId", ADFContext.getCurrent().getPageFlowScope().get("pManagerId"));
        vo.setNamedWhereClauseParam("bindHierarchyLevel", level);
        vo.executeQuery();
    }

    /** The number of documents of the logged-in manager submitted for approval. */
    public Long countPendingPerfApprovalTask() {
        ViewObject vo = findViewObject("PersonDocumentListVO");
        vo.setNamedWhereClauseParam("bindManagerId", HcmSessionUtil.getUserPersonId());
        vo.executeQuery();
        long count = 0;
        // A secondary iterator walks the rows without moving the view object's current row. It is
        // closed once counting ends.
        RowSetIterator it = vo.createRowSetIterator(null);
        while (it.hasNext()) {
            Row r = it.next();
            // Only the manager is bound in the query, so the SUBMITTED status is filtered here.
            // Any other status, or a null one, adds 0.
            count += "SUBMITTED".equals(r.getAttribute("StatusCode")) ? 1 : 0;
        }
        it.closeRowSetIterator();
        return count;
    }
}
