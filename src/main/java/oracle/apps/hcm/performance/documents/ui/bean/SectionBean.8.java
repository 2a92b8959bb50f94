package oracle.apps.hcm.performance.documents.ui.bean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.component.rich.layout.RichPanelLabelAndMessage;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.StatusEngineUIAMImpl;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.jbo.domain.ClobDomain;

/**
 * Backing bean for performance document section pages
 */
public class SectionBean extends BaseEvaluationBean {
  
    private RichPopup goalAssignedFromOrgGoalPopup;
    private BindingContainer bindings;
    private RichTextEditor mgrCommentsRichTextEditor;
    private RichPanelLabelAndMessage commentPanelLabelAndMessage;
    private RichPanelTabbed perfDocPanelTabbed;

    /**
     *  This sets EL values to show participant feedback.
     * @param pEvalSectionId evaluation section whose flags are read
     */
    public void showPcpnRating(Long pEvalSectionId) {
        HashMap ratingMap = new HashMap(20);
        // The person role code is preferred, and pRoleTypeCode is read only when it is absent.
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonRoleTypeCode}");
        if(roleTypeCode == null) 
        roleTypeCode =
                 (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        String pMatrixParticipantFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pMatrixParticipantFlag}");
        // A participant flagged as matrix participant is looked up with the MANAGER role, so
        // sharing flags are resolved as for a manager.
        if(roleTypeCode!=null 
            &&roleTypeCode.equalsIgnoreCase("PARTICIPANT") 
            && pMatrixParticipantFlag!=null 
        &&pMatrixParticipantFlag.equalsIgnoreCase("Y")){
                roleTypeCode="MANAGER";
            }                    
        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        // The returned map is keyed by section type plus flag name plus section id, e.g.
        // "GOALRatingFlag" with id 101 gives "GOALRatingFlag101"; a missing key sets the EL value
        // to null.
        ratingMap =
                conductEvaluationUIAM.isPcpnShareRatingsCommentsToEvaluator(roleTypeCode);
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntOSAvgRating}",
                               ratingMap.get("OSRatingFlag" + pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntOSComment}",
                                ratingMap.get("OSCommentFlag" +
                                              pEvalSectionId));

        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntCompetencyAvgRating}",
                                ratingMap.get("REGRatingFlag" +
                                              pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntCompetencyComment}",
                                ratingMap.get("REGCommentFlag" +
                                              pEvalSectionId));

        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntGoalAvgRating}",
                               ratingMap.get("GOALRatingFlag" +
                                             pEvalSectionId));

        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntGoalComment}",
                                ratingMap.get("GOALCommentFlag" +
                                              pEvalSectionId));

        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntDevGoalAvgRating}",
                                ratingMap.get("ORA_DEVGOALRatingFlag" +
                                              pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntDevGoalComment}",
                               ratingMap.get("ORA_DEVGOALCommentFlag" +
                                              pEvalSectionId));
    }

    /**
     * This method sets EL values to show Comments to the Manager 
     * and Worker depending on whether Participant has shared
     * Competency, Goal and Development Goal comments with both.
     */
    public void showPcpnComments() {
        boolean showPcpnRegCommentsToMgr = false;
        boolean showPcpnRegCommentsToWkr = false;
        boolean showPcpnGoalCommentsToMgr = false;
        boolean showPcpnGoalCommentsToWkr = false;
        boolean showPcpnDevGoalCommentsToMgr = false;
        boolean showPcpnDevGoalCommentsToWkr = false;

        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();

        showPcpnRegCommentsToMgr =
                conductEvaluationUIAM.isPcpnCommentsToEvaluator("MANAGER", "REG");

        PerformanceUIUtil.setEL("#{pageFlowScope.pshowPcpnRegCommentsToMgr}",
                                showPcpnRegCommentsToMgr);

        showPcpnRegCommentsToWkr =
                conductEvaluationUIAM.isPcpnCommentsToEvaluator("WORKER", "REG");

        PerformanceUIUtil.setEL("#{pageFlowScope.pshowPcpnRegCommentsToWkr}",
                                showPcpnRegCommentsToWkr);


        showPcpnGoalCommentsToMgr =
                conductEvaluationUIAM.isPcpnCommentsToEvaluator("MANAGER", "GOAL");
        PerformanceUIUtil.setEL("#{pageFlowScope.pshowPcpnGoalCommentsToMgr}",
                                showPcpnGoalCommentsToMgr);


        showPcpnGoalCommentsToWkr =
                conductEvaluationUIAM.isPcpnCommentsToEvaluator("WORKER", "GOAL");
        PerformanceUIUtil.setEL("#{pageFlowScope.pshowPcpnGoalCommentsToWkr}",
                                showPcpnGoalCommentsToWkr);


        showPcpnDevGoalCommentsToMgr =
                conductEvaluationUIAM.isPcpnCommentsToEvaluator("MANAGER", "ORA_DEVGOAL");
        PerformanceUIUtil.setEL("#{pageFlowScope.pshowPcpnDevGoalCommentsToMgr}",
                                showPcpnDevGoalCommentsToMgr);

        showPcpnDevGoalCommentsToWkr =
                conductEvaluationUIAM.isPcpnCommentsToEvaluator("WORKER", "ORA_DEVGOAL");
        PerformanceUIUtil.setEL("#{pageFlowScope.pshowPcpnDevGoalCommentsToWkr}",
                                showPcpnDevGoalCommentsToWkr);

    }

    /*
   * Called when the manager selects a performance rating. Pushes the
   * component value into the model and raises the manager performance rating event.
   */
    public void mgrPerfRatingsValueChangeListener(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering mgrPerfRatingsValueChangeListener method", AppsLogger.FINER);
        }
        // The component value is pushed into the model before the event is raised, so the event
        // method reads the newly chosen rating from the bindings rather than the old one.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        PerformanceUIUtil.invokeEL("#{bindings.raiseMgrPerfRatingEvent.execute}");//calling action binding method
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving mgrPerfRatingsValueChangeListener method", AppsLogger.FINER);
        }
    }
    /*
   * Called when the manager selects a star rating; raises the
   * manager performance star rating event.
   */
    public void mgrPerfStarRatingsActionListener(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering mgrPerfStarRatingsActionListener method", AppsLogger.FINER);
        }
        PerformanceUIUtil.invokeEL("#{bindings.raiseMgrPerfStarRatingEvent.execute}");//calling action binding method
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving mgrPerfStarRatingsActionListener method", AppsLogger.FINER);
        }
    }
    /*
   * This method is invoked through an action binding and returns the event payload.
   */
    public HashMap raiseMgrPerfRatingEvent() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering raiseMgrPerfRatingEvent method", AppsLogger.FINER);
        }
        HashMap payLoadMap = new HashMap(1);
        // The rating id is read from the binding after the listener has applied the update; a null
        // id is passed on to the description lookup as is.
        Long perfRatingId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.MgrPerformanceRatingId.attributeValue}");
        String perfRatingDescription = null;
        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        perfRatingDescription =
                conductEvaluationUIAM.GetPerfRatingDescription(perfRatingId);
        payLoadMap.put("pPerformanceRatingDescription",
                       perfRatingDescription);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving raiseMgrPerfRatingEvent method", AppsLogger.FINER);
        }    
        return payLoadMap;
    }
    /*
   * This method is invoked through an action binding and returns the event payload.
   */
    public HashMap raiseMgrPerfStarRatingEvent() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering raiseMgrPerfStarRatingEvent method", AppsLogger.FINER);
        }
                    
        HashMap payLoadMap = new HashMap(1);
        String perfRatingDescription = null;
        // The star value is mapped to a rating level within the document's rating model; the
        // description of that level becomes the payload, matching the payload key of the list
        // rating event.
        BigDecimal perfStarRatingValue = 
            (BigDecimal)PerformanceUIUtil.evaluateEL("#{bindings.MgrPerformanceStarRating.inputValue}");
        Long perfRatingModelId = 
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.PerfRatingModelId.inputValue}");
        /* Get the Rating Level Id using Star Rating */
        ConductEvaluationUIAMImpl conductEvalUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        Long perfRatingLevelId =
                conductEvalUIAM.getPerfRatingLevelId(perfStarRatingValue,
                                                     perfRatingModelId);
        /* Get the description of the Rating Level */
        perfRatingDescription =
                conductEvalUIAM.GetPerfRatingDescription(perfRatingLevelId);
        payLoadMap.put("pPerformanceRatingDescription",
                       perfRatingDescription);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving raiseMgrPerfStarRatingEvent method", AppsLogger.FINER);
        }
        return payLoadMap;
    }

    public Boolean getIsPerfDocLockedByOtherUser() {
        return (Boolean)PerformanceUIUtil.invokeEL("#{bindings.isPerfDocLockedByOtherUser.execute}");
    }

    public void setGoalAssignedFromOrgGoalPopup(RichPopup goalAssignedFromOrgGoalPopup) {
        this.goalAssignedFromOrgGoalPopup = goalAssignedFromOrgGoalPopup;
    }

    public RichPopup getGoalAssignedFromOrgGoalPopup() {
        return goalAssignedFromOrgGoalPopup;
    }

    /**
     * Partial trigger ids cover the same controls in both tables, with the second table's ids
     * ending in "_1"; renaming a control in the page requires the matching change here.
     */
    public String[] getWorkerOverallCalPartialTriggers() {
        String[] calTriggers =
            new String[] { "table_0:outputText8", "table_0:column2",
                           "table_0:sr2", "table_0:column6", "table_0:sr4",
                           "table_0:PerformanceRating",
                           "table_0:ProficiencyRating",
                           "table_1:outputText8_1", "table_1:column2_1",
                           "table_1:sr2_1", "table_1:column6_1",
                           "table_1:sr4_1", "table_1:PerformanceRating_1",
                           "table_1:ProficiencyRating_1" }; 
        return calTriggers;
    }

    /**
     * Unlike the worker list, this one also holds the inputText1 fields and refers to sr3 and sr5
     * in place of sr2 and sr4.
     */
    public String[] getManagerOverallCalPartialTriggers() {
        String[] calTriggers =
            new String[] { "inputText1_0", "table_0:outputText8",
                           "table_0:column2", "table_0:sr3", "table_0:column6",
                           "table_0:sr5", "table_0:PerformanceRating",
                           "table_0:ProficiencyRating", "inputText1_1",
                           "table_1:outputText8_1", "table_1:column2_1",
                           "table_1:sr3_1", "table_1:column6_1",
                           "table_1:sr5_1", "table_1:PerformanceRating_1",
                           "table_1:ProficiencyRating_1" };
        return calTriggers;
    }
  
    /**
     * The binding container is looked up once and cached in this bean for later calls.
     */
    private BindingContainer getBindings() { 
        if (bindings == null) {
           FacesContext fc = FacesContext.getCurrentInstance();
           bindings = (BindingContainer) fc.getApplication()
               .evaluateExpressionGet(fc, "#{bindings}", 
                                      BindingContainer.class);
        }
        return bindings;
    }

    public void setMgrCommentsRichTextEditor(RichTextEditor mgrCommentsRichTextEditor) {
        this.mgrCommentsRichTextEditor = mgrCommentsRichTextEditor;
    }

    public RichTextEditor getMgrCommentsRichTextEditor() {
        return mgrCommentsRichTextEditor;
    }

    public void setCommentPanelLabelAndMessage(RichPanelLabelAndMessage commentPanelLabelAndMessage) {
        this.commentPanelLabelAndMessage = commentPanelLabelAndMessage;
    }

    public RichPanelLabelAndMessage getCommentPanelLabelAndMessage() {
        return commentPanelLabelAndMessage;
    }
    
    public void copyComToMgr(ActionEvent actionEvent) {
        ClobDomain mgrComments;
        ClobDomain empComments;
        // Both comment values are read before any write; the result replaces MgrCommentText, so
        // the employee text is appended after the manager text, or copied on its own when the
        // manager text is null.
        mgrComments = (ClobDomain)PerformanceUIUtil.evaluateEL("#{bindings.MgrCommentText.inputValue}");
        empComments = (ClobDomain)PerformanceUIUtil.evaluateEL("#{bindings.EmpCommentText.inputValue}");
        if (mgrComments != null) {
          char[] charArray1 = mgrComments.toCharArray();
          // Only the manager comment is null-checked; a null employee comment throws
          // NullPointerException here and at the else branch.
          char[] charArray2 = empComments.toCharArray();
          // The result length is the sum of both texts, e.g. 12 manager chars plus 30 employee
          // chars gives 42, with no separator inserted between them.
          char[] result = new char[charArray1.length + charArray2.length];
          System.arraycopy(charArray1, 0, result, 0, charArray1.length);
          System.arraycopy(charArray2, 0, result, charArray1.length, charArray2.length);
          mgrComments = new ClobDomain(result);
          PerformanceUIUtil.setEL("#{bindings.MgrCommentText.inputValue}",mgrComments);
      } else { 
        ClobDomain empComments1 = new ClobDomain(empComments.toCharArray());
          PerformanceUIUtil.setEL("#{bindings.MgrCommentText.inputValue}",empComments1);
      } 
      // The editor is cleared of its submitted value and reset so it shows the new model value
      // instead of what the user had typed, then it is repainted by a partial refresh.
      RichTextEditor mgrCommentsRichTextEditor = getMgrCommentsRichTextEditor();
      if (mgrCommentsRichTextEditor != null) { 
          mgrCommentsRichTextEditor.setSubmittedValue(null);
          mgrCommentsRichTextEditor.resetValue();
          AdfFacesContext.getCurrentInstance().addPartialTarget(mgrCommentsRichTextEditor); 
      }
    }

    /**
     * A null result from the action binding is treated as not exposed.
     */
    public boolean getIsPcpnRatingsExposedToEval() {
        Object showParticipantArea = PerformanceUIUtil.invokeEL("#{bindings.isPcpnRegionExposedToEvaluator.execute}");
        if (showParticipantArea != null) { 
              return ((Boolean)showParticipantArea).booleanValue();
          }
      return false;
    }
    
    public void setPerfDocPanelTabbed(RichPanelTabbed perfDocPanelTabbed) {
        this.perfDocPanelTabbed = perfDocPanelTabbed;
        // The filter is added only when the tab panel has none, so repeated binding of the same
        // component does not stack duplicate filters.
        if (this.perfDocPanelTabbed.getComponentChangeFilters().length == 0) {
          this.perfDocPanelTabbed.addComponentChangeFilter(new TabSelectionDefaultingChangeFilter());
        }
    }
 
    public RichPanelTabbed getPerfDocPanelTabbed() {
        return perfDocPanelTabbed;
    }   
    /* Sets the current evaluation section from the page flow parameters and,
   * while the document is editable and the manager evaluation step is not complete, auto-saves it.*/
    public void setCurrentSection() {
        // Without section parameters nothing is set or saved; the failure is only logged at SEVERE
        // level.
        PerfDocInfoTileParamsBean sectionParams = 
          (PerfDocInfoTileParamsBean)TalentUIUtil.evaluateEL("#{pageFlowScope.pParams}");
        if (sectionParams == null) {
          AppsLogger.write(this, "Cannot set current section. Section information not available",
                           AppsLogger.SEVERE);
          return;
        }
        String sectionTypeCode = sectionParams.getSectionTypeCode();
        Long evalSectionId = sectionParams.getEvalSectionId();
        Long referenceSectionId = sectionParams.getReferenceSectionId();
        TalentUIUtil.setEL("#{pageFlowScope.pSectionTypeCode}", sectionTypeCode);
        TalentUIUtil.setEL("#{pageFlowScope.pEvalSectionId}", evalSectionId);
        TalentUIUtil.setEL("#{pageFlowScope.pReferenceSectionId}", referenceSectionId);
        ConductEvaluationUIAMImpl conductEvaluationUIAM =
          ((ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule());
        // The section row is made current before the auto-save and the item query, so both act on
        // the chosen section.
        conductEvaluationUIAM.setEvalSectionCurrentRow(evalSectionId);
        boolean isMgrEvalStepComplete = false;
        Long evaluationId =
          (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        String stepCode =
          (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        StatusEngineUIAMImpl statusEngineUIAM =
          (StatusEngineUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("StatusEngineUIAMDataControl").getApplicationModule();
        // When the status engine module is missing, the section is still set but no auto-save
        // happens.
        if (statusEngineUIAM != null) {
          String stepStatus = statusEngineUIAM.getStepStatus(evaluationId, stepCode);
          Boolean readOnlyDetails = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyDetails}");
          if (stepCode != null && stepCode.equals("MGREVAL") && stepStatus != null && 
          stepStatus.equals("COMP")) { 
            isMgrEvalStepComplete = true; 
          }
          // A null read-only flag counts as not editable: the auto-save runs only when the flag is
          // explicitly FALSE and the manager evaluation step is not complete.
          if (Boolean.FALSE.equals(readOnlyDetails) &&!isMgrEvalStepComplete){
            performAutoSave();
            // The evaluation items are queried again after the save so the page reflects the saved
            // state.
            conductEvaluationUIAM.executeEvalItemVO();
          }  
        }
    }

    /**
     * Only the exact value "Y" maps to TRUE; null, "y" or any other value gives FALSE.
     */
    public Boolean toBoolean(String el) {
        String value = (String) TalentUIUtil.evaluateEL(el);
        if (value != null) {
          return "Y".equals(value);
        } 
        return Boolean.FALSE;
    }

    protected Boolean isPerfRating(String ratingTypeCode) {
        // "PAP" counts as both a performance and a proficiency rating.
        return "PER".equals(ratingTypeCode) || "PAP".equals(ratingTypeCode);   
    }

    protected Boolean isProfRating(String ratingTypeCode) {
        return "PRO".equals(ratingTypeCode) || "PAP".equals(ratingTypeCode);   
    }

    protected Boolean hasInterimFeedback(Long evaluationId,
                                         Long evalItemId,
                                         String sectionTypeCode, 
                                         String roleTypeCode) {
        Boolean result = false;
        ConductEvaluationUIAMImpl am =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        // A participant who is not a matrix participant gets FALSE without initialising the
        // interim feedback query.
        if ("PARTICIPANT".equals(roleTypeCode) && !am.isMatrixParticipant()) {
          return result;
        }
        am.initInterimFeedback(evalItemId, sectionTypeCode, roleTypeCode);
        TalentViewObjectImpl vo = am.getInterimFeedbackVO();
        if (vo != null) {
          // The result is TRUE when the feedback query yields at least one row.
          result = vo.hasNext();
        }
        return  result;
    }

    public Boolean getShowPcpnOptionalComment() {
        Boolean showPcpnOptionalCmt = Boolean.FALSE;
        String roleTypeCode =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        String rowRoleTypeCode =
            (String)TalentUIUtil.evaluateEL("#{row.RoleTypeCode}");
        String rowPcpnStatusCode =
            (String)TalentUIUtil.evaluateEL("#{row.ParticipationStatusCode}");
        Map pfs = new HashMap();
        AdfFacesContext adfFacesContext =
            AdfFacesContext.getCurrentInstance();
        pfs = adfFacesContext.getPageFlowScope();
        String pMatrixParticipantFlag =
            (String)pfs.get("pMatrixParticipantFlag");
        Boolean matrixParticipant = Boolean.FALSE;
        if (pMatrixParticipantFlag != null &&
            pMatrixParticipantFlag.equalsIgnoreCase("Y")) {
            matrixParticipant = Boolean.TRUE;
        }
        // A worker sees a completed, unlocked participant comment only if it has text and it was
        // not added by the manager, unless the row allows the worker to see manager-added
        // participants.
        if ("WORKER".equals(roleTypeCode)) {
            String rowAddedBy =
                (String)TalentUIUtil.evaluateEL("#{row.AddedByRole}");
            showPcpnOptionalCmt =
                    (!"MANAGER".equals(rowAddedBy) || toBoolean("#{row.WrkSeeMgrPcpnFlag}")) &&
                    "PARTICIPANT".equals(rowRoleTypeCode) &&
                    "COMP".equals(rowPcpnStatusCode) &&
                    !toBoolean("#{row.LockedOutFlag}") &&
                    TalentUIUtil.evaluateEL("#{row.PcpnCommentTextForWrk}") != null;

        } else if ("MANAGER".equals(roleTypeCode) || matrixParticipant) {
            showPcpnOptionalCmt =
                    "PARTICIPANT".equals(rowRoleTypeCode) && "COMP".equals(rowPcpnStatusCode) &&
                    !toBoolean("#{row.LockedOutFlag}") &&
                    TalentUIUtil.evaluateEL("#{row.PcpnCommentTextForWrk}") != null;

        }
        return showPcpnOptionalCmt;
    }
}
