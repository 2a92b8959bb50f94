/*
 * Backing bean for a performance evaluation page. It auto-saves the evaluation on a poll when it
 * has changed, and it switches the right-hand pane between the item list, item details and
 * add-goal views. It also opens the additional-info popup with one tab disclosed. The raise*
 * methods read pageFlowScope into payload maps, and the handle* methods take those payloads, write
 * pageFlowScope and toggle the component bindings held by the backingBeanScope instance. Auto-save
 * runs poll, then autoSave, then performAutoSave, which withdraws any pending approval, updates
 * the step status once, commits, recalculates the overall summaries and commits again. Role, task
 * code, section type and evaluation id in pageFlowScope decide most branches.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.faces.application.Application;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.ui.util.AutoSaveAbstract;
import oracle.apps.hcm.performance.documents.ui.util.PerfAdditionalInfoUtil;
import oracle.apps.hcm.performance.documents.ui.util.PerfTaskFlowUtil;
import oracle.apps.hcm.performance.documents.ui.util.PerfUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.HcmBIAnalysisIntegrationUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

import org.apache.myfaces.trinidad.change.AttributeComponentChange;
import org.apache.myfaces.trinidad.change.ChangeManager;
import org.apache.myfaces.trinidad.change.ComponentChange;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.PollEvent;

/**
 * Managed bean for the Performance Document UI page. Contains actions for the
 * various buttons on the page.
 */
public class PerformanceDocumentBean extends AutoSaveAbstract {
    /**
     * Key for the auto-save interval, passed to the AutoSaveAbstract constructor, which decides
     * how it is resolved.
     */
    public static final String PERF_AUTOSAVE_INTERVAL =
        "HRA_PERF_AUTOSAVE_INTERVAL";
    /**
     * Key for the confirmation-popup setting, passed to the same superclass constructor next to
     * the interval key.
     */
    public static final String PERF_AUTOSAVE_CONFIRMATION_POPUP =
        "HRA_PERF_AUTOSAVE_CONFIRMATION_POPUP";
    /**
     * Component bindings set by the page. handleRefreshInfoTileEvent reads them through the
     * backingBeanScope instance, and this region is rendered only in LIST mode.
     */
    private RichRegion infoTileRegion;
    /**
     * Rendered only when the display mode is GOAL_DETAIL, which covers both GOAL and ORA_DEVGOAL
     * sections.
     */
    private RichRegion goalRegion;
    /**
     * Rendered only when the display mode is COMPETENCY_DETAIL.
     */
    private RichRegion competencyRegion;
    /**
     * Popup that handleShowAddlInfoEvent hides and then reopens each time additional info is
     * requested.
     */
    private RichPopup infoPopup;
    /**
     * Its disclosure is reset by resetTab and set again by handleShowAddlInfoEvent when a REG
     * section has a proficiency rating model.
     */
    private RichShowDetailItem infoDialogProficiencyTab;
    /**
     * The performance tab is the default choice for Section, Item and ItemDetails requests when
     * the proficiency tab does not apply.
     */
    private RichShowDetailItem infoDialogPerformanceTab;
    /**
     * Disclosed when the additional-info request comes from "Pcpn-Avg".
     */
    private RichShowDetailItem infoDialogParticipantFeedbackTab;
    /**
     * Disclosed when the additional-info request comes from "Mid-Year".
     */
    private RichShowDetailItem infoDialogInterimFeedbackTab;
    /**
     * Rendered only when the display mode is ADD_DEVGOAL.
     */
    private RichRegion addDevGoalRegion;
    private RichRegion addPerfGoalRegion;
    private RichRegion addPerfGoalOtherRegion;
    /**
     * Popup whose message text is supplied by getnoGoalPlanErrorMsg.
     */
    private RichPopup noGoalPlanErrorPopup;
    /**
     * After a poll-driven save, shown only when the popup flag is "Y" and this binding is set and
     * rendered.
     */
    private RichPopup autoSaveConfirmationPopup;

    /**
     * Both keys go to the superclass, which owns the polling setup that ends up calling
     * autoSave(PollEvent).
     */
    public PerformanceDocumentBean() {
        super(PERF_AUTOSAVE_INTERVAL, PERF_AUTOSAVE_CONFIRMATION_POPUP);
    }

    //Auto saves evaluation document - only if it is dirty
    public void autoSave() {
        // The flag is read from the data control behind EvaluationVOIterator, so it reflects that
        // data control's transaction state rather than a single row.
        boolean hasChanged = false;
        // check if evaluation changed by user
        hasChanged =
                (Boolean)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationVOIterator.dataControl.TransactionDirty}");

        ConductEvaluationUIAMImpl conductEvalAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getAM("ConductEvaluationUIAMDataControl");

        // The user's preferred date pattern formats the "saved at" message. When no preference
        // resolves, a full date-and-time pattern is used instead.
        String strDateFormat =
            (String)PerformanceUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");
        if (strDateFormat == null) {
            strDateFormat = "yyyy/MM/dd HH:mm:ss";
        }
        // append a time part only when the pattern has none
        if (!strDateFormat.contains("HH") && !strDateFormat.contains("mm")) {
            // The time part is appended only if neither "HH" nor "mm" is present. For example,
            // "MM/dd/yyyy" becomes "MM/dd/yyyy HH:mm:ss", while a pattern that already contains
            // "hh:mm a" stays as it is because it contains "mm".
            strDateFormat = strDateFormat.concat(" HH:mm:ss");
        }

        // A new SimpleDateFormat is built on each call, because instances of that class must not
        // be shared between threads.
        DateFormat dateFormat = new SimpleDateFormat(strDateFormat);
        // The timestamp is taken before the save starts, so the message shows when the save began,
        // not when it ended.
        Date date = new Date();

        // Only a dirty transaction is saved; a clean one is only logged, so an idle page does not
        // commit on every poll.
        if (hasChanged) {
            if (AppsLogger.isEnabled(AppsLogger.FINER))
                AppsLogger.write(this, "Evaluation changed. Performing auto save." , AppsLogger.FINER);
            // perform auto save
            performAutoSave();
            
            // display save message
            String saveMessage = dateFormat.format(date);
            // The formatted time goes to pageFlowScope.saveTimeStamp first, and then the
            // inline-message refresh event is raised so the refreshed region can show it.
            PerformanceUIUtil.setEL("#{pageFlowScope.saveTimeStamp}", saveMessage);
            PerformanceUIUtil.invokeEL("#{bindings.raiseRefreshPerfDocInlineMsgEvent.execute}");
        } else if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this, "Evaluation not changed. Skipping auto save." , AppsLogger.FINER);
        }
    }

    /**
     * Poll entry point. The confirmation popup check does not depend on whether the save ran, so
     * the popup can appear even when nothing was dirty.
     */
    @Override
    public void autoSave(PollEvent event) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering autoSave." , AppsLogger.FINER);
        autoSave();
        
        // The flag is compared against the "Y" literal, so a null flag simply means no popup. The
        // null and rendered checks keep the popup from opening when the page has not bound or
        // rendered it.
        if ("Y".equals(getAutoSavePopupFlag()) &&
            autoSaveConfirmationPopup != null && autoSaveConfirmationPopup.isRendered()) {
            PatternsPublicUtil.invokePopup(autoSaveConfirmationPopup, null);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving autoSave." , AppsLogger.FINER);
    }
    
    
    /**
     * Only the ok outcome triggers another dirty check and save; every other outcome just logs.
     */
    public void autoSaveDialogListener(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering autoSave dialog listener." , AppsLogger.FINER);
        if(dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
            autoSave();
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving autoSave dialog listener." , AppsLogger.FINER);
    }

    // Method that handles when a user clicks on a item row to display the item details on the right.
    public void showItemDetail(ActionEvent actionEvent) {

        // The ids come from the evalItems EL variable of the clicked row, so this method relies on
        // being fired from inside that row's context.
        Long evalItemId = (Long) TalentUIUtil.evaluateEL("#{evalItems.EvalItemId}");
        Long evaluationId = (Long) TalentUIUtil.evaluateEL("#{evalItems.EvaluationId}");
        String sectTypeCode =
                (String) TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
        // Stays false for section types other than REG, GOAL and ORA_DEVGOAL, because neither
        // lookup runs for them.
        Boolean confirmCritAddItem = false;
        // Competency sections read the competency-add flag. Goal sections read the goal-add flag
        // and also copy the AssignmentId binding into pAssignmentId for the goal detail flow.
        if ("REG".equals(sectTypeCode)) {
            confirmCritAddItem = (Boolean) TalentUIUtil.evaluateEL("#{pageFlowScope.pConfirmCriteriaAddCompetency}");
        } else if ("GOAL".equals(sectTypeCode) || "ORA_DEVGOAL".equals(sectTypeCode)) {
            confirmCritAddItem = (Boolean) TalentUIUtil.evaluateEL("#{pageFlowScope.pConfirmCriteriaAddGoal}");
            TalentUIUtil.setEL("#{pageFlowScope.pAssignmentId}", TalentUIUtil.evaluateEL("#{bindings.AssignmentId.inputValue}"));
        }

        // pSelectedItemId and pEvalItemId both receive the same clicked item id.
        TalentUIUtil.setEL("#{pageFlowScope.pSelectedItemId}", evalItemId);
        TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}", evaluationId);
        TalentUIUtil.setEL("#{pageFlowScope.pEvalItemId}", evalItemId);
        // pReadOnly and pReadOnlyDetails both mirror pReadOnlyRatings, so the detail view is
        // editable exactly when ratings are.
        TalentUIUtil.setEL("#{pageFlowScope.pReadOnly}",
                           TalentUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyRatings}"));
        TalentUIUtil.setEL("#{pageFlowScope.pReadOnlyDetails}",
                           TalentUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyRatings}"));
        TalentUIUtil.setEL("#{pageFlowScope.pPersonId}", TalentUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
        TalentUIUtil.setEL("#{pageFlowScope.pSetGoalEnabled}", TalentUIUtil.evaluateEL("#{pageFlowScope.pSetGoalEnabled}"));
        // Auto-save is switched on ("Y") and the targets region is set to open for the detail
        // view.
        TalentUIUtil.setEL("#{pageFlowScope.pPerformAutoSave}", "Y");
        TalentUIUtil.setEL("#{pageFlowScope.pDiscloseTargetsRegion}", Boolean.TRUE);
        TalentUIUtil.setEL("#{pageFlowScope.pConfirmCriteriaAddItem}", confirmCritAddItem);
        // set the item as current row.
        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        // The item becomes the current row before the event is raised, so anything that reacts to
        // the event already sees this item as current.
        conductEvaluationUIAM.setEvalItemCurrentRow(evalItemId);
        // raied show item detail event.
        PerformanceUIUtil.invokeEL("#{bindings.raiseShowItemDetailEvent.execute}");
    }


    // Event that closes the details view and the details view and shows the list on the right.
    public void hideItemDetail(ActionEvent actionEvent) {
        // The hide event is raised first, and then 0 is passed to
        // setEvalItemInDetailsTransAttribute on the same application module that showItemDetail
        // uses.
        PerformanceUIUtil.invokeEL("#{bindings.raiseHideItemDetailEvent.execute}");
        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        conductEvaluationUIAM.setEvalItemInDetailsTransAttribute(0);
    }


    // Raise an event to show the item details mode. This sets values in the pagefFlowScope that in turn controls which details
    // task flow is shown for detail view.
    public HashMap raiseShowItemDetailEvent() {
        // The payload keys match those read by handleRefreshInfoTileEvent.
        HashMap returnMap = new HashMap();
        String sectionTypeCode =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
        Map<String,Object> m = null;
        // REG is matched with startsWith, so a code such as "REG_X" also gives COMPETENCY_DETAIL.
        // GOAL and ORA_DEVGOAL both give GOAL_DETAIL with the same goal flow parameters. Any other
        // value leaves pDisplayMode unset and the parameters null.
        if (sectionTypeCode != null &&
            sectionTypeCode.startsWith("REG")) {
            returnMap.put("pDisplayMode", "COMPETENCY_DETAIL");
            m = PerfTaskFlowUtil.getTaskflowParamsValue("/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/CompetencyDetailFlow.xml#CompetencyDetailFlow");
        } else if ("GOAL".equals(sectionTypeCode)) {
            returnMap.put("pDisplayMode", "GOAL_DETAIL");
            m = PerfTaskFlowUtil.getTaskflowParamsValue("/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/GoalDetailFlow.xml#GoalDetailFlow");
        } else if ("ORA_DEVGOAL".equals(sectionTypeCode)) {
            returnMap.put("pDisplayMode", "GOAL_DETAIL");
            m = PerfTaskFlowUtil.getTaskflowParamsValue("/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/GoalDetailFlow.xml#GoalDetailFlow");
        }
        // Detail modes hide the info tile. raiseHideItemDetailEvent sends TRUE to bring it back.
        returnMap.put("pInfoTileRendered", Boolean.FALSE);
        returnMap.put("pTaskCode", TalentUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}"));
        returnMap.put("pRoleTypeCode", TalentUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"));
        returnMap.put("pTaskFlowParams", m);
        return returnMap;
    }

    //Raise an event to show the add development goal details mode. This sets values in the pagefFlowScope that in turn controls which details
    //task flow is shown for detail view.
    public HashMap raiseShowAddDevelopmentGoalEvent() {
        // Same payload shape as the item-detail event, plus the goal-creation entries. The key
        // createGoalTypeCode has no "p" prefix, and the handler reads it under that name before
        // writing it to pageFlowScope.pCreateGoalTypeCode.
        HashMap returnMap = new HashMap();
        Map<String,Object> m = null;
        returnMap.put("pDisplayMode", "ADD_DEVGOAL");
        m =
                PerfTaskFlowUtil.getTaskflowParamsValue("/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/GoalDetailFlow.xml#GoalDetailFlow");
        returnMap.put("pInfoTileRendered", Boolean.FALSE);


        returnMap.put("pTaskCode", TalentUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}"));
        returnMap.put("pRoleTypeCode",
                      TalentUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"));
        returnMap.put("pTaskFlowParams", m);
        returnMap.put("createGoalTypeCode",
                      TalentUIUtil.evaluateEL("#{pageFlowScope.pCreateGoalTypeCode}"));
        returnMap.put("pGoalEditMode",
                      TalentUIUtil.evaluateEL("#{pageFlowScope.pGoalEditMode}"));
        returnMap.put("pCreateLibraryGoal",
                      TalentUIUtil.evaluateEL("#{pageFlowScope.pCreateLibraryGoal}"));
        return returnMap;
    }

    /**
     * Like the development-goal payload but with ADD_PERFGOAL mode and pDocTypeId added. In
     * handleRefreshInfoTileEvent no toggled region matches ADD_PERFGOAL, so all four toggled
     * regions end up not rendered.
     */
    public HashMap raiseShowAddPerformanceGoalEvent() {
        HashMap returnMap = new HashMap();
        Map<String,Object> m = null;
        returnMap.put("pDisplayMode", "ADD_PERFGOAL");
        m =
                PerfTaskFlowUtil.getTaskflowParamsValue("/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/GoalDetailFlow.xml#GoalDetailFlow");
        returnMap.put("pInfoTileRendered", Boolean.FALSE);


        returnMap.put("pTaskCode", TalentUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}"));
        returnMap.put("pRoleTypeCode",
                      TalentUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"));
        returnMap.put("pTaskFlowParams", m);
        returnMap.put("createGoalTypeCode",
                      TalentUIUtil.evaluateEL("#{pageFlowScope.pCreateGoalTypeCode}"));
        returnMap.put("pGoalEditMode",
                      TalentUIUtil.evaluateEL("#{pageFlowScope.pGoalEditMode}"));
        returnMap.put("pCreateLibraryGoal",
                      TalentUIUtil.evaluateEL("#{pageFlowScope.pCreateLibraryGoal}"));
        returnMap.put("pDocTypeId", 
                      TalentUIUtil.evaluateEL("#{pageFlowScope.pDocTypeId}"));

        return returnMap;
    }

    // Get "Long" type value
    protected Long getLongValue(Object id) {
        Long value = null;
        if (id != null && (id instanceof Long)) {
            return ((Long)id);
        } else if (id != null && (id instanceof String)) {
            return (new Long(id.toString().trim()));
        }
        return value;
    }

    /**
     * For current doc is there still one outstanding manager eval approval in progress
     * @return
     */
    private boolean checkIfApprovalInProg(){
        // The 0L defaults are replaced only inside the manager branch. Any other role or step
        // returns false without asking the application module.
        Long pEvaluationId = 0L;
        Long pManagerId = 0L;
        boolean isApprovalInProg=false;
        ConductEvaluationUIAMImpl conductEvaluationUIAM = (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        
        String roleTypeCode=(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        String stepCode=(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"checkIfApprovalInProg method:roleTypeCode="+roleTypeCode+":stepCode="+stepCode, AppsLogger.FINER);
        } 
        // Both conditions are needed: a MANAGER role at the MGREVAL step is the only case that
        // queries for an approval in progress.
        if("MANAGER".equals(roleTypeCode) && "MGREVAL".equals(stepCode)){

                //fetch evaluationId and managerId
                pManagerId=getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
                pEvaluationId=getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
                // The evaluation and manager ids come through getLongValue, so String or Long
                // scope values both work. null is passed as the middle argument.
                isApprovalInProg=conductEvaluationUIAM.isApprovalTaskInProgress(pEvaluationId,null,pManagerId);
            
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"checkIfApprovalInProg method:isApprovalInProg="+isApprovalInProg, AppsLogger.FINER);
        } 
        return isApprovalInProg;
    }
    
    /**
     * if outstanding evaluation approval exists for current document then withdraw
     */
    private void withdrawApprovalsIfInProgress(){
        // Only the MGREVAL step goes further. checkIfApprovalInProg then also requires the MANAGER
        // role before the withdraw binding can run.
        String stepCode=(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"invoke withdrawApprovalsIfInProgress stepCode="+stepCode, AppsLogger.FINER);
        }
        if(stepCode!=null && stepCode.equals("MGREVAL")){
        boolean isApprovalInProg = checkIfApprovalInProg();
            if(isApprovalInProg){
                if (AppsLogger.isEnabled(AppsLogger.FINER)){
                    AppsLogger.write(this,"invoke withdrawApprovalsIfInProgress bindings.withdrawPreviousPerfTaskApprovalRequest.execute", AppsLogger.FINER);
                }
                // The withdrawal runs through the page binding. performAutoSave calls this before
                // any commit, so the withdrawal is part of the same save.
                PerformanceUIUtil.invokeEL("#{bindings.withdrawPreviousPerfTaskApprovalRequest.execute}");
            }
        }
    }
    
    /**
     * commit the data in table
     */
    private void performAutoSave() {
        // The order matters: withdraw any pending approval, update the step status once, commit,
        // recalculate the overall summaries, and then commit again.
        if(AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering Save method", AppsLogger.FINER);

        withdrawApprovalsIfInProgress();
        // A null pUpdateStepStatus means the step status has not yet been updated in this page
        // flow. Setting it to "N" afterwards stops later auto-saves from repeating it, and any
        // non-null value skips the update.
        String updateStepStatus = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pUpdateStepStatus}");
        if(updateStepStatus == null) {
            // A missing logged-in person id is taken from the session and stored in pageFlowScope
            // before the step-status binding runs.
            Long pLoggedInPersonId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pLoggedInPersonId}");
            if(pLoggedInPersonId == null) {
                pLoggedInPersonId = HcmSessionUtil.getUserPersonId();
                PerformanceUIUtil.setEL("#{pageFlowScope.pLoggedInPersonId}", pLoggedInPersonId);
            }
            // Invoke update step status.
            PerformanceUIUtil.invokeEL("#{bindings.updateStepStatus.execute}");
            
            PerformanceUIUtil.setEL("#{pageFlowScope.pUpdateStepStatus}", "N");
        }
        
        // Execute the commit.
        PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
        
        // fire overall calculations
        ConductEvaluationUIAMImpl conductEvalAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getAM("ConductEvaluationUIAMDataControl");
        String pTaskCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        // The overall summary calculation is skipped at the CONFCRIT step and when no task code is
        // set.
        if (pTaskCode != null &&
            !pTaskCode.equals("CONFCRIT")) {
            conductEvalAM.executeCalculatedOverallSumaryVOs();
        }
        
        // The second commit saves any changes the overall calculation made after the first commit.
        PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
        if(AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving performAutoSave method", AppsLogger.FINER);
    }

    // Raise an event to hide the item details mode. This sets values in the pagefFlowScope that in turn controls which details
    // task flow is shown for details view.
    public HashMap raiseHideItemDetailEvent() {
        // The LIST payload carries no task-flow parameters and no goal keys. The handler therefore
        // writes null to pCreateGoalTypeCode, pGoalEditMode, pCreateLibraryGoal and pDocTypeId.
        HashMap returnMap = new HashMap();
        returnMap.put("pDisplayMode", "LIST");
        returnMap.put("pInfoTileRendered", Boolean.TRUE);
        returnMap.put("pTaskCode",
                      TalentUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}"));
        returnMap.put("pRoleTypeCode",
                      TalentUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"));
        return returnMap;
    }

    // Show and hide the corresponding region for the detail views.
    public void handleRefreshInfoTileEvent(HashMap pPayLoad) {
        // Consumer for the payloads built by raiseShowItemDetailEvent, raiseHideItemDetailEvent
        // and the two add-goal events. Any key a payload lacks is read as null.
        Boolean infoTileRendered =
            (Boolean)pPayLoad.get("pInfoTileRendered");
        String displayMode = (String)pPayLoad.get("pDisplayMode");
        Map<String,Object> m = (Map)pPayLoad.get("pTaskFlowParams");
        String pCreateGoalTypeCode = (String)pPayLoad.get("createGoalTypeCode");
        String pGoalEditMode = (String)pPayLoad.get("pGoalEditMode");
        String pCreateLibraryGoal = (String)pPayLoad.get("pCreateLibraryGoal"); 
        String pTaskCode = (String)pPayLoad.get("pTaskCode");
        Long pDocTypeId = (Long)pPayLoad.get("pDocTypeId");

        
        // Task-flow parameters are pushed only when the payload carries them, which happens for
        // the detail and add-goal events but not for LIST.
        if (m != null) {
          PerfTaskFlowUtil.pushParamsToPageFlowScope(m);
        }
        // These writes run for every payload, so a missing key clears the scope value. For
        // example, after an item-detail event pDocTypeId becomes null.
        PerformanceUIUtil.setEL("#{pageFlowScope.pDisplayMode}", displayMode);
        PerformanceUIUtil.setEL("#{pageFlowScope.infoTileRendered}",
                                  infoTileRendered);
        PerformanceUIUtil.setEL("#{pageFlowScope.pCreateGoalTypeCode}",pCreateGoalTypeCode);
        PerformanceUIUtil.setEL("#{pageFlowScope.pGoalEditMode}",pGoalEditMode);
        PerformanceUIUtil.setEL("#{pageFlowScope.pCreateLibraryGoal}",pCreateLibraryGoal);
        PerformanceUIUtil.setEL("#{pageFlowScope.pTaskCode}",pTaskCode);
        PerformanceUIUtil.setEL("#{pageFlowScope.pDocTypeId}",pDocTypeId);
        FacesContext fc = FacesContext.getCurrentInstance();
        Application app = fc.getApplication();

        PerformanceDocumentBean bean = null;
        // The regions are toggled through the backingBeanScope instance's bindings, not through
        // this object's fields.
        bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.PerformanceDocumentBean}", PerformanceDocumentBean.class);

        AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();

        //Set the evaluation item Id
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvalItemId}",
                                PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalItemId}"));

        // Each toggled region is rendered only when its mode matches, and each is added as a
        // partial target so the change is redrawn. For example, GOAL_DETAIL shows goalRegion and
        // hides the info tile, competency and add-dev-goal regions.
        if (bean != null) {

            if ((bean.infoTileRegion) != null) {
                (bean.infoTileRegion).setRendered((displayMode.equals("LIST")));
                adfctx.addPartialTarget(bean.infoTileRegion);
            }
            if ((bean.competencyRegion) != null) {
                (bean.competencyRegion).setRendered((displayMode.equals("COMPETENCY_DETAIL")));
                adfctx.addPartialTarget(bean.competencyRegion);
            }
            if ((bean.goalRegion) != null) {
                (bean.goalRegion).setRendered((displayMode.equals("GOAL_DETAIL")));
                adfctx.addPartialTarget(bean.goalRegion);
            }
            if ((bean.addDevGoalRegion) != null) {
                (bean.addDevGoalRegion).setRendered((displayMode.equals("ADD_DEVGOAL")));
                adfctx.addPartialTarget(bean.addDevGoalRegion);
            }
        }
            }

    /**
     * Builds the payload consumed by handleShowAddlInfoEvent: FromWhere, Title, Description, the
     * ids, PopupAnchor, SourcePagePFS and RegionParams.
     */
    public HashMap raiseShowAddlInfoEvent(){
    
    //Populate parent params first
    PerfAdditionalInfoUtil.populateParamsFromPageBindings();
    
    //Now do event processing.
        HashMap returnMap = new HashMap();
        String fromWhere=(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFromWhere}");
        String title=(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPopupTitle}");
        String description=(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPopupDescription}");

        Long evaluationId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        Long evalItemId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalItemId}");

        // The five participant display flags are read as Booleans through PerfUtil.toBoolean.
        Boolean pCShowPcpnAveProfRating = PerfUtil.toBoolean("#{pageFlowScope.pCShowPcpnAveProfRating}");
        Boolean pCShowPcpntAvePerfRating = PerfUtil.toBoolean("#{pageFlowScope.pCShowPcpntAvePerfRating}");
        Boolean showPcpnGoalAvgRtg = PerfUtil.toBoolean("#{pageFlowScope.pShowPcpnGoalAvgRating}");
        Boolean showPcpnCompAvgRtg = PerfUtil.toBoolean("#{pageFlowScope.pShowPcpnCompetencyAvgRating}");
        Boolean pCShowPcpntComment = PerfUtil.toBoolean("#{pageFlowScope.pCShowPcpntComment}");

        String sectionTypeCode = "";
        
        // True when any of the five flags is true. For example, only pCShowPcpntComment being true
        // still gives true.
        Boolean pParticipantFeedback =
            ((pCShowPcpnAveProfRating || pCShowPcpntAvePerfRating || showPcpnGoalAvgRtg || showPcpnCompAvgRtg || pCShowPcpntComment) ?
             true : false);

        PerformanceUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}",
                                pParticipantFeedback);

        // A Section request drops the item id, so the interim-feedback check and the payload work
        // at section level.
        if("Section".equals(fromWhere)){
            evalItemId = null;
        }
        
        // The interim-feedback flag is computed only when there is an evaluation id. Otherwise
        // sectionTypeCode stays "", so the OS anchor branch below cannot match.
        if(evaluationId != null){

            sectionTypeCode =(String)TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
            String roleTypeCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
            TalentUIUtil.setEL("#{pageFlowScope.pHasInterimFeedback}",PerfUtil.hasInterimFeedback(evalItemId,sectionTypeCode, roleTypeCode));
        }
        
        
        // An Item request anchors to the item rating component when that component exists, and a
        // Section request for an OS section anchors to the dummy container. Every other case
        // leaves the anchor null, so the popup opens without alignment hints.
        UIComponent ui = null;
        if (fromWhere.equals("Item") &&
            TalentUIUtil.evaluateEL("#{backingBeanScope.SectionListManagerBean.itemRatingComp}") !=
            null) {
            ui =
(UIComponent)TalentUIUtil.evaluateEL("#{backingBeanScope.SectionListManagerBean.itemRatingComp}");

        } else if (fromWhere.equals("Section")&& "OS".equals(sectionTypeCode)) {
            ui =
(UIComponent)TalentUIUtil.evaluateEL("#{backingBeanScope.SectionListManagerBean.dummyContainer}");
        }
        AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
        Map pfs = adfFacesContext.getPageFlowScope();
        // Region parameters are collected from the current page-flow scope according to where the
        // request came from.
        HashMap<String,HashMap> regionParams = PerfAdditionalInfoUtil.getAllRegionParams(fromWhere,pfs);
        
        returnMap.put("FromWhere", fromWhere);
        returnMap.put("Title", title);
        returnMap.put("Description", description);
        returnMap.put("EvaluationId",evaluationId);
        returnMap.put("EvalItemId",evalItemId);        
        returnMap.put("ParticipantFeedback",pParticipantFeedback);        
        returnMap.put("PopupAnchor", ui);
        // The source page-flow scope map itself goes into the payload, so initAdditionalInfo can
        // copy the rating model ids and section values out of it.
        returnMap.put("SourcePagePFS", adfFacesContext.getPageFlowScope());
        returnMap.put("RegionParams", regionParams);
        returnMap.put("pCShowPcpnAveProfRating",pCShowPcpnAveProfRating);
        returnMap.put("pCShowPcpntAvePerfRating",pCShowPcpntAvePerfRating);

        return returnMap;
    }

    /**
    * initialize additional info popup
    */
    private void initAdditionalInfo(HashMap params){
        // Copies the payload and the source page's scope values into the current pageFlowScope
        // that the popup content reads.
        Map sourcePagePFS = (Map)params.get("SourcePagePFS");
        
        // The title is truncated through PerfUtil.truncateString with limit 76, and the "TRUNC"
        // entry of the returned map is stored.
        TalentUIUtil.setEL("#{pageFlowScope.pPopupTitle}",PerfUtil.truncateString((String)params.get("Title"),76).get("TRUNC"));
        TalentUIUtil.setEL("#{pageFlowScope.pPopupDescription}",params.get("Description"));
        TalentUIUtil.setEL("#{pageFlowScope.pProfRatingModelId}",sourcePagePFS.get("pProfRatingModelId"));
        TalentUIUtil.setEL("#{pageFlowScope.pPerfRatingModelId}",sourcePagePFS.get("pPerfRatingModelId"));
        // The section rating model is filled from pSectionRatingModelId in the source scope.
        TalentUIUtil.setEL("#{pageFlowScope.pSectionRatingModelId}",sourcePagePFS.get("pSectionRatingModelId"));
        TalentUIUtil.setEL("#{pageFlowScope.pSectionTypeCode}",sourcePagePFS.get("pSectionTypeCode"));
        TalentUIUtil.setEL("#{pageFlowScope.pHasInterimFeedback}",sourcePagePFS.get("pHasInterimFeedback"));
        TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}",sourcePagePFS.get("pCShowPcpnAveProfRating"));
        TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}",sourcePagePFS.get("pCShowPcpntAvePerfRating"));
        // pSectionRating is always reset to false here, whatever the source scope holds.
        TalentUIUtil.setEL("#{pageFlowScope.pSectionRating}", false);

        // Region parameters are pushed last, after the scalar values above.
        PerfAdditionalInfoUtil.pushRegionsParamsToPageFlowScope((HashMap)params.get("RegionParams"));
    }
    
    public void handleShowAddlInfoEvent(HashMap pPayLoad ) {
        // The hints stay empty unless the payload has an anchor. With an anchor, the popup aligns
        // to it in overlap mode.
        RichPopup.PopupHints hints = new RichPopup.PopupHints();

        // Scope values are filled in before the popup is shown, so its content is built from this
        // request's data.
        initAdditionalInfo(pPayLoad);

        if(pPayLoad.get("PopupAnchor") != null){
            UIComponent popupAnchor = (UIComponent)pPayLoad.get("PopupAnchor");
            hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,
                      popupAnchor);
            hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                      RichPopup.PopupHints.AlignTypes.ALIGN_OVERLAP);
        }

        FacesContext fc = FacesContext.getCurrentInstance();
        Application app = fc.getApplication();

        // Read after initAdditionalInfo, so this is the proficiency rating model id copied from
        // the source page's scope.
        Long profRatingModelId = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pProfRatingModelId}");
        PerformanceDocumentBean bean = null;
        bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.PerformanceDocumentBean}", PerformanceDocumentBean.class);

        if (bean != null) {
            // pRefreshFlag gets the current time in milliseconds, so its value changes on every
            // open.
            TalentUIUtil.setEL("#{pageFlowScope.pShowAdditionalInfo}", Boolean.TRUE);
            TalentUIUtil.setEL("#{pageFlowScope.pRefreshFlag}", String.valueOf(System.currentTimeMillis()));
            RequestContext.getCurrentInstance().addPartialTarget(bean.infoPopup);
            // The popup is hidden first and then invoked with the new hints, so a popup that is
            // already open is shown again for this request.
            PatternsPublicUtil.hidePopup(bean.infoPopup.getId());
            PatternsPublicUtil.invokePopup(bean.infoPopup, hints);

            String fromwhere = (String)pPayLoad.get("FromWhere");
            // resetTab records disclosed=false for every bound tab, and then at most one tab below
            // is disclosed, so only the chosen tab opens.
            bean.resetTab();

            ChangeManager cm = RequestContext.getCurrentInstance().getChangeManager();
            ComponentChange disclosedTrue =
                new AttributeComponentChange("disclosed", true);
            // Tab choice: "Pcpn-Avg" discloses participant feedback and "Mid-Year" discloses
            // interim feedback. Section, Item and ItemDetails disclose the performance tab unless
            // a proficiency model id exists and the section is not GOAL, OS or ORA_DEVGOAL, in
            // which case a REG section gets the proficiency tab. For example, an Item request with
            // a model id gives the proficiency tab for a REG section, the performance tab for a
            // GOAL section, and no disclosed tab for any other section code.
            String sectionTypeCode =(String)TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
            //Get the fromwhere to identify the context from which the popup is invoked.

            if (fromwhere.equals("Pcpn-Avg") &&
                bean.infoDialogParticipantFeedbackTab != null) {
                cm.addComponentChange(FacesContext.getCurrentInstance(),
                                      bean.infoDialogParticipantFeedbackTab,
                                      disclosedTrue);
            } else if (fromwhere.equals("Mid-Year") &&  bean.infoDialogInterimFeedbackTab != null) {
                cm.addComponentChange(FacesContext.getCurrentInstance(),
                                      bean.infoDialogInterimFeedbackTab,
                                      disclosedTrue);
            } else if(((fromwhere.equals("Section") || 
                       fromwhere.equals("Item") || 
                        fromwhere.equals("ItemDetails")) && !(profRatingModelId != null && 
                       !sectionTypeCode.equals("GOAL") &&
                              !sectionTypeCode.equals("OS") &&
                              !sectionTypeCode.equals("ORA_DEVGOAL"))) &&
                      bean.infoDialogPerformanceTab != null) {
                // Recorded through the change manager, so the disclosure is kept for the tab
                // component and not only set for this request.
                cm.addComponentChange(FacesContext.getCurrentInstance(),
                                      bean.infoDialogPerformanceTab,
                                      disclosedTrue);
            } else if(((fromwhere.equals("Section") || 
                        fromwhere.equals("Item") || 
                        fromwhere.equals("ItemDetails")) &&  sectionTypeCode.equals("REG") &&
                       bean.infoDialogProficiencyTab != null)) {
                cm.addComponentChange(FacesContext.getCurrentInstance(),
                                      bean.infoDialogProficiencyTab,
                                      disclosedTrue);
            }
            }
    }

    /**
     * Only the ok outcome resets the tabs and clears pShowAdditionalInfo; any other outcome leaves
     * both as they are.
     */
    public void closeInfoDialogListener(DialogEvent dialogEvent) {
        DialogEvent.Outcome outcome = dialogEvent.getOutcome();
        if (outcome.equals(DialogEvent.Outcome.ok)) {
            resetTab();
            TalentUIUtil.setEL("#{pageFlowScope.pShowAdditionalInfo}", Boolean.FALSE);
        }
    }

    /**
     * Records disclosed=false for each bound info-dialog tab through the change manager. Unbound
     * tabs are skipped.
     */
    protected void resetTab() {
        ChangeManager cm = RequestContext.getCurrentInstance().getChangeManager();
        ComponentChange disclosedTrue =new AttributeComponentChange("disclosed", true);
        ComponentChange disclosedFalse = new AttributeComponentChange("disclosed", false);
        if (infoDialogProficiencyTab!= null) {
            cm.addComponentChange(FacesContext.getCurrentInstance(),
                                  infoDialogProficiencyTab,
                                  disclosedFalse);
        }
        if (infoDialogPerformanceTab!= null) {
            cm.addComponentChange(FacesContext.getCurrentInstance(),
                                  infoDialogPerformanceTab,
                                  disclosedFalse);
        }
        if (infoDialogParticipantFeedbackTab!= null) {
            cm.addComponentChange(FacesContext.getCurrentInstance(),
                                  infoDialogParticipantFeedbackTab,
                                  disclosedFalse);
        }

        if (infoDialogInterimFeedbackTab!= null) {
            cm.addComponentChange(FacesContext.getCurrentInstance(),
                                  infoDialogInterimFeedbackTab,
                                  disclosedFalse);
        }
    }
    // sets the evaluation id, worker, manager etc.. as BI request parameters.
    public void setBIContextParams(){
        // All ten parameters are removed first, so values from a previously viewed document do not
        // remain when the new map lacks a value or is null.
        HcmBIAnalysisIntegrationUtil biUtil = new HcmBIAnalysisIntegrationUtil();
        biUtil.removeBIAnalysisParam("HRA", "Document_Id");
        biUtil.removeBIAnalysisParam("HRA", "Document_Worker_Id");
        biUtil.removeBIAnalysisParam("HRA", "Document_Manager_Id");
        biUtil.removeBIAnalysisParam("HRA", "Document_Assignment_Id");
        biUtil.removeBIAnalysisParam("HRA", "Document_Template_Id");
        biUtil.removeBIAnalysisParam("HRA", "Document_Period_Id");
        biUtil.removeBIAnalysisParam("HRA", "Document_DocType_Id");
        biUtil.removeBIAnalysisParam("HRA", "Document_ReviewPeriod_Id");
        biUtil.removeBIAnalysisParam("HRA", "Document_Period_StartDate");
        biUtil.removeBIAnalysisParam("HRA", "Document_Period_EndDate");

        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        // When the application module returns null, every parameter stays removed. Otherwise each
        // parameter is set only when its value is non-null.
        HashMap returnMap = conductEvaluationUIAM.getEvaluationBIParameters();
        if (returnMap!=null){
            Long evaluationId=(Long)returnMap.get("pEvaluationId");
            Long workerId=(Long)returnMap.get("pWorkerId");
            Long managerId=(Long)returnMap.get("pManagerId");
            Long assignmentId=(Long)returnMap.get("pAssignmentId");
            Long perfDocPeriodId=(Long)returnMap.get("pPerfDocPeriodId");
            Long perfTemplateId=(Long)returnMap.get("pPerfTemplateId");
            Long reviewPeriodId=(Long)returnMap.get("pReviewPeriodId");
            Long docTypeId=(Long)returnMap.get("pDocTypeId");
            Date perfDocStartDate=(Date)returnMap.get("pPerfDocStartDate");
            Date perfDocEndDate=(Date)returnMap.get("pPerfDocEndDate");

            if (evaluationId!=null){
                biUtil.setBIAnalysisParam("HRA", "Document_Id",evaluationId.toString());
            }
            if (workerId!=null){
                biUtil.setBIAnalysisParam("HRA", "Document_Worker_Id", workerId.toString());
            }
            if (managerId!=null){
                biUtil.setBIAnalysisParam("HRA", "Document_Manager_Id",managerId.toString());
            }
            if (assignmentId!=null){
                biUtil.setBIAnalysisParam("HRA", "Document_Assignment_Id",assignmentId.toString());
            }
            if (perfDocPeriodId!=null){
                biUtil.setBIAnalysisParam("HRA", "Document_Period_Id", perfDocPeriodId.toString());
            }
            if (perfTemplateId!=null){
                biUtil.setBIAnalysisParam("HRA", "Document_Template_Id", perfTemplateId.toString());
            }
            if (reviewPeriodId!=null){
                biUtil.setBIAnalysisParam("HRA", "Document_ReviewPeriod_Id", reviewPeriodId.toString());
            }
            if (docTypeId!=null){
                biUtil.setBIAnalysisParam("HRA", "Document_DocType_Id", docTypeId.toString());
            }
            if (perfDocStartDate!=null){
                // Dates are sent in Date.toString form, not in the user-preference pattern that
                // autoSave uses.
                biUtil.setBIAnalysisParam("HRA", "Document_Period_StartDate", perfDocStartDate.toString());
            }
            if (perfDocEndDate!=null){
                biUtil.setBIAnalysisParam("HRA", "Document_Period_EndDate", perfDocEndDate.toString());
            }
        }
    }
    

    public void setInfoTileRegion(RichRegion infoTileRegion) {
        this.infoTileRegion = infoTileRegion;
    }

    public RichRegion getInfoTileRegion() {
        return infoTileRegion;
    }

    public void setGoalRegion(RichRegion goalRegion) {
        this.goalRegion = goalRegion;
    }

    public RichRegion getGoalRegion() {
        return goalRegion;
    }

    public void setCompetencyRegion(RichRegion competencyRegion) {
        this.competencyRegion = competencyRegion;
    }

    public RichRegion getCompetencyRegion() {
        return competencyRegion;
    }

    public void setInfoPopup(RichPopup infoPopup) {
        this.infoPopup = infoPopup;
    }

    public RichPopup getInfoPopup() {
        return infoPopup;
    }

    public void setInfoDialogProficiencyTab(RichShowDetailItem infoDialogProficiencyTab) {
        this.infoDialogProficiencyTab = infoDialogProficiencyTab;
    }

    public RichShowDetailItem getInfoDialogProficiencyTab() {
        return infoDialogProficiencyTab;
    }

    public void setInfoDialogPerformanceTab(RichShowDetailItem infoDialogPerformanceTab) {
        this.infoDialogPerformanceTab = infoDialogPerformanceTab;
    }

    public RichShowDetailItem getInfoDialogPerformanceTab() {
        return infoDialogPerformanceTab;
    }

    public void setInfoDialogParticipantFeedbackTab(RichShowDetailItem infoDialogParticipantFeedbackTab) {
        this.infoDialogParticipantFeedbackTab = infoDialogParticipantFeedbackTab;
    }

    public RichShowDetailItem getInfoDialogParticipantFeedbackTab() {
        return infoDialogParticipantFeedbackTab;
    }

    public void setInfoDialogInterimFeedbackTab(RichShowDetailItem infoDialogInterimFeedbackTab) {
        this.infoDialogInterimFeedbackTab = infoDialogInterimFeedbackTab;
    }

    public RichShowDetailItem getInfoDialogInterimFeedbackTab() {
        return infoDialogInterimFeedbackTab;
    }


    public void setAddDevGoalRegion(RichRegion addDevGoalRegion) {
        this.addDevGoalRegion = addDevGoalRegion;
    }

    public RichRegion getAddDevGoalRegion() {
        return addDevGoalRegion;
    }

    public void setAddPerfGoalRegion(RichRegion addPerfGoalRegion) {
        this.addPerfGoalRegion = addPerfGoalRegion;
    }

    public RichRegion getAddPerfGoalRegion() {
        return addPerfGoalRegion;
    }

    public void setNoGoalPlanErrorPopup(RichPopup noGoalPlanErrorPopup) {
        this.noGoalPlanErrorPopup = noGoalPlanErrorPopup;
    }

    public RichPopup getNoGoalPlanErrorPopup() {
        return noGoalPlanErrorPopup;
    }

    /**
     * The message is looked up by its key on every call and serves as the text for the
     * no-goal-plan error popup.
     */
    public String getnoGoalPlanErrorMsg() {
        return PerformanceUIUtil.getMessage("HRG:::HRG_PD_CANT_ADD_GOAL_NO_GP");
    }

    public void setAddPerfGoalOtherRegion(RichRegion addPerfGoalOtherRegion) {
        this.addPerfGoalOtherRegion = addPerfGoalOtherRegion;
    }

    public RichRegion getAddPerfGoalOtherRegion() {
        return addPerfGoalOtherRegion;
    }


    /**
     * The page binds this popup here, and autoSave(PollEvent) does nothing with it until this
     * binding is set.
     */
    public void setAutoSaveConfirmationPopup(RichPopup autoSaveConfirmationPopup) {
        this.autoSaveConfirmationPopup = autoSaveConfirmationPopup;
    }

    public RichPopup getAutoSaveConfirmationPopup() {
        return autoSaveConfirmationPopup;
    }
}
