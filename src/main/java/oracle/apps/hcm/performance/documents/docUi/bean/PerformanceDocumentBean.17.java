package oracle.apps.hcm.performance.documents.docUi.bean;

import java.sql.Date;
import java.util.HashMap;
import java.util.Map;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.WorkerDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;

public class PerformanceDocumentBean extends BaseEvaluationBean {

    /**
     * Resets the evaluation named by pEvaluationId and commits. It then either switches to the
     * manager evaluation in the performance home flow or closes with "return".
     */
    public void resetPerformanceDocument(ActionEvent actionEvent) {
        WorkerDocumentUIAMImpl wkrDocUIAM = (WorkerDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("WorkerDocumentUIAMDataControl").getApplicationModule();
        Long evaluationId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        wkrDocUIAM.resetPerformanceDocument(evaluationId);
        DCBindingContainer binding = (DCBindingContainer)PerformanceUIUtil.evaluateEL("#{bindings}");
        OperationBinding opr = (OperationBinding)binding.get("Commit");
        // The reset done by the application module is persisted by the page's Commit binding
        // before the spotlight rules are reset and the page navigates away.
        opr.execute();
        resetSpotlightRules();
        String pEvalConcurrentFlag = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalConcurrentFlag}");
        String mgrEvalBeforeWkrEval = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.mgrEvalBeforeWkrEval}");
        //When the concurrent eval flag is 'Y' and the manager does not evaluate before the worker, switch to the manager evaluation task and navigate to the performance home flow
        if(pEvalConcurrentFlag!=null && "Y".equals(pEvalConcurrentFlag) && "N".equals(mgrEvalBeforeWkrEval))
        {  
          PerformanceUIUtil.setEL("#{pageFlowScope.pTaskCode}", "MGREVAL");
          // After the task code changes to MGREVAL, these bean fields are set back to null so none
          // of them keeps a value from before the reset.
          editEnabled = null;
          editAttachmentsEnabled = null ;
          osEditEnabled = null;
          evalSectionUiSettings = null;
          evalSectionProperties = null;
          TalentUIUtil.navigate(actionEvent, "perfHomeFlow");            
        }
        //Otherwise leave through the regular close action of reset
        else {        
            handleCloseAction(actionEvent, "return");
        }
    }

    /**
     * Sets HR-related page flow values. This applies only when the user is HR ("Y") and has no
     * participant id on this evaluation. Otherwise page flow scope is left untouched.
     */
    public void setHCMRoleParams() {
        String isHR = this.isLoggedInAsHR();
        Long evaluationId =
            this.getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        Long pLoggedInPersonIdInfo =  HcmSessionUtil.getUserPersonId();
        PerformanceDocumentUIAMImpl perfDoc =
            this.getPerformanceDocumentUIAM();
        // an HR user who is not a participant of this evaluation is treated as invoked from HR
        Long evalParticipantId =
            perfDoc.getEvalParticipantId(evaluationId,pLoggedInPersonIdInfo );
        if ("Y".equals(isHR) && evalParticipantId == null) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pInvokeFromHR}","TRUE");
            String viewRoleType = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pViewRoleType}");
            // A PARTICIPANT view role is kept as it is. Any other value is replaced by MANAGER or
            // WORKER.
            if (!"PARTICIPANT".equals(viewRoleType)) {
                // default the role type to MANAGER,
                // fall back to WORKER when the evaluation has no manager participant
                viewRoleType = "MANAGER";
                if (perfDoc.getEvalParticipantRowByRoleType(evaluationId, "MANAGER") == null){
                    viewRoleType = "WORKER";
                    } 
                // Update the pageflowscope with the role type
                PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}",  viewRoleType);
                PerformanceUIUtil.setEL("#{pageFlowScope.pViewRoleType}", viewRoleType);
            }
        }
    }

    private HashMap evalSectionUiSettings = null;
    private HashMap evalSectionProperties = null;
    private RichPopup SubmitWorkerEvalMinParticipantsErrorPopup;
    private Boolean editEnabled;
    private Boolean editAttachmentsEnabled;
    private Boolean osEditEnabled;

    public void setSubmitWorkerEvalMinParticipantsErrorPopup(RichPopup SubmitWorkerEvalMinParticipantsErrorPopup) {
        this.SubmitWorkerEvalMinParticipantsErrorPopup = SubmitWorkerEvalMinParticipantsErrorPopup;
    }

    public RichPopup getSubmitWorkerEvalMinParticipantsErrorPopup() {
        return SubmitWorkerEvalMinParticipantsErrorPopup;
    }
    
    /**
     * Refreshes the current row of the named iterator and every row of its PcpnSectionRatingVO
     * accessor. The iterator must have a current row.
     */
    public void undoSectionRatingSummaryVO( String voName ){
           DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
           DCIteratorBinding dcIteratorBindings = bindings.findIteratorBinding(voName);
           Row row = dcIteratorBindings.getCurrentRow();
           row.refresh(10);
           // refresh the child section rating rows as well
           RowSet rs = (RowSet)row.getAttribute("PcpnSectionRatingVO");
           // A separate iterator walks the child rows, and the accessor rowset is closed once the
           // loop ends.
           RowSetIterator rsi = rs.createRowSetIterator("");
           while(rsi.hasNext()){
               Row r = rsi.next();
               r.refresh(10);
           }
           rs.closeRowSet();
        }

    

    private RichPopup futureMtgDateWarningPopup;
    private String futureMtgDateWarningMsg;

    public void setFutureMtgDateWarningPopup(RichPopup futureMtgDateWarningPopup) {
        this.futureMtgDateWarningPopup = futureMtgDateWarningPopup;
    }

    public RichPopup getFutureMtgDateWarningPopup() {
        return futureMtgDateWarningPopup;
    }

    public void setFutureMtgDateWarningMsg(String futureMtgDateWarningMsg) {
        this.futureMtgDateWarningMsg = futureMtgDateWarningMsg;
    }

    public String getFutureMtgDateWarningMsg() {
        return futureMtgDateWarningMsg;
    }
    /**
     * The OK action of the future meeting date warning submits with the date and evaluation id
     * from the bindings, and the comments and role code from pageFlowScope.
     */
    public void futureMtgDateOkActionListener(ActionEvent actionEvent) {

         Date meetingDate = (Date)PerformanceUIUtil.evaluateEL("#{bindings.MeetingHeldDate.inputValue}");
         String pConductMeetingComments = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pConductMeetingComments}");
         String invokerRole = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
         Long evaluationId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
         submitConductMeetingsTask( actionEvent, meetingDate, pConductMeetingComments, evaluationId, invokerRole);

         }
         
         

    /**
     * Completes the conduct or acknowledge meeting task. Commit runs only if the model call raised
     * no JboException. The approval check and the return to the list happen only when the commit
     * reports no errors.
     */
    public void submitConductMeetingsTask(ActionEvent actionEvent,
                                          Date meetingDate,
                                          String pConductMeetingComments,
                                          Long evaluationId,
                                          String invokerRole) {

        PerformanceDocumentUIAMImpl perfAM =
            this.getPerformanceDocumentUIAM();
        try {
            perfAM.completeConductOrAcknowledgeMtgTask(evaluationId,
                                                  invokerRole, //Role Code
                                                  meetingDate,  //Meeting Date
                                                  pConductMeetingComments); //Comments
        } catch (JboException e) {
            // On failure, pending changes are rolled back and the error is reported on the current
            // binding container. The task is not committed and the page stays open.
            PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
            BindingContext bctx = BindingContext.getCurrent();
            ((DCBindingContainer)bctx.getCurrentBindingsEntry()).reportException(e);
            return;
        }


        BindingContainer bindings = PerformanceUIUtil.getBindings();
        OperationBinding commitBinding =
            bindings.getOperationBinding("Commit");
        commitBinding.execute();
        if (commitBinding.getErrors().isEmpty()) {
            this.checkAndTriggerApprovalTask(evaluationId);
            handleCloseAction(actionEvent, "returnToSL");
        }
    }

    /**
     * Cancel only hides the warning, and nothing is submitted.
     */
    public void futureMtgDateCancelActionListener(ActionEvent actionEvent) {
        PatternsPublicUtil.hidePopup(this.getFutureMtgDateWarningPopup());
    }

    private RichTextEditor conductMtgRichEditor;

    public void setConductMtgRichEditor(RichTextEditor conductMtgRichEditor) {
        this.conductMtgRichEditor = conductMtgRichEditor;
    }

    public RichTextEditor getConductMtgRichEditor() {
        return conductMtgRichEditor;
    }
    
    private Boolean showEmpQstnrScore;
    private Boolean showMgrQstnrScore;
    private Boolean showPcpnQstnrScore;
    private Boolean showOwnQstnrScore;

    /**
     * Computes the worker, manager and participant questionnaire-score visibility flags and stores
     * them in pageFlowScope. It reads #{item...}, so it must be evaluated while a section row is
     * bound as item.
     */
    public void getQuestionnaireSectionSettings() {
    Map pfs = new HashMap();
    AdfFacesContext adfFacesContext =
        AdfFacesContext.getCurrentInstance();
    pfs = adfFacesContext.getPageFlowScope();
    String taskCode =
        (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
    String taskStatus =
        (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskStatusCode}");
    String participationStatusCode =
        (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipationStatusCode}");
    String invokeFromHRString =
        (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pInvokeFromHR}");
    Boolean invokeFromHR = Boolean.FALSE;
    if( "TRUE".equals( invokeFromHRString ) )  invokeFromHR = Boolean.TRUE;
    Boolean pHasWorkerSelfEvaluation =
        (Boolean)pfs.get("pHasWrkSelfEval");
    // A missing pHasWrkSelfEval is treated as true.
    pHasWorkerSelfEvaluation =
            pHasWorkerSelfEvaluation == null ? true : pHasWorkerSelfEvaluation.booleanValue();
    Boolean pHasManagerEvaluation =
        (Boolean)pfs.get("pHasMgrEval");
    pHasManagerEvaluation =
            pHasManagerEvaluation == null ? true : pHasManagerEvaluation.booleanValue();        
    Boolean showMgrRtgAndCmt =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowMgrRatingsAndComments}");
    Boolean showEmpRtgAndCmt =
            (Boolean)pfs.get("pShowEmpRatingsAndComments");
    Boolean showPcpnRtgAndCmt =
            (Boolean)pfs.get("pShowPcpnRatingsAndComments");  
    Long evalSectionId =(Long)TalentUIUtil.evaluateEL("#{item.EvalSectionId}");
    String roleTypeCode =(String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
    Long evalParticipantId = this.getLongValue(PerformanceUIUtil.evaluateEL( "#{pageFlowScope.pEvalParticipantId}"));
    Long evaluationId = this.getLongValue(PerformanceUIUtil.evaluateEL( "#{pageFlowScope.pEvaluationId}")); 
    String includeQstnrScoring = (String)PerformanceUIUtil.evaluateEL("#{item.IncludeQstnrScoringFlag}");
    String pMatrixParticipantFlag = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMatrixParticipantFlag}");
            
    // Without questionnaire scoring on this section, nothing is written to pageFlowScope. The
    // score getters then keep seeing null and call back into this method on every read.
    if( ! "Y".equals(includeQstnrScoring)) return;
    
    Map<String,String> results = this.getPerformanceDocumentUIAM().getQuestionnaireRoleActionsParams(evaluationId, evalSectionId, evalParticipantId, roleTypeCode);
    String pViewWkrQstnrScoresFlag = results.get("pViewWkrQstnrScoresFlag");
    String pViewOwnQstnrScoresFlag = results.get("pViewOwnQstnrScoresFlag");
    String pViewMgrQstnrScoresFlag = results.get("pViewMgrQstnrScoresFlag");
    String pViewPcpnQstnrScoresFlag = results.get("pViewPcpnQstnrScoresFlag");

    String pViewWkrQstnrScoresInProgressFlag = results.get("pViewWkrQstnrScoresInProgressFlag");
    String pViewOwnQstnrScoresInProgressFlag = results.get("pViewOwnQstnrScoresInProgressFlag");
    String pViewMgrQstnrScoresInProgressFlag = results.get("pViewMgrQstnrScoresInProgressFlag");

    // All three flags are forced to FALSE before the role branches, so a role type matching no
    // branch leaves every score hidden. A participant without the matrix flag also keeps the
    // worker and manager flags FALSE.
    PerformanceUIUtil.setEL("#{pageFlowScope.pViewWkrQstnrScoresFlag}", Boolean.FALSE);
    PerformanceUIUtil.setEL("#{pageFlowScope.pViewMgrQstnrScoresFlag}", Boolean.FALSE);
    PerformanceUIUtil.setEL("#{pageFlowScope.pViewPcpnQstnrScoresFlag}", Boolean.FALSE);
    if( "MANAGER".equals( roleTypeCode  ) ) {
        // Each flag follows the same rule: it is TRUE only when the matching show-ratings flag is
        // true and either the model returns "Y" or the page was invoked from HR. With
        // showEmpRtgAndCmt true, a flag of "N" and invokeFromHR true, the result is TRUE. With
        // showEmpRtgAndCmt false, it is FALSE whatever the other two are.
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewWkrQstnrScoresFlag}", ((showEmpRtgAndCmt && "Y".equals( pViewWkrQstnrScoresFlag ) ) || ( showEmpRtgAndCmt && invokeFromHR)));
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewPcpnQstnrScoresFlag}",((showPcpnRtgAndCmt && "Y".equals( pViewPcpnQstnrScoresFlag ) ) || ( showPcpnRtgAndCmt && invokeFromHR)));
        // While the manager's own evaluation task is READY or INPROG, the in-progress variant of
        // the manager flag decides instead of the regular one.
        if(("MGREVAL".equals(taskCode) && (("INPROG".equals(taskStatus)) || ("READY".equals(taskStatus))))) {
          PerformanceUIUtil.setEL("#{pageFlowScope.pViewMgrQstnrScoresFlag}", ((showMgrRtgAndCmt && "Y".equals( pViewMgrQstnrScoresInProgressFlag ) ) || (showMgrRtgAndCmt && invokeFromHR)));
        } else {
         PerformanceUIUtil.setEL("#{pageFlowScope.pViewMgrQstnrScoresFlag}", ((showMgrRtgAndCmt && "Y".equals( pViewMgrQstnrScoresFlag ) ) || (showMgrRtgAndCmt && invokeFromHR)));
    }}
    else if( "WORKER".equals( roleTypeCode ) ) {
        // While the worker's self-evaluation task is READY or INPROG, the in-progress variant of
        // the worker flag decides.
        if(("WSEVAL".equals(taskCode) && (("INPROG".equals(taskStatus)) || ("READY".equals(taskStatus))))) {
          PerformanceUIUtil.setEL("#{pageFlowScope.pViewWkrQstnrScoresFlag}", ((showEmpRtgAndCmt && "Y".equals( pViewWkrQstnrScoresInProgressFlag ) ) || (showEmpRtgAndCmt && invokeFromHR)));
        } else {
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewWkrQstnrScoresFlag}", ((showEmpRtgAndCmt && "Y".equals( pViewWkrQstnrScoresFlag ) ) || (showEmpRtgAndCmt && invokeFromHR)));
        }
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewMgrQstnrScoresFlag}", ((showMgrRtgAndCmt && "Y".equals( pViewMgrQstnrScoresFlag ) ) || (showMgrRtgAndCmt && invokeFromHR)));
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewPcpnQstnrScoresFlag}", ((showPcpnRtgAndCmt && "Y".equals( pViewPcpnQstnrScoresFlag ) ) || (showPcpnRtgAndCmt && invokeFromHR)));
    }
    else if( "PARTICIPANT".equals( roleTypeCode  ) ) {
        if (("Y".equals(pMatrixParticipantFlag))) {
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewWkrQstnrScoresFlag}", ((showEmpRtgAndCmt && "Y".equals( pViewWkrQstnrScoresFlag ) ) || (showEmpRtgAndCmt && invokeFromHR)));
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewMgrQstnrScoresFlag}", ((showMgrRtgAndCmt && "Y".equals( pViewMgrQstnrScoresFlag ) ) || (showMgrRtgAndCmt && invokeFromHR)));
        }
        // A participant's own scores use the in-progress flag until participation reaches COMP,
        // and only under the MNG_PCPN_FEEDBACK task. Both branches read the model's "Own" flags,
        // not the participant flags.
        if(("MNG_PCPN_FEEDBACK".equals(taskCode) && !("COMP".equals(participationStatusCode)))) {
          PerformanceUIUtil.setEL("#{pageFlowScope.pViewPcpnQstnrScoresFlag}", ((showPcpnRtgAndCmt && "Y".equals( pViewOwnQstnrScoresInProgressFlag ) ) || (showPcpnRtgAndCmt && invokeFromHR)));
        } else {
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewPcpnQstnrScoresFlag}", ((showPcpnRtgAndCmt && "Y".equals( pViewOwnQstnrScoresFlag ) ) || (showPcpnRtgAndCmt && invokeFromHR)));
        }
    }
    }
    
    public void setShowEmpQstnrScore(Boolean showEmpQstnrScore) {
        this.showEmpQstnrScore = showEmpQstnrScore;
    }

    public Boolean getShowEmpQstnrScore() {
    // The value lives in pageFlowScope, not in the field, so it is computed lazily on the first
    // read. A single call sets all three view flags, so the first score getter read also fills in
    // the other two.
    Boolean showEmpQstnrScore =(Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pViewWkrQstnrScoresFlag}");
       if(showEmpQstnrScore==null)
       {
           getQuestionnaireSectionSettings();
           showEmpQstnrScore = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pViewWkrQstnrScoresFlag}");
           return showEmpQstnrScore;
       }
       else
       {
           return showEmpQstnrScore;
       }
    }
    
    
    public void setShowMgrQstnrScore(Boolean showMgrQstnrScore) {
        this.showMgrQstnrScore = showMgrQstnrScore;
    }

    public Boolean getShowMgrQstnrScore() {
     Boolean showMgrQstnrScore =(Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pViewMgrQstnrScoresFlag}");
        if(showMgrQstnrScore==null){
            getQuestionnaireSectionSettings();
            showMgrQstnrScore = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pViewMgrQstnrScoresFlag}");
            return showMgrQstnrScore;
        }
        else{
            return showMgrQstnrScore;
            }
    }

    public void setShowPcpnQstnrScore(Boolean showPcpnQstnrScore) {
        this.showPcpnQstnrScore = showPcpnQstnrScore;
    }

    public Boolean getShowPcpnQstnrScore() {
       Boolean showPcpnQstnrScore =(Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pViewPcpnQstnrScoresFlag}");
       if(showPcpnQstnrScore==null){
           getQuestionnaireSectionSettings();
           showPcpnQstnrScore = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pViewPcpnQstnrScoresFlag}");
           return showPcpnQstnrScore;
       }
       else
         {
        return showPcpnQstnrScore;
         }
    }

    public void setShowOwnQstnrScore(Boolean showOwnQstnrScore) {
        this.showOwnQstnrScore = showOwnQstnrScore;
    }

    public Boolean getShowOwnQstnrScore() {
            return showOwnQstnrScore;
    }
    
    
    private Boolean calibrationInProgressOrCompleteAndProfileOptionEnabled ;
    private Boolean calibrationInReview ;
    public void setCalibrationInProgressOrCompleteAndProfileOptionEnabled(Boolean calibrationInProgressOrCompleteAndProfileOptionEnabled) {
        this.calibrationInProgressOrCompleteAndProfileOptionEnabled =
                calibrationInProgressOrCompleteAndProfileOptionEnabled;
    }
    
    public void setCalibrationInReview(Boolean calibrationInReview) {
        this.calibrationInReview =
                calibrationInReview;
    }
    
    /**
     * Recomputed on every read, and the setter's value is overwritten. This is TRUE only for
     * status IN_REVIEW with the profile option flag true.
     */
    public Boolean getCalibrationInReview() {
        String calibrationStatus =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalibrationStatus}");
        Boolean isCalibrationStatusProfileOptionEnabled = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalibrationStatusProfileOptionEnabled}");
            if ("IN_REVIEW".equals(calibrationStatus) && isCalibrationStatusProfileOptionEnabled)
            {
                calibrationInReview = Boolean.TRUE;
                return calibrationInReview;
            }
            else
            {
                calibrationInReview = Boolean.FALSE;
                return calibrationInReview;
            }
        }

    /**
     * Any non-null calibration status counts when the profile option flag is true, so IN_REVIEW
     * yields TRUE here as well.
     */
    public Boolean getCalibrationInProgressOrCompleteAndProfileOptionEnabled() {
        String calibrationStatus =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalibrationStatus}");
        Boolean isCalibrationStatusProfileOptionEnabled = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalibrationStatusProfileOptionEnabled}");
        if (calibrationStatus != null && isCalibrationStatusProfileOptionEnabled)
        {
            calibrationInProgressOrCompleteAndProfileOptionEnabled = Boolean.TRUE;
            return calibrationInProgressOrCompleteAndProfileOptionEnabled;
        }
        else
        {
            calibrationInProgressOrCompleteAndProfileOptionEnabled = Boolean.FALSE;
            return calibrationInProgressOrCompleteAndProfileOptionEnabled;
        }
    }
}
