package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.HashMap;
import oracle.apps.fnd.applcore.Profile;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

/**
 * Backing bean for the section ratings and comments area of a performance document. Most getters
 * work out their value on each call from the section UI settings map or a resource bundle rather
 * than from the matching field.
 */
public class PerformanceDocumentBean extends BaseEvaluationBean {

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
    private String listSpacingStyle;        
    private String empSectionRatingLabel;
    private String empCalculatedSectionRatingLabel;
    private String mgrSectionRatingLabel;
    private String mgrCalculatedSectionRatingLabel;        
    private Boolean showPcpnSectionRating;    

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
    protected String perfResourceTopGenBundle =
        "oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle";
    protected String ftaServerGenBundle = "oracle.apps.tablet.resource.FtaServerGenBundle";

   
}
