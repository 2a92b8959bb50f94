/*
 * Handles the related-links panel for performance documents by turning each link click into a
 * task-flow navigation. Every action method calls navigateTaskflow with a control-flow code, plus
 * an admin task code for the HR and manager admin links. navigateTaskflow collapses the side panel
 * through a binding, writes the codes into request scope and then fires the "navigate" outcome, so
 * the target flow reads the codes in that same request. navigateToNewWorkarea instead runs the
 * globalMenuNavigate operation binding with a fixed menu node id.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import java.util.HashMap;

import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.OperationBinding;

public class RelatedLinksBean {
    /**
     * Control-flow codes, written to both requestScope.pTaskCode and requestScope.pTaskCode2.
     */
    private static final String HRAdmin = "HRAdmin";
    private static final String MgrAdmin = "MgrAdmin";
    private static final String DocumentCreate = "DocumentCreate";
    private static final String SendEmail = "SendEmail";
    private static final String MonitorMissing = "MonitorMissing";
    private static final String MonitorLate = "MonitorLate";
    private static final String WorkerEligibility = "WorkerEligibility";
    
    /**
     * Admin task codes written to requestScope.pAdminTaskCode; used only together with HRAdmin or
     * MgrAdmin.
     */
    private static final String AdminTransfer = "TRANSFER";
    private static final String AdminUpdate = "RESET";
    private static final String AdminCancel = "CANCEL";
    private static final String AdminTransferCollab = "COLLABERATION";
    private static final String AdminChangeDueDate = "CHANGE";
    private static final String AdminDelete = "DELETE";
    private static final String AdminDeletePcpn = "DELETE_PCPN";
    private static final String AdminComplete = "COMP";
    private static final String AdminAcknowledge = "ACKDOCUMENT";
    private static final String AdminAckMeeting = "ACKMEETING";
    private static final String AdminReopen = "REOPEN";
    private static final String AdminRestore = "RESTORE";
    
    /**
     * Global menu node id that navigateToNewWorkarea passes as globalItemNodeId.
     */
    private static final String MY_EVALUATION_TASKMENU_ID =
        "MY_INFORMATION_HRA_HCMPERFORMANCE_FUSE_PERFORMANCE";


    /**
     * Non-admin links pass a null admin task code, so requestScope.pAdminTaskCode is set to null
     * for these flows.
     */
    public void documentCreateAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, DocumentCreate, null);
    }
    
    public void sendEmailAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, SendEmail, null);
    }

    public void monitorMissingAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, MonitorMissing, null);
    }

    public void monitorLateAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, MonitorLate, null);
    }

    public void workerEligibilityAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, WorkerEligibility, null);
    }
    
    /**
     * HR admin links all share the HRAdmin flow and differ only by admin task code; there are
     * twelve of them.
     */
    public void hrTransferDocumentsAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, HRAdmin, AdminTransfer);
    }

    public void hrUpdateTasksAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, HRAdmin, AdminUpdate);
    }

    public void hrCancelDocumentsAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, HRAdmin, AdminCancel);
    }

    public void hrTransferCollabAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, HRAdmin, AdminTransferCollab);
    }

    public void hrChangeDueDateAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, HRAdmin, AdminChangeDueDate);
    }

    public void hrDeleteDocumentsAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, HRAdmin, AdminDelete);
    }

    public void hrDeletePcpnAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, HRAdmin, AdminDeletePcpn);
    }

    public void hrCompleteDocumentsAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, HRAdmin, AdminComplete);
    }

    public void hrAcknowledgeDocumentsAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, HRAdmin, AdminAcknowledge);
    }

    public void hrAckMeetingAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, HRAdmin, AdminAckMeeting);
    }

    public void hrReopenDocumentsAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, HRAdmin, AdminReopen);
    }

    public void hrRestoreDocumentsAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, HRAdmin, AdminRestore);
    }

    /**
     * Manager admin links use MgrAdmin with eight of the HR codes; collaboration transfer,
     * participant delete and the two acknowledge codes have no manager link.
     */
    public void mgrTransferDocumentsAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, MgrAdmin, AdminTransfer);
    }

    public void mgrUpdateTasksAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, MgrAdmin, AdminUpdate);
    }

    public void mgrCancelDocumentsAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, MgrAdmin, AdminCancel);
    }
    
    public void mgrDeleteDocumentsAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, MgrAdmin, AdminDelete);
    }
    
    public void mgrCompleteDocumentsAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, MgrAdmin, AdminComplete);
    }

    public void mgrReopenDocumentsAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, MgrAdmin, AdminReopen);
    }

    public void mgrRestoreDocumentsAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, MgrAdmin, AdminRestore);
    }
    
    public void mgrChangeDueDateAction(ActionEvent actionEvent) {
        navigateTaskflow(actionEvent, MgrAdmin, AdminChangeDueDate);
    }
            
    private void navigateTaskflow(FacesEvent event, String pControlFlow, String pAdminTaskCode) {
        // The side panel is collapsed before navigation starts, so it is closed when the target
        // flow opens.
        PerformanceUIUtil.invokeEL("#{bindings.raiseCollapseSidePanelEvent.execute}");
        // Parameters must be set before navigate is called, because request scope only lasts for
        // this request and the target reads them there.
        TalentUIUtil.setEL("#{requestScope.pTaskCode}", pControlFlow);
        TalentUIUtil.setEL("#{requestScope.pAdminTaskCode}", pAdminTaskCode);
        TalentUIUtil.setEL("#{requestScope.pTaskCode2}", pControlFlow);
        // Navigation relies on a "navigate" outcome from the current view; the actual target is
        // chosen from the request-scope codes.
        TalentUIUtil.navigate(event, "navigate");
    }
    
    /*
     * Method for collapsing side panel
     * */
    public HashMap raiseCollapseSidePanelEvent() {
        // Returns a new empty map on each call and touches no bean state.
        HashMap returnMap = new HashMap<>();
        return returnMap;
    }    

    public void navigateToNewWorkarea(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Entering navigateToNewWorkarea", AppsLogger.FINER);
        Object returnVal = null;
        String globalItemNodeId = MY_EVALUATION_TASKMENU_ID;
        // With no task node or parameters, the menu navigation is driven only by the global node
        // id.
        Object taskItemNodeId = null;
        Object taskParametersList = null;

        try {
            DCBindingContainer bindings =
                (DCBindingContainer)TalentUIUtil.evaluateEL("#{bindings}");
            OperationBinding opBinding =
                bindings.getOperationBinding("globalMenuNavigate");
            // If the page defines no globalMenuNavigate binding, the method does nothing and
            // returns normally.
            if (null != opBinding) {
                opBinding.getParamsMap().put("globalItemNodeId",
                                             globalItemNodeId);
                opBinding.getParamsMap().put("taskItemNodeId", taskItemNodeId);
                opBinding.getParamsMap().put("taskParametersList",
                                             taskParametersList);
                returnVal = opBinding.execute();

            }
        } catch (Exception e) {
            // Any exception from the binding lookup or execution is logged at SEVERE and
            // swallowed, so the action listener never propagates a failure to the page.
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)){
            AppsLogger.write(RelatedLinksBean.class, " Exception In Method:navigateToNewWorkarea : ", AppsLogger.SEVERE);
            AppsLogger.write(RelatedLinksBean.class,e);}
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Leaving navigateToNewWorkarea", AppsLogger.FINER); 
    }    
}
