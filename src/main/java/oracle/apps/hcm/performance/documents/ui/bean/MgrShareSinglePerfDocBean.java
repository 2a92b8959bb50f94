/*
 * Backing bean for sharing one evaluation document. invokeTransferWarningPopup or
 * invokeRetainWarningPopup stores the mode in pageFlowScope.pSharePerfDocMode, makes sure
 * pSharingComments is at least "", and opens the shared warning popup. When that dialog is
 * confirmed, sharePerfDoc points the ShareAndAckPerfDocUIAM at pEvaluationId and runs
 * shareSinglePerformanceDocument. On success it commits, calls the inherited
 * checkAndTriggerApprovalTask, and commits again. It then sets pPerfDocShared and shows the
 * confirmation popup for the mode. A JboException in this path rolls back the transaction and is
 * rethrown.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ShareAndAckPerfDocUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.JboException;

public class MgrShareSinglePerfDocBean extends BaseEvaluationBean
{  
  private RichPopup warningPopup;
  private RichPopup transferConfirmPopup;
  private RichPopup retainConfirmPopup;
  private RichTextEditor sharingComments;

  public MgrShareSinglePerfDocBean()
  {
    super();
  }
  
  /***************************************************************************
   * invokeTransferWarningPopup method.
   *  This method sets the sharing mode to transfer 
   *  and invokes the warning dialog box
   *  @param actionEvent - event object
   *  @return void
   ****************************************************************************/
  public void invokeTransferWarningPopup(ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Entering invokeTransferWarningPopup method", AppsLogger.FINER);
     
    PerformanceUIUtil.setEL("#{pageFlowScope.pSharePerfDocMode}", "TRANSFER");
    // A null comment is replaced by an empty string so later readers of pSharingComments get a
    // String.
    if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSharingComments}")==null)
      PerformanceUIUtil.setEL("#{pageFlowScope.pSharingComments}", "");
    PatternsPublicUtil.invokePopup(getWarningPopup(), null);
     
    if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Leaving invokeTransferWarningPopup method", AppsLogger.FINER);
  }

  /***************************************************************************
   * invokeRetainWarningPopup method.
   *  This method sets the sharing mode to retain 
   *  and invokes the warning dialog box
   *  @param actionEvent - event object
   *  @return void
   ****************************************************************************/
  public void invokeRetainWarningPopup(ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Entering invokeRetainWarningPopup method", AppsLogger.FINER);

    PerformanceUIUtil.setEL("#{pageFlowScope.pSharePerfDocMode}", "RETAIN");
    if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSharingComments}")==null)
      PerformanceUIUtil.setEL("#{pageFlowScope.pSharingComments}", "");
    // Both modes use the same warning popup; only pSharePerfDocMode tells them apart in
    // sharePerfDoc.
    PatternsPublicUtil.invokePopup(getWarningPopup(), null);
     
    if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Leaving invokeRetainWarningPopup method", AppsLogger.FINER);
  }
  
  /***************************************************************************
   * sharePerfDoc method.
   *  This method will share and retain the evaluation doc
   *  @param dialogEvent - event object
   *  @return void
   ****************************************************************************/
  public void sharePerfDoc(DialogEvent dialogEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Entering sharePerfDoc method", AppsLogger.FINER);

    try{
      // Only the OK outcome shares; any other outcome returns without changes.
      if(DialogEvent.Outcome.ok.equals(dialogEvent.getOutcome())) 
      { 
        String sharePerfDocMode =PerformanceUIUtil.getPageFlowVariable("pSharePerfDocMode");       
          // If neither invoke method ran, the mode is null or empty and nothing is shared.
          if (sharePerfDocMode != null && !sharePerfDocMode.equals(""))
          {
            Long evaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
            DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
            DCDataControl dc = bc.findDataControl("ShareAndAckPerfDocUIAMDataControl");
            // The evaluation must be made current on the application module before the share
            // binding runs, because that binding takes no evaluation id here.
            ShareAndAckPerfDocUIAMImpl am = (ShareAndAckPerfDocUIAMImpl)dc.getDataProvider();
            am.setEvaluationCurrentRow(evaluationId);

            // Null or false skips the commit and the popups; no rollback is issued on this path.
            Boolean isShared = (Boolean)PerformanceUIUtil.invokeEL("#{bindings.shareSinglePerformanceDocument.execute}");
                  
            if(isShared!=null && isShared.equals(true))
            {
              BindingContainer bindings = PerformanceUIUtil.getBindings();
              OperationBinding operationBinding = bindings.getOperationBinding("Commit");
              operationBinding.execute();
              if (operationBinding.getErrors().isEmpty()) 
              {
                // The approval check runs only after the first commit succeeds, and the same
                // Commit binding is executed again to persist what it changes.
                checkAndTriggerApprovalTask(evaluationId);
                operationBinding.execute();
                if(sharePerfDocMode.equalsIgnoreCase("TRANSFER"))
                {
                  // TRANSFER leaves pPerfDocShared as "NOT_ELIGIBLE", while RETAIN leaves it as
                  // "TRANSFER"; these strings are stored as they stand.
                  PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocShared}", "NOT_ELIGIBLE");                  
                  PatternsPublicUtil.invokePopup(getTransferConfirmPopup(), null);
                }
              else if(sharePerfDocMode.equalsIgnoreCase("RETAIN"))
                {
                  PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocShared}", "TRANSFER");                  
                  PatternsPublicUtil.invokePopup(getRetainConfirmPopup(), null);
                }
            }
          }
        }
      } 
    }  
     catch(JboException e) {
      // Rollback first discards the partial share; rethrowing keeps the error visible to the
      // framework and skips the leaving log entry.
      PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
      throw e; 
    }     
    if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Leaving sharePerfDoc method", AppsLogger.FINER);
  }

    /***************************************************************************
   * handleCloseEvent method.
   *  This method is used as the listener for the dialog's close action
   *  @param dialogEvent - event object
   *  @return void
   ****************************************************************************/
  public void handleCloseEvent(DialogEvent dialogEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Entering handleCloseEvent method", AppsLogger.FINER);

    // Close handling is inherited unchanged from BaseEvaluationBean; this method only adds the
    // entry and exit logging.
    super.handleCloseAction(dialogEvent);

    if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Leaving handleCloseEvent method", AppsLogger.FINER);
  }

  
  //Popup and comments component getters and setters
  public void setWarningPopup(RichPopup warningPopup)
  {
    this.warningPopup = warningPopup;
  }

  public RichPopup getWarningPopup()
  {
    return warningPopup;
  }

  public void setTransferConfirmPopup(RichPopup transferConfirmPopup)
  {
    this.transferConfirmPopup = transferConfirmPopup;
  }

  public RichPopup getTransferConfirmPopup()
  {
    return transferConfirmPopup;
  }

  public void setRetainConfirmPopup(RichPopup retainConfirmPopup)
  {
    this.retainConfirmPopup = retainConfirmPopup;
  }

  public RichPopup getRetainConfirmPopup()
  {
    return retainConfirmPopup;
  }
  
  /**
   * Unlike the list bean's setter, a null component or a null value stores "" in pSharingComments
   * instead of throwing.
   */
  public void setSharingComments(RichTextEditor sharingComments)
  {
    if(sharingComments!=null && (sharingComments.getValue()!=null))
      PerformanceUIUtil.setEL("#{pageFlowScope.pSharingComments}", (String)sharingComments.getValue());
       else
         PerformanceUIUtil.setEL("#{pageFlowScope.pSharingComments}", "");    
    
    this.sharingComments = sharingComments;
  }

  public RichTextEditor getSharingComments()
  {
    return sharingComments;
  }
}
