package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.HashMap;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.patterns.fuse.ui.StateHolder;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.uiModel.view.EvalItemVOImpl;
import oracle.apps.hcm.performance.documents.uiModel.view.EvalItemVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.component.bean.ItemDetailLayoutComp;
import oracle.apps.hcm.talent.common.publicUi.component.bean.SectionItemComp;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import org.apache.myfaces.trinidad.component.UIXIterator;
import org.apache.myfaces.trinidad.context.RequestContext;

public class SectionListManagerBean extends SectionBean
{    
    private static final String VIEW_SECTION_CMT = "viewSectionComments";
    private static final String VIEW_SECTION_RTG = "viewSectionRating";
    private static final String VIEW_ITEM_PROF_RTG = "viewItemProfRating";
    private static final String VIEW_ITEM_PERF_RTG = "viewItemPerfRating";
    private static final String VIEW_ITEM_CMT = "viewItemComments";   
    
    private ItemDetailLayoutComp competencyItem;
    private ItemDetailLayoutComp behaviorItem;

    private Boolean isCommentsCollapsed;
    private RichListView detailBehaviorListView;
    private RichListView sectionItemListView;
    
    private UIXIterator behaviorItemListView; 

    private HashMap uiSettings = null;

    private HashMap sectionUiSettings = null;
    private HashMap sectionInfoIconSettings = null;
    
    private RichPopup infoPopup;
    private RichPopup infoPopupOS;
    private RichPopup calcRatingPopup;
    private RichPopup osCalcRatingPopup;
    private RichPanelGroupLayout dummyContainer;
    
    protected HashMap styles = null; 
    
    private HashMap questionnaireResponseParams = null;   
    private RichPanelGroupLayout _listRegion;
    private RichPanelGroupLayout _competencyRegion;
    private RichPanelGroupLayout _goalRegion;
    
    private RichPanelGroupLayout behaviorProgressContainer;

    private RichInputText compWeightbindings;

    private RichInputText goalWeightBindings;
    private RichPanelFormLayout graphFormLayout;
    private RichPanelGroupLayout sectionRatingComp;
    private RichPopup ratingHistoryFlowPopup;
    private RichPopup suggestCommentsPopup;
    private RichPopup sectionSuggestCommentsPopup;
    private RichPanelGroupLayout itemRatingComp;

    private RichSelectOneChoice goalSortLOV;

    private RichCommandImageLink calcRatingIcon;

    private HashMap tmpLabel;
    private RichPanelGroupLayout sectionWeightPanelGroupBinding;
    private RichOutputText sumOfSectionWeights;
    private String sectionColorStyle;    
    
    public SectionListManagerBean()
    {
        super();
        // Comments start collapsed; styles holds inline CSS strings keyed by name for the page to
        // look up.
        isCommentsCollapsed = true;
        tmpLabel = new HashMap();
        tmpLabel.put("STR_BEHAVIORS", "Behaviors");
        
        styles = new HashMap();
        styles.put("MAIN_BUTTON_BKG_NOT_SELECTED", "border:#C0C0C0 solid thin; background-color:white;");
        styles.put("MAIN_BUTTON_BKG_SELECTED", "border:#C0C0C0 solid thin; background-color:#E0E0E0;");
        styles.put("OVERALL_SECTION_1_COLOR", "height:10px; background-color:#FFB540;");
        styles.put("OVERALL_SECTION_2_COLOR", "height:10px; background-color:#ED6647;");
        styles.put("INTERIM_HEADER","font-weight:normal; font-size:8pt" );
        styles.put("OS_LABEL","font-weight: bold; color:#4F4F4F");
    }
    
    public String getSectionType()
    {     
      // Returns "default" whatever the state holds; the state lookup needs a "state" entry in page
      // flow scope, or it fails on null.
      String sectType = "default";
      AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
      StateHolder state = (StateHolder)adfFacesContext.getPageFlowScope().get("state");
      String detailFlow = (String)state.getStateObject("detailFlow");
      return sectType;
    }
    
    public void expandItemDetail(ActionEvent event)
    {
        String itemType =
          (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pItemDetailType}");
        Boolean isExpanded = false;
        // The item type picks which flag to flip and which component to redraw; any other type, or
        // null, does nothing.
        if ("COMPETENCY".equals(itemType))
        {
            // A null or non-"Y" value counts as collapsed, so the first click expands.
            isExpanded =
              "Y".equals(TalentUIUtil.evaluateEL("#{bindings.ExpandDetailItem.inputValue}"));
            TalentUIUtil.setEL("#{bindings.ExpandDetailItem.inputValue}",
                              isExpanded ? "N" : "Y");
            AdfFacesContext.getCurrentInstance().addPartialTarget(competencyItem);
        }
        else if ("BEHAVIOR".equals(itemType))
        {
            isExpanded =
              "Y".equals(TalentUIUtil.evaluateEL("#{item.bindings.ExpandDetailBehavior.inputValue}"));
            TalentUIUtil.setEL("#{item.bindings.ExpandDetailBehavior.inputValue}",
                              isExpanded ? "N" : "Y");
            AdfFacesContext.getCurrentInstance().addPartialTarget(detailBehaviorListView);
        }
    }
    
    public void showCalcRatingPopup(ActionEvent event)
    {
        FacesContext fc = FacesContext.getCurrentInstance();
        Application app = fc.getApplication();
        String calcRuleCode = null;
        if (TalentUIUtil.evaluateEL("#{bindings.CalculationRuleCode.inputValue}") != null)
          calcRuleCode =
                (String)TalentUIUtil.evaluateEL("#{bindings.CalculationRuleCode.inputValue}");
        // A null rule code takes the same path as fast formula, so the document is saved and the
        // summary refreshed before the calculated rating is shown.
        if ("ORA_FAST_FORMULA".equals(calcRuleCode) || calcRuleCode == null) {
          // Save pending changes and refresh the summary before the calculated rating is shown
          PerformanceDocumentBean pdBean =
            (PerformanceDocumentBean)app.evaluateExpressionGet(fc, "#{backingBeanScope.PerformanceDocumentBean}",
                                                               PerformanceDocumentBean.class);
          // The bean or state holder may be absent in this scope; each step is skipped on its own,
          // and the refresh event is still raised.
          if (pdBean != null) {
            pdBean.autoSave();
          }
          StateHolder sh = (StateHolder)TalentUIUtil.evaluateEL("#{pageFlowScope.state}");
          if (sh != null){
            sh.refreshSummaryTile();
          }
          PerformanceUIUtil.invokeEL("#{bindings.raiseRefreshInfoTileContentEvent.execute}");
        }
        // A missing source becomes an empty string, which counts as not "OS" and opens the section
        // popup.
        String actionSource = TalentUIUtil.evaluateEL("#{pageFlowScope.pCalcRatingSource}") != null ? (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pCalcRatingSource}") : "";
        RichPopup popup = null;
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        RichCommandImageLink showCalcIcon = null;
        // The section popup aligns to the overall section's icon, the "OS" popup to the icon bound
        // on this bean. If no icon is found, the popup opens without alignment hints.
        if(!"OS".equals(actionSource)){
          popup = calcRatingPopup;
          SectionItemComp secItemComp = getOverallSection();
          if(secItemComp!=null)
            showCalcIcon = secItemComp.getCalcRatingIcon();
        }
        else{
          showCalcIcon = calcRatingIcon;
          popup = osCalcRatingPopup;
        }
        if (showCalcIcon != null)
        {
          hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, showCalcIcon);
          hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
            RichPopup.PopupHints.AlignTypes.ALIGN_END_AFTER);
        }
        PatternsPublicUtil.invokePopup(popup, hints);
    }

    public void showBehaviorComment(ActionEvent event)
    {
        Long evalItemId =
            (Long)TalentUIUtil.evaluateEL("#{behav.EvalItemId}");
        // Stores the clicked behaviour's id in page flow scope before its Disclosed flag is
        // flipped.
        TalentUIUtil.setEL("#{pageFlowScope.pSelectedItemId}", evalItemId);
        RequestContext requestContext =
            RequestContext.getCurrentInstance();
        String disclosed =
                (String)TalentUIUtil.evaluateEL("#{behav.Disclosed}");
        // Any value other than "Y", including null, opens the comments.
        if ("Y".equals(disclosed))
            {
            TalentUIUtil.setEL("#{behav.Disclosed}", "N");
            }
        else
        {
        TalentUIUtil.setEL("#{behav.Disclosed}", "Y");       
        }
        // The iterator binding can be absent when no behaviours are shown, so the redraw is
        // skipped.
        if(behaviorItemListView!=null)
        requestContext.addPartialTarget(behaviorItemListView);
    }
    
    public void showComment(ActionEvent event)
    {
        Long evalItemId =
            (Long)TalentUIUtil.evaluateEL("#{evalItems.EvalItemId}");
        TalentUIUtil.setEL("#{pageFlowScope.pSelectedItemId}", evalItemId);
        // Runs after pSelectedItemId is set, because the operation picks the row by that id.
        PerformanceUIUtil.invokeEL("#{bindings.setSelectedItem.execute}");
        RequestContext requestContext =
            RequestContext.getCurrentInstance();
        String disclosed =
                (String)TalentUIUtil.evaluateEL("#{evalItems.Disclosed}");
        DCBindingContainer bindings =
          (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding evalItems =
          bindings.findIteratorBinding("EvalItemVOIterator");
        EvalItemVOImpl evalItemsVO =
          (EvalItemVOImpl)evalItems.getViewObject();
        // Toggles Disclosed on the iterator's current row, which setSelectedItem has just moved to
        // the clicked item. The flag read from the row variable decides the new value, so anything
        // but "Y" becomes "Y".
        if (evalItemsVO != null) {
          EvalItemVORowImpl currEvalItemRow =
            (EvalItemVORowImpl)evalItemsVO.getCurrentRow();
          if (currEvalItemRow != null) {
              if ("Y".equals(disclosed)) {
                    currEvalItemRow.setDisclosed("N");
                  }
              else {
                  currEvalItemRow.setDisclosed("Y");
              }
          }          
        }
        
        // Redraws only the item rating component, and only when it is bound.
        if(itemRatingComp!=null)
        requestContext.addPartialTarget(itemRatingComp);
    }
    
    public void showSectionComment(ActionEvent event){
      RequestContext requestContext = RequestContext.getCurrentInstance();
      String disclosed =
              (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pDisclosed}");
      // Null or any value other than "Y" turns the section comments on.
      if ("Y".equals(disclosed)) {
          TalentUIUtil.setEL("#{pageFlowScope.pDisclosed}", "N");
      }
      else {
          TalentUIUtil.setEL("#{pageFlowScope.pDisclosed}", "Y");
      }
      requestContext.addPartialTarget(getOverallSection());
    }
    
    public void expandAllComments(ActionEvent actionEvent) {
      String showAllFlag =
          (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pAllCommentsVisible}");
      DCBindingContainer bindings =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding evalItems =
        bindings.findIteratorBinding("EvalItemVOIterator");
      EvalItemVOImpl evalItemsVO =
        (EvalItemVOImpl)evalItems.getViewObject();
        // Resets the row set so the walk starts from the first row; first() is handled apart
        // because the loop below only visits rows after it.
        evalItemsVO.reset();
      EvalItemVORowImpl evalItemRow = null;
        if (evalItemsVO.first() != null) {
            evalItemRow = (EvalItemVORowImpl)evalItemsVO.first();
            if (evalItemRow != null) {
                // Every row gets the same flag for both comments and behaviour expansion, so a
                // null flag is written to all rows as well.
                evalItemRow.setDisclosed(showAllFlag);
                evalItemRow.setExpandBehavior(showAllFlag);
            }
        }
      while (evalItemsVO.hasNext()) {
        evalItemRow = (EvalItemVORowImpl)evalItemsVO.next();
        if (evalItemRow != null) {
            evalItemRow.setDisclosed(showAllFlag);
            evalItemRow.setExpandBehavior(showAllFlag);
        }
      }
      // Keeps the section comment toggle in step with the items so the two show the same state.
      TalentUIUtil.setEL("#{pageFlowScope.pDisclosed}", showAllFlag);
      // Refresh the list of item views
      RequestContext requestContext = RequestContext.getCurrentInstance();    
      // Only the list view is redrawn; it must be bound, or the partial target is null.
      requestContext.addPartialTarget(sectionItemListView);
    }
    
    /**
     * Evaluates section rating and comment info conditions to show additional info icon (i.e. i)
     *
     * @return showing additional information icon in sections OR hide icon
     */
    public Boolean getShowSectionAddlInfoIcon(){
      Boolean showInfoIcon = false;
      Long evaluationId =  (Long)TalentUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
      String sectionTypeCode =
        (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
      String roleTypeCode =
        (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
      // Caches the result per evaluation, section type and role: a repeat call with the same three
      // values returns the stored flag without reading the bindings again. A null key never
      // matches, so it is recomputed each time.
      if(sectionInfoIconSettings == null)
        sectionInfoIconSettings =  new HashMap();
      else if(sectionInfoIconSettings !=  null && evaluationId !=  null && evaluationId.equals(sectionInfoIconSettings.get("evaluationId")) && sectionTypeCode !=  null && sectionTypeCode.equals(sectionInfoIconSettings.get("sectionTypeCode")) && roleTypeCode != null && roleTypeCode.equals(sectionInfoIconSettings.get("roleTypeCode")))
        return (Boolean)sectionInfoIconSettings.get("showInfoIcon");
      // The keys are stored before the flag is computed; the flag is put last, so a cache hit
      // always reads a Boolean written in the same pass.
      sectionInfoIconSettings.put("evaluationId", evaluationId);
      sectionInfoIconSettings.put("sectionTypeCode", sectionTypeCode);
      sectionInfoIconSettings.put("roleTypeCode", roleTypeCode);
      // For the overall section the icon always shows; other sections show it only when rating or
      // comments are enabled for the section.
      if(!"OS".equals(sectionTypeCode)) {
        showInfoIcon =
            "Y".equals(TalentUIUtil.evaluateEL("#{bindings.RateSectionFlag.inputValue}")) ||
            "Y".equals(TalentUIUtil.evaluateEL("#{bindings.EnableSectionCommentsFlag.inputValue}"));
      } else
        showInfoIcon = true;
      sectionInfoIconSettings.put("showInfoIcon", showInfoIcon);
      return showInfoIcon;
    }
}
