package oracle.apps.hcm.performance.documents.docUi.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import oracle.apps.fnd.applcore.Profile;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.WorkerDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.apps.hcm.talent.setup.publicModel.applicationModule.NotificationSetupModelAMImpl;

public class PerformanceDocumentBean extends BaseEvaluationBean {
  /**
   * Marker for autosave polling that is off. It is stored as both poll interval and timeout unless
   * a positive profile interval is converted.
   */
  public static final Integer AUTOSAVE_POLLING_DISABLED = -1;

  /**
   * This method is a helper method for initializing the page information and
   * display regions.
   * @param calledFrom
   */
  public String initPerformanceDocument(String calledFrom) {

    // Outcomes: error when initEvaluationFlow fails, exit for a participant who is not valid,
    // evaluatePDItems or questionnairePD on the mass evaluation item and questionnaire routes, and
    // initPerformanceDocument otherwise.
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering invokeSmartNav", AppsLogger.FINER);
    }

    String error;
    HashMap paramMap;
    Long evaluationId =
      getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
    String roleTypeCode =
      (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
    paramMap = new HashMap();
    
    // Load the current user role information
    setHCMRoleParams();

    String taskCode =
      (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");


    // An explicit calledFrom argument wins; the page flow value is used only when the argument is
    // null.
    if (calledFrom == null)
      calledFrom =
          (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
    
    // On the mass evaluation routes the page flow task code is ignored. The current step is looked
    // up from the evaluation and role instead.
    if (calledFrom != null && (calledFrom.equals("MASSEVALUATION") ||
                               calledFrom.equals("MASSEVALUATIONITEM") ||
                               calledFrom.equals("MASSEVALUATIONQSTNR"))) {
      PerformanceDocumentUIAMImpl performanceAM =
        getPerformanceDocumentUIAM();
      taskCode = performanceAM.getCurrentTaskCode(evaluationId, roleTypeCode);
    }

    Long pLoggedInPersonIdInfo =
      HcmSessionUtil.getUserPersonId();

    // Role-specific step codes are folded into shared codes, so later checks test only CONFCRIT,
    // CONDMET, WSEVAL and SHRPDOC. For example, MGRTRACK becomes WSEVAL and both WKRCONDMET and
    // MGRCONDMET become CONDMET. Only MGRCONFCRIT is matched ignoring case.
    if (taskCode != null && taskCode.equalsIgnoreCase("MGRCONFCRIT") ) {
      taskCode = "CONFCRIT";
    } else if (taskCode != null && taskCode.equals("WKRCONDMET")) {
      taskCode = "CONDMET";
    } else if (taskCode != null && taskCode.equals("MGRTRACK")) {
      taskCode = "WSEVAL";
    } else if (taskCode != null && taskCode.equals("MGRSHRPDOC")) {
      taskCode = "SHRPDOC";
    } else if (taskCode != null && taskCode.equals("MGRCONDMET")) {
      taskCode = "CONDMET";
    }

    // initEvaluationFlow sees the aliased code but still sees NO_TASK_CODE, because that is mapped
    // to WSEVAL only afterwards. Swapping the two steps changes what the flow is initialised with.
    error = initEvaluationFlow(taskCode);

    if ("error".equals(error))
      return "error";

    // From here on a document with no task is handled as the worker evaluation step. This includes
    // the value stored in page flow scope and every later step check.
    if (taskCode != null && taskCode.equals("NO_TASK_CODE")) {
      taskCode = "WSEVAL";
    }

    // The mapped code must be in page flow scope before pStepCode and the later pTaskCode reads
    // take it back out, and before the identification key expression is evaluated.
    PerformanceUIUtil.setEL("#{pageFlowScope.pTaskCode}", taskCode);
    PerformanceUIUtil.setEL("#{pageFlowScope.pCalibrationStatusProfileOptionEnabled}",
                            isCalibrationStatusProfileOptionEnabled());

    if (taskCode != null && taskCode.equals("CONFCRIT")) {
      // Do not show the Participation Questionnaire section/tab
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowQstnrSection}",
                                 false);
      // Do not show the ratings region on the Overall Summary section
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowRatingsRegion}",
                                 false);
    } else  {
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowQstnrSection}",
                                 true);
      // Show the ratings region on the Overall Summary section
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowRatingsRegion}",
                                 true);
    }

    paramMap.put("pCalledFrom", calledFrom);
    paramMap.put("pEvaluationId", evaluationId);
    paramMap.put("pRoleTypeCode", roleTypeCode);
    paramMap.put("pTaskCode", taskCode);
    paramMap.put("pLoggedInPersonId", pLoggedInPersonIdInfo);
    
    // Prefer the section type code from page flow scope, otherwise use the one from request scope
    String pSecTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
    
    // The page flow section type wins. The request scope value is used once and cleared, so a
    // later initialisation in the same request does not pick it up again.
    if (pSecTypeCode != null)
      paramMap.put("pSectionTypeCode",
        PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}"));
    else   {
      paramMap.put("pSectionTypeCode",
        PerformanceUIUtil.evaluateEL("#{requestScope.pCurrentSectionTypeCode}"));
      //reset the section type code in request scope
      PerformanceUIUtil.setEL("#{requestScope.pCurrentSectionTypeCode}",
                                   null);
                                   
    }
    paramMap.put("pReadOnlyDetails",
      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyDetails}"));
    paramMap.put("pShowEmpFeedbackSection",
      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowEmpFeedbackSection}"));
    paramMap.put("pShowMgrFeedbackSection",
      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowMgrFeedbackSection}"));
    paramMap.put("pShowOverallSummarySection",
      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowOverallSummarySection}"));
    paramMap.put("pShowQstnrSection",
      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowQstnrSection}"));
    paramMap.put("pStepCode", 
        PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}"));

    paramMap.put("pParticipantPersonId", 
        PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));

    paramMap.put("pEvalParticipantId", 
       PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));

    paramMap.put("pPersonRoleTypeCode", 
       PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonRoleTypeCode}"));

    paramMap.put("pFromTask",
       PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFromTask}"));

    PerformanceDocumentUIAMImpl performanceAM =
      getPerformanceDocumentUIAM();
    HashMap returnMap = performanceAM.initPerformanceDocument(paramMap);
    
    // On mass evaluation routes the evaluation participant id from the AM replaces the page flow
    // value.
    if (calledFrom != null && (calledFrom.equals("MASSEVALUATION") || 
                               calledFrom.equals("MASSEVALUATIONITEM") || 
                               calledFrom.equals("MASSEVALUATIONQSTNR"))) {
       PerformanceUIUtil.setEL("#{pageFlowScope.pEvalParticipantId}",returnMap.get("pEvalParticipantId"));
    }
 
    // This is read before the manager-to-worker switch and is a different value from
    // pRoleTypeCode. It alone decides the participant ratings visibility for workers further down.
    String personRoleTypeCode =  (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonRoleTypeCode}");
    
    Long workerId =  (Long)returnMap.get("workerPersonId");
    // A manager opening their own document is switched to the worker role, both locally and in
    // page flow scope. All later role checks therefore use WORKER.
    if ("MANAGER".equals(roleTypeCode) &&
         pLoggedInPersonIdInfo.equals(workerId)) {
      roleTypeCode = "WORKER";
      PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}",
                             roleTypeCode);
    }

    // Set only when the role is still MANAGER after the own-document switch.
    if ("MANAGER".equals(roleTypeCode)) {
      PerformanceUIUtil.setEL("#{pageFlowScope.participantAsApprover}",
                             returnMap.get("participantAsApprover"));
    }

    Long workerAssignmentId =  (Long)returnMap.get("workerAssignmentId");
    Long reviewPeriodId =  (Long)returnMap.get("reviewPeriodId");
    Long docTypeId =  (Long)returnMap.get("docTypeId");
    Long tmplDefnId =  (Long)returnMap.get("tmplDefnId");
    Long processFlowId =  (Long)returnMap.get("processFlowId");
    String tmplDefnName =  (String)returnMap.get("tmplDefnName");
    String docTypeName =  (String)returnMap.get("docTypeName");
    String reviewPeriodName =  (String)returnMap.get("reviewPeriodName");
    String wrkSeeMgrPcpnFlag = ((String)returnMap.get("pWrkSeeMgrPcpnFlag"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pWrkSeeMgrPcpnFlag}", 
    		wrkSeeMgrPcpnFlag);   
    PerformanceUIUtil.setEL("#{pageFlowScope.pReviewPeriodId}",
    		reviewPeriodId);
    PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerAssignmentId}",
    		workerAssignmentId);
    
    PerformanceUIUtil.setEL("#{pageFlowScope.pEnableSyncFlag}",
        	returnMap.get("pEnableSyncFlag"));
    
    //get the minimum and maximum number of characters allowed for comments
    BigDecimal minLengthComments = (BigDecimal)returnMap.get("pMinLengthComments");
    BigDecimal maxLengthComments = (BigDecimal)returnMap.get("pMaxLengthComments");
    PerformanceUIUtil.setEL("#{pageFlowScope.pMinLengthComments}", 
        	minLengthComments);
    PerformanceUIUtil.setEL("#{pageFlowScope.pMaxLengthComments}", 
        	maxLengthComments);
    
    HashMap docSecMap = new HashMap();
    docSecMap.put("workerId", workerId);
    docSecMap.put("workerAssignmentId", workerAssignmentId);
    docSecMap.put("reviewPeriodId", reviewPeriodId);
    docSecMap.put("docTypeId", docTypeId);
    docSecMap.put("pTaskCode", taskCode);
    docSecMap.put("processFlowId", processFlowId);

    PerformanceUIUtil.setEL("#{pageFlowScope.pDocSecMap}", docSecMap);
    
    //set FeedBack Regions render or not from here
    Boolean pShowFeedback = false;     
    Boolean showKudos = (Boolean)returnMap.get("pShowKudosRegion");
    String showCheckInRegion = (String)returnMap.get("pShowCheckInRegion");
    String  showRequestFeedbackRegion = (String)returnMap.get("pShowRequestFeedbackRegion");
    String pTaskCode =  (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
    String pMatrixParticipantFlag = (String)returnMap.get("pMatrixParticipantFlag");
    
    // Two logged-in ids are used. The session id feeds the AM call and the manager-to-worker
    // switch. This AM id drives the feedback, overall summary role and section access checks.
    Long pLoggedInPersonId = getPerformanceDocumentUIAM().getCurrentUserPersonId();
  
    PerformanceUIUtil.setEL("#{pageFlowScope.pLoggedInPersonId}", 
    		pLoggedInPersonId);
    Long pParticipantPersonId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));

    // A participant at the participant feedback step sees no feedback region. A matrix participant
    // looking at someone else's participation also has the questionnaire view values in returnMap
    // cleared.
    if ("PARTICIPANT".equals(roleTypeCode) && "MNG_PCPN_FEEDBACK".equals(pTaskCode) && !"Y".equals(pMatrixParticipantFlag)) {
        pShowFeedback = false;
    }
    else if ("PARTICIPANT".equals(roleTypeCode) && "MNG_PCPN_FEEDBACK".equals(pTaskCode) && "Y".equals(pMatrixParticipantFlag) && !pLoggedInPersonId.equals( pParticipantPersonId ))    {
        pShowFeedback = false;

      // These overrides take effect only because returnMap is copied into page flow scope later.
      // Moving the copies above this block would bring the original values back.
      returnMap.put("pMatrixParticipantFlag", "N");
      returnMap.put("pViewParticipantQstnr", "N");
      returnMap.put("pViewWrkQstnrFlag", "N");
      returnMap.put("pViewMgrQstnrFlag", "N");
      returnMap.put("pQuestionnaireParticipantsList", new ArrayList());

    }
    else
    {
        // For a worker, feedback appears only when some participant shares ratings. For other
        // roles it appears when the process flow has a participant feedback step, and
        // pHasParticipantFeedback also needs the participant role in the OS section.
        if ("WORKER".equals(roleTypeCode)) {
          // check if any participant shares ratings with the worker
          Boolean participantShareRatings = performanceAM.checkIfParticipantShareRatingsWithWorker(evaluationId, null);
          if (participantShareRatings) {
            pShowFeedback = true;
          }
          PerformanceUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}", 
        		  pShowFeedback);          
        } else {

          Boolean taskExists = performanceAM.checkIfTaskExistsInProcessFlow(processFlowId, "MNG_PCPN_FEEDBACK");
          if (taskExists) {
            pShowFeedback = true;
          }
          
           Boolean isPcpnRolePresent = performanceAM.isRolePresentInSection(evaluationId, "PARTICIPANT", "OS");
            PerformanceUIUtil.setEL("#{pageFlowScope.pHasParticipantFeedback}",
                                    pShowFeedback && isPcpnRolePresent);
        }
        
        // Kudos, interim feedback, check-in and request feedback can each only switch the feedback
        // region on, never off. pShowInterimFeedback is written only in this branch.
        if(showKudos!= null && showKudos) { 
        pShowFeedback = true;
        }
        
        // Check if interim feedback exists for this evaluation document and for the specific stepCode, in this case, OS
        Boolean interimFeedbackExists = performanceAM.checkIfInterimFeedbackExistsForSection("OS",isLoggedInAsHR());
        if(interimFeedbackExists) {
        pShowFeedback = true; 
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowInterimFeedback}",
                                true);
        }else {
           PerformanceUIUtil.setEL("#{pageFlowScope.pShowInterimFeedback}", false);
      
        }
        
        if(showCheckInRegion!=null && "Y".equals(showCheckInRegion)) {
          pShowFeedback = true;
        }
        
        if(showRequestFeedbackRegion!=null && "Y".equals(showRequestFeedbackRegion)) {
          pShowFeedback = true;
        }
        
    }

    PerformanceUIUtil.setEL("#{pageFlowScope.pShowFeedbackRender}", 
    		pShowFeedback);

    HashMap pPDGoalParamsMap = new HashMap();

    pPDGoalParamsMap.put("pWorkerPersonId", workerId);
    pPDGoalParamsMap.put("pWorkerAssignmentId", workerAssignmentId);
    pPDGoalParamsMap.put("pReviewPeriodId", reviewPeriodId);
    pPDGoalParamsMap.put("pDocTypeId", docTypeId);
    pPDGoalParamsMap.put("pReadOnlyFlag",
      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}"));

    pPDGoalParamsMap.put("pCalledFrom", "PERFORMANCE_DOCUMENT");
    pPDGoalParamsMap.put("pSectionId", Long.valueOf(100));
    pPDGoalParamsMap.put("pSectionName", "");

    // On the performance document, the Set weights button is always shown
    pPDGoalParamsMap.put("pShowEditWeightsButton", true);
    
    if ("MANAGER".equals(roleTypeCode))
      pPDGoalParamsMap.put("pParentFlow", "MANAGER_HOME");

    PerformanceUIUtil.setEL("#{pageFlowScope.pPDGoalParams}", 
      pPDGoalParamsMap);
    
    //set role based goal details
    if ("WORKER".equals(roleTypeCode)) {
      HashMap roleActionsMap = (HashMap)returnMap.get("roleActionsMap");
      if(roleActionsMap!=null){
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrCompetencyRatings}",
                              roleActionsMap.get("pShowMgrCompetencyRatings"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrCompetencyComments}",
                              roleActionsMap.get("pShowMgrCompetencyComments"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrGoalRatings}",
                              roleActionsMap.get("pShowMgrGoalRatings"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrGoalComments}",
                              roleActionsMap.get("pShowMgrGoalComments"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrDevGoalRatings}",
                              roleActionsMap.get("pShowMgrDevGoalRatings"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrDevGoalComments}",
                              roleActionsMap.get("pShowMgrDevGoalComments"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrOverallRatings}",
                              roleActionsMap.get("pShowMgrOverallRatings"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrOverallComments}",
                              roleActionsMap.get("pShowMgrOverallComments"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFinalFeedbackComments}",
                              roleActionsMap.get("pShowMgrFinalFeedbackComments"));
      }
       PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrRatingsAndComments}", 
                              returnMap.get("pShowMgrRatingsAndComments"));
       PerformanceUIUtil.setEL("#{pageFlowScope.pShowEmpRatingsAndComments}", 
                              returnMap.get("pShowEmpRatingsAndComments"));       
    } else if ("MANAGER".equals(roleTypeCode)) {
       PerformanceUIUtil.setEL("#{pageFlowScope.pShowEmpRatingsAndComments}", 
                              returnMap.get("pShowEmpRatingsAndComments")); 
      
      PerformanceUIUtil.setEL("#{pageFlowScope.pCalibrationStatus}", 
                             returnMap.get("pCalibrationStatus"));
      
      HashMap roleSectionsMap = (HashMap)returnMap.get("roleSectionsMap");
      if(roleSectionsMap!=null){
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowCompEmpRatingsAndComments}",
                              roleSectionsMap.get("pShowCompEmpRatingsAndComments"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowGoalsEmpRatingsAndComments}",
                              roleSectionsMap.get("pShowGoalsEmpRatingsAndComments"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowDevGoalsEmpRatingsAndComments}",
                              roleSectionsMap.get("pShowDevGoalsEmpRatingsAndComments"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowOverallEmpRatingsAndComments}",
                              roleSectionsMap.get("pShowOverallEmpRatingsAndComments"));
      }
    } else if ("PARTICIPANT".equals(roleTypeCode)) {
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowEmpRatingsAndComments}", 
                             returnMap.get("pShowEmpRatingsAndComments"));
      
      HashMap roleSectionsMap = (HashMap)returnMap.get("roleSectionsMap");
      if(roleSectionsMap!=null){
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowCompEmpRatingsAndComments}",
                              roleSectionsMap.get("pShowCompEmpRatingsAndComments"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowGoalsEmpRatingsAndComments}",
                              roleSectionsMap.get("pShowGoalsEmpRatingsAndComments"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowDevGoalsEmpRatingsAndComments}",
                              roleSectionsMap.get("pShowDevGoalsEmpRatingsAndComments"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowOverallEmpRatingsAndComments}",
                              roleSectionsMap.get("pShowOverallEmpRatingsAndComments"));
      }
    }

    HashMap workerRoleActionsMap = (HashMap)returnMap.get("workerRoleActionsMap");
    if(workerRoleActionsMap!=null){
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnCompetencyRatings}",
                            workerRoleActionsMap.get("pShowPcpnCompetencyRatings"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnCompetencyComments}",
                            workerRoleActionsMap.get("pShowPcpnCompetencyComments"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnGoalRatings}",
                            workerRoleActionsMap.get("pShowPcpnGoalRatings"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnGoalComments}",
                            workerRoleActionsMap.get("pShowPcpnGoalComments"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnDevGoalRatings}",
                            workerRoleActionsMap.get("pShowPcpnDevGoalRatings"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnDevGoalComments}",
                            workerRoleActionsMap.get("pShowPcpnDevGoalComments"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnOverallRatings}",
                            workerRoleActionsMap.get("pShowPcpnOverallRatings"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnOverallComments}",
                            workerRoleActionsMap.get("pShowPcpnOverallComments"));
    }
      
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrRatingsAndComments}", 
                            returnMap.get("pShowMgrRatingsAndComments"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFinalFeedback}", 
                             returnMap.get("pShowMgrFinalFeedback"));

    //set worker role based value for ShowPcpnRatingsAndComments  
    if ("WORKER".equals(personRoleTypeCode)) {
      if (performanceAM.isWrkViewPcpnFbBeforeMgrComp()) {
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnRatingsAndComments}", 
                               returnMap.get("pShowPcpnRatingsAndComments"));
      } else {
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnRatingsAndComments}", 
                               Boolean.FALSE);
      }
    } else {
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnRatingsAndComments}", 
                             returnMap.get("pShowPcpnRatingsAndComments"));
    }

    // Tab 0 is always the header. Tabs 1 to 6 come from the AM, and tab names fall back to an
    // empty string, so a label is never null.
    HashMap dynamicTabParamMap =  (HashMap)returnMap.get("dynamicTabParamMap");
    if(dynamicTabParamMap!=null){
      
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab0SectionTypeCode}", 
                           "HEADER");

    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab1SectionTypeCode}",
                            dynamicTabParamMap.get("pPerfDocTab1SectionTypeCode"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab2SectionTypeCode}",
                            dynamicTabParamMap.get("pPerfDocTab2SectionTypeCode"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab3SectionTypeCode}",
                            dynamicTabParamMap.get("pPerfDocTab3SectionTypeCode"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab4SectionTypeCode}",
                            dynamicTabParamMap.get("pPerfDocTab4SectionTypeCode"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab5SectionTypeCode}",
                            dynamicTabParamMap.get("pPerfDocTab5SectionTypeCode"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab6SectionTypeCode}",
                            dynamicTabParamMap.get("pPerfDocTab6SectionTypeCode"));

    String tabName = dynamicTabParamMap.get("pPerfDocTab1Name") == null ? ""
                                  : (String)dynamicTabParamMap.get("pPerfDocTab1Name");
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab1Name}", 
                           tabName);
    tabName = dynamicTabParamMap.get("pPerfDocTab2Name") == null ? ""
                                  : (String)dynamicTabParamMap.get("pPerfDocTab2Name");
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab2Name}", 
                           tabName);
    tabName = dynamicTabParamMap.get("pPerfDocTab3Name") == null ? ""
                                  : (String)dynamicTabParamMap.get("pPerfDocTab3Name");
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab3Name}", 
                           tabName);
    tabName = dynamicTabParamMap.get("pPerfDocTab4Name") == null ? ""
                                  : (String)dynamicTabParamMap.get("pPerfDocTab4Name");
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab4Name}", 
                           tabName);
    tabName = dynamicTabParamMap.get("pPerfDocTab5Name") == null ? ""
                                  : (String)dynamicTabParamMap.get("pPerfDocTab5Name");
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab5Name}", 
                           tabName);
    tabName = dynamicTabParamMap.get("pPerfDocTab6Name") == null ? ""
                                  : (String)dynamicTabParamMap.get("pPerfDocTab6Name");
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab6Name}", 
                           tabName);

    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab1EvalSectionId}",
                            dynamicTabParamMap.get("pPerfDocTab1EvalSectionId"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab2EvalSectionId}",
                            dynamicTabParamMap.get("pPerfDocTab2EvalSectionId"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab3EvalSectionId}",
                            dynamicTabParamMap.get("pPerfDocTab3EvalSectionId"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab4EvalSectionId}",
                            dynamicTabParamMap.get("pPerfDocTab4EvalSectionId"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab5EvalSectionId}",
                            dynamicTabParamMap.get("pPerfDocTab5EvalSectionId"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab6EvalSectionId}",
                            dynamicTabParamMap.get("pPerfDocTab6EvalSectionId"));
    }

    // The AM value overrides the earlier CONFCRIT default only when it is not null.
    if (returnMap.get("pShowQstnrSection")!= null)  {
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowQstnrSection}", 
            returnMap.get("pShowQstnrSection"));
  }

    // Participation questionnaire details
    PerformanceUIUtil.setEL("#{pageFlowScope.pViewParticipantName}", 
                           returnMap.get("pViewParticipantName"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pViewParticipantRole}", 
                           returnMap.get("pViewParticipantRole"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pViewParticipantQstnr}", 
                           returnMap.get("pViewParticipantQstnr"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pAllowAddQuestion}", 
                           returnMap.get("pAllowAddQuestion"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pPersonIdForManagerQuestionnaire}", 
                           returnMap.get("pPersonIdForManagerQuestionnaire"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pQuestionnaireIdForManagerQuestionnaire}", 
                          returnMap.get("pQuestionnaireIdForManagerQuestionnaire"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pQstnrVersionNumForManagerQuestionnaire}", 
                          returnMap.get("pQstnrVersionNumForManagerQuestionnaire"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pPersonIdForWorkerQuestionnaire}", 
                         returnMap.get("pPersonIdForWorkerQuestionnaire"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pQuestionnaireIdForWorkerQuestionnaire}", 
                           returnMap.get("pQuestionnaireIdForWorkerQuestionnaire"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pQstnrVersionNumForWorkerQuestionnaire}", 
                           returnMap.get("pQstnrVersionNumForWorkerQuestionnaire"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pStatusForWorkerQuestionnaire}", 
                           returnMap.get("pStatusCodeForWorkerQuestionnaire"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pQuestionnaireIdForPcpnQuestionnaire}", 
                          returnMap.get("pQuestionnaireIdForPcpnQuestionnaire"));  
   
    PerformanceUIUtil.setEL("#{pageFlowScope.pQuestionnaireParticipantsList}", 
                            returnMap.get("pQuestionnaireParticipantsList"));   
                            
    // The questionnaire region receives the logged-in id as a String, not a Long.
    String pQuestionnaireLoggedInPersonId = 
      getPerformanceDocumentUIAM().getCurrentUserPersonId().toString();
   
    PerformanceUIUtil.setEL("#{pageFlowScope.pQuestionnaireLoggedInPersonId}", 
                            pQuestionnaireLoggedInPersonId);
    
    PerformanceUIUtil.setEL("#{pageFlowScope.pViewMgrQstnrFlag}", 
                            returnMap.get("pViewMgrQstnrFlag"));
    
    PerformanceUIUtil.setEL("#{pageFlowScope.pViewWrkQstnrFlag}", 
                            returnMap.get("pViewWrkQstnrFlag"));

    PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerParticipantList}", 
                            returnMap.get("pWorkerParticipantList"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pManagerParticipantList}", 
                            returnMap.get("pManagerParticipantList"));
   
    PerformanceUIUtil.setEL("#{pageFlowScope.pPcpnStatusLabel}", 
                            returnMap.get("pParticAttr1Label"));
    
    PerformanceUIUtil.setEL("#{pageFlowScope.pPcpnRoleLabel}", 
                            returnMap.get("pParticAttr2Label"));                                          
    PerformanceUIUtil.setEL("#{pageFlowScope.pWkrViewPcpnFbBeforeMgrCompFlag}", 
                            returnMap.get("pWkrViewPcpnFbBeforeMgrCompFlag"));
   
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnFeedbackToWkr}", 
                            returnMap.get("pShowPcpnFeedbackToWkr"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerEvalPcpnId}", 
                            returnMap.get("pWorkerEvalPcpnId"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pMgrEvalPcpnId}", 
                            returnMap.get("pMgrEvalPcpnId"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pSetRoleMinimumsFlag}", 
                            returnMap.get("pSetRoleMinimumsFlag"));

      // This runs after the AM override. The questionnaire section is hidden when no view flag is
      // Y, except for participants, who always keep the earlier value.
      if(!"Y".equals(returnMap.get("pViewWrkQstnrFlag")) && !"Y".equals(returnMap.get("pViewMgrQstnrFlag"))
        && !"Y".equals(returnMap.get("pViewParticipantQstnr")) && !"PARTICIPANT".equals(roleTypeCode))  {
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowQstnrSection}",
                                 false);
      }
      
      
      
      String mgrSelectPcpnsFlag = (String)returnMap.get("pMgrSelectPcpnsFlag");
      String mgrTrackPcpnsFlag = (String)returnMap.get("pMgrTrackPcpnsFlag");
      String wrkSelectPcpnsFlag = (String)returnMap.get("pWrkSelectPcpnsFlag");
      String wrkTrackPcpnsFlag = (String)returnMap.get("pWrkTrackPcpnsFlag");
      String wrkRequestPcpnsFlag = (String)returnMap.get("pWrkRequestPcpnsFlag");
      // Both flag checks ignore case, so y also enables the Manage Requests buttons.
      if((mgrSelectPcpnsFlag != null && mgrSelectPcpnsFlag.equalsIgnoreCase("Y")) || 
              (mgrTrackPcpnsFlag != null &&  mgrTrackPcpnsFlag.equalsIgnoreCase("Y")))  {
          // Page flow scope variable used to render the Manage Requests button for the manager.
          PerformanceUIUtil.setEL("#{pageFlowScope.pShowManageRequestsButtonForMgr}", true);
      }
      else  {
          PerformanceUIUtil.setEL("#{pageFlowScope.pShowManageRequestsButtonForMgr}", false);
      }
      
      if((wrkSelectPcpnsFlag != null && wrkSelectPcpnsFlag.equalsIgnoreCase("Y")) ||
              (wrkTrackPcpnsFlag != null && wrkTrackPcpnsFlag.equalsIgnoreCase("Y")) ||
              (wrkRequestPcpnsFlag != null && wrkRequestPcpnsFlag.equalsIgnoreCase("Y")))  {
          // Page flow scope variable used to render the Manage Requests button for the worker.
          PerformanceUIUtil.setEL("#{pageFlowScope.pShowManageRequestsButtonForWrk}", true);
      }
      else  {
          PerformanceUIUtil.setEL("#{pageFlowScope.pShowManageRequestsButtonForWrk}", false);
      }
      PerformanceUIUtil.setEL("#{pageFlowScope.pIsPcpnRolePresentInQstnr}", 
                              returnMap.get("pIsPcpnRolePresentInQstnr"));  
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowKudosRegion}", 
                              returnMap.get("pShowKudosRegion"));

    // Set the Final Feedback section behaviors
      if (returnMap.get("pSectionTypeCode")!= null) 
          PerformanceUIUtil.setEL("#{pageFlowScope.pSectionTypeCode}", returnMap.get("pSectionTypeCode"));
    
      if (returnMap.get("pShowEmpFeedbackSection")!= null)
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowEmpFeedbackSection}", 
                              returnMap.get("pShowEmpFeedbackSection"));
                                
      // Manager feedback section: when both flags are present they are ANDed, for example final
      // true and section false gives false. When only one is present it is used alone. When
      // neither is present the page flow value stays unchanged.
      if (returnMap.get("pShowMgrFinalFeedback")!= null) {
          if (returnMap.get("pShowMgrFeedbackSection")!= null) { 
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFeedbackSection}",
                                   (Boolean)returnMap.get("pShowMgrFinalFeedback") && (Boolean)returnMap.get("pShowMgrFeedbackSection"));
          } else {
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFeedbackSection}",
                                   (Boolean)returnMap.get("pShowMgrFinalFeedback"));
          }
      } else if (returnMap.get("pShowMgrFeedbackSection")!= null) {
              PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFeedbackSection}",
                                   returnMap.get("pShowMgrFeedbackSection"));
      }
                                            
     if (returnMap.get("pShowGoalSection") != null) {
       PerformanceUIUtil.setEL("#{pageFlowScope.pShowGoalSection}", 
                              returnMap.get("pShowGoalSection"));
     }
     
     if (returnMap.get("pShowDevGoalSection") != null) {
       PerformanceUIUtil.setEL("#{pageFlowScope.pShowDevGoalSection}", 
                              returnMap.get("pShowDevGoalSection"));
     }
     
     if (returnMap.get("pShowCompetencySection") != null) {
       PerformanceUIUtil.setEL("#{pageFlowScope.pShowCompetencySection}", 
                              returnMap.get("pShowCompetencySection"));
     }
    
      if (returnMap.get("pEvalConcurrentFlag")!= null)
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvalConcurrentFlag}", 
                                    returnMap.get("pEvalConcurrentFlag"));

    if (returnMap.get("pIsWSEvalComplete")!= null)
      PerformanceUIUtil.setEL("#{pageFlowScope.pIsWSEvalComplete}", 
                                  returnMap.get("pIsWSEvalComplete"));
                                    
    PerformanceUIUtil.setEL("#{pageFlowScope.pOnlyQuestionnaireSectionAccess}", 
                                    returnMap.get("pOnlyQuestionnaireSectionAccess"));
     
     PerformanceUIUtil.setEL("#{pageFlowScope.pUseCalcRatingsOnlyFlag}",
                             returnMap.get("pUseCalcRatingsOnlyFlag"));
     PerformanceUIUtil.setEL("#{pageFlowScope.pMatrixParticipantFlag}",
                             returnMap.get("pMatrixParticipantFlag")); 
    PerformanceUIUtil.setEL("#{pageFlowScope.pParticipationStatusCode}", 
                                    returnMap.get("pParticipationStatusCode"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", roleTypeCode);
    
    PerformanceUIUtil.setEL("#{pageFlowScope.pCustomaryName}", 
       returnMap.get("pCustomaryName"));     
    PerformanceUIUtil.setEL("#{pageFlowScope.pStatusCode}", 
       returnMap.get("pStatusCode"));
        
    PerformanceUIUtil.setEL("#{pageFlowScope.pTaskStatusCode}",
                               returnMap.get("pTaskStatusCode"));
    
    PerformanceUIUtil.setEL("#{pageFlowScope.pHasWrkSelfEval}", 
       returnMap.get("pHasWrkSelfEval"));     
    PerformanceUIUtil.setEL("#{pageFlowScope.pHasMgrEval}", 
       returnMap.get("pHasMgrEval"));
    
    Boolean showOS = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowOverallSummarySection}");
    
    // Show calculated ratings for each role
    PerformanceUIUtil.setEL("#{pageFlowScope.pCalculationRatingsFlag}", 
       returnMap.get("pCalculationRatingsFlag"));  
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowWkrCalcRatingFlag}",
                            returnMap.get("pShowWkrCalcRatingFlag"));  
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrCalcRatingFlag}", returnMap.get("pShowMgrCalcRatingFlag"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnCalcRatingFlag}", returnMap.get("pShowPcpnCalcRatingFlag"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowMmCalcRatingFlag}",
                            returnMap.get("pShowMmCalcRatingFlag"));
    HashMap osMap = (HashMap)returnMap.get("pOSMap");
    
    // An invalid participant leaves with exit here. The page flow values set above stay in place,
    // and the overall summary setup below is skipped.
    if (taskCode != null && taskCode.equals("MNG_PCPN_FEEDBACK")) {
      String isValidPcpn = initParticipantEvaluateWorkerFlow();
      if ("exit".equals(isValidPcpn))
        return "exit";
    }
        
    // set rendered property for Overall Summary Section based on whether the section has been added to the document.
    Boolean overallSummarySectionExists =
      (Boolean)osMap.get("pOverallSummarySectionExists");
    PerformanceUIUtil.setEL("#{pageFlowScope.pOverallSummarySectionExists}", 
       overallSummarySectionExists);  
    
    if (overallSummarySectionExists) {
      // initialization logic related to the overall summary section
      TalentUIUtil.setEL("#{pageFlowScope.pOSRatingsCommentsAllowedMap}",
                                          returnMap.get("osRatingsCommentsAllowedMap"));
      initOverallSummarySection(osMap);
    }

    // At the participant feedback step, check whether the logged-in worker or manager role
    // is present in the overall summary section.

    Long managerId =  getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}"));
    Boolean isRolePresent = true;
    
    // The worker check comes first. The manager check excludes HR users. Any other user at this
    // step, and every user at other steps, counts as present.
    if (taskCode != null && taskCode.equals("MNG_PCPN_FEEDBACK")&& (pLoggedInPersonId != null && pLoggedInPersonId.equals(workerId)) ) {
      isRolePresent = performanceAM.isRolePresentInSection(evaluationId, "WORKER", "OS");
    } else if(!isLoggedInAsHR().equals("Y")&& (taskCode!=null && taskCode.equals("MNG_PCPN_FEEDBACK")) && 
              (pLoggedInPersonId!=null && pLoggedInPersonId.equals(managerId))) {
      isRolePresent = performanceAM.isRolePresentInSection(evaluationId, "MANAGER", "OS");
    }

    // set rendering of overall summary section
    // The region is hidden when the section or role is missing, or at the Confirm Criteria steps
    if ( !overallSummarySectionExists ||
         !isRolePresent ||
         ((taskCode != null && taskCode.equals("CONFCRIT")) ||
         (taskCode != null && taskCode.equals("MGRCONFCRIT")))) {
      PerformanceUIUtil.setEL("#{pageFlowScope.pShowOverallRegion}", 
                              false);
    } else {
      if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowOverallRegion}") == null) {
          PerformanceUIUtil.setEL("#{pageFlowScope.pShowOverallRegion}", 
                                  true);
      }
    }

    // Ratings are editable only at the Confirm Criteria, Worker Eval, Manager Eval and
    // participant feedback steps; at any other step they are read only.
    if (taskCode != null &&
        (taskCode.equals("CONFCRIT") || taskCode.equals("WSEVAL") || taskCode.equals("MGREVAL") || taskCode.equals("MNG_PCPN_FEEDBACK")) ) {
      // Allow ratings and comments in any of the above listed states
      PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyRatings}", 
                              PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}"));
    } else {
      // do not allow editing of ratings at any other steps which means the ratings section will be readOnly
      PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyRatings}", 
                              true);
    }

    //check if the edit Weights Button should be displayed or not
    performanceAM.initEditSectionWeightsVO(evaluationId);
    HashMap sectionMap = new HashMap();
    
    // The weight section flag drives both the edit weights button and pSectionHasWeight.
    sectionMap = performanceAM.showEditSectionWeightButton();
    PerformanceUIUtil.setEL("#{pageFlowScope.pEditWeightsRendered}",  
                            sectionMap.get("pWeightSectionFlag"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pSectionHasWeight}",  
                            sectionMap.get("pWeightSectionFlag"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowItemWeight}",  
                            sectionMap.get("pShowSectionWeightFlag"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowItemMinWeight}",  
                            sectionMap.get("pShowSectionMinWeightFlag"));
     
    // Shared goals notification at Confirm Criteria
    boolean setGoalsSharedRendered = false;
    Boolean readOnly = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
    // The shared goals notification is considered only at CONFCRIT, for worker or manager, in
    // editable mode. Otherwise setGoalsSharedRendered is not written.
    if (taskCode != null && taskCode.equals("CONFCRIT") && ("WORKER".equals(roleTypeCode) || "MANAGER".equals(roleTypeCode)) &&
       readOnly != null && !readOnly) {
      Boolean pSetGoalConfiguredForWkrAndMgr =
        (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSetGoalConfiguredForWkrAndMgr}");
      if (pSetGoalConfiguredForWkrAndMgr) {
        setGoalsSharedRendered = isSetGoalsSharedNotifEnabled(roleTypeCode);
        PerformanceUIUtil.setEL("#{pageFlowScope.setGoalsSharedRendered}",
                                setGoalsSharedRendered);
      }
    }
    // Set the context parameters for the BI Portlet launch
    setBIContextParams();

    // set up PD info map -- used to display additional information on the PD page

    HashMap pd = new HashMap();
    // The document name and status come from page flow scope, so this map must be built after
    // pCustomaryName and pStatusCode are stored.
    pd.put("pEvaluationId", evaluationId);
    pd.put("pWorkerId", workerId);
    pd.put("pWorkerAssignmentId", workerAssignmentId);
    pd.put("pPerformanceDocumentName", 
      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCustomaryName}"));
    pd.put("pReviewPeriodId", reviewPeriodId);
    pd.put("pReviewPeriodName", reviewPeriodName);
    pd.put("pDocumentTypeId", docTypeId);
    pd.put("pDocumentTypeName", docTypeName);
    pd.put("pPerformanceTemplateId", tmplDefnId);
    pd.put("pPerformanceTemplateName", tmplDefnName);
    pd.put("pPerformanceTemplatePeriodId", 
      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTmplPeriodId}"));
    pd.put("pPerformanceDocumentManagerId", 
      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}"));
    pd.put("pPerformanceRoleCode", roleTypeCode);
    pd.put("pPerformanceTaskCode", taskCode);
    pd.put("pPerformanceDocumentStatus", 
      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStatusCode}"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pDocumentInfoMap}", pd);
    
    resetRules();
    
    // Identification key is needed at an in-progress approval step
    Boolean isIdentificationKeyReq = (Boolean)PerformanceUIUtil.evaluateEL("#{(pageFlowScope.pRoleTypeCode ne 'PARTICIPANT' and (pageFlowScope.pDocStatus ne 'CANCELLED' and pageFlowScope.pDocStatus ne 'COMP') and (pageFlowScope.pTaskCode eq 'FAPPR' or pageFlowScope.pTaskCode eq 'SAPPR') and (pageFlowScope.pCurrentStepStatusMgr eq 'INPROG')) ? true : false}");
    if (isIdentificationKeyReq) {
      Long identificationKey = null;
      WorkerDocumentUIAMImpl wkrDocUIAM =
        (WorkerDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("WorkerDocumentUIAMDataControl").getApplicationModule();

      identificationKey = wkrDocUIAM.getIdentificationKey(evaluationId, taskCode);

      PerformanceUIUtil.setEL("#{pageFlowScope.pIdentificationKey}", identificationKey);
    }

      PerformanceUIUtil.setEL("#{pageFlowScope.pHasEvaluationTopicsAccess}",
                              returnMap.get("pHasEvaluationTopicsAccess"));
    
    Boolean hasEvaluationTopicsAccess = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pHasEvaluationTopicsAccess}");
    
    // Section access is worked out only at the participant feedback step. When the user is neither
    // the worker nor a non-HR manager, the map stays empty, the flag is false and pLoggedInRole is
    // not set.
    if(hasEvaluationTopicsAccess && (taskCode!=null && taskCode.equals("MNG_PCPN_FEEDBACK"))) {
	   Long evalParticipantId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
	   HashMap<Long, Boolean> sectionAccessMap = new HashMap<Long, Boolean>();
	   Boolean isAccessibleSectionPresent = false;
	 
	   if( (pLoggedInPersonId!=null && pLoggedInPersonId.equals(workerId)) ) {
		   sectionAccessMap = performanceAM.getSectionAccessMap(evaluationId, "WORKER", evalParticipantId);
		   PerformanceUIUtil.setEL("#{pageFlowScope.pLoggedInRole}", "WORKER");
	   }
	   else if( (!isLoggedInAsHR().equals("Y")) && (pLoggedInPersonId!=null && pLoggedInPersonId.equals(managerId)) ) {
		   sectionAccessMap = performanceAM.getSectionAccessMap(evaluationId, "MANAGER", evalParticipantId);
		   PerformanceUIUtil.setEL("#{pageFlowScope.pLoggedInRole}", "MANAGER");
	   }
	   
	   // One accessible section is enough to set the flag.
	   for(Boolean access: sectionAccessMap.values()) {
		   if(access) {
			   isAccessibleSectionPresent = Boolean.TRUE; 
			   break;
		   }
	   }
	   
	   PerformanceUIUtil.setEL("#{pageFlowScope.pSectionAccessMap}", sectionAccessMap);
	   PerformanceUIUtil.setEL("#{pageFlowScope.pIsAccessibleSectionPresent}", isAccessibleSectionPresent);
    }
    
    // Autosave is set up only when the document is editable, or at the FF step even when it is
    // read only.
    if ((readOnly != null && !readOnly) ||
        (taskCode != null && taskCode.equals("FF"))) {

      //Get profile option values from page flow scope; load them from the profile only once
      Boolean autoSaveIntervalSet =
        PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAutoSaveIntervalSet}") == null ? false :
        ((Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAutoSaveIntervalSet}")).booleanValue();
      String pollIntervalValue = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pAutoSaveInterval}");
      String autoSaveConfirmationPopupFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pAutoSaveConfirmationPopup}");

      if (!autoSaveIntervalSet) {
        pollIntervalValue = Profile.get("HRA_PERF_AUTOSAVE_INTERVAL");
        autoSaveConfirmationPopupFlag = Profile.get("HRA_PERF_AUTOSAVE_CONFIRMATION_POPUP");
      }


      Integer pollInterval = AUTOSAVE_POLLING_DISABLED;
      Integer pollTimeout = AUTOSAVE_POLLING_DISABLED;

      if (!autoSaveIntervalSet) {
        //convert to poll Interval and Poll Timeout only if pollIntervalValue is not null
        if (pollIntervalValue != null) {
          //Non-positive value indicates there is no need to poll
          pollInterval = Integer.valueOf(pollIntervalValue);
          // Example: a profile value of 5 gives a 300000 ms poll interval and a 360000 ms timeout.
          // A value of 0 or below keeps the parsed number as the interval, and the timeout stays
          // at AUTOSAVE_POLLING_DISABLED. A non-numeric profile value makes Integer.valueOf throw
          // NumberFormatException.
          if (pollInterval.intValue() > 0){
            //Since profile setting is in mins, multiply with 60000, to get milli seconds
            //60000 milli seconds is 1 min
            pollInterval = pollInterval.intValue() * 60000;
            //add 1 more minutes to auto save interval to get poll timeout interval
            pollTimeout = pollInterval.intValue() + 60000;
          }
        }

        TalentUIUtil.setEL("#{pageFlowScope.pAutoSaveInterval}", pollIntervalValue);
        TalentUIUtil.setEL("#{pageFlowScope.pAutoSaveConfirmationPopup}", autoSaveConfirmationPopupFlag);
        TalentUIUtil.setEL("#{pageFlowScope.pAutoSaveIntervalSet}", true);
        TalentUIUtil.setEL("#{pageFlowScope.pAutoSavePollInterval}", pollInterval);
        TalentUIUtil.setEL("#{pageFlowScope.pAutoSavePollTimeout}", pollTimeout);
      }

      // Put in a map
      HashMap autoSaveMap = new HashMap();
      // On calls after the first, the poll interval and timeout in this map are
      // AUTOSAVE_POLLING_DISABLED. Page flow scope keeps the values computed the first time.
      autoSaveMap.put("pAutoSaveInterval",pollIntervalValue);
      autoSaveMap.put("pAutoSavePollInterval",pollInterval);
      autoSaveMap.put("pAutoSavePollTimeout",pollTimeout);
      autoSaveMap.put("pAutoSaveConfirmationPopup",autoSaveConfirmationPopupFlag);

      PerformanceUIUtil.setEL("#{pageFlowScope.pAutoSaveMap}",  autoSaveMap);

      // The final feedback values are published only on the editable or FF path.
      HashMap finalFeedbackParamsMap = (HashMap)returnMap.get("finalFbRatingsCommentsAllowedMap");
     
      // set page flow scope variables to allow for further processing
      PerformanceUIUtil.setEL("#{pageFlowScope.pFinalFeedbackParamsMap}", 
                              finalFeedbackParamsMap);

      PerformanceUIUtil.setEL("#{pageFlowScope.pWkrFFCommentsAllowed}", 
                              finalFeedbackParamsMap.get("pWkrFFCommentsAllowed"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pMgrFFCommentsAllowed}", 
                              finalFeedbackParamsMap.get("pMgrFFCommentsAllowed"));
    }
    
    //Used to evaluate AttachmentEditEnabled flag
    getAttachmentsEditEnabled();
    
     /* Default attachment bean mode to read only for documents list */
      PerformanceUIUtil.setEL("#{pageFlowScope.docAttachMode}", 
                              "READ_ONLY");
      PerformanceUIUtil.setEL("#{pageFlowScope.pPerformanceGoalPlanAccess}", 
                              (Boolean)returnMap.get("pPerformanceGoalPlanAccess"));
      PerformanceUIUtil.setEL("#{pageFlowScope.pDevelopmentGoalPlanAccess}", 
                              (Boolean)returnMap.get("pDevelopmentGoalPlanAccess"));
  
    /* Bypass and reset buttons for concurrent execution of Employee and Manager Evaluation */
    Boolean enableByPass = true;
    Boolean enableReset = true;
    WorkerDocumentUIAMImpl wkrDocUIAM =
      (WorkerDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("WorkerDocumentUIAMDataControl").getApplicationModule();
    
    HashMap evaluationMap = wkrDocUIAM.getEvaluationStatus(evaluationId);
    // A step missing from the status map gives a null status. mgrEvalBeforeWkrEval defaults to N,
    // the usual order where manager eval follows the worker eval.
    String wsStatus =
      evaluationMap.get("WSEVAL") != null ? (String)evaluationMap.get("WSEVAL") : null;
    String mgrStatus =
      evaluationMap.get("MGREVAL") != null ?
      (String)evaluationMap.get("MGREVAL") : null;
    String mgrEvalBeforeWkrEval =
      evaluationMap.get("mgrEvalBeforeWkrEval") != null ?
      (String)evaluationMap.get("mgrEvalBeforeWkrEval") : "N";
      
    PerformanceUIUtil.setEL("#{pageFlowScope.mgrEvalBeforeWkrEval}", 
        mgrEvalBeforeWkrEval);
    PerformanceUIUtil.setEL("#{pageFlowScope.wsStatus}", 
        wsStatus);
    PerformanceUIUtil.setEL("#{pageFlowScope.mgrStatus}", 
        mgrStatus);  
    /** Manager should access Bypass and reset buttons only from Manager Eval and Worker Eval steps **/
    Long mgrId =  getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}"));
    String docStatus = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pDocStatus}");
    String pEvalConcurrentFlag = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalConcurrentFlag}");
    // Bypass and reset are offered only to the document's manager, and only at the WSEVAL or
    // MGREVAL step. Every other user or step gets both set to false in the final else.
    if (getPerformanceDocumentUIAM().getCurrentUserPersonId().equals(mgrId) && (taskCode.equals("WSEVAL") ||
        taskCode.equals("MGREVAL"))) {
        /** Manager should not access when the document status is COMP or CANCELLED**/
          if (docStatus != null && !"COMP".equals(docStatus) && 
              !"CANCELLED".equals(docStatus)) 
          {   
              /** manager bypass should be enabled if worker eval is in progress and Mgr Eval has no status**/
              if (wsStatus != null && mgrStatus == null && 
                 (wsStatus.equals("READY") || wsStatus.equals("INPROG")))
              {
                  PerformanceUIUtil.setEL("#{pageFlowScope.pByPassEnabled}", 
                                          enableByPass);
              }
              /** MgrEvalBeforeWkrEval = No i.e manager eval only after employee eval completed,
                  should enable bypass when worker eval is in progress and evaluations are not concurrent
              **/
              else if (wsStatus != null && (wsStatus.equals("READY") || wsStatus.equals("INPROG")) && "N".equals(mgrEvalBeforeWkrEval) && 
                  "N".equals(pEvalConcurrentFlag)) 
              {   
                  PerformanceUIUtil.setEL("#{pageFlowScope.pByPassEnabled}", 
                                          enableByPass);
              }  
              /** MgrEvalBeforeWkrEval = Yes i.e manager eval before employee eval completed,
                  should enable bypass when worker eval is in progress and status of manager eval= COMP
              **/
              else if (wsStatus != null && mgrStatus != null && "Y".equals(mgrEvalBeforeWkrEval) &&
                      mgrStatus.equals("COMP") && 
                      (wsStatus.equals("READY") || wsStatus.equals("INPROG"))) {
          
                  PerformanceUIUtil.setEL("#{pageFlowScope.pByPassEnabled}", 
                                          enableByPass);
              }
              /** MgrEvalBeforeWkrEval = No , manager eval only after employee eval completed,
                 should enable bypass in Manager Eval based on status of Worker Eval
              **/
              else if (wsStatus != null && mgrStatus != null && "N".equals(mgrEvalBeforeWkrEval) &&
                      (wsStatus.equals("READY") || wsStatus.equals("INPROG"))) {

                  PerformanceUIUtil.setEL("#{pageFlowScope.pByPassEnabled}", 
                                          enableByPass);
              }  
              else {
                   PerformanceUIUtil.setEL("#{pageFlowScope.pByPassEnabled}",
                                           !enableByPass);
              }
          } else {
               PerformanceUIUtil.setEL("#{pageFlowScope.pByPassEnabled}",
                                       !enableByPass);
          }
          // Reset needs four things: worker eval COMP, a manager eval status other than COMP, the
          // normal order (N), and an open document. When the document is COMP, CANCELLED or null,
          // pResetEnabled is left as it was, not set to false.
          if (wsStatus!=null && wsStatus.equals("COMP") 
              && mgrStatus!=null && !mgrStatus.equals("COMP")
              && "N".equals(mgrEvalBeforeWkrEval)) {
              if (docStatus != null && !"COMP".equals(docStatus) && 
                  !"CANCELLED".equals(docStatus)) {
                  // Even when the statuses allow a reset, the button is enabled only if the user
                  // may run the manager reset evaluation task flow.
                  if(checkUserHasTaskFlowPrivilege("/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrResetEvaluationStatusFlow.xml#MgrResetEvaluationStatusFlow")) {
                    PerformanceUIUtil.setEL("#{pageFlowScope.pResetEnabled}", 
                                            enableReset);
                  }else {
                    PerformanceUIUtil.setEL("#{pageFlowScope.pResetEnabled}", 
                                            !enableReset);
                  }
              }
          } else {
                 PerformanceUIUtil.setEL("#{pageFlowScope.pResetEnabled}", 
                                        !enableReset);  
          }  
    } else {
        PerformanceUIUtil.setEL("#{pageFlowScope.pByPassEnabled}", !enableByPass);
        PerformanceUIUtil.setEL("#{pageFlowScope.pResetEnabled}", !enableReset);
      }
    
    // should submit button be rendered
    PerformanceUIUtil.setEL("#{pageFlowScope.pSubmitRendered}", isSubmitRendered());
    
    // Manager meeting held notification
    if (taskCode != null && taskCode.equals("CONDMET") &&
        getPerformanceDocumentUIAM().getCurrentUserPersonId().equals(mgrId)) {
           NotificationSetupModelAMImpl notificationSetupModelAM  = (NotificationSetupModelAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("NotificationSetupModelAMDataControl").getApplicationModule();
           Boolean mgrIndicateMtgHeldNotifEnabled = notificationSetupModelAM.isNotificationEnabled("HRA_MGR_INDICATE_MEETING_HELD");
           PerformanceUIUtil.setEL("#{pageFlowScope.pMgrIndicateMtgHeldNotifEnabled}",mgrIndicateMtgHeldNotifEnabled);
    }
                            
    // The item and questionnaire routes return before the leaving log. Plain MASSEVALUATION falls
    // through to the normal outcome.
    if (calledFrom != null && calledFrom.equals("MASSEVALUATIONITEM"))  {
        return "evaluatePDItems";
    }
    if(calledFrom != null && calledFrom.equals("MASSEVALUATIONQSTNR"))  {
        return "questionnairePD";  
    }
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving initPerformanceDocument", AppsLogger.FINER);

    }
    return "initPerformanceDocument";
  }

}
