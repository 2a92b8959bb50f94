/*
 * Backs the performance document pages of an ADF Faces UI. It holds bindings to rich components,
 * builds a map of translated labels in the constructor and a lazily built map of inline styles,
 * and exposes the event handlers the pages call. Document filtering passes through page-flow-scope
 * variables: showFilters fills pdSelectItemsRaw and opens the filter popup, clickPerfDocCheckBox
 * collects newlySelectedPDs, selectPerfDocFilters merges them into selectedPerfDocuments, and
 * applyFilters joins those ids into a comma-separated string for the applyWorkerOverviewFilters
 * operation. The search dialogs filter the worker or assignment view object by document name, and
 * the anytime-document handlers open, reset and close the creation popup. Most data access goes
 * through EL on #{bindings}, so the page definition must expose the named iterators and
 * operations.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputComboboxListOfValues;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectManyCheckbox;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.protectedUiModel.view.DocumentTasksVORowImpl;
import oracle.apps.hcm.performance.documents.protectedUiModel.view.PersonDocumentListVORowImpl;
import oracle.apps.hcm.performance.documents.protectedUiModel.view.WorkerAssignmentsVOImpl;
import oracle.apps.hcm.performance.documents.protectedUiModel.view.WorkerAssignmentsVORowImpl;
import oracle.apps.hcm.performance.documents.protectedUiModel.view.WorkerListVOImpl;
import oracle.apps.hcm.performance.documents.protectedUiModel.view.WorkerListVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.javatools.resourcebundle.NamedMessageFormat;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

import org.apache.myfaces.trinidad.component.UIXIterator;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Base bean for the performance document pages.
 * Contains getters and setters for UI components change events and value change events.
 * Contains handlers for pop-up button events.
 *
 */
public class EvaluationsBaseBean
{
  /* Minimum number of performance documents of a worker before the
   * document filter is offered.
   */
  private static final int FILTER_VISIBILITY_THRESHOLD = 25;
  /**
   * Used by onDocumentChange to move the period end date to the last second of its day, 23:59:59.
   */
  protected static final int HOUR_OF_DAY_23 = 23;
  protected static final int MINUTE_59 = 59;
  protected static final int SECOND_59 = 59;
  /**
   * Inline CSS size declarations returned unchanged by getPersonImageWidth and
   * getPersonImageHeight.
   */
  private static final String personImageWidth = "width:60.0px;";
  private static final String personImageHeight = "height:80.0px;";
  
  /**
   * Fills labels through getTransText, keyed by a symbolic name and looked up in one of three
   * bundle aliases. When the bean is built with no FacesContext, view root or locale, each
   * translated entry becomes an empty string instead of failing.
   */
  public EvaluationsBaseBean()
  {
    labels = new HashMap();
    labels.put("STR_FEEDBACK_REQ",
               getTransText("Header.FeedbackRequest", "GenBundle"));
    labels.put("STR_TOTAL_DOCS",
               getTransText("OLabel.TotalDocuments", "GenBundle"));
    labels.put("STR_HIRED_ON",
               getTransText("ColAttr.Hiredon.WorkerListVO.StartDate",
                            "AttrBundle"));
    labels.put("STR_OPTIONAL",
               getTransText("OText.Optional", "GenBundle"));
    labels.put("STR_TASKS_LEFT",
               getTransText("OLabel.TasksLeft", "GenBundle"));
    labels.put("STR_COMPLETED_ON",
               getTransText("AltTxt.DateCompleted", "GenBundle"));
    labels.put("STR_DUE",
               getTransText("OLabel.DueDate", "GenBundle"));
    labels.put("STR_VIEW_BY",
               getTransText("OLabel.ViewBy", "CommBundle"));
    labels.put("STR_PENDING",
               getTransText("Link.PendingApproval", "GenBundle"));
    labels.put("STR_PENDING_FDBK",
              getTransText("OLabel.Pending2", "GenBundle"));
    labels.put("STR_FEEDBACK_FOR",
              getTransText("Header.FeedbackFor", "GenBundle"));
    labels.put("STR_REQUESTED_BY",
               getTransText("Header.RequestedBy", "GenBundle"));
    labels.put("STR_MGR_RATING",
               getTransText("OLabel.ManagerRating.ManagersOverallRating", "GenBundle"));
    labels.put("STR_PARTICIPANT_ROLE",
               getTransText("ColAttr.ParticipantRole.EvalPcpnTaskVO.Name", "AttrBundle")); 
    labels.put("STR_RESET", getTransText("Action.Reset", "CommBundle"));   
    // This entry and the three at the end are fixed English text, not bundle lookups, so they do
    // not change with the view locale.
    labels.put("STR_SRCH_PERF_DOC", "Search Performance Document"); 
    labels.put("STR_PERFORMANCE_DOCUMENTS", 
               getTransText("ColAttr.PerformanceDocuments.PerformanceDocumentObjects.HeaderSocialVo.DisplayNamePlural", 
                            "AttrBundle")); 
    labels.put("STR_FIND_MORE",
               getTransText("Action.FindMore.FindMorePerformanceDocuments",
                            "GenBundle"));
    labels.put("STR_PENDING_APPROVALS",
               getTransText("Link.PendingApproval",
                            "GenBundle"));
    labels.put("STR_FILTER", getTransText("OLabel.Filter2", "CommBundle"));
    labels.put("STR_REMOVE_FILTER", getTransText("AltTxt.RemoveFilter", "CommBundle"));
    labels.put("STR_SEARCH_AND_SELECT", getTransText("Header.SearchandSelect.Searchandselectanobjectusingad", "CommBundle"));
    labels.put("STR_START_DATE", getTransText("ColAttr.StartDate.PerformanceDocumentStartDate.HrPerfTaskUpdateVO.StartDate", "AttrBundle"));
    labels.put("STR_END_DATE", getTransText("ColAttr.EndDate.PerformanceDocumentEndDate.MgrDirectDueDateVO.TemplatetoDate", "AttrBundle"));
    labels.put("STR_ADD_ADHOC_EVALUATION", "Add Anytime Document");
    labels.put("STR_DOCUMENT_NAME", "Document Name");
    labels.put("STR_DOCUMENT_NAME_PLACEHOLDER", "Enter the document name");
  }
  
  /**
   * Null until getStyles is first called, which then builds and keeps the map.
   */
  protected HashMap styles = null;  
  protected RichCommandLink nextTaskLink;
  /**
   * Set once by the constructor; setLabels can replace the whole map.
   */
  protected HashMap labels = null;
  /**
   * Key set of disclosed table rows, held only through its setter and getter.
   */
  protected RowKeySetImpl tblDisclosedRowKeys;
  protected RichTable perfDocTable;  
  protected RichListView workersListView;
  protected UIXIterator perfDocIterator;
  protected RichPopup perfDocFilterPopup;
  protected RichListView workerPerfDocListView;
  private RichSelectManyCheckbox perfDocCheckBoxes;
  /**
   * Set by onDocumentChange from the PeriodFromDate and PeriodToDate bindings; the end date
   * carries the 23:59:59 time.
   */
  protected Date nominalFromDate;
  protected Date nominalToDate;
  /**
   * Cached by getBindingsForDCB on its first call and reused after that.
   */
  private BindingContainer bindings;  
  private RichPopup filterPopup;
  private RichPopup messagePopup;
  private RichPopup selectPerfDocPopup;
  private UIXIterator selectedPDIterator;
  private RichInputDate periodFromDate;
  private RichInputDate periodToDate;
  private RichInputText evaluationName;
  private RichInputText reviewPeriodName;
  private RichInputText selectMgrAllowedFlag;
  private RichInputListOfValues managerName;
  private RichPopup generateAdhocPerfDocPopup;
  private RichPopup adhocConfirmationPopup;
  private RichInputComboboxListOfValues templateName;
  private RichCommandButton createContinueButton;
  private RichCommandButton createContinueButton2;

  public void setPerfDocTable(RichTable perfDocTable)
  {
    this.perfDocTable = perfDocTable;
  }

  public RichTable getPerfDocTable()
  {
    return perfDocTable;
  }

  public void setNextTaskLink(RichCommandLink nextTaskLink)
  {
    this.nextTaskLink = nextTaskLink;
  }

  public RichCommandLink getNextTaskLink()
  {
    return nextTaskLink;
  }

  public void setMessagePopup(RichPopup messagePopup)
  {
    this.messagePopup = messagePopup;
  }

  public RichPopup getMessagePopup()
  {
    return messagePopup;
  }

  public void setSelectedPDIterator(UIXIterator selectedPDIterator)
  {
    this.selectedPDIterator = selectedPDIterator;
  }

  public UIXIterator getSelectedPDIterator()
  {
    return selectedPDIterator;
  }
 
  /**
   * Builds the map on first use only; each key is a symbolic style name and each value an inline
   * CSS declaration, and later calls return the same map object.
   */
  public HashMap getStyles()
  {
    if (styles == null)
    {
      styles = new HashMap();
      styles.put("PD_HEADER", "height:67px;");
      styles.put("ACTION_BUTTON", "width:150px;");
      styles.put("BOLD_TEXT", "font-weight:bold;");
      styles.put("NORMAL_TEXT", "font-weight:normal;");
      styles.put("GRAY_TEXT", "color:#707070;");
      styles.put("BOX_BORDER", "border:#C0C0C0 solid thin;");
      styles.put("GRAY_BACKGROUND_COLOR", "background-color:#E8E8E8;");
      styles.put("NO_BORDER", "border:none;");
    }
    return styles;
  }



  /**
   * Evaluates #{bindings} only while the cached field is null; every later call returns the cached
   * object without evaluating the expression again.
   */
  public DCBindingContainer getBindingsForDCB()
  {
    if (this.bindings == null)
    {
      FacesContext fc = FacesContext.getCurrentInstance();
      this.bindings =
          fc.getApplication().evaluateExpressionGet(fc,
                                                                        "#{bindings}",
                                                                        DCBindingContainer.class);
    }
    return (DCBindingContainer)this.bindings;
  }


  /**
   * Handles the search in the worker document filter popup: it pushes the typed values into the
   * query model, makes the worker row current by key, reads the CustomaryName criterion, filters
   * the worker view object by that document name, then repaints the worker list and hides the
   * popup.
   */
  public void processQuery(QueryEvent queryEvent)
  {
    // Runs first so that the query descriptor read below already holds the values the user typed.
    queryEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    
    //Set the current row of the main worker list iterator with key
    TalentUIUtil.invokeEL("#{bindings.setCurrentWkrListRowWithKey.execute}"); 
    
    /*Steps to filter the worker list by performance document name:
      1. Get the criterion list of the query descriptor.
      2. Loop through this list and, if the searched attribute is 'CustomaryName', get the entered value.
      3. Get the worker iterator binding and filter its view object by the entered value.
      4. Refresh the worker list view and hide the popup.
    */
      QueryDescriptor descriptor = queryEvent.getDescriptor();
      ArrayList cl = (ArrayList)descriptor.getConjunctionCriterion().getCriterionList();
      // Stays empty when no CustomaryName criterion exists or its value is null, so
      // filterByPerfDocName then gets an empty string; null is what the reset handlers pass to
      // clear the filter.
      String attrValue ="";
      
      DCIteratorBinding workers =
                  this.getBindingsForDCB().findIteratorBinding("WorkerListVOIterator");
      
      if(cl != null){
            
            for(int i=0;i<cl.size();i++)
            {            
               AttributeCriterion cri2 = (AttributeCriterion)cl.get(i);             

               // Only the first criterion named CustomaryName is used; the break ends the scan
               // once it is found.
               if (cri2.getAttribute().getName().equals("CustomaryName"))
               {
                   Object o1 = cri2.getValues().get(0);    // the UI enters only one value, so get(0) is used here.
                   if(o1 != null)
                   {
                        attrValue = (String)o1;
                   }
                   break;
               }            
               
               
            }
        
             if(workers != null){
                             
                   WorkerListVOImpl workerVO = (WorkerListVOImpl)workers.getViewObject();                
                   // Copies the iterator binding's current row onto the view object before
                   // filtering, so the filter starts from the row the page shows.
                   workerVO.setCurrentRow(workers.getCurrentRow());
                   
                   if(workerVO != null)
                   {                        
                        workerVO.filterByPerfDocName(attrValue);                   
                    }           
             }  
                 
          
      }        
        // Runs even when the criterion list is null, so the popup is still hidden and the list
        // still repainted.
        AdfFacesContext.getCurrentInstance().addPartialTarget(this.workersListView);         
        PatternsPublicUtil.hidePopup(this.perfDocFilterPopup);
    
  }

  /**
   * Search filter code for Assignment object.
   * @param queryEvent
   */
  public void processAssignmentQuery(QueryEvent queryEvent)
  {
       // Same flow as processQuery, but it makes the assignment row current by key and filters the
       // assignment view object.
       queryEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());    
       TalentUIUtil.invokeEL("#{bindings.setCurrentAssignRowWithKey.execute}"); 
       QueryDescriptor descriptor = queryEvent.getDescriptor();
       ArrayList cl = (ArrayList)descriptor.getConjunctionCriterion().getCriterionList();
       String attrValue ="";
        
       DCIteratorBinding assignments =
                     this.getBindingsForDCB().findIteratorBinding("WorkerAssignmentsVOIterator");
        
       if(cl != null){
              
                   for(int i=0;i<cl.size();i++)
                   {            
                      AttributeCriterion cri2 = (AttributeCriterion)cl.get(i);             

                      // As in processQuery, only the first CustomaryName criterion is read and an
                      // absent value leaves the filter text empty.
                      if (cri2.getAttribute().getName().equals("CustomaryName"))
                      {
                          Object o1 = cri2.getValues().get(0);    // the UI enters only one value, so get(0) is used here.
                          if(o1 != null)
                          {
                               attrValue = (String)o1;
                          }
                          break;
                      }                  
                   }
              
                    if(assignments != null){
                                    
                          WorkerAssignmentsVOImpl workerVO = (WorkerAssignmentsVOImpl)assignments.getViewObject();                
                          workerVO.setCurrentRow(assignments.getCurrentRow());
                          
                          if(workerVO != null)
                          {                        
                               workerVO.filterByPerfDocName(attrValue);                   
                           }           
                    }    
       }        
        // Repaints the same worker list component and hides the same popup as processQuery.
        AdfFacesContext.getCurrentInstance().addPartialTarget(this.workersListView);         
        PatternsPublicUtil.hidePopup(this.perfDocFilterPopup);
    
  }
  /**
  * Clear Filter
  * @param event
  */
  public void resetPerfDocFilter(ActionEvent event)
  {
     // Clears the document name filter on the worker view object and repaints the worker list;
     // unlike processQuery it leaves the filter popup as it is.
     DCIteratorBinding workers =
                 this.getBindingsForDCB().findIteratorBinding("WorkerListVOIterator");
    
        // When the page has no WorkerListVOIterator nothing happens, not even a repaint.
        if (workers != null)
        {    
           WorkerListVOImpl workerVO = (WorkerListVOImpl)workers.getViewObject();
           workerVO.setCurrentRow(workers.getCurrentRow());
           
            if (workerVO != null)
            {        
               workerVO.filterByPerfDocName(null);   // passing null to VO method to clear Filter.        
            }    
            AdfFacesContext.getCurrentInstance().addPartialTarget(this.workersListView);      
        }
  }
  /**
   * Clear Assignment Filters
   * @param event
   */
  public void resetAssignPerfDocFilter(ActionEvent event)
  {
       // Assignment counterpart of resetPerfDocFilter, clearing the filter on the
       // WorkerAssignmentsVOIterator view object.
       DCIteratorBinding assignments =
                   this.getBindingsForDCB().findIteratorBinding("WorkerAssignmentsVOIterator");
      
          if (assignments != null)
          {    
             WorkerAssignmentsVOImpl workerVO = (WorkerAssignmentsVOImpl)assignments.getViewObject();
             workerVO.setCurrentRow(assignments.getCurrentRow());
             
              if (workerVO != null)
              {        
                 workerVO.filterByPerfDocName(null);   // passing null to VO method to clear Filter.        
              }    
              AdfFacesContext.getCurrentInstance().addPartialTarget(this.workersListView);      
          }
  }

 /**
  * Retrieve the capped row count.
  * Counts the rows of the row set up to maxRow and restores the current row afterwards.
  * @param vrs
  * @param maxRow
  * @return capped row count
  */
 private int getCappedRowCnt(ViewRowSetImpl vrs, int maxRow)
 {    
   // Example with maxRow 25: a set of 40 rows gives 25, a set of 3 rows gives 3, an empty set
   // gives 0.
   int cappedRowCnt = 0;
   Row currRow = vrs.getCurrentRow();
   // Moves before the first row so the count starts at the beginning wherever the current row was.
   vrs.reset();
   
   while (vrs.hasNext())
   {
     vrs.next();
     // Counts the row first and then compares, so the loop stops right after the maxRow-th row and
     // larger sets are never scanned to the end.
     if (++cappedRowCnt >= maxRow)
       break;
   }
  
   // Stepping with next moves the current row, so the row saved before the reset is put back; a
   // set that had no current row is left where the loop stopped.
   if (currRow != null)
     vrs.setCurrentRow(currRow);
  
   return cappedRowCnt;    
 }


 public Boolean getIsFilterAvailable()
 {
    /* The filter is offered when no filter is applied yet and the original
     * document count is unknown or reaches the visibility threshold.
     */
    boolean isFilterAvailable = false;
  
    // IsFiltered is read from the worker row in the current EL context; only the exact string "Y"
    // counts as filtered.
    String isFiltered = 
       (String) TalentUIUtil.evaluateEL("#{worker.IsFiltered}");

    /* Use the original row count when available; otherwise count the
     * worker's documents up to the threshold.
     */
    Long origRowCount = (Long)TalentUIUtil.invokeEL("#{bindings.getFilteredRowOrigCount.execute}");
    // When the operation gives no count, the worker's own documents are counted, capped at the
    // threshold, since only reaching the threshold matters.
    if (origRowCount == null)
    {
      // Resolves the worker row variable of the current list entry as a hierarchy node binding to
      // reach its row.
      JUCtrlHierNodeBinding w = (JUCtrlHierNodeBinding)TalentUIUtil.evaluateEL("#{worker}");
      ViewRowSetImpl vrs = (ViewRowSetImpl) ((WorkerListVORowImpl)w.getRow()).getPersonDocumentList();
      origRowCount = Long.valueOf(getCappedRowCnt(vrs, FILTER_VISIBILITY_THRESHOLD));
    }
    // Example with a threshold of 25: a worker with 30 documents counts as 25 and gets the filter,
    // one with 10 does not, and one already marked "Y" never gets it whatever the count.
    isFilterAvailable = (!"Y".equals(isFiltered)) &&
                         ((origRowCount == null) ||
                         (origRowCount != null && origRowCount.longValue() >= FILTER_VISIBILITY_THRESHOLD));
     
    return isFilterAvailable;
 } 
  
 public Boolean getIsAssignFilterAvailable()
 {
    /* The filter is offered when no filter is applied yet and the original
     * document count is unknown or reaches the visibility threshold.
     */
    boolean isFilterAvailable = false;
  
    // Same rule as getIsFilterAvailable, read from the assignment row variable wkrAsgn instead of
    // the worker row.
    String isFiltered = 
       (String) TalentUIUtil.evaluateEL("#{wkrAsgn.IsFiltered}");

    /* Use the original row count when available; otherwise count the
     * assignment's documents up to the threshold.
     */
    Long origRowCount = (Long)TalentUIUtil.invokeEL("#{bindings.getFilteredRowOrigCount.execute}");
    if (origRowCount == null)
    {
      // Counts the current assignment's documents, capped at the threshold, when the operation
      // gives no count.
      JUCtrlHierNodeBinding w = (JUCtrlHierNodeBinding)TalentUIUtil.evaluateEL("#{wkrAsgn}");
      ViewRowSetImpl vrs = (ViewRowSetImpl) ((WorkerAssignmentsVORowImpl)w.getRow()).getPersonDocumentList();
      origRowCount = Long.valueOf(getCappedRowCnt(vrs, FILTER_VISIBILITY_THRESHOLD));
    }
    isFilterAvailable = (!"Y".equals(isFiltered)) &&
                         ((origRowCount == null) ||
                         (origRowCount != null && origRowCount.longValue() >= FILTER_VISIBILITY_THRESHOLD));
     
    return isFilterAvailable;
 }
                                     
 public Boolean getIsResetAvailable()
 {
  // True only when IsFiltered is exactly "Y"; a null or any other value hides the reset action,
  // the opposite of the first condition in getIsFilterAvailable.
  boolean isResetAvailable = false;
  
  String isFiltered = 
             (String) TalentUIUtil.evaluateEL("#{worker.IsFiltered}");
  //Refer getIsFilterAvailable for detailed comments
  
  isResetAvailable = "Y".equals(isFiltered);
  return isResetAvailable;
 }

 public Boolean getIsAssignResetAvailable()
 {
      // Assignment counterpart of getIsResetAvailable, reading IsFiltered from wkrAsgn.
      boolean isResetAvailable = false;
      
      String isFiltered = 
                 (String) TalentUIUtil.evaluateEL("#{wkrAsgn.IsFiltered}");
      //Refer getIsFilterAvailable for detailed comments
      
      isResetAvailable = "Y".equals(isFiltered);
      return isResetAvailable;
  }

  /**
   * Scans the row set from its first row and returns the first document whose TmplPeriodId equals
   * the given id, after making it the current row. Example: rows with ids 7, 9 and 12 and an
   * argument of 9 make the second row current and return it. When nothing matches, null is
   * returned.
   */
  protected PersonDocumentListVORowImpl setPersonDocumentListCurrentRow(RowSet personDocumentListRS, 
                                                                        Long tmplPeriodId)
  {
    PersonDocumentListVORowImpl pd = null;
    PersonDocumentListVORowImpl pdCurrRow = null;
    Long currTmplPeriodId = null;
    boolean isFirstRow = true;
    do
    {
      // The first pass calls first() so the scan starts at the beginning whatever the set's
      // current row was; later passes call next().
      if (isFirstRow)
      {
        pd = (PersonDocumentListVORowImpl)personDocumentListRS.first();
        isFirstRow = false;
      }
      else
        pd = (PersonDocumentListVORowImpl)personDocumentListRS.next();
      if (pd != null)
      {
        currTmplPeriodId = pd.getTmplPeriodId();
        // Rows with a null id are skipped, and a null argument matches no row, so the whole set is
        // scanned and null returned.
        if (currTmplPeriodId != null && tmplPeriodId != null)
        {
          // Compares the primitive values because == on two Long objects compares references.
          if (tmplPeriodId.longValue() == currTmplPeriodId.longValue())
          {
            pdCurrRow = pd;
            personDocumentListRS.setCurrentRow(pd);
            return pdCurrRow;
          }
        }
      }
    }
    while (personDocumentListRS.hasNext());

    return pdCurrRow;
  }


  /**
   * Chooses a task action from the document id and task code. Example: a null id gives
   * LAUNCH_GENERATE_PD whatever the code; with an id, CONDMET gives MGR_INDICATE_MTG_HELD, FAPPR
   * or SAPPR gives SUBMIT_APPROVAL, and any other code, null included, gives OPEN_TASK.
   */
  protected String getTaskAction(Long evaluationId, String taskCode)
  {
    String taskAction = "";
    if (evaluationId == null)
      taskAction = "LAUNCH_GENERATE_PD";
    else if (evaluationId != null && "CONDMET".equals(taskCode))
      taskAction = "MGR_INDICATE_MTG_HELD";
    else if (evaluationId != null && 
             ("FAPPR".equals(taskCode) || "SAPPR".equals(taskCode)))
       taskAction = "SUBMIT_APPROVAL";
    else if (evaluationId != null)
      taskAction = "OPEN_TASK";
    
    return taskAction;
  }
  
  protected void refreshData(DCIteratorBinding rootIterBinding)
  {
    // The template period id is read from pTmplPeriodId first, and pTemplatePeriodId is only tried
    // when that is null.
    Long tmplPeriodId =
      (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pTmplPeriodId}");
    if (tmplPeriodId == null)
      tmplPeriodId =
          (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pTemplatePeriodId}");
    
    // Re-queries the document data of the root iterator's current row; nothing happens when the
    // iterator or its current row is missing.
    if (rootIterBinding != null)
    {
      RowSet tasks = null;
      RowSet pds = null;
      rootIterBinding.getCurrentRow();
      if (rootIterBinding.getCurrentRow() != null)
      {
        pds =  (RowSet)rootIterBinding.getCurrentRow().getAttribute("PersonDocumentList");
        if (pds != null && tmplPeriodId != null)
        {
          PersonDocumentListVORowImpl pdCurrRow = null;
          //Set the current row of the document list
          boolean isFirstRow = true; 
          PersonDocumentListVORowImpl pd = null;
          DocumentTasksVORowImpl task = null;
          // With a period id, the document list is positioned on the matching document before its
          // DocumentTasks are read; when none matches, tasks stays null and nothing is re-queried.
          pdCurrRow = setPersonDocumentListCurrentRow(pds, tmplPeriodId);
          if (pdCurrRow != null)
            tasks = (RowSet)pdCurrRow.getAttribute("DocumentTasks"); 
          if (tasks != null)
          {
            tasks.executeQuery();        
            isFirstRow = true;
            do 
            { 
              if (isFirstRow)
              {
                task = (DocumentTasksVORowImpl)tasks.first();
                isFirstRow = false;
              }
              else
                task = (DocumentTasksVORowImpl)tasks.next();
            } 
            while (tasks.hasNext());    
            // The document list itself is re-executed only after the matching document's tasks
            // have been queried.
            pds.executeQuery();
          }
        }
        else if (pds != null && tmplPeriodId == null)        
        {
          // Without a period id, the DocumentTasks of each document reached by stepping forward
          // from the list's current position are re-executed before the list is.
          while (pds.hasNext())
          {
            PersonDocumentListVORowImpl pd = (PersonDocumentListVORowImpl)pds.next();
            tasks = (RowSet)pd.getAttribute("DocumentTasks");
            if (tasks != null)
              tasks.executeQuery();
          }
          pds.executeQuery();
        }
      }
    }    
  }

  /**
   * Re-queries the PersonDocumentList of every worker in the worker view object.
   */
  protected void refreshPDListForAllWorkers(DCIteratorBinding rootIterBinding)
  {
    if (rootIterBinding != null)
    {
      WorkerListVOImpl workerVO = (WorkerListVOImpl)rootIterBinding.getViewObject();
      Row workerListVORow = null;
      // A separate iterator is used so that walking all workers leaves the current row of the view
      // object's default iterator untouched.
      RowSetIterator workerIterator = workerVO.createRowSetIterator(null);

      if (workerIterator != null)
      {   
        workerIterator.reset();
        while (workerIterator.hasNext())
        {
          workerListVORow = workerIterator.next();
          RowSet pds =  (RowSet)workerListVORow.getAttribute("PersonDocumentList");
          if (pds != null)
            pds.executeQuery();
        }
        // The separate iterator is closed once the walk ends so it does not stay attached to the
        // view object.
        workerIterator.closeRowSetIterator();
      }
    }
  }

  public void setLabels(HashMap labels)
  {
    this.labels = labels;
  }

  public HashMap getLabels()
  {
    return labels;
  }

  public void setPerfDocCheckBoxes(RichSelectManyCheckbox perfDocCheckBoxes)
  {
    this.perfDocCheckBoxes = perfDocCheckBoxes;
  }

  public RichSelectManyCheckbox getPerfDocCheckBoxes()
  {
    return perfDocCheckBoxes;
  }

  /**
   * Commits the data control's transaction only when it reports changes, then hides the filter
   * popup bound through setFilterPopup.
   */
  public void closeFilterPopup(ActionEvent actionEvent)
  {
    DCBindingContainer dcBCon =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    if (dcBCon != null &&
        dcBCon.getDataControl().isTransactionModified())
      dcBCon.getDataControl().commitTransaction();
    
    getFilterPopup().hide();
  }

  /**
   * Stores the disclosed key set that getTblDisclosedRowKeys returns.
   */
  public void setTblDisclosedRowKeys(RowKeySetImpl tblDisclosedRowKeys)
  {
    this.tblDisclosedRowKeys = tblDisclosedRowKeys;
    if (perfDocTable != null)
    {
      JUCtrlHierNodeBinding tableModel =
        (JUCtrlHierNodeBinding)perfDocTable.getValue();
      PersonDocumentListVORowImpl row;      
        if (perfDocTable != null && tableModel != null)
        {
          row = (PersonDocumentListVORowImpl)tableModel.getRow();
        }
    }
  }

  public RowKeySetImpl getTblDisclosedRowKeys()
  {
    PersonDocumentListVORowImpl row;
    
    UIViewRoot vr = FacesContext.getCurrentInstance().getViewRoot();
    RichPanelGroupLayout pgl =
        (RichPanelGroupLayout)vr.findComponent("pgl14");
    
    if (perfDocTable != null)
    {
      JUCtrlHierNodeBinding tableModel =
        (JUCtrlHierNodeBinding)perfDocTable.getValue();
      if (perfDocTable != null && tableModel != null)
      {
        row = (PersonDocumentListVORowImpl)tableModel.getRow();
      }
    }

    return this.tblDisclosedRowKeys;
  }

  public void preserveDisclosedStatus(RichTable table)
  {
    // A null argument falls back to the perfDocTable component bound to this bean.
    if (table == null)
      table = perfDocTable;
    
    JUCtrlHierNodeBinding tableModel =
      (JUCtrlHierNodeBinding)table.getValue();

    PersonDocumentListVORowImpl row;      
    if (table != null && tableModel != null)
    {
      row = (PersonDocumentListVORowImpl)tableModel.getRow();
    }
  }

  /**
   * Shows three more entries in the document iterator, capped at its estimated row count. Example:
   * 5 rows shown out of 20 becomes 8; 18 out of 20 becomes 20 instead of 21.
   */
  public void loadMoreItems(ActionEvent event)
  {
    int rowCnt = this.perfDocIterator.getEstimatedRowCount();
    int numVisible = 0;
    
    if (this.perfDocIterator.getRows() + 3 > rowCnt)
      numVisible = rowCnt;
    else
      numVisible = this.perfDocIterator.getRows() + 3;
    this.perfDocIterator.setRows(numVisible);
    // Repaints only the iterator so the new row count takes effect without reloading the page.
    AdfFacesContext.getCurrentInstance().addPartialTarget(this.perfDocIterator);
  }

  /**
   * Uses the user's date pattern preference from applCorePrefs and hands the work to the
   * two-argument overload.
   */
  protected String getFormattedDate(java.sql.Date rawDate)
  {
    String formattedDate = "";
    String dateFormat = (String)TalentUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");    
    formattedDate = getFormattedDate(dateFormat, rawDate);
    return formattedDate;
  }

  /**
   * Returns null, not an empty string, for a null date. A null pattern falls back to a fixed one
   * whose five M letters give the full month name; the formatter uses the default locale since
   * none is passed.
   */
  protected String getFormattedDate(String dateFormat, java.sql.Date dateToFormat)
  {
    String dateStr = null;
    if (dateToFormat != null)
    {
      if(dateFormat == null)
        dateFormat = "MMMMM dd, yyyy";
      SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
      dateStr = formatter.format(dateToFormat);
    }
    return dateStr;
  }

  /**
   * Returns a map with DueLabel, DueValue and DueIsRendered. DueIsRendered is true whenever the
   * due date and alert level are both set, even when no branch below fills the label, as with
   * alert level 1.
   */
  protected HashMap getDueInfo(java.sql.Date dueDate, Integer alertLevel, Integer dueInDays)
  {
    HashMap dueInfo = new HashMap();
    Boolean dueIsRendered = false;
    String dueLabel = "";
    String dueValue = "";
    
    // Both bundles are looked up on each call in the locale of the current view.
    Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
    ResourceBundle genBundle = 
        BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);
    ResourceBundle attrBundle = 
       BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle", locale);    
    
      if (dueDate != null && alertLevel != null)
      {
        String dateFormat = (String)TalentUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}"); 
        // alert levels 2 and 3 show the days left or the past due date, level 0 the due date
        if ((alertLevel.intValue() == 2 || 
            alertLevel.intValue() == 3) &&
            dueInDays.intValue() > 0)
        {  
            String base = genBundle.getString("OLabel.DueinDAYSDUEdays");
            Map paramMap = new HashMap();
            // The message has a named placeholder DAYS_DUE, which NamedMessageFormat fills from
            // this map.
            paramMap.put("DAYS_DUE", dueInDays.intValue());
            dueLabel =    
                NamedMessageFormat.formatMsg(base, paramMap);    
                                                      
          
        } 
        else if ((alertLevel.intValue() == 2 || 
                 alertLevel.intValue() == 3) &&
                 dueInDays.intValue() < 0)         
        { 
          dueLabel = getTransText("OLabel.DatePastDue", "GenBundle") + ": ";
          dueValue = getFormattedDate(dateFormat, dueDate);                                    
        }
        else if (alertLevel.intValue() == 0)
        {         
          dueLabel = attrBundle.getString("ColAttr.DueDate.PersonDocumentListVO.DueDate") + ":";
          dueValue = getFormattedDate(dateFormat, dueDate);          
        }
        dueIsRendered = true;
      }
      dueInfo.put("DueLabel", dueLabel);
      dueInfo.put("DueValue", dueValue);
      dueInfo.put("DueIsRendered", dueIsRendered);
      return dueInfo;
  }
  
  /**
   * Walks up from the event source to its nearest RichPopup ancestor and hides that popup by
   * client id; when no ancestor is a popup, nothing is hidden.
   */
  public void closeParentPopup(ActionEvent actionEvent)
  { 
    if (AppsLogger.isEnabled(AppsLogger.FINER)) 
    {
      AppsLogger.write(this, "Entering   closeParentPopup method in EvaluationsBaseBean", AppsLogger.FINER);
    }
    // find parent popup
    UIComponent source = (UIComponent)actionEvent.getSource();
    boolean found = false;
    // The walk starts at the source's parent, so a source that is itself a popup is not chosen.
    UIComponent component = source.getParent();
    do
    {
        if (component instanceof RichPopup)
        {
            found = true;
        }
        else
        {
            component = component.getParent();
        }
        // If the end of tree is reached, we break out
        if (component == null)
        {
            break;
        }
    }
    while (found == false);
    
    if (found == true)
    {
        PatternsPublicUtil.hidePopup(component.getClientId(FacesContext.getCurrentInstance()));
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER)) 
    {
      AppsLogger.write(this, "Leaving   closeParentPopup method in EvaluationsBaseBean", AppsLogger.FINER);
    }
    
  }   
   
   /**
    * Returns the translated text for transId from the bundle named by the alias AttrBundle,
    * GenBundle or CommBundle. It returns an empty string when there is no FacesContext, view root
    * or locale, or when the alias matches none of the three; a key missing from the chosen bundle
    * makes ResourceBundle.getString throw MissingResourceException.
    */
   public String getTransText(String transId, String BundleName )
   {
    String transText = "";
    
    if (FacesContext.getCurrentInstance() != null &&
        FacesContext.getCurrentInstance().getViewRoot() != null) 
    {
      Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
      
      if (locale != null)
      {
        // All three bundles are loaded on each call, whichever alias is asked for.
        ResourceBundle attrBundle = 
          BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle", locale);
        ResourceBundle genBundle = 
          BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);
        ResourceBundle commBundle = 
           BundleFactory.getBundle("oracle.apps.common.acr.resource.ResourcesGenBundle", locale);
        
        if ("AttrBundle".equals(BundleName))
          transText = attrBundle.getString(transId);
        else if ("GenBundle".equals(BundleName))
          transText = genBundle.getString(transId);
        else if ("CommBundle".equals(BundleName))
          transText = commBundle.getString(transId);
      }
    }
    return transText;
  }
  /**
   * Loads the first template periods into pdSelectItemsRaw, refreshes the
   * template period filter list and opens the filter popup.
   * @param event
   */
  public void showFilters(ActionEvent event)
  {      
    ArrayList<HashMap> pdSelectItemsRaw = null; 
    pdSelectItemsRaw = (ArrayList<HashMap>)TalentUIUtil.evaluateEL("#{pageFlowScope.pdSelectItemsRaw}");
       
    //Initialize the template period filter list.
    TalentUIUtil.invokeEL("#{bindings.initTemplatePeriodFilterList.execute}");
    // The list is rebuilt on each open, so entries added by earlier calls to selectPerfDocFilters
    // are discarded here.
    pdSelectItemsRaw = new ArrayList<HashMap>();
   
    //Template periods available to choose from for the filter option.
    DCIteratorBinding tmplPeriodsInitial =
      this.getBindingsForDCB().findIteratorBinding("WkrTemplatePeriodInfoLookupVOIterator");

    RowSet rs = tmplPeriodsInitial.getViewObject().getRowSet();  
    rs.reset();
    
    // The size is checked before each add, so the list stops at 11 entries. Example: 15 template
    // periods give 11 entries, and 4 give 4.
    while (rs.hasNext() && 
           (pdSelectItemsRaw.size() <= 10))
    {
        HashMap m = new HashMap();
        Row r = rs.next();        
        // Each entry holds CustomaryName, TmplPeriodId and, when present, NominalToDate already
        // formatted as text with the user's pattern.
        m.put("CustomaryName", r.getAttribute("CustomaryName")); 
        m.put("TmplPeriodId", r.getAttribute("TmplPeriodId"));
        if (r.getAttribute("NominalToDate") != null)
          m.put("NominalToDate", getFormattedDate((java.sql.Date)r.getAttribute("NominalToDate")));
        pdSelectItemsRaw.add(m);
    }
    // Stored so that selectPerfDocFilters can later merge newly picked periods into the same list.
    TalentUIUtil.setEL("#{pageFlowScope.pdSelectItemsRaw}", pdSelectItemsRaw);
    // The filter list is re-executed after the initialising operation so it shows the template
    // periods that operation prepared.
    DCIteratorBinding tmplPeriods =
      this.getBindingsForDCB().findIteratorBinding("WkrTemplatePeriodFilterVOIterator");
               
    /* Refresh the template period filter list */
    tmplPeriods.executeQuery();                
   
    // The popup opens only after its lists are ready.
    PatternsPublicUtil.invokePopup(this.getFilterPopup(), null);  
         
  }  
  
  /**
   * Applies the selected performance document filters.
   * @param event
   */
  public void applyFilters(ActionEvent event)
  {
 
    ArrayList<HashMap> pdInfo = new ArrayList<HashMap>();
    String tmplPeriodIds = "";
    Boolean newFiltersApplied = false;
    
    ArrayList<Long> selectedPerfDocuments = 
                  (ArrayList<Long>)TalentUIUtil.evaluateEL("#{pageFlowScope.selectedPerfDocuments}");
    
    // More than four selected periods shows the HRA_PD_MAXIMUM message and returns at once,
    // leaving filters and the filter popup as they were.
    if (selectedPerfDocuments != null && 
        selectedPerfDocuments.size() > 4)
    {
        String msg = PerformanceUIUtil.getMessage("HRA:::HRA_PD_MAXIMUM");     
        TalentUIUtil.setEL("#{pageFlowScope.message}", msg);
        PatternsPublicUtil.invokePopup(getMessagePopup(), null);
        return;
    }
    
    if (selectedPerfDocuments != null)
    {
        // Joins the ids with commas. Example: ids 11, 42 and 7 give "11,42,7"; an empty list
        // leaves the string empty.
        for (Long l: selectedPerfDocuments)
        {
             if  (!tmplPeriodIds.equals(""))
               tmplPeriodIds = tmplPeriodIds + "," + Long.toString(l);
             else  
               tmplPeriodIds = Long.toString(l);        
        }
        TalentUIUtil.setEL("#{pageFlowScope.pTemplatePeriodIds}", tmplPeriodIds);
        // The same id string goes both to page flow scope and to the SelectedTemplatePeriodIds
        // binding attribute before the filter operation runs.
        TalentUIUtil.setEL("#{bindings.SelectedTemplatePeriodIds.inputValue}", tmplPeriodIds);
        // Pushes the submitted values of the event's component into the model before the period
        // information is read.
        event.getComponent().processUpdates(FacesContext.getCurrentInstance());
    
        /* Convert the selected template periods into their display information. */
        if (!tmplPeriodIds.isEmpty())
        {
            // getTmplPeriodInfo returns the display maps kept in pPerfDocFilters;
            // removeSelectedPerfDocument later reads their TemplatePeriodId key.
            pdInfo = (ArrayList<HashMap>)TalentUIUtil.invokeEL("#{bindings.getTmplPeriodInfo.execute}");   
            TalentUIUtil.setEL("#{pageFlowScope.pPerfDocFilters}", pdInfo);
        }
        
        AdfFacesContext.getCurrentInstance().addPartialTarget(this.selectedPDIterator);
    }
    else
    {
    /* No documents selected: clear the document filters. */
    
        TalentUIUtil.setEL("#{pageFlowScope.pTemplatePeriodIds}", tmplPeriodIds);
        // With no selection the id string is still empty, so both targets are cleared along with
        // the display list.
        TalentUIUtil.setEL("#{bindings.SelectedTemplatePeriodIds.inputValue}", tmplPeriodIds);
        pdInfo = new ArrayList<HashMap>();
        TalentUIUtil.setEL("#{pageFlowScope.pPerfDocFilters}", pdInfo);
    }
    
    // The result is unboxed by the if, so the operation must return a non-null Boolean; the worker
    // list is repainted only when it reports that new filters were applied.
    newFiltersApplied = (Boolean)TalentUIUtil.invokeEL("#{bindings.applyWorkerOverviewFilters.execute}");
    if (newFiltersApplied)
        AdfFacesContext.getCurrentInstance().addPartialTarget(workersListView);
        
    // As in closeFilterPopup, pending changes are committed only when the transaction reports
    // them, and the popup is hidden last.
    DCBindingContainer dcBCon =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    if (dcBCon != null &&
        dcBCon.getDataControl().isTransactionModified())
      dcBCon.getDataControl().commitTransaction();
    
    getFilterPopup().hide();                  
  }
  
  /**
   * Returns the list held in pPerfDocFilters as it is, which is null until applyFilters or
   * removeSelectedPerfDocument has stored one.
   */
  public ArrayList<HashMap> getPerfDocFilters()
  {
    ArrayList<HashMap> pdFilters = new ArrayList<HashMap>();
  
    HashMap selectedPD = new HashMap();
    ArrayList selectedPDs = null;
          
    selectedPDs = (ArrayList)TalentUIUtil.evaluateEL("#{pageFlowScope.pPerfDocFilters}");
    pdFilters = selectedPDs;  
    
    return pdFilters;
  }
  
  public void removeFilter(ActionEvent event)
  {
    // pFilterType selects which filter to clear: DOC_STATUS_FILTER sets DocumentStatus1 to null
    // and INCLUDE_TERM_FILTER sets IncludeTerminateWorker1 to the string "false". Any other value
    // changes nothing, but the filters are still re-applied.
    String filterType = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pFilterType}");
    if ("DOC_STATUS_FILTER".equals(filterType))
      TalentUIUtil.setEL("#{bindings.DocumentStatus1.inputValue}", null);
    else if ("INCLUDE_TERM_FILTER".equals(filterType))
      TalentUIUtil.setEL("#{bindings.IncludeTerminateWorker1.inputValue}", "false");
      
    // As in applyFilters, the result is unboxed, so the operation must return a non-null Boolean.
    Boolean newFiltersApplied = 
      (Boolean)TalentUIUtil.invokeEL("#{bindings.applyWorkerOverviewFilters.execute}");
    if (newFiltersApplied)
        AdfFacesContext.getCurrentInstance().addPartialTarget(workersListView);
      
  }

   
  public void closeSelectPerfDocsPopup(ActionEvent actionEvent)
  {
    // Hides the search-and-select popup without touching newlySelectedPDs or
    // selectedPerfDocuments.
    getSelectPerfDocPopup().hide();
  }

  public void removeSelectedPerfDocument(ActionEvent event)
  {
    ArrayList<HashMap> selectedPDs = null;    
    String tmplPeriodIds = "";
    
    selectedPDs = (ArrayList<HashMap>)TalentUIUtil.evaluateEL("#{pageFlowScope.pPerfDocFilters}");
    Long tmplPeriodId = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.TmplPeriodIdToRemove}");    
    // Nothing happens when either the id to remove or the current filter list is null.
    if(tmplPeriodId != null && selectedPDs != null)
    {  
        if (selectedPDs.size() > 0)
        {
            int idx = -1;
            for (HashMap m: selectedPDs)
            {
                idx++;
                // Entries in pPerfDocFilters come from getTmplPeriodInfo and are keyed
                // TemplatePeriodId, unlike the TmplPeriodId key used by the dialog lists.
                if (tmplPeriodId.longValue() == ((Long)m.get("TemplatePeriodId")).longValue())
                    break;      
            }
            
            if (idx < selectedPDs.size())
            {
                selectedPDs.remove(idx);
                TalentUIUtil.setEL("#{pageFlowScope.pPerfDocFilters}", selectedPDs);
                
                ArrayList<Long> selectedPerfDocuments = new ArrayList<Long>();
                
                // Example: with 42 and 7 remaining, selectedPerfDocuments becomes [42, 7] and the
                // string becomes "42,7"; when the last entry is removed both are empty.
                for (HashMap m : selectedPDs)
                {
                     selectedPerfDocuments.add((Long)m.get("TemplatePeriodId"));
                     if  (!tmplPeriodIds.equals(""))
                       tmplPeriodIds = tmplPeriodIds + "," +  
                                       Long.toString(((Long)m.get("TemplatePeriodId")).longValue());
                     else  
                       tmplPeriodIds = Long.toString(((Long)m.get("TemplatePeriodId")).longValue());  
                }            
                   
                //Set the local memory for searchandselect dialog
                TalentUIUtil.setEL("#{pageFlowScope.selectedPerfDocuments}", selectedPerfDocuments);    
                TalentUIUtil.setEL("#{bindings.SelectedTemplatePeriodIds.inputValue}", tmplPeriodIds);   
                
                Boolean newFiltersApplied = 
                  (Boolean)TalentUIUtil.invokeEL("#{bindings.applyWorkerOverviewFilters.execute}");
                // Checks for null before unboxing, so a missing result skips the repaint.
                if (newFiltersApplied != null && newFiltersApplied.booleanValue())
                    AdfFacesContext.getCurrentInstance().addPartialTarget(workersListView);
                    
                // Repaints the row of selected document chips so the removed one disappears.
                AdfFacesContext.getCurrentInstance().addPartialTarget(selectedPDIterator);
            }
        }
    }
  }  
  
  /**
   * Keeps track of the checkboxes selected in the Perf Docs search and 
   * select dialog in the container "newlySelectedPDs", sorted by end date
   * with the latest first.
   * @param event
   */
  public void clickPerfDocCheckBox(ValueChangeEvent event)
  {
    ArrayList<HashMap> selectedPDs = null;    
    
    // The list persists in page flow scope across checkbox clicks until selectPerfDocFilters reads
    // it.
    selectedPDs = (ArrayList<HashMap>)TalentUIUtil.evaluateEL("#{pageFlowScope.newlySelectedPDs}");
    
    if (selectedPDs == null)
        selectedPDs = new ArrayList<HashMap>();
        
    // pdFilterRow is the row variable of the dialog entry whose checkbox fired.
    Long tmplPeriodId = (Long)TalentUIUtil.evaluateEL("#{pdFilterRow.TmplPeriodId}");   
    
    HashMap selectedPD = new HashMap();    
    boolean found = false;  
    int arrayIndex = -1;
    
    // Finds the index of an existing entry for the same period; entries with a null id never
    // match.
    for (HashMap m: selectedPDs)
    {
      arrayIndex++;
      if ((m.get("TmplPeriodId") != null && (tmplPeriodId != null)) 
           && (((Long)m.get("TmplPeriodId")).longValue() == tmplPeriodId.longValue()))
        {
          found = true;
          break;
        }                      
    } 
    
    // Checking replaces any existing entry for the period with a fresh one, so the list holds no
    // duplicates; unchecking removes the entry when there is one and otherwise changes nothing.
    if (((Boolean)event.getNewValue()).booleanValue() == true)
    {
        if (found)
            selectedPDs.remove(arrayIndex);
        
          selectedPD.put("TmplPeriodId", tmplPeriodId);
          selectedPD.put("CustomaryName", TalentUIUtil.evaluateEL("#{pdFilterRow.CustomaryName}"));
          // NominalToDate is kept as the raw date here because EndDateComparator casts it to
          // java.sql.Date; selectPerfDocFilters formats it later.
          selectedPD.put("NominalToDate", TalentUIUtil.evaluateEL("#{pdFilterRow.NominalToDate}"));
          selectedPDs.add(selectedPD);        
    }
    else if (found)
        selectedPDs.remove(arrayIndex);
        
    // Example: entries ending in three different months are ordered from the latest end date to
    // the earliest.
    Collections.sort(selectedPDs, new EndDateComparator()); 
    
    TalentUIUtil.setEL("#{pageFlowScope.newlySelectedPDs}", selectedPDs);      
 
  }
  
  /**
   * Orders entry maps by NominalToDate, latest first, by comparing the second entry's date to the
   * first's. Each entry must hold a non-null java.sql.Date under that key, or the cast or
   * compareTo fails.
   */
  class EndDateComparator implements Comparator
  {      
    @Override
    public int compare(Object object1, Object object2)
   {       
     java.sql.Date obj1Value = (java.sql.Date)((HashMap)object1).get("NominalToDate");
     java.sql.Date obj2Value = (java.sql.Date)((HashMap)object2).get("NominalToDate");
    
    return obj2Value.compareTo(obj1Value);

   }   
  }
  
  
  public String getPersonImageWidth()
  {
    return personImageWidth;
  }

  public String getPersonImageHeight()
  {
    return personImageHeight;
  }

  public void setWorkerPerfDocListView(RichListView workerPerfDocListView)
  {
      this.workerPerfDocListView = workerPerfDocListView;
  }

  public RichListView getWorkerPerfDocListView()
  {
      return workerPerfDocListView;
  }
   
  public RichPopup getAdhocConfirmationPopup()
  {
      return adhocConfirmationPopup;
  }

  public void setAdhocConfirmationPopup(RichPopup adhocConfirmationPopup)
  {
      this.adhocConfirmationPopup = adhocConfirmationPopup;
  }

  public void setCreateContinueButton2(RichCommandButton createContinueButton2)
  {
      this.createContinueButton2 = createContinueButton2;
  }

  public RichCommandButton getCreateContinueButton2()
  {
      return createContinueButton2;
  }
  
 /**
   * Called when the user selects checkboxes in the Perf Doc Search dialog
   * and clicks on the "select" button.
   * @param event
   *
   * 1. Each newly selected item that is not yet present in "pdSelectItemsRaw" is
   * added to it, with its end date formatted.
   * 2. The newly selected items are added to "selectedPerfDocuments".
   * Finally the dialog is hidden.
   */ 
  public void selectPerfDocFilters(ActionEvent event)
  {
    ArrayList<HashMap> newPDs = null;
    ArrayList<HashMap> pdList = null;
    Long tmplPeriodId = null;
    Long newTmplPeriodId = null;    
    boolean found = false;
    ArrayList<Long> selectedPerfDocuments = null;
    
    // Reads the dialog's picks and the raw list that showFilters built; when either list is
    // missing or the picks are empty, only the popup is hidden.
    newPDs = (ArrayList<HashMap>)TalentUIUtil.evaluateEL("#{pageFlowScope.newlySelectedPDs}");
    pdList = (ArrayList<HashMap>)TalentUIUtil.evaluateEL("#{pageFlowScope.pdSelectItemsRaw}");
    
    selectedPerfDocuments = 
                  (ArrayList<Long>)TalentUIUtil.evaluateEL("#{pageFlowScope.selectedPerfDocuments}");
    if (selectedPerfDocuments == null)
        selectedPerfDocuments = new ArrayList<Long>();   
    
    // Items not in the raw list are added with their end date formatted; every new item's id is
    // then added to selectedPerfDocuments unless it is already held there.
    if (newPDs != null && newPDs.size() > 0 && pdList != null)
    { 
         for (HashMap newItem : newPDs)
         {
            newTmplPeriodId = (Long)newItem.get("TmplPeriodId");
            found = false; 
            // Scans the whole raw list without stopping early; found is set when any entry has the
            // same period id.
            for (HashMap selectItem: pdList)
            {
              tmplPeriodId = (Long)selectItem.get("TmplPeriodId");
              if ((tmplPeriodId != null && newTmplPeriodId != null) 
                   && (tmplPeriodId.longValue() ==  
                                          newTmplPeriodId.longValue()))
              {
                found = true;                
              }                      
            }
            if (!found)
            {
              // Works on a copy, so newlySelectedPDs keeps its raw date for sorting while the raw
              // list gets the formatted text that showFilters also stores.
              HashMap m = new HashMap(newItem);
              if (m.get("NominalToDate") != null)
                m.put("NominalToDate", getFormattedDate((java.sql.Date)m.get("NominalToDate")));
              pdList.add(m);
              TalentUIUtil.setEL("#{pageFlowScope.pdSelectItemsRaw}", pdList);
            }
            
            // The contains check keeps each period id in selectedPerfDocuments at most once across
            // repeated selections.
            if (!selectedPerfDocuments.contains((Long)newItem.get("TmplPeriodId")))
              selectedPerfDocuments.add((Long)newItem.get("TmplPeriodId"));
         }         
         // The updated selection is stored for applyFilters, which enforces the limit of four.
         TalentUIUtil.setEL("#{pageFlowScope.selectedPerfDocuments}", selectedPerfDocuments);
    }
    // Hidden in every case, including when nothing was selected.
    getSelectPerfDocPopup().hide();   
  }

  public void setWorkersListView(RichListView perfDocListView)
  {
      // The argument is the worker list component that the filter handlers repaint.
      this.workersListView = perfDocListView;
  }

  public RichListView getWorkersListView()
  {
      return workersListView;
  }

  public void setPerfDocIterator(UIXIterator perfDocIterator)
  {
    this.perfDocIterator = perfDocIterator;
  }

  public UIXIterator getPerfDocIterator()
  {
    return perfDocIterator;
  }


  public void setPerfDocFilterPopup(RichPopup perfDocFilterPopup)
  {
    this.perfDocFilterPopup = perfDocFilterPopup;
  }

  public RichPopup getPerfDocFilterPopup()
  {
    return perfDocFilterPopup;
  }
  

  
  public void setNominalFromDate(Date nominalFromDate)
  {
    this.nominalFromDate = nominalFromDate;
  }

  public Date getNominalFromDate()
  {
    return nominalFromDate;
  }

  public void setNominalToDate(Date nominalToDate)
  {
    this.nominalToDate = nominalToDate;
  }


  public Date getNominalToDate()
  {
    return nominalToDate;
  }

  public void setFilterPopup(RichPopup filterPopup)
  {
    this.filterPopup = filterPopup;
  }

  public RichPopup getFilterPopup()
  {
    return filterPopup;
  }

  public void setSelectPerfDocPopup(RichPopup selectPerfDocPopup)
  {
    this.selectPerfDocPopup = selectPerfDocPopup;
  }

  public RichPopup getSelectPerfDocPopup()
  {
    return selectPerfDocPopup;
  }

 /**
  * This helper method will check if the autosubmit task feature is configured; if so 
  * invoke the event notification method.
  * @param evaluationId
  */
 public void checkAndTriggerApprovalTask(Object evaluationId)
 {
   // Looks up an auto-submit step for the document and, when one is returned, raises the
   // auto-submit approval task event with that step.
   if (AppsLogger.isEnabled(AppsLogger.FINER)) 
   {
     AppsLogger.write(this, "Entering checkAndTriggerApprovalTask method", AppsLogger.FINER);
   }
   
   Long evalId = null;
   
   // A null id returns at once, before anything is logged or looked up.
   if (evaluationId == null)
     return;
   
   // A String id is parsed with Long.parseLong, so non-numeric text throws NumberFormatException;
   // any other non-Long type fails the cast.
   if (evaluationId instanceof String)
     evalId = Long.parseLong((String)evaluationId);
   else
     evalId = (Long)evaluationId;
   
   //Check if the auto submit tasks feature is turned on.      
   BindingContainer bindings = PerformanceUIUtil.getBindings();              
   OperationBinding opb2 =
   bindings.getOperationBinding("isAutoSubmitApprovalTasksConfigured");
   String nextStepCode = null;
  
   // When either operation binding is missing from the page, that step is skipped without error.
   if (opb2 != null)
   {
     opb2.getParamsMap().put("pEvaluationId", evalId); 
     // A null step code means auto-submit is not configured for this document, so no event is
     // raised.
     nextStepCode = (String)opb2.execute();     
     if (nextStepCode != null)
     {         
       OperationBinding opb3 = bindings.getOperationBinding("raiseAutoSubmitApprovalTaskEvent");
       if (opb3 != null)
       {               
         // The event payload carries the step code and the numeric document id under the keys
         // stepCode and evaluationId.
         Map payLoad2 = new HashMap();
         payLoad2.put("stepCode", nextStepCode);
         payLoad2.put("evaluationId", evalId);                 
         opb3.getParamsMap().put("payLoad", payLoad2);                       
         opb3.execute();                               
       }
     }
   }
   if (AppsLogger.isEnabled(AppsLogger.FINER)) 
   {
     AppsLogger.write(this, "Exiting checkAndTriggerApprovalTask method", AppsLogger.FINER);
   }
 }
   

 public void invokeAddAdhocEvaluation(ActionEvent actionEvent)
 {
  if (AppsLogger.isEnabled(AppsLogger.FINER)) 
  {
    AppsLogger.write(this,"Entering invokeAddAdhocEvaluation method",AppsLogger.FINER); 
  }
  
  // The value must be set before this runs, since equals is called on it; only WORKER initialises
  // the worker's assignment managers.
  String adhocCreateInvokeBy = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.adhocCreateInvokeBy}");
  
  if (adhocCreateInvokeBy.equals("WORKER"))
  {
    //Initialize the worker's assignment managers
    PerformanceUIUtil.invokeEL("#{bindings.initWorkersAssignmentManagerVO.execute}");
  }
  // The manager name is cleared on each open so a name picked earlier does not carry into the new
  // popup.
  PerformanceUIUtil.setEL("#{bindings.WorkersManagerListName.inputValue}", null);
  PatternsPublicUtil.invokePopup(this.getGenerateAdhocPerfDocPopup(), null);
  
  if (AppsLogger.isEnabled(AppsLogger.FINER)) 
  {
    AppsLogger.write(this,"Leaving invokeAddAdhocEvaluation method",AppsLogger.FINER); 
  }
 }

  public void cancelAdhocCreateDocument(ActionEvent actionEvent)
  {
    // Resets the model fields and then clears the components' submitted values, so reopening the
    // popup shows neither old model data nor text typed before.
    PerformanceUIUtil.invokeEL("#{bindings.resetAdhocDocumentCreateVOFields.execute}");
    clearPopupComponentSubmittedValues();
  }

  public void setGenerateAdhocPerfDocPopup(RichPopup generateAdhocPerfDocPopup)
  {
    this.generateAdhocPerfDocPopup = generateAdhocPerfDocPopup;
  }

  public RichPopup getGenerateAdhocPerfDocPopup()
  {
    return generateAdhocPerfDocPopup;
  }

  /**   
   * Event handler for a change of the selected document
   * @param valueChangeEvent
   */ 
  public void onDocumentChange(ValueChangeEvent valueChangeEvent)
  {
    // Pushes the new document choice into the model first, so the manager list and period dates
    // read below reflect it.
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    PerformanceUIUtil.invokeEL("#{bindings.initWorkersAssignmentManagerVO.execute}");
    java.sql.Date periodFromDate = (java.sql.Date)TalentUIUtil.evaluateEL("#{bindings.PeriodFromDate.inputValue}");
    // The start date is copied only when present, so a null leaves the previous nominalFromDate in
    // place.
    if (periodFromDate != null)
      this.setNominalFromDate(periodFromDate);
    Date periodToDate = (java.sql.Date)TalentUIUtil.evaluateEL("#{bindings.PeriodToDate.inputValue}");
    if(periodToDate != null)
    {
      // The end date is moved to 23:59:59 of the same day using the default calendar. Example: an
      // end date at midnight is stored as 23:59:59 on that same day.
      Calendar cal = Calendar.getInstance();
      cal.setTime(periodToDate);
      cal.set(Calendar.HOUR_OF_DAY, EvaluationsBaseBean.HOUR_OF_DAY_23);
      cal.set(Calendar.MINUTE, EvaluationsBaseBean.MINUTE_59);        
      cal.set(Calendar.SECOND, EvaluationsBaseBean.SECOND_59);
      periodToDate = cal.getTime();
      this.setNominalToDate(periodToDate);   
    }
    // Repaints the period, name, review period and manager fields so they show the values of the
    // newly chosen document.
    AdfFacesContext.getCurrentInstance().addPartialTarget(this.getPeriodFromDate());
    AdfFacesContext.getCurrentInstance().addPartialTarget(this.getPeriodToDate());
    AdfFacesContext.getCurrentInstance().addPartialTarget(this.getEvaluationName());
    AdfFacesContext.getCurrentInstance().addPartialTarget(this.getReviewPeriodName());
    AdfFacesContext.getCurrentInstance().addPartialTarget(this.getManagerName());
  }
 
  /**
   * Resets the creation fields and closes the main task; unlike cancelAdhocCreateDocument it does
   * not clear component submitted values.
   */
  public void cancelAdhocCreateDocumentFromMainTask(ActionEvent actionEvent)
  {
    PerformanceUIUtil.invokeEL("#{bindings.resetAdhocDocumentCreateVOFields.execute}");
    PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
  }
  
  /**
   * The template list is shown when isEmptyTemplateNameLov reports false; the operation must exist
   * and return a non-null Boolean.
   */
  public boolean isTemplateLovVisible()
  {
    BindingContainer bindings = PerformanceUIUtil.getBindings();
    
    OperationBinding operationBinding = 
              bindings.getOperationBinding("isEmptyTemplateNameLov");
   
    boolean result = ((Boolean)operationBinding.execute()).booleanValue();
    
    return !result;
    
  }
  
  public String getFilterReviewPeriodName()
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) 
    {
      AppsLogger.write(this,"Entering getFilterReviewPeriodName method",AppsLogger.FINER); 
    }
    
    // Reads the FilterReviewPeriodName binding value as it is, which may be null.
    String reviewPeriodName = (String)PerformanceUIUtil.evaluateEL("#{bindings.FilterReviewPeriodName.inputValue}");
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)) 
    {
      AppsLogger.write(this,"Leaving getFilterReviewPeriodName method",AppsLogger.FINER); 
    }
    return reviewPeriodName;
  }

  public void setPeriodFromDate(RichInputDate periodFromDate)
  {
    this.periodFromDate = periodFromDate;
  }

  public RichInputDate getPeriodFromDate()
  {
    return periodFromDate;
  }

  public void setPeriodToDate(RichInputDate periodToDate)
  {
    this.periodToDate = periodToDate;
  }

  public RichInputDate getPeriodToDate()
  {
    return periodToDate;
  }

  public void setEvaluationName(RichInputText evaluationName)
  {
    this.evaluationName = evaluationName;
  }

  public RichInputText getEvaluationName()
  {
    return evaluationName;
  }

  public void setReviewPeriodName(RichInputText reviewPeriodName)
  {
    this.reviewPeriodName = reviewPeriodName;
  }

  public RichInputText getReviewPeriodName()
  {
    return reviewPeriodName;
  }

  public void setSelectMgrAllowedFlag(RichInputText selectMgrAllowedFlag)
  {
    this.selectMgrAllowedFlag = selectMgrAllowedFlag;
  }

  public RichInputText getSelectMgrAllowedFlag()
  {
    return selectMgrAllowedFlag;
  }

  public void setManagerName(RichInputListOfValues managerName)
  {
    this.managerName = managerName;
  }

  public RichInputListOfValues getManagerName()
  {
    return managerName;
  }


  public void setTemplateName(RichInputComboboxListOfValues templateName)
  {
    this.templateName = templateName;
  }

  public RichInputComboboxListOfValues getTemplateName()
  {
    return templateName;
  }

  public void onAdhocCreatePopupCancel(PopupCanceledEvent popupCanceledEvent)
  {
    // Passes null because cancelAdhocCreateDocument does not use its event.
    this.cancelAdhocCreateDocument(null);
  }


  public RichCommandButton getCreateContinueButton()
  {
    return createContinueButton;
  }
 
  public void setCreateContinueButton(RichCommandButton createContinueButton)
  {
    this.createContinueButton = createContinueButton;
  }

  public void handlePeriodFromDateChange(ValueChangeEvent valueChangeEvent)
  {
    // Pushes the new start date into the model at once rather than waiting for the form to be
    // submitted.
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
  }

  public void handlePeriodToDateChange(ValueChangeEvent valueChangeEvent)
  {
    // Pushes the new end date into the model at once, as the start date handler does.
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
  }
 
  public void clearPopupComponentSubmittedValues()
  {
    // Clears the submitted values of the bound template, name, manager and date inputs; components
    // that were never bound are skipped, and the review period name and manager flag inputs are
    // left alone.
    if (this.getTemplateName() != null)
      this.getTemplateName().setSubmittedValue(null);
    if (this.getEvaluationName() != null)
      this.getEvaluationName().setSubmittedValue(null);
    if (this.getManagerName() != null)
      this.getManagerName().setSubmittedValue(null);
    if (this.getPeriodFromDate() != null)  
      this.getPeriodFromDate().setSubmittedValue(null);
    if (this.getPeriodToDate() != null)  
      this.getPeriodToDate().setSubmittedValue(null);
 
  }
  public void handleCloseEvent(DialogEvent dialogEvent)
  {    
    if (AppsLogger.isEnabled(AppsLogger.FINER)) 
    {
      AppsLogger.write(this,"Entering handleCloseEvent method",AppsLogger.FINER); 
    }
  
    // Closes the main task whatever the dialog outcome was.
    PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)) 
    {
      AppsLogger.write(this,"Leaving handleCloseEvent method",AppsLogger.FINER); 
    }    
  }
  
  protected void handleNavigate(FacesEvent pEvent, JUCtrlActionBinding pBinding)
  {
    // when a caller is set, navigate; otherwise invoke the action binding directly
    String calledFrom = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
    // A null or empty pCalledFrom counts as no caller, so the action binding is invoked instead of
    // navigating with the outcome "navigate".
    if (calledFrom != null && !"".equals(calledFrom))
    {
      TalentUIUtil.navigate(pEvent, "navigate");
    }
    else
    {
      pBinding.invoke();
    }
  }
}
