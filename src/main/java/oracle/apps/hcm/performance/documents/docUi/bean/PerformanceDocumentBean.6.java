package oracle.apps.hcm.performance.documents.docUi.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.JboException;
import oracle.jbo.domain.ClobDomain;

import org.apache.myfaces.trinidad.context.RequestContext;

public class PerformanceDocumentBean extends BaseEvaluationBean {
    private RichPopup submitWorkerEvalWarningPopup;



    public void handleSubmitWorkerEvalCommentWarning(ActionEvent actionEvent) 
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering handleSubmitWorkerEvalCommentWarning", AppsLogger.FINER);
        }
        // The comment warning popup is closed before the general warning popup opens, so only one
        // is shown at a time.
        PatternsPublicUtil.hidePopup(getSubmitWorkerEvalCommentWarningPopup().getClientId(FacesContext.getCurrentInstance()));
        // Must hold a non-null ArrayList, because getMessageText reads its size.
        ArrayList<String> ratingsWarnList = (ArrayList<String>)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRatingsWarnList}");
        // Only rating warnings are passed, so the error message is built with no REQUIRED_DATA
        // token and an empty section name.
        getMessageText(false, true, new ArrayList<String>(), new ArrayList<String>(), ratingsWarnList, new ArrayList<String>());
        PatternsPublicUtil.invokePopup(getSubmitWorkerEvalWarningPopup(),null);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving handleSubmitWorkerEvalCommentWarning", AppsLogger.FINER);
        }
    }

    public void cancelSubmitWorkerEvalCommentWarningPopup(ActionEvent actionEvent) 
    {
		if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering cancelSubmitWorkerEvalCommentWarningPopup", AppsLogger.FINER);
        }
        PatternsPublicUtil.hidePopup(getSubmitWorkerEvalCommentWarningPopup().getClientId(FacesContext.getCurrentInstance()));
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving cancelSubmitWorkerEvalCommentWarningPopup", AppsLogger.FINER);
        }		
    }

    public void cancelSubmitWorkerEvalWarningPopup(ActionEvent actionEvent) 
    {
		if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering cancelSubmitWorkerEvalWarningPopup", AppsLogger.FINER);
        }
        PerformanceDocumentUIAMImpl performanceDocumentUIAM = getPerformanceDocumentUIAM();
        String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        // Cancelling turns off item weight validation for the current role and section weight
        // validation before the popup closes.
        performanceDocumentUIAM.disableItemWeightValidation(roleTypeCode);
        performanceDocumentUIAM.disableSectionWeightValidation();
        PatternsPublicUtil.hidePopup(getSubmitWorkerEvalWarningPopup().getClientId(FacesContext.getCurrentInstance()));
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving cancelSubmitWorkerEvalWarningPopup", AppsLogger.FINER);
        }		
    }
    
        private void handleSubmitWorkerEvalWarningProcess(ActionEvent ae) {
      if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Entering handleSubmitWorkerEvalWarningProcess", AppsLogger.FINER);
      }
      
      PerformanceDocumentUIAMImpl performanceDocumentUIAM = getPerformanceDocumentUIAM();
      PatternsPublicUtil.hidePopup(submitWorkerEvalWarningPopup);
      // Stays 0 when the page flow value is neither Long nor String, for example null. A
      // non-numeric String throws NumberFormatException.
      Long evalId = 0L;
      if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof Long){
        evalId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
      } else if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof String) {
        evalId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
      }
      String pEvalSubmitByMgr = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSubmitByMgr}");
      String needFeedBackPopup = "NONE";
      String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
      boolean setRoleMinimumsFlagSelected = false;
      // When the manager submits on the worker's behalf the feedback check is skipped, so
      // needFeedBackPopup stays NONE and the role minimums flag stays false.
      if(!"Y".equalsIgnoreCase(pEvalSubmitByMgr)){
        needFeedBackPopup = performanceDocumentUIAM.checkEvaluationNeedFeedbackWarning(evalId, roleTypeCode);
        setRoleMinimumsFlagSelected = toBoolean("#{pageFlowScope.pSetRoleMinimumsFlag}");
      }
      // Any value other than NONE stops submission here. With the role minimums flag set, WARNING
      // opens the minimum-participants warning and every other value opens the error popup.
      // Without the flag, the feedback warning popup opens whatever the value is.
      if (!needFeedBackPopup.equals("NONE")) 
      {
        if (setRoleMinimumsFlagSelected)
        {
          if (needFeedBackPopup.equals("WARNING"))
          {
            PatternsPublicUtil.invokePopup(getSubmitWorkerEvalMinParticipantsWarningPopup(), null);
          }
          else
          {
            PatternsPublicUtil.invokePopup(getSubmitWorkerEvalMinParticipantsErrorPopup(), null);
          }
        }
        else
        {
          PatternsPublicUtil.invokePopup(getSubmitWorkerEvalFeedbackWarningPopup(),null);
        }
        return;
      }
      Long personId = 0L;
      if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof Long){
        personId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
      }else if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof String) {
        personId =  new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}")) ;
      }  
       
        Long evalPcpnId = 0L;
        
        // The participant whose questionnaire is submitted depends on the role. MANAGER uses the
        // worker's participant id when submitting on the worker's behalf, and any role other than
        // WORKER or MANAGER uses pEvalParticipantId.
        if("WORKER".equals(roleTypeCode)){
          evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerEvalPcpnId}"));
        }else if("MANAGER".equals(roleTypeCode)){
          if("Y".equalsIgnoreCase(pEvalSubmitByMgr)) {
            evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerEvalPcpnId}")); 
          } else {
              evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMgrEvalPcpnId}"));
            }
        } else {
            evalPcpnId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}")); 
        }
        
        Long evalPcpnQuestionnaireId  = performanceDocumentUIAM.getParticipantQuestionnaireId(evalPcpnId);
        String errorMsg = null;
        if(evalPcpnQuestionnaireId != null ){
          // The details are placed in page flow scope under questionnaireDetails as well as passed
          // to submitQuestionnaire.
          Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
          HashMap questionnaireDetails = new HashMap();
          questionnaireDetails.put("ParticipantId",evalPcpnId);
          questionnaireDetails.put("SubjectId", evalId);
          questionnaireDetails.put("evalPcpnQuestionnaireId", evalPcpnQuestionnaireId);
          questionnaireDetails.put("isMobile", "Y");
          questionnaireDetails.put("SubscriberCode", "HRA");
          questionnaireDetails.put("calculateScoreBypassValidation", "Y");
          // The same map object is stored in page flow scope before IsByPass is added, so the
          // later put is also visible through the stored questionnaireDetails entry.
          pageFlowScope.put("questionnaireDetails", questionnaireDetails);
          if ("Y".equalsIgnoreCase(pEvalSubmitByMgr)) {
            questionnaireDetails.put("IsByPass", "Y");
          }
          Map response = performanceDocumentUIAM.submitQuestionnaire(questionnaireDetails);
          // A non-null ERROR value, even an empty one, skips the whole submission below. An empty
          // value yields no tokens, so no popup is shown either.
          if(response.containsKey("ERROR")){
             errorMsg = (String)response.get("ERROR");
             handleQuestionnaireError(errorMsg);
          }
        }
        if(errorMsg == null){
          // Only an exact uppercase "Y" takes the manager branch here, while earlier checks accept
          // any case.
          if(!"Y".equals(pEvalSubmitByMgr)){
           Boolean sectionHasWeight = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionHasWeight}");
           Boolean showItemWeight = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowItemWeight}");
           performanceDocumentUIAM.submitPcpnFeedbackForPersonAndEnableValidations(evalId, 
                                                                                   personId, 
                                                                                   roleTypeCode, 
                                                                                   new ClobDomain(), 
                                                                                   sectionHasWeight, 
                                                                                   showItemWeight);
          }else{
            // A manager submitting on the worker's behalf records the feedback under the WORKER
            // role without re-enabling weight validations.
            String roleCode = "WORKER";
            performanceDocumentUIAM.submitPcpnFeedbackForPerson(evalId, 
                                                                                   personId, 
                                                                                   roleCode, 
                                                                                   new ClobDomain());
          }
        
          try
          {
          BindingContainer bindings = PerformanceUIUtil.getBindings();
          // The feedback is committed first. Only if that succeeds are ratings recalculated and
          // committed, then the evaluation is submitted and committed a third time. Errors on this
          // first commit lead to a rollback.
          OperationBinding commitBinding = (OperationBinding)bindings.getOperationBinding("Commit");
          commitBinding.execute();
          if (commitBinding.getErrors().isEmpty())
          {
          performanceDocumentUIAM.setRatingsCalcReq(roleTypeCode,false);
          performanceDocumentUIAM.executeCalculatedOverallSumaryVOs();
          PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
          // Defaults to the manager step with the manager as the submitting person. Only the
          // WSEVAL task switches both to the worker.
          String pStepCode = "MGREVAL";
          String pTaskCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
          Long workerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
          Long managerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
          Long pPersonId = managerId;
          if ("WSEVAL".equals(pTaskCode))
          {
            pPersonId = workerId;
            pStepCode = "WSEVAL";
          }
          boolean result1 = performanceDocumentUIAM.submitEvaluation(evalId, pPersonId, pStepCode);
          if (result1)
          {
            // The operation binding is fetched again before the commit after submitEvaluation, and
            // its errors alone decide whether the confirmation and close happen.
            commitBinding = (OperationBinding)bindings.getOperationBinding("Commit");
            commitBinding.execute();
              if (commitBinding.getErrors().isEmpty())
              {
              String stepCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");
              if (AppsLogger.isEnabled(AppsLogger.FINER))
              {
                AppsLogger.write(this, "invoke handleSubmitWarningProcess stepCode=" + stepCode, AppsLogger.FINER);
              }
              if ((stepCode != null) && (stepCode.equals("MGREVAL")))
              {
                if (AppsLogger.isEnabled(AppsLogger.FINER))
                {
                  AppsLogger.write(this, "invoke handleSubmitWarningProcess bindings.withdrawPreviousPerfTaskApprovalRequest.execute", AppsLogger.FINER);
                }
              }
              // Only NONE reaches this point, because every other value returned earlier, so this
              // branch always runs once the second commit succeeds.
              if (needFeedBackPopup.equals("NONE"))
              {
                // The confirmation text is set before the approval check and the close action run.
                PerformanceUIUtil.setEL("#{pageFlowScope.submitConfirmationMessage}", getTransText("HRA_DOCS_PERF_DOC_SUBMITTED", "GenBundle"));
                checkAndTriggerApprovalTask(evalId);
                handleCloseAction(ae);
              }
          }
        }
        else
        {
          PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");           
        }
        }
        }
        catch (JboException e)
        {
          PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
          BindingContext bctx = BindingContext.getCurrent();
          ((DCBindingContainer)bctx.getCurrentBindingsEntry()).reportException(e);
        }
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this, "Leaving handleSubmitWarningProcess", AppsLogger.FINER);
    }
    }
    
    
    private void handleQuestionnaireError(String errorCodeList){
      List messageList = new ArrayList();
      Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
      // Only the first comma-separated code is turned into a message. For example, "CODE_A,CODE_B"
      // shows the message for CODE_A alone.
      StringTokenizer st = new StringTokenizer(errorCodeList, ",");  
      while (st.hasMoreTokens()) { 
        String errorCode = st.nextToken();
        messageList.add(errorCode);         
      }
      if(!messageList.isEmpty()){
        pageFlowScope.put("questionnaireError",GoalUIUtil.getMessage((String)messageList.get(0)));
        PatternsPublicUtil.invokePopup(getQuestionnaireError(), null);
      }
    }
    
  


    /**
     * Builds the required-data error message and the missing-data warning message from section
     * names. Each message's section list is joined with ", " and drops any later repeat of an
     * earlier name. For example, ratings ["Goals"] and comments ["Goals","Skills"] give "Goals,
     * Skills".
     */
    private void getMessageText(boolean errorFlag, boolean warningFlag, ArrayList<String> ratingsErrorList, ArrayList<String> commentsErrorList, ArrayList<String> ratingsWarnList, ArrayList<String> commentsWarnList) 
    {
        boolean isRatingsIncluded = false;
        boolean isCommentsIncluded = false;
        boolean isCommentsAndRatingsIncluded = false;
        boolean isRatingsIncludedForWarn = false;
        boolean isCommentsIncludedForWarn = false ;
        boolean isCommentsAndRatingsIncludedForWarn = false;
        String requiredSecName = "";
        String missingSecName = "";
        String commentErrorSecName = "";
        String commentWarnSecName = ""; 
        ArrayList<String> errorSectionList = new ArrayList<String>();
        ArrayList<String> warnSectionList = new ArrayList<String>();
        // Both lists non-empty selects the combined ratings-and-comments label. Otherwise ratings
        // take precedence over comments. With all lists empty no REQUIRED_DATA or MISSING_DATA
        // token is set and SECTION_NAME is "".
        if (ratingsErrorList.size() != 0 && commentsErrorList.size() != 0)
        {
            isCommentsAndRatingsIncluded = true;
        }
        else if (ratingsErrorList.size() != 0)
        {
            isRatingsIncluded = true;
        }
        else if (commentsErrorList.size() != 0)
        {
            isCommentsIncluded = true;
        }
        if (ratingsWarnList.size() != 0 && commentsWarnList.size() != 0)
        {
            isCommentsAndRatingsIncludedForWarn = true;
        }
        else if (ratingsWarnList.size() != 0)
        {
            isRatingsIncludedForWarn = true;
        }
        else if (commentsWarnList.size() != 0)
        {
            isCommentsIncludedForWarn = true;
        }
        for (String rating : ratingsErrorList)
        {
            errorSectionList.add(rating);
        }
        for (String comment : commentsErrorList)
        {
            if (!(errorSectionList.contains(comment)))
            {
                errorSectionList.add(comment);
            }
        }
        for (String rating : ratingsWarnList)
        {
            if (!(warnSectionList.contains(rating)))
            {
                warnSectionList.add(rating);
            }
        }
        for (String comment : commentsWarnList)
        {
            if (!(warnSectionList.contains(comment)))
            {
                warnSectionList.add(comment);
            }
        }
        for (String section : errorSectionList)
        {
            if (!("".equals(requiredSecName)) && requiredSecName != null)
            {
                requiredSecName = requiredSecName.concat(", ").concat(section);
            }
            else 
            {
                requiredSecName = section;
            }
        }
        for (String section : warnSectionList)
        {
            if (!("".equals(missingSecName)) && missingSecName != null)
            {
                missingSecName = missingSecName.concat(", ").concat(section);
            }
            else 
            {
                missingSecName = section;
            }
        }
        Map<String, Object> pTokenMap = new HashMap<String, Object>();
            if (isCommentsAndRatingsIncluded == true)
            {
                pTokenMap.put("REQUIRED_DATA", getTransText("Header.RatingsandComments","GenBundle"));
            }
            else if (isRatingsIncluded == true) 
            {
                pTokenMap.put("REQUIRED_DATA", getTransText("Header.Ratings","GenBundle"));
            }
            else if (isCommentsIncluded == true) 
            {
                pTokenMap.put("REQUIRED_DATA", getTransText("Header.Comments2","GenBundle"));
            }
        pTokenMap.put("SECTION_NAME", requiredSecName);
        String submitErrorMessage = PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RTNGS_CMNTS_RQD_ERR", pTokenMap);
        BigDecimal minLengthComments = (BigDecimal)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMinLengthComments}");
        BigDecimal maxLengthComments = (BigDecimal)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMaxLengthComments}");
        for (String section : commentsErrorList)
        {
            if (!("".equals(commentErrorSecName)) && commentErrorSecName != null)
            {
                commentErrorSecName = commentErrorSecName.concat(", ").concat(section);
            }
            else 
            {
                commentErrorSecName = section;
            }
        }
        Map<String, Object> pTokenMapCmntErr = new HashMap<String, Object>();
        pTokenMapCmntErr.put("SECTION_NAME", commentErrorSecName);
        // When comment errors exist and a minimum or maximum comment length is configured, this
        // replaces the required-data message entirely. The replacement names only the comment
        // sections, taken in list order without removing repeats.
        if(!(commentsErrorList.isEmpty()) && (minLengthComments != null || maxLengthComments != null)) 
        {
            submitErrorMessage = PerformanceUIUtil.getFormattedMessage("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle","HRA_DOCS_MIN_MAX_CMT_ERR", pTokenMapCmntErr);
        }
        setSubmitWorkerEvalRequiredErrorWarnMessage(submitErrorMessage); 
        Map<String, Object> pTokenMaps = new HashMap<String, Object>();
            if (isCommentsAndRatingsIncludedForWarn == true)
            {
                pTokenMaps.put("MISSING_DATA", getTransText("Header.RatingsandComments","GenBundle"));
            }
            else if (isRatingsIncludedForWarn == true) 
            {
                pTokenMaps.put("MISSING_DATA", getTransText("Header.Ratings","GenBundle"));
            }
            else if (isCommentsIncludedForWarn == true) 
            {
                pTokenMaps.put("MISSING_DATA", getTransText("Header.Comments2","GenBundle"));

            }
        pTokenMaps.put("SECTION_NAME", missingSecName);
        String submitWarnMessage = PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RSP_RTNGS_CMNTS_WARN", pTokenMaps);
        for (String section : commentsWarnList)
        {
            if (!(("").equals(commentWarnSecName)) && commentWarnSecName != null)
            {
                commentWarnSecName = commentWarnSecName.concat(", ").concat(section);
            }
            else 
            {
                commentWarnSecName = section;
            }
        }
        Map<String, Object> pTokenMapCmntWarn = new HashMap<String, Object>();
        pTokenMapCmntWarn.put("SECTION_NAME", commentWarnSecName);
        // Same replacement rule as for errors: the min/max comment warning overrides the
        // missing-data warning and names only the comment-warning sections.
        if(!(commentsWarnList.isEmpty()) && (minLengthComments != null || maxLengthComments != null)) 
        {
            submitWarnMessage = PerformanceUIUtil.getFormattedMessage("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle","HRA_DOCS_MIN_MAX_CMT_WRN", pTokenMapCmntWarn);
        }
        setSubmitWorkerEvalFeedbackWarnMessage(submitWarnMessage);
    }

}
