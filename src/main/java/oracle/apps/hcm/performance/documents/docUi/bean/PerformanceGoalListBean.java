/*
 * Drives the goal list section of a performance document: it loads the section's goal items with a
 * sort order, works out which remove, copy and update actions the current user may use, removes or
 * refreshes goals through the performance document application module, and opens the matching
 * popup or mobile action panel. Nearly every method reads its inputs from pageFlowScope, mainly
 * the pParamsMap map, and writes derived flags back there for the page and for later calls.
 * deleteGoalButtonListener stores itemRatedByMgr and itemAddedByOther, and handleRemoveGoal stores
 * isGoalDeleted and goalDeletedFlag, all of which getDeleteErrorMessage reads, so those listeners
 * must run before that message is rendered. actionButtonListener caches the copy and update
 * permission flags that getIsUpdateDisabled and getIsCopyDisabled evaluate on every read.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.math.BigDecimal;
import java.util.HashMap;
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
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.PerfReportingAnalyticsUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Extends GoalListBean and inherits getPerformanceDocumentUIAM, dismissActionPanel and
 * handleSaveAndClose from it. Fields hold component bindings set by the page and flags the
 * listeners compute for the page's disabled and rendered attributes.
 */
public class PerformanceGoalListBean extends GoalListBean {

    private RichPopup deleteActionsMenuPopup;
    private RichPopup removeGoalFromGoalMgmtErrorPopup;
    private String deleteErrorMessage;
    private RichPopup deleteActionWarningPopup;
    private String deleteWarningMessage;
    private RichPopup copyAndUpdateActionsPopup;
    private RichPopup copyAndUpdateMobileActionPopup;
    /**
     * isUpdateDisabled and isCopyDisabled are overwritten by their getters on every read, so a
     * value given to their setters never reaches the page.
     */
    private Boolean isUpdateDisabled;
    private Boolean isCopyDisabled;
    private Boolean isUpdateButtonRendered;
    /**
     * Starts true and is reset to true at the start of each deleteGoalButtonListener call; only
     * the branch that recalculates the remove flags replaces it with the result of
     * checkIsOrganizationGoal.
     */
    private boolean isOrgGoal = true;
    /**
     * Both remove flags start enabled, and every path through deleteGoalButtonListener sets both
     * again before the delete menu opens.
     */
    private boolean isRemoveFromPDDisabled = false;
    private boolean isRemoveGoalDisabled = false;
    private RichCommandButton deleteFromPDButton;
    private RichCommandButton deleteGoalButton;
    private RichPanelGroupLayout actionGlassGoalPane;
    /**
     * The four client-id strings are only stored by their setters; the matching getters return the
     * live client ids of the bound panels instead.
     */
    private String massActionsGoalClientId;
    private String actionGlassGoalPaneId;
    private RichPanelGroupLayout massActionsGoalPanel;
    private RichPanelGroupLayout actionGlassGoalDelPane;
    private String massActionsGoalDelClientId;
    private String actionGlassGoalDelPaneId;
    private RichPanelGroupLayout massActionsGoalDelPanel;
    /**
     * Profile option checked in handleRemoveGoal; whether it exists and what value it holds decide
     * which deleteFrom value removeGoal gets.
     */
    private static final String PROFILE_OPTION_NAME = "HRG_USE_GOAL_MANAGEMENT";
    /**
     * deleteFrom value passed to removeGoal when the profile value is null or "N" and the
     * logged-in person added the goal.
     */
    private final static String selectOption = "PERF_DOC_AND_GOAL_PLAN";
    private PanelCollectionEditComponent panelCollectionEdit;
    private RichPopup removeActionWarningPopup;
    private String removeWarningMessage;

    /**
     * This method is used to initialize the performance goal list.
     */
    public void initPerformanceGoalList() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initPerformanceGoalList",
                             AppsLogger.FINER);
        }
        // Section whose items are loaded at the end of this method by initEvalItemsForGoalList.
        Long evalSectionId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSectionId}");
        PerformanceDocumentUIAMImpl perfDocAM =
            getPerformanceDocumentUIAM();
    
       
    
        // pParamsMap must be present, as its entries are read without a null check; they are
        // copied into separate pageFlowScope keys that the page and other methods here read
        // directly, such as pRoleTypeCode.
        Map paramsMap =
            (Map)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParamsMap}");	
    
        String roleTypeCode = (String)paramsMap.get("pRoleTypeCode");
    
        PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}",
                                roleTypeCode);
        PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyRatings}",
                                paramsMap.get("pReadOnlyRatings"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}",
                                paramsMap.get("pReadOnly"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pSectionWeightFlag}",
                                paramsMap.get("pSectionWeightFlag"));
    
        // pDocSecMap is optional: without it the four ids stay null, their pageFlowScope keys keep
        // whatever was there before, and the null ids are what the goal plan checks receive.
        Map params = (Map)paramsMap.get("pDocSecMap");
    
        Long wkrId = params != null ? (Long)params.get("workerId") : null;
        Long wkrAssignId = params != null ? (Long)params.get("workerAssignmentId") : null;
        Long reviewPeiodId = params != null ? (Long)params.get("reviewPeriodId") : null;
        Long docTypeId = params != null ? (Long)params.get("docTypeId") : null;
        if (params != null) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",
                                    wkrId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerAssigmentId}",
                                    wkrAssignId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pReviewPeriodId}",
                                    reviewPeiodId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pDocTypeId}",
                                    docTypeId);
        }
        // pShowAddAndDeleteButton must be set, since the if unboxes it; when it is false no goal
        // plan lookup runs and both plan flags are stored as false.
        Boolean showAddAndDelete =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowAddAndDeleteButton}");
        boolean isGoalPlanAssigned = false;
    
        if (showAddAndDelete)
            isGoalPlanAssigned =
                    perfDocAM.isGoalPlanAssigned(roleTypeCode, wkrId,
                                                 wkrAssignId, reviewPeiodId,
                                                 docTypeId);
        // The conditional only ever stores the value of isGoalPlanAssigned itself.
        PerformanceUIUtil.setEL("#{pageFlowScope.isGoalPlanAssigned}",
                                isGoalPlanAssigned ? isGoalPlanAssigned :
                                false);
    
        boolean hasActiveGoalPlans = false;
        // Active plans are only looked up when a plan is assigned; the worker's ids go in under
        // the pLoggedIn keys, and any role other than MANAGER, including null, gets the
        // WORKER_HOME parent flow.
        if (showAddAndDelete && isGoalPlanAssigned) {
            HashMap<String, Object> pGoalMap = new HashMap<String, Object>();
            pGoalMap.put("pReviewPeriodId", reviewPeiodId);
            pGoalMap.put("pLoggedInPersonId", wkrId);
            pGoalMap.put("pLoggedInAssignmentId", wkrAssignId);
            pGoalMap.put("pDocTypeId", docTypeId);
            if ("MANAGER".equals(roleTypeCode)) {
                pGoalMap.put("pParentFlow", "MANAGER_HOME");
            } else {
                pGoalMap.put("pParentFlow", "WORKER_HOME");
            }
    
            hasActiveGoalPlans = perfDocAM.hasActiveGoalPlan(pGoalMap);
    
        }
        PerformanceUIUtil.setEL("#{pageFlowScope.hasActiveGoalPlans}",
                                hasActiveGoalPlans);
        String selectionInSort =
            (String)paramsMap.get("pSelectionInSort");
        // A missing selection defaults to newest modified first, and a second key is appended as a
        // tie-breaker: "GoalLastModifiedDate asc" becomes "GoalLastModifiedDate asc, Name asc",
        // while "Name asc" becomes "Name asc, GoalLastModifiedDate desc". Only sortBy carries the
        // tie-breaker; both pageFlowScope sort keys keep the plain selection.
        if (selectionInSort == null)
            selectionInSort = "GoalLastModifiedDate desc";
        String sortBy = null;
        if (selectionInSort.equals("GoalLastModifiedDate asc") ||
            selectionInSort.equals("GoalLastModifiedDate desc"))
            sortBy = selectionInSort + ", " + "Name asc";
        else
            sortBy =
                    selectionInSort + ", " + "GoalLastModifiedDate desc"; 
        PerformanceUIUtil.setEL("#{pageFlowScope.pSelectionInSort}",
                                selectionInSort);
        PerformanceUIUtil.setEL("#{pageFlowScope.pSelectionInMobSort}",
                                selectionInSort);
        // Loads the section's evaluation items in the composed order; updatePerformanceGoalList
        // calls this whole method again after refreshing goals.
        perfDocAM.initEvalItemsForGoalList(evalSectionId, sortBy);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving initPerformanceGoalList",
                             AppsLogger.FINER);
        }
    }


    /**
     * Adds the goal described by pCreateGoalParams to the document and runs the Commit binding,
     * but only when that map is present and holds more than 19 entries; otherwise it does nothing.
     * The goal id is read from the pGoalId entry, the name from GoalName, and the owner is the
     * role code from pParamsMap.
     */
    public void commitAddedGoals() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering commitAddedGoals",
                             AppsLogger.FINER);
        }
        PerformanceDocumentUIAMImpl perfDocAM =
            getPerformanceDocumentUIAM();
        Map paramsMap =
            (Map)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParamsMap}");

        String roleTypeCode = (String)paramsMap.get("pRoleTypeCode");
        String taskCode = (String)paramsMap.get("pTaskCode");
        Map createGoalParams =
            (Map)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCreateGoalParams}");
        if (createGoalParams != null && createGoalParams.size() > 19) {
            HashMap goalInfo = new HashMap();
            goalInfo.put("GoalId", createGoalParams.get("pGoalId"));
            goalInfo.put("GoalName", createGoalParams.get("GoalName"));
            goalInfo.put("ownedBy", roleTypeCode);

            perfDocAM.addGoal(goalInfo, taskCode);
            PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving commitAddedGoals",
                             AppsLogger.FINER);
        }
    }

    /**
     * Action listener for a goal's delete button. It works out whether the two remove actions are
     * disabled for the selected goal and stores who added and rated it for getDeleteErrorMessage,
     * then shows the delete menu: on the simpleMobile shell by animating the delete action panel,
     * elsewhere as a popup aligned after the start of the pressed button.
     */
    public void deleteGoalButtonListener(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering deleteGoalButtonListener",
                             AppsLogger.FINER);
        }
        String shellType =
            (String)GoalUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
        setIsOrgGoal(true);
        PerformanceDocumentUIAMImpl perfDocAM =
            (PerformanceDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();
        Long logInPersonId = null;
        Long goalRefId =
            (Long)PerformanceUIUtil.getPageFlowScope().get("pSelectedItemRefId");
        String itemsRequired =
            (String)PerformanceUIUtil.getPageFlowScope().get("pItemRequired");
        // A required item can never be removed, so both actions are disabled without consulting
        // the model.
        if ("Y".equals(itemsRequired)) {          
            setIsRemoveFromPDDisabled(true);
            setIsRemoveGoalDisabled(true);
        } else {
            logInPersonId =
                    getPerformanceDocumentUIAM().getCurrentUserPersonId();

            // Without a logged-in person id the goal is treated as not added by that person.
            boolean goalAddedByLoggedInPerson = false;
            if (logInPersonId != null)
                goalAddedByLoggedInPerson =
                        perfDocAM.isGoalAddedBy(goalRefId, logInPersonId);

            RichPopup popup = null;
            // Flags are recalculated only when the goal did not come from an organization goal, or
            // when the logged-in person added it. Otherwise both remove actions are disabled.
            if (!perfDocAM.isGoalAssignedFromOrgGoal() ||
                goalAddedByLoggedInPerson) {
                
                // Decides who added the goal. A manager who added it sets addedByMgr; otherwise a
                // manager view checks whether the worker from pWorkerId added it. A worker view
                // only counts its own additions. When neither is found, isGoalAddedByRoleManager
                // decides addedByMgr. Example: manager view, goal added by the worker gives
                // addedByWkr true and addedByMgr false, so both remove actions are enabled below.
                boolean addedByMgr = false;
                boolean addedByWkr = false;
                String roleType =
                    (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
                if ("MANAGER".equals(roleType)) {
                    if (goalAddedByLoggedInPerson) {
                        addedByMgr = true;
                    } else {
                        Long workerId =
                            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
                        addedByWkr =
                                perfDocAM.isGoalAddedBy(goalRefId, workerId);
                    }
                }
                if ("WORKER".equals(roleType) && goalAddedByLoggedInPerson) {
                    addedByWkr = true;
                }
                if (!addedByWkr && !addedByMgr)
                    addedByMgr =
                            perfDocAM.isGoalAddedByRoleManager(goalRefId);

                Long evalItemId = null;
                evalItemId =
                        (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedEvalItemId}");
              
                // Moves the item row to the selected evaluation item before the argument-free
                // rated-by-manager check.
                perfDocAM.setEvalItemCurrentRow(evalItemId);
                boolean ratedByMgr = perfDocAM.isItemRatedByManager();
                // These three flags are what getDeleteErrorMessage later tests; itemAddedByOther
                // is true only when neither manager nor worker added the goal.
                PerformanceUIUtil.setEL("#{pageFlowScope.itemAddedByMgr}",
                                        addedByMgr);
                PerformanceUIUtil.setEL("#{pageFlowScope.itemRatedByMgr}",
                                        ratedByMgr);
                PerformanceUIUtil.setEL("#{pageFlowScope.itemAddedByOther}",
                                        (!addedByMgr && !addedByWkr));
                setIsOrgGoal(perfDocAM.checkIsOrganizationGoal(goalRefId,
                                                              roleType));
                PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCodeToRemGoal}",
                                        roleType);
                // A manager view enables both actions whenever manager or worker added the goal,
                // even if it is rated; any other role needs a worker-added goal that the manager
                // has not rated. Example: worker view, worker-added goal already rated by the
                // manager leaves both disabled.
                if ("MANAGER".equalsIgnoreCase(roleType)) {
                    if (!addedByWkr && !addedByMgr) {
                        setIsRemoveFromPDDisabled(true);
                        setIsRemoveGoalDisabled(true);
                    } else {
                        setIsRemoveFromPDDisabled(false);
                        setIsRemoveGoalDisabled(false);
                    }
                } else if (addedByWkr && !ratedByMgr) {
                    setIsRemoveFromPDDisabled(false);
                    setIsRemoveGoalDisabled(false);
                } else {
                    setIsRemoveFromPDDisabled(true);
                    setIsRemoveGoalDisabled(true);
                }
            } else {
                setIsRemoveFromPDDisabled(true);
                setIsRemoveGoalDisabled(true);
            }

        }
        // shellType must be non-null here. The mobile branch queues a client script that animates
        // the delete action panel using the panel and glass pane client ids, and adds the panel as
        // a partial target so it is re-rendered in this response.
        if (shellType.equals("simpleMobile")) {
            FacesContext fctx = FacesContext.getCurrentInstance();
            ExtendedRenderKitService erks =
                Service.getRenderKitService(fctx,
                                                                      ExtendedRenderKitService.class);

            erks.addScript(fctx,
                           "ActionMenuJS.animateServerActionPanel('" +
                           getMassActionsGoalDelClientId() + "','" +
                           getActionGlassGoalDelPaneId() + "')");
            AdfFacesContext.getCurrentInstance().addPartialTarget(getMassActionsGoalDelPanel());
        } else {

            // Desktop branch: the popup is aligned to the component that fired the event.
            UIComponent source = (UIComponent)actionEvent.getSource();
            RichPopup.PopupHints hints = new RichPopup.PopupHints();
            hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, source);
            hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                      RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
            PatternsPublicUtil.invokePopup(getDeleteActionsMenuPopup(),
                                           hints);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving deleteGoalButtonListener",
                             AppsLogger.FINER);
        }

    }

    /**
     * Stores goal parameters with mode EDIT_GOAL and goal id 0 in pageFlowScope.pGoalParams; the
     * event itself is not read.
     */
    public void editGoal(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering editGoal", AppsLogger.FINER);
        }
        Map goalDetails = new HashMap();
        goalDetails.put("pMode", "EDIT_GOAL");
        goalDetails.put("pGoalId", 0L);
        PerformanceUIUtil.setEL("#{pageFlowScope.pGoalParams}",
                                goalDetails);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving editGoal", AppsLogger.FINER);
        }
    }

    public void setDeleteErrorMessage(String deleteErrorMessage) {
        this.deleteErrorMessage = deleteErrorMessage;
    }

    /**
     * Builds the error text in a fixed priority order. A non-manager gets the rated-item message
     * if itemRatedByMgr is true, else the no-privilege message if itemAddedByOther is true; a
     * manager gets its own no-privilege message if itemAddedByOther is true. Failing those, a goal
     * that was not deleted gets a message chosen by goalDeletedFlag, and only a deleted goal falls
     * back to the stored field.
     */
    public String getDeleteErrorMessage() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getDeleteErrorMessage",
                             AppsLogger.FINER);
        }
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        String evalName =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedEvalName}");
        Map<String, Object> pTokenMap = new HashMap<String, Object>();
        pTokenMap.put("GOAL_NAME", evalName);

        // Each pageFlowScope flag is unboxed when reached, so itemRatedByMgr must always be set,
        // itemAddedByOther whenever the first case fails, and isGoalDeleted whenever all three
        // privilege cases fail. Example: a worker with itemRatedByMgr true gets the rated-item
        // message without the other flags being read.
        if ((Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.itemRatedByMgr}") &&
            (!"MANAGER".equals(roleTypeCode))) {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving getDeleteErrorMessage",
                                 AppsLogger.FINER);
            }
            return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_CANT_RMV_RATD_ITM_ERR");
        } else if ((Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.itemAddedByOther}") &&
                   (!"MANAGER".equals(roleTypeCode))) {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving getDeleteErrorMessage",
                                 AppsLogger.FINER);
            }
            return PerformanceUIUtil.getMessage("HRG:::HRG_CORE_ALL_GL_DEL_NO_PRIV");
        } else if ((Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.itemAddedByOther}") &&

                   ("MANAGER".equals(roleTypeCode))) {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving getDeleteErrorMessage",
                                 AppsLogger.FINER);
            }
            return PerformanceUIUtil.getMessage("HRG:::HRG_CORE_MGR_NO_PRIV_DEL_SNGL");
        } else if (!((Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.isGoalDeleted}"))) {
            // goalDeletedFlag is the value removeGoal returned in handleRemoveGoal; the two
            // check-in flags give messages with the GOAL_NAME token filled from pSelectedEvalName,
            // and any other flag gets the generic message without tokens.
            String flag =
                (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.goalDeletedFlag}");

            String message;
            if ("HRA_DOCS_GOAL_IN_CHKIN".equals(flag))
                message =
                        PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_GOAL_IN_CHKIN_ERR",
                                                              pTokenMap);
            else if ("HRA_DOCS_GOAL_IN_PD_CHKIN".equals(flag))
                message =
                        PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_GOAL_IN_PD_CHKIN_ERR",
                                                              pTokenMap);
            else
                message =
                        PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_GOAL_EXIST_ERROR");
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving getDeleteErrorMessage",
                                 AppsLogger.FINER);
            }
            return message;
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getDeleteErrorMessage",
                             AppsLogger.FINER);
        }
        // Reached only when isGoalDeleted is true and no privilege case matched.
        return deleteErrorMessage;
    }

    /**
     * Puts the add mode and the current sort selection in requestScope, so they last only through
     * this request, then navigates along the goalDetails outcome.
     */
    public void addPerformanceGoalListener(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering addPerformanceGoalListener",
                             AppsLogger.FINER);
        }
        PerformanceUIUtil.setEL("#{requestScope.pMode}", "ADD_GOAL");
        PerformanceUIUtil.setEL("#{requestScope.pSelectionInSort}",
                                PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectionInSort}"));
        TalentUIUtil.navigate(actionEvent, "goalDetails");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving addPerformanceGoalListener",
                             AppsLogger.FINER);
        }

    }


    /**
     * Closes the mobile copy and update action popup.
     */
    public void pageActionCancel1(ActionEvent ae) {
        PatternsPublicUtil.hidePopup(getCopyAndUpdateMobileActionPopup());
    }


    /**
     * Opens the remove confirmation popup without alignment hints; the removal itself runs in
     * handleRemoveGoal.
     */
    public void handleRemoveGoalWarning(ActionEvent ae) {
        PatternsPublicUtil.invokePopup(getRemoveActionWarningPopup(),
                                       null);
    }

    /**
     * Closes the remove confirmation popup by its client id.
     */
    public void cancelRemoveGoal(ActionEvent ae) {
        PatternsPublicUtil.hidePopup(getRemoveActionWarningPopup().getClientId(FacesContext.getCurrentInstance()));
    }

    /**
     * Removes the selected goal from the document. The returned flag is stored in pageFlowScope as
     * isGoalDeleted and goalDeletedFlag for getDeleteErrorMessage; on success the ratings are
     * refreshed, the step is set back to INPROG and the Commit binding runs, while on failure the
     * error popup opens. The goal collection panel is refreshed either way.
     */
    public void handleRemoveGoal(ActionEvent ae) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleRemoveGoal",
                             AppsLogger.FINER);
        }
        PerformanceDocumentUIAMImpl perfDocAM =
            (PerformanceDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();
        Long evalItemId = null;
        evalItemId =
                (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedEvalItemId}");
        // The evaluation id comes from the page bindings rather than pParamsMap, so the bindings
        // must point at the current evaluation.
        Long evalutaionId = null;
        evalutaionId =
                (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
        Long workerId = null;
        workerId =
                (Long)PerformanceUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}");

        Long pPersonId = null;
        pPersonId = perfDocAM.getCurrentUserPersonId();

        String deleteFrom = null;
        deleteFrom =
                (String)PerformanceUIUtil.getPageFlowScope().get("pDeleteFrom");
        Map params =
            (Map)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParamsMap}");
        // pParamsMap must be present; the role code and the calculated-ratings-only flag are
        // copied to pageFlowScope, where refreshCalculatedRating reads them.
        String roleTypeCode = (String)params.get("pRoleTypeCode");
        PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}",
                                roleTypeCode);
        String taskCode = (String)params.get("pTaskCode");
        PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}",
                                roleTypeCode);
        Boolean useCalcRatingsOnlyFlag =
            (Boolean)params.get("pUseCalcRatingsOnlyFlag");
        PerformanceUIUtil.setEL("#{pageFlowScope.pUseCalcRatingsOnlyFlag}",
                                useCalcRatingsOnlyFlag);
        // The initial value matches no deleted flag, so if no removeGoal call is made the removal
        // counts as failed and the error popup opens.
        String goalDeletedFlag = "";
        PerfReportingAnalyticsUIAMImpl am =
            (PerfReportingAnalyticsUIAMImpl)perfDocAM.getPerfReportingAnalyticsUIAM();
        // Chooses removeGoal's deleteFrom: an existing profile option with a value other than null
        // or "N" uses pDeleteFrom; one with null or "N" uses selectOption when the logged-in
        // person added the goal and null otherwise, and makes no call when pSelectedItemRefId is
        // null; a missing option uses pDeleteFrom. Boolean.TRUE.equals also treats a null answer
        // as missing.
        if (Boolean.TRUE.equals(am.profileOptionExists(PROFILE_OPTION_NAME))){
            String profileValue = null;
            profileValue = Profile.get(PROFILE_OPTION_NAME);
            if (profileValue != null && !profileValue.equals("N"))
                goalDeletedFlag =
                        perfDocAM.removeGoal(evalItemId, deleteFrom,
                                             roleTypeCode);
            else {
                Long goalId = null;
                goalId =
                        (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedItemRefId}");
                if (goalId != null) {
                    Long logInPersonId = null;
                    logInPersonId =
                            getPerformanceDocumentUIAM().getCurrentUserPersonId();
                    boolean goalAddedByLoggedInPerson = false;
                    if (logInPersonId != null)
                        goalAddedByLoggedInPerson =
                                perfDocAM.isGoalAddedBy(goalId, logInPersonId);
                    if(goalAddedByLoggedInPerson)
                        goalDeletedFlag =
                                perfDocAM.removeGoal(evalItemId, selectOption,
                                                     roleTypeCode);
                    else
                        goalDeletedFlag =perfDocAM.removeGoal(evalItemId,null,
                                                                 roleTypeCode);
                }
            }
        } else
            goalDeletedFlag =
                    perfDocAM.removeGoal(evalItemId, deleteFrom, roleTypeCode);

        String pTaskCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        // Success means exactly the HRA_DOCS_GOAL_DELETED flag; any other value, including null,
        // opens the error popup.
        boolean isGoalDeleted =
            "HRA_DOCS_GOAL_DELETED".equals(goalDeletedFlag);

        PerformanceUIUtil.setEL("#{pageFlowScope.isGoalDeleted}",
                                isGoalDeleted);
        PerformanceUIUtil.setEL("#{pageFlowScope.goalDeletedFlag}",
                                goalDeletedFlag);
        if (isGoalDeleted) {
            // The CONFCRIT task skips the ratings recalculation flag and the summary reload but
            // still updates the step and commits.
            if (!"CONFCRIT".equals(pTaskCode)) {
                perfDocAM.setRatingsCalcReq(roleTypeCode, false);
                perfDocAM.executeCalculatedOverallSumaryVOs();
            }

            // The step code here is the pTaskCode entry of pParamsMap, not the pageFlowScope
            // pTaskCode tested above.
            perfDocAM.updateEvalStepStatus(evalutaionId, pPersonId,
                                           taskCode, "INPROG");
            refreshCalculatedRating();
            PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
        } else {
            PatternsPublicUtil.invokePopup(getRemoveGoalFromGoalMgmtErrorPopup(),
                                           null);
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(getPanelCollectionEdit());

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleRemoveGoalWarning",
                             AppsLogger.FINER);
        }
    }
    
    /**
     * Runs after a successful removal. It reads the CalculationRatingsFlag binding, which must be
     * non-null because toString is called on it.
     */
    private void refreshCalculatedRating() {

        String calculateRatings =
            PerformanceUIUtil.evaluateEL("#{bindings.CalculationRatingsFlag}").toString();
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        // A missing pUseCalcRatingsOnlyFlag counts as true.
        Boolean useCalcRatingsOnly =
            PerformanceUIUtil.evaluateEL("#{pageFlowScope.pUseCalcRatingsOnlyFlag}") !=
            null ?
            ((Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pUseCalcRatingsOnlyFlag}")).booleanValue() :
            true;
        // Passes only when the flag is "Y" in any case, calculated ratings only is true and the
        // role is not PARTICIPANT; a worker view then reads CalculatedRating1 and a manager view
        // reads CalculatedRating.
        if ("Y".equalsIgnoreCase(calculateRatings) && useCalcRatingsOnly &&
            !"PARTICIPANT".equals(roleTypeCode)) {
            if ("WORKER".equals(roleTypeCode)) {
                BigDecimal decimal =
                    (BigDecimal)PerformanceUIUtil.evaluateEL("#{bindings.CalculatedRating1.inputValue}");

            }
            if ("MANAGER".equals(roleTypeCode)) {
                BigDecimal decimal =
                    (BigDecimal)PerformanceUIUtil.evaluateEL("#{bindings.CalculatedRating.inputValue}");

            }
        }
    }

    /**
     * Opens the copy and update actions menu for a goal. Before that it fills the permission flags
     * that getIsUpdateDisabled and getIsCopyDisabled read, but only when both pEnableItemsFlag and
     * pIsUpdateContentAllowed are missing from pageFlowScope, so later presses reuse the stored
     * flags unless the model returned null for both.
     */
    public void actionButtonListener(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering actionButtonListener",
                             AppsLogger.FINER);
        }
        String shellType =
            (String)GoalUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
        Map pfs =PerformanceUIUtil.getPageFlowScope();
        Boolean enableItemsFlag=(Boolean)pfs.get("pEnableItemsFlag");
        Boolean updateContentAllowed =(Boolean)pfs.get("pIsUpdateContentAllowed");
        Boolean setGoalActionAllowed =(Boolean)pfs.get("isSetGoalActionAllowed");
        if(enableItemsFlag == null && updateContentAllowed == null ){
            // pParamsMap and the map returned by isCopyAndUpdateContentAllowed must be non-null;
            // the three entries are copied to pageFlowScope under the same keys they are read
            // from.
            Map paramsMap =(Map)pfs.get("pParamsMap");
            Long evaluationId=(Long)paramsMap.get("pEvaluationId");
            String sectionTypeCode=(String)paramsMap.get("pSectionTypeCode");
            String roleTypeCode =(String)paramsMap.get("pRoleTypeCode");
            String taskCode =(String)paramsMap.get("pTaskCode");
            Long personId = (Long)paramsMap.get("pLoggedInPersonId");
            PerformanceDocumentUIAMImpl perfDocAM =
                getPerformanceDocumentUIAM();
            Map copyAndUpdateMap = perfDocAM.isCopyAndUpdateContentAllowed(evaluationId, personId, sectionTypeCode, taskCode, roleTypeCode);
            enableItemsFlag=(Boolean)copyAndUpdateMap.get("pEnableItemsFlag");
            updateContentAllowed =(Boolean)copyAndUpdateMap.get("pIsUpdateContentAllowed");
            setGoalActionAllowed =(Boolean)copyAndUpdateMap.get("isSetGoalActionAllowed");
            PerformanceUIUtil.setEL("#{pageFlowScope.pEnableItemsFlag}",enableItemsFlag);
            PerformanceUIUtil.setEL("#{pageFlowScope.pIsUpdateContentAllowed}",updateContentAllowed);
            PerformanceUIUtil.setEL("#{pageFlowScope.isSetGoalActionAllowed}",setGoalActionAllowed);
        }
        
        
        // Same display split as deleteGoalButtonListener, but with the copy and update action
        // panel and popup.
        if (shellType.equals("simpleMobile")) {
            FacesContext fctx = FacesContext.getCurrentInstance();
            ExtendedRenderKitService erks =
                Service.getRenderKitService(fctx,
                                                                      ExtendedRenderKitService.class);

            erks.addScript(fctx,
                           "ActionMenuJS.animateServerActionPanel('" +
                           getMassActionsGoalClientId() + "','" +
                           getActionGlassGoalPaneId() + "')");
            AdfFacesContext.getCurrentInstance().addPartialTarget(getMassActionsGoalPanel());
        } else {

            UIComponent source = (UIComponent)actionEvent.getSource();
            RichPopup.PopupHints hints = new RichPopup.PopupHints();
            hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, source);
            hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                      RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
            PatternsPublicUtil.invokePopup(getCopyAndUpdateActionsPopup(),
                                           hints);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving actionButtonListener",
                             AppsLogger.FINER);
        }

    }


    /**
     * Refreshes the content of the document's goals. It first closes the mobile copy and update
     * panel, then asks refreshGoalContent for a count per section and sums them, with a null count
     * as zero: {A=2, B=null, C=1} totals 3. A positive total sets the evaluation, person and step
     * keys, saves through handleSaveAndClose and stores the total as pGoalsUpdated. The list is
     * always reloaded and re-rendered afterwards.
     */
    public void updatePerformanceGoalItems(ActionEvent ae) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering updatePerformanceGoalItems",
                             AppsLogger.FINER);
        }
        PerformanceDocumentUIAMImpl perfDocUIAM =
            (PerformanceDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();

        dismissActionPanel(getMassActionsGoalClientId(),
                           getActionGlassGoalPaneId(),
                           getMassActionsGoalPanel());
        Map pageFlowScope =
            RequestContext.getCurrentInstance().getPageFlowScope();
        // pParamsMap must be present; the person id comes from its pPersonId entry.
        Map pParamsMap = (Map)pageFlowScope.get("pParamsMap");
        Long evaluationId = (Long)pParamsMap.get("pEvaluationId");
        String roleTypeCode =
            (String)pParamsMap.get("pRoleTypeCode");
        String taskCode = (String)pParamsMap.get("pTaskCode");
            String sectionTypeCode= (String)pParamsMap.get("pSectionTypeCode");
            Boolean saveMode = Boolean.valueOf(false);	       
            Long pPersonId = (Long)pParamsMap.get("pPersonId");
            Map<String, Integer> result=new HashMap<String, Integer>();
            result = perfDocUIAM.refreshGoalContent(evaluationId,sectionTypeCode,roleTypeCode,taskCode);
            int goalCount = 0 ;
            for(String sectionName : result.keySet()){
                int goalSecCount =0;
                goalSecCount = result.get(sectionName) != null ? result.get(sectionName) : 0 ;
                goalCount = goalCount + goalSecCount;
            }
        
            if(goalCount > 0){
                PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
                PerformanceUIUtil.setEL("#{pageFlowScope.pPersonId}",pPersonId);
                PerformanceUIUtil.setEL("#{pageFlowScope.pStepCode}",taskCode);
                handleSaveAndClose(true,false,false);
                pageFlowScope.put("pGoalsUpdated", goalCount);
            }
            // Reloads the list so refreshed goals show in the current sort; this re-reads
            // pParamsMap and rewrites its pageFlowScope copies.
            initPerformanceGoalList();
            AdfFacesContext.getCurrentInstance().addPartialTarget(getPanelCollectionEdit());
            
            
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving updatePerformanceGoalItems",
                             AppsLogger.FINER);
        }
    }

    public void setPanelCollectionEdit(PanelCollectionEditComponent panelCollectionEdit) {
        this.panelCollectionEdit = panelCollectionEdit;
    }

    public PanelCollectionEditComponent getPanelCollectionEdit() {
        return panelCollectionEdit;
    }

    /**
     * Hides the error popup that handleRemoveGoal opens when a removal fails.
     */
    public void hideDeleteGoalErrorPopup(ActionEvent actionEvent) {
        PatternsPublicUtil.hidePopup(removeGoalFromGoalMgmtErrorPopup);
    }

    public void setIsUpdateDisabled(Boolean isUpdateDisabled) {
        this.isUpdateDisabled = isUpdateDisabled;
    }

    /**
     * Recomputed on every read, starting disabled. It enables the update action only when the
     * document is not read-only and either the task is CONFCRIT with items enabled, update content
     * allowed and set goal action allowed, or the task is MGREVAL or WSEVAL with items enabled and
     * update content allowed. Task codes compare ignoring case.
     */
    public Boolean getIsUpdateDisabled() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getIsUpdateDisabled",
                             AppsLogger.FINER);
        }
        isUpdateDisabled = true;
        Map pfs =(Map)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParamsMap}");
        String roleTypeCode = (String)pfs.get("pRoleTypeCode");
        String taskCode = (String)pfs.get("pTaskCode");
        Boolean readOnly = (Boolean)pfs.get("pReadOnly");
        Boolean enableItemsFlag=(Boolean)PerformanceUIUtil.getPageFlowScope().get("pEnableItemsFlag");
        Boolean updateContentAllowed =(Boolean)PerformanceUIUtil.getPageFlowScope().get("pIsUpdateContentAllowed");
        Boolean setGoalActionAllowed=(Boolean)PerformanceUIUtil.getPageFlowScope().get("isSetGoalActionAllowed");
                // A missing read-only flag counts as read-only, which keeps the action disabled.
                // In the CONFCRIT branch pIsUpdateContentAllowed and isSetGoalActionAllowed are
                // unboxed directly, so they must be set once items are enabled. Example: WSEVAL,
                // not read-only, both flags true enables it; CONFCRIT with set goal action false
                // keeps it disabled.
                if(readOnly==null)
                    readOnly=true;
        // For Criteria action button will appear to all enabled and set goal action allowed user
        if(!readOnly && "CONFCRIT".equalsIgnoreCase(taskCode) && (enableItemsFlag!= null && enableItemsFlag) && updateContentAllowed){
                if(setGoalActionAllowed){
                    isUpdateDisabled=false;
                }
            
        }
        else{
                    if(!readOnly && ("MGREVAL".equalsIgnoreCase(taskCode) || "WSEVAL".equalsIgnoreCase(taskCode))&& (enableItemsFlag!= null && enableItemsFlag)&& (updateContentAllowed != null && updateContentAllowed)){
                        isUpdateDisabled=false;
                        
                     }
                  }
      
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getIsUpdateDisabled",
                             AppsLogger.FINER);
        }
        return isUpdateDisabled;
    }

    public void setIsUpdateButtonRendered(Boolean isUpdateButtonRendered) {
        this.isUpdateButtonRendered = isUpdateButtonRendered;
    }

    /**
     * Plain getter: unlike the disabled flags, the rendered flag is only what its setter stored.
     */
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
     * Same rules as getIsUpdateDisabled without the update-content check: not read-only and items
     * enabled, plus set goal action allowed for CONFCRIT, or a task of MGREVAL or WSEVAL. Example:
     * MGREVAL, not read-only, items enabled enables copy even when update content is not allowed.
     */
    public Boolean getIsCopyDisabled() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getIsCopyDisabled",
                             AppsLogger.FINER);
        }
         isCopyDisabled = true;
        Map pfs =(Map)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParamsMap}");
        String roleTypeCode = (String)pfs.get("pRoleTypeCode");
        String taskCode = (String)pfs.get("pTaskCode");
        Boolean readOnly = (Boolean)pfs.get("pReadOnly");
        Boolean enableItemsFlag=(Boolean)PerformanceUIUtil.getPageFlowScope().get("pEnableItemsFlag");
        Boolean setGoalActionAllowed = (Boolean)PerformanceUIUtil.getPageFlowScope().get("isSetGoalActionAllowed");
        if(readOnly==null)
            readOnly=true;
        // For Criteria action button will appear to all enabled and set goal action allowed user
        if(!readOnly && "CONFCRIT".equalsIgnoreCase(taskCode)  && (enableItemsFlag!= null && enableItemsFlag)){
                // isSetGoalActionAllowed must be set when this is reached, since it is unboxed.
                if(setGoalActionAllowed){
                    isCopyDisabled=false;
                }   
         }
        else{
                if(!readOnly && ("MGREVAL".equalsIgnoreCase(taskCode) || "WSEVAL".equalsIgnoreCase(taskCode)) && (enableItemsFlag!= null && enableItemsFlag)){
                 isCopyDisabled=false;
                }
                }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getIsCopyDisabled",
                             AppsLogger.FINER);
        }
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

    /**
     * Returns the client id of the bound mass actions panel, ignoring the stored string; the panel
     * must be bound before the listeners build their script with it.
     */
    public String getMassActionsGoalClientId() {
        return getMassActionsGoalPanel().getClientId(FacesContext.getCurrentInstance());
    }

    public void setActionGlassGoalPaneId(String actionGlassGoalPaneId) {
        this.actionGlassGoalPaneId = actionGlassGoalPaneId;
    }

    /**
     * Same for the glass pane, used as the second script argument in actionButtonListener.
     */
    public String getActionGlassGoalPaneId() {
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

    /**
     * Same pattern for the delete action panel used by deleteGoalButtonListener.
     */
    public String getMassActionsGoalDelClientId() {
        return getMassActionsGoalDelPanel().getClientId(FacesContext.getCurrentInstance());
    }

    public void setActionGlassGoalDelPaneId(String actionGlassGoalDelPaneId) {
        this.actionGlassGoalDelPaneId = actionGlassGoalDelPaneId;
    }

    /**
     * Same pattern for the delete glass pane, the second script argument in
     * deleteGoalButtonListener.
     */
    public String getActionGlassGoalDelPaneId() {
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
     * Built fresh from the performance resource bundle with GOAL_NAME set to pSelectedEvalName;
     * the deleteWarningMessage field is not used.
     */
    public String getDeleteWarningMessage() {
        String evalName =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedEvalName}");
        Map<String, Object> pTokenMap = new HashMap<String, Object>();
        pTokenMap.put("GOAL_NAME", evalName);
        return PerformanceUIUtil.getFormattedMessage("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                                     "HRA_DOCS_DEL_GOAL_RSP",
                                                     pTokenMap);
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

    /**
     * Like getDeleteWarningMessage, but its message takes the token PERFORMANCE_GOAL_NAME.
     */
    public String getRemoveWarningMessage() {
        String evalName =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedEvalName}");
        Map<String, Object> pTokenMap = new HashMap<String, Object>();
        pTokenMap.put("PERFORMANCE_GOAL_NAME", evalName);
        return PerformanceUIUtil.getFormattedMessage("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                                     "HRA_DOCS_RMV_GOAL_RSP",
                                                     pTokenMap);
    }

    /**
     * Opens the delete confirmation popup without alignment hints.
     */
    public void handleDeleteGoalWarning(ActionEvent actionEvent) {
        PatternsPublicUtil.invokePopup(getDeleteActionWarningPopup(),
                                       null);
    }

    /**
     * Closes the delete confirmation popup by its client id.
     */
    public void cancelDeleteGoal(ActionEvent actionEvent) {
        PatternsPublicUtil.hidePopup(getDeleteActionWarningPopup().getClientId(FacesContext.getCurrentInstance()));

    }

    /**
     * Checks whether the logged-in person may manage the goals of the worker.
     * @return true if manage goal access is granted
     */
    public boolean isAddPerfGoalAllowed() { 
        boolean hasAccess = false;
        PerformanceDocumentUIAMImpl perfDocAM =
            getPerformanceDocumentUIAM();
        Long logInPersonId =
            getPerformanceDocumentUIAM().getCurrentUserPersonId();
        // Reads the worker and assignment ids that initPerformanceGoalList copies from pDocSecMap;
        // hasManageGoalAccess receives null for either if those keys were never set.
        Long pPersonId =  (Long)PerformanceUIUtil.getPageFlowScope().get("pWorkerId");
        Long pAssignmentId = (Long)PerformanceUIUtil.getPageFlowScope().get("pWorkerAssigmentId");
        hasAccess = perfDocAM.hasManageGoalAccess(logInPersonId, pPersonId, pAssignmentId);
        return hasAccess;
    }
}
