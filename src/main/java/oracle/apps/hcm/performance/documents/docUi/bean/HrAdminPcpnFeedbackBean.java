/*
 * Backs the HR administration participant feedback page: it turns faceted search input and sort
 * choices into page-flow scope values, re-runs the participant query through the HR document admin
 * application module, and tracks which table rows the user has checked. Row and select-all
 * checkbox listeners keep a list of selected participant ids, their display names and three
 * id-to-Boolean maps recording whether each selection permits delete, change due date and reopen,
 * and setDropDownActions folds those maps into the disabled flags the actions menus read. The
 * delete, reopen, navigate and print handlers then read the same page-flow scope entries. A
 * request-scope skipReExec value of Y, set when the desktop actions popup opens, makes the query
 * and checkbox listeners do nothing for the rest of that request. Every refresh of the view clears
 * the selection state first.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.hcmHomePage.publicUi.dc.facetedSearch.FacetedSearchState;
import oracle.apps.hcm.hcmHomePage.publicUi.dc.facetedSearch.util.FacetedSearchCriteriaAdapter;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.HRDocumentAdminFacetedSearchAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.HRDocumentAdminUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.Row;
import oracle.jbo.ViewCriteria;
import oracle.xml.parser.v2.XMLElement;

import org.apache.commons.lang3.StringUtils;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Class : HrAdminPcpnFeedbackBean.java<br>
 * This class manages Bean objects for HR Administration Participant Feedback page.
 * Handles queryListener, refresh of HR view, selection of participants and their persistence, actions
 * on the participant - documents (delete)
 */

public class HrAdminPcpnFeedbackBean extends BaseAdminBean {
    
    /**
     * Popup bound from the page and opened by launchActionsDropDownPopup; setDropDownActions must
     * have run before it shows so its menu items read current disabled flags.
     */
    private RichPopup actionsDropDownPopup;
    /**
     * Mobile variant of the actions popup; its fetch listener only recomputes the action flags,
     * and handleCancelAction hides it.
     */
    private RichPopup actionsDropDownMobilePopup;
    private RichPopup sortByMenuPopup;
    private RichPanelGroupLayout hrDocsResultsPanel;
    /**
     * Created once with the bean and reused: getDefaultFacetedSearchState overwrites its view
     * criteria on every call instead of building a new state object.
     */
    private FacetedSearchState _defaultFacetedSearchState = new FacetedSearchState();
    private RichPopup deleteActionWarningPopup;
    private RichPopup actionsMenuPopup;
    private RichPanelGroupLayout actionGlassPerfPane;
    /**
     * Written only by the setter; the getter derives the id from the bound mass actions panel each
     * time.
     */
    private String massActionsPerfClientId;
    /**
     * Written only by the setter; the getter derives the id from the bound glass pane each time.
     */
    private String actionGlassPerfPaneId;
    private RichPanelGroupLayout massActionsPerfPanel;
    /**
     * Cache of the selected row values, rebuilt from the application module on each getRows call.
     */
    private Object[] rows;
    
    /**
     * Method to handle Query Listener on the table
     * @param el - XMLElement
     */
    public void queryListener(XMLElement el) {
        // Used only to label the entry and exit trace messages.
        final String METHOD_NAME = "queryListener";

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering " + METHOD_NAME, AppsLogger.FINER);
        }

        // Skips the whole re-query when an earlier listener in this request, such as
        // launchActionsDropDownPopup, has put Y under skipReExec, so opening a popup does not
        // rerun the search and wipe the selection.
        if (!("Y".equals(GoalUIUtil.getRequestScope().get("skipReExec"))))
        {

            // Reads the faceted search selections out of the view criteria XML; parseVC turns them
            // into a map of attribute name to a set of chosen values.
            FacetedSearchCriteriaAdapter adap = FacetedSearchCriteriaAdapter.getAdapterInstanceFromVC(el);
            Map parsedMap = parseVC(adap);
            Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
            // Stored so refreshHRAdminView, which also runs on sort changes, can reapply the same
            // filters without the XML element.
            pageFlowScope.put("pFacetedSearchMap",parsedMap);


            // If a Period was selected, only the first period id in the set is used
            Set tmplPeriodSet = (Set)parsedMap.get("TemplatePeriodId");
            // Stays null when no period is chosen; a null pTmplPeriodId later makes
            // setDropDownActions disable Change Due Date.
            String tmplPeriodStr = null;
            if (tmplPeriodSet != null && tmplPeriodSet.size()>0)
            {
                // With several periods chosen only the first in the set's iteration order is kept,
                // so the value is not guaranteed to be the first one the user picked; for a set
                // holding just "300" the stored id is "300".
                Object tmplPeriodArr[] = tmplPeriodSet.toArray();
                tmplPeriodStr = (String)tmplPeriodArr[0];

            }
            // Written even when null so a period chosen by an earlier search does not linger after
            // it is removed.
            pageFlowScope.put("pTmplPeriodId",tmplPeriodStr);

            //Refresh the HR Admin participant view table
            refreshHRAdminView();

        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving " + METHOD_NAME, AppsLogger.FINER);
        }

    }
    
    /**
     * selectBoxChange is value change listener method. Refreshes 
     * some of the maps on PFS which are used for rule evaluation. It also 
     * stores the selected Display names, seelcted participants in PFS.
     * @param valueChangeEvent 
     */

    public void selectBoxChange(ValueChangeEvent valueChangeEvent) {
        // Used only to label the entry and exit trace messages.
        final String METHOD_NAME = "selectBoxChange";

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering " + METHOD_NAME, AppsLogger.FINER);
        }

        // Same skipReExec guard as queryListener: a checkbox event replayed during a popup launch
        // request must not add or remove the participant a second time.
        if (!("Y".equals(GoalUIUtil.getRequestScope().get("skipReExec"))))
        {

            // A null new value would fail on unboxing in the if below, so the checkbox is expected
            // to always submit true or false.
            Boolean selectedValue = (Boolean)valueChangeEvent.getNewValue();
            // Pushes the checkbox value into the model before the row attributes are read, so the
            // row-scoped expressions below see the row being toggled.
            valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());

            // The row variable resolves to the table row that fired this event, giving its
            // participant id and display name.
            Long evalParticipantId = (Long) PerformanceUIUtil.evaluateEL("#{row.EvalParticipantId}");
            String personName = (String)PerformanceUIUtil.evaluateEL("#{row.DisplayName2}");

            Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();

            // The five locals stay null until loaded from page-flow scope below; the null checks
            // only create missing entries so the later reads always find an object.
            List selectedEmployee = null;
            Map selectedEmployeeStatusMap = null;
            Map selectedEmployeeDocumentStatusMap = null;
            Map selectedEmployeeReopenStatusMap = null;
            List selectedParticipantDisplayNameList = null;

            // Initialising the maps in pageflow scope when the component load for the first time
            if (pageFlowScope.get("selectedEmployee") == null)
            {

                selectedEmployee = new ArrayList<Long>();
                pageFlowScope.put("selectedEmployee", selectedEmployee);
            }

            if (pageFlowScope.get("selectedEmployeeStatusMap") == null)
            {

                selectedEmployeeStatusMap = new HashMap<Long, Boolean>();
                pageFlowScope.put("selectedEmployeeStatusMap", selectedEmployeeStatusMap);
            }

            if (pageFlowScope.get("selectedEmployeeDocumentStatusMap") == null)
            {

                selectedEmployeeDocumentStatusMap = new HashMap<Long, Boolean>();
                pageFlowScope.put("selectedEmployeeDocumentStatusMap", selectedEmployeeDocumentStatusMap);
            }

            // The three status maps are not created by initHrAdminPcpnFeedback, so this lazy
            // creation is the first point at which they exist.
            if (pageFlowScope.get("selectedEmployeeReopenStatusMap") == null)
            {
                // Map for Reopen Action
                selectedEmployeeReopenStatusMap = new HashMap<Long, Boolean>();
                pageFlowScope.put("selectedEmployeeReopenStatusMap", selectedEmployeeReopenStatusMap);
            }

            if (pageFlowScope.get("selectedParticipantDisplayNameList") == null)
            {

                selectedParticipantDisplayNameList = new ArrayList<String>();
                pageFlowScope.put("selectedParticipantDisplayNameList", selectedParticipantDisplayNameList);
            }


            //Start Fetching the PFS Maps .

            selectedEmployee = (List)pageFlowScope.get("selectedEmployee");
            // Cast to HashMap, so any other Map type stored under this key would throw
            // ClassCastException.
            selectedEmployeeStatusMap = (HashMap)pageFlowScope.get("selectedEmployeeStatusMap");
            selectedEmployeeDocumentStatusMap = (HashMap)
                pageFlowScope.get("selectedEmployeeDocumentStatusMap");
            selectedEmployeeReopenStatusMap = (HashMap)pageFlowScope.get("selectedEmployeeReopenStatusMap");

            selectedParticipantDisplayNameList = (List)
                pageFlowScope.get("selectedParticipantDisplayNameList");

            //Add participant Id and display names to the list in the pageflow scope when the selectedValue is true.
            if (selectedValue)
            {

                // Set the Participant ID when the value is selected to Perform a Delete action.
                selectedEmployee.add(evalParticipantId);
                selectedParticipantDisplayNameList.add(personName);

                // findRow only searches the iterator's current range, so the toggled row must be
                // in that range; a null row would fail inside processSelectedRow.
                Row row = findRow(evalParticipantId);
                processSelectedRow(row);

            } else if ((valueChangeEvent.getOldValue() != null) && (!selectedValue)) // Check remove the value from Places where the participants are selected.
            {

                // Because the argument is a Long, List.remove(Object) runs and removes the
                // matching id, not the element at an index.
                selectedEmployee.remove(evalParticipantId);

                selectedEmployeeStatusMap.remove(evalParticipantId);
                selectedEmployeeDocumentStatusMap.remove(evalParticipantId);
                selectedEmployeeReopenStatusMap.remove(evalParticipantId);

                // Removes only the first matching name, so two selected participants with the same
                // display name leave one entry behind.
                selectedParticipantDisplayNameList.remove(personName);

                // Unchecking any single row means the set is no longer all rows, so the select-all
                // box is cleared and its region refreshed.
                refreshSelectAllFlag(false);
            }

        }


        // Logs the exit even when the skipReExec guard bypassed the work.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving " + METHOD_NAME, AppsLogger.FINER);

        }

    }


    /**
     * Function Updates Delete Action Map in the Pageflow scope, based on the selected record, 
     * based on the status of Participant ID and its status.
     * Boolean value is used to enable and disable Delete Action. If all the selection falls under
     * delete rules then delete action is enable otherwise disabled
     * @param row
     */
    private void processSelectedRow(Row row) {
        // Expects the three status maps to already exist in page-flow scope; selectBoxChange and
        // selectAllBoxChange create them before calling here.
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        
        Map selectedEmployeeStatusMap = (HashMap)pageFlowScope.get("selectedEmployeeStatusMap");
        Map selectedEmployeeDocumentStatusMap = (HashMap)
            pageFlowScope.get("selectedEmployeeDocumentStatusMap");
        //Map for Reopen Map
        Map selectedEmployeeReopenStatusMap = (HashMap)pageFlowScope.get("selectedEmployeeReopenStatusMap");

        Long evalParticipantId = (Long)row.getAttribute("EvalParticipantId");
        String participationStatusCode = (String)row.getAttribute("ParticipationStatusCode");
        String documentStatusCode = (String)row.getAttribute("StatusCode");
        String lockedOutFlag = (String)row.getAttribute("LockedOutFlag");
        String evalMpfStepStatus = (String)row.getAttribute("EvalMpfStepStatus");
        String mgrEvalStepStatus = (String)row.getAttribute("MgrEvalStepStatus");
        String pdName = (String)row.getAttribute("CustomaryName");
        Date pStartDate = (Date)row.getAttribute("StartDate");
        Date pEndDate = (Date)row.getAttribute("EndDate");

        // Each permission starts as TRUE and is only ever switched to FALSE by the checks below,
        // so a row with null status attributes is treated as allowing the action unless it meets
        // another rule.
        Boolean allowedToDelete = Boolean.TRUE;
        Boolean allowedToChangeDueDate = Boolean.TRUE;
        //Flag for Enabling Reopen
        Boolean allowedToReopen = Boolean.TRUE;
        Long managerId = (Long)row.getAttribute("ManagerId");
        Long pcpnPersonid = (Long)row.getAttribute("PersonId1");

        // Completed participation or a locked-out participant blocks deletion; for example
        // ParticipationStatusCode COMP with LockedOutFlag N still gives FALSE.
        if (((participationStatusCode != null) && participationStatusCode.equals("COMP")) ||
            ((lockedOutFlag != null) && lockedOutFlag.equals("Y"))) {

            allowedToDelete = Boolean.FALSE;
        }

        //This Map tracks the delete of participant
        selectedEmployeeStatusMap.put(evalParticipantId, allowedToDelete);


        // Change due date is blocked when the document is COMP or CANCELLED, the participation is
        // REQUEST_NOT_SENT or COMP, or the EvalMpfStepStatus step is COMP; any one of these is
        // enough.
        if (((documentStatusCode != null) &&
            (documentStatusCode.equals("COMP") || documentStatusCode.equals("CANCELLED"))) ||
            ((participationStatusCode != null) &&
            (participationStatusCode.equals("REQUEST_NOT_SENT") ||
            participationStatusCode.equals("COMP"))) ||
            ((evalMpfStepStatus != null) && evalMpfStepStatus.equals("COMP"))) {

            allowedToChangeDueDate = Boolean.FALSE;
        }


        //This Map tracks the change due date on participant
        selectedEmployeeDocumentStatusMap.put(evalParticipantId, allowedToChangeDueDate);

        //Added Rules for Reopen Manager
        
        if (managerId.equals(pcpnPersonid) ||
            ((participationStatusCode != null) &&
            (!participationStatusCode.equals("COMP"))) || 
            ((mgrEvalStepStatus == null) && "COMP".equals(documentStatusCode)) || ((mgrEvalStepStatus != null) && mgrEvalStepStatus.equals("COMP")))
        {
            allowedToReopen = Boolean.FALSE;
        }
        
        // A single FALSE entry in this map makes setDropDownActions disable Reopen for the whole
        // selection.
        selectedEmployeeReopenStatusMap.put(evalParticipantId, allowedToReopen);


        // These single-valued keys are overwritten on every call, so with several rows selected
        // they describe the row processed last.
        pageFlowScope.put("pCustomaryName", pdName);
        pageFlowScope.put("pStartDate", pStartDate);
        pageFlowScope.put("pEndDate", pEndDate);
        pageFlowScope.put("pEvaluationId", row.getAttribute("EvaluationId"));

    }
    


    /**
     * Method to find the row by evalParticipantId passed
     * @param evalPartId 
     * @return Row
     * 
     */


    public Row findRow(Long evalPartId) {
        // Used only to label the entry and exit trace messages.
        final String METHOD_NAME = "findRow";

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering " + METHOD_NAME, AppsLogger.FINER);
        }

        Row selectedRow = null;
        DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        // The search is limited to getAllRowsInRange, so a participant outside the iterator's
        // current range is not found.
        DCIteratorBinding dcIteratorBindings = bindings.findIteratorBinding("HrAdminPcpnFeedbackVOIterator");
        Row[] rows = dcIteratorBindings.getAllRowsInRange();
        for (Row row : rows) {
            Long evalParticipantId = (Long)row.getAttribute("EvalParticipantId");
            // Comparing from the argument side means a row whose id is null simply does not match,
            // but a null argument would throw.
            if (evalPartId.equals(evalParticipantId)) {
                return row;
            }
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving " + METHOD_NAME, AppsLogger.FINER);
        }
        // Reached only when no row in range matched, so callers receive null.
        return selectedRow;
    }

    

    /**
     * Formats the employee names in HR Admin Participant Feedback page and returns
     * the formatted name to the calling method depending on the validations.
     * @param employeeName
     * @param employeeRole
     * @return formattedEmployeeDetails
     */
    public String getFormattedName(String employeeName, String employeeRole) {
        // Used only to label the entry and exit trace messages.
        final String METHOD_NAME = "getFormattedName";

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering " + METHOD_NAME, AppsLogger.FINER);
        }

        String formattedEmployeeDetails = null;
        String employeeRoleFormatted = null;
        // A null name yields null even when a role is given, so the page shows nothing rather than
        // a bare role.
        if (employeeName != null) {

            final StringBuilder employeeNameString = new StringBuilder(employeeName);

            // With a role the result is the name, a space, a vertical bar, a space and the role,
            // such as "Name | Role"; without one it is the name alone.
            if (employeeRole != null) {

                StringBuilder s = new StringBuilder(" | ");
                s.append(employeeRole);
                employeeRoleFormatted = s.toString();

                employeeNameString.append(employeeRoleFormatted);
            }

            formattedEmployeeDetails = employeeNameString.toString();

        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving " + METHOD_NAME, AppsLogger.FINER);
        }
        return formattedEmployeeDetails;
    }
    
    
    /**
     * Displays the Formatter Employee/Participant name. Calls the getFormatted Name 
     * which gives the formatted name
     * @return String
     */
        public String getFormattedEmployeeDetails() {
            // Used only to label the entry and exit trace messages.
            final String METHOD_NAME = "getFormattedEmployeeDetails";

            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Entering " + METHOD_NAME, AppsLogger.FINER);
            }

            // Read from the current table row, so this getter only returns a value while the table
            // is rendering a row.
            String employeeName = (String)TalentUIUtil.evaluateEL("#{row.DisplayName2}");
            String employeeRole = (String)TalentUIUtil.evaluateEL("#{row.Name4}");

            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving " + METHOD_NAME, AppsLogger.FINER);
            }

            return getFormattedName(employeeName, employeeRole);
        }
    
    /**
     * Initialize the pageflow scope objects in this method
     * Selected Employee
     * Selected participant diaplay name list
     * Sort by order by clause
     * Page entry flag
     */
        public void initHrAdminPcpnFeedback() {
            // Used only to label the entry and exit trace messages.
            final String METHOD_NAME = "initHrAdminPcpnFeedback";

            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Entering " + METHOD_NAME, AppsLogger.FINER);
            }

            // Fresh empty lists replace any selection left from an earlier visit; the status maps
            // are not reset here and are created lazily by the checkbox listeners.
            List selectedEmployee = new ArrayList<Long>();
            List selectedParticipantDisplayNameList = new ArrayList<String>();
            Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
            pageFlowScope.put("selectedEmployee", selectedEmployee);
            pageFlowScope.put("selectedParticipantDisplayNameList",
                              selectedParticipantDisplayNameList);
            // Default ordering passed to the application module by refreshHRAdminView until the
            // sort list changes it.
            pageFlowScope.put("pSelectionInSort", "UPPER(ParticipantLastName) asc");
            // Page-entry marker left in page-flow scope for other parts of the page to read.
            pageFlowScope.put("pPageEntry", true);

            // Select All box defaults to false
            pageFlowScope.put("selectAllBoxValue", false);
            
            // Runs after the selection keys are reset so it starts from an empty selection.
            resetRules();

            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving " + METHOD_NAME, AppsLogger.FINER);
            }
        }
    
    /**
     * Listen to the value change of sort by LOV Box in the UI and update it in the pageflow scope
     * @param valueChangeEvent
     */
    public void onSortByLOVChange(ValueChangeEvent valueChangeEvent) {
        // Used only to label the entry and exit trace messages.
        final String METHOD_NAME = "onSortByLOVChange";
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering " + METHOD_NAME, AppsLogger.FINER);
        }
        // The chosen list value is stored as-is and passed to the application module as the sort
        // when the view is refreshed next.
        final String sortValue = (String)valueChangeEvent.getNewValue();
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        pageFlowScope.put("pSelectionInSort", sortValue);
        // Refreshing also clears the current selection, so a sort change always drops any checked
        // rows.
        refreshHRAdminView();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving " + METHOD_NAME, AppsLogger.FINER);
        }
    }

    /**
     * Mobile counterpart of onSortByLOVChange: the sort value comes from the pressed component's
     * valueSelected attribute instead of a list box.
     */
    public void onSortByMobile(ActionEvent actionEvent) {
        final String METHOD_NAME = "onSortByMobile";
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering " + METHOD_NAME, AppsLogger.FINER);
        }
        // A component without that attribute yields null, which is then stored as the sort value.
        final String sortValue =
            (String)actionEvent.getComponent().getAttributes().get("valueSelected");
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        pageFlowScope.put("pSelectionInSort", sortValue);
        refreshHRAdminView();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving " + METHOD_NAME, AppsLogger.FINER);
        }
    }
    
    /**
     * Clears the selected participants and their rule maps in the pageflow scope
     */
    private void clearSelectedMaps() {
        // Each collection is cleared in place rather than replaced, so anything already holding a
        // reference to it sees the empty state.
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        
        List selectedEmployee = (List)pageFlowScope.get("selectedEmployee");
        List selectedParticipantDisplayNameList =
            (List)pageFlowScope.get("selectedParticipantDisplayNameList");
        Map selectedEmployeeStatusMap = (HashMap)pageFlowScope.get("selectedEmployeeStatusMap");
        Map selectedEmployeeDocumentStatusMap = (HashMap)
            pageFlowScope.get("selectedEmployeeDocumentStatusMap");
        //Map for Reopen Map
        Map selectedEmployeeReopenStatusMap = (HashMap)pageFlowScope.get("selectedEmployeeReopenStatusMap");
        
        // Null checks cover a page where no checkbox event has created the maps yet.
        if (selectedEmployee != null)
            selectedEmployee.clear();
        if (selectedEmployeeStatusMap != null)
            selectedEmployeeStatusMap.clear();
        if (selectedEmployeeDocumentStatusMap != null)
            selectedEmployeeDocumentStatusMap.clear();
        if (selectedParticipantDisplayNameList !=null)
            selectedParticipantDisplayNameList.clear();
        if (selectedEmployeeReopenStatusMap !=null)
            selectedEmployeeReopenStatusMap.clear();
    }
    
    /**
     * Refreshes HR Participant View Records Table
     */
    public void refreshHRAdminView() {
        // Used only to label the entry and exit trace messages.
        final String METHOD_NAME = "refreshHRAdminView";
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering " + METHOD_NAME, AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        
        // clear selected data maps
        clearSelectedMaps();
        
        // Also refreshes the region holding the select-all box so it shows unchecked.
        refreshSelectAllFlag(false);
        
        // Get the sort order and the faceted search selections
        String sortValue = (String)pageFlowScope.get("pSelectionInSort");
        // Null until queryListener has run once; the map is passed to the application module
        // unchanged.
        Map searchMap = (Map)pageFlowScope.get("pFacetedSearchMap");
        // Filters are applied before initHrAdminPcpnFeedback hands over the sort, in that order.
        getAM().processFacetedSearchPcpnFeedback(searchMap);
        getAM().initHrAdminPcpnFeedback(sortValue);
        // If the component with id xf04Pgl is not found under the view root, no region refresh is
        // requested.
        UIComponent uc = findComponentInRoot("xf04Pgl");
        if (uc != null) {
            TalentUIUtil.refreshRegion(uc);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving " + METHOD_NAME, AppsLogger.FINER);
        }
        
    }
    
    /** 
     * Returns AppModuleImpl
     * @return HRDocumentAdminUIAMImpl    
     */
    private HRDocumentAdminUIAMImpl getAM() {       
        // Looks up the data control by name from the current binding container on every call, so
        // it only works while a binding context is active.
        return (HRDocumentAdminUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("HRDocumentAdminUIAMDataControl").getApplicationModule();
    }
    
    /**
     * Navigates to HR Document for the input participant on which action is invoked
     * @param actionEvent
     */
    public void handleNavigateDocumentAction(ActionEvent actionEvent) {

        // Used only to label the entry and exit trace messages.
        final String METHOD_NAME = "handleNavigateDocumentAction";
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering " + METHOD_NAME, AppsLogger.FINER);
        }

        // The logged-in user's person id is compared with the worker and manager ids held in
        // page-flow scope to decide the viewing role.
        Long pLoginPersonId = HcmSessionUtil.getUserPersonId();
        Long pWorkerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
        Long pManagerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");

        // Both stay empty when the user is the worker or the manager of the document.
        String pInvokerRole = "";
        String invokeFromHR = "";
        String viewRoleType = "MANAGER";
        
        // A user who is neither the manager nor the worker is opening the document as HR, so
        // invoker role HR and the TRUE flag are set; both ids must be present or this comparison
        // throws.
        if (! (pManagerId.equals(pLoginPersonId) || pWorkerId.equals(pLoginPersonId))) {
          pInvokerRole = "HR";
          invokeFromHR = "TRUE";
        }
        
        // Checked after the HR test, so the view role is WORKER only for the worker and MANAGER
        // for everyone else, HR users included.
        if (pWorkerId.equals(pLoginPersonId)) {            
            viewRoleType = "WORKER";
        }
        
        // Parameters go into request scope so they are available to the destination reached by the
        // navigation below in the same request.
        Map returnMap = GoalUIUtil.getRequestScope();
        returnMap.put("pActionCode", 
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNavigateActionCode}"));
        returnMap.put("pEvaluationId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        returnMap.put("pWorkerId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        // pPersonId carries the same worker id as pWorkerId.
        returnMap.put("pPersonId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));

        returnMap.put("pManagerId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}"));
        // Explicitly set to null so no task code stays from elsewhere in this request.
        returnMap.put("pTaskCode", null);
        returnMap.put("pRoleTypeCode", viewRoleType);
        returnMap.put("pViewRoleType", viewRoleType);
        returnMap.put("pCalledFrom", "HRVIEW");
        returnMap.put("pInvokerRole", pInvokerRole);
        returnMap.put("pInvokeFromHR", invokeFromHR);

        // Fires the navigateDocument outcome after every parameter above is in place.
        TalentUIUtil.navigate(actionEvent, "navigateDocument");

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving " + METHOD_NAME, AppsLogger.FINER);
        }
    }

/**
     * launchActionsDropDownPopup method is used to launch the actions dropdown Popup In Desktop Mode when users clicks on the actions dropdown button
     * @param actionEvent
     * @return void
     */
    public void launchActionsDropDownPopup(ActionEvent actionEvent) {
        // Used only to label the entry and exit trace messages.
        final String METHOD_NAME = "launchActionsDropDownPopup";
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering " + METHOD_NAME, AppsLogger.FINER);
        }
        // Marks the rest of this request so queryListener, selectBoxChange and selectAllBoxChange
        // skip their work while the popup opens.
        GoalUIUtil.getRequestScope().put("skipReExec", "Y");
        // Computes the disabled flags before the popup renders, so the menu reflects the current
        // selection.
        setDropDownActions();
        // The popup is launched from and aligned to the button that was pressed, opening after its
        // start edge.
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, actionEvent.getComponent());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, actionEvent.getComponent());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                  RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        PatternsPublicUtil.invokePopup(getActionsDropDownPopup(), hints);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving " + METHOD_NAME, AppsLogger.FINER);
        }
    }

    /**
     * Runs when the mobile popup fetches its content; only the action flags need recomputing
     * because the popup opens itself.
     */
    public void launchActionsDropDownMobilePopup(PopupFetchEvent actionEvent) {
        final String METHOD_NAME = "launchActionsDropDownMobilePopup";
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering " + METHOD_NAME, AppsLogger.FINER);
        }

        setDropDownActions();

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving " + METHOD_NAME, AppsLogger.FINER);
        }
    }

    /**
     * Opens the sort menu popup next to the pressed control, using the same alignment hints as the
     * desktop actions popup.
     */
    public void launchSortPopupMobile(ActionEvent actionEvent) {
        final String METHOD_NAME = "launchSortPopupMobile";
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering " + METHOD_NAME, AppsLogger.FINER);
        }
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, actionEvent.getComponent());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, actionEvent.getComponent());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                  RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        PatternsPublicUtil.invokePopup(getSortByMenuPopup(), hints);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving launchSoryMobilePopup", AppsLogger.FINER);
        }
    }

/**
     * handleDeletePcpnFeedback is called when user performs Delete Action on the particpant Feedback.This method in-turn 
     * invokes the method of HR AMImpl and deletes the feedback and participant record on execution of commit event
     * @param actionEvent
     */


    public void handleDeletePcpnFeedback(ActionEvent actionEvent) {
        // Used only to label the entry and exit trace messages.
        final String METHOD_NAME = "handleDeletePcpnFeedback";

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering " + METHOD_NAME, AppsLogger.FINER);
        }
        String actionMethod;

        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        // Holds participant ids collected by the checkbox listeners; its contents are handed to
        // the application module as the delete set.
        List selectedEmployee = (List)pageFlowScope.get("selectedEmployee");
        actionMethod = (String)PerformanceUIUtil.evaluateEL("#{requestScope.processAction}");

        // The third argument is null for delete; the same entry point receives the action name as
        // its first argument.
        getAM().processMultiSelectActionsPcpnFeedback("delete", selectedEmployee,
                                        null);

        // Commits through the page's Commit binding so the deletions done by the application
        // module are saved.
        PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");


        // Cleared right after the commit; refreshHRAdminView below clears it again together with
        // the status maps and display names.
        if (selectedEmployee != null)
            selectedEmployee.clear();

        // Re-queries so deleted participants leave the table.
        refreshHRAdminView();

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving " + METHOD_NAME, AppsLogger.FINER);
        }

    }
    
    /**
     * Show warning Message on launching delete action ok and cancel buttons. 
     * @param actionEvent
     */
    
    public void handleDeletePcpnFeedbackWarning(ActionEvent actionEvent) {
        // Opens the confirmation popup with no positioning hints; the actual delete happens only
        // in handleDeletePcpnFeedback.
        PatternsPublicUtil.invokePopup(getDeleteActionWarningPopup(), null);
    }
    
    /**
     * Hides the confirmation popup without changing the selection or data.
     */
    public void cancelDeletePcpnFeedback(ActionEvent ae) {
         PatternsPublicUtil.hidePopup(getDeleteActionWarningPopup());
    }
    
    /**
     * Method to fetch message text to display in warning popup during dialog invocation
     * @return String
     */
    
    public String getDeleteWarningMessage() {
        // The message is fetched by its key on every call.
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_MF_RSP_DEL_PCPN_PERM");
    }


    /**
     * Sets the actions drop down popup
     * @param actionsDropDownPopup
     */
    public void setActionsDropDownPopup(RichPopup actionsDropDownPopup) {
        this.actionsDropDownPopup = actionsDropDownPopup;
    }

    /**
     * Sets the actions drop down popup for mobile
     * @param actionsDropDownMobilePopup
     */
    public void setActionsDropDownMobilePopup(RichPopup actionsDropDownMobilePopup) {
        this.actionsDropDownMobilePopup = actionsDropDownMobilePopup;
    }

   /**
     * Returns HRDocumentAdminFacetedSearchAMImpl
     * @return HRDocumentAdminFacetedSearchAMImpl    
     */
    private HRDocumentAdminFacetedSearchAMImpl getFactedSearchAM()   
     { 
        // Separate data control from getAM; the default faceted search view criteria come from
        // this application module.
        return (HRDocumentAdminFacetedSearchAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("HRDocumentAdminFacetedSearchAMDataControl").getApplicationModule();
     }
 /**
      * a common method that will be launched through launch buttons present in the common Header
      * Which decide which pop-ups those needs to be launched w.r.t the action
      * @param actionEvent
      */
    public void actionButtonListener(ActionEvent actionEvent) {
        // Used only to label the entry and exit trace messages.
        final String METHOD_NAME = "actionButtonListener";

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering " + METHOD_NAME, AppsLogger.FINER);
        }

        // The shell type chooses between a sliding mobile panel and a desktop popup.
        String shellType = (String)GoalUIUtil.evaluateEL("#{applcoreShellBean.shellType}");

        // Calling equals on the shell type means it must never be null here.
        if (shellType.equals("simpleMobile")) {
            final FacesContext fctx = FacesContext.getCurrentInstance();
            final ExtendedRenderKitService erks =
                Service.getRenderKitService(fctx, ExtendedRenderKitService.class);
            // Adds a client-side call that animates the mass actions panel using the client ids of
            // that panel and its glass pane, both derived from bound components.
            erks.addScript(fctx,
                           "ActionMenuJS.animateServerActionPanel('" + getMassActionsPerfClientId() + "','" +
                           getActionGlassPerfPaneId() + "')");

            // The panel is added as a partial target so the server-side content is re-rendered
            // along with the client animation.
            AdfFacesContext.getCurrentInstance().addPartialTarget(getMassActionsPerfPanel());
        } else {
            // Desktop path: the actions menu popup is aligned to the button that raised the event.
            UIComponent source = (UIComponent)actionEvent.getSource();
            final RichPopup.PopupHints hints = new RichPopup.PopupHints();
            hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, source);
            hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                      RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
            PatternsPublicUtil.invokePopup(getActionsMenuPopup(), hints);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving " + METHOD_NAME, AppsLogger.FINER);
        }
    }

    public RichPopup getActionsDropDownPopup() {
        return actionsDropDownPopup;
    }

    public RichPopup getActionsDropDownMobilePopup() {
        return actionsDropDownMobilePopup;
    }

    public void setSortByMenuPopup(RichPopup sortByMenuPopup) {
        this.sortByMenuPopup = sortByMenuPopup;
    }

    public RichPopup getSortByMenuPopup() {
        return sortByMenuPopup;
    }

    public void setHrDocsResultsPanel(RichPanelGroupLayout hrDocsResultsPanel) {
        this.hrDocsResultsPanel = hrDocsResultsPanel;
    }

    public RichPanelGroupLayout getHrDocsResultsPanel() {
        return hrDocsResultsPanel;
    }



    public void setDefaultFacetedSearchState(FacetedSearchState _defaultFacetedSearchState) {
        this._defaultFacetedSearchState = _defaultFacetedSearchState;
    }

    /**
     * Returns the default faceted search state built from the participant feedback view criteria
     * @return FacetedSearchState
     */
    public FacetedSearchState getDefaultFacetedSearchState() {


        // Used only to label the entry and exit trace messages.
        final String METHOD_NAME="getDefaultFacetedSearchState";
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering " + METHOD_NAME, AppsLogger.FINER);
        }
        // The view criteria are re-read and converted on each call, so the returned state always
        // mirrors the application module's current default criteria.
        ViewCriteria vc = getFactedSearchAM().getDefaultViewCriteriaAdminPcpnFeedback();
        XMLElement e = populatePojo(vc);
        // Mutates the shared field object, so every caller holds the same instance.
        _defaultFacetedSearchState.setViewCriteria(e);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving " + METHOD_NAME, AppsLogger.FINER);
        }
        return _defaultFacetedSearchState;
    }
/**
     * Rolls back the transaction and closes the page
     * @param actionEvent
     */
    

    public void handleCancelAdminParticipantFeedback(ActionEvent actionEvent) {

        // Used only to label the entry and exit trace messages.
        final String METHOD_NAME = "handleCancelAdminParticipantFeedback";
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering " + METHOD_NAME, AppsLogger.FINER);
        }
        // Rollback runs before the page closes so uncommitted changes from this page are
        // discarded.
        PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
        handleCloseAction(actionEvent);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving " + METHOD_NAME, AppsLogger.FINER);
        }
    }

    public void setDeleteActionWarningPopup(RichPopup deleteActionWarningPopup) {
        this.deleteActionWarningPopup = deleteActionWarningPopup;
    }

    public RichPopup getDeleteActionWarningPopup() {
        return deleteActionWarningPopup;
    }

    public void setActionsMenuPopup(RichPopup actionsMenuPopup) {
        this.actionsMenuPopup = actionsMenuPopup;
    }

    public RichPopup getActionsMenuPopup() {
        return actionsMenuPopup;
    }
    /**
     * a setter method binded from the glasspanel jsff
     * @param actionGlassPerfPane
     */
    @Override
    public void setActionGlassPerfPane(RichPanelGroupLayout actionGlassPerfPane) {
        // Stored so getActionGlassPerfPaneId can compute the pane's client id for the mobile
        // animation script.
        this.actionGlassPerfPane = actionGlassPerfPane;
    }
    /**
     * a method to get the glass panel compnent
     * @return RichPanelGroupLayout
     */
    @Override
    public RichPanelGroupLayout getActionGlassPerfPane() {
        return actionGlassPerfPane;
    }
    /**
     * a setter method for the client id of the mass actions panel
     * @param massActionsPerfClientId
     */
    @Override
    public void setMassActionsPerfClientId(String massActionsPerfClientId) {
        this.massActionsPerfClientId = massActionsPerfClientId;
    }
    /**
     * a method to get the client id of the existing panel and using that to obtain 
     * and to change in server runtime
     * @return String 
     */
    @Override
    public String getMassActionsPerfClientId() {
        // The id is computed from the bound panel for the current faces context, so the panel must
        // be bound before actionButtonListener runs on mobile.
        return  getMassActionsPerfPanel().getClientId(FacesContext.getCurrentInstance());
    }

    /**
     * a setter method for the client id of the glasspanel
     * @param actionGlassPerfPaneId
     */
    @Override
    public void setActionGlassPerfPaneId(String actionGlassPerfPaneId) {
        this.actionGlassPerfPaneId = actionGlassPerfPaneId;
    }
    /**
     * to get the client id of the glasspanel
     * @return String
     */
    @Override
    public String getActionGlassPerfPaneId() {
        // Same approach as getMassActionsPerfClientId, so a glass pane that is not bound would
        // throw here.
        return getActionGlassPerfPane().getClientId(FacesContext.getCurrentInstance());
    }
    /**
     * a setter method to bind the masssactionspanel to the class
     * @param massActionsPerfPanel
     */
    @Override
    public void setMassActionsPerfPanel(RichPanelGroupLayout massActionsPerfPanel) {
        this.massActionsPerfPanel = massActionsPerfPanel;
    }
    
    /**
     * a getter method to bind the masssactionspanel to the jsff
     * @return RichPanelGroupLayout
     */
    @Override
    public RichPanelGroupLayout getMassActionsPerfPanel() {
        return massActionsPerfPanel;
    }
    
    public void handleCancelAction(ActionEvent actionEvent){
        // Closes only the mobile actions popup; no selection or flag is changed.
        PatternsPublicUtil.hidePopup(getActionsDropDownMobilePopup());
    }

   private void setDropDownActions(){
       //setting up Change Due Date Actiom
       Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
       List selectedEmployee = (List)pageFlowScope.get("selectedEmployee");
       // An empty or missing selection takes the else branch.
       if (selectedEmployee!= null && selectedEmployee.size() != 0) {
           pageFlowScope.put("NoParticipantSelected", Boolean.FALSE);
           // This new map is replaced by the scope lookup on the next line, so its value is only
           // the page-flow scope's map or null.
           Map<Long, Boolean> selectedEmployeeStatusMap = new HashMap<Long, Boolean>();
           selectedEmployeeStatusMap =
               (Map)pageFlowScope.get("selectedEmployeeStatusMap");
           Long key;
           // An action is disabled when any selected participant maps to FALSE; for ids 101 TRUE
           // and 102 FALSE the loop finds 102 and disables Delete.
           Boolean deleteActionDisabled = Boolean.FALSE;
           if (selectedEmployeeStatusMap != null) {
               Iterator iterator = selectedEmployeeStatusMap.keySet().iterator();
               for (; iterator.hasNext(); )
               {
                   key = (Long)iterator.next();
                   // A null value for a key would throw on equals, so every entry must hold a
                   // Boolean.
                   if (selectedEmployeeStatusMap.get(key).equals(Boolean.FALSE)) {
                       deleteActionDisabled = Boolean.TRUE;
                       break;
                   }
               }
           } else {
               deleteActionDisabled = Boolean.TRUE;
           }
           Map<Long, Boolean> selectedEmployeeDocStatusMap = null;
           selectedEmployeeDocStatusMap =
               (Map)pageFlowScope.get("selectedEmployeeDocumentStatusMap");
           Boolean changeDueDateActionDisabled = Boolean.FALSE;
           // Same any-FALSE rule as for delete, applied to the change due date map.
           if (selectedEmployeeDocStatusMap != null) {
               Iterator iterator = selectedEmployeeDocStatusMap.keySet().iterator();
               for (; iterator.hasNext(); )
               {
                   key = (Long)iterator.next();
                   if (selectedEmployeeDocStatusMap.get(key).equals(Boolean.FALSE)) {
                       changeDueDateActionDisabled = Boolean.TRUE;
                       break;
                   }
               }
           } else {
               changeDueDateActionDisabled = Boolean.TRUE;
           }
           //Setting up Reopen Map
           Map<Long, Boolean> selectedEmployeeReopenStatusMap = new HashMap<Long, Boolean>();
           selectedEmployeeReopenStatusMap =
               (Map)pageFlowScope.get("selectedEmployeeReopenStatusMap");
           // Same any-FALSE rule as for delete, applied to the reopen map.
           Boolean reopenActionDisabled = Boolean.FALSE;
           if (selectedEmployeeReopenStatusMap != null) {
               Iterator iterator = selectedEmployeeReopenStatusMap.keySet().iterator();
               for (; iterator.hasNext(); )
               {
                   key = (Long)iterator.next();
                   if (selectedEmployeeReopenStatusMap.get(key).equals(Boolean.FALSE)) {
                       reopenActionDisabled = Boolean.TRUE;
                       break;
                   }
               }
           } else {
               reopenActionDisabled = Boolean.TRUE;
           }
           
           // Applied after the loops so the lack of a chosen template period disables Change Due
           // Date even when every participant allows it.
           if (pageFlowScope.get("pTmplPeriodId") == null)
               changeDueDateActionDisabled = Boolean.TRUE;
           pageFlowScope.put("pDeleteActionDisabled", deleteActionDisabled);
           pageFlowScope.put("pChangeDueDateActionDisabled", changeDueDateActionDisabled);
           pageFlowScope.put("pReopenActionDisabled", reopenActionDisabled);
       } else {
           // With nothing selected only these two keys are written; pDeleteActionDisabled and
           // pReopenActionDisabled keep whatever values they had before.
           pageFlowScope.put("NoParticipantSelected", Boolean.TRUE);
           pageFlowScope.put("pChangeDueDateActionDisabled", Boolean.TRUE);
       }

       }
    public void selectAllBoxChange(ValueChangeEvent valueChangeEvent){
        // Used only to label the entry and exit trace messages.
        final String METHOD_NAME="selectAllBoxChange";
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering " + METHOD_NAME, AppsLogger.FINER);
        }
       // Same skipReExec guard as the per-row listener.
       if (!("Y".equals(GoalUIUtil.getRequestScope().get("skipReExec"))))
        {
            // Applies the box's new value to the model before the selection is rebuilt.
            valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
            Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
            List selectedEmployee = null;
            Map selectedEmployeeStatusMap = null;
            Map selectedEmployeeDocumentStatusMap = null;
            Map selectedEmployeeReopenStatusMap = null;
            List selectedParticipantDisplayNameList = null;
            // Same lazy creation as in selectBoxChange, since select-all may be the first
            // selection event after page entry.
            if (pageFlowScope.get("selectedEmployee") == null) {
                selectedEmployee = new ArrayList<Long>();
                pageFlowScope.put("selectedEmployee", selectedEmployee);
            }
            if (pageFlowScope.get("selectedEmployeeStatusMap") == null) {
                selectedEmployeeStatusMap = new HashMap<Long, Boolean>();
                pageFlowScope.put("selectedEmployeeStatusMap",
                                  selectedEmployeeStatusMap);
            }
            if (pageFlowScope.get("selectedEmployeeDocumentStatusMap") ==
                null) {
                selectedEmployeeDocumentStatusMap = new HashMap<Long, Boolean>();
                pageFlowScope.put("selectedEmployeeDocumentStatusMap",
                                  selectedEmployeeDocumentStatusMap);
            }
            if(pageFlowScope.get("selectedEmployeeReopenStatusMap") ==
               null)
            {
                selectedEmployeeReopenStatusMap = new HashMap<Long, Boolean>();
                pageFlowScope.put("selectedEmployeeReopenStatusMap",
                                  selectedEmployeeReopenStatusMap);
            }
            if (pageFlowScope.get("selectedParticipantDisplayNameList") ==
                null) {
                selectedParticipantDisplayNameList = new ArrayList<String>();
                pageFlowScope.put("selectedParticipantDisplayNameList",
                                  selectedParticipantDisplayNameList);
            }
            // Reloaded from scope so the locals point to the stored objects whether they were just
            // created or already existed.
            selectedEmployee =
                    (List)pageFlowScope.get("selectedEmployee");
            selectedEmployeeStatusMap =
                    (HashMap)pageFlowScope.get("selectedEmployeeStatusMap");
            selectedEmployeeDocumentStatusMap =
                    (HashMap)pageFlowScope.get("selectedEmployeeDocumentStatusMap");
            selectedEmployeeReopenStatusMap=(HashMap)pageFlowScope.get("selectedEmployeeReopenStatusMap");
            selectedParticipantDisplayNameList =
                    (List)pageFlowScope.get("selectedParticipantDisplayNameList");
            Boolean selectedValue = (Boolean)valueChangeEvent.getNewValue();
            // The application module returns a map of participant id to Row covering every row it
            // selected, not only the current range.
            if (selectedValue) {
                //Get all the view rows of the View Object
                Map selectedMap = getAM().selectAllRows(selectedValue,"hrpcpn");
                // Rows checked one by one before Select All are in the map as well, so the lists
                // are filled from the map alone.
                selectedEmployee.clear();
                selectedParticipantDisplayNameList.clear();
                // Ids come from the map's keys, so the selected list follows the map's iteration
                // order.
                selectedEmployee.addAll(selectedMap.keySet());
                for (Object key : selectedMap.keySet()) {
                    Row row = (Row)selectedMap.get(key);
                    // Fills all three rule maps for each row; the single-valued keys such as
                    // pCustomaryName end up describing whichever row is processed last.
                    processSelectedRow(row);
                    String personName = (String) row.getAttribute("DisplayName2");
                    selectedParticipantDisplayNameList.add(personName);
                }
            }
            else if ((valueChangeEvent.getOldValue() != null) && (!selectedValue)) {
                // Deselects every row in the application module before the local lists and maps
                // are emptied.
                getAM().selectAllRows(selectedValue,"hrpcpn");
                selectedEmployee.clear();
                selectedParticipantDisplayNameList.clear();
                refreshSelectAllFlag(false);
                selectedEmployeeStatusMap.clear();
                selectedEmployeeDocumentStatusMap.clear();
                selectedEmployeeReopenStatusMap.clear();
                refreshSelectAllFlag(false);
            }
            
            // Refreshes the region with id xf04Pgl so each row's checkbox shows the new state.
            UIComponent uc = findComponentInRoot("xf04Pgl");
            if(uc != null){
                TalentUIUtil.refreshRegion(uc);
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving " + METHOD_NAME, AppsLogger.FINER);
        }
        }
    /**
     * Stores the select-all value and refreshes the region that shows it; deselecting one row and
     * refreshing the view both call this with false.
     */
    private void refreshSelectAllFlag(Boolean flagVal) {
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        pageFlowScope.put("selectAllBoxValue", flagVal);
        UIComponent uc = findComponentInRoot("xf04Pgl");
        if(uc != null){
            TalentUIUtil.refreshRegion(uc);
        }
    }
    
    /**
     * Fetch Manager, EmployeeName and Review period details and return it in a map
     * @return map
     */
    public Map<String, Object> fetchHeaderDetails(Long evaluationId) {
        // Used only to label the entry and exit trace messages.
        final String METHOD_NAME = "fetchHeaderDetails";
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering " + METHOD_NAME, AppsLogger.FINER);
        }
        Map<String, Object> headerMap = new HashMap<String, Object>();
        // findRow matches on the participant id attribute, so the argument is matched against
        // EvalParticipantId.
        Row row = findRow(evaluationId);
        // When no row is found in range the map is returned empty, and callers read nulls from it.
        if (row != null) {
            Long pWorkerId = (Long)row.getAttribute("WorkerId");
            Long pManagerId = (Long)row.getAttribute("ManagerId");
            String pWorkerName = (String)row.getAttribute("DisplayName");
            String pCustomaryName = (String)row.getAttribute("CustomaryName");
            String pManagerName = (String)row.getAttribute("DisplayName1");
            Date pStartDate = (Date)row.getAttribute("StartDate");
            Date pEndDate = (Date)row.getAttribute("EndDate");
            HRDocumentAdminUIAMImpl hrDocumentAdminUIAM = getAM();
            // The review period name is not on the row, so it is fetched by ReviewPeriodId from
            // the application module.
            String pReviewPeriodName =
            hrDocumentAdminUIAM.getReviewPeriodName((Long)row.getAttribute("ReviewPeriodId"));
            headerMap.put("pWorkerId", pWorkerId);
            headerMap.put("pManagerId", pManagerId);
            headerMap.put("pWorkerName", pWorkerName);
            headerMap.put("pCustomaryName", pCustomaryName);
            headerMap.put("pReviewPeriodName", pReviewPeriodName);
            headerMap.put("pManagerName", pManagerName);
            headerMap.put("pStartDate", pStartDate);
            headerMap.put("pEndDate", pEndDate);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving " + METHOD_NAME, AppsLogger.FINER);
        }
        return headerMap;
    }
    /**
     * Method invoked when print action is clicked on participant
     * specific to HR pages. Creates parameters appropriately before
     * launching print popup
     * @param actionEvent
     */
    
    public void printActionListener(ActionEvent actionEvent){
        // Print parameters are handed on through request scope.
        Map returnMap = GoalUIUtil.getRequestScope();
        // The evaluation id from page-flow scope goes to the print popup as pPrintEvaluationId,
        // while header details are looked up with the participant id below.
        Long evaluationId =
        (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        Long evalPcpnId =
        (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalPcpnId}");
        // Returns an empty map if the participant's row is not in the current range, leaving every
        // print parameter null.
        Map<String,Object> headerMap = fetchHeaderDetails(evalPcpnId);
        Map<String, Object> params = new HashMap<String, Object>();
        // Keys are renamed for the print popup, for example pReviewPeriodName becomes
        // pReviewPeriod and pStartDate becomes pDateFrom.
        params.put("pManagerName", headerMap.get("pManagerName"));
        params.put("pReviewPeriod", headerMap.get("pReviewPeriodName"));
        params.put("pDateFrom", headerMap.get("pStartDate"));
        params.put("pDateTo", headerMap.get("pEndDate"));
        params.put("pDisplayName", headerMap.get("pWorkerName"));
        params.put("pWorkerId", headerMap.get("pWorkerId"));
        returnMap.put("pParams",params);
        returnMap.put("pPrintEvaluationId", evaluationId);

        
    }


    public void setRows(Object[] rows) {
        // Any array set here is replaced on the next getRows call.
        this.rows = rows;
    }

    public Object[] getRows() {

        // Asks the application module for the rows currently marked selected for the participant
        // feedback list.
        Map evalIdMap = getAM().getAllSelectedRows("hrpcpn");
        // Only the map values, the rows themselves, are exposed; the keys are dropped.
        rows = evalIdMap.values().toArray();
        return rows;
    }
    
    /**
     * handleReopenPcpnFeedback is called when user performs Re-open Action on the particpant Feedback.
     * It sets the selected participants and their names in the pageflow scope for the reopen action
     * @param actionEvent
     */
    public void handleReopenPcpnFeedback(ActionEvent actionEvent) {
        // Used only to label the entry and exit trace messages.
        final String METHOD_NAME = "handleReopenPcpnFeedback";
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering " + METHOD_NAME,
                             AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        // Reads the ids collected by the checkbox listeners; the copy below expects this list to
        // exist.
        List selectedEmployee = (List)pageFlowScope.get("selectedEmployee");

        List selectedParticipantDisplayNameList =
            (List)PerformanceUIUtil.getPageFlowScope().get("selectedParticipantDisplayNameList");
            
        // Builds one display string with the names separated by the escaped character followed by
        // a space, in the order they were selected.
        String participantNameList = StringUtils.join(selectedParticipantDisplayNameList, '\u003B'+" ");
        
        // Copied so the list handed to the reopen flow does not change when the selection is
        // cleared later.
        ArrayList<Long> selectedPcpnList = new ArrayList(selectedEmployee);
        // The reopen parameters are set only when there is at least one id and the joined name
        // string is not empty; otherwise the scope keeps its earlier values.
        if(selectedPcpnList.size()>0 && !participantNameList.equals("")){
            PerformanceUIUtil.setEL("#{pageFlowScope.pParticipantNameList}", participantNameList);
           PerformanceUIUtil.setEL("#{pageFlowScope.pSendRequestParticipantList}", selectedPcpnList);
            // The reopen is prepared with manager notification off and with HR as the role type
            // code.
            PerformanceUIUtil.setEL("#{pageFlowScope.pNotifyManager}", Boolean.FALSE);
            PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", "HR");
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving " + METHOD_NAME,
                             AppsLogger.FINER);
        }
    }
}
