/*
 * Sets one new due date for the selected participants. initHrChangePcpnDueDates stores the
 * selection count, the first row's template due date and a minimum allowed date, the later of
 * today at midnight and that row's start date, in page flow scope. It then has the application
 * module prepare the change for the pEvalParticipantId list and keeps its pIsAnytimeDoc flag.
 * handleSubmitChangeDueDate passes pNewDueDate and the action reason to the module, commits and
 * closes; cancel rolls back and closes.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.HRDocumentAdminUIAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.HrAdminPcpnFeedbackVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.BindingContainer;

/**
 * Relies on the parent class for getRows and handleCloseAction, used to read the selection and to
 * end both actions.
 */
public class HrDocumentChangePcpnFBDueDateBean extends HrAdminPcpnFeedbackBean {
  public HrDocumentChangePcpnFBDueDateBean() {
    super();
  }
  private BindingContainer bindings;
  
  public void initHrChangePcpnDueDates() throws Exception {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering initHrChangePcpnDueDates", AppsLogger.FINER);
    }
    final Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();  
    // get The selected rows
    Object[] rows = getRows();
    // update the scope variable to show the no of persons selected
    pageFlowScope.put("pEmployeeCount", rows.length);
   if (rows != null) {
     // The first selected row's template due date and start date stand for the whole selection.
     final  HrAdminPcpnFeedbackVORowImpl row1 = (HrAdminPcpnFeedbackVORowImpl)rows[0];
     pageFlowScope.put("pTemplateDueDate", row1.getTemplateDueDate());
      // compute the minimum due date from today and the start date
      Date startDate = row1.getStartDate();
      Date todayDate = new Date();
      DateFormat outputFormatter = new SimpleDateFormat("MM/dd/yyyy");
      String strTodayDate = outputFormatter.format(todayDate);
        try {
          // Formatting to MM/dd/yyyy and parsing back drops the time of day, so 14:30 today
          // becomes today at 00:00 before it is compared with the start date.
          todayDate = outputFormatter.parse(strTodayDate);
        } catch (Exception e) {
            throw e;
        }
      // If the start date is later than today it becomes the minimum; on an equal value the start
      // date is kept, which is the same day.
      Date minDate = (todayDate.after(startDate) ? todayDate : startDate);
      pageFlowScope.put("pMinDate", minDate);
   }
  List  pEvalParticipantId = (List)pageFlowScope.get("pEvalParticipantId");
   // Only pIsAnytimeDoc is copied from the map the application module returns.
   HashMap temp = getAM().initHrAdminChangePcpnDueDate(pEvalParticipantId);
    pageFlowScope.put("pIsAnytimeDoc",temp.get("pIsAnytimeDoc"));
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving initHrChangePcpnDueDates", AppsLogger.FINER);
    }
  }
  private HRDocumentAdminUIAMImpl getAM() {
      return (HRDocumentAdminUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("HRDocumentAdminUIAMDataControl").getApplicationModule();
  }
  public void handleCancelChangeDueDate(ActionEvent actionEvent) {      
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering handleCancelChangeDueDate", AppsLogger.FINER);
    }
    // Pending changes are discarded before the dialog closes, so nothing entered on the page
    // persists.
    PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
  handleCloseAction(actionEvent);
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving handleCancelChangeDueDate", AppsLogger.FINER);
    }
  }
  
  public void handleSubmitChangeDueDate(ActionEvent actionEvent) {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering handleSubitChangeDueDate", AppsLogger.FINER);
    }
    Date dueDate = (Date)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNewDueDate}");
    // The java.sql.Date keeps the same millisecond value as the entered date.
    java.sql.Date sqlDueDate = new java.sql.Date(dueDate.getTime());
    String pActionReason = (String)PerformanceUIUtil.evaluateEL("#{bindings.AdminActionReason.attributeValue}");
    HashMap pActionAttributes = new HashMap();
     pActionAttributes.put("pActionReason",pActionReason);
    getAM().changePcpnDueDates(sqlDueDate,pActionAttributes);
    // The commit follows changePcpnDueDates, so the module's changes are saved in the same action
    // before closing.
    PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
    handleCloseAction(actionEvent);
    if(AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving handleSubmitChangeDueDate", AppsLogger.FINER);
    }    
  }
  /**
   * Lazily resolves #{bindings} on the first call and returns the cached container afterwards.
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
