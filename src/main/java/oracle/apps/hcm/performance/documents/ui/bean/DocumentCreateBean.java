/*
 * Backs the HR screen that creates a performance document for a worker. It runs the worker search,
 * checks the selected assignment and manager, opens a creation popup, calls a generation binding,
 * and then opens the task flow for the new document's current step. The page injects components
 * and popups through the setters, and most state passes through the ADF pageFlowScope.
 * documentValueChangeListener stores templateEndDate, and generatePerformanceDocuments compares it
 * with pReviewEndDate and stores pEvaluationId. openGeneratedPerfDocument reads that id with
 * pHRWorkerId, pHRManagerId, pWorkerName and pTemplateName, fills the openMainTask action
 * binding's parameters and calls TalentUIUtil.navigate.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputComboboxListOfValues;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.DocumentCreateUIAMImpl;
import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;
import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.jbo.Row;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DocumentCreateBean {
    /**
     * Popup that holds the create form; commandToolbarButton1_action and launchDocCreatePopup open
     * it, and generatePerformanceDocuments hides it once the date check passes, whatever the
     * generation binding returns.
     */
    RichPopup documentCreatePopup;

    RichTable documentCreateTable;

    RichSelectOneChoice templateDefn;

    RichInputDate startDate;

    RichInputDate endDate;
    
    RichPopup confirmationPopup;
    
    /**
     * commandToolbarButton1_action fills this and jobId from the FullName and JobId attributes of
     * the first selected table row; both keep their previous values when no row is selected.
     */
    String workerName;

    Long jobId;

    /**
     * Row behind the last selection read by commandToolbarButton1_action; setRow lets the page
     * replace it.
     */
    Row row;
    Map WorkerId = new HashMap();

    RichTable taskFromTemplateTable;

    /**
     * Reads only the first selected key: setRowKey makes that row current on the table, so
     * getRowData returns its hierarchy node binding, whose underlying Row supplies the name and
     * job id. The popup opens whether or not a row was selected.
     */
    public void commandToolbarButton1_action() {
        boolean beginFlag = AppsLogger.isEnabled(AppsLogger.FINER);

        if (beginFlag)
            AppsLogger.write(this, "Entering commandToolbarButton1_action method", AppsLogger.FINER); 

        RichTable table1 = getDocumentCreateTable();
        Iterator iter = table1.getSelectedRowKeys().iterator();

        if (iter.hasNext()) {
            Object selectedObject = (List) iter.next();
            
            table1.setRowKey(selectedObject);

            JUCtrlHierNodeBinding valBinding =
                (JUCtrlHierNodeBinding) table1.getRowData();

            row = valBinding.getRow();

            workerName = (String) row.getAttribute("FullName");
            jobId = (Long) row.getAttribute("JobId");
        }
        
        PatternsPublicUtil.invokePopup(getDocumentCreatePopup(), null);

        if (beginFlag)
            AppsLogger.write(this, "Leaving commandToolbarButton1_action method", AppsLogger.FINER); 

    }

    /**
     * Returns the same map instance on every call, so all callers share its contents.
     */
    public Map getWorkerId() {
        return WorkerId;
    }

    /**
     * Example: a binding result of 5 stores pEvaluationId 5, loads HRA_DOCS_CREATE_CONF from the
     * bundle, hides the create popup and calls openGeneratedPerfDocument. A result of 2 shows the
     * already-exists message in the error popup, and 0 shows the invalid-request message there.
     */
    public void generatePerformanceDocuments(ActionEvent event) {
        boolean beginFlag = AppsLogger.isEnabled(AppsLogger.FINER);
        
        if (beginFlag)
            AppsLogger.write(this, "Entering generatePerformanceDocuments method", AppsLogger.FINER);   
        
        Locale locale;
        
        //execute the hook to generate performance documents
        Long pEvalId = new Long("0");
        // documentValueChangeListener writes templateEndDate and the page supplies pReviewEndDate;
        // both must be present because onOrBefore calls compareTo on the first and passes it the
        // second.
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        Date maxDate = (Date)pageFlowScope.get("templateEndDate");
        Date endDate = (Date)pageFlowScope.get("pReviewEndDate");
        
        // A review end date equal to the template end date passes, because compareTo returns zero;
        // a later one shows only the end-date validation popup and leaves the create popup open.
        if (onOrBefore(endDate, maxDate))
        {
            // The method binding's return value is cast straight to Long, so the binding must
            // return a Long or null.
            pEvalId = (Long) PerformanceUIUtil.invokeEL("#{bindings.generateHRSpecialistPerformanceDocuments.execute}");
            
            String docMessage = null;
            // The view root's locale selects the bundle for the success text; the two error texts
            // come through PerformanceUIUtil.getMessage instead.
            locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
            ResourceBundle bundle =
              BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);

            // A zero or positive result enters this branch, where zero marks an invalid request;
            // a null or negative result just closes the create popup with no message.
            if ((pEvalId != null) && (pEvalId >= 0))
            {
                // Stored before any popup or navigation so that openGeneratedPerfDocument can read
                // it back from pEvaluationId.
                pageFlowScope.put("pEvaluationId", pEvalId);    
                
                if (pEvalId.longValue() == 0)
                    docMessage = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_CREATE_INV_ERR");
                else if (pEvalId.longValue() == 2)
                    docMessage = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_PERFDOCS_ALRDYEXISTS");
                else if (pEvalId != null && pEvalId > 0)
                {
                    docMessage = bundle.getString("HRA_DOCS_CREATE_CONF");
                }                                  
                
                // Published as pageFlowScope.message for the page to read, whichever of the three
                // texts was chosen.
                PerformanceUIUtil.setEL("#{pageFlowScope.message}", docMessage);
                
                if (getDocumentCreatePopup() != null)
                {
                    PatternsPublicUtil.hidePopup(getDocumentCreatePopup().getClientId(FacesContext.getCurrentInstance()));                                  
                }

                // docMessage is null here only when a message lookup itself returned null, and in
                // that case neither the error popup nor the new document opens.
                if (docMessage != null)
                {
                    if (pEvalId.longValue() == 0 || pEvalId.longValue() == 2)
                        PatternsPublicUtil.invokePopup(getCreatePerfDocErrorMsgPopup(), null);
                    else
                        openGeneratedPerfDocument(event);
                }
            }
            else
            {
                if (getDocumentCreatePopup() != null)
                {
                    PatternsPublicUtil.hidePopup(getDocumentCreatePopup().getClientId(FacesContext.getCurrentInstance()));
                }
            }
        }
        else
        {
            // Only this popup is shown; nothing is generated and pEvaluationId keeps its previous
            // value.
            PatternsPublicUtil.invokePopup(getEndDateValidationPopup(), null);
        }

        if (beginFlag)
            AppsLogger.write(this, "Leaving generatePerformanceDocuments method", AppsLogger.FINER);                     
    }
    
    /**
     * This private method checks whether it has a direct reportee for the manager in session
     */
    private boolean isLoginManager()
    {
        boolean beginFlag = AppsLogger.isEnabled(AppsLogger.FINER);
        if( beginFlag )
           AppsLogger.write(this,"Entering isLoginManager method", AppsLogger.FINER);
        
        Long pGetLoginId = new Long("0");
        // The manager id comes from pageFlowScope.pManagerId; the zero assigned just above is
        // always replaced, possibly by null.
        pGetLoginId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
        DocumentCreateUIAMImpl documentCreateUIAMImpl  = (DocumentCreateUIAMImpl)(Object)
                                                                   PerformanceUIUtil.getBindingContainer().findDataControl("DocumentCreateUIAMDataControl").getApplicationModule();
        TalentViewObjectImpl workersManagerRow = documentCreateUIAMImpl.getManagerVO();
        // The findByManagerId criteria is applied and pManagerId bound before the query runs.
        // hasNext after executeQuery is true when at least one row matched that id.
        workersManagerRow.setApplyViewCriteriaName("findByManagerId");
        workersManagerRow.setNamedWhereClauseParam("pManagerId", pGetLoginId);
        workersManagerRow.executeQuery();
        if( beginFlag )
           AppsLogger.write(this,"Leaving isLoginManager method", AppsLogger.FINER);
        if (workersManagerRow.hasNext())
            return true;
        return false;
    }
    
    /**
     * Reads the new evaluation id, worker, manager, template and template period from
     * pageFlowScope, and asks the task-code bindings for the document's current step. It then
     * opens that step's task flow in a tab labelled with the worker and template names.
     * pEvaluationId must be set, because longValue is called on it without a null check.
     */
    public void openGeneratedPerfDocument(ActionEvent actionEvent) {

        boolean beginFlag = AppsLogger.isEnabled(AppsLogger.FINER);
        if (beginFlag)
            AppsLogger.write(this, "Entering  openConfirmCriteriaDynamicTab action listener method in DocumentCreateBean", AppsLogger.FINER);
        
        Long pWorker_Id = new Long("0");
        Long pManager_Id = new Long("0");
        Long pGetEvaluationId = new Long("0");
        String pTaskStepCode = null;
        String pPerfTemplateName = null;
        String wkrTaskName = null;
        String mgrTaskName = null;
        String sDelimiter = ": ";
        String sWorkerName = "";
        if( beginFlag )
           AppsLogger.write(this,"Entering   openConfirmCriteriaDynamicTab action listener method in HelperBean", AppsLogger.FINER);
       
        // generatePerformanceDocuments writes this value and uses 2 as its code for a document
        // that already exists.
        pGetEvaluationId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");

        // Exit if the evaluation Id is 2
        if (pGetEvaluationId.longValue() == 2)
        {
            if( beginFlag )
               AppsLogger.write(this,"Leaving  openConfirmCriteriaDynamicTab action listener method in DocumentCreateBean", AppsLogger.FINER);
            return;
        }

        pPerfTemplateName = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTemplateName}");         

        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        pageFlowScope.put("pNewEvaluationId", pGetEvaluationId);
        
        pWorker_Id = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pHRWorkerId}");
        pManager_Id = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pHRManagerId}");      
        
        // pTmplPeriodIdId is read under that exact key; only the FAPPR branch passes it on.
        Long pTemplatePeriodId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTmplPeriodIdId}");
        // pWorkerId is filled from pHRWorkerId before the task-code method bindings below are
        // invoked.
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",pWorker_Id);           

        //Get Current Task Code, falling back to the worker view when the manager view has none
        Boolean isManagerView = true;
        // isManagerView stays true unless the worker-side lookup runs; every branch below with two
        // variants chooses between them by this flag.
        String result = (String) PerformanceUIUtil.invokeEL("#{bindings.getCurrentTaskCodeForPerfDocManager.execute}");

        // A null result is not retried and does not reach setEL; it is then treated as an empty
        // code, so no task flow is opened.
        if (result != null && result.equals("") )
        {
          // The worker-side result is used as returned; if it is empty too, no branch matches and
          // only the log line is written.
          result = (String) PerformanceUIUtil.invokeEL("#{bindings.getCurrentTaskCodeForPerfDoc.execute}");
          isManagerView = false;
        }

        if(result != null)
        {
            // The step code reaches pageFlowScope only when it is non-null, which includes an
            // empty code from the worker lookup.
            PerformanceUIUtil.setEL("#{pageFlowScope.pStepCode}",result);
        }
        else
        {
            result = "";
        }
        
        //get the worker name 
        String pWorkerName = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerName}");
        
        
        
        // pWorkerName must be non-null because concat is called on it, and pTemplateName must be
        // non-null because concat throws on a null argument. Example: worker "Worker A" and
        // template "Annual Review" give the tab label "Worker A: Annual Review".
        sWorkerName = pWorkerName.concat(sDelimiter);
        String tabHeader = sWorkerName.concat(pPerfTemplateName);
        
        // Set for every step; the FAPPR branch later overwrites it with TASKLIST.
        TalentUIUtil.setEL("#{pageFlowScope.pCalledFrom}","QA");
        
        if (result.equals("CONFCRIT")) 
        {
            // Each branch resolves the openMainTask action binding through EL and fills its
            // parameter map with the flow id, a semicolon-separated parametersList, keyList,
            // reuseInstance, label and webApp. It mirrors the same values into pageFlowScope and
            // then calls navigate with the original event, so the map must be complete before
            // navigate runs.
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef = 
                fc.getApplication().getExpressionFactory();
            ValueExpression valExp = 
                ef.createValueExpression(elc, "#{bindings.openMainTask}", 
                                         Object.class);
            JUCtrlActionBinding methodBinding = 
                (JUCtrlActionBinding) valExp.getValue(elc);

            Map params = methodBinding.getParamsMap();
            TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}",pGetEvaluationId);          
            
            // The manager view opens the manager confirm-criteria flow with role MANAGER;
            // otherwise the employee flow opens with role WORKER. Example parametersList for
            // evaluation 5: pEvaluationId=5;pViewRoleType=MANAGER;pInvokeFromHR=TRUE.
            if (isManagerView) {
              params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConfirmCriteriaFlow.xml#MgrConfirmCriteriaFlow");
              params.put("parametersList","pEvaluationId=" + pGetEvaluationId + ";pViewRoleType=" + "MANAGER" + ";pInvokeFromHR=" + "TRUE");
              TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","MGRCONFCRIT");
              TalentUIUtil.setEL("#{pageFlowScope.pViewRoleType}","MANAGER");
              TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}","MANAGER");
              TalentUIUtil.setEL("#{pageFlowScope.pInvokeFromHR}","TRUE");
            }
            else {
              params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpConfirmCriteriaFlow.xml#EmpConfirmCriteriaFlow");
              params.put("parametersList","pEvaluationId=" + pGetEvaluationId + ";pViewRoleType=" + "WORKER" + ";pInvokeFromHR=" + "TRUE"); 
              TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","CONFCRIT");
              TalentUIUtil.setEL("#{pageFlowScope.pViewRoleType}","WORKER");
              TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}","WORKER");
              TalentUIUtil.setEL("#{pageFlowScope.pInvokeFromHR}","TRUE");
            }
            // Copies pViewRoleType into pRoleTypeCode so that both hold the same role after either
            // variant; every branch ends with the same copy.
            TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", TalentUIUtil.evaluateEL("#{pageFlowScope.pViewRoleType}"));
            /** Parameter keyList is a comma delimited list of keys that will
                be passed to the taskflow. Each key must have a corresponding pageFlowScope
                parameter name with the same name */
            params.put("keyList","pEvaluationId");
            params.put("reuseInstance","true");
            params.put("label",tabHeader);
            params.put("webApp","ORA_HCM_UI");
            TalentUIUtil.navigate(actionEvent, "navigate");
        }
        
        else if (result.equals("WSEVAL"))
        {
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef =  fc.getApplication().getExpressionFactory();
            ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
            JUCtrlActionBinding methodBinding = (JUCtrlActionBinding) valExp.getValue(elc);

            Map params = methodBinding.getParamsMap();
           
            // The manager variant opens the tracking flow and passes the worker id as pPersonId;
            // the worker variant opens the self-evaluation flow with no person id.
            if (isManagerView) {
              params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrTrackSelfEvaluationFlow.xml#MgrTrackSelfEvaluationFlow");
              params.put("parametersList","pEvaluationId=" + pGetEvaluationId + ";pPersonId=" + pWorker_Id + ";pViewRoleType=" + "MANAGER" + ";pInvokeFromHR=" + "TRUE");
              
              TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","MGRTRACK");
              TalentUIUtil.setEL("#{pageFlowScope.pPersonId}",pWorker_Id);
              TalentUIUtil.setEL("#{pageFlowScope.pViewRoleType}","MANAGER");
              TalentUIUtil.setEL("#{pageFlowScope.pInvokeFromHR}","TRUE");
            }
            else {
              params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpSelfEvaluationFlow.xml#EmpSelfEvaluationFlow");
              params.put("parametersList","pEvaluationId=" + pGetEvaluationId + ";pViewRoleType=" + "WORKER" + ";pInvokeFromHR=" + "TRUE"); 
              TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","WSEVAL");
              TalentUIUtil.setEL("#{pageFlowScope.pViewRoleType}","WORKER");
              TalentUIUtil.setEL("#{pageFlowScope.pInvokeFromHR}","TRUE");
            }
            TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", TalentUIUtil.evaluateEL("#{pageFlowScope.pViewRoleType}"));
            params.put("keyList","pEvaluationId");
            params.put("reuseInstance","true");
            params.put("label",tabHeader);
            params.put("webApp","ORA_HCM_UI");
            TalentUIUtil.navigate(actionEvent, "navigate");
        }
        
        else if (result.equals("MGREVAL"))
        {
           
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef =  fc.getApplication().getExpressionFactory();
            ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
            JUCtrlActionBinding methodBinding = (JUCtrlActionBinding) valExp.getValue(elc);

            Map params = methodBinding.getParamsMap();
            // MGREVAL has only a manager variant, whatever isManagerView holds.
            params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrEvaluateEmployeeFlow.xml#MgrEvaluateEmployeeFlow");
            params.put("parametersList","pEvaluationId=" + pGetEvaluationId + ";pViewRoleType=" + "MANAGER" + ";pInvokeFromHR=" + "TRUE");
            TalentUIUtil.setEL("#{pageFlowScope.pViewRoleType}","MANAGER");
            TalentUIUtil.setEL("#{pageFlowScope.pInvokeFromHR}","TRUE");
            
            TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", TalentUIUtil.evaluateEL("#{pageFlowScope.pViewRoleType}"));
            
            params.put("keyList","pEvaluationId");
            params.put("reuseInstance","true");
            params.put("label",tabHeader);
            params.put("webApp","ORA_HCM_UI");
            
            TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","MGREVAL");
                        
            TalentUIUtil.navigate(actionEvent, "navigate");
        }
        
        else if (result.equals("SHRPDOC"))
        {
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef =  fc.getApplication().getExpressionFactory();
            ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
            JUCtrlActionBinding methodBinding = (JUCtrlActionBinding) valExp.getValue(elc);

            Map params = methodBinding.getParamsMap();
            // The manager variant passes the manager id as pPersonId and the worker variant the
            // worker id; only the manager's task code gets the MGR prefix.
            if(isManagerView)
            {
            params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrShareSinglePerfDocFlow.xml#MgrShareSinglePerfDocFlow");    
            params.put("parametersList","pEvaluationId=" + pGetEvaluationId + ";pPersonId=" + pManager_Id + ";pViewRoleType=" + "MANAGER" + ";pInvokeFromHR=" + "TRUE");               
            TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","MGRSHRPDOC");
            TalentUIUtil.setEL("#{pageFlowScope.pPersonId}",pManager_Id);
            TalentUIUtil.setEL("#{pageFlowScope.pViewRoleType}","MANAGER");
            TalentUIUtil.setEL("#{pageFlowScope.pInvokeFromHR}","TRUE");
            }
            else
            {
               params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgePerfDocFlow.xml#EmpAcknowledgePerfDocFlow");  
                params.put("parametersList","pEvaluationId=" + pGetEvaluationId + ";pPersonId=" + pWorker_Id + ";pViewRoleType=" + "WORKER" + ";pInvokeFromHR=" + "TRUE");
                TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","SHRPDOC");
                TalentUIUtil.setEL("#{pageFlowScope.pPersonId}",pWorker_Id);
                TalentUIUtil.setEL("#{pageFlowScope.pViewRoleType}","WORKER");
                TalentUIUtil.setEL("#{pageFlowScope.pInvokeFromHR}","TRUE");
            }
                        
            TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", TalentUIUtil.evaluateEL("#{pageFlowScope.pViewRoleType}"));
            params.put("keyList","pEvaluationId");              
            params.put("reuseInstance","true");
            params.put("label",tabHeader);
            params.put("webApp","ORA_HCM_UI");
            
            TalentUIUtil.navigate(actionEvent, "navigate");
        }
        
        else if (result.equals("CONDMET"))
        {
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef =  fc.getApplication().getExpressionFactory();
            ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
            JUCtrlActionBinding methodBinding = (JUCtrlActionBinding) valExp.getValue(elc);

            Map params = methodBinding.getParamsMap();
            // Uses the same manager/worker split as SHRPDOC, opening the meeting flows instead.
            if(isManagerView)
            {
            params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConductMtgInPerfDocFlow.xml#MgrConductMtgInPerfDocFlow");                            
            params.put("parametersList","pEvaluationId=" + pGetEvaluationId + ";pPersonId=" + pManager_Id + ";pViewRoleType=" + "MANAGER" + ";pInvokeFromHR=" + "TRUE");
            
            TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","MGRCONDMET");
            TalentUIUtil.setEL("#{pageFlowScope.pPersonId}",pManager_Id);
            TalentUIUtil.setEL("#{pageFlowScope.pViewRoleType}","MANAGER");
            TalentUIUtil.setEL("#{pageFlowScope.pInvokeFromHR}","TRUE");
            }
            else
            {
              params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgeMtgFlow.xml#EmpAcknowledgeMtgFlow");                                        
              params.put("parametersList","pEvaluationId=" + pGetEvaluationId + ";pPersonId=" + pWorker_Id + ";pViewRoleType=" + "WORKER" + ";pInvokeFromHR=" + "TRUE");
              TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}","CONDMET");
              TalentUIUtil.setEL("#{pageFlowScope.pPersonId}",pWorker_Id);
              TalentUIUtil.setEL("#{pageFlowScope.pViewRoleType}","WORKER");
              TalentUIUtil.setEL("#{pageFlowScope.pInvokeFromHR}","TRUE");
            }
                               
            TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", TalentUIUtil.evaluateEL("#{pageFlowScope.pViewRoleType}"));
            // Built only for the log message below and not passed to the flow.
            String parameterListTest = "pEvaluationId=" + pGetEvaluationId + ";pPersonId=" + pManager_Id ;
            if( beginFlag )
               AppsLogger.write(this,"oracle.apps.hcm.performance.documents.ui.bean.HelperBean\n\n\n\n\n\n\n\n\n\n\n\n***************************************************parameter list "+parameterListTest, AppsLogger.FINER);
            params.put("keyList","pEvaluationId");   
            params.put("reuseInstance","true");
            params.put("label",tabHeader);
            params.put("webApp","ORA_HCM_UI");
            TalentUIUtil.navigate(actionEvent, "navigate");
        }
        
        else if (result.equals("FAPPR"))
        { 
             // FAPPR always opens the manager submit flow. Its parametersList carries the manager
             // id, step code, caller TASKLIST and template period id instead of the evaluation id,
             // and no keyList is set.
             String calledFrom = "TASKLIST";
             FacesContext fc = FacesContext.getCurrentInstance();
             ELContext elc = fc.getELContext();
             ExpressionFactory ef =
                 fc.getApplication().getExpressionFactory();
             ValueExpression valExp =
                 ef.createValueExpression(elc, "#{bindings.openMainTask}", 
                                          Object.class);
             JUCtrlActionBinding methodBinding =
                 (JUCtrlActionBinding) valExp.getValue(elc);

             Map params = methodBinding.getParamsMap();                     
             params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrSubmitPerfDocFlow.xml#MgrSubmitPerfDocFlow");                
             params.put("parametersList","pManagerId=" + pManager_Id + ";pApprovalStepCode=" + "FAPPR" + ";pCalledFrom=" + calledFrom + ";pTemplatePeriodId=" + pTemplatePeriodId + ";pViewRoleType=" + "MANAGER" + ";pInvokeFromHR=" + "TRUE");
             params.put("reuseInstance", "true");
             params.put("label",tabHeader);
             params.put("webApp","ORA_HCM_UI");             
             // Replaces the QA value set earlier, so pCalledFrom matches the parametersList entry.
             TalentUIUtil.setEL("#{pageFlowScope.pCalledFrom}", calledFrom);
             TalentUIUtil.setEL("#{pageFlowScope.pManagerId}", pManager_Id);
             TalentUIUtil.setEL("#{pageFlowScope.pApprovalStepCode}", "FAPPR");
             TalentUIUtil.setEL("#{pageFlowScope.pTemplatePeriodId}", pTemplatePeriodId);             
             TalentUIUtil.setEL("#{pageFlowScope.pViewRoleType}","MANAGER");
             TalentUIUtil.setEL("#{pageFlowScope.pInvokeFromHR}","TRUE");
             TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", TalentUIUtil.evaluateEL("#{pageFlowScope.pViewRoleType}"));
             TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}", "FAPPR");
             TalentUIUtil.navigate(actionEvent, "navigate");
        }
        else if (result.equals("FF"))
        { 
             // FF opens final feedback as the manager and passes the manager id as the
             // participant; pInvokerRole and pParticipantPersonId mirror those parametersList
             // entries.
             String invokerRole = "MANAGER";
             FacesContext fc = FacesContext.getCurrentInstance();
             ELContext elc = fc.getELContext();
             ExpressionFactory ef =
                 fc.getApplication().getExpressionFactory();
             ValueExpression valExp =
                 ef.createValueExpression(elc, "#{bindings.openMainTask}", 
                                          Object.class);
             JUCtrlActionBinding methodBinding =
                 (JUCtrlActionBinding) valExp.getValue(elc);

             Map params = methodBinding.getParamsMap();                     
             params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/FinalFeedbackFlow.xml#FinalFeedbackFlow");                
             params.put("parametersList","pEvaluationId=" + pGetEvaluationId + ";pInvokerRole=" + invokerRole + 
                        ";pParticipantPersonId=" + pManager_Id + ";pViewRoleType=" + "MANAGER" + ";pInvokeFromHR=" + "TRUE");
             params.put("keyList", "pEvaluationId");
             params.put("reuseInstance", "true");
             params.put("label",tabHeader);
             params.put("webApp","ORA_HCM_UI");             
             TalentUIUtil.setEL("#{pageFlowScope.pInvokerRole}", invokerRole);
             TalentUIUtil.setEL("#{pageFlowScope.pParticipantPersonId}", pManager_Id);
             TalentUIUtil.setEL("#{pageFlowScope.pViewRoleType}","MANAGER");
             TalentUIUtil.setEL("#{pageFlowScope.pInvokeFromHR}","TRUE");
             TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}", "FF");
             TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", TalentUIUtil.evaluateEL("#{pageFlowScope.pViewRoleType}"));
             TalentUIUtil.navigate(actionEvent, "navigate");
        }
        else 
        { 
            // Written at FINER without checking beginFlag; no navigation happens for an unknown or
            // empty step.
            AppsLogger.write(this,"Nothing to process in this task list", AppsLogger.FINER);
        }
        if (beginFlag)
            AppsLogger.write(this,"Leaving  openConfirmCriteriaDynamicTab action listener method in DocumentCreateBean",AppsLogger.FINER);  
        
    }

    public Row getRow() {
        return row;
    }

    public void setRow(Row row) {
        this.row = row;
    }

    /**
     * The page sets these component bindings, so a getter returns null when the page has not bound
     * the component; this is why the create popup is null-checked before hidePopup.
     */
    public void setDocumentCreatePopup(RichPopup documentCreatePopup) {
        this.documentCreatePopup = documentCreatePopup;
    }

    public RichPopup getDocumentCreatePopup() {
        return documentCreatePopup;
    }

    public void setDocumentCreateTable(RichTable documentCreateTable) {
        this.documentCreateTable = documentCreateTable;
    }

    public RichTable getDocumentCreateTable() {
        return documentCreateTable;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public Long getJobId() {
        return jobId;
    }

    public void setJobId(Long jobId) {
        this.jobId = jobId;
    }

    public void setTemplateDefn(RichSelectOneChoice templateDefn) {
        this.templateDefn = templateDefn;
    }

    public RichSelectOneChoice getTemplateDefn() {
        return templateDefn;
    }

    public void setStartDate(RichInputDate startDate) {
        this.startDate = startDate;
    }

    public RichInputDate getStartDate() {
        return startDate;
    }

    public void setEndDate(RichInputDate endDate) {
        this.endDate = endDate;
    }

    public RichInputDate getEndDate() {
        return endDate;
    }

    public void setConfirmationPopup(RichPopup confirmationPopup) {
        this.confirmationPopup = confirmationPopup;
    }

    public RichPopup getConfirmationPopup() {
        return confirmationPopup;
    }
    /**
     * More component bindings: the handlers below open the popups, and the value change listeners
     * repaint the date fields and the form layout.
     */
    private RichInputListOfValues docCreateMgrLov;
    private RichInputComboboxListOfValues docCreatePDLov;
    private RichPopup noManagerErrorPopup; 
    private RichPopup confirmPopup;
    private RichPopup endDateValidationPopup;
    private RichPopup createPerfDocErrorMsgPopup;
    private RichInputDate reviewPeriodStartDate;
    private RichInputDate reviewPeriodEndDate;
    private RichPanelFormLayout createDocumentFormLayout;
    private RichInputComboboxListOfValues reviewPeriodLov;

    public void setDocCreateMgrLov(RichInputListOfValues docCreateMgrLov) {
        this.docCreateMgrLov = docCreateMgrLov;
    }

    public RichInputListOfValues getDocCreateMgrLov() {
        return docCreateMgrLov;
    }

    public void setDocCreatePDLov(RichInputComboboxListOfValues docCreatePDLov) {
        this.docCreatePDLov = docCreatePDLov;
    }

    public RichInputComboboxListOfValues getDocCreatePDLov() {
        return docCreatePDLov;
    }

    /**
     * Order matters here. A missing manager id returns early with the no-manager popup. Otherwise
     * the review-period query is limited to the worker, and also to the current search row's
     * assignment when there is one. The worker's manager is then loaded and made current before
     * the create popup opens.
     */
    private void launchDocCreatePopup()
    {
        String pMgrName = null;
        pMgrName = (String) PerformanceUIUtil.evaluateEL("#{bindings.ListName1.inputValue}");
                
        Long managerId = (Long) PerformanceUIUtil.evaluateEL("#{bindings.ManagerId.inputValue}");    
        // Show an error when the worker has no manager
        if (managerId == null)
        {
            PatternsPublicUtil.invokePopup(getNoManagerErrorPopup(), null);
            return;
        }
        // pid and pAssignmentId feed both the period query and the manager query, so the two
        // queries stay in step.
        Long pid = (Long) PerformanceUIUtil.evaluateEL("#{bindings.PersonId1.inputValue}");       
        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter =  bindings.findIteratorBinding("PerformanceDocumentPeriodHRSpecVOIterator");
        ViewObjectImpl rs = (ViewObjectImpl)iter.getViewObject();
        rs.setNamedWhereClauseParam("pWorkerId", pid);
                
        // Restrict the review periods to the selected assignment
        DCIteratorBinding dciter =  bindings.findIteratorBinding("DocumentCreate1Iterator");
        Row docRow = dciter.getCurrentRow();
        // Stays 0 when no search row is current; the period query then runs without the
        // ByAssignmentId criteria, while the manager query still binds 0.
        Long pAssignmentId = 0L;
        if (docRow != null) {
            pAssignmentId = (Long)docRow.getAttribute("AssignmentId");
            ViewCriteria vc = rs.getViewCriteria("ByAssignmentId");
            rs.setNamedWhereClauseParam("pAssignmentId",pAssignmentId);
            // The named parameter is bound before applyViewCriteria, so the criteria has its value
            // when executeQuery runs below.
            rs.applyViewCriteria(vc);
        }
                
        rs.executeQuery();
        // Load the worker's manager and make it the current row
        TalentViewObjectImpl vo = (TalentViewObjectImpl)PerformanceUIUtil.invokeEL("#{bindings.getWorkersmanagerVO.execute}");
        // Passing false replaces any criteria already applied instead of adding to them; clearing
        // the positional where-clause parameters leaves only the two named ones bound.
        vo.setApplyViewCriteriaName("fndByWorkersmanagerVOCriteria", false);
        vo.setWhereClauseParams(null);
        vo.setNamedWhereClauseParam("pWorkerId", pid);
        vo.setNamedWhereClauseParam("pAssignmentId",pAssignmentId);
                
        vo.executeQuery();
        TalentViewRowImpl workersmanagerRowImpl = null;
        // With no rows, the current row is left unchanged.
        if (vo.hasNext()){
            workersmanagerRowImpl = (TalentViewRowImpl)vo.first();
            vo.setCurrentRow(workersmanagerRowImpl);                    
        }
        PatternsPublicUtil.invokePopup(getDocumentCreatePopup(), null);
    }


    public void setNoManagerErrorPopup(RichPopup noManagerErrorPopup) {
        this.noManagerErrorPopup = noManagerErrorPopup;
    }

    public RichPopup getNoManagerErrorPopup() {
        return noManagerErrorPopup;
    }

    /**
     * Looked up on every call rather than cached.
     */
    public String getNoManagerErrorMessage() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_CREATE_NO_MANAGER");
    }
    
     /**
     * Handles the search query performed on the Document Create screen.
     */
    public void processQuery(QueryEvent queryEvent) {
        // Clears any query optimizer hint on the search view object, then forwards the event to
        // the processQuery method of the DocumentCreateVOCriteriaQuery binding. The event's class
        // is passed as the parameter type for the EL method lookup.
        DCBindingContainer dcBindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iterBind = dcBindings.findIteratorBinding("DocumentCreate1Iterator");
        ViewObject vo = iterBind.getViewObject();
        vo.setQueryOptimizerHint(null);
        String expression = "#{bindings.DocumentCreateVOCriteriaQuery.processQuery}";
        PerformanceUIUtil.invokeEL(expression, new Class[] { queryEvent.getClass() },new Object[] { queryEvent });
    }


    /**
     * An INACTIVE assignment on the current search row stops here and shows the warning popup,
     * whose yes answer reaches confirmAndLaunchCreatePopup. A missing row, a null status or any
     * other status goes straight to launchDocCreatePopup; the constant-first equals keeps a null
     * status from throwing.
     */
    public void verifyAndLaunchCreatePopup(ActionEvent actionEvent) 
    {
        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();  
        DCIteratorBinding dciter =  bindings.findIteratorBinding("DocumentCreate1Iterator");
        Row docRow = dciter.getCurrentRow();
        String assignmentStatus = null;
                        
        if (docRow != null) {
          assignmentStatus = (String)docRow.getAttribute("AssignmentStatusType");
          
          if ("INACTIVE".equals(assignmentStatus))
          {
            PatternsPublicUtil.invokePopup(getConfirmPopup(), null);
            return;
          }                      
        }

        launchDocCreatePopup();             
    }

    /**
     * Warning text for the inactive-assignment popup, looked up on each call.
     */
    public String getInactiveAssignmentWarningMsg() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_CREATE_PD_TERM_ASSIGN");
    }


    public void setConfirmPopup(RichPopup confirmPopup) {
        this.confirmPopup = confirmPopup;
    }

    public RichPopup getConfirmPopup() {
        return confirmPopup;
    }

    /**
     * Any outcome other than yes closes the warning without opening the create popup.
     */
    public void confirmAndLaunchCreatePopup(DialogEvent dialogEvent) 
    {
        if(DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome()))
        {
            launchDocCreatePopup();             
        }
    }
    
    /**
     * True when the first date is earlier than or equal to the second; both must be non-null.
     */
    private boolean onOrBefore(Date pDate1, Date pDate2)
    {
      return (pDate1.compareTo(pDate2) <= 0);
    }
    
    public void documentValueChangeListener(ValueChangeEvent valueChangeEvent) 
    {
      // processUpdates pushes the new value into the model first, so the reviewPeriodEndDate1
      // binding read below reflects the change. The stored templateEndDate is the upper bound that
      // generatePerformanceDocuments checks against.
      Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
      valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());

      // Repaints the two review dates and the whole form so they show the values of the newly
      // chosen document.
      AdfFacesContext.getCurrentInstance().addPartialTarget(getReviewPeriodStartDate());  
      AdfFacesContext.getCurrentInstance().addPartialTarget(getReviewPeriodEndDate());  
      AdfFacesContext.getCurrentInstance().addPartialTarget(getCreateDocumentFormLayout());  
            
      Date templateEndDate = (Date)PerformanceUIUtil.evaluateEL("#{bindings.reviewPeriodEndDate1.inputValue}");                
      pageFlowScope.put("templateEndDate", templateEndDate);
    }

    public String getEndDateValidationMessage()
    {
      // Text for the popup that generatePerformanceDocuments shows when the review end date is
      // after the template end date.
      return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_INV_END_DT");
    }

    public void setEndDateValidationPopup(RichPopup endDateValidationPopup) {
        this.endDateValidationPopup = endDateValidationPopup;
    }

    public RichPopup getEndDateValidationPopup() {
        return endDateValidationPopup;
    }

    public void setReviewPeriodStartDate(RichInputDate reviewPeriodStartDate) {
        this.reviewPeriodStartDate = reviewPeriodStartDate;
    }

    public RichInputDate getReviewPeriodStartDate() {
        return reviewPeriodStartDate;
    }

    public void setReviewPeriodEndDate(RichInputDate reviewPeriodEndDate) {
        this.reviewPeriodEndDate = reviewPeriodEndDate;
    }

    public RichInputDate getReviewPeriodEndDate() {
        return reviewPeriodEndDate;
    }

    public void setCreateDocumentFormLayout(RichPanelFormLayout createDocumentFormLayout) {
        this.createDocumentFormLayout = createDocumentFormLayout;
    }

    public RichPanelFormLayout getCreateDocumentFormLayout() {
        return createDocumentFormLayout;
    }
    
    public void setReviewPeriodLov(RichInputComboboxListOfValues reviewPeriodLov) {
        this.reviewPeriodLov = reviewPeriodLov;
    }

    public RichInputComboboxListOfValues getReviewPeriodLov() {
        return reviewPeriodLov;
    }
    
    // Clears the template and review dates when the review period changes
    public void reviewPeriodValueChangeListener(ValueChangeEvent valueChangeEvent) 
    {  
      // Re-executes the period view object and takes its first row with next; the query must
      // return at least one row, because setAttribute is called on the result without a null
      // check.
      DocumentCreateUIAMImpl documentCreateUIAMImpl  = (DocumentCreateUIAMImpl)(Object)
                                                           PerformanceUIUtil.getBindingContainer().findDataControl("DocumentCreateUIAMDataControl").getApplicationModule();
      TalentViewObjectImpl perfDocPeriodHRSpecVO = documentCreateUIAMImpl.getPerformanceDocumentPeriodHRSpecVO();
      perfDocPeriodHRSpecVO.executeQuery();              
      Row r = perfDocPeriodHRSpecVO.next();
      r.setAttribute("templateName", null);
      r.setAttribute("reviewPeriodStartDate", null);
      r.setAttribute("reviewPeriodEndDate", null);          
          
      // After the three attributes are cleared, the changed component's value is pushed to the
      // model and the dependent fields are repainted.
      valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
      AdfFacesContext.getCurrentInstance().addPartialTarget(getDocCreatePDLov());  
      AdfFacesContext.getCurrentInstance().addPartialTarget(getReviewPeriodStartDate());    
      AdfFacesContext.getCurrentInstance().addPartialTarget(getReviewPeriodEndDate());    
    }

    public void setCreatePerfDocErrorMsgPopup(RichPopup createPerfDocErrorMsgPopup) {
        this.createPerfDocErrorMsgPopup = createPerfDocErrorMsgPopup;
    }

    /**
     * generatePerformanceDocuments shows this popup for result codes 0 and 2.
     */
    public RichPopup getCreatePerfDocErrorMsgPopup() {
        return createPerfDocErrorMsgPopup;
    }
}
