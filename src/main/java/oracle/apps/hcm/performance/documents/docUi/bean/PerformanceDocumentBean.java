package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.HashMap;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelCollectionEditComponent;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelSectionEditComponent;
import oracle.apps.fnd.applcore.patterns.ui.components.UniversalPanelComponent;
import java.math.BigDecimal;
import java.util.ArrayList;
import oracle.apps.fnd.applcore.Profile;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.WorkerDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.apps.hcm.talent.setup.publicModel.applicationModule.NotificationSetupModelAMImpl;
import java.util.Iterator;
import java.util.Map;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.docUiModel.view.EvalSectionVORowImpl;
import java.util.List;
import javax.faces.application.FacesMessage;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import org.apache.myfaces.trinidad.context.RequestContext;
import java.math.RoundingMode;
import java.sql.Date;
import oracle.apps.hcm.common.core.publicUi.util.HcmUtils;
import oracle.apps.hcm.performance.documents.docUiModel.view.SectionRatingSummaryVORowImpl;
import java.util.StringTokenizer;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.jbo.JboException;
import oracle.jbo.domain.ClobDomain;
import oracle.apps.hcm.performance.documents.docUi.util.PerfUtil;
import oracle.apps.hcm.performance.documents.docUiModel.view.EvalRatingVOImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.EvalRatingVORowImpl;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import org.apache.myfaces.trinidad.event.PollEvent;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.apps.hcm.talent.common.publicUi.util.HcmBIAnalysisIntegrationUtil;
import oracle.apps.financials.commonModules.shared.common.model.utils.RowCountHelper;
import oracle.apps.hcm.performance.documents.docUi.util.PerfTDSUiUtil;
import oracle.apps.hcm.performance.documents.docUiModel.view.EvalItemVORowImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.HeaderVORowImpl;
import oracle.jbo.RowSetIterator;

/**
 * Backing bean for the performance document page. Holds the page state
 * and offers an entry point that starts the document initialisation with
 * no caller name.
 */
public class  PerformanceDocumentBean extends BaseEvaluationBean {

    
    /**
     * Passes null as the caller name to the one-argument overload, so page bindings can call this
     * with no arguments.
     */
    public String initPerformanceDocument() {

        return initPerformanceDocument(null);
    }

  
    /**
     * ADF task flow reference: the path to the flow definition file, then "#" and the flow id.
     * Both parts must match the flow file, or the flow cannot be found.
     */
    private static final String mgrResetPDFlow = 
        "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrResetEvaluationStatusFlow.xml#MgrResetEvaluationStatusFlow";

    
    /**
     * These flags are boxed Booleans and start as null. Using one directly in an if or in a !
     * expression before it is set throws NullPointerException.
     */
    private Boolean showMgrSectionRating;
    private Boolean showMgrSectionCalculatedRating;
    private Boolean mgrSectionStarRatingReadOnly;
    private String mgrSectionStarRatingDescr;
    private String mgrSectionCalcStarRatingDescr;

    private Boolean showMgrSectionComments;
    private Boolean showMgrSectionCommentsReadOnly;

    private Boolean showEmpSectionRating;
    private Boolean showEmpSectionCalculatedRating;
    private Boolean empSectionStarRatingReadOnly;
    private String empSectionStarRatingDescr;
    private String empSectionCalcStarRatingDescr;

    private Boolean showEmpSectionComments;
    private Boolean showEmpSectionCommentsReadOnly;
    
    /**
     * Popup bindings are set by the page when the component is bound. They are null before that,
     * and code that shows a popup depends on the binding being in place.
     */
    private RichPopup submitPcpnFeedBackWarningPopup;
    private RichPopup submitPcpnFeedBackCommentWarningPopup;
    private RichPopup submitPcpnFeedBackErrorPopup;
    private RichPopup submitWorkerEvalMinWeightPopup;
    private RichPopup SubmitWorkerEvalMinParticipantsWarningPopup;
    private RichPopup SubmitWorkerEvalMinParticipantsErrorPopup;   

    private RichPopup submitWorkerEvalFeedbackWarningPopup;
    private RichPopup submitWorkerEvalWarningPopup;
    private RichPopup submitWorkerEvalCommentWarningPopup;
    private RichPopup submitWorkerEvalRequiredErrorPopup;


    private String  submitWorkerEvalRequiredErrorWarnMessage; 
    private String  submitWorkerEvalFeedbackWarnMessage;
    private String  submitPcpnFeedBackWarningMessage;
    private String  submitPcpnFeedBackCommentWarningMessage;
    private String  submitPcpnFeedBackErrorMessage;

    private String validationOfWeightsMsg;

    private String listSpacingStyle;

    private String empSectionRatingLabel;
    private String empCalculatedSectionRatingLabel;

    private String mgrSectionRatingLabel;
    private String mgrCalculatedSectionRatingLabel;

    private String empSectionCommentsLabel;
    private String mgrSectionCommentsLabel;
    
    private Boolean showPcpnSectionRating;
    private Boolean pcpnSectionStarRatingReadOnly;
    private Boolean showPcpnSectionCalculatedRating;    

    private Boolean showPcpnSectionComments;
    private Boolean showPcpnSectionCommentsReadOnly;
    private Boolean showPcpnPerfSectionRegion;
    private String pcpnSectionRatingLabel;
    private String pcpnCalculatedSectionRatingLabel;
    private String pcpnSectionCommentsLabel;
    

    private String sectionCommentsHintLabel;

    private Boolean editEnabled;

    //Attachment flags
    private Boolean editAttachmentsEnabled;

    private Boolean osEditEnabled;
    
    private String itemColorStyle;
    
    private Boolean isEvalTopicLinkActive;
    private RichCommandButton editWeightButton;

    /**
     * Raw maps that stay null until assigned, so readers must check for null before looking up a
     * key.
     */
    private HashMap sectionUiSettings = null;
    private HashMap evalSectionUiSettings = null;
    private HashMap evalSectionProperties = null;


    /**
     * Base names of resource bundles, resolved at run time by name. They are protected and not
     * final, so subclasses can point them elsewhere. A wrong name only fails when a message is
     * looked up.
     */
    protected String resourceGenBundle = 
        "oracle.apps.common.acr.resource.ResourcesGenBundle";
    protected String perfResourceTopGenBundle = 
        "oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle";
    protected  String perfResourceTopAttrBundle =
        "oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle";
    protected String ftaServerGenBundle = 
        "oracle.apps.tablet.resource.FtaServerGenBundle";

    /**
     * Compile-time String constants are inlined into the classes that use them. After changing a
     * value, rebuild those classes too, or they keep the old text.
     */
    public static final String VIEW_SECTION_CMT = "viewSectionComments";
    public static final String VIEW_SECTION_RTG = "viewSectionRating";
    public static final String VIEW_ITEM_PROF_RTG = "viewItemProfRating";
    public static final String VIEW_ITEM_PERF_RTG = "viewItemPerfRating";
    public static final String VIEW_ITEM_CMT =      "viewItemComments";
    public static final String ALLOW_NOT_RATED_ITEM_FLAG =  "allowNotRatedItemFlag";
    public static final String ALLOW_NOT_RATED_SECTION_FLAG =  "allowNotRatedSectionFlag";
    public static final String SECTION_CMTS_REQD = "sectionCommentsRequired";
    public static final String ITEM_CMTS_REQD = "itemCommentsRequired";
    public static final String SECTION_CMTS_OPTIONAL = "sectionCommentsOptional";
    public static final String ITEM_CMTS_OPTIONAL = "itemCommentsOptional";
    
    // Strings used for autosave
    public static final String PERF_AUTOSAVE_INTERVAL = "HRA_PERF_AUTOSAVE_INTERVAL";
    public static final String PERF_AUTOSAVE_CONFIRMATION_POPUP = "HRA_PERF_AUTOSAVE_CONFIRMATION_POPUP";
    /**
     * Sentinel interval meaning autosave polling is off. As an Integer it is not a compile-time
     * constant, and it should be compared with equals rather than ==.
     */
    public static final Integer AUTOSAVE_POLLING_DISABLED = -1;
    
    private RichPopup autoSaveConfirmationPopup;
    
    
    
    private PanelSectionEditComponent docDetailsPanelSectionEdit;
    private PanelSectionEditComponent osPanelSectionEdit;
    private UniversalPanelComponent performanceDocumentUniversalPanel;

    private Boolean showCalcRatingsToLoggedInRole;
    private Boolean showRatingsStats;
    private Boolean showCommentsStats;
    private Boolean showQuestionnaire;
    
    private RichPanelGroupLayout panelPollGpLayout;
    private PanelSectionEditComponent panelSectionEditDff; 
    private String meetingHeldDate;
    private RichPopup questionnaireError;
    private String pageTitle;
    private RichPanelGroupLayout autoSavePanelGp;
    private PanelCollectionEditComponent checkinCollection;
    private PanelCollectionEditComponent feedbackRequestCollection;
    private Boolean attchmentsEmpty;
    
    private PanelCollectionEditComponent osPanelCollectionEdit;
    private RichPopup itemWeightValidationWarningPopup;
    private String itemWeightsValidationMsg;
    
    private Boolean showSectionEditWeights;
    private PanelSectionEditComponent attachmentsPanelSectionEdit;
    private RichPopup futureMtgDateWarningPopup;
    private String futureMtgDateWarningMsg;
    private RichTextEditor conductMtgRichEditor;

    private Boolean showEmpQstnrScore;
    
    private Boolean showMgrQstnrScore;
    
    private Boolean showPcpnQstnrScore;
    
    private Boolean showOwnQstnrScore;

    private Boolean calibrationInProgressOrCompleteAndProfileOptionEnabled;
    private Boolean calibrationInReview;

  /**
   * Marker for autosave polling that is off. It is stored as both poll interval and timeout unless
   * a positive profile interval is converted.
   */

  /**
   * This method is a helper method for initializing the page information and
   * display regions.
   * @param calledFrom
   */
  public String initPerformanceDocument(String calledFrom) {

    // Outcomes: error when initEvaluationFlow fails, exit for a participant who is not valid,
    // evaluatePDItems or questionnairePD on the mass evaluation item and questionnaire routes, and
    // initPerformanceDocument otherwise.
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering invokeSmartNav", AppsLogger.FINER);
    }

    String error;
    HashMap paramMap;
    Long evaluationId =
      getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
    String roleTypeCode =
      (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
    paramMap = new HashMap();
    
    // Load the current user role information
    setHCMRoleParams();

    String taskCode =
      (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");


    // An explicit calledFrom argument wins; the page flow value is used only when the argument is
    // null.
    if (calledFrom == null)
      calledFrom =
          (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
    
    // On the mass evaluation routes the page flow task code is ignored. The current step is looked
    // up from the evaluation and role instead.
    if (calledFrom != null && (calledFrom.equals("MASSEVALUATION") ||
                               calledFrom.equals("MASSEVALUATIONITEM") ||
                               calledFrom.equals("MASSEVALUATIONQSTNR"))) {
      PerformanceDocumentUIAMImpl performanceAM =
        getPerformanceDocumentUIAM();
      taskCode = performanceAM.getCurrentTaskCode(evaluationId, roleTypeCode);
    }

    Long pLoggedInPersonIdInfo =
      HcmSessionUtil.getUserPersonId();

    // Role-specific step codes are folded into shared codes, so later checks test only CONFCRIT,
    // CONDMET, WSEVAL and SHRPDOC. For example, MGRTRACK becomes WSEVAL and both WKRCONDMET and
    // MGRCONDMET become CONDMET. Only MGRCONFCRIT is matched ignoring case.
    if (taskCode != null && taskCode.equalsIgnoreCase("MGRCONFCRIT") ) {
      taskCode = "CONFCRIT";
    } else if (taskCode != null && taskCode.equals("WKRCONDMET")) {
      taskCode = "CONDMET";
    } else if (taskCode != null && taskCode.equals("MGRTRACK")) {
      taskCode = "WSEVAL";
    } else if (taskCode != null && taskCode.equals("MGRSHRPDOC")) {
      taskCode = "SHRPDOC";
    } else if (taskCode != null && taskCode.equals("MGRCONDMET")) {
      taskCode = "CONDMET";
    }

    // initEvaluationFlow sees the aliased code but still sees NO_TASK_CODE, because that is mapped
    // to WSEVAL only afterwards. Swapping the two steps changes what the flow is initialised with.
    error = initEvaluationFlow(taskCode);

    if ("error".equals(error))
      return "error";

    // From here on a document with no task is handled as the worker evaluation step. This includes
    // the value stored in page flow scope and every later step check.
    if (taskCode != null && taskCode.equals("NO_TASK_CODE")) {
      taskCode = "WSEVAL";
    }

    // The mapped code must be in page flow scope before pStepCode and the later pTaskCode reads
    // take it back out, and before the identification key expression is evaluated.
    PerformanceUIUtil.setEL("#{pageFlowScope.pTaskCode}", taskCode);
    PerformanceUIUtil.setEL("#{pageFlowScope.pCalibrationStatusProfileOptionEnabled}",
                            isCalibrationStatusProfileOptionEnabled());

    if (taskCode != null && taskCode.equals("CONFCRIT")) {
      // Do not show the Participation Questionnaire section/tab
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowQstnrSection}",
                                 false);
      // Do not show the ratings region on the Overall Summary section
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowRatingsRegion}",
                                 false);
    } else  {
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowQstnrSection}",
                                 true);
      // Show the ratings region on the Overall Summary section
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowRatingsRegion}",
                                 true);
    }

    paramMap.put("pCalledFrom", calledFrom);
    paramMap.put("pEvaluationId", evaluationId);
    paramMap.put("pRoleTypeCode", roleTypeCode);
    paramMap.put("pTaskCode", taskCode);
    paramMap.put("pLoggedInPersonId", pLoggedInPersonIdInfo);
    
    // Prefer the section type code from page flow scope, otherwise use the one from request scope
    String pSecTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
    
    // The page flow section type wins. The request scope value is used once and cleared, so a
    // later initialisation in the same request does not pick it up again.
    if (pSecTypeCode != null)
      paramMap.put("pSectionTypeCode",
        PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}"));
    else   {
      paramMap.put("pSectionTypeCode",
        PerformanceUIUtil.evaluateEL("#{requestScope.pCurrentSectionTypeCode}"));
      //reset the section type code in request scope
      PerformanceUIUtil.setEL("#{requestScope.pCurrentSectionTypeCode}",
                                   null);
                                   
    }
    paramMap.put("pReadOnlyDetails",
      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyDetails}"));
    paramMap.put("pShowEmpFeedbackSection",
      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowEmpFeedbackSection}"));
    paramMap.put("pShowMgrFeedbackSection",
      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowMgrFeedbackSection}"));
    paramMap.put("pShowOverallSummarySection",
      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowOverallSummarySection}"));
    paramMap.put("pShowQstnrSection",
      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowQstnrSection}"));
    paramMap.put("pStepCode", 
        PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}"));

    paramMap.put("pParticipantPersonId", 
        PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));

    paramMap.put("pEvalParticipantId", 
       PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));

    paramMap.put("pPersonRoleTypeCode", 
       PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonRoleTypeCode}"));

    paramMap.put("pFromTask",
       PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFromTask}"));

    PerformanceDocumentUIAMImpl performanceAM =
      getPerformanceDocumentUIAM();
    HashMap returnMap = performanceAM.initPerformanceDocument(paramMap);
    
    // On mass evaluation routes the evaluation participant id from the AM replaces the page flow
    // value.
    if (calledFrom != null && (calledFrom.equals("MASSEVALUATION") || 
                               calledFrom.equals("MASSEVALUATIONITEM") || 
                               calledFrom.equals("MASSEVALUATIONQSTNR"))) {
       PerformanceUIUtil.setEL("#{pageFlowScope.pEvalParticipantId}",returnMap.get("pEvalParticipantId"));
    }
 
    // This is read before the manager-to-worker switch and is a different value from
    // pRoleTypeCode. It alone decides the participant ratings visibility for workers further down.
    String personRoleTypeCode =  (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonRoleTypeCode}");
    
    Long workerId =  (Long)returnMap.get("workerPersonId");
    // A manager opening their own document is switched to the worker role, both locally and in
    // page flow scope. All later role checks therefore use WORKER.
    if ("MANAGER".equals(roleTypeCode) &&
         pLoggedInPersonIdInfo.equals(workerId)) {
      roleTypeCode = "WORKER";
      PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}",
                             roleTypeCode);
    }

    // Set only when the role is still MANAGER after the own-document switch.
    if ("MANAGER".equals(roleTypeCode)) {
      PerformanceUIUtil.setEL("#{pageFlowScope.participantAsApprover}",
                             returnMap.get("participantAsApprover"));
    }

    Long workerAssignmentId =  (Long)returnMap.get("workerAssignmentId");
    Long reviewPeriodId =  (Long)returnMap.get("reviewPeriodId");
    Long docTypeId =  (Long)returnMap.get("docTypeId");
    Long tmplDefnId =  (Long)returnMap.get("tmplDefnId");
    Long processFlowId =  (Long)returnMap.get("processFlowId");
    String tmplDefnName =  (String)returnMap.get("tmplDefnName");
    String docTypeName =  (String)returnMap.get("docTypeName");
    String reviewPeriodName =  (String)returnMap.get("reviewPeriodName");
    String wrkSeeMgrPcpnFlag = ((String)returnMap.get("pWrkSeeMgrPcpnFlag"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pWrkSeeMgrPcpnFlag}", 
    		wrkSeeMgrPcpnFlag);   
    PerformanceUIUtil.setEL("#{pageFlowScope.pReviewPeriodId}",
    		reviewPeriodId);
    PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerAssignmentId}",
    		workerAssignmentId);
    
    PerformanceUIUtil.setEL("#{pageFlowScope.pEnableSyncFlag}",
        	returnMap.get("pEnableSyncFlag"));
    
    //get the minimum and maximum number of characters allowed for comments
    BigDecimal minLengthComments = (BigDecimal)returnMap.get("pMinLengthComments");
    BigDecimal maxLengthComments = (BigDecimal)returnMap.get("pMaxLengthComments");
    PerformanceUIUtil.setEL("#{pageFlowScope.pMinLengthComments}", 
        	minLengthComments);
    PerformanceUIUtil.setEL("#{pageFlowScope.pMaxLengthComments}", 
        	maxLengthComments);
    
    HashMap docSecMap = new HashMap();
    docSecMap.put("workerId", workerId);
    docSecMap.put("workerAssignmentId", workerAssignmentId);
    docSecMap.put("reviewPeriodId", reviewPeriodId);
    docSecMap.put("docTypeId", docTypeId);
    docSecMap.put("pTaskCode", taskCode);
    docSecMap.put("processFlowId", processFlowId);

    PerformanceUIUtil.setEL("#{pageFlowScope.pDocSecMap}", docSecMap);
    
    //set FeedBack Regions render or not from here
    Boolean pShowFeedback = false;     
    Boolean showKudos = (Boolean)returnMap.get("pShowKudosRegion");
    String showCheckInRegion = (String)returnMap.get("pShowCheckInRegion");
    String  showRequestFeedbackRegion = (String)returnMap.get("pShowRequestFeedbackRegion");
    String pTaskCode =  (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
    String pMatrixParticipantFlag = (String)returnMap.get("pMatrixParticipantFlag");
    
    // Two logged-in ids are used. The session id feeds the AM call and the manager-to-worker
    // switch. This AM id drives the feedback, overall summary role and section access checks.
    Long pLoggedInPersonId = getPerformanceDocumentUIAM().getCurrentUserPersonId();
  
    PerformanceUIUtil.setEL("#{pageFlowScope.pLoggedInPersonId}", 
    		pLoggedInPersonId);
    Long pParticipantPersonId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));

    // A participant at the participant feedback step sees no feedback region. A matrix participant
    // looking at someone else's participation also has the questionnaire view values in returnMap
    // cleared.
    if ("PARTICIPANT".equals(roleTypeCode) && "MNG_PCPN_FEEDBACK".equals(pTaskCode) && !"Y".equals(pMatrixParticipantFlag)) {
        pShowFeedback = false;
    }
    else if ("PARTICIPANT".equals(roleTypeCode) && "MNG_PCPN_FEEDBACK".equals(pTaskCode) && "Y".equals(pMatrixParticipantFlag) && !pLoggedInPersonId.equals( pParticipantPersonId ))    {
        pShowFeedback = false;

      // These overrides take effect only because returnMap is copied into page flow scope later.
      // Moving the copies above this block would bring the original values back.
      returnMap.put("pMatrixParticipantFlag", "N");
      returnMap.put("pViewParticipantQstnr", "N");
      returnMap.put("pViewWrkQstnrFlag", "N");
      returnMap.put("pViewMgrQstnrFlag", "N");
      returnMap.put("pQuestionnaireParticipantsList", new ArrayList());

    }
    else
    {
        // For a worker, feedback appears only when some participant shares ratings. For other
        // roles it appears when the process flow has a participant feedback step, and
        // pHasParticipantFeedback also needs the participant role in the OS section.
        if ("WORKER".equals(roleTypeCode)) {
          // check if any participant shares ratings with the worker
          Boolean participantShareRatings = performanceAM.checkIfParticipantShareRatingsWithWorker(evaluationId, null);
          if (participantShareRatings) {
            pShowFeedback = true;
          }
          PerformanceUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}", 
        		  pShowFeedback);          
        } else {

          Boolean taskExists = performanceAM.checkIfTaskExistsInProcessFlow(processFlowId, "MNG_PCPN_FEEDBACK");
          if (taskExists) {
            pShowFeedback = true;
          }
          
           Boolean isPcpnRolePresent = performanceAM.isRolePresentInSection(evaluationId, "PARTICIPANT", "OS");
            PerformanceUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}",
                                    pShowFeedback && isPcpnRolePresent);
        }
        
        // Kudos, interim feedback, check-in and request feedback can each only switch the feedback
        // region on, never off. pShowInterimFeedback is written only in this branch.
        if(showKudos!= null && showKudos) { 
        pShowFeedback = true;
        }
        
        // Check if interim feedback exists for this evaluation document and for the specific stepCode, in this case, OS
        Boolean interimFeedbackExists = performanceAM.checkIfInterimFeedbackExistsForSection("OS",isLoggedInAsHR());
        if(interimFeedbackExists) {
        pShowFeedback = true; 
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowInterimFeedback}",
                                true);
        }else {
           PerformanceUIUtil.setEL("#{pageFlowScope.pShowInterimFeedback}", false);
      
        }
        
        if(showCheckInRegion!=null && "Y".equals(showCheckInRegion)) {
          pShowFeedback = true;
        }
        
        if(showRequestFeedbackRegion!=null && "Y".equals(showRequestFeedbackRegion)) {
          pShowFeedback = true;
        }
        
    }

    PerformanceUIUtil.setEL("#{pageFlowScope.pShowFeedbackRender}", 
    		pShowFeedback);

    HashMap pPDGoalParamsMap = new HashMap();

    pPDGoalParamsMap.put("pWorkerPersonId", workerId);
    pPDGoalParamsMap.put("pWorkerAssignmentId", workerAssignmentId);
    pPDGoalParamsMap.put("pReviewPeriodId", reviewPeriodId);
    pPDGoalParamsMap.put("pDocTypeId", docTypeId);
    pPDGoalParamsMap.put("pReadOnlyFlag",
      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}"));

    pPDGoalParamsMap.put("pCalledFrom", "PERFORMANCE_DOCUMENT");
    pPDGoalParamsMap.put("pSectionId", Long.valueOf(100));
    pPDGoalParamsMap.put("pSectionName", "");

    // On the performance document, the Set weights button is always shown
    pPDGoalParamsMap.put("pShowEditWeightsButton", true);
    
    if ("MANAGER".equals(roleTypeCode))
      pPDGoalParamsMap.put("pParentFlow", "MANAGER_HOME");

    PerformanceUIUtil.setEL("#{pageFlowScope.pPDGoalParams}", 
      pPDGoalParamsMap);
    
    //set role based goal details
    if ("WORKER".equals(roleTypeCode)) {
      HashMap roleActionsMap = (HashMap)returnMap.get("roleActionsMap");
      if(roleActionsMap!=null){
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrCompetencyRatings}",
                              roleActionsMap.get("pShowMgrCompetencyRatings"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrCompetencyComments}",
                              roleActionsMap.get("pShowMgrCompetencyComments"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrGoalRatings}",
                              roleActionsMap.get("pShowMgrGoalRatings"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrGoalComments}",
                              roleActionsMap.get("pShowMgrGoalComments"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrDevGoalRatings}",
                              roleActionsMap.get("pShowMgrDevGoalRatings"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrDevGoalComments}",
                              roleActionsMap.get("pShowMgrDevGoalComments"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrOverallRatings}",
                              roleActionsMap.get("pShowMgrOverallRatings"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrOverallComments}",
                              roleActionsMap.get("pShowMgrOverallComments"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFinalFeedbackComments}",
                              roleActionsMap.get("pShowMgrFinalFeedbackComments"));
      }
       PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrRatingsAndComments}", 
                              returnMap.get("pShowMgrRatingsAndComments"));
       PerformanceUIUtil.setEL("#{pageFlowScope.pShowEmpRatingsAndComments}", 
                              returnMap.get("pShowEmpRatingsAndComments"));       
    } else if ("MANAGER".equals(roleTypeCode)) {
       PerformanceUIUtil.setEL("#{pageFlowScope.pShowEmpRatingsAndComments}", 
                              returnMap.get("pShowEmpRatingsAndComments")); 
      
      PerformanceUIUtil.setEL("#{pageFlowScope.pCalibrationStatus}", 
                             returnMap.get("pCalibrationStatus"));
      
      HashMap roleSectionsMap = (HashMap)returnMap.get("roleSectionsMap");
      if(roleSectionsMap!=null){
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowCompEmpRatingsAndComments}",
                              roleSectionsMap.get("pShowCompEmpRatingsAndComments"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowGoalsEmpRatingsAndComments}",
                              roleSectionsMap.get("pShowGoalsEmpRatingsAndComments"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowDevGoalsEmpRatingsAndComments}",
                              roleSectionsMap.get("pShowDevGoalsEmpRatingsAndComments"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowOverallEmpRatingsAndComments}",
                              roleSectionsMap.get("pShowOverallEmpRatingsAndComments"));
      }
    } else if ("PARTICIPANT".equals(roleTypeCode)) {
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowEmpRatingsAndComments}", 
                             returnMap.get("pShowEmpRatingsAndComments"));
      
      HashMap roleSectionsMap = (HashMap)returnMap.get("roleSectionsMap");
      if(roleSectionsMap!=null){
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowCompEmpRatingsAndComments}",
                              roleSectionsMap.get("pShowCompEmpRatingsAndComments"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowGoalsEmpRatingsAndComments}",
                              roleSectionsMap.get("pShowGoalsEmpRatingsAndComments"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowDevGoalsEmpRatingsAndComments}",
                              roleSectionsMap.get("pShowDevGoalsEmpRatingsAndComments"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowOverallEmpRatingsAndComments}",
                              roleSectionsMap.get("pShowOverallEmpRatingsAndComments"));
      }
    }

    HashMap workerRoleActionsMap = (HashMap)returnMap.get("workerRoleActionsMap");
    if(workerRoleActionsMap!=null){
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnCompetencyRatings}",
                            workerRoleActionsMap.get("pShowPcpnCompetencyRatings"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnCompetencyComments}",
                            workerRoleActionsMap.get("pShowPcpnCompetencyComments"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnGoalRatings}",
                            workerRoleActionsMap.get("pShowPcpnGoalRatings"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnGoalComments}",
                            workerRoleActionsMap.get("pShowPcpnGoalComments"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnDevGoalRatings}",
                            workerRoleActionsMap.get("pShowPcpnDevGoalRatings"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnDevGoalComments}",
                            workerRoleActionsMap.get("pShowPcpnDevGoalComments"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnOverallRatings}",
                            workerRoleActionsMap.get("pShowPcpnOverallRatings"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnOverallComments}",
                            workerRoleActionsMap.get("pShowPcpnOverallComments"));
    }
      
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrRatingsAndComments}", 
                            returnMap.get("pShowMgrRatingsAndComments"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFinalFeedback}", 
                             returnMap.get("pShowMgrFinalFeedback"));

    //set worker role based value for ShowPcpnRatingsAndComments  
    if ("WORKER".equals(personRoleTypeCode)) {
      if (performanceAM.isWrkViewPcpnFbBeforeMgrComp()) {
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnRatingsAndComments}", 
                               returnMap.get("pShowPcpnRatingsAndComments"));
      } else {
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnRatingsAndComments}", 
                               Boolean.FALSE);
      }
    } else {
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnRatingsAndComments}", 
                             returnMap.get("pShowPcpnRatingsAndComments"));
    }

    // Tab 0 is always the header. Tabs 1 to 6 come from the AM, and tab names fall back to an
    // empty string, so a label is never null.
    HashMap dynamicTabParamMap =  (HashMap)returnMap.get("dynamicTabParamMap");
    if(dynamicTabParamMap!=null){
      
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab0SectionTypeCode}", 
                           "HEADER");

    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab1SectionTypeCode}",
                            dynamicTabParamMap.get("pPerfDocTab1SectionTypeCode"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab2SectionTypeCode}",
                            dynamicTabParamMap.get("pPerfDocTab2SectionTypeCode"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab3SectionTypeCode}",
                            dynamicTabParamMap.get("pPerfDocTab3SectionTypeCode"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab4SectionTypeCode}",
                            dynamicTabParamMap.get("pPerfDocTab4SectionTypeCode"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab5SectionTypeCode}",
                            dynamicTabParamMap.get("pPerfDocTab5SectionTypeCode"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab6SectionTypeCode}",
                            dynamicTabParamMap.get("pPerfDocTab6SectionTypeCode"));

    String tabName = dynamicTabParamMap.get("pPerfDocTab1Name") == null ? ""
                                  : (String)dynamicTabParamMap.get("pPerfDocTab1Name");
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab1Name}", 
                           tabName);
    tabName = dynamicTabParamMap.get("pPerfDocTab2Name") == null ? ""
                                  : (String)dynamicTabParamMap.get("pPerfDocTab2Name");
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab2Name}", 
                           tabName);
    tabName = dynamicTabParamMap.get("pPerfDocTab3Name") == null ? ""
                                  : (String)dynamicTabParamMap.get("pPerfDocTab3Name");
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab3Name}", 
                           tabName);
    tabName = dynamicTabParamMap.get("pPerfDocTab4Name") == null ? ""
                                  : (String)dynamicTabParamMap.get("pPerfDocTab4Name");
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab4Name}", 
                           tabName);
    tabName = dynamicTabParamMap.get("pPerfDocTab5Name") == null ? ""
                                  : (String)dynamicTabParamMap.get("pPerfDocTab5Name");
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab5Name}", 
                           tabName);
    tabName = dynamicTabParamMap.get("pPerfDocTab6Name") == null ? ""
                                  : (String)dynamicTabParamMap.get("pPerfDocTab6Name");
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab6Name}", 
                           tabName);

    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab1EvalSectionId}",
                            dynamicTabParamMap.get("pPerfDocTab1EvalSectionId"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab2EvalSectionId}",
                            dynamicTabParamMap.get("pPerfDocTab2EvalSectionId"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab3EvalSectionId}",
                            dynamicTabParamMap.get("pPerfDocTab3EvalSectionId"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab4EvalSectionId}",
                            dynamicTabParamMap.get("pPerfDocTab4EvalSectionId"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab5EvalSectionId}",
                            dynamicTabParamMap.get("pPerfDocTab5EvalSectionId"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab6EvalSectionId}",
                            dynamicTabParamMap.get("pPerfDocTab6EvalSectionId"));
    }

    // The AM value overrides the earlier CONFCRIT default only when it is not null.
    if (returnMap.get("pShowQstnrSection")!= null)  {
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowQstnrSection}", 
            returnMap.get("pShowQstnrSection"));
  }

    // Participation questionnaire details
    PerformanceUIUtil.setEL("#{pageFlowScope.pViewParticipantName}", 
                           returnMap.get("pViewParticipantName"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pViewParticipantRole}", 
                           returnMap.get("pViewParticipantRole"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pViewParticipantQstnr}", 
                           returnMap.get("pViewParticipantQstnr"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pAllowAddQuestion}", 
                           returnMap.get("pAllowAddQuestion"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pPersonIdForManagerQuestionnaire}", 
                           returnMap.get("pPersonIdForManagerQuestionnaire"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pQuestionnaireIdForManagerQuestionnaire}", 
                          returnMap.get("pQuestionnaireIdForManagerQuestionnaire"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pQstnrVersionNumForManagerQuestionnaire}", 
                          returnMap.get("pQstnrVersionNumForManagerQuestionnaire"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pPersonIdForWorkerQuestionnaire}", 
                         returnMap.get("pPersonIdForWorkerQuestionnaire"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pQuestionnaireIdForWorkerQuestionnaire}", 
                           returnMap.get("pQuestionnaireIdForWorkerQuestionnaire"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pQstnrVersionNumForWorkerQuestionnaire}", 
                           returnMap.get("pQstnrVersionNumForWorkerQuestionnaire"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pStatusForWorkerQuestionnaire}", 
                           returnMap.get("pStatusCodeForWorkerQuestionnaire"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pQuestionnaireIdForPcpnQuestionnaire}", 
                          returnMap.get("pQuestionnaireIdForPcpnQuestionnaire"));  
   
    PerformanceUIUtil.setEL("#{pageFlowScope.pQuestionnaireParticipantsList}", 
                            returnMap.get("pQuestionnaireParticipantsList"));   
                            
    // The questionnaire region receives the logged-in id as a String, not a Long.
    String pQuestionnaireLoggedInPersonId = 
      getPerformanceDocumentUIAM().getCurrentUserPersonId().toString();
   
    PerformanceUIUtil.setEL("#{pageFlowScope.pQuestionnaireLoggedInPersonId}", 
                            pQuestionnaireLoggedInPersonId);
    
    PerformanceUIUtil.setEL("#{pageFlowScope.pViewMgrQstnrFlag}", 
                            returnMap.get("pViewMgrQstnrFlag"));
    
    PerformanceUIUtil.setEL("#{pageFlowScope.pViewWrkQstnrFlag}", 
                            returnMap.get("pViewWrkQstnrFlag"));

    PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerParticipantList}", 
                            returnMap.get("pWorkerParticipantList"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pManagerParticipantList}", 
                            returnMap.get("pManagerParticipantList"));
   
    PerformanceUIUtil.setEL("#{pageFlowScope.pPcpnStatusLabel}", 
                            returnMap.get("pParticAttr1Label"));
    
    PerformanceUIUtil.setEL("#{pageFlowScope.pPcpnRoleLabel}", 
                            returnMap.get("pParticAttr2Label"));                                          
    PerformanceUIUtil.setEL("#{pageFlowScope.pWkrViewPcpnFbBeforeMgrCompFlag}", 
                            returnMap.get("pWkrViewPcpnFbBeforeMgrCompFlag"));
   
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnFeedbackToWkr}", 
                            returnMap.get("pShowPcpnFeedbackToWkr"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerEvalPcpnId}", 
                            returnMap.get("pWorkerEvalPcpnId"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pMgrEvalPcpnId}", 
                            returnMap.get("pMgrEvalPcpnId"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pSetRoleMinimumsFlag}", 
                            returnMap.get("pSetRoleMinimumsFlag"));

      // This runs after the AM override. The questionnaire section is hidden when no view flag is
      // Y, except for participants, who always keep the earlier value.
      if(!"Y".equals(returnMap.get("pViewWrkQstnrFlag")) && !"Y".equals(returnMap.get("pViewMgrQstnrFlag"))
        && !"Y".equals(returnMap.get("pViewParticipantQstnr")) && !"PARTICIPANT".equals(roleTypeCode))  {
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowQstnrSection}",
                                 false);
      }
      
      
      
      String mgrSelectPcpnsFlag = (String)returnMap.get("pMgrSelectPcpnsFlag");
      String mgrTrackPcpnsFlag = (String)returnMap.get("pMgrTrackPcpnsFlag");
      String wrkSelectPcpnsFlag = (String)returnMap.get("pWrkSelectPcpnsFlag");
      String wrkTrackPcpnsFlag = (String)returnMap.get("pWrkTrackPcpnsFlag");
      String wrkRequestPcpnsFlag = (String)returnMap.get("pWrkRequestPcpnsFlag");
      // Both flag checks ignore case, so y also enables the Manage Requests buttons.
      if((mgrSelectPcpnsFlag != null && mgrSelectPcpnsFlag.equalsIgnoreCase("Y")) || 
              (mgrTrackPcpnsFlag != null &&  mgrTrackPcpnsFlag.equalsIgnoreCase("Y")))  {
          // Page flow scope variable used to render the Manage Requests button for the manager.
          PerformanceUIUtil.setEL("#{pageFlowScope.pShowManageRequestsButtonForMgr}", true);
      }
      else  {
          PerformanceUIUtil.setEL("#{pageFlowScope.pShowManageRequestsButtonForMgr}", false);
      }
      
      if((wrkSelectPcpnsFlag != null && wrkSelectPcpnsFlag.equalsIgnoreCase("Y")) ||
              (wrkTrackPcpnsFlag != null && wrkTrackPcpnsFlag.equalsIgnoreCase("Y")) ||
              (wrkRequestPcpnsFlag != null && wrkRequestPcpnsFlag.equalsIgnoreCase("Y")))  {
          // Page flow scope variable used to render the Manage Requests button for the worker.
          PerformanceUIUtil.setEL("#{pageFlowScope.pShowManageRequestsButtonForWrk}", true);
      }
      else  {
          PerformanceUIUtil.setEL("#{pageFlowScope.pShowManageRequestsButtonForWrk}", false);
      }
      PerformanceUIUtil.setEL("#{pageFlowScope.pIsPcpnRolePresentInQstnr}", 
                              returnMap.get("pIsPcpnRolePresentInQstnr"));  
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowKudosRegion}", 
                              returnMap.get("pShowKudosRegion"));

    // Set the Final Feedback section behaviors
      if (returnMap.get("pSectionTypeCode")!= null) 
          PerformanceUIUtil.setEL("#{pageFlowScope.pSectionTypeCode}", returnMap.get("pSectionTypeCode"));
    
      if (returnMap.get("pShowEmpFeedbackSection")!= null)
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowEmpFeedbackSection}", 
                              returnMap.get("pShowEmpFeedbackSection"));
                                
      // Manager feedback section: when both flags are present they are ANDed, for example final
      // true and section false gives false. When only one is present it is used alone. When
      // neither is present the page flow value stays unchanged.
      if (returnMap.get("pShowMgrFinalFeedback")!= null) {
          if (returnMap.get("pShowMgrFeedbackSection")!= null) { 
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFeedbackSection}",
                                   (Boolean)returnMap.get("pShowMgrFinalFeedback") && (Boolean)returnMap.get("pShowMgrFeedbackSection"));
          } else {
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFeedbackSection}",
                                   (Boolean)returnMap.get("pShowMgrFinalFeedback"));
          }
      } else if (returnMap.get("pShowMgrFeedbackSection")!= null) {
              PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFeedbackSection}",
                                   returnMap.get("pShowMgrFeedbackSection"));
      }
                                            
     if (returnMap.get("pShowGoalSection") != null) {
       PerformanceUIUtil.setEL("#{pageFlowScope.pShowGoalSection}", 
                              returnMap.get("pShowGoalSection"));
     }
     
     if (returnMap.get("pShowDevGoalSection") != null) {
       PerformanceUIUtil.setEL("#{pageFlowScope.pShowDevGoalSection}", 
                              returnMap.get("pShowDevGoalSection"));
     }
     
     if (returnMap.get("pShowCompetencySection") != null) {
       PerformanceUIUtil.setEL("#{pageFlowScope.pShowCompetencySection}", 
                              returnMap.get("pShowCompetencySection"));
     }
    
      if (returnMap.get("pEvalConcurrentFlag")!= null)
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvalConcurrentFlag}", 
                                    returnMap.get("pEvalConcurrentFlag"));

    if (returnMap.get("pIsWSEvalComplete")!= null)
      PerformanceUIUtil.setEL("#{pageFlowScope.pIsWSEvalComplete}", 
                                  returnMap.get("pIsWSEvalComplete"));
                                    
    PerformanceUIUtil.setEL("#{pageFlowScope.pOnlyQuestionnaireSectionAccess}", 
                                    returnMap.get("pOnlyQuestionnaireSectionAccess"));
     
     PerformanceUIUtil.setEL("#{pageFlowScope.pUseCalcRatingsOnlyFlag}",
                             returnMap.get("pUseCalcRatingsOnlyFlag"));
     PerformanceUIUtil.setEL("#{pageFlowScope.pMatrixParticipantFlag}",
                             returnMap.get("pMatrixParticipantFlag")); 
    PerformanceUIUtil.setEL("#{pageFlowScope.pParticipationStatusCode}", 
                                    returnMap.get("pParticipationStatusCode"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", roleTypeCode);
    
    PerformanceUIUtil.setEL("#{pageFlowScope.pCustomaryName}", 
       returnMap.get("pCustomaryName"));     
    PerformanceUIUtil.setEL("#{pageFlowScope.pStatusCode}", 
       returnMap.get("pStatusCode"));
        
    PerformanceUIUtil.setEL("#{pageFlowScope.pTaskStatusCode}",
                               returnMap.get("pTaskStatusCode"));
    
    PerformanceUIUtil.setEL("#{pageFlowScope.pHasWrkSelfEval}", 
       returnMap.get("pHasWrkSelfEval"));     
    PerformanceUIUtil.setEL("#{pageFlowScope.pHasMgrEval}", 
       returnMap.get("pHasMgrEval"));
    
    Boolean showOS = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowOverallSummarySection}");
    
    // Show calculated ratings for each role
    PerformanceUIUtil.setEL("#{pageFlowScope.pCalculationRatingsFlag}", 
       returnMap.get("pCalculationRatingsFlag"));  
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowWkrCalcRatingFlag}",
                            returnMap.get("pShowWkrCalcRatingFlag"));  
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrCalcRatingFlag}", returnMap.get("pShowMgrCalcRatingFlag"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnCalcRatingFlag}", returnMap.get("pShowPcpnCalcRatingFlag"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowMmCalcRatingFlag}",
                            returnMap.get("pShowMmCalcRatingFlag"));
    HashMap osMap = (HashMap)returnMap.get("pOSMap");
    
    // An invalid participant leaves with exit here. The page flow values set above stay in place,
    // and the overall summary setup below is skipped.
    if (taskCode != null && taskCode.equals("MNG_PCPN_FEEDBACK")) {
      String isValidPcpn = initParticipantEvaluateWorkerFlow();
      if ("exit".equals(isValidPcpn))
        return "exit";
    }
        
    // set rendered property for Overall Summary Section based on whether the section has been added to the document.
    Boolean overallSummarySectionExists =
      (Boolean)osMap.get("pOverallSummarySectionExists");
    PerformanceUIUtil.setEL("#{pageFlowScope.pOverallSummarySectionExists}", 
       overallSummarySectionExists);  
    
    if (overallSummarySectionExists) {
      // initialization logic related to the overall summary section
      TalentUIUtil.setEL("#{pageFlowScope.pOSRatingsCommentsAllowedMap}",
                                          returnMap.get("osRatingsCommentsAllowedMap"));
      initOverallSummarySection(osMap);
    }

    // At the participant feedback step, check whether the logged-in worker or manager role
    // is present in the overall summary section.

    Long managerId =  getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}"));
    Boolean isRolePresent = true;
    
    // The worker check comes first. The manager check excludes HR users. Any other user at this
    // step, and every user at other steps, counts as present.
    if (taskCode != null && taskCode.equals("MNG_PCPN_FEEDBACK")&& (pLoggedInPersonId != null && pLoggedInPersonId.equals(workerId)) ) {
      isRolePresent = performanceAM.isRolePresentInSection(evaluationId, "WORKER", "OS");
    } else if(!isLoggedInAsHR().equals("Y")&& (taskCode!=null && taskCode.equals("MNG_PCPN_FEEDBACK")) && 
              (pLoggedInPersonId!=null && pLoggedInPersonId.equals(managerId))) {
      isRolePresent = performanceAM.isRolePresentInSection(evaluationId, "MANAGER", "OS");
    }

    // set rendering of overall summary section
    // The region is hidden when the section or role is missing, or at the Confirm Criteria steps
    if ( !overallSummarySectionExists ||
         !isRolePresent ||
         ((taskCode != null && taskCode.equals("CONFCRIT")) ||
         (taskCode != null && taskCode.equals("MGRCONFCRIT")))) {
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowOverallRegion}", 
                              false);
    } else {
      if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowOverallRegion}") == null) {
          PerformanceUIUtil.setEL("#{pageFlowScope.pShowOverallRegion}", 
                                  true);
      }
    }

    // Ratings are editable only at the Confirm Criteria, Worker Eval, Manager Eval and
    // participant feedback steps; at any other step they are read only.
    if (taskCode != null &&
        (taskCode.equals("CONFCRIT") || taskCode.equals("WSEVAL") || taskCode.equals("MGREVAL") || taskCode.equals("MNG_PCPN_FEEDBACK")) ) {
      // Allow ratings and comments in any of the above listed states
      PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyRatings}", 
                              PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}"));
    } else {
      // do not allow editing of ratings at any other steps which means the ratings section will be readOnly
      PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyRatings}", 
                              true);
    }

    //check if the edit Weights Button should be displayed or not
    performanceAM.initEditSectionWeightsVO(evaluationId);
    HashMap sectionMap = new HashMap();
    
    // The weight section flag drives both the edit weights button and pSectionHasWeight.
    sectionMap = performanceAM.showEditSectionWeightButton();
    PerformanceUIUtil.setEL("#{pageFlowScope.pEditWeightsRendered}",  
                            sectionMap.get("pWeightSectionFlag"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pSectionHasWeight}",  
                            sectionMap.get("pWeightSectionFlag"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowItemWeight}",  
                            sectionMap.get("pShowSectionWeightFlag"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowItemMinWeight}",  
                            sectionMap.get("pShowSectionMinWeightFlag"));
     
    // Shared goals notification at Confirm Criteria
    boolean setGoalsSharedRendered = false;
    Boolean readOnly = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
    // The shared goals notification is considered only at CONFCRIT, for worker or manager, in
    // editable mode. Otherwise setGoalsSharedRendered is not written.
    if (taskCode != null && taskCode.equals("CONFCRIT") && ("WORKER".equals(roleTypeCode) || "MANAGER".equals(roleTypeCode)) &&
       readOnly != null && !readOnly) {
      Boolean pSetGoalConfiguredForWkrAndMgr =
        (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSetGoalConfiguredForWkrAndMgr}");
      if (pSetGoalConfiguredForWkrAndMgr) {
        setGoalsSharedRendered = isSetGoalsSharedNotifEnabled(roleTypeCode);
        PerformanceUIUtil.setEL("#{pageFlowScope.setGoalsSharedRendered}",
                                setGoalsSharedRendered);
      }
    }
    // Set the context parameters for the BI Portlet launch
    setBIContextParams();

    // set up PD info map -- used to display additional information on the PD page

    HashMap pd = new HashMap();
    // The document name and status come from page flow scope, so this map must be built after
    // pCustomaryName and pStatusCode are stored.
    pd.put("pEvaluationId", evaluationId);
    pd.put("pWorkerId", workerId);
    pd.put("pWorkerAssignmentId", workerAssignmentId);
    pd.put("pPerformanceDocumentName", 
      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCustomaryName}"));
    pd.put("pReviewPeriodId", reviewPeriodId);
    pd.put("pReviewPeriodName", reviewPeriodName);
    pd.put("pDocumentTypeId", docTypeId);
    pd.put("pDocumentTypeName", docTypeName);
    pd.put("pPerformanceTemplateId", tmplDefnId);
    pd.put("pPerformanceTemplateName", tmplDefnName);
    pd.put("pPerformanceTemplatePeriodId", 
      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTmplPeriodId}"));
    pd.put("pPerformanceDocumentManagerId", 
      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}"));
    pd.put("pPerformanceRoleCode", roleTypeCode);
    pd.put("pPerformanceTaskCode", taskCode);
    pd.put("pPerformanceDocumentStatus", 
      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStatusCode}"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pDocumentInfoMap}", pd);
    
    resetRules();
    
    // Identification key is needed at an in-progress approval step
    Boolean isIdentificationKeyReq = (Boolean)PerformanceUIUtil.evaluateEL("#{(pageFlowScope.pRoleTypeCode ne 'PARTICIPANT' and (pageFlowScope.pDocStatus ne 'CANCELLED' and pageFlowScope.pDocStatus ne 'COMP') and (pageFlowScope.pTaskCode eq 'FAPPR' or pageFlowScope.pTaskCode eq 'SAPPR') and (pageFlowScope.pCurrentStepStatusMgr eq 'INPROG')) ? true : false}");
    if (isIdentificationKeyReq) {
      Long identificationKey = null;
      WorkerDocumentUIAMImpl wkrDocUIAM =
        (WorkerDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("WorkerDocumentUIAMDataControl").getApplicationModule();

      identificationKey = wkrDocUIAM.getIdentificationKey(evaluationId, taskCode);

      PerformanceUIUtil.setEL("#{pageFlowScope.pIdentificationKey}", identificationKey);
    }

      PerformanceUIUtil.setEL("#{pageFlowScope.pHasEvaluationTopicsAccess}",
                              returnMap.get("pHasEvaluationTopicsAccess"));
    
    Boolean hasEvaluationTopicsAccess = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pHasEvaluationTopicsAccess}");
    
    // Section access is worked out only at the participant feedback step. When the user is neither
    // the worker nor a non-HR manager, the map stays empty, the flag is false and pLoggedInRole is
    // not set.
    if(hasEvaluationTopicsAccess && (taskCode!=null && taskCode.equals("MNG_PCPN_FEEDBACK"))) {
	   Long evalParticipantId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
	   HashMap<Long, Boolean> sectionAccessMap = new HashMap<Long, Boolean>();
	   Boolean isAccessibleSectionPresent = false;
	 
	   if( (pLoggedInPersonId!=null && pLoggedInPersonId.equals(workerId)) ) {
		   sectionAccessMap = performanceAM.getSectionAccessMap(evaluationId, "WORKER", evalParticipantId);
		   PerformanceUIUtil.setEL("#{pageFlowScope.pLoggedInRole}", "WORKER");
	   }
	   else if( (!isLoggedInAsHR().equals("Y")) && (pLoggedInPersonId!=null && pLoggedInPersonId.equals(managerId)) ) {
		   sectionAccessMap = performanceAM.getSectionAccessMap(evaluationId, "MANAGER", evalParticipantId);
		   PerformanceUIUtil.setEL("#{pageFlowScope.pLoggedInRole}", "MANAGER");
	   }
	   
	   // One accessible section is enough to set the flag.
	   for(Boolean access: sectionAccessMap.values()) {
		   if(access) {
			   isAccessibleSectionPresent = Boolean.TRUE; 
			   break;
		   }
	   }
	   
	   PerformanceUIUtil.setEL("#{pageFlowScope.pSectionAccessMap}", sectionAccessMap);
	   PerformanceUIUtil.setEL("#{pageFlowScope.pIsAccessibleSectionPresent}", isAccessibleSectionPresent);
    }
    
    // Autosave is set up only when the document is editable, or at the FF step even when it is
    // read only.
    if ((readOnly != null && !readOnly) ||
        (taskCode != null && taskCode.equals("FF"))) {

      //Get profile option values from page flow scope; load them from the profile only once
      Boolean autoSaveIntervalSet =
        PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAutoSaveIntervalSet}") == null ? false :
        ((Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAutoSaveIntervalSet}")).booleanValue();
      String pollIntervalValue = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pAutoSaveInterval}");
      String autoSaveConfirmationPopupFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pAutoSaveConfirmationPopup}");

      if (!autoSaveIntervalSet) {
        pollIntervalValue = Profile.get("HRA_PERF_AUTOSAVE_INTERVAL");
        autoSaveConfirmationPopupFlag = Profile.get("HRA_PERF_AUTOSAVE_CONFIRMATION_POPUP");
      }


      Integer pollInterval = AUTOSAVE_POLLING_DISABLED;
      Integer pollTimeout = AUTOSAVE_POLLING_DISABLED;

      if (!autoSaveIntervalSet) {
        //convert to poll Interval and Poll Timeout only if pollIntervalValue is not null
        if (pollIntervalValue != null) {
          //Non-positive value indicates there is no need to poll
          pollInterval = Integer.valueOf(pollIntervalValue);
          // Example: a profile value of 5 gives a 300000 ms poll interval and a 360000 ms timeout.
          // A value of 0 or below keeps the parsed number as the interval, and the timeout stays
          // at AUTOSAVE_POLLING_DISABLED. A non-numeric profile value makes Integer.valueOf throw
          // NumberFormatException.
          if (pollInterval.intValue() > 0){
            //Since profile setting is in mins, multiply with 60000, to get milli seconds
            //60000 milli seconds is 1 min
            pollInterval = pollInterval.intValue() * 60000;
            //add 1 more minutes to auto save interval to get poll timeout interval
            pollTimeout = pollInterval.intValue() + 60000;
          }
        }

        TalentUIUtil.setEL("#{pageFlowScope.pAutoSaveInterval}", pollIntervalValue);
        TalentUIUtil.setEL("#{pageFlowScope.pAutoSaveConfirmationPopup}", autoSaveConfirmationPopupFlag);
        TalentUIUtil.setEL("#{pageFlowScope.pAutoSaveIntervalSet}", true);
        TalentUIUtil.setEL("#{pageFlowScope.pAutoSavePollInterval}", pollInterval);
        TalentUIUtil.setEL("#{pageFlowScope.pAutoSavePollTimeout}", pollTimeout);
      }

      // Put in a map
      HashMap autoSaveMap = new HashMap();
      // On calls after the first, the poll interval and timeout in this map are
      // AUTOSAVE_POLLING_DISABLED. Page flow scope keeps the values computed the first time.
      autoSaveMap.put("pAutoSaveInterval",pollIntervalValue);
      autoSaveMap.put("pAutoSavePollInterval",pollInterval);
      autoSaveMap.put("pAutoSavePollTimeout",pollTimeout);
      autoSaveMap.put("pAutoSaveConfirmationPopup",autoSaveConfirmationPopupFlag);

      PerformanceUIUtil.setEL("#{pageFlowScope.pAutoSaveMap}",  autoSaveMap);

      // The final feedback values are published only on the editable or FF path.
      HashMap finalFeedbackParamsMap = (HashMap)returnMap.get("finalFbRatingsCommentsAllowedMap");
     
      // set page flow scope variables to allow for further processing
      PerformanceUIUtil.setEL("#{pageFlowScope.pFinalFeedbackParamsMap}", 
                              finalFeedbackParamsMap);

      PerformanceUIUtil.setEL("#{pageFlowScope.pWkrFFCommentsAllowed}", 
                              finalFeedbackParamsMap.get("pWkrFFCommentsAllowed"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pMgrFFCommentsAllowed}", 
                              finalFeedbackParamsMap.get("pMgrFFCommentsAllowed"));
    }
    
    //Used to evaluate AttachmentEditEnabled flag
    getAttachmentsEditEnabled();
    
     /* Default attachment bean mode to read only for documents list */
      PerformanceUIUtil.setEL("#{pageFlowScope.docAttachMode}", 
                              "READ_ONLY");
      PerformanceUIUtil.setEL("#{pageFlowScope.pPerformanceGoalPlanAccess}", 
                              (Boolean)returnMap.get("pPerformanceGoalPlanAccess"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pDevelopmentGoalPlanAccess}", 
                              (Boolean)returnMap.get("pDevelopmentGoalPlanAccess"));
  
    /* Bypass and reset buttons for concurrent execution of Employee and Manager Evaluation */
    Boolean enableByPass = true;
    Boolean enableReset = true;
    WorkerDocumentUIAMImpl wkrDocUIAM =
      (WorkerDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("WorkerDocumentUIAMDataControl").getApplicationModule();
    
    HashMap evaluationMap = wkrDocUIAM.getEvaluationStatus(evaluationId);
    // A step missing from the status map gives a null status. mgrEvalBeforeWkrEval defaults to N,
    // the usual order where manager eval follows the worker eval.
    String wsStatus =
      evaluationMap.get("WSEVAL") != null ? (String)evaluationMap.get("WSEVAL") : null;
    String mgrStatus =
      evaluationMap.get("MGREVAL") != null ?
      (String)evaluationMap.get("MGREVAL") : null;
    String mgrEvalBeforeWkrEval =
      evaluationMap.get("mgrEvalBeforeWkrEval") != null ?
      (String)evaluationMap.get("mgrEvalBeforeWkrEval") : "N";
      
    PerformanceUIUtil.setEL("#{pageFlowScope.mgrEvalBeforeWkrEval}", 
        mgrEvalBeforeWkrEval);
    PerformanceUIUtil.setEL("#{pageFlowScope.wsStatus}", 
        wsStatus);
    PerformanceUIUtil.setEL("#{pageFlowScope.mgrStatus}", 
        mgrStatus);  
    /** Manager should access Bypass and reset buttons only from Manager Eval and Worker Eval steps **/
    Long mgrId =  getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}"));
    String docStatus = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pDocStatus}");
    String pEvalConcurrentFlag = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalConcurrentFlag}");
    // Bypass and reset are offered only to the document's manager, and only at the WSEVAL or
    // MGREVAL step. Every other user or step gets both set to false in the final else.
    if (getPerformanceDocumentUIAM().getCurrentUserPersonId().equals(mgrId) && (taskCode.equals("WSEVAL") ||
        taskCode.equals("MGREVAL"))) {
        /** Manager should not access when the document status is COMP or CANCELLED**/
          if (docStatus != null && !"COMP".equals(docStatus) && 
              !"CANCELLED".equals(docStatus)) 
          {   
              /** manager bypass should be enabled if worker eval is in progress and Mgr Eval has no status**/
              if (wsStatus != null && mgrStatus == null && 
                 (wsStatus.equals("READY") || wsStatus.equals("INPROG")))
              {
                  PerformanceUIUtil.setEL("#{pageFlowScope.pByPassEnabled}", 
                                          enableByPass);
              }
              /** MgrEvalBeforeWkrEval = No i.e manager eval only after employee eval completed,
                  should enable bypass when worker eval is in progress and evaluations are not concurrent
              **/
              else if (wsStatus != null && (wsStatus.equals("READY") || wsStatus.equals("INPROG")) && "N".equals(mgrEvalBeforeWkrEval) && 
                  "N".equals(pEvalConcurrentFlag)) 
              {   
                  PerformanceUIUtil.setEL("#{pageFlowScope.pByPassEnabled}", 
                                          enableByPass);
              }  
              /** MgrEvalBeforeWkrEval = Yes i.e manager eval before employee eval completed,
                  should enable bypass when worker eval is in progress and status of manager eval= COMP
              **/
              else if (wsStatus != null && mgrStatus != null && "Y".equals(mgrEvalBeforeWkrEval) &&
                      mgrStatus.equals("COMP") && 
                      (wsStatus.equals("READY") || wsStatus.equals("INPROG"))) {
          
                  PerformanceUIUtil.setEL("#{pageFlowScope.pByPassEnabled}", 
                                          enableByPass);
              }
              /** MgrEvalBeforeWkrEval = No , manager eval only after employee eval completed,
                 should enable bypass in Manager Eval based on status of Worker Eval
              **/
              else if (wsStatus != null && mgrStatus != null && "N".equals(mgrEvalBeforeWkrEval) &&
                      (wsStatus.equals("READY") || wsStatus.equals("INPROG"))) {

                  PerformanceUIUtil.setEL("#{pageFlowScope.pByPassEnabled}", 
                                          enableByPass);
              }  
              else {
                   PerformanceUIUtil.setEL("#{pageFlowScope.pByPassEnabled}",
                                           !enableByPass);
              }
          } else {
               PerformanceUIUtil.setEL("#{pageFlowScope.pByPassEnabled}",
                                       !enableByPass);
          }
          // Reset needs four things: worker eval COMP, a manager eval status other than COMP, the
          // normal order (N), and an open document. When the document is COMP, CANCELLED or null,
          // pResetEnabled is left as it was, not set to false.
          if (wsStatus!=null && wsStatus.equals("COMP") 
              && mgrStatus!=null && !mgrStatus.equals("COMP")
              && "N".equals(mgrEvalBeforeWkrEval)) {
              if (docStatus != null && !"COMP".equals(docStatus) && 
                  !"CANCELLED".equals(docStatus)) {
                  // Even when the statuses allow a reset, the button is enabled only if the user
                  // may run the manager reset evaluation task flow.
                  if(checkUserHasTaskFlowPrivilege("/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrResetEvaluationStatusFlow.xml#MgrResetEvaluationStatusFlow")) {
                    PerformanceUIUtil.setEL("#{pageFlowScope.pResetEnabled}", 
                                            enableReset);
                  }else {
                    PerformanceUIUtil.setEL("#{pageFlowScope.pResetEnabled}", 
                                            !enableReset);
                  }
              }
          } else {
                 PerformanceUIUtil.setEL("#{pageFlowScope.pResetEnabled}", 
                                        !enableReset);  
          }  
    } else {
        PerformanceUIUtil.setEL("#{pageFlowScope.pByPassEnabled}", !enableByPass);
        PerformanceUIUtil.setEL("#{pageFlowScope.pResetEnabled}", !enableReset);
      }
    
    // should submit button be rendered
    PerformanceUIUtil.setEL("#{pageFlowScope.pSubmitRendered}", isSubmitRendered());
    
    // Manager meeting held notification
    if (taskCode != null && taskCode.equals("CONDMET") &&
        getPerformanceDocumentUIAM().getCurrentUserPersonId().equals(mgrId)) {
           NotificationSetupModelAMImpl notificationSetupModelAM  = (NotificationSetupModelAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("NotificationSetupModelAMDataControl").getApplicationModule();
           Boolean mgrIndicateMtgHeldNotifEnabled = notificationSetupModelAM.isNotificationEnabled("HRA_MGR_INDICATE_MEETING_HELD");
           PerformanceUIUtil.setEL("#{pageFlowScope.pMgrIndicateMtgHeldNotifEnabled}",mgrIndicateMtgHeldNotifEnabled);
    }
                            
    // The item and questionnaire routes return before the leaving log. Plain MASSEVALUATION falls
    // through to the normal outcome.
    if (calledFrom != null && calledFrom.equals("MASSEVALUATIONITEM"))  {
        return "evaluatePDItems";
    }
    if(calledFrom != null && calledFrom.equals("MASSEVALUATIONQSTNR"))  {
        return "questionnairePD";  
    }
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving initPerformanceDocument", AppsLogger.FINER);

    }
    return "initPerformanceDocument";
  }


    /**
     * used to enable/and disable edit functionality on the page
     */
    /**
     * Used to enable/disable editing of attachments
     */
    
    /**
     * A cached result of getOsEditEnabled. Null means not yet computed.
     */

    public void handleDoneActionListener(ActionEvent ae) {
        if(AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering handleDoneActionListener", AppsLogger.FINER);
        // Spotlight rules are reset before closing with the "return" outcome.
        resetSpotlightRules();
        handleCloseAction(ae, "return");
        if(AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving handleDoneActionListener", AppsLogger.FINER);
    }

    public void handleDocumentStartDateChange(ValueChangeEvent valueChangeEvent) {
        // This pushes the new start date into its binding during the value-change event, so it is
        // in the model before the rest of the form is processed.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    }

    public void handleSaveAndCloseEvent(ActionEvent actionEvent) {
        if(AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering handleSaveAndCloseEvent", AppsLogger.FINER);
        // The commit runs before the close, so edits are saved before the page is left.
        PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
        handleCloseAction(actionEvent);
        if(AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving handleSaveAndCloseEvent", AppsLogger.FINER);
    }
    
    /**
     * Whether the document is editable for the current task and role.
     * The result is computed once and cached.
     * @return
     */
    public boolean getEditEnabled() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getEditEnabled", AppsLogger.FINER);
        }
        // The result is cached for the life of this bean. Changes to the role, task, status or
        // read-only flag after the first call are not reflected.
        if(editEnabled == null){
            String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
            String taskCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
            String status = (String)PerformanceUIUtil.evaluateEL("#{bindings.StatusCode.inputValue}");
            Boolean readOnly = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
            Boolean documentComplete = null;
            // The "COMP" status is matched regardless of case. A null status counts as not
            // complete.
            if(status!=null && status.equalsIgnoreCase("COMP"))
                documentComplete = true;
            else
                documentComplete = false;
            // Editing is allowed for CONFCRIT by a worker or manager, for WSEVAL only by a worker,
            // and for MGREVAL only by a manager.
            Boolean validTask = ("CONFCRIT".equals(taskCode) && ("WORKER".equals(roleTypeCode) || "MANAGER".equals(roleTypeCode))) ||
                                ("WSEVAL".equals(taskCode) && "WORKER".equals(roleTypeCode)) ||
                                ("MGREVAL".equals(taskCode) && "MANAGER".equals(roleTypeCode));
            editEnabled = validTask && !readOnly && !documentComplete;
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getEditEnabled", AppsLogger.FINER);
        }
        return editEnabled;
    }   
    
    public void getAttachmentsEditEnabled() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getAttachmentsEditEnabled", AppsLogger.FINER);
        }
        // The result is computed once. Later calls neither recompute it nor republish it to
        // pageFlowScope.
        if(editAttachmentsEnabled == null){
            String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
            String taskCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
            String status = (String)PerformanceUIUtil.evaluateEL("#{bindings.StatusCode.inputValue}");
            Boolean documentComplete = null;
            if(status!=null && status.equalsIgnoreCase("COMP"))
                documentComplete = true;
            else
                documentComplete = false;
            Boolean validTask = ("CONFCRIT".equals(taskCode) && ("WORKER".equals(roleTypeCode) || "MANAGER".equals(roleTypeCode))) ||
                                ("WSEVAL".equals(taskCode) && "WORKER".equals(roleTypeCode)) ||
                                ("MGREVAL".equals(taskCode) && "MANAGER".equals(roleTypeCode));
            
            String docStatus = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pDocStatus}");
            String currentStepStatusWkr = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCurrentStepStatusWkr}");
            String CurrentStepStatusMgr = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCurrentStepStatusMgr}");
            // The FF task qualifies only while the document is neither CANCELLED nor COMP and the
            // caller's own current step, worker or manager, is READY or INPROG. Any other role
            // gets no edit rights through FF.
            if(!validTask && "FF".equals(taskCode) && (!("CANCELLED".equals(docStatus)) && !("COMP".equals(docStatus)))
                && (("WORKER".equals(roleTypeCode) && ("READY".equals(currentStepStatusWkr) || "INPROG".equals(currentStepStatusWkr)))||
                    ("MANAGER".equals(roleTypeCode) && ("READY".equals(CurrentStepStatusMgr) || "INPROG".equals(CurrentStepStatusMgr)))))
                    validTask = true;
            
            // Unlike getEditEnabled, pReadOnly is not consulted here, so attachments stay editable
            // on a read-only page while the task is valid and the document is not complete.
            editAttachmentsEnabled = validTask && !documentComplete;
            // This method returns nothing. Pages read the result from
            // pageFlowScope.pEditAttachments, so the scope value must be set before any page reads
            // it.
            PerformanceUIUtil.setEL("#{pageFlowScope.pEditAttachments}",editAttachmentsEnabled);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getAttachmentsEditEnabled", AppsLogger.FINER);
        }
    }   
    
    public EvalSectionVORowImpl findEvalSectionRow(Long evalSectionId){
        PerformanceDocumentUIAMImpl perfDoc = getPerformanceDocumentUIAM();
        return perfDoc.findEvalSectionRow(evalSectionId);
    }    
    
    /**
     * Like getEditEnabled, but also allows participants giving feedback.
     */
    public Boolean getOsEditEnabled() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getOsEditEnabled", AppsLogger.FINER);
        }
        // The result is computed on the first call and reused afterwards.
        if(osEditEnabled == null){
            String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
            String taskCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
            String status = (String)PerformanceUIUtil.evaluateEL("#{bindings.StatusCode.inputValue}");
            Boolean readOnly = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
            Boolean documentComplete = null;
            if(status!=null && status.equalsIgnoreCase("COMP"))
                documentComplete = true;
            else
                documentComplete = false;
            // This is the same rule as getEditEnabled plus MNG_PCPN_FEEDBACK for a participant. It
            // is cached separately, in osEditEnabled.
            Boolean validTask = ("CONFCRIT".equals(taskCode) && ("WORKER".equals(roleTypeCode) || "MANAGER".equals(roleTypeCode))) ||
                                ("WSEVAL".equals(taskCode) && "WORKER".equals(roleTypeCode)) ||
                                ("MGREVAL".equals(taskCode) && "MANAGER".equals(roleTypeCode)) ||
                                ("MNG_PCPN_FEEDBACK".equals(taskCode) && "PARTICIPANT".equals(roleTypeCode));
            osEditEnabled = validTask && !readOnly && !documentComplete;
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getOsEditEnabled", AppsLogger.FINER);
        }
        return osEditEnabled;
    }        

    public void setItemColorStyle(String itemColorStyle) {
      this.itemColorStyle = itemColorStyle;
    }

    public String getItemColorStyle() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getItemColorStyle", AppsLogger.FINER);
        }
        String colorStyle = null;
        Long numEvalItems = (Long)TalentUIUtil.evaluateEL("#{item.NumEvalItems}");
        // Items with no evaluation items are shown in red. Any other count returns null, so no
        // inline style is applied. The style is recomputed for every row and does not use the
        // itemColorStyle field.
        if(numEvalItems == 0){
          StringBuilder s = new StringBuilder();
          s.append("color:#FF0000");
          colorStyle = s.toString();
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getItemColorStyle", AppsLogger.FINER);
        }
        return colorStyle;
    }


    public void pcpnEvaluateWorkerSubmitWarningPopup(ActionEvent actionEvent) {
      if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Entering pcpnEvaluateWorkerSubmitWarningPopup", AppsLogger.FINER);
      }
      Long pEvalParticipantId = 0l;
      Long pEvaluationId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
      // The participant id stays 0 unless pageFlowScope holds pEvaluationId.
      if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") != null)
            pEvalParticipantId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
        PerformanceDocumentUIAMImpl perfDocumentAM = getPerformanceDocumentUIAM();
        ArrayList<String> ratingsErrorList = new ArrayList<String>();
        ArrayList<String> commentsErrorList = new ArrayList<String>();
        ArrayList<String> ratingsWarnList = new ArrayList<String>();
        ArrayList<String> commentsWarnList = new ArrayList<String>();
        ArrayList<HashMap> allRatingAndCmmtsGiven = (ArrayList) perfDocumentAM.allRatingsAndCommentsGivenByPcpn(pEvaluationId,pEvalParticipantId);
        Iterator<HashMap> iterator = allRatingAndCmmtsGiven.iterator();
        String ratingsErrorMessage = "";
        String commentsErrorMessage = "";
        String ratingsWarnMessage = "";
        String commentsWarnMessage = "";
        String errorMessage = "";
        String warnMessage = "";
        boolean warningFlag = false;
        boolean errorFlag = false;
        boolean isRatingsIncluded = false;
        boolean isCommentsIncluded = false;
        boolean isCommentsAndRatingsIncluded = false;
        boolean isRatingsIncludedForWarn = false;
        boolean isCommentsIncludedForWarn = false;
        boolean isCommentsAndRatingsIncludedForWarn = false;
        String requiredSecName = "";
        String missingSecName = "";
        ArrayList<String> errorSectionList = new ArrayList<String>();
        ArrayList<String> warnSectionList = new ArrayList<String>();
        String commentErrorSecName = "";
        String commentWarnSecName = "";
       
        while(iterator.hasNext()){
            HashMap returnMap = iterator.next();
            String ratingError = (String)returnMap.get("pRatingError");
            String commentsError =  (String)returnMap.get("pCommentsError");
            String ratingWarning = (String)returnMap.get("pRatingWarning");
            String commentsWarning =  (String)returnMap.get("pCommentsWarning");
            String ratingComp = (String)returnMap.get("pRatingComp");
            String commentsComp =  (String)returnMap.get("pCommentsComp");
            String pType = (String)returnMap.get("pType");
            String pName = (String)returnMap.get("pName");
            String pSecName = (String)returnMap.get("pSecName");
                 // Only SECTION and ITEM rows are examined. Rows of any other pType are ignored.
                 if("SECTION".equals(pType)){
                    // A row counts only when the flag is "Y" and completion is "N". Each section
                    // name is kept once, even when several items of it fail.
                    if("Y".equals(ratingError) && "N".equals(ratingComp)){
                        if(!ratingsErrorList.contains(pSecName))
                            ratingsErrorList.add(pSecName);
                         errorFlag = true;
                    }
                    if("Y".equals(commentsError) & "N".equals(commentsComp)){
                        if(!commentsErrorList.contains(pSecName))
                            commentsErrorList.add(pSecName);
                         errorFlag = true;
                    }
                    // errorFlag is never reset between rows, so after the first row with an error,
                    // later SECTION rows add no warnings. Warnings are only collected while no
                    // error has been seen.
                    if(!errorFlag){
                        if("Y".equals(ratingWarning) && "N".equals(ratingComp)){
                             warningFlag = true;
                             if(!ratingsWarnList.contains(pSecName))
                                ratingsWarnList.add(pSecName);
                        }
                        if("Y".equals(commentsWarning) && "N".equals(commentsComp)){
                            warningFlag = true;
                            if(!commentsWarnList.contains(pSecName))
                                commentsWarnList.add(pSecName);
                        }
                    }
                 }
                else if("ITEM".equals(pType)){
                    if("Y".equals(ratingError) & "N".equals(ratingComp)){
                        if(!ratingsErrorList.contains(pSecName))
                            ratingsErrorList.add(pSecName);
                         errorFlag = true;
                    }
                    if("Y".equals(commentsError) && "N".equals(commentsComp)){
                        if(!commentsErrorList.contains(pSecName))
                            commentsErrorList.add(pSecName);
                         errorFlag = true;
                    }
                    // errorFlag is never reset between rows, so after the first row with an error,
                    // later ITEM rows add no warnings. Errors already found always win over
                    // warnings.
                    if(!errorFlag){
                        if("Y".equals(ratingWarning) && "N".equals(ratingComp)){
                             warningFlag = true;
                             if(!ratingsWarnList.contains(pSecName))
                                ratingsWarnList.add(pSecName);
                        }
                        if("Y".equals(commentsWarning) && "N".equals(commentsComp)){
                            warningFlag = true;
                            if(!commentsWarnList.contains(pSecName))
                                commentsWarnList.add(pSecName);
                        }
                    }
                }
            }
        
        BigDecimal minLengthComments = (BigDecimal)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMinLengthComments}");
        BigDecimal maxLengthComments = (BigDecimal)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMaxLengthComments}");
        
        // Both lists non-empty selects the combined header. Otherwise the header is for whichever
        // single list has entries, and none is set when neither does.
        if(ratingsErrorList.size() != 0 && commentsErrorList.size() != 0){
            isCommentsAndRatingsIncluded = true;
        } else if(ratingsErrorList.size() != 0){
            isRatingsIncluded = true;
        }else if(commentsErrorList.size() != 0){
            isCommentsIncluded = true;
        }
        if(ratingsWarnList.size() != 0 && commentsWarnList.size() != 0){
            isCommentsAndRatingsIncludedForWarn = true;
        }else if(ratingsWarnList.size() != 0){
              isRatingsIncludedForWarn = true;
        }else if(commentsWarnList.size() != 0){
              isCommentsIncludedForWarn = true;
        }
        // Ratings sections come first, then comment sections not already listed. For example,
        // ratings [A, B] and comments [B, C] give "A, B, C".
        for(String rating: ratingsErrorList){
            errorSectionList.add(rating);
        }
        for(String comment: commentsErrorList){
            if(!errorSectionList.contains(comment))
                errorSectionList.add(comment);
        }
        for(String rating: ratingsWarnList){
            if(!warnSectionList.contains(rating))
                warnSectionList.add(rating);
        }
        for(String comment: commentsWarnList){
            if(!warnSectionList.contains(comment))
                warnSectionList.add(comment);
        }
        for(String section: errorSectionList){
            if("".equals(requiredSecName))
                requiredSecName = section;
             else
                requiredSecName = requiredSecName.concat(", ").concat(section);
        }
        
        for(String section: warnSectionList){
            if("".equals(missingSecName))
                missingSecName = section;
             else
                missingSecName = missingSecName.concat(", ").concat(section);
            
        }

        
        Map<String, Object> pTokenMap = new HashMap<String, Object>();
        // With no errors, REQUIRED_DATA is left out. The message is still built, but no error
        // popup is shown.
        if(isCommentsAndRatingsIncluded){
            pTokenMap.put("REQUIRED_DATA",getTransText("Header.RatingsandComments", "GenBundle"));
        }else if(isRatingsIncluded){
            pTokenMap.put("REQUIRED_DATA",getTransText("Header.Ratings", "GenBundle"));
        }else if(isCommentsIncluded){
            pTokenMap.put("REQUIRED_DATA",getTransText("Header.Comments2", "GenBundle"));
        }
        pTokenMap.put("SECTION_NAME",requiredSecName);
        
        // The message key uses the "HRA:::" prefix form, while the length messages below name
        // their bundle explicitly.
        String submitErrorMessage = PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RTNGS_CMNTS_RQD_ERR",pTokenMap);
        
        /***Section names with comment errors, for the comment length message***/
        for(String section: commentsErrorList){
            if("".equals(commentErrorSecName) || commentErrorSecName == null)
                commentErrorSecName = section;
             else
                commentErrorSecName = commentErrorSecName.concat(", ").concat(section);}
        Map<String, Object> pTokenMapCmntErr =  new HashMap<String, Object>();
        pTokenMapCmntErr.put("SECTION_NAME", commentErrorSecName);
        
        
        
        
        // When any comment error exists and a minimum or maximum comment length is set, this
        // replaces the whole error message. The replacement names only the comment-error sections,
        // so sections with only rating errors are not listed.
        if(!commentsErrorList.isEmpty() && (minLengthComments!=null || maxLengthComments!=null))   
                submitErrorMessage = PerformanceUIUtil.getFormattedMessage("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle","HRA_DOCS_MIN_MAX_CMT_ERR",pTokenMapCmntErr);
        
        setSubmitPcpnFeedBackErrorMessage(submitErrorMessage);
        
        Map<String, Object> pTokenMaps = new HashMap<String, Object>();
        if(isCommentsAndRatingsIncludedForWarn){
            pTokenMaps.put("MISSING_DATA",getTransText("Header.RatingsandComments", "GenBundle"));
        }else if(isRatingsIncludedForWarn){
            pTokenMaps.put("MISSING_DATA",getTransText("Header.Ratings", "GenBundle"));
        }else if(isCommentsIncludedForWarn){
            pTokenMaps.put("MISSING_DATA",getTransText("Header.Comments2", "GenBundle"));
        }
        pTokenMaps.put("SECTION_NAME",missingSecName);
        String submitWarnMessage = PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RSP_RTNGS_CMNTS_WARN",pTokenMaps);
        
       
        
        /***Section names with comment warnings, for the comment length message***/
        for(String section: commentsWarnList){
            if("".equals(commentWarnSecName) || commentWarnSecName == null)
                commentWarnSecName = section;
             else
                commentWarnSecName = commentWarnSecName.concat(", ").concat(section);
            }
        Map<String, Object> pTokenMapCmntWarn =  new HashMap<String, Object>();
        pTokenMapCmntWarn.put("SECTION_NAME", commentWarnSecName);
        
        
        
        
        // When a comment length is set, the warning text becomes the length message and names only
        // the comment-warning sections. The plain warning popup shows this text when there are no
        // rating warnings.
        if(!commentsWarnList.isEmpty() && (minLengthComments != null || maxLengthComments!=null)){   
                submitWarnMessage = PerformanceUIUtil.getFormattedMessage("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle","HRA_DOCS_MIN_MAX_CMT_WRN",pTokenMapCmntWarn);
            }
        
        
        setSubmitPcpnFeedBackWarningMessage(submitWarnMessage);
        
        // Errors take precedence over warnings. With neither, the submit goes ahead at once,
        // without a popup.
        if(errorFlag){
            PatternsPublicUtil.invokePopup(getSubmitPcpnFeedBackErrorPopup(), null);
        }else if(warningFlag){
            // When both comment and rating warnings exist and a length limit is set, the comment
            // warning popup is shown first. The rating sections are stored in pageFlowScope so
            // handlePcpnFeedBackSubmitCommentWarning can build the ratings-only warning
            // afterwards.
            if(!commentsWarnList.isEmpty() && !ratingsWarnList.isEmpty() && (minLengthComments!=null || maxLengthComments!=null)){
                PatternsPublicUtil.invokePopup(getSubmitPcpnFeedBackCommentWarningPopup() , null);
                // This must be set whenever the comment warning popup opens, because
                // handlePcpnFeedBackSubmitCommentWarning reads this list and iterates it directly.
                PerformanceUIUtil.setEL("#{pageFlowScope.pPcpnRatingsWarnList}",ratingsWarnList);
            }else{
                PatternsPublicUtil.invokePopup(getSubmitPcpnFeedBackWarningPopup() , null);
            }
            
          } else{
            handleSubmitWarningProcess(actionEvent);
          }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Leaving pcpnEvaluateWorkerSubmitWarningPopup", AppsLogger.FINER);
        }
      }

    public void handlePcpnFeedBackSubmiWarning(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Entering handlePcpnFeedBackSubmiWarning", AppsLogger.FINER);
        }
        // The user confirmed the warning, so the submit goes ahead.
        handleSubmitWarningProcess(actionEvent);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Leaving handlePcpnFeedBackSubmiWarning", AppsLogger.FINER);
        }
    }
    
    
    public void cancelSubmitPcpnFeedBackWarningPopup(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Entering cancelSubmitPcpnFeedBackWarningPopup", AppsLogger.FINER);
        }
        // This hides only the plain warning popup. Nothing is submitted.
        PatternsPublicUtil.hidePopup(getSubmitPcpnFeedBackWarningPopup());
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Leaving cancelSubmitPcpnFeedBackWarningPopup", AppsLogger.FINER);
        }
    }
    
    //Closes the comment warning popup and shows the ratings-only warning popup
    
    
  public void handlePcpnFeedBackSubmitCommentWarning(ActionEvent actionEvent) {
  if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Entering handlePcpnFeedBackSubmitCommentWarning", AppsLogger.FINER);
      }
      // The comment warning popup is hidden before the ratings-only warning popup is shown in its
      // place.
      PatternsPublicUtil.hidePopup(getSubmitPcpnFeedBackCommentWarningPopup().getClientId(FacesContext.getCurrentInstance()));
      
      String missingSecName = "";
      ArrayList<String> warnSectionList = new ArrayList<String>();
      // This list is put here by pcpnEvaluateWorkerSubmitWarningPopup just before it opens the
      // comment warning popup.
      ArrayList<String> ratingsWarnList = (ArrayList<String>)(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPcpnRatingsWarnList}"));
      for(String rating: ratingsWarnList){
          if(!warnSectionList.contains(rating))
              warnSectionList.add(rating);
                  
      }
      for(String section: warnSectionList){
          if("".equals(missingSecName))
              missingSecName = section;
           else
              missingSecName = missingSecName.concat(", ").concat(section);
          
      }
      Map<String, Object> pTokenMaps = new HashMap<String, Object>();
      // This message always names ratings only, since the comment warning was already shown.
      pTokenMaps.put("MISSING_DATA",getTransText("Header.Ratings", "GenBundle"));
      pTokenMaps.put("SECTION_NAME",missingSecName);
      String submitWarnMessage = PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RSP_RTNGS_CMNTS_WARN",pTokenMaps);
      setSubmitPcpnFeedBackWarningMessage(submitWarnMessage); 
        PatternsPublicUtil.invokePopup(getSubmitPcpnFeedBackWarningPopup() , null);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Leaving handlePcpnFeedBackSubmitCommentWarning", AppsLogger.FINER);
        }
        
	}


    /**
     * Invoked on canceling the submit participant feedback warning popup and
     * hides the popup window.
     * 
     * @param event - actionEvent
     */
    public void cancelSubmitPcpnFeedBackCommentWarningPopup(ActionEvent event) {
        // The isEnabled guard keeps the write call from running when FINER logging is off.
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering cancelSubmitPcpnFeedBackCommentWarningPopup",
                             AppsLogger.FINER);
        PatternsPublicUtil.hidePopup(this.getSubmitPcpnFeedBackCommentWarningPopup().getClientId(FacesContext.getCurrentInstance()));
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving cancelSubmitPcpnFeedBackCommentWarningPopup",
                             AppsLogger.FINER);
    }

    /**
     * Hides the participant feedback submit error popup.
     * 
     * @param event - actionEvent
     */
    public void handlePcpnFeedBackSubmitError(ActionEvent event) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering handlePcpnFeedBackSubmitError",
                             AppsLogger.FINER);
        PatternsPublicUtil.hidePopup(this.getSubmitPcpnFeedBackErrorPopup());
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving handlePcpnFeedBackSubmitError",
                             AppsLogger.FINER);
    }

    /**
     * Invoked on click of the confirm button in submit participant feedback
     * warning popup; submits the questionnaire, commits and calls the close
     * event handler to close the page.
     * 
     * @param actionEvent - actionEvent
     */
    public void handleSubmitWarningProcess(ActionEvent actionEvent) {

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering handleSubmitWarningProcess",
                             AppsLogger.FINER);

        PerformanceDocumentUIAMImpl perfDocAM =
            getPerformanceDocumentUIAM();
        // Stays 0 when the parameter is missing or is neither a Long nor a String; the same holds
        // for the two ids below.
        Long evalId = 0l;
        if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof Long)
            evalId =
                    (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof String)
            evalId =
                    new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));

        Long personId = 0l;
        if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}") instanceof Long)
            personId =
                    (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}");
        else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}") instanceof String)
            personId =
                    new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));

        Long evalParticipantId = 0l;
        if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}") instanceof Long)
            evalParticipantId =
                    (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}");
        else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}") instanceof String)
            evalParticipantId =
                    new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));


        // The popup is hidden before submitting, so it closes whether or not the submission
        // succeeds.
        PatternsPublicUtil.hidePopup(this.getSubmitPcpnFeedBackWarningPopup());
        Long evalPcpnQuestionnaireId =
            perfDocAM.getParticipantQuestionnaireId(evalParticipantId);
        String errorMsg = null;
        // With no questionnaire for this participant, errorMsg stays null and the flow goes
        // straight to the commit path.
        if (evalPcpnQuestionnaireId != null) {
            Map pageFlowScope =
                RequestContext.getCurrentInstance().getPageFlowScope();

            HashMap questionnaireDetails = new HashMap();

            questionnaireDetails.put("ParticipantId",
                                     evalParticipantId); // have to pass the evalParticipantId
            questionnaireDetails.put("SubjectId",
                                     evalId); // evaluationId passed in questionnaire details
            questionnaireDetails.put("evalPcpnQuestionnaireId",
                                     evalPcpnQuestionnaireId);
            questionnaireDetails.put("isMobile", "Y");
            questionnaireDetails.put("SubscriberCode",
                                     "HRA");

            //Key to bypass all validations
            questionnaireDetails.put("calculateScoreBypassValidation",
                                     "Y");

            // The details are placed in page flow scope before submitQuestionnaire executes.
            pageFlowScope.put("questionnaireDetails", questionnaireDetails);

            OperationBinding operationBinding =
                PerformanceUIUtil.getBindings().getOperationBinding("submitQuestionnaire");
            Map response = (Map)operationBinding.execute();
            // An ERROR entry skips the commit block below, so nothing is committed. If that entry
            // maps to null, errorMsg stays null and the commit still runs.
            if (response.containsKey("ERROR")) {

                errorMsg = (String)response.get("ERROR");

                handleQuestionnaireError(errorMsg);
            }
        }
        if ( errorMsg == null ){

            String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
            //Set flag determining whether ratings calculations are required post
            //submit
            perfDocAM.setRatingsCalcReq(roleTypeCode, false);
            perfDocAM.executeCalculatedOverallSumaryVOs();
            BindingContainer bindings = PerformanceUIUtil.getBindings();

            OperationBinding operationBinding =
                bindings.getOperationBinding("Commit");

            // The errors are read before execute, so this check sees only errors left on the
            // Commit binding from an earlier run.
            if (operationBinding.getErrors().isEmpty()) {
                //Update the completed flags
                 perfDocAM.updateEvalParticipantFlags(evalParticipantId,
                                                     "SUBMIT");
                operationBinding.execute();
                if (operationBinding.getErrors().isEmpty()) {
                    // The page closes only after a clean commit; on failure the user stays on the
                    // page.
                    handleCloseEvent(actionEvent);
                } else
                    PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
            }
            else
                PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");

        }

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving handleSubmitWarningProcess",
                             AppsLogger.FINER);

    }

    /**
     * Invoked on click of the confirm button in confirm crietria warning popup
     * and calls the close event handler to close the page.
     * 
     * 
     * @param ae - actionEvent
     */
    public void handleSubmitSetGoal(ActionEvent ae) {

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering handleSubmitSetGoalWarning",
                             AppsLogger.FINER);

        BindingContainer bindings = PerformanceUIUtil.getBindings();

        OperationBinding operationBinding =
            bindings.getOperationBinding("submitConfirmCriteria");

        operationBinding.execute();

        // The first check already implies the size test. Rollback runs first, and only the first
        // error's message is shown.
        if (!operationBinding.getErrors().isEmpty() &&
            operationBinding.getErrors().size() > 0) {

            PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");

            List<Throwable> errors = operationBinding.getErrors();

            FacesContext fc = FacesContext.getCurrentInstance();

            fc.addMessage(null,
                          new FacesMessage(FacesMessage.SEVERITY_ERROR, "Error",
                                           errors.get(0).getMessage()));

        }

        // This re-reads the errors of the same submitConfirmCriteria binding; a failure there runs
        // Rollback a second time in the else branch.
        if (operationBinding.getErrors().isEmpty()) {

            operationBinding = bindings.getOperationBinding("Commit");
            operationBinding.execute();

            if (operationBinding.getErrors().isEmpty()) {

                AdfFacesContext.getCurrentInstance();

                // Read-only mode and the confirmation text are set before the approval task and
                // the close action run.
                PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}", true);
                PerformanceUIUtil.setEL("#{pageFlowScope.submitConfirmationMessage}",
                                        getTransText("HRA_DOCS_DOC_CONTENT_SUBMITTED",
                                                     "GenBundle"));


                //Trigger the approval task when required.
                checkAndTriggerApprovalTask((Long)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}"));

                // Reached only when both submitConfirmCriteria and Commit had no errors.
                handleCloseAction(ae);

            } else
                PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");

        } else
            PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving handleSubmitSetGoalWarning",
                             AppsLogger.FINER);

    }

    /**
     * Publishes and commits the confirmed criteria, then submits the document.
     * 
     * @param ae - actionEvent
     */
    public void submitConfirmCriteria(ActionEvent ae) {

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering submitConfirmCriteria",
                             AppsLogger.FINER);


        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");

        PerformanceDocumentUIAMImpl documentAM =
            getPerformanceDocumentUIAM();

        Boolean showItemWeight =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowItemWeight}");

        //To enable the weight validation, on final submit
        if ((roleTypeCode.equalsIgnoreCase("MANAGER") ||
             roleTypeCode.equalsIgnoreCase("WORKER")) &&
            showItemWeight) {
            // Weight validation is enabled only for the manager or worker role, and only when item
            // weights are shown.
            documentAM.enableItemWeightValidation(roleTypeCode);
        }

        BindingContainer bindings = PerformanceUIUtil.getBindings();

        OperationBinding publishOperationBinding =
            bindings.getOperationBinding("publishConfirmCriteria");

        // Only the Commit result below decides whether handleSubmitSetGoal runs. That method
        // executes submitConfirmCriteria and commits again.
        publishOperationBinding.execute();

        OperationBinding operationBinding =
            bindings.getOperationBinding("Commit");
        operationBinding.execute();

        if (operationBinding.getErrors().isEmpty()) {

            handleSubmitSetGoal(ae);
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving submitConfirmCriteria",
                             AppsLogger.FINER);

    }

    /**
     * Invoked to generate a string with section weight for it to be
     * dispayed along with section name.
     * @return returns String
     */
    public String getSectionWeightString() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getSectionWeightString",
                             AppsLogger.FINER);
        String wgt = null;
        // Reads the section of the current row, for example an iterator's item.
        BigDecimal sectionWeight =
            (BigDecimal)TalentUIUtil.evaluateEL("#{item.SectionWeight}");

        // A null weight gives null, so no weight label. BigDecimal keeps its scale, so 25 gives
        // "25%" and 25.50 gives "25.50%".
        if (sectionWeight != null) {
            StringBuilder st = new StringBuilder();
            st.append(sectionWeight);
            st.append("%");
            wgt = st.toString();
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getSectionWeightString",
                             AppsLogger.FINER);
        return wgt;
    }

    /**
     * Copies the evaluation context returned by the application module into page flow scope.
     * Returns "error" when the document cannot be opened, and null to stay on the current view.
     */
    public String initEvaluationFlow(String pStepCode) {

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering initEvaluationFlow",
                             AppsLogger.FINER);

        //Read in Evaluation id
        Object pEvaluationId =
            PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        Long evaluationId = null;
        // The id can arrive as a String; it is turned into a Long and written back so later reads
        // get a Long. A non-numeric string throws NumberFormatException, and null stays null.
        if (pEvaluationId instanceof String) {
            evaluationId = new Long(pEvaluationId.toString());
        } else {
            evaluationId = (Long)pEvaluationId;
        }
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",
                                evaluationId);

        PerformanceDocumentUIAMImpl performanceAM =
            getPerformanceDocumentUIAM();
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");

        Object evalParticipantId =
            PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}");
        String isLoggedInUserHR = isLoggedInAsHR();

        HashMap inputMap = new HashMap();
        inputMap.put("pEvaluationId", evaluationId);
        inputMap.put("pStepCode", pStepCode);

        String invokeFromHR = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pInvokeFromHR}");
        inputMap.put("pInvokeFromHR", invokeFromHR);
        
        String viewRoleType = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pViewRoleType}");
        inputMap.put("pViewRoleType", viewRoleType);
        
        String evaluateAsEmployee =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluateAsEmployee}");
        String evaluateAsManager =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluateAsManager}");

        inputMap.put("pInvokedFromHR",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pInvokedFromHR}"));
        inputMap.put("pEvaluateAsEmployee", evaluateAsEmployee);
        inputMap.put("pEvaluateAsManager", evaluateAsManager);

        /*
        * An evaluation participant id of -100 leads the user to the error page.
        */
        if(evalParticipantId!=null && ((evalParticipantId instanceof Long && evalParticipantId.equals(Long.valueOf("-100"))) ||
            (evalParticipantId instanceof String && evalParticipantId.equals("-100")))){

                    initErrorPageParams(evaluationId);
                    return "error";
        }

        // && binds tighter than ||, so this reads as: a non-HR participant with no participant id,
        // or a document the access check rejects. Either case is waived when evaluating as
        // employee or as manager.
        if ((!"Y".equals(isLoggedInUserHR) &&
             "PARTICIPANT".equals(roleTypeCode) &&
             evalParticipantId == null ||
             !performanceAM.isDocumentAccessible(evaluationId, roleTypeCode,
                                                 isLoggedInUserHR)) && 
             (!"Y".equals(evaluateAsEmployee)) && (!"Y".equals(evaluateAsManager)) ) {
          
            if (AppsLogger.isEnabled(AppsLogger.FINER))
                AppsLogger.write(this,
                                 "Performance Document not accessible",
                                 AppsLogger.FINER);

            //Document not accessible set params required for error page
            initErrorPageParams(evaluationId);
            return "error";
        }
        
        HashMap returnMap = performanceAM.initEvaluationFlow(inputMap);
        // A null result goes to the error page without initErrorPageParams being called.
        if (returnMap == null)
            return "error";

        String invokedFromHR =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pInvokedFromHR}");
        // When invoked from HR as "TRUE", the page is read-only whatever pReadOnly the module
        // returned.
        if (invokedFromHR != null && invokedFromHR.equals("TRUE"))
            PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}", true);
        else
            PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}",
                                returnMap.get("pReadOnly"));

        Long loggedInPersonId =
            getPerformanceDocumentUIAM().getCurrentUserPersonId();

        Long managerId = (Long)returnMap.get("pManagerId");

        // True only when both ids are present and equal; a missing id on either side gives false.
        if (managerId != null && loggedInPersonId != null &&
            loggedInPersonId.equals(managerId)) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pDocumentManager}",
                                true);
        } else
            PerformanceUIUtil.setEL("#{pageFlowScope.pDocumentManager}",
                                false);


        Long workerId = (Long)returnMap.get("pWorkerId");
        if (workerId != null && loggedInPersonId != null &&
            loggedInPersonId.equals(workerId)) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pDocumentWorker}",
                                true);
        } else
            PerformanceUIUtil.setEL("#{pageFlowScope.pDocumentWorker}",
                                false);

        PerformanceUIUtil.setEL("#{pageFlowScope.pDocStatus}",
                            returnMap.get("pDocStatus"));

        PerformanceUIUtil.setEL("#{pageFlowScope.pDigitalSignatureFlag}",
                            returnMap.get("pDigitalSignatureFlag"));

        PerformanceUIUtil.setEL("#{pageFlowScope.pStepName}",
                            returnMap.get("pStepName"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pConfirmCriteriaActions}",
                            returnMap.get("pConfirmCriteriaActions"));

        PerformanceUIUtil.setEL("#{pageFlowScope.pSetGoalEnabled}",
                            returnMap.get("pSetGoalEnabled"));

        PerformanceUIUtil.setEL("#{pageFlowScope.pPersonId}",
                            returnMap.get("pPersonId"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",
                            returnMap.get("pWorkerId"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",
                            returnMap.get("pManagerId"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}",
                            returnMap.get("pRoleTypeCode"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pAssignParticipantsFlag}",
                            returnMap.get("pAssignParticipantsFlag"));

        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerEvalPcpnId}",
                            returnMap.get("pWorkerEvalPcpnId"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pMgrEvalPcpnId}",
                            returnMap.get("pMgrEvalPcpnId"));
        // The step code comes from the argument, not from the returned map.
        PerformanceUIUtil.setEL("#{pageFlowScope.pStepCode}", pStepCode);

        PerformanceUIUtil.setEL("#{pageFlowScope.pShowKudosRegion}",
                            returnMap.get("pShowKudosRegion"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pTmplPeriodId}",
                            returnMap.get("pTmplPeriodId"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pIsUpdateGoalsAndCompsAllowed}",
                            returnMap.get("pIsUpdateGoalsAndCompsAllowed"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerDisplayName}",
                                returnMap.get("pWorkerDisplayName"));

        PerformanceUIUtil.setEL("#{pageFlowScope.pSetGoalConfiguredForWkrAndMgr}",
                                returnMap.get("pSetGoalConfiguredForWkrAndMgr"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pCurrentStepStatusWkr}",
                                returnMap.get("pCurrentStepStatusWkr"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pCurrentStepStatusMgr}",
                                returnMap.get("pCurrentStepStatusMgr"));

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving initEvaluationFlow",
                             AppsLogger.FINER);
        return null;
    }

    /**
     * Decides whether the submit button shows for the current step. No step code, or a step code
     * not listed below, gives false.
     */
    private Boolean isSubmitRendered() {

        Boolean submitRendered = false;
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        String stepCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");
        Boolean readOnly =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");

        if (stepCode == null)
            return submitRendered;

        if (stepCode.equals("CONFCRIT")) {

            Boolean mgrCmpltEvalCrtriaFlag = false;
            Boolean wkrCmpltEvalCrtriaFlag = false;

            Map map =
                (Map)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pConfirmCriteriaActions}");

            // With no actions map, submit stays hidden. A null completion flag counts as not
            // complete.
            if (map != null) {
                mgrCmpltEvalCrtriaFlag =
                        (Boolean)map.get("MgrCmpltEvalCrtriaFlag");
                wkrCmpltEvalCrtriaFlag =
                        (Boolean)map.get("WkrCmpltEvalCrtriaFlag");
                if (roleTypeCode != null &&
                    ((roleTypeCode.equalsIgnoreCase("MANAGER") &&
                      mgrCmpltEvalCrtriaFlag != null &&
                      mgrCmpltEvalCrtriaFlag) ||
                     (roleTypeCode.equalsIgnoreCase("WORKER") &&
                      wkrCmpltEvalCrtriaFlag != null &&
                      wkrCmpltEvalCrtriaFlag)))
                    submitRendered = !readOnly;
                else
                    submitRendered = false;
            }
        } else if (stepCode.equals("WSEVAL")) {
            submitRendered = !readOnly;
            //In a concurrent evaluation scenario, if the manager should start before the worker,
            //ensure that the worker can only complete his evaluation once the manager has completed
            //his evaluation
            if (submitRendered) {
                String evalConcurrFlag =
                    (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalConcurrentFlag}");
                String mgrEvalBeforeWkrEval =
                    (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.mgrEvalBeforeWkrEval}");
                String mgrStatus =
                    (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.mgrStatus}");
                // Submit is hidden only when the evaluation is concurrent, the manager must go
                // first and the manager status is known and not "COMP". A null status does not
                // hide it.
                if (evalConcurrFlag != null &&
                    "Y".equals(evalConcurrFlag) &&
                    mgrStatus != null &&
                    !mgrStatus.equals("COMP") &&
                    "Y".equals(mgrEvalBeforeWkrEval))
                    submitRendered = false;
            }

        } else if (stepCode.equals("MGREVAL")) {
            submitRendered = !readOnly;
            if (submitRendered) {
                String evalConcurrFlag =
                    (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalConcurrentFlag}");
                Boolean pIsWSEvalComplete =
                    (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pIsWSEvalComplete}");
                String mgrEvalBeforeWkrEval =
                    (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.mgrEvalBeforeWkrEval}");
                // The mirror case: when the worker goes first in a concurrent evaluation, the
                // manager waits for the worker's self-evaluation. A null completion flag does not
                // hide submit.
                if (evalConcurrFlag != null &&
                    "Y".equals(evalConcurrFlag) &&
                    pIsWSEvalComplete != null && !pIsWSEvalComplete &&
                    "N".equals(mgrEvalBeforeWkrEval))
                    submitRendered = false;
            }
        } else if (stepCode.equals("MNG_PCPN_FEEDBACK"))
            submitRendered = !readOnly;

        return submitRendered;
    }

    /**
     * The getter below does not read this field; it computes its value from the current row each
     * time.
     */
    public void setIsEvalTopicLinkActive(Boolean isEvalTopicLinkActive) {
        this.isEvalTopicLinkActive = isEvalTopicLinkActive;
    }

    /**
     * Returns false for a completed document. REG, GOAL and ORA_DEVGOAL sections need EnableItems
     * "Y", a QUESTIONNAIRE section is always active, and any other section type gives false.
     */
    public Boolean getIsEvalTopicLinkActive() {

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getIsEvalTopicLinkActive",
                             AppsLogger.FINER);

        String sectionTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{item.SectionTypeCode}");

        String isItemsEnabled =
            (String)PerformanceUIUtil.evaluateEL("#{item.EnableItems}");

        String status =
            (String)PerformanceUIUtil.evaluateEL("#{bindings.StatusCode.inputValue}");

        Boolean isActive = false;


        if (!status.equals("COMP")) {

            if (sectionTypeCode.equals("REG") ||
                sectionTypeCode.equals("GOAL") ||
                sectionTypeCode.equals("ORA_DEVGOAL")) {
                if (isItemsEnabled != null &&
                    "Y".equals(isItemsEnabled))
                    isActive = true;
            } else if (sectionTypeCode.equals("QUESTIONNAIRE"))
                isActive = true;

        }


        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getIsEvalTopicLinkActive",
                             AppsLogger.FINER);
        return isActive;
    }




    /**
     * This bundle is used for message lookups. The confirm criteria path passes the same bundle
     * name as a literal.
     */

    public void updateGoaltems(ActionEvent ae) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering updateGoaltems", AppsLogger.FINER);
        }
        PerformanceDocumentUIAMImpl perfDocUIAM =
            (PerformanceDocumentUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        String roleTypeCode = (String) pageFlowScope.get("pRoleTypeCode");
        String taskCode = (String) pageFlowScope.get("pTaskCode");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving updateGoaltems", AppsLogger.FINER);
        }
    }

    public void setSubmitWorkerEvalRequiredErrorWarnMessage(String submitWorkerEvalRequiredErrorWarnMessage) {
        this.submitWorkerEvalRequiredErrorWarnMessage = submitWorkerEvalRequiredErrorWarnMessage;
    }

    public String getSubmitWorkerEvalRequiredErrorWarnMessage() {
        return submitWorkerEvalRequiredErrorWarnMessage;
    }

    public void setEditWeightButton(RichCommandButton editWeightButton) {
        this.editWeightButton = editWeightButton;
    }

    public RichCommandButton getEditWeightButton() {
        return editWeightButton;
    }


    /**
     * Method to sync rating value changes done for Employee small star rating in UI, to model.
     *
     * @param valueChangeEvent
     */
    public void handleEmpStarRtgValueChange(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleEmpStarRtgValueChange", AppsLogger.FINER);
        }
        // Value change events fire before the Update Model Values phase. This pushes the
        // component's value into the model first, so the row read next already reflects this edit
        // before the rating is set.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        SectionRatingSummaryVORowImpl currentRow = getCurrentRow();
        Object newValue = valueChangeEvent.getNewValue();
        BigDecimal rtgValue = null;

        // The new value must be non-null with a numeric string form, or the BigDecimal constructor
        // throws.
        rtgValue = new BigDecimal(newValue.toString());
        // UP rounds away from zero to a whole star, so 3.2 becomes 4, 3.0 stays 3 and -1.5 becomes
        // -2.
        rtgValue = rtgValue.setScale(0, RoundingMode.UP);
        currentRow.setPerformanceStarRating1(rtgValue);

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleEmpStarRtgValueChange", AppsLogger.FINER);
        }
    }

    private SectionRatingSummaryVORowImpl getCurrentRow() {
        // This is the current row of the overall section rating summary iterator, so a star change
        // always lands on that row whatever section the component sits in.
        return (SectionRatingSummaryVORowImpl) HcmUtils.getIterator("OverallSectionRatingSummaryVOIterator").getViewObject().getCurrentRow();
    }


    /**
     * This method will call appropriate functions based on the task and role triggered by user
     * from the UI
     * @param actionEvent
     */
    public void submitPerformanceDocument(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering submitPerformanceDocument", AppsLogger.FINER);
        }
        String roleTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        String taskCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        if (taskCode != null) {
            // This branch is not chained with the ones below. Since the codes are distinct, only
            // one handler still runs for a given task code.
            if (taskCode.equals("FAPPR") || taskCode.equals("SAPPR")) {
                submitWorkerPerfDoc(actionEvent);
            }
            if (taskCode.equals("CONFCRIT")) {
                submitWkrMgrConfirmCriteria(actionEvent);
            } else if (taskCode.equals("WSEVAL")) {
                submitWkrMgrEvaluation("WORKER", actionEvent);
            } else if (taskCode.equals("MGREVAL")) {
                submitWkrMgrEvaluation("MANAGER", actionEvent);
            } else if (taskCode.equals("MNG_PCPN_FEEDBACK")) {
                pcpnEvaluateWorkerSubmitWarningPopup(actionEvent);
            } else if (taskCode.equals("CONDMET")) {
                submitConductMeetingsTask(actionEvent);
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving submitPerformanceDocument", AppsLogger.FINER);
        }
    }


    /**
     * Submits the current task for approval through the app module and, on success,
     * commits, updates the submit flags and closes the page.
     *
     * @param actionEvent
     */
    public void submitWorkerPerfDoc(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering  submitWorkerPerfDoc", AppsLogger.FINER);
        }
        Boolean isExecutedSuccessfully;
        String pTaskCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        Long evaluationId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        PerformanceDocumentUIAMImpl performanceDocumentUIAM = getPerformanceDocumentUIAM();
        isExecutedSuccessfully = performanceDocumentUIAM.submitForApproval(pTaskCode, evaluationId);
        // Commit, flag changes and close happen only after a successful submit. On failure the
        // page stays open and the flags keep their values.
        if (isExecutedSuccessfully) {
            // The commit runs before the flags change and the page closes, so the submitted state
            // is saved before the user leaves the page.
            PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
            PerformanceUIUtil.setEL("#{pageFlowScope.isEligibleForSubmit}", false);
            PerformanceUIUtil.setEL("#{pageFlowScope.isEligibleForTrackApproval}", true);
            handleCloseAction(actionEvent, "return");
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving  submitWorkerPerfDoc", AppsLogger.FINER);
        }
    }

    /**
     * Method to submit the conduct meetings task for Manager or Worker
     * @param actionEvent
     */
    public void submitConductMeetingsTask(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering submitConductMeetingsTask", AppsLogger.FINER);
        }
        Date meetingDate =
            (Date) PerformanceUIUtil.evaluateEL("#{bindings.MeetingHeldDate.inputValue}");
        String pConductMeetingComments =
            (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pConductMeetingComments}");
        String invokerRole =
            (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        Long evaluationId =
            (Long) PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
        // Only managers get the future meeting date check. Workers always submit directly.
        if (invokerRole.equals("MANAGER")) {
            Long millis = System.currentTimeMillis();
            Date todayDate = new Date(millis);
            // Date.after compares full millisecond values, not calendar days. A meeting date is
            // treated as future only if it is later than the current instant.
            if (meetingDate.after(todayDate)) {
                Map pMap = new HashMap();
                String submitErrorMessage =
                    PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                                 "HRA_DOCS_CUR_DT_MTHLD_DT_VAL", null);
                setFutureMtgDateWarningMsg(submitErrorMessage);
                // The submit does not happen on this path. Only the warning popup is shown.
                PatternsPublicUtil.invokePopup(getFutureMtgDateWarningPopup(), null);
            } else {
                submitConductMeetingsTask(actionEvent, meetingDate, pConductMeetingComments,
                                          evaluationId, invokerRole);
            }
        } else {
            submitConductMeetingsTask(actionEvent, meetingDate, pConductMeetingComments,
                                      evaluationId, invokerRole);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving submitConductMeetingsTask", AppsLogger.FINER);
        }
    }

    /**
     * Method to cancel the conduct meeting task.
     * Commits pending changes and navigates back when the commit has no errors.
     * @param actionEvent
     */
    public void cancelConductMeetingsTask(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering cancelConductMeetingsTask", AppsLogger.FINER);
        }
        BindingContainer bindings = PerformanceUIUtil.getBindings();
        OperationBinding commitBinding =
            bindings.getOperationBinding("Commit");
        // The commit runs even on cancel, so pending edits are saved before leaving.
        commitBinding.execute();
        // Navigation happens only when the commit reports no errors. Otherwise the user stays on
        // the page with the errors.
        if (commitBinding.getErrors().isEmpty()) {
            TalentUIUtil.navigate(actionEvent, "return");
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving cancelConductMeetingsTask", AppsLogger.FINER);
        }
    }

    /**
     * submitWkrMgrEvaluation for both worker and Manager.
     * When sync is enabled, validates the item and section weights first and shows
     * a warning popup instead of submitting if they are not valid.
     *
     * @param pRoleTypeCode - WORKER/MANAGER
     * @param ae
     */
    private void submitWkrMgrEvaluation(String pRoleTypeCode, ActionEvent ae) {
        String syncEnabledFlag =
            (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEnableSyncFlag}");
        Long pEvaluationId =
            (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        Boolean showItemWeight =
            (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowItemWeight}");
        Boolean sectionWeightEnabled =
            (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionHasWeight}");
        Boolean pOverallSummarySectionExists =
            (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pOverallSummarySectionExists}");
        Boolean pCalculationRatingsFlag =
            toBoolean("#{pageFlowScope.pCalculationRatingsFlag}");

        Boolean submitEvaluation = true;
        // The weight checks run only when the sync flag is exactly "Y". Any other value, including
        // null, submits without them.
        if ("Y".equals(syncEnabledFlag)) {
            // The unboxing requires pShowItemWeight to be non-null whenever sync is enabled.
            if (showItemWeight) {
                List validationList =
                    getPerformanceDocumentUIAM().validateItemWeight(pEvaluationId, syncEnabledFlag);
                if (!validationList.isEmpty()) {
                    submitEvaluation = false;
                    Map pTokenMap = new HashMap();
                    String secName = "";
                    BigDecimal cnt = new BigDecimal(0);
                    Iterator iter = validationList.iterator();
                    // Only the first failing entry is reported, so the warning names one section
                    // and its total item weight even when several sections fail.
                    if (iter.hasNext()) {
                        HashMap returnMap = (HashMap) iter.next();
                        secName = (String) returnMap.get("pName");
                        cnt = (BigDecimal) returnMap.get("pTotalItemWeights");
                    }
                    pTokenMap.put("SECTION_NAME", secName);
                    pTokenMap.put("COUNT_OF_CONTENT_ITEM_WEIGHTS", cnt);
                    String submitErrorMessage =
                        PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RUI_SUM_OF_WT_WARN",
                                                              pTokenMap);
                    setItemWeightsValidationMsg(submitErrorMessage);
                    PatternsPublicUtil.invokePopup(getItemWeightValidationWarningPopup(), null);
                }
            }
            // Section weights are checked only when no overall summary section exists or ratings
            // are not calculated.
            if (sectionWeightEnabled &&
                (!pOverallSummarySectionExists || !pCalculationRatingsFlag)) {
                Map validationMap =
                    getPerformanceDocumentUIAM().validateSectionWeight(pEvaluationId);
                if (!validationMap.isEmpty()) {
                    submitEvaluation = false;
                    String submitErrorMessage =
                        PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                                     "HRA_SETUP_SUM_OF_SEC_WT_WRN", null);
                    // If both the item and the section checks fail, this message replaces the item
                    // message, since both use the same setter and popup.
                    setItemWeightsValidationMsg(submitErrorMessage);
                    PatternsPublicUtil.invokePopup(getItemWeightValidationWarningPopup(), null);
                }
            }
        }
        if (submitEvaluation) {
            submitEvaluation(pRoleTypeCode, ae);
        }
    }

    /**
     * submitWkrMgrConfirmCriteria for worker and Manager
     * @param ae
     */
    private void submitWkrMgrConfirmCriteria(ActionEvent ae) {
        String syncEnabledFlag =
            (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEnableSyncFlag}");
        Long pEvaluationId =
            (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        Boolean showItemWeight =
            (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowItemWeight}");
        Boolean sectionWeightEnabled = toBoolean("#{pageFlowScope.pSectionHasWeight}");
        Boolean submitEvaluation = true;
        if ("Y".equals(syncEnabledFlag)) {
            if (showItemWeight) {
                List validationList =
                    getPerformanceDocumentUIAM().validateItemWeight(pEvaluationId, syncEnabledFlag);
                if (!validationList.isEmpty()) {
                    submitEvaluation = false;
                    Map pTokenMap = new HashMap();
                    String secName = "";
                    BigDecimal cnt = new BigDecimal(0);
                    Iterator iter = validationList.iterator();
                    if (iter.hasNext()) {
                        HashMap returnMap = (HashMap) iter.next();
                        secName = (String) returnMap.get("pName");
                        cnt = (BigDecimal) returnMap.get("pTotalItemWeights");
                    }
                    pTokenMap.put("SECTION_NAME", secName);
                    pTokenMap.put("COUNT_OF_CONTENT_ITEM_WEIGHTS", cnt);
                    String submitErrorMessage =
                        PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RUI_SUM_OF_WT_WARN",
                                                              pTokenMap);
                    setItemWeightsValidationMsg(submitErrorMessage);
                    PatternsPublicUtil.invokePopup(getItemWeightValidationWarningPopup(), null);
                }
            }
            if (sectionWeightEnabled) {
                Map validationMap =
                    getPerformanceDocumentUIAM().validateSectionWeight(pEvaluationId);
                if (!validationMap.isEmpty()) {
                    submitEvaluation = false;
                    // Unlike the evaluation path, this path always checks section weights when
                    // they are enabled, whatever the overall summary settings are. It also
                    // disables section weight validation in the AM before showing the warning.
                    getPerformanceDocumentUIAM().disableSectionWeightValidation();
                    Map pTokenMap = new HashMap();
                    String submitErrorMessage =
                        PerformanceUIUtil.getFormattedMessage("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                                              "HRA_SETUP_SUM_OF_SEC_WT_WRN",
                                                              pTokenMap);
                    setItemWeightsValidationMsg(submitErrorMessage);
                    PatternsPublicUtil.invokePopup(getItemWeightValidationWarningPopup(), null);
                }
            }
        }
        // The submit happens only when neither weight check failed. Otherwise the warning popup is
        // left open and nothing is submitted here.
        if (submitEvaluation) {
            submitConfirmCriteria(ae);
        }
    }

    /**
     * Validates, in this order:
     * 1. Response Ratings\Comment errors.
     * 2. Response Ratings\Comment Warning.
     * 3. Minimum Item Weight.
     * Shows the popup of the first failed check, otherwise continues the submit.
     *
     * @param pRoleTypeCode - WORKER/MANAGER
     * @param ae
     */
    private void submitEvaluation(String pRoleTypeCode, ActionEvent ae) {
        Long personId = null;
        // Response Ratings\Comment errors and Warning validation for Section\Content Item
        PerformanceDocumentUIAMImpl performanceDocumentUIAM = getPerformanceDocumentUIAM();
        if (pRoleTypeCode.equals("WORKER")) {
            String pEvalSubmitByMgr =
                (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSubmitByMgr}");
            // When the manager submits the worker's evaluation, the rating, comment and weight
            // checks are skipped. Item and section weight validation are disabled in the AM before
            // the submit process runs.
            if ("Y".equalsIgnoreCase(pEvalSubmitByMgr)) {
                performanceDocumentUIAM.disableItemWeightValidation("WORKER");
                performanceDocumentUIAM.disableSectionWeightValidation();
                handleSubmitWorkerEvalWarningProcess(ae);
                return;
            } else {
                personId = (Long) PerformanceUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}");
            }
        } else {
            personId = (Long) PerformanceUIUtil.evaluateEL("#{bindings.ManagerId.inputValue}");
        }

        // The cast requires checkRtngsAndCommts to return an ArrayList of maps.
        ArrayList<HashMap> allRatingAndCmmtsGiven =
            (ArrayList<HashMap>) performanceDocumentUIAM.checkRtngsAndCommts((Long) PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}"),
                                                                         personId, pRoleTypeCode);
        Iterator<HashMap> iterator = allRatingAndCmmtsGiven.iterator();
        HashMap returnMap;
        boolean warningFlag = false;
        boolean errorFlag = false;
        String ratingError;
        String commentsError;
        String ratingWarning;
        String commentsWarning;
        String ratingComp;
        String commentsComp;
        String pType;
        String pSecName;
        ArrayList<String> ratingsErrorList = new ArrayList<String>();
        ArrayList<String> commentsErrorList = new ArrayList<String>();
        ArrayList<String> ratingsWarnList = new ArrayList<String>();
        ArrayList<String> commentsWarnList = new ArrayList<String>();
        // errorFlag is never reset inside the loop. Once any row has an error, warnings from later
        // rows are no longer collected. For example, if row 1 has a rating error and row 2 a
        // comment warning, row 2's section stays out of the warning list. Rows whose pType is
        // neither SECTION nor ITEM are ignored.
        while (iterator.hasNext()) {
            returnMap = iterator.next();
            ratingError = (String) returnMap.get("pRatingError");
            commentsError = (String) returnMap.get("pCommentsError");
            ratingWarning = (String) returnMap.get("pRatingWarning");
            commentsWarning = (String) returnMap.get("pCommentsWarning");
            ratingComp = (String) returnMap.get("pRatingComp");
            commentsComp = (String) returnMap.get("pCommentsComp");
            pType = (String) returnMap.get("pType");
            pSecName = (String) returnMap.get("pSecName");
            if ("SECTION".equals(pType)) {
                // A rule counts only when its flag is exactly "Y" and the matching completion flag
                // is exactly "N". Section names are added once even when several rows of the same
                // section fail.
                if ("Y".equals(ratingError) &&
                    "N".equals(ratingComp)) {
                    if (!ratingsErrorList.contains(pSecName)) {
                        ratingsErrorList.add(pSecName);
                    }
                    errorFlag = true;
                }
                if ("Y".equals(commentsError) &&
                    "N".equals(commentsComp)) {
                    if (!commentsErrorList.contains(pSecName)) {
                        commentsErrorList.add(pSecName);
                    }
                    errorFlag = true;
                }
                if (!errorFlag) {
                    if ("Y".equals(ratingWarning) &&
                        "N".equals(ratingComp)) {
                        warningFlag = true;
                        if (!ratingsWarnList.contains(pSecName)) {
                            ratingsWarnList.add(pSecName);
                        }
                    }
                    if ("Y".equals(commentsWarning) &&
                        "N".equals(commentsComp)) {
                        warningFlag = true;
                        if (!commentsWarnList.contains(pSecName)) {
                            commentsWarnList.add(pSecName);
                        }
                    }
                }
            } else if ("ITEM".equals(pType)) {
                if ("Y".equals(ratingError) &&
                    "N".equals(ratingComp)) {
                    if (!ratingsErrorList.contains(pSecName)) {
                        ratingsErrorList.add(pSecName);
                    }
                    errorFlag = true;
                }
                if ("Y".equals(commentsError) &&
                    "N".equals(commentsComp)) {
                    if (!commentsErrorList.contains(pSecName)) {
                        commentsErrorList.add(pSecName);
                    }
                    errorFlag = true;
                }
                if (!errorFlag) {
                    if ("Y".equals(ratingWarning) &&
                        "N".equals(ratingComp)) {
                        warningFlag = true;
                        if (!ratingsWarnList.contains(pSecName)) {
                            ratingsWarnList.add(pSecName);
                        }
                    }
                    if ("Y".equals(commentsWarning) &&
                        "N".equals(commentsComp)) {
                        warningFlag = true;
                        if (!commentsWarnList.contains(pSecName)) {
                            commentsWarnList.add(pSecName);
                        }
                    }
                }
            }
        }
        Boolean showItemWeight =
            (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowItemWeight}");
        Boolean showItemMinWeight =
            (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowItemMinWeight}");
        BigDecimal minLengthComments =
            (BigDecimal) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMinLengthComments}");
        BigDecimal maxLengthComments =
            (BigDecimal) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMaxLengthComments}");
        // The message text is built before a popup is chosen, so the error and warning popups show
        // text for the lists gathered above.
        if (errorFlag || warningFlag) {
            getMessageText(errorFlag, warningFlag, ratingsErrorList, commentsErrorList,
                           ratingsWarnList, commentsWarnList);
        }
        //1. check if there is any rating,comment error present for any Section\Content Item
        if (errorFlag) {
            PatternsPublicUtil.invokePopup(getSubmitWorkerEvalRequiredErrorPopup(), null);
        } else if (warningFlag) {
            //2. If no error is present then check if there is any rating/comment warning present for any Section\Content Item
            if (!commentsWarnList.isEmpty() && !ratingsWarnList.isEmpty() &&
                (minLengthComments != null || maxLengthComments != null)) {
                PatternsPublicUtil.invokePopup(getSubmitWorkerEvalCommentWarningPopup(), null);
                //Store the ratingsWarnList in pageFlowScope and iterate over it while displaying comment warning popup
                PerformanceUIUtil.setEL("#{pageFlowScope.pRatingsWarnList}", ratingsWarnList);
            } else {
                PatternsPublicUtil.invokePopup(getSubmitWorkerEvalWarningPopup(), null);
            }
        } else if (showItemWeight && showItemMinWeight &&
                   performanceDocumentUIAM.validateMinWeight() &&
                   getSubmitWorkerEvalMinWeightPopup() != null) {
            //3. Minimum item weight warning
            PatternsPublicUtil.invokePopup(getSubmitWorkerEvalMinWeightPopup(), null);
        } else {
            handleSubmitWorkerEvalWarningProcess(ae);
        }
    }


    /**
     * Continues a submit after the rating or comment warning popup. Only the minimum item weight
     * step is re-run, and the rating and comment checks are not repeated.
     */
    public void handleSubmitWorkerEvalWarning(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleSubmitWorkerEvalWarning", AppsLogger.FINER);
        }
        PerformanceDocumentUIAMImpl performanceDocumentUIAM = getPerformanceDocumentUIAM();
        Boolean showItemWeight =
            (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowItemWeight}");
        Boolean showItemMinWeight =
            (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowItemMinWeight}");
        // The same conditions as step 3 of submitEvaluation apply, so an unbound minimum weight
        // popup lets the submit proceed.
        if (showItemWeight && showItemMinWeight &&
            performanceDocumentUIAM.validateMinWeight() &&
            getSubmitWorkerEvalMinWeightPopup() != null) {
            PatternsPublicUtil.invokePopup(getSubmitWorkerEvalMinWeightPopup(), null);
        } else {
            handleSubmitWorkerEvalWarningProcess(actionEvent);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleSubmitWorkerEvalWarning", AppsLogger.FINER);
        }
    }




    public void handleSubmitWorkerEvalCommentWarning(ActionEvent actionEvent) 
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering handleSubmitWorkerEvalCommentWarning", AppsLogger.FINER);
        }
        // The comment warning popup is closed before the general warning popup opens, so only one
        // is shown at a time.
        PatternsPublicUtil.hidePopup(getSubmitWorkerEvalCommentWarningPopup().getClientId(FacesContext.getCurrentInstance()));
        // Must hold a non-null ArrayList, because getMessageText reads its size.
        ArrayList<String> ratingsWarnList = (ArrayList<String>)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRatingsWarnList}");
        // Only rating warnings are passed, so the error message is built with no REQUIRED_DATA
        // token and an empty section name.
        getMessageText(false, true, new ArrayList<String>(), new ArrayList<String>(), ratingsWarnList, new ArrayList<String>());
        PatternsPublicUtil.invokePopup(getSubmitWorkerEvalWarningPopup(),null);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving handleSubmitWorkerEvalCommentWarning", AppsLogger.FINER);
        }
    }

    public void cancelSubmitWorkerEvalCommentWarningPopup(ActionEvent actionEvent) 
    {
		if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering cancelSubmitWorkerEvalCommentWarningPopup", AppsLogger.FINER);
        }
        PatternsPublicUtil.hidePopup(getSubmitWorkerEvalCommentWarningPopup().getClientId(FacesContext.getCurrentInstance()));
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving cancelSubmitWorkerEvalCommentWarningPopup", AppsLogger.FINER);
        }		
    }

    public void cancelSubmitWorkerEvalWarningPopup(ActionEvent actionEvent) 
    {
		if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering cancelSubmitWorkerEvalWarningPopup", AppsLogger.FINER);
        }
        PerformanceDocumentUIAMImpl performanceDocumentUIAM = getPerformanceDocumentUIAM();
        String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        // Cancelling turns off item weight validation for the current role and section weight
        // validation before the popup closes.
        performanceDocumentUIAM.disableItemWeightValidation(roleTypeCode);
        performanceDocumentUIAM.disableSectionWeightValidation();
        PatternsPublicUtil.hidePopup(getSubmitWorkerEvalWarningPopup().getClientId(FacesContext.getCurrentInstance()));
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving cancelSubmitWorkerEvalWarningPopup", AppsLogger.FINER);
        }		
    }
    
        private void handleSubmitWorkerEvalWarningProcess(ActionEvent ae) {
      if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Entering handleSubmitWorkerEvalWarningProcess", AppsLogger.FINER);
      }
      
      PerformanceDocumentUIAMImpl performanceDocumentUIAM = getPerformanceDocumentUIAM();
      PatternsPublicUtil.hidePopup(submitWorkerEvalWarningPopup);
      // Stays 0 when the page flow value is neither Long nor String, for example null. A
      // non-numeric String throws NumberFormatException.
      Long evalId = 0L;
      if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof Long){
        evalId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
      } else if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof String) {
        evalId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
      }
      String pEvalSubmitByMgr = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSubmitByMgr}");
      String needFeedBackPopup = "NONE";
      String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
      boolean setRoleMinimumsFlagSelected = false;
      // When the manager submits on the worker's behalf the feedback check is skipped, so
      // needFeedBackPopup stays NONE and the role minimums flag stays false.
      if(!"Y".equalsIgnoreCase(pEvalSubmitByMgr)){
        needFeedBackPopup = performanceDocumentUIAM.checkEvaluationNeedFeedbackWarning(evalId, roleTypeCode);
        setRoleMinimumsFlagSelected = toBoolean("#{pageFlowScope.pSetRoleMinimumsFlag}");
      }
      // Any value other than NONE stops submission here. With the role minimums flag set, WARNING
      // opens the minimum-participants warning and every other value opens the error popup.
      // Without the flag, the feedback warning popup opens whatever the value is.
      if (!needFeedBackPopup.equals("NONE")) 
      {
        if (setRoleMinimumsFlagSelected)
        {
          if (needFeedBackPopup.equals("WARNING"))
          {
            PatternsPublicUtil.invokePopup(getSubmitWorkerEvalMinParticipantsWarningPopup(), null);
          }
          else
          {
            PatternsPublicUtil.invokePopup(getSubmitWorkerEvalMinParticipantsErrorPopup(), null);
          }
        }
        else
        {
          PatternsPublicUtil.invokePopup(getSubmitWorkerEvalFeedbackWarningPopup(),null);
        }
        return;
      }
      Long personId = 0L;
      if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof Long){
        personId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
      }else if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof String) {
        personId =  new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}")) ;
      }  
       
        Long evalPcpnId = 0L;
        
        // The participant whose questionnaire is submitted depends on the role. MANAGER uses the
        // worker's participant id when submitting on the worker's behalf, and any role other than
        // WORKER or MANAGER uses pEvalParticipantId.
        if("WORKER".equals(roleTypeCode)){
          evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerEvalPcpnId}"));
        }else if("MANAGER".equals(roleTypeCode)){
          if("Y".equalsIgnoreCase(pEvalSubmitByMgr)) {
            evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerEvalPcpnId}")); 
          } else {
              evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMgrEvalPcpnId}"));
            }
        } else {
            evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}")); 
        }
        
        Long evalPcpnQuestionnaireId  = performanceDocumentUIAM.getParticipantQuestionnaireId(evalPcpnId);
        String errorMsg = null;
        if(evalPcpnQuestionnaireId != null ){
          // The details are placed in page flow scope under questionnaireDetails as well as passed
          // to submitQuestionnaire.
          Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
          HashMap questionnaireDetails = new HashMap();
          questionnaireDetails.put("ParticipantId",evalPcpnId);
          questionnaireDetails.put("SubjectId", evalId);
          questionnaireDetails.put("evalPcpnQuestionnaireId", evalPcpnQuestionnaireId);
          questionnaireDetails.put("isMobile", "Y");
          questionnaireDetails.put("SubscriberCode", "HRA");
          questionnaireDetails.put("calculateScoreBypassValidation", "Y");
          // The same map object is stored in page flow scope before IsByPass is added, so the
          // later put is also visible through the stored questionnaireDetails entry.
          pageFlowScope.put("questionnaireDetails", questionnaireDetails);
          if ("Y".equalsIgnoreCase(pEvalSubmitByMgr)) {
            questionnaireDetails.put("IsByPass", "Y");
          }
          Map response = performanceDocumentUIAM.submitQuestionnaire(questionnaireDetails);
          // A non-null ERROR value, even an empty one, skips the whole submission below. An empty
          // value yields no tokens, so no popup is shown either.
          if(response.containsKey("ERROR")){
             errorMsg = (String)response.get("ERROR");
             handleQuestionnaireError(errorMsg);
          }
        }
        if(errorMsg == null){
          // Only an exact uppercase "Y" takes the manager branch here, while earlier checks accept
          // any case.
          if(!"Y".equals(pEvalSubmitByMgr)){
           Boolean sectionHasWeight = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionHasWeight}");
           Boolean showItemWeight = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowItemWeight}");
           performanceDocumentUIAM.submitPcpnFeedbackForPersonAndEnableValidations(evalId, 
                                                                                   personId, 
                                                                                   roleTypeCode, 
                                                                                   new ClobDomain(), 
                                                                                   sectionHasWeight, 
                                                                                   showItemWeight);
          }else{
            // A manager submitting on the worker's behalf records the feedback under the WORKER
            // role without re-enabling weight validations.
            String roleCode = "WORKER";
            performanceDocumentUIAM.submitPcpnFeedbackForPerson(evalId, 
                                                                                   personId, 
                                                                                   roleCode, 
                                                                                   new ClobDomain());
          }
        
          try
          {
          BindingContainer bindings = PerformanceUIUtil.getBindings();
          // The feedback is committed first. Only if that succeeds are ratings recalculated and
          // committed, then the evaluation is submitted and committed a third time. Errors on this
          // first commit lead to a rollback.
          OperationBinding commitBinding = bindings.getOperationBinding("Commit");
          commitBinding.execute();
          if (commitBinding.getErrors().isEmpty())
          {
          performanceDocumentUIAM.setRatingsCalcReq(roleTypeCode,false);
          performanceDocumentUIAM.executeCalculatedOverallSumaryVOs();
          PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
          // Defaults to the manager step with the manager as the submitting person. Only the
          // WSEVAL task switches both to the worker.
          String pStepCode = "MGREVAL";
          String pTaskCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
          Long workerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
          Long managerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
          Long pPersonId = managerId;
          if ("WSEVAL".equals(pTaskCode))
          {
            pPersonId = workerId;
            pStepCode = "WSEVAL";
          }
          boolean result1 = performanceDocumentUIAM.submitEvaluation(evalId, pPersonId, pStepCode);
          if (result1)
          {
            // The operation binding is fetched again before the commit after submitEvaluation, and
            // its errors alone decide whether the confirmation and close happen.
            commitBinding = bindings.getOperationBinding("Commit");
            commitBinding.execute();
              if (commitBinding.getErrors().isEmpty())
              {
              String stepCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");
              if (AppsLogger.isEnabled(AppsLogger.FINER))
              {
                AppsLogger.write(this, "invoke handleSubmitWarningProcess stepCode=" + stepCode, AppsLogger.FINER);
              }
              if ((stepCode != null) && (stepCode.equals("MGREVAL")))
              {
                if (AppsLogger.isEnabled(AppsLogger.FINER))
                {
                  AppsLogger.write(this, "invoke handleSubmitWarningProcess bindings.withdrawPreviousPerfTaskApprovalRequest.execute", AppsLogger.FINER);
                }
              }
              // Only NONE reaches this point, because every other value returned earlier, so this
              // branch always runs once the second commit succeeds.
              if (needFeedBackPopup.equals("NONE"))
              {
                // The confirmation text is set before the approval check and the close action run.
                PerformanceUIUtil.setEL("#{pageFlowScope.submitConfirmationMessage}", getTransText("HRA_DOCS_PERF_DOC_SUBMITTED", "GenBundle"));
                checkAndTriggerApprovalTask(evalId);
                handleCloseAction(ae);
              }
          }
        }
        else
        {
          PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");           
        }
        }
        }
        catch (JboException e)
        {
          PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
          BindingContext bctx = BindingContext.getCurrent();
          ((DCBindingContainer)bctx.getCurrentBindingsEntry()).reportException(e);
        }
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this, "Leaving handleSubmitWarningProcess", AppsLogger.FINER);
    }
    }
    
    
    private void handleQuestionnaireError(String errorCodeList){
      List messageList = new ArrayList();
      Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
      // Only the first comma-separated code is turned into a message. For example, "CODE_A,CODE_B"
      // shows the message for CODE_A alone.
      StringTokenizer st = new StringTokenizer(errorCodeList, ",");  
      while (st.hasMoreTokens()) { 
        String errorCode = st.nextToken();
        messageList.add(errorCode);         
      }
      if(!messageList.isEmpty()){
        pageFlowScope.put("questionnaireError",GoalUIUtil.getMessage((String)messageList.get(0)));
        PatternsPublicUtil.invokePopup(getQuestionnaireError(), null);
      }
    }
    
  


    /**
     * Builds the required-data error message and the missing-data warning message from section
     * names. Each message's section list is joined with ", " and drops any later repeat of an
     * earlier name. For example, ratings ["Goals"] and comments ["Goals","Skills"] give "Goals,
     * Skills".
     */
    private void getMessageText(boolean errorFlag, boolean warningFlag, ArrayList<String> ratingsErrorList, ArrayList<String> commentsErrorList, ArrayList<String> ratingsWarnList, ArrayList<String> commentsWarnList) 
    {
        boolean isRatingsIncluded = false;
        boolean isCommentsIncluded = false;
        boolean isCommentsAndRatingsIncluded = false;
        boolean isRatingsIncludedForWarn = false;
        boolean isCommentsIncludedForWarn = false ;
        boolean isCommentsAndRatingsIncludedForWarn = false;
        String requiredSecName = "";
        String missingSecName = "";
        String commentErrorSecName = "";
        String commentWarnSecName = ""; 
        ArrayList<String> errorSectionList = new ArrayList<String>();
        ArrayList<String> warnSectionList = new ArrayList<String>();
        // Both lists non-empty selects the combined ratings-and-comments label. Otherwise ratings
        // take precedence over comments. With all lists empty no REQUIRED_DATA or MISSING_DATA
        // token is set and SECTION_NAME is "".
        if (ratingsErrorList.size() != 0 && commentsErrorList.size() != 0)
        {
            isCommentsAndRatingsIncluded = true;
        }
        else if (ratingsErrorList.size() != 0)
        {
            isRatingsIncluded = true;
        }
        else if (commentsErrorList.size() != 0)
        {
            isCommentsIncluded = true;
        }
        if (ratingsWarnList.size() != 0 && commentsWarnList.size() != 0)
        {
            isCommentsAndRatingsIncludedForWarn = true;
        }
        else if (ratingsWarnList.size() != 0)
        {
            isRatingsIncludedForWarn = true;
        }
        else if (commentsWarnList.size() != 0)
        {
            isCommentsIncludedForWarn = true;
        }
        for (String rating : ratingsErrorList)
        {
            errorSectionList.add(rating);
        }
        for (String comment : commentsErrorList)
        {
            if (!(errorSectionList.contains(comment)))
            {
                errorSectionList.add(comment);
            }
        }
        for (String rating : ratingsWarnList)
        {
            if (!(warnSectionList.contains(rating)))
            {
                warnSectionList.add(rating);
            }
        }
        for (String comment : commentsWarnList)
        {
            if (!(warnSectionList.contains(comment)))
            {
                warnSectionList.add(comment);
            }
        }
        for (String section : errorSectionList)
        {
            if (!("".equals(requiredSecName)) && requiredSecName != null)
            {
                requiredSecName = requiredSecName.concat(", ").concat(section);
            }
            else 
            {
                requiredSecName = section;
            }
        }
        for (String section : warnSectionList)
        {
            if (!("".equals(missingSecName)) && missingSecName != null)
            {
                missingSecName = missingSecName.concat(", ").concat(section);
            }
            else 
            {
                missingSecName = section;
            }
        }
        Map<String, Object> pTokenMap = new HashMap<String, Object>();
            if (isCommentsAndRatingsIncluded == true)
            {
                pTokenMap.put("REQUIRED_DATA", getTransText("Header.RatingsandComments","GenBundle"));
            }
            else if (isRatingsIncluded == true) 
            {
                pTokenMap.put("REQUIRED_DATA", getTransText("Header.Ratings","GenBundle"));
            }
            else if (isCommentsIncluded == true) 
            {
                pTokenMap.put("REQUIRED_DATA", getTransText("Header.Comments2","GenBundle"));
            }
        pTokenMap.put("SECTION_NAME", requiredSecName);
        String submitErrorMessage = PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RTNGS_CMNTS_RQD_ERR", pTokenMap);
        BigDecimal minLengthComments = (BigDecimal)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMinLengthComments}");
        BigDecimal maxLengthComments = (BigDecimal)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMaxLengthComments}");
        for (String section : commentsErrorList)
        {
            if (!("".equals(commentErrorSecName)) && commentErrorSecName != null)
            {
                commentErrorSecName = commentErrorSecName.concat(", ").concat(section);
            }
            else 
            {
                commentErrorSecName = section;
            }
        }
        Map<String, Object> pTokenMapCmntErr = new HashMap<String, Object>();
        pTokenMapCmntErr.put("SECTION_NAME", commentErrorSecName);
        // When comment errors exist and a minimum or maximum comment length is configured, this
        // replaces the required-data message entirely. The replacement names only the comment
        // sections, taken in list order without removing repeats.
        if(!(commentsErrorList.isEmpty()) && (minLengthComments != null || maxLengthComments != null)) 
        {
            submitErrorMessage = PerformanceUIUtil.getFormattedMessage("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle","HRA_DOCS_MIN_MAX_CMT_ERR", pTokenMapCmntErr);
        }
        setSubmitWorkerEvalRequiredErrorWarnMessage(submitErrorMessage); 
        Map<String, Object> pTokenMaps = new HashMap<String, Object>();
            if (isCommentsAndRatingsIncludedForWarn == true)
            {
                pTokenMaps.put("MISSING_DATA", getTransText("Header.RatingsandComments","GenBundle"));
            }
            else if (isRatingsIncludedForWarn == true) 
            {
                pTokenMaps.put("MISSING_DATA", getTransText("Header.Ratings","GenBundle"));
            }
            else if (isCommentsIncludedForWarn == true) 
            {
                pTokenMaps.put("MISSING_DATA", getTransText("Header.Comments2","GenBundle"));

            }
        pTokenMaps.put("SECTION_NAME", missingSecName);
        String submitWarnMessage = PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RSP_RTNGS_CMNTS_WARN", pTokenMaps);
        for (String section : commentsWarnList)
        {
            if (!(("").equals(commentWarnSecName)) && commentWarnSecName != null)
            {
                commentWarnSecName = commentWarnSecName.concat(", ").concat(section);
            }
            else 
            {
                commentWarnSecName = section;
            }
        }
        Map<String, Object> pTokenMapCmntWarn = new HashMap<String, Object>();
        pTokenMapCmntWarn.put("SECTION_NAME", commentWarnSecName);
        // Same replacement rule as for errors: the min/max comment warning overrides the
        // missing-data warning and names only the comment-warning sections.
        if(!(commentsWarnList.isEmpty()) && (minLengthComments != null || maxLengthComments != null)) 
        {
            submitWarnMessage = PerformanceUIUtil.getFormattedMessage("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle","HRA_DOCS_MIN_MAX_CMT_WRN", pTokenMapCmntWarn);
        }
        setSubmitWorkerEvalFeedbackWarnMessage(submitWarnMessage);
    }


    



    /**
     * Bundle used for the comment hint messages. getMinPcpnReqWkrWarnMsg passes the same name as a
     * literal.
     */

    public void handleSubmitWorkerEvalFeedbackWarning(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering " + "handleSubmitWorkerEvalFeedbackWarning", AppsLogger.FINER);
        PerformanceDocumentUIAMImpl performanceDocumentUIAM = getPerformanceDocumentUIAM();
        // Stays 0 when pEvaluationId is neither a Long nor a String, such as null. A String that
        // is not a whole number throws NumberFormatException.
        Long evalId = 0L;
        if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof Long) {
            evalId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        } else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof String) {
            evalId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        }
        // Closes whichever warning popup was opened for this evaluation. The role minimums flag
        // decides which one.
        boolean setRoleMinimumsFlagSelected = performanceDocumentUIAM.isSetRoleMinimumsFlagSelected(evalId);
        if(setRoleMinimumsFlagSelected)
            PatternsPublicUtil.hidePopup(SubmitWorkerEvalMinParticipantsWarningPopup);
        else
            PatternsPublicUtil.hidePopup(submitWorkerEvalFeedbackWarningPopup);
        Long personId = 0L;
        if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof Long) {
            personId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
        } else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof String) {
            personId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
        }
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        // Picks the participant id by role type code. WORKER and MANAGER have their own ids, and
        // any other code, including null, falls back to pEvalParticipantId.
        Long evalPcpnId = 0L;
        if ("WORKER".equals(roleTypeCode)) {
            evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerEvalPcpnId}"));
        } else if ("MANAGER".equals(roleTypeCode)) {
            evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMgrEvalPcpnId}"));
        } else {
            evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
        }
        // A participant with no questionnaire skips the questionnaire submit and goes straight to
        // feedback.
        Long evalPcpnQuestionnaireId = performanceDocumentUIAM.getParticipantQuestionnaireId(evalPcpnId);
        String errorMsg = null;
        if(evalPcpnQuestionnaireId != null) {
            Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
            HashMap questionnaireDetails = new HashMap();
            questionnaireDetails.put("ParticipantId", evalPcpnId);
            questionnaireDetails.put("SubjectId", evalId);
            questionnaireDetails.put("evalPcpnQuestionnaireId", evalPcpnQuestionnaireId);
            questionnaireDetails.put("isMobile", "Y");
            questionnaireDetails.put("SubscriberCode", "HRA");
            questionnaireDetails.put("calculateScoreBypassValidation", "Y");
            // The details map is put into page flow scope before submitQuestionnaire executes, so
            // this order must be kept.
            pageFlowScope.put("questionnaireDetails",questionnaireDetails);
            OperationBinding operationBinding = PerformanceUIUtil.getBindings().getOperationBinding("submitQuestionnaire");
            Map response = (Map) operationBinding.execute();
            // A response with an ERROR key is treated as a failed questionnaire submit. Its text
            // goes to handleQuestionnaireError and stops the rest of the submission.
            if(response.containsKey("ERROR")) {
                errorMsg = (String) response.get("ERROR");
                handleQuestionnaireError(errorMsg);
            }
        }
        // Feedback, both commits and the submit run only when the questionnaire step produced no
        // error. A questionnaire error leaves the document unsaved and the popup already hidden.
        if (errorMsg == null) {
        // Feedback is submitted with an empty comment value.
        performanceDocumentUIAM.submitPcpnFeedbackForPerson(evalId, personId, roleTypeCode, new ClobDomain());
        try {
            // Both flags must be Boolean values in page flow scope. A null unboxes to a
            // NullPointerException, which the JboException handler below does not catch.
            Boolean sectionHasWeight =
                (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionHasWeight}");
            Boolean showItemWeight =
                (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowItemWeight}");

            // Weight validation is switched on before the first commit so that the commit applies
            // it.
            if (showItemWeight) {
                  performanceDocumentUIAM.enableItemWeightValidation(roleTypeCode);
              }
            if (sectionHasWeight) {
                performanceDocumentUIAM.enableSectionWeightValidation();
            }
            BindingContainer bindings = PerformanceUIUtil.getBindings();
            OperationBinding commitBinding = bindings.getOperationBinding("Commit");
            commitBinding.execute();
            // Each later step runs only if the step before it reported no binding errors. The same
            // binding name is looked up again before the second commit.
            if (commitBinding.getErrors().isEmpty()) {
                // Summary view objects are recalculated and committed before submitEvaluation, so
                // the submit sees the saved totals.
                performanceDocumentUIAM.executeCalculatedOverallSumaryVOs();
                PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
                OperationBinding operationBinding = bindings.getOperationBinding("submitEvaluation");
                operationBinding.execute();
                if (operationBinding.getErrors().isEmpty()) {
                    commitBinding = bindings.getOperationBinding("Commit");
                    commitBinding.execute();
                    if (commitBinding.getErrors().isEmpty()) {
                        // Passes the template period id on to the next page flow under payLoad.
                        HashMap payLoad = new HashMap();
                        payLoad.put("pTmplPeriodId",
                                    PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTmplPeriodId}"));
                        PerformanceUIUtil.setEL("#{pageFlowScope.payLoad}", payLoad);
                        
                        String stepCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");
                        
                        if (AppsLogger.isEnabled(AppsLogger.FINER))
                            AppsLogger.write(this, "invoke handleSubmitFeedbackWarning stepCode="+stepCode, AppsLogger.FINER);
                        
                        // A previous approval request is withdrawn only at the MGREVAL step. A
                        // null step code skips the withdrawal.
                        if (stepCode!=null && stepCode.equals("MGREVAL")){
                            if (AppsLogger.isEnabled(AppsLogger.FINER))
                                AppsLogger.write(this, "invoke handleSubmitFeedbackWarning bindings.withdrawPreviousPerfTaskApprovalRequest.execute", AppsLogger.FINER);
                            PerformanceUIUtil.invokeEL("#{bindings.withdrawPreviousPerfTaskApprovalRequest.execute}");
                        }
                        
                        
                        PerformanceUIUtil.setEL("#{pageFlowScope.submitConfirmationMessage}",
                                                getTransText("HRA_DOCS_PERF_DOC_SUBMITTED", "GenBundle"));
                        // The approval check and the close run only after the final commit
                        // succeeded, and the close comes last.
                        checkAndTriggerApprovalTask(evalId);
                        handleCloseAction(actionEvent);
                    }
                }
            }
            } catch (JboException e) {
                PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
                throw new JboException(e);
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving " + "handleSubmitWorkerEvalFeedbackWarning", AppsLogger.FINER);
    }

    public void cancelSubmitWorkerEvalFeedbackWarning(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering " + "cancelSubmitWorkerEvalFeedbackWarning", AppsLogger.FINER);
        // Hides the popup by the client id of its bound component, so the popup binding must be
        // set.
        PatternsPublicUtil.hidePopup(getSubmitWorkerEvalFeedbackWarningPopup().getClientId(FacesContext.getCurrentInstance()));
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving " + "cancelSubmitWorkerEvalFeedbackWarning", AppsLogger.FINER);
    }

    public void cancelSubmitWorkerEvalRequiredError(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering " + "cancelSubmitWorkerEvalRequiredError", AppsLogger.FINER);
        PatternsPublicUtil.hidePopup(getSubmitWorkerEvalRequiredErrorPopup().getClientId(FacesContext.getCurrentInstance()));
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving " + "cancelSubmitWorkerEvalRequiredError", AppsLogger.FINER);
    }


    /**
     * The warning text with PCPT_NUM filled in from the evaluation in page flow scope.
     */
    public String getMinPcpnReqWkrWarnMsg() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering " + "getMinPcpnReqWkrWarnMsg", AppsLogger.FINER);

        Map<String, Object> pTokenMap = getMinPcpnReqWarningMsgTokenMap();
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving " + "getMinPcpnReqWkrWarnMsg", AppsLogger.FINER);

            return (PerformanceUIUtil.getFormattedMessage("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                                          "HRA_MF_MIN_PCPN_WRN",
                                                          pTokenMap));
    }
    
    /**
     * Builds the PCPT_NUM token. It uses the total minimum participants when above 0 and otherwise
     * the sum of the minimums. For example, a total of 0 and minimums of 2 and 1 give 3. A null
     * total fails on unboxing.
     */
    private Map<String, Object> getMinPcpnReqWarningMsgTokenMap() {
        Map<String, Object> pTokenMap = new HashMap<String, Object>();
        Long totalMinParticipants = 0L;
        
        Long evalId = 0L;
        if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof Long) {
            evalId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        } else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof String) {
            evalId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        }
        PerformanceDocumentUIAMImpl performanceDocumentUIAM = getPerformanceDocumentUIAM();
        totalMinParticipants = performanceDocumentUIAM.getTotalMinParticipants(evalId);
        // Zero or a negative total falls through to the sum, so the token is never left unset.
        if (totalMinParticipants > 0) {
            pTokenMap.put("PCPT_NUM", totalMinParticipants);
        } else {
            Long sumOfMinimumNumPcpns = performanceDocumentUIAM.getSumOfMinimumNumPcpns(evalId);
            pTokenMap.put("PCPT_NUM", sumOfMinimumNumPcpns);
        }
        return pTokenMap;
    }

    public String getSubmitWorkerEvalMinParticipantsErrorMessage() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering " + "getSubmitWorkerEvalMinParticipantsErrorMessage", AppsLogger.FINER);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving " + "getSubmitWorkerEvalMinParticipantsErrorMessage", AppsLogger.FINER);
        // Takes no tokens, so an empty map is passed.
        return (PerformanceUIUtil.getFormattedMessage("HRA:::HRA_MF_MIN_PCPN_RQD_ERR", new HashMap()));
    }

    public void cancelSubmitWorkerEvalMinParticipantsError(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering " + "cancelSubmitWorkerEvalMinParticipantsError", AppsLogger.FINER);
        PatternsPublicUtil.hidePopup(getSubmitWorkerEvalMinParticipantsErrorPopup().getClientId(FacesContext.getCurrentInstance()));
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving " + "cancelSubmitWorkerEvalMinParticipantsError", AppsLogger.FINER);
    }
    
    /**
     * Closes the minimum weight popup and continues the submit through the warning process.
     */
    public void handleWorkerEvalMinWeightsValidation(ActionEvent actionEvent) {
              
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering "+"handleWorkerEvalMinWeightsValidation",AppsLogger.FINER); 
        
        PatternsPublicUtil.hidePopup(submitWorkerEvalMinWeightPopup);
        handleSubmitWorkerEvalWarningProcess(actionEvent);
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving "+"handleWorkerEvalMinWeightsValidation",AppsLogger.FINER); 
    }

    /**
     * Closes the minimum weight popup without submitting.
     */
    public void cancelWorkerEvalMinWeightsValidation(ActionEvent actionEvent) {
              
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering "+"cancelWorkerEvalMinWeightsValidation",AppsLogger.FINER); 
        PatternsPublicUtil.hidePopup(submitWorkerEvalMinWeightPopup);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving "+"cancelWorkerEvalMinWeightsValidation",AppsLogger.FINER); 
    }
    

    public void setSubmitWorkerEvalFeedbackWarnMessage(String submitWorkerEvalFeedbackWarnMessage) {
        this.submitWorkerEvalFeedbackWarnMessage = submitWorkerEvalFeedbackWarnMessage;
    }

    public String getSubmitWorkerEvalFeedbackWarnMessage() {
        return submitWorkerEvalFeedbackWarnMessage;
    }

    public void setSubmitWorkerEvalRequiredErrorPopup(RichPopup submitWorkerEvalRequiredErrorPopup) {
        this.submitWorkerEvalRequiredErrorPopup = submitWorkerEvalRequiredErrorPopup;
    }

    public RichPopup getSubmitWorkerEvalRequiredErrorPopup() {
        return submitWorkerEvalRequiredErrorPopup;
    }
    
    public void setSubmitWorkerEvalMinWeightPopup(RichPopup submitWorkerEvalMinWeightPopup) {
        this.submitWorkerEvalMinWeightPopup = submitWorkerEvalMinWeightPopup;
    }

    public RichPopup getSubmitWorkerEvalMinWeightPopup() {
        return submitWorkerEvalMinWeightPopup;
    }

    public void setSubmitWorkerEvalFeedbackWarningPopup(RichPopup submitWorkerEvalFeedbackWarningPopup) {
        this.submitWorkerEvalFeedbackWarningPopup = submitWorkerEvalFeedbackWarningPopup;
    }

    public RichPopup getSubmitWorkerEvalFeedbackWarningPopup() {
        return submitWorkerEvalFeedbackWarningPopup;
    }
    
    /**
     * The field is capitalized, but the getter and setter names still expose it as
     * submitWorkerEvalMinParticipantsWarningPopup.
     */
    public void setSubmitWorkerEvalMinParticipantsWarningPopup(RichPopup SubmitWorkerEvalMinParticipantsWarningPopup) {
        this.SubmitWorkerEvalMinParticipantsWarningPopup = SubmitWorkerEvalMinParticipantsWarningPopup;
    }

    public RichPopup getSubmitWorkerEvalMinParticipantsWarningPopup() {
        return SubmitWorkerEvalMinParticipantsWarningPopup;
    }
    
    
    
    public void setSubmitWorkerEvalWarningPopup(RichPopup submitWorkerEvalWarningPopup) {
        this.submitWorkerEvalWarningPopup = submitWorkerEvalWarningPopup;
    }

    public RichPopup getSubmitWorkerEvalWarningPopup() {
        return submitWorkerEvalWarningPopup;
    }

    public void setSubmitWorkerEvalCommentWarningPopup(RichPopup submitWorkerEvalCommentWarningPopup) {
        this.submitWorkerEvalCommentWarningPopup = submitWorkerEvalCommentWarningPopup;
    }

    public RichPopup getSubmitWorkerEvalCommentWarningPopup() {
        return submitWorkerEvalCommentWarningPopup;
    }

    public void setSubmitPcpnFeedBackCommentWarningPopup(RichPopup submitPcpnFeedBackCommentWarningPopup) {
        this.submitPcpnFeedBackCommentWarningPopup = submitPcpnFeedBackCommentWarningPopup;
    }

    public RichPopup getSubmitPcpnFeedBackCommentWarningPopup() {
        return submitPcpnFeedBackCommentWarningPopup;
    }

    /**
     * Builds the comment hint text. Required takes precedence over optional, so commentsOptional
     * is read only when commentsRequired is false. Both flags must be non-null.
     */
    public String getCommentsHintLabelText(Boolean commentsRequired, Boolean commentsOptional) {
        String commentsHint = "";
        Map<String, Object> pTokenMap = new HashMap<String, Object>();
        // The lengths must be BigDecimal or null in page flow scope; any other type fails the
        // cast.
        BigDecimal minLengthComments =
            (BigDecimal)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMinLengthComments}");
        BigDecimal maxLengthComments =
            (BigDecimal)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMaxLengthComments}");
        // Within each mode, having both limits picks the combined message, then minimum only, then
        // maximum only. For example, a minimum of 10 and a maximum of 500 give MIN_CHAR=10 and
        // MAX_CHAR=500.
        if (commentsRequired) {
            if (minLengthComments != null && maxLengthComments != null) {
                pTokenMap.put("MIN_CHAR", minLengthComments);
                pTokenMap.put("MAX_CHAR", maxLengthComments);
                commentsHint =
                                  PerformanceUIUtil.getFormattedMessage(perfResourceTopGenBundle,
                                                                        "FdHI.RequiredminimumMINCHARandmaximumMAXCHARc.Requiredminimum1000andmaximum2",
                                                                        pTokenMap);
            } else if (minLengthComments != null) {
                pTokenMap.put("MIN_CHAR", minLengthComments);
                commentsHint =
                                  PerformanceUIUtil.getFormattedMessage(perfResourceTopGenBundle,
                                                                        "FdHI.RequiredminimumcharacterlimitMINCHAR.Requiredminimumcharacterlimit2",
                                                                        pTokenMap);
            } else if (maxLengthComments != null) {
                pTokenMap.put("MAX_CHAR", maxLengthComments);
                commentsHint =
                                  PerformanceUIUtil.getFormattedMessage(perfResourceTopGenBundle,
                                                                        "FdHI.RequiredmaximumcharacterlimitMAXCHAR.Requiredmaximumcharacterlimit2",
                                                                        pTokenMap);
            }
        } else if (commentsOptional) {
            if (minLengthComments != null && maxLengthComments != null) {
                pTokenMap.put("MIN_CHAR", minLengthComments);
                pTokenMap.put("MAX_CHAR", maxLengthComments);
                commentsHint =
                                  PerformanceUIUtil.getFormattedMessage(perfResourceTopGenBundle,
                                                                        "FdHI.SuggestedminimumMINCHARandmaximumMAXCHAR.Suggestedminimum1000andmaximum",
                                                                        pTokenMap);
            } else if (minLengthComments != null) {
                pTokenMap.put("MIN_CHAR", minLengthComments);
                commentsHint =
                                  PerformanceUIUtil.getFormattedMessage(perfResourceTopGenBundle,
                                                                        "FdHI.SuggestedminimumcharactersMINCHAR.Suggestedminimumcharacters1000",
                                                                        pTokenMap);
            } else if (maxLengthComments != null) {
                pTokenMap.put("MAX_CHAR", maxLengthComments);
                commentsHint =
                                  PerformanceUIUtil.getFormattedMessage(perfResourceTopGenBundle,
                                                                        "FdHI.SuggestedmaximumcharactersMAXCHAR.Suggestedmaximumcharacters1000",
                                                                        pTokenMap);
            }
        }
        // Empty when neither flag is set or when both limits are null.
        return commentsHint;
    }


	/**
	 * Settings for the last section built. They are rebuilt whenever the section id changes.
	 */

	/**
	 * Builds the per-section UI settings map, which decides what each role may see and edit.
	 */
	public HashMap getSectionUiSettings() {
		// Read first because it is both the cache key and the rating query's reference id.
		Long evalSectionId = (Long)TalentUIUtil.evaluateEL("#{bindings.EvalSectionId.inputValue}");
		
		// Settings are cached per section
		if (sectionUiSettings != null) {
			// The cached map is reused only when the current section id equals the one stored in
			// it. A null section id always forces a rebuild.
			if (evalSectionId != null && evalSectionId.equals(sectionUiSettings.get("pEvalSectionId"))) {
				return sectionUiSettings;
			}
		}

		sectionUiSettings = new HashMap();
		Map pfs = new HashMap();
		AdfFacesContext adfFacesContext = null;
		adfFacesContext = AdfFacesContext.getCurrentInstance();
		pfs = adfFacesContext.getPageFlowScope();
		
		Map itemsMap = (Map)pfs.get("pParamsMap");
		
		if (itemsMap != null) {
				// Entries of pParamsMap are copied into page flow scope itself and overwrite keys
				// of the same name. Every later pfs lookup and pageFlowScope expression therefore
				// sees them.
				pfs.putAll(itemsMap);
		} 
		
		String sectType = (String)pfs.get("pSectionTypeCode");
		String roleTypeCode = (String)pfs.get("pRoleTypeCode");
		String calibrationStatus = null;

		Long evaluationIdCalib  =
			(Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
		
		PerformanceDocumentUIAMImpl performanceAM = getPerformanceDocumentUIAM();
		
		EvalRatingVOImpl evalRatingVO = performanceAM.getEvalRatingVO();
		// The view criteria is appended before its bind variables are set and the query is run.
		// pReferenceId is bound to the section id, which limits rows to this evaluation and
		// section.
		evalRatingVO.appendViewCriteria(evalRatingVO.getViewCriteria("findByEvaluationIdAndReferenceId"));
		evalRatingVO.getDefaultRowSet().ensureVariableManager().setVariableValue("pEvaluationId", evaluationIdCalib);
		evalRatingVO.getDefaultRowSet().ensureVariableManager().setVariableValue("pReferenceId", evalSectionId);
		evalRatingVO.executeQuery();

		// Takes the calibration status of the first MANAGER rating row. It stays null when there
		// is none.
		while (evalRatingVO.hasNext()) {
			EvalRatingVORowImpl evalRatingVORow = (EvalRatingVORowImpl)evalRatingVO.next();
			if (evalRatingVORow.getRoleTypeCode().equals("MANAGER")) {
				calibrationStatus = evalRatingVORow.getCalibrationStatus();
				break;
			}
		}
		
		HashMap roleActions =
			(HashMap)TalentUIUtil.evaluateEL("#{bindings.RoleActions.inputValue}");
		// Without role actions the freshly created map is returned with no entries. It holds no
		// pEvalSectionId, so the next call rebuilds it instead of reusing it.
		if (roleActions == null) {
			return sectionUiSettings;
		}

		showPcpnSectionRating(evalSectionId);
		String taskCode = (String)pfs.get("pTaskCode");

		// Goal sections stay read only while the goal plan is under approval
        Boolean readOnly = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
		   
		// Only an explicit pReadOnly of false lets the plan's approval state decide. For goal and
		// development goal sections, both pReadOnly and pReadOnlyRatings in page flow scope then
		// take the matching under-approval flag, and the readOnlyRatings lookup below reads that
		// result.
		if (readOnly != null)  {
			if(!readOnly){
			if (sectType.equalsIgnoreCase("GOAL"))  {
				Boolean isUnderApproval = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerformanceGoalPlanUnderApproval}");
				PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyRatings}", isUnderApproval);
				PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}", isUnderApproval);
			} else {
				if (sectType.equalsIgnoreCase("ORA_DEVGOAL")) {
					Boolean isUnderApproval = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pDevelopmentGoalPlanUnderApproval}");
					PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyRatings}", isUnderApproval);
					PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}", isUnderApproval);		
				}
			}
		}
		}
		
		// pReadOnlyRatings takes precedence, and pReadOnly is used only when it is absent.
		Boolean readOnlyRatings = (Boolean)pfs.get("pReadOnlyRatings");
		if (readOnlyRatings == null) {
			readOnlyRatings = (Boolean)pfs.get("pReadOnly");
		}

		// Fetching UI flags from the page flow scope
		Boolean showMgrRtgAndCmt = (Boolean)pfs.get("pShowMgrRatingsAndComments");
		Boolean showEmpRtgAndCmt = (Boolean)pfs.get("pShowEmpRatingsAndComments");
		Boolean showPcpnRtgAndCmt = (Boolean)pfs.get("pShowPcpnRatingsAndComments");
		Boolean useCalcRatingsOnlyFlag =
			(Boolean)pfs.get("pUseCalcRatingsOnlyFlag");
		String pMatrixParticipantFlag = (String)pfs.get("pMatrixParticipantFlag");
		Boolean pShowRatingsRegion = (Boolean)pfs.get("pShowRatingsRegion");
		Boolean pShowPcpntCompetencyAvgRating = (Boolean)pfs.get("pShowPcpntCompetencyAvgRating");
		
		Boolean pShowPcpntCompetencyComment = (Boolean)pfs.get("pShowPcpntCompetencyComment");
		
		Boolean pShowPcpntGoalAvgRating = (Boolean)pfs.get("pShowPcpntGoalAvgRating");
		Boolean pShowPcpntGoalComment = (Boolean)pfs.get("pShowPcpntGoalComment");
		
		Boolean pShowPcpntDevGoalAvgRating = (Boolean)pfs.get("pShowPcpntDevGoalAvgRating");
		Boolean pShowPcpntDevGoalComment = (Boolean)pfs.get("pShowPcpntDevGoalComment");
		Boolean rateSectionFlag =
			toBoolean("#{bindings.RateSectionFlag.inputValue}");
		Boolean enableSectionCommentsFlag =
			PerfUtil.toBoolean("#{bindings.EnableSectionCommentsFlag.inputValue}");
		// A null PcpnRatingFlag counts as false.
		Boolean pcpnRatingFlag = 
				(TalentUIUtil.evaluateEL("#{bindings.PcpnRatingFlag.inputValue}") != null) ?((Boolean)TalentUIUtil.evaluateEL("#{bindings.PcpnRatingFlag.inputValue}")):Boolean.FALSE;
		Boolean pShowCompEmpRatingsAndComments = (Boolean)pfs.get("pShowCompEmpRatingsAndComments");
		Boolean pShowGoalsEmpRatingsAndComments = (Boolean)pfs.get("pShowGoalsEmpRatingsAndComments");
		Boolean pShowDevGoalsEmpRatingsAndComments = (Boolean)pfs.get("pShowDevGoalsEmpRatingsAndComments");
		Boolean pShowOverallEmpRatingsAndComments = (Boolean)pfs.get("pShowOverallEmpRatingsAndComments");
		
		//Set manager privilege
		Boolean showMgrPerfRating =
			PerfUtil.getRoleAction(roleActions, "MANAGER",
								   "viewSectionRating");
		Boolean showMgrComment =
			PerfUtil.getRoleAction(roleActions, "MANAGER",
								   "viewSectionComments");
		
		// A manager who approves as participant sees the section rating and comments
		if("MANAGER".equals(roleTypeCode) && "Y".equals((String)(pfs.get("participantAsApprover")))) {
				showMgrPerfRating = Boolean.TRUE;
				showMgrComment = Boolean.TRUE;
		}
		
		// Copied after the participant-approver override, so it includes that override.
		Boolean showMgrRating = showMgrPerfRating;

		// Set participant privilege
		Boolean showPcpnPerfRating =
			PerfUtil.getRoleAction(roleActions,"PARTICIPANT", "viewSectionRating");
		Boolean showPcpnRating = showPcpnPerfRating;
		Boolean showPcpnComment =
			PerfUtil.getRoleAction(roleActions, "PARTICIPANT",
								   "viewSectionComments");
		Boolean showAvgPcpnRating =
			PerfUtil.getRoleAction(roleActions, "AVG_PARTICIPANT",
								   "viewSectionRating");

		// Set worker privilege
		Boolean showEmpSectionRating =
			PerfUtil.getRoleAction(roleActions, "WORKER",
								   "viewSectionRating");
		Boolean showEmpSectionComment =
			PerfUtil.getRoleAction(roleActions, "WORKER",
								   "viewSectionComments");

		// Same participant-approver override, applied to the worker's section rating and comments.
		if( "MANAGER".equals(roleTypeCode) && "Y".equals((String)(pfs.get("participantAsApprover")))) {
				showEmpSectionRating = Boolean.TRUE;
				showEmpSectionComment = Boolean.TRUE;
		}
		
		
		// Set item level privilege
		Boolean calculateRatings = toBoolean("#{bindings.CalculationRatingsFlag.inputValue}");
		// Any non-null calculation rule counts as having a rule. Only ORA_FAST_FORMULA also sets
		// calculationRuleCodeFF, which can stand in for the item-level view actions in the
		// calculated-rating conditions.
		Boolean hasCalculationRuleCode = (TalentUIUtil.evaluateEL("#{bindings.CalculationRuleCode.inputValue}")!=null)? Boolean.TRUE: Boolean.FALSE;
		Boolean calculationRuleCodeFF = ("ORA_FAST_FORMULA".equals(TalentUIUtil.evaluateEL("#{bindings.CalculationRuleCode.inputValue}")))? Boolean.TRUE: Boolean.FALSE;
		Boolean showMgrItemPerfRating =
			PerfUtil.getRoleAction(roleActions, "MANAGER",
								   "viewItemPerfRating");
		Boolean showPcpnItemPerfRating =
			PerfUtil.getRoleAction(roleActions, "PARTICIPANT",
								   "viewItemPerfRating");
		Boolean showEmpItemPerfRating =
			PerfUtil.getRoleAction(roleActions, "WORKER",
								   "viewItemPerfRating");
		Boolean showMgrItemProfRating =
			PerfUtil.getRoleAction(roleActions, "MANAGER",
								   "viewItemProfRating");
		Boolean showPcpnItemProfRating =
			PerfUtil.getRoleAction(roleActions, "PARTICIPANT",
								   "viewItemProfRating");
		Boolean showEmpItemProfRating =
			PerfUtil.getRoleAction(roleActions, "WORKER",
								   "viewItemProfRating");


		sectionUiSettings.put("pShowRatingsRegion", pfs.get("pShowRatingsRegion"));
		
		sectionUiSettings.put("pRateSectionFlag",
							  rateSectionFlag);


		// Page flow scope flags are reset to false on every rebuild so values from a previously
		// shown section do not carry over. The participant average flags are not part of this
		// reset, so they persist across sections unless a branch below writes them.
		TalentUIUtil.setEL("#{pageFlowScope.pCShowEmpPerfRating}",false);
		TalentUIUtil.setEL("#{pageFlowScope.pCShowEmpPerfCalcRating}",false);
		
		TalentUIUtil.setEL("#{pageFlowScope.pCShowEmpProfRating}",false);
		
		TalentUIUtil.setEL("#{pageFlowScope.pCShowMgrPerfRating}",false);
		TalentUIUtil.setEL("#{pageFlowScope.pCShowMgrPerfCalcRating}",false);
		TalentUIUtil.setEL("#{pageFlowScope.pCShowMgrProfRating}",false);
		
		TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnPerfRating}",false);
		TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnPerfCalcRating}",false);
		TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnProfRating}",false);
		
		TalentUIUtil.setEL("#{pageFlowScope.pCShowMgrCmt}",false);
		TalentUIUtil.setEL("#{pageFlowScope.pCShowEmpCmt}",false);
		TalentUIUtil.setEL("#{pageFlowScope.pCShowWeight}",false);


		// These are defaults for every role, and each branch overwrites what applies to it. The
		// pCReadOnly entries have no default and exist only when a role branch sets them.
		sectionUiSettings.put("pCShowEmpPerfRating",Boolean.FALSE);
		sectionUiSettings.put("pCShowEmpPerfCalcRating",Boolean.FALSE);
		sectionUiSettings.put("pCShowMgrPerfRating", Boolean.FALSE);
		sectionUiSettings.put("pCShowMgrPerfCalcRating", Boolean.FALSE);
		sectionUiSettings.put("pCShowPcpnPerfRating", Boolean.FALSE);
		sectionUiSettings.put("pCShowPcpnPerfCalcRating", Boolean.FALSE);
		
		sectionUiSettings.put("pCShowEmpProfRating",Boolean.FALSE);
		sectionUiSettings.put("pCShowMgrProfRating", Boolean.FALSE);
		sectionUiSettings.put("pCShowPcpnProfRating", Boolean.FALSE);
		
		
		sectionUiSettings.put("pCShowPcpntAvePerfRating",Boolean.FALSE);
		sectionUiSettings.put("pCShowPcpntComment",Boolean.FALSE);
		
		sectionUiSettings.put("pCShowPcpnAveProfRating", Boolean.FALSE);
		
		


		sectionUiSettings.put("pCShowEmpCmt",Boolean.FALSE);
		sectionUiSettings.put("pCShowMgrCmt",Boolean.FALSE);
		sectionUiSettings.put("pCShowPcpnCmt",Boolean.FALSE);
		sectionUiSettings.put("pCalibrationStatus",calibrationStatus);
				
		sectionUiSettings.put("pCShowProficiencyData",Boolean.FALSE);
		// Performance data shows when the section is rated, when only calculated ratings are used
		// and a rule exists, or when section comments are enabled.
		sectionUiSettings.put("pCShowPerformanceData",(rateSectionFlag ||
						   (useCalcRatingsOnlyFlag && hasCalculationRuleCode) ||
					   enableSectionCommentsFlag));
		
		String pPersonRoleTypeCode = (String)pfs.get("pPersonRoleTypeCode");		
		// The login person's role (pPersonRoleTypeCode) can differ from the document role
		// (pRoleTypeCode), and the branches below combine both.
		Boolean isLoginPersonWorkerRole = "WORKER".equals(pPersonRoleTypeCode);
		Boolean isLoginPersonParticipantRole = "PARTICIPANT".equals(pPersonRoleTypeCode);
		Boolean isLoginPersonMgrRole = "MANAGER".equals(pPersonRoleTypeCode);
		Boolean isLoginPersonOnlyParticipantRole = ("PARTICIPANT".equals(roleTypeCode) && !"PARTICIPANT".equals(pPersonRoleTypeCode));
		Boolean pHasWorkerSelfEvaluation =(Boolean)pfs.get("pHasWrkSelfEval");
		// A missing pHasWrkSelfEval or pHasMgrEval counts as true, so its absence alone never
		// hides worker or manager values.
		pHasWorkerSelfEvaluation=(pHasWorkerSelfEvaluation==null)?true:pHasWorkerSelfEvaluation.booleanValue();
		Boolean pHasManagerEvaluation =(Boolean)pfs.get("pHasMgrEval");
		pHasManagerEvaluation=(pHasManagerEvaluation==null)?true:pHasManagerEvaluation.booleanValue();
		BigDecimal minLengthComments =  (BigDecimal)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMinLengthComments}");
		BigDecimal maxLengthComments = (BigDecimal)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMaxLengthComments}");
		
		// Worker view: the worker edits their own rating and comment unless ratings are read only,
		// and manager values are always read only.
		if ("WORKER".equals(roleTypeCode)){
			sectionUiSettings.put("pCShowEmpPerfRating",
					   (Boolean)((rateSectionFlag ||
								  (useCalcRatingsOnlyFlag &&
				   hasCalculationRuleCode)) && pHasWorkerSelfEvaluation && showEmpSectionRating));
			sectionUiSettings.put("pCShowEmpPerfCalcRating",
					   (Boolean)(hasCalculationRuleCode && pHasWorkerSelfEvaluation &&
						 (showEmpItemPerfRating || calculationRuleCodeFF || showEmpItemProfRating)));
			sectionUiSettings.put("pCShowEmpCmt",
			(Boolean)(enableSectionCommentsFlag && pHasWorkerSelfEvaluation && showEmpSectionComment));
			// The worker sees the manager's rating only when manager ratings are shown, the
			// ratings region is on, a manager evaluation exists, and the manager section-rating
			// action allows it.
			sectionUiSettings.put("pCShowMgrPerfRating",(Boolean)(showMgrRtgAndCmt && showMgrRating && pShowRatingsRegion &&
						((rateSectionFlag || (useCalcRatingsOnlyFlag &&
								hasCalculationRuleCode)) && pHasManagerEvaluation && showMgrRating)));
			
			sectionUiSettings.put("pCShowMgrPerfCalcRating",(Boolean)(showMgrRtgAndCmt && pShowRatingsRegion && hasCalculationRuleCode && pHasManagerEvaluation
											&& (showMgrItemPerfRating || calculationRuleCodeFF || showMgrItemProfRating)));
			
			
			sectionUiSettings.put("pCShowMgrCmt",(Boolean)(showMgrRtgAndCmt && 
						(showMgrComment && enableSectionCommentsFlag) &&
									   pHasManagerEvaluation));
			sectionUiSettings.put("pCShowPcpnPerfRating",Boolean.FALSE);
			sectionUiSettings.put("pCShowPcpnPerfCalcRating",Boolean.FALSE);
			
			sectionUiSettings.put("pCReadOnlyEmpPerfRating",readOnlyRatings);
			sectionUiSettings.put("pCReadOnlyEmpCmt",readOnlyRatings);
			sectionUiSettings.put("pCReadOnlyMgrPerfRating",Boolean.TRUE);
			sectionUiSettings.put("pCReadOnlyMgrCmt",Boolean.TRUE);
			Boolean empSectionCommentsRequired =
				PerfUtil.getRoleAction(roleActions, "WORKER", "sectionCommentsRequired");
			Boolean empSectionCommentsOptional =
				PerfUtil.getRoleAction(roleActions, "WORKER", "sectionCommentsOptional");
			String commentsHint = this.getCommentsHintLabelText(empSectionCommentsRequired, empSectionCommentsOptional);

			sectionUiSettings.put("pCCommentsHint", commentsHint);
			// Participant averages reach the worker, in the map and in page flow scope, only when
			// the section uses participant ratings and AVG_PARTICIPANT may view them.
			if (pcpnRatingFlag && showAvgPcpnRating){
				sectionUiSettings.put("pCShowPcpntAvePerfRating",Boolean.TRUE);
				sectionUiSettings.put("pCShowPcpnAveProfRating",Boolean.TRUE);
				PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.TRUE);
				PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.TRUE);
			}
			
			if( enableSectionCommentsFlag && showPcpnComment){
				sectionUiSettings.put("pCShowPcpntComment",Boolean.TRUE);
			}
			
			sectionUiSettings.put("pCShowPcpnCalcRating",Boolean.FALSE);
			sectionUiSettings.put("pCShowMatrixMgrCalcRating",Boolean.FALSE);
			// The worker view decides both calculated ratings by ShowWkrCalcRatingFlag.
			sectionUiSettings.put("pCShowMgrCalcRating",(Boolean)(calculateRatings &&
													  toBoolean("#{bindings.ShowWkrCalcRatingFlag.inputValue}")));	
			sectionUiSettings.put("pCShowEmpCalcRating",(Boolean)(calculateRatings &&
													  toBoolean("#{bindings.ShowWkrCalcRatingFlag.inputValue}")));												 
			
			
		} else if ("MANAGER".equals(roleTypeCode)){
			sectionUiSettings.put("pCShowMgrPerfRating",(Boolean)(showMgrRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag &&
											hasCalculationRuleCode)) &&
											pShowRatingsRegion && pHasManagerEvaluation && showMgrPerfRating));
			sectionUiSettings.put("pCShowMgrPerfCalcRating",(Boolean)(showMgrRtgAndCmt &&
											 hasCalculationRuleCode && pShowRatingsRegion && pHasManagerEvaluation && (showMgrItemPerfRating ||
											 calculationRuleCodeFF || showMgrItemProfRating))); 
			sectionUiSettings.put("pCShowMgrCmt",(Boolean)(showMgrRtgAndCmt && enableSectionCommentsFlag &&
									   pShowRatingsRegion && pHasManagerEvaluation &&
									   showMgrComment));
			
			// A manager sees worker values only for GOAL, REG, ORA_DEVGOAL and OS sections whose
			// matching per-type flag is set. For any other section type, or when that flag is
			// null, the worker values keep their false defaults.
			if(sectType !=null && pShowGoalsEmpRatingsAndComments != null && "GOAL".equals(sectType))
			{
				sectionUiSettings.put("pCShowEmpPerfRating",(Boolean)(showEmpRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag &&
						hasCalculationRuleCode)) && pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments && showEmpSectionRating));
				sectionUiSettings.put("pCShowEmpPerfCalcRating",(Boolean)(showEmpRtgAndCmt && hasCalculationRuleCode && pHasWorkerSelfEvaluation &&
						pShowGoalsEmpRatingsAndComments && (showEmpItemPerfRating || calculationRuleCodeFF)));
				sectionUiSettings.put("pCShowEmpCmt",(Boolean)(showEmpRtgAndCmt && enableSectionCommentsFlag && pHasWorkerSelfEvaluation && 
						pShowGoalsEmpRatingsAndComments && showEmpSectionComment));
			}
			else if(sectType !=null && pShowCompEmpRatingsAndComments != null && "REG".equals(sectType))
			{
				sectionUiSettings.put("pCShowEmpPerfRating",(Boolean)(showEmpRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))
																						&& pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments && showEmpSectionRating));
				sectionUiSettings.put("pCShowEmpPerfCalcRating",(Boolean)(showEmpRtgAndCmt && hasCalculationRuleCode && pHasWorkerSelfEvaluation &&
														pShowCompEmpRatingsAndComments && (showEmpItemPerfRating || calculationRuleCodeFF || showEmpItemProfRating)));
				sectionUiSettings.put("pCShowEmpCmt",(Boolean)(showEmpRtgAndCmt && enableSectionCommentsFlag && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments && 
				              showEmpSectionComment));
			}
			else if(sectType !=null && pShowDevGoalsEmpRatingsAndComments != null && "ORA_DEVGOAL".equals(sectType))
			{
				sectionUiSettings.put("pCShowEmpPerfRating",(Boolean)(showEmpRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag &&
						hasCalculationRuleCode)) && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments && showEmpSectionRating));
				sectionUiSettings.put("pCShowEmpPerfCalcRating",(Boolean)(showEmpRtgAndCmt && hasCalculationRuleCode && pHasWorkerSelfEvaluation &&
						pShowDevGoalsEmpRatingsAndComments &&(showEmpItemPerfRating || calculationRuleCodeFF)));
				sectionUiSettings.put("pCShowEmpCmt",(Boolean)(showEmpRtgAndCmt && enableSectionCommentsFlag && pHasWorkerSelfEvaluation &&
				          pShowDevGoalsEmpRatingsAndComments && showEmpSectionComment));
			}
			else if(sectType !=null && pShowOverallEmpRatingsAndComments != null && "OS".equals(sectType))
			{
				sectionUiSettings.put("pCShowEmpPerfRating",(Boolean)(showEmpRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag &&
												hasCalculationRuleCode)) && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments));
				sectionUiSettings.put("pCShowEmpPerfCalcRating",(Boolean)(showEmpRtgAndCmt && hasCalculationRuleCode && pHasWorkerSelfEvaluation
								&&pShowOverallEmpRatingsAndComments));
				sectionUiSettings.put("pCShowEmpCmt",(Boolean)(showEmpRtgAndCmt && enableSectionCommentsFlag && pHasWorkerSelfEvaluation &&
				          pShowOverallEmpRatingsAndComments));																		
			}
			sectionUiSettings.put("pCReadOnlyEmpPerfRating",Boolean.TRUE);
			// The manager's rating is also read only when only calculated ratings are used, while
			// the manager's comment follows readOnlyRatings alone.
			sectionUiSettings.put("pCReadOnlyMgrPerfRating",readOnlyRatings || useCalcRatingsOnlyFlag);
			sectionUiSettings.put("pCReadOnlyEmpCmt",Boolean.TRUE);
			sectionUiSettings.put("pCReadOnlyMgrCmt",readOnlyRatings);          
			Long numPcpn = null;
			numPcpn = (Long)PerformanceUIUtil.evaluateEL("#{bindings.NbrParticipantFeedback.inputValue}");
						
			// A null participant feedback count is treated as zero, which hides participant
			// averages and comments below.
			if(numPcpn == null) {
				numPcpn = new Long(0);
			}	
			
			// On the WSEVAL task, participant averages also need at least one participant feedback
			// and the AVG_PARTICIPANT view action. When they stay hidden, the page flow scope
			// flags are set to false only if still unset, so a true left by an earlier section is
			// kept.
			if ("WSEVAL".equals(taskCode)){
				if (pcpnRatingFlag && numPcpn > 0 && showAvgPcpnRating){
					sectionUiSettings.put("pCShowPcpntAvePerfRating",Boolean.TRUE);
					PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.TRUE);
					sectionUiSettings.put("pCShowPcpnAveProfRating",Boolean.TRUE);
					PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.TRUE);
				}  else {
						sectionUiSettings.put("pCShowPcpntAvePerfRating",Boolean.FALSE);
						sectionUiSettings.put("pCShowPcpnAveProfRating",Boolean.FALSE);
					Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
					if(pCShowPcpntAvePerfRating ==null){
                        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.FALSE);
                    }
					Boolean pCShowPcpnAveProfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpnAveProfRating}");
                    if(pCShowPcpnAveProfRating ==null){
                    PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.FALSE);
                    }

				}
			} else {
				// Outside WSEVAL the page flow scope flag is only ever raised. It is written when
				// unset or false and never lowered. For example, a scope value of true with zero
				// participants gives false in the map but leaves the scope true.
				sectionUiSettings.put("pCShowPcpntAvePerfRating",(Boolean)(numPcpn > 0 && pcpnRatingFlag));
				Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
				if(pCShowPcpntAvePerfRating == null || Boolean.FALSE.equals(pCShowPcpntAvePerfRating)) {
						PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", (Boolean)(numPcpn > 0 && pcpnRatingFlag));
				}
				sectionUiSettings.put("pCShowPcpnAveProfRating",(Boolean)(numPcpn > 0 && pcpnRatingFlag));
				
				Boolean pCShowPcpnAveProfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpnAveProfRating}");
				if(pCShowPcpnAveProfRating == null || Boolean.FALSE.equals(pCShowPcpnAveProfRating) ) {
				    PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", (Boolean)(numPcpn > 0 && pcpnRatingFlag));
				}
				
			}
			
			if ("WSEVAL".equals(taskCode)){
				if(enableSectionCommentsFlag && numPcpn > 0 && showPcpnComment){
					sectionUiSettings.put("pCShowPcpntComment",Boolean.TRUE);
				} else {
					sectionUiSettings.put("pCShowPcpntComment",Boolean.FALSE);
				}		
			} else {
				sectionUiSettings.put("pCShowPcpntComment",(Boolean)(numPcpn > 0 && enableSectionCommentsFlag));
			}
			
			sectionUiSettings.put("pCShowPcpnCalcRating",Boolean.FALSE);
			sectionUiSettings.put("pCShowMatrixMgrCalcRating",Boolean.FALSE);
			// The manager view decides both calculated ratings by ShowMgrCalcRatingFlag.
			sectionUiSettings.put("pCShowMgrCalcRating",(Boolean)(calculateRatings &&
													  toBoolean("#{bindings.ShowMgrCalcRatingFlag.inputValue}")));
			sectionUiSettings.put("pCShowEmpCalcRating",(Boolean)(calculateRatings &&
													  toBoolean("#{bindings.ShowMgrCalcRatingFlag.inputValue}")));
													  
			Boolean mgrSectionCommentsRequired =
				PerfUtil.getRoleAction(roleActions, "MANAGER", "sectionCommentsRequired");
			Boolean mgrSectionCommentsOptional =
				PerfUtil.getRoleAction(roleActions, "MANAGER", "sectionCommentsOptional");
			String commentsHint = this.getCommentsHintLabelText(mgrSectionCommentsRequired, mgrSectionCommentsOptional); 
				
			sectionUiSettings.put("pCCommentsHint", commentsHint);
			
		} else if ("PARTICIPANT".equals(roleTypeCode) && (isLoginPersonParticipantRole || pPersonRoleTypeCode == null)){
			Long evalParticipantId =
				getLongValue((pfs.get("pEvalParticipantId")));

			// Participant role actions are keyed by role type code and participant id
			String key = roleTypeCode + evalParticipantId;

			showPcpnPerfRating =
					PerfUtil.getRoleAction(roleActions, key, "viewSectionRating");
			showPcpnItemPerfRating =
					PerfUtil.getRoleAction(roleActions, key, "viewItemPerfRating");
			showPcpnItemProfRating =
					PerfUtil.getRoleAction(roleActions, key, "viewItemProfRating");
			showPcpnRating = showPcpnPerfRating;
			showPcpnComment =
					PerfUtil.getRoleAction(roleActions, key,
										 "viewSectionComments");


				Boolean matrixParticipant = Boolean.FALSE;
				// "Y" in any case marks a matrix participant, and null or any other value does
				// not.
				if(pMatrixParticipantFlag != null && pMatrixParticipantFlag.equalsIgnoreCase("Y")) {
					matrixParticipant = Boolean.TRUE;
				}
				
				
				sectionUiSettings.put("pCShowPcpnPerfRating",
									   (Boolean)(showPcpnRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag &&
								  hasCalculationRuleCode)) &&
											showPcpnRating));
				sectionUiSettings.put("pCShowPcpnPerfCalcRating",(Boolean)(showPcpnRtgAndCmt && hasCalculationRuleCode &&
							(showPcpnItemPerfRating ||calculationRuleCodeFF||	showPcpnItemProfRating)));
				sectionUiSettings.put("pCShowPcpnCmt",(Boolean)(showPcpnRtgAndCmt &&
					(enableSectionCommentsFlag && showPcpnComment)));
				// A participant sees manager and worker values only as a matrix participant.
				sectionUiSettings.put("pCShowMgrPerfRating",
									   (Boolean)(matrixParticipant && showMgrRtgAndCmt &&
								(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) &&
												 pHasManagerEvaluation));
				sectionUiSettings.put("pCShowMgrPerfCalcRating",(Boolean)(matrixParticipant && showMgrRtgAndCmt && hasCalculationRuleCode &&
											pHasManagerEvaluation));
				sectionUiSettings.put("pCShowMgrCmt",(Boolean)(matrixParticipant &&
									   (showMgrRtgAndCmt && enableSectionCommentsFlag) &&
													pHasManagerEvaluation));
					if(sectType !=null && pShowGoalsEmpRatingsAndComments != null && "GOAL".equals(sectType)){
						sectionUiSettings.put("pCShowEmpPerfRating",(Boolean)(matrixParticipant && showEmpRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) 
																	&& pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments && showEmpSectionRating));
						sectionUiSettings.put("pCShowEmpPerfCalcRating",(Boolean)(matrixParticipant && showEmpRtgAndCmt && hasCalculationRuleCode && pHasWorkerSelfEvaluation 
														&& pShowGoalsEmpRatingsAndComments && (showEmpItemPerfRating || calculationRuleCodeFF)));
						sectionUiSettings.put("pCShowEmpCmt",(Boolean)(matrixParticipant && showEmpRtgAndCmt && enableSectionCommentsFlag && pHasWorkerSelfEvaluation 
														&& pShowGoalsEmpRatingsAndComments && showEmpSectionComment));
					}
					else if(sectType !=null && pShowCompEmpRatingsAndComments != null && "REG".equals(sectType)){
						sectionUiSettings.put("pCShowEmpPerfRating",(Boolean)(matrixParticipant && showEmpRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))
																				&& pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments && showEmpSectionRating));
						sectionUiSettings.put("pCShowEmpPerfCalcRating",(Boolean)(matrixParticipant && showEmpRtgAndCmt && hasCalculationRuleCode && pHasWorkerSelfEvaluation
																															 && pShowCompEmpRatingsAndComments && (showEmpItemPerfRating || calculationRuleCodeFF || showEmpItemProfRating)));
						sectionUiSettings.put("pCShowEmpCmt",(Boolean)(matrixParticipant && showEmpRtgAndCmt && enableSectionCommentsFlag && pHasWorkerSelfEvaluation
																																&& pShowCompEmpRatingsAndComments && showEmpSectionComment));
					}
					else if(sectType !=null && pShowDevGoalsEmpRatingsAndComments != null && "ORA_DEVGOAL".equals(sectType)){
						sectionUiSettings.put("pCShowEmpPerfRating",(Boolean)(matrixParticipant && showEmpRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) 
																												&& pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments && showEmpSectionRating));
						sectionUiSettings.put("pCShowEmpPerfCalcRating",(Boolean)(matrixParticipant && showEmpRtgAndCmt && hasCalculationRuleCode && pHasWorkerSelfEvaluation
																													 && pShowDevGoalsEmpRatingsAndComments && (showEmpItemPerfRating || calculationRuleCodeFF)));
						sectionUiSettings.put("pCShowEmpCmt",(Boolean)(matrixParticipant && showEmpRtgAndCmt && enableSectionCommentsFlag && pHasWorkerSelfEvaluation 
																														 && pShowDevGoalsEmpRatingsAndComments && showEmpSectionComment));
					}
					else if(sectType !=null && pShowOverallEmpRatingsAndComments != null && "OS".equals(sectType)){
						sectionUiSettings.put("pCShowEmpPerfRating",(Boolean)(matrixParticipant && showEmpRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))
																																	&& pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments));
						sectionUiSettings.put("pCShowEmpPerfCalcRating",(Boolean)(matrixParticipant && showEmpRtgAndCmt && hasCalculationRuleCode && pHasWorkerSelfEvaluation
																																			   && pShowOverallEmpRatingsAndComments));
						sectionUiSettings.put("pCShowEmpCmt",(Boolean)(matrixParticipant && showEmpRtgAndCmt && enableSectionCommentsFlag && pHasWorkerSelfEvaluation
																																			   && pShowOverallEmpRatingsAndComments));
					}
				sectionUiSettings.put("pCShowPcpntAvePerfRating",(Boolean)(matrixParticipant && pcpnRatingFlag && !isLoginPersonWorkerRole));
				Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
				if(pCShowPcpntAvePerfRating == null || Boolean.FALSE.equals(pCShowPcpntAvePerfRating)) {
					PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", (Boolean)(matrixParticipant && pcpnRatingFlag && !isLoginPersonWorkerRole));
				}
				
				sectionUiSettings.put("pCShowPcpnAveProfRating",(Boolean)(matrixParticipant && pcpnRatingFlag && !isLoginPersonWorkerRole));
				Boolean pCShowPcpnAveProfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpnAveProfRating}");
				if(pCShowPcpnAveProfRating == null  || Boolean.FALSE.equals(pCShowPcpnAveProfRating)) {
				    PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", (Boolean)(matrixParticipant && pcpnRatingFlag && !isLoginPersonWorkerRole));
				}
				
				
				
				sectionUiSettings.put("pCShowPcpntComment",(Boolean)(matrixParticipant && enableSectionCommentsFlag && !isLoginPersonWorkerRole));
				sectionUiSettings.put("pCReadOnlyPcpnPerfRating",readOnlyRatings);
				sectionUiSettings.put("pCReadOnlyPcpnCmt",readOnlyRatings);
				sectionUiSettings.put("pCReadOnlyEmpPerfRating",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyEmpCmt",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyMgrPerfRating",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyMgrCmt",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyPcpnAvePerfRating",Boolean.TRUE);
				// Non-matrix participants see the participant calculated rating, and matrix
				// participants see the matrix manager one.
				sectionUiSettings.put("pCShowPcpnCalcRating",(!matrixParticipant && calculateRatings &&
															  toBoolean("#{bindings.ShowPcpnCalcRatingFlag.inputValue}")));
				sectionUiSettings.put("pCShowMatrixMgrCalcRating",(Boolean)(matrixParticipant && calculateRatings &&
															  (toBoolean("#{bindings.ShowMmCalcRatingFlag.inputValue}"))));
				sectionUiSettings.put("pCShowMgrCalcRating",(Boolean)(calculateRatings &&
															  toBoolean("#{bindings.ShowPcpnCalcRatingFlag.inputValue}")));
				sectionUiSettings.put("pCShowEmpCalcRating",(Boolean)(calculateRatings &&
															  toBoolean("#{bindings.ShowPcpnCalcRatingFlag.inputValue}")));
			Boolean pcpnSectionCommentsRequired =
				PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "sectionCommentsRequired");
			Boolean pcpnSectionCommentsOptional =
				PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "sectionCommentsOptional");
			String commentsHint = this.getCommentsHintLabelText(pcpnSectionCommentsRequired, pcpnSectionCommentsOptional);
		
			sectionUiSettings.put("pCCommentsHint", commentsHint);


		} else if ("PARTICIPANT".equals(roleTypeCode) && isLoginPersonWorkerRole){
			Long evalParticipantId =
				getLongValue((pfs.get("pEvalParticipantId")));

			// Participant role actions are keyed by role type code and participant id
			String key = roleTypeCode + evalParticipantId;

			showPcpnPerfRating =
					PerfUtil.getRoleAction(roleActions, key, "viewSectionRating");
			showPcpnItemPerfRating =
					PerfUtil.getRoleAction(roleActions, key, "viewItemPerfRating");
			showPcpnItemProfRating =
					PerfUtil.getRoleAction(roleActions, key, "viewItemProfRating");
			showPcpnRating = showPcpnPerfRating;
			showPcpnComment =
					PerfUtil.getRoleAction(roleActions, key,
										 "viewSectionComments");

				
				// Fixed to false here, so pCShowMatrixMgrCalcRating is always false in this
				// branch.
				Boolean matrixParticipant = Boolean.FALSE;
				
				sectionUiSettings.put("pCShowEmpPerfRating",Boolean.FALSE);
				sectionUiSettings.put("pCShowEmpPerfCalcRating",Boolean.FALSE);
				sectionUiSettings.put("pCShowEmpCmt",Boolean.FALSE);
				
				sectionUiSettings.put("pCShowMgrPerfRating",Boolean.FALSE);
				sectionUiSettings.put("pCShowMgrPerfCalcRating",Boolean.FALSE);
				sectionUiSettings.put("pCShowMgrCmt",Boolean.FALSE);
				
				sectionUiSettings.put("pCShowPcpnPerfRating",
						   (Boolean)(showPcpnRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag &&
							  hasCalculationRuleCode)) &&
																	showPcpnRating));
				sectionUiSettings.put("pCShowPcpnPerfCalcRating",(Boolean)(showPcpnRtgAndCmt && showPcpnRating && hasCalculationRuleCode && (showPcpnItemPerfRating || calculationRuleCodeFF || showPcpnItemProfRating)));
				sectionUiSettings.put("pCShowPcpnCmt",(Boolean)(showPcpnRtgAndCmt &&
					((enableSectionCommentsFlag && showPcpnComment) )));
				
				sectionUiSettings.put("pCReadOnlyPcpnPerfRating",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyPcpnCmt",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyEmpPerfRating",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyEmpCmt",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyMgrPerfRating",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyMgrCmt",Boolean.TRUE);			
				sectionUiSettings.put("pCShowPcpntAvePerfRating",Boolean.FALSE);
				Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
				if(pCShowPcpntAvePerfRating == null) {
						PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.FALSE);
				}
				sectionUiSettings.put("pCShowPcpnAveProfRating",Boolean.FALSE);
				Boolean pCShowPcpnAveProfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpnAveProfRating}");
				if(pCShowPcpnAveProfRating == null) {
				    PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.FALSE);
				}
				
				sectionUiSettings.put("pCShowPcpntComment",Boolean.FALSE);
				sectionUiSettings.put("pCReadOnlyPcpnAvePerfRating",Boolean.TRUE);
				sectionUiSettings.put("pCShowPcpnCalcRating",(Boolean)(!matrixParticipant && calculateRatings &&
															  toBoolean("#{bindings.ShowPcpnCalcRatingFlag.inputValue}")));
				sectionUiSettings.put("pCShowMatrixMgrCalcRating",(Boolean)(matrixParticipant && calculateRatings &&
															  toBoolean("#{bindings.ShowMmCalcRatingFlag.inputValue}")));
				sectionUiSettings.put("pCShowMgrCalcRating",(Boolean)(calculateRatings &&
															  toBoolean("#{bindings.ShowWkrCalcRatingFlag.inputValue}")));
				sectionUiSettings.put("pCShowEmpCalcRating",(Boolean)(calculateRatings &&
															  toBoolean("#{bindings.ShowWkrCalcRatingFlag.inputValue}")));
		} else if ("PARTICIPANT".equals(roleTypeCode) && isLoginPersonMgrRole){
			Long evalParticipantId =
				getLongValue((pfs.get("pEvalParticipantId")));

			// Participant role actions are keyed by role type code and participant id
			String key = roleTypeCode + evalParticipantId;

			showPcpnPerfRating =
					PerfUtil.getRoleAction(roleActions, key, "viewSectionRating");
			
			showPcpnRating = showPcpnPerfRating;
			showPcpnComment =
					PerfUtil.getRoleAction(roleActions, key,
										   "viewSectionComments");


			showPcpnItemPerfRating =	PerfUtil.getRoleAction(roleActions, key, "viewItemPerfRating");
			showPcpnItemProfRating =	PerfUtil.getRoleAction(roleActions, key, "viewItemProfRating");

				Boolean matrixParticipant = Boolean.FALSE;
				sectionUiSettings.put("pCShowMgrPerfRating",Boolean.FALSE);
				sectionUiSettings.put("pCShowMgrPerfCalcRating",Boolean.FALSE);
				sectionUiSettings.put("pCShowMgrCmt",Boolean.FALSE);
				
				sectionUiSettings.put("pCShowEmpPerfRating",Boolean.FALSE);
				sectionUiSettings.put("pCShowEmpPerfCalcRating",Boolean.FALSE);
				sectionUiSettings.put("pCShowEmpCmt",Boolean.FALSE);
				
				sectionUiSettings.put("pCReadOnlyMgrPerfRating",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyMgrCmt",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyEmpPerfRating",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyEmpCmt",Boolean.TRUE);
				
				sectionUiSettings.put("pCShowPcpnPerfRating",
									   (Boolean)(showPcpnRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) &&
								  showPcpnRating));
				sectionUiSettings.put("pCShowPcpnPerfCalcRating",(Boolean)(showPcpnRtgAndCmt && hasCalculationRuleCode && (showPcpnItemPerfRating || calculationRuleCodeFF ||showPcpnItemProfRating )));
				sectionUiSettings.put("pCShowPcpnCmt",(Boolean)(showPcpnRtgAndCmt && enableSectionCommentsFlag && showPcpnComment));
				sectionUiSettings.put("pCReadOnlyPcpnPerfRating",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyPcpnCmt",Boolean.TRUE);
				sectionUiSettings.put("pCShowPcpntAvePerfRating",Boolean.FALSE);
				Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
				if(pCShowPcpntAvePerfRating == null) {
						PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.FALSE);
				}
				sectionUiSettings.put("pCShowPcpnAveProfRating",Boolean.FALSE);
				Boolean pCShowPcpnAveProfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpnAveProfRating}");
				if(pCShowPcpnAveProfRating == null) {
				    PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.FALSE);
				}
				sectionUiSettings.put("pCShowPcpntComment",Boolean.FALSE);
				sectionUiSettings.put("pCReadOnlyPcpnAvePerfRating",Boolean.TRUE);
				// Unlike the other participant branches, the calculated rating here also needs an
				// item-level view action or a fast formula rule.
				sectionUiSettings.put("pCShowPcpnCalcRating",
								   (Boolean)(!matrixParticipant && calculateRatings &&
											  toBoolean("#{bindings.ShowPcpnCalcRatingFlag.inputValue}") &&
											   (showPcpnItemPerfRating || calculationRuleCodeFF || showPcpnItemProfRating ))); 
				sectionUiSettings.put("pCShowMatrixMgrCalcRating",(Boolean)(matrixParticipant && calculateRatings &&
															   toBoolean("#{bindings.ShowMmCalcRatingFlag.inputValue}") &&
															   (showPcpnItemPerfRating || calculationRuleCodeFF ||
																showPcpnItemProfRating )));
				sectionUiSettings.put("pCShowMgrCalcRating",(Boolean)(calculateRatings &&
															  toBoolean("#{bindings.ShowMgrCalcRatingFlag.inputValue}")));
				sectionUiSettings.put("pCShowEmpCalcRating",(Boolean)(calculateRatings &&
															  toBoolean("#{bindings.ShowMgrCalcRatingFlag.inputValue}")));

		}

		sectionUiSettings.put("pCUseCalcRatingsOnly", useCalcRatingsOnlyFlag);
		// The scope flag was reset to false above and is only raised here. The map entry gets its
		// own value through toBoolean.
		if("Y".equals(TalentUIUtil.evaluateEL("#{bindings.SectionWeightFlag.inputValue}")) ||  
			"Y".equals(TalentUIUtil.evaluateEL("#{bindings.SectionMinWeightFlag.inputValue}"))) {
				TalentUIUtil.setEL("#{pageFlowScope.pCShowWeight}", Boolean.TRUE);
		}
		sectionUiSettings.put("pCShowWeight", ( toBoolean("#{bindings.SectionWeightFlag.inputValue}") ||
							toBoolean("#{bindings.SectionMinWeightFlag.inputValue}")));
		// Weights are never editable in this map, items cannot be removed, and the participant
		// proficiency rating is always hidden.
		sectionUiSettings.put("pCReadOnlyWeight", Boolean.TRUE);
		sectionUiSettings.put("pCShowRemoveItemIcon", Boolean.FALSE);
		sectionUiSettings.put("pCShowPcpnProfRating", Boolean.FALSE);
		sectionUiSettings.put("pTaskCode", pfs.get("pTaskCode"));
		sectionUiSettings.put("pRoleTypeCode", pfs.get("pRoleTypeCode"));
		sectionUiSettings.put("pSectionTypeCode", pfs.get("pSectionTypeCode"));
		// The section id is stored last, and it is the value the cache check compares against. A
		// map returned early without it is never reused and is rebuilt on the next call.
		sectionUiSettings.put("pEvalSectionId", evalSectionId);
		
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getSectionUiSettings",
                             AppsLogger.FINER);
        }
		return sectionUiSettings;
	}



    /**
     * Visibility of the whole region is decided by the application module from the evaluation,
     * section, participant and role held in the current bindings and page flow scope.
     */
    public boolean getShowSectionRatingsAndCommentsRegion() {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getShowSectionRatingsAndCommentsRegion", AppsLogger.FINER);
        }

        boolean ShowSectionRatingsAndCommentsRegion = false;
        PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();
        Long evalSectionId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSectionId}"));
        Long pEvaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}"));
        Long evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
        String  roleTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        ShowSectionRatingsAndCommentsRegion = perfDocAM.showSectionSummaryRegion(pEvaluationId, evalSectionId, evalPcpnId, roleTypeCode);

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getShowSectionRatingsAndCommentsRegion", AppsLogger.FINER);
        }
        return ShowSectionRatingsAndCommentsRegion;
    }

    /**
     * Resolves an EL expression to a Boolean. A Boolean result is returned as is. Any other
     * non-null value is true only if it equals the String "Y" exactly, in upper case. Null yields
     * false.
     */
    public Boolean toBoolean(String el) {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering toBoolean", AppsLogger.FINER);
        }

        Object value = TalentUIUtil.evaluateEL(el);

        if (value != null) {

            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving toBoolean", AppsLogger.FINER);
            }

            if (value instanceof Boolean) {
                return (Boolean) value;
            }

            return "Y".equals(value);

        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving toBoolean", AppsLogger.FINER);
        }

        return false;
    }

    public void showPcpnSectionRating(Long pEvalSectionId) {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering showPcpnSectionRating", AppsLogger.FINER);
        }

        HashMap ratingMap = new HashMap();

        String roleTypeCode =
            (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonRoleTypeCode}");
        
        // pPersonRoleTypeCode takes precedence, and pRoleTypeCode is used only when it is absent.
        if (roleTypeCode == null) {
        roleTypeCode =
                (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        }
        
        String pMatrixParticipantFlag =
            (String) TalentUIUtil.evaluateEL("#{pageFlowScope.pMatrixParticipantFlag}");

        // A participant flagged as a matrix participant ("Y" in any case) gets the manager's
        // sharing rules. A null role code or a null flag leaves the role unchanged.
        if(roleTypeCode!= null &&  roleTypeCode.equalsIgnoreCase( "PARTICIPANT") &&  pMatrixParticipantFlag!= null  && pMatrixParticipantFlag.equalsIgnoreCase("Y")){
          roleTypeCode = "MANAGER";
        }

        // The application module is fetched through the named data control in the current binding
        // container, so that data control must be present on the page.
        PerformanceDocumentUIAMImpl conductEvaluationUIAM =
            (PerformanceDocumentUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();

        // The returned map replaces the empty map created above.
        ratingMap = conductEvaluationUIAM.isPcpnShareRatingsCommentsToEvaluator(roleTypeCode);
        
        // Keys are a section-type prefix joined to the section id; for section 300 the key is
        // "OSRatingFlag300". A missing key, or a null section id (giving "OSRatingFlagnull"),
        // stores null in the page flow variable.
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntOSAvgRating}", ratingMap.get("OSRatingFlag" + pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntOSComment}", ratingMap.get("OSCommentFlag" + pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntCompetencyAvgRating}",ratingMap.get("REGRatingFlag" + pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntCompetencyComment}", ratingMap.get("REGCommentFlag" + pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntGoalAvgRating}", ratingMap.get("GOALRatingFlag" + pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntGoalComment}", ratingMap.get("GOALCommentFlag" + pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntDevGoalAvgRating}",  ratingMap.get("ORA_DEVGOALRatingFlag" + pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntDevGoalComment}",  ratingMap.get("ORA_DEVGOALCommentFlag" + pEvalSectionId));

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving showPcpnSectionRating", AppsLogger.FINER);
        }

    }

    /**
     * Writes the same eight page flow variables as showPcpnSectionRating, so whichever of the two
     * runs last decides what the page sees.
     */
    public void showPcpnRating(Long pEvalSectionId) {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering showPcpnRating", AppsLogger.FINER);
        }

        HashMap ratingMap = new HashMap();   

        String roleTypeCode =
        (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonRoleTypeCode}");
        
        if (roleTypeCode == null) {
        roleTypeCode =  (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        }
        
        String pMatrixParticipantFlag =
     (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMatrixParticipantFlag}");

        if(roleTypeCode!= null &&  roleTypeCode.equalsIgnoreCase( "PARTICIPANT") &&  pMatrixParticipantFlag!= null  && pMatrixParticipantFlag.equalsIgnoreCase("Y")){
            roleTypeCode = "MANAGER";
        }

        // Same lookup as in showPcpnSectionRating; the page must expose
        // PerformanceDocumentUIAMDataControl.
        PerformanceDocumentUIAMImpl conductEvaluationUIAM =
            (PerformanceDocumentUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();

        ratingMap = conductEvaluationUIAM.isPcpnShareRatingsCommentsToEvaluator(roleTypeCode);

        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntOSAvgRating}", ratingMap.get("OSRatingFlag" + pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntOSComment}", ratingMap.get("OSCommentFlag" + pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntCompetencyAvgRating}", ratingMap.get("REGRatingFlag" + pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntCompetencyComment}", ratingMap.get("REGCommentFlag" + pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntGoalAvgRating}", ratingMap.get("GOALRatingFlag" + pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntGoalComment}", ratingMap.get("GOALCommentFlag" + pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntDevGoalAvgRating}", ratingMap.get("ORA_DEVGOALRatingFlag" + pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntDevGoalComment}", ratingMap.get("ORA_DEVGOALCommentFlag" + pEvalSectionId));

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving showPcpnRating", AppsLogger.FINER);
        }

    }

    public void setShowMgrSectionRating(Boolean showMgrSectionRating) {
        this.showMgrSectionRating = showMgrSectionRating;
    }

    public Boolean getShowMgrSectionRating() {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getShowMgrSectionRating", AppsLogger.FINER);
        }


        HashMap uiSetting = getSectionUiSettings();
        Boolean useCalcRatingOnly = (Boolean) uiSetting.get("pCUseCalcRatingsOnly");
        Boolean showEmpRating = (Boolean) uiSetting.get("pCShowMgrPerfRating");

        // The returned value is pCShowMgrPerfRating exactly as stored, and it is null when the
        // setting is absent.
        if (useCalcRatingOnly != null && useCalcRatingOnly) {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving getShowMgrSectionRating", AppsLogger.FINER);
            }

            return showEmpRating;
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getShowMgrSectionRating", AppsLogger.FINER);
        }

        return showEmpRating;
    }

    public void setShowMgrSectionCalculatedRating(Boolean showMgrSectionCalculatedRating) {
        this.showMgrSectionCalculatedRating = showMgrSectionCalculatedRating;
    }

    public Boolean getShowMgrSectionCalculatedRating() {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getShowMgrSectionCalculatedRating", AppsLogger.FINER);
        }

        HashMap uiSetting = getSectionUiSettings();
        Boolean pCShowMgrPerfCalcRating = (Boolean) uiSetting.get("pCShowMgrPerfCalcRating");
        Boolean pCShowMgrCalcRating = (Boolean) uiSetting.get("pCShowMgrCalcRating");
        Boolean showMgrRating = (Boolean) uiSetting.get("pCShowMgrPerfRating");

        // The calculated rating shows only when both pCShowMgrPerfCalcRating and
        // pCShowMgrCalcRating are true. A missing setting counts as false, so the result is never
        // null.
        if (pCShowMgrPerfCalcRating != null && pCShowMgrPerfCalcRating) {

            if (pCShowMgrCalcRating != null && pCShowMgrCalcRating) {
               if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving getShowMgrSectionCalculatedRating", AppsLogger.FINER);
               }

               return true;

            }
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getShowMgrSectionCalculatedRating", AppsLogger.FINER);
        }

        return false;
    }

    public void setMgrSectionStarRatingReadOnly(Boolean mgrSectionStarRatingReadOnly) {
        this.mgrSectionStarRatingReadOnly = mgrSectionStarRatingReadOnly;
    }
    
    private Boolean isCalibrationStatusProfileOptionEnabled() {
       return "Y".equals((Profile.get("ORA_HRA_COMP_CALIBRATION_STATUS_ENABLED")));
    }
    
    public Boolean getMgrSectionStarRatingReadOnly() {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getMgrSectionStarRatingReadOnly", AppsLogger.FINER);
        }

        HashMap uiSetting = getSectionUiSettings();
        Boolean readOnlyRating = (Boolean) uiSetting.get("pCReadOnlyMgrPerfRating");
        Boolean useCalcRatingOnly = (Boolean) uiSetting.get("pCUseCalcRatingsOnly");
        Boolean isCalibrationInProgressOrComplete = false;
        // The page flow value is cast to Boolean, so it must be a Boolean or null. A String "Y"
        // would fail the cast.
        Boolean isCalibrationStatusProfileOptionEnabled = (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalibrationStatusProfileOptionEnabled}");
        // Only presence matters: any non-null calibration status counts as in progress or
        // complete.
        if(null!=uiSetting.get("pCalibrationStatus"))
          isCalibrationInProgressOrComplete = true;
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getMgrSectionStarRatingReadOnly", AppsLogger.FINER);
        }
        // Each of the three Booleans is unboxed, so pCReadOnlyMgrPerfRating, pCUseCalcRatingsOnly
        // and pCalibrationStatusProfileOptionEnabled must be non-null whenever they are reached.
        // The checks short-circuit, so when the first is true the others are not read. The
        // calibration lock applies only when the page flow profile flag is true and
        // pCalibrationStatus holds any non-null value.
        return ((readOnlyRating) || (useCalcRatingOnly) || ((isCalibrationStatusProfileOptionEnabled) && (isCalibrationInProgressOrComplete)));
    }

    public void setMgrSectionStarRatingDescr(String mgrSectionStarRatingDescr) {
        this.mgrSectionStarRatingDescr = mgrSectionStarRatingDescr;
    }

    public String getMgrSectionStarRatingDescr() {
        return mgrSectionStarRatingDescr;
    }

    public void setMgrSectionCalcStarRatingDescr(String mgrSectionCalcStarRatingDescr) {
        this.mgrSectionCalcStarRatingDescr = mgrSectionCalcStarRatingDescr;
    }

    public String getMgrSectionCalcStarRatingDescr() {
        return mgrSectionCalcStarRatingDescr;
    }

    public void setShowMgrSectionComments(Boolean showMgrSectionComments) {
        this.showMgrSectionComments = showMgrSectionComments;
    }

    public Boolean getShowMgrSectionComments() {
        HashMap uiSetting = getSectionUiSettings();
        // Returns null when pCShowMgrCmt is absent from the settings.
        return (Boolean) uiSetting.get("pCShowMgrCmt");
    }

    public void setShowMgrSectionCommentsReadOnly(Boolean showMgrSectionCommentsReadOnly) {
        this.showMgrSectionCommentsReadOnly = showMgrSectionCommentsReadOnly;
    }

    public Boolean getShowMgrSectionCommentsReadOnly() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getShowMgrSectionCommentsReadOnly", AppsLogger.FINER);
        }
        HashMap uiSetting = getSectionUiSettings();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getShowMgrSectionCommentsReadOnly", AppsLogger.FINER);
        }
        // Returns null when pCReadOnlyMgrCmt is absent from the settings.
        return (Boolean) uiSetting.get("pCReadOnlyMgrCmt");
    }

    public void setShowEmpSectionRating(Boolean showEmpSectionRating) {
        this.showEmpSectionRating = showEmpSectionRating;
    }

    public Boolean getShowEmpSectionRating() {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering invokeSmartNav", AppsLogger.FINER);
        }

        HashMap uiSetting = getSectionUiSettings();
        Boolean useCalcRatingOnly = (Boolean) uiSetting.get("pCUseCalcRatingsOnly");
        Boolean showEmpRating = (Boolean) uiSetting.get("pCShowEmpPerfRating");

        // The returned value is pCShowEmpPerfRating exactly as stored, and it is null when the
        // setting is absent.
        if (useCalcRatingOnly != null && useCalcRatingOnly) {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving invokeSmartNav", AppsLogger.FINER);
            }
            return showEmpRating;
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving invokeSmartNav", AppsLogger.FINER);
        }

        return showEmpRating;
    }

    public void setShowEmpSectionCalculatedRating(Boolean showEmpSectionCalculatedRating) {
        this.showEmpSectionCalculatedRating = showEmpSectionCalculatedRating;
    }

    public Boolean getShowEmpSectionCalculatedRating() {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getShowEmpSectionCalculatedRating", AppsLogger.FINER);
        }

        HashMap uiSetting = getSectionUiSettings();
        Boolean pCShowEmpPerfCalcRating = (Boolean) uiSetting.get("pCShowEmpPerfCalcRating");
        Boolean showCalcRating = (Boolean) uiSetting.get("pCShowEmpCalcRating");
        Boolean showEmpRating = (Boolean) uiSetting.get("pCShowEmpPerfRating");

        // The employee calculated rating needs both pCShowEmpPerfCalcRating and
        // pCShowEmpCalcRating to be true. Null counts as false.
        if (pCShowEmpPerfCalcRating != null && pCShowEmpPerfCalcRating) {

            if (showCalcRating != null && showCalcRating) {

                if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                    AppsLogger.write(this, "Leaving getShowEmpSectionCalculatedRating", AppsLogger.FINER);
                }

                return true;
            }
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getShowEmpSectionCalculatedRating", AppsLogger.FINER);
        }

        return false;
    }

    public void setEmpSectionStarRatingReadOnly(Boolean empSectionStarRatingReadOnly) {
        this.empSectionStarRatingReadOnly = empSectionStarRatingReadOnly;
    }

    public Boolean getEmpSectionStarRatingReadOnly() {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getEmpSectionStarRatingReadOnly", AppsLogger.FINER);
        }

        HashMap uiSetting = getSectionUiSettings();
        Boolean readOnlyRating = (Boolean) uiSetting.get("pCReadOnlyEmpPerfRating");
        Boolean useCalcRatingOnly = (Boolean) uiSetting.get("pCUseCalcRatingsOnly");
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getEmpSectionStarRatingReadOnly", AppsLogger.FINER);
        }
        
        // Both settings are unboxed, so pCReadOnlyEmpPerfRating must be non-null, and
        // pCUseCalcRatingsOnly must be non-null whenever the first is false. There is no
        // calibration check on the employee side.
        return ((readOnlyRating) || (useCalcRatingOnly));

    }

    public void setEmpSectionStarRatingDescr(String empSectionStarRatingDescr) {
        this.empSectionStarRatingDescr = empSectionStarRatingDescr;
    }

    public String getEmpSectionStarRatingDescr() {
        return empSectionStarRatingDescr;
    }

    public void setEmpSectionCalcStarRatingDescr(String empSectionCalcStarRatingDescr) {
        this.empSectionCalcStarRatingDescr = empSectionCalcStarRatingDescr;
    }

    public String getEmpSectionCalcStarRatingDescr() {
        return empSectionCalcStarRatingDescr;
    }

    public void setShowEmpSectionComments(Boolean showEmpSectionComments) {
        this.showEmpSectionComments = showEmpSectionComments;
    }

    public Boolean getShowEmpSectionComments() {
        HashMap uiSetting = getSectionUiSettings();
        // Returns null when pCShowEmpCmt is absent from the settings.
        return (Boolean) uiSetting.get("pCShowEmpCmt");
    }

    public void setShowEmpSectionCommentsReadOnly(Boolean showEmpSectionCommentsReadOnly) {
        this.showEmpSectionCommentsReadOnly = showEmpSectionCommentsReadOnly;
    }

    public Boolean getShowEmpSectionCommentsReadOnly() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getShowEmpSectionCommentsReadOnly", AppsLogger.FINER);
        }
        HashMap uiSetting = getSectionUiSettings();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getShowEmpSectionCommentsReadOnly", AppsLogger.FINER);
        }
        // Returns null when pCReadOnlyEmpCmt is absent from the settings.
        return (Boolean) uiSetting.get("pCReadOnlyEmpCmt");
    }

    public void setListSpacingStyle(String listSpacingStyle) {
        this.listSpacingStyle = listSpacingStyle;
    }

    public String getListSpacingStyle() {
        // The style string is fixed and does not depend on what was passed to setListSpacingStyle.
        return "border-width:20.0px;";
    }

    public void setEmpSectionRatingLabel(String empSectionRatingLabel) {
        this.empSectionRatingLabel = empSectionRatingLabel;
    }

    public String getEmpSectionRatingLabel() {
        // The label is looked up in the bundle on every call, so it follows the current locale.
        return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                                        "OLabel.EmployeeRating.EmployeePerformanceRating",
                                                        null);
    }

    public void setEmpCalculatedSectionRatingLabel(String empCalculatedSectionRatingLabel) {
        this.empCalculatedSectionRatingLabel = empCalculatedSectionRatingLabel;
    }

    public String getEmpCalculatedSectionRatingLabel() {
        return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                                "OLabel.EmployeeCalculatedRating.EmployeeCalculatedPerformanceR", null);
    }

    public void setMgrSectionRatingLabel(String mgrSectionRatingLabel) {
        this.mgrSectionRatingLabel = mgrSectionRatingLabel;
    }

    /**
     * The manager rating label comes from ftaServerGenBundle, unlike the other three labels, which
     * use perfResourceTopGenBundle.
     */
    public String getMgrSectionRatingLabel() {
        return PerformanceUIUtil.getMessage(ftaServerGenBundle,
                                                "OLabel.ManagerRating",
                                                null);
    }

    public void setMgrCalculatedSectionRatingLabel(String mgrCalculatedSectionRatingLabel) {
        this.mgrCalculatedSectionRatingLabel = mgrCalculatedSectionRatingLabel;
    }

    public String getMgrCalculatedSectionRatingLabel() {
        return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                                "OLabel.ManagerCalculatedRating.ManagerCalculatedPerformanceRa", null);
    }
    /**
     * Both bundle names are instance fields set at construction, so they already hold their values
     * when any getter runs.
     */

    /**
     * All label getters resolve their text through this bundle name. Being protected and
     * non-final, a subclass can point every label at another bundle.
     */

    // setter and getter for empSectionCommentsLabel
    public void setEmpSectionCommentsLabel(String empSectionCommentsLabel) {
        this.empSectionCommentsLabel = empSectionCommentsLabel;
    }

    public String getEmpSectionCommentsLabel() {
        // The label comes from the bundle on each call and does not depend on the value passed to
        // the setter.
        return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                            "OLabel.EmployeeComment", null);
    }

    // setter and getter for mgrSectionCommentsLabel
    public void setMgrSectionCommentsLabel(String mgrSectionCommentsLabel) {
        this.mgrSectionCommentsLabel = mgrSectionCommentsLabel;
    }

    public String getMgrSectionCommentsLabel() {
        return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                            "OLabel.ManagerComments", null);

    }

    // setter and getter for hintLabel
    public void setSectionCommentsHintLabel(String sectionCommentsHintLabel) {
        this.sectionCommentsHintLabel = sectionCommentsHintLabel;
    }

    public String getSectionCommentsHintLabel() {
        HashMap uiSetting = getSectionUiSettings();
        // The hint is returned as stored. A missing key yields null, and a non-String value would
        // fail the cast.
        return (String)uiSetting.get("pCCommentsHint");
    }

    // setter and getter for pcpnSectionRating
    public void setShowPcpnSectionRating(Boolean showPcpnSectionRating) {
        this.showPcpnSectionRating = showPcpnSectionRating;
    }

    public Boolean getShowPcpnSectionRating() {
        // Entry and exit logging is guarded by the FINER check, so nothing is written at coarser
        // log levels.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering getShowPcpnSectionRating",
                             AppsLogger.FINER);
        }
        HashMap uiSetting = getSectionUiSettings();
        Boolean pCShowPcpnPerfRating =
            (Boolean)uiSetting.get("pCShowPcpnPerfRating");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving getShowPcpnSectionRating",
                             AppsLogger.FINER);
        }
        // Every flag read from the section UI settings treats a missing key (null) the same as
        // false, so a settings map without the key hides the rating.
        return pCShowPcpnPerfRating != null && pCShowPcpnPerfRating;
    }

    private Map getProcessedPageFlowScopeMap() {
        //process page Flow Scope Values
        Map pfs = new HashMap();
        //get the pagFlowScope Variables Map from adfFaces
        AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
        pfs = adfFacesContext.getPageFlowScope();

        //copy the values from pParamsMap into the PfScope for further access
        Map itemsMap = (Map)pfs.get("pParamsMap");
        // This copies the entries into the live page flow scope, not into a copy. Keys from
        // pParamsMap replace existing keys of the same name for the rest of the flow. pParamsMap
        // must be present, because putAll on a null map throws.
        pfs.putAll(itemsMap);
        return pfs;
    }

    // setter and getter for pcpnSectionCalculatedRating
    public void setShowPcpnSectionCalculatedRating(Boolean showPcpnSectionCalculatedRating) {
        this.showPcpnSectionCalculatedRating =
                showPcpnSectionCalculatedRating;
    }

    public Boolean getShowPcpnSectionCalculatedRating() {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering getShowPcpnSectionCalculatedRating",
                             AppsLogger.FINER);
        }
        HashMap uiSetting = getSectionUiSettings();
        //The participant calculated rating is shown only when the performance
        //calculated rating flag and the matching calculated rating flag are both set
        Boolean pCShowMgrPerfCalcRating =
            (Boolean)uiSetting.get("pCShowPcpnPerfCalcRating");
        Boolean pCShowMgrCalcRating =
            (Boolean)uiSetting.get("pCShowPcpnCalcRating");

        Boolean pCShowPcpnPerfRating =
            (Boolean)uiSetting.get("pCShowPcpnPerfRating");
        Boolean pCShowMmCalcRating =
            (Boolean)uiSetting.get("pCShowMatrixMgrCalcRating");

        //Get the flag for Matrix Participant - if set to Y then the participant is a Matrix participant
        AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
        Map pfs = adfFacesContext.getPageFlowScope();
        // Only the exact string "Y" marks a matrix participant. Null, "y" or any other value takes
        // the non-matrix branch.
        String matrixPcpnFlag = (String)pfs.get("pMatrixParticipantFlag");

        //Matrix Participant check
        if ("Y".equals(matrixPcpnFlag)) {

            // Both branches require pCShowPcpnPerfCalcRating. The matrix branch then needs
            // pCShowMatrixMgrCalcRating, and the other branch needs pCShowPcpnCalcRating. A
            // missing key is read as false.
            if (pCShowMgrPerfCalcRating != null &&
                pCShowMgrPerfCalcRating && pCShowMmCalcRating != null &&
                pCShowMmCalcRating) {

                if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                    AppsLogger.write(this,
                                     "Leaving getShowPcpnSectionCalculatedRating",
                                     AppsLogger.FINER);
                }
                return true;
            } else {
                if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                    AppsLogger.write(this,
                                     "Leaving getShowPcpnSectionCalculatedRating",
                                     AppsLogger.FINER);
                }
                return false;

            }
        }
        //Non-Matrix Participant Check
        else {

            if (pCShowMgrPerfCalcRating != null &&
                pCShowMgrPerfCalcRating && pCShowMgrCalcRating != null &&
                pCShowMgrCalcRating) {

                if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                    AppsLogger.write(this,
                                     "Leaving getShowPcpnSectionCalculatedRating",
                                     AppsLogger.FINER);
                }
                return true;
            } else {
                if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                    AppsLogger.write(this,
                                     "Leaving getShowPcpnSectionCalculatedRating",
                                     AppsLogger.FINER);
                }
                return false;

            }
        }


    }
    // setter and getter for pcpnSectionComments

    public void setShowPcpnSectionComments(Boolean showPcpnSectionComments) {
        this.showPcpnSectionComments = showPcpnSectionComments;
    }

    public Boolean getShowPcpnSectionComments() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering getShowPcpnSectionComments",
                             AppsLogger.FINER);
        }
        HashMap uiSetting = getSectionUiSettings();
        Boolean pCShowPcpnCmt = (Boolean)uiSetting.get("pCShowPcpnCmt");
        //Show the comments only when the show participant comments flag is set
        if (pCShowPcpnCmt != null && pCShowPcpnCmt) {

            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this,
                                 "Leaving getShowPcpnSectionComments",
                                 AppsLogger.FINER);
            }
            return true;
        } else {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this,
                                 "Leaving getShowPcpnSectionComments",
                                 AppsLogger.FINER);
            }
            return false;
        }
    }

    public void setShowPcpnSectionCommentsReadOnly(Boolean showPcpnSectionCommentsReadOnly) {
        this.showPcpnSectionCommentsReadOnly =
                showPcpnSectionCommentsReadOnly;
    }

    public Boolean getShowPcpnSectionCommentsReadOnly() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering getShowPcpnSectionCommentsReadOnly",
                             AppsLogger.FINER);
        }
        HashMap uiSetting = getSectionUiSettings();
        Boolean pCReadOnlyPcpnCmt =
            (Boolean)uiSetting.get("pCReadOnlyPcpnCmt");

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving getShowPcpnSectionCommentsReadOnly",
                             AppsLogger.FINER);
        }
        // A missing pCReadOnlyPcpnCmt leaves the comments editable.
        return pCReadOnlyPcpnCmt != null && pCReadOnlyPcpnCmt;
    }

    public void setPcpnSectionRatingLabel(String pcpnSectionRatingLabel) {
        this.pcpnSectionRatingLabel = pcpnSectionRatingLabel;
    }

    public String getPcpnSectionRatingLabel() {
        return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                            "OLabel.ParticipantRating", null);
    }


    public void setPcpnCalculatedSectionRatingLabel(String pcpnCalculatedSectionRatingLabel) {
        this.pcpnCalculatedSectionRatingLabel =
                pcpnCalculatedSectionRatingLabel;
    }

    public String getPcpnCalculatedSectionRatingLabel() {
        return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                            "OLabel.ParticipantCalculatedRating.ParticipantCalculatedPerforman",
                                            null);
    }

    public void setPcpnSectionCommentsLabel(String pcpnSectionCommentsLabel) {
        this.pcpnSectionCommentsLabel = pcpnSectionCommentsLabel;
    }

    public String getPcpnSectionCommentsLabel() {
        return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                            "OLabel.ParticipantsComment", null);
    }

    public void setShowPcpnPerfSectionRegion(Boolean showPcpnPerfSectionRegion) {
        this.showPcpnPerfSectionRegion = showPcpnPerfSectionRegion;
    }

    public Boolean getShowPcpnPerfSectionRegion() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering getShowPcpnPerfSectionRegion",
                             AppsLogger.FINER);
        }
        HashMap uiSetting = getSectionUiSettings();
        Boolean pCShowPerformanceData =
            (Boolean)uiSetting.get("pCShowPerformanceData");
        Boolean pCShowPcpnPerfRating =
            (Boolean)uiSetting.get("pCShowPcpnPerfRating");
        Boolean pCShowPcpnCmt = (Boolean)uiSetting.get("pCShowPcpnCmt");

        // The region needs performance data to be shown and at least one of the participant rating
        // or participant comments. If performance data is false, the region is hidden even when
        // both of the others are set.
        if (pCShowPerformanceData != null && pCShowPerformanceData &&
            ((pCShowPcpnPerfRating != null && pCShowPcpnPerfRating) ||
             (pCShowPcpnCmt != null && pCShowPcpnCmt))) {

            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this,
                                 "Leaving getShowPcpnPerfSectionRegion",
                                 AppsLogger.FINER);
            }
            return true;
        } else {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this,
                                 "Leaving getShowPcpnPerfSectionRegion",
                                 AppsLogger.FINER);
            }
            return false;

        }


    }

    public void setPcpnSectionStarRatingReadOnly(Boolean pcpnSectionStarRatingReadOnly) {
        this.pcpnSectionStarRatingReadOnly = pcpnSectionStarRatingReadOnly;
    }

    public Boolean getPcpnSectionStarRatingReadOnly() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering getPcpnSectionStarRatingReadOnly",
                             AppsLogger.FINER);
        }
        //The star rating is read only when the participant rating is read only
        //or when only calculated ratings are used
        HashMap uiSetting = getSectionUiSettings();
        Boolean pCReadOnlyPcpnPerfRating =
            (Boolean)uiSetting.get("pCReadOnlyPcpnPerfRating");
        Boolean pCUseCalcRatingsOnly =
            (Boolean)uiSetting.get("pCUseCalcRatingsOnly");

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving getPcpnSectionStarRatingReadOnly",
                             AppsLogger.FINER);
        }
        // Either flag alone makes the star rating read only. Using calculated ratings only locks
        // manual entry even when the participant rating is not marked read only.
        return (pCReadOnlyPcpnPerfRating != null &&
                pCReadOnlyPcpnPerfRating) ||  (pCUseCalcRatingsOnly != null &&
                pCUseCalcRatingsOnly);
    }

    private void initOverallSummarySection(HashMap pOSMap) {
        // pOSMap must hold pEvalSectionId as a Long, otherwise the cast throws. The rating for the
        // section is set up before the remaining overall summary parameters.
        Long evalSectionId = (Long)pOSMap.get("pEvalSectionId");
        //init other items belonging to the overallSummary section
        showPcpnRating(evalSectionId);
        initOverallSummaryParameters(pOSMap);
    }

    /*
     * This method will call the application module to do the workflow calls
     */
    public String initParticipantEvaluateWorkerFlow(){

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering initParticipantEvaluateWorkerFlow",
                             AppsLogger.FINER);
        }

        // The method returns only "exit" or "continue", so callers branch on these exact strings.
        String returnVal = "exit";
        HashMap inputMap = new HashMap();

        // The input map is built from pageFlowScope before the call because the success path may
        // overwrite pRoleTypeCode. The value sent must be captured first so it can be copied into
        // pPersonRoleTypeCode afterwards.
        inputMap.put("pEvaluationId",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        inputMap.put("pEvalParticipantId",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
        inputMap.put("pParticipantPersonId",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));
        inputMap.put("pFromTask",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFromTask}"));
        inputMap.put("pPersonRoleTypeCode",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"));

        //Call AM Method
        HashMap returnMap = new HashMap();
        // The workflow checks are delegated to the application module, and its result decides
        // whether the flow continues.
        returnMap =
                getPerformanceDocumentUIAM().initParticipantEvaluateWorkerFlow(inputMap);

        //Parse the return and Update the relevant PageScopeValues for Non View/ READ ONLY/ feedback started scenario
        if (returnMap == null) {

            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this,
                                 "Leaving initParticipantEvaluateWorkerFlow",
                                 AppsLogger.FINER);
            }
            return returnVal;
        } else if (!returnMap.isEmpty() &&
            "invalid".equals(returnMap.get("status"))) {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this,
                                 "Leaving initParticipantEvaluateWorkerFlow",
                                 AppsLogger.FINER);
            }
            return returnVal;
        } else {
            returnVal = "continue";
            // The scope values are only updated when the returned map has entries. With an empty
            // map, pReadOnly, pFdbackStarted, pPersonId and pRoleTypeCode keep their current
            // values.
            if (!returnMap.isEmpty()) {

                PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}",
                                        returnMap.get("pReadOnly"));
                PerformanceUIUtil.setEL("#{pageFlowScope.pFdbackStarted}",
                                        returnMap.get("pFdbackStarted"));
                PerformanceUIUtil.setEL("#{pageFlowScope.pPersonId}",
                                        returnMap.get("pPersonId"));
                PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}",
                                        returnMap.get("pRoleTypeCode"));
            }
            // This write happens on every "continue" path, even when the returned map is empty,
            // and it keeps the role code that was sent in, even if pRoleTypeCode was just replaced
            // from the returned map. For example, if a role code of A was sent and B came back,
            // pRoleTypeCode becomes B and pPersonRoleTypeCode stays A.
            PerformanceUIUtil.setEL("#{pageFlowScope.pPersonRoleTypeCode}",
                                          inputMap.get("pPersonRoleTypeCode"));
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving initParticipantEvaluateWorkerFlow",
                             AppsLogger.FINER);
        }

        return returnVal;
    }


    /**
     * Derives the Overall Summary display flags from the section settings in pOSMap and the
     * evaluation state in page flow scope, then writes them back to page flow scope as pC* values.
     * Which flags are set, and from what, depends on pRoleTypeCode and, for PARTICIPANT, on
     * pPersonRoleTypeCode.
     */
    public void initOverallSummaryParameters(HashMap pOSMap) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write (this, "Entering initOverallSummaryParameters", AppsLogger.FINER);
            Boolean osRateSection = false;
            Boolean calcRating = false;
            Boolean osHasCalcRuleCode = false;
            Boolean sectionCommentsFlag = false;
            String calculationRatingsFlag = null;
            String pTaskCode;
            PerformanceDocumentUIAMImpl performanceAM = getPerformanceDocumentUIAM();
            calculationRatingsFlag = (String) pOSMap.get("pCalculationRatingsFlag");
            // Only an exact "Y" enables the flag; null or any other value leaves it false.
            calcRating = "Y".equals(calculationRatingsFlag);
            osRateSection = "Y".equals(pOSMap.get("pRateSectionFlag"));
            sectionCommentsFlag = "Y".equals(pOSMap.get("pSectionCommentsFlag"));
            // Only the presence of a rule code counts here, not its value.
            osHasCalcRuleCode = pOSMap.get("pCalculationRuleCode") != null;
            Map pfs = new HashMap();
            AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
            pfs = adfFacesContext.getPageFlowScope();
            String roleTypeCode = (String) pfs.get("pRoleTypeCode");
            Boolean evalReadOnly = (Boolean) pfs.get("pReadOnly");
         
             Boolean showMgrRtg = toBoolean("#{pageFlowScope.pShowMgrOverallRatings}");
             Boolean showMgrCmt = toBoolean("#{pageFlowScope.pShowMgrOverallComments}");
          
             // These Booleans are unboxed in the && expressions below without a null check, so a
             // missing page flow value throws NullPointerException once its expression is reached.
             // Only showEmpOverallRtgAndCmt and the two has-evaluation flags get defaults.
             Boolean showEmpRtgAndCmt = (Boolean) pfs.get("pShowEmpRatingsAndComments");
             Boolean showMgrRtgAndCmt = (Boolean) pfs.get("pShowMgrRatingsAndComments");
             Boolean showEmpOverallRtgAndCmt = (Boolean) pfs.get("pShowOverallEmpRatingsAndComments");
             
             // A missing value means the overall employee ratings and comments are hidden.
             if(showEmpOverallRtgAndCmt == null) {
                 showEmpOverallRtgAndCmt = false;
                 }
             
                          
             Boolean useCalcRatingsOnly = (Boolean) pfs.get("pUseCalcRatingsOnlyFlag");
             String pMatrixParticipantFlag = (String) pfs.get("pMatrixParticipantFlag");
             Boolean showPcpntOSAvgRating = (Boolean) pfs.get("pShowPcpntOSAvgRating");
             Boolean showPcpntOSComment = (Boolean) pfs.get("pShowPcpntOSComment");
            String personRoleTypeCode = (String) pfs.get("pPersonRoleTypeCode");
            Long evaluationId = (Long)pfs.get("pEvaluationId");
            Long workerId = (Long)pfs.get("pWorkerId");
            Long managerId = (Long)pfs.get("pManagerId");
            Boolean pHasWorkerSelfEvaluation = (Boolean)pfs.get("pHasWrkSelfEval");
            Boolean pHasManagerEvaluation = (Boolean)pfs.get("pHasMgrEval");
            String key;
            Boolean showWkrCalcRatingFlag =
                pfs.get("pShowWkrCalcRatingFlag") != null ? toBoolean((String) pfs.get("pShowWkrCalcRatingFlag")) : Boolean.FALSE;
            Boolean showMgrCalcRatingFlag =
                pfs.get("pShowMgrCalcRatingFlag") != null ? toBoolean((String) pfs.get("pShowMgrCalcRatingFlag")) : Boolean.FALSE;
            // With the fast formula rule, calculated ratings may show even when item ratings are
            // not allowed for the role.
            Boolean calculationRuleCodeFF =
                        "ORA_FAST_FORMULA".equals(pOSMap.get("pCalculationRuleCode"));
            // A missing flag counts as having the evaluation, so absence never hides the worker or
            // manager columns.
            pHasWorkerSelfEvaluation = (pHasWorkerSelfEvaluation == null ? true: pHasWorkerSelfEvaluation);
            pHasManagerEvaluation = (pHasManagerEvaluation == null ? true: pHasManagerEvaluation);
            
            Long wkrEvalParticipantId = getLongValue(pfs.get("pWorkerEvalPcpnId"));
            // The allowance map is keyed by role plus participant id; id 300100 gives
            // "WORKER300100". A null id gives "WORKERnull" by string concatenation, which matches
            // no entry and leaves the defaults below.
            key = "WORKER"+wkrEvalParticipantId;
            // This map must be present, because its get calls run unconditionally.
            HashMap ratingsCommentsAllowed = (HashMap)pfs.get("pOSRatingsCommentsAllowedMap");
            HashMap wkratingsCommentsAllowed = (HashMap)ratingsCommentsAllowed.get(key);
            // Defaults when there is no worker entry: nothing allowed, and an empty required code.
            // An empty code matches none of the codes checked for the hint, so the worker hint
            // stays "". An entry whose code is null yields the optional hint instead.
            Boolean wkrratingsAllowed = false;
            Boolean wkrItemRatingsAllowed = false;
            Boolean wkrcommentsAllowed = false;
            String wkrSectionCommentsRequiredCode = "";
            if (wkratingsCommentsAllowed != null)
            {
                // When the entry exists, each flag it holds must be non-null, because these values
                // are later unboxed in && expressions.
                wkrratingsAllowed = (Boolean)wkratingsCommentsAllowed.get("ratingsAllowed");
                wkrItemRatingsAllowed = (Boolean)wkratingsCommentsAllowed.get("itemRatingsAllowed");
                wkrcommentsAllowed = (Boolean)wkratingsCommentsAllowed.get("commentsAllowed");
                wkrSectionCommentsRequiredCode =
                        (String)wkratingsCommentsAllowed.get("sectionCommentsRequiredCode");
            }
            
           Long mgrEvalParticipantId = getLongValue(pfs.get("pMgrEvalPcpnId"));
            key = "MANAGER"+mgrEvalParticipantId;
            HashMap mgratingsCommentsAllowed = (HashMap)ratingsCommentsAllowed.get(key);
            Boolean mgrratingsAllowed = false;
            Boolean mgrItemRatingsAllowed = false;
            Boolean mgrcommentsAllowed = false;
            String mgrSectionCommentsRequiredCode = "";
            if (mgratingsCommentsAllowed != null)
            {
                mgrratingsAllowed = (Boolean)mgratingsCommentsAllowed.get("ratingsAllowed");
                mgrItemRatingsAllowed = (Boolean)mgratingsCommentsAllowed.get("itemRatingsAllowed");
                mgrcommentsAllowed = (Boolean)mgratingsCommentsAllowed.get("commentsAllowed");
                mgrSectionCommentsRequiredCode =
                        (String)mgratingsCommentsAllowed.get("sectionCommentsRequiredCode");
            }
            // The section id is bound as the reference id of the rating query, so only this
            // section's ratings are read.
            Long sECId = (Long)pOSMap.get("pEvalSectionId");
            Boolean isCalibrationInProgressOrComplete = false;
            Boolean isCalibrationStatusProfileOptionEnabled =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalibrationStatusProfileOptionEnabled}");
            EvalRatingVOImpl evalRatingVO = performanceAM.getEvalRatingVO();
            evalRatingVO.appendViewCriteria(evalRatingVO.getViewCriteria("findByEvaluationIdAndReferenceId"));
            evalRatingVO.getDefaultRowSet().ensureVariableManager().setVariableValue("pEvaluationId", evaluationId);
            evalRatingVO.getDefaultRowSet().ensureVariableManager().setVariableValue("pReferenceId", sECId);
            evalRatingVO.executeQuery();
            // Only the first manager rating row decides the calibration state
            while (evalRatingVO.hasNext()) {
                EvalRatingVORowImpl evalRatingVORow = (EvalRatingVORowImpl) evalRatingVO.next();
                // Rows of other roles are skipped. The first MANAGER row ends the loop whether or
                // not it has a calibration status, so later manager rows are never examined.
                if(!evalRatingVORow.getRoleTypeCode().equals("MANAGER"))
                    {
                        continue;
                    }
                else if(evalRatingVORow.getCalibrationStatus() != null)
                {
                   isCalibrationInProgressOrComplete = true;
                }
                break;
            }

            // Any role type other than WORKER, MANAGER or PARTICIPANT sets no pC* flags. Only the
            // task code and interim feedback steps below then run.
            if ("WORKER".equals(roleTypeCode)) {
                // && binds tighter than ||, so this reads osRateSection || (useCalcRatingsOnly &&
                // osHasCalcRuleCode). A section that is not rated still shows ratings when only
                // calculated ratings are used and a calculation rule exists. The same grouping
                // recurs in every render expression below.
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpRtg}", showEmpRtgAndCmt &&
                        (osRateSection || useCalcRatingsOnly && osHasCalcRuleCode)&& pHasWorkerSelfEvaluation &&
                          wkrratingsAllowed);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcEmpRtg}",
                                   showEmpRtgAndCmt && osHasCalcRuleCode && pHasWorkerSelfEvaluation &&
                                   showWkrCalcRatingFlag && (wkrItemRatingsAllowed || calculationRuleCodeFF));
                // The worker's own rating is locked when the evaluation is read-only or only
                // calculated ratings are used.
                TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpRtg}", evalReadOnly || useCalcRatingsOnly);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpCmt}", showEmpRtgAndCmt && pHasWorkerSelfEvaluation &&
                wkrcommentsAllowed && sectionCommentsFlag);
                TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpCmt}", evalReadOnly);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrRtg}", showMgrRtgAndCmt &&  showMgrRtg && (osRateSection ||
                useCalcRatingsOnly && osHasCalcRuleCode) && pHasManagerEvaluation && mgrratingsAllowed);
                // In worker view the manager calculated rating does not check
                // showMgrCalcRatingFlag. In manager view it does.
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcMgrRtg}",
                                   showMgrRtgAndCmt && showMgrRtg && osHasCalcRuleCode && pHasManagerEvaluation &&
                                   (mgrItemRatingsAllowed || calculationRuleCodeFF));
                // Worker view: manager ratings and comments are always read-only here.
                TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrRtg}", true);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrCmt}", showMgrRtgAndCmt &&
                showMgrCmt && pHasManagerEvaluation && mgrcommentsAllowed && sectionCommentsFlag);
                TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrCmt}", true);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcRtg}", calcRating);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderAvgPcpntRtg}", (osRateSection || useCalcRatingsOnly && osHasCalcRuleCode) && showPcpntOSAvgRating);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpntComment}", showPcpntOSComment && sectionCommentsFlag);
                // A missing value is taken as false.
                Boolean showPcpnFeedbackToWkr = (TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnFeedbackToWkr}") != null ?
                        (Boolean)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnFeedbackToWkr}") : false);
                // In worker view the optional comments box is hidden while the participant
                // questionnaire is being viewed. Otherwise it needs the box setting plus either
                // early feedback viewing or feedback released to the worker.
                Boolean pcShowPcpnOptionalComments = !toBoolean("#{pageFlowScope.pViewParticipantQstnr}") && getShowPcpnOptionalCommentsBox() && 
                                                     ((toBoolean("#{pageFlowScope.pWkrViewPcpnFbBeforeMgrCompFlag}")) || showPcpnFeedbackToWkr);
                TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnOptionalComments}", pcShowPcpnOptionalComments);
                TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnCalcRating}", false);
                TalentUIUtil.setEL("#{pageFlowScope.pCShowMatrixMgrCalcRating}", false);
                String commentsHint = "";
                // Hint rule: REQUIRED gives the required hint; null or either OPTIONAL code gives
                // the optional hint. Any other code, including the "" default for a missing entry,
                // leaves the hint empty.
                if(wkrSectionCommentsRequiredCode != null && "REQUIRED".equals(wkrSectionCommentsRequiredCode)) {
                    commentsHint = getCommentsHintLabelText(true, false);
                } else {
                    if(wkrSectionCommentsRequiredCode == null ||
                       "OPTIONAL_WITH_WARNING".equals(wkrSectionCommentsRequiredCode) ||
                       "OPTIONAL_NO_WARNING".equals(wkrSectionCommentsRequiredCode)) {
                        commentsHint = getCommentsHintLabelText(false, true);
                    }
                }
                TalentUIUtil.setEL("#{pageFlowScope.pCOSCommentsHint}", commentsHint);
            }
            else if ("MANAGER".equals(roleTypeCode)) {
                // Manager view also requires showEmpOverallRtgAndCmt before worker ratings appear.
                // The worker calculated rating here does not check showWkrCalcRatingFlag.
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpRtg}", showEmpRtgAndCmt && showEmpOverallRtgAndCmt &&
                        (osRateSection || useCalcRatingsOnly && osHasCalcRuleCode)&& pHasWorkerSelfEvaluation &&
                          wkrratingsAllowed);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcEmpRtg}",
                                        showEmpRtgAndCmt && showEmpOverallRtgAndCmt && osHasCalcRuleCode && pHasWorkerSelfEvaluation &&
                                        (wkrItemRatingsAllowed || calculationRuleCodeFF));
                // Manager view: worker ratings and comments are always read-only.
                TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpRtg}", true);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpCmt}", showEmpRtgAndCmt && pHasWorkerSelfEvaluation &&
                wkrcommentsAllowed && sectionCommentsFlag);
                TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpCmt}", true);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrRtg}", showMgrRtgAndCmt && (osRateSection ||
                useCalcRatingsOnly && osHasCalcRuleCode) && pHasManagerEvaluation && mgrratingsAllowed);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcMgrRtg}",
                                        showMgrRtgAndCmt && osHasCalcRuleCode && pHasManagerEvaluation && showMgrCalcRatingFlag &&
                                        (mgrItemRatingsAllowed || calculationRuleCodeFF));
                TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrRtg}",
                                   evalReadOnly || useCalcRatingsOnly || isCalibrationInProgressOrComplete && isCalibrationStatusProfileOptionEnabled);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrCmt}", showMgrRtgAndCmt && pHasManagerEvaluation
                    && mgrcommentsAllowed && sectionCommentsFlag);
                // Manager comments become read-only only when they are shown at all and the
                // evaluation is read-only.
                TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrCmt}", showMgrRtgAndCmt && evalReadOnly);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcRtg}", calcRating);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderAvgPcpntRtg}", (osRateSection || useCalcRatingsOnly && osHasCalcRuleCode) && showPcpntOSAvgRating);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpntComment}", showPcpntOSComment && sectionCommentsFlag);
                Boolean pcShowPcpnOptionalComments = getShowPcpnOptionalCommentsBox();
                TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnOptionalComments}", pcShowPcpnOptionalComments);
                TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnCalcRating}", false);
                TalentUIUtil.setEL("#{pageFlowScope.pCShowMatrixMgrCalcRating}", false);
                String commentsHint = "";
                // Same hint rule as the worker branch, using the manager's required code.
                if(mgrSectionCommentsRequiredCode != null && "REQUIRED".equals(mgrSectionCommentsRequiredCode)) {
                    commentsHint = getCommentsHintLabelText(true, false);
                } else {
                    if(mgrSectionCommentsRequiredCode == null ||
                       "OPTIONAL_WITH_WARNING".equals(mgrSectionCommentsRequiredCode) ||
                       "OPTIONAL_NO_WARNING".equals(mgrSectionCommentsRequiredCode)) {
                        commentsHint = getCommentsHintLabelText(false, true);
                    }
                }
                TalentUIUtil.setEL("#{pageFlowScope.pCOSCommentsHint}", commentsHint);
            }
            else if ("PARTICIPANT".equals(roleTypeCode)) {
                  // A null person role is treated the same as PARTICIPANT.
                  if("PARTICIPANT".equals(personRoleTypeCode) || personRoleTypeCode == null){
                        Boolean matrixParticipant = false;
                        // A "Y" flag marks a matrix participant.
                        if(pMatrixParticipantFlag != null && pMatrixParticipantFlag.equalsIgnoreCase("Y")){
                            matrixParticipant = true;
                        }
                        // Participants have no defaulted entry. The "PARTICIPANT" + id entry must
                        // exist and hold non-null flags, or the gets and unboxing below throw
                        // NullPointerException.
                        Long evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
                        key = "PARTICIPANT"+evalPcpnId;
                        HashMap pcpnratingsCommentsAllowed = (HashMap)ratingsCommentsAllowed.get(key);
                        Boolean pcpnratingsAllowed = (Boolean)pcpnratingsCommentsAllowed.get("ratingsAllowed");
                        Boolean pcpnItemsRatingsAllowed = (Boolean) pcpnratingsCommentsAllowed.get("itemRatingsAllowed");
                        Boolean pcpncommentsAllowed = (Boolean)pcpnratingsCommentsAllowed.get("commentsAllowed");
                        String pcpnSectionCommentsRequiredCode =
                            (String)pcpnratingsCommentsAllowed.get("sectionCommentsRequiredCode");
                        String commentsHint = "";
                        if(pcpnSectionCommentsRequiredCode != null && "REQUIRED".equals(pcpnSectionCommentsRequiredCode)) {
                            commentsHint = getCommentsHintLabelText(true, false);
                        } else {
                            if(pcpnSectionCommentsRequiredCode == null ||
                               "OPTIONAL_WITH_WARNING".equals(pcpnSectionCommentsRequiredCode) ||
                               "OPTIONAL_NO_WARNING".equals(pcpnSectionCommentsRequiredCode)) {
                                commentsHint = getCommentsHintLabelText(false, true);
                            }
                        }
                        TalentUIUtil.setEL("#{pageFlowScope.pCOSCommentsHint}", commentsHint);
                        // Every worker and manager column requires a matrix participant; a plain
                        // participant sees none of them.
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpRtg}", matrixParticipant && showEmpRtgAndCmt && showEmpOverallRtgAndCmt &&
                                           (osRateSection || useCalcRatingsOnly && osHasCalcRuleCode) && pHasWorkerSelfEvaluation && wkrratingsAllowed);
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcEmpRtg}", matrixParticipant && showEmpRtgAndCmt && showEmpOverallRtgAndCmt && osHasCalcRuleCode && pHasWorkerSelfEvaluation && (wkrItemRatingsAllowed ||
                                           calculationRuleCodeFF));
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpCmt}", matrixParticipant && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && wkrcommentsAllowed && sectionCommentsFlag);
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrRtg}",matrixParticipant && showMgrRtgAndCmt && (osRateSection || useCalcRatingsOnly && osHasCalcRuleCode) &&
                                           pHasManagerEvaluation && mgrratingsAllowed);
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcMgrRtg}",
                                            matrixParticipant && showMgrRtgAndCmt && osHasCalcRuleCode && pHasManagerEvaluation && (mgrItemRatingsAllowed
                                               ||calculationRuleCodeFF));
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrCmt}",
                                           matrixParticipant && showMgrRtgAndCmt  && pHasManagerEvaluation && mgrcommentsAllowed && sectionCommentsFlag);
                        boolean showPcpnRtg = true;
                        boolean showPcpnCmt = true;
                        String pShowPcpnOverallRatings = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnOverallRatings}");
                        String pShowPcpnOverallComments = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnOverallComments}");
                        // Ratings and comments are hidden only by an exact "N". Null or any other
                        // value keeps them shown.
                        if(pShowPcpnOverallRatings != null && pShowPcpnOverallRatings.equals("N"))
                            showPcpnRtg = false;
                        if(pShowPcpnOverallComments != null && pShowPcpnOverallComments.equals("N"))
                            showPcpnCmt = false;
                        // A worker sees participant ratings and comments only when the worker view flag allows it
                        if("WORKER".equals(personRoleTypeCode)){
                          boolean wrkviewflag = performanceAM.isWrkViewPcpnFbBeforeMgrComp();
                          TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnRtg}",
                                             (osRateSection || useCalcRatingsOnly && osHasCalcRuleCode) && showPcpnRtg && wrkviewflag &&
                                             pcpnratingsAllowed);
                          TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnCmt}",
                                             showPcpnCmt && wrkviewflag && pcpncommentsAllowed && sectionCommentsFlag);
                        } else {
                            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnRtg}",
                                               (osRateSection || useCalcRatingsOnly && osHasCalcRuleCode) && showPcpnRtg && pcpnratingsAllowed);
                            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnCmt}", showPcpnCmt && pcpncommentsAllowed && sectionCommentsFlag);
                        }
                        // This reads back the two flags set just above, so it must stay after
                        // them. It only ever sets the region to false, so a region hidden earlier
                        // is not shown again here.
                        if((Boolean)TalentUIUtil.evaluateEL("#{pageFlowScope.pCRenderPcpnRtg}") ==false &&(Boolean)TalentUIUtil.evaluateEL("#{pageFlowScope.pCRenderPcpnCmt}") == false)
                        TalentUIUtil.setEL("#{pageFlowScope.pShowOverallRegion}",false);
                         
                        TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpRtg}", true);
                        TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpCmt}", true);
                        TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrRtg}", true);
                        TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrCmt}", true);
                        // The participant's own rating follows the same locking rule as the
                        // worker's own rating.
                        TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyPcpnRtg}", evalReadOnly || useCalcRatingsOnly);
                        TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyPcpnCmt}", evalReadOnly);
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcRtg}",calcRating);
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderAvgPcpntRtg}",matrixParticipant && (osRateSection || useCalcRatingsOnly && osHasCalcRuleCode) && showPcpntOSAvgRating);
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpntComment}",matrixParticipant && showPcpntOSComment && sectionCommentsFlag);
                        if (matrixParticipant){
                            // Only a matrix participant can get the optional comments box.
                            Boolean pcShowPcpnOptionalComments = getShowPcpnOptionalCommentsBox();
                            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnOptionalComments}", pcShowPcpnOptionalComments);
                        }
                        else {
                            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnOptionalComments}", false);
                        }
                        Boolean showPcpnCalcRtg = false;
                        Boolean showMatrixMgrCalcRtg = false;
                        String showPcpnCalcRatingFlag = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnCalcRatingFlag}");
                        String showMmCalcRatingFlag = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowMmCalcRatingFlag}");
                        showPcpnCalcRtg = "Y".equals(showPcpnCalcRatingFlag) ? true:false;
                        showMatrixMgrCalcRtg = "Y".equals(showMmCalcRatingFlag) ? true:false;
                        // The participant calculated rating applies only to non-matrix
                        // participants, and the matrix manager calculated rating only to matrix
                        // participants. At most one of the two is ever true.
                        TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnCalcRating}",
                                            !matrixParticipant && calcRating && showPcpnCalcRtg && showPcpnRtg
                                               &&(pcpnItemsRatingsAllowed || calculationRuleCodeFF));
                        TalentUIUtil.setEL("#{pageFlowScope.pCShowMatrixMgrCalcRating}",
                                            matrixParticipant && calcRating && showMatrixMgrCalcRtg && showPcpnRtg &&(pcpnItemsRatingsAllowed || calculationRuleCodeFF));
                  }
                  else if("WORKER".equals(personRoleTypeCode) || "MANAGER".equals(personRoleTypeCode)){
                        Long evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
                        key = "PARTICIPANT"+evalPcpnId;
                        HashMap pcpnratingsCommentsAllowed = (HashMap)ratingsCommentsAllowed.get(key);
                        Boolean pcpnratingsAllowed = (Boolean)pcpnratingsCommentsAllowed.get("ratingsAllowed");
                        Boolean pcpncommentsAllowed = (Boolean)pcpnratingsCommentsAllowed.get("commentsAllowed");
                        Boolean pcpnItemsRatingsAllowed = (Boolean) pcpnratingsCommentsAllowed.get("itemRatingsAllowed");
                        // Fixed false, so pCShowMatrixMgrCalcRating is always false in this
                        // branch.
                        Boolean matrixParticipant = false;
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpRtg}", false);
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcEmpRtg}", false);
                        TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpRtg}", true);
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpCmt}", false);
                        TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpCmt}", true);
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrRtg}", false);
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcMgrRtg}", false);
                        TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrRtg}", true);
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrCmt}", false);
                        TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrCmt}", true);
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcRtg}",calcRating);
                        boolean showPcpnRtg = true;
                        boolean showPcpnCmt = true;
                        String pShowPcpnOverallRatings = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnOverallRatings}");
                        String pShowPcpnOverallComments = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnOverallComments}");
                        if(pShowPcpnOverallRatings != null && pShowPcpnOverallRatings.equals("N"))
                            showPcpnRtg = false;
                        if(pShowPcpnOverallComments != null && pShowPcpnOverallComments.equals("N"))
                            showPcpnCmt = false;
                        if("WORKER".equals(personRoleTypeCode)){
                          boolean wrkviewflag = performanceAM.isWrkViewPcpnFbBeforeMgrComp();
                          TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnRtg}",
                                             (osRateSection || useCalcRatingsOnly && osHasCalcRuleCode) && showPcpnRtg && wrkviewflag &&
                                             pcpnratingsAllowed);
                          TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnCmt}",
                                             showPcpnCmt && wrkviewflag && pcpncommentsAllowed && sectionCommentsFlag);
                        } else {
                            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnRtg}",
                                               (osRateSection || useCalcRatingsOnly && osHasCalcRuleCode) && showPcpnRtg && pcpnratingsAllowed);
                            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnCmt}", showPcpnCmt && pcpncommentsAllowed && sectionCommentsFlag);
                        }
                        TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyPcpnCmt}", true);
                        TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyPcpnRtg}", true);
                        // Participant averages and participant section comments are always hidden
                        // in this branch.
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderAvgPcpntRtg}",false);
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpntComment}",false);
                        if("WORKER".equals(personRoleTypeCode)){
                            // For a worker, the optional comments box uses the same rule as the
                            // worker branch. For a manager, only the box setting applies.
                            Boolean showPcpnFeedbackToWkr = (TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnFeedbackToWkr}") != null ?
                                         (Boolean)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnFeedbackToWkr}") : false);
                            Boolean pcShowPcpnOptionalComments = !toBoolean("#{pageFlowScope.pViewParticipantQstnr}") && getShowPcpnOptionalCommentsBox() && 
                                                                 ((toBoolean("#{pageFlowScope.pWkrViewPcpnFbBeforeMgrCompFlag}")) || showPcpnFeedbackToWkr);
                            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnOptionalComments}", pcShowPcpnOptionalComments);
                        }
                          else {
                            Boolean pcShowPcpnOptionalComments = getShowPcpnOptionalCommentsBox();
                            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnOptionalComments}", pcShowPcpnOptionalComments); 
                          }
                        Boolean showPcpnCalcRtg = false;
                        Boolean showMatrixMgrCalcRtg = false;
                        String showPcpnCalcRatingFlag = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnCalcRatingFlag}");
                        String showMmCalcRatingFlag = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowMmCalcRatingFlag}");
                        showPcpnCalcRtg = "Y".equals(showPcpnCalcRatingFlag) ? true:false;
                        showMatrixMgrCalcRtg = "Y".equals(showMmCalcRatingFlag) ? true:false;
                        // For a manager the participant calculated rating ignores the overall ratings display flag
                        if("WORKER".equals(personRoleTypeCode)){
                            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnCalcRating}",
                                                !matrixParticipant && calcRating && showPcpnCalcRtg && showPcpnRtg
                                                  && (pcpnItemsRatingsAllowed || calculationRuleCodeFF));
                        } else {
                            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnCalcRating}",
                                                !matrixParticipant && calcRating && showPcpnCalcRtg
                                                  && (pcpnItemsRatingsAllowed || calculationRuleCodeFF));
                        }
                        TalentUIUtil.setEL("#{pageFlowScope.pCShowMatrixMgrCalcRating}",
                                            matrixParticipant && calcRating && showMatrixMgrCalcRtg
                                              && (pcpnItemsRatingsAllowed || calculationRuleCodeFF));
                  }
            }
            // Only an exact "FF" task code preselects a subsection. Otherwise
            // pSelectedOSSubsection is left as it was.
            pTaskCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
            if(pTaskCode != null && pTaskCode.equals("FF")) {

              TalentUIUtil.setEL("#{pageFlowScope.pSelectedOSSubsection}", "FF");


           }
            // Runs for every role type, after the role branches.
            String sectionTypeCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
            TalentUIUtil.setEL("#{pageFlowScope.pHasInterimFeedback}",
                                hasInterimFeedback(evaluationId,null,sectionTypeCode,roleTypeCode));
            if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write (this, "Leaving initOverallSummaryParameters", AppsLogger.FINER);
        }


  // Always returns false; the application module is only looked up.
  private boolean getShowPcpnOptionalCommentsBox()
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Entering getShowPcpnOptionalCommentsBox method",
                       AppsLogger.FINER);
    }
    boolean flag = false;
    getPerformanceDocumentUIAM();
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Leaving getShowPcpnOptionalCommentsBox method",
                       AppsLogger.FINER);
    }
    return flag;
  }

  // Always returns false.
  protected Boolean hasInterimFeedback(Long evaluationId, Long evalItemId,
                                       String sectionTypeCode,
                                       String roleTypeCode)
  {
    Boolean result = false;
    PerformanceDocumentUIAMImpl performanceAM = getPerformanceDocumentUIAM();
    if ("PARTICIPANT".equals(roleTypeCode) &&
        !performanceAM.isMatrixParticipant())
    {
      return result;
    }
    return result;
  }

  // Poll listener that auto-saves and shows the auto-save confirmation popup.
  public void autoSaveQS(PollEvent pollEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Entering autoSaveQS",
                       AppsLogger.FINER);
    }
    // call autoSaveQS method
    autoSaveQS();
    String autoSaveConfirmationPopupFlag =
      (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAutoSaveConfirmationPopup}");
    
    // The profile is read only while the scope value is null, so it is cached for the rest of the
    // page flow. A null profile value leaves the scope null and the profile is read again on the
    // next poll.
    if (autoSaveConfirmationPopupFlag == null)
    {
      autoSaveConfirmationPopupFlag =
          Profile.get("HRA_PERF_AUTOSAVE_CONFIRMATION_POPUP");
      TalentUIUtil.setEL("#{pageFlowScope.pAutoSaveConfirmationPopup}",
                         autoSaveConfirmationPopupFlag);
    }
    // The popup opens only when the flag is exactly "Y" and the popup component is bound and
    // rendered. It opens even when nothing was saved.
    if ("Y".equals(autoSaveConfirmationPopupFlag) &&
        autoSaveConfirmationPopup != null &&
        autoSaveConfirmationPopup.isRendered())
    {
      PatternsPublicUtil.invokePopup(autoSaveConfirmationPopup, null);
      PerformanceUIUtil.setEL("#{pageFlowScope.pAutoSavePopup}", true);
    }
    // The panel is refreshed only when the section edit component exists, so the saved timestamp
    // shown in the panel can update.
    if (getOsPanelSectionEdit() != null)
    {
      PerformanceUIUtil.refreshRegion(autoSavePanelGp);
    }
    // log method execution
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Leaving autoSaveQS",
                       AppsLogger.FINER);
    }
  }
  
  // Poll listener that auto-saves and shows the auto-save confirmation popup.
  public void autoSave(PollEvent pollEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Entering autoSave",
                       AppsLogger.FINER);
    }
    // call autoSave method
    autoSave();
    String autoSaveConfirmationPopupFlag =
      (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAutoSaveConfirmationPopup}");
    
    // The profile is read only while the scope value is null, so it is cached for the rest of the
    // page flow.
    if (autoSaveConfirmationPopupFlag == null)
    {
      autoSaveConfirmationPopupFlag =
          Profile.get("HRA_PERF_AUTOSAVE_CONFIRMATION_POPUP");
      TalentUIUtil.setEL("#{pageFlowScope.pAutoSaveConfirmationPopup}",
                         autoSaveConfirmationPopupFlag);
    }
    if ("Y".equals(autoSaveConfirmationPopupFlag) &&
        autoSaveConfirmationPopup != null &&
        autoSaveConfirmationPopup.isRendered())
    {
      PatternsPublicUtil.invokePopup(autoSaveConfirmationPopup, null);
      PerformanceUIUtil.setEL("#{pageFlowScope.pAutoSavePopup}", true);
    }
    if (getOsPanelSectionEdit() != null)
    {
      PerformanceUIUtil.refreshRegion(autoSavePanelGp);
    }
    // log method execution
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Leaving autoSave",
                       AppsLogger.FINER);
    }
  }

  /**
   * Confirming the popup saves again, without the popup logic, so the popup is not reopened.
   */
  public void autoSaveDialogListener(ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Entering autoSaveDialogListener",
                       AppsLogger.FINER);
    }
    // call the auto saved method on the ok button of the popup
    autoSave();

    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Leaving autoSaveDialogListener",
                       AppsLogger.FINER);
    }
  }

  /**
   * Confirming the popup saves again through autoSaveQS, without reopening the popup.
   */
  public void autoSaveDialogListenerQS(ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Entering autoSaveDialogListenerQS",
                       AppsLogger.FINER);
    }
    // call the auto saved method on the ok button of the popup
    autoSaveQS();

    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Leaving autoSaveDialogListenerQS",
                       AppsLogger.FINER);
    }
  }

  /**
   *  Does not display the confirmation message.
   */
  public void autoSaveQS()
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Entering autoSaveQS",
                       AppsLogger.FINER);
    }
    boolean hasChanged = false;

    BindingContext bindingContext = BindingContext.getCurrent();
    DCBindingContainer bindings =
      (DCBindingContainer)bindingContext.getCurrentBindingsEntry();

    // check if any transactions have changed
    hasChanged =
        bindings.findDataControl("PerformanceDocumentUIAMDataControl").isTransactionModified();

    // get the date time format used in the app
    String strDateFormat = (String)PerformanceUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");

    if (strDateFormat == null)
    {
      strDateFormat = "yyyy/MM/dd HH:mm:ss";
    }
    // append a time pattern if the format lacks one
    if (!strDateFormat.contains("HH") || !strDateFormat.contains("mm"))
    {
      strDateFormat = strDateFormat.concat(" HH:mm:ss");
    }

    DateFormat dateFormat = new SimpleDateFormat(strDateFormat);
    // The time is taken before performAutoSave runs, so the stamp shown is when the save started.
    java.util.Date date = new java.util.Date();

    if (hasChanged)
    {
      if (AppsLogger.isEnabled(AppsLogger.FINER))
      {
        AppsLogger.write(this,
                         "Evaluation changed. Performing auto save.",
                         AppsLogger.FINER);
      }
      // call the autosave handler
      performAutoSave();

      // format the date object to display string
      String saveMessage = dateFormat.format(date);
      // set the time string in pageflow scope
      PerformanceUIUtil.setEL("#{pageFlowScope.saveTimeStamp}", saveMessage);
      PerformanceUIUtil.setEL("#{pageFlowScope.saveTimeStampItems}",
                              saveMessage);
    }
    else
    {
      if (AppsLogger.isEnabled(AppsLogger.FINER))
      {
        AppsLogger.write(this,
                         "Evaluation not changed. Skipping auto save.",
                         AppsLogger.FINER);
      }
    }
    // log method execution
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Leaving autoSaveQS",
                       AppsLogger.FINER);
    }
  }

  /**
   *  Does not display the confirmation message.
   */
  public void autoSave()
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Entering autoSave",
                       AppsLogger.FINER);
    }
    boolean hasChanged = false;

    // check if any transactions have changed
    hasChanged =
        (Boolean)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationVOIterator.dataControl.TransactionDirty}");

    // get the date time format used in the app
    String strDateFormat = (String)PerformanceUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");

    if (strDateFormat == null)
    {
      strDateFormat = "yyyy/MM/dd HH:mm:ss";
    }
    // append a time pattern if the format lacks one
    if (!strDateFormat.contains("HH") || !strDateFormat.contains("mm"))
    {
      strDateFormat = strDateFormat.concat(" HH:mm:ss");
    }

    DateFormat dateFormat = new SimpleDateFormat(strDateFormat);
    java.util.Date date = new java.util.Date();

    if (hasChanged)
    {
      if (AppsLogger.isEnabled(AppsLogger.FINER))
      {
        AppsLogger.write(this,
                         "Evaluation changed. Performing auto save.",
                         AppsLogger.FINER);
      }
      // call the autosave handler
      performAutoSave();

      // format the date object to display string
      String saveMessage = dateFormat.format(date);
      // set the time string in pageflow scope
      PerformanceUIUtil.setEL("#{pageFlowScope.saveTimeStamp}", saveMessage);
      PerformanceUIUtil.setEL("#{pageFlowScope.saveTimeStampItems}",
                              saveMessage);
    }
    else
    {
      if (AppsLogger.isEnabled(AppsLogger.FINER))
      {
        AppsLogger.write(this,
                         "Evaluation not changed. Skipping auto save.",
                         AppsLogger.FINER);
      }
    }
    // log method execution
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Leaving autoSave",
                       AppsLogger.FINER);
    }
  }

  /**
   * Saves and commits the evaluation. The order is: withdraw approvals, update step status, save,
   * recalculate summaries, commit.
   */
  private void performAutoSave()
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Entering Save method",
                       AppsLogger.FINER);
    }
    // Pending approvals are withdrawn before anything is written, so the save and commit below
    // never run while a manager evaluation approval is still in progress.
    withdrawApprovalsIfInProgress();

    String updateStepStatus =
      (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pUpdateStepStatus}");
    // The step status is set to INPROG only once per page flow. After the first save
    // pUpdateStepStatus is "N", and any non-null value skips this block.
    if (updateStepStatus == null)
    {
      String stepCode =
        (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");

      // The id stays 0 when the scope value is neither a Long nor a String, for example when it is
      // null. A non-numeric String throws NumberFormatException.
      Long pEvaluationId = 0L;
      if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof Long)
      {
        pEvaluationId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
      }
      else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof String)
      {
        pEvaluationId =
            new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
      }
      Long pPersonId = 0L;
      if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof Long)
      {
        pPersonId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
      } else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof String)
      {
        pPersonId =
            new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
      }

      PerformanceDocumentUIAMImpl perfDocAM =
        getPerformanceDocumentUIAM();
      perfDocAM.updateStatus(pEvaluationId, pPersonId, stepCode, "INPROG");
      PerformanceUIUtil.setEL("#{pageFlowScope.pUpdateStepStatus}", "N");
    }
    handleSaveAndClose(true,
                       true,
                       true);
    PerformanceDocumentUIAMImpl performanceDocumentUIAM =
      getPerformanceDocumentUIAM();
    // Re-execute the calculated overall summary VOs, except for the CONFCRIT task.
    String pTaskCode =
      (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
    // Skipped when the task code is null as well as for CONFCRIT. The summary VOs are re-executed
    // after handleSaveAndClose and before the commit.
    if (pTaskCode != null && !pTaskCode.equals("CONFCRIT"))
    {
      performanceDocumentUIAM.executeCalculatedOverallSumaryVOs();
    }
    // The commit runs last, so the status update and recalculated summaries go into the same
    // transaction as the saved edits.
    PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Leaving performAutoSave method",
                       AppsLogger.FINER);
    }
  }

  public void setApprovalParams(ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Entering setApprovalParams",
                       AppsLogger.FINER);
    }
    // A new map is set each time, replacing any earlier approval parameters in the page flow.
    Map pApprovalParams = new HashMap();
    pApprovalParams.put("pApprovalSubmissionMode", "SUBMIT");
    PerformanceUIUtil.setEL("#{pageFlowScope.pApprovalParams}",
                            pApprovalParams);
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Leaving setApprovalParams",
                       AppsLogger.FINER);
    }
  }

  public void setRFIApprovalParams(ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Entering setRFIApprovalParams",
                       AppsLogger.FINER);
    }
    Map pApprovalParams = new HashMap();
    pApprovalParams.put("pApprovalSubmissionMode", "RFI");
    PerformanceUIUtil.setEL("#{pageFlowScope.pApprovalParams}",
                            pApprovalParams);
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Leaving setRFIApprovalParams",
                       AppsLogger.FINER);
    }
  }

  public void pendingApprovalAction(ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Entering pendingApprovalAction",
                       AppsLogger.FINER);
    }
    Map pfs = PerformanceUIUtil.getPageFlowScope();
    String roleTypeCode = (String)pfs.get("pRoleTypeCode");
    // MANAGER and WORKER send FYI notifications. Any other role, including null, uses the approval
    // workflow.
    if ("MANAGER".equals(roleTypeCode) || "WORKER".equals(roleTypeCode))
    {
      PerformanceUIUtil.setEL("#{requestScope.pWorkFlow}",
			      "PendingPerfDocSendFYINtfs");
    }
    else
    {
          PerformanceUIUtil.setEL("#{requestScope.pWorkFlow}", 
                                  "PendingPerfDocApprovalNtfs");
    }
    // The binding value must be a Long or null, or the cast fails.
    Long workerId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}");
      PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}", 
                                       workerId); 
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Leaving pendingApprovalAction",
                       AppsLogger.FINER);
    }
  }
  
  private void withdrawApprovalsIfInProgress() {
    // This reads pTaskCode, not the pStepCode read by performAutoSave.
    String stepCode =
      (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");

    Object pEvaluationId =  PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
    Long evaluationId = null;
    // A String id is parsed and a null id stays null. Any other type fails the Long cast.
    if (pEvaluationId instanceof String) {
    evaluationId= new Long(pEvaluationId.toString());
    } else {
      evaluationId = (Long)pEvaluationId;
    }
    PerformanceDocumentUIAMImpl performanceDocumentUIAM =
      getPerformanceDocumentUIAM();
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this, 
                       "invoke withdrawApprovalsIfInProgress stepCode="+stepCode,                   
                       AppsLogger.FINER);
    }
      // Withdrawal applies only to the MGREVAL task, and only when an approval is in progress.
      if (stepCode != null && stepCode.equals("MGREVAL"))
      {
          boolean isApprovalInProg = checkIfApprovalInProg(); 
          if (isApprovalInProg) {
              if (AppsLogger.isEnabled(AppsLogger.FINER))
              {
                AppsLogger.write(this, 
                                 "invoke withdrawApprovalsIfInProgress bindings.withdrawPreviousPerfTaskApprovalRequest.execute",                   
                                 AppsLogger.FINER);
              }

              performanceDocumentUIAM.withdrawPreviousPerfTaskApprovalRequest(evaluationId);
              }
    }
  }



  /**
   * The last settings map built, null until the first call. It also serves as a one-entry cache.
   */


  // Builds the per-section UI settings map, deciding which rating, comment and
  // read-only flags apply for the current role, task and section type.
  // The map is cached and reused while the section id and section type stay the same.
  public HashMap getEvalSectionUiSettings(Long pEvalSectionId, 
                                          String pSectionTypeCode) {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering getEvalSectionUiSettings", AppsLogger.FINER);
    }
    Map pfs = new HashMap();
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    pfs = adfFacesContext.getPageFlowScope();
    Long evalSectionId = pEvalSectionId;


    // The cached map is reused only when two stored values match. Its section type must match the
    // page-flow pSectionTypeCode, not the pSectionTypeCode argument. Its section id must match
    // evalSectionId. Role and task code are stored but not compared, so a change in either alone
    // still returns the cached map.
    if ((this.evalSectionUiSettings != null) &&
        (evalSectionUiSettings.get("pSectionTypeCode") != null) &&
        (evalSectionUiSettings.get("pSectionTypeCode").equals(pfs.get("pSectionTypeCode"))) &&
        (evalSectionUiSettings.get("pEvalSectionId").equals(evalSectionId))) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Leaving invokeSmartNav", AppsLogger.FINER);
        }
        return this.evalSectionUiSettings;
    }

    this.evalSectionUiSettings = new HashMap();

    String roleTypeCode = (String)pfs.get("pRoleTypeCode");
    
    HashMap roleActions = (HashMap)TalentUIUtil.evaluateEL("#{item.RoleActions}");
    // The fresh, empty map is returned here. It holds no pSectionTypeCode, so the cache test above
    // fails on the next call and the settings are rebuilt rather than served empty.
    if(roleActions == null){
      if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Leaving invokeSmartNav", AppsLogger.FINER);
      }
      return evalSectionUiSettings;
    }
    showPcpnSectionRating(evalSectionId);
    
    String sectType = pSectionTypeCode;
    String taskCode = (String)pfs.get("pTaskCode");
    
    Boolean evalReadOnly = (Boolean)pfs.get("pReadOnly");
    Boolean readOnlyRatings = (Boolean)pfs.get("pReadOnlyRatings");
    // Ratings fall back to the general read-only flag when no ratings-specific flag is set.
    if(readOnlyRatings == null){
      readOnlyRatings = (Boolean)pfs.get("pReadOnly");
     }
    
    // These flags are unboxed by the && and || expressions below, so each one a branch reaches
    // must be present in page-flow scope. A missing one throws NullPointerException. Because of
    // short-circuiting, a flag is read only when the terms before it are true.
    Boolean showMgrRtgAndCmt = (Boolean)pfs.get("pShowMgrRatingsAndComments");
    Boolean showEmpRtgAndCmt = (Boolean)pfs.get("pShowEmpRatingsAndComments");
    Boolean showPcpnRtgAndCmt = (Boolean)pfs.get("pShowPcpnRatingsAndComments");
    Boolean useCalcRatingsOnlyFlag = (Boolean)pfs.get("pUseCalcRatingsOnlyFlag");
    String pMatrixParticipantFlag = (String)pfs.get("pMatrixParticipantFlag");
    Boolean pShowRatingsRegion = (Boolean)pfs.get("pShowRatingsRegion");
    
    Boolean rateSectionFlag = toBoolean("#{item.RateSectionFlag}");
    Boolean enableSectionCommentsFlag = 
    PerfUtil.toBoolean("#{item.EnableSectionCommentsFlag}");
    // Defaults to FALSE when the row has no participant rating flag.
    Boolean pcpnRatingFlag = (TalentUIUtil.evaluateEL("#{item.PcpnRatingFlag}")!=null ? (Boolean)TalentUIUtil.evaluateEL("#{item.PcpnRatingFlag}") : Boolean.FALSE);    
    
    Boolean pShowCompEmpRatingsAndComments = (Boolean)pfs.get("pShowCompEmpRatingsAndComments");
    Boolean pShowGoalsEmpRatingsAndComments = (Boolean)pfs.get("pShowGoalsEmpRatingsAndComments");
    Boolean pShowDevGoalsEmpRatingsAndComments = (Boolean)pfs.get("pShowDevGoalsEmpRatingsAndComments");
    Boolean pShowOverallEmpRatingsAndComments = (Boolean)pfs.get("pShowOverallEmpRatingsAndComments");
    
    Boolean showMgrPerfRating =PerfUtil.getRoleAction(roleActions, "MANAGER", "viewSectionRating");
    Boolean showMgrComment =PerfUtil.getRoleAction(roleActions, "MANAGER", "viewSectionComments");
    // A manager acting as participant approver sees manager section ratings and comments whatever
    // the role actions say.
    if("MANAGER".equals(roleTypeCode) && "Y".equals((String)pfs.get("participantAsApprover"))){
      showMgrPerfRating = Boolean.TRUE;
      showMgrComment = Boolean.TRUE;
    }
    Boolean showMgrRating =showMgrPerfRating;
    
    Boolean showPcpnPerfRating =PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "viewSectionRating");
    Boolean showPcpnRating =showPcpnPerfRating;
    Boolean showPcpnComment =PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "viewSectionComments");
    Boolean showAvgPcpnRating =PerfUtil.getRoleAction(roleActions, "AVG_PARTICIPANT", "viewSectionRating");
    
    //for calculated ratings
    Boolean calculateRatings=(pfs.get("pCalculationRatingsFlag")!=null ? toBoolean((String)pfs.get("pCalculationRatingsFlag")) : Boolean.FALSE);
    Boolean showWkrCalcRatingFlag=(pfs.get("pShowWkrCalcRatingFlag")!=null ? toBoolean((String)pfs.get("pShowWkrCalcRatingFlag")) : Boolean.FALSE);
    Boolean showMgrCalcRatingFlag=(pfs.get("pShowMgrCalcRatingFlag")!=null ? toBoolean((String)pfs.get("pShowMgrCalcRatingFlag")) : Boolean.FALSE);
    Boolean showPcpnCalcRatingFlag=(pfs.get("pShowPcpnCalcRatingFlag")!=null ? toBoolean((String)pfs.get("pShowPcpnCalcRatingFlag")) : Boolean.FALSE);
    Boolean showMmCalcRatingFlag=(pfs.get("pShowMmCalcRatingFlag")!=null ? toBoolean((String)pfs.get("pShowMmCalcRatingFlag")) : Boolean.FALSE);
    // Any non-null rule code counts as having a calculation rule. Only ORA_FAST_FORMULA lets a
    // calculated rating show without any item-rating action.
    Boolean hasCalculationRuleCode = TalentUIUtil.evaluateEL("#{item.CalculationRuleCode}")!=null ? Boolean.TRUE : Boolean.FALSE;
    Boolean calculationRuleCodeFF = "ORA_FAST_FORMULA".equals(TalentUIUtil.evaluateEL("#{item.CalculationRuleCode}")) ? Boolean.TRUE : Boolean.FALSE;
  
    //worker section rating and comments
    Boolean showEmpSectionRating = PerfUtil.getRoleAction(roleActions, "WORKER", "viewSectionRating");
    Boolean showEmpSectionComment =PerfUtil.getRoleAction(roleActions, "WORKER", "viewSectionComments");
    // The same approver override makes worker section ratings and comments visible.
    if("MANAGER".equals(roleTypeCode) && "Y".equals((String)pfs.get("participantAsApprover"))){
      showEmpSectionRating = Boolean.TRUE;
      showEmpSectionComment = Boolean.TRUE;
    }
    
    //item ratings per role
    Boolean showEmpItemRating = PerfUtil.getRoleAction(roleActions, "WORKER", "viewItemPerfRating");
    Boolean showMgrItemRating = PerfUtil.getRoleAction(roleActions, "MANAGER", "viewItemPerfRating");
    Boolean showPcpnItemRating = PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "viewItemPerfRating");
    
    Boolean showEmpItemProfRating = PerfUtil.getRoleAction(roleActions, "WORKER", "viewItemProfRating");
    Boolean showMgrItemProfRating = PerfUtil.getRoleAction(roleActions, "MANAGER", "viewItemProfRating");
    Boolean showPcpnItemProfRating = PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "viewItemProfRating");
    
    evalSectionUiSettings.put("pShowRatingsRegion", pfs.get("pShowRatingsRegion"));
    evalSectionUiSettings.put("pRateSectionFlag", rateSectionFlag);

    // These defaults make every show key exist even when no role branch below matches. The
    // read-only keys and the calculated-rating keys get no default and appear only when a branch
    // sets them.
    evalSectionUiSettings.put("pCShowEmpPerfRating", Boolean.FALSE);
    evalSectionUiSettings.put("pCShowEmpPerfCalcRating", Boolean.FALSE);
    evalSectionUiSettings.put("pCShowMgrPerfRating", Boolean.FALSE);
    evalSectionUiSettings.put("pCShowMgrPerfCalcRating", Boolean.FALSE);
    evalSectionUiSettings.put("pCShowPcpnPerfRating", Boolean.FALSE);
    evalSectionUiSettings.put("pCShowPcpnPerfCalcRating", Boolean.FALSE);
    
    evalSectionUiSettings.put("pCShowEmpProfRating", Boolean.FALSE);
    evalSectionUiSettings.put("pCShowMgrProfRating", Boolean.FALSE);
    evalSectionUiSettings.put("pCShowPcpnProfRating", Boolean.FALSE);
    
    evalSectionUiSettings.put("pCShowPcpntAvePerfRating", Boolean.FALSE);
    evalSectionUiSettings.put("pCShowPcpntComment",  Boolean.FALSE);
    evalSectionUiSettings.put("pCShowPcpnAveProfRating", Boolean.FALSE);
  
    evalSectionUiSettings.put("pCShowEmpCmt", Boolean.FALSE);
    evalSectionUiSettings.put("pCShowMgrCmt", Boolean.FALSE);
    evalSectionUiSettings.put("pCShowPcpnCmt", Boolean.FALSE);
  
    evalSectionUiSettings.put("pCShowProficiencyData", Boolean.FALSE);
    
    
    
    // Performance data shows when the section is rated, is calculated-only with a rule, or takes
    // comments. For example, comments on with both rating flags off still shows it.
    evalSectionUiSettings.put("pCShowPerformanceData", 
                              (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode) || enableSectionCommentsFlag));

    String pPersonRoleTypeCode = (String)pfs.get("pPersonRoleTypeCode");
    Boolean isLoginPersonWorkerRole=  "WORKER".equals(pPersonRoleTypeCode);
    Boolean isLoginPersonMgrRole=  "MANAGER".equals(pPersonRoleTypeCode);
    // A missing self-evaluation flag counts as true, so worker values are not hidden just because
    // the flag was never set.
    Boolean pHasWorkerSelfEvaluation = (Boolean)pfs.get("pHasWrkSelfEval");
    pHasWorkerSelfEvaluation = pHasWorkerSelfEvaluation == null ? 
                               true : pHasWorkerSelfEvaluation;
    
    // A missing manager-evaluation flag likewise counts as true.
    Boolean pHasManagerEvaluation = (Boolean)pfs.get("pHasMgrEval");
    pHasManagerEvaluation = pHasManagerEvaluation == null ? 
                               true : pHasManagerEvaluation;
    
    // In the worker view, the worker's own rating and comment follow the read-only flags. Manager
    // values are always read-only and appear only when manager ratings and comments are allowed on
    // the page.
    if ("WORKER".equals(roleTypeCode)) {        
    evalSectionUiSettings.put("pCShowEmpPerfRating", 
                                  (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))&&pHasWorkerSelfEvaluation&&showEmpSectionRating);
      evalSectionUiSettings.put("pCShowEmpPerfCalcRating",(hasCalculationRuleCode&&pHasWorkerSelfEvaluation&&(showEmpItemRating||calculationRuleCodeFF||showEmpItemProfRating)));
      
      evalSectionUiSettings.put("pCShowEmpCmt", (enableSectionCommentsFlag&&pHasWorkerSelfEvaluation&&showEmpSectionComment));
      
      evalSectionUiSettings.put("pCShowMgrPerfRating", (showMgrRtgAndCmt&&showMgrRating&&pShowRatingsRegion&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))&&pHasManagerEvaluation));
      evalSectionUiSettings.put("pCShowMgrPerfCalcRating",(showMgrRtgAndCmt&&pShowRatingsRegion&&hasCalculationRuleCode&&pHasManagerEvaluation&&(showMgrItemRating||calculationRuleCodeFF||showMgrItemProfRating)));
      evalSectionUiSettings.put("pCShowMgrCmt", (showMgrRtgAndCmt&&showMgrComment&&enableSectionCommentsFlag&&pHasManagerEvaluation));
      
      evalSectionUiSettings.put("pCShowPcpnPerfRating", Boolean.FALSE);
      evalSectionUiSettings.put("pCShowPcpnPerfCalcRating", Boolean.FALSE);
      
      evalSectionUiSettings.put("pCReadOnlyEmpPerfRating", readOnlyRatings);
      evalSectionUiSettings.put("pCReadOnlyEmpCmt", evalReadOnly);
      evalSectionUiSettings.put("pCReadOnlyMgrPerfRating", Boolean.TRUE);
      evalSectionUiSettings.put("pCReadOnlyMgrCmt", Boolean.TRUE);       
      
      // In the worker view the average participant values are only ever switched on. The page-flow
      // copies are set TRUE here and never cleared in this branch.
      if(pcpnRatingFlag&&showAvgPcpnRating) {
        evalSectionUiSettings.put("pCShowPcpntAvePerfRating", Boolean.TRUE);
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.TRUE);
        evalSectionUiSettings.put("pCShowPcpnAveProfRating", Boolean.TRUE);
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.TRUE);
      }
      if(enableSectionCommentsFlag&&showPcpnComment){
      evalSectionUiSettings.put("pCShowPcpntComment",  Boolean.TRUE);
      }
    evalSectionUiSettings.put("pCShowPcpnCalcRating",  Boolean.FALSE);
    evalSectionUiSettings.put("pCShowMatrixMgrCalcRating",  Boolean.FALSE);  
     
    // In this view both calculated-rating keys follow the worker's show flag.
    evalSectionUiSettings.put("pCShowMgrCalcRating",  calculateRatings&&showWkrCalcRatingFlag);
    evalSectionUiSettings.put("pCShowEmpCalcRating",  calculateRatings&&showWkrCalcRatingFlag);
        
    } else if("MANAGER".equals(roleTypeCode)) {      
        evalSectionUiSettings.put("pCShowMgrPerfRating", (showMgrRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))&&pShowRatingsRegion&&pHasManagerEvaluation&&showMgrPerfRating));
      evalSectionUiSettings.put("pCShowMgrPerfCalcRating", (showMgrRtgAndCmt&&hasCalculationRuleCode&&pShowRatingsRegion&&pHasManagerEvaluation&&(showMgrItemRating||calculationRuleCodeFF||showMgrItemProfRating)));
      evalSectionUiSettings.put("pCShowMgrCmt", (showMgrRtgAndCmt&&enableSectionCommentsFlag&&pShowRatingsRegion&&pHasManagerEvaluation&&showMgrComment));
        
      // The manager sees employee values only for GOAL, REG, ORA_DEVGOAL and OS sections, and only
      // when the matching page-flow flag is present. Other types keep the FALSE defaults. GOAL and
      // ORA_DEVGOAL leave the item proficiency action out of the calculated rating. OS does not
      // check the worker section-rating and comment actions.
      if(sectType!=null&&pShowGoalsEmpRatingsAndComments!=null&&"GOAL".equals(sectType)) {
        evalSectionUiSettings.put("pCShowEmpPerfRating", (showEmpRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))&&pHasWorkerSelfEvaluation&&pShowGoalsEmpRatingsAndComments&&showEmpSectionRating));
        evalSectionUiSettings.put("pCShowEmpPerfCalcRating",(showEmpRtgAndCmt&&hasCalculationRuleCode&&pHasWorkerSelfEvaluation&&pShowGoalsEmpRatingsAndComments&&(showEmpItemRating||calculationRuleCodeFF)));
        evalSectionUiSettings.put("pCShowEmpCmt", (showEmpRtgAndCmt&&enableSectionCommentsFlag&&pHasWorkerSelfEvaluation&&pShowGoalsEmpRatingsAndComments&&showEmpSectionComment));        
      } else if(sectType!=null&&pShowCompEmpRatingsAndComments!=null&&"REG".equals(sectType)) {
        evalSectionUiSettings.put("pCShowEmpPerfRating", (showEmpRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag &&hasCalculationRuleCode))&&pHasWorkerSelfEvaluation&&pShowCompEmpRatingsAndComments&&showEmpSectionRating));
        evalSectionUiSettings.put("pCShowEmpPerfCalcRating",(showEmpRtgAndCmt&&hasCalculationRuleCode&&pHasWorkerSelfEvaluation&&pShowCompEmpRatingsAndComments&&(showEmpItemRating||calculationRuleCodeFF||showEmpItemProfRating)));
        evalSectionUiSettings.put("pCShowEmpCmt", (showEmpRtgAndCmt&&enableSectionCommentsFlag&&pHasWorkerSelfEvaluation&&pShowCompEmpRatingsAndComments&&showEmpSectionComment));        
      } else if(sectType!=null&&pShowDevGoalsEmpRatingsAndComments!=null&&"ORA_DEVGOAL".equals(sectType)) {
        evalSectionUiSettings.put("pCShowEmpPerfRating", (showEmpRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))&&pHasWorkerSelfEvaluation&&pShowDevGoalsEmpRatingsAndComments&&showEmpSectionRating));
        evalSectionUiSettings.put("pCShowEmpPerfCalcRating", (showEmpRtgAndCmt&&hasCalculationRuleCode&&pHasWorkerSelfEvaluation&&pShowDevGoalsEmpRatingsAndComments&&(showEmpItemRating||calculationRuleCodeFF)));        
        evalSectionUiSettings.put("pCShowEmpCmt", (showEmpRtgAndCmt&&enableSectionCommentsFlag&&pHasWorkerSelfEvaluation&&pShowDevGoalsEmpRatingsAndComments&&showEmpSectionComment));        
      } else if(sectType!=null&&pShowOverallEmpRatingsAndComments !=null&&"OS".equals(sectType)) {
        evalSectionUiSettings.put("pCShowEmpPerfRating", (showEmpRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) &&pHasWorkerSelfEvaluation&&pShowOverallEmpRatingsAndComments ));
        evalSectionUiSettings.put("pCShowEmpPerfCalcRating", (showEmpRtgAndCmt&&hasCalculationRuleCode&&pHasWorkerSelfEvaluation&&pShowOverallEmpRatingsAndComments&&(showEmpItemRating||calculationRuleCodeFF||showEmpItemProfRating)));        
        evalSectionUiSettings.put("pCShowEmpCmt", (showEmpRtgAndCmt&&enableSectionCommentsFlag&&pHasWorkerSelfEvaluation&&pShowOverallEmpRatingsAndComments ));        
      }
      
      // In the manager view only manager values are editable. The manager rating is also locked
      // when only calculated ratings are used.
      evalSectionUiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);
      evalSectionUiSettings.put("pCReadOnlyMgrPerfRating", (readOnlyRatings||useCalcRatingsOnlyFlag));
      evalSectionUiSettings.put("pCReadOnlyEmpCmt", Boolean.TRUE);
      evalSectionUiSettings.put("pCReadOnlyMgrCmt", evalReadOnly);
     
      // A missing feedback count becomes zero, so the numPcpn > 0 tests below never unbox null.
      Long numPcpn = null;
      numPcpn = (Long)PerformanceUIUtil.evaluateEL("#{item.NbrParticipantFeedback}");
      if(numPcpn== null)
      numPcpn= 0l;
      
      if("WSEVAL".equals(taskCode)){
        // During WSEVAL the average also needs the AVG_PARTICIPANT view action.
        if(pcpnRatingFlag&&numPcpn>0&&showAvgPcpnRating) {
          evalSectionUiSettings.put("pCShowPcpntAvePerfRating", Boolean.TRUE);
          PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.TRUE);
          evalSectionUiSettings.put("pCShowPcpnAveProfRating", Boolean.TRUE);
          PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.TRUE);
      }else {
          // The section map gets FALSE, but the page-flow flag is only set when it is unset. A
          // TRUE left by an earlier section is kept, so the page-flow value means "some section so
          // far showed it".
          evalSectionUiSettings.put("pCShowPcpntAvePerfRating", Boolean.FALSE);
          Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
          if(pCShowPcpntAvePerfRating == null){
          PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.FALSE);
          }
          evalSectionUiSettings.put("pCShowPcpnAveProfRating", Boolean.FALSE);
          Boolean pCShowPcpnAveProfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpnAveProfRating}");
          if(pCShowPcpnAveProfRating == null){
          PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.FALSE);
          }
      }
      }
      else{
      // Outside WSEVAL the average shows when at least one participant gave feedback and
      // participant rating is on. The AVG_PARTICIPANT role action is not checked here. The
      // page-flow flag is written only while it is null or FALSE, so it can go from FALSE to TRUE
      // but never back.
      evalSectionUiSettings.put("pCShowPcpntAvePerfRating",(numPcpn>0&&pcpnRatingFlag));
         Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
         if(pCShowPcpntAvePerfRating == null || Boolean.FALSE.equals(pCShowPcpntAvePerfRating)){
         PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", (numPcpn>0&&pcpnRatingFlag));         
         }
      evalSectionUiSettings.put("pCShowPcpnAveProfRating",(numPcpn>0&&pcpnRatingFlag));
         Boolean pCShowPcpnAveProfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpnAveProfRating}");
         if(pCShowPcpnAveProfRating == null || Boolean.FALSE.equals(pCShowPcpnAveProfRating)){
         PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", (numPcpn>0&&pcpnRatingFlag));         
         }
      }
      
      // During WSEVAL participant comments also need the PARTICIPANT comment action. Otherwise
      // feedback and enabled section comments are enough.
      if("WSEVAL".equals(taskCode)){
        if(enableSectionCommentsFlag&&numPcpn>0&&showPcpnComment){
      evalSectionUiSettings.put("pCShowPcpntComment",(Boolean.TRUE));
        }
        else{
      evalSectionUiSettings.put("pCShowPcpntComment", (Boolean.FALSE));
        }
      }
      else{
      evalSectionUiSettings.put("pCShowPcpntComment", (numPcpn>0&&enableSectionCommentsFlag));
      }
      evalSectionUiSettings.put("pCShowPcpnCalcRating",  Boolean.FALSE);
      evalSectionUiSettings.put("pCShowMatrixMgrCalcRating",  Boolean.FALSE);       
      // In this view both calculated-rating keys follow the manager's show flag.
      evalSectionUiSettings.put("pCShowMgrCalcRating",   calculateRatings&&showMgrCalcRatingFlag);
      evalSectionUiSettings.put("pCShowEmpCalcRating",   calculateRatings&&showMgrCalcRatingFlag);
    } else if("PARTICIPANT".equals(roleTypeCode) && ("PARTICIPANT".equals(pPersonRoleTypeCode) ||pPersonRoleTypeCode == null )) {      
        Long evalParticipantId = getLongValue(pfs.get("pEvalParticipantId"));
        // Role actions for this participant are looked up under the role code joined with the
        // participant id. For example, role PARTICIPANT and id 1234 give the key
        // "PARTICIPANT1234". The values found replace the generic PARTICIPANT actions read above.
        String key = roleTypeCode+evalParticipantId;
        showPcpnPerfRating =PerfUtil.getRoleAction(roleActions, key, "viewSectionRating");
        showPcpnRating =showPcpnPerfRating;
        showPcpnComment =PerfUtil.getRoleAction(roleActions, key, "viewSectionComments");        
        showPcpnItemRating = PerfUtil.getRoleAction(roleActions, key, "viewItemPerfRating");
        showPcpnItemProfRating = PerfUtil.getRoleAction(roleActions, key, "viewItemProfRating");
        
        Boolean matrixParticipant = Boolean.FALSE;
        // The matrix flag match ignores case. Null, or anything other than Y, means not matrix. A
        // non-matrix participant sees no manager or worker values.
        if(pMatrixParticipantFlag != null && pMatrixParticipantFlag.equalsIgnoreCase("Y")){
          matrixParticipant = Boolean.TRUE; 
        }
        
      evalSectionUiSettings.put("pCShowPcpnPerfRating", (showPcpnRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))&&showPcpnRating));
        evalSectionUiSettings.put("pCShowPcpnPerfCalcRating",(showPcpnRtgAndCmt&&hasCalculationRuleCode&&(showPcpnItemRating||calculationRuleCodeFF||showPcpnItemProfRating)));
        evalSectionUiSettings.put("pCShowPcpnCmt", (showPcpnRtgAndCmt&&enableSectionCommentsFlag&&showPcpnComment));        
      evalSectionUiSettings.put("pCShowMgrPerfRating",  (matrixParticipant&&showMgrRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))&&pHasManagerEvaluation));
        // Here the manager calculated rating depends on the manager section-rating action, not the
        // item-rating actions.
        evalSectionUiSettings.put("pCShowMgrPerfCalcRating",(matrixParticipant&&showMgrRtgAndCmt&&hasCalculationRuleCode&&pHasManagerEvaluation&&(showMgrRating||calculationRuleCodeFF)));
        evalSectionUiSettings.put("pCShowMgrCmt", (matrixParticipant&&showMgrRtgAndCmt&&enableSectionCommentsFlag&&pHasManagerEvaluation));
        if(sectType!=null&&pShowGoalsEmpRatingsAndComments!=null&&"GOAL".equals(sectType)) {
          evalSectionUiSettings.put("pCShowEmpPerfRating", (matrixParticipant&&showEmpRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))&&pHasWorkerSelfEvaluation&&pShowGoalsEmpRatingsAndComments&&showEmpSectionRating));
          evalSectionUiSettings.put("pCShowEmpPerfCalcRating",(matrixParticipant&&showEmpRtgAndCmt&&hasCalculationRuleCode&&pHasWorkerSelfEvaluation&&pShowGoalsEmpRatingsAndComments&&(showEmpItemRating||calculationRuleCodeFF)));
          evalSectionUiSettings.put("pCShowEmpCmt",  (matrixParticipant&&showEmpRtgAndCmt&&enableSectionCommentsFlag&&pHasWorkerSelfEvaluation&&pShowGoalsEmpRatingsAndComments&&showEmpSectionComment));        
        } else if(sectType!=null&&pShowCompEmpRatingsAndComments!=null&&"REG".equals(sectType)) {
          evalSectionUiSettings.put("pCShowEmpPerfRating", (matrixParticipant&&showEmpRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))&&pHasWorkerSelfEvaluation&&pShowCompEmpRatingsAndComments&&showEmpSectionRating));
          evalSectionUiSettings.put("pCShowEmpPerfCalcRating",(matrixParticipant&&showEmpRtgAndCmt&&hasCalculationRuleCode&&pHasWorkerSelfEvaluation&&pShowCompEmpRatingsAndComments&&(showEmpItemRating||calculationRuleCodeFF||showEmpItemProfRating)));
          evalSectionUiSettings.put("pCShowEmpCmt",  (matrixParticipant&&showEmpRtgAndCmt&&enableSectionCommentsFlag&&pHasWorkerSelfEvaluation&&pShowCompEmpRatingsAndComments&&showEmpSectionComment));        
        } else if(sectType!=null&&pShowDevGoalsEmpRatingsAndComments!=null&&"ORA_DEVGOAL".equals(sectType)) {
          evalSectionUiSettings.put("pCShowEmpPerfRating",  (matrixParticipant&&showEmpRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))&&pHasWorkerSelfEvaluation&&pShowDevGoalsEmpRatingsAndComments&&showEmpSectionRating));
          evalSectionUiSettings.put("pCShowEmpPerfCalcRating", (matrixParticipant&&showEmpRtgAndCmt&&hasCalculationRuleCode&&pHasWorkerSelfEvaluation&&pShowDevGoalsEmpRatingsAndComments&&(showEmpItemRating||calculationRuleCodeFF)));        
          evalSectionUiSettings.put("pCShowEmpCmt", (matrixParticipant&&showEmpRtgAndCmt&&enableSectionCommentsFlag&&pHasWorkerSelfEvaluation&&pShowDevGoalsEmpRatingsAndComments&&showEmpSectionComment));        
        } else if(sectType!=null&&pShowOverallEmpRatingsAndComments!=null&&"OS".equals(sectType)) {
          evalSectionUiSettings.put("pCShowEmpPerfRating", (matrixParticipant&&showEmpRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))&&pHasWorkerSelfEvaluation&&pShowOverallEmpRatingsAndComments));
          evalSectionUiSettings.put("pCShowEmpPerfCalcRating", (matrixParticipant&&showEmpRtgAndCmt&&hasCalculationRuleCode&&pHasWorkerSelfEvaluation&&pShowOverallEmpRatingsAndComments&&(showEmpItemRating||calculationRuleCodeFF||showEmpItemProfRating)));        
          evalSectionUiSettings.put("pCShowEmpCmt", (matrixParticipant&&showEmpRtgAndCmt&&enableSectionCommentsFlag&&pHasWorkerSelfEvaluation&&pShowOverallEmpRatingsAndComments));        
        }
        
        evalSectionUiSettings.put("pCShowPcpntAvePerfRating", (matrixParticipant&&(pcpnRatingFlag&&!isLoginPersonWorkerRole)));
        Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
        if(pCShowPcpntAvePerfRating == null || Boolean.FALSE.equals(pCShowPcpntAvePerfRating)){
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", (matrixParticipant&&(pcpnRatingFlag&&!isLoginPersonWorkerRole)));
        }
        evalSectionUiSettings.put("pCShowPcpnAveProfRating", (matrixParticipant&&(pcpnRatingFlag&&!isLoginPersonWorkerRole)));
        Boolean pCShowPcpnAveProfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpnAveProfRating}");
        if(pCShowPcpnAveProfRating == null || Boolean.FALSE.equals(pCShowPcpnAveProfRating)){
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", (matrixParticipant&&(pcpnRatingFlag&&!isLoginPersonWorkerRole)));
        }
        evalSectionUiSettings.put("pCShowPcpntComment", (matrixParticipant&&enableSectionCommentsFlag&&!isLoginPersonWorkerRole));
        
        evalSectionUiSettings.put("pCReadOnlyPcpnPerfRating", readOnlyRatings);
        evalSectionUiSettings.put("pCReadOnlyPcpnCmt", evalReadOnly);
        evalSectionUiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);
        evalSectionUiSettings.put("pCReadOnlyEmpCmt", Boolean.TRUE);
        evalSectionUiSettings.put("pCReadOnlyMgrPerfRating", Boolean.TRUE);
        evalSectionUiSettings.put("pCReadOnlyMgrCmt", Boolean.TRUE);     
        evalSectionUiSettings.put("pCReadOnlyPcpnAvePerfRating", Boolean.TRUE);
        // At most one of the participant and matrix-manager calculated ratings can be true, and
        // matrixParticipant picks which.
        evalSectionUiSettings.put("pCShowPcpnCalcRating", (!matrixParticipant&&calculateRatings&&showPcpnCalcRatingFlag));
        evalSectionUiSettings.put("pCShowMatrixMgrCalcRating", (matrixParticipant&&calculateRatings&&showMmCalcRatingFlag));
        evalSectionUiSettings.put("pCShowMgrCalcRating", (calculateRatings&&showPcpnCalcRatingFlag));
        evalSectionUiSettings.put("pCShowEmpCalcRating", (calculateRatings&&showPcpnCalcRatingFlag));
        
    } else if("PARTICIPANT".equals(roleTypeCode) && isLoginPersonWorkerRole) {      
        // Fixed FALSE, so pCShowMatrixMgrCalcRating is always false in this branch.
        Boolean matrixParticipant = Boolean.FALSE;    
        evalSectionUiSettings.put("pCShowEmpPerfRating", Boolean.FALSE);
        evalSectionUiSettings.put("pCShowEmpPerfCalcRating", Boolean.FALSE);
        evalSectionUiSettings.put("pCShowEmpCmt", Boolean.FALSE);
        evalSectionUiSettings.put("pCShowMgrPerfRating", Boolean.FALSE);
        evalSectionUiSettings.put("pCShowMgrPerfCalcRating", Boolean.FALSE);
        evalSectionUiSettings.put("pCShowMgrCmt", Boolean.FALSE);
        
        
      // This branch uses the generic PARTICIPANT role actions. The per-participant key is only
      // used in the branch above.
      evalSectionUiSettings.put("pCShowPcpnPerfRating", (showPcpnRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))&&showPcpnRating));
        evalSectionUiSettings.put("pCShowPcpnPerfCalcRating",(showPcpnRtgAndCmt&&showPcpnRating&&hasCalculationRuleCode));
      evalSectionUiSettings.put("pCShowPcpnCmt", (showPcpnRtgAndCmt&&enableSectionCommentsFlag&&showPcpnComment));
        
        evalSectionUiSettings.put("pCReadOnlyPcpnPerfRating", Boolean.TRUE);
        evalSectionUiSettings.put("pCReadOnlyPcpnCmt", Boolean.TRUE);
        evalSectionUiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);
        evalSectionUiSettings.put("pCReadOnlyEmpCmt",  Boolean.TRUE );
        evalSectionUiSettings.put("pCReadOnlyMgrPerfRating",  Boolean.TRUE );
        evalSectionUiSettings.put("pCReadOnlyMgrCmt", Boolean.TRUE );
        evalSectionUiSettings.put("pCShowPcpntAvePerfRating", Boolean.FALSE);
        Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
        if(pCShowPcpntAvePerfRating == null){
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.FALSE);
        }
        evalSectionUiSettings.put("pCShowPcpnAveProfRating", Boolean.FALSE);
        Boolean pCShowPcpnAveProfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpnAveProfRating}");
        if(pCShowPcpnAveProfRating == null){
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.FALSE);
        }
        evalSectionUiSettings.put("pCShowPcpntComment", Boolean.FALSE);
        evalSectionUiSettings.put("pCReadOnlyPcpnAvePerfRating", Boolean.TRUE);
        evalSectionUiSettings.put("pCShowPcpnCalcRating", (!matrixParticipant&&calculateRatings&&showPcpnCalcRatingFlag));
        evalSectionUiSettings.put("pCShowMatrixMgrCalcRating", (matrixParticipant&&calculateRatings&&showMmCalcRatingFlag));
        evalSectionUiSettings.put("pCShowMgrCalcRating", (calculateRatings&&showWkrCalcRatingFlag));
        evalSectionUiSettings.put("pCShowEmpCalcRating", (calculateRatings&&showWkrCalcRatingFlag));
        
    } else if("PARTICIPANT".equals(roleTypeCode) && isLoginPersonMgrRole) {      
        // Fixed FALSE, so pCShowMatrixMgrCalcRating is always false in this branch.
        Boolean matrixParticipant = Boolean.FALSE;    
        evalSectionUiSettings.put("pCShowMgrPerfRating", Boolean.FALSE);
        evalSectionUiSettings.put("pCShowMgrPerfCalcRating", Boolean.FALSE);
        evalSectionUiSettings.put("pCShowMgrCmt", Boolean.FALSE);
        evalSectionUiSettings.put("pCShowEmpPerfRating", Boolean.FALSE);
        evalSectionUiSettings.put("pCShowEmpPerfCalcRating", Boolean.FALSE);
        evalSectionUiSettings.put("pCShowEmpCmt", Boolean.FALSE);
        evalSectionUiSettings.put("pCReadOnlyMgrPerfRating", Boolean.TRUE );
        evalSectionUiSettings.put("pCReadOnlyMgrCmt", Boolean.TRUE );
        evalSectionUiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);
        evalSectionUiSettings.put("pCReadOnlyEmpCmt", Boolean.TRUE);
        
      evalSectionUiSettings.put("pCShowPcpnPerfRating", (showPcpnRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))));
        evalSectionUiSettings.put("pCShowPcpnPerfCalcRating",(showPcpnRtgAndCmt&&hasCalculationRuleCode));
      evalSectionUiSettings.put("pCShowPcpnCmt", (showPcpnRtgAndCmt&&enableSectionCommentsFlag&&showPcpnComment));
        evalSectionUiSettings.put("pCReadOnlyPcpnPerfRating", Boolean.TRUE);
        evalSectionUiSettings.put("pCReadOnlyPcpnCmt", Boolean.TRUE);
        evalSectionUiSettings.put("pCShowPcpntAvePerfRating", Boolean.FALSE);
        Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
        if(pCShowPcpntAvePerfRating == null){
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.FALSE);
        }
          evalSectionUiSettings.put("pCShowPcpnAveProfRating", Boolean.FALSE);
          Boolean pCShowPcpnAveProfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpnAveProfRating}");
          if(pCShowPcpnAveProfRating == null){
          PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.FALSE);
          }
        evalSectionUiSettings.put("pCShowPcpntComment", Boolean.FALSE);
        evalSectionUiSettings.put("pCReadOnlyPcpnAvePerfRating", Boolean.TRUE);
        evalSectionUiSettings.put("pCShowPcpnCalcRating", (!matrixParticipant&&calculateRatings&&showPcpnCalcRatingFlag));
        evalSectionUiSettings.put("pCShowMatrixMgrCalcRating", (matrixParticipant&&calculateRatings&&showMmCalcRatingFlag));
        evalSectionUiSettings.put("pCShowMgrCalcRating",  (calculateRatings&&showMgrCalcRatingFlag));
        evalSectionUiSettings.put("pCShowEmpCalcRating", (calculateRatings&&showMgrCalcRatingFlag));
        
    } 
    
    evalSectionUiSettings.put("pCUseCalcRatingsOnly", useCalcRatingsOnlyFlag);
    
    // The page-flow weight flag is only ever set TRUE, never cleared. Once any section shows
    // weights it stays on for the flow, while the section key below reflects this section alone.
    if ("Y".equals(TalentUIUtil.evaluateEL("#{item.SectionWeightFlag}")) ||
        "Y".equals(TalentUIUtil.evaluateEL("#{item.SectionMinWeightFlag}")))
      TalentUIUtil.setEL("#{pageFlowScope.pCShowWeight}", Boolean.TRUE);
    evalSectionUiSettings.put("pCShowWeight",toBoolean("#{item.SectionWeightFlag}") ||
                              toBoolean("#{item.SectionMinWeightFlag}"));
    evalSectionUiSettings.put("pCReadOnlyWeight", Boolean.TRUE);
    evalSectionUiSettings.put("pCShowRemoveItemIcon", Boolean.FALSE);
    evalSectionUiSettings.put("pCShowPcpnProfRating", Boolean.FALSE);

  // These values are the ones the cache test at the top compares. The section type is stored from
  // page flow so that test sees the same source.
  evalSectionUiSettings.put("pTaskCode", pfs.get("pTaskCode"));
  evalSectionUiSettings.put("pRoleTypeCode", pfs.get("pRoleTypeCode"));
  evalSectionUiSettings.put("pSectionTypeCode", pfs.get("pSectionTypeCode"));
  evalSectionUiSettings.put("pEvalSectionId", evalSectionId );
  if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving getEvalSectionUiSettings", AppsLogger.FINER);
  }
  return evalSectionUiSettings;
  }

    /**
     * Written to pPollInterval and pPollTimeout to stop auto-save polling.
     * handleEditActionListenerForOS restores both from the configured auto-save values.
     */
    /**
     * Holds the display flags for one section only, plus an "EvalSectionId" entry naming that
     * section.
     */


    // UI component references


    /**
     * Provides the evaluation section properties. The section properties are retrived based on the criteria configured on the section level Rating Model.
     * @return
     */
    public HashMap getEvalSectionProperties() {
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Entering getEvalSectionProperties", AppsLogger.FINER);
        }
        
        // This getter is evaluated once per rendered section row, and the section comes from the
        // current EL "item". The cache below is reused only while consecutive calls hit the same
        // EvalSectionId. A null id never matches, so the map is rebuilt on every call.
        Long evalSectionId = (Long) TalentUIUtil.evaluateEL("#{item.EvalSectionId}");
        String sectionTypeCode = (String) TalentUIUtil.evaluateEL("#{item.SectionTypeCode}");


        // Returning the stored values.
        if(evalSectionProperties != null && evalSectionId != null 
           && evalSectionId.equals(evalSectionProperties.get("EvalSectionId"))){
            if( AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this,"Leaving getEvalSectionProperties", AppsLogger.FINER);
            }
            return evalSectionProperties;
        }
        
        
        // A fresh map replaces the cached one rather than being cleared. A caller still holding
        // the previous map keeps the previous section's values.
        evalSectionProperties = new HashMap();
        // The gets below assume this map is non-null. A key that is missing gives null, which is
        // stored as is for the plain flags.
        HashMap uiSetting = this.getEvalSectionUiSettings(evalSectionId, sectionTypeCode);
        
        //setting manager section properties        
        Boolean useCalcRatingOnly = (Boolean) uiSetting.get("pCUseCalcRatingsOnly");
        Boolean showMgrRating = (Boolean) uiSetting.get("pCShowMgrPerfRating"); //"pCShowMgrPerfRating"-"Show Manager Manual Rating"
        if(useCalcRatingOnly != null && useCalcRatingOnly.booleanValue()){
            evalSectionProperties.put("ShowMgrSectionRating", showMgrRating);//ShowMgrSectionRating Panel
        } else {
            evalSectionProperties.put("ShowMgrSectionRating", showMgrRating);//ShowMgrSectionRating combo           
        }
        
        Boolean showPcpnComments = (Boolean) uiSetting.get("pCShowPcpnCmt"); //"pCShowPcpnCmt"-"Show Participant Comment"
        evalSectionProperties.put("pCRenderPcpnCmt", (showPcpnComments)); 

        Boolean pCRenderPcpnRtg = (Boolean) uiSetting.get("pCShowPcpnPerfRating");      
        evalSectionProperties.put("pCRenderPcpnRtg", (pCRenderPcpnRtg)); 

        // Properties required for calculated Rating Show Hide 
        Boolean showMgrPerfCalcRating = (Boolean) uiSetting.get("pCShowMgrPerfCalcRating"); //"pCShowMgrPerfCalcRating"-"Show Manager Performance Calculated Rating"
        Boolean showMgrCalcRating = (Boolean) uiSetting.get("pCShowMgrCalcRating"); //"pCShowMgrCalcRating"-"Show Manager Calculated Rating"
        // Both flags must be TRUE. A null flag counts as false, so ShowMgrSectionCalcRating is
        // never null.
        if(showMgrPerfCalcRating != null && showMgrPerfCalcRating.booleanValue() && 
           showMgrCalcRating != null && showMgrCalcRating.booleanValue() ){
            evalSectionProperties.put("ShowMgrSectionCalcRating", (true));
        }else{
            evalSectionProperties.put("ShowMgrSectionCalcRating", (false));            
        }
        // Stored raw, so it is null when the setting is absent.
        evalSectionProperties.put("ShowMgrSectionComments", uiSetting.get("pCShowMgrCmt"));

        //"pCShowEmpPerfRating"-"Show Employee Manual Rating"
        Boolean showEmpRating = (Boolean) uiSetting.get("pCShowEmpPerfRating");
        if(useCalcRatingOnly != null && useCalcRatingOnly.booleanValue()){
            evalSectionProperties.put("ShowEmpSectionRating", showEmpRating);//ShowEmpSectionRating Panel           
        } else {
            evalSectionProperties.put("ShowEmpSectionRating", showEmpRating);//ShowEmpSectionRating combo            
        }

        //Properties Required for calculated Rating Show Hide
        Boolean showEmpPerfCalcRating = (Boolean) uiSetting.get("pCShowEmpPerfCalcRating"); //"pCShowEmpPerfCalcRating"-"Show Employee Performance Calculated Rating"
        Boolean showEmpCalcRating = (Boolean) uiSetting.get("pCShowEmpCalcRating"); //"pCShowEmpCalcRating"-"Show Employee Calculated Rating"
        // Same rule as the manager case: both employee flags must be TRUE, and null counts as
        // false.
        if(showEmpPerfCalcRating != null && showEmpPerfCalcRating.booleanValue() && 
           showEmpCalcRating != null && showEmpCalcRating.booleanValue() ){
            evalSectionProperties.put("ShowEmpSectionCalcRating", (true));
        }else{
            evalSectionProperties.put("ShowEmpSectionCalcRating", (false));            
        }
        evalSectionProperties.put("ShowEmpSectionComments", uiSetting.get("pCShowEmpCmt"));
        
        // Participant calculated rating is shown when the participant performance calculated rating
        // and the calculated rating of the participant's role are both enabled
        Boolean pCShowMgrPerfCalcRating = (Boolean) uiSetting.get("pCShowPcpnPerfCalcRating"); //"pCShowPcpnPerfCalcRating"-"Show Participant Performance Calculated Rating"      
        Boolean pCShowMgrCalcRating = (Boolean) uiSetting.get("pCShowPcpnCalcRating"); //"pCShowPcpnCalcRating"-"Show Participant Calculated Rating"      
        Boolean pCShowMmCalcRating = (Boolean) uiSetting.get("pCShowMatrixMgrCalcRating"); //"pCShowMatrixMgrCalcRating"-"Show Matrix Manager Calculated Rating"
        // if logged in user is matrix participant 
        AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
        Map pfs = (Map) adfFacesContext.getPageFlowScope();
        String matrixPcpnFlag = (String) pfs.get("pMatrixParticipantFlag");
        // A matrix participant needs pCShowMatrixMgrCalcRating instead of pCShowPcpnCalcRating.
        // Both paths also require pCShowPcpnPerfCalcRating. Only the exact value "Y" selects the
        // matrix path, and null takes the other path.
        if("Y".equals(matrixPcpnFlag )){           
            if( pCShowMgrPerfCalcRating != null && pCShowMgrPerfCalcRating.booleanValue() &&
                pCShowMmCalcRating != null && pCShowMmCalcRating.booleanValue() ) {
                evalSectionProperties.put("ShowPcpnSectionCalcRating" , (true));
            } else {
                evalSectionProperties.put("ShowPcpnSectionCalcRating" , (false));
            }           
        } else {
            if( pCShowMgrPerfCalcRating != null && pCShowMgrPerfCalcRating.booleanValue() &&
                pCShowMgrCalcRating != null && pCShowMgrCalcRating.booleanValue() ) {
                evalSectionProperties.put("ShowPcpnSectionCalcRating" , (true));
            } else {
                evalSectionProperties.put("ShowPcpnSectionCalcRating" , (false));
            }
        }
        
        // Storing the section the properties belong to
        evalSectionProperties.put("EvalSectionId" , (evalSectionId));

        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Leaving getEvalSectionProperties", AppsLogger.FINER);
        }
        return evalSectionProperties;
    }
    
    // check whether send notification for shared goals is enabled or disabled


    private Boolean isSetGoalsSharedNotifEnabled(String roleTypeCode) {
        // Role codes other than WORKER and MANAGER, null included, give false without checking any
        // notification.
        Boolean setGoalsSharedRendered = false;
        NotificationSetupModelAMImpl notificationSetupModelAM =
          (NotificationSetupModelAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("NotificationSetupModelAMDataControl").getApplicationModule();
        if ("WORKER".equals(roleTypeCode)) {
            setGoalsSharedRendered =
                    notificationSetupModelAM.isNotificationEnabled("HRA_WRK_SHR_SET_GOAL_TASK_NTF"); //Worker set goal task
        } else if ("MANAGER".equals(roleTypeCode)) {
            setGoalsSharedRendered =
                    notificationSetupModelAM.isNotificationEnabled("HRA_MGR_SHR_SET_GOAL_TASK_NTF"); //Manager set shared goal task
        }
        return setGoalsSharedRendered;
    }

    /**
     * Model Data Save method for OS.
     * @param actionEvent
     */
    public void handleSaveOS(ActionEvent actionEvent)
    {
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Entering handleSaveOS", AppsLogger.FINER);
        }

        Map<String,Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();

        // stop the auto-save polling
        pageFlowScope.put("pPollInterval", AUTOSAVE_POLLING_DISABLED);
        pageFlowScope.put("pPollTimeout", AUTOSAVE_POLLING_DISABLED);
        
        Boolean calculateRatings = Boolean.FALSE;
        String roleTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        Boolean updateStatus = Boolean.TRUE;
        // Keep the status when the current step of the role is already in progress
        String wkrStatus = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCurrentStepStatusWkr}");
        String mgrStatus = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCurrentStepStatusMgr}");
        // Any role other than WORKER, including PARTICIPANT and null, is judged by the manager
        // step status. The status is left unchanged only when that step is already INPROG.
        if ("WORKER".equals(roleTypeCode)) {
            if ("INPROG".equals(wkrStatus)) {
                updateStatus = Boolean.FALSE;
            }
        } else if ("INPROG".equals(mgrStatus)) {
            updateStatus = Boolean.FALSE;
        }

        // Saves first, so the mobile refresh and the collection refresh below show the committed
        // data.
        this.handleSaveAndClose(updateStatus, Boolean.FALSE, calculateRatings);
        
        refreshPanelSectionOSForMobile();
        
        // Reverses the true set by handleEditActionListenerForOS.
        pageFlowScope.put("disableFlag", false);
        PerformanceUIUtil.refreshRegion(osPanelCollectionEdit);

        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Leaving handleSaveOS", AppsLogger.FINER);
        }
    }
    
    
    public void handleSaveDFF(ActionEvent actionEvent)
    {
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Entering handleSaveDFF", AppsLogger.FINER);
        }

        // To reflect DFF Attributes Changes In UI (Without Page Refresh)
        this.handleSaveAndClose(true,Boolean.FALSE,Boolean.FALSE);
        
        // After the DFF save, this checks whether the overall summary needs its calculated rating
        // refreshed.
        Boolean hasOverallSummarySection=Boolean.FALSE;
        Boolean sectionCalcRuleCodeHasFastFormula=Boolean.FALSE;
        RowSet calcSectionRatingRS=null;
        String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        SectionRatingSummaryVORowImpl currentRow=getCurrentRow();
        PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();

        // pRoleTypeCode must be set whenever there is a current row, because equals is called on
        // it. A role other than WORKER, MANAGER or PARTICIPANT leaves the row set null and skips
        // the recalculation.
        if (currentRow != null) { 
            if (roleTypeCode.equals("WORKER")) { 
                calcSectionRatingRS = currentRow.getEmpCalculatedSectionRatingVO(); 
            } else if (roleTypeCode.equals("MANAGER")) { 
                calcSectionRatingRS = currentRow.getMgrCalculatedSectionRatingVO(); 
            } else if(roleTypeCode.equals("PARTICIPANT")) {
                calcSectionRatingRS = currentRow.getPcpnCalculatedSectionRatingVO(); 
            }
        } 


        if(calcSectionRatingRS!=null ) {
            // Rewinds the row set so every row is scanned, whatever position earlier use left it
            // at.
            calcSectionRatingRS.reset();
            while(calcSectionRatingRS.hasNext()) {
                Row calcSectionRow=calcSectionRatingRS.next();
                if(calcSectionRow!=null) {
                    String sectionTypeCode = (String)calcSectionRow.getAttribute("SectionTypeCode");
                    // Only GOAL, OS, REG and ORA_DEVGOAL rows take part. Every other section type
                    // is ignored for both flags.
                    if (!"GOAL".equals(sectionTypeCode) && !"OS".equals(sectionTypeCode) 
                        && !"REG".equals(sectionTypeCode) && !"ORA_DEVGOAL".equals(sectionTypeCode)) {
                         continue;
                    } 

                    if("OS".equals(sectionTypeCode)) {
                      hasOverallSummarySection=Boolean.TRUE;
                    } 

                    String calculationRuleCode=(String)calcSectionRow.getAttribute("CalculationRuleCode");
                    if(calculationRuleCode!=null &&
                       "ORA_FAST_FORMULA".equals(calculationRuleCode)) {
                    sectionCalcRuleCodeHasFastFormula=Boolean.TRUE;
                    } 
                }
            }

                // The two flags may come from different rows. For example, a GOAL row using
                // ORA_FAST_FORMULA plus any OS row is enough to trigger the recalculation.
                if(hasOverallSummarySection && sectionCalcRuleCodeHasFastFormula) {
                    
                   // The calculation-required flag is on only while the overall rows are
                   // re-queried and committed, and it is turned off afterwards. If the commit
                   // throws, the flag stays on.
                   perfDocAM.setRatingsCalcReq(roleTypeCode,true);
                   // re-query the calculated overall summary rows
                   perfDocAM.executeCalculatedOverallSumaryVOs();
                   PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
                   PerformanceUIUtil.refreshRegion(osPanelSectionEdit);
                   perfDocAM.setRatingsCalcReq(roleTypeCode,false);
                }
            }

            String shellType = (String) PerformanceUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
            // Only the simpleMobile shell needs an explicit refresh of the DFF section.
            if ("simpleMobile".equalsIgnoreCase(shellType))
            {
                PerformanceUIUtil.refreshRegion(panelSectionEditDff);
   
            }
            
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Leaving handleSaveDFF", AppsLogger.FINER);
        }
    }
  
    /**
     * to disable showing section comments according to flow
     * @return
     */
    public Boolean getShowPcpnSectionComments1() {
        return showPcpnSectionComments;
    }


    /**
     * Exposes a constant view name to EL, which can only reach it through a getter.
     */
    public static String getVIEW_SECTION_RTG() {
        return "viewSectionRating";
    }

    public void setAutoSaveConfirmationPopup(RichPopup autoSaveConfirmationPopup) {
        this.autoSaveConfirmationPopup = autoSaveConfirmationPopup;
    }

    public RichPopup getAutoSaveConfirmationPopup() {
        return autoSaveConfirmationPopup;
    }

    /**
     * Cancel the auto-save refresh
     * @param ae
     */
    public void handleCancelOSActionListener(ActionEvent ae) {
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Entering handleCancelOSActionListener", AppsLogger.FINER);
        }
        //undo the model
        // Saving the current name captured from UI
        DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIteratorBindings = bindings.findIteratorBinding("OverallSectionRatingSummaryVOIterator");            
        Row row= dcIteratorBindings.getCurrentRow();
        // Name is captured before the undo and written back after it, so the user's name survives
        // while everything else on the row is reverted. The iterator must have a current row.
        Object name = row.getAttribute("Name");
        
        undoSectionRatingSummaryVO("OverallSectionRatingSummaryVOIterator");        
        //Restoring the captured name
        row.setAttribute("Name", name);
                
        String pRoleTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();
        // The flag is set here and not reset, so calculated ratings are marked as required after a
        // cancel.
        perfDocAM.setRatingsCalcReq(pRoleTypeCode,true);

        // Cancel stops polling the same way save does and leaves edit mode.
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        // stop the auto-save polling
        pageFlowScope.put("pPollInterval", AUTOSAVE_POLLING_DISABLED);
        pageFlowScope.put("pPollTimeout", AUTOSAVE_POLLING_DISABLED);
        pageFlowScope.put("disableFlag", false);
        PerformanceUIUtil.refreshRegion(osPanelCollectionEdit);
        
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Leaving handleCancelOSActionListener", AppsLogger.FINER);
        }
    }

    /**
     * Cancel the document attachemnts
     * @param ae
     */
    public void handleCancelAttachmentActionListener(ActionEvent ae) {
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Entering handleCancelAttachmentActionListener", AppsLogger.FINER);
        }
        DCBindingContainer bindings = 
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        // A page without a Rollback binding skips the rollback but still returns attachments to
        // READ_ONLY.
        OperationBinding rollbackAction = bindings.getOperationBinding("Rollback");
        if (rollbackAction != null) {
            rollbackAction.execute();
        }
        PerformanceUIUtil.setEL("#{pageFlowScope.docAttachMode}", "READ_ONLY");
        PerformanceUIUtil.refreshRegion(attachmentsPanelSectionEdit);
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Leaving handleCancelAttachmentActionListener", AppsLogger.FINER);
        }
    }

    /**
     * Check if there are any changes in framework
     * @return
     */
    private boolean isDirty() {
        BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
        // A page without an isDirty binding is reported as having no changes.
        OperationBinding isDirty = (OperationBinding)bindings.get("isDirty");
        if (isDirty != null) {
            return (Boolean)bindings.getOperationBinding("isDirty").execute();
        } else {
            return false;
        }
    }
    public void setSubmitPcpnFeedBackWarningPopup(RichPopup submitPcpnFeedBackWarningPopup) {
        this.submitPcpnFeedBackWarningPopup = submitPcpnFeedBackWarningPopup;
    }

    public RichPopup getSubmitPcpnFeedBackWarningPopup() {
        return submitPcpnFeedBackWarningPopup;
    }

    public void setSubmitPcpnFeedBackWarningMessage(String submitPcpnFeedBackWarningMessage) {
        this.submitPcpnFeedBackWarningMessage = submitPcpnFeedBackWarningMessage;
    }

    public String getSubmitPcpnFeedBackWarningMessage() {
        return submitPcpnFeedBackWarningMessage;
    }

    public void setSubmitPcpnFeedBackCommentWarningMessage(String submitPcpnFeedBackCommentWarningMessage) {
        this.submitPcpnFeedBackCommentWarningMessage = submitPcpnFeedBackCommentWarningMessage;
    }

    public String getSubmitPcpnFeedBackCommentWarningMessage() {
        return submitPcpnFeedBackCommentWarningMessage;
    }

    public void setSubmitPcpnFeedBackErrorPopup(RichPopup submitPcpnFeedBackErrorPopup) {
        this.submitPcpnFeedBackErrorPopup = submitPcpnFeedBackErrorPopup;
    }

    public RichPopup getSubmitPcpnFeedBackErrorPopup() {
        return submitPcpnFeedBackErrorPopup;
    }

    public void setSubmitPcpnFeedBackErrorMessage(String submitPcpnFeedBackErrorMessage) {
        this.submitPcpnFeedBackErrorMessage = submitPcpnFeedBackErrorMessage;
    }

    public String getSubmitPcpnFeedBackErrorMessage() {
        return submitPcpnFeedBackErrorMessage;
    }

    public void saveDocumentDetails(ActionEvent actionEvent) {
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Entering saveDocumentDetails", AppsLogger.FINER);
        }
        
        // Saves with the status update enabled and no rating calculation.
        this.handleSaveAndClose(true, Boolean.FALSE, Boolean.FALSE) ;
        refreshPanelSectionForMobile();
        
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Leaving saveDocumentDetails", AppsLogger.FINER);
        }
        
    }

    public void handleEditActionListener(ActionEvent ae) {
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Entering handleEditActionListener", AppsLogger.FINER);
        }
        
        refreshPanelSectionForMobile();
        
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Leaving handleEditActionListener", AppsLogger.FINER);
        }
    }
    
    /**
     * Only the simpleMobile shell needs the document details section refreshed.
     */
    private void refreshPanelSectionForMobile() {
        String shellType = (String) PerformanceUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
        if ("simpleMobile".equalsIgnoreCase(shellType))
        {
            PerformanceUIUtil.refreshRegion(docDetailsPanelSectionEdit);
            
        }            
    }
    
    /**
     * Only the simpleMobile shell needs the overall summary section refreshed.
     */
    private void refreshPanelSectionOSForMobile() {
        String shellType = (String) PerformanceUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
        if ("simpleMobile".equalsIgnoreCase(shellType))
        {
            PerformanceUIUtil.refreshRegion(osPanelSectionEdit);
            
        }        
    }
    public String getSubmitWorkerEvalFeedbackWarningMessage() {
         // The message takes no tokens, so an empty map is passed.
         return PerformanceUIUtil.getFormattedMessage("HRA:::HRA_MF_PCPN_FDBK_RQD_WARN", new HashMap());
    }

    public void handleEditActionListenerForOS(ActionEvent ae) {
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Entering handleEditActionListenerForOS", AppsLogger.FINER);
        }
        Map<String,Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        // Restarts auto-save polling with the configured values. save and cancel set both keys to
        // AUTOSAVE_POLLING_DISABLED.
        pageFlowScope.put("pPollInterval", pageFlowScope.get("pAutoSavePollInterval"));
        pageFlowScope.put("pPollTimeout", pageFlowScope.get("pAutoSavePollTimeout"));
            
        // Entering edit mode sets the flag that save and cancel set back to false.
        pageFlowScope.put("disableFlag", true);
        PerformanceUIUtil.refreshRegion(osPanelCollectionEdit);
        refreshPanelSectionOSForMobile();
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Leaving handleEditActionListenerForOS", AppsLogger.FINER);
        }
    }

    public void setDocDetailsPanelSectionEdit(PanelSectionEditComponent docDetailsPanelSectionEdit) {
        this.docDetailsPanelSectionEdit = docDetailsPanelSectionEdit;
    }

    public PanelSectionEditComponent getDocDetailsPanelSectionEdit() {
        return docDetailsPanelSectionEdit;
    }
    public void setOsPanelSectionEdit(PanelSectionEditComponent osPanelSectionEdit) {
        this.osPanelSectionEdit = osPanelSectionEdit;
    }

    public PanelSectionEditComponent getOsPanelSectionEdit() {
        return osPanelSectionEdit;
    }


    /**
     *Setting the context values for HR Analytics Reports
     */
    public void setBIContextParams() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering setBIContextParams", AppsLogger.FINER);
        }

        // All ten parameters are cleared before any is set, so a value left by an earlier document
        // never survives when this document lacks it. A null entry, or a null map, leaves its
        // parameter cleared.
        HcmBIAnalysisIntegrationUtil biUtil =
            new HcmBIAnalysisIntegrationUtil();
        // Remove existing values
        biUtil.removeBIAnalysisParam("HRA",
                                     "Document_Id");

        biUtil.removeBIAnalysisParam("HRA",
                                     "Document_Worker_Id");

        biUtil.removeBIAnalysisParam("HRA",
                                     "Document_Manager_Id");

        biUtil.removeBIAnalysisParam("HRA",
                                     "Document_Assignment_Id");

        biUtil.removeBIAnalysisParam("HRA",
                                     "Document_Template_Id");

        biUtil.removeBIAnalysisParam("HRA",
                                     "Document_Period_Id");

        biUtil.removeBIAnalysisParam("HRA",
                                     "Document_DocType_Id");

        biUtil.removeBIAnalysisParam("HRA",
                                     "Document_ReviewPeriod_Id");

        biUtil.removeBIAnalysisParam("HRA",
                                     "Document_Period_StartDate");

        biUtil.removeBIAnalysisParam("HRA",
                                     "Document_Period_EndDate");

        PerformanceDocumentUIAMImpl performanceAM =
            getPerformanceDocumentUIAM();
        HashMap returnMap = performanceAM.setEvaluationBIParameters();

        if (returnMap != null) {

            // The casts require Long values under these keys. Any other numeric type in the map
            // throws ClassCastException.
            Long evaluationId = (Long)returnMap.get("pEvaluationId");
            Long workerId = (Long)returnMap.get("pWorkerId");
            Long managerId = (Long)returnMap.get("pManagerId");
            Long assignmentId = (Long)returnMap.get("pAssignmentId");
            Long perfDocPeriodId = (Long)returnMap.get("pPerfDocPeriodId");
            Long perfTemplateId = (Long)returnMap.get("pPerfTemplateId");
            Long reviewPeriodId = (Long)returnMap.get("pReviewPeriodId");
            Long docTypeId = (Long)returnMap.get("pDocTypeId");
            java.util.Date perfDocStartDate =
                (java.util.Date)returnMap.get("pPerfDocStartDate");
            java.util.Date perfDocEndDate =
                (java.util.Date)returnMap.get("pPerfDocEndDate");

            // set the required values back again
            if (evaluationId != null) {
                biUtil.setBIAnalysisParam("HRA",
                                          "Document_Id",
                                          evaluationId.toString());
            }
            if (workerId != null) {
                biUtil.setBIAnalysisParam("HRA",
                                          "Document_Worker_Id",
                                          workerId.toString());
            }
            if (managerId != null) {
                biUtil.setBIAnalysisParam("HRA",
                                          "Document_Manager_Id",
                                          managerId.toString());
            }
            if (assignmentId != null) {
                biUtil.setBIAnalysisParam("HRA",
                                          "Document_Assignment_Id",
                                          assignmentId.toString());
            }
            if (perfDocPeriodId != null) {
                biUtil.setBIAnalysisParam("HRA",
                                          "Document_Period_Id",
                                          perfDocPeriodId.toString());
            }
            if (perfTemplateId != null) {
                biUtil.setBIAnalysisParam("HRA",
                                          "Document_Template_Id",
                                          perfTemplateId.toString());
            }
            if (reviewPeriodId != null) {
                biUtil.setBIAnalysisParam("HRA",
                                          "Document_ReviewPeriod_Id",
                                          reviewPeriodId.toString());
            }
            if (docTypeId != null) {
                biUtil.setBIAnalysisParam("HRA",
                                          "Document_DocType_Id",
                                          docTypeId.toString());
            }
            // The text comes from the runtime class's toString, so its format depends on whether
            // the map holds a plain java.util.Date or a subclass of it.
            if (perfDocStartDate != null) {
                biUtil.setBIAnalysisParam("HRA",
                                          "Document_Period_StartDate",
                                          perfDocStartDate.toString());
            }
            if (perfDocEndDate != null) {
                biUtil.setBIAnalysisParam("HRA",
                                          "Document_Period_EndDate",
                                          perfDocEndDate.toString());
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving setBIContextParams",
                             AppsLogger.FINER);
        }
    }

    /**
     * The method launched when the employee final feedback page is launched.
     * @param actionEvent
     */
    public void launchEmpFinalFeedback(final ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering launchEmpFinalFeedback",
                             AppsLogger.FINER);
        }
        // The worker id and display name are copied from the current bindings into page flow scope
        // before navigating. This puts them in place when the outcome is followed.
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",
                                PerformanceUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pDisplayName}",
                                PerformanceUIUtil.evaluateEL("#{bindings.DisplayName.inputValue}"));
        TalentUIUtil.navigate(actionEvent, "empFinalFeedback");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving launchEmpFinalFeedback",
                             AppsLogger.FINER);
        }
    }

    /**
     * The method launched when the manager final feedback page is launched.
     * @param actionEvent
     */
    public void launchMgrFinalFeedback(final ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering launchMgrFinalFeedback",
                             AppsLogger.FINER);
        }

        // Same order as for the employee page, with the manager id in place of the worker id.
        PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",
                                PerformanceUIUtil.evaluateEL("#{bindings.ManagerId.inputValue}"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pDisplayName}",
                                PerformanceUIUtil.evaluateEL("#{bindings.DisplayName.inputValue}"));
        TalentUIUtil.navigate(actionEvent, "mgrFinalFeedback");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving launchMgrFinalFeedback",
                             AppsLogger.FINER);
        }
    }


    public void setPerformanceDocumentUniversalPanel(UniversalPanelComponent performanceDocumentUniversalPanel) {
        this.performanceDocumentUniversalPanel =
                performanceDocumentUniversalPanel;
    }

    public UniversalPanelComponent getPerformanceDocumentUniversalPanel() {
        return performanceDocumentUniversalPanel;
    }

    public void setPanelPollGpLayout(RichPanelGroupLayout panelPollGpLayout) {
        this.panelPollGpLayout = panelPollGpLayout;
    }

    public RichPanelGroupLayout getPanelPollGpLayout() {
        return panelPollGpLayout;
    }

    public void setShowCalcRatingsToLoggedInRole(Boolean showCalcRatingsToLoggedInRole) {
        this.showCalcRatingsToLoggedInRole = showCalcRatingsToLoggedInRole;
    }

    public Boolean getShowCalcRatingsToLoggedInRole() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getShowCalcRatingsToLoggedInRole",
                             AppsLogger.FINER);
        }

        Map pfs = PerformanceUIUtil.getPageFlowScope();
        // The flags are held as strings in page flow scope, and an absent key counts as FALSE. A
        // non-String value under one of these keys fails the cast.
        Boolean showWkrCalcRatingFlag =
            pfs.get("pShowWkrCalcRatingFlag") != null ?
            toBoolean((String)pfs.get("pShowWkrCalcRatingFlag")) :
            Boolean.FALSE;
        Boolean showMgrCalcRatingFlag =
            pfs.get("pShowMgrCalcRatingFlag") != null ?
            toBoolean((String)pfs.get("pShowMgrCalcRatingFlag")) :
            Boolean.FALSE;
        Boolean showPcpnCalcRatingFlag =
            pfs.get("pShowPcpnCalcRatingFlag") != null ?
            toBoolean((String)pfs.get("pShowPcpnCalcRatingFlag")) :
            Boolean.FALSE;
        Boolean showMmCalcRatingFlag =
            pfs.get("pShowMmCalcRatingFlag") != null ?
            toBoolean((String)pfs.get("pShowMmCalcRatingFlag")) :
            Boolean.FALSE;

        String pRoleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        String pPersonRoleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonRoleTypeCode}");

        // If the role code is none of MANAGER, WORKER or PARTICIPANT, or is null, the field is not
        // assigned. The value from an earlier call or from the setter is returned, and that may be
        // null.
        if ("MANAGER".equals(pRoleTypeCode)) {
            showCalcRatingsToLoggedInRole = showMgrCalcRatingFlag;
        } else if ("WORKER".equals(pRoleTypeCode)) {
            showCalcRatingsToLoggedInRole = showWkrCalcRatingFlag;
        } // end else-if
        else if ("PARTICIPANT".equals(pRoleTypeCode)) {
            String matrixPcpnFlag =
                (String)pfs.get("pMatrixParticipantFlag");
            // A participant who also holds a manager or worker person role sees calculated ratings
            // as that role. Any other participant gets the matrix-manager flag when
            // pMatrixParticipantFlag is "Y", else the participant flag.
            if (pPersonRoleTypeCode != null) {
                if ("MANAGER".equals(pPersonRoleTypeCode)) {
                    showCalcRatingsToLoggedInRole = showMgrCalcRatingFlag;
                } else if ("WORKER".equals(pPersonRoleTypeCode)) {
                    showCalcRatingsToLoggedInRole = showWkrCalcRatingFlag;
                } else { // for peer participant and task roles

                    if ("Y".equals(matrixPcpnFlag)) {
                        showCalcRatingsToLoggedInRole = showMmCalcRatingFlag;
                    } else {
                        showCalcRatingsToLoggedInRole =
                                showPcpnCalcRatingFlag;
                    }
                }
            } else {
                if ("Y".equals(matrixPcpnFlag)) {
                    showCalcRatingsToLoggedInRole = showMmCalcRatingFlag;
                } else {
                    showCalcRatingsToLoggedInRole =
                            showPcpnCalcRatingFlag;
                }
            }
        } // end if else if participant

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getShowCalcRatingsToLoggedInRole",
                             AppsLogger.FINER);
        }
        return showCalcRatingsToLoggedInRole;
    }

    public void setShowRatingsStats(Boolean showRatingsStats) {
        this.showRatingsStats = showRatingsStats;
    }

    public Boolean getShowRatingsStats() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getShowRatingsStats",
                             AppsLogger.FINER);
        }
        // Recomputed on every call from page flow state. A value passed to setShowRatingsStats is
        // overwritten here and has no effect.
        showRatingsStats = true;
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        String taskCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        Boolean hasWorkerSelfEval =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pHasWrkSelfEval}");

        HashMap roleActions =
            (HashMap)TalentUIUtil.evaluateEL("#{item.RoleActions}");
        String key = roleTypeCode;
        // Participant role actions are keyed per participant, so the id is appended. Id 42 gives
        // the key "PARTICIPANT42", and a missing id gives "PARTICIPANTnull".
        if ("PARTICIPANT".equals(roleTypeCode)) {
            Long evalParticipantId =
                getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
            key = roleTypeCode + evalParticipantId;
        }
        Boolean showPerfRatings =
            PerfUtil.getRoleAction(roleActions, key, "viewItemPerfRating");
        Boolean showProfRatings =
            PerfUtil.getRoleAction(roleActions, key, "viewItemProfRating");

        // If Manager is the process Approver then show all ratings and comments
        if ("MANAGER".equals(roleTypeCode) &&
            "Y".equals((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.participantAsApprover}"))) {
            showPerfRatings = true;
            showProfRatings = true;
        }
        // Either rating type being visible is enough to show rating statistics.
        Boolean showRatings = showPerfRatings || showProfRatings;

        Boolean hasManagerEval =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pHasMgrEval}");
        Boolean showMgrRtgAndCmt =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowMgrRatingsAndComments}");
        // && binds tighter than ||, so this is four alternatives: a manager on the worker
        // self-evaluation task, a worker with no self-evaluation, a manager with no manager
        // evaluation, and a manager on the manager evaluation task when pShowMgrRatingsAndComments
        // is false. Each ! unboxes its flag, so pHasWrkSelfEval, pHasMgrEval and
        // pShowMgrRatingsAndComments must resolve to non-null values whenever evaluation reaches
        // them, whatever the role. pHasWrkSelfEval is reached unless the first alternative already
        // holds.
        if ("WSEVAL".equals(taskCode) &&
            "MANAGER".equals(roleTypeCode) ||
            !hasWorkerSelfEval &&
            "WORKER".equals(roleTypeCode) ||
            !hasManagerEval &&
            "MANAGER".equals(roleTypeCode) ||
            "MGREVAL".equals(taskCode) &&
            "MANAGER".equals(roleTypeCode) &&
            !showMgrRtgAndCmt) {
            showRatingsStats = false;
        }

        // Role actions can only hide further. Once a task rule has set the flag to false, a
        // granted view action never turns the statistics back on.
        if (showRatingsStats) { // RoleActions overrides task based criteria

            if (!showRatings) {
                showRatingsStats = false;
            }
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getShowRatingsStats",
                             AppsLogger.FINER);
        }

        return showRatingsStats;
    }

    public void setShowCommentsStats(Boolean showCommentsStats) {
        this.showCommentsStats = showCommentsStats;
    }

    public Boolean getShowCommentsStats() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getShowCommentsStats",
                             AppsLogger.FINER);
        }
        // Recomputed on every call from page flow state. A value passed to setShowCommentsStats is
        // overwritten here and has no effect.
        showCommentsStats = true;
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        String taskCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        Boolean hasWorkerSelfEval =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pHasWrkSelfEval}");
        Boolean hasManagerEval =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pHasMgrEval}");

        HashMap roleActions =
            (HashMap)TalentUIUtil.evaluateEL("#{item.RoleActions}");
        String key = roleTypeCode;
        if ("PARTICIPANT".equals(roleTypeCode)) {
            Long evalParticipantId =
                getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
            key = roleTypeCode + evalParticipantId;
        }
        Boolean showComments =
            PerfUtil.getRoleAction(roleActions, key, "viewItemComments");
        // If Manager is the process Approver then show all ratings and comments
        if ("MANAGER".equals(roleTypeCode) &&
            "Y".equals((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.participantAsApprover}"))) {
            showComments = true;
        }
        Boolean showMgrRtgAndCmt =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowMgrRatingsAndComments}");
        // Same four alternatives and unboxing rules as in getShowRatingsStats. Keep the two
        // conditions in step so ratings and comments statistics hide under the same task
        // conditions.
        if ("WSEVAL".equals(taskCode) &&
            "MANAGER".equals(roleTypeCode) ||
            !hasWorkerSelfEval &&
            "WORKER".equals(roleTypeCode) ||
            !hasManagerEval &&
            "MANAGER".equals(roleTypeCode) ||
            "MGREVAL".equals(taskCode) &&
            "MANAGER".equals(roleTypeCode) &&
            !showMgrRtgAndCmt) {
            showCommentsStats = false;
        }
        if (showCommentsStats) { // RoleActions overrides task based criteria
            if (!showComments) {
                showCommentsStats = false;
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getShowCommentsStats",
                             AppsLogger.FINER);
        }

        return showCommentsStats;
    }

    public void setShowQuestionnaire(Boolean showQuestionnaire) {
        this.showQuestionnaire = showQuestionnaire;
    }

    public Boolean getShowQuestionnaire() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getShowQuestionnaire",
                             AppsLogger.FINER);
        }
        // Recomputed on every call. A value passed to setShowQuestionnaire is overwritten here and
        // has no effect.
        showQuestionnaire = true;
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        String taskCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        // Only a manager on the worker self-evaluation task is denied the questionnaire. Every
        // other role and task combination sees it.
        if ("WSEVAL".equals(taskCode) &&
            "MANAGER".equals(roleTypeCode)) {
            showQuestionnaire = false;
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getShowQuestionnaire",
                             AppsLogger.FINER);
        }
        return showQuestionnaire;
    }

    public void setValidationOfWeightsMsg(String validationOfWeightsMsg) {
        this.validationOfWeightsMsg = validationOfWeightsMsg;
    }

    /**
     * Always looks the message up afresh. The value set through setValidationOfWeightsMsg is never
     * returned.
     */
    public String getValidationOfWeightsMsg() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_ITEM_WT_MIN_WT");
    }

    public void setPanelSectionEditDff(PanelSectionEditComponent panelSectionEditDff) {
        this.panelSectionEditDff = panelSectionEditDff;
    }

    public PanelSectionEditComponent getPanelSectionEditDff() {
        return panelSectionEditDff;
    }

    public void setQuestionnaireError(RichPopup questionnaireError) {
        this.questionnaireError = questionnaireError;
    }

    public RichPopup getQuestionnaireError() {
        return questionnaireError;
    }

    public void setMeetingHeldDate(String meetingHeldDate) {
        this.meetingHeldDate = meetingHeldDate;
    }

    public String getMeetingHeldDate() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getMeetingHeldDate",
                             AppsLogger.FINER);
        }
        String formattedDate = "";
        // Date here is java.sql.Date from the imports, so the binding must hold that type or the
        // cast fails.
        Date rawDate =
            (Date)PerformanceUIUtil.evaluateEL("#{bindings.MeetingHeldDate.inputValue}");
        String dateFormat =
            (String)TalentUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");
        // Returns null, not the empty string set above, when no meeting date is recorded.
        formattedDate = getFormattedDate(dateFormat, rawDate);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getMeetingHeldDate",
                             AppsLogger.FINER);
        }
        return formattedDate;
    }

    protected String getFormattedDate(String dateFormat, Date dateToFormat) {
        String dateStr = null;
        // A null date yields null without reading the pattern. When the preference gives no
        // pattern, the fallback prints the full month name, a two-digit day and a four-digit year.
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        if (dateToFormat != null) {
            if (dateFormat == null) {
                dateFormat = "MMMMM dd, yyyy";
            }
            // A new formatter is built per call because SimpleDateFormat instances are not
            // thread-safe and must not be shared across requests.
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
            dateStr = formatter.format(dateToFormat);
        }
        return dateStr;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageTitle() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getPageTitle", AppsLogger.FINER);
        }
        // The expression maps a missing step name to an empty string, so stepName is non-null
        // unless it is replaced below.
        String stepName =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepName eq null or pageFlowScope.pStepName eq '' ? '' : pageFlowScope.pStepName}");
        String customaryName =
            (String)PerformanceUIUtil.evaluateEL("#{bindings.CustomaryName.inputValue}");
        String documentStatus =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStatusCode}");
        String taskCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        Boolean pShowEmpFeedbackSection =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowEmpFeedbackSection and !(pageFlowScope.pWkrFFCommentsAllowed=='N')}");
        String pRoleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        String invokeFromHR =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pInvokeFromHR}");

        // Manager opened from HR outside final feedback: use the worker's final feedback step name
        if ("TRUE".equals(invokeFromHR) &&
            "MANAGER".equals(pRoleTypeCode) &&
            !"FF".equals(taskCode) &&
            pShowEmpFeedbackSection) {
            // A null result here is caught by the blank-step check below, which then uses the
            // document name alone as the title.
            stepName =
                    getPerformanceDocumentUIAM().getStepNameFromEvaluation("FF",
                                                                           "WORKER");
        }

        //Step Name
        String title = stepName + customaryName;
        // The step name is dropped when it is blank, when it is the literal text "null", or once
        // the document status is COMP. Otherwise it becomes a prefix, e.g. step "Set Goals" and
        // name "Annual Review" give "Set Goals: Annual Review".
        if (stepName == null || stepName.trim().equals("") ||
            stepName.trim().equals("null") ||
            "COMP".equals(documentStatus)) {
            title = customaryName;
        } else {
            stepName = stepName + ": ";
            title = stepName + customaryName;
        }

        // Worker reviewing a document the manager shared while still in progress
        Boolean shareAndRetain =
            (Boolean)PerformanceUIUtil.evaluateEL("#{(pageFlowScope.pRoleTypeCode eq 'WORKER' and pageFlowScope.pTaskCode eq 'SHRPDOC' and (pageFlowScope.pDocStatus ne 'CANCELLED' and pageFlowScope.pDocStatus ne 'COMP') and (pageFlowScope.pCurrentStepStatusWkr eq 'READY' or pageFlowScope.pCurrentStepStatusWkr eq 'INPROG') and (pageFlowScope.pCurrentStepStatusMgr eq 'INPROG')) ? true : false}");
        // This replaces any title built above, including one with a step-name prefix.
        if (shareAndRetain) {
            title =
                    getTransText("Header.ReviewPerformanceDocument",
                                 "GenBundle");

        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getPageTitle", AppsLogger.FINER);
        }
        return title;
    }

    public void setAutoSavePanelGp(RichPanelGroupLayout autoSavePanelGp) {
        this.autoSavePanelGp = autoSavePanelGp;
    }

    public RichPanelGroupLayout getAutoSavePanelGp() {
        return autoSavePanelGp;
    }




  /**
   * Reapplies performance document rules for the template period held in page flow scope.
   */
  public void resetRules() {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering resetRules", AppsLogger.FINER);
    PerfTDSUiUtil util = new PerfTDSUiUtil();
    // The period id is read from page flow scope and converted with getLongValue before the rules
    // are set.
    util.setPerformanceDocumentRules(getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTmplPeriodId}")));

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving resetRules", AppsLogger.FINER);

  }
  
  /**
     * Sets Checkin Collection Component
     * @param checkinCollection
     */
     public void setCheckinCollection(PanelCollectionEditComponent checkinCollection) {
         this.checkinCollection = checkinCollection;
     }
     /**
      * Gets Checkin Collection Component
     */
     public PanelCollectionEditComponent getCheckinCollection() {
         return checkinCollection;
     }

     /**
      * on Disclosure of Checkin Collection
      * @param actionEvent
      */
     public void onCheckInDisclosure(ActionEvent actionEvent) {
         if (AppsLogger.isEnabled(AppsLogger.FINER))
             AppsLogger.write(this, "Entering onCheckInDisclosure", AppsLogger.FINER);

         Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
         // A missing flag counts as not disclosed, so the first click sets it to true. Every later
         // click flips it.
         Boolean disclosedFlag = (pageFlowScope.get("pCheckInDisclosed") == null ? false : (Boolean) pageFlowScope.get("pCheckInDisclosed"));
         pageFlowScope.put("pCheckInDisclosed", !disclosedFlag);
         // Re-renders the collection so the new disclosure state is shown without a full page
         // refresh.
         AdfFacesContext.getCurrentInstance().addPartialTarget(getCheckinCollection());

         if (AppsLogger.isEnabled(AppsLogger.FINER))
             AppsLogger.write(this, "Leaving onCheckInDisclosure", AppsLogger.FINER);
     }

     /**
      * Sets Feedback Request Collection Component
      * @param feedbackRequestCollection
      */
     public void setFeedbackRequestCollection(PanelCollectionEditComponent feedbackRequestCollection) {
         this.feedbackRequestCollection = feedbackRequestCollection;
     }

     /**
      * Gets Feedback Request Collection Component
     */
     public PanelCollectionEditComponent getFeedbackRequestCollection() {
         return feedbackRequestCollection;
     }

     /**
      * on disclosure of feedback request collection
      * @param actionEvent
      */
     public void onFeedbackRequestDisclosure(ActionEvent actionEvent) {
         if (AppsLogger.isEnabled(AppsLogger.FINER))
             AppsLogger.write(this, "Entering onFeedbackRequestDisclosure", AppsLogger.FINER);

         Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
         // Same toggle as the check-in collection, kept under its own page flow key.
         Boolean disclosedFlag = (pageFlowScope.get("pReqFeedbackDisclosed") == null ? false : (Boolean) pageFlowScope.get("pReqFeedbackDisclosed"));
         pageFlowScope.put("pReqFeedbackDisclosed", !disclosedFlag);
         AdfFacesContext.getCurrentInstance().addPartialTarget(getFeedbackRequestCollection());

         if (AppsLogger.isEnabled(AppsLogger.FINER))
             AppsLogger.write(this, "Leaving onFeedbackRequestDisclosure", AppsLogger.FINER);

     }
    
    /**
    * Sets on Attachment Region Disclosure
    * @param actionEvent
    */
     public void onAttachmentRegionDisclosure(ActionEvent actionEvent) {
         Map<String,Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
         // This only ever sets the flag to true. Nothing here sets it back to false.
         pageFlowScope.put("pAttachmentRegionDisclosed", Boolean.TRUE);
     }
    
         /**
          * Copies the header values shown on the page into one map in page flow scope, so the
          * print options page reads them as they were when the action was taken.
          */
         public void printOptionsActionListener(
             ActionEvent actionEvent) {
             Map<String,Object> params = new HashMap<String,Object>();

             String pManagerName = (String) TalentUIUtil.evaluateEL("#{bindings.FullName1.inputValue}");
             String pReviewPeriod =
                 (String) TalentUIUtil.evaluateEL("#{bindings.ReviewPeriodName.inputValue}");
             java.util.Date pDateFrom =
                 (java.util.Date) TalentUIUtil.evaluateEL("#{bindings.StartDate.inputValue}");
             java.util.Date pDateTo =
                 (java.util.Date) TalentUIUtil.evaluateEL("#{bindings.EndDate.inputValue}");

             String pDisplayName =
                 (String) TalentUIUtil.evaluateEL("#{bindings.DisplayName.inputValue}");
             Long pWorkerId =
                 (Long) TalentUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}");
             params.put("pManagerName", pManagerName);
             params.put("pReviewPeriod", pReviewPeriod);
             params.put("pDateFrom", pDateFrom);
             params.put("pDateTo", pDateTo);
             params.put("pDisplayName", pDisplayName);
             params.put("pWorkerId", pWorkerId);
             TalentUIUtil.setEL("#{pageFlowScope.pPrintOptionsParams}", params);
         }

     /**
      * Sets Attchments Empty.
      * @param attchmentsEmpty
      */
    public void setAttchmentsEmpty(Boolean attchmentsEmpty) {
        this.attchmentsEmpty = attchmentsEmpty;
    }
    
    /**
     * Checks whether Attchments Empty or not.
    */
    public Boolean getAttchmentsEmpty() {
        // docAttachMode is switched to EDIT by the edit listener and to READ_ONLY after a save.
        String docAttachMode =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.docAttachMode}");
        // Edit mode always reports not empty, so the attachments section stays editable even when
        // there are no rows. In any other mode the row check runs once and its result is kept in
        // the field until the setter replaces it.
        if ("EDIT".equals(docAttachMode)) {
            attchmentsEmpty = false;
        } else {
        if (attchmentsEmpty == null) {
            RowSet attachmentVO =
                getPerformanceDocumentUIAM().getAttachmentsVO();
            attchmentsEmpty =
                    !RowCountHelper.containsAtleastOneRow(attachmentVO);            
            }
        }
        return attchmentsEmpty;
    }
    
    
    
    /**
     * Edit attachment section listener.
     * @param actionEvent
     */
    public void editAttachmentsListener(ActionEvent actionEvent) {
        PerformanceUIUtil.setEL("#{pageFlowScope.docAttachMode}","EDIT");
        // Keeps the kept value in step with the edit mode just set, so the refreshed region does
        // not fall back to an earlier "empty" result.
        setAttchmentsEmpty(false);
        PerformanceUIUtil.refreshRegion(attachmentsPanelSectionEdit);
    }
    
     /** 
      * Sets os Panel collection edit from the document view.
      * @param osPanelCollectionEdit
      */
     public void setOsPanelCollectionEdit(PanelCollectionEditComponent osPanelCollectionEdit) {
        this.osPanelCollectionEdit = osPanelCollectionEdit;
    }

     /**
      * Gets os panel collection edit from the document view.
      */
    public PanelCollectionEditComponent getOsPanelCollectionEdit() {
        return osPanelCollectionEdit;
    }

    /**
     * Navigates from a section name to the goals or development goals flow
     * when goal sync is enabled, otherwise to the section flow.
     * @param actionEvent
     */
    public void handleSectionNameAction(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering handleSectionNameAction",
                             AppsLogger.FINER);

        String enableSyncFlag =
            (String)TalentUIUtil.evaluateEL("#{bindings.EnableSyncFlag.inputValue}");
        String sectionTypeCode =
            (String)TalentUIUtil.evaluateEL("#{item.SectionTypeCode}");
    
        // Only goal and development goal sections with the sync flag exactly "Y" go to the goal
        // flows. Every other section, or sync off or missing, uses the generic section flow.
        if ((sectionTypeCode.equals("GOAL") ||
            sectionTypeCode.equals("ORA_DEVGOAL")) &&
            (enableSyncFlag != null && 
             enableSyncFlag.equals("Y"))) {
           
            String taskCode =
                (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
            Long evalSectionId =
                (Long)TalentUIUtil.evaluateEL("#{item.EvalSectionId}");
            Long evaluationId =
                (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
            String rateSection =
                (String)TalentUIUtil.evaluateEL("#{item.SectionTypeCode}");
            String sectionName =
                (String)TalentUIUtil.evaluateEL("#{item.Name}");
            String showTargetPerfRtg =
                (String)TalentUIUtil.evaluateEL("#{item.ShowTargetPerfRtg}");
            Boolean readOnly =
                (Boolean)TalentUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
            String evaluateLabel = null;
            String editTargetsLabel = null;
            // Read-only users get a view label instead of the evaluate label; pReadOnly is unboxed
            // here, so it must be set.
            if (readOnly) {
                evaluateLabel =
                        getTransText("Action.View.ViewObject", "CommBundle");
            } else {
                evaluateLabel =
                        getTransText("Action.Evaluate4", "GenBundle");
            }
            Boolean editWeightReadOnly = Boolean.FALSE;
            // Participant feedback always gets view-only weight and target labels, whatever the
            // read-only setting.
            if("MNG_PCPN_FEEDBACK".equals(taskCode)){
                editWeightReadOnly = Boolean.TRUE;
            }
            else{
                editWeightReadOnly = readOnly;
            }
            Boolean sectionWeightFlag = toBoolean("#{item.SectionWeightFlag}");
            Boolean targetRatingsEnabled = toBoolean("#{item.ShowTargetPerfRtg}");
    
            // Development goals choose a label from the weight flag and the target ratings flag.
            // When both are off, no branch matches and the label stays null.
            if (sectionTypeCode.equals("ORA_DEVGOAL")) {
    
                if (editWeightReadOnly) {
                    if (sectionWeightFlag && targetRatingsEnabled) {
                            editTargetsLabel =
                                    PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.ViewTargetsandWeights", null);
                    } else if (sectionWeightFlag && !targetRatingsEnabled) {
                            editTargetsLabel =
                                    PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.ViewWeights", null);
                    } else if (!sectionWeightFlag && targetRatingsEnabled) {
                                editTargetsLabel =
                                        PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.ViewTargets", null);
                    }
                } else {
                    if (sectionWeightFlag && targetRatingsEnabled) {
                            editTargetsLabel =
                                    PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.EditTargetsandWeights", null);
                    } else if (sectionWeightFlag &&
                               !targetRatingsEnabled) {
                            editTargetsLabel =
                                    PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.EditWeights1", null);
                    } else if (!sectionWeightFlag &&
                               targetRatingsEnabled) {
                            editTargetsLabel =
                                    PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.EditTargets", null);
                    }
                }
    
            } else {
                //goals
                if (editWeightReadOnly) {
                    // Goal sections offer only a targets action, so the label depends on target
                    // ratings alone and is null when they are off.
                    if (targetRatingsEnabled) {
                            editTargetsLabel =
                                    PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.ViewTargets", null);
                    }
                } else {
                    if (targetRatingsEnabled) {
                            editTargetsLabel =
                                    PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.EditTargets", null);
                    }
                }
            }
            
            // Starts as "N", so any task or section that matches no rule below hides evaluate.
            String showEvaluate = "N";
    
                // rateSection reads the same expression as sectionTypeCode. Evaluate is shown only
                // for rated section types outside the confirm criteria tasks.
                if (!taskCode.equals("CONFCRIT") &&
                    !taskCode.equals("'MGRCONFCRIT")) {
                    if (rateSection.equals("REG") ||
                        rateSection.equals("GOAL") ||
                        rateSection.equals("ORA_DEVGOAL")) {
                        showEvaluate = "Y";
                    }
                } else {
                    showEvaluate = "N";
                }

            Long goalPlanId =
                (Long)TalentUIUtil.evaluateEL("#{item.GoalPlanId}");
            Long goalPlanSetId =
                (Long)TalentUIUtil.evaluateEL("#{item.GoalPlanSetId}");
            TalentUIUtil.setEL("#{pageFlowScope.pSectionName}", sectionName);
            TalentUIUtil.setEL("#{pageFlowScope.pGoalPlanId}", goalPlanId);
            TalentUIUtil.setEL("#{pageFlowScope.pGoalPlanSetId}",
                               goalPlanSetId);
            TalentUIUtil.setEL("#{pageFlowScope.pShowEvaluate}", showEvaluate);
            TalentUIUtil.setEL("#{pageFlowScope.pEvaluateLabel}",
                               evaluateLabel);
            // Always "N" when the section is opened from this action.
            TalentUIUtil.setEL("#{pageFlowScope.pCalledFromPD}","N");
            TalentUIUtil.setEL("#{pageFlowScope.pShowEditTargets}",
                               showTargetPerfRtg);
            TalentUIUtil.setEL("#{pageFlowScope.pEditTargetsLabel}",
                               editTargetsLabel);
            PerformanceDocumentUIAMImpl performanceAM = getPerformanceDocumentUIAM();
            HashMap returnMap = performanceAM.getFrozenGoalList(evaluationId,evalSectionId);
            // Frozen goal values are written only when a map comes back. Otherwise any values
            // already in page flow scope are left as they were.
            if(returnMap != null){
                TalentUIUtil.setEL("#{pageFlowScope.pFrozenGoalsList}",returnMap.get("pFrozenGoalsList"));
                TalentUIUtil.setEL("#{pageFlowScope.pFrozenGoalsFlow}",returnMap.get("pFrozenGoalsFlow"));
            }
            
            // Anything in this branch that is not GOAL is ORA_DEVGOAL, which goes to the
            // development goals flow.
            if (sectionTypeCode.equals("GOAL")) {
                TalentUIUtil.navigate(actionEvent, "goals");
            } else {
                TalentUIUtil.navigate(actionEvent, "devGoals");
            }
        } else {
            TalentUIUtil.navigate(actionEvent, "section");
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving handleSectionNameAction",
                             AppsLogger.FINER);
    }

    /**
     * Sets the worker details of the evaluation header for the error page.
     * @param evaluationId
     */
    public void initErrorPageParams(Long evaluationId) {
        
        PerformanceDocumentUIAMImpl performanceAM = getPerformanceDocumentUIAM();
        performanceAM.initHeaderVO(evaluationId);
        
        // When there is no header view or no first row, the worker parameters keep whatever values
        // they already had.
        if (performanceAM.getHeaderVO() != null) {
            HeaderVORowImpl evalHeaderRow =
                (HeaderVORowImpl)performanceAM.getHeaderVO().first();
            
            if (evalHeaderRow != null) {
                PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerDisplayName}",
                                        evalHeaderRow.getDisplayName());                
                PerformanceUIUtil.setEL("#{pageFlowScope.pCustomaryName}",
                                        evalHeaderRow.getCustomaryName());    
                PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",
                                        evalHeaderRow.getWorkerId());   
            }
        }     
        
    }


    /**
     * Sets the item weight validation warning popup.
     * @param itemWeightValidationWarningPopup
     */
    public void setItemWeightValidationWarningPopup(RichPopup itemWeightValidationWarningPopup) {
        this.itemWeightValidationWarningPopup = itemWeightValidationWarningPopup;
    }

    /**
     * @return the item weight validation warning popup
     */
    public RichPopup getItemWeightValidationWarningPopup() {
        return itemWeightValidationWarningPopup;
    }

    /**
     * Listener for Continue button in the Item weight validation warning popup.
     * Action assigned is forwarded dynamically.
     * @param actionEvent
     */
    public void itemValidationOkActionListener(ActionEvent actionEvent) {
        // The popup is hidden first whatever the task. Task codes other than the three below only
        // close it and submit nothing.
        PatternsPublicUtil.hidePopup(itemWeightValidationWarningPopup);
        String taskCode =  (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        if (taskCode.equals("CONFCRIT")){
            submitConfirmCriteria(actionEvent);
        }
        else if (taskCode.equals("WSEVAL")){
           submitEvaluation("WORKER", actionEvent);
        }
        else if (taskCode.equals("MGREVAL")){
           submitEvaluation("MANAGER", actionEvent);
        }
    }

    /**
     * Listener for Cancel button in the Item weight validation warning popup.
     * @param actionEvent
     */
    public void handleItemWeightCancelActionListener(ActionEvent actionEvent) {
        PatternsPublicUtil.hidePopup(itemWeightValidationWarningPopup);
    }

    /**
         * @param itemWeightsValidationMsg the itemWeightsValidationMsg to set
         */
    public void setItemWeightsValidationMsg(String itemWeightsValidationMsg) {
        this.itemWeightsValidationMsg = itemWeightsValidationMsg;
    }

    /**
     * @return the itemWeightsValidationMsg
     */
    public String getItemWeightsValidationMsg() {
        return itemWeightsValidationMsg;
    }
    

    /**
     * @param showSectionEditWeights the showSectionEditWeights to set
     */
    public void setShowSectionEditWeights(Boolean showSectionEditWeights) {
        this.showSectionEditWeights = showSectionEditWeights;
    }

    /**
     * @return the showSectionEditWeights
     */
    public Boolean getShowSectionEditWeights() {
        // The flag is recomputed from page flow scope on every call, so a value passed to the
        // setter never reaches the page. All three inputs are unboxed directly, so they must be
        // present in page flow scope.
        showSectionEditWeights = false;
        
        String roleTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        Boolean pEditWeightsRendered = (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEditWeightsRendered}");
        Boolean pReadOnly = (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");

        if (pEditWeightsRendered && !pReadOnly) {
            if ("WORKER".equals(roleTypeCode)) {
                Boolean syncEnabled = toBoolean("#{pageFlowScope.pEnableSyncFlag}");
                Boolean pOverallSummarySectionExists = (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pOverallSummarySectionExists}");
                Boolean pCalculationRatingsFlag = toBoolean("#{pageFlowScope.pCalculationRatingsFlag}");

                // A worker may edit section weights only when an overall summary section exists,
                // calculated ratings are on and goal sync is on. A manager needs only the rendered
                // and not-read-only checks above.
                if (pOverallSummarySectionExists && pCalculationRatingsFlag && syncEnabled) {
                    showSectionEditWeights = true;
                }
            }else if ("MANAGER".equals(roleTypeCode)) {
                showSectionEditWeights = true;
            }
        }
        return showSectionEditWeights;
    }
    
    /**
     * Rollback evalItemsVO
     */
    public void rollbackEvalItemsVO() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering rollbackVO", AppsLogger.FINER);
        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIteratorBindings =
            bindings.findIteratorBinding("EvalItemVOIterator");
        // Only rows in the iterator's current range are refreshed; rows outside the range keep
        // their changes.
        Row[] rows = dcIteratorBindings.getAllRowsInRange();
        for (Row row : rows) {
            EvalItemVORowImpl evalItemRow = (EvalItemVORowImpl)row;
            Row[] ratings = evalItemRow.getEvalRating().getAllRowsInRange();
            // Each item's rating rows are refreshed before the item row itself, so ratings and
            // their item are reverted together.
            for (Row ratingsRow: ratings){
                ratingsRow.refresh(10);
            }
            row.refresh(10);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving rollbackVO", AppsLogger.FINER);
    }

    /**
    * Rollback evalSectionsVO
    */
   public void rollbackEvalSectionsVO() {
       if (AppsLogger.isEnabled(AppsLogger.FINER))
           AppsLogger.write(this, "Entering rollbackVO", AppsLogger.FINER);
       DCBindingContainer bindings =
           (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
       DCIteratorBinding dcIteratorBindings =
           bindings.findIteratorBinding("EvalSectionVOIterator");
       // Same range-only refresh as for items, without child rows.
       Row[] rows = dcIteratorBindings.getAllRowsInRange();
       for (Row row : rows) {
           row.refresh(10);
       }
       if (AppsLogger.isEnabled(AppsLogger.FINER))
           AppsLogger.write(this, "Leaving rollbackVO", AppsLogger.FINER);
   }

    /**
     * Sets Attachments Panel Section Edit
     * @param attachmentsPanelSectionEdit
     */
    public void setAttachmentsPanelSectionEdit(PanelSectionEditComponent attachmentsPanelSectionEdit) {
        this.attachmentsPanelSectionEdit = attachmentsPanelSectionEdit;
    }

    /**
     * Gets Attachments Panel Section Edit
     */
    public PanelSectionEditComponent getAttachmentsPanelSectionEdit() {
        return attachmentsPanelSectionEdit;
    }
    
    /**
     * Handles Save of attachment action.
     * @param ae
     */
    public void handleSaveAttachmentActionListener(ActionEvent ae) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering handleSaveAttachmentActionListener",
                             AppsLogger.FINER);

        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        
        OperationBinding commitAction = bindings.getOperationBinding("Commit");
        // The commit runs only if the page defines a Commit binding. Either way, the section
        // returns to read-only mode and is refreshed.
        if(commitAction != null) 
            commitAction.execute();
        
        PerformanceUIUtil.setEL("#{pageFlowScope.docAttachMode}","READ_ONLY");
        PerformanceUIUtil.refreshRegion(attachmentsPanelSectionEdit);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving handleSaveAttachmentActionListener",
                             AppsLogger.FINER);
    }

   /**
    * Bypasses the worker self-evaluation for the current evaluation, commits it and resets
    * spotlight rules. When evaluations run concurrently, it then opens the manager task; otherwise
    * it closes the page.
    */
   public void byPassWSEvaluation(ActionEvent actionEvent) {
       WorkerDocumentUIAMImpl wkrDocUIAM = 
             (WorkerDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("WorkerDocumentUIAMDataControl").getApplicationModule();                
           Long evaluationId =
               (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
           // The bypass goes through the worker document module, found by its data control name,
           // not through this bean's performance document module.
           wkrDocUIAM.bypassWSEval(evaluationId);  
       DCBindingContainer binding = 
           (DCBindingContainer)PerformanceUIUtil.evaluateEL("#{bindings}");
       OperationBinding opr = (OperationBinding)binding.get("Commit");
       // The bypass done through the worker document module is persisted here, before spotlight
       // rules are reset and before navigation.
       opr.execute(); 
       resetSpotlightRules();

       String pEvalConcurrentFlag =
           (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalConcurrentFlag}");
       String mgrEvalBeforeWkrEval =
           (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.mgrEvalBeforeWkrEval}");
       // Only "Y" for the concurrent flag together with exactly "N" for the manager-before-worker
       // setting switches to the manager task. A null setting falls through to close.
       if (pEvalConcurrentFlag != null &&
           "Y".equals(pEvalConcurrentFlag) &&
           "N".equals(mgrEvalBeforeWkrEval)) {
           PerformanceUIUtil.setEL("#{pageFlowScope.pTaskCode}",
                                   "MGREVAL");
           // These cached values are cleared so that nothing computed under the worker task
           // carries over once the task code becomes MGREVAL.
           editEnabled = null;
           editAttachmentsEnabled = null;
           osEditEnabled = null;
           evalSectionUiSettings = null;
           evalSectionProperties = null;
           TalentUIUtil.navigate(actionEvent, "perfHomeFlow");
       } else {
           handleCloseAction(actionEvent, "return");
       }      
     }


    /**
     * Resets the evaluation named by pEvaluationId and commits. It then either switches to the
     * manager evaluation in the performance home flow or closes with "return".
     */
    public void resetPerformanceDocument(ActionEvent actionEvent) {
        WorkerDocumentUIAMImpl wkrDocUIAM = (WorkerDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("WorkerDocumentUIAMDataControl").getApplicationModule();
        Long evaluationId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        wkrDocUIAM.resetPerformanceDocument(evaluationId);
        DCBindingContainer binding = (DCBindingContainer)PerformanceUIUtil.evaluateEL("#{bindings}");
        OperationBinding opr = (OperationBinding)binding.get("Commit");
        // The reset done by the application module is persisted by the page's Commit binding
        // before the spotlight rules are reset and the page navigates away.
        opr.execute();
        resetSpotlightRules();
        String pEvalConcurrentFlag = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalConcurrentFlag}");
        String mgrEvalBeforeWkrEval = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.mgrEvalBeforeWkrEval}");
        //When the concurrent eval flag is 'Y' and the manager does not evaluate before the worker, switch to the manager evaluation task and navigate to the performance home flow
        if(pEvalConcurrentFlag!=null && "Y".equals(pEvalConcurrentFlag) && "N".equals(mgrEvalBeforeWkrEval))
        {  
          PerformanceUIUtil.setEL("#{pageFlowScope.pTaskCode}", "MGREVAL");
          // After the task code changes to MGREVAL, these bean fields are set back to null so none
          // of them keeps a value from before the reset.
          editEnabled = null;
          editAttachmentsEnabled = null ;
          osEditEnabled = null;
          evalSectionUiSettings = null;
          evalSectionProperties = null;
          TalentUIUtil.navigate(actionEvent, "perfHomeFlow");            
        }
        //Otherwise leave through the regular close action of reset
        else {        
            handleCloseAction(actionEvent, "return");
        }
    }

    /**
     * Sets HR-related page flow values. This applies only when the user is HR ("Y") and has no
     * participant id on this evaluation. Otherwise page flow scope is left untouched.
     */
    public void setHCMRoleParams() {
        String isHR = this.isLoggedInAsHR();
        Long evaluationId =
            this.getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        Long pLoggedInPersonIdInfo =  HcmSessionUtil.getUserPersonId();
        PerformanceDocumentUIAMImpl perfDoc =
            this.getPerformanceDocumentUIAM();
        // an HR user who is not a participant of this evaluation is treated as invoked from HR
        Long evalParticipantId =
            perfDoc.getEvalParticipantId(evaluationId,pLoggedInPersonIdInfo );
        if ("Y".equals(isHR) && evalParticipantId == null) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pInvokeFromHR}","TRUE");
            String viewRoleType = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pViewRoleType}");
            // A PARTICIPANT view role is kept as it is. Any other value is replaced by MANAGER or
            // WORKER.
            if (!"PARTICIPANT".equals(viewRoleType)) {
                // default the role type to MANAGER,
                // fall back to WORKER when the evaluation has no manager participant
                viewRoleType = "MANAGER";
                if (perfDoc.getEvalParticipantRowByRoleType(evaluationId, "MANAGER") == null){
                    viewRoleType = "WORKER";
                    } 
                // Update the pageflowscope with the role type
                PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}",  viewRoleType);
                PerformanceUIUtil.setEL("#{pageFlowScope.pViewRoleType}", viewRoleType);
            }
        }
    }


    public void setSubmitWorkerEvalMinParticipantsErrorPopup(RichPopup SubmitWorkerEvalMinParticipantsErrorPopup) {
        this.SubmitWorkerEvalMinParticipantsErrorPopup = SubmitWorkerEvalMinParticipantsErrorPopup;
    }

    public RichPopup getSubmitWorkerEvalMinParticipantsErrorPopup() {
        return SubmitWorkerEvalMinParticipantsErrorPopup;
    }
    
    /**
     * Refreshes the current row of the named iterator and every row of its PcpnSectionRatingVO
     * accessor. The iterator must have a current row.
     */
    public void undoSectionRatingSummaryVO( String voName ){
           DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
           DCIteratorBinding dcIteratorBindings = bindings.findIteratorBinding(voName);
           Row row = dcIteratorBindings.getCurrentRow();
           row.refresh(10);
           // refresh the child section rating rows as well
           RowSet rs = (RowSet)row.getAttribute("PcpnSectionRatingVO");
           // A separate iterator walks the child rows, and the accessor rowset is closed once the
           // loop ends.
           RowSetIterator rsi = rs.createRowSetIterator("");
           while(rsi.hasNext()){
               Row r = rsi.next();
               r.refresh(10);
           }
           rs.closeRowSet();
        }

    


    public void setFutureMtgDateWarningPopup(RichPopup futureMtgDateWarningPopup) {
        this.futureMtgDateWarningPopup = futureMtgDateWarningPopup;
    }

    public RichPopup getFutureMtgDateWarningPopup() {
        return futureMtgDateWarningPopup;
    }

    public void setFutureMtgDateWarningMsg(String futureMtgDateWarningMsg) {
        this.futureMtgDateWarningMsg = futureMtgDateWarningMsg;
    }

    public String getFutureMtgDateWarningMsg() {
        return futureMtgDateWarningMsg;
    }
    /**
     * The OK action of the future meeting date warning submits with the date and evaluation id
     * from the bindings, and the comments and role code from pageFlowScope.
     */
    public void futureMtgDateOkActionListener(ActionEvent actionEvent) {

         Date meetingDate = (Date)PerformanceUIUtil.evaluateEL("#{bindings.MeetingHeldDate.inputValue}");
         String pConductMeetingComments = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pConductMeetingComments}");
         String invokerRole = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
         Long evaluationId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
         submitConductMeetingsTask( actionEvent, meetingDate, pConductMeetingComments, evaluationId, invokerRole);

         }
         
         

    /**
     * Completes the conduct or acknowledge meeting task. Commit runs only if the model call raised
     * no JboException. The approval check and the return to the list happen only when the commit
     * reports no errors.
     */
    public void submitConductMeetingsTask(ActionEvent actionEvent,
                                          Date meetingDate,
                                          String pConductMeetingComments,
                                          Long evaluationId,
                                          String invokerRole) {

        PerformanceDocumentUIAMImpl perfAM =
            this.getPerformanceDocumentUIAM();
        try {
            perfAM.completeConductOrAcknowledgeMtgTask(evaluationId,
                                                  invokerRole, //Role Code
                                                  meetingDate,  //Meeting Date
                                                  pConductMeetingComments); //Comments
        } catch (JboException e) {
            // On failure, pending changes are rolled back and the error is reported on the current
            // binding container. The task is not committed and the page stays open.
            PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
            BindingContext bctx = BindingContext.getCurrent();
            ((DCBindingContainer)bctx.getCurrentBindingsEntry()).reportException(e);
            return;
        }


        BindingContainer bindings = PerformanceUIUtil.getBindings();
        OperationBinding commitBinding =
            bindings.getOperationBinding("Commit");
        commitBinding.execute();
        if (commitBinding.getErrors().isEmpty()) {
            this.checkAndTriggerApprovalTask(evaluationId);
            handleCloseAction(actionEvent, "returnToSL");
        }
    }

    /**
     * Cancel only hides the warning, and nothing is submitted.
     */
    public void futureMtgDateCancelActionListener(ActionEvent actionEvent) {
        PatternsPublicUtil.hidePopup(this.getFutureMtgDateWarningPopup());
    }


    public void setConductMtgRichEditor(RichTextEditor conductMtgRichEditor) {
        this.conductMtgRichEditor = conductMtgRichEditor;
    }

    public RichTextEditor getConductMtgRichEditor() {
        return conductMtgRichEditor;
    }
    

    /**
     * Computes the worker, manager and participant questionnaire-score visibility flags and stores
     * them in pageFlowScope. It reads #{item...}, so it must be evaluated while a section row is
     * bound as item.
     */
    public void getQuestionnaireSectionSettings() {
    Map pfs = new HashMap();
    AdfFacesContext adfFacesContext =
        AdfFacesContext.getCurrentInstance();
    pfs = adfFacesContext.getPageFlowScope();
    String taskCode =
        (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
    String taskStatus =
        (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskStatusCode}");
    String participationStatusCode =
        (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipationStatusCode}");
    String invokeFromHRString =
        (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pInvokeFromHR}");
    Boolean invokeFromHR = Boolean.FALSE;
    if( "TRUE".equals( invokeFromHRString ) )  invokeFromHR = Boolean.TRUE;
    Boolean pHasWorkerSelfEvaluation =
        (Boolean)pfs.get("pHasWrkSelfEval");
    // A missing pHasWrkSelfEval is treated as true.
    pHasWorkerSelfEvaluation =
            pHasWorkerSelfEvaluation == null ? true : pHasWorkerSelfEvaluation.booleanValue();
    Boolean pHasManagerEvaluation =
        (Boolean)pfs.get("pHasMgrEval");
    pHasManagerEvaluation =
            pHasManagerEvaluation == null ? true : pHasManagerEvaluation.booleanValue();        
    Boolean showMgrRtgAndCmt =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowMgrRatingsAndComments}");
    Boolean showEmpRtgAndCmt =
            (Boolean)pfs.get("pShowEmpRatingsAndComments");
    Boolean showPcpnRtgAndCmt =
            (Boolean)pfs.get("pShowPcpnRatingsAndComments");  
    Long evalSectionId =(Long)TalentUIUtil.evaluateEL("#{item.EvalSectionId}");
    String roleTypeCode =(String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
    Long evalParticipantId = this.getLongValue(PerformanceUIUtil.evaluateEL( "#{pageFlowScope.pEvalParticipantId}"));
    Long evaluationId = this.getLongValue(PerformanceUIUtil.evaluateEL( "#{pageFlowScope.pEvaluationId}")); 
    String includeQstnrScoring = (String)PerformanceUIUtil.evaluateEL("#{item.IncludeQstnrScoringFlag}");
    String pMatrixParticipantFlag = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMatrixParticipantFlag}");
            
    // Without questionnaire scoring on this section, nothing is written to pageFlowScope. The
    // score getters then keep seeing null and call back into this method on every read.
    if( ! "Y".equals(includeQstnrScoring)) return;
    
    Map<String,String> results = this.getPerformanceDocumentUIAM().getQuestionnaireRoleActionsParams(evaluationId, evalSectionId, evalParticipantId, roleTypeCode);
    String pViewWkrQstnrScoresFlag = results.get("pViewWkrQstnrScoresFlag");
    String pViewOwnQstnrScoresFlag = results.get("pViewOwnQstnrScoresFlag");
    String pViewMgrQstnrScoresFlag = results.get("pViewMgrQstnrScoresFlag");
    String pViewPcpnQstnrScoresFlag = results.get("pViewPcpnQstnrScoresFlag");

    String pViewWkrQstnrScoresInProgressFlag = results.get("pViewWkrQstnrScoresInProgressFlag");
    String pViewOwnQstnrScoresInProgressFlag = results.get("pViewOwnQstnrScoresInProgressFlag");
    String pViewMgrQstnrScoresInProgressFlag = results.get("pViewMgrQstnrScoresInProgressFlag");

    // All three flags are forced to FALSE before the role branches, so a role type matching no
    // branch leaves every score hidden. A participant without the matrix flag also keeps the
    // worker and manager flags FALSE.
    PerformanceUIUtil.setEL("#{pageFlowScope.pViewWkrQstnrScoresFlag}", Boolean.FALSE);
    PerformanceUIUtil.setEL("#{pageFlowScope.pViewMgrQstnrScoresFlag}", Boolean.FALSE);
    PerformanceUIUtil.setEL("#{pageFlowScope.pViewPcpnQstnrScoresFlag}", Boolean.FALSE);
    if( "MANAGER".equals( roleTypeCode  ) ) {
        // Each flag follows the same rule: it is TRUE only when the matching show-ratings flag is
        // true and either the model returns "Y" or the page was invoked from HR. With
        // showEmpRtgAndCmt true, a flag of "N" and invokeFromHR true, the result is TRUE. With
        // showEmpRtgAndCmt false, it is FALSE whatever the other two are.
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewWkrQstnrScoresFlag}", ((showEmpRtgAndCmt && "Y".equals( pViewWkrQstnrScoresFlag ) ) || ( showEmpRtgAndCmt && invokeFromHR)));
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewPcpnQstnrScoresFlag}",((showPcpnRtgAndCmt && "Y".equals( pViewPcpnQstnrScoresFlag ) ) || ( showPcpnRtgAndCmt && invokeFromHR)));
        // While the manager's own evaluation task is READY or INPROG, the in-progress variant of
        // the manager flag decides instead of the regular one.
        if(("MGREVAL".equals(taskCode) && (("INPROG".equals(taskStatus)) || ("READY".equals(taskStatus))))) {
          PerformanceUIUtil.setEL("#{pageFlowScope.pViewMgrQstnrScoresFlag}", ((showMgrRtgAndCmt && "Y".equals( pViewMgrQstnrScoresInProgressFlag ) ) || (showMgrRtgAndCmt && invokeFromHR)));
        } else {
         PerformanceUIUtil.setEL("#{pageFlowScope.pViewMgrQstnrScoresFlag}", ((showMgrRtgAndCmt && "Y".equals( pViewMgrQstnrScoresFlag ) ) || (showMgrRtgAndCmt && invokeFromHR)));
    }}
    else if( "WORKER".equals( roleTypeCode ) ) {
        // While the worker's self-evaluation task is READY or INPROG, the in-progress variant of
        // the worker flag decides.
        if(("WSEVAL".equals(taskCode) && (("INPROG".equals(taskStatus)) || ("READY".equals(taskStatus))))) {
          PerformanceUIUtil.setEL("#{pageFlowScope.pViewWkrQstnrScoresFlag}", ((showEmpRtgAndCmt && "Y".equals( pViewWkrQstnrScoresInProgressFlag ) ) || (showEmpRtgAndCmt && invokeFromHR)));
        } else {
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewWkrQstnrScoresFlag}", ((showEmpRtgAndCmt && "Y".equals( pViewWkrQstnrScoresFlag ) ) || (showEmpRtgAndCmt && invokeFromHR)));
        }
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewMgrQstnrScoresFlag}", ((showMgrRtgAndCmt && "Y".equals( pViewMgrQstnrScoresFlag ) ) || (showMgrRtgAndCmt && invokeFromHR)));
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewPcpnQstnrScoresFlag}", ((showPcpnRtgAndCmt && "Y".equals( pViewPcpnQstnrScoresFlag ) ) || (showPcpnRtgAndCmt && invokeFromHR)));
    }
    else if( "PARTICIPANT".equals( roleTypeCode  ) ) {
        if (("Y".equals(pMatrixParticipantFlag))) {
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewWkrQstnrScoresFlag}", ((showEmpRtgAndCmt && "Y".equals( pViewWkrQstnrScoresFlag ) ) || (showEmpRtgAndCmt && invokeFromHR)));
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewMgrQstnrScoresFlag}", ((showMgrRtgAndCmt && "Y".equals( pViewMgrQstnrScoresFlag ) ) || (showMgrRtgAndCmt && invokeFromHR)));
        }
        // A participant's own scores use the in-progress flag until participation reaches COMP,
        // and only under the MNG_PCPN_FEEDBACK task. Both branches read the model's "Own" flags,
        // not the participant flags.
        if(("MNG_PCPN_FEEDBACK".equals(taskCode) && !("COMP".equals(participationStatusCode)))) {
          PerformanceUIUtil.setEL("#{pageFlowScope.pViewPcpnQstnrScoresFlag}", ((showPcpnRtgAndCmt && "Y".equals( pViewOwnQstnrScoresInProgressFlag ) ) || (showPcpnRtgAndCmt && invokeFromHR)));
        } else {
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewPcpnQstnrScoresFlag}", ((showPcpnRtgAndCmt && "Y".equals( pViewOwnQstnrScoresFlag ) ) || (showPcpnRtgAndCmt && invokeFromHR)));
        }
    }
    }
    
    public void setShowEmpQstnrScore(Boolean showEmpQstnrScore) {
        this.showEmpQstnrScore = showEmpQstnrScore;
    }

    public Boolean getShowEmpQstnrScore() {
    // The value lives in pageFlowScope, not in the field, so it is computed lazily on the first
    // read. A single call sets all three view flags, so the first score getter read also fills in
    // the other two.
    Boolean showEmpQstnrScore =(Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pViewWkrQstnrScoresFlag}");
       if(showEmpQstnrScore==null)
       {
           getQuestionnaireSectionSettings();
           showEmpQstnrScore = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pViewWkrQstnrScoresFlag}");
           return showEmpQstnrScore;
       }
       else
       {
           return showEmpQstnrScore;
       }
    }
    
    
    public void setShowMgrQstnrScore(Boolean showMgrQstnrScore) {
        this.showMgrQstnrScore = showMgrQstnrScore;
    }

    public Boolean getShowMgrQstnrScore() {
     Boolean showMgrQstnrScore =(Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pViewMgrQstnrScoresFlag}");
        if(showMgrQstnrScore==null){
            getQuestionnaireSectionSettings();
            showMgrQstnrScore = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pViewMgrQstnrScoresFlag}");
            return showMgrQstnrScore;
        }
        else{
            return showMgrQstnrScore;
            }
    }

    public void setShowPcpnQstnrScore(Boolean showPcpnQstnrScore) {
        this.showPcpnQstnrScore = showPcpnQstnrScore;
    }

    public Boolean getShowPcpnQstnrScore() {
       Boolean showPcpnQstnrScore =(Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pViewPcpnQstnrScoresFlag}");
       if(showPcpnQstnrScore==null){
           getQuestionnaireSectionSettings();
           showPcpnQstnrScore = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pViewPcpnQstnrScoresFlag}");
           return showPcpnQstnrScore;
       }
       else
         {
        return showPcpnQstnrScore;
         }
    }

    public void setShowOwnQstnrScore(Boolean showOwnQstnrScore) {
        this.showOwnQstnrScore = showOwnQstnrScore;
    }

    public Boolean getShowOwnQstnrScore() {
            return showOwnQstnrScore;
    }
    
    
    public void setCalibrationInProgressOrCompleteAndProfileOptionEnabled(Boolean calibrationInProgressOrCompleteAndProfileOptionEnabled) {
        this.calibrationInProgressOrCompleteAndProfileOptionEnabled =
                calibrationInProgressOrCompleteAndProfileOptionEnabled;
    }
    
    public void setCalibrationInReview(Boolean calibrationInReview) {
        this.calibrationInReview =
                calibrationInReview;
    }
    
    /**
     * Recomputed on every read, and the setter's value is overwritten. This is TRUE only for
     * status IN_REVIEW with the profile option flag true.
     */
    public Boolean getCalibrationInReview() {
        String calibrationStatus =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalibrationStatus}");
        Boolean isCalibrationStatusProfileOptionEnabled = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalibrationStatusProfileOptionEnabled}");
            if ("IN_REVIEW".equals(calibrationStatus) && isCalibrationStatusProfileOptionEnabled)
            {
                calibrationInReview = Boolean.TRUE;
                return calibrationInReview;
            }
            else
            {
                calibrationInReview = Boolean.FALSE;
                return calibrationInReview;
            }
        }

    /**
     * Any non-null calibration status counts when the profile option flag is true, so IN_REVIEW
     * yields TRUE here as well.
     */
    public Boolean getCalibrationInProgressOrCompleteAndProfileOptionEnabled() {
        String calibrationStatus =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalibrationStatus}");
        Boolean isCalibrationStatusProfileOptionEnabled = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalibrationStatusProfileOptionEnabled}");
        if (calibrationStatus != null && isCalibrationStatusProfileOptionEnabled)
        {
            calibrationInProgressOrCompleteAndProfileOptionEnabled = Boolean.TRUE;
            return calibrationInProgressOrCompleteAndProfileOptionEnabled;
        }
        else
        {
            calibrationInProgressOrCompleteAndProfileOptionEnabled = Boolean.FALSE;
            return calibrationInProgressOrCompleteAndProfileOptionEnabled;
        }
    }
}
