package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.jbo.Row;

/**
 * Backing bean for bulk admin actions on the selected performance documents, such as complete and
 * delete; delete first asks for confirmation in a popup.
 */
public class HrDocumentUpdateBean extends HrDocumentAdministrationBean {
private RichPopup deleteWarningPopup;
 
 public HrDocumentUpdateBean() {
 }

public void handleSubmitAdminAction(ActionEvent actionEvent) {
        //Get the selected admin action
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        String adminAction = (String)pageFlowScope.get("pAdminAction");
        // Delete only opens the warning popup; the delete itself and the commit happen in
        // handleDeleteMessageOKListener.
        if ("delete".equals(adminAction)) {
            launchDeleteWarningPopup(actionEvent);
        } else {        
            String pActionReason = (String)PerformanceUIUtil.evaluateEL("#{bindings.AdminActionReason.attributeValue}");
            List<Long> selectedDocumentsList = (List<Long>)pageFlowScope.get("selectedDocumentsList");
    
            // complete has its own application module method; every other action goes to
            // processMultiSelectActions with the action name as given.
            if ("complete".equals(adminAction)) {
            getAM().processMultiSelectActionsCompletePerformanceDocument(null,selectedDocumentsList,pActionReason);
            } else {            
            //Call Application module method to apply admin action
            getAM().processMultiSelectActions(adminAction, selectedDocumentsList, pActionReason);
            }
            // The commit runs only after the application module call has returned.
            PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
            handleCloseEvent(actionEvent);
        }
    }
/**
* * Initialize the admin action attributes in the page flow scope.
* *
*/
   public void initAdminAction() {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering initTransferDocuments", AppsLogger.FINER);
    }    
    // Retrieve the page flow scope variable and store selected employee list    
    Map<String, Object> pageFlowScope =
      AdfFacesContext.getCurrentInstance().getPageFlowScope();
    // getRows() must not be null here; an empty selection gives an empty list and a count of 0.
    Object[] rows = getRows();
    List<Long> selectedDocumentsList = new ArrayList<Long>();    
    for (Object rowObj : rows) {
      Row row = (Row)rowObj;      
      selectedDocumentsList.add((Long)row.getAttribute("EvaluationId")); 
    }
    pageFlowScope.put("selectedDocumentsList", selectedDocumentsList);
    pageFlowScope.put("pEmployeeCount", rows.length);
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving initTransferDocuments", AppsLogger.FINER);
    }
  }
/**
* * Perform the delete action when user confirmed operation from pop up.
* * Close the administration UI post action.
* * @param actionEvent
*/
  @Override
  public void handleDeleteMessageOKListener(ActionEvent actionEvent) {
   if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering handleDeleteMessageOKListener", AppsLogger.FINER);
    }
    
    // Retrieve the page flow scope variable
    Map<String, Object> pageFlowScope =
        AdfFacesContext.getCurrentInstance().getPageFlowScope();
    
    //Get the action reason
    String pActionReason = 
         (String)PerformanceUIUtil.evaluateEL("#{bindings.AdminActionReason.attributeValue}");
    
    //Get the selected employees' evaluation Ids
    List<Long>  selectedDocumentsList = (List<Long>)pageFlowScope.get("selectedDocumentsList");
    
    //Call Application module method to process delete action
   getAM().processMultiSelectActions("delete", selectedDocumentsList, pActionReason);
        
   // The popup is hidden before the commit, so it is already closed if the commit fails.
   PatternsPublicUtil.hidePopup(getDeleteWarningPopup());
   
   //Commit the changes and close the admin bulk action pull
   PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
   handleCloseEvent(actionEvent);
   
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving handleDeleteMessageOKListener", AppsLogger.FINER);
    }
  }

  @Override
  public void deleteCancelListener(ActionEvent actionEvent) {
    PatternsPublicUtil.hidePopup(getDeleteWarningPopup());    
  }

  @Override
  public void launchDeleteWarningPopup(ActionEvent actionEvent) {
    PatternsPublicUtil.invokePopup(getDeleteWarningPopup(), null);  
  }
/**
* * Gets the warning message displayed when delete action is initiated.
* * @return String
*/
  @Override
  public String getdeleteDocWarnMsg() {   
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_DELETE_PERM");
    }
/**
* * Handle the cancel action to close the administration pull.
* * @param actionEvent
*/
  public void handleCancelAdminAction(ActionEvent actionEvent) {
    // Rolls back pending changes before the pull closes, so none of them are kept.
    PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
      handleDoneAction(actionEvent);
   }

  @Override
  public void setDeleteWarningPopup(RichPopup deleteWarningPopup) {
    this.deleteWarningPopup = deleteWarningPopup;
  }

  @Override
  public RichPopup getDeleteWarningPopup() {
    return deleteWarningPopup;
  }
}
