package oracle.apps.hcm.performance.documents.docUi.bean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import javax.faces.event.ActionEvent;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

/**
 * Backing bean for the document items section. It controls the "not ready to evaluate" checkbox,
 * the weights banners and navigation to weight editing.
 */
public class DocumentItemsBean extends PerformanceDocumentBean {
  private Boolean disableNotRatedFlag; 
  private String bannerText;
  private String editWeightsLink;
  private Boolean showWeightsBanner;
  public String getNotRatedFlagText() {
    // Only the exact value "Y" counts as flagged. Null or any other value shows just the plain
    // label.
    Boolean value = "Y".equals(PerformanceUIUtil.evaluateEL("#{evalItems.bindings.NotRatedFlag.inputValue}"));
    String notRatedMsg = PerformanceUIUtil.getMessage(perfResourceTopAttrBundle, "ColAttr.Notreadytoevaluate.HRAEVALITEMS.NOTRATEDFLAG", null);
    if (value) {
      // The person who set the flag is named only when the flag is on.
      Long personId = (Long)PerformanceUIUtil.evaluateEL("#{evalItems.bindings.NotRatedFlagUpdatedBy.inputValue}");
      String displayName = getPerformanceDocumentUIAM().getPersonName(personId);
      Map<String,Object> ptokenMap = new HashMap<String,Object>();
      ptokenMap.put("PERSON_NAME", displayName);
      String updatedByMsg = PerformanceUIUtil.getFormattedMessage(perfResourceTopAttrBundle, "ColAttr.SelectedbyPERSONNAME.HRAEVALITEMS.NOTRATEDUPDATEDBY", ptokenMap);
      // This gives the label and the "selected by" text joined by " | ", for example "<label> |
      // <selected by name>".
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
    // Both weighting and calculated ratings must be on. Otherwise the checkbox is never disabled.
    if(weightsEnabled && calculateRatings){
      BigDecimal itemWeight = (BigDecimal)PerformanceUIUtil.evaluateEL("#{evalItems.bindings.Weight.inputValue}");
      // With no weight entered, the checkbox stays enabled.
      if(itemWeight == null){
        return false;
      }
      // compareTo ignores scale, so both 0 and 0.00 count as zero here. BigDecimal.equals would
      // treat 0.00 as different from 0.
      Boolean weightsZero = itemWeight.compareTo(new BigDecimal(0))==0; 
      return !weightsZero;
    }else{
      return false;
    }
  }
  public void goToEditWeightsPage(ActionEvent actionEvent) {
    // Goal weight parameters are set up before either navigation.
    initGoalWeightsParam();
    String sectionTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
    // Goal sections use their own weights flow. All other sections go to the generic editWeights
    // flow, which reads pParamsMap.
    if ("GOAL".equals(sectionTypeCode)) {
      TalentUIUtil.navigate(actionEvent, "goalweights");
    } else {
      Map pfs = new HashMap(); 
      AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance(); 
      pfs = adfFacesContext.getPageFlowScope();
      // An existing pParamsMap is left as it is. It is only built from the section id and sync
      // flag when absent.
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
   * The text is recomputed on every call for GOAL, REG and ORA_DEVGOAL sections. For any other
   * section type, the last stored value is returned as it is.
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

  /**
   * The bound field is ignored, and this fixed link text is always returned.
   */
  public String getEditWeightsLink() {
    return "Click here to change the weights";
  }

  public void setShowWeightsBanner(Boolean showWeightsBanner) {
    this.showWeightsBanner = showWeightsBanner;
  }

  public Boolean getShowWeightsBanner() {
    // The banner also needs the sync flag, read from page flow scope rather than from the
    // bindings.
    Boolean enableSyncFlag = toBoolean("#{pageFlowScope.pEnableSyncFlag}");
    // A missing pReadOnly counts as editable.
    Boolean pReadOnly = PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}") == null? false : (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
    Boolean calculateRatings = toBoolean("#{bindings.CalculationRatingsFlag.inputValue}");
    Boolean weightsEnabled = toBoolean("#{bindings.EnableWeightingFlag.inputValue}");
    String pRoleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
    Boolean isAccessAllowed = false;
    String goalPlanAccess = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pGoalPlanAccess}");
    String sectionTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
    // Goal sections restrict weight editing: a WORKER needs goal plan access ALL, and a MANAGER
    // needs HR_MGR or ALL. Every other section type always allows access.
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
    // The template setting that allows "not rated" items is read separately for each role, and it
    // stays false for any other role.
    if("WORKER".equals(pRoleTypeCode)){
      notRatedFlagAllowedInTemplate = (Boolean)uiSetting.get("pWkrAllowNotRatedItemFlag");
    }else if("MANAGER".equals(pRoleTypeCode)){
      notRatedFlagAllowedInTemplate = (Boolean)uiSetting.get("pMgrAllowNotRatedItemFlag");
    }
    // Only WORKER and MANAGER can see the banner; any other role code, including null, hides it.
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
    // The only difference from getShowWeightsBanner is the negated isAccessAllowed, so when every
    // other condition holds exactly one of the two banners shows.
    return calculateRatings && weightsEnabled && enableSyncFlag 
        && !pReadOnly && validRole && !isAccessAllowed && notRatedFlagAllowedInTemplate;
  }
}
