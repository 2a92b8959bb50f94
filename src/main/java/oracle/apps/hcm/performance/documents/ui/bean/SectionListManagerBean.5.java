package oracle.apps.hcm.performance.documents.ui.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.patterns.fuse.ui.StateHolder;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.performance.documents.uiModel.view.SectionRatingSummaryVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.OperationBinding;

public class SectionListManagerBean extends SectionBean {
  
  private HashMap uiSettings = null;
  private RichPopup infoPopup;    
  private RichPopup infoPopupOS;    
  private RichPanelGroupLayout dummyContainer;

  private RichPanelGroupLayout _listRegion;
  private RichPanelGroupLayout _competencyRegion;
  private RichPanelGroupLayout _goalRegion;
  private RichInputText compWeightbindings;
  private RichInputText goalWeightBindings;
 
  /**
   * Opens the additional-information popup for the overall summary, overlapping the dummy
   * container.
   */
  public void showAddlInfoOSPopup(ActionEvent event) {
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, getDummyContainer());
    hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, RichPopup.PopupHints.AlignTypes.ALIGN_OVERLAP);
    String f = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pMatrixParticipantFlag}");
    TalentUIUtil.setEL("#{pageFlowScope.pSectionRating}", Boolean.TRUE);
    TalentUIUtil.setEL("#{pageFlowScope.pPopupDescription}", null);
    // Both render flags must be present in pageFlowScope, because they are unboxed for the OR on
    // the next line.
    Boolean pCRenderAvgPcpntRtg = (Boolean)TalentUIUtil.evaluateEL("#{pageFlowScope.pCRenderAvgPcpntRtg}");
    Boolean pCRenderPcpntComment = (Boolean)TalentUIUtil.evaluateEL("#{pageFlowScope.pCRenderPcpntComment}");
    // Participant feedback is shown if either the average participant rating or participant
    // comments are rendered.
    TalentUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}", (pCRenderAvgPcpntRtg || pCRenderPcpntComment));

    // The plain info popup is closed first, so the two popups are never open at the same time.
    if (infoPopup != null) {
      PatternsPublicUtil.hidePopup(infoPopup); 
    }
    PatternsPublicUtil.invokePopup(infoPopupOS, hints);  
  }

  private Boolean isCommentsCollapsed;

  public void setIsCommentsCollapsed(Boolean isCommentsCollapsed) {
    this.isCommentsCollapsed = isCommentsCollapsed;
  }

  public Boolean getIsCommentsCollapsed() {
    return isCommentsCollapsed;
  }

  private RichListView sectionItemListView;

  public void setSectionItemListView(RichListView sectionItemListView) {
    this.sectionItemListView = sectionItemListView;
  }

  public RichListView getSectionItemListView() {
    return sectionItemListView;
  }

  public void setUiSettings(HashMap uiSettings) {
    this.uiSettings = uiSettings;
  }

  public void setInfoPopup(RichPopup infoPopup) {
    this.infoPopup = infoPopup;
  }

  public RichPopup getInfoPopup() {
    return infoPopup;
  }

  public void setInfoPopupOS(RichPopup infoPopupOS) {
    this.infoPopupOS = infoPopupOS;
  }

  public RichPopup getInfoPopupOS() {
    return infoPopupOS;
  }

  public void setDummyContainer(RichPanelGroupLayout dummyContainer) {
    this.dummyContainer = dummyContainer;
  }

  public RichPanelGroupLayout getDummyContainer() {
    return dummyContainer;
  }


  /**
   * The evaluation, the current item from the application module, and the section and role codes
   * from pageFlowScope together decide the result.
   */
  public boolean isShowInterimFeedbackInDetail() {
    Long evaluationId = (Long)TalentUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
    ConductEvaluationUIAMImpl conductEvaluationUIAM = (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
    Long evalItemId = conductEvaluationUIAM.getCurrentEvalItemId();
    String sectionTypeCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
    String roleTypeCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
    boolean hasInterimFb = hasInterimFeedback(evaluationId, evalItemId, sectionTypeCode, roleTypeCode);
    return hasInterimFb;
  }
  
  public HashMap raiseRefreshInfoTileContentEvent() {
    HashMap returnMap = new HashMap();
    return returnMap;
    
  }

  /**
   * Only the overall-summary section ("OS") refreshes the summary tile. The payload is not read.
   */
  public void handleRefreshInfoTileContentEvent(HashMap pPayLoad) {
              
    if(TalentUIUtil.evaluateEL("#{pageFlowScope.pParams.sectionTypeCode}") !=null){
      String sectionTypeCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pParams.sectionTypeCode}");
        if ("OS".equals(sectionTypeCode)) {
                StateHolder sh = (StateHolder)TalentUIUtil.evaluateEL("#{pageFlowScope.state}");
                if (sh != null) {
                  sh.refreshSummaryTile();
                }
      }
    }
  }
  /**
   * Maps each rating level id to its description. When an id repeats, the later entry overwrites
   * the earlier one.
   */
  public HashMap getPerfRatingItems() {
    ArrayList<HashMap> items = (ArrayList<HashMap>)PerformanceUIUtil.evaluateEL("#{sections.RatingItems}");
    HashMap shortDescrs = new HashMap();

    for (int i=0; i<items.size(); i++) {
      shortDescrs.put(items.get(i).get("RatingLevelId"), items.get(i).get("RatingLevelDescription"));
    }
    return shortDescrs;
  }
  public List<SelectItem> getPerfRatingItemsForRow() {
    List<SelectItem> selectItems = new ArrayList<SelectItem>(); 
    String starRtgEnabled =(String)PerformanceUIUtil.evaluateEL("#{sections.EmpSectionRtgVO.StarRatingEnabledFlag}");
    // Populate only if it is not star rating
    
    if(!"Y".equals(starRtgEnabled)){
      ArrayList<HashMap> items = (ArrayList<HashMap>)PerformanceUIUtil.evaluateEL("#{sections.RatingItems}");
      for (int i=0; i<items.size(); i++) {
        selectItems.add(new SelectItem(items.get(i).get("RatingLevelId"), (String)items.get(i).get("RatingLevelDescription")));
      }
    }
    
    return selectItems;
  }
  public List<SelectItem> getProfRatingItemsForRow() {
    List<SelectItem> selectItems = new ArrayList<SelectItem>(); 
    return selectItems;
  }
  
  private void refreshCalculatedRating() {

    Boolean calculateRatings = toBoolean("#{bindings.CalculationRatingsFlag.inputValue}");
    String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"); 
    // When the page-flow flag is absent, it defaults to true, so only CalculationRatingsFlag
    // decides whether the section is repainted.
    Boolean useCalcRatingsOnly = PerformanceUIUtil.evaluateEL("#{pageFlowScope.pUseCalcRatingsOnlyFlag}") != null ?
                                 ((Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pUseCalcRatingsOnlyFlag}")).booleanValue() : true;
    // The section rating component is repainted only when ratings are calculated and only
    // calculated ratings are used.
    if (calculateRatings && useCalcRatingsOnly) {
      if ("WORKER".equals(roleTypeCode)) {
        BigDecimal decimal = (BigDecimal)PerformanceUIUtil.evaluateEL("#{bindings.CalculatedRating1.inputValue}");
      } 
      if ("MANAGER".equals(roleTypeCode)) {
        BigDecimal decimal = (BigDecimal)PerformanceUIUtil.evaluateEL("#{bindings.CalculatedRating.inputValue}");
      } 
      if ("PARTICIPANT".equals(roleTypeCode)) {
        BigDecimal decimal = (BigDecimal)PerformanceUIUtil.evaluateEL("#{bindings.PcpnCalcRating.inputValue}");
      }
      AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
        if (sectionRatingComp != null) {
          adfctx.addPartialTarget(sectionRatingComp); 
        }
    }
  }
  
  /**
   * Repaints the section rating, refreshes the summary tile, then raises the info-tile event that
   * handleRefreshInfoTileContentEvent handles.
   */
  public void rtgValueChangeListener(ValueChangeEvent event) {
    AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
    if (sectionRatingComp != null) {
      adfctx.addPartialTarget(sectionRatingComp); 
    }
    StateHolder sh = (StateHolder)TalentUIUtil.evaluateEL("#{pageFlowScope.state}");
    sh.refreshSummaryTile();  
    PerformanceUIUtil.invokeEL("#{bindings.raiseRefreshInfoTileContentEvent.execute}");
  }
  
  /**
   * The calculated rating is refreshed before the behavior progress container is repainted.
   */
  public void behavStarRtgActionListener(ActionEvent event) {  
    refreshCalculatedRating();
    AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
    adfctx.addPartialTarget(getBehaviorProgressContainer()); 
  }
  
  private RichPanelGroupLayout sectionRatingComp;
  
  public void behavRtgValueChangeListener(ValueChangeEvent event) {  
    refreshCalculatedRating();
    AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
    adfctx.addPartialTarget(getBehaviorProgressContainer()); 
  }
  
  public void commentsValueChangeListener(ValueChangeEvent event) {   
    StateHolder sh = (StateHolder)TalentUIUtil.evaluateEL("#{pageFlowScope.state}");
    sh.refreshSummaryTile();
  }
  
  /**
   * Same sequence as rtgValueChangeListener, with the calculated rating refreshed first.
   */
  public void starRtgActionListener(ActionEvent event) {  
    refreshCalculatedRating();

    StateHolder sh = (StateHolder)TalentUIUtil.evaluateEL("#{pageFlowScope.state}");
    sh.refreshSummaryTile();  
    PerformanceUIUtil.invokeEL("#{bindings.raiseRefreshInfoTileContentEvent.execute}");
    
  }
  public void setListRegion(RichPanelGroupLayout _listRegion) {
    this._listRegion = _listRegion;
  }

  public RichPanelGroupLayout getListRegion() {
    return _listRegion;
  }

  public void setCompetencyRegion(RichPanelGroupLayout _competencyRegion) {
    this._competencyRegion = _competencyRegion;
  }

  public RichPanelGroupLayout getCompetencyRegion() {
    return _competencyRegion;
  }

  public RichPanelGroupLayout getGoalRegion() {
    return _goalRegion;
  }

  public void setGoalRegion(RichPanelGroupLayout _goalRegion) {
    this._goalRegion = _goalRegion;
  }


  public void setCompWeightbindings(RichInputText compWeightbindings) {
    this.compWeightbindings = compWeightbindings;
  }

  public RichInputText getCompWeightbindings() {
    return compWeightbindings;
  }

  public void setGoalWeightBindings(RichInputText goalWeightBindings) {
    this.goalWeightBindings = goalWeightBindings;
  }

  public RichInputText getGoalWeightBindings() {
    return goalWeightBindings;
  }


  //auto adjusting weightage for Performance Document
  public void compWeightListener(ValueChangeEvent valueChangeEvent) {
    // An empty field arrives as null and is treated as a weight of 0, so clearing the competency
    // weight gives the goal section the full 100.
    String newValue = valueChangeEvent.getNewValue()==null?"0":((BigDecimal)valueChangeEvent.getNewValue()).toString();
    String oldValue = valueChangeEvent.getOldValue()==null?"0":((BigDecimal)valueChangeEvent.getOldValue()).toString();
    
    // Old and new are compared as their decimal strings, not as numbers, so any difference in the
    // string form counts as a change.
    if(oldValue.compareTo(newValue)!=0){
      // The goal weight is the remainder of 100, cast to long so any fraction is dropped. For
      // example, 30 gives 70, and 33.5 gives 66.5, which becomes 66.
      long wt1 = (long)((Double.parseDouble("100")) - (Double.parseDouble(newValue)));
      // A value above 100 gives a negative remainder, and then nothing is updated, so the goal
      // field keeps its old weight.
      if(wt1>=0){
        goalWeightBindings.setValue(BigDecimal.valueOf(wt1));
        AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
        adfctx.addPartialTarget(goalWeightBindings);
        // A zero entry is written back explicitly, so a cleared (null) field shows 0 instead of
        // staying blank.
        if(Double.parseDouble(newValue)==0){ 
          compWeightbindings.setValue(BigDecimal.valueOf(0));  
        } 
        // The remainder is also pushed into the SectionWeight1 binding, so the model holds it, not
        // only the on-screen field.
        PerformanceUIUtil.setEL("#{bindings.SectionWeight1.inputValue}",BigDecimal.valueOf(wt1));
      }
    }
  }

  /**
   * Mirror of compWeightListener with the roles swapped. The competency weight becomes 100 minus
   * the goal weight, with the same null, truncation and over-100 rules.
   */
  public void GoalWeightListener(ValueChangeEvent valueChangeEvent) {
    String newValue = valueChangeEvent.getNewValue()==null?"0":((BigDecimal)valueChangeEvent.getNewValue()).toString();
    String oldValue = valueChangeEvent.getOldValue()==null?"0":((BigDecimal)valueChangeEvent.getOldValue()).toString();
    
    if(oldValue.compareTo(newValue)!=0){
      long wt1 = (long)((Double.parseDouble("100")) - (Double.parseDouble(newValue)));
      if(wt1>=0){
        compWeightbindings.setValue(BigDecimal.valueOf(wt1));
        AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
        adfctx.addPartialTarget(compWeightbindings);
        if(Double.parseDouble(newValue)==0){ 
          goalWeightBindings.setValue(BigDecimal.valueOf(0));     
        }
        // The competency remainder is stored through SectionWeight2, the counterpart of
        // SectionWeight1 in compWeightListener.
        PerformanceUIUtil.setEL("#{bindings.SectionWeight2.inputValue}",BigDecimal.valueOf(wt1));       
      }
    }
    }

  
  
  public void SectionWeightListner(ValueChangeEvent valueChangeEvent) {
    // The submitted value is pushed into the model first, so the refresh and the sum below already
    // see the new weight.
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    Long pEvaluationId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
    // Refresh Section weight VO
    OperationBinding operationBinding = PerformanceUIUtil.getBindings().getOperationBinding("refreshEvalSectionWeightVO");
    operationBinding.getParamsMap().put("pEvaluationId", pEvaluationId);
    operationBinding.execute();
    //Sum of all section wts 
    OperationBinding operationBindingForSum = PerformanceUIUtil.getBindings().getOperationBinding("sumOfSectionWeights");
    operationBindingForSum.getParamsMap().put("pEvaluationId", pEvaluationId);
    // The total is computed by the sumOfSectionWeights operation, not added up here. It is read
    // only after the refresh above.
    BigDecimal sum = (BigDecimal)operationBindingForSum.execute();
    getSumOfSectionWeights().setValue(sum);
    
    // Refresh the region
    PerformanceUIUtil.refreshRegion(getSectionWeightPanelGroupBinding());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getSectionWeightPanelGroupBinding());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getSumOfSectionWeights());
  }

  
  /**
   * Each call runs the sumOfSectionWeights operation again. Nothing is cached between calls.
   */
  public BigDecimal getTotalOfSectionWeights() {
    Long pEvaluationId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
    OperationBinding operationBinding = PerformanceUIUtil.getBindings().getOperationBinding("sumOfSectionWeights");
    operationBinding.getParamsMap().put("pEvaluationId", pEvaluationId);
    BigDecimal sum = (BigDecimal)operationBinding.execute();
    return sum;
  }

  public void setSectionEmpPerfRatingId(Long performanceRatingId) {
    PerformanceUIUtil.setEL("#{bindings.PerformanceRatingId1.inputValue}", performanceRatingId);
  }
  public Long getSectionEmpPerfRatingId() {
    Long perfRatingId = null;
    perfRatingId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.PerformanceRatingId1.inputValue}");
    return perfRatingId;
  }

  public void setSectionEmpPerfStarRating(BigDecimal perfStarRating) {
    PerformanceUIUtil.setEL("#{bindings.PerformanceStarRating1.inputValue}", perfStarRating);
  }

  public BigDecimal getSectionEmpPerfStarRating() {
    BigDecimal perfStarRating = null;
    perfStarRating = (BigDecimal)PerformanceUIUtil.evaluateEL("#{bindings.PerformanceStarRating1.inputValue}");
    return perfStarRating;
  }

  public void setSectionMgrPerfStarRating(BigDecimal perfStarRating) {
    PerformanceUIUtil.setEL("#{bindings.PerformanceStarRating.inputValue}", perfStarRating);
  }

  public BigDecimal getSectionMgrPerfStarRating() {
    BigDecimal perfStarRating = null;
    perfStarRating = (BigDecimal)PerformanceUIUtil.evaluateEL("#{bindings.PerformanceStarRating.inputValue}");
    return perfStarRating;
  }

  // With calculated ratings, the section's summary row supplies the rating id
  public Long getInfoTileEmpPerfRatingId() {
     Long perfRatingId = (Long)PerformanceUIUtil.evaluateEL("#{sections.EmpSectionRtgVO.PerformanceRatingId}");
     Boolean calculateRatings = toBoolean("#{bindings.CalculationRatingsFlag.inputValue}");
     Long evalSectionId = (Long)PerformanceUIUtil.evaluateEL("#{sections.EvalSectionId}");
    if (calculateRatings) {
      ConductEvaluationUIAMImpl conductEvaluationUIAM = (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
      HashMap<Long, SectionRatingSummaryVORowImpl> m = conductEvaluationUIAM.getSectionRatingSummaryRows();
      SectionRatingSummaryVORowImpl r = m.get(evalSectionId);
      BigDecimal cr = null;
      if (r != null) {
        cr = r.getCalculatedRating1();
        // The summary row's PerformanceRatingId1 replaces the id from EmpSectionRtgVO, even when
        // that value is null.
        perfRatingId = r.getPerformanceRatingId1();
      }
    }
    
    return perfRatingId;
  }

}
