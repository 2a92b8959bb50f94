package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.HashMap;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelCollectionEditComponent;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelSectionEditComponent;
import oracle.apps.fnd.applcore.patterns.ui.components.UniversalPanelComponent;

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
}
