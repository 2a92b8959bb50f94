package oracle.apps.hcm.performance.documents.docUi.bean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.JboException;
import oracle.jbo.domain.ClobDomain;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Backing bean for submitting a performance document. It holds the submit warning and error popups
 * bound from the page.
 */
public class PerformanceDocumentBean extends BaseEvaluationBean {

    
    private RichPopup submitPcpnFeedBackCommentWarningPopup;
    private RichPopup submitWorkerEvalMinWeightPopup;
    private RichPopup SubmitWorkerEvalMinParticipantsWarningPopup;
    private RichPopup submitWorkerEvalFeedbackWarningPopup;

    private RichPopup submitWorkerEvalWarningPopup;
    private RichPopup submitWorkerEvalCommentWarningPopup;
    private RichPopup submitWorkerEvalRequiredErrorPopup;
    private String submitWorkerEvalFeedbackWarnMessage;


    /**
     * Bundle used for the comment hint messages. getMinPcpnReqWkrWarnMsg passes the same name as a
     * literal.
     */
    protected String perfResourceTopGenBundle =
            "oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle";

    public void handleSubmitWorkerEvalFeedbackWarning(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering " + "handleSubmitWorkerEvalFeedbackWarning", AppsLogger.FINER);
        PerformanceDocumentUIAMImpl performanceDocumentUIAM = getPerformanceDocumentUIAM();
        // Stays 0 when pEvaluationId is neither a Long nor a String, such as null. A String that
        // is not a whole number throws NumberFormatException.
        Long evalId = 0L;
        if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof Long) {
            evalId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        } else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof String) {
            evalId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        }
        // Closes whichever warning popup was opened for this evaluation. The role minimums flag
        // decides which one.
        boolean setRoleMinimumsFlagSelected = performanceDocumentUIAM.isSetRoleMinimumsFlagSelected(evalId);
        if(setRoleMinimumsFlagSelected)
            PatternsPublicUtil.hidePopup(SubmitWorkerEvalMinParticipantsWarningPopup);
        else
            PatternsPublicUtil.hidePopup(submitWorkerEvalFeedbackWarningPopup);
        Long personId = 0L;
        if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof Long) {
            personId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
        } else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof String) {
            personId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
        }
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        // Picks the participant id by role type code. WORKER and MANAGER have their own ids, and
        // any other code, including null, falls back to pEvalParticipantId.
        Long evalPcpnId = 0L;
        if ("WORKER".equals(roleTypeCode)) {
            evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerEvalPcpnId}"));
        } else if ("MANAGER".equals(roleTypeCode)) {
            evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMgrEvalPcpnId}"));
        } else {
            evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
        }
        // A participant with no questionnaire skips the questionnaire submit and goes straight to
        // feedback.
        Long evalPcpnQuestionnaireId = performanceDocumentUIAM.getParticipantQuestionnaireId(evalPcpnId);
        String errorMsg = null;
        if(evalPcpnQuestionnaireId != null) {
            Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
            HashMap questionnaireDetails = new HashMap();
            questionnaireDetails.put("ParticipantId", evalPcpnId);
            questionnaireDetails.put("SubjectId", evalId);
            questionnaireDetails.put("evalPcpnQuestionnaireId", evalPcpnQuestionnaireId);
            questionnaireDetails.put("isMobile", "Y");
            questionnaireDetails.put("SubscriberCode", "HRA");
            questionnaireDetails.put("calculateScoreBypassValidation", "Y");
            // The details map is put into page flow scope before submitQuestionnaire executes, so
            // this order must be kept.
            pageFlowScope.put("questionnaireDetails",questionnaireDetails);
            OperationBinding operationBinding = PerformanceUIUtil.getBindings().getOperationBinding("submitQuestionnaire");
            Map response = (Map) operationBinding.execute();
            // A response with an ERROR key is treated as a failed questionnaire submit. Its text
            // goes to handleQuestionnaireError and stops the rest of the submission.
            if(response.containsKey("ERROR")) {
                errorMsg = (String) response.get("ERROR");
                handleQuestionnaireError(errorMsg);
            }
        }
        // Feedback, both commits and the submit run only when the questionnaire step produced no
        // error. A questionnaire error leaves the document unsaved and the popup already hidden.
        if (errorMsg == null) {
        // Feedback is submitted with an empty comment value.
        performanceDocumentUIAM.submitPcpnFeedbackForPerson(evalId, personId, roleTypeCode, new ClobDomain());
        try {
            // Both flags must be Boolean values in page flow scope. A null unboxes to a
            // NullPointerException, which the JboException handler below does not catch.
            Boolean sectionHasWeight =
                (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionHasWeight}");
            Boolean showItemWeight =
                (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowItemWeight}");

            // Weight validation is switched on before the first commit so that the commit applies
            // it.
            if (showItemWeight) {
                  performanceDocumentUIAM.enableItemWeightValidation(roleTypeCode);
              }
            if (sectionHasWeight) {
                performanceDocumentUIAM.enableSectionWeightValidation();
            }
            BindingContainer bindings = PerformanceUIUtil.getBindings();
            OperationBinding commitBinding = bindings.getOperationBinding("Commit");
            commitBinding.execute();
            // Each later step runs only if the step before it reported no binding errors. The same
            // binding name is looked up again before the second commit.
            if (commitBinding.getErrors().isEmpty()) {
                // Summary view objects are recalculated and committed before submitEvaluation, so
                // the submit sees the saved totals.
                performanceDocumentUIAM.executeCalculatedOverallSumaryVOs();
                PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
                OperationBinding operationBinding = bindings.getOperationBinding("submitEvaluation");
                operationBinding.execute();
                if (operationBinding.getErrors().isEmpty()) {
                    commitBinding = bindings.getOperationBinding("Commit");
                    commitBinding.execute();
                    if (commitBinding.getErrors().isEmpty()) {
                        // Passes the template period id on to the next page flow under payLoad.
                        HashMap payLoad = new HashMap();
                        payLoad.put("pTmplPeriodId",
                                    PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTmplPeriodId}"));
                        PerformanceUIUtil.setEL("#{pageFlowScope.payLoad}", payLoad);
                        
                        String stepCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");
                        
                        if (AppsLogger.isEnabled(AppsLogger.FINER))
                            AppsLogger.write(this, "invoke handleSubmitFeedbackWarning stepCode="+stepCode, AppsLogger.FINER);
                        
                        // A previous approval request is withdrawn only at the MGREVAL step. A
                        // null step code skips the withdrawal.
                        if (stepCode!=null && stepCode.equals("MGREVAL")){
                            if (AppsLogger.isEnabled(AppsLogger.FINER))
                                AppsLogger.write(this, "invoke handleSubmitFeedbackWarning bindings.withdrawPreviousPerfTaskApprovalRequest.execute", AppsLogger.FINER);
                            PerformanceUIUtil.invokeEL("#{bindings.withdrawPreviousPerfTaskApprovalRequest.execute}");
                        }
                        
                        
                        PerformanceUIUtil.setEL("#{pageFlowScope.submitConfirmationMessage}",
                                                getTransText("HRA_DOCS_PERF_DOC_SUBMITTED", "GenBundle"));
                        // The approval check and the close run only after the final commit
                        // succeeded, and the close comes last.
                        checkAndTriggerApprovalTask(evalId);
                        handleCloseAction(actionEvent);
                    }
                }
            }
            } catch (JboException e) {
                PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
                throw new JboException(e);
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving " + "handleSubmitWorkerEvalFeedbackWarning", AppsLogger.FINER);
    }

    public void cancelSubmitWorkerEvalFeedbackWarning(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering " + "cancelSubmitWorkerEvalFeedbackWarning", AppsLogger.FINER);
        // Hides the popup by the client id of its bound component, so the popup binding must be
        // set.
        PatternsPublicUtil.hidePopup(getSubmitWorkerEvalFeedbackWarningPopup().getClientId(FacesContext.getCurrentInstance()));
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving " + "cancelSubmitWorkerEvalFeedbackWarning", AppsLogger.FINER);
    }

    public void cancelSubmitWorkerEvalRequiredError(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering " + "cancelSubmitWorkerEvalRequiredError", AppsLogger.FINER);
        PatternsPublicUtil.hidePopup(getSubmitWorkerEvalRequiredErrorPopup().getClientId(FacesContext.getCurrentInstance()));
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving " + "cancelSubmitWorkerEvalRequiredError", AppsLogger.FINER);
    }


    /**
     * The warning text with PCPT_NUM filled in from the evaluation in page flow scope.
     */
    public String getMinPcpnReqWkrWarnMsg() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering " + "getMinPcpnReqWkrWarnMsg", AppsLogger.FINER);

        Map<String, Object> pTokenMap = getMinPcpnReqWarningMsgTokenMap();
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving " + "getMinPcpnReqWkrWarnMsg", AppsLogger.FINER);

            return (PerformanceUIUtil.getFormattedMessage("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                                          "HRA_MF_MIN_PCPN_WRN",
                                                          pTokenMap));
    }
    
    /**
     * Builds the PCPT_NUM token. It uses the total minimum participants when above 0 and otherwise
     * the sum of the minimums. For example, a total of 0 and minimums of 2 and 1 give 3. A null
     * total fails on unboxing.
     */
    private Map<String, Object> getMinPcpnReqWarningMsgTokenMap() {
        Map<String, Object> pTokenMap = new HashMap<String, Object>();
        Long totalMinParticipants = 0L;
        
        Long evalId = 0L;
        if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof Long) {
            evalId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        } else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof String) {
            evalId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        }
        PerformanceDocumentUIAMImpl performanceDocumentUIAM = getPerformanceDocumentUIAM();
        totalMinParticipants = performanceDocumentUIAM.getTotalMinParticipants(evalId);
        // Zero or a negative total falls through to the sum, so the token is never left unset.
        if (totalMinParticipants > 0) {
            pTokenMap.put("PCPT_NUM", totalMinParticipants);
        } else {
            Long sumOfMinimumNumPcpns = performanceDocumentUIAM.getSumOfMinimumNumPcpns(evalId);
            pTokenMap.put("PCPT_NUM", sumOfMinimumNumPcpns);
        }
        return pTokenMap;
    }

    public String getSubmitWorkerEvalMinParticipantsErrorMessage() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering " + "getSubmitWorkerEvalMinParticipantsErrorMessage", AppsLogger.FINER);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving " + "getSubmitWorkerEvalMinParticipantsErrorMessage", AppsLogger.FINER);
        // Takes no tokens, so an empty map is passed.
        return (PerformanceUIUtil.getFormattedMessage("HRA:::HRA_MF_MIN_PCPN_RQD_ERR", new HashMap()));
    }

    public void cancelSubmitWorkerEvalMinParticipantsError(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering " + "cancelSubmitWorkerEvalMinParticipantsError", AppsLogger.FINER);
        PatternsPublicUtil.hidePopup(getSubmitWorkerEvalMinParticipantsErrorPopup().getClientId(FacesContext.getCurrentInstance()));
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving " + "cancelSubmitWorkerEvalMinParticipantsError", AppsLogger.FINER);
    }
    
    /**
     * Closes the minimum weight popup and continues the submit through the warning process.
     */
    public void handleWorkerEvalMinWeightsValidation(ActionEvent actionEvent) {
              
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering "+"handleWorkerEvalMinWeightsValidation",AppsLogger.FINER); 
        
        PatternsPublicUtil.hidePopup(submitWorkerEvalMinWeightPopup);
        handleSubmitWorkerEvalWarningProcess(actionEvent);
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving "+"handleWorkerEvalMinWeightsValidation",AppsLogger.FINER); 
    }

    /**
     * Closes the minimum weight popup without submitting.
     */
    public void cancelWorkerEvalMinWeightsValidation(ActionEvent actionEvent) {
              
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering "+"cancelWorkerEvalMinWeightsValidation",AppsLogger.FINER); 
        PatternsPublicUtil.hidePopup(submitWorkerEvalMinWeightPopup);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving "+"cancelWorkerEvalMinWeightsValidation",AppsLogger.FINER); 
    }
    

    public void setSubmitWorkerEvalFeedbackWarnMessage(String submitWorkerEvalFeedbackWarnMessage) {
        this.submitWorkerEvalFeedbackWarnMessage = submitWorkerEvalFeedbackWarnMessage;
    }

    public String getSubmitWorkerEvalFeedbackWarnMessage() {
        return submitWorkerEvalFeedbackWarnMessage;
    }

    public void setSubmitWorkerEvalRequiredErrorPopup(RichPopup submitWorkerEvalRequiredErrorPopup) {
        this.submitWorkerEvalRequiredErrorPopup = submitWorkerEvalRequiredErrorPopup;
    }

    public RichPopup getSubmitWorkerEvalRequiredErrorPopup() {
        return submitWorkerEvalRequiredErrorPopup;
    }
    
    public void setSubmitWorkerEvalMinWeightPopup(RichPopup submitWorkerEvalMinWeightPopup) {
        this.submitWorkerEvalMinWeightPopup = submitWorkerEvalMinWeightPopup;
    }

    public RichPopup getSubmitWorkerEvalMinWeightPopup() {
        return submitWorkerEvalMinWeightPopup;
    }

    public void setSubmitWorkerEvalFeedbackWarningPopup(RichPopup submitWorkerEvalFeedbackWarningPopup) {
        this.submitWorkerEvalFeedbackWarningPopup = submitWorkerEvalFeedbackWarningPopup;
    }

    public RichPopup getSubmitWorkerEvalFeedbackWarningPopup() {
        return submitWorkerEvalFeedbackWarningPopup;
    }
    
    /**
     * The field is capitalized, but the getter and setter names still expose it as
     * submitWorkerEvalMinParticipantsWarningPopup.
     */
    public void setSubmitWorkerEvalMinParticipantsWarningPopup(RichPopup SubmitWorkerEvalMinParticipantsWarningPopup) {
        this.SubmitWorkerEvalMinParticipantsWarningPopup = SubmitWorkerEvalMinParticipantsWarningPopup;
    }

    public RichPopup getSubmitWorkerEvalMinParticipantsWarningPopup() {
        return SubmitWorkerEvalMinParticipantsWarningPopup;
    }
    
    
    
    public void setSubmitWorkerEvalWarningPopup(RichPopup submitWorkerEvalWarningPopup) {
        this.submitWorkerEvalWarningPopup = submitWorkerEvalWarningPopup;
    }

    public RichPopup getSubmitWorkerEvalWarningPopup() {
        return submitWorkerEvalWarningPopup;
    }

    public void setSubmitWorkerEvalCommentWarningPopup(RichPopup submitWorkerEvalCommentWarningPopup) {
        this.submitWorkerEvalCommentWarningPopup = submitWorkerEvalCommentWarningPopup;
    }

    public RichPopup getSubmitWorkerEvalCommentWarningPopup() {
        return submitWorkerEvalCommentWarningPopup;
    }

    public void setSubmitPcpnFeedBackCommentWarningPopup(RichPopup submitPcpnFeedBackCommentWarningPopup) {
        this.submitPcpnFeedBackCommentWarningPopup = submitPcpnFeedBackCommentWarningPopup;
    }

    public RichPopup getSubmitPcpnFeedBackCommentWarningPopup() {
        return submitPcpnFeedBackCommentWarningPopup;
    }

    /**
     * Builds the comment hint text. Required takes precedence over optional, so commentsOptional
     * is read only when commentsRequired is false. Both flags must be non-null.
     */
    public String getCommentsHintLabelText(Boolean commentsRequired, Boolean commentsOptional) {
        String commentsHint = "";
        Map<String, Object> pTokenMap = new HashMap<String, Object>();
        // The lengths must be BigDecimal or null in page flow scope; any other type fails the
        // cast.
        BigDecimal minLengthComments =
            (BigDecimal)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMinLengthComments}");
        BigDecimal maxLengthComments =
            (BigDecimal)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMaxLengthComments}");
        // Within each mode, having both limits picks the combined message, then minimum only, then
        // maximum only. For example, a minimum of 10 and a maximum of 500 give MIN_CHAR=10 and
        // MAX_CHAR=500.
        if (commentsRequired) {
            if (minLengthComments != null && maxLengthComments != null) {
                pTokenMap.put("MIN_CHAR", minLengthComments);
                pTokenMap.put("MAX_CHAR", maxLengthComments);
                commentsHint =
                                  PerformanceUIUtil.getFormattedMessage(perfResourceTopGenBundle,
                                                                        "FdHI.RequiredminimumMINCHARandmaximumMAXCHARc.Requiredminimum1000andmaximum2",
                                                                        pTokenMap);
            } else if (minLengthComments != null) {
                pTokenMap.put("MIN_CHAR", minLengthComments);
                commentsHint =
                                  PerformanceUIUtil.getFormattedMessage(perfResourceTopGenBundle,
                                                                        "FdHI.RequiredminimumcharacterlimitMINCHAR.Requiredminimumcharacterlimit2",
                                                                        pTokenMap);
            } else if (maxLengthComments != null) {
                pTokenMap.put("MAX_CHAR", maxLengthComments);
                commentsHint =
                                  PerformanceUIUtil.getFormattedMessage(perfResourceTopGenBundle,
                                                                        "FdHI.RequiredmaximumcharacterlimitMAXCHAR.Requiredmaximumcharacterlimit2",
                                                                        pTokenMap);
            }
        } else if (commentsOptional) {
            if (minLengthComments != null && maxLengthComments != null) {
                pTokenMap.put("MIN_CHAR", minLengthComments);
                pTokenMap.put("MAX_CHAR", maxLengthComments);
                commentsHint =
                                  PerformanceUIUtil.getFormattedMessage(perfResourceTopGenBundle,
                                                                        "FdHI.SuggestedminimumMINCHARandmaximumMAXCHAR.Suggestedminimum1000andmaximum",
                                                                        pTokenMap);
            } else if (minLengthComments != null) {
                pTokenMap.put("MIN_CHAR", minLengthComments);
                commentsHint =
                                  PerformanceUIUtil.getFormattedMessage(perfResourceTopGenBundle,
                                                                        "FdHI.SuggestedminimumcharactersMINCHAR.Suggestedminimumcharacters1000",
                                                                        pTokenMap);
            } else if (maxLengthComments != null) {
                pTokenMap.put("MAX_CHAR", maxLengthComments);
                commentsHint =
                                  PerformanceUIUtil.getFormattedMessage(perfResourceTopGenBundle,
                                                                        "FdHI.SuggestedmaximumcharactersMAXCHAR.Suggestedmaximumcharacters1000",
                                                                        pTokenMap);
            }
        }
        // Empty when neither flag is set or when both limits are null.
        return commentsHint;
    }
 
 }
