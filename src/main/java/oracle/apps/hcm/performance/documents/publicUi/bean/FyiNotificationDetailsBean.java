/*
 * Builds the localized message text and navigation links shown in performance-document FYI
 * notifications, reading its inputs from page-flow scope and the session user. Each of the three
 * URL getters first checks three profile options. When all three are "Y", it returns a responsive
 * deep link on the HCM UI endpoint whose parameters are URL-encoded into one objKey value.
 * Otherwise it delegates to its matching _old method, which asks UIShellContext for a classic
 * FuseOverview URL naming a task flow and a semicolon-separated parameter list. The _old methods
 * store their result in the matching field before returning it, while the responsive paths return
 * a local string and leave the fields untouched. The participant links also call the
 * InitiateEvaluationUIAM and PrintPerfDocUIAM application modules, found through the current
 * binding container, to fill in worker, manager, questionnaire and matrix-participant values.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.apps.fnd.applcore.Profile;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.uishell.context.UIShellContext;
import oracle.apps.fnd.applcore.patterns.uishell.ui.bean.FndMethodParameters;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.InitiateEvaluationUIAMImpl;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.PrintPerfDocUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.topologyManager.exception.TMException;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.javatools.resourcebundle.NamedMessageFormat;
import oracle.topologyManager.client.deployedInfo.EndPointProvider;

public class FyiNotificationDetailsBean 
{
  /**
   * Written by setUrl and overwritten by every successful getUrl_old build; if that build throws,
   * getUrl_old returns whatever value was last stored here, null at first.
   */
  String        url = null;
  /**
   * Same pattern as url, for getParticipantURL_old; its early null return on an empty feedback map
   * leaves this field unchanged.
   */
  String participantURL = null;
  String participantListURL = null;
  Boolean participant = true;
  String msg = null;
  
  /**
   * Fills four named tokens in a bundle message with page-flow values for the HR specialist, step,
   * document and due date, and returns the formatted text.
   */
  public String getHrChangeMgrStepDueDateText() 
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this, "Entering getHrChangeMgrStepDueDateText method",
                       AppsLogger.FINER);
    }
    String retStr = null;
    // Uses the view root's locale so the message matches the page language; this needs a current
    // FacesContext, so the getter only works during a JSF request.
    Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
    ResourceBundle bundle = 
          BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);
    String base = bundle.getString("OText.HRNAMEchangedtheduedateofthetaskSTEPNAME");

    // The map keys must match the placeholder names inside the bundle text exactly, because
    // NamedMessageFormat substitutes by name; a misspelt key leaves its placeholder unfilled.
    Map paramMap = new HashMap(); 
    paramMap.put("HR_NAME", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pHRSpecialistName}"));
    paramMap.put("STEP_NAME", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepName}"));
    paramMap.put("PERF_DOC_NAME", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocName}"));
    paramMap.put("DUE_DATE", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pDueDateStr}"));
    retStr = NamedMessageFormat.formatMsg(base, paramMap);


    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this,
                       "Leaving getHrChangeMgrStepDueDateText method",
                       AppsLogger.FINER);
    }
    return retStr;
  }
  /**
   * A stored value can only be seen through getUrl_old when URL building throws, since a
   * successful build replaces it.
   */
  public void setUrl(String url)
  {
    this.url = url;
  }

	/**
	 *@return String - url string.
	 */
  
  public String getUrl_old()
  {
    // The classic URL always opens the FuseOverview view of the ORA_HCM_UI web app and then runs
    // the chosen task flow inside it.
    String viewId              = "FuseOverview";
    String webAPP              = "ORA_HCM_UI";
    String pageParametersList  = null;
    String navTaskFlowId       = null;
    String navTaskParametersList = "";    
    String navTaskLabel          = "";
	//Task flow for manager
    String ManagerFlow = "/WEB-INF/oracle/apps/hcm/performance/documents/publicUiLite/flow/" +
                   "MgrDirectsEvaluationFlow.xml#MgrDirectsEvaluationFlow";
	//Task flow for worker
    String WorkerFlow = "/WEB-INF/oracle/apps/hcm/performance/documents/publicUiLite/flow/" +
                   "WorkerEvaluationsFlow.xml#WorkerEvaluationsFlow";
                   
    // Read up front because it later decides whether the deep-link flag is N or Y.
    String notificationName = PerformanceUIUtil.getPageFlowVariable("pNotificationName");
                           
    Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
    ResourceBundle bundle = 
          BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);
    
    // The assignee is compared with both the new and old manager user names to choose between the
    // manager and worker task flows.
    String oldManagerUserName = GoalUIUtil.getPageFlowVariable("pOldManagerUserName");
    String newManagerUserName = GoalUIUtil.getPageFlowVariable("pNewManagerUserName");
    String assignee = GoalUIUtil.getPageFlowVariable("pAssignee");
    
    //Get the task flow based on logged in person
    if(assignee != null)
    {
    // && binds tighter than ||, so this reads as "new manager matches or old manager matches",
    // ignoring case. When assignee is null, neither branch runs: navTaskFlowId stays null and
    // navTaskLabel stays "".
    if(newManagerUserName != null && newManagerUserName.equalsIgnoreCase(assignee)
       || oldManagerUserName != null && oldManagerUserName.equalsIgnoreCase(assignee))
    {    
      navTaskFlowId = ManagerFlow;
      //Get the passivated parameter for manager flow
      String managerIdParam = "pManagerId=" + 
               (PerformanceUIUtil.getPageFlowVariable("pManagerId") == null ? "" : PerformanceUIUtil.getPageFlowVariable("pManagerId"));
      String managerAssgnIdParam = "pManagerAssignmentId=" +
               (PerformanceUIUtil.getPageFlowVariable("pManagerAssignmentId") == null ? "" : PerformanceUIUtil.getPageFlowVariable("pManagerAssignmentId"));
      
        // The label is a localized header, so it follows the same view-root locale as the bundle
        // above.
        navTaskLabel = bundle.getString("Header.MyManagerEvaluations"); 
    }
    else
    {
      navTaskFlowId = WorkerFlow;
      //Get the passivated parameter for worker flow
      String workerIdParam = "pWorkerId=" +
               (PerformanceUIUtil.getPageFlowVariable("pWorkerId") == null ? "" : PerformanceUIUtil.getPageFlowVariable("pWorkerId"));
      
      navTaskLabel = bundle.getString("Header.MyEvaluations");
    }
}
      //Both worker and manager flow will expect evaluationId as
      //1st parameter
      String evaluationIdParam = "pEvaluationId=" + 
               PerformanceUIUtil.getPageFlowVariable("pEvaluationId");
               
      //2nd parameter will be deepLink                         
      String deepLinkParam ="";
      // Only the HRA_SEND_EMAIL_NOTIFICATION notification gets pDeepLink=N; any other name,
      // including null, gets Y.
      if(notificationName != null && "HRA_SEND_EMAIL_NOTIFICATION".equals(notificationName))
        deepLinkParam = "pDeepLink=N";
      else
        deepLinkParam = "pDeepLink=Y";

      // Both flows expect the evaluation id first and the deep-link flag second. For evaluation
      // 300100 and the email notification the list is "pEvaluationId=300100;pDeepLink=N". A
      // missing evaluation id is concatenated as the text "null".
      navTaskParametersList = evaluationIdParam + ";" + deepLinkParam;
            
    String navTaskKeyList        = null;    
    FndMethodParameters methodParameters = null;
        
    try 
    {
      	// The welcome page URL is passed as returnFndUrl, together with fndDetailsMode=true, as
      	// the shell's page parameters.
      	String currentUrl = EndPointProvider.getExternalEndpointByModuleShortName(
                                    "ORA_HCM_UI") + "/faces/FuseWelcome";
    	pageParametersList = "fndDetailsMode=true;returnFndUrl=" + currentUrl;
        UIShellContext uiContext = new UIShellContext();
        // The key list and method parameters are passed as null. The result is stored in the url
        // field as well as returned.
        url = uiContext.getURL(viewId, webAPP, pageParametersList,
        navTaskFlowId, navTaskKeyList, navTaskParametersList, navTaskLabel, methodParameters);
    } catch (IOException e) {
        // Both exception types are only logged, at FINER, so the method returns the previous url
        // value instead of failing.
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "URL Exception", AppsLogger.FINER);
    } catch (TMException e) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "URL TMException", AppsLogger.FINER);
    }

    return url;
  }
  

  /**
   *Build and return url as per responsive or classic pages.
   *@return String - url string.
   */
  public String getUrl()
  {
    String currentUrl = "";
    String evaluationIdParam = "";
    String deepLinkParam = "";
    String finalParamList = "";
    String objType = null;
            
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
        AppsLogger.write(this, "Before creating url param object class.", AppsLogger.FINEST);
    String MgrObjType = "MANAGER_EVALUATION";
    String WkrObjType = "WORKER_EVALUATION";
    String spotlightObjType = "PERFORMANCE_SPOTLIGHT";
    
    
     AppsLogger.write(this, "After setting onjectType. ", AppsLogger.FINEST);
     
    // All three profile values must be exactly "Y"; a null or any other value sends the call to
    // the classic getUrl_old path.
    if("Y".equals(Profile.get("HCM_RESPONSIVE_PAGES_ENABLED")) && "Y".equals(Profile.get("HRA_PERFORMANCE_RESPONSIVE_ENABLED")) && "Y".equals(Profile.get("HRA_PERFORMANCE_DOCUMENT_RESPONSIVE_ENABLED"))){
      try
      {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
        AppsLogger.write(this, "inside try", AppsLogger.FINEST);
       
        String notificationName = PerformanceUIUtil.getPageFlowVariable("pNotificationName");
          
        // The email (spotlight) notification links only by objType, with no objKey or evaluation
        // id.
        if("HRA_SEND_EMAIL_NOTIFICATION".equals(notificationName))
        {
          //For spotlight (FYI)
          String endpointUrl =   EndPointProvider.getExternalEndpointByModuleShortName("ORA_HCM_UI");
          // Drops the last six characters of the endpoint before appending the deep-link path. An
          // endpoint shorter than six characters throws StringIndexOutOfBoundsException, which the
          // catch below turns into an empty result.
          currentUrl = endpointUrl.substring(0, endpointUrl.length() - 6) + "/fndSetup/faces/deeplink?objType="+ spotlightObjType;
        }
        else
        {
          //Both worker and manager flow will expect evaluationId as 1st parameter
          evaluationIdParam = "pEvaluationId%3D" + PerformanceUIUtil.getPageFlowVariable("pEvaluationId");
          //2nd parameter will be deepLink                         
          deepLinkParam ="pDeepLink%3DY";          
          // %3D and %3B are the URL encodings of '=' and ';', so the same key=value;key=value list
          // travels as a single objKey value. For evaluation 300100 this gives
          // "pEvaluationId%3D300100%3BpDeepLink%3DY". The flag is always Y here because the email
          // notification took the other branch.
          finalParamList = evaluationIdParam + "%3B" + deepLinkParam;
          if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(this, "After setting links.before comparing assigneeType.", AppsLogger.FINEST);
          String oldManagerUserName = GoalUIUtil.getPageFlowVariable("pOldManagerUserName");
          String newManagerUserName = GoalUIUtil.getPageFlowVariable("pNewManagerUserName");
          String assignee = GoalUIUtil.getPageFlowVariable("pAssignee");
          //Get the task flow based on logged in person
          if(assignee != null)
          {
            // Same manager test as the classic path, split into two branches. A null assignee
            // leaves objType null, so the link carries the text "objType=null".
            if(newManagerUserName != null && newManagerUserName.equalsIgnoreCase(assignee))
              objType = MgrObjType;
            else if(oldManagerUserName != null && oldManagerUserName.equalsIgnoreCase(assignee))
              objType = MgrObjType;
            else
              objType = WkrObjType;
          }
          String endpointUrl =   EndPointProvider.getExternalEndpointByModuleShortName("ORA_HCM_UI");
          currentUrl = endpointUrl.substring(0, endpointUrl.length() - 6) + "/fndSetup/faces/deeplink?objType=" + objType +"&objKey="+finalParamList;
        }
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
        AppsLogger.write(this, "After preparing link. URL : "+currentUrl, AppsLogger.FINEST);
      }
      catch (Exception e)
      {
        // Any exception is logged at FINER. currentUrl keeps the value it had when the exception
        // occurred: "" if the failure came before the assignment.
        AppsLogger.write(this, "Exception in getURL - "+e.getMessage(), AppsLogger.FINER);
      }
      // The responsive path returns its local string and never updates the url field.
      return currentUrl; 
    }else
     return getUrl_old();
  }
  
  
  public void setParticipantURL(String participantURL)
  {
    this.participantURL = participantURL;
  }

	/**
	 *@return String - url string for participant.
	 */

  public String getParticipantURL_old()
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this, "Entering getUrl", AppsLogger.FINER);
    }
    // The classic participant link always targets ParticipantEvaluateWorkerFlow inside
    // FuseOverview.
    String viewId                = "FuseOverview";
    String webApp                = "ORA_HCM_UI";
    String pageParametersList    = null;
    String navTaskFlowId         = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/ParticipantEvaluateWorkerFlow.xml#ParticipantEvaluateWorkerFlow";
    String navTaskKeyList        = null;    
    String navTaskParametersList = "";
    
	//1st parameter - pEvaluationId
    String evaluationIdParam = "pEvaluationId=" + 
               PerformanceUIUtil.getPageFlowVariable("pEvaluationId");
    
    // The participant id is optional: a null or empty value passes a null Long to initFyiFeedback.
    // A non-numeric value throws NumberFormatException, and nothing here catches it.
    String pEvalPcpnId = PerformanceUIUtil.getPageFlowVariable("pEvalPcpnId");
    Long pEvalPcpnIdLong = null;
    if(pEvalPcpnId != null && !"".equals(pEvalPcpnId))
       pEvalPcpnIdLong = new Long(pEvalPcpnId);
    //2nd parameter - pParticipantPersonId
    String participantPersonIdParam = "pParticipantPersonId=" + 
               new Long(HcmSessionUtil.getUserPersonId().toString());
    //Next step is to call InitiateEvaluationUIAM initFyiFeedback method and
    //get other parameter values
    InitiateEvaluationUIAMImpl initiateAM = (InitiateEvaluationUIAMImpl) PerformanceUIUtil.getBindingContainer()
               .findDataControl("InitiateEvaluationUIAMDataControl").getApplicationModule();
    
    // Takes the session person id, the evaluation id and the optional participant id.
    // pEvaluationId must parse as a Long, so a missing value throws before the call. An empty
    // result map makes the method return null without building a URL.
    HashMap returnMap = initiateAM.initFyiFeedback(new Long(HcmSessionUtil.getUserPersonId().toString()),
                                                    new Long(PerformanceUIUtil.getPageFlowVariable("pEvaluationId")), pEvalPcpnIdLong);
    
    //if no record is retrieved then return null else URL returned would
    //be having error;
    if(returnMap.size() == 0)
       return null;
    
    //3rd parameter - pWorkerId
    String workerIdParam = "pWorkerId=" + 
               returnMap.get("pWorkerId");
    
    //4th parameter - pManagerId
    String managerIdParam = "pManagerId=" + 
               returnMap.get("pManagerId");   
    
    //5th parameter - pQuestionnaireId
    String questionnaireIdParam = "pQuestionnaireId=" + 
               returnMap.get("pQuestionnaireId");    
    
    //6th parameter - pEvalParticipantId
    String evalParticipantIdParam = "pEvalParticipantId=" + 
               returnMap.get("pEvalParticipantId");
               
    //7th parameter - pShortName
    String shortNameParam = "pShortName=" + 
               returnMap.get("pShortName");
               
    //8th parameter - pWorkerDisplayName
    String workerDisplayNameparam = "pWorkerDisplayName=" + 
               returnMap.get("pWorkerDisplayName");
 
    //Fetch pMatrixParticipantFlag from printPerfDocUIAM method - checkMatrixParticipant
    Boolean isMartixPcpn = false;
      
    // The PrintPerfDocUIAM data control may not be bound on the current page; in that case the
    // matrix check is skipped and the flag stays false.
    if(PerformanceUIUtil.getBindingContainer().findDataControl("PrintPerfDocUIAMDataControl") == null){
      AppsLogger.write(this, "printPerfDocAM == null", AppsLogger.FINER);
    }
    else{
      AppsLogger.write(this, "printPerfDocAM is not null", AppsLogger.FINER);
      PrintPerfDocUIAMImpl printPerfDocAM = (PrintPerfDocUIAMImpl) PerformanceUIUtil.getBindingContainer()
               .findDataControl("PrintPerfDocUIAMDataControl").getApplicationModule();
      // The matrix-participant check uses the same evaluation id and session person id as the
      // feedback lookup.
      isMartixPcpn = 
      printPerfDocAM.checkMatrixParticipant(new Long(PerformanceUIUtil.getPageFlowVariable("pEvaluationId")),
                                             new Long(HcmSessionUtil.getUserPersonId().toString()));
    }
    if(isMartixPcpn)
    {
        String pMatrixParticipantFlagParam = "pMatrixParticipantFlag=Y"; 
        // The parameter order is fixed: evaluation id, participant person id, then the six values
        // from the feedback map. pMatrixParticipantFlag=Y is appended as a ninth entry only for
        // matrix participants. A key missing from the map is concatenated as "null".
        navTaskParametersList = evaluationIdParam + 
            ";" + participantPersonIdParam +
            ";" + workerIdParam +
            ";" + managerIdParam +
            ";" + questionnaireIdParam +
            ";" + evalParticipantIdParam +
            ";" + shortNameParam + 
            ";" + workerDisplayNameparam+
            ";" + pMatrixParticipantFlagParam;
    }
    else
    {
      navTaskParametersList = evaluationIdParam + 
          ";" + participantPersonIdParam +
          ";" + workerIdParam +
          ";" + managerIdParam +
          ";" + questionnaireIdParam +
          ";" + evalParticipantIdParam +
          ";" + shortNameParam + 
          ";" + workerDisplayNameparam;
    }
       // Literal template, not a bundle entry. For example, worker name "Sam" and document "Annual
       // Review" produce the label "Sam: Annual Review".
       String base = "{WRK_NAME}: {DOC_NAME}";
       Map paramMap = new HashMap();
       paramMap.put("WRK_NAME", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerName}"));
       paramMap.put("DOC_NAME", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocName}"));
       String navTaskLabel = NamedMessageFormat.formatMsg(base, paramMap);
 
    FndMethodParameters methodParameters = null;

    try 
    {
      	String currentUrl = EndPointProvider.getExternalEndpointByModuleShortName(
                                    "ORA_HCM_UI") + "/faces/FuseWelcome";
    	pageParametersList = "fndDetailsMode=true;returnFndUrl=" + 
                                         currentUrl;
        UIShellContext uiContext = new UIShellContext();
        // Stored in participantURL; on IOException or TMException only a FINER log is written and
        // the previous field value is returned.
        participantURL = uiContext.getURL(viewId, webApp, pageParametersList,
        navTaskFlowId, navTaskKeyList, navTaskParametersList, navTaskLabel, methodParameters);
    } catch (IOException e) {
        AppsLogger.write(this, "Exception in getURL - " + e.getMessage(),
                         AppsLogger.FINER);

    } catch (TMException e) {
        AppsLogger.write(this, "TMException in getURL - " + e.getMessage(),
                         AppsLogger.FINER);
    }

    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this, "Leaving createAndInitializeMeeting",
                       AppsLogger.FINER);
    }
    return participantURL;
  }
  
  /**
   *Build and return participantUrl as per responsive or classic pages.
   *@return String - participant url string.
   */
  public String getParticipantURL()
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this, "Entering getParticipantURL", AppsLogger.FINER);
    }
    String currentUrl = "";
        
    // Same three-profile gate as getUrl; otherwise getParticipantURL_old builds the classic link.
    if("Y".equals(Profile.get("HCM_RESPONSIVE_PAGES_ENABLED")) && "Y".equals(Profile.get("HRA_PERFORMANCE_RESPONSIVE_ENABLED")) && "Y".equals(Profile.get("HRA_PERFORMANCE_DOCUMENT_RESPONSIVE_ENABLED")))
    {
      String finalParamList = "";
      //1st parameter - pEvaluationId
      String evaluationIdParam  = "pEvaluationId%3D" + PerformanceUIUtil.getPageFlowVariable("pEvaluationId");
  
      //2nd parameter - pParticipantPersonId
      String participantPersonIdParam = "pParticipantPersonId%3D" + 
                 new Long(HcmSessionUtil.getUserPersonId().toString());
      
      //Next step is to call InitiateEvaluationUIAM initFyiFeedback method and
      //get other parameter values
      InitiateEvaluationUIAMImpl initiateAM = (InitiateEvaluationUIAMImpl) PerformanceUIUtil.getBindingContainer()
                 .findDataControl("InitiateEvaluationUIAMDataControl").getApplicationModule();
      // Read as an Object and converted with toString, then handled like the classic path: null or
      // empty gives a null participant id.
      Object pcpnEvalIdObj = PerformanceUIUtil.getPageFlowVariable("pEvalPcpnId");
      Long pcpnEvalId = null;
      if(pcpnEvalIdObj != null && !"".equals(pcpnEvalIdObj.toString()))
        pcpnEvalId = new Long(pcpnEvalIdObj.toString());
      AppsLogger.write(this, " before return Map"  , AppsLogger.FINEST);
      // This call and the Long parsing around it run before the try block, so their exceptions
      // reach the caller instead of yielding an empty link.
      HashMap returnMap = initiateAM.initFyiFeedback(new Long(HcmSessionUtil.getUserPersonId().toString()),
                                                      new Long(PerformanceUIUtil.getPageFlowVariable("pEvaluationId")), pcpnEvalId);
      AppsLogger.write(this, " after return Map" + returnMap.toString() , AppsLogger.FINEST);
      // Unlike the classic path, which returns null on an empty map, an empty map here still
      // yields a link carrying only the evaluation and participant person ids.
      if(returnMap.size() > 0)
      {
        //3rd parameter - pWorkerId
        String workerIdParam = "pWorkerId%3D" + 
                   returnMap.get("pWorkerId");
        
        //4th parameter - pManagerId
        String managerIdParam = "pManagerId%3D" + 
                   returnMap.get("pManagerId");   
        
        //5th parameter - pQuestionnaireId
        String questionnaireIdParam = "pQuestionnaireId%3D" + 
                   returnMap.get("pQuestionnaireId");    
        
        //6th parameter - pEvalParticipantId
        String evalParticipantIdParam = "pEvalParticipantId%3D" + 
                   returnMap.get("pEvalParticipantId");
                   
        //7th parameter - pShortName
        String shortNameParam = "pShortName%3D" + 
                   returnMap.get("pShortName");
                   
        //8th parameter - pWorkerDisplayName
        String workerDisplayNameparam = "pWorkerDisplayName%3D" + 
                   returnMap.get("pWorkerDisplayName");
     
        //Fetch pMatrixParticipantFlag from printPerfDocUIAM method - checkMatrixParticipant
        Boolean isMartixPcpn = false;
          
        // As in the classic path, the matrix check runs only when the PrintPerfDocUIAM data control is bound.
        if(PerformanceUIUtil.getBindingContainer().findDataControl("PrintPerfDocUIAMDataControl") != null)
        {
        PrintPerfDocUIAMImpl printPerfDocAM = (PrintPerfDocUIAMImpl) PerformanceUIUtil.getBindingContainer()
                   .findDataControl("PrintPerfDocUIAMDataControl").getApplicationModule();
        AppsLogger.write(this, "printPerfDocAM is not null", AppsLogger.FINEST);
        isMartixPcpn = 
        printPerfDocAM.checkMatrixParticipant(new Long(PerformanceUIUtil.getPageFlowVariable("pEvaluationId")),
                                               new Long(HcmSessionUtil.getUserPersonId().toString()));
        }
       // Logged at FINEST after the optional matrix check, with the resulting flag.
       AppsLogger.write(this, "printPerfDocAM is not null" + isMartixPcpn, AppsLogger.FINEST);
  
        if(isMartixPcpn)
        {
            String pMatrixParticipantFlagParam = "pMatrixParticipantFlag%3DY"; 
            // Same order as the classic list, with encoded separators. For evaluation 300100 the
            // list starts "pEvaluationId%3D300100%3BpParticipantPersonId%3D…".
            finalParamList = evaluationIdParam + 
                "%3B" + participantPersonIdParam +
                "%3B" + workerIdParam +
                "%3B" + managerIdParam +
                "%3B" + questionnaireIdParam +
                "%3B" + evalParticipantIdParam +
                "%3B" + shortNameParam + 
                "%3B" + workerDisplayNameparam+
                "%3B" + pMatrixParticipantFlagParam;
        }
        else
        {
            finalParamList = evaluationIdParam + 
                "%3B" + participantPersonIdParam +
                "%3B" + workerIdParam +
                "%3B" + managerIdParam +
                "%3B" + questionnaireIdParam +
                "%3B" + evalParticipantIdParam +
                "%3B" + shortNameParam + 
                "%3B" + workerDisplayNameparam;
        }
       }
       else
       {
      	// This shorter list ends with a trailing %3B separator.
      	finalParamList = evaluationIdParam + 
      	          "%3B" + participantPersonIdParam + "%3B";
       }
      
      try
      {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
             AppsLogger.write(this, "Inside try.", AppsLogger.FINEST);
         
         	String endpointUrl = EndPointProvider.getExternalEndpointByModuleShortName("ORA_HCM_UI");
         	// Uses the same six-character trim of the endpoint as getUrl, with objType
         	// PARTICIPANT_EVALUATION.
         	currentUrl = endpointUrl.substring(0, endpointUrl.length() - 6) + "/fndSetup/faces/deeplink?objType=PARTICIPANT_EVALUATION&objKey="+finalParamList;
        		if (AppsLogger.isEnabled(AppsLogger.FINEST))
        	               AppsLogger.write(this, "After creating URL : "+currentUrl, AppsLogger.FINEST);
		}
		catch (Exception e)
     	{
       		// Only the endpoint lookup and URL assembly are inside this try; a failure there
       		// leaves currentUrl as "".
       		AppsLogger.write(this, "Exception in getParticipantURL - "+e.getMessage(), AppsLogger.FINER);
     	}
     if (AppsLogger.isEnabled(AppsLogger.FINER))
    	  AppsLogger.write(this, "Leaving getParticipantURL",AppsLogger.FINER);
     return currentUrl;
	}
	else
 	  return getParticipantURL_old();
  }

  /**
   * Recomputed on every call from the session person id and the page-flow participant list; the
   * participant field is not consulted.
   */
  public Boolean getParticipant()
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this, "Entering getParticipant", AppsLogger.FINER);
    }
	
	String loggedInPersonId = HcmSessionUtil.getUserPersonId().toString();
    String PartipipantList = 
                (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantIdList}");
	// Matches with String.contains on the whole list text against the id's decimal string. A match
	// returns at once, without writing the "Leaving" log.
	if(PartipipantList.contains(loggedInPersonId))
      return true;
    
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this, "Leaving getParticipant", AppsLogger.FINER);
    }
    return false;
  }
  
  public void setMsg(String msg)
  {
    this.msg = msg;
  }

  /**
   * Formats the document-transfer message from a bundle entry with five page-flow tokens, in the
   * view root's locale. The msg field is not read.
   */
  public String getMsg()
  {
    Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
    ResourceBundle bundle = 
          BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);
    
    String base = bundle.getString("OText.HRNAMEtransferredtheperformancedocumentP");
                                   
    Map pTokenMap = new HashMap();
    // Keys must match the placeholder names in the bundle text for NamedMessageFormat to
    // substitute them.
    pTokenMap.put("PERF_DOC_NAME", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocName}"));
    pTokenMap.put("WORKER_NAME", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerName}"));
    pTokenMap.put("HR_NAME", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pHRSpecialistName}"));
    pTokenMap.put("OLD_MANAGER_NAME", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pOldManagerName}"));
    pTokenMap.put("MANAGER_NAME", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNewManagerName}"));
        
    return NamedMessageFormat.formatMsg(base, pTokenMap);
  }
  
  public void setParticipantListURL(String participantListURL)
  {
    this.participantListURL = participantListURL;
  }

	/**
	 *@return String - url string for manage participants flow.
	 */

  public String getParticipantListURL_old()
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this, "Entering getParticipantListURL",
                       AppsLogger.FINER);
    }
    String viewId                = "FuseOverview";
    String webApp                = "ORA_HCM_UI";
    // pWorkerId must parse as a Long; a missing value throws NumberFormatException, and nothing in
    // this classic method catches it.
    Long    workerId = new Long(PerformanceUIUtil.getPageFlowVariable("pWorkerId"));
    Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
	
    //Evaluating the role of logged in person
    String role;
    // Long.equals compares values, so the role is WORKER only when the session person is the
    // document's worker. Every other viewer is sent with role MANAGER.
    if(loggedInPersonId.equals(workerId)) 
      role = "WORKER";
    else
      role = "MANAGER";
      
    String pageParametersList    = null;
    String navTaskFlowId         = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow";
    String navTaskKeyList        = null;    
    String navTaskParametersList = "";
    
	//1st parameter - pEvaluationId
    String evaluationIdParam = "pEvaluationId=" + 
               PerformanceUIUtil.getPageFlowVariable("pEvaluationId");

    //2nd parameter - pRoleTypeCode
    String pRoleParam = "pRoleTypeCode=" + role;
  
    // Two entries in fixed order. For example, "pEvaluationId=300100;pRoleTypeCode=WORKER".
    navTaskParametersList = evaluationIdParam + 
         ";" + pRoleParam;     
    
       // Same literal "{WRK_NAME}: {DOC_NAME}" label as the classic participant link.
       String base = "{WRK_NAME}: {DOC_NAME}";
       Map paramMap = new HashMap();
       paramMap.put("WRK_NAME", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerName}"));
       paramMap.put("DOC_NAME", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocName}"));
       String navTaskLabel = NamedMessageFormat.formatMsg(base, paramMap);
    
      
    FndMethodParameters methodParameters = null;

    try 
    {
      	String currentUrl = EndPointProvider.getExternalEndpointByModuleShortName(
                                    "ORA_HCM_UI") + "/faces/FuseWelcome";
    	pageParametersList = "fndDetailsMode=true;returnFndUrl=" + 
                                         currentUrl;
        UIShellContext uiContext = new UIShellContext();
        // Stored in participantListURL. On IOException or TMException only a FINER log is written,
        // and the previous field value is returned.
        participantListURL = uiContext.getURL(viewId, webApp, pageParametersList,
        navTaskFlowId, navTaskKeyList, navTaskParametersList, navTaskLabel, methodParameters);
    } catch (IOException e) {
        AppsLogger.write(this, "Exception in getURL - " + e.getMessage(),
                         AppsLogger.FINER);

    } catch (TMException e) {
        AppsLogger.write(this, "TMException in getURL - " + e.getMessage(),
                         AppsLogger.FINER);
    }

    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this, "Leaving getParticipantListURL",
                       AppsLogger.FINER);
    }
    return participantListURL;
  }
  /**
   *Build and return participantListUrl as per responsive or classic pages.
   *@return String - ur string for manage participants flow.
   */
  public String getParticipantListURL()
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
      AppsLogger.write(this, "Entering getParticipantListURL",AppsLogger.FINER);
    }
    String currentUrl = "";
    
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
        AppsLogger.write(this, "Before creating url param", AppsLogger.FINEST);
    
    // Same three-profile gate; otherwise getParticipantListURL_old builds the classic link.
    if("Y".equals(Profile.get("HCM_RESPONSIVE_PAGES_ENABLED")) && "Y".equals(Profile.get("HRA_PERFORMANCE_RESPONSIVE_ENABLED")) && "Y".equals(Profile.get("HRA_PERFORMANCE_DOCUMENT_RESPONSIVE_ENABLED")))
    {
   	  try
   	  {
    		if(AppsLogger.isEnabled(AppsLogger.FINEST))
            	AppsLogger.write(this, "Inside try.", AppsLogger.FINEST);
	    	//1st parameter - pEvaluationId
      		String evaluationIdParam = "pEvaluationId%3D" + PerformanceUIUtil.getPageFlowVariable("pEvaluationId");
     		// Unlike the classic method, the parsing here is inside the try, so a missing or
     		// non-numeric worker id is caught below and the method returns "".
     		Long    workerId = new Long(PerformanceUIUtil.getPageFlowVariable("pWorkerId"));
      		Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
		    //Evaluating the role of logged in person
    		String role;
    	// Same role rule as the classic path: WORKER for the document's own worker, MANAGER for
    	// everyone else.
    	if(loggedInPersonId.equals(workerId)) 
    	{
      		role = "WORKER";
    	} 
    	else
      	{
      		role = "MANAGER";
      	}
      	//2nd parameter - pRoleTypeCode
    	String pRoleParam = "pRoleTypeCode%3D" + role;
    	// For example, "pEvaluationId%3D300100%3BpRoleTypeCode%3DMANAGER".
    	String finalParams = evaluationIdParam + 
                                   "%3B" + pRoleParam; 
    	if(AppsLogger.isEnabled(AppsLogger.FINEST))
    	  AppsLogger.write(this, "After setting final params", AppsLogger.FINEST);
    	String endpointUrl = EndPointProvider.getExternalEndpointByModuleShortName("ORA_HCM_UI");
        // Uses the same six-character trim of the endpoint, with objType MANAGE_PARTICIPANTS.
        currentUrl = endpointUrl.substring(0, endpointUrl.length() - 6) + "/fndSetup/faces/deeplink?objType=MANAGE_PARTICIPANTS&objKey="+finalParams;
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
          AppsLogger.write(this, "After creating URL : "+currentUrl, AppsLogger.FINEST);
      }catch (Exception e){
        // Every exception in the responsive path ends here. The method then returns "" unless
        // currentUrl was already assigned.
        AppsLogger.write(this, "Exception in getParticipantListURL - " + e.getMessage(),AppsLogger.FINER);
      }
      return currentUrl;
    }
    else
    return getParticipantListURL_old();
  }
}
