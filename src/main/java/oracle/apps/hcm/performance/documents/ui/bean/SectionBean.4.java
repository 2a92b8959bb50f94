package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.HashMap;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.Row;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

/*
 * Backing bean for evaluation sections. Handles the addition and removal of competencies and goals.
 */

public class SectionBean extends BaseEvaluationBean {
    
    /**
     * Panel group that holds the section; it is the target of the partial refresh in
     * refreshContainingPanelGroupLayout.
     */
    private RichPanelGroupLayout containingPanelGroupLayout;

	public void launchWorkerRemoveGoalWarningPopup() {
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering launchWorkerRemoveGoalWarningPopup method",
                             AppsLogger.FINER);
        }
        // The org goal flag defaults to true here and is recomputed only on the path that reaches
        // checkIsOrganizationGoal below.
        this.setIsOrgGoal(true);
        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();


        Long evalItemId = null;
        Long goalRefId = null;
        String mandatoryFlag = null;

        evalItemId =
                (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}");
        // When the item id is null, no row is selected and no popup opens; only the log lines run.
        if (evalItemId != null) {
            conductEvaluationUIAM.setEvalItemCurrentRow(evalItemId);

            Row row = conductEvaluationUIAM.getEvalItemVO().getCurrentRow();
            // Nothing to do when there is no current row
            if (row != null) {
                goalRefId = (Long)row.getAttribute("ReferenceItemId");
                mandatoryFlag =
                        (String) row.getAttribute("MandatoryFlag");
                PerformanceUIUtil.setEL("#{pageFlowScope.itemMandatory}",
                                        mandatoryFlag);
                TalentUIUtil.setEL("#{pageFlowScope.pSelectedEvalItemId}",
                                evalItemId);
                TalentUIUtil.setEL("#{pageFlowScope.pSelectedEvalReferenceItemId}",
                                goalRefId);
                TalentUIUtil.setEL("#{pageFlowScope.pSelectedEvalName}",
                                 conductEvaluationUIAM.getEvalItemVO().getCurrentRow().getAttribute("Name"));
                
                Long logInPersonId = null;
                logInPersonId = HcmSessionUtil.getUserPersonId();
                boolean goalAddedByLoggedInPerson = false;
                // Without a logged-in person id the goal counts as not added by this user, so the
                // org goal check and the role checks decide the outcome.
                if (logInPersonId != null) {
                    goalAddedByLoggedInPerson = conductEvaluationUIAM.isGoalAddedBy(goalRefId, logInPersonId);
                }

                RichPopup popup = null;
                // A mandatory goal is checked first, so it always gets the error popup, even when
                // it was assigned from an organization goal or added by the user.
                if ("Y".equalsIgnoreCase(mandatoryFlag)) {
                    popup =
                            (RichPopup)TalentUIUtil.evaluateEL("#{backingBeanScope.GoalBean.removeGoalErrorPopup}");
                    PatternsPublicUtil.invokePopup(popup,null);
                } else if (conductEvaluationUIAM.isGoalAssignedFromOrgGoal() && !goalAddedByLoggedInPerson) {
                    popup =
                            (RichPopup)TalentUIUtil.evaluateEL("#{backingBeanScope.GoalBean.goalAssignedFromOrgGoalPopup}");
                    PatternsPublicUtil.invokePopup(getGoalAssignedFromOrgGoalPopup(),null);
                } else {
                    boolean addedByMgr = false;
                    boolean addedByWkr = false;
                    // Role of the person removing the goal
                    String roleType =
                        (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
                    // A manager who did not add the goal falls back to asking whether the worker
                    // added it.
                    if ("MANAGER".equals(roleType)) {
                        if (goalAddedByLoggedInPerson) {
                            addedByMgr = true;
                        } else {
                            addedByWkr =
                                    (Boolean)PerformanceUIUtil.invokeEL("#{bindings.isGoalAddedByWorker.execute}");
                        }
                    }
                    // A worker counts as the adder only of goals they added themselves.
                    if ("WORKER".equals(roleType) &&
                        goalAddedByLoggedInPerson) {
                        addedByWkr = true;
                    }
                    // Do following steps only if goal is not added by both manager and worker.
                    if (!addedByWkr && !addedByMgr) {
                        addedByMgr =
                                (Boolean)PerformanceUIUtil.invokeEL("#{bindings.isGoalAddedByRoleManager.execute}");
                    }
                    boolean ratedByMgr =
                        conductEvaluationUIAM.isItemRatedByManager();
                    PerformanceUIUtil.setEL("#{pageFlowScope.itemAddedByMgr}",
                                            addedByMgr);
                    PerformanceUIUtil.setEL("#{pageFlowScope.itemRatedByMgr}",
                                            ratedByMgr);
                    // This is true only when the goal was added neither by the manager nor by the
                    // worker.
                    PerformanceUIUtil.setEL("#{pageFlowScope.itemAddedByOther}",
                                            !addedByMgr && !addedByWkr);

                    // The page-flow values above are set before the popup opens, so the popup
                    // reads the values for this item.
                    this.setIsOrgGoal(conductEvaluationUIAM.checkIsOrganizationGoal(roleType));
                    PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCodeToRemGoal}",
                                            roleType);
                    // A manager may remove a goal added by either party, whatever its rating. A
                    // worker may remove only a goal they added that the manager has not rated;
                    // every other case gets the error popup.
                    if ("MANAGER".equalsIgnoreCase(roleType)) {
                        if (addedByWkr || addedByMgr) {
                            popup =
                                    (RichPopup)TalentUIUtil.evaluateEL("#{backingBeanScope.GoalBean.removeGoalWarningPopup}");
                            PatternsPublicUtil.invokePopup(popup,null);
                        } else {
                            popup =
                                    (RichPopup)TalentUIUtil.evaluateEL("#{backingBeanScope.GoalBean.removeGoalErrorPopup}");
                            PatternsPublicUtil.invokePopup(popup,null);
                        }
                    } else if (addedByWkr && !ratedByMgr) {
                        popup =
                                (RichPopup)TalentUIUtil.evaluateEL("#{backingBeanScope.GoalBean.removeGoalWarningPopup}");
                        PatternsPublicUtil.invokePopup(popup,null);
                    } else {
                        popup =
                                (RichPopup)TalentUIUtil.evaluateEL("#{backingBeanScope.GoalBean.removeGoalErrorPopup}");
                        PatternsPublicUtil.invokePopup(popup,null);
                    }
                }
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving launchWorkerRemoveGoalWarningPopup method",
                             AppsLogger.FINER);
        }
    }


    public void removeEvalItemActionListener(ActionEvent actionEvent) {
        String section =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
        // REG goes to the competency flow and GOAL and ORA_DEVGOAL both go to the goal flow. Any
        // other section code does nothing.
        if ("REG".equals(section)) {
            launchWorkerRemoveCompWarningPopup();
        } else if ("GOAL".equals(section)) {
            launchWorkerRemoveGoalWarningPopup();
        } else if ("ORA_DEVGOAL".equals(section)) {
            launchWorkerRemoveGoalWarningPopup();
        }
    }


    /*
     * Shows the popup for removing the current competency.
     */
    public void launchWorkerRemoveCompWarningPopup() {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering launchWorkerRemoveCompWarningPopup method",
                             AppsLogger.FINER);
        }

        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();


        String mandatoryFlag = null;
        Long compid = null;

        compid =
                (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}");
        // When the item id is null, no row is selected, no page-flow value is set and no popup
        // opens.
        if (compid != null) {
            TalentUIUtil.setEL("#{pageFlowScope.pSelectedEvalItemId}", compid);
            conductEvaluationUIAM.setEvalItemCurrentRow(compid);
            Row row = conductEvaluationUIAM.getEvalItemVO().getCurrentRow();
            // The mandatory flag stays null when there is no current row
            if (row != null) {
                mandatoryFlag = (String)row.getAttribute("MandatoryFlag");
            }
            // These flags are read after setEvalItemCurrentRow, so they apply to the item just
            // selected.
            boolean addedByMgr = conductEvaluationUIAM.isItemAddedByManager();
            boolean ratedByMgr = conductEvaluationUIAM.isItemRatedByManager();

            PerformanceUIUtil.setEL("#{pageFlowScope.itemMandatory}",
                                    mandatoryFlag);
            PerformanceUIUtil.setEL("#{pageFlowScope.itemAddedByMgr}",
                                    addedByMgr);
            PerformanceUIUtil.setEL("#{pageFlowScope.itemRatedByMgr}",
                                    ratedByMgr);

            RichPopup warningPopup =
                (RichPopup)TalentUIUtil.evaluateEL("#{backingBeanScope.CompetencyBean.removeCompWarningPopup}");
            RichPopup errorPopup =
                (RichPopup)TalentUIUtil.evaluateEL("#{backingBeanScope.CompetencyBean.removeCompErrorPopup}");

            //A mandatory competency gets the error popup, any other competency the warning popup
            if ("Y".equalsIgnoreCase(mandatoryFlag)) {
                PatternsPublicUtil.invokePopup(errorPopup,null);
            } else {
                if ("MANAGER".equalsIgnoreCase((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"))) {
                    PatternsPublicUtil.invokePopup(warningPopup,null);
                } else {
                    if (!addedByMgr && !ratedByMgr) {
                        PatternsPublicUtil.invokePopup(warningPopup,null);
                    } else {
                        PatternsPublicUtil.invokePopup(warningPopup,null);
                    }
                }
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving launchWorkerRemoveCompWarningPopup method",
                             AppsLogger.FINER);
        }
    }


    /**
     * Removal started by a manager. The role to remove under is fixed to MANAGER instead of being
     * read from pRoleTypeCode.
     */
    public void handleRemoveGoalByMgr(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleRemoveGoalByMgr method", AppsLogger.FINER);
        }
        this.setIsOrgGoal(true);
        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCodeToRemGoal}",
                               "MANAGER");
        Long goalid =
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}");
        if (goalid != null) {
            // An org-assigned goal always gets this popup here, whoever added it.
            if (conductEvaluationUIAM.isGoalAssignedFromOrgGoal()) {
                PatternsPublicUtil.invokePopup(getGoalAssignedFromOrgGoalPopup(),null);
            } else {
                boolean isAddedByWorker =
                    (Boolean)PerformanceUIUtil.invokeEL("#{bindings.isGoalAddedByWorker.execute}");
                boolean isAddedByManager =
                    (Boolean)PerformanceUIUtil.invokeEL("#{bindings.isGoalAddedByManager.execute}");
                if (isAddedByWorker || isAddedByManager) {
                    // The org goal flag is recomputed only when removal is allowed; on the other
                    // paths it stays true.
                    this.setIsOrgGoal(conductEvaluationUIAM.checkIsOrganizationGoal("MANAGER"));
                    PatternsPublicUtil.invokePopup(getMgrRemoveGoalPopup(),null);
                } else {
                    PatternsPublicUtil.invokePopup(getRemoveGoalErrorPopup(),null);
                }
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleRemoveGoalByMgr method", AppsLogger.FINER);
        }
    }

    /*
        * Disclosure listener of a section: when the section is expanded it is selected,
        * saved and refreshed.
        */
    public void setSelectedSection(DisclosureEvent disclosureEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering setSelectedSection method", AppsLogger.FINER);
        }

        boolean isMgrEvalStepComplete = false;
        String stepCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        String stepStatus = (String)PerformanceUIUtil.invokeEL("#{bindings.getStepStatus.execute}");
        String role = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        Boolean readOnlyDetails = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyDetails}");
        // The manager evaluation step is complete when the task is MGREVAL and its status COMP
        if (stepCode != null && stepCode.equals("MGREVAL") && stepStatus !=null && stepStatus.equals("COMP"))
        {
         isMgrEvalStepComplete=true;
        }
        // Collapsing a section does nothing apart from logging.
        if (disclosureEvent.isExpanded()) {
            PerformanceUIUtil.invokeEL("#{bindings.setSelectedSection.execute}");
            // Autosave and the requery of evaluation items run only when details are editable and
            // the manager evaluation step is not complete; in every other case the section is
            // selected without saving.
            if (Boolean.TRUE.equals(!readOnlyDetails) && !isMgrEvalStepComplete)
                {
                        this.performAutoSave();
                        ConductEvaluationUIAMImpl conductEvaluationUIAM =
                                                (ConductEvaluationUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
                        conductEvaluationUIAM.executeEvalItemVO();
                        PerformanceUIUtil.setEL("#{requestScope.pRefreshSectionRegion}", true);
               }
            
            // Contextual regions refresh on every expand, even when no save happened.
            this.refreshContextualRegions(true);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving setSelectedSection method", AppsLogger.FINER);
        }
    }

    public void setSelectedSection(ActionEvent event) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering setSelectedSection method", AppsLogger.FINER);
        }
        String sectionTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");

        // A header section only flags the section region for refresh. It skips selection, autosave
        // and the requery.
        if("HEADER".equals(sectionTypeCode)){
            PerformanceUIUtil.setEL("#{requestScope.pRefreshSectionRegion}",
                                    true);
            return;
        }
        boolean isMgrEvalStepComplete = false;
        String stepCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        String stepStatus = (String)PerformanceUIUtil.invokeEL("#{bindings.getStepStatus.execute}");
        String role = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        Boolean readOnlyDetails = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyDetails}");
        // The manager evaluation step is complete when the task is MGREVAL and its status COMP
        if (stepCode != null && stepCode.equals("MGREVAL") && stepStatus !=null && stepStatus.equals("COMP"))
        {
         isMgrEvalStepComplete=true;
        }
        
        // The section is selected before the autosave, so the save and requery follow the new
        // selection.
        PerformanceUIUtil.invokeEL("#{bindings.setSelectedSection.execute}");
        
        if (Boolean.TRUE.equals(!readOnlyDetails) && !isMgrEvalStepComplete)
            {
                    this.performAutoSave();
                    ConductEvaluationUIAMImpl conductEvaluationUIAM =
                                            (ConductEvaluationUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
                    conductEvaluationUIAM.executeEvalItemVO();
                    PerformanceUIUtil.setEL("#{requestScope.pRefreshSectionRegion}", true);
           }
       
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving setSelectedSection method", AppsLogger.FINER);
            }
    }
    
    /*
         * Adds the competency with the given content item id through the CompetencyBean.
         */
        public void handleAddCompetencyEvent(Long pContentItemId) {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Entering handleAddCompetencyEvent method", AppsLogger.FINER);
            }
            // The add runs on the CompetencyBean instance in backingBeanScope, which may not be
            // this bean.
            SectionBean bean =
                (SectionBean)PerformanceUIUtil.evaluateEL("#{backingBeanScope.CompetencyBean}");
            bean.addCompetency(pContentItemId);

            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving handleAddCompetencyEvent method", AppsLogger.FINER);
            }
        }
    
        /*
         * This method is called to add competency to CE section.
         */
        public void addCompetency(Long pContentItemId) {
            // A null id does nothing: no add, no save and no refresh.
            if (pContentItemId != null) {
                PerformanceUIUtil.setEL("#{pageFlowScope.competencyId}",
                                        pContentItemId);
                Boolean retVal = (Boolean)PerformanceUIUtil.invokeEL("#{bindings.addCompetencies.execute}");
                // A true result marks a duplicate and opens the error popup. Step status is
                // updated only when the competency was actually added. A null result cannot be
                // unboxed here.
                if (retVal) {
                    PatternsPublicUtil.invokePopup(getNoDuplicateCompErrorPopup(), null);
                }
                else{
                        PerformanceUIUtil.invokeEL("#{bindings.updateStepStatus.execute}");
                }
                // The autosave and the refresh run after both outcomes, the duplicate one
                // included.
                this.performAutoSave();
                this.refreshContextualRegions(true);
            }
        }
        
        /**
         * The document is locked for the logged-in person taken from the HCM parameters of the
         * application module.
         */
        private void lockDocument(){

            ConductEvaluationUIAMImpl conductEvaluationUIAM =
                (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
            Long pLoggedInPersonId =
                conductEvaluationUIAM.getHcmParams().getUserPersonId();
            conductEvaluationUIAM.lockDocument(pLoggedInPersonId);
        }
        
        
    
    /*
         * Handles the add goal event: stores the payload, with the current role as owner,
         * in pageFlowScope and adds the goal.
         */
        public void handleAddGoalEvents(HashMap payLoad) {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Entering handleAddGoalEvents method", AppsLogger.FINER);
            }
            // The caller's map is changed in place; it gains an ownedBy entry holding the current
            // role code.
            payLoad.put("ownedBy",
                                   PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"));
            // The map is placed in pageFlowScope before addGoal runs, because the binding reads
            // the goal from there.
            PerformanceUIUtil.setEL("#{pageFlowScope.pGoalInfo}",
                                    payLoad);
           PerformanceUIUtil.invokeEL("#{bindings.addGoal.execute}");
           // Step status is updated after every add, since addGoal reports no duplicate result.
           PerformanceUIUtil.invokeEL("#{bindings.updateStepStatus.execute}");
                FacesContext fc = FacesContext.getCurrentInstance();
                Application app = fc.getApplication();
                // The refresh goes through the GoalBean instance in backingBeanScope, while the
                // autosave runs on this bean.
                SectionBean bean =
                    (SectionBean)app.evaluateExpressionGet(fc, "#{backingBeanScope.GoalBean}",
                                                    SectionBean.class);
                this.performAutoSave();
                bean.refreshContextualRegions(true);

                String sectionTypeCode =(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
                    ConductEvaluationUIAMImpl conductEvaluationUIAM =
                (ConductEvaluationUIAMImpl)PerformanceUIUtil.getAM("ConductEvaluationUIAMDataControl");
                // Evaluation items are queried again with the current goal sort value and section
                // type, so the new goal shows in the chosen order.
                conductEvaluationUIAM.executeEvalItemVO((String)PerformanceUIUtil.evaluateEL("#{backingBeanScope.SectionListManagerBean.goalSortLOV.value}"),
                                                        (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}"));
                //Flag the section region for refresh
                PerformanceUIUtil.setEL("#{requestScope.pRefreshSectionRegion}", true);
                if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                    AppsLogger.write(this, "Leaving handleAddGoalEvents method", AppsLogger.FINER);
                }
        }
        
        
        /**
         * Partial refresh of the panel group that holds this section.
         */
        public void refreshContainingPanelGroupLayout() {
            
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                 AppsLogger.write(this, "Entering refreshContainingPanelGroupLayout method",
                                  AppsLogger.FINER);
             }
            AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();

            // When no layout is bound, neither the panel nor the contextual regions are refreshed.
            if (this.getContainingPanelGroupLayout()!=null) {
                adfctx.addPartialTarget(this.containingPanelGroupLayout);
                this.refreshContextualRegions(true);
            }
                
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                 AppsLogger.write(this, "Leaving refreshContainingPanelGroupLayout method",
                                  AppsLogger.FINER);
             }   

        }
}
