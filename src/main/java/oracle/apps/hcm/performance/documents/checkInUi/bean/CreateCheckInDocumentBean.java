/*
 * Backing bean for the page that creates a check-in meeting document for a worker, driven by ids
 * kept in page flow scope. addCheckInMeetingDocument checks the data-security role from the
 * application module, then runs initReviewPeriod before initCheckInDocument and packs their
 * results into a "params" map. handleSaveActionListener runs a duplicate-name check; it either
 * shows an error popup or updates, commits, reloads the document list through initDocumentList,
 * raises an alert and closes. Page flow scope keys such as pSelectedReviewPeriodId,
 * pReviewPeriodList, pParentFlow and pCalledFrom carry state between these methods and the page.
 */
package oracle.apps.hcm.performance.documents.checkInUi.bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UISelectItems;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.OperationBinding;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.common.PreferencesBean;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.UniversalPanelComponent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.checkInUiModel.applicationModule.ManageCheckInDocumentsAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.SortCriteria;
import oracle.jbo.SortCriteriaImpl;

public class CreateCheckInDocumentBean {
    /**
     * Filled by handleSaveActionListener when the name check fails; the duplicate-name popup reads
     * it through the getter.
     */
    private String duplicateErrorMsg;
    /**
     * Bound input whose value templateLOVChangeListener overwrites with a default name and
     * onReviewPeriodChange refreshes.
     */
    private RichInputText checkInDocumentName;
    private UISelectItems templateSelectItems;
    /**
     * Popup that handleSaveActionListener opens when checkForDuplicateName reports a clash.
     */
    private RichPopup duplicateCheckInMeetingNameError;
    /**
     * getReviewPeriodList reloads this field from page flow scope on every call, so the
     * "pReviewPeriodList" scope entry is the value that counts.
     */
    private List<SelectItem> reviewPeriodList;
    /**
     * Panel repainted by onReviewPeriodChange.
     */
    private UniversalPanelComponent checkInUniversalPanel;

    /**
     * Region key tested through checkUserHasRegionPrivilege; when it is viewable, and the user is
     * not the worker, the parent flow becomes HR_HOME.
     */
    private static final String hrAdminPrivilege =
        "oracle.apps.hcm.performance.documents.publicUi.page.AdminAndMonitorWorkAreaPageDef";

    /**
     * Gatekeeper for the create action. With no worker and no assignment id the role lookup is
     * skipped and creation is allowed. Otherwise the role must be MANAGE or VIEWANDMANAGE.
     * Example: worker 100 with role "VIEW" reaches the else branch and only sets
     * hasCheckinDeeplinkAccess to "N".
     */
    public void addCheckInMeetingDocument(){
        ManageCheckInDocumentsAMImpl manageDocListAM =
            (ManageCheckInDocumentsAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ManageCheckInDocumentsAMDataControl").getApplicationModule();

        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();

        Long workerId = null;
        Long workerAssignmentId = null;

        // Ids may arrive as Long or as numeric String; getLongValue converts both, and a
        // non-numeric string throws NumberFormatException.
        if (null != pageFlowScope.get("pWorkerId")) {
            workerId = getLongValue(pageFlowScope.get("pWorkerId"));
        }

        if (null != pageFlowScope.get("pWorkerAssignmentId")) {
            workerAssignmentId = getLongValue(pageFlowScope.get("pWorkerAssignmentId"));
        }

        String accessMode = "";

        // accessMode stays "" when no worker context exists, which neither role comparison below
        // matches.
        if(workerId != null || workerAssignmentId != null){
            accessMode = manageDocListAM.getDataSecurityPrivilegeRole(workerId, workerAssignmentId);
        }

        // && binds tighter than ||, so this reads as (both ids null) or MANAGE or VIEWANDMANAGE.
        if (workerId == null && workerAssignmentId == null || "MANAGE".equals(accessMode) ||
            "VIEWANDMANAGE".equals(accessMode)) {
            // Order matters: initReviewPeriod replaces pSelectedReviewPeriodId with the current
            // period and stores pReviewPeriodList, and initCheckInDocument stores pParentFlow and
            // pWorkerName; all four are copied into params below.
            initReviewPeriod();
            initCheckInDocument();

            // Inputs for the create flow, read from scope after the two init calls have updated
            // it, with the mode fixed to CREATE.
            HashMap params = new HashMap();
            params.put("pReviewPeriodId", getLongValue(pageFlowScope.get("pSelectedReviewPeriodId")));
            params.put("pWorkerPersonId", getLongValue(pageFlowScope.get("pWorkerId")));
            params.put("pWorkerAssignmentId", getLongValue(pageFlowScope.get("pWorkerAssignmentId")));
            params.put("pLoggedInPersonId", HcmSessionUtil.getUserPersonId());
            params.put("pParentFlow", pageFlowScope.get("pParentFlow"));
            params.put("pWorkerDisplayName", pageFlowScope.get("pWorkerName"));
            params.put("pReviewPeriodList", pageFlowScope.get("pReviewPeriodList"));
            params.put("pCreateOrEditMode","CREATE");
            pageFlowScope.put("params", params);
            // A non-empty pCalledFrom makes handleCloseAction navigate with the "return" outcome
            // instead of closing the main task.
            pageFlowScope.put("pCalledFrom", "QUICKACTION");
            pageFlowScope.put("pReadOnly",false);
        } else {
            //TO disable the action set access mode as N
            pageFlowScope.put("hasCheckinDeeplinkAccess", "N");
        }
        
    }

    /**
     * Chooses the parent flow and looks up the worker's display name. A worker viewing their own
     * record gets WORKER_HOME; otherwise an HR user holding the admin region gets HR_HOME; anyone
     * else gets MANAGER_HOME. Example: logged-in person 100 and pWorkerId "100" parse to equal
     * Longs, giving WORKER_HOME.
     */
    public void initCheckInDocument() {

     

        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
        Long workerId = null;
        Long workerAssignmentId = null;
        Long reviewPeriodId = null;
        // Same Long-or-String conversion as getLongValue; the EL is evaluated again inside each
        // branch.
        Object person = PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
        if (person instanceof Long) {
            workerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
        } else if (person instanceof String) {
            workerId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        }
        Object assignment = PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerAssignmentId}");
        if (assignment instanceof Long) {
            workerAssignmentId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerAssignmentId}");
        } else if (assignment instanceof String) {
            workerAssignmentId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerAssignmentId}"));
        }
        Object reviewPeriod = PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedReviewPeriodId}");
        if (reviewPeriod instanceof Long) {
            reviewPeriodId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedReviewPeriodId}");
        } else if (reviewPeriod instanceof String) {
            reviewPeriodId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedReviewPeriodId}"));
        }

        ManageCheckInDocumentsAMImpl manageDocListAM =
            (ManageCheckInDocumentsAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ManageCheckInDocumentsAMDataControl").getApplicationModule();
        // fetch the parent flow
        String pParentFlow = null;
        // Long.equals is false for a String argument, which is why the scope value is converted to
        // Long first.
        if ((loggedInPersonId != null) && (workerId != null) && workerId.equals(loggedInPersonId)) {
            pParentFlow = "WORKER_HOME";
        } else if (checkUserHasRegionPrivilege(hrAdminPrivilege)) {
            pParentFlow = "HR_HOME";
        } else {
            pParentFlow = "MANAGER_HOME";
        }
      
        PerformanceUIUtil.getPageFlowScope().put("pParentFlow", pParentFlow);
        // Name comes from the application module using both ids and is published as pWorkerName
        // for the params map.
        String pWorkerName = manageDocListAM.getNameFromPersonAndAssignment(workerId, workerAssignmentId);
        PerformanceUIUtil.getPageFlowScope().put("pWorkerName", pWorkerName);
      
    }

    /**
     * Restricts the review period view object to the worker's assignment and person, then turns
     * each row in its current range into a SelectItem with value ReviewPeriodId and label
     * ReviewPeriodName. It finally asks the application module for the current period, based on
     * the incoming selection, and writes that back as the selected id.
     */
    public void initReviewPeriod() {
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        Long reviewPeriodId = getLongValue(pageFlowScope.get("pSelectedReviewPeriodId"));
        Long workerAssignId = getLongValue(pageFlowScope.get("pWorkerAssignmentId"));
        Long personId = getLongValue(pageFlowScope.get("pWorkerId"));
        
        ManageCheckInDocumentsAMImpl manageDocListAM =
            (ManageCheckInDocumentsAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ManageCheckInDocumentsAMDataControl").getApplicationModule();
        manageDocListAM.initReviewPeriodVO(workerAssignId, personId);
        Row[] rows = manageDocListAM.getCreateCheckInReviewPeriodVO().getAllRowsInRange();
        reviewPeriodList = new ArrayList<SelectItem>();

        String name = null;
        Long periodId = null;

        for (Row r : rows) {
            name = (String)r.getAttribute("ReviewPeriodName");
            periodId = (Long)r.getAttribute("ReviewPeriodId");
            reviewPeriodList.add(new SelectItem(periodId, name));
        }
        // Stored in scope because getReviewPeriodList and populateAlertAttributes read the list
        // from there, not from the field.
        pageFlowScope.put("pReviewPeriodList", reviewPeriodList);
        setReviewPeriodList(reviewPeriodList);
        // Overwrites the caller's selection, so later readers of pSelectedReviewPeriodId see the
        // period chosen here.
        reviewPeriodId = manageDocListAM.getCurrentReviewPeriod(reviewPeriodId);
        pageFlowScope.put("pSelectedReviewPeriodId", reviewPeriodId);
        
    }

    /**
     * Returns a Long as is and parses a String with the Long constructor ("42" becomes 42L). Null
     * or any other type gives null. A blank or non-numeric string throws NumberFormatException.
     */
    private Long getLongValue(Object object) {
        Long objectId = null;
        if (object instanceof Long) {
            objectId = (Long)object;
        } else if (object instanceof String) {
            objectId = new Long((String)object);
        }
        return objectId;
    }

    /**
     * Proposes a document name when a template is picked: the template label, a space, then
     * today's date in the user's preferred date pattern. If the label cannot be resolved, the name
     * starts with the space.
     */
    public void templateLOVChangeListener(ValueChangeEvent valueChangeEvent) {

        Date meetingDefaultDate = new java.util.Date();
        PreferencesBean pb = new PreferencesBean();
        SimpleDateFormat dateFormater = new SimpleDateFormat(pb.getDateFormatPattern());

        // The label is found in the template binding's items, keyed by the new value's string
        // form.
        Object checkinTempName =
            PerformanceUIUtil.evaluateEL("#{bindings.CheckInTemplateId.items['"+valueChangeEvent.getNewValue().toString()+"'].label}");
        
        String deptNameStr = (checkinTempName != null ? checkinTempName.toString() : "");
        
        checkInDocumentName.setValue(deptNameStr + " " + dateFormater.format(meetingDefaultDate));
        // Refresh so the new default name shows without a full page submit.
        PerformanceUIUtil.refreshRegion(checkInDocumentName);
    }

    /**
     * Reads the template, worker, name, meeting and assignment values from the bindings and runs
     * the duplicate check. On a clash it builds the message with the CHKINDOC token, opens the
     * popup and runs fetchJS(true). Otherwise it updates the row at rowKey, commits, clears the
     * row keys, reloads the list and access flags, runs fetchJS(false), raises the alert and
     * closes.
     */
    public void handleSaveActionListener(ActionEvent ae) {

        Object checkInTemplate = PerformanceUIUtil.evaluateEL("#{bindings.CheckInTemplateId.attributeValue}");
        Long checkInTemplateId = null;
        if (checkInTemplate instanceof Long) {
            checkInTemplateId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.CheckInTemplateId.attributeValue}");
        } else if (checkInTemplate instanceof String) {
            // When the template value is a String, the String branch re-reads inputValue rather
            // than attributeValue before parsing.
            checkInTemplateId = new Long((String)PerformanceUIUtil.evaluateEL("#{bindings.CheckInTemplateId.inputValue}"));
        }
        Object workerPerson = PerformanceUIUtil.evaluateEL("#{bindings.WorkerPersonId.inputValue}");
        Long workerPersonId = null;
        if (workerPerson instanceof Long) {
            workerPersonId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.WorkerPersonId.inputValue}");
        } else if (workerPerson instanceof String) {
            workerPersonId = new Long((String)PerformanceUIUtil.evaluateEL("#{bindings.WorkerPersonId.inputValue}"));
        }
        String documentName = (String)PerformanceUIUtil.evaluateEL("#{bindings.DocumentName.inputValue}");
        Long currentCheckInMeetingId =
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.CheckInMeetingId.inputValue}");
        Long workerAssignmentId =
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.WorkerAssignmentId.inputValue}");
        ManageCheckInDocumentsAMImpl manageDocListAM =
            (ManageCheckInDocumentsAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ManageCheckInDocumentsAMDataControl").getApplicationModule();
        boolean DuplicateExists =
            manageDocListAM.checkForDuplicateName(checkInTemplateId, workerPersonId, documentName,
                                     currentCheckInMeetingId, workerAssignmentId);
        Map<String, Object> alertAttributes = null;
        // Alert values are gathered here, before the commit and the document list re-query change
        // the bound rows.
        alertAttributes = populateAlertAttributes();

        if (DuplicateExists) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("CHKINDOC", PerformanceUIUtil.evaluateEL("#{bindings.DocumentName.inputValue}"));
            String errorMsg = PerformanceUIUtil.getMessage("HRA:::HRA_DUP_CHKIN_DOC", map);
            setDuplicateErrorMsg(errorMsg);
            PatternsPublicUtil.invokePopup(duplicateCheckInMeetingNameError, null);
            PatternsPublicUtil.executeJS(PatternsPublicUtil.fetchJS(true));
        } else {

            Key key = (Key)PerformanceUIUtil.getPageFlowScope().get("rowKey");

            // rowKey from page flow scope names the row that updateCheckInDocument works on; the
            // Commit operation then persists it.
            manageDocListAM.updateCheckInDocument(key);
            DCBindingContainer binding = (DCBindingContainer)PerformanceUIUtil.evaluateEL("#{bindings}");
            OperationBinding opr = (OperationBinding)binding.get("Commit");
            opr.execute();
            // Both keys are cleared so a later open of the page does not pick up this row again.
            PerformanceUIUtil.getPageFlowScope().put("rowKeyStr", null);
            PerformanceUIUtil.getPageFlowScope().put("rowKey", null);
            
            // Re-queries the document list and resets the view, add and delete flags for the same
            // worker.
            initDocumentList();

            PatternsPublicUtil.executeJS(PatternsPublicUtil.fetchJS(false));
            if (alertAttributes != null) {
                // The alert map is also published to scope before the application module is asked
                // to send it.
                PerformanceUIUtil.setEL("#{pageFlowScope.alertAttributes}", alertAttributes);
                manageDocListAM.invokeAlert(alertAttributes);
            }
            handleCloseEvent(ae);
        }
    }

    /**
     * Pushes the submitted value into the model immediately instead of waiting for the
     * update-model phase.
     */
    public void reviewPeriodValueChangeListener(ValueChangeEvent vce) {

        vce.getComponent().processUpdates(FacesContext.getCurrentInstance());

    }

    /**
     * Reloads the document list and sets the access flags. Ids may be Long or String; a blank
     * string is treated as null here, whereas getLongValue would throw. Roles map as follows: VIEW
     * gives view only, MANAGE gives add and delete only, VIEWANDMANAGE gives all three, and any
     * other value clears all three.
     */
    public void initDocumentList() {

        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();

        Long reviewPeriodId = null;
        Long workerId = null;
        Long workerAssignmentId = null;


        if (pageFlowScope.get("pSelectedReviewPeriodId") != null &&
            pageFlowScope.get("pSelectedReviewPeriodId") instanceof Long) {
            reviewPeriodId = (Long)pageFlowScope.get("pSelectedReviewPeriodId");
        } else if (pageFlowScope.get("pSelectedReviewPeriodId") != null &&
                   pageFlowScope.get("pSelectedReviewPeriodId") instanceof String &&
                   !"".equals(((String)pageFlowScope.get("pSelectedReviewPeriodId")).trim())) {
            reviewPeriodId = Long.valueOf((String)pageFlowScope.get("pSelectedReviewPeriodId"));
        }

        if (pageFlowScope.get("pWorkerId") != null && pageFlowScope.get("pWorkerId") instanceof Long) {
            workerId = (Long)pageFlowScope.get("pWorkerId");
        } else if (pageFlowScope.get("pWorkerId") != null && pageFlowScope.get("pWorkerId") instanceof String &&
                   !"".equals(((String)pageFlowScope.get("pWorkerId")).trim())) {
            workerId = Long.valueOf((String)pageFlowScope.get("pWorkerId"));
        }

        if (pageFlowScope.get("pWorkerAssignmentId") != null &&
            pageFlowScope.get("pWorkerAssignmentId") instanceof Long) {
            workerAssignmentId = (Long)pageFlowScope.get("pWorkerAssignmentId");
        } else if (pageFlowScope.get("pWorkerAssignmentId") != null &&
                   pageFlowScope.get("pWorkerAssignmentId") instanceof String &&
                   !"".equals(((String)pageFlowScope.get("pWorkerAssignmentId")).trim())) {
            workerAssignmentId = Long.valueOf((String)pageFlowScope.get("pWorkerAssignmentId"));
        }

        Long loggedInPersonId = HcmSessionUtil.getUserPersonId();

        // Sort by CheckInDate, then CreationDate, both created with the flag true; pSortBy "dateD"
        // is recorded at the end.
        SortCriteriaImpl sc = new SortCriteriaImpl("CheckInDate", true);
        SortCriteriaImpl sc1 = new SortCriteriaImpl("CreationDate", true);
        SortCriteria[] impls = { sc, sc1 };

        executeDocumentListVO(reviewPeriodId, workerId, workerAssignmentId, impls);
        // pLoggedInPersonId is later read as HrId by populateAlertAttributes.
        pageFlowScope.put("pLoggedInPersonId", loggedInPersonId);

        ManageCheckInDocumentsAMImpl manageDocListAM =
            (ManageCheckInDocumentsAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ManageCheckInDocumentsAMDataControl").getApplicationModule();


        // Display name from getWorkerManagerName is published as pLoggedInDisplayName.
        String loggedInDisplayName = manageDocListAM.getWorkerManagerName(workerId, workerAssignmentId);
        
        pageFlowScope.put("pLoggedInDisplayName", loggedInDisplayName);

        String accessMode = manageDocListAM.getDataSecurityPrivilegeRole(workerId, workerAssignmentId);

        // The role string is compared with equals on accessMode itself, so the lookup must return
        // a value here.
        if (accessMode.equals("VIEW") || accessMode.equals("VIEWANDMANAGE")) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pViewCheckInSection}", true);

        } else {
            PerformanceUIUtil.setEL("#{pageFlowScope.pViewCheckInSection}", false);
        }
        if (accessMode.equals("MANAGE") || accessMode.equals("VIEWANDMANAGE")) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pAddCheckInAction}", true);
            PerformanceUIUtil.setEL("#{pageFlowScope.pDeleteCheckInAction}", true);


        } else {
            PerformanceUIUtil.setEL("#{pageFlowScope.pAddCheckInAction}", false);
            PerformanceUIUtil.setEL("#{pageFlowScope.pDeleteCheckInAction}", false);
        }

        PerformanceUIUtil.setEL("#{pageFlowScope.pAccessMode}", accessMode);
        PerformanceUIUtil.setEL("#{pageFlowScope.pSortBy}", "dateD");
        
    }

    /**
     * Collects document name, period name, date, template, manager, worker and HR ids for the
     * alert. Example: selected id 300L and list item (300L, "Q1") give ReviewPeriod "Q1".
     */
    private Map<String, Object> populateAlertAttributes() {
        Map<String, Object> alertAttributes = null;
        alertAttributes = new HashMap<String, Object>();
        alertAttributes.put("CheckInDocName", PerformanceUIUtil.evaluateEL("#{bindings.DocumentName.inputValue}"));
        List<SelectItem> reviewPeriodList = getReviewPeriodList();
        String reviewPeriodName = null;
        Object reviewPeriodId = PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedReviewPeriodId}");
        for (SelectItem item : reviewPeriodList) {
            // Matching uses equals on the item value, so a String "300" in scope does not match a
            // Long 300 and leaves the name null.
            if (item.getValue().equals(reviewPeriodId)) {
                reviewPeriodName = item.getLabel();
                break;
            }
        }
        alertAttributes.put("ReviewPeriod", reviewPeriodName);
        alertAttributes.put("CheckInDate", PerformanceUIUtil.evaluateEL("#{bindings.CheckInDate.inputValue}"));
        alertAttributes.put("CheckInTemplate",
                            PerformanceUIUtil.evaluateEL("#{bindings.TemplateNameTrans.inputValue}"));

        Long ManagerId;
        // In MANAGER_HOME the logged-in user is the manager; otherwise the manager id comes from
        // the ManagerPersonId binding.
        if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParentFlow}").equals("MANAGER_HOME")) {
            ManagerId = HcmSessionUtil.getUserPersonId();
        } else {
            ManagerId =
                    (Long)PerformanceUIUtil.evaluateEL("#{bindings.ManagerPersonId.attributeValue}");
        }
        alertAttributes.put("ManagerId", ManagerId);
        Long WorkerId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.WorkerPersonId.attributeValue}");
        alertAttributes.put("WorkerId", WorkerId);
        alertAttributes.put("HrId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pLoggedInPersonId}"));
        return alertAttributes;
    }
    /**
     * Rollback discards pending edits; the row keys are then cleared and fetchJS(false) runs
     * before closing.
     */
    public void handleCancelActionListener(ActionEvent ae) {
        DCBindingContainer binding = (DCBindingContainer)PerformanceUIUtil.evaluateEL("#{bindings}");
        OperationBinding opr = (OperationBinding)binding.get("Rollback");
        opr.execute();
        PerformanceUIUtil.getPageFlowScope().put("rowKeyStr", null);
        PerformanceUIUtil.getPageFlowScope().put("rowKey", null);
        
        PatternsPublicUtil.executeJS(PatternsPublicUtil.fetchJS(false));
        handleCloseEvent(ae);
    }

    /**
     * Passes the filters and sort order to the application module, which re-queries the document
     * list view object.
     */
    private void executeDocumentListVO(Long reviewPeriodId, Long workerId, Long workerAssignmentId,
                                       SortCriteria[] sc) {

        ManageCheckInDocumentsAMImpl manageDocListAM =
            (ManageCheckInDocumentsAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ManageCheckInDocumentsAMDataControl").getApplicationModule();
        manageDocListAM.initDocumentList(reviewPeriodId, workerId, workerAssignmentId, sc);
       
    }

    /**
     * A non-empty pCalledFrom, as set by addCheckInMeetingDocument, navigates with outcome
     * "return"; otherwise the closeMainTask binding runs.
     */
    protected void handleCloseAction(FacesEvent pEvent) {


        String calledFrom = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
       
        if (calledFrom != null && !"".equals(calledFrom)) {
            TalentUIUtil.navigate(pEvent, "return");
        } else {
            PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
        }


    }

    /**
     * Same rule as the single-argument form, but navigates with the caller's outcome.
     */
    protected void handleCloseAction(FacesEvent pEvent, String action) {


        String calledFrom = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
        

        if (calledFrom != null && !"".equals(calledFrom)) {
            TalentUIUtil.navigate(pEvent, action);
        } else {
            PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
        }


    }

    /**
     * Wraps the single-argument handleCloseAction with FINER entry and exit logging.
     */
    public void handleCloseEvent(ActionEvent actionEvent) {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleCloseEvent method", AppsLogger.FINER);
        }
        handleCloseAction(actionEvent);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleCloseEvent method", AppsLogger.FINER);
        }
    }

    /**
     * Writes the new period to both the scope entry and the ReviewPeriodId binding so they agree,
     * then repaints the name field and the panel.
     */
    public void onReviewPeriodChange(ValueChangeEvent valueChangeEvent) {
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        TalentUIUtil.setEL("#{pageFlowScope.pSelectedReviewPeriodId}", valueChangeEvent.getNewValue());
        TalentUIUtil.setEL("#{bindings.ReviewPeriodId.inputValue}", valueChangeEvent.getNewValue());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getCheckInDocumentName());
        TalentUIUtil.refreshRegion(getCheckInUniversalPanel());
        TalentUIUtil.refreshRegion(getCheckInDocumentName());
        
    }
    
    /**
     * Evaluates the region-viewable entry for the given key. Any exception, including a
     * ClassCastException from a non-Boolean result, is logged at FINER and yields false.
     */
    public static Boolean checkUserHasRegionPrivilege(String privilege){
      Boolean checkPriv = false;
      try{
          Object obj = TalentUIUtil.evaluateEL("#{securityContext.regionViewable['"+privilege+"']}");
          checkPriv = (Boolean)obj;
      } catch (Exception e){
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(CreateCheckInDocumentBean.class, "Could not check privilege: "+privilege+" exception: "+e, AppsLogger.FINER);
        }
        return false;
      }
      
      return checkPriv;
    }

    public void setDuplicateErrorMsg(String duplicateErrorMsg) {
        this.duplicateErrorMsg = duplicateErrorMsg;
    }

    public String getDuplicateErrorMsg() {
        return duplicateErrorMsg;
    }

    public void setCheckInDocumentName(RichInputText checkInDocumentName) {
        this.checkInDocumentName = checkInDocumentName;
    }

    public RichInputText getCheckInDocumentName() {
        return checkInDocumentName;
    }

    public void setTemplateSelectItems(UISelectItems templateSelectItems) {
        this.templateSelectItems = templateSelectItems;
    }

    public UISelectItems getTemplateSelectItems() {
        return templateSelectItems;
    }

    public void setDuplicateCheckInMeetingNameError(RichPopup duplicateCheckInMeetingNameError) {
        this.duplicateCheckInMeetingNameError = duplicateCheckInMeetingNameError;
    }

    public RichPopup getDuplicateCheckInMeetingNameError() {
        return duplicateCheckInMeetingNameError;
    }
    
    public void setReviewPeriodList(List<SelectItem> reviewPeriodList) {
        this.reviewPeriodList = reviewPeriodList;
    }

    /**
     * Reads the list from page flow scope on every call and caches it in the field; it returns
     * null if initReviewPeriod has not stored it.
     */
    public List<SelectItem> getReviewPeriodList() {
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        reviewPeriodList = (List<SelectItem>)pageFlowScope.get("pReviewPeriodList");
        return reviewPeriodList;
    }

    public void setCheckInUniversalPanel(UniversalPanelComponent checkInUniversalPanel) {
        this.checkInUniversalPanel = checkInUniversalPanel;
    }

    public UniversalPanelComponent getCheckInUniversalPanel() {
        return checkInUniversalPanel;
    }
}
