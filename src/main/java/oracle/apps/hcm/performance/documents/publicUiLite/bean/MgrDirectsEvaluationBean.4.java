package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import java.sql.Date;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.ManagerOverviewUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;

public class MgrDirectsEvaluationBean extends EvaluationsBaseBean
{
    
    private String delimiter = ": ";
    
    
    /**
     * Action listener to open performance task.  
     * @param event
     * @param taskCode  
     *   Code used to determine which task to open 
     *   
     *   taskcode -->   Task Name
     *   WSEVAL        -- Track Self-Evaluation
     *   CONFCRIT      -- Confirm Evaluation Criteria
     *   MGREVAL       -- Manager Evaluation
     *   SHRPDOC       -- Share Review 
     *   FAPPR         -- Submit for Final Approval
     *   CONDMET       -- Conduct Meeting
     *   SAPPR         -- Submit for Approval
     *   FF            -- Final Feedback
     *   MNG_PCPN_FEEDBACK -- Select and Track Participants
     *   NXTPG         -- Generate Next Period Goal
     */
    private void openTask(FacesEvent event, String taskCode) {
        
        //get reference to EL binding for source method
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
        JUCtrlActionBinding methodBinding  = (JUCtrlActionBinding)valExp.getValue(elc); 
        //get params map that we'll use to pass parameters to source method
        Map params = methodBinding.getParamsMap();
        Long evaluationId = (Long) TalentUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"); 
        Long personId = (Long) TalentUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"); 
        String workerName = (String) TalentUIUtil.evaluateEL("#{worker.FullName}");
        String pdShortName = (String) TalentUIUtil.evaluateEL("#{tasks.ShortName}");

        // The short name comes from the tasks binding when it is available, and otherwise from the
        // current table row. If both are null, the tab label reads "name: null".
        if (pdShortName == null)
            pdShortName = (String) TalentUIUtil.evaluateEL("#{row.ShortName}");
        String tabHeader = "";
        // With the ": " delimiter, a worker "A B" and a document "FY" give the label "A B: FY".
        tabHeader = workerName + delimiter + pdShortName;

        TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}", evaluationId);
        // taskAction is what gets stored as pTaskCode, so the main flow returns to this task. Some
        // branches change it to a different code, such as WSEVAL becoming MGRTRACK.
        String taskAction = taskCode; //so we know what task to return to
        String popupWarnMsg = "";
        Boolean isMgrEvalEditable = (Boolean) TalentUIUtil.evaluateEL("#{tasks.MgrEvalEditable}");
        Boolean mgrEvalEditable;

        // tasks.MgrEvalEditable is not present on every page. When it resolves to null, the
        // application module is asked directly, so mgrEvalEditable is never null by the time it is
        // unboxed below.
        if (isMgrEvalEditable == null) {
            DCBindingContainer bindingContainer =
                (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
            // This assumes the current binding container has the ManagerOverviewUIAMDataControl.
            // Without it, dc is null and the lookup fails.
            DCDataControl dc = bindingContainer.findDataControl("ManagerOverviewUIAMDataControl");
            ManagerOverviewUIAMImpl am = (ManagerOverviewUIAMImpl) dc.getDataProvider();
            mgrEvalEditable = am.mgrEvaluationTaskEditable(evaluationId);
        }
        else {
            mgrEvalEditable = isMgrEvalEditable;
        }
        // When the manager evaluation cannot be edited, the prefix "fndWarnChanges=false;" goes in
        // front of the MGREVAL and FF parameter lists. It turns off the unsaved-changes warning in
        // the opened flow. With an editable task the prefix is an empty string and the lists start
        // directly with their first key.
        if (!mgrEvalEditable)
            popupWarnMsg = "fndWarnChanges=false;";
        if ("WSEVAL".equals(taskCode)) {
            /* -- params map --
            String  pEvaluationId - EvaluationId 
            */
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrTrackSelfEvaluationFlow.xml#MgrTrackSelfEvaluationFlow");
            // The parameter list is a single string of name=value pairs separated by semicolons.
            // keyList holds the names that identify the tab, and together with reuseInstance it
            // lets an open tab with the same keys be reused.
            params.put("parametersList", "fndWarnChanges=false;pEvaluationId=" +
                       evaluationId + ";pPersonId=" + personId);
            params.put("keyList", "pEvaluationId;pPersonId");
            taskAction = "MGRTRACK"; //so we know what task to return to                                   
        } 
        else if ("CONFCRIT".equals(taskCode)) {
            /* -- params map --
            String  pEvaluationId - EvaluationId 
            String pInitialLoad - Needed for first Evaluationline on the table
            */
            String initialLoad = "false";
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConfirmCriteriaFlow.xml#MgrConfirmCriteriaFlow");
            params.put("parametersList", "pEvaluationId=" + evaluationId + ";" + "pInitialLoad=" +
                                         initialLoad);
            params.put("keyList", "pEvaluationId");
            taskAction = "MGRCONFCRIT";
        } 
        else if ("MGREVAL".equals(taskCode)) {
            /* -- params map --
            String  pEvaluationId  - EvaluationId 
            */
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrEvaluateEmployeeFlow.xml#MgrEvaluateEmployeeFlow");
            // popupWarnMsg already ends in ";" when it is not empty, so it can be placed directly
            // in front of the next pair.
            params.put("parametersList", popupWarnMsg + "pEvaluationId=" + evaluationId);
            params.put("keyList", "pEvaluationId");
            taskAction = taskCode;
        } 
        else if ("MNG_PCPN_FEEDBACK".equals(taskCode)) {
            /* -- params map --
             String evaluationId - Evaluation Id    
             String invokerRole - MANAGER or PARTICIPANT
             String pIsTransferedForOldMgr
            */
            String invokerRole = "MANAGER";
            
            Long managerId = (Long) TalentUIUtil.evaluateEL("#{row.EvalMgrId}");
            Long wrkDocTrfd = (Long) TalentUIUtil.evaluateEL("#{row.WkrDocTrfd}");
            // The flag is "Y" only when the signed-in user is not the row's evaluation manager and
            // the document was transferred (WkrDocTrfd is 1). Otherwise it is "N". The comparison
            // calls equals on the session person id, so that id must not be null.
            String pIsTransferedForOldMgr = (!HcmSessionUtil.getUserPersonId().equals(managerId) && wrkDocTrfd == 1) ? "Y" : "N";
            TalentUIUtil.setEL("#{pageFlowScope.pIsTransferedForOldMgr}", pIsTransferedForOldMgr);
            TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", invokerRole);
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow");
            params.put("parametersList", "pEvaluationId=" + evaluationId + ";" + "pRoleTypeCode=" +
                                         invokerRole + ";" + "pIsTransferedForOldMgr=" + pIsTransferedForOldMgr);
            //page flow defs to track variables...
            params.put("keyList", "pEvaluationId;pRoleTypeCode;pIsTransferedForOldMgr");
            taskAction = taskCode;
        } 
        else if ("SHRPDOC".equals(taskCode)) {
            /* -- params map --
            * Long pEvaluationId      - Evaluation Id 
            * Long pPersonId          - Person Id of the current user
            * Long pWrkDocTrfd        - work Doc transferred status
            */
            Long wrkDocTrfd = (Long) TalentUIUtil.evaluateEL("#{row.WkrDocTrfd}");
            // Here pPersonId is replaced with the signed-in user's person id, not the evaluated
            // worker's. This overwrites the value read from the same key at the start of this
            // method.
            TalentUIUtil.setEL("#{pageFlowScope.pPersonId}", HcmSessionUtil.getUserPersonId());
            TalentUIUtil.setEL("#{pageFlowScope.pWrkDocTrfd}", wrkDocTrfd);
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrShareSinglePerfDocFlow.xml#MgrShareSinglePerfDocFlow");
            params.put("parametersList", "pEvaluationId=" + evaluationId + ";" + "pPersonId=" +
                                         HcmSessionUtil.getUserPersonId() + ";" +
                                         "pWrkDocTrfd=" + wrkDocTrfd);
            params.put("keyList", "pEvaluationId;pPersonId");

            taskAction = "MGRSHRPDOC";
        } 
        else if ("FAPPR".equals(taskCode)) {
            /* -- params map --
            * Long pManagerId          - Person Id related to the workingLine 
            * String pApprovalStepCode - "FAPPR"
            * String pSubmitFrom       - "NOTIFICATIONS", "TEAM_TAB"
            * Long pEvaluationId      - Evaluation Id 
            * Long pWrkDocTrfd        - work Doc transferred status
            */
            String submitFrom = "NOTIFICATIONS";
            Long wrkDocTrfd = (Long) TalentUIUtil.evaluateEL("#{row.WkrDocTrfd}");

            // The page flow values are set as well as passed in parametersList, so that this page
            // can read them after it opens the tab.
            TalentUIUtil.setEL("#{pageFlowScope.pManagerId}", HcmSessionUtil.getUserPersonId());
            TalentUIUtil.setEL("#{pageFlowScope.pWrkDocTrfd}", wrkDocTrfd);
            TalentUIUtil.setEL("#{pageFlowScope.pApprovalStepCode}", "FAPPR");
            TalentUIUtil.setEL("#{pageFlowScope.pSubmitFrom}", submitFrom);
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrSubmitPerfDocFlow.xml#MgrSubmitPerfDocFlow");
            params.put("parametersList", "pManagerId=" + HcmSessionUtil.getUserPersonId() + ";" +
                                         "pApprovalStepCode=" + "FAPPR" + ";" +
                                         "pSubmitFrom=" + submitFrom + ";" + 
                                         "pEvaluationId=" + evaluationId + ";" + 
                                         "pWrkDocTrfd=" + wrkDocTrfd);
            params.put("keyList", "pManagerId;pApprovalStepCode;pSubmitFrom;pEvaluationId;pWrkDocTrfd");
            taskAction = taskCode;
        } 
        else if ("SAPPR".equals(taskCode)) {
            /* -- params map --
            * Long pManagerId          - Person Id related to the workingLine 
            * String pApprovalStepCode - "SAPPR"
            * String pSubmitFrom       - "NOTIFICATIONS", "TEAM_TAB"
            * Long pEvaluationId      - Evaluation Id 
            * Long pWrkDocTrfd        - work Doc transferred status
            */
            Long wrkDocTrfd = (Long) TalentUIUtil.evaluateEL("#{row.WkrDocTrfd}");
            String submitFrom = "NOTIFICATIONS";
            TalentUIUtil.setEL("#{pageFlowScope.pManagerId}", HcmSessionUtil.getUserPersonId());
            TalentUIUtil.setEL("#{pageFlowScope.pWrkDocTrfd}", wrkDocTrfd);
            TalentUIUtil.setEL("#{pageFlowScope.pApprovalStepCode}", "SAPPR");
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrSubmitPerfDocFlow.xml#MgrSubmitPerfDocFlow");
            params.put("parametersList", "pManagerId=" + HcmSessionUtil.getUserPersonId() + ";" +
                                         "pApprovalStepCode=" + "SAPPR" + ";" + "pSubmitFrom=" +
                                         submitFrom + ";" + "pEvaluationId=" + evaluationId + ";" +
                                         "pWrkDocTrfd=" + wrkDocTrfd);
            params.put("keyList", "pManagerId;pApprovalStepCode;pSubmitFrom;pEvaluationId;pWrkDocTrfd");
            taskAction = taskCode;
        } 
        else if ("CONDMET".equals(taskCode)) {
            /* -- params map --
            *  Long  pPersonId    - Person Id related to the workingLine 
            * Long pEvaluationId - Id of the Template Performance related to the working line
            * Long pWrkDocTrfd   - Document transferred Status
            */
            Long managerId = (Long) TalentUIUtil.evaluateEL("#{row.ManagerId}");
            Long wrkDocTrfd = (Long) TalentUIUtil.evaluateEL("#{row.WkrDocTrfd}");
            TalentUIUtil.setEL("#{pageFlowScope.pPersonId}", HcmSessionUtil.getUserPersonId());
            TalentUIUtil.setEL("#{pageFlowScope.pWrkDocTrfd}", wrkDocTrfd);
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConductMtgInPerfDocFlow.xml#MgrConductMtgInPerfDocFlow");
            String parameterListTest = "pEvaluationId=" + evaluationId + ";" + "pPersonId=" + managerId;
            // The person passed on is the signed-in user, not the row's manager.
            params.put("parametersList", "pEvaluationId=" + evaluationId + ";" + "pPersonId=" +
                                         HcmSessionUtil.getUserPersonId() + ";" + "pWrkDocTrfd=" +
                                         wrkDocTrfd);

            taskAction = "MGRCONDMENT"; //so we know what task to return to
        } 
        else if ("FF".equals(taskCode)) {
            /* -- params map --
            * Long pEvaluationId --Evaluation Id
            * String pInvokerRole -- MANAGER or PARTICIPANT 
            * Long pParticipantPersonId -- Participant Person Id in case of PARTICIPANT Role conducting.
            */
            Long wrkDocTrfd = (Long) TalentUIUtil.evaluateEL("#{row.WkrDocTrfd}");
            String invokerRole = "MANAGER";
            TalentUIUtil.setEL("#{pageFlowScope.pParticipantPersonId}", HcmSessionUtil.getUserPersonId());
            TalentUIUtil.setEL("#{pageFlowScope.pWrkDocTrfd}", wrkDocTrfd);
            TalentUIUtil.setEL("#{pageFlowScope.pInvoker}", invokerRole);
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/FinalFeedbackFlow.xml#FinalFeedbackFlow");
            params.put("parametersList", "pEvaluationId=" + evaluationId + ";" + "pInvokerRole=" +
                                         invokerRole + ";" + popupWarnMsg + "pParticipantPersonId=" +
                                         HcmSessionUtil.getUserPersonId() + ";" +
                                         "pWrkDocTrfd=" + wrkDocTrfd);
            params.put("keyList", "pEvaluationId;pInvokerRole;pParticipantPersonId;pWrkDocTrfd");
            taskAction = taskCode;
        } 
        else if ("MNG_PCPN_FEEDBACK".equals(taskCode)) {
            /*
             String evaluationId - Evaluation Id    
             String invokerRole - MANAGER 
            */
            String invokerRole = "MANAGER";
            Long managerId = (Long) TalentUIUtil.evaluateEL("#{row.ManagerId}");
            Long wrkDocTrfd = (Long) TalentUIUtil.evaluateEL("#{row.WkrDocTrfd}");
            String pIsTransferedForOldMgr =
                (!HcmSessionUtil.getUserPersonId().equals(managerId) && wrkDocTrfd == 1) ? "Y" : "N";
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow");
            params.put("parametersList", "pEvaluationId=" + evaluationId + ";" + "pRoleTypeCode=" +
                                         invokerRole + ";" + "pIsTransferedForOldMgr=" +
                                         pIsTransferedForOldMgr);
            params.put("keyList", "pEvaluationId;pRoleTypeCode;pIsTransferedForOldMgr");
            TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", invokerRole);
            TalentUIUtil.setEL("#{pageFlowScope.pIsTransferedForOldMgr}", pIsTransferedForOldMgr);
            taskAction = taskCode;
        } 
        else if ("NXTPG".equals(taskCode)) {
            launchGenerateNextPeriodGoal();
            return;
        }
        // These three entries are added to every tab-opening branch. An unrecognised taskCode
        // reaches this point with no taskFlowId put by this method.
        params.put("reuseInstance", "true");
        params.put("label", tabHeader);
        params.put("webApp", "ORA_HCM_UI");

        //queue the taskCode value so we can use it to determine what task we're 
        //entering in the main flow page
        TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}", taskAction);
        //forward to the source method
        handleNavigate(event, methodBinding);
    }

    /**
     *  This method is used to launch Drafted Performance Document PopUp
     */
    public void launchGeneratePerfDoc() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering launchGeneratePerfDoc method", AppsLogger.FINER);
        // These zero values are defaults, and most of them are overwritten by the EL reads below;
        // they can become null if a binding yields null.
        Long pMgrId = new Long("0");
        Long pNewMgrId = new Long("0");
        Long pRowPersonId = new Long("0");
        Long pRowAssignmentId = new Long("0");
        Long pPostTransferAssignmentId = new Long("0");
        
        pMgrId = (Long)PerformanceUIUtil.evaluateEL("#{row.ManagerId}");

        Long pTmplPeriodId = 
            (Long)PerformanceUIUtil.evaluateEL("#{row.TmplPeriodId}");
        pRowPersonId = 
                (Long)PerformanceUIUtil.evaluateEL("#{worker.PersonId}");
        pRowAssignmentId = 
                (Long)PerformanceUIUtil.evaluateEL("#{worker.AssignmentId}");
        pPostTransferAssignmentId = 
                (Long)PerformanceUIUtil.evaluateEL("#{worker.PostTransferAssignmentId}");
        String pFullName = (String)PerformanceUIUtil.evaluateEL("#{worker.DisplayName}");
        String pShortName = (String)PerformanceUIUtil.evaluateEL("#{row.ShortName}");
        String pFirstTaskStepCode = (String)PerformanceUIUtil.evaluateEL("#{row.NextTaskCode}");
        Object pMgrIdObj = PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
           if (AppsLogger.isEnabled(AppsLogger.FINER))
               AppsLogger.write(this, "pNewMgrId = " +  pMgrIdObj, AppsLogger.FINER);
        // pManagerId may arrive as a Long or as a String, depending on who set it. A String must
        // hold a valid long, or new Long throws NumberFormatException.
        if (pMgrIdObj instanceof Long)
            pNewMgrId = (Long)pMgrIdObj;
        else if (pMgrIdObj instanceof String)
            pNewMgrId = new Long((String)pMgrIdObj);
        
        //check participants assignment status
        String assignmentStatus = (String)PerformanceUIUtil.evaluateEL("#{worker.AssignmentStatusType}");
        
        // For an inactive assignment the manager id comes from pageFlowScope.pManagerId instead of
        // the row, so the document is generated under the new manager. If that scope value is null
        // or of another type, pNewMgrId stays 0.
        if (assignmentStatus != null && "INACTIVE".equals(assignmentStatus))
             pMgrId = pNewMgrId;
         
        PerformanceUIUtil.setEL("#{pageFlowScope.pRowPersonId}", pRowPersonId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pRowWorkerAssignmentId}", 
                                pRowAssignmentId);
        // A post-transfer assignment id of null or 0 means no transfer, and the worker's own
        // assignment id is used instead.
        if (pPostTransferAssignmentId != null && !pPostTransferAssignmentId.equals(0L))
           PerformanceUIUtil.setEL("#{pageFlowScope.pRowAssignmentId}", 
                                pPostTransferAssignmentId);
        else
           PerformanceUIUtil.setEL("#{pageFlowScope.pRowAssignmentId}", 
                                pRowAssignmentId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pManagerIdNew}", pMgrId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pFullName}", pFullName);
        PerformanceUIUtil.setEL("#{pageFlowScope.pShortName}", pShortName);
        PerformanceUIUtil.setEL("#{pageFlowScope.pFirstStepCode}",pFirstTaskStepCode);
        PerformanceUIUtil.setEL("#{pageFlowScope.pCurrentTemplatePeriodId}",pTmplPeriodId);
          // The view reads the page flow values set above, so every setEL before this line must
          // stay ahead of it.
          PerformanceUIUtil.invokeEL("#{bindings.initWorkersAssignmentManagerVO.execute}");
        // This second write of pRowAssignmentId puts back the worker's own assignment after the
        // manager view has run, so a post-transfer assignment id is only in place while
        // initWorkersAssignmentManagerVO executes.
        PerformanceUIUtil.setEL("#{pageFlowScope.pRowAssignmentId}", 
                                pRowAssignmentId);
        // The row values are java.sql.Date and are cast as such; a row that returns another type
        // here fails with a ClassCastException.
        java.util.Date templateFromDate = (Date)PerformanceUIUtil.evaluateEL("#{row.NominalFromDate}");
        java.util.Date templateToDate = (Date)PerformanceUIUtil.evaluateEL("#{row.NominalToDate}");

        if (templateToDate != null) {
            // Calendar.getInstance uses the default time zone and locale of the server JVM, so the
            // end-of-day time is set in that zone.
            Calendar cal = Calendar.getInstance();
            cal.setTime(templateToDate);
            // The end date is moved to 23:59:59 on the same day so that the whole last day of the
            // period counts as inside the range. For example, a nominal end of the 31st becomes
            // the 31st at 23:59:59 rather than midnight at its start.
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
            templateToDate = cal.getTime();
            setNominalToDate(templateToDate);           
        }
        if (templateFromDate != null) {
            setNominalFromDate(templateFromDate);
        }
        PatternsPublicUtil.invokePopup(getGeneratePerfDocPopup(), null);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving launchGeneratePerfDoc method", AppsLogger.FINER);
 
    }

    /**
     * Opens the confirm-criteria flow for the next-period evaluation in a dynamic tab. The first
     * load is marked with pInitialLoad=true.
     */
    public void openMgrDirectNextPeriodDynamicTab(ActionEvent actionEvent) {

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering openMgrDirectNextPeriodDynamicTab action listener method", AppsLogger.FINER);
        
        String sWorkerNameNew = "";
        String pFullNameNew = "";
        Long pWorker_Id = new Long("0");
        Long pGetEvaluationId = new Long("0");
        Long pNextTemplatePeriodId = new Long("0");
        String pPerfTemplateName = null;
                if (AppsLogger.isEnabled(AppsLogger.FINER))
                       AppsLogger.write(this,
                                     "Entering   openConfirmCriteriaDynamicTab action listener method in HelperBean", AppsLogger.FINER);
               
        pPerfTemplateName =(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextPeriodCustomaryShortName}");
        pGetEvaluationId =(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextPeriodEvaluationId}");
        pNextTemplatePeriodId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextTemplatePeriodId}");
        // The worker id comes from a method binding, not from page flow scope, and is stored for
        // use by the opened flow.
        pWorker_Id = (Long)PerformanceUIUtil.invokeEL("#{bindings.getEvaluationWorkerId.execute}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",pWorker_Id);
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",pGetEvaluationId);
        pFullNameNew = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextFullName}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pFullName}",pFullNameNew);
        Map paramMap = new HashMap();
        paramMap.put("WORKER_NAME", pFullNameNew);
        paramMap.put("PERIOD_SHORT_NAME", pPerfTemplateName);
        // pNextFullName must be set, or concat fails here. The label has no space after the colon,
        // for example "A B:FY".
        sWorkerNameNew = pFullNameNew.concat(":");
        String tabHeader = sWorkerNameNew.concat(pPerfTemplateName);


        //get reference to EL binding for source method
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
        JUCtrlActionBinding methodBinding = (JUCtrlActionBinding) valExp.getValue(elc);
        //get params map that we'll use to pass parameters to source method
        Map params = methodBinding.getParamsMap();
        /* -- params map --
        String  pEvaluationId - EvaluationId 
        String pInitialLoad
        */
        String initialLoad = "true";
        params.put("taskFlowId",
                   "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConfirmCriteriaFlow.xml#MgrConfirmCriteriaFlow");
        params.put("parametersList", "pEvaluationId=" + pGetEvaluationId + ";" + "pInitialLoad=" + initialLoad);
        params.put("keyList", "pEvaluationId");
        params.put("reuseInstance", "true");
        params.put("label", tabHeader);
        params.put("webApp", "ORA_HCM_UI");
        // The code is fixed to CONFCRIT, so the main flow treats this tab as the confirm criteria
        // task.
        TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}", "CONFCRIT");
        handleNavigate(actionEvent, methodBinding);

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving openMgrDirectNextPeriodDynamicTab action listener method", AppsLogger.FINER);

    }
}
