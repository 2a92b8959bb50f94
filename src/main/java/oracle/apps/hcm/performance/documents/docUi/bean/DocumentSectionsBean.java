/*
 * Sets up and drives the sections area of a performance document from the ADF page flow scope.
 * initDocumentSections runs first: it merges the incoming pParamsMap into the page flow scope,
 * decides which buttons show and whether weights are read-only, and publishes the worker, review
 * period and document type ids. The goal and development-goal init methods later read those ids
 * back to build the parameter maps for the goal flows. The matching commit methods then add the
 * newly created goal, set the evaluation step to in progress and commit. Other handlers open the
 * person smart-navigation popup, finish the section and build the targets and weights action
 * label.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.HashMap;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.UniversalPanelComponent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.docUi.util.PerfTDSUiUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;

/**
 * Page-flow backing bean whose getters and setters expose UI component bindings and the person
 * context used by the smart-navigation popup.
 */
public class DocumentSectionsBean extends PerformanceDocumentBean {

  /**
   * Popup bound from the page, opened by invokeSmartNav next to the component that raised the
   * action.
   */
  private RichPopup smartNavPopup;
  private RichPopup copyAndUpdateActionsPopup;
  private UniversalPanelComponent universalPanel;
  /**
   * Holds personId and assignmentId for the smart-navigation popup; created lazily by
   * getPersonContextMap.
   */
  private Map personContextMap;
  private String editTargetAndWeightsLabel;

  /**
   * The pParamsMap entry must already be in the page flow scope, because its entries are copied
   * into the scope and more values are written back into it.
   */
  public void initDocumentSections() {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) 
      AppsLogger.write(this, "Entering initDocumentSections", AppsLogger.FINER);


    Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
    String sectionTypeCode = (String) pageFlowScope.get("pSectionTypeCode");
    String sectionWeightFlag = (String) pageFlowScope.get("pSectionWeightFlag");
    String sectionMinWeightFlag = (String) pageFlowScope.get("pSectionMinWeightFlag");
    String enableItemsFlag = (String) pageFlowScope.get("pEnableItemsFlag");
    String roleTypeCode = (String) pageFlowScope.get("pRoleTypeCode");
    String taskCode = (String) pageFlowScope.get("pTaskCode");
    String selectionInSort =
      (String) pageFlowScope.get("pSelectionInSort");

    Map pfs = new HashMap();
   
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    pfs = adfFacesContext.getPageFlowScope();
    
    
    // itemsMap and pParamsMap below are the same map object, so the logged-in ids put here are
    // also visible through pParamsMap.
    Map itemsMap = (Map) pfs.get("pParamsMap");
    pfs.putAll(itemsMap);

    // A missing pReadOnly is treated as editable, so later checks can unbox it without a null
    // test.
    Boolean readOnly = (Boolean) pageFlowScope.get("pReadOnly");

    if (readOnly == null) {
      readOnly = false;
    }

    Boolean showEditWeightButton = false;
    //show Edit Weight button if weight is enabled at section level
    
    if (sectionWeightFlag != null && "Y".equals(sectionWeightFlag)) {
      showEditWeightButton = true;
    }

    // Show ADD and DEELETE Button only if enable items is true
    if (enableItemsFlag != null && "Y".equals(enableItemsFlag) && !readOnly && !"PARTICIPANT".equals(roleTypeCode)) {
      pageFlowScope.put("pShowAddAndDeleteButton", true);
    } else {
      pageFlowScope.put("pShowAddAndDeleteButton", false);
    }
    
    pageFlowScope.put("pShowEditWeightButton", showEditWeightButton);
    // For the MNG_PCPN_FEEDBACK task, weights are read-only whatever pReadOnly says; for other
    // tasks they follow pReadOnly.
    if ("MNG_PCPN_FEEDBACK".equals(taskCode)) {
      pageFlowScope.put("pIsEditWeightReadOnly", true);
    } else {
    pageFlowScope.put("pIsEditWeightReadOnly", readOnly);
    }

    Long loggedInPersonId =
      (Long) getPerformanceDocumentUIAM().getCurrentUserPersonId();
    Long loggedInAssignmentId = getPerformanceDocumentUIAM().getCurrentUserAssignmentId();
    String workerDisplayName =
      (String) PerformanceUIUtil.evaluateEL("#{bindings.DisplayName.inputValue}");
    itemsMap.put("pLoggedInPersonId", loggedInPersonId);
    itemsMap.put("pLoggedInAssignmentId", loggedInAssignmentId);
    PerformanceUIUtil.setEL("#{pageFlowScope.pLoggedInPersonId}", loggedInPersonId);
    PerformanceUIUtil.setEL("#{pageFlowScope.pLoggedInAssignmentId}", loggedInAssignmentId);
    PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerDisplayName}", workerDisplayName);

    Map pParamsMap =
      (Map) pageFlowScope.get("pParamsMap");
    // The ids from pDocSecMap are published as page flow scope values so initGoalDetailsParam and
    // initDevGoalDetailsParam can read pWorkerId, pWorkerAssignmentId and pReviewPeriodId.
    if (pParamsMap != null) {
      Map docSecMap =
        (Map) pParamsMap.get("pDocSecMap");
      Long workerId = (Long) docSecMap.get("workerId");
      Long workerAssignmentId = (Long) docSecMap.get("workerAssignmentId");
      Long reviewPeriodId = (Long) docSecMap.get("reviewPeriodId");
      Long docTypeId = (Long) docSecMap.get("docTypeId");
      PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}", workerId);
      PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerAssignmentId}", workerAssignmentId);
      PerformanceUIUtil.setEL("#{pageFlowScope.pReviewPeriodId}", reviewPeriodId);
      PerformanceUIUtil.setEL("#{pageFlowScope.pDocTypeId}", docTypeId);
    }

    pParamsMap.put("pEvaluationId", (Long) pageFlowScope.get("pEvaluationId"));
    pParamsMap.put("pEvalSectionName", (String) pageFlowScope.get("pEvalSectionName"));
    // pPersonId is the logged-in user, not the worker; commitAddedGoals passes it to
    // updateEvalStepStatus.
    pParamsMap.put("pPersonId", loggedInPersonId);
    pParamsMap.put("pReferenceSectionId", pageFlowScope.get("pReferenceSectionId"));
    
    
    Map confirmCriteriaActions = (Map) pageFlowScope.get("pConfirmCriteriaActions");


    // These entries go into pParamsMap after it was merged into the page flow scope, so only
    // pParamsMap carries them; commitAddedGoals reads pRoleTypeCode and pTaskCode from it.
    pParamsMap.put("pReadOnly", readOnly);  
    pParamsMap.put("pRoleTypeCode", roleTypeCode);
    pParamsMap.put("pTaskCode", taskCode);
    pParamsMap.put("pIsUpdateContentAllowed", null);
    pParamsMap.put("pConfirmCriteriaActions", confirmCriteriaActions);
    pParamsMap.put("pSelectionInSort", selectionInSort);
    
    PerfTDSUiUtil util = new PerfTDSUiUtil();
    // Document rules are loaded for the template period taken from the page flow scope.
    util.setPerformanceDocumentRules(getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTmplPeriodId}")));

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving initDocumentSections", AppsLogger.FINER);
  }

  @Override
  public void initGoalDetailsParam() {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering initGoaDetailsParam", AppsLogger.FINER);

    // Builds the pGoalParams map for the goal details flow, using the worker ids that
    // initDocumentSections put in the page flow scope.
    Map params = new HashMap();
    Map pfs = PerformanceUIUtil.getPageFlowScope();
    String mode = (String) PerformanceUIUtil.evaluateEL("#{requestScope.pMode}");
    
    String selectionInSort =
      (String) PerformanceUIUtil.evaluateEL("#{requestScope.pSelectionInSort}");
    pfs.put("pSelectionInSort", selectionInSort);
    String roleTypeCode = (String)pfs.get("pRoleTypeCode");
    String taskCode =(String) pfs.get("pTaskCode"); 
    Long workerId = (Long) pfs.get("pWorkerId");
    Long wkrAssignId =(Long) pfs.get("pWorkerAssignmentId");
    Long reviewPeriodId =(Long) pfs.get("pReviewPeriodId");
    Boolean readOnly = (Boolean)pfs.get("pReadOnly");  
    Long docTypeId =(Long) pfs.get("pDocTypeId");  
    
    PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();
    Long logInPersonId = (Long)getPerformanceDocumentUIAM().getCurrentUserPersonId();
    
    // An editable document stays editable only when the logged-in person has manage-goal access
    // for this worker and assignment; a null pReadOnly skips the check and is passed on as null.
    if(null !=readOnly && !readOnly){
        readOnly =!perfDocAM.hasManageGoalAccess(logInPersonId, workerId, wkrAssignId);
    }
    
    // Any mode other than EDIT_GOAL, including null, is sent on as ADD_GOAL, and the goal id and
    // manager flag are passed only when editing.
    if ("EDIT_GOAL".equals(mode)) {
      Long goalid =
        (Long) PerformanceUIUtil.evaluateEL("#{requestScope.pGoalId}");
      Boolean isManager =
        (Boolean) PerformanceUIUtil.evaluateEL("#{requestScope.isManager}");
      params.put("pMode", mode);
      params.put("pGoalId", goalid);
      params.put("isManager", isManager);
    } else {
      params.put("pMode", "ADD_GOAL");
    }

    params.put("pCalledFrom", "PERF_DOC");

    if ("MANAGER".equals(roleTypeCode)) {
      params.put("pParentFlow", "MANAGER_HOME");
      params.put("pReadOnly", readOnly);
    } else if ("WORKER".equals(roleTypeCode)) {
      params.put("pParentFlow", "WORKER_HOME");
      params.put("pReadOnly", readOnly);
    } else {
      params.put("pParentFlow", "WORKER_HOME");
      params.put("pReadOnly", true);
    }
    
    params.put("pWorkerPersonId", workerId);
    params.put("pWorkerAssignmentId", wkrAssignId);
    params.put("pReviewPeriodId", reviewPeriodId);
    params.put("pDocTypeId", docTypeId);
    
    pfs.put("pGoalParams", params);

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving initGoalDetailsParam", AppsLogger.FINER);

  }

  @Override
  public void initDevGoalDetailsParam() {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering initDevGoalDetailsParam", AppsLogger.FINER);

    // Builds pDevGoalParams for the development goal flow; unlike the goal version it uses the key
    // mode, writes the read-only flag to pReadOnlyFlag in the page flow scope and does no access
    // check.
    Map params = new HashMap();
    Map pfs = PerformanceUIUtil.getPageFlowScope();
    String mode = (String) PerformanceUIUtil.evaluateEL("#{requestScope.pMode}");
    
    String selectionInSort =
      (String) PerformanceUIUtil.evaluateEL("#{requestScope.pSelectionInSort}");
    pfs.put("pSelectionInSort", selectionInSort);
    String roleTypeCode = (String)pfs.get("pRoleTypeCode");
    String taskCode =(String) pfs.get("pTaskCode"); 
    Long workerId = (Long) pfs.get("pWorkerId");
    Long wkrAssignId =(Long) pfs.get("pWorkerAssignmentId");
    Long reviewPeriodId =(Long) pfs.get("pReviewPeriodId");
    Boolean readOnly = (Boolean)pfs.get("pReadOnly"); 
    
    if ("EDIT_GOAL".equals(mode)) {
      Long goalid =
        (Long) PerformanceUIUtil.evaluateEL("#{requestScope.pGoalId}");
      Boolean isManager =
        (Boolean) PerformanceUIUtil.evaluateEL("#{requestScope.isManager}");
      params.put("mode", mode);
      params.put("pGoalId", goalid);
      params.put("isManager", isManager);
      // pGoalId in the page flow scope tracks the goal being edited and is cleared on add, so a
      // previous edit's id does not carry over.
      pfs.put("pGoalId", goalid);
    } else {
      params.put("mode", "ADD_GOAL");
      pfs.put("pGoalId", null);
    }
    
    if ("MANAGER".equals(roleTypeCode)) {
        params.put("pParentFlow", "MANAGER_HOME");
        pfs.put("pReadOnlyFlag", readOnly);
      } else if ("WORKER".equals(roleTypeCode)) {
        params.put("pParentFlow", "WORKER_HOME");
        pfs.put("pReadOnlyFlag", readOnly);
      } else {
        params.put("pParentFlow", "WORKER_HOME");
        pfs.put("pReadOnlyFlag", true);
      }

    params.put("pWorkerPersonId", workerId);
    params.put("pWorkerAssignmentId", wkrAssignId);
    params.put("pReviewPeriodId", reviewPeriodId);

    // The resolved mode, with ADD_GOAL as the default, is stored here. commitAddedDevGoals reads
    // this value.
    pfs.put("mode", params.get("mode"));
    pfs.put("pDevGoalParams", params);

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving initDevGoalDetailsParam", AppsLogger.FINER);

  }

  /**
   * Adds the goal described by pCreateGoalParams to the document, then commits; nothing happens
   * unless that map exists, its mode is ADD_GOAL in any letter case and GoalName is not null.
   */
  public void commitAddedGoals() {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering commitAddedGoals", AppsLogger.FINER);

    PerformanceDocumentUIAMImpl perfDocAM =
      getPerformanceDocumentUIAM();
    Map paramsMap =
      (Map) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParamsMap}");
    String roleTypeCode = (String) paramsMap.get("pRoleTypeCode");
    String taskCode = (String) paramsMap.get("pTaskCode");
    Map createGoalParams =
      (Map) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCreateGoalParams}");
    String mode = createGoalParams != null ? (String) createGoalParams.get("mode") : null;
    String goalName = createGoalParams != null ? (String) createGoalParams.get("GoalName") : null;
    if (createGoalParams != null &&
        "ADD_GOAL".equalsIgnoreCase(mode) && goalName != null) {
      HashMap goalInfo = new HashMap();
      goalInfo.put("GoalId", createGoalParams.get("pGoalId"));
      goalInfo.put("GoalName", goalName);
      // The role from pParamsMap is recorded as the owner of the added goal.
      goalInfo.put("ownedBy", roleTypeCode);
      perfDocAM.addGoal(goalInfo, taskCode);
      Long evaluationId = (Long) paramsMap.get("pEvaluationId");
      Long personId = (Long)paramsMap.get("pPersonId");
      // The evaluation step for this task is set to INPROG before the Commit binding runs, so the
      // commit saves both the new goal and the status change.
      perfDocAM.updateEvalStepStatus(evaluationId, personId, taskCode, "INPROG");
      PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving commitAddedGoals", AppsLogger.FINER);
  }

  /**
   * Same as commitAddedGoals but for development goals: the map is pCreateDevGoalParams with keys
   * pDevGoalName and pDevGoalId.
   */
  public void commitAddedDevGoals() {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering commitAddedDevGoals", AppsLogger.FINER);

    PerformanceDocumentUIAMImpl perfDocAM =
      getPerformanceDocumentUIAM();
    Map paramsMap =
      (Map) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParamsMap}");
    String roleTypeCode = (String) paramsMap.get("pRoleTypeCode");
    String taskCode = (String) paramsMap.get("pTaskCode");
    // The mode comes from the page flow scope value stored by initDevGoalDetailsParam, not from
    // the create map, so a null there means nothing is added.
    String mode =(String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.mode}");
   
    Map createGoalParams =
      (Map) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCreateDevGoalParams}");
    if (createGoalParams != null) {
        String goalName = (String) createGoalParams.get("pDevGoalName");
        if ("ADD_GOAL".equalsIgnoreCase(mode) && goalName != null) {
          HashMap goalInfo = new HashMap();
          goalInfo.put("GoalId",
                       createGoalParams.get("pDevGoalId"));
          goalInfo.put("GoalName", goalName);
          goalInfo.put("ownedBy", roleTypeCode);
          perfDocAM.addGoal(goalInfo, taskCode);
          Long evaluationId = (Long) paramsMap.get("pEvaluationId");
          Long personId = (Long)paramsMap.get("pPersonId");
          perfDocAM.updateEvalStepStatus(evaluationId, personId, taskCode, "INPROG");
          PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
        }
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving commitAddedDevGoals", AppsLogger.FINER);

  }
  
  public void invokeSmartNav(ActionEvent actionEvent) {
    
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering invokeSmartNav", AppsLogger.FINER);
        
        // The document's worker is used when bound; otherwise the logged-in user's person and
        // assignment are shown instead.
        Object personId = TalentUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}");
        if(personId == null){
          personId = getPerformanceDocumentUIAM().getCurrentUserPersonId();
        }
        getPersonContextMap().put("personId", personId);
        Object assignmentId= TalentUIUtil.evaluateEL("#{bindings.AssignmentId.inputValue}");
        if(assignmentId == null){
          assignmentId= (Long) getPerformanceDocumentUIAM().getCurrentUserAssignmentId();
        }        
        getPersonContextMap().put("assignmentId", assignmentId);
        
        // These flags ask the popup content to reload and show person context details.
        TalentUIUtil.setEL("#{requestScope.refresh}", "true");
        TalentUIUtil.setEL("#{pageFlowScope.showPersonContextInfo}", "true");
       
        RichPopup.PopupHints hints= new RichPopup.PopupHints();
        // The popup is aligned to start just after the component that raised the action.
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, actionEvent.getComponent());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);    
        PatternsPublicUtil.invokePopup(smartNavPopup, hints);
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving invokeSmartNav", AppsLogger.FINER);
    
  }
  
  @Override
  public void handleDoneActionListener(ActionEvent ae){
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering handleDoneActionListener", AppsLogger.FINER);

    // Refreshes the current evaluation item row, if there is one, before leaving, passing the
    // refresh mode value to Row.refresh.
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dcIteratorBindings =
      bindings.findIteratorBinding("EvalItemVOIterator");
    Row row = dcIteratorBindings.getCurrentRow();
    if(row!=null)
     row.refresh(16384); 
    Map params = PerformanceUIUtil.getPageFlowScope();
   String roleTypeCode = (String)params.get("pRoleTypeCode");
   // Flags that ratings need recalculating for the current role, then navigates along the return
   // outcome to leave the section.
   getPerformanceDocumentUIAM().setRatingsCalcReq(roleTypeCode, true);
   
   TalentUIUtil.navigate(ae, "return");
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving handleDoneActionListener", AppsLogger.FINER);
  }
  
  /*
   *Method to execute the refreshContent ADF BC
   */
  public void handleEditWeightEvent(ActionEvent actionEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering handleEditWeightEvent", AppsLogger.FINER);
    BindingContainer bindings =
      PerformanceUIUtil.getBindings();
    // The operation is found by name in the current page's bindings, so the page definition must
    // declare refreshContent.
    OperationBinding operationBinding =
      bindings.getOperationBinding("refreshContent");

    Map<String, Integer> result = (Map<String, Integer>)operationBinding.execute();
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving handleEditWeightEvent", AppsLogger.FINER);

  }
  
  /**
   * Method returns true if performance document is dirty.
   */
  private boolean isDirty(){
    // Pages that do not declare an isDirty binding are reported as not dirty instead of failing.
    BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
    OperationBinding isDirty = (OperationBinding)bindings.get("isDirty");
    if(isDirty!=null){
      return (Boolean)bindings.getOperationBinding("isDirty").execute();
    }
    else 
      return false;
  }

  public void setSmartNavPopup(RichPopup smartNavPopup) {
    this.smartNavPopup = smartNavPopup;
  }

  public RichPopup getSmartNavPopup() {
    return smartNavPopup;
  }

  public void setUniversalPanel(UniversalPanelComponent universalPanel) {
    this.universalPanel = universalPanel;
  }

  public UniversalPanelComponent getUniversalPanel() {
    return universalPanel;
  }

  public void setPersonContextMap(Map personContextMap) {
    this.personContextMap = personContextMap;
  }

  public Map getPersonContextMap() {
    // Created on first access so invokeSmartNav can put values without a null check.
    if (personContextMap == null) {
      personContextMap = new HashMap();
    }
    return personContextMap;
  }
  
  public void setEditTargetAndWeightsLabel(String editTargetAndWeightsLabel) {
    this.editTargetAndWeightsLabel = editTargetAndWeightsLabel;
  }

  /**
   * The label is worked out on each call from the page flow scope and bindings rather than from
   * the stored field.
   */
  public String getEditTargetAndWeightsLabel() {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering getEditTargetAndWeightsLabel", AppsLogger.FINER);
    
    Map pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
    String label = null;
    Boolean sectionWeightFlag =
      toBoolean("#{pageFlowScope.pSectionWeightFlag}");
    // Unboxed without a null check, so pIsEditWeightReadOnly must already be set, as
    // initDocumentSections does.
    Boolean pIsEditWeightReadOnly =
      (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pIsEditWeightReadOnly}");
    Boolean targetRatingsEnabled =
    toBoolean("#{bindings.ShowTargetPerfRtg.inputValue}");
    // Read-only gives a View label, editable an Edit label; e.g. editable with weights on and
    // target ratings off gives Action.EditWeights1, and with both flags off the label stays null.
    if (pIsEditWeightReadOnly) {
      if (sectionWeightFlag && targetRatingsEnabled) {
        label =
            PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.ViewTargetsandWeights", null);
      } else if (sectionWeightFlag && !targetRatingsEnabled) {
        label =
            PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.ViewWeights", null);
      } else if (!sectionWeightFlag && targetRatingsEnabled) {
        label =
            PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.ViewTargets", null);
      }
    } else {
      if (sectionWeightFlag && targetRatingsEnabled) {
        label =
            PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.EditTargetsandWeights", null);
      } else if (sectionWeightFlag && !targetRatingsEnabled) {
        label =
            PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.EditWeights1", null);
      } else if (!sectionWeightFlag && targetRatingsEnabled) {
        label =
            PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.EditTargets", null);
      }
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving getEditTargetAndWeightsLabel", AppsLogger.FINER);
    return label;
  }
}
