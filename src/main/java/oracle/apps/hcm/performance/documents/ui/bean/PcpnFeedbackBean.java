/*
 * Backing bean for a participant's feedback on a performance evaluation. It seeds pageFlowScope
 * when the participant, worker and view flows start, saves and submits questionnaire responses,
 * and picks the close path. Each init method reads ids from pageFlowScope into a HashMap, passes
 * it to an application module and writes the returned map back into pageFlowScope, where the
 * handlers later read those ids. Save and submit follow one order: update the participant flags,
 * raise the questionnaire event only when a participant questionnaire exists, commit, then show a
 * confirmation popup and raise the refresh event, or roll back on errors. Submit first checks for
 * missing ratings and comments, stores the error and warning texts in bean properties, and then
 * opens a popup or submits at once.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.controller.ControllerContext;
import oracle.adf.controller.TaskFlowContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.HeaderUIAMImpl;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.SelectAndTrackParticipantsUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;

/**
 * Calls getLongValue, getTransText and the superclass handleCloseAction, none of which are
 * declared in this class. Page components reach the bean through the popup, region and layout
 * properties, which the view binds through the setters.
 */
public class PcpnFeedbackBean extends BaseEvaluationBean {
    /**
     * Opened after a save whose Commit reports no errors.
     */
    private RichPopup saveConfirmationPopup;
    /**
     * Opened after a submit whose final Commit reports no errors, by both submit paths.
     */
    private RichPopup submitConfirmationPopup;
    /**
     * Opened by the submit check when only warnings were found, and by
     * launchSubmitPcpnFeedbackWarningPopup; both submit paths hide it before they submit.
     */
    private RichPopup submitWarningPopup;
    private RichPanelGroupLayout viewPcpnFeedbackLayout;
    /**
     * When this is bound, refreshContainingPanelGroupLayout reloads the view data and re-renders
     * this region; when it is null, that refresh does nothing.
     */
    private RichRegion viewParticipantResponsesRegion;
    /**
     * Cache shared by both task-name getters; whichever getter runs first fills it for the other.
     */
    private String manageRequestsTaskName;
    private RichRegion performanceDocumentRegion;
    /**
     * Opened when the submit check finds required ratings or comments missing; its text comes from
     * submitRequiredErrorWarnMessage.
     */
    private RichPopup submitRequiredErrorPopup;
    /**
     * Separate from submitWarningPopup; the submit check opens submitWarningPopup, not this one.
     */
    private RichPopup submitWarnPopup;
    /**
     * Filled on every submit check, even when no error is found, so it always holds the text from
     * the most recent check.
     */
    private String submitRequiredErrorWarnMessage;
    /**
     * Filled on every submit check with the warning text, whether or not the warning popup is then
     * shown.
     */
    private String submitFeedbackWarnMessage;
    private RichToolbar _toolbarRegion;
    /**
     * Opened by handleCloseEventWithSaveWarn when the caller is QA and the task flow holds unsaved
     * changes.
     */
    private RichPopup saveWarningPopup;

    /**
     *This method fetches the details of the Participant from the DB by calling initParticipantFeedbackFlow on the Server and stores the results in the page flow scope
     */
    public void initParticipantFeedbackFlow() {
        // The level check keeps the trace write out of the request whenever FINER logging is off.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initParticipantFeedbackFlow method", AppsLogger.FINER);
        }
        // Keys match the pageFlowScope names. Values go in as stored, so each can be a Long, a
        // String or null, depending on how the flow was entered.
        HashMap inputMap = new HashMap();
        inputMap.put("pEvalParticipantId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
        inputMap.put("pEvaluationId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        inputMap.put("pWorkerId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        inputMap.put("pWorkerDisplayName", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerDisplayName}"));
        inputMap.put("pManagerId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}"));
        inputMap.put("pQuestionnaireId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pQuestionnaireId}"));
        inputMap.put("pParticipantPersonId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));
        inputMap.put("pReadOnly", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}"));

        HashMap returnMap = new HashMap();
        // Looks up the application module behind the named data control in the current binding
        // container. The cast needs that control to be backed by ConductEvaluationUIAMImpl.
        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();

        // The result replaces the empty map made above; the server fills it from the ids passed
        // in.
        returnMap = conductEvaluationUIAM.initParticipantFeedbackFlow(inputMap);

        // An empty result leaves every pageFlowScope value as it was on entry; otherwise each
        // value below is overwritten, including with null when the result lacks that key.
        if (!returnMap.isEmpty()) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}", returnMap.get("pEvaluationId"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}", returnMap.get("pWorkerId"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerDisplayName}", returnMap.get("pWorkerDisplayName"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}", returnMap.get("pManagerId"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pQuestionnaireId}", returnMap.get("pQuestionnaireId"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pEvalParticipantId}", returnMap.get("pEvalParticipantId"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pParticipantPersonId}", returnMap.get("pParticipantPersonId"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", returnMap.get("pRoleTypeCode"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}", returnMap.get("pReadOnly"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pParticipantList}", returnMap.get("pParticipantList"));
            PerformanceUIUtil.setEL("#{pageFlowScope.fdbackStarted}", returnMap.get("fdbackStarted"));
            // The result key is capitalized as LockedOutFlag, but it is stored under
            // lockedOutFlag.
            PerformanceUIUtil.setEL("#{pageFlowScope.lockedOutFlag}", returnMap.get("LockedOutFlag"));
            PerformanceUIUtil.setEL("#{pageFlowScope.participationStatusCode}", returnMap.get("participationStatusCode"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pOnlyQuestionnaireSectionAccess}", returnMap.get("pOnlyQuestionnaireSectionAccess"));
             
            // Reads back the values just written, so the self-evaluation check uses the ids the
            // server returned rather than the ones passed in. getLongValue turns a String or Long
            // scope value into a Long.
            Long pEvaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
            Long pWorkerId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
            // Runs only when the server returned data; otherwise pIsWorkerEvalTaskCompleted keeps
            // whatever value it had.
            boolean isWorkerEvalTaskCompleted = conductEvaluationUIAM.isWorkerSelfEvaluationCompleted(pEvaluationId, pWorkerId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pIsWorkerEvalTaskCompleted}", isWorkerEvalTaskCompleted);

        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving initParticipantFeedbackFlow method", AppsLogger.FINER);
        }
    }

    /**
     * This method fetches the details of the Worker from the DB as part of Participant Feedback Flow, calls the initParticipantEvaluateWorkerFlow on the Server and returns the results as a String
     * @return String
     */
    public String initParticipantEvaluateWorkerFlow() {

        // Returns the outcome "exit" when the server gives no usable data and "continue" once the
        // header, title and step name are set in pageFlowScope.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initParticipantEvaluateWorkerFlow method", AppsLogger.FINER);
        }

        HashMap inputMap = new HashMap();
        inputMap.put("pEvaluationId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        inputMap.put("pEvalParticipantId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
        inputMap.put("pParticipantPersonId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));
        inputMap.put("pFromTask", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFromTask}"));
        inputMap.put("pPersonRoleTypeCode", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"));

        HashMap returnMap = new HashMap();
        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        // The role sent to the server is the caller's pRoleTypeCode, passed under the key
        // pPersonRoleTypeCode.
        returnMap = conductEvaluationUIAM.initParticipantEvaluateWorkerFlow(inputMap);
        // A null result stops the flow before the header is loaded.
        if (returnMap == null) {
            return "exit";
        }

        // A non-empty result with status "invalid" also exits. An empty result carries on and
        // loads the header, but writes none of the four values set below.
        if (!returnMap.isEmpty() && "invalid".equals(returnMap.get("status"))) {
            return "exit";
        }

        HeaderUIAMImpl headerUIAM =
            (HeaderUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("HeaderUIAMDataControl").getApplicationModule();
        // The evaluation id is read again from pageFlowScope because this server call does not
        // return it.
        Object oEvaluationId = PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");

        // Stays null when the scope value is neither a String nor a Long (for example null), and
        // initHeader then gets null. The String "123" becomes 123L; a non-numeric String makes
        // parseLong throw NumberFormatException.
        Long evaluationId = null;
        if (oEvaluationId instanceof String) {
            evaluationId = Long.parseLong(oEvaluationId.toString());
        } else if (oEvaluationId instanceof Long) {
            evaluationId = new Long(oEvaluationId.toString());
        }
        // Loads the header data that the worker name, customary name and evaluation name getters
        // below read, so this call must come before the title is built.
        headerUIAM.initHeader(evaluationId);
        if (!returnMap.isEmpty()) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}", returnMap.get("pReadOnly"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pFdbackStarted}", returnMap.get("pFdbackStarted"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pPersonId}", returnMap.get("pPersonId"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", returnMap.get("pRoleTypeCode"));
        }
        // Copies the role as it was before the call, so it can differ from the pRoleTypeCode the
        // server may have just written on the line above.
        PerformanceUIUtil.setEL("#{pageFlowScope.pPersonRoleTypeCode}", inputMap.get("pPersonRoleTypeCode"));
        StringBuilder title = new StringBuilder();
        // Worker name W, customary name C and evaluation name E give "W: C - E"; with no
        // evaluation name the title ends at "W: C".
        title.append(headerUIAM.getWorkerName()).append(": ").append(headerUIAM.getCustomaryName());
        if (headerUIAM.getEvaluationName() != null) {
            title.append(" - ").append(headerUIAM.getEvaluationName());
        }
        PerformanceUIUtil.setEL("#{pageFlowScope.pTitle}", title.toString());
        StringBuilder documentName = new StringBuilder();
        // Same as the title without the worker prefix, for example "C - E", or just "C".
        documentName.append(headerUIAM.getCustomaryName());
        if (headerUIAM.getEvaluationName() != null) {
            documentName.append(" - ").append(headerUIAM.getEvaluationName());
        }
        PerformanceUIUtil.setEL("#{pageFlowScope.pDocumentName}", documentName.toString());
        // The step label is looked up by key in GenBundle, not written in code.
        PerformanceUIUtil.setEL("#{pageFlowScope.pStepName}", this.getTransText("Header.ParticipantFeedback", "GenBundle"));
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving initParticipantEvaluateWorkerFlow method", AppsLogger.FINER);
        }
        return "continue";
    }

    /**
     * This method fetches the details of the Participant from the DB as part of View Participant Feedback Flow by calling initViewPcpnFeedbackFlow on the Server and stores the results in the page flow scope
     */
    public void initViewPcpnFeedbackFlow() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initViewPcpnFeedbackFlow method", AppsLogger.FINER);
        }

        // The view flow sends display name and both role codes, and leaves out the questionnaire
        // and read-only values the participant flow sends.
        HashMap inputMap = new HashMap();
        inputMap.put("pEvalParticipantId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
        inputMap.put("pEvaluationId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        inputMap.put("pWorkerId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        inputMap.put("pManagerId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}"));
        inputMap.put("pParticipantDisplayName", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantDisplayName}"));
        inputMap.put("pRoleTypeCode", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"));
        inputMap.put("pPersonRoleTypeCode", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonRoleTypeCode}"));


        HashMap returnMap = new HashMap();
        // This flow is served by the participant-tracking application module, not by the
        // evaluation module the other init methods use.
        SelectAndTrackParticipantsUIAMImpl selectAndTrackParticipantsUIAM =
            (SelectAndTrackParticipantsUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("SelectAndTrackParticipantsUIAMDataControl").getApplicationModule();

        returnMap = selectAndTrackParticipantsUIAM.initViewPcpnFeedbackFlow(inputMap);

        // An empty result leaves the scope untouched. This method also runs from
        // refreshContainingPanelGroupLayout, so a refresh re-reads these values from the server.
        if (!returnMap.isEmpty()) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}", returnMap.get("pEvaluationId"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}", returnMap.get("pWorkerId"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}", returnMap.get("pManagerId"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pEvalParticipantId}", returnMap.get("pEvalParticipantId"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pParticipantDisplayName}", returnMap.get("pParticipantDisplayName"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pParticipantPersonId}", returnMap.get("pParticipantPersonId"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", returnMap.get("pRoleTypeCode"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pQuestionnaireId}", returnMap.get("pQuestionnaireId"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pPcpnStatusCode}", returnMap.get("pPcpnStatusCode"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pParticipantList}", returnMap.get("pParticipantList"));
            // These three flags copy the server's settings for whether the worker may see feedback
            // and participant names.
            PerformanceUIUtil.setEL("#{pageFlowScope.pWkrViewPcpnFbBeforeMgrCompFlag}", returnMap.get("pWkrViewPcpnFbBeforeMgrCompFlag"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnFeedbackToWkr}", returnMap.get("pShowPcpnFeedbackToWkr"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowParticipantDisplayName}", returnMap.get("pShowParticipantDisplayName"));
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving initViewPcpnFeedbackFlow method", AppsLogger.FINER);
        }
        
    }
    
    /**
     * This method handles the event raised when the use clicks on Save button
     */
    public void handleSaveEvent(ActionEvent actionEvent) {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleSaveEvent method", AppsLogger.FINER);
        }

        // Stays 0L when the scope value is neither a Long nor a String, for example null; a String
        // such as "42" becomes 42L.
        Long evalParticipantId = 0L;

        if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}") instanceof Long) {
            evalParticipantId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}");
        } else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}") instanceof String) {
            evalParticipantId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
        }

        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        // Marks the participant record as saved before any commit below runs.
        conductEvaluationUIAM.updateEvalParticipantFlags(evalParticipantId, "SAVE");

        BindingContainer bindings = PerformanceUIUtil.getBindings();
        // Fetched whether or not it runs, because its error list decides below whether to commit.
        OperationBinding operationBinding = bindings.getOperationBinding("raiseSaveQuestionnaireResponseEvent2");
        
        // The questionnaire save event is raised only when the participant has a questionnaire;
        // without one, the commit still happens.
        Long evalPcpnQuestionnaireId = conductEvaluationUIAM.getParticipantQuestionnaireId(evalParticipantId);
        
        if(evalPcpnQuestionnaireId != null){
            operationBinding.execute();
        }
        
        // No errors from the questionnaire event leads to the commit; any error rolls back the
        // pending changes instead.
        if (operationBinding.getErrors().isEmpty()) {
            OperationBinding operationBinding2 = bindings.getOperationBinding("Commit");
            // The first commit runs before the calculated overall summary view objects are
            // re-executed. The EL commit after them persists whatever that re-execution left
            // pending.
            operationBinding2.execute();
            conductEvaluationUIAM.executeCalculatedOverallSumaryVOs();
                
                PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
                // Success is judged from the error list of the Commit binding fetched above.
                if (operationBinding2.getErrors().isEmpty()) {
                      // The user sees the confirmation first, then the refresh event asks the
                      // feedback request list to reload.
                      PatternsPublicUtil.invokePopup(this.getSaveConfirmationPopup(), null);
                    PerformanceUIUtil.invokeEL("#{bindings.raiseRefreshFeedbackRequestListEvent.execute}");
                    
                } else {
                     // Rollback discards only changes not yet committed; the first commit above
                     // has already run.
                     PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
                     
                }
            
        } else {
             PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
             
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleSaveEvent method", AppsLogger.FINER);
        }
    }
    
    /**
     * This method handles the event raised when the use clicks on Save and Close button
     */
    public void handleSaveAndCloseEvent(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleSaveAndCloseEvent method", AppsLogger.FINER);
        }
        // The save runs first, and closing follows even if the save rolled back, because
        // handleSaveEvent does not return its outcome.
        this.handleSaveEvent(actionEvent);
        String pFromTask = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFromTask}");
        // From task "MPF" the flow leaves through the "done" outcome; any other value, including
        // null, closes through the base class.
        if (pFromTask != null && pFromTask.equals("MPF")) {
            TalentUIUtil.navigate(actionEvent,"done");
        }
        else
        {
            super.handleCloseAction(actionEvent);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleSaveAndCloseEvent method", AppsLogger.FINER);
        }
    }

    /**
     * Dialog-event form of the close logic below: "MPF" navigates with "done", any other value
     * closes through the base class. The dialog outcome is not checked.
     */
    public void handleCloseEvent(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleCloseEvent method", AppsLogger.FINER);
        }
        String pFromTask = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFromTask}");
        if (pFromTask != null && pFromTask.equals("MPF")) {
           TalentUIUtil.navigate(dialogEvent,"done");
        }
        else
        {
           super.handleCloseAction(dialogEvent);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleCloseEvent method", AppsLogger.FINER);
        }
    }
    
    /**
     * Overrides the base action-event close: only the "MPF" caller leaves through the "done"
     * outcome, and every other caller uses the base close handler.
     */
    @Override
    public void handleCloseEvent(ActionEvent actionEvent) {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Entering handleCloseEvent method", AppsLogger.FINER);
            }
            String pFromTask = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFromTask}");
            if (pFromTask != null && pFromTask.equals("MPF")) {
               TalentUIUtil.navigate(actionEvent,"done");
            }
            else
            {
                super.handleCloseAction(actionEvent);
            }
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving handleCloseEvent method", AppsLogger.FINER);
            }
        }
 
    /**
     * This method is used to forward the Save event to Questionnaire with payLoad
     * @return HashMap
     */
    public HashMap raiseSaveQuestionnaireResponseEvent() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering raiseSaveQuestionnaireResponseEvent method", AppsLogger.FINER);
        }

        // The payload uses the same three keys as the submit payload built in handleSubmitWarning:
        // subscriber "HRA", the participant id and the evaluation id as subject.
        HashMap returnMap = new HashMap();
        String subscriberCode = "HRA";
        // getLongValue normalizes each scope id to a Long, so a String id in pageFlowScope still
        // gives a numeric payload value.
        Long participantId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
        Long subjectId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));

        returnMap.put("SubscriberCode", subscriberCode);
        returnMap.put("ParticipantId", participantId);
        returnMap.put("SubjectId", subjectId);

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving raiseSaveQuestionnaireResponseEvent method", AppsLogger.FINER);
        }
        return returnMap;
    }
    
    /**
     * This method is used to forward the Submit event to Questionnaire with payLoad
     * @return HashMap
     */
    public HashMap raiseSubmitQuestionnaireResponseEvent(HashMap payLoad) {

        // Returns the payload unchanged. handleSubmitWarning reads ERROR back from the same map
        // object it placed in pageFlowScope, so an error shows up only if it is written into that
        // instance.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering raiseSubmitQuestionnaireResponseEvent method", AppsLogger.FINER);
        }

       
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving raiseSubmitQuestionnaireResponseEvent method", AppsLogger.FINER);
        }
        return payLoad;
    }
    
    /**
     * This method is used to determine whether participant's response region is to be displayed in the questionnaire
     * @return boolean
     */
   
    public boolean getShowPcpnWorkerComments() {
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getShowPcpnCommentsForWorker method", AppsLogger.FINER);
        }

        // Starts as true and becomes false unless the server flag is "Y".
        boolean ifShow = true;
        Long evalId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        Long personId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));
        Long evalParticipantId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));

        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        String flag = null;
        // The participant-id lookup is used when that id is known; otherwise the lookup uses the
        // evaluation and person ids together.
        if(evalParticipantId != null){
            flag = conductEvaluationUIAM.getPcpnEnterWorkerCommentsFlag(evalParticipantId);
        }
        else{
            flag = conductEvaluationUIAM.getPcpnEnterWorkerCommentsFlag(evalId, personId);
        }
        // The match ignores case, so "y" and "Y" show the region, while null, "N" or any other
        // value hides it.
        if (flag == null || !"Y".equalsIgnoreCase(flag)) {
            ifShow = false;
        }
         

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getShowPcpnCommentsForWorker method /n Show participant optional comments region in Questionnaire tab: " + ifShow,
                             AppsLogger.FINER);
        }
        return ifShow;
    }
    
    /**
     * This method launches the Submit Warning popup.
     * @return void
     */
    public void launchSubmitPcpnFeedbackWarningPopup(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering launchSubmitPcpnFeedbackWarningPopup method", AppsLogger.FINER);
        }
        // Opens the warning without any ratings or comments check; the check lives in
        // pcpnEvaluateWorkerSubmitWarningPopup.
        PatternsPublicUtil.invokePopup(this.getSubmitWarningPopup(), null);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving launchSubmitPcpnFeedbackWarningPopup method", AppsLogger.FINER);
        }
    }
    
    /**
     * This method checks the participant's ratings and comments and launches the Submit error or warning popup,
     * or submits directly when nothing is missing.
     * @return void
     */
    
    public void pcpnEvaluateWorkerSubmitWarningPopup(ActionEvent actionEvent) {
        
        // Stays 0L when pageFlowScope has no evaluation id, even if a participant id is present,
        // because the check below tests the evaluation id.
        Long pEvalParticipantId = 0L;
        // The evaluation id comes from the page binding, not pageFlowScope, and the cast needs the
        // binding value to be a Long.
        Long pEvaluationId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
        if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") != null){
            pEvalParticipantId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
        }
        
        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();

        // Section names are kept separately for required ratings, required comments, recommended
        // ratings and recommended comments; each list holds a name once.
        ArrayList<String> ratingsErrorList = new ArrayList<String>();
        ArrayList<String> commentsErrorList = new ArrayList<String>();

        ArrayList<String> ratingsWarnList = new ArrayList<String>();
        ArrayList<String> commentsWarnList = new ArrayList<String>();
        
        // Each map describes one section or item: its type, its section name, Y/N flags for
        // required and recommended ratings and comments, and whether each is complete.
        ArrayList<HashMap> allRatingAndCmmtsGiven = (ArrayList<HashMap>)conductEvaluationUIAM.allRatingsAndCommentsGivenByPcpn(pEvaluationId, pEvalParticipantId);
        Iterator<HashMap> iterator = allRatingAndCmmtsGiven.iterator();
        String ratingsErrorMessage = "";
        String commentsErrorMessage = "";
        String ratingsWarnMessage = "";
        String commentsWarnMessage = "";
        String errorMessage = "";
        String warnMessage = "";
        // Both flags carry over between rows. Once any row sets errorFlag, later rows add no
        // warnings, but warnings collected from earlier rows stay in the lists.
        boolean warningFlag = false;
        boolean errorFlag = false;
        boolean isRatingsIncluded = false;
        boolean isCommentsIncluded = false;
        boolean isCommentsAndRatingsIncluded = false;
        boolean isRatingsIncludedForWarn = false;
        boolean isCommentsIncludedForWarn = false;
        boolean isCommentsAndRatingsIncludedForWarn = false;
        String requiredSecName = "";
        String missingSecName = "";
        ArrayList<String> errorSectionList = new ArrayList<String>();
        ArrayList<String> warnSectionList =  new ArrayList<String>();
        while (iterator.hasNext()) {
        HashMap returnMap = iterator.next();
           String ratingError =  (String)returnMap.get("pRatingError");
           String commentsError =  (String)returnMap.get("pCommentsError");
           String ratingWarning =  (String)returnMap.get("pRatingWarning");
           String commentsWarning =  (String)returnMap.get("pCommentsWarning");
           String ratingComp =  (String)returnMap.get("pRatingComp");
           String commentsComp =  (String)returnMap.get("pCommentsComp");
           String pType =  (String)returnMap.get("pType");
           String pName =  (String)returnMap.get("pName");
           String pSecName =  (String)returnMap.get("pSecName");
           // Rows whose type is neither SECTION nor ITEM are ignored.
           if("SECTION".equals(pType))                  
                  {
                          // A required rating counts as missing only when the error flag is "Y"
                          // and completion is "N"; a null flag never matches.
                          if("Y".equals(ratingError)&&"N".equals(ratingComp))
                          {
                              if(!ratingsErrorList.contains(pSecName))
                              {
                                ratingsErrorList.add(pSecName) ;
                              }
                              errorFlag = true;
                          }

                          // The single & evaluates both operands, which have no side effects, so
                          // the result is the same as with &&.
                          if("Y".equals(commentsError)&"N".equals(commentsComp)) 
                          {

                              if(!commentsErrorList.contains(pSecName))
                              {
                                 commentsErrorList.add(pSecName);
                              }
                              errorFlag = true;
                          }
                          // Warnings are checked only while no error has been seen in this or any
                          // earlier row. For example, a warning row followed by an error row keeps
                          // the first section's warning, but a later warning row is skipped.
                          if(!errorFlag)
                          {
                            if("Y".equals(ratingWarning)&&"N".equals(ratingComp))
                            {
                              warningFlag = true;
                              if(!ratingsWarnList.contains(pSecName))
                              {
                                 ratingsWarnList.add(pSecName);
                              }
                            }
                            if("Y".equals(commentsWarning)&&"N".equals(commentsComp))
                            {
                              warningFlag = true;
                              if(!commentsWarnList.contains(pSecName))
                              {
                                 commentsWarnList.add(pSecName);
                              }
                            }
                          }
                                                     
                  }
              else if("ITEM".equals(pType))
                  {
                                // Items add their section's name, not the item name, so several
                                // incomplete items in one section list that section once.
                                if("Y".equals(ratingError)&"N".equals(ratingComp))
                                {
                                  if(!ratingsErrorList.contains(pSecName))
                                  {
                                    ratingsErrorList.add(pSecName);
                                  }
                                  errorFlag = true;
                                  
                                }
                                if("Y".equals(commentsError)&&"N".equals(commentsComp))
                                {
                                  if(!commentsErrorList.contains(pSecName))
                                  {
                                    commentsErrorList.add(pSecName);
                                  }
                                  errorFlag = true;
                                }    
                                if(!errorFlag)
                                {
                                  if("Y".equals(ratingWarning)&&"N".equals(ratingComp))
                                  {
                                    warningFlag = true;
                                    if(!ratingsWarnList.contains(pSecName))
                                    {
                                      ratingsWarnList.add(pSecName);
                                    }
                                  } 
                                  if("Y".equals(commentsWarning)&&"N".equals(commentsComp))
                                  {
                                    warningFlag = true;
                                    if(!commentsWarnList.contains(pSecName))
                                    {
                                      commentsWarnList.add(pSecName);
                                    }
                                  }
                                }
                                                          
                  }
              
        } // While end
        
        // Picks the label for the message: both kinds missing, only ratings, or only comments.
        // With no errors none is set.
        if(ratingsErrorList.size() != 0 && commentsErrorList.size() != 0)
        {
          isCommentsAndRatingsIncluded = true;
        }
        else if(ratingsErrorList.size() != 0)
        {
          isRatingsIncluded = true;
        }
        else if(commentsErrorList.size() != 0)
        {
          isCommentsIncluded = true;
        }
        // The same choice for warnings; warning lists can be non-empty even when errors were also
        // found.
        if(ratingsWarnList.size() != 0 && commentsWarnList.size() != 0)
        {
          isCommentsAndRatingsIncludedForWarn = true;
        }
       else if(ratingsWarnList.size() != 0)
       {
          isRatingsIncludedForWarn = true;
       }
       else if(commentsWarnList.size() != 0)
       {
          isCommentsIncludedForWarn = true;
       }
       // Ratings sections come first and comment-only sections follow without repeats. Ratings [A,
       // B] and comments [B, C] give [A, B, C].
       for(String rating : ratingsErrorList)
       {
        errorSectionList.add(rating);
       }
       for(String comment : commentsErrorList)
       {
        if(!errorSectionList.contains(comment))
        {
          errorSectionList.add(comment);
        }
       }
       // Builds the warning section list the same way, skipping repeats in both passes.
       for(String rating : ratingsWarnList)
       {       
        if(!warnSectionList.contains(rating))
        {
          warnSectionList.add(rating);
        }
       }
       for(String comment : commentsWarnList)
       {
        if(!warnSectionList.contains(comment))
        {
         warnSectionList.add(comment);
        }  
       }
       
       // Joins with ", ", so [A, B, C] becomes "A, B, C". An empty list leaves "" and the message
       // gets an empty section name.
       for(String section : errorSectionList)
       {
        if("".equals(requiredSecName))
        {
          requiredSecName = section;
        }
        else
        {
          requiredSecName = requiredSecName.concat(", ").concat(section);
        }
       }
       for(String section : warnSectionList)
       {
        if("".equals(missingSecName))
        {
          missingSecName = section;
        }
        else
        {
          missingSecName = missingSecName.concat(", ").concat(section);
        }
       }
       
       // The error text is built and stored on every call; when there are no errors it has no
       // REQUIRED_DATA token and an empty SECTION_NAME.
       Map<String, Object> pTokenMap = new HashMap<String, Object>();
       if(isCommentsAndRatingsIncluded)
       {
          pTokenMap.put("REQUIRED_DATA",getTransText("Header.RatingsandComments", "GenBundle")); 
       }
       else if(isRatingsIncluded)
       {
          pTokenMap.put("REQUIRED_DATA",getTransText("Header.Ratings", "GenBundle")); 
       }
       else if(isCommentsIncluded)
       {
          pTokenMap.put("REQUIRED_DATA",getTransText("Header.Comments2", "GenBundle")); 
       }
       pTokenMap.put("SECTION_NAME",requiredSecName); 
       String submitErrorMessage =
            PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RTNGS_CMNTS_RQD_ERR",
                                                   pTokenMap);
        // Set the message in a managed-bean property
        setSubmitRequiredErrorWarnMessage(submitErrorMessage);
        
        // The warning text is built the same way, with MISSING_DATA chosen from the warning lists.
        Map<String, Object> pTokenMaps = new HashMap<String, Object>();
       if(isCommentsAndRatingsIncludedForWarn)
       {
          pTokenMaps.put("MISSING_DATA",getTransText("Header.RatingsandComments", "GenBundle")); 
       }
       else if(isRatingsIncludedForWarn)
       {
          pTokenMaps.put("MISSING_DATA",getTransText("Header.Ratings", "GenBundle")); 
       }
       else if(isCommentsIncludedForWarn)
       {
          pTokenMaps.put("MISSING_DATA",getTransText("Header.Comments2", "GenBundle")); 
       }
       pTokenMaps.put("SECTION_NAME",missingSecName); 
       String submitWarnMessage =
            PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RTNGS_CMNTS_MISS_WARN",
                                                   pTokenMaps);
         // Set the message in a managed-bean property
         setSubmitFeedbackWarnMessage(submitWarnMessage);                      
       // Errors win over warnings. With neither, the submit runs at once without asking for
       // confirmation.
       if(errorFlag)
       {
        PatternsPublicUtil.invokePopup(this.getSubmitRequiredErrorPopup(), null);
       }
       else if(warningFlag)
       {
         PatternsPublicUtil.invokePopup(this.getSubmitWarningPopup(), null);
       }
       else
       {
         this.handleSubmitWarningProcess();
       }
    }

    /**
     * This method launches the Submit Confirmation popup.
     * @return void
     */
    public void handleSubmitWarning(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleSubmitWarning method", AppsLogger.FINER);
        }
        
        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        
        // Only a "yes" answer submits; any other outcome leaves the popup as it is and changes no
        // data.
        if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
            // Each id defaults to 0L when its scope value is neither a Long nor a String; numeric
            // Strings are parsed, for example "7" gives 7L.
            Long evalId = 0L;
            if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof Long) {
                evalId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
            } else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof String) {
                evalId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
            }

            Long personId = 0L;
            if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}") instanceof Long) {
                personId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}");
            } else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}") instanceof String) {
                personId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));
            }

            Long evalParticipantId = 0L;
            if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}") instanceof Long) {
                evalParticipantId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}");
            } else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}") instanceof String) {
                evalParticipantId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
            }
            
            // The warning popup is hidden before the submit work, so it is closed whether the
            // submit succeeds or not.
            PatternsPublicUtil.hidePopup(this.getSubmitWarningPopup());
            Long evalPcpnQuestionnaireId = conductEvaluationUIAM.getParticipantQuestionnaireId(evalParticipantId);
            String errorMsg = null;
            // Without a participant questionnaire no event is raised and errorMsg stays null, so
            // the submit goes straight on to commit.
            if(evalPcpnQuestionnaireId != null){
                HashMap payLoad = new HashMap();
                payLoad.put("SubscriberCode", "HRA");
                payLoad.put("ParticipantId", evalParticipantId);
                payLoad.put("SubjectId", evalId);
                // The payload is placed in pageFlowScope before the event binding runs, then read
                // back for an ERROR entry.
                PerformanceUIUtil.setEL("#{pageFlowScope.payLoad}", payLoad);
                PerformanceUIUtil.invokeEL("#{bindings.raiseSubmitQuestionnaireResponseEvent2.execute}");
                errorMsg = (String) payLoad.get("ERROR");
            }
            // When ERROR is set, nothing is committed or rolled back and no popup opens; the
            // pending changes stay in the transaction.
            if(errorMsg==null){
                // The summaries are recalculated and committed first. The flag update to "SUBMIT"
                // is then committed by the second Commit, and only that second commit's errors are
                // checked.
                conductEvaluationUIAM.executeCalculatedOverallSumaryVOs();
                PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
                conductEvaluationUIAM.updateEvalParticipantFlags(evalParticipantId, "SUBMIT");
                BindingContainer bindings = PerformanceUIUtil.getBindings();
                OperationBinding operationBinding = bindings.getOperationBinding("Commit");
                operationBinding.execute(); 
                if (operationBinding.getErrors().isEmpty()) {
                     PatternsPublicUtil.invokePopup(this.getSubmitConfirmationPopup(), null);
                    PerformanceUIUtil.invokeEL("#{bindings.raiseRefreshFeedbackRequestListEvent.execute}");
                    
                } else {
                     // Rolls back only what the second commit left pending; data from the first
                     // commit stays saved.
                     PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
                     
                }    
                
            }
            
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleSubmitWarning method", AppsLogger.FINER);
        }
    }
    
    /**
     * This method launches the Submit Confirmation popup.
     * @return void
     */
     
    public void handleSubmitWarningProcess() {
        // Same submit sequence as handleSubmitWarning without the dialog check.
        // pcpnEvaluateWorkerSubmitWarningPopup calls it directly when there is nothing to warn
        // about.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleSubmitWarningProcess method", AppsLogger.FINER);
        }
        
        
        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        
            Long evalId = 0L;
            if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof Long) {
                evalId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
            } else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof String) {
                evalId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
            }

            Long personId = 0L;
            if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}") instanceof Long) {
                personId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}");
            } else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}") instanceof String) {
                personId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));
            }

            Long evalParticipantId = 0L;
            if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}") instanceof Long) {
                evalParticipantId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}");
            } else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}") instanceof String) {
                evalParticipantId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
            }
            
            // Hides the warning popup even when it was never shown, as on the direct submit path.
            PatternsPublicUtil.hidePopup(this.getSubmitWarningPopup());
            Long evalPcpnQuestionnaireId = conductEvaluationUIAM.getParticipantQuestionnaireId(evalParticipantId);
            String errorMsg = null;
            // Without a participant questionnaire the event is skipped and the submit commits
            // directly.
            if(evalPcpnQuestionnaireId != null){
                HashMap payLoad = new HashMap();
                payLoad.put("SubscriberCode", "HRA");
                payLoad.put("ParticipantId", evalParticipantId);
                payLoad.put("SubjectId", evalId);
                PerformanceUIUtil.setEL("#{pageFlowScope.payLoad}", payLoad);
                PerformanceUIUtil.invokeEL("#{bindings.raiseSubmitQuestionnaireResponseEvent2.execute}");
                errorMsg = (String) payLoad.get("ERROR");
            }
            // A non-null ERROR stops the submit with no commit, rollback or message.
            if(errorMsg==null){
                conductEvaluationUIAM.executeCalculatedOverallSumaryVOs();
                PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
                // The participant is marked as submitted only after the first commit, and the
                // Commit binding below saves that change.
                conductEvaluationUIAM.updateEvalParticipantFlags(evalParticipantId, "SUBMIT");
                BindingContainer bindings = PerformanceUIUtil.getBindings();
                OperationBinding operationBinding = bindings.getOperationBinding("Commit");
                operationBinding.execute(); 
                // Success shows the confirmation and refreshes the request list; failure discards
                // what is still pending.
                if (operationBinding.getErrors().isEmpty()) {
                    PatternsPublicUtil.invokePopup(this.getSubmitConfirmationPopup(), null);
                    PerformanceUIUtil.invokeEL("#{bindings.raiseRefreshFeedbackRequestListEvent.execute}");
                    
                } else {
                     PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
                     
                } 
            }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleSubmitWarningProcess method", AppsLogger.FINER);
        }
    }

    /**
     * This method forwards the Refresh event to Participant Feedback Requests List
     * @return HashMap
     */
    public HashMap raiseRefreshFeedbackRequestListEvent() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering raiseRefreshFeedbackRequestListEvent method", AppsLogger.FINER);
        }

        HashMap returnMap = new HashMap();
        String subscriberCode = "HRA";
        // The person id comes from the page's PersonId binding, not pageFlowScope, and
        // getLongValue turns it into a Long.
        Long personId = getLongValue(PerformanceUIUtil.evaluateEL("#{bindings.PersonId.inputValue}"));

        // The payload carries only pPersonId.
        returnMap.put("pPersonId", personId);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving raiseRefreshFeedbackRequestListEvent method", AppsLogger.FINER);
        }
        return returnMap;
    }  
    
    
    /**
     * This method should forward the event indicating the Adhoc Question is added.
     * @return void
     */
    public void raiseAdHocQuestionAddedEvent() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering raiseAdHocQuestionAddedEvent method", AppsLogger.FINER);
        }
       
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving raiseAdHocQuestionAddedEvent method", AppsLogger.FINER);
        }
    } 

    /**
     * This method used to get the name of the task for managing requests in the form data Task, as part of Participant feedback flow
     * @return String
     */
    public String getManageRequestsTaskName() {
        // The first call fetches the step name for the MNG_PCPN_FEEDBACK step with the fixed role
        // "MANAGER", whatever pRoleTypeCode holds. A null result is not cached, so the lookup
        // repeats on the next call.
        if (manageRequestsTaskName == null) {
            String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
            String taskName = "";
            ConductEvaluationUIAMImpl conductEvaluationUIAM =
                (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
            taskName = conductEvaluationUIAM.getStepNameFromEvaluation("MNG_PCPN_FEEDBACK", "MANAGER");
            setManageRequestsTaskName(taskName);
        }
        return manageRequestsTaskName;
    }
    
    
    /**
     * This method used to get the name of the task for managing requests in the form data Task, as part of Participant feedback flow
     * @return String
     */
    public String getManageRequestsTaskNameForRoleTypeCode() {
        // Shares the cache with getManageRequestsTaskName, so once either getter has filled it,
        // this one returns the cached name without a lookup for the current role.
        if (manageRequestsTaskName == null) {
            String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
            String taskName = "";
            ConductEvaluationUIAMImpl conductEvaluationUIAM =
                (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
            // Uses the current pRoleTypeCode as the role; a null role is passed through as is.
            taskName = conductEvaluationUIAM.getStepNameFromEvaluation("MNG_PCPN_FEEDBACK", roleTypeCode);
            setManageRequestsTaskName(taskName);
        }
        return manageRequestsTaskName;
    }
    
    /**
         * This method used to check whether the worker's evaluate self task is completed or not, as part of Participant feedback flow
             * @return  Boolean
         */
        public Boolean getIsWorkerEvalTaskCompleted() {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Entering getIsWorkerEvalTaskCompleted method", AppsLogger.FINER);
            }
            
           // Unlike initParticipantFeedbackFlow, the worker id comes from the WorkerId binding
           // rather than pageFlowScope.
           Long pEvaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
           Long pWorkerId = getLongValue(PerformanceUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}"));

            ConductEvaluationUIAMImpl conductEvaluationUIAM =
                (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
            
            // Nothing is cached; every EL read of this property queries the application module
            // again.
            boolean val = conductEvaluationUIAM.isWorkerSelfEvaluationCompleted(pEvaluationId,pWorkerId);
                             
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving getIsWorkerEvalTaskCompleted method", AppsLogger.FINER);
            }
            return val;
        }

    public void setManageRequestsTaskName(String taskName) {
        this.manageRequestsTaskName = taskName;
    }

    /**
     * This method used to handle the event on clicking Manage Requests link in the form data Task, as part of Participant feedback flow
     * @return void
     */
    public void handleManageRequestsEvent(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleManageRequestsEvent action listener", AppsLogger.FINER);
        }
        // getLongValue normalizes the scope id to a Long. The role code is cast straight to
        // String, so it must be stored as a String or null.
        Long pEvaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        String pRoleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");

        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        // The worker id is cast directly, so the WorkerId binding value must be a Long.
        Long workerId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}");

        // The worker's name becomes the label of the opened task.
        String workerDisplayName = conductEvaluationUIAM.getPersonName(workerId);
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        // Resolves the openMainTask action binding through EL so its parameter map can be filled
        // before navigation.
        ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
        JUCtrlActionBinding methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow");
        // With evaluation 100 and role R the string is "pEvaluationId=100;pRoleTypeCode=R"; a null
        // value is written as the text "null".
        params.put("parametersList", "pEvaluationId="+pEvaluationId+";pRoleTypeCode="+pRoleTypeCode);
        // The flags and label are stored on the openMainTask binding only; this method runs the
        // navigation event binding below, not openMainTask.
        params.put("reuseInstance", "true");
        params.put("label", workerDisplayName);
        valExp = ef.createValueExpression(elc, "#{bindings.raiseNavigateManageFeedbackEvent}", Object.class);
        methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);
        // Runs the navigation event binding, whose payload comes from
        // raiseNavigateManageFeedbackEvent.
        methodBinding.invoke();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleManageRequestsEvent action listener", AppsLogger.FINER);
        }
    }
    
    /**
     * This method handles the Question Added Refresh view Pcpn Feedback Event
     * @return void
     */
    public void handleQstnAddedRefreshViewPcpnFdbkEvent(HashMap payLoad) {
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleQstnAddedRefreshViewPcpnFdbkEvent method", AppsLogger.FINER);
        }

        // The payload is not read; the event only triggers a refresh.
        FacesContext fc = FacesContext.getCurrentInstance();
        Application app = fc.getApplication();
        // Refreshes the bean instance held in backingBeanScope, which is the one whose region
        // binding is set, and that may not be this object.
        PcpnFeedbackBean bean =
            app.evaluateExpressionGet(fc, "#{backingBeanScope.PcpnFeedbackBean}",
                                                               PcpnFeedbackBean.class);
        if (bean != null) {
            bean.refreshContainingPanelGroupLayout();     
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleQstnAddedRefreshViewPcpnFdbkEvent method", AppsLogger.FINER);
        }
        }
    
    /**
     * This method reloads the participant feedback and adds the participant responses region as a partial target.
     */
    public void refreshContainingPanelGroupLayout() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering refreshContainingPanelGroupLayout method", AppsLogger.FINER);
        }
        AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
        
            // Without a bound region nothing is reloaded or re-rendered.
            if(this.getViewParticipantResponsesRegion() != null){
                // Reloads the view values into pageFlowScope first, so the re-rendered region
                // shows the new data.
                this.initViewPcpnFeedbackFlow();
                adfctx.addPartialTarget(this.viewParticipantResponsesRegion);
            }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving refreshContainingPanelGroupLayout method", AppsLogger.FINER);
        }
    }

    /**
     * This method forwards the Navigate Event to Select And Track Participnats Flow in Manager Flow.
     * @return HashMap
     */
    public HashMap raiseNavigateManageFeedbackEvent() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering raiseNavigateManageFeedbackEvent method", AppsLogger.FINER);
        }

        HashMap returnMap = new HashMap();
        // The payload carries fromPageCode from pageFlowScope under the key pFromPageCode.
        returnMap.put("pFromPageCode", PerformanceUIUtil.evaluateEL("#{pageFlowScope.fromPageCode}"));
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving raiseNavigateManageFeedbackEvent method", AppsLogger.FINER);
        }
        return returnMap;
    }

    public void setSaveConfirmationPopup(RichPopup saveConfirmationPopup) {
        this.saveConfirmationPopup = saveConfirmationPopup;
    }

    public RichPopup getSaveConfirmationPopup() {
        return saveConfirmationPopup;
    }

    public void setSubmitConfirmationPopup(RichPopup submitConfirmationPopup) {
        this.submitConfirmationPopup = submitConfirmationPopup;
    }

    public RichPopup getSubmitConfirmationPopup() {
        return submitConfirmationPopup;
    }

    public void setSubmitWarningPopup(RichPopup submitWarningPopup) {
        this.submitWarningPopup = submitWarningPopup;
    }

    public RichPopup getSubmitWarningPopup() {
        return submitWarningPopup;
    }

    public void setViewPcpnFeedbackLayout(RichPanelGroupLayout viewPcpnFeedbackLayout) {
        this.viewPcpnFeedbackLayout = viewPcpnFeedbackLayout;
    }

    public RichPanelGroupLayout getViewPcpnFeedbackLayout() {
        return viewPcpnFeedbackLayout;
    }

    public void setViewParticipantResponsesRegion(RichRegion viewParticipantResponsesRegion) {
        this.viewParticipantResponsesRegion = viewParticipantResponsesRegion;
    }

    public RichRegion getViewParticipantResponsesRegion() {
        return viewParticipantResponsesRegion;
    }

    /**
     * Plain message lookup with no token replacement.
     */
    public String getPcpnSubmitFdbkWarnMsg() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_MF_PCPN_FDBK_WARN");
    }
 
    /**
     * The lowercase letter after "get" still gives the EL property name submitIncompleteWarnMsg.
     */
    public String getsubmitIncompleteWarnMsg() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_SUBMIT_INCOMP_RAT_COM");
    }
    
    public String getsysSubmitPerfDocWarnMsg() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_SUBMIT_PERF_DOC");
    }

    /**
     * Formatted with an empty token map, so no token values are supplied.
     */
    public String getincompleteRateWarnMsg() {
        return PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_INCOMP_RATINGS_WARN", new HashMap());
    }

    public String getincompleteComWarnMsg() {
        return PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_INCOMP_COMMENTS_WARN", new HashMap());
    }
    
    public String getIncompleteRateOnlyWarnMsg() {
        return PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RATINGS_INCOMP_WARN", new HashMap());
    }
    
    /**
     * Uses the same message key as getsubmitIncompleteWarnMsg, but through the formatting call
     * with an empty token map.
     */
    public String getMgrIncompleteRateAndComWarnMsg() {
        return PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_SUBMIT_INCOMP_RAT_COM", new HashMap());
    }   

    public void setPerformanceDocumentRegion(RichRegion performanceDocumentRegion) {
        this.performanceDocumentRegion = performanceDocumentRegion;
    }

    public RichRegion getPerformanceDocumentRegion() {
        return performanceDocumentRegion;
    }

    public void setSubmitRequiredErrorPopup(RichPopup submitRequiredErrorPopup) {
        this.submitRequiredErrorPopup = submitRequiredErrorPopup;
    }

    public RichPopup getSubmitRequiredErrorPopup() {
        return submitRequiredErrorPopup;
    }

    public void setSubmitWarnPopup(RichPopup submitWarnPopup) {
        this.submitWarnPopup = submitWarnPopup;
    }

    public RichPopup getSubmitWarnPopup() {
        return submitWarnPopup;
    }

    /**
     * Written by the submit check before the error popup opens, so the popup shows the latest
     * text.
     */
    public void setSubmitRequiredErrorWarnMessage(String submitRequiredErrorWarnMessage) {
        this.submitRequiredErrorWarnMessage = submitRequiredErrorWarnMessage;
    }

    public String getSubmitRequiredErrorWarnMessage() {
        return submitRequiredErrorWarnMessage;
    }

    public void setSubmitFeedbackWarnMessage(String submitFeedbackWarnMessage) {
        this.submitFeedbackWarnMessage = submitFeedbackWarnMessage;
    }

    public String getSubmitFeedbackWarnMessage() {
        return submitFeedbackWarnMessage;
    }

    public void setSaveWarningPopup(RichPopup saveWarningPopup) {
        this.saveWarningPopup = saveWarningPopup;
    }

    public RichPopup getSaveWarningPopup() {
        return saveWarningPopup;
    }

    /**
     * Closes through the base class without saving, so uncommitted changes are left to that
     * handler.
     */
    public void saveWarningListener(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering saveWarningListener method", AppsLogger.FINER);
        }
            super.handleCloseAction(actionEvent);        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving saveWarningListener method", AppsLogger.FINER);
        }
    }

    public void handleCloseEventWithSaveWarn(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleCloseEventWithSaveWarn method", AppsLogger.FINER);
        }
        // Stays false when there is no current task flow context, and the save warning then cannot
        // be shown.
        boolean isTransactionDirty = false;
        String calledFrom = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
        String pFromTask = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFromTask}");
        TaskFlowContext flowContext = ControllerContext.getInstance().getCurrentViewPort().getTaskFlowContext();
        if (null != flowContext){
            // Check if we have dirty data
            isTransactionDirty = flowContext.isDataDirty();
        }
        // "MPF" leaves through "done" even when data is dirty. Otherwise a QA caller with unsaved
        // changes sees the save warning, and every other case closes through the base class; for
        // example "QA" with clean data closes at once.
        if (pFromTask != null && pFromTask.equals("MPF")) {
          TalentUIUtil.navigate(actionEvent,"done");
        }
        else if("QA".equals(calledFrom) && isTransactionDirty)
        {
          PatternsPublicUtil.invokePopup(this.getSaveWarningPopup(), null);
        }
        else
        {
          super.handleCloseAction(actionEvent);
        }
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving handleCloseEventWithSaveWarn method", AppsLogger.FINER);
            }
    }
}
