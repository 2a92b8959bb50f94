package oracle.apps.hcm.performance.documents.docUi.bean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import oracle.apps.hcm.performance.documents.docUi.util.PerfUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

public class DocumentItemsBean extends PerformanceDocumentBean
{
  private HashMap uiSettings = null;
  private Boolean showPcpnRating;
  
  // Builds the UI settings map for the current document item, based on the
  // role, section type and rating flags held in page flow scope.
  private HashMap getEvalItemUISettings(String bindingEL)
  {
    // settings already built for the current item are returned as they are
    Long evalItemId      = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pCurrentEvalItemId}");
    
    // The cached map is reused only when a current item id is already in page flow scope. Line 46
    // writes that id, so every call after the first full build returns this same map until
    // something clears the field or the scope entry.
    if(uiSettings != null && evalItemId != null)
    {
      return uiSettings;
    }
    
    HashMap roleActions = (HashMap)TalentUIUtil.evaluateEL("#{bindings.RoleActions.inputValue}");
    /*
    Don't have anything to do until current item bean 
    populated with role actions
    */
    if(roleActions == null)
    {
      // When role actions are not bound yet, this returns whatever the field holds, which is null
      // before the first successful build. Callers must handle a null result.
      return uiSettings;
    }
    
    Map pfs = getProcessedPageFlowScopeMap();
    Long evalSectionId   = (Long)TalentUIUtil.evaluateEL("#{bindings.EvalSectionId.inputValue}");
    // The map is replaced only after both early returns have passed. A call that returns early
    // never leaves a half-filled map behind.
    this.uiSettings = initUiSettings();
    
    // refresh local showPcpnRating
    
    showPcpnRating(evalSectionId);
    
    // This records which item the settings were built for, so the check at the top can
    // short-circuit later calls. It must run after the role actions check, or an item could be
    // marked as built while its map is still empty.
    TalentUIUtil.setEL("#{pageFlowScope.pCurrentEvalItemId}", TalentUIUtil.evaluateEL("#{"+bindingEL+".EvalItemId}"));
    
    String roleTypeCode  = (String)pfs.get("pRoleTypeCode");
    String sectType = (String)pfs.get("pSectionTypeCode");
    String taskCode = (String)pfs.get("pTaskCode");

    String rFromTask = (String)pfs.get("pFromTask");
    // Only the exact code MNG_PCPN_FEEDBACK counts. Null or any other value gives FALSE, which is
    // why this value can always be unboxed safely below.
    Boolean rFromTaskMPF = "MNG_PCPN_FEEDBACK".equals(rFromTask)?
      Boolean.TRUE : Boolean.FALSE;
    
    // For some sections, such as objectives, we don't show the ratings
    
    Boolean pShowRatingsRegion = (Boolean)pfs.get("pShowRatingsRegion");
    
    
    Boolean showMgrRtgAndCmt = (Boolean)pfs.get("pShowMgrRatingsAndComments");
    Boolean showEmpRtgAndCmt = (Boolean)pfs.get("pShowEmpRatingsAndComments");
    Boolean showPcpnRtgAndCmt = (Boolean)pfs.get("pShowPcpnRatingsAndComments");       
    
    Boolean readOnly = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
    
    // When read only is null or true, the section-specific approval flags are not consulted. The
    // ratings read only state then comes from pReadOnlyRatings or pReadOnly, read at line 88.
    if(readOnly == null || readOnly == true)
    {
      //calculate later
    }
    else
    {
      // sectType is dereferenced here, so an editable document needs pSectionTypeCode present in
      // page flow scope. Other section types leave pReadOnly and pReadOnlyRatings as they are.
      if(sectType.equalsIgnoreCase("GOAL"))
      {
        Boolean isUnderApproval = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerformanceGoalPlanUnderApproval}");
        // Both flags follow the approval state, so a GOAL plan under approval becomes read only.
        // These writes go to page flow scope before pReadOnlyRatings is read back at line 88
        // through pfs. That readback sees the new value only if pfs reflects live scope.
        PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyRatings}", isUnderApproval);
        PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}", isUnderApproval);
      }
      else if(sectType.equalsIgnoreCase("ORA_DEVGOAL"))
      {
        Boolean isUnderApproval = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pDevelopmentGoalPlanUnderApproval}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyRatings}", isUnderApproval);
        PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}", isUnderApproval);
      }
    }
    
    
    // When no specific ratings flag exists, this falls back to the general read only flag. If both
    // are null, readOnlyRatings stays null, and the unboxing at line 647 would then throw.
    Boolean readOnlyRatings = (Boolean)pfs.get("pReadOnlyRatings");
    
    
    if(readOnlyRatings == null)
    {
      readOnlyRatings = (Boolean)pfs.get("pReadOnly");
    }
            
    // cached pageFlowScope values 
    String pMatrixParticipantFlag = (String)pfs.get("pMatrixParticipantFlag");
    Boolean pShowPcpntCompetencyAvgRating = (Boolean)pfs.get("pShowPcpntCompetencyAvgRating");
    Boolean pShowPcpntCompetencyComment = (Boolean)pfs.get("pShowPcpntCompetencyComment");
    Boolean pShowPcpntGoalAvgRating = (Boolean)pfs.get("pShowPcpntGoalAvgRating");
    Boolean pShowPcpntGoalComment = (Boolean)pfs.get("pShowPcpntGoalComment");
    Boolean pShowPcpntDevGoalAvgRating = (Boolean)pfs.get("pShowPcpntDevGoalAvgRating");
    Boolean pShowPcpntDevGoalComment = (Boolean)pfs.get("pShowPcpntDevGoalComment");
    
    
    // non-cached 
    Boolean rateItem = toBoolean("#{bindings.RateItemFlag.inputValue}");
    String ratingTypeCode = (String)TalentUIUtil.evaluateEL("#{bindings.RatingTypeCode.inputValue}");
    
    Boolean pShowCompEmpRatingsAndComments = (Boolean)pfs.get("pShowCompEmpRatingsAndComments");
    Boolean pShowGoalsEmpRatingsAndComments =  (Boolean)pfs.get("pShowGoalsEmpRatingsAndComments");
    Boolean pShowDevGoalsEmpRatingsAndComments =  (Boolean)pfs.get("pShowDevGoalsEmpRatingsAndComments");
    Boolean pShowOverallEmpRatingsAndComments =  (Boolean)pfs.get("pShowOverallEmpRatingsAndComments");
    
    // for manager
    Boolean showMgrPerfRating = PerfUtil.getRoleAction(roleActions, "MANAGER", "viewItemPerfRating");
    Boolean showMgrProfRating =  PerfUtil.getRoleAction(roleActions, "MANAGER", "viewItemProfRating");
    Boolean showMgrComment = PerfUtil.getRoleAction(roleActions, "MANAGER", "viewItemComments");
    // A manager who is also acting as an approver for the participant sees every manager rating
    // and comment, whatever the role actions say.
    if("MANAGER".equals(roleTypeCode) &&
      "Y".equals((String)pfs.get("participantAsApprover")))
    {
      showMgrPerfRating = Boolean.TRUE;
      showMgrProfRating = Boolean.TRUE;
      showMgrComment = Boolean.TRUE;
    }     
    // Each getRoleAction result is unboxed here and in the other ORs and ANDs below. A null from
    // it would throw NullPointerException.
    Boolean showMgrRating = showMgrPerfRating || showMgrProfRating;
    
    // for participant
    Boolean showPcpnPerfRating = PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "viewItemPerfRating");
    Boolean showPcpnProfRating = PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "viewItemProfRating");
    Boolean showPcpnRating = showPcpnPerfRating || showPcpnProfRating;
    Boolean showPcpnComment = PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "viewItemComments");
    // for avg participant
    Boolean showAvgPcpnRating = PerfUtil.getRoleAction(roleActions, "AVG_PARTICIPANT", "viewItemPerfRating") 
      || PerfUtil.getRoleAction(roleActions, "AVG_PARTICIPANT", "viewItemProfRating");
    // for worker
    Boolean showEmpPerfRating = PerfUtil.getRoleAction(roleActions, "WORKER", "viewItemPerfRating");
    Boolean showEmpProfRating = PerfUtil.getRoleAction(roleActions, "WORKER", "viewItemProfRating");
    Boolean showEmpItemComment = PerfUtil.getRoleAction(roleActions, "WORKER", "viewItemComments");
    // The same approver override that applies to the manager also opens the worker's ratings and
    // comments to that manager.
    if("MANAGER".equals(roleTypeCode) &&
      "Y".equals((String)pfs.get("participantAsApprover")))
    {
      showEmpPerfRating = Boolean.TRUE;
      showEmpProfRating = Boolean.TRUE;
      showEmpItemComment = Boolean.TRUE;
    }
    // This is the same OR as the manager and participant versions, wrapped explicitly.
    Boolean showEmpRating = Boolean.valueOf(showEmpPerfRating || showEmpProfRating);
    
    Boolean wkrAllowNotRatedItemFlag =  PerfUtil.getRoleAction(roleActions, "WORKER", "allowNotRatedItemFlag");
    Boolean mgrAllowNotRatedItemFlag =  PerfUtil.getRoleAction(roleActions, "MANAGER", "allowNotRatedItemFlag");
    
    uiSettings.put("pWkrAllowNotRatedItemFlag", wkrAllowNotRatedItemFlag);
    uiSettings.put("pMgrAllowNotRatedItemFlag", mgrAllowNotRatedItemFlag);
    
    
    
    
    uiSettings.put("pRatingTypeCode", ratingTypeCode);
    uiSettings.put("pRateItem", rateItem);// should item be rated?
    
    uiSettings.put("pShowRatingsRegion", pfs.get("pShowRatingsRegion"));
    
    
   // cached min and max comment lengths
   BigDecimal minLengthComments = (BigDecimal)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMinLengthComments}");
   BigDecimal maxLengthComments = (BigDecimal)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMaxLengthComments}");

    // show proficiency data if rating type code includes prof and the item is rated,
    // or for unrated items in competency sections
    
    uiSettings.put("pCShowProficiencyData", 
      pShowRatingsRegion & ((rateItem && isProfRating(ratingTypeCode))||(!rateItem && "REG".equals(sectType))));
    
    // For unrated items, performance data is shown only in GOAL and ORA_DEVGOAL sections.
    uiSettings.put("pCShowPerformanceData", 
      pShowRatingsRegion && ((rateItem && isPerfRating(ratingTypeCode)) || (!rateItem && ("GOAL".equals(sectType) || "ORA_DEVGOAL".equals(sectType)))));
    
    // rating labels follow the rating type code

    boolean isMgrTrackWorkerEval =  "WSEVAL".equals(taskCode) && "MANAGER".equals(roleTypeCode);
    
    // The label shows when the rating type includes performance and either the ratings region is
    // shown or a manager is on the WSEVAL task. It also shows on the CONFCRIT task regardless of
    // the region.
    uiSettings.put("pCShowPerfRatingLabel", 
      isPerfRating(ratingTypeCode) && (isMgrTrackWorkerEval || pShowRatingsRegion) ||
      isPerfRating(ratingTypeCode) && "CONFCRIT".equals(taskCode));
    uiSettings.put("pCShowProfRatingLabel", 
      isProfRating(ratingTypeCode) && (isMgrTrackWorkerEval || pShowRatingsRegion) ||
      isProfRating(ratingTypeCode) && "CONFCRIT".equals(taskCode));

        // This is the role of the logged in person. It can differ from roleTypeCode, the role this
        // document view is acting in, and the participant branches below test both.
        String pPersonRoleTypeCode               = (String) pfs.get("pPersonRoleTypeCode"); 
   Boolean isLoginPersonWorkerRole                         = "WORKER".equals(pPersonRoleTypeCode);
   Boolean isLoginPersonMgrRole                            = "MANAGER".equals(pPersonRoleTypeCode);
      
    
    // does the document have the worker/manager self evaluations?
    // initialise the local variables so we can simplify the ui settings logic below
    // where we are determining the rendered state of elements
    //
    
      Boolean pHasWorkerSelfEvaluation = (Boolean)pfs.get("pHasWrkSelfEval");
    
    // A missing flag counts as having a worker self evaluation, so worker fields are not hidden
    // just because the flag was never set.
    pHasWorkerSelfEvaluation = (pHasWorkerSelfEvaluation == null) ? true:pHasWorkerSelfEvaluation; 
    
      Boolean pHasManagerEvaluation = (Boolean)pfs.get("pHasMgrEval");
    
    // Likewise, a missing flag counts as having a manager evaluation.
    pHasManagerEvaluation = (pHasManagerEvaluation == null) ? true:pHasManagerEvaluation; 
    
    
    //////////////////////////////////////////////////////////////////////////
    // DEFAULT VALUES FOR READ ONLY FOR ALL FIELDS                          //
    // values which do not change based on role                             //
    // and which can be set to default value                                // 
    //////////////////////////////////////////////////////////////////////////
    
    // targets are read only
     
    uiSettings.put("pCReadOnlyTargetProf", true);
    // These defaults may be overwritten by the role branches below. Any key a branch does not set
    // keeps its default, or is absent from the map.
    uiSettings.put("pCReadOnlyTargetPerf", true);
    
    // record mode item level targets
    uiSettings.put("pCShowTargetPerf", toBoolean("#{bindings.ShowTargetPerfRtg.inputValue}"));
    uiSettings.put("pCShowTargetProf", toBoolean("#{bindings.ShowTargetProfLevel.inputValue}"));
    // On the CONFCRIT task, only targets are shown.
    uiSettings.put("pCShowTargetOnly", "CONFCRIT".equals(taskCode));
    
     /////////////////////////////////////////////////////////////////////////
     // first, set worker attributes for editability, visibility etc.      //
     ///////////////////////////////////////////////////////////////////////
     if("WORKER".equals(roleTypeCode))
     {
      //////////////////////////////////////////////////////////////////////////////
      // worker ratings depend on whether the item is rated and on the            //
      // measurement style rating type                                            //
      //////////////////////////////////////////////////////////////////////////////


      uiSettings.put("pCShowEmpPerfRating",  rateItem && isPerfRating(ratingTypeCode) && pShowRatingsRegion && pHasWorkerSelfEvaluation && showEmpPerfRating );
      // The worker edits their own ratings unless ratings are read only.
      uiSettings.put("pCReadOnlyEmpPerfRating", readOnlyRatings);
      uiSettings.put("pCShowEmpProfRating", rateItem && isProfRating(ratingTypeCode) && pShowRatingsRegion && pHasWorkerSelfEvaluation && showEmpProfRating);
      uiSettings.put("pCReadOnlyEmpProfRating", readOnlyRatings);

      uiSettings.put("pCShowEmpCmt", pHasWorkerSelfEvaluation && showEmpItemComment);      
      uiSettings.put("pCReadOnlyEmpCmt", readOnlyRatings);

      // worker cannot target
      uiSettings.put("pCReadOnlyTargetPerf", true);

      //////////////////////////////////////////////////////////////////////////////
      // worker may see manager ratings and comments but can't edit them          //
      //////////////////////////////////////////////////////////////////////////////

      uiSettings.put("pCShowMgrPerfRating", rateItem && isPerfRating(ratingTypeCode) && showMgrRtgAndCmt && showMgrRating && pShowRatingsRegion && pHasManagerEvaluation); 
      // Manager values are always read only for a worker, whatever readOnlyRatings says.
      uiSettings.put("pCReadOnlyMgrPerfRating", Boolean.TRUE); 
      uiSettings.put("pCShowMgrProfRating", rateItem && isProfRating(ratingTypeCode) && showMgrRtgAndCmt && showMgrRating && pShowRatingsRegion && pHasManagerEvaluation);  
      uiSettings.put("pCReadOnlyMgrProfRating", Boolean.TRUE); 

      uiSettings.put("pCShowMgrCmt", showMgrRtgAndCmt && showMgrComment && pHasManagerEvaluation); 
      uiSettings.put("pCReadOnlyMgrCmt", Boolean.TRUE); 

      // worker cannot see participant 
      uiSettings.put("pCShowPcpnProfRating", Boolean.FALSE);
      uiSettings.put("pCShowPcpnPerfRating", Boolean.FALSE);
      
      // also set comments hint label for worker here since common to all cases
      
      Boolean empItemCommentsRequired = PerfUtil.getRoleAction(roleActions, "WORKER", "itemCommentsRequired");
      Boolean empItemCommentsOptional = PerfUtil.getRoleAction(roleActions, "WORKER", "itemCommentsOptional");
              
      // The comments hint comes from the WORKER role actions here. Each role branch sets its own
      // hint from its own role.
      String commentsHint = getCommentsHintLabelText(empItemCommentsRequired,empItemCommentsOptional);
      
      uiSettings.put("pCCommentsHint", commentsHint);
      
      // The participant average rating is switched on only for rated items, and for REG sections
      // only when the rating type includes performance. These writes only ever set the value to
      // TRUE and never clear it. A TRUE written to page flow scope therefore stays there for later
      // items.
      if(rateItem && 
        ("REG".equals(sectType) && isPerfRating(ratingTypeCode) && pShowPcpntCompetencyAvgRating != null && pShowPcpntCompetencyAvgRating ||
         "GOAL".equals(sectType) &&  pShowPcpntGoalAvgRating != null && pShowPcpntGoalAvgRating        ||
          "ORA_DEVGOAL".equals(sectType) && pShowPcpntDevGoalAvgRating != null && pShowPcpntDevGoalAvgRating))
      {
        uiSettings.put("pCShowPcpntAvePerfRating", Boolean.TRUE);
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.TRUE);
      }
      
      if("REG".equals(sectType) && pShowPcpntCompetencyComment != null && pShowPcpntCompetencyComment ||
        "GOAL".equals(sectType) && pShowPcpntGoalComment != null && pShowPcpntGoalComment ||
         "ORA_DEVGOAL".equals(sectType) && pShowPcpntDevGoalComment != null && pShowPcpntDevGoalComment)
      {
        uiSettings.put("pCShowPcpntComment", Boolean.TRUE);
      }
      
      // This has the same section rules as the performance average above. For REG sections it
      // requires a proficiency rating type instead.
      if(rateItem && 
              ("REG".equals(sectType) && isProfRating(ratingTypeCode) && pShowPcpntCompetencyAvgRating != null && pShowPcpntCompetencyAvgRating ||
               "GOAL".equals(sectType) &&  pShowPcpntGoalAvgRating != null && pShowPcpntGoalAvgRating        ||
                "ORA_DEVGOAL".equals(sectType) && pShowPcpntDevGoalAvgRating != null && pShowPcpntDevGoalAvgRating))
      {
        uiSettings.put("pCShowPcpnAveProfRating", Boolean.TRUE);
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.TRUE);
      }
      } 
      
      /////////////////////////////////////////////////////////////////////////
      // next manager attributes (anything still false won't display)        //
      /////////////////////////////////////////////////////////////////////////
     else if("MANAGER".equals(roleTypeCode))
     {   
      // The manager edits these unless ratings are read only. Unlike the worker branch, the
      // manager's own role action flags are required as well.
      uiSettings.put("pCShowMgrPerfRating", rateItem && isPerfRating(ratingTypeCode) && showMgrRtgAndCmt && pShowRatingsRegion && pHasManagerEvaluation && showMgrPerfRating);
      uiSettings.put("pCReadOnlyMgrPerfRating", readOnlyRatings);
      
      uiSettings.put("pCShowMgrProfRating", rateItem && isProfRating(ratingTypeCode) && showMgrRtgAndCmt && pShowRatingsRegion && pHasManagerEvaluation && showMgrProfRating);
      uiSettings.put("pCReadOnlyMgrProfRating", readOnlyRatings);


      uiSettings.put("pCShowMgrCmt", showMgrRtgAndCmt && pHasManagerEvaluation && showMgrComment);
      uiSettings.put("pCReadOnlyMgrCmt", readOnlyRatings);

      uiSettings.put("pCReadOnlyTargetPerf", true);


      ///////////////////////////////////////////////////////////////////////////////////////////////////
      // worker ratings and comments are shown per section type if switched on                        /
      ///////////////////////////////////////////////////////////////////////////////////////////////////


      if(sectType != null && pShowGoalsEmpRatingsAndComments != null && "GOAL".equals(sectType) )
      {
        uiSettings.put("pCShowEmpCmt", pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments && showEmpItemComment);
        uiSettings.put("pCShowEmpProfRating", isProfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments && showEmpProfRating);
        uiSettings.put("pCShowEmpPerfRating", isPerfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments && showEmpPerfRating);
      }
      // if competency/check in section
      else if(sectType  != null && pShowCompEmpRatingsAndComments != null && "REG".equals(sectType))
      {
        uiSettings.put("pCShowEmpCmt", pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments && showEmpItemComment);
       uiSettings.put("pCShowEmpProfRating", isProfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments && showEmpProfRating);
       uiSettings.put("pCShowEmpPerfRating", isPerfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments && showEmpPerfRating);
      }
      else if(sectType != null && pShowDevGoalsEmpRatingsAndComments != null && "ORA_DEVGOAL".equals(sectType) )
      {
        uiSettings.put("pCShowEmpCmt", pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments && showEmpItemComment);
        uiSettings.put("pCShowEmpProfRating", isProfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments && showEmpProfRating);
       uiSettings.put("pCShowEmpPerfRating", isPerfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments && showEmpPerfRating);
      }
      else if(sectType != null &&  pShowOverallEmpRatingsAndComments != null && "OS".equals(sectType))
      {
        // In the overall section, the worker item comment and rating role actions are not
        // consulted.
        uiSettings.put("pCShowEmpCmt", pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments);
        uiSettings.put("pCShowEmpProfRating", isProfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments);
      uiSettings.put("pCShowEmpPerfRating", isPerfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments);
      }

      // The manager never edits worker values.
      uiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpProfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpCmt", Boolean.TRUE);

        uiSettings.put("pCShowPcpnProfRating", Boolean.FALSE && pShowRatingsRegion);
      uiSettings.put("pCShowPcpnPerfRating", Boolean.FALSE && pShowRatingsRegion);
      uiSettings.put("pCShowPcpnCmt", Boolean.FALSE);
      
      
      Boolean mgrItemCommentsRequired = PerfUtil.getRoleAction(roleActions, "MANAGER", "itemCommentsRequired");
      Boolean mgrItemCommentsOptional = PerfUtil.getRoleAction(roleActions, "MANAGER", "itemCommentsOptional");
              
      String commentsHint = getCommentsHintLabelText(mgrItemCommentsRequired,mgrItemCommentsOptional);
      
      uiSettings.put("pCCommentsHint", commentsHint);
      //////////////////////////////////////////////////////////////////
      // participant
      //
      //////////////////////////////////////////////////////////////////
      Boolean showPcpnRtg = null;
      Boolean showPcpnCmt = null;
      if("REG".equals(sectType) )
      {   
        showPcpnRtg = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntCompetencyAvgRating}");
        showPcpnCmt = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntCompetencyComment}");
        
        uiSettings.put("pCShowPcpnAveProfRating", showPcpnRtg  != null && showPcpnRtg  && isProfRating(ratingTypeCode));
        // In REG sections the page flow flag is overwritten on every call. The performance flag
        // below is only raised from null or false and is never lowered back.
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", (showPcpnRtg  != null && showPcpnRtg  && isProfRating(ratingTypeCode)) );
        uiSettings.put("pCShowPcpntComment",  showPcpnCmt  != null && showPcpnCmt);
        uiSettings.put("pCShowPcpntAvePerfRating", showPcpnRtg  != null && showPcpnRtg  && isPerfRating(ratingTypeCode));
        
        Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
        if(pCShowPcpntAvePerfRating == null || Boolean.FALSE.equals(pCShowPcpntAvePerfRating))
        {
          PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", (showPcpnRtg  != null && showPcpnRtg  && isPerfRating(ratingTypeCode)) );
        }
      }
      else if("GOAL".equals(sectType) )
      {   
        showPcpnRtg      = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntGoalAvgRating}");
        showPcpnCmt = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntGoalComment}");
        
        // In GOAL and ORA_DEVGOAL sections the rating type is ignored. Once page flow holds TRUE,
        // it stays TRUE.
        uiSettings.put("pCShowPcpntAvePerfRating", showPcpnRtg  != null && showPcpnRtg);
          Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
        if(pCShowPcpntAvePerfRating == null || Boolean.FALSE.equals(pCShowPcpntAvePerfRating))
        {
          PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", (showPcpnRtg != null && showPcpnRtg) );
        }
        uiSettings.put("pCShowPcpntComment", showPcpnCmt != null && showPcpnCmt);
      }    
      else if("ORA_DEVGOAL".equals(sectType) )
      {
        showPcpnRtg      = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntDevGoalAvgRating}");
        showPcpnCmt = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntDevGoalComment}");
        uiSettings.put("pCShowPcpntAvePerfRating", showPcpnRtg  != null && showPcpnRtg);
        Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
        if(pCShowPcpntAvePerfRating == null || Boolean.FALSE.equals(pCShowPcpntAvePerfRating))
        {
          PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", (showPcpnRtg != null && showPcpnRtg) );
        }
        uiSettings.put("pCShowPcpntComment", showPcpnCmt != null && showPcpnCmt);      
      }

     }
     else if("PARTICIPANT".equals(roleTypeCode) && 
             ("PARTICIPANT".equals(pPersonRoleTypeCode) || pPersonRoleTypeCode == null))
       {
         // role actions for the participant are keyed by role type and eval participant id

         Long evalParticipantId                       = getLongValue(pfs.get("pEvalParticipantId")); 
         
         // Example: PARTICIPANT with id 42 gives the key "PARTICIPANT42". A null id gives
         // "PARTICIPANTnull".
         String key = roleTypeCode+evalParticipantId;
         
         showPcpnPerfRating = PerfUtil.getRoleAction(roleActions, key, "viewItemPerfRating");
         showPcpnProfRating = PerfUtil.getRoleAction(roleActions, key, "viewItemProfRating");
         showPcpnRating = showPcpnPerfRating || showPcpnProfRating;
         showPcpnComment = PerfUtil.getRoleAction(roleActions, key, "viewItemComments");
         // for avg participant
         showAvgPcpnRating = PerfUtil.getRoleAction(roleActions, "AVG_PARTICIPANT", "viewItemPerfRating") 
           || PerfUtil.getRoleAction(roleActions, "AVG_PARTICIPANT", "viewItemProfRating");
         
         Boolean matrixParticipant = Boolean.FALSE;
         
         // Only the flag value Y (in any case) makes this participant a matrix participant. Null
         // or any other value leaves it FALSE.
         if(pMatrixParticipantFlag != null && pMatrixParticipantFlag.equalsIgnoreCase("Y"))
         {
           matrixParticipant = Boolean.TRUE;
         }
         
         // A matrix participant sees manager and worker values unless they came from the
         // MNG_PCPN_FEEDBACK task.
         Boolean matrixParticipantShowPerfRating = matrixParticipant && !rFromTaskMPF && rateItem && isPerfRating(ratingTypeCode) && pShowRatingsRegion;
         Boolean matrixParticipantShowProfRating = matrixParticipant && !rFromTaskMPF && rateItem && isProfRating(ratingTypeCode) && pShowRatingsRegion;
         
         uiSettings.put("pCShowMgrPerfRating", matrixParticipantShowPerfRating && showMgrRtgAndCmt &&  pHasManagerEvaluation); 
         uiSettings.put("pCShowMgrProfRating", matrixParticipantShowProfRating && showMgrRtgAndCmt &&  pHasManagerEvaluation); 
         uiSettings.put("pCReadOnlyMgrPerfRating", Boolean.TRUE);
         uiSettings.put("pCReadOnlyMgrProfRating", Boolean.TRUE);
         uiSettings.put("pCShowMgrCmt", matrixParticipant && !rFromTaskMPF && showMgrRtgAndCmt &&  pHasManagerEvaluation);
         uiSettings.put("pCReadOnlyMgrCmt", Boolean.TRUE);

         // These section rules and the null handling match the manager branch above, but are gated
         // by the matrix participant checks.
         if(sectType != null && pShowGoalsEmpRatingsAndComments != null && "GOAL".equals(sectType) )
         {
              uiSettings.put("pCShowEmpPerfRating", matrixParticipantShowPerfRating &&  showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments && showEmpPerfRating);
              uiSettings.put("pCShowEmpProfRating", matrixParticipantShowProfRating &&  showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments && showEmpProfRating);
              uiSettings.put("pCShowEmpCmt",        matrixParticipant && !rFromTaskMPF && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments && showEmpItemComment);         
         }
         // if competency/check in section
         else if(sectType != null && pShowCompEmpRatingsAndComments != null && "REG".equals(sectType))
         {
           uiSettings.put("pCShowEmpPerfRating", matrixParticipantShowPerfRating &&  showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments && showEmpPerfRating);
           uiSettings.put("pCShowEmpProfRating", matrixParticipantShowProfRating &&  showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments && showEmpProfRating);
           uiSettings.put("pCShowEmpCmt",        matrixParticipant && !rFromTaskMPF && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments && showEmpItemComment);
         }
         else if(sectType != null && pShowDevGoalsEmpRatingsAndComments != null && "ORA_DEVGOAL".equals(sectType))
         {
           uiSettings.put("pCShowEmpPerfRating", matrixParticipantShowPerfRating &&  showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments && showEmpPerfRating);
           uiSettings.put("pCShowEmpProfRating", matrixParticipantShowProfRating &&  showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments && showEmpProfRating);
           uiSettings.put("pCShowEmpCmt",        matrixParticipant && !rFromTaskMPF && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments && showEmpItemComment);
         }
         else if(sectType != null &&  pShowOverallEmpRatingsAndComments != null && "OS".equals(sectType))
         {
           uiSettings.put("pCShowEmpPerfRating", matrixParticipantShowPerfRating &&  showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments);
           uiSettings.put("pCShowEmpProfRating", matrixParticipantShowProfRating &&  showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments);
           uiSettings.put("pCShowEmpCmt",        matrixParticipant && !rFromTaskMPF && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments);
         }
         
         uiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);
         uiSettings.put("pCReadOnlyEmpProfRating", Boolean.TRUE);
         uiSettings.put("pCReadOnlyEmpCmt",        Boolean.TRUE);
        
         Boolean pcpnItemCommentsRequired = PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "itemCommentsRequired");
         Boolean pcpnItemCommentsOptional = PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "itemCommentsOptional");
                 
         String commentsHint = getCommentsHintLabelText(pcpnItemCommentsRequired,pcpnItemCommentsOptional);
         
         uiSettings.put("pCCommentsHint", commentsHint);
         
         // Participants edit their own rating and comment unless ratings are read only.
         uiSettings.put("pCShowPcpnPerfRating",  rateItem && isPerfRating(ratingTypeCode) && showPcpnRating && pShowRatingsRegion);
         uiSettings.put("pCShowPcpnCmt", showPcpnComment);
         uiSettings.put("pCShowPcpnProfRating", rateItem && isProfRating(ratingTypeCode) && showPcpnRating && pShowRatingsRegion);
  
         uiSettings.put("pCReadOnlyPcpnProfRating", readOnlyRatings);
         uiSettings.put("pCReadOnlyPcpnPerfRating", readOnlyRatings);
         uiSettings.put("pCReadOnlyPcpnCmt",        readOnlyRatings);
         
         // These blocks only raise the flags to TRUE. For REG sections, the block at line 513 then
         // overwrites both average flags with matrix participant rules.
         if(pShowRatingsRegion && isPerfRating(ratingTypeCode) && 
           ("REG".equals(sectType) &&  pShowPcpntCompetencyAvgRating != null && pShowPcpntCompetencyAvgRating||
           "GOAL".equals(sectType) &&  pShowPcpntGoalAvgRating != null && pShowPcpntGoalAvgRating        ||
           "ORA_DEVGOAL".equals(sectType) &&  pShowPcpntDevGoalAvgRating != null && pShowPcpntDevGoalAvgRating))
         {
           uiSettings.put("pCShowPcpntAvePerfRating", Boolean.TRUE);
           PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.TRUE);
         }
         
         if("REG".equals(sectType) && pShowPcpntCompetencyComment != null && pShowPcpntCompetencyComment ||
           "GOAL".equals(sectType) &&  pShowPcpntGoalComment != null && pShowPcpntGoalComment ||
             "ORA_DEVGOAL".equals(sectType) && pShowPcpntDevGoalComment != null && pShowPcpntDevGoalComment)
         {
           uiSettings.put("pCShowPcpntComment", Boolean.TRUE);
         }
         
         
          // Unlike the worker branch, rateItem is not required here.
          if(isProfRating(ratingTypeCode) && 
                  (( "REG".equals(sectType) && pShowPcpntCompetencyAvgRating != null && pShowPcpntCompetencyAvgRating ||
                   "GOAL".equals(sectType) &&  pShowPcpntGoalAvgRating != null && pShowPcpntGoalAvgRating       ||
                   "ORA_DEVGOAL".equals(sectType) && pShowPcpntDevGoalAvgRating != null && pShowPcpntDevGoalAvgRating))) 
         {
           uiSettings.put("pCShowPcpnAveProfRating", Boolean.TRUE);
           PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.TRUE);
         }
         // In REG sections, this last write decides the outcome for both average flags and the
         // participant comment. Any value set by the earlier blocks is replaced.
         if("REG".equals(sectType))
         {
           uiSettings.put("pCShowPcpnAveProfRating", matrixParticipant && ! rFromTaskMPF && showAvgPcpnRating && !isLoginPersonWorkerRole && isProfRating(ratingTypeCode));
           PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", matrixParticipant && ! rFromTaskMPF && showAvgPcpnRating && !isLoginPersonWorkerRole && isProfRating(ratingTypeCode) );
         
         
           // The performance average in REG sections does not check rFromTaskMPF, unlike the
           // proficiency average above.
           uiSettings.put("pCShowPcpntAvePerfRating", matrixParticipant && showAvgPcpnRating && !isLoginPersonWorkerRole && isPerfRating(ratingTypeCode));
           PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", matrixParticipant && showAvgPcpnRating && !isLoginPersonWorkerRole && isPerfRating(ratingTypeCode));
          uiSettings.put("pCShowPcpntComment", matrixParticipant && showPcpnComment && !isLoginPersonWorkerRole);
         
         }
         else if("GOAL".equals(sectType))
         {
           uiSettings.put("pCShowPcpntAvePerfRating", matrixParticipant && !rFromTaskMPF && showAvgPcpnRating && !isLoginPersonWorkerRole);
           
           Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
                   // Page flow is only raised from null or false, so a TRUE set for an earlier
                   // item is kept.
                   if(pCShowPcpntAvePerfRating == null || Boolean.FALSE.equals(pCShowPcpntAvePerfRating))
                   {
                     PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", (matrixParticipant && !rFromTaskMPF && showAvgPcpnRating && !isLoginPersonWorkerRole) );
                   }
           uiSettings.put("pCShowPcpntComment", matrixParticipant && !rFromTaskMPF && showPcpnComment && !isLoginPersonWorkerRole);
         }    
         else if("ORA_DEVGOAL".equals(sectType))
       {
           uiSettings.put("pCShowPcpntAvePerfRating", matrixParticipant && !rFromTaskMPF && showAvgPcpnRating && !isLoginPersonWorkerRole);
         Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
               if(pCShowPcpntAvePerfRating == null || Boolean.FALSE.equals(pCShowPcpntAvePerfRating))
               {
                 PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", (matrixParticipant && !rFromTaskMPF && showAvgPcpnRating && !isLoginPersonWorkerRole) );
               }
         uiSettings.put("pCShowPcpntComment", matrixParticipant && !rFromTaskMPF && showPcpnComment && !isLoginPersonWorkerRole);
       }
     }
     else if("PARTICIPANT".equals(roleTypeCode) && isLoginPersonWorkerRole)
    {
      uiSettings.put("pCShowEmpPerfRating", Boolean.FALSE);
      uiSettings.put("pCShowEmpProfRating", Boolean.FALSE);
      uiSettings.put("pCShowEmpCmt", Boolean.FALSE);
      uiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpProfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpCmt", Boolean.TRUE);
      
      uiSettings.put("pCShowMgrPerfRating", Boolean.FALSE);
      uiSettings.put("pCShowMgrProfRating", Boolean.FALSE);
      uiSettings.put("pCShowMgrCmt", Boolean.FALSE);
      uiSettings.put("pCReadOnlyMgrPerfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyMgrProfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyMgrCmt", Boolean.TRUE);
        
        // The participant rating requires the page level switch, the item's rating flag and the
        // participant role action.
        uiSettings.put("pCShowPcpnPerfRating", showPcpnRtgAndCmt && rateItem && isPerfRating(ratingTypeCode) && showPcpnRating && pShowRatingsRegion);
        uiSettings.put("pCShowPcpnCmt", showPcpnRtgAndCmt && showPcpnComment);
      uiSettings.put("pCShowPcpnProfRating", showPcpnRtgAndCmt && rateItem && isProfRating(ratingTypeCode) && showPcpnRating && pShowRatingsRegion);

      uiSettings.put("pCReadOnlyPcpnProfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyPcpnPerfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyPcpnCmt",        Boolean.TRUE);
      
      uiSettings.put("pCShowPcpntAvePerfRating", Boolean.FALSE);
      PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.FALSE);


      uiSettings.put("pCShowPcpntComment", Boolean.FALSE);  

      if("REG".equals(sectType))
      {
        uiSettings.put("pCShowPcpnAveProfRating", Boolean.FALSE);
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.FALSE);
      }
    }
     else if("PARTICIPANT".equals(roleTypeCode) && isLoginPersonMgrRole)
    {
      uiSettings.put("pCShowMgrPerfRating", Boolean.FALSE);
      uiSettings.put("pCShowMgrProfRating", Boolean.FALSE);
      uiSettings.put("pCShowMgrCmt", Boolean.FALSE);
      uiSettings.put("pCReadOnlyMgrPerfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyMgrProfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyMgrCmt", Boolean.TRUE);
      
      uiSettings.put("pCShowEmpPerfRating", Boolean.FALSE);
      uiSettings.put("pCShowEmpProfRating", Boolean.FALSE);
      uiSettings.put("pCShowEmpCmt", Boolean.FALSE);
      uiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpProfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpCmt", Boolean.TRUE);
      
      uiSettings.put("pCShowPcpnProfRating", pShowRatingsRegion &&  showPcpnRtgAndCmt);
      uiSettings.put("pCShowPcpnPerfRating", pShowRatingsRegion && showPcpnRtgAndCmt);
      uiSettings.put("pCShowPcpnCmt", pShowRatingsRegion && showPcpnRtgAndCmt);

      uiSettings.put("pCReadOnlyPcpnProfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyPcpnPerfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyPcpnCmt",        Boolean.TRUE);
      Boolean showPcpnRtg = null;
      Boolean showPcpnCmt = null;
      
      if("REG".equals(sectType))
      {
        uiSettings.put("pCShowPcpnAveProfRating", Boolean.FALSE);
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.FALSE);
      }
      uiSettings.put("pCShowPcpntAvePerfRating", Boolean.FALSE);
      
      Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
      // The page flow flag is set to FALSE only if it was never set. An existing TRUE is left in
      // place.
      if(pCShowPcpntAvePerfRating == null)
      {
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.FALSE);
      }


      uiSettings.put("pCShowPcpntComment", Boolean.FALSE);
    }

      /////////////////////////////////////////////////////////////////////////////////////////////
     //  weight is always read only                                                              //
     /////////////////////////////////////////////////////////////////////////////////////////////


      uiSettings.put("pCReadOnlyWeight", true); 
       
      /////////////////////////////////////////////////////////////////////////////////////////////
     // concurrent evaluation flag                                                               //
     /////////////////////////////////////////////////////////////////////////////////////////////
        uiSettings.put("pCEvalConcurrent", "Y".equals(pfs.get("pEvalConcurrentFlag")));  
     
      
      ///////////////////////////////////////////////////////////////////////////////////////////////////
     // participant cannot remove items                                                                 //
     ///////////////////////////////////////////////////////////////////////////////////////////////////
     if("PARTICIPANT".equals(roleTypeCode))
     {
       // A participant can never remove items. Other roles can remove them only while ratings are
       // editable.
       uiSettings.put("pCShowRemoveItemIcon", Boolean.FALSE);
     }
     else
     {
       // This needs a non-null readOnlyRatings, since it is unboxed here.
       uiSettings.put("pCShowRemoveItemIcon", !readOnlyRatings);   
     }
     
     //save the role and task for future decisions
    uiSettings.put("pRoleTypeCode", pfs.get("pRoleTypeCode"));
    // These are copied into the map so that later decisions can read the role and task without
    // going back to page flow scope.
    uiSettings.put("pTaskCode", pfs.get("pTaskCode"));
    
    
    // Both branches store FALSE, so pShowOneSetOfComment is always FALSE.
    if(isProfRating(ratingTypeCode) && isPerfRating(ratingTypeCode) && pShowRatingsRegion)
    {
      uiSettings.put("pShowOneSetOfComment", Boolean.FALSE);
    }
    else
    {
      uiSettings.put("pShowOneSetOfComment", Boolean.FALSE);
    }
    

    // Not every key is written on every path. For example, the pCShowPcpnCmt key is only set in
    // the manager and participant branches, so UI bindings must treat a missing key as false.
    return uiSettings;
    
  }

}
