package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import oracle.adf.controller.binding.TaskFlowBindingAttributes;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.Profile;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelCollectionEditComponent;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelSectionEditComponent;
import oracle.apps.hcm.performance.documents.docUi.util.PerfTDSUiUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.components.PerformanceDocumentSectionItemComponent;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;

public class DocumentItemsBean extends PerformanceDocumentBean {

    private Map personContextMap;

    private RichPopup smartNavPopup;

    private HashMap uiSettings = null;

    private Boolean showMgrRating;
    private Boolean showMgrCalcRating;
    private Boolean mgrStarRatingReadOnly;
    private String mgrStarRatingDescr;
    private String mgrCalcStarRatingDescr;
    private Boolean showEmpRating;
    private Boolean showEmpCalcRating;
    private Boolean empStarRatingReadOnly;
    private String empStarRatingDescr;
    private String empCalcStarRatingDescr;
    private Boolean showMgrComments;
    private Boolean showEmpComments;
    private Boolean empCommentsReadOnly;
    private Boolean mgrCommentsReadOnly;
    private String mgrRatingLabel;
    private String empRatingLabel;
    private String mgrCalcRatingLabel;
    private String empCalcRatingLabel;
    private String mgrCommentsLabel;
    private String empCommentsLabel;
    private Boolean showPcpnRating;
    private Boolean pcpnStarRatingReadOnly;
    private String pcpnStarRatingDescr;
    private Boolean showPcpnComments;
    private Boolean pcpnCommentsReadOnly;
    private String pcpnRatingLabel;
    private String pcpnCommentsLabel;
    private Boolean showPcpnPerfRegion;
    private Boolean showTargetPerfRating;
    private Boolean targetPerfRatingReadOnly;
    private String itemCommentsHintLabel;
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
    private PerformanceDocumentSectionItemComponent evalItemComponent;
    private PerformanceDocumentSectionItemComponent evalSectionComponent;
    private PanelSectionEditComponent calculatedPanelSection;
    private PanelCollectionEditComponent summarySection;

    private Boolean showCalculateButton;

    private RichPanelGroupLayout feedbackComponent;

    private RichPanelGroupLayout panelGpLayout;

    private RichListView goalsListView;

    private RichPopup sortMenuPopup;

    public static final String GOALDISPLAYSEQUENCEASC = "DisplaySequence asc,VersionDate desc,UPPER(Name) asc";

    public static final String GOALDATEASC = "GoalLastModifiedDate asc,VersionDate asc, UPPER(Name) asc";
    public static final String GOALDATEDESC = "GoalLastModifiedDate desc,VersionDate desc, UPPER(Name) asc";
    public static final String GOALDATEASCNONSYNC = "GoalLastModifiedDate asc";
    public static final String GOALDATEDESCNONSYNC = "GoalLastModifiedDate desc";
    public static final String GOALNAMEASC = "UPPER(Name) asc";
    public static final String GOALNAMEDESC = "UPPER(Name) desc";
    public static final String GOALWEIGHTASC = "Weight asc, VersionDate desc, UPPER(Name) asc";
    public static final String GOALWEIGHTDESC = "Weight desc, VersionDate desc, UPPER(Name) asc";
    public static final String GOALSTATUSDESC = "GoalStatus desc, VersionDate desc, UPPER(Name) asc";
    public static final String GOALCATEGORYASC = "CategoryName asc, VersionDate desc, UPPER(Name) asc";
    public static final String GOALCATEGORDESC = "CategoryName desc, VersionDate desc, UPPER(Name) asc";

    private RichPanelGroupLayout calculatePGL;

    private RichPanelGroupLayout autoSavePanelGPLayout;
    private RichPanelGroupLayout autoSaveSectionPanelGPLayout;
    private RichPanelGroupLayout pollPanelGpLayout;

    private Integer pollInterval = -1;
    private Integer pollTimeout = null;

    private List<TaskFlowBindingAttributes> taskFlowBindings = new ArrayList<>();
    private Set<Long> activeTFs = null;

    private Map parameterMaps = new HashMap<>();
    private Map configMap = new HashMap<>();

    private Boolean showNotRatedFlag;
    private Boolean readOnlyNotRatedFlag;
    private String notRatedFlagText;
    private Boolean disableNotRatedFlag;
    private String bannerText;

    private String editWeightsLink;
    private Boolean showWeightsBanner;

    /*
     * This method initializes the page for the evaluation
     * of document items.
     */
    public void initDocumentItems() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initDocumentItems", AppsLogger.FINER);
        }
        
        String calledFrom = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");

        Long evalSectionId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSectionId}"));
        Long evaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        
        Long processFlowId = null;

        Map pfs = new HashMap();
        AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
        pfs = adfFacesContext.getPageFlowScope();

        Map itemsMap = (Map)pfs.get("pParamsMap");
        // Copy the caller's parameter map into page flow scope first, so the role, section type
        // and task code read below can come from it.
        if (itemsMap != null) {
            pfs.putAll(itemsMap);
        }

        // Mass evaluation always runs in the manager role. Its parameter map is removed here, so
        // pParamsMap is null further down and the worker and process flow ids are not set from it
        // on that path.
        if (calledFrom != null && calledFrom.equals("MASSEVALUATION")) {
            pfs.put("pRoleTypeCode", "MANAGER");
            pfs.remove("pParamsMap");
        }

        String roleTypeCode = (String)pfs.get("pRoleTypeCode");
        String sectType = (String)pfs.get("pSectionTypeCode");
        String taskCode = (String)pfs.get("pTaskCode");
        
        String enableSyncFlag = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEnableSyncFlag}");
        String enableWeighting = (String)PerformanceUIUtil.evaluateEL("#{bindings.EnableWeightingFlag.inputValue}");

        // Sync-enabled documents and mass evaluation rebuild the performance document before
        // anything else is read from the model, so every later query sees the refreshed state.
        if ("Y".equals(enableSyncFlag) || (calledFrom != null && calledFrom.equals("MASSEVALUATION"))) {
            initPerformanceDocument();
        }

        // Write the role, section type and task code back after initPerformanceDocument, so those
        // values as read before it are what the rest of the page sees. The task code is stored
        // under "taskCode", while it was read from "pTaskCode".
        pfs.put("pRoleTypeCode", roleTypeCode);
        pfs.put("pSectionTypeCode", sectType);
        pfs.put("taskCode", taskCode);
        
        PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();

        // Mark ratings for this role as needing recalculation before the evaluation items are
        // loaded.
        perfDocAM.setRatingsCalcReq(roleTypeCode, true);
        
        HashMap resultsMap = perfDocAM.initEvalItemsForEvaluation(evalSectionId, evaluationId);

        Long sectionRatingModelId = (Long)resultsMap.get("SectionRatingModelId");
        PerformanceUIUtil.setEL("#{pageFlowScope.pSectionRatingModelId}", sectionRatingModelId);

        Long perfRatingModelId = (Long)resultsMap.get("PerfRatingModelId");
        PerformanceUIUtil.setEL("#{pageFlowScope.pPerfRatingModelId}", perfRatingModelId);

        Long profRatingModelId = (Long)resultsMap.get("ProfRatingModelId");
        PerformanceUIUtil.setEL("#{pageFlowScope.pProfRatingModelId}", profRatingModelId);

        Long pGoalPlanAssignmentId = (Long)resultsMap.get("pGoalPlanAssignmentId");
        PerformanceUIUtil.setEL("#{pageFlowScope.pGoalPlanAssignmentId}", pGoalPlanAssignmentId);

        String pGoalPlanAccess = (String)resultsMap.get("pGoalPlanAccess");
        PerformanceUIUtil.setEL("#{pageFlowScope.pGoalPlanAccess}", pGoalPlanAccess);

        Map pParamsMap = (Map)pfs.get("pParamsMap");
        
        // Only a caller that passes pParamsMap supplies pDocSecMap. docSecMap is used without a
        // null check, so a pParamsMap that lacks pDocSecMap fails here. Without pParamsMap,
        // processFlowId stays null for the process flow task checks below.
        if (pParamsMap != null) {
            Map docSecMap = (Map)pParamsMap.get("pDocSecMap");
            Long workerId = (Long)docSecMap.get("workerId");
            Long workerAssignmentId = (Long)docSecMap.get("workerAssignmentId");
            Long reviewPeriodId = (Long)docSecMap.get("reviewPeriodId");
            Long docTypeId = (Long)docSecMap.get("docTypeId");
            processFlowId = (Long)docSecMap.get("processFlowId");
            
            PerformanceUIUtil.setEL("#{pageFlowScope.pProcessFlowId}", processFlowId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}", workerId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerAssignmentId}", workerAssignmentId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pReviewPeriodId}", reviewPeriodId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pDocTypeId}", docTypeId);
        }

        // The profile option picks the default sort for goal sections only. A sort by name,
        // weight, category or status is used only when its menu item is visible under the page
        // rules, and weight also needs weighting enabled. In any other case the default is used.
        String profileValue = Profile.get("ORA_HRG_DEFAULT_GOAL_SORT_OPTION");
        String sortByProfileOption = null;
        if (profileValue != null) {
            if (profileValue.equals("ORA_HRG_DISPLAY_SEQUENCE")) {
                sortByProfileOption = GOALDISPLAYSEQUENCEASC;
            }
            else if (profileValue.equals("ORA_HRG_LAST_UPDATED")) {
                // Sync-enabled lists break ties on version date and name. The non-sync order sorts
                // on last modified date alone.
                if ("Y".equals(enableSyncFlag)) {
                    sortByProfileOption = GOALDATEDESC;
                }
                else {
                    sortByProfileOption = GOALDATEDESCNONSYNC;
                }
            }
            else if (profileValue.equals("ORA_HRG_NAME") && 
                    (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di11Cmi'].visible}")) {
                sortByProfileOption = GOALNAMEASC;
            }
            else if (profileValue.equals("ORA_HRG_WEIGHT") && "Y".equals(enableWeighting) &&
                    (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di06Cmi'].visible}")) {
                sortByProfileOption = GOALWEIGHTASC;
            }
            else if (profileValue.equals("ORA_HRG_CATEGORY") && 
                    (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di17Cmi'].visible}")) {
                sortByProfileOption = GOALCATEGORYASC;
            }
            else if (profileValue.equals("ORA_HRG_STATUS") && 
                    (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di08Cmi'].visible}")) {
                sortByProfileOption = GOALSTATUSDESC;
            }
        }
        // A null or unmatched profile value falls back to display sequence when sync is on, and
        // otherwise to newest modified first.
        if (sortByProfileOption == null) {
            if ("Y".equals(enableSyncFlag)) {
                sortByProfileOption = GOALDISPLAYSEQUENCEASC;
            }
            else {
                sortByProfileOption = GOALDATEDESCNONSYNC;
            }
        }
        // The profile-based sort applies only to GOAL sections. ORA_DEVGOAL sections always sort
        // by newest modified date, and all other section types sort by name. sectType must not be
        // null here, or equals throws.
        String sortBy = null;
        if ("Y".equals(enableSyncFlag)) {
            sortBy = sectType.equals("GOAL") ? sortByProfileOption : sectType.equals("ORA_DEVGOAL") ? GOALDATEDESC : GOALNAMEASC;
        }
        else {
            sortBy = sectType.equals("GOAL") ? sortByProfileOption : sectType.equals("ORA_DEVGOAL") ? GOALDATEDESCNONSYNC : GOALNAMEASC;
        }

        // Desktop and mobile sort selections start from the same order, so both views open sorted
        // alike.
        PerformanceUIUtil.setEL("#{pageFlowScope.pSelectionInSort}", sortBy);
        PerformanceUIUtil.setEL("#{pageFlowScope.pSelectionInMobSort}", sortBy);

        // The goal list is queried only after sortBy is settled, because the order is fixed when
        // the list is built.
        perfDocAM.initEvalItemsForGoalList(evalSectionId, sortBy);

        Boolean pShowItemsFeedback = false;
        Boolean pShowSectionsFeedback = false;

        String useWritingAssistantFlag = (String)resultsMap.get("UseWritingAssistantFlag");

        String pTaskCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        String pMatrixParticipantFlag = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMatrixParticipantFlag}");
        
        // Goal notes alone are enough to show the item feedback region for these two section
        // types. They never show the section feedback region on their own.
        Boolean showGoalNotes = sectType.equals("GOAL") || sectType.equals("ORA_DEVGOAL");

        // Decide whether the item and section feedback regions are rendered for the current role.
        if ("PARTICIPANT".equals(roleTypeCode) && "MNG_PCPN_FEEDBACK".equals(pTaskCode) && (!"Y".equals(pMatrixParticipantFlag))) {
            pShowItemsFeedback = false;
            pShowSectionsFeedback = false;
        }
        else if ("PARTICIPANT".equals(roleTypeCode) && "MNG_PCPN_FEEDBACK".equals(pTaskCode) && ("Y".equals(pMatrixParticipantFlag))) {

            Boolean taskExists = perfDocAM.checkIfTaskExistsInProcessFlow(processFlowId, "MNG_PCPN_FEEDBACK");
            PerformanceUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedbackItems}", taskExists);

            Boolean interimFeedbackExists = perfDocAM.checkIfInterimFeedbackExistsForSection(sectType, isLoggedInAsHR());

            // Items show feedback when the feedback task exists in the flow, when interim feedback
            // exists, or when goal notes apply. Sections show it only for the first two.
            if (taskExists || interimFeedbackExists || showGoalNotes) {
                pShowItemsFeedback = true;
            }
            else {
                pShowItemsFeedback = false;
            }

            if (taskExists || interimFeedbackExists) {
                pShowSectionsFeedback = true;
            }
            else {
                pShowSectionsFeedback = false;
            }
        }
        else if ("WORKER".equals(roleTypeCode)) {

            // Workers see participant feedback only when participants have shared their ratings
            // with the worker.
            Boolean participantShareRatings = perfDocAM.checkIfParticipantShareRatingsWithWorker(evaluationId, evalSectionId);
            Boolean interimFeedbackExists = perfDocAM.checkIfInterimFeedbackExistsForSection(sectType, isLoggedInAsHR());
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowInterimFeedback}", interimFeedbackExists);
            if (pParamsMap != null) {
                // Mirror the flag into the caller's parameter map so code that reads pParamsMap
                // sees the same value as page flow scope.
                pParamsMap.put("pShowInterimFeedback", interimFeedbackExists);
            }
            PerformanceUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedbackItems}", participantShareRatings);

            if (participantShareRatings || interimFeedbackExists || showGoalNotes) {
                pShowItemsFeedback = true;
            }
            else {
                pShowItemsFeedback = false;
            }
            if (participantShareRatings || interimFeedbackExists) {
                pShowSectionsFeedback = true;
            }
            else {
                pShowSectionsFeedback = false;
            }

        }
        else if ("MANAGER".equals(roleTypeCode)) {

            Boolean taskExists = perfDocAM.checkIfTaskExistsInProcessFlow(processFlowId, "MNG_PCPN_FEEDBACK");
            Boolean interimFeedbackExists = perfDocAM.checkIfInterimFeedbackExistsForSection(sectType, isLoggedInAsHR());
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowInterimFeedback}", interimFeedbackExists);
            if (pParamsMap != null) {
                pParamsMap.put("pShowInterimFeedback", interimFeedbackExists);
            }
            // The writing assistant is offered only on REG sections, and only to managers. When
            // offered, it also brings up the item feedback region.
            Boolean pHasWritingAssitantFlag = sectType.equals("REG") && useWritingAssistantFlag != null && "Y".equals(useWritingAssistantFlag);
            PerformanceUIUtil.setEL("#{pageFlowScope.pHasWritingAssitantFlag}", pHasWritingAssitantFlag);
            Boolean isPcpnRolePresent = perfDocAM.isRolePresentInSection(evaluationId, "PARTICIPANT", sectType);
            // Participant feedback items exist for a manager only when the feedback task is in the
            // flow and the section has a participant role.
            PerformanceUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedbackItems}", (taskExists && isPcpnRolePresent));

            if (taskExists || interimFeedbackExists || showGoalNotes || pHasWritingAssitantFlag) {
                pShowItemsFeedback = true;
            }
            else {
                pShowItemsFeedback = false;
            }

            if (taskExists || interimFeedbackExists) {
                pShowSectionsFeedback = true;
            }
            else {
                pShowSectionsFeedback = false;
            }
        }
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowFeedbackItemRender}", pShowItemsFeedback);
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowFeedbackSectionRender}", pShowSectionsFeedback);

        //Applies rule for the Performance Document

        PerfTDSUiUtil util = new PerfTDSUiUtil();
        // Page rules must be in place before pReadOnly is read, because the rules may depend on
        // the template period.
        util.setPerformanceDocumentRules(getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTmplPeriodId}")));

        Boolean readOnly = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
        // A null pReadOnly is treated like true, and nothing is changed. An editable goal or
        // development goal section becomes read-only, for ratings too, while its goal plan is
        // under approval.
        if (readOnly != null && !readOnly) {
            if (sectType.equalsIgnoreCase("GOAL")) {
                Boolean isUnderApproval = (Boolean)resultsMap.get("pPerformanceGoalPlanUnderApproval");

                PerformanceUIUtil.setEL("#{pageFlowScope.pPerformanceGoalPlanUnderApproval}", isUnderApproval);
                PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyRatings}", isUnderApproval);
                // This overwrites pReadOnly with the approval flag. If that flag is missing from
                // the results, pReadOnly becomes null.
                PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}", isUnderApproval);
            }
            else if (sectType.equalsIgnoreCase("ORA_DEVGOAL")) {
                Boolean isUnderApproval = (Boolean)resultsMap.get("pDevelopmentGoalPlanUnderApproval");
                PerformanceUIUtil.setEL("#{pageFlowScope.pDevelopmentGoalPlanUnderApproval}", isUnderApproval);
                PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyRatings}", isUnderApproval);
                PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}", isUnderApproval);
            }
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving initDocumentItems", AppsLogger.FINER);
        }
    }

}
