/*
 * Backs a feedback-requests page, and its state lives in page-flow scope. The status filter is
 * kept in pageFlowScope.pStatus: a value change writes it and runs the refreshFeedbackRequests
 * binding, the refresh event handler passes it to the application module, and getFeedbackStatus
 * reads it back with PENDING as the default. Opening a worker evaluation collects page-flow values
 * into the openMainTask binding's parameter map before the inherited handleNavigate runs.
 * handleDoneAction closes the task through closeMainTask. The logged-in person's id and name are
 * fetched again from the session and application module on every getter call.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import java.util.HashMap;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.InitiateEvaluationUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;

public class FeedbackRequestsBean extends EvaluationsBaseBean {

	 private RichCommandButton pcpnActionButton;
	 private String loggedInPersonName;
	 private Long loggedInPersonId;
     private String feedbackStatus;   
	 
	 /**
	  * Public, and getWorkerId returns the same instance, so every caller shares and can change
	  * one map.
	  */
	 public Map workerId  = new HashMap();

	public Map getWorkerId() {
		return workerId;
	}

    /**
     * The new status is stored before the refresh binding executes, so it is already in page-flow
     * scope when the refresh runs; the cast assumes the component submits a String.
     */
    public void modeStatusValueChange(ValueChangeEvent valueChangeEvent) {
        String value = (String)valueChangeEvent.getNewValue();
        PerformanceUIUtil.setEL("#{pageFlowScope.pStatus}", value);
        //refreshFeedbackRequests
        TalentUIUtil.invokeEL("#{bindings.refreshFeedbackRequests.execute}");
    }
    
	public void openParticipantEvaluateWorkerTab(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) { 
            AppsLogger.write(this, "Entering open openParticipantEvaluateWorkerTab action listener method", AppsLogger.FINER);
        }
		// Every input comes from page-flow scope; a missing entry becomes null and later appears
		// as the text null inside the parameter string and the tab label.
		Long pEvaluationId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");		
		Long pWorkerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
		String pWorkerDisplayName=(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerDisplayName}");
		Long pManagerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
		Long pQuestionnaireId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pQuestionnaireId}");
		Long pEvalParticipantId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}");
		Long pParticipantPersonId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}");
		String readOnlyMode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnly}");
		String shortName = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShortName}");
		String pMatrixParticipantFlag = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMatrixParticipantFlag}");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) { 
            AppsLogger.write(this, 
                         "\n pEvaluationId: " + pEvaluationId + " | pWorkerId: " + pWorkerId + " | pWorkerDisplayName: " +
                         pWorkerDisplayName + " | pManagerId: " + pManagerId + "\n pQuestionnaireId: " + pQuestionnaireId +
                         " | pEvalParticipantId: " + pEvalParticipantId + " | pParticipantPersonId: " + pParticipantPersonId +
                         " | readOnlyMode: " + readOnlyMode + " | shortName: " + shortName, AppsLogger.FINER);
        }
		
		//close fndWarnChanges Message dlg pop up
		Boolean ifReadOnly = null;
		String popupWarnMsg = "";
		// Only a case-insensitive true adds the fndWarnChanges=false; segment to the parameter
		// list; null, false or any other text leaves popupWarnMsg empty.
		if (readOnlyMode != null) {
			if (readOnlyMode.equalsIgnoreCase("true"))	{
				ifReadOnly = true;
				popupWarnMsg = "fndWarnChanges=false;"; 
			} else if (readOnlyMode.equalsIgnoreCase("false")) {				
				ifReadOnly = false;
			}
		}
		
		//openMainTask parameters
		FacesContext fc = FacesContext.getCurrentInstance();
		ELContext elc = fc.getELContext();
		ExpressionFactory ef = fc.getApplication().getExpressionFactory();
		ValueExpression valExp =
				ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
		// The openMainTask binding is resolved through EL and its parameter map is filled in
		// place, so every value below must be set before handleNavigate executes it.
		JUCtrlActionBinding methodBinding =
				(JUCtrlActionBinding)valExp.getValue(elc);		
		Map params = methodBinding.getParamsMap();
		params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/" 
				+"ParticipantEvaluateWorkerFlow.xml#" + "ParticipantEvaluateWorkerFlow");
		// Semicolon-separated name=value pairs: with evaluation 10, worker 20 and read-only true
		// the string reads
		// pEvaluationId=10;pWorkerId=20;...;pParticipantPersonId=...;fndWarnChanges=false;pMatrixParticipantFlag=...,
		// with the matrix flag always last.
		params.put("parametersList", 
				"pEvaluationId="+pEvaluationId+
				";pWorkerId="+pWorkerId+
				";pWorkerDisplayName="+pWorkerDisplayName+
				";pManagerId="+pManagerId+
				";pQuestionnaireId="+pQuestionnaireId +
				";pEvalParticipantId="+pEvalParticipantId+
				";pParticipantPersonId="+pParticipantPersonId+
				";"+
				popupWarnMsg + 
				"pMatrixParticipantFlag="+ pMatrixParticipantFlag);
		params.put("reuseInstance", "true");
		// The tab label joins the display name and short name with a colon, so X and Y give "X:
		// Y".
		params.put("label", pWorkerDisplayName + ": " + shortName);
	    params.put("webApp", "ORA_HCM_UI");
	    handleNavigate(actionEvent, methodBinding);

        if (AppsLogger.isEnabled(AppsLogger.FINER)) { 
            AppsLogger.write(this, "Leaving  openParticipantEvaluateWorkerTab action listener method", AppsLogger.FINER);
        }
	}
	
	  /**
	   * Refreshes the FeedbackRequests listing for the personId in the payload.
	   * @param pPayLoad
	   */
	  public void handleRefreshFeedbackRequestListEvent(HashMap pPayLoad) {
	    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
	      AppsLogger.write(this, "Entering handleRefreshFeedbackRequestListEvent method", AppsLogger.FINER);
	    }
	    // A null payload skips the refresh and only the entry and exit logs are written; a payload
	    // without pPersonId passes a null person id on.
	    if(pPayLoad != null) {
	      Long payloadPersonId = (Long)pPayLoad.get("pPersonId");
	      InitiateEvaluationUIAMImpl initiateAM =
	          (InitiateEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("InitiateEvaluationUIAMDataControl").getApplicationModule();
	      // Only null falls back to PENDING here; an empty string is passed on as is, whereas
	      // getFeedbackStatus also maps an empty string to PENDING.
	      String status = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pStatus}");
	      if(status == null) {
	    	  status = "PENDING";
	      }
	      initiateAM.refreshFeedbackRequests(payloadPersonId, status);
	    }
	    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
	      AppsLogger.write(this, "Leaving handleRefreshFeedbackRequestListEvent method", AppsLogger.FINER);
	    }
	  }


    public void setPcpnActionButton(RichCommandButton pcpnActionButton) {
    this.pcpnActionButton = pcpnActionButton;
    }

    public RichCommandButton getPcpnActionButton() {
        return pcpnActionButton;
    }

    public void setLoggedInPersonId(Long loggedInPersonId) {
        this.loggedInPersonId = loggedInPersonId;
    }

    /**
     * Reads the session user's person id on every call; the field written by setLoggedInPersonId
     * is not consulted.
     */
    public Long getLoggedInPersonId() {
        return HcmSessionUtil.getUserPersonId();
    }

    public void setLoggedInPersonName(String loggedInPersonName) {
        this.loggedInPersonName = loggedInPersonName;
    }

    /**
     * Looks up the application module and queries the name for the session user on each call; the
     * field written by setLoggedInPersonName is never read back.
     */
    public String getLoggedInPersonName() {
        InitiateEvaluationUIAMImpl initiateAM =
            (InitiateEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("InitiateEvaluationUIAMDataControl").getApplicationModule();
        String personName =
            initiateAM.retrieveWorkerName(HcmSessionUtil.getUserPersonId());
        return personName;
    }


    public void handleDoneAction(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) { 
            AppsLogger.write(this, "Entering handleDoneAction action listener method", AppsLogger.FINER);
        }
        PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) { 
            AppsLogger.write(this, "Leaving handleDoneAction action listener method", AppsLogger.FINER);
        }
    }
    
    public void setFeedbackStatus(String feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
    }

    /**
     * Recomputes from pageFlowScope.pStatus on every call and overwrites the field, so a value
     * given to setFeedbackStatus lasts only until the next get; null or empty yields PENDING.
     */
    public String getFeedbackStatus() {
        feedbackStatus = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStatus}");
        if(feedbackStatus == null || "".equals(feedbackStatus)) {
            feedbackStatus = "PENDING";
        }
        return feedbackStatus;
    }    
}
