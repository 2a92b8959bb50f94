/*
 * Backs the check-in template list page with a bound results table and a delete popup.
 * processFSMParameters stores the setup flow bean and a mode (SEARCH or MANAGE) in pageFlowScope.
 * In SEARCH mode the selection and query listeners then report the iterator's current template id
 * and name to that bean; in any other mode they stop after their framework call. Deletion runs in
 * two steps: isDeleteTemplateAllowed checks whether the template is in use and opens the
 * confirmation popup, and deleteTemplate deletes it and reselects the first row. clickDone and
 * goToRedwoodCheckInTemplatePage hand control back to setup or close the task.
 */
package oracle.apps.hcm.performance.setup.ui.bean;

import java.util.HashMap;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.ProfileUIUtil;
import oracle.apps.setupHub.remoteApp.publicUi.bean.SetupDynamicFlowBean;
import oracle.jbo.Row;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/** 
 *  Backing bean for managing check-in templates.
 **/
public class ManageCheckInTemplateBean
{
    public ManageCheckInTemplateBean()
    {
    }

    /**
     * Bound results table; its selected row supplies the id and name used by the getter and the
     * delete checks.
     */
    private RichTable checkInTemplatesTable;
    private RichPopup deletePopup;

    /**
     * returns the CheckInTemplateId.
     * @return Long
     */
    public Long getSelectedCheckInTemplateId()
    {
        // Returns null instead of failing when nothing is selected, for example on an empty
        // result.
        if (!GoalUIUtil.isRowSelected(checkInTemplatesTable))
        {
            return null;
        }
        // Reads the selected row's key through GoalUIUtil, passing index 0, and returns it as a
        // Long.
        Long checkInTemplateId =
            GoalUIUtil.getLongValueOfKey(GoalUIUtil.getKeyOfSelectedRow(getCheckInTemplatesTable()),
                                         0);
        return checkInTemplateId;
    }

    public void setCheckInTemplatesTable(RichTable checkInTemplatesTable)
    {
        this.checkInTemplatesTable = checkInTemplatesTable;
    }

    public RichTable getCheckInTemplatesTable()
    {
        return checkInTemplatesTable;
    }

    public void setDeletePopup(RichPopup deletePopup)
    {
        this.deletePopup = deletePopup;
    }

    public RichPopup getDeletePopup()
    {
        return deletePopup;
    }
    
    public void rowSelectedAction(SelectionEvent selectionEvent){
        
        // Makes the clicked row current in the model first; the iterator read below depends on
        // this.
        ProfileUIUtil.invokeEL("#{bindings.ManageCheckInTemplate.collectionModel.makeCurrent}", new Class[] { SelectionEvent.class }, new Object[] { selectionEvent }); //$NON-NLS-1$
        final String SETUP_DYNAMIC_FLOW_BEAN_KEY = "#{pageFlowScope.setupDynamicFlowBean}";
        final String FSM_MODE = "#{pageFlowScope.fsmMode}";
        
        // pageFlowScope.fsmMode is written by processFSMParameters; until then it is null and the
        // method returns here, after the row has been made current.
        String fsmMode = (String)GoalUIUtil.evaluateEL(FSM_MODE);
        if (!"SEARCH".equals(fsmMode))
        {
          return;
        }
        
        SetupDynamicFlowBean setupDynamicFlowBean =
          (SetupDynamicFlowBean)ProfileUIUtil.evaluateEL(SETUP_DYNAMIC_FLOW_BEAN_KEY);

        if (setupDynamicFlowBean != null)
        {
          // The alternate key is getting from iterator rather than table 
          DCBindingContainer binding = (DCBindingContainer)ProfileUIUtil.evaluateEL("#{bindings}");
          Row currentRow =
            binding.findIteratorBinding("ManageCheckInTemplateIterator").getCurrentRow();
          // With no current row, the bean's scope info is cleared with three nulls instead of
          // keeping the previous template.
          if (currentRow != null)
          {
            Long surrogateKeyValue = (Long)currentRow.getAttribute("CheckInTemplateId");
            String alternateKeyValue = (String)currentRow.getAttribute("Name");
    
          
            // The id is sent as text beside the display name; an id of 42 named Weekly is sent as
            // "CheckInTemplateId", "42", "Weekly".
            setupDynamicFlowBean.setSelectedScopeInfo("CheckInTemplateId", surrogateKeyValue.toString(), alternateKeyValue);
          }
          else
          {
            setupDynamicFlowBean.setSelectedScopeInfo(null, null, null);
          }
        }
    }
    
    public void queryAction(QueryEvent queryEvent)
    {
        // Runs the search first so the iterator's current row, read below, reflects the new
        // results; if the search leaves no current row, the scope info is cleared.
        ProfileUIUtil.invokeEL("#{bindings.CheckInTemplateSearchQuery1.processQuery}", new Class[] { QueryEvent.class }, new Object[] { queryEvent }); //$NON-NLS-1$
        
        final String SETUP_DYNAMIC_FLOW_BEAN_KEY = "#{pageFlowScope.setupDynamicFlowBean}";
        final String FSM_MODE = "#{pageFlowScope.fsmMode}";
        
        String fsmMode = (String)GoalUIUtil.evaluateEL(FSM_MODE);
        if (!"SEARCH".equals(fsmMode))
        {
          return;
        }
        
        SetupDynamicFlowBean setupDynamicFlowBean =
          (SetupDynamicFlowBean)ProfileUIUtil.evaluateEL(SETUP_DYNAMIC_FLOW_BEAN_KEY);

        if (setupDynamicFlowBean != null)
        {
          // The alternate key is getting from iterator rather than table 
          DCBindingContainer binding = (DCBindingContainer)ProfileUIUtil.evaluateEL("#{bindings}");
          Row currentRow =
            binding.findIteratorBinding("ManageCheckInTemplateIterator").getCurrentRow();
          if (currentRow != null)
          {
            Long surrogateKeyValue = (Long)currentRow.getAttribute("CheckInTemplateId");
            String alternateKeyValue = (String)currentRow.getAttribute("Name");
    
          
            setupDynamicFlowBean.setSelectedScopeInfo("CheckInTemplateId", surrogateKeyValue.toString(), alternateKeyValue);
          }
          else
          {
            setupDynamicFlowBean.setSelectedScopeInfo(null, null, null);
          }
        }
    }

    
    /** 
     * This method checks whether the template is in use. If it is not in use,
     * the delete confirmation popup is shown, else a message that it cannot
     * be deleted
     * @param actionEvent
     */
    public void isDeleteTemplateAllowed(ActionEvent actionEvent)
    {
        // The operation binding answers whether the selected template is in use; false opens the
        // confirmation popup and true shows an error instead, so a template in use is never
        // offered for deletion.
        Boolean isDeleteAllowed = 
                (Boolean)PerformanceUIUtil.executeOperationBinding("isTemplateInUse");
        if (!isDeleteAllowed)
        {
            PatternsPublicUtil.invokePopup(getDeletePopup(), null);
        }
        else
        {
            Map map = new HashMap();
            // The selected row's Name fills the CHECK_IN_TEMPLATE_NAME token of the error message.
            String CheckInTemplateName = (String) GoalUIUtil.getAttributeValueOfSelectedRow(checkInTemplatesTable,"Name");
            map.put("CHECK_IN_TEMPLATE_NAME", CheckInTemplateName);

            GoalUIUtil.showErrorMessage("HRA:::HRA_CHKIN_TMPL_DEL_NOT_ALLOWED",map);
        }
    }

    /**
     * This method is called when Yes button is clicked on confirm deletion
     * popup. The template is deleted and the first row is selected.
     * @param actionEvent
     */
    public void deleteTemplate(ActionEvent actionEvent)
    {
        // Runs only from the confirmation popup, after isDeleteTemplateAllowed found the template
        // not in use.
        PerformanceUIUtil.executeOperationBinding("deleteTemplate");
        
        // Moves the selection to the first row so the table no longer points at the deleted row's
        // key.
        GoalUIUtil.setFirstRowAsSelectedRowKey(checkInTemplatesTable);
    }
    
  public void processFSMParameters()
  {
    final String SETUP_DYNAMIC_FLOW_BEAN_KEY = "#{pageFlowScope.setupDynamicFlowBean}";
    // Defaults to MANAGE; only a setup bean whose parameter mode is SEARCH switches it.
    String fsmMode = "MANAGE";
    SetupDynamicFlowBean setupDynamicFlowBean =
      (SetupDynamicFlowBean)GoalUIUtil.evaluateEL("#{requestScope.setupDynamicFlowBean}");
    
    if (setupDynamicFlowBean != null)
    {
      // Copies the request-scoped bean into pageFlowScope so the listeners can still find it on
      // later requests.
      GoalUIUtil.setEL(SETUP_DYNAMIC_FLOW_BEAN_KEY, setupDynamicFlowBean);
      
      //Mode handling
      if ("SEARCH".equals(setupDynamicFlowBean.getSetupParameterBean().getMode()))
      {
        fsmMode = "SEARCH";  
      }
    }
    
    final String FSM_MODE = "#{pageFlowScope.fsmMode}";
    
    // Written on every call, even when no setup bean exists, so the listeners always see a current
    // mode.
    GoalUIUtil.setEL(FSM_MODE, fsmMode);
  }

  public void clickDone(ActionEvent actionEvent)
  {
    // With no setup flow bean, nothing happens.
    SetupDynamicFlowBean setupDynamicFlowBean = SetupDynamicFlowBean.getInstance();
    String fsSource = null;
        
    if (setupDynamicFlowBean != null)
    {
      //Setup flow bean is not null
      
      fsSource = setupDynamicFlowBean.getSetupParameterBean().getSource();
      // Only the source value FS returns control to setup; any other or missing source closes the
      // task through the closeMainTask binding.
      if (fsSource != null && "FS".equals(fsSource))
      {
        //The source is FS, return control back to FS
        setupDynamicFlowBean.returnControlToSetup();
      }
      else
      {
        //The source is not FS, call regular close task flow routine
        ProfileUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
      }
    }
  }
  
  /**
   * Returns control to setup when the page was opened from FSM, otherwise
   * navigates to the classic page
   * 
   * @return page name mapped in task flow rule
   */
  public String goToRedwoodCheckInTemplatePage()
  {
    // pReturnBack holds FSM when the page was reached from setup.
    String returnBack = PerformanceUIUtil.getPageFlowVariable("pReturnBack");
    if ("FSM".equals(returnBack))
    {
      // Passes null because clickDone does not read its event; returning null keeps JSF on the
      // current view while control goes back.
      clickDone(null);
      return null;
    }
    else
    {
      // Any other pReturnBack value, including none, follows the "classic" navigation outcome.
      return "classic";
    }
  }
}
