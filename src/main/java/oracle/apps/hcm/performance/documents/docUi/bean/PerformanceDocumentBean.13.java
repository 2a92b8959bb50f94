package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.HashMap;
import java.util.Map;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.performance.documents.docUi.util.PerfUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

/**
 * Backing bean that turns page-flow parameters, the current row's section flags and role actions
 * into display settings for one evaluation section. It keeps only the last map built, so moving
 * back and forth between sections rebuilds the map each time.
 */
public class PerformanceDocumentBean extends BaseEvaluationBean {
  /**
   * The last settings map built, null until the first call. It also serves as a one-entry cache.
   */
  private HashMap evalSectionUiSettings = null;
  private Boolean showPcpnSectionRating ;


  // Builds the per-section UI settings map, deciding which rating, comment and
  // read-only flags apply for the current role, task and section type.
  // The map is cached and reused while the section id and section type stay the same.
  public HashMap getEvalSectionUiSettings(Long pEvalSectionId, 
                                          String pSectionTypeCode) {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering getEvalSectionUiSettings", AppsLogger.FINER);
    }
    Map pfs = new HashMap();
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    pfs = adfFacesContext.getPageFlowScope();
    Long evalSectionId = pEvalSectionId;


    // The cached map is reused only when two stored values match. Its section type must match the
    // page-flow pSectionTypeCode, not the pSectionTypeCode argument. Its section id must match
    // evalSectionId. Role and task code are stored but not compared, so a change in either alone
    // still returns the cached map.
    if ((this.evalSectionUiSettings != null) &&
        (evalSectionUiSettings.get("pSectionTypeCode") != null) &&
        (evalSectionUiSettings.get("pSectionTypeCode").equals(pfs.get("pSectionTypeCode"))) &&
        (evalSectionUiSettings.get("pEvalSectionId").equals(evalSectionId))) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Leaving invokeSmartNav", AppsLogger.FINER);
        }
        return this.evalSectionUiSettings;
    }

    this.evalSectionUiSettings = new HashMap();

    String roleTypeCode = (String)pfs.get("pRoleTypeCode");
    
    HashMap roleActions = (HashMap)TalentUIUtil.evaluateEL("#{item.RoleActions}");
    // The fresh, empty map is returned here. It holds no pSectionTypeCode, so the cache test above
    // fails on the next call and the settings are rebuilt rather than served empty.
    if(roleActions == null){
      if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Leaving invokeSmartNav", AppsLogger.FINER);
      }
      return evalSectionUiSettings;
    }
    showPcpnSectionRating(evalSectionId);
    
    String sectType = pSectionTypeCode;
    String taskCode = (String)pfs.get("pTaskCode");
    
    Boolean evalReadOnly = (Boolean)pfs.get("pReadOnly");
    Boolean readOnlyRatings = (Boolean)pfs.get("pReadOnlyRatings");
    // Ratings fall back to the general read-only flag when no ratings-specific flag is set.
    if(readOnlyRatings == null){
      readOnlyRatings = (Boolean)pfs.get("pReadOnly");
     }
    
    // These flags are unboxed by the && and || expressions below, so each one a branch reaches
    // must be present in page-flow scope. A missing one throws NullPointerException. Because of
    // short-circuiting, a flag is read only when the terms before it are true.
    Boolean showMgrRtgAndCmt = (Boolean)pfs.get("pShowMgrRatingsAndComments");
    Boolean showEmpRtgAndCmt = (Boolean)pfs.get("pShowEmpRatingsAndComments");
    Boolean showPcpnRtgAndCmt = (Boolean)pfs.get("pShowPcpnRatingsAndComments");
    Boolean useCalcRatingsOnlyFlag = (Boolean)pfs.get("pUseCalcRatingsOnlyFlag");
    String pMatrixParticipantFlag = (String)pfs.get("pMatrixParticipantFlag");
    Boolean pShowRatingsRegion = (Boolean)pfs.get("pShowRatingsRegion");
    
    Boolean rateSectionFlag = toBoolean("#{item.RateSectionFlag}");
    Boolean enableSectionCommentsFlag = 
    PerfUtil.toBoolean("#{item.EnableSectionCommentsFlag}");
    // Defaults to FALSE when the row has no participant rating flag.
    Boolean pcpnRatingFlag = (TalentUIUtil.evaluateEL("#{item.PcpnRatingFlag}")!=null ? (Boolean)(Boolean)TalentUIUtil.evaluateEL("#{item.PcpnRatingFlag}") : Boolean.FALSE);    
    
    Boolean pShowCompEmpRatingsAndComments = (Boolean)pfs.get("pShowCompEmpRatingsAndComments");
    Boolean pShowGoalsEmpRatingsAndComments = (Boolean)pfs.get("pShowGoalsEmpRatingsAndComments");
    Boolean pShowDevGoalsEmpRatingsAndComments = (Boolean)pfs.get("pShowDevGoalsEmpRatingsAndComments");
    Boolean pShowOverallEmpRatingsAndComments = (Boolean)pfs.get("pShowOverallEmpRatingsAndComments");
    
    Boolean showMgrPerfRating =PerfUtil.getRoleAction(roleActions, "MANAGER", "viewSectionRating");
    Boolean showMgrComment =PerfUtil.getRoleAction(roleActions, "MANAGER", "viewSectionComments");
    // A manager acting as participant approver sees manager section ratings and comments whatever
    // the role actions say.
    if("MANAGER".equals(roleTypeCode) && "Y".equals((String)pfs.get("participantAsApprover"))){
      showMgrPerfRating = Boolean.TRUE;
      showMgrComment = Boolean.TRUE;
    }
    Boolean showMgrRating =showMgrPerfRating;
    
    Boolean showPcpnPerfRating =PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "viewSectionRating");
    Boolean showPcpnRating =showPcpnPerfRating;
    Boolean showPcpnComment =PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "viewSectionComments");
    Boolean showAvgPcpnRating =PerfUtil.getRoleAction(roleActions, "AVG_PARTICIPANT", "viewSectionRating");
    
    //for calculated ratings
    Boolean calculateRatings=(pfs.get("pCalculationRatingsFlag")!=null ? toBoolean((String)pfs.get("pCalculationRatingsFlag")) : Boolean.FALSE);
    Boolean showWkrCalcRatingFlag=(pfs.get("pShowWkrCalcRatingFlag")!=null ? toBoolean((String)pfs.get("pShowWkrCalcRatingFlag")) : Boolean.FALSE);
    Boolean showMgrCalcRatingFlag=(pfs.get("pShowMgrCalcRatingFlag")!=null ? toBoolean((String)pfs.get("pShowMgrCalcRatingFlag")) : Boolean.FALSE);
    Boolean showPcpnCalcRatingFlag=(pfs.get("pShowPcpnCalcRatingFlag")!=null ? toBoolean((String)pfs.get("pShowPcpnCalcRatingFlag")) : Boolean.FALSE);
    Boolean showMmCalcRatingFlag=(pfs.get("pShowMmCalcRatingFlag")!=null ? toBoolean((String)pfs.get("pShowMmCalcRatingFlag")) : Boolean.FALSE);
    // Any non-null rule code counts as having a calculation rule. Only ORA_FAST_FORMULA lets a
    // calculated rating show without any item-rating action.
    Boolean hasCalculationRuleCode = TalentUIUtil.evaluateEL("#{item.CalculationRuleCode}")!=null ? Boolean.TRUE : Boolean.FALSE;
    Boolean calculationRuleCodeFF = "ORA_FAST_FORMULA".equals((Object)TalentUIUtil.evaluateEL("#{item.CalculationRuleCode}")) ? Boolean.TRUE : Boolean.FALSE;
  
    //worker section rating and comments
    Boolean showEmpSectionRating = PerfUtil.getRoleAction(roleActions, "WORKER", "viewSectionRating");
    Boolean showEmpSectionComment =PerfUtil.getRoleAction(roleActions, "WORKER", "viewSectionComments");
    // The same approver override makes worker section ratings and comments visible.
    if("MANAGER".equals(roleTypeCode) && "Y".equals((String)pfs.get("participantAsApprover"))){
      showEmpSectionRating = Boolean.TRUE;
      showEmpSectionComment = Boolean.TRUE;
    }
    
    //item ratings per role
    Boolean showEmpItemRating = PerfUtil.getRoleAction(roleActions, "WORKER", "viewItemPerfRating");
    Boolean showMgrItemRating = PerfUtil.getRoleAction(roleActions, "MANAGER", "viewItemPerfRating");
    Boolean showPcpnItemRating = PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "viewItemPerfRating");
    
    Boolean showEmpItemProfRating = PerfUtil.getRoleAction(roleActions, "WORKER", "viewItemProfRating");
    Boolean showMgrItemProfRating = PerfUtil.getRoleAction(roleActions, "MANAGER", "viewItemProfRating");
    Boolean showPcpnItemProfRating = PerfUtil.getRoleAction(roleActions, "PARTICIPANT", "viewItemProfRating");
    
    evalSectionUiSettings.put("pShowRatingsRegion", pfs.get("pShowRatingsRegion"));
    evalSectionUiSettings.put("pRateSectionFlag", rateSectionFlag);

    // These defaults make every show key exist even when no role branch below matches. The
    // read-only keys and the calculated-rating keys get no default and appear only when a branch
    // sets them.
    evalSectionUiSettings.put("pCShowEmpPerfRating", Boolean.FALSE);
    evalSectionUiSettings.put("pCShowEmpPerfCalcRating", Boolean.FALSE);
    evalSectionUiSettings.put("pCShowMgrPerfRating", Boolean.FALSE);
    evalSectionUiSettings.put("pCShowMgrPerfCalcRating", Boolean.FALSE);
    evalSectionUiSettings.put("pCShowPcpnPerfRating", Boolean.FALSE);
    evalSectionUiSettings.put("pCShowPcpnPerfCalcRating", Boolean.FALSE);
    
    evalSectionUiSettings.put("pCShowEmpProfRating", Boolean.FALSE);
    evalSectionUiSettings.put("pCShowMgrProfRating", Boolean.FALSE);
    evalSectionUiSettings.put("pCShowPcpnProfRating", Boolean.FALSE);
    
    evalSectionUiSettings.put("pCShowPcpntAvePerfRating", Boolean.FALSE);
    evalSectionUiSettings.put("pCShowPcpntComment",  Boolean.FALSE);
    evalSectionUiSettings.put("pCShowPcpnAveProfRating", Boolean.FALSE);
  
    evalSectionUiSettings.put("pCShowEmpCmt", Boolean.FALSE);
    evalSectionUiSettings.put("pCShowMgrCmt", Boolean.FALSE);
    evalSectionUiSettings.put("pCShowPcpnCmt", Boolean.FALSE);
  
    evalSectionUiSettings.put("pCShowProficiencyData", Boolean.FALSE);
    
    
    
    // Performance data shows when the section is rated, is calculated-only with a rule, or takes
    // comments. For example, comments on with both rating flags off still shows it.
    evalSectionUiSettings.put("pCShowPerformanceData", 
                              (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode) || enableSectionCommentsFlag));

    String pPersonRoleTypeCode = (String)pfs.get("pPersonRoleTypeCode");
    Boolean isLoginPersonWorkerRole=  "WORKER".equals(pPersonRoleTypeCode);
    Boolean isLoginPersonMgrRole=  "MANAGER".equals(pPersonRoleTypeCode);
    // A missing self-evaluation flag counts as true, so worker values are not hidden just because
    // the flag was never set.
    Boolean pHasWorkerSelfEvaluation = (Boolean)pfs.get("pHasWrkSelfEval");
    pHasWorkerSelfEvaluation = pHasWorkerSelfEvaluation == null ? 
                               true : pHasWorkerSelfEvaluation;
    
    // A missing manager-evaluation flag likewise counts as true.
    Boolean pHasManagerEvaluation = (Boolean)pfs.get("pHasMgrEval");
    pHasManagerEvaluation = pHasManagerEvaluation == null ? 
                               true : pHasManagerEvaluation;
    
    // In the worker view, the worker's own rating and comment follow the read-only flags. Manager
    // values are always read-only and appear only when manager ratings and comments are allowed on
    // the page.
    if ("WORKER".equals(roleTypeCode)) {        
    evalSectionUiSettings.put("pCShowEmpPerfRating", 
                                  (rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))&&pHasWorkerSelfEvaluation&&showEmpSectionRating);
      evalSectionUiSettings.put("pCShowEmpPerfCalcRating",(hasCalculationRuleCode&&pHasWorkerSelfEvaluation&&(showEmpItemRating||calculationRuleCodeFF||showEmpItemProfRating)));
      
      evalSectionUiSettings.put("pCShowEmpCmt", (enableSectionCommentsFlag&&pHasWorkerSelfEvaluation&&showEmpSectionComment));
      
      evalSectionUiSettings.put("pCShowMgrPerfRating", (showMgrRtgAndCmt&&showMgrRating&&pShowRatingsRegion&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))&&pHasManagerEvaluation));
      evalSectionUiSettings.put("pCShowMgrPerfCalcRating",(showMgrRtgAndCmt&&pShowRatingsRegion&&hasCalculationRuleCode&&pHasManagerEvaluation&&(showMgrItemRating||calculationRuleCodeFF||showMgrItemProfRating)));
      evalSectionUiSettings.put("pCShowMgrCmt", (showMgrRtgAndCmt&&showMgrComment&&enableSectionCommentsFlag&&pHasManagerEvaluation));
      
      evalSectionUiSettings.put("pCShowPcpnPerfRating", Boolean.FALSE);
      evalSectionUiSettings.put("pCShowPcpnPerfCalcRating", Boolean.FALSE);
      
      evalSectionUiSettings.put("pCReadOnlyEmpPerfRating", readOnlyRatings);
      evalSectionUiSettings.put("pCReadOnlyEmpCmt", evalReadOnly);
      evalSectionUiSettings.put("pCReadOnlyMgrPerfRating", Boolean.TRUE);
      evalSectionUiSettings.put("pCReadOnlyMgrCmt", Boolean.TRUE);       
      
      // In the worker view the average participant values are only ever switched on. The page-flow
      // copies are set TRUE here and never cleared in this branch.
      if(pcpnRatingFlag&&showAvgPcpnRating) {
        evalSectionUiSettings.put("pCShowPcpntAvePerfRating", Boolean.TRUE);
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.TRUE);
        evalSectionUiSettings.put("pCShowPcpnAveProfRating", Boolean.TRUE);
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.TRUE);
      }
      if(enableSectionCommentsFlag&&showPcpnComment){
      evalSectionUiSettings.put("pCShowPcpntComment",  Boolean.TRUE);
      }
    evalSectionUiSettings.put("pCShowPcpnCalcRating",  Boolean.FALSE);
    evalSectionUiSettings.put("pCShowMatrixMgrCalcRating",  Boolean.FALSE);  
     
    // In this view both calculated-rating keys follow the worker's show flag.
    evalSectionUiSettings.put("pCShowMgrCalcRating",  calculateRatings&&showWkrCalcRatingFlag);
    evalSectionUiSettings.put("pCShowEmpCalcRating",  calculateRatings&&showWkrCalcRatingFlag);
        
    } else if("MANAGER".equals(roleTypeCode)) {      
        evalSectionUiSettings.put("pCShowMgrPerfRating", (showMgrRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))&&pShowRatingsRegion&&pHasManagerEvaluation&&showMgrPerfRating));
      evalSectionUiSettings.put("pCShowMgrPerfCalcRating", (showMgrRtgAndCmt&&hasCalculationRuleCode&&pShowRatingsRegion&&pHasManagerEvaluation&&(showMgrItemRating||calculationRuleCodeFF||showMgrItemProfRating)));
      evalSectionUiSettings.put("pCShowMgrCmt", (showMgrRtgAndCmt&&enableSectionCommentsFlag&&pShowRatingsRegion&&pHasManagerEvaluation&&showMgrComment));
        
      // The manager sees employee values only for GOAL, REG, ORA_DEVGOAL and OS sections, and only
      // when the matching page-flow flag is present. Other types keep the FALSE defaults. GOAL and
      // ORA_DEVGOAL leave the item proficiency action out of the calculated rating. OS does not
      // check the worker section-rating and comment actions.
      if(sectType!=null&&pShowGoalsEmpRatingsAndComments!=null&&"GOAL".equals(sectType)) {
        evalSectionUiSettings.put("pCShowEmpPerfRating", (showEmpRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))&&pHasWorkerSelfEvaluation&&pShowGoalsEmpRatingsAndComments&&showEmpSectionRating));
        evalSectionUiSettings.put("pCShowEmpPerfCalcRating",(showEmpRtgAndCmt&&hasCalculationRuleCode&&pHasWorkerSelfEvaluation&&pShowGoalsEmpRatingsAndComments&&(showEmpItemRating||calculationRuleCodeFF)));
        evalSectionUiSettings.put("pCShowEmpCmt", (showEmpRtgAndCmt&&enableSectionCommentsFlag&&pHasWorkerSelfEvaluation&&pShowGoalsEmpRatingsAndComments&&showEmpSectionComment));        
      } else if(sectType!=null&&pShowCompEmpRatingsAndComments!=null&&"REG".equals(sectType)) {
        evalSectionUiSettings.put("pCShowEmpPerfRating", (showEmpRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag &&hasCalculationRuleCode))&&pHasWorkerSelfEvaluation&&pShowCompEmpRatingsAndComments&&showEmpSectionRating));
        evalSectionUiSettings.put("pCShowEmpPerfCalcRating",(showEmpRtgAndCmt&&hasCalculationRuleCode&&pHasWorkerSelfEvaluation&&pShowCompEmpRatingsAndComments&&(showEmpItemRating||calculationRuleCodeFF||showEmpItemProfRating)));
        evalSectionUiSettings.put("pCShowEmpCmt", (showEmpRtgAndCmt&&enableSectionCommentsFlag&&pHasWorkerSelfEvaluation&&pShowCompEmpRatingsAndComments&&showEmpSectionComment));        
      } else if(sectType!=null&&pShowDevGoalsEmpRatingsAndComments!=null&&"ORA_DEVGOAL".equals(sectType)) {
        evalSectionUiSettings.put("pCShowEmpPerfRating", (showEmpRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))&&pHasWorkerSelfEvaluation&&pShowDevGoalsEmpRatingsAndComments&&showEmpSectionRating));
        evalSectionUiSettings.put("pCShowEmpPerfCalcRating", (showEmpRtgAndCmt&&hasCalculationRuleCode&&pHasWorkerSelfEvaluation&&pShowDevGoalsEmpRatingsAndComments&&(showEmpItemRating||calculationRuleCodeFF)));        
        evalSectionUiSettings.put("pCShowEmpCmt", (showEmpRtgAndCmt&&enableSectionCommentsFlag&&pHasWorkerSelfEvaluation&&pShowDevGoalsEmpRatingsAndComments&&showEmpSectionComment));        
      } else if(sectType!=null&&pShowOverallEmpRatingsAndComments !=null&&"OS".equals(sectType)) {
        evalSectionUiSettings.put("pCShowEmpPerfRating", (showEmpRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode)) &&pHasWorkerSelfEvaluation&&pShowOverallEmpRatingsAndComments ));
        evalSectionUiSettings.put("pCShowEmpPerfCalcRating", (showEmpRtgAndCmt&&hasCalculationRuleCode&&pHasWorkerSelfEvaluation&&pShowOverallEmpRatingsAndComments&&(showEmpItemRating||calculationRuleCodeFF||showEmpItemProfRating)));        
        evalSectionUiSettings.put("pCShowEmpCmt", (showEmpRtgAndCmt&&enableSectionCommentsFlag&&pHasWorkerSelfEvaluation&&pShowOverallEmpRatingsAndComments ));        
      }
      
      // In the manager view only manager values are editable. The manager rating is also locked
      // when only calculated ratings are used.
      evalSectionUiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);
      evalSectionUiSettings.put("pCReadOnlyMgrPerfRating", (readOnlyRatings||useCalcRatingsOnlyFlag));
      evalSectionUiSettings.put("pCReadOnlyEmpCmt", Boolean.TRUE);
      evalSectionUiSettings.put("pCReadOnlyMgrCmt", evalReadOnly);
     
      // A missing feedback count becomes zero, so the numPcpn > 0 tests below never unbox null.
      Long numPcpn = null;
      numPcpn = (Long)PerformanceUIUtil.evaluateEL("#{item.NbrParticipantFeedback}");
      if(numPcpn== null)
      numPcpn= 0l;
      
      if("WSEVAL".equals(taskCode)){
        // During WSEVAL the average also needs the AVG_PARTICIPANT view action.
        if(pcpnRatingFlag&&numPcpn>0&&showAvgPcpnRating) {
          evalSectionUiSettings.put("pCShowPcpntAvePerfRating", Boolean.TRUE);
          PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.TRUE);
          evalSectionUiSettings.put("pCShowPcpnAveProfRating", Boolean.TRUE);
          PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.TRUE);
      }else {
          // The section map gets FALSE, but the page-flow flag is only set when it is unset. A
          // TRUE left by an earlier section is kept, so the page-flow value means "some section so
          // far showed it".
          evalSectionUiSettings.put("pCShowPcpntAvePerfRating", Boolean.FALSE);
          Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
          if(pCShowPcpntAvePerfRating == null){
          PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.FALSE);
          }
          evalSectionUiSettings.put("pCShowPcpnAveProfRating", Boolean.FALSE);
          Boolean pCShowPcpnAveProfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpnAveProfRating}");
          if(pCShowPcpnAveProfRating == null){
          PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.FALSE);
          }
      }
      }
      else{
      // Outside WSEVAL the average shows when at least one participant gave feedback and
      // participant rating is on. The AVG_PARTICIPANT role action is not checked here. The
      // page-flow flag is written only while it is null or FALSE, so it can go from FALSE to TRUE
      // but never back.
      evalSectionUiSettings.put("pCShowPcpntAvePerfRating",(numPcpn>0&&pcpnRatingFlag));
         Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
         if(pCShowPcpntAvePerfRating == null || Boolean.FALSE.equals(pCShowPcpntAvePerfRating)){
         PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", (numPcpn>0&&pcpnRatingFlag));         
         }
      evalSectionUiSettings.put("pCShowPcpnAveProfRating",(numPcpn>0&&pcpnRatingFlag));
         Boolean pCShowPcpnAveProfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpnAveProfRating}");
         if(pCShowPcpnAveProfRating == null || Boolean.FALSE.equals(pCShowPcpnAveProfRating)){
         PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", (numPcpn>0&&pcpnRatingFlag));         
         }
      }
      
      // During WSEVAL participant comments also need the PARTICIPANT comment action. Otherwise
      // feedback and enabled section comments are enough.
      if("WSEVAL".equals(taskCode)){
        if(enableSectionCommentsFlag&&numPcpn>0&&showPcpnComment){
      evalSectionUiSettings.put("pCShowPcpntComment",(Boolean.TRUE));
        }
        else{
      evalSectionUiSettings.put("pCShowPcpntComment", (Boolean.FALSE));
        }
      }
      else{
      evalSectionUiSettings.put("pCShowPcpntComment", (numPcpn>0&&enableSectionCommentsFlag));
      }
      evalSectionUiSettings.put("pCShowPcpnCalcRating",  Boolean.FALSE);
      evalSectionUiSettings.put("pCShowMatrixMgrCalcRating",  Boolean.FALSE);       
      // In this view both calculated-rating keys follow the manager's show flag.
      evalSectionUiSettings.put("pCShowMgrCalcRating",   calculateRatings&&showMgrCalcRatingFlag);
      evalSectionUiSettings.put("pCShowEmpCalcRating",   calculateRatings&&showMgrCalcRatingFlag);
    } else if("PARTICIPANT".equals(roleTypeCode) && ("PARTICIPANT".equals(pPersonRoleTypeCode) ||pPersonRoleTypeCode == null )) {      
        Long evalParticipantId = getLongValue(pfs.get("pEvalParticipantId"));
        // Role actions for this participant are looked up under the role code joined with the
        // participant id. For example, role PARTICIPANT and id 1234 give the key
        // "PARTICIPANT1234". The values found replace the generic PARTICIPANT actions read above.
        String key = roleTypeCode+evalParticipantId;
        showPcpnPerfRating =PerfUtil.getRoleAction(roleActions, key, "viewSectionRating");
        showPcpnRating =showPcpnPerfRating;
        showPcpnComment =PerfUtil.getRoleAction(roleActions, key, "viewSectionComments");        
        showPcpnItemRating = PerfUtil.getRoleAction(roleActions, key, "viewItemPerfRating");
        showPcpnItemProfRating = PerfUtil.getRoleAction(roleActions, key, "viewItemProfRating");
        
        Boolean matrixParticipant = Boolean.FALSE;
        // The matrix flag match ignores case. Null, or anything other than Y, means not matrix. A
        // non-matrix participant sees no manager or worker values.
        if(pMatrixParticipantFlag != null && pMatrixParticipantFlag.equalsIgnoreCase("Y")){
          matrixParticipant = Boolean.TRUE; 
        }
        
      evalSectionUiSettings.put("pCShowPcpnPerfRating", (showPcpnRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))&&showPcpnRating));
        evalSectionUiSettings.put("pCShowPcpnPerfCalcRating",(showPcpnRtgAndCmt&&hasCalculationRuleCode&&(showPcpnItemRating||calculationRuleCodeFF||showPcpnItemProfRating)));
        evalSectionUiSettings.put("pCShowPcpnCmt", (showPcpnRtgAndCmt&&enableSectionCommentsFlag&&showPcpnComment));        
      evalSectionUiSettings.put("pCShowMgrPerfRating",  (matrixParticipant&&showMgrRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))&&pHasManagerEvaluation));
        // Here the manager calculated rating depends on the manager section-rating action, not the
        // item-rating actions.
        evalSectionUiSettings.put("pCShowMgrPerfCalcRating",(matrixParticipant&&showMgrRtgAndCmt&&hasCalculationRuleCode&&pHasManagerEvaluation&&(showMgrRating||calculationRuleCodeFF)));
        evalSectionUiSettings.put("pCShowMgrCmt", (matrixParticipant&&showMgrRtgAndCmt&&enableSectionCommentsFlag&&pHasManagerEvaluation));
        if(sectType!=null&&pShowGoalsEmpRatingsAndComments!=null&&"GOAL".equals(sectType)) {
          evalSectionUiSettings.put("pCShowEmpPerfRating", (matrixParticipant&&showEmpRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))&&pHasWorkerSelfEvaluation&&pShowGoalsEmpRatingsAndComments&&showEmpSectionRating));
          evalSectionUiSettings.put("pCShowEmpPerfCalcRating",(matrixParticipant&&showEmpRtgAndCmt&&hasCalculationRuleCode&&pHasWorkerSelfEvaluation&&pShowGoalsEmpRatingsAndComments&&(showEmpItemRating||calculationRuleCodeFF)));
          evalSectionUiSettings.put("pCShowEmpCmt",  (matrixParticipant&&showEmpRtgAndCmt&&enableSectionCommentsFlag&&pHasWorkerSelfEvaluation&&pShowGoalsEmpRatingsAndComments&&showEmpSectionComment));        
        } else if(sectType!=null&&pShowCompEmpRatingsAndComments!=null&&"REG".equals(sectType)) {
          evalSectionUiSettings.put("pCShowEmpPerfRating", (matrixParticipant&&showEmpRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))&&pHasWorkerSelfEvaluation&&pShowCompEmpRatingsAndComments&&showEmpSectionRating));
          evalSectionUiSettings.put("pCShowEmpPerfCalcRating",(matrixParticipant&&showEmpRtgAndCmt&&hasCalculationRuleCode&&pHasWorkerSelfEvaluation&&pShowCompEmpRatingsAndComments&&(showEmpItemRating||calculationRuleCodeFF||showEmpItemProfRating)));
          evalSectionUiSettings.put("pCShowEmpCmt",  (matrixParticipant&&showEmpRtgAndCmt&&enableSectionCommentsFlag&&pHasWorkerSelfEvaluation&&pShowCompEmpRatingsAndComments&&showEmpSectionComment));        
        } else if(sectType!=null&&pShowDevGoalsEmpRatingsAndComments!=null&&"ORA_DEVGOAL".equals(sectType)) {
          evalSectionUiSettings.put("pCShowEmpPerfRating",  (matrixParticipant&&showEmpRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))&&pHasWorkerSelfEvaluation&&pShowDevGoalsEmpRatingsAndComments&&showEmpSectionRating));
          evalSectionUiSettings.put("pCShowEmpPerfCalcRating", (matrixParticipant&&showEmpRtgAndCmt&&hasCalculationRuleCode&&pHasWorkerSelfEvaluation&&pShowDevGoalsEmpRatingsAndComments&&(showEmpItemRating||calculationRuleCodeFF)));        
          evalSectionUiSettings.put("pCShowEmpCmt", (matrixParticipant&&showEmpRtgAndCmt&&enableSectionCommentsFlag&&pHasWorkerSelfEvaluation&&pShowDevGoalsEmpRatingsAndComments&&showEmpSectionComment));        
        } else if(sectType!=null&&pShowOverallEmpRatingsAndComments!=null&&"OS".equals(sectType)) {
          evalSectionUiSettings.put("pCShowEmpPerfRating", (matrixParticipant&&showEmpRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))&&pHasWorkerSelfEvaluation&&pShowOverallEmpRatingsAndComments));
          evalSectionUiSettings.put("pCShowEmpPerfCalcRating", (matrixParticipant&&showEmpRtgAndCmt&&hasCalculationRuleCode&&pHasWorkerSelfEvaluation&&pShowOverallEmpRatingsAndComments&&(showEmpItemRating||calculationRuleCodeFF||showEmpItemProfRating)));        
          evalSectionUiSettings.put("pCShowEmpCmt", (matrixParticipant&&showEmpRtgAndCmt&&enableSectionCommentsFlag&&pHasWorkerSelfEvaluation&&pShowOverallEmpRatingsAndComments));        
        }
        
        evalSectionUiSettings.put("pCShowPcpntAvePerfRating", (matrixParticipant&&(pcpnRatingFlag&&!isLoginPersonWorkerRole)));
        Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
        if(pCShowPcpntAvePerfRating == null || Boolean.FALSE.equals(pCShowPcpntAvePerfRating)){
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", (matrixParticipant&&(pcpnRatingFlag&&!isLoginPersonWorkerRole)));
        }
        evalSectionUiSettings.put("pCShowPcpnAveProfRating", (matrixParticipant&&(pcpnRatingFlag&&!isLoginPersonWorkerRole)));
        Boolean pCShowPcpnAveProfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpnAveProfRating}");
        if(pCShowPcpnAveProfRating == null || Boolean.FALSE.equals(pCShowPcpnAveProfRating)){
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", (matrixParticipant&&(pcpnRatingFlag&&!isLoginPersonWorkerRole)));
        }
        evalSectionUiSettings.put("pCShowPcpntComment", (matrixParticipant&&enableSectionCommentsFlag&&!isLoginPersonWorkerRole));
        
        evalSectionUiSettings.put("pCReadOnlyPcpnPerfRating", readOnlyRatings);
        evalSectionUiSettings.put("pCReadOnlyPcpnCmt", evalReadOnly);
        evalSectionUiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);
        evalSectionUiSettings.put("pCReadOnlyEmpCmt", Boolean.TRUE);
        evalSectionUiSettings.put("pCReadOnlyMgrPerfRating", Boolean.TRUE);
        evalSectionUiSettings.put("pCReadOnlyMgrCmt", Boolean.TRUE);     
        evalSectionUiSettings.put("pCReadOnlyPcpnAvePerfRating", Boolean.TRUE);
        // At most one of the participant and matrix-manager calculated ratings can be true, and
        // matrixParticipant picks which.
        evalSectionUiSettings.put("pCShowPcpnCalcRating", (!matrixParticipant&&calculateRatings&&showPcpnCalcRatingFlag));
        evalSectionUiSettings.put("pCShowMatrixMgrCalcRating", (matrixParticipant&&calculateRatings&&showMmCalcRatingFlag));
        evalSectionUiSettings.put("pCShowMgrCalcRating", (calculateRatings&&showPcpnCalcRatingFlag));
        evalSectionUiSettings.put("pCShowEmpCalcRating", (calculateRatings&&showPcpnCalcRatingFlag));
        
    } else if("PARTICIPANT".equals(roleTypeCode) && isLoginPersonWorkerRole) {      
        // Fixed FALSE, so pCShowMatrixMgrCalcRating is always false in this branch.
        Boolean matrixParticipant = Boolean.FALSE;    
        evalSectionUiSettings.put("pCShowEmpPerfRating", Boolean.FALSE);
        evalSectionUiSettings.put("pCShowEmpPerfCalcRating", Boolean.FALSE);
        evalSectionUiSettings.put("pCShowEmpCmt", Boolean.FALSE);
        evalSectionUiSettings.put("pCShowMgrPerfRating", Boolean.FALSE);
        evalSectionUiSettings.put("pCShowMgrPerfCalcRating", Boolean.FALSE);
        evalSectionUiSettings.put("pCShowMgrCmt", Boolean.FALSE);
        
        
      // This branch uses the generic PARTICIPANT role actions. The per-participant key is only
      // used in the branch above.
      evalSectionUiSettings.put("pCShowPcpnPerfRating", (showPcpnRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))&&showPcpnRating));
        evalSectionUiSettings.put("pCShowPcpnPerfCalcRating",(showPcpnRtgAndCmt&&showPcpnRating&&hasCalculationRuleCode));
      evalSectionUiSettings.put("pCShowPcpnCmt", (showPcpnRtgAndCmt&&enableSectionCommentsFlag&&showPcpnComment));
        
        evalSectionUiSettings.put("pCReadOnlyPcpnPerfRating", Boolean.TRUE);
        evalSectionUiSettings.put("pCReadOnlyPcpnCmt", Boolean.TRUE);
        evalSectionUiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);
        evalSectionUiSettings.put("pCReadOnlyEmpCmt",  Boolean.TRUE );
        evalSectionUiSettings.put("pCReadOnlyMgrPerfRating",  Boolean.TRUE );
        evalSectionUiSettings.put("pCReadOnlyMgrCmt", Boolean.TRUE );
        evalSectionUiSettings.put("pCShowPcpntAvePerfRating", Boolean.FALSE);
        Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
        if(pCShowPcpntAvePerfRating == null){
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.FALSE);
        }
        evalSectionUiSettings.put("pCShowPcpnAveProfRating", Boolean.FALSE);
        Boolean pCShowPcpnAveProfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpnAveProfRating}");
        if(pCShowPcpnAveProfRating == null){
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.FALSE);
        }
        evalSectionUiSettings.put("pCShowPcpntComment", Boolean.FALSE);
        evalSectionUiSettings.put("pCReadOnlyPcpnAvePerfRating", Boolean.TRUE);
        evalSectionUiSettings.put("pCShowPcpnCalcRating", (!matrixParticipant&&calculateRatings&&showPcpnCalcRatingFlag));
        evalSectionUiSettings.put("pCShowMatrixMgrCalcRating", (matrixParticipant&&calculateRatings&&showMmCalcRatingFlag));
        evalSectionUiSettings.put("pCShowMgrCalcRating", (calculateRatings&&showWkrCalcRatingFlag));
        evalSectionUiSettings.put("pCShowEmpCalcRating", (calculateRatings&&showWkrCalcRatingFlag));
        
    } else if("PARTICIPANT".equals(roleTypeCode) && isLoginPersonMgrRole) {      
        // Fixed FALSE, so pCShowMatrixMgrCalcRating is always false in this branch.
        Boolean matrixParticipant = Boolean.FALSE;    
        evalSectionUiSettings.put("pCShowMgrPerfRating", Boolean.FALSE);
        evalSectionUiSettings.put("pCShowMgrPerfCalcRating", Boolean.FALSE);
        evalSectionUiSettings.put("pCShowMgrCmt", Boolean.FALSE);
        evalSectionUiSettings.put("pCShowEmpPerfRating", Boolean.FALSE);
        evalSectionUiSettings.put("pCShowEmpPerfCalcRating", Boolean.FALSE);
        evalSectionUiSettings.put("pCShowEmpCmt", Boolean.FALSE);
        evalSectionUiSettings.put("pCReadOnlyMgrPerfRating", Boolean.TRUE );
        evalSectionUiSettings.put("pCReadOnlyMgrCmt", Boolean.TRUE );
        evalSectionUiSettings.put("pCReadOnlyEmpPerfRating", Boolean.TRUE);
        evalSectionUiSettings.put("pCReadOnlyEmpCmt", Boolean.TRUE);
        
      evalSectionUiSettings.put("pCShowPcpnPerfRating", (showPcpnRtgAndCmt&&(rateSectionFlag || (useCalcRatingsOnlyFlag && hasCalculationRuleCode))));
        evalSectionUiSettings.put("pCShowPcpnPerfCalcRating",(showPcpnRtgAndCmt&&hasCalculationRuleCode));
      evalSectionUiSettings.put("pCShowPcpnCmt", (showPcpnRtgAndCmt&&enableSectionCommentsFlag&&showPcpnComment));
        evalSectionUiSettings.put("pCReadOnlyPcpnPerfRating", Boolean.TRUE);
        evalSectionUiSettings.put("pCReadOnlyPcpnCmt", Boolean.TRUE);
        evalSectionUiSettings.put("pCShowPcpntAvePerfRating", Boolean.FALSE);
        Boolean pCShowPcpntAvePerfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpntAvePerfRating}");
        if(pCShowPcpntAvePerfRating == null){
        PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpntAvePerfRating}", Boolean.FALSE);
        }
          evalSectionUiSettings.put("pCShowPcpnAveProfRating", Boolean.FALSE);
          Boolean pCShowPcpnAveProfRating = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCShowPcpnAveProfRating}");
          if(pCShowPcpnAveProfRating == null){
          PerformanceUIUtil.setEL("#{pageFlowScope.pCShowPcpnAveProfRating}", Boolean.FALSE);
          }
        evalSectionUiSettings.put("pCShowPcpntComment", Boolean.FALSE);
        evalSectionUiSettings.put("pCReadOnlyPcpnAvePerfRating", Boolean.TRUE);
        evalSectionUiSettings.put("pCShowPcpnCalcRating", (!matrixParticipant&&calculateRatings&&showPcpnCalcRatingFlag));
        evalSectionUiSettings.put("pCShowMatrixMgrCalcRating", (matrixParticipant&&calculateRatings&&showMmCalcRatingFlag));
        evalSectionUiSettings.put("pCShowMgrCalcRating",  (calculateRatings&&showMgrCalcRatingFlag));
        evalSectionUiSettings.put("pCShowEmpCalcRating", (calculateRatings&&showMgrCalcRatingFlag));
        
    } 
    
    evalSectionUiSettings.put("pCUseCalcRatingsOnly", useCalcRatingsOnlyFlag);
    
    // The page-flow weight flag is only ever set TRUE, never cleared. Once any section shows
    // weights it stays on for the flow, while the section key below reflects this section alone.
    if ("Y".equals(TalentUIUtil.evaluateEL("#{item.SectionWeightFlag}")) ||
        "Y".equals(TalentUIUtil.evaluateEL("#{item.SectionMinWeightFlag}")))
      TalentUIUtil.setEL("#{pageFlowScope.pCShowWeight}", Boolean.TRUE);
    evalSectionUiSettings.put("pCShowWeight",toBoolean("#{item.SectionWeightFlag}") ||
                              toBoolean("#{item.SectionMinWeightFlag}"));
    evalSectionUiSettings.put("pCReadOnlyWeight", Boolean.TRUE);
    evalSectionUiSettings.put("pCShowRemoveItemIcon", Boolean.FALSE);
    evalSectionUiSettings.put("pCShowPcpnProfRating", Boolean.FALSE);

  // These values are the ones the cache test at the top compares. The section type is stored from
  // page flow so that test sees the same source.
  evalSectionUiSettings.put("pTaskCode", pfs.get("pTaskCode"));
  evalSectionUiSettings.put("pRoleTypeCode", pfs.get("pRoleTypeCode"));
  evalSectionUiSettings.put("pSectionTypeCode", pfs.get("pSectionTypeCode"));
  evalSectionUiSettings.put("pEvalSectionId", evalSectionId );
  if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving getEvalSectionUiSettings", AppsLogger.FINER);
  }
  return evalSectionUiSettings;
  }
}
