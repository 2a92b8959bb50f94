package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import java.sql.Date;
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
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.ManagerOverviewUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;
import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Backing bean for generating performance documents for a manager's direct reports and opening the
 * first task of the new document in a tab through the openMainTask binding.
 */
public class MgrDirectsEvaluationBean extends EvaluationsBaseBean
{
  public Map workerId =new HashMap();

  /**
   * Action listener that generates performance documents for the manager's direct reports
   * and launches the first task of the generated document.
   */
  public void generateManagerDirectsPerfDocuments(ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
      AppsLogger.write(this, "Entering  generateManagerDirectsPerfDocuments action listener method", AppsLogger.FINER);
    }
    // Invoking generatePerformanceDocuments Method through Binding layer returns the id of the
    // generated evaluation, or a non-positive value when the creation failed
    Long pEvalId = new Long("0");
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    // An ad hoc evaluation needs the template period, both period dates, the manager and the
    // worker. If any of the five is null, a message popup is shown and nothing is generated.
    if (Boolean.TRUE.equals(pageFlowScope.get("pAdhocEvaluation")))
    {
      Long tmplPeriodId = (Long)pageFlowScope.get("pTmplPeriodId");
      java.sql.Date periodFromDate = (java.sql.Date)pageFlowScope.get("pStartDate");
      java.sql.Date periodToDate = (java.sql.Date)pageFlowScope.get("pEndDate");
      Long mgrId = (Long)pageFlowScope.get("pManagerId");
      Long workerId = (Long)pageFlowScope.get("pRowPersonId");
      if ((tmplPeriodId == null) || (periodFromDate ==  null) || (periodToDate == null) ||
      (mgrId ==  null) || (workerId ==  null))
      {
        String msg = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_PROVIDE_ALL_INFO");
        TalentUIUtil.setEL("#{pageFlowScope.message}", msg);  
        PatternsPublicUtil.invokePopup(getMessagePopup(), null);
        return;
      } 
    }
    else
    {
      // Outside the ad hoc path, any evaluation name left from an earlier request is cleared so it
      // is not reused for the generated documents.
      TalentUIUtil.setEL("#{pageFlowScope.pEvaluationName}", null);
    }
    // Goal plan details are read before generation. A null or empty map leaves all three flags
    // false, so generation goes ahead.
    HashMap goalDetails = (HashMap)PerformanceUIUtil.invokeEL("#{bindings.getDetailsForGoalPlan.execute}");
    Boolean goalPlanAssigned = false;
    Boolean goalSectionExists = false; 
    Boolean goalsUsed = false;
    if (goalDetails != null && !goalDetails.isEmpty())
    {
      goalPlanAssigned = (Boolean )goalDetails.get("goalPlanAssigned");
      goalSectionExists = (Boolean)goalDetails.get("goalSectionExists");
      goalsUsed = (Boolean)goalDetails.get("goalsUsed");
    }
    // Generation is blocked only when the document has a goal section that uses goals and no goal
    // plan is assigned. In that case the goal plan error popup is shown instead.
    if (goalSectionExists && goalsUsed && !goalPlanAssigned)
    {
      PatternsPublicUtil.invokePopup(getPdCreateGoalPlanErrorPopup(), null);
    }
    else
    {
      pEvalId = (Long)PerformanceUIUtil.invokeEL("#{bindings.generatePerformanceDocuments.execute}");
      // Only a positive id counts as a created document. A null, zero or negative result only
      // writes a log line.
      if (pEvalId != null && pEvalId > 0L)
      {
        // Both keys get the same id. launchFirstTaskFlowProcess reads pEvaluationId, while
        // pRowEvaluationId is stored for other readers of page flow scope.
        pageFlowScope.put("pEvaluationId", pEvalId);
        pageFlowScope.put("pRowEvaluationId", pEvalId);

        // when recreate documents called from adhoc viewer page
        if (Boolean.TRUE.equals(pageFlowScope.get("pAdhocEvaluation")))
        {
          PatternsPublicUtil.hidePopup(getGenerateAdhocPerfDocPopup());  
          // The current task code of the generated document becomes pCurrentStepCode.
          // launchFirstTaskFlowProcess uses it to choose which flow to open.
          String pTaskCode = (String)PerformanceUIUtil.invokeEL("#{bindings.getPerfDocCurrentTaskCode.execute}");
          pageFlowScope.put("pCurrentStepCode", pTaskCode);                   
          if (Boolean.TRUE.equals(pageFlowScope.get("pFromAdhocCreateTask")))
          {
            // When the ad hoc create task is the caller, pManagerIdNew is set to the logged-in
            // person before launchFirstTaskFlowProcess runs. The manager check there then compares
            // pManagerId against this value.
            Long loggedInPersonid = (Long)PerformanceUIUtil.evaluateEL("#{bindings.LoggedInPersonId.inputValue}");
            PerformanceUIUtil.setEL("#{pageFlowScope.pManagerIdNew}", loggedInPersonid);   
          }
          // The ad hoc create fields are reset only after the code has been read, so the next ad
          // hoc request starts empty.
          PerformanceUIUtil.invokeEL("#{bindings.resetAdhocDocumentCreateVOFields.execute}");
        }
        else
        {
          PatternsPublicUtil.hidePopup(getGeneratePerfDocPopup());  
        }
       // The task flow is launched before the confirmation popup is raised. It reads pEvaluationId
       // and pCurrentStepCode, which must already be stored in page flow scope at this point.
       this.launchFirstTaskFlowProcess(actionEvent);
       // The filter refresh and the manager confirmation popup apply only outside the ad hoc
       // create task, which gets its own confirmation popup instead.
       if (!Boolean.TRUE.equals(pageFlowScope.get("pFromAdhocCreateTask")))
       {
         Boolean newFiltersApplied = (Boolean)TalentUIUtil.invokeEL("#{bindings.applyManagerOverviewFilters.execute}");
         // The workers list is re-rendered only when new filters were applied.
         if (newFiltersApplied)
           AdfFacesContext.getCurrentInstance().addPartialTarget(this.workersListView);        
         PatternsPublicUtil.invokePopup(getManagerConfirmationPopup(), null);
       }
       else
       {
         PatternsPublicUtil.invokePopup(getAdhocConfirmationPopup(), null);                  
       }
          
      }
      else
      {
          AppsLogger.write(this, "Some Exception Happened, Please check the error log", AppsLogger.FINER);
      }
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
      AppsLogger.write(this, "Leaving  generateManagerDirectsPerfDocuments action listener method", AppsLogger.FINER);
    }
  }

  /*
   * Method used to Launch the task flow based on the current task step code of the
   * Performance Document.
   */
  public void launchFirstTaskFlowProcess(ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
      AppsLogger.write(this, "Entering launchFirstTaskFlow action listener method", AppsLogger.FINER);
    }
    Long pOriginalMgrId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
    Long pGetManagerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerIdNew}");
    // Stops before any navigation when the manager in page flow scope differs from pManagerIdNew.
    // This only applies when both are set, so a missing pManagerIdNew never blocks the launch.
    if (pOriginalMgrId != null && pGetManagerId != null &&
        pOriginalMgrId.longValue() != pGetManagerId.longValue())
    {
      return;
    }    
    String sWorkerNameNew = "";
    String pFullNameNew = "";
    String pShortNameNew = "";
    // Retrieve values from the page flow scope to be passed to the task flow
    Long pTempWorkerId = ((Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
    Long pTempTemplatePeriodId = ((Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTemplatePeriodId}"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pTemplatePeriodId}", pTempTemplatePeriodId);
    Long pGetEvaluationId = ((Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}", pGetManagerId);
    pFullNameNew = ((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFullName}"));
    pShortNameNew = ((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShortName}"));
    String pFirstTaskStepCodeNew = ((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCurrentStepCode}"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pFirstStepCode}",pFirstTaskStepCodeNew);
    PerformanceUIUtil.setEL("#{pageFlowScope.pFullName}" , pFullNameNew);
    PerformanceUIUtil.setEL("#{pageFlowScope.pShortName}" , pShortNameNew);
    Map paramMap = new HashMap();
    paramMap.put("WORKER_NAME",pFullNameNew);
    paramMap.put("PERIOD_SHORT_NAME", pShortNameNew);
    // The tab label is the worker name and the period short name joined by a colon. For example,
    // "Worker" and "Q1" give "Worker:Q1".
    sWorkerNameNew = pFullNameNew.concat(":");
    String tabHeader = sWorkerNameNew.concat(pShortNameNew);
    if(pFirstTaskStepCodeNew!=null) 
    {
      /*
       * Launching first task flow based on the task code retrieved from the creation of performance
       * document.
       */
      if(pFirstTaskStepCodeNew.equals("CONFCRIT")) 
      {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
          ef.createValueExpression(elc, "#{bindings.openMainTask}",
                                   Object.class);
        JUCtrlActionBinding methodBinding =
          (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        String initialLoad="true";
        params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConfirmCriteriaFlow.xml#MgrConfirmCriteriaFlow");
        // parametersList is a semicolon-separated list of name=value pairs. For example,
        // evaluation 42 gives "pEvaluationId=42;pInitialLoad=true".
        params.put("parametersList","pEvaluationId="+pGetEvaluationId+";pInitialLoad="+ initialLoad);
        // keyList names the parameter that identifies the tab. Together with reuseInstance, a
        // second launch for the same evaluation can reuse the open tab.
        params.put("keyList","pEvaluationId");
        params.put("reuseInstance","true");
        params.put("label", tabHeader);
        params.put("webApp", "ORA_HCM_UI");
        TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}",pGetEvaluationId);
        // The task code stored in page flow scope is the manager-side code, which differs from the
        // step code used to choose this branch.
        TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","MGRCONFCRIT");
        handleNavigate(actionEvent, methodBinding);
      }
    
      else if(pFirstTaskStepCodeNew.equals("WSEVAL")) 
      {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
          ef.createValueExpression(elc, "#{bindings.openMainTask}",
                                   Object.class);
        JUCtrlActionBinding methodBinding =
          (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        // For the worker self-evaluation step, the flow depends on pStepCode rather than on the
        // first step code. MGREVAL opens the manager evaluation, and any other value, including
        // null, opens the self-evaluation tracking flow.
        String taskCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");
        DCBindingContainer bindingContainer =(DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCDataControl dc=bindingContainer.findDataControl("ManagerOverviewUIAMDataControl");
        ManagerOverviewUIAMImpl am = (ManagerOverviewUIAMImpl)dc.getDataProvider();
        // The concurrent configuration for the evaluation is loaded on the application module
        // before either flow is opened.
        am.getConcurrentConfig(pGetEvaluationId);
        if("MGREVAL".equals(taskCode))
        {
          params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrEvaluateEmployeeFlow.xml#MgrEvaluateEmployeeFlow");
          params.put("parametersList","pEvaluationId="+pGetEvaluationId);
          params.put("keyList","pEvaluationId");
          params.put("reuseInstance","true");
          params.put("label", tabHeader);
          params.put("webApp", "ORA_HCM_UI");
          TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}",pGetEvaluationId);
          TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","MGREVAL");
          handleNavigate(actionEvent, methodBinding);
        }
        else
        {
          params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrTrackSelfEvaluationFlow.xml#MgrTrackSelfEvaluationFlow");
          // fndWarnChanges=false goes first in the list. The worker id is passed as pPersonId so
          // the tracking flow shows the worker's self-evaluation.
          params.put("parametersList","fndWarnChanges=false;pEvaluationId="+pGetEvaluationId+";pPersonId="+pTempWorkerId);
          params.put("keyList","pEvaluationId");
          params.put("reuseInstance","true");
          params.put("label", tabHeader);
          params.put("webApp", "ORA_HCM_UI");
          TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}",pGetEvaluationId);
          TalentUIUtil.setEL("#{pageFlowScope.pPersonId}",pTempWorkerId);
          TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","MGRTRACK");
          handleNavigate(actionEvent, methodBinding);
        }
      }
  
      else if(pFirstTaskStepCodeNew.equals("MGREVAL")) 
      {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
          ef.createValueExpression(elc, "#{bindings.openMainTask}",
                                   Object.class);
        JUCtrlActionBinding methodBinding =
          (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
  
        params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrEvaluateEmployeeFlow.xml#MgrEvaluateEmployeeFlow");
        params.put("parametersList","pEvaluationId="+pGetEvaluationId);
        params.put("keyList","pEvaluationId");
        params.put("reuseInstance","true");
        params.put("label", tabHeader);
        params.put("webApp", "ORA_HCM_UI");
        TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}",pGetEvaluationId);
        TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","MGREVAL");
        handleNavigate(actionEvent, methodBinding);
      }    
      else if(pFirstTaskStepCodeNew.equals("SHRPDOC")) 
      {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
           ef.createValueExpression(elc, "#{bindings.openMainTask}",
                                    Object.class);
        JUCtrlActionBinding methodBinding =
           (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        
        params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrShareSinglePerfDocFlow.xml#MgrShareSinglePerfDocFlow");
        // For sharing, pPersonId carries the manager id, not the worker id. The same applies to
        // the meeting step below.
        params.put("parametersList","pEvaluationId="+pGetEvaluationId+";pPersonId="+pGetManagerId);
        params.put("keyList","pEvaluationId");
        params.put("reuseInstance","true");
        params.put("label", tabHeader);
        params.put("webApp", "ORA_HCM_UI");
        TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}",pGetEvaluationId);
        TalentUIUtil.setEL("#{pageFlowScope.pPersonId}",pGetManagerId);
        TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","MGRSHRPDOC");
        handleNavigate(actionEvent, methodBinding);
      }
     
      else if(pFirstTaskStepCodeNew.equals("CONDMET")) 
      {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
           ef.createValueExpression(elc, "#{bindings.openMainTask}",
                                    Object.class);
        JUCtrlActionBinding methodBinding =
           (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
         
        params
   .put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConductMtgInPerfDocFlow.xml#MgrConductMtgInPerfDocFlow");
        params
   .put("parametersList","pEvaluationId="+pGetEvaluationId+ ";" + "pPersonId="+pGetManagerId);
        // This string matches the parametersList above and is built only for the FINER log line.
        String parameterListTest = "pEvaluationId="+pGetEvaluationId+ ";" + "pPersonId="+pGetManagerId;
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "oracle.apps.hcm.performance.documents.publicUi.bean.HelperBean\n\n\n\n\n\n\n\n\n\n\n\n***************************************************parameter list "+parameterListTest, AppsLogger.FINER);
        }        
          params.put("keyList","pEvaluationId");
          params.put("reuseInstance","true");
          params.put("label", tabHeader);
          params.put("webApp", "ORA_HCM_UI");
          TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}",pGetEvaluationId);
          TalentUIUtil.setEL("#{pageFlowScope.pPersonId}",pGetManagerId);
          TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","MGRCONDMET");
          handleNavigate(actionEvent, methodBinding);
      }
    
      else if(pFirstTaskStepCodeNew.equals("FAPPR")) 
      {
        String submitFrom = "TASKLIST";
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
          ef.createValueExpression(elc, "#{bindings.openMainTask}",
                                   Object.class);
        JUCtrlActionBinding methodBinding =
          (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
  
        params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrSubmitPerfDocFlow.xml#MgrSubmitPerfDocFlow");
        // The approval flow gets the manager, the fixed FAPPR step code, TASKLIST as the source
        // and the template period. The evaluation id is not in this list.
        params
            .put("parametersList","pManagerId="+pGetManagerId+";pApprovalStepCode="+"FAPPR"+";" + "pSubmitFrom="+submitFrom+";" + "pTemplatePeriodId="+pTempTemplatePeriodId);
          params.put("keyList","pEvaluationId");
          params.put("reuseInstance","true");
          params.put("label", tabHeader);
          params.put("webApp", "ORA_HCM_UI");
          TalentUIUtil.setEL("#{pageFlowScope.pManagerId}",pGetManagerId);
          TalentUIUtil.setEL("#{pageFlowScope.pApprovalStepCode}","FAPPR");
          TalentUIUtil.setEL("#{pageFlowScope.pSubmitFrom}",submitFrom);
          TalentUIUtil.setEL("#{pageFlowScope.pTemplatePeriodId}",pTempTemplatePeriodId);
          TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","FAPPR");
          handleNavigate(actionEvent, methodBinding);
        
      }
      else if(pFirstTaskStepCodeNew.equals("FF")) 
      {
        String invokerRole ="MANAGER";
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
          ef.createValueExpression(elc, "#{bindings.openMainTask}",
                                   Object.class);
        JUCtrlActionBinding methodBinding =
          (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
  
        params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/FinalFeedbackFlow.xml#FinalFeedbackFlow");
        // The final feedback flow runs in the MANAGER role, with the manager as the participant
        // person.
        params
            .put("parametersList","pEvaluationId="+pGetEvaluationId + ";" + "pInvokerRole=" + invokerRole + ";"+"pParticipantPersonId="  + pGetManagerId);
        params.put("keyList","pEvaluationId");
          params.put("reuseInstance","true");
          params.put("label", tabHeader);
          params.put("webApp", "ORA_HCM_UI");
          TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}",pGetEvaluationId);
          TalentUIUtil.setEL("#{pageFlowScope.pInvokerRole}",invokerRole);
          TalentUIUtil.setEL("#{pageFlowScope.pParticipantPersonId}",pGetManagerId);
          TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","FF");
          handleNavigate(actionEvent, methodBinding);
        
      }
      else if(pFirstTaskStepCodeNew.equals("MNG_PCPN_FEEDBACK")) 
      {

         FacesContext fc = FacesContext.getCurrentInstance();
         ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
          ef.createValueExpression(elc, "#{bindings.openMainTask}",
                                   Object.class);
        JUCtrlActionBinding methodBinding =
          (JUCtrlActionBinding)valExp.getValue(elc);
         Map params = methodBinding.getParamsMap();
        String invokerRole ="MANAGER";
                params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow");
         // The participant selection flow gets the role as pRoleTypeCode and the value MANAGER.
         params.put("parametersList","pEvaluationId="+pGetEvaluationId + ";" + "pRoleTypeCode="+invokerRole);
        params.put("reuseInstance","true");
        params.put("label", tabHeader);
        params.put("webApp", "ORA_HCM_UI");
        TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}", pGetEvaluationId);
        TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}",invokerRole);
        TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}", "MNG_PCPN_FEEDBACK");
          handleNavigate(actionEvent, methodBinding);
      }
      else
      {
        // An unknown step code opens no flow, and the method still writes its leaving log line.
        AppsLogger.write(this, "Nothing to process in this task list", AppsLogger.FINER);
      }
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
      AppsLogger.write(this, "Leaving launchFirstTaskFlow action listener method", AppsLogger.FINER);
    }    
  }
}
