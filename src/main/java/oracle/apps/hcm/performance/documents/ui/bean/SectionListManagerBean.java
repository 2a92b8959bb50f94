/*
 * Backs one section of an evaluation document page in ADF Faces. It decides which rating, comment,
 * weight and target cells are shown or read-only, toggles comment disclosure, opens the info,
 * calculated-rating, history and suggested-comment popups, and keeps section weights and summary
 * tiles current. Most methods read values through EL from page flow scope, the page bindings and
 * row variables such as evalItems, behav and sections. They then write flags back to page flow
 * scope or to view object rows and add components as partial targets so they repaint.
 * getSectionUiSettings and getEvalItemUISettings turn role codes, section type, role actions and
 * binding flags into HashMaps of pC* keys, each cached in a field until the section or item
 * changes. Popup handlers write keys such as pPopupTitle, pFromWhere and pHasParticipantFeedback
 * before invoking a popup, so popup content reads them after the handler has run.
 */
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
import java.util.Map;
import oracle.apps.hcm.performance.documents.ui.util.PerfUtil;
import org.apache.commons.lang3.StringUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.performance.documents.uiModel.view.SectionRatingSummaryVORowImpl;
import oracle.binding.OperationBinding;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.event.RegionNavigationEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.profiles.contentLibrary.publicUi.util.FeedbackSuggestionReturnHandler;
import oracle.jbo.domain.ClobDomain;
import oracle.adf.controller.TaskFlowId;
import oracle.apps.hcm.performance.documents.ui.util.PerfTaskFlowUtil;

/**
 * Inherits toBoolean, isPerfRating, isProfRating, hasInterimFeedback, getOverallSection,
 * getSectionItem, setCurrentSection and the showPcpn* calls from SectionBean. Several methods
 * reach this class again through #{backingBeanScope.SectionListManagerBean}, so the cached maps
 * held in its fields are what those EL reads see.
 */
public class SectionListManagerBean extends SectionBean
{    
    /**
     * Role action names; the settings builders pass the same strings as literals to
     * PerfUtil.getRoleAction.
     */
    private static final String VIEW_SECTION_CMT = "viewSectionComments";
    private static final String VIEW_SECTION_RTG = "viewSectionRating";
    private static final String VIEW_ITEM_PROF_RTG = "viewItemProfRating";
    private static final String VIEW_ITEM_PERF_RTG = "viewItemPerfRating";
    private static final String VIEW_ITEM_CMT = "viewItemComments";   
    
    /**
     * Repainted by expandItemDetail after the COMPETENCY detail flag is flipped.
     */
    private ItemDetailLayoutComp competencyItem;
    private ItemDetailLayoutComp behaviorItem;

    /**
     * Starts true in the constructor and is read and written only through its accessors here.
     */
    private Boolean isCommentsCollapsed;
    /**
     * Partial target for expandItemDetail after a BEHAVIOR detail flag is flipped.
     */
    private RichListView detailBehaviorListView;
    /**
     * Repainted after expandAllComments, copyComToMgr and closeSuggestCommentsPopup change item
     * rows, so the list shows the new Disclosed, ExpandBehavior or MgrComments values.
     */
    private RichListView sectionItemListView;
    
    /**
     * Repainted by showBehaviorComment only when the page has bound it; a null value skips the
     * repaint instead of failing.
     */
    private UIXIterator behaviorItemListView; 

    /**
     * Cache for getEvalItemUISettings. Which item it belongs to is not stored here but in
     * pageFlowScope.pCurrentEvalItemId, and the map is rebuilt when the current row's EvalItemId
     * differs from that stored id.
     */
    private HashMap uiSettings = null;

    /**
     * Cache for getSectionUiSettings. The map stores its own pSectionTypeCode and pEvalSectionId,
     * which the next call compares to decide whether it is still valid.
     */
    private HashMap sectionUiSettings = null;
    /**
     * Cache for getShowSectionAddlInfoIcon holding the evaluationId, sectionTypeCode and
     * roleTypeCode it was computed for plus the resulting showInfoIcon flag.
     */
    private HashMap sectionInfoIconSettings = null;
    
    /**
     * Shared popup for item and section additional info; showAddlInfo and the Pcpn-Avg variants
     * hide it and invoke it again with fresh hints, and showAddlInfoOSPopup and
     * handleShowKudosEvent hide it.
     */
    private RichPopup infoPopup;
    /**
     * Opened by showAddlInfoOSPopup after infoPopup has been hidden.
     */
    private RichPopup infoPopupOS;
    /**
     * showCalcRatingPopup uses calcRatingPopup for every source other than OS and
     * osCalcRatingPopup for OS.
     */
    private RichPopup calcRatingPopup;
    private RichPopup osCalcRatingPopup;
    /**
     * Alignment anchor for popups opened from item detail, kudos and OS contexts, all of which use
     * ALIGN_OVERLAP.
     */
    private RichPanelGroupLayout dummyContainer;
    
    /**
     * Inline CSS strings keyed by name, filled by the constructor and exposed through getStyles
     * and setStyles; protected, so subclasses share the same map.
     */
    protected HashMap styles = null; 
    
    /**
     * Created on first use and refilled with the same three keys on each
     * getQuestionnaireResponseParams call, so every caller holds the same map instance and sees
     * the latest values.
     */
    private HashMap questionnaireResponseParams = null;   
    private RichPanelGroupLayout _listRegion;
    private RichPanelGroupLayout _competencyRegion;
    private RichPanelGroupLayout _goalRegion;
    
    /**
     * Repainted after a behavior rating changes through behavStarRtgActionListener or
     * behavRtgValueChangeListener.
     */
    private RichPanelGroupLayout behaviorProgressContainer;

    /**
     * compWeightbindings and goalWeightBindings are the two weight inputs that compWeightListener
     * and GoalWeightListener keep at a total of 100 by writing each one's complement into the
     * other.
     */
    private RichInputText compWeightbindings;

    private RichInputText goalWeightBindings;
    private RichPanelFormLayout graphFormLayout;
    /**
     * Section rating panel; repainted after rating changes and used as the alignment anchor of
     * showSectionAddlInfo.
     */
    private RichPanelGroupLayout sectionRatingComp;
    private RichPopup ratingHistoryFlowPopup;
    /**
     * suggestCommentsPopup serves item-level suggested comments and sectionSuggestCommentsPopup
     * the section-level ones; each region is refreshed just before its popup opens.
     */
    private RichPopup suggestCommentsPopup;
    private RichPopup sectionSuggestCommentsPopup;
    /**
     * Item rating panel; showComment repaints it and several info popups align to it with
     * ALIGN_AFTER_START.
     */
    private RichPanelGroupLayout itemRatingComp;

    private RichSelectOneChoice goalSortLOV;

    /**
     * Anchor for osCalcRatingPopup when showCalcRatingPopup is triggered from the OS source.
     */
    private RichCommandImageLink calcRatingIcon;

    /**
     * Label map seeded by the constructor with STR_BEHAVIORS and exposed through getTmpLabel and
     * setTmpLabel.
     */
    private HashMap tmpLabel;
    /**
     * sectionWeightPanelGroupBinding and sumOfSectionWeights are refreshed by SectionWeightListner
     * after it recomputes the total of section weights.
     */
    private RichPanelGroupLayout sectionWeightPanelGroupBinding;
    private RichOutputText sumOfSectionWeights;
    private String sectionColorStyle;    
    
    /**
     * Seeds the collapsed-comments flag, the label map and the style map; the getters return these
     * maps as they are, so they exist from the moment the bean is created.
     */
    public SectionListManagerBean()
    {
        super();
        // Comments start collapsed until setIsCommentsCollapsed changes the flag.
        isCommentsCollapsed = true;
        tmpLabel = new HashMap();
        tmpLabel.put("STR_BEHAVIORS", "Behaviors");
        
        // Style strings for selected and unselected buttons, two overall section colour bars, the
        // interim header and the OS label, read by key through getStyles.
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
      String sectType = "default";
      AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
      StateHolder state = (StateHolder)adfFacesContext.getPageFlowScope().get("state");
      String detailFlow = (String)state.getStateObject("detailFlow");
      return sectType;
    }
    
    /**
     * Toggles the expand flag of the detail item whose type is in pageFlowScope.pItemDetailType.
     * COMPETENCY flips bindings.ExpandDetailItem and repaints competencyItem; BEHAVIOR flips the
     * ExpandDetailBehavior binding of the item variable and repaints detailBehaviorListView; any
     * other type, or null, does nothing. A stored value other than Y, including null, counts as
     * collapsed, so the first click writes Y.
     */
    public void expandItemDetail(ActionEvent event)
    {
        String itemType =
          (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pItemDetailType}");
        Boolean isExpanded = false;
        if ("COMPETENCY".equals(itemType))
        {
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
    
    /**
     * Opens the calculated-rating popup next to its icon. With no calculation rule code, or with
     * ORA_FAST_FORMULA, it first autosaves through PerformanceDocumentBean, refreshes the summary
     * tile and raises the info tile refresh event, so the popup shows values computed from saved
     * data. pageFlowScope.pCalcRatingSource picks the popup: OS uses osCalcRatingPopup and
     * calcRatingIcon; any other value, including null, uses calcRatingPopup and the overall
     * section's icon.
     */
    public void showCalcRatingPopup(ActionEvent event)
    {
        FacesContext fc = FacesContext.getCurrentInstance();
        Application app = fc.getApplication();
        String calcRuleCode = null;
        // The first evaluation only guards the cast; without a rule code calcRuleCode stays null
        // and takes the refresh path below.
        if (TalentUIUtil.evaluateEL("#{bindings.CalculationRuleCode.inputValue}") != null)
          calcRuleCode =
                (String)TalentUIUtil.evaluateEL("#{bindings.CalculationRuleCode.inputValue}");
        // A null rule code takes the same save-and-refresh path as ORA_FAST_FORMULA; other rule
        // codes open the popup directly.
        if ("ORA_FAST_FORMULA".equals(calcRuleCode) || calcRuleCode == null) {
          // Save pending changes and refresh the summary before the calculated rating is shown
          PerformanceDocumentBean pdBean =
            app.evaluateExpressionGet(fc, "#{backingBeanScope.PerformanceDocumentBean}",
                                                               PerformanceDocumentBean.class);
          // The bean is looked up in backingBeanScope; when none exists for this request the
          // autosave step is skipped and the refresh steps still run.
          if (pdBean != null) {
            pdBean.autoSave();
          }
          // The summary tile is refreshed only when a StateHolder is stored under
          // pageFlowScope.state.
          StateHolder sh = (StateHolder)TalentUIUtil.evaluateEL("#{pageFlowScope.state}");
          if (sh != null){
            sh.refreshSummaryTile();
          }
          PerformanceUIUtil.invokeEL("#{bindings.raiseRefreshInfoTileContentEvent.execute}");
        }
        // A missing source becomes the empty string, which selects calcRatingPopup below.
        String actionSource = TalentUIUtil.evaluateEL("#{pageFlowScope.pCalcRatingSource}") != null ? (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pCalcRatingSource}") : "";
        RichPopup popup = null;
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        RichCommandImageLink showCalcIcon = null;
        // For non-OS sources the anchor comes from the overall section component; when that
        // component or its icon is null the popup opens without alignment hints.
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
        // Alignment hints are added only when an anchor icon was found; otherwise the hints object
        // goes out empty.
        if (showCalcIcon != null)
        {
          hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, showCalcIcon);
          hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
            RichPopup.PopupHints.AlignTypes.ALIGN_END_AFTER);
        }
        PatternsPublicUtil.invokePopup(popup, hints);
    }

    /**
     * Flips the Disclosed flag between Y and N on the behavior row in the behav variable and
     * records its EvalItemId in pageFlowScope.pSelectedItemId. A null or unexpected Disclosed
     * value becomes Y. Unlike showComment it does not run setSelectedItem and writes through EL to
     * the row variable rather than to the iterator's current row.
     */
    public void showBehaviorComment(ActionEvent event)
    {
        Long evalItemId =
            (Long)TalentUIUtil.evaluateEL("#{behav.EvalItemId}");
        TalentUIUtil.setEL("#{pageFlowScope.pSelectedItemId}", evalItemId);
        RequestContext requestContext =
            RequestContext.getCurrentInstance();
        String disclosed =
                (String)TalentUIUtil.evaluateEL("#{behav.Disclosed}");
        if ("Y".equals(disclosed))
            {
            TalentUIUtil.setEL("#{behav.Disclosed}", "N");
            }
        else
        {
        TalentUIUtil.setEL("#{behav.Disclosed}", "Y");       
        }
        // Repaints the behavior iterator only when it has been bound.
        if(behaviorItemListView!=null)
        requestContext.addPartialTarget(behaviorItemListView);
    }
    
    /**
     * Records the clicked item's id in pageFlowScope.pSelectedItemId, runs setSelectedItem, then
     * flips Disclosed between Y and N. The old value is read from the evalItems variable, but the
     * write goes to whichever row of EvalItemVOIterator is current after setSelectedItem has run.
     * Example: evalItems.Disclosed Y writes N to the current row.
     */
    public void showComment(ActionEvent event)
    {
        Long evalItemId =
            (Long)TalentUIUtil.evaluateEL("#{evalItems.EvalItemId}");
        TalentUIUtil.setEL("#{pageFlowScope.pSelectedItemId}", evalItemId);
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
        // A missing view object or current row leaves the flag unchanged, but itemRatingComp is
        // still repainted when bound.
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
        
        if(itemRatingComp!=null)
        requestContext.addPartialTarget(itemRatingComp);
    }
    
    /**
     * Flips pageFlowScope.pDisclosed between Y and N, with null becoming Y, and repaints the
     * overall section component returned by getOverallSection.
     */
    public void showSectionComment(ActionEvent event){
      RequestContext requestContext = RequestContext.getCurrentInstance();
      String disclosed =
              (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pDisclosed}");
      if ("Y".equals(disclosed)) {
          TalentUIUtil.setEL("#{pageFlowScope.pDisclosed}", "N");
      }
      else {
          TalentUIUtil.setEL("#{pageFlowScope.pDisclosed}", "Y");
      }
      requestContext.addPartialTarget(getOverallSection());
    }
    
    /**
     * Copies pageFlowScope.pAllCommentsVisible into Disclosed and ExpandBehavior on each row of
     * EvalItemVOIterator, then into pageFlowScope.pDisclosed, so the item list and the section
     * comment follow one switch. The flag is written as read, so a null flag clears both row
     * attributes.
     */
    public void expandAllComments(ActionEvent actionEvent) {
      String showAllFlag =
          (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pAllCommentsVisible}");
      DCBindingContainer bindings =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding evalItems =
        bindings.findIteratorBinding("EvalItemVOIterator");
      EvalItemVOImpl evalItemsVO =
        (EvalItemVOImpl)evalItems.getViewObject();
        // reset moves the view object before its first row, so first() and the hasNext/next loop
        // below walk the whole row set rather than starting from the row that was current.
        evalItemsVO.reset();
      EvalItemVORowImpl evalItemRow = null;
        // first() is called twice; the first call only tests for an empty row set, and on an empty
        // set the loop below finds nothing either.
        if (evalItemsVO.first() != null) {
            evalItemRow = (EvalItemVORowImpl)evalItemsVO.first();
            if (evalItemRow != null) {
                evalItemRow.setDisclosed(showAllFlag);
                evalItemRow.setExpandBehavior(showAllFlag);
            }
        }
      // After first() the view object's current row is the first one, so next() continues from the
      // second row and the first row is not updated twice.
      while (evalItemsVO.hasNext()) {
        evalItemRow = (EvalItemVORowImpl)evalItemsVO.next();
        if (evalItemRow != null) {
            evalItemRow.setDisclosed(showAllFlag);
            evalItemRow.setExpandBehavior(showAllFlag);
        }
      }
      TalentUIUtil.setEL("#{pageFlowScope.pDisclosed}", showAllFlag);
      // Refresh the list of item views
      RequestContext requestContext = RequestContext.getCurrentInstance();    
      requestContext.addPartialTarget(sectionItemListView);
    }
    
    /**
     * Evaluates section rating and comment info conditions to show additional info icon (i.e. i)
     *
     * @return showing additional information icon in sections OR hide icon
     */
    public Boolean getShowSectionAddlInfoIcon(){
      // Defaults to false, but each path below assigns the flag before it is stored or returned.
      Boolean showInfoIcon = false;
      Long evaluationId =  (Long)TalentUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
      String sectionTypeCode =
        (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
      String roleTypeCode =
        (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
      // The cached answer is reused only when evaluationId, sectionTypeCode and roleTypeCode are
      // all non-null and equal to the stored ones; a null in any of them forces a recompute on
      // every call.
      if(sectionInfoIconSettings == null)
        sectionInfoIconSettings =  new HashMap();
      else if(sectionInfoIconSettings !=  null && evaluationId !=  null && evaluationId.equals(sectionInfoIconSettings.get("evaluationId")) && sectionTypeCode !=  null && sectionTypeCode.equals(sectionInfoIconSettings.get("sectionTypeCode")) && roleTypeCode != null && roleTypeCode.equals(sectionInfoIconSettings.get("roleTypeCode")))
        return (Boolean)sectionInfoIconSettings.get("showInfoIcon");
      // The keys are stored before the result is known so the next call can compare against them.
      sectionInfoIconSettings.put("evaluationId", evaluationId);
      sectionInfoIconSettings.put("sectionTypeCode", sectionTypeCode);
      sectionInfoIconSettings.put("roleTypeCode", roleTypeCode);
      // A non-OS section shows the icon when it is rated or accepts comments; an OS section always
      // shows it. Example: RateSectionFlag N and EnableSectionCommentsFlag Y give true, and both N
      // give false.
      if(!"OS".equals(sectionTypeCode)) {
        showInfoIcon =
            "Y".equals(TalentUIUtil.evaluateEL("#{bindings.RateSectionFlag.inputValue}")) ||
            "Y".equals(TalentUIUtil.evaluateEL("#{bindings.EnableSectionCommentsFlag.inputValue}"));
      } else
        showInfoIcon = true;
      // The result is stored together with its keys so the cache check above can return it next
      // time.
      sectionInfoIconSettings.put("showInfoIcon", showInfoIcon);
      return showInfoIcon;
    }


  /**
   * Retrieve section ui setting HashMap.
   * The map is cached and rebuilt when the section type or the evaluation section id changes.
   */
  public HashMap getSectionUiSettings()
  {
    // The empty map is replaced at once by the page flow scope map; the p* values below are read
    // from it.
    Map pfs = new HashMap();
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    pfs = adfFacesContext.getPageFlowScope();
    Long evalSectionId = (Long)TalentUIUtil.evaluateEL("#{bindings.EvalSectionId.inputValue}");
    
    // A cache hit needs a stored non-null section type equal to the current pSectionTypeCode and a
    // stored pEvalSectionId equal to the current EvalSectionId binding; role and task codes are
    // not compared.
    if (sectionUiSettings != null && sectionUiSettings.get("pSectionTypeCode") != null &&
       sectionUiSettings.get("pSectionTypeCode").equals(pfs.get("pSectionTypeCode"))
        && sectionUiSettings.get("pEvalSectionId").equals(evalSectionId))
    {
      return sectionUiSettings;
    }
    
    // From here the map is rebuilt. If role actions are missing the early return leaves an empty
    // map in the field; its pSectionTypeCode is null, so the next call rebuilds again instead of
    // hitting the cache.
    sectionUiSettings = new HashMap();
    
    // roleTypeCode is the role the section is evaluated as; together with pPersonRoleTypeCode
    // below it picks one of the role branches.
    String roleTypeCode = (String)pfs.get("pRoleTypeCode");
    
    // RoleActions is a map keyed by role and action that PerfUtil.getRoleAction reads below;
    // without it no flags can be computed.
    HashMap roleActions = (HashMap)TalentUIUtil.evaluateEL("#{bindings.RoleActions.inputValue}");
    //a safe check in case ui setting is called before role actions are loaded.
    if (roleActions == null)
    {
      return sectionUiSettings;
    }
    
    //the result is not used here
    super.showPcpnSectionRating(evalSectionId);
    
    String sectType = (String)pfs.get("pSectionTypeCode");
    String taskCode = (String)pfs.get("pTaskCode");
    // The Boolean values read from page flow scope are unboxed by the && and || expressions below,
    // so the page flow must supply each one that the chosen branch uses.
    Boolean readOnlyRatings = (Boolean)pfs.get("pReadOnlyRatings");
    
    Boolean showMgrRtgAndCmt = (Boolean)pfs.get("pShowMgrRatingsAndComments");
    Boolean showEmpRtgAndCmt = (Boolean)pfs.get("pShowEmpRatingsAndComments");
    Boolean showPcpnRtgAndCmt = (Boolean)pfs.get("pShowPcpnRatingsAndComments");
    Boolean useCalcRatingsOnlyFlag = (Boolean)pfs.get("pUseCalcRatingsOnlyFlag");
    
    String pMatrixParticipantFlag = (String)pfs.get("pMatrixParticipantFlag");
    Boolean pShowRatingsRegion = (Boolean)pfs.get("pShowRatingsRegion");    
    
    Boolean pShowPcpntCompetencyAvgRating = (Boolean)pfs.get("pShowPcpntCompetencyAvgRating");
    Boolean pShowPcpntCompetencyComment = (Boolean)pfs.get("pShowPcpntCompetencyComment");
    Boolean pShowPcpntGoalAvgRating = (Boolean)pfs.get("pShowPcpntGoalAvgRating");
    Boolean pShowPcpntGoalComment = (Boolean)pfs.get("pShowPcpntGoalComment");
    Boolean pShowPcpntDevGoalAvgRating = (Boolean)pfs.get("pShowPcpntDevGoalAvgRating");
    Boolean pShowPcpntDevGoalComment = (Boolean)pfs.get("pShowPcpntDevGoalComment");
    
    // The inherited toBoolean is used for the rate and calculation flags and PerfUtil.toBoolean
    // for the comments flag; both take an EL expression string.
    Boolean rateSectionFlag = toBoolean("#{bindings.RateSectionFlag.inputValue}");
    Boolean enableSectionCommentsFlag = PerfUtil.toBoolean("#{bindings.EnableSectionCommentsFlag.inputValue}");
    // A null PcpnRatingFlag binding is treated as false.
    Boolean pcpnRatingFlag = (TalentUIUtil.evaluateEL("#{bindings.PcpnRatingFlag.inputValue}") == null) ? Boolean.FALSE: (Boolean)TalentUIUtil.evaluateEL("#{bindings.PcpnRatingFlag.inputValue}");
    
    Boolean pShowCompEmpRatingsAndComments = (Boolean)pfs.get("pShowCompEmpRatingsAndComments");
    Boolean pShowGoalsEmpRatingsAndComments = (Boolean)pfs.get("pShowGoalsEmpRatingsAndComments");
    Boolean pShowDevGoalsEmpRatingsAndComments = (Boolean)pfs.get("pShowDevGoalsEmpRatingsAndComments");
    Boolean pShowOverallEmpRatingsAndComments = (Boolean)pfs.get("pShowOverallEmpRatingsAndComments");
    
    // Role action lookups for MANAGER, PARTICIPANT and AVG_PARTICIPANT on viewSectionRating and
    // viewSectionComments; the MANAGER and PARTICIPANT rating results are copied unchanged into
    // showMgrRating and showPcpnRating.
    Boolean showMgrPerfRating = PerfUtil.getRoleAction(roleActions, "MANAGER", "viewSectionRating");
    Boolean showMgrRating = showMgrPerfRating;

    Boolean showMgrComment = PerfUtil.getRoleAction(roleActions, "MANAGER", "viewSectionComments");
    Boolean showPcpnPerfRating = PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "viewSectionRating");
    Boolean showPcpnRating = showPcpnPerfRating;
    Boolean showPcpnComment = PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "viewSectionComments");
    Boolean showAvgPcpnRating = PerfUtil.getRoleAction(roleActions, "AVG_PARTICIPANT", "viewSectionRating");
    Boolean showAvgPcpnComment = PerfUtil.getRoleAction(roleActions, "AVG_PARTICIPANT", "viewSectionComments");
    
    // Gates the participant, matrix-manager, manager and employee calculated-rating keys set
    // later.
    Boolean calculateRatings = toBoolean("#{bindings.CalculationRatingsFlag.inputValue}");
    
    // True whenever a calculation rule code is present, whatever its value.
    Boolean hasCalculationRuleCode = (TalentUIUtil.evaluateEL("#{bindings.CalculationRuleCode.inputValue}") != null)?Boolean.TRUE:Boolean.FALSE;
    
    sectionUiSettings.put("pShowRatingsRegion",pfs.get("pShowRatingsRegion"));
    sectionUiSettings.put("pRateSectionFlag",rateSectionFlag);
    
    // These page flow flags are reset to false on each rebuild. Only pCShowWeight is set again,
    // further down, so the other flags stay false in page flow scope while the returned map
    // carries the computed values.
    TalentUIUtil.setEL("#{pageFlowScope.pCShowEmpPerfRating}", Boolean.FALSE);
    TalentUIUtil.setEL("#{pageFlowScope.pCShowEmpPerfCalcRating}", Boolean.FALSE);
    TalentUIUtil.setEL("#{pageFlowScope.pCShowEmpProfRating}", Boolean.FALSE);
    TalentUIUtil.setEL("#{pageFlowScope.pCShowMgrPerfRating}", Boolean.FALSE);
    TalentUIUtil.setEL("#{pageFlowScope.pCShowMgrPerfCalcRating}", Boolean.FALSE);
    TalentUIUtil.setEL("#{pageFlowScope.pCShowMgrProfRating}", Boolean.FALSE);
    TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnPerfRating}", Boolean.FALSE);
    TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnPerfCalcRating}", Boolean.FALSE);
    TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnProfRating}", Boolean.FALSE);
    TalentUIUtil.setEL("#{pageFlowScope.pCShowMgrCmt}", Boolean.FALSE);
    TalentUIUtil.setEL("#{pageFlowScope.pCShowEmpCmt}", Boolean.FALSE);
    TalentUIUtil.setEL("#{pageFlowScope.pCShowWeight}", Boolean.FALSE);
    
    //key: pCShowEmpPerfRating - show/hide the employee self evaluation section
    sectionUiSettings.put("pCShowEmpPerfRating", Boolean.FALSE);
    //key: pCShowEmpPerfCalcRating - show/hide the employee self evaluation calculation rating.
    sectionUiSettings.put("pCShowEmpPerfCalcRating", Boolean.FALSE);
    //key: pCShowMgrPerfRating - show/hide the manager evaluation performance rating
    sectionUiSettings.put("pCShowMgrPerfRating", Boolean.FALSE);
    //key: pCShowMgrPerfCalcRating - show/hide the manager evaluation calculation rating.
    sectionUiSettings.put("pCShowMgrPerfCalcRating", Boolean.FALSE);
    //key: pCShowPcpnPerfRating - show/hide the participant feedback section
    sectionUiSettings.put("pCShowPcpnPerfRating", Boolean.FALSE);
    //key: pCShowPcpnPerfCalcRating - show/hide the participant evaluation calculation rating.
    sectionUiSettings.put("pCShowPcpnPerfCalcRating", Boolean.FALSE);
    //Key: pCShowEmpProfRating - show/hide the employee self evaluation proficiency
    sectionUiSettings.put("pCShowEmpProfRating", Boolean.FALSE);
    //key: pCShowMgrProfRating - show/hide the manager evaluation proficiency
    sectionUiSettings.put("pCShowMgrProfRating", Boolean.FALSE);
    //key: pCShowPcpnProfRating - show/hide the participant feedback proficiency
    sectionUiSettings.put("pCShowPcpnProfRating", Boolean.FALSE);    
    //key: pCShowPcpntAvePerfRating - show/hide the participant average rating
    sectionUiSettings.put("pCShowPcpntAvePerfRating", Boolean.FALSE);
    //key: pCShowPcpntComment - show/hide the list of partcipant comments (average comment)
    sectionUiSettings.put("pCShowPcpntComment", Boolean.FALSE);
    //key: pCShowPcpnAveProfRating - show/hide the participant average proficiency
    sectionUiSettings.put("pCShowPcpnAveProfRating", Boolean.FALSE);     
    //key: pCShowEmpCmt - show/hide the employee self evaluations comments
    sectionUiSettings.put("pCShowEmpCmt", Boolean.FALSE);    
    //key: pCShowMgrCmt - show/hide the manager evaluation comments
    sectionUiSettings.put("pCShowMgrCmt", Boolean.FALSE);    
    //key: pCShowPcpnCmt - show/hide the participant feedback comments
    sectionUiSettings.put("pCShowPcpnCmt", Boolean.FALSE);    
    //key: pCShowProficiencyData - show/hide the proficiency data region
    sectionUiSettings.put("pCShowProficiencyData", Boolean.FALSE);    
    //key: pCShowPerformanceData - show/hide the performance data region
    sectionUiSettings.put("pCShowPerformanceData", rateSectionFlag || 
    (useCalcRatingsOnlyFlag && hasCalculationRuleCode) || enableSectionCommentsFlag);    
    
    // The logged-in person's role narrows the PARTICIPANT case into three branches: participant or
    // unknown person, worker, and manager.
    String pPersonRoleTypeCode = (String)pfs.get("pPersonRoleTypeCode");
    //set the boolean that indicates the logged in person type, a worker, a participant, or a manager    
    Boolean isLoginPersonWorkerRole = "WORKER".equals(pPersonRoleTypeCode);
    Boolean isLoginPersonParticipantRole = "PARTICIPANT".equals(pPersonRoleTypeCode);
    Boolean isLoginPersonMgrRole = "MANAGER".equals(pPersonRoleTypeCode);    

    Boolean isLoggedInPersonAManagerParticipant = ("PARTICIPANT".equals(roleTypeCode)
                                                   && !"PARTICIPANT".equals(pPersonRoleTypeCode)) ?
                                                  Boolean.TRUE : Boolean.FALSE;
    
    //default to true when the page flow does not provide the flag
    Boolean pHasWorkerSelfEvaluation = (Boolean)pfs.get("pHasWrkSelfEval");
    pHasWorkerSelfEvaluation = pHasWorkerSelfEvaluation == null ? true : pHasWorkerSelfEvaluation.booleanValue();
    
    // pHasMgrEval defaults to true when absent, the same way as pHasWrkSelfEval above.
    Boolean pHasManagerEvaluation = (Boolean)pfs.get("pHasMgrEval");
    pHasManagerEvaluation = pHasManagerEvaluation == null ? true : pHasManagerEvaluation.booleanValue();
      
    //build the combination based on the overall case
    if("WORKER".equals(roleTypeCode))
    {
      //Assign "Employee's Evaluation" task role, selfevaluation, comments,
      sectionUiSettings.put("pCShowEmpPerfRating", 
                            (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) && pHasWorkerSelfEvaluation);
      // In the WORKER view the worker's own calculated rating shows whenever a rule code exists
      // and a self evaluation is present, independent of RateSectionFlag.
      sectionUiSettings.put("pCShowEmpPerfCalcRating",
                            hasCalculationRuleCode && pHasWorkerSelfEvaluation);
      sectionUiSettings.put("pCShowEmpCmt", enableSectionCommentsFlag && pHasWorkerSelfEvaluation);
      // Manager values in the worker view need page permission, the MANAGER rating action, the
      // ratings region, a rating source and an existing manager evaluation. Example: all true but
      // pHasMgrEval false hides the manager rating.
      sectionUiSettings.put("pCShowMgrPerfRating",
                            showMgrRtgAndCmt && showMgrRating && pShowRatingsRegion && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) && pHasManagerEvaluation);
      sectionUiSettings.put("pCShowMgrPerfCalcRating",
                          showMgrRtgAndCmt && pShowRatingsRegion && hasCalculationRuleCode && pHasManagerEvaluation);     
      sectionUiSettings.put("pCShowMgrCmt",
                            showMgrRtgAndCmt && showMgrComment && enableSectionCommentsFlag && pHasManagerEvaluation);
      sectionUiSettings.put("pCShowPcpnPerfRating", Boolean.FALSE);
      sectionUiSettings.put("pCShowPcpnPerfCalcRating", Boolean.FALSE);
      // The worker edits their own rating and comment unless pReadOnlyRatings is true, while
      // manager values stay read-only in this branch.
      sectionUiSettings.put("pCReadOnlyEmpPerfRating", readOnlyRatings);
      sectionUiSettings.put("pCReadOnlyEmpCmt", readOnlyRatings);
      sectionUiSettings.put("pCReadOnlyMgrPerfRating", Boolean.TRUE);//for Employee's Evaluation task
      sectionUiSettings.put("pCReadOnlyMgrCmt", Boolean.TRUE);//for Employee's Evaluation task
      
      //Employee - performance average rating for participant
      if(pcpnRatingFlag && showAvgPcpnRating )
      {
          // The participant average shows to the worker when PcpnRatingFlag is set and the
          // AVG_PARTICIPANT role may view the rating, without checking whether any feedback
          // exists.
          sectionUiSettings.put("pCShowPcpntAvePerfRating", Boolean.TRUE);
      }
      //Employee - performance list of comment for participant
      if (enableSectionCommentsFlag && (showAvgPcpnComment || showPcpnComment))
      {
          // Participant comments show to the worker when section comments are on and either the
          // AVG_PARTICIPANT or the PARTICIPANT role may view comments.
          sectionUiSettings.put("pCShowPcpntComment", Boolean.TRUE);
      }
      
      // Participant and matrix-manager calculated ratings are switched off in the WORKER branch.
      sectionUiSettings.put("pCShowPcpnCalcRating", Boolean.FALSE); 
      sectionUiSettings.put("pCShowMatrixMgrCalcRating", Boolean.FALSE); 
    }
    else if("MANAGER".equals(roleTypeCode))
    {
        // The manager's own rating, calculated rating and comment each need page permission, the
        // ratings region and an existing manager evaluation.
        sectionUiSettings.put("pCShowMgrPerfRating", showMgrRtgAndCmt && 
                                                    (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) && 
                                                    pShowRatingsRegion && pHasManagerEvaluation);
        sectionUiSettings.put("pCShowMgrPerfCalcRating", showMgrRtgAndCmt && hasCalculationRuleCode && pShowRatingsRegion && pHasManagerEvaluation);  
        sectionUiSettings.put("pCShowMgrCmt", showMgrRtgAndCmt && enableSectionCommentsFlag && pShowRatingsRegion && pHasManagerEvaluation);
        // Employee values shown to a manager depend on the employee page flag for the section
        // type: GOAL, REG, ORA_DEVGOAL or OS. When that flag is null, or the type is another one,
        // no branch matches and the employee keys keep the false values set above.
        if (null != sectType && null != pShowGoalsEmpRatingsAndComments && "GOAL".equals(sectType)) {
            sectionUiSettings.put("pCShowEmpPerfRating", showEmpRtgAndCmt && ( rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) && pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments);  
            sectionUiSettings.put("pCShowEmpPerfCalcRating", showEmpRtgAndCmt && hasCalculationRuleCode && pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments);  
            sectionUiSettings.put("pCShowEmpCmt", showEmpRtgAndCmt && enableSectionCommentsFlag && pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments);
        } else if (null != sectType && null != pShowCompEmpRatingsAndComments && "REG".equals(sectType)) {
            sectionUiSettings.put("pCShowEmpPerfRating", showEmpRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments);  
            sectionUiSettings.put("pCShowEmpPerfCalcRating", showEmpRtgAndCmt && hasCalculationRuleCode && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments);  
            sectionUiSettings.put("pCShowEmpCmt", showEmpRtgAndCmt && enableSectionCommentsFlag && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments);
        } else if (null != sectType && null != pShowDevGoalsEmpRatingsAndComments && "ORA_DEVGOAL".equals(sectType)) {
            sectionUiSettings.put("pCShowEmpPerfRating", showEmpRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments);  
            sectionUiSettings.put("pCShowEmpPerfCalcRating", showEmpRtgAndCmt && hasCalculationRuleCode && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments);  
            sectionUiSettings.put("pCShowEmpCmt", showEmpRtgAndCmt && enableSectionCommentsFlag && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments);
        } else if (null != sectType && null != pShowOverallEmpRatingsAndComments && "OS".equals(sectType)) {
            sectionUiSettings.put("pCShowEmpPerfRating", showEmpRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments);  
            sectionUiSettings.put("pCShowEmpPerfCalcRating", showEmpRtgAndCmt && hasCalculationRuleCode && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments);  
            sectionUiSettings.put("pCShowEmpCmt", showEmpRtgAndCmt && enableSectionCommentsFlag && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments);
        }
        
        sectionUiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);//for Manager's Evaluation task       
        // The manager rating is read-only when ratings are read-only or only calculated ratings
        // are used; the manager comment follows pReadOnlyRatings alone.
        sectionUiSettings.put("pCReadOnlyMgrPerfRating", readOnlyRatings || useCalcRatingsOnlyFlag);
        sectionUiSettings.put("pCReadOnlyEmpCmt", Boolean.TRUE);//for Manager's Evaluation task
        sectionUiSettings.put("pCReadOnlyMgrCmt", readOnlyRatings);
       
      Long numPcpn = null;
      
      // Count of participant feedbacks from the binding; null counts as zero so the comparisons
      // below work on a number.
      numPcpn = (Long)PerformanceUIUtil.evaluateEL("#{bindings.NbrParticipantFeedback.inputValue}");
      if ( numPcpn == null)
      {
        numPcpn = 0l;
      }
      
      //participants average rating
      if( "WSEVAL".equals(taskCode) )
      {
        // In the WSEVAL task the participant average also needs the AVG_PARTICIPANT rating action;
        // in other tasks feedback and PcpnRatingFlag are enough. Example: taskCode MGREVAL, two
        // feedbacks and PcpnRatingFlag true give true without checking the role action.
        if(pcpnRatingFlag && numPcpn > 0 && showAvgPcpnRating)
        {
          sectionUiSettings.put("pCShowPcpntAvePerfRating", Boolean.TRUE);
        }
        else
        {
          sectionUiSettings.put("pCShowPcpntAvePerfRating", Boolean.FALSE);
        }
      }
      else
      {
        sectionUiSettings.put("pCShowPcpntAvePerfRating", (numPcpn > 0 && pcpnRatingFlag));
      }
      
      //Participant comments
      if( "WSEVAL".equals(taskCode) )
      {
        // In WSEVAL, participant comments need the PARTICIPANT comments action, not the
        // AVG_PARTICIPANT one used in the worker branch.
        if(enableSectionCommentsFlag && numPcpn > 0 && showPcpnComment)
        {
          sectionUiSettings.put("pCShowPcpntComment", Boolean.TRUE);
        }
        else
        {
          sectionUiSettings.put("pCShowPcpntComment", Boolean.FALSE);
        }
      }
      else
      {
        // Outside WSEVAL, comments show as soon as at least one feedback exists and section
        // comments are enabled.
        sectionUiSettings.put("pCShowPcpntComment", (numPcpn > 0 && enableSectionCommentsFlag));
      }
      
      sectionUiSettings.put("pCShowPcpnCalcRating", Boolean.FALSE); 
      sectionUiSettings.put("pCShowMatrixMgrCalcRating", Boolean.FALSE); 
    }
    else if ("PARTICIPANT".equals(roleTypeCode) && 
             ("PARTICIPANT".equals(pPersonRoleTypeCode) || 
             pPersonRoleTypeCode == null))
    {
      // This branch covers a participant viewing their own form and an unknown person role (null),
      // which is treated the same way.
      Boolean matrixParticipant = Boolean.FALSE;
      if (pMatrixParticipantFlag != null && 
          pMatrixParticipantFlag.equalsIgnoreCase("Y"))
      {
        matrixParticipant = Boolean.TRUE;
      }
      // The participant's own rating follows page permission, the PARTICIPANT rating action and a
      // rating source; the participant calculated rating only needs page permission and a rule
      // code.
      sectionUiSettings.put("pCShowPcpnPerfRating",showPcpnRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) && showPcpnRating);
      sectionUiSettings.put("pCShowPcpnPerfCalcRating",showPcpnRtgAndCmt && hasCalculationRuleCode); 
      sectionUiSettings.put("pCShowPcpnCmt", showPcpnRtgAndCmt && enableSectionCommentsFlag && showPcpnComment);      
      // Manager and employee values are visible here only to a matrix participant, that is one
      // whose pMatrixParticipantFlag equals Y in any letter case; for other participants these
      // keys are false.
      sectionUiSettings.put("pCShowMgrPerfRating",
                            matrixParticipant && 
                            showMgrRtgAndCmt && 
                            (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) && pHasManagerEvaluation);
      sectionUiSettings.put("pCShowMgrPerfCalcRating", matrixParticipant && showMgrRtgAndCmt &&  hasCalculationRuleCode && pHasManagerEvaluation);     
      sectionUiSettings.put("pCShowMgrCmt", matrixParticipant && showMgrRtgAndCmt && enableSectionCommentsFlag && pHasManagerEvaluation);      
      if (null != sectType && null != pShowGoalsEmpRatingsAndComments && "GOAL".equals(sectType)) {
          sectionUiSettings.put("pCShowEmpPerfRating", matrixParticipant && showEmpRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) && pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments);
          sectionUiSettings.put("pCShowEmpPerfCalcRating", matrixParticipant && showEmpRtgAndCmt && hasCalculationRuleCode && pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments);     
          sectionUiSettings.put("pCShowEmpCmt", matrixParticipant && showEmpRtgAndCmt && enableSectionCommentsFlag && pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments);      
      } else if (null != sectType && null != pShowCompEmpRatingsAndComments && "REG".equals(sectType)) {
          sectionUiSettings.put("pCShowEmpPerfRating", matrixParticipant && showEmpRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments);
          sectionUiSettings.put("pCShowEmpPerfCalcRating", matrixParticipant && showEmpRtgAndCmt && hasCalculationRuleCode && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments);     
          sectionUiSettings.put("pCShowEmpCmt", matrixParticipant && showEmpRtgAndCmt && enableSectionCommentsFlag && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments);      
      } else if (null != sectType && null != pShowDevGoalsEmpRatingsAndComments && "ORA_DEVGOAL".equals(sectType)) {
          sectionUiSettings.put("pCShowEmpPerfRating", matrixParticipant && showEmpRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments);
          sectionUiSettings.put("pCShowEmpPerfCalcRating", matrixParticipant && showEmpRtgAndCmt && hasCalculationRuleCode && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments);     
          sectionUiSettings.put("pCShowEmpCmt", matrixParticipant && showEmpRtgAndCmt && enableSectionCommentsFlag && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments);
      } else if (null != sectType && null != pShowOverallEmpRatingsAndComments && "OS".equals(sectType)) {
          sectionUiSettings.put("pCShowEmpPerfRating", matrixParticipant && showEmpRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments);
          sectionUiSettings.put("pCShowEmpPerfCalcRating", matrixParticipant && showEmpRtgAndCmt && hasCalculationRuleCode && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments);     
          sectionUiSettings.put("pCShowEmpCmt", matrixParticipant && showEmpRtgAndCmt && enableSectionCommentsFlag && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments);
      }

      // The participant average and comments list show only for a matrix participant who is not
      // logged in with the WORKER role.
      sectionUiSettings.put("pCShowPcpntAvePerfRating", 
                            matrixParticipant && pcpnRatingFlag && !isLoginPersonWorkerRole);
      sectionUiSettings.put("pCShowPcpntComment", matrixParticipant && enableSectionCommentsFlag && !isLoginPersonWorkerRole);      
      

      // The participant's own rating and comment are editable unless ratings are read-only;
      // manager, employee and average columns are read-only.
      sectionUiSettings.put("pCReadOnlyPcpnPerfRating", readOnlyRatings); 
      sectionUiSettings.put("pCReadOnlyPcpnCmt", readOnlyRatings);
      sectionUiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);
      sectionUiSettings.put("pCReadOnlyEmpCmt", Boolean.TRUE);
      sectionUiSettings.put("pCReadOnlyMgrPerfRating", Boolean.TRUE);
      sectionUiSettings.put("pCReadOnlyMgrCmt", Boolean.TRUE);
      sectionUiSettings.put("pCReadOnlyPcpnAvePerfRating", Boolean.TRUE); 
      
      // With calculated ratings on, a non-matrix participant may see the participant calculated
      // rating and a matrix participant the matrix-manager one, each gated by its own flag
      // binding.
      if (calculateRatings) {
        sectionUiSettings.put("pCShowPcpnCalcRating", 
          !matrixParticipant && toBoolean("#{bindings.ShowPcpnCalcRatingFlag.inputValue}")); 
        sectionUiSettings.put("pCShowMatrixMgrCalcRating", 
          matrixParticipant && toBoolean("#{bindings.ShowMmCalcRatingFlag.inputValue}"));  
      }
      else {
        sectionUiSettings.put("pCShowPcpnCalcRating", Boolean.FALSE);    
        sectionUiSettings.put("pCShowMatrixMgrCalcRating", Boolean.FALSE);              
      }
    }
    else if ("PARTICIPANT".equals(roleTypeCode) && 
      isLoginPersonWorkerRole)
    {
      // In the worker-as-participant and manager-as-participant branches matrixParticipant is
      // fixed false, so the matrix-manager calculated rating key ends false and the participant
      // one follows ShowPcpnCalcRatingFlag alone.
      Boolean matrixParticipant = Boolean.FALSE;
      //Employee Self Evaluation
      sectionUiSettings.put("pCShowEmpPerfRating", Boolean.FALSE);
      sectionUiSettings.put("pCShowEmpPerfCalcRating", Boolean.FALSE);
      sectionUiSettings.put("pCShowEmpCmt", Boolean.FALSE);

      //Manager Evaluation
      sectionUiSettings.put("pCShowMgrPerfRating", Boolean.FALSE);
      sectionUiSettings.put("pCShowMgrPerfCalcRating", Boolean.FALSE);
      sectionUiSettings.put("pCShowMgrCmt", Boolean.FALSE);
      
      //Participant Feedback
      sectionUiSettings.put("pCShowPcpnPerfRating",showPcpnRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) && showPcpnRating);
      sectionUiSettings.put("pCShowPcpnPerfCalcRating",showPcpnRtgAndCmt && showPcpnRating && hasCalculationRuleCode); 
      sectionUiSettings.put("pCShowPcpnCmt", showPcpnRtgAndCmt && enableSectionCommentsFlag && showPcpnComment);      

      // A worker seeing a participant form gets participant values read-only; manager and employee
      // columns and the average are hidden.
      sectionUiSettings.put("pCReadOnlyPcpnPerfRating", Boolean.TRUE); 
      sectionUiSettings.put("pCReadOnlyPcpnCmt", Boolean.TRUE);
      sectionUiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);
      sectionUiSettings.put("pCReadOnlyEmpCmt", Boolean.TRUE);
      sectionUiSettings.put("pCReadOnlyMgrPerfRating", Boolean.TRUE);
      sectionUiSettings.put("pCReadOnlyMgrCmt", Boolean.TRUE);
      
      sectionUiSettings.put("pCShowPcpntAvePerfRating", Boolean.FALSE);
      sectionUiSettings.put("pCShowPcpntComment", Boolean.FALSE);
      sectionUiSettings.put("pCReadOnlyPcpnAvePerfRating", Boolean.TRUE);
      
      if (calculateRatings) {
        sectionUiSettings.put("pCShowPcpnCalcRating", 
          !matrixParticipant && toBoolean("#{bindings.ShowPcpnCalcRatingFlag.inputValue}")); 
        sectionUiSettings.put("pCShowMatrixMgrCalcRating", 
          matrixParticipant && toBoolean("#{bindings.ShowMmCalcRatingFlag.inputValue}"));              
      }
      else {
        sectionUiSettings.put("pCShowPcpnCalcRating", Boolean.FALSE); 
        sectionUiSettings.put("pCShowMatrixMgrCalcRating", Boolean.FALSE); 
      }     
    }
    else if ("PARTICIPANT".equals(roleTypeCode) && //when it's roletype is PARTICIPANT
             isLoginPersonMgrRole/*user is a manager*/)
    {
      // Manager-as-participant branch; unlike the worker case above, the participant rating does
      // not check the PARTICIPANT rating action, while the comment still checks the comments
      // action.
      Boolean matrixParticipant = Boolean.FALSE;
      //Manager Evaluation
      sectionUiSettings.put("pCShowMgrPerfRating", Boolean.FALSE);
      sectionUiSettings.put("pCShowMgrPerfCalcRating", Boolean.FALSE);
      sectionUiSettings.put("pCShowMgrCmt", Boolean.FALSE);

      //Employee Self Evaluation
      sectionUiSettings.put("pCShowEmpPerfRating", Boolean.FALSE);
      sectionUiSettings.put("pCShowEmpPerfCalcRating", Boolean.FALSE);
      sectionUiSettings.put("pCShowEmpCmt", Boolean.FALSE);

      sectionUiSettings.put("pCReadOnlyMgrPerfRating", Boolean.TRUE);
      sectionUiSettings.put("pCReadOnlyMgrCmt", Boolean.TRUE);
      sectionUiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);
      sectionUiSettings.put("pCReadOnlyEmpCmt", Boolean.TRUE);
      
      //Participant Feedback
      sectionUiSettings.put("pCShowPcpnPerfRating",showPcpnRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)));
      sectionUiSettings.put("pCShowPcpnPerfCalcRating",showPcpnRtgAndCmt && hasCalculationRuleCode); 
      sectionUiSettings.put("pCShowPcpnCmt", showPcpnRtgAndCmt && enableSectionCommentsFlag && showPcpnComment);      
      sectionUiSettings.put("pCReadOnlyPcpnPerfRating", Boolean.TRUE); 
      sectionUiSettings.put("pCReadOnlyPcpnCmt", Boolean.TRUE);

      sectionUiSettings.put("pCShowPcpntAvePerfRating", Boolean.FALSE);
      sectionUiSettings.put("pCShowPcpntComment", Boolean.FALSE);
      sectionUiSettings.put("pCReadOnlyPcpnAvePerfRating", Boolean.TRUE);      
      
      if (calculateRatings) {
        sectionUiSettings.put("pCShowPcpnCalcRating", 
          !matrixParticipant && toBoolean("#{bindings.ShowPcpnCalcRatingFlag.inputValue}")); 
        sectionUiSettings.put("pCShowMatrixMgrCalcRating", 
          matrixParticipant && toBoolean("#{bindings.ShowMmCalcRatingFlag.inputValue}"));              
      }
      else {
        sectionUiSettings.put("pCShowPcpnCalcRating", Boolean.FALSE); 
        sectionUiSettings.put("pCShowMatrixMgrCalcRating", Boolean.FALSE); 
      }
      }
    
    // Keys from here on are set for each role, including a roleTypeCode that matched no branch, in
    // which case the role-specific keys keep their false defaults.
    sectionUiSettings.put("pCUseCalcRatingsOnly", useCalcRatingsOnlyFlag);
    
    // pCShowMgrCalcRating and pCShowEmpCalcRating depend on CalculationRatingsFlag and their own
    // flag bindings, not on role.
    sectionUiSettings.put("pCShowMgrCalcRating", 
      (calculateRatings && 
       toBoolean("#{bindings.ShowMgrCalcRatingFlag.inputValue}")));
      
    sectionUiSettings.put("pCShowEmpCalcRating", 
      (calculateRatings && 
       toBoolean("#{bindings.ShowWkrCalcRatingFlag.inputValue}")));      
    
    //if sectionWeightFlag or SectionMinWeightFlag is set to Y, show the weight.
    if ("Y".equals(TalentUIUtil.evaluateEL("#{bindings.SectionWeightFlag.inputValue}")) || 
        "Y".equals(TalentUIUtil.evaluateEL("#{bindings.SectionMinWeightFlag.inputValue}")))
    {
      // Only the page flow pCShowWeight flag is raised here; it was reset to false above, so it
      // stays false when neither weight flag is Y.
      TalentUIUtil.setEL("#{pageFlowScope.pCShowWeight}", Boolean.TRUE);
    }
    
    // The map gets the same weight condition through toBoolean, while section weights are
    // read-only here whatever the role.
    sectionUiSettings.put("pCShowWeight", toBoolean("#{bindings.SectionWeightFlag.inputValue}") || 
                                         toBoolean("#{bindings.SectionMinWeightFlag.inputValue}"));      
    sectionUiSettings.put("pCReadOnlyWeight", Boolean.TRUE);    
    //the remove icon is never shown for sections
    sectionUiSettings.put("pCShowRemoveItemIcon", Boolean.FALSE);

    sectionUiSettings.put("pCShowPcpnProfRating", Boolean.FALSE);
    // The stored pSectionTypeCode and pEvalSectionId are what the cache check at the top compares
    // on the next call; task and role codes are stored for the page but are not part of that
    // check.
    sectionUiSettings.put("pTaskCode", pfs.get("pTaskCode"));
    sectionUiSettings.put("pRoleTypeCode", pfs.get("pRoleTypeCode"));
    sectionUiSettings.put("pSectionTypeCode", pfs.get("pSectionTypeCode"));
    sectionUiSettings.put("pEvalSectionId", evalSectionId);

    return  sectionUiSettings;
  }


  /**
   * Init: returns a map with every boolean ui flag set to false.
   */
  public HashMap initUiSettings()
  {
    // A local map is returned; the uiSettings field is left alone here and getEvalItemUISettings
    // assigns the result to it.
    HashMap uiSettings = new HashMap();    
    // Keys missing from this list, such as pCShowPcpntAvePerfRating, pCShowPcpntComment and
    // pCShowPcpnAveProfRating, start absent, so an EL read of them gives null until a branch sets
    // them; callers below treat that null as false.
    String[] booleanFlags = new String[]{"pCShowEmpPerfRating",
      "pCReadOnlyEmpPerfRating",
      "pCShowEmpProfRating",
      "pCReadOnlyEmpProfRating",
      "pCShowMgrPerfRating",
      "pCReadOnlyMgrPerfRating",
      "pCShowMgrProfRating",
      "pCReadOnlyMgrProfRating",
      "pCShowPcpnPerfRating",
      "pCReadOnlyPcpnPerfRating",
      "pCShowPcpnProfRating",
      "pCReadOnlyPcpnProfRating",
      "pCShowMgrCmt",
      "pCShowEmpCmt",
      "pCShowTargetProf",
      "pCShowTargetPerf",
      "pCReadOnlyTargetProf",
      "pCReadOnlyTargetPerf",
      "pCShowWeight",
      "pCShowRemoveItemIcon",
      "pCDisableRemoveItemIcon",
      "pCItemAddedByMgr",
      "pCItemAddedByWorker"};
    
    for (int i=0; i < booleanFlags.length; i++)
    {
      uiSettings.put(booleanFlags[i], Boolean.FALSE);      
    }
          
    return uiSettings;
  }


  /**
   * Settings for the item in the evalItems variable. It shares the uiSettings cache and
   * pCurrentEvalItemId with getEvalItemBehaviorUiSettings, so alternating calls for different item
   * ids rebuild the map each time.
   */
  public HashMap getUiSettings()
  {
    return getEvalItemUISettings("evalItems");
  }
  /**
   * Get goal behavior item ui setting HashMap.
   */
  public HashMap getEvalItemBehaviorUiSettings()
  {
    return getEvalItemUISettings("behav");
  }



  /**
   * Builds per-item pC* flags for the row named by bindingEL (evalItems or behav) from page flow
   * section settings, item binding flags, role actions, rating type and who added or owns the
   * item. The map is cached in uiSettings and its item id in pageFlowScope.pCurrentEvalItemId, so
   * a repeat call for the same id returns the cache. Without RoleActions the previous map,
   * possibly null, comes back and no id is recorded.
   */
  private HashMap getEvalItemUISettings(String bindingEL)
  {
    Map pfs = new HashMap();
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();    
    pfs = adfFacesContext.getPageFlowScope();

    //evalItems
    Long currEvalItem = (Long)TalentUIUtil.evaluateEL("#{" + bindingEL + ".EvalItemId}");
    // The id of the item the cached map was last built for, written further down once role actions
    // are available.
    Long storedEvalItem  =(Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pCurrentEvalItemId}");
    Long evalSectionId = (Long)TalentUIUtil.evaluateEL("#{bindings.EvalSectionId.inputValue}");
  
    // A null current item id never hits the cache, so each such call rebuilds when role actions
    // exist.
    if ((this.uiSettings != null) && currEvalItem != null && currEvalItem.equals(storedEvalItem))
      return this.uiSettings;

    // When the bindings are not ready the old map is returned as is, which may belong to another
    // item or be null.
    HashMap roleActions = (HashMap)TalentUIUtil.evaluateEL("#{bindings.RoleActions.inputValue}");
    if(roleActions == null) //when bindings not exists roleactions will not be availble, 
      return this.uiSettings;
    
    // The previous map is dropped before anything is recomputed; keys not set later keep the false
    // values from initUiSettings or stay absent.
    this.uiSettings = initUiSettings();
    
    // Runs the inherited showPcpnRating for the section before the flags are computed.
    super.showPcpnRating(evalSectionId);

    // The id is stored only after role actions were found, so a skipped build is retried on the
    // next call.
    TalentUIUtil.setEL("#{pageFlowScope.pCurrentEvalItemId}", 
                       TalentUIUtil.evaluateEL("#{" + bindingEL + ".EvalItemId}"));

    String addedIn = "";
    String ownedBy = "";
    
    //Values below come from Section page flow scope
    String roleTypeCode = (String)pfs.get("pRoleTypeCode");
    String sectType  = (String)pfs.get("pSectionTypeCode");
    String taskCode =(String) pfs.get("pTaskCode");
    String fromTask =(String) pfs.get("pFromTask");
    // fromTaskMPF is true when the flow came from MNG_PCPN_FEEDBACK; in the participant branch it
    // hides manager and employee values and some averages.
    Boolean fromTaskMPF =  ("MNG_PCPN_FEEDBACK".equals(fromTask) ? Boolean.TRUE : Boolean.FALSE);
    
    //Section Level
      //Overall Rating and Comment columns shows/Avg rating show setting
    Boolean pShowRatingsRegion = (Boolean)pfs.get("pShowRatingsRegion");
    // Like the section version, these page flow Booleans are unboxed in the branch expressions, so
    // the page flow must set those the chosen branch uses.
    Boolean showMgrRtgAndCmt = (Boolean)pfs.get("pShowMgrRatingsAndComments");
    Boolean showEmpRtgAndCmt = (Boolean)pfs.get("pShowEmpRatingsAndComments");
    Boolean showPcpnRtgAndCmt = (Boolean)pfs.get("pShowPcpnRatingsAndComments");
    Boolean readOnlyRatings  = (Boolean)pfs.get("pReadOnlyRatings");
    String pMatrixParticipantFlag = (String)pfs.get("pMatrixParticipantFlag");
    //Participant column average rating show column setting
    Boolean pShowPcpntCompetencyAvgRating  = (Boolean)pfs.get("pShowPcpntCompetencyAvgRating");
    Boolean pShowPcpntCompetencyComment = (Boolean)pfs.get("pShowPcpntCompetencyComment");
    Boolean pShowPcpntGoalAvgRating  = (Boolean)pfs.get("pShowPcpntGoalAvgRating");
    Boolean pShowPcpntGoalComment = (Boolean)pfs.get("pShowPcpntGoalComment");
    Boolean pShowPcpntDevGoalAvgRating= (Boolean)pfs.get("pShowPcpntDevGoalAvgRating");
    Boolean pShowPcpntDevGoalComment = (Boolean)pfs.get("pShowPcpntDevGoalComment");

    //Item Level
    //Item.rateItemFlag  overides the Section rateItemFlag
    Boolean rateItem = toBoolean("#{bindings.RateItemFlag.inputValue}") ;  

    String ratingTypeCode = (String)TalentUIUtil.evaluateEL("#{bindings.RatingTypeCode.inputValue}");
    
    Boolean pcpnRatingFlag =  (Boolean)TalentUIUtil.evaluateEL("#{bindings.PcpnRatingFlag.inputValue}");
    
    //employee rating/comment show settings per section type
    Boolean pShowCompEmpRatingsAndComments   = (Boolean)pfs.get("pShowCompEmpRatingsAndComments");
    Boolean pShowGoalsEmpRatingsAndComments  = (Boolean)pfs.get("pShowGoalsEmpRatingsAndComments");
    Boolean pShowDevGoalsEmpRatingsAndComments= (Boolean)pfs.get("pShowDevGoalsEmpRatingsAndComments");
    Boolean pShowOverallEmpRatingsAndComments= (Boolean)pfs.get("pShowOverallEmpRatingsAndComments");

    //show performance rating, if any of pcode (performance or general rating flags are true)
    Boolean showMgrPerfRating= PerfUtil.getRoleAction(roleActions, "MANAGER", "viewItemPerfRating"); 
    Boolean showMgrProfRating= PerfUtil.getRoleAction(roleActions, "MANAGER", "viewItemProfRating");
    // A role sees an item rating if it may view either the performance or the proficiency rating.
    Boolean showMgrRating = showMgrPerfRating || showMgrProfRating;
    Boolean showMgrComment= PerfUtil.getRoleAction(roleActions, "MANAGER", "viewItemComments");

    Boolean showPcpnPerfRating= PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "viewItemPerfRating");
    Boolean showPcpnProfRating= PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "viewItemProfRating");
    Boolean showPcpnRating = (showPcpnPerfRating || showPcpnProfRating);
    Boolean showPcpnComment= PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "viewItemComments");
    // The average-participant rating counts as viewable when either of its two rating actions
    // allows it.
    Boolean showAvgPcpnRating= (PerfUtil.getRoleAction(roleActions, "AVG_PARTICIPANT", "viewItemPerfRating") || 
                                PerfUtil.getRoleAction(roleActions, "AVG_PARTICIPANT", "viewItemProfRating"));

    // The rating type code drives isPerfRating and isProfRating, which decide between performance
    // and proficiency keys throughout.
    uiSettings.put("pRatingTypeCode",                 ratingTypeCode); 

    uiSettings.put("pRateItem",                       rateItem); //item-specific
    // Next, proficiency data shows in the ratings region for a rated item with a proficiency
    // rating type, or for an unrated item in a REG section; performance data shows for a rated
    // item with a performance rating type, or an unrated item in GOAL or ORA_DEVGOAL.
    uiSettings.put("pShowRatingsRegion",              pfs.get("pShowRatingsRegion")); //section-level
    //Section
      //Proficiency
    // pCShowProficiencyData is evaluated for every item
    uiSettings.put("pCShowProficiencyData",
 ( pShowRatingsRegion &
    ((rateItem && isProfRating(ratingTypeCode) ) || (!rateItem && "REG".equals(sectType))) )) ; //section level

      //Performance
    uiSettings.put("pCShowPerformanceData", 
                   (pShowRatingsRegion && ( 
                   (rateItem && isPerfRating(ratingTypeCode)) || 
                   (!rateItem && ("GOAL".equals(sectType) || "ORA_DEVGOAL".equals(sectType)) )) )== true? Boolean.TRUE:Boolean.FALSE); //section and item level

    //Performance  Label
    boolean isMgrTrackWorkerEval = "WSEVAL".equals(taskCode) && "MANAGER".equals(roleTypeCode);
    // The performance label shows for a performance rating type when the manager is in the WSEVAL
    // task, when the ratings region is on, or when the task is CONFCRIT; the proficiency label
    // uses the same rule for proficiency types.
    uiSettings.put("pCShowPerfRatingLabel",  ((isPerfRating(ratingTypeCode) && (isMgrTrackWorkerEval || pShowRatingsRegion))||(isPerfRating(ratingTypeCode) && ("CONFCRIT".equals(taskCode))))); //section and item level
    //Proficiency Label
    uiSettings.put("pCShowProfRatingLabel",  ((isProfRating(ratingTypeCode) && (isMgrTrackWorkerEval || pShowRatingsRegion))||(isProfRating(ratingTypeCode) && ("CONFCRIT".equals(taskCode)))));     

    String pPersonRoleTypeCode = (String)pfs.get("pPersonRoleTypeCode");
    Boolean isLoginPersonWorkerRole = "WORKER".equals(pPersonRoleTypeCode);
    Boolean isLoginPersonPartRole = "PARTICIPANT".equals(pPersonRoleTypeCode);
    Boolean isLoginPersonMgrRole = "MANAGER".equals(pPersonRoleTypeCode);
    Boolean isPcpnTask = "PARTICIPANT".equals(roleTypeCode) && !isLoginPersonPartRole;

    Boolean pHasWorkerSelfEvaluation = (Boolean)pfs.get("pHasWrkSelfEval");
    pHasWorkerSelfEvaluation =
        pHasWorkerSelfEvaluation == null ? true : pHasWorkerSelfEvaluation;
    
    Boolean pHasManagerEvaluation = (Boolean)pfs.get("pHasMgrEval");
    pHasManagerEvaluation =
        pHasManagerEvaluation == null ? true : pHasManagerEvaluation;

    // AddedInTask and OwnedBy come from the row variable first and fall back to the page bindings
    // when the row gives null; both feed the target and item-added rules below.
    addedIn = (String)TalentUIUtil.evaluateEL("#{"  + bindingEL + ".AddedInTask}"); 
    if (addedIn == null)
      addedIn = (String)PerformanceUIUtil.evaluateEL("#{bindings.AddedInTask.inputValue}");

    ownedBy = (String)TalentUIUtil.evaluateEL("#{" + bindingEL+ ".OwnedBy}"); 
    if (ownedBy == null)
      ownedBy = (String)PerformanceUIUtil.evaluateEL("#{bindings.OwnedBy.inputValue}");
      
    uiSettings.put("pCReadOnlyTargetProf",  Boolean.TRUE);//defaulting uiflag for partial loading issue in read only to all attrs
    uiSettings.put("pCReadOnlyTargetPerf",  Boolean.TRUE); //for confcrit
    // Target performance and proficiency columns follow their own binding flags whatever the role;
    // only their read-only state varies by branch.
    uiSettings.put("pCShowTargetPerf", toBoolean("#{bindings.ShowTargetPerfRtg.inputValue}"));
    uiSettings.put("pCShowTargetProf", toBoolean("#{bindings.ShowTargetProfLevel.inputValue}"));

    // pCShowTargetOnly is true in the CONFCRIT task and false otherwise.
    uiSettings.put("pCShowTargetOnly",                  "CONFCRIT".equals(taskCode));// with no read only logic
    if ("WORKER".equals(roleTypeCode)) 
    {
      //Emp Rating and Comments
      uiSettings.put("pCShowEmpPerfRating", 
                     (rateItem && isPerfRating(ratingTypeCode) && pShowRatingsRegion)
                     && pHasWorkerSelfEvaluation ); //item-specific + section-level; setting emp rating icon show setting
      // The worker's own rating and comment are editable unless ratings are read-only; the comment
      // only needs a self evaluation to exist.
      uiSettings.put("pCReadOnlyEmpPerfRating", readOnlyRatings);//setting emp rating icon readonly setting
      uiSettings.put("pCShowEmpProfRating",     
                     (rateItem && isProfRating(ratingTypeCode) && pShowRatingsRegion) 
                     && pHasWorkerSelfEvaluation); //item-specific + section-level; setting emp rating icon show setting
      uiSettings.put("pCReadOnlyEmpProfRating", readOnlyRatings); //setting emp rating icon readonly setting
      uiSettings.put("pCShowEmpCmt",            pHasWorkerSelfEvaluation); //section-level; setting emp comment icon show setting
      uiSettings.put("pCReadOnlyEmpCmt",        readOnlyRatings); // setting emp comment icon readonly setting

      if (readOnlyRatings)
      {
      uiSettings.put("pCReadOnlyTargetPerf", readOnlyRatings);
      } //setting readonly to true if readonly ratings must
      else if ( ("CONFCRIT".equals(taskCode) || "WSEVAL".equals(taskCode) )// need to check both target levels
                 && (( "CONFCRIT".equals(addedIn) && ( "WORKER".equals(ownedBy) || StringUtils.isEmpty(ownedBy)))   //readonly to false
                || "WSEVAL".equals(addedIn) ))// readonly false
      {
      // Reached when ratings are editable: the worker may edit target performance in CONFCRIT or
      // WSEVAL when the item was added in WSEVAL, or added in CONFCRIT and owned by WORKER or by
      // nobody. Example: taskCode WSEVAL, addedIn CONFCRIT and ownedBy MANAGER keep it read-only.
      uiSettings.put("pCReadOnlyTargetPerf", Boolean.FALSE);// editable if undefined or created by self condi
      }  

 
      //mgr rating and comments     
      uiSettings.put("pCShowMgrPerfRating",    
                     (rateItem && isPerfRating(ratingTypeCode) && showMgrRtgAndCmt && showMgrRating &&  pShowRatingsRegion)
                     && pHasManagerEvaluation); //item-specific + section-level; //setting perfrating  icon show for mgr performance rating cell
      // Manager values in the worker view are read-only; their visibility needs page permission, a
      // manager role action, the ratings region and an existing manager evaluation.
      uiSettings.put("pCReadOnlyMgrPerfRating", Boolean.TRUE); //default readonly for mgr rating and comment
      uiSettings.put("pCShowMgrProfRating",    
                     (rateItem && isProfRating(ratingTypeCode) && showMgrRtgAndCmt && showMgrRating  && pShowRatingsRegion)
                     && pHasManagerEvaluation); //item-specific + section-level; setting profrating icon show for mgr profrating cell
      uiSettings.put("pCReadOnlyMgrProfRating", Boolean.TRUE); //default readonly for mgr rating and comment
      // The manager comment ignores the item rate flag and the ratings region, unlike the two
      // manager ratings above.
      uiSettings.put("pCShowMgrCmt",            showMgrRtgAndCmt && showMgrComment && pHasManagerEvaluation); // item-specific + section-level; setting cmt icon show for mgr cmt cell
      uiSettings.put("pCReadOnlyMgrCmt",        Boolean.TRUE); //default readonly for mgr rating and comment

     // participant rating and comments, and avg column
      uiSettings.put("pCShowPcpnProfRating",     Boolean.FALSE);
      // Participants' own ratings are hidden from the worker; only the average columns and the
      // comments list can appear.
      uiSettings.put("pCShowPcpnPerfRating",     Boolean.FALSE);

        if((rateItem && (
             ("REG".equals(sectType) && isPerfRating(ratingTypeCode) && pShowPcpntCompetencyAvgRating != null && pShowPcpntCompetencyAvgRating) ||
             ("GOAL".equals(sectType) && pShowPcpntGoalAvgRating != null && pShowPcpntGoalAvgRating) ||
             ("ORA_DEVGOAL".equals(sectType) && pShowPcpntDevGoalAvgRating != null && pShowPcpntDevGoalAvgRating)
          )))
       {
         // The average performance column needs a rated item and the average-rating page flag of
         // the section type; for REG the item must also use a performance rating type. A null page
         // flag counts as false.
         uiSettings.put("pCShowPcpntAvePerfRating",      Boolean.TRUE);
       }

        if ( ( "REG".equals(sectType) && pShowPcpntCompetencyComment != null && pShowPcpntCompetencyComment) ||
          ("GOAL".equals(sectType) && pShowPcpntGoalComment != null && pShowPcpntGoalComment) ||
          ("ORA_DEVGOAL".equals(sectType) && pShowPcpntDevGoalComment != null && pShowPcpntDevGoalComment) )
       {
         // The comments list needs only the comment page flag of the section type, so it can show
         // for unrated items too.
         uiSettings.put("pCShowPcpntComment",      Boolean.TRUE);
       }

        if( rateItem && (
            ("REG".equals(sectType) &&  isProfRating(ratingTypeCode) && pShowPcpntCompetencyAvgRating != null && pShowPcpntCompetencyAvgRating ) ||
            ("GOAL".equals(sectType) && pShowPcpntGoalAvgRating != null && pShowPcpntGoalAvgRating) ||
            ("ORA_DEVGOAL".equals(sectType) && pShowPcpntDevGoalAvgRating != null && pShowPcpntDevGoalAvgRating)
          ))
       {
         // For GOAL and ORA_DEVGOAL the proficiency average follows the same flag as the
         // performance average; only REG also checks the rating type.
         uiSettings.put("pCShowPcpnAveProfRating",      Boolean.TRUE);
       }

      //pCItemAddedByMgr from item level addedInTask "MGREVAL" Edit access to owner for item
      Object addedInTask = TalentUIUtil.evaluateEL("#{"  + bindingEL + ".AddedInTask}"); 
      if (addedInTask == null)
        addedInTask = PerformanceUIUtil.evaluateEL("#{bindings.AddedInTask.inputValue}");

      // Set only for REG, GOAL and ORA_DEVGOAL sections: true when the item was added in MGREVAL,
      // ratings are editable and the task is CONFCRIT or WSEVAL.
      if(("REG".equals(sectType) || "GOAL".equals(sectType) || "ORA_DEVGOAL".equals(sectType)))
        uiSettings.put("pCItemAddedByMgr",("MGREVAL".equals(addedInTask)  &&  !readOnlyRatings && ((("CONFCRIT".equals(taskCode) || "WSEVAL".equals(taskCode)) ))));
    }
    else if ("MANAGER".equals(roleTypeCode))
    {

      //Mgr Rating and Comments
      uiSettings.put("pCShowMgrPerfRating",    rateItem && isPerfRating(ratingTypeCode) && showMgrRtgAndCmt  && pShowRatingsRegion && pHasManagerEvaluation); //item-specific + section-level
      // The manager's own rating and comment are editable unless ratings are read-only.
      uiSettings.put("pCReadOnlyMgrPerfRating", readOnlyRatings);
      uiSettings.put("pCShowMgrProfRating",    rateItem && isProfRating(ratingTypeCode) && showMgrRtgAndCmt && pShowRatingsRegion && pHasManagerEvaluation); //item-specific + section-level
      uiSettings.put("pCReadOnlyMgrProfRating", readOnlyRatings);
      // The manager comment shows when permitted and a manager evaluation exists, even for unrated
      // items.
      uiSettings.put("pCShowMgrCmt",            showMgrRtgAndCmt && pHasManagerEvaluation); // item-specific + section-level
      uiSettings.put("pCReadOnlyMgrCmt",        readOnlyRatings);


      if (readOnlyRatings)
      {
        uiSettings.put("pCReadOnlyTargetPerf", readOnlyRatings);
      } //setting readonly to true 
      else if (("CONFCRIT".equals(taskCode) || "MGREVAL".equals(taskCode))
                  && !"SYSTEM_TEMPLATE".equals(ownedBy)
                   && !(StringUtils.isEmpty(ownedBy) && StringUtils.isEmpty(addedIn)))  //checking if template owner not system
      {
        // Target performance becomes editable in CONFCRIT or MGREVAL when the owner is not
        // SYSTEM_TEMPLATE and OwnedBy or AddedInTask is non-empty. Example: ownedBy empty and
        // addedIn MGREVAL give editable; both empty keep it read-only.
        uiSettings.put("pCReadOnlyTargetPerf", Boolean.FALSE);// editable if undefined or created by self condi
      }  


      //emp Rating and Comments; participant rating and comments
      //imp this readonly is true for emp and participant task context

      if (sectType != null &&  pShowGoalsEmpRatingsAndComments != null && "GOAL".equals(sectType))
      {
        // Employee values in the manager view follow the employee page flag of the section type
        // and do not check RateItemFlag; when that flag is null no branch runs and they stay
        // false.
        uiSettings.put("pCShowEmpCmt",            pShowRatingsRegion &&  showEmpRtgAndCmt &&  pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments);

        uiSettings.put("pCShowEmpProfRating",    (isProfRating(ratingTypeCode) &&  pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments));
        uiSettings.put("pCShowEmpPerfRating",    (isPerfRating(ratingTypeCode)  &&  pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments)); 
      }
      else if (sectType != null &&pShowCompEmpRatingsAndComments != null &&  "REG".equals(sectType))
      {
        uiSettings.put("pCShowEmpCmt",           pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments);
        uiSettings.put("pCShowEmpProfRating",    (isProfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments));
        uiSettings.put("pCShowEmpPerfRating",    (isPerfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments));
      }
      else if (sectType != null && pShowDevGoalsEmpRatingsAndComments != null &&  "ORA_DEVGOAL".equals(sectType))
      {
        uiSettings.put("pCShowEmpCmt",            pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments);
        uiSettings.put("pCShowEmpProfRating",   (isProfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments));
        uiSettings.put("pCShowEmpPerfRating",  (isPerfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments));
      }
       else if (sectType != null && pShowOverallEmpRatingsAndComments != null && "OS".equals(sectType))
      {
        uiSettings.put("pCShowEmpCmt",            pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments);
        uiSettings.put("pCShowEmpProfRating",   (isProfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments));
        uiSettings.put("pCShowEmpPerfRating",  (isPerfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments));
      }

      // Employee columns are read-only for the manager.
      uiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpProfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpCmt",        Boolean.TRUE);

      // Participants' own rating and comment keys evaluate to false in the manager view.
      uiSettings.put("pCShowPcpnProfRating",     Boolean.FALSE && pShowRatingsRegion);
      uiSettings.put("pCShowPcpnPerfRating",     Boolean.FALSE  && pShowRatingsRegion);
      uiSettings.put("pCShowPcpnCmt",            Boolean.FALSE);

      Boolean showPcpnRtg = null; 
      Boolean showPcpnCmt = null; 
      // Averages and comments come straight from page flow flags by section type: REG splits the
      // average by rating type, while GOAL and ORA_DEVGOAL set only the performance average. Null
      // flags count as false; for OS or other types these keys stay absent.
      if ("REG".equals(sectType))  
      {
        showPcpnRtg = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntCompetencyAvgRating}"); // item-specific + section-level
        showPcpnCmt = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntCompetencyComment}"); // item-specific + section-level
        uiSettings.put("pCShowPcpnAveProfRating",     (showPcpnRtg != null && showPcpnRtg && isProfRating(ratingTypeCode)));  
        uiSettings.put("pCShowPcpntComment",         (showPcpnCmt != null && showPcpnCmt));
        uiSettings.put("pCShowPcpntAvePerfRating",     (showPcpnRtg != null && showPcpnRtg && isPerfRating(ratingTypeCode)));  
      }
      else if("GOAL".equals(sectType)) 
      {
        showPcpnRtg = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntGoalAvgRating}");
        showPcpnCmt = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntGoalComment}");
        uiSettings.put("pCShowPcpntAvePerfRating",     (showPcpnRtg != null && showPcpnRtg)); 
        uiSettings.put("pCShowPcpntComment",         (
                      showPcpnCmt != null && showPcpnCmt));
      }
      else if ("ORA_DEVGOAL".equals(sectType)) 
      {
        showPcpnRtg = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntDevGoalAvgRating}");
        showPcpnCmt = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntDevGoalComment}");
        uiSettings.put("pCShowPcpntAvePerfRating",     (showPcpnRtg != null && showPcpnRtg)); 
        uiSettings.put("pCShowPcpntComment",         (showPcpnCmt != null && showPcpnCmt));
      }

      
            
    // pCItemAddedByWkr = if item added by worker, mgr can edit the item
       Object addedInTask = TalentUIUtil.evaluateEL("#{"  + bindingEL + ".AddedInTask}"); 
      if (addedInTask == null)
        addedInTask = PerformanceUIUtil.evaluateEL("#{bindings.AddedInTask.inputValue}");
      
     // Set only for REG, GOAL and ORA_DEVGOAL: true for an item added in WSEVAL when ratings are
     // editable and the task is CONFCRIT, WSEVAL or MGREVAL.
     if(("REG".equals(sectType) || "GOAL".equals(sectType) || "ORA_DEVGOAL".equals(sectType)))   
       uiSettings.put("pCItemAddedByWkr",("WSEVAL".equals(addedInTask)  &&  !readOnlyRatings && ((("CONFCRIT".equals(taskCode) || "WSEVAL".equals(taskCode) || "MGREVAL".equals(taskCode)) ))));
  
   
    } else if ("PARTICIPANT".equals(roleTypeCode) && (isLoginPersonPartRole ||  (pPersonRoleTypeCode == null))) {

      // Participant branch for a participant login or a null person role; matrixParticipant is
      // true when pMatrixParticipantFlag equals Y in any letter case.
      Boolean matrixParticipant = Boolean.FALSE;
      if (pMatrixParticipantFlag != null && pMatrixParticipantFlag.equalsIgnoreCase("Y")) {
        matrixParticipant = Boolean.TRUE;
      }

      // Manager and employee ratings need a matrix participant not coming from MNG_PCPN_FEEDBACK,
      // a rated item of the right rating type and the ratings region. Example: flag Y with
      // fromTask MNG_PCPN_FEEDBACK gives false for both.
      Boolean matrixParticipantShowPerfRating = matrixParticipant && !fromTaskMPF
            && rateItem && isPerfRating(ratingTypeCode) && pShowRatingsRegion;

      Boolean matrixParticipantShowProfRating = matrixParticipant && !fromTaskMPF
             && rateItem && isProfRating(ratingTypeCode) && pShowRatingsRegion;

      //mgr rating and comments
      uiSettings.put("pCShowMgrPerfRating",
                         matrixParticipantShowPerfRating && showMgrRtgAndCmt  && pHasManagerEvaluation);
      uiSettings.put("pCShowMgrProfRating",
                         matrixParticipantShowProfRating && showMgrRtgAndCmt  && pHasManagerEvaluation);
      // Manager and employee values stay read-only for participants whenever they are shown.
      uiSettings.put("pCReadOnlyMgrPerfRating", Boolean.TRUE); //default readonly for mgr rating and comment
      uiSettings.put("pCReadOnlyMgrProfRating", Boolean.TRUE); //default readonly for mgr rating and comment
      uiSettings.put("pCShowMgrCmt",
                         matrixParticipant && !fromTaskMPF && showMgrRtgAndCmt  && pHasManagerEvaluation); // item-specific + section-level
      uiSettings.put("pCReadOnlyMgrCmt", Boolean.TRUE); //default readonly for mgr rating and comment


                  //emp rating and comments, 
     //additional flag check
      if (sectType != null &&  pShowGoalsEmpRatingsAndComments != null && "GOAL".equals(sectType)) {
        uiSettings.put("pCShowEmpPerfRating",
                           matrixParticipantShowPerfRating && showEmpRtgAndCmt && pHasWorkerSelfEvaluation  && pShowGoalsEmpRatingsAndComments);
        uiSettings.put("pCShowEmpProfRating",
                           matrixParticipantShowProfRating && showEmpRtgAndCmt  && pHasWorkerSelfEvaluation  && pShowGoalsEmpRatingsAndComments);
        uiSettings.put("pCShowEmpCmt",
                           matrixParticipant && !fromTaskMPF && showEmpRtgAndCmt && pHasWorkerSelfEvaluation  && pShowGoalsEmpRatingsAndComments);
      } else if (sectType != null &&  pShowCompEmpRatingsAndComments != null && "REG".equals(sectType)) {
        uiSettings.put("pCShowEmpPerfRating",
                          matrixParticipantShowPerfRating && showEmpRtgAndCmt && pHasWorkerSelfEvaluation  && pShowCompEmpRatingsAndComments);
        uiSettings.put("pCShowEmpProfRating",
                          matrixParticipantShowProfRating && showEmpRtgAndCmt  && pHasWorkerSelfEvaluation  && pShowCompEmpRatingsAndComments);
        uiSettings.put("pCShowEmpCmt",
                          matrixParticipant && !fromTaskMPF && showEmpRtgAndCmt && pHasWorkerSelfEvaluation  && pShowCompEmpRatingsAndComments);
      } else if (sectType != null &&  pShowDevGoalsEmpRatingsAndComments != null && "ORA_DEVGOAL".equals(sectType)) {
        uiSettings.put("pCShowEmpPerfRating",
                          matrixParticipantShowPerfRating && showEmpRtgAndCmt && pHasWorkerSelfEvaluation  && pShowDevGoalsEmpRatingsAndComments);
        uiSettings.put("pCShowEmpProfRating",
                         matrixParticipantShowProfRating && showEmpRtgAndCmt  && pHasWorkerSelfEvaluation  && pShowDevGoalsEmpRatingsAndComments);
        uiSettings.put("pCShowEmpCmt",
                             matrixParticipant && !fromTaskMPF && showEmpRtgAndCmt && pHasWorkerSelfEvaluation  && pShowDevGoalsEmpRatingsAndComments);
      } else if (sectType != null && pShowOverallEmpRatingsAndComments != null && "OS".equals(sectType)) {
        uiSettings.put("pCShowEmpPerfRating",
                           matrixParticipantShowPerfRating && showEmpRtgAndCmt && pHasWorkerSelfEvaluation  && pShowOverallEmpRatingsAndComments);
        uiSettings.put("pCShowEmpProfRating",
                           matrixParticipantShowProfRating && showEmpRtgAndCmt  && pHasWorkerSelfEvaluation  && pShowOverallEmpRatingsAndComments);
        uiSettings.put("pCShowEmpCmt",
                          matrixParticipant && !fromTaskMPF && showEmpRtgAndCmt && pHasWorkerSelfEvaluation  && pShowOverallEmpRatingsAndComments);
      }

      uiSettings.put("pCReadOnlyEmpPerfRating",     Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpProfRating",     Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpCmt",            Boolean.TRUE);

                    //pcpn rating and comments                       
      uiSettings.put("pCShowPcpnPerfRating",
          rateItem && isPerfRating(ratingTypeCode) && showPcpnRating && pShowRatingsRegion); //item-specific + section-level
      // The participant comment follows only the PARTICIPANT comments action, not
      // pShowPcpnRatingsAndComments.
      uiSettings.put("pCShowPcpnCmt",             showPcpnComment);
      uiSettings.put("pCShowPcpnProfRating",
          rateItem && isProfRating(ratingTypeCode) && showPcpnRating && pShowRatingsRegion);

      // The participant edits their own ratings and comment unless ratings are read-only.
      uiSettings.put("pCReadOnlyPcpnProfRating",  readOnlyRatings);
      uiSettings.put("pCReadOnlyPcpnPerfRating",  readOnlyRatings);
      uiSettings.put("pCReadOnlyPcpnCmt",         readOnlyRatings); 

      // participant rating and comments, and avg column              
      if(( pShowRatingsRegion && (isPerfRating(ratingTypeCode)) && (
             ("REG".equals(sectType) && pShowPcpntCompetencyAvgRating != null && pShowPcpntCompetencyAvgRating) ||
             ("GOAL".equals(sectType) && pShowPcpntGoalAvgRating != null && pShowPcpntGoalAvgRating) ||
             ("ORA_DEVGOAL".equals(sectType) && pShowPcpntDevGoalAvgRating != null && pShowPcpntDevGoalAvgRating)
          )))
       {
         uiSettings.put("pCShowPcpntAvePerfRating",      Boolean.TRUE);
       }

        if ( ( "REG".equals(sectType) && pShowPcpntCompetencyComment != null && pShowPcpntCompetencyComment) ||
          ("GOAL".equals(sectType) && pShowPcpntGoalComment != null && pShowPcpntGoalComment) ||
          ("ORA_DEVGOAL".equals(sectType) && pShowPcpntDevGoalComment != null && pShowPcpntDevGoalComment) )
       {
         uiSettings.put("pCShowPcpntComment",      Boolean.TRUE);
       }

        if( (isProfRating(ratingTypeCode)) && (
            ("REG".equals(sectType) &&  pShowPcpntCompetencyAvgRating != null && pShowPcpntCompetencyAvgRating ) ||
            ("GOAL".equals(sectType) && pShowPcpntGoalAvgRating != null && pShowPcpntGoalAvgRating) ||
            ("ORA_DEVGOAL".equals(sectType) && pShowPcpntDevGoalAvgRating != null && pShowPcpntDevGoalAvgRating)
          ))
       {
         uiSettings.put("pCShowPcpnAveProfRating",      Boolean.TRUE);
       }

    // override participant pCShowPcpnAveProfRating and pCShowPcpntAvePerfRating for access from other tasks(except MPF)
        if("REG".equals(sectType)) {
        // For REG, GOAL and ORA_DEVGOAL these keys are overwritten from matrix status, the average
        // and comment role actions and the person role, replacing values set just above. In REG
        // only the proficiency average checks fromTaskMPF; in GOAL and ORA_DEVGOAL both keys check
        // it.
        uiSettings.put("pCShowPcpnAveProfRating",
                       matrixParticipant && !fromTaskMPF && showAvgPcpnRating && !isLoginPersonWorkerRole && isProfRating(ratingTypeCode));
        uiSettings.put("pCShowPcpntAvePerfRating",
                       matrixParticipant && showAvgPcpnRating && !isLoginPersonWorkerRole && isPerfRating(ratingTypeCode));
        uiSettings.put("pCShowPcpntComment",
                          matrixParticipant && showPcpnComment && !isLoginPersonWorkerRole);
        } else if ("GOAL".equals(sectType)) {
        uiSettings.put("pCShowPcpntAvePerfRating", matrixParticipant && !fromTaskMPF && showAvgPcpnRating && !isLoginPersonWorkerRole);
        uiSettings.put("pCShowPcpntComment", matrixParticipant && !fromTaskMPF && showPcpnComment && !isLoginPersonWorkerRole);
        } else if ("ORA_DEVGOAL".equals(sectType)) {
        uiSettings.put("pCShowPcpntAvePerfRating", matrixParticipant && !fromTaskMPF && showAvgPcpnRating && !isLoginPersonWorkerRole);
        uiSettings.put("pCShowPcpntComment", matrixParticipant && !fromTaskMPF && showPcpnComment && !isLoginPersonWorkerRole);
        }
    }
    else if ("PARTICIPANT".equals(roleTypeCode) && isLoginPersonWorkerRole) {  //login user is wrkr role and is also participant 

      //emp rating and comments     
      uiSettings.put("pCShowEmpPerfRating", Boolean.FALSE );
      // Worker logged in as participant: manager and employee columns are hidden and read-only.
      uiSettings.put("pCShowEmpProfRating", Boolean.FALSE );
      uiSettings.put("pCShowEmpCmt", Boolean.FALSE );
      uiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpProfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpCmt",        Boolean.TRUE);
      
      //mgr rating and comments     
      uiSettings.put("pCShowMgrPerfRating",         Boolean.FALSE);
      uiSettings.put("pCShowMgrProfRating",         Boolean.FALSE);
      uiSettings.put("pCShowMgrCmt",                Boolean.FALSE);
      uiSettings.put("pCReadOnlyMgrPerfRating",     Boolean.TRUE);
      uiSettings.put("pCReadOnlyMgrProfRating",     Boolean.TRUE);
      uiSettings.put("pCReadOnlyMgrCmt",            Boolean.TRUE);

      //pcpn rating and comments                       
      uiSettings.put("pCShowPcpnPerfRating",      showPcpnRtgAndCmt && rateItem && isPerfRating(ratingTypeCode) && showPcpnRating && pShowRatingsRegion); //item-specific + section-level
      // Participant ratings need page permission, a rated item, the matching rating type, a
      // PARTICIPANT rating action and the ratings region; all participant values are read-only
      // here.
      uiSettings.put("pCShowPcpnCmt",             showPcpnRtgAndCmt && showPcpnComment);
      uiSettings.put("pCShowPcpnProfRating",      showPcpnRtgAndCmt &&  rateItem && isProfRating(ratingTypeCode) && showPcpnRating  && pShowRatingsRegion);
      
      uiSettings.put("pCReadOnlyPcpnProfRating",  Boolean.TRUE);
      uiSettings.put("pCReadOnlyPcpnPerfRating",  Boolean.TRUE);
      uiSettings.put("pCReadOnlyPcpnCmt",         Boolean.TRUE);

      // participant rating and comments, and avg column              
      uiSettings.put("pCShowPcpntAvePerfRating",  Boolean.FALSE);
      uiSettings.put("pCShowPcpntComment",        Boolean.FALSE);

      if ("REG".equals(sectType)) {
        uiSettings.put("pCShowPcpnAveProfRating",   Boolean.FALSE);
      } 
    
      // AddedInTask is read from the evalItems variable, falling back to the page binding when
      // null.
      Object addedInTask = PerformanceUIUtil.evaluateEL("#{evalItems.AddedInTask}"); 
      if (addedInTask == null)
        addedInTask = PerformanceUIUtil.evaluateEL("#{bindings.AddedInTask.inputValue}");
                      
      if(("REG".equals(sectType) || "GOAL".equals(sectType) || "ORA_DEVGOAL".equals(sectType)))
        uiSettings.put("pCItemAddedByMgr",("MGREVAL".equals(addedInTask)  &&  !readOnlyRatings && ((("CONFCRIT".equals(taskCode) || "WSEVAL".equals(taskCode)) ))));
    
    } else if ("PARTICIPANT".equals(roleTypeCode) && isLoginPersonMgrRole) {  //login user is mgr role and is also participant 
       
      //mgr rating and comments     
      uiSettings.put("pCShowMgrPerfRating",         Boolean.FALSE);
      // Manager logged in as participant: manager and employee columns are hidden, participant
      // columns follow only the ratings region and page permission, and everything is read-only.
      uiSettings.put("pCShowMgrProfRating",         Boolean.FALSE);
      uiSettings.put("pCShowMgrCmt",                Boolean.FALSE);
      uiSettings.put("pCReadOnlyMgrPerfRating",     Boolean.TRUE);
      uiSettings.put("pCReadOnlyMgrProfRating",     Boolean.TRUE);
      uiSettings.put("pCReadOnlyMgrCmt",            Boolean.TRUE);

      //emp rating and comments     
      uiSettings.put("pCShowEmpPerfRating",         Boolean.FALSE);
      uiSettings.put("pCShowEmpProfRating",         Boolean.FALSE);
      uiSettings.put("pCShowEmpCmt",                Boolean.FALSE);
      uiSettings.put("pCReadOnlyEmpPerfRating",     Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpProfRating",     Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpCmt",            Boolean.TRUE);


      //pcpn rating and comments                       
      uiSettings.put("pCShowPcpnProfRating",  pShowRatingsRegion && showPcpnRtgAndCmt);
      uiSettings.put("pCShowPcpnPerfRating",  pShowRatingsRegion && showPcpnRtgAndCmt);
      uiSettings.put("pCShowPcpnCmt",         pShowRatingsRegion && showPcpnRtgAndCmt);
      uiSettings.put("pCReadOnlyPcpnProfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyPcpnPerfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyPcpnCmt",        Boolean.TRUE);

      // participant rating and comments, and avg column              
      Boolean showPcpnRtg = null; 
      Boolean showPcpnCmt = null; 
      // The average and comment columns are switched off here for each section type.
      if ("REG".equals(sectType)) {
        uiSettings.put("pCShowPcpnAveProfRating", Boolean.FALSE);
      } 
      uiSettings.put("pCShowPcpntAvePerfRating", Boolean.FALSE);
      uiSettings.put("pCShowPcpntComment",       Boolean.FALSE);
    
      Object addedInTask = PerformanceUIUtil.evaluateEL("#{evalItems.AddedInTask}"); 
      if (addedInTask == null)
        addedInTask = PerformanceUIUtil.evaluateEL("#{bindings.AddedInTask.inputValue}");
                      
      if(("REG".equals(sectType) || "GOAL".equals(sectType) || "ORA_DEVGOAL".equals(sectType)))
        uiSettings.put("pCItemAddedByWkr",("WSEVAL".equals(addedInTask)  &&  !readOnlyRatings && ((("CONFCRIT".equals(taskCode) || "WSEVAL".equals(taskCode) || "MGREVAL".equals(taskCode)) ))));
      
    }

    //weights
      uiSettings.put("pCShowWeight",                     toBoolean("#{bindings.SectionWeightFlag.inputValue}") || toBoolean("#{bindings.SectionMinWeightFlag.inputValue}"));//item-specific

    // Weights are read-only for participants and follow pReadOnlyRatings for other roles.
    if ("PARTICIPANT".equals(roleTypeCode))
    {
      uiSettings.put("pCReadOnlyWeight",                 Boolean.TRUE); //item-specific + section-level
    }
    else
      uiSettings.put("pCReadOnlyWeight",                 readOnlyRatings);
    //Concurrent

    uiSettings.put("pCEvalConcurrent",                 "Y".equals(pfs.get("pEvalConcurrentFlag"))); //item-specific + section-level


    // Remove show icon foor participant role
    if ("PARTICIPANT".equals(roleTypeCode))
    {
      // The remove icon is hidden for participants and shown to other roles when ratings are
      // editable.
      uiSettings.put("pCShowRemoveItemIcon",             Boolean.FALSE);//hiding for participant   
    }
    else      
      uiSettings.put("pCShowRemoveItemIcon",             !readOnlyRatings); //item-specific + section-level  
    

    //values from page flow scope
    uiSettings.put("pRoleTypeCode",   pfs.get("pRoleTypeCode"));
    uiSettings.put("pTaskCode",   pfs.get("pTaskCode"));


    // True only when the rating type counts as both proficiency and performance and the ratings
    // region is shown.
    if (isProfRating(ratingTypeCode) && isPerfRating(ratingTypeCode)&& pShowRatingsRegion)
      uiSettings.put("pShowOneSetOfComment",Boolean.TRUE) ;    
    else 
      uiSettings.put("pShowOneSetOfComment",Boolean.FALSE) ;

 
        
    return uiSettings;
    
  }

    
  
    
    public String getLogMessages(){
      String msg ="";
        Map pfs =new HashMap();
        AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
        pfs= adfFacesContext.getPageFlowScope();
        
        
        
       return msg;
    }
    
   
   
    /**
     * Prepares page flow values for the additional-info popup and opens infoPopup. From item
     * detail (pFromWhere ItemDetail) ids and the feedback flag come from page flow values written
     * by handleShowAddlInfoEvent; otherwise they come from the evalItems row, that item is
     * selected, and feedback is derived from this bean's uiSettings. Interim feedback is looked up
     * whenever an item id is known.
     */
    public void showAddlInfo(ActionEvent actionEvent) {
        Long evalItemId = null;
        Long evaluationId = null;
        
        String where = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pFromWhere}");
        // The item detail path anchors the popup to dummyContainer with ALIGN_OVERLAP; the list
        // path anchors it to itemRatingComp with ALIGN_AFTER_START.
        if ("ItemDetail".equals(where)){
            evalItemId = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pEvalItemId}");
            evaluationId = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
            Boolean participantFeedback = (Boolean)TalentUIUtil.evaluateEL("#{pageFlowScope.pParticipantFeedback}");
            TalentUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}",participantFeedback );
            

        } else {
        // On the list path the row is selected through setSelectedItem only when it has an id.
        evalItemId = (Long)TalentUIUtil.evaluateEL("#{evalItems.EvalItemId}");
        evaluationId = (Long)TalentUIUtil.evaluateEL("#{evalItems.EvaluationId}");
        if (evalItemId != null){
            TalentUIUtil.setEL("#{pageFlowScope.pSelectedItemId}",evalItemId);
            PerformanceUIUtil.invokeEL("#{bindings.setSelectedItem.execute}");
        }
            // Reading through the backingBeanScope bean runs getUiSettings, which may rebuild the
            // cache for the current evalItems row; absent keys count as false.
            Boolean pCShowPcpnAveProfRating = (Boolean)TalentUIUtil.evaluateEL("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpnAveProfRating']}");
            if (pCShowPcpnAveProfRating == null) pCShowPcpnAveProfRating = Boolean.FALSE;
            
            Boolean pCShowPcpntAvePerfRating = (Boolean)TalentUIUtil.evaluateEL("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpntAvePerfRating']}");
            if (pCShowPcpntAvePerfRating == null) pCShowPcpntAvePerfRating = Boolean.FALSE;
            
            Boolean pCShowPcpntComment = (Boolean)TalentUIUtil.evaluateEL("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpntComment']}");
            if (pCShowPcpntComment == null) pCShowPcpntComment = Boolean.FALSE;
            
        
         
            // Participant feedback is present if any of the average proficiency, average
            // performance or participant comment columns would show.
            TalentUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}",(pCShowPcpnAveProfRating || pCShowPcpntAvePerfRating|| pCShowPcpntComment));


        }
        
        // Interim feedback is checked with the section type and role codes of page flow scope;
        // without an item id the previous pHasInterimFeedback value stays.
        if (evalItemId != null) {
            String sectionTypeCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
            String roleTypeCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
            TalentUIUtil.setEL("#{pageFlowScope.pHasInterimFeedback}",hasInterimFeedback(evaluationId, evalItemId,sectionTypeCode,roleTypeCode));
            
        }

        RichPopup.PopupHints hints = new RichPopup.PopupHints();

        

        if ("ItemDetail".equals(where)){
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,getDummyContainer());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                  RichPopup.PopupHints.AlignTypes.ALIGN_OVERLAP);
        } else {
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,getItemRatingComp());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                  RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        }
        // Marks the popup as item-level; the section handlers set this to true.
        TalentUIUtil.setEL("#{pageFlowScope.pSectionRating}",Boolean.FALSE);
        
        String t = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pPopupTitle}");
        // The description read here is written back unchanged when no item id is known, keeping
        // what the caller set.
        String  popupDescription = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pPopupDescription}");
        
        if (evalItemId != null) {
            
            // pFromWhere is overwritten with Item once an item id is known.
            TalentUIUtil.setEL("#{pageFlowScope.pFromWhere}","Item");
           // The title comes from the evalItems row on both paths. Titles longer than 77
           // characters are cut to 76 plus three dots, so a 100-character name becomes 79
           // characters.
           String title = (String)TalentUIUtil.evaluateEL("#{evalItems.Name}");
            if (title != null && title.length() > 77){
                title = title.substring(0, 76).concat("...");
            }
            TalentUIUtil.setEL("#{pageFlowScope.pPopupTitle}",title);
            TalentUIUtil.setEL("#{pageFlowScope.pPopupDescription}",(String)TalentUIUtil.evaluateEL("#{evalItems.Descr}")); 


        } else {
            TalentUIUtil.setEL("#{pageFlowScope.pPopupDescription}",popupDescription); 
            
  
        }
        // The popup is repainted, hidden and invoked again so an open popup closes and reopens
        // with the new content and hints.
        RequestContext.getCurrentInstance().addPartialTarget(infoPopup);
        PatternsPublicUtil.hidePopup(infoPopup.getId());
        PatternsPublicUtil.invokePopup(infoPopup, hints);
    }
    
    
    /**
     * Opens infoPopup for the section, aligned to sectionRatingComp, with the section name as
     * title and no description. pFromWhere comes from pShowAddlInfoFrom and defaults to Section.
     * Participant feedback combines the section average from sectionUiSettings with the comment
     * flag from the item uiSettings, and interim feedback is checked with a null item id.
     */
    public void showSectionAddlInfo(ActionEvent actionEvent) {
         
        
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,getSectionRatingComp());
       
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                  RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        
        String popupHdr = (String)TalentUIUtil.evaluateEL("#{bindings.Name.inputValue}");
      
        // A missing origin defaults to Section.
        String fromWhere = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowAddlInfoFrom}");
        if (fromWhere == null) fromWhere="Section";
        if (popupHdr != null && popupHdr.length() > 77){
            popupHdr = popupHdr.substring(0, 76).concat("...");
        }
      
        Long evaluationId= (Long)TalentUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
        TalentUIUtil.setEL("#{pageFlowScope.pPopupTitle}",popupHdr);
        TalentUIUtil.setEL("#{pageFlowScope.pFromWhere}",fromWhere);
        
        // Marks the popup as section-level, the opposite of showAddlInfo.
        TalentUIUtil.setEL("#{pageFlowScope.pSectionRating}",Boolean.TRUE);
        TalentUIUtil.setEL("#{pageFlowScope.pPopupDescription}",null); 
        // The average flag is taken from the section settings map, while the comment flag below
        // comes from the item settings map.
        Boolean pCShowPcpntAvePerfRating = (Boolean)TalentUIUtil.evaluateEL("#{backingBeanScope.SectionListManagerBean.sectionUiSettings['pCShowPcpntAvePerfRating']}");
       
        Boolean pCShowPcpntComment = (Boolean)TalentUIUtil.evaluateEL("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpntComment']}");
        if (pCShowPcpntComment == null) pCShowPcpntComment = Boolean.FALSE;
       
        TalentUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}",(pCShowPcpntAvePerfRating ||  pCShowPcpntComment));
                String sectionTypeCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
                String roleTypeCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
                // A null item id asks hasInterimFeedback about the section as a whole.
                TalentUIUtil.setEL("#{pageFlowScope.pHasInterimFeedback}",hasInterimFeedback(evaluationId, null,sectionTypeCode,roleTypeCode));
        PatternsPublicUtil.invokePopup(infoPopup, hints);
    }
    
    
    /**
     * Section variant opened from the participant average column: pFromWhere becomes Pcpn-Avg,
     * participant feedback is forced true, interim feedback is checked at section level and the
     * popup aligns to itemRatingComp.
     */
    public void showSectionAddlInfoFromPcpnAvg(ActionEvent actionEvent) {
        Long evaluationId= (Long)TalentUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
        String sectionTypeCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
        String roleTypeCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        TalentUIUtil.setEL("#{pageFlowScope.pHasInterimFeedback}",hasInterimFeedback(evaluationId, null,sectionTypeCode,roleTypeCode));
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,getItemRatingComp());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                  RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        TalentUIUtil.setEL("#{pageFlowScope.pSectionRating}",Boolean.TRUE);
        TalentUIUtil.setEL("#{pageFlowScope.pFromWhere}","Pcpn-Avg");
        String title = (String)TalentUIUtil.evaluateEL("#{bindings.Name.inputValue}");
        if (title != null && title.length() > 77){
            title = title.substring(0, 76).concat("...");
        }
        TalentUIUtil.setEL("#{pageFlowScope.pPopupTitle}",title);
        
        TalentUIUtil.setEL("#{pageFlowScope.pPopupDescription}",null);
        // Forced true because this popup is opened from the participant average column.
        TalentUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}",Boolean.TRUE);
        
        RequestContext.getCurrentInstance().addPartialTarget(infoPopup);
        PatternsPublicUtil.hidePopup(infoPopup.getId());
        PatternsPublicUtil.invokePopup(infoPopup, hints);
    }
    
    /**
     * Item variant of the method above: selects the evalItems row, takes title and description
     * from it, marks the popup item-level and forces participant feedback true; interim feedback
     * is checked only when the row has an id.
     */
    public void showAddlInfoFromPcpnAvg(ActionEvent actionEvent){
        Long evalItemId =(Long) TalentUIUtil.evaluateEL("#{evalItems.EvalItemId}");
        Long evaluationId= (Long)TalentUIUtil.evaluateEL("#{evalItems.EvaluationId}");
        if (evalItemId != null){
            TalentUIUtil.setEL("#{pageFlowScope.pSelectedItemId}",evalItemId);
            PerformanceUIUtil.invokeEL("#{bindings.setSelectedItem.execute}");
            String sectionTypeCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
            String roleTypeCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
            TalentUIUtil.setEL("#{pageFlowScope.pHasInterimFeedback}",hasInterimFeedback(evaluationId, evalItemId,sectionTypeCode,roleTypeCode));
        }
       
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,getItemRatingComp());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                  RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        TalentUIUtil.setEL("#{pageFlowScope.pSectionRating}",Boolean.FALSE);
        TalentUIUtil.setEL("#{pageFlowScope.pFromWhere}","Pcpn-Avg");
        String title = (String)TalentUIUtil.evaluateEL("#{evalItems.Name}");
        if (title != null && title.length() > 77){
            title = title.substring(0, 76).concat("...");
        }
        TalentUIUtil.setEL("#{pageFlowScope.pPopupTitle}",title);
        TalentUIUtil.setEL("#{pageFlowScope.pPopupDescription}",(String)TalentUIUtil.evaluateEL("#{evalItems.Descr}")); 
        // Forced true as in the section variant.
        TalentUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}",Boolean.TRUE);

        RequestContext.getCurrentInstance().addPartialTarget(infoPopup);
        PatternsPublicUtil.hidePopup(infoPopup.getId());
        PatternsPublicUtil.invokePopup(infoPopup, hints);
    }
    
    /**
     * Builds a payload from page flow values and this bean's uiSettings with the six keys that
     * handleShowAddlInfoEvent reads back. ParticipantFeedback is true when any of the three
     * participant columns would show, with absent values counted as false.
     */
    public HashMap raiseShowAddlInfoEvent(){
        HashMap returnMap= new HashMap();
        String fromWhere = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFromWhere}");
        
        String title = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPopupTitle}");
        
        String description = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPopupDescription}");
        
        Long pEvaluationId  = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        Long pEvalItemId= (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalItemId}");
        
       
        Boolean pCShowPcpnAveProfRating = (Boolean)TalentUIUtil.evaluateEL("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpnAveProfRating']}");
        if (pCShowPcpnAveProfRating == null) pCShowPcpnAveProfRating = Boolean.FALSE;
        
        Boolean pCShowPcpntAvePerfRating = (Boolean)TalentUIUtil.evaluateEL("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpntAvePerfRating']}");
        if (pCShowPcpntAvePerfRating == null) pCShowPcpntAvePerfRating = Boolean.FALSE;
        
        Boolean pCShowPcpntComment = (Boolean)TalentUIUtil.evaluateEL("#{backingBeanScope.SectionListManagerBean.uiSettings['pCShowPcpntComment']}");
        if (pCShowPcpntComment == null) pCShowPcpntComment = Boolean.FALSE;
        
        // The combined flag travels as ParticipantFeedback and becomes pParticipantFeedback in the
        // handler.
        Boolean pParticipantFeedback = (Boolean)(pCShowPcpnAveProfRating || pCShowPcpntAvePerfRating || pCShowPcpntComment);
        
        returnMap.put("FromWhere",fromWhere);
        returnMap.put("Title",title);
        returnMap.put("Description",description);
        returnMap.put("EvaluationId",pEvaluationId);
        returnMap.put("EvalItemId",pEvalItemId);
        returnMap.put("ParticipantFeedback",pParticipantFeedback);
        return returnMap;
        
        
        
    }
    
    /**
     * Copies the payload into page flow scope, truncating a long title to 76 characters plus three
     * dots, then calls showAddlInfo on the bean found in backingBeanScope. The ids and feedback
     * flag land in pEvaluationId, pEvalItemId and pParticipantFeedback, which showAddlInfo reads
     * when pFromWhere is ItemDetail.
     */
    public void handleShowAddlInfoEvent(HashMap pPayLoad){
        String fromWhere =(String) pPayLoad.get("FromWhere");
        TalentUIUtil.setEL("#{pageFlowScope.pFromWhere}",fromWhere);
        String title  =(String) pPayLoad.get("Title");
        // Example: a 90-character title becomes 79 characters.
        if (title != null && title.length() > 77){
            title = title.substring(0, 76).concat("...");
        }
        TalentUIUtil.setEL("#{pageFlowScope.pPopupTitle}",title);
        String description = (String)pPayLoad.get("Description");
        TalentUIUtil.setEL("#{pageFlowScope.pPopupDescription}",description); 
        
        Long pEvaluationId = (Long)pPayLoad.get("EvaluationId");
        TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}",pEvaluationId);
        
        Long pEvalItemId = (Long)pPayLoad.get("EvalItemId");
        TalentUIUtil.setEL("#{pageFlowScope.pEvalItemId}",pEvalItemId);
        
        Boolean pParticipantFeedback = (Boolean)pPayLoad.get("ParticipantFeedback");
        TalentUIUtil.setEL("#{pageFlowScope.pParticipantFeedback}",pParticipantFeedback);
        
        FacesContext fc = FacesContext.getCurrentInstance();
              Application app = fc.getApplication();
              SectionListManagerBean bean = null;
              // Looked up through EL so the popup work runs on the bean instance held in
              // backingBeanScope.
              bean =
                app.evaluateExpressionGet(fc, "#{backingBeanScope.SectionListManagerBean}",
                                              SectionListManagerBean.class);
       if (bean != null){
        // A null event is passed because showAddlInfo does not read its argument.
        bean.showAddlInfo(null);
       }
        
       
    }

    /**
     * Stores the payload title in pPopupTitle and, when the bean from backingBeanScope has
     * infoPopup bound, hides that popup.
     */
    public void handleShowKudosEvent(HashMap payLoad){
        String title = (String)payLoad.get("Title");
        TalentUIUtil.setEL("#{pageFlowScope.pPopupTitle}",title);
        FacesContext fc = FacesContext.getCurrentInstance();
              Application app = fc.getApplication();
              SectionListManagerBean bean = null;
              bean =
                app.evaluateExpressionGet(fc, "#{backingBeanScope.SectionListManagerBean}",
                                              SectionListManagerBean.class);
         if (bean != null){
            RichPopup.PopupHints hints = new RichPopup.PopupHints();
            hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,bean.getDummyContainer());
            hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                      RichPopup.PopupHints.AlignTypes.ALIGN_OVERLAP);
            // Reads the field of the looked-up bean, so the check concerns that instance's popup.
            if (bean.infoPopup != null)
                PatternsPublicUtil.hidePopup(bean.infoPopup);
         }
    }

  

 
  /**
   * Opens infoPopupOS overlapping dummyContainer as a section-level popup with no description,
   * after hiding infoPopup so only one of the two is open.
   */
  public void showAddlInfoOSPopup(ActionEvent event) {
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, getDummyContainer());
    hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, RichPopup.PopupHints.AlignTypes.ALIGN_OVERLAP);
    String f = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pMatrixParticipantFlag}");
    TalentUIUtil.setEL("#{pageFlowScope.pSectionRating}", Boolean.TRUE);
    TalentUIUtil.setEL("#{pageFlowScope.pPopupDescription}", null);
    Boolean pCRenderAvgPcpntRtg = (Boolean)TalentUIUtil.evaluateEL("#{pageFlowScope.pCRenderAvgPcpntRtg}");
    Boolean pCRenderPcpntComment = (Boolean)TalentUIUtil.evaluateEL("#{pageFlowScope.pCRenderPcpntComment}");
    // Both page flow flags are unboxed here, so the page flow must set them; feedback is true when
    // either is true.
    TalentUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}", (pCRenderAvgPcpntRtg || pCRenderPcpntComment));

    // infoPopup is hidden only when it has been bound.
    if (infoPopup != null) {
      PatternsPublicUtil.hidePopup(infoPopup); 
    }
    PatternsPublicUtil.invokePopup(infoPopupOS, hints);  
  }


  public void setIsCommentsCollapsed(Boolean isCommentsCollapsed) {
    this.isCommentsCollapsed = isCommentsCollapsed;
  }

  public Boolean getIsCommentsCollapsed() {
    return isCommentsCollapsed;
  }


  public void setSectionItemListView(RichListView sectionItemListView) {
    this.sectionItemListView = sectionItemListView;
  }

  public RichListView getSectionItemListView() {
    return sectionItemListView;
  }

  /**
   * Replaces the cached item settings; getEvalItemUISettings returns this map as is while
   * pCurrentEvalItemId matches the current row.
   */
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
   * Checks interim feedback for the item that the application module reports as current, rather
   * than the evalItems row, using the evaluation id binding and the page flow section and role
   * codes.
   */
  public boolean isShowInterimFeedbackInDetail() {
    Long evaluationId = (Long)TalentUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
    // The application module is reached through the ConductEvaluationUIAMDataControl data control
    // of the current binding container.
    ConductEvaluationUIAMImpl conductEvaluationUIAM = (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
    Long evalItemId = conductEvaluationUIAM.getCurrentEvalItemId();
    String sectionTypeCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
    String roleTypeCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
    boolean hasInterimFb = hasInterimFeedback(evaluationId, evalItemId, sectionTypeCode, roleTypeCode);
    return hasInterimFb;
  }
  
  /**
   * Returns an empty payload; handleRefreshInfoTileContentEvent does not read its argument.
   */
  public HashMap raiseRefreshInfoTileContentEvent() {
    HashMap returnMap = new HashMap();
    return returnMap;
    
  }

  /**
   * Refreshes the summary tile only for OS sections, taken from
   * pageFlowScope.pParams.sectionTypeCode; other types, a missing type or a missing StateHolder do
   * nothing.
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
   * Maps RatingLevelId to RatingLevelDescription for the rating items of the sections variable; a
   * duplicate id keeps the later description. The list from EL must not be null.
   */
  public HashMap getPerfRatingItems() {
    ArrayList<HashMap> items = (ArrayList<HashMap>)PerformanceUIUtil.evaluateEL("#{sections.RatingItems}");
    HashMap shortDescrs = new HashMap();

    for (int i=0; i<items.size(); i++) {
      shortDescrs.put(items.get(i).get("RatingLevelId"), items.get(i).get("RatingLevelDescription"));
    }
    return shortDescrs;
  }
  /**
   * Returns (RatingLevelId, description) select items for the rating list, or an empty list when
   * the section's EmpSectionRtgVO has StarRatingEnabledFlag Y. A null flag counts as not star
   * rating.
   */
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
  
  /**
   * When calculated ratings are on and used exclusively, repaints sectionRatingComp so the
   * calculated value is shown again.
   */
  private void refreshCalculatedRating() {

    Boolean calculateRatings = toBoolean("#{bindings.CalculationRatingsFlag.inputValue}");
    String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"); 
    // A missing pUseCalcRatingsOnlyFlag counts as true.
    Boolean useCalcRatingsOnly = PerformanceUIUtil.evaluateEL("#{pageFlowScope.pUseCalcRatingsOnlyFlag}") != null ?
                                 ((Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pUseCalcRatingsOnlyFlag}")).booleanValue() : true;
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
   * After a section rating change, repaints the section rating panel, refreshes the summary tile
   * and raises the info tile refresh event; it expects pageFlowScope.state to hold a StateHolder.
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
   * Behavior star and value listeners both run refreshCalculatedRating, then repaint the behavior
   * progress panel.
   */
  public void behavStarRtgActionListener(ActionEvent event) {  
    refreshCalculatedRating();
    AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
    adfctx.addPartialTarget(getBehaviorProgressContainer()); 
  }
  
  
  public void behavRtgValueChangeListener(ValueChangeEvent event) {  
    refreshCalculatedRating();
    AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
    adfctx.addPartialTarget(getBehaviorProgressContainer()); 
  }
  
  /**
   * A comment edit only refreshes the summary tile; no event is raised and no panel is repainted.
   */
  public void commentsValueChangeListener(ValueChangeEvent event) {   
    StateHolder sh = (StateHolder)TalentUIUtil.evaluateEL("#{pageFlowScope.state}");
    sh.refreshSummaryTile();
  }
  
  /**
   * Like rtgValueChangeListener but sectionRatingComp is repainted only inside
   * refreshCalculatedRating, when calculated-only ratings apply.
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
    // Keeps the competency and goal weights at a total of 100: the complement of the new
    // competency weight goes to the goal input and to the SectionWeight1 binding. A null value
    // counts as "0".
    String newValue = valueChangeEvent.getNewValue()==null?"0":((BigDecimal)valueChangeEvent.getNewValue()).toString();
    String oldValue = valueChangeEvent.getOldValue()==null?"0":((BigDecimal)valueChangeEvent.getOldValue()).toString();
    
    // Values are compared as strings, so 50 and 50.0 count as a change.
    if(oldValue.compareTo(newValue)!=0){
      // The complement is truncated to a whole number: a new value of 33.5 gives 66. A value above
      // 100 gives a negative complement and nothing is written.
      long wt1 = (long)((Double.parseDouble("100")) - (Double.parseDouble(newValue)));
      if(wt1>=0){
        goalWeightBindings.setValue(BigDecimal.valueOf(wt1));
        AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
        adfctx.addPartialTarget(goalWeightBindings);
        // A cleared or zero competency weight is written back as 0 in its own input, while the
        // goal input gets 100.
        if(Double.parseDouble(newValue)==0){ 
          compWeightbindings.setValue(BigDecimal.valueOf(0));  
        } 
        // The binding gets the same whole-number complement as the goal input.
        PerformanceUIUtil.setEL("#{bindings.SectionWeight1.inputValue}",BigDecimal.valueOf(wt1));
      }
    }
  }

  /**
   * Mirror of compWeightListener: the complement of the goal weight goes to the competency input
   * and to SectionWeight2. Example: a goal weight of 30 sets the competency weight to 70.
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
        PerformanceUIUtil.setEL("#{bindings.SectionWeight2.inputValue}",BigDecimal.valueOf(wt1));       
      }
    }
    }

  
  
  /**
   * Applies the changed weight, refreshes the section weight view object for this evaluation,
   * recomputes the total, shows it in sumOfSectionWeights and repaints the weight panel and the
   * total.
   */
  public void SectionWeightListner(ValueChangeEvent valueChangeEvent) {
    // processUpdates on the source component pushes its value to the model now, so the refresh and
    // sum operations below work with the new weight.
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    Long pEvaluationId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
    // Refresh Section weight VO
    OperationBinding operationBinding = PerformanceUIUtil.getBindings().getOperationBinding("refreshEvalSectionWeightVO");
    // Both operations take the evaluation id as pEvaluationId; the refresh runs before the sum so
    // the total uses reloaded rows.
    operationBinding.getParamsMap().put("pEvaluationId", pEvaluationId);
    operationBinding.execute();
    //Sum of all section wts 
    OperationBinding operationBindingForSum = PerformanceUIUtil.getBindings().getOperationBinding("sumOfSectionWeights");
    operationBindingForSum.getParamsMap().put("pEvaluationId", pEvaluationId);
    // The sum operation returns a BigDecimal, which the output text shows as is.
    BigDecimal sum = (BigDecimal)operationBindingForSum.execute();
    getSumOfSectionWeights().setValue(sum);
    
    // Refresh the region
    PerformanceUIUtil.refreshRegion(getSectionWeightPanelGroupBinding());
    // The panel was refreshed as a region first; both components are also added as partial targets
    // so the client repaints them.
    AdfFacesContext.getCurrentInstance().addPartialTarget(getSectionWeightPanelGroupBinding());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getSumOfSectionWeights());
  }

  
  /**
   * Runs the sumOfSectionWeights operation for the evaluation id binding on each read, so the page
   * always shows a freshly computed total.
   */
  public BigDecimal getTotalOfSectionWeights() {
    Long pEvaluationId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
    OperationBinding operationBinding = PerformanceUIUtil.getBindings().getOperationBinding("sumOfSectionWeights");
    operationBinding.getParamsMap().put("pEvaluationId", pEvaluationId);
    BigDecimal sum = (BigDecimal)operationBinding.execute();
    return sum;
  }

  /**
   * These rating accessors read and write bindings directly: the bindings ending in 1 back the
   * employee values and the ones without the suffix back the manager values.
   */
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
    // With calculated ratings the id from EmpSectionRtgVO is replaced by PerformanceRatingId1 from
    // the application module's summary row for this EvalSectionId, when such a row exists;
    // otherwise the view object value stays.
    if (calculateRatings) {
      ConductEvaluationUIAMImpl conductEvaluationUIAM = (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
      HashMap<Long, SectionRatingSummaryVORowImpl> m = conductEvaluationUIAM.getSectionRatingSummaryRows();
      SectionRatingSummaryVORowImpl r = m.get(evalSectionId);
      BigDecimal cr = null;
      if (r != null) {
        cr = r.getCalculatedRating1();
        perfRatingId = r.getPerformanceRatingId1();
      }
    }
    
    return perfRatingId;
  }

 
    /**
     * Manager counterpart: the id from MgrSectionRtgVO, replaced by PerformanceRatingId of the
     * summary row when calculated ratings are on and a row exists.
     */
    public Long getInfoTileMgrPerfRatingId() {
        Long perfRatingId = (Long)PerformanceUIUtil.evaluateEL("#{sections.MgrSectionRtgVO.PerformanceRatingId}");   
        Boolean calculateRatings = toBoolean("#{bindings.CalculationRatingsFlag.inputValue}");
        Long evalSectionId = (Long)PerformanceUIUtil.evaluateEL("#{sections.EvalSectionId}");
        
        if (calculateRatings){
            ConductEvaluationUIAMImpl conductEvaluationUIAM = (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
            HashMap<Long, SectionRatingSummaryVORowImpl> m = conductEvaluationUIAM.getSectionRatingSummaryRows();
            SectionRatingSummaryVORowImpl r = m.get(evalSectionId);
            BigDecimal cr = null;
            if (r != null){
                cr = r.getCalculatedRating();
                perfRatingId = r.getPerformanceRatingId();
            }
        }
        
        return perfRatingId;
    }
    
    public void setSectionMgrPerfRatingId(Long performanceRatingId) {
        PerformanceUIUtil.setEL("#{bindings.PerformanceRatingId.inputValue}", performanceRatingId);
    }
    
    public Long getSectionMgrPerfRatingId() {
        Long perfRatingId = null;
            perfRatingId =
              (Long) PerformanceUIUtil.evaluateEL("#{bindings.PerformanceRatingId.inputValue}");
   
        return perfRatingId;
    }
  
  
    /**
     * Appends the employee section comment (CommentText1) to the manager's (CommentText), or
     * copies it when the manager has none, then repaints the overall section.
     */
    public void sectionCopyComToMgr(ActionEvent actionEvent) {
        ClobDomain mgrComments =
            (ClobDomain) PerformanceUIUtil.evaluateEL("#{bindings.CommentText.inputValue}");
        ClobDomain empComments =
            (ClobDomain) PerformanceUIUtil.evaluateEL("#{bindings.CommentText1.inputValue}");
        
        // Without an employee comment nothing changes and nothing is repainted.
        if (empComments == null) {
            return;
        }
        // The two texts are joined with no separator: manager "Good." plus employee "Agreed."
        // gives "Good.Agreed.".
        if (mgrComments != null) {
            char[] charArray1 = mgrComments.toCharArray();
            char[] charArray2 = empComments.toCharArray();
            char[] result =
                new char[charArray1.length + charArray2.length];
            System.arraycopy(charArray1, 0, result, 0, charArray1.length);
            System.arraycopy(charArray2, 0, result, charArray1.length,
                             charArray2.length);
            mgrComments = new ClobDomain(result);
            
            PerformanceUIUtil.setEL("#{bindings.CommentText.inputValue}",
                                    mgrComments);
        } else {
            ClobDomain empComments1 =
                new ClobDomain(empComments.toCharArray());
        
            PerformanceUIUtil.setEL("#{bindings.CommentText.inputValue}",
                                    empComments1);
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(getOverallSection());
    }
    
    /**
     * Prepares the suggested-comments flow for the section and opens sectionSuggestCommentsPopup.
     * Unrated sections, or rated ones with PER rating type, are matched by content type and
     * section id (CONTENTITEM); otherwise by section id and a rating level (RATINGLEVEL). A new
     * FeedbackSuggestionReturnHandler is stored in page flow scope before the popup opens;
     * sectionCloseSuggestCommentsPopup reads the chosen suggestions from it.
     */
    public void sectionShowFeedbackComments(ActionEvent actionEvent) 
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering sectionShowFeedbackComments method", AppsLogger.FINER);
        }
        
        
        Long pReferenceItemId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvalSectionId.inputValue}");
        Long pProficiencyLevel = (Long)PerformanceUIUtil.evaluateEL("#{bindings.MgrPerfRatingIdList.attributeValue}");
        Long pContentTypeId = (Long) PerformanceUIUtil.evaluateEL("#{bindings.ContentTypeId.inputValue}");
        String pRateItemFlag = (String) PerformanceUIUtil.evaluateEL("#{bindings.RateItemFlag.inputValue}"); //item flag
        String pRatingTypeCode = (String) PerformanceUIUtil.evaluateEL("#{bindings.RatingTypeCode.inputValue}"); //item type PER for performance area
        ClobDomain workerComments = (ClobDomain) PerformanceUIUtil.evaluateEL("#{bindings.CommentText1.inputValue}");
        Long pEmpProficiencyLevel  = (Long)PerformanceUIUtil.evaluateEL("#{bindings.PerformanceRatingId11.attributeValue}"); // section rating for employee         
        
        // A null RateItemFlag takes the RATINGLEVEL branch.
        if (((pRateItemFlag != null) && pRateItemFlag.equals("N")) ||
            ((pRateItemFlag != null) &&
             (pRateItemFlag.equals("Y") && pRatingTypeCode != null &&
              pRatingTypeCode.equals("PER")))) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssocKey1}",
                                    (pContentTypeId));
            PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssocKey2}",
                                    (pReferenceItemId));
        
           PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssoc}",
                                    "CONTENTITEM");
        } else {
            PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssocKey1}",
                                    (pReferenceItemId));
            // Without a manager rating level the level comes from getMaxProficiencyLevel.
            pProficiencyLevel  = (pProficiencyLevel==null)?(Long)PerformanceUIUtil.invokeEL("#{bindings.getMaxProficiencyLevel.execute}"):pProficiencyLevel;
            PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssocKey2}",
                                    (pProficiencyLevel));
            PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssoc}",
                                    "RATINGLEVEL");
        }


        // A new handler per opening, so selections from an earlier opening are not reused.
        FeedbackSuggestionReturnHandler handler = new FeedbackSuggestionReturnHandler();
        PerformanceUIUtil.setEL("#{pageFlowScope.pFBSuggestionReturnHandler}", handler);
        PerformanceUIUtil.setEL("#{requestScope.activateSuggestComments}", "YES");
        PerformanceUIUtil.setEL("#{requestScope.refreshSuggestComments}", "YES");
        // The worker's comment is cleared as a source first and set again only when the employee
        // has a section rating, which also becomes pFBAssocKey2FromSource.
        PerformanceUIUtil.setEL("#{pageFlowScope.pFBSuggestionFromSource}", null);
        // Set workers comments and associated additional key to page flow scope
        if (pEmpProficiencyLevel != null){
            PerformanceUIUtil.setEL("#{pageFlowScope.pFBSuggestionFromSource}", workerComments); 
            PerformanceUIUtil.setEL("#{pageFlowScope.pFBAssocKey2FromSource}",(pEmpProficiencyLevel));
        }
        // The region is refreshed before the popup opens so it starts from the page flow keys just
        // written.
        PerformanceUIUtil.refreshRegion(getSectionSuggestCommentsPopup());
        PatternsPublicUtil.invokePopup(getSectionSuggestCommentsPopup(), null);

        FeedbackSuggestionReturnHandler feedbackSuggestionReturnHandler =
            (FeedbackSuggestionReturnHandler)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFBSuggestionReturnHandler}");
        feedbackSuggestionReturnHandler.getSelectedSuggestions();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving sectionShowFeedbackComments method", AppsLogger.FINER);
        }
        
    }

    /**
     * Runs on region navigation in the section suggestions popup; a null new view id means the
     * flow ended and the popup is hidden. Selected suggestions are appended to the manager's
     * section comment after one space, or become the comment when it is empty. The manager rich
     * text editor is then reset so it shows the model value rather than its submitted text.
     */
    public void sectionCloseSuggestCommentsPopup(RegionNavigationEvent event) 
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering sectionCloseSuggestCommentsPopup method", AppsLogger.FINER);
        }
               
        // On navigation to another view inside the flow the popup stays open, but the comment
        // update below still runs.
        if (event.getNewViewId() == null)
            PatternsPublicUtil.hidePopup(getSectionSuggestCommentsPopup());    
        FeedbackSuggestionReturnHandler feedbackSuggestionReturnHandler =
            (FeedbackSuggestionReturnHandler)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFBSuggestionReturnHandler}");
        if (feedbackSuggestionReturnHandler != null)
        {
          
            ClobDomain mgrComments = (ClobDomain) PerformanceUIUtil.evaluateEL("#{bindings.CommentText.inputValue}");
            String selectedSuggestions =
                feedbackSuggestionReturnHandler.getSelectedSuggestions();
            // Without selections the comment is left as is, while the editor reset below still
            // runs.
            if (selectedSuggestions != null)
            {
              // Example: "Good" plus the suggestion "Keep going" gives "Good Keep going"; an empty
              // comment gives just "Keep going".
              if (mgrComments != null && mgrComments.getLength() > 0){
                  selectedSuggestions = " " + selectedSuggestions;
                  char[] charArray1 = mgrComments.toCharArray();
                  char[] charArray2 = selectedSuggestions.toCharArray();
                  char[] result = new char[charArray1.length + charArray2.length];
                  System.arraycopy(charArray1, 0, result, 0, charArray1.length);
                  System.arraycopy(charArray2, 0, result, charArray1.length, charArray2.length);
                  mgrComments = new ClobDomain(result);
              }else{
                  mgrComments = new ClobDomain(selectedSuggestions);
              }      
              PerformanceUIUtil.setEL("#{bindings.CommentText.inputValue}", mgrComments);
            }
            // The editor is found through the inherited section item component; a missing
            // component or editor skips the reset.
            SectionItemComp secItemComp = this.getSectionItem();
            if (secItemComp != null)
            {            
                RichTextEditor mgrRte = secItemComp.getMgrCommentsBinding();
                if (mgrRte != null)
                {
                    // Clearing the submitted value before resetValue drops the text the editor
                    // still holds, so the repaint shows the updated binding.
                    mgrRte.setSubmittedValue(null);
                    mgrRte.resetValue();
                    AdfFacesContext.getCurrentInstance().addPartialTarget(mgrRte);
                }
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving sectionCloseSuggestCommentsPopup method", AppsLogger.FINER);
        }
    }
    
    
    /**
     * Item-level version of sectionCopyComToMgr using the MgrComments and EmpComments bindings of
     * the evalItems row, joining them without a separator and repainting the item list; it
     * overrides the inherited method.
     */
    @Override
    public void copyComToMgr(ActionEvent actionEvent) {
        ClobDomain mgrComments =
            (ClobDomain) PerformanceUIUtil.evaluateEL("#{evalItems.bindings.MgrComments.inputValue}");
        ClobDomain empComments =
            (ClobDomain) PerformanceUIUtil.evaluateEL("#{evalItems.bindings.EmpComments.inputValue}");
        
        if (empComments == null) {
            return;
        }
        if (mgrComments != null) {
            char[] charArray1 = mgrComments.toCharArray();
            char[] charArray2 = empComments.toCharArray();
            char[] result =
                new char[charArray1.length + charArray2.length];
            System.arraycopy(charArray1, 0, result, 0, charArray1.length);
            System.arraycopy(charArray2, 0, result, charArray1.length,
                             charArray2.length);
            mgrComments = new ClobDomain(result);
            
            PerformanceUIUtil.setEL("#{evalItems.bindings.MgrComments.inputValue}",
                                    mgrComments);
        } else {
            ClobDomain empComments1 =
                new ClobDomain(empComments.toCharArray());
        
            PerformanceUIUtil.setEL("#{evalItems.bindings.MgrComments.inputValue}",
                                    empComments1);
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(getSectionItemListView());
    }
    
    /**
     * Item-level version of sectionShowFeedbackComments: the reference item id of the evalItems
     * row and its manager proficiency level feed the keys, the employee proficiency level decides
     * whether the worker's comment is passed, and suggestCommentsPopup opens.
     */
    public void showFeedbackComments(ActionEvent actionEvent) 
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering showFeedbackComments method", AppsLogger.FINER);
        }
    
        // For CONTENTITEM the second key is this reference item id; for RATINGLEVEL it is the
        // first key.
        Long pReferenceItemId = (Long)PerformanceUIUtil.evaluateEL("#{evalItems.ReferenceItemId}"); // rateable item ID
        Long pProficiencyLevel = (Long)PerformanceUIUtil.evaluateEL("#{evalItems.bindings.MgrProfRatingId.attributeValue}");
        Long pContentTypeId = (Long) PerformanceUIUtil.evaluateEL("#{bindings.ContentTypeId.inputValue}");
        String pRateItemFlag = (String) PerformanceUIUtil.evaluateEL("#{bindings.RateItemFlag.inputValue}"); //item flag
        String pRatingTypeCode = (String) PerformanceUIUtil.evaluateEL("#{bindings.RatingTypeCode.inputValue}"); //item type PER for performance area
        ClobDomain workerComments = (ClobDomain) PerformanceUIUtil.evaluateEL("#{evalItems.EmpComments}");
        Long pEmpProficiencyLevel  = (Long)PerformanceUIUtil.evaluateEL("#{evalItems.bindings.EmpProfRatingId.attributeValue}"); // rating level ID for employee         
        
        if (((pRateItemFlag != null) && pRateItemFlag.equals("N")) ||
            ((pRateItemFlag != null) &&
             (pRateItemFlag.equals("Y") && pRatingTypeCode != null &&
              pRatingTypeCode.equals("PER")))) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssocKey1}",
                                    (pContentTypeId));
            PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssocKey2}",
                                    (pReferenceItemId));
        
           PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssoc}",
                                    "CONTENTITEM");
        } else {
            PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssocKey1}",
                                    (pReferenceItemId));
            pProficiencyLevel  = (pProficiencyLevel==null)?(Long)PerformanceUIUtil.invokeEL("#{bindings.getMaxProficiencyLevel.execute}"):pProficiencyLevel;
            PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssocKey2}",
                                    (pProficiencyLevel));
            PerformanceUIUtil.setEL("#{pageFlowScope.pSuggestionAssoc}",
                                    "RATINGLEVEL");
        }


        FeedbackSuggestionReturnHandler handler = new FeedbackSuggestionReturnHandler();
        PerformanceUIUtil.setEL("#{pageFlowScope.pFBSuggestionReturnHandler}", handler);
        PerformanceUIUtil.setEL("#{requestScope.activateSuggestComments}", "YES");
        PerformanceUIUtil.setEL("#{requestScope.refreshSuggestComments}", "YES");
        PerformanceUIUtil.setEL("#{pageFlowScope.pFBSuggestionFromSource}", null);
        // Set workers comments and associated additional key to page flow scope
        if (pEmpProficiencyLevel != null){
            PerformanceUIUtil.setEL("#{pageFlowScope.pFBSuggestionFromSource}", workerComments); 
            PerformanceUIUtil.setEL("#{pageFlowScope.pFBAssocKey2FromSource}",(pEmpProficiencyLevel));
        }
        PerformanceUIUtil.refreshRegion(getSuggestCommentsPopup());
        PatternsPublicUtil.invokePopup(getSuggestCommentsPopup(), null);

        FeedbackSuggestionReturnHandler feedbackSuggestionReturnHandler =
            (FeedbackSuggestionReturnHandler)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFBSuggestionReturnHandler}");
        feedbackSuggestionReturnHandler.getSelectedSuggestions();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving showFeedbackComments method", AppsLogger.FINER);
        }
        
    }

    /**
     * Item-level close handler: selected suggestions are appended after one space to MgrComments
     * of the current row of EvalItemVOIterator, and the item list repaints. With no handler in
     * page flow scope neither update nor repaint happens.
     */
    public void closeSuggestCommentsPopup(RegionNavigationEvent event) 
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering closeSuggestCommentsPopup method", AppsLogger.FINER);
        }
               
        if (event.getNewViewId() == null)
            PatternsPublicUtil.hidePopup(getSuggestCommentsPopup());    
        FeedbackSuggestionReturnHandler feedbackSuggestionReturnHandler =
            (FeedbackSuggestionReturnHandler)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFBSuggestionReturnHandler}");
        if (feedbackSuggestionReturnHandler != null)
        {
            DCBindingContainer bindings =
                (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
            // The current row is the target, so the suggestions land on whichever item was
            // selected when the popup was opened, provided the selection has not moved.
            DCIteratorBinding evalItems = bindings.findIteratorBinding("EvalItemVOIterator");
            EvalItemVOImpl evalItemsVO = (EvalItemVOImpl) evalItems.getViewObject();

            EvalItemVORowImpl evalItemRow = null;
            evalItemRow =
                    (EvalItemVORowImpl) evalItemsVO.getCurrentRow();
            
          ClobDomain mgrComments = null;
            if (evalItemRow != null)
                    mgrComments = evalItemRow.getMgrComments();
            String selectedSuggestions =
                feedbackSuggestionReturnHandler.getSelectedSuggestions();
            // Without selections the row is left as is but the list is still repainted.
            if (selectedSuggestions != null)
            {
              if (mgrComments != null && mgrComments.getLength() > 0){
                  selectedSuggestions = " " + selectedSuggestions;
                  char[] charArray1 = mgrComments.toCharArray();
                  char[] charArray2 = selectedSuggestions.toCharArray();
                  char[] result = new char[charArray1.length + charArray2.length];
                  System.arraycopy(charArray1, 0, result, 0, charArray1.length);
                  System.arraycopy(charArray2, 0, result, charArray1.length, charArray2.length);
                  mgrComments = new ClobDomain(result);
              }else{
                  mgrComments = new ClobDomain(selectedSuggestions);
              }      
              // No current item row means there is nowhere to store the comments
              if (evalItemRow != null)
                  evalItemRow.setMgrComments(mgrComments);
            }
            AdfFacesContext.getCurrentInstance().addPartialTarget(getSectionItemListView());
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving closeSuggestCommentsPopup method", AppsLogger.FINER);
        }
    }





 
 /** 
  * This method is to check if FF section needs to be visible or not 
  * by comparing count of visible sections. 
  * @return Boolean
  */

 public Boolean getShowFFSection(){
  // Lets one MFF or WFF section be visible per page flow. The first section of either type whose
  // show flag is true raises pNumVisibleFF from 0 to 1; the first check of the other type then
  // sees 1 and stays hidden. Each type's decision is kept in pMFFVisible or pWFFVisible and
  // reused. Other section types return false.
  Boolean showFFSection = false;

  String strSectionTypeCode =
      (String)PerformanceUIUtil.evaluateEL("#{sections.SectionTypeCode}");
  // The counter starts at 0 once per page flow and is shared by both types.
  if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNumVisibleFF}") == null)
      PerformanceUIUtil.setEL("#{pageFlowScope.pNumVisibleFF}", new Integer(0));
  
  int cntNumVisible = (Integer)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNumVisibleFF}");
  // First check for MFF; pShowMgrFeedbackSection is unboxed below, so it must be set.
  if ("MFF".equals(strSectionTypeCode) && PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMFFVisible}") == null) {
    showFFSection = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowMgrFeedbackSection}");
    // Example: MFF checked first with its flag true sets the count to 1 and pMFFVisible true; a
    // WFF section checked later with its flag true finds count 1 and gets false.
    if (showFFSection && cntNumVisible == 0) {
        ++cntNumVisible;
        PerformanceUIUtil.setEL("#{pageFlowScope.pNumVisibleFF}", cntNumVisible);
        showFFSection = true;

    } else {
      showFFSection = false;
    }
    PerformanceUIUtil.setEL("#{pageFlowScope.pMFFVisible}", showFFSection);          
      
  } else if ("MFF".equals(strSectionTypeCode)) {
    // Later checks return the stored decision without touching the counter.
    if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMFFVisible}") != null)
          showFFSection =
              (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMFFVisible}");
      else
      showFFSection = false;

  } else if ("WFF".equals(strSectionTypeCode) && PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWFFVisible}") == null) {
    showFFSection = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowEmpFeedbackSection}");
    if (showFFSection && cntNumVisible == 0) {
        ++cntNumVisible;
        PerformanceUIUtil.setEL("#{pageFlowScope.pNumVisibleFF}", cntNumVisible);
        showFFSection = true;

    } else {
      showFFSection = false;
    }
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
 

 /** 
  * This method returns required parameters for questionnaire component.
  * @return HashMap
  */
 
 public HashMap getQuestionnaireResponseParams(){
  // Fills IS_ACTIVE, QUESTIONNAIRE_ID and PARTICIPANT_ID for the questionnaire component from
  // role-specific page flow keys. It is active when a questionnaire id exists and
  // pOnlyQuestionnaireSectionAccess is false; MANAGER also must not be in FAPPR or SAPPR, and
  // PARTICIPANT must not come from MPF. Other role codes give inactive with null ids.
  if (questionnaireResponseParams == null) {
      questionnaireResponseParams = new HashMap();
  }

  Boolean isActive = Boolean.FALSE;
  String roleTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
  // Unboxed in each role branch below, so the page flow must set it for WORKER, MANAGER and
  // PARTICIPANT.
  Boolean isOnlyQuestionnaireSectionAccess = (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pOnlyQuestionnaireSectionAccess}");
  Long questionnaireId = null;
  Long participantId = null;

  if ("WORKER".equals(roleTypeCode)) {

      questionnaireId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pQuestionnaireIdForWorkerQuestionnaire}");
      participantId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonIdForWorkerQuestionnaire}");
      
      // Example: questionnaire id present and section-only access false give true for a worker.
      isActive = !isOnlyQuestionnaireSectionAccess && (questionnaireId != null) ;

  } else if ("MANAGER".equals(roleTypeCode)) {  
      
      questionnaireId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pQuestionnaireIdForManagerQuestionnaire}");
      participantId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonIdForManagerQuestionnaire}");
      String taskCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
      // Approval tasks FAPPR and SAPPR keep the manager questionnaire inactive.
      Boolean isApproval = ("FAPPR".equals(taskCode) || "SAPPR".equals(taskCode));
      
      isActive = !isOnlyQuestionnaireSectionAccess && (questionnaireId != null) && !isApproval;

  } else if ("PARTICIPANT".equals(roleTypeCode)) { 
      
      questionnaireId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pQuestionnaireIdForPcpnQuestionnaire}"); 
      // The participant id may arrive as a String or a Long; a String is parsed, and other types
      // leave it null.
      if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}") != null){
        if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}") instanceof String){
            participantId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
        } else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}") instanceof Long) {        
            participantId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}");
        }
      }
      String fromTask = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFromTask}");
      // Coming from MPF keeps the participant questionnaire inactive.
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
     // Does nothing without a task flow id or with a null or empty map; otherwise PerfTaskFlowUtil
     // fills page flow scope from the map and selected values are then written again.
     if (taskFlowId != null && paramsMap != null && !paramsMap.isEmpty()){
         PerfTaskFlowUtil.generatePageFlowScopeParams(paramsMap, taskFlowId);
         
         Long evalId = null;
         // pEvaluationId may be a String or a Long; a non-numeric string makes Long.valueOf throw
         // NumberFormatException.
         if (paramsMap.get("pEvaluationId") instanceof String){
             evalId = Long.valueOf((String)paramsMap.get("pEvaluationId"));
         } else {
             evalId = (Long)paramsMap.get("pEvaluationId");
         }
         
         PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}", evalId);      
         // pReadOnlyDetails feeds both pReadOnlyDetails and pReadOnly.
         PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyDetails}", paramsMap.get("pReadOnlyDetails"));
         PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}", paramsMap.get("pReadOnlyDetails"));
          PerformanceUIUtil.setEL("#{pageFlowScope.pPerformAutoSave}", paramsMap.get("pPerformAutoSave"));
         PerformanceUIUtil.setEL("#{pageFlowScope.pShowCompEmpRatingsAndComments}", paramsMap.get("pShowCompEmpRatingsAndComments"));
         PerformanceUIUtil.setEL("#{pageFlowScope.pShowGoalsEmpRatingsAndComments}", paramsMap.get("pShowGoalsEmpRatingsAndComments"));
         PerformanceUIUtil.setEL("#{pageFlowScope.pShowDevGoalsEmpRatingsAndComments}", paramsMap.get("pShowDevGoalsEmpRatingsAndComments"));
         PerformanceUIUtil.setEL("#{pageFlowScope.pShowOverallEmpRatingsAndComments}", paramsMap.get("pShowOverallEmpRatingsAndComments"));
         // setCurrentSection runs after the page flow keys above have been written.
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
     // The application module is fetched on each call from the current binding container.
     ConductEvaluationUIAMImpl conductEvaluationUIAM = (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
     Map pfs = new HashMap();
     AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
     pfs = adfFacesContext.getPageFlowScope();
     String pRoleTypeCode = (String)pfs.get("pRoleTypeCode");
     String pSectionTypeCode = (String)pfs.get("pSectionTypeCode");
     Long pEvaluationId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
     Long pWorkerId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}");
     // The self-evaluation check runs before the role test, so it happens for every role.
     boolean pHasWorkerSelfEvaluation = conductEvaluationUIAM.hasWorkerSelfEvaluation(pEvaluationId,pWorkerId);
     
     // Only a worker without a self evaluation depends on display parameters; every other case
     // shows the region.
     if("WORKER".equals(pRoleTypeCode) && !pHasWorkerSelfEvaluation){
         HashMap sectionRegionDisplayParams = new HashMap();
         // Only GOAL, ORA_DEVGOAL and REG consult the display params; for other section types the
         // worker's result stays false.
         if ("GOAL".equals(pSectionTypeCode) || "ORA_DEVGOAL".equals(pSectionTypeCode)){
             sectionRegionDisplayParams = conductEvaluationUIAM.getSectionRegionDisplayParams(pEvaluationId,pSectionTypeCode);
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
      this.sectionColorStyle = sectionColorStyle;
  }
  /**
   * Builds the color swatch style from the current item's section type color.
   * @return the inline style
   */
  public String getSectionColorStyle() {
      String sectionTypeColor = 
                  (String)TalentUIUtil.evaluateEL("#{item.bindings.SectionTypeColor.inputValue}");
      // Example: a colour of #00FF00 gives "height:10px; width:10px; background-color:#00FF00;"; a
      // null colour is appended as the text null.
      StringBuilder s = new StringBuilder();
      s.append("height:10px; width:10px; background-color:");
      s.append(sectionTypeColor);
      s.append(";");
      String colorStyle = s.toString();
      return colorStyle;
  }
}
