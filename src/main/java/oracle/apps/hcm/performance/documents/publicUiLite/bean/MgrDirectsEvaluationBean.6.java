package oracle.apps.hcm.performance.documents.publicUiLite.bean;
import java.util.HashMap;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.apps.fnd.applcore.Profile;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.ManagerOverviewUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;

public class MgrDirectsEvaluationBean extends EvaluationsBaseBean {
    private String sDelimiter = ": ";
    private String delimiter = ": ";

    public Map workerId= new HashMap(); 
    
    @SuppressWarnings("unchecked")
      private void openTaskDeepLink() {
            Map propsMap = fetchPerfDocParams();            
        
            Long loggedInManagerId=HcmSessionUtil.getUserPersonId();    
            PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}", loggedInManagerId);

            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef = fc.getApplication().getExpressionFactory();
            ValueExpression valExp =
                ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);

            JUCtrlActionBinding methodBinding =
                (JUCtrlActionBinding)valExp.getValue(elc);
            Map params = methodBinding.getParamsMap();
        
            String evaluationId = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");  
            Long personId = null;
            if(propsMap.containsKey("WorkerId"))
                personId = (Long) propsMap.get("WorkerId");

            String workerName = null;
            String pdShortName = null;
            
            if(propsMap.containsKey("WorkerName"))
                workerName = (String) propsMap.get("WorkerName");
            
            if(propsMap.containsKey("DocumentName"))
                pdShortName = (String) propsMap.get("DocumentName");
            
           String tabHeader= "";

            // If either map entry is absent the label contains the literal text "null", e.g.
            // "null: Goals 2".
            tabHeader =
                    workerName + delimiter + pdShortName;
                                                                                
            Long managerId = null;
            
            if(propsMap.containsKey("ManagerId"))
                managerId = (Long)propsMap.get("ManagerId");
            
            // Always 0 here; passed as pWrkDocTrfd to the SHRPDOC, FAPPR, SAPPR, CONDMET and FF
            // flows.
            Long wrkDocTrfd=0L;
        
            String pIsTransferedForOldMgr;
            // Only the MNG_PCPN_FEEDBACK branch reads this value.
            pIsTransferedForOldMgr = "N"; //Set the default value for page parameter
              
            String taskCode = ((String)PerformanceUIUtil.invokeEL("#{bindings.getPerfDocCurrentTaskCode.execute}"));

            TalentUIUtil.setEL("#{pageFlowScope.pCurrentStepCode}", taskCode);

            // Defaults to the task code; some branches replace it with a distinct action name that
            // is stored in pTaskCode after the flow is opened.
            String taskAction = taskCode;

              String popupWarnMsg = "";
              DCBindingContainer bindingContainer =
                  (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
              DCDataControl dc =
                  bindingContainer.findDataControl("ManagerOverviewUIAMDataControl");
              ManagerOverviewUIAMImpl am =
                  (ManagerOverviewUIAMImpl)dc.getDataProvider();
              // Long.valueOf throws NumberFormatException if pEvaluationId is null or not numeric,
              // so this method assumes a valid numeric id in page flow scope.
              Boolean mgrEvalEditable = am.mgrEvaluationTaskEditable(Long.valueOf(evaluationId));        
              if(!mgrEvalEditable){
                  // This prefix is only prepended to the MGREVAL and FF parameter lists; it ends
                  // with ';' so it can be concatenated directly before the next key.
                  popupWarnMsg = "fndWarnChanges=false;";
              }            

        // When all three responsive-page profiles are "Y", every task code opens the same
        // navigation flow and the per-task branches below are skipped entirely, including the
        // NXTPG early return.
        if ("Y".equals(Profile.get("HCM_RESPONSIVE_PAGES_ENABLED")) && "Y".equals(Profile.get("HRA_PERFORMANCE_RESPONSIVE_ENABLED")) && "Y".equals(Profile.get("HRA_PERFORMANCE_DOCUMENT_RESPONSIVE_ENABLED"))){
          String invokeRole = "MANAGER";

          params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/PerformanceNavigationFlow.xml#PerformanceNavigationFlow");
          params.put("parametersList",
                     "fndWarnChanges=false;pEvaluationId="+evaluationId+";pPersonId="+personId+";pTaskCode="+taskCode+";pManagerId="+managerId+";"+
                     "pRoleTypeCode="+invokeRole);
          params.put("keyList","pEvaluationId;pPersonId;pTaskCode;pManagerId");
          
        }
        else{    
           if ("WSEVAL".equals(taskCode)) {                 

            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrTrackSelfEvaluationFlow.xml#MgrTrackSelfEvaluationFlow");
            params.put("parametersList",
                      "fndWarnChanges=false;pEvaluationId=" + evaluationId + ";pPersonId=" + personId);
            params.put("keyList", "pEvaluationId;pPersonId");

            taskAction = "MGRTRACK";
        } else if ("CONFCRIT".equals(taskCode)) {                                 

            String initialLoad = "false";
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConfirmCriteriaFlow.xml#MgrConfirmCriteriaFlow");
            params.put("parametersList",
                       "pEvaluationId=" + evaluationId + ";" +
                       "pInitialLoad=" + initialLoad);
            params.put("keyList", "pEvaluationId");  
            
            taskAction = "MGRCONFCRIT";           
        } else if ("MGREVAL".equals(taskCode)) {                                 
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrEvaluateEmployeeFlow.xml#MgrEvaluateEmployeeFlow");
            params.put("parametersList", 
                       popupWarnMsg +
                       "pEvaluationId=" + evaluationId);
            params.put("keyList", "pEvaluationId");            
            taskAction = taskCode;
        } else if ("MNG_PCPN_FEEDBACK".equals(taskCode)) {                                 
            String invokerRole = "MANAGER";
            
            TalentUIUtil.setEL("#{pageFlowScope.pIsTransferedForOldMgr}", pIsTransferedForOldMgr);
            TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", invokerRole);
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow");
            params.put("parametersList", 
                       "pEvaluationId=" + evaluationId + ";" +
                       "pRoleTypeCode=" + invokerRole + ";" +
                       "pIsTransferedForOldMgr=" + pIsTransferedForOldMgr);
            params.put("keyList", "pEvaluationId;pRoleTypeCode;pIsTransferedForOldMgr");

            taskAction = taskCode;
        } else if ("SHRPDOC".equals(taskCode)) {                                 

            TalentUIUtil.setEL("#{pageFlowScope.pPersonId}", HcmSessionUtil.getUserPersonId());
            TalentUIUtil.setEL("#{pageFlowScope.pWrkDocTrfd}", wrkDocTrfd);             
            params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrShareSinglePerfDocFlow.xml#MgrShareSinglePerfDocFlow");
            params.put("parametersList",
                       "pEvaluationId=" + evaluationId +";" +
                       "pPersonId="+HcmSessionUtil.getUserPersonId() +";"+
                       "pWrkDocTrfd="+wrkDocTrfd);
                // pWrkDocTrfd is passed in the parameter list but is not part of the key list.
                params.put("keyList", "pEvaluationId;pPersonId");
                
            taskAction = "MGRSHRPDOC";
        } else if ("FAPPR".equals(taskCode)) {                                 

            String submitFrom = "NOTIFICATIONS";
            TalentUIUtil.setEL("#{pageFlowScope.pManagerId}", HcmSessionUtil.getUserPersonId());
            TalentUIUtil.setEL("#{pageFlowScope.pWrkDocTrfd}", wrkDocTrfd);
            TalentUIUtil.setEL("#{pageFlowScope.pApprovalStepCode}", "FAPPR");             
            TalentUIUtil.setEL("#{pageFlowScope.pSubmitFrom}", submitFrom);
            params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrSubmitPerfDocFlow.xml#MgrSubmitPerfDocFlow");
             params.put("parametersList",
                       "pManagerId=" + HcmSessionUtil.getUserPersonId()  +";"+
                       "pApprovalStepCode=" +"FAPPR" +";"+
                       "pSubmitFrom=" +submitFrom+";"+
                       "pEvaluationId=" +evaluationId +";"+
                       "pWrkDocTrfd=" +wrkDocTrfd);
             params.put("keyList", "pManagerId;pApprovalStepCode;pSubmitFrom;pEvaluationId;pWrkDocTrfd");
            taskAction = taskCode;
        } else if ("SAPPR".equals(taskCode)) {                                 

            String submitFrom = "NOTIFICATIONS";
            TalentUIUtil.setEL("#{pageFlowScope.pManagerId}", HcmSessionUtil.getUserPersonId());
            TalentUIUtil.setEL("#{pageFlowScope.pWrkDocTrfd}", wrkDocTrfd);
            TalentUIUtil.setEL("#{pageFlowScope.pApprovalStepCode}", "SAPPR");             
            TalentUIUtil.setEL("#{pageFlowScope.pSubmitFrom}", submitFrom);
            params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrSubmitPerfDocFlow.xml#MgrSubmitPerfDocFlow");
             params.put("parametersList",
                       "pManagerId=" + HcmSessionUtil.getUserPersonId()  +";"+
                       "pApprovalStepCode=" +"SAPPR" +";"+
                       "pSubmitFrom=" +submitFrom +";"+
                       "pEvaluationId=" +evaluationId +";"+
                       "pWrkDocTrfd=" +wrkDocTrfd);
             params.put("keyList", "pManagerId;pApprovalStepCode;pSubmitFrom;pEvaluationId;pWrkDocTrfd");
            taskAction = taskCode;
        } else if ("CONDMET".equals(taskCode)) {  
            
            TalentUIUtil.setEL("#{pageFlowScope.pPersonId}", HcmSessionUtil.getUserPersonId());
            TalentUIUtil.setEL("#{pageFlowScope.pWrkDocTrfd}", wrkDocTrfd);
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConductMtgInPerfDocFlow.xml#MgrConductMtgInPerfDocFlow");
            // Built but never passed to params; the parameter list below uses the session user as
            // pPersonId.
            String parameterListTest="pEvaluationId="+evaluationId+";pPersonId="+managerId;
            // No keyList is put for this flow, unlike the other branches.
            params.put("parametersList",
                        "pEvaluationId=" +evaluationId +";"+
                        "pPersonId="+HcmSessionUtil.getUserPersonId() +";"+
                        "pWrkDocTrfd=" +wrkDocTrfd);
            taskAction = "MGRCONDMENT";
        } else if ("FF".equals(taskCode)) {                                

            String invokerRole = "MANAGER";
            TalentUIUtil.setEL("#{pageFlowScope.pParticipantPersonId}", HcmSessionUtil.getUserPersonId());
            TalentUIUtil.setEL("#{pageFlowScope.pWrkDocTrfd}", wrkDocTrfd);             
            TalentUIUtil.setEL("#{pageFlowScope.pInvoker}", invokerRole);
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/FinalFeedbackFlow.xml#FinalFeedbackFlow");
            params.put("parametersList",
                       "pEvaluationId=" + evaluationId + ";" +
                       "pInvokerRole=" + invokerRole + ";" +
                       popupWarnMsg +
                       "pParticipantPersonId=" +HcmSessionUtil.getUserPersonId() +";"+
                       "pWrkDocTrfd=" +wrkDocTrfd);
            params.put("keyList", "pEvaluationId;pInvokerRole;pParticipantPersonId;pWrkDocTrfd");
            taskAction = taskCode;
        } else if ("MNG_PCPN_FEEDBACK".equals(taskCode)) {                                 
            String invokerRole = "MANAGER";
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow");
            params.put("parametersList", 
                       "pEvaluationId=" + evaluationId + ";" +
                       "pRoleTypeCode=" + invokerRole + ";" +
                       "pIsTransferedForOldMgr=" + pIsTransferedForOldMgr);
            params.put("keyList", "pEvaluationId;pRoleTypeCode;pIsTransferedForOldMgr");
            TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", invokerRole);
            TalentUIUtil.setEL("#{pageFlowScope.pIsTransferedForOldMgr}", pIsTransferedForOldMgr);

            taskAction = taskCode;
        } else if("NXTPG".equals(taskCode)) {
            launchGenerateNextPeriodGoal();
            return;
        } else {            
            // Unknown task: invoke the close binding instead of opening a task
            valExp =
                    ef.createValueExpression(elc, "#{bindings.closeMainTask}", Object.class);
            // The params map filled so far belongs to openMainTask; the entries added after this
            // block go to a map that is never passed to closeMainTask, so only the close action is
            // invoked.
            methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);    
            
        }
        }
            // These entries are shared by every branch that falls through; "label" is the tab
            // title built above.
            params.put("reuseInstance", "true");
            params.put("label", tabHeader);
            params.put("webApp", "ORA_HCM_UI");
            methodBinding.invoke();
        // Set after invoke, so pTaskCode holds the action name only once the task has been opened.
        TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}", taskAction);
    }

    /**
     * Only marks the deep link as invalid by setting pValidManagerFlow to false; it never sets it
     * to true, so the value already in scope is kept when every check passes.
     */
    @SuppressWarnings("unchecked")
    public String doActionDeepLink() {    

        if(AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering doAction deeplink method", AppsLogger.FINER);
        
        Long loggedInManagerId=HcmSessionUtil.getUserPersonId(); 
        
        Map propsMap = fetchPerfDocParams();
        // An empty map means no document was found for the evaluation id, for example when the id
        // was missing or not numeric.
        if(propsMap.isEmpty())
          PerformanceUIUtil.setEL("#{pageFlowScope.pValidManagerFlow}", false);           

        Long managerId = null;
        Long lineManagerId = null;
        //Check if the PD is assigned to manager or line manager
        if(propsMap.containsKey("ManagerId")){
          // A value that is not a Long makes the cast throw ClassCastException; that case is
          // treated as having no manager.
          try{
            managerId = (Long)propsMap.get("ManagerId");
          }catch(Exception e){managerId = null;}
        }
        if(propsMap.containsKey("LineManagerId")){
          try{
            lineManagerId = (Long)propsMap.get("LineManagerId");
          }catch(Exception e){lineManagerId = null;}
        }
        // The link is valid if the logged-in person matches either the manager or the line
        // manager; a null on either side counts as no match.
        if((managerId==null || loggedInManagerId==null || !loggedInManagerId.equals(managerId)) 
                     && (lineManagerId==null || loggedInManagerId==null || !loggedInManagerId.equals(lineManagerId)))
          PerformanceUIUtil.setEL("#{pageFlowScope.pValidManagerFlow}", false);           
        
        String status = (String)propsMap.get("Status");
        // A missing status is rejected as well as a cancelled one.
        if(status == null || "CANCELLED".equals(status))
            PerformanceUIUtil.setEL("#{pageFlowScope.pValidManagerFlow}", false);           

        if(AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving doAction deeplink method", AppsLogger.FINER);
        
        return "doDeepLinkReturn";
}

    /**
     * Returns whatever getPerfDocDeepLinkInfo returns for the id; a blank or non-numeric
     * pEvaluationId is passed on as null instead of raising an error.
     */
    @SuppressWarnings("unchecked")
    public Map fetchPerfDocParams() {     

        String evaluationIdStr = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");  
        Long evaluationId = null;
        if(evaluationIdStr!=null && !"".equals(evaluationIdStr)){
          try{
            evaluationId = Long.valueOf(evaluationIdStr);
          }
          catch(Exception e){evaluationId = null;}
        }

        DCBindingContainer bindingContainer =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCDataControl dc =
            bindingContainer.findDataControl("ManagerOverviewUIAMDataControl");
        ManagerOverviewUIAMImpl am =
            (ManagerOverviewUIAMImpl)dc.getDataProvider();

        Map propertiesMap = am.getPerfDocDeepLinkInfo(evaluationId);
        return propertiesMap;
        
    }

    /**
     * Entry point for task links; a blank or NO_TASK_CODE step opens the document read-only, and
     * any other step is dispatched on pTaskAction.
     */
    public void doAction(ActionEvent actionEvent) {

        if(AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering doAction action listener method", AppsLogger.FINER);
        
        String taskCode = (String) TalentUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");
        TalentUIUtil.setEL("#{pageFlowScope.pCurrentStepCode}", taskCode);     
        
        String taskAction = (String) TalentUIUtil.evaluateEL("#{pageFlowScope.pTaskAction}");

        String evalStatusCode = (String) TalentUIUtil.evaluateEL("#{pageFlowScope.pEvalStatusCode}");
        String TaskStatus = (String) TalentUIUtil.evaluateEL("#{pageFlowScope.pTaskStatus}");

        // Both calls run before any branch so that the disclosed state and current row are kept
        // whichever action is taken.
        preserveDisclosedStatus(null);
        makePerfDocRowCurrent(null);

        // A null task code skips the read-only view and goes straight to dispatch on pTaskAction.
        if (taskCode != null && (taskCode.length() == 0 || "NO_TASK_CODE".equalsIgnoreCase(taskCode))) {
            
            // Cast to Long here, while openTaskDeepLink reads the same scope variable as a String;
            // either cast fails with ClassCastException if the scope holds the other type.
            Long pEvaluationId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
                               
            // Stays 0 when pWorkerId is neither a Long nor a String; a non-numeric String makes
            // the Long constructor throw NumberFormatException.
            Long workerId=new Long(0);
            if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}") instanceof  Long)
            {
                 workerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
            }
            else if(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}") instanceof  String )
            {
                    String temp=(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
                     workerId = new Long(temp);
            
            }

            // The row's manager takes priority; the page flow value is only a fallback.
            Long managerId = (Long)TalentUIUtil.evaluateEL("#{row.EvalMgrId}");
            if (managerId == null){
                managerId =
                        (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
            }

            String workerName =  (String)TalentUIUtil.evaluateEL("#{worker.FullName}");
              
            
            String pdShortName = (String)TalentUIUtil.evaluateEL("#{tasks.ShortName}");     
            // Falls back to the iterated row when no tasks ShortName is available.
            if(pdShortName == null){
              pdShortName = (String)TalentUIUtil.evaluateEL("#{row.ShortName}");                  
            }
            
            String sWorkerName = workerName;
            // concat throws NullPointerException when no worker FullName resolves; a null short
            // name on the next line throws the same way.
            sWorkerName = sWorkerName.concat(sDelimiter);
            
            String tabHeader = sWorkerName.concat(pdShortName);

            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef = fc.getApplication().getExpressionFactory();
            ValueExpression valExp =
                ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);

            JUCtrlActionBinding methodBinding =
                (JUCtrlActionBinding)valExp.getValue(elc);
            Map params = methodBinding.getParamsMap();

            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgePerfDocFlow.xml#EmpAcknowledgePerfDocFlow");
            params.put("parametersList",
                      "pEvaluationId=" + pEvaluationId + ";" + "pPersonId=" + workerId + ";" +"pManagerId=" + managerId + ";" + "pDisplayMode=READONLY");
            
            
            TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", "MANAGER");
            TalentUIUtil.setEL("#{pageFlowScope.pManagerId}", managerId);
            TalentUIUtil.setEL("#{pageFlowScope.pDisplayMode}", "READONLY");

            params.put("reuseInstance", "true");
            params.put("label", tabHeader);

            TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}", taskAction);
            // handleNavigate invokes the binding, so the parameters and scope values above must be
            // set before this call.
            handleNavigate(actionEvent, methodBinding);

                return;
        }

        // An unrecognised or null task action does nothing beyond logging.
        if ("OPEN_TASK".equals(taskAction)) {
            openTask(actionEvent,taskCode);
        } else if ("LAUNCH_GENERATE_PD".equals(taskAction)) {
            launchGeneratePerfDoc();
        } else if ("LAUNCH_GENERATE_NEXT_PD_GOAL".equals(taskAction)) {
            launchGenerateNextPeriodGoal();
        } else if ("SHARE_TRANSFER".equals(taskAction)) {
            invokeShareTransfer();
        } else if ("SHARE_RETAIN".equals(taskAction)) {
            invokeShareRetain();
        } else if ("MGR_INDICATE_MTG_HELD".equals(taskAction)) {
            if (getIsWkrTrfd()) {
                PatternsPublicUtil.invokePopup(getCondMetDisabledPopup(), null);
            } else {
                PatternsPublicUtil.invokePopup(getCondMetPopup(), null);
            }
        } else if ("SUBMIT_APPROVAL".equals(taskAction)) {
            // Only a READY task shows the approval warning; any other status just expands the
            // header.
            if ("READY".equals(TaskStatus)) {
                PatternsPublicUtil.invokePopup(getApprWarningPopup(), null);
        } else{
             expandHeader();
            }            
        } else if ("EXPAND_TASK_LIST".equals(taskAction)) {
            expandHeader();
        }
        if(AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving doAction action listener method", AppsLogger.FINER);        
    }
}
