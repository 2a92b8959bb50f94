package oracle.apps.hcm.performance.documents.ui.bean;

import java.math.BigDecimal;
import java.util.HashMap;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.component.rich.output.RichImage;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.StatusEngineUIAMImpl;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.performance.documents.uiModel.view.EvaluationVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.component.bean.SectionItemComp;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Backing bean for a section of the performance document. The goal and competency sections are
 * served by separate backing-bean-scoped instances (GoalBean and CompetencyBean), which the event
 * handlers below look up by name.
 */
public class SectionBean extends BaseEvaluationBean {
    private RichPopup removeCompConfirmationPopup;
    private RichPopup removeGoalConfirmationPopup;
    private RichPanelGroupLayout containingPanelGroupLayout;
    private RichRegion perfGoalUpdateRegion;
    private RichRegion perfDevGoalUpdateRegion;
    private SectionItemComp overallSection;
    private RichDeclarativeComponent overallSetGoalSection;
    private String dummytaskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/DummyTaskFlow.xml#DummyTaskFlow";
    private RichCommandToolbarButton goalEditButton;

    private RichImage ratingIndicatorCheckMark;

    /**
     * Syncs pageFlowScope.pIsGoalEditable and the edit button's disabled state with the goal now
     * selected. The flag and the button are set opposite to each other: "N" leaves the button
     * enabled and "Y" disables it, except when the goal is completed.
     */
    private void isGoalEditable() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering isGoalEditable method",
                             AppsLogger.FINER);
        }

        // Nothing is done when the edit button is not bound, so the page flow flag keeps its
        // earlier value in that case.
        if (goalEditButton != null) {
            String goalid =
                (String)PerformanceUIUtil.getPageFlowVariable("pSelectedGoalId");
            HashMap pGoalEditableMap =
                (HashMap)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pIsGoalEditableMap}");
            // A goal with no entry in the map, a missing map or no selected goal all count as "N"
            // with the button enabled. Any non-null map value, whatever it holds, gives "Y".
            if (pGoalEditableMap != null && goalid != null) {
                String iseditable = (String)pGoalEditableMap.get(goalid);
                if (null == iseditable) {
                    PerformanceUIUtil.setEL("#{pageFlowScope.pIsGoalEditable}",
                                            "N");
                    goalEditButton.setDisabled(false);
                } else {
                    PerformanceUIUtil.setEL("#{pageFlowScope.pIsGoalEditable}",
                                            "Y");
                    goalEditButton.setDisabled(true);
                }
            } else {
                PerformanceUIUtil.setEL("#{pageFlowScope.pIsGoalEditable}", "N");
                goalEditButton.setDisabled(false);
            }
            // A completed status overrides the map result and always ends with "N" and the button
            // disabled. Unboxing throws NullPointerException if the binding returns null.
            Boolean isStatusCompleted =
                (Boolean)PerformanceUIUtil.invokeEL("#{bindings.isGoalStatusCompleted.execute}");
            if (isStatusCompleted) {
                PerformanceUIUtil.setEL("#{pageFlowScope.pIsGoalEditable}",
                                        "N");
                goalEditButton.setDisabled(true);
            }

            // The button is added as a partial target so the new disabled state is rendered in the
            // same request.
            AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
            adfctx.addPartialTarget(goalEditButton);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving isGoalEditable method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Navigates to the next goal. When the document is editable and a goal
     * date warning has to be shown, the navigation is deferred; otherwise the
     * document is auto-saved first.
     * 
     * @param actionEvent
     */
    public void setNextGoal(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering setNextGoal method",
                             AppsLogger.FINER);
        }

        // This flag is set only when the warning is shown. In that case the goal stays where it
        // is, and pGoalNavAction records "NEXT" so the move can be done after the warning.
        boolean isGoalDateWarningDisplayed = false;
        Boolean readOnlyDetails =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyDetails}");
        // readOnlyDetails is unboxed by the negation, so a null pReadOnlyDetails throws
        // NullPointerException. Auto save runs only when the document is not read-only.
        if (Boolean.TRUE.equals((!readOnlyDetails))) {
            if (showGoalDateWarning()) {
                PerformanceUIUtil.setEL("#{pageFlowScope.pGoalNavAction}",
                                        "NEXT");
                isGoalDateWarningDisplayed = true;
            } else {
                performAutoSave();
            }
        }

        if (isGoalDateWarningDisplayed == false) {
            // The move runs first and the new goal's EvalItemId is read afterwards, so
            // pSelectedGoalId and the editable check refer to the goal that has just become
            // current.
            PerformanceUIUtil.invokeEL("#{bindings.nextGoal.execute}");
            PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedGoalId}",
                                    PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}"));
            isGoalEditable();
        }
        // This runs even when navigation was deferred, so the selection binding always matches the
        // goal that is current now.
        PerformanceUIUtil.setEL("#{bindings.EvalItemSelection.inputValue}",
                                PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}"));
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving setNextGoal method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Navigates to the previous goal. When the document is editable and a
     * goal date warning has to be shown, the navigation is deferred; otherwise
     * the document is auto-saved first.
     * 
     * @param actionEvent
     */
    public void setPreviousGoal(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering setPreviousGoal method",
                             AppsLogger.FINER);
        }

        // This mirrors setNextGoal, but the deferred action recorded is "PREVIOUS".
        boolean isGoalDateWarningDisplayed = false;
        Boolean readOnlyDetails =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyDetails}");
        // A null pReadOnlyDetails throws NullPointerException when unboxed here.
        if (Boolean.TRUE.equals((!readOnlyDetails))) {
            if (showGoalDateWarning()) {
                PerformanceUIUtil.setEL("#{pageFlowScope.pGoalNavAction}",
                                        "PREVIOUS");
                isGoalDateWarningDisplayed = true;
            } else {
                performAutoSave();
            }
        }

        if (isGoalDateWarningDisplayed == false) {
            PerformanceUIUtil.invokeEL("#{bindings.previousGoal.execute}");
            PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedGoalId}",
                                    PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}"));
            isGoalEditable();
        }

        PerformanceUIUtil.setEL("#{bindings.EvalItemSelection.inputValue}",
                                PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}"));

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving setPreviousGoal method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Action event handler for selecting a goal.
     * 
     * @param actionEvent
     */
    public void setSelectedGoal(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering setSelectedGoal method",
                             AppsLogger.FINER);
        }
        // The pending changes are saved before the selection changes so edits to the goal being
        // left are kept. Unlike next and previous, this path shows no goal date warning and does
        // not check whether the document is read-only.
        performAutoSave();
        PerformanceUIUtil.invokeEL("#{bindings.setSelectedGoal.execute}");

        isGoalEditable();

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving setSelectedGoal method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Only logs entry; no refresh event is raised.
     */
    public void raiseRefreshOverviewRegionsEvent() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering and leaving raiseRefreshOverviewRegionsEvent method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Commits the pending changes when auto save is enabled, updates the step
     * status to in progress on the first save, locks the document for goal and
     * competency sections of the CONFCRIT task and recalculates the overall
     * summaries for other tasks.
     */
    private void performAutoSave() {
        // The document is committed at least once on every call, by the final commit below, even
        // when pPerformAutoSave is not "Y".
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering performAutoSave method",
                             AppsLogger.FINER);
        }

        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        StatusEngineUIAMImpl statusEngineUIAM =
            (StatusEngineUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("StatusEngineUIAMDataControl").getApplicationModule();
        String pCommitDone = "N";
        String updateStepStatus =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pUpdateStepStatus}");
        // A null pUpdateStepStatus means the step status has not been updated yet in this flow.
        // The status is set to INPROG once, then pUpdateStepStatus is set to "N" so later saves
        // take the else branch.
        if (null == updateStepStatus) {
            String performAutoSave = null;
            performAutoSave =
                    (String)PerformanceUIUtil.getPageFlowVariable("pPerformAutoSave");
            if (performAutoSave != null &&
                performAutoSave.equals("Y")) { //check for auto save
                Long pEvaluationId =
                    (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");

                Long pWorkerId =
                    (Long)PerformanceUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}");
                // When the WorkerId binding is empty, the worker id is read from the current
                // evaluation row. If there is no current row, null is passed to updateStatus.
                if (pWorkerId == null) {
                    EvaluationVORowImpl evalRow =
                        (EvaluationVORowImpl)conductEvaluationUIAM.getEvaluationVO().getCurrentRow();
                    if (evalRow != null) {
                        pWorkerId = evalRow.getWorkerId();
                    }
                }
                String pStepCode =
                    (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
                statusEngineUIAM.updateStatus(pEvaluationId, pWorkerId,
                                              pStepCode, "INPROG");
                PerformanceUIUtil.setEL("#{pageFlowScope.pUpdateStepStatus}",
                                        "N");
                // This commit makes pCommitDone "Y", which is one of the ways the CONFCRIT lock
                // below can qualify.
                conductEvaluationUIAM.getTransaction().commit();
                pCommitDone = "Y";
            }
        } else {
            String performAutoSave =
                (String)PerformanceUIUtil.getPageFlowVariable("pPerformAutoSave");
            if (performAutoSave != null && performAutoSave.equals("Y")) {
                conductEvaluationUIAM.getTransaction().commit();
                pCommitDone = "Y";
            }

        }
        String pTaskCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");

        String pSectionTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
        Boolean pSwitchSection =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSwitchSection}");
        Boolean dirtyTxn =
            (Boolean)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationVOIterator.dataControl.TransactionDirty}");
        // Null page flow values default to false, or "false" for initialLoad, so the unboxing in
        // the lock condition cannot throw.
        pSwitchSection = pSwitchSection == null ? false : pSwitchSection;
        dirtyTxn = dirtyTxn == null ? false : dirtyTxn;

        String initialLoad =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pInitialLoad}");
        initialLoad = initialLoad == null ? "false" : initialLoad;

        // The document is locked only for a CONFCRIT task on a GOAL, ORA_DEVGOAL or REG section
        // that is not being switched. It also needs either a dirty transaction, or a commit made
        // in this call during the initial load. For example, with a clean transaction, pCommitDone
        // "Y" and initialLoad "true" the document locks; with initialLoad "false" it does not.
        if (pTaskCode != null &&
            "CONFCRIT".equals(pTaskCode) &&
            pSectionTypeCode != null &&
            ("GOAL".equals(pSectionTypeCode) ||
             "ORA_DEVGOAL".equals(pSectionTypeCode) || "REG".equals(pSectionTypeCode))
            && //for goals and comps section only
            pSwitchSection == false && //not for section switch
            (dirtyTxn || (pCommitDone != null && "Y".equals(pCommitDone))) &&
            (dirtyTxn ||
             "true".equals(initialLoad))) {
            lockDocument();
        }
        // pSwitchSection applies to one save only and is reset here after the lock check has used
        // it.
        if (pSwitchSection) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pSwitchSection}", false);
        }
        // The overall summaries are recalculated for every task except CONFCRIT. A null task code
        // skips this step.
        if (pTaskCode != null && !pTaskCode.equals("CONFCRIT"))
            conductEvaluationUIAM.executeCalculatedOverallSumaryVOs();
        // This commit runs regardless of the auto save setting and also saves any changes from the
        // recalculation.
        conductEvaluationUIAM.getTransaction().commit();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving performAutoSave method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Value change listener for the weights. When the value changes it
     * refreshes the overall sections and the contextual regions.
     * 
     * @param valueChangeEvent
     */
    public void weightsValueChangeListener(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering weightsValueChangeListener method",
                             AppsLogger.FINER);
        }

        // A null value is treated as -1 so that a change from empty to a value, or the reverse,
        // counts as a change. Both values are compared numerically with compareTo, so 5 and 5.0
        // count as equal and trigger no refresh. A value whose string form is not numeric makes
        // new BigDecimal throw NumberFormatException.
        BigDecimal oldValue =
                valueChangeEvent.getOldValue() != null ? new BigDecimal(valueChangeEvent.getOldValue().toString()) :
                new BigDecimal(-1);
        BigDecimal newValue =
                valueChangeEvent.getNewValue() != null ? new BigDecimal(valueChangeEvent.getNewValue().toString()) :
                new BigDecimal(-1);

        if (oldValue.compareTo(newValue) != 0) {
            RequestContext requestContext =
                RequestContext.getCurrentInstance();
            if (overallSection != null) {
                requestContext.addPartialTarget(overallSection);
            }
            if (overallSetGoalSection != null) {
                requestContext.addPartialTarget(overallSetGoalSection);
            }
            refreshContextualRegions(true);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving weightsValueChangeListener method",
                             AppsLogger.FINER);
        }
    }


    /**
     * Handles the goal name update event.
     * The method checks if the pEvaluationId from the payload
     * maps to the current EvaluationId of the SectionBean.java
     * If they are equal then it also gets the new Item Name using
     * the method setItemNameToRefresh() defined in the ADF BC
     * @param payLoad
     */
    public void handleUpdateGoalNameEvent(HashMap payLoad) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering handleUpdateGoalNameEvent method",
                             AppsLogger.FINER);
        }

        Long evaluationId =
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
        Long goalParamEvalId = (Long)payLoad.get("pEvaluationId");

        // Throws NullPointerException if either the bound EvaluationId or the payload
        // pEvaluationId is null. Events for other evaluations are ignored.
        if (evaluationId.compareTo(goalParamEvalId) == 0) {
            //Get the ADF BC
            ConductEvaluationUIAMImpl conductEvaluationUIAM =
                (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
            //Invoke the ADF BC method to refresh the item name
            conductEvaluationUIAM.setItemNameToRefresh();
            //Get the instance of the GoalBean
            FacesContext fc = FacesContext.getCurrentInstance();
            Application app = fc.getApplication();
            // The refresh runs on the GoalBean instance, not necessarily on this one, because the
            // item name field lives in the goal section's layout.
            SectionBean bean =
                (SectionBean)app.evaluateExpressionGet(fc, "#{backingBeanScope.GoalBean}",
                                                       SectionBean.class);
            //Refresh the container panel group layout for updating the item name text field
            bean.refreshContainingPanelGroupLayout();
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving handleUpdateGoalNameEvent method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Handles the rated indicator refresh event.
     * It determines the instance of the SectionBean on which the event needs to
     * be refreshed based on the pSectionTypeCode parameter in the payload
     * @param payLoad
     */
    public void handleRefreshRatedIndicatorEvent(HashMap payLoad) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering handleRefreshRatedIndicatorEvent method",
                             AppsLogger.FINER);
        }

        FacesContext fc = FacesContext.getCurrentInstance();
        Application app = fc.getApplication();

        SectionBean bean = null;
        // An unknown or null section type resolves no bean, and the event is ignored.
        String sectionTypeCode = (String)payLoad.get("pSectionTypeCode");
        //Refresh the Check Mark icon against the respective section
        if ("REG".equals(sectionTypeCode)) {
            bean =
                (SectionBean)app.evaluateExpressionGet(fc, "#{backingBeanScope.CompetencyBean}",
                                                       SectionBean.class);
        } else if ("GOAL".equals(sectionTypeCode) ||
                   "ORA_DEVGOAL".equals(sectionTypeCode)) {
            bean =
                (SectionBean)app.evaluateExpressionGet(fc, "#{backingBeanScope.GoalBean}",
                                                       SectionBean.class);
        }

        if (bean != null) {
            AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
            // This reads the other instance's private field directly. That is valid because it
            // belongs to the same class.
            adfctx.addPartialTarget(bean.ratingIndicatorCheckMark);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving handleRefreshRatedIndicatorEvent method",
                             AppsLogger.FINER);
        }
    }

    /**
     * This method returns the item name as bound, without truncation.
     * @return
     */
    public String getTruncatedItemName() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering getTruncatedItemName method",
                             AppsLogger.FINER);
        }
        String itemName =
            (String)PerformanceUIUtil.evaluateEL("#{bindings.Name.inputValue}");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving getTruncatedItemName method",
                             AppsLogger.FINER);
        }
        return itemName;
    }

    /**
     * This method returns the "Show Optional Comments Box" setting for the specific Outcome Section.
     * @return
     */
    public boolean getShowPcpnOptionalCommentsBox() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering getShowPcpnOptionalCommentsBox method",
                             AppsLogger.FINER);
        }
        // The setting is false when the application module cannot be resolved or when its flag is
        // anything other than "Y".
        boolean flag = false;
        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        if (conductEvaluationUIAM != null &&
            "Y".equals(conductEvaluationUIAM.getPcpnEnterWorkerCommentsFlagForOSSection())) {
            flag = true;
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving getShowPcpnOptionalCommentsBox method",
                             AppsLogger.FINER);
        }
        return flag;
    }

    public void setRemoveCompConfirmationPopup(RichPopup removeCompConfirmationPopup) {
        this.removeCompConfirmationPopup = removeCompConfirmationPopup;
    }

    public RichPopup getRemoveCompConfirmationPopup() {
        return removeCompConfirmationPopup;
    }

    public void setRemoveGoalConfirmationPopup(RichPopup removeGoalConfirmationPopup) {
        this.removeGoalConfirmationPopup = removeGoalConfirmationPopup;
    }

    public RichPopup getRemoveGoalConfirmationPopup() {
        return removeGoalConfirmationPopup;
    }

    public void setContainingPanelGroupLayout(RichPanelGroupLayout containingPanelGroupLayout) {
        this.containingPanelGroupLayout = containingPanelGroupLayout;
    }

    public RichPanelGroupLayout getContainingPanelGroupLayout() {
        return containingPanelGroupLayout;
    }

    public void setPerfGoalUpdateRegion(RichRegion perfGoalUpdateRegion) {
        this.perfGoalUpdateRegion = perfGoalUpdateRegion;
    }

    public RichRegion getPerfGoalUpdateRegion() {
        return perfGoalUpdateRegion;
    }

    public void setPerfDevGoalUpdateRegion(RichRegion perfDevGoalUpdateRegion) {
        this.perfDevGoalUpdateRegion = perfDevGoalUpdateRegion;
    }

    public RichRegion getPerfDevGoalUpdateRegion() {
        return perfDevGoalUpdateRegion;
    }


    /**
     * Only WORKER, MANAGER and PARTICIPANT roles get a role-specific task flow. Any other role,
     * including null, gets the dummy task flow.
     */
    private TaskFlowId getTaskFlowIdByRole(String roleTypeCode,
                                           String sectionTypeCode) {
        TaskFlowId t = null;
        if ("WORKER".equals(roleTypeCode)) {
            t = this.getEmpPerfDocTaskFlowId(sectionTypeCode);
        } else if ("MANAGER".equals(roleTypeCode)) {
            t = this.getMgrPerfDocTaskFlowId(sectionTypeCode);
        } else if ("PARTICIPANT".equals(roleTypeCode)) {
            t = this.getPcpnPerfDocTaskFlowId(sectionTypeCode);
        } else {
            t = TaskFlowId.parse(this.dummytaskFlowId);
        }
        return t;
    }

    /**
     * The first dynamic region always shows the HEADER section. Regions 1 to 6 take their section
     * type from the matching pPerfDocTabNSectionTypeCode page flow variable.
     */
    public TaskFlowId getPerfDocDynamicTaskFlowId0() {
        String sectionTypeCode = "HEADER";
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        return this.getTaskFlowIdByRole(roleTypeCode, sectionTypeCode);
    }

    public TaskFlowId getPerfDocDynamicTaskFlowId1() {
        String sectionTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocTab1SectionTypeCode}");
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        return this.getTaskFlowIdByRole(roleTypeCode, sectionTypeCode);
    }

    public TaskFlowId getPerfDocDynamicTaskFlowId2() {
        String sectionTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocTab2SectionTypeCode}");
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        return this.getTaskFlowIdByRole(roleTypeCode, sectionTypeCode);
    }

    public TaskFlowId getPerfDocDynamicTaskFlowId3() {
        String sectionTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocTab3SectionTypeCode}");
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        return this.getTaskFlowIdByRole(roleTypeCode, sectionTypeCode);
    }

    public TaskFlowId getPerfDocDynamicTaskFlowId4() {
        String sectionTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocTab4SectionTypeCode}");
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        return this.getTaskFlowIdByRole(roleTypeCode, sectionTypeCode);
    }

    public TaskFlowId getPerfDocDynamicTaskFlowId5() {
        String sectionTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocTab5SectionTypeCode}");
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        return this.getTaskFlowIdByRole(roleTypeCode, sectionTypeCode);
    }

    public TaskFlowId getPerfDocDynamicTaskFlowId6() {
        String sectionTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocTab6SectionTypeCode}");
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        return this.getTaskFlowIdByRole(roleTypeCode, sectionTypeCode);
    }
}
