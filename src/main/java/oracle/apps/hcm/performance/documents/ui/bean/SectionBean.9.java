package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.HashMap;
import java.util.Map;

import oracle.adf.view.rich.context.AdfFacesContext;

import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.performance.documents.uiModel.view.EvalSectionVORowImpl;
import oracle.apps.hcm.performance.documents.uiModel.view.EvaluationVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

/**
 * Backing bean for one evaluation section: initComputedParameters derives the section's render and
 * read-only switches and writes them into pageFlowScope under keys prefixed pC, so the page reads
 * precomputed values instead of repeating the role logic.
 */
public class SectionBean extends BaseEvaluationBean{


    /**
     * Must run while the current rows of EvaluationVO and EvalSectionVO point at the evaluation
     * and section being shown, since every switch is derived from those two rows and from
     * pageFlowScope values already set for the flow.
     */
    public void initComputedParameters(){
        
        // defaults
        Boolean osRateSection = Boolean.FALSE;
        Boolean calcRating = Boolean.FALSE;
        Boolean osHasCalcRuleCode = Boolean.FALSE;
        
        ConductEvaluationUIAMImpl conductEvaluationUIAM = 
            (ConductEvaluationUIAMImpl) PerformanceUIUtil.getBindingContainer()
            .findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
    
        EvaluationVORowImpl evalRow = (EvaluationVORowImpl) 
            conductEvaluationUIAM.getEvaluationVO().getCurrentRow();
        
        EvalSectionVORowImpl sectionRow = (EvalSectionVORowImpl) 
                conductEvaluationUIAM.getEvalSectionVO().getCurrentRow();
        
        if (evalRow != null)
            calcRating = "Y".equals(evalRow.getCalculationRatingsFlag()) 
                ? true : false;
        
        if (sectionRow != null) {
            osRateSection = "Y".equals(sectionRow.getRateSectionFlag()) ? true : false;
            osHasCalcRuleCode = sectionRow.getCalculationRuleCode() != null ? true : false;
        }

        Map pfs = new HashMap();
        AdfFacesContext adfFacesContext =
            AdfFacesContext.getCurrentInstance();
        pfs = adfFacesContext.getPageFlowScope();
        
        String roleTypeCode = (String)pfs.get("pRoleTypeCode");
        
        // The Boolean values read from pageFlowScope are unboxed in the && and || expressions
        // below, so any of them that is absent throws NullPointerException once its branch runs;
        // only showEmpOverallRtgAndCmt gets a FALSE default.
        Boolean evalReadOnly = (Boolean)pfs.get("pReadOnly");
        
        // These two are read through toBoolean on an EL expression rather than cast from the scope
        // map; they are used only in the WORKER branch to further gate manager ratings and
        // comments.
        Boolean showMgrRtg = toBoolean("#{pageFlowScope.pShowMgrOverallRatings}");
        Boolean showMgrCmt = toBoolean("#{pageFlowScope.pShowMgrOverallComments}");
                
        Boolean showEmpRtgAndCmt = (Boolean)pfs.get("pShowEmpRatingsAndComments");
        Boolean showMgrRtgAndCmt = (Boolean)pfs.get("pShowMgrRatingsAndComments");
        Boolean showEmpOverallRtgAndCmt = (Boolean)pfs.get("pShowOverallEmpRatingsAndComments");
        // Defaults to false when the key is absent, which hides the employee overall rating and
        // its calculated rating in the MANAGER and matrix PARTICIPANT branches.
        if (showEmpOverallRtgAndCmt == null) 
            showEmpOverallRtgAndCmt = Boolean.FALSE;
            
        Boolean useCalcRatingsOnly = (Boolean)pfs.get("pUseCalcRatingsOnlyFlag");
       
        String pMatrixParticipantFlag = (String)pfs.get("pMatrixParticipantFlag");
        
        Boolean showPcpntOSAvgRating = (Boolean) pfs.get("pShowPcpntOSAvgRating");
        Boolean showPcpntOSComment   = (Boolean) pfs.get("pShowPcpntOSComment");
        
        String personRoleTypeCode = (String)pfs.get("pPersonRoleTypeCode");
        
        // evalRow is dereferenced here without a null check, so the earlier null guard only
        // protects calcRating; with no current evaluation row this line throws
        // NullPointerException.
        Long pEvaluationId = evalRow.getEvaluationId();
        
        Long pWorkerId = evalRow.getWorkerId();
                
        Long pManagerId = evalRow.getManagerId();
                
        // Each of these checks is made for every role, and the results gate whether the employee
        // and manager columns render at all, so a section without a self or manager evaluation
        // shows no such column even when the flow flags allow it.
        boolean pHasWorkerSelfEvaluation = conductEvaluationUIAM.hasWorkerSelfEvaluation
                (pEvaluationId,pWorkerId);
                
        boolean pHasManagerEvaluation = conductEvaluationUIAM.hasManagerEvaluation
                (pEvaluationId,pManagerId);
            
        // WORKER 
        if ("WORKER".equals(roleTypeCode)) {
            // A rating field renders when the section is rated directly, or when only calculated
            // ratings are used and the section has a calculation rule; for example RateSectionFlag
            // N, pUseCalcRatingsOnlyFlag true and a rule code present still renders it.
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpRtg}", 
                               showEmpRtgAndCmt &&
                               (osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                               pHasWorkerSelfEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcEmpRtg}", 
                               showEmpRtgAndCmt &&
                               osHasCalcRuleCode &&
                               pHasWorkerSelfEvaluation);
            // The worker edits their own rating unless the evaluation is read-only or only
            // calculated ratings are used, in which case nothing is entered by hand.
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpRtg}", 
                               evalReadOnly || useCalcRatingsOnly);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpCmt}", 
                               showEmpRtgAndCmt &&
                               pHasWorkerSelfEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpCmt}", 
                               evalReadOnly);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrRtg}", 
                               showMgrRtgAndCmt && showMgrRtg &&
                               (osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                               pHasManagerEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcMgrRtg}", 
                               showMgrRtgAndCmt && showMgrRtg &&
                               osHasCalcRuleCode &&
                               pHasManagerEvaluation);
            // A worker never edits the manager's rating or comment, so both are fixed read-only in
            // this branch.
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrRtg}", 
                               true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrCmt}", 
                               showMgrRtgAndCmt && showMgrCmt &&
                               pHasManagerEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrCmt}", 
                               true);            
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcRtg}", 
                               calcRating);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderAvgPcpntRtg}", 
                               ((osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                               showPcpntOSAvgRating));
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpntComment}", 
                               showPcpntOSComment);
            
            // The EL expression is evaluated twice: once to test for null and once to take the
            // value, defaulting to false when it is unset.
            Boolean showPcpnFeedbackToWkr = 
                TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnFeedbackToWkr}") != null ? 
                (Boolean)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnFeedbackToWkr}") : Boolean.FALSE;
            
            Boolean pcShowPcpnOptionalComments = (!toBoolean("#{pageFlowScope.pViewParticipantQstnr}") && 
                                                 getShowPcpnOptionalCommentsBox() && 
                                                 (toBoolean("pageFlowScope.pWkrViewPcpnFbBeforeMgrCompFlag") || 
                                                  showPcpnFeedbackToWkr));
            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnOptionalComments}", pcShowPcpnOptionalComments);
             
             /*  Set the calculated ratings in pageFlowScope
             */ 
            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnCalcRating}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCShowMatrixMgrCalcRating}", false);
        }
        // MANAGER
        else if ("MANAGER".equals(roleTypeCode)) {
            // Unlike the WORKER branch, the manager sees the employee rating only when the overall
            // employee rating flag is also set, and the employee's entries are always read-only.
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpRtg}", 
                               showEmpRtgAndCmt && showEmpOverallRtgAndCmt && 
                               (osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                               pHasWorkerSelfEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcEmpRtg}", 
                               showEmpRtgAndCmt && showEmpOverallRtgAndCmt && osHasCalcRuleCode &&
                               pHasWorkerSelfEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpRtg}", 
                               true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpCmt}", 
                               showEmpRtgAndCmt &&
                               pHasWorkerSelfEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpCmt}", 
                               true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrRtg}", 
                               showMgrRtgAndCmt &&
                               (osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                               pHasManagerEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcMgrRtg}", 
                               showMgrRtgAndCmt && osHasCalcRuleCode &&
                               pHasManagerEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrRtg}", 
                               evalReadOnly || useCalcRatingsOnly);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrCmt}", 
                               showMgrRtgAndCmt &&
                               pHasManagerEvaluation);
            // The manager comment is read-only only when the comment is shown and the evaluation
            // is read-only; when showMgrRtgAndCmt is false it is writable but not rendered.
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrCmt}", 
                               showMgrRtgAndCmt && evalReadOnly);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcRtg}", 
                               calcRating);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderAvgPcpntRtg}", 
                               ((osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                               showPcpntOSAvgRating));
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpntComment}", 
                               showPcpntOSComment);            
            
            Boolean pcShowPcpnOptionalComments = getShowPcpnOptionalCommentsBox();
            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnOptionalComments}", pcShowPcpnOptionalComments);
             
             /*  Set the calculated ratings in pageFlowScope
             */
            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnCalcRating}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCShowMatrixMgrCalcRating}", false);
        } else if("PARTICIPANT".equals(roleTypeCode)
                && ("PARTICIPANT".equals(personRoleTypeCode) 
                || personRoleTypeCode == null)) {         

            Boolean matrixParticipant = Boolean.FALSE;
            // Compared case-insensitively, so y and Y both mark a matrix participant; a null or
            // any other value means a non-matrix participant.
            if (pMatrixParticipantFlag !=null && (pMatrixParticipantFlag.equalsIgnoreCase("Y")) ) {
                matrixParticipant = Boolean.TRUE;
            }
            
            // Only a matrix participant sees the employee and manager columns; for an ordinary
            // participant all of these switches come out false.
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpRtg}", 
                               matrixParticipant && showEmpRtgAndCmt && showEmpOverallRtgAndCmt && 
                               (osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                               pHasWorkerSelfEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcEmpRtg}", 
                               matrixParticipant && showEmpRtgAndCmt && showEmpOverallRtgAndCmt &&
                               osHasCalcRuleCode &&
                               pHasWorkerSelfEvaluation);          
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpCmt}", 
                               matrixParticipant && showEmpRtgAndCmt &&
                               pHasWorkerSelfEvaluation);
            
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrRtg}", 
                               matrixParticipant && showMgrRtgAndCmt &&
                               (osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                               pHasManagerEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcMgrRtg}", 
                               matrixParticipant && showMgrRtgAndCmt &&
                               osHasCalcRuleCode &&
                               pHasManagerEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrCmt}", 
                               matrixParticipant && showMgrRtgAndCmt &&
                               pHasManagerEvaluation);            
           
            Boolean showPcpnRtg = Boolean.TRUE;
            Boolean showPcpnCmt = Boolean.TRUE;
            
            // These two scope values are strings, and only an explicit N hides the participant
            // overall rating or comment; null or any other value leaves them shown.
            String pShowPcpnOverallRatings = 
                (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnOverallRatings}");
            String pShowPcpnOverallComments = 
                (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnOverallComments}");      
            if(pShowPcpnOverallRatings != null && pShowPcpnOverallRatings.equals("N")){
                showPcpnRtg = Boolean.FALSE;
            }
            if(pShowPcpnOverallComments != null && pShowPcpnOverallComments.equals("N")){
                showPcpnCmt = Boolean.FALSE;     
            }
            
            // This test can hold only when personRoleTypeCode is WORKER, which the enclosing
            // condition never allows, so the else part is the one that runs here.
            if ("WORKER".equals(personRoleTypeCode)) {
                boolean wrkviewflag = conductEvaluationUIAM.isWrkViewPcpnFbBeforeMgrComp();
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnRtg}", 
                                   (osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                                    showPcpnRtg && wrkviewflag);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnCmt}", 
                                   showPcpnCmt && wrkviewflag);
            } else {
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnRtg}", 
                                   (osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                                    showPcpnRtg);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnCmt}", 
                                   showPcpnCmt);
            }
            
            // A participant may edit only their own rating and comment; the employee and manager
            // entries are always read-only.
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpRtg}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpCmt}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrRtg}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrCmt}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyPcpnRtg}", 
                               evalReadOnly || useCalcRatingsOnly);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyPcpnCmt}", 
                               evalReadOnly);           // allow participant to update comments
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcRtg}", 
                               calcRating);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderAvgPcpntRtg}", 
                               (matrixParticipant &&
                               (osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                               showPcpntOSAvgRating));
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpntComment}", 
                               (matrixParticipant && showPcpntOSComment));
            if(matrixParticipant) {
                Boolean pcShowPcpnOptionalComments = getShowPcpnOptionalCommentsBox();
                TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnOptionalComments}", pcShowPcpnOptionalComments);               
            } else {
                TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnOptionalComments}", Boolean.FALSE);
            }
             
             /* Set the calculated ratings in pageFlowScope to control in UI page
              * non-matrix participants will see the calculated ratings for the section
              * at the section level 
              * whereas matrix participants will see it in the participant(s) and manager(s) sections
              */
             Boolean showPcpnCalcRtg = false; 
             Boolean showMatrixMgrCalcRtg = false;
             // When there is no current evaluation row both switches stay false; the evaluation
             // row attributes are read by name, so renaming ShowPcpnCalcRatingFlag or
             // ShowMmCalcRatingFlag silently disables them.
             if (evalRow != null) {
                 showPcpnCalcRtg = "Y".equals(evalRow.getAttribute("ShowPcpnCalcRatingFlag")) ? true : false;
                 showMatrixMgrCalcRtg = "Y".equals(evalRow.getAttribute("ShowMmCalcRatingFlag")) ? true : false;
             }
             // Exactly one of these two can be true, since one needs matrixParticipant and the
             // other its negation.
             TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnCalcRating}", !matrixParticipant && 
                                calcRating && showPcpnCalcRtg);
             TalentUIUtil.setEL("#{pageFlowScope.pCShowMatrixMgrCalcRating}", matrixParticipant && 
                                calcRating && showMatrixMgrCalcRtg);
        } else if("PARTICIPANT".equals(roleTypeCode)
                && (personRoleTypeCode != null && 
                    "WORKER".equals(personRoleTypeCode))) {           
            // This branch serves a worker viewing participant feedback; matrixParticipant is
            // always false, so the matrix-manager calculated rating below is always false and the
            // employee and manager columns are hidden.
            Boolean matrixParticipant = Boolean.FALSE;
            
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpRtg}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcEmpRtg}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpRtg}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpCmt}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpCmt}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrRtg}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcMgrRtg}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrRtg}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrCmt}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrCmt}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcRtg}", 
                               calcRating);
            Boolean showPcpnRtg = Boolean.TRUE;
            Boolean showPcpnCmt = Boolean.TRUE;
            String pShowPcpnOverallRatings = (String) 
                TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnOverallRatings}");
            String pShowPcpnOverallComments = (String) 
                TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnOverallComments}");
            if(pShowPcpnOverallRatings != null && pShowPcpnOverallRatings.equals("N")){
                showPcpnRtg = Boolean.FALSE;
            }
            if(pShowPcpnOverallComments != null && pShowPcpnOverallComments.equals("N")){
                showPcpnCmt = Boolean.FALSE;     
            }
            // Participant ratings and comments are shown to the worker only while the evaluation
            // lets workers view participant feedback before the manager completes.
            boolean wrkviewflag = conductEvaluationUIAM.isWrkViewPcpnFbBeforeMgrComp();
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnRtg}", 
                               (osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                                showPcpnRtg && wrkviewflag);
            
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnCmt}", 
                               showPcpnCmt && wrkviewflag);
            // The worker only views participant feedback, so both fields are always read-only
            // here.
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyPcpnCmt}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyPcpnRtg}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderAvgPcpntRtg}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpntComment}", false);
            
            Boolean showPcpnFeedbackToWkr = 
                TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnFeedbackToWkr}") != null ? 
                (Boolean)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnFeedbackToWkr}") : Boolean.FALSE;
            
            Boolean pcShowPcpnOptionalComments = (!toBoolean("#{pageFlowScope.pViewParticipantQstnr}") 
                                                  && getShowPcpnOptionalCommentsBox() 
                                                  && (toBoolean("pageFlowScope.pWkrViewPcpnFbBeforeMgrCompFlag") 
                                                      || showPcpnFeedbackToWkr));
            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnOptionalComments}", pcShowPcpnOptionalComments);
            
           /* Set the calculated ratings in pageFlowScope to control in UI page
            * non-matrix participants will see the calculated ratings for the section
            * at the section level 
            * whereas matrix participants will see it in the participant(s) and manager(s) sections
            */
            Boolean showPcpnCalcRtg = false; 
            Boolean showMatrixMgrCalcRtg = false;
            if (evalRow != null) {
                showPcpnCalcRtg = "Y".equals(evalRow.getAttribute("ShowPcpnCalcRatingFlag")) ? true : false;
                showMatrixMgrCalcRtg = "Y".equals(evalRow.getAttribute("ShowMmCalcRatingFlag")) ? true : false;
            }
            // Unlike the non-worker participant branches, this also needs showPcpnRtg, so an
            // explicit N for pShowPcpnOverallRatings hides the calculated rating too.
            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnCalcRating}", !matrixParticipant && 
                               calcRating && showPcpnCalcRtg && showPcpnRtg);
            TalentUIUtil.setEL("#{pageFlowScope.pCShowMatrixMgrCalcRating}", matrixParticipant && 
                               calcRating && showMatrixMgrCalcRtg);
            
        } else if("PARTICIPANT".equals(roleTypeCode) 
                && (personRoleTypeCode != null && 
                        "MANAGER".equals(personRoleTypeCode))) {         
            
            // This branch serves a manager viewing participant feedback: it matches the worker
            // viewing branch except that feedback is shown without the worker-view gate and the
            // optional comments box follows getShowPcpnOptionalCommentsBox alone.
            Boolean matrixParticipant = Boolean.FALSE;
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpRtg}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcEmpRtg}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpRtg}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpCmt}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpCmt}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrRtg}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcMgrRtg}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrRtg}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrCmt}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrCmt}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcRtg}", 
                               calcRating);            
            
            Boolean showPcpnRtg = Boolean.TRUE;
            Boolean showPcpnCmt = Boolean.TRUE;
            String pShowPcpnOverallRatings = 
                (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnOverallRatings}");
            String pShowPcpnOverallComments = 
                (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnOverallComments}");      
            if(pShowPcpnOverallRatings != null && pShowPcpnOverallRatings.equals("N")){
                showPcpnRtg = Boolean.FALSE;
            }
            if(pShowPcpnOverallComments != null && pShowPcpnOverallComments.equals("N")){
                showPcpnCmt = Boolean.FALSE;     
            }            
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnRtg}", 
                               (osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                                showPcpnRtg);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnCmt}", 
                               showPcpnCmt);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyPcpnCmt}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyPcpnRtg}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderAvgPcpntRtg}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpntComment}", false);            
            Boolean pcShowPcpnOptionalComments = getShowPcpnOptionalCommentsBox();
            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnOptionalComments}", pcShowPcpnOptionalComments);
            
            /* Set the calculated ratings in pageFlowScope to control in UI page
             * non-matrix participants will see the calculated ratings for the section
             * at the section level 
             * whereas matrix participants will see it in the participant(s) and manager(s) sections
             */
            Boolean showPcpnCalcRtg = false; 
            Boolean showMatrixMgrCalcRtg = false;
            if (evalRow != null) {
                showPcpnCalcRtg = "Y".equals(evalRow.getAttribute("ShowPcpnCalcRatingFlag")) ? true : false;
                showMatrixMgrCalcRtg = "Y".equals(evalRow.getAttribute("ShowMmCalcRatingFlag")) ? true : false;
            }
            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnCalcRating}", !matrixParticipant && 
                               calcRating && showPcpnCalcRtg);
            TalentUIUtil.setEL("#{pageFlowScope.pCShowMatrixMgrCalcRating}", matrixParticipant && 
                               calcRating && showMatrixMgrCalcRtg);
            
        }
        
        /* for the form-field task, select the FF subsection */
        String pTaskCode = 
            (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        // For the form-field task FF the FF subsection is forced as selected; for any other or
        // missing task code the current selection is kept.
        if(pTaskCode != null && pTaskCode.equals("FF")) {
            TalentUIUtil.setEL("#{pageFlowScope.pSelectedOSSubsection}", 
                               "FF");
        }

        String sectionTypeCode = 
            (String) TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
        // Runs for every role after the branch, so it also fails with NullPointerException when
        // there is no current evaluation row.
        TalentUIUtil.setEL("#{pageFlowScope.pHasInterimFeedback}", 
                           hasInterimFeedback(
                               evalRow.getEvaluationId(), null, sectionTypeCode, roleTypeCode));
    }


}
