/*
 * Drives a list of check-in meetings through page bindings and the pageFlowScope key rowKeyStr.
 * Adding a meeting runs createCheckInMeeting and stores its result as rowKeyStr. Saving commits,
 * and only on success clears rowKeyStr and sends an alert built from the current row and page flow
 * values. Cancelling rolls back, clears rowKeyStr and redraws the meetings layout. The duplicate
 * name message reads the current row's document name.
 */
package oracle.apps.hcm.performance.documents.checkInUi.bean;

import java.util.HashMap;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.model.OperationBinding;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;

public class CheckInDocsListBean {
    protected RichListView checkInMeetingsListView;
    private RichPanelGroupLayout meetingsGroupLayout;
    private RichPopup duplicateCheckInMeetingNameError;

    /**
     * Commits the page's changes; when the Commit operation reports errors it returns at once, so
     * rowKeyStr stays set and no alert is sent.
     */
    public void handleSaveActionListener(ActionEvent ae) {
        DCBindingContainer binding = 
            (DCBindingContainer)PerformanceUIUtil.evaluateEL("#{bindings}");
        OperationBinding opr = (OperationBinding)binding.get("Commit");
        opr.execute();
        if (opr.getErrors() != null &&
            !opr.getErrors().isEmpty()) {
            return;
        } else {
            // Cleared only after a successful commit.
            PerformanceUIUtil.getPageFlowScope().put("rowKeyStr", 
                                                     null);
            // Pass the check-in details to the alert and invoke it
            Map<String, Object> alertAttributes = 
                populateAlertAttributes();
            if (alertAttributes != null) {
                // The attributes are stored in page flow scope before invokeAlert runs so the
                // operation can read them there.
                PerformanceUIUtil.setEL("#{pageFlowScope.alertAttributes}", 
                                        alertAttributes);
                PerformanceUIUtil.executeOperationBinding("invokeAlert");
            }
        }
    }
    
    /**
     * Builds a new map of seven alert values on each call. Four come from #{row} bindings, so this
     * only resolves where the row variable is in scope; the other three come from page flow scope.
     * Any value the EL returns as null is stored as null.
     */
    private Map<String, Object> populateAlertAttributes() {
        Map<String, Object> alertAttributes = null;
            alertAttributes = new HashMap<String, Object>();
            alertAttributes.put("CheckInDocName", 
                                PerformanceUIUtil.evaluateEL("#{row.bindings.DocumentName.inputValue}"));
            alertAttributes.put("ReviewPeriod", 
                                PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReviewPeriodName}"));            
            alertAttributes.put("CheckInDate", 
                                PerformanceUIUtil.evaluateEL("#{row.bindings.CheckInDate.inputValue}"));
            alertAttributes.put("CheckInTemplate", 
                                PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCheckInTemplateName}"));
            Long ManagerId = 
                (Long)PerformanceUIUtil.evaluateEL("#{row.bindings.ManagerPersonId.attributeValue}");
            alertAttributes.put("ManagerId",ManagerId);
            Long WorkerId = 
                (Long)PerformanceUIUtil.evaluateEL("#{row.bindings.WorkerPersonId.attributeValue}");
            alertAttributes.put("WorkerId",WorkerId);
            alertAttributes.put("HrId",PerformanceUIUtil.evaluateEL("#{pageFlowScope.pLoggedInPersonId}"));
            return alertAttributes;
    }
    
    /**
     *  Returns the error message that need to be displayed if an attempt is made 
     *  to create a duplicate Check In Meeting.
     * @return the duplicate check-in document message
     */
    public String getDuplicateErrorMsg() {
        Map map = new HashMap();
        // CHKINDOC carries the current row's document name into the HRA_DUP_CHKIN_DOC message; it
        // resolves only where #{row} is in scope.
        map.put("CHKINDOC", 
                PerformanceUIUtil.evaluateEL("#{row.bindings.DocumentName.inputValue}"));
        String errorMsg = 
            GoalUIUtil.getMessage("HRA:::HRA_DUP_CHKIN_DOC", map);

        return errorMsg;
    }

    public void handleCancelActionListener(ActionEvent ae) {
        DCBindingContainer binding = 
            (DCBindingContainer)PerformanceUIUtil.evaluateEL("#{bindings}");
        // No error check follows the rollback, so rowKeyStr is cleared and the layout redrawn in
        // every case.
        OperationBinding opr = (OperationBinding)binding.get("Rollback");
        opr.execute();
        PerformanceUIUtil.getPageFlowScope().put("rowKeyStr", 
                                                 null);
        // Relies on the page binding meetingsGroupLayout; redrawing it shows the list as it stands
        // after the rollback.
        PerformanceUIUtil.refreshRegion(getMeetingsGroupLayout());
    }

    /**
     * Call the AppModule method and set the returned rowKeyString in the pageflowscope
     * Set the key in the pageFlowScope
     * @param actionEvent
     */
    public void addCheckInMeeting(ActionEvent actionEvent) {

        // Stores whatever createCheckInMeeting returns, and null if it returns null, as rowKeyStr.
        PerformanceUIUtil.getPageFlowScope().put("rowKeyStr", 
                                                 PerformanceUIUtil.executeOperationBinding("createCheckInMeeting"));
    }
    
    public void clearParams() {
        
    }

    public void setCheckInMeetingsListView(RichListView checkInMeetingsListView) {
        this.checkInMeetingsListView = checkInMeetingsListView;
    }

    public RichListView getCheckInMeetingsListView() {
        return checkInMeetingsListView;
    }

    public void setMeetingsGroupLayout(RichPanelGroupLayout meetingsGroupLayout) {
        this.meetingsGroupLayout = meetingsGroupLayout;
    }

    public RichPanelGroupLayout getMeetingsGroupLayout() {
        return meetingsGroupLayout;
    }

    public void setDuplicateCheckInMeetingNameError(RichPopup duplicateCheckInMeetingNameError) {
        this.duplicateCheckInMeetingNameError = duplicateCheckInMeetingNameError;
    }

    public RichPopup getDuplicateCheckInMeetingNameError() {
        return duplicateCheckInMeetingNameError;
    }
}
