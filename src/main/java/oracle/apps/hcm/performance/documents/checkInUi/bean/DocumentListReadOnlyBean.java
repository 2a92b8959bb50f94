/*
 * Loads the read-only list of check-in documents for a worker and review period.
 * initReadOnlyDocList reads the worker, assignment and review period ids from page flow scope and
 * asks the document management application module for the user's data security access mode. It
 * then has the check-in meeting application module run either the full document list or the list
 * limited to the logged-in check-in manager. The remaining members only hold component bindings
 * for the page.
 */
package oracle.apps.hcm.performance.documents.checkInUi.bean;

import java.util.Map;

import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelCollectionEditComponent;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.checkInUiModel.applicationModule.CheckInMeetingUIAMImpl;
import oracle.apps.hcm.performance.documents.checkInUiModel.applicationModule.ManageCheckInDocumentsAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.jbo.SortCriteria;
import oracle.jbo.SortCriteriaImpl;

/**
 * ADF managed bean class to display document topics in a panel collection.
 */
public class DocumentListReadOnlyBean {
    /**
     * Component bindings set by the page; this class only stores and returns them.
     */
    private RichPanelGroupLayout meetingsGroupLayout;
    private RichPanelGroupLayout documentListLayout;
    private PanelCollectionEditComponent documentPanelCollection;
    private RichListView checkInMeetingsListView;

    /*
     * Initialize the panel collection model for worker/Manager.
     * */
    public void initReadOnlyDocList() {
        Long reviewPeriodId = null;
        Long workerId = null;
        Long workerAssignmentId = null;
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        // Each id may arrive as a Long or as a numeric String, e.g. "42" becomes 42L. A null, a
        // String that is blank after trimming, or any other type leaves the id null.
        if (!(pageFlowScope.get("pSelectedReviewPeriodId") == null) && (pageFlowScope.get("pSelectedReviewPeriodId")) instanceof Long) {
            reviewPeriodId = (Long) pageFlowScope.get("pSelectedReviewPeriodId");
        } else if (!(pageFlowScope.get("pSelectedReviewPeriodId") == null) && (pageFlowScope.get("pSelectedReviewPeriodId")) instanceof String && !("".equals(((String)pageFlowScope.get("pSelectedReviewPeriodId")).trim()))) {
            reviewPeriodId = Long.valueOf((String) pageFlowScope.get("pSelectedReviewPeriodId"));
        }
        if (!(pageFlowScope.get("pWorkerId") == null) && (pageFlowScope.get("pWorkerId")) instanceof Long) {
            workerId = (Long) pageFlowScope.get("pWorkerId");
        } else if (!(pageFlowScope.get("pWorkerId") == null) && (pageFlowScope.get("pWorkerId")) instanceof String && !("".equals(((String)pageFlowScope.get("pWorkerId")).trim()))) {
            workerId = Long.valueOf((String) pageFlowScope.get("pWorkerId"));
        }
        if (!(pageFlowScope.get("pWorkerAssignmentId") == null) && (pageFlowScope.get("pWorkerAssignmentId")) instanceof Long) {
            workerAssignmentId = (Long) pageFlowScope.get("pWorkerAssignmentId");
        } else if (!(pageFlowScope.get("pWorkerAssignmentId") == null) && (pageFlowScope.get("pWorkerAssignmentId")) instanceof String && !("".equals(((String)pageFlowScope.get("pWorkerAssignmentId")).trim()))){
            workerAssignmentId = Long.valueOf((String) pageFlowScope.get("pWorkerAssignmentId"));
        }
        // Used to test whether the user is the worker and, on the restricted path, passed as the
        // check-in manager argument.
        Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
        // Documents are ordered by CheckInDate first; CreationDate only orders documents whose
        // check-in dates are equal.
        SortCriteriaImpl sc = new SortCriteriaImpl("CheckInDate",true);
        SortCriteriaImpl sc1= new SortCriteriaImpl("CreationDate",true);
        SortCriteriaImpl[] impls = new SortCriteriaImpl[] { sc, sc1 };
        
        /* Check if the logged-in user is the worker; otherwise use the data security
         * access mode to decide whether the user can view the worker's data
         * or is restricted to the check-in manager's documents. */
        ManageCheckInDocumentsAMImpl manageDocListAM =
            (ManageCheckInDocumentsAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("ManageCheckInDocumentsAMDataControl" ).getApplicationModule();        
        // The access mode is only consulted when the logged-in person is not the worker.
        String accessMode = manageDocListAM.getDataSecurityPrivilegeRole(workerId, workerAssignmentId);
        // A null workerId never equals the logged-in id, so it falls through to the access mode
        // checks. VIEW and VIEWANDMANAGE get the same full list the worker sees. Any other mode,
        // including null, gets the list restricted to the check-in manager.
        if(loggedInPersonId.equals(workerId)) {
            executeDocumentListVO(reviewPeriodId, workerId, workerAssignmentId, impls);
        } else if("VIEW".equals(accessMode) || "VIEWANDMANAGE".equals(accessMode)) {
            executeDocumentListVO(reviewPeriodId, workerId, workerAssignmentId, impls);
        } else {
            executeDocumentListVOByCheckInManager(reviewPeriodId, workerId, workerAssignmentId, loggedInPersonId, impls);            
        }  
        // Stored in page flow scope after the query, on every path.
        pageFlowScope.put("pLoggedInPersonId", loggedInPersonId);
    }

    // Execution of parameterized Vo for document list for Read Only mode.
    private void executeDocumentListVO(Long reviewPeriodId, Long workerId, Long workerAssignmentId, SortCriteria[] sc) {
        CheckInMeetingUIAMImpl docListReadOnlyAM;
        docListReadOnlyAM =
            (CheckInMeetingUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("CheckInMeetingUIAMDataControl" ).getApplicationModule();        
        // If the data control yields no application module, the list query is skipped silently.
        if(docListReadOnlyAM == null) {
            return;
        }
        // The caller's sort criteria are passed through unchanged.
        docListReadOnlyAM.initDocumentList(reviewPeriodId, workerId, workerAssignmentId,sc);
    }
    
    // Execution of parameterized Vo for document list for checkin manager.
    private void executeDocumentListVOByCheckInManager(Long pReviewPeriodId, Long pWorkerId, Long pWorkerAssignmentId, 
                                                    Long pLoggedInPersonId, SortCriteria[] sc) {
                CheckInMeetingUIAMImpl docListReadOnlyAM;
                docListReadOnlyAM =
                    (CheckInMeetingUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("CheckInMeetingUIAMDataControl" ).getApplicationModule();        
                // As in executeDocumentListVO, a missing application module skips the query
                // without an error.
                if(docListReadOnlyAM == null) {
                    return;
                }
                // Compared with the full list call, this adds the logged-in person id as an extra
                // argument.
                docListReadOnlyAM.initDocumentListByCheckInManager(pReviewPeriodId, pWorkerId, pWorkerAssignmentId, pLoggedInPersonId, sc);
            }
       
    /* Getter and Setter methods
     * */
    public void setMeetingsGroupLayout(RichPanelGroupLayout meetingsGroupLayout) {
        this.meetingsGroupLayout = meetingsGroupLayout;
    }

    public RichPanelGroupLayout getMeetingsGroupLayout() {
        return meetingsGroupLayout;
    }

    public void setDocumentListLayout(RichPanelGroupLayout documentListLayout) {
        this.documentListLayout = documentListLayout;
    }

    public RichPanelGroupLayout getDocumentListLayout() {
        return documentListLayout;
    }

    public void setDocumentPanelCollection(PanelCollectionEditComponent documentPanelCollection) {
        this.documentPanelCollection = documentPanelCollection;
    }

    public PanelCollectionEditComponent getDocumentPanelCollection() {
        return documentPanelCollection;
    }

    public void setCheckInMeetingsListView(RichListView checkInMeetingsListView) {
        this.checkInMeetingsListView = checkInMeetingsListView;
    }

    public RichListView getCheckInMeetingsListView() {
        return checkInMeetingsListView;
    }
}
