/*
 * Backs a table of worker rows that carry evaluation, person, assignment and period-of-service
 * attributes. The table component must be bound first, since almost every method walks its
 * selected row keys, positions the table on each key with setRowKey and reads the underlying Row
 * through a JUCtrlHierNodeBinding. A row selection makes the binding current, copies the selected
 * identifiers into pageFlowScope and enables the compare button. getParameterMap and compare build
 * comma-separated Ids and Types entries in pageFlowScope, which getActionParamsList and
 * getPageParametersList later read back. Print preview opens one PDF window per selected
 * evaluation, or shows an error popup when none has an id.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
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

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * This is a backing bean for the HRA table. 
 * */
public class MgrDashOrgHraTableBean {

    /**
     * Nothing here fills the map; getPersonMap hands out this same instance, so every caller
     * shares it.
     */
    Map personMap = new HashMap(1);
    /**
     * Written only by setSelectedEvalId; getSelectedEvalId derives its value from the table
     * selection and does not read this field.
     */
    private Long selectedEvalId = null;
    private RichTable mgrDashOrgHraTable;
    private RichPopup printPreviewErrorPopup;
    private RichPanelGroupLayout actionsPanel;
    private RichCommandToolbarButton genCompareButton;
    private String actionParamsList;
    private String label;
    private boolean reportingRelationship;


    public Map getPersonMap() {
        return personMap;
    }

    /**
     * setter for bind container
     * @param mgrDashOrgHraTable
     */
    public void setMgrDashOrgHraTable(RichTable mgrDashOrgHraTable) {
        this.mgrDashOrgHraTable = mgrDashOrgHraTable;
        // Each time the table is bound, the logged-in person's id is also stored under
        // pageFlowScope.pLoggedInPersonId, so this setter has a side effect beyond holding the
        // component.
        Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
        TalentUIUtil.setEL("#{pageFlowScope.pLoggedInPersonId}",
                           loggedInPersonId);
    }

    /**
     * getter for bind container
     * @return
     */
    public RichTable getMgrDashOrgHraTable() {
        return mgrDashOrgHraTable;
    }

    /**
     * setter for the selected evaluation Id
     * @param pSelectedEvalId
     */
    public void setSelectedEvalId(Long pSelectedEvalId) {
        this.selectedEvalId = pSelectedEvalId;
    }

    
    /**
     * getter returns the selected evaluation Id
     * @return 
     */
    public Long getSelectedEvalId() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering MgrDashOrgHraTableBean::getSelectedEvalId  method",
                        AppsLogger.FINER);
        }
        PrintOptionsBean printOptionsBean = new PrintOptionsBean();
        RichTable mgrDashOrgHraTable = getMgrDashOrgHraTable();
        RowKeySet selectedRowKeys =
            mgrDashOrgHraTable.getSelectedRowKeys();
        Long evaluationId = null;
        Object selectedObject = null;
        Iterator iter = selectedRowKeys.iterator();
        StringBuffer urlPrintParam = null;
        boolean hasPrintPreviewFlag = false;
        // setRowKey moves the table's current row to each selected key so that getRowData returns
        // that row's binding. The table is left positioned on the last key iterated, and with no
        // selection the result stays null.
        while (iter.hasNext()) {
            selectedObject = iter.next();
            mgrDashOrgHraTable.setRowKey(selectedObject);
            JUCtrlHierNodeBinding valBinding =
                (JUCtrlHierNodeBinding)mgrDashOrgHraTable.getRowData();
            Row row = valBinding.getRow();
            // Each row overwrites the previous value, so with several selected rows the last one
            // wins, even when its EvaluationId is null and earlier rows had ids.
            evaluationId =
                    (Long)row.getAttribute("EvaluationId");
            
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving PerfTreeBean::getSelectedEvalId method",
                             AppsLogger.FINER);
        }
        return evaluationId;
    }

    /**
     * Action listener which invokes Print Preview
     * @param actionEvent
     */
    public void invokePrintPreview(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering MgrDashOrgHraTableBean::invokePrintPreview action listener method",
                        AppsLogger.FINER);
        }
        PrintOptionsBean printOptionsBean = new PrintOptionsBean();
        RichTable mgrDashOrgHraTable = getMgrDashOrgHraTable();
        RowKeySet selectedRowKeys =
            mgrDashOrgHraTable.getSelectedRowKeys();
        Object selectedObject = null;
        Iterator iter = selectedRowKeys.iterator();
        StringBuffer urlPrintParam = null;
        boolean hasPrintPreviewFlag = false;
        // launchNewBrowserWindow is called once per selected row that has an EvaluationId, so
        // three evaluated rows give three calls. Rows without an id are skipped without any
        // message.
        while (iter.hasNext()) {
            selectedObject = iter.next();
            mgrDashOrgHraTable.setRowKey(selectedObject);
            JUCtrlHierNodeBinding valBinding =
                (JUCtrlHierNodeBinding)mgrDashOrgHraTable.getRowData();
            Row row = valBinding.getRow();
            Long evaluationId =
                    (Long)row.getAttribute("EvaluationId");
            if (evaluationId != null) {
                hasPrintPreviewFlag = true;
                // A fresh buffer per row keeps one evaluation's parameters out of the next. For
                // EvaluationId 42 the text passed is '&pPrintEvalId=42&pRptFormat=pdf'.
                urlPrintParam = new StringBuffer();
                urlPrintParam.append("&").append("pPrintEvalId=").append(evaluationId);
                urlPrintParam.append("&").append("pRptFormat=pdf");
                     printOptionsBean.launchNewBrowserWindow(urlPrintParam);
            }
        }
            // The error popup opens only when no selected row had an EvaluationId, which includes
            // the case where nothing is selected.
            if (!hasPrintPreviewFlag) {
                PatternsPublicUtil.invokePopup(getPrintPreviewErrorPopup(), null);
            }
         if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving MgrDashOrgHraTableBean::invokePrintPreview action listener method",
                        AppsLogger.FINER);
        }
    }

    public void setPrintPreviewErrorPopup(RichPopup printPreviewErrorPopup) {
        this.printPreviewErrorPopup = printPreviewErrorPopup;
    }

    public RichPopup getPrintPreviewErrorPopup() {
        return printPreviewErrorPopup;
    }

    /**
      * to catch the parameters for the actions menu
      */
    public Map getParameterMap() {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
        AppsLogger.write(this,"Entering MgrDashOrgHraTable getParameters()",AppsLogger.FINEST);
        // Keys are added only for non-null values, so with no selection the returned map is empty
        // and callers must allow for absent personId, assignmentId, Ids and Types.
        Map actionsParameterMap = new HashMap();
        Long assignmentId = null;
        Long personId = null;
        String Ids = null;
        String Types = null;
        // Rows are read in selection order. personId and assignmentId end up holding the last
        // row's values, while Ids collects every row; PersonIds 10 and 20 give Ids '10,20' and
        // Types 'Person,Person'.
        for(Object rowKey : mgrDashOrgHraTable.getSelectedRowKeys()){
            if(rowKey !=null) {
                mgrDashOrgHraTable.setRowKey(rowKey);
                JUCtrlHierNodeBinding rowData = 
                       (JUCtrlHierNodeBinding) mgrDashOrgHraTable.getRowData();
                Row r = rowData.getRow();
                personId = (Long)r.getAttribute("PersonId");
                assignmentId = (Long)r.getAttribute("AssignmentId");
                if (personId != null) {
                    // A null id leaves the earlier ActionsPersonId or ActionsAssignmentId in
                    // scope, so these entries can come from a different row than the returned map.
                    TalentUIUtil.setEL("#{pageFlowScope.ActionsPersonId}", personId );
                }
                if (assignmentId != null) {
                    TalentUIUtil.setEL("#{pageFlowScope.ActionsAssignmentId}", assignmentId );
                }
                if (Ids != null) {
                    Ids = Ids + "," + personId;
                    Types = Types + ",Person";
                } else {
                    // A selected row with a null PersonId is written as the text "null", here as
                    // on later rows.
                    Ids = String.valueOf(personId);
                    Types = "Person";
                }
                // Ids and Types are rewritten after each row, so pageFlowScope holds the complete
                // lists once the loop ends, ready for getActionParamsList and
                // getPageParametersList.
                TalentUIUtil.setEL("#{pageFlowScope.Ids}", Ids );
                TalentUIUtil.setEL("#{pageFlowScope.Types}", Types );
            }
        }
            if (personId != null){
                actionsParameterMap.put("personId", personId);
        }
            if (assignmentId != null){
                actionsParameterMap.put("assignmentId", assignmentId);
            }
        if (Ids != null){
            actionsParameterMap.put("Ids", Ids);
            actionsParameterMap.put("Types", Types);
        }
        if(AppsLogger.isEnabled(AppsLogger.INFO))
        AppsLogger.write(this, "actionsParameterMap : " +
                         actionsParameterMap, AppsLogger.INFO);
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
        AppsLogger.write(this,"Leaving MgrDashOrgHraTable getParameters()",AppsLogger.FINEST);
        return actionsParameterMap;
    }

    public void onHraTableRowSelection(SelectionEvent selectionEvent) {
        // makeCurrent runs first so that the binding's current row follows the selection before
        // setSecurityAttributes reads the rows. actionsPanel must already be bound through
        // setActionsPanel, because its parent is dereferenced to queue a partial refresh of the
        // actions area.
        TalentUIUtil.invokeEL("#{bindings.MgrDashOrgHraTablePVO.collectionModel." +
                             "makeCurrent}", new Class[] { SelectionEvent.class }, new Object[] {selectionEvent });
        this.setSecurityAttributes();
        AdfFacesContext.getCurrentInstance().addPartialTarget(this.actionsPanel.getParent());
    }
    
    /**
     * Handles every non-null selected row key in turn; with several rows, each later row's values
     * overwrite the earlier ones in pageFlowScope.
     */
    private void setSecurityAttributes(){
        
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(this,"Entering Myorg setGenSecurityAttributes() Method - MgrDashOrgHraTableBean",AppsLogger.FINEST);
        Long assignmentId = null;
        Long personId = null;
        Long posId = null;
        for (Object rowKey : mgrDashOrgHraTable.getSelectedRowKeys()) {
        if (rowKey != null) {
                    mgrDashOrgHraTable.setRowKey(rowKey);
                    JUCtrlHierNodeBinding rowData =
                        (JUCtrlHierNodeBinding)mgrDashOrgHraTable.getRowData();
                    Row r = rowData.getRow();
                    personId = (Long)r.getAttribute("PersonId");
                    if (personId != null) {
                        TalentUIUtil.setEL("#{pageFlowScope.PersonId}", personId );
                        // Layout of the person array: index 0 holds the id, indexes 1 and 2 hold
                        // the formatted effective start and end dates, and indexes 3 and 4 stay
                        // null.
                        String[] person = { null, null, null, null, null };
                        person[0] = personId.toString();
                        Object stDt = r.getAttribute("PersonEffectiveStartDate");
                        person[1] = PerformanceUIUtil.getFormattedDate(stDt);
                        Object edDt = r.getAttribute("PersonEffectiveEndDate");
                        person[2] = PerformanceUIUtil.getFormattedDate(edDt);
                        ADFUtil.setEL("#{pageFlowScope.SecPersonId}", person);
                        if(AppsLogger.isEnabled(AppsLogger.INFO))
                        AppsLogger.write(this, "SecPersonId : " + person,
                                         AppsLogger.INFO);
                    }
                    assignmentId = (Long)r.getAttribute("AssignmentId");
                    if (assignmentId != null) {
                        TalentUIUtil.setEL("#{pageFlowScope.AssignmentId}",
                                           assignmentId);
                        // The assignment array fills the same first three slots, puts 'Y' at index
                        // 3 and the EffectiveSequence text at index 4. A null EffectiveSequence
                        // makes toString throw NullPointerException.
                        String assignment[] = { null, null, null, null, null };
                        assignment[0] = assignmentId.toString();
                        Object stDt =
                            r.getAttribute("EffectiveStartDate");
                        assignment[1] =
                                PerformanceUIUtil.getFormattedDate(stDt);
                        Object edDt =
                            r.getAttribute("EffectiveEndDate");
                        assignment[2] =
                                PerformanceUIUtil.getFormattedDate(edDt);
                        assignment[3] = "Y";
                        Object effSeq =
                            r.getAttribute("EffectiveSequence");
                        assignment[4] = effSeq.toString();
                        ADFUtil.setEL("#{pageFlowScope.SecAssignmentId}", assignment);
                        if (AppsLogger.isEnabled(AppsLogger.INFO))
                            AppsLogger.write(this, "SecAssignmentId : " +
                                             assignment, AppsLogger.INFO);
                    }
                    // As with the person and assignment ids, a null PeriodOfServiceId leaves any
                    // earlier scope value unchanged; the log line runs either way.
                    posId = (Long)r.getAttribute("PeriodOfServiceId");
                    if(posId != null) {
                        ADFUtil.setEL("#{pageFlowScope.SecPeriodOfServiceId}", posId);
                    }
                    if (AppsLogger.isEnabled(AppsLogger.INFO))
                        AppsLogger.write(this, "SecPeriodOfServiceId : " +
                                         posId, AppsLogger.INFO);
                    // genCompareButton must be bound, or this line throws. The button is enabled
                    // for any processed row, and nothing in this class disables it again, so it
                    // stays enabled after later selections.
                    this.genCompareButton.setDisabled(false);
                	AdfFacesContext.getCurrentInstance().addPartialTarget(this.genCompareButton);

                }
        }
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(this,"Leaving setSecurityAttributes() - MgrDashOrgHraTableBean",AppsLogger.FINEST);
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
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(this,"Entering MgrDashOrgTable getActionParamsList() - MgrDashOrgHraTableBean",AppsLogger.FINEST);
        // The value from setActionParamsList is overwritten on every call by the ParametersList
        // template, whose placeholders are then replaced as literal text. For example,
        // 'pAsg=#{pageFlowScope.AssignmentId}' with ActionsAssignmentId 300 becomes 'pAsg=300'.
        actionParamsList =
                (String)TalentUIUtil.evaluateEL("#{pageFlowScope.ParametersList}");
        // The AssignmentId placeholder takes its value from ActionsAssignmentId and the PersonId
        // placeholder from ActionsPersonId, the entries getParameterMap stores, not the
        // AssignmentId and PersonId entries written on selection.
        Object varId = TalentUIUtil.evaluateEL("#{pageFlowScope.ActionsAssignmentId}");
        String asgId = "";
        String personId = "";
        String Ids = "";
        String Types = "";
        if(varId != null) {
            asgId = varId.toString();
        }
        varId = TalentUIUtil.evaluateEL("#{pageFlowScope.ActionsPersonId}");
        if(varId != null) {
            personId = varId.toString();
        }
        varId = TalentUIUtil.evaluateEL("#{pageFlowScope.Ids}");
        if(varId != null) {
            Ids = varId.toString();
        }
        varId = TalentUIUtil.evaluateEL("#{pageFlowScope.Types}");
        if(varId != null) {
            Types = varId.toString();
        }
        // Each of AssignmentId, Ids, PersonId and Types that is not in pageFlowScope is replaced
        // with an empty string; a null ParametersList throws NullPointerException at the first
        // replace.
        actionParamsList = actionParamsList.replace("#{pageFlowScope." + "AssignmentId" + "}", asgId );
        actionParamsList = actionParamsList.replace("#{pageFlowScope." + "Ids" + "}", Ids );
        actionParamsList = actionParamsList.replace("#{pageFlowScope." + "PersonId" + "}", personId );
        actionParamsList = actionParamsList.replace("#{pageFlowScope." + "Types" + "}", Types );
        if(AppsLogger.isEnabled(AppsLogger.INFO))
            AppsLogger.write(this, "actionParamsList : " +
                             actionParamsList, AppsLogger.INFO);
            if(AppsLogger.isEnabled(AppsLogger.FINEST))
                AppsLogger.write(this,"Leaving MgrDashOrgTable getActionParamsList() - MgrDashOrgHraTableBean",AppsLogger.FINEST);    
        return actionParamsList;
    }

    public String getLabel() {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(this,"Entering Myorg getLabel() - MgrDashOrgHraTableBean",AppsLogger.FINEST);
        // A TabLabel of 'Portrait' switches to the current row's WorkerDisplayName and 'Cmp' to
        // ActionLabel; any other value is used unchanged. If Portrait yields a null display name,
        // the following 'Cmp' check throws NullPointerException.
        if (TalentUIUtil.evaluateEL("#{pageFlowScope.TabLabel}") != null) {
           label =(String)TalentUIUtil.evaluateEL("#{pageFlowScope.TabLabel}");
           if(label.equals("Portrait")){
           label = (String)TalentUIUtil.evaluateEL("#{row.WorkerDisplayName}");
           }
           if(label.equals("Cmp")){
           label = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.ActionLabel}");
           }
        } 
            else {
              // Without a TabLabel, the composite expression joins the display name and the action
              // label, so name N and action A give 'N: A'.
              label = (String)TalentUIUtil.evaluateEL("#{row.WorkerDisplayName}#{': '}#{pageFlowScope.ActionLabel}");
            }
            if(AppsLogger.isEnabled(AppsLogger.INFO))
                AppsLogger.write(this, "label : " +
                                 label, AppsLogger.INFO);
            if(AppsLogger.isEnabled(AppsLogger.FINEST))
                AppsLogger.write(this,"Leaving Myorg getLabel() - MgrDashOrgHraTableBean",AppsLogger.FINEST);
        return label;
    }
    public void compare(ActionEvent actionEvent) {
         if(AppsLogger.isEnabled(AppsLogger.FINEST))
         AppsLogger.write(this, "Entering Myorg compare Method - MyOrgHGridBean", AppsLogger.FINEST);
        String Ids = null;
        String Types = null;
         // Builds the same comma-separated Ids and Types pair as getParameterMap, so PersonIds 5
         // and 8 give '5,8' and 'Person,Person'. With no selection both stay null, and null is
         // stored in scope.
         for(Object rowKey : mgrDashOrgHraTable.getSelectedRowKeys()){
            mgrDashOrgHraTable.setRowKey(rowKey);
            JUCtrlHierNodeBinding rowData =
                (JUCtrlHierNodeBinding)mgrDashOrgHraTable.getRowData();
            Row r = rowData.getRow();
            // Unlike getParameterMap, null row keys are not skipped here. A null PersonId is
            // written as the text "null".
            Long personid = (Long)r.getAttribute("PersonId");
            if (Ids != null) {
                Ids = Ids + "," + personid;
                Types = Types + ",Person";
            } else {
                Ids = String.valueOf(personid);
                Types = "Person";
            }
         }
            // The scope is written before the navigatePortraitCompare binding runs, so anything
            // evaluated during that navigation sees this selection's Ids and Types.
            ADFUtil.setEL("#{pageFlowScope.Ids}", Ids );
            ADFUtil.setEL("#{pageFlowScope.Types}", Types );
            if(AppsLogger.isEnabled(AppsLogger.FINEST))
            AppsLogger.write(this,
                            "Leaving MyOrg compare Method - MyOrgHGridBean",
                            AppsLogger.FINEST);
            TalentUIUtil.invokeEL("#{bindings.navigatePortraitCompare.execute}");
    }
    public String getPageParametersList(){
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
        AppsLogger.write(this,
                        "Entering PerfTreeBean getPageParametersList() - PerfTreeBean",
                        AppsLogger.FINEST);
        // Missing entries become the text 'null' through string concatenation. Ids '5,8' and Types
        // 'Person,Person' yield 'Ids=5,8;Types=Person,Person'.
        String perId = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.Ids}");
        String typeId = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.Types}");
        String ret = "Ids=" + perId + ";Types=" + typeId;
        if(AppsLogger.isEnabled(AppsLogger.INFO))
            AppsLogger.write(this, "ret : " +
                             ret, AppsLogger.INFO);
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
        AppsLogger.write(this,
                        "Leaving PerfTreeBean getPageParametersList() - PerfTreeBean",
                        AppsLogger.FINEST);
        return ret;
    }


    public boolean isReportingRelationship() {
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
        AppsLogger.write(this,
                         "Entering MgrDashOrgHraTableBean isReportingRelationship()",
                         AppsLogger.FINEST);
        reportingRelationship = false;
        if (ADFUtil.evaluateEL("#{pageFlowScope.ManagerType}") != null) {
            String managerType =
                (String)ADFUtil.evaluateEL("#{pageFlowScope.ManagerType}");
            // Same rule as the grid bean's flag, written as its negation: only an absent
            // ManagerType or exactly 'LINE_MANAGER' leaves false, and 'LINE_MANAGER,HR' gives
            // true.
            if (!(managerType.contains(",") == true) &&
                managerType.equals("LINE_MANAGER")) {

            } else {
                reportingRelationship = true;
            }
        }
        if(AppsLogger.isEnabled(AppsLogger.FINEST))
        AppsLogger.write(this,
                         "Leaving MgrDashOrgHraTableBean isReportingRelationship()",
                         AppsLogger.FINEST);
        return reportingRelationship;
    }

    public void setGenCompareButton(RichCommandToolbarButton genCompareButton) {
        this.genCompareButton = genCompareButton;
    }

    public RichCommandToolbarButton getGenCompareButton() {
        return genCompareButton;
    }
    public String getcannotPrintMsg(){
        // Looks up the same HRA_DOCS_PRVW_NOT_AVAILABLE message as the grid bean, fetched again on
        // each call.
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_PRVW_NOT_AVAILABLE");
    }
}
