/*
 * Drives a manager's page for recording that performance meetings were held for selected
 * evaluation steps. The action listener reads the table's selected rows, keeps only the step IDs
 * whose statuses allow the action, stores them in page flow scope, and opens one of three warning
 * popups. The two dialog listeners then read a meeting date from their bound input, publish it to
 * page flow scope, run the completeMgrConductMeetings binding, and commit or roll back. The
 * popups, table and date inputs are component bindings set by the page, and invokeWarningPopup
 * must run before either dialog listener so that the step list is already in page flow scope.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

import org.apache.myfaces.trinidad.model.RowKeySet;

//Class to include java code to do processing for Conduct Performance Meetings Page.

public class MgrConductMtgListBean {

    private RichPopup confirmationPopup;
    private RichTable evaluationsTable;
    private RichPopup continueWarningPopup;
    private RichPopup continueAllWarningPopup;
    private RichPopup ineligibleWarningPopup;
    private RichInputDate meetingHeldDate;
    private RichInputDate meetingHeldDateAll;
    /**
     * Returned as-is by getWorkerId, so any entries a caller adds stay for as long as this bean
     * instance lives.
     */
    Map WorkerId= new HashMap();
    

    public MgrConductMtgListBean() {
    }
    
    //Brings up a warning popup depending on the eligibility of the selected steps.
    //If none of the selected steps is eligible, the ineligible warning popup is shown.
    //If only some of the selected steps are eligible, the continue warning popup is shown.
    //If all selected steps are eligible, the continue-all warning popup is shown.
    public void invokeWarningPopup(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering invokeWarningPopup method", AppsLogger.FINER);
        
       ArrayList selectedRows;       
       selectedRows = getSelectedRows();         
      
       // getSelectedRows never returns null, so an empty selection is the only way to get here
       // with no popup opened; the method then only logs.
       if (selectedRows != null && !selectedRows.isEmpty()) {
           
           ArrayList eligibleListOfSteps = getEligibleSelectedSteps(selectedRows);
        
           if (eligibleListOfSteps != null && !eligibleListOfSteps.isEmpty()) {
               
               // The list goes into page flow scope before any popup opens, so it is still there
               // when a dialog listener later runs the completion binding.
               PerformanceUIUtil.setEL("#{pageFlowScope.pListOfSteps}", eligibleListOfSteps);
               
               // The eligible list holds one ID per selected row that passed the filter, so the
               // sizes match only when every selected row is eligible; for example, 3 selected
               // rows with 2 eligible give 3 != 2 and the continue warning.
               if(selectedRows.size() != eligibleListOfSteps.size())
               {                   
                   // Show warning popup if some of the rows are ineligible.
                   PatternsPublicUtil.invokePopup(getContinueWarningPopup(), null);                
               }
               else {                   
                   // Show warning popup if none of the rows are ineligible.
                   PatternsPublicUtil.invokePopup(getContinueAllWarningPopup(), null);             
               }
            }
            else {                
                // No eligible rows means pListOfSteps is not written here, so page flow scope
                // keeps whatever list an earlier call stored.
                PatternsPublicUtil.invokePopup(getIneligibleWarningPopup(), null);              
            }            
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving invokeWarningPopup method", AppsLogger.FINER);
    }
       
    //Dialog listener of the warning popup.
    //Completes the conduct meetings process for the eligible selected steps 
    //Upon successful completion of the action, the confirmation popup is invoked.                   
    public void completeConductMeetings(DialogEvent dialogEvent) {
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering completeConductMeetings method", AppsLogger.FINER);
        
        // Any outcome other than yes leaves data and popups untouched.
        if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
            
            // A null date value would throw at getTime; setMeetingHeldDate seeds this input with
            // the current date when the component is bound.
            Date mtgDateInsert = (Date)getMeetingHeldDate().getValue();

            // java.sql.Date is built from the same millisecond value, so the instant is unchanged;
            // only the type differs.
            PerformanceUIUtil.setEL("#{pageFlowScope.pMeetingHeldDate}",new java.sql.Date(mtgDateInsert.getTime()));

            Boolean status =
                (Boolean)PerformanceUIUtil.invokeEL("#{bindings.completeMgrConductMeetings.execute}");

            // Only a Boolean true counts as success; false or a null result takes the rollback
            // branch.
            if (status != null && status.equals(true)) {

                BindingContainer bc = PerformanceUIUtil.getBindings();
                OperationBinding operation = bc.getOperationBinding("Commit");
                operation.execute();
                // A commit that reports errors is undone with the Rollback binding, and no
                // confirmation or refresh follows.
                if (!operation.getErrors().isEmpty()) {
                    // rollback
                    PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
                    
                } else {                                        
                    PatternsPublicUtil.invokePopup(getConfirmationPopup(), null);                    
                    // Re-executing the list view object after the commit reloads step statuses,
                    // and the partial target redraws the table so completed steps show their new
                    // state.
                    PerformanceUIUtil.invokeEL("#{bindings.executeMgrSpecTaskPerfDocListVO.execute}");
                    AdfFacesContext.getCurrentInstance().addPartialTarget(getEvaluationsTable());
                }
            } else { // rollback
                PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
                
            }
        }        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving completeConductMeetings method", AppsLogger.FINER);
    }
    
    //Dialog listener of the apply-to-all warning popup.
    //Completes the conduct meetings process for all the eligible selected steps 
    //Upon successful completion of the action, the confirmation popup is invoked.                            
    public void completeConductMeetingsAll(DialogEvent dialogEvent) {                     
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering completeConductMeetingsAll method", AppsLogger.FINER);
        
        if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
            
            // Unlike meetingHeldDate, this input is not seeded by its setter, so an empty field
            // reaches getTime as null.
            Date mtgHeldDate = (Date) getMeetingHeldDateAll().getValue();
            PerformanceUIUtil.setEL("#{pageFlowScope.pMeetingHeldDate}", new java.sql.Date(mtgHeldDate.getTime()));

            Boolean status =(Boolean)PerformanceUIUtil.invokeEL("#{bindings.completeMgrConductMeetings.execute}");

            // The success test is inverted compared with completeConductMeetings but selects the
            // same cases: null or false roll back, true goes on to commit.
            if (status == null || !(status.equals(true))) {
                PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");                
            } else {
            
                BindingContainer bc = PerformanceUIUtil.getBindings();
                OperationBinding operation = bc.getOperationBinding("Commit");
                operation.execute();
                if (!operation.getErrors().isEmpty()) {
                    // rollback
                    PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");                
                }
                else {                               
                    PatternsPublicUtil.invokePopup(getConfirmationPopup(), null);                
                    PerformanceUIUtil.invokeEL("#{bindings.executeMgrSpecTaskPerfDocListVO.execute}");                
                    AdfFacesContext.getCurrentInstance().addPartialTarget(getEvaluationsTable());
                    
                }
            }
        }              
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving completeConductMeetingsAll method", AppsLogger.FINER);
    }
    
    //Retrieve the selected rows into an Arraylist.
    //converts the selected row into a Row object
    //then adds the rows into an arraylist
    private <Row> ArrayList getSelectedRows() {
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering getSelectedRows method", AppsLogger.FINER);
        
      
        // The method's type parameter Row shadows oracle.jbo.Row here, so the cast below is
        // unchecked and the list holds whatever getRow returns.
        ArrayList<Row> selectedRows = new ArrayList<Row>();
        // An empty key set yields an empty list, which invokeWarningPopup treats as nothing
        // selected.
        RowKeySet rowkeyset = getEvaluationsTable().getSelectedRowKeys();
        Object selectionobject = null;
        JUCtrlHierNodeBinding juctrl = null;
        Row row;       
        Iterator iter = rowkeyset.iterator();        
        
        while (iter.hasNext()) {
            selectionobject = iter.next();
            // Setting the row key makes getRowData return the binding for that key; the table is
            // left positioned on the last selected key.
            evaluationsTable.setRowKey(selectionobject);
            juctrl = (JUCtrlHierNodeBinding)evaluationsTable.getRowData();
            // Keys whose row data resolves to null are skipped, so the list can be shorter than
            // the key set.
            if (juctrl != null) {
                row = (Row)juctrl.getRow();
                selectedRows.add(row);
            }
        } 
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving getSelectedRows method", AppsLogger.FINER);
           
        return selectedRows;
        
    }
    
    // Verify if any row is selected.
    public boolean getAnyRowSelected()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
          AppsLogger.write(this, "Entering MgrConductMtgListBean::getAnyRowSelected", AppsLogger.FINEST);
        
        boolean selected = false;
        // Exposed to the page as the anyRowSelected property; it returns true as soon as the key
        // set has one element and never walks the rest.
        RowKeySet selectedRowKeys = getEvaluationsTable().getSelectedRowKeys();
        if (selectedRowKeys != null)
        {
            Iterator<Object> iter = selectedRowKeys.iterator();
            if (iter != null)
            {
                if (iter.hasNext())
                {
                    selected = true;
                }
            }
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
          AppsLogger.write(this, "Leaving MgrConductMtgListBean::getAnyRowSelected", AppsLogger.FINEST);
        
        return selected;
    }
    
  
    /* Based on the status of selected steps, this method determines whether to 
      execute the conduct meetings action for that particular step.
      A list of eligible steps are returned out of this method.*/
    
    private ArrayList getEligibleSelectedSteps(ArrayList<Row> pSelectedRows) {
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering getEligibleSelectedSteps method", AppsLogger.FINER);
        
        
        ArrayList listOfSteps = new ArrayList();
        
        Iterator iter = pSelectedRows.iterator();
        
        while (iter.hasNext()) {
            
            Row row = (Row)iter.next();
        
          // A row qualifies when its manager step is READY or INPROG and its overall StatusCode is
          // neither COMP nor CANCELLED; for example, INPROG with COMP is excluded, while READY
          // with a null StatusCode passes because each equals is called on the literal.
          if(("READY".equals((String) row.getAttribute("MgrStepStatus")) || "INPROG".equals((String) row.getAttribute("MgrStepStatus"))) && 
             !("COMP".equals((String) row.getAttribute("StatusCode"))) &&
             !("CANCELLED".equals((String) row.getAttribute("StatusCode")))) 
          { 
              // Only the step ID is collected, not the row, giving one Long per eligible row for
              // the page flow parameter.
              listOfSteps.add((Long) row.getAttribute("MgrEvalStepId")); 
          }
         
      } 
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving getEligibleSelectedSteps method", AppsLogger.FINER);
        
        return listOfSteps;
    }

    public void setConfirmationPopup(RichPopup confirmationPopup) {
        this.confirmationPopup = confirmationPopup;
    }

    public RichPopup getConfirmationPopup() {
        return confirmationPopup;
    }

    public void setEvaluationsTable(RichTable evaluationsTable) {
        this.evaluationsTable = evaluationsTable;
    }

    public RichTable getEvaluationsTable() {
        return evaluationsTable;
    }

    public void setContinueWarningPopup(RichPopup warningPopup) {
        this.continueWarningPopup = warningPopup;
    }

    public RichPopup getContinueWarningPopup() {
        return continueWarningPopup;
    }

    public void setContinueAllWarningPopup(RichPopup continueAllWarningPopup) {
        this.continueAllWarningPopup = continueAllWarningPopup;
    }

    public RichPopup getContinueAllWarningPopup() {
        return continueAllWarningPopup;
    }

    public void setIneligibleWarningPopup(RichPopup ineligibleWarningPopup) {
        this.ineligibleWarningPopup = ineligibleWarningPopup;
    }

    public RichPopup getIneligibleWarningPopup() {
        return ineligibleWarningPopup;
    }

    public void setMeetingHeldDate(RichInputDate meetingHeldDate) {
        this.meetingHeldDate = meetingHeldDate;
        // Each time the page binds this component, its value is reset to the current date and
        // time, which gives completeConductMeetings a non-null default.
        meetingHeldDate.setValue(new Date());
    }

    public RichInputDate getMeetingHeldDate() {
        return meetingHeldDate;
    }

    public void setMeetingHeldDateAll(RichInputDate meetingHeldDateAll) {
        this.meetingHeldDateAll = meetingHeldDateAll;
    }

    public RichInputDate getMeetingHeldDateAll() {
        return meetingHeldDateAll;
    }

    /**
     * The map itself is handed out, not a copy, so callers change the bean's own map.
     */
    public Map getWorkerId() {
        return WorkerId;
    }
    
    /**
     * Looked up on each call by message key; the page reads it as the mtgDateApplyWarnMsg
     * property.
     */
    public String getmtgDateApplyWarnMsg() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_MEETNG_DATE_APPLY");
    }
    
    /**
     * Text for the popup opened when no selected step is eligible, read by the page as
     * ineligibleWarnMsg.
     */
    public String getineligibleWarnMsg() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_INELIGIBLE_WARN_TEXT");
    }
    
    /**
     * Warning text for the apply-to-all date popup, read by the page as mtgDateApplyAllWarnMsg.
     */
    public String getmtgDateApplyAllWarnMsg() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_MTG_DT_WARN");
    }
}
