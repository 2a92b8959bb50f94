package oracle.apps.hcm.performance.documents.docUi.bean;
import java.util.HashMap;
import java.util.Map;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelCollectionEditComponent;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelSectionEditComponent;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.SectionRatingSummaryVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.apps.hcm.talent.setup.publicModel.applicationModule.NotificationSetupModelAMImpl;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.RowSet;

/**
 * Backing bean for the performance document page. It caches section display flags and handles
 * save, edit and cancel for the overall summary, the DFF, document details and attachments.
 */
public class PerformanceDocumentBean extends BaseEvaluationBean {
    /**
     * Written to pPollInterval and pPollTimeout to stop auto-save polling.
     * handleEditActionListenerForOS restores both from the configured auto-save values.
     */
    public static final Integer AUTOSAVE_POLLING_DISABLED = -1;
    /**
     * Holds the display flags for one section only, plus an "EvalSectionId" entry naming that
     * section.
     */
    private HashMap evalSectionProperties = null;

    private RichPopup submitPcpnFeedBackWarningPopup;
    private RichPopup submitPcpnFeedBackErrorPopup;
    private String submitPcpnFeedBackWarningMessage;
    private String submitPcpnFeedBackCommentWarningMessage;
    private String submitPcpnFeedBackErrorMessage;

    private Boolean showPcpnSectionComments;
    // UI component references
    private RichPopup autoSaveConfirmationPopup;
    private PanelSectionEditComponent  docDetailsPanelSectionEdit;
    private PanelSectionEditComponent  osPanelSectionEdit;
    private PanelSectionEditComponent  panelSectionEditDff;
    private PanelCollectionEditComponent  osPanelCollectionEdit;
    private PanelSectionEditComponent  attachmentsPanelSectionEdit;


    /**
     * Provides the evaluation section properties. The section properties are retrived based on the criteria configured on the section level Rating Model.
     * @return
     */
    public HashMap getEvalSectionProperties() {
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Entering getEvalSectionProperties", AppsLogger.FINER);
        }
        
        // This getter is evaluated once per rendered section row, and the section comes from the
        // current EL "item". The cache below is reused only while consecutive calls hit the same
        // EvalSectionId. A null id never matches, so the map is rebuilt on every call.
        Long evalSectionId = (Long) TalentUIUtil.evaluateEL("#{item.EvalSectionId}");
        String sectionTypeCode = (String) TalentUIUtil.evaluateEL("#{item.SectionTypeCode}");


        // Returning the stored values.
        if(evalSectionProperties != null && evalSectionId != null 
           && evalSectionId.equals(evalSectionProperties.get("EvalSectionId"))){
            if( AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this,"Leaving getEvalSectionProperties", AppsLogger.FINER);
            }
            return evalSectionProperties;
        }
        
        
        // A fresh map replaces the cached one rather than being cleared. A caller still holding
        // the previous map keeps the previous section's values.
        evalSectionProperties = new HashMap();
        // The gets below assume this map is non-null. A key that is missing gives null, which is
        // stored as is for the plain flags.
        HashMap uiSetting = this.getEvalSectionUiSettings(evalSectionId, sectionTypeCode);
        
        //setting manager section properties        
        Boolean useCalcRatingOnly = (Boolean) uiSetting.get("pCUseCalcRatingsOnly");
        Boolean showMgrRating = (Boolean) uiSetting.get("pCShowMgrPerfRating"); //"pCShowMgrPerfRating"-"Show Manager Manual Rating"
        if(useCalcRatingOnly != null && useCalcRatingOnly.booleanValue()){
            evalSectionProperties.put("ShowMgrSectionRating", showMgrRating);//ShowMgrSectionRating Panel
        } else {
            evalSectionProperties.put("ShowMgrSectionRating", showMgrRating);//ShowMgrSectionRating combo           
        }
        
        Boolean showPcpnComments = (Boolean) uiSetting.get("pCShowPcpnCmt"); //"pCShowPcpnCmt"-"Show Participant Comment"
        evalSectionProperties.put("pCRenderPcpnCmt", (showPcpnComments)); 

        Boolean pCRenderPcpnRtg = (Boolean) uiSetting.get("pCShowPcpnPerfRating");      
        evalSectionProperties.put("pCRenderPcpnRtg", (pCRenderPcpnRtg)); 

        // Properties required for calculated Rating Show Hide 
        Boolean showMgrPerfCalcRating = (Boolean) uiSetting.get("pCShowMgrPerfCalcRating"); //"pCShowMgrPerfCalcRating"-"Show Manager Performance Calculated Rating"
        Boolean showMgrCalcRating = (Boolean) uiSetting.get("pCShowMgrCalcRating"); //"pCShowMgrCalcRating"-"Show Manager Calculated Rating"
        // Both flags must be TRUE. A null flag counts as false, so ShowMgrSectionCalcRating is
        // never null.
        if(showMgrPerfCalcRating != null && showMgrPerfCalcRating.booleanValue() && 
           showMgrCalcRating != null && showMgrCalcRating.booleanValue() ){
            evalSectionProperties.put("ShowMgrSectionCalcRating", (true));
        }else{
            evalSectionProperties.put("ShowMgrSectionCalcRating", (false));            
        }
        // Stored raw, so it is null when the setting is absent.
        evalSectionProperties.put("ShowMgrSectionComments", uiSetting.get("pCShowMgrCmt"));

        //"pCShowEmpPerfRating"-"Show Employee Manual Rating"
        Boolean showEmpRating = (Boolean) uiSetting.get("pCShowEmpPerfRating");
        if(useCalcRatingOnly != null && useCalcRatingOnly.booleanValue()){
            evalSectionProperties.put("ShowEmpSectionRating", showEmpRating);//ShowEmpSectionRating Panel           
        } else {
            evalSectionProperties.put("ShowEmpSectionRating", showEmpRating);//ShowEmpSectionRating combo            
        }

        //Properties Required for calculated Rating Show Hide
        Boolean showEmpPerfCalcRating = (Boolean) uiSetting.get("pCShowEmpPerfCalcRating"); //"pCShowEmpPerfCalcRating"-"Show Employee Performance Calculated Rating"
        Boolean showEmpCalcRating = (Boolean) uiSetting.get("pCShowEmpCalcRating"); //"pCShowEmpCalcRating"-"Show Employee Calculated Rating"
        // Same rule as the manager case: both employee flags must be TRUE, and null counts as
        // false.
        if(showEmpPerfCalcRating != null && showEmpPerfCalcRating.booleanValue() && 
           showEmpCalcRating != null && showEmpCalcRating.booleanValue() ){
            evalSectionProperties.put("ShowEmpSectionCalcRating", (true));
        }else{
            evalSectionProperties.put("ShowEmpSectionCalcRating", (false));            
        }
        evalSectionProperties.put("ShowEmpSectionComments", uiSetting.get("pCShowEmpCmt"));
        
        // Participant calculated rating is shown when the participant performance calculated rating
        // and the calculated rating of the participant's role are both enabled
        Boolean pCShowMgrPerfCalcRating = (Boolean) uiSetting.get("pCShowPcpnPerfCalcRating"); //"pCShowPcpnPerfCalcRating"-"Show Participant Performance Calculated Rating"      
        Boolean pCShowMgrCalcRating = (Boolean) uiSetting.get("pCShowPcpnCalcRating"); //"pCShowPcpnCalcRating"-"Show Participant Calculated Rating"      
        Boolean pCShowMmCalcRating = (Boolean) uiSetting.get("pCShowMatrixMgrCalcRating"); //"pCShowMatrixMgrCalcRating"-"Show Matrix Manager Calculated Rating"
        // if logged in user is matrix participant 
        AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
        Map pfs = (Map) adfFacesContext.getPageFlowScope();
        String matrixPcpnFlag = (String) pfs.get("pMatrixParticipantFlag");
        // A matrix participant needs pCShowMatrixMgrCalcRating instead of pCShowPcpnCalcRating.
        // Both paths also require pCShowPcpnPerfCalcRating. Only the exact value "Y" selects the
        // matrix path, and null takes the other path.
        if("Y".equals(matrixPcpnFlag )){           
            if( pCShowMgrPerfCalcRating != null && pCShowMgrPerfCalcRating.booleanValue() &&
                pCShowMmCalcRating != null && pCShowMmCalcRating.booleanValue() ) {
                evalSectionProperties.put("ShowPcpnSectionCalcRating" , (true));
            } else {
                evalSectionProperties.put("ShowPcpnSectionCalcRating" , (false));
            }           
        } else {
            if( pCShowMgrPerfCalcRating != null && pCShowMgrPerfCalcRating.booleanValue() &&
                pCShowMgrCalcRating != null && pCShowMgrCalcRating.booleanValue() ) {
                evalSectionProperties.put("ShowPcpnSectionCalcRating" , (true));
            } else {
                evalSectionProperties.put("ShowPcpnSectionCalcRating" , (false));
            }
        }
        
        // Storing the section the properties belong to
        evalSectionProperties.put("EvalSectionId" , (evalSectionId));

        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Leaving getEvalSectionProperties", AppsLogger.FINER);
        }
        return evalSectionProperties;
    }
    
    // check whether send notification for shared goals is enabled or disabled


    private Boolean isSetGoalsSharedNotifEnabled(String roleTypeCode) {
        // Role codes other than WORKER and MANAGER, null included, give false without checking any
        // notification.
        Boolean setGoalsSharedRendered = false;
        NotificationSetupModelAMImpl notificationSetupModelAM =
          (NotificationSetupModelAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("NotificationSetupModelAMDataControl").getApplicationModule();
        if ("WORKER".equals(roleTypeCode)) {
            setGoalsSharedRendered =
                    notificationSetupModelAM.isNotificationEnabled("HRA_WRK_SHR_SET_GOAL_TASK_NTF"); //Worker set goal task
        } else if ("MANAGER".equals(roleTypeCode)) {
            setGoalsSharedRendered =
                    notificationSetupModelAM.isNotificationEnabled("HRA_MGR_SHR_SET_GOAL_TASK_NTF"); //Manager set shared goal task
        }
        return setGoalsSharedRendered;
    }

    /**
     * Model Data Save method for OS.
     * @param actionEvent
     */
    public void handleSaveOS(ActionEvent actionEvent)
    {
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Entering handleSaveOS", AppsLogger.FINER);
        }

        Map<String,Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();

        // stop the auto-save polling
        pageFlowScope.put("pPollInterval", AUTOSAVE_POLLING_DISABLED);
        pageFlowScope.put("pPollTimeout", AUTOSAVE_POLLING_DISABLED);
        
        Boolean calculateRatings = Boolean.FALSE;
        String roleTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        Boolean updateStatus = Boolean.TRUE;
        // Keep the status when the current step of the role is already in progress
        String wkrStatus = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCurrentStepStatusWkr}");
        String mgrStatus = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCurrentStepStatusMgr}");
        // Any role other than WORKER, including PARTICIPANT and null, is judged by the manager
        // step status. The status is left unchanged only when that step is already INPROG.
        if ("WORKER".equals(roleTypeCode)) {
            if ("INPROG".equals(wkrStatus)) {
                updateStatus = Boolean.FALSE;
            }
        } else if ("INPROG".equals(mgrStatus)) {
            updateStatus = Boolean.FALSE;
        }

        // Saves first, so the mobile refresh and the collection refresh below show the committed
        // data.
        this.handleSaveAndClose(updateStatus, Boolean.FALSE, calculateRatings);
        
        refreshPanelSectionOSForMobile();
        
        // Reverses the true set by handleEditActionListenerForOS.
        pageFlowScope.put("disableFlag", false);
        PerformanceUIUtil.refreshRegion(osPanelCollectionEdit);

        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Leaving handleSaveOS", AppsLogger.FINER);
        }
    }
    
    
    public void handleSaveDFF(ActionEvent actionEvent)
    {
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Entering handleSaveDFF", AppsLogger.FINER);
        }

        // To reflect DFF Attributes Changes In UI (Without Page Refresh)
        this.handleSaveAndClose(true,Boolean.FALSE,Boolean.FALSE);
        
        // After the DFF save, this checks whether the overall summary needs its calculated rating
        // refreshed.
        Boolean hasOverallSummarySection=Boolean.FALSE;
        Boolean sectionCalcRuleCodeHasFastFormula=Boolean.FALSE;
        RowSet calcSectionRatingRS=null;
        String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        SectionRatingSummaryVORowImpl currentRow=getCurrentRow();
        PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();

        // pRoleTypeCode must be set whenever there is a current row, because equals is called on
        // it. A role other than WORKER, MANAGER or PARTICIPANT leaves the row set null and skips
        // the recalculation.
        if (currentRow != null) { 
            if (roleTypeCode.equals("WORKER")) { 
                calcSectionRatingRS = currentRow.getEmpCalculatedSectionRatingVO(); 
            } else if (roleTypeCode.equals("MANAGER")) { 
                calcSectionRatingRS = currentRow.getMgrCalculatedSectionRatingVO(); 
            } else if(roleTypeCode.equals("PARTICIPANT")) {
                calcSectionRatingRS = currentRow.getPcpnCalculatedSectionRatingVO(); 
            }
        } 


        if(calcSectionRatingRS!=null ) {
            // Rewinds the row set so every row is scanned, whatever position earlier use left it
            // at.
            calcSectionRatingRS.reset();
            while(calcSectionRatingRS.hasNext()) {
                Row calcSectionRow=calcSectionRatingRS.next();
                if(calcSectionRow!=null) {
                    String sectionTypeCode = (String)calcSectionRow.getAttribute("SectionTypeCode");
                    // Only GOAL, OS, REG and ORA_DEVGOAL rows take part. Every other section type
                    // is ignored for both flags.
                    if (!"GOAL".equals(sectionTypeCode) && !"OS".equals(sectionTypeCode) 
                        && !"REG".equals(sectionTypeCode) && !"ORA_DEVGOAL".equals(sectionTypeCode)) {
                         continue;
                    } 

                    if("OS".equals(sectionTypeCode)) {
                      hasOverallSummarySection=Boolean.TRUE;
                    } 

                    String calculationRuleCode=(String)calcSectionRow.getAttribute("CalculationRuleCode");
                    if(calculationRuleCode!=null &&
                       "ORA_FAST_FORMULA".equals(calculationRuleCode)) {
                    sectionCalcRuleCodeHasFastFormula=Boolean.TRUE;
                    } 
                }
            }

                // The two flags may come from different rows. For example, a GOAL row using
                // ORA_FAST_FORMULA plus any OS row is enough to trigger the recalculation.
                if(hasOverallSummarySection && sectionCalcRuleCodeHasFastFormula) {
                    
                   // The calculation-required flag is on only while the overall rows are
                   // re-queried and committed, and it is turned off afterwards. If the commit
                   // throws, the flag stays on.
                   perfDocAM.setRatingsCalcReq(roleTypeCode,true);
                   // re-query the calculated overall summary rows
                   perfDocAM.executeCalculatedOverallSumaryVOs();
                   PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
                   PerformanceUIUtil.refreshRegion(osPanelSectionEdit);
                   perfDocAM.setRatingsCalcReq(roleTypeCode,false);
                }
            }

            String shellType = (String) PerformanceUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
            // Only the simpleMobile shell needs an explicit refresh of the DFF section.
            if ("simpleMobile".equalsIgnoreCase(shellType))
            {
                PerformanceUIUtil.refreshRegion(panelSectionEditDff);
   
            }
            
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Leaving handleSaveDFF", AppsLogger.FINER);
        }
    }
  
    /**
     * to disable showing section comments according to flow
     * @return
     */
    public Boolean getShowPcpnSectionComments1() {
        return showPcpnSectionComments;
    }


    /**
     * Exposes a constant view name to EL, which can only reach it through a getter.
     */
    public static String getVIEW_SECTION_RTG() {
        return "viewSectionRating";
    }

    public void setAutoSaveConfirmationPopup(RichPopup autoSaveConfirmationPopup) {
        this.autoSaveConfirmationPopup = autoSaveConfirmationPopup;
    }

    public RichPopup getAutoSaveConfirmationPopup() {
        return autoSaveConfirmationPopup;
    }

    /**
     * Cancel the auto-save refresh
     * @param ae
     */
    public void handleCancelOSActionListener(ActionEvent ae) {
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Entering handleCancelOSActionListener", AppsLogger.FINER);
        }
        //undo the model
        // Saving the current name captured from UI
        DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIteratorBindings = bindings.findIteratorBinding("OverallSectionRatingSummaryVOIterator");            
        Row row= dcIteratorBindings.getCurrentRow();
        // Name is captured before the undo and written back after it, so the user's name survives
        // while everything else on the row is reverted. The iterator must have a current row.
        Object name = row.getAttribute("Name");
        
        undoSectionRatingSummaryVO("OverallSectionRatingSummaryVOIterator");        
        //Restoring the captured name
        row.setAttribute("Name", name);
                
        String pRoleTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();
        // The flag is set here and not reset, so calculated ratings are marked as required after a
        // cancel.
        perfDocAM.setRatingsCalcReq(pRoleTypeCode,true);

        // Cancel stops polling the same way save does and leaves edit mode.
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        // stop the auto-save polling
        pageFlowScope.put("pPollInterval", AUTOSAVE_POLLING_DISABLED);
        pageFlowScope.put("pPollTimeout", AUTOSAVE_POLLING_DISABLED);
        pageFlowScope.put("disableFlag", false);
        PerformanceUIUtil.refreshRegion(osPanelCollectionEdit);
        
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Leaving handleCancelOSActionListener", AppsLogger.FINER);
        }
    }

    /**
     * Cancel the document attachemnts
     * @param ae
     */
    public void handleCancelAttachmentActionListener(ActionEvent ae) {
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Entering handleCancelAttachmentActionListener", AppsLogger.FINER);
        }
        DCBindingContainer bindings = 
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        // A page without a Rollback binding skips the rollback but still returns attachments to
        // READ_ONLY.
        OperationBinding rollbackAction = bindings.getOperationBinding("Rollback");
        if (rollbackAction != null) {
            rollbackAction.execute();
        }
        PerformanceUIUtil.setEL("#{pageFlowScope.docAttachMode}", "READ_ONLY");
        PerformanceUIUtil.refreshRegion(attachmentsPanelSectionEdit);
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Leaving handleCancelAttachmentActionListener", AppsLogger.FINER);
        }
    }

    /**
     * Check if there are any changes in framework
     * @return
     */
    private boolean isDirty() {
        BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
        // A page without an isDirty binding is reported as having no changes.
        OperationBinding isDirty = (OperationBinding)bindings.get("isDirty");
        if (isDirty != null) {
            return (Boolean)bindings.getOperationBinding("isDirty").execute();
        } else {
            return false;
        }
    }
    public void setSubmitPcpnFeedBackWarningPopup(RichPopup submitPcpnFeedBackWarningPopup) {
        this.submitPcpnFeedBackWarningPopup = submitPcpnFeedBackWarningPopup;
    }

    public RichPopup getSubmitPcpnFeedBackWarningPopup() {
        return submitPcpnFeedBackWarningPopup;
    }

    public void setSubmitPcpnFeedBackWarningMessage(String submitPcpnFeedBackWarningMessage) {
        this.submitPcpnFeedBackWarningMessage = submitPcpnFeedBackWarningMessage;
    }

    public String getSubmitPcpnFeedBackWarningMessage() {
        return submitPcpnFeedBackWarningMessage;
    }

    public void setSubmitPcpnFeedBackCommentWarningMessage(String submitPcpnFeedBackCommentWarningMessage) {
        this.submitPcpnFeedBackCommentWarningMessage = submitPcpnFeedBackCommentWarningMessage;
    }

    public String getSubmitPcpnFeedBackCommentWarningMessage() {
        return submitPcpnFeedBackCommentWarningMessage;
    }

    public void setSubmitPcpnFeedBackErrorPopup(RichPopup submitPcpnFeedBackErrorPopup) {
        this.submitPcpnFeedBackErrorPopup = submitPcpnFeedBackErrorPopup;
    }

    public RichPopup getSubmitPcpnFeedBackErrorPopup() {
        return submitPcpnFeedBackErrorPopup;
    }

    public void setSubmitPcpnFeedBackErrorMessage(String submitPcpnFeedBackErrorMessage) {
        this.submitPcpnFeedBackErrorMessage = submitPcpnFeedBackErrorMessage;
    }

    public String getSubmitPcpnFeedBackErrorMessage() {
        return submitPcpnFeedBackErrorMessage;
    }

    public void saveDocumentDetails(ActionEvent actionEvent) {
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Entering saveDocumentDetails", AppsLogger.FINER);
        }
        
        // Saves with the status update enabled and no rating calculation.
        this.handleSaveAndClose(true, Boolean.FALSE, Boolean.FALSE) ;
        refreshPanelSectionForMobile();
        
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Leaving saveDocumentDetails", AppsLogger.FINER);
        }
        
    }

    public void handleEditActionListener(ActionEvent ae) {
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Entering handleEditActionListener", AppsLogger.FINER);
        }
        
        refreshPanelSectionForMobile();
        
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Leaving handleEditActionListener", AppsLogger.FINER);
        }
    }
    
    /**
     * Only the simpleMobile shell needs the document details section refreshed.
     */
    private void refreshPanelSectionForMobile() {
        String shellType = (String) PerformanceUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
        if ("simpleMobile".equalsIgnoreCase(shellType))
        {
            PerformanceUIUtil.refreshRegion(docDetailsPanelSectionEdit);
            
        }            
    }
    
    /**
     * Only the simpleMobile shell needs the overall summary section refreshed.
     */
    private void refreshPanelSectionOSForMobile() {
        String shellType = (String) PerformanceUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
        if ("simpleMobile".equalsIgnoreCase(shellType))
        {
            PerformanceUIUtil.refreshRegion(osPanelSectionEdit);
            
        }        
    }
    public String getSubmitWorkerEvalFeedbackWarningMessage() {
         // The message takes no tokens, so an empty map is passed.
         return PerformanceUIUtil.getFormattedMessage("HRA:::HRA_MF_PCPN_FDBK_RQD_WARN", new HashMap());
    }

    public void handleEditActionListenerForOS(ActionEvent ae) {
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Entering handleEditActionListenerForOS", AppsLogger.FINER);
        }
        Map<String,Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        // Restarts auto-save polling with the configured values. save and cancel set both keys to
        // AUTOSAVE_POLLING_DISABLED.
        pageFlowScope.put("pPollInterval", pageFlowScope.get("pAutoSavePollInterval"));
        pageFlowScope.put("pPollTimeout", pageFlowScope.get("pAutoSavePollTimeout"));
            
        // Entering edit mode sets the flag that save and cancel set back to false.
        pageFlowScope.put("disableFlag", true);
        PerformanceUIUtil.refreshRegion(osPanelCollectionEdit);
        refreshPanelSectionOSForMobile();
        if( AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Leaving handleEditActionListenerForOS", AppsLogger.FINER);
        }
    }

    public void setDocDetailsPanelSectionEdit(PanelSectionEditComponent docDetailsPanelSectionEdit) {
        this.docDetailsPanelSectionEdit = docDetailsPanelSectionEdit;
    }

    public PanelSectionEditComponent getDocDetailsPanelSectionEdit() {
        return docDetailsPanelSectionEdit;
    }
    public void setOsPanelSectionEdit(PanelSectionEditComponent osPanelSectionEdit) {
        this.osPanelSectionEdit = osPanelSectionEdit;
    }

    public PanelSectionEditComponent getOsPanelSectionEdit() {
        return osPanelSectionEdit;
    }

}
