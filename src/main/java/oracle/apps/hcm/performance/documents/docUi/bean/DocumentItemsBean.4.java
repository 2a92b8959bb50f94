package oracle.apps.hcm.performance.documents.docUi.bean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.components.PerformanceDocumentSectionItemComponent;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.OperationBinding;

/**
 * This bean backs the evaluation item section of a performance document. It works out visibility,
 * read-only state and labels for the manager, employee and participant ratings and comments, and
 * it handles saving, closing and rating calculation.
 */
public class DocumentItemsBean extends PerformanceDocumentBean {
  private Map personContextMap;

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


  private PerformanceDocumentSectionItemComponent evalItemComponent;
  private PerformanceDocumentSectionItemComponent evalSectionComponent;

  public void setPersonContextMap(Map personContextMap) {
    this.personContextMap = personContextMap;
  }

  /**
   * The map is created on first access, so callers never receive null. A map set through the
   * setter is returned as it is.
   */
  public Map getPersonContextMap() {
    if (personContextMap == null) {
      personContextMap = new HashMap();
    }
    return personContextMap;
  }


  /**
   * Setters like this one only store the field, while the matching getter computes its value from
   * the UI settings.
   */
  public void setShowMgrRating(Boolean showMgrRating) {
    this.showMgrRating = showMgrRating;
  }

  public Boolean getShowMgrRating() {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering getShowMgrRating", AppsLogger.FINER);
    HashMap uiSetting = getUiSettings();
    // A missing setting hides the manager rating, because null becomes false.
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

  /**
   * This always returns false, whatever was passed to setShowMgrCalcRating.
   */
  public Boolean getShowMgrCalcRating() {
    return false;
  }

  public void setMgrStarRatingReadOnly(Boolean mgrStarRatingReadOnly) {
    this.mgrStarRatingReadOnly = mgrStarRatingReadOnly;
  }

  public Boolean getMgrStarRatingReadOnly() {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering getMgrStartRatingsReadOnly", AppsLogger.FINER);
    HashMap uiSetting = getUiSettings();
    Boolean useCalcRatingOnly = (Boolean)uiSetting.get("pCUseCalcRatingsOnly");
    Boolean readOnlyEmpPerfRating = (Boolean)uiSetting.get("pCReadOnlyMgrPerfRating");
    // The manager star rating is read-only when either calculated ratings alone are used or the
    // manager rating is flagged read-only. A missing flag counts as false.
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

  public Boolean getShowEmpRating() {
    HashMap uiSetting = getUiSettings();
    // This returns null, not false, when the setting is missing. Callers must cope with a null
    // Boolean.
    return (Boolean)uiSetting.get("pCShowEmpPerfRating");
  }

  public void setShowEmpCalcRating(Boolean showEmpCalcRating) {
    this.showEmpCalcRating = showEmpCalcRating;
  }

  /**
   * This always returns false, whatever was passed to setShowEmpCalcRating.
   */
  public Boolean getShowEmpCalcRating() {
    return false;
  }

  public void setEmpStarRatingReadOnly(Boolean empStarRatingReadOnly) {
    this.empStarRatingReadOnly = empStarRatingReadOnly;
  }

  public Boolean getEmpStarRatingReadOnly() {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering getEmpStarRatingReadOnly", AppsLogger.FINER);
    HashMap uiSetting = getUiSettings();
    Boolean useCalcRatingOnly = (Boolean)uiSetting.get("pCUseCalcRatingsOnly");
    Boolean readOnlyEmpPerfRating = (Boolean)uiSetting.get("pCReadOnlyEmpPerfRating");
    // This follows the same rule as the manager rating, using the employee read-only flag.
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

  /**
   * A fixed default text is shown until a description has been set.
   */
  public String getEmpStarRatingDescr() {
    if (empStarRatingDescr == null){
      return "Excellent";
    }
    return empStarRatingDescr;
  }

  public void setEmpCalcStarRatingDescr(String empCalcStarRatingDescr) {
    this.empCalcStarRatingDescr = empCalcStarRatingDescr;
  }

  /**
   * A fixed default text is shown until a description has been set.
   */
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
   * This returns the raw setting, which is null when it is missing.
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
   * This returns the raw setting, which is null when it is missing.
   */
  public Boolean getEmpCommentsReadOnly() {
    HashMap uiSetting = getUiSettings();
    return (Boolean)uiSetting.get("pCReadOnlyEmpCmt");
  }

  public void setMgrCommentsReadOnly(Boolean mgrCommentsReadOnly) {
    this.mgrCommentsReadOnly = mgrCommentsReadOnly;
  }

  public Boolean getMgrCommentsReadOnly() {
    HashMap uiSetting = getUiSettings();
    return (Boolean)uiSetting.get("pCReadOnlyMgrCmt");
  }


  public void setMgrRatingLabel(String mgrRatingLabel) {
    this.mgrRatingLabel = mgrRatingLabel;
  }

  /**
   * The label is read from the resource bundle on every call, so setMgrRatingLabel has no effect
   * on what is shown. This holds for every label getter in this class.
   */
  public String getMgrRatingLabel() {
    return PerformanceUIUtil.getMessage(ftaServerGenBundle,
                                        "OLabel.ManagerRating",
                                        null);
  }

  public void setEmpRatingLabel(String empRatingLabel) {
    this.empRatingLabel = empRatingLabel;
  }

  /**
   * This key comes from a different bundle than the manager rating label.
   */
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
    // Moving the event to UPDATE_MODEL_VALUES and calling processUpdates pushes the new star value
    // into the model now, instead of waiting for the normal lifecycle pass.
    vce.setPhaseId(PhaseId.UPDATE_MODEL_VALUES);
    vce.getComponent().processUpdates(FacesContext.getCurrentInstance());
    // The parent must have at least five children, and the one at index 4 must be a
    // RichOutputText. Otherwise the lookup or the cast throws.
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
   * The settings always come from the "evalItems" entry. A map passed to setUiSettings is stored
   * but never read back here.
   */
  public HashMap getUiSettings() {
    return getEvalItemUISettings("evalItems");

  }

  private HashMap uiSettings = null;
  
  public void handleSaveAndCloseListener(ActionEvent actionEvent) {
      if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering handleSaveAndCloseListener", AppsLogger.FINER);
      // The status update is skipped when the current role's own step is still INPROG. Any role
      // other than WORKER is judged by the manager step status, so PARTICIPANT follows the manager
      // status too.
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
      // Saving runs before any closing or navigation, so the page is left only after the save has
      // been attempted.
      handleSaveAndClose(updateStatus, false, calculateRatings);
      String calledFrom = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
      // When opened from mass evaluation, the enclosing task is closed through the closeMainTask
      // binding. If that binding is absent, nothing closes and no navigation happens. All other
      // callers navigate with the "return" outcome.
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


  public void calculateSectionRatings(ActionEvent actionEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering calculateSectionRatings", AppsLogger.FINER);
    PerformanceDocumentUIAMImpl perfDocAM =
      getPerformanceDocumentUIAM();
    Boolean saveCalculatedRating = toBoolean("#{bindings.CalculationRatingsFlag.inputValue}");
    DCBindingContainer bindings =
      (DCBindingContainer)TalentUIUtil.evaluateEL("#{bindings}");
    // The first commit stores the ratings the user has entered, and its errors decide whether
    // calculation runs below.
    OperationBinding commit =
      (OperationBinding)bindings.getOperationBinding("Commit");
    commit.execute();
    BigDecimal calculatedRating;
    toBoolean("#{bindings.CalculationRatingsFlag.inputValue}");
    String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
    // An absent page flow flag counts as true here, unlike the UI settings getters, where an
    // absent flag counts as false.
    Boolean useOnlyCalcRating = PerformanceUIUtil.evaluateEL("#{pageFlowScope.pUseCalcRatingsOnlyFlag}")  != null
        ? (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pUseCalcRatingsOnlyFlag}"): true; 
      
    // Each role reads its calculated rating from a different binding. A role other than WORKER,
    // MANAGER or PARTICIPANT reads none.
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
    // Calculation runs only if the first commit reported no errors and the calculation flag is
    // true. The summary view objects are re-executed before the second commit so that commit
    // includes the recalculated values.
    if(commit.getErrors().isEmpty() && saveCalculatedRating){
        perfDocAM.setRatingsCalcReq(roleTypeCode, true);
        perfDocAM.executeCalculatedOverallSumaryVOs();
        PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
    }
      // The region is refreshed even when calculation was skipped, so validation errors from the
      // first commit stay visible.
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

    public Boolean getShowPcpnRating() {
      HashMap uiSetting = getUiSettings();
        Boolean pCShowPcpnPerfRating = (Boolean)uiSetting.get("pCShowPcpnPerfRating");
        // Null is treated as false, so a missing setting hides the participant rating.
        return pCShowPcpnPerfRating != null && pCShowPcpnPerfRating;
    }

    public void setPcpnStarRatingReadOnly(Boolean pcpnStarRatingReadOnly) {
      this.pcpnStarRatingReadOnly = pcpnStarRatingReadOnly;
    }

    public Boolean getPcpnStarRatingReadOnly() {
      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Entering getPcpnStarRatingReadOnly", AppsLogger.FINER);
      HashMap uiSetting = getUiSettings();
      Boolean pCReadOnlyPcpnPerfRating = (Boolean)uiSetting.get("pCReadOnlyPcpnPerfRating");
        Boolean pCUseCalcRatingsOnly = (Boolean)uiSetting.get("pCUseCalcRatingsOnly");

      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Leaving getPcpnStarRatingReadOnly", AppsLogger.FINER);    
        // This follows the same rule as the manager rating, using the participant read-only flag.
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

    public Boolean getShowPcpnComments() {
      HashMap uiSetting = getUiSettings();
      Boolean pCShowPcpnCmt = (Boolean)uiSetting.get("pCShowPcpnCmt");
        Boolean pShowOneSetOfComment = (Boolean)uiSetting.get("pShowOneSetOfComment");
        // Participant comments appear only when pCShowPcpnCmt is true and pShowOneSetOfComment is
        // explicitly false. If either setting is missing, the comments are hidden.
        return pCShowPcpnCmt != null && pCShowPcpnCmt && pShowOneSetOfComment != null && !pShowOneSetOfComment;
    }

    public void setPcpnCommentsReadOnly(Boolean pcpnCommentsReadOnly) {
      this.pcpnCommentsReadOnly = pcpnCommentsReadOnly;
    }

    public Boolean getPcpnCommentsReadOnly() {
      HashMap uiSetting = getUiSettings();
      Boolean pCReadOnlyPcpnCmt = (Boolean)uiSetting.get("pCReadOnlyPcpnCmt");
        // Null is treated as false, so a missing setting leaves participant comments editable.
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

}
