/*
 * Backs a manager's organization performance tree table. It reads the selected rows and copies
 * their person, assignment and evaluation ids and effective dates into page flow scope, and it
 * builds the parameters for action menus, comparison, print preview and opening performance
 * document task flows. onHGridRowSelection makes the selected row current, then calls
 * setSecurityAttributes. getParameterMap and compare build comma-separated Ids and Types strings,
 * which getActionParamsList and getPageParametersList later read back from page flow scope. Many
 * getters evaluate EL against the stamped row variables node, row and wkrEval, so they give
 * row-specific values only while that row is being rendered or exported. The tree, buttons,
 * popups, panel and iterator are component bindings set by the page.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.export.ExportContext;
import oracle.adf.view.rich.export.FormatHandler;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.people.contextualInfo.ADFUtil;
import oracle.apps.hcm.performance.documents.protectedUiModel.view.MgrOrgPerfSummaryHGridVORowImpl;
import oracle.apps.hcm.performance.documents.protectedUiModel.view.MgrOrgWorkerEvaluationsVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;

import org.apache.myfaces.trinidad.component.UIXIterator;
import org.apache.myfaces.trinidad.component.UIXTreeTable;
import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;

public class MgrOrgPerfTreeBean {
    /**
     * Component binding read by every method that walks the selection; those methods move its row
     * key with setRowKey, so afterwards the tree's current row is the last selected row they
     * visited.
     */
    private RichTreeTable tree;
    /**
     * Written only by setSelectedEvalId; getSelectedEvalId recomputes its result from the tree
     * selection and does not read this field.
     */
    private Long selectedEvalId = null;
    /**
     * Replaced by a new map on every getManagerId call, so callers never see values from an
     * earlier row.
     */
    private Map PersonId;
    /**
     * Created with an initial capacity of 1 and exposed through getPersonMap; no shown method puts
     * entries into it.
     */
    Map personMap = new HashMap(1);
    /**
     * Replaced by a new map on every getPersonIdTableView call, in the same way as PersonId.
     */
    private Map PersonIdTableView;
    private RichPopup alertPopup;
    private RichPopup printPreviewErrorPopup;
    private RichPanelGroupLayout actionsPanel;
    private RichCommandToolbarButton genCompareButton;
    private RichCommandToolbarButton printablePageButton;
    private UIXIterator pdIterator;
    /**
     * Overwritten from pageFlowScope.ParametersList on every getActionParamsList call, so a value
     * passed to the setter does not survive the next read.
     */
    private String actionParamsList;
    private String label;
    /**
     * Joins worker name and document name in openTask's tab header: worker "W" and document "D"
     * give "W: D".
     */
    private String delimiter = ": ";
    /**
     * Resolved lazily and cached by getBindingsForDCB, so #{bindings} is looked up once per bean
     * instance.
     */
    private BindingContainer bindings;
    /**
     * Replaced with a fresh list on each getWorkerEvaluations call.
     */
    private ArrayList wkrEvals = null;
    private RichPopup mgrCommentsPopup;



    public Map getPersonMap() {
        return personMap;
    }

    public RichTreeTable getTree() {
        return tree;
    }

    /**
     * Sets the tree table and stores the logged-in person id in page flow scope.
     *
     * @param tree
     */
    public void setTree(RichTreeTable tree) {
        // Runs each time the page binds the component, so the logged-in person id in page flow
        // scope is refreshed on every binding.
        this.tree = tree;
        //Get the manager personId and set it into a EL that can be used to identify the task flow caller.
        Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
        TalentUIUtil.setEL("#{pageFlowScope.pLoggedInPersonId}", loggedInPersonId);
    }

    /**
     * Sets the selected evaluationId to be used in action context.
     *
     * @param pSelectedEvalId
     */
    public void setSelectedEvalId(Long pSelectedEvalId) {
        selectedEvalId = pSelectedEvalId;
    }


    /**
     * On the first call for this view, discloses the first row of the tree and records in view scope that the tree
     * state has been initialized.
     *
     * @return always true
     */
    public boolean isRendered() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering PerfTreeBean::isRendered method", AppsLogger.FINER);
        // The view-scope flag makes the first-row disclosure happen once per view, so rows the
        // user later collapses are not reopened. The flag is set only when rows exist, so an empty
        // tree is checked again on later calls.
        if (AdfFacesContext.getCurrentInstance().getViewScope().get("initializedTreeState") == null && tree != null) {
            if (tree.getEstimatedRowCount() > 0) {
                RowKeySetTreeImpl disclosedKeys = new RowKeySetTreeImpl();
                // Moving to index 0 is how the row key of the first top-level row is obtained.
                tree.setRowIndex(0);
                Object key = tree.getRowKey();
                // The key set needs the tree's collection model to resolve the row key it holds.
                disclosedKeys.setCollectionModel((CollectionModel)tree.getValue());
                disclosedKeys.add(key);
                // Replaces any disclosed set with one holding only the first row.
                tree.setDisclosedRowKeys(disclosedKeys);
                AdfFacesContext.getCurrentInstance().getViewScope().put("initializedTreeState", Boolean.TRUE);
            }
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving PerfTreeBean::isRendered method", AppsLogger.FINER);
        
        // Rendering is never suppressed; the method is used only for its first-call side effect.
        return true;
    }

    /**
     * Gets the evaluationId of the selected document in the Manager Org Performance Tree Table.
     * Will use the last selected row in mutli-select 
     * @return evaluationId.
     */
    public Long getSelectedEvalId(){
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering PerfTreeBean::getSelectedEvalId method", AppsLogger.FINER);

        UIXTreeTable myOrgTreeTable = getTree();
        RowKeySet selectedRowKeys = myOrgTreeTable.getSelectedRowKeys();
        Object selectedObject = null;
        // With no selection the loop does not run, the method returns null, and the print ids
        // already in page flow scope are left unchanged. With two selected rows holding
        // evaluations 10 and 20, in selection order, 20 is returned and stored.
        Iterator<Object> iter = selectedRowKeys.iterator();
        Long evaluationId = null;
        Long personId = null;
        while (iter.hasNext()) {
            selectedObject = (List)iter.next(); 
            // Setting the row key makes getRowData return the node binding of that selected row.
            myOrgTreeTable.setRowKey(selectedObject);
            JUCtrlHierNodeBinding valBinding = (JUCtrlHierNodeBinding)myOrgTreeTable.getRowData();
            Row row = valBinding.getRow();
            evaluationId = (Long)row.getAttribute("EvaluationId");
            //Will use the last selected row ...
            TalentUIUtil.setEL("#{pageFlowScope.pPrintEvaluationId}", evaluationId);
            personId = (Long)row.getAttribute("PersonId");
            TalentUIUtil.setEL("#{pageFlowScope.pPrintPersonId}", personId);
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving PerfTreeBean::getSelectedEvalId method", AppsLogger.FINER);
        
        return evaluationId;
    }
    
    /**
     * Sets the selected managerId to the PersonId map to be used in action context.
     *
     * @return personId map
     */
    public Map getManagerId() {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering PerfTreeBean::getManagerId method", AppsLogger.FINER);
        }

        PersonId = new HashMap();
        Object pId = null;
        // #{node} is the tree's stamped row variable, so this yields the person of the row being
        // rendered; when no row is stamped it is null and the returned map is empty.
        pId = PerformanceUIUtil.evaluateEL("#{node.PersonId}");
        if (pId != null) {
            PersonId.put("personId", pId);
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving PerfTreeBean::getManagerId method", AppsLogger.FINER);
        }

        return PersonId;
    }
    /**
     * Sets the selected managerId to the PersonId map to be used in action context for table.
     *
     * @return personId map
     */
    public Map getPersonIdTableView() {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering PerfTreeBean::getPersonIdTableView method", AppsLogger.FINER);
        }

        PersonIdTableView = new HashMap();
        Object pId = null;
        // Same as getManagerId but reads the table's row variable, so the key is personId in both
        // maps.
        pId = PerformanceUIUtil.evaluateEL("#{row.PersonId}");
        if (pId != null) {
            PersonIdTableView.put("personId", pId);
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving PerfTreeBean::getPersonIdTableView method", AppsLogger.FINER);
        }

        return PersonIdTableView;
    }

    public void invokePrintPreview(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering PerfTreeBean::invokePrintPreview action listener method",
                             AppsLogger.FINER);

        // Besides returning the last selected row's evaluation id, this call writes
        // pPrintEvaluationId and pPrintPersonId into page flow scope.
        Long evaluationId = getSelectedEvalId();
        if (evaluationId != null){
            PrintOptionsBean printOptionsBean = new PrintOptionsBean();
            StringBuffer urlPrintParam = new StringBuffer();
            // For evaluation 42 the buffer becomes "&pPrintEvalId=42&pRptFormat=pdf", which is
            // passed to PrintOptionsBean.
            urlPrintParam.append("&").append("pPrintEvalId=").append(evaluationId);
            urlPrintParam.append("&").append("pRptFormat=pdf");
            printOptionsBean.launchNewBrowserWindow(urlPrintParam);
        }else{
            // Reached when nothing is selected or the last selected row has no EvaluationId.
            PatternsPublicUtil.invokePopup(getPrintPreviewErrorPopup(), null);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving PerfTreeBean::invokePrintPreview action listener method",
                             AppsLogger.FINER);
    }

    /**
     * Sets the print preview error popup.
     *
     * @param printPreviewErrorPopup
     */
    public void setPrintPreviewErrorPopup(RichPopup printPreviewErrorPopup) {
        this.printPreviewErrorPopup = printPreviewErrorPopup;
    }

    public RichPopup getPrintPreviewErrorPopup() {
        return printPreviewErrorPopup;
    }

    public Map getParameterMap() {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(this, "Entering MgrDashOrgHraGrid getParameters()", AppsLogger.FINEST);
        }

        Map actionsParameterMap = new HashMap();
        Long assignmentId = null;
        Long personId = null;
        String Ids = null;
        String Types = null;
        Object rowKey;
        JUCtrlHierNodeBinding rowData;
        // Rows are handled in selection-set order; null keys are skipped, so they add nothing to
        // Ids.
        for (Iterator i = getTree().getSelectedRowKeys().iterator(); i.hasNext();) {
            rowKey = i.next();
            if (rowKey != null) {
                getTree().setRowKey(rowKey);
                rowData = (JUCtrlHierNodeBinding)getTree().getRowData();
                Row r = rowData.getRow();


                personId = (Long)r.getAttribute("PersonId");
                assignmentId = (Long)r.getAttribute("AssignmentId");

                // Each scope value is written only when the row has it, so a row without PersonId
                // or AssignmentId leaves the previous value in place.
                if (personId != null) {
                    TalentUIUtil.setEL("#{pageFlowScope.ActionsPersonId}", personId);
                }
                if (assignmentId != null) {
                    TalentUIUtil.setEL("#{pageFlowScope.ActionsAssignmentId}", assignmentId);
                }

                // Persons 101 and 205 give Ids "101,205" and Types "Person,Person". A row with a
                // null PersonId contributes the text null, because string concatenation and
                // String.valueOf render null that way.
                if (Ids != null) {
                    Ids = Ids + "," + personId;
                    Types = Types + "," + "Person";
                } else {
                    Ids = String.valueOf(personId);
                    Types = "Person";
                }
                // Written after every row, so the final scope values hold the whole list.
                // getActionParamsList and getPageParametersList read these values back.
                TalentUIUtil.setEL("#{pageFlowScope.Ids}", Ids);
                TalentUIUtil.setEL("#{pageFlowScope.Types}", Types);


            }

        }

        // personId and assignmentId come from the last selected row only, while Ids and Types
        // cover all of them. With no selection the map is empty.
        if (personId != null) {
            actionsParameterMap.put("personId", personId);
        }

        if (assignmentId != null) {
            actionsParameterMap.put("assignmentId", assignmentId);
        }
        if (Ids != null) {
            actionsParameterMap.put("Ids", Ids);
            actionsParameterMap.put("Types", Types);

        }


        if (AppsLogger.isEnabled(AppsLogger.INFO)) {
            AppsLogger.write(this, "actionsParameterMap : " + actionsParameterMap, AppsLogger.INFO);
        }

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(this, "Leaving MgrDashOrgHraGrid getParameters()", AppsLogger.FINEST);
        }
        return actionsParameterMap;
    }

    /**
     * makeCurrent runs first so the tree binding's current row follows the new selection before
     * setSecurityAttributes writes scope values. The parent of actionsPanel is then repainted so
     * the actions show the new row; both actionsPanel and genCompareButton must be bound for this
     * listener to run.
     */
    public void onHGridRowSelection(SelectionEvent selectionEvent) {

        // Set the current row in the tree model
        TalentUIUtil.invokeEL("#{bindings.MgrDashOrgHraHgridPVO.treeModel.makeCurrent}",
                              new Class[] { SelectionEvent.class },
                              new Object[] { selectionEvent });


        setSecurityAttributes();
       AdfFacesContext.getCurrentInstance().addPartialTarget(actionsPanel.getParent());
    }

    public void onMgrSummaryTableRowSelection(SelectionEvent selectionEvent) {

        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(this, "Entering PerfTreeBean::onMgrSummaryTableRowSelection selection listener",
                             AppsLogger.FINEST);

        // The selection is handed to ApplicationsTreeBean's treeSelectionHandler through an EL
        // method call; this bean keeps no state for it.
        TalentUIUtil.invokeEL("#{ApplicationsTreeBean.treeSelectionHandler}", new Class[] { SelectionEvent.class },
                              new Object[] { selectionEvent });

        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(this, "Leaving PerfTreeBean::onMgrSummaryTableRowSelection selection listener",
                             AppsLogger.FINEST);

    }

    /**
     * Every component id handled below writes its own text, or nothing, and returns false; any
     * other id returns true. The wkrEval conditions mirror the ones used for rendering, so an
     * exported cell is empty when its value would not be shown.
     */
    public boolean filterExportData(UIComponent component, ExportContext exportContext,
                                    FormatHandler formatHandler) throws IOException {
        String text = "";
        Boolean show = null;
        if (component.getId().equals("WorkerListName")) {
            // The name comes from getWorkerName through backingBeanScope, so non-primary
            // assignments appear as "Name (Assignment)", followed by a carriage return.
            text = (String)TalentUIUtil.evaluateEL("#{backingBeanScope.MgrOrgPerfTreeBean.workerName}") + "\r";
            formatHandler.writeText(exportContext, text, null);
            return false;
        }
        if (component.getId().equals("jobTitle")) {
            text = (String)TalentUIUtil.evaluateEL("#{node.Name1}");
            formatHandler.writeText(exportContext, text, null);
            return false;
        } else if (component.getId().equals("Grade")) {
            // The carriage return and line feed are part of the expression text passed to
            // evaluateEL, not appended to the evaluated result.
            text = (String)TalentUIUtil.evaluateEL("#{node.Name}" + "\r" + "\n");
            formatHandler.writeText(exportContext, text, null);
            return false;
        } else if (component.getId().equals("psl2")) {
            text = (String)TalentUIUtil.evaluateEL("#{wkrEval.CustomaryName}");
            // The document name is written only when the evaluation belongs to someone other than
            // pageFlowScope.pPersonId and has a status that is neither NOTSTR nor CANCELLED.
            show = (Boolean) TalentUIUtil.evaluateEL("#{wkrEval.PersonId != pageFlowScope.pPersonId and " +
                                                     "wkrEval.StatusCode != null and " +
                                                     "wkrEval.StatusCode != 'NOTSTR' and " +
                                                     "wkrEval.StatusCode != 'CANCELLED'}");
            if (show) { formatHandler.writeText(exportContext, text, null); }
            return false;
        } else if (component.getId().equals("sr1")) {
            text = (String)TalentUIUtil.evaluateEL("#{wkrEval.RatingShortDescr}");
            // The rating is written only when the evaluation step status is COMP and the document
            // is not cancelled.
            show = (Boolean) TalentUIUtil.evaluateEL("#{wkrEval.PersonId != pageFlowScope.pPersonId and " + 
                                                     "wkrEval.EvalStepStatus == 'COMP' and " +
                                                     "wkrEval.StatusCode != 'CANCELLED'}");
            if (show) { formatHandler.writeText(exportContext, text, null); }
            return false;
        } else if (component.getId().equals("commandImageLink1")) {
            ClobDomain cd = (ClobDomain) TalentUIUtil.evaluateEL("#{wkrEval.CommentText}");
            if (cd != null) { 
                // CLOB positions are 1-based, so this reads the whole comment; a null CLOB leaves
                // text as the empty string.
                text = cd.getSubString(1, (int) cd.getLength()); 
            }
            show = (Boolean) TalentUIUtil.evaluateEL("#{!empty(wkrEval.CommentText) and " +
                                                     "wkrEval.PersonId != pageFlowScope.pPersonId and " +
                                                     "(wkrEval.EvalStepStatus == 'COMP') and " +
                                                     "wkrEval.StatusCode != 'CANCELLED'}");
            if (show) { formatHandler.writeText(exportContext, text, null); }
            return false;
        } else if (component.getId().equals("pgl4") || component.getId().equals("psl1")) {
            // These containers export nothing themselves.
            return false;
        } else
            return true;

    }
    
    /**
     * Returns true if a row selection was made.
     */
    public boolean getAnyRowSelected() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(this, "Entering PerfTreeBean::getAnyRowSelected", AppsLogger.FINEST);
        boolean selected = false;
        RowKeySet selectedRowKeys = getTree().getSelectedRowKeys();
        // Returns true as soon as one selected key exists; a null key set or null iterator counts
        // as no selection.
        if (selectedRowKeys != null) {
            Iterator<Object> iter = selectedRowKeys.iterator();
            if (iter != null) {
                if (iter.hasNext()) {
                    selected = true;
                }
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(this, "Leaving PerfTreeBean::getAnyRowSelected", AppsLogger.FINEST);
        return selected;
    }

    private void setSecurityAttributes() {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(this, "Entering Myorg setGenSecurityAttributes() Method - MyOrgHGridBean",
                             AppsLogger.FINEST);
        }

        Long assignmentId = null;
        Long personId = null;
        Long posId = null;
        Object rowKey;
        JUCtrlHierNodeBinding rowData;
        // Each selected row overwrites the same scope keys, so with multi-select the last row's
        // values remain.
        for (Iterator i = getTree().getSelectedRowKeys().iterator(); i.hasNext();) {
            rowKey = i.next();
            if (rowKey != null) {
                getTree().setRowKey(rowKey);
                rowData = (JUCtrlHierNodeBinding)getTree().getRowData();
                Row r = rowData.getRow();


                personId = (Long)r.getAttribute("PersonId");
                if (personId != null) {
                    TalentUIUtil.setEL("#{pageFlowScope.PersonId}", personId);

                    // Five-slot security array: the person version fills slot 0 with the id and
                    // slots 1 and 2 with the formatted start and end dates, leaving slots 3 and 4
                    // null.
                    String[] person = new String[] { null, null, null, null, null };
                    person[0] = personId.toString();
                    
                    Object stDt = r.getAttribute("PersonEffectiveStartDate");
                    person[1] = PerformanceUIUtil.getFormattedDate(stDt);
                    
                    Object edDt = r.getAttribute("PersonEffectiveEndDate");
                    person[2] = PerformanceUIUtil.getFormattedDate(edDt);;
                    
                    ADFUtil.setEL("#{pageFlowScope.SecPersonId}", person);

                    if (AppsLogger.isEnabled(AppsLogger.INFO)) {
                        AppsLogger.write(this, "SecPersonId : " + person, AppsLogger.INFO);
                    }
                }

                assignmentId = (Long)r.getAttribute("AssignmentId");
                if (assignmentId != null) {
                    TalentUIUtil.setEL("#{pageFlowScope.AssignmentId}", assignmentId);

                    // The assignment version fills all five slots: id, start date, end date, "Y"
                    // in slot 3, and the effective sequence in slot 4.
                    String[] assignment = new String[] { null, null, null, null, null };
                    assignment[0] = assignmentId.toString();

                    Object stDt = r.getAttribute("EffectiveStartDate");
                    assignment[1] = PerformanceUIUtil.getFormattedDate(stDt);

                    Object edDt = r.getAttribute("EffectiveEndDate");
                    assignment[2] = PerformanceUIUtil.getFormattedDate(edDt);
                    
                    assignment[3] = "Y";
                    
                    Object effSeq = r.getAttribute("EffectiveSequence");
                    // A row that has an AssignmentId must also carry EffectiveSequence, since
                    // toString is called on it directly.
                    assignment[4] = effSeq.toString();

                    ADFUtil.setEL("#{pageFlowScope.SecAssignmentId}", assignment);

                    if (AppsLogger.isEnabled(AppsLogger.INFO)) {
                        AppsLogger.write(this, "SecAssignmentId : " + assignment, AppsLogger.INFO);
                    }
                }

                posId = (Long)r.getAttribute("PeriodOfServiceId");
                if (posId != null) {
                    ADFUtil.setEL("#{pageFlowScope.SecPeriodOfServiceId}", posId);
                }


                if (AppsLogger.isEnabled(AppsLogger.INFO)) {
                    AppsLogger.write(this, "SecPeriodOfServiceId : " + posId, AppsLogger.INFO);
                }


                // The compare button is enabled for any visited selected row and is not disabled
                // on any path here; genCompareButton must be bound.
                genCompareButton.setDisabled(false);
                AdfFacesContext.getCurrentInstance().addPartialTarget(genCompareButton);


            }
        }

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(this, "Leaving setSecurityAttributes() - PerfTreeBean", AppsLogger.FINEST);
        }
    }

    public void setActionsPanel(RichPanelGroupLayout actionsPanel) {
        this.actionsPanel = actionsPanel;
    }

    public RichPanelGroupLayout getActionsPanel() {
        return actionsPanel;
    }

    public void setActionParamsList(String actionParamsList) {
        this.actionParamsList = actionParamsList;
    }


    public String getActionParamsList() {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(this, "Entering MgrDashOrgHraGrid getActionParamsList() - PerfTreeBean",
                             AppsLogger.FINEST);
        }

        // The template must be present in pageFlowScope.ParametersList, because replace is called
        // on it. Placeholders are replaced as literal text.
        actionParamsList = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.ParametersList}");
        Object varId = TalentUIUtil.evaluateEL("#{pageFlowScope.ActionsAssignmentId}");
        String asgId = "";
        String personId = "";
        String Ids = "";
        String Types = "";
        if (varId != null) {
            asgId = varId.toString();
        }
        varId = TalentUIUtil.evaluateEL("#{pageFlowScope.ActionsPersonId}");
        if (varId != null) {
            personId = varId.toString();
        }
        varId = TalentUIUtil.evaluateEL("#{pageFlowScope.Ids}");
        if (varId != null) {
            Ids = varId.toString();
        }

        varId = TalentUIUtil.evaluateEL("#{pageFlowScope.Types}");
        if (varId != null) {
            Types = varId.toString();
        }


        // With template "pPersonId=#{pageFlowScope.PersonId};pAsg=#{pageFlowScope.AssignmentId}",
        // ActionsPersonId 101 and ActionsAssignmentId 300, the result is "pPersonId=101;pAsg=300".
        // The PersonId and AssignmentId placeholders take the Actions* values from
        // getParameterMap, and missing values become empty strings.
        actionParamsList = actionParamsList.replace("#{pageFlowScope.AssignmentId}", asgId);
        actionParamsList = actionParamsList.replace("#{pageFlowScope.Ids}", Ids);
        actionParamsList = actionParamsList.replace("#{pageFlowScope.PersonId}", personId);
        actionParamsList = actionParamsList.replace("#{pageFlowScope.Types}", Types);
        if (AppsLogger.isEnabled(AppsLogger.INFO)) {
            AppsLogger.write(this, "actionParamsList : " + actionParamsList, AppsLogger.INFO);
        }

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(this, "Leaving MgrDashOrgHraGrid getActionParamsList() - PerfTreeBean",
                             AppsLogger.FINEST);
        }

        return actionParamsList;
    }

    public String getLabel() {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(this, "Entering Myorg getLabel() - PerfTreeBean", AppsLogger.FINEST);
        }

        // TabLabel "Portrait" gives the worker's display name, "Cmp" gives
        // pageFlowScope.ActionLabel, and any other value is used as is. The two checks run one
        // after the other, so a worker name that equals "Cmp" would also be replaced.
        if (TalentUIUtil.evaluateEL("#{pageFlowScope.TabLabel}") != null) {
            label = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.TabLabel}");
            if (label.equals("Portrait")) {
                label = (String)TalentUIUtil.evaluateEL("#{node.WorkerDisplayName}");
            }
            if (label.equals("Cmp")) {
                label = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.ActionLabel}");
            }
        } else {

                // A composite expression joins display name and action label with ": ", e.g. "W:
                // Compare".
                label = (String)TalentUIUtil.evaluateEL("#{node.WorkerDisplayName}#{': '}#{pageFlowScope.ActionLabel}");

            
        }

        if (AppsLogger.isEnabled(AppsLogger.INFO)) {
            AppsLogger.write(this, "label : " + label, AppsLogger.INFO);
        }

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(this, "Leaving Myorg getLabel() - PerfTreeBean", AppsLogger.FINEST);
        }

        return label;

    }
    
    public void compare(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(this, "Entering Myorg compare Method - MyOrgHGridBean", AppsLogger.FINEST);
        }
        String Ids = null;
        String Types = null;

        // Builds the same comma-separated Ids and Types as getParameterMap, but over every
        // selected key without a null check. With no selection both values written to scope are
        // null.
        for (Iterator i = getTree().getSelectedRowKeys().iterator(); i.hasNext();) {
            Object rowKey = i.next();
            getTree().setRowKey(rowKey);
            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)getTree().getRowData();

            Row r = rowData.getRow();

            Long personid = (Long)r.getAttribute("PersonId");

                    if (Ids != null) {
                        Ids = Ids + "," + personid;
                        Types = Types + "," + "Person";

                    } else {
                        Ids = String.valueOf(personid);
                        Types = "Person";
                    }
            
        }


        ADFUtil.setEL("#{pageFlowScope.Ids}", Ids);
        ADFUtil.setEL("#{pageFlowScope.Types}", Types);

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(this, "Leaving MyOrg compare Method - MyOrgHGridBean", AppsLogger.FINEST);
        }

        // Navigation runs after Ids and Types are stored, so the compare page can read them from
        // page flow scope.
        TalentUIUtil.invokeEL("#{bindings.navigatePortraitCompare.execute}");
    }

    public String getPageParametersList(){

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(this, "Entering PerfTreeBean getPageParametersList() - PerfTreeBean", 
                             AppsLogger.FINEST);
        }

        String perId = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.Ids}");
        String typeId = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.Types}");
            
        // Ids "101,205" and Types "Person,Person" give "Ids=101,205;Types=Person,Person"; an unset
        // value appears as the text null.
        String ret = "Ids=" +perId+ ";Types=" +typeId;

        if (AppsLogger.isEnabled(AppsLogger.INFO)) {
            AppsLogger.write(this, "ret : " + ret, AppsLogger.INFO);
        }

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(this, "Leaving PerfTreeBean getPageParametersList() - PerfTreeBean", 
                             AppsLogger.FINEST);
        }

        return ret;
    
}




    public String getWorkerName(){

        String primaryFlag = (String)TalentUIUtil.evaluateEL("#{node.PrimaryFlag}");
        String assignmentName = (String)TalentUIUtil.evaluateEL("#{node.AssignmentName}");
        String workerDisplayName = (String)TalentUIUtil.evaluateEL("#{node.WorkerDisplayName}");

        // The assignment name is appended only when PrimaryFlag is present and not "Y": flag "N"
        // with assignment "Sales" gives "W (Sales)", and a null flag leaves the display name
        // alone.
        if (!("Y").equals(primaryFlag) && null != primaryFlag) {
            workerDisplayName = workerDisplayName + " (" + assignmentName + ")";
        }

        return workerDisplayName; 
        
    }
    
    public Object getPersonDocuments(){
        // Returns the current node row's TestVLAccessor value unchanged, as an Object, so the page
        // decides how to iterate it.
        Object perfDocs = TalentUIUtil.evaluateEL("#{node.TestVLAccessor}"); 
        return perfDocs;
    }


    public ArrayList getWorkerEvaluations() {
        wkrEvals = new ArrayList();
        CollectionModel c = (CollectionModel)getTree().getValue();
        JUCtrlHierBinding j = (JUCtrlHierBinding)c.getWrappedData(); 
        getBindingsForDCB().findIteratorBinding("MgrOrgPerfSummaryHGridVOIterator");
        JUCtrlHierNodeBinding cc = (JUCtrlHierNodeBinding)TalentUIUtil.evaluateEL("#{node}");
        // The stamped node's row must be a MgrOrgPerfSummaryHGridVORowImpl, or the cast fails.
        MgrOrgPerfSummaryHGridVORowImpl rr = (MgrOrgPerfSummaryHGridVORowImpl)cc.getRow(); 
        if (rr != null) {
            rr.getMgrOrgWorkerEvaluationsVO();
            // reset moves iteration back before the first row, so each call lists every evaluation
            // and not only the rows after an earlier pass.
            rr.getMgrOrgWorkerEvaluationsVO().reset();
            while (rr.getMgrOrgWorkerEvaluationsVO().hasNext()) {
                HashMap m = new HashMap();
                MgrOrgWorkerEvaluationsVORowImpl er =
                    (MgrOrgWorkerEvaluationsVORowImpl)rr.getMgrOrgWorkerEvaluationsVO().next();
                // Each evaluation becomes a map from attribute name to value, so the page can read
                // any attribute by name, e.g. wkrEval.StatusCode.
                String[] attrs = er.getAttributeNames();
                for (String attr : attrs) {
                    m.put(attr, er.getAttribute(attr));
                }
                wkrEvals.add(m);
            }
        }
        return wkrEvals; 
    }
    
    /**
     * Queues the action that will open the selected performance document.
     * @param actionEvent action event.
     */
    public void openPerformanceDocument(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering openPerformanceDocument action listener method", AppsLogger.FINER);
        
        String evalStepStatus = (String)TalentUIUtil.evaluateEL("#{wkrEval.EvalStepStatus}");
        
        // Only evaluations whose step status is COMP open a task, always the manager evaluation
        // flow; other statuses do nothing.
        if ("COMP".equals(evalStepStatus)) { 
            openTask("MGREVAL");
        } 
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving openPerformanceDocument action listener method", AppsLogger.FINER);
    }
    
    /**
     * Resolves the openMainTask action binding and fills its own parameter map, so the values put
     * here are the ones invoke uses. Each task code sets a flow id, a parametersList of
     * "key=value" pairs separated by ";", and usually a keyList naming those keys. After that,
     * reuseInstance, label and webApp are set for every code.
     */
    private void openTask(String taskCode) {

        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp =
            ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
        JUCtrlActionBinding methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);
        
        Map params = methodBinding.getParamsMap();

        Long evaluationId = (Long)TalentUIUtil.evaluateEL("#{wkrEval.EvaluationId}");
        Long personId = (Long)TalentUIUtil.evaluateEL("#{node.PersonId}");
        String workerName = (String) TalentUIUtil.evaluateEL("#{node.WorkerDisplayName}");
        String pdName = (String) TalentUIUtil.evaluateEL("#{wkrEval.CustomaryName}");
        String tabHeader = "";
        // Worker "W" and document "D" give the tab label "W: D".
        tabHeader = workerName + delimiter + pdName;

        if ("WSEVAL".equals(taskCode)) {
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrTrackSelfEvaluationFlow.xml#MgrTrackSelfEvaluationFlow");
            params.put("parametersList", "pEvaluationId=" + evaluationId + ";" + "pPersonId=" + personId);
            params.put("keyList", "pEvaluationId;pPersonId");
        } else if ("CONFCRIT".equals(taskCode)) {
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConfirmCriteriaFlow.xml#MgrConfirmCriteriaFlow");
            params.put("parametersList", "pEvaluationId=" + evaluationId);
            params.put("keyList", "pEvaluationId");
        } else if ("MGREVAL".equals(taskCode)) {
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrEvaluateEmployeeFlow.xml#MgrEvaluateEmployeeFlow");
            params.put("parametersList", "pEvaluationId=" + evaluationId);
            params.put("keyList", "pEvaluationId");
        } else if ("MNG_PCPN_FEEDBACK".equals(taskCode)) {
            String invokerRole = ("MANAGER");

            Long managerId = (Long)TalentUIUtil.evaluateEL("#{row.ManagerId}");
            Long wrkDocTrfd = (Long)TalentUIUtil.evaluateEL("#{row.WkrDocTrfd}");
            // "Y" when the logged-in user is not the row's manager and WkrDocTrfd equals 1, e.g.
            // user 7, manager 9 and flag 1 give "Y"; if the user is the manager the result is "N".
            String pIsTransferedForOldMgr = !HcmSessionUtil.getUserPersonId().equals(managerId) && wrkDocTrfd == 1 ? "Y" : "N";
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow");
            params.put("parametersList",
                       "pEvaluationId=" + evaluationId + ";pRoleTypeCode=" + invokerRole + ";pIsTransferedForOldMgr=" + pIsTransferedForOldMgr);
            params.put("keyList", "pEvaluationId;pRoleTypeCode;pIsTransferedForOldMgr");
 
        } else if ("SHRPDOC".equals(taskCode)) {
            Long wrkDocTrfd = (Long)TalentUIUtil.evaluateEL("#{row.WkrDocTrfd}");
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrShareSinglePerfDocFlow.xml#MgrShareSinglePerfDocFlow");
            // The logged-in user, not the worker, is passed as pPersonId, together with the
            // document-transfer flag.
            params.put("parametersList", "pEvaluationId="   + evaluationId + ";pPersonId=" + HcmSessionUtil.getUserPersonId() + ";pWrkDocTrfd=" + wrkDocTrfd);
            params.put("keyList", "pEvaluationId;pPersonId");
        } else if ("FAPPR".equals(taskCode)) {
              String calledFrom = "NOTIFICATIONS";
              Long wrkDocTrfd = (Long)TalentUIUtil.evaluateEL("#{row.WkrDocTrfd}");
              params.put("taskFlowId",
                         "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrSubmitPerfDocFlow.xml#MgrSubmitPerfDocFlow");
              // FAPPR and SAPPR share one flow and differ only in pApprovalStepCode.
              params.put("parametersList",
                         "pManagerId=" + HcmSessionUtil.getUserPersonId() + ";pApprovalStepCode=" + "FAPPR" +";pCalledFrom=" + calledFrom + ";pEvaluationId=" + evaluationId + ";pWrkDocTrfd=" + wrkDocTrfd);
              params.put("keyList", "pManagerId;pApprovalStepCode;pCalledFrom;pEvaluationId;pWrkDocTrfd");
         } else if ("SAPPR".equals(taskCode)) {
              Long wrkDocTrfd = (Long)TalentUIUtil.evaluateEL("#{row.WkrDocTrfd}"); 
              String calledFrom = "NOTIFICATIONS";
              params.put("taskFlowId",
                         "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrSubmitPerfDocFlow.xml#MgrSubmitPerfDocFlow");
              params.put("parametersList",
                         "pManagerId=" + HcmSessionUtil.getUserPersonId() + ";pApprovalStepCode=" + "SAPPR" +";pCalledFrom=" + calledFrom + ";pEvaluationId=" + evaluationId + ";pWrkDocTrfd=" + wrkDocTrfd);
              params.put("keyList", "pManagerId;pApprovalStepCode;pCalledFrom;pEvaluationId;pWrkDocTrfd");
          } else if ("CONDMET".equals(taskCode)) {
              Long managerId = (Long)TalentUIUtil.evaluateEL("#{row.ManagerId}"); 
              Long wrkDocTrfd = (Long)TalentUIUtil.evaluateEL("#{row.WkrDocTrfd}");
              params.put("taskFlowId",
                         "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrConductMtgInPerfDocFlow.xml#MgrConductMtgInPerfDocFlow");
              params.put("parametersList",
                         "pEvaluationId=" + evaluationId + ";pPersonId=" + HcmSessionUtil.getUserPersonId() + ";pWrkDocTrfd=" + wrkDocTrfd);
         } else if ("FF".equals(taskCode)) {
                  Long wrkDocTrfd = (Long)TalentUIUtil.evaluateEL("#{row.WkrDocTrfd}");
                  String invokerRole = ("MANAGER"); 
                  params.put("taskFlowId",
                             "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/FinalFeedbackFlow.xml#FinalFeedbackFlow");
                  params.put("parametersList",
                             "pEvaluationId=" + evaluationId + ";pInvokerRole=" + invokerRole + ";pParticipantPersonId=" + HcmSessionUtil.getUserPersonId() +";pWrkDocTrfd=" + wrkDocTrfd);
                  params.put("keyList", "pEvaluationId;pInvokerRole;pParticipantPersonId;pWrkDocTrfd");
         } else if ("MNG_PCPN_FEEDBACK".equals(taskCode)) {
                 String invokerRole = ("MANAGER");

                 Long managerId = (Long)TalentUIUtil.evaluateEL("#{row.ManagerId}");
                 Long wrkDocTrfd = (Long)TalentUIUtil.evaluateEL("#{row.WkrDocTrfd}");
                 String pIsTransferedForOldMgr = !HcmSessionUtil.getUserPersonId().equals(managerId) && wrkDocTrfd == 1 ? "Y" : "N";
                 params.put("taskFlowId",
                            "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow");
                 params.put("parametersList",
                            "pEvaluationId=" + evaluationId + ";pRoleTypeCode=" + invokerRole + ";pIsTransferedForOldMgr=" + pIsTransferedForOldMgr);
                 params.put("keyList", "pEvaluationId;pRoleTypeCode;pIsTransferedForOldMgr");

             }
         
        // reuseInstance false asks for a new task instance on each open, labelled with the worker
        // and document names.
        params.put("reuseInstance", "false");
        params.put("label", tabHeader);
        params.put("webApp", "ORA_HCM_UI");

        // Runs only after every parameter is set, because invoke reads the parameter map at that
        // point.
        methodBinding.invoke();

    }
    
    /**
     * Refreshes the performance documents iterator when a worker row is disclosed.
     * @param event disclosure event.
     */
    public void showWorkerPerfDocs(RowDisclosureEvent event) {
        // Repainting the document iterator when a worker row is disclosed shows that worker's
        // documents; pdIterator must be bound.
        AdfFacesContext.getCurrentInstance().addPartialTarget(pdIterator);
    }
    
    /**
     * Gets the DC binding container, resolving it from #{bindings} on first use.
     *
     * @return the DC binding container.
     */
    public DCBindingContainer getBindingsForDCB() {

        if (bindings == null) {
            FacesContext fc = FacesContext.getCurrentInstance();
            // The field is typed as BindingContainer but holds the DCBindingContainer resolved
            // here, so the cast on return holds.
            bindings = fc.getApplication().evaluateExpressionGet(fc, "#{bindings}",
                                                                                       DCBindingContainer.class);
        }
        return (DCBindingContainer)bindings;

    }

    /**
     * Sets the "Go to compare page" button.
     * @param genCompareButton button.
     */
    public void setGenCompareButton(RichCommandToolbarButton genCompareButton) {
        this.genCompareButton = genCompareButton;
    }

    public RichCommandToolbarButton getGenCompareButton() {
        return genCompareButton;
    }

    /**
     * Sets the "Show printable page" button.
     * @param printablePageButton button.
     */
    public void setPrintablePageButton(RichCommandToolbarButton printablePageButton) {
        this.printablePageButton = printablePageButton;
    }

    public RichCommandToolbarButton getPrintablePageButton() {
        return printablePageButton;
    }

    
    /**
     * Sets the performance documents iterator.
     * @param pdIterator iterator.
     */
    public void setPdIterator(UIXIterator pdIterator) {
        this.pdIterator = pdIterator;
    }

    public UIXIterator getPdIterator() {
        return pdIterator;
    }

    public void showMgrComments(ActionEvent actionEvent) { 
        // Opens the manager comments popup bound by the page, passing null as the second argument
        // of invokePopup.
        PatternsPublicUtil.invokePopup(getMgrCommentsPopup(), null);
    } 

    public void setMgrCommentsPopup(RichPopup mgrCommentsPopup) {
        this.mgrCommentsPopup = mgrCommentsPopup;
    }

    public RichPopup getMgrCommentsPopup() {
        return mgrCommentsPopup;
    }
}
