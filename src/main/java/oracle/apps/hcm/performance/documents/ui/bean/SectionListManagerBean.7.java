package oracle.apps.hcm.performance.documents.ui.bean;
import java.util.HashMap;
import java.util.Map;
import javax.faces.event.ActionEvent;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.ui.util.PerfTaskFlowUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.component.bean.ItemDetailLayoutComp;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import org.apache.myfaces.trinidad.component.UIXIterator;

/**
 * Backing bean for a section list: holds component bindings and popups, and derives section
 * visibility, questionnaire parameters and styles from EL and page flow scope values.
 */
public class SectionListManagerBean extends SectionBean {

 private RichListView detailBehaviorListView;
 private UIXIterator behaviorItemListView;


 private RichPopup calcRatingPopup;
 private RichPopup osCalcRatingPopup;

 protected HashMap styles = null;
 private RichPanelGroupLayout behaviorProgressContainer;
 private RichPanelFormLayout graphFormLayout;
 private RichPanelGroupLayout sectionRatingComp;
 private RichPopup ratingHistoryFlowPopup;
 private RichPopup suggestCommentsPopup;
 private RichPopup sectionSuggestCommentsPopup;
 private RichPanelGroupLayout itemRatingComp;
 private RichSelectOneChoice goalSortLOV;
 private RichCommandImageLink calcRatingIcon;
 private RichPanelGroupLayout sectionWeightPanelGroupBinding;
 private RichOutputText sumOfSectionWeights;
 private String sectionColorStyle;
 
 /** 
  * This method is to check if FF section needs to be visible or not 
  * by comparing count of visible sections. 
  * @return Boolean
  */

 public Boolean getShowFFSection(){
  // Assigning a primitive false autoboxes to Boolean.FALSE; the result stays false for any section
  // type other than MFF or WFF.
  Boolean showFFSection = false;

  String strSectionTypeCode =
      (String)PerformanceUIUtil.evaluateEL("#{sections.SectionTypeCode}");
  // The visible-section counter is seeded to 0 on first use so the Integer unboxing below never
  // sees null.
  if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNumVisibleFF}") == null)
      PerformanceUIUtil.setEL("#{pageFlowScope.pNumVisibleFF}", new Integer(0));
  
  int cntNumVisible = (Integer)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNumVisibleFF}");
  // The first evaluation of an MFF section decides its visibility once and caches it in
  // pMFFVisible; later evaluations in the same page flow reuse that cached value.
  if ("MFF".equals(strSectionTypeCode) && PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMFFVisible}") == null) {
    // If pShowMgrFeedbackSection is null, the unboxing in the test below throws
    // NullPointerException.
    showFFSection = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowMgrFeedbackSection}");
    // Only the first feedback section to pass gets shown: pNumVisibleFF is shared by MFF and WFF,
    // so once either bumps it to 1 the other is hidden even when its own flag is true.
    if (showFFSection && cntNumVisible == 0) {
        ++cntNumVisible;
        PerformanceUIUtil.setEL("#{pageFlowScope.pNumVisibleFF}", cntNumVisible);
        showFFSection = true;

    } else {
      showFFSection = false;
    }
    // The cached decision, true or false, is written so this branch is not re-entered; deleting it
    // would let a second render re-run the check against a counter already at 1 and hide the
    // section.
    PerformanceUIUtil.setEL("#{pageFlowScope.pMFFVisible}", showFFSection);          
      
  } else if ("MFF".equals(strSectionTypeCode)) {
    // Reuses the decision cached by the first evaluation; the null check only guards a scope value
    // cleared after caching.
    if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMFFVisible}") != null)
          showFFSection =
              (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMFFVisible}");
      else
      showFFSection = false;

  } else if ("WFF".equals(strSectionTypeCode) && PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWFFVisible}") == null) {
    // A null pShowEmpFeedbackSection makes the unboxing below throw NullPointerException.
    showFFSection = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowEmpFeedbackSection}");
    if (showFFSection && cntNumVisible == 0) {
        ++cntNumVisible;
        PerformanceUIUtil.setEL("#{pageFlowScope.pNumVisibleFF}", cntNumVisible);
        showFFSection = true;

    } else {
      showFFSection = false;
    }
    // Caching the result keeps the outcome stable across repeated getter calls during rendering.
    PerformanceUIUtil.setEL("#{pageFlowScope.pWFFVisible}", showFFSection);          
      
  } else if ("WFF".equals(strSectionTypeCode)) {
    if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWFFVisible}") != null)
          showFFSection =
              (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWFFVisible}");
      else
        showFFSection = false;
  }
 return showFFSection;
 }
 
 private HashMap questionnaireResponseParams = null;

 /** 
  * This method returns required parameters for questionnaire component.
  * @return HashMap
  */
 
 public HashMap getQuestionnaireResponseParams(){
  // The map is created once and reused; each call overwrites the same three keys, so callers
  // holding an earlier reference see the new values.
  if (questionnaireResponseParams == null) {
      questionnaireResponseParams = new HashMap();
  }

  Boolean isActive = Boolean.FALSE;
  String roleTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
  // If this scope value is null, unboxing it in any isActive expression below throws
  // NullPointerException.
  Boolean isOnlyQuestionnaireSectionAccess = (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pOnlyQuestionnaireSectionAccess}");
  Long questionnaireId = null;
  Long participantId = null;

  // A role code other than WORKER, MANAGER or PARTICIPANT leaves IS_ACTIVE false and both ids
  // null.
  if ("WORKER".equals(roleTypeCode)) {

      questionnaireId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pQuestionnaireIdForWorkerQuestionnaire}");
      participantId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonIdForWorkerQuestionnaire}");
      
      isActive = !isOnlyQuestionnaireSectionAccess && (questionnaireId != null) ;

  } else if ("MANAGER".equals(roleTypeCode)) {  
      
      questionnaireId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pQuestionnaireIdForManagerQuestionnaire}");
      participantId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonIdForManagerQuestionnaire}");
      String taskCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
      // Approval tasks FAPPR and SAPPR keep the questionnaire inactive for managers.
      Boolean isApproval = ("FAPPR".equals(taskCode) || "SAPPR".equals(taskCode));
      
      isActive = !isOnlyQuestionnaireSectionAccess && (questionnaireId != null) && !isApproval;

  } else if ("PARTICIPANT".equals(roleTypeCode)) { 
      
      questionnaireId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pQuestionnaireIdForPcpnQuestionnaire}"); 
      // pEvalParticipantId may arrive as a String or a Long; a String is parsed, which throws
      // NumberFormatException if it is not numeric, and any other type leaves participantId null.
      if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}") != null){
        if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}") instanceof String){
            participantId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
        } else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}") instanceof Long) {        
            participantId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}");
        }
      }
      String fromTask = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFromTask}");
      // The questionnaire is inactive when the flow came from task MPF.
      isActive = !isOnlyQuestionnaireSectionAccess && (questionnaireId != null) && !"MPF".equals(fromTask);
  }

  questionnaireResponseParams.put("IS_ACTIVE", isActive);
  questionnaireResponseParams.put("QUESTIONNAIRE_ID", questionnaireId);
  questionnaireResponseParams.put("PARTICIPANT_ID", participantId);
  
 return questionnaireResponseParams;
}
 
 /**
  * This method used to generate task flow params for section detail
  * @param paramsMap Map object with all task flow params.
  * @param taskFlowId Task flow id
  */
 public void generateTaskFlowParams(Map paramsMap, TaskFlowId taskFlowId) {
     // Nothing is set when the task flow id is null or the map is null or empty, so page flow
     // scope keeps its prior values.
     if (taskFlowId != null && paramsMap != null && !paramsMap.isEmpty()){
         PerfTaskFlowUtil.generatePageFlowScopeParams(paramsMap, taskFlowId);
         
         Long evalId = null;
         // The evaluation id may be passed as a String, for example "300100", which becomes
         // 300100L; any non-String value is cast to Long, so another type throws
         // ClassCastException.
         if (paramsMap.get("pEvaluationId") instanceof String){
             evalId = Long.valueOf((String)paramsMap.get("pEvaluationId"));
         } else {
             evalId = (Long)paramsMap.get("pEvaluationId");
         }
         
         PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}", evalId);      
         PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyDetails}", paramsMap.get("pReadOnlyDetails"));
         // pReadOnly is deliberately driven by the same pReadOnlyDetails parameter as
         // pReadOnlyDetails itself.
         PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}", paramsMap.get("pReadOnlyDetails"));
          PerformanceUIUtil.setEL("#{pageFlowScope.pPerformAutoSave}", paramsMap.get("pPerformAutoSave"));
         PerformanceUIUtil.setEL("#{pageFlowScope.pShowCompEmpRatingsAndComments}", paramsMap.get("pShowCompEmpRatingsAndComments"));
         PerformanceUIUtil.setEL("#{pageFlowScope.pShowGoalsEmpRatingsAndComments}", paramsMap.get("pShowGoalsEmpRatingsAndComments"));
         PerformanceUIUtil.setEL("#{pageFlowScope.pShowDevGoalsEmpRatingsAndComments}", paramsMap.get("pShowDevGoalsEmpRatingsAndComments"));
         PerformanceUIUtil.setEL("#{pageFlowScope.pShowOverallEmpRatingsAndComments}", paramsMap.get("pShowOverallEmpRatingsAndComments"));
         // Runs after all scope values are set, so the current section is chosen with the new
         // evaluation id and flags in place.
         setCurrentSection();
     }
 
 }
 
 /**
  * Decides whether the section ratings and comments region is shown. For a worker without
  * a self evaluation it depends on the section's display parameters; otherwise it is shown.
  * @return boolean True if the section ratings and comments region is shown.
 */
 
 public boolean getShowSectionRatingsAndCommentsRegion(){
     boolean ShowSectionRatingsAndCommentsRegion = false;
     // Throws NullPointerException if the ConductEvaluationUIAMDataControl data control is not in
     // the current binding container.
     ConductEvaluationUIAMImpl conductEvaluationUIAM = (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
     Map pfs = new HashMap();
     AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
     pfs = adfFacesContext.getPageFlowScope();
     String pRoleTypeCode = (String)pfs.get("pRoleTypeCode");
     String pSectionTypeCode = (String)pfs.get("pSectionTypeCode");
     Long pEvaluationId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
     Long pWorkerId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}");
     // The self-evaluation lookup runs on every call, even when the role is not WORKER and the
     // result is unused.
     boolean pHasWorkerSelfEvaluation = conductEvaluationUIAM.hasWorkerSelfEvaluation(pEvaluationId,pWorkerId);
     
     // Only a worker without a self evaluation can have the region hidden; every other case shows
     // it.
     if("WORKER".equals(pRoleTypeCode) && !pHasWorkerSelfEvaluation){
         HashMap sectionRegionDisplayParams = new HashMap();
         // GOAL, ORA_DEVGOAL and REG read the same display parameter; for any other section type a
         // worker without a self evaluation gets false.
         if ("GOAL".equals(pSectionTypeCode) || "ORA_DEVGOAL".equals(pSectionTypeCode)){
             sectionRegionDisplayParams = conductEvaluationUIAM.getSectionRegionDisplayParams(pEvaluationId,pSectionTypeCode);
             // A missing pShowSectionRatingsAndCommentsRegion entry is null and throws
             // NullPointerException when unboxed to boolean.
             ShowSectionRatingsAndCommentsRegion = (Boolean)sectionRegionDisplayParams.get("pShowSectionRatingsAndCommentsRegion");
             
         } else if ("REG".equals(pSectionTypeCode)){
             sectionRegionDisplayParams = conductEvaluationUIAM.getSectionRegionDisplayParams(pEvaluationId,pSectionTypeCode);
             ShowSectionRatingsAndCommentsRegion = (Boolean)sectionRegionDisplayParams.get("pShowSectionRatingsAndCommentsRegion");
         }
     } else {
         ShowSectionRatingsAndCommentsRegion = true;
     }
     return ShowSectionRatingsAndCommentsRegion;
 }   
 /**
  * getter for behaviors progress panel group layout
  * @return RichPanelGroupLayout
  */
 public RichPanelGroupLayout getBehaviorProgressContainer() {
     return behaviorProgressContainer;
 }
 /**
  * setter for behaviors progress panel group layout
  * @param behaviorProgressContainer
  */
 public void setBehaviorProgressContainer(RichPanelGroupLayout behaviorProgressContainer) {
     this.behaviorProgressContainer = behaviorProgressContainer;
 }

 /** 
  * setter for bindings for <code>graphFormLayout</code>
  * @param graphFormLayout RichPanelFormLayout
  */
 
 public void setGraphFormLayout(RichPanelFormLayout graphFormLayout) {
     this.graphFormLayout = graphFormLayout;
 }
 /** 
  * getter for bindings for <code>graphFormLayout</code>
  * @return RichPanelFormLayout
  */
 public RichPanelFormLayout getGraphFormLayout() {
     return graphFormLayout;
 }
 /** 
  * setter for <code>styles</code> property.
  * @param styles HashMap
  */
 public void setStyles(HashMap styles) {
     this.styles = styles;
 }
 /** 
  * getter for bindings for <code>styles</code>
  * @return HashMap
  */
 public HashMap getStyles() {
     return styles;
 }

 /** 
  * setter for property <code>sectionRatingComp</code>.
  * @param sectionRatingComp
  */
 public void setSectionRatingComp(RichPanelGroupLayout sectionRatingComp) {
     this.sectionRatingComp = sectionRatingComp;
 }
 /** 
  * getter for bindings for <code>sectionRatingComp</code>
  * @return RichPanelGroupLayout
  */
 public RichPanelGroupLayout getSectionRatingComp() {
     return sectionRatingComp;
 }
 
 /** 
  * Action listener method to handle Historical Ratings icon click
  * @param actionEvent
  */
 public void ratingHistoryPopup(ActionEvent actionEvent) {
     // Passing null uses the invokePopup default for how the popup is positioned.
     PatternsPublicUtil.invokePopup(getRatingHistoryFlowPopup(), null);
 }
 /** 
  * setter for property <code>ratingHistoryFlowPopup</code>.
  * @param ratingHistoryFlowPopup - popup to show rating history flow.
  */
 public void setRatingHistoryFlowPopup(RichPopup ratingHistoryFlowPopup) {
     this.ratingHistoryFlowPopup = ratingHistoryFlowPopup;
 }
 /** 
  * getter for bindings for <code>ratingHistoryFlowPopup</code>
  * @return RichPopup - popup to show rating history flow.
  */
 public RichPopup getRatingHistoryFlowPopup() {
     return ratingHistoryFlowPopup;
 }
 /** 
  * setter for property <code>suggestCommentsPopup</code>.
  * @param suggestCommentsPopup - Suggest comments popup.
  */
 public void setSuggestCommentsPopup(RichPopup suggestCommentsPopup) {
     this.suggestCommentsPopup = suggestCommentsPopup;
 }
 /** 
  * getter for bindings for <code>suggestCommentsPopup</code>
  * @return RichPopup - Suggest comments popup.
  */
 public RichPopup getSuggestCommentsPopup() {
     return suggestCommentsPopup;
 }
 /** 
  * setter for property <code>sectionSuggestCommentsPopup</code>.
  * @param sectionSuggestCommentsPopup - section Suggest comments popup.
  */
 public void setSectionSuggestCommentsPopup(RichPopup sectionSuggestCommentsPopup) {
    this.sectionSuggestCommentsPopup = sectionSuggestCommentsPopup;
 }
 /** 
  * getter for bindings for <code>sectionSuggestCommentsPopup</code>
  * @return RichPopup - section Suggest comments popup.
  */
 public RichPopup getSectionSuggestCommentsPopup() {
     return sectionSuggestCommentsPopup;
 }
 /** 
  * setter for property <code>itemRatingComp</code>.
  * @param itemRatingComp
  */
 public void setItemRatingComp(RichPanelGroupLayout itemRatingComp) {
     this.itemRatingComp = itemRatingComp;
 }
 /** 
  * getter for bindings for <code>itemRatingComp</code>
  * @return RichPanelGroupLayout itemRatingComp.
  */
 public RichPanelGroupLayout getItemRatingComp() {
     return itemRatingComp;
 }
 
 /**
  * setter for RichSelectOneChoice goalSortLOV.
  * @param goalSortLOV
  */
 public void setGoalSortLOV(RichSelectOneChoice goalSortLOV) {
     this.goalSortLOV = goalSortLOV;
 }
 /**
  * getter for RichSelectOneChoice goalSortLOV.
  * @return goalSortLOV
  */
 public RichSelectOneChoice getGoalSortLOV() {
     return goalSortLOV;
 }
 
 /**
  * setter for RichPopup calcRatingPopup.
  * @param calcRatingPopup
  */
 public void setCalcRatingPopup(RichPopup calcRatingPopup) {
     this.calcRatingPopup = calcRatingPopup;
 }
 /**
  * getter for RichPopup calcRatingPopup.
  * @return calcRatingPopup
  */
 public RichPopup getCalcRatingPopup() {
     return calcRatingPopup;
 }
 
 /**
  * setter for RichCommandImageLink calcRatingIcon.
  * @param calcRatingIcon
  */
 public void setCalcRatingIcon(RichCommandImageLink calcRatingIcon) {
     this.calcRatingIcon = calcRatingIcon;
 }
 /**
  * getter for RichCommandImageLink calcRatingIcon.
  * @return calcRatingIcon
  */
 public RichCommandImageLink getCalcRatingIcon() {
     return calcRatingIcon;
 }

 /**
  * setter for RichPopup osCalcRatingPopup.
  * @param osCalcRatingPopup
  */
 public void setOsCalcRatingPopup(RichPopup osCalcRatingPopup) {
     this.osCalcRatingPopup = osCalcRatingPopup;
 }
 /**
  * getter for RichPopup osCalcRatingPopup.
  * @return osCalcRatingPopup
  */
 public RichPopup getOsCalcRatingPopup() {
     return osCalcRatingPopup;
 }
 
 /**
  * setter for Behavior item list view UIXIterator.
  * @param behaviorItemListView
  */
 public void setBehaviorItemListView(UIXIterator behaviorItemListView) {
     this.behaviorItemListView = behaviorItemListView;
 }
 /**
  * getter for Behavior item list view UIXIterator.
  * @return behaviorItemListView
  */
 public UIXIterator getBehaviorItemListView() {
     return behaviorItemListView;
 }

 private HashMap tmpLabel;
 private ItemDetailLayoutComp behaviorItem;
 
 /**
  * setter for HashMap tmpLabel.
  * @param tmpLabel
  */
 public void setTmpLabel(HashMap tmpLabel) {
     this.tmpLabel = tmpLabel;
 }
 /**
  * getter for HashMap tmpLabel.
  * @return tmpLabel
  */
 public HashMap getTmpLabel() {
     return tmpLabel;
 }
 
 /**
  * setter for ItemDetailLayoutComp competencyItem.
  * @param competencyItem
  */
 public void setCompetencyItem(ItemDetailLayoutComp competencyItem) {
     this.competencyItem = competencyItem;
 }
 /**
  * getter for ItemDetailLayoutComp competencyItem.
  * @return competencyItem
  */
 public ItemDetailLayoutComp getCompetencyItem() {
     return competencyItem;
 }

 /**
  * Declared after its accessors; field order in Java does not affect their use.
  */
 private ItemDetailLayoutComp competencyItem;
 
 /**
  * setter for ItemDetailLayoutComp behaviorItem.
  * @param behaviorItem
  */
 public void setBehaviorItem(ItemDetailLayoutComp behaviorItem) {
     this.behaviorItem = behaviorItem;
 }
 /**
  * getter for ItemDetailLayoutComp behaviorItem.
  * @return behaviorItem
  */
 public ItemDetailLayoutComp getBehaviorItem() {
     return behaviorItem;
 }
 
 /**
  * setter for RichListView detailBehaviorListView.
  * @param detailBehaviorListView
  */
 public void setDetailBehaviorListView(RichListView detailBehaviorListView) {
     this.detailBehaviorListView = detailBehaviorListView;
 }
 /**
  * getter for RichListView detailBehaviorListView.
  * @return detailBehaviorListView
  */
 public RichListView getDetailBehaviorListView() {
     return detailBehaviorListView;
 }

 /**
   * setter for RichPanelGroupLayout sectionWeightPanelGroupBinding.
   * @param sectionWeightPanelGroupBinding
   */
  public void setSectionWeightPanelGroupBinding(RichPanelGroupLayout sectionWeightPanelGroupBinding) {
      this.sectionWeightPanelGroupBinding = sectionWeightPanelGroupBinding;
  }
  /**
   * getter for RichPanelGroupLayout sectionWeightPanelGroupBinding.
   * @return sectionWeightPanelGroupBinding
   */
  public RichPanelGroupLayout getSectionWeightPanelGroupBinding() {
      return sectionWeightPanelGroupBinding;
  }
  
  /**
   * setter for RichOutputText sumOfSectionWeights.
   * @param sumOfSectionWeights
   */
   public void setSumOfSectionWeights(RichOutputText sumOfSectionWeights) {
       this.sumOfSectionWeights = sumOfSectionWeights;
   }
   /**
    * getter for RichOutputText sumOfSectionWeights.
    * @return sumOfSectionWeights
    */
   public RichOutputText getSumOfSectionWeights() {
       return sumOfSectionWeights;
   }
   
   
 /**
   * setter for sectionColorStyle.
   * @param sectionColorStyle
   */
  public void setSectionColorStyle(String sectionColorStyle) {
      // The stored value is never read: the getter below always rebuilds the style from the
      // current item.
      this.sectionColorStyle = sectionColorStyle;
  }
  /**
   * Builds the color swatch style from the current item's section type color.
   * @return the inline style
   */
  public String getSectionColorStyle() {
      // Read from the iterator variable item, so this is only meaningful while that variable is
      // bound during row rendering.
      String sectionTypeColor = 
                  (String)TalentUIUtil.evaluateEL("#{item.bindings.SectionTypeColor.inputValue}");
      StringBuilder s = new StringBuilder();
      s.append("height:10px; width:10px; background-color:");
      // The color is inserted as given; when it is null the result contains
      // "background-color:null;".
      s.append(sectionTypeColor);
      s.append(";");
      // For a color of #FF0000 the result is "height:10px; width:10px; background-color:#FF0000;".
      String colorStyle = s.toString();
      return colorStyle;
  }

}
