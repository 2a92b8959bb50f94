package oracle.apps.hcm.performance.documents.docUi.bean;
import java.util.HashMap;
import java.util.Map;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.EvalRatingVOImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.EvalRatingVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

/**
 * Includes methods for setting Overall Summary visible parameters value
 *
 */
public class PerformanceDocumentBean extends BaseEvaluationBean{

    /**
     * Derives the Overall Summary display flags from the section settings in pOSMap and the
     * evaluation state in page flow scope, then writes them back to page flow scope as pC* values.
     * Which flags are set, and from what, depends on pRoleTypeCode and, for PARTICIPANT, on
     * pPersonRoleTypeCode.
     */
    public void initOverallSummaryParameters(HashMap pOSMap) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write (this, "Entering initOverallSummaryParameters", AppsLogger.FINER);
            Boolean osRateSection = false;
            Boolean calcRating = false;
            Boolean osHasCalcRuleCode = false;
            Boolean sectionCommentsFlag = false;
            String calculationRatingsFlag = null;
            String pTaskCode;
            PerformanceDocumentUIAMImpl performanceAM = getPerformanceDocumentUIAM();
            calculationRatingsFlag = (String) pOSMap.get("pCalculationRatingsFlag");
            // Only an exact "Y" enables the flag; null or any other value leaves it false.
            calcRating = "Y".equals(calculationRatingsFlag);
            osRateSection = "Y".equals(pOSMap.get("pRateSectionFlag"));
            sectionCommentsFlag = "Y".equals(pOSMap.get("pSectionCommentsFlag"));
            // Only the presence of a rule code counts here, not its value.
            osHasCalcRuleCode = pOSMap.get("pCalculationRuleCode") != null;
            Map pfs = new HashMap();
            AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
            pfs = adfFacesContext.getPageFlowScope();
            String roleTypeCode = (String) pfs.get("pRoleTypeCode");
            Boolean evalReadOnly = (Boolean) pfs.get("pReadOnly");
         
             Boolean showMgrRtg = toBoolean("#{pageFlowScope.pShowMgrOverallRatings}");
             Boolean showMgrCmt = toBoolean("#{pageFlowScope.pShowMgrOverallComments}");
          
             // These Booleans are unboxed in the && expressions below without a null check, so a
             // missing page flow value throws NullPointerException once its expression is reached.
             // Only showEmpOverallRtgAndCmt and the two has-evaluation flags get defaults.
             Boolean showEmpRtgAndCmt = (Boolean) pfs.get("pShowEmpRatingsAndComments");
             Boolean showMgrRtgAndCmt = (Boolean) pfs.get("pShowMgrRatingsAndComments");
             Boolean showEmpOverallRtgAndCmt = (Boolean) pfs.get("pShowOverallEmpRatingsAndComments");
             
             // A missing value means the overall employee ratings and comments are hidden.
             if(showEmpOverallRtgAndCmt == null) {
                 showEmpOverallRtgAndCmt = false;
                 }
             
                          
             Boolean useCalcRatingsOnly = (Boolean) pfs.get("pUseCalcRatingsOnlyFlag");
             String pMatrixParticipantFlag = (String) pfs.get("pMatrixParticipantFlag");
             Boolean showPcpntOSAvgRating = (Boolean) pfs.get("pShowPcpntOSAvgRating");
             Boolean showPcpntOSComment = (Boolean) pfs.get("pShowPcpntOSComment");
            String personRoleTypeCode = (String) pfs.get("pPersonRoleTypeCode");
            Long evaluationId = (Long)pfs.get("pEvaluationId");
            Long workerId = (Long)pfs.get("pWorkerId");
            Long managerId = (Long)pfs.get("pManagerId");
            Boolean pHasWorkerSelfEvaluation = (Boolean)pfs.get("pHasWrkSelfEval");
            Boolean pHasManagerEvaluation = (Boolean)pfs.get("pHasMgrEval");
            String key;
            Boolean showWkrCalcRatingFlag =
                pfs.get("pShowWkrCalcRatingFlag") != null ? toBoolean((String) pfs.get("pShowWkrCalcRatingFlag")) : Boolean.FALSE;
            Boolean showMgrCalcRatingFlag =
                pfs.get("pShowMgrCalcRatingFlag") != null ? toBoolean((String) pfs.get("pShowMgrCalcRatingFlag")) : Boolean.FALSE;
            // With the fast formula rule, calculated ratings may show even when item ratings are
            // not allowed for the role.
            Boolean calculationRuleCodeFF =
                        "ORA_FAST_FORMULA".equals(pOSMap.get("pCalculationRuleCode"));
            // A missing flag counts as having the evaluation, so absence never hides the worker or
            // manager columns.
            pHasWorkerSelfEvaluation = (pHasWorkerSelfEvaluation == null ? true: pHasWorkerSelfEvaluation);
            pHasManagerEvaluation = (pHasManagerEvaluation == null ? true: pHasManagerEvaluation);
            
            Long wkrEvalParticipantId = getLongValue(pfs.get("pWorkerEvalPcpnId"));
            // The allowance map is keyed by role plus participant id; id 300100 gives
            // "WORKER300100". A null id gives "WORKERnull" by string concatenation, which matches
            // no entry and leaves the defaults below.
            key = "WORKER"+wkrEvalParticipantId;
            // This map must be present, because its get calls run unconditionally.
            HashMap ratingsCommentsAllowed = (HashMap)pfs.get("pOSRatingsCommentsAllowedMap");
            HashMap wkratingsCommentsAllowed = (HashMap)ratingsCommentsAllowed.get(key);
            // Defaults when there is no worker entry: nothing allowed, and an empty required code.
            // An empty code matches none of the codes checked for the hint, so the worker hint
            // stays "". An entry whose code is null yields the optional hint instead.
            Boolean wkrratingsAllowed = false;
            Boolean wkrItemRatingsAllowed = false;
            Boolean wkrcommentsAllowed = false;
            String wkrSectionCommentsRequiredCode = "";
            if (wkratingsCommentsAllowed != null)
            {
                // When the entry exists, each flag it holds must be non-null, because these values
                // are later unboxed in && expressions.
                wkrratingsAllowed = (Boolean)wkratingsCommentsAllowed.get("ratingsAllowed");
                wkrItemRatingsAllowed = (Boolean)wkratingsCommentsAllowed.get("itemRatingsAllowed");
                wkrcommentsAllowed = (Boolean)wkratingsCommentsAllowed.get("commentsAllowed");
                wkrSectionCommentsRequiredCode =
                        (String)wkratingsCommentsAllowed.get("sectionCommentsRequiredCode");
            }
            
           Long mgrEvalParticipantId = getLongValue(pfs.get("pMgrEvalPcpnId"));
            key = "MANAGER"+mgrEvalParticipantId;
            HashMap mgratingsCommentsAllowed = (HashMap)ratingsCommentsAllowed.get(key);
            Boolean mgrratingsAllowed = false;
            Boolean mgrItemRatingsAllowed = false;
            Boolean mgrcommentsAllowed = false;
            String mgrSectionCommentsRequiredCode = "";
            if (mgratingsCommentsAllowed != null)
            {
                mgrratingsAllowed = (Boolean)mgratingsCommentsAllowed.get("ratingsAllowed");
                mgrItemRatingsAllowed = (Boolean)mgratingsCommentsAllowed.get("itemRatingsAllowed");
                mgrcommentsAllowed = (Boolean)mgratingsCommentsAllowed.get("commentsAllowed");
                mgrSectionCommentsRequiredCode =
                        (String)mgratingsCommentsAllowed.get("sectionCommentsRequiredCode");
            }
            // The section id is bound as the reference id of the rating query, so only this
            // section's ratings are read.
            Long sECId = (Long)pOSMap.get("pEvalSectionId");
            Boolean isCalibrationInProgressOrComplete = false;
            Boolean isCalibrationStatusProfileOptionEnabled =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalibrationStatusProfileOptionEnabled}");
            EvalRatingVOImpl evalRatingVO = performanceAM.getEvalRatingVO();
            evalRatingVO.appendViewCriteria(evalRatingVO.getViewCriteria("findByEvaluationIdAndReferenceId"));
            evalRatingVO.getDefaultRowSet().ensureVariableManager().setVariableValue("pEvaluationId", evaluationId);
            evalRatingVO.getDefaultRowSet().ensureVariableManager().setVariableValue("pReferenceId", sECId);
            evalRatingVO.executeQuery();
            // Only the first manager rating row decides the calibration state
            while (evalRatingVO.hasNext()) {
                EvalRatingVORowImpl evalRatingVORow = (EvalRatingVORowImpl) evalRatingVO.next();
                // Rows of other roles are skipped. The first MANAGER row ends the loop whether or
                // not it has a calibration status, so later manager rows are never examined.
                if(!evalRatingVORow.getRoleTypeCode().equals("MANAGER"))
                    {
                        continue;
                    }
                else if(evalRatingVORow.getCalibrationStatus() != null)
                {
                   isCalibrationInProgressOrComplete = true;
                }
                break;
            }

            // Any role type other than WORKER, MANAGER or PARTICIPANT sets no pC* flags. Only the
            // task code and interim feedback steps below then run.
            if ("WORKER".equals(roleTypeCode)) {
                // && binds tighter than ||, so this reads osRateSection || (useCalcRatingsOnly &&
                // osHasCalcRuleCode). A section that is not rated still shows ratings when only
                // calculated ratings are used and a calculation rule exists. The same grouping
                // recurs in every render expression below.
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpRtg}", showEmpRtgAndCmt &&
                        (osRateSection || useCalcRatingsOnly && osHasCalcRuleCode)&& pHasWorkerSelfEvaluation &&
                          wkrratingsAllowed);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcEmpRtg}",
                                   showEmpRtgAndCmt && osHasCalcRuleCode && pHasWorkerSelfEvaluation &&
                                   showWkrCalcRatingFlag && (wkrItemRatingsAllowed || calculationRuleCodeFF));
                // The worker's own rating is locked when the evaluation is read-only or only
                // calculated ratings are used.
                TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpRtg}", evalReadOnly || useCalcRatingsOnly);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpCmt}", showEmpRtgAndCmt && pHasWorkerSelfEvaluation &&
                wkrcommentsAllowed && sectionCommentsFlag);
                TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpCmt}", evalReadOnly);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrRtg}", showMgrRtgAndCmt &&  showMgrRtg && (osRateSection ||
                useCalcRatingsOnly && osHasCalcRuleCode) && pHasManagerEvaluation && mgrratingsAllowed);
                // In worker view the manager calculated rating does not check
                // showMgrCalcRatingFlag. In manager view it does.
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcMgrRtg}",
                                   showMgrRtgAndCmt && showMgrRtg && osHasCalcRuleCode && pHasManagerEvaluation &&
                                   (mgrItemRatingsAllowed || calculationRuleCodeFF));
                // Worker view: manager ratings and comments are always read-only here.
                TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrRtg}", true);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrCmt}", showMgrRtgAndCmt &&
                showMgrCmt && pHasManagerEvaluation && mgrcommentsAllowed && sectionCommentsFlag);
                TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrCmt}", true);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcRtg}", calcRating);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderAvgPcpntRtg}", (osRateSection || useCalcRatingsOnly && osHasCalcRuleCode) && showPcpntOSAvgRating);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpntComment}", showPcpntOSComment && sectionCommentsFlag);
                // A missing value is taken as false.
                Boolean showPcpnFeedbackToWkr = (TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnFeedbackToWkr}") != null ?
                        (Boolean)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnFeedbackToWkr}") : false);
                // In worker view the optional comments box is hidden while the participant
                // questionnaire is being viewed. Otherwise it needs the box setting plus either
                // early feedback viewing or feedback released to the worker.
                Boolean pcShowPcpnOptionalComments = !toBoolean("#{pageFlowScope.pViewParticipantQstnr}") && getShowPcpnOptionalCommentsBox() && 
                                                     ((toBoolean("#{pageFlowScope.pWkrViewPcpnFbBeforeMgrCompFlag}")) || showPcpnFeedbackToWkr);
                TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnOptionalComments}", pcShowPcpnOptionalComments);
                TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnCalcRating}", false);
                TalentUIUtil.setEL("#{pageFlowScope.pCShowMatrixMgrCalcRating}", false);
                String commentsHint = "";
                // Hint rule: REQUIRED gives the required hint; null or either OPTIONAL code gives
                // the optional hint. Any other code, including the "" default for a missing entry,
                // leaves the hint empty.
                if(wkrSectionCommentsRequiredCode != null && "REQUIRED".equals(wkrSectionCommentsRequiredCode)) {
                    commentsHint = getCommentsHintLabelText(true, false);
                } else {
                    if(wkrSectionCommentsRequiredCode == null ||
                       "OPTIONAL_WITH_WARNING".equals(wkrSectionCommentsRequiredCode) ||
                       "OPTIONAL_NO_WARNING".equals(wkrSectionCommentsRequiredCode)) {
                        commentsHint = getCommentsHintLabelText(false, true);
                    }
                }
                TalentUIUtil.setEL("#{pageFlowScope.pCOSCommentsHint}", commentsHint);
            }
            else if ("MANAGER".equals(roleTypeCode)) {
                // Manager view also requires showEmpOverallRtgAndCmt before worker ratings appear.
                // The worker calculated rating here does not check showWkrCalcRatingFlag.
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpRtg}", showEmpRtgAndCmt && showEmpOverallRtgAndCmt &&
                        (osRateSection || useCalcRatingsOnly && osHasCalcRuleCode)&& pHasWorkerSelfEvaluation &&
                          wkrratingsAllowed);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcEmpRtg}",
                                        showEmpRtgAndCmt && showEmpOverallRtgAndCmt && osHasCalcRuleCode && pHasWorkerSelfEvaluation &&
                                        (wkrItemRatingsAllowed || calculationRuleCodeFF));
                // Manager view: worker ratings and comments are always read-only.
                TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpRtg}", true);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpCmt}", showEmpRtgAndCmt && pHasWorkerSelfEvaluation &&
                wkrcommentsAllowed && sectionCommentsFlag);
                TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpCmt}", true);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrRtg}", showMgrRtgAndCmt && (osRateSection ||
                useCalcRatingsOnly && osHasCalcRuleCode) && pHasManagerEvaluation && mgrratingsAllowed);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcMgrRtg}",
                                        showMgrRtgAndCmt && osHasCalcRuleCode && pHasManagerEvaluation && showMgrCalcRatingFlag &&
                                        (mgrItemRatingsAllowed || calculationRuleCodeFF));
                TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrRtg}",
                                   evalReadOnly || useCalcRatingsOnly || isCalibrationInProgressOrComplete && isCalibrationStatusProfileOptionEnabled);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrCmt}", showMgrRtgAndCmt && pHasManagerEvaluation
                    && mgrcommentsAllowed && sectionCommentsFlag);
                // Manager comments become read-only only when they are shown at all and the
                // evaluation is read-only.
                TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrCmt}", showMgrRtgAndCmt && evalReadOnly);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcRtg}", calcRating);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderAvgPcpntRtg}", (osRateSection || useCalcRatingsOnly && osHasCalcRuleCode) && showPcpntOSAvgRating);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpntComment}", showPcpntOSComment && sectionCommentsFlag);
                Boolean pcShowPcpnOptionalComments = getShowPcpnOptionalCommentsBox();
                TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnOptionalComments}", pcShowPcpnOptionalComments);
                TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnCalcRating}", false);
                TalentUIUtil.setEL("#{pageFlowScope.pCShowMatrixMgrCalcRating}", false);
                String commentsHint = "";
                // Same hint rule as the worker branch, using the manager's required code.
                if(mgrSectionCommentsRequiredCode != null && "REQUIRED".equals(mgrSectionCommentsRequiredCode)) {
                    commentsHint = getCommentsHintLabelText(true, false);
                } else {
                    if(mgrSectionCommentsRequiredCode == null ||
                       "OPTIONAL_WITH_WARNING".equals(mgrSectionCommentsRequiredCode) ||
                       "OPTIONAL_NO_WARNING".equals(mgrSectionCommentsRequiredCode)) {
                        commentsHint = getCommentsHintLabelText(false, true);
                    }
                }
                TalentUIUtil.setEL("#{pageFlowScope.pCOSCommentsHint}", commentsHint);
            }
            else if ("PARTICIPANT".equals(roleTypeCode)) {
                  // A null person role is treated the same as PARTICIPANT.
                  if("PARTICIPANT".equals(personRoleTypeCode) || personRoleTypeCode == null){
                        Boolean matrixParticipant = false;
                        // A "Y" flag marks a matrix participant.
                        if(pMatrixParticipantFlag != null && pMatrixParticipantFlag.equalsIgnoreCase("Y")){
                            matrixParticipant = true;
                        }
                        // Participants have no defaulted entry. The "PARTICIPANT" + id entry must
                        // exist and hold non-null flags, or the gets and unboxing below throw
                        // NullPointerException.
                        Long evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
                        key = "PARTICIPANT"+evalPcpnId;
                        HashMap pcpnratingsCommentsAllowed = (HashMap)ratingsCommentsAllowed.get(key);
                        Boolean pcpnratingsAllowed = (Boolean)pcpnratingsCommentsAllowed.get("ratingsAllowed");
                        Boolean pcpnItemsRatingsAllowed = (Boolean) pcpnratingsCommentsAllowed.get("itemRatingsAllowed");
                        Boolean pcpncommentsAllowed = (Boolean)pcpnratingsCommentsAllowed.get("commentsAllowed");
                        String pcpnSectionCommentsRequiredCode =
                            (String)pcpnratingsCommentsAllowed.get("sectionCommentsRequiredCode");
                        String commentsHint = "";
                        if(pcpnSectionCommentsRequiredCode != null && "REQUIRED".equals(pcpnSectionCommentsRequiredCode)) {
                            commentsHint = getCommentsHintLabelText(true, false);
                        } else {
                            if(pcpnSectionCommentsRequiredCode == null ||
                               "OPTIONAL_WITH_WARNING".equals(pcpnSectionCommentsRequiredCode) ||
                               "OPTIONAL_NO_WARNING".equals(pcpnSectionCommentsRequiredCode)) {
                                commentsHint = getCommentsHintLabelText(false, true);
                            }
                        }
                        TalentUIUtil.setEL("#{pageFlowScope.pCOSCommentsHint}", commentsHint);
                        // Every worker and manager column requires a matrix participant; a plain
                        // participant sees none of them.
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpRtg}", matrixParticipant && showEmpRtgAndCmt && showEmpOverallRtgAndCmt &&
                                           (osRateSection || useCalcRatingsOnly && osHasCalcRuleCode) && pHasWorkerSelfEvaluation && wkrratingsAllowed);
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcEmpRtg}", matrixParticipant && showEmpRtgAndCmt && showEmpOverallRtgAndCmt && osHasCalcRuleCode && pHasWorkerSelfEvaluation && (wkrItemRatingsAllowed ||
                                           calculationRuleCodeFF));
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpCmt}", matrixParticipant && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && wkrcommentsAllowed && sectionCommentsFlag);
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrRtg}",matrixParticipant && showMgrRtgAndCmt && (osRateSection || useCalcRatingsOnly && osHasCalcRuleCode) &&
                                           pHasManagerEvaluation && mgrratingsAllowed);
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcMgrRtg}",
                                            matrixParticipant && showMgrRtgAndCmt && osHasCalcRuleCode && pHasManagerEvaluation && (mgrItemRatingsAllowed
                                               ||calculationRuleCodeFF));
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrCmt}",
                                           matrixParticipant && showMgrRtgAndCmt  && pHasManagerEvaluation && mgrcommentsAllowed && sectionCommentsFlag);
                        boolean showPcpnRtg = true;
                        boolean showPcpnCmt = true;
                        String pShowPcpnOverallRatings = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnOverallRatings}");
                        String pShowPcpnOverallComments = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnOverallComments}");
                        // Ratings and comments are hidden only by an exact "N". Null or any other
                        // value keeps them shown.
                        if(pShowPcpnOverallRatings != null && pShowPcpnOverallRatings.equals("N"))
                            showPcpnRtg = false;
                        if(pShowPcpnOverallComments != null && pShowPcpnOverallComments.equals("N"))
                            showPcpnCmt = false;
                        // A worker sees participant ratings and comments only when the worker view flag allows it
                        if("WORKER".equals(personRoleTypeCode)){
                          boolean wrkviewflag = performanceAM.isWrkViewPcpnFbBeforeMgrComp();
                          TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnRtg}",
                                             (osRateSection || useCalcRatingsOnly && osHasCalcRuleCode) && showPcpnRtg && wrkviewflag &&
                                             pcpnratingsAllowed);
                          TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnCmt}",
                                             showPcpnCmt && wrkviewflag && pcpncommentsAllowed && sectionCommentsFlag);
                        } else {
                            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnRtg}",
                                               (osRateSection || useCalcRatingsOnly && osHasCalcRuleCode) && showPcpnRtg && pcpnratingsAllowed);
                            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnCmt}", showPcpnCmt && pcpncommentsAllowed && sectionCommentsFlag);
                        }
                        // This reads back the two flags set just above, so it must stay after
                        // them. It only ever sets the region to false, so a region hidden earlier
                        // is not shown again here.
                        if((Boolean)TalentUIUtil.evaluateEL("#{pageFlowScope.pCRenderPcpnRtg}") ==false &&(Boolean)TalentUIUtil.evaluateEL("#{pageFlowScope.pCRenderPcpnCmt}") == false)
                        TalentUIUtil.setEL("#{pageFlowScope.pShowOverallRegion}",false);
                         
                        TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpRtg}", true);
                        TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpCmt}", true);
                        TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrRtg}", true);
                        TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrCmt}", true);
                        // The participant's own rating follows the same locking rule as the
                        // worker's own rating.
                        TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyPcpnRtg}", evalReadOnly || useCalcRatingsOnly);
                        TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyPcpnCmt}", evalReadOnly);
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcRtg}",calcRating);
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderAvgPcpntRtg}",matrixParticipant && (osRateSection || useCalcRatingsOnly && osHasCalcRuleCode) && showPcpntOSAvgRating);
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpntComment}",matrixParticipant && showPcpntOSComment && sectionCommentsFlag);
                        if (matrixParticipant){
                            // Only a matrix participant can get the optional comments box.
                            Boolean pcShowPcpnOptionalComments = getShowPcpnOptionalCommentsBox();
                            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnOptionalComments}", pcShowPcpnOptionalComments);
                        }
                        else {
                            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnOptionalComments}", false);
                        }
                        Boolean showPcpnCalcRtg = false;
                        Boolean showMatrixMgrCalcRtg = false;
                        String showPcpnCalcRatingFlag = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnCalcRatingFlag}");
                        String showMmCalcRatingFlag = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowMmCalcRatingFlag}");
                        showPcpnCalcRtg = "Y".equals(showPcpnCalcRatingFlag) ? true:false;
                        showMatrixMgrCalcRtg = "Y".equals(showMmCalcRatingFlag) ? true:false;
                        // The participant calculated rating applies only to non-matrix
                        // participants, and the matrix manager calculated rating only to matrix
                        // participants. At most one of the two is ever true.
                        TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnCalcRating}",
                                            !matrixParticipant && calcRating && showPcpnCalcRtg && showPcpnRtg
                                               &&(pcpnItemsRatingsAllowed || calculationRuleCodeFF));
                        TalentUIUtil.setEL("#{pageFlowScope.pCShowMatrixMgrCalcRating}",
                                            matrixParticipant && calcRating && showMatrixMgrCalcRtg && showPcpnRtg &&(pcpnItemsRatingsAllowed || calculationRuleCodeFF));
                  }
                  else if("WORKER".equals(personRoleTypeCode) || "MANAGER".equals(personRoleTypeCode)){
                        Long evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
                        key = "PARTICIPANT"+evalPcpnId;
                        HashMap pcpnratingsCommentsAllowed = (HashMap)ratingsCommentsAllowed.get(key);
                        Boolean pcpnratingsAllowed = (Boolean)pcpnratingsCommentsAllowed.get("ratingsAllowed");
                        Boolean pcpncommentsAllowed = (Boolean)pcpnratingsCommentsAllowed.get("commentsAllowed");
                        Boolean pcpnItemsRatingsAllowed = (Boolean) pcpnratingsCommentsAllowed.get("itemRatingsAllowed");
                        // Fixed false, so pCShowMatrixMgrCalcRating is always false in this
                        // branch.
                        Boolean matrixParticipant = false;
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
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcRtg}",calcRating);
                        boolean showPcpnRtg = true;
                        boolean showPcpnCmt = true;
                        String pShowPcpnOverallRatings = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnOverallRatings}");
                        String pShowPcpnOverallComments = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnOverallComments}");
                        if(pShowPcpnOverallRatings != null && pShowPcpnOverallRatings.equals("N"))
                            showPcpnRtg = false;
                        if(pShowPcpnOverallComments != null && pShowPcpnOverallComments.equals("N"))
                            showPcpnCmt = false;
                        if("WORKER".equals(personRoleTypeCode)){
                          boolean wrkviewflag = performanceAM.isWrkViewPcpnFbBeforeMgrComp();
                          TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnRtg}",
                                             (osRateSection || useCalcRatingsOnly && osHasCalcRuleCode) && showPcpnRtg && wrkviewflag &&
                                             pcpnratingsAllowed);
                          TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnCmt}",
                                             showPcpnCmt && wrkviewflag && pcpncommentsAllowed && sectionCommentsFlag);
                        } else {
                            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnRtg}",
                                               (osRateSection || useCalcRatingsOnly && osHasCalcRuleCode) && showPcpnRtg && pcpnratingsAllowed);
                            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnCmt}", showPcpnCmt && pcpncommentsAllowed && sectionCommentsFlag);
                        }
                        TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyPcpnCmt}", true);
                        TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyPcpnRtg}", true);
                        // Participant averages and participant section comments are always hidden
                        // in this branch.
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderAvgPcpntRtg}",false);
                        TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpntComment}",false);
                        if("WORKER".equals(personRoleTypeCode)){
                            // For a worker, the optional comments box uses the same rule as the
                            // worker branch. For a manager, only the box setting applies.
                            Boolean showPcpnFeedbackToWkr = (TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnFeedbackToWkr}") != null ?
                                         (Boolean)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnFeedbackToWkr}") : false);
                            Boolean pcShowPcpnOptionalComments = !toBoolean("#{pageFlowScope.pViewParticipantQstnr}") && getShowPcpnOptionalCommentsBox() && 
                                                                 ((toBoolean("#{pageFlowScope.pWkrViewPcpnFbBeforeMgrCompFlag}")) || showPcpnFeedbackToWkr);
                            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnOptionalComments}", pcShowPcpnOptionalComments);
                        }
                          else {
                            Boolean pcShowPcpnOptionalComments = getShowPcpnOptionalCommentsBox();
                            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnOptionalComments}", pcShowPcpnOptionalComments); 
                          }
                        Boolean showPcpnCalcRtg = false;
                        Boolean showMatrixMgrCalcRtg = false;
                        String showPcpnCalcRatingFlag = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnCalcRatingFlag}");
                        String showMmCalcRatingFlag = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowMmCalcRatingFlag}");
                        showPcpnCalcRtg = "Y".equals(showPcpnCalcRatingFlag) ? true:false;
                        showMatrixMgrCalcRtg = "Y".equals(showMmCalcRatingFlag) ? true:false;
                        // For a manager the participant calculated rating ignores the overall ratings display flag
                        if("WORKER".equals(personRoleTypeCode)){
                            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnCalcRating}",
                                                !matrixParticipant && calcRating && showPcpnCalcRtg && showPcpnRtg
                                                  && (pcpnItemsRatingsAllowed || calculationRuleCodeFF));
                        } else {
                            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnCalcRating}",
                                                !matrixParticipant && calcRating && showPcpnCalcRtg
                                                  && (pcpnItemsRatingsAllowed || calculationRuleCodeFF));
                        }
                        TalentUIUtil.setEL("#{pageFlowScope.pCShowMatrixMgrCalcRating}",
                                            matrixParticipant && calcRating && showMatrixMgrCalcRtg
                                              && (pcpnItemsRatingsAllowed || calculationRuleCodeFF));
                  }
            }
            // Only an exact "FF" task code preselects a subsection. Otherwise
            // pSelectedOSSubsection is left as it was.
            pTaskCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
            if(pTaskCode != null && pTaskCode.equals("FF")) {

              TalentUIUtil.setEL("#{pageFlowScope.pSelectedOSSubsection}", "FF");


           }
            // Runs for every role type, after the role branches.
            String sectionTypeCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
            TalentUIUtil.setEL("#{pageFlowScope.pHasInterimFeedback}",
                                hasInterimFeedback(evaluationId,null,sectionTypeCode,roleTypeCode));
            if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write (this, "Leaving initOverallSummaryParameters", AppsLogger.FINER);
        }
        
}
