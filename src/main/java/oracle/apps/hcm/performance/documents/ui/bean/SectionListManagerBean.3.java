package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.HashMap;
import java.util.Map;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.hcm.performance.documents.ui.util.PerfUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 
 * SectionListManagerBean handles all manage action mth.
 *
 */
public class SectionListManagerBean extends SectionBean 
{

  private HashMap uiSettings = null;

  /**
   * Builds the per-item map of show and read-only flags the section list reads for the current
   * evaluation item, from page flow scope, the page bindings and the role actions. The result is
   * cached in uiSettings and reused while the same item id is requested.
   */
  private HashMap getEvalItemUISettings(String bindingEL)
  {
    Map pfs = new HashMap();
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();    
    pfs = adfFacesContext.getPageFlowScope();

    //evalItems
    Long currEvalItem = (Long)TalentUIUtil.evaluateEL("#{" + bindingEL + ".EvalItemId}");
    Long storedEvalItem  =(Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pCurrentEvalItemId}");
    Long evalSectionId = (Long)TalentUIUtil.evaluateEL("#{bindings.EvalSectionId.inputValue}");
  
    // Cache hit: the map built last time is returned unchanged when this item's EvalItemId equals
    // the id stored in pCurrentEvalItemId. A null current id never matches, so the map is rebuilt
    // every time for it.
    if ((this.uiSettings != null) && currEvalItem != null && currEvalItem.equals(storedEvalItem))
      return this.uiSettings;

    HashMap roleActions = (HashMap)TalentUIUtil.evaluateEL("#{bindings.RoleActions.inputValue}");
    // Without RoleActions nothing is rebuilt and the earlier map is returned as is. On the first
    // call that is null, and pCurrentEvalItemId is not updated, so the next call tries again.
    if(roleActions == null) //when bindings not exists roleactions will not be availble, 
      return this.uiSettings;
    
    // The map is replaced before the stored item id is moved on at the next step. A failure
    // between the two leaves a fresh map tied to the old id, and the next call rebuilds it.
    this.uiSettings = initUiSettings();
    
    super.showPcpnRating(evalSectionId);

    // Recording the id here is what makes the cache check above hit on the next call for the same
    // item.
    TalentUIUtil.setEL("#{pageFlowScope.pCurrentEvalItemId}", 
                       TalentUIUtil.evaluateEL("#{" + bindingEL + ".EvalItemId}"));

    String addedIn = "";
    String ownedBy = "";
    
    //Values below come from Section page flow scope
    String roleTypeCode = (String)pfs.get("pRoleTypeCode");
    String sectType  = (String)pfs.get("pSectionTypeCode");
    String taskCode =(String) pfs.get("pTaskCode");
    String fromTask =(String) pfs.get("pFromTask");
    // True only when the section was reached from the MNG_PCPN_FEEDBACK task. In the participant
    // branch it hides the manager, employee and most average columns.
    Boolean fromTaskMPF =  ("MNG_PCPN_FEEDBACK".equals(fromTask) ? Boolean.TRUE : Boolean.FALSE);
    
    //Section Level
      //Overall Rating and Comment columns shows/Avg rating show setting
    Boolean pShowRatingsRegion = (Boolean)pfs.get("pShowRatingsRegion");
    Boolean showMgrRtgAndCmt = (Boolean)pfs.get("pShowMgrRatingsAndComments");
    Boolean showEmpRtgAndCmt = (Boolean)pfs.get("pShowEmpRatingsAndComments");
    Boolean showPcpnRtgAndCmt = (Boolean)pfs.get("pShowPcpnRatingsAndComments");
    Boolean readOnlyRatings  = (Boolean)pfs.get("pReadOnlyRatings");
    String pMatrixParticipantFlag = (String)pfs.get("pMatrixParticipantFlag");
    //Participant column average rating show column setting
    Boolean pShowPcpntCompetencyAvgRating  = (Boolean)pfs.get("pShowPcpntCompetencyAvgRating");
    Boolean pShowPcpntCompetencyComment = (Boolean)pfs.get("pShowPcpntCompetencyComment");
    Boolean pShowPcpntGoalAvgRating  = (Boolean)pfs.get("pShowPcpntGoalAvgRating");
    Boolean pShowPcpntGoalComment = (Boolean)pfs.get("pShowPcpntGoalComment");
    Boolean pShowPcpntDevGoalAvgRating= (Boolean)pfs.get("pShowPcpntDevGoalAvgRating");
    Boolean pShowPcpntDevGoalComment = (Boolean)pfs.get("pShowPcpntDevGoalComment");

    //Item Level
    //Item.rateItemFlag  overides the Section rateItemFlag
    Boolean rateItem = toBoolean("#{bindings.RateItemFlag.inputValue}") ;  

    String ratingTypeCode = (String)TalentUIUtil.evaluateEL("#{bindings.RatingTypeCode.inputValue}");
    
    Boolean pcpnRatingFlag =  (Boolean)(Boolean)TalentUIUtil.evaluateEL("#{bindings.PcpnRatingFlag.inputValue}");
    
    //employee rating/comment show settings per section type
    Boolean pShowCompEmpRatingsAndComments   = (Boolean)pfs.get("pShowCompEmpRatingsAndComments");
    Boolean pShowGoalsEmpRatingsAndComments  = (Boolean)pfs.get("pShowGoalsEmpRatingsAndComments");
    Boolean pShowDevGoalsEmpRatingsAndComments= (Boolean)pfs.get("pShowDevGoalsEmpRatingsAndComments");
    Boolean pShowOverallEmpRatingsAndComments= (Boolean)pfs.get("pShowOverallEmpRatingsAndComments");

    //show performance rating, if any of pcode (performance or general rating flags are true)
    Boolean showMgrPerfRating= PerfUtil.getRoleAction(roleActions, "MANAGER", "viewItemPerfRating"); 
    Boolean showMgrProfRating= PerfUtil.getRoleAction(roleActions, "MANAGER", "viewItemProfRating");
    // Either the performance or the proficiency view action is enough to show the manager rating
    // column.
    Boolean showMgrRating = showMgrPerfRating || showMgrProfRating;
    Boolean showMgrComment= PerfUtil.getRoleAction(roleActions, "MANAGER", "viewItemComments");

    Boolean showPcpnPerfRating= PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "viewItemPerfRating");
    Boolean showPcpnProfRating= PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "viewItemProfRating");
    Boolean showPcpnRating = (showPcpnPerfRating || showPcpnProfRating);
    Boolean showPcpnComment= PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "viewItemComments");
    // The average participant column shows when AVG_PARTICIPANT has either view action.
    Boolean showAvgPcpnRating= (PerfUtil.getRoleAction(roleActions, "AVG_PARTICIPANT", "viewItemPerfRating") || 
                                PerfUtil.getRoleAction(roleActions, "AVG_PARTICIPANT", "viewItemProfRating"));

    uiSettings.put("pRatingTypeCode",                 ratingTypeCode); 

    uiSettings.put("pRateItem",                       rateItem); //item-specific
    uiSettings.put("pShowRatingsRegion",              pfs.get("pShowRatingsRegion")); //section-level
    //Section
      //Proficiency
    // pCShowProficiencyData is evaluated for every item
    uiSettings.put("pCShowProficiencyData",
 ( pShowRatingsRegion &
    ((rateItem && isProfRating(ratingTypeCode) ) || (!rateItem && "REG".equals(sectType))) )) ; //section level

      //Performance
    uiSettings.put("pCShowPerformanceData", 
                   (pShowRatingsRegion && ( 
                   (rateItem && isPerfRating(ratingTypeCode)) || 
                   (!rateItem && ("GOAL".equals(sectType) || "ORA_DEVGOAL".equals(sectType)) )) )== true? Boolean.TRUE:Boolean.FALSE); //section and item level

    //Performance  Label
    boolean isMgrTrackWorkerEval = "WSEVAL".equals(taskCode) && "MANAGER".equals(roleTypeCode);
    // Shows the label when the rating type is performance and either the ratings region is
    // visible, the manager is in WSEVAL, or the task is CONFCRIT. The proficiency label below
    // follows the same rule.
    uiSettings.put("pCShowPerfRatingLabel",  ((isPerfRating(ratingTypeCode) && (isMgrTrackWorkerEval || pShowRatingsRegion))||(isPerfRating(ratingTypeCode) && ("CONFCRIT".equals(taskCode))))); //section and item level
    //Proficiency Label
    uiSettings.put("pCShowProfRatingLabel",  ((isProfRating(ratingTypeCode) && (isMgrTrackWorkerEval || pShowRatingsRegion))||(isProfRating(ratingTypeCode) && ("CONFCRIT".equals(taskCode)))));     

    // pPersonRoleTypeCode is the logged-in person's own role, and it can differ from roleTypeCode,
    // the role of the task. Together they choose the PARTICIPANT branch below.
    String pPersonRoleTypeCode = (String)pfs.get("pPersonRoleTypeCode");
    Boolean isLoginPersonWorkerRole = "WORKER".equals(pPersonRoleTypeCode);
    Boolean isLoginPersonPartRole = "PARTICIPANT".equals(pPersonRoleTypeCode);
    Boolean isLoginPersonMgrRole = "MANAGER".equals(pPersonRoleTypeCode);
    // isPcpnTask is computed here but not read later in this method.
    Boolean isPcpnTask = "PARTICIPANT".equals(roleTypeCode) && !isLoginPersonPartRole;

    // A missing pHasWrkSelfEval counts as true, so the worker columns stay governed by the other
    // flags. pHasMgrEval below is handled the same way.
    Boolean pHasWorkerSelfEvaluation = (Boolean)pfs.get("pHasWrkSelfEval");
    pHasWorkerSelfEvaluation =
        pHasWorkerSelfEvaluation == null ? true : pHasWorkerSelfEvaluation;
    
    Boolean pHasManagerEvaluation = (Boolean)pfs.get("pHasMgrEval");
    pHasManagerEvaluation =
        pHasManagerEvaluation == null ? true : pHasManagerEvaluation;

    // The item row is read first; the page binding is the fallback when the row has no
    // AddedInTask. OwnedBy below follows the same fallback.
    addedIn = (String)TalentUIUtil.evaluateEL("#{"  + bindingEL + ".AddedInTask}"); 
    if (addedIn == null)
      addedIn = (String)PerformanceUIUtil.evaluateEL("#{bindings.AddedInTask.inputValue}");

    ownedBy = (String)TalentUIUtil.evaluateEL("#{" + bindingEL+ ".OwnedBy}"); 
    if (ownedBy == null)
      ownedBy = (String)PerformanceUIUtil.evaluateEL("#{bindings.OwnedBy.inputValue}");
      
    // Both target flags start read-only. Only the WORKER and MANAGER branches can turn
    // pCReadOnlyTargetPerf off, and pCReadOnlyTargetProf stays true here.
    uiSettings.put("pCReadOnlyTargetProf",  Boolean.TRUE);//defaulting uiflag for partial loading issue in read only to all attrs
    uiSettings.put("pCReadOnlyTargetPerf",  Boolean.TRUE); //for confcrit
    uiSettings.put("pCShowTargetPerf", toBoolean("#{bindings.ShowTargetPerfRtg.inputValue}"));
    uiSettings.put("pCShowTargetProf", toBoolean("#{bindings.ShowTargetProfLevel.inputValue}"));

    // True only in the CONFCRIT task, whatever the read-only state.
    uiSettings.put("pCShowTargetOnly",                  "CONFCRIT".equals(taskCode));// with no read only logic
    // Exactly one role branch runs. The three PARTICIPANT branches are tested in order. If the
    // login role is PARTICIPANT or null, the first one wins. A PARTICIPANT task with any other
    // login role matches none of them, and those keys are left as initUiSettings set them.
    if ("WORKER".equals(roleTypeCode)) 
    {
      //Emp Rating and Comments
      uiSettings.put("pCShowEmpPerfRating", 
                     (rateItem && isPerfRating(ratingTypeCode) && pShowRatingsRegion)
                     && pHasWorkerSelfEvaluation ); //item-specific + section-level; setting emp rating icon show setting
      uiSettings.put("pCReadOnlyEmpPerfRating", readOnlyRatings);//setting emp rating icon readonly setting
      uiSettings.put("pCShowEmpProfRating",     
                     (rateItem && isProfRating(ratingTypeCode) && pShowRatingsRegion) 
                     && pHasWorkerSelfEvaluation); //item-specific + section-level; setting emp rating icon show setting
      uiSettings.put("pCReadOnlyEmpProfRating", readOnlyRatings); //setting emp rating icon readonly setting
      uiSettings.put("pCShowEmpCmt",            pHasWorkerSelfEvaluation); //section-level; setting emp comment icon show setting
      uiSettings.put("pCReadOnlyEmpCmt",        readOnlyRatings); // setting emp comment icon readonly setting

      // Read-only ratings always keep the target read-only. Otherwise the worker may edit the
      // target in CONFCRIT or WSEVAL when the item was added in WSEVAL, or added in CONFCRIT and
      // owned by WORKER or by no one. An empty or null ownedBy counts as unowned.
      if (readOnlyRatings)
      {
      uiSettings.put("pCReadOnlyTargetPerf", readOnlyRatings);
      } //setting readonly to true if readonly ratings must
      else if ( ("CONFCRIT".equals(taskCode) || "WSEVAL".equals(taskCode) )// need to check both target levels
                 && (( "CONFCRIT".equals(addedIn) && ( "WORKER".equals(ownedBy) || StringUtils.isEmpty(ownedBy)))   //readonly to false
                || "WSEVAL".equals(addedIn) ))// readonly false
      {
      uiSettings.put("pCReadOnlyTargetPerf", Boolean.FALSE);// editable if undefined or created by self condi
      }  

 
      //mgr rating and comments     
      uiSettings.put("pCShowMgrPerfRating",    
                     (rateItem && isPerfRating(ratingTypeCode) && showMgrRtgAndCmt && showMgrRating &&  pShowRatingsRegion)
                     && pHasManagerEvaluation); //item-specific + section-level; //setting perfrating  icon show for mgr performance rating cell
      // The worker never edits the manager's rating or comment, so all three manager read-only
      // flags are fixed to true here.
      uiSettings.put("pCReadOnlyMgrPerfRating", Boolean.TRUE); //default readonly for mgr rating and comment
      uiSettings.put("pCShowMgrProfRating",    
                     (rateItem && isProfRating(ratingTypeCode) && showMgrRtgAndCmt && showMgrRating  && pShowRatingsRegion)
                     && pHasManagerEvaluation); //item-specific + section-level; setting profrating icon show for mgr profrating cell
      uiSettings.put("pCReadOnlyMgrProfRating", Boolean.TRUE); //default readonly for mgr rating and comment
      uiSettings.put("pCShowMgrCmt",            showMgrRtgAndCmt && showMgrComment && pHasManagerEvaluation); // item-specific + section-level; setting cmt icon show for mgr cmt cell
      uiSettings.put("pCReadOnlyMgrCmt",        Boolean.TRUE); //default readonly for mgr rating and comment

     // participant rating and comments, and avg column
      uiSettings.put("pCShowPcpnProfRating",     Boolean.FALSE);
      uiSettings.put("pCShowPcpnPerfRating",     Boolean.FALSE);

        // In a REG section the average only shows for a performance rating type. GOAL and
        // ORA_DEVGOAL sections need only their own flag. Here the average also requires a rated
        // item.
        if((rateItem && (
             ("REG".equals(sectType) && isPerfRating(ratingTypeCode) && pShowPcpntCompetencyAvgRating != null && pShowPcpntCompetencyAvgRating) ||
             ("GOAL".equals(sectType) && pShowPcpntGoalAvgRating != null && pShowPcpntGoalAvgRating) ||
             ("ORA_DEVGOAL".equals(sectType) && pShowPcpntDevGoalAvgRating != null && pShowPcpntDevGoalAvgRating)
          )))
       {
         // This key and the two below are only written when true. Otherwise they keep whatever
         // initUiSettings gave them.
         uiSettings.put("pCShowPcpntAvePerfRating",      Boolean.TRUE);
       }

        if ( ( "REG".equals(sectType) && pShowPcpntCompetencyComment != null && pShowPcpntCompetencyComment) ||
          ("GOAL".equals(sectType) && pShowPcpntGoalComment != null && pShowPcpntGoalComment) ||
          ("ORA_DEVGOAL".equals(sectType) && pShowPcpntDevGoalComment != null && pShowPcpntDevGoalComment) )
       {
         uiSettings.put("pCShowPcpntComment",      Boolean.TRUE);
       }

        if( rateItem && (
            ("REG".equals(sectType) &&  isProfRating(ratingTypeCode) && pShowPcpntCompetencyAvgRating != null && pShowPcpntCompetencyAvgRating ) ||
            ("GOAL".equals(sectType) && pShowPcpntGoalAvgRating != null && pShowPcpntGoalAvgRating) ||
            ("ORA_DEVGOAL".equals(sectType) && pShowPcpntDevGoalAvgRating != null && pShowPcpntDevGoalAvgRating)
          ))
       {
         uiSettings.put("pCShowPcpnAveProfRating",      Boolean.TRUE);
       }

      //pCItemAddedByMgr from item level addedInTask "MGREVAL" Edit access to owner for item
      Object addedInTask = TalentUIUtil.evaluateEL("#{"  + bindingEL + ".AddedInTask}"); 
      if (addedInTask == null)
        addedInTask = PerformanceUIUtil.evaluateEL("#{bindings.AddedInTask.inputValue}");

      // Only REG, GOAL and ORA_DEVGOAL sections get this flag. It is true when a MGREVAL-added
      // item is opened in CONFCRIT or WSEVAL while ratings are editable.
      if(("REG".equals(sectType) || "GOAL".equals(sectType) || "ORA_DEVGOAL".equals(sectType)))
        uiSettings.put("pCItemAddedByMgr",("MGREVAL".equals(addedInTask)  &&  !readOnlyRatings && ((("CONFCRIT".equals(taskCode) || "WSEVAL".equals(taskCode)) ))));
    }
    else if ("MANAGER".equals(roleTypeCode))
    {

      //Mgr Rating and Comments
      uiSettings.put("pCShowMgrPerfRating",    rateItem && isPerfRating(ratingTypeCode) && showMgrRtgAndCmt  && pShowRatingsRegion && pHasManagerEvaluation); //item-specific + section-level
      uiSettings.put("pCReadOnlyMgrPerfRating", readOnlyRatings);
      uiSettings.put("pCShowMgrProfRating",    rateItem && isProfRating(ratingTypeCode) && showMgrRtgAndCmt && pShowRatingsRegion && pHasManagerEvaluation); //item-specific + section-level
      uiSettings.put("pCReadOnlyMgrProfRating", readOnlyRatings);
      uiSettings.put("pCShowMgrCmt",            showMgrRtgAndCmt && pHasManagerEvaluation); // item-specific + section-level
      uiSettings.put("pCReadOnlyMgrCmt",        readOnlyRatings);


      // Manager target edit in CONFCRIT or MGREVAL is refused for SYSTEM_TEMPLATE items, and for
      // items where both ownedBy and addedIn are empty.
      if (readOnlyRatings)
      {
        uiSettings.put("pCReadOnlyTargetPerf", readOnlyRatings);
      } //setting readonly to true 
      else if (("CONFCRIT".equals(taskCode) || "MGREVAL".equals(taskCode))
                  && !"SYSTEM_TEMPLATE".equals(ownedBy)
                   && !(StringUtils.isEmpty(ownedBy) && StringUtils.isEmpty(addedIn)))  //checking if template owner not system
      {
        uiSettings.put("pCReadOnlyTargetPerf", Boolean.FALSE);// editable if undefined or created by self condi
      }  


      //emp Rating and Comments; participant rating and comments
      //imp this readonly is true for emp and participant task context

      if (sectType != null &&  pShowGoalsEmpRatingsAndComments != null && "GOAL".equals(sectType))
      {
        uiSettings.put("pCShowEmpCmt",            pShowRatingsRegion &&  showEmpRtgAndCmt &&  pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments);

        uiSettings.put("pCShowEmpProfRating",    (isProfRating(ratingTypeCode) &&  pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments));
        uiSettings.put("pCShowEmpPerfRating",    (isPerfRating(ratingTypeCode)  &&  pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowGoalsEmpRatingsAndComments)); 
      }
      else if (sectType != null &&pShowCompEmpRatingsAndComments != null &&  "REG".equals(sectType))
      {
        uiSettings.put("pCShowEmpCmt",           pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments);
        uiSettings.put("pCShowEmpProfRating",    (isProfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments));
        uiSettings.put("pCShowEmpPerfRating",    (isPerfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowCompEmpRatingsAndComments));
      }
      else if (sectType != null && pShowDevGoalsEmpRatingsAndComments != null &&  "ORA_DEVGOAL".equals(sectType))
      {
        uiSettings.put("pCShowEmpCmt",            pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments);
        uiSettings.put("pCShowEmpProfRating",   (isProfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments));
        uiSettings.put("pCShowEmpPerfRating",  (isPerfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowDevGoalsEmpRatingsAndComments));
      }
       else if (sectType != null && pShowOverallEmpRatingsAndComments != null && "OS".equals(sectType))
      {
        uiSettings.put("pCShowEmpCmt",            pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments);
        uiSettings.put("pCShowEmpProfRating",   (isProfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments));
        uiSettings.put("pCShowEmpPerfRating",  (isPerfRating(ratingTypeCode) && pShowRatingsRegion && showEmpRtgAndCmt && pHasWorkerSelfEvaluation && pShowOverallEmpRatingsAndComments));
      }

      // The manager never edits employee entries.
      uiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpProfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpCmt",        Boolean.TRUE);

      // Boolean.FALSE && ... is always false, so participant ratings and comments never show in
      // the manager view.
      uiSettings.put("pCShowPcpnProfRating",     Boolean.FALSE && pShowRatingsRegion);
      uiSettings.put("pCShowPcpnPerfRating",     Boolean.FALSE  && pShowRatingsRegion);
      uiSettings.put("pCShowPcpnCmt",            Boolean.FALSE);

      Boolean showPcpnRtg = null; 
      Boolean showPcpnCmt = null; 
      // Reads the participant flags again through EL instead of the locals read from pfs above. A
      // REG section splits the average by rating type; GOAL and ORA_DEVGOAL use one performance
      // average.
      if ("REG".equals(sectType))  
      {
        showPcpnRtg = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntCompetencyAvgRating}"); // item-specific + section-level
        showPcpnCmt = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntCompetencyComment}"); // item-specific + section-level
        uiSettings.put("pCShowPcpnAveProfRating",     (showPcpnRtg != null && showPcpnRtg && isProfRating(ratingTypeCode)));  
        uiSettings.put("pCShowPcpntComment",         (showPcpnCmt != null && showPcpnCmt));
        uiSettings.put("pCShowPcpntAvePerfRating",     (showPcpnRtg != null && showPcpnRtg && isPerfRating(ratingTypeCode)));  
      }
      else if("GOAL".equals(sectType)) 
      {
        showPcpnRtg = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntGoalAvgRating}");
        showPcpnCmt = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntGoalComment}");
        uiSettings.put("pCShowPcpntAvePerfRating",     (showPcpnRtg != null && showPcpnRtg)); 
        uiSettings.put("pCShowPcpntComment",         (
                      showPcpnCmt != null && showPcpnCmt));
      }
      else if ("ORA_DEVGOAL".equals(sectType)) 
      {
        showPcpnRtg = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntDevGoalAvgRating}");
        showPcpnCmt = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowPcpntDevGoalComment}");
        uiSettings.put("pCShowPcpntAvePerfRating",     (showPcpnRtg != null && showPcpnRtg)); 
        uiSettings.put("pCShowPcpntComment",         (showPcpnCmt != null && showPcpnCmt));
      }

      
            
    // pCItemAddedByWkr = if item added by worker, mgr can edit the item
       Object addedInTask = TalentUIUtil.evaluateEL("#{"  + bindingEL + ".AddedInTask}"); 
      if (addedInTask == null)
        addedInTask = PerformanceUIUtil.evaluateEL("#{bindings.AddedInTask.inputValue}");
      
     // The manager may edit WSEVAL-added items in CONFCRIT, WSEVAL or MGREVAL while ratings are
     // editable.
     if(("REG".equals(sectType) || "GOAL".equals(sectType) || "ORA_DEVGOAL".equals(sectType)))   
       uiSettings.put("pCItemAddedByWkr",("WSEVAL".equals(addedInTask)  &&  !readOnlyRatings && ((("CONFCRIT".equals(taskCode) || "WSEVAL".equals(taskCode) || "MGREVAL".equals(taskCode)) ))));
  
   
    } else if ("PARTICIPANT".equals(roleTypeCode) && (isLoginPersonPartRole ||  (pPersonRoleTypeCode == null))) {

      Boolean matrixParticipant = Boolean.FALSE;
      // Only a Y flag, in any case, marks a matrix participant. Null or any other value leaves it
      // false.
      if (pMatrixParticipantFlag != null && pMatrixParticipantFlag.equalsIgnoreCase("Y")) {
        matrixParticipant = Boolean.TRUE;
      }

      // Only matrix participants, outside MNG_PCPN_FEEDBACK, may see manager and employee ratings.
      // These two locals carry that rule plus the item and rating-type checks.
      Boolean matrixParticipantShowPerfRating = matrixParticipant && !fromTaskMPF
            && rateItem && isPerfRating(ratingTypeCode) && pShowRatingsRegion;

      Boolean matrixParticipantShowProfRating = matrixParticipant && !fromTaskMPF
             && rateItem && isProfRating(ratingTypeCode) && pShowRatingsRegion;

      //mgr rating and comments
      uiSettings.put("pCShowMgrPerfRating",
                         matrixParticipantShowPerfRating && showMgrRtgAndCmt  && pHasManagerEvaluation);
      uiSettings.put("pCShowMgrProfRating",
                         matrixParticipantShowProfRating && showMgrRtgAndCmt  && pHasManagerEvaluation);
      uiSettings.put("pCReadOnlyMgrPerfRating", Boolean.TRUE); //default readonly for mgr rating and comment
      uiSettings.put("pCReadOnlyMgrProfRating", Boolean.TRUE); //default readonly for mgr rating and comment
      uiSettings.put("pCShowMgrCmt",
                         matrixParticipant && !fromTaskMPF && showMgrRtgAndCmt  && pHasManagerEvaluation); // item-specific + section-level
      uiSettings.put("pCReadOnlyMgrCmt", Boolean.TRUE); //default readonly for mgr rating and comment


                  //emp rating and comments, 
     //additional flag check
      if (sectType != null &&  pShowGoalsEmpRatingsAndComments != null && "GOAL".equals(sectType)) {
        uiSettings.put("pCShowEmpPerfRating",
                           matrixParticipantShowPerfRating && showEmpRtgAndCmt && pHasWorkerSelfEvaluation  && pShowGoalsEmpRatingsAndComments);
        uiSettings.put("pCShowEmpProfRating",
                           matrixParticipantShowProfRating && showEmpRtgAndCmt  && pHasWorkerSelfEvaluation  && pShowGoalsEmpRatingsAndComments);
        uiSettings.put("pCShowEmpCmt",
                           matrixParticipant && !fromTaskMPF && showEmpRtgAndCmt && pHasWorkerSelfEvaluation  && pShowGoalsEmpRatingsAndComments);
      } else if (sectType != null &&  pShowCompEmpRatingsAndComments != null && "REG".equals(sectType)) {
        uiSettings.put("pCShowEmpPerfRating",
                          matrixParticipantShowPerfRating && showEmpRtgAndCmt && pHasWorkerSelfEvaluation  && pShowCompEmpRatingsAndComments);
        uiSettings.put("pCShowEmpProfRating",
                          matrixParticipantShowProfRating && showEmpRtgAndCmt  && pHasWorkerSelfEvaluation  && pShowCompEmpRatingsAndComments);
        uiSettings.put("pCShowEmpCmt",
                          matrixParticipant && !fromTaskMPF && showEmpRtgAndCmt && pHasWorkerSelfEvaluation  && pShowCompEmpRatingsAndComments);
      } else if (sectType != null &&  pShowDevGoalsEmpRatingsAndComments != null && "ORA_DEVGOAL".equals(sectType)) {
        uiSettings.put("pCShowEmpPerfRating",
                          matrixParticipantShowPerfRating && showEmpRtgAndCmt && pHasWorkerSelfEvaluation  && pShowDevGoalsEmpRatingsAndComments);
        uiSettings.put("pCShowEmpProfRating",
                         matrixParticipantShowProfRating && showEmpRtgAndCmt  && pHasWorkerSelfEvaluation  && pShowDevGoalsEmpRatingsAndComments);
        uiSettings.put("pCShowEmpCmt",
                             matrixParticipant && !fromTaskMPF && showEmpRtgAndCmt && pHasWorkerSelfEvaluation  && pShowDevGoalsEmpRatingsAndComments);
      } else if (sectType != null && pShowOverallEmpRatingsAndComments != null && "OS".equals(sectType)) {
        uiSettings.put("pCShowEmpPerfRating",
                           matrixParticipantShowPerfRating && showEmpRtgAndCmt && pHasWorkerSelfEvaluation  && pShowOverallEmpRatingsAndComments);
        uiSettings.put("pCShowEmpProfRating",
                           matrixParticipantShowProfRating && showEmpRtgAndCmt  && pHasWorkerSelfEvaluation  && pShowOverallEmpRatingsAndComments);
        uiSettings.put("pCShowEmpCmt",
                          matrixParticipant && !fromTaskMPF && showEmpRtgAndCmt && pHasWorkerSelfEvaluation  && pShowOverallEmpRatingsAndComments);
      }

      uiSettings.put("pCReadOnlyEmpPerfRating",     Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpProfRating",     Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpCmt",            Boolean.TRUE);

                    //pcpn rating and comments                       
      uiSettings.put("pCShowPcpnPerfRating",
          rateItem && isPerfRating(ratingTypeCode) && showPcpnRating && pShowRatingsRegion); //item-specific + section-level
      uiSettings.put("pCShowPcpnCmt",             showPcpnComment);
      uiSettings.put("pCShowPcpnProfRating",
          rateItem && isProfRating(ratingTypeCode) && showPcpnRating && pShowRatingsRegion);

      uiSettings.put("pCReadOnlyPcpnProfRating",  readOnlyRatings);
      uiSettings.put("pCReadOnlyPcpnPerfRating",  readOnlyRatings);
      uiSettings.put("pCReadOnlyPcpnCmt",         readOnlyRatings); 

      // participant rating and comments, and avg column              
      if(( pShowRatingsRegion && (isPerfRating(ratingTypeCode)) && (
             ("REG".equals(sectType) && pShowPcpntCompetencyAvgRating != null && pShowPcpntCompetencyAvgRating) ||
             ("GOAL".equals(sectType) && pShowPcpntGoalAvgRating != null && pShowPcpntGoalAvgRating) ||
             ("ORA_DEVGOAL".equals(sectType) && pShowPcpntDevGoalAvgRating != null && pShowPcpntDevGoalAvgRating)
          )))
       {
         uiSettings.put("pCShowPcpntAvePerfRating",      Boolean.TRUE);
       }

        if ( ( "REG".equals(sectType) && pShowPcpntCompetencyComment != null && pShowPcpntCompetencyComment) ||
          ("GOAL".equals(sectType) && pShowPcpntGoalComment != null && pShowPcpntGoalComment) ||
          ("ORA_DEVGOAL".equals(sectType) && pShowPcpntDevGoalComment != null && pShowPcpntDevGoalComment) )
       {
         uiSettings.put("pCShowPcpntComment",      Boolean.TRUE);
       }

        if( (isProfRating(ratingTypeCode)) && (
            ("REG".equals(sectType) &&  pShowPcpntCompetencyAvgRating != null && pShowPcpntCompetencyAvgRating ) ||
            ("GOAL".equals(sectType) && pShowPcpntGoalAvgRating != null && pShowPcpntGoalAvgRating) ||
            ("ORA_DEVGOAL".equals(sectType) && pShowPcpntDevGoalAvgRating != null && pShowPcpntDevGoalAvgRating)
          ))
       {
         uiSettings.put("pCShowPcpnAveProfRating",      Boolean.TRUE);
       }

    // override participant pCShowPcpnAveProfRating and pCShowPcpntAvePerfRating for access from other tasks(except MPF)
        if("REG".equals(sectType)) {
        uiSettings.put("pCShowPcpnAveProfRating",
                       matrixParticipant && !fromTaskMPF && showAvgPcpnRating && !isLoginPersonWorkerRole && isProfRating(ratingTypeCode));
        uiSettings.put("pCShowPcpntAvePerfRating",
                       matrixParticipant && showAvgPcpnRating && !isLoginPersonWorkerRole && isPerfRating(ratingTypeCode));
        uiSettings.put("pCShowPcpntComment",
                          matrixParticipant && showPcpnComment && !isLoginPersonWorkerRole);
        } else if ("GOAL".equals(sectType)) {
        uiSettings.put("pCShowPcpntAvePerfRating", matrixParticipant && !fromTaskMPF && showAvgPcpnRating && !isLoginPersonWorkerRole);
        uiSettings.put("pCShowPcpntComment", matrixParticipant && !fromTaskMPF && showPcpnComment && !isLoginPersonWorkerRole);
        } else if ("ORA_DEVGOAL".equals(sectType)) {
        uiSettings.put("pCShowPcpntAvePerfRating", matrixParticipant && !fromTaskMPF && showAvgPcpnRating && !isLoginPersonWorkerRole);
        uiSettings.put("pCShowPcpntComment", matrixParticipant && !fromTaskMPF && showPcpnComment && !isLoginPersonWorkerRole);
        }
    }
    else if ("PARTICIPANT".equals(roleTypeCode) && isLoginPersonWorkerRole) {  //login user is wrkr role and is also participant 

      //emp rating and comments     
      uiSettings.put("pCShowEmpPerfRating", Boolean.FALSE );
      uiSettings.put("pCShowEmpProfRating", Boolean.FALSE );
      uiSettings.put("pCShowEmpCmt", Boolean.FALSE );
      uiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpProfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpCmt",        Boolean.TRUE);
      
      //mgr rating and comments     
      uiSettings.put("pCShowMgrPerfRating",         Boolean.FALSE);
      uiSettings.put("pCShowMgrProfRating",         Boolean.FALSE);
      uiSettings.put("pCShowMgrCmt",                Boolean.FALSE);
      uiSettings.put("pCReadOnlyMgrPerfRating",     Boolean.TRUE);
      uiSettings.put("pCReadOnlyMgrProfRating",     Boolean.TRUE);
      uiSettings.put("pCReadOnlyMgrCmt",            Boolean.TRUE);

      //pcpn rating and comments                       
      uiSettings.put("pCShowPcpnPerfRating",      showPcpnRtgAndCmt && rateItem && isPerfRating(ratingTypeCode) && showPcpnRating && pShowRatingsRegion); //item-specific + section-level
      uiSettings.put("pCShowPcpnCmt",             showPcpnRtgAndCmt && showPcpnComment);
      uiSettings.put("pCShowPcpnProfRating",      showPcpnRtgAndCmt &&  rateItem && isProfRating(ratingTypeCode) && showPcpnRating  && pShowRatingsRegion);
      
      uiSettings.put("pCReadOnlyPcpnProfRating",  Boolean.TRUE);
      uiSettings.put("pCReadOnlyPcpnPerfRating",  Boolean.TRUE);
      uiSettings.put("pCReadOnlyPcpnCmt",         Boolean.TRUE);

      // participant rating and comments, and avg column              
      uiSettings.put("pCShowPcpntAvePerfRating",  Boolean.FALSE);
      uiSettings.put("pCShowPcpntComment",        Boolean.FALSE);

      if ("REG".equals(sectType)) {
        uiSettings.put("pCShowPcpnAveProfRating",   Boolean.FALSE);
      } 
    
      // Reads AddedInTask from the fixed evalItems expression, not from bindingEL, before falling
      // back to the binding.
      Object addedInTask = PerformanceUIUtil.evaluateEL("#{evalItems.AddedInTask}"); 
      if (addedInTask == null)
        addedInTask = PerformanceUIUtil.evaluateEL("#{bindings.AddedInTask.inputValue}");
                      
      if(("REG".equals(sectType) || "GOAL".equals(sectType) || "ORA_DEVGOAL".equals(sectType)))
        uiSettings.put("pCItemAddedByMgr",("MGREVAL".equals(addedInTask)  &&  !readOnlyRatings && ((("CONFCRIT".equals(taskCode) || "WSEVAL".equals(taskCode)) ))));
    
    } else if ("PARTICIPANT".equals(roleTypeCode) && isLoginPersonMgrRole) {  //login user is mgr role and is also participant 
       
      //mgr rating and comments     
      uiSettings.put("pCShowMgrPerfRating",         Boolean.FALSE);
      uiSettings.put("pCShowMgrProfRating",         Boolean.FALSE);
      uiSettings.put("pCShowMgrCmt",                Boolean.FALSE);
      uiSettings.put("pCReadOnlyMgrPerfRating",     Boolean.TRUE);
      uiSettings.put("pCReadOnlyMgrProfRating",     Boolean.TRUE);
      uiSettings.put("pCReadOnlyMgrCmt",            Boolean.TRUE);

      //emp rating and comments     
      uiSettings.put("pCShowEmpPerfRating",         Boolean.FALSE);
      uiSettings.put("pCShowEmpProfRating",         Boolean.FALSE);
      uiSettings.put("pCShowEmpCmt",                Boolean.FALSE);
      uiSettings.put("pCReadOnlyEmpPerfRating",     Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpProfRating",     Boolean.TRUE);
      uiSettings.put("pCReadOnlyEmpCmt",            Boolean.TRUE);


      //pcpn rating and comments                       
      uiSettings.put("pCShowPcpnProfRating",  pShowRatingsRegion && showPcpnRtgAndCmt);
      uiSettings.put("pCShowPcpnPerfRating",  pShowRatingsRegion && showPcpnRtgAndCmt);
      uiSettings.put("pCShowPcpnCmt",         pShowRatingsRegion && showPcpnRtgAndCmt);
      uiSettings.put("pCReadOnlyPcpnProfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyPcpnPerfRating", Boolean.TRUE);
      uiSettings.put("pCReadOnlyPcpnCmt",        Boolean.TRUE);

      // participant rating and comments, and avg column              
      Boolean showPcpnRtg = null; 
      Boolean showPcpnCmt = null; 
      if ("REG".equals(sectType)) {
        uiSettings.put("pCShowPcpnAveProfRating", Boolean.FALSE);
      } 
      uiSettings.put("pCShowPcpntAvePerfRating", Boolean.FALSE);
      uiSettings.put("pCShowPcpntComment",       Boolean.FALSE);
    
      Object addedInTask = PerformanceUIUtil.evaluateEL("#{evalItems.AddedInTask}"); 
      if (addedInTask == null)
        addedInTask = PerformanceUIUtil.evaluateEL("#{bindings.AddedInTask.inputValue}");
                      
      if(("REG".equals(sectType) || "GOAL".equals(sectType) || "ORA_DEVGOAL".equals(sectType)))
        uiSettings.put("pCItemAddedByWkr",("WSEVAL".equals(addedInTask)  &&  !readOnlyRatings && ((("CONFCRIT".equals(taskCode) || "WSEVAL".equals(taskCode) || "MGREVAL".equals(taskCode)) ))));
      
    }

    //weights
      uiSettings.put("pCShowWeight",                     toBoolean("#{bindings.SectionWeightFlag.inputValue}") || toBoolean("#{bindings.SectionMinWeightFlag.inputValue}"));//item-specific

    // Participants never edit weights. Other roles follow the read-only ratings flag.
    if ("PARTICIPANT".equals(roleTypeCode))
    {
      uiSettings.put("pCReadOnlyWeight",                 Boolean.TRUE); //item-specific + section-level
    }
    else
      uiSettings.put("pCReadOnlyWeight",                 readOnlyRatings);
    //Concurrent

    uiSettings.put("pCEvalConcurrent",                 "Y".equals(pfs.get("pEvalConcurrentFlag"))); //item-specific + section-level


    // Remove show icon foor participant role
    if ("PARTICIPANT".equals(roleTypeCode))
    {
      uiSettings.put("pCShowRemoveItemIcon",             Boolean.FALSE);//hiding for participant   
    }
    else      
      uiSettings.put("pCShowRemoveItemIcon",             !readOnlyRatings); //item-specific + section-level  
    

    //values from page flow scope
    uiSettings.put("pRoleTypeCode",   pfs.get("pRoleTypeCode"));
    uiSettings.put("pTaskCode",   pfs.get("pTaskCode"));


    // A single comment set only shows when the rating type counts as both proficiency and
    // performance and the ratings region is visible.
    if (isProfRating(ratingTypeCode) && isPerfRating(ratingTypeCode)&& pShowRatingsRegion)
      uiSettings.put("pShowOneSetOfComment",Boolean.TRUE) ;    
    else 
      uiSettings.put("pShowOneSetOfComment",Boolean.FALSE) ;

 
        
    return uiSettings;
    
  }


}
