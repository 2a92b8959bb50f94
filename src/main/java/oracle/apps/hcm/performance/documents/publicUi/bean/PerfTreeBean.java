/*
 * Backing logic for a tree table of workers and their performance evaluations. It reads the
 * selected tree rows through the bound tree component and copies their attributes into
 * pageFlowScope, where page expressions and the other getters pick them up. The selection
 * listeners make the row current, then store security, print or parameter values and refresh
 * components with partial targets. getParameterMap and compare build comma-joined Ids and Types
 * strings in pageFlowScope; getActionParamsList and getPageParametersList only read those values
 * back, so they show whatever a selection or compare stored last. Getters that use #{node} or
 * #{row} only give row data while the tree or table is stamping that row.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.people.contextualInfo.ADFUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

import org.apache.myfaces.trinidad.component.UIXTreeTable;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;

/**
 * The Rich* fields hold UI components that the page supplies through their setters; the methods
 * that use them (tree, actionsPanel, genCompareButton, printablePageButton) need those setters to
 * have run.
 */
public class PerfTreeBean
{
    private RichTreeTable tree;
    /**
     * Only setSelectedEvalId writes this field; getSelectedEvalId does not read it and works out
     * the id from the tree selection each time.
     */
    private Long selectedEvalId = null;
    /**
     * Replaced with a new map on every getManagerId call, so nothing from an earlier row carries
     * over.
     */
    private Map PersonId;
    Map personMap=new HashMap(1);
    /**
     * Replaced with a new map on every getPersonIdTableView call, in the same way as PersonId.
     */
    private Map PersonIdTableView;
    private RichPopup alertPopup;
    private RichPopup printPreviewErrorPopup;
    private RichPanelGroupLayout actionsPanel;   
    private RichCommandToolbarButton genCompareButton;
    private RichCommandToolbarButton printablePageButton;
    
    /**
     * Overwritten from pageFlowScope.ParametersList on every getActionParamsList call, so a value
     * passed to setActionParamsList does not survive a read.
     */
    private String actionParamsList;
    private String label;
    
    public Map getPersonMap()
    {
        return personMap;
    }

    /**
     * Along with storing the component, each call publishes the logged-in user's person id to
     * pageFlowScope.pLoggedInPersonId, so page expressions can compare rows against it.
     */
    public void setTree(RichTreeTable tree)
    {
        this.tree = tree;
        
        Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
        TalentUIUtil.setEL("#{pageFlowScope.pLoggedInPersonId}", loggedInPersonId);
    }

    public RichTreeTable getTree()
    {
        return tree;
    }

    public void setSelectedEvalId(Long pSelectedEvalId)
    {
        this.selectedEvalId = pSelectedEvalId;
    }
    
    /**
     * Always returns true. On the first call in a view where the tree has at least one row, it
     * also expands the first top-level row as a side effect.
     */
    public boolean isRendered()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering PerfTreeBean::isRendered method", AppsLogger.FINER);
        // The viewScope flag limits the expansion to once per view, so rows the user later
        // collapses or expands are not reset on each render. An empty or unbound tree leaves the
        // flag unset, and the check runs again on the next call.
        if(AdfFacesContext.getCurrentInstance().getViewScope().get("initializedTreeState") == null && tree != null && tree.getEstimatedRowCount() > 0)
        {
            RowKeySetTreeImpl disclosedKeys = new RowKeySetTreeImpl();
            // Moving to index 0 makes getRowKey return the key of the first top-level row.
            tree.setRowIndex(0);
            Object key = tree.getRowKey();
            disclosedKeys.setCollectionModel((CollectionModel)tree.getValue());
            disclosedKeys.add(key);
            // This replaces the whole disclosed set, so at that point only the first row is open.
            tree.setDisclosedRowKeys(disclosedKeys);
            AdfFacesContext.getCurrentInstance().getViewScope().put("initializedTreeState",Boolean.TRUE);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving PerfTreeBean::isRendered method", AppsLogger.FINER);
        return true;
    }

    /**
     * Walks every selected key and keeps the last row's values. With rows for evaluations 5 and 9
     * selected in that order, it returns 9, and pPrintEvaluationId is 9. With nothing selected it
     * returns null and leaves both pageFlowScope values as they were. It also leaves the tree
     * positioned on the last selected row.
     */
    public Long getSelectedEvalId()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering PerfTreeBean::getSelectedEvalId method", AppsLogger.FINER);
        
        UIXTreeTable myOrgTreeTable = (UIXTreeTable)getTree();
        RowKeySet selectedRowKeys = myOrgTreeTable.getSelectedRowKeys();
        Object selectedObject = null;
        Iterator iter = selectedRowKeys.iterator();
        Long evaluationId = null;
        Long personId = null;
        Row row = null;

        JUCtrlHierNodeBinding valBinding = null;
        while (iter.hasNext())
        {
            // Tree row keys are handled as Lists here, one path per selected node.
            selectedObject = (List)iter.next();
            myOrgTreeTable.setRowKey(selectedObject);
            valBinding =  (JUCtrlHierNodeBinding)myOrgTreeTable.getRowData();
            row = valBinding.getRow();
            evaluationId = (Long) row.getAttribute("EvaluationId");
            // A row with no EvaluationId still writes null here, which overwrites an id stored
            // earlier.
            TalentUIUtil.setEL("#{pageFlowScope.pPrintEvaluationId}", evaluationId);
            personId = (Long) row.getAttribute("PersonId");
            TalentUIUtil.setEL("#{pageFlowScope.pPrintPersonId}", personId);
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving PerfTreeBean::getSelectedEvalId method", AppsLogger.FINER);
        
        return evaluationId;
    }
    
    /**
     * Reads the PersonId of the node being stamped through #{node}. It returns an empty map when
     * there is none, so callers get a map in every case.
     */
    public Map getManagerId()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering PerfTreeBean::getManagerId method", AppsLogger.FINER);
        
        PersonId = new HashMap();
        Object pId = PerformanceUIUtil.evaluateEL("#{node.PersonId}");
        if(pId!=null)
        {
            PersonId.put("personId",pId);
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving PerfTreeBean::getManagerId method", AppsLogger.FINER);
        
        return PersonId;
    }
    /**
     * Same as getManagerId, but it reads #{row}, the variable used by a plain table rather than
     * the tree.
     */
    public Map getPersonIdTableView() 
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering PerfTreeBean::getPersonIdTableView method", AppsLogger.FINER);
        
        PersonIdTableView = new HashMap();
        Object pId = PerformanceUIUtil.evaluateEL("#{row.PersonId}");
        
        if(pId!=null)
        {
            PersonIdTableView.put("personId", pId);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving PerfTreeBean::getPersonIdTableView method", AppsLogger.FINER);
        
        return PersonIdTableView;
    }
    
    /**
     * getSelectedEvalId also stores pPrintEvaluationId and pPrintPersonId as a side effect. The
     * print window opens only when the last selected row has an EvaluationId.
     */
    public void invokePrintPreview(ActionEvent actionEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering PerfTreeBean::invokePrintPreview action listener method", AppsLogger.FINER);
        
        Long evaluationId = null;
        
        evaluationId = getSelectedEvalId();

        if(evaluationId != null)
        {
            PrintOptionsBean printOptionsBean = new PrintOptionsBean();
            
            StringBuffer urlPrintParam = new StringBuffer();

            // For evaluation 42 the appended text is "&pPrintEvalId=42&pRptFormat=pdf", so the
            // parameters are added after any existing query part.
            urlPrintParam.append("&").append("pPrintEvalId=").append(evaluationId);

            urlPrintParam.append("&").append("pRptFormat=pdf");
            // A new PrintOptionsBean is created on each call, so no state carries over from
            // earlier print requests.
            printOptionsBean.launchNewBrowserWindow(urlPrintParam);
        }
        else
        {
            // Shown both when nothing is selected and when the selected row has no evaluation.
            PatternsPublicUtil.invokePopup(getPrintPreviewErrorPopup(), null);
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving PerfTreeBean::invokePrintPreview action listener method", AppsLogger.FINER);
    }

    public void setPrintPreviewErrorPopup(RichPopup printPreviewErrorPopup)
    {
        this.printPreviewErrorPopup = printPreviewErrorPopup;
    }

    public RichPopup getPrintPreviewErrorPopup()
    {
        return printPreviewErrorPopup;
    }


    /**
     * Returns a map of parameters needed by Applications tree
     * @return the parameters of the selected row
     */
    public Map getParameterMap()
    {

        if (AppsLogger.isEnabled(AppsLogger.FINEST))
        {
            AppsLogger.write(this, "Entering MgrDashOrgHraGrid getParameters()", AppsLogger.FINEST);
        }

        // Keys go into the map only when their value is non-null. personId and assignmentId come
        // from the last selected key, while Ids and Types gather every non-null key.
        Map actionsParameterMap = new HashMap();
        Long assignmentId = null;
        Long personId = null;
        String Ids = null;
        String Types = null;

        // Get selected row
        for (Object rowKey : getTree().getSelectedRowKeys())
        {
            // Null keys are skipped entirely: they add nothing to Ids and do not reposition the
            // tree.
            if (rowKey != null)
            {
                getTree().setRowKey(rowKey);
                JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)getTree().getRowData();
                Row r = rowData.getRow();
                personId = (Long)r.getAttribute("PersonId");
                assignmentId = (Long)r.getAttribute("AssignmentId");
                
                if ( personId != null )
                {
                   // A null PersonId or AssignmentId leaves the earlier pageFlowScope value in
                   // place, so pageFlowScope can keep a previous row's id while the returned map
                   // leaves that key out.
                   TalentUIUtil.setEL("#{pageFlowScope.ActionsPersonId}", personId);
                }
                if ( assignmentId != null )
                {
                   TalentUIUtil.setEL("#{pageFlowScope.ActionsAssignmentId}", assignmentId);
                }
                // With rows for persons 10 and 20 selected, Ids becomes "10,20" and Types becomes
                // "Person,Person": one "Person" entry for each id.
                if ( Ids != null )
                {
                   Ids = Ids + "," + personId;
                   Types = Types + ",Person"; 
                }
                else
                {
                   // A selected row with a null PersonId is written as the text "null", here as on
                   // later rows.
                   Ids = String.valueOf(personId);
                   Types = "Person";
                }
                // Written on each pass, so pageFlowScope holds the running list and ends with the
                // full list. With no selection, the earlier Ids and Types stay in place.
                TalentUIUtil.setEL("#{pageFlowScope.Ids}", Ids);
                TalentUIUtil.setEL("#{pageFlowScope.Types}", Types);
             }
        }
        
        // personId is the last row's value here. If that row had no PersonId, the map has no
        // personId even when earlier rows did.
        if (personId != null)
        {
            actionsParameterMap.put("personId", personId);
        }
        if (assignmentId != null)
        {
            actionsParameterMap.put("assignmentId", assignmentId);
        }
        if ( Ids != null )
        {
           actionsParameterMap.put("Ids", Ids);
           actionsParameterMap.put("Types", Types);
        }

        // The map is logged at INFO level, so INFO logs contain the person and assignment ids.
        if (AppsLogger.isEnabled(AppsLogger.INFO)) AppsLogger.write(this, "actionsParameterMap : " + actionsParameterMap, AppsLogger.INFO);
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
        {
            AppsLogger.write(this, "Leaving MgrDashOrgHraGrid getParameters()", AppsLogger.FINEST);
        }

        return actionsParameterMap;
    }
    

    /**
     * Handler for Applications Org tree row selection
     * @param selectionEvent
     */
    public void onHGridRowSelection(SelectionEvent selectionEvent)
    {
        // The binding's current row is made to match the selection before setSecurityAttributes
        // reads the tree. The actions panel's parent, not the panel itself, is then refreshed, so
        // the panel is redrawn with its new parameters.
        TalentUIUtil.invokeEL("#{bindings.MgrDashOrgHraHgridPVO.treeModel.makeCurrent}", new Class[]
                            { SelectionEvent.class }, new Object[]
                                                { selectionEvent });
        
        // Stores the security values for the selected rows and enables the compare button.
        setSecurityAttributes();

        // Refresh the actions panel with latest parameters list
        AdfFacesContext.getCurrentInstance().addPartialTarget(actionsPanel.getParent());
    }
    
    /**
     * Handler for Applications tree row selection
     * @param selectionEvent
     */
    public void onMgrSummaryTableRowSelection(SelectionEvent selectionEvent)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
        {
            AppsLogger.write(this, "Entering PerfTreeBean::onMgrSummaryTableRowSelection selection listener", AppsLogger.FINEST);
        }
        
        // The shared tree handler runs first. The print flag below is then worked out from this
        // bean's own reading of the selection.
        TalentUIUtil.invokeEL("#{ApplicationsTreeBean.treeSelectionHandler}", new Class[]
                            { SelectionEvent.class }, new Object[]
                                    { selectionEvent });

        // Set the print button visibility flag
        Long evaluationId = getSelectedEvalId();

        // The print flag is true only when the row has an evaluation and its person is someone
        // other than the user. With user 100: row person 200 with an evaluation gives true, row
        // person 100 gives false, and a row with no evaluation gives false.
        if(evaluationId == null)
        {
            // The row selected has no evaluation, so disable the print button
            TalentUIUtil.setEL("#{pageFlowScope.enablePrint}", false);
        }
        else
        {        
            // Check if the selected row is for the logged in user.
            // If it is for the logged in user then we do not show the print preview icon 
            
            Long workerId = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pPrintPersonId}");
            // pPrintPersonId was just written by getSelectedEvalId. A null PersonId on the row
            // therefore disables printing as well.
            if(workerId != null && !(workerId.equals(HcmSessionUtil.getUserPersonId())))
            {
                // Enable the print button
                TalentUIUtil.setEL("#{pageFlowScope.enablePrint}", true);
            }
            else
            {        
                // Disable the print button
                TalentUIUtil.setEL("#{pageFlowScope.enablePrint}", false);
            }
        }
        
        // The button is redrawn in every case, so its state follows the flag just set.
        // printablePageButton must be bound before this runs.
        AdfFacesContext.getCurrentInstance().addPartialTarget(printablePageButton);
                    
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
        {
            AppsLogger.write(this, "Leaving PerfTreeBean::onMgrSummaryTableRowSelection selection listener", AppsLogger.FINEST);
        }
        
    }
    
     /**
      * 
      * The Method checks if any of the nodes
      * are selected in the Applications hierarchy
      * and returns true, otherwise returns false
     */
     public boolean getAnyRowSelected()
     {
         // Returns true when at least one key is selected. A null key set counts as no selection.
         if (AppsLogger.isEnabled(AppsLogger.FINEST))
             AppsLogger.write(this, "Entering PerfTreeBean::getAnyRowSelected", AppsLogger.FINEST);
                    
         boolean selected = false;
         RowKeySet selectedRowKeys = getTree().getSelectedRowKeys();
         Iterator<Object> iter = null;

         if (selectedRowKeys != null)
         {
             iter = selectedRowKeys.iterator();

             if (iter != null && iter.hasNext())
             {
                 selected = true;
                }

            }

         if (AppsLogger.isEnabled(AppsLogger.FINEST))
             AppsLogger.write(this, "Leaving PerfTreeBean::getAnyRowSelected", AppsLogger.FINEST);

         return selected;
     } 
    
    /**
     * For each non-null selected key, it writes the person, assignment and period-of-service
     * values to pageFlowScope. When several rows are selected, the last row's non-null values are
     * the ones left.
     */
    private void setSecurityAttributes()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
        {
           AppsLogger.write(this, "Entering Myorg setGenSecurityAttributes() Method - MyOrgHGridBean", AppsLogger.FINEST);
        }
        Long assignmentId = null;
        Long personId = null;
        Long posId = null;
        // Get selected row
        for (Object rowKey : getTree().getSelectedRowKeys())
        {
            if (rowKey != null)
            {
                getTree().setRowKey(rowKey);
                JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)getTree().getRowData();
                Row r = rowData.getRow();
                personId = (Long)r.getAttribute("PersonId");
                if ( personId != null )
                {
                   TalentUIUtil.setEL("#{pageFlowScope.PersonId}", personId);
                   // The person array has five slots, but only the first three are filled (id,
                   // start date, end date); the last two stay null.
                   String[] person = {null, null, null, null, null};
                   person[0] = personId.toString();
                   Object stDt = r.getAttribute("PersonEffectiveStartDate");
                   // Both dates go through PerformanceUIUtil.getFormattedDate, so the stored array
                   // holds formatted strings, not date objects.
                   person[1] = PerformanceUIUtil.getFormattedDate(stDt);
                   Object edDt = r.getAttribute("PersonEffectiveEndDate");
                   person[2] = PerformanceUIUtil.getFormattedDate(edDt);
                   ADFUtil.setEL("#{pageFlowScope.SecPersonId}", person);
                   if (AppsLogger.isEnabled(AppsLogger.INFO)) AppsLogger.write(this, "SecPersonId : " + person, AppsLogger.INFO);
                }
                assignmentId = (Long)r.getAttribute("AssignmentId");
                if ( assignmentId != null )
                {
                   TalentUIUtil.setEL("#{pageFlowScope.AssignmentId}", assignmentId);
                   // The assignment array uses all five slots: id, start date, end date, the
                   // literal "Y", and the EffectiveSequence as text.
                   String[] assignment = {null, null, null, null, null};
                   assignment[0] = assignmentId.toString();
                   Object stDt = r.getAttribute("EffectiveStartDate");
                   assignment[1] = PerformanceUIUtil.getFormattedDate(stDt);
                   Object edDt = r.getAttribute("EffectiveEndDate");
                   assignment[2] = PerformanceUIUtil.getFormattedDate(edDt);
                   assignment[3] = "Y";
                   Object effSeq = r.getAttribute("EffectiveSequence");
                   assignment[4] = effSeq.toString();
                   ADFUtil.setEL("#{pageFlowScope.SecAssignmentId}", assignment);
                   if (AppsLogger.isEnabled(AppsLogger.INFO)) AppsLogger.write(this, "SecAssignmentId : " + assignment, AppsLogger.INFO);
                }
                   
                // Unlike the person and assignment values, the period of service is stored as a
                // plain Long, not an array.
                posId = (Long)r.getAttribute("PeriodOfServiceId");
                if ( posId != null )
                {
                   ADFUtil.setEL("#{pageFlowScope.SecPeriodOfServiceId}", posId);
                }
                if (AppsLogger.isEnabled(AppsLogger.INFO)) AppsLogger.write(this, "SecPeriodOfServiceId : " + posId, AppsLogger.INFO);
    
                // Enabled for any non-null selected key, even when the row has no ids. Nothing in
                // this class disables the button again. genCompareButton must be bound.
                genCompareButton.setDisabled(false);
                AdfFacesContext.getCurrentInstance().addPartialTarget(genCompareButton);
            }
        }

        if (AppsLogger.isEnabled(AppsLogger.FINEST))
        {
           AppsLogger.write(this, "Leaving setSecurityAttributes() - PerfTreeBean", AppsLogger.FINEST);
        }

    }
        
    public void setActionsPanel(RichPanelGroupLayout actionsPanel)
    {
        this.actionsPanel = actionsPanel;
    }

    public RichPanelGroupLayout getActionsPanel()
    {
        return actionsPanel;
    }
    
    /**
     * Set the actionParamsList list:
     * 
     * @param actionParamsList
     *            The actionParamsList string to set
     */
    public void setActionParamsList(String actionParamsList)
    {
         this.actionParamsList = actionParamsList;
    }

    /**
     * Gets the actionParamsList list:
     * 
     * @return The actionParamsList string to be used
     */
    public String getActionParamsList()
    {

       if (AppsLogger.isEnabled(AppsLogger.FINEST))
       {
           AppsLogger.write(this, "Entering MgrDashOrgHraGrid getActionParamsList() - PerfTreeBean", AppsLogger.FINEST);
       }
 
       // ParametersList is a template in pageFlowScope. The placeholders are filled from the
       // Actions* and Ids/Types values that getParameterMap stores. Note that
       // #{pageFlowScope.AssignmentId} takes ActionsAssignmentId, not the AssignmentId key written
       // by setSecurityAttributes. Example:
       // "a=#{pageFlowScope.AssignmentId};p=#{pageFlowScope.PersonId}" with assignment 5 and
       // person 7 gives "a=5;p=7".
       actionParamsList = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.ParametersList}");
 
       Object varId = TalentUIUtil.evaluateEL("#{pageFlowScope.ActionsAssignmentId}");
       String asgId = null;
       String personId = null;
       String Ids = null;
       String Types = null;

       if (varId != null)
       {
          asgId = varId.toString();
       }
       varId = TalentUIUtil.evaluateEL("#{pageFlowScope.ActionsPersonId}");
       if (varId != null)
       {
          personId = varId.toString();
       }
       varId = TalentUIUtil.evaluateEL("#{pageFlowScope.Ids}");
       if (varId != null)
       {
          Ids = varId.toString();
       }
       varId = TalentUIUtil.evaluateEL("#{pageFlowScope.Types}");
       if (varId != null)
       {
          Types = varId.toString();
       }

       // Each of these four pageFlowScope values is normally set by getParameterMap on a row that
       // has both a PersonId and an AssignmentId. A value that is not set is replaced with an
       // empty string. A null ParametersList throws NullPointerException on the first replace.
       actionParamsList = actionParamsList.replace("#{pageFlowScope.AssignmentId}", asgId != null ? asgId : "");
       // String.replace changes every literal match, so a placeholder that appears twice is filled
       // in both places.
       actionParamsList = actionParamsList.replace("#{pageFlowScope.Ids}", Ids != null ? Ids : "");
       actionParamsList = actionParamsList.replace("#{pageFlowScope.PersonId}", personId != null ? personId : "");
       actionParamsList = actionParamsList.replace("#{pageFlowScope.Types}", Types != null ? Types : "");
       
       if (AppsLogger.isEnabled(AppsLogger.INFO)) AppsLogger.write(this, "actionParamsList : " + actionParamsList, AppsLogger.INFO);
       if (AppsLogger.isEnabled(AppsLogger.FINEST))
       {
          AppsLogger.write(this, "Leaving MgrDashOrgHraGrid getActionParamsList() - PerfTreeBean", AppsLogger.FINEST);
       }

       return actionParamsList;
    }


    /**
     * TabLabel "Portrait" gives the node's worker display name, and "Cmp" gives ActionLabel. Any
     * other TabLabel is returned unchanged. With no TabLabel, the label is the display name, ": ",
     * then ActionLabel, for example "X: Y".
     */
    public String getLabel()
    {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
        {
           AppsLogger.write(this, "Entering Myorg getLabel() - PerfTreeBean", AppsLogger.FINEST);
        }
 
       // TabLabel is evaluated twice, once to test it and once to read it.
       if ( TalentUIUtil.evaluateEL("#{pageFlowScope.TabLabel}") != null )
       {
          label = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.TabLabel}");
          if ( label.equals("Portrait") )
          {
             label = (String)TalentUIUtil.evaluateEL("#{node.WorkerDisplayName}");
          }
       
          // This second check runs on the already replaced label, so a display name equal to "Cmp"
          // would also be swapped for ActionLabel.
          if ( label.equals("Cmp") )
          {
            label = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.ActionLabel}");
          }
       }
       else
       {
         label = (String)TalentUIUtil.evaluateEL("#{node.WorkerDisplayName}#{': '}#{pageFlowScope.ActionLabel}");
       }
       
       if (AppsLogger.isEnabled(AppsLogger.INFO)) AppsLogger.write(this, "label : " + label, AppsLogger.INFO);

       if (AppsLogger.isEnabled(AppsLogger.FINEST))
       {
          AppsLogger.write(this, "Leaving Myorg getLabel() - PerfTreeBean", AppsLogger.FINEST);
       }

       return label;
    }
    
    /**
     * Collects the PersonIds of all selected rows into Ids and Types in the same format as
     * getParameterMap, then navigates to the comparison. With nothing selected, both values are
     * stored as null.
     */
    public void compare(ActionEvent actionEvent)
    {
       if (AppsLogger.isEnabled(AppsLogger.FINEST))
       {
          AppsLogger.write(this, "Entering Myorg compare Method - MyOrgHGridBean", AppsLogger.FINEST);
       }

       String Ids = null;
       String Types = null;
       // Get selected row
       for (Object rowKey : getTree().getSelectedRowKeys())
       {
          // Unlike getParameterMap, this loop has no null check on the key. A null PersonId is
          // written as the text "null".
          getTree().setRowKey(rowKey);
          JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)getTree().getRowData();
          Row r = rowData.getRow();
          Long personid = (Long)r.getAttribute("PersonId");
          
          if ( Ids != null )
          {
             Ids = Ids + "," + personid;
             Types = Types + ",Person"; 
          }
          else
          {
             Ids = String.valueOf(personid);
             Types = "Person";
          }
       }
       // Both values are written once after the loop, and before the navigation, so the target
       // page reads the complete lists.
       ADFUtil.setEL("#{pageFlowScope.Ids}", Ids);
       ADFUtil.setEL("#{pageFlowScope.Types}", Types);
       if (AppsLogger.isEnabled(AppsLogger.FINEST))
       {
          AppsLogger.write(this, "Leaving MyOrg compare Method - MyOrgHGridBean", AppsLogger.FINEST);
       }

       // Runs the navigatePortraitCompare binding as the last step.
       TalentUIUtil.invokeEL("#{bindings.navigatePortraitCompare.execute}");
    
    }
    
    public String getPageParametersList()
    {
       if (AppsLogger.isEnabled(AppsLogger.FINEST))
       {
          AppsLogger.write(this, "Entering PerfTreeBean getPageParametersList() - PerfTreeBean", AppsLogger.FINEST);
 
       }
       // Both values are cast to String; this bean only ever stores them as Strings. For Ids
       // "10,20" the result is "Ids=10,20;Types=Person,Person". Values that were never set produce
       // "Ids=null;Types=null" through string concatenation.
       String perId = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.Ids}");
       String typeId = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.Types}");
       String ret = "Ids=" + perId + ";Types=" + typeId;
       if (AppsLogger.isEnabled(AppsLogger.INFO)) AppsLogger.write(this, "ret : " + ret, AppsLogger.INFO);
 
       if (AppsLogger.isEnabled(AppsLogger.FINEST))
       {
          AppsLogger.write(this, "Leaving PerfTreeBean getPageParametersList() - PerfTreeBean", AppsLogger.FINEST);
       }

       return ret;
    }
    
    
    
     /* Determines the text to display when rendering a node
      * in the Applications hierarchy. The assignment name is appended
      * when the node does not correspond to the primary assignment.
      */
     public String getWorkerListName()
     {
         // A null PrimaryFlag is treated like a primary assignment, and no suffix is added. With
         // flag "N" and assignment name "B", worker "W" is shown as "W (B)".
         String primaryFlag = (String)TalentUIUtil.evaluateEL("#{node.PrimaryFlag}");
         String assignmentName = (String)TalentUIUtil.evaluateEL("#{node.AssignmentName}");
         String workerListName = (String)TalentUIUtil.evaluateEL("#{node.WorkerListName}");
         
         if(primaryFlag != null && !("Y".equals(primaryFlag)))
         {
            workerListName = workerListName + " (" + assignmentName + ")";
         }
         
         return workerListName;
     }


    public void setGenCompareButton(RichCommandToolbarButton genCompareButton)
    {
        this.genCompareButton = genCompareButton;
    }

    public RichCommandToolbarButton getGenCompareButton()
    {
        return genCompareButton;
    }

    public void setPrintablePageButton(RichCommandToolbarButton printablePageButton)
    {
        this.printablePageButton = printablePageButton;
    }

    public RichCommandToolbarButton getPrintablePageButton()
    {
        return printablePageButton;
    }


}
