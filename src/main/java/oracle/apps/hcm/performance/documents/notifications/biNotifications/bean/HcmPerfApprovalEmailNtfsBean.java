/*
 * Supplies the values of a performance document approval email: text read from the page bindings,
 * links into the application, and flags for whether a BI Publisher report is embedded. Nearly
 * every getter evaluates an EL binding through PerformanceUIUtil.evaluateEL on each call and
 * returns null when the binding is null, so the values passed to setters are not what those
 * getters return; assignee is the one field read back as stored. getHomePageLink reads the
 * previous task outcome and delegates to one of two URL builders, both of which pass a task flow
 * and a semicolon-separated parameter string to UIShellContext.getOverviewPageURL. Logging goes
 * through AppsLogger, mostly at FINEST.
 */
package oracle.apps.hcm.performance.documents.notifications.biNotifications.bean;

import java.io.IOException;
import java.io.Serializable;
import java.security.PrivilegedActionException;
import java.sql.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.apps.financials.commonModules.shared.publicUi.notificationCustomization.FinFunNotificationUtil;
import oracle.apps.fnd.applcore.common.ApplSessionUtil;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.uishell.context.UIShellContext;
import oracle.apps.fnd.applcore.patterns.uishell.ui.bean.FndMethodParameters;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.bpel.services.workflow.WorkflowException;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.topologyManager.client.deployedInfo.EndPointProvider;

public class HcmPerfApprovalEmailNtfsBean implements Serializable
{

    @SuppressWarnings("compatibility:1673510121655796")
    private static final long serialVersionUID = 1L;
    private String            transactionId;
    private String            outcome;
    private String            evaluationId;
    private String            approver;
    private String            moduleIdentifier;
    private String            url;
    private String            homePageLink;
    /**
     * The only field whose getter returns the stored value, so setAssignee must be called before
     * getMgrWkrOverviewlUrl, or getHomePageLink, for the manager/worker choice to be made.
     */
    private String            assignee;
    private String            assigneeName;
    private String            fromName;
    private String            txnDtlsLinkText;
    private Date              todayDate;

    public HcmPerfApprovalEmailNtfsBean()
    {
        super();
        // Captures the session's current local date once, when the bean is constructed, rather
        // than on each access.
        todayDate = ApplSessionUtil.getCurrentLocalSqlDate();
    }

    /**
     * Reports whether FinFunNotificationUtil.embedBIPReport accepts the approval email
     * configuration; any exception it throws is caught, logged, and turned into false, so the
     * caller sees only true or false.
     */
    public boolean getBipReportFound() throws WorkflowException, PrivilegedActionException
    {

        boolean bipReportFound = false;
        AppsLogger.write(this, " before calling the approval BIPReport found method getting called",
                         AppsLogger.FINEST);
        AppsLogger.write(this, " before calling the approval BIPReport found method getting called",
                         AppsLogger.FINEST);

        try
        {

            bipReportFound =
                    FinFunNotificationUtil.embedBIPReport("/oracle/apps/hcm/performance/documents/notifications/biNotifications/HcmPerfApprovalEmailNtfsConfig.xml");
        }
        catch (Exception e)
        {
            // Each enabled level gets its own entry, so with both SEVERE and FINER enabled the
            // same message is written twice.
            if (AppsLogger.isEnabled(AppsLogger.SEVERE))
            {
                AppsLogger.write(this, "Error from FinFunNotificationUtil method" + e.getMessage(),
                                 AppsLogger.SEVERE);
            }
            if (AppsLogger.isEnabled(AppsLogger.FINER))
            {
                AppsLogger.write(this, "Error from FinFunNotificationUtil method" + e.getMessage(),
                                 AppsLogger.FINER);
            }
            bipReportFound = false;
        }

        AppsLogger.write(this,
                         "Approval BIPReport found method getting called" + bipReportFound + bipReportFound,
                         AppsLogger.FINEST);
        AppsLogger.write(this, "BIPReport found method getting called" + bipReportFound, AppsLogger.FINEST);
        return bipReportFound;
    }

    /**
     * Same flow as getBipReportFound, but checks the FYI email configuration instead of the
     * approval one.
     */
    public boolean getBipFYIReportFound() throws WorkflowException, PrivilegedActionException
    {

        boolean bipReportFound = false;
        AppsLogger.write(this,
                         " before calling the Approval BIPFYIReport found method getting called",
                         AppsLogger.FINEST);
        AppsLogger.write(this,
                         " before calling the Approval BIPFYIReport found method getting called",
                         AppsLogger.FINEST);

        try
        {

            // The configuration path is the only thing that differs from getBipReportFound.
            bipReportFound =
                    FinFunNotificationUtil.embedBIPReport("/oracle/apps/hcm/performance/documents/notifications/biNotifications/HcmPerfApprovalFYIEmailConfig.xml");
        }
        catch (Exception e)
        {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE))
            {
                AppsLogger.write(this, "Error from FinFunNotificationUtil method" + e.getMessage(),
                                 AppsLogger.SEVERE);
            }
            if (AppsLogger.isEnabled(AppsLogger.FINER))
            {
                AppsLogger.write(this, "Error from FinFunNotificationUtil method" + e.getMessage(),
                                 AppsLogger.FINER);
            }
            bipReportFound = false;
        }

        AppsLogger.write(this,
                         "Approval BIPFYIReport found method getting called" + bipReportFound +
                         bipReportFound, AppsLogger.FINEST);
        AppsLogger.write(this,
                         "Approval BIPFYIReport found method getting called" + bipReportFound,
                         AppsLogger.FINEST);
        return bipReportFound;
    }
    
    /**
     * Builds the link that opens the manager evaluation flow on the current step of this
     * evaluation, with the evaluation id and step code read from the input values of the
     * Attribute4 and ModuleIdentifier bindings.
     */
    public String getCompletedPDUrl()
    {
        Object evalIdObj = PerformanceUIUtil.evaluateEL("#{bindings.Attribute4.inputValue}");
        // Both bindings must hold a value here and at the step code read below, since toString is
        // called on the result without a null check.
        String evaluationId = evalIdObj.toString();
        String globalItemNodeId = "MANAGER_RESOURCES_HRA_HCMPERFORMANCE_FUSE_PERFORMANCE";
        String pageParametersList = null;
        String taskItemNodeId = null;
        String navTaskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrEvaluateEmployeeFlow.xml#MgrEvaluateEmployeeFlow";
        Object taskCodeObj = PerformanceUIUtil.evaluateEL("#{bindings.ModuleIdentifier.inputValue}");
        String taskCode = taskCodeObj.toString();

        String navTaskKeyList = null;
        // With evaluation id 300 and step code MGR_EVAL this gives
        // "pEvaluationId=300;fndWarnChanges=false;pCurrentStepCode=MGR_EVAL".
        String navTaskParametersList =
            "pEvaluationId=" + evaluationId + ";fndWarnChanges=false;pCurrentStepCode=" + taskCode;
        String navTaskLabel = null;
        FndMethodParameters methodParameters = null;
        String completedPDUrl = null;
        AppsLogger.write(this, "Before creating URL", AppsLogger.FINEST);
        // If getOverviewPageURL throws IOException, the failure is only logged at FINER and the
        // method returns null.
        try
        {
            UIShellContext uiContext = new UIShellContext();
            completedPDUrl =
                    uiContext.getOverviewPageURL(globalItemNodeId, taskItemNodeId, pageParametersList,
                                         navTaskFlowId, navTaskKeyList, navTaskParametersList,
                                         navTaskLabel, methodParameters);
            
            AppsLogger.write(this, "After URL calling" + completedPDUrl, AppsLogger.FINEST);

        }
        catch (IOException e)
        {
            if (AppsLogger.isEnabled(AppsLogger.FINER))
            {
                AppsLogger.write(this, "URL Exception", AppsLogger.FINER);
            }
        }
        return completedPDUrl;
    }

    
    /**
     * Chooses between the manager's directs evaluation flow and the worker's own evaluations flow,
     * depending on whether the task assignee is the old or new manager, and returns a deep link to
     * that overview page.
     */
    public String getMgrWkrOverviewlUrl()
    {
      
      String assignee = getAssignee();
      String globalItemNodeId = null;
      String taskItemNodeId = null;
      String pageParametersList = null;
      String navTaskFlowId = null;
      String navTaskParametersList = "";
      String navTaskKeyList = null;
      FndMethodParameters methodParameters = null;
      String navTaskLabel = "";
      String MgrWkrOverviewLink = null;
      String ManagerFlow = "/WEB-INF/oracle/apps/hcm/performance/documents/publicUiLite/flow/MgrDirectsEvaluationFlow.xml#MgrDirectsEvaluationFlow";
      String WorkerFlow = "/WEB-INF/oracle/apps/hcm/performance/documents/publicUiLite/flow/WorkerEvaluationsFlow.xml#WorkerEvaluationsFlow";
      // Loaded without a locale, unlike getGoToPDTxnDetailsLinkText, which passes the view root's
      // locale.
      ResourceBundle bundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle");
      String oldManagerUserName, newManagerUserName, managerId, workerId;

      // Attr28 and Attr29 hold the old and new manager user names; each may be null, and null
      // stays null instead of becoming the text "null".
      Object oldManagerUserNameObj = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr28}");
      oldManagerUserName = null;
      if (oldManagerUserNameObj != null) {
          oldManagerUserName = oldManagerUserNameObj.toString();
      }
      Object newManagerUserNameObj = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr29}");
      newManagerUserName = null;
      if(newManagerUserNameObj!=null) {
          newManagerUserName = newManagerUserNameObj.toString();
      }
      
      Object managerIdObj = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr8}");
      managerId = null;
      if (managerIdObj != null) {
          managerId = managerIdObj.toString();
      }
      
      Object workerIdObj = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr6}");
      workerId = null;
      if (workerIdObj != null) {
          // Evaluates the Attr6 binding a second time rather than reusing workerIdObj.
          workerId =
               PerformanceUIUtil.evaluateEL("#{bindings.value_Attr6}").toString();
      }
      
      AppsLogger.write(this, "Assignee : " + assignee, AppsLogger.FINEST);
      // When assignee is null the branch is skipped, so globalItemNodeId and navTaskFlowId stay
      // null and navTaskLabel stays empty for the URL call.
      if (assignee != null) {
          //Either send it to Manager or Employee based on Manager delegation and task assignee
          
          AppsLogger.write(this, "Inside Wkr Mgr Decision section", AppsLogger.FINEST);
          AppsLogger.write(this, "New Mgr : " + newManagerUserName, AppsLogger.FINEST);
          AppsLogger.write(this, "Old Mgr : " + oldManagerUserName, AppsLogger.FINEST);
          // The match ignores case: assignee "jsmith" with new manager "JSMITH" picks the manager
          // flow, while an assignee matching neither manager falls to the worker flow.
          if ((newManagerUserName != null &&
              newManagerUserName.equalsIgnoreCase(assignee)) ||
              (oldManagerUserName != null &&
              oldManagerUserName.equalsIgnoreCase(assignee))) {

              //New/Old Manager is Assignee in case of Manager Delegation
              navTaskFlowId = ManagerFlow;
              String managerIdParam = "pManagerId=" + (managerId == null ? "" : managerId);
              // The header label and global node both switch with the flow, so the overview page
              // and its title stay consistent.
              navTaskLabel = bundle.getString("Header.MyManagerEvaluations");
              globalItemNodeId = "MANAGER_RESOURCES_HRA_HCMPERFORMANCE_FUSE_PERFORMANCE";
          } else {
              //Send url to Worker in case of Worker assignee
              navTaskFlowId = WorkerFlow;
              String workerIdParam = "pWorkerId=" + (workerId == null ? "" : workerId);
              navTaskLabel = bundle.getString("Header.MyEvaluations");
              globalItemNodeId = "MY_INFORMATION_HRA_HCMPERFORMANCE_FUSE_PERFORMANCE";
          }
      }
      // getEvaluationId reads the Attribute4 binding itself, not its inputValue; a null result is
      // concatenated as the text "null".
      String pCurrentEvaluation = "pEvaluationId=" + getEvaluationId();
      String pDeepLink = "pDeepLink=Y";

      // For evaluation 300 the list is "pEvaluationId=300;pDeepLink=Y", the same for both the
      // manager and worker branches.
      navTaskParametersList = pCurrentEvaluation + ";" + pDeepLink;

      // Calling getOverviewPageURL to create the overview page URL
      AppsLogger.write(this, " before homePageLink", AppsLogger.FINEST);
      // An IOException is logged at FINER, and the method returns null.
      try
      {
          UIShellContext uiContext = new UIShellContext();
          MgrWkrOverviewLink =
                  uiContext.getOverviewPageURL(globalItemNodeId, taskItemNodeId, pageParametersList,
                                               navTaskFlowId, navTaskKeyList, navTaskParametersList,
                                               navTaskLabel, methodParameters);
      }
      catch (IOException e)
      {
          AppsLogger.write(this, "Exception in getURL - " + e.getMessage(), AppsLogger.FINER);
      }
      return MgrWkrOverviewLink;
  }

    public static long getSerialVersionUID()
    {
        return serialVersionUID;
    }


    /**
     * Participant names come straight from the Attr26 binding as one string; null when the binding
     * is null.
     */
    public String getParticipantNameList()
    {
        Object participantNameListObj =
            PerformanceUIUtil.evaluateEL("#{bindings.value_Attr26}");
        if (participantNameListObj != null)
        {
            return participantNameListObj.toString();
        }
        return null;
    }


    public void setTransactionId(String transactionId)
    {
        this.transactionId = transactionId;
    }

    /**
     * Reads the TransactionId binding on every call; the field set by setTransactionId is not
     * consulted.
     */
    public String getTransactionId()
    {
        Object evaluationIdObj = PerformanceUIUtil.evaluateEL("#{bindings.TransactionId}");
        AppsLogger.write(this, "Transaction result is : " + evaluationIdObj + "value 2 : ", AppsLogger.FINEST);
        if (evaluationIdObj != null)
        {
            return evaluationIdObj.toString();
          }
        return null;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * Combines the external endpoint of the FADomain module with the worklist home page path.
     */
    public String getUrl()
    {
        try
        {
            // If this lookup throws, url keeps whatever it held before, which is null on a first
            // call or a value from setUrl or an earlier call, and the path below is still appended
            // to it.
            url = EndPointProvider.getExternalEndpointByModuleShortName("FADomain");

        }
        catch (Exception e)
        {
            AppsLogger.write(this, "Error from FinFunNotificationUtil method" + e.getMessage(),
                             AppsLogger.SEVERE);
        }
        url = url + "/integration/worklistapp/faces/home.jspx";
        return url;
    }

    public void setHomePageLink(String homePageLink)
    {
        this.homePageLink = homePageLink;
    }

    /*
     * Final outcomes link to the manager or worker overview, all others to the evaluation flow.
     */
    public String getHomePageLink()
    {
    	String outcome = getOutcome();
        // Only these four outcome codes count as final; any other code, including a null outcome,
        // takes the completed document link.
        if( "HRA_MGR_PERF_DOC_APPROVED".equals(outcome) 
                        || "HRA_MGR_PERF_DOC_REJECTED".equals(outcome) 
                        || "HRA_MGR_PERF_DOC_WITHDRAW".equals(outcome) 
                        || "HRA_MGR_PERF_DOC_EXPIRED".equals(outcome))    
        {
        	// Overwrites the homePageLink field, so a value passed to setHomePageLink is replaced
        	// on each call.
        	homePageLink = getMgrWkrOverviewlUrl();
        }
        else 
        {
        	homePageLink = getCompletedPDUrl();
        }
        
        return homePageLink;
    }

    public void getDummyMethod()
    {
    }

    public void setAssignee(String assignee)
    {
        this.assignee = assignee;

    }

    /**
     * Returns the field as stored; no binding is evaluated here.
     */
    public String getAssignee()
    {
        return assignee;

    }

    public void setOutcome(String outcome)
    {
        this.outcome = outcome;
    }

    /**
     * The outcome comes from the PrevTaskOutcomeString binding, which drives the link choice in
     * getHomePageLink.
     */
    public String getOutcome()
    {
        Object outcomeIdObj = PerformanceUIUtil.evaluateEL("#{bindings.PrevTaskOutcomeString}");
        AppsLogger.write(this, "Outcome result is : " + outcomeIdObj, AppsLogger.FINEST);
        if (outcomeIdObj != null)
        {
            return outcomeIdObj.toString();
          }
        return null;
    }

    public void setEvaluationId(String evaluationId)
    {
        this.evaluationId = evaluationId;
    }

    /**
     * Reads Attribute4 directly, while getCompletedPDUrl reads Attribute4.inputValue for the same
     * id.
     */
    public String getEvaluationId()
    {
        Object evaluationIdObj = PerformanceUIUtil.evaluateEL("#{bindings.Attribute4}");
        AppsLogger.write(this, "EvaltionId result is : " + evaluationIdObj, AppsLogger.FINEST);
        if (evaluationIdObj != null)
        {
            return evaluationIdObj.toString();
          }
        return null;
    }

    public void setApprover(String approver)
    {
        this.approver = approver;
    }

    /**
     * Reads the same assignees.displayName binding as getAssigneeName, so both return the same
     * text.
     */
    public String getApprover()
    {
        Object approverObj = PerformanceUIUtil.evaluateEL("#{bindings.assignees.displayName}");
        AppsLogger.write(this, "Approver result is : " + approverObj, AppsLogger.FINEST);
        if (approverObj != null)
        {
            return approverObj.toString();
          }
        return null;
    }

    public void setModuleIdentifier(String moduleIdentifier)
    {
        this.moduleIdentifier = moduleIdentifier;
    }

    /**
     * Reads the ModuleIdentifier binding itself, whereas getCompletedPDUrl uses its inputValue as
     * the step code.
     */
    public String getModuleIdentifier()
    {
        Object modIdfObj = PerformanceUIUtil.evaluateEL("#{bindings.ModuleIdentifier}");
        AppsLogger.write(this, "Module Identifier result is : " + modIdfObj, AppsLogger.FINEST);
        if (modIdfObj != null)
        {
            return modIdfObj.toString();
          }
        return null;
    }

    public void setAssigneeName(String assigneeName)
    {
        this.assigneeName = assigneeName;
    }

    public String getAssigneeName()
    {
        Object assigneeNameObj = PerformanceUIUtil.evaluateEL("#{bindings.assignees.displayName}");
        AppsLogger.write(this, "Assignee result is : " + assigneeNameObj, AppsLogger.FINEST);
        if (assigneeNameObj != null)
        {
            return assigneeNameObj.toString();
          }
        return null;
    }

    public void setFromName(String fromName)
    {
        this.fromName = fromName;
    }

    /**
     * The sender name is the input value of the displayName binding, not the assignee display
     * name.
     */
    public String getFromName()
    {
        Object fromNameObj = PerformanceUIUtil.evaluateEL("#{bindings.displayName.inputValue}");
        AppsLogger.write(this, "Mail from result is : " + fromNameObj, AppsLogger.FINEST);
        if(fromNameObj!=null){
        return fromNameObj.toString();
          }
        return null;
    }

    public void setTxnDtlsLinkText(String txnDtlsLinkText)
    {
        this.txnDtlsLinkText = txnDtlsLinkText;
    }

    /**
     * Builds the link text from the document name in the Attribute1 binding and stores it in
     * txnDtlsLinkText before returning it.
     */
    public String getTxnDtlsLinkText()
    {
        Object perfDocNameObj = PerformanceUIUtil.evaluateEL("#{bindings.Attribute1}");
        // Attribute1 must be non-null, because toString is called without a check.
        String perfDocName =  perfDocNameObj.toString();
        txnDtlsLinkText = getGoToPDTxnDetailsLinkText(perfDocName);
        return txnDtlsLinkText;
    }
    
    /**
       * 
       * @param perfDocName Performance Document name to be used in the link text.
       * @return link text for go to Performance Document details in email.
       */
      private String getGoToPDTxnDetailsLinkText(String perfDocName) {
          // The text stays empty when there is no current FacesContext, no view root, or no view
          // root locale, so callers can receive "" rather than null.
          String linkText = "";
          if (FacesContext.getCurrentInstance() != null &&
              FacesContext.getCurrentInstance().getViewRoot() !=
              null) {
              // Uses the view root's locale so the label is in the same language as the rendered
              // page.
              Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
              if (locale != null) {
                  ResourceBundle bundle =
                      BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                          locale);

                  // The result is the bundle's label, a colon and a space, then the document name.
                  linkText = bundle.getString("OText.Gotoperformancedocument") + ": " + perfDocName;
              }
          }
          return linkText;
      }
    
}
