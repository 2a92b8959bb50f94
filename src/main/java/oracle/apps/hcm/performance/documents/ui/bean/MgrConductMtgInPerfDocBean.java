/*
 * Backing bean for the step in which a manager records that a performance document meeting was
 * held. initMgrConductMtgInPerfDoc loads the header for the evaluation in pageFlowScope and starts
 * the evaluation flow at the CONDMET step. It also publishes the page title, document name and
 * kudos flag. When the date field is bound, it is set to today's date in the user's time zone.
 * Confirming the dialog stores that date and completes the task, then commits and checks for an
 * approval task before showing a confirmation. A JboException rolls back the transaction and is
 * rethrown.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.apps.fnd.applcore.common.ApplSessionUtil;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.HeaderUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.JboException;

/**
 *  This class provides all the back bean functionality for
 *  Manager Conduct Meeting EvaluationFlow.
 */
public class MgrConductMtgInPerfDocBean extends BaseEvaluationBean {

    private RichPopup confirmationPopup;
    /**
     * Holds the date the user picks; handleInputMeetingHeldEvent reads it and copies it into
     * pageFlowScope.
     */
    private RichInputDate meetingHeldDate;
    private RichRegion performanceDocumentRegion;
    private RichToolbar _toolbarRegion;

    public MgrConductMtgInPerfDocBean() {
    }

    public void setConfirmationPopup(RichPopup confirmationPopup) {
        this.confirmationPopup = confirmationPopup;
    }

    public RichPopup getConfirmationPopup() {
        return confirmationPopup;
    }

    /**
     * Binds the meeting date field and defaults it to the current local date.
     */
    public void setMeetingHeldDate(RichInputDate meetingHeldDate) {
        this.meetingHeldDate = meetingHeldDate;
        // Each call resets the field to today's date in the user's time zone, which replaces any
        // value already there.
        meetingHeldDate.setValue(getCurrentLocalDate());
    }

    public RichInputDate getMeetingHeldDate() {
        return meetingHeldDate;
    }

    /**
     * This method is used to execute the task when user clicks the submit button.
     * This method completes the task, after which the evaluation status changes to 
     * Meeting conducted.
     * 
     * @param dialogEvent which captures the status of the dialog.
     */
    public void handleInputMeetingHeldEvent(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleInputMeetingHeldEvent method",
                             AppsLogger.FINER);
        }
        try {
            // Only the Yes outcome records the meeting; any other outcome does nothing.
            if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {

                java.util.Date meetingDate =
                    (java.util.Date)meetingHeldDate.getValue();

                // The field must hold a date because getTime is called on it; it is stored as a
                // java.sql.Date for the bound task operation.
                PerformanceUIUtil.setEL("#{pageFlowScope.pMeetingHeldDate}",
                                        new java.sql.Date(meetingDate.getTime()));

                // The completion operation must return Boolean true; false or null skips the
                // commit and the confirmation.
                Boolean isDone =
                    (Boolean)PerformanceUIUtil.invokeEL("#{bindings.completeConductOrAcknowledgeMtgTask.execute}");
                if ((isDone != null) && (isDone.equals(true))) {
                    BindingContainer bindings =
                        PerformanceUIUtil.getBindings();
                    OperationBinding operationBinding =
                        bindings.getOperationBinding("Commit");
                    operationBinding.execute();

                    // The approval check, the second commit and the confirmation run only when the
                    // first commit reported no errors.
                    if (operationBinding.getErrors().isEmpty()) {
                        
                        checkAndTriggerApprovalTask(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
                        // The same Commit binding runs again after the approval check, before the
                        // page is updated.
                        operationBinding.execute();
                        
                        // pEligible is set to "false" in pageFlowScope after the meeting is
                        // recorded.
                        PerformanceUIUtil.setEL("#{pageFlowScope.pEligible}",
                                                "false");
                        PatternsPublicUtil.invokePopup(getConfirmationPopup(),
                                                       null);
                    }
                }

            }
        } catch (JboException e) {
            // A JboException at any step rolls back the bound transaction and is rethrown to the
            // caller.
            PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
            throw e;
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleInputMeetingHeldEvent method",
                             AppsLogger.FINER);
        }
    }

    /**
     * This is the method that gets called upon clicking close button.
     * @param dialogEvent which captures the status of the dialog.
     */
    public void handleCloseEvent(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleCloseEvent method",
                             AppsLogger.FINER);
        }
        // Closing is handled entirely by handleCloseAction in the parent class.
        super.handleCloseAction(dialogEvent);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleCloseEvent method",
                             AppsLogger.FINER);
        }
    }

    public String getmeetingConductWarnMsg() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_REC_METNG_CONDUCTED");
    }

    public void setPerformanceDocumentRegion(RichRegion performanceDocumentRegion) {
        this.performanceDocumentRegion = performanceDocumentRegion;
    }

    public RichRegion getPerformanceDocumentRegion() {
        return performanceDocumentRegion;
    }


    /**
     * Initialises the header, the evaluation flow and the page title values.
     */
    public void initMgrConductMtgInPerfDoc() {

        // Reads the evaluation id from pageFlowScope; the header and the evaluation flow below are
        // both set up for this id.
        Long evaluationId =
            getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));

        HeaderUIAMImpl headerUIAM =
            (HeaderUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("HeaderUIAMDataControl").getApplicationModule();
        headerUIAM.initHeader(evaluationId);

        //Initialise the EvaluationFlow for this Review.
        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        HashMap inputMap = new HashMap();
        inputMap.put("pEvaluationId", evaluationId);
        // CONDMET is the step code passed to the evaluation flow for this page.
        inputMap.put("pStepCode", "CONDMET");
        conductEvaluationUIAM.initEvaluationFlow(inputMap);

        StringBuilder title = new StringBuilder();
        // With worker "W", customary name "R" and evaluation name "E", the title is "W: R - E"; a
        // null evaluation name gives "W: R".
        title.append(headerUIAM.getWorkerName()).append(": ").append(headerUIAM.getCustomaryName());
        if (headerUIAM.getEvaluationName() != null) {
            title.append(" - ").append(headerUIAM.getEvaluationName());
        }

        PerformanceUIUtil.setEL("#{pageFlowScope.pTitle}",
                                title.toString());

        // Built like the title but without the worker prefix, for example "R - E".
        StringBuilder documentName = new StringBuilder();
        documentName.append(headerUIAM.getCustomaryName());
        if (headerUIAM.getEvaluationName() != null) {
            documentName.append(" - ").append(headerUIAM.getEvaluationName());
        }

        PerformanceUIUtil.setEL("#{pageFlowScope.pDocumentName}",
                                documentName.toString());

        // Stores the result of the parent class's isShowKudosRegion as a Boolean for the page to
        // read.
        boolean showKudos = isShowKudosRegion();
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowKudosRegion}",
                                showKudos);
    }

    /**
     * Get current date to set the value to date pickup for Mark Meeting conducted
     */
    public java.sql.Date getCurrentLocalDate() {

        // Shift the current time by the offset between the user's time zone and the host's time zone
        Calendar cal = Calendar.getInstance();
        // Returns today's date as seen in the session user's time zone rather than the server's
        // default time zone.
        long date = cal.getTimeInMillis();
        TimeZone uptz = TimeZone.getTimeZone(ApplSessionUtil.getTimeZone());
        TimeZone crtz = TimeZone.getDefault();
        int uptzoff = uptz.getOffset(date);
        int crtzoff = crtz.getOffset(date);
        // diff is the user's offset minus the host's offset at this instant, in milliseconds.
        int diff = uptzoff - crtzoff;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // SimpleDateFormat formats in the host zone, so adding diff gives the user's calendar
        // date; for example, a UTC host at 23:00 with a UTC+5:30 user adds 19,800,000 ms and
        // reaches 04:30 on the next day.
        return java.sql.Date.valueOf(sdf.format(date + diff));
    }
}
