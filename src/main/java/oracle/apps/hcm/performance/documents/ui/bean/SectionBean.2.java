package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.HashMap;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;

/**
 * Backing bean for a section of an evaluation document. It reads request parameters from page flow
 * scope, asks the ConductEvaluationUIAM application module to initialize the document, and copies
 * the flags and values it returns back into page flow scope for the pages to bind to.
 */
public class SectionBean  extends BaseEvaluationBean {


    // Loads the specified Section of the Evaluation in the form of an
    // ordered sequence of Tabs and copies the returned values into page flow scope.
    public void initPerformanceDocument(){
        HashMap returnMap = null;
        HashMap paramMap = new HashMap();

        // pInitialLoad is the flag of different landing page per assessment task.
        String initialLoad =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pInitialLoad}");
        // Writes pInitialLoad back to the scope it was read from, unchanged, so the landing-page
        // flag keeps the value it had on entry.
        PerformanceUIUtil.setEL("#{pageFlowScope.pInitialLoad}", initialLoad);

        String pRoleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        paramMap.put("pEvaluationId",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        paramMap.put("pRoleTypeCode", pRoleTypeCode);
        String pSecTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
        // A section type code already in page flow scope takes priority. Otherwise the code handed
        // over through request scope is used and then cleared, so a later call in the same request
        // does not pick it up again.
        if(pSecTypeCode != null){
            paramMap.put("pSectionTypeCode",
                         PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}"));
        }
        else{
            paramMap.put("pSectionTypeCode",
                         PerformanceUIUtil.evaluateEL("#{requestScope.pCurrentSectionTypeCode}"));
            // Clear the value stored in requestScope
            PerformanceUIUtil.setEL("#{requestScope.pCurrentSectionTypeCode}",
                                    null);
        }
        //READONLY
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

        // The application module receives the page flow pTaskCode under the key pStepCode.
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

        // The application module is looked up through its data control on the current binding
        // container, so this method depends on a page whose bindings include
        // ConductEvaluationUIAMDataControl.
        ConductEvaluationUIAMImpl evalAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();

        //Initialize the Evaluation Document requested by the worker or the manager completely.

        returnMap = evalAM.initPerformanceDocument(paramMap);
        // Read separately from pRoleTypeCode. The role-type branches below use pRoleTypeCode,
        // while the participant-feedback visibility further down uses this value.
        String personRoleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonRoleTypeCode}");
        // Only WORKER, MANAGER and PARTICIPANT set role-specific flags. Any other role code,
        // including null, leaves those page flow values as they were. Each nested map is optional,
        // and a missing map also leaves its flags untouched.
        if ("WORKER".equals(pRoleTypeCode)) {
            HashMap roleActionsMap =
                (HashMap)returnMap.get("roleActionsMap");
            if(roleActionsMap != null){
                //Manager Section Actions and visibility flags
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
            // Show Manager Ratings and Comments
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrRatingsAndComments}",
                                    returnMap.get("pShowMgrRatingsAndComments"));
            // Show Employee/PCPN Ratings and Comments
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowEmpRatingsAndComments}",
                                    returnMap.get("pShowEmpRatingsAndComments"));
        }
        else if ("MANAGER".equals(pRoleTypeCode)) {
            // Show Employee/PCPN Ratings and Comments
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowEmpRatingsAndComments}",
                                    returnMap.get("pShowEmpRatingsAndComments"));
            HashMap roleSectionsMap =
                (HashMap)returnMap.get("roleSectionsMap");
            if(roleSectionsMap != null){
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
        else if ("PARTICIPANT".equals(pRoleTypeCode)){
            // Show Employee/PCPN Ratings and Comments
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowEmpRatingsAndComments}",
                                    returnMap.get("pShowEmpRatingsAndComments"));
            HashMap roleSectionsMap =
                (HashMap)returnMap.get("roleSectionsMap");
            if(roleSectionsMap != null){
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

        // The following values are from worker Role Type's point of view
        HashMap workerRoleActionsMap =
            (HashMap)returnMap.get("workerRoleActionsMap");
        // The participant action flags are always taken from the worker's point of view, whatever
        // the current role.
        if(workerRoleActionsMap != null){
            //Participant Section Actions and visibility flags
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
        // Show Manager Ratings and Comments
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrRatingsAndComments}",
                                returnMap.get("pShowMgrRatingsAndComments"));
        // The manager ratings flag just above is written for every role, so it also replaces the
        // value the WORKER branch set earlier. Both writes come from the same key.
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFinalFeedback}",
                                returnMap.get("pShowMgrFinalFeedback"));
        // When the person is a WORKER and the application module does not allow workers to view
        // participant feedback before the manager completes, the flag is forced to FALSE. The
        // returned value is ignored in that case. For every other person role, the returned value
        // is used as is.
        if ("WORKER".equals(personRoleTypeCode)) {

            // Show Pcpn Ratings and Comments to the worker only if the worker may view
            // participant feedback before the manager completes
            if(evalAM.isWrkViewPcpnFbBeforeMgrComp())
            {
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnRatingsAndComments}",
                                    returnMap.get("pShowPcpnRatingsAndComments"));
            }
            else
            {
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnRatingsAndComments}",Boolean.FALSE);
            }
        }
        else {
            // Show Pcpn Ratings and Comments
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnRatingsAndComments}",
                                    returnMap.get("pShowPcpnRatingsAndComments"));
        }

        // Initialize Dynamic Tab Name Section
        HashMap dynamicTabParamMap =
            (HashMap)returnMap.get("dynamicTabParamMap");
        // Without a dynamic tab map, none of the tab values are written, and the pages keep
        // whatever tab values page flow scope already holds.
        if(dynamicTabParamMap != null){
            // Tab 0 is always the header. Tabs 1 to 6 get their section type codes from the
            // returned map.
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

            // A missing tab name becomes an empty string, so the label binds to "" rather than
            // null. Section type codes and evaluation section ids are copied as they are,
            // including nulls.
            String tabName =
                dynamicTabParamMap.get("pPerfDocTab1Name") == null ? "" :
                (String)dynamicTabParamMap.get("pPerfDocTab1Name");
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab1Name}",
                                    tabName);
            tabName =
                    dynamicTabParamMap.get("pPerfDocTab2Name") == null ? "" :
                    (String)dynamicTabParamMap.get("pPerfDocTab2Name");
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab2Name}",
                                    tabName);
            tabName =
                    dynamicTabParamMap.get("pPerfDocTab3Name") == null ? "" :
                    (String)dynamicTabParamMap.get("pPerfDocTab3Name");
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab3Name}",
                                    tabName);
            tabName =
                    dynamicTabParamMap.get("pPerfDocTab4Name") == null ? "" :
                    (String)dynamicTabParamMap.get("pPerfDocTab4Name");
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab4Name}",
                                    tabName);
            tabName =
                    dynamicTabParamMap.get("pPerfDocTab5Name") == null ? "" :
                    (String)dynamicTabParamMap.get("pPerfDocTab5Name");
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab5Name}",
                                    tabName);
            tabName =
                    dynamicTabParamMap.get("pPerfDocTab6Name") == null ? "" :
                    (String)dynamicTabParamMap.get("pPerfDocTab6Name");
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
        // Q AREA DATA
        // Show Questionnaire Section
        if(returnMap.get("pShowQstnrSection") != null){
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowQstnrSection}",
                                    returnMap.get("pShowQstnrSection"));
        }

        // #START Q AREA PARTICIPANT VIEW
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewParticipantName}",
                                returnMap.get("pViewParticipantName"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewParticipantRole}",
                                returnMap.get("pViewParticipantRole"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewParticipantQstnr}",
                                returnMap.get("pViewParticipantQstnr"));
        // #END Q AREA PARTICIPANT VIEW

        // #START Q AREA NEW QUESTION
        PerformanceUIUtil.setEL("#{pageFlowScope.pAllowAddQuestion}",
                                returnMap.get("pAllowAddQuestion"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pPersonIdForManagerQuestionnaire}",
                                returnMap.get("pPersonIdForManagerQuestionnaire"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pQuestionnaireIdForManagerQuestionnaire}",
                                returnMap.get("pQuestionnaireIdForManagerQuestionnaire"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pPersonIdForWorkerQuestionnaire}",
                                returnMap.get("pPersonIdForWorkerQuestionnaire"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pQuestionnaireIdForWorkerQuestionnaire}",
                                returnMap.get("pQuestionnaireIdForWorkerQuestionnaire"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pQuestionnaireIdForPcpnQuestionnaire}",
                returnMap.get("pQuestionnaireIdForPcpnQuestionnaire"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pQuestionnaireParticipantsList}",
                                returnMap.get("pQuestionnaireParticipantsList"));
        // The logged-in person id is stored here as a String and later, under pLoggedInPersonId,
        // as a Long. Bindings must use the one whose type they expect.
        String pQuestionnaireLoggedInPersonId =
            evalAM.getHcmParams().getUserPersonId().toString();
        PerformanceUIUtil.setEL("#{pageFlowScope.pQuestionnaireLoggedInPersonId}",
                                pQuestionnaireLoggedInPersonId);
        // #END Q AREA NEW QUESTION

        // #START Q AREA LIST RELATED
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewMgrQstrnFlag}",
                                returnMap.get("pViewMgrQstrnFlag"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewWrkQstnrFlag}",
                                returnMap.get("pViewWrkQstnrFlag"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerParticipantList}",
                                returnMap.get("pWorkerParticipantList"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pManagerParticipantList}",
                                returnMap.get("pManagerParticipantList"));
        // The status and role labels come from the generic pParticAttr1Label and pParticAttr2Label
        // keys.
        PerformanceUIUtil.setEL("#{pageFlowScope.pPcpnStatusLabel}",
                                returnMap.get("pParticAttr1Label"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pPcpnRoleLabel}",
                                returnMap.get("pParticAttr2Label"));
        // #END Q AREA LIST RELATED

        // Set the Flag "pWkrViewPcpnFbBeforeMgrCompFlag" - whether the worker may view
        // participant feedback before the manager completes
        PerformanceUIUtil.setEL("#{pageFlowScope.pWkrViewPcpnFbBeforeMgrCompFlag}",
                                returnMap.get("pWkrViewPcpnFbBeforeMgrCompFlag"));
        // Set the Flag "pShowPcpnFeedbackToWkr" - whether feedback given in Questionnaire Section is visible to Worker.
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnFeedbackToWkr}",
                                returnMap.get("pShowPcpnFeedbackToWkr"));
        // Set the Participant Ids for Worker and Manager
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerEvalPcpnId}",
                                returnMap.get("pWorkerEvalPcpnId"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pMgrEvalPcpnId}",
                                returnMap.get("pMgrEvalPcpnId"));

        // Hide the Questionnaire Section when user has no access to the Questionnaire
        if ((!"Y".equals(returnMap.get("pViewWrkQstnrFlag"))) &&
            (!"Y".equals(returnMap.get("pViewMgrQstrnFlag"))) &&
            (!"Y".equals(returnMap.get("pViewParticipantQstnr"))) &&
            (!"PARTICIPANT".equals(pRoleTypeCode))) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowQstnrSection}",
                                    false);
        }
        // #START To show/hide "Manage Requests" button in Questionnaire Section
        String mgrSelectPcpnsFlag =
            (String)returnMap.get("pMgrSelectPcpnsFlag");
        String mgrTrackPcpnsFlag =
            (String)returnMap.get("pMgrTrackPcpnsFlag");
        String wrkSelectPcpnsFlag =
            (String)returnMap.get("pWrkSelectPcpnsFlag");
        String wrkTrackPcpnsFlag =
            (String)returnMap.get("pWrkTrackPcpnsFlag");
        String wrkRequestPcpnsFlag =
            (String)returnMap.get("pWrkRequestPcpnsFlag");
        //Hide "Manage Requests" button for Manager in the Questionnaire Section if
        //neither "pMgrSelectPcpnsFlag" nor "pMgrTrackPcpnsFlag" is set to "Y"
        if ((mgrSelectPcpnsFlag != null &&
             mgrSelectPcpnsFlag.equalsIgnoreCase("Y")) ||
            (mgrTrackPcpnsFlag != null &&
             mgrTrackPcpnsFlag.equalsIgnoreCase("Y"))) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowManageRequestsButtonForMgr}",
                                    true);
        } else {
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowManageRequestsButtonForMgr}",
                                    false);
        }
        //Hide "Manage Requests" button for Worker in the Questionnaire Section if none of
        //"pWrkSelectPcpnsFlag", "pWrkTrackPcpnsFlag" and "pWrkRequestPcpnsFlag" is set to "Y"
        if ((wrkSelectPcpnsFlag != null &&
             wrkSelectPcpnsFlag.equalsIgnoreCase("Y")) ||
            (wrkTrackPcpnsFlag != null &&
             wrkTrackPcpnsFlag.equalsIgnoreCase("Y")) ||
            (wrkRequestPcpnsFlag != null &&
             wrkRequestPcpnsFlag.equalsIgnoreCase("Y"))) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowManageRequestsButtonForWrk}",
                                    true);
        } else {
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowManageRequestsButtonForWrk}",
                                    false);
        }
        //#END To show/hide "Manage Requests" button in Questionnaire Section

        //Is 'PCPN' role value present in the Questionnaire Section configuration
        PerformanceUIUtil.setEL("#{pageFlowScope.pIsPcpnRolePresentInQstnr}",
                                returnMap.get("pIsPcpnRolePresentInQstnr"));

        //Flag to show Kudos Region
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowKudosRegion}",
                                returnMap.get("pShowKudosRegion"));

        // The section type code returned by the application module replaces the page flow value. A
        // later call will therefore take the page flow branch at the top and not the request-scope
        // one.
        PerformanceUIUtil.setEL("#{pageFlowScope.pSectionTypeCode}",
                                returnMap.get("pSectionTypeCode"));
        // Show Employee Feedback Section
        if(returnMap.get("pShowEmpFeedbackSection") != null){
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowEmpFeedbackSection}",
                                    returnMap.get("pShowEmpFeedbackSection"));
        }
        // Show Manager Feedback Section
        if(returnMap.get("pShowMgrFinalFeedback") != null){
            // When both flags are present, the manager feedback section shows only if both are
            // true. For example, final feedback true and section false gives false. Both values
            // are unboxed as Boolean here. When only the final feedback flag is present, it
            // decides alone. When it is absent, this whole block writes nothing.
            if(returnMap.get("pShowMgrFeedbackSection") != null){
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFeedbackSection}",
                                        (Boolean)returnMap.get("pShowMgrFinalFeedback") && (Boolean)returnMap.get("pShowMgrFeedbackSection"));
            }else{
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFeedbackSection}",
                                        (Boolean)returnMap.get("pShowMgrFinalFeedback"));
            }
        }else if(returnMap.get("pShowMgrFinalFeedback") != null){
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFeedbackSection}",
                                    returnMap.get("pShowMgrFinalFeedback"));
        }else if(returnMap.get("pShowMgrFeedbackSection") != null){
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFeedbackSection}",
                                    returnMap.get("pShowMgrFeedbackSection"));
        }
        // Show Goal Section
        if(returnMap.get("pShowGoalSection") != null){
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowGoalSection}",
                                    returnMap.get("pShowGoalSection"));
        }
        // Show Development Goal Section
        if(returnMap.get("pShowDevGoalSection") != null){
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowDevGoalSection}",
                                    returnMap.get("pShowDevGoalSection"));
        }
        // Show Competency Section
        if(returnMap.get("pShowCompetencySection") != null){
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowCompetencySection}",
                                    returnMap.get("pShowCompetencySection"));
        }
        //Evaluate Concurrent Flag
        if(returnMap.get("pEvalConcurrentFlag") != null){
            PerformanceUIUtil.setEL("#{pageFlowScope.pEvalConcurrentFlag}",
                                    returnMap.get("pEvalConcurrentFlag"));
        }
        // 'Only Questionnaire Section Access' flag - this flag signifies that the agent has access to Q Section only
        PerformanceUIUtil.setEL("#{pageFlowScope.pOnlyQuestionnaireSectionAccess}",
                                returnMap.get("pOnlyQuestionnaireSectionAccess"));
        //Use Calc Ratings Only flag
        PerformanceUIUtil.setEL("#{pageFlowScope.pUseCalcRatingsOnlyFlag}",
                                returnMap.get("pUseCalcRatingsOnlyFlag"));
        //Matrix participant flag
        PerformanceUIUtil.setEL("#{pageFlowScope.pMatrixParticipantFlag}",
                                returnMap.get("pMatrixParticipantFlag"));
        // The role code is written back exactly as it was read, including null.
        PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}",
                                pRoleTypeCode);
        Long pLoggedInPersonId = evalAM.getHcmParams().getUserPersonId();
        PerformanceUIUtil.setEL("#{pageFlowScope.pLoggedInPersonId}",
                                pLoggedInPersonId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pCustomaryName}",
                                returnMap.get("pCustomaryName"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pStatusCode}",
                                returnMap.get("pStatusCode"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pTaskStatusCode}",
                                returnMap.get("pTaskStatusCode"));
        //Role specific doc existence flags
        PerformanceUIUtil.setEL("#{pageFlowScope.pHasWrkSelfEval}",
                                returnMap.get("pHasWrkSelfEval"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pHasMgrEval}",
                                returnMap.get("pHasMgrEval"));

        Boolean showOS=(Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowOverallSummarySection}");
        // The info tile setup runs last, after every page flow flag above has been written. It is
        // given the same returned map and the current page flow scope.
        initFinalFeedbackInfoTile(returnMap);
        initInfoTileParams(returnMap,AdfFacesContext.getCurrentInstance().getPageFlowScope());
    }

    
}
