/*
 * Lets a user change task due dates for the selected document rows, check each new date, and send
 * notifications about the change. initHrDocumentChangeDueDate copies the first selected row's
 * template period, dates and name into page flow scope and has the application module prepare the
 * due-date rows for that period and the current task code. handleSubmitTaskDueDate builds
 * notification attributes from the selected rows crossed with the rows of
 * HrDocumentChangeDueDateVOIterator. It then hands the evaluation IDs, those attributes and the
 * action reason to the application module, commits, sends the notifications the module returns and
 * closes. validatePcpnDate rejects a new date earlier than the later of today and the current
 * due-date row's NominalFromDate.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.HRDocumentAdminUIAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.HrDocumentAdministrationVORowImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.HrDocumentChangeDueDateVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;

/**
 * Relies on the parent class for getRows, the selected document rows, and for handleCloseEvent,
 * which ends both the submit and cancel actions.
 */
public class HrDocumentChangeDueDateBean extends HrDocumentAdministrationBean {
  public HrDocumentChangeDueDateBean() {
    super();
  }

    /**
     * Cached by getBindings: the first call resolves #{bindings} and later calls return the same
     * container for the life of this bean.
     */
    private BindingContainer bindings;
  
    /**
     * Seeds page flow scope for the change-due-date page; it should run before the submit action,
     * since submit reads the rows this step asks the application module to prepare.
     */
    public void initHrDocumentChangeDueDate(){
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Entering initHrDocumentChangeDueDate", AppsLogger.FINER);
        }
        final Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        String currentTaskCode = (String)pageFlowScope.get("pCurrentTaskCode");  
        
        Object[] rows = getRows();
        if(rows != null && rows.length > 0)
        {
          // Only the first selected row is read, so its period, nominal dates and name stand for
          // the whole selection.
          final HrDocumentAdministrationVORowImpl hrRow = (HrDocumentAdministrationVORowImpl)rows[0];
          Long tmplPeriodId = hrRow.getTmplPeriodId();
          Date NominalFromDate = hrRow.getNominalFromDate();
          Date NominalToDate = hrRow.getNominalToDate();
          String customaryName = hrRow .getCustomaryName();
          
          pageFlowScope.put("TmplPeriodId", tmplPeriodId);
          pageFlowScope.put("TemplateStartDate", NominalFromDate);
          pageFlowScope.put("TemplateEndDate", NominalToDate);
          pageFlowScope.put("pCustomaryName", customaryName);
          
          // Called only when at least one row is selected; currentTaskCode is passed exactly as
          // the caller left it in pCurrentTaskCode, which may be null.
          getAM().initChangeTaskDueDateVO(tmplPeriodId, currentTaskCode);
        
        }        
        
        // A null getRows() or an empty selection stores a count of zero and loads no tasks.
        pageFlowScope.put("pEmployeeCount", rows == null ? 0 : rows.length);  
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Leaving initHrDocumentChangeDueDate", AppsLogger.FINER);
        }
    }
    /**
     * Looks the data control up by name on every call instead of caching the module, so it always
     * uses the one bound to the current page.
     */
    @Override
    public HRDocumentAdminUIAMImpl getAM() {
      return (HRDocumentAdminUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("HRDocumentAdminUIAMDataControl").getApplicationModule();
    }
    /**
     * The notification attributes are built before submitDueDateChanges runs, and the
     * notifications are sent only after the commit call returns.
     */
    public void handleSubmitTaskDueDate(ActionEvent actionEvent){
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering handleSubmitTaskDueDate", AppsLogger.FINER);
    }    
      // The set is copied into a list because submitDueDateChanges takes a List, so the order
      // follows the set's iteration order.
      Set<Long> selectedEmployees = (Set)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationIdList}");
      List<Long> selectedEmployeeList = new ArrayList<Long>();
      for (Long evalId : selectedEmployees){
        selectedEmployeeList.add(evalId);
      }
      Map<Long, List<Map>> notificationsMap = getNotificationMap();
      String pActionReason = (String)PerformanceUIUtil.evaluateEL("#{bindings.AdminActionReason.attributeValue}");
        HashMap pActionAttributes = new HashMap();
        pActionAttributes.put("pActionReason",pActionReason);
      // The map the application module returns replaces the locally built one, and only the
      // returned map is passed to sendChangeDueDateNotification.
      notificationsMap = getAM().submitDueDateChanges(selectedEmployeeList, notificationsMap, pActionAttributes);
      PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
      getAM().sendChangeDueDateNotification(notificationsMap);        
      handleCloseEvent(actionEvent);
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving handleSubmitTaskDueDate", AppsLogger.FINER);
    }
    }
    // builds the parameter list required for generating the notifications
     public Map<Long, List<Map>> getNotificationMap() {
         if (AppsLogger.isEnabled(AppsLogger.FINER)) {
           AppsLogger.write(this, "Entering getNotificationMap", AppsLogger.FINER);
         }
         Map<Long, List<Map>> initialAttributeMap = new HashMap();
         final Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
            DCBindingContainer bindings =(DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
            DCIteratorBinding dcIteratorBindings = bindings.findIteratorBinding("HrDocumentChangeDueDateVOIterator");
            // Only the rows in the iterator's current range are read, and every selected document
            // gets one entry for each of them.
            Row[] dueDateRows = dcIteratorBindings.getAllRowsInRange();
            Object[] rows = getRows();
         for (Object row : rows) {
             final HrDocumentAdministrationVORowImpl hrRow = (HrDocumentAdministrationVORowImpl)row;
             List<Map> attributeListMap = new ArrayList();      
             Long tmplPeriodId = hrRow.getTmplPeriodId();
             Long evaluationId = hrRow.getEvaluationId();
             Long templateDefnId = hrRow.getTemplateDefnId();
             Long workerId = hrRow.getWorkerId();
             Long managerId = hrRow.getManagerId();
             String workerName = hrRow.getWorkerName();
             String managerName = hrRow.getManagerName();
             String evalName = hrRow .getName();
             String customaryName = hrRow .getCustomaryName();
             // The document name gets the evaluation name appended, so "Annual Review" with name
             // "Q4" becomes "Annual Review - Q4"; with no evaluation name it stays unchanged.
             if(evalName!=null)
             {    customaryName = customaryName + " - "+ evalName ;   }            
             // The empty list is stored first and filled in place by the inner loop, since the map
             // holds the same list reference.
             initialAttributeMap.put(evaluationId, attributeListMap);      
            for (Row dueDateRow : dueDateRows) {
              HrDocumentChangeDueDateVORowImpl changeDueDateRow =(HrDocumentChangeDueDateVORowImpl)dueDateRow;
              // populate the properties required for the notification
              String stepName = changeDueDateRow.getTaskName();
              String stepCode = changeDueDateRow.getTaskCode(); 
              String roleTypeCode = changeDueDateRow.getRoleTypeCode(); 
              Date dueDate = changeDueDateRow.getNewDueDate();
              
              Map attributeMap = new HashMap();
              attributeMap.put("evaluationId", evaluationId.toString());
              attributeMap.put("templateDefnId", templateDefnId.toString());
              attributeMap.put("tmplPeriodId", tmplPeriodId.toString());
              attributeMap.put("workerId", workerId.toString());
              attributeMap.put("managerId", managerId.toString());
              attributeMap.put("workerName", workerName);
              attributeMap.put("managerName", managerName);
              attributeMap.put("perfDocName", customaryName); 
              attributeMap.put("stepName", stepName);
              attributeMap.put("stepCode", stepCode);
              attributeMap.put("roleTypeCode", roleTypeCode);
              // A missing new due date is sent as an empty string rather than null.
              attributeMap.put("stepDueDate", dueDate== null ? "" : dueDate.toString());
              // The role type code picks the notification: MANAGER and WORKER each map to their
              // own name, and any other code leaves notificationName unset in that attribute map.
              if ("MANAGER".equals(roleTypeCode))
              {
                attributeMap.put("notificationName","HRA_HR_CHANGE_DUE_DATE_MGR_ONLY");
              }
              else if("WORKER".equals(roleTypeCode))
              {
                attributeMap.put("notificationName","HRA_HR_CHANGE_DUE_DATE_WRK_ONLY");
              }
              attributeListMap.add(attributeMap);
          }                    
          
            }
         if(AppsLogger.isEnabled(AppsLogger.FINER)) {
           AppsLogger.write(this, "Leaving getNotificationMap", AppsLogger.FINER);
         }
         return initialAttributeMap;         
     }
    public void handleCancelTaskDueDateAction(ActionEvent actionEvent){
    handleCloseEvent(actionEvent);  
   }
    /**
     * JSF validator for the new due date: it compares calendar days through MM/dd/yy strings so
     * that time of day never causes a rejection on the boundary day.
     */
    public void validatePcpnDate(FacesContext context, UIComponent validate, Object value) {
            if(AppsLogger.isEnabled(AppsLogger.FINER)) {
              AppsLogger.write(this, "Entering validatePcpnDate", AppsLogger.FINER);
            }
           java.util.Date dueDate = (java.util.Date) value;
           DCBindingContainer containerBindings = (DCBindingContainer) getBindings();
           final DCIteratorBinding iter =
                                  containerBindings.findIteratorBinding("HrDocumentChangeDueDateVOIterator");
           final HrDocumentChangeDueDateVORowImpl currentRow = 
                                  (HrDocumentChangeDueDateVORowImpl) iter.getCurrentRow();
          // The start date comes from the iterator's current due-date row, not from the selected
          // document rows.
          java.util.Date nominalFromDate =
                                          (java.util.Date) currentRow.getAttribute("NominalFromDate");

           java.util.Date todayDate = new java.util.Date();

               SimpleDateFormat newPattern = new SimpleDateFormat("MM/dd/yy");
               String startDateInPattern = newPattern.format(nominalFromDate);
               String todayDatePattern = newPattern.format(todayDate);

              
                // A date on the same calendar day as today or the start date is always accepted;
                // for example, today's date at midnight is before the current instant but formats
                // to the same string, so it passes.
                if (!newPattern.format(dueDate).equals(newPattern.format(todayDate)) && 
                    !newPattern.format(dueDate).equals(newPattern.format(nominalFromDate)))            
                {
                // The threshold is today when today is after the start date, otherwise the start
                // date; only dates before that threshold are rejected.
                if ((todayDate.after(nominalFromDate))? (dueDate.before(todayDate)): (dueDate.before(nominalFromDate)))
                {
                ((RichInputDate) validate).setValid(false);
                Map<String, Object> pTokenMap=new HashMap<String, Object>();
                // The message token shows the same threshold the check used, with a start date
                // equal to now treated as today, formatted as MM/dd/yy.
                pTokenMap.put("SYS_DATE",(nominalFromDate.compareTo(todayDate)<=0)? todayDatePattern : startDateInPattern);
                String displayMsg = PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DUE_DT_LT_SYS_DT", pTokenMap);                
                FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, null,displayMsg);
                context.addMessage(validate.getClientId(context), msg);
                }
                }
                
            if(AppsLogger.isEnabled(AppsLogger.FINER)) {
              AppsLogger.write(this, "Leaving validatePcpnDate", AppsLogger.FINER);
            }
        }


    /**
     * Lazily resolves and caches the page binding container; validatePcpnDate uses it to reach
     * HrDocumentChangeDueDateVOIterator.
     */
    public BindingContainer getBindings() {
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Entering getBindings", AppsLogger.FINER);
        }
        if (bindings == null) {
            FacesContext fc = FacesContext.getCurrentInstance();
            bindings = fc.getApplication().evaluateExpressionGet(fc, "#{bindings}", BindingContainer.class);
        }
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Leaving getBindings", AppsLogger.FINER);
        }
        return bindings;
    }
}
