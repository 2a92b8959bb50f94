package oracle.apps.hcm.performance.documents.docUi.bean;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.apps.fnd.applcore.Profile;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import org.apache.myfaces.trinidad.event.PollEvent;

/**
 * Backing bean for the performance document page. It handles polled auto-save, the save
 * confirmation popup and approval parameters.
 */
public class PerformanceDocumentBean extends BaseEvaluationBean

{

  // Always returns false; the application module is only looked up.
  private boolean getShowPcpnOptionalCommentsBox()
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Entering getShowPcpnOptionalCommentsBox method",
                       AppsLogger.FINER);
    }
    boolean flag = false;
    getPerformanceDocumentUIAM();
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Leaving getShowPcpnOptionalCommentsBox method",
                       AppsLogger.FINER);
    }
    return flag;
  }

  // Always returns false.
  protected Boolean hasInterimFeedback(Long evaluationId, Long evalItemId,
                                       String sectionTypeCode,
                                       String roleTypeCode)
  {
    Boolean result = false;
    PerformanceDocumentUIAMImpl performanceAM = getPerformanceDocumentUIAM();
    if ("PARTICIPANT".equals(roleTypeCode) &&
        !performanceAM.isMatrixParticipant())
    {
      return result;
    }
    return result;
  }

  // Poll listener that auto-saves and shows the auto-save confirmation popup.
  public void autoSaveQS(PollEvent pollEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Entering autoSaveQS",
                       AppsLogger.FINER);
    }
    // call autoSaveQS method
    autoSaveQS();
    String autoSaveConfirmationPopupFlag =
      (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAutoSaveConfirmationPopup}");
    
    // The profile is read only while the scope value is null, so it is cached for the rest of the
    // page flow. A null profile value leaves the scope null and the profile is read again on the
    // next poll.
    if (autoSaveConfirmationPopupFlag == null)
    {
      autoSaveConfirmationPopupFlag =
          Profile.get("HRA_PERF_AUTOSAVE_CONFIRMATION_POPUP");
      TalentUIUtil.setEL("#{pageFlowScope.pAutoSaveConfirmationPopup}",
                         autoSaveConfirmationPopupFlag);
    }
    // The popup opens only when the flag is exactly "Y" and the popup component is bound and
    // rendered. It opens even when nothing was saved.
    if ("Y".equals(autoSaveConfirmationPopupFlag) &&
        autoSaveConfirmationPopup != null &&
        autoSaveConfirmationPopup.isRendered())
    {
      PatternsPublicUtil.invokePopup(autoSaveConfirmationPopup, null);
      PerformanceUIUtil.setEL("#{pageFlowScope.pAutoSavePopup}", true);
    }
    // The panel is refreshed only when the section edit component exists, so the saved timestamp
    // shown in the panel can update.
    if (getOsPanelSectionEdit() != null)
    {
      PerformanceUIUtil.refreshRegion(autoSavePanelGp);
    }
    // log method execution
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Leaving autoSaveQS",
                       AppsLogger.FINER);
    }
  }
  
  // Poll listener that auto-saves and shows the auto-save confirmation popup.
  public void autoSave(PollEvent pollEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Entering autoSave",
                       AppsLogger.FINER);
    }
    // call autoSave method
    autoSave();
    String autoSaveConfirmationPopupFlag =
      (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAutoSaveConfirmationPopup}");
    
    // The profile is read only while the scope value is null, so it is cached for the rest of the
    // page flow.
    if (autoSaveConfirmationPopupFlag == null)
    {
      autoSaveConfirmationPopupFlag =
          Profile.get("HRA_PERF_AUTOSAVE_CONFIRMATION_POPUP");
      TalentUIUtil.setEL("#{pageFlowScope.pAutoSaveConfirmationPopup}",
                         autoSaveConfirmationPopupFlag);
    }
    if ("Y".equals(autoSaveConfirmationPopupFlag) &&
        autoSaveConfirmationPopup != null &&
        autoSaveConfirmationPopup.isRendered())
    {
      PatternsPublicUtil.invokePopup(autoSaveConfirmationPopup, null);
      PerformanceUIUtil.setEL("#{pageFlowScope.pAutoSavePopup}", true);
    }
    if (getOsPanelSectionEdit() != null)
    {
      PerformanceUIUtil.refreshRegion(autoSavePanelGp);
    }
    // log method execution
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Leaving autoSave",
                       AppsLogger.FINER);
    }
  }

  /**
   * Confirming the popup saves again, without the popup logic, so the popup is not reopened.
   */
  public void autoSaveDialogListener(ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Entering autoSaveDialogListener",
                       AppsLogger.FINER);
    }
    // call the auto saved method on the ok button of the popup
    autoSave();

    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Leaving autoSaveDialogListener",
                       AppsLogger.FINER);
    }
  }

  /**
   * Confirming the popup saves again through autoSaveQS, without reopening the popup.
   */
  public void autoSaveDialogListenerQS(ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Entering autoSaveDialogListenerQS",
                       AppsLogger.FINER);
    }
    // call the auto saved method on the ok button of the popup
    autoSaveQS();

    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Leaving autoSaveDialogListenerQS",
                       AppsLogger.FINER);
    }
  }

  /**
   *  Does not display the confirmation message.
   */
  public void autoSaveQS()
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Entering autoSaveQS",
                       AppsLogger.FINER);
    }
    boolean hasChanged = false;

    BindingContext bindingContext = BindingContext.getCurrent();
    DCBindingContainer bindings =
      (DCBindingContainer)bindingContext.getCurrentBindingsEntry();

    // check if any transactions have changed
    hasChanged =
        bindings.findDataControl("PerformanceDocumentUIAMDataControl").isTransactionModified();

    // get the date time format used in the app
    String strDateFormat = (String)PerformanceUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");

    if (strDateFormat == null)
    {
      strDateFormat = "yyyy/MM/dd HH:mm:ss";
    }
    // append a time pattern if the format lacks one
    if (!strDateFormat.contains("HH") || !strDateFormat.contains("mm"))
    {
      strDateFormat = strDateFormat.concat(" HH:mm:ss");
    }

    DateFormat dateFormat = new SimpleDateFormat(strDateFormat);
    // The time is taken before performAutoSave runs, so the stamp shown is when the save started.
    java.util.Date date = new java.util.Date();

    if (hasChanged)
    {
      if (AppsLogger.isEnabled(AppsLogger.FINER))
      {
        AppsLogger.write(this,
                         "Evaluation changed. Performing auto save.",
                         AppsLogger.FINER);
      }
      // call the autosave handler
      performAutoSave();

      // format the date object to display string
      String saveMessage = dateFormat.format(date);
      // set the time string in pageflow scope
      PerformanceUIUtil.setEL("#{pageFlowScope.saveTimeStamp}", saveMessage);
      PerformanceUIUtil.setEL("#{pageFlowScope.saveTimeStampItems}",
                              saveMessage);
    }
    else
    {
      if (AppsLogger.isEnabled(AppsLogger.FINER))
      {
        AppsLogger.write(this,
                         "Evaluation not changed. Skipping auto save.",
                         AppsLogger.FINER);
      }
    }
    // log method execution
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Leaving autoSaveQS",
                       AppsLogger.FINER);
    }
  }

  /**
   *  Does not display the confirmation message.
   */
  public void autoSave()
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Entering autoSave",
                       AppsLogger.FINER);
    }
    boolean hasChanged = false;

    // check if any transactions have changed
    hasChanged =
        (Boolean)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationVOIterator.dataControl.TransactionDirty}");

    // get the date time format used in the app
    String strDateFormat = (String)PerformanceUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");

    if (strDateFormat == null)
    {
      strDateFormat = "yyyy/MM/dd HH:mm:ss";
    }
    // append a time pattern if the format lacks one
    if (!strDateFormat.contains("HH") || !strDateFormat.contains("mm"))
    {
      strDateFormat = strDateFormat.concat(" HH:mm:ss");
    }

    DateFormat dateFormat = new SimpleDateFormat(strDateFormat);
    java.util.Date date = new java.util.Date();

    if (hasChanged)
    {
      if (AppsLogger.isEnabled(AppsLogger.FINER))
      {
        AppsLogger.write(this,
                         "Evaluation changed. Performing auto save.",
                         AppsLogger.FINER);
      }
      // call the autosave handler
      performAutoSave();

      // format the date object to display string
      String saveMessage = dateFormat.format(date);
      // set the time string in pageflow scope
      PerformanceUIUtil.setEL("#{pageFlowScope.saveTimeStamp}", saveMessage);
      PerformanceUIUtil.setEL("#{pageFlowScope.saveTimeStampItems}",
                              saveMessage);
    }
    else
    {
      if (AppsLogger.isEnabled(AppsLogger.FINER))
      {
        AppsLogger.write(this,
                         "Evaluation not changed. Skipping auto save.",
                         AppsLogger.FINER);
      }
    }
    // log method execution
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Leaving autoSave",
                       AppsLogger.FINER);
    }
  }

  /**
   * Saves and commits the evaluation. The order is: withdraw approvals, update step status, save,
   * recalculate summaries, commit.
   */
  private void performAutoSave()
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Entering Save method",
                       AppsLogger.FINER);
    }
    // Pending approvals are withdrawn before anything is written, so the save and commit below
    // never run while a manager evaluation approval is still in progress.
    withdrawApprovalsIfInProgress();

    String updateStepStatus =
      (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pUpdateStepStatus}");
    // The step status is set to INPROG only once per page flow. After the first save
    // pUpdateStepStatus is "N", and any non-null value skips this block.
    if (updateStepStatus == null)
    {
      String stepCode =
        (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");

      // The id stays 0 when the scope value is neither a Long nor a String, for example when it is
      // null. A non-numeric String throws NumberFormatException.
      Long pEvaluationId = 0L;
      if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof Long)
      {
        pEvaluationId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
      }
      else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof String)
      {
        pEvaluationId =
            new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
      }
      Long pPersonId = 0L;
      if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof Long)
      {
        pPersonId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
      } else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof String)
      {
        pPersonId =
            new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
      }

      PerformanceDocumentUIAMImpl perfDocAM =
        getPerformanceDocumentUIAM();
      perfDocAM.updateStatus(pEvaluationId, pPersonId, stepCode, "INPROG");
      PerformanceUIUtil.setEL("#{pageFlowScope.pUpdateStepStatus}", "N");
    }
    handleSaveAndClose(true,
                       true,
                       true);
    PerformanceDocumentUIAMImpl performanceDocumentUIAM =
      getPerformanceDocumentUIAM();
    // Re-execute the calculated overall summary VOs, except for the CONFCRIT task.
    String pTaskCode =
      (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
    // Skipped when the task code is null as well as for CONFCRIT. The summary VOs are re-executed
    // after handleSaveAndClose and before the commit.
    if (pTaskCode != null && !pTaskCode.equals("CONFCRIT"))
    {
      performanceDocumentUIAM.executeCalculatedOverallSumaryVOs();
    }
    // The commit runs last, so the status update and recalculated summaries go into the same
    // transaction as the saved edits.
    PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Leaving performAutoSave method",
                       AppsLogger.FINER);
    }
  }

  public void setApprovalParams(ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Entering setApprovalParams",
                       AppsLogger.FINER);
    }
    // A new map is set each time, replacing any earlier approval parameters in the page flow.
    Map pApprovalParams = new HashMap();
    pApprovalParams.put("pApprovalSubmissionMode", "SUBMIT");
    PerformanceUIUtil.setEL("#{pageFlowScope.pApprovalParams}",
                            pApprovalParams);
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Leaving setApprovalParams",
                       AppsLogger.FINER);
    }
  }

  public void setRFIApprovalParams(ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Entering setRFIApprovalParams",
                       AppsLogger.FINER);
    }
    Map pApprovalParams = new HashMap();
    pApprovalParams.put("pApprovalSubmissionMode", "RFI");
    PerformanceUIUtil.setEL("#{pageFlowScope.pApprovalParams}",
                            pApprovalParams);
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Leaving setRFIApprovalParams",
                       AppsLogger.FINER);
    }
  }

  public void pendingApprovalAction(ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Entering pendingApprovalAction",
                       AppsLogger.FINER);
    }
    Map pfs = PerformanceUIUtil.getPageFlowScope();
    String roleTypeCode = (String)pfs.get("pRoleTypeCode");
    // MANAGER and WORKER send FYI notifications. Any other role, including null, uses the approval
    // workflow.
    if ("MANAGER".equals(roleTypeCode) || "WORKER".equals(roleTypeCode))
    {
      PerformanceUIUtil.setEL("#{requestScope.pWorkFlow}",
			      "PendingPerfDocSendFYINtfs");
    }
    else
    {
          PerformanceUIUtil.setEL("#{requestScope.pWorkFlow}", 
                                  "PendingPerfDocApprovalNtfs");
    }
    // The binding value must be a Long or null, or the cast fails.
    Long workerId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}");
      PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}", 
                                       workerId); 
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Leaving pendingApprovalAction",
                       AppsLogger.FINER);
    }
  }
  
  private void withdrawApprovalsIfInProgress() {
    // This reads pTaskCode, not the pStepCode read by performAutoSave.
    String stepCode =
      (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");

    Object pEvaluationId =  PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
    Long evaluationId = null;
    // A String id is parsed and a null id stays null. Any other type fails the Long cast.
    if (pEvaluationId instanceof String) {
    evaluationId= new Long(pEvaluationId.toString());
    } else {
      evaluationId = (Long)pEvaluationId;
    }
    PerformanceDocumentUIAMImpl performanceDocumentUIAM =
      getPerformanceDocumentUIAM();
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this, 
                       "invoke withdrawApprovalsIfInProgress stepCode="+stepCode,                   
                       AppsLogger.FINER);
    }
      // Withdrawal applies only to the MGREVAL task, and only when an approval is in progress.
      if (stepCode != null && stepCode.equals("MGREVAL"))
      {
          boolean isApprovalInProg = checkIfApprovalInProg(); 
          if (isApprovalInProg) {
              if (AppsLogger.isEnabled(AppsLogger.FINER))
              {
                AppsLogger.write(this, 
                                 "invoke withdrawApprovalsIfInProgress bindings.withdrawPreviousPerfTaskApprovalRequest.execute",                   
                                 AppsLogger.FINER);
              }

              performanceDocumentUIAM.withdrawPreviousPerfTaskApprovalRequest(evaluationId);
              }
    }
  }


    private RichPopup autoSaveConfirmationPopup;
    private RichPanelGroupLayout autoSavePanelGp;
}
