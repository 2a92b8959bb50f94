package oracle.apps.hcm.performance.documents.docUi.bean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.EvalSectionVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

/**
 * Backs the performance document page. It decides which parts are editable for the current task
 * and role, and it checks participant feedback for missing ratings and comments before submitting.
 */
public class PerformanceDocumentBean extends BaseEvaluationBean{

    private String itemColorStyle;
    /**
     * used to enable/and disable edit functionality on the page
     */
    private Boolean editEnabled;
    /**
     * Used to enable/disable editing of attachments
     */
    private Boolean editAttachmentsEnabled;
    
    /**
     * A cached result of getOsEditEnabled. Null means not yet computed.
     */
    private Boolean osEditEnabled;        

    public void handleDoneActionListener(ActionEvent ae) {
        if(AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering handleDoneActionListener", AppsLogger.FINER);
        // Spotlight rules are reset before closing with the "return" outcome.
        resetSpotlightRules();
        handleCloseAction(ae, "return");
        if(AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving handleDoneActionListener", AppsLogger.FINER);
    }

    public void handleDocumentStartDateChange(ValueChangeEvent valueChangeEvent) {
        // This pushes the new start date into its binding during the value-change event, so it is
        // in the model before the rest of the form is processed.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    }

    public void handleSaveAndCloseEvent(ActionEvent actionEvent) {
        if(AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering handleSaveAndCloseEvent", AppsLogger.FINER);
        // The commit runs before the close, so edits are saved before the page is left.
        PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
        handleCloseAction(actionEvent);
        if(AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving handleSaveAndCloseEvent", AppsLogger.FINER);
    }
    
    /**
     * Whether the document is editable for the current task and role.
     * The result is computed once and cached.
     * @return
     */
    public boolean getEditEnabled() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getEditEnabled", AppsLogger.FINER);
        }
        // The result is cached for the life of this bean. Changes to the role, task, status or
        // read-only flag after the first call are not reflected.
        if(editEnabled == null){
            String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
            String taskCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
            String status = (String)PerformanceUIUtil.evaluateEL("#{bindings.StatusCode.inputValue}");
            Boolean readOnly = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
            Boolean documentComplete = null;
            // The "COMP" status is matched regardless of case. A null status counts as not
            // complete.
            if(status!=null && status.equalsIgnoreCase("COMP"))
                documentComplete = true;
            else
                documentComplete = false;
            // Editing is allowed for CONFCRIT by a worker or manager, for WSEVAL only by a worker,
            // and for MGREVAL only by a manager.
            Boolean validTask = ("CONFCRIT".equals(taskCode) && ("WORKER".equals(roleTypeCode) || "MANAGER".equals(roleTypeCode))) ||
                                ("WSEVAL".equals(taskCode) && "WORKER".equals(roleTypeCode)) ||
                                ("MGREVAL".equals(taskCode) && "MANAGER".equals(roleTypeCode));
            editEnabled = validTask && !readOnly && !documentComplete;
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getEditEnabled", AppsLogger.FINER);
        }
        return editEnabled;
    }   
    
    public void getAttachmentsEditEnabled() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getAttachmentsEditEnabled", AppsLogger.FINER);
        }
        // The result is computed once. Later calls neither recompute it nor republish it to
        // pageFlowScope.
        if(editAttachmentsEnabled == null){
            String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
            String taskCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
            String status = (String)PerformanceUIUtil.evaluateEL("#{bindings.StatusCode.inputValue}");
            Boolean documentComplete = null;
            if(status!=null && status.equalsIgnoreCase("COMP"))
                documentComplete = true;
            else
                documentComplete = false;
            Boolean validTask = ("CONFCRIT".equals(taskCode) && ("WORKER".equals(roleTypeCode) || "MANAGER".equals(roleTypeCode))) ||
                                ("WSEVAL".equals(taskCode) && "WORKER".equals(roleTypeCode)) ||
                                ("MGREVAL".equals(taskCode) && "MANAGER".equals(roleTypeCode));
            
            String docStatus = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pDocStatus}");
            String currentStepStatusWkr = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCurrentStepStatusWkr}");
            String CurrentStepStatusMgr = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCurrentStepStatusMgr}");
            // The FF task qualifies only while the document is neither CANCELLED nor COMP and the
            // caller's own current step, worker or manager, is READY or INPROG. Any other role
            // gets no edit rights through FF.
            if(!validTask && "FF".equals(taskCode) && (!("CANCELLED".equals(docStatus)) && !("COMP".equals(docStatus)))
                && (("WORKER".equals(roleTypeCode) && ("READY".equals(currentStepStatusWkr) || "INPROG".equals(currentStepStatusWkr)))||
                    ("MANAGER".equals(roleTypeCode) && ("READY".equals(CurrentStepStatusMgr) || "INPROG".equals(CurrentStepStatusMgr)))))
                    validTask = true;
            
            // Unlike getEditEnabled, pReadOnly is not consulted here, so attachments stay editable
            // on a read-only page while the task is valid and the document is not complete.
            editAttachmentsEnabled = validTask && !documentComplete;
            // This method returns nothing. Pages read the result from
            // pageFlowScope.pEditAttachments, so the scope value must be set before any page reads
            // it.
            PerformanceUIUtil.setEL("#{pageFlowScope.pEditAttachments}",editAttachmentsEnabled);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getAttachmentsEditEnabled", AppsLogger.FINER);
        }
    }   
    
    public EvalSectionVORowImpl findEvalSectionRow(Long evalSectionId){
        PerformanceDocumentUIAMImpl perfDoc = getPerformanceDocumentUIAM();
        return perfDoc.findEvalSectionRow(evalSectionId);
    }    
    
    /**
     * Like getEditEnabled, but also allows participants giving feedback.
     */
    public Boolean getOsEditEnabled() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getOsEditEnabled", AppsLogger.FINER);
        }
        // The result is computed on the first call and reused afterwards.
        if(osEditEnabled == null){
            String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
            String taskCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
            String status = (String)PerformanceUIUtil.evaluateEL("#{bindings.StatusCode.inputValue}");
            Boolean readOnly = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
            Boolean documentComplete = null;
            if(status!=null && status.equalsIgnoreCase("COMP"))
                documentComplete = true;
            else
                documentComplete = false;
            // This is the same rule as getEditEnabled plus MNG_PCPN_FEEDBACK for a participant. It
            // is cached separately, in osEditEnabled.
            Boolean validTask = ("CONFCRIT".equals(taskCode) && ("WORKER".equals(roleTypeCode) || "MANAGER".equals(roleTypeCode))) ||
                                ("WSEVAL".equals(taskCode) && "WORKER".equals(roleTypeCode)) ||
                                ("MGREVAL".equals(taskCode) && "MANAGER".equals(roleTypeCode)) ||
                                ("MNG_PCPN_FEEDBACK".equals(taskCode) && "PARTICIPANT".equals(roleTypeCode));
            osEditEnabled = validTask && !readOnly && !documentComplete;
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getOsEditEnabled", AppsLogger.FINER);
        }
        return osEditEnabled;
    }        

    public void setItemColorStyle(String itemColorStyle) {
      this.itemColorStyle = itemColorStyle;
    }

    public String getItemColorStyle() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getItemColorStyle", AppsLogger.FINER);
        }
        String colorStyle = null;
        Long numEvalItems = (Long)TalentUIUtil.evaluateEL("#{item.NumEvalItems}");
        // Items with no evaluation items are shown in red. Any other count returns null, so no
        // inline style is applied. The style is recomputed for every row and does not use the
        // itemColorStyle field.
        if(numEvalItems == 0){
          StringBuilder s = new StringBuilder();
          s.append("color:#FF0000");
          colorStyle = s.toString();
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getItemColorStyle", AppsLogger.FINER);
        }
        return colorStyle;
    }


    public void pcpnEvaluateWorkerSubmitWarningPopup(ActionEvent actionEvent) {
      if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Entering pcpnEvaluateWorkerSubmitWarningPopup", AppsLogger.FINER);
      }
      Long pEvalParticipantId = 0l;
      Long pEvaluationId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
      // The participant id stays 0 unless pageFlowScope holds pEvaluationId.
      if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") != null)
            pEvalParticipantId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
        PerformanceDocumentUIAMImpl perfDocumentAM = getPerformanceDocumentUIAM();
        ArrayList<String> ratingsErrorList = new ArrayList<String>();
        ArrayList<String> commentsErrorList = new ArrayList<String>();
        ArrayList<String> ratingsWarnList = new ArrayList<String>();
        ArrayList<String> commentsWarnList = new ArrayList<String>();
        ArrayList<HashMap> allRatingAndCmmtsGiven = (ArrayList) perfDocumentAM.allRatingsAndCommentsGivenByPcpn(pEvaluationId,pEvalParticipantId);
        Iterator<HashMap> iterator = allRatingAndCmmtsGiven.iterator();
        String ratingsErrorMessage = "";
        String commentsErrorMessage = "";
        String ratingsWarnMessage = "";
        String commentsWarnMessage = "";
        String errorMessage = "";
        String warnMessage = "";
        boolean warningFlag = false;
        boolean errorFlag = false;
        boolean isRatingsIncluded = false;
        boolean isCommentsIncluded = false;
        boolean isCommentsAndRatingsIncluded = false;
        boolean isRatingsIncludedForWarn = false;
        boolean isCommentsIncludedForWarn = false;
        boolean isCommentsAndRatingsIncludedForWarn = false;
        String requiredSecName = "";
        String missingSecName = "";
        ArrayList<String> errorSectionList = new ArrayList<String>();
        ArrayList<String> warnSectionList = new ArrayList<String>();
        String commentErrorSecName = "";
        String commentWarnSecName = "";
       
        while(iterator.hasNext()){
            HashMap returnMap = (HashMap)iterator.next();
            String ratingError = (String)returnMap.get("pRatingError");
            String commentsError =  (String)returnMap.get("pCommentsError");
            String ratingWarning = (String)returnMap.get("pRatingWarning");
            String commentsWarning =  (String)returnMap.get("pCommentsWarning");
            String ratingComp = (String)returnMap.get("pRatingComp");
            String commentsComp =  (String)returnMap.get("pCommentsComp");
            String pType = (String)returnMap.get("pType");
            String pName = (String)returnMap.get("pName");
            String pSecName = (String)returnMap.get("pSecName");
                 // Only SECTION and ITEM rows are examined. Rows of any other pType are ignored.
                 if("SECTION".equals(pType)){
                    // A row counts only when the flag is "Y" and completion is "N". Each section
                    // name is kept once, even when several items of it fail.
                    if("Y".equals(ratingError) && "N".equals(ratingComp)){
                        if(!ratingsErrorList.contains(pSecName))
                            ratingsErrorList.add(pSecName);
                         errorFlag = true;
                    }
                    if("Y".equals(commentsError) & "N".equals(commentsComp)){
                        if(!commentsErrorList.contains(pSecName))
                            commentsErrorList.add(pSecName);
                         errorFlag = true;
                    }
                    // errorFlag is never reset between rows, so after the first row with an error,
                    // later SECTION rows add no warnings. Warnings are only collected while no
                    // error has been seen.
                    if(!errorFlag){
                        if("Y".equals(ratingWarning) && "N".equals(ratingComp)){
                             warningFlag = true;
                             if(!ratingsWarnList.contains(pSecName))
                                ratingsWarnList.add(pSecName);
                        }
                        if("Y".equals(commentsWarning) && "N".equals(commentsComp)){
                            warningFlag = true;
                            if(!commentsWarnList.contains(pSecName))
                                commentsWarnList.add(pSecName);
                        }
                    }
                 }
                else if("ITEM".equals(pType)){
                    if("Y".equals(ratingError) & "N".equals(ratingComp)){
                        if(!ratingsErrorList.contains(pSecName))
                            ratingsErrorList.add(pSecName);
                         errorFlag = true;
                    }
                    if("Y".equals(commentsError) && "N".equals(commentsComp)){
                        if(!commentsErrorList.contains(pSecName))
                            commentsErrorList.add(pSecName);
                         errorFlag = true;
                    }
                    // errorFlag is never reset between rows, so after the first row with an error,
                    // later ITEM rows add no warnings. Errors already found always win over
                    // warnings.
                    if(!errorFlag){
                        if("Y".equals(ratingWarning) && "N".equals(ratingComp)){
                             warningFlag = true;
                             if(!ratingsWarnList.contains(pSecName))
                                ratingsWarnList.add(pSecName);
                        }
                        if("Y".equals(commentsWarning) && "N".equals(commentsComp)){
                            warningFlag = true;
                            if(!commentsWarnList.contains(pSecName))
                                commentsWarnList.add(pSecName);
                        }
                    }
                }
            }
        
        BigDecimal minLengthComments = (BigDecimal)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMinLengthComments}");
        BigDecimal maxLengthComments = (BigDecimal)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMaxLengthComments}");
        
        // Both lists non-empty selects the combined header. Otherwise the header is for whichever
        // single list has entries, and none is set when neither does.
        if(ratingsErrorList.size() != 0 && commentsErrorList.size() != 0){
            isCommentsAndRatingsIncluded = true;
        } else if(ratingsErrorList.size() != 0){
            isRatingsIncluded = true;
        }else if(commentsErrorList.size() != 0){
            isCommentsIncluded = true;
        }
        if(ratingsWarnList.size() != 0 && commentsWarnList.size() != 0){
            isCommentsAndRatingsIncludedForWarn = true;
        }else if(ratingsWarnList.size() != 0){
              isRatingsIncludedForWarn = true;
        }else if(commentsWarnList.size() != 0){
              isCommentsIncludedForWarn = true;
        }
        // Ratings sections come first, then comment sections not already listed. For example,
        // ratings [A, B] and comments [B, C] give "A, B, C".
        for(String rating: ratingsErrorList){
            errorSectionList.add(rating);
        }
        for(String comment: commentsErrorList){
            if(!errorSectionList.contains(comment))
                errorSectionList.add(comment);
        }
        for(String rating: ratingsWarnList){
            if(!warnSectionList.contains(rating))
                warnSectionList.add(rating);
        }
        for(String comment: commentsWarnList){
            if(!warnSectionList.contains(comment))
                warnSectionList.add(comment);
        }
        for(String section: errorSectionList){
            if("".equals(requiredSecName))
                requiredSecName = section;
             else
                requiredSecName = requiredSecName.concat(", ").concat(section);
        }
        
        for(String section: warnSectionList){
            if("".equals(missingSecName))
                missingSecName = section;
             else
                missingSecName = missingSecName.concat(", ").concat(section);
            
        }

        
        Map<String, Object> pTokenMap = new HashMap<String, Object>();
        // With no errors, REQUIRED_DATA is left out. The message is still built, but no error
        // popup is shown.
        if(isCommentsAndRatingsIncluded){
            pTokenMap.put("REQUIRED_DATA",getTransText("Header.RatingsandComments", "GenBundle"));
        }else if(isRatingsIncluded){
            pTokenMap.put("REQUIRED_DATA",getTransText("Header.Ratings", "GenBundle"));
        }else if(isCommentsIncluded){
            pTokenMap.put("REQUIRED_DATA",getTransText("Header.Comments2", "GenBundle"));
        }
        pTokenMap.put("SECTION_NAME",requiredSecName);
        
        // The message key uses the "HRA:::" prefix form, while the length messages below name
        // their bundle explicitly.
        String submitErrorMessage = PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RTNGS_CMNTS_RQD_ERR",pTokenMap);
        
        /***Section names with comment errors, for the comment length message***/
        for(String section: commentsErrorList){
            if("".equals(commentErrorSecName) || commentErrorSecName == null)
                commentErrorSecName = section;
             else
                commentErrorSecName = commentErrorSecName.concat(", ").concat(section);}
        Map<String, Object> pTokenMapCmntErr =  new HashMap<String, Object>();
        pTokenMapCmntErr.put("SECTION_NAME", commentErrorSecName);
        
        
        
        
        // When any comment error exists and a minimum or maximum comment length is set, this
        // replaces the whole error message. The replacement names only the comment-error sections,
        // so sections with only rating errors are not listed.
        if(!commentsErrorList.isEmpty() && (minLengthComments!=null || maxLengthComments!=null))   
                submitErrorMessage = PerformanceUIUtil.getFormattedMessage("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle","HRA_DOCS_MIN_MAX_CMT_ERR",pTokenMapCmntErr);
        
        setSubmitPcpnFeedBackErrorMessage(submitErrorMessage);
        
        Map<String, Object> pTokenMaps = new HashMap<String, Object>();
        if(isCommentsAndRatingsIncludedForWarn){
            pTokenMaps.put("MISSING_DATA",getTransText("Header.RatingsandComments", "GenBundle"));
        }else if(isRatingsIncludedForWarn){
            pTokenMaps.put("MISSING_DATA",getTransText("Header.Ratings", "GenBundle"));
        }else if(isCommentsIncludedForWarn){
            pTokenMaps.put("MISSING_DATA",getTransText("Header.Comments2", "GenBundle"));
        }
        pTokenMaps.put("SECTION_NAME",missingSecName);
        String submitWarnMessage = PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RSP_RTNGS_CMNTS_WARN",pTokenMaps);
        
       
        
        /***Section names with comment warnings, for the comment length message***/
        for(String section: commentsWarnList){
            if("".equals(commentWarnSecName) || commentWarnSecName == null)
                commentWarnSecName = section;
             else
                commentWarnSecName = commentWarnSecName.concat(", ").concat(section);
            }
        Map<String, Object> pTokenMapCmntWarn =  new HashMap<String, Object>();
        pTokenMapCmntWarn.put("SECTION_NAME", commentWarnSecName);
        
        
        
        
        // When a comment length is set, the warning text becomes the length message and names only
        // the comment-warning sections. The plain warning popup shows this text when there are no
        // rating warnings.
        if(!commentsWarnList.isEmpty() && (minLengthComments != null || maxLengthComments!=null)){   
                submitWarnMessage = PerformanceUIUtil.getFormattedMessage("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle","HRA_DOCS_MIN_MAX_CMT_WRN",pTokenMapCmntWarn);
            }
        
        
        setSubmitPcpnFeedBackWarningMessage(submitWarnMessage);
        
        // Errors take precedence over warnings. With neither, the submit goes ahead at once,
        // without a popup.
        if(errorFlag){
            PatternsPublicUtil.invokePopup(getSubmitPcpnFeedBackErrorPopup(), null);
        }else if(warningFlag){
            // When both comment and rating warnings exist and a length limit is set, the comment
            // warning popup is shown first. The rating sections are stored in pageFlowScope so
            // handlePcpnFeedBackSubmitCommentWarning can build the ratings-only warning
            // afterwards.
            if(!commentsWarnList.isEmpty() && !ratingsWarnList.isEmpty() && (minLengthComments!=null || maxLengthComments!=null)){
                PatternsPublicUtil.invokePopup(getSubmitPcpnFeedBackCommentWarningPopup() , null);
                // This must be set whenever the comment warning popup opens, because
                // handlePcpnFeedBackSubmitCommentWarning reads this list and iterates it directly.
                PerformanceUIUtil.setEL("#{pageFlowScope.pPcpnRatingsWarnList}",ratingsWarnList);
            }else{
                PatternsPublicUtil.invokePopup(getSubmitPcpnFeedBackWarningPopup() , null);
            }
            
          } else{
            handleSubmitWarningProcess(actionEvent);
          }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Leaving pcpnEvaluateWorkerSubmitWarningPopup", AppsLogger.FINER);
        }
      }

    public void handlePcpnFeedBackSubmiWarning(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Entering handlePcpnFeedBackSubmiWarning", AppsLogger.FINER);
        }
        // The user confirmed the warning, so the submit goes ahead.
        handleSubmitWarningProcess(actionEvent);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Leaving handlePcpnFeedBackSubmiWarning", AppsLogger.FINER);
        }
    }
    
    
    public void cancelSubmitPcpnFeedBackWarningPopup(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Entering cancelSubmitPcpnFeedBackWarningPopup", AppsLogger.FINER);
        }
        // This hides only the plain warning popup. Nothing is submitted.
        PatternsPublicUtil.hidePopup(getSubmitPcpnFeedBackWarningPopup());
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Leaving cancelSubmitPcpnFeedBackWarningPopup", AppsLogger.FINER);
        }
    }
    
    //Closes the comment warning popup and shows the ratings-only warning popup
    
    
  public void handlePcpnFeedBackSubmitCommentWarning(ActionEvent actionEvent) {
  if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Entering handlePcpnFeedBackSubmitCommentWarning", AppsLogger.FINER);
      }
      // The comment warning popup is hidden before the ratings-only warning popup is shown in its
      // place.
      PatternsPublicUtil.hidePopup(getSubmitPcpnFeedBackCommentWarningPopup().getClientId(FacesContext.getCurrentInstance()));
      
      String missingSecName = "";
      ArrayList<String> warnSectionList = new ArrayList<String>();
      // This list is put here by pcpnEvaluateWorkerSubmitWarningPopup just before it opens the
      // comment warning popup.
      ArrayList<String> ratingsWarnList = (ArrayList<String>)(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPcpnRatingsWarnList}"));
      for(String rating: ratingsWarnList){
          if(!warnSectionList.contains(rating))
              warnSectionList.add(rating);
                  
      }
      for(String section: warnSectionList){
          if("".equals(missingSecName))
              missingSecName = section;
           else
              missingSecName = missingSecName.concat(", ").concat(section);
          
      }
      Map<String, Object> pTokenMaps = new HashMap<String, Object>();
      // This message always names ratings only, since the comment warning was already shown.
      pTokenMaps.put("MISSING_DATA",getTransText("Header.Ratings", "GenBundle"));
      pTokenMaps.put("SECTION_NAME",missingSecName);
      String submitWarnMessage = PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RSP_RTNGS_CMNTS_WARN",pTokenMaps);
      setSubmitPcpnFeedBackWarningMessage(submitWarnMessage); 
        PatternsPublicUtil.invokePopup(getSubmitPcpnFeedBackWarningPopup() , null);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Leaving handlePcpnFeedBackSubmitCommentWarning", AppsLogger.FINER);
        }
        
	}
    
    

    
}
