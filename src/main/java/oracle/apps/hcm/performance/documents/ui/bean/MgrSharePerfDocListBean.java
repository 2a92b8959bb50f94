/*
 * Backing bean for a manager's list of evaluation documents, where the selected documents can be
 * shared in one of two modes ("TRANSFER" or "RETAIN"), or opened as separate tabs. A share starts
 * with invokeTransferWarningPopup or invokeRetainWarningPopup. These turn the table selection into
 * rows via getSelectedRows, filter them with getEligibleSelectedSteps, and store the mode in
 * pageFlowScope as pSharingMode and the matching MgrEvalStepId list as pListOfSteps. sharePerfDoc,
 * run afterwards, executes the sharePerformanceDocuments binding, commits, reads pSharingMode back
 * to pick the confirmation popup, then re-queries and repaints the table. Any failure is rolled
 * back instead. openPerfDocTabs walks the same selection and launches one task flow per selected
 * row through the openMainTask binding.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.javatools.resourcebundle.NamedMessageFormat;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class MgrSharePerfDocListBean
{
  private RichPopup continueWarningPopup;
  private RichPopup transferConfirmPopup;
  private RichPopup retainConfirmPopup;
  /**
   * Source of every selection read here; getSelectedRows and openPerfDocTabs move this table's
   * current row key while they walk the selection.
   */
  private RichTable evaluationsTable;
  private RichPopup ineligibleWarningPopup;
  /**
   * Its value is copied into pageFlowScope.pSharingComments when the component is bound, in
   * setSharingComments.
   */
  private RichTextEditor sharingComments;
  //To hold WorkerId values
  Map  WorkerId = new HashMap();

  public MgrSharePerfDocListBean()
  {
   
  }
  
  /***************************************************************************
   * sharePerfDoc method.
   *  This method will share and retain the selected evaluation docs
   *  @param actionEvent - event object
   *  @return void
   ****************************************************************************/
  public void sharePerfDoc(ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Entering sharePerfDoc method", AppsLogger.FINER);

    // The binding's return value decides the outcome: only Boolean TRUE counts as success, while
    // null or false falls through to the rollback below.
    Boolean isCompleted = (Boolean)PerformanceUIUtil.invokeEL("#{bindings.sharePerformanceDocuments.execute}");
    if(isCompleted != null && isCompleted.equals(true))
    {
      BindingContainer bindings = PerformanceUIUtil.getBindings();
      // Commit runs only after the share operation reported success, so nothing is persisted for a
      // failed share.
      OperationBinding operationBinding = bindings.getOperationBinding("Commit");
      operationBinding.execute();

      // A non-empty error list means the commit failed, and the pending changes are rolled back
      // rather than left in the transaction.
      if (operationBinding.getErrors().isEmpty()) 
      {
        // pSharingMode was set by whichever warning method started this share; a null or unknown
        // mode opens no confirmation popup, but the list is still refreshed.
        String sharingMode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSharingMode}");
        if(sharingMode!=null && sharingMode.equalsIgnoreCase("TRANSFER"))
        {
          PatternsPublicUtil.invokePopup(getTransferConfirmPopup(), null);
        }
        else if(sharingMode!=null && sharingMode.equalsIgnoreCase("RETAIN"))
        {
          PatternsPublicUtil.invokePopup(getRetainConfirmPopup(), null);
        }
        // Re-executes the list query so shared documents show their new status, and then registers
        // the table as a partial target so it is redrawn in the same request.
        PerformanceUIUtil.invokeEL("#{bindings.executeMgrSpecTaskPerfDocListVO.execute}");
        AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();   
        adfctx.addPartialTarget(getEvaluationsTable());    
      }
      else{
          // Commit errors: discard the share's changes.
          PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
        }
    }
    else{
        // Share operation returned null or false: discard any changes it made.
        PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
      }
    if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Leaving sharePerfDoc method", AppsLogger.FINER);
  }
  
  
  /***************************************************************************
   * invokeTransferWarningPopup method.
   *  This method will find the eligible documents from document table 
   *  and invoke the transfer warning dialog box
   *  @param actionEvent - event object
   *  @return void
   ****************************************************************************/
  public void invokeTransferWarningPopup(ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Entering invokeTransferWarningPopup method", AppsLogger.FINER);
     
    // The mode is recorded and the old step list is cleared first, so a list left from an earlier
    // click cannot survive when nothing is selected or nothing is eligible.
    PerformanceUIUtil.setEL("#{pageFlowScope.pSharingMode}", "TRANSFER");     
    PerformanceUIUtil.setEL("#{pageFlowScope.pListOfSteps}",null);
    ArrayList<Row> selectedRows = getSelectedRows();
    ArrayList evalList=null;
    // With no rows selected, neither popup opens and pListOfSteps stays null.
    if (selectedRows != null)
    {
      if (!selectedRows.isEmpty())
      {
        // For example, three selected rows with one eligible give a one-element list, which opens
        // the continue popup; zero eligible rows open the ineligible popup instead.
        evalList = getEligibleSelectedSteps(selectedRows,"TRANSFER");
        if(evalList!=null && !evalList.isEmpty()) 
        {
          PerformanceUIUtil.setEL("#{pageFlowScope.pListOfSteps}", evalList);
          PatternsPublicUtil.invokePopup(getContinueWarningPopup(), null);
        }
        else
          {
            PatternsPublicUtil.invokePopup(getIneligibleWarningPopup(), null); 
          }
      }      
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Leaving invokeTransferWarningPopup method", AppsLogger.FINER);
  }
  
   /***************************************************************************
   * getAnyRowSelected method.
   *  This method returns true if one or more rows are selected in the
   *  evaluations table, false otherwise
   *  @return boolean
   ****************************************************************************/
  public boolean getAnyRowSelected()
  {
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(this, "Entering MgrSharePerfDocListBean::getAnyRowSelected", AppsLogger.FINEST);
      
    boolean selected = false;
    // Requires the table component to be bound before this getter is evaluated.
    RowKeySet selectedRowKeys = getEvaluationsTable().getSelectedRowKeys();
    if(selectedRowKeys!=null)
    {
      Iterator<Object> iter = selectedRowKeys.iterator();
      if(iter!=null && iter.hasNext())
      {
        selected = true;
      }
    }
    if (AppsLogger.isEnabled(AppsLogger.FINEST))
      AppsLogger.write(this, "Leaving MgrSharePerfDocListBean::getAnyRowSelected", AppsLogger.FINEST);
      
    return selected;
  }

  /***************************************************************************
   * invokeRetainWarningPopup method.
   *  This method will find the eligible documents from document table 
   *  and invoke the retain warning dialog box
   *  @param actionEvent - event object
   *  @return void
   ****************************************************************************/
  public void invokeRetainWarningPopup(ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Entering invokeRetainWarningPopup method", AppsLogger.FINER);

    PerformanceUIUtil.setEL("#{pageFlowScope.pSharingMode}", "RETAIN");
    PerformanceUIUtil.setEL("#{pageFlowScope.pListOfSteps}",null);
    ArrayList<Row> selectedRows = getSelectedRows();
    ArrayList evalList =null;
    if(selectedRows!=null)
    {
      if(!selectedRows.isEmpty())
      {        
        evalList = getEligibleSelectedSteps(selectedRows,"RETAIN");
        if(evalList!=null && !evalList.isEmpty()) 
        {
          PerformanceUIUtil.setEL("#{pageFlowScope.pListOfSteps}", evalList);
          PatternsPublicUtil.invokePopup(getContinueWarningPopup(), null);
        }
        else
          {
            PatternsPublicUtil.invokePopup(getIneligibleWarningPopup(), null);
          }
      }
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Leaving invokeRetainWarningPopup method", AppsLogger.FINER);
  }
  
  /***************************************************************************
   * getSelectedRows method.
   *  This method will find the selected evaluation docs
   *  @return ArrayList<Row>
   ****************************************************************************/
  private ArrayList<Row> getSelectedRows()
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Entering getSelectedRows method", AppsLogger.FINER);

    ArrayList<Row> selectedRows = new ArrayList<Row>();

    RowKeySet rowkeyset = getEvaluationsTable().getSelectedRowKeys();
    Object selectionobject = null;
    Iterator iter = rowkeyset.iterator();
    while(iter.hasNext()){
      selectionobject = iter.next();
      // setRowKey must come first; getRowData returns the data for whatever key is current.
      evaluationsTable.setRowKey(selectionobject);
      JUCtrlHierNodeBinding juctrl = (JUCtrlHierNodeBinding)evaluationsTable.getRowData();
      if ( juctrl != null ) 
      {
          Row row =juctrl.getRow();
          selectedRows.add(row);
      }
    }

    if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Leaving getSelectedRows method", AppsLogger.FINER);

    return selectedRows;
  }
  
  /***************************************************************************
   * getEligibleSelectedSteps method.
   *  This method will find eligible selected steps
   *  @param pSelectedRows - selected rows list
   *  @param pSharingMode - sharing mode (Transfer or Retain)
   *  @return ArrayList of MgrEvalStepId values
   ****************************************************************************/
  private ArrayList getEligibleSelectedSteps(ArrayList<Row> pSelectedRows, String pSharingMode)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Entering getEligibleSelectedSteps method", AppsLogger.FINER);

    ArrayList listOfSteps = new ArrayList();
    
    Iterator iter = pSelectedRows.iterator();

    while(iter.hasNext())
    {
      Row row = (Row)iter.next();
      String mgrStepStatus = (String)row.getAttribute("MgrStepStatus");
      // The status check uses a constant-first equals, so a null attribute never throws here.
      if (!("COMP".equals(row.getAttribute("StatusCode")) || "CANCELLED".equals(row.getAttribute("StatusCode"))))
      {
        if("TRANSFER".equals(pSharingMode))
      {
          if("READY".equals(mgrStepStatus) || "INPROG".equals(mgrStepStatus))
        {
          listOfSteps.add(row.getAttribute("MgrEvalStepId")); 
        }        
      }
        else if("RETAIN".equals(pSharingMode))
        {
          if("READY".equals(mgrStepStatus))
          {
            listOfSteps.add(row.getAttribute("MgrEvalStepId"));
          }          
        }
      }
    }

    if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Leaving getEligibleSelectedSteps method", AppsLogger.FINER);
    return listOfSteps;
  }
 
  
  /***************************************************************************
   * openPerfDocTabs method.
   *  This method will find the selected evaluation docs and open then in a separate tabs 
   *  i.e. creating task flow for each evaluation doc
   *  @param actionEvent - event object
   *  @return void
   ****************************************************************************/
  public void openPerfDocTabs(ActionEvent actionEvent)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Entering openPerfDocTabs action listener method", AppsLogger.FINER);

    RowKeySet rowkeyset = getEvaluationsTable().getSelectedRowKeys();
    Object selectionobject = null;
    Iterator iter = rowkeyset.iterator();
    // Fetched once before the loop, so every tab shares the same period short name.
    String templatePeriodShortName = (String)PerformanceUIUtil.invokeEL("#{bindings.getTemplatePeriodShortName.execute}");
    // The manager id from the page flow is trimmed before it is embedded in each tab's parameter
    // string.
    String managerId = PerformanceUIUtil.getPageFlowVariable("pManagerId").trim();
    Locale locale =  FacesContext.getCurrentInstance().getViewRoot().getLocale();
    BundleFactory.getBundle("oracle.apps.hcm.performance.documents.ui.MgrSharePerfDocListBundle",locale);
        
    String base= null;
      
    while(iter.hasNext()){
        selectionobject = iter.next();
        evaluationsTable.setRowKey(selectionobject);
        JUCtrlHierNodeBinding juctrl = (JUCtrlHierNodeBinding)evaluationsTable.getRowData();
        if (juctrl != null)
        {
        Row row = juctrl.getRow();
        String workerName = (String)row.getAttribute("FullName");
        Long evaluationId = (Long)row.getAttribute("EvaluationId");
        base = workerName + ": " + templatePeriodShortName;
        String tabHeader = NamedMessageFormat.formatMsg(base, null);
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        // The openMainTask action binding is resolved through EL on each iteration; its parameter
        // map is filled and then the binding is invoked, once per row.
        ValueExpression valExp = ef.createValueExpression(elc,"#{bindings.openMainTask}",Object.class);
        JUCtrlActionBinding methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);
        Map params =  methodBinding.getParamsMap();
        params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrShareSinglePerfDocFlow.xml#MgrShareSinglePerfDocFlow");
        // Parameters are passed as one semicolon-separated string; for example, evaluation 101 and
        // manager 7 give "pEvaluationId=101;pPersonId=7".
        params.put("parametersList", "pEvaluationId="+evaluationId+";pPersonId="+managerId);
        // keyList names pEvaluationId and reuseInstance is passed as the string "true"; both go to
        // openMainTask unchanged.
        params.put("keyList", "pEvaluationId");
        params.put("reuseInstance","true");
        params.put("label", tabHeader);
        methodBinding.invoke();
      }
    }

    if (AppsLogger.isEnabled(AppsLogger.FINER))
         AppsLogger.write(this, "Leaving openPerfDocTabs action listener method", AppsLogger.FINER);
  }
  
  public void setContinueWarningPopup(RichPopup warningPopup)
  {
    this.continueWarningPopup = warningPopup;
  }

  public RichPopup getContinueWarningPopup()
  {
    return continueWarningPopup;
  }


  public void setTransferConfirmPopup(RichPopup transferConfirmPopup)
  {
    this.transferConfirmPopup = transferConfirmPopup;
  }

  public RichPopup getTransferConfirmPopup()
  {
    return transferConfirmPopup;
  }

  public void setRetainConfirmPopup(RichPopup retainConfirmPopup)
  {
    this.retainConfirmPopup = retainConfirmPopup;
  }

  public RichPopup getRetainConfirmPopup()
  {
    return retainConfirmPopup;
  }

  public void setEvaluationsTable(RichTable evaluationsTable)
  {
    this.evaluationsTable = evaluationsTable;
  }

  public RichTable getEvaluationsTable()
  {
    return evaluationsTable;
  }

  public void setIneligibleWarningPopup(RichPopup ineligibleWarningPopup)
  {
    this.ineligibleWarningPopup = ineligibleWarningPopup;
  }

  public RichPopup getIneligibleWarningPopup()
  {
    return ineligibleWarningPopup;
  }

  /**
   * Called when JSF binds the component, so pSharingComments receives the value present at that
   * moment, not later edits; a null component would throw here.
   */
  public void setSharingComments(RichTextEditor sharingComments)
  {
    PerformanceUIUtil.setEL("#{pageFlowScope.pSharingComments}", sharingComments.getValue());
    this.sharingComments = sharingComments;
  }

  public RichTextEditor getSharingComments()
  {
    return sharingComments;
  }
  //Returns the WorkerId map
  public Map getWorkerId()
  {
    return  WorkerId;
  }
  
  /**
   * Returns the HRA_DOCS_NOTELIG_SHARING message text through PerformanceUIUtil, exposed as a
   * read-only bean property for the ineligible warning.
   */
  public String getineligiblelWarnMsg()
   {
     return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_NOTELIG_SHARING");
   }
}
