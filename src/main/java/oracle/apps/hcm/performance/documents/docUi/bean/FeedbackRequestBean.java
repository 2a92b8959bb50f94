/*
 * Backs a feedback request page by loading the requests for one worker and review period into page
 * flow scope and reloading them when the filter changes or a request is reopened.
 * initFeedbackRequest is the shared loader: it reads the ids and the filter from page flow scope,
 * defaults the filter to PENDING, and stores the map returned by WorkerDocumentUIAMImpl as
 * pFeedbackMap. The filter change and reopen handlers both call it again and then mark the bound
 * feedbackCollection for partial refresh, so that component must be bound first. The two date
 * getters format the current row's dates with the user's date pattern.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelCollectionEditComponent;
import oracle.apps.hcm.common.core.publicUi.util.HcmUtils;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.WorkerDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

/**
 * Bean class for feedback requests  page.
 *
 */
public class FeedbackRequestBean
{
  /**
   * Bound by the page; onFeedbackFilterChange and handleReopenActionListener add it as a partial
   * target so it redraws after the data is reloaded.
   */
  private PanelCollectionEditComponent feedbackCollection;
  /**
   * Text of the current row's due date; getFmtDueDate returns null when the current row has no
   * due date.
   */
  private String fmtDueDate     = null;
  /**
   * Text of the current row's completion date, recomputed on every getFmtCmpDate call, so any
   * value set through the setter is overwritten on the next read.
   */
  private String fmtCmpDate     = null;
  
  /**
    Method to Initialize  feedback requests page.
   */
  public void initFeedbackRequest()
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering initFeedbackRequest", AppsLogger.FINER);

    Map <String, Object> pageFlowScope =
      AdfFacesContext.getCurrentInstance().getPageFlowScope();
    
    // Ids may arrive in scope as Long or String; getLongValue turns either into a Long and any
    // other type, or a missing entry, into null.
    Long workerPersonId    = getLongValue(pageFlowScope.get("pWorkerPersonId"));
    Long reviewPeriodId = getLongValue(pageFlowScope.get("pReviewPeriodId"));

    String filterBy = (String)pageFlowScope.get("pFilterBy");
    // With no filter in scope, "PENDING" is used and written back, so later reads and the page see
    // the same filter that was applied.
    filterBy = filterBy == null ? "PENDING" : filterBy;
    pageFlowScope.put("pFilterBy", filterBy);
    WorkerDocumentUIAMImpl documentAM = getAM();
    // Each call replaces pFeedbackMap, so the page always shows the data for the filter most
    // recently stored in scope.
    HashMap feedbackMap = 
      documentAM.initFeedbackRequest(workerPersonId, reviewPeriodId,
                                     filterBy);
    pageFlowScope.put("pFeedbackMap", feedbackMap);

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving initFeedbackRequest", AppsLogger.FINER);
  }
  
  /**
   * Copies seven values from page flow scope into request scope, adds pCalledFrom as "SPOTLIGHT",
   * and only then navigates with the "navigateFeedbackRequest" outcome.
   */
  public void handleNavigateDocumentAction(ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering handleNavigateDocumentAction", AppsLogger.FINER);

    Map returnMap = GoalUIUtil.getRequestScope();
   
    returnMap.put("pActionCode", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNavigateActionCode}"));
    returnMap.put("pEvaluationId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
    returnMap.put("pWorkerId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
    returnMap.put("pManagerId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}"));
    returnMap.put("pParticipantPersonId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));
    returnMap.put("pEvalParticipantId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
    returnMap.put("pQuestionnaireId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pQuestionnaireId}"));
    returnMap.put("pCalledFrom", "SPOTLIGHT");
    
    TalentUIUtil.navigate(actionEvent, "navigateFeedbackRequest");

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving handleNavigateDocumentAction", AppsLogger.FINER);
  }

  public void onFeedbackFilterChange(ValueChangeEvent valueChangeEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering onFeedbackFilterChange", AppsLogger.FINER);

    // The new value must be non-null because toString is called on it.
    String valueSelected = valueChangeEvent.getNewValue().toString();

    Map <String, Object> pageFlowScope = 
      AdfFacesContext.getCurrentInstance().getPageFlowScope();
    // Stored before initFeedbackRequest runs, since that method reads the filter back from page
    // flow scope.
    pageFlowScope.put("pFilterBy", valueSelected);
    initFeedbackRequest();
    
    AdfFacesContext.getCurrentInstance().addPartialTarget(getFeedbackCollection());
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving onFeedbackFilterChange", AppsLogger.FINER);
  }
  
  /**
   * Finds the application module through the current binding container, which must contain a data
   * control named WorkerDocumentUIAMDataControl.
   */
  private WorkerDocumentUIAMImpl getAM()
  {
    DCBindingContainer bindings = (DCBindingContainer)HcmUtils.evaluateEL("#{bindings}");
    DCDataControl amDC = bindings.findDataControl("WorkerDocumentUIAMDataControl");
    WorkerDocumentUIAMImpl documentAM = (WorkerDocumentUIAMImpl)amDC.getApplicationModule();
    return documentAM;
  }

  /**
   * A Long is returned as is and a String is parsed, so "42" gives 42L and a non-numeric string
   * throws NumberFormatException; null or any other type gives null.
   */
  private Long getLongValue(Object object)
  {
    Long objectId = null;
    if(object instanceof Long)
    {
      objectId = (Long)object;      
    }
    else if(object instanceof String)
    {
      objectId = new Long((String)object);  
    }
    return objectId;
  }

  public void setFeedbackCollection(PanelCollectionEditComponent feedbackCollection)
  {
    this.feedbackCollection = feedbackCollection;
  }

  public PanelCollectionEditComponent getFeedbackCollection()
  {
    return feedbackCollection;
  }

  public void setFmtDueDate(String fmtDueDate)
  {
    this.fmtDueDate = fmtDueDate;
  }

  public String getFmtDueDate()
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering getFmtDueDate", AppsLogger.FINER);

    String pattern = (String) PerformanceUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");
    // Resolves #{row}, so the result depends on which row is current while the collection renders;
    // a new formatter is built on each call from the user's pattern.
    Date oldDueDate = (Date) TalentUIUtil.evaluateEL("#{row.DueDate}");

    if (null != oldDueDate)
    {
      SimpleDateFormat sdFormat = new SimpleDateFormat(pattern);
      // A row without a date gets null, so it shows blank instead of the previous row's
      // value.
      fmtDueDate = sdFormat.format(oldDueDate);

    }
    else
      fmtDueDate = null;
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving getFmtDueDate", AppsLogger.FINER);

    return fmtDueDate;
  }

  public void setFmtCmpDate(String fmtCmpDate)
  {
    this.fmtCmpDate = fmtCmpDate;
  }

  public String getFmtCmpDate()
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering getFmtCmpDate", AppsLogger.FINER);

    String pattern = (String) PerformanceUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");
    // The completion date is a Timestamp, and only the parts the user's pattern includes appear in
    // the text.
    Timestamp oldCmpDate = (Timestamp) TalentUIUtil.evaluateEL("#{row.FdbackCompletionDate}");

    if (null != oldCmpDate)
    {
      SimpleDateFormat sdFormat = new SimpleDateFormat(pattern);
      // Same rule as the due date: a null completion date yields null, not the earlier formatted
      // value.
      fmtCmpDate = sdFormat.format(oldCmpDate);

    }
    else
      fmtCmpDate = null;
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving getFmtCpDate", AppsLogger.FINER);

    return fmtCmpDate;
  }
  
  /**
   * Reopens the participant's feedback by updating flags for the participant id in
   * pEvalParticipantId, then commits. The commit runs before initFeedbackRequest, so the map is
   * rebuilt after the change is saved, and then the collection is refreshed.
   */
  public void handleReopenActionListener(ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Entering handleReopenActionListener", AppsLogger.FINER);
    
    PerformanceDocumentUIAMImpl perfDocAM = getPerfDocUIAM(); 
    perfDocAM.updateEvalParticipantFlags(
      (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"), 
      "reopenPcpnFeedback");
    PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
    initFeedbackRequest();
   
    AdfFacesContext.getCurrentInstance().addPartialTarget(getFeedbackCollection());

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this, "Leaving handleReopenActionListener", AppsLogger.FINER);
  }
  
  
  /**
   * Same lookup as getAM, but through PerformanceUIUtil's binding container and the
   * PerformanceDocumentUIAMDataControl data control.
   */
  private PerformanceDocumentUIAMImpl getPerfDocUIAM()
  {
    return (PerformanceDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().
      findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();
  }

}
