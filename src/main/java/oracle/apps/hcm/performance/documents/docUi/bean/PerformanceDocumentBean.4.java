package oracle.apps.hcm.performance.documents.docUi.bean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;

import org.apache.myfaces.trinidad.context.RequestContext;

public class PerformanceDocumentBean extends BaseEvaluationBean{
    private Boolean isEvalTopicLinkActive;

    /**
     * Invoked on canceling the submit participant feedback warning popup and
     * hides the popup window.
     * 
     * @param event - actionEvent
     */
    public void cancelSubmitPcpnFeedBackCommentWarningPopup(ActionEvent event) {
        // The isEnabled guard keeps the write call from running when FINER logging is off.
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering cancelSubmitPcpnFeedBackCommentWarningPopup",
                             AppsLogger.FINER);
        PatternsPublicUtil.hidePopup(this.getSubmitPcpnFeedBackCommentWarningPopup().getClientId(FacesContext.getCurrentInstance()));
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving cancelSubmitPcpnFeedBackCommentWarningPopup",
                             AppsLogger.FINER);
    }

    /**
     * Hides the participant feedback submit error popup.
     * 
     * @param event - actionEvent
     */
    public void handlePcpnFeedBackSubmitError(ActionEvent event) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering handlePcpnFeedBackSubmitError",
                             AppsLogger.FINER);
        PatternsPublicUtil.hidePopup(this.getSubmitPcpnFeedBackErrorPopup());
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving handlePcpnFeedBackSubmitError",
                             AppsLogger.FINER);
    }

    /**
     * Invoked on click of the confirm button in submit participant feedback
     * warning popup; submits the questionnaire, commits and calls the close
     * event handler to close the page.
     * 
     * @param actionEvent - actionEvent
     */
    public void handleSubmitWarningProcess(ActionEvent actionEvent) {

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering handleSubmitWarningProcess",
                             AppsLogger.FINER);

        PerformanceDocumentUIAMImpl perfDocAM =
            getPerformanceDocumentUIAM();
        // Stays 0 when the parameter is missing or is neither a Long nor a String; the same holds
        // for the two ids below.
        Long evalId = 0l;
        if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof Long)
            evalId =
                    (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof String)
            evalId =
                    new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));

        Long personId = 0l;
        if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}") instanceof Long)
            personId =
                    (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}");
        else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}") instanceof String)
            personId =
                    new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));

        Long evalParticipantId = 0l;
        if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}") instanceof Long)
            evalParticipantId =
                    (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}");
        else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}") instanceof String)
            evalParticipantId =
                    new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));


        // The popup is hidden before submitting, so it closes whether or not the submission
        // succeeds.
        PatternsPublicUtil.hidePopup(this.getSubmitPcpnFeedBackWarningPopup());
        Long evalPcpnQuestionnaireId =
            perfDocAM.getParticipantQuestionnaireId(evalParticipantId);
        String errorMsg = null;
        // With no questionnaire for this participant, errorMsg stays null and the flow goes
        // straight to the commit path.
        if (evalPcpnQuestionnaireId != null) {
            Map pageFlowScope =
                RequestContext.getCurrentInstance().getPageFlowScope();

            HashMap questionnaireDetails = new HashMap();

            questionnaireDetails.put("ParticipantId",
                                     evalParticipantId); // have to pass the evalParticipantId
            questionnaireDetails.put("SubjectId",
                                     evalId); // evaluationId passed in questionnaire details
            questionnaireDetails.put("evalPcpnQuestionnaireId",
                                     evalPcpnQuestionnaireId);
            questionnaireDetails.put("isMobile", "Y");
            questionnaireDetails.put("SubscriberCode",
                                     "HRA");

            //Key to bypass all validations
            questionnaireDetails.put("calculateScoreBypassValidation",
                                     "Y");

            // The details are placed in page flow scope before submitQuestionnaire executes.
            pageFlowScope.put("questionnaireDetails", questionnaireDetails);

            OperationBinding operationBinding =
                PerformanceUIUtil.getBindings().getOperationBinding("submitQuestionnaire");
            Map response = (Map)operationBinding.execute();
            // An ERROR entry skips the commit block below, so nothing is committed. If that entry
            // maps to null, errorMsg stays null and the commit still runs.
            if (response.containsKey("ERROR")) {

                errorMsg = (String)response.get("ERROR");

                handleQuestionnaireError(errorMsg);
            }
        }
        if ( errorMsg == null ){

            String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
            //Set flag determining whether ratings calculations are required post
            //submit
            perfDocAM.setRatingsCalcReq(roleTypeCode, false);
            perfDocAM.executeCalculatedOverallSumaryVOs();
            BindingContainer bindings = PerformanceUIUtil.getBindings();

            OperationBinding operationBinding =
                bindings.getOperationBinding("Commit");

            // The errors are read before execute, so this check sees only errors left on the
            // Commit binding from an earlier run.
            if (operationBinding.getErrors().isEmpty()) {
                //Update the completed flags
                 perfDocAM.updateEvalParticipantFlags(evalParticipantId,
                                                     "SUBMIT");
                operationBinding.execute();
                if (operationBinding.getErrors().isEmpty()) {
                    // The page closes only after a clean commit; on failure the user stays on the
                    // page.
                    handleCloseEvent(actionEvent);
                } else
                    PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
            }
            else
                PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");

        }

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving handleSubmitWarningProcess",
                             AppsLogger.FINER);

    }

    /**
     * Invoked on click of the confirm button in confirm crietria warning popup
     * and calls the close event handler to close the page.
     * 
     * 
     * @param ae - actionEvent
     */
    public void handleSubmitSetGoal(ActionEvent ae) {

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering handleSubmitSetGoalWarning",
                             AppsLogger.FINER);

        BindingContainer bindings = PerformanceUIUtil.getBindings();

        OperationBinding operationBinding =
            bindings.getOperationBinding("submitConfirmCriteria");

        operationBinding.execute();

        // The first check already implies the size test. Rollback runs first, and only the first
        // error's message is shown.
        if (!operationBinding.getErrors().isEmpty() &&
            operationBinding.getErrors().size() > 0) {

            PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");

            List<Throwable> errors = operationBinding.getErrors();

            FacesContext fc = FacesContext.getCurrentInstance();

            fc.addMessage(null,
                          new FacesMessage(FacesMessage.SEVERITY_ERROR, "Error",
                                           errors.get(0).getMessage()));

        }

        // This re-reads the errors of the same submitConfirmCriteria binding; a failure there runs
        // Rollback a second time in the else branch.
        if (operationBinding.getErrors().isEmpty()) {

            operationBinding = bindings.getOperationBinding("Commit");
            operationBinding.execute();

            if (operationBinding.getErrors().isEmpty()) {

                AdfFacesContext.getCurrentInstance();

                // Read-only mode and the confirmation text are set before the approval task and
                // the close action run.
                PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}", true);
                PerformanceUIUtil.setEL("#{pageFlowScope.submitConfirmationMessage}",
                                        getTransText("HRA_DOCS_DOC_CONTENT_SUBMITTED",
                                                     "GenBundle"));


                //Trigger the approval task when required.
                checkAndTriggerApprovalTask((Long)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}"));

                // Reached only when both submitConfirmCriteria and Commit had no errors.
                handleCloseAction(ae);

            } else
                PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");

        } else
            PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving handleSubmitSetGoalWarning",
                             AppsLogger.FINER);

    }

    /**
     * Publishes and commits the confirmed criteria, then submits the document.
     * 
     * @param ae - actionEvent
     */
    public void submitConfirmCriteria(ActionEvent ae) {

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering submitConfirmCriteria",
                             AppsLogger.FINER);


        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");

        PerformanceDocumentUIAMImpl documentAM =
            getPerformanceDocumentUIAM();

        Boolean showItemWeight =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowItemWeight}");

        //To enable the weight validation, on final submit
        if ((roleTypeCode.equalsIgnoreCase("MANAGER") ||
             roleTypeCode.equalsIgnoreCase("WORKER")) &&
            showItemWeight) {
            // Weight validation is enabled only for the manager or worker role, and only when item
            // weights are shown.
            documentAM.enableItemWeightValidation(roleTypeCode);
        }

        BindingContainer bindings = PerformanceUIUtil.getBindings();

        OperationBinding publishOperationBinding =
            bindings.getOperationBinding("publishConfirmCriteria");

        // Only the Commit result below decides whether handleSubmitSetGoal runs. That method
        // executes submitConfirmCriteria and commits again.
        publishOperationBinding.execute();

        OperationBinding operationBinding =
            bindings.getOperationBinding("Commit");
        operationBinding.execute();

        if (operationBinding.getErrors().isEmpty()) {

            handleSubmitSetGoal(ae);
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving submitConfirmCriteria",
                             AppsLogger.FINER);

    }

    /**
     * Invoked to generate a string with section weight for it to be
     * dispayed along with section name.
     * @return returns String
     */
    public String getSectionWeightString() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getSectionWeightString",
                             AppsLogger.FINER);
        String wgt = null;
        // Reads the section of the current row, for example an iterator's item.
        BigDecimal sectionWeight =
            (BigDecimal)TalentUIUtil.evaluateEL("#{item.SectionWeight}");

        // A null weight gives null, so no weight label. BigDecimal keeps its scale, so 25 gives
        // "25%" and 25.50 gives "25.50%".
        if (sectionWeight != null) {
            StringBuilder st = new StringBuilder();
            st.append(sectionWeight);
            st.append("%");
            wgt = st.toString();
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getSectionWeightString",
                             AppsLogger.FINER);
        return wgt;
    }

    /**
     * Copies the evaluation context returned by the application module into page flow scope.
     * Returns "error" when the document cannot be opened, and null to stay on the current view.
     */
    public String initEvaluationFlow(String pStepCode) {

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering initEvaluationFlow",
                             AppsLogger.FINER);

        //Read in Evaluation id
        Object pEvaluationId =
            PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        Long evaluationId = null;
        // The id can arrive as a String; it is turned into a Long and written back so later reads
        // get a Long. A non-numeric string throws NumberFormatException, and null stays null.
        if (pEvaluationId instanceof String) {
            evaluationId = new Long(pEvaluationId.toString());
        } else {
            evaluationId = (Long)pEvaluationId;
        }
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",
                                evaluationId);

        PerformanceDocumentUIAMImpl performanceAM =
            getPerformanceDocumentUIAM();
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");

        Object evalParticipantId =
            PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}");
        String isLoggedInUserHR = isLoggedInAsHR();

        HashMap inputMap = new HashMap();
        inputMap.put("pEvaluationId", evaluationId);
        inputMap.put("pStepCode", pStepCode);

        String invokeFromHR = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pInvokeFromHR}");
        inputMap.put("pInvokeFromHR", invokeFromHR);
        
        String viewRoleType = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pViewRoleType}");
        inputMap.put("pViewRoleType", viewRoleType);
        
        String evaluateAsEmployee =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluateAsEmployee}");
        String evaluateAsManager =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluateAsManager}");

        inputMap.put("pInvokedFromHR",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pInvokedFromHR}"));
        inputMap.put("pEvaluateAsEmployee", evaluateAsEmployee);
        inputMap.put("pEvaluateAsManager", evaluateAsManager);

        /*
        * An evaluation participant id of -100 leads the user to the error page.
        */
        if(evalParticipantId!=null && ((evalParticipantId instanceof Long && evalParticipantId.equals(Long.valueOf("-100"))) ||
            (evalParticipantId instanceof String && evalParticipantId.equals("-100")))){

                    initErrorPageParams(evaluationId);
                    return "error";
        }

        // && binds tighter than ||, so this reads as: a non-HR participant with no participant id,
        // or a document the access check rejects. Either case is waived when evaluating as
        // employee or as manager.
        if ((!"Y".equals(isLoggedInUserHR) &&
             "PARTICIPANT".equals(roleTypeCode) &&
             evalParticipantId == null ||
             !performanceAM.isDocumentAccessible(evaluationId, roleTypeCode,
                                                 isLoggedInUserHR)) && 
             (!"Y".equals(evaluateAsEmployee)) && (!"Y".equals(evaluateAsManager)) ) {
          
            if (AppsLogger.isEnabled(AppsLogger.FINER))
                AppsLogger.write(this,
                                 "Performance Document not accessible",
                                 AppsLogger.FINER);

            //Document not accessible set params required for error page
            initErrorPageParams(evaluationId);
            return "error";
        }
        
        HashMap returnMap = performanceAM.initEvaluationFlow(inputMap);
        // A null result goes to the error page without initErrorPageParams being called.
        if (returnMap == null)
            return "error";

        String invokedFromHR =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pInvokedFromHR}");
        // When invoked from HR as "TRUE", the page is read-only whatever pReadOnly the module
        // returned.
        if (invokedFromHR != null && invokedFromHR.equals("TRUE"))
            PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}", true);
        else
            PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}",
                                returnMap.get("pReadOnly"));

        Long loggedInPersonId =
            getPerformanceDocumentUIAM().getCurrentUserPersonId();

        Long managerId = (Long)returnMap.get("pManagerId");

        // True only when both ids are present and equal; a missing id on either side gives false.
        if (managerId != null && loggedInPersonId != null &&
            loggedInPersonId.equals(managerId)) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pDocumentManager}",
                                true);
        } else
            PerformanceUIUtil.setEL("#{pageFlowScope.pDocumentManager}",
                                false);


        Long workerId = (Long)returnMap.get("pWorkerId");
        if (workerId != null && loggedInPersonId != null &&
            loggedInPersonId.equals(workerId)) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pDocumentWorker}",
                                true);
        } else
            PerformanceUIUtil.setEL("#{pageFlowScope.pDocumentWorker}",
                                false);

        PerformanceUIUtil.setEL("#{pageFlowScope.pDocStatus}",
                            returnMap.get("pDocStatus"));

        PerformanceUIUtil.setEL("#{pageFlowScope.pDigitalSignatureFlag}",
                            returnMap.get("pDigitalSignatureFlag"));

        PerformanceUIUtil.setEL("#{pageFlowScope.pStepName}",
                            returnMap.get("pStepName"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pConfirmCriteriaActions}",
                            returnMap.get("pConfirmCriteriaActions"));

        PerformanceUIUtil.setEL("#{pageFlowScope.pSetGoalEnabled}",
                            returnMap.get("pSetGoalEnabled"));

        PerformanceUIUtil.setEL("#{pageFlowScope.pPersonId}",
                            returnMap.get("pPersonId"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",
                            returnMap.get("pWorkerId"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",
                            returnMap.get("pManagerId"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}",
                            returnMap.get("pRoleTypeCode"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pAssignParticipantsFlag}",
                            returnMap.get("pAssignParticipantsFlag"));

        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerEvalPcpnId}",
                            returnMap.get("pWorkerEvalPcpnId"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pMgrEvalPcpnId}",
                            returnMap.get("pMgrEvalPcpnId"));
        // The step code comes from the argument, not from the returned map.
        PerformanceUIUtil.setEL("#{pageFlowScope.pStepCode}", pStepCode);

        PerformanceUIUtil.setEL("#{pageFlowScope.pShowKudosRegion}",
                            returnMap.get("pShowKudosRegion"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pTmplPeriodId}",
                            returnMap.get("pTmplPeriodId"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pIsUpdateGoalsAndCompsAllowed}",
                            returnMap.get("pIsUpdateGoalsAndCompsAllowed"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerDisplayName}",
                                returnMap.get("pWorkerDisplayName"));

        PerformanceUIUtil.setEL("#{pageFlowScope.pSetGoalConfiguredForWkrAndMgr}",
                                returnMap.get("pSetGoalConfiguredForWkrAndMgr"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pCurrentStepStatusWkr}",
                                returnMap.get("pCurrentStepStatusWkr"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pCurrentStepStatusMgr}",
                                returnMap.get("pCurrentStepStatusMgr"));

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving initEvaluationFlow",
                             AppsLogger.FINER);
        return null;
    }

    /**
     * Decides whether the submit button shows for the current step. No step code, or a step code
     * not listed below, gives false.
     */
    private Boolean isSubmitRendered() {

        Boolean submitRendered = false;
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        String stepCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");
        Boolean readOnly =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");

        if (stepCode == null)
            return submitRendered;

        if (stepCode.equals("CONFCRIT")) {

            Boolean mgrCmpltEvalCrtriaFlag = false;
            Boolean wkrCmpltEvalCrtriaFlag = false;

            Map map =
                (Map)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pConfirmCriteriaActions}");

            // With no actions map, submit stays hidden. A null completion flag counts as not
            // complete.
            if (map != null) {
                mgrCmpltEvalCrtriaFlag =
                        (Boolean)map.get("MgrCmpltEvalCrtriaFlag");
                wkrCmpltEvalCrtriaFlag =
                        (Boolean)map.get("WkrCmpltEvalCrtriaFlag");
                if (roleTypeCode != null &&
                    ((roleTypeCode.equalsIgnoreCase("MANAGER") &&
                      mgrCmpltEvalCrtriaFlag != null &&
                      mgrCmpltEvalCrtriaFlag) ||
                     (roleTypeCode.equalsIgnoreCase("WORKER") &&
                      wkrCmpltEvalCrtriaFlag != null &&
                      wkrCmpltEvalCrtriaFlag)))
                    submitRendered = !readOnly;
                else
                    submitRendered = false;
            }
        } else if (stepCode.equals("WSEVAL")) {
            submitRendered = !readOnly;
            //In a concurrent evaluation scenario, if the manager should start before the worker,
            //ensure that the worker can only complete his evaluation once the manager has completed
            //his evaluation
            if (submitRendered) {
                String evalConcurrFlag =
                    (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalConcurrentFlag}");
                String mgrEvalBeforeWkrEval =
                    (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.mgrEvalBeforeWkrEval}");
                String mgrStatus =
                    (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.mgrStatus}");
                // Submit is hidden only when the evaluation is concurrent, the manager must go
                // first and the manager status is known and not "COMP". A null status does not
                // hide it.
                if (evalConcurrFlag != null &&
                    "Y".equals(evalConcurrFlag) &&
                    mgrStatus != null &&
                    !mgrStatus.equals("COMP") &&
                    "Y".equals(mgrEvalBeforeWkrEval))
                    submitRendered = false;
            }

        } else if (stepCode.equals("MGREVAL")) {
            submitRendered = !readOnly;
            if (submitRendered) {
                String evalConcurrFlag =
                    (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalConcurrentFlag}");
                Boolean pIsWSEvalComplete =
                    (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pIsWSEvalComplete}");
                String mgrEvalBeforeWkrEval =
                    (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.mgrEvalBeforeWkrEval}");
                // The mirror case: when the worker goes first in a concurrent evaluation, the
                // manager waits for the worker's self-evaluation. A null completion flag does not
                // hide submit.
                if (evalConcurrFlag != null &&
                    "Y".equals(evalConcurrFlag) &&
                    pIsWSEvalComplete != null && !pIsWSEvalComplete &&
                    "N".equals(mgrEvalBeforeWkrEval))
                    submitRendered = false;
            }
        } else if (stepCode.equals("MNG_PCPN_FEEDBACK"))
            submitRendered = !readOnly;

        return submitRendered;
    }

    /**
     * The getter below does not read this field; it computes its value from the current row each
     * time.
     */
    public void setIsEvalTopicLinkActive(Boolean isEvalTopicLinkActive) {
        this.isEvalTopicLinkActive = isEvalTopicLinkActive;
    }

    /**
     * Returns false for a completed document. REG, GOAL and ORA_DEVGOAL sections need EnableItems
     * "Y", a QUESTIONNAIRE section is always active, and any other section type gives false.
     */
    public Boolean getIsEvalTopicLinkActive() {

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering getIsEvalTopicLinkActive",
                             AppsLogger.FINER);

        String sectionTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{item.SectionTypeCode}");

        String isItemsEnabled =
            (String)PerformanceUIUtil.evaluateEL("#{item.EnableItems}");

        String status =
            (String)PerformanceUIUtil.evaluateEL("#{bindings.StatusCode.inputValue}");

        Boolean isActive = false;


        if (!status.equals("COMP")) {

            if (sectionTypeCode.equals("REG") ||
                sectionTypeCode.equals("GOAL") ||
                sectionTypeCode.equals("ORA_DEVGOAL")) {
                if (isItemsEnabled != null &&
                    "Y".equals(isItemsEnabled))
                    isActive = true;
            } else if (sectionTypeCode.equals("QUESTIONNAIRE"))
                isActive = true;

        }


        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving getIsEvalTopicLinkActive",
                             AppsLogger.FINER);
        return isActive;
    }

}
