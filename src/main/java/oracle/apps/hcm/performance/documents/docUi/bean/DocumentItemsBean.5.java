package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.HashMap;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelCollectionEditComponent;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelSectionEditComponent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;

import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

import org.apache.myfaces.trinidad.event.PollEvent;

/**
 * Backing bean for the evaluation items region of a performance document. Most "show" and "read
 * only" getters ignore their fields and recompute from the UI settings map on every call, so the
 * matching setters have no effect on what the page sees.
 */
public class DocumentItemsBean extends PerformanceDocumentBean {
    private Boolean showPcpnPerfRegion;
    private Boolean showTargetPerfRating;
    private Boolean targetPerfRatingReadOnly;
    private Boolean showTargetProfRating;
    private Boolean targetProfRatingReadOnly;
    private Boolean showEmpProfRating;
    private Boolean empProfRatingReadOnly;
    private Boolean showMgrProfRating;
    private Boolean mgrProfRatingReadOnly;
    private Boolean showPcpnProfRating;
    private Boolean pcpnProfRatingReadOnly;
    private Boolean showProfData;
    private String pcpnProfRatingLabel;
    private String mgrProfRatingLabel;
    private String empProfRatingLabel;
    private Boolean sectionEditRendered;
    private PanelSectionEditComponent calculatedPanelSection;
    private PanelCollectionEditComponent summarySection;
    private Boolean showCalculateButton;
    private RichPanelGroupLayout feedbackComponent;
    private RichPanelGroupLayout panelGpLayout;
    private RichListView goalsListView;
    private RichPopup sortMenuPopup;
    private RichPanelGroupLayout calculatePGL;
    private RichPanelGroupLayout autoSavePanelGPLayout;
    private RichPanelGroupLayout pollPanelGpLayout;
    private Integer pollInterval = -1;
    private Integer pollTimeout = null;

    /**
     * The label is resolved from the resource bundle on each call, with no message arguments.
     */
    public String getPcpnCommentsLabel() {
        return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                            "OLabel.ParticipantsComment",
                                            null);
    }

    public void setShowPcpnPerfRegion(Boolean showPcpnPerfRegion) {
        this.showPcpnPerfRegion = showPcpnPerfRegion;
    }

    public Boolean getShowPcpnPerfRegion() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getShowPcpnPerfRegion",
                             AppsLogger.FINER);
        // getUiSettings must return a non-null map, or this throws. Missing keys read as null and
        // are treated as false.
        HashMap uiSetting = getUiSettings();
        Boolean pCShowPerformanceData =
            (Boolean)uiSetting.get("pCShowPerformanceData");
        Boolean pCShowPcpnPerfRating =
            (Boolean)uiSetting.get("pCShowPcpnPerfRating");
        Boolean pCShowPcpnCmt = (Boolean)uiSetting.get("pCShowPcpnCmt");
        Boolean pShowOneSetOfComment =
            (Boolean)uiSetting.get("pShowOneSetOfComment");
        // The participant region shows when performance data is shown and either the participant
        // rating is shown, or participant comments are shown while pShowOneSetOfComment is
        // explicitly false. A missing pShowOneSetOfComment counts as true and hides the comment
        // branch.
        if (pCShowPerformanceData != null && pCShowPerformanceData &&
            ((pCShowPcpnPerfRating != null && pCShowPcpnPerfRating) ||
             (pCShowPcpnCmt != null && pCShowPcpnCmt &&
              (pShowOneSetOfComment != null && !pShowOneSetOfComment)))) {

            if (AppsLogger.isEnabled(AppsLogger.FINER))
                AppsLogger.write(this, "Leaving getShowPcpnPerfRegion",
                                 AppsLogger.FINER);
            return true;
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getShowPcpnPerfRegion",
                             AppsLogger.FINER);
        return false;

    }

    /*
    ----------------------------------------------
    Target Performance rating start
    ----------------------------------------------
    */
    //Displays Target Performance rating
    public void setShowTargetPerfRating(Boolean showTargetPerfRating) {
        this.showTargetPerfRating = showTargetPerfRating;
    }

    public Boolean getShowTargetPerfRating() {
        HashMap uiSetting = getUiSettings();
        Boolean showTargetPerfRating =
            (Boolean)uiSetting.get("pCShowTargetPerf");
        // The null check comes first because comparing a null Boolean with true would unbox it and
        // throw.
        return (showTargetPerfRating != null && showTargetPerfRating == true);

    }

    //Make Target Performance rating read only
    public void setTargetPerfRatingReadOnly(Boolean targetPerfRatingReadOnly) {
        this.targetPerfRatingReadOnly = targetPerfRatingReadOnly;
    }

    public Boolean getTargetPerfRatingReadOnly() {
        HashMap uiSetting = getUiSettings();
        Boolean targetPerfRatingReadOnly =
            (Boolean)uiSetting.get("pCReadOnlyTargetPerf");
        return (targetPerfRatingReadOnly != null &&
                targetPerfRatingReadOnly == true);

    }

    /*
    ----------------------------------------------
    Target Performance rating end
    ----------------------------------------------
    */

    /*
    ----------------------------------------------
    Target Proficiency rating start
    ----------------------------------------------
    */
    //Displays Target Proficiency rating section
    public void setShowTargetProfRating(Boolean showTargetProfRating) {
        this.showTargetProfRating = showTargetProfRating;
    }

    /**
     * Target proficiency is shown only when both pCShowTargetProf and pCShowProfRatingLabel are
     * true. If either is missing or false, it is hidden.
     */
    public Boolean getShowTargetProfRating() {
        HashMap uiSetting = getUiSettings();
        Boolean showTargetPerfRating =
            (Boolean)uiSetting.get("pCShowTargetProf");
        Boolean pCShowProfRatingLabel =
            (Boolean)uiSetting.get("pCShowProfRatingLabel");
        return (showTargetPerfRating != null && showTargetPerfRating == true &&
                pCShowProfRatingLabel != null && pCShowProfRatingLabel == true);

    }

    //Make Target Proficiency rating read only
    public void setTargetProfRatingReadOnly(Boolean targetProfRatingReadOnly) {
        this.targetProfRatingReadOnly = targetProfRatingReadOnly;
    }

    public Boolean getTargetProfRatingReadOnly() {
        HashMap uiSetting = getUiSettings();
        Boolean targetPerfRatingReadOnly =
            (Boolean)uiSetting.get("pCReadOnlyTargetProf");
        return (targetPerfRatingReadOnly != null &&
                targetPerfRatingReadOnly == true);

    }

    /*
    ----------------------------------------------
    Target Proficiency rating end
    ----------------------------------------------
    */
    /*
    ----------------------------------------------
    Employee Proficiency rating start
    ----------------------------------------------
    */
    public void setShowEmpProfRating(Boolean showEmpProfRating) {
        this.showEmpProfRating = showEmpProfRating;
    }

    public Boolean getShowEmpProfRating() {
        HashMap uiSetting = getUiSettings();
        Boolean pCShowEmpProfRating =
            (Boolean)uiSetting.get("pCShowEmpProfRating");
        return (pCShowEmpProfRating != null && pCShowEmpProfRating == true);
    }

    public void setEmpProfRatingReadOnly(Boolean empProfRatingReadOnly) {
        this.empProfRatingReadOnly = empProfRatingReadOnly;
    }

    public Boolean getEmpProfRatingReadOnly() {
        HashMap uiSetting = getUiSettings();
        Boolean pCReadOnlyEmpProfRating =
            (Boolean)uiSetting.get("pCReadOnlyEmpProfRating");
        return (pCReadOnlyEmpProfRating != null &&
                pCReadOnlyEmpProfRating == true);
    }
    /*
    -----------------------------------------------
    Employee Proficiency rating end
    -----------------------------------------------
    */

    /*
    ----------------------------------------------
    Manager Proficiency rating start
    ----------------------------------------------
    */
    public void setShowMgrProfRating(Boolean showMgrProfRating) {
        this.showMgrProfRating = showMgrProfRating;
    }

    public Boolean getShowMgrProfRating() {
        HashMap uiSetting = getUiSettings();
        Boolean pCShowMgrProfRating =
            (Boolean)uiSetting.get("pCShowMgrProfRating");
        return (pCShowMgrProfRating != null && pCShowMgrProfRating == true);
    }

    public void setMgrProfRatingReadOnly(Boolean mgrProfRatingReadOnly) {
        this.mgrProfRatingReadOnly = mgrProfRatingReadOnly;
    }

    public Boolean getMgrProfRatingReadOnly() {
        HashMap uiSetting = getUiSettings();
        Boolean pCReadOnlyMgrProfRating =
            (Boolean)uiSetting.get("pCReadOnlyMgrProfRating");
        return (pCReadOnlyMgrProfRating != null &&
                pCReadOnlyMgrProfRating == true);
    }


    /*
    ---------------------------------------------
    Manager Proficiency rating end
    ---------------------------------------------
    */

    /*
    ---------------------------------------------
    Participant Proficiency rating start
    ---------------------------------------------
    */
    public void setShowPcpnProfRating(Boolean showPcpnProfRating) {
        this.showPcpnProfRating = showPcpnProfRating;
    }

    public Boolean getShowPcpnProfRating() {
        HashMap uiSetting = getUiSettings();
        Boolean pCShowPcpnProfRating =
            (Boolean)uiSetting.get("pCShowPcpnProfRating");
        return (pCShowPcpnProfRating != null && pCShowPcpnProfRating == true);
    }

    public void setPcpnProfRatingReadOnly(Boolean pcpnProfRatingReadOnly) {
        this.pcpnProfRatingReadOnly = pcpnProfRatingReadOnly;
    }

    public Boolean getPcpnProfRatingReadOnly() {
        HashMap uiSetting = getUiSettings();
        Boolean pCReadOnlyPcpnProfRating =
            (Boolean)uiSetting.get("pCReadOnlyPcpnProfRating");
        return (pCReadOnlyPcpnProfRating != null &&
                pCReadOnlyPcpnProfRating == true);
    }

    /*
    ---------------------------------------------
    Participant Proficiency rating end
    ---------------------------------------------
    */

    public void setShowProfData(Boolean showProfData) {
        this.showProfData = showProfData;
    }

    public Boolean getShowProfData() {
        HashMap uiSetting = getUiSettings();
        Boolean pCShowProficiencyData =
            (Boolean)uiSetting.get("pCShowProficiencyData");

        return (pCShowProficiencyData != null &&
                pCShowProficiencyData == true);
    }


    public void setPcpnProfRatingLabel(String pcpnProfRatingLabel) {
        this.pcpnProfRatingLabel = pcpnProfRatingLabel;
    }

    /**
     * Like the other label getters, this ignores the stored field and always returns the bundle
     * text.
     */
    public String getPcpnProfRatingLabel() {
        return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                            "OLabel.ParticipantProficiencyLevel",
                                            null);
    }

    public void setMgrProfRatingLabel(String mgrProfRatingLabel) {
        this.mgrProfRatingLabel = mgrProfRatingLabel;
    }

    public String getMgrProfRatingLabel() {
        return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                            "OLabel.ManagerProficiencyLevel",
                                            null);
    }

    public void setEmpProfRatingLabel(String empProfRatingLabel) {
        this.empProfRatingLabel = empProfRatingLabel;
    }

    public String getEmpProfRatingLabel() {
        return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                            "OLabel.EmployeeProficiencyLevel",
                                            null);
    }

    public void setSectionEditRendered(Boolean sectionEditRendered) {
        this.sectionEditRendered = sectionEditRendered;
    }

    /**
     * Always false, whatever the setter stored.
     */
    public Boolean getSectionEditRendered() {
        return false;
    }

    public void setCalculatedPanelSection(PanelSectionEditComponent calculatedPanelSection) {
        this.calculatedPanelSection = calculatedPanelSection;
    }

    public PanelSectionEditComponent getCalculatedPanelSection() {
        return calculatedPanelSection;
    }

    public void setSummarySection(PanelCollectionEditComponent summarySection) {
        this.summarySection = summarySection;
    }

    public PanelCollectionEditComponent getSummarySection() {
        return summarySection;
    }

    public void setShowCalculateButton(Boolean showCalculateButton) {
        this.showCalculateButton = showCalculateButton;
    }


    /**
     * Recomputes the flag on each evaluation and stores it back into the field, so the field only
     * reflects the last call.
     */
    public Boolean getShowCalculateButton() {
        // Write trace information for the method entry if necessary
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getShowCalculateButton",
                             AppsLogger.FINER);

        Boolean isReadOnly =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
        Boolean calculateRatings =
            toBoolean("#{bindings.CalculationRatingsFlag.inputValue}");
        // Any non-null rule code counts as present, including an empty string.
        Boolean hasCalculationRuleCode =
            TalentUIUtil.evaluateEL("#{bindings.CalculationRuleCode.inputValue}") != null ?
            true : false;

        // Unboxes all three flags, so a null pReadOnly or a null result from toBoolean throws
        // NullPointerException here. The button needs the document to be editable, ratings
        // calculation enabled and a calculation rule code present.
        showCalculateButton =
                (!isReadOnly && calculateRatings && hasCalculationRuleCode);

        // Narrows the button to the section setting of the current role. Any other role code, or a
        // null one, keeps the combined flag as it is.
        if (showCalculateButton) {
            String pRoleTypeCode =
                (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
            if ("MANAGER".equals(pRoleTypeCode)) {
                showCalculateButton = getShowMgrSectionCalculatedRating();
            } else if ("WORKER".equals(pRoleTypeCode)) {
                showCalculateButton = getShowEmpSectionCalculatedRating();
            } else if ("PARTICIPANT".equals(pRoleTypeCode)) {
                showCalculateButton = getShowPcpnSectionCalculatedRating();
            }
        }

        // Write trace information on exit from the method if necessary
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getShowCalculateButton",
                             AppsLogger.FINER);

        return showCalculateButton;
    }

    public void setFeedbackComponent(RichPanelGroupLayout feedbackComponent) {
        this.feedbackComponent = feedbackComponent;
    }

    public RichPanelGroupLayout getFeedbackComponent() {
        return feedbackComponent;
    }

    /**
     * Scrolls the bound feedback panel into view. The panel must be bound before this action
     * fires.
     */
    public void handleNavigateFeedbackAction(ActionEvent actionEvent) {
        AdfFacesContext.getCurrentInstance().scrollComponentIntoView(getFeedbackComponent(),
                                                                     false);
    }

    /**
     * Runs the base auto save first, then refreshes the auto-save panel so it reflects the save.
     * The refresh is skipped when the panel is not bound.
     */
    @Override
    public void autoSave(PollEvent pollEvent) {
        // Call base class implementation
        super.autoSave(pollEvent);

        // Refresh the auto save panel
        if (autoSavePanelGPLayout != null)
            PerformanceUIUtil.refreshRegion(autoSavePanelGPLayout);

    }

    public void setPanelGpLayout(RichPanelGroupLayout panelGpLayout) {
        this.panelGpLayout = panelGpLayout;
    }

    public RichPanelGroupLayout getPanelGpLayout() {
        return panelGpLayout;
    }

    /**
     * Updates the goals list with the currently selected value of
     * the Sort By field.
     * @param valueChangeEvent
     */
    public void onSortByChange(ValueChangeEvent valueChangeEvent) {
        // Write trace information for the method entry if necessary
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering onSortByChange", AppsLogger.FINER);
        // Check that the new value is valid
        if (null != valueChangeEvent && null !=
            valueChangeEvent.getNewValue()) {
            // Runs only when the event carries a non-null value. A cleared selection leaves the
            // sort and the list unchanged.
            String newSortBy = valueChangeEvent.getNewValue().toString();
            Map<String, Object> pageFlowScope =
                AdfFacesContext.getCurrentInstance().getPageFlowScope();
            // getLongValue converts whatever type is stored in page flow scope. The mobile handler
            // casts directly instead.
            Long evalSectionId =
                getLongValue(pageFlowScope.get("pEvalSectionId"));
            PerformanceDocumentUIAMImpl perfDocAM =
                getPerformanceDocumentUIAM();
            // Both the desktop and mobile sort selections are kept equal, so switching layouts
            // shows the same choice.
            PerformanceUIUtil.setEL("#{pageFlowScope.pSelectionInSort}",
                                              newSortBy);
            PerformanceUIUtil.setEL("#{pageFlowScope.pSelectionInMobSort}",
                                              newSortBy);
            
            // Rebuilds the goal items with the new sort before the list view is marked for partial
            // refresh, so the refresh renders the sorted rows.
            perfDocAM.initEvalItemsForGoalList(evalSectionId, newSortBy);

            AdfFacesContext.getCurrentInstance().addPartialTarget(getGoalsListView());
            // Clears activeTFs after the list is rebuilt.
            PerformanceUIUtil.setEL("#{pageFlowScope.activeTFs}", null);
        }

        // Write trace information on exit from the method if necessary
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving onSortByChange", AppsLogger.FINER);
    }

    /**
     * Updates the goals list with the sort value selected in the mobile
     * sort menu.
     * @param actionEvent
     */
    public void onSortByMobile(ActionEvent actionEvent) {
        // Write trace information for the method entry if necessary
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering onSoryByMobile",
                             AppsLogger.FINER);
        //get current action component from menu item of the sort menu
        String newSortBy =
            (String)actionEvent.getComponent().getAttributes().get("valueSelected");
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        // Casts directly, so pEvalSectionId must already be stored as a Long, or this throws
        // ClassCastException.
        Long evalSectionId =
            (Long)pageFlowScope.get("pEvalSectionId");
        PerformanceDocumentUIAMImpl perfDocAM =
            getPerformanceDocumentUIAM();
        PerformanceUIUtil.setEL("#{pageFlowScope.pSelectionInSort}",
                                          newSortBy);
        PerformanceUIUtil.setEL("#{pageFlowScope.pSelectionInMobSort}",
                                          newSortBy);
        perfDocAM.initEvalItemsForGoalList(evalSectionId, newSortBy);

        AdfFacesContext.getCurrentInstance().addPartialTarget(getGoalsListView());
        PerformanceUIUtil.setEL("#{pageFlowScope.activeTFs}", null);


        // Write trace information on exit from the method if necessary
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving onSortByMobile",
                             AppsLogger.FINER);
    }

    /**
     * Shows the sort menu, launched from and aligned to the invoking component.
     * @param actionEvent
     */
    public void onShowSortMenuMobile(ActionEvent actionEvent) {
        // Write trace information for the method entry if necessary
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering onShowSortMobile",
                             AppsLogger.FINER);
        // Launches the popup from the tapped component and aligns it after that component's start
        // edge.
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, actionEvent.getComponent());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, actionEvent.getComponent());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        PatternsPublicUtil.invokePopup(getSortMenuPopup(), hints);

        // Write trace information on exit from the method if necessary
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving onShowSortMobile",
                             AppsLogger.FINER);
    }

    /**
     * Dialog-triggered save. It calls the no-argument autoSave, not the poll variant above, so no
     * panel refresh happens here.
     */
    @Override
    public void autoSaveDialogListener(ActionEvent actionEvent) {
        // Write trace information for the method entry if necessary
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering autoSaveDialogListener",
                             AppsLogger.FINER);

        // Call auto save
        autoSave();

        // Write trace information on exit from the method if necessary
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving autoSaveDialogListener",
                             AppsLogger.FINER);
    }

    public void setGoalsListView(RichListView goalsListView) {
        this.goalsListView = goalsListView;
    }

    public RichListView getGoalsListView() {
        return goalsListView;
    }

    public void setSortMenuPopup(RichPopup sortMenuPopup) {
        this.sortMenuPopup = sortMenuPopup;
    }

    public RichPopup getSortMenuPopup() {
        return sortMenuPopup;
    }

    public void setCalculatePGL(RichPanelGroupLayout calculatePGL) {
        this.calculatePGL = calculatePGL;
    }

    public RichPanelGroupLayout getCalculatePGL() {
        return calculatePGL;
    }

    public void setAutoSavePanelGPLayout(RichPanelGroupLayout autoSavePanelGPLayout) {
        this.autoSavePanelGPLayout = autoSavePanelGPLayout;
    }

    public RichPanelGroupLayout getAutoSavePanelGPLayout() {
        return autoSavePanelGPLayout;
    }


    public void setPollPanelGpLayout(RichPanelGroupLayout pollPanelGpLayout) {
        this.pollPanelGpLayout = pollPanelGpLayout;
    }

    public RichPanelGroupLayout getPollPanelGpLayout() {
        return pollPanelGpLayout;
    }


    public void setPollInterval(Integer pollInterval) {
        this.pollInterval = pollInterval;
    }

    /**
     * Reads the interval from pAutoSavePollInterval on each call. This overwrites the field
     * default of -1, and returns null if the key is absent.
     */
    public Integer getPollInterval() {        
        Map<String, Object> pageFlowScope =
                   AdfFacesContext.getCurrentInstance().getPageFlowScope();
               
        pollInterval = (Integer)pageFlowScope.get("pAutoSavePollInterval");
        return pollInterval;
    }
    
    public void setPollTimeout(Integer pollTimeout) {
        this.pollTimeout = pollTimeout;
    }

    /**
     * Reads the timeout from pAutoSavePollTimeout on each call. It returns null when the key is
     * absent, and a non-Integer value throws ClassCastException.
     */
    public Integer getPollTimeout() {
        Map<String, Object> pageFlowScope =
                   AdfFacesContext.getCurrentInstance().getPageFlowScope();
               
        pollTimeout = (Integer)pageFlowScope.get("pAutoSavePollTimeout");
        return pollTimeout;
    }

}
