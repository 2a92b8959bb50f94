/*
 * Backs the confirm criteria step of a performance document. It turns toolbar actions and popup
 * dialog outcomes into ADF operation bindings and commits. Submitting runs a minimum weight check,
 * then publishes and commits, and a submit warning popup then leads to handleSubmitWarning, which
 * submits, commits, starts the approval task and makes the page read-only. Publishing checks item
 * weights and may ask for notification comments before publishConfirmCriteria() saves, publishes
 * and commits. Importing from a past document and refreshing content both write per-section counts
 * into pageFlowScope as secNameMap and secValMap and then refresh the document region. Popups and
 * buttons reach the fields through the setters, and pageFlowScope keys such as roleType,
 * pRoleTypeCode, pCopyGoals and pReadOnly carry state between the calls.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichColumn;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Holds component bindings that the page sets through the setters. The listeners use them to open
 * popups and to mark toolbar buttons for partial refresh. Close handling is delegated to
 * BaseEvaluationBean through handleCloseAction.
 */
public class ConfirmCriteriaBean extends BaseEvaluationBean {
  private RichTable pastPerfDocs;
  private RichTable pastMgrPerfDocs;
  private RichColumn evaluationId;
  private RichPopup copyFromConfirmationPopup;
  private RichPopup confirmSubmitPopup;
  private RichPopup confirmPublishPopup;

  private RichPanelTabbed sectionTabs;
  private RichPopup saveConfirmationPopup;
  private RichPopup saveAndCloseConfirmationPopup;
  private RichCommandToolbarButton publishButton;
  private RichCommandToolbarButton actionsButton;
  private RichCommandToolbarButton saveButton;
  private RichCommandToolbarButton submitButton;
  private RichPopup submitWarningPopup;
  /**
   * Refreshed after a copy or a content refresh, but only when the page has bound it; a null
   * region is skipped.
   */
  private RichRegion performanceDocumentRegion;
  private RichPopup submitMinWeightPopup;
  private RichPopup publishItemWeightPopup;
  private RichToolbar _toolbarRegion;
  /**
   * Text shown in publishItemWeightPopup. publishConfirmCriteria(ActionEvent) fills it with the
   * warning for the section whose item weights failed validation, just before it opens that popup.
   */
  private String itemWeightsMsg;

  private RichPopup setGoalsNotifCommentsPopup;
  /**
   * Rich text editor whose value is copied into the pageFlowScope entry "comments" when the set
   * goals notification dialog is confirmed with ok.
   */
  private RichTextEditor setGoalsNotifComments;

  private RichPopup importWarningPopup;
  private RichPopup importErrorPopup;
  private RichPopup importGoalsAndCompWarningPopup;
  private RichPopup importGoalsAndCompErrorPopup;


  /**
   *Proceeds past the min weight warning: executes publishConfirmCriteria and commits
   *@param dialogEvent
   */
  public void handleMinWeightsValidation(DialogEvent dialogEvent) {

    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering handleMinWeightsValidation method",
                      AppsLogger.FINER);

    // Only a yes outcome goes on; any other outcome does nothing beyond the logging.
    if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
      // The min weight popup is hidden first, so it is closed before the submit warning popup may
      // open below.
      PatternsPublicUtil.hidePopup(submitMinWeightPopup);

      BindingContainer bindings = PerformanceUIUtil.getBindings();

      //Execute publish operation
      OperationBinding publishOperationBinding = bindings.getOperationBinding("publishConfirmCriteria");
      publishOperationBinding.execute();

      //Execute commit
      OperationBinding operationBinding = bindings.getOperationBinding("Commit");

      operationBinding.execute();

      // The submit warning opens only when Commit reports no errors; after a failed commit no
      // popup follows. Nothing here submits; submitConfirmCriteria runs only in
      // handleSubmitWarning.
      if (operationBinding.getErrors().isEmpty()) {
        PatternsPublicUtil.invokePopup(getSubmitWarningPopup(), null);
      }
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving handleSaveEvent method",
                      AppsLogger.FINER);

  }

  /**
   *Validates min weights and then executes publishConfirmCriteria and commits
   *@param actionEvent
   */
  public void empSubmitConfirmCriteria(ActionEvent actionEvent) {

    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering empSubmitConfirmCriteria method",
                      AppsLogger.FINER);

    //Enable item weight validation
    ConductEvaluationUIAMImpl conductAM =
      (ConductEvaluationUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();

    // Arms item weight validation for the WORKER role before validateMinWeight runs.
    // mgrSubmitConfirmCriteria differs only in passing MANAGER.
    conductAM.enableItemWeightValidation("WORKER");
    // When validateMinWeight returns true, the min weight popup opens instead of publishing. On a
    // yes answer, handleMinWeightsValidation repeats the publish and commit steps of the else
    // branch.
    if (conductAM.validateMinWeight()) {
      PatternsPublicUtil.invokePopup(getSubmitMinWeightPopup(), null);
    } else {

      // Same publish-then-commit sequence as in handleMinWeightsValidation and
      // mgrSubmitConfirmCriteria; keep the three copies in step when changing one.
      BindingContainer bindings = PerformanceUIUtil.getBindings();

      //Execute publish operation
      OperationBinding publishOperationBinding = bindings.getOperationBinding("publishConfirmCriteria");
      publishOperationBinding.execute();

      //Execute commit
      OperationBinding operationBinding = bindings.getOperationBinding("Commit");
      // Commit follows the publish so that its changes are saved. Only the Commit errors decide
      // whether the submit warning opens.
      operationBinding.execute();

      if (operationBinding.getErrors().isEmpty()) {
        PatternsPublicUtil.invokePopup(getSubmitWarningPopup(), null);
      }

    }
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving empSubmitConfirmCriteria method",
                      AppsLogger.FINER);

  }

  /**
   *Validates min weights for the manager and then executes publishConfirmCriteria and commits
   *@param actionEvent
   */
  public void mgrSubmitConfirmCriteria(ActionEvent actionEvent) {

    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering mgrsubmitConfirmCriteria method",
                      AppsLogger.FINER);

    // Enable item weight validation
    ConductEvaluationUIAMImpl conductAM =
      (ConductEvaluationUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();

    // MANAGER role code; otherwise the flow matches empSubmitConfirmCriteria step for step.
    conductAM.enableItemWeightValidation("MANAGER");

    if (conductAM.validateMinWeight()) {
      PatternsPublicUtil.invokePopup(getSubmitMinWeightPopup(), null);
    } else {
      BindingContainer bindings = PerformanceUIUtil.getBindings();

      //Execute publish operation
      OperationBinding publishOperationBinding = bindings.getOperationBinding("publishConfirmCriteria");
      publishOperationBinding.execute();

      //Execute commit
      OperationBinding operationBinding = bindings.getOperationBinding("Commit");

      operationBinding.execute();

      if (operationBinding.getErrors().isEmpty()) {
        PatternsPublicUtil.invokePopup(getSubmitWarningPopup(), null);
      }

    }
    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving mgrsubmitConfirmCriteria method",
                      AppsLogger.FINER);
  }

  public void handleImportGoalsAndCompetency(DialogEvent dialogEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering handleImportGoalsAndCompetency method", AppsLogger.FINER);

    // Defaults for the case where checkValidGoalPlan returns null or an empty map. With all flags
    // false, an ok outcome copies nothing and opens no popup, because both the copyGoals branch
    // and the development goal/competency branch are skipped.
    Boolean goalPlanAssigned = false;
    Boolean copyGoals = false;
    Boolean copyDevGoals = false;
    Boolean copyCompItems = false;
    String roleTypeCode = "";

    // The role code feeds the checkValidGoalPlan parameters and picks between the worker and
    // manager popups. A value other than WORKER or MANAGER opens no popup in the branches below.
    roleTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");

    String taskcode = "CONFCRIT";

    // Only an ok outcome runs the import check; any other outcome ends the method after logging.
    if (DialogEvent.Outcome.ok.equals(dialogEvent.getOutcome())) {

      OperationBinding operationBinding =
        PerformanceUIUtil.getBindings().getOperationBinding("checkValidGoalPlan");
      // The source document id is read from the PastEvaluationId binding. The same role code is
      // sent both as pGoalSourceCode and as roleTypeCode.
      operationBinding.getParamsMap().put("EvaluationId",
                                          PerformanceUIUtil.evaluateEL("#{bindings.PastEvaluationId.inputValue}"));
      operationBinding.getParamsMap().put("TaskCode", taskcode);
      operationBinding.getParamsMap().put("pGoalSourceCode", roleTypeCode);
      operationBinding.getParamsMap().put("roleTypeCode", roleTypeCode);

      HashMap goalDetails = (HashMap) operationBinding.execute();

      if (goalDetails != null && !goalDetails.isEmpty()) {
        goalPlanAssigned = ((Boolean) goalDetails.get("goalPlanAssigned"));
        copyGoals = ((Boolean) goalDetails.get("copyGoals"));
        copyDevGoals = ((Boolean) goalDetails.get("copyDevGoals"));
        copyCompItems = ((Boolean) goalDetails.get("copyCompItems"));
      }

      // With copyGoals and a goal plan assigned, the copy runs directly with pCopyGoals true. With
      // copyGoals but no plan, a warning appears if development goals or competency items can
      // still be copied, and an error appears otherwise. Without copyGoals, the copy runs only
      // when development goals or competency items are requested. Example: copyGoals=true,
      // goalPlanAssigned=false, copyCompItems=true, role MANAGER opens
      // importGoalsAndCompWarningPopup.
      if (copyGoals) {
        if (goalPlanAssigned) {
          PerformanceUIUtil.setEL("#{pageFlowScope.pCopyGoals}", true);
          copyGoalsAndCompetency();
        } else {
          // pCopyGoals is left false for the copy that handleImportGoalsAndCompWarning starts if
          // the user accepts the warning.
          PerformanceUIUtil.setEL("#{pageFlowScope.pCopyGoals}", false);
          if (copyDevGoals || copyCompItems) {
            if ("WORKER".equals(roleTypeCode)) {
              PatternsPublicUtil.invokePopup(getImportWarningPopup(), null);
            } else if ("MANAGER".equals(roleTypeCode)) {
              PatternsPublicUtil.invokePopup(getImportGoalsAndCompWarningPopup(), null);
            }
          } else {
            if ("WORKER".equals(roleTypeCode)) {
              PatternsPublicUtil.invokePopup(getImportErrorPopup(), null);
            } else if ("MANAGER".equals(roleTypeCode)) {
              PatternsPublicUtil.invokePopup(getImportGoalsAndCompErrorPopup(), null);
            }
          }
        }
      } else {
        if (copyDevGoals || copyCompItems) {
          PerformanceUIUtil.setEL("#{pageFlowScope.pCopyGoals}", false);
          copyGoalsAndCompetency();
        }
      }
    }

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving handleImportGoalsAndCompetency method", AppsLogger.FINER);

  }

  /**
   * Second step after the import warning: a yes answer runs copyGoalsAndCompetency with pCopyGoals
   * as handleImportGoalsAndCompetency left it; any other outcome copies nothing.
   */
  public void handleImportGoalsAndCompWarning(DialogEvent dialogEvent) {
    if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
      copyGoalsAndCompetency();
    }
  }

  public void copyGoalsAndCompetency() {
    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering copyGoalsAndCompetency method",
                      AppsLogger.FINER);

    Long pastEvaluationId = new Long("0");
    // The id comes from the EvaluationId binding. When it is null, nothing is copied, committed or
    // refreshed, and only the logging runs.
    pastEvaluationId = (Long) PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
    if (pastEvaluationId != null) {
      Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
      BindingContainer bindings = PerformanceUIUtil.getBindings();
      OperationBinding operationBinding = bindings.getOperationBinding("copyGoalsAndCompetency");
      // The operation returns a count per section name. A null result is still committed and
      // refreshed, but the confirmation popup is skipped.
      Map<String, Long> result = (Map) operationBinding.execute();

      // Commits right after the copy, before the summary maps are built and the regions are
      // refreshed.
      PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");

      Map secNameMap = new HashMap();
      Map secValMap = new HashMap();
      boolean saveEvaluation = false;
      // Keys are numbered SEC1, SEC2 … in the iteration order of the returned map, and null counts
      // become 0. For example, {Goals=3, Competencies=null} gives SEC1→Goals/3 and
      // SEC2→Competencies/0, or the reverse order, depending on the map.
      int secCount = 1;
      if (result != null && !result.isEmpty()) {
        for (String sectionName : result.keySet()) {
          String key = "SEC" + secCount++;
          Long val = (result.get(sectionName) != null) ? result.get(sectionName) : Long.valueOf(0L);
          if (val > 0)
            saveEvaluation = true;
          secNameMap.put(key, sectionName);
          secValMap.put(key, val);
        }
        // The summary maps replace earlier ones only when the result has entries. An empty or null
        // result leaves any earlier maps in pageFlowScope.
        pageFlowScope.put("secNameMap", secNameMap);
        pageFlowScope.put("secValMap", secValMap);
      }

      // Removes any weighted goals count left by refreshContent; this method never sets that key.
      if (pageFlowScope.containsKey("NumberOfGoalsWithWeightsUpd"))
        pageFlowScope.remove("NumberOfGoalsWithWeightsUpd");

      // The current section type is placed in requestScope for this request, and the document
      // region is refreshed only if its binding has been set.
      String currentSecType = (String) PerformanceUIUtil.invokeEL("#{bindings.getCurrentSectionType.execute}");
      PerformanceUIUtil.setEL("#{requestScope.pCurrentSectionTypeCode}", currentSecType);
      if (performanceDocumentRegion != null) {
        performanceDocumentRegion.refresh(FacesContext.getCurrentInstance());
      }
      refreshContextualRegions(false);

      if (result != null)
        PatternsPublicUtil.invokePopup(getCopyFromConfirmationPopup(), null);
    }

    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving copyGoalsAndCompetency method",
                      AppsLogger.FINER);
  }

  /**
   * Popup return listener that re-runs the executeEvaluationVO operation binding; the event
   * argument is not read.
   */
  public void executeEvaluationVO(ReturnPopupEvent returnPopupEvent) {

    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering executeEvaluationVO method",
                      AppsLogger.FINER);

    BindingContainer bindings = PerformanceUIUtil.getBindings();

    OperationBinding operationBinding = bindings.getOperationBinding("executeEvaluationVO");
    operationBinding.execute();

    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving executeEvaluationVO method",
                      AppsLogger.FINER);
  }

  public void handleSubmitWarning(DialogEvent dialogEvent) {
    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering handleSubmitWarning method",
                      AppsLogger.FINER);

    // Steps run in order: submitConfirmCriteria, then Commit, then the approval task. If either
    // operation reports errors, the Rollback binding runs and the page stays editable.
    if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
      BindingContainer bindings = PerformanceUIUtil.getBindings();

      //Execute submitConfirmCriteria operation
      OperationBinding operationBinding = bindings.getOperationBinding("submitConfirmCriteria");
      operationBinding.execute();

      if (operationBinding.getErrors().isEmpty()) {
        operationBinding = bindings.getOperationBinding("Commit");
        operationBinding.execute();

        if (operationBinding.getErrors().isEmpty()) {
          //invoke Approval Task
          checkAndTriggerApprovalTask(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));

          operationBinding.execute();
          // The four toolbar buttons are added as partial targets so they are re-rendered in this
          // response once pReadOnly is set.
          AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
          adfctx.addPartialTarget(getActionsButton());
          adfctx.addPartialTarget(getSaveButton());
          adfctx.addPartialTarget(getPublishButton());
          adfctx.addPartialTarget(getSubmitButton());

          // After a successful submit, pReadOnly is set true before the confirmation popup opens
          // and the overview and history regions are refreshed.
          PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}", true);
          PatternsPublicUtil.invokePopup(getConfirmSubmitPopup(), null);
          // raise the overview regions refresh event
          PerformanceUIUtil.invokeEL("#{bindings.raiseHraRefreshMgrOverviewRegionsEvent.execute}");
          refreshRegionalAreaPerfDocHistoryRegion();
        } else {
          PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
        }
      } else {
        PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
      }
    }

    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving handleSubmitWarning method",
                      AppsLogger.FINER);

  }

  public String getItemWeightsMsg() {
    return itemWeightsMsg;
  }

  public void setItemWeightsMsg(String itemWeightsMsg) {
    this.itemWeightsMsg = itemWeightsMsg;
  }

  public void handleItemWeightValidation(DialogEvent dialogEvent) {
    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering handleItemWeightValidation method",
                      AppsLogger.FINER);

    // A yes answer overrides the sum of weights warning. The popup closes and publishing continues
    // through the notification comments popup or directly, the same choice
    // publishConfirmCriteria(ActionEvent) makes when validation passes.
    if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {

      PatternsPublicUtil.hidePopup(getPublishItemWeightPopup());
      if (isSetGoalsSharedNotifEnabled()) {
        PatternsPublicUtil.invokePopup(getSetGoalsNotifCommentsPopup(), null);
      }
      else {
        publishConfirmCriteria();
      }
    }
    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving handleItemWeightValidation method",
                      AppsLogger.FINER);
  }

  public void publishConfirmCriteria(ActionEvent actionEvent) {

    //Validate item weights at publish and show the validation popup if they don't add up
    ConductEvaluationUIAMImpl conductAM =
      (ConductEvaluationUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
    // roleType comes from pageFlowScope. validateItemWeight returns a map whose isItemWeightValid
    // flag decides the branch; its sectionName entry is read only when that flag is false.
    String roleType = (String) RequestContext.getCurrentInstance().getPageFlowScope().get("roleType");
    HashMap validatedValues = conductAM.validateItemWeight(roleType);
    Boolean isItemWeightValid = (Boolean) validatedValues.get("isItemWeightValid");
    // Only an explicit false stops the publish. A null flag counts as valid and falls through to
    // the notification check.
    if ((isItemWeightValid != null) && (isItemWeightValid != true)) {
      String sectionName = (String) validatedValues.get("sectionName");
      HashMap token = new HashMap(1);
      token.put("SECTION_NAME", sectionName);
      // The section name fills the SECTION_NAME token of the warning text, which the popup reads
      // back through getItemWeightsMsg.
      setItemWeightsMsg(PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_SUM_OF_WT_WARN", token));
      PatternsPublicUtil.invokePopup(getPublishItemWeightPopup(), null);
    }
    else if (isSetGoalsSharedNotifEnabled()) {
      PatternsPublicUtil.invokePopup(getSetGoalsNotifCommentsPopup(), null);
    }
    else {
      publishConfirmCriteria();
    }

  }

  //Publishes without item weight validation; also called from handleItemWeightValidation() and sendSetGoalsNotifListener().
  public void publishConfirmCriteria() {
    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering publishConfirmCriteria method",
                      AppsLogger.FINER);

    //Disable item weight validation as the publish validation has passed
    ConductEvaluationUIAMImpl conductAM =
      (ConductEvaluationUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
    String roleType = (String) RequestContext.getCurrentInstance().getPageFlowScope().get("roleType");
    // In this class each call comes after validateItemWeight has passed or after the user accepted
    // its warning, so the check is switched off for the save and publish that follow.
    conductAM.disableItemWeightValidation(roleType);

    //store values before publishing
    PerformanceUIUtil.invokeEL("#{bindings.saveConfirmCriteria.execute}");

    BindingContainer bindings = PerformanceUIUtil.getBindings();

    //Execute publish operation
    OperationBinding operationBinding = bindings.getOperationBinding("publishConfirmCriteria");
    operationBinding.execute();

    // Commit runs only when publish reports no errors. The buttons are refreshed after Commit in
    // either case, but the publish confirmation opens only when Commit reports no errors.
    if (operationBinding.getErrors().isEmpty()) {
      operationBinding = bindings.getOperationBinding("Commit");
      operationBinding.execute();
      AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
      adfctx.addPartialTarget(getActionsButton());
      adfctx.addPartialTarget(getSaveButton());
      adfctx.addPartialTarget(getPublishButton());
      adfctx.addPartialTarget(getSubmitButton());

      if (operationBinding.getErrors().isEmpty())
        PatternsPublicUtil.invokePopup(getConfirmPublishPopup(), null);
    }

    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving publishConfirmCriteria method",
                      AppsLogger.FINER);
  }

  /**
   *
   * publishes the document and sends the set goals notification with the entered comments
   *@param dialogEvent
   */
  public void sendSetGoalsNotifListener(DialogEvent dialogEvent) {
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
      // Stores the editor value under "comments" in pageFlowScope before the publish and the
      // notification send.
      RequestContext.getCurrentInstance().getPageFlowScope().put("comments",
                                                                 getSetGoalsNotifComments().getValue()); //putting value to page flow scope
      // Runs after the ok outcome only. publishConfirmCriteria() commits on its own, then the
      // notification operation runs and a further Commit follows it.
      publishConfirmCriteria();
      //calling sending of notification
      BindingContainer bindings = PerformanceUIUtil.getBindings();
      OperationBinding operationBinding = bindings.getOperationBinding("sendSetGoalsNotification");
      operationBinding.execute();

      //Execute commit
      OperationBinding operationBinding1 = bindings.getOperationBinding("Commit");
      operationBinding1.execute();

    }
  }

  /**
   *method handles the "Yes" outcome of the warning and refreshes the document.
   *@param dialogEvent
   */

  public void handleRefreshContentWarning(DialogEvent dialogEvent) {
    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering handleRefreshContentWarning method",
                      AppsLogger.FINER);

    // Only a yes outcome refreshes, and refreshContent is called with a null event, which it does
    // not read.
    if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
      refreshContent(null);
    }

    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving handleRefreshContentWarning method",
                      AppsLogger.FINER);
  }

  /**
   *method executes operation binding refreshContent and refreshing the contents on the document.
   *@param actionEvent
   */

  public void refreshContent(ActionEvent actionEvent) {
    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering refreshContent method", AppsLogger.FINER);

    BindingContainer bindings = PerformanceUIUtil.getBindings();

    OperationBinding operationBinding = bindings.getOperationBinding("refreshContent");

    // The result maps section names to counts and may also hold a GOALS_WITH_WEIGHT entry; null
    // counts become 0.
    Map<String, Integer> result = (Map<String, Integer>) operationBinding.execute();

    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    Map secNameMap = new HashMap();
    Map secValMap = new HashMap();
    boolean saveEvaluation = false;
    int secCount = 1;
    if (result != null && !result.isEmpty()) {
      for (String sectionName : result.keySet()) {
        Integer val = (result.get(sectionName) != null) ? result.get(sectionName) : 0;
        if (val > 0)
          saveEvaluation = true;
        // GOALS_WITH_WEIGHT is not treated as a section. Its count goes to
        // NumberOfGoalsWithWeightsUpd and takes no SEC key, so the numbering has no gaps. Example:
        // {Goals=2, GOALS_WITH_WEIGHT=1, Competencies=0} yields only SEC1 and SEC2, in map
        // iteration order.
        if (sectionName.equals("GOALS_WITH_WEIGHT")) {
          pageFlowScope.put("NumberOfGoalsWithWeightsUpd", val);
          continue;
        }
        String key = "SEC" + secCount++;
        secNameMap.put(key, sectionName);
        secValMap.put(key, val);
      }
      pageFlowScope.put("secNameMap", secNameMap);
      pageFlowScope.put("secValMap", secValMap);
    }

    String currentSecType = (String) PerformanceUIUtil.invokeEL("#{bindings.getCurrentSectionType.execute}");
    PerformanceUIUtil.setEL("#{requestScope.pCurrentSectionTypeCode}", currentSecType);
    if (performanceDocumentRegion != null) {
      performanceDocumentRegion.refresh(FacesContext.getCurrentInstance());
    }
    refreshContextualRegions(false);
    // Unlike copyGoalsAndCompetency, the confirmation popup opens here even when the result is
    // null or empty.
    PatternsPublicUtil.invokePopup(getCopyFromConfirmationPopup(), null);


    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving refreshContent method", AppsLogger.FINER);

  }

  /**
   *saves the confirmation criteria and invokes the popup message.
   *@param actionEvent
   */

  public void handleSaveEvent(ActionEvent actionEvent) {

    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering handleSaveEvent method", AppsLogger.FINER);
    // Save, then commit, then refresh the save timestamp, then lock. The overview regions refresh
    // event is raised before the save popup opens.
    PerformanceUIUtil.invokeEL("#{bindings.saveConfirmCriteria.execute}");
    PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");

    refreshSaveTimestamp();

    PerformanceUIUtil.invokeEL("#{bindings.lockDocument.execute}");

    // raise the overview regions refresh event
    PerformanceUIUtil.invokeEL("#{bindings.raiseHraRefreshMgrOverviewRegionsEvent.execute}");
    PatternsPublicUtil.invokePopup(getSaveConfirmationPopup(), null);

    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving handleSaveEvent method", AppsLogger.FINER);
  }

  /**
   *saves the Confirmation Criteria and invokes popup message with close button
   *@param actionEvent
   */
  public void handleSaveAndCloseEvent(ActionEvent actionEvent) {

    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering handleSaveAndCloseEvent method", AppsLogger.FINER);
    // Same save, commit and lock order as handleSaveEvent, but without refreshSaveTimestamp or the
    // overview refresh event. The close itself is done by handleSaveAndClosePopupAction, which
    // calls the base close handler.
    PerformanceUIUtil.invokeEL("#{bindings.saveConfirmCriteria.execute}");
    PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
    PerformanceUIUtil.invokeEL("#{bindings.lockDocument.execute}");

    PatternsPublicUtil.invokePopup(getSaveAndCloseConfirmationPopup(), null);

    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving handleSaveAndCloseEvent method", AppsLogger.FINER);

  }

  /**
   *close the Confirmation Criteria after the save and close confirmation.
   *@param dialogEvent
   */
  public void handleSaveAndClosePopupAction(DialogEvent dialogEvent) {

    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering handleSaveAndClosePopupAction method", AppsLogger.FINER);
    // Delegates to BaseEvaluationBean.handleCloseAction. handleCloseEvent(DialogEvent) does the
    // same and differs only in its log text.
    super.handleCloseAction(dialogEvent);
    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving handleSaveAndClosePopupAction method", AppsLogger.FINER);
  }

  public void handleCloseEvent(DialogEvent dialogEvent) {

    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering handleCloseEvent method", AppsLogger.FINER);
    super.handleCloseAction(dialogEvent);
    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving handleCloseEvent method", AppsLogger.FINER);
  }

  /**
   * Overrides the ActionEvent variant of BaseEvaluationBean and routes it to the same base close
   * handler.
   */
  @Override
  public void handleCloseEvent(ActionEvent actionEvent) {

    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering handleCloseEvent method", AppsLogger.FINER);
    super.handleCloseAction(actionEvent);
    if (AppsLogger
        .isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving handleCloseEvent method", AppsLogger.FINER);
  }

  public void setPastPerfDocs(RichTable pastPerfDocs) {
    this.pastPerfDocs = pastPerfDocs;
  }

  public RichTable getPastPerfDocs() {
    return pastPerfDocs;
  }

  public void setEvaluationId(RichColumn evaluationId) {
    this.evaluationId = evaluationId;
  }

  public RichColumn getEvaluationId() {
    return evaluationId;
  }

  public void setCopyFromConfirmationPopup(RichPopup copyFromConfirmationPopup) {
    this.copyFromConfirmationPopup = copyFromConfirmationPopup;
  }

  public RichPopup getCopyFromConfirmationPopup() {
    return copyFromConfirmationPopup;
  }

  public void setSectionTabs(RichPanelTabbed sectionTabs) {
    this.sectionTabs = sectionTabs;
  }

  public RichPanelTabbed getSectionTabs() {
    return sectionTabs;
  }

  public void setConfirmSubmitPopup(RichPopup confirmSubmitPopup) {
    this.confirmSubmitPopup = confirmSubmitPopup;
  }

  public RichPopup getConfirmSubmitPopup() {
    return confirmSubmitPopup;
  }

  public void setConfirmPublishPopup(RichPopup confirmPublishPopup) {
    this.confirmPublishPopup = confirmPublishPopup;
  }

  public RichPopup getConfirmPublishPopup() {
    return confirmPublishPopup;
  }

  public void setPastMgrPerfDocs(RichTable pastMgrPerfDocs) {
    this.pastMgrPerfDocs = pastMgrPerfDocs;
  }

  public RichTable getPastMgrPerfDocs() {
    return pastMgrPerfDocs;
  }

  public RichPopup getSaveConfirmationPopup() {
    return saveConfirmationPopup;
  }

  public void setSaveConfirmationPopup(RichPopup saveConfirmationPopup) {
    this.saveConfirmationPopup = saveConfirmationPopup;
  }

  public RichPopup getSaveAndCloseConfirmationPopup() {
    return saveAndCloseConfirmationPopup;
  }

  public void setSaveAndCloseConfirmationPopup(RichPopup saveAndCloseConfirmationPopup) {
    this.saveAndCloseConfirmationPopup = saveAndCloseConfirmationPopup;
  }

  public void setPublishButton(RichCommandToolbarButton publishButton) {
    this.publishButton = publishButton;
  }

  public RichCommandToolbarButton getPublishButton() {
    return publishButton;
  }

  public void setActionsButton(RichCommandToolbarButton actionsButton) {
    this.actionsButton = actionsButton;
  }

  public RichCommandToolbarButton getActionsButton() {
    return actionsButton;
  }

  public void setSaveButton(RichCommandToolbarButton saveButton) {
    this.saveButton = saveButton;
  }

  public RichCommandToolbarButton getSaveButton() {
    return saveButton;
  }

  public void setSubmitButton(RichCommandToolbarButton submitButton) {
    this.submitButton = submitButton;
  }

  public RichCommandToolbarButton getSubmitButton() {
    return submitButton;
  }

  public void setSubmitWarningPopup(RichPopup submitWarningPopup) {
    this.submitWarningPopup = submitWarningPopup;
  }

  public RichPopup getSubmitWarningPopup() {
    return submitWarningPopup;
  }

  public void setPerformanceDocumentRegion(RichRegion performanceDocumentRegion) {
    this.performanceDocumentRegion = performanceDocumentRegion;
  }

  public RichRegion getPerformanceDocumentRegion() {
    return performanceDocumentRegion;
  }

  /**
   * Text for the min weight popup, looked up on each call.
   */
  public String getValidationOfWeightsMsg() {
    return PerformanceUIUtil.getMessage("HRA:::HRA_ITEM_WT_MIN_WT");
  }

  public void setSubmitMinWeightPopup(RichPopup submitMinWeightPopup) {
    this.submitMinWeightPopup = submitMinWeightPopup;
  }

  public RichPopup getSubmitMinWeightPopup() {
    return submitMinWeightPopup;
  }

  public void setPublishItemWeightPopup(RichPopup publishItemWeightPopup) {
    this.publishItemWeightPopup = publishItemWeightPopup;
  }

  public RichPopup getPublishItemWeightPopup() {
    return publishItemWeightPopup;
  }

  public void setSetGoalsNotifCommentsPopup(RichPopup setGoalsNotifCommentsPopup) {
    this.setGoalsNotifCommentsPopup = setGoalsNotifCommentsPopup;
  }

  public RichPopup getSetGoalsNotifCommentsPopup() {
    return setGoalsNotifCommentsPopup;
  }

  public void setSetGoalsNotifComments(RichTextEditor setGoalsNotifComments) {
    this.setGoalsNotifComments = setGoalsNotifComments;
  }

  public RichTextEditor getSetGoalsNotifComments() {
    return setGoalsNotifComments;
  }

  /**
   *
   *checks whether the set goals shared notification is enabled for the current role type via isNotificationEnabled
   *@return
   */
  private Boolean isSetGoalsSharedNotifEnabled() {
    // Chooses the notification name by role. Any other role skips the isNotificationEnabled call
    // and returns false.
    String pRoleType = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.roleType}");
    BindingContainer bindings = PerformanceUIUtil.getBindings();
    Boolean flag = false;
    OperationBinding operationBinding = bindings.getOperationBinding("isNotificationEnabled");
    if ("WORKER".equals(pRoleType)) {
      operationBinding.getParamsMap().put("pNotificationName", "HRA_WRK_SHR_SET_GOAL_TASK_NTF");
      flag = (Boolean) operationBinding.execute();
    } else if ("MANAGER".equals(pRoleType)) {
      operationBinding.getParamsMap().put("pNotificationName", "HRA_MGR_SHR_SET_GOAL_TASK_NTF");
      flag = (Boolean) operationBinding.execute();
    }
    return flag;
  }

  public void setImportWarningPopup(RichPopup importWarningPopup) {
    this.importWarningPopup = importWarningPopup;
  }

  public RichPopup getImportWarningPopup() {
    return importWarningPopup;
  }

  public void setImportErrorPopup(RichPopup importErrorPopup) {
    this.importErrorPopup = importErrorPopup;
  }

  public RichPopup getImportErrorPopup() {
    return importErrorPopup;
  }

  /**
   * Warning text for the manager import warning popup; getimportErrorMessage supplies the matching
   * error text.
   */
  public String getimportGoalsAndCompWarningMessage() {
    return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_IMPRT_NO_MTCH_GP_WRN");
  }

  public String getimportErrorMessage() {
    return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_IMPRT_NO_MTCH_GP_ERR");
  }

  public void setImportGoalsAndCompWarningPopup(RichPopup importGoalsAndCompWarningPopup) {
    this.importGoalsAndCompWarningPopup = importGoalsAndCompWarningPopup;
  }

  public RichPopup getImportGoalsAndCompWarningPopup() {
    return importGoalsAndCompWarningPopup;
  }

  public void setImportGoalsAndCompErrorPopup(RichPopup importGoalsAndCompErrorPopup) {
    this.importGoalsAndCompErrorPopup = importGoalsAndCompErrorPopup;
  }

  public RichPopup getImportGoalsAndCompErrorPopup() {
    return importGoalsAndCompErrorPopup;
  }
}
