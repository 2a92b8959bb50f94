/*
 * Backing bean for the development goals section of a performance document, extending GoalListBean
 * with list loading, removal, and copy or update actions. initDevGoalList copies launch parameters
 * from the pParamsMap page flow entry into individual page flow keys, builds a sort order and
 * loads the evaluation items. deleteGoalButtonListener works out who added and rated the selected
 * goal and stores the results as page flow flags. handleRemoveDevGoal removes the goal and stores
 * the outcome in more page flow flags, and getDeleteErrorMessage reads both sets of flags to
 * choose its text. actionButtonListener caches permission flags in page flow scope, and
 * getIsUpdateDisabled and getIsCopyDisabled read those flags. In the "simpleMobile" shell each
 * menu opens as an animated panel driven by a script, and in other shells it opens as a popup
 * aligned to the clicked button.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.Profile;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelCollectionEditComponent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.careerDevelopment.common.publicModelFuse.applicationModule.CareerDevDataSecurityAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.PerfReportingAnalyticsUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Holds component bindings for the popups, buttons and mobile action panels, plus button states
 * that are computed per request; most shared state lives in page flow scope, not in fields.
 */
public class DevelopmentGoalListBean extends GoalListBean
{  
  private RichPopup deleteActionsMenuPopup;
  private RichPopup removeGoalFromGoalMgmtErrorPopup;
  private String deleteErrorMessage;
  private RichPopup deleteActionWarningPopup;
  private String deleteWarningMessage;
  private RichPopup copyAndUpdateActionsPopup;
  private RichPopup copyAndUpdateMobileActionPopup;
  /**
   * The getters for these two flags recompute them on every call, so a value passed to their
   * setters is replaced the next time the getter runs.
   */
  private Boolean isUpdateDisabled;
  private Boolean isCopyDisabled;
  private Boolean isUpdateButtonRendered;
  /**
   * Starts true, and deleteGoalButtonListener resets it to true before it evaluates the goal; only
   * the author-analysis branch of that listener can turn it false.
   */
  private boolean isOrgGoal = true;
  /**
   * Together with the next flag this is written only by deleteGoalButtonListener; the two are
   * always set to the same value there.
   */
  private boolean isRemoveFromPDDisabled = false;
  private boolean isRemoveGoalDisabled = false;
  /**
   * isAddDevGoalAllowed can set this to true, and nothing in this bean sets it back to false.
   */
  private boolean addDevGoalAllowed = false;

  private RichCommandButton deleteFromPDButton;
  private RichCommandButton deleteGoalButton;
  private RichPanelGroupLayout actionGlassGoalPane;
  /**
   * The getter for this id ignores the stored string and takes the client id from the bound
   * massActionsGoalPanel instead; the same holds for the other three id fields below.
   */
  private String massActionsGoalClientId;
  private String actionGlassGoalPaneId;
  private RichPanelGroupLayout massActionsGoalPanel;
  private RichPanelGroupLayout actionGlassGoalDelPane;
  private String massActionsGoalDelClientId;
  private String actionGlassGoalDelPaneId;
  private RichPanelGroupLayout massActionsGoalDelPanel;
  /**
   * Checked in handleRemoveDevGoal; its existence and value decide which deleteFrom argument is
   * passed to removeGoal.
   */
  private static final String PROFILE_OPTION_NAME = "HRG_USE_GOAL_MANAGEMENT";
  /**
   * Passed as the deleteFrom argument to removeGoal when the profile says N or is unset and the
   * current user added the goal.
   */
  private static final String selectOption = "PERF_DOC_AND_GOAL_PLAN";
  private RichPopup removeActionWarningPopup;
  private String removeWarningMessage;
  private PanelCollectionEditComponent panelCollectionEdit;

  public DevelopmentGoalListBean()
  {
    super();
  }

  /**
   * Reads the launch parameters from pageFlowScope.pParamsMap, which must be present because it is
   * dereferenced without a check. Publishes selected values as separate page flow keys, builds a
   * two-key sort, loads the section's evaluation items, and stores the worker's approval status.
   * updateDevGoalItems calls it again to reload the list after goal content is refreshed.
   */
  public void initDevGoalList()
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering initDevGoalList", AppsLogger.FINER);
    Long evalSectionId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSectionId}");

    PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();

    Map paramsMap = (Map) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParamsMap}");

    // Copying these values into their own page flow keys lets page EL and the other handlers read
    // them directly; getDeleteErrorMessage and refreshCalculatedRating read pRoleTypeCode from
    // here.
    PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", paramsMap.get("pRoleTypeCode"));

    PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyRatings}", paramsMap.get("pReadOnlyRatings"));

    PerformanceUIUtil.setEL ("#{pageFlowScope.pReadOnly}", paramsMap.get("pReadOnly"));

    PerformanceUIUtil.setEL ("#{pageFlowScope.pSectionWeightFlag}", paramsMap.get("pSectionWeightFlag"));
    
    PerformanceUIUtil.setEL ("#{pageFlowScope.pWorkerId}", paramsMap.get("pWorkerId"));

    // A missing sort selection falls back to newest-modified first.
    String selectionInSort = (String) paramsMap.get("pSelectionInSort");
    if(selectionInSort == null){
      selectionInSort = "GoalLastModifiedDate desc";
    }
    String sortBy = null;
    // A secondary key is always added as a tie-breaker. For example, "Name asc" becomes "Name asc,
    // GoalLastModifiedDate desc", while the default "GoalLastModifiedDate desc" becomes
    // "GoalLastModifiedDate desc, Name asc".
    if (!selectionInSort.equals("GoalLastModifiedDate asc")
            && !selectionInSort.equals("GoalLastModifiedDate desc")){
        sortBy = selectionInSort + ", " + "GoalLastModifiedDate desc";
    }
    else {
        sortBy = selectionInSort + ", " + "Name asc";
    }
    // Only the primary selection is stored for the desktop and mobile sort controls, without the
    // added tie-breaker.
    PerformanceUIUtil.setEL ("#{pageFlowScope.pSelectionInSort}", selectionInSort);
    PerformanceUIUtil.setEL ("#{pageFlowScope.pSelectionInMobSort}", selectionInSort);

    // The combined sort string is what the application module uses to order the items it loads for
    // this section.
    perfDocAM.initEvalItemsForGoalList(evalSectionId, sortBy); 
    
    String approvalStatus = perfDocAM.getApprovalStatus(String.valueOf(paramsMap.get("pWorkerId")));
    PerformanceUIUtil.setEL ("#{pageFlowScope.pApprovalStatus}", approvalStatus);
    
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving initDevGoalList", AppsLogger.FINER);

  }
  
  /**
   * Records a goal that was just created through the create-goal flow. It uses the
   * pCreateGoalParams map and commits the change.
   */
  public void commitAddedGoals(){
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering commitAddedGoals", AppsLogger.FINER);
    PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();
    Map paramsMap = (Map) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParamsMap}");
    String roleTypeCode = (String) paramsMap.get("pRoleTypeCode");
    String taskCode = (String) paramsMap.get("pTaskCode");
    Map createGoalParams = (Map) PerformanceUIUtil.evaluateEL ("#{pageFlowScope.pCreateGoalParams}");
    // Nothing is added or committed when the map is null or holds 19 or fewer entries.
    if(createGoalParams != null && createGoalParams.size()> 19){
      HashMap goalInfo = new HashMap();
      goalInfo.put ("GoalId", createGoalParams.get("pGoalId"));
      goalInfo.put ("GoalName", createGoalParams.get("GoalName"));
      // The goal is tagged with the current role type code as its owner, taken from pParamsMap
      // rather than from the page flow key.
      goalInfo.put ("ownedBy", roleTypeCode);
      perfDocAM.addGoal (goalInfo, taskCode);
      // The commit binding runs only after addGoal, so the added goal is saved in the same
      // transaction.
      PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving commitAddedGoals", AppsLogger.FINER);  
  }

  /**
   * Decides whether the "remove from document" and "remove goal" actions are enabled for the
   * selected goal, then opens the delete actions menu. As a side effect it writes the
   * itemAddedByMgr, itemRatedByMgr and itemAddedByOther page flow flags that getDeleteErrorMessage
   * reads later.
   */
  public void deleteGoalButtonListener (ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering deleteGoalButtonListener", AppsLogger.FINER);
    
          String shellType=(String)GoalUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
    
    setIsOrgGoal(true);
    
    PerformanceDocumentUIAMImpl perfDocAM = (PerformanceDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl ("PerformanceDocumentUIAMDataControl").getApplicationModule();
    Long logInPersonId = null;
    Long goalRefId = (Long) PerformanceUIUtil.getPageFlowScope().get(
      "pSelectedItemRefId");  
    String itemsRequired = (String) PerformanceUIUtil.getPageFlowScope().get(
      "pItemRequired");
    // When items are required in the section, both remove actions are disabled straight away and
    // the author checks are skipped, so the three page flow flags keep the values from any earlier
    // call.
    if("Y".equals(itemsRequired)){
      setIsRemoveFromPDDisabled(true);
      setIsRemoveGoalDisabled(true);
    }
    else{
    logInPersonId = getPerformanceDocumentUIAM().getCurrentUserPersonId();

    boolean goalAddedByLoggedInPerson = false;
    // With no current person id, the goal counts as not added by the current user.
    if(logInPersonId != null)
      goalAddedByLoggedInPerson = perfDocAM.isGoalAddedBy(goalRefId,logInPersonId);
    RichPopup popup = null;

    // Author analysis runs when the goal was not assigned from an organization goal, or when the
    // current user added it; any other case disables both actions.
    if(!perfDocAM.isGoalAssignedFromOrgGoal() || goalAddedByLoggedInPerson){
      boolean addedByMgr = false;
      boolean addedByWkr = false; 
      String roleType = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");      
      
      // For a manager, "added by me" marks the goal as manager-added; otherwise the code checks
      // whether the worker in the document added it.
      if("MANAGER".equals(roleType)){
        if(goalAddedByLoggedInPerson){
          addedByMgr = true;
        }
        else{
          Long workerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
          addedByWkr = perfDocAM.isGoalAddedBy(goalRefId,workerId);
        }
      }
      // For a worker, only a goal added by the current user counts as worker-added.
      if("WORKER".equals(roleType) && goalAddedByLoggedInPerson){
        addedByWkr = true;
      }
      // When neither the worker nor the current user is the author, the code falls back to
      // checking whether any manager role added the goal.
      if(!addedByWkr && !addedByMgr){
          addedByMgr = perfDocAM.isGoalAddedByRoleManager(goalRefId);
      }
    
      Long evalItemId = null;
      evalItemId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedEvalItemId}");
      // Positions the evaluation item row on the selected item, so that isItemRatedByManager on
      // the next line checks that item.
      perfDocAM.setEvalItemCurrentRow(evalItemId);
      boolean ratedByMgr = perfDocAM.isItemRatedByManager();
      PerformanceUIUtil.setEL ("#{pageFlowScope.itemAddedByMgr}", addedByMgr);
      PerformanceUIUtil.setEL ("#{pageFlowScope.itemRatedByMgr}", ratedByMgr);
      // itemAddedByOther is true only when neither the manager nor the worker flag was set.
      PerformanceUIUtil.setEL ("#{pageFlowScope.itemAddedByOther}",!addedByMgr && !addedByWkr);        
      setIsOrgGoal(perfDocAM.checkIsOrganizationGoal(goalRefId,roleType));
      // Stores the role type under a separate key for use during the removal flow.
      PerformanceUIUtil.setEL ("#{pageFlowScope.pRoleTypeCodeToRemGoal}",roleType);
      // Decision table: a manager may remove any goal added by the worker or by a manager. Any
      // other role may remove only a worker-added goal that the manager has not rated. For
      // example, a worker removing their own goal that a manager has rated gets both actions
      // disabled.
      if("MANAGER".equalsIgnoreCase(roleType)){
        if (!addedByWkr && !addedByMgr){
          setIsRemoveFromPDDisabled(true);
          setIsRemoveGoalDisabled(true);
        }
        else{
          setIsRemoveFromPDDisabled(false);
          setIsRemoveGoalDisabled(false);
        }    
      }else if((addedByWkr && !ratedByMgr)){
        setIsRemoveFromPDDisabled(false);
        setIsRemoveGoalDisabled(false);
      }else{
        setIsRemoveFromPDDisabled(true);
        setIsRemoveGoalDisabled(true);
      }
    }
    else{
      setIsRemoveFromPDDisabled(true);
      setIsRemoveGoalDisabled(true);
    }
    } 
  // The mobile shell opens the delete panel with a client script that needs the panel and
  // glass-pane client ids, and adds the panel as a partial target so it re-renders. Other shells
  // open a popup instead.
  if(shellType.equals("simpleMobile")){
        FacesContext fctx = FacesContext.getCurrentInstance();
       ExtendedRenderKitService erks =
           Service.getRenderKitService(fctx, 
                                                                 ExtendedRenderKitService.class);
       erks.addScript(fctx, 
                      "ActionMenuJS.animateServerActionPanel('"+getMassActionsGoalDelClientId()+"','"+getActionGlassGoalDelPaneId()+"')");
        AdfFacesContext.getCurrentInstance().addPartialTarget(getMassActionsGoalDelPanel());
  }
  else{
      //Invoke popup
      UIComponent source = (UIComponent)actionEvent.getSource();
      // The popup is aligned to start just after the button that raised the event.
      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, source);
      hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
      PatternsPublicUtil.invokePopup(getDeleteActionsMenuPopup(), hints);    
  }
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving deleteGoalButtonListener", AppsLogger.FINER);
  }

  /**
   * Prepares edit mode by putting EDIT_GOAL and a goal id of zero into a new pGoalParams map in
   * page flow scope.
   */
  public void editGoal (ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering editGoal", AppsLogger.FINER);

    Map goalDetails = new HashMap();
    goalDetails.put ("pMode","EDIT_GOAL");
    goalDetails.put("pGoalId",new Long(0));
    PerformanceUIUtil.setEL("#{pageFlowScope.pGoalParams}", goalDetails);
    
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving editGoal", AppsLogger.FINER);    
  }

  public void setDeleteErrorMessage (String deleteErrorMessage)
  {
    this.deleteErrorMessage = deleteErrorMessage;
  }

  /**
   * Chooses the removal error text in order of precedence. First, an item rated by a manager, for
   * a non-manager. Second, an item added by someone else, with separate texts for non-managers and
   * managers. Third, a failed removal, worded by the goal deleted flag. The flags come from
   * deleteGoalButtonListener and handleRemoveDevGoal, so those must have run first.
   */
  public String getDeleteErrorMessage()
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering getDeleteErrorMessage", AppsLogger.FINER);
    String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
    String evalName = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedEvalName}");
    Map<String, Object> pTokenMap = new HashMap<String, Object>();
    // Every branch unboxes a page flow Boolean, and the role check compares case-sensitively
    // against "MANAGER".
    if((Boolean)PerformanceUIUtil.evaluateEL ("#{pageFlowScope.itemRatedByMgr}") &&
                                       !"MANAGER".equals(roleTypeCode)){
          if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getDeleteErrorMessage", AppsLogger.FINER);
    return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_CANT_RMV_RATD_ITM_ERR");
    }
    else if ((Boolean)PerformanceUIUtil.evaluateEL ("#{pageFlowScope.itemAddedByOther}") &&
                                      !"MANAGER".equals(roleTypeCode)){
             if (AppsLogger.isEnabled(AppsLogger.FINER))
               AppsLogger.write(this, "Leaving getDeleteErrorMessage", AppsLogger.FINER);
    return PerformanceUIUtil.getMessage("HRG:::HRG_CORE_ALL_GL_DEL_NO_PRIV");
    }
    else if (((Boolean)PerformanceUIUtil.evaluateEL ("#{pageFlowScope.itemAddedByOther}")) &&
                                      (("MANAGER".equals(roleTypeCode)))){
             if (AppsLogger.isEnabled(AppsLogger.FINER))
               AppsLogger.write(this, "Leaving getDeleteErrorMessage", AppsLogger.FINER);
    return PerformanceUIUtil.getMessage("HRG:::HRG_CORE_MGR_NO_PRIV_DEL_SNGL");
    }
    else {
      // isGoalDeleted false means the last removal did not delete the goal; its goalDeletedFlag
      // chooses between two check-in messages, which carry the goal name as GOAL_NAME, and a
      // generic message.
      if(!(Boolean)PerformanceUIUtil.evaluateEL ("#{pageFlowScope.isGoalDeleted}")){
          String flag = (String)PerformanceUIUtil.evaluateEL ("#{pageFlowScope.goalDeletedFlag}");
          pTokenMap.put("GOAL_NAME", evalName);
          String message;
          if("HRA_DOCS_GOAL_IN_CHKIN".equals(flag))
            message = PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_GOAL_IN_CHKIN_ERR", pTokenMap);
          else if("HRA_DOCS_GOAL_IN_PD_CHKIN".equals(flag))
            message = PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_GOAL_IN_PD_CHKIN_ERR", pTokenMap);
          else
            message = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_GOAL_EXIST_ERROR"); 
          if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getDeleteErrorMessage", AppsLogger.FINER);
      
          return message;
      }
      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Leaving getDeleteErrorMessage", AppsLogger.FINER);
      // The stored field is returned only when every earlier condition fails and the last removal
      // succeeded.
      return deleteErrorMessage;
    }
    
    
  }
  
  
  
  /**
   * Passes ADD_GOAL mode and the current sort selection in request scope, so they last only for
   * the navigation request, then navigates with the "devGoalDetails" outcome.
   */
  public void addPerformanceGoalListener(ActionEvent actionEvent){
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering addPerformanceGoalListener", AppsLogger.FINER);
    PerformanceUIUtil.setEL("#{requestScope.pMode}", "ADD_GOAL");
    PerformanceUIUtil.setEL("#{requestScope.pSelectionInSort}", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectionInSort}"));
    TalentUIUtil.navigate(actionEvent, "devGoalDetails");
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving addPerformanceGoalListener", AppsLogger.FINER); 
  }
  /**
   * Closes the mobile copy and update action popup.
   */
  public void pageActionCancel1(ActionEvent ae) {
        PatternsPublicUtil.hidePopup(getCopyAndUpdateMobileActionPopup());
}

  
  
  /**
   * Opens and closes the confirmation popup shown before a development goal is removed.
   */
  public void handleRemoveDevGoalWarning (ActionEvent ae)
  {
    PatternsPublicUtil.invokePopup(getRemoveActionWarningPopup(), null);
  }
  public void cancelRemoveDevGoal (ActionEvent ae)
  {
    PatternsPublicUtil.hidePopup(getRemoveActionWarningPopup());
  }  


  /**
   * Removes the selected evaluation item's goal, commits, and records the outcome in page flow
   * scope. On success it marks the task step in progress and commits again. On failure it shows
   * the removal error popup, whose text comes from getDeleteErrorMessage.
   */
  public void handleRemoveDevGoal(ActionEvent ae)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering handleRemoveGoal", AppsLogger.FINER);
    PerformanceDocumentUIAMImpl perfDocAM = (PerformanceDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl ("PerformanceDocumentUIAMDataControl").getApplicationModule();
    Long evalItemId = null;
    evalItemId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedEvalItemId}");
    Long evalutaionId = null;
    evalutaionId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
    Long workerId = null;
    workerId =  (Long)PerformanceUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}");
    
    Long pPersonId; 
    pPersonId = perfDocAM.getCurrentUserPersonId();
    String deleteFrom = null;
    // pDeleteFrom is the removal scope used whenever the goal-management profile option is not
    // defined or has a value other than N.
    deleteFrom = (String) PerformanceUIUtil.getPageFlowScope().get("pDeleteFrom");
    Map params = (Map) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParamsMap}");
    String roleTypeCode = (String) params.get("pRoleTypeCode");
    PerformanceUIUtil.setEL ("#{pageFlowScope.pRoleTypeCode}",roleTypeCode);
    String taskCode = (String) params.get("pTaskCode");
    PerformanceUIUtil.setEL ("#{pageFlowScope.pRoleTypeCode}",roleTypeCode);
    // The flag is copied into page flow scope because refreshCalculatedRating reads it there.
    Boolean useCalcRatingsOnlyFlag = (Boolean) params.get("pUseCalcRatingsOnlyFlag");
    PerformanceUIUtil.setEL("#{pageFlowScope.pUseCalcRatingsOnlyFlag}",useCalcRatingsOnlyFlag);
    String goalDeletedFlag = "";
    // The reporting application module is used only to check whether the profile option is
    // defined.
    PerfReportingAnalyticsUIAMImpl am = (PerfReportingAnalyticsUIAMImpl)perfDocAM.getPerfReportingAnalyticsUIAM();
    if(Boolean.TRUE.equals(am.profileOptionExists(PROFILE_OPTION_NAME))){
      String profileValue = null;
      profileValue = Profile.get(PROFILE_OPTION_NAME);
      // A null or "N" profile value makes the removal scope depend on authorship instead of
      // pDeleteFrom.
      if(profileValue == null || (profileValue != null && profileValue.equals("N"))){
       Long goalId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedItemRefId}");
       // If no goal id is selected, removeGoal is not called; the flag stays empty, isGoalDeleted
       // becomes false and the error popup opens.
       if(goalId != null){
        Long logInPersonId = null;
        logInPersonId = getPerformanceDocumentUIAM().getCurrentUserPersonId();
        boolean goalAddedByLoggedInPerson = false;
        if(logInPersonId != null)
          goalAddedByLoggedInPerson = perfDocAM.isGoalAddedBy(goalId,logInPersonId);  
        // A goal the current user added is removed with the combined document-and-goal-plan
        // option, and any other goal is removed with a null scope.
        if(goalAddedByLoggedInPerson){
         goalDeletedFlag = perfDocAM.removeGoal(evalItemId, selectOption, roleTypeCode);
        }else
          goalDeletedFlag = perfDocAM.removeGoal(evalItemId, null, roleTypeCode);
       }
       }else
      {
       goalDeletedFlag = perfDocAM.removeGoal(evalItemId, deleteFrom, roleTypeCode);
      }
    }
    else{
    goalDeletedFlag = perfDocAM.removeGoal(evalItemId, deleteFrom, roleTypeCode);
    }
    
    String pTaskCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
    // Ratings are not recalculated for the CONFCRIT task; for other tasks the role's
    // calculation-required flag is cleared and the calculated summary rows are re-executed.
    if(!"CONFCRIT".equals(pTaskCode)){
     perfDocAM.setRatingsCalcReq(roleTypeCode, false);
     perfDocAM.executeCalculatedOverallSumaryVOs();  
    }
    // Only the exact code HRA_DOCS_GOAL_DELETED counts as success; any other returned code,
    // including an empty string, is treated as a failure.
    boolean isGoalDeleted = "HRA_DOCS_GOAL_DELETED".equals(goalDeletedFlag);
    // This commit runs whatever the removal outcome, before the outcome flags are stored.
    PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
    // getDeleteErrorMessage reads these two keys to word its message.
    PerformanceUIUtil.setEL("#{pageFlowScope.isGoalDeleted}", isGoalDeleted);
    PerformanceUIUtil.setEL("#{pageFlowScope.goalDeletedFlag}", goalDeletedFlag);
    if(isGoalDeleted){
      perfDocAM.updateEvalStepStatus(evalutaionId, pPersonId, taskCode,
                                         "INPROG");
      refreshCalculatedRating();
      PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
      }
      else {
      PatternsPublicUtil.invokePopup(getRemoveGoalFromGoalMgmtErrorPopup(), null);
      }
    // Re-renders the goal table so the removed row disappears, or stays visible after a failure.
    AdfFacesContext.getCurrentInstance().addPartialTarget(getPanelCollectionEdit());
     
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving handleRemoveGoalWarning", AppsLogger.FINER);
  }
  
  /**
   * Looks at the calculated rating binding for the current role. This applies only when the
   * section's calculation flag is Y (any case), calculated ratings are in use, and the role is not
   * PARTICIPANT.
   */
  private void refreshCalculatedRating(){

        String calculateRatings = PerformanceUIUtil.evaluateEL("#{bindings.CalculationRatingsFlag}").toString();
        String roleTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        // A missing pUseCalcRatingsOnlyFlag counts as true.
        Boolean useCalcRatingsOnly =  PerformanceUIUtil.evaluateEL("#{pageFlowScope.pUseCalcRatingsOnlyFlag}") != null ? (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pUseCalcRatingsOnlyFlag}") : true;
        if ("Y".equalsIgnoreCase(calculateRatings) && useCalcRatingsOnly && !"PARTICIPANT".equals(roleTypeCode)) {
        // Workers and managers read different binding attributes, CalculatedRating1 and
        // CalculatedRating; other role codes read neither.
        if("WORKER".equals(roleTypeCode)) {
          BigDecimal calculatedRatingWkr =
            (BigDecimal)PerformanceUIUtil.evaluateEL("#{bindings.CalculatedRating1.inputValue}");
        }
            if("MANAGER".equals(roleTypeCode)) {
          BigDecimal calculatedRatingMgr =
            (BigDecimal)PerformanceUIUtil.evaluateEL("#{bindings.CalculatedRating.inputValue}");
            }
        }
    }

  /**
   * Opens the copy and update actions menu. The first time it runs in a page flow, it computes the
   * permission flags that getIsUpdateDisabled and getIsCopyDisabled read.
   */
  public void actionButtonListener(ActionEvent actionEvent){
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering actionButtonListener", AppsLogger.FINER);
         String shellType=(String)GoalUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
        Map pfs = PerformanceUIUtil.getPageFlowScope();
        Boolean enableItemsFlag = (Boolean)pfs.get("pEnableItemsFlag");
        Boolean updateContentAllowed = (Boolean)pfs.get("pIsUpdateContentAllowed");
        Boolean setGoalActionAllowed = (Boolean)pfs.get("isSetGoalActionAllowed");
        // The application module is queried only when both cached flags are missing. Once the
        // three results are stored in page flow scope, later clicks reuse them.
        if (enableItemsFlag == null && updateContentAllowed == null) {
          Map paramsMap = (Map)pfs.get("pParamsMap");
          Long evaluationId = (Long)paramsMap.get("pEvaluationId");
          String sectionTypeCode = (String)paramsMap.get("pSectionTypeCode");
          String roleTypeCode = (String)paramsMap.get("pRoleTypeCode");
          String taskCode = (String)paramsMap.get("pTaskCode");
          Long personId = (Long)paramsMap.get("pLoggedInPersonId");
          PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();
          Map copyAndUpdateMap = perfDocAM.isCopyAndUpdateContentAllowed(evaluationId, personId,sectionTypeCode,taskCode,roleTypeCode);
          enableItemsFlag = (Boolean)copyAndUpdateMap.get("pEnableItemsFlag");
          updateContentAllowed = (Boolean)copyAndUpdateMap.get("pIsUpdateContentAllowed");
          setGoalActionAllowed = (Boolean)copyAndUpdateMap.get("isSetGoalActionAllowed");
          PerformanceUIUtil.setEL ("#{pageFlowScope.pEnableItemsFlag}", enableItemsFlag);
          PerformanceUIUtil.setEL ("#{pageFlowScope.pIsUpdateContentAllowed}", updateContentAllowed);
          PerformanceUIUtil.setEL ("#{pageFlowScope.isSetGoalActionAllowed}", setGoalActionAllowed);
        }
      // As in deleteGoalButtonListener, the mobile shell animates a panel by script and other
      // shells open a popup aligned after the start of the clicked control.
      if(shellType.equals("simpleMobile")){
          FacesContext fctx = FacesContext.getCurrentInstance();
          ExtendedRenderKitService erks =
              Service.getRenderKitService(fctx, 
                                                                    ExtendedRenderKitService.class);
          erks.addScript(fctx, 
                         "ActionMenuJS.animateServerActionPanel('"+getMassActionsGoalClientId()+"','"+getActionGlassGoalPaneId()+"')");
           AdfFacesContext.getCurrentInstance().addPartialTarget(getMassActionsGoalPanel());
     }else{
          UIComponent source = (UIComponent)actionEvent.getSource();
          RichPopup.PopupHints hints = new RichPopup.PopupHints();
          hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, source);
          hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                    RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
         PatternsPublicUtil.invokePopup(getCopyAndUpdateActionsPopup(), hints);
     }

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving actionButton", AppsLogger.FINER);
         
    }
  
  
  /**
   * Refreshes the development goal content of the evaluation from its source goals. When any goals
   * changed it saves the document, and it always reloads the list.
   */
  public void updateDevGoalItems(ActionEvent ae)
   {
       if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Entering updatePerformanceGoalItems",
                         AppsLogger.FINER);
      PerformanceDocumentUIAMImpl perfDocUIAM = (PerformanceDocumentUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();
        // Closes the mobile mass-actions panel first, using the same panel and glass-pane ids that
        // opened it.
        dismissActionPanel(getMassActionsGoalClientId(),
                           getActionGlassGoalPaneId(), getMassActionsGoalPanel());
       Map  pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
       
       Map pParamsMap =
            (java.util.Map)pageFlowScope.get("pParamsMap");
        Long evaluationId =
            (Long)pParamsMap.get("pEvaluationId");
        String roleTypeCode =
            (String)pParamsMap.get("pRoleTypeCode");
        String taskCode =
            (String)pParamsMap.get("pTaskCode");
        String sectionTypeCode =
            (String)pParamsMap.get("pSectionTypeCode");
        Boolean updateGoalFlag =
            Boolean.valueOf(false);
       Long pPersonId = (Long)pParamsMap.get("pPersonId");
       Map<String, Integer> result = new HashMap<String,Integer>();
       // The result maps each section name to the number of goals updated in it.
       result = perfDocUIAM.refreshGoalContent(evaluationId, sectionTypeCode,roleTypeCode,taskCode);
       int goalCount = 0;

       Iterator<String> keys = result.keySet().iterator();
       while( keys.hasNext() )
           {
           String sectionName = keys.next();
           int goalSecCount =0;
           // Null counts add zero. For example, {A=2, B=null, C=1} gives a total of 3.
           goalSecCount = (result.get(sectionName) != null) ? result.get(sectionName) : 0;
           goalCount = goalCount + goalSecCount;
          }
           
        // When the total is zero, nothing is saved and pGoalsUpdated is not written.
        if(goalCount > 0){
            PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}", evaluationId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pPersonId}", pPersonId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pStepCode}", taskCode);
            // The evaluation, person and step ids are placed in page flow scope before
            // handleSaveAndClose runs, which reads the save context from there.
            handleSaveAndClose(true,false,false);
            pageFlowScope.put("pGoalsUpdated",goalCount);
            }
            // Reloads the list in every case, so the table shows refreshed content with the
            // current sort.
            initDevGoalList();
            
        AdfFacesContext.getCurrentInstance().addPartialTarget(getPanelCollectionEdit());
         if (AppsLogger.isEnabled(AppsLogger.FINER))
             AppsLogger.write(this, "Leaving updatePerformanceGoalItems",
                              AppsLogger.FINER);
         
    
    }
  public void setPanelCollectionEdit(PanelCollectionEditComponent panelCollectionEdit) 
  {
    this.panelCollectionEdit = panelCollectionEdit;
  }

  public PanelCollectionEditComponent getPanelCollectionEdit() 
  {
    return panelCollectionEdit;
  }
  public void hideDeleteGoalErrorPopup (ActionEvent actionEvent)
  {
    PatternsPublicUtil.hidePopup(removeGoalFromGoalMgmtErrorPopup);
  }

  public void setIsUpdateDisabled(Boolean isUpdateDisabled) {
      this.isUpdateDisabled = isUpdateDisabled;
  }

  /**
   * Recomputed on every call and disabled by default. A missing pReadOnly counts as read-only. The
   * permission flags come from the page flow cache filled by actionButtonListener.
   */
  public Boolean getIsUpdateDisabled() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering getIsUpdateDisabled",
                           AppsLogger.FINER);
        
        isUpdateDisabled = true;
        Map pfs = (Map)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParamsMap}");
        String roleTypeCode = (String)pfs.get("pRoleTypeCode");
        String taskCode = (String)pfs.get("pTaskCode");
        Boolean readOnly = (Boolean)pfs.get("pReadOnly");
        Boolean enableItemsFlag = (Boolean)PerformanceUIUtil.getPageFlowScope().get("pEnableItemsFlag");
        Boolean updateContentAllowed = (Boolean)PerformanceUIUtil.getPageFlowScope().get("pIsUpdateContentAllowed");
        Boolean setGoalActionAllowed = (Boolean)PerformanceUIUtil.getPageFlowScope().get("isSetGoalActionAllowed");
        if(readOnly == null) readOnly = true;

        // Update is enabled only when the document is editable and both item flags are true. For
        // CONFCRIT, isSetGoalActionAllowed must also be true. For MGREVAL or WSEVAL it is not
        // checked. Task codes match case-insensitively, so "wseval" with both flags true gives
        // false.
        if (!readOnly && "CONFCRIT".equalsIgnoreCase(taskCode) && enableItemsFlag != null && enableItemsFlag && updateContentAllowed != null && updateContentAllowed ) { 
          if (setGoalActionAllowed) {
          isUpdateDisabled = false;
          }
      } else if (!readOnly && ("MGREVAL".equalsIgnoreCase(taskCode) || "WSEVAL".equalsIgnoreCase(taskCode)) &&
        enableItemsFlag != null && enableItemsFlag && updateContentAllowed != null && updateContentAllowed) {
      isUpdateDisabled = false;
  }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving getIsUpdateDisabled",
                           AppsLogger.FINER);
      return isUpdateDisabled;
  }

  public void setIsUpdateButtonRendered(Boolean isUpdateButtonRendered) {
      this.isUpdateButtonRendered = isUpdateButtonRendered;
  }

  public Boolean getIsUpdateButtonRendered() {
      return isUpdateButtonRendered;
  }
  
  public void setCopyAndUpdateActionsPopup(RichPopup copyAndUpdateActionsPopup) {
      this.copyAndUpdateActionsPopup = copyAndUpdateActionsPopup;
  }

  public RichPopup getCopyAndUpdateActionsPopup() {
      return copyAndUpdateActionsPopup;
  }

  public void setIsCopyDisabled(Boolean isCopyDisabled) {
      this.isCopyDisabled = isCopyDisabled;
  }

  /**
   * Follows the same rules as getIsUpdateDisabled except that pIsUpdateContentAllowed is not
   * checked, so copy can be enabled when update is not.
   */
  public Boolean getIsCopyDisabled() {
      
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering getIsCopyDisabled",
                           AppsLogger.FINER);
        
        isCopyDisabled = true;
        Map pfs = (Map)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParamsMap}");
        String roleTypeCode = (String)pfs.get("pRoleTypeCode");
        String taskCode = (String)pfs.get("pTaskCode");
        Boolean readOnly = (Boolean)pfs.get("pReadOnly");
        Boolean enableItemsFlag = (Boolean)PerformanceUIUtil.getPageFlowScope().get("pEnableItemsFlag");
        Boolean setGoalActionAllowed = (Boolean)PerformanceUIUtil.getPageFlowScope().get("isSetGoalActionAllowed");
        if(readOnly == null) readOnly = true;

        // Enabled for an editable CONFCRIT task only when items are enabled and setting goal
        // actions is allowed; for MGREVAL or WSEVAL the item flag alone is enough.
        if (!readOnly && "CONFCRIT".equalsIgnoreCase(taskCode) && enableItemsFlag != null && enableItemsFlag ) { 
          if (setGoalActionAllowed) {
          isCopyDisabled = false;
          }
      } else if (!readOnly && ("MGREVAL".equalsIgnoreCase(taskCode) || "WSEVAL".equalsIgnoreCase(taskCode)) &&
        enableItemsFlag != null && enableItemsFlag) {
          isCopyDisabled = false;
    }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving getIsCopyDisabled",
                           AppsLogger.FINER);
      return isCopyDisabled;
  }

  public void setDeleteActionsMenuPopup(RichPopup deleteActionsMenuPopup) {
    this.deleteActionsMenuPopup = deleteActionsMenuPopup;
  }

  public RichPopup getDeleteActionsMenuPopup() {
    return deleteActionsMenuPopup;
  }

  public void setDeleteFromPDButton(RichCommandButton deleteFromPDButton) {
    this.deleteFromPDButton = deleteFromPDButton;
  }

  public RichCommandButton getDeleteFromPDButton() {
    return deleteFromPDButton;
  }

  public void setDeleteGoalButton(RichCommandButton deleteGoalButton) {
    this.deleteGoalButton = deleteGoalButton;
  }

  public RichCommandButton getDeleteGoalButton() {
    return deleteGoalButton;
  }

  public void setRemoveGoalFromGoalMgmtErrorPopup(RichPopup removeGoalFromGoalMgmtErrorPopup) {
    this.removeGoalFromGoalMgmtErrorPopup = removeGoalFromGoalMgmtErrorPopup;
  }

  public RichPopup getRemoveGoalFromGoalMgmtErrorPopup() {
    return removeGoalFromGoalMgmtErrorPopup;
  }

  public void setIsOrgGoal(boolean isOrgGoal) {
    this.isOrgGoal = isOrgGoal;
  }

  /**
   * The isIs naming exposes this to EL as the property isOrgGoal; the two remove-action flags
   * below follow the same pattern.
   */
  public boolean isIsOrgGoal() {
    return isOrgGoal;
  }

  public void setIsRemoveFromPDDisabled(boolean isRemoveFromPDDisabled) {
    this.isRemoveFromPDDisabled = isRemoveFromPDDisabled;
  }

  public boolean isIsRemoveFromPDDisabled() {
    return isRemoveFromPDDisabled;
  }

  public void setIsRemoveGoalDisabled(boolean isRemoveGoalDisabled) {
    this.isRemoveGoalDisabled = isRemoveGoalDisabled;
  }

  public boolean isIsRemoveGoalDisabled() {
    return isRemoveGoalDisabled;
  }


  public void setCopyAndUpdateMobileActionPopup(RichPopup copyAndUpdateMobileActionPopup) {
    this.copyAndUpdateMobileActionPopup = copyAndUpdateMobileActionPopup;
  }

  public RichPopup getCopyAndUpdateMobileActionPopup() {
    return copyAndUpdateMobileActionPopup;
  }

  public void setActionGlassGoalPane(RichPanelGroupLayout actionGlassGoalPane) {
    this.actionGlassGoalPane = actionGlassGoalPane;
  }

  public RichPanelGroupLayout getActionGlassGoalPane() {
    return actionGlassGoalPane;
  }

  public void setMassActionsGoalClientId(String massActionsGoalClientId) {
    this.massActionsGoalClientId = massActionsGoalClientId;
  }

  public String getMassActionsGoalClientId() {
      // The client id comes from the bound panel each time, so the panel binding must be set
      // before the mobile script is built.
      return getMassActionsGoalPanel().getClientId(FacesContext.getCurrentInstance());
  }

  public void setActionGlassGoalPaneId(String actionGlassGoalPaneId) {
    this.actionGlassGoalPaneId = actionGlassGoalPaneId;
  }

  public String getActionGlassGoalPaneId() {
      // Derived from the bound glass pane on each call, like the mass-actions client id.
      return getActionGlassGoalPane().getClientId(FacesContext.getCurrentInstance());
  }

  public void setMassActionsGoalPanel(RichPanelGroupLayout massActionsGoalPanel) {
    this.massActionsGoalPanel = massActionsGoalPanel;
  }

  public RichPanelGroupLayout getMassActionsGoalPanel() {
    return massActionsGoalPanel;
  }

  public void setActionGlassGoalDelPane(RichPanelGroupLayout actionGlassGoalDelPane) {
    this.actionGlassGoalDelPane = actionGlassGoalDelPane;
  }

  public RichPanelGroupLayout getActionGlassGoalDelPane() {
    return actionGlassGoalDelPane;
  }

  public void setMassActionsGoalDelClientId(String massActionsGoalDelClientId) {
    this.massActionsGoalDelClientId = massActionsGoalDelClientId;
  }

  public String getMassActionsGoalDelClientId() {
      // Used by deleteGoalButtonListener to target the mobile delete panel; requires the delete
      // panel binding to be set.
      return getMassActionsGoalDelPanel().getClientId(FacesContext.getCurrentInstance());
  }

  public void setActionGlassGoalDelPaneId(String actionGlassGoalDelPaneId) {
      this.actionGlassGoalDelPaneId=actionGlassGoalDelPaneId;
  }

  public String getActionGlassGoalDelPaneId() {
      // The glass pane id for the mobile delete panel, read from its binding on each call.
      return getActionGlassGoalDelPane().getClientId(FacesContext.getCurrentInstance());
  }

  public void setMassActionsGoalDelPanel(RichPanelGroupLayout massActionsGoalDelPanel) {
      this.massActionsGoalDelPanel = massActionsGoalDelPanel;
  }

  public RichPanelGroupLayout getMassActionsGoalDelPanel() {
      return massActionsGoalDelPanel;
  }

  public void setDeleteActionWarningPopup(RichPopup deleteActionWarningPopup) {
    this.deleteActionWarningPopup = deleteActionWarningPopup;
  }

  public RichPopup getDeleteActionWarningPopup() {
    return deleteActionWarningPopup;
  }

  public void setDeleteWarningMessage(String deleteWarningMessage) {
    this.deleteWarningMessage = deleteWarningMessage;
  }

  /**
   * Builds the delete confirmation text from the performance resource bundle on each call, using
   * the selected evaluation item's name as GOAL_NAME; the value stored by the setter is not
   * returned.
   */
  public String getDeleteWarningMessage() {
        String evalName = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedEvalName}");
        Map<String, Object> pTokenMap = new HashMap<String, Object>();
        pTokenMap.put("GOAL_NAME", evalName);
        return PerformanceUIUtil.getFormattedMessage(
                       "oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                       "HRA_DOCS_DEL_DEV_GOAL_RSP", pTokenMap);
  }

  public void setRemoveActionWarningPopup(RichPopup removeActionWarningPopup) {
    this.removeActionWarningPopup = removeActionWarningPopup;
  }

  public RichPopup getRemoveActionWarningPopup() {
    return removeActionWarningPopup;
  }

  public void setRemoveWarningMessage(String removeWarningMessage) {
    this.removeWarningMessage = removeWarningMessage;
  }

  public String getRemoveWarningMessage() {
        String evalName = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedEvalName}");
        Map<String, Object> pTokenMap = new HashMap<String, Object>();
        pTokenMap.put("DEVELOPMENT_GOAL_NAME", evalName);
        // Same approach as the delete warning, but the removal message uses the token
        // DEVELOPMENT_GOAL_NAME.
        return PerformanceUIUtil.getFormattedMessage(
                       "oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                       "HRA_DOCS_RMV_DEV_GOAL_RSP", pTokenMap);
  }

  /**
   * Opens and closes the confirmation popup shown before a development goal is deleted.
   */
  public void handleDeleteDevGoalWarning (ActionEvent ae)
  {
    PatternsPublicUtil.invokePopup(getDeleteActionWarningPopup(), null);
  }
  public void cancelDeleteDevGoal (ActionEvent ae)
  {
    PatternsPublicUtil.hidePopup(getDeleteActionWarningPopup());
  }
  
  /**
   * Checks the current user's data privilege over the document's worker and allows adding a
   * development goal when it returns any of the worker, manager or HR manage codes.
   */
  public boolean isAddDevGoalAllowed()
  {
    PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();
    CareerDevDataSecurityAMImpl careerDevDSAM =
     (CareerDevDataSecurityAMImpl)perfDocAM.getCareerDevDataSecurityAM();
    Long logInPersonId = getPerformanceDocumentUIAM().getCurrentUserPersonId();
    Long workerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
    // The worker id comes from page flow scope, where initDevGoalList stored it from pParamsMap.
    String priv = careerDevDSAM.checkDataPrivilege(workerId,logInPersonId,false);
    // Because the field is set only on a match and never cleared here, one allowed result stays
    // true for later calls on this bean instance.
    if ("WKR_MANAGE_DEV_GOAL".equals(priv) || "MGR_MANAGE_DEV_GOAL".equals(priv) || "HR_MANAGE_DEV_GOAL".equals(priv))
      addDevGoalAllowed = true;
    return addDevGoalAllowed;
  }
}
