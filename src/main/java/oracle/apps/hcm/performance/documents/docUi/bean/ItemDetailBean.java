/*
 * Backs the item-detail region of a performance document page. It copies values from the
 * pageFlowScope map pParamsMap into separate pageFlowScope entries, prepares interim and
 * participant feedback through the PerformanceDocumentUIAMImpl application module, and computes
 * flags the page reads to show or hide regions. Almost all state is shared through pageFlowScope:
 * defaultEvalItemLOV writes flags that getFilterRendered and the disclosure handlers later read.
 * retrieveParticipantDetails caches the last section type, item and section id so that repeated
 * getter calls reuse stored visibility flags. Each disclosure handler negates a stored
 * DisclosureExpand Boolean, so defaultEvalItemLOV must seed those flags before any handler runs.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelCollectionEditComponent;
import oracle.apps.hcm.common.core.publicUi.util.HcmUtils;
import oracle.apps.hcm.hcmHomePage.publicUi.util.HcmBIPReportUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;

/**
 * Overrides the parent's application-module lookup, the check-in and feedback-request collection
 * bindings and their two disclosure handlers; everything else here is added on top of
 * PerformanceDocumentBean.
 */
public class ItemDetailBean extends PerformanceDocumentBean {
    /**
     * Backing fields for the label setters. The matching getters below resolve their text from
     * resource bundles on every call and do not read these fields.
     */
    private String mgrRatingLabel;
    private String empRatingLabel;
    private String mgrCalcRatingLabel;
    private String empCalcRatingLabel;
    private String mgrCommentsLabel;
    private String empCommentsLabel;
    private String mgrProfRatingLabel;
    private String empProfRatingLabel;
    /**
     * Holds "Y" or "N". retrieveParticipantDetails sets it either from the application module or
     * from the copy cached in pageFlowScope.
     */
    private String showPcpnDetailsToEvaluator;
    /**
     * Starts as "Y" and is replaced by the name flag from pcpnNameAndRoleViewedByEvaluator, or by
     * the cached pageFlowScope value, whenever retrieveParticipantDetails runs.
     */
    private String viewPcpnNameToEvaluator="Y";
    /**
     * Starts as "Y" and is replaced by the role flag in the same way as viewPcpnNameToEvaluator.
     */
    private String viewPcpnRoleToEvaluator="Y";
    /**
     * Component binding that evalItemValueChange adds as a partial target, so the interim feedback
     * table re-renders when the item changes.
     */
    private PanelCollectionEditComponent interimFeedbackCollectionEdit;
    private PanelCollectionEditComponent participantFeedbackCollectionEdit;
  /**
   * Component binding for the whole item-details panel; evalItemValueChange refreshes it through a
   * partial target after the item changes.
   */
  private RichPanelGroupLayout itemDetailsPanelGpLayout;
  private RichRegion feedbackSuggestionFlow;
    /**
     * Component bindings that override the parent's accessors for the check-in and
     * feedback-request collections.
     */
    private PanelCollectionEditComponent checkinCollection;
    private PanelCollectionEditComponent feedbackRequestCollection;
  /**
   * getProcessAvgFlag returns this field after running processAvgRatingsFlag.
   */
  private String processAvgFlag;
    
    /**
     * Notes panels that evalItemValueChange refreshes: notesGroup for GOAL sections and
     * devNotesGroup for ORA_DEVGOAL sections.
     */
    private RichPanelGroupLayout notesGroup;
  private RichPanelGroupLayout devNotesGroup;
  /**
   * getIfContainsNoRows recomputes this on every read.
   */
  private Boolean ifContainsNoRows;
    
    
    
    /**
     * Prepares the item-details page. It copies settings out of pParamsMap, derives a context type
     * from the section type, initialises the item flow, participant feedback and interim feedback
     * in that order, then decides whether participant feedback is shown. Finally it seeds every
     * disclosure flag the handlers below negate.
     */
    public void defaultEvalItemLOV(){
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering defaultEvalItemLOV",AppsLogger.FINER);
        }
        PerformanceDocumentUIAMImpl performanceDocumentUIAM = getPerformanceDocumentUIAM();
      // pFromWhere and sectionTypeCode are dereferenced with equalsIgnoreCase below, so both page
      // flow parameters must be present when this runs.
      String pFromWhere = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFromWhere}");
      String sectionTypeCode =(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}"); 
      String roleTypeCode =(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"); 
      Long evalItemId =(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalItemId}");
      Map pf = (Map)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParamsMap}");
      // The "Item" path copies the per-item rating and average values out of the parameter map.
      // Other callers, such as "Section", skip straight to the shared steps below.
      if(pFromWhere.equalsIgnoreCase("Item")){
        Long referenceItemId = performanceDocumentUIAM.findEvalItemRow(evalItemId);
        // pInterimEvalItemId mirrors pEvalItemId. onDiscloseInterimFeedback and
        // getIfContainsNoRows read it.
        PerformanceUIUtil.setEL("#{pageFlowScope.pInterimEvalItemId}", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalItemId}"));
        // The reference id passed in the map is kept only while the document is not COMP and the
        // sync rule does not apply. Otherwise the id looked up by findEvalItemRow is used.
        // Example: pDocStatus "INPROG", pEnableSyncFlag "Y", pMgrEvalStepStatus "COMP" make the
        // inner test false, so the looked-up id wins.
        if(!"COMP".equals(pf.get("pDocStatus")) && (!"Y".equals(pf.get("pEnableSyncFlag")) 
                           || !"COMP".equals(pf.get("pMgrEvalStepStatus")))){
                PerformanceUIUtil.setEL("#{pageFlowScope.pReferenceItemId}", pf.get("pReferenceItemId"));
        }else{
                PerformanceUIUtil.setEL("#{pageFlowScope.pReferenceItemId}", referenceItemId);
        }
                
        
        
        // pEvalSectionId set here is read by initParticipantFeedback and
        // retrieveParticipantDetails later in this same call.
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvalSectionId}", pf.get("pEvalSectionId"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pProfRatingModelId}", pf.get("pProfRatingModelId"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pPerfRatingModelId}", pf.get("pPerfRatingModelId"));
        // The same map value is also stored under the p-prefixed keys further down, so both EL
        // names resolve to one value.
        PerformanceUIUtil.setEL("#{pageFlowScope.PerfNumOfRatingLevels}", pf.get("pPerfNumOfRatingLevels"));
        PerformanceUIUtil.setEL("#{pageFlowScope.ProfNumOfRatingLevels}", pf.get("pProfNumOfRatingLevels"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnAverageRegion}",  pf.get("pShowPcpnAverageRegion"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pPcpnProfStarRatingDesc}",  pf.get("pPcpnProfStarRatingDesc"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pStarRatingEnabledFlag}",  pf.get("pStarRatingEnabledFlag"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pProfNumOfRatingLevels}", pf.get("pProfNumOfRatingLevels"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pPcpnPerfStarRatingDesc}",  pf.get("pPcpnPerfStarRatingDesc"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pNbrPcpnPerformanceFeedback}", pf.get("pNbrPcpnPerformanceFeedback"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pNbrPcpnProficiencyFeedback}", pf.get("pNbrPcpnProficiencyFeedback"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pPcpnAvgPerfNumericRating}", pf.get("pPcpnAvgPerfNumericRating"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pPcpnAvgProfNumericRating}", pf.get("pPcpnAvgProfNumericRating"));
        
        
        
        PerformanceUIUtil.setEL("#{pageFlowScope.pPerfNumOfRatingLevels}", pf.get("pPerfNumOfRatingLevels"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pPcpnAvgProficiencyStarRating}", pf.get("pPcpnAvgProficiencyStarRating"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pPcpnAvgProficiencyRatingId}", pf.get("pPcpnAvgProficiencyRatingId"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pPcpnAvgPerformanceStarRating}", pf.get("pPcpnAvgPerformanceStarRating"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pPcpnAvgPerformanceRatingId}", pf.get("pPcpnAvgPerformanceRatingId"));
        // The map key ends in "Items", but it is stored under the singular pageFlowScope key
        // pPcpnAvgPerformanceRatingItem; the proficiency line below follows the same pattern.
        PerformanceUIUtil.setEL("#{pageFlowScope.pPcpnAvgPerformanceRatingItem}", pf.get("pPcpnAvgPerformanceRatingItems"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pPcpnAvgPerformanceRatingIdIndex}", pf.get("pPcpnAvgPerformanceRatingIdIndex"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pPcpnAvgProficiencyRatingItem}", pf.get("pPcpnAvgProficiencyRatingItems"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pPcpnAvgProficiencyRatingIdIndex}", pf.get("pPcpnAvgProficiencyRatingIdIndex"));

      }else if (pf == null){
                pf = new HashMap();
      }
      PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerDisplayName}", pf.get("pWorkerDisplayName"));
        // GOAL and ORA_DEVGOAL only set pContextType. OS instead copies the kudos, previous-OS,
        // task and matrix-participant values, and any other section type sets neither.
        if (sectionTypeCode.equalsIgnoreCase("GOAL")) {
          PerformanceUIUtil.setEL("#{pageFlowScope.pContextType}", "ORA_PERFORMANCE_GOAL");
        }else if (sectionTypeCode.equalsIgnoreCase("ORA_DEVGOAL")){
          PerformanceUIUtil.setEL("#{pageFlowScope.pContextType}", "ORA_DEVELOPMENT_GOAL");
        }
        else if (sectionTypeCode.equalsIgnoreCase("OS")){
        // pMatrixParticipantFlag copied here is what retrieveParticipantDetails and
        // processAvgRatingsFlag read to treat a participant as a manager.
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowKudosRegion}", pf.get("pShowKudosRegion"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPrevOSFlag}", pf.get("pShowPrevOSFlag"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pTaskCode}", pf.get("pTaskCode")); 
        PerformanceUIUtil.setEL("#{pageFlowScope.pMatrixParticipantFlag}", pf.get("pMatrixParticipantFlag")); 
        }
        //Initialize the Item Details Flow
        initItemDetailsFlow();
        //Initialize Participant Feedback
        initParticipantFeedback();
        //Initialize Interim Feedback
        initInterimFeedback(evalItemId, sectionTypeCode, roleTypeCode);


      // These flags come from pageFlowScope entries this method does not write. A missing entry
      // counts as false, because each one is null-checked before it is unboxed.
      Boolean showParticipantFeedback = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowParticipantFeedbackFlag}");
      Boolean pShowPcpnAveProfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnAveProfRating}");
      Boolean pShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntAvePerfRating}");
      Boolean pShowPcpntOSAvgRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntOSAvgRating}");
      // pShowParticipantFeedback becomes true only on a matching source and flag. Example: from
      // Section with a GOAL section and pShowPcpntAvePerfRating true gives true. From Section with
      // an OS section, pShowPcpntOSAvgRating is required instead. From Item, either average flag
      // is enough.
      if(showParticipantFeedback != null && showParticipantFeedback){
        if (pFromWhere.equalsIgnoreCase("Item") && ((pShowPcpnAveProfRating != null && pShowPcpnAveProfRating) || (pShowPcpntAvePerfRating != null && pShowPcpntAvePerfRating)))
          PerformanceUIUtil.setEL("#{pageFlowScope.pShowParticipantFeedback}", true);
        else if(pFromWhere.equalsIgnoreCase("Section") && (pShowPcpntAvePerfRating != null && pShowPcpntAvePerfRating) && !sectionTypeCode.equalsIgnoreCase("OS"))
          PerformanceUIUtil.setEL("#{pageFlowScope.pShowParticipantFeedback}", true);
        else if(pFromWhere.equalsIgnoreCase("Section") && (pShowPcpntOSAvgRating != null && pShowPcpntOSAvgRating) && sectionTypeCode.equalsIgnoreCase("OS"))
          PerformanceUIUtil.setEL("#{pageFlowScope.pShowParticipantFeedback}", true);
        else
          PerformanceUIUtil.setEL("#{pageFlowScope.pShowParticipantFeedback}", false);
      }else
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowParticipantFeedback}", false);
      // Every branch above stores a Boolean, so unboxing here cannot meet null.
      Boolean pShowParticipantFeedback = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowParticipantFeedback}");
      // Only a WORKER without participant feedback gets the empty-state flag; getFilterRendered
      // reads it back.
      if("WORKER".equalsIgnoreCase(roleTypeCode) &&  !pShowParticipantFeedback)
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowParticipantFeedbackEmpty}",true);
      else    
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowParticipantFeedbackEmpty}",false);
      // Seeds the Expand flags that the disclosure handlers negate. Feedback, check-in and notes
      // regions start expanded; the three rating regions start collapsed.
      PerformanceUIUtil.setEL("#{pageFlowScope.pParticipantFeedbackDisclosureExpand}", Boolean.TRUE);
      PerformanceUIUtil.setEL("#{pageFlowScope.pInterimFeedbackDisclosureExpand}", Boolean.TRUE);
      PerformanceUIUtil.setEL("#{pageFlowScope.pCheckInDisclosureExpand}", Boolean.TRUE);
      PerformanceUIUtil.setEL("#{pageFlowScope.pFeedbackRequestDisclosureExpand}", Boolean.TRUE);
      PerformanceUIUtil.setEL("#{pageFlowScope.pProfRatingDisclosureExpand}", Boolean.FALSE);
      PerformanceUIUtil.setEL("#{pageFlowScope.pPerfRatingDisclosureExpand}", Boolean.FALSE);
      PerformanceUIUtil.setEL("#{pageFlowScope.pSectionRatingDisclosureExpand}", Boolean.FALSE);
      PerformanceUIUtil.setEL("#{pageFlowScope.pPerformanceGoalNotesDisclosureExpand}", Boolean.TRUE);
      PerformanceUIUtil.setEL("#{pageFlowScope.pPerfGoalNotesDisclosed}", Boolean.TRUE);
      PerformanceUIUtil.setEL("#{pageFlowScope.pDevGoalNotesDisclosureExpand}", Boolean.TRUE);
      PerformanceUIUtil.setEL("#{pageFlowScope.pDevGoalNotesDisclosed}", Boolean.TRUE);
      PerformanceUIUtil.setEL("#{pageFlowScope.pOSNotesDisclosureExpand}", Boolean.TRUE);
      PerformanceUIUtil.setEL("#{pageFlowScope.pOSNotesDisclosed}", Boolean.TRUE);
    if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Leaving defaultEvalItemLOV",AppsLogger.FINER);
    } 

    }
    
    /**
     * To Initialize the Item Details Flow
     */
     public void initItemDetailsFlow() {
        // Only logs entry and exit; it has no other effect.
        if(AppsLogger.isEnabled(AppsLogger.FINER))
       AppsLogger.write(this, "Entering initItemDetailsFlow", AppsLogger.FINER);
        
       
        if(AppsLogger.isEnabled(AppsLogger.FINER))
       AppsLogger.write(this, "Leaving initItemDetailsFlow", AppsLogger.FINER);
     }
  
    
 
    /**
    * To Initialize the Interim Feedback
    * 
    */
        
    public void initInterimFeedback(Long evalItemId, String sectionTypeCode, String roleTypeCode){
        if(AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering initInterimFeedback", AppsLogger.FINER);
        HashMap settings = new HashMap();
        PerformanceDocumentUIAMImpl performanceDocumentUIAM = getPerformanceDocumentUIAM();
        if (performanceDocumentUIAM != null) {
            // The two show flags are read from getInterimFeedbackVO only after initInterimFeedback
            // has run with this item, section type, role and the HR login state.
            performanceDocumentUIAM.initInterimFeedback(evalItemId, 
                                                        sectionTypeCode,
                                                        roleTypeCode,
                                                        isLoggedInAsHR());
            settings.put("pShowInterimMgrCmtsAndRtgs", 
                         performanceDocumentUIAM.getInterimFeedbackVO().showMgrCommentsAndRatings());
            settings.put("pShowInterimEmpCmtsAndRtgs", 
                         performanceDocumentUIAM.getInterimFeedbackVO().showEmpCommentsAndRatings());
        }
        // Replaces the whole pPageSettings map rather than merging into it, so earlier keys in
        // that map are dropped.
        PerformanceUIUtil.setEL("#{pageFlowScope.pPageSettings}", settings);
        if(AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving initInterimFeedback", AppsLogger.FINER);
    }
    
    
    /**
    * To Initialize the Participant Feedback Region
    * 
    */
        
    public void initParticipantFeedback(){
            if(AppsLogger.isEnabled(AppsLogger.FINER))
                AppsLogger.write(this, "Entering initParticipantFeedback", AppsLogger.FINER);
            // The binding value is tried first and pageFlowScope is the fallback. For OS sections,
            // the pageFlowScope value always replaces it below.
            Long evalSectionId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvalSectionId.inputValue}");
            if(evalSectionId == null){
                evalSectionId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSectionId}"));
            }
            String sectionTypeCode =(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
            // For OS the section view object is also initialised for that section id before any
            // rating is shown.
            if(sectionTypeCode.equalsIgnoreCase("OS")){
              evalSectionId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSectionId}"));
              PerformanceDocumentUIAMImpl performanceDocumentUIAM = getPerformanceDocumentUIAM();
              if (performanceDocumentUIAM != null) {
                performanceDocumentUIAM.initEvalSectionVOForOS(evalSectionId);
              }
            }
            showPcpnSectionRating(evalSectionId);
            retrieveParticipantDetails();
            if(AppsLogger.isEnabled(AppsLogger.FINER))
                AppsLogger.write(this, "Leaving initParticipantFeedback", AppsLogger.FINER);
    }
    

    /**
     * Checks whether this is for performance rating
     * 
     * @return
     */
    protected Boolean isPerfRating(String ratingTypeCode) {
        return ("PER".equals(ratingTypeCode) ||
                "PAP".equals(ratingTypeCode));
    }

    /**
     * Checks whether this is for proficiency rating
     *
     * @return
     */
    protected Boolean isProfRating(String ratingTypeCode) {
        return ("PRO".equals(ratingTypeCode) ||
                "PAP".equals(ratingTypeCode));
    }

    /**
     * Looks up the data control on every call and casts its application module; nothing is cached
     * in the bean.
     */
    @Override
    public PerformanceDocumentUIAMImpl getPerformanceDocumentUIAM() {
        return (PerformanceDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();
    }

    /**
     * Handles a change of the selected evaluation item. It stores the new id, refreshes
     * participant and interim feedback for it, and marks the affected panels for partial refresh.
     */
    public void evalItemValueChange(ValueChangeEvent valueChangeEvent) {
        if(AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering evalItemValueChange", AppsLogger.FINER);
        
        Long referenceItemId =null;
        // Pushes the component's submitted value into the model first, so that the bindings read
        // afterwards reflect the new item.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        PerformanceDocumentUIAMImpl performanceDocumentUIAM = getPerformanceDocumentUIAM();
        Long evalItemId = (Long)valueChangeEvent.getNewValue();
        // pEvalItemId must be updated before retrieveParticipantDetails. That method compares it
        // with the cached pSectionItem, so a new item forces a fresh lookup.
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvalItemId}", evalItemId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pInterimEvalItemId}", evalItemId);
        
        retrieveParticipantDetails();
        AdfFacesContext.getCurrentInstance().addPartialTarget(getItemDetailsPanelGpLayout());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getInterimFeedbackCollectionEdit());
        String sectionTypeCode =(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
        String roleTypeCode =(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        // Unlike defaultEvalItemLOV, this path always stores the looked-up reference id, without
        // checking document or step status.
        referenceItemId = performanceDocumentUIAM.findEvalItemRow(evalItemId);
        initInterimFeedback(evalItemId, sectionTypeCode, roleTypeCode);
        PerformanceUIUtil.setEL("#{pageFlowScope.pReferenceItemId}", referenceItemId);

      // Only GOAL and ORA_DEVGOAL have a notes panel to refresh; other section types leave the
      // notes untouched.
      if ("GOAL".equals(sectionTypeCode)){
        AdfFacesContext.getCurrentInstance().addPartialTarget(getNotesGroup());
      }else if("ORA_DEVGOAL".equals(sectionTypeCode)) {
        AdfFacesContext.getCurrentInstance().addPartialTarget(getDevNotesGroup());
      }
        
        if(AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving evalItemValueChange", AppsLogger.FINER);
    }
    
    /**
     * Builds a report URL from one of two templates and also stores it in pageFlowScope under
     * ReportURL.
     */
    public String getBIPreportURL() {
        if(AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getBIPreportURL", AppsLogger.FINER);
        String url = null;
      String PDF_TEMPLATE_LOCATION = "/Human Capital Management/Career/Performance/PerformanceDocumentWorkerRatings.xdo";
      // The evaluation id comes from the interimFeedbacks bindings and is turned into a string
      // right away, so it must be present.
      Long pEvaluationId = (Long)PerformanceUIUtil.evaluateEL("#{interimFeedbacks.bindings.EvaluationId.inputValue}");
    
      Map<String, String> parameters = new HashMap<String, String>();
      parameters.put("pEvaluationId", pEvaluationId.toString());
      parameters.put("pShowManagerRatingsFlag", "Y");
      parameters.put("pShowWorkerRatingsFlag", "Y");
      
      Long loggedInPersonId = getPerformanceDocumentUIAM().getCurrentUserPersonId();
      Long workerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
      parameters.put("pLoggedInPersonId", String.valueOf(loggedInPersonId));
      // When the logged-in person is the worker, the worker-ratings template is used; otherwise
      // the worker-and-manager template is used. A null worker id or user id also selects the
      // second template.
      if (workerId != null && loggedInPersonId != null && loggedInPersonId.equals(workerId)) {
        url = HcmBIPReportUtil.getUrl(PDF_TEMPLATE_LOCATION, parameters);
      } else {
      PDF_TEMPLATE_LOCATION = "/Human Capital Management/Career/Performance/PerformanceDocumentWorkerAndManagerRatings.xdo";
      url = HcmBIPReportUtil.getUrl(PDF_TEMPLATE_LOCATION, parameters);
      }
      HcmUtils.getPageFlowScope().put("ReportURL", url);
        if(AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getBIPreportURL", AppsLogger.FINER);
        return url;
        
    }

    public void setMgrRatingLabel(String mgrRatingLabel) {
        this.mgrRatingLabel = mgrRatingLabel;
    }

    public String getMgrRatingLabel() {
      // Resolves the text from the inherited ftaServerGenBundle field on each call. The other
      // label getters use perfResourceTopGenBundle.
      return PerformanceUIUtil.getMessage(ftaServerGenBundle, "OLabel.ManagerRating", null);
    }

    public void setEmpRatingLabel(String empRatingLabel) {
        this.empRatingLabel = empRatingLabel;
    }

    public String getEmpRatingLabel() {
    return PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "OLabel.EmployeeRating.EmployeePerformanceRating", null);
    }

    public void setMgrCalcRatingLabel(String mgrCalcRatingLabel) {
        this.mgrCalcRatingLabel = mgrCalcRatingLabel;
    }

    public String getMgrCalcRatingLabel() {
    return PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "OLabel.ManagerCalculatedRating.ManagerCalculatedPerformanceRa", null);
    }

    public void setEmpCalcRatingLabel(String empCalcRatingLabel) {
        this.empCalcRatingLabel = empCalcRatingLabel;
    }

    public String getEmpCalcRatingLabel() {
    return PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "OLabel.EmployeeCalculatedRating.EmployeeCalculatedPerformanceR", null);
    }

    public void setMgrCommentsLabel(String mgrCommentsLabel) {
        this.mgrCommentsLabel = mgrCommentsLabel;
    }

    public String getMgrCommentsLabel() {
    return PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "OLabel.ManagerComments", null);
    }

    public void setEmpCommentsLabel(String empCommentsLabel) {
        this.empCommentsLabel = empCommentsLabel;
    }

    public String getEmpCommentsLabel() {
    return PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "OLabel.EmployeeComment", null);
    }

    public void setMgrProfRatingLabel(String mgrProfRatingLabel) {
        this.mgrProfRatingLabel = mgrProfRatingLabel;
    }
    public String getMgrProfRatingLabel() {
      return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                          "OLabel.ManagerProficiencyLevel", null);
    }

    public void setEmpProfRatingLabel(String empProfRatingLabel) {
        this.empProfRatingLabel = empProfRatingLabel;
    }

    public String getEmpProfRatingLabel() {
      return PerformanceUIUtil.getMessage(perfResourceTopGenBundle,
                                          "OLabel.EmployeeProficiencyLevel", null);
    }

    public void setShowPcpnDetailsToEvaluator(String showPcpnDetailsToEvaluator) {
        this.showPcpnDetailsToEvaluator = showPcpnDetailsToEvaluator;
    }

    /**
     * Refreshes the participant flags through retrieveParticipantDetails on every read, so page EL
     * that only reads this property also updates the cached name and role flags.
     */
    public String getShowPcpnDetailsToEvaluator() {
        if(AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getShowPcpnDetailsToEvaluator", AppsLogger.FINER);
        
        retrieveParticipantDetails();
  
        if(AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getShowPcpnDetailsToEvaluator", AppsLogger.FINER);
        return showPcpnDetailsToEvaluator;
        
    }

    /**
     * Computes whether the participant region, names and roles are exposed to the current
     * evaluator. Results are cached in pageFlowScope keyed by pSectionType, pSectionItem and
     * pSectionEvalSectionId, so the application module is asked again only when one of those
     * changes.
     */
    private void retrieveParticipantDetails() {
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        String currentSection = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
        Long currentEvalSectionId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSectionId}"));
        Long currentSectionItem = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalItemId}"));
        String sectionTypeInScope = (String)pageFlowScope.get("pSectionType");
        Long sectionItemInScope = getLongValue(pageFlowScope.get("pSectionItem"));
        Long evalSectionIdInScope = getLongValue(pageFlowScope.get("pSectionEvalSectionId"));

        // Recomputes when any current value is non-null and differs from its cached copy. Example:
        // item 101 cached and 102 current means recompute; the same item, section and type means
        // reuse. If all three current values are null, the cache is used.
        if((currentSection != null && !currentSection.equals(sectionTypeInScope)) ||
           (currentSectionItem != null && !currentSectionItem.equals(sectionItemInScope)) ||
           (currentEvalSectionId != null && !currentEvalSectionId.equals(evalSectionIdInScope))) {
               // Defaults to "N" and becomes "Y" only when the application module exposes the
               // region for this evaluator and section type.
               showPcpnDetailsToEvaluator = "N";
               PerformanceDocumentUIAMImpl performanceDocumentUIAMImpl =
           (PerformanceDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();
               String evaluatorType = (String)pageFlowScope.get("pRoleTypeCode");
               // A matrix participant is evaluated as a manager
               String pMatrixParticipantFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pMatrixParticipantFlag}");
               // A PARTICIPANT whose pMatrixParticipantFlag is "Y" is looked up as MANAGER for
               // both the exposure check and the name/role flags.
               if(evaluatorType != null && evaluatorType.equalsIgnoreCase("PARTICIPANT") && pMatrixParticipantFlag != null && pMatrixParticipantFlag.equalsIgnoreCase("Y"))
                    evaluatorType = "MANAGER";
        
               String sectionTypeCode =(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
               if(sectionTypeCode == null)
                   sectionTypeCode = (String)PerformanceUIUtil.evaluateEL("#{bindings.SectionTypeCode.inputValue}" );

               if(performanceDocumentUIAMImpl.isPcpnRegionExposedToEvaluator(evaluatorType,sectionTypeCode)){
                     showPcpnDetailsToEvaluator = "Y";
               }
        
               // Stored so that the cache branch below can restore it on later calls.
               pageFlowScope.put("showPcpnDetailsToEvaluator",showPcpnDetailsToEvaluator);
         // pageFlowScope is tried first and the binding second here, the reverse of the order used
         // in initParticipantFeedback.
         Long evalSectionId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSectionId}"));
               if(evalSectionId == null)
                   evalSectionId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvalSectionId.inputValue}");
               HashMap returnMap =  performanceDocumentUIAMImpl.pcpnNameAndRoleViewedByEvaluator(evaluatorType, evalSectionId);
               viewPcpnNameToEvaluator = (String)returnMap.get("pViewPcpnNameFlag");
               viewPcpnRoleToEvaluator = (String)returnMap.get("pViewPcpnRoleFlag");
               pageFlowScope.put("viewPcpnNameToEvaluator",viewPcpnNameToEvaluator);
               pageFlowScope.put("viewPcpnRoleToEvaluator",viewPcpnRoleToEvaluator);
            
           } else {
               // Cache hit: all three flags are restored from pageFlowScope. If they were never
               // stored, they come back null.
               showPcpnDetailsToEvaluator = (String)pageFlowScope.get("showPcpnDetailsToEvaluator");
               viewPcpnNameToEvaluator = (String)pageFlowScope.get("viewPcpnNameToEvaluator");
               viewPcpnRoleToEvaluator = (String)pageFlowScope.get("viewPcpnRoleToEvaluator");
           }
        // Records the values just compared so the next call can detect a change. pEvalSectionId is
        // rewritten with the Long value produced by getLongValue.
        pageFlowScope.put("pSectionType",currentSection);
        pageFlowScope.put("pSectionItem",currentSectionItem);
        pageFlowScope.put("pEvalSectionId",currentEvalSectionId);
        pageFlowScope.put("pSectionEvalSectionId",currentEvalSectionId);
        
    }
      /**
       * Returns the rating label; the overall rating header for the OS section.
       * 
       */
      public String getRatingLabel() {
            if(AppsLogger.isEnabled(AppsLogger.FINER))
                AppsLogger.write(this, "Entering getRatingLabel", AppsLogger.FINER);
        String label = "";
            String sectionTypeCode = (String)PerformanceUIUtil.evaluateEL("#{bindings.SectionTypeCode.inputValue}");
            if ("OS".equals(sectionTypeCode)) {
                Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
            ResourceBundle genBundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", 
                                                               locale);
            label = genBundle.getString("Header.OverallRating");
            }  else {
              label = (String)PerformanceUIUtil.evaluateEL("#{row.bindings.PerformanceRatingId.label}");
            }
        if(AppsLogger.isEnabled(AppsLogger.FINER))
                AppsLogger.write(this, "Leaving getRatingLabel", AppsLogger.FINER);
            return label;
            
        }
    
    /**
    * Whether the participant rating filter is rendered.
    * 
    */ 
    
   public boolean getFilterRendered() {
            if(AppsLogger.isEnabled(AppsLogger.FINER))
                AppsLogger.write(this, "Entering getFilterRendered", AppsLogger.FINER);
       boolean filterRender = false;
      retrieveParticipantDetails();
      String pFromWhere =(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFromWhere}"); 
      Boolean pParticipantEmptyCondition = (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowParticipantFeedbackEmpty}");
      // On the Item path the result is pShowPcpnAverageRegion unboxed, so that entry must hold a
      // Boolean.
      if(pFromWhere.equalsIgnoreCase("Item")){
      filterRender = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnAverageRegion}");
        }else{
      BigDecimal sectionAvgPerfStarRating = (BigDecimal)PerformanceUIUtil.evaluateEL("#{bindings.SectionPcpnAvgPerfStarRating.inputValue}");
      Integer sectionAvgPerfNonStarRating = (Integer)PerformanceUIUtil.evaluateEL("#{bindings.SectionPcpnAvgPerfRatingId2.inputValue}");
      // On other paths, a star average or a positive non-star rating id enables the filter.
      // Example: star null and id 0 gives false; star null and id 3 gives true.
      if(sectionAvgPerfStarRating != null || (sectionAvgPerfNonStarRating!= null && sectionAvgPerfNonStarRating> 0)){
            filterRender = true;
            
          }
        }
      
            if(AppsLogger.isEnabled(AppsLogger.FINER))
                AppsLogger.write(this, "Leaving getFilterRendered", AppsLogger.FINER);
            // pShowParticipantFeedbackEmpty is unboxed here, so defaultEvalItemLOV or
            // processAvgRatingsFlag must have set it first.
            return (filterRender && !pParticipantEmptyCondition);    
          
   }

      /**
       * Returns the field stored by setMgrCalcRatingLabel, whereas getMgrCalcRatingLabel reads the
       * bundle.
       */
      public String getMgrCalcRatingLabel1() {
          return mgrCalcRatingLabel;
      }
          
    public void setViewPcpnNameToEvaluator(String viewPcpnNameToEvaluator) {
        this.viewPcpnNameToEvaluator = viewPcpnNameToEvaluator;
    }

    public String getViewPcpnNameToEvaluator() {
        return viewPcpnNameToEvaluator;
    }

    public void setViewPcpnRoleToEvaluator(String viewPcpnRoleToEvaluator) {
        this.viewPcpnRoleToEvaluator = viewPcpnRoleToEvaluator;
    }

    public String getViewPcpnRoleToEvaluator() {
        return viewPcpnRoleToEvaluator;
    }

    public void setInterimFeedbackCollectionEdit(PanelCollectionEditComponent interimFeedbackCollectionEdit) {
        this.interimFeedbackCollectionEdit = interimFeedbackCollectionEdit;
    }

    public PanelCollectionEditComponent getInterimFeedbackCollectionEdit() {
        return interimFeedbackCollectionEdit;
    }

    public void setParticipantFeedbackCollectionEdit(PanelCollectionEditComponent participantFeedbackCollectionEdit) {
        this.participantFeedbackCollectionEdit = participantFeedbackCollectionEdit;
    }

    public PanelCollectionEditComponent getParticipantFeedbackCollectionEdit() {
        return participantFeedbackCollectionEdit;
    }

    public void setItemDetailsPanelGpLayout(RichPanelGroupLayout itemDetailsPanelGpLayout) {
        this.itemDetailsPanelGpLayout = itemDetailsPanelGpLayout;
    }

    public RichPanelGroupLayout getItemDetailsPanelGpLayout() {
        return itemDetailsPanelGpLayout;
    }

    public void setFeedbackSuggestionFlow(RichRegion feedbackSuggestionFlow) {
        this.feedbackSuggestionFlow = feedbackSuggestionFlow;
    }

    public RichRegion getFeedbackSuggestionFlow() {
        return feedbackSuggestionFlow;
    }

    

 /**
      * Called on onCheckInDisclosure
      *@param actionEvent
      *
      */
      @Override
      public void onCheckInDisclosure(ActionEvent actionEvent) {
                  if(AppsLogger.isEnabled(AppsLogger.FINER))
                      AppsLogger.write(this, "Entering onCheckInDisclosure", AppsLogger.FINER);
                  Map<String, Object> pageFlowScope =
                            AdfFacesContext.getCurrentInstance().getPageFlowScope();
                  Boolean disclosedFlag =
                      pageFlowScope.get("pCheckInDisclosed") == null ? true : 
                      (Boolean)pageFlowScope.get("pCheckInDisclosed");
                  pageFlowScope.put("pCheckInDisclosed", !disclosedFlag);
                  Boolean checkInDisclosureExpand = (Boolean) pageFlowScope.get("pCheckInDisclosureExpand");
                  pageFlowScope.put("pCheckInDisclosureExpand", !checkInDisclosureExpand);
                  if(AppsLogger.isEnabled(AppsLogger.FINER))
                      AppsLogger.write(this, "Leaving onCheckInDisclosure", AppsLogger.FINER);
      }
      
    @Override
    public void setCheckinCollection(PanelCollectionEditComponent checkinCollection) {
        this.checkinCollection = checkinCollection;
    }

    @Override
    public PanelCollectionEditComponent getCheckinCollection() {
        return checkinCollection;
    }

    @Override
    public void setFeedbackRequestCollection(PanelCollectionEditComponent feedbackRequestCollection) {
        this.feedbackRequestCollection = feedbackRequestCollection;
    }

    @Override
    public PanelCollectionEditComponent getFeedbackRequestCollection() {
        return feedbackRequestCollection;
    }

    
    
    /**
     * Called on onFeedbackRequestDisclosure
     *@param actionEvent
     *
     */
     @Override
     public void onFeedbackRequestDisclosure(ActionEvent actionEvent) {
                 if(AppsLogger.isEnabled(AppsLogger.FINER))
                     AppsLogger.write(this, "Entering onFeedbackRequestDisclosure", AppsLogger.FINER);
                 Map<String, Object> pageFlowScope =
                           AdfFacesContext.getCurrentInstance().getPageFlowScope();
                 Boolean disclosedFlag =
                     pageFlowScope.get("pReqFeedbackDisclosed") == null ? true : 
                     (Boolean)pageFlowScope.get("pReqFeedbackDisclosed");
                 pageFlowScope.put("pReqFeedbackDisclosed", !disclosedFlag);
                 Boolean feedbackRequestDisclosureExpand = (Boolean) pageFlowScope.get("pFeedbackRequestDisclosureExpand");
                 pageFlowScope.put("pFeedbackRequestDisclosureExpand", !feedbackRequestDisclosureExpand);
                 if(AppsLogger.isEnabled(AppsLogger.FINER))
                     AppsLogger.write(this, "Leaving onFeedbackRequestDisclosure", AppsLogger.FINER);
     }

  
    /**
     * Sets pShowPcpntAvePerfRating to true when at least one completed participant row qualifies
     * for the current role, and sets pShowParticipantFeedbackEmpty to its negation. The loop stops
     * at the first qualifying row.
     */
    public void processAvgRatingsFlag() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Entering processAvgRatingsFlag", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        // The section-level iterator is used unless pSectionRating is explicitly FALSE; a missing
        // pSectionRating keeps the section iterator.
        String ratingIterator = "EvalParticipantsSectionRatingVOIterator";
       
        boolean showAvgRating = false;
        String roleTypeCode = (String)pageFlowScope.get("pRoleTypeCode");
        Boolean pSectionRating = (Boolean)pageFlowScope.get("pSectionRating");
    // This Boolean is unboxed in the row test below, so toBoolean must return a non-null value.
    Boolean pMatrixParticipantFlag = toBoolean("#{pageFlowScope.pMatrixParticipantFlag}");
        if (pSectionRating != null && pSectionRating.equals(Boolean.FALSE)) {
          ratingIterator = "EvalParticipantsRatingVOIterator";
        }
        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIteratorBindings = bindings.findIteratorBinding(ratingIterator);
        // Only rows in the iterator's current range are examined; rows outside that range never
        // affect the result.
        Row[] rows = dcIteratorBindings.getAllRowsInRange();
        PerformanceDocumentUIAMImpl performanceDocumentUIAMImpl =
            (PerformanceDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();
        for (Row row : rows) {
          String statusCode = (String)row.getAttribute("ParticipationStatusCode");
          String shareComments = (String)row.getAttribute("ShareCommentsFlag");
          String shareRatings = (String)row.getAttribute("ShareRatingsFlag");
          String evaluatorType = (String)pageFlowScope.get("pRoleTypeCode");
          String sectionTypeCode = (String)PerformanceUIUtil.evaluateEL("#{bindings.SectionTypeCode.inputValue}");
          String showPcpnDetails = "N";
          // The raw role code is passed here, so a matrix participant is not mapped to MANAGER for
          // this check, unlike in retrieveParticipantDetails.
          if (performanceDocumentUIAMImpl.isPcpnRegionExposedToEvaluator(evaluatorType,
                                                                         sectionTypeCode)) {
                showPcpnDetails = "Y";
          }
          // A row qualifies only when its status is COMP and the viewer is a MANAGER, a matrix
          // participant, or a WORKER with exposed details and shared comments or ratings. Example:
          // a COMP row with WORKER, details "Y", ShareRatingsFlag "Y" qualifies; a non-COMP row
          // never does.
          if ("COMP".equals(statusCode) && 
              ("MANAGER".equals(roleTypeCode) || pMatrixParticipantFlag  ||
               ("WORKER".equals(roleTypeCode) && ("Y".equals(showPcpnDetails)) && 
                ("Y".equals(shareComments) || "Y".equals(shareRatings))))) {
                showAvgRating = true;
                break;
            }
        }
    pageFlowScope.put("pShowPcpntAvePerfRating",showAvgRating);
    pageFlowScope.put("pShowParticipantFeedbackEmpty",!showAvgRating);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving processAvgRatingsFlag", AppsLogger.FINER);
        }
    }

    public void setProcessAvgFlag(String processAvgFlag) {
        this.processAvgFlag = processAvgFlag;
    }

    /**
     * Reading this property reruns processAvgRatingsFlag as a side effect, then returns the stored
     * field.
     */
    public String getProcessAvgFlag() {
        processAvgRatingsFlag();
    return processAvgFlag;
    }

    public void setNotesGroup(RichPanelGroupLayout notesGroup) {
        this.notesGroup = notesGroup;
    }

    public RichPanelGroupLayout getNotesGroup() {
        return notesGroup;
    }

    public void setDevNotesGroup(RichPanelGroupLayout devNotesGroup) {
        this.devNotesGroup = devNotesGroup;
    }

    public RichPanelGroupLayout getDevNotesGroup() {
        return devNotesGroup;
    }
  /**
    * On disclosure of interim Feedback within the Item Details Page
    * 
    */
    public void onDiscloseInterimFeedback(ActionEvent actionEvent) {
        if(AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering onDiscloseInterimFeedback", AppsLogger.FINER);
        
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        Boolean interimFeedbackDisclosedBefore = 
            (Boolean)pageFlowScope.get("pInterimFeedbackDisclosedBefore");
        
        pageFlowScope.put("pInterimFeedbackDisclosedBefore", Boolean.TRUE);

        String sectionTypeCode = (String)pageFlowScope.get("pSectionTypeCode");
        String roleTypeCode = (String)pageFlowScope.get("pRoleTypeCode");
        String pFromWhere = (String)pageFlowScope.get("pFromWhere");
        Long evalItemId = null;
        if(pFromWhere.equalsIgnoreCase("Item")){
             evalItemId = (Long)pageFlowScope.get("pInterimEvalItemId");
        }
        Boolean interimFeedbackDisclosureExpand =
           (Boolean) pageFlowScope.get("pInterimFeedbackDisclosureExpand");
        pageFlowScope.put("pInterimFeedbackDisclosureExpand", !interimFeedbackDisclosureExpand);
        
        if(AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving onDiscloseInterimFeedback", AppsLogger.FINER);
    }
    

  /**
   * Toggles the proficiency rating region. Unlike the check-in toggle, an absent
   * pProfRatingDisclosed counts as false, so the first click stores true.
   */
  public void onProfRatingDisclosure(ActionEvent actionEvent) {
    if(AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering onProfRatingDisclosure", AppsLogger.FINER);

    Map<String, Object> pageFlowScope =
              AdfFacesContext.getCurrentInstance().getPageFlowScope();
    Boolean disclosedFlag =
        pageFlowScope.get("pProfRatingDisclosed") == null ? false : 
        (Boolean)pageFlowScope.get("pProfRatingDisclosed");
    pageFlowScope.put("pProfRatingDisclosed", !disclosedFlag);
    Boolean feedbackRequestDisclosureExpand = (Boolean) pageFlowScope.get("pProfRatingDisclosureExpand");
    pageFlowScope.put("pProfRatingDisclosureExpand", !feedbackRequestDisclosureExpand);
    if(AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving onProfRatingDisclosure", AppsLogger.FINER);

  }
  
  /**
   * Same toggle on the performance rating keys: an absent disclosed flag counts as false, and the
   * Expand flag seeded as FALSE is negated.
   */
  public void onPerfRatingDisclosure(ActionEvent actionEvent) {
    if(AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering onPerfRatingDisclosure", AppsLogger.FINER);

    Map<String, Object> pageFlowScope =
              AdfFacesContext.getCurrentInstance().getPageFlowScope();
    Boolean disclosedFlag =
        pageFlowScope.get("pPerfRatingDisclosed") == null ? false : 
        (Boolean)pageFlowScope.get("pPerfRatingDisclosed");
    pageFlowScope.put("pPerfRatingDisclosed", !disclosedFlag);
    Boolean feedbackRequestDisclosureExpand = (Boolean) pageFlowScope.get("pPerfRatingDisclosureExpand");
    pageFlowScope.put("pPerfRatingDisclosureExpand", !feedbackRequestDisclosureExpand);
    if(AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving onPerfRatingDisclosure", AppsLogger.FINER);

  }
  
  /**
   * Same toggle on the section rating keys, with the same false default for an absent disclosed
   * flag.
   */
  public void onSectionRatingDisclosure(ActionEvent actionEvent) {
    if(AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering onPerfRatingDisclosure", AppsLogger.FINER);

    Map<String, Object> pageFlowScope =
              AdfFacesContext.getCurrentInstance().getPageFlowScope();
    Boolean disclosedFlag =
        pageFlowScope.get("pSectionRatingDisclosed") == null ? false : 
        (Boolean)pageFlowScope.get("pSectionRatingDisclosed");
    pageFlowScope.put("pSectionRatingDisclosed", !disclosedFlag);
    Boolean feedbackRequestDisclosureExpand = (Boolean) pageFlowScope.get("pSectionRatingDisclosureExpand");
    pageFlowScope.put("pSectionRatingDisclosureExpand", !feedbackRequestDisclosureExpand);
    if(AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving onPerfRatingDisclosure", AppsLogger.FINER);

  }

  public void setIfContainsNoRows(Boolean ifContainsNoRows) {
    this.ifContainsNoRows = ifContainsNoRows;
  }

  /**
   * Returns true unless InterimFeedbackVO has a row for the current item (Item path) or for the
   * current section type (other paths). An empty view object yields true.
   */
  public Boolean getIfContainsNoRows() {
    ifContainsNoRows = true;
    Long evalItemId = 
      (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pInterimEvalItemId}");
    String pSectionTypeCode = 
      (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
    String pFromWhere = 
      (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFromWhere}");

    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dcIteratorBindings =
      bindings.findIteratorBinding("InterimFeedbackVOIterator");
    // A separate row set iterator walks the view object, so the binding's own current row is not
    // moved. It is closed once the scan ends.
    RowSetIterator rsi = 
      dcIteratorBindings.getViewObject().createRowSetIterator("");
    while (rsi.hasNext()) {
      Row row = rsi.next();
      // On the Item path, EvalItemId1 is compared against pInterimEvalItemId, which must be
      // non-null because it is the receiver of equals. Example: item 55 matches a row with
      // EvalItemId1 55, giving false.
      if ("Item".equals(pFromWhere)) {
        Long evalItemId1 = (Long)row.getAttribute("EvalItemId1");
        if (evalItemId.equals(evalItemId1)) {
          ifContainsNoRows = false;
          break;
        }
      } else {
        // On other paths the first row whose SectionTypeCode equals pSectionTypeCode ends the
        // scan; pSectionTypeCode must be non-null here.
        String secTypeCode = (String)row.getAttribute("SectionTypeCode");
        if (pSectionTypeCode.equals(secTypeCode)) {
          ifContainsNoRows = false;
          break;
        }
          
      }
    }
    rsi.closeRowSetIterator();
    return ifContainsNoRows;
  }

  /**
   * Toggles the performance-goal notes. pPerfGoalNotesDisclosed is seeded TRUE by
   * defaultEvalItemLOV, so the first click normally stores false.
   */
  public void onDisclosePerformanceGoals(ActionEvent actionEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) 
      AppsLogger.write(this, "Entering onDisclosePerformanceGoals", AppsLogger.FINER);

    Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
    Boolean disclosedFlag =
      pageFlowScope.get("pPerfGoalNotesDisclosed") == null ? false : 
      (Boolean)pageFlowScope.get("pPerfGoalNotesDisclosed");
    pageFlowScope.put("pPerfGoalNotesDisclosed", !disclosedFlag);
    Boolean feedbackRequestDisclosureExpand = 
      (Boolean) pageFlowScope.get("pPerformanceGoalNotesDisclosureExpand");
    pageFlowScope.put("pPerformanceGoalNotesDisclosureExpand", !feedbackRequestDisclosureExpand);
    if(AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving onProfRatingDisclosure", AppsLogger.FINER);
  }

  /**
   * Toggles the development-goal notes, with the same seeding as the performance-goal notes.
   */
  public void onDiscloseDevGoals(ActionEvent actionEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) 
      AppsLogger.write(this, "Entering onDiscloseDevGoals", AppsLogger.FINER);

    Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
    Boolean disclosedFlag =
      pageFlowScope.get("pDevGoalNotesDisclosed") == null ? false : 
      (Boolean)pageFlowScope.get("pDevGoalNotesDisclosed");
    pageFlowScope.put("pDevGoalNotesDisclosed", !disclosedFlag);
    Boolean feedbackRequestDisclosureExpand = 
      (Boolean) pageFlowScope.get("pDevGoalNotesDisclosureExpand");
    pageFlowScope.put("pDevGoalNotesDisclosureExpand", !feedbackRequestDisclosureExpand);
    if(AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving onProfRatingDisclosure", AppsLogger.FINER);
  }

  /**
   * Toggles the OS notes. pOSNotesDisclosed and pOSNotesDisclosureExpand are both seeded TRUE
   * before the first click.
   */
  public void onDiscloseOSNotes(ActionEvent actionEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) 
      AppsLogger.write(this, "Entering onDiscloseOSNotes", AppsLogger.FINER);

    Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
    Boolean disclosedFlag =
      pageFlowScope.get("pOSNotesDisclosed") == null ? false : 
      (Boolean)pageFlowScope.get("pOSNotesDisclosed");
    pageFlowScope.put("pOSNotesDisclosed", !disclosedFlag);
    Boolean feedbackRequestDisclosureExpand = (Boolean) pageFlowScope.get("pOSNotesDisclosureExpand");
    pageFlowScope.put("pOSNotesDisclosureExpand", !feedbackRequestDisclosureExpand);
    if(AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving onDiscloseOSNotes", AppsLogger.FINER);
  }


}
