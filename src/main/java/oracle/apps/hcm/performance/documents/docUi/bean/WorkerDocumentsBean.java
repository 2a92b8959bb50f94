/*
 * Backs a worker's performance-documents page, and keeps nearly all of its state in the ADF page
 * flow scope so that page expressions and task flows can read it. initAssignment resolves which
 * person and assignment are shown and builds the assignment choices. initLoggedInRole then
 * classifies the viewer, sets privilege flags and decides whether spotlight content exists.
 * initReviewPeriod builds the review-period choices and settles the current period. Both
 * assignment-change listeners repeat the last two steps in that order and refresh the universal
 * panel. The spotlight event handler copies payload values into scope before navigating, and the
 * worker-assignment LOV getters load their settings once and cache them on fields.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.Profile;
import oracle.apps.fnd.applcore.common.ApplSessionUtil;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelCollectionEditComponent;
import oracle.apps.fnd.applcore.patterns.ui.components.UniversalPanelComponent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.hcmHomePage.publicUi.util.HcmRestLovSearchUtil;
import oracle.apps.hcm.performance.documents.checkInUiModel.applicationModule.ManageCheckInDocumentsAMImpl;
import oracle.apps.hcm.performance.documents.checkInUiModel.view.CheckInDocumentListVOImpl;
import oracle.apps.hcm.performance.documents.docUi.util.PerfTDSUiUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.WorkerDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.SortCriteria;
import oracle.jbo.SortCriteriaImpl;

/**
 * Most values it reads and writes live in the page flow scope, not in its own fields, so the field
 * copies of the lists are refreshed from scope by their getters.
 */
public class WorkerDocumentsBean extends BaseOverviewBean {
    /**
     * Component binding for the popup that invokeSmartNav opens next to the control that fired the
     * event.
     */
    private RichPopup smartNavPopup;
    private UniversalPanelComponent universalPanel;
    /**
     * Raw map the smart navigation popup reads; it is created lazily and the same instance is
     * reused, so each invokeSmartNav call overwrites the keys it sets.
     */
    private Map personContextMap;
    /**
     * Button binding whose component serves as the source of the synthetic ActionEvent in
     * handleSpotLightNavigateEvent.
     */
    private RichCommandButton navigateButton;
    /**
     * Assignment choices (value is the assignment id, label is its display name), also published
     * as pMultiAsgList.
     */
    private List<SelectItem> multiAsgList;
    /**
     * Maps assignment id to assignment status type; initLoggedInRole reads it from scope as
     * pAssignStatusMap to pass the status to the manager-hierarchy check.
     */
    private Map<Long, String> assignStatusMap;
    /**
     * Review-period choices (value is ReviewPeriodId, label is Name), also published as
     * pReviewPeriodList.
     */
    private List<SelectItem> reviewPeriodList;

    /**
     * Feedback collection component, added as a partial target whenever its disclosure or filter
     * changes so that only it re-renders.
     */
    private PanelCollectionEditComponent feedbackCollection;

    /**
     * Done action: marks the done flag, discards pending model changes when the model reports any,
     * then closes the main task; each operation runs only if the page definition declares it.
     */
    public void handleDoneActionListener(ActionEvent ae) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleDoneActionListener", AppsLogger.FINER);
        }
        // The flag goes into page flow scope before the rollback and the close, so it is already
        // set while those operations run.
        TalentUIUtil.setEL("#{pageFlowScope.perfDoneAction}", "Y");
        DCBindingContainer bindings =
            (DCBindingContainer)TalentUIUtil.evaluateEL("#{bindings}");
        // Rollback runs only when the AM reports pending changes. Dirty data is discarded
        // when the task closes.
        if (isDirty() ) {
         // Rollback is looked up by name; a page definition without it leaves the dirty data in
         // place and still closes the task.
         OperationBinding rollbackAction = bindings.getOperationBinding("Rollback");        
          if(rollbackAction != null){           
            rollbackAction.execute();
          }
        }

        // closeMainTask is fetched through the generic get and cast; when absent, the listener
        // only sets the flag and rolls back.
        OperationBinding closeMainTask =
            (OperationBinding)bindings.get("closeMainTask");
        if (closeMainTask != null) {
            closeMainTask.execute();
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleDoneActionListener", AppsLogger.FINER);
        }
    }

    /**
     * Reports pending changes through an isDirty operation on the current bindings entry; when no
     * such operation is bound the answer is false, so handleDoneActionListener skips the rollback.
     */
    private boolean isDirty() {

        BindingContainer bindings =
            BindingContext.getCurrent().getCurrentBindingsEntry();
        OperationBinding isDirty =
            (OperationBinding)bindings.get("isDirty");
        if(isDirty != null) {
            // The operation's result is unboxed to a primitive boolean.
            return (Boolean)bindings.getOperationBinding("isDirty").execute();
        }
        return false;
    }

    /**
     * Fills the person context map from page flow scope and opens the smart navigation popup
     * aligned after the start of the component that raised the event.
     */
    public void invokeSmartNav(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering invokeSmartNav", AppsLogger.FINER);
        }
        Object personId = TalentUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
        // With no pPersonId in scope the signed-in user's person id is used, so the popup then
        // shows the viewer's own context.
        if (personId == null) {
            personId = HcmSessionUtil.getUserPersonId();
        }
        getPersonContextMap().put("personId", personId);
        Object assignmentId =
            TalentUIUtil.evaluateEL("#{pageFlowScope.pAssignmentId}");
        if (assignmentId == null) {
            // Same fallback for the assignment: the signed-in user's primary assignment.
            assignmentId = HcmSessionUtil.getUserPrimaryAssignmentId();
        }
        getPersonContextMap().put("assignmentId", assignmentId);
        Object effectiveDateSqlDate =
            TalentUIUtil.evaluateEL("#{pageFlowScope.effectiveDateSqlDate}");
        // The effective date has no fallback; a missing scope value is stored as null.
        getPersonContextMap().put("effectiveDateSqlDate", effectiveDateSqlDate);
        // Request-scoped, so the refresh flag lasts only for the request that opens the popup.
        TalentUIUtil.setEL("#{requestScope.refresh}", "true");
        TalentUIUtil.setEL("#{pageFlowScope.showPersonContextInfo}", "true");
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,
                  actionEvent.getComponent());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                  RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        // The popup opens only after the map and flags are filled, so its content reads the values
        // just stored.
        PatternsPublicUtil.invokePopup(smartNavPopup, hints);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving invokeSmartNav", AppsLogger.FINER);
        }
    }

    public void setSmartNavPopup(RichPopup smartNavPopup) {
        this.smartNavPopup = smartNavPopup;
    }

    public RichPopup getSmartNavPopup() {
        return smartNavPopup;
    }

    public void setUniversalPanel(UniversalPanelComponent universalPanel) {
        this.universalPanel = universalPanel;
    }

    public UniversalPanelComponent getUniversalPanel() {
        return universalPanel;
    }

    public void setPersonContextMap(Map personContextMap) {
        this.personContextMap = personContextMap;
    }

    /**
     * Lazy creation means callers never get null, unless a null is later passed to the setter and
     * then read before the next get.
     */
    public Map getPersonContextMap() {
        if (personContextMap == null) {
            personContextMap = new HashMap();
        }
        return personContextMap;
    }
    /**
     * onChange of Review Period
     *
     * @param valueChangeEvent
     */

    public void onReviewPeriodChange(ValueChangeEvent valueChangeEvent) {
        // Review period value-change listener: stores the new period, reruns the spotlight check
        // for the current person and assignment with the role and privileges stored by
        // initLoggedInRole, and refreshes the universal panel.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onReviewPeriodChange", AppsLogger.FINER);
        }
        // Pushes the submitted value into the model before the scope is read, so later bindings
        // see the new selection.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        // The new value may be a Long or a String; every read below goes through getLongValue,
        // which accepts both.
        TalentUIUtil.setEL("#{pageFlowScope.pReviewPeriodId}",
                     valueChangeEvent.getNewValue());

        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        Long personId = getLongValue(pageFlowScope.get("pPersonId"));
        Long assignmentId = getLongValue(pageFlowScope.get("pAssignmentId"));
        Long reviewPeriodId =
            getLongValue(pageFlowScope.get("pReviewPeriodId"));
        String loggedInRole = (String)pageFlowScope.get("pLoggedInRole");
        Long loggedInPersonId =
            getLongValue(pageFlowScope.get("pLoggedInPersonId"));
        Boolean isMatrixManager =
            (Boolean)pageFlowScope.get("pMatrixManagerLogIn");
        String hasManagePDPrivilege =
            (String)pageFlowScope.get("pHasManagePDPrivilege");
        // Defaults to false; with no assignment in scope the spotlight check is skipped and the
        // flag is cleared.
        Boolean hasSpotlightData = Boolean.FALSE;
        if (assignmentId != null) {
            // Reads pHasAccessCreateAnytime indirectly, as last stored by hasAccessCreateAnytime
            // during initLoggedInRole; it is not recomputed for the new period.
            hasSpotlightData =
                    checkUserHasSpotlightData(personId, assignmentId,
                                              reviewPeriodId,
                                              loggedInPersonId, loggedInRole,
                                              isMatrixManager,
                                              hasManagePDPrivilege);
        }
        pageFlowScope.put("pHasSpotlightData", hasSpotlightData);
        // Re-renders the universal panel so regions bound to pHasSpotlightData and pReviewPeriodId
        // pick up the change.
        TalentUIUtil.refreshRegion(getUniversalPanel());
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving onReviewPeriodChange", AppsLogger.FINER);
        }
    }

    /**
     * Builds the review-period list for the current assignment and settles the selected period;
     * when scope lacks ids it uses the signed-in user's person and primary assignment.
     */
    public void initReviewPeriod() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initReviewPeriod", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        Long reviewPeriodId = getLongValue(pageFlowScope.get("pReviewPeriodId"));
        Long assignmentId =
            getLongValue(pageFlowScope.get("pAssignmentId"));
        Long personId = getLongValue(pageFlowScope.get("pPersonId"));
        if(assignmentId==null){
            assignmentId = HcmSessionUtil.getUserPrimaryAssignmentId();
        }
        if(personId==null){
            personId = HcmSessionUtil.getUserPersonId();
        }
        WorkerDocumentUIAMImpl workerDocumentUIAM = getAM();        
        // The view object must be initialised for this assignment and person before its rows are
        // read below.
        workerDocumentUIAM.initPerfSpotlightReviewPeriodVO(assignmentId, personId);
        // getAllRowsInRange returns only the rows in the view object's current range, so only
        // those become choices.
        Row[] rows = workerDocumentUIAM.getPerfSpotlightReviewPeriodVO().getAllRowsInRange();
        reviewPeriodList = new ArrayList<SelectItem>();
        for (Row r : rows) {
            String name = (String)r.getAttribute("Name");
            Long periodId = (Long)r.getAttribute("ReviewPeriodId");
            // Row order is kept, so the choices appear in the order the view object returns them.
            reviewPeriodList.add(new SelectItem(periodId, name));
        }
        // Published in scope as well as on the field, because getReviewPeriodList reads the scope
        // copy.
        pageFlowScope.put("pReviewPeriodList", reviewPeriodList);
        setReviewPeriodList(reviewPeriodList);
        // The period already in scope is passed to the AM as input; both assignment-change
        // listeners clear it first, so in those flows the AM receives null.
        reviewPeriodId = workerDocumentUIAM.getCurrentReviewPeriodForPerfSpotlight(reviewPeriodId);

        // The AM's result replaces the scope value, even when it differs from what was there
        // before.
        pageFlowScope.put("pReviewPeriodId", reviewPeriodId);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving initReviewPeriod", AppsLogger.FINER);
        }
    }

    /**
     * Resolves the assignment to show for pPersonId and lists all of that person's assignments;
     * pPersonId and pAssignmentId are rewritten as Longs, so String values passed in are
     * normalised.
     */
    public void initAssignment() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initAssignment", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        Long personId = getLongValue(pageFlowScope.get("pPersonId"));
        pageFlowScope.put("pPersonId", personId);
        Long paramAssignmentId = getLongValue(pageFlowScope.get("pAssignmentId"));
        pageFlowScope.put("pAssignmentId", paramAssignmentId);
        Long loggedInUserAssignmentId =
            HcmSessionUtil.getUserPrimaryAssignmentId();
        // Only the exact value "Y" turns on the primary-assignment default; null or any other
        // value leaves it off.
        String primaryAssignmentProfile =
            Profile.get("HRA_DEFAULT_PRIM_ASSIGNMENT");
        boolean defaultPrimaryAssignment =
            (primaryAssignmentProfile == null) ? false :
            ("Y".equals(primaryAssignmentProfile) ? true : false);
        // Primary assignments are tracked per status so a primary can be chosen by status
        // precedence after the loop.
        Long lovPrimaryAssignmentId = null;
        Long lovActivePrimaryAssignmentId = null;
        Long lovSuspendedPrimaryAssignmentId = null;
        Long lovInactivePrimaryAssignmentId = null;

        Long assignmentId = null;
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "personId = " + personId + ", paramAssignmentId = " + paramAssignmentId
                    + ", loggedInUserAssignmentId = " + loggedInUserAssignmentId + ", defaultPrimaryAssignment= "
                    + defaultPrimaryAssignment, AppsLogger.FINER);
        }
        WorkerDocumentUIAMImpl workerDocumentUIAM = getAM();
        // The same rows feed the choice list, the status map and the multiple-assignments flag, so
        // all three stay in step.
        Row[] rows = workerDocumentUIAM.initWorkerAssignment(personId);
        // Stores the worker's name for the page header, found by person id.
        String workerName = workerDocumentUIAM.findWorkerNameFromId(personId);
        pageFlowScope.put("pWorkerName", workerName);
        multiAsgList = new ArrayList<SelectItem>();
        assignStatusMap = new HashMap<Long, String>();
        for (Row r : rows) {
            String asgName = (String)r.getAttribute("AssignmentDisplayName");
            Long lovAssignmentId = (Long)r.getAttribute("AssignmentId");
            String primaryFlag = (String)r.getAttribute("PrimaryFlag");
            String assignmentStatusType =
                (String)r.getAttribute("AssignmentStatusType");
            if(AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "lovAssignmentId = " + lovAssignmentId + ", primaryFlag = " + primaryFlag +
                        ", assignmentStatusType = " + assignmentStatusType , AppsLogger.FINER);
            }
            // Each primary category keeps the last matching row, so if two primaries share a
            // status, the later row wins.
            if ("Y".equals(primaryFlag) && "ACTIVE".equals(assignmentStatusType)) {
                lovActivePrimaryAssignmentId = lovAssignmentId;
            } else if ("Y".equals(primaryFlag) && "SUSPENDED".equals(assignmentStatusType)) {
                lovSuspendedPrimaryAssignmentId = lovAssignmentId;
            } else if ("Y".equals(primaryFlag) && "INACTIVE".equals(assignmentStatusType)) {
                lovInactivePrimaryAssignmentId = lovAssignmentId;
            } else if ("Y".equals(primaryFlag)) {
                lovPrimaryAssignmentId = lovAssignmentId;
            }
            // A row matches if its id equals the requested assignment or the signed-in user's
            // primary assignment; when several rows match, the last one wins.
            if((lovAssignmentId != null && paramAssignmentId != null && lovAssignmentId.equals(paramAssignmentId))
                    || (lovAssignmentId != null && loggedInUserAssignmentId != null && lovAssignmentId.equals(loggedInUserAssignmentId))) {
                assignmentId = lovAssignmentId;
            }
            if(AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "inside loop assignmentId = " + assignmentId + ", lovPrimaryAssignmentId = "
                                 + lovPrimaryAssignmentId , AppsLogger.FINER);
            }
            multiAsgList.add(new SelectItem(lovAssignmentId, asgName));
            String asgStatus =
                (String)r.getAttribute("AssignmentStatusType");
            // Keyed by assignment id; a null id becomes a null key in the HashMap.
            assignStatusMap.put(lovAssignmentId, asgStatus);
        }
        pageFlowScope.put("pMultiAsgList", multiAsgList);

        // When no row matched either id, the first returned row becomes the default.
        if (rows != null && rows.length > 0 && assignmentId == null) {
            assignmentId = (Long)rows[0].getAttribute("AssignmentId");
        }

        // Precedence is ACTIVE, then SUSPENDED, then INACTIVE primaries, then a primary with any
        // other status. Example: rows {10 primary SUSPENDED, 20 non-primary ACTIVE} gives primary
        // 10.
        if (lovActivePrimaryAssignmentId != null) {
            lovPrimaryAssignmentId = lovActivePrimaryAssignmentId;
        } else if (lovSuspendedPrimaryAssignmentId != null) {
            lovPrimaryAssignmentId = lovSuspendedPrimaryAssignmentId;
        } else if (lovInactivePrimaryAssignmentId != null) {
            lovPrimaryAssignmentId = lovInactivePrimaryAssignmentId;
        }        

        // With the profile on, the chosen primary overrides any match. In the example above with
        // pAssignmentId 20, the result is 20 when the profile is off and 10 when it is "Y".
        if (defaultPrimaryAssignment && lovPrimaryAssignmentId != null) {
            assignmentId = lovPrimaryAssignmentId;
        }
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "outside assignmentId = " + assignmentId + ", lovPrimaryAssignmentId = "
                             + lovPrimaryAssignmentId , AppsLogger.FINER);
        }
        // Scope keeps the parameter id when nothing was resolved, but the AM below always gets the
        // resolved id, which is null in that case.
        if (assignmentId != null) {
            pageFlowScope.put("pAssignmentId", assignmentId);
        } else {
            pageFlowScope.put("pAssignmentId", paramAssignmentId);
        }
        workerDocumentUIAM.setWorkerAssignmentId(assignmentId);
        setMultiAsgList(multiAsgList);
        pageFlowScope.put("pAssignStatusMap", assignStatusMap);
        // More than one row turns on the multiple-assignments flag, which the page can use to
        // offer a choice.
        if (rows.length > 1) {
            pageFlowScope.put("pMultipleAssignments", Boolean.TRUE);
        } else {
            pageFlowScope.put("pMultipleAssignments", Boolean.FALSE);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving initAssignment", AppsLogger.FINER);
        }
    }

    /**
     * Initialize logged in role
     */
    public void initLoggedInRole() {
        // Classifies the viewer against the shown worker and publishes the role, privilege flags,
        // spotlight flag and feedback panel defaults; it depends on the pPersonId, pAssignmentId
        // and pAssignStatusMap written by initAssignment.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initLoggedInRole", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        Object pPersonId = pageFlowScope.get("pPersonId");
        Object pAssignmentId = pageFlowScope.get("pAssignmentId");
        Long reviewPeriodId = getLongValue(pageFlowScope.get("pReviewPeriodId"));
        //set Role to worker,if manager has accessed his or her own personId    
        //Check whether user is a worker, an HR user, a manager or others
        Long personId=null;
        Long assignmentId=null;        
        String loggedInRole=null;
        Boolean mgrHasDeletePDAccess=false;     
        Boolean isMatrixManager=false; 
        Boolean mgrHasTransferPDAccess=false;
        personId = getLongValue(pPersonId);
        assignmentId = getLongValue(pAssignmentId);
        Long loggedInPersonId = HcmSessionUtil.getUserPersonId();        

        // ACTIVE is the status only when no status map is in scope; if the map exists but lacks
        // the assignment, the status becomes null.
        String assignmentStatus="ACTIVE";
        Map pAssignStatusMap = null;
            pAssignStatusMap = (Map)pageFlowScope.get("pAssignStatusMap");
           if(pAssignStatusMap != null) 
            assignmentStatus=(String)pAssignStatusMap.get(assignmentId);

        if (AppsLogger.isEnabled(AppsLogger.FINER)){
            if(pAssignStatusMap != null)
            AppsLogger.write(this,
                              "Printing assignment status :"+(String)pAssignStatusMap.get(assignmentId),
                              AppsLogger.FINER);
            AppsLogger.write(this,
                             "AssignmentId :"+ assignmentId +"-" + assignmentStatus,
                             AppsLogger.FINER);
        }
            

        // First match wins: viewing oneself is WORKER even for a user who also has HR or manager
        // access. pPersonId must be present, since equals is called on it.
        if (personId.equals(loggedInPersonId)) {
            loggedInRole = "WORKER";
        } else if (checkUserHasRegionPrivilege("oracle.apps.hcm.performance.documents.publicUi.page.AdminAndMonitorWorkAreaPageDef")) {
            loggedInRole="HR";
        } else if (checkManagerHierarchy(personId,loggedInPersonId,assignmentId,assignmentStatus)) {
            loggedInRole="MANAGER";
        } else {
            loggedInRole="OTHERS";
        }
        // Delete access depends only on the task-flow privilege and is granted whatever the role.
        if (checkUserHasTaskFlowPrivilege(mgrDeletePDTaskflow)){
            mgrHasDeletePDAccess=true;
        }
        
        // Transfer access is withheld for WORKER even when the privilege exists.
        if(!"WORKER".equals(loggedInRole) && checkUserHasTaskFlowPrivilege(mgrTransferPDFlow)){
            mgrHasTransferPDAccess=true;
        }
        // The matrix-manager flag is computed separately from the role, so a viewer classed OTHERS
        // can still be a matrix manager.
        if(checkMatrixManager(personId,loggedInPersonId,assignmentId)) {
            isMatrixManager=true;
        }

        pageFlowScope.put("pLoggedInRole", loggedInRole);
        pageFlowScope.put("pLoggedInPersonId", loggedInPersonId);
        pageFlowScope.put("pMgrHasDeletePDAccess", mgrHasDeletePDAccess);
        pageFlowScope.put("pMatrixManagerLogIn", isMatrixManager);
        pageFlowScope.put("pMgrHasTransferPDAccess", mgrHasTransferPDAccess);
        // Must run before the spotlight check, which reads pHasAccessCreateAnytime from scope
        // rather than taking it as an argument.
        hasAccessCreateAnytime();
        // The manage privilege is both stored in scope and passed on as a value of "MANAGE" or
        // "NONE".
        String hasManagePDPrivilege = hasAccessManagePerformanceDocument();
        Boolean hasSpotlightData = Boolean.FALSE;
        if (assignmentId != null) {
            hasSpotlightData = checkUserHasSpotlightData(personId, assignmentId,
                                                         reviewPeriodId, loggedInPersonId,
                                                         loggedInRole,
                                                         isMatrixManager,
                                                         hasManagePDPrivilege);
        }
        // Stays false when no assignment is known, because the spotlight check is skipped.
        pageFlowScope.put("pHasSpotlightData", hasSpotlightData);
        //Collapse feedback collection panel by default
        pageFlowScope.put("pFeedbackCollectionDisclosed", Boolean.FALSE);
        //Default filter by Pending
        pageFlowScope.put("pFeedbackFilterBy", "PENDING");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving initLoggedInRole", AppsLogger.FINER);
        }
    }

    /**
     * Prepares the params map for the meeting-details flow: computes pReadOnly, then copies the
     * check-in values from page flow scope into params; pLoggedInPersonId must be set, since
     * equals is called on it.
     */
    public void setMeetingId() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering setMeetingId", AppsLogger.FINER);
        }
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        HashMap params =
            (HashMap)pageFlowScope.get("params");
        // The params map is created and stored on first use, so later puts are visible to anything
        // holding the same scope entry.
        if (params == null) {
            params = new HashMap();
            pageFlowScope.put("params", params);
        }
        Long loggedInPersonId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pLoggedInPersonId}");
        Long managerPersonId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerPersonId}");
        // Read from params, which the CHECKIN branch of handleSpotLightNavigateEvent fills from
        // its payload, not from pWorkerPersonId in scope.
        Long workerPersonId = (Long)params.get("pWorkerPersonId");
        boolean pReadOnly = false;

        // Rules apply in order and the first match wins. Example: a MANAGER with access mode VIEW
        // who is not the worker reaches the second rule and is read-only.
        if (loggedInPersonId.equals(workerPersonId)) {
            pReadOnly = false;
        } else if (!"MANAGE".equals(pageFlowScope.get("pAccessMode")) && 
                   !"VIEWANDMANAGE".equals(pageFlowScope.get("pAccessMode"))) {
            pReadOnly = true;
        } else if ("HR".equals(pageFlowScope.get("pLoggedInRole"))) {
            pReadOnly = false;
        } else if (loggedInPersonId.equals(managerPersonId)) {
            pReadOnly = false;
        } else if ("MANAGER_HOME".equals(pageFlowScope.get("pParentFlow"))) {
            // Reaching this branch means the viewer is not the manager, so the result is
            // read-only; if no rule matches, pReadOnly stays false.
            pReadOnly = !loggedInPersonId.equals(managerPersonId);
        }
        
        
        // The flag goes into page flow scope, not into params.
        pageFlowScope.put("pReadOnly", pReadOnly);
        
        Object wkrPersonId = PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerPersonId}");
        Long workrPersonId = null;
       // Accepts a Long or a numeric String; any other type leaves the worker id null in params.
       if(wkrPersonId instanceof Long){
            workrPersonId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerPersonId}");
           }else if(wkrPersonId instanceof String){
            workrPersonId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerPersonId}"));
           }
        
        
        
        params.put("pCheckInMeetingId",
                   PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCheckInMeetingId}"));
        params.put("pLoggedInPersonId",
                   PerformanceUIUtil.evaluateEL("#{pageFlowScope.pLoggedInPersonId}"));
        params.put("pCheckInTemplateId",
                   PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCheckInTemplateId}"));
        params.put("pDocumentName",
                   PerformanceUIUtil.evaluateEL("#{pageFlowScope.pDocumentName}"));
        params.put("pManagerPersonId",
                   PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerPersonId}"));
        params.put("pReviewPeriodId",
                   PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReviewPeriodId}"));
        params.put("pWorkerPersonId", workrPersonId);
        params.put("pWorkerAssignmentId",
                   PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerAssignmentId}"));
        params.put("pCreateOrEditMode",
                   PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCreateOrEditMode}"));
        params.put("pParentFlow",
                   PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParentFlow}"));
        // The review-period list built by initReviewPeriod is handed on with the other values.
        params.put("pReviewPeriodList",PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReviewPeriodList}"));
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving setMeetingId", AppsLogger.FINER);
        }
    }
    
   // Handling spotlight navigation events
    public void handleSpotLightNavigateEvent(HashMap pPayLoad) {
        // Dispatches a spotlight action code to a navigation outcome after copying the payload
        // values that the target flow reads into page flow scope; unknown codes do nothing, and
        // pActionCode must be present because equals is called on it.
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleSpotLightNavigateEvent", AppsLogger.FINER);
        }
        String actionCode = (String)pPayLoad.get("pActionCode");
        Long evaluationId = (Long)pPayLoad.get("pEvaluationId");
        WorkerDocumentsBean bean = null;
        // bean is always null here, so the instance registered in backingBeanScope is always
        // looked up, and its navigate button supplies the event source.
        if(bean == null){
          FacesContext fc = FacesContext.getCurrentInstance();
          Application app = fc.getApplication();
          bean =
            app.evaluateExpressionGet(fc, "#{backingBeanScope.WorkerDocumentsBean}",WorkerDocumentsBean.class);
        }
        ActionEvent actionEvent = new ActionEvent(bean.getNavigateButton());

        if (actionCode.equals("CREATEANYTIME")){
          // CREATEANYTIME needs no payload values beyond the action code.
          TalentUIUtil.navigate(actionEvent, "createAnytimeDocument");            
        }
        else if (actionCode.equals("NAVIGATEPCPN")){
            TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
            TalentUIUtil.setEL("#{pageFlowScope.pCalledFrom}",  "SPOTLIGHT");  
            TalentUIUtil.navigate(actionEvent, "selectAndTrackParticipants");
        }
        else if (actionCode.equals("RESPONSIVENAVIGATEPCPN")){
            TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
            TalentUIUtil.setEL("#{pageFlowScope.pCalledFrom}",  "SPOTLIGHT");
            // Unlike DRILLDOWN, this branch takes the role from pLoggedInRole in scope rather than
            // from the payload.
            String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pLoggedInRole}");
            Long workerId = (Long)pPayLoad.get("pWorkerId");
            TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}",roleTypeCode);
            TalentUIUtil.setEL("#{pageFlowScope.pPersonId}",workerId);
            TalentUIUtil.navigate(actionEvent, "ResponsiveSelectAndTrackParticipants");
        }
        else if (actionCode.equals("DRILLDOWN")){
            Long workerId = (Long)pPayLoad.get("pWorkerId");
            Long managerId = (Long)pPayLoad.get("pManagerId");
            String currentTaskCode = (String)pPayLoad.get("pCurrentTaskCode");
            String roleTypeCode = (String)pPayLoad.get("pRoleTypeCode");            

            TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
            TalentUIUtil.setEL("#{pageFlowScope.pPersonId}",workerId);
            TalentUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId);
            TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}",currentTaskCode);
            TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}",roleTypeCode);
            TalentUIUtil.setEL("#{pageFlowScope.pCalledFrom}",  "SPOTLIGHT"); 
            TalentUIUtil.setEL("#{pageFlowScope.pApprovalStepCode}",currentTaskCode);
            TalentUIUtil.setEL("#{pageFlowScope.pInvokerRole}",roleTypeCode);
            // roleTypeCode must be present; MANAGER makes the manager the participant, and any
            // other role makes the worker the participant.
            if(roleTypeCode.equals("MANAGER")){
            TalentUIUtil.setEL("#{pageFlowScope.pParticipantPersonId}",managerId);
            }else{
            TalentUIUtil.setEL("#{pageFlowScope.pParticipantPersonId}",workerId);
            }
            
            TalentUIUtil.navigate(actionEvent, "navigateDocument");
        }
        else if (actionCode.equals("CHECKIN")){

            // The nested params map is stored unchanged as pageFlowScope.params, so setMeetingId
            // later reads the worker id from it.
            Map<Long, Map<String, Object>> params = (Map<Long,Map<String, Object>>)pPayLoad.get("pParams");

           PerformanceUIUtil.setEL("#{pageFlowScope.pCheckInMeetingId}", pPayLoad.get("pCheckInMeetingId"));
           PerformanceUIUtil.setEL("#{pageFlowScope.pLoggedInPersonId}", pPayLoad.get("pLoggedInPersonId"));
           PerformanceUIUtil.setEL("#{pageFlowScope.pCheckInTemplateId}", pPayLoad.get("pCheckInTemplateId"));
           PerformanceUIUtil.setEL("#{pageFlowScope.pDocumentName}", pPayLoad.get("pDocumentName"));  
           PerformanceUIUtil.setEL("#{pageFlowScope.pManagerPersonId}", pPayLoad.get("pManagerPersonId"));
           PerformanceUIUtil.setEL("#{pageFlowScope.pAccessMode}", pPayLoad.get("pAccessMode"));
           PerformanceUIUtil.setEL("#{pageFlowScope.pReviewPeriodId}", pPayLoad.get("pReviewPeriodId"));
           PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerPersonId}", pPayLoad.get("pWorkerPersonId"));
           PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerAssignmentId}", pPayLoad.get("pWorkerAssignmentId"));
           PerformanceUIUtil.setEL("#{pageFlowScope.pParentFlow}", pPayLoad.get("pParentFlow"));
           PerformanceUIUtil.setEL("#{pageFlowScope.pCreateOrEditMode}", pPayLoad.get("pCreateOrEditMode"));
           TalentUIUtil.setEL("#{pageFlowScope.params}", params);
            
            TalentUIUtil.navigate(actionEvent, "meetingDetails");
        }
        else if (actionCode.equals("TRANSFER")){
            // Transfer passes the target person, document and display name to the transfer flow.
            String customaryName = (String)pPayLoad.get("pCustomaryName");
            Long personId = (Long)pPayLoad.get("pPersonId");
            TalentUIUtil.setEL("#{pageFlowScope.pPersonId}",personId);
            TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}",evaluationId);
            TalentUIUtil.setEL("#{pageFlowScope.pCalledFrom}",  "SPOTLIGHT");
            TalentUIUtil.setEL("#{pageFlowScope.pCustomaryName}",customaryName);
            TalentUIUtil.navigate(actionEvent, "transfer");
        }
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleSpotLightNavigateEvent", AppsLogger.FINER);
        }
    }    

    public void setNavigateButton(RichCommandButton navigateButton) {
        this.navigateButton = navigateButton;
    }

    public RichCommandButton getNavigateButton() {
        return navigateButton;
    }

    /**
     * For multiple assignment user, OnChange of assignment
     *
     * @param valueChangeEvent
     */
    public void onAssignmentChange(ValueChangeEvent valueChangeEvent) {
        // Assignment choice listener: stores the new assignment, reclassifies the viewer, then
        // clears and rebuilds the review period before refreshing the universal panel.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onAssignmentChange", AppsLogger.FINER);
        }
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        TalentUIUtil.setEL("#{pageFlowScope.pAssignmentId}",
                     valueChangeEvent.getNewValue());
        // Runs before the review period is cleared, so the spotlight check here sees the
        // previously selected period id.
        initLoggedInRole();
        // Clearing the period first means initReviewPeriod passes null to the AM for the new
        // assignment.
        TalentUIUtil.setEL("#{pageFlowScope.pReviewPeriodId}", null);
        initReviewPeriod();
        TalentUIUtil.refreshRegion(getUniversalPanel());
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving onAssignmentChange",AppsLogger.FINER);
        }
    }

    public void setMultiAsgList(List<SelectItem> multiAsgList) {
        this.multiAsgList = multiAsgList;
    }

    /**
     * Always reloads from pMultiAsgList in scope, so a list given to the setter is replaced on the
     * next read.
     */
    public List<SelectItem> getMultiAsgList() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getMultiAsgList", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        multiAsgList = (List<SelectItem>)pageFlowScope.get("pMultiAsgList");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getMultiAsgList", AppsLogger.FINER);
        }
        return multiAsgList;
    }

    /**
     * check users who can create anytime document
     */
    public void hasAccessCreateAnytime() {
        // Evaluates the create-anytime data privilege for the current person and assignment and
        // publishes it as pHasAccessCreateAnytime for the spotlight check.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering hasAccessCreateAnytime", AppsLogger.FINER);
        }
        Boolean hasAccess = false;

        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        Object person = pageFlowScope.get("pPersonId");
        Long personId=null;
        // Ids may be stored as Long or String; a String such as "42" is parsed to 42, and other
        // types leave the id null.
        if (person instanceof Long) {
            personId = (Long)pageFlowScope.get("pPersonId");
        } 
        else if (person instanceof String) {
            personId = new Long((String)pageFlowScope.get("pPersonId"));
        }
        Object assignment = pageFlowScope.get("pAssignmentId");
        Long assignmentId = null;
        if(assignment instanceof Long){
            assignmentId = (Long)pageFlowScope.get("pAssignmentId");    
        }
        else if (assignment instanceof String) {
            assignmentId = new Long((String)pageFlowScope.get("pAssignmentId"));
        }
        WorkerDocumentUIAMImpl workerDocumentUIAM = getAM();
        hasAccess =
                workerDocumentUIAM.checkDataPrivileges(createAnytimeDataPrivilege,
                                                       personId, assignmentId);

        pageFlowScope.put("pHasAccessCreateAnytime", hasAccess);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving hasAccessCreateAnytime", AppsLogger.FINER);
        }
    }

    /**
     * check users who can manage performance document
     */
    public String hasAccessManagePerformanceDocument() {
        // Evaluates the manage-document data privilege and returns "MANAGE" when granted, else
        // "NONE"; the same value is stored as pHasManagePDPrivilege for onReviewPeriodChange.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering hasAccessManagePerformanceDocument", AppsLogger.FINER);
        }
        Boolean hasAccess = false;
        String hasManagePDPrivilege = "NONE";
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        Object person = pageFlowScope.get("pPersonId");
        Long personId=null;
        if (person instanceof Long) {
            personId = (Long)pageFlowScope.get("pPersonId");
        } 
        else if (person instanceof String) {
            personId = new Long((String)pageFlowScope.get("pPersonId"));
        }
        Object assignment = pageFlowScope.get("pAssignmentId");
        Long assignmentId = null;
        if(assignment instanceof Long){
            assignmentId = (Long)pageFlowScope.get("pAssignmentId");    
        }
        else if (assignment instanceof String) {
            assignmentId = new Long((String)pageFlowScope.get("pAssignmentId"));
        }
        WorkerDocumentUIAMImpl workerDocumentUIAM = getAM();
        hasAccess =  workerDocumentUIAM.checkDataPrivileges(managePerformanceDocumentDataPrivilege, personId, assignmentId);
        if(hasAccess){
        hasManagePDPrivilege = "MANAGE";
        }
        pageFlowScope.put("pHasManagePDPrivilege", hasManagePDPrivilege);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving hasAccessManagePerformanceDocument", AppsLogger.FINER);
        }
        return hasManagePDPrivilege;
    }   

    /**
     *  check whether the logged in user is within the worker's manager hierarchy
     */
    
    public Boolean checkManagerHierarchy(Long pPersonId,Long pLoggedInPersonId,Long pAssignmentId,String pAssignmentStatus) {
        // Delegates to the AM; it is used by initLoggedInRole to decide the MANAGER role.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering checkManagerHierarchy", AppsLogger.FINER);
        }
        boolean isWithinHirerachy=false;
        WorkerDocumentUIAMImpl workerDocumentUIAM = getAM(); 
        isWithinHirerachy=workerDocumentUIAM.checkManagerHierarchy(pPersonId,pLoggedInPersonId,pAssignmentId,pAssignmentStatus);        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving checkManagerHierarchy", AppsLogger.FINER);
        }        
        return isWithinHirerachy;
    }

  /**
     * check matrix manager
     */
    public Boolean checkMatrixManager(Long pPersonId,Long pLoggedInPersonId,Long pAssignmentId) { 
        // Delegates the matrix-manager test to the AM; the result feeds pMatrixManagerLogIn and
        // the check-in add rule.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering checkMatrixManager", AppsLogger.FINER);
        }         
        boolean isMatrixManager=false;
        WorkerDocumentUIAMImpl workerDocumentUIAM = getAM(); 
        isMatrixManager=workerDocumentUIAM.checkMatrixManager(pPersonId,pLoggedInPersonId,pAssignmentId);        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving checkMatrixManager", AppsLogger.FINER);
        }          
        return isMatrixManager;
    }


    /**
     * Resolves the application module through a data control in the current binding container, so
     * the page definition in use must expose WorkerDocumentUIAMDataControl.
     */
    private WorkerDocumentUIAMImpl getAM() {
        return (WorkerDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("WorkerDocumentUIAMDataControl").getApplicationModule();
    }
    
    /**
     * Same lookup for the check-in application module, used only by the spotlight check.
     */
    private ManageCheckInDocumentsAMImpl getManageCheckInDocumentsAM() {
        return (ManageCheckInDocumentsAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ManageCheckInDocumentsAMDataControl").getApplicationModule();
    }    

    /**
     * Normalises scope values: a Long is returned unchanged, a non-empty String is parsed ("42"
     * gives 42), and null, "" or any other type such as Integer gives null. A non-numeric String
     * throws NumberFormatException.
     */
    private Long getLongValue(Object object) {
        Long objectId = null;
        if (object instanceof Long) {
            objectId = (Long)object;
        } else if (object instanceof String &&
                   ((String)object).length() > 0 &&
                   !((String)object).equals("")) {
            objectId = new Long((String)object);
        }
        return objectId;
    }

    public void setReviewPeriodList(List<SelectItem> reviewPeriodList) {
        this.reviewPeriodList = reviewPeriodList;
    }

    /**
     * Like getMultiAsgList, it always reloads from scope, here from pReviewPeriodList.
     */
    public List<SelectItem> getReviewPeriodList() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getReviewPeriodList", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        reviewPeriodList =
                (List<SelectItem>)pageFlowScope.get("pReviewPeriodList");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getReviewPeriodList", AppsLogger.FINER);
        }
        return reviewPeriodList;
    }    

    /**
     * Sets pFutureDated to "Y" only when the effective date in scope is later than the current
     * local date, then applies the performance spotlight rules.
     */
    public void resetRules() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering resetRules", AppsLogger.FINER);
        }

        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        // Reset first, so an absent or blank effective date leaves "N".
        pageFlowScope.put("pFutureDated","N");
        if(pageFlowScope.get("effectiveDateSqlDate") != null
            && !"".equals(pageFlowScope.get("effectiveDateSqlDate").toString())) {
            // Accepts a java.sql.Date or a String in the yyyy-[m]m-[d]d form that Date.valueOf
            // parses.
            Date effectiveDateSqlDate = pageFlowScope.get("effectiveDateSqlDate") instanceof Date ?
            (Date)pageFlowScope.get("effectiveDateSqlDate") : Date.valueOf((String)pageFlowScope.get("effectiveDateSqlDate"));
            Date currentDate = ApplSessionUtil.getCurrentLocalSqlDate();
            // compareTo below zero means today is earlier: an effective date of tomorrow gives
            // "Y", while today gives 0 and keeps "N".
            if(currentDate != null && effectiveDateSqlDate != null && currentDate.compareTo(effectiveDateSqlDate) < 0) {
              //future dated
              pageFlowScope.put("pFutureDated","Y");
            }
        }
        PerfTDSUiUtil util = new PerfTDSUiUtil();
        // Runs after pFutureDated is set, so rules applied here can read the new flag.
        util.setPerformanceSpotlightRules();

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving resetRules", AppsLogger.FINER);
        }

    }
    /**
     * OnClick of Feedback Collection disclosure icon.
     */
    public void onFeedbackCollectionDisclosure(ActionEvent actionEvent) {
        // Toggles the feedback panel's disclosure; pFeedbackCollectionDisclosed must already hold
        // a Boolean, as set by initLoggedInRole or setFeedbackCollectionDisclosed, because it is
        // negated by unboxing.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onFeedbackCollectionDisclosure", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        Boolean disclosedFlag = (Boolean)pageFlowScope.get("pFeedbackCollectionDisclosed");
        pageFlowScope.put("pFeedbackCollectionDisclosed", !disclosedFlag);
        // Only the feedback collection is repainted, not the whole page.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getFeedbackCollection());
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving onFeedbackCollectionDisclosure", AppsLogger.FINER);
        }
    }

    public void setFeedbackCollection(PanelCollectionEditComponent feedbackCollection) {
        this.feedbackCollection = feedbackCollection;
    }

    public PanelCollectionEditComponent getFeedbackCollection() {
        return feedbackCollection;
    }
    /**
    *OnChange of Filter By in Feedback Collection
    *
    */
    public void onFeedbackFilterChange(ValueChangeEvent valueChangeEvent) {
        // Stores the chosen filter as text; initLoggedInRole sets the starting value to PENDING.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onFeedbackFilterChange", AppsLogger.FINER);
        }
        // toString on the new value means a null selection is not accepted here.
        String valueSelected = valueChangeEvent.getNewValue().toString();

        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        pageFlowScope.put("pFeedbackFilterBy", valueSelected);
        AdfFacesContext.getCurrentInstance().addPartialTarget(getFeedbackCollection());

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving onFeedbackFilterChange", AppsLogger.FINER);
        }
    }



   /**
   *Reset Feedback panel to collapsed
   */
   
   public void setFeedbackCollectionDisclosed() { 
        // Puts the feedback panel back to collapsed, matching the default set by initLoggedInRole.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering setFeedbackCollectionDisclosed", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();        
        pageFlowScope.put("pFeedbackCollectionDisclosed", Boolean.FALSE);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving setFeedbackCollectionDisclosed", AppsLogger.FINER);
        }
   }   


   /**
   * Returns true if any rendered spotlight section (documents, check-ins
   * or channel messages) has content for the worker, else false.
   */ 
    private Boolean checkUserHasSpotlightData(Long pWorkerPersonId, Long pWorkerAssignmentId, Long pReviewPeriodId, Long pLoggedInPersonId, String pLoggedInRole, Boolean pMatrixManager, String pHasManagePDPrivilege){

        // First asks the AM about document and feedback content. If that finds none and the
        // check-in region is visible, it checks check-in documents or the ability to add one.
        // Finally, a visible channel message region counts as content by itself.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering checkUserHasSpotlightData", AppsLogger.FINER);
        }
        Boolean hasSpotlightData = Boolean.FALSE;
        // Visibility comes from the page's rules configuration; each Boolean is passed on, or
        // unboxed for check-in and channel messages.
        Boolean standardPDRegionRendered = (Boolean)TalentUIUtil.evaluateEL("#{(hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/WorkerDocuments.jsff']['wd02Rgn'].visible)}");
        Boolean anytimePDRegionRendered = (Boolean)TalentUIUtil.evaluateEL("#{(hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/WorkerDocuments.jsff']['wd03Rgn'].visible)}");
        Boolean checkInRegionRendered = (Boolean)TalentUIUtil.evaluateEL("#{(hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/WorkerDocuments.jsff']['wd01Rgn'].visible)}");
        Boolean feedbackRequestRegionRendered = (Boolean)TalentUIUtil.evaluateEL("#{(hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/WorkerDocuments.jsff']['wd01Grp'].visible)}");
        Boolean channelMessageRegionRendered = (Boolean)TalentUIUtil.evaluateEL("#{(hcmRulesConfig['/oracle/apps/hcm/performance/documents/docUi/page/WorkerDocuments.jsff']['wd08Pgl'].visible)}");
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        // Read from scope, so hasAccessCreateAnytime must have run earlier in the same flow.
        Boolean createAnytimeAccess = (Boolean)pageFlowScope.get("pHasAccessCreateAnytime");
        hasSpotlightData = getAM().workerHasSpotlightData(pWorkerPersonId,pWorkerAssignmentId,pLoggedInRole,pLoggedInPersonId,pReviewPeriodId, pHasManagePDPrivilege, createAnytimeAccess,  standardPDRegionRendered, anytimePDRegionRendered, feedbackRequestRegionRendered);
        // Check-in content is looked for only when the AM found nothing, so the check-in AM is not
        // queried in that case.
        if(!hasSpotlightData && checkInRegionRendered){
          Boolean viewCheckInSection= Boolean.FALSE;
          Boolean addCheckInAction= Boolean.FALSE;
          String accessMode = getManageCheckInDocumentsAM().getDataSecurityPrivilegeRole(pWorkerPersonId ,pWorkerAssignmentId);
          Long workerManagerId = getManageCheckInDocumentsAM().getWorkerManagerId(pWorkerPersonId ,pWorkerAssignmentId);
         
         if(accessMode.equals("VIEW") || accessMode.equals("VIEWANDMANAGE")){
          viewCheckInSection = Boolean.TRUE;
         }else{
          viewCheckInSection = Boolean.FALSE;
         }
         // Adding counts only with a MANAGE or VIEWANDMANAGE mode and a viewer who is the worker's
         // manager, the worker, a matrix manager or HR.
         if(accessMode.equals("MANAGE") || accessMode.equals("VIEWANDMANAGE")){
          if(pLoggedInPersonId.equals(workerManagerId)|| "WORKER".equals(pLoggedInRole) || pMatrixManager || "HR".equals(pLoggedInRole)){
          addCheckInAction = Boolean.TRUE;
          }else{  
          addCheckInAction = Boolean.FALSE;
          }
         }else{
          addCheckInAction = Boolean.FALSE;
         }         
         // Both callers check the assignment id before calling, so in those flows the document
         // list is always initialised here.
         if(pWorkerAssignmentId != null){         
           // Workers and VIEW-only viewers load the worker's list; everyone else loads the list
           // filtered by the signed-in check-in manager.
           if("WORKER".equals(pLoggedInRole)){           
          getManageCheckInDocumentsAM().initDocumentList(pReviewPeriodId, pWorkerPersonId, pWorkerAssignmentId, new SortCriteriaImpl[] {});
           }else if("VIEW".equals(accessMode)){     
           getManageCheckInDocumentsAM().initDocumentList(pReviewPeriodId, pWorkerPersonId, pWorkerAssignmentId, new SortCriteriaImpl[] {});
           }else {
           getManageCheckInDocumentsAM().initDocumentListByCheckInManager(pReviewPeriodId, pWorkerPersonId, pWorkerAssignmentId,pLoggedInPersonId,new SortCriteriaImpl[] {});
           }
         }
         
          CheckInDocumentListVOImpl docListVO = getManageCheckInDocumentsAM().getCheckInDocumentList1();
         Boolean workerHasCheckInDocs = Boolean.FALSE;
         // A first row is enough to count the worker as having check-in documents.
         if(docListVO.first() != null){
          workerHasCheckInDocs = Boolean.TRUE;
         }
          Boolean addEnabled=getManageCheckInDocumentsAM().isAddEnabled(pWorkerPersonId,pWorkerAssignmentId, pReviewPeriodId);
          // Example: no documents, mode VIEWANDMANAGE, role HR, and isAddEnabled true give
          // spotlight data true.
          if(workerHasCheckInDocs||(addCheckInAction && addEnabled)){
            hasSpotlightData = Boolean.TRUE;
          }
        }
        // A visible channel message region makes the result true on its own.
        if(!hasSpotlightData && channelMessageRegionRendered){
          hasSpotlightData = Boolean.TRUE;
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving checkUserHasSpotlightData", AppsLogger.FINER);
        }
        return hasSpotlightData;
    }
    
    
  // Select One Choice Worker Assignments
    private String workerAssignmentsDataURL;
    /**
     * Header template for the worker-assignments LOV, loaded lazily from the LOV attribute map.
     */
    private String headerTemplateWA;
    private String dataTemplateWA;
    private List<String> displayAttributesWA; 
    /**
     * Package-private, unlike its neighbours, and reread from the LOV map on every getter call.
     */
    List<String> filterAttributesWA;
    /**
     * LOV attributes for workerAssignmentsLov, fetched once by whichever WA getter runs first and
     * shared by the rest.
     */
    private Map workerAssignmentsLovMap;
    private static final String hrAdminPrivilege =
        "oracle.apps.hcm.performance.documents.publicUi.page.AdminAndMonitorWorkAreaPageDef";
    /**
     * Task-flow privilege checked by initLoggedInRole for pMgrHasDeletePDAccess.
     */
    private static final String mgrDeletePDTaskflow =
        "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrDeletePerformanceDocumentFlow.xml#MgrDeletePerformanceDocumentFlow";   
    /**
     * Data privilege passed by hasAccessCreateAnytime to the AM.
     */
    private static final String createAnytimeDataPrivilege =
        "FNDDS__HRA_CREATE_ANYTIME_PERFORMANCE_DOCUMENT_DATA__PER_ALL_ASSIGNMENTS_M";   
    /**
     * Data privilege passed by hasAccessManagePerformanceDocument to the AM.
     */
    private static final String managePerformanceDocumentDataPrivilege =
        "FNDDS__HRA_MANAGE_PERFORMANCE_DOCUMENT_DATA__PER_ALL_ASSIGNMENTS_M";
    /**
     * Task-flow privilege checked for pMgrTransferPDAccess, which is never granted to the WORKER
     * role.
     */
    private static final String mgrTransferPDFlow =
        "/WEB-INF/oracle/apps/hcm/performance/documents/docUi/flow/MgrTransferPerformanceDocumentFlow.xml#MgrTransferPerformanceDocumentFlow";
    public void setWorkerAssignmentsDataURL(String workerAssignmentsDataURL) {
        this.workerAssignmentsDataURL = workerAssignmentsDataURL;
    }

    /**
     * Builds the LOV data URL once and caches it: self view adds the findMyAssignments finder, and
     * any other person adds findByWorker with their id, for example
     * "&finder=findByWorker;PersonId=300" for person 300.
     */
    public String getWorkerAssignmentsDataURL() {
        // Expects a Long in scope; initAssignment stores pPersonId as a Long.
        Long personId = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"); ;
        Long loginPersonId = HcmSessionUtil.getUserPersonId();
        if(personId == null && loginPersonId != null){
            personId = loginPersonId;
        }
        Boolean selfView = false; 
        if(loginPersonId != null && personId != null){
            // Self view requires both ids and equal values; a missing id counts as viewing someone
            // else.
            selfView = personId.compareTo(loginPersonId) == 0; 
        }
        else {selfView = false;}
        // After the first build the cached URL is returned as is, so a later change of pPersonId
        // does not rebuild it unless the setter resets it to null.
        if(workerAssignmentsDataURL== null){
            if(workerAssignmentsLovMap ==null){
                workerAssignmentsLovMap = HcmRestLovSearchUtil.getLovAttributes("workerAssignmentsLov");
            }
            workerAssignmentsDataURL = (String) workerAssignmentsLovMap.get("dataURL");
            if(selfView){
                workerAssignmentsDataURL = workerAssignmentsDataURL +"&finder=findMyAssignments";
            }
            else{
                workerAssignmentsDataURL = workerAssignmentsDataURL +"&finder=findByWorker;PersonId="+Long.toString(personId);   
            }
        }   
        return workerAssignmentsDataURL;
    } 
    public void setHeaderTemplateWA(String headerTemplateWA) {
        this.headerTemplateWA = headerTemplateWA;
    }

    /**
     * Loaded once from the LOV attribute map and then cached.
     */
    public String getHeaderTemplateWA() {
        if(headerTemplateWA==null){
            if(workerAssignmentsLovMap ==null){
                workerAssignmentsLovMap = HcmRestLovSearchUtil.getLovAttributes("workerAssignmentsLov");        
            }
            headerTemplateWA = (String) workerAssignmentsLovMap.get("headerTemplate");
        }
        return headerTemplateWA;
    }

    public void setDataTemplateWA(String dataTemplateWA) {
        this.dataTemplateWA = dataTemplateWA;
    }

    /**
     * Same lazy load and caching, for the data template.
     */
    public String getDataTemplateWA() {
        if(dataTemplateWA==null){
            if(workerAssignmentsLovMap ==null){
                workerAssignmentsLovMap = HcmRestLovSearchUtil.getLovAttributes("workerAssignmentsLov");        
            }
        dataTemplateWA= (String) workerAssignmentsLovMap.get("dataTemplate");
        }
        return dataTemplateWA;
    }

    public void setDisplayAttributesWA(List<String> displayAttributesWA) {
        this.displayAttributesWA = displayAttributesWA;
    }

    /**
     * Same lazy load and caching, for the display attributes list.
     */
    public List<String> getDisplayAttributesWA() {
        if(displayAttributesWA==null){
            if(workerAssignmentsLovMap ==null){
                workerAssignmentsLovMap = HcmRestLovSearchUtil.getLovAttributes("workerAssignmentsLov");        
            }
            displayAttributesWA= (List<String>)workerAssignmentsLovMap.get("displayAttributes");
        }
        return displayAttributesWA;
    }

    public void setFilterAttributesWA(List<String> filterAttributesWA) {
        this.filterAttributesWA = filterAttributesWA;
    }

    /**
     * Only the map is cached; the list is reread on every call, so a value given to the setter is
     * replaced.
     */
    public List<String> getFilterAttributesWA() {
        if(filterAttributesWA==null){
            if(workerAssignmentsLovMap ==null){
                workerAssignmentsLovMap = HcmRestLovSearchUtil.getLovAttributes("workerAssignmentsLov");        
            }
        }
        filterAttributesWA= (List<String>) workerAssignmentsLovMap.get("filterAttributes");
        return filterAttributesWA;    
    }

    public void setWorkerAssignmentsLovMap(Map workerAssignmentsLovMap) {
        this.workerAssignmentsLovMap = workerAssignmentsLovMap;
    }

    public Map getWorkerAssignmentsLovMap() {
        return workerAssignmentsLovMap;
    }
    /**
     * Listener for the REST LOV assignment choice: takes the first id from the selected set,
     * stores it in scope and on the AM, then reclassifies the viewer and rebuilds the review
     * period as onAssignmentChange does.
     */
    public void workerAssignmentChangeListener(ValueChangeEvent valueChangeEvent) {
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        Long pNewAssignmentId = null;

            try {
            // The new value must be a LinkedHashSet; any other type throws, is logged as SEVERE,
            // and the method returns with nothing changed.
            LinkedHashSet newAssignmentIdSet=(LinkedHashSet)valueChangeEvent.getNewValue();
            Object[] newId1 = newAssignmentIdSet.toArray();      
            // Numeric ids may arrive as Double or BigDecimal and are converted with longValue,
            // which drops any fraction; for example 12345.0 gives 12345.
            if (newId1 != null & newId1.length >= 1 && newId1[0] instanceof Double)
            {              
              pNewAssignmentId = ((Double)newId1[0]).longValue();
            }
            else if (newId1 != null & newId1.length >= 1 && newId1[0] instanceof BigDecimal){
              pNewAssignmentId = ((BigDecimal)newId1[0]).longValue();  
            }
            else{
              // An empty set gives a null assignment id; a first element of any other non-Long
              // type throws ClassCastException and is handled by the catch below.
              pNewAssignmentId = (newId1 != null & newId1.length >= 1) ? (Long)newId1[0] : null;
            }
          } catch (Exception ex) 
          {
              AppsLogger.write(this,"Exception : "+ex.getMessage(),AppsLogger.SEVERE);
              return;
          }
          PerformanceUIUtil.setEL("#{pageFlowScope.pAssignmentId}",pNewAssignmentId);
          // Unlike onAssignmentChange, the AM's worker assignment is updated here before the role
          // is recomputed.
          getAM().setWorkerAssignmentId(pNewAssignmentId);
          initLoggedInRole();
          // The period is cleared after initLoggedInRole, so the spotlight check there still uses
          // the previous period id.
          TalentUIUtil.setEL("#{pageFlowScope.pReviewPeriodId}", null);
          initReviewPeriod();        
          TalentUIUtil.refreshRegion(getUniversalPanel());
    } 
    
}
