package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.HashMap;
import java.util.Map;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.financials.commonModules.shared.common.model.utils.RowCountHelper;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelCollectionEditComponent;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelSectionEditComponent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.docUi.util.PerfTDSUiUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.WorkerDocumentUIAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.EvalItemVORowImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.HeaderVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.RowSet;

/**
 * Bean caters to performance document page.
 *
 */
public class PerformanceDocumentBean extends BaseEvaluationBean {

  private HashMap evalSectionUiSettings = null;
  private HashMap evalSectionProperties = null;
  private Boolean editEnabled;
  private Boolean editAttachmentsEnabled;
  private Boolean osEditEnabled;
  protected String perfResourceTopGenBundle =
    "oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle";
  private PanelCollectionEditComponent checkinCollection;
  private PanelCollectionEditComponent feedbackRequestCollection;
  private Boolean attchmentsEmpty;

  private PanelCollectionEditComponent osPanelCollectionEdit;

  /**
   * Reapplies performance document rules for the template period held in page flow scope.
   */
  public void resetRules() {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering resetRules", AppsLogger.FINER);
    PerfTDSUiUtil util = new PerfTDSUiUtil();
    // The period id is read from page flow scope and converted with getLongValue before the rules
    // are set.
    util.setPerformanceDocumentRules(getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTmplPeriodId}")));

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving resetRules", AppsLogger.FINER);

  }
  
  /**
     * Sets Checkin Collection Component
     * @param checkinCollection
     */
     public void setCheckinCollection(PanelCollectionEditComponent checkinCollection) {
         this.checkinCollection = checkinCollection;
     }
     /**
      * Gets Checkin Collection Component
     */
     public PanelCollectionEditComponent getCheckinCollection() {
         return checkinCollection;
     }

     /**
      * on Disclosure of Checkin Collection
      * @param actionEvent
      */
     public void onCheckInDisclosure(ActionEvent actionEvent) {
         if (AppsLogger.isEnabled(AppsLogger.FINER))
             AppsLogger.write(this, "Entering onCheckInDisclosure", AppsLogger.FINER);

         Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
         // A missing flag counts as not disclosed, so the first click sets it to true. Every later
         // click flips it.
         Boolean disclosedFlag = (pageFlowScope.get("pCheckInDisclosed") == null ? false : (Boolean) pageFlowScope.get("pCheckInDisclosed"));
         pageFlowScope.put("pCheckInDisclosed", !disclosedFlag);
         // Re-renders the collection so the new disclosure state is shown without a full page
         // refresh.
         AdfFacesContext.getCurrentInstance().addPartialTarget(getCheckinCollection());

         if (AppsLogger.isEnabled(AppsLogger.FINER))
             AppsLogger.write(this, "Leaving onCheckInDisclosure", AppsLogger.FINER);
     }

     /**
      * Sets Feedback Request Collection Component
      * @param feedbackRequestCollection
      */
     public void setFeedbackRequestCollection(PanelCollectionEditComponent feedbackRequestCollection) {
         this.feedbackRequestCollection = feedbackRequestCollection;
     }

     /**
      * Gets Feedback Request Collection Component
     */
     public PanelCollectionEditComponent getFeedbackRequestCollection() {
         return feedbackRequestCollection;
     }

     /**
      * on disclosure of feedback request collection
      * @param actionEvent
      */
     public void onFeedbackRequestDisclosure(ActionEvent actionEvent) {
         if (AppsLogger.isEnabled(AppsLogger.FINER))
             AppsLogger.write(this, "Entering onFeedbackRequestDisclosure", AppsLogger.FINER);

         Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
         // Same toggle as the check-in collection, kept under its own page flow key.
         Boolean disclosedFlag = (pageFlowScope.get("pReqFeedbackDisclosed") == null ? false : (Boolean) pageFlowScope.get("pReqFeedbackDisclosed"));
         pageFlowScope.put("pReqFeedbackDisclosed", !disclosedFlag);
         AdfFacesContext.getCurrentInstance().addPartialTarget(getFeedbackRequestCollection());

         if (AppsLogger.isEnabled(AppsLogger.FINER))
             AppsLogger.write(this, "Leaving onFeedbackRequestDisclosure", AppsLogger.FINER);

     }
    
    /**
    * Sets on Attachment Region Disclosure
    * @param actionEvent
    */
     public void onAttachmentRegionDisclosure(ActionEvent actionEvent) {
         Map<String,Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
         // This only ever sets the flag to true. Nothing here sets it back to false.
         pageFlowScope.put("pAttachmentRegionDisclosed", Boolean.TRUE);
     }
    
         /**
          * Copies the header values shown on the page into one map in page flow scope, so the
          * print options page reads them as they were when the action was taken.
          */
         public void printOptionsActionListener(
             ActionEvent actionEvent) {
             Map<String,Object> params = new HashMap<String,Object>();

             String pManagerName = (String) TalentUIUtil.evaluateEL("#{bindings.FullName1.inputValue}");
             String pReviewPeriod =
                 (String) TalentUIUtil.evaluateEL("#{bindings.ReviewPeriodName.inputValue}");
             java.util.Date pDateFrom =
                 (java.util.Date) TalentUIUtil.evaluateEL("#{bindings.StartDate.inputValue}");
             java.util.Date pDateTo =
                 (java.util.Date) TalentUIUtil.evaluateEL("#{bindings.EndDate.inputValue}");

             String pDisplayName =
                 (String) TalentUIUtil.evaluateEL("#{bindings.DisplayName.inputValue}");
             Long pWorkerId =
                 (Long) TalentUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}");
             params.put("pManagerName", pManagerName);
             params.put("pReviewPeriod", pReviewPeriod);
             params.put("pDateFrom", pDateFrom);
             params.put("pDateTo", pDateTo);
             params.put("pDisplayName", pDisplayName);
             params.put("pWorkerId", pWorkerId);
             TalentUIUtil.setEL("#{pageFlowScope.pPrintOptionsParams}", params);
         }

     /**
      * Sets Attchments Empty.
      * @param attchmentsEmpty
      */
    public void setAttchmentsEmpty(Boolean attchmentsEmpty) {
        this.attchmentsEmpty = attchmentsEmpty;
    }
    
    /**
     * Checks whether Attchments Empty or not.
    */
    public Boolean getAttchmentsEmpty() {
        // docAttachMode is switched to EDIT by the edit listener and to READ_ONLY after a save.
        String docAttachMode =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.docAttachMode}");
        // Edit mode always reports not empty, so the attachments section stays editable even when
        // there are no rows. In any other mode the row check runs once and its result is kept in
        // the field until the setter replaces it.
        if ("EDIT".equals(docAttachMode)) {
            attchmentsEmpty = false;
        } else {
        if (attchmentsEmpty == null) {
            RowSet attachmentVO =
                getPerformanceDocumentUIAM().getAttachmentsVO();
            attchmentsEmpty =
                    !RowCountHelper.containsAtleastOneRow(attachmentVO);            
            }
        }
        return attchmentsEmpty;
    }
    
    
    
    private PanelSectionEditComponent attachmentsPanelSectionEdit;
    /**
     * Edit attachment section listener.
     * @param actionEvent
     */
    public void editAttachmentsListener(ActionEvent actionEvent) {
        PerformanceUIUtil.setEL("#{pageFlowScope.docAttachMode}","EDIT");
        // Keeps the kept value in step with the edit mode just set, so the refreshed region does
        // not fall back to an earlier "empty" result.
        setAttchmentsEmpty(false);
        PerformanceUIUtil.refreshRegion(attachmentsPanelSectionEdit);
    }
    
     /** 
      * Sets os Panel collection edit from the document view.
      * @param osPanelCollectionEdit
      */
     public void setOsPanelCollectionEdit(PanelCollectionEditComponent osPanelCollectionEdit) {
        this.osPanelCollectionEdit = osPanelCollectionEdit;
    }

     /**
      * Gets os panel collection edit from the document view.
      */
    public PanelCollectionEditComponent getOsPanelCollectionEdit() {
        return osPanelCollectionEdit;
    }

    /**
     * Navigates from a section name to the goals or development goals flow
     * when goal sync is enabled, otherwise to the section flow.
     * @param actionEvent
     */
    public void handleSectionNameAction(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering handleSectionNameAction",
                             AppsLogger.FINER);

        String enableSyncFlag =
            (String)TalentUIUtil.evaluateEL("#{bindings.EnableSyncFlag.inputValue}");
        String sectionTypeCode =
            (String)TalentUIUtil.evaluateEL("#{item.SectionTypeCode}");
    
        // Only goal and development goal sections with the sync flag exactly "Y" go to the goal
        // flows. Every other section, or sync off or missing, uses the generic section flow.
        if ((sectionTypeCode.equals("GOAL") ||
            sectionTypeCode.equals("ORA_DEVGOAL")) &&
            (enableSyncFlag != null && 
             enableSyncFlag.equals("Y"))) {
           
            String taskCode =
                (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
            Long evalSectionId =
                (Long)TalentUIUtil.evaluateEL("#{item.EvalSectionId}");
            Long evaluationId =
                (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
            String rateSection =
                (String)TalentUIUtil.evaluateEL("#{item.SectionTypeCode}");
            String sectionName =
                (String)TalentUIUtil.evaluateEL("#{item.Name}");
            String showTargetPerfRtg =
                (String)TalentUIUtil.evaluateEL("#{item.ShowTargetPerfRtg}");
            Boolean readOnly =
                (Boolean)TalentUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
            String evaluateLabel = null;
            String editTargetsLabel = null;
            // Read-only users get a view label instead of the evaluate label; pReadOnly is unboxed
            // here, so it must be set.
            if (readOnly) {
                evaluateLabel =
                        getTransText("Action.View.ViewObject", "CommBundle");
            } else {
                evaluateLabel =
                        getTransText("Action.Evaluate4", "GenBundle");
            }
            Boolean editWeightReadOnly = Boolean.FALSE;
            // Participant feedback always gets view-only weight and target labels, whatever the
            // read-only setting.
            if("MNG_PCPN_FEEDBACK".equals(taskCode)){
                editWeightReadOnly = Boolean.TRUE;
            }
            else{
                editWeightReadOnly = readOnly;
            }
            Boolean sectionWeightFlag = toBoolean("#{item.SectionWeightFlag}");
            Boolean targetRatingsEnabled = toBoolean("#{item.ShowTargetPerfRtg}");
    
            // Development goals choose a label from the weight flag and the target ratings flag.
            // When both are off, no branch matches and the label stays null.
            if (sectionTypeCode.equals("ORA_DEVGOAL")) {
    
                if (editWeightReadOnly) {
                    if (sectionWeightFlag && targetRatingsEnabled) {
                            editTargetsLabel =
                                    PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.ViewTargetsandWeights", null);
                    } else if (sectionWeightFlag && !targetRatingsEnabled) {
                            editTargetsLabel =
                                    PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.ViewWeights", null);
                    } else if (!sectionWeightFlag && targetRatingsEnabled) {
                                editTargetsLabel =
                                        PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.ViewTargets", null);
                    }
                } else {
                    if (sectionWeightFlag && targetRatingsEnabled) {
                            editTargetsLabel =
                                    PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.EditTargetsandWeights", null);
                    } else if (sectionWeightFlag &&
                               !targetRatingsEnabled) {
                            editTargetsLabel =
                                    PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.EditWeights1", null);
                    } else if (!sectionWeightFlag &&
                               targetRatingsEnabled) {
                            editTargetsLabel =
                                    PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.EditTargets", null);
                    }
                }
    
            } else {
                //goals
                if (editWeightReadOnly) {
                    // Goal sections offer only a targets action, so the label depends on target
                    // ratings alone and is null when they are off.
                    if (targetRatingsEnabled) {
                            editTargetsLabel =
                                    PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.ViewTargets", null);
                    }
                } else {
                    if (targetRatingsEnabled) {
                            editTargetsLabel =
                                    PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.EditTargets", null);
                    }
                }
            }
            
            // Starts as "N", so any task or section that matches no rule below hides evaluate.
            String showEvaluate = "N";
    
                // rateSection reads the same expression as sectionTypeCode. Evaluate is shown only
                // for rated section types outside the confirm criteria tasks.
                if (!taskCode.equals("CONFCRIT") &&
                    !taskCode.equals("'MGRCONFCRIT")) {
                    if (rateSection.equals("REG") ||
                        rateSection.equals("GOAL") ||
                        rateSection.equals("ORA_DEVGOAL")) {
                        showEvaluate = "Y";
                    }
                } else {
                    showEvaluate = "N";
                }

            Long goalPlanId =
                (Long)TalentUIUtil.evaluateEL("#{item.GoalPlanId}");
            Long goalPlanSetId =
                (Long)TalentUIUtil.evaluateEL("#{item.GoalPlanSetId}");
            TalentUIUtil.setEL("#{pageFlowScope.pSectionName}", sectionName);
            TalentUIUtil.setEL("#{pageFlowScope.pGoalPlanId}", goalPlanId);
            TalentUIUtil.setEL("#{pageFlowScope.pGoalPlanSetId}",
                               goalPlanSetId);
            TalentUIUtil.setEL("#{pageFlowScope.pShowEvaluate}", showEvaluate);
            TalentUIUtil.setEL("#{pageFlowScope.pEvaluateLabel}",
                               evaluateLabel);
            // Always "N" when the section is opened from this action.
            TalentUIUtil.setEL("#{pageFlowScope.pCalledFromPD}","N");
            TalentUIUtil.setEL("#{pageFlowScope.pShowEditTargets}",
                               showTargetPerfRtg);
            TalentUIUtil.setEL("#{pageFlowScope.pEditTargetsLabel}",
                               editTargetsLabel);
            PerformanceDocumentUIAMImpl performanceAM = getPerformanceDocumentUIAM();
            HashMap returnMap = performanceAM.getFrozenGoalList(evaluationId,evalSectionId);
            // Frozen goal values are written only when a map comes back. Otherwise any values
            // already in page flow scope are left as they were.
            if(returnMap != null){
                TalentUIUtil.setEL("#{pageFlowScope.pFrozenGoalsList}",returnMap.get("pFrozenGoalsList"));
                TalentUIUtil.setEL("#{pageFlowScope.pFrozenGoalsFlow}",returnMap.get("pFrozenGoalsFlow"));
            }
            
            // Anything in this branch that is not GOAL is ORA_DEVGOAL, which goes to the
            // development goals flow.
            if (sectionTypeCode.equals("GOAL")) {
                TalentUIUtil.navigate(actionEvent, "goals");
            } else {
                TalentUIUtil.navigate(actionEvent, "devGoals");
            }
        } else {
            TalentUIUtil.navigate(actionEvent, "section");
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving handleSectionNameAction",
                             AppsLogger.FINER);
    }

    /**
     * Sets the worker details of the evaluation header for the error page.
     * @param evaluationId
     */
    public void initErrorPageParams(Long evaluationId) {
        
        PerformanceDocumentUIAMImpl performanceAM = getPerformanceDocumentUIAM();
        performanceAM.initHeaderVO(evaluationId);
        
        // When there is no header view or no first row, the worker parameters keep whatever values
        // they already had.
        if (performanceAM.getHeaderVO() != null) {
            HeaderVORowImpl evalHeaderRow =
                (HeaderVORowImpl)performanceAM.getHeaderVO().first();
            
            if (evalHeaderRow != null) {
                PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerDisplayName}",
                                        evalHeaderRow.getDisplayName());                
                PerformanceUIUtil.setEL("#{pageFlowScope.pCustomaryName}",
                                        evalHeaderRow.getCustomaryName());    
                PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",
                                        evalHeaderRow.getWorkerId());   
            }
        }     
        
    }

    private RichPopup itemWeightValidationWarningPopup;
    private String itemWeightsValidationMsg;

    /**
     * Sets the item weight validation warning popup.
     * @param itemWeightValidationWarningPopup
     */
    public void setItemWeightValidationWarningPopup(RichPopup itemWeightValidationWarningPopup) {
        this.itemWeightValidationWarningPopup = itemWeightValidationWarningPopup;
    }

    /**
     * @return the item weight validation warning popup
     */
    public RichPopup getItemWeightValidationWarningPopup() {
        return itemWeightValidationWarningPopup;
    }

    /**
     * Listener for Continue button in the Item weight validation warning popup.
     * Action assigned is forwarded dynamically.
     * @param actionEvent
     */
    public void itemValidationOkActionListener(ActionEvent actionEvent) {
        // The popup is hidden first whatever the task. Task codes other than the three below only
        // close it and submit nothing.
        PatternsPublicUtil.hidePopup(itemWeightValidationWarningPopup);
        String taskCode =  (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        if (taskCode.equals("CONFCRIT")){
            submitConfirmCriteria(actionEvent);
        }
        else if (taskCode.equals("WSEVAL")){
           submitEvaluation("WORKER", actionEvent);
        }
        else if (taskCode.equals("MGREVAL")){
           submitEvaluation("MANAGER", actionEvent);
        }
    }

    /**
     * Listener for Cancel button in the Item weight validation warning popup.
     * @param actionEvent
     */
    public void handleItemWeightCancelActionListener(ActionEvent actionEvent) {
        PatternsPublicUtil.hidePopup(itemWeightValidationWarningPopup);
    }

    /**
         * @param itemWeightsValidationMsg the itemWeightsValidationMsg to set
         */
    public void setItemWeightsValidationMsg(String itemWeightsValidationMsg) {
        this.itemWeightsValidationMsg = itemWeightsValidationMsg;
    }

    /**
     * @return the itemWeightsValidationMsg
     */
    public String getItemWeightsValidationMsg() {
        return itemWeightsValidationMsg;
    }
    
    private Boolean showSectionEditWeights;

    /**
     * @param showSectionEditWeights the showSectionEditWeights to set
     */
    public void setShowSectionEditWeights(Boolean showSectionEditWeights) {
        this.showSectionEditWeights = showSectionEditWeights;
    }

    /**
     * @return the showSectionEditWeights
     */
    public Boolean getShowSectionEditWeights() {
        // The flag is recomputed from page flow scope on every call, so a value passed to the
        // setter never reaches the page. All three inputs are unboxed directly, so they must be
        // present in page flow scope.
        showSectionEditWeights = false;
        
        String roleTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        Boolean pEditWeightsRendered = (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEditWeightsRendered}");
        Boolean pReadOnly = (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");

        if (pEditWeightsRendered && !pReadOnly) {
            if ("WORKER".equals(roleTypeCode)) {
                Boolean syncEnabled = toBoolean("#{pageFlowScope.pEnableSyncFlag}");
                Boolean pOverallSummarySectionExists = (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pOverallSummarySectionExists}");
                Boolean pCalculationRatingsFlag = toBoolean("#{pageFlowScope.pCalculationRatingsFlag}");

                // A worker may edit section weights only when an overall summary section exists,
                // calculated ratings are on and goal sync is on. A manager needs only the rendered
                // and not-read-only checks above.
                if (pOverallSummarySectionExists && pCalculationRatingsFlag && syncEnabled) {
                    showSectionEditWeights = true;
                }
            }else if ("MANAGER".equals(roleTypeCode)) {
                showSectionEditWeights = true;
            }
        }
        return showSectionEditWeights;
    }
    
    /**
     * Rollback evalItemsVO
     */
    public void rollbackEvalItemsVO() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering rollbackVO", AppsLogger.FINER);
        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIteratorBindings =
            bindings.findIteratorBinding("EvalItemVOIterator");
        // Only rows in the iterator's current range are refreshed; rows outside the range keep
        // their changes.
        Row[] rows = dcIteratorBindings.getAllRowsInRange();
        for (Row row : rows) {
            EvalItemVORowImpl evalItemRow = (EvalItemVORowImpl)row;
            Row[] ratings = evalItemRow.getEvalRating().getAllRowsInRange();
            // Each item's rating rows are refreshed before the item row itself, so ratings and
            // their item are reverted together.
            for (Row ratingsRow: ratings){
                ratingsRow.refresh(10);
            }
            row.refresh(10);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving rollbackVO", AppsLogger.FINER);
    }

    /**
    * Rollback evalSectionsVO
    */
   public void rollbackEvalSectionsVO() {
       if (AppsLogger.isEnabled(AppsLogger.FINER))
           AppsLogger.write(this, "Entering rollbackVO", AppsLogger.FINER);
       DCBindingContainer bindings =
           (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
       DCIteratorBinding dcIteratorBindings =
           bindings.findIteratorBinding("EvalSectionVOIterator");
       // Same range-only refresh as for items, without child rows.
       Row[] rows = dcIteratorBindings.getAllRowsInRange();
       for (Row row : rows) {
           row.refresh(10);
       }
       if (AppsLogger.isEnabled(AppsLogger.FINER))
           AppsLogger.write(this, "Leaving rollbackVO", AppsLogger.FINER);
   }

    /**
     * Sets Attachments Panel Section Edit
     * @param attachmentsPanelSectionEdit
     */
    public void setAttachmentsPanelSectionEdit(PanelSectionEditComponent attachmentsPanelSectionEdit) {
        this.attachmentsPanelSectionEdit = attachmentsPanelSectionEdit;
    }

    /**
     * Gets Attachments Panel Section Edit
     */
    public PanelSectionEditComponent getAttachmentsPanelSectionEdit() {
        return attachmentsPanelSectionEdit;
    }
    
    /**
     * Handles Save of attachment action.
     * @param ae
     */
    public void handleSaveAttachmentActionListener(ActionEvent ae) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering handleSaveAttachmentActionListener",
                             AppsLogger.FINER);

        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        
        OperationBinding commitAction = bindings.getOperationBinding("Commit");
        // The commit runs only if the page defines a Commit binding. Either way, the section
        // returns to read-only mode and is refreshed.
        if(commitAction != null) 
            commitAction.execute();
        
        PerformanceUIUtil.setEL("#{pageFlowScope.docAttachMode}","READ_ONLY");
        PerformanceUIUtil.refreshRegion(attachmentsPanelSectionEdit);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving handleSaveAttachmentActionListener",
                             AppsLogger.FINER);
    }

   /**
    * Bypasses the worker self-evaluation for the current evaluation, commits it and resets
    * spotlight rules. When evaluations run concurrently, it then opens the manager task; otherwise
    * it closes the page.
    */
   public void byPassWSEvaluation(ActionEvent actionEvent) {
       WorkerDocumentUIAMImpl wkrDocUIAM = 
             (WorkerDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("WorkerDocumentUIAMDataControl").getApplicationModule();                
           Long evaluationId =
               (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
           // The bypass goes through the worker document module, found by its data control name,
           // not through this bean's performance document module.
           wkrDocUIAM.bypassWSEval(evaluationId);  
       DCBindingContainer binding = 
           (DCBindingContainer)PerformanceUIUtil.evaluateEL("#{bindings}");
       OperationBinding opr = (OperationBinding)binding.get("Commit");
       // The bypass done through the worker document module is persisted here, before spotlight
       // rules are reset and before navigation.
       opr.execute(); 
       resetSpotlightRules();

       String pEvalConcurrentFlag =
           (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalConcurrentFlag}");
       String mgrEvalBeforeWkrEval =
           (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.mgrEvalBeforeWkrEval}");
       // Only "Y" for the concurrent flag together with exactly "N" for the manager-before-worker
       // setting switches to the manager task. A null setting falls through to close.
       if (pEvalConcurrentFlag != null &&
           "Y".equals(pEvalConcurrentFlag) &&
           "N".equals(mgrEvalBeforeWkrEval)) {
           PerformanceUIUtil.setEL("#{pageFlowScope.pTaskCode}",
                                   "MGREVAL");
           // These cached values are cleared so that nothing computed under the worker task
           // carries over once the task code becomes MGREVAL.
           editEnabled = null;
           editAttachmentsEnabled = null;
           osEditEnabled = null;
           evalSectionUiSettings = null;
           evalSectionProperties = null;
           TalentUIUtil.navigate(actionEvent, "perfHomeFlow");
       } else {
           handleCloseAction(actionEvent, "return");
       }      
     }
}
