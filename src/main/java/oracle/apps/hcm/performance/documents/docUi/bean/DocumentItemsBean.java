/*
 * Drives a performance document section page that lists evaluation items such as goals,
 * competencies and development goals. For each item and role it decides which ratings, comments,
 * targets and not-rated controls appear and which can be edited. initDocumentItems fills page flow
 * scope and loads the item rows in a sort order taken from a profile option. Most property getters
 * then read one settings map that getEvalItemUISettings builds from role actions and scope flags.
 * Each item's detail region is a conditionally active task flow: buildTaskFlowBindings supplies
 * its parameters, and getConfigMap and showFeedbackListener control whether it is active.
 */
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
import javax.faces.event.ActionEvent;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import java.math.BigDecimal;
import oracle.apps.hcm.performance.documents.docUi.util.PerfUtil;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import org.apache.myfaces.trinidad.event.PollEvent;
import java.util.HashSet;
import javax.faces.model.SelectItem;
import oracle.adf.controller.TaskFlowId;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import java.util.Locale;
import java.util.ResourceBundle;
import oracle.javatools.resourcebundle.BundleFactory;

public class DocumentItemsBean extends PerformanceDocumentBean {

    /**
     * Holds personId and assignmentId for the smart navigation popup. getPersonContextMap creates
     * it on first use, and invokeSmartNav puts both keys again on every call.
     */
    private Map personContextMap;

    /**
     * Popup opened by invokeSmartNav and aligned to the component that raised the action.
     */
    private RichPopup smartNavPopup;

    /**
     * Cached settings map for the current item. It stays null until getEvalItemUISettings first
     * builds it with role actions available, and every settings-based getter reads it through
     * getUiSettings.
     */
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

    /**
     * Recomputed on every getShowCalculateButton call, so a value passed to the setter lasts only
     * until the next read.
     */
    private Boolean showCalculateButton;

    /**
     * Feedback panel binding that handleNavigateFeedbackAction scrolls into view.
     */
    private RichPanelGroupLayout feedbackComponent;

    private RichPanelGroupLayout panelGpLayout;

    /**
     * Goals list binding. It is added as a partial target after pasting comments, re-sorting and
     * changing a not-rated flag, so the list redraws without a full page refresh.
     */
    private RichListView goalsListView;

    /**
     * Sort menu popup for small screens, opened by onShowSortMenuMobile.
     */
    private RichPopup sortMenuPopup;

    /**
     * Order-by clauses handed to initEvalItemsForGoalList. getSortByList uses the same strings as
     * option values, so a default chosen in initDocumentItems and stored in pSelectionInSort
     * matches one of the offered options exactly.
     */
    public static final String GOALDISPLAYSEQUENCEASC = "DisplaySequence asc,VersionDate desc,UPPER(Name) asc";

    public static final String GOALDATEASC = "GoalLastModifiedDate asc,VersionDate asc, UPPER(Name) asc";
    public static final String GOALDATEDESC = "GoalLastModifiedDate desc,VersionDate desc, UPPER(Name) asc";
    /**
     * The NONSYNC variants sort by last modified date alone and are chosen when pEnableSyncFlag is
     * not "Y". The other clauses add VersionDate and the upper-cased Name as tie breakers.
     */
    public static final String GOALDATEASCNONSYNC = "GoalLastModifiedDate asc";
    public static final String GOALDATEDESCNONSYNC = "GoalLastModifiedDate desc";
    public static final String GOALNAMEASC = "UPPER(Name) asc";
    public static final String GOALNAMEDESC = "UPPER(Name) desc";
    public static final String GOALWEIGHTASC = "Weight asc, VersionDate desc, UPPER(Name) asc";
    public static final String GOALWEIGHTDESC = "Weight desc, VersionDate desc, UPPER(Name) asc";
    public static final String GOALSTATUSDESC = "GoalStatus desc, VersionDate desc, UPPER(Name) asc";
    public static final String GOALCATEGORYASC = "CategoryName asc, VersionDate desc, UPPER(Name) asc";
    public static final String GOALCATEGORDESC = "CategoryName desc, VersionDate desc, UPPER(Name) asc";

    /**
     * Panel refreshed at the end of calculateSectionRatings so that recalculated values show.
     */
    private RichPanelGroupLayout calculatePGL;

    /**
     * Refreshed after each poll-driven auto save when bound. A null value means the page has no
     * such panel, and the refresh is skipped.
     */
    private RichPanelGroupLayout autoSavePanelGPLayout;
    private RichPanelGroupLayout autoSaveSectionPanelGPLayout;
    private RichPanelGroupLayout pollPanelGpLayout;

    /**
     * Starts at -1, but getPollInterval replaces it with pAutoSavePollInterval from page flow
     * scope on every read. It becomes null when that key is absent.
     */
    private Integer pollInterval = -1;
    private Integer pollTimeout = null;

    /**
     * Replaced with a freshly built list on every getTaskFlowBindings call.
     */
    private List<TaskFlowBindingAttributes> taskFlowBindings = new ArrayList<>();
    /**
     * Item ids whose detail region is open. The set itself lives in page flow scope under
     * activeTFs; this field only keeps the last reference read from there.
     */
    private Set<Long> activeTFs = null;

    /**
     * Per-item task flow parameter maps, keyed "map_" plus the eval item id. Region bindings reach
     * them through EL on this bean, and getTaskFlowBindings reloads them from page flow scope.
     */
    private Map parameterMaps = new HashMap<>();
    /**
     * Region activation flags, keyed "region_" plus the eval item id. getConfigMap fills them, and
     * each region binding uses its entry as the active condition.
     */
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
        
        // pCalledFrom selects the mass evaluation handling below. The value MASSEVALUATION forces
        // the manager role and a document re-initialisation.
        String calledFrom = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");

        // Both ids key the item queries on the application module further down.
        Long evalSectionId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSectionId}"));
        Long evaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        
        Long processFlowId = null;

        Map pfs = new HashMap();
        AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
        // Works on the live page flow scope. Copying the pParamsMap entries to its top level lets
        // the rest of this flow read keys such as pRoleTypeCode directly.
        pfs = adfFacesContext.getPageFlowScope();

        Map itemsMap = (Map)pfs.get("pParamsMap");
        if (itemsMap != null) {
            pfs.putAll(itemsMap);
        }

        // Mass evaluation always runs as MANAGER and drops pParamsMap. The later pParamsMap read
        // therefore returns null, and processFlowId stays null for the feedback checks.
        if (calledFrom != null && calledFrom.equals("MASSEVALUATION")) {
            pfs.put("pRoleTypeCode", "MANAGER");
            pfs.remove("pParamsMap");
        }

        // Read after the merge and the override, so these values reflect pParamsMap and the mass
        // evaluation role.
        String roleTypeCode = (String)pfs.get("pRoleTypeCode");
        String sectType = (String)pfs.get("pSectionTypeCode");
        String taskCode = (String)pfs.get("pTaskCode");
        
        // pEnableSyncFlag equal to "Y" selects the synchronized sort clauses and triggers
        // initPerformanceDocument. EnableWeightingFlag equal to "Y" is needed before weight can
        // become the default goal order.
        String enableSyncFlag = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEnableSyncFlag}");
        String enableWeighting = (String)PerformanceUIUtil.evaluateEL("#{bindings.EnableWeightingFlag.inputValue}");

        // initPerformanceDocument runs only for synchronized documents or for mass evaluation.
        if ("Y".equals(enableSyncFlag) || (calledFrom != null && calledFrom.equals("MASSEVALUATION"))) {
            initPerformanceDocument();
        }

        // Writes back the values captured above, so code afterwards sees the role, section type
        // and task code as they were before initPerformanceDocument. The task code also goes under
        // the unprefixed taskCode key, which buildTaskFlowBindings passes on as pTaskCode.
        pfs.put("pRoleTypeCode", roleTypeCode);
        pfs.put("pSectionTypeCode", sectType);
        pfs.put("taskCode", taskCode);
        
        PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();

        // Marks ratings calculation as required for the current role before the items are
        // initialised.
        perfDocAM.setRatingsCalcReq(roleTypeCode, true);
        
        // The results map carries the rating model ids, the goal plan assignment and access, the
        // goal plan approval flags and the writing assistant flag used below. A missing key puts
        // null into the matching scope value.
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

        // Outside mass evaluation, pParamsMap is still present here. When it exists, its
        // pDocSecMap must also exist, because that map's values are read without a null check.
        Map pParamsMap = (Map)pfs.get("pParamsMap");
        
        if (pParamsMap != null) {
            Map docSecMap = (Map)pParamsMap.get("pDocSecMap");
            Long workerId = (Long)docSecMap.get("workerId");
            Long workerAssignmentId = (Long)docSecMap.get("workerAssignmentId");
            Long reviewPeriodId = (Long)docSecMap.get("reviewPeriodId");
            Long docTypeId = (Long)docSecMap.get("docTypeId");
            // processFlowId is set only here. Without pParamsMap it stays null when passed to
            // checkIfTaskExistsInProcessFlow.
            processFlowId = (Long)docSecMap.get("processFlowId");
            
            PerformanceUIUtil.setEL("#{pageFlowScope.pProcessFlowId}", processFlowId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}", workerId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerAssignmentId}", workerAssignmentId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pReviewPeriodId}", reviewPeriodId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pDocTypeId}", docTypeId);
        }

        // The profile option chooses the default goal order. ORA_HRG_LAST_UPDATED gives
        // GOALDATEDESC when sync is "Y" and GOALDATEDESCNONSYNC otherwise. The name, weight,
        // category and status options apply only when the matching sort menu item is visible in
        // the rules config, and weight also needs weighting enabled.
        String profileValue = Profile.get("ORA_HRG_DEFAULT_GOAL_SORT_OPTION");
        String sortByProfileOption = null;
        if (profileValue != null) {
            if (profileValue.equals("ORA_HRG_DISPLAY_SEQUENCE")) {
                sortByProfileOption = GOALDISPLAYSEQUENCEASC;
            }
            else if (profileValue.equals("ORA_HRG_LAST_UPDATED")) {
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
        // An unknown profile value, a hidden menu item or no profile at all falls back to display
        // sequence for synchronized documents and to newest-first by date otherwise.
        if (sortByProfileOption == null) {
            if ("Y".equals(enableSyncFlag)) {
                sortByProfileOption = GOALDISPLAYSEQUENCEASC;
            }
            else {
                sortByProfileOption = GOALDATEDESCNONSYNC;
            }
        }
        // Only GOAL sections use the profile-based order. ORA_DEVGOAL is always newest first, and
        // every other type, such as REG, sorts by name ascending. sectType must be non-null here,
        // since equals is called on it.
        String sortBy = null;
        if ("Y".equals(enableSyncFlag)) {
            sortBy = sectType.equals("GOAL") ? sortByProfileOption : sectType.equals("ORA_DEVGOAL") ? GOALDATEDESC : GOALNAMEASC;
        }
        else {
            sortBy = sectType.equals("GOAL") ? sortByProfileOption : sectType.equals("ORA_DEVGOAL") ? GOALDATEDESCNONSYNC : GOALNAMEASC;
        }

        // Desktop and mobile selections get the same clause, so both sort controls show the active
        // order.
        PerformanceUIUtil.setEL("#{pageFlowScope.pSelectionInSort}", sortBy);
        PerformanceUIUtil.setEL("#{pageFlowScope.pSelectionInMobSort}", sortBy);

        // Loads the goal list rows in the chosen order.
        perfDocAM.initEvalItemsForGoalList(evalSectionId, sortBy);

        Boolean pShowItemsFeedback = false;
        Boolean pShowSectionsFeedback = false;

        String useWritingAssistantFlag = (String)resultsMap.get("UseWritingAssistantFlag");

        String pTaskCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        String pMatrixParticipantFlag = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMatrixParticipantFlag}");
        
        // Goal and development goal sections always turn on item feedback for the roles handled
        // below, even when there is no feedback task and no interim feedback.
        Boolean showGoalNotes = sectType.equals("GOAL") || sectType.equals("ORA_DEVGOAL");

        // Decide whether the item and section feedback regions are rendered for the current role.
        if ("PARTICIPANT".equals(roleTypeCode) && "MNG_PCPN_FEEDBACK".equals(pTaskCode) && (!"Y".equals(pMatrixParticipantFlag))) {
            // A participant in the feedback task who is not a matrix participant sees no feedback
            // regions at all.
            pShowItemsFeedback = false;
            pShowSectionsFeedback = false;
        }
        else if ("PARTICIPANT".equals(roleTypeCode) && "MNG_PCPN_FEEDBACK".equals(pTaskCode) && ("Y".equals(pMatrixParticipantFlag))) {

            // Matrix participants in the feedback task see item feedback when the process flow
            // contains the feedback task, interim feedback exists or the section holds goals.
            // Section feedback ignores the goal case.
            Boolean taskExists = perfDocAM.checkIfTaskExistsInProcessFlow(processFlowId, "MNG_PCPN_FEEDBACK");
            PerformanceUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedbackItems}", taskExists);

            Boolean interimFeedbackExists = perfDocAM.checkIfInterimFeedbackExistsForSection(sectType, isLoggedInAsHR());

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

            // Worker feedback depends on whether participants share ratings with the worker. A REG
            // section with shared ratings but no interim feedback shows both item and section
            // feedback. A GOAL section with neither still shows item feedback, but not section
            // feedback.
            Boolean participantShareRatings = perfDocAM.checkIfParticipantShareRatingsWithWorker(evaluationId, evalSectionId);
            Boolean interimFeedbackExists = perfDocAM.checkIfInterimFeedbackExistsForSection(sectType, isLoggedInAsHR());
            // The interim feedback flag goes to both page flow scope and pParamsMap, so flows that
            // receive pParamsMap see the same value.
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowInterimFeedback}", interimFeedbackExists);
            if (pParamsMap != null) {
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
            // The writing assistant applies only to REG sections whose results carry
            // UseWritingAssistantFlag "Y", and it also switches item feedback on for the manager.
            Boolean pHasWritingAssitantFlag = sectType.equals("REG") && useWritingAssistantFlag != null && "Y".equals(useWritingAssistantFlag);
            PerformanceUIUtil.setEL("#{pageFlowScope.pHasWritingAssitantFlag}", pHasWritingAssitantFlag);
            Boolean isPcpnRolePresent = perfDocAM.isRolePresentInSection(evaluationId, "PARTICIPANT", sectType);
            // Participant feedback items need both the feedback task in the process flow and a
            // participant role present in this section.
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
        // Roles not matched above leave both flags false.
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowFeedbackItemRender}", pShowItemsFeedback);
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowFeedbackSectionRender}", pShowSectionsFeedback);

        //Applies rule for the Performance Document

        PerfTDSUiUtil util = new PerfTDSUiUtil();
        // Document rules are applied by template period id before the read-only adjustment below.
        util.setPerformanceDocumentRules(getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTmplPeriodId}")));

        // Only an explicitly editable page is adjusted. A goal or development goal plan under
        // approval makes the page and its ratings read only, and a missing approval flag stores
        // null.
        Boolean readOnly = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
        if (readOnly != null && !readOnly) {
            if (sectType.equalsIgnoreCase("GOAL")) {
                Boolean isUnderApproval = (Boolean)resultsMap.get("pPerformanceGoalPlanUnderApproval");

                PerformanceUIUtil.setEL("#{pageFlowScope.pPerformanceGoalPlanUnderApproval}", isUnderApproval);
                PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyRatings}", isUnderApproval);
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



    /**
     * Appends the comment copied into request scope to the item identified by pSelectedKey, then
     * redraws the goals list. It returns an empty outcome string.
     */
    public String handlePasteComments() {
        Long key = (Long) TalentUIUtil.evaluateEL("#{requestScope.pSelectedKey}");
        String comment = (String) TalentUIUtil.evaluateEL("#{requestScope.pCopiedComment}");
        PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();
        perfDocAM.appendComments(key, comment);
        AdfFacesContext.getCurrentInstance().addPartialTarget(getGoalsListView());
        return ("");
    }

    /**
     * Fills the person context map and opens the smart navigation popup next to the clicked
     * component.
     */
    public void invokeSmartNav(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering invokeSmartNav", AppsLogger.FINER);
        }

        // Fall back to the current user's person when no worker is bound
        Object personId = TalentUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}");
        if (personId == null) {
            personId = getPerformanceDocumentUIAM().getCurrentUserPersonId();
        }
        // The same map instance is reused across calls, so its values always reflect the most
        // recent invocation.
        getPersonContextMap().put("personId", personId);

        // Fall back to the current user's assignment when no assignment is bound
        Object assignmentId = TalentUIUtil.evaluateEL("#{bindings.AssignmentId.inputValue}");
        if (assignmentId == null) {
            assignmentId = getPerformanceDocumentUIAM().getCurrentUserAssignmentId();
        }
        getPersonContextMap().put("assignmentId", assignmentId);

        // Both flags are set as string values rather than booleans, before the popup opens.
        TalentUIUtil.setEL("#{requestScope.refresh}", "true");
        TalentUIUtil.setEL("#{pageFlowScope.showPersonContextInfo}", "true");
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, actionEvent.getComponent());
        // ALIGN_AFTER_START places the popup after the start edge of the aligned component.
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        PatternsPublicUtil.invokePopup(smartNavPopup, hints);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving invokeSmartNav", AppsLogger.FINER);
        }
    }


    /**
     * Leaves the page without saving. Inside a mass evaluation item it runs the closeMainTask
     * binding when the page defines one; otherwise it navigates with the return outcome.
     */
    @Override
    public void handleDoneActionListener(ActionEvent ae) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleDoneActionListener", AppsLogger.FINER);
        }

        String calledFrom = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
        if (calledFrom != null && calledFrom.equals("MASSEVALUATIONITEM")) {
            DCBindingContainer bindings =
                (DCBindingContainer) TalentUIUtil.evaluateEL("#{bindings}");
            OperationBinding closeMainTask = (OperationBinding)bindings.get("closeMainTask");
            if (closeMainTask != null) {
                closeMainTask.execute();    
            }
        } else {
            TalentUIUtil.navigate(ae, "return");
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleDoneActionListener", AppsLogger.FINER);
        }
    }

    private boolean isDirty() {
        BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
        OperationBinding isDirty = (OperationBinding) bindings.get("isDirty");
        if (isDirty != null) {
            return (Boolean) bindings.getOperationBinding("isDirty").execute();
        }
        return false;

    }

    /**
     * Returns a new map with 23 display and read-only flags preset to false, so getters that unbox
     * these keys never meet null. Keys outside this list, such as pCReadOnlyEmpCmt or
     * pCShowPcpnCmt, stay absent until a role branch sets them.
     */
    public HashMap initUiSettings() {

        HashMap uiSettings = new HashMap();

        String[] booleanFlags =
            { "pCShowEmpPerfRating", "pCReadOnlyEmpPerfRating", "pCShowEmpProfRating",
              "pCReadOnlyEmpProfRating", "pCShowMgrPerfRating", "pCReadOnlyMgrPerfRating",
              "pCShowMgrProfRating", "pCReadOnlyMgrProfRating", "pCShowPcpnPerfRating",
              "pCReadOnlyPcpnPerfRating", "pCShowPcpnProfRating", "pCReadOnlyPcpnProfRating",
              "pCShowMgrCmt", "pCShowEmpCmt", "pCShowTargetProf", "pCShowTargetPerf",
              "pCReadOnlyTargetProf", "pCReadOnlyTargetPerf", "pCShowWeight", "pCShowRemoveItemIcon", "pCDisableRemoveItemIcon",  "pCItemAddedByMgr", "pCItemAddedByWorker" };
        for (int i = 0; i < booleanFlags.length; i++) {
            uiSettings.put(booleanFlags[i], Boolean.valueOf(false));
        }

        return uiSettings;
    }

    /**
     * For manager and worker, and for each of the REG, GOAL and ORA_DEVGOAL section types, stores
     * in page flow scope whether participant comments are shown to that evaluator. This makes six
     * lookups under six pshow keys.
     */
    public void showPcpnComments() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering showPcpnComments", AppsLogger.FINER);
        }

        boolean showPcpnRegCommentsToMgr = false;
        boolean showPcpnRegCommentsToWkr = false;
        boolean showPcpnGoalCommentsToMgr = false;
        boolean showPcpnGoalCommentsToWkr = false;
        boolean showPcpnDevGoalCommentsToMgr = false;
        boolean showPcpnDevGoalCommentsToWkr = false;
        // The application module is taken from the PerformanceDocumentUIAMDataControl data control
        // in the current binding container.
        PerformanceDocumentUIAMImpl conductEvaluationUIAM =
            (PerformanceDocumentUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();
        showPcpnRegCommentsToMgr =
                conductEvaluationUIAM.isPcpnCommentsToEvaluator("MANAGER", "REG");
        PerformanceUIUtil.setEL("#{pageFlowScope.pshowPcpnRegCommentsToMgr}",
                                showPcpnRegCommentsToMgr);
        showPcpnRegCommentsToWkr =
                conductEvaluationUIAM.isPcpnCommentsToEvaluator("WORKER", "REG");
        PerformanceUIUtil.setEL("#{pageFlowScope.pshowPcpnRegCommentsToWkr}",
                                showPcpnRegCommentsToWkr);
        showPcpnGoalCommentsToMgr =
                conductEvaluationUIAM.isPcpnCommentsToEvaluator("MANAGER", "GOAL");
        PerformanceUIUtil.setEL("#{pageFlowScope.pshowPcpnGoalCommentsToMgr}",
                                showPcpnGoalCommentsToMgr);
        showPcpnGoalCommentsToWkr =
                conductEvaluationUIAM.isPcpnCommentsToEvaluator("WORKER", "GOAL");
        PerformanceUIUtil.setEL("#{pageFlowScope.pshowPcpnGoalCommentsToWkr}",
                                showPcpnGoalCommentsToWkr);
        showPcpnDevGoalCommentsToMgr =
                conductEvaluationUIAM.isPcpnCommentsToEvaluator("MANAGER", "ORA_DEVGOAL");
        PerformanceUIUtil.setEL("#{pageFlowScope.pshowPcpnDevGoalCommentsToMgr}",
                                showPcpnDevGoalCommentsToMgr);
        showPcpnDevGoalCommentsToWkr =
                conductEvaluationUIAM.isPcpnCommentsToEvaluator("WORKER", "ORA_DEVGOAL");
        PerformanceUIUtil.setEL("#{pageFlowScope.pshowPcpnDevGoalCommentsToWkr}",
                                showPcpnDevGoalCommentsToWkr);

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving showPcpnComments", AppsLogger.FINER);
        }
    }
    
    /**
     * PAP counts as both a performance and a proficiency rating. PER is performance only, PRO is
     * proficiency only, PAP is both, and null is neither.
     */
    protected Boolean isPerfRating(String ratingTypeCode) {
      return "PER".equals(ratingTypeCode) || "PAP".equals(ratingTypeCode);  
    }
  
  protected Boolean isProfRating(String ratingTypeCode) {
      return "PRO".equals(ratingTypeCode) || "PAP".equals(ratingTypeCode);
  }

    /**
     * Returns the live page flow scope after copying pParamsMap into it. The pSelectionInSort
     * captured before the copy is then restored, so a value inside pParamsMap cannot replace the
     * current sort. When no selection existed, a null is stored.
     */
    private Map getProcessedPageFlowScopeMap() {

    Map pfs = new HashMap();

    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();

    pfs = adfFacesContext.getPageFlowScope();

    String s = (String) pfs.get("pSelectionInSort");

    // merge in pParamsMap, keeping the current pSelectionInSort
    Map itemsMap = (Map) pfs.get("pParamsMap");
    if (itemsMap != null) {
      pfs.putAll(itemsMap);
    }
    pfs.put("pSelectionInSort", s);
    return pfs;
   }

  
  // Builds the UI settings map for the current document item, based on the
  // role, section type and rating flags held in page flow scope.
  private HashMap getEvalItemUISettings(String bindingEL)
  {
    // settings already built for the current item are returned as they are
    Long evalItemId      = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pCurrentEvalItemId}");
    
    // The check only needs some current item id to be recorded. Once a map is built, it is
    // returned for any later item until uiSettings is replaced through setUiSettings or
    // pCurrentEvalItemId is cleared.
    if(uiSettings != null && evalItemId != null)
    {
      return uiSettings;
    }
    
    // Role actions per role key, taken from the current item's binding.
    HashMap roleActions = (HashMap)TalentUIUtil.evaluateEL("#{bindings.RoleActions.inputValue}");
    /*
    Don't have anything to do until current item bean 
    populated with role actions
    */
    if(roleActions == null)
    {
      // Without role actions nothing is built, and the current uiSettings is returned, which is
      // null on a first call.
      return uiSettings;
    }
    
    // The merged live scope supplies the role, section type, task and many display flags.
    Map pfs = getProcessedPageFlowScopeMap();
    Long evalSectionId   = (Long)TalentUIUtil.evaluateEL("#{bindings.EvalSectionId.inputValue}");
    // Fresh defaults replace any earlier map before the role branches fill it.
    this.uiSettings = initUiSettings();
    
    // refresh local showPcpnRating
    
    showPcpnRating(evalSectionId);
    
    // Records the item id through bindingEL; for example, "evalItems" evaluates
    // #{evalItems.EvalItemId}. This recorded id is what lets the cache check above return this map
    // on later calls.
    TalentUIUtil.setEL("#{pageFlowScope.pCurrentEvalItemId}", TalentUIUtil.evaluateEL("#{"+bindingEL+".EvalItemId}"));
    
    String roleTypeCode  = (String)pfs.get("pRoleTypeCode");
    String sectType = (String)pfs.get("pSectionTypeCode");
    String taskCode = (String)pfs.get("pTaskCode");

    // True only inside the MNG_PCPN_FEEDBACK task. It hides manager and worker data from matrix
    // participants there.
    String rFromTask = (String)pfs.get("pFromTask");
    Boolean rFromTaskMPF = "MNG_PCPN_FEEDBACK".equals(rFromTask)?
      Boolean.TRUE : Boolean.FALSE;
    
    // For some sections, such as objectives, we don't show the ratings
    
    Boolean pShowRatingsRegion = (Boolean)pfs.get("pShowRatingsRegion");
    
    
    // Scope switches for showing manager, worker and participant data. These and
    // pShowRatingsRegion are unboxed in the expressions that use them, so they must be present in
    // scope for those branches.
    Boolean showMgrRtgAndCmt = (Boolean)pfs.get("pShowMgrRatingsAndComments");
    Boolean showEmpRtgAndCmt = (Boolean)pfs.get("pShowEmpRatingsAndComments");
    Boolean showPcpnRtgAndCmt = (Boolean)pfs.get("pShowPcpnRatingsAndComments");       
    
    Boolean readOnly = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
    
    // A null or true pReadOnly skips the adjustment. An editable page re-applies the goal plan
    // approval flag to pReadOnly and pReadOnlyRatings, and because pfs is the live scope, the read
    // of pReadOnlyRatings just below sees that update.
    if(readOnly == null || readOnly == true)
    {
      //calculate later
    }
    else
    {
      if(sectType.equalsIgnoreCase("GOAL"))
      {
        Boolean isUnderApproval = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerformanceGoalPlanUnderApproval}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyRatings}", isUnderApproval);
        PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}", isUnderApproval);
      }
      else if(sectType.equalsIgnoreCase("ORA_DEVGOAL"))
      {
        Boolean isUnderApproval = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pDevelopmentGoalPlanUnderApproval}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyRatings}", isUnderApproval);
        PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}", isUnderApproval);
      }
    }
    
    
    Boolean readOnlyRatings = (Boolean)pfs.get("pReadOnlyRatings");
    
    
    // Without a specific ratings flag, the page-level pReadOnly decides whether ratings can be
    // edited.
    if(readOnlyRatings == null)
    {
      readOnlyRatings = (Boolean)pfs.get("pReadOnly");
    }
            
    // cached pageFlowScope values 
    String pMatrixParticipantFlag = (String)pfs.get("pMatrixParticipantFlag");
    // Participant average and comment switches per section type. Each is null-checked before use.
    Boolean pShowPcpntCompetencyAvgRating = (Boolean)pfs.get("pShowPcpntCompetencyAvgRating");
    Boolean pShowPcpntCompetencyComment = (Boolean)pfs.get("pShowPcpntCompetencyComment");
    Boolean pShowPcpntGoalAvgRating = (Boolean)pfs.get("pShowPcpntGoalAvgRating");
    Boolean pShowPcpntGoalComment = (Boolean)pfs.get("pShowPcpntGoalComment");
    Boolean pShowPcpntDevGoalAvgRating = (Boolean)pfs.get("pShowPcpntDevGoalAvgRating");
    Boolean pShowPcpntDevGoalComment = (Boolean)pfs.get("pShowPcpntDevGoalComment");
    
    
    // non-cached 
    Boolean rateItem = toBoolean("#{bindings.RateItemFlag.inputValue}");
    // The item's rate flag, read just above, and its rating type are not cached in scope. Together
    // they decide every rating control below.
    String ratingTypeCode = (String)TalentUIUtil.evaluateEL("#{bindings.RatingTypeCode.inputValue}");
    
    Boolean pShowCompEmpRatingsAndComments = (Boolean)pfs.get("pShowCompEmpRatingsAndComments");
    Boolean pShowGoalsEmpRatingsAndComments =  (Boolean)pfs.get("pShowGoalsEmpRatingsAndComments");
    Boolean pShowDevGoalsEmpRatingsAndComments =  (Boolean)pfs.get("pShowDevGoalsEmpRatingsAndComments");
    Boolean pShowOverallEmpRatingsAndComments =  (Boolean)pfs.get("pShowOverallEmpRatingsAndComments");
    
    // for manager
    Boolean showMgrPerfRating = PerfUtil.getRoleAction(roleActions, "MANAGER", "viewItemPerfRating");
    Boolean showMgrProfRating =  PerfUtil.getRoleAction(roleActions, "MANAGER", "viewItemProfRating");
    Boolean showMgrComment = PerfUtil.getRoleAction(roleActions, "MANAGER", "viewItemComments");
    // A manager acting while participantAsApprover is "Y" sees manager ratings and comments
    // whatever the role actions say. The same override applies to worker values further down.
    if("MANAGER".equals(roleTypeCode) &&
      "Y".equals((String)pfs.get("participantAsApprover")))
    {
      showMgrPerfRating = Boolean.TRUE;
      showMgrProfRating = Boolean.TRUE;
      showMgrComment = Boolean.TRUE;
    }     
    // Manager ratings count as shown when either the performance or the proficiency view action
    // allows it.
    Boolean showMgrRating = showMgrPerfRating || showMgrProfRating;
    
    // for participant
    Boolean showPcpnPerfRating = PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "viewItemPerfRating");
    Boolean showPcpnProfRating = PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "viewItemProfRating");
    // Participant ratings, and the average participant ratings just below, likewise count as shown
    // when either of their view actions allows it.
    Boolean showPcpnRating = showPcpnPerfRating || showPcpnProfRating;
    Boolean showPcpnComment = PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "viewItemComments");
    // for avg participant
    Boolean showAvgPcpnRating = PerfUtil.getRoleAction(roleActions, "AVG_PARTICIPANT", "viewItemPerfRating") 
      || PerfUtil.getRoleAction(roleActions, "AVG_PARTICIPANT", "viewItemProfRating");
    // for worker
    Boolean showEmpPerfRating = PerfUtil.getRoleAction(roleActions, "WORKER", "viewItemPerfRating");
    Boolean showEmpProfRating = PerfUtil.getRoleAction(roleActions, "WORKER", "viewItemProfRating");
    Boolean showEmpItemComment = PerfUtil.getRoleAction(roleActions, "WORKER", "viewItemComments");
    if("MANAGER".equals(roleTypeCode) &&
      "Y".equals((String)pfs.get("participantAsApprover")))
    {
      showEmpPerfRating = Boolean.TRUE;
      showEmpProfRating = Boolean.TRUE;
      showEmpItemComment = Boolean.TRUE;
    }
    Boolean showEmpRating = Boolean.valueOf(showEmpPerfRating || showEmpProfRating);
    
    // The not-rated permissions are saved in the map for the not-rated flag getters and the banner
    // getters.
    Boolean wkrAllowNotRatedItemFlag =  PerfUtil.getRoleAction(roleActions, "WORKER", "allowNotRatedItemFlag");
    Boolean mgrAllowNotRatedItemFlag =  PerfUtil.getRoleAction(roleActions, "MANAGER", "allowNotRatedItemFlag");
    
    uiSettings.put("pWkrAllowNotRatedItemFlag", wkrAllowNotRatedItemFlag);
    uiSettings.put("pMgrAllowNotRatedItemFlag", mgrAllowNotRatedItemFlag);
    
    
    
    
    // The raw rating type and rate flag are kept in the map for the page to read directly.
    uiSettings.put("pRatingTypeCode", ratingTypeCode);
    uiSettings.put("pRateItem", rateItem);// should item be rated?
    
    uiSettings.put("pShowRatingsRegion", pfs.get("pShowRatingsRegion"));
    
    
   // cached min and max comment lengths
   BigDecimal minLengthComments = (BigDecimal)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMinLengthComments}");
   BigDecimal maxLengthComments = (BigDecimal)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMaxLengthComments}");

    // show proficiency data if rating type code includes prof and the item is rated,
    // or for unrated items in competency sections
    
    uiSettings.put("pCShowProficiencyData", 
      pShowRatingsRegion & ((rateItem && isProfRating(ratingTypeCode))||(!rateItem && "REG".equals(sectType))));
    
    // A rated PAP item gets both proficiency and performance data when the ratings region is on.
    // An unrated REG item gets proficiency data only, and an unrated GOAL item gets performance
    // data only.
    uiSettings.put("pCShowPerformanceData", 
      pShowRatingsRegion && ((rateItem && isPerfRating(ratingTypeCode)) || (!rateItem && ("GOAL".equals(sectType) || "ORA_DEVGOAL".equals(sectType)))));
    
    // rating labels follow the rating type code

    boolean isMgrTrackWorkerEval =  "WSEVAL".equals(taskCode) && "MANAGER".equals(roleTypeCode);
    
    // Labels follow the rating type, and a manager in the WSEVAL task gets them even when the
    // ratings region is off. For example, a PER item in CONFCRIT shows the performance label and
    // not the proficiency one, whatever the ratings region says.
    uiSettings.put("pCShowPerfRatingLabel", 
      isPerfRating(ratingTypeCode) && (isMgrTrackWorkerEval || pShowRatingsRegion) ||
      isPerfRating(ratingTypeCode) && "CONFCRIT".equals(taskCode));
    uiSettings.put("pCShowProfRatingLabel", 
      isProfRating(ratingTypeCode) && (isMgrTrackWorkerEval || pShowRatingsRegion) ||
      isProfRating(ratingTypeCode) && "CONFCRIT".equals(taskCode));

        // Role of the logged-in person, which is distinct from the page role in pRoleTypeCode. The
        // participant branches below use it.
        String pPersonRoleTypeCode               = (String) pfs.get("pPersonRoleTypeCode"); 
   Boolean isLoginPersonWorkerRole                         = "WORKER".equals(pPersonRoleTypeCode);
   Boolean isLoginPersonMgrRole                            = "MANAGER".equals(pPersonRoleTypeCode);
      
    
    // does the document have the worker/manager self evaluations?
    // initialise the local variables so we can simplify the ui settings logic below
    // where we are determining the rendered state of elements
    //
    
      Boolean pHasWorkerSelfEvaluation = (Boolean)pfs.get("pHasWrkSelfEval");
    
    // A missing worker self evaluation flag, or a missing manager evaluation flag, counts as
    // present.
    pHasWorkerSelfEvaluation = (pHasWorkerSelfEvaluation == null) ? true:pHasWorkerSelfEvaluation; 
    
      Boolean pHasManagerEvaluation = (Boolean)pfs.get("pHasMgrEval");
    
    pHasManagerEvaluation = (pHasManagerEvaluation == null) ? true:pHasManagerEvaluation; 
    
    
    //////////////////////////////////////////////////////////////////////////
    // DEFAULT VALUES FOR READ ONLY FOR ALL FIELDS                          //
    // values which do not change based on role                             //
    // and which can be set to default value                                // 
    //////////////////////////////////////////////////////////////////////////
    
    // targets are read only
     
    uiSettings.put("pCReadOnlyTargetProf", true);
    uiSettings.put("pCReadOnlyTargetPerf", true);
    
    // record mode item level targets
    uiSettings.put("pCShowTargetPerf", toBoolean("#{bindings.ShowTargetPerfRtg.inputValue}"));
    uiSettings.put("pCShowTargetProf", toBoolean("#{bindings.ShowTargetProfLevel.inputValue}"));
    // CONFCRIT shows targets only. Target visibility above comes from the item's own flags, and
    // every role keeps targets read only.
    uiSettings.put("pCShowTargetOnly", "CONFCRIT".equals(taskCode));
    
     /////////////////////////////////////////////////////////////////////////
     // first, set worker attributes for editability, visibility etc.      //
     ///////////////////////////////////////////////////////////////////////
     if("WORKER".equals(roleTypeCode))
     {
      //////////////////////////////////////////////////////////////////////////////
      // worker ratings depend on whether the item is rated and on the            //
      // measurement style rating type                                            //
      //////////////////////////////////////////////////////////////////////////////


      uiSettings.put("pCShowEmpPerfRating",  rateItem && isPerfRating(ratingTypeCode) && pShowRatingsRegion && pHasWorkerSelfEvaluation && showEmpPerfRating );
      // The worker's own ratings and comment can be edited unless ratings are read only. The
      // ratings show only for rated items of a matching type when a self evaluation exists and the
      // worker's view action allows them.
      uiSettings.put("pCReadOnlyEmpPerfRating", readOnlyRatings);
      uiSettings.put("pCShowEmpProfRating", rateItem && isProfRating(ratingTypeCode) && pShowRatingsRegion && pHasWorkerSelfEvaluation && showEmpProfRating);
      uiSettings.put("pCReadOnlyEmpProfRating", readOnlyRatings);

      uiSettings.put("pCShowEmpCmt", pHasWorkerSelfEvaluation && showEmpItemComment);      
      uiSettings.put("pCReadOnlyEmpCmt", readOnlyRatings);

      // worker cannot target
      uiSettings.put("pCReadOnlyTargetPerf", true);

      //////////////////////////////////////////////////////////////////////////////
      // worker may see manager ratings and comments but can't edit them          //
      //////////////////////////////////////////////////////////////////////////////

      uiSettings.put("pCShowMgrPerfRating", rateItem && isPerfRating(ratingTypeCode) && showMgrRtgAndCmt && showMgrRating && pShowRatingsRegion && pHasManagerEvaluation); 
      // Manager values appear to the worker only when the manager switch, the manager view action,
      // the ratings region and a manager evaluation are all on, and they are always read only.
      uiSettings.put("pCReadOnlyMgrPerfRating", Boolean.TRUE); 
      uiSettings.put("pCShowMgrProfRating", rateItem && isProfRating(ratingTypeCode) && showMgrRtgAndCmt && showMgrRating && pShowRatingsRegion && pHasManagerEvaluation);  
      uiSettings.put("pCReadOnlyMgrProfRating", Boolean.TRUE); 

      uiSettings.put("pCShowMgrCmt", showMgrRtgAndCmt && showMgrComment && pHasManagerEvaluation); 
      uiSettings.put("pCReadOnlyMgrCmt", Boolean.TRUE); 

      // worker cannot see participant 
      uiSettings.put("pCShowPcpnProfRating", Boolean.FALSE);
      uiSettings.put("pCShowPcpnPerfRating", Boolean.FALSE);
      
      // also set comments hint label for worker here since common to all cases
      
      Boolean empItemCommentsRequired = PerfUtil.getRoleAction(roleActions, "WORKER", "itemCommentsRequired");
      Boolean empItemCommentsOptional = PerfUtil.getRoleAction(roleActions, "WORKER", "itemCommentsOptional");
              
      // The hint text comes from the worker's required and optional comment actions. The manager
      // and participant branches do the same with their own actions.
      String commentsHint = getCommentsHintLabelText(empItemCommentsRequired,empItemCommentsOptional);
      
      uiSettings.put("pCCommentsHint", commentsHint);
      
      // Participant average performance rating: REG sections need a performance rating type, while
      // goal sections need only the scope switch. These blocks only ever set true, so a false
      // outcome leaves the key absent from the map.
      if(rateItem && 
        ("REG".equals(sectType) && isPerfRating(ratingTypeCode) && pShowPcpntCompetencyAvgRating != null && pShowPcpntCompetencyAvgRating ||
         "GOAL".equals(sectType) &&  pShowPcpntGoalAvgRating != null && pShowPcpntGoalAvgRating        ||
          "ORA_DEVGOAL".equals(sectType) && pShowPcpntDevGoalAvgRating != null && pShowPcpntDevGoalAvgRating))
      {
        uiSettings.put("pCShowPcpntAvePerfRating", Boolean.TRUE);
        // The scope copy is raised to true and never lowered here, so once one item turns it on it
        // stays on for items built later.
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.TRUE);
      }
      
      if("REG".equals(sectType) && pShowPcpntCompetencyComment != null && pShowPcpntCompetencyComment ||
        "GOAL".equals(sectType) && pShowPcpntGoalComment != null && pShowPcpntGoalComment ||
         "ORA_DEVGOAL".equals(sectType) && pShowPcpntDevGoalComment != null && pShowPcpntDevGoalComment)
      {
        uiSettings.put("pCShowPcpntComment", Boolean.TRUE);
      }
      
      // Same rule for the average proficiency rating, with REG sections needing a proficiency
      // rating type.
      if(rateItem && 
              ("REG".equals(sectType) && isProfRating(ratingTypeCode) && pShowPcpntCompetencyAvgRating != null && pShowPcpntCompetencyAvgRating ||
               "GOAL".equals(sectType) &&  pShowPcpntGoalAvgRating != null && pShowPcpntGoalAvgRating        ||
                "ORA_DEVGOAL".equals(sectType) && pShowPcpntDevGoalAvgRating != null && pShowPcpntDevGoalAvgRating))
      {
        uiSettings.put("pCShowPcpnAveProfRating", Boolean.TRUE);
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.TRUE);
      }
      } 
      
      /////////////////////////////////////////////////////////////////////////
      // next manager attributes (anything still false won't display)        //
      /////////////////////////////////////////////////////////////////////////
     else if("MANAGER".equals(roleTypeCode))
     {   
      // The manager's own values need the manager switch, the ratings region, a manager evaluation
      // and the view action. They can be edited unless ratings are read only.
      uiSettings.put("pCShowMgrPerfRating", rateItem && isPerfRating(ratingTypeCode) && showMgrRtgAndCmt && pShowRatingsRegion && pHasManagerEvaluation && showMgrPerfRating);
      uiSettings.put("pCReadOnlyMgrPerfRating", readOnlyRatings);
      
      uiSettings.put("pCShowMgrProfRating", rateItem && isProfRating(ratingTypeCode) && showMgrRtgAndCmt && pShowRatingsRegion && pHasManagerEvaluation && showMgrProfRating);
      uiSettings.put("pCReadOnlyMgrProfRating", readOnlyRatings);


      uiSettings.put("pCShowMgrCmt", showMgrRtgAndCmt && pHasManagerEvaluation && showMgrComment);
      uiSettings.put("pCReadOnlyMgrCmt", readOnlyRatings);

      uiSettings.put("pCReadOnlyTargetPerf", true);


      ///////////////////////////////////////////////////////////////////////////////////////////////////
      // worker ratings and comments are shown per section type if switched on                        /
      ///////////////////////////////////////////////////////////////////////////////////////////////////


      if(sectType != null && pShowGoalsEmpRatingsAndComments != null && "GOAL".equals(sectType) )
      {
        // For the manager, worker values depend on the section's own switch. When that switch is
        // null the branch is skipped and the worker keys keep their false defaults. These
        // conditions do not check rateItem.
        uiSettings.put("pCShowEmpCmt", pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments && showEmpItemComment);
        uiSettings.put("pCShowEmpProfRating", isProfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments && showEmpProfRating);
        uiSettings.put("pCShowEmpPerfRating", isPerfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments && showEmpPerfRating);
      }
      // if competency/check in section
      else if(sectType  != null && pShowCompEmpRatingsAndComments != null && "REG".equals(sectType))
      {
        uiSettings.put("pCShowEmpCmt", pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments && showEmpItemComment);
       uiSettings.put("pCShowEmpProfRating", isProfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments && showEmpProfRating);
       uiSettings.put("pCShowEmpPerfRating", isPerfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments && showEmpPerfRating);
      }
      else if(sectType != null && pShowDevGoalsEmpRatingsAndComments != null && "ORA_DEVGOAL".equals(sectType) )
      {
        uiSettings.put("pCShowEmpCmt", pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments && showEmpItemComment);
        uiSettings.put("pCShowEmpProfRating", isProfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments && showEmpProfRating);
       uiSettings.put("pCShowEmpPerfRating", isPerfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments && showEmpPerfRating);
      }
      else if(sectType != null &&  pShowOverallEmpRatingsAndComments != null && "OS".equals(sectType))
      {
        // For OS sections only the scope switches are checked, not the worker's view actions.
        uiSettings.put("pCShowEmpCmt", pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments);
        uiSettings.put("pCShowEmpProfRating", isProfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments);
      uiSettings.put("pCShowEmpPerfRating", isPerfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments);
      }

      // Whatever is shown of the worker is read only to the manager.
      uiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpProfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpCmt", Boolean.TRUE);

        uiSettings.put("pCShowPcpnProfRating", Boolean.FALSE && pShowRatingsRegion);
      uiSettings.put("pCShowPcpnPerfRating", Boolean.FALSE && pShowRatingsRegion);
      uiSettings.put("pCShowPcpnCmt", Boolean.FALSE);
      
      
      Boolean mgrItemCommentsRequired = PerfUtil.getRoleAction(roleActions, "MANAGER", "itemCommentsRequired");
      Boolean mgrItemCommentsOptional = PerfUtil.getRoleAction(roleActions, "MANAGER", "itemCommentsOptional");
              
      String commentsHint = getCommentsHintLabelText(mgrItemCommentsRequired,mgrItemCommentsOptional);
      
      uiSettings.put("pCCommentsHint", commentsHint);
      //////////////////////////////////////////////////////////////////
      // participant
      //
      //////////////////////////////////////////////////////////////////
      Boolean showPcpnRtg = null;
      Boolean showPcpnCmt = null;
      if("REG".equals(sectType) )
      {   
        // In REG sections the participant average settings come from scope and are split by rating
        // type. A PRO item gets only the proficiency average, a PER item only the performance
        // average, and a PAP item both.
        showPcpnRtg = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntCompetencyAvgRating}");
        showPcpnCmt = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntCompetencyComment}");
        
        uiSettings.put("pCShowPcpnAveProfRating", showPcpnRtg  != null && showPcpnRtg  && isProfRating(ratingTypeCode));
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", (showPcpnRtg  != null && showPcpnRtg  && isProfRating(ratingTypeCode)) );
        uiSettings.put("pCShowPcpntComment",  showPcpnCmt  != null && showPcpnCmt);
        uiSettings.put("pCShowPcpntAvePerfRating", showPcpnRtg  != null && showPcpnRtg  && isPerfRating(ratingTypeCode));
        
        // The scope flag is raised only when it is still null or false, so an earlier true from
        // another item survives.
        Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
        if(pCShowPcpntAvePerfRating == null || Boolean.FALSE.equals(pCShowPcpntAvePerfRating))
        {
          PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", (showPcpnRtg  != null && showPcpnRtg  && isPerfRating(ratingTypeCode)) );
        }
      }
      else if("GOAL".equals(sectType) )
      {   
        // Goal and development goal sections show the participant average performance rating
        // without checking the rating type.
        showPcpnRtg      = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntGoalAvgRating}");
        showPcpnCmt = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntGoalComment}");
        
        uiSettings.put("pCShowPcpntAvePerfRating", showPcpnRtg  != null && showPcpnRtg);
          Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
        if(pCShowPcpntAvePerfRating == null || Boolean.FALSE.equals(pCShowPcpntAvePerfRating))
        {
          PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", (showPcpnRtg != null && showPcpnRtg) );
        }
        uiSettings.put("pCShowPcpntComment", showPcpnCmt != null && showPcpnCmt);
      }    
      else if("ORA_DEVGOAL".equals(sectType) )
      {
        showPcpnRtg      = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntDevGoalAvgRating}");
        showPcpnCmt = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntDevGoalComment}");
        uiSettings.put("pCShowPcpntAvePerfRating", showPcpnRtg  != null && showPcpnRtg);
        Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
        if(pCShowPcpntAvePerfRating == null || Boolean.FALSE.equals(pCShowPcpntAvePerfRating))
        {
          PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", (showPcpnRtg != null && showPcpnRtg) );
        }
        uiSettings.put("pCShowPcpntComment", showPcpnCmt != null && showPcpnCmt);      
      }

     }
     else if("PARTICIPANT".equals(roleTypeCode) && 
             ("PARTICIPANT".equals(pPersonRoleTypeCode) || pPersonRoleTypeCode == null))
       {
         // role actions for the participant are keyed by role type and eval participant id

         Long evalParticipantId                       = getLongValue(pfs.get("pEvalParticipantId")); 
         
         // This branch covers participant pages whose logged-in person role is participant or
         // unknown. Participant role actions are keyed by role and participant id, so a
         // participant id of 300 gives the key "PARTICIPANT300".
         String key = roleTypeCode+evalParticipantId;
         
         showPcpnPerfRating = PerfUtil.getRoleAction(roleActions, key, "viewItemPerfRating");
         showPcpnProfRating = PerfUtil.getRoleAction(roleActions, key, "viewItemProfRating");
         showPcpnRating = showPcpnPerfRating || showPcpnProfRating;
         showPcpnComment = PerfUtil.getRoleAction(roleActions, key, "viewItemComments");
         // for avg participant
         showAvgPcpnRating = PerfUtil.getRoleAction(roleActions, "AVG_PARTICIPANT", "viewItemPerfRating") 
           || PerfUtil.getRoleAction(roleActions, "AVG_PARTICIPANT", "viewItemProfRating");
         
         Boolean matrixParticipant = Boolean.FALSE;
         
         // "Y" in any letter case marks a matrix participant.
         if(pMatrixParticipantFlag != null && pMatrixParticipantFlag.equalsIgnoreCase("Y"))
         {
           matrixParticipant = Boolean.TRUE;
         }
         
         // Matrix participants see manager and worker ratings, read only, outside the feedback
         // task. Ordinary participants see none of them.
         Boolean matrixParticipantShowPerfRating = matrixParticipant && !rFromTaskMPF && rateItem && isPerfRating(ratingTypeCode) && pShowRatingsRegion;
         Boolean matrixParticipantShowProfRating = matrixParticipant && !rFromTaskMPF && rateItem && isProfRating(ratingTypeCode) && pShowRatingsRegion;
         
         uiSettings.put("pCShowMgrPerfRating", matrixParticipantShowPerfRating && showMgrRtgAndCmt &&  pHasManagerEvaluation); 
         uiSettings.put("pCShowMgrProfRating", matrixParticipantShowProfRating && showMgrRtgAndCmt &&  pHasManagerEvaluation); 
         uiSettings.put("pCReadOnlyMgrPerfRating", Boolean.TRUE);
         uiSettings.put("pCReadOnlyMgrProfRating", Boolean.TRUE);
         uiSettings.put("pCShowMgrCmt", matrixParticipant && !rFromTaskMPF && showMgrRtgAndCmt &&  pHasManagerEvaluation);
         uiSettings.put("pCReadOnlyMgrCmt", Boolean.TRUE);

         // Worker values follow the section's switch as in the manager branch, further limited by
         // the matrix participant rules above.
         if(sectType != null && pShowGoalsEmpRatingsAndComments != null && "GOAL".equals(sectType) )
         {
              uiSettings.put("pCShowEmpPerfRating", matrixParticipantShowPerfRating &&  showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments && showEmpPerfRating);
              uiSettings.put("pCShowEmpProfRating", matrixParticipantShowProfRating &&  showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments && showEmpProfRating);
              uiSettings.put("pCShowEmpCmt",        matrixParticipant && !rFromTaskMPF && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments && showEmpItemComment);         
         }
         // if competency/check in section
         else if(sectType != null && pShowCompEmpRatingsAndComments != null && "REG".equals(sectType))
         {
           uiSettings.put("pCShowEmpPerfRating", matrixParticipantShowPerfRating &&  showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments && showEmpPerfRating);
           uiSettings.put("pCShowEmpProfRating", matrixParticipantShowProfRating &&  showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments && showEmpProfRating);
           uiSettings.put("pCShowEmpCmt",        matrixParticipant && !rFromTaskMPF && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments && showEmpItemComment);
         }
         else if(sectType != null && pShowDevGoalsEmpRatingsAndComments != null && "ORA_DEVGOAL".equals(sectType))
         {
           uiSettings.put("pCShowEmpPerfRating", matrixParticipantShowPerfRating &&  showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments && showEmpPerfRating);
           uiSettings.put("pCShowEmpProfRating", matrixParticipantShowProfRating &&  showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments && showEmpProfRating);
           uiSettings.put("pCShowEmpCmt",        matrixParticipant && !rFromTaskMPF && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments && showEmpItemComment);
         }
         else if(sectType != null &&  pShowOverallEmpRatingsAndComments != null && "OS".equals(sectType))
         {
           uiSettings.put("pCShowEmpPerfRating", matrixParticipantShowPerfRating &&  showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments);
           uiSettings.put("pCShowEmpProfRating", matrixParticipantShowProfRating &&  showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments);
           uiSettings.put("pCShowEmpCmt",        matrixParticipant && !rFromTaskMPF && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments);
         }
         
         // Worker values are always read only to a participant.
         uiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);
         uiSettings.put("pCReadOnlyEmpProfRating", Boolean.TRUE);
         uiSettings.put("pCReadOnlyEmpCmt",        Boolean.TRUE);
        
         Boolean pcpnItemCommentsRequired = PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "itemCommentsRequired");
         Boolean pcpnItemCommentsOptional = PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "itemCommentsOptional");
                 
         String commentsHint = getCommentsHintLabelText(pcpnItemCommentsRequired,pcpnItemCommentsOptional);
         
         uiSettings.put("pCCommentsHint", commentsHint);
         
         // The participant's own ratings and comment follow its keyed view actions. They can be
         // edited unless ratings are read only.
         uiSettings.put("pCShowPcpnPerfRating",  rateItem && isPerfRating(ratingTypeCode) && showPcpnRating && pShowRatingsRegion);
         uiSettings.put("pCShowPcpnCmt", showPcpnComment);
         uiSettings.put("pCShowPcpnProfRating", rateItem && isProfRating(ratingTypeCode) && showPcpnRating && pShowRatingsRegion);
  
         uiSettings.put("pCReadOnlyPcpnProfRating", readOnlyRatings);
         uiSettings.put("pCReadOnlyPcpnPerfRating", readOnlyRatings);
         uiSettings.put("pCReadOnlyPcpnCmt",        readOnlyRatings);
         
         // Raises the visibility of the average performance rating and of participant comments
         // from the scope switches. The section-type block below then replaces these map keys.
         if(pShowRatingsRegion && isPerfRating(ratingTypeCode) && 
           ("REG".equals(sectType) &&  pShowPcpntCompetencyAvgRating != null && pShowPcpntCompetencyAvgRating||
           "GOAL".equals(sectType) &&  pShowPcpntGoalAvgRating != null && pShowPcpntGoalAvgRating        ||
           "ORA_DEVGOAL".equals(sectType) &&  pShowPcpntDevGoalAvgRating != null && pShowPcpntDevGoalAvgRating))
         {
           uiSettings.put("pCShowPcpntAvePerfRating", Boolean.TRUE);
           PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.TRUE);
         }
         
         if("REG".equals(sectType) && pShowPcpntCompetencyComment != null && pShowPcpntCompetencyComment ||
           "GOAL".equals(sectType) &&  pShowPcpntGoalComment != null && pShowPcpntGoalComment ||
             "ORA_DEVGOAL".equals(sectType) && pShowPcpntDevGoalComment != null && pShowPcpntDevGoalComment)
         {
           uiSettings.put("pCShowPcpntComment", Boolean.TRUE);
         }
         
         
          if(isProfRating(ratingTypeCode) && 
                  (( "REG".equals(sectType) && pShowPcpntCompetencyAvgRating != null && pShowPcpntCompetencyAvgRating ||
                   "GOAL".equals(sectType) &&  pShowPcpntGoalAvgRating != null && pShowPcpntGoalAvgRating       ||
                   "ORA_DEVGOAL".equals(sectType) && pShowPcpntDevGoalAvgRating != null && pShowPcpntDevGoalAvgRating))) 
         {
           uiSettings.put("pCShowPcpnAveProfRating", Boolean.TRUE);
           PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.TRUE);
         }
         // These puts overwrite the values set just above for the same keys. The final REG
         // settings therefore require a matrix participant, the average view action and a
         // logged-in person who is not the worker. For example, a non-matrix participant in a REG
         // section ends with both averages false.
         if("REG".equals(sectType))
         {
           uiSettings.put("pCShowPcpnAveProfRating", matrixParticipant && ! rFromTaskMPF && showAvgPcpnRating && !isLoginPersonWorkerRole && isProfRating(ratingTypeCode));
           PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", matrixParticipant && ! rFromTaskMPF && showAvgPcpnRating && !isLoginPersonWorkerRole && isProfRating(ratingTypeCode) );
         
         
           uiSettings.put("pCShowPcpntAvePerfRating", matrixParticipant && showAvgPcpnRating && !isLoginPersonWorkerRole && isPerfRating(ratingTypeCode));
           PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", matrixParticipant && showAvgPcpnRating && !isLoginPersonWorkerRole && isPerfRating(ratingTypeCode));
          uiSettings.put("pCShowPcpntComment", matrixParticipant && showPcpnComment && !isLoginPersonWorkerRole);
         
         }
         else if("GOAL".equals(sectType))
         {
           // For goals the map value follows the matrix rules, while the scope flag is only raised
           // when it is still null or false.
           uiSettings.put("pCShowPcpntAvePerfRating", matrixParticipant && !rFromTaskMPF && showAvgPcpnRating && !isLoginPersonWorkerRole);
           
           Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
                   if(pCShowPcpntAvePerfRating == null || Boolean.FALSE.equals(pCShowPcpntAvePerfRating))
                   {
                     PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", (matrixParticipant && !rFromTaskMPF && showAvgPcpnRating && !isLoginPersonWorkerRole) );
                   }
           uiSettings.put("pCShowPcpntComment", matrixParticipant && !rFromTaskMPF && showPcpnComment && !isLoginPersonWorkerRole);
         }    
         else if("ORA_DEVGOAL".equals(sectType))
       {
           uiSettings.put("pCShowPcpntAvePerfRating", matrixParticipant && !rFromTaskMPF && showAvgPcpnRating && !isLoginPersonWorkerRole);
         Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
               if(pCShowPcpntAvePerfRating == null || Boolean.FALSE.equals(pCShowPcpntAvePerfRating))
               {
                 PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", (matrixParticipant && !rFromTaskMPF && showAvgPcpnRating && !isLoginPersonWorkerRole) );
               }
         uiSettings.put("pCShowPcpntComment", matrixParticipant && !rFromTaskMPF && showPcpnComment && !isLoginPersonWorkerRole);
       }
     }
     else if("PARTICIPANT".equals(roleTypeCode) && isLoginPersonWorkerRole)
    {
      uiSettings.put("pCShowEmpPerfRating", Boolean.FALSE);
      uiSettings.put("pCShowEmpProfRating", Boolean.FALSE);
      uiSettings.put("pCShowEmpCmt", Boolean.FALSE);
      uiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpProfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpCmt", Boolean.TRUE);
      
      uiSettings.put("pCShowMgrPerfRating", Boolean.FALSE);
      uiSettings.put("pCShowMgrProfRating", Boolean.FALSE);
      uiSettings.put("pCShowMgrCmt", Boolean.FALSE);
      uiSettings.put("pCReadOnlyMgrPerfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyMgrProfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyMgrCmt", Boolean.TRUE);
        
        // showPcpnRtgAndCmt is unboxed here, so it must be present in scope for this branch.
        uiSettings.put("pCShowPcpnPerfRating", showPcpnRtgAndCmt && rateItem && isPerfRating(ratingTypeCode) && showPcpnRating && pShowRatingsRegion);
        uiSettings.put("pCShowPcpnCmt", showPcpnRtgAndCmt && showPcpnComment);
      uiSettings.put("pCShowPcpnProfRating", showPcpnRtgAndCmt && rateItem && isProfRating(ratingTypeCode) && showPcpnRating && pShowRatingsRegion);

      uiSettings.put("pCReadOnlyPcpnProfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyPcpnPerfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyPcpnCmt",        Boolean.TRUE);
      
      uiSettings.put("pCShowPcpntAvePerfRating", Boolean.FALSE);
      PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.FALSE);


      uiSettings.put("pCShowPcpntComment", Boolean.FALSE);  

      if("REG".equals(sectType))
      {
        uiSettings.put("pCShowPcpnAveProfRating", Boolean.FALSE);
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.FALSE);
      }
    }
     else if("PARTICIPANT".equals(roleTypeCode) && isLoginPersonMgrRole)
    {
      uiSettings.put("pCShowMgrPerfRating", Boolean.FALSE);
      uiSettings.put("pCShowMgrProfRating", Boolean.FALSE);
      uiSettings.put("pCShowMgrCmt", Boolean.FALSE);
      uiSettings.put("pCReadOnlyMgrPerfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyMgrProfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyMgrCmt", Boolean.TRUE);
      
      uiSettings.put("pCShowEmpPerfRating", Boolean.FALSE);
      uiSettings.put("pCShowEmpProfRating", Boolean.FALSE);
      uiSettings.put("pCShowEmpCmt", Boolean.FALSE);
      uiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpProfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpCmt", Boolean.TRUE);
      
      uiSettings.put("pCShowPcpnProfRating", pShowRatingsRegion &&  showPcpnRtgAndCmt);
      uiSettings.put("pCShowPcpnPerfRating", pShowRatingsRegion && showPcpnRtgAndCmt);
      uiSettings.put("pCShowPcpnCmt", pShowRatingsRegion && showPcpnRtgAndCmt);

      uiSettings.put("pCReadOnlyPcpnProfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyPcpnPerfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyPcpnCmt",        Boolean.TRUE);
      Boolean showPcpnRtg = null;
      Boolean showPcpnCmt = null;
      
      if("REG".equals(sectType))
      {
        uiSettings.put("pCShowPcpnAveProfRating", Boolean.FALSE);
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.FALSE);
      }
      uiSettings.put("pCShowPcpntAvePerfRating", Boolean.FALSE);
      
      Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
      // Only an absent scope flag is set to false; an existing true from another item remains.
      if(pCShowPcpntAvePerfRating == null)
      {
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.FALSE);
      }


      uiSettings.put("pCShowPcpntComment", Boolean.FALSE);
    }

      /////////////////////////////////////////////////////////////////////////////////////////////
     //  weight is always read only                                                              //
     /////////////////////////////////////////////////////////////////////////////////////////////


      uiSettings.put("pCReadOnlyWeight", true); 
       
      /////////////////////////////////////////////////////////////////////////////////////////////
     // concurrent evaluation flag                                                               //
     /////////////////////////////////////////////////////////////////////////////////////////////
        uiSettings.put("pCEvalConcurrent", "Y".equals(pfs.get("pEvalConcurrentFlag")));  
     
      
      ///////////////////////////////////////////////////////////////////////////////////////////////////
     // participant cannot remove items                                                                 //
     ///////////////////////////////////////////////////////////////////////////////////////////////////
     if("PARTICIPANT".equals(roleTypeCode))
     {
       // Participants never get the remove icon.
       uiSettings.put("pCShowRemoveItemIcon", Boolean.FALSE);
     }
     else
     {
       // Other roles may remove items only when ratings can be edited.
       uiSettings.put("pCShowRemoveItemIcon", !readOnlyRatings);   
     }
     
     //save the role and task for future decisions
    uiSettings.put("pRoleTypeCode", pfs.get("pRoleTypeCode"));
    uiSettings.put("pTaskCode", pfs.get("pTaskCode"));
    
    
    if(isProfRating(ratingTypeCode) && isPerfRating(ratingTypeCode) && pShowRatingsRegion)
    {
      uiSettings.put("pShowOneSetOfComment", Boolean.FALSE);
    }
    else
    {
      uiSettings.put("pShowOneSetOfComment", Boolean.FALSE);
    }
    

    // Returns the field itself, so later calls hit the cache check at the top.
    return uiSettings;
    
  }











    




  public void setPersonContextMap(Map personContextMap) {
    this.personContextMap = personContextMap;
  }

  /**
   * Creates the map on first use so that invokeSmartNav can put into it.
   */
  public Map getPersonContextMap() {
    if (personContextMap == null) {
      personContextMap = new HashMap();
    }
    return personContextMap;
  }


  public void setShowMgrRating(Boolean showMgrRating) {
    this.showMgrRating = showMgrRating;
  }

  /**
   * Reflects only the manager performance rating key; an absent key gives false.
   */
  public Boolean getShowMgrRating() {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering getShowMgrRating", AppsLogger.FINER);
    HashMap uiSetting = getUiSettings();
    Boolean mgrRating =
      uiSetting.get("pCShowMgrPerfRating") != null ? ((Boolean)uiSetting.get("pCShowMgrPerfRating")).booleanValue() : 
      false;

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving getShowMgrRating", AppsLogger.FINER);
    return mgrRating;

  }

  public void setShowMgrCalcRating(Boolean showMgrCalcRating) {
    this.showMgrCalcRating = showMgrCalcRating;
  }

  public Boolean getShowMgrCalcRating() {
    return false;
  }

  public void setMgrStarRatingReadOnly(Boolean mgrStarRatingReadOnly) {
    this.mgrStarRatingReadOnly = mgrStarRatingReadOnly;
  }

  /**
   * Read only when calculated ratings only apply or the manager performance rating is read only.
   * An absent key counts as false.
   */
  public Boolean getMgrStarRatingReadOnly() {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering getMgrStartRatingsReadOnly", AppsLogger.FINER);
    HashMap uiSetting = getUiSettings();
    Boolean useCalcRatingOnly = (Boolean)uiSetting.get("pCUseCalcRatingsOnly");
    Boolean readOnlyEmpPerfRating = (Boolean)uiSetting.get("pCReadOnlyMgrPerfRating");
    if ((useCalcRatingOnly != null && useCalcRatingOnly) ||
        (readOnlyEmpPerfRating != null && readOnlyEmpPerfRating)) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving getMgrStartRatingsReadOnly", AppsLogger.FINER);    
      return true;
    } else {
      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Leaving getMgrStartRatingsReadOnly", AppsLogger.FINER);    
      return false;
    }  
  }

  public void setMgrStarRatingDescr(String mgrStarRatingDescr) {
    this.mgrStarRatingDescr = mgrStarRatingDescr;
  }

  public String getMgrStarRatingDescr() {
    return mgrStarRatingDescr;
  }

  public void setMgrCalcStarRatingDescr(String mgrCalcStarRatingDescr) {
    this.mgrCalcStarRatingDescr = mgrCalcStarRatingDescr;
  }

  public String getMgrCalcStarRatingDescr() {
    return mgrCalcStarRatingDescr;
  }

  public void setShowEmpRating(Boolean showEmpRating) {
    this.showEmpRating = showEmpRating;
  }

  /**
   * Returns the mapped value as stored, without a null fallback.
   */
  public Boolean getShowEmpRating() {
    HashMap uiSetting = getUiSettings();
    return (Boolean)uiSetting.get("pCShowEmpPerfRating");
  }

  public void setShowEmpCalcRating(Boolean showEmpCalcRating) {
    this.showEmpCalcRating = showEmpCalcRating;
  }

  public Boolean getShowEmpCalcRating() {
    return false;
  }

  public void setEmpStarRatingReadOnly(Boolean empStarRatingReadOnly) {
    this.empStarRatingReadOnly = empStarRatingReadOnly;
  }

  /**
   * Same rule as the manager version, using the worker performance rating key.
   */
  public Boolean getEmpStarRatingReadOnly() {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering getEmpStarRatingReadOnly", AppsLogger.FINER);
    HashMap uiSetting = getUiSettings();
    Boolean useCalcRatingOnly = (Boolean)uiSetting.get("pCUseCalcRatingsOnly");
    Boolean readOnlyEmpPerfRating = (Boolean)uiSetting.get("pCReadOnlyEmpPerfRating");
    if ((useCalcRatingOnly != null && useCalcRatingOnly) ||
        (readOnlyEmpPerfRating != null && readOnlyEmpPerfRating)) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving getEmpStartRatingReadOnly", AppsLogger.FINER);
      return true;
    }      else {
      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Leaving getEmpStarRatingReadOnly", AppsLogger.FINER);    
      return false;
    }
  }

  public void setEmpStarRatingDescr(String empStarRatingDescr) {
    this.empStarRatingDescr = empStarRatingDescr;
  }

  public String getEmpStarRatingDescr() {
    if (empStarRatingDescr == null){
      return "Excellent";
    }
    return empStarRatingDescr;
  }

  public void setEmpCalcStarRatingDescr(String empCalcStarRatingDescr) {
    this.empCalcStarRatingDescr = empCalcStarRatingDescr;
  }

  public String getEmpCalcStarRatingDescr() {
    if (empCalcStarRatingDescr == null){
      return "Intermediate";
    }
    return empCalcStarRatingDescr;
  }

  public void setShowMgrComments(Boolean showMgrComments) {
    this.showMgrComments = showMgrComments;
  }

  /**
   * pCShowMgrCmt is among the preset keys, so it is non-null whenever the map was built.
   */
  public Boolean getShowMgrComments() {
    HashMap uiSetting = getUiSettings();
    return (Boolean)uiSetting.get("pCShowMgrCmt");
  }

  public void setShowEmpComments(Boolean showEmpComments) {
    this.showEmpComments = showEmpComments;
  }

  public Boolean getShowEmpComments() {
    HashMap uiSetting = getUiSettings();
    return (Boolean)uiSetting.get("pCShowEmpCmt");
  }

  public void setEmpCommentsReadOnly(Boolean empCommentsReadOnly) {
    this.empCommentsReadOnly = empCommentsReadOnly;
  }

  /**
   * pCReadOnlyEmpCmt is not preset. When no role branch matched, for example with a page role
   * other than worker, manager or participant, this returns null.
   */
  public Boolean getEmpCommentsReadOnly() {
    HashMap uiSetting = getUiSettings();
    return (Boolean)uiSetting.get("pCReadOnlyEmpCmt");
  }

  public void setMgrCommentsReadOnly(Boolean mgrCommentsReadOnly) {
    this.mgrCommentsReadOnly = mgrCommentsReadOnly;
  }

  /**
   * Same for pCReadOnlyMgrCmt, which is absent only when no role branch ran.
   */
  public Boolean getMgrCommentsReadOnly() {
    HashMap uiSetting = getUiSettings();
    return (Boolean)uiSetting.get("pCReadOnlyMgrCmt");
  }


  public void setMgrRatingLabel(String mgrRatingLabel) {
    this.mgrRatingLabel = mgrRatingLabel;
  }

  /**
   * Labels are looked up in resource bundles on each call. The manager rating label uses
   * ftaServerGenBundle; the other labels use perfResourceTopGenBundle.
   */
  public String getMgrRatingLabel() {
    return PerformanceUIUtil.getMessage(ftaServerGenBundle,
                                        "OLabel.ManagerRating",
                                        null);
  }

  public void setEmpRatingLabel(String empRatingLabel) {
    this.empRatingLabel = empRatingLabel;
  }

  public String getEmpRatingLabel() {
    return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                        "OLabel.EmployeeRating.EmployeePerformanceRating",
                                        null);
  }


  public void setMgrCalcRatingLabel(String mgrCalcRatingLabel) {
    this.mgrCalcRatingLabel = mgrCalcRatingLabel;
  }

  public String getMgrCalcRatingLabel() {
    return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                        "OLabel.ManagerCalculatedRating.ManagerCalculatedPerformanceRa",
                                        null);
  }

  public void setEmpCalcRatingLabel(String empCalcRatingLabel) {
    this.empCalcRatingLabel = empCalcRatingLabel;
  }

  public String getEmpCalcRatingLabel() {
    return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                        "OLabel.EmployeeCalculatedRating.EmployeeCalculatedPerformanceR",
                                        null);
  }

  public void setMgrCommentsLabel(String mgrCommentsLabel) {
    this.mgrCommentsLabel = mgrCommentsLabel;
  }

  public String getMgrCommentsLabel() {
    return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                        "OLabel.ManagerComments",
                                        null);
  }

  public void setEmpCommentsLabel(String empCommentsLabel) {
    this.empCommentsLabel = empCommentsLabel;
  }

  public String getEmpCommentsLabel() {
    return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                        "OLabel.EmployeeComment",
                                        null);
  }


  public void starRtgValueChangeListener(ValueChangeEvent vce) {
    vce.setPhaseId(PhaseId.UPDATE_MODEL_VALUES);
    vce.getComponent().processUpdates(FacesContext.getCurrentInstance());
    List childrens = vce.getComponent().getParent().getChildren();
    RichOutputText rct = (RichOutputText)childrens.get(4);
    rct.getValue();
    rct.getAttributes();
  }

  public void rtgValueChangeListener(ValueChangeEvent vce) {
  }

  public void setUiSettings(HashMap uiSettings) {
    this.uiSettings = uiSettings;
  }

  /**
   * Every settings getter goes through here with the "evalItems" binding prefix, so the item id
   * recorded for caching is #{evalItems.EvalItemId}.
   */
  public HashMap getUiSettings() {
    return getEvalItemUISettings("evalItems");

  }

  
  /**
   * Saves and leaves the page. Status is updated unless the current step for the page role is
   * INPROG; the worker checks the worker step, and every other role checks the manager step. For
   * example, a manager whose step is INPROG saves with updateStatus false.
   */
  public void handleSaveAndCloseListener(ActionEvent actionEvent) {
      if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering handleSaveAndCloseListener", AppsLogger.FINER);
      Boolean calculateRatings = toBoolean("#{bindings.CalculationRatingsFlag.inputValue}" );
      Boolean updateStatus = true;
      String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
      String wkrStatus = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCurrentStepStatusWkr}");
      String mgrStatus = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCurrentStepStatusMgr}");
      if ("WORKER".equals(roleTypeCode)) {
          if ("INPROG".equals(wkrStatus)) {
              updateStatus = false;
          }
      } else {
          if ("INPROG".equals(mgrStatus)) {
              updateStatus = false;
          }
      }
      // Navigation runs after handleSaveAndClose and follows the same mass evaluation rule as
      // handleDoneActionListener.
      handleSaveAndClose(updateStatus, false, calculateRatings);
      String calledFrom = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
      if(calledFrom!=null && calledFrom.equals("MASSEVALUATIONITEM")){
          DCBindingContainer bindings =
              (DCBindingContainer)TalentUIUtil.evaluateEL("#{bindings}");
          OperationBinding closeMainTask =
              (OperationBinding)   bindings.get("closeMainTask");
          if(closeMainTask!=null){
              closeMainTask.execute();
          }
      }else{
      TalentUIUtil.navigate(actionEvent, "return");
      }
      if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving handleSaveAndCloseListener", AppsLogger.FINER);
  }

  public void setEvalItemComponent(PerformanceDocumentSectionItemComponent evalItemComponent) {
    this.evalItemComponent = evalItemComponent;
  }

  public PerformanceDocumentSectionItemComponent getEvalItemComponent() {
    return evalItemComponent;
  }


  /**
   * Commits pending changes first. When that commit left no errors and the document saves
   * calculated ratings, it marks calculation as required, re-executes the calculated summary view
   * objects and commits again. The calculation panel is refreshed in every case.
   */
  public void calculateSectionRatings(ActionEvent actionEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering calculateSectionRatings", AppsLogger.FINER);
    PerformanceDocumentUIAMImpl perfDocAM =
      getPerformanceDocumentUIAM();
    Boolean saveCalculatedRating = toBoolean("#{bindings.CalculationRatingsFlag.inputValue}");
    DCBindingContainer bindings =
      (DCBindingContainer)TalentUIUtil.evaluateEL("#{bindings}");
    OperationBinding commit =
      bindings.getOperationBinding("Commit");
    // The first commit persists the entered ratings before any calculation reads them.
    commit.execute();
    BigDecimal calculatedRating;
    toBoolean("#{bindings.CalculationRatingsFlag.inputValue}");
    String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
    Boolean useOnlyCalcRating = PerformanceUIUtil.evaluateEL("#{pageFlowScope.pUseCalcRatingsOnlyFlag}")  != null
        ? (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pUseCalcRatingsOnlyFlag}"): true; 
      
    if ("WORKER".equals(roleTypeCode)) {
        calculatedRating =
              (BigDecimal)PerformanceUIUtil.evaluateEL("#{bindings.CalculatedRating1.inputValue}");
    } 
      
    if ("MANAGER".equals(roleTypeCode)) {
        calculatedRating =
            (BigDecimal)PerformanceUIUtil.evaluateEL("#{bindings.CalculatedRating.inputValue}");
            
      }
      
    if ("PARTICIPANT".equals(roleTypeCode)) {
          calculatedRating =
              (BigDecimal)PerformanceUIUtil.evaluateEL("#{bindings.PcpnCalcRating.inputValue}");
          
    }
    // Errors from the first commit stop the recalculation, but the panel still refreshes.
    if(commit.getErrors().isEmpty() && saveCalculatedRating){
        perfDocAM.setRatingsCalcReq(roleTypeCode, true);
        perfDocAM.executeCalculatedOverallSumaryVOs();
        PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
    }
      PerformanceUIUtil.refreshRegion(getCalculatePGL());
      if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving calculateSectionRatings", AppsLogger.FINER);
  }

  public void setEvalSectionComponent(PerformanceDocumentSectionItemComponent evalSectionComponent) {
    this.evalSectionComponent = evalSectionComponent;
  }

  public PerformanceDocumentSectionItemComponent getEvalSectionComponent() {
    return evalSectionComponent;
  }
    
    public void setShowPcpnRating(Boolean showPcpnRating) {
      this.showPcpnRating = showPcpnRating;
    }

    /**
     * Only the participant performance key decides this; a null value counts as false.
     */
    public Boolean getShowPcpnRating() {
      HashMap uiSetting = getUiSettings();
        Boolean pCShowPcpnPerfRating = (Boolean)uiSetting.get("pCShowPcpnPerfRating");
        return pCShowPcpnPerfRating != null && pCShowPcpnPerfRating;
    }

    public void setPcpnStarRatingReadOnly(Boolean pcpnStarRatingReadOnly) {
      this.pcpnStarRatingReadOnly = pcpnStarRatingReadOnly;
    }

    /**
     * Read only when either the participant performance rating is read only or calculated ratings
     * only apply.
     */
    public Boolean getPcpnStarRatingReadOnly() {
      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Entering getPcpnStarRatingReadOnly", AppsLogger.FINER);
      HashMap uiSetting = getUiSettings();
      Boolean pCReadOnlyPcpnPerfRating = (Boolean)uiSetting.get("pCReadOnlyPcpnPerfRating");
        Boolean pCUseCalcRatingsOnly = (Boolean)uiSetting.get("pCUseCalcRatingsOnly");

      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Leaving getPcpnStarRatingReadOnly", AppsLogger.FINER);    
        return (pCReadOnlyPcpnPerfRating != null && pCReadOnlyPcpnPerfRating) ||
            (pCUseCalcRatingsOnly != null && pCUseCalcRatingsOnly);  
    }

    public void setPcpnStarRatingDescr(String pcpnStarRatingDescr) {
      this.pcpnStarRatingDescr = pcpnStarRatingDescr;
    }

    public String getPcpnStarRatingDescr() {
      return pcpnStarRatingDescr;
    }

    public void setShowPcpnComments(Boolean showPcpnComments) {
      this.showPcpnComments = showPcpnComments;
    }

    /**
     * Needs the participant comment flag to be true and pShowOneSetOfComment to be explicitly
     * false. A missing key hides the comments.
     */
    public Boolean getShowPcpnComments() {
      HashMap uiSetting = getUiSettings();
      Boolean pCShowPcpnCmt = (Boolean)uiSetting.get("pCShowPcpnCmt");
        Boolean pShowOneSetOfComment = (Boolean)uiSetting.get("pShowOneSetOfComment");
        return pCShowPcpnCmt != null && pCShowPcpnCmt && pShowOneSetOfComment != null && !pShowOneSetOfComment;
    }

    public void setPcpnCommentsReadOnly(Boolean pcpnCommentsReadOnly) {
      this.pcpnCommentsReadOnly = pcpnCommentsReadOnly;
    }

    public Boolean getPcpnCommentsReadOnly() {
      HashMap uiSetting = getUiSettings();
      Boolean pCReadOnlyPcpnCmt = (Boolean)uiSetting.get("pCReadOnlyPcpnCmt");
        return pCReadOnlyPcpnCmt != null && pCReadOnlyPcpnCmt;
    }

    public void setPcpnRatingLabel(String pcpnRatingLabel) {
      this.pcpnRatingLabel = pcpnRatingLabel;
    }

    public String getPcpnRatingLabel() {
      return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                          "OLabel.ParticipantRating",
                                          null);
    }

    public void setPcpnCommentsLabel(String pcpnCommentsLabel) {
      this.pcpnCommentsLabel = pcpnCommentsLabel;
    }


    public String getPcpnCommentsLabel() {
        return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                            "OLabel.ParticipantsComment",
                                            null);
    }

    public void setShowPcpnPerfRegion(Boolean showPcpnPerfRegion) {
        this.showPcpnPerfRegion = showPcpnPerfRegion;
    }

    /**
     * Shows the participant performance region when performance data applies and either the
     * participant performance rating shows or participant comments show outside
     * one-set-of-comments mode. For example, performance data true, rating false, comments true
     * and one set false gives true.
     */
    public Boolean getShowPcpnPerfRegion() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getShowPcpnPerfRegion",
                             AppsLogger.FINER);
        HashMap uiSetting = getUiSettings();
        Boolean pCShowPerformanceData =
            (Boolean)uiSetting.get("pCShowPerformanceData");
        Boolean pCShowPcpnPerfRating =
            (Boolean)uiSetting.get("pCShowPcpnPerfRating");
        Boolean pCShowPcpnCmt = (Boolean)uiSetting.get("pCShowPcpnCmt");
        Boolean pShowOneSetOfComment =
            (Boolean)uiSetting.get("pShowOneSetOfComment");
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

    /**
     * An absent key gives false.
     */
    public Boolean getShowTargetPerfRating() {
        HashMap uiSetting = getUiSettings();
        Boolean showTargetPerfRating =
            (Boolean)uiSetting.get("pCShowTargetPerf");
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
     * Target proficiency also needs the proficiency rating label, so a PER item hides its target
     * proficiency even when the target flag is on.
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

    /**
     * This getter and the ones through getShowProfData return true only for a mapped true, turning
     * an absent key into false.
     */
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

    /**
     * True when the item shows proficiency data, as decided in getEvalItemUISettings.
     */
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
     * Shown only on an editable page whose document calculates ratings and has a
     * CalculationRuleCode set. The role-specific section calculated rating getter then decides for
     * manager, worker and participant, and other roles keep the base result. pReadOnly must be
     * present, since it is unboxed.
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
        Boolean hasCalculationRuleCode =
            TalentUIUtil.evaluateEL("#{bindings.CalculationRuleCode.inputValue}") != null ?
            true : false;

        showCalculateButton =
                (!isReadOnly && calculateRatings && hasCalculationRuleCode);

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
     * Scrolls to the feedback panel; the false argument is the focus parameter of
     * scrollComponentIntoView.
     */
    public void handleNavigateFeedbackAction(ActionEvent actionEvent) {
        AdfFacesContext.getCurrentInstance().scrollComponentIntoView(getFeedbackComponent(),
                                                                     false);
    }

    /**
     * Poll-driven auto save. After the inherited save, the auto save panel is redrawn when it is
     * bound.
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
            // The new clause is taken as the string form of the selected value, which
            // getSortByList supplies from the order-by constants.
            String newSortBy = valueChangeEvent.getNewValue().toString();
            Map<String, Object> pageFlowScope =
                AdfFacesContext.getCurrentInstance().getPageFlowScope();
            // The section id is converted from scope with getLongValue before the list is queried
            // again.
            Long evalSectionId =
                getLongValue(pageFlowScope.get("pEvalSectionId"));
            PerformanceDocumentUIAMImpl perfDocAM =
                getPerformanceDocumentUIAM();
            // Both sort selections are kept in step, so the desktop and mobile controls agree.
            PerformanceUIUtil.setEL("#{pageFlowScope.pSelectionInSort}",
                                              newSortBy);
            PerformanceUIUtil.setEL("#{pageFlowScope.pSelectionInMobSort}",
                                              newSortBy);
            
            perfDocAM.initEvalItemsForGoalList(evalSectionId, newSortBy);

            AdfFacesContext.getCurrentInstance().addPartialTarget(getGoalsListView());
            // Clearing activeTFs closes every open item detail region, since getConfigMap marks
            // regions active only from that set.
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
        // The selected clause comes from the menu item's valueSelected attribute; the rest matches
        // onSortByChange.
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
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
        // The invoking component is both the launch source and the alignment anchor.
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
     * Calls the inherited no-argument autoSave rather than the PollEvent override above, so the
     * panel refresh there does not run on this path.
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
     * Read from pAutoSavePollInterval on every call, replacing the stored value. An absent key
     * yields null.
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
     * Same for the timeout, read from pAutoSavePollTimeout.
     */
    public Integer getPollTimeout() {
        Map<String, Object> pageFlowScope =
                   AdfFacesContext.getCurrentInstance().getPageFlowScope();
               
        pollTimeout = (Integer)pageFlowScope.get("pAutoSavePollTimeout");
        return pollTimeout;
    }

    /**
     * Builds one parameter map per item row for the item detail task flows and records the item
     * ids in row order. getTaskFlowBindings calls this only while pEvalItemIdList is missing from
     * scope.
     */
    public void buildTaskFlowBindings() {
        Map parameterMap = new HashMap();
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        // The list goes into scope before it is filled. The loop appends ids in row order, which
        // becomes the region order.
        ArrayList<Long> pEvalItemIdList = new ArrayList<Long>();
        PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();
        pageFlowScope.put("pEvalItemIdList", pEvalItemIdList);
        // Shared parameters are copied into each item's map. Several scope keys are renamed on the
        // way, such as showMgrRatingsAndComments to pShowMgrRatingsAndComments and taskCode to
        // pTaskCode.
        parameterMap.put("pShowMgrRatingsAndComments", pageFlowScope.get("showMgrRatingsAndComments"));
        parameterMap.put("pSectionTypeCode", pageFlowScope.get("pSectionTypeCode"));
        parameterMap.put("pShowMgrCompetencyRatings", pageFlowScope.get("showMgrCompetencyRatings"));
        parameterMap.put("pShowMgrCompetencyComments", pageFlowScope.get("showMgrCompetencyComments"));
        parameterMap.put("pShowMgrGoalRatings", pageFlowScope.get("showMgrGoalRatings"));
        parameterMap.put("pShowMgrGoalComments", pageFlowScope.get("showMgrGoalComments"));
        parameterMap.put("pShowEmpRatingsAndComments", pageFlowScope.get("showEmpRatingsAndComments"));
        parameterMap.put("pRoleTypeCode", pageFlowScope.get("pRoleTypeCode"));
        parameterMap.put("pTaskCode", pageFlowScope.get("taskCode"));
        parameterMap.put("pUseCalcRatingsOnlyFlag", pageFlowScope.get("pUseCalcRatingsOnlyFlag"));
        parameterMap.put("pEvalItemId", pageFlowScope.get("pEvalItemId"));
        parameterMap.put("pFromWhere", "Item");
        parameterMap.put("pSectionRating", false);
        // The participant average flags are whatever getEvalItemUISettings left in scope at the
        // time of the build.
        parameterMap.put("pShowPcpntAvePerfRating", pageFlowScope.get("pCShowPcpntAvePerfRating"));
        parameterMap.put("pShowPcpnAveProfRating", pageFlowScope.get("pCShowPcpnAveProfRating"));
        // Requires a current row in the evaluation view object.
        parameterMap.put("pCalculationRatingsFlag",
                         perfDocAM.getEvaluationVO().getCurrentRow().getAttribute("CalculationRatingsFlag"));
        parameterMap.put("pMatrixParticipantFlag", pageFlowScope.get("pMatrixParticipantFlag"));
        parameterMap.put("pShowWkrCalcRatingFlag", pageFlowScope.get("pShowWkrCalcRatingFlag"));
        parameterMap.put("pShowMgrCalcRatingFlag", pageFlowScope.get("pShowMgrCalcRatingFlag"));
        parameterMap.put("pShowPcpnCalcRatingFlag", pageFlowScope.get("pShowPcpnCalcRatingFlag"));
        parameterMap.put("pShowMmCalcRatingFlag", pageFlowScope.get("pShowMmCalcRatingFlag"));
        parameterMap.put("pShowParticipantFeedbackFlag", pageFlowScope.get("pHasParticipantFeedbackItems"));
        parameterMap.put("pShowInterimFeedback", pageFlowScope.get("pShowInterimFeedback"));
        parameterMap.put("pWorkerPersonId", pageFlowScope.get("pWorkerId"));
        parameterMap.put("pCurrentStepStatusMgr", pageFlowScope.get("pCurrentStepStatusMgr"));
        parameterMap.put("pCurrentStepStatusWkr", pageFlowScope.get("pCurrentStepStatusWkr"));
        parameterMap.put("pReadOnly", pageFlowScope.get("pReadOnly"));
        parameterMap.put("pFeedbackRendered", pageFlowScope.get("pShowFeedbackItemRender"));
        // Copied only when present, so an absent key stays absent instead of mapping to null.
        if (pageFlowScope.containsKey("pWrkSeeMgrPcpnFlag")) {
            parameterMap.put("pWrkSeeMgrPcpnFlag", pageFlowScope.get("pWrkSeeMgrPcpnFlag"));
        }

        // The manager evaluation step status is fetched once and shared by every item.
        String mgrEvalStepStatus =
            perfDocAM.getEvalStepStatusByRoleType((Long)pageFlowScope.get("pEvaluationId"), "MANAGER", "MGREVAL");
        // A separate iterator walks the rows without moving the view object's current row, and it
        // is closed after the loop.
        RowSetIterator rsi = perfDocAM.getEvalItemVO().createRowSetIterator("");
        while (rsi.hasNext()) {
            Row row = rsi.next();
            // Each item starts from its own copy of the shared map, and pEvalItemId is then
            // overwritten with the row's id.
            Map pMap = new HashMap();
            pMap.putAll(parameterMap);
            Long evalItemId = (Long)row.getAttribute("EvalItemId");
            pMap.put("pEvalItemId", row.getAttribute("EvalItemId"));
            // Overwritten for each row, so after the loop scope holds the last row's reference
            // item id.
            pageFlowScope.put("pReferenceItemId", row.getAttribute("ReferenceItemId"));

            Map paramsMap = new HashMap();
            paramsMap.put("pReferenceItemId", row.getAttribute("ReferenceItemId"));
            paramsMap.put("pEvalSectionId", row.getAttribute("EvalSectionId"));
            paramsMap.put("pProfRatingModelId", row.getAttribute("ProfRatingModelId"));
            paramsMap.put("pPerfRatingModelId", row.getAttribute("PerfRatingModelId"));
            paramsMap.put("pDocStatus", pageFlowScope.get("pDocStatus"));
            paramsMap.put("pMgrEvalStepStatus", mgrEvalStepStatus);
            paramsMap.put("pEnableSyncFlag", pageFlowScope.get("pEnableSyncFlag"));
            paramsMap.put("pPerfNumOfRatingLevels", row.getAttribute("PerfNumOfRatingLevels"));
            paramsMap.put("pProfNumOfRatingLevels", row.getAttribute("ProfNumOfRatingLevels"));

            // The participant average region is shown only when some average rating exists
            BigDecimal avgProfStarRating = (BigDecimal)row.getAttribute("PcpnAvgProficiencyStarRating");
            Long avgProfNonStarRating = (Long)row.getAttribute("PcpnAvgProficiencyRatingId");
            BigDecimal avgPerfStarRating = (BigDecimal)row.getAttribute("PcpnAvgPerformanceStarRating");
            Long avgPerfNonStarRating = (Long)row.getAttribute("PcpnAvgPerformanceRatingId");

            // With no star ratings, a proficiency rating id of 0 and a null performance rating id,
            // the average region is hidden. Ids of zero or less count as no rating.
            if (avgProfStarRating == null &&
                (avgProfNonStarRating == null || avgProfNonStarRating <= 0) &&
                avgPerfStarRating == null &&
                (avgPerfNonStarRating == null || avgPerfNonStarRating <= 0)) {
                paramsMap.put("pShowPcpnAverageRegion", Boolean.FALSE);
            } else {
                paramsMap.put("pShowPcpnAverageRegion", Boolean.TRUE);
            }

            paramsMap.put("pPcpnAvgProficiencyStarRating", row.getAttribute("PcpnAvgProficiencyStarRating"));
            paramsMap.put("pPcpnAvgProficiencyRatingId", row.getAttribute("PcpnAvgProficiencyRatingId"));
            paramsMap.put("pPcpnAvgPerformanceStarRating", row.getAttribute("PcpnAvgPerformanceStarRating"));
            paramsMap.put("pPcpnAvgPerformanceRatingId", row.getAttribute("PcpnAvgPerformanceRatingId"));
            paramsMap.put("pPcpnProfStarRatingDesc", row.getAttribute("PcpnProfStarRatingDesc"));
            paramsMap.put("pStarRatingEnabledFlag", row.getAttribute("StarRatingEnabledFlag"));
            paramsMap.put("pProfNumOfRatingLevels", row.getAttribute("ProfNumOfRatingLevels"));
            paramsMap.put("pPcpnPerfStarRatingDesc", row.getAttribute("PcpnPerfStarRatingDesc"));
            paramsMap.put("pNbrPcpnPerformanceFeedback", row.getAttribute("NbrPcpnPerformanceFeedback"));
            paramsMap.put("pNbrPcpnProficiencyFeedback", row.getAttribute("NbrPcpnProficiencyFeedback"));
            paramsMap.put("pPcpnAvgPerfNumericRating", row.getAttribute("PcpnAvgPerfNumericRating"));
            paramsMap.put("pPcpnAvgProfNumericRating", row.getAttribute("PcpnAvgProfNumericRating"));
            paramsMap.put("pPerfNumOfRatingLevels", row.getAttribute("PerfNumOfRatingLevels"));

            Long pcpnAvgPerformanceRatingId = (Long)row.getAttribute("PcpnAvgPerformanceRatingId");
            if (pcpnAvgPerformanceRatingId != null) {
                // Queries the rating level accessor for this model and level with an unlimited
                // range (-1) and keeps only the matching level as a single select item, which
                // index 0 points at. With no match the list is empty, but the index is still 0.
                RowSet rs = (RowSet)row.getAttribute("PcpnAvgRatingLevelPVO");
                rs.setRangeSize(-1);
                rs.ensureVariableManager().setVariableValue("pRatingModelId", row.getAttribute("PerfRatingModelId"));
                rs.ensureVariableManager().setVariableValue("pRatingLevelId", pcpnAvgPerformanceRatingId);
                rs.executeQuery();
                Row[] rows = rs.getAllRowsInRange();
                List<SelectItem> ratingItems = new ArrayList<SelectItem>();
                for (Row r : rows) {
                    Long ratingLevelId = (Long)r.getAttribute("RatingLevelId");
                    if (ratingLevelId != null && ratingLevelId.equals(pcpnAvgPerformanceRatingId)) {
                        String ratingDescription = (String)r.getAttribute("RatingDescription");
                        ratingItems.add(new SelectItem(pcpnAvgPerformanceRatingId, ratingDescription));
                        break;
                    }
                }
                paramsMap.put("pPcpnAvgPerformanceRatingItems", ratingItems);
                paramsMap.put("pPcpnAvgPerformanceRatingIdIndex", 0);
            }

            Long pcpnAvgProficiencyRatingId = (Long)row.getAttribute("PcpnAvgProficiencyRatingId");
            if (pcpnAvgProficiencyRatingId != null) {
                // The same accessor is queried again with the proficiency model, after the
                // performance lookup has finished with it.
                RowSet rs = (RowSet)row.getAttribute("PcpnAvgRatingLevelPVO");
                rs.setRangeSize(-1);
                rs.ensureVariableManager().setVariableValue("pRatingModelId", row.getAttribute("ProfRatingModelId"));
                rs.ensureVariableManager().setVariableValue("pRatingLevelId", pcpnAvgProficiencyRatingId);
                rs.executeQuery();
                Row[] rows = rs.getAllRowsInRange();
                List<SelectItem> ratingItems = new ArrayList<SelectItem>();
                for (Row r : rows) {
                    Long ratingLevelId = (Long)r.getAttribute("RatingLevelId");
                    if (ratingLevelId != null && ratingLevelId.equals(pcpnAvgProficiencyRatingId)) {
                        String ratingDescription = (String)r.getAttribute("RatingDescription");
                        ratingItems.add(new SelectItem(pcpnAvgProficiencyRatingId, ratingDescription));
                        break;
                    }
                }
                paramsMap.put("pPcpnAvgProficiencyRatingItems", ratingItems);
                paramsMap.put("pPcpnAvgProficiencyRatingIdIndex", 0);
            }

            // Item-specific values travel nested under pParamsMap inside the item's parameter map.
            pMap.put("pParamsMap", paramsMap);
            pEvalItemIdList.add(evalItemId);
            // Added to the field map under map_<id>, the key form referenced by each binding's
            // parameters EL.
            parameterMaps.put("map_" + evalItemId, pMap);
        }
        // Stored in page flow scope so that getTaskFlowBindings can reload the maps into this bean
        // on later calls.
        PerformanceUIUtil.setEL("#{pageFlowScope.taskFlowBindingsMap}", parameterMaps);
        rsi.closeRowSetIterator();
    }

    /**
     * Builds one conditional region binding per recorded item. The item list and parameter maps
     * are rebuilt only when pEvalItemIdList is absent from scope.
     */
    public List<TaskFlowBindingAttributes> getTaskFlowBindings() {
        List<TaskFlowBindingAttributes> localtaskFlowBindings = new ArrayList<TaskFlowBindingAttributes>();
        List<Long> evalItemIdList = (List<Long>)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalItemIdList}");
        if (evalItemIdList == null) {
            buildTaskFlowBindings();
            evalItemIdList = (List<Long>)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalItemIdList}");
        }
        Map paramsMap = (Map)PerformanceUIUtil.evaluateEL("#{pageFlowScope.taskFlowBindingsMap}");
        // Reloads the parameter maps from scope so the parameters EL below resolves against the
        // stored values.
        setParameterMaps(paramsMap);
        for (Long evalItemId : evalItemIdList) {
            String key = "region_" + evalItemId;
            // The EL resolves getConfigMap, which adds a region key for every current item row.
            // Ids without such a key, such as items no longer in the view object, get no binding.
            if (null ==
                PerformanceUIUtil.evaluateEL("#{backingBeanScope.DocumentItemsBean.configMap['" + key + "']}")) {
                continue;
            }
            TaskFlowBindingAttributes tfBindAttr = new TaskFlowBindingAttributes();
            tfBindAttr.setId(key);
            // Conditional activation ties each region to its configMap flag, so a region's flow is
            // active only while that flag is true.
            tfBindAttr.setActivationType("conditional");
            tfBindAttr.setActive("#{backingBeanScope.DocumentItemsBean.configMap['" + key + "']}");
            tfBindAttr.setTaskFlowId(new TaskFlowId("/WEB-INF/oracle/apps/hcm/performance/documents/docUi/flow/ItemDetailFlow.xml",
                                                    "ItemDetailFlow"));
            tfBindAttr.setParametersMap("#{backingBeanScope.DocumentItemsBean.parameterMaps[\"map_" + evalItemId +
                                        "\"]}");
            localtaskFlowBindings.add(tfBindAttr);
        }
        taskFlowBindings = localtaskFlowBindings;
        return taskFlowBindings;
    }

    public void setParameterMaps(Map parameterMaps) {
        this.parameterMaps = parameterMaps;
    }

    public Map getParameterMaps() {
        return parameterMaps;
    }

    public void setConfigMap(Map configMap) {
        this.configMap = configMap;
    }

    /**
     * Rebuilds the activation flags: every current item row is reset to false, then the ids in the
     * activeTFs scope set become true. Ids in activeTFs without a row are ignored, and keys from
     * earlier rows are not removed.
     */
    public Map getConfigMap() {
        PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();

        RowSetIterator rsi = perfDocAM.getEvalItemVO().createRowSetIterator("");
        while (rsi.hasNext()) {
            Row row = rsi.next();
            Long evalItemId = (Long)row.getAttribute("EvalItemId");
            String key = "region_" + evalItemId;
            configMap.put(key, false);
        }
        rsi.closeRowSetIterator();

        // activeTFs is null until showFeedbackListener creates the set, and again after a sort
        // clears it. In that case every region stays inactive.
        activeTFs = (HashSet<Long>)PerformanceUIUtil.evaluateEL("#{pageFlowScope.activeTFs}");
        if (activeTFs != null) {
            for (Long evalNo : activeTFs) {
                String key = "region_" + evalNo;
                if (configMap.containsKey(key)) {
                    configMap.put(key, true);
                }
            }

        }
        return configMap;
    }

    /**
     * Toggles the detail region of the item in pEvalItemId. The first click adds the id and sets
     * pShowProfRtgDescFlag true; the next click removes it and sets the flag false. The set is put
     * into scope once, so later changes alter the same object that getConfigMap reads.
     */
    public void showFeedbackListener(ActionEvent actionEvent) {
        activeTFs = (HashSet<Long>)PerformanceUIUtil.evaluateEL("#{pageFlowScope.activeTFs}");
        if (activeTFs == null) {
            activeTFs = new HashSet<Long>();
            PerformanceUIUtil.setEL("#{pageFlowScope.activeTFs}", activeTFs);
        }
        Long pEvalItemId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalItemId}");
        if (activeTFs.contains(pEvalItemId)) {
            activeTFs.remove(pEvalItemId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowProfRtgDescFlag}", false);
        } else {
            activeTFs.add(pEvalItemId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowProfRtgDescFlag}", true);
        }


    }

    public void notRatedFlagValueChangeListener(ValueChangeEvent valueChangeEvent) {
        /*
         * processUpdates pushes the new Not Rated Flag value into the model before it is read.
         */
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        // A checked flag records the current user's person id as the updater; unchecking clears
        // it.
        Boolean value = "Y".equals(valueChangeEvent.getNewValue()) ? true : false;
        if (value) {
            PerformanceUIUtil.setEL("#{evalItems.bindings.NotRatedFlagUpdatedBy.inputValue}",
                                    getPerformanceDocumentUIAM().getCurrentUserPersonId());
        } else {
            PerformanceUIUtil.setEL("#{evalItems.bindings.NotRatedFlagUpdatedBy.inputValue}", null);
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(getGoalsListView());
    }

    public void setShowNotRatedFlag(Boolean showNotRatedFlag) {
        this.showNotRatedFlag = showNotRatedFlag;
    }

    /**
     * On a worker page the flag shows when the worker may set it on an editable page, when the
     * manager may set it and it is checked, or when a read-only page has it checked. Manager pages
     * mirror this. Other roles see it only when it is checked and either role may set it.
     * pReadOnly must be present.
     */
    public Boolean getShowNotRatedFlag() {
        String pRoleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        Boolean pReadOnly = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
        Boolean selected = "Y".equals(PerformanceUIUtil.evaluateEL("#{evalItems.bindings.NotRatedFlag.inputValue}")) ?
            true : false;
        HashMap uiSetting = getUiSettings();
        if ("WORKER".equals(pRoleTypeCode)) {
            if ((Boolean)uiSetting.get("pWkrAllowNotRatedItemFlag") && !pReadOnly) {
                return true;
            } else if ((Boolean)uiSetting.get("pMgrAllowNotRatedItemFlag") && selected) {
                return true;
            } else if (pReadOnly && selected) {
                return true;
            } else {
                return false;
            }
        } else if ("MANAGER".equals(pRoleTypeCode)) {
            if ((Boolean)uiSetting.get("pMgrAllowNotRatedItemFlag") && !pReadOnly) {
                return true;
            } else if ((Boolean)uiSetting.get("pWkrAllowNotRatedItemFlag") && selected) {
                return true;
            } else if (pReadOnly && selected) {
                return true;
            } else {
                return false;
            }
        } else {
            return ((Boolean)uiSetting.get("pMgrAllowNotRatedItemFlag") == true) ||
                ((Boolean)uiSetting.get("pWkrAllowNotRatedItemFlag") == true) ? selected : false;
        }

    }

    public void setReadOnlyNotRatedFlag(Boolean readOnlyNotRatedFlag) {
        this.readOnlyNotRatedFlag = readOnlyNotRatedFlag;
    }

    /**
     * On a worker page the flag is read only when only the manager may set it or the page is read
     * only. For example, worker not allowed, manager allowed and an editable page gives true.
     * Manager pages mirror this, and other roles get read only whenever either role may set the
     * flag.
     */
    public Boolean getReadOnlyNotRatedFlag() {

        String pRoleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        Boolean pReadOnly = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
        HashMap uiSetting = getUiSettings();
        if ("WORKER".equals(pRoleTypeCode)) {
            return !(Boolean)uiSetting.get("pWkrAllowNotRatedItemFlag") &&
                (Boolean)uiSetting.get("pMgrAllowNotRatedItemFlag") || pReadOnly ? true : false;

        } else if ("MANAGER".equals(pRoleTypeCode)) {
            return !(Boolean)uiSetting.get("pMgrAllowNotRatedItemFlag") &&
                (Boolean)uiSetting.get("pWkrAllowNotRatedItemFlag") || pReadOnly ? true : false;

        } else {
            return ((Boolean)uiSetting.get("pMgrAllowNotRatedItemFlag") == true) ||
                ((Boolean)uiSetting.get("pWkrAllowNotRatedItemFlag") == true) ? true : false;
        }
    }

    public void setNotRatedFlagText(String notRatedFlagText) {
        this.notRatedFlagText = notRatedFlagText;
    }

  /**
   * When the flag is checked, the label is extended with " | " and a message that names the person
   * stored in NotRatedFlagUpdatedBy through the PERSON_NAME token.
   */
  public String getNotRatedFlagText() {
    Boolean value = "Y".equals(PerformanceUIUtil.evaluateEL("#{evalItems.bindings.NotRatedFlag.inputValue}"));
    String notRatedMsg = PerformanceUIUtil.getMessage(perfResourceTopAttrBundle, "ColAttr.Notreadytoevaluate.HRAEVALITEMS.NOTRATEDFLAG", null);
    if (value) {
      Long personId = (Long)PerformanceUIUtil.evaluateEL("#{evalItems.bindings.NotRatedFlagUpdatedBy.inputValue}");
      String displayName = getPerformanceDocumentUIAM().getPersonName(personId);
      Map<String,Object> ptokenMap = new HashMap<String,Object>();
      ptokenMap.put("PERSON_NAME", displayName);
      String updatedByMsg = PerformanceUIUtil.getFormattedMessage(perfResourceTopAttrBundle, "ColAttr.SelectedbyPERSONNAME.HRAEVALITEMS.NOTRATEDUPDATEDBY", ptokenMap);
      return notRatedMsg + " | " + updatedByMsg;
    }
    return notRatedMsg;
  }
  public void setDisableNotRatedFlag(Boolean disableNotRatedFlag) {
    this.disableNotRatedFlag = disableNotRatedFlag;
   }
  public Boolean getDisableNotRatedFlag() {
    //when CalculationRatingsFlag and EnableWeightingFlag are true, if weight is not 0, then disable 'Not ready to evaluate' checkbox
    Boolean calculateRatings = toBoolean("#{bindings.CalculationRatingsFlag.inputValue}");
    Boolean weightsEnabled = toBoolean("#{bindings.EnableWeightingFlag.inputValue}");
    if(weightsEnabled && calculateRatings){
      // A null weight keeps the checkbox enabled. compareTo ignores scale, so a weight of 0.00
      // counts as zero and also keeps it enabled, while 2.5 disables it.
      BigDecimal itemWeight = (BigDecimal)PerformanceUIUtil.evaluateEL("#{evalItems.bindings.Weight.inputValue}");
      if(itemWeight == null){
        return false;
      }
      Boolean weightsZero = itemWeight.compareTo(new BigDecimal(0))==0; 
      return !weightsZero;
    }else{
      return false;
    }
  }
  /**
   * GOAL sections navigate to goalweights. Other sections get a pParamsMap with the section id and
   * sync flag when none exists, then navigate to editWeights; an existing pParamsMap is left
   * unchanged.
   */
  public void goToEditWeightsPage(ActionEvent actionEvent) {
    initGoalWeightsParam();
    String sectionTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
    if ("GOAL".equals(sectionTypeCode)) {
      TalentUIUtil.navigate(actionEvent, "goalweights");
    } else {
      Map pfs = new HashMap(); 
      AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance(); 
      pfs = adfFacesContext.getPageFlowScope();
      if(pfs.get("pParamsMap") == null){
        Long evalSectionId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSectionId}"));
        String enableSyncFlag = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEnableSyncFlag}");
        Map paramsMap = new HashMap();
        paramsMap.put("pEvalSectionId", evalSectionId);
        paramsMap.put("pEnableSyncFlag", enableSyncFlag);
        pfs.put("pParamsMap", paramsMap);
      }
      TalentUIUtil.navigate(actionEvent, "editWeights");
    }
    
  }
  public void setBannerText(String bannerText) {
    this.bannerText = bannerText;
  }

  /**
   * Picks the banner message by section type. For other types the previous bannerText value is
   * returned unchanged.
   */
  public String getBannerText() {
    String sectionTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
    if ("GOAL".equals(sectionTypeCode)) { 
      bannerText = PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Link.Tomarkaperformancegoalasnotreadytoevalua", null);
    }
    else if ("REG".equals(sectionTypeCode)) { 
      bannerText = PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Link.Tomarkacompetencyasnotreadytoevaluateset", null);
    }
    else if ("ORA_DEVGOAL".equals(sectionTypeCode)) { 
      bannerText = PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Link.Tomarkadevelopmentgoalasnotreadytoevalua", null);
    }
    return  bannerText;  
  }

  public void setEditWeightsLink(String editWeightsLink) {
    this.editWeightsLink = editWeightsLink;
  }

  public String getEditWeightsLink() {
    return "Click here to change the weights";
  }

  public void setShowWeightsBanner(Boolean showWeightsBanner) {
    this.showWeightsBanner = showWeightsBanner;
  }

  /**
   * Shows the weights banner to a worker or manager who may edit weights. In GOAL sections a
   * worker needs goal plan access ALL and a manager needs HR_MGR or ALL; other sections always
   * allow access. The role must also be allowed to set the not-rated flag, and the page must be
   * editable with calculated, weighted and synchronized ratings.
   */
  public Boolean getShowWeightsBanner() {
    Boolean enableSyncFlag = toBoolean("#{pageFlowScope.pEnableSyncFlag}");
    Boolean pReadOnly = PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}") == null? false : (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
    Boolean calculateRatings = toBoolean("#{bindings.CalculationRatingsFlag.inputValue}");
    Boolean weightsEnabled = toBoolean("#{bindings.EnableWeightingFlag.inputValue}");
    String pRoleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
    Boolean isAccessAllowed = false;
    String goalPlanAccess = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pGoalPlanAccess}");
    String sectionTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
    if("GOAL".equals(sectionTypeCode)){
        if("ALL".equals(goalPlanAccess) && "WORKER".equals(pRoleTypeCode)){
          isAccessAllowed = true;
        }else if((("HR_MGR".equals(goalPlanAccess)||"ALL".equals(goalPlanAccess)) 
                    && "MANAGER".equals(pRoleTypeCode))){
          isAccessAllowed = true;
          }
      }else{
        isAccessAllowed = true;
      }
    Boolean notRatedFlagAllowedInTemplate = false;
    HashMap uiSetting = getUiSettings();
    if("WORKER".equals(pRoleTypeCode)){
      notRatedFlagAllowedInTemplate = (Boolean)uiSetting.get("pWkrAllowNotRatedItemFlag");
    }else if("MANAGER".equals(pRoleTypeCode)){
      notRatedFlagAllowedInTemplate = (Boolean)uiSetting.get("pMgrAllowNotRatedItemFlag");
    }
    // Roles other than worker and manager get false here, and their allow flag stays false as
    // well.
    boolean validRole = "WORKER".equals(pRoleTypeCode)||"MANAGER".equals(pRoleTypeCode);
    return calculateRatings && weightsEnabled && enableSyncFlag 
        && !pReadOnly && validRole && isAccessAllowed && notRatedFlagAllowedInTemplate;
  }
  // Same conditions as getShowWeightsBanner, but for a role without access to edit the weights
  public Boolean getShowNonAccessWeightsBanner() {
    Boolean enableSyncFlag = toBoolean("#{pageFlowScope.pEnableSyncFlag}");
    Boolean pReadOnly = PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}") == null? false : (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
    Boolean calculateRatings = toBoolean("#{bindings.CalculationRatingsFlag.inputValue}");
    Boolean weightsEnabled = toBoolean("#{bindings.EnableWeightingFlag.inputValue}");
    String pRoleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
    Boolean isAccessAllowed = false;
    String goalPlanAccess = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pGoalPlanAccess}");
    String sectionTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
    if("GOAL".equals(sectionTypeCode)){
        if("ALL".equals(goalPlanAccess) && "WORKER".equals(pRoleTypeCode)){
          isAccessAllowed = true;
        }else if((("HR_MGR".equals(goalPlanAccess)||"ALL".equals(goalPlanAccess)) 
                    && "MANAGER".equals(pRoleTypeCode))){
          isAccessAllowed = true;
          }
      }else{
        isAccessAllowed = true;
      }
    Boolean notRatedFlagAllowedInTemplate = false;
    HashMap uiSetting = getUiSettings();
    if("WORKER".equals(pRoleTypeCode)){
      notRatedFlagAllowedInTemplate = (Boolean)uiSetting.get("pWkrAllowNotRatedItemFlag");
    }else if("MANAGER".equals(pRoleTypeCode)){
      notRatedFlagAllowedInTemplate = (Boolean)uiSetting.get("pMgrAllowNotRatedItemFlag");
    }
    boolean validRole = "WORKER".equals(pRoleTypeCode)||"MANAGER".equals(pRoleTypeCode);
    // Differs from getShowWeightsBanner only in requiring no access, so for the same inputs at
    // most one of the two banners shows. For example, a GOAL section with access HR_MGR on a
    // worker page gives this banner.
    return calculateRatings && weightsEnabled && enableSyncFlag 
        && !pReadOnly && validRole && !isAccessAllowed && notRatedFlagAllowedInTemplate;
  }

    

    /**
     * Builds the sort options for the section type. Option values equal the order-by constants, so
     * the current pSelectionInSort selects one of them. A REG section gets only the two competency
     * name options; a GOAL section always gets display sequence and both date orders, then name,
     * weight, status and category options as the rules config makes them visible.
     */
    public List<SelectItem> getSortByList() {
        List<SelectItem> sortList = new ArrayList<SelectItem>();
        String sectionTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
        String enableSyncFlag =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEnableSyncFlag}");
        String enableWeighting =
            (String)PerformanceUIUtil.evaluateEL("#{bindings.EnableWeightingFlag.inputValue}");
        
        if("GOAL".equals(sectionTypeCode))
            sortList.add(new SelectItem("DisplaySequence asc,VersionDate desc,UPPER(Name) asc",
                                        getTransText("Header.DisplaySequence","hcmGoalTopGenBundle")));     
        // Date options use the short non-synchronized clauses unless sync is "Y", matching the
        // clauses initDocumentItems may store.
        if("GOAL".equals(sectionTypeCode)) {
            if ("Y".equals(enableSyncFlag))
                sortList.add(new SelectItem("GoalLastModifiedDate desc,VersionDate desc, UPPER(Name) asc",
                                            getTransText("ColAttr.LastUpdated.Dateoftherecordbeinglastupdate.HRGGOALS.LastModifiedDate","hcmGoalTopAttrBundle") + "-" +
                                            getTransText("OLabel.LatesttoOldest.Sortbydatedobjectinascendingor","hcmEmploymentTopGenBundle")));
            else
                sortList.add(new SelectItem("GoalLastModifiedDate desc",
                                            getTransText("ColAttr.LastUpdated.Dateoftherecordbeinglastupdate.HRGGOALS.LastModifiedDate","hcmGoalTopAttrBundle") + "-" +
                                            getTransText("OLabel.LatesttoOldest.Sortbydatedobjectinascendingor","hcmEmploymentTopGenBundle")));
        }
        if("GOAL".equals(sectionTypeCode)) {
            if ("Y".equals(enableSyncFlag))
                sortList.add(new SelectItem("GoalLastModifiedDate asc,VersionDate asc, UPPER(Name) asc",
                                            getTransText("ColAttr.LastUpdated.Dateoftherecordbeinglastupdate.HRGGOALS.LastModifiedDate","hcmGoalTopAttrBundle") + "-" +
                                            getTransText("OLabel.OldesttoLatest.Sortbydatedobjectindescendingo","hcmEmploymentTopGenBundle")));
            else
                sortList.add(new SelectItem("GoalLastModifiedDate asc",
                                            getTransText("ColAttr.LastUpdated.Dateoftherecordbeinglastupdate.HRGGOALS.LastModifiedDate","hcmGoalTopAttrBundle") + "-" +
                                            getTransText("OLabel.OldesttoLatest.Sortbydatedobjectindescendingo","hcmEmploymentTopGenBundle")));
        }
        if("ORA_DEVGOAL".equals(sectionTypeCode)) {
            if ("Y".equals(enableSyncFlag))
                sortList.add(new SelectItem("GoalLastModifiedDate desc,VersionDate desc, UPPER(Name) asc",
                                            getTransText("ColAttr.LastUpdated.Dateoftherecordbeinglastupdate.HRGGOALS.LastModifiedDate","hcmGoalTopAttrBundle") + "-" +
                                            getTransText("OLabel.LatesttoOldest.Sortbydatedobjectinascendingor","hcmEmploymentTopGenBundle")));
            else
                sortList.add(new SelectItem("GoalLastModifiedDate desc",
                                            getTransText("ColAttr.LastUpdated.Dateoftherecordbeinglastupdate.HRGGOALS.LastModifiedDate","hcmGoalTopAttrBundle") + "-" +
                                            getTransText("OLabel.LatesttoOldest.Sortbydatedobjectinascendingor","hcmEmploymentTopGenBundle")));
        }
        if("ORA_DEVGOAL".equals(sectionTypeCode)) {
            if ("Y".equals(enableSyncFlag))
                sortList.add(new SelectItem("GoalLastModifiedDate asc,VersionDate asc, UPPER(Name) asc",
                                            getTransText("ColAttr.LastUpdated.Dateoftherecordbeinglastupdate.HRGGOALS.LastModifiedDate","hcmGoalTopAttrBundle") + "-" +
                                            getTransText("OLabel.OldesttoLatest.Sortbydatedobjectindescendingo","hcmEmploymentTopGenBundle")));
            else
                sortList.add(new SelectItem("GoalLastModifiedDate asc",
                                            getTransText("ColAttr.LastUpdated.Dateoftherecordbeinglastupdate.HRGGOALS.LastModifiedDate","hcmGoalTopAttrBundle") + "-" +
                                            getTransText("OLabel.OldesttoLatest.Sortbydatedobjectindescendingo","hcmEmploymentTopGenBundle")));
        }
        if("REG".equals(sectionTypeCode))
            sortList.add(new SelectItem("UPPER(Name) asc",
                                        getTransText("ColAttr.CompetencyName.CompetencyItemVO.CompetencyName","hcmProfileTopAttrBundle") + "-" +
                                        getTransText("OLabel.AtoZ.Sortobjectbyselectedattributei","hcmEmploymentTopGenBundle")));
        if("REG".equals(sectionTypeCode))
            sortList.add(new SelectItem("UPPER(Name) desc",
                                        getTransText("ColAttr.CompetencyName.CompetencyItemVO.CompetencyName","hcmProfileTopAttrBundle") + "-" +
                                        getTransText("OLabel.ZtoA.Sortobjectbyselectedattributei","hcmEmploymentTopGenBundle")));
        // Goal name sorting follows menu item di11Cmi, as in initDocumentItems; development goals
        // use di13Cmi.
        if("GOAL".equals(sectionTypeCode) && (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di11Cmi'].visible}"))
              sortList.add(new SelectItem("UPPER(Name) asc",
                                        getTransText("ColAttr.GoalName.HRGGOALS.GOALNAME","hcmGoalTopAttrBundle") + "-" +
                                        getTransText("OLabel.AtoZ.Sortobjectbyselectedattributei","hcmEmploymentTopGenBundle")));
        if("GOAL".equals(sectionTypeCode) && (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di11Cmi'].visible}"))
              sortList.add(new SelectItem("UPPER(Name) desc",
                                        getTransText("ColAttr.GoalName.HRGGOALS.GOALNAME","hcmGoalTopAttrBundle") + "-" +
                                        getTransText("OLabel.ZtoA.Sortobjectbyselectedattributei","hcmEmploymentTopGenBundle")));
        if("ORA_DEVGOAL".equals(sectionTypeCode) && (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di13Cmi'].visible}"))
              sortList.add(new SelectItem("UPPER(Name) asc",
                                        getTransText("ColAttr.GoalName.HRGGOALS.GOALNAME","hcmGoalTopAttrBundle") + "-" +
                                        getTransText("OLabel.AtoZ.Sortobjectbyselectedattributei","hcmEmploymentTopGenBundle")));
        if("ORA_DEVGOAL".equals(sectionTypeCode) && (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di13Cmi'].visible}"))
            sortList.add(new SelectItem("UPPER(Name) desc",
                                        getTransText("ColAttr.GoalName.HRGGOALS.GOALNAME","hcmGoalTopAttrBundle") + "-" +
                                        getTransText("OLabel.ZtoA.Sortobjectbyselectedattributei","hcmEmploymentTopGenBundle")));    
        // Weight sort options for goals and development goals when weighting is enabled
        if("GOAL".equals(sectionTypeCode) && "Y".equals(enableWeighting) && (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di06Cmi'].visible}"))
               sortList.add(new SelectItem("Weight asc, VersionDate desc, UPPER(Name) asc",
                                        getTransText("ColAttr.Weight.GoalWeight.HRGGOALS.WEIGHTING","hcmGoalTopAttrBundle") + "-" +
                                        getTransText("OText.Ascending3","hcmCommonTopGenBundle")));            
        if("GOAL".equals(sectionTypeCode) && "Y".equals(enableWeighting) && (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di06Cmi'].visible}"))
            sortList.add(new SelectItem("Weight desc, VersionDate desc, UPPER(Name) asc",
                                        getTransText("ColAttr.Weight.GoalWeight.HRGGOALS.WEIGHTING","hcmGoalTopAttrBundle") + "-" +
                                        getTransText("OText.Descending3","hcmCommonTopGenBundle")));
        // Development goal weight options also require sync "Y", unlike the goal weight options.
        if("ORA_DEVGOAL".equals(sectionTypeCode) && "Y".equals(enableSyncFlag) && "Y".equals(enableWeighting) && (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di15Cmi'].visible}"))
            sortList.add(new SelectItem("Weight asc, VersionDate desc, UPPER(Name) asc",
                                        getTransText("ColAttr.Weight.GoalWeight.HRGGOALS.WEIGHTING","hcmGoalTopAttrBundle") + "-" +
                                        getTransText("OText.Ascending3","hcmCommonTopGenBundle")));                                                
        if("ORA_DEVGOAL".equals(sectionTypeCode) && "Y".equals(enableSyncFlag) && "Y".equals(enableWeighting) && (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di15Cmi'].visible}"))
            sortList.add(new SelectItem("Weight desc, VersionDate desc, UPPER(Name) asc",
                                        getTransText("ColAttr.Weight.GoalWeight.HRGGOALS.WEIGHTING","hcmGoalTopAttrBundle") + "-" +
                                        getTransText("OText.Descending3","hcmCommonTopGenBundle")));                                            
        // Status sorting is offered only in descending order.
        if("GOAL".equals(sectionTypeCode) && (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di08Cmi'].visible}"))
            sortList.add(new SelectItem("GoalStatus desc, VersionDate desc, UPPER(Name) asc",
                                        getTransText("ColAttr.GoalStatus.OrgGoalDrillDownVO.Status","hcmGoalTopAttrBundle")));        
        if("GOAL".equals(sectionTypeCode) && (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di17Cmi'].visible}"))
            sortList.add(new SelectItem("CategoryName asc, VersionDate desc, UPPER(Name) asc",
                                        getTransText("ColAttr.Category.GoalCategory.HRGGOALS.CATEGORYCODE","hcmGoalTopAttrBundle") + "-" +
                                        getTransText("OLabel.AtoZ.Sortobjectbyselectedattributei","hcmEmploymentTopGenBundle")));
        if("GOAL".equals(sectionTypeCode) && (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/DocumentItems.jsff']['di17Cmi'].visible}"))
            sortList.add(new SelectItem("CategoryName desc, VersionDate desc, UPPER(Name) asc",
                                        getTransText("ColAttr.Category.GoalCategory.HRGGOALS.CATEGORYCODE","hcmGoalTopAttrBundle") + "-" +
                                        getTransText("OLabel.ZtoA.Sortobjectbyselectedattributei","hcmEmploymentTopGenBundle")));    
        return sortList;
      }
    
    
        /* Translated texts are cached per page flow under "transId::BundleName". */
        @Override
        public String getTransText(String transId, String BundleName) {
            // The cache key joins id and bundle name, for example
            // "Header.DisplaySequence::hcmGoalTopGenBundle".
            String transText = "";
            String key = transId + "::" + BundleName;
            Map translationMap = (HashMap)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTranslationMap}");
            
            // The cache map is created once per page flow and reused by later calls.
            if(translationMap == null) {
                translationMap = new HashMap();
                PerformanceUIUtil.setEL("#{pageFlowScope.pTranslationMap}",translationMap);
            }   
            
            String transVal = (String)translationMap.get(key);
            if(transVal != null) {
                transText = transVal;
                return transText;
            }
            
            // Without a FacesContext, view root or locale, no bundle is read and the initial text
            // is cached.
            if ((FacesContext.getCurrentInstance() != null) && (FacesContext.getCurrentInstance().getViewRoot() != null)) {
              Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();  
              if (locale != null) {
                // All eight bundles are loaded on each cache miss, but only the one named by
                // BundleName is read; an unrecognised name leaves the initial text.
                // ResourceBundle.getString throws MissingResourceException for an unknown key, and
                // in that case nothing is cached.
                ResourceBundle performanceAttrBundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle", locale);
                ResourceBundle performanceGenBundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);
                ResourceBundle performanceCommBundle = BundleFactory.getBundle("oracle.apps.common.acr.resource.ResourcesGenBundle", locale);
                ResourceBundle employmentTopGenBundle = BundleFactory.getBundle("oracle.apps.hcm.employment.resource.HcmEmploymentTopGenBundle", locale);
                ResourceBundle hcmGoalTopGenBundle = BundleFactory.getBundle("oracle.apps.hcm.goals.resource.HcmGoalTopGenBundle", locale);
                ResourceBundle hcmGoalTopAttrBundle = BundleFactory.getBundle("oracle.apps.hcm.goals.resource.HcmGoalTopAttrBundle", locale);
                ResourceBundle hcmCommonTopGenBundle = BundleFactory.getBundle("oracle.apps.hcm.common.resource.HcmCommonTopGenBundle", locale);
                ResourceBundle hcmProfileTopAttrBundle = BundleFactory.getBundle("oracle.apps.hcm.profiles.resource.HcmProfileTopAttrBundle", locale);
                
                if("performanceAttrBundle".equals(BundleName)) 
                    transText = performanceAttrBundle.getString(transId);
                else if("performanceGenBundle".equals(BundleName))
                    transText = performanceGenBundle.getString(transId);
                else if("performanceCommBundle".equals(BundleName))
                    transText = performanceCommBundle.getString(transId); 
                else if("hcmEmploymentTopGenBundle".equals(BundleName))
                    transText = employmentTopGenBundle.getString(transId);
                else if("hcmGoalTopGenBundle".equals(BundleName))
                    transText = hcmGoalTopGenBundle.getString(transId);
                else if("hcmGoalTopAttrBundle".equals(BundleName))
                    transText = hcmGoalTopAttrBundle.getString(transId);
                else if("hcmCommonTopGenBundle".equals(BundleName))
                    transText = hcmCommonTopGenBundle.getString(transId);
                else if("hcmProfileTopAttrBundle".equals(BundleName))
                    transText = hcmProfileTopAttrBundle.getString(transId); 
                }
              }
                translationMap.put(key,transText);
                return transText;
            }            

    
    /**
     * Discards item edits and undoes the section rating summary, then leaves with the same mass
     * evaluation rule as handleDoneActionListener.
     */
    public void handleCancelActionListener(ActionEvent ae) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Entering handleCancelActionListener", AppsLogger.FINER);

        rollbackEvalItemsVO();
        undoSectionRatingSummaryVO("SectionRatingSummaryVO1Iterator");
        String calledFrom = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
        if(calledFrom != null && calledFrom.equals("MASSEVALUATIONITEM")) {
            DCBindingContainer bindings =
                        (DCBindingContainer)TalentUIUtil.evaluateEL("#{bindings}");
            OperationBinding closeMainTask =
                    (OperationBinding)bindings.get("closeMainTask");
            if (closeMainTask != null) {
                closeMainTask.execute(); 
            } 
        } else {
            TalentUIUtil.navigate(ae, "return");
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Leaving handleCancelActionListener",
                          AppsLogger.FINER);
    }
    
        public void setAutoSaveSectionPanelGPLayout(RichPanelGroupLayout autoSaveSectionPanelGPLayout) {
            this.autoSaveSectionPanelGPLayout = autoSaveSectionPanelGPLayout;
        }

        public RichPanelGroupLayout getAutoSaveSectionPanelGPLayout() {
            return autoSaveSectionPanelGPLayout;
        }
        
        public void setItemCommentsHintLabel(String itemCommentsHintLabel) {
            this.itemCommentsHintLabel = itemCommentsHintLabel;
        }

        /**
         * The worker, manager and first participant branches set this hint; other participant
         * pages return null.
         */
        public String getItemCommentsHintLabel() {
            HashMap uiSetting = getUiSettings();
            return (String)uiSetting.get("pCCommentsHint");
        }
}
