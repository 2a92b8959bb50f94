/*
 * Drives the performance document administration page for HR and manager roles. Search events are
 * routed to the iterator and query binding chosen from pTaskCode and pAdminRole in page flow
 * scope, and a name that starts with a wildcard is rejected before any query runs. Launch handlers
 * store the selected evaluation id and related parameters in page flow scope and open a popup; the
 * dialog listeners then run the operation binding named after the task code, re-query through
 * reExcuteQuery and redraw tables and buttons, so the launch step must come before the confirm
 * step. Other handlers open a selected document in a tab by choosing a task flow from its current
 * task code and the viewer's role, move evaluation steps forward or back through the
 * AdminAndMonitoringUIAM module, and validate new due dates. Component references arrive from the
 * page through setters, and the binding container is cached on first use.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ELException;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.event.QueryOperationEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.apps.fnd.applcore.Profile;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.ApplicationsTableComponent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.AdminAndMonitoringUIAMImpl;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.performance.documents.uiModel.view.MgrDocDirectIndirectVOImpl;
import oracle.apps.hcm.performance.documents.uiModel.view.MgrDocumentAdministrationVOImpl;
import oracle.apps.hcm.performance.documents.uiModel.view.MgrPerfDocumentVOImpl;
import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.javatools.resourcebundle.NamedMessageFormat;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * This class is a backing bean (managed bean) class that executes the logic
 * of the performance document administration page.
 * 
 */
public class PerfDocumentAdministrationBean {
    /**
     * Cached binding container. The first getBindings call fills it, and every later call on this
     * bean instance reuses it, so all lookups made through getBindings share one container.
     */
    private BindingContainer bindings;
    /**
     * Popup components bound by the page through the setters below and opened with
     * PatternsPublicUtil.invokePopup. The launch handlers raise confirmPopup before an action
     * runs. confirmationPopup is raised after the action's operation binding runs without errors.
     */
    private RichPopup confirmPopup;
    private RichPopup confirmationPopup;
    /**
     * Raised only by invokePcpnAction. invokeMgrPcpnAction reports the same operation's success
     * through confirmationPopup instead.
     */
    private RichPopup pcpnDueDateConfirmationPopup;
    /**
     * Shared by several checks: a reset blocked by the current step code, a transfer to a manager
     * who is also one of the selected persons, and a false result from the collaboration status
     * change.
     */
    private RichPopup errorPopup;
    private RichPopup changeDueDatePopup;
    private RichPopup changePcpnDueDatePopup;
    private RichPopup mgrChangePcpnDueDatePopup;
    /**
     * selectManagerPopup is opened by launchSelectManagerPopup, and selectCollabStatusPopup by
     * launchSelectCollabStatusPopup. Each opens only when its table has at least one selected row.
     */
    private RichPopup selectManagerPopup;
    private RichPopup selectCollabStatusPopup;

    /**
     * Main results table. Its selected row keys feed the transfer and mass-update id lists and
     * drive isBtnDisabled. The selection is cleared before each query and after reExcuteQuery when
     * this is the table shown.
     */
    private RichTable findByQueryResultTable;
    /**
     * Results table used when pTaskCode is DELETE_PCPN, both for queries and for opening a
     * document.
     */
    private RichTable findPcpnsByQueryResultTable;
    /**
     * Results table for task codes RESET, COMP, ACKDOCUMENT, COLLABERATION and ACKMEETING. For HR
     * with RESET, reExcuteQuery and invokeViewDocumentForHR use findTasksToUpdateResultsTable
     * instead.
     */
    private RichTable findByNameQueryResultsTable;
    private RichCommandToolbarButton resetWorker;
    private RichCommandToolbarButton resetManager;
    /**
     * Separator between the worker name and the period short name in the tab headers built by
     * openDocumentDynamicTab. A worker name W and period P give the header "W: P".
     */
    private String sDelimiter = ": ";
    
    /**
     * Exposed as they are by getWorkerId, getPersonId and getManagerId, so page expressions can
     * look values up by key. The fields have no access modifier and are visible to the whole
     * package.
     */
    Map WorkerId = new HashMap();
    Map pPersonId = new HashMap();
    Map ManagerId = new HashMap();
    private RichPopup invalidAccessPopup;
    private String resourceGenBundle = "oracle.apps.common.acr.resource.ResourcesGenBundle";
    /**
     * Replaced with a freshly resolved message on every getPublicWildCardErrorMsg call. A value
     * passed to the setter therefore lasts only until the next read.
     */
    private String publicWildCardErrorMsg;
    /**
     * Raised by processQuery when the searched name starts with a wildcard character, and hidden
     * again by handleWorkerValidation.
     */
    private RichPopup publicWildCardErrorPopup;
    /**
     * Results table for HR task updates. moveTaskForward and moveTaskBack act on its selection,
     * and isMoveTaskFwdDisabled and isMoveTaskBackDisabled read it to enable their buttons.
     */
    private RichTable findTasksToUpdateResultsTable;
    /**
     * Shows the outcome message of both moveTaskForward and moveTaskBack. Each of them stores the
     * text in pageFlowScope.message before opening it.
     */
    private RichPopup moveTaskForWardConfirmPopup;
    private RichPopup moveTaskBackPopup;
    /**
     * Added as partial targets after a selection change or a move, so their disabled expressions
     * are evaluated again against the new selection.
     */
    private RichCommandToolbarButton moveTaskFwdButton;
    private RichCommandToolbarButton moveTaskBackButton;
    /**
     * checkIsLastTask raises lastTaskconfirmPopup when no next step exists and
     * moveTaskForwardPopup otherwise. invokeMoveTaskForwardPopup opens moveTaskForwardPopup after
     * the last-task confirmation is accepted.
     */
    private RichPopup lastTaskconfirmPopup;
    private RichPopup moveTaskForwardPopup;
    private RichPopup docNotReadyForUser;
    /**
     * Set by launchSelectManagerPopup. It stays true unless the selected rows carry more than one
     * TmplPeriodId.
     */
    private boolean documentNameVisible;
    /**
     * For HR, reExcuteQuery redraws the cancel, delete, transfer or reopen button that matches the
     * task code just run.
     */
    private RichCommandToolbarButton cancelButton;
    private RichCommandToolbarButton deleteButton;
    private RichCommandToolbarButton transferButton;
    private RichCommandToolbarButton reopenButton;
    /**
     * Redrawn by refreshDueDateButtons when the task code is CHANGE. changeDueDateButton is
     * redrawn only when it is bound.
     */
    private RichCommandToolbarButton changeFdbkDueDateButton;
    private RichCommandToolbarButton changeDueDateButton;
    /**
     * Opened by moveTaskForward with pageFlowScope.errMessage when nothing moved and a selected
     * row has its concurrent flag set on a WSEVAL or MGREVAL step.
     */
    private RichPopup moveTaskForWardErrorPopup;

    /**
     * Table wrappers redrawn by the query-operation handlers when a search panel is reset.
     * findByQueryResult2 is used for the HR criteria search, findByQueryResult7 for task updates,
     * and the other two for the manager criteria search and the manager search.
     */
    private ApplicationsTableComponent findByQueryResult2;
    private ApplicationsTableComponent findByQueryResult7;
    private ApplicationsTableComponent findByQueryCriteriaResultTable;
    private ApplicationsTableComponent findByManagerSearchResultTable;
    
    /**
     * Class constructor
     */
    public PerfDocumentAdministrationBean() {
        
        // Only a FINER trace is written here. All components and bindings arrive later, through
        // the setters and through getBindings.
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving  openCurrentPerfDocumentDynamicTab action listener method in HelperBean",
                             AppsLogger.FINER);

    }

    /**
     * Obtain hold of the binding container
     *
     * @return - the binding container
     */
    public BindingContainer getBindings() {
        // #{bindings} is resolved lazily against the current FacesContext. Once set, the container
        // is returned without evaluating the expression again.
        if (bindings == null) {
            FacesContext fc = FacesContext.getCurrentInstance();
            bindings =
                    fc.getApplication().evaluateExpressionGet(fc, "#{bindings}",
                                                                                BindingContainer.class);
        }
        return bindings;
    }

    /**
     * Set method for the show launch confirm popup component
     *
     * @param confirmPopup
     */
    public void setConfirmPopup(RichPopup confirmPopup) {
        this.confirmPopup = confirmPopup;
    }

    /**
     * Get method for the show launch confirm popup component
     *
     */
    public RichPopup getConfirmPopup() {
        return confirmPopup;
    }

    /**
     * Handle Hr Saved Search
     * @param queryEvent
     */
    public void processQueryHrSearch(QueryEvent queryEvent) {
        // The HR role makes processQueryForDocSearch skip the manager parameters and run the
        // findDocumentsByHrRegionQuery binding.
        processQueryForDocSearch(queryEvent, "HrDocumentAdministrationRegionSearchIterator", "DisplayName2",
                "HR");
    }

    /**
     * Handle Mgr Saved Search
     * @param queryEvent
     */
    public void processQueryMgrSearch(QueryEvent queryEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Entering processQueryMgrSearch method", AppsLogger.FINER);
        // Any role other than HR takes the manager path. That path binds the session user's person
        // id as the manager before the findDocumentsByManagerQuery binding runs.
        processQueryForDocSearch(queryEvent, "MgrDocDirectIndirectVOIterator", "DisplayName", "MANAGER");
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Leaving processQueryMgrSearch method", AppsLogger.FINER);
    }

    /**
     * This method is common for handling query for doc search
     * @param queryEvent
     * @param sIterator
     * @param attributName
     * @param pAdminRole
     */
    private void processQueryForDocSearch(QueryEvent queryEvent, String sIterator, String attributName,
                                    String pAdminRole) {
        // The chosen query binding does the actual search. This method only prepares the view
        // object and picks which expression to invoke.
        String expression = null;
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Entering processQueryForDocSearch method", AppsLogger.FINER);
        // Only the exact string HR selects the HR query. Every other role value, including
        // MANAGER, goes through the manager branch, and a null role throws here because equals is
        // called on it.
        if (pAdminRole.equals("HR")) {
            expression = "#{bindings.findDocumentsByHrRegionQuery.processQuery}";
        } else {
            // The manager view object is found through the current bindings entry of
            // BindingContext, not the cached container. Its parameters are therefore set on
            // whichever page definition is current when the event fires.
            DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
            DCIteratorBinding iter = bindings.findIteratorBinding(sIterator);
            MgrDocDirectIndirectVOImpl rs = (MgrDocDirectIndirectVOImpl) iter.getViewObject();
            // In basic mode the manager name bind parameter is cleared, so a name entered earlier
            // in advanced mode no longer narrows the basic search.
            if (QueryDescriptor.QueryMode.BASIC.equals(queryEvent.getDescriptor().getUIHints().get("mode"))) {
                rs.setpManagerName(null);     
            }
            // The manager id is set to the logged-in person on every query, so the query is always
            // bound to that person whatever was searched before.
            rs.setpManagerId(HcmSessionUtil.getUserPersonId());
            expression = "#{bindings.findDocumentsByManagerQuery.processQuery}";
        }
        // A second lookup through the cached container. For the manager role it finds the same
        // iterator name used above.
        DCBindingContainer bindings =
            (DCBindingContainer) getBindings();
        DCIteratorBinding iter = bindings.findIteratorBinding(sIterator);
        ViewObject vo = iter.getViewObject();
        // The optimizer hint is cleared before each search, so no hint set elsewhere carries into
        // this query.
        vo.setQueryOptimizerHint(null); 
                // The event's runtime class is passed as the parameter type, so the expression is
                // resolved against the concrete QueryEvent class the framework delivered.
                PerformanceUIUtil.invokeEL(expression, new Class[] { queryEvent.getClass() },
                                   new Object[] { queryEvent });                

    }
    
    /**
     * This method handles query for Perf Doc Admin.
     * @param queryEvent
     */
    public void processQuery(QueryEvent queryEvent) {
        // PersonNameKeyword is the criterion checked for wildcards, except for RESET, where
        // DisplayName is checked instead.
        String attributeName = "PersonNameKeyword";
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Entering processQuery method", AppsLogger.FINER);        
        // pTaskCode and pAdminRole are read without null checks and compared with equals. Both
        // must be in page flow scope before any query event arrives.
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        QueryDescriptor descriptor = queryEvent.getDescriptor();
        // The criteria are read straight from the descriptor, and the cast expects the framework
        // to supply them as an ArrayList.
        ArrayList cl = (ArrayList)descriptor.getConjunctionCriterion().getCriterionList();
        String taskCode = (String)pageFlowScope.get("pTaskCode");        
        String adminRole =  (String)pageFlowScope.get("pAdminRole");
        attributeName = taskCode.equals("RESET") ? "DisplayName" : attributeName;        
        // Before the query, the application module receives a person id and the task code. HR
        // passes pLoginPersonId as the worker id, and any other role passes pManagerId as the
        // manager id. A null module skips this step without notice.
        AdminAndMonitoringUIAMImpl adminAndMonitoringUIAMImpl = (AdminAndMonitoringUIAMImpl) PerformanceUIUtil.getBindingContainer().
                        findDataControl("AdminAndMonitoringUIAMDataControl").getApplicationModule();        
        if (adminRole.equals("HR")) {
            if(adminAndMonitoringUIAMImpl!=null){
              adminAndMonitoringUIAMImpl.setWorkerId((Long) pageFlowScope.get("pLoginPersonId"),
                                                     (String) pageFlowScope.get("pTaskCode"));              
            }                                                    
        } else{
            if(adminAndMonitoringUIAMImpl!=null){
               adminAndMonitoringUIAMImpl.setManagerId((Long) pageFlowScope.get("pManagerId"),
                                                       (String) pageFlowScope.get("pTaskCode"));
            }                                                        
        }         
        // Scans every criterion for the one named attributeName and reads its first value. A value
        // starting with % or _ stops the search: "%abc" or "_bc" is rejected, while "ab%" passes
        // and is searched normally.
        for (int i = 0; i < cl.size(); i++) {
            AttributeCriterion cri = (AttributeCriterion)cl.get(i);
            if (cri.getAttribute().getName().equals(attributeName)) {

                Object o = cri.getValues().get(0);                
                if (o != null) {
                    String val = o.toString();
                    if (null == val) {
                        break;
                    }
                    if (val.startsWith("%") || val.startsWith("_")) {
                        String sIterator;
                        RichTable resultsTable;

                            // On the wildcard path the table and iterator follow the same task
                            // code and role rules as the normal query below. The exceptions are HR
                            // with RESET, which redraws findTasksToUpdateResultsTable, and
                            // DELETE_PCPN, which redraws findPcpnsByQueryResultTable.
                            if (taskCode.equals("RESET") ||
                                taskCode.equals("COMP") ||
                                taskCode.equals("ACKDOCUMENT") ||
                                taskCode.equals("COLLABERATION") ||
                                taskCode.equals("ACKMEETING")) {
                                resultsTable = findByNameQueryResultsTable;

                                if (adminRole.equals("MANAGER")) {
                                    sIterator = "MgrPerfDocumentVOIterator";
                                } else if (taskCode.equals("RESET")) {
                                    resultsTable = findTasksToUpdateResultsTable;
                                    sIterator = "HrPerfTaskUpdateVOIterator";
                                } else {                                    
                                    sIterator = "HrPerfDocumentVOIterator";
                                }
                            } else {
                                resultsTable = findByQueryResultTable;

                                if (adminRole.equals("MANAGER")) {                                    
                                    sIterator = "MgrDocumentAdministrationVOIterator";
                                } else if (taskCode.equals("DELETE_PCPN")) {
                                    resultsTable = findPcpnsByQueryResultTable;
                                    sIterator = "HrDeletePcpnFeedbackVOIterator";
                                } else {                                    
                                    sIterator = "HrDocumentAdministrationVOIterator";
                                }

                        } 
                        AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
                        DCBindingContainer dcBindings =
                            (DCBindingContainer) getBindings();
                        DCIteratorBinding iter = dcBindings.findIteratorBinding(sIterator);
                        ViewObject vo = iter.getViewObject();
                        
                        // Executing an empty row set clears the previous results, so the redrawn
                        // table shows no rows while the wildcard error popup is open. The query
                        // binding is never invoked on this path.
                        vo.executeEmptyRowSet();
                        adfctx.addPartialTarget(resultsTable);
                        PatternsPublicUtil.invokePopup(getPublicWildCardErrorPopup(), null);                        
                        if (AppsLogger.isEnabled(AppsLogger.FINER))
                        AppsLogger.write(this, "Leaving processQuery method", AppsLogger.FINER);
                        return;                                                
                    }
                }
            }                 
        }
        // Iterator selection for a normal search. COMP with HR gives HrPerfDocumentVOIterator,
        // RESET with MANAGER gives MgrPerfDocumentVOIterator, and DELETE_PCPN with HR gives
        // HrDeletePcpnFeedbackVOIterator. Any other code with HR gives
        // HrDocumentAdministrationVOIterator.
        String sIterator;
        if (taskCode.equals("RESET") || taskCode.equals("COMP") || taskCode.equals("ACKDOCUMENT") ||
            taskCode.equals("COLLABERATION") || taskCode.equals("ACKMEETING")) {
          
            if (adminRole.equals("MANAGER")) {                    
                sIterator = "MgrPerfDocumentVOIterator";
            } else if (taskCode.equals("RESET")) {
                sIterator = "HrPerfTaskUpdateVOIterator";
            } else {                    
                sIterator = "HrPerfDocumentVOIterator";
            }
        }
        else {
            if (adminRole.equals("MANAGER")) {    
                sIterator = "MgrDocumentAdministrationVOIterator";
            } else if (taskCode.equals("DELETE_PCPN")) {
                sIterator = "HrDeletePcpnFeedbackVOIterator";
            } else {
                sIterator = "HrDocumentAdministrationVOIterator";
            }
        }
        DCBindingContainer bindings =
            (DCBindingContainer) getBindings();
        DCIteratorBinding iter = bindings.findIteratorBinding(sIterator);
    
        ViewObject vo = iter.getViewObject();
        // The hint is cleared here just as in processQueryForDocSearch, so every search path
        // starts without an optimizer hint.
        vo.setQueryOptimizerHint(null); 
        
        // For the manager role in basic mode, pManagerName is cleared on whichever of the two
        // manager view objects is in use. Other iterators are left untouched.
        if(adminRole.equals("MANAGER")){
          if(sIterator.equals("MgrDocumentAdministrationVOIterator")){
              MgrDocumentAdministrationVOImpl rs =  (MgrDocumentAdministrationVOImpl) iter.getViewObject();
              if (QueryDescriptor.QueryMode.BASIC.equals(queryEvent.getDescriptor().getUIHints().get("mode"))) {
                  rs.setpManagerName(null);     
                  }
            } 
            else if(sIterator.equals("MgrPerfDocumentVOIterator")){
                MgrPerfDocumentVOImpl rs =  (MgrPerfDocumentVOImpl) iter.getViewObject();
                if (QueryDescriptor.QueryMode.BASIC.equals(queryEvent.getDescriptor().getUIHints().get("mode"))) {
                    rs.setpManagerName(null);     
                    }
              }
        }
        // The query binding is picked by the same task code and role rules. RESET with HR runs
        // findTasksToUpdateQuery, DELETE_PCPN with HR runs findPcpnsByQueryCriteria, and MANAGER
        // outside the name-search group runs findByQueryCriteria.
        String expression;
        RichTable resultsTable;
        if (taskCode.equals("RESET") || taskCode.equals("COMP") || taskCode.equals("ACKDOCUMENT") ||
            taskCode.equals("COLLABERATION") || taskCode.equals("ACKMEETING")) {
            resultsTable = findByQueryResultTable;
            if (adminRole.equals("MANAGER")) {
                expression = "#{bindings.findByManagerSearch.processQuery}";
            } else if (taskCode.equals("RESET")) {
                expression = "#{bindings.findTasksToUpdateQuery.processQuery}";
            } else {
                expression = "#{bindings.findByNameSearch.processQuery}";
            }

        } else {
            resultsTable = findByQueryResultTable;
            if (adminRole.equals("MANAGER")) {
                expression = "#{bindings.findByQueryCriteria.processQuery}";
            } else if (taskCode.equals("DELETE_PCPN")) {
                expression = "#{bindings.findPcpnsByQueryCriteria.processQuery}";
            } else {
                expression = "#{bindings.findByQueryCriteria.processQuery}";
            }
        }
        // Selected keys on the main table are removed before the query, so keys from the old
        // result are not carried onto the new rows. This step is skipped while the table is
        // unbound.
        if(findByQueryResultTable != null && findByQueryResultTable.getSelectedRowKeys().size()>0)
        {
        findByQueryResultTable.getSelectedRowKeys().removeAll();
        }        
        // An ELException from the query binding is caught and dropped. The exit trace is still
        // written, and no error reaches the page from this method.
        try{    
              PerformanceUIUtil.invokeEL(expression, new Class[] { queryEvent.getClass() },
                                         new Object[] { queryEvent });      
        }catch(ELException e){
        e.getMessage();
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Leaving processQuery method", AppsLogger.FINER);        

    }
    //----------------------------------------------------------------------------------------------------
    // METHOD: launchPopup
    // stores the selected evaluation id and raises the confirmation popup
    //----------------------------------------------------------------------------------------------------
    public void launchPopup(ActionEvent actionEvent) {


       if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Entering launchPopup action listener method", AppsLogger.FINER);
    

  
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        String pEvalId;
   
        // The name-search group reads the EvaluationId1 binding, and all other task codes read
        // EvaluationId. toString requires the binding to resolve to a non-null value.
        String taskCode = (String)pageFlowScope.get("pTaskCode");
        if(taskCode.equals("RESET") || taskCode.equals("COMP") || taskCode.equals("ACKDOCUMENT") ||
            taskCode.equals("COLLABERATION") || taskCode.equals("ACKMEETING"))
        {
            pEvalId = TalentUIUtil.evaluateEL("#{bindings.EvaluationId1}").toString()   ;
        }
        else
        {
            pEvalId = TalentUIUtil.evaluateEL("#{bindings.EvaluationId}").toString();
        }
        // save param for later actions
        TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}",  pEvalId);

        // raise confirmation popup
        PatternsPublicUtil.invokePopup(getConfirmPopup(), null);

    
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Leaving launchPopup action listener method", AppsLogger.FINER);
    } // end launchPopup
    
   /** 
     * Method handles Reset Performance Document function for Manager.
     * It populates evaluationid and also sets pResetFor as MGR 
     * @param actionEvent
     */
    
    public void launchPopupResetManager(ActionEvent actionEvent) {

      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Entering launchPopupResetManager action listener method",
                         AppsLogger.FINER);
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();

        // invokeAction reads pResetFor: MGR selects the manager reset operation, and any other
        // value selects the worker reset.
        pageFlowScope.put("pResetFor", "MGR");

        String pEvalId = TalentUIUtil.evaluateEL("#{bindings.EvaluationId1}").toString();
        
        // save param for later actions
        TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}", pEvalId);         

        FacesContext ctx = FacesContext.getCurrentInstance();
        ELContext elx = ctx.getELContext();
        // The current row's StepCode decides which popup opens. An empty code opens neither popup,
        // so the click has no visible effect; WSEVAL opens errorPopup; any other code opens
        // confirmPopup. The expression must not yield null, because toString is called on it.
        ValueExpression vle = ctx.getApplication().getExpressionFactory().createValueExpression(elx, 
                                                                             "#{bindings.StepCode.attributeValue}",String.class);
        String stepCodeVal = null;
        if(!vle.getValue(elx).toString().equals("")){
            stepCodeVal = vle.getValue(elx).toString();
            if(stepCodeVal.equals("WSEVAL")){
                PatternsPublicUtil.invokePopup(getErrorPopup(), null);
            }else{
                // raise confirmation popup
                PatternsPublicUtil.invokePopup(getConfirmPopup(), null);
            }
        }                

        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Leaving launchPopupResetManager action listener method",
                         AppsLogger.FINER);
    }
    
    /** 
      * Method handles Reset Performance Document function for Worker.
      * It populates evaluationid and also sets pResetFor as EMP 
      * @param actionEvent
      */
    public void launchPopupResetWorker(ActionEvent actionEvent) {

      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Entering launchPopupResetWorker action listener method",
                         AppsLogger.FINER);
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();

        // Marks the reset as being for the worker, so a confirmed invokeAction runs
        // resetPerformanceDocument.
        pageFlowScope.put("pResetFor", "EMP"); 

        String pEvalId = TalentUIUtil.evaluateEL("#{bindings.EvaluationId1}").toString();
        
        // save param for later actions
        TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}", pEvalId);         
        
        FacesContext ctx = FacesContext.getCurrentInstance();
        ELContext elx = ctx.getELContext();
        // Mirror of the manager check: here MGREVAL opens errorPopup, an empty step code opens
        // nothing, and any other code opens confirmPopup.
        ValueExpression vle = ctx.getApplication().getExpressionFactory().createValueExpression(elx, 
                                                                             "#{bindings.StepCode.attributeValue}",String.class);
        String stepCodeVal = null;
        if(!vle.getValue(elx).toString().equals("")){
            stepCodeVal = vle.getValue(elx).toString();
            if(stepCodeVal.equals("MGREVAL")){
                PatternsPublicUtil.invokePopup(getErrorPopup(), null);
            }else{
                // raise confirmation popup
                PatternsPublicUtil.invokePopup(getConfirmPopup(), null);
            }
        }        

        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Leaving launchPopupResetWorker action listener method",
                         AppsLogger.FINER);
    } 

    /**
     * Method handles Transfer Performance Document function
     * @param actionEvent
     */
    public void launchSelectManagerPopup(ActionEvent actionEvent) {

        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Entering launchSelectManagerPopup action listener method",
                         AppsLogger.FINER);
        // Stores the current row's evaluation id. The transfer itself later uses the ids of all
        // selected rows, which invokeAction collects.
        String pEvalId = TalentUIUtil.evaluateEL("#{bindings.EvaluationId}").toString();

        // save param for later actions
        TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}", pEvalId);

        //----------------------------------------------------------------------------------------------------        
        // The document name is only shown when all selected documents belong to the same template period
        //----------------------------------------------------------------------------------------------------       
        Iterator iter = null;
        Object selectedObject = null;
        JUCtrlHierNodeBinding valBinding = null;
        Row rowVar = null;
        Long tmplPeriodId = null;
        boolean invokePopup = false;
        documentNameVisible = true;
        // Walks the selected rows and keeps the first TmplPeriodId as the reference. Periods 10,
        // 10, 12 set documentNameVisible to false at the third row and stop the loop, while 10, 10
        // leave it true. setRowKey moves the table's current row key to each selected row in turn.
        iter = findByQueryResultTable.getSelectedRowKeys().iterator();
        while (iter.hasNext()) {
            invokePopup = true;
            selectedObject = iter.next();
            findByQueryResultTable.setRowKey(selectedObject);
            valBinding =
                    (JUCtrlHierNodeBinding)findByQueryResultTable.getRowData();
            rowVar = valBinding.getRow();
            if (tmplPeriodId == null) {
                tmplPeriodId = (Long)rowVar.getAttribute("TmplPeriodId");
            } else if (tmplPeriodId != null &&
                       !tmplPeriodId.equals((Long)rowVar.getAttribute("TmplPeriodId"))) {
                documentNameVisible = false;
                break;
            }
        }
        // The popup opens only when at least one row is selected. The role-specific initialization
        // below runs either way.
        if (invokePopup)
            PatternsPublicUtil.invokePopup(getSelectManagerPopup(), null);
        // MANAGER runs getSelectedWorkerForNewManager and HR runs initHrAdminSelectNewManagerVO.
        // Any other role value runs neither.
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        String adminRole = (String)pageFlowScope.get("pAdminRole");
        if (adminRole.equals("MANAGER")) {
            PerformanceUIUtil.invokeEL("#{bindings.getSelectedWorkerForNewManager.execute}");
        }else if (adminRole.equals("HR")) {
            PerformanceUIUtil.invokeEL("#{bindings.initHrAdminSelectNewManagerVO.execute}");
        }              
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Leaving launchSelectManagerPopup action listener method",
                         AppsLogger.FINER);
    }

    public void onTasksToUpdateSelection(SelectionEvent selectionEvent) { 
        // The clicked row is made current in HrPerfTaskUpdateVO before the buttons are redrawn, so
        // their disabled expressions read the new selection.
        TalentUIUtil.invokeEL("#{bindings.HrPerfTaskUpdateVO.collectionModel.makeCurrent}", 
                              new Class[] { SelectionEvent.class }, new Object[] { selectionEvent }); 
        AdfFacesContext.getCurrentInstance().addPartialTarget(moveTaskFwdButton); 
        AdfFacesContext.getCurrentInstance().addPartialTarget(moveTaskBackButton); 
    } 

    /**
     * This method Handles Select Collaboration Status
     * @param actionEvent
     */
    public void launchSelectCollabStatusPopup(ActionEvent actionEvent) {
        Iterator             iter         = null;
        RowKeySet            selectedRowKeys = null;
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Entering launchSelectCollabStatusPopup action listener method",
                         AppsLogger.FINER);
        // The loop body runs at most once: any selected row opens the status popup, and an empty
        // selection leaves it closed. The table must be bound, because its keys are read without a
        // null check.
        selectedRowKeys = findByNameQueryResultsTable.getSelectedRowKeys();
        iter =  selectedRowKeys.iterator();
        while(iter.hasNext()){
         PatternsPublicUtil.invokePopup(getSelectCollabStatusPopup(), null);
         break;
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Leaving launchSelectCollabStatusPopup action listener method",
                         AppsLogger.FINER);

    }
    
    public void launchChangeDueDatePopup(ActionEvent actionEvent) {
         if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Entering launchChangeDueDatePopup action listener method",
                              AppsLogger.FINER);
         DCBindingContainer dcBindings =
             (DCBindingContainer) getBindings();   
        // EvalStepTaskVO is re-queried for the current row's EvaluationId before the popup opens.
        // validateDate and validatePcpnDate later read StartDate from this iterator's current row.
        DCIteratorBinding iter = dcBindings.findIteratorBinding("EvalStepTaskVOIterator");
        ViewObject vo = iter.getViewObject();
        Object pEvaluationId = PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
        vo.setNamedWhereClauseParam("pEvaluationId", pEvaluationId.toString());
        vo.executeQuery();
        PatternsPublicUtil.invokePopup(getChangeDueDatePopup(), null);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                         "Leaving launchChangeDueDatePopup action listener method",
                         AppsLogger.FINER);
   
    }
    
    /**
     * Handle Pop up for Change Due Date
     * @param actionEvent
     */
    public void launchChangePcpnDueDatePopup(ActionEvent actionEvent) {
         if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Entering launchChangePcpnDueDatePopup action listener method",
                              AppsLogger.FINER);
         DCBindingContainer dcBindings =
             (DCBindingContainer) getBindings();   
        DCIteratorBinding iter = dcBindings.findIteratorBinding("EvalStepTaskVOIterator");
        ViewObject vo = iter.getViewObject();
        Object pEvaluationId = PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
        vo.setNamedWhereClauseParam("pEvaluationId", pEvaluationId.toString());
        vo.executeQuery();
        // ExecuteEvalPcpnTaskVO also runs, so the participant task rows are fetched before the
        // popup opens.
        OperationBinding operationBinding = getBindings().getOperationBinding("ExecuteEvalPcpnTaskVO"); 
        operationBinding.execute();        
        PatternsPublicUtil.invokePopup(getChangePcpnDueDatePopup(), null);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                         "Leaving launchChangePcpnDueDatePopup action listener method",
                         AppsLogger.FINER);
   
    }
    
    /**
     * Handle Popup for Manager change Pcpn Due Date
     * @param actionEvent
     */
    public void launchMgrChangePcpnDueDatePopup(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) AppsLogger.write(this, "Entering launchMgrChangePcpnDueDatePopup action listener method", AppsLogger.FINER);

        // The id is stored first, and then ExecuteEvalPcpnTaskVO runs. Unlike
        // launchChangePcpnDueDatePopup, this handler does not re-query EvalStepTaskVO.
        String pEvalId = TalentUIUtil.evaluateEL("#{bindings.EvaluationId}").toString();

        // save param for later actions
        TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}", pEvalId);
         
        OperationBinding operationBinding = getBindings().getOperationBinding("ExecuteEvalPcpnTaskVO"); 
        operationBinding.execute();        

        PatternsPublicUtil.invokePopup(getMgrChangePcpnDueDatePopup(), null);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                         "Leaving launchMgrChangePcpnDueDatePopup action listener method",
                         AppsLogger.FINER);
    }

    /**
     * This method Handles various dialog events
     * @param dialogEvent
     */
    public void invokeAction(DialogEvent dialogEvent) {
         if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Entering invokeAction dialog listener method", AppsLogger.FINER);

        // Parameters for withdrawing an in-progress approval. The map stays null unless the COMP
        // branch finds such a step, and it is used only after the operation succeeds with a null
        // result.
        HashMap m = null;

        // Only a yes or ok outcome runs an operation. Any other outcome goes straight to
        // refreshDueDateButtons.
        if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome()) ||
            DialogEvent.Outcome.ok.equals(dialogEvent.getOutcome())) {          
          
            Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();         
            String taskCode = (String)pageFlowScope.get("pTaskCode");            
            String methodName = null;
            // The task code names the operation binding to run. CANCEL, DELETE and REOPEN first
            // load selectedEvalIds into that binding through selectEvalIdsForMassUpdate. RESTORE,
            // CHANGE, ACKDOCUMENT, ACKMEETING and DELETE_PCPN run with whatever parameters the
            // binding already holds.
            if(taskCode.equals("CANCEL")){
                methodName = "cancelPerformanceDocument";
                selectEvalIdsForMassUpdate(methodName);
            }else if(taskCode.equals("RESTORE")){
                methodName = "restorePerformanceDocument";
              
            }else if(taskCode.equals("COMP")){
                methodName = "completePerformanceDocument";
          
                
                RowKeySet selectedRowKeys = null;
                Iterator iter1 = null;  
                   
                // COMP looks only at the first selected row of the name-search table. Other
                // selected rows add no withdrawal parameters.
                selectedRowKeys = findByNameQueryResultsTable.getSelectedRowKeys();
                
                if(selectedRowKeys != null){
                    iter1 = selectedRowKeys.iterator();
           
                    if (iter1.hasNext()) { 
                        Object selectedObject = (List)iter1.next(); 
                    
                        findByNameQueryResultsTable.setRowKey(selectedObject);
                        JUCtrlHierNodeBinding valBinding = (JUCtrlHierNodeBinding)findByNameQueryResultsTable.getRowData();
            
                        Row row = valBinding.getRow();
               
                       AdminAndMonitoringUIAMImpl adminAndMonitoringUIAMImpl = (AdminAndMonitoringUIAMImpl) PerformanceUIUtil.getBindingContainer().
                                                                        findDataControl("AdminAndMonitoringUIAMDataControl").getApplicationModule();
                        // EvalStepTaskVO is re-queried with the findByEvaluationId criteria for
                        // that row. The first FAPPR or SAPPR step whose status is INPROG is
                        // captured, with ManagerId and WorkerId from the selected row and
                        // TaskAction MoveForward. This is the same map shape that moveTaskForward
                        // builds.
                        TalentViewObjectImpl evalStepTaskVO =
                                adminAndMonitoringUIAMImpl.getEvalStepTaskVO();
                       
                        evalStepTaskVO.setApplyViewCriteriaName("findByEvaluationId");
                        evalStepTaskVO.setNamedWhereClauseParam("pEvaluationId",row.getAttribute("EvaluationId"));
                        evalStepTaskVO.executeQuery();
                        
                        // an approval step still in progress is withdrawn after the operation succeeds
                        RowSetIterator evalRowSet = evalStepTaskVO.getRowSetIterator();
                        while (evalRowSet.hasNext()) {
                            Row evalRow = evalRowSet.next();
                            String evalStepCode = (String) evalRow.getAttribute("StepCode");
                            String evalStepStatus = (String) evalRow.getAttribute("StepStatus");
                            if ("FAPPR".equals(evalStepCode) || "SAPPR".equals(evalStepCode)) {
                                if ("INPROG".equals(evalStepStatus)) {
                                    m = new HashMap();
                                    m.put("EvaluationId", evalRow.getAttribute("EvaluationId"));
                                    m.put("StepCode", evalStepCode);
                                    m.put("EvalStepId", evalRow.getAttribute("EvalStepId"));                    
                                    m.put("StepStatus", evalStepStatus);
                                    m.put("ManagerId", row.getAttribute("ManagerId"));                   
                                    m.put("WorkerId", row.getAttribute("WorkerId"));
                                    m.put("TaskAction", "MoveForward");
                                    break;
                                }
                            }
                        }
                    }   
                }
            }else if(taskCode.equals("RESET")){
                // pResetFor comes from launchPopupResetManager or launchPopupResetWorker. Only MGR
                // picks the manager reset, so a null value also runs resetPerformanceDocument.
                String resetFor = (String)pageFlowScope.get("pResetFor");
                if("MGR".equals(resetFor)){
                    methodName = "resetPerformanceDocumentForManager";
                }else{
                    methodName = "resetPerformanceDocument";
                }
              
            }else if(taskCode.equals("CHANGE")){
                methodName = "changeDueDates";
            }
            else if(taskCode.equals("ACKDOCUMENT")){
                methodName = "acknowledgePerformanceDocument";                        
            }else if(taskCode.equals("ACKMEETING")){
                methodName = "acknowledgeReviewMeeting";
            }else if(taskCode.equals("DELETE")){
                methodName = "deletePerformanceDocument";
                selectEvalIdsForMassUpdate(methodName);

           }else if(taskCode.equals("TRANSFER")){
           methodName = "transferPerformanceDocument";
              // populate operation params then call method
               Iterator iter = findByQueryResultTable.getSelectedRowKeys().iterator();
                // TRANSFER gathers EvaluationId from every selected row whose key resolves to a
                // valid index. If pTransferToManagerId equals any selected row's PersonId, the
                // error popup opens and the method returns at once, before any operation runs and
                // without calling refreshDueDateButtons.
                List selectedEvalIds = new ArrayList();
                Object selectedObject = null;
                JUCtrlHierNodeBinding valBinding = null;
                oracle.jbo.Row rowVar = null;
                Long evalId = 0L;                
                Long newMangerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTransferToManagerId}");
                Long newManagerAssignmentId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNewManagerAssignmentId}");
                while (iter.hasNext()) {
                   selectedObject = iter.next();
                   findByQueryResultTable.setRowKey(selectedObject);         
                   valBinding =
                       (JUCtrlHierNodeBinding)findByQueryResultTable.getRowData();
                   // getRowIndex is -1 when the key no longer resolves to a row, so such keys are
                   // skipped.
                   if (findByQueryResultTable.getRowIndex() > -1) {                      
                       rowVar = valBinding.getRow();
                       evalId = (Long)rowVar.getAttribute("EvaluationId");
                       selectedEvalIds.add(evalId);
                       if (newMangerId != null && newMangerId.equals((Long)rowVar.getAttribute("PersonId"))) {
                           PatternsPublicUtil.invokePopup(getErrorPopup(), null);                      
                           return;
                       }
                   }
                }
                // The id list is handed to the transfer binding as selectedEvalIds. When no valid
                // row was found, the binding parameter is left as it was.
                if (selectedEvalIds != null && selectedEvalIds.size() > 0) {
                    OperationBinding operationBinding = getBindings().getOperationBinding(methodName);
                    operationBinding.getParamsMap().put("selectedEvalIds", selectedEvalIds);    

                }
            }else if(taskCode.equals("REOPEN")){
                methodName = "reopenPerformanceDocument";
                selectEvalIdsForMassUpdate(methodName);
               
            }else if(taskCode.equals("COLLABERATION")){
                methodName = "changeCollaborationStatus";
                 // The status is read again from CollaborationStatus2 at confirmation time and
                 // stored in pCollabStatus, overwriting what selectCollabStatus stored. An empty
                 // value becomes null.
                 FacesContext ctx = FacesContext.getCurrentInstance();
                 ELContext elx = ctx.getELContext();
                 ValueExpression vle = ctx.getApplication().getExpressionFactory().createValueExpression(elx, 
                                                                                      "#{bindings.CollaborationStatus2.attributeValue}",String.class);
                 String collabStatus = null;
                 if(!vle.getValue(elx).toString().equals("")){
                     collabStatus = vle.getValue(elx).toString();
                 }
                 PerformanceUIUtil.setEL("#{pageFlowScope.pCollabStatus}", collabStatus);

            }else if(taskCode.equals("DELETE_PCPN")){
                 methodName = "removeParticipant";                
            }
                
            // A non-null result is cast to Boolean before the task code is tested, so any
            // operation that returns a value must return a Boolean. A false result for
            // COLLABERATION opens errorPopup. Otherwise, when the binding reports no errors, the
            // list is re-queried and confirmationPopup opens.
            BindingContainer bindings = getBindings();
            OperationBinding operationBinding = bindings.getOperationBinding(methodName);
            Object retObj = operationBinding.execute();
            if (retObj != null) {
                if (!(Boolean)retObj && taskCode.equals("COLLABERATION") ) {                    
                    PatternsPublicUtil.invokePopup(getErrorPopup(), null);                    
                } else if (operationBinding.getErrors().isEmpty()){
                    // query for updated data                   
                    reExcuteQuery();
                    PatternsPublicUtil.invokePopup(getConfirmationPopup(), null);
                }
            }
            else if (operationBinding.getErrors().isEmpty()) {
                    
                // With a null result and no errors, a captured in-progress approval is withdrawn
                // first and the list is re-queried afterwards. The withdrawal never runs on the
                // non-null result path.
                if (m != null) {
                    BindingContainer approvalBindings = PerformanceUIUtil.getBindings();
                    OperationBinding approvalOperation = approvalBindings.getOperationBinding("withdrawInProgApprovalRequest");
                    approvalOperation.getParamsMap().put("params", m);
                    approvalOperation.execute();
                }
                // query for updated data
                reExcuteQuery();
                PatternsPublicUtil.invokePopup(getConfirmationPopup(), null);
            }
        }
        // Runs for every outcome, including cancel, so the due-date buttons always reflect the
        // current selection.
        refreshDueDateButtons();
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Leaving invokeAction dialog listener method", AppsLogger.FINER);
    }
    private void selectEvalIdsForMassUpdate(String methodName){
        // Ids come from the main results table and are looked up by key in the role's iterator. A
        // null role is treated as HR here.
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();        
        String adminRole =  (String)pageFlowScope.get("pAdminRole");
        RichTable resultsTable = findByQueryResultTable;
        String sIterator;
        if (adminRole !=null && adminRole.equals("MANAGER")) {                    
            sIterator = "MgrDocumentAdministrationVOIterator";
        }else{
          sIterator = "HrDocumentAdministrationVOIterator";
        }
        Iterator iter = resultsTable.getSelectedRowKeys().iterator();    
        List selectedEvalIds = new ArrayList();
        Long evalId = 0L;
        DCBindingContainer bindings =
          (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();

        DCIteratorBinding docAdminIter = bindings.findIteratorBinding(sIterator);
        RowSetIterator docAdminRSIter = docAdminIter.getRowSetIterator();
        
        while (iter.hasNext()) {
            // Each selected key is a list whose first element is the row Key, and keys not found
            // in the current row set are skipped. For example, three selected rows, one of which
            // has dropped out of the row set, give a list of two ids.
            Key key = (Key)((List)iter.next()).get(0);
            Row currentRow = docAdminRSIter.getRow(key);
            if(currentRow!=null){
                evalId = (Long)currentRow.getAttribute("EvaluationId");
                selectedEvalIds.add(evalId);
            }
        }
        // The list is only placed in the binding's parameter map; invokeAction runs the operation
        // afterwards. An empty selection leaves the parameter unchanged.
        if (selectedEvalIds != null && selectedEvalIds.size() > 0) {
            OperationBinding operationBinding = getBindings().getOperationBinding(methodName);
            operationBinding.getParamsMap().put("selectedEvalIds", selectedEvalIds);    

        }

    }
    /**
     * Method handles Pcpn related functions
     * @param dialogEvent
     */
    public void invokePcpnAction(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering invokePcpnAction dialog listener method", AppsLogger.FINER);
        if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome()) || DialogEvent.Outcome.ok.equals(dialogEvent.getOutcome())) {
          // Runs changePcpnDueDates. On success the list is re-queried and the participant
          // due-date confirmation opens.
          String methodName = "changePcpnDueDates";       
          BindingContainer bindings = getBindings();
          OperationBinding operationBinding = bindings.getOperationBinding(methodName);
          operationBinding.execute();
          if (operationBinding.getErrors().isEmpty()) {
              // query for updated data
              reExcuteQuery();
              PatternsPublicUtil.invokePopup(getPcpnDueDateConfirmationPopup(), null);
          }
        }
        refreshDueDateButtons();
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving invokePcpnAction dialog listener method", AppsLogger.FINER);
    }
    
    /**
     * Method handles manager related Pcpn actions
     * @param dialogEvent
     */
    public void invokeMgrPcpnAction(DialogEvent dialogEvent) {
           if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering invokeMgrPcpnAction dialog listener method", AppsLogger.FINER);
        
           if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome()) || DialogEvent.Outcome.ok.equals(dialogEvent.getOutcome())) {
             // Runs the same operation as invokePcpnAction, but success is reported through the
             // general confirmationPopup.
             String methodName = "changePcpnDueDates";       
             BindingContainer bindings = getBindings();
             OperationBinding operationBinding = bindings.getOperationBinding(methodName);
             operationBinding.execute();
             if (operationBinding.getErrors().isEmpty()) {
                 // query for updated data
                 reExcuteQuery();
                 PatternsPublicUtil.invokePopup(getConfirmationPopup(), null);
             }
           }
           refreshDueDateButtons();
           if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving invokeMgrPcpnAction dialog listener method", AppsLogger.FINER);
    }

    /**
     * Set method for the show launch confirm popup component
     *
     * @param confirmationPopup
     */
    public void setConfirmationPopup(RichPopup confirmationPopup) {
        this.confirmationPopup = confirmationPopup;
    }

    /**
     * Get method for the show launch confirm popup component
     *
     */
    public RichPopup getConfirmationPopup() {
        return confirmationPopup;
    }

    /**
     * Set method for the pcpn due date confirmation popup
     * @param pcpnDueDateConfirmationPopup
     */
    public void setPcpnDueDateConfirmationPopup(RichPopup pcpnDueDateConfirmationPopup) {
        this.pcpnDueDateConfirmationPopup = pcpnDueDateConfirmationPopup;
    }

    /**
     * Get method for the pcpn due date confirmation popup
     *
     */
    public RichPopup getPcpnDueDateConfirmationPopup() {
        return pcpnDueDateConfirmationPopup;
    }
    
    /**
     * Set method for the popup containing the change due date component
     *
     * @param changeDueDatePopup
     */
    public void setChangeDueDatePopup(RichPopup changeDueDatePopup) {
        this.changeDueDatePopup = changeDueDatePopup;
    }

    /**
     * Get method for the popup containing the change due date component
     *
     */
    public RichPopup getChangeDueDatePopup() {
        return changeDueDatePopup;
    }

    /**
     * Set method for the popup containing the change Pcpn due date component
     * @param changePcpnDueDatePopup
     */
    public void setChangePcpnDueDatePopup(RichPopup changePcpnDueDatePopup) {
        this.changePcpnDueDatePopup = changePcpnDueDatePopup;
    }

    /**
     * Get method for the popup containing the change Pcpn due date component
     *
     */
    public RichPopup getChangePcpnDueDatePopup() {
        return changePcpnDueDatePopup;
    }

    /**
     * Set method for the popup containing the change Pcpn due date component
     * @param changeMgrPcpnDueDatePopup
     */
    public void setMgrChangePcpnDueDatePopup(RichPopup changeMgrPcpnDueDatePopup) {
        this.mgrChangePcpnDueDatePopup = changeMgrPcpnDueDatePopup;
    }

    /**
     * Get method for the popup containing the change Pcpn due date component
     *
     */
    public RichPopup getMgrChangePcpnDueDatePopup() {
        return mgrChangePcpnDueDatePopup;
    }

    /**
     * Set method for the popup containing the Select new Manager component
     *
     * @param selectManagerPopup
     */
    public void setSelectManagerPopup(RichPopup selectManagerPopup) {
        this.selectManagerPopup = selectManagerPopup;
    }

    /**
     * Get method for the popup containing the select new Manager component
     *
     */
    public RichPopup getSelectManagerPopup() {
        return selectManagerPopup;
    }

    /**
     * Set method for the table contaning the result of the query
     * @param findByQueryResultTable
     */
    public void setFindByQueryResultTable(RichTable findByQueryResultTable) {
        this.findByQueryResultTable = findByQueryResultTable;
    }

    /**
     * Get method for the table contaning the result of the query
     */
    public RichTable getFindByQueryResultTable() {
        return findByQueryResultTable;
    }

    /**
     * Set method for the table contaning the result of the query of Pcpn's
     * @param findPcpnsByQueryResultTable
     */
    public void setFindPcpnsByQueryResultTable(RichTable findPcpnsByQueryResultTable) {
        this.findPcpnsByQueryResultTable = findPcpnsByQueryResultTable;
    }

    /**
     * Get method for the table contaning the result of the query of pcpn's
     */
    public RichTable getFindPcpnsByQueryResultTable() {
        return findPcpnsByQueryResultTable;
    }
    
    /**
     * This method is used on value change to set pageFlowScope parameters
     * @param valueChangeEvent
     */
    public void MgrAdminSelectNewManager(ValueChangeEvent valueChangeEvent) {
         if (AppsLogger.isEnabled(AppsLogger.FINER))
           AppsLogger.write(this, "Entering MgrAdminSelectNewManager value change listener method",
                            AppsLogger.FINER);
           // processUpdates pushes the submitted value into the model first, so the binding below
           // reads the newly chosen manager rather than the previous one.
           valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
           FacesContext ctx = FacesContext.getCurrentInstance();
           ELContext elx = ctx.getELContext();
           ValueExpression vle = ctx.getApplication().getExpressionFactory().createValueExpression(elx, 
                                                                                "#{bindings.NewManagerId1.attributeValue}",String.class);
           Long newManagerId = null;
           // An empty id becomes null, and a non-empty one is parsed into a Long, so it must be
           // numeric text. Both values go into page flow scope, where invokeAction compares
           // pTransferToManagerId with each selected row's PersonId.
           if(!vle.getValue(elx).toString().equals("")){
               newManagerId =  new Long (vle.getValue(elx).toString());
           }
           Long newManagerAssignmentId = (Long)TalentUIUtil.evaluateEL("#{bindings.NewManagerAssignmentId.inputValue}");           
           PerformanceUIUtil.setEL("#{pageFlowScope.pTransferToManagerId}", newManagerId);
           PerformanceUIUtil.setEL("#{pageFlowScope.pNewManagerAssignmentId}", newManagerAssignmentId);  
          if (AppsLogger.isEnabled(AppsLogger.FINER))
           AppsLogger.write(this, "Leaving MgrAdminSelectNewManager value change listener method",
                            AppsLogger.FINER);
    }

    /**
     * This method is used to set collaboration status.
     * @param valueChangeEvent
     */
    public void selectCollabStatus(ValueChangeEvent valueChangeEvent) { 
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering selectCollabStatus value change listener method",
                           AppsLogger.FINER);
          // Same pattern as MgrAdminSelectNewManager: apply the submitted value, then read
          // CollaborationStatus2 and store it in pCollabStatus, with empty text stored as null.
          valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
          FacesContext ctx = FacesContext.getCurrentInstance();
          ELContext elx = ctx.getELContext();
          ValueExpression vle = ctx.getApplication().getExpressionFactory().createValueExpression(elx, 
                                                                               "#{bindings.CollaborationStatus2.attributeValue}",String.class);
          String collabStatus = null;
          if(!vle.getValue(elx).toString().equals("")){
              collabStatus = vle.getValue(elx).toString();
          }
         PerformanceUIUtil.setEL("#{pageFlowScope.pCollabStatus}", collabStatus);
      
         if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving selectCollabStatus value change listener method",
                           AppsLogger.FINER);

    }
    /**
     * This is the action listener method that opens the manager document search flow in a tab. 
     * @param actionEvent - the action event called from the UI
     */
    public void openLocalManagerSearchDynamicTab(ActionEvent actionEvent) {

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering   openPerfDocumentHistoryDynamicTab action listener method in HelperBean",
                             AppsLogger.FINER);


        // Values come from page flow scope and request scope. Null values are concatenated into
        // the parameter list as the text null.
        Long pManagerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
        String pWorkerName = (String)PerformanceUIUtil.evaluateEL("#{requestScope.pWorkerName}");
        String pDocumentName = (String)PerformanceUIUtil.evaluateEL("#{requestScope.pDocumentName}");
        String tabHeader = "Performance Document Search Result";
        
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
            ef.createValueExpression(elc, "#{bindings.openMainTask}", 
                                     Object.class);
        JUCtrlActionBinding methodBinding =
            (JUCtrlActionBinding)valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
  
        params.put("taskFlowId", 
                   "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/ManagerDocumentSearchFlow.xml#ManagerDocumentSearchFlow");
        
        // The pPersonId entry carries the worker name, not an id. Manager id 100, worker name W
        // and document D give "pManagerId=100;pPersonId=W;pDocumentName=D".
        String parameterList = "pManagerId=" + pManagerId + 
                             ";pPersonId=" + pWorkerName +
                             ";pDocumentName=" +pDocumentName;
         if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "oracle.apps.hcm.performance.documents.publicUi.bean.HelperBean****************************************************************************parameter list " +
                             parameterList, AppsLogger.FINER);
        params.put("parametersList", parameterList);
        params.put("keyList", "pEvaluationId");

        params.put("reuseInstance", "true");
        params.put("label", tabHeader);
        params.put("webApp", "ORA_HCM_UI");
        
        // Unlike the document-opening handlers, this one always invokes openMainTask directly and
        // does not go through handleNavigate.
        methodBinding.invoke();

       
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving  openCurrentPerfDocumentDynamicTab action listener method in HelperBean",
                             AppsLogger.FINER);

    }

    /**
     * Set method for the popup containing the select new collaboration staus component
     * @param selectCollabStatusPopup
     */
    public void setSelectCollabStatusPopup(RichPopup selectCollabStatusPopup) {
        this.selectCollabStatusPopup = selectCollabStatusPopup;
    }

    /**
     * Get method for the popup containing the select new collaboration status component
     * @return
     */
    public RichPopup getSelectCollabStatusPopup() {
        return selectCollabStatusPopup;
    }

    /**
     * Set method for the table containing the result of query
     * @param findByNameQueryResultsTable
     */
    public void setFindByNameQueryResultsTable(RichTable findByNameQueryResultsTable) {
        this.findByNameQueryResultsTable = findByNameQueryResultsTable;
    }

    /**
     * Get method for the table containing the result of query
     * @return
     */
    public RichTable getFindByNameQueryResultsTable() {
        return findByNameQueryResultsTable;
    }

    
    /**
     * This method Handles opening of selected document in new tab
     * @param actionEvent
     */
    public void invokeViewDocument(ActionEvent actionEvent){
        if (AppsLogger.isEnabled(AppsLogger.FINER))
               AppsLogger.write(this, "Entering invokeViewDocument action listener method",
                                AppsLogger.FINER);
        Long pManagerId = new Long(0L);
        Long pEvaluationId = new Long(0L);
        String pWorkerName = "";
        String pPeriodName = "";
        Iterator iter = null; 
        Object selectedObject = null;
        RichTable resultsTable = null;
        RowKeySet selectedRowKeys = null;
        JUCtrlHierNodeBinding valBinding = null;
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();            
        String taskCode = (String)pageFlowScope.get("pTaskCode"); 

        // The table is the name-search table for the five name-search codes, the participant table
        // for DELETE_PCPN, and the main table otherwise. The table chosen for the current task
        // code must be bound.
        if(taskCode.equals("RESET") || taskCode.equals("COMP") || taskCode.equals("ACKDOCUMENT") ||
            taskCode.equals("COLLABERATION") || taskCode.equals("ACKMEETING"))
        {
            resultsTable = findByNameQueryResultsTable; 
        }
        else if(taskCode.equals("DELETE_PCPN")){
            resultsTable = findPcpnsByQueryResultTable;
        }else{
            resultsTable = findByQueryResultTable;    
        }

        selectedRowKeys = resultsTable.getSelectedRowKeys();
        if(selectedRowKeys ==null){
          return;
        } 
        iter = selectedRowKeys.iterator();
        // An empty selection ends the handler without navigating.
        if (!iter.hasNext()) {
            return;
        }
        // Every selected row is visited, but each one overwrites the previous values. The last row
        // in the key set's iteration order is the one opened.
        while (iter.hasNext()) {
            selectedObject = iter.next();
            resultsTable.setRowKey(selectedObject);
            valBinding = (JUCtrlHierNodeBinding)resultsTable.getRowData();
            
            oracle.jbo.Row row = valBinding.getRow();
            pEvaluationId = (Long)row.getAttribute("EvaluationId");
            pManagerId = (Long)row.getAttribute("ManagerId");
            pWorkerName = (String)row.getAttribute("DisplayName1");
            pPeriodName = (String)row.getAttribute("CustomaryName");            
        }
      
        // The header is "name: period", so worker W and period P give "W: P".
        String tabHeader = pWorkerName.concat(":") + " ";
        tabHeader = tabHeader.concat(pPeriodName);
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp = ef.createValueExpression(elc,"#{bindings.openMainTask}",Object.class);
        
        JUCtrlActionBinding methodBinding = (JUCtrlActionBinding) valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        // The parameters are staged on the openMainTask binding, and control then leaves through
        // the navigate outcome instead of invoking the binding here.
        params.put("taskFlowId",
             "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrEvaluateEmployeeFlow.xml#MgrEvaluateEmployeeFlow");
         String parameterList = "pEvaluationId=" + pEvaluationId;
                  
        params.put("parametersList",parameterList + ";" +
                    "fndWarnChanges=" + "false" + ";" +
                    "pInvokedFromHR=" + "TRUE");
        params.put("keyList", "EvaluationId");
        params.put("reuseInstance", "false");
        params.put("label", tabHeader);
        params.put("webApp", "ORA_HCM_UI");



        // Page flow scope is updated to match, including pTaskCode set to MGREVAL. Handlers in
        // this flow that read pTaskCode afterwards see MGREVAL instead of the administration task
        // code.
        pageFlowScope.put("pEvaluationId", pEvaluationId);
        pageFlowScope.put("fndWarnChanges", "FALSE");
        pageFlowScope.put("pInvokedFromHR", "TRUE");
        pageFlowScope.put("pTaskCode", "MGREVAL");           

        TalentUIUtil.navigate(actionEvent, "navigate");
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving invokeViewDocument action listener method",
                           AppsLogger.FINER);
    }
    
    /**
     * This method Handles opening of selected document in new tab from Hr
     * @param actionEvent
     */
    public void invokeViewDocumentForHR(ActionEvent actionEvent){
        if (AppsLogger.isEnabled(AppsLogger.FINER))
               AppsLogger.write(this, "Entering invokeViewDocumentForHR action listener method",
                                AppsLogger.FINER);
        Long pWorkerId = new Long(0L);
        Long pEvaluationId = new Long(0L);
        String pWorkerName = "";
        String pPeriodName = "";
        Iterator iter = null; 
        Object selectedObject = null;
        RichTable resultsTable = null;
        RowKeySet selectedRowKeys = null;
        JUCtrlHierNodeBinding valBinding = null;
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();            
        String taskCode = (String)pageFlowScope.get("pTaskCode"); 
        String pViewDocForHr = (String) pageFlowScope.get("pViewDocForHr");
        // Here RESET uses findTasksToUpdateResultsTable. The other four name-search codes use the
        // name-search table, DELETE_PCPN uses the participant table, and every other code uses the
        // main table.
        if (!taskCode.equals("COMP") &&
                !taskCode.equals("ACKDOCUMENT") &&
                !taskCode.equals("COLLABERATION") &&
                !taskCode.equals("ACKMEETING")) {

                if(taskCode.equals("DELETE_PCPN")) {
                    resultsTable = findPcpnsByQueryResultTable;
                }else if(taskCode.equals("RESET")){
                    resultsTable =  findTasksToUpdateResultsTable;
                }else {
                    resultsTable = findByQueryResultTable;
                }

            }
            else {
                resultsTable = findByNameQueryResultsTable;
            }

        selectedRowKeys = resultsTable.getSelectedRowKeys();
        if(selectedRowKeys ==null){
          return;
        } 
        iter = selectedRowKeys.iterator();
        if (!iter.hasNext()) {
            return;
        }
        // As in invokeViewDocument, the last selected row wins. This version reads WorkerId and
        // FullName instead.
        while (iter.hasNext()) {
            selectedObject = (List)iter.next();
            resultsTable.setRowKey(selectedObject);

            valBinding = (JUCtrlHierNodeBinding)resultsTable.getRowData();

            oracle.jbo.Row row = valBinding.getRow();
            pEvaluationId = (Long)row.getAttribute("EvaluationId");

            pWorkerId = (Long)row.getAttribute("WorkerId");
            pWorkerName = (String)row.getAttribute("FullName");
            pPeriodName = (String)row.getAttribute("CustomaryName");
        }

        // There is no space after the colon here, so W and P give "W:P". Unlike
        // invokeViewDocument, no keyList is set on the binding.
        String tabHeader = pWorkerName.concat(":");
        tabHeader = tabHeader.concat(pPeriodName);
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp = ef.createValueExpression(elc,"#{bindings.openMainTask}",Object.class);
        
        JUCtrlActionBinding methodBinding = (JUCtrlActionBinding) valExp.getValue(elc);
        Map params = methodBinding.getParamsMap();
        params.put("taskFlowId",
             "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrEvaluateEmployeeFlow.xml#MgrEvaluateEmployeeFlow");

        params.put("parametersList",
                           "pEvaluationId=" + pEvaluationId + ";" +
                           "fndWarnChanges=" + "false" + ";" +
                           "pInvokedFromHR=" + "TRUE");
        params.put("reuseInstance", "false");
        params.put("label", tabHeader);
        params.put("webApp", "ORA_HCM_UI");

        pageFlowScope.put("pEvaluationId", pEvaluationId);
        pageFlowScope.put("fndWarnChanges", "FALSE");
        pageFlowScope.put("pInvokedFromHR", "TRUE");
        pageFlowScope.put("pTaskCode", "MGREVAL");

        TalentUIUtil.navigate(actionEvent, "navigate");
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving invokeViewDocumentForHR action listener method",
                           AppsLogger.FINER);
    }


    /**
     * Set method for the RichCommandToolbarButton contaning the reset for worker component
     *
     * @param resetWorker
     */
    public void setResetWorker(RichCommandToolbarButton resetWorker) {
        this.resetWorker = resetWorker;
    }

    /**
     * Get method for the RichCommandToolbarButton containing the reset for worker component
     *
     */
    public RichCommandToolbarButton getResetWorker() {
        return resetWorker;
    }

    /**
     * Set method for the RichCommandToolbarButton contaning the reset for manager component
     *
     * @param resetManager
     */
    public void setResetManager(RichCommandToolbarButton resetManager) {
        this.resetManager = resetManager;
    }

    /**
     * Get method for the RichCommandToolbarButton containing the reset for manager component
     *
     */
    public RichCommandToolbarButton getResetManager() {
        return resetManager;
    }

    /**
     * Get method for Worker id.
     * @return
     */
    public Map getWorkerId() {      
         return WorkerId;
    }

    /**
     * Get method for PersonId.
     * @return
     */
    public Map getPersonId() {
        return pPersonId;
    }

    /**
     * Get method for Manager Id
     * @return
     */
    public Map getManagerId() {
         return ManagerId;
    }

    /**
     * Set method for the ErrorPopup
     *
     * @param errorPopup
     */
    public void setErrorPopup(RichPopup errorPopup) {
        this.errorPopup = errorPopup;
    }

    /**
     * Get method for the ErrorPopup
     *
     */
    public RichPopup getErrorPopup() {
        return errorPopup;
    }

    /**
     * Set method for the move task forward error popup
     *
     * @param moveTaskForWardErrorPopup
     */
    public void setMoveTaskForWardErrorPopup(RichPopup moveTaskForWardErrorPopup) {
        this.moveTaskForWardErrorPopup = moveTaskForWardErrorPopup;
    }

    /**
     * Get method for the move task forward error popup
     *
     */
    public RichPopup getMoveTaskForWardErrorPopup() {
        return moveTaskForWardErrorPopup;
    }

    /**
     * This method Handles reexecution of the query
     */
    private void reExcuteQuery() {
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        // Re-runs the search behind the table that the current task code shows. pTaskCode and
        // pAdminRole must both be present in page flow scope.
        String taskCode = (String)pageFlowScope.get("pTaskCode"); 
        String adminRole =  (String)pageFlowScope.get("pAdminRole");        
          RichTable resultsTable;
          String sIterator;      
          // COMP, ACKDOCUMENT, COLLABERATION and ACKMEETING use the name-search table, and
          // DELETE_PCPN uses the participant table. RESET uses MgrPerfDocumentVOIterator for
          // MANAGER and the task-update table for other roles. Every other code uses the main
          // table with the manager or HR administration iterator.
          if (taskCode.equals("COMP") ||
              taskCode.equals("ACKDOCUMENT") || taskCode.equals("COLLABERATION") ||
              taskCode.equals("ACKMEETING")) {
              resultsTable = findByNameQueryResultsTable;
              if(adminRole.equals("MANAGER")){                    
                  sIterator = "MgrPerfDocumentVOIterator";
              }else{
                  sIterator = "HrPerfDocumentVOIterator";
              }
          }
          else {
              if(taskCode.equals("DELETE_PCPN")){
                  resultsTable = findPcpnsByQueryResultTable;
                  sIterator = "HrDeletePcpnFeedbackVOIterator";
              }else if(taskCode.equals("RESET"))
              {
                  if (adminRole.equals("MANAGER")) {
                      sIterator = "MgrPerfDocumentVOIterator";
                      resultsTable = findByNameQueryResultsTable;
                  }else{
                      resultsTable = findTasksToUpdateResultsTable;
                      sIterator = "HrPerfTaskUpdateVOIterator";
                  } 
                                         
              }else{
                  resultsTable = findByQueryResultTable;
                  if (adminRole.equals("MANAGER")) {                   
                      sIterator = "MgrDocumentAdministrationVOIterator";
                  }else{
                      sIterator = "HrDocumentAdministrationVOIterator";
                  } 
              }
          }
        
          AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
          DCBindingContainer dcBindings =
              (DCBindingContainer) getBindings();
          DCIteratorBinding iter = dcBindings.findIteratorBinding(sIterator);          
          // The view object is executed first and the iterator binding second, so the binding
          // picks up the new row set. A missing iterator skips the query, but the selection is
          // still cleared and the table redrawn.
          if(iter!=null)
          {
           ViewObject vo = iter.getViewObject(); 
           vo.executeQuery();
           iter.executeQuery();      
          }          
          // Clearing the selection stops keys of changed or removed rows from staying selected.
          // Selection-driven buttons stay disabled until a new row is picked.
          resultsTable.getSelectedRowKeys().clear();       
          adfctx.addPartialTarget(resultsTable);
          // Only the HR role redraws a task-specific toolbar button.
          if(adminRole.equals("HR")){
            if(taskCode.equals("CANCEL")){
                adfctx.addPartialTarget(cancelButton);                
            }
            if(taskCode.equals("DELETE")){
                adfctx.addPartialTarget(deleteButton);                
            }
            if(taskCode.equals("REOPEN")){
                adfctx.addPartialTarget(reopenButton);                
            }
            if(taskCode.equals("TRANSFER")){
                adfctx.addPartialTarget(transferButton);                
            }
          }
    }

    /**
     * This method invokes the various methods
     * @param expr
     * @param returnType
     * @param argType
     * @param argument
     * @return
     */
    public Object invokeMethodExpression(String expr, Class returnType,
                                         Class argType, Object argument) {
        // Convenience overload that wraps a single argument and its type into arrays for the
        // general invoker.
        return invokeMethodExpression(expr, returnType, new Class[] { argType },
                                      new Object[] { argument });
    }

    /**
     * This method Handles invoking of various methods
     * @param expr
     * @param returnType
     * @param argTypes
     * @param args
     * @return
     */
    private Object invokeMethodExpression(String expr, Class returnType,
                                          Class[] argTypes, Object[] args) {

        // Builds the method expression from the current EL context on every call and returns the
        // method's result. Errors during resolution or invocation propagate to the caller.
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
        MethodExpression methodExpr =
            elFactory.createMethodExpression(elctx, expr, returnType,
                                             argTypes);
        return methodExpr.invoke(elctx, args);
    }
    
    /**
     * This method set the selected row in an EL expression
     * @param selectionEvent
     */    
    public void selectRow(SelectionEvent selectionEvent) {
        Iterator iter = null;
        Object selectedObject = null;
        RichTable resultsTable = null;
        RowKeySet selectedRowKeys = null;
        JUCtrlHierNodeBinding valBinding = null;
      Long  evalId;
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();            
        // The matching collection model first makes the selected row current. The selected row's
        // evaluation id is then copied into pEvaluationId.
        String taskCode = (String)pageFlowScope.get("pTaskCode"); 
        String adminRole =  (String)pageFlowScope.get("pAdminRole");
                
        if(taskCode.equals("RESET") || taskCode.equals("COMP") || taskCode.equals("ACKDOCUMENT") ||
            taskCode.equals("COLLABERATION") || taskCode.equals("ACKMEETING")){
            resultsTable = findByNameQueryResultsTable; 
            if (adminRole.equals("MANAGER")) {                
                PerformanceUIUtil.invokeEL("#{bindings.MgrPerfDocumentVO.collectionModel.makeCurrent}", 
                                           new Class[] { selectionEvent.getClass() }, new Object[] { selectionEvent });

               
            }else{
                PerformanceUIUtil.invokeEL("#{bindings.HrPerfDocumentVO.collectionModel.makeCurrent}", 
                                           new Class[] { selectionEvent.getClass() }, new Object[] { selectionEvent });
                
            } 
        }
        else if(taskCode.equals("DELETE_PCPN")){
            resultsTable = findPcpnsByQueryResultTable;
            PerformanceUIUtil.invokeEL("#{bindings.HrDeletePcpnFeedbackVO.collectionModel.makeCurrent}", 
                                       new Class[] { selectionEvent.getClass() }, new Object[] { selectionEvent });

        }else{ 
            resultsTable = findByQueryResultTable;
            if (adminRole.equals("MANAGER")) {               
                PerformanceUIUtil.invokeEL("#{bindings.MgrDocumentAdministrationVO.collectionModel.makeCurrent}", 
                                           new Class[] { selectionEvent.getClass() }, new Object[] { selectionEvent });                

            }else{
                PerformanceUIUtil.invokeEL("#{bindings.HrDocumentAdministrationVO.collectionModel.makeCurrent}", 
                                           new Class[] { selectionEvent.getClass() }, new Object[] { selectionEvent });
            }           
        }
        // The table is redrawn before the selection is read. An empty selection returns without
        // touching pEvaluationId, so the previous value remains.
        AdfFacesContext.getCurrentInstance().addPartialTarget(resultsTable);
        selectedRowKeys = resultsTable.getSelectedRowKeys();
        
        if(selectedRowKeys ==null)
            return;
        iter = selectedRowKeys.iterator();
        if (!iter.hasNext()) {
            return;
        }
        Row rowVar = null;
        evalId = 0L;
        // With several selected rows, the last one read supplies the id. getCurrentRow is read
        // from each row binding in turn.
        while (iter.hasNext()) {            
            selectedObject = (List)iter.next();
            resultsTable.setRowKey(selectedObject);
           
            valBinding = (JUCtrlHierNodeBinding)resultsTable.getRowData();            
            rowVar = valBinding.getCurrentRow();
        }           
      FacesContext ctx = FacesContext.getCurrentInstance();
      ELContext elx = ctx.getELContext();
      evalId = (Long)rowVar.getAttribute("EvaluationId");    

      PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}", evalId); 
    }
    
    /**
     * This method Handles opening of document
     * @param actionEvent
     */
    public void openDocumentDynamicTab(ActionEvent actionEvent) {

        // The zero defaults are overwritten by the page flow values below. pLoginType, pWorkerId,
        // pManagerId and pStatusCode are later compared with equals, so the calling flow must set
        // them.
        Long pEvaluationId = new Long("0");
        Long pPersonId = new Long("0");
        Long pManagerId = new Long("0");
        Long pLoginPersonId = new Long("0");
        Long pWorkerId = new Long("0");
        pLoginPersonId = HcmSessionUtil.getUserPersonId();
        
        String pWorkerName = null;
        String sWorkerName = null;
        String pShortName = null;
        String pStatusCode = null;       
        String pTaskCode = null;
        String result = null;        
        String pLoginType = null;
        String pInvokerRole = null;
        String taskAction = null;

        if(AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this,
                           "Entering open CurrentPerfDocumentDynamicTab action listener method in HelperBean",
                           AppsLogger.FINER);

        // populate values from pageFlowScope - key:value pairs were put into pageFlow scope from the flow
        // where this action was called
        pWorkerName = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerName}");
        pShortName = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShortName}");
        pStatusCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStatusCode}");
        pEvaluationId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        pPersonId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
        pManagerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");                        
        pLoginType = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pLoginType}");        
        pWorkerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
        String popupWarnMsg = "";
        
        // Only a completed status prefixes "fndWarnChanges=false;" to the parameter lists of the
        // branches that use popupWarnMsg.
        if (pStatusCode != null && pStatusCode.equals("COMP"))
        {
            popupWarnMsg = "fndWarnChanges=" + "false" + ";";
        }

        String invokeFromHR = "";
        String viewRoleType = "";
       
        // The viewer counts as MANAGER unless the login type is WORKER or the worker is the
        // logged-in person. Each side asks a different binding for the current task code.
        if(!pLoginType.equals("WORKER") && !pWorkerId.equals(pLoginPersonId)){
            pTaskCode = (String)PerformanceUIUtil.invokeEL("#{bindings.getCurrentTaskCodeForPerfDoc.execute}");
            viewRoleType = "MANAGER";
        }else{
            pTaskCode = (String)PerformanceUIUtil.invokeEL("#{bindings.getCurrentTaskCodeForPerfDoc1.execute}");
            viewRoleType = "WORKER";
        }
      
        // HR is the invoker only when the HR user is neither the document's manager nor its
        // worker. Otherwise invokeFromHR stays empty.
        if(pLoginType.equals("HR") && 
           (!pManagerId.equals(pLoginPersonId) && !pWorkerId.equals(pLoginPersonId))){
            pInvokerRole = "HR";
            invokeFromHR = "TRUE";
        }

        // initEvaluationFlow receives the evaluation id, current step code and viewing role. A
        // null return sends the user to the read-only tracking flow below, with pTaskCode set to
        // MGRTRACK.
        HashMap inputMap = new HashMap();
        inputMap.put("pEvaluationId",PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        inputMap.put("pStepCode",pTaskCode);
        inputMap.put("pInvokeFromHR", invokeFromHR);
        inputMap.put("pViewRoleType", viewRoleType);

        ConductEvaluationUIAMImpl conductEvaluationUIAM = (ConductEvaluationUIAMImpl) PerformanceUIUtil.getBindingContainer().
                                                                            findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();

        HashMap returnMap = conductEvaluationUIAM.initEvaluationFlow(inputMap);

        if(returnMap == null){
            // no evaluation flow could be initialized: open the document read only
            Long evaluationId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
            Long workerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
            Long managerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
            sWorkerName = pWorkerName.concat(sDelimiter);
            String tabHeader = sWorkerName.concat(pShortName);                
                    
                    FacesContext fc = FacesContext.getCurrentInstance();
                    ELContext elc = fc.getELContext();
                    ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                    ValueExpression valExp =
                         ef.createValueExpression(elc, "#{bindings.openMainTask1}", 
                                                 Object.class);
                    JUCtrlActionBinding methodBinding =
                    (JUCtrlActionBinding)valExp.getValue(elc);
                    Map params = methodBinding.getParamsMap();
                    params.put("taskFlowId",
                                        "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrTrackSelfEvaluationFlow.xml#MgrTrackSelfEvaluationFlow");
                    // In the read-only tracking list, popupWarnMsg, when set, comes first,
                    // followed by the evaluation, worker and manager ids and the fixed READONLY
                    // display mode.
                    params.put("parametersList",
                           popupWarnMsg + 
                           "pEvaluationId=" + evaluationId + 
                           ";pPersonId=" + workerId + 
                           ";pManagerId=" + managerId + 
                           ";pDisplayMode=READONLY" +
                           ";pViewRoleType=" + viewRoleType +
                           ";pInvokeFromHR=" + invokeFromHR);
                           
                       params.put("reuseInstance", "true");
                       params.put("label", tabHeader);
                       params.put("webApp", "ORA_HCM_UI");
                       taskAction = "MGRTRACK";
                       TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}", taskAction);
                       TalentUIUtil.setEL("#{pageFlowScope.pDisplayMode}", "READONLY");
                       TalentUIUtil.setEL("#{pageFlowScope.pViewRoleType}", viewRoleType);
                       TalentUIUtil.setEL("#{pageFlowScope.pInvokeFromHR}", invokeFromHR);
                    
                    handleNavigate(actionEvent, methodBinding);
                    return;        
        }



        // A null or empty current task code opens the read-only acknowledgement flow.
        if (pTaskCode == null || pTaskCode.length() == 0)
        {
            // Here pTaskCode is set to SHRPDOC together with the READONLY display mode for the
            // acknowledgement flow that opens.
            Long evaluationId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
            Long workerId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
            Long managerId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
            sWorkerName = pWorkerName.concat(sDelimiter);
            String tabHeader = sWorkerName.concat(pShortName);
            
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef = fc.getApplication().getExpressionFactory();
            ValueExpression valExp =
                ef.createValueExpression(elc, "#{bindings.openMainTask1}", Object.class);
            JUCtrlActionBinding methodBinding =
                (JUCtrlActionBinding)valExp.getValue(elc);
            Map params = methodBinding.getParamsMap();
            params.put("taskFlowId",
                "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgePerfDocFlow.xml#EmpAcknowledgePerfDocFlow");
            params.put("parametersList",
                     popupWarnMsg + 
                     "pEvaluationId=" + evaluationId + 
                     ";pPersonId=" + workerId + 
                     ";pManagerId=" + managerId + 
                     ";pDisplayMode=READONLY" +
                     ";pViewRoleType=" + viewRoleType +
                       ";pInvokeFromHR=" + invokeFromHR);
            params.put("reuseInstance", "true");
            params.put("label", tabHeader);
            params.put("webApp", "ORA_HCM_UI");
            taskAction = "SHRPDOC";
            TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}", taskAction);
            TalentUIUtil.setEL("#{pageFlowScope.pDisplayMode}", "READONLY");
            TalentUIUtil.setEL("#{pageFlowScope.pViewRoleType}", viewRoleType);
            TalentUIUtil.setEL("#{pageFlowScope.pInvokeFromHR}", invokeFromHR);

            handleNavigate(actionEvent, methodBinding);
            return;
        }


        // Only COMP is written back to pStatusCode. Any other status leaves it unchanged.
        if (pStatusCode.equals("COMP"))
          result = "COMP";

        if (result != null)
            PerformanceUIUtil.setEL("#{pageFlowScope.pStatusCode}", result);

        Map paramMap = new HashMap();

        paramMap.put("WORKER_NAME", pWorkerName);
        paramMap.put("PERIOD_SHORT_NAME", pShortName);
        sWorkerName = pWorkerName.concat(sDelimiter);
        String tabHeader = sWorkerName.concat(pShortName);
        String parameterList = null;
        // taskAction starts as the current task code. The branches below replace it with
        // manager-side codes such as MGRCONFCRIT, MGRTRACK, MGREVAL, MGRSHRPDOC or MGRCONDMET
        // before it is stored in pTaskCode.
        taskAction = pTaskCode;

        //validate if user accessing this page is same as worker id displayed on worksheet
        if (!pWorkerId.equals(pLoginPersonId)) {
              // otherwise only the worker himself, a manager or HR may open the document
              if (!pLoginType.equals("WORKER") || !pLoginPersonId.equals(pPersonId)) {
                  // This check is reached only when the viewer is not the worker. A WORKER login
                  // whose id equals pPersonId passes. A WORKER login with another id, or any login
                  // type other than MANAGER and HR, gets the invalid access popup, and no tab
                  // opens.
                  if (!pLoginType.equals("MANAGER") && !pLoginType.equals("HR")) {
                      PatternsPublicUtil.invokePopup(getInvalidAccessPopup(), null);
                      return;
                  }
              }
        }   
    
        // When all three profile options are Y, CONFCRIT, MGREVAL and WSEVAL open the single
        // document flow and take precedence over their own branches below. If any profile is not
        // Y, these codes fall through to the per-task flows. The parameter list passes pWorkerId
        // as pPersonId.
        if(("Y".equals(Profile.get("HCM_RESPONSIVE_PAGES_ENABLED"))) && ("Y".equals(Profile.get("HRA_PERFORMANCE_RESPONSIVE_ENABLED"))) && 
        ("Y".equals(Profile.get("HRA_PERFORMANCE_DOCUMENT_RESPONSIVE_ENABLED"))) &&
        (pTaskCode.equals("CONFCRIT") || pTaskCode.equals("MGREVAL") || pTaskCode.equals("WSEVAL"))){
        
                FacesContext fc = FacesContext.getCurrentInstance();
                ELContext elc = fc.getELContext();
                ExpressionFactory ef = fc.getApplication().getExpressionFactory();
                ValueExpression valExp =
                    ef.createValueExpression(elc, "#{bindings.openMainTask1}", Object.class);
                JUCtrlActionBinding methodBinding =
                    (JUCtrlActionBinding)valExp.getValue(elc);
                Map params = methodBinding.getParamsMap();
    
           
               
                params.put("taskFlowId",
                        "/WEB-INF/oracle/apps/hcm/performance/documents/docUi/flow/PerformanceDocumentFlow.xml#PerformanceDocumentFlow");
    
                params.put("parametersList",
                           "pEvaluationId=" + pEvaluationId + ";" + "pRoleTypeCode=" + viewRoleType +";" +
                           "pTaskCode=" + pTaskCode + ";" +
                           "pPersonId=" + pWorkerId + ";" );
    
                params.put("reuseInstance", "true");
                params.put("label", tabHeader);
                params.put("webApp", "ORA_HCM_UI");
                
                TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}", taskAction);
                TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", viewRoleType);
                TalentUIUtil.setEL("#{pageFlowScope.pPersonId}", pWorkerId);
                
                handleNavigate(actionEvent, methodBinding);
            
        }  

        else if (pTaskCode.equals("CONFCRIT"))
        {
          FacesContext fc = FacesContext.getCurrentInstance();
          ELContext elc = fc.getELContext();
          ExpressionFactory ef = fc.getApplication().getExpressionFactory();
          ValueExpression valExp =
              ef.createValueExpression(elc, "#{bindings.openMainTask1}", Object.class);
          JUCtrlActionBinding methodBinding =
              (JUCtrlActionBinding)valExp.getValue(elc);
          Map params = methodBinding.getParamsMap();
          // Manager-side viewers get the manager criteria flow and taskAction MGRCONFCRIT. Workers
          // viewing their own document get the employee flow with the task code unchanged.
          if(!pLoginType.equals("WORKER") && !pWorkerId.equals(pLoginPersonId)){
              params.put("taskFlowId",
                      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConfirmCriteriaFlow.xml#MgrConfirmCriteriaFlow");
              params.put("parametersList",
                         "pEvaluationId=" + pEvaluationId +
                         ";pViewRoleType=" + viewRoleType +
                         ";pInvokeFromHR=" + invokeFromHR);
              taskAction = "MGRCONFCRIT";
              
          }else{
              params.put("taskFlowId",
                      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpConfirmCriteriaFlow.xml#EmpConfirmCriteriaFlow");
              params.put("parametersList",
                         "pEvaluationId=" + pEvaluationId +
                         ";pViewRoleType=" + viewRoleType +
                           ";pInvokeFromHR=" + invokeFromHR);
          }

          params.put("reuseInstance", "true");
          params.put("label", tabHeader);
          params.put("webApp", "ORA_HCM_UI");
          TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}", taskAction);
          TalentUIUtil.setEL("#{pageFlowScope.pViewRoleType}", viewRoleType);
          TalentUIUtil.setEL("#{pageFlowScope.pInvokeFromHR}", invokeFromHR);
          
          handleNavigate(actionEvent, methodBinding);
        }
        else if (pTaskCode.equals("WSEVAL"))
        {
              FacesContext fc = FacesContext.getCurrentInstance();
              ELContext elc = fc.getELContext();
              ExpressionFactory ef = fc.getApplication().getExpressionFactory();
              ValueExpression valExp =
                ef.createValueExpression(elc, "#{bindings.openMainTask1}", Object.class);
              JUCtrlActionBinding methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);
              Map params = methodBinding.getParamsMap();
              // Same viewer split as CONFCRIT. The manager side opens the tracking flow with
              // taskAction MGRTRACK and passes pPersonId; the worker gets the self-evaluation
              // flow.
              if(!pLoginType.equals("WORKER") && !pWorkerId.equals(pLoginPersonId)){
                  params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrTrackSelfEvaluationFlow.xml#MgrTrackSelfEvaluationFlow");
                  params.put("parametersList",popupWarnMsg + "pEvaluationId=" + pEvaluationId 
                             + ";pPersonId=" + pPersonId
                             + ";pViewRoleType=" + viewRoleType 
                             + ";pInvokeFromHR=" + invokeFromHR);
                  taskAction = "MGRTRACK";
              }else{
                  params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpSelfEvaluationFlow.xml#EmpSelfEvaluationFlow");
                  
                  params.put("parametersList",popupWarnMsg + "pEvaluationId=" + pEvaluationId 
                             + ";pViewRoleType=" + viewRoleType
                             +";pInvokeFromHR=" + invokeFromHR);
              }
             params.put("reuseInstance", "true");
             params.put("label", tabHeader);
             params.put("webApp", "ORA_HCM_UI");
             TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}", taskAction);
             TalentUIUtil.setEL("#{pageFlowScope.pViewRoleType}", viewRoleType);
             TalentUIUtil.setEL("#{pageFlowScope.pInvokeFromHR}", invokeFromHR);

             handleNavigate(actionEvent, methodBinding);
        }
        else if ((pTaskCode.equals("MGREVAL")) || (pTaskCode.equals("FAPPR") ) || (pTaskCode.equals("SAPPR")))
        {
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef = fc.getApplication().getExpressionFactory();
            ValueExpression valExp =
            ef.createValueExpression(elc, "#{bindings.openMainTask1}", Object.class);
            JUCtrlActionBinding methodBinding =
                (JUCtrlActionBinding)valExp.getValue(elc);
            Map params = methodBinding.getParamsMap();

            // MGREVAL, FAPPR and SAPPR share the evaluation flow. The original code travels as
            // pCurrentStepCode while pTaskCode becomes MGREVAL, so SAPPR yields
            // pCurrentStepCode=SAPPR and a page flow pTaskCode of MGREVAL.
            params.put("taskFlowId",
                "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrEvaluateEmployeeFlow.xml#MgrEvaluateEmployeeFlow");
            
            params.put("parametersList",
                       "pEvaluationId=" + pEvaluationId + ";" + popupWarnMsg + 
                           "pCurrentStepCode=" + pTaskCode + ";" +
                           "pViewRoleType=" + viewRoleType + 
                           ";pInvokeFromHR=" + invokeFromHR);

            params.put("reuseInstance", "true");
            params.put("label", tabHeader);
            params.put("webApp", "ORA_HCM_UI");
            taskAction = "MGREVAL";
            TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}", taskAction);
            TalentUIUtil.setEL("#{pageFlowScope.pViewRoleType}", viewRoleType);
            TalentUIUtil.setEL("#{pageFlowScope.pInvokeFromHR}", invokeFromHR);

            handleNavigate(actionEvent, methodBinding);
        }
        else if (pTaskCode.equals("MNG_PCPN_FEEDBACK"))
        {
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef = fc.getApplication().getExpressionFactory();
            ValueExpression valExp =
                ef.createValueExpression(elc, "#{bindings.openMainTask1}",
                                         Object.class);
            JUCtrlActionBinding methodBinding =
                (JUCtrlActionBinding)valExp.getValue(elc);
            // the binding is cleared, so no tab is opened for this task
            methodBinding = null;
            if (methodBinding != null) {
                  Map params = methodBinding.getParamsMap();
                  String invokerRole = null;            
                  if (!pLoginType.equals("WORKER") && !pWorkerId.equals(pLoginPersonId)) {
                      invokerRole = "MANAGER";
                  }
                  else {
                      invokerRole = "WORKER";
                  }
                  params.put("taskFlowId",
                             "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow");
     
                  parameterList = "pEvaluationId=" + pEvaluationId + ";" + "pRoleTypeCode=" + invokerRole +
                      ";pCalledFrom=HRADMIN";
               
                  params.put("parametersList", parameterList);
         
                  params.put("reuseInstance", "true");
                  params.put("label", tabHeader);
                  params.put("webApp", "ORA_HCM_UI");
                  TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}", taskAction);
                  TalentUIUtil.setEL("#{pageFlowScope.pViewRoleType}", viewRoleType);
                  TalentUIUtil.setEL("#{pageFlowScope.pInvokeFromHR}", invokeFromHR);
   
                  handleNavigate(actionEvent, methodBinding);
             }


        }
        else if (pTaskCode.equals("FAPPR"))
        {
           
            String calledFrom = "NOTIFICATIONS";
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef = fc.getApplication().getExpressionFactory();
            ValueExpression valExp =
                ef.createValueExpression(elc, "#{bindings.openMainTask1}", 
                                         Object.class);
            JUCtrlActionBinding methodBinding =
                (JUCtrlActionBinding)valExp.getValue(elc);
            Map params = methodBinding.getParamsMap();
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrSubmitPerfDocFlow.xml#MgrSubmitPerfDocFlow"); 
            StringBuilder approvalParameterList =
                new StringBuilder().append("pManagerId=").append(HcmSessionUtil.getUserPersonId())
                                   .append(";pApprovalStepCode=").append("FAPPR")
                                   .append(";pCalledFrom=").append(calledFrom)
                                   .append(";pEvaluationId=")
                                   .append(pEvaluationId)
                                   .append(";pViewRoleType=")
                                   .append(viewRoleType)
                                   .append(";pInvokeFromHR=")
                                   .append(invokeFromHR);

            params.put("parametersList", approvalParameterList.toString());
            params.put("reuseInstance", "true");
            params.put("label", tabHeader);
            params.put("webApp", "ORA_HCM_UI");
            TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}", taskAction);
            TalentUIUtil.setEL("#{pageFlowScope.pViewRoleType}", viewRoleType);
            TalentUIUtil.setEL("#{pageFlowScope.pInvokeFromHR}", invokeFromHR);

            handleNavigate(actionEvent, methodBinding);
        }
        else if (pTaskCode.equals("SHRPDOC"))
        {
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef = fc.getApplication().getExpressionFactory();
            ValueExpression valExp =
                ef.createValueExpression(elc, "#{bindings.openMainTask1}", Object.class);
            JUCtrlActionBinding methodBinding =
              (JUCtrlActionBinding)valExp.getValue(elc);
            Map params = methodBinding.getParamsMap();
            // The manager side opens the share flow with the session user as pPersonId and
            // taskAction MGRSHRPDOC. The worker side opens the acknowledgement flow and adds
            // pInvokerRole, pViewRoleType and pInvokeFromHR only when the invoker is HR.
            if (!pLoginType.equals("WORKER") && !pWorkerId.equals(pLoginPersonId)) {
                params.put("taskFlowId",
                "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrShareSinglePerfDocFlow.xml#MgrShareSinglePerfDocFlow");
                params.put("parametersList",
                         "pEvaluationId=" + pEvaluationId + ";pPersonId=" +
                         HcmSessionUtil.getUserPersonId() +
                             ";pViewRoleType=" + viewRoleType
                           +";pInvokeFromHR=" + invokeFromHR);
                
                taskAction = "MGRSHRPDOC";
              }
            else
            {
                params.put("taskFlowId",
                "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgePerfDocFlow.xml#EmpAcknowledgePerfDocFlow");            
                if (pInvokerRole != null && pInvokerRole.equals("HR"))  {
                    params.put("parametersList",
                               "pEvaluationId=" + pEvaluationId + ";pPersonId=" + pPersonId +
                               ";pManagerId=" + pManagerId + 
                               ";pInvokerRole=" + pInvokerRole +
                               ";pViewRoleType=" + viewRoleType
                               +";pInvokeFromHR=" + invokeFromHR);
                }
                else
                {
                    params.put("parametersList",
                               "pEvaluationId=" + pEvaluationId + ";pPersonId=" + pPersonId +
                               ";pManagerId=" + pManagerId);
                }
            }
            params.put("reuseInstance", "true");
            params.put("label", tabHeader);
            params.put("webApp", "ORA_HCM_UI");
            TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}", taskAction);
            TalentUIUtil.setEL("#{pageFlowScope.pViewRoleType}", viewRoleType);
            TalentUIUtil.setEL("#{pageFlowScope.pInvokeFromHR}", invokeFromHR);

            handleNavigate(actionEvent, methodBinding);
        }
        else if (pTaskCode.equals("CONDMET"))
        {
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef = fc.getApplication().getExpressionFactory();
            ValueExpression valExp =
                ef.createValueExpression(elc, "#{bindings.openMainTask1}", Object.class);
            JUCtrlActionBinding methodBinding =
              (JUCtrlActionBinding)valExp.getValue(elc);
            Map params = methodBinding.getParamsMap();
            // Same structure as SHRPDOC for the meeting step. The manager side uses taskAction
            // MGRCONDMET and the session user as pPersonId; the worker side opens the meeting
            // acknowledgement flow.
            if (!pLoginType.equals("WORKER") && !pWorkerId.equals(pLoginPersonId)) {
                params.put("taskFlowId",
                "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConductMtgInPerfDocFlow.xml#MgrConductMtgInPerfDocFlow");
                params.put("parametersList",
                         "pEvaluationId=" + pEvaluationId + ";pPersonId=" +
                         HcmSessionUtil.getUserPersonId() +
                             ";pViewRoleType=" + viewRoleType +
                             ";pInvokeFromHR=" + invokeFromHR);
                taskAction = "MGRCONDMET";
              }
            else
            {
                params.put("taskFlowId",
                "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgeMtgFlow.xml#EmpAcknowledgeMtgFlow");
            
                if (pInvokerRole != null && pInvokerRole.equals("HR"))  {
                    params.put("parametersList",
                               "pEvaluationId=" + pEvaluationId + ";pPersonId=" + pPersonId +
                               ";pManagerId=" + pManagerId +
                               ";pInvokerRole=" + pInvokerRole +
                               ";pViewRoleType=" + viewRoleType +
                               ";pInvokeFromHR=" + invokeFromHR);
                }
                else
                {
                    params.put("parametersList",
                               "pEvaluationId=" + pEvaluationId + ";pPersonId=" + pPersonId +
                                ";pManagerId=" + pManagerId);
                }
            }
            
            params.put("reuseInstance", "true");
            params.put("label", tabHeader);
            params.put("webApp", "ORA_HCM_UI");
            TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}", taskAction);
            TalentUIUtil.setEL("#{pageFlowScope.pViewRoleType}", viewRoleType);
            TalentUIUtil.setEL("#{pageFlowScope.pInvokeFromHR}", invokeFromHR);

            handleNavigate(actionEvent, methodBinding);
        }
        else if (pTaskCode.equals("FF"))
        {
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef = fc.getApplication().getExpressionFactory();
            ValueExpression valExp =
                ef.createValueExpression(elc, "#{bindings.openMainTask1}", Object.class);
            JUCtrlActionBinding methodBinding =
              (JUCtrlActionBinding)valExp.getValue(elc);
            Map params = methodBinding.getParamsMap();
            String invokerRole = null;
            Long pcpnPersonId = new Long("0");
            // Both sides open the final feedback flow and differ in invoker role and participant.
            // The manager side uses role MANAGER with the session user as participant. The other
            // side uses HR when HR invoked and WORKER otherwise, with pPersonId as participant.
            // Both values are also stored in page flow scope.
            if(!pLoginType.equals("WORKER") && !pWorkerId.equals(pLoginPersonId)){
                invokerRole = "MANAGER";
                pcpnPersonId = HcmSessionUtil.getUserPersonId();
                params.put("taskFlowId",
                        "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/FinalFeedbackFlow.xml#FinalFeedbackFlow");

               
                params.put("parametersList", 
                           popupWarnMsg +
                           "pEvaluationId=" + pEvaluationId + 
                           ";pInvokerRole=" + invokerRole +
                           ";pParticipantPersonId=" + pcpnPersonId +
                           ";pViewRoleType=" + viewRoleType +
                           ";pInvokeFromHR=" + invokeFromHR);
                }
                else {
                 if (pInvokerRole != null && pInvokerRole.equals("HR")) {
                    invokerRole = "HR";
                }
                else {
                   invokerRole = "WORKER";
                }
                pcpnPersonId = pPersonId;               
                params.put("taskFlowId",
                        "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/FinalFeedbackFlow.xml#FinalFeedbackFlow");
                  params.put("parametersList", 
                             popupWarnMsg +
                             "pEvaluationId=" + pEvaluationId + 
                             ";pInvokerRole=" + invokerRole + 
                             ";pParticipantPersonId=" + pcpnPersonId +
                             ";pViewRoleType=" + viewRoleType +
                             ";pInvokeFromHR=" + invokeFromHR);
              }


            params.put("reuseInstance", "true");
            params.put("label", tabHeader);
            params.put("webApp", "ORA_HCM_UI");
            TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}", taskAction);
            TalentUIUtil.setEL("#{pageFlowScope.pViewRoleType}", viewRoleType);
            TalentUIUtil.setEL("#{pageFlowScope.pInvokeFromHR}", invokeFromHR);
            TalentUIUtil.setEL("#{pageFlowScope.pInvokerRole}", invokerRole);
            TalentUIUtil.setEL("#{pageFlowScope.pParticipantPersonId}", pcpnPersonId);     

            handleNavigate(actionEvent, methodBinding);
        }
        else
        {
          // nothing to process
          AppsLogger.write(this, "Nothing to process in this task list", AppsLogger.FINER);
        }
    }


    public boolean getdisableLink(){
        // Reads #{row.EvaluationId}, so it must be evaluated where the row variable is defined,
        // such as inside a table. It returns true only when the module exists and the step map has
        // exactly one entry, keyed MNG_PCPN_FEEDBACK with a non-null value. A map holding only
        // that key gives true; any second step gives false.
        AdminAndMonitoringUIAMImpl adminAndMonitoringUIAMImpl = (AdminAndMonitoringUIAMImpl) PerformanceUIUtil.getBindingContainer().
                        findDataControl("AdminAndMonitoringUIAMDataControl").getApplicationModule();

                                              
                    if(adminAndMonitoringUIAMImpl!=null){
                        Long rowEvaluationId = (Long)TalentUIUtil.evaluateEL("#{row.EvaluationId}");
                        HashMap<String, Boolean> hm = adminAndMonitoringUIAMImpl.getUniqueStepCodeForEvaluation(rowEvaluationId);
                        if(hm.size() == 1 && hm.get("MNG_PCPN_FEEDBACK")!=null)
                        {
                            return true;
                        }
                    } 

        return false;
    }


    public void setInvalidAccessPopup(RichPopup invalidAccessPopup) {
        this.invalidAccessPopup = invalidAccessPopup;
    }

    public RichPopup getInvalidAccessPopup() {
        return invalidAccessPopup;
    }
    
    /**
     * This method gets message
     * @return
     */
    public String getcompleteDocWarnMsg() {
        // Each message getter resolves its key through PerformanceUIUtil.getMessage on every call,
        // and nothing is cached in the bean.
        String sInPrompt = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_CMPL_SEL_DOC");
        return sInPrompt;
    }
    
    /**
     * This method gets message
     * @return
     */
    public String getdeleteDocWarnMsg() {
        String sInPrompt = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_DELETE_PERM");
        return sInPrompt;
    }
    /**
     * This method gets message
     * @return
     */
    public String getdeleteFeedbackDocWarnMsg() {
        String sInPrompt = PerformanceUIUtil.getMessage("HRA:::HRA_MF_DOCS_DELETE_PCPN_PERM");
        return sInPrompt;
    }

    /**
     * This method gets message
     * @return
     */
    public String getreopenDocWarnMsg() {
        String sInPrompt = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_REOPENED");
        return sInPrompt;
    }

    /**
     * This method gets message
     * @return
     */
    public String getackDocWarnMsg() {
        String sInPrompt = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_ACK_PD_WARN");
        return sInPrompt;
    }

    /**
     * This method gets message
     * @return
     */
    public String getackDocRevWarnMsg() {
        String sInPrompt = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_ACK_REV_MEETING_WARN");
        return sInPrompt;
    }

    /**
     * This method gets message
     * @return
     */
    public String gettransferNewMgrWarnMsg() {
        String sInPrompt = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_SEL_TRANS_NEWMANGER");
        return sInPrompt;
    }

    /**
     * This method gets message
     * @return
     */
    public String gettransferErrorMsg() {
        String sInPrompt = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_PD_TRNSFR_INV_MGR_ERR");
        return sInPrompt;
    }
    
    /**
     * This method gets message
     * @return
     */
    public String getcancelPerfDocWarnMsg() {
        String sInPrompt = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_CANCEL_WARN");
        return sInPrompt;
    }
    
    /**
     * This method gets message
     * @return
     */
    public String getrestorePerfDocWarnMsg() {
        String sInPrompt = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_RESTORE_WARN");
        return sInPrompt;
    }


    /**
     * This method gets message
     * @return
     */
    public String getresetPerfDocWarnMsg() {
        String sInPrompt = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_RESET_WARN");
        return sInPrompt;
    }

    /**
     * This method gets message
     * @return
     */
    public String getmgrresetPerfDocWarnMsg() {
        String sInPrompt = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_MGR_RESET_WARN");
        return sInPrompt;
    }

    /**
     * This method gets message
     * @return
     */
    public String getdocAccessErrorMsg() {
        String sInPrompt = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_NOT_AUTHORIZED_ACCESS");
        return sInPrompt;
    }

    /**
     * This method gets message
     * @return
     */
    public String getdocTransferConfirmMsg() {
        String sInPrompt = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_TRANSFER_CONF");
        return sInPrompt;
    }

    /**
     * This method gets message
     * @return
     */
    public String getsameCollabInfoMsg() {
        String sInPrompt = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_COLLAB_STATUS_SAME");
        return sInPrompt;
    }

    /**
     * This method gets message
     * @return
     */
     public String getwkrEvalErrorMsg() {
          String sInPrompt =
              PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_MGR_EVAL_ERR");
          return sInPrompt;
      }

    /**
     * This method gets message
     * @return
     */
    public String getmgrEvalErrorMsg() {
        String sInPrompt = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_MGR_EVAL_ERR");
        return sInPrompt;
    }

    /**
     * This method gets message
     * @return
     */
    public String getBypassErrorMsg() {
        String sInPrompt = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_BYPASS_CONCURRENT_ERR");
        return sInPrompt;
    }
    
    /**
     * This method gets message
     * @return
     */
    public String getwkrEvalResetWarnMsg() {
        String sInPrompt = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_WRK_EVAL_RESET");
        return sInPrompt;
    }

    /**
     * Set method for the popup containing the wildcard error message
     * @param publicWildCardErrorMsg
     */
    public void setPublicWildCardErrorMsg(String publicWildCardErrorMsg) {
        this.publicWildCardErrorMsg = publicWildCardErrorMsg;
    }

    /**
     * Get method for the popup containing the wildcard error message
     */
    public String getPublicWildCardErrorMsg() {
        // The message is resolved on every read and overwrites the field.
        publicWildCardErrorMsg =
                PerformanceUIUtil.getMessage("FND:::FND_CMN_SRCH_WLD_ADFQ");
        return publicWildCardErrorMsg;
    }
    
    /**
     * Set method for the popup containing the wildcard error messagepopup
     * @param publicWildCardErrorPopup
     */
    public void setPublicWildCardErrorPopup(RichPopup publicWildCardErrorPopup) {
        this.publicWildCardErrorPopup = publicWildCardErrorPopup;
    }

    /**
     * Get method for the popup containing the wildcard error message
     */
    public RichPopup getPublicWildCardErrorPopup() {
        return publicWildCardErrorPopup;
    }
    /**
     * This method handles hiding of popup after handling of dialog event.
     * @param dialogEvent
     */
    public void handleWorkerValidation(DialogEvent dialogEvent) {
        // Hides the wildcard popup for any dialog outcome. The popup must be bound, because its
        // client id is read directly.
        PatternsPublicUtil.hidePopup(getPublicWildCardErrorPopup().getClientId(FacesContext.getCurrentInstance()));
    }

    public void setFindTasksToUpdateResultsTable(RichTable findTasksToUpdateResultsTable) {
        this.findTasksToUpdateResultsTable = findTasksToUpdateResultsTable;
    }

    public RichTable getFindTasksToUpdateResultsTable() {
        return findTasksToUpdateResultsTable;
    }
    
    /**
     * This method Handles get next step
     * @return
     */
    public String getNextStep() {
        // Returns an empty string when the application module is missing. The module itself may
        // return null, which callers treat the same as empty.
        String nextStep = "";
       AdminAndMonitoringUIAMImpl adminAndMonitoringUIAMImpl = (AdminAndMonitoringUIAMImpl) PerformanceUIUtil.getBindingContainer().
                            findDataControl("AdminAndMonitoringUIAMDataControl").getApplicationModule();
        
            if(adminAndMonitoringUIAMImpl!=null){
              nextStep = adminAndMonitoringUIAMImpl.getNextStepName();
            }
        return nextStep;

    }
    
    public void moveTaskForward(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Entering moveTaskForward action listener method in PerfDocumentAdministrationBean",
                         AppsLogger.FINER);
        // Runs for any dialog outcome, since the event is not inspected. Each selected row of the
        // task-update table becomes a map with its evaluation, step, manager and worker data and
        // TaskAction MoveForward.
        RowKeySet selectedRowKeys = null;
        ArrayList<HashMap> evalStepInfo = new ArrayList();
        Iterator iter = null;
        // The table must be bound. A null key set returns without a message, while an empty one
        // sends an empty list to the module.
        selectedRowKeys = findTasksToUpdateResultsTable.getSelectedRowKeys();
        if (selectedRowKeys == null) {
            return;
        }
        iter = selectedRowKeys.iterator();
        // populate the list of rows (each row is a hashmap) that need to be moved to next step in backing bean then pass
        // to application module layer
        while (iter.hasNext()) {
            Object selectedObject = (List)iter.next();
            findTasksToUpdateResultsTable.setRowKey(selectedObject);
            JUCtrlHierNodeBinding valBinding =
                (JUCtrlHierNodeBinding)findTasksToUpdateResultsTable.getRowData();
            oracle.jbo.Row row = valBinding.getRow();
            HashMap m = new HashMap();
            m.put("EvaluationId", row.getAttribute("EvaluationId"));
            m.put("StepCode", row.getAttribute("StepCode"));
            m.put("EvalStepId", row.getAttribute("EvalStepId"));
            m.put("StepStatus", row.getAttribute("StepStatus"));
            m.put("ManagerId", row.getAttribute("ManagerId"));
            m.put("WorkerId", row.getAttribute("WorkerId"));
            m.put("TaskAction", "MoveForward");
            evalStepInfo.add(m);
        }
        //then have the AM move the collected rows forward
        AdminAndMonitoringUIAMImpl adminAndMonitoringUIAMImpl = (AdminAndMonitoringUIAMImpl) PerformanceUIUtil.getBindingContainer().
                            findDataControl("AdminAndMonitoringUIAMDataControl").getApplicationModule();

       // The module returns how many rows it moved. When none moved but rows were selected, the
       // rows are checked for a concurrent evaluation that blocks the bypass.
       int numProcessed = adminAndMonitoringUIAMImpl.moveTasksForward(evalStepInfo);
          
          // when nothing was processed, report a concurrent evaluation that blocks the bypass
          if(numProcessed <= 0 && evalStepInfo.size() > 0) {
              // The first row with concurrent flag Y and step WSEVAL or MGREVAL supplies the
              // message. BYPASS_TASK is its own step's name and CONCURRENT_TASK the other step's
              // name, so a blocked WSEVAL row reports the name of MGREVAL. The method returns
              // before re-querying or withdrawing anything.
              for (HashMap hm : evalStepInfo) { 
                   String bypassTask=(String)hm.get("StepCode");
                   String concurrentFlag = adminAndMonitoringUIAMImpl.getEvalConcurrentFlag((Long)hm.get("EvaluationId"));
                   if("Y".equalsIgnoreCase(concurrentFlag) && (bypassTask.equalsIgnoreCase("WSEVAL") || bypassTask.equalsIgnoreCase("MGREVAL"))) {
                          String concurrentTask= "WSEVAL".equalsIgnoreCase(bypassTask)? adminAndMonitoringUIAMImpl.getStepName("MGREVAL") : adminAndMonitoringUIAMImpl.getStepName("WSEVAL");
                          Map paramMap = new HashMap();
                          paramMap.put("BYPASS_TASK",adminAndMonitoringUIAMImpl.getStepName(bypassTask));
                          paramMap.put("CONCURRENT_TASK", concurrentTask);
                          String bypassErrMsg = getBypassErrorMsg();
                          bypassErrMsg = NamedMessageFormat.formatMsg(bypassErrMsg, paramMap);
                          PerformanceUIUtil.setEL("#{pageFlowScope.errMessage}", bypassErrMsg);
                          PatternsPublicUtil.invokePopup(getMoveTaskForWardErrorPopup(), null); 
                          return;
                      }
              }
          }
          // Messages come from the performance resource bundle in the view root's locale, and
          // their named tokens are filled by NamedMessageFormat.
          Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
          ResourceBundle resBundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                                             locale); 
          // A null next step triggers a re-query and a second read. A null or empty result then
          // selects the completion message; otherwise the forward message reports numProcessed as
          // DOC_COUNT.
          String nextStepTask =  getNextStep();
          if (nextStepTask == null) {
              // re-query and read the next step again
              reExcuteQuery();
              nextStepTask =  getNextStep();
          }
          if (nextStepTask == null || nextStepTask.length()==0) {
              String confirmMsg =  resBundle.getString("HRA_DOCS_COMPLETE_CONF");
              PerformanceUIUtil.setEL("#{pageFlowScope.message}", confirmMsg);            
          }
          else {
              Map paramMap = new HashMap();
              paramMap.put("DOC_COUNT", numProcessed);                                       
              String confirmMsg = resBundle.getString("HRA_DOCS_TASK_FORW_CONF");
              confirmMsg = NamedMessageFormat.formatMsg(confirmMsg, paramMap);
              PerformanceUIUtil.setEL("#{pageFlowScope.message}", confirmMsg);                                        
          }
        
          // After the move, each row that was on FAPPR or SAPPR with status INPROG has its
          // approval request withdrawn. There is one operation call per such row, using that row's
          // map.
          if (evalStepInfo != null) {
                      Iterator iterList = evalStepInfo.iterator();
                      while (iterList.hasNext()) {
                          HashMap m = (HashMap) iterList.next();
                          Long evalautionId = (Long) m.get("EvaluationId");
                          Long managerId = (Long) m.get("ManagerId");
                          String evalStepCode = (String) m.get("StepCode");
                          String evalStepStatus = (String) m.get("StepStatus");
                          if ("FAPPR".equals(evalStepCode) || "SAPPR".equals(evalStepCode)) {
                              if ("INPROG".equals(evalStepStatus)) {
                                  BindingContainer bindings = PerformanceUIUtil.getBindings();
                                  OperationBinding operationBinding =
                                                   bindings.getOperationBinding("withdrawInProgApprovalRequest");
                                  operationBinding.getParamsMap().put("params", m);
                                  operationBinding.execute();
                              }
                          }
                      }
          }
          // Re-queries the list, redraws both move buttons and raises the refresh event for the
          // manager overview regions. Then it shows the result stored in pageFlowScope.message.
          reExcuteQuery();
          AdfFacesContext.getCurrentInstance().addPartialTarget(moveTaskFwdButton); 
          AdfFacesContext.getCurrentInstance().addPartialTarget(moveTaskBackButton); 
          PerformanceUIUtil.invokeEL("#{bindings.raiseHraRefreshMgrOverviewRegionsEvent.execute}");
          PatternsPublicUtil.invokePopup(getMoveTaskForWardConfirmPopup(), null);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Leaving moveTaskForward action listener method in PerfDocumentAdministrationBean",
                         AppsLogger.FINER);
    }

    public void moveTaskBack(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Entering moveTaskBack action listener method in PerfDocumentAdministrationBean",
                         AppsLogger.FINER);
        RowKeySet selectedRowKeys = null;
        ArrayList<HashMap> evalStepInfo = new ArrayList();
        Iterator iter = null;
        selectedRowKeys = findTasksToUpdateResultsTable.getSelectedRowKeys();
        if (selectedRowKeys == null) {
            return;
        }
        iter = selectedRowKeys.iterator();
        // numSelected is taken before the loop and later compared with the module's count to
        // report documents that were not moved.
        int numSelected = selectedRowKeys.getSize();
        // populate the list of rows (each row is a hashmap) that need to be moved back in backing bean then pass
        // to application module layer
        while (iter.hasNext()) {
            Object selectedObject = (List)iter.next();
            findTasksToUpdateResultsTable.setRowKey(selectedObject);
            JUCtrlHierNodeBinding valBinding =
                (JUCtrlHierNodeBinding)findTasksToUpdateResultsTable.getRowData();
            oracle.jbo.Row row = valBinding.getRow();
            // A selected key without a row ends the handler at once and discards the maps already
            // built, so nothing is moved and no message appears. These maps carry no WorkerId,
            // unlike those in moveTaskForward.
            if (row == null) {
                return; 
            }
            HashMap m = new HashMap();
            m.put("EvaluationId", row.getAttribute("EvaluationId"));
            m.put("StepCode", row.getAttribute("StepCode"));
            m.put("EvalStepId", row.getAttribute("EvalStepId"));
            m.put("StepStatus", row.getAttribute("StepStatus"));
            m.put("ManagerId", row.getAttribute("ManagerId"));
            m.put("TaskAction", "MoveBack");
            evalStepInfo.add(m);
        }
        //then have the AM move the collected rows back
        AdminAndMonitoringUIAMImpl adminAndMonitoringUIAMImpl =
            (AdminAndMonitoringUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("AdminAndMonitoringUIAMDataControl").getApplicationModule();

        int numProcessed = adminAndMonitoringUIAMImpl.moveTasksBack(evalStepInfo);
       
        Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
        ResourceBundle resBundle =
            BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                    locale);
        // When every selected row moved, the all-back message is used with DOC_COUNT. Otherwise
        // the partial message also gets INVALID_DOC_COUNT, so 5 selected and 3 moved give
        // DOC_COUNT 3 and INVALID_DOC_COUNT 2.
        String confirmMsg = resBundle.getString("HRA_DOCS_TASK_BACK_ALL_CONF");
        Map paramMap = new HashMap();
        if (numSelected - numProcessed > 0) {
            confirmMsg = resBundle.getString("HRA_DOCS_TASK_BACK_CONF");
            paramMap.put("DOC_COUNT", numProcessed);
            paramMap.put("INVALID_DOC_COUNT", numSelected - numProcessed);
        } else {
            paramMap.put("DOC_COUNT", numProcessed);
        }
        // In-progress FAPPR or SAPPR approvals are withdrawn by the same rule as in
        // moveTaskForward. This happens before the message is formatted and the list re-queried.
        if (evalStepInfo != null) {
            Iterator iterList = evalStepInfo.iterator();
            while (iterList.hasNext()) {
                HashMap m = (HashMap) iterList.next();
                Long evalautionId = (Long) m.get("EvaluationId");
                Long managerId = (Long) m.get("ManagerId");
                String evalStepCode = (String) m.get("StepCode");
                String evalStepStatus = (String) m.get("StepStatus");
                if ("FAPPR".equals(evalStepCode) || "SAPPR".equals(evalStepCode)) {
                    if ("INPROG".equals(evalStepStatus)) {
                        BindingContainer bindings = PerformanceUIUtil.getBindings();
                        OperationBinding operationBinding =
                            bindings.getOperationBinding("withdrawInProgApprovalRequest");
                        operationBinding.getParamsMap().put("params", m);
                        operationBinding.execute();
                    }
                }
            }
        }
        confirmMsg = NamedMessageFormat.formatMsg(confirmMsg, paramMap);
        PerformanceUIUtil.setEL("#{pageFlowScope.message}", confirmMsg);
        reExcuteQuery();
        AdfFacesContext.getCurrentInstance().addPartialTarget(moveTaskFwdButton); 
        AdfFacesContext.getCurrentInstance().addPartialTarget(moveTaskBackButton); 
        PerformanceUIUtil.invokeEL("#{bindings.raiseHraRefreshMgrOverviewRegionsEvent.execute}");
        PatternsPublicUtil.invokePopup(getMoveTaskForWardConfirmPopup(), null);

        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Leaving moveTaskBack action listener method in PerfDocumentAdministrationBean",
                         AppsLogger.FINER);
    }

    public boolean isMoveTaskBackDisabled() {
        // Disabled while the table is unbound or nothing is selected. Any non-empty selection
        // enables the button, whatever steps the rows are on.
        boolean disabled = true;
        if (findTasksToUpdateResultsTable == null) {
            return disabled;
        }
        RowKeySet selectedRowKeys = findTasksToUpdateResultsTable.getSelectedRowKeys();
        if (selectedRowKeys != null && selectedRowKeys.getSize() > 0) {
            disabled = false; 
        }
        return disabled;
    }
    
    public void validateDate(FacesContext context,
                             UIComponent validate,
                             Object value) {
         
        Date dueDate = (Date)value;
        Object oldValue = ((RichInputDate)validate).getValue();
        // Validation runs only when the new value differs from the component's current value, so
        // resubmitting an unchanged date raises no message.
        if (value != null ? !value.equals(oldValue) : oldValue != null) {
            DCBindingContainer dcBindings =
                (DCBindingContainer) getBindings();
            // StartDate comes from the current row of EvalStepTaskVOIterator, which
            // launchChangeDueDatePopup re-queried. That row must exist.
            DCIteratorBinding iter = dcBindings.findIteratorBinding("EvalStepTaskVOIterator");

            Row currentRow = iter.getCurrentRow();
            Date startDate = (Date)currentRow.getAttribute("StartDate");

            Date todayDate = new Date();
            // Dates are compared as MM/dd/yy day strings for equality and as instants for
            // ordering. The baseline is today when today is after the start date, and the start
            // date otherwise. A due date on the baseline day passes and an earlier one fails. With
            // a start date a week ago, a due date of yesterday fails with today as SYS_DATE, while
            // a due date of today passes.
            SimpleDateFormat newPattern =
                new SimpleDateFormat("MM/dd/yy");
            String startDateInPattern = newPattern.format(startDate);
            String todayDatePattern = newPattern.format(todayDate);
            if (todayDate.after(startDate) ? 
              !(newPattern.format(dueDate).equals(newPattern.format(todayDate))) :
                !(newPattern.format(dueDate).equals(newPattern.format(startDate)))) {
                if (todayDate.after(startDate) ? dueDate.before(todayDate) : dueDate.before(startDate))
                {
                    ((RichInputDate)validate).setValid(false);
                  Map<String, Object> pTokenMap = new HashMap();
                  // SYS_DATE shows today when the start date is not after now, and the start date
                  // otherwise, in the same MM/dd/yy pattern.
                  pTokenMap.put("SYS_DATE", startDate.compareTo(todayDate) <= 0 ? todayDatePattern : startDateInPattern);
                  String displayMsg = PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DUE_DT_LT_SYS_DT", pTokenMap);
                  FacesMessage msg =
                      new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                                       displayMsg);

              
                  // The message is attached to the input's client id. renderResponse then skips
                  // the remaining lifecycle phases, so the model is not updated with the rejected
                  // date.
                  context.addMessage(validate.getClientId(context), msg);
                  context.renderResponse();
                }
            }
        }


    }
    
    public boolean isMoveTaskFwdDisabled() {
        boolean disabled = true;
        boolean isSameStep = true;
        if (findTasksToUpdateResultsTable == null) {
            return disabled;
        }
        RowKeySet selectedRowKeys = findTasksToUpdateResultsTable.getSelectedRowKeys();
        if (selectedRowKeys != null && selectedRowKeys.getSize() > 0) {
            // The button is enabled only when every selected row shows the same TaskDisplayName,
            // with the first row's name as the reference. Names A, A, B disable it at the third
            // row, and A, A enable it. setRowKey moves the table's current row key while this
            // getter runs during rendering.
            Iterator iter = selectedRowKeys.iterator();

            String taskDisplayName = "";
            while (iter.hasNext()) {
                Object selectedObject = (List)iter.next();
                findTasksToUpdateResultsTable.setRowKey(selectedObject);

                JUCtrlHierNodeBinding valBinding =
                    (JUCtrlHierNodeBinding)findTasksToUpdateResultsTable.getRowData();
                if (valBinding != null) {
                    oracle.jbo.Row row = valBinding.getRow();
                    if (row != null && taskDisplayName.equals("")) {
                        taskDisplayName = (String)row.getAttribute("TaskDisplayName");
                    } else if (row != null) {
                        isSameStep =
                                taskDisplayName.equals(row.getAttribute("TaskDisplayName"));
                    }
                }
                if (isSameStep == false)
                    break;
            }
            if (isSameStep)
                disabled = false;
            else 
                disabled = true;
        }

        return disabled;    
    }
    
    public boolean isBtnDisabled() {      
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Entering isBtnDisabled dialog listener method",
                         AppsLogger.FINER);
    
        boolean disabled = false;
        // Disabled when the main table is unbound or has no selected row.
        if (findByQueryResultTable == null) {
            return true;
        }
        RowKeySet selectedRowKeys = findByQueryResultTable.getSelectedRowKeys();
    
        if (selectedRowKeys == null || selectedRowKeys.getSize() < 1) {
            disabled = true;
        }         
      
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Leaving isBtnDisabled dialog listener method",
                         AppsLogger.FINER);
                    
        return disabled;       
    }
    
    public boolean isChangeFdbkDueDateBtnDisabled() {      
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Entering isChangeFdbkDueDateBtnDisabled dialog listener method",
                         AppsLogger.FINER);
    
        boolean disabled = false;
        // Starts from isBtnDisabled and also requires at least one row in the EvalPcpnTaskVO
        // binding, which refreshDueDateButtons re-executes on each selection change. Calling first
        // moves that view object's current row to its first row.
        if (isBtnDisabled()) {
          disabled = true;
          return disabled;
        }
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();        
        String taskCode = (String)pageFlowScope.get("pTaskCode");
        
        DCBindingContainer bindings =
          (DCBindingContainer) getBindings();

        ViewObject vo = bindings.findCtrlBinding("EvalPcpnTaskVO").getViewObject();
        Row pPcpnFeedBackRow = vo.first();
        if (pPcpnFeedBackRow == null) {
          disabled = true;
        }
         
      
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Entering isChangeFdbkDueDateBtnDisabled dialog listener method",
                         AppsLogger.FINER);
                    
        return disabled;       
    }
    
    public void validatePcpnDate(FacesContext context,
                             UIComponent validate,
                             Object value) {
         
        Date dueDate = (Date)value;
      DCBindingContainer dcBindings =
          (DCBindingContainer) getBindings();
          
        DCIteratorBinding iter = dcBindings.findIteratorBinding("EvalStepTaskVOIterator");

        Row currentRow = iter.getCurrentRow();
        Date startDate = (Date)currentRow.getAttribute("StartDate");

        Date todayDate = new Date();
        SimpleDateFormat newPattern =
            new SimpleDateFormat("MM/dd/yy");
        String startDateInPattern = newPattern.format(startDate);
        String todayDatePattern = newPattern.format(todayDate);
        // Unlike validateDate, there is no unchanged-value check. A due date on the same day as
        // today or the start date always passes. Any other date fails when it is before today, if
        // today is after the start date, or before the start date otherwise. With a start date of
        // tomorrow, today passes, the day after tomorrow passes and yesterday fails. No
        // renderResponse call follows, so only the message and the invalid flag mark the error.
        if (!(newPattern.format(dueDate).equals(newPattern.format(todayDate)) ||
            newPattern.format(dueDate).equals(newPattern.format(startDate)))) {
            if (todayDate.after(startDate) ? dueDate.before(todayDate) : dueDate.before(startDate))
            {
                ((RichInputDate)validate).setValid(false);
              Map<String, Object> pTokenMap = new HashMap();
              pTokenMap.put("SYS_DATE", startDate.compareTo(todayDate) <= 0 ? todayDatePattern : startDateInPattern);
              String displayMsg = PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DUE_DT_LT_SYS_DT", pTokenMap);
              FacesMessage msg =
                  new FacesMessage(FacesMessage.SEVERITY_ERROR, null,
                                   displayMsg);
              msg.setSeverity(FacesMessage.SEVERITY_ERROR);
              context.addMessage(validate.getClientId(context), msg);
            }
        }
    }
    
    public void validateMgrDueDate(FacesContext context,
                                 UIComponent validate,
                                 Object value) {

       Date dueDate = (Date)value;
       Date todayDate = new Date();
       SimpleDateFormat newPattern = new SimpleDateFormat("MM/dd/yy");
       String todayDatePattern = newPattern.format(todayDate);
       // Today is the only baseline. A due date on today's day string passes, and any earlier date
       // fails with today as SYS_DATE.
       if (!(newPattern.format(dueDate).equals(newPattern.format(todayDate)))) {
           if (dueDate.before(todayDate)) {
               ((RichInputDate)validate).setValid(false);
               Map<String, Object> pTokenMap = new HashMap();
               pTokenMap.put("SYS_DATE", todayDatePattern);
               String displayMsg =
                   PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DUE_DT_LT_SYS_DT",
                                                         pTokenMap);
               FacesMessage msg =
                   new FacesMessage(FacesMessage.SEVERITY_ERROR, null, displayMsg);
               msg.setSeverity(FacesMessage.SEVERITY_ERROR);
               context.addMessage(validate.getClientId(context), msg);
           }
       }
    }
    
    public void setMoveTaskForWardConfirmPopup(RichPopup moveTaskForWardConfirmPopup) {
        this.moveTaskForWardConfirmPopup = moveTaskForWardConfirmPopup;
    }

    public RichPopup getMoveTaskForWardConfirmPopup() {
        return moveTaskForWardConfirmPopup;
    }

    public void setMoveTaskBackPopup(RichPopup moveTaskBackPopup) {
        this.moveTaskBackPopup = moveTaskBackPopup;
    }

    public RichPopup getMoveTaskBackPopup() {
        return moveTaskBackPopup;
    }

    public void setMoveTaskFwdButton(RichCommandToolbarButton moveTaskFwdButton) {
        this.moveTaskFwdButton = moveTaskFwdButton;
    }

    public RichCommandToolbarButton getMoveTaskFwdButton() {
        return moveTaskFwdButton;
    }

    public void setMoveTaskBackButton(RichCommandToolbarButton moveTaskBackButton) {
        this.moveTaskBackButton = moveTaskBackButton;
    }

    public RichCommandToolbarButton getMoveTaskBackButton() {
        return moveTaskBackButton;
    }
    
    public void checkIsLastTask(ActionEvent actionEvent)
    {
       if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Entering checkIsLastTask dialog listener method",
                         AppsLogger.FINER);
        
        // A null or empty next step name opens the last-task confirmation first. Any other name
        // opens the move-forward popup directly.
        String nextStepTask =  getNextStep();
        if (nextStepTask == null || nextStepTask.length()==0) {
            PatternsPublicUtil.invokePopup(getLastTaskconfirmPopup(), null);
        } else {
            PatternsPublicUtil.invokePopup(getMoveTaskForwardPopup(), null);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Leaving checkIsLastTask dialog listener method",
                         AppsLogger.FINER);
    }
    
    public void setLastTaskconfirmPopup(RichPopup lastTaskconfirmPopup) {
        this.lastTaskconfirmPopup = lastTaskconfirmPopup;
    }

    public RichPopup getLastTaskconfirmPopup() {
        return lastTaskconfirmPopup;
    }

    public String getlastTaskWarnMsg() {
        String sInPrompt = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_BYPASS_COMP_DOC_WARN");
        return sInPrompt;
    }

    public void invokeMoveTaskForwardPopup(DialogEvent dialogEvent) {
        
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Entering invokeMoveTaskForwardPopup dialog listener method",
                         AppsLogger.FINER);
                         
        // Only a yes or ok outcome from that confirmation opens the move-forward popup.
        if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome()) ||
            DialogEvent.Outcome.ok.equals(dialogEvent.getOutcome())) {
            PatternsPublicUtil.invokePopup(getMoveTaskForwardPopup(), null);
            
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this, "Leaving invokeMoveTaskForwardPopup dialog listener method",
                         AppsLogger.FINER);
    }

    public void setMoveTaskForwardPopup(RichPopup moveTaskForwardPopup) {
        this.moveTaskForwardPopup = moveTaskForwardPopup;
    }

    public RichPopup getMoveTaskForwardPopup() {
        return moveTaskForwardPopup;
    }

    public void setDocNotReadyForUser(RichPopup docNotReadyForUser) {
        this.docNotReadyForUser = docNotReadyForUser;
    }

    public RichPopup getDocNotReadyForUser() {
        return docNotReadyForUser;
    }

    public String getDocNotReadyForUserWarning() {
        String sInPrompt = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_PD_NOT_READY");
        return sInPrompt;
    }

    public void setDocumentNameVisible(boolean documentNameVisible) {
        this.documentNameVisible = documentNameVisible;
    }

    public boolean isDocumentNameVisible() {
        return documentNameVisible;
    }

    public void setCancelButton(RichCommandToolbarButton cancelButton) {
        this.cancelButton = cancelButton;
    }

    public RichCommandToolbarButton getCancelButton() {
        return cancelButton;
    }
    
    

    public void setDeleteButton(RichCommandToolbarButton deleteButton) {
        this.deleteButton = deleteButton;
    }

    public RichCommandToolbarButton getDeleteButton() {
        return deleteButton;
    }

    public void setTransferButton(RichCommandToolbarButton transferButton) {
        this.transferButton = transferButton;
    }

    public RichCommandToolbarButton getTransferButton() {
        return transferButton;
    }

    public void setReopenButton(RichCommandToolbarButton reopenButton) {
        this.reopenButton = reopenButton;
    }

    public RichCommandToolbarButton getReopenButton() {
        return reopenButton;
    }
    
    public void onMgrDocAdminRowSelection(SelectionEvent selectionEvent) { 
        // The row is made current before refreshDueDateButtons runs, so the participant task query
        // runs after the new selection is in place.
        TalentUIUtil.invokeEL("#{bindings.MgrDocumentAdministrationVO.collectionModel.makeCurrent}", 
                              new Class[] { SelectionEvent.class }, new Object[] { selectionEvent });
        refreshDueDateButtons();
    } 
    
    public void onHrDocAdminRowSelection(SelectionEvent selectionEvent) { 
        TalentUIUtil.invokeEL("#{bindings.HrDocumentAdministrationVO.collectionModel.makeCurrent}", 
                              new Class[] { SelectionEvent.class }, new Object[] { selectionEvent });
        refreshDueDateButtons();
    } 
    
    private void refreshDueDateButtons() {
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();        
        // Only the CHANGE task code refreshes anything. ExecuteEvalPcpnTaskVO runs again so
        // isChangeFdbkDueDateBtnDisabled reads fresh rows, and then the due-date buttons are
        // redrawn. changeFdbkDueDateButton must be bound for CHANGE, while changeDueDateButton is
        // optional.
        String taskCode = (String)pageFlowScope.get("pTaskCode");
        
        if("CHANGE".equals(taskCode)){
            BindingContainer bindings = getBindings(); 
            OperationBinding operationBinding = bindings.getOperationBinding("ExecuteEvalPcpnTaskVO");
            operationBinding.execute();
            AdfFacesContext.getCurrentInstance().addPartialTarget(changeFdbkDueDateButton);
            if (changeDueDateButton != null){
                AdfFacesContext.getCurrentInstance().addPartialTarget(changeDueDateButton);
            }
        }
    }

    public void setChangeFdbkDueDateButton(RichCommandToolbarButton changeFdbkDueDateButton) {
        this.changeFdbkDueDateButton = changeFdbkDueDateButton;
    }

    public RichCommandToolbarButton getChangeFdbkDueDateButton() {
        return changeFdbkDueDateButton;
    }

    public void setChangeDueDateButton(RichCommandToolbarButton changeDueDateButton) {
        this.changeDueDateButton = changeDueDateButton;
    }

    public RichCommandToolbarButton getChangeDueDateButton() {
        return changeDueDateButton;
    }
    
    public void findByQueryCriteriaQueryOperation(QueryOperationEvent queryOperationEvent) {
      // On the RESET operation, the HR document results are emptied, the main selection is cleared
      // and the table wrapper is redrawn. Every operation, reset or not, is then passed to the
      // binding's own processQueryOperation.
      if(queryOperationEvent.getOperation() != null && 
          "RESET".equalsIgnoreCase(queryOperationEvent.getOperation().name())) {
        DCBindingContainer bindings =
          (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter = bindings.findIteratorBinding("HrDocumentAdministrationVOIterator");
        if(iter != null) {
              ViewObject vo = iter.getViewObject();
            vo.executeEmptyRowSet();
        }
        if(getFindByQueryResultTable() != null && getFindByQueryResultTable().getSelectedRowKeys() != null)
        getFindByQueryResultTable().getSelectedRowKeys().clear();
        AdfFacesContext.getCurrentInstance().addPartialTarget(getFindByQueryResult2());
      }
      invokeMethodExpression("#{bindings.findByQueryCriteria.processQueryOperation}",
                             Object.class,
                             QueryOperationEvent.class,
                             queryOperationEvent);
    }
    
    public void findByNameSearchQueryOperation(QueryOperationEvent queryOperationEvent) {
      // Same reset handling for the name search, except that no selection is cleared.
      if(queryOperationEvent.getOperation() != null && 
          "RESET".equalsIgnoreCase(queryOperationEvent.getOperation().name())) {
        DCBindingContainer bindings =
          (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter = bindings.findIteratorBinding("HrPerfDocumentVOIterator");
        if(iter != null) {
              ViewObject vo = iter.getViewObject();
            vo.executeEmptyRowSet();
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(getFindByNameQueryResultsTable());
      }
      invokeMethodExpression("#{bindings.findByNameSearch.processQueryOperation}",
                             Object.class,
                             QueryOperationEvent.class,
                             queryOperationEvent);
    }
    public void findPcpnsByQueryCriteriaQueryOperation(QueryOperationEvent queryOperationEvent) {
      // Participant results are emptied on reset. The participant table's selection is not
      // cleared.
      if(queryOperationEvent.getOperation() != null && 
          "RESET".equalsIgnoreCase(queryOperationEvent.getOperation().name())) {
        DCBindingContainer bindings =
          (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter = bindings.findIteratorBinding("HrDeletePcpnFeedbackVOIterator");
        if(iter != null) {
              ViewObject vo = iter.getViewObject();
            vo.executeEmptyRowSet();
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(getFindPcpnsByQueryResultTable());
      }
      invokeMethodExpression("#{bindings.findPcpnsByQueryCriteria.processQueryOperation}",
                             Object.class,
                             QueryOperationEvent.class,
                             queryOperationEvent);
    }
    public void findTasksToUpdateQueryQueryOperation(QueryOperationEvent queryOperationEvent) {
      // A task-update reset also clears that table's selection, so the move buttons become
      // disabled on the next render.
      if(queryOperationEvent.getOperation() != null && 
          "RESET".equalsIgnoreCase(queryOperationEvent.getOperation().name())) {
        DCBindingContainer bindings =
          (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter = bindings.findIteratorBinding("HrPerfTaskUpdateVOIterator");
        if(iter != null) {
            ViewObject vo = iter.getViewObject();
            vo.executeEmptyRowSet();
        }
        if(getFindTasksToUpdateResultsTable() != null && getFindTasksToUpdateResultsTable().getSelectedRowKeys() != null)
          getFindTasksToUpdateResultsTable().getSelectedRowKeys().clear();
        AdfFacesContext.getCurrentInstance().addPartialTarget(getFindByQueryResult7());
      }
      invokeMethodExpression("#{bindings.findTasksToUpdateQuery.processQueryOperation}",
                             Object.class,
                             QueryOperationEvent.class,
                             queryOperationEvent);
    }
    public void findByQueryCriteriaQueryOperationMgr(QueryOperationEvent queryOperationEvent) {
      // Manager variant of the criteria reset. It shares the findByQueryCriteria binding with the
      // HR variant but empties the manager iterator.
      if(queryOperationEvent.getOperation() != null && 
          "RESET".equalsIgnoreCase(queryOperationEvent.getOperation().name())) {
        DCBindingContainer bindings =
          (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter = bindings.findIteratorBinding("MgrDocumentAdministrationVOIterator");
        if(iter != null) {
              ViewObject vo = iter.getViewObject();
            vo.executeEmptyRowSet();
        }
        if(getFindByQueryResultTable() != null && getFindByQueryResultTable().getSelectedRowKeys() != null)
        getFindByQueryResultTable().getSelectedRowKeys().clear();
        AdfFacesContext.getCurrentInstance().addPartialTarget(getFindByQueryCriteriaResultTable());
      }
      invokeMethodExpression("#{bindings.findByQueryCriteria.processQueryOperation}",
                             Object.class,
                             QueryOperationEvent.class,
                             queryOperationEvent);
    }
    public void findByManagerSearchQueryOperation(QueryOperationEvent queryOperationEvent) {
      // Manager name-search reset. It empties MgrPerfDocumentVOIterator and clears the main
      // table's selection.
      if(queryOperationEvent.getOperation() != null && 
          "RESET".equalsIgnoreCase(queryOperationEvent.getOperation().name())) {
        DCBindingContainer bindings =
          (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter = bindings.findIteratorBinding("MgrPerfDocumentVOIterator");
        if(iter != null) {
              ViewObject vo = iter.getViewObject();
            vo.executeEmptyRowSet();
        }
        if(getFindByQueryResultTable() != null && getFindByQueryResultTable().getSelectedRowKeys() != null)
        getFindByQueryResultTable().getSelectedRowKeys().clear();
        AdfFacesContext.getCurrentInstance().addPartialTarget(getFindByManagerSearchResultTable());
      }
      invokeMethodExpression("#{bindings.findByManagerSearch.processQueryOperation}",
                             Object.class,
                             QueryOperationEvent.class,
                             queryOperationEvent);
    }

    public void setFindByQueryResult2(ApplicationsTableComponent findByQueryResult2) {
        this.findByQueryResult2 = findByQueryResult2;
    }

    public ApplicationsTableComponent getFindByQueryResult2() {
        return findByQueryResult2;
    }

    public void setFindByQueryResult7(ApplicationsTableComponent findByQueryResult7) {
        this.findByQueryResult7 = findByQueryResult7;
    }

    public ApplicationsTableComponent getFindByQueryResult7() {
        return findByQueryResult7;
    }

    public void setFindByQueryCriteriaResultTable(ApplicationsTableComponent FindByQueryCriteriaResultTable) {
        this.findByQueryCriteriaResultTable = FindByQueryCriteriaResultTable;
    }

    public ApplicationsTableComponent getFindByQueryCriteriaResultTable() {
        return findByQueryCriteriaResultTable;
    }

    public void setFindByManagerSearchResultTable(ApplicationsTableComponent FindByManagerSearchResultTable) {
        this.findByManagerSearchResultTable = FindByManagerSearchResultTable;
    }

    public ApplicationsTableComponent getFindByManagerSearchResultTable() {
        return findByManagerSearchResultTable;
    }

    /**
     * Helper method to handle navigate / invoke behaviour based on caller flow
     */
    private void handleNavigate(FacesEvent pEvent, JUCtrlActionBinding pBinding) {
        // A non-empty pCalledFrom leaves through the navigate outcome. Otherwise the caller's
        // binding is invoked with the parameters it staged, which opens the tab.
        String calledFrom = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
        if((calledFrom != null) && (!"".equals(calledFrom))){
            TalentUIUtil.navigate(pEvent, "navigate");
        } else {
            pBinding.invoke();
        }
    }

}
