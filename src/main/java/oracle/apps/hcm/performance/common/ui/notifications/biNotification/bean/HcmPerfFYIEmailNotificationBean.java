/*
 * Supplies the values and links for a performance-management FYI email notification, reading
 * nearly every value fresh from ADF page bindings through EL on each getter call rather than from
 * the fields the setters fill. getHomePageLink is the central method: it picks one of three URL
 * builders by the notification code and, as a side effect, stores the matching link text, so it
 * has to run before getTxnDtlsLinkText for that text to be current. The builders each assemble a
 * semicolon-separated task-flow parameter list and hand it to UIShellContext.getOverviewPageURL.
 * getAssigneeType likewise writes its result into the assigneeType field before returning it.
 * getBipReportFound separately reports whether a BI Publisher report is configured for embedding
 * in the email.
 */
package oracle.apps.hcm.performance.common.ui.notifications.biNotification.bean;

import java.io.IOException;
import java.io.Serializable;
import java.security.PrivilegedActionException;
import java.sql.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.apps.financials.commonModules.shared.publicUi.notificationCustomization.FinFunNotificationUtil;
import oracle.apps.fnd.applcore.common.ApplSessionUtil;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.uishell.context.UIShellContext;
import oracle.apps.fnd.applcore.patterns.uishell.ui.bean.FndMethodParameters;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.bpel.services.workflow.WorkflowException;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.security.jps.JpsException;
import oracle.topologyManager.client.deployedInfo.EndPointProvider;

/**
 * Serializable so the bean can be kept in a serialized scope; apart from assigneeType, only
 * todayDate gets a value when the bean is constructed.
 */
public class HcmPerfFYIEmailNotificationBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Backing fields for the setters; most getters ignore them and re-evaluate a binding, so only
     * currentDate, url, assigneeType and txnDtlsLinkText are ever read back from here.
     */
    private String notificationName;
    private String newManagerName;
    private String oldManagerName;
    private String workerName;
    private String hrSpecialistName;
    private String perfDocName;
    private String stepName;
    private String stepDueDate;
    private String comments;
    private String participantIdList;
    private String participantNameList;
    private String evaluationId;
    private String currentDate;
    private String url;
    private String assignee;    
    /**
     * Stays null until getAssigneeType finds a qualifying notification and assignee, or until the
     * setter is called.
     */
    private String assigneeType = null;
    private String txnDtlsLinkText;
    private String homePageLink;
    /**
     * Captured once from the application session's local date when the bean is instantiated, not
     * refreshed on later calls.
     */
    private Date todayDate = ApplSessionUtil.getCurrentLocalSqlDate(); 
    
    public HcmPerfFYIEmailNotificationBean() {
        super();
    }

    /**
     * Asks FinFunNotificationUtil whether the configuration XML enables an embedded BI Publisher
     * report; any exception from that call is logged and turned into false, so the email falls
     * back to the non-report body instead of failing.
     */
    public boolean getBipReportFound() throws WorkflowException, PrivilegedActionException,
                                        JpsException {
        boolean bipReportFound = false;
        AppsLogger.write(this, " before calling the BIPReport found method getting called", AppsLogger.FINEST);
        AppsLogger.write(this, " before calling the BIPReport found method getting called", AppsLogger.FINEST);
        try {
            bipReportFound = FinFunNotificationUtil.embedBIPReport("/oracle/apps/hcm/performance/common/ui/notifications/biNotification/HcmPerfFYIEmailNotificationConfig.xml"); 
        } catch (Exception e) {
                 if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                    AppsLogger.write(this,
                                      "Error from FinFunNotificationUtil method" + e.getMessage(),
                                      AppsLogger.SEVERE);
                 }
                 if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                    AppsLogger.write(this,
                                      "Error from FinFunNotificationUtil method" + e.getMessage(),
                                      AppsLogger.FINER);
                 }
            // Forces false after any failure so a partial result from the utility can never be
            // reported as found.
            bipReportFound = false;
        }
        AppsLogger.write(this, "BIPReport found method getting called" + bipReportFound, AppsLogger.FINEST); 
        AppsLogger.write(this, "BIPReport found method getting called" + bipReportFound, AppsLogger.FINEST);
        return bipReportFound;
    }

    /**
     * Builds the deep link into the evaluation page: when the assignee's user name matches the new
     * or old manager user name, the manager flow, manager label and manager navigation node are
     * used; otherwise the worker ones; when the assignee is null, flow id and node stay null and
     * the label stays empty, and only the parameter list is filled.
     */
    public String getMgrWkrOverviewlUrl() {

        String assignee = getAssignee();
        String globalItemNodeId = null;
        String taskItemNodeId = null;
        String pageParametersList = null;
        String navTaskFlowId = null;
        String navTaskKeyList = null;
        String navTaskParametersList = "";
        String navTaskLabel = "";
        String ManagerFlow =
            "/WEB-INF/oracle/apps/hcm/performance/documents/publicUiLite/flow/MgrDirectsEvaluationFlow.xml#MgrDirectsEvaluationFlow";
        String WorkerFlow =
            "/WEB-INF/oracle/apps/hcm/performance/documents/publicUiLite/flow/WorkerEvaluationsFlow.xml#WorkerEvaluationsFlow";
        FndMethodParameters methodParameters = null;
        String MgrWkrOverviewLink = null;

        // Loaded without a locale argument, unlike getHomePageLink and
        // getGoToPDTxnDetailsLinkText, which use the view root's locale.
        ResourceBundle bundle =
            BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle");

        // Manager
        Object oldManagerUserNameObj = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr28}");
        String oldManagerUserName = null;
        if (oldManagerUserNameObj != null)
            oldManagerUserName = oldManagerUserNameObj.toString();
        Object newManagerUserNameObj = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr29}");
        String newManagerUserName = null;
        if (newManagerUserNameObj != null)
            newManagerUserName = newManagerUserNameObj.toString();

        Object managerIdObj = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr8}");
        String managerId = null;
        if (managerIdObj != null)
            managerId = managerIdObj.toString();
        
        // Worker
        Object workerIdObj = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr6}");
        String workerId = null;
        if (workerIdObj != null)
            workerId = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr6}").toString();

        AppsLogger.write(this, "Assignee : " + assignee, AppsLogger.FINEST);

        if (assignee != null) {

            AppsLogger.write(this, "Inside Wkr Mgr Decision section", AppsLogger.FINEST);
            AppsLogger.write(this, "New Mgr : " + newManagerUserName, AppsLogger.FINEST);
            AppsLogger.write(this, "Old Mgr : " + oldManagerUserName, AppsLogger.FINEST);

            // Matching is case-insensitive; for example assignee "JSMITH" with new manager user
            // name "jsmith" takes the manager branch even when the old manager name is null.
            if ((newManagerUserName != null &&
                 newManagerUserName.equalsIgnoreCase(assignee)) ||
                (oldManagerUserName != null &&
                 oldManagerUserName.equalsIgnoreCase(assignee))) // Manager

            {
                navTaskFlowId = ManagerFlow;
                String managerIdParam =
                    "pManagerId=" + (managerId == null ? "" : managerId);
                navTaskLabel =
                        bundle.getString("Header.MyManagerEvaluations");
                globalItemNodeId = "MANAGER_RESOURCES_HRA_HCMPERFORMANCE_FUSE_PERFORMANCE";
            } else // Worker
            {
                navTaskFlowId = WorkerFlow;
                String workerIdParam =
                    "pWorkerId=" + (workerId == null ? "" : workerId);
                navTaskLabel = bundle.getString("Header.MyEvaluations");
                globalItemNodeId = "MY_INFORMATION_HRA_HCMPERFORMANCE_FUSE_PERFORMANCE";
            }
        }
        //Parameters for Deeplinking into the Activity Performance Review Page

        String evaluationIdParam = "pEvaluationId=" + this.getEvaluationId();

        String deepLinkParam = "pDeepLink=Y";

        navTaskParametersList = evaluationIdParam + ";" + deepLinkParam;

        AppsLogger.write(this, " before homePageLink", AppsLogger.FINEST);
        // An IOException from URL construction is logged at FINER and leaves the link null, which
        // getHomePageLink passes straight back to the notification.
        try {

            UIShellContext uiContext = new UIShellContext();
            MgrWkrOverviewLink =
                    uiContext.getOverviewPageURL(globalItemNodeId, taskItemNodeId, pageParametersList,
                                                 navTaskFlowId,
                                                 navTaskKeyList,
                                                 navTaskParametersList,
                                                 navTaskLabel,
                                                 methodParameters);

        } catch (IOException e) {
            AppsLogger.write(this, "Exception in getURL - " + e.getMessage(), AppsLogger.FINER);
        }

        return MgrWkrOverviewLink;

    }

    /**
     * Builds the link to the participant evaluate-worker page: it seeds page flow scope with the
     * logged-in person, the evaluation and the participant evaluation id, runs the initFyiFeedback
     * operation binding to get the worker, manager, questionnaire and participant parameters, then
     * runs checkMatrixParticipant to decide whether a matrix flag is appended.
     */
    public String getParticipantURL() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getParticipantUrl", AppsLogger.FINER);

        }
        String globalItemNodeId =
            "MY_INFORMATION_HRA_HCMPERFORMANCE_FUSE_PERFORMANCE";
        String taskItemNodeId = null;
        String pageParametersList = null;
        String navTaskFlowId =
            "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/ParticipantEvaluateWorkerFlow.xml#ParticipantEvaluateWorkerFlow";
        String navTaskKeyList = null;
        String navTaskParametersList = "";
        //Parameters for Homepage into the Activity Participant Evaluate Worker Page
        String evaluationIdParam = "pEvaluationId=" + this.getEvaluationId();
        // The session person id is converted through its string form into a Long, so the parameter
        // carries the plain numeric text.
        String participantPersonIdParam =
            "pParticipantPersonId=" + new Long( HcmSessionUtil.getUserPersonId().toString());
        

        // These scope entries are written before the initFyiFeedback and checkMatrixParticipant
        // bindings are executed further down.
        Map PageFlowScope = PerformanceUIUtil.getPageFlowScope();
        PageFlowScope.put("LoggedInPerson",  new Long( HcmSessionUtil.getUserPersonId().toString()));
        PageFlowScope.put("EvaluationId",  new Long(this.getEvaluationId()));
        Object pcpnEvalIdObj = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr31}"); 
        
        Long pcpnEvalId = null;
        // A missing or empty binding leaves pcpnEvalId null, which is stored as null in scope
        // instead of being parsed as a number.
        if (pcpnEvalIdObj != null && !"".equals(pcpnEvalIdObj.toString()))
            pcpnEvalId = new Long(pcpnEvalIdObj.toString()); 

        PageFlowScope.put("pEvalPcpnId", pcpnEvalId); 

        AppsLogger.write(this, " before return Map", AppsLogger.FINEST);
        HashMap returnMap =
            (HashMap)PerformanceUIUtil.executeOperationBinding("initFyiFeedback");
        AppsLogger.write(this, " after return Map" + returnMap.toString(), AppsLogger.FINEST); 
        // An empty result map means no feedback context was set up, so no link is produced and
        // getHomePageLink returns null.
        if(returnMap.size() == 0)
        {
            return null; 
        }
        // Map values are concatenated as they are; a key absent from the map becomes the text
        // "null" in the parameter.
        String workerIdParam = "pWorkerId=" + returnMap.get("pWorkerId");
        String managerIdParam =
            "pManagerId=" + returnMap.get("pManagerId");
        String questionnaireIdParam =
            "pQuestionnaireId=" + returnMap.get("pQuestionnaireId");
        String evalParticipantIdParam =
            "pEvalParticipantId=" + returnMap.get("pEvalParticipantId");
        String shortNameParam =
            "pShortName=" + returnMap.get("pShortName");
        String workerDisplayNameparam =
            "pWorkerDisplayName=" + returnMap.get("pWorkerDisplayName");

        Boolean isMartixPcpn = false;

        AppsLogger.write(this, "printPerfDocAM is not null", AppsLogger.FINEST);
        isMartixPcpn =
                (Boolean)PerformanceUIUtil.executeOperationBinding("checkMatrixParticipant");
        AppsLogger.write(this, "printPerfDocAM is not null" + isMartixPcpn, AppsLogger.FINEST);
        // For a matrix participant the list gains a ninth entry, e.g. "...;pWorkerDisplayName=Ann
        // Lee;pMatrixParticipantFlag=Y"; otherwise it ends after the worker display name.
        if (isMartixPcpn) {
            String pMatrixParticipantFlagParam =
                "pMatrixParticipantFlag=" + "Y";
            navTaskParametersList =
                    evaluationIdParam + ";" + participantPersonIdParam + ";" + workerIdParam + ";" + managerIdParam +
                    ";" + questionnaireIdParam + ";" + evalParticipantIdParam + ";" + shortNameParam + ";" +
                    workerDisplayNameparam + ";" + pMatrixParticipantFlagParam;
        } else {
            navTaskParametersList =
                    evaluationIdParam + ";" + participantPersonIdParam + ";" + workerIdParam + ";" + managerIdParam +
                    ";" + questionnaireIdParam + ";" + evalParticipantIdParam + ";" + shortNameParam + ";" +
                    workerDisplayNameparam;
        }
        // No task label or method parameters are passed for this link, unlike the overview link,
        // which carries a bundle label.
        String navTaskLabel = null;
        FndMethodParameters methodParameters = null;
        String participantURL = null;

        try {

            UIShellContext uiContext = new UIShellContext();
            participantURL =
                    uiContext.getOverviewPageURL(globalItemNodeId, taskItemNodeId, pageParametersList,
                                                 navTaskFlowId,
                                                 navTaskKeyList,
                                                 navTaskParametersList,
                                                 navTaskLabel,
                                                 methodParameters);

        } catch (IOException e) {
            AppsLogger.write(this, "Exception in getURL - " + e.getMessage(), AppsLogger.FINER);
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving createAndInitializeMeeting", AppsLogger.FINER);

        }
        return participantURL;
    }

    /**
     * Builds the link to the participant selection and tracking page, always with the MANAGER
     * role, producing parameters such as "pEvaluationId=300;pRoleTypeCode=MANAGER"; it needs no
     * binding other than the evaluation id.
     */
    public String getParticipantListURL() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getParticipantListURL",
                             AppsLogger.FINER);
            
        }
        String globalItemNodeId =
            "MY_INFORMATION_HRA_HCMPERFORMANCE_FUSE_PERFORMANCE";
        String taskItemNodeId = null;
        String role = "MANAGER";
        String pageParametersList = null;
        String navTaskFlowId =
            "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow";
        String navTaskKeyList = null;
        String navTaskParametersList = "";
        String evaluationIdParam = "pEvaluationId=" + this.getEvaluationId();

        String pRoleParam =
            "pRoleTypeCode=" + role;
        navTaskParametersList =
                evaluationIdParam + ";" + pRoleParam;

        String navTaskLabel = null;
        FndMethodParameters methodParameters = null;
        String participantListURL = null;

        try {

            UIShellContext uiContext = new UIShellContext();
            participantListURL =
                    uiContext.getOverviewPageURL(globalItemNodeId, taskItemNodeId, pageParametersList,
                                                 navTaskFlowId,
                                                 navTaskKeyList,
                                                 navTaskParametersList,
                                                 navTaskLabel,
                                                 methodParameters);

        } catch (IOException e) {
            // As in the other builders, the failure is only logged and the method returns null.
            AppsLogger.write(this, "Exception in getURL - " + e.getMessage(),
                             AppsLogger.FINER);
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getParticipantListURL",
                             AppsLogger.FINER);

        }
        return participantListURL;

    }

    public void setNotificationName(String notificationName) {
        this.notificationName = notificationName;
    }

    /**
     * The notification code read here drives both the link choice in getHomePageLink and the role
     * check in getAssigneeType; the stored field is never consulted.
     */
    public String getNotificationName() {
        Object notificationNameObj = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr22}");
        if (notificationNameObj != null)
            return notificationNameObj.toString();
        else
            return null;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public void setNewManagerName(String newManagerName) {
        this.newManagerName = newManagerName;
    }

    /**
     * This display value comes from a different binding than the manager user names compared
     * against the assignee in getMgrWkrOverviewlUrl and getAssigneeType.
     */
    public String getNewManagerName() {
        Object newManagerNameObj = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr24}");
        if (newManagerNameObj != null)
            return newManagerNameObj.toString();
        else
            return null;
    }

    public void setOldManagerName(String oldManagerName) {
        this.oldManagerName = oldManagerName;
    }

    public String getOldManagerName() {
        Object oldManagerNameObj = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr23}");
        if (oldManagerNameObj != null)
            return oldManagerNameObj.toString();
        else
            return null;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getWorkerName() {
        Object workerNameObj = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr10}");
        if (workerNameObj != null)
            return workerNameObj.toString();
        else
            return null;
    }

    public void setHrSpecialistName(String hrSpecialistName) {
        this.hrSpecialistName = hrSpecialistName;
    }

    public String getHrSpecialistName() {
        Object hrSpecialistNameObj = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr12}");
        if (hrSpecialistNameObj != null)
            return hrSpecialistNameObj.toString();
        else
            return null;
    }

    public void setPerfDocName(String perfDocName) {
        this.perfDocName = perfDocName;
    }

    public String getPerfDocName() {
        Object perfDocNameObj = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr13}");
        if (perfDocNameObj != null)
            return perfDocNameObj.toString();
        else
            return null;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public String getStepName() {
        Object stepNameObj = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr14}");
        if (stepNameObj != null)
            return stepNameObj.toString();
        else
            return null;
    }

    public void setStepDueDate(String stepDueDate) {
        this.stepDueDate = stepDueDate;
    }

    public String getStepDueDate() {
        Object stepDueDateObj = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr15}");
        if (stepDueDateObj != null)
            return stepDueDateObj.toString();
        else
            return null;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getComments() {
        Object commentsObj = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr20}");
        if (commentsObj != null)
            return commentsObj.toString();
        else
            return null;
    }

    public void setParticipantIdList(String participantIdList) {
        this.participantIdList = participantIdList;
    }

    public String getParticipantIdList() {

        Object participantIdListObj = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr25}");
        if (participantIdListObj != null)
            return participantIdListObj.toString();
        else
            return null;
    }

    public void setParticipantNameList(String participantNameList) {
        this.participantNameList = participantNameList;
    }

    public String getParticipantNameList() {
        Object participantNameListObj = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr26}");

        if (participantNameListObj != null)
            return participantNameListObj.toString();
        else
            return null;
    }

    public void setEvaluationId(String evaluationId) {
        this.evaluationId = evaluationId;
    }

    /**
     * Every URL builder embeds this value in its pEvaluationId parameter, and getParticipantURL
     * also parses it into a Long for page flow scope.
     */
    public String getEvaluationId() {

        Object evaluationIdObj = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr}");
        if (evaluationIdObj != null)
            return evaluationIdObj.toString();
        else
            return null;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Resolves the external endpoint registered for the module short name FADomain, appends the
     * worklist home path and keeps the result in the url field as well as returning it; a lookup
     * failure is logged at SEVERE.
     */
    public String getUrl() {

        try {
            url = EndPointProvider.getExternalEndpointByModuleShortName("FADomain");
        } catch (Exception e) {
            AppsLogger.write(this,
                             "Error from FinFunNotificationUtil method" +
                             e.getMessage(), AppsLogger.SEVERE);

        }
        url += "/integration/worklistapp/faces/home.jspx";
        return url;
    }

    public void setHomePageLink(String homePageLink) {
        this.homePageLink = homePageLink;
    }

    /**
     * Chooses the link by notification code: participant-list codes go to getParticipantListURL,
     * feedback-request codes to getParticipantURL, and everything else to getMgrWkrOverviewlUrl;
     * each branch also stores the link text. Without a FacesContext or view root it returns null
     * and leaves the link text untouched.
     */
    public String getHomePageLink() {
        String notificationName = getNotificationName();
        String homePageLink = null;
        String txnDetailsLinkText = null;
        String perfDocName = getPerfDocName();

        if ((FacesContext.getCurrentInstance() != null) &&
            (FacesContext.getCurrentInstance().getViewRoot() != null)) {
            Locale locale =
                FacesContext.getCurrentInstance().getViewRoot().getLocale();
            ResourceBundle bundle =
                BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                        locale);

            // Submission and deletion codes for participant feedback open the participant list
            // page, labelled with the Header.FeedbackRequest bundle text.
            if ((notificationName != null) &&
                (notificationName.equalsIgnoreCase("HRA_PCPN_FEEDBACK_WRK_SUBMIT") ||
                 notificationName.equalsIgnoreCase("HRA_PCPN_FEEDBACK_MGR_SUBMIT") ||
                 notificationName.equalsIgnoreCase("HRA_WRK_PCPN_LIST_SUBMIT") ||
                 notificationName.equalsIgnoreCase("HRA_PCPN_MGR_SENT_REQUEST") ||
                 notificationName.equalsIgnoreCase("HRA_HR_PCPN_FEEDBACK_DEL") ||
                 notificationName.equalsIgnoreCase("HRA_HR_PCPN_FEEDBACK_DEL_MGR_PCPN") ||
                 notificationName.equalsIgnoreCase("HRA_MGR_PCPN_FEEDBACK_DELETE") ||
                 notificationName.equalsIgnoreCase("HRA_WRK_PCPN_FEEDBACK_DEL"))) {
                homePageLink = getParticipantListURL();
                setTxnDtlsLinkText(bundle.getString("Header.FeedbackRequest"));

            } else if ((notificationName != null) &&
                       (notificationName.equalsIgnoreCase("HRA_MGR_PCPN_FEEDBACK_REQ") ||
                        notificationName.equalsIgnoreCase("HRA_WRK_PCPN_FEEDBACK_REQ") ||
                        notificationName.equalsIgnoreCase("HRA_PCPN_FEEDBACK_ROLE_CHG") ||
                        notificationName.equalsIgnoreCase("HRA_PCPN_FEEDBACK_REMINDER") ||
                        notificationName.equalsIgnoreCase("HRA_HR_PCPN_FEEDBACK_DUE_DATE_CHG") ||
                        notificationName.equalsIgnoreCase("HRA_MGR_PCPN_FEEDBACK_DUE_DATE_CHG") ||
                        notificationName.equalsIgnoreCase("HRA_PCPN_WKR_SELF_EVAL_COMPLETE"))) {
                homePageLink = getParticipantURL();
                setTxnDtlsLinkText(bundle.getString("Action.ProvideParticipantFeedback"));

            } else {
                homePageLink = getMgrWkrOverviewlUrl();

                txnDetailsLinkText =
                        getGoToPDTxnDetailsLinkText(perfDocName);
                setTxnDtlsLinkText(txnDetailsLinkText);
            }
        }

        return homePageLink;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    /**
     * The assignee is read from the id binding and compared case-insensitively against user-name
     * bindings by getMgrWkrOverviewlUrl and getAssigneeType.
     */
    public String getAssignee() {

        Object assigneeObj = PerformanceUIUtil.evaluateEL("#{bindings.id}");
        if (assigneeObj != null) {
            return assigneeObj.toString();
        } else
            return null;
    }

    public void getDummyMethod() {

    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    /**
     * Unlike the other getters, this one returns only what setCurrentDate stored; nothing fills it
     * from a binding.
     */
    public String getCurrentDate() {
    
        return this.currentDate;
    }

    public void setAssigneeType(String assigneeType) {
        this.assigneeType = assigneeType;
    }

    /**
     * Classifies the assignee as WORKER, MANAGER or PARTICIPANT, but only when an assignee exists
     * and the notification code starts with "HRA_HR" (first six characters, case-insensitive) or
     * is one of the listed transfer or deletion codes; in every other case the previously stored
     * value is returned unchanged.
     */
    public String getAssigneeType() {
       
        String assignee = this.getAssignee();
        String notifName = this.getNotificationName();

        if ((assignee != null) &&
            ((notifName.substring(0, 6).equalsIgnoreCase("HRA_HR")) ||
             (notifName.equalsIgnoreCase("HRA_MGR_TRANSFER_PERF_DOC")) ||
             (notifName.equalsIgnoreCase("HRA_HR_PCPN_FEEDBACK_DEL")) ||
             (notifName.equalsIgnoreCase("HRA_MGR_PCPN_FEEDBACK_DEL")) ||
             (notifName.equalsIgnoreCase("HRA_MGR_PCPN_FEEDBACK_DELETE")) ||
             (notifName.equalsIgnoreCase("HRA_WRK_PCPN_FEEDBACK_DEL")))) {

            // These are user-name bindings, kept separate from the display-name bindings returned
            // by getWorkerName and the manager name getters.
            Object wkrUsrNameObj = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr16}");
            Object oldMgrUsrNameObj = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr17}");
            Object newMgrUsrNameObj = PerformanceUIUtil.evaluateEL("#{bindings.value_Attr18}");
            String wkrUsrName = null, oldMgrUsrName = null, newMgrUsrName =
                null, currentAssignee = null;
            if (wkrUsrNameObj != null)
                wkrUsrName = wkrUsrNameObj.toString();
            if (oldMgrUsrNameObj != null)
                oldMgrUsrName = oldMgrUsrNameObj.toString();
            if (newMgrUsrNameObj != null)
                newMgrUsrName = newMgrUsrNameObj.toString();

            AppsLogger.write(this,
                             wkrUsrName + " " + oldMgrUsrName + " " + newMgrUsrName,
                             AppsLogger.FINEST);

            currentAssignee = assignee;

            AppsLogger.write(this, "Current Assignee : " + currentAssignee,
                             AppsLogger.FINEST);

            // The worker is checked first, so if the assignee matches both the worker and a
            // manager user name, WORKER wins; e.g. assignee "abc" with worker "ABC" gives WORKER,
            // and matching none of the three gives PARTICIPANT.
            if (currentAssignee.equalsIgnoreCase(wkrUsrName))
                this.setAssigneeType("WORKER");
            else if (currentAssignee.equalsIgnoreCase(oldMgrUsrName) ||
                     currentAssignee.equalsIgnoreCase(newMgrUsrName))
                this.setAssigneeType("MANAGER");
            else
                this.setAssigneeType("PARTICIPANT");

        }
        return assigneeType;
    }

    
    /**
     * Normally written by getHomePageLink while it chooses the link, so callers should read
     * getTxnDtlsLinkText after that call.
     */
    public void setTxnDtlsLinkText(String txnDtlsLinkText) {
        this.txnDtlsLinkText = txnDtlsLinkText;
    }

    public String getTxnDtlsLinkText() {
        return txnDtlsLinkText;
    }



   /**
    * Returns an empty string when there is no FacesContext, view root or locale; otherwise it
    * joins the localized bundle text, a colon, a space and the document name, e.g. label plus ":
    * Annual Review".
    */
   private String getGoToPDTxnDetailsLinkText(String perfDocName) {

       String linkText = "";

       if ((FacesContext.getCurrentInstance() != null) &&
           (FacesContext.getCurrentInstance().getViewRoot() != null)) {
           Locale locale =
               FacesContext.getCurrentInstance().getViewRoot().getLocale();
           if (locale != null) {
               ResourceBundle bundle =
                   BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                           locale);
               linkText =
                       bundle.getString("OText.Gotoperformancedocument") + ":" +
                       " " + perfDocName;
           }
       }

       return linkText;
   }
    
}
