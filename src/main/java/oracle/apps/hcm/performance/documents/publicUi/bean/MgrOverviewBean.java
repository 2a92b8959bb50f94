/*
 * Backs a manager's performance overview page that has one table of direct reports and one table
 * of surrogate directs. Most action listeners walk the selected rows of one table and copy ids
 * into pageFlowScope. They then fill the parameter map of the openMainTask action binding with a
 * task flow id, a ';'-separated parameter list, a key list, a reuse flag and a tab label, and
 * invoke it once per row. Other listeners run page-definition operations through EL, such as
 * document generation, next-period lookups and existence checks, and open one of the bound popups
 * depending on the returned id or flag. Methods hand data to each other through pageFlowScope:
 * launchGeneratePerfDoc stores row values that launchFirstTaskFlowProcess reads later, and the
 * next-period launchers store the values openMgrDirectNextPeriodDynamicTab needs. Graph support
 * comes from an analytics application module found through the binding context, which supplies
 * axis labels and the maximum value used for the rating scale.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.PerfReportingAnalyticsUIAMImpl;
import oracle.apps.hcm.performance.documents.publicUi.util.RatingHistoryTooltipCallback;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.dss.dataView.Attributes;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.graph.CustomToolTipCallback;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * <pre>
 * Description: Backing bean for custom behavior on Manager Direct Overview page
 * </pre>
 */

public class MgrOverviewBean 
{
/**
 * Cached binding container of the current page, filled on the first getBindings call and reused
 * after that; defaultTemplatePeriodId takes its operation binding from here.
 */
private BindingContainer bindings;
/*
 * Intilize rich table
 */
private  RichTable managerDirectOverview;
/**
 * Component binding for the surrogate overview table; the surrogate open handlers,
 * getCurrentEvalIdMgrDirectSurrogateTable and launchGenerateNextPeriodGoalForSurrogate read its
 * selection and move its current row with setRowKey.
 */
private  RichTable managerSurrogateOverview;
/**
 * Becomes true once setRatingHistoryVO has attached the tick label callback, so the analytics
 * application module is asked for axis labels at most once per bean instance.
 */
boolean isExecuted=false;

/**
 * Separator between worker name and period short name in the labels built by the per-row open
 * handlers: worker name W and period P give the label "W: P". The launch methods join with ":" and
 * no space instead.
 */
String sDelimiter = ": ";
/**
 * Scratch value that each handler iteration overwrites with the worker name plus sDelimiter before
 * building the label; it carries nothing useful from one call to the next.
 */
String sWorkerName = "";
String pFullName  = "";
String pShortName = "";
String pFirstTaskStepCode = "";
/**
 * Template period id parsed from the clicked graph group in launchPerfDocPDF; it starts at 0 and
 * keeps the last parsed value across clicks, since nothing here resets it.
 */
Long m_selectedMarker =  new Long("0");

/**
 * Popup that generateManagerDirectsPerfDocuments opens when document generation returns a positive
 * evaluation id.
 */
private RichPopup managerConfirmationPopup;
/**
 * Popup opened by launchGeneratePerfDoc after the clicked row's values have been stored in
 * pageFlowScope.
 */
private RichPopup generatePerfDocPopup;
Map WorkerId = new HashMap();
/**
 * Popup opened by launchPrintPopup.
 */
private RichPopup printPopup;
/**
 * Bound rating history graph; setRatingHistoryVO attaches the Y1 tick label callback to it the
 * first time a non-null graph arrives.
 */
private UIGraph ratingHistoryVO;
/**
 * Confirmation popup opened by setManagerDirectsNextPeriodGoal after a positive evaluation id
 * comes back.
 */
private RichPopup mgrSetNextPeriodGoalConfirmationPopup;
/**
 * Popup offering to generate a next-period document; both launchGenerateNextPeriodGoal variants
 * open it when the existence check returns no positive id.
 */
private RichPopup generateNextPeriodGoal;
/**
 * Warning popup opened by launchGenerateNextPeriodGoal when the next template period id is
 * missing, zero or negative.
 */
private RichPopup warningForNextPeriodTemplate;
/**
 * Surrogate counterpart of the next-period confirmation popup, opened by
 * setManagerDirectsNextPeriodGoalForSurrogate.
 */
private RichPopup mgrSetNextPeriodGoalConfirmationPopupForSurrogate;
/**
 * Surrogate counterpart of the missing-period warning, opened by
 * launchGenerateNextPeriodGoalForSurrogate.
 */
private RichPopup warningForNextPeriodTemplateForSurrogate;
/**
 * Error popup for the direct table, opened when the next period data carries ELIG_FLAG "N".
 */
private RichPopup errorForNextPeriodGoal;
/**
 * Surrogate counterpart of the ineligibility error popup.
 */
private RichPopup errorForNextPeriodGoalForSurrogate;

/* Period Fron date to TO date.*/
private Date templatePeriodFromDate;
/**
 * End of the selected row's template period as set by launchGeneratePerfDoc, with its time moved
 * to 23:59:59 so the whole last day lies inside the period; the from-date field above keeps the
 * time it was read with.
 */
private Date templatePeriodToDate;

/* Constants required for FROM Date to To Date */
private final static int HOUR_OF_DAY_23 = 23;
/**
 * Together with HOUR_OF_DAY_23 these give the end-of-day time 23:59:59 applied to the period end
 * date; milliseconds are not part of the adjustment.
 */
private final static int MINUTE_59 = 59;
private final static int SECOND_59 = 59;

/**
 * Graph tooltip callback created lazily by getToolTipCallback and then reused for every later
 * call.
 */
private CustomToolTipCallback m_tooltip_callback;

    /**
     * JSF creates managed beans through a public no-argument constructor; all state starts from
     * the field initializers above.
     */
    public MgrOverviewBean()
    {
    }
    
    /**
     * Resolves the page's binding container by evaluating #{bindings} in the current FacesContext
     * on the first call and caches it, so the first call needs an active faces request.
     */
    public BindingContainer getBindings() 
    {
        if(bindings == null)
        {
            FacesContext fc = FacesContext.getCurrentInstance();
            bindings = fc.getApplication().evaluateExpressionGet(fc, "#{bindings}", BindingContainer.class);
        }
        return bindings;
    }
    
    /**
     * Getter/Accessor method for getToolTipCallback()
     * @parameters : 
     * @returns: tool tip callback information.
     * @Throws : Nothing
     **/
    public CustomToolTipCallback getToolTipCallback() 
    {
    // Builds the CustomDVTToolTip on the first request and returns that same instance afterwards,
    // so the graph always receives one callback object per bean.
    if (m_tooltip_callback == null) 
    {
        m_tooltip_callback = new CustomDVTToolTip();
    }
    return m_tooltip_callback;
    }

/**
 * Function defaultTemplatePeriodId
 * @parameters : none
 * @returns : Nothing
 *
 */
    public void defaultTemplatePeriodId() 
    {
    	// The FINER checks only skip building log messages when that level is off; they never
    	// change what the method does.
    	if (AppsLogger.isEnabled(AppsLogger.FINER)){
	        AppsLogger.write(this, "Entering defaultTemplatePeriodId method",
	                         AppsLogger.FINER);
        }
        BindingContainer bindings = getBindings();
        // Executes the retrieveDefaultTemplatePeriodId operation from the cached container; its
        // result is cast to Long, so the operation must return a Long or null, and a null is
        // stored unchanged.
        OperationBinding operationBinding = bindings.getOperationBinding("retrieveDefaultTemplatePeriodId");
        Long tmplPeriodId                 = (Long) operationBinding.execute();
        // Publishes the id under templatePeriodId in pageFlowScope, where pages of the same flow
        // can read it.
        PerformanceUIUtil.setEL("#{pageFlowScope.templatePeriodId}", tmplPeriodId);
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this, "Leaving defaultTemplatePeriodId method",
                             AppsLogger.FINER);
        }
    }
    
    /**
     * Function for initializing the surrogate overview table
     * @parameters : none
     * @returns : Nothing
     */
    
    public void loadManagerSurrogateDirects() 
    {
      if (AppsLogger.isEnabled(AppsLogger.FINER)){
        AppsLogger.write(this, "Entering loadManagerSurrogateDirects method",
                         AppsLogger.FINER);
        }
      // Runs the initMgrSurrogateDirects operation through EL; its return value is discarded, so
      // this method only triggers that operation.
      PerformanceUIUtil.invokeEL("#{bindings.initMgrSurrogateDirects.execute}");
      
      if (AppsLogger.isEnabled(AppsLogger.FINER)){
        AppsLogger.write(this, "Leaving loadManagerSurrogateDirects method",
                         AppsLogger.FINER);
        }
    }
    
    /**
     * Function for getting the currently selected row's evaluation id in the manager directs overview table
     * @parameters : none
     * @returns : Evaluation id from the Manager directs overview table
     */
    
    public Long getCurrentEvalIdMgrDirectTable()
    {
    
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this, "Entering getCurrentEvalIdMgrDirectTable method",AppsLogger.FINER);
        }
        
             // Only the first key the selection iterator yields is used: no selection returns
             // null, and several selected rows return the first one's evaluation id.
             RowKeySet selectedRowKeys=managerDirectOverview.getSelectedRowKeys();
             Object selectedObject=null;
             Iterator<Object> iter=selectedRowKeys.iterator();
             Long evaluationId = null;
             
     if (iter.hasNext()) 
     {
          selectedObject = iter.next();
          // setRowKey makes the selected key the table's current row so getRowData returns its
          // binding; the table stays positioned on that row after the method returns.
          managerDirectOverview.setRowKey(selectedObject);
     // A key that no longer resolves to row data leaves the result null instead of throwing.
     if (managerDirectOverview.getRowData()!=null)
     {
          // Each stamped table row is a JUCtrlHierNodeBinding; getRow gives the underlying model
          // row whose attributes are read by name.
          JUCtrlHierNodeBinding valBinding=(JUCtrlHierNodeBinding)managerDirectOverview.getRowData();
          Row row = valBinding.getRow();       
          // EvaluationId must hold a Long; any other attribute type makes this cast throw
          // ClassCastException.
          evaluationId = (Long) row.getAttribute("EvaluationId"); 
     }         
     } 
   
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
    AppsLogger.write(this, "Leaving getCurrentEvalIdMgrDirectTable method",AppsLogger.FINER);
     }
    return evaluationId;
    }
    
    /**
     * Function for getting the currently selected row's evaluation id in the manager direct surrogate overview table
     * @parameters : none
     * @returns : Evaluation id from the Manager direct surrogate overview table
     * 
     */
    
    public Long getCurrentEvalIdMgrDirectSurrogateTable()
    {
    
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this, "Entering getCurrentEvalIdMgrDirectSurrogateTable method",AppsLogger.FINER);
        }
        
             // Same first-key rule as the direct table method, applied to the surrogate table.
             RowKeySet selectedRowKeys=managerSurrogateOverview.getSelectedRowKeys();
             Object selectedObject=null;
             Iterator<Object> iter=selectedRowKeys.iterator();
             Long evaluationId = null;
             
        
   if (iter.hasNext()) 
   {
          selectedObject = iter.next();
          managerSurrogateOverview.setRowKey(selectedObject);
          // Here the row data is cast and dereferenced directly, so the selected key must resolve
          // to a row.
          JUCtrlHierNodeBinding valBinding=(JUCtrlHierNodeBinding)managerSurrogateOverview.getRowData();
          Row row = valBinding.getRow();
          evaluationId = (Long) row.getAttribute("EvaluationId"); 
            
    } 
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
    AppsLogger.write(this, "Leaving getCurrentEvalIdMgrDirectSurrogateTable method",AppsLogger.FINER);
     }
      return evaluationId;
    }
    
    /**
     * This method opens the Manager Confirm Criteria task flow in new dynamic tab.
     * @param actionEvent Composite action event.
     * @return void
     */
    
    public void openMgrDirectConfirmCriteriaDynamicTab(ActionEvent actionEvent)
    {
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
    AppsLogger.write(this, "Entering   openMgrDirectConfirmCriteriaDynamicTab action listener method", AppsLogger.FINER);
    }
    
    // Loops over every selected key, so a multi-row selection opens one tab per row, and the
    // pageFlowScope ids end up holding the values of the last row processed.
    RowKeySet selectedRowKeys=managerDirectOverview.getSelectedRowKeys();
    // Receives ten values per row in a fixed order: evaluation id, person id, manager id, then the
    // seven step codes from WrkStepCode to WrkWsevalStepCode.
    ArrayList selectedMgrTaskListObjects = new ArrayList();
    Object selectedObject=null;
    Iterator<Object> iter=selectedRowKeys.iterator();
    while (iter.hasNext()) 
    {
        selectedObject = iter.next();
        // Positions the table on this key before reading its data, the same step every per-row
        // handler here takes.
        managerDirectOverview.setRowKey(selectedObject);
        JUCtrlHierNodeBinding valBinding=(JUCtrlHierNodeBinding)managerDirectOverview.getRowData();
        Row row = valBinding.getRow();
        Long evaluationId = (Long) row.getAttribute("EvaluationId");
        Long personId = (Long) row.getAttribute("PersonId");
        Long managerId = (Long) row.getAttribute("ManagerId");
        // ManagerId1 replaces ManagerId in pageFlowScope when the row's WrkDocTrfd is 1, as done
        // just before the tab opens.
        Long managerId1 = (Long) row.getAttribute("ManagerId1");
        Long wrkDocTrfd = (Long) row.getAttribute("WrkDocTrfd");
        // Step code attributes are cast to String, so any non-String value throws
        // ClassCastException at these lines.
        String stepCodeCONFCRIT = (String) row.getAttribute("WrkStepCode");
        String stepCodeMGREVAL = (String) row.getAttribute("WrkMgrevalStepCode");
        String stepCodeSHRPDOC = (String) row.getAttribute("WrkShrpdocStepCode");
        String stepCodeFF = (String) row.getAttribute("WrkFfevalStepCode");
        String stepCodeCONDMET = (String) row.getAttribute("WrkCondmetStepCode");
        String stepCodeFAPPR = (String) row.getAttribute("WrkFapprStepCode");
        String stepCodeWSEVAL = (String) row.getAttribute("WrkWsevalStepCode");
        String shortName = (String) row.getAttribute("ShortName");
        String workerName = (String) row.getAttribute("FullName");
        
        selectedMgrTaskListObjects.add(evaluationId);
        selectedMgrTaskListObjects.add(personId);
        selectedMgrTaskListObjects.add(managerId);
        selectedMgrTaskListObjects.add(stepCodeCONFCRIT);
        selectedMgrTaskListObjects.add(stepCodeMGREVAL);
        selectedMgrTaskListObjects.add(stepCodeSHRPDOC);
        selectedMgrTaskListObjects.add(stepCodeFF);
        selectedMgrTaskListObjects.add(stepCodeCONDMET);
        selectedMgrTaskListObjects.add(stepCodeFAPPR);
        selectedMgrTaskListObjects.add(stepCodeWSEVAL);
        
        // These three pageFlowScope entries are written before the tab opens and are overwritten
        // by every later row in the selection.
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",personId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId);
        
        Map paramMap=new HashMap();
        paramMap.put("WORKER_NAME", workerName);
        paramMap.put("PERIOD_SHORT_NAME", shortName);
        
        // The label is the worker name, ": " and the period short name; String.concat throws
        // NullPointerException if FullName or ShortName is null, so both attributes are required.
        sWorkerName = workerName.concat(sDelimiter);
        String tabHeader = sWorkerName.concat(shortName);
        
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        // openMainTask is looked up through EL from the page bindings on every iteration and cast
        // to JUCtrlActionBinding, so the page definition must expose an action binding with that
        // name.
        ValueExpression valExp =
            ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
        JUCtrlActionBinding methodBinding =
            (JUCtrlActionBinding)valExp.getValue(elc);
        // The parameter map belongs to the binding, so the entries put below replace those put for
        // the previous row and are the ones invoke uses for this row.
        Map params = methodBinding.getParamsMap();
              
        // The task flow id is the flow document path, then '#', then the id of the flow defined in
        // that document.
        params.put("taskFlowId", 
                   "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConfirmCriteriaFlow.xml#MgrConfirmCriteriaFlow");
        // Parameters are name=value pairs joined by ';'; an evaluation id of 42 gives
        // "pEvaluationId=42".
        params.put("parametersList", "pEvaluationId="+evaluationId);
        // keyList names which parameters from parametersList are key parameters; this handler
        // lists only pEvaluationId.
        params.put("keyList", "pEvaluationId");
        // Every direct-report handler passes "false" here, while the surrogate handlers and the
        // launch methods pass "true".
        params.put("reuseInstance", "false");
        params.put("label", tabHeader);
        
        // When WrkDocTrfd is 1 the manager id in pageFlowScope is swapped for ManagerId1 just
        // before the tab opens; the comparison unboxes the Long, so a null WrkDocTrfd throws
        // NullPointerException.
        if(wrkDocTrfd == 1) 
        {
            PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId1);
        }
        
        // Invokes openMainTask with the parameters set above, inside the loop, so each selected
        // row gets its own invocation.
        methodBinding.invoke();
        
        }
                
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
    AppsLogger.write(this, "Leaving   openMgrDirectConfirmCriteriaDynamicTab action listener method", AppsLogger.FINER);
     }
    }
    
    /**
     * This method opens the Manager Evaluate Employee task flow in new dynamic tab.
     * @param actionEvent Composite action event.
     * @return void
     */
    
    public void openMgrDirectMgrEvalDynamicTab(ActionEvent actionEvent)
    {
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
    AppsLogger.write(this, "Entering   openMgrDirectMgrEvalDynamicTab action listener method", AppsLogger.FINER);
    }
        
    // Same per-row walk as the confirm criteria handler, but it opens the evaluate-employee flow.
    RowKeySet selectedRowKeys=managerDirectOverview.getSelectedRowKeys();
    ArrayList selectedMgrTaskListObjects = new ArrayList();
    Object selectedObject=null;
    Iterator<Object> iter=selectedRowKeys.iterator();
    while (iter.hasNext()) 
    {
        selectedObject = iter.next();
        managerDirectOverview.setRowKey(selectedObject);
         
       // Rows whose key gives no row data are skipped: nothing is opened and no pageFlowScope
       // value is written for them.
       if (managerDirectOverview.getRowData()!=null)
       {
        JUCtrlHierNodeBinding valBinding=(JUCtrlHierNodeBinding)managerDirectOverview.getRowData();
        Row row = valBinding.getRow();
        Long evaluationId = (Long) row.getAttribute("EvaluationId");
        Long personId = (Long) row.getAttribute("PersonId");
        Long managerId = (Long) row.getAttribute("ManagerId");
        String stepCodeCONFCRIT = (String) row.getAttribute("WrkStepCode");
        // WrkDocTrfd and ManagerId1 drive the same manager-id swap as in the other direct
        // handlers.
        Long wrkDocTrfd = (Long) row.getAttribute("WrkDocTrfd");
        Long managerId1 = (Long) row.getAttribute("ManagerId1");
        String stepCodeMGREVAL = (String) row.getAttribute("WrkMgrevalStepCode");
        String stepCodeSHRPDOC = (String) row.getAttribute("WrkShrpdocStepCode");
        String stepCodeFF = (String) row.getAttribute("WrkFfevalStepCode");
        String stepCodeCONDMET = (String) row.getAttribute("WrkCondmetStepCode");
        String stepCodeFAPPR = (String) row.getAttribute("WrkFapprStepCode");
        String stepCodeWSEVAL = (String) row.getAttribute("WrkWsevalStepCode");
        String shortName = (String) row.getAttribute("ShortName");
        String workerName = (String) row.getAttribute("FullName");
        
        selectedMgrTaskListObjects.add(evaluationId);
        selectedMgrTaskListObjects.add(personId);
        selectedMgrTaskListObjects.add(managerId);
        selectedMgrTaskListObjects.add(stepCodeCONFCRIT);
        selectedMgrTaskListObjects.add(stepCodeMGREVAL);
        selectedMgrTaskListObjects.add(stepCodeSHRPDOC);
        selectedMgrTaskListObjects.add(stepCodeFF);
        selectedMgrTaskListObjects.add(stepCodeCONDMET);
        selectedMgrTaskListObjects.add(stepCodeFAPPR);
        selectedMgrTaskListObjects.add(stepCodeWSEVAL);
        
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",personId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId);
        
        Map paramMap=new HashMap();
        paramMap.put("WORKER_NAME", workerName);
        paramMap.put("PERIOD_SHORT_NAME", shortName);
        
        sWorkerName = workerName.concat(sDelimiter);
        String tabHeader = sWorkerName.concat(shortName);
        
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
  
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
            ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
        JUCtrlActionBinding methodBinding =
            (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        
        // Only the task flow differs from the confirm criteria handler; the parameter list, key
        // list, reuse flag and label are built the same way.
        params.put("taskFlowId", 
                   "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrEvaluateEmployeeFlow.xml#MgrEvaluateEmployeeFlow");
        params.put("parametersList", "pEvaluationId="+evaluationId);
        params.put("keyList", "pEvaluationId");
        params.put("reuseInstance", "false");
        params.put("label", tabHeader);      
                
        // As before, a WrkDocTrfd of 1 replaces pManagerId with ManagerId1, and a null flag throws
        // on unboxing.
        if(wrkDocTrfd == 1) 
        {
             PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId1);
        }
        
        methodBinding.invoke();
        // Runs once per opened tab and is written without the isEnabled check used around the
        // entry and exit messages.
        AppsLogger.write(this, "Nothing to process in this task list", AppsLogger.FINER);
        
      }
    }    
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
    AppsLogger.write(this, "Leaving   openMgrDirectMgrEvalDynamicTab action listener method", AppsLogger.FINER);
    }
    }
    
    /**
     *  This method opens the Manager Share Document task flow in new dynamic tab.
     * @param actionEvent Composite action event.
     * @return void
     */
    
    public void openMgrDirectShareDocDynamicTab(ActionEvent actionEvent)
    {
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
    AppsLogger.write(this, "Entering   openMgrDirectShareDocDynamicTab action listener method", AppsLogger.FINER);
    }
    
    // Per-row walk over the direct table's selection that opens the share-document flow for each
    // selected report.
    RowKeySet selectedRowKeys=managerDirectOverview.getSelectedRowKeys();
    ArrayList selectedMgrTaskListObjects = new ArrayList();
    Object selectedObject=null;
    Iterator<Object> iter=selectedRowKeys.iterator();
    
    while (iter.hasNext()) 
    {
    selectedObject = iter.next();
    managerDirectOverview.setRowKey(selectedObject);
    
    // Row data is cast without a null test here, so every selected key must resolve to a row.
    JUCtrlHierNodeBinding valBinding=(JUCtrlHierNodeBinding)managerDirectOverview.getRowData();
    Row row = valBinding.getRow();
    Long evaluationId = (Long) row.getAttribute("EvaluationId");
    Long personId = (Long) row.getAttribute("PersonId");   
    Long managerId = (Long) row.getAttribute("ManagerId");
    Long managerId1 = (Long) row.getAttribute("ManagerId1");
    Long wrkDocTrfd = (Long) row.getAttribute("WrkDocTrfd"); 
    String stepCodeCONFCRIT = (String) row.getAttribute("WrkStepCode");
    String stepCodeMGREVAL = (String) row.getAttribute("WrkMgrevalStepCode");
    String stepCodeSHRPDOC = (String) row.getAttribute("WrkShrpdocStepCode");
    String stepCodeFF = (String) row.getAttribute("WrkFfevalStepCode");
    String stepCodeCONDMET = (String) row.getAttribute("WrkCondmetStepCode");
    String stepCodeFAPPR = (String) row.getAttribute("WrkFapprStepCode");
    String stepCodeWSEVAL = (String) row.getAttribute("WrkWsevalStepCode");
    String shortName = (String) row.getAttribute("ShortName");
    String workerName = (String) row.getAttribute("FullName");
                   
    selectedMgrTaskListObjects.add(evaluationId);
    selectedMgrTaskListObjects.add(personId);
    selectedMgrTaskListObjects.add(managerId);
    selectedMgrTaskListObjects.add(stepCodeCONFCRIT);
    selectedMgrTaskListObjects.add(stepCodeMGREVAL);
    selectedMgrTaskListObjects.add(stepCodeSHRPDOC);
    selectedMgrTaskListObjects.add(stepCodeFF);
    selectedMgrTaskListObjects.add(stepCodeCONDMET);
    selectedMgrTaskListObjects.add(stepCodeFAPPR);
    selectedMgrTaskListObjects.add(stepCodeWSEVAL);
    
    PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
    PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",personId);
    PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId);
    
    Map paramMap=new HashMap();
    paramMap.put("WORKER_NAME", workerName);
    paramMap.put("PERIOD_SHORT_NAME", shortName);
    
    sWorkerName = workerName.concat(sDelimiter);
    
    String tabHeader = sWorkerName.concat(shortName); 
    FacesContext fc = FacesContext.getCurrentInstance();
    ELContext elc = fc.getELContext();
  
    ExpressionFactory ef = fc.getApplication().getExpressionFactory();
    ValueExpression valExp =
        ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
        JUCtrlActionBinding methodBinding =
            (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        params.put("taskFlowId", 
                   "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrShareSinglePerfDocFlow.xml#MgrShareSinglePerfDocFlow");
        // Besides the evaluation id this flow receives the signed-in user's person id from
        // HcmSessionUtil and the row's transfer flag: evaluation 42, user person 7 and flag 0 give
        // "pEvaluationId=42;pPersonId=7;pWrkDocTrfd=0".
        params.put("parametersList", "pEvaluationId="+evaluationId+";pPersonId="+ HcmSessionUtil.getUserPersonId()+";pWrkDocTrfd="+wrkDocTrfd);
        // Evaluation id and person id are both listed as keys for this flow.
        params.put("keyList", "pEvaluationId;pPersonId");
        params.put("reuseInstance", "false");
        params.put("label", tabHeader);
                
        
        // Same transfer swap: a WrkDocTrfd of 1 puts ManagerId1 into pManagerId before the tab
        // opens.
        if(wrkDocTrfd == 1) 
        {
                PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId1);
        }
        
        methodBinding.invoke();
        }
        
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
    AppsLogger.write(this, "Leaving  openMgrDirectShareDocDynamicTab action listener method", AppsLogger.FINER);
    }
    }
    
    /**
     *  Function for opening the Conduct Meeting DOCs flow.
     * @param actionEvent Composite action event.
     * @return void
     */
    
    public void openMgrDirectCondMetDynamicTab(ActionEvent actionEvent)
    {
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
    AppsLogger.write(this, "Entering   openMgrDirectCondMetDynamicTab action listener method", AppsLogger.FINER);
    }
        
    // Per-row walk that opens the conduct-meeting flow for each selected direct report.
    RowKeySet selectedRowKeys=managerDirectOverview.getSelectedRowKeys();
    ArrayList selectedMgrTaskListObjects = new ArrayList();
    Object selectedObject=null;
    Iterator<Object> iter=selectedRowKeys.iterator();
     
    while (iter.hasNext()) 
    {
            selectedObject = iter.next();
            managerDirectOverview.setRowKey(selectedObject);
            JUCtrlHierNodeBinding valBinding=(JUCtrlHierNodeBinding)managerDirectOverview.getRowData();
            Row row = valBinding.getRow();
            Long evaluationId = (Long) row.getAttribute("EvaluationId");
            Long personId = (Long) row.getAttribute("PersonId");
            Long managerId = (Long) row.getAttribute("ManagerId");
            Long managerId1 = (Long) row.getAttribute("ManagerId1");
            Long wrkDocTrfd = (Long) row.getAttribute("WrkDocTrfd"); 
            String stepCodeCONFCRIT = (String) row.getAttribute("WrkStepCode");
            String stepCodeMGREVAL = (String) row.getAttribute("WrkMgrevalStepCode");
            String stepCodeSHRPDOC = (String) row.getAttribute("WrkShrpdocStepCode");
            String stepCodeFF = (String) row.getAttribute("WrkFfevalStepCode");
            String stepCodeCONDMET = (String) row.getAttribute("WrkCondmetStepCode");
            String stepCodeFAPPR = (String) row.getAttribute("WrkFapprStepCode");
            String stepCodeWSEVAL = (String) row.getAttribute("WrkWsevalStepCode");
            String shortName = (String) row.getAttribute("ShortName");
            String workerName = (String) row.getAttribute("FullName");
                
            selectedMgrTaskListObjects.add(evaluationId);
            selectedMgrTaskListObjects.add(personId);
            selectedMgrTaskListObjects.add(managerId);
            selectedMgrTaskListObjects.add(stepCodeCONFCRIT);
            selectedMgrTaskListObjects.add(stepCodeMGREVAL);
            selectedMgrTaskListObjects.add(stepCodeSHRPDOC);
            selectedMgrTaskListObjects.add(stepCodeFF);
            selectedMgrTaskListObjects.add(stepCodeCONDMET);
            selectedMgrTaskListObjects.add(stepCodeFAPPR);
            selectedMgrTaskListObjects.add(stepCodeWSEVAL);
                
            PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",personId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId);
                
            Map paramMap=new HashMap();
            paramMap.put("WORKER_NAME", workerName);
            paramMap.put("PERIOD_SHORT_NAME", shortName);
                
            sWorkerName = workerName.concat(sDelimiter);                                
            String tabHeader = sWorkerName.concat(shortName);
                
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
              
            ExpressionFactory ef = fc.getApplication().getExpressionFactory();
            ValueExpression valExp =
                ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
            JUCtrlActionBinding methodBinding =
                (JUCtrlActionBinding)valExp.getValue(elc);
            Map params = methodBinding.getParamsMap();
            params.put("taskFlowId", 
                           "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConductMtgInPerfDocFlow.xml#MgrConductMtgInPerfDocFlow");
            // The string logged below pairs the evaluation id with the row's ManagerId, while the
            // parametersList actually passed uses the session user's person id, so the two differ
            // whenever the user is not the row's manager.
            String parameterListTest = "pEvaluationId="+evaluationId+";pPersonId="+managerId;
                
            // Same three parameters as the share-document handler: evaluation id, the session
            // user's person id and WrkDocTrfd.
            params.put("parametersList", "pEvaluationId="+evaluationId+";pPersonId="+HcmSessionUtil.getUserPersonId()+";pWrkDocTrfd="+wrkDocTrfd);
            if (AppsLogger.isEnabled(AppsLogger.FINER))
            {
              // The concatenated text is built only when FINER logging is on.
              AppsLogger.write(this,"oracle.apps.hcm.performance.documents.publicUi.bean.MgrOverviewBean\n\n\n\n\n\n\n\n\n\n\n\n***************************************************parameter list "+parameterListTest,AppsLogger.FINER);
            }
                
            params.put("keyList", "pEvaluationId;pPersonId");
            params.put("reuseInstance", "false");
            params.put("label", tabHeader);
                
            // Transfer swap as in the other direct handlers, applied before invoke.
            if(wrkDocTrfd == 1) 
            {
                PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId1);
            }
            
            methodBinding.invoke();
        }
        
        
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
    AppsLogger.write(this, "Leaving  openMgrDirectCondMetDynamicTab action listener method", AppsLogger.FINER);
    }
    }

    /**
     *  Function for opening the FAPPR button
     * @param actionEvent Composite action event.
     * @return void
     */
    
    public void openMgrDirectFAPPRDynamicTab(ActionEvent actionEvent)
    {
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
    AppsLogger.write(this, "Entering   openMgrDirectFAPPRDynamicTab action listener method", AppsLogger.FINER);
    }
                
    // Per-row walk that opens the submit-document flow from the direct table.
    RowKeySet selectedRowKeys=managerDirectOverview.getSelectedRowKeys();
    ArrayList selectedMgrTaskListObjects = new ArrayList();
    Object selectedObject=null;
    Iterator<Object> iter=selectedRowKeys.iterator();
        
    while (iter.hasNext()) 
    {
        selectedObject = iter.next();
        managerDirectOverview.setRowKey(selectedObject);
        JUCtrlHierNodeBinding valBinding=(JUCtrlHierNodeBinding)managerDirectOverview.getRowData();
        Row row = valBinding.getRow();
        Long evaluationId = (Long) row.getAttribute("EvaluationId");
        Long personId = (Long) row.getAttribute("PersonId");
        Long managerId = (Long) row.getAttribute("ManagerId");
        Long managerId1 = (Long) row.getAttribute("ManagerId1");
        Long wrkDocTrfd = (Long) row.getAttribute("WrkDocTrfd"); 
        String stepCodeCONFCRIT = (String) row.getAttribute("WrkStepCode");
        String stepCodeMGREVAL = (String) row.getAttribute("WrkMgrevalStepCode");
        String stepCodeSHRPDOC = (String) row.getAttribute("WrkShrpdocStepCode");
        String stepCodeFF = (String) row.getAttribute("WrkFfevalStepCode");
        String stepCodeCONDMET = (String) row.getAttribute("WrkCondmetStepCode");
        String stepCodeFAPPR = (String) row.getAttribute("WrkFapprStepCode");
        String stepCodeWSEVAL = (String) row.getAttribute("WrkWsevalStepCode");
        String shortName = (String) row.getAttribute("ShortName");
        String workerName = (String) row.getAttribute("FullName");
                
        selectedMgrTaskListObjects.add(evaluationId);
        selectedMgrTaskListObjects.add(personId);
        selectedMgrTaskListObjects.add(managerId);
        selectedMgrTaskListObjects.add(stepCodeCONFCRIT);
        selectedMgrTaskListObjects.add(stepCodeMGREVAL);
        selectedMgrTaskListObjects.add(stepCodeSHRPDOC);
        selectedMgrTaskListObjects.add(stepCodeFF);
        selectedMgrTaskListObjects.add(stepCodeCONDMET);
        selectedMgrTaskListObjects.add(stepCodeFAPPR);
        selectedMgrTaskListObjects.add(stepCodeWSEVAL);
                
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",personId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId);
        // The approval step comes from pConfCritStepCode in pageFlowScope, not from the row, so
        // every row selected in one click gets the same step code.
        String pStepCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pConfCritStepCode}");
        
        Map paramMap=new HashMap();
        paramMap.put("WORKER_NAME", workerName);
        paramMap.put("PERIOD_SHORT_NAME", shortName);
                
        sWorkerName = workerName.concat(sDelimiter);
        String tabHeader = sWorkerName.concat(shortName);
        // This handler passes NOTIFICATIONS as pCalledFrom, while the launch methods pass
        // TASKLIST.
        String calledFrom = "NOTIFICATIONS";
                
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
                
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
            ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
        JUCtrlActionBinding methodBinding =
            (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        params.put("taskFlowId", 
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrSubmitPerfDocFlow.xml#MgrSubmitPerfDocFlow");
                
        // Only the exact value "SAPPR" in pConfCritStepCode selects SAPPR; null or any other value
        // selects FAPPR. With user 7, evaluation 42 and flag 0 the FAPPR list is
        // "pManagerId=7;pApprovalStepCode=FAPPR;pCalledFrom=NOTIFICATIONS;pEvaluationId=42;pWrkDocTrfd=0".
        if (pStepCode != null &&  pStepCode.equals("SAPPR"))
        {
            params.put("parametersList", "pManagerId="+HcmSessionUtil.getUserPersonId()+";pApprovalStepCode="+"SAPPR"+";pCalledFrom="+calledFrom+";pEvaluationId="+evaluationId+";pWrkDocTrfd="+wrkDocTrfd);           
        }
        else
        {
                params.put("parametersList", "pManagerId="+HcmSessionUtil.getUserPersonId()+";pApprovalStepCode="+"FAPPR"+";pCalledFrom="+calledFrom+";pEvaluationId="+evaluationId+";pWrkDocTrfd="+wrkDocTrfd);
        }
                
        // All five passed parameters are listed as keys here, unlike the other handlers.
        params.put("keyList", "pManagerId;pApprovalStepCode;pCalledFrom;pEvaluationId;pWrkDocTrfd");
        params.put("reuseInstance", "false");
        params.put("label", tabHeader);
                
        // Transfer swap for pManagerId, applied before the tab opens.
        if(wrkDocTrfd == 1) 
        {
                PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId1);
        }
        
        methodBinding.invoke();
        }
        
     
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
    AppsLogger.write(this, "Leaving   openMgrDirectFAPPRDynamicTab action listener method", AppsLogger.FINER);
    }
    }
  
    /**
     *  Function for opening the FF button
     * @param actionEvent Composite action event.
     * @return void
     */
    
    public void openMgrDirectFFDynamicTab(ActionEvent actionEvent)
    {
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
    AppsLogger.write(this, "Entering   openMgrDirectFFDynamicTab action listener method", AppsLogger.FINER);
    }
    
    // Per-row walk that opens the final feedback flow with the manager role.
    RowKeySet selectedRowKeys=managerDirectOverview.getSelectedRowKeys();
    ArrayList selectedMgrTaskListObjects = new ArrayList();
    Object selectedObject=null;
    Iterator<Object> iter=selectedRowKeys.iterator();
    
    while (iter.hasNext()) 
    {
    
        selectedObject = iter.next();
        managerDirectOverview.setRowKey(selectedObject);
        JUCtrlHierNodeBinding valBinding=(JUCtrlHierNodeBinding)managerDirectOverview.getRowData();
        Row row = valBinding.getRow();
        Long evaluationId = (Long) row.getAttribute("EvaluationId");
        Long personId = (Long) row.getAttribute("PersonId");
        Long managerId = (Long) row.getAttribute("ManagerId");
        Long managerId1 = (Long) row.getAttribute("ManagerId1");
        Long wrkDocTrfd = (Long) row.getAttribute("WrkDocTrfd"); 
        String stepCodeCONFCRIT = (String) row.getAttribute("WrkStepCode");
        String stepCodeMGREVAL = (String) row.getAttribute("WrkMgrevalStepCode");
        String stepCodeSHRPDOC = (String) row.getAttribute("WrkShrpdocStepCode");
        String stepCodeFF = (String) row.getAttribute("WrkFfevalStepCode");
        String stepCodeCONDMET = (String) row.getAttribute("WrkCondmetStepCode");
        String stepCodeFAPPR = (String) row.getAttribute("WrkFapprStepCode");
        String stepCodeWSEVAL = (String) row.getAttribute("WrkWsevalStepCode");
        String shortName = (String) row.getAttribute("ShortName");
        String workerName = (String) row.getAttribute("FullName");
                
        selectedMgrTaskListObjects.add(evaluationId);
        selectedMgrTaskListObjects.add(personId);
        selectedMgrTaskListObjects.add(managerId);
        selectedMgrTaskListObjects.add(stepCodeCONFCRIT);
        selectedMgrTaskListObjects.add(stepCodeMGREVAL);
        selectedMgrTaskListObjects.add(stepCodeSHRPDOC);
        selectedMgrTaskListObjects.add(stepCodeFF);
        selectedMgrTaskListObjects.add(stepCodeCONDMET);
        selectedMgrTaskListObjects.add(stepCodeFAPPR);
        selectedMgrTaskListObjects.add(stepCodeWSEVAL);
        
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",personId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId);
                  
        Map paramMap=new HashMap();
        paramMap.put("WORKER_NAME", workerName);
        paramMap.put("PERIOD_SHORT_NAME", shortName);
                
        sWorkerName = workerName.concat(sDelimiter);        
        String tabHeader = sWorkerName.concat(shortName);
        // Role value passed to the flow as pInvokerRole.
        String invokerRole = "MANAGER";
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
            ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
        JUCtrlActionBinding methodBinding =
            (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        params.put("taskFlowId", 
                   "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/FinalFeedbackFlow.xml#FinalFeedbackFlow");
        // The participant is the signed-in user: evaluation 42, user 7 and flag 1 give
        // "pEvaluationId=42;pInvokerRole=MANAGER;pParticipantPersonId=7;pWrkDocTrfd=1".
        params.put("parametersList", "pEvaluationId="+evaluationId+";pInvokerRole="+invokerRole+";pParticipantPersonId="+HcmSessionUtil.getUserPersonId()+";pWrkDocTrfd="+wrkDocTrfd);
        params.put("keyList", "pEvaluationId;pInvokerRole;pParticipantPersonId;pWrkDocTrfd");
        params.put("reuseInstance", "false");
        params.put("label", tabHeader);
        
        // Transfer swap for pManagerId, applied before invoke.
        if(wrkDocTrfd == 1) 
        {
        PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId1);
        }
        methodBinding.invoke();
        }
        
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
    AppsLogger.write(this, "Leaving   openMgrDirectFFDynamicTab action listener method", AppsLogger.FINER);
    }
    }

/**
 *  Function for opening the Track/Acknowledge WSEVAL.
 * @param actionEvent Composite action event.
 * @return void
 */
    
    public void openMgrDirectWSEVALDynamicTab(ActionEvent actionEvent)
    {
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
    AppsLogger.write(this, "Entering   openMgrDirectWSEVALDynamicTab action listener method", AppsLogger.FINER);
    }
        
    // Per-row walk that opens the track self-evaluation flow for each selected report.
    RowKeySet selectedRowKeys=managerDirectOverview.getSelectedRowKeys();
    ArrayList selectedMgrTaskListObjects = new ArrayList();
    Object selectedObject=null;
    Iterator<Object> iter=selectedRowKeys.iterator();
    
    while (iter.hasNext()) 
    {
    selectedObject = iter.next();
    managerDirectOverview.setRowKey(selectedObject);
    
    // Rows without row data are skipped, as in the evaluate-employee handler.
    if (managerDirectOverview.getRowData()!=null)
    {
        JUCtrlHierNodeBinding valBinding=(JUCtrlHierNodeBinding)managerDirectOverview.getRowData();
        Row row = valBinding.getRow();
        Long evaluationId = (Long) row.getAttribute("EvaluationId");
        Long personId = (Long) row.getAttribute("PersonId");
        Long managerId = (Long) row.getAttribute("ManagerId");
        Long managerId1 = (Long) row.getAttribute("ManagerId1");
        Long wrkDocTrfd = (Long) row.getAttribute("WrkDocTrfd");  
        String stepCodeCONFCRIT = (String) row.getAttribute("WrkStepCode");
        String stepCodeMGREVAL = (String) row.getAttribute("WrkMgrevalStepCode");
        String stepCodeSHRPDOC = (String) row.getAttribute("WrkShrpdocStepCode");
        String stepCodeFF = (String) row.getAttribute("WrkFfevalStepCode");
        String stepCodeCONDMET = (String) row.getAttribute("WrkCondmetStepCode");
        String stepCodeFAPPR = (String) row.getAttribute("WrkFapprStepCode");
        String stepCodeWSEVAL = (String) row.getAttribute("WrkWsevalStepCode");
        String shortName = (String) row.getAttribute("ShortName");
        String workerName = (String) row.getAttribute("FullName");

        selectedMgrTaskListObjects.add(evaluationId);
        selectedMgrTaskListObjects.add(personId);
        selectedMgrTaskListObjects.add(managerId);
        selectedMgrTaskListObjects.add(stepCodeCONFCRIT);
        selectedMgrTaskListObjects.add(stepCodeMGREVAL);
        selectedMgrTaskListObjects.add(stepCodeSHRPDOC);
        selectedMgrTaskListObjects.add(stepCodeFF);
        selectedMgrTaskListObjects.add(stepCodeCONDMET);
        selectedMgrTaskListObjects.add(stepCodeFAPPR);
        selectedMgrTaskListObjects.add(stepCodeWSEVAL);
        
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",personId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId);
        
        Map paramMap=new HashMap();
        paramMap.put("WORKER_NAME", workerName);
        paramMap.put("PERIOD_SHORT_NAME", shortName);
                   
        sWorkerName = workerName.concat(sDelimiter);
        String tabHeader = sWorkerName.concat(shortName);
        
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
            ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
        JUCtrlActionBinding methodBinding =
            (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        params.put("taskFlowId", 
                   "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrTrackSelfEvaluationFlow.xml#MgrTrackSelfEvaluationFlow");
        // pPersonId here is the worker's own PersonId from the row, not the manager's or the
        // session user's.
        params.put("parametersList", "pEvaluationId="+evaluationId+";pPersonId="+personId);
        params.put("keyList", "pEvaluationId;pPersonId");
        params.put("reuseInstance", "false");
        params.put("label", tabHeader);     
        
        // Transfer swap for pManagerId, applied before invoke.
        if(wrkDocTrfd == 1) 
        {
                PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId1);
        }
        methodBinding.invoke();
        }
    }
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
    AppsLogger.write(this, "Leaving   openMgrDirectWSEVALDynamicTab action listener method", AppsLogger.FINER);
    }
    }
    
    /**
     * This is to open Select & Track Participants for Mgr Peer Feedback.
     * @param actionEvent Composite action event.
     * @return void
     */
    
    public void openMgrDirectPcpnFeedbackDynamicTab(ActionEvent actionEvent)
     {
     if (AppsLogger.isEnabled(AppsLogger.FINER)){
     AppsLogger.write(this, "Entering  openMgrDirectPcpnFeedbackDynamicTab action listener method", AppsLogger.FINER);
     }
         
     // Per-row walk that opens the participant selection and tracking flow.
     RowKeySet selectedRowKeys=managerDirectOverview.getSelectedRowKeys();
     ArrayList selectedMgrTaskListObjects = new ArrayList();
     Object selectedObject=null;
     Iterator<Object> iter=selectedRowKeys.iterator();
     
     while (iter.hasNext()) 
     {
         selectedObject = iter.next();
         managerDirectOverview.setRowKey(selectedObject);
         JUCtrlHierNodeBinding valBinding=(JUCtrlHierNodeBinding)managerDirectOverview.getRowData();
         Row row = valBinding.getRow();
         Long evaluationId = (Long) row.getAttribute("EvaluationId");
         Long personId = (Long) row.getAttribute("PersonId");
         Long managerId = (Long) row.getAttribute("ManagerId");
         Long managerId1 = (Long) row.getAttribute("ManagerId1");
         Long wrkDocTrfd = (Long) row.getAttribute("WrkDocTrfd");  
         String stepCodeCONFCRIT = (String) row.getAttribute("WrkStepCode");
         String stepCodeMGREVAL = (String) row.getAttribute("WrkMgrevalStepCode");
         String stepCodeSHRPDOC = (String) row.getAttribute("WrkShrpdocStepCode");
         String stepCodeFF = (String) row.getAttribute("WrkFfevalStepCode");
         String stepCodeCONDMET = (String) row.getAttribute("WrkCondmetStepCode");
         String stepCodeFAPPR = (String) row.getAttribute("WrkFapprStepCode");
         String stepCodeWSEVAL = (String) row.getAttribute("WrkWsevalStepCode");
         // Extra step code for participant feedback, appended as the eleventh value per row.
         String stepcodePcpnFeedback = (String) row.getAttribute("WrkMngPcpnStepCode");
         
         String shortName = (String) row.getAttribute("ShortName");
         String workerName = (String) row.getAttribute("FullName");
         
         selectedMgrTaskListObjects.add(evaluationId);
         selectedMgrTaskListObjects.add(personId);
         selectedMgrTaskListObjects.add(managerId);
         selectedMgrTaskListObjects.add(stepCodeCONFCRIT);
         selectedMgrTaskListObjects.add(stepCodeMGREVAL);
         selectedMgrTaskListObjects.add(stepCodeSHRPDOC);
         selectedMgrTaskListObjects.add(stepCodeFF);
         selectedMgrTaskListObjects.add(stepCodeCONDMET);
         selectedMgrTaskListObjects.add(stepCodeFAPPR);
         selectedMgrTaskListObjects.add(stepCodeWSEVAL);
         selectedMgrTaskListObjects.add(stepcodePcpnFeedback);
         
         PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
         PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",personId);
         PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId);
         
         Map paramMap=new HashMap();
         paramMap.put("WORKER_NAME", workerName);
         paramMap.put("PERIOD_SHORT_NAME", shortName);
         
         sWorkerName = workerName.concat(sDelimiter);        
         String tabHeader = sWorkerName.concat(shortName);
         FacesContext fc = FacesContext.getCurrentInstance();
         ELContext elc = fc.getELContext();
         
         ExpressionFactory ef = fc.getApplication().getExpressionFactory();
         ValueExpression valExp =
             ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
         JUCtrlActionBinding methodBinding =
             (JUCtrlActionBinding)valExp.getValue(elc);
         Map params = methodBinding.getParamsMap();
         String invokerRole = "MANAGER";
         // The conditional binds last, so the flag is "Y" only when the session user's person id
         // does not equal the row's ManagerId and WrkDocTrfd is 1: user 7 with ManagerId 9 and
         // flag 1 gives "Y", user 9 gives "N", and any flag other than 1 gives "N".
         String pIsTransferedForOldMgr = !HcmSessionUtil.getUserPersonId().equals(managerId) && wrkDocTrfd == 1 ? "Y" : "N";
         params.put("taskFlowId", 
                    "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow");
         // pRoleTypeCode carries MANAGER; evaluation 42 with flag Y gives
         // "pEvaluationId=42;pRoleTypeCode=MANAGER;pIsTransferedForOldMgr=Y".
         params.put("parametersList", "pEvaluationId="+evaluationId+";pRoleTypeCode="+invokerRole+";pIsTransferedForOldMgr="+pIsTransferedForOldMgr);
         params.put("keyList", "pEvaluationId;pRoleTypeCode;pIsTransferedForOldMgr");
         params.put("reuseInstance", "false");
         params.put("label", tabHeader);
         
         // Transfer swap for pManagerId, applied before invoke.
         if(wrkDocTrfd == 1) 
         {
          PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId1);
         }
         methodBinding.invoke();
         
     }
    
     if (AppsLogger.isEnabled(AppsLogger.FINER)){
     AppsLogger.write(this, "Leaving openMgrDirectPcpnFeedbackDynamicTab action listener method", AppsLogger.FINER);
     }
     }

/*
        
    Surrogate managers code.
 
-------------------------------------------------------------------------------------------------

*/
    
    
/**
 * Function for opening the confirm criteria for surrogate
 * @param actionEvent Composite action event.
 * @return void
 */
    
    public void openMgrSurrogateConfirmCriteriaDynamicTab(ActionEvent actionEvent)
    {
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
    AppsLogger.write(this, "Entering   openMgrSurrogateConfirmCriteriaDynamicTab action listener method", AppsLogger.FINER);
    }
    
    // Surrogate counterpart of the confirm criteria handler: it reads the surrogate table and
    // opens the same flow, with no WrkDocTrfd manager swap.
    RowKeySet selectedRowKeys=managerSurrogateOverview.getSelectedRowKeys();
    ArrayList selectedMgrTaskListObjects = new ArrayList();
    Object selectedObject=null;
    Iterator<Object> iter=selectedRowKeys.iterator();
    while (iter.hasNext()) 
    {
        selectedObject = iter.next();
        managerSurrogateOverview.setRowKey(selectedObject);
        // The surrogate handlers cast row data without a null test, so each selected key must
        // resolve to a row.
        JUCtrlHierNodeBinding valBinding=(JUCtrlHierNodeBinding)managerSurrogateOverview.getRowData();
        Row row = valBinding.getRow();
        Long evaluationId = (Long) row.getAttribute("EvaluationId");
        Long personId = (Long) row.getAttribute("PersonId");
        Long managerId = (Long) row.getAttribute("ManagerId");
        String stepCodeCONFCRIT = (String) row.getAttribute("WrkStepCode");
        String stepCodeMGREVAL = (String) row.getAttribute("WrkMgrevalStepCode");
        String stepCodeSHRPDOC = (String) row.getAttribute("WrkShrpdocStepCode");
        String stepCodeFF = (String) row.getAttribute("WrkFfevalStepCode");
        String stepCodeCONDMET = (String) row.getAttribute("WrkCondmetStepCode");
        String stepCodeFAPPR = (String) row.getAttribute("WrkFapprStepCode");
        String stepCodeWSEVAL = (String) row.getAttribute("WrkWsevalStepCode");
        String shortName = (String) row.getAttribute("ShortName");
        String workerName = (String) row.getAttribute("FullName");
        
        selectedMgrTaskListObjects.add(evaluationId);
        selectedMgrTaskListObjects.add(personId);
        selectedMgrTaskListObjects.add(managerId);
        selectedMgrTaskListObjects.add(stepCodeCONFCRIT);
        selectedMgrTaskListObjects.add(stepCodeMGREVAL);
        selectedMgrTaskListObjects.add(stepCodeSHRPDOC);
        selectedMgrTaskListObjects.add(stepCodeFF);
        selectedMgrTaskListObjects.add(stepCodeCONDMET);
        selectedMgrTaskListObjects.add(stepCodeFAPPR);
        selectedMgrTaskListObjects.add(stepCodeWSEVAL);
        
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",personId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId);
        
        Map paramMap=new HashMap();
        paramMap.put("WORKER_NAME", workerName);
        paramMap.put("PERIOD_SHORT_NAME", shortName);
        
        sWorkerName = workerName.concat(sDelimiter);
        String tabHeader = sWorkerName.concat(shortName);
        
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
            ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
        JUCtrlActionBinding methodBinding =
            (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        params.put("taskFlowId", 
                   "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConfirmCriteriaFlow.xml#MgrConfirmCriteriaFlow");
        params.put("parametersList", "pEvaluationId="+evaluationId);
        params.put("keyList", "pEvaluationId");
        // Every surrogate handler passes "true" for reuseInstance.
        params.put("reuseInstance", "true");
        params.put("label", tabHeader); 
        methodBinding.invoke();
        }
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
    AppsLogger.write(this, "Leaving   openMgrSurrogateConfirmCriteriaDynamicTab action listener method", AppsLogger.FINER);
    }
    }
    
    /**
     * Function for opening the mgr eval for surrogate
     * @param actionEvent Composite action event.
     * @return void
     */
    
    public void openMgrSurrogateMgrEvalDynamicTab(ActionEvent actionEvent)
    {
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
        AppsLogger.write(this, "Entering openMgrSurrogateMgrEvalDynamicTab action listener method", AppsLogger.FINER);
    }
    
    // Surrogate counterpart of openMgrDirectMgrEvalDynamicTab, without the row-data null test and
    // without the manager swap.
    RowKeySet selectedRowKeys=managerSurrogateOverview.getSelectedRowKeys();
    ArrayList selectedMgrTaskListObjects = new ArrayList();
    Object selectedObject=null;
    Iterator<Object> iter=selectedRowKeys.iterator();
     
    while (iter.hasNext()) 
    {
    selectedObject = iter.next();
    managerSurrogateOverview.setRowKey(selectedObject);
    
    JUCtrlHierNodeBinding valBinding=(JUCtrlHierNodeBinding)managerSurrogateOverview.getRowData();
    Row row = valBinding.getRow();
        Long evaluationId = (Long) row.getAttribute("EvaluationId");
        Long personId = (Long) row.getAttribute("PersonId");
        Long managerId = (Long) row.getAttribute("ManagerId");
    String stepCodeCONFCRIT = (String) row.getAttribute("WrkStepCode");
    String stepCodeMGREVAL = (String) row.getAttribute("WrkMgrevalStepCode");
    String stepCodeSHRPDOC = (String) row.getAttribute("WrkShrpdocStepCode");
    String stepCodeFF = (String) row.getAttribute("WrkFfevalStepCode");
    String stepCodeCONDMET = (String) row.getAttribute("WrkCondmetStepCode");
    String stepCodeFAPPR = (String) row.getAttribute("WrkFapprStepCode");
    String stepCodeWSEVAL = (String) row.getAttribute("WrkWsevalStepCode");
    String shortName = (String) row.getAttribute("ShortName");
    String workerName = (String) row.getAttribute("FullName");
    
    selectedMgrTaskListObjects.add(evaluationId);
    selectedMgrTaskListObjects.add(personId);
    selectedMgrTaskListObjects.add(managerId);
    selectedMgrTaskListObjects.add(stepCodeCONFCRIT);
    selectedMgrTaskListObjects.add(stepCodeMGREVAL);
    selectedMgrTaskListObjects.add(stepCodeSHRPDOC);
    selectedMgrTaskListObjects.add(stepCodeFF);
    selectedMgrTaskListObjects.add(stepCodeCONDMET);
    selectedMgrTaskListObjects.add(stepCodeFAPPR);
    selectedMgrTaskListObjects.add(stepCodeWSEVAL);
    
    PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
    PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",personId);
    PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId);
    
        Map paramMap=new HashMap();
        paramMap.put("WORKER_NAME", workerName);
        paramMap.put("PERIOD_SHORT_NAME", shortName);
        
        sWorkerName = workerName.concat(sDelimiter);
        String tabHeader = sWorkerName.concat(shortName);   
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
      
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
            ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
        JUCtrlActionBinding methodBinding =
            (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        
        params.put("taskFlowId", 
                   "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrEvaluateEmployeeFlow.xml#MgrEvaluateEmployeeFlow");
        
        params.put("parametersList", "pEvaluationId="+evaluationId);
        params.put("keyList", "pEvaluationId");
        params.put("reuseInstance", "true");
        params.put("label", tabHeader);
        
        methodBinding.invoke();
        // Unguarded FINER write after each opened tab, as in the direct variant.
        AppsLogger.write(this, "Nothing to process in this task list", AppsLogger.FINER);
        }
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
        AppsLogger.write(this, "Leaving openMgrSurrogateMgrEvalDynamicTab action listener method", AppsLogger.FINER);
        }
    }
    
    
    /**
     * Function for opening the share document for surrogate
     * @param actionEvent Composite action event.
     * @return void
     */
    
    public void openMgrSurrogateShareDocDynamicTab(ActionEvent actionEvent)
    {
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
        AppsLogger.write(this, "Entering openMgrSurrogateShareDocDynamicTab action listener method", AppsLogger.FINER);
    }
    
    // Surrogate share-document handler, one tab per selected surrogate row.
    RowKeySet selectedRowKeys=managerSurrogateOverview.getSelectedRowKeys();
    ArrayList selectedMgrTaskListObjects = new ArrayList();
    Object selectedObject=null;
    Iterator<Object> iter=selectedRowKeys.iterator();
    
    while (iter.hasNext()) 
    {
        selectedObject = iter.next();
        managerSurrogateOverview.setRowKey(selectedObject);
        JUCtrlHierNodeBinding valBinding=(JUCtrlHierNodeBinding)managerSurrogateOverview.getRowData();
        Row row = valBinding.getRow();
        Long evaluationId = (Long) row.getAttribute("EvaluationId");
        Long personId = (Long) row.getAttribute("PersonId");
        Long managerId = (Long) row.getAttribute("ManagerId");

        String stepCodeCONFCRIT = (String) row.getAttribute("WrkStepCode");
        String stepCodeMGREVAL = (String) row.getAttribute("WrkMgrevalStepCode");
        String stepCodeSHRPDOC = (String) row.getAttribute("WrkShrpdocStepCode");
        String stepCodeFF = (String) row.getAttribute("WrkFfevalStepCode");
        String stepCodeCONDMET = (String) row.getAttribute("WrkCondmetStepCode");
        String stepCodeFAPPR = (String) row.getAttribute("WrkFapprStepCode");
        String stepCodeWSEVAL = (String) row.getAttribute("WrkWsevalStepCode");
        String shortName = (String) row.getAttribute("ShortName");
        String workerName = (String) row.getAttribute("FullName");
        
        selectedMgrTaskListObjects.add(evaluationId);
        selectedMgrTaskListObjects.add(personId);
        selectedMgrTaskListObjects.add(managerId);
        selectedMgrTaskListObjects.add(stepCodeCONFCRIT);
        selectedMgrTaskListObjects.add(stepCodeMGREVAL);
        selectedMgrTaskListObjects.add(stepCodeSHRPDOC);
        selectedMgrTaskListObjects.add(stepCodeFF);
        selectedMgrTaskListObjects.add(stepCodeCONDMET);
        selectedMgrTaskListObjects.add(stepCodeFAPPR);
        selectedMgrTaskListObjects.add(stepCodeWSEVAL);
       
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",personId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId);
        
        Map paramMap=new HashMap();
        paramMap.put("WORKER_NAME", workerName);
        paramMap.put("PERIOD_SHORT_NAME", shortName);
        sWorkerName = workerName.concat(sDelimiter);
        
        String tabHeader = sWorkerName.concat(shortName);   
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
           
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
            ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
        JUCtrlActionBinding methodBinding =
            (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        
        params.put("taskFlowId", 
                   "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrShareSinglePerfDocFlow.xml#MgrShareSinglePerfDocFlow");
        
        // Unlike the direct handler, pPersonId is the row's ManagerId and no transfer flag is
        // sent: evaluation 42 and manager 9 give "pEvaluationId=42;pPersonId=9".
        params.put("parametersList", "pEvaluationId="+evaluationId+";pPersonId="+managerId);
        
        // Only the evaluation id is listed as key here.
        params.put("keyList", "pEvaluationId");
        params.put("reuseInstance", "true");
        params.put("label", tabHeader);
        
        methodBinding.invoke();
        }
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
        AppsLogger.write(this, "Leaving openMgrSurrogateShareDocDynamicTab action listener method", AppsLogger.FINER);
    }
    }
    
    
    /**
     * Function for opening the condition met for the surrogate
     * @param actionEvent Composite action event.
     * @return void
     */
    
    public void openMgrSurrogateCondMetDynamicTab(ActionEvent actionEvent)
    {
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
        AppsLogger.write(this, "Entering openMgrSurrogateCondMetDynamicTab action listener method", AppsLogger.FINER);
    }
    
    // Surrogate conduct-meeting handler, one tab per selected surrogate row.
    RowKeySet selectedRowKeys=managerSurrogateOverview.getSelectedRowKeys();
    ArrayList selectedMgrTaskListObjects = new ArrayList();
    Object selectedObject=null;
    Iterator<Object> iter=selectedRowKeys.iterator();
    
    while (iter.hasNext()) 
    {
        selectedObject = iter.next();
        managerSurrogateOverview.setRowKey(selectedObject);
        JUCtrlHierNodeBinding valBinding=(JUCtrlHierNodeBinding)managerSurrogateOverview.getRowData();
        Row row = valBinding.getRow();
        Long evaluationId = (Long) row.getAttribute("EvaluationId");
        Long personId = (Long) row.getAttribute("PersonId");
        Long managerId = (Long) row.getAttribute("ManagerId");

        String stepCodeCONFCRIT = (String) row.getAttribute("WrkStepCode");
        String stepCodeMGREVAL = (String) row.getAttribute("WrkMgrevalStepCode");
        String stepCodeSHRPDOC = (String) row.getAttribute("WrkShrpdocStepCode");
        String stepCodeFF = (String) row.getAttribute("WrkFfevalStepCode");
        String stepCodeCONDMET = (String) row.getAttribute("WrkCondmetStepCode");
        String stepCodeFAPPR = (String) row.getAttribute("WrkFapprStepCode");
        String stepCodeWSEVAL = (String) row.getAttribute("WrkWsevalStepCode");
        String shortName = (String) row.getAttribute("ShortName");
        String workerName = (String) row.getAttribute("FullName");
        
        selectedMgrTaskListObjects.add(evaluationId);
        selectedMgrTaskListObjects.add(personId);
        selectedMgrTaskListObjects.add(managerId);
        selectedMgrTaskListObjects.add(stepCodeCONFCRIT);
        selectedMgrTaskListObjects.add(stepCodeMGREVAL);
        selectedMgrTaskListObjects.add(stepCodeSHRPDOC);
        selectedMgrTaskListObjects.add(stepCodeFF);
        selectedMgrTaskListObjects.add(stepCodeCONDMET);
        selectedMgrTaskListObjects.add(stepCodeFAPPR);
        selectedMgrTaskListObjects.add(stepCodeWSEVAL);
       
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",personId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId);
        
        Map paramMap=new HashMap();
        paramMap.put("WORKER_NAME", workerName);
        paramMap.put("PERIOD_SHORT_NAME", shortName);
        sWorkerName = workerName.concat(sDelimiter);
        
        String tabHeader = sWorkerName.concat(shortName);   
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
           
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
            ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
        JUCtrlActionBinding methodBinding =
            (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        
        params.put("taskFlowId", 
                   "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConductMtgInPerfDocFlow.xml#MgrConductMtgInPerfDocFlow");
        
        // Here the logged string and the passed list are identical, both using the row's ManagerId
        // as pPersonId.
        String parameterListTest = "pEvaluationId="+evaluationId+";pPersonId="+managerId;
        params.put("parametersList", "pEvaluationId="+evaluationId+";pPersonId="+managerId);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
        AppsLogger.write(this,"oracle.apps.hcm.performance.documents.publicUi.bean.MgrOverviewBean\n\n\n\n\n\n\n\n\n\n\n\n***************************************************parameter list "+parameterListTest,AppsLogger.FINER);
        }
                
        params.put("keyList", "pEvaluationId");
        params.put("reuseInstance", "true");
        params.put("label", tabHeader);
        
        methodBinding.invoke();
        
        }
    
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this, "Leaving openMgrSurrogateCondMetDynamicTab action listener method", AppsLogger.FINER);
        }
    }
    
    /**
     * Function for performing the FAPPR for surrogate
     * @param actionEvent Composite action event.
     * @return void
     */
    
    public void openMgrSurrogateFAPPRDynamicTab(ActionEvent actionEvent)
    {
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
        AppsLogger.write(this, "Entering openMgrSurrogateFAPPRDynamicTab action listener method", AppsLogger.FINER);
        }
    
    // Surrogate submit-document handler, one tab per selected surrogate row.
    RowKeySet selectedRowKeys=managerSurrogateOverview.getSelectedRowKeys();
    ArrayList selectedMgrTaskListObjects = new ArrayList();
    Object selectedObject=null;
    Iterator<Object> iter=selectedRowKeys.iterator();
    
    while (iter.hasNext()) 
    {
    selectedObject = iter.next();
    managerSurrogateOverview.setRowKey(selectedObject);
    JUCtrlHierNodeBinding valBinding=(JUCtrlHierNodeBinding)managerSurrogateOverview.getRowData();
    Row row = valBinding.getRow();
        Long evaluationId = (Long) row.getAttribute("EvaluationId");
        Long personId = (Long) row.getAttribute("PersonId");
        Long managerId = (Long) row.getAttribute("ManagerId");

        String stepCodeCONFCRIT = (String) row.getAttribute("WrkStepCode");
        String stepCodeMGREVAL = (String) row.getAttribute("WrkMgrevalStepCode");
        String stepCodeSHRPDOC = (String) row.getAttribute("WrkShrpdocStepCode");
        String stepCodeFF = (String) row.getAttribute("WrkFfevalStepCode");
        String stepCodeCONDMET = (String) row.getAttribute("WrkCondmetStepCode");
        String stepCodeFAPPR = (String) row.getAttribute("WrkFapprStepCode");
        String stepCodeWSEVAL = (String) row.getAttribute("WrkWsevalStepCode");
        String shortName = (String) row.getAttribute("ShortName");
        String workerName = (String) row.getAttribute("FullName");
    
   selectedMgrTaskListObjects.add(evaluationId);
   selectedMgrTaskListObjects.add(personId);
   selectedMgrTaskListObjects.add(managerId);
   selectedMgrTaskListObjects.add(stepCodeCONFCRIT);
   selectedMgrTaskListObjects.add(stepCodeMGREVAL);
   selectedMgrTaskListObjects.add(stepCodeSHRPDOC);
   selectedMgrTaskListObjects.add(stepCodeFF);
   selectedMgrTaskListObjects.add(stepCodeCONDMET);
   selectedMgrTaskListObjects.add(stepCodeFAPPR);
   selectedMgrTaskListObjects.add(stepCodeWSEVAL);
   
   PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
   PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",personId);
   PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId);
   // As in the direct handler, pConfCritStepCode from pageFlowScope picks the approval step for
   // every selected row.
   String pStepCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pConfCritStepCode}");
   
   Map paramMap=new HashMap();
        paramMap.put("WORKER_NAME", workerName);
        paramMap.put("PERIOD_SHORT_NAME", shortName);
        sWorkerName = workerName.concat(sDelimiter);
        String tabHeader = sWorkerName.concat(shortName);
        String calledFrom = "NOTIFICATIONS";
           
   FacesContext fc = FacesContext.getCurrentInstance();
   ELContext elc = fc.getELContext();
           
   ExpressionFactory ef = fc.getApplication().getExpressionFactory();
   ValueExpression valExp =
        ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
   JUCtrlActionBinding methodBinding =
        (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        params.put("taskFlowId", 
                   "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrSubmitPerfDocFlow.xml#MgrSubmitPerfDocFlow");
                // pManagerId is the row's ManagerId instead of the session user, and no
                // pWrkDocTrfd is sent: manager 9 and evaluation 42 with a non-SAPPR step give
                // "pManagerId=9;pApprovalStepCode=FAPPR;pCalledFrom=NOTIFICATIONS;pEvaluationId=42".
                if (pStepCode != null &&  pStepCode.equals("SAPPR"))
                {
                    params.put("parametersList", "pManagerId="+managerId+";pApprovalStepCode="+"SAPPR"+";pCalledFrom="+calledFrom+";pEvaluationId="+evaluationId);
                }
                else
                {
                    params.put("parametersList", "pManagerId="+managerId+";pApprovalStepCode="+"FAPPR"+";pCalledFrom="+calledFrom+";pEvaluationId="+evaluationId);
                }
                
        // Only pEvaluationId is listed as key, although four parameters are passed.
        params.put("keyList", "pEvaluationId");
        params.put("reuseInstance", "true");
        params.put("label", tabHeader);
        
        methodBinding.invoke();
        
        }
        
        
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
        AppsLogger.write(this, "Leaving openMgrSurrogateFAPPRDynamicTab action listener method", AppsLogger.FINER);
        }
    }
    
    /**
     * Function for performing the FF for surrogate
     * @param actionEvent Composite action event.
     * @return void
     */
    
    public void openMgrSurrogateFFDynamicTab(ActionEvent actionEvent)
    {
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
        AppsLogger.write(this, "Entering openMgrSurrogateFFDynamicTab action listener method", AppsLogger.FINER);
    }
    
    // Surrogate final feedback handler, one tab per selected surrogate row.
    RowKeySet selectedRowKeys=managerSurrogateOverview.getSelectedRowKeys();
    ArrayList selectedMgrTaskListObjects = new ArrayList();
    Object selectedObject=null;
    Iterator<Object> iter=selectedRowKeys.iterator();
    
    while (iter.hasNext()) 
    {
    selectedObject = iter.next();
    managerSurrogateOverview.setRowKey(selectedObject);
    JUCtrlHierNodeBinding valBinding=(JUCtrlHierNodeBinding)managerSurrogateOverview.getRowData();
    Row row = valBinding.getRow();
        Long evaluationId = (Long) row.getAttribute("EvaluationId");
        Long personId = (Long) row.getAttribute("PersonId");
        Long managerId = (Long) row.getAttribute("ManagerId");

        String stepCodeCONFCRIT = (String) row.getAttribute("WrkStepCode");
        String stepCodeMGREVAL = (String) row.getAttribute("WrkMgrevalStepCode");
        String stepCodeSHRPDOC = (String) row.getAttribute("WrkShrpdocStepCode");
        String stepCodeFF = (String) row.getAttribute("WrkFfevalStepCode");
        String stepCodeCONDMET = (String) row.getAttribute("WrkCondmetStepCode");
        String stepCodeFAPPR = (String) row.getAttribute("WrkFapprStepCode");
        String stepCodeWSEVAL = (String) row.getAttribute("WrkWsevalStepCode");
        String shortName = (String) row.getAttribute("ShortName");
        String workerName = (String) row.getAttribute("FullName");
    
    selectedMgrTaskListObjects.add(evaluationId);
            selectedMgrTaskListObjects.add(personId);
            selectedMgrTaskListObjects.add(managerId);
            selectedMgrTaskListObjects.add(stepCodeCONFCRIT);
            selectedMgrTaskListObjects.add(stepCodeMGREVAL);
            selectedMgrTaskListObjects.add(stepCodeSHRPDOC);
            selectedMgrTaskListObjects.add(stepCodeFF);
            selectedMgrTaskListObjects.add(stepCodeCONDMET);
            selectedMgrTaskListObjects.add(stepCodeFAPPR);
            selectedMgrTaskListObjects.add(stepCodeWSEVAL);
            
            
       PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
       PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",personId);
       PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId);
       
           Map paramMap=new HashMap();
           paramMap.put("WORKER_NAME", workerName);
           paramMap.put("PERIOD_SHORT_NAME", shortName);
           sWorkerName = workerName.concat(sDelimiter);
           String tabHeader = sWorkerName.concat(shortName);   
           String invokerRole = "MANAGER";
           FacesContext fc = FacesContext.getCurrentInstance();
           ELContext elc = fc.getELContext();
           
           ExpressionFactory ef = fc.getApplication().getExpressionFactory();
           ValueExpression valExp =
            ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
           JUCtrlActionBinding methodBinding =
            (JUCtrlActionBinding)valExp.getValue(elc);
            Map params = methodBinding.getParamsMap();
            params.put("taskFlowId", 
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/FinalFeedbackFlow.xml#FinalFeedbackFlow");
            // The participant is the row's ManagerId rather than the session user, and only
            // pEvaluationId is a key.
            params.put("parametersList", "pEvaluationId="+evaluationId+";pInvokerRole="+invokerRole+";pParticipantPersonId="+managerId);
            params.put("keyList", "pEvaluationId");
            params.put("reuseInstance", "true");
            params.put("label", tabHeader);
           
           methodBinding.invoke();
           
        }
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
        AppsLogger.write(this, "Leaving openMgrSurrogateFFDynamicTab action listener method", AppsLogger.FINER);
    }
    }
    
    /**
     * Function for performing the WSEVAL for surrogate
     * @param actionEvent Composite action event.
     * @return void
     */
    
    public void openMgrSurrogateWSEVALDynamicTab(ActionEvent actionEvent)
    {
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
        AppsLogger.write(this, "Entering openMgrSurrogateWSEVALDynamicTab action listener method", AppsLogger.FINER);
        }
    
    // Surrogate self-evaluation tracking handler, one tab per selected surrogate row.
    RowKeySet selectedRowKeys=managerSurrogateOverview.getSelectedRowKeys();
    ArrayList selectedMgrTaskListObjects = new ArrayList();
    Object selectedObject=null;
    Iterator<Object> iter=selectedRowKeys.iterator();

    while (iter.hasNext()) 
    {

        selectedObject = iter.next();
        managerSurrogateOverview.setRowKey(selectedObject);
        JUCtrlHierNodeBinding valBinding=(JUCtrlHierNodeBinding)managerSurrogateOverview.getRowData();
        Row row = valBinding.getRow();
        Long evaluationId = (Long) row.getAttribute("EvaluationId");
        Long personId = (Long) row.getAttribute("PersonId");
        Long managerId = (Long) row.getAttribute("ManagerId");

        String stepCodeCONFCRIT = (String) row.getAttribute("WrkStepCode");
        String stepCodeMGREVAL = (String) row.getAttribute("WrkMgrevalStepCode");
        String stepCodeSHRPDOC = (String) row.getAttribute("WrkShrpdocStepCode");
        String stepCodeFF = (String) row.getAttribute("WrkFfevalStepCode");
        String stepCodeCONDMET = (String) row.getAttribute("WrkCondmetStepCode");
        String stepCodeFAPPR = (String) row.getAttribute("WrkFapprStepCode");
        String stepCodeWSEVAL = (String) row.getAttribute("WrkWsevalStepCode");
        String shortName = (String) row.getAttribute("ShortName");
        String workerName = (String) row.getAttribute("FullName");
    
        selectedMgrTaskListObjects.add(evaluationId);
        selectedMgrTaskListObjects.add(personId);
        selectedMgrTaskListObjects.add(managerId);
        selectedMgrTaskListObjects.add(stepCodeCONFCRIT);
        selectedMgrTaskListObjects.add(stepCodeMGREVAL);
        selectedMgrTaskListObjects.add(stepCodeSHRPDOC);
        selectedMgrTaskListObjects.add(stepCodeFF);
        selectedMgrTaskListObjects.add(stepCodeCONDMET);
        selectedMgrTaskListObjects.add(stepCodeFAPPR);
        selectedMgrTaskListObjects.add(stepCodeWSEVAL);
       
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",personId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId);
        
           Map paramMap=new HashMap();
           paramMap.put("WORKER_NAME", workerName);
           paramMap.put("PERIOD_SHORT_NAME", shortName);
           sWorkerName = workerName.concat(sDelimiter);
           String tabHeader = sWorkerName.concat(shortName);   
           FacesContext fc = FacesContext.getCurrentInstance();
           ELContext elc = fc.getELContext();
           
           ExpressionFactory ef = fc.getApplication().getExpressionFactory();
           ValueExpression valExp =
            ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
           JUCtrlActionBinding methodBinding =
            (JUCtrlActionBinding)valExp.getValue(elc);
            Map params = methodBinding.getParamsMap();
            params.put("taskFlowId", 
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrTrackSelfEvaluationFlow.xml#MgrTrackSelfEvaluationFlow");
            // As in the direct variant, pPersonId is the worker's PersonId from the row.
            params.put("parametersList", "pEvaluationId="+evaluationId+";pPersonId="+personId);
            params.put("keyList", "pEvaluationId");
            params.put("reuseInstance", "true");
            params.put("label", tabHeader);
                methodBinding.invoke();
        
        }
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
        AppsLogger.write(this, "Leaving openMgrSurrogateWSEVALDynamicTab action listener method", AppsLogger.FINER);
        }
    }
   
    /**
     * Function for performing the PEER Feedback for surrogate
     * @param actionEvent Composite action event.
     * @return void
     */
    
    public void openMgrSurrogatePcpnFeedbackDynamicTab(ActionEvent actionEvent)
     {
     if (AppsLogger.isEnabled(AppsLogger.FINER)){
     AppsLogger.write(this, "Entering  openMgrSurrogatePcpnFeedbackDynamicTab action listener method", AppsLogger.FINER);
    }
    
    // Surrogate participant selection handler, one tab per selected surrogate row.
    RowKeySet selectedRowKeys=managerSurrogateOverview.getSelectedRowKeys();
    ArrayList selectedMgrTaskListObjects = new ArrayList();
    Object selectedObject=null;
    Iterator<Object> iter=selectedRowKeys.iterator();    
            
     while (iter.hasNext()) 
     {
         selectedObject = iter.next();
         managerSurrogateOverview.setRowKey(selectedObject);
         JUCtrlHierNodeBinding valBinding=(JUCtrlHierNodeBinding)managerSurrogateOverview.getRowData();
         Row row = valBinding.getRow();
         Long evaluationId = (Long) row.getAttribute("EvaluationId");
         Long personId = (Long) row.getAttribute("PersonId");
         Long managerId = (Long) row.getAttribute("ManagerId");

         String stepCodeCONFCRIT = (String) row.getAttribute("WrkStepCode");
         String stepCodeMGREVAL = (String) row.getAttribute("WrkMgrevalStepCode");
         String stepCodeSHRPDOC = (String) row.getAttribute("WrkShrpdocStepCode");
         String stepCodeFF = (String) row.getAttribute("WrkFfevalStepCode");
         String stepCodeCONDMET = (String) row.getAttribute("WrkCondmetStepCode");
         String stepCodeFAPPR = (String) row.getAttribute("WrkFapprStepCode");
         String stepCodeWSEVAL = (String) row.getAttribute("WrkWsevalStepCode");
         String stepcodePcpnFeedback = (String) row.getAttribute("WrkMngPcpnStepCode");
         String shortName = (String) row.getAttribute("ShortName");
         String workerName = (String) row.getAttribute("FullName");
     
         
         selectedMgrTaskListObjects.add(evaluationId);
         selectedMgrTaskListObjects.add(personId);
         selectedMgrTaskListObjects.add(managerId);
         selectedMgrTaskListObjects.add(stepCodeCONFCRIT);
         selectedMgrTaskListObjects.add(stepCodeMGREVAL);
         selectedMgrTaskListObjects.add(stepCodeSHRPDOC);
         selectedMgrTaskListObjects.add(stepCodeFF);
         selectedMgrTaskListObjects.add(stepCodeCONDMET);
         selectedMgrTaskListObjects.add(stepCodeFAPPR);
         selectedMgrTaskListObjects.add(stepCodeWSEVAL);
         selectedMgrTaskListObjects.add(stepcodePcpnFeedback);
         
         
         PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
         PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",personId);
         PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId);
         
         Map paramMap=new HashMap();
         paramMap.put("WORKER_NAME", workerName);
         paramMap.put("PERIOD_SHORT_NAME", shortName);
         
         sWorkerName = workerName.concat(sDelimiter);
         String tabHeader = sWorkerName.concat(shortName);   
         FacesContext fc = FacesContext.getCurrentInstance();
         ELContext elc = fc.getELContext();
         
         ExpressionFactory ef = fc.getApplication().getExpressionFactory();
         ValueExpression valExp =
             ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
         JUCtrlActionBinding methodBinding =
             (JUCtrlActionBinding)valExp.getValue(elc);
         Map params = methodBinding.getParamsMap();
         String invokerRole = "MANAGER";
         params.put("taskFlowId", 
                    "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow");
         // No pIsTransferedForOldMgr is computed or passed for surrogate rows; only evaluation id
         // and role go in.
         params.put("parametersList", "pEvaluationId="+evaluationId+";pRoleTypeCode="+invokerRole);
         params.put("reuseInstance", "true");
         params.put("label", tabHeader);
         methodBinding.invoke();
         
     }
        
     
     if (AppsLogger.isEnabled(AppsLogger.FINER)){
     AppsLogger.write(this, "Leaving openMgrSurrogatePcpnFeedbackDynamicTab action listener method", AppsLogger.FINER);
    }
     }

/**
 * ADF BC layer is responsible for generating the performance document for the direct reports.
 * @param actionEvent Composite action event.
 * @return void
 */
    
    public void generateManagerDirectsPerfDocuments(ActionEvent actionEvent) 
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
        AppsLogger.write(this, "Entering  generateManagerDirectsPerfDocuments action listener method", AppsLogger.FINER);
    }
    
    // The initial 0 is replaced by the binding's result in the next statement.
    Long pEvalId = new Long("0");

    /* Invoke the generatePerformanceDocuments binding; a positive evaluation id indicates success. */
            
     pEvalId = (Long)PerformanceUIUtil.invokeEL("#{bindings.generatePerformanceDocuments.execute}");
       
       // A null, zero or negative result takes the else branch: a result of 105 stores
       // pEvaluationId 105, runs the refresh binding and shows the confirmation, while 0 only
       // logs.
       if (pEvalId != null && pEvalId > 0) 
       {
       // Writes through Trinidad's RequestContext page flow scope, the same scope that the
       // pageFlowScope EL expressions elsewhere use.
       Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
       pageFlowScope.put("pEvaluationId", pEvalId);
       
       // This EL expression targets a binding in the page definition, not the bean method of the
       // same name below; it runs before the popup opens.
       PerformanceUIUtil.invokeEL("#{bindings.raiseRefreshMgrTaskListFlowEvent.execute}");
       
       PatternsPublicUtil.invokePopup(getManagerConfirmationPopup(),null);
            
       } 
       else 
       {
        // The failure path writes one FINER log entry and shows nothing to the user.
        AppsLogger.write(this, "Some Exception Happened, Please check the error log", AppsLogger.FINER);
       }
       
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
        AppsLogger.write(this, "Leaving  generateManagerDirectsPerfDocuments action listener method", AppsLogger.FINER);
        }
        
    }
    
/**
 *  Function for raise refresh mgr task flow
 * @parameters : none
 * @returns : Nothing
 *
 */    
    
    public void raiseRefreshMgrTaskListFlowEvent() 
    {
  
     // Only writes a log line; the refresh step on this page is run through the
     // raiseRefreshMgrTaskListFlowEvent binding from generateManagerDirectsPerfDocuments.
     if (AppsLogger.isEnabled(AppsLogger.FINER)){
    AppsLogger.write(this, "Entering and Leaving  generateManagerDirectsPerfDocuments action listener method", AppsLogger.FINER);
     }
    }

/**
 * ADF BC layer is responsible for generating the next period goals for the manager directs.
 * @param actionEvent Composite action event.
 * @return void
 */
    
    public void setManagerDirectsNextPeriodGoal(ActionEvent actionEvent) 
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
        AppsLogger.write(this, "Entering  setManagerDirectsNextPeriodGoal action listener method", AppsLogger.FINER);
    }
    
    // Placeholder 0, overwritten by the binding result.
    Long pEvalId = new Long("0");
      /* Invoke the generateSetNextPeriodGoal binding; a positive evaluation id indicates success. */
       
            pEvalId = (Long) PerformanceUIUtil.invokeEL("#{bindings.generateSetNextPeriodGoal.execute}");
       
       // Success needs a positive id; the same value goes into pEvaluationId and
       // pNextPeriodEvaluationId, the key openMgrDirectNextPeriodDynamicTab reads.
       if (pEvalId != null && pEvalId > 0) {
       
       Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
       pageFlowScope.put("pEvaluationId", pEvalId);
       pageFlowScope.put("pNextPeriodEvaluationId", pEvalId);
       
       PatternsPublicUtil.invokePopup(getMgrSetNextPeriodGoalConfirmationPopup(),null);
        
       } else {
        // The failure path only logs at FINER; no popup opens.
        AppsLogger.write(this, "Some Exception Happened, Please check the error log", AppsLogger.FINER);
       }
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
        AppsLogger.write(this, "Leaving  setManagerDirectsNextPeriodGoal action listener method", AppsLogger.FINER);
        }
        
        }
    
/**
 * ADF BC layer is responsible for generating the next period goals for the surrogate manager directs.
 * @param actionEvent Composite action event.
 * @return void
 */    
    
    public void setManagerDirectsNextPeriodGoalForSurrogate(ActionEvent actionEvent) 
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
        AppsLogger.write(this, "Entering  setManagerDirectsNextPeriodGoal action listener method", AppsLogger.FINER);
    }

    // Calls the same generateSetNextPeriodGoal binding as the direct variant; only the
    // confirmation popup differs.
    Long pEvalId = new Long("0");

    /* Invoke the generateSetNextPeriodGoal binding; a positive evaluation id indicates success. */
            pEvalId = (Long) PerformanceUIUtil.invokeEL("#{bindings.generateSetNextPeriodGoal.execute}");
       
       // A positive id fills the same two pageFlowScope keys as the direct variant; anything else
       // only logs.
       if (pEvalId != null && pEvalId > 0) {
       
       Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
       pageFlowScope.put("pEvaluationId", pEvalId);
        pageFlowScope.put("pNextPeriodEvaluationId", pEvalId);
       
       PatternsPublicUtil.invokePopup(getMgrSetNextPeriodGoalConfirmationPopupForSurrogate(),null);
        
       } else {
        AppsLogger.write(this, "Some Exception Happened, Please check the error log", AppsLogger.FINER);
       }
       
    if (AppsLogger.isEnabled(AppsLogger.FINER)){
        AppsLogger.write(this, "Leaving  setManagerDirectsNextPeriodGoal action listener method", AppsLogger.FINER);
        }
        
    }

    /**
     *  Function for launching first task flow in new dynamic tab.
     * @param actionEvent Composite action event.
     * @return void
     */

    public void launchFirstTaskFlow(ActionEvent actionEvent) 
    {
          if (AppsLogger.isEnabled(AppsLogger.FINER)){
          AppsLogger.write(this, "Entering launchFirstTaskFlow action listener method",AppsLogger.FINER);
         }
         
          // The worker id from pPersonId is used only by the WSEVAL branch below.
          Long pTempWorkerId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
          Long pTempTemplatePeriodId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTemplatePeriodId}");
          
          PerformanceUIUtil.setEL("#{pageFlowScope.pTemplatePeriodId}",pTempTemplatePeriodId);
    
          // Evaluation and manager ids come from pageFlowScope, so the flow must have set them
          // before this listener runs.
          Long pGetEvaluationId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
          Long pGetManagerId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
         
          // initMgrOverviewDirects runs before the row values below are read.
          PerformanceUIUtil.invokeEL("#{bindings.initMgrOverviewDirects.execute}");
                                
          // These #{row} expressions resolve only while an EL variable named row is in scope, such
          // as a table's row variable during an event from that row; otherwise they evaluate to
          // null.
          String pFullName = (String) PerformanceUIUtil.evaluateEL("#{row.WorkerDisplayName}");
          String pShortName = (String) PerformanceUIUtil.evaluateEL("#{row.ShortName}");
          String pFirstTaskStepCode = (String) PerformanceUIUtil.evaluateEL("#{row.FirstStepCode}");
         
          // Name and period short name are published in pageFlowScope alongside the label built
          // below.
          PerformanceUIUtil.setEL("#{pageFlowScope.pFullName}",pFullName);
          PerformanceUIUtil.setEL("#{pageFlowScope.pShortName}",pShortName);
         
          Map paramMap=new HashMap();
          paramMap.put("WORKER_NAME", pFullName);
          paramMap.put("PERIOD_SHORT_NAME", pShortName);
          // The header is built from the name and period just read from the row.
          sWorkerName = pFullName.concat(":");
          // Joined with ":" and no space, name W and period P give "W:P"; a null name or period
          // makes concat throw NullPointerException.
          String tabHeader = sWorkerName.concat(pShortName);
         
          // A null first step code opens nothing and skips the fallback log entry as well.
          if(pFirstTaskStepCode != null)
         {
         
         // Each branch opens one flow chosen by FirstStepCode; codes other than the seven handled
         // ones reach the final log entry.
         if (pFirstTaskStepCode.equals("CONFCRIT")) 
         { 
         
         
         FacesContext fc = FacesContext.getCurrentInstance();
         ELContext elc = fc.getELContext();
         
         ExpressionFactory ef = fc.getApplication().getExpressionFactory();
         ValueExpression valExp =
             ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
         JUCtrlActionBinding methodBinding =
             (JUCtrlActionBinding)valExp.getValue(elc);
         Map params = methodBinding.getParamsMap();
              
          params.put("taskFlowId", 
                     "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConfirmCriteriaFlow.xml#MgrConfirmCriteriaFlow");
          params.put("parametersList", "pEvaluationId="+pGetEvaluationId);
          params.put("keyList", "pEvaluationId");
          params.put("reuseInstance", "true");
          params.put("label", tabHeader);
          methodBinding.invoke();            
            
              } 
              else if (pFirstTaskStepCode.equals("WSEVAL")) 
              {
              
              FacesContext fc = FacesContext.getCurrentInstance();
              ELContext elc = fc.getELContext();
              
              ExpressionFactory ef = fc.getApplication().getExpressionFactory();
              ValueExpression valExp =
                  ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
              JUCtrlActionBinding methodBinding =
                  (JUCtrlActionBinding)valExp.getValue(elc);
              Map params = methodBinding.getParamsMap();
                 
                 params.put("taskFlowId", 
                            "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrTrackSelfEvaluationFlow.xml#MgrTrackSelfEvaluationFlow");
                 // The WSEVAL branch passes the worker id read from pPersonId as pPersonId.
                 params.put("parametersList", "pEvaluationId="+pGetEvaluationId+";pPersonId="+pTempWorkerId);
                 params.put("keyList", "pEvaluationId");
                 params.put("reuseInstance", "true");
                 params.put("label", tabHeader);
                 methodBinding.invoke();
                 
             } 
             else if (pFirstTaskStepCode.equals("MGREVAL")) 
               {
               
               FacesContext fc = FacesContext.getCurrentInstance();
               ELContext elc = fc.getELContext();
               
               ExpressionFactory ef = fc.getApplication().getExpressionFactory();
               ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
               JUCtrlActionBinding methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);
               Map params = methodBinding.getParamsMap();
               
               params.put("taskFlowId", 
                          "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrEvaluateEmployeeFlow.xml#MgrEvaluateEmployeeFlow");
               params.put("parametersList", "pEvaluationId="+pGetEvaluationId);
               params.put("keyList", "pEvaluationId");
               params.put("reuseInstance", "true");
               params.put("label", tabHeader);
               methodBinding.invoke();
      
               } 
               else if (pFirstTaskStepCode.equals("SHRPDOC")) 
               {
               
               FacesContext fc = FacesContext.getCurrentInstance();
               ELContext elc = fc.getELContext();
              
               ExpressionFactory ef = fc.getApplication().getExpressionFactory();
               ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
               JUCtrlActionBinding methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);
               Map params = methodBinding.getParamsMap();
              
              params.put("taskFlowId", 
                         "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrShareSinglePerfDocFlow.xml#MgrShareSinglePerfDocFlow");
              
               // SHRPDOC and CONDMET pass the pageFlowScope manager id as pPersonId.
               params.put("parametersList", "pEvaluationId="+pGetEvaluationId+";pPersonId="+pGetManagerId);
               params.put("keyList", "pEvaluationId");
               params.put("reuseInstance", "true");
               params.put("label", tabHeader);
               methodBinding.invoke();
       
               } 
               else if (pFirstTaskStepCode.equals("CONDMET")) 
               {
                
               FacesContext fc = FacesContext.getCurrentInstance();
               ELContext elc = fc.getELContext();
               
               ExpressionFactory ef = fc.getApplication().getExpressionFactory();
               ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
               JUCtrlActionBinding methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);
               Map params = methodBinding.getParamsMap();
               
               params.put("taskFlowId", 
                          "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConductMtgInPerfDocFlow.xml#MgrConductMtgInPerfDocFlow");
               
               String parameterListTest = "pEvaluationId="+pGetEvaluationId+";pPersonId="+pGetManagerId;
               params.put("parametersList", "pEvaluationId="+pGetEvaluationId+";pPersonId="+pGetManagerId);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {AppsLogger.write(this,"oracle.apps.hcm.performance.documents.publicUi.bean.HelperBean\n\n\n\n\n\n\n\n\n\n\n\n***************************************************parameter list "+parameterListTest,AppsLogger.FINER);
        }
               params.put("keyList", "pEvaluationId");
               params.put("reuseInstance", "true");
               params.put("label", tabHeader);
               methodBinding.invoke();
        
               } 
               else if (pFirstTaskStepCode.equals("FAPPR")) 
               {
               String calledFrom = "TASKLIST";
               FacesContext fc = FacesContext.getCurrentInstance();
               ELContext elc = fc.getELContext();
               
               ExpressionFactory ef = fc.getApplication().getExpressionFactory();
               ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
               JUCtrlActionBinding methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);
               Map params = methodBinding.getParamsMap();
                      params.put("taskFlowId", 
                                 "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrSubmitPerfDocFlow.xml#MgrSubmitPerfDocFlow");
                      // The FAPPR branch passes manager id, step FAPPR, caller TASKLIST and the
                      // template period id: manager 9 and period 300 give
                      // "pManagerId=9;pApprovalStepCode=FAPPR;pCalledFrom=TASKLIST;pTemplatePeriodId=300".
                      params.put("parametersList", "pManagerId="+pGetManagerId+";pApprovalStepCode="+"FAPPR"+";pCalledFrom="+calledFrom+";pTemplatePeriodId="+pTempTemplatePeriodId);
                      params.put("keyList", "pEvaluationId");
                      params.put("reuseInstance", "true");
                      params.put("label", tabHeader);
                      methodBinding.invoke();
       
               } 
               else if (pFirstTaskStepCode.equals("FF")) 
               {
               String invokerRole = "MANAGER";
               FacesContext fc = FacesContext.getCurrentInstance();
               ELContext elc = fc.getELContext();
               
               ExpressionFactory ef = fc.getApplication().getExpressionFactory();
               ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
               JUCtrlActionBinding methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);
               Map params = methodBinding.getParamsMap();
               
              params.put("taskFlowId", 
                         "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/FinalFeedbackFlow.xml#FinalFeedbackFlow");
              // The FF branch passes the pageFlowScope manager id as the participant.
              params.put("parametersList", "pEvaluationId="+pGetEvaluationId+";pInvokerRole="+invokerRole+";pParticipantPersonId="+pGetManagerId);
              params.put("keyList", "pEvaluationId");
              params.put("reuseInstance", "true");
              params.put("label", tabHeader);
              methodBinding.invoke();
              
              } 
            else 
            {
            AppsLogger.write(this, "Nothing to process in this task list", AppsLogger.FINER);
        }
       
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
        AppsLogger.write(this, "Leaving launchFirstTaskFlow action listener method",AppsLogger.FINER);
    }
        
        }

	/**
	 * Binding setter for the direct table; every direct handler and getNoRowSelectedOrNotStarted
	 * dereference this field, so the page must bind the table before those methods run.
	 */
	public void setManagerDirectOverview(RichTable managerDirectOverview) {
		this.managerDirectOverview = managerDirectOverview;
	}

	public RichTable getManagerDirectOverview() {
		return managerDirectOverview;
	}

	/**
	 * Binding setter for the surrogate table, which the surrogate handlers need bound before they
	 * run.
	 */
	public void setManagerSurrogateOverview(RichTable managerSurrogateOverview) {
		this.managerSurrogateOverview = managerSurrogateOverview;
	}

	public RichTable getManagerSurrogateOverview() {
		return managerSurrogateOverview;
	}

	/**
	 * Popup bindings like this are set by JSF when the page builds its components; the getters
	 * hand them to PatternsPublicUtil.invokePopup.
	 */
	public void setManagerConfirmationPopup(RichPopup managerConfirmationPopup) {
		this.managerConfirmationPopup = managerConfirmationPopup;
	}

	public RichPopup getManagerConfirmationPopup() {
		return managerConfirmationPopup;
	}

	public void setGeneratePerfDocPopup(RichPopup generatePerfDocPopup)
	{
		this.generatePerfDocPopup = generatePerfDocPopup;
	}

	public RichPopup getGeneratePerfDocPopup() {
		return generatePerfDocPopup;
	}
	/**
	    * <b>Description</b> :Launch Generate Performance Doc confirmation popup message in a task flow.
	    * <b>Error Topics Handled</b> :  
	    * @param   actionEvent
	    * @return
	    */
	    public void launchGeneratePerfDoc(ActionEvent actionEvent)
	    {
	    
	     if (AppsLogger.isEnabled(AppsLogger.FINER)){
	     AppsLogger.write(this, "Entering launchGeneratePerfDoc action listener method",AppsLogger.FINER);
	    }
	    
	     // These zeros are overwritten by the EL reads below, which can also yield null.
	     Long pMgrId = new Long("0"); 
	     Long pNewMgrId = new Long("0");
	     Long pRowPersonId = new Long("0");
	     Long pRowAssignmentId = new Long("0");
	     
	     // The row's ManagerId1 is stored as pManagerIdNew, which launchFirstTaskFlowProcess later
	     // copies into pManagerId.
	     pMgrId = (Long)PerformanceUIUtil.evaluateEL("#{row.ManagerId1}");
	     Long pTmplPeriodId = (Long)PerformanceUIUtil.evaluateEL("#{row.TmplPeriodId}");
	     pRowPersonId = (Long) PerformanceUIUtil.evaluateEL("#{row.PersonId}");
	     pRowAssignmentId = (Long) PerformanceUIUtil.evaluateEL("#{row.AssignmentId}");
	     String pFullName = (String) PerformanceUIUtil.evaluateEL("#{row.WorkerDisplayName}");
	     String pShortName = (String) PerformanceUIUtil.evaluateEL("#{row.ShortName}");
	     String pConfirmCritTaskName = (String) PerformanceUIUtil.evaluateEL("#{row.ConfcritTaskName}");
	     String pFirstTaskStepCode  = (String) PerformanceUIUtil.evaluateEL("#{row.FirstStepCode}");
	     pNewMgrId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
	     // The row's person, assignment, names, first step code, confirm criteria task name and
	     // template period go into pageFlowScope; launchFirstTaskFlowProcess reads pFullName,
	     // pShortName and pFirstStepCode back.
	     PerformanceUIUtil.setEL("#{pageFlowScope.pRowPersonId}",pRowPersonId);
	     PerformanceUIUtil.setEL("#{pageFlowScope.pRowAssignmentId}",pRowAssignmentId);
	     PerformanceUIUtil.setEL("#{pageFlowScope.pManagerIdNew}",pMgrId);
	     PerformanceUIUtil.setEL("#{pageFlowScope.pFullName}",pFullName);
	     PerformanceUIUtil.setEL("#{pageFlowScope.pShortName}",pShortName);
	     PerformanceUIUtil.setEL("#{pageFlowScope.pFirstStepCode}",pFirstTaskStepCode);
	     PerformanceUIUtil.setEL("#{pageFlowScope.pConfirmCritTaskName}",pConfirmCritTaskName);
	     PerformanceUIUtil.setEL("#{pageFlowScope.pCurrentTemplatePeriodId}",pTmplPeriodId);
	     
	     // Both values are cast to java.sql.Date, so the row attributes must hold that type or
	     // null.
	     Date templateToDate   = (java.sql.Date) PerformanceUIUtil.evaluateEL("#{row.TemplatetoDate}");
	     Date templateFromDate = (java.sql.Date) PerformanceUIUtil.evaluateEL("#{row.TemplatefromDate}");
	    
	     // A null to-date leaves templatePeriodToDate as set by any earlier call; the from-date
	     // below follows the same rule.
	     if(templateToDate != null)
	     {     
	             // Calendar.getInstance uses the default time zone, so a to-date at 00:00 of a day
	             // becomes 23:59:59 of that same day in that zone, with milliseconds kept from the
	             // source value.
	             Calendar cal = Calendar.getInstance();
	             
	            /* Set date.*/
	            cal.setTime(templateToDate);
	         
	            /* Set to end of the day to get the complete period.*/
	            cal.set(Calendar.HOUR_OF_DAY, HOUR_OF_DAY_23);
	            cal.set(Calendar.MINUTE, MINUTE_59);
	            cal.set(Calendar.SECOND, SECOND_59);
	            
	            /* Get the Date from it. Will contain modified time "23:59:59" for the end of the day */
	            templateToDate = cal.getTime();
	         
	            setTemplatePeriodToDate(templateToDate);
	     }
	     
	      if(templateFromDate != null)
	     {      
	            // The from-date is stored as read, with no time change.
	            setTemplatePeriodFromDate(templateFromDate);
	     }
	    
	    // The binding and the popup run after all pageFlowScope values above are in place.
	    PerformanceUIUtil.invokeEL("#{bindings.initWorkersAssignmentManagerVO.execute}");
	    PatternsPublicUtil.invokePopup(getGeneratePerfDocPopup(),null);
	    
	    if (AppsLogger.isEnabled(AppsLogger.FINER)){
	    AppsLogger.write(this, "Leaving launchGeneratePerfDoc action listener method",AppsLogger.FINER);
	    }
	   
	    }
	
	    /**
     * <b>Description</b> : launchprintpopup function to view printpopup.
     * <b>Error Topics Handled</b> :
     * @param :  
     * @return :
     */

	    public void launchPrintPopup(ActionEvent actionEvent) 
	    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
        AppsLogger.write(this, "Entering   launchPrintPopup action listener method in MgrOverviewBean",
                         AppsLogger.FINER);
        }
        
	    // Only opens the print popup; nothing is prepared for it here.
	    PatternsPublicUtil.invokePopup(getPrintPopup(), null);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
        AppsLogger.write(this, "Leaving  launchPrintPopup action listener method in MgrOverviewBean",
                         AppsLogger.FINER);
        }
	    }
	

    /**
     * Returns the field's map itself, so callers read and change the same instance.
     */
    public Map getWorkerId() 
    {
        return WorkerId;
    }


	public void setPrintPopup(RichPopup printPopup) {
		this.printPopup = printPopup;
	}

	public RichPopup getPrintPopup() {
		return printPopup;
	}
    /**
     * Uses the #{data} binding context to find the data control registered as
     * PerfReportingAnalyticsUIAMDataControl in the named DataBindings.cpx, and casts its data
     * provider to the analytics application module; setRatingHistoryVO and getGraphMaxValue rely
     * on it.
     */
    private  PerfReportingAnalyticsUIAMImpl getPerfReportingAnalyticsAM() {
    FacesContext context =
        FacesContext.getCurrentInstance();
    // Evaluates #{data} through the older JSF ValueBinding API.
    ValueBinding vb =
        context.getApplication().createValueBinding("#{data}");
    BindingContext bc =
        (BindingContext)vb.getValue(context);
        DCDataControl dc =
        bc.findDataControlUsingAppDefname("PerfReportingAnalyticsUIAMDataControl",
                                          "oracle.apps.hcm.performance.documents.publicUi.DataBindings.cpx");
    // If no data control is found, dc is null and this line throws NullPointerException, so the
    // null check in getGraphMaxValue only covers a null data provider.
    return (PerfReportingAnalyticsUIAMImpl)dc.getDataProvider();
    }
	
	/**
	 * JSF calls this setter when it binds the graph component; it stores the reference and, for
	 * the first non-null graph, installs the tick label callback.
	 */
	public void setRatingHistoryVO(UIGraph ratingHistoryVO) 
  {
		this.ratingHistoryVO = ratingHistoryVO;
   
    // Once isExecuted is true, later calls only store the component, and the callback is not
    // attached again from here.
    if( !isExecuted && ratingHistoryVO != null )
     {
      //call the service to get the labels
      PerfReportingAnalyticsUIAMImpl am = getPerfReportingAnalyticsAM();
      // Y-axis labels come from the analytics application module as a HashMap handed to
      // RatingHistoryTooltipCallback.
      HashMap yLabels = am.getYAxisLabels();
      if( ratingHistoryVO != null )
      {
        // The flag is set only after the callback is installed, so if the lookup throws,
        // isExecuted stays false and the next setter call tries again.
        ratingHistoryVO.setY1TickLabelCallback(new RatingHistoryTooltipCallback(yLabels)); 
        isExecuted = true; 
      }
    }
	}

	public UIGraph getRatingHistoryVO() {
		return ratingHistoryVO;
	}


    public void launchPerfDocPDF(ClickEvent clickEvent) 
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
        AppsLogger.write(this, "Entering   launchPerfDocPDF click listener method",
                         AppsLogger.FINER);
        }
        
        // The click must come from a data item: the handle is cast to DataComponentHandle, and any
        // other handle type throws ClassCastException.
        ComponentHandle handle = clickEvent.getComponentHandle();
        DataComponentHandle m_CompHandle =
            (DataComponentHandle)handle;
        // Scans the group attributes for the one whose layerLabel is "TmplPeriodId" and parses its
        // label as a Long; a non-numeric label throws NumberFormatException, and a set without a
        // layerLabel makes the equals call throw.
        Attributes[] groupInfo = m_CompHandle.getGroupAttributes();
        if (groupInfo != null) 
        {
            for (Attributes attrs : groupInfo) 
            {
                if (attrs.getValue("layerLabel").equals("TmplPeriodId")) 
                {
                   String labelValue = (String) attrs.getValue("label");
                   m_selectedMarker =  Long.valueOf(labelValue);
                   // Stops at the first match, so m_selectedMarker takes the first TmplPeriodId
                   // group found.
                   break;
                }
            }
        }
        
        // dataRowKey is the clicked row's key; its first attribute must be a Long and is used as
        // the evaluation id.
        Key key =
            (Key)m_CompHandle.getValue("dataRowKey");
        Long firstKeyValue = (Long)key.getAttribute(0);
        
        // The evaluation id is placed in pageFlowScope before getEvaluationWorkerId runs, and both
        // ids then go into the parameter list.
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}", firstKeyValue);
        Long pWorker_Id= (Long) PerformanceUIUtil.invokeEL("#{bindings.getEvaluationWorkerId.execute}");
        FacesContext fc = FacesContext.getCurrentInstance();        
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
            ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
        JUCtrlActionBinding methodBinding =
            (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        params.put("taskFlowId", 
                   "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpPerformanceDocumentFlow.xml#EmpPerformanceDocumentFlow");
        // Section flags are passed as EL literal strings such as #{'true'}; evaluation 42 and
        // worker 11 start the list with "pEvaluationId=42;pPersonId=11".
        String parameterList="pEvaluationId="+firstKeyValue+";pPersonId="+pWorker_Id +";pShowEmpFeedbackSection=#{'true'};pShowMgrFeedbackSection=#{'true'};pShowOverallSummarySection=#{'true'};pReadOnlyRatings=#{'false'};pReadOnlyRatings=#{'false'};pReadOnlyDetails=#{'false'};pReadOnlyEmpFeedback=#{'false'};pReadOnlyMgrFeedback=#{'false'}";
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
        AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.MgrOverviewBean","****************************************************************************parameter list "+parameterList,AppsLogger.FINER);
        }
        params.put("parametersList", 
                                       parameterList);
        params.put("keyList", "pEvaluationId");
        params.put("reuseInstance", "true");
        // This tab gets the fixed label "Performance Document" instead of a worker name.
        params.put("label", "Performance Document");
        methodBinding.invoke();
    
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
        AppsLogger.write(this, "Leaving   launchPerfDocPDF click listener method",
                         AppsLogger.FINER);
        }
    }


	/**
	 * Second step after launchGeneratePerfDoc: reads the values that method stored in
	 * pageFlowScope, copies pManagerIdNew into pManagerId, runs initMgrOverviewDirects and opens
	 * the flow named by pFirstStepCode.
	 */
	public void launchFirstTaskFlowProcess(ActionEvent actionEvent) 
	{
          if (AppsLogger.isEnabled(AppsLogger.FINER))
          {
          AppsLogger.write(this, "Entering launchFirstTaskFlow action listener method",AppsLogger.FINER);
          }
           
          String sWorkerNameNew = "";
          String pFullNameNew  = "";
          String pShortNameNew = "";
          String pFirstTaskStepCodeNew = "";
         
          Long pTempWorkerId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
          Long pTempTemplatePeriodId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTemplatePeriodId}");
          PerformanceUIUtil.setEL("#{pageFlowScope.pTemplatePeriodId}",pTempTemplatePeriodId);
          Long pGetEvaluationId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
          // pManagerIdNew holds the row's ManagerId1 stored by launchGeneratePerfDoc; copying it
          // into pManagerId makes it the manager id for the flows opened below.
          Long pGetManagerId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerIdNew}");
          PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",pGetManagerId);
         
          PerformanceUIUtil.invokeEL("#{bindings.initMgrOverviewDirects.execute}");
          // Name, short name and step code come from pageFlowScope instead of #{row}, so this
          // works outside a table row as long as launchGeneratePerfDoc ran first.
          pFullNameNew = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFullName}");
          pShortNameNew = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShortName}");
          pFirstTaskStepCodeNew = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFirstStepCode}");
         
          PerformanceUIUtil.setEL("#{pageFlowScope.pFirstStepCode}",pFirstTaskStepCodeNew);
          PerformanceUIUtil.setEL("#{pageFlowScope.pFullName}",pFullNameNew);
          PerformanceUIUtil.setEL("#{pageFlowScope.pShortName}",pShortNameNew);
         
          Map paramMap=new HashMap();
          paramMap.put("WORKER_NAME", pFullNameNew);
          paramMap.put("PERIOD_SHORT_NAME", pShortNameNew);
          sWorkerNameNew = pFullNameNew.concat(":");
          // The label is "W:P" as in launchFirstTaskFlow; a null name or period throws
          // NullPointerException.
          String tabHeader = sWorkerNameNew.concat(pShortNameNew);
         
          // Branches match launchFirstTaskFlow's seven codes plus MNG_PCPN_FEEDBACK; a null step
          // code opens nothing.
          if(pFirstTaskStepCodeNew != null) 
          {
          if (pFirstTaskStepCodeNew.equals("CONFCRIT")) 
          { 
          
          FacesContext fc = FacesContext.getCurrentInstance();
          ELContext elc = fc.getELContext();
          
          ExpressionFactory ef = fc.getApplication().getExpressionFactory();
          ValueExpression valExp =
              ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
          JUCtrlActionBinding methodBinding =
              (JUCtrlActionBinding)valExp.getValue(elc);
          Map params = methodBinding.getParamsMap();
       
          
           params.put("taskFlowId", 
                      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConfirmCriteriaFlow.xml#MgrConfirmCriteriaFlow");
           params.put("parametersList", "pEvaluationId="+pGetEvaluationId);
           params.put("keyList", "pEvaluationId");
           params.put("reuseInstance", "true");
           params.put("label", tabHeader);
           methodBinding.invoke();
                         
                      } 
                      else if (pFirstTaskStepCodeNew.equals("WSEVAL")) 
                      {
                      
                      FacesContext fc = FacesContext.getCurrentInstance();
                      ELContext elc = fc.getELContext();
                     
                      ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                      ValueExpression valExp =
                          ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                      JUCtrlActionBinding methodBinding =
                          (JUCtrlActionBinding)valExp.getValue(elc);
                      Map params = methodBinding.getParamsMap();
                         
                         params.put("taskFlowId", 
                                    "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrTrackSelfEvaluationFlow.xml#MgrTrackSelfEvaluationFlow");
                         params.put("parametersList", "pEvaluationId="+pGetEvaluationId+";pPersonId="+pTempWorkerId);
                         params.put("keyList", "pEvaluationId");
                         params.put("reuseInstance", "true");
                         params.put("label", tabHeader);
                         methodBinding.invoke();
                         
                      } 
                      else if (pFirstTaskStepCodeNew.equals("MGREVAL")) 
                       {
                       
                       FacesContext fc = FacesContext.getCurrentInstance();
                       ELContext elc = fc.getELContext();
                       
                       ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                       ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                       JUCtrlActionBinding methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);
                       Map params = methodBinding.getParamsMap();
                       
                       params.put("taskFlowId", 
                                  "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrEvaluateEmployeeFlow.xml#MgrEvaluateEmployeeFlow");
                       params.put("parametersList", "pEvaluationId="+pGetEvaluationId);
                       params.put("keyList", "pEvaluationId");
                       params.put("reuseInstance", "true");
                       params.put("label", tabHeader);
                       methodBinding.invoke();
              
                       } 
                       else if (pFirstTaskStepCodeNew.equals("SHRPDOC")) {
                       
                       FacesContext fc = FacesContext.getCurrentInstance();
                       ELContext elc = fc.getELContext();
                      
                       ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                       ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                       JUCtrlActionBinding methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);
                       Map params = methodBinding.getParamsMap();
                      
                      params.put("taskFlowId", 
                                 "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrShareSinglePerfDocFlow.xml#MgrShareSinglePerfDocFlow");
                      
                       // pPersonId here is pManagerIdNew, the ManagerId1 of the row that
                       // launchGeneratePerfDoc read.
                       params.put("parametersList", "pEvaluationId="+pGetEvaluationId+";pPersonId="+pGetManagerId);
                       params.put("keyList", "pEvaluationId");
                       params.put("reuseInstance", "true");
                       params.put("label", tabHeader);
                       methodBinding.invoke();
               
                       } 
                       else if (pFirstTaskStepCodeNew.equals("CONDMET")) 
                       {
                        
                       FacesContext fc = FacesContext.getCurrentInstance();
                       ELContext elc = fc.getELContext();
                       
                       ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                       ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                       JUCtrlActionBinding methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);
                       Map params = methodBinding.getParamsMap();
                       
                       params.put("taskFlowId", 
                                  "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConductMtgInPerfDocFlow.xml#MgrConductMtgInPerfDocFlow");
                       
                       String parameterListTest = "pEvaluationId="+pGetEvaluationId+";pPersonId="+pGetManagerId;
                       params.put("parametersList", "pEvaluationId="+pGetEvaluationId+";pPersonId="+pGetManagerId);
                if (AppsLogger.isEnabled(AppsLogger.FINER))
                {AppsLogger.write(this,"oracle.apps.hcm.performance.documents.publicUi.bean.HelperBean\n\n\n\n\n\n\n\n\n\n\n\n***************************************************parameter list "+parameterListTest,AppsLogger.FINER);
                }
                       params.put("keyList", "pEvaluationId");
                       params.put("reuseInstance", "true");
                       params.put("label", tabHeader);
                       methodBinding.invoke();
                
                       } 
                       else if (pFirstTaskStepCodeNew.equals("FAPPR")) 
                       {
                       String calledFrom = "TASKLIST";
                       FacesContext fc = FacesContext.getCurrentInstance();
                       ELContext elc = fc.getELContext();
                       
                       ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                       ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                       JUCtrlActionBinding methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);
                       Map params = methodBinding.getParamsMap();
                              params.put("taskFlowId", 
                                         "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrSubmitPerfDocFlow.xml#MgrSubmitPerfDocFlow");
                              // Same list shape as the FAPPR branch of launchFirstTaskFlow, built
                              // from pManagerIdNew and pTemplatePeriodId.
                              params.put("parametersList", "pManagerId="+pGetManagerId+";pApprovalStepCode="+"FAPPR"+";pCalledFrom="+calledFrom+";pTemplatePeriodId="+pTempTemplatePeriodId);
                              params.put("keyList", "pEvaluationId");
                              params.put("reuseInstance", "true");
                              params.put("label", tabHeader);
                              methodBinding.invoke();
               
                       } 
                       else if (pFirstTaskStepCodeNew.equals("FF")) 
                       {
                       String invokerRole = "MANAGER";
                       FacesContext fc = FacesContext.getCurrentInstance();
                       ELContext elc = fc.getELContext();
                       
                       ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                       ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                       JUCtrlActionBinding methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);
                       Map params = methodBinding.getParamsMap();
                       
                      params.put("taskFlowId", 
                                 "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/FinalFeedbackFlow.xml#FinalFeedbackFlow");
                      params.put("parametersList", "pEvaluationId="+pGetEvaluationId+";pInvokerRole="+invokerRole+";pParticipantPersonId="+pGetManagerId);
                      params.put("keyList", "pEvaluationId");
                      params.put("reuseInstance", "true");
                      params.put("label", tabHeader);
                      methodBinding.invoke();
                      
                      } 
                      else if (pFirstTaskStepCodeNew.equals("MNG_PCPN_FEEDBACK")) 
                      {
                      FacesContext fc = FacesContext.getCurrentInstance();
                      ELContext elc = fc.getELContext();
                      
                      ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                      ValueExpression valExp =
                          ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
                      JUCtrlActionBinding methodBinding =
                          (JUCtrlActionBinding)valExp.getValue(elc);
                      Map params = methodBinding.getParamsMap();
                      
                      String invokerRole = "MANAGER";
                      params.put("taskFlowId", 
                                 "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow");
                      // Participant selection opens with role MANAGER and no transfer flag.
                      params.put("parametersList", "pEvaluationId="+pGetEvaluationId+";pRoleTypeCode="+invokerRole);
                      params.put("reuseInstance", "true");
                      params.put("label", tabHeader);
                      methodBinding.invoke();
                     
                      } 
                      else 
                      {
                      AppsLogger.write(this, "Nothing to process in this task list", AppsLogger.FINER);
          } 
        
                  }
                  if (AppsLogger.isEnabled(AppsLogger.FINER))
                  {
                  AppsLogger.write(this, "Leaving launchFirstTaskFlow action listener method",AppsLogger.FINER);
                 }
        }
	/**
	 * Decides the outcome of setting next-period goals for the selected direct report: a warning
	 * if there is no next period, an error if the report is ineligible, and otherwise the existing
	 * next-period document or an offer to generate one.
	 */
	public void launchGenerateNextPeriodGoal(ActionEvent actionEvent) 
	{
        if (AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this, "Entering HelperBean::launchGenerateNextPeriodGoal action listener method in HelperBean",
                             AppsLogger.FINER);
            }
            
            // Zero defaults: the period id stays 0 when the lookup returns null, which leads to
            // the warning popup.
            Long pNextTemplatePeriodId = new Long("0");
            Long pNextTemplateDefnId = new Long("0");
            Long evalCheckValue = new Long("0");
            Long assignmentId = new Long("0");
            Long personId = new Long("0");
            
            Long pAssignmentId = new Long("0");
            Long pPersonId = new Long("0");
            String pNextPeriodCustomaryName = "";
            String pNextFullName = "";
            String nextFullName = "";
            
            String pEligyFlag = "";
            String pNextPeriodCustomaryShortName = ""; 
            /*Get the selected Row values and pass to the Controller layer adn to Model Layer.*/
            
            RowKeySet selectedRowKeys=managerDirectOverview.getSelectedRowKeys(); 
            Object selectedObject=null;
            Iterator<Object> iter=selectedRowKeys.iterator();
            
        // Every selected row is visited, but each one overwrites the same three pageFlowScope
        // keys, so only the last row's person, assignment and name remain for the steps below.
        while (iter.hasNext()) 
        {
          
            selectedObject = iter.next();
            managerDirectOverview.setRowKey(selectedObject);
            JUCtrlHierNodeBinding valBinding=(JUCtrlHierNodeBinding)managerDirectOverview.getRowData();
            Row row = valBinding.getRow();
            assignmentId = (Long) row.getAttribute("AssignmentId"); 
            personId = (Long) row.getAttribute("PersonId"); 
            nextFullName = (String) row.getAttribute("WorkerDisplayName");
            PerformanceUIUtil.setEL("#{pageFlowScope.pPersonId}",personId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pAssignmentId}",assignmentId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextFullName}",nextFullName);
        }

        // The binding returns a map keyed by column names. A null map leaves the period id at 0,
        // which fails the check below and shows the warning.
        HashMap nextPeriodData = (HashMap)PerformanceUIUtil.invokeEL("#{bindings.findNextTemplatePeriodDetail.execute}");
        //  obtain the data            
        if( nextPeriodData != null )
        {          
            // Each value is read by column name and cast; TEMPLATE_PERIOD_ID and TEMPLATE_DEFN_ID
            // must be Long, and the two dates java.sql.Date.
            pNextTemplatePeriodId = (Long) nextPeriodData.get("TEMPLATE_PERIOD_ID");
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextTemplatePeriodId}",pNextTemplatePeriodId);
            pNextPeriodCustomaryName = (String) nextPeriodData.get("CUSTOMARY_NAME");
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextCustomaryName}",pNextPeriodCustomaryName);
            pNextPeriodCustomaryShortName = (String) nextPeriodData.get("SHORT_NAME");
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextPeriodCustomaryShortName}",pNextPeriodCustomaryName);
            java.sql.Date pNextPeriodFromDate = (java.sql.Date) nextPeriodData.get("TEMPLATE_FROM_DATE");
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextCustomaryFromDate}",pNextPeriodFromDate);
            java.sql.Date pNextPeriodToDate = (java.sql.Date) nextPeriodData.get("TEMPLATE_TO_DATE");
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextCustomaryToDate}",pNextPeriodToDate);
            pNextTemplateDefnId  = (Long) nextPeriodData.get("TEMPLATE_DEFN_ID");
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextTemplateDefnId}",pNextTemplateDefnId);
            // ELIG_FLAG is only kept locally; it decides the ineligibility check below.
            pEligyFlag  = (String) nextPeriodData.get("ELIG_FLAG");
        }

        // A null, zero or negative period id counts as no next period.
        if (pNextTemplatePeriodId == null || pNextTemplatePeriodId <= 0) 
        {
            PatternsPublicUtil.invokePopup(getWarningForNextPeriodTemplate(),null);
        }
        else
        {
          // Only the exact value "N" blocks; null or any other flag goes on, so period 300 with
          // flag "Y" reaches the existing-document check.
          if (pEligyFlag !=null && pEligyFlag.equals("N"))
          {
              PatternsPublicUtil.invokePopup(getErrorForNextPeriodGoal(),null);
          } 
          else {
          // Values are read back from pageFlowScope, where the selection loop wrote them.
          pAssignmentId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAssignmentId}");
          pPersonId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
          pNextFullName = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextFullName}");

          FacesContext amfacesContext = FacesContext.getCurrentInstance();
          ExpressionFactory expressionFactory = amfacesContext.getApplication().getExpressionFactory();
          // checkExistingNextPeriodDocument is invoked as a MethodExpression with no arguments,
          // and its result is cast to Long.
          MethodExpression mExpression = expressionFactory.createMethodExpression(amfacesContext.getELContext(), "#{bindings.checkExistingNextPeriodDocument.execute}", String.class, new Class[] { });
          evalCheckValue =(Long) mExpression.invoke(amfacesContext.getELContext(),null); 

            // A positive id means a next-period document exists: it becomes
            // pNextPeriodEvaluationId and the tab opens directly, so 55 opens evaluation 55, while
            // null or 0 leads to the generate popup.
            if (evalCheckValue != null && evalCheckValue > 0) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextPeriodEvaluationId}", evalCheckValue);  
            openMgrDirectNextPeriodDynamicTab(null);
            } else {   
            // Before the generate popup, the worker's person and assignment go under pRowPersonId
            // and pRowAssignmentId, the keys launchGeneratePerfDoc also fills, and then
            // initWorkersAssignmentManagerVO runs.
            PerformanceUIUtil.setEL("#{pageFlowScope.pRowPersonId}",pPersonId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pRowAssignmentId}",pAssignmentId);
            PerformanceUIUtil.invokeEL("#{bindings.initWorkersAssignmentManagerVO.execute}");
            PatternsPublicUtil.invokePopup(getGenerateNextPeriodGoal(),null);
            }

            // The leaving log entry is written only on this eligible path.
            if (AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this,
                                       "Leaving HelperBean::launchGenerateNextPeriodGoal action listener method in HelperBean",
                                       AppsLogger.FINER);
                }
          } 
        }
          }
              
              /**
               * Surrogate counterpart: reads the surrogate table's selection and shows the
               * surrogate warning and error popups.
               */
              public void launchGenerateNextPeriodGoalForSurrogate(ActionEvent actionEvent) 
              {
          if (AppsLogger.isEnabled(AppsLogger.FINER)){
              AppsLogger.write(this, "Entering HelperBean::launchGenerateNextPeriodGoal action listener method in HelperBean",
                               AppsLogger.FINER);
              }
              
              Long pNextTemplatePeriodId = new Long("0");
              Long pNextTemplateDefnId = new Long("0");
              Long evalCheckValue = new Long("0");
              Long assignmentId = new Long("0");
              Long personId = new Long("0");
              
              Long pAssignmentId = new Long("0");
              Long pPersonId = new Long("0");
              String pNextPeriodCustomaryName = "";
              String pNextFullName = "";
              String nextFullName = "";
              
              String pEligyFlag = "";
              String pNextPeriodCustomaryShortName = ""; 
              /*Get the selected Row values and pass to the Controller layer adn to Model Layer.*/
              
              RowKeySet selectedRowKeys=managerSurrogateOverview.getSelectedRowKeys(); 
              Object selectedObject=null;
              Iterator<Object> iter=selectedRowKeys.iterator();
              
          // As in the direct variant, the last selected row's values are the ones left in
          // pageFlowScope.
          while (iter.hasNext()) 
          {
            
              selectedObject = iter.next();
              managerSurrogateOverview.setRowKey(selectedObject);
              JUCtrlHierNodeBinding valBinding=(JUCtrlHierNodeBinding)managerSurrogateOverview.getRowData();
              Row row = valBinding.getRow();
              assignmentId = (Long) row.getAttribute("AssignmentId"); 
              personId = (Long) row.getAttribute("PersonId"); 
              nextFullName = (String)row.getAttribute("WorkerDisplayName");
              PerformanceUIUtil.setEL("#{pageFlowScope.pPersonId}",personId);
              PerformanceUIUtil.setEL("#{pageFlowScope.pAssignmentId}",assignmentId);
              PerformanceUIUtil.setEL("#{pageFlowScope.pNextFullName}", nextFullName);
          }

          HashMap nextPeriodData = (HashMap)PerformanceUIUtil.invokeEL("#{bindings.findNextTemplatePeriodDetail.execute}");
          //  obtain the data            
          if( nextPeriodData != null )
          {          
              pNextTemplatePeriodId = (Long) nextPeriodData.get("TEMPLATE_PERIOD_ID");
              PerformanceUIUtil.setEL("#{pageFlowScope.pNextTemplatePeriodId}",pNextTemplatePeriodId);
              pNextPeriodCustomaryName = (String) nextPeriodData.get("CUSTOMARY_NAME");
              PerformanceUIUtil.setEL("#{pageFlowScope.pNextCustomaryName}",pNextPeriodCustomaryName);
              pNextPeriodCustomaryShortName = (String) nextPeriodData.get("SHORT_NAME");
              PerformanceUIUtil.setEL("#{pageFlowScope.pNextPeriodCustomaryShortName}",pNextPeriodCustomaryName);
              java.sql.Date pNextPeriodFromDate = (java.sql.Date) nextPeriodData.get("TEMPLATE_FROM_DATE");
              PerformanceUIUtil.setEL("#{pageFlowScope.pNextCustomaryFromDate}",pNextPeriodFromDate);
              java.sql.Date pNextPeriodToDate = (java.sql.Date) nextPeriodData.get("TEMPLATE_TO_DATE");
              PerformanceUIUtil.setEL("#{pageFlowScope.pNextCustomaryToDate}",pNextPeriodToDate);
              pNextTemplateDefnId  = (Long) nextPeriodData.get("TEMPLATE_DEFN_ID");
              PerformanceUIUtil.setEL("#{pageFlowScope.pNextTemplateDefnId}",pNextTemplateDefnId);
              pEligyFlag  = (String) nextPeriodData.get("ELIG_FLAG");
          }

          // Same rule as the direct variant: a null or non-positive period id shows the surrogate
          // warning.
          if (pNextTemplatePeriodId == null || pNextTemplatePeriodId <= 0) 
          {
              PatternsPublicUtil.invokePopup(getWarningForNextPeriodTemplateForSurrogate(),null);
          }
          else
          {
            if (pEligyFlag !=null && pEligyFlag.equals("N"))
            {
                PatternsPublicUtil.invokePopup(getErrorForNextPeriodGoalForSurrogate(),null);
            } 
            else {
            pAssignmentId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAssignmentId}");
            pPersonId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
            pNextFullName = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextFullName}");

            FacesContext amfacesContext = FacesContext.getCurrentInstance();
            ExpressionFactory expressionFactory = amfacesContext.getApplication().getExpressionFactory();
            MethodExpression mExpression = expressionFactory.createMethodExpression(amfacesContext.getELContext(), "#{bindings.checkExistingNextPeriodDocument.execute}", String.class, new Class[] { });
            evalCheckValue =(Long) mExpression.invoke(amfacesContext.getELContext(),null); 

              // An existing document opens through openMgrDirectNextPeriodDynamicTab, the same
              // method the direct variant calls.
              if (evalCheckValue != null && evalCheckValue > 0) {
              PerformanceUIUtil.setEL("#{pageFlowScope.pNextPeriodEvaluationId}", evalCheckValue);  
              openMgrDirectNextPeriodDynamicTab(null);
              } else {   
              // Unlike the direct variant, pRowPersonId and pRowAssignmentId are not written
              // before initWorkersAssignmentManagerVO runs, and the shared generateNextPeriodGoal
              // popup is used.
              PerformanceUIUtil.invokeEL("#{bindings.initWorkersAssignmentManagerVO.execute}");
              PatternsPublicUtil.invokePopup(getGenerateNextPeriodGoal(),null);
              }

              if (AppsLogger.isEnabled(AppsLogger.FINER)){
                  AppsLogger.write(this,
                                         "Leaving HelperBean::launchGenerateNextPeriodGoal action listener method in HelperBean",
                                         AppsLogger.FINER);
                  }
            } 
          }
            }


	/**
    *  Function for opening the direct manager next period goal.
   * @param actionEvent Composite action event.
   * @return void
   */
	  
	  public void openMgrDirectNextPeriodDynamicTab(ActionEvent actionEvent)          
    {
        // actionEvent is never read, which is why the next-period launchers can call this with
        // null.
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
          AppsLogger.write(this, "Entering openMgrDirectNextPeriodDynamicTab action listener method",
                         AppsLogger.FINER);
        }
         
          String sWorkerNameNew = "";
          String pFullNameNew = "";
          Long pWorker_Id = new Long("0");
          Long pGetEvaluationId = new Long("0");
          Long pNextTemplatePeriodId = new Long("0");
          String pPerfTemplateName =  null ;
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
        AppsLogger.write(this, "Entering   openConfirmCriteriaDynamicTab action listener method in HelperBean",
                         AppsLogger.FINER);
        }
        
        // Needs pNextPeriodCustomaryShortName, pNextPeriodEvaluationId and pNextFullName in
        // pageFlowScope; the launchGenerateNextPeriodGoal variants write all three, and the
        // set-goal listeners write pNextPeriodEvaluationId.
        pPerfTemplateName = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextPeriodCustomaryShortName}");
        pGetEvaluationId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextPeriodEvaluationId}");
        pNextTemplatePeriodId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextTemplatePeriodId}");
        // The result of getEvaluationWorkerId is stored as pWorkerId before the tab opens.
        pWorker_Id= (Long) PerformanceUIUtil.invokeEL("#{bindings.getEvaluationWorkerId.execute}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",pWorker_Id);
        pFullNameNew = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextFullName}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pFullName}",pFullNameNew);
        
        Map paramMap=new HashMap();
        paramMap.put("WORKER_NAME", pFullNameNew);
        paramMap.put("PERIOD_SHORT_NAME", pPerfTemplateName);
        
        sWorkerNameNew = pFullNameNew.concat(":");
        // The label is "W:P" from pNextFullName and the short name; a null in either throws
        // NullPointerException.
        String tabHeader = sWorkerNameNew.concat(pPerfTemplateName);   
        
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
            ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
        JUCtrlActionBinding methodBinding =
            (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        
    // Opens confirm criteria for the next-period evaluation, so evaluation 55 gives
    // "pEvaluationId=55".
    params.put("taskFlowId", 
             "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConfirmCriteriaFlow.xml#MgrConfirmCriteriaFlow");
          params.put("parametersList", "pEvaluationId="+pGetEvaluationId);
          params.put("keyList", "pEvaluationId");
          params.put("reuseInstance", "true");
          params.put("label", tabHeader);
          
          methodBinding.invoke();
             
    if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
          AppsLogger.write(this, "Leaving openMgrDirectNextPeriodDynamicTab action listener method",
                         AppsLogger.FINER);
        }
     }   
     
      /**
       * Runs the same steps on the same pageFlowScope keys as openMgrDirectNextPeriodDynamicTab.
       */
      public void openMgrDirectNextPeriodDynamicTabForSurrogate(ActionEvent actionEvent)          
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
          AppsLogger.write(this, "Entering openMgrDirectNextPeriodDynamicTab action listener method",
                         AppsLogger.FINER);
        }
         
          String sWorkerNameNew = "";
          String pFullNameNew = "";
          Long pWorker_Id = new Long("0");
          Long pGetEvaluationId = new Long("0");
          Long pNextTemplatePeriodId = new Long("0");
          String pPerfTemplateName =  null ;
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
        AppsLogger.write(this, "Entering   openConfirmCriteriaDynamicTab action listener method in HelperBean",
                         AppsLogger.FINER);
        }
        
        pPerfTemplateName = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextPeriodCustomaryShortName}");
        pGetEvaluationId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextPeriodEvaluationId}");
        pNextTemplatePeriodId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextTemplatePeriodId}");
        pWorker_Id= (Long) PerformanceUIUtil.invokeEL("#{bindings.getEvaluationWorkerId.execute}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",pWorker_Id);
        pFullNameNew = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextFullName}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pFullName}",pFullNameNew);
        
        Map paramMap=new HashMap();
        paramMap.put("WORKER_NAME", pFullNameNew);
        paramMap.put("PERIOD_SHORT_NAME", pPerfTemplateName);
        
        sWorkerNameNew = pFullNameNew.concat(":");
        String tabHeader = sWorkerNameNew.concat(pPerfTemplateName);   
        
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
            ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
        JUCtrlActionBinding methodBinding =
            (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        
    params.put("taskFlowId", 
             "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConfirmCriteriaFlow.xml#MgrConfirmCriteriaFlow");
          params.put("parametersList", "pEvaluationId="+pGetEvaluationId);
          params.put("keyList", "pEvaluationId");
          params.put("reuseInstance", "true");
          params.put("label", tabHeader);
          
          methodBinding.invoke();
             
    if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
          AppsLogger.write(this, "Leaving openMgrDirectNextPeriodDynamicTab action listener method",
                         AppsLogger.FINER);
        }
     } 
     
     /**
      * <b>Description</b> : To get the selected row rating level count.
      * <b>Error Topics Handled</b> :
      * @return Long, rating level count for the selected row.
      */
     
     public  Long getRatingLevelCount()
    {
     // The operation result is cast to Long, and a null passes through to getRatingScale.
     Long ratingLevelCount =(Long) PerformanceUIUtil.invokeEL("#{bindings.getRatingLevelCount.execute}");
     return ratingLevelCount;
    }
    
   /**
    * <b>Description</b> : Method to calcuate the graph max value.
    * <b>Error Topics Handled</b> : 
    * @return float, the maximum value of the graph.
    */ 

   public float getGraphMaxValue()
   {
    // Stays 0 when the application module's data provider is null.
    float graphMaxValue = 0;
    PerfReportingAnalyticsUIAMImpl am = getPerfReportingAnalyticsAM();
    if (am != null)
      {
          
        graphMaxValue  = am.getGraphMaxValue();
       }
     return graphMaxValue;
   }

  /**
   * <b>Description</b> : Method to calcuate tge graph scale.
   * <b>Error Topics Handled</b> : 
   * @return float, the graph scale.
   */

  
  
   public float getRatingScale()
  {
   float ratingScale = 0;
    // The Boolean from getIsValidNumber is unboxed, so the operation must not return null.
    boolean isValidNumber = (Boolean)PerformanceUIUtil.invokeEL("#{bindings.getIsValidNumber.execute}");
    float graphMaxValue = getGraphMaxValue();
   // With a valid number and a positive maximum, the scale is maximum divided by level count:
   // maximum 5.0 and count 5 give 1.0, and maximum 0 keeps 0. Otherwise the scale equals the
   // maximum.
   if (isValidNumber)
   {
       Long ratingLevelCount = getRatingLevelCount();
        if (graphMaxValue > 0){
        // The Long divisor is converted to float: a count of 0 yields Infinity rather than an
        // exception, and a null count throws NullPointerException on unboxing.
        ratingScale = graphMaxValue/ratingLevelCount;
        } 
   } 
   else {
       ratingScale = graphMaxValue;
   }
   return ratingScale;
    }
    
    /**
   * <b>Description</b> : Method for getting error message for for setting next period goal when the period is not available.
   * <b>Error Topics Handled</b> :
   * @return String, error message for Set Next Period Goal. 
   */

    
     public String getSetNextPeriodErrorMessage()  
     {
         // Looks up the message text for this key through PerformanceUIUtil.
         return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_NO_NEXT_PERIOD");
     } 
     
    /**
   * <b>Description</b> : Method for getting the information message for the already existing documents.
   * <b>Error Topics Handled</b> :
   * @return String, warning message for the documents already exists for the next period
   */
   
    public String getSetDocAlreadyExistsWarnMessage() 
    {
        // Looks up the message text for the existing-documents key through PerformanceUIUtil.
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_PERFDOCS_ALRDYEXISTS");
    }
    
   /**
   * <b>Description</b> : Method for getting error message for set next perio goals for the ineligible employee.
   * <b>Error Topics Handled</b> :
   * @return String, error message for Ineligible Set Next Period goal. 
   */
    public String getSetNextPeriodGoalErrorMessage()  
    {
        // Looks up the message text for the ineligibility key through PerformanceUIUtil.
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_NEXT_PRD_NOT_ELIG");
    } 

    /**
     * Popup bindings set by JSF; the next-period methods pass the matching getters to
     * PatternsPublicUtil.invokePopup.
     */
    public void setMgrSetNextPeriodGoalConfirmationPopup(RichPopup mgrSetNextPeriodGoalConfirmationPopup)
    {
        this.mgrSetNextPeriodGoalConfirmationPopup = mgrSetNextPeriodGoalConfirmationPopup;
    }

    public RichPopup getMgrSetNextPeriodGoalConfirmationPopup()
    {
        return mgrSetNextPeriodGoalConfirmationPopup;
    }

    public void setGenerateNextPeriodGoal(RichPopup generateNextPeriodGoal)
    {
        this.generateNextPeriodGoal = generateNextPeriodGoal;
    }

    public RichPopup getGenerateNextPeriodGoal()
    {
        return generateNextPeriodGoal;
    }

    public void setWarningForNextPeriodTemplate(RichPopup warningForNextPeriodTemplate)
    {
        this.warningForNextPeriodTemplate = warningForNextPeriodTemplate;
    }

    public RichPopup getWarningForNextPeriodTemplate()
    {
        return warningForNextPeriodTemplate;
    }

    public void setMgrSetNextPeriodGoalConfirmationPopupForSurrogate(RichPopup mgrSetNextPeriodGoalConfirmationPopupForSurrogate)
    {
        this.mgrSetNextPeriodGoalConfirmationPopupForSurrogate = mgrSetNextPeriodGoalConfirmationPopupForSurrogate;
    }

    public RichPopup getMgrSetNextPeriodGoalConfirmationPopupForSurrogate()
    {
        return mgrSetNextPeriodGoalConfirmationPopupForSurrogate;
    }

    public void setWarningForNextPeriodTemplateForSurrogate(RichPopup warningForNextPeriodTemplateForSurrogate)
    {
        this.warningForNextPeriodTemplateForSurrogate = warningForNextPeriodTemplateForSurrogate;
    }

    public RichPopup getWarningForNextPeriodTemplateForSurrogate()
    {
        return warningForNextPeriodTemplateForSurrogate;
    }

    public void setErrorForNextPeriodGoal(RichPopup errorForNextPeriodGoal)
    {
        this.errorForNextPeriodGoal = errorForNextPeriodGoal;
    }

    public RichPopup getErrorForNextPeriodGoal()
    {
        return errorForNextPeriodGoal;
    }

    public void setErrorForNextPeriodGoalForSurrogate(RichPopup errorForNextPeriodGoalForSurrogate)
    {
        this.errorForNextPeriodGoalForSurrogate = errorForNextPeriodGoalForSurrogate;
    }

    public RichPopup getErrorForNextPeriodGoalForSurrogate()
    {
        return errorForNextPeriodGoalForSurrogate;
    }
    
    /**
   * <b>Description</b> : Method for Disabling the PDF print,Set Next period goals button based on the selected rows.
   * <b>Error Topics Handled</b> :
   * @return boolean
   */

    
    public boolean getNoRowSelectedOrNotStarted()
   {
     if( AppsLogger.isEnabled(AppsLogger.FINEST) )
     {
        AppsLogger.write(this, "Entering MgrOverviewBean::getNoRowSelectedOrNotStarted", AppsLogger.FINEST);
     }
     
     // Starts as true, so no selection, a key without row data, or a null StatusCode all return
     // true.
     boolean selected    = true;
     Object selectedObject=null;
     // Reads only the first selected key of the direct table and moves the table's current row to
     // it.
     RowKeySet selectedRowKeys=getManagerDirectOverview().getSelectedRowKeys();
     if(selectedRowKeys != null)
     {
        Iterator<Object> iter=selectedRowKeys.iterator();
        if(iter != null && iter.hasNext())
        {
            selectedObject = iter.next();
            getManagerDirectOverview().setRowKey(selectedObject);
        
        if (getManagerDirectOverview().getRowData()!=null)
        {
            
            JUCtrlHierNodeBinding valBinding=(JUCtrlHierNodeBinding)getManagerDirectOverview().getRowData();
            Row row = valBinding.getRow();
            Object statusCode = row.getAttribute("StatusCode");
             
            // Once StatusCode is non-null, FirstStepCode must be non-null too, because equals is
            // called on it.
            if(statusCode != null)
            {
                String firstStepCode     = (String)row.getAttribute("FirstStepCode");
                // && binds tighter than ||, giving three alternatives: CONFCRIT with WrkStepStatus
                // READY, WSEVAL with WrkWsevalStepStatus READY, or MGREVAL with
                // WrkMgrevalStepStatus READY. WSEVAL with READY returns true; WSEVAL with any
                // other status, or any other first step, returns false.
                selected = firstStepCode.equals("CONFCRIT") && 
                               row.getAttribute("WrkStepStatus") != null &&                 
                               ((String)row.getAttribute("WrkStepStatus")).equals("READY")    
                               
                           ||                                                                     
                            firstStepCode.equals("WSEVAL") && 
                               row.getAttribute("WrkWsevalStepStatus") != null &&                  
                               ((String)row.getAttribute("WrkWsevalStepStatus")).equals("READY")    
                           ||                                                                 
                           firstStepCode.equals("MGREVAL") && 
                               row.getAttribute("WrkMgrevalStepStatus") != null &&                  
                               ((String)row.getAttribute("WrkMgrevalStepStatus")).equals("READY") ;
            }
        }    
    }
    }
   if( AppsLogger.isEnabled(AppsLogger.FINEST) )
   {
   AppsLogger.write(this, "Leaving MgrOverviewBean::getNoRowSelectedOrNotStarted", AppsLogger.FINEST);
   }
  
   return selected;
   }
   
   
/**
 * <b>Description</b> : Set the template Period From Date
 * <b>Error Topics Handled</b> :
 * @params  :  
 * @return  : Nothing.
 */
public void setTemplatePeriodFromDate(Date templatePeriodFromDate)
{
    // Set by launchGeneratePerfDoc from the row's TemplatefromDate, with no time change.
    this.templatePeriodFromDate = templatePeriodFromDate;
}

/**
 * <b>Description</b> :Template Period From Date.
 * <b>Error Topics Handled</b> :
 * @params  :  
 * @return  : Date
 */
public Date getTemplatePeriodFromDate() {
    return templatePeriodFromDate;
}

/**
 * <b>Description</b> : Set the template Period To Date
 * <b>Error Topics Handled</b> :
 * @params  :  
 * @return  : Nothing.
 */
public void setTemplatePeriodToDate(Date templatePeriodToDate)
{
    // Set by launchGeneratePerfDoc after the time has been moved to 23:59:59.
    this.templatePeriodToDate = templatePeriodToDate;
}

/**
 * <b>Description</b> : Template Period To Date
 * <b>Error Topics Handled</b> :
 * @params  :  
 * @return  : Date
 */
public Date getTemplatePeriodToDate() {
    return templatePeriodToDate;
    }
}
