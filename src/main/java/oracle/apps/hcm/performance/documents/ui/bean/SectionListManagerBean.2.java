package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.HashMap;
import java.util.Map;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.hcm.performance.documents.ui.util.PerfUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

/*
 * Builds the UI settings map for a section, decides which rating and comment regions
 * are shown or read-only for each role, and supplies the default settings map.
 */
public class SectionListManagerBean extends SectionBean
{
  private HashMap sectionUiSettings = null;

  /**
   * Retrieve section ui setting HashMap.
   * The map is cached and rebuilt when the section type or the evaluation section id changes.
   */
  public HashMap getSectionUiSettings()
  {
    Map pfs = new HashMap();
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    pfs = adfFacesContext.getPageFlowScope();
    Long evalSectionId = (Long)TalentUIUtil.evaluateEL("#{bindings.EvalSectionId.inputValue}");
    
    // A cached map is reused only when both its section type and its evaluation section id match
    // the current ones. Those two keys are written at the very end of a full build, so a map left
    // by the early return below has no pSectionTypeCode and gets rebuilt on the next call.
    if (sectionUiSettings != null && sectionUiSettings.get("pSectionTypeCode") != null &&
       sectionUiSettings.get("pSectionTypeCode").equals(pfs.get("pSectionTypeCode"))
        && sectionUiSettings.get("pEvalSectionId").equals(evalSectionId))
    {
      return sectionUiSettings;
    }
    
    // The previous map is replaced before anything is computed. Any early return from here on
    // leaves this new, partly filled map as the cached value.
    sectionUiSettings = new HashMap();
    
    String roleTypeCode = (String)pfs.get("pRoleTypeCode");
    
    HashMap roleActions = (HashMap)TalentUIUtil.evaluateEL("#{bindings.RoleActions.inputValue}");
    //a safe check in case ui setting is called before role actions are loaded.
    if (roleActions == null)
    {
      // Returns an empty map. Pages reading keys from it get no value until role actions are
      // loaded and a later call rebuilds it.
      return sectionUiSettings;
    }
    
    //the result is not used here
    super.showPcpnSectionRating(evalSectionId);
    
    String sectType = (String)pfs.get("pSectionTypeCode");
    String taskCode = (String)pfs.get("pTaskCode");
    // These page flow flags are unboxed by the && and || expressions below, so the page flow must
    // supply the ones read by the branch that runs.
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
    
    Boolean rateSectionFlag = toBoolean("#{bindings.RateSectionFlag.inputValue}");
    Boolean enableSectionCommentsFlag = PerfUtil.toBoolean("#{bindings.EnableSectionCommentsFlag.inputValue}");
    // A missing PcpnRatingFlag binding counts as false, so the participant average rating checks
    // below never unbox a null.
    Boolean pcpnRatingFlag = (TalentUIUtil.evaluateEL("#{bindings.PcpnRatingFlag.inputValue}") == null) ? Boolean.FALSE: (Boolean)TalentUIUtil.evaluateEL("#{bindings.PcpnRatingFlag.inputValue}");
    
    Boolean pShowCompEmpRatingsAndComments = (Boolean)pfs.get("pShowCompEmpRatingsAndComments");
    Boolean pShowGoalsEmpRatingsAndComments = (Boolean)pfs.get("pShowGoalsEmpRatingsAndComments");
    Boolean pShowDevGoalsEmpRatingsAndComments = (Boolean)pfs.get("pShowDevGoalsEmpRatingsAndComments");
    Boolean pShowOverallEmpRatingsAndComments = (Boolean)pfs.get("pShowOverallEmpRatingsAndComments");
    
    Boolean showMgrPerfRating = PerfUtil.getRoleAction(roleActions, "MANAGER", "viewSectionRating");
    // The rating visibility for each role uses the same role action as the performance rating.
    // Both names are kept because the branches below read them separately.
    Boolean showMgrRating = showMgrPerfRating;

    Boolean showMgrComment = PerfUtil.getRoleAction(roleActions, "MANAGER", "viewSectionComments");
    Boolean showPcpnPerfRating = PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "viewSectionRating");
    Boolean showPcpnRating = showPcpnPerfRating;
    Boolean showPcpnComment = PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "viewSectionComments");
    Boolean showAvgPcpnRating = PerfUtil.getRoleAction(roleActions, "AVG_PARTICIPANT", "viewSectionRating");
    Boolean showAvgPcpnComment = PerfUtil.getRoleAction(roleActions, "AVG_PARTICIPANT", "viewSectionComments");
    
    Boolean calculateRatings = toBoolean("#{bindings.CalculationRatingsFlag.inputValue}");
    
    // A calculation rule exists when the binding holds any non-null value. This gates every
    // calculated rating and the calc-only path in the expressions below.
    Boolean hasCalculationRuleCode = (TalentUIUtil.evaluateEL("#{bindings.CalculationRuleCode.inputValue}") != null)?Boolean.TRUE:Boolean.FALSE;
    
    // This copies the raw page flow value, which may be null, unlike the unboxed
    // pShowRatingsRegion used in the branches.
    sectionUiSettings.put("pShowRatingsRegion",pfs.get("pShowRatingsRegion"));
    sectionUiSettings.put("pRateSectionFlag",rateSectionFlag);
    
    // These page flow flags are reset to false on every rebuild. Of them, only pCShowWeight is set
    // back to true later in this method, so the others stay false in page flow scope.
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
    // A missing flag means the evaluation is assumed to exist. Only an explicit false hides the
    // self-evaluation regions.
    pHasWorkerSelfEvaluation = pHasWorkerSelfEvaluation == null ? true : pHasWorkerSelfEvaluation.booleanValue();
    
    Boolean pHasManagerEvaluation = (Boolean)pfs.get("pHasMgrEval");
    // A missing flag is treated as true, in the same way as the self-evaluation flag.
    pHasManagerEvaluation = pHasManagerEvaluation == null ? true : pHasManagerEvaluation.booleanValue();
      
    //build the combination based on the overall case
    if("WORKER".equals(roleTypeCode))
    {
      //Assign "Employee's Evaluation" task role, selfevaluation, comments,
      sectionUiSettings.put("pCShowEmpPerfRating", 
                            (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) && pHasWorkerSelfEvaluation);
      // The calculated rating needs only a rule and a self evaluation. It does not depend on
      // RateSectionFlag, so it can show even when the section itself is not rated.
      sectionUiSettings.put("pCShowEmpPerfCalcRating",
                            hasCalculationRuleCode && pHasWorkerSelfEvaluation);
      sectionUiSettings.put("pCShowEmpCmt", enableSectionCommentsFlag && pHasWorkerSelfEvaluation);
      // A worker sees the manager rating only when the manager view flag, the manager role action,
      // the ratings region and a manager evaluation all allow it.
      sectionUiSettings.put("pCShowMgrPerfRating",
                            showMgrRtgAndCmt && showMgrRating && pShowRatingsRegion && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) && pHasManagerEvaluation);
      sectionUiSettings.put("pCShowMgrPerfCalcRating",
                          showMgrRtgAndCmt && pShowRatingsRegion && hasCalculationRuleCode && pHasManagerEvaluation);     
      sectionUiSettings.put("pCShowMgrCmt",
                            showMgrRtgAndCmt && showMgrComment && enableSectionCommentsFlag && pHasManagerEvaluation);
      sectionUiSettings.put("pCShowPcpnPerfRating", Boolean.FALSE);
      sectionUiSettings.put("pCShowPcpnPerfCalcRating", Boolean.FALSE);
      // The worker can edit their own rating and comment unless the page flow marks ratings
      // read-only. The manager's values are always read-only here.
      sectionUiSettings.put("pCReadOnlyEmpPerfRating", readOnlyRatings);
      sectionUiSettings.put("pCReadOnlyEmpCmt", readOnlyRatings);
      sectionUiSettings.put("pCReadOnlyMgrPerfRating", Boolean.TRUE);//for Employee's Evaluation task
      sectionUiSettings.put("pCReadOnlyMgrCmt", Boolean.TRUE);//for Employee's Evaluation task
      
      //Employee - performance average rating for participant
      if(pcpnRatingFlag && showAvgPcpnRating )
      {
          // Set only when the flag and role action both allow it. Otherwise the default false from
          // above stays in place.
          sectionUiSettings.put("pCShowPcpntAvePerfRating", Boolean.TRUE);
      }
      //Employee - performance list of comment for participant
      if (enableSectionCommentsFlag && (showAvgPcpnComment || showPcpnComment))
      {
          sectionUiSettings.put("pCShowPcpntComment", Boolean.TRUE);
      }
      
      sectionUiSettings.put("pCShowPcpnCalcRating", Boolean.FALSE); 
      sectionUiSettings.put("pCShowMatrixMgrCalcRating", Boolean.FALSE); 
    }
    else if("MANAGER".equals(roleTypeCode))
    {
        // For the manager's own evaluation the manager role actions are not consulted. Only the
        // page flow flags, section flags and evaluation existence decide.
        sectionUiSettings.put("pCShowMgrPerfRating", showMgrRtgAndCmt && 
                                                    (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) && 
                                                    pShowRatingsRegion && pHasManagerEvaluation);
        sectionUiSettings.put("pCShowMgrPerfCalcRating", showMgrRtgAndCmt && hasCalculationRuleCode && pShowRatingsRegion && pHasManagerEvaluation);  
        sectionUiSettings.put("pCShowMgrCmt", showMgrRtgAndCmt && enableSectionCommentsFlag && pShowRatingsRegion && pHasManagerEvaluation);
        // Only the first matching section type applies. If the type is not GOAL, REG, ORA_DEVGOAL
        // or OS, or its page flow flag is null, the employee keys stay false.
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
        // With calc-only ratings the manager cannot enter a rating even when ratings are otherwise
        // editable. Comments are still governed by readOnlyRatings alone.
        sectionUiSettings.put("pCReadOnlyMgrPerfRating", readOnlyRatings || useCalcRatingsOnlyFlag);
        sectionUiSettings.put("pCReadOnlyEmpCmt", Boolean.TRUE);//for Manager's Evaluation task
        sectionUiSettings.put("pCReadOnlyMgrCmt", readOnlyRatings);
       
      Long numPcpn = null;
      
      numPcpn = (Long)PerformanceUIUtil.evaluateEL("#{bindings.NbrParticipantFeedback.inputValue}");
      if ( numPcpn == null)
      {
        // No participant feedback count is treated as zero, which hides the participant average
        // and comments below.
        numPcpn = 0l;
      }
      
      //participants average rating
      if( "WSEVAL".equals(taskCode) )
      {
        // In the WSEVAL task the participant role actions must also allow it. In other tasks,
        // having feedback and the rating flag is enough.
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
        // Unlike the worker branch, which also accepts the average comment action, this uses only
        // the individual participant comment action.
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
        sectionUiSettings.put("pCShowPcpntComment", (numPcpn > 0 && enableSectionCommentsFlag));
      }
      
      sectionUiSettings.put("pCShowPcpnCalcRating", Boolean.FALSE); 
      sectionUiSettings.put("pCShowMatrixMgrCalcRating", Boolean.FALSE); 
    }
    else if ("PARTICIPANT".equals(roleTypeCode) && 
             ("PARTICIPANT".equals(pPersonRoleTypeCode) || 
             pPersonRoleTypeCode == null))
    {
      // Only a flag equal to "Y", ignoring case, makes this a matrix participant. A null or any
      // other value means false.
      Boolean matrixParticipant = Boolean.FALSE;
      if (pMatrixParticipantFlag != null && 
          pMatrixParticipantFlag.equalsIgnoreCase("Y"))
      {
        matrixParticipant = Boolean.TRUE;
      }
      // The participant sees their own rating only when the participant view flag, the section's
      // rating setup and the participant role action all allow it.
      sectionUiSettings.put("pCShowPcpnPerfRating",showPcpnRtgAndCmt && (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) && showPcpnRating);
      sectionUiSettings.put("pCShowPcpnPerfCalcRating",showPcpnRtgAndCmt && hasCalculationRuleCode); 
      sectionUiSettings.put("pCShowPcpnCmt", showPcpnRtgAndCmt && enableSectionCommentsFlag && showPcpnComment);      
      // Manager and employee evaluations are exposed to a participant only when that participant
      // is a matrix participant.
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

      // The participant average and the comment list are limited to matrix participants. A worker
      // login cannot reach this branch, so the worker check only restates that.
      sectionUiSettings.put("pCShowPcpntAvePerfRating", 
                            matrixParticipant && pcpnRatingFlag && !isLoginPersonWorkerRole);
      sectionUiSettings.put("pCShowPcpntComment", matrixParticipant && enableSectionCommentsFlag && !isLoginPersonWorkerRole);      
      

      // The participant edits only their own feedback, and only when ratings are not read-only.
      // Every other evaluation is read-only.
      sectionUiSettings.put("pCReadOnlyPcpnPerfRating", readOnlyRatings); 
      sectionUiSettings.put("pCReadOnlyPcpnCmt", readOnlyRatings);
      sectionUiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);
      sectionUiSettings.put("pCReadOnlyEmpCmt", Boolean.TRUE);
      sectionUiSettings.put("pCReadOnlyMgrPerfRating", Boolean.TRUE);
      sectionUiSettings.put("pCReadOnlyMgrCmt", Boolean.TRUE);
      sectionUiSettings.put("pCReadOnlyPcpnAvePerfRating", Boolean.TRUE); 
      
      // Non-matrix participants may see the participant calculated rating. Matrix participants may
      // see the matrix manager calculated rating instead. The two never show together.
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
      // Always false here, so below only the participant calculated rating can show and the matrix
      // manager one is always false.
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
      // Unlike the first participant branch, this also requires the participant rating role
      // action.
      sectionUiSettings.put("pCShowPcpnPerfCalcRating",showPcpnRtgAndCmt && showPcpnRating && hasCalculationRuleCode); 
      sectionUiSettings.put("pCShowPcpnCmt", showPcpnRtgAndCmt && enableSectionCommentsFlag && showPcpnComment);      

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
      // Always false, as in the worker branch above, so the matrix manager calculated rating stays
      // hidden.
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
    
    // This is copied as is and may be null when the page flow omits the flag.
    sectionUiSettings.put("pCUseCalcRatingsOnly", useCalcRatingsOnlyFlag);
    
    // These are computed for every role, after the branches, from the calculation flag and the
    // per-role display flags.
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
      TalentUIUtil.setEL("#{pageFlowScope.pCShowWeight}", Boolean.TRUE);
    }
    
    sectionUiSettings.put("pCShowWeight", toBoolean("#{bindings.SectionWeightFlag.inputValue}") || 
                                         toBoolean("#{bindings.SectionMinWeightFlag.inputValue}"));      
    // The weight is always read-only in section settings.
    sectionUiSettings.put("pCReadOnlyWeight", Boolean.TRUE);    
    //the remove icon is never shown for sections
    sectionUiSettings.put("pCShowRemoveItemIcon", Boolean.FALSE);

    // This overrides any earlier value, so the participant proficiency rating never shows for a
    // section.
    sectionUiSettings.put("pCShowPcpnProfRating", Boolean.FALSE);
    // These are stored last. The cache check at the top of the method compares pSectionTypeCode
    // and pEvalSectionId, so a map without them is never reused.
    sectionUiSettings.put("pTaskCode", pfs.get("pTaskCode"));
    sectionUiSettings.put("pRoleTypeCode", pfs.get("pRoleTypeCode"));
    sectionUiSettings.put("pSectionTypeCode", pfs.get("pSectionTypeCode"));
    // This stores the id read at the start of the call, which the next call compares against the
    // current binding.
    sectionUiSettings.put("pEvalSectionId", evalSectionId);

    return  sectionUiSettings;
  }


  /**
   * Init: returns a map with every boolean ui flag set to false.
   */
  public HashMap initUiSettings()
  {
    // A new map is built on each call, so callers may modify it without affecting later calls.
    // Keys not listed are absent rather than false.
    HashMap uiSettings = new HashMap();    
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
    
    // Every listed flag maps to Boolean.FALSE.
    for (int i=0; i < booleanFlags.length; i++)
    {
      uiSettings.put(booleanFlags[i], Boolean.FALSE);      
    }
          
    return uiSettings;
  }


  /**
   * This returns the item settings for the "evalItems" key, using the inherited lookup.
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
    // This uses the same inherited lookup with the "behav" key.
    return getEvalItemUISettings("behav");
  }

}
