package oracle.apps.hcm.performance.documents.docUi.bean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.performance.documents.docUi.util.PerfUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.EvalRatingVOImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.EvalRatingVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

/**
 * Backing bean for a performance document page. For each evaluation section it computes which
 * ratings and comments each role sees and may edit, as a map of flags, some of which are also
 * mirrored into page flow scope.
 */
public class PerformanceDocumentBean extends BaseEvaluationBean {

	/**
	 * Settings for the last section built. They are rebuilt whenever the section id changes.
	 */
	private HashMap sectionUiSettings = null;	
	private Boolean showPcpnSectionRating;

	/**
	 * Builds the per-section UI settings map, which decides what each role may see and edit.
	 */
	public HashMap getSectionUiSettings() {
		// Read first because it is both the cache key and the rating query's reference id.
		Long evalSectionId = (Long)TalentUIUtil.evaluateEL("#{bindings.EvalSectionId.inputValue}");
		
		// Settings are cached per section
		if (sectionUiSettings != null) {
			// The cached map is reused only when the current section id equals the one stored in
			// it. A null section id always forces a rebuild.
			if (evalSectionId != null && evalSectionId.equals(sectionUiSettings.get("pEvalSectionId"))) {
				return sectionUiSettings;
			}
		}

		sectionUiSettings = new HashMap();
		Map pfs = new HashMap();
		AdfFacesContext adfFacesContext = null;
		adfFacesContext = AdfFacesContext.getCurrentInstance();
		pfs = adfFacesContext.getPageFlowScope();
		
		Map itemsMap = (Map)pfs.get("pParamsMap");
		
		if (itemsMap != null) {
				// Entries of pParamsMap are copied into page flow scope itself and overwrite keys
				// of the same name. Every later pfs lookup and pageFlowScope expression therefore
				// sees them.
				pfs.putAll(itemsMap);
		} 
		
		String sectType = (String)pfs.get("pSectionTypeCode");
		String roleTypeCode = (String)pfs.get("pRoleTypeCode");
		String calibrationStatus = null;

		Long evaluationIdCalib  =
			(Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
		
		PerformanceDocumentUIAMImpl performanceAM = getPerformanceDocumentUIAM();
		
		EvalRatingVOImpl evalRatingVO = performanceAM.getEvalRatingVO();
		// The view criteria is appended before its bind variables are set and the query is run.
		// pReferenceId is bound to the section id, which limits rows to this evaluation and
		// section.
		evalRatingVO.appendViewCriteria(evalRatingVO.getViewCriteria("findByEvaluationIdAndReferenceId"));
		evalRatingVO.getDefaultRowSet().ensureVariableManager().setVariableValue("pEvaluationId", evaluationIdCalib);
		evalRatingVO.getDefaultRowSet().ensureVariableManager().setVariableValue("pReferenceId", evalSectionId);
		evalRatingVO.executeQuery();

		// Takes the calibration status of the first MANAGER rating row. It stays null when there
		// is none.
		while (evalRatingVO.hasNext()) {
			EvalRatingVORowImpl evalRatingVORow = (EvalRatingVORowImpl)evalRatingVO.next();
			if (evalRatingVORow.getRoleTypeCode().equals("MANAGER")) {
				calibrationStatus = evalRatingVORow.getCalibrationStatus();
				break;
			}
		}
		
		HashMap roleActions =
			(HashMap)TalentUIUtil.evaluateEL("#{bindings.RoleActions.inputValue}");
		// Without role actions the freshly created map is returned with no entries. It holds no
		// pEvalSectionId, so the next call rebuilds it instead of reusing it.
		if (roleActions == null) {
			return sectionUiSettings;
		}

		showPcpnSectionRating(evalSectionId);
		String taskCode = (String)pfs.get("pTaskCode");

		// Goal sections stay read only while the goal plan is under approval
        Boolean readOnly = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
		   
		// Only an explicit pReadOnly of false lets the plan's approval state decide. For goal and
		// development goal sections, both pReadOnly and pReadOnlyRatings in page flow scope then
		// take the matching under-approval flag, and the readOnlyRatings lookup below reads that
		// result.
		if (readOnly != null)  {
			if(!readOnly){
			if (sectType.equalsIgnoreCase("GOAL"))  {
				Boolean isUnderApproval = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerformanceGoalPlanUnderApproval}");
				PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyRatings}", isUnderApproval);
				PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}", isUnderApproval);
			} else {
				if (sectType.equalsIgnoreCase("ORA_DEVGOAL")) {
					Boolean isUnderApproval = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pDevelopmentGoalPlanUnderApproval}");
					PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyRatings}", isUnderApproval);
					PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}", isUnderApproval);		
				}
			}
		}
		}
		
		// pReadOnlyRatings takes precedence, and pReadOnly is used only when it is absent.
		Boolean readOnlyRatings = (Boolean)pfs.get("pReadOnlyRatings");
		if (readOnlyRatings == null) {
			readOnlyRatings = (Boolean)pfs.get("pReadOnly");
		}

		// Fetching UI flags from the page flow scope
		Boolean showMgrRtgAndCmt = (Boolean)pfs.get("pShowMgrRatingsAndComments");
		Boolean showEmpRtgAndCmt = (Boolean)pfs.get("pShowEmpRatingsAndComments");
		Boolean showPcpnRtgAndCmt = (Boolean)pfs.get("pShowPcpnRatingsAndComments");
		Boolean useCalcRatingsOnlyFlag =
			(Boolean)pfs.get("pUseCalcRatingsOnlyFlag");
		String pMatrixParticipantFlag = (String)pfs.get("pMatrixParticipantFlag");
		Boolean pShowRatingsRegion = (Boolean)pfs.get("pShowRatingsRegion");
		Boolean pShowPcpntCompetencyAvgRating = (Boolean)pfs.get("pShowPcpntCompetencyAvgRating");
		
		Boolean pShowPcpntCompetencyComment = (Boolean)pfs.get("pShowPcpntCompetencyComment");
		
		Boolean pShowPcpntGoalAvgRating = (Boolean)pfs.get("pShowPcpntGoalAvgRating");
		Boolean pShowPcpntGoalComment = (Boolean)pfs.get("pShowPcpntGoalComment");
		
		Boolean pShowPcpntDevGoalAvgRating = (Boolean)pfs.get("pShowPcpntDevGoalAvgRating");
		Boolean pShowPcpntDevGoalComment = (Boolean)pfs.get("pShowPcpntDevGoalComment");
		Boolean rateSectionFlag =
			(Boolean)toBoolean("#{bindings.RateSectionFlag.inputValue}");
		Boolean enableSectionCommentsFlag =
			(Boolean)PerfUtil.toBoolean("#{bindings.EnableSectionCommentsFlag.inputValue}");
		// A null PcpnRatingFlag counts as false.
		Boolean pcpnRatingFlag = 
				(TalentUIUtil.evaluateEL("#{bindings.PcpnRatingFlag.inputValue}") != null) ?((Boolean)TalentUIUtil.evaluateEL("#{bindings.PcpnRatingFlag.inputValue}")):Boolean.FALSE;
		Boolean pShowCompEmpRatingsAndComments = (Boolean)pfs.get("pShowCompEmpRatingsAndComments");
		Boolean pShowGoalsEmpRatingsAndComments = (Boolean)pfs.get("pShowGoalsEmpRatingsAndComments");
		Boolean pShowDevGoalsEmpRatingsAndComments = (Boolean)pfs.get("pShowDevGoalsEmpRatingsAndComments");
		Boolean pShowOverallEmpRatingsAndComments = (Boolean)pfs.get("pShowOverallEmpRatingsAndComments");
		
		//Set manager privilege
		Boolean showMgrPerfRating =
			PerfUtil.getRoleAction(roleActions, "MANAGER",
								   "viewSectionRating");
		Boolean showMgrComment =
			PerfUtil.getRoleAction(roleActions, "MANAGER",
								   "viewSectionComments");
		
		// A manager who approves as participant sees the section rating and comments
		if("MANAGER".equals(roleTypeCode) && "Y".equals((String)(pfs.get("participantAsApprover")))) {
				showMgrPerfRating = Boolean.TRUE;
				showMgrComment = Boolean.TRUE;
		}
		
		// Copied after the participant-approver override, so it includes that override.
		Boolean showMgrRating = showMgrPerfRating;

		// Set participant privilege
		Boolean showPcpnPerfRating =
			PerfUtil.getRoleAction(roleActions,"PARTICIPANT", "viewSectionRating");
		Boolean showPcpnRating = showPcpnPerfRating;
		Boolean showPcpnComment =
			PerfUtil.getRoleAction(roleActions, "PARTICIPANT",
								   "viewSectionComments");
		Boolean showAvgPcpnRating =
			PerfUtil.getRoleAction(roleActions, "AVG_PARTICIPANT",
								   "viewSectionRating");

		// Set worker privilege
		Boolean showEmpSectionRating =
			PerfUtil.getRoleAction(roleActions, "WORKER",
								   "viewSectionRating");
		Boolean showEmpSectionComment =
			PerfUtil.getRoleAction(roleActions, "WORKER",
								   "viewSectionComments");

		// Same participant-approver override, applied to the worker's section rating and comments.
		if( "MANAGER".equals(roleTypeCode) && "Y".equals((String)(pfs.get("participantAsApprover")))) {
				showEmpSectionRating = Boolean.TRUE;
				showEmpSectionComment = Boolean.TRUE;
		}
		
		
		// Set item level privilege
		Boolean calculateRatings = toBoolean("#{bindings.CalculationRatingsFlag.inputValue}");
		// Any non-null calculation rule counts as having a rule. Only ORA_FAST_FORMULA also sets
		// calculationRuleCodeFF, which can stand in for the item-level view actions in the
		// calculated-rating conditions.
		Boolean hasCalculationRuleCode = (TalentUIUtil.evaluateEL("#{bindings.CalculationRuleCode.inputValue}")!=null)? Boolean.TRUE: Boolean.FALSE;
		Boolean calculationRuleCodeFF = ("ORA_FAST_FORMULA".equals(TalentUIUtil.evaluateEL("#{bindings.CalculationRuleCode.inputValue}")))? Boolean.TRUE: Boolean.FALSE;
		Boolean showMgrItemPerfRating =
			PerfUtil.getRoleAction(roleActions, "MANAGER",
								   "viewItemPerfRating");
		Boolean showPcpnItemPerfRating =
			PerfUtil.getRoleAction(roleActions, "PARTICIPANT",
								   "viewItemPerfRating");
		Boolean showEmpItemPerfRating =
			PerfUtil.getRoleAction(roleActions, "WORKER",
								   "viewItemPerfRating");
		Boolean showMgrItemProfRating =
			PerfUtil.getRoleAction(roleActions, "MANAGER",
								   "viewItemProfRating");
		Boolean showPcpnItemProfRating =
			PerfUtil.getRoleAction(roleActions, "PARTICIPANT",
								   "viewItemProfRating");
		Boolean showEmpItemProfRating =
			PerfUtil.getRoleAction(roleActions, "WORKER",
								   "viewItemProfRating");


		sectionUiSettings.put("pShowRatingsRegion", pfs.get("pShowRatingsRegion"));
		
		sectionUiSettings.put("pRateSectionFlag",
							  rateSectionFlag);


		// Page flow scope flags are reset to false on every rebuild so values from a previously
		// shown section do not carry over. The participant average flags are not part of this
		// reset, so they persist across sections unless a branch below writes them.
		TalentUIUtil.setEL("#{pageFlowScope.pCShowEmpPerfRating}",false);
		TalentUIUtil.setEL("#{pageFlowScope.pCShowEmpPerfCalcRating}",false);
		
		TalentUIUtil.setEL("#{pageFlowScope.pCShowEmpProfRating}",false);
		
		TalentUIUtil.setEL("#{pageFlowScope.pCShowMgrPerfRating}",false);
		TalentUIUtil.setEL("#{pageFlowScope.pCShowMgrPerfCalcRating}",false);
		TalentUIUtil.setEL("#{pageFlowScope.pCShowMgrProfRating}",false);
		
		TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnPerfRating}",false);
		TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnPerfCalcRating}",false);
		TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnProfRating}",false);
		
		TalentUIUtil.setEL("#{pageFlowScope.pCShowMgrCmt}",false);
		TalentUIUtil.setEL("#{pageFlowScope.pCShowEmpCmt}",false);
		TalentUIUtil.setEL("#{pageFlowScope.pCShowWeight}",false);


		// These are defaults for every role, and each branch overwrites what applies to it. The
		// pCReadOnly entries have no default and exist only when a role branch sets them.
		sectionUiSettings.put("pCShowEmpPerfRating",Boolean.FALSE);
		sectionUiSettings.put("pCShowEmpPerfCalcRating",Boolean.FALSE);
		sectionUiSettings.put("pCShowMgrPerfRating", Boolean.FALSE);
		sectionUiSettings.put("pCShowMgrPerfCalcRating", Boolean.FALSE);
		sectionUiSettings.put("pCShowPcpnPerfRating", Boolean.FALSE);
		sectionUiSettings.put("pCShowPcpnPerfCalcRating", Boolean.FALSE);
		
		sectionUiSettings.put("pCShowEmpProfRating",Boolean.FALSE);
		sectionUiSettings.put("pCShowMgrProfRating", Boolean.FALSE);
		sectionUiSettings.put("pCShowPcpnProfRating", Boolean.FALSE);
		
		
		sectionUiSettings.put("pCShowPcpntAvePerfRating",Boolean.FALSE);
		sectionUiSettings.put("pCShowPcpntComment",Boolean.FALSE);
		
		sectionUiSettings.put("pCShowPcpnAveProfRating", Boolean.FALSE);
		
		


		sectionUiSettings.put("pCShowEmpCmt",Boolean.FALSE);
		sectionUiSettings.put("pCShowMgrCmt",Boolean.FALSE);
		sectionUiSettings.put("pCShowPcpnCmt",Boolean.FALSE);
		sectionUiSettings.put("pCalibrationStatus",calibrationStatus);
				
		sectionUiSettings.put("pCShowProficiencyData",Boolean.FALSE);
		// Performance data shows when the section is rated, when only calculated ratings are used
		// and a rule exists, or when section comments are enabled.
		sectionUiSettings.put("pCShowPerformanceData",(rateSectionFlag ||
						   (useCalcRatingsOnlyFlag && hasCalculationRuleCode) ||
					   enableSectionCommentsFlag));
		
		String pPersonRoleTypeCode = (String)pfs.get("pPersonRoleTypeCode");		
		// The login person's role (pPersonRoleTypeCode) can differ from the document role
		// (pRoleTypeCode), and the branches below combine both.
		Boolean isLoginPersonWorkerRole = (Boolean)"WORKER".equals(pPersonRoleTypeCode);
		Boolean isLoginPersonParticipantRole = (Boolean)"PARTICIPANT".equals(pPersonRoleTypeCode);
		Boolean isLoginPersonMgrRole = (Boolean)"MANAGER".equals(pPersonRoleTypeCode);
		Boolean isLoginPersonOnlyParticipantRole = ((Boolean)"PARTICIPANT".equals(roleTypeCode) && !"PARTICIPANT".equals(pPersonRoleTypeCode));
		Boolean pHasWorkerSelfEvaluation =(Boolean)pfs.get("pHasWrkSelfEval");
		// A missing pHasWrkSelfEval or pHasMgrEval counts as true, so its absence alone never
		// hides worker or manager values.
		pHasWorkerSelfEvaluation=(pHasWorkerSelfEvaluation==null)?true:pHasWorkerSelfEvaluation.booleanValue();
		Boolean pHasManagerEvaluation =(Boolean)pfs.get("pHasMgrEval");
		pHasManagerEvaluation=(pHasManagerEvaluation==null)?true:pHasManagerEvaluation.booleanValue();
		BigDecimal minLengthComments =  (BigDecimal)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMinLengthComments}");
		BigDecimal maxLengthComments = (BigDecimal)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMaxLengthComments}");
		
		// Worker view: the worker edits their own rating and comment unless ratings are read only,
		// and manager values are always read only.
		if ("WORKER".equals(roleTypeCode)){
			sectionUiSettings.put("pCShowEmpPerfRating",
					   (Boolean)((rateSectionFlag ||
								  (useCalcRatingsOnlyFlag &&
				   hasCalculationRuleCode)) && pHasWorkerSelfEvaluation && showEmpSectionRating));
			sectionUiSettings.put("pCShowEmpPerfCalcRating",
					   (Boolean)(hasCalculationRuleCode && pHasWorkerSelfEvaluation &&
						 (showEmpItemPerfRating || calculationRuleCodeFF || showEmpItemProfRating)));
			sectionUiSettings.put("pCShowEmpCmt",
			(Boolean)(enableSectionCommentsFlag && pHasWorkerSelfEvaluation && showEmpSectionComment));
			// The worker sees the manager's rating only when manager ratings are shown, the
			// ratings region is on, a manager evaluation exists, and the manager section-rating
			// action allows it.
			sectionUiSettings.put("pCShowMgrPerfRating",(Boolean)(showMgrRtgAndCmt && showMgrRating && pShowRatingsRegion &&
						((rateSectionFlag || (useCalcRatingsOnlyFlag &&
								hasCalculationRuleCode)) && pHasManagerEvaluation && showMgrRating)));
			
			sectionUiSettings.put("pCShowMgrPerfCalcRating",(Boolean)(showMgrRtgAndCmt && pShowRatingsRegion && hasCalculationRuleCode && pHasManagerEvaluation
											&& (showMgrItemPerfRating || calculationRuleCodeFF || showMgrItemProfRating)));
			
			
			sectionUiSettings.put("pCShowMgrCmt",(Boolean)(showMgrRtgAndCmt && 
						(showMgrComment && enableSectionCommentsFlag) &&
									   pHasManagerEvaluation));
			sectionUiSettings.put("pCShowPcpnPerfRating",Boolean.FALSE);
			sectionUiSettings.put("pCShowPcpnPerfCalcRating",Boolean.FALSE);
			
			sectionUiSettings.put("pCReadOnlyEmpPerfRating",readOnlyRatings);
			sectionUiSettings.put("pCReadOnlyEmpCmt",readOnlyRatings);
			sectionUiSettings.put("pCReadOnlyMgrPerfRating",Boolean.TRUE);
			sectionUiSettings.put("pCReadOnlyMgrCmt",Boolean.TRUE);
			Boolean empSectionCommentsRequired =
				PerfUtil.getRoleAction(roleActions, "WORKER", "sectionCommentsRequired");
			Boolean empSectionCommentsOptional =
				PerfUtil.getRoleAction(roleActions, "WORKER", "sectionCommentsOptional");
			String commentsHint = this.getCommentsHintLabelText(empSectionCommentsRequired, empSectionCommentsOptional);

			sectionUiSettings.put("pCCommentsHint", commentsHint);
			// Participant averages reach the worker, in the map and in page flow scope, only when
			// the section uses participant ratings and AVG_PARTICIPANT may view them.
			if (pcpnRatingFlag && showAvgPcpnRating){
				sectionUiSettings.put("pCShowPcpntAvePerfRating",Boolean.TRUE);
				sectionUiSettings.put("pCShowPcpnAveProfRating",Boolean.TRUE);
				PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.TRUE);
				PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.TRUE);
			}
			
			if( enableSectionCommentsFlag && showPcpnComment){
				sectionUiSettings.put("pCShowPcpntComment",Boolean.TRUE);
			}
			
			sectionUiSettings.put("pCShowPcpnCalcRating",Boolean.FALSE);
			sectionUiSettings.put("pCShowMatrixMgrCalcRating",Boolean.FALSE);
			// The worker view decides both calculated ratings by ShowWkrCalcRatingFlag.
			sectionUiSettings.put("pCShowMgrCalcRating",(Boolean)(calculateRatings &&
													  toBoolean("#{bindings.ShowWkrCalcRatingFlag.inputValue}")));	
			sectionUiSettings.put("pCShowEmpCalcRating",(Boolean)(calculateRatings &&
													  toBoolean("#{bindings.ShowWkrCalcRatingFlag.inputValue}")));												 
			
			
		} else if ("MANAGER".equals(roleTypeCode)){
			sectionUiSettings.put("pCShowMgrPerfRating",(Boolean)(showMgrRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag &&
											hasCalculationRuleCode)) &&
											pShowRatingsRegion && pHasManagerEvaluation && showMgrPerfRating));
			sectionUiSettings.put("pCShowMgrPerfCalcRating",(Boolean)(showMgrRtgAndCmt &&
											 hasCalculationRuleCode && pShowRatingsRegion && pHasManagerEvaluation && (showMgrItemPerfRating ||
											 calculationRuleCodeFF || showMgrItemProfRating))); 
			sectionUiSettings.put("pCShowMgrCmt",(Boolean)(showMgrRtgAndCmt && enableSectionCommentsFlag &&
									   pShowRatingsRegion && pHasManagerEvaluation &&
									   showMgrComment));
			
			// A manager sees worker values only for GOAL, REG, ORA_DEVGOAL and OS sections whose
			// matching per-type flag is set. For any other section type, or when that flag is
			// null, the worker values keep their false defaults.
			if(sectType !=null && pShowGoalsEmpRatingsAndComments != null && "GOAL".equals(sectType))
			{
				sectionUiSettings.put("pCShowEmpPerfRating",(Boolean)(showEmpRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag &&
						hasCalculationRuleCode)) && pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments && showEmpSectionRating));
				sectionUiSettings.put("pCShowEmpPerfCalcRating",(Boolean)(showEmpRtgAndCmt && hasCalculationRuleCode && pHasWorkerSelfEvaluation &&
						pShowGoalsEmpRatingsAndComments && (showEmpItemPerfRating || calculationRuleCodeFF)));
				sectionUiSettings.put("pCShowEmpCmt",(Boolean)(showEmpRtgAndCmt && enableSectionCommentsFlag && pHasWorkerSelfEvaluation && 
						pShowGoalsEmpRatingsAndComments && showEmpSectionComment));
			}
			else if(sectType !=null && pShowCompEmpRatingsAndComments != null && "REG".equals(sectType))
			{
				sectionUiSettings.put("pCShowEmpPerfRating",(Boolean)(showEmpRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))
																						&& pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments && showEmpSectionRating));
				sectionUiSettings.put("pCShowEmpPerfCalcRating",(Boolean)(showEmpRtgAndCmt && hasCalculationRuleCode && pHasWorkerSelfEvaluation &&
														pShowCompEmpRatingsAndComments && (showEmpItemPerfRating || calculationRuleCodeFF || showEmpItemProfRating)));
				sectionUiSettings.put("pCShowEmpCmt",(Boolean)(showEmpRtgAndCmt && enableSectionCommentsFlag && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments && 
				              showEmpSectionComment));
			}
			else if(sectType !=null && pShowDevGoalsEmpRatingsAndComments != null && "ORA_DEVGOAL".equals(sectType))
			{
				sectionUiSettings.put("pCShowEmpPerfRating",(Boolean)(showEmpRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag &&
						hasCalculationRuleCode)) && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments && showEmpSectionRating));
				sectionUiSettings.put("pCShowEmpPerfCalcRating",(Boolean)(showEmpRtgAndCmt && hasCalculationRuleCode && pHasWorkerSelfEvaluation &&
						pShowDevGoalsEmpRatingsAndComments &&(showEmpItemPerfRating || calculationRuleCodeFF)));
				sectionUiSettings.put("pCShowEmpCmt",(Boolean)(showEmpRtgAndCmt && enableSectionCommentsFlag && pHasWorkerSelfEvaluation &&
				          pShowDevGoalsEmpRatingsAndComments && showEmpSectionComment));
			}
			else if(sectType !=null && pShowOverallEmpRatingsAndComments != null && "OS".equals(sectType))
			{
				sectionUiSettings.put("pCShowEmpPerfRating",(Boolean)(showEmpRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag &&
												hasCalculationRuleCode)) && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments));
				sectionUiSettings.put("pCShowEmpPerfCalcRating",(Boolean)(showEmpRtgAndCmt && hasCalculationRuleCode && pHasWorkerSelfEvaluation
								&&pShowOverallEmpRatingsAndComments));
				sectionUiSettings.put("pCShowEmpCmt",(Boolean)(showEmpRtgAndCmt && enableSectionCommentsFlag && pHasWorkerSelfEvaluation &&
				          pShowOverallEmpRatingsAndComments));																		
			}
			sectionUiSettings.put("pCReadOnlyEmpPerfRating",Boolean.TRUE);
			// The manager's rating is also read only when only calculated ratings are used, while
			// the manager's comment follows readOnlyRatings alone.
			sectionUiSettings.put("pCReadOnlyMgrPerfRating",(Boolean)(readOnlyRatings || useCalcRatingsOnlyFlag));
			sectionUiSettings.put("pCReadOnlyEmpCmt",Boolean.TRUE);
			sectionUiSettings.put("pCReadOnlyMgrCmt",(Boolean)(readOnlyRatings));          
			Long numPcpn = null;
			numPcpn = (Long)PerformanceUIUtil.evaluateEL("#{bindings.NbrParticipantFeedback.inputValue}");
						
			// A null participant feedback count is treated as zero, which hides participant
			// averages and comments below.
			if(numPcpn == null) {
				numPcpn = new Long(0);
			}	
			
			// On the WSEVAL task, participant averages also need at least one participant feedback
			// and the AVG_PARTICIPANT view action. When they stay hidden, the page flow scope
			// flags are set to false only if still unset, so a true left by an earlier section is
			// kept.
			if ("WSEVAL".equals(taskCode)){
				if (pcpnRatingFlag && numPcpn > 0 && showAvgPcpnRating){
					sectionUiSettings.put("pCShowPcpntAvePerfRating",Boolean.TRUE);
					PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.TRUE);
					sectionUiSettings.put("pCShowPcpnAveProfRating",Boolean.TRUE);
					PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.TRUE);
				}  else {
						sectionUiSettings.put("pCShowPcpntAvePerfRating",Boolean.FALSE);
						sectionUiSettings.put("pCShowPcpnAveProfRating",Boolean.FALSE);
					Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
					if(pCShowPcpntAvePerfRating ==null){
                        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.FALSE);
                    }
					Boolean pCShowPcpnAveProfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpnAveProfRating}");
                    if(pCShowPcpnAveProfRating ==null){
                    PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.FALSE);
                    }

				}
			} else {
				// Outside WSEVAL the page flow scope flag is only ever raised. It is written when
				// unset or false and never lowered. For example, a scope value of true with zero
				// participants gives false in the map but leaves the scope true.
				sectionUiSettings.put("pCShowPcpntAvePerfRating",(Boolean)(numPcpn > 0 && pcpnRatingFlag));
				Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
				if(pCShowPcpntAvePerfRating == null || Boolean.FALSE.equals(pCShowPcpntAvePerfRating)) {
						PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", (Boolean)(numPcpn > 0 && pcpnRatingFlag));
				}
				sectionUiSettings.put("pCShowPcpnAveProfRating",(Boolean)(numPcpn > 0 && pcpnRatingFlag));
				
				Boolean pCShowPcpnAveProfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpnAveProfRating}");
				if(pCShowPcpnAveProfRating == null || Boolean.FALSE.equals(pCShowPcpnAveProfRating) ) {
				    PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", (Boolean)(numPcpn > 0 && pcpnRatingFlag));
				}
				
			}
			
			if ("WSEVAL".equals(taskCode)){
				if(enableSectionCommentsFlag && numPcpn > 0 && showPcpnComment){
					sectionUiSettings.put("pCShowPcpntComment",Boolean.TRUE);
				} else {
					sectionUiSettings.put("pCShowPcpntComment",Boolean.FALSE);
				}		
			} else {
				sectionUiSettings.put("pCShowPcpntComment",(Boolean)(numPcpn > 0 && enableSectionCommentsFlag));
			}
			
			sectionUiSettings.put("pCShowPcpnCalcRating",Boolean.FALSE);
			sectionUiSettings.put("pCShowMatrixMgrCalcRating",Boolean.FALSE);
			// The manager view decides both calculated ratings by ShowMgrCalcRatingFlag.
			sectionUiSettings.put("pCShowMgrCalcRating",(Boolean)(calculateRatings &&
													  toBoolean("#{bindings.ShowMgrCalcRatingFlag.inputValue}")));
			sectionUiSettings.put("pCShowEmpCalcRating",(Boolean)(calculateRatings &&
													  toBoolean("#{bindings.ShowMgrCalcRatingFlag.inputValue}")));
													  
			Boolean mgrSectionCommentsRequired =
				PerfUtil.getRoleAction(roleActions, "MANAGER", "sectionCommentsRequired");
			Boolean mgrSectionCommentsOptional =
				PerfUtil.getRoleAction(roleActions, "MANAGER", "sectionCommentsOptional");
			String commentsHint = this.getCommentsHintLabelText(mgrSectionCommentsRequired, mgrSectionCommentsOptional); 
				
			sectionUiSettings.put("pCCommentsHint", commentsHint);
			
		} else if ("PARTICIPANT".equals(roleTypeCode) && (isLoginPersonParticipantRole || pPersonRoleTypeCode == null)){
			Long evalParticipantId =
				getLongValue((pfs.get("pEvalParticipantId")));

			// Participant role actions are keyed by role type code and participant id
			String key = roleTypeCode + evalParticipantId;

			showPcpnPerfRating =
					PerfUtil.getRoleAction(roleActions, key, "viewSectionRating");
			showPcpnItemPerfRating =
					PerfUtil.getRoleAction(roleActions, key, "viewItemPerfRating");
			showPcpnItemProfRating =
					PerfUtil.getRoleAction(roleActions, key, "viewItemProfRating");
			showPcpnRating = showPcpnPerfRating;
			showPcpnComment =
					PerfUtil.getRoleAction(roleActions, key,
										 "viewSectionComments");


				Boolean matrixParticipant = Boolean.FALSE;
				// "Y" in any case marks a matrix participant, and null or any other value does
				// not.
				if(pMatrixParticipantFlag != null && pMatrixParticipantFlag.equalsIgnoreCase("Y")) {
					matrixParticipant = Boolean.TRUE;
				}
				
				
				sectionUiSettings.put("pCShowPcpnPerfRating",
									   (Boolean)(showPcpnRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag &&
								  hasCalculationRuleCode)) &&
											showPcpnRating));
				sectionUiSettings.put("pCShowPcpnPerfCalcRating",(Boolean)(showPcpnRtgAndCmt && hasCalculationRuleCode &&
							(showPcpnItemPerfRating ||calculationRuleCodeFF||	showPcpnItemProfRating)));
				sectionUiSettings.put("pCShowPcpnCmt",(Boolean)(showPcpnRtgAndCmt &&
					(enableSectionCommentsFlag && showPcpnComment)));
				// A participant sees manager and worker values only as a matrix participant.
				sectionUiSettings.put("pCShowMgrPerfRating",
									   (Boolean)(matrixParticipant && showMgrRtgAndCmt &&
								(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) &&
												 pHasManagerEvaluation));
				sectionUiSettings.put("pCShowMgrPerfCalcRating",(Boolean)(matrixParticipant && showMgrRtgAndCmt && hasCalculationRuleCode &&
											pHasManagerEvaluation));
				sectionUiSettings.put("pCShowMgrCmt",(Boolean)(matrixParticipant &&
									   (showMgrRtgAndCmt && enableSectionCommentsFlag) &&
													pHasManagerEvaluation));
					if(sectType !=null && pShowGoalsEmpRatingsAndComments != null && "GOAL".equals(sectType)){
						sectionUiSettings.put("pCShowEmpPerfRating",(Boolean)(matrixParticipant && showEmpRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) 
																	&& pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments && showEmpSectionRating));
						sectionUiSettings.put("pCShowEmpPerfCalcRating",(Boolean)(matrixParticipant && showEmpRtgAndCmt && hasCalculationRuleCode && pHasWorkerSelfEvaluation 
														&& pShowGoalsEmpRatingsAndComments && (showEmpItemPerfRating || calculationRuleCodeFF)));
						sectionUiSettings.put("pCShowEmpCmt",(Boolean)(matrixParticipant && showEmpRtgAndCmt && enableSectionCommentsFlag && pHasWorkerSelfEvaluation 
														&& pShowGoalsEmpRatingsAndComments && showEmpSectionComment));
					}
					else if(sectType !=null && pShowCompEmpRatingsAndComments != null && "REG".equals(sectType)){
						sectionUiSettings.put("pCShowEmpPerfRating",(Boolean)(matrixParticipant && showEmpRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))
																				&& pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments && showEmpSectionRating));
						sectionUiSettings.put("pCShowEmpPerfCalcRating",(Boolean)(matrixParticipant && showEmpRtgAndCmt && hasCalculationRuleCode && pHasWorkerSelfEvaluation
																															 && pShowCompEmpRatingsAndComments && (showEmpItemPerfRating || calculationRuleCodeFF || showEmpItemProfRating)));
						sectionUiSettings.put("pCShowEmpCmt",(Boolean)(matrixParticipant && showEmpRtgAndCmt && enableSectionCommentsFlag && pHasWorkerSelfEvaluation
																																&& pShowCompEmpRatingsAndComments && showEmpSectionComment));
					}
					else if(sectType !=null && pShowDevGoalsEmpRatingsAndComments != null && "ORA_DEVGOAL".equals(sectType)){
						sectionUiSettings.put("pCShowEmpPerfRating",(Boolean)(matrixParticipant && showEmpRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) 
																												&& pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments && showEmpSectionRating));
						sectionUiSettings.put("pCShowEmpPerfCalcRating",(Boolean)(matrixParticipant && showEmpRtgAndCmt && hasCalculationRuleCode && pHasWorkerSelfEvaluation
																													 && pShowDevGoalsEmpRatingsAndComments && (showEmpItemPerfRating || calculationRuleCodeFF)));
						sectionUiSettings.put("pCShowEmpCmt",(Boolean)(matrixParticipant && showEmpRtgAndCmt && enableSectionCommentsFlag && pHasWorkerSelfEvaluation 
																														 && pShowDevGoalsEmpRatingsAndComments && showEmpSectionComment));
					}
					else if(sectType !=null && pShowOverallEmpRatingsAndComments != null && "OS".equals(sectType)){
						sectionUiSettings.put("pCShowEmpPerfRating",(Boolean)(matrixParticipant && showEmpRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))
																																	&& pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments));
						sectionUiSettings.put("pCShowEmpPerfCalcRating",(Boolean)(matrixParticipant && showEmpRtgAndCmt && hasCalculationRuleCode && pHasWorkerSelfEvaluation
																																			   && pShowOverallEmpRatingsAndComments));
						sectionUiSettings.put("pCShowEmpCmt",(Boolean)(matrixParticipant && showEmpRtgAndCmt && enableSectionCommentsFlag && pHasWorkerSelfEvaluation
																																			   && pShowOverallEmpRatingsAndComments));
					}
				sectionUiSettings.put("pCShowPcpntAvePerfRating",(Boolean)(matrixParticipant && pcpnRatingFlag && !isLoginPersonWorkerRole));
				Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
				if(pCShowPcpntAvePerfRating == null || Boolean.FALSE.equals(pCShowPcpntAvePerfRating)) {
					PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", (Boolean)(matrixParticipant && pcpnRatingFlag && !isLoginPersonWorkerRole));
				}
				
				sectionUiSettings.put("pCShowPcpnAveProfRating",(Boolean)(matrixParticipant && pcpnRatingFlag && !isLoginPersonWorkerRole));
				Boolean pCShowPcpnAveProfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpnAveProfRating}");
				if(pCShowPcpnAveProfRating == null  || Boolean.FALSE.equals(pCShowPcpnAveProfRating)) {
				    PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", (Boolean)(matrixParticipant && pcpnRatingFlag && !isLoginPersonWorkerRole));
				}
				
				
				
				sectionUiSettings.put("pCShowPcpntComment",(Boolean)(matrixParticipant && enableSectionCommentsFlag && !isLoginPersonWorkerRole));
				sectionUiSettings.put("pCReadOnlyPcpnPerfRating",readOnlyRatings);
				sectionUiSettings.put("pCReadOnlyPcpnCmt",readOnlyRatings);
				sectionUiSettings.put("pCReadOnlyEmpPerfRating",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyEmpCmt",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyMgrPerfRating",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyMgrCmt",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyPcpnAvePerfRating",Boolean.TRUE);
				// Non-matrix participants see the participant calculated rating, and matrix
				// participants see the matrix manager one.
				sectionUiSettings.put("pCShowPcpnCalcRating",(!matrixParticipant && calculateRatings &&
															  toBoolean("#{bindings.ShowPcpnCalcRatingFlag.inputValue}")));
				sectionUiSettings.put("pCShowMatrixMgrCalcRating",(Boolean)(matrixParticipant && calculateRatings &&
															  (toBoolean("#{bindings.ShowMmCalcRatingFlag.inputValue}"))));
				sectionUiSettings.put("pCShowMgrCalcRating",(Boolean)(calculateRatings &&
															  toBoolean("#{bindings.ShowPcpnCalcRatingFlag.inputValue}")));
				sectionUiSettings.put("pCShowEmpCalcRating",(Boolean)(calculateRatings &&
															  toBoolean("#{bindings.ShowPcpnCalcRatingFlag.inputValue}")));
			Boolean pcpnSectionCommentsRequired =
				PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "sectionCommentsRequired");
			Boolean pcpnSectionCommentsOptional =
				PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "sectionCommentsOptional");
			String commentsHint = this.getCommentsHintLabelText(pcpnSectionCommentsRequired, pcpnSectionCommentsOptional);
		
			sectionUiSettings.put("pCCommentsHint", commentsHint);


		} else if ("PARTICIPANT".equals(roleTypeCode) && isLoginPersonWorkerRole){
			Long evalParticipantId =
				getLongValue((pfs.get("pEvalParticipantId")));

			// Participant role actions are keyed by role type code and participant id
			String key = roleTypeCode + evalParticipantId;

			showPcpnPerfRating =
					PerfUtil.getRoleAction(roleActions, key, "viewSectionRating");
			showPcpnItemPerfRating =
					PerfUtil.getRoleAction(roleActions, key, "viewItemPerfRating");
			showPcpnItemProfRating =
					PerfUtil.getRoleAction(roleActions, key, "viewItemProfRating");
			showPcpnRating = showPcpnPerfRating;
			showPcpnComment =
					PerfUtil.getRoleAction(roleActions, key,
										 "viewSectionComments");

				
				// Fixed to false here, so pCShowMatrixMgrCalcRating is always false in this
				// branch.
				Boolean matrixParticipant = Boolean.FALSE;
				
				sectionUiSettings.put("pCShowEmpPerfRating",Boolean.FALSE);
				sectionUiSettings.put("pCShowEmpPerfCalcRating",Boolean.FALSE);
				sectionUiSettings.put("pCShowEmpCmt",Boolean.FALSE);
				
				sectionUiSettings.put("pCShowMgrPerfRating",Boolean.FALSE);
				sectionUiSettings.put("pCShowMgrPerfCalcRating",Boolean.FALSE);
				sectionUiSettings.put("pCShowMgrCmt",Boolean.FALSE);
				
				sectionUiSettings.put("pCShowPcpnPerfRating",
						   (Boolean)(showPcpnRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag &&
							  hasCalculationRuleCode)) &&
																	showPcpnRating));
				sectionUiSettings.put("pCShowPcpnPerfCalcRating",(Boolean)(showPcpnRtgAndCmt && showPcpnRating && hasCalculationRuleCode && (showPcpnItemPerfRating || calculationRuleCodeFF || showPcpnItemProfRating)));
				sectionUiSettings.put("pCShowPcpnCmt",(Boolean)(showPcpnRtgAndCmt &&
					((enableSectionCommentsFlag && showPcpnComment) )));
				
				sectionUiSettings.put("pCReadOnlyPcpnPerfRating",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyPcpnCmt",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyEmpPerfRating",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyEmpCmt",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyMgrPerfRating",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyMgrCmt",Boolean.TRUE);			
				sectionUiSettings.put("pCShowPcpntAvePerfRating",Boolean.FALSE);
				Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
				if(pCShowPcpntAvePerfRating == null) {
						PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.FALSE);
				}
				sectionUiSettings.put("pCShowPcpnAveProfRating",Boolean.FALSE);
				Boolean pCShowPcpnAveProfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpnAveProfRating}");
				if(pCShowPcpnAveProfRating == null) {
				    PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.FALSE);
				}
				
				sectionUiSettings.put("pCShowPcpntComment",Boolean.FALSE);
				sectionUiSettings.put("pCReadOnlyPcpnAvePerfRating",Boolean.TRUE);
				sectionUiSettings.put("pCShowPcpnCalcRating",(Boolean)(!matrixParticipant && calculateRatings &&
															  toBoolean("#{bindings.ShowPcpnCalcRatingFlag.inputValue}")));
				sectionUiSettings.put("pCShowMatrixMgrCalcRating",(Boolean)(matrixParticipant && calculateRatings &&
															  toBoolean("#{bindings.ShowMmCalcRatingFlag.inputValue}")));
				sectionUiSettings.put("pCShowMgrCalcRating",(Boolean)(calculateRatings &&
															  toBoolean("#{bindings.ShowWkrCalcRatingFlag.inputValue}")));
				sectionUiSettings.put("pCShowEmpCalcRating",(Boolean)(calculateRatings &&
															  toBoolean("#{bindings.ShowWkrCalcRatingFlag.inputValue}")));
		} else if ("PARTICIPANT".equals(roleTypeCode) && isLoginPersonMgrRole){
			Long evalParticipantId =
				getLongValue((pfs.get("pEvalParticipantId")));

			// Participant role actions are keyed by role type code and participant id
			String key = roleTypeCode + evalParticipantId;

			showPcpnPerfRating =
					PerfUtil.getRoleAction(roleActions, key, "viewSectionRating");
			
			showPcpnRating = showPcpnPerfRating;
			showPcpnComment =
					PerfUtil.getRoleAction(roleActions, key,
										   "viewSectionComments");


			showPcpnItemPerfRating =	PerfUtil.getRoleAction(roleActions, key, "viewItemPerfRating");
			showPcpnItemProfRating =	PerfUtil.getRoleAction(roleActions, key, "viewItemProfRating");

				Boolean matrixParticipant = Boolean.FALSE;
				sectionUiSettings.put("pCShowMgrPerfRating",Boolean.FALSE);
				sectionUiSettings.put("pCShowMgrPerfCalcRating",Boolean.FALSE);
				sectionUiSettings.put("pCShowMgrCmt",Boolean.FALSE);
				
				sectionUiSettings.put("pCShowEmpPerfRating",Boolean.FALSE);
				sectionUiSettings.put("pCShowEmpPerfCalcRating",Boolean.FALSE);
				sectionUiSettings.put("pCShowEmpCmt",Boolean.FALSE);
				
				sectionUiSettings.put("pCReadOnlyMgrPerfRating",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyMgrCmt",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyEmpPerfRating",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyEmpCmt",Boolean.TRUE);
				
				sectionUiSettings.put("pCShowPcpnPerfRating",
									   (Boolean)(showPcpnRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) &&
								  showPcpnRating));
				sectionUiSettings.put("pCShowPcpnPerfCalcRating",(Boolean)(showPcpnRtgAndCmt && hasCalculationRuleCode && (showPcpnItemPerfRating || calculationRuleCodeFF ||showPcpnItemProfRating )));
				sectionUiSettings.put("pCShowPcpnCmt",(Boolean)(showPcpnRtgAndCmt && enableSectionCommentsFlag && showPcpnComment));
				sectionUiSettings.put("pCReadOnlyPcpnPerfRating",Boolean.TRUE);
				sectionUiSettings.put("pCReadOnlyPcpnCmt",Boolean.TRUE);
				sectionUiSettings.put("pCShowPcpntAvePerfRating",Boolean.FALSE);
				Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
				if(pCShowPcpntAvePerfRating == null) {
						PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.FALSE);
				}
				sectionUiSettings.put("pCShowPcpnAveProfRating",Boolean.FALSE);
				Boolean pCShowPcpnAveProfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpnAveProfRating}");
				if(pCShowPcpnAveProfRating == null) {
				    PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.FALSE);
				}
				sectionUiSettings.put("pCShowPcpntComment",Boolean.FALSE);
				sectionUiSettings.put("pCReadOnlyPcpnAvePerfRating",Boolean.TRUE);
				// Unlike the other participant branches, the calculated rating here also needs an
				// item-level view action or a fast formula rule.
				sectionUiSettings.put("pCShowPcpnCalcRating",
								   (Boolean)(!matrixParticipant && calculateRatings &&
											  toBoolean("#{bindings.ShowPcpnCalcRatingFlag.inputValue}") &&
											   (showPcpnItemPerfRating || calculationRuleCodeFF || showPcpnItemProfRating ))); 
				sectionUiSettings.put("pCShowMatrixMgrCalcRating",(Boolean)(matrixParticipant && calculateRatings &&
															   toBoolean("#{bindings.ShowMmCalcRatingFlag.inputValue}") &&
															   (showPcpnItemPerfRating || calculationRuleCodeFF ||
																showPcpnItemProfRating )));
				sectionUiSettings.put("pCShowMgrCalcRating",(Boolean)(calculateRatings &&
															  toBoolean("#{bindings.ShowMgrCalcRatingFlag.inputValue}")));
				sectionUiSettings.put("pCShowEmpCalcRating",(Boolean)(calculateRatings &&
															  toBoolean("#{bindings.ShowMgrCalcRatingFlag.inputValue}")));

		}

		sectionUiSettings.put("pCUseCalcRatingsOnly", useCalcRatingsOnlyFlag);
		// The scope flag was reset to false above and is only raised here. The map entry gets its
		// own value through toBoolean.
		if("Y".equals(TalentUIUtil.evaluateEL("#{bindings.SectionWeightFlag.inputValue}")) ||  
			"Y".equals(TalentUIUtil.evaluateEL("#{bindings.SectionMinWeightFlag.inputValue}"))) {
				TalentUIUtil.setEL("#{pageFlowScope.pCShowWeight}", Boolean.TRUE);
		}
		sectionUiSettings.put("pCShowWeight", ( toBoolean("#{bindings.SectionWeightFlag.inputValue}") ||
							toBoolean("#{bindings.SectionMinWeightFlag.inputValue}")));
		// Weights are never editable in this map, items cannot be removed, and the participant
		// proficiency rating is always hidden.
		sectionUiSettings.put("pCReadOnlyWeight", Boolean.TRUE);
		sectionUiSettings.put("pCShowRemoveItemIcon", Boolean.FALSE);
		sectionUiSettings.put("pCShowPcpnProfRating", Boolean.FALSE);
		sectionUiSettings.put("pTaskCode", pfs.get("pTaskCode"));
		sectionUiSettings.put("pRoleTypeCode", pfs.get("pRoleTypeCode"));
		sectionUiSettings.put("pSectionTypeCode", pfs.get("pSectionTypeCode"));
		// The section id is stored last, and it is the value the cache check compares against. A
		// map returned early without it is never reused and is rebuilt on the next call.
		sectionUiSettings.put("pEvalSectionId", evalSectionId);
		
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getSectionUiSettings",
                             AppsLogger.FINER);
        }
		return sectionUiSettings;
	}
}
