/*
 * Backs a list page of performance documents built on ADF. It fills the status filter from lookup
 * rows, filters and sorts the list through the WorkerDocumentUIAMImpl application module, and
 * works out which lifecycle actions a row's actions menu offers: complete, reopen, cancel, reset,
 * bypass, delete, restore and transfer. Before navigating to document, participant and transfer
 * flows it fills request-scope parameters. Handlers share state through page flow scope keys such
 * as pSelectionInFilter, pSelectionInSort, pEvaluationId, pAction, the p...Enabled flags and the
 * selectedEmployee sets. actionButtonListener must run before the is...Disabled getters are read,
 * and the action handlers set pAction before calling handlerActionEvent, which dispatches on it.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.math.BigDecimal;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.OperationBinding;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichInputSearch;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelCollectionEditComponent;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelSectionEditComponent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.common.core.publicUi.util.HcmUtils;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.WorkerDocumentUIAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.PerformanceDocumentVOImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.PerformanceDocumentVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.javatools.resourcebundle.NamedMessageFormat;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class PerformanceDocumentListBean extends BaseOverviewBean {
    /**
     * Component binding for the document list; the sort and select-all handlers add it as a
     * partial target, so those handlers expect the page to have bound it.
     */
    private RichListView documentsListView;
    private RichPopup sortMenuPopup;
    private RichPopup actionsMenuPopup;
    private PanelSectionEditComponent panelSection;
    private RichInputDate docStartDate;
    private RichInputDate docEndDate;
    private RichInputSearch workersManager;
    /**
     * The four disabled flags are stored by their setters, but the matching getters recompute
     * their answer from page flow scope each time and do not read these fields.
     */
    private Boolean isReopenDisabled;
    private Boolean isCompleteDisabled;
    private Boolean isCancelDisabled;
    private Boolean isResetDisabled;
    /**
     * Panel collection binding that refreshDocuments and onDocumentFilterChange re-render;
     * refreshPanelCollection skips the refresh when it is still null.
     */
    private PanelCollectionEditComponent panelCollectionEdit;
    private RichCommandButton reopenButton;
    private RichCommandButton completeButton;
    private RichCommandButton cancelPerformanceDocumentButton;
    private RichCommandButton resetPerformanceDocumentButton;
    /**
     * Data privilege name passed with the page's person and assignment ids to checkDataPrivileges
     * in hasAccessCreateAnytime, which decides pHasAccessCreateAnytime.
     */
    private final static String createAnytimeDataPrivilege = "FNDDS__HRA_CREATE_ANYTIME_PERFORMANCE_DOCUMENT_DATA__PER_ALL_ASSIGNMENTS_M";
    private RichPanelGroupLayout actionGlassPerfPane;
    private RichPanelGroupLayout massActionsPerfPanel;
    /**
     * Stored by the setter, but getMassActionsPerfClientId derives the client id from the bound
     * panel, so this value is not what callers get back.
     */
    private String massActionsPerfClientId;
    /**
     * Like massActionsPerfClientId, the getter derives the value from the bound glass pane
     * component instead of returning this field.
     */
    private String actionGlassPerfPaneId;
    /**
     * Like the other disabled flags, these are only written by setters; the getters compute from
     * the p...Enabled flags in page flow scope.
     */
    private Boolean isResetManagerDisabled;
    private Boolean isDeleteDisabled;
    private Boolean isRestoreDisabled;
    private Boolean isTransferDisabled;
    private Boolean isBypassDisabled;
    private RichPopup deleteWarningPopup;
    /**
     * Message text shown in the delete warning popup, set by deletePerformanceDocument just before
     * it opens the popup.
     */
    private String warningPopupMessage;
    private Boolean isDocumentManager;
    /**
     * Overwritten on each getIdentificationKey call with the key for the row being evaluated at
     * that moment.
     */
    private Long identificationKey;
    /**
     * Replaced on each getter call from the current row's evaluation id, so the value held between
     * calls belongs to the last row asked about.
     */
    private Boolean hasEvalautePDAsWorkerPrivilege;
    private Boolean hasEvalautePDAsManagerPrivilege;
    /**
     * Task flow paths passed to checkUserHasTaskFlowPrivilege in actionButtonListener; a user
     * without access to a flow never gets the matching action enabled, whatever the document's
     * state.
     */
    private final static String mgrTransferPDFlow =
        "/WEB-INF/oracle/apps/hcm/performance/documents/docUi/flow/MgrTransferPerformanceDocumentFlow.xml#MgrTransferPerformanceDocumentFlow";
    private final static String mgrResetPDFlow =
        "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrResetEvaluationStatusFlow.xml#MgrResetEvaluationStatusFlow";
    private final static String mgrCancelPDFlow =
        "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrCancelPerformanceDocumentFlow.xml#MgrCancelPerformanceDocumentFlow";
    private final static String mgrDeletePDFlow =
        "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrDeletePerformanceDocumentFlow.xml#MgrDeletePerformanceDocumentFlow";
    private final static String mgrCompletePDFlow =
        "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrCompletePerformanceDocumentFlow.xml#MgrCompletePerformanceDocumentFlow";
    private final static String mgrReopenPDFlow =
        "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrReopenPerformanceDocumentFlow.xml#MgrReopenPerformanceDocumentFlow";
    private final static String mgrRestorePDFlow =
        "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrRestorePerformanceDocumentFlow.xml#MgrRestorePerformanceDocumentFlow";
    /**
     * Data privilege names checked per evaluation through checkDataPrivilegesByEvaluation; a
     * granted privilege makes the hasAccess methods return EVALUATE instead of NONE.
     */
    private static final String evaluatePerformanceDocumentAsManagerDataPrivilege =
        "FNDDS__HRA_EVALUATE_PERFORMANCE_DOCUMENT_AS_MANAGER_DATA__HRA_EVALUATIONS";
    private static final String evaluatePerformanceDocumentAsWorkerDataPrivilege =
        "FNDDS__HRA_EVALUATE_PERFORMANCE_DOCUMENT_AS_WORKER_DATA__HRA_EVALUATIONS";
    /**
     * The select-all checkbox and transfer button bindings are re-rendered after every selection
     * change so their state follows the selectedEmployee sets.
     */
    private RichSelectBooleanCheckbox selectAllBox;
    private RichCommandToolbarButton transferActionButton;
    /**
     * Filter options for the document status choice; initSortOptions also stores them in page flow
     * scope under psortOptionList, and the getter reads them back from there.
     */
    private List<SelectItem> sortOptionList;

    public void setsortOptionList(List<SelectItem> sortOptionList) {
        this.sortOptionList = sortOptionList;
    }

    public List<SelectItem> getsortOptionList() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getsortOptionList",
                             AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        // Reads the scope rather than the field, so the result is whatever initSortOptions last
        // stored; before initSortOptions has run it is null.
        sortOptionList =
                (List<SelectItem>)pageFlowScope.get("psortOptionList");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getsortOptionList",
                             AppsLogger.FINER);
        }
        return sortOptionList;
    }

    /**
     * Filter documents according to the document status selected by the user.
     * @param value
     */
    public void filterDocuments(String value) {
        // The current sort choice is read back so that changing the filter keeps the list in the
        // same order.
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        String sortBy = (String)pageFlowScope.get("pSelectionInSort");
        DCBindingContainer bindings =
            (DCBindingContainer)HcmUtils.evaluateEL("#{bindings}");
        DCDataControl amDC =
            bindings.findDataControl("WorkerDocumentUIAMDataControl");
        WorkerDocumentUIAMImpl documentAM =
            (WorkerDocumentUIAMImpl)amDC.getApplicationModule();
        // sortDocuments takes the status filter first and the sort expression second; the list is
        // re-queried with both.
        documentAM.sortDocuments(value, sortBy);
        // The filter is kept under two keys, one for the desktop selector and one for the mobile
        // one, so both show the same choice.
        pageFlowScope.put("pSelectionInFilter", value);
        pageFlowScope.put("pSelectionInMobFiler", value);
        // Selections are cleared because the newly filtered list may no longer contain the rows
        // that were ticked; leaving the sets would carry hidden ids into a bulk transfer.
        pageFlowScope.put("selectedEmployee", null);
        pageFlowScope.put("selectedEmployeeCancOrComp", null);
        pageFlowScope.put("selectAllBoxValue", null);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving onSortByChange", AppsLogger.FINER);
        }

    }

    /**
     * Entry point used by initSortOptions to apply the default filter; it behaves exactly like
     * filterDocuments.
     */
    public void filterDocumentsByDefault(String value) {
        filterDocuments(value);
    }

    /**
     * Builds the filter options from the status lookup rows and returns the default filter value,
     * applying that default to the list as it goes. Non-cancelled codes are kept except ALL for a
     * WORKER, which becomes ALLWORKER; CANCELLED is kept only for HR, or for a non-worker when
     * pMgrHasDeletePDAccess is true. Example for a WORKER with rows CURRENT, ALL, CANCELLED:
     * options CURRENT and ALLWORKER, CANCELLED dropped, default CURRENT. With no rows nothing is
     * rebuilt or filtered and ALL is returned.
     */
    public String initSortOptions() {
        WorkerDocumentUIAMImpl workerDocumentUIAMImpl = getAM();
        HashMap resultsMap =
            workerDocumentUIAMImpl.initSortOptionsforPerformanceDocument();
        // The application module returns its lookup rows as an Object array under asRowList; the
        // cast assumes that key is present.
        Object[] rows = (Object[])resultsMap.get("asRowList");
        Map flowScope = PerformanceUIUtil.getPageFlowScope();
        String val = "ALL";
        // Counts the rows seen so that the default is taken from the first lookup row only.
        Long flag = 0L;
        if (rows.length > 0) {
            sortOptionList = new ArrayList<SelectItem>();
            for (Object rObj : rows) {
                Row r = (Row)rObj;
                // Read on each row and compared with equals, so pLoggedInRole must be present in
                // page flow scope here.
                String loggedInRole = (String)flowScope.get("pLoggedInRole");
                String lookupCode =
                    (String)r.getAttribute("LookupCode");
                String lookupMeaning =
                    (String)r.getAttribute("Meaning");
                // The pMgrHasDeletePDAccess lookup is reached only for a CANCELLED row, because of
                // short-circuit evaluation, so that key must be set whenever the lookup contains a
                // cancelled status.
                if ((!lookupCode.equals("ORA_HRA_DOC_STATUS_CANCELLED") &&
                     !(lookupCode.equals("ORA_HRA_DOC_STATUS_ALL") &&
                       (loggedInRole.equals("WORKER")))) ||
                    (lookupCode.equals("ORA_HRA_DOC_STATUS_CANCELLED") &&
                     ((flowScope.get("pMgrHasDeletePDAccess")).equals(true) &&
                      !loggedInRole.equals("WORKER") ||
                      (loggedInRole.equals("HR"))))) {
                    if (lookupCode.equals("ORA_HRA_DOC_STATUS_COMPLETED")) {
                        sortOptionList.add(new SelectItem("COMPLETED",
                                                          lookupMeaning));
                    }
                    if (lookupCode.equals("ORA_HRA_DOC_STATUS_CANCELLED")) {
                        sortOptionList.add(new SelectItem("CANCELLED",
                                                          lookupMeaning));
                    }
                    if (lookupCode.equals("ORA_HRA_DOC_STATUS_CURRENT")) {
                        sortOptionList.add(new SelectItem("CURRENT",
                                                          lookupMeaning));
                    }
                    if (lookupCode.equals("ORA_HRA_DOC_STATUS_ALL")) {
                        sortOptionList.add(new SelectItem("ALL", lookupMeaning));
                    }
                } else if (lookupCode.equals("ORA_HRA_DOC_STATUS_ALL")) {
                    sortOptionList.add(new SelectItem("ALLWORKER",
                                                      lookupMeaning));
                }

                flag++;
                // The default follows the first lookup row even when that row was left out of the
                // options, and the list is filtered once here with end date descending as the
                // sort.
                if (flag.equals(1L)) {
                    if (lookupCode.equals("ORA_HRA_DOC_STATUS_COMPLETED")) {
                        val = "COMPLETED";
                    }
                    if (lookupCode.equals("ORA_HRA_DOC_STATUS_CANCELLED")) {
                        val = "CANCELLED";
                    }
                    if (lookupCode.equals("ORA_HRA_DOC_STATUS_CURRENT")) {
                        val = "CURRENT";
                    }
                    if (lookupCode.equals("ORA_HRA_DOC_STATUS_ALL")) {
                        val = "ALL";
                    }
                    flowScope.put("pSelectionInSort", "EndDate desc");
                    filterDocumentsByDefault(val);
                }
            }
            // Stored in scope so getsortOptionList can return it on later requests.
            flowScope.put("psortOptionList", sortOptionList);
            setsortOptionList(sortOptionList);
        }
        return val;

    }

    /**
     * Submits the current row's document for approval using the row's manager task code and
     * evaluation id. Only when the application module reports success is the transaction committed
     * and the page flags switched from submit to track approval; on failure nothing is committed
     * and the flags keep their values.
     */
    public void submitWorkerPerfDoc(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering  submitWorkerPerfDoc",
                             AppsLogger.FINER);
        }

        String pTaskCode =
            (String)PerformanceUIUtil.evaluateEL("#{row.CurrentManagerTaskCode}");
        Long evaluationId =
            (Long)TalentUIUtil.evaluateEL("#{row.EvaluationId}");
        DCBindingContainer bindings =
            (DCBindingContainer)HcmUtils.evaluateEL("#{bindings}");
        DCDataControl amDC =
            bindings.findDataControl("WorkerDocumentUIAMDataControl");
        WorkerDocumentUIAMImpl documentAM =
            (WorkerDocumentUIAMImpl)amDC.getApplicationModule();
        Boolean isExecutedSuccessfully =
            documentAM.submitForApproval(pTaskCode, evaluationId);
        if (isExecutedSuccessfully) {
            PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
            PerformanceUIUtil.setEL("#{pageFlowScope.isEligibleForSubmit}",
                                    false);
            PerformanceUIUtil.setEL("#{pageFlowScope.isEligibleForTrackApproval}",
                                    true);

        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving  submitWorkerPerfDoc",
                             AppsLogger.FINER);
        }

    }

    /**
     * Looks up a document row by evaluation id among the rows in the iterator's current range
     * only, so a document outside the fetched range gives null. evalId must not be null, since it
     * is the receiver of equals.
     */
    @Override
    public Row findRow(Long evalId) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering findRow", AppsLogger.FINER);
        }
        Row selectedRow = null;
        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIteratorBindings =
            bindings.findIteratorBinding("PerformanceDocumentVOIterator");
        Row[] rows = dcIteratorBindings.getAllRowsInRange();
        for (Row row : rows) {
            Long evaluationId = (Long)row.getAttribute("EvaluationId");
            if (evalId.equals(evaluationId)) {
                if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                    AppsLogger.write(this, "Leaving findRow", AppsLogger.FINER);
                }
                return row;
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving findRow", AppsLogger.FINER);
        }
        return selectedRow;
    }

    /**
     * Copies the header attributes of the matching row into a map keyed with a p prefix, for
     * example WorkerId under pWorkerId. When findRow gives null the map is empty, so callers
     * reading pWorkerId or pManagerId get null.
     */
    @Override
    public Map<String, Object> fetchHeaderDetails(Long evaluationId) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering fetchHeaderDetails",
                             AppsLogger.FINER);
        }
        Map<String, Object> headerMap = new HashMap<String, Object>();
        Row row = findRow(evaluationId);
        if (row != null) {
            Long pWorkerId = (Long)row.getAttribute("WorkerId");
            Long pManagerId = (Long)row.getAttribute("ManagerId");
            String pWorkerName = (String)row.getAttribute("WorkerName");
            String pCustomaryName = (String)row.getAttribute("CustomaryName");
            String pReviewPeriodName =
                (String)row.getAttribute("ReviewPeriodName");
            String pManagerName = (String)row.getAttribute("ManagerName");
            String pName = (String)row.getAttribute("Name");
            Date pStartDate = (Date)row.getAttribute("StartDate");
            Date pEndDate = (Date)row.getAttribute("EndDate");
            Date pMeetingHeldDate = (Date)row.getAttribute("MeetingHeldDate");
            headerMap.put("pWorkerId", pWorkerId);
            headerMap.put("pManagerId", pManagerId);
            headerMap.put("pWorkerName", pWorkerName);
            headerMap.put("pCustomaryName", pCustomaryName);
            headerMap.put("pReviewPeriodName", pReviewPeriodName);
            headerMap.put("pManagerName", pManagerName);
            headerMap.put("pName", pName);
            headerMap.put("pStartDate", pStartDate);
            headerMap.put("pEndDate", pEndDate);
            headerMap.put("pMeetingHeldDate", pMeetingHeldDate);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving fetchHeaderDetails",
                             AppsLogger.FINER);
        }

        return headerMap;
    }

    /**
     * Overriding this method from the parent
     * @param actionEvent
     */
    @Override
    public void handleNavigateParticipantsAction(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleNavigateParticipantsAction",
                             AppsLogger.FINER);
        }
        // The evaluation id comes from page flow scope, where the row actions store it, not from
        // the current row.
        Long pEvaluationId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        String hasEvalautePDAsWorkerPrivilege =
            hasAccessEvaluatePerformanceDocumentAsWorker(pEvaluationId);
        String hasEvalautePDAsManagerPrivilege =
            hasAccessEvaluatePerformanceDocumentAsManager(pEvaluationId);
        // isLoggedInAsHR returns a Y/N string, turned into a Boolean here.
        Boolean isLoggedInAsHR = "Y".equals(isLoggedInAsHR());
        Map<String, Object> headerMap = fetchHeaderDetails(pEvaluationId);
        PerformanceUIUtil.getPageFlowScope();
        // The request scope map is filled with the parameters the participant flow reads after
        // navigation.
        Map returnMap = GoalUIUtil.getRequestScope();
        Long loggedInWorkerId = HcmSessionUtil.getUserPersonId();
        Long workerId = (Long)headerMap.get("pWorkerId");
        Long managerId = (Long)headerMap.get("pManagerId");
        String loggedInRole =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pLoggedInRole}");
        String roleTypeCode = null;
        // Role choice when the viewer is neither the worker nor the manager on the document and is
        // not in HR: the manager evaluate privilege wins over the worker one, and with neither the
        // role falls back to MANAGER. Example: a viewer holding both privileges gets MANAGER with
        // pEvaluateAsManager Y.
        if (!loggedInWorkerId.equals(workerId) &&
            !loggedInWorkerId.equals(managerId) && !isLoggedInAsHR) {
            if (hasEvalautePDAsManagerPrivilege != null &&
                hasEvalautePDAsManagerPrivilege.equals("EVALUATE")) {
                returnMap.put("pRoleTypeCode", "MANAGER");
                returnMap.put("pEvaluateAsManager", "Y");
                roleTypeCode = "MANAGER";
            } else if (hasEvalautePDAsWorkerPrivilege != null &&
                       hasEvalautePDAsWorkerPrivilege.equals("EVALUATE")) {
                returnMap.put("pRoleTypeCode", "WORKER");
                returnMap.put("pEvaluateAsWorker", "Y");
                roleTypeCode = "WORKER";
            } else {
                returnMap.put("pRoleTypeCode", "MANAGER");
                roleTypeCode = "MANAGER";
            }

        } else {

            // A match on the worker, or a stored role of WORKER, comes first; so a person who is
            // both worker and manager on a document is treated as WORKER.
            if (loggedInWorkerId.equals(workerId) || "WORKER".equals(loggedInRole)) {
                roleTypeCode = "WORKER";
            } else {
                // A manager match is checked before the stored HR role, so an HR user who is also
                // the document's manager gets MANAGER rather than HR.
                if (loggedInWorkerId.equals(managerId) || "MANAGER".equals(loggedInRole)) {
                    roleTypeCode = "MANAGER";
                } else if ("HR".equals(loggedInRole)) {
                    roleTypeCode = "HR";
                } else {
                    roleTypeCode = "MANAGER";
                }
            }

            TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}",
                               (roleTypeCode));
            returnMap.put("pRoleTypeCode",
                          PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"));
        }
        String actionCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNavigateActionCode}");
        // Repeated after the branch so that the role chosen in the privilege branch also reaches
        // page flow scope, which that branch does not write itself.
        TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", (roleTypeCode));
        returnMap.put("pRoleTypeCode",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"));
        returnMap.put("pWorkerId",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        returnMap.put("pEvaluationId", pEvaluationId);
        returnMap.put("pCalledFrom", "SPOTLIGHT");
        returnMap.put("pHeaderMap", headerMap);
        // actionCode must be present; the two codes pick the responsive or the classic participant
        // page, and any other code leaves the request scope filled without navigating.
        if (actionCode.equals("RESPONSIVENAVIGATEPCPN")) {
            TalentUIUtil.navigate(actionEvent,
                                  "responsiveSelectAndTrackParticipants");
        } else if (actionCode.equals("NAVIGATEPCPN")) {
            TalentUIUtil.navigate(actionEvent, "selectAndTrackParticipants");
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleNavigateParticipantsAction",
                             AppsLogger.FINER);
        }
    }

    public void handleNavigateAddAnytimeDocAction(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleNavigateAddAnytimeDocAction",
                             AppsLogger.FINER);
        }

        // Action code and evaluation id are put in page flow scope before the binding is invoked,
        // so anything the binding reads from there sees this row's values.
        PerformanceUIUtil.setEL("#{pageFlowScope.pNavigateActionCode}",
                                "CREATEANYTIME");
        Long evaluationId =
            (Long)TalentUIUtil.evaluateEL("#{row.EvaluationId}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}", evaluationId);
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();

        // The raiseSpotLightNavigateEvent action binding is looked up through EL and invoked
        // directly rather than through a button.
        ValueExpression valExp =
            ef.createValueExpression(elc, "#{bindings.raiseSpotLightNavigateEvent}",
                                     Object.class);
        JUCtrlActionBinding methodBinding =
            (JUCtrlActionBinding)valExp.getValue(elc);

        methodBinding =
                (JUCtrlActionBinding)valExp.getValue(elc);
        methodBinding.invoke();


        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving handleNavigateAddAnytimeDocAction", AppsLogger.FINER);
        }

    }

    /**
     * Returns the parameters for a participant navigation event, with action code, evaluation id,
     * role type and worker id all read from page flow scope; pRoleTypeCode is the scoped value,
     * not one worked out here.
     */
    public HashMap raiseSpotLightNavigateParticipantEvent() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering raiseSpotLightNavigateParticipantEvent",
                             AppsLogger.FINER);
        }
        HashMap returnMap = new HashMap();
        returnMap.put("pActionCode",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNavigateActionCode}"));
        returnMap.put("pEvaluationId",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        Long loggedInWorkerId = HcmSessionUtil.getUserPersonId();
        Long workerId =
            getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        String roleTypeCode = null;
        if (loggedInWorkerId.equals(workerId)) {
            roleTypeCode = "WORKER";
        } else {
            roleTypeCode = "MANAGER";
        }
        returnMap.put("pRoleTypeCode",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"));
        returnMap.put("pWorkerId",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving raiseSpotLightNavigateParticipantEvent",
                             AppsLogger.FINER);
        }
        return returnMap;
    }

    /**
     * Returns the payload for a document navigation event. The role is WORKER when the session
     * person is the document's worker, otherwise MANAGER, and the task code is read from the
     * matching scope key and then mapped to its role-specific form. Example: a manager whose
     * pCurrentManagerTaskCode is WSEVAL gets pCurrentTaskCode MGRTRACK; codes that are not mapped
     * pass through unchanged.
     */
    public HashMap raiseSpotLightNavigateEvent() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering raiseSpotLightNavigateEvent",
                             AppsLogger.FINER);
        }
        Long loggedInWorkerId = HcmSessionUtil.getUserPersonId();
        // getLongValue accepts either a Long or a numeric String, so pWorkerId may be stored in
        // either form.
        Long workerId =
            getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        String currentTaskCode = null;
        String roleTypeCode = null;
        if (loggedInWorkerId.equals(workerId)) {
            roleTypeCode = "WORKER";
            currentTaskCode =
                    (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCurrentWorkerTaskCode}");
        } else {
            roleTypeCode = "MANAGER";
            currentTaskCode =
                    (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCurrentManagerTaskCode}");
        }
        // Unlike handleNavigateDocumentAction there is no null check, so the chosen task code must
        // be present in scope before this runs.
        if (roleTypeCode.equals("WORKER") &&
            currentTaskCode.equals("CONDMET")) {
            currentTaskCode = "WKRCONDMET";
        }
        // Manager task codes are renamed to their MGR variants: WSEVAL to MGRTRACK, CONFCRIT to
        // MGRCONFCRIT, SHRPDOC to MGRSHRPDOC, CONDMET to MGRCONDMET.
        if (roleTypeCode.equals("MANAGER")) {
            if (currentTaskCode.equals("WSEVAL")) {
                currentTaskCode = "MGRTRACK";
            } else if (currentTaskCode.equals("CONFCRIT")) {
                currentTaskCode = "MGRCONFCRIT";
            } else if (currentTaskCode.equals("SHRPDOC")) {
                currentTaskCode = "MGRSHRPDOC";
            } else if (currentTaskCode.equals("CONDMET")) {
                currentTaskCode = "MGRCONDMET";
            }
        }

        HashMap returnMap = new HashMap();
        returnMap.put("pActionCode",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNavigateActionCode}"));
        returnMap.put("pEvaluationId",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        returnMap.put("pWorkerId",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        returnMap.put("pManagerId",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}"));
        returnMap.put("pCurrentTaskCode", currentTaskCode);
        returnMap.put("pRoleTypeCode",
                      roleTypeCode);

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving raiseSpotLightNavigateEvent",
                             AppsLogger.FINER);
        }
        return returnMap;
    }

    /**
     * Opens the document page with parameters chosen from the viewer's relation to the document.
     * The viewer is WORKER when they are the document's worker. An HR user gets the view role, and
     * anyone else gets MANAGER. The task code is then mapped to its role-specific form. Example:
     * an HR user on a document that has a manager participant row and task CONFCRIT gets role
     * MANAGER and approval step MGRCONFCRIT.
     */
    @Override
    public void handleNavigateDocumentAction(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleNavigateDocumentAction",
                             AppsLogger.FINER);
        }
        Long loggedInWorkerId = HcmSessionUtil.getUserPersonId();
        Long workerId =
            getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        Long evaluationId =
            getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        Long managerId =
            getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}"));
        String pLoggedInRole =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pLoggedInRole}");
        String invokeFromHR = "";
        // The view role starts as MANAGER and drops to WORKER when the application module has no
        // participant row for this evaluation and manager, or when the viewer is the worker.
        String viewRoleType = "MANAGER";
        WorkerDocumentUIAMImpl workerDocumentUIAMImpl = getAM();
        if (workerDocumentUIAMImpl.getEvalParticipantRow(evaluationId,
                                                         managerId) == null) {
            viewRoleType = "WORKER";
        }
        // workerId is the receiver of equals here, so pWorkerId must resolve to a value.
        if (workerId.equals(loggedInWorkerId)) {
            viewRoleType = "WORKER";
        }
        String currentTaskCode = null;
        String roleTypeCode = null;
        if (loggedInWorkerId.equals(workerId)) {
            roleTypeCode = "WORKER";
            currentTaskCode =
                    (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCurrentWorkerTaskCode}");
        } else {
            if ("HR".equals(pLoggedInRole)) {

                roleTypeCode = viewRoleType;
                if (roleTypeCode.equals("WORKER")) {
                    currentTaskCode =
                            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCurrentWorkerTaskCode}");
                } else {
                    currentTaskCode =
                            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCurrentManagerTaskCode}");
                }
            } else {
                roleTypeCode = "MANAGER";
                currentTaskCode =
                        (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCurrentManagerTaskCode}");
            }
        }
        // A missing task code is passed on as null instead of being mapped.
        if (currentTaskCode != null) {
            if (roleTypeCode.equals("WORKER") &&
                currentTaskCode.equals("CONDMET")) {
                currentTaskCode = "WKRCONDMET";
            }
            if (roleTypeCode.equals("MANAGER")) {
                if (currentTaskCode.equals("WSEVAL")) {
                    currentTaskCode = "MGRTRACK";
                } else if (currentTaskCode.equals("CONFCRIT")) {
                    currentTaskCode = "MGRCONFCRIT";
                } else if (currentTaskCode.equals("SHRPDOC")) {
                    currentTaskCode = "MGRSHRPDOC";
                } else if (currentTaskCode.equals("CONDMET")) {
                    currentTaskCode = "MGRCONDMET";
                }
            }
        }

        Map returnMap = GoalUIUtil.getRequestScope();
        returnMap.put("pActionCode",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNavigateActionCode}"));
        returnMap.put("pEvaluationId",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        returnMap.put("pWorkerId",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        returnMap.put("pPersonId",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        returnMap.put("pManagerId",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}"));
        // pTaskCode is sent as null; the step to open travels as pApprovalStepCode instead.
        returnMap.put("pTaskCode", null);
        returnMap.put("pRoleTypeCode", roleTypeCode);
        returnMap.put("pCalledFrom", "SPOTLIGHT");
        returnMap.put("pApprovalStepCode", currentTaskCode);
        returnMap.put("pInvokerRole", roleTypeCode);
        returnMap.put("pViewRoleType", viewRoleType);
        returnMap.put("pInvokeFromHR", invokeFromHR);
        // The participant person is the manager for a manager view and the worker otherwise,
        // matching whose task the page opens.
        if (roleTypeCode.equals("MANAGER")) {
            returnMap.put("pParticipantPersonId",
                          PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}"));
        } else {
            returnMap.put("pParticipantPersonId",
                          PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        }
        TalentUIUtil.navigate(actionEvent, "navigateDocument");


        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleNavigateDocumentAction",
                             AppsLogger.FINER);
        }
    }

    /**
     * Opens the document as its manager for a viewer who acts with the manager evaluate privilege,
     * forcing role MANAGER, mapping the manager task code as in handleNavigateDocumentAction, and
     * adding pEvaluateAsManager Y.
     */
    public void handleNavigateDocumentAsManager(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleNavigateDocumentAction",
                             AppsLogger.FINER);
        }
        Long loggedInWorkerId = HcmSessionUtil.getUserPersonId();
        Long workerId =
            getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));

        String currentTaskCode = null;
        String roleTypeCode = null;
        roleTypeCode = "MANAGER";
        currentTaskCode =
                (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCurrentManagerTaskCode}");
        if (currentTaskCode != null) {
            if (currentTaskCode.equals("WSEVAL")) {
                currentTaskCode = "MGRTRACK";
            } else if (currentTaskCode.equals("CONFCRIT")) {
                currentTaskCode = "MGRCONFCRIT";
            } else if (currentTaskCode.equals("SHRPDOC")) {
                currentTaskCode = "MGRSHRPDOC";
            } else if (currentTaskCode.equals("CONDMET")) {
                currentTaskCode = "MGRCONDMET";
            }
        }
        Map returnMap = GoalUIUtil.getRequestScope();
        returnMap.put("pActionCode",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNavigateActionCode}"));
        returnMap.put("pEvaluationId",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        returnMap.put("pWorkerId",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        returnMap.put("pPersonId",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        returnMap.put("pManagerId",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}"));
        returnMap.put("pTaskCode", null);
        returnMap.put("pRoleTypeCode", roleTypeCode);
        returnMap.put("pCalledFrom", "SPOTLIGHT");
        returnMap.put("pApprovalStepCode", currentTaskCode);
        returnMap.put("pInvokerRole", roleTypeCode);
        returnMap.put("pEvaluateAsManager", "Y");
        if (roleTypeCode.equals("MANAGER")) {
            returnMap.put("pParticipantPersonId",
                          PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}"));
        }
        TalentUIUtil.navigate(actionEvent, "navigateDocument");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleNavigateDocumentAction",
                             AppsLogger.FINER);
        }
    }

    /**
     * Opens the document in the worker role with pEvaluateAsEmployee Y; only CONDMET is renamed,
     * to WKRCONDMET, and other worker task codes pass through.
     */
    public void handleNavigateDocumentAsEmployee(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleNavigateDocumentAction",
                             AppsLogger.FINER);
        }
        String currentTaskCode = null;
        String roleTypeCode = null;
        roleTypeCode = "WORKER";
        currentTaskCode =
                (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCurrentWorkerTaskCode}");
        if (currentTaskCode != null) {
            if (roleTypeCode.equals("WORKER") &&
                currentTaskCode.equals("CONDMET")) {
                currentTaskCode = "WKRCONDMET";
            }
        }
        Map returnMap = GoalUIUtil.getRequestScope();
        returnMap.put("pActionCode",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNavigateActionCode}"));
        returnMap.put("pEvaluationId",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        returnMap.put("pWorkerId",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        returnMap.put("pPersonId",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        returnMap.put("pManagerId",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}"));
        returnMap.put("pTaskCode", null);
        returnMap.put("pRoleTypeCode", roleTypeCode);
        returnMap.put("pCalledFrom", "SPOTLIGHT");
        returnMap.put("pApprovalStepCode", currentTaskCode);
        returnMap.put("pInvokerRole", roleTypeCode);
        returnMap.put("pEvaluateAsEmployee", "Y");
        returnMap.put("pParticipantPersonId",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));

        TalentUIUtil.navigate(actionEvent, "navigateDocument");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleNavigateDocumentAction",
                             AppsLogger.FINER);
        }
    }

    /**
     * Re-sorts the list with the chosen value while keeping the current filter, then clears
     * selections and re-renders the select-all box, transfer button and list. The new value must
     * not be null, since toString is called on it.
     */
    public void onSortByChange(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onSortByChange", AppsLogger.FINER);
        }
        String valueSelected = valueChangeEvent.getNewValue().toString();
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        String filterBy = (String)pageFlowScope.get("pSelectionInFilter");
        DCBindingContainer bindings =
            (DCBindingContainer)HcmUtils.evaluateEL("#{bindings}");
        DCDataControl amDC =
            bindings.findDataControl("WorkerDocumentUIAMDataControl");
        WorkerDocumentUIAMImpl documentAM =
            (WorkerDocumentUIAMImpl)amDC.getApplicationModule();
        documentAM.sortDocuments(filterBy, valueSelected);
        // The sort value is saved under both the desktop and mobile keys so either control shows
        // it and later filter changes reuse it.
        pageFlowScope.put("pSelectionInSort", valueSelected);
        pageFlowScope.put("pSelectionInMobSort", valueSelected);
        pageFlowScope.put("selectedEmployee", null);
        pageFlowScope.put("selectedEmployeeCancOrComp", null);
        pageFlowScope.put("selectAllBoxValue", null);
        AdfFacesContext.getCurrentInstance().addPartialTarget(getSelectAllBox());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getTransferActionButton());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getDocumentsListView());
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving onSortByChange", AppsLogger.FINER);
        }
    }

    /**
     * Mobile counterpart of onSortByChange; the sort value arrives as the valueSelected attribute
     * of the clicked component instead of a value change.
     */
    public void onSortByMobile(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onSortByMobile", AppsLogger.FINER);
        }
        String valueSelected =
            (String)actionEvent.getComponent().getAttributes().get("valueSelected");
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        String filterBy = (String)pageFlowScope.get("pSelectionInFilter");
        DCBindingContainer bindings =
            (DCBindingContainer)HcmUtils.evaluateEL("#{bindings}");
        DCDataControl amDC =
            bindings.findDataControl("WorkerDocumentUIAMDataControl");
        WorkerDocumentUIAMImpl documentAM =
            (WorkerDocumentUIAMImpl)amDC.getApplicationModule();
        documentAM.sortDocuments(filterBy, valueSelected);
        pageFlowScope.put("pSelectionInSort", valueSelected);
        pageFlowScope.put("pSelectionInMobSort", valueSelected);
        pageFlowScope.put("selectedEmployee", null);
        pageFlowScope.put("selectedEmployeeCancOrComp", null);
        pageFlowScope.put("selectAllBoxValue", null);
        AdfFacesContext.getCurrentInstance().addPartialTarget(getSelectAllBox());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getTransferActionButton());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getDocumentsListView());
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving onSortByMobile", AppsLogger.FINER);
        }
    }

    public void setDocumentsListView(RichListView documentsListView) {
        this.documentsListView = documentsListView;
    }

    public RichListView getDocumentsListView() {
        return documentsListView;
    }


    public void setSortMenuPopup(RichPopup sortMenuPopup) {
        this.sortMenuPopup = sortMenuPopup;
    }

    public RichPopup getSortMenuPopup() {
        return sortMenuPopup;
    }

    /**
     * Opens the sort menu anchored at the clicked component, aligned after its start edge.
     */
    public void onShowSortMenuMobile(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onShowSortMenuMobile",
                             AppsLogger.FINER);
        }
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID,
                  actionEvent.getComponent());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,
                  actionEvent.getComponent());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                  RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        PatternsPublicUtil.invokePopup(getSortMenuPopup(), hints);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving onShowSortMenuMobile",
                             AppsLogger.FINER);
        }
    }

    /**
     * Returns the manager name of the current row, either plain or wrapped in
     * an "evaluated by" message, depending on the logged in role and the row
     * settings.
     * @return
     */
    public String getFormattedManagerName() {
        // Same rules as getFormattedPersonName with the MANAGER role code.
        return getFormattedPersonName("MANAGER");
    }

    /**
     * Same rules as getFormattedPersonName with the WORKER role code.
     */
    public String getFormattedWorkerName() {
        return getFormattedPersonName("WORKER");
    }


    /**
     * Returns either the plain name or the name placed into the evaluated-by message under
     * PERSON_NAME. For MANAGER the plain name goes to a WORKER viewer when manager ratings are
     * hidden or WkrRoleOsSection is not Y. For WORKER it goes to a non-worker viewer when
     * MgrRoleOsSection is not Y. Example: a WORKER viewer with ShowManagerRating true and
     * WkrRoleOsSection Y gets the message form. Any other role code gives null.
     */
    public String getFormattedPersonName(String pRoleTypeCode) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getFormattedPersonName",
                             AppsLogger.FINER);
        }
        String formattedPersonName = null;
        StringBuilder nameString = new StringBuilder();
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        String pLoggedInRole = (String)pageFlowScope.get("pLoggedInRole");
        if (pRoleTypeCode.equals("MANAGER")) {
            Boolean showManagerRating =
                (Boolean)TalentUIUtil.evaluateEL("#{row.ShowManagerRating}");
                String wkrRoleOsSection =
                    (String)TalentUIUtil.evaluateEL("#{row.WkrRoleOsSection}");
                // The WORKER comparison is on pLoggedInRole, which must be set; ShowManagerRating
                // is unboxed, so it must not be null for a worker viewer.
                if (pLoggedInRole.equals("WORKER") &&
                    (!showManagerRating || !wkrRoleOsSection.equals("Y"))) {
                    nameString.append((String)TalentUIUtil.evaluateEL("#{row.ManagerName}"));
                    formattedPersonName = nameString.toString();
                } else {
                    String formattedName =
                        getTransText("OText.ByPERSONNAME.EvaluatedByDOCUMENTMANAGER", "GenBundle");
                    Map<String, Object> paramMap =
                        new HashMap<String, Object>();
                    String personName =
                        (String)TalentUIUtil.evaluateEL("#{row.ManagerName}");
                    paramMap.put("PERSON_NAME", personName);
                    formattedName = NamedMessageFormat.formatMsg(formattedName, paramMap);
                    formattedPersonName = formattedName;
                }
            }
        else if (pRoleTypeCode.equals("WORKER")) {

            String mgrRoleOsSection =
                (String)TalentUIUtil.evaluateEL("#{row.MgrRoleOsSection}");
                // MgrRoleOsSection is compared with equals, so for a non-worker viewer the row
                // must supply it.
                if (!pLoggedInRole.equals("WORKER") &&
                    !mgrRoleOsSection.equals("Y")) {
                    nameString.append((String)TalentUIUtil.evaluateEL("#{row.WorkerName}"));
                    formattedPersonName = nameString.toString();
                } else {
                    String formattedName =
                        getTransText("OText.ByPERSONNAME.EvaluatedByDOCUMENTMANAGER", "GenBundle");
                    Map<String, Object> paramMap =
                        new HashMap<String, Object>();
                    String personName =
                        (String)TalentUIUtil.evaluateEL("#{row.WorkerName}");
                    paramMap.put("PERSON_NAME", personName);
                    formattedName = NamedMessageFormat.formatMsg(formattedName, paramMap);
                    formattedPersonName = formattedName;
                }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getFormattedPersonName",
                             AppsLogger.FINER);
        }
        return formattedPersonName;
    }


    /**
     * Joins the row's current task name with its due date through getFormattedName.
     */
    @Override
    public String getFormattedCurrentTaskName() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getFormattedCurrentTaskName",
                             AppsLogger.FINER);
        }
        String formattedTaskName = null;
        String taskName =
            (String)TalentUIUtil.evaluateEL("#{row.CurrentTaskName}");
        Date dueDate =
            (Date)TalentUIUtil.evaluateEL("#{row.CurrentTaskDueDate}");
        formattedTaskName = getFormattedName(taskName, dueDate);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getFormattedCurrentTaskName",
                             AppsLogger.FINER);
        }
        return formattedTaskName;
    }


    /**
     * Same as getFormattedCurrentTaskName but for the concurrent task and its due date.
     */
    @Override
    public String getFormattedConcurrentTaskName() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getFormattedConcurrentTaskName",
                             AppsLogger.FINER);
        }
        String formattedTaskName = null;
        String taskName =
            (String)TalentUIUtil.evaluateEL("#{row.CurrentConcurrentTask}");
        Date dueDate =
            (Date)TalentUIUtil.evaluateEL("#{row.CurrentConcurrentTaskDueDate}");
        formattedTaskName = getFormattedName(taskName, dueDate);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving getFormattedConcurrentTaskName", AppsLogger.FINER);
        }
        return formattedTaskName;
    }

    /**
     * Reads item, not row, so it is meant for a nested iteration over task steps. When the step
     * sub-status is BYPASSED it appends a separator and the translated bypassed text, giving task,
     * due part and bypassed text separated by vertical bars.
     */
    @Override
    public String getFormattedTaskName() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getFormattedTaskName",
                             AppsLogger.FINER);
        }
        String formattedTaskName = null;
        String taskName = (String)TalentUIUtil.evaluateEL("#{item.TaskName}");
        Date dueDate = (Date)TalentUIUtil.evaluateEL("#{item.DueDate}");
        formattedTaskName = getFormattedName(taskName, dueDate);
        StringBuilder byPassStr = new StringBuilder(" | ");
        String byPassed = (String)TalentUIUtil.evaluateEL("#{item.StepSubStatus}");
        if (byPassed != null && byPassed.equals("BYPASSED")) {
            byPassStr.append(getTransText("AltTxt.Bypassed.TaskBypassed",
                                          "GenBundle"));
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving getFormattedTaskName",
                                 AppsLogger.FINER);
            }
            return formattedTaskName + byPassStr;
        } else {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving getFormattedTaskName",
                                 AppsLogger.FINER);
            }
            return formattedTaskName;
        }
    }


    /**
     * Builds the task name, followed by " | ", the translated due label and the formatted date
     * when a due date exists. A null task name gives null even when a date is present, and a null
     * date gives just the task name.
     */
    @Override
    public String getFormattedName(String taskName, Date dueDate) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getFormattedName",
                             AppsLogger.FINER);
        }
        String formattedTaskName = null;
        String dueDateFormatted = null;
        if (taskName != null) {
            StringBuilder taskString = new StringBuilder(taskName);
            if (dueDate != null) {
                StringBuilder s = new StringBuilder(" | ");
                s.append(getTransText("OLabel.Due1", "ftaGenBundle"));
                s.append(" ");
                s.append(getFormattedDate(dueDate));
                dueDateFormatted = s.toString();
                taskString.append(dueDateFormatted);
            }
            formattedTaskName = taskString.toString();
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getFormattedName",
                             AppsLogger.FINER);
        }
        return formattedTaskName;
    }


    /**
     * Takes the date pattern from the user's preferences and lets the two-argument overload apply
     * it.
     */
    @Override
    protected String getFormattedDate(Date rawDate) {
        String formattedDate = "";
        String dateFormat =
            (String)TalentUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");
        formattedDate = getFormattedDate(dateFormat, rawDate);
        return formattedDate;
    }

    /**
     * A null date gives null; a null pattern falls back to a full month name, day and four-digit
     * year. A new SimpleDateFormat is built per call, so no formatter instance is shared, and it
     * uses the JVM default locale rather than the view locale.
     */
    @Override
    protected String getFormattedDate(String dateFormat, Date dateToFormat) {
        String dateStr = null;
        if (dateToFormat != null) {
            if (dateFormat == null) {
                dateFormat = "MMMMM dd, yyyy";
            }
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
            dateStr = formatter.format(dateToFormat);
        }
        return dateStr;
    }

    /**
     * Looks up a translated string in one of four bundles chosen by BundleName, which must be
     * exactly AttrBundle, GenBundle, CommBundle or ftaGenBundle. With no faces context, view root
     * or locale, or an unknown bundle name, the result is an empty string. A missing key makes
     * ResourceBundle.getString throw.
     */
    @Override
    public String getTransText(String transId, String BundleName) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering submitWorkerPerfDoc",
                             AppsLogger.FINER);
        }
        String transText = "";

        if (FacesContext.getCurrentInstance() != null &&
            FacesContext.getCurrentInstance().getViewRoot() != null) {

            Locale locale =
                FacesContext.getCurrentInstance().getViewRoot().getLocale();
            if (locale != null) {
                // The four bundles are loaded for the view locale on every call, although only one
                // is read.
                ResourceBundle attrBundle =
                    BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle",
                                            locale);
                ResourceBundle genBundle =
                    BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                            locale);
                ResourceBundle commBundle =
                    BundleFactory.getBundle("oracle.apps.common.acr.resource.ResourcesGenBundle",
                                            locale);
                ResourceBundle ftaGenBundle =
                    BundleFactory.getBundle("oracle.apps.tablet.resource.FtaServerGenBundle",
                                            locale);
                if ("AttrBundle".equals(BundleName)) {
                    transText = attrBundle.getString(transId);
                } else if ("GenBundle".equals(BundleName)) {
                    transText = genBundle.getString(transId);
                } else if ("CommBundle".equals(BundleName)) {
                    transText = commBundle.getString(transId);
                } else if ("ftaGenBundle".equals(BundleName)) {
                    transText = ftaGenBundle.getString(transId);
                }


            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving submitWorkerPerfDoc",
                             AppsLogger.FINER);
        }
        return transText;

    }

    /**
     * Prepares and opens the actions menu for one document. It records whether the viewer is the
     * document's manager or worker. From the evaluation status map, the document status and the
     * viewer's task flow privileges it stores the p...Enabled flags the is...Disabled getters
     * read. It then opens the menu as a sliding panel on the simple mobile shell or as a popup
     * elsewhere.
     */
    @Override
    public void actionButtonListener(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering actionButtonListener",
                             AppsLogger.FINER);
        }
        DCBindingContainer bindings =
            (DCBindingContainer)HcmUtils.evaluateEL("#{bindings}");
        DCDataControl amDC =
            bindings.findDataControl("WorkerDocumentUIAMDataControl");
        WorkerDocumentUIAMImpl aMImpl =
            (WorkerDocumentUIAMImpl)amDC.getApplicationModule();
        // Document status from scope; COMP and CANCELLED count as closed, and every other value,
        // apart from null, counts as open in the checks below.
        String docStatus =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStatusCode}");
        // The row's evaluation id is preferred when the action fires inside the list; outside a
        // row it falls back to the one already in scope.
        Long evalId =
            (Long)PerformanceUIUtil.evaluateEL("#{row.EvaluationId}");
        if (evalId == null) {
            evalId =
                (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        }
        String shellType =
            (String)GoalUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
        Long loggedInWorkerId = HcmSessionUtil.getUserPersonId();
        Long workerId =
            getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));

        // The status map is read under the keys WSEVAL and MGREVAL (evaluation statuses),
        // mgrEvalBeforeWkrEval, WORKERTASKEXISTS and MANAGERTASKEXISTS.
        HashMap resultMap = aMImpl.getEvaluationStatus(evalId);
        Boolean isMgrReadOnly = aMImpl.isManagerEvaluationReadOnly(evalId);
        Map flowScope = PerformanceUIUtil.getPageFlowScope();
        Long managerId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
        // These two flags gate the evaluate-as options further down: those options are offered
        // only to someone who is neither the worker nor the manager.
        if (managerId != null && loggedInWorkerId != null &&
            loggedInWorkerId.equals(managerId)) {
            flowScope.put("isPDManager", true);
        } else {
            flowScope.put("isPDManager", false);
        }
        if (workerId != null && loggedInWorkerId != null &&
            loggedInWorkerId.equals(workerId)) {
            flowScope.put("isPDWorker", true);
        } else {
            flowScope.put("isPDWorker", false);
        }
        if (docStatus != null && "COMP".equals(docStatus)) {
            flowScope.put("pDocCompleted", true);
        } else {
            flowScope.put("pDocCompleted", false);
        }

        // With a null status map no enable flag is rewritten, so the menu shows whatever an
        // earlier call stored.
        if (resultMap != null) {
            String wsStatus =
                resultMap.get("WSEVAL") != null ? (String)resultMap.get("WSEVAL") :
                null;
            String mgrStatus =
                resultMap.get("MGREVAL") != null ? (String)resultMap.get("MGREVAL") :
                null;
            String prevStatusCode =
                (String)PerformanceUIUtil.evaluateEL("#{row.PrevStatusCode}");
            String pCustomaryName =
                (String)PerformanceUIUtil.evaluateEL("#{row.CustomaryName}");
            Long pEvaluationId =
                (Long)PerformanceUIUtil.evaluateEL("#{row.EvaluationId}");
            String mgrEvalBeforeWkrEval =
                resultMap.get("mgrEvalBeforeWkrEval")!=null ?(String)resultMap.get("mgrEvalBeforeWkrEval"):"N";
            // The row's customary name and evaluation id are copied into scope, because
            // handlerActionEvent, byPassWSEval and the delete confirmation read pEvaluationId from
            // there.
            PerformanceUIUtil.setEL("#{pageFlowScope.pCustomaryName}",
                                    pCustomaryName);
            PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}",
                                    pEvaluationId);

            // Bypass is offered when the worker self-evaluation is READY or INPROG on an open
            // document and the manager need not evaluate first. Example: WSEVAL INPROG with
            // mgrEvalBeforeWkrEval N and status INPROG enables bypass.
            if (wsStatus != null &&
                ((wsStatus.equals("READY") || wsStatus.equals("INPROG")) && "N".equals(mgrEvalBeforeWkrEval) )) {
                if (docStatus != null && !"COMP".equals(docStatus) &&
                    !"CANCELLED".equals(docStatus)) {
                    flowScope.put("pBypassEnabled", true);
                } else {
                    flowScope.put("pBypassEnabled", false);
                }
            } else if(wsStatus != null && 
                                 ((wsStatus.equals("READY") || wsStatus.equals("INPROG")) && "Y".equals(mgrEvalBeforeWkrEval) && mgrStatus.equals("COMP")) ){

                    if (docStatus != null && !"COMP".equals(docStatus) &&
                        !"CANCELLED".equals(docStatus)) {
                        flowScope.put("pBypassEnabled", true);
                    } else {
                        flowScope.put("pBypassEnabled", false);
                    } 
                  
            }else {
                flowScope.put("pBypassEnabled", false);
            }

            // Resetting the manager evaluation needs it COMP, not read-only, on an open document;
            // isMgrReadOnly is unboxed, so it must not be null.
            if (isMgrReadOnly == false && mgrStatus != null &&
                mgrStatus.equals("COMP")) {
                if (docStatus != null && !"COMP".equals(docStatus) &&
                    !"CANCELLED".equals(docStatus)) {
                    flowScope.put("pResetManagerEnabled", true);
                } else {
                    flowScope.put("pResetManagerEnabled", false);
                }
            } else {
                flowScope.put("pResetManagerEnabled", false);
            }

            // Complete is blocked while any evaluation present in the map is not COMP, whereas a
            // missing key does not block. Example: a map holding only MGREVAL COMP, on an open
            // document, enables complete when the user may run the complete flow.
            if ((resultMap.containsKey("WSEVAL") &&
                 (wsStatus == null || !wsStatus.equals("COMP"))) ||
                (resultMap.containsKey("MGREVAL") &&
                 (mgrStatus == null || !mgrStatus.equals("COMP")))) {
                flowScope.put("pCompleteEnabled", false);
            } else {
                if (docStatus != null && !"COMP".equals(docStatus) &&
                    !"CANCELLED".equals(docStatus)) {
                    if (checkUserHasTaskFlowPrivilege(mgrCompletePDFlow)) {
                        flowScope.put("pCompleteEnabled", true);
                    } else {
                       flowScope.put("pCompleteEnabled", false);
                    }
                } else {
                    flowScope.put("pCompleteEnabled", false);
                }
            }

            // Reset is for a worker evaluation that is COMP while the manager evaluation exists
            // and is not yet COMP.
            if (wsStatus != null && wsStatus.equals("COMP") &&
                (mgrStatus != null && !mgrStatus.equals("COMP"))) {
                if (docStatus != null && !"COMP".equals(docStatus) &&
                    !"CANCELLED".equals(docStatus)) {
                    if (checkUserHasTaskFlowPrivilege(mgrResetPDFlow)) {
                        flowScope.put("pResetEnabled", true);
                    } else {
                        flowScope.put("pResetEnabled", false);
                    }
                } else {
                    flowScope.put("pResetEnabled", false);
                }
            } else {
                flowScope.put("pResetEnabled", false);
            }

            // Delete is offered only for cancelled documents; restore additionally needs the
            // status before cancellation to have been COMP.
            if (docStatus != null && "CANCELLED".equals(docStatus)) {
                if (checkUserHasTaskFlowPrivilege(mgrDeletePDFlow)) {
                    flowScope.put("pDeleteEnabled", true);
                } else {
                    flowScope.put("pDeleteEnabled", false);
                }
                if ("COMP".equals(prevStatusCode)) {
                    if (checkUserHasTaskFlowPrivilege(mgrRestorePDFlow)) {
                        flowScope.put("pRestoreEnabled", true);
                    } else {
                        flowScope.put("pRestoreEnabled", false);
                    }
                } else {
                    flowScope.put("pRestoreEnabled", false);
                }
            } else {
                flowScope.put("pDeleteEnabled", false);
                flowScope.put("pRestoreEnabled", false);
            }
            // Transfer is for open documents and reopen for closed ones; a null status also falls
            // into the closed branch here.
            if (docStatus != null && !"CANCELLED".equals(docStatus) &&
                !"COMP".equals(docStatus)) {
                flowScope.put("pReopenEnabled", false);
                if (checkUserHasTaskFlowPrivilege(mgrTransferPDFlow)) {
                    flowScope.put("pTransferEnabled", true);
                } else {
                    flowScope.put("pTransferEnabled", false);
                }
            } else {
                flowScope.put("pTransferEnabled", false);
                if (checkUserHasTaskFlowPrivilege(mgrReopenPDFlow)) {
                    flowScope.put("pReopenEnabled", true);
                } else {
                    flowScope.put("pReopenEnabled", false);
                }
            }

            if (docStatus != null && !"CANCELLED".equals(docStatus) &&
                !"COMP".equals(docStatus)) {
                if (checkUserHasTaskFlowPrivilege(mgrCancelPDFlow)) {
                    flowScope.put("pCancelEnabled", true);
                } else {
                    flowScope.put("pCancelEnabled", false);
                }
            } else {
                flowScope.put("pCancelEnabled", false);
            }

            // Both evaluate-as flags are cleared first so that options from a previous row do not
            // linger when the checks below fail.
            flowScope.put("pEvaluateAsWorkerRendered", false);
            flowScope.put("pEvaluateAsManagerRendered", false);

            String hasEvalautePDAsWorkerPrivilege =
                hasAccessEvaluatePerformanceDocumentAsWorker(pEvaluationId);
            String hasEvalautePDAsManagerPrivilege =
                hasAccessEvaluatePerformanceDocumentAsManager(pEvaluationId);

            // An evaluate-as option appears only on an open document, for a viewer who is neither
            // its worker nor its manager, when that role has a task in progress and the viewer
            // holds the matching evaluate data privilege.
            if (docStatus != null && !"COMP".equals(docStatus) &&
                !"CANCELLED".equals(docStatus)) {

                if (!((Boolean)flowScope.get("isPDWorker")) &&
                    !((Boolean)flowScope.get("isPDManager"))) {

                    String workerInProgressTaskExists =
                        resultMap.get("WORKERTASKEXISTS") != null ? (String)resultMap.get("WORKERTASKEXISTS") :
                        null;


                    String managerInProgressTaskExists =
                        resultMap.get("MANAGERTASKEXISTS") != null ?
                        (String)resultMap.get("MANAGERTASKEXISTS") : null;


                    if (resultMap.containsKey("WORKERTASKEXISTS") &&
                        (workerInProgressTaskExists != null) &&
                        workerInProgressTaskExists.equals("Y")) {
                       if ((hasEvalautePDAsWorkerPrivilege != null) && (hasEvalautePDAsWorkerPrivilege.equals("EVALUATE"))){
                        flowScope.put("pEvaluateAsWorkerRendered", true);
                       }
                    }
                    if (resultMap.containsKey("MANAGERTASKEXISTS") &&
                        (managerInProgressTaskExists != null) &&
                        managerInProgressTaskExists.equals("Y")) {
                        if (hasEvalautePDAsManagerPrivilege != null && (hasEvalautePDAsManagerPrivilege.equals("EVALUATE"))){
                        flowScope.put("pEvaluateAsManagerRendered", true);
                        }
                    }

                }

            }
        }

        // shellType must be present; the mobile shell gets a script that animates the mass-actions
        // panel over its glass pane using their client ids, and the panel is re-rendered.
        if (shellType.equals("simpleMobile")) {

            FacesContext fctx = FacesContext.getCurrentInstance();
            ExtendedRenderKitService erks =
                Service.getRenderKitService(fctx,
                                            ExtendedRenderKitService.class);
            erks.addScript(fctx,
                           "ActionMenuJS.animateServerActionPanel('" +
                           getMassActionsPerfClientId() + "','" +
                           getActionGlassPerfPaneId() + "')");
            AdfFacesContext.getCurrentInstance().addPartialTarget(getMassActionsPerfPanel());
        } else {
            // Outside the mobile shell the actions popup is aligned to the button that fired the
            // event.
            UIComponent source =
                (UIComponent)actionEvent.getSource();
            RichPopup.PopupHints hints = new RichPopup.PopupHints();
            hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, source);
            hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                      RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
            PatternsPublicUtil.invokePopup(getActionsMenuPopup(), hints);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving actionButtonListener",
                             AppsLogger.FINER);
        }
    }

    @Override
    public void setActionsMenuPopup(RichPopup actionsMenuPopup) {
        this.actionsMenuPopup = actionsMenuPopup;
    }

    @Override
    public RichPopup getActionsMenuPopup() {
        return actionsMenuPopup;
    }


    /**
     * Records COMPLETE as the pending action and dispatches it through handlerActionEvent, which
     * acts on the evaluation id in scope.
     */
    public void completePerformanceDocument(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering completePerformanceDocument",
                             AppsLogger.FINER);
        }
        Map flowScope = PerformanceUIUtil.getPageFlowScope();
        flowScope.put("pAction", "COMPLETE");
        handlerActionEvent(actionEvent);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving completePerformanceDocument",
                             AppsLogger.FINER);
        }
    }


    /**
     * Records REOPEN and dispatches it the same way as completePerformanceDocument.
     */
    public void reopenPerformanceDocument(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering reopenPerformanceDocument",
                             AppsLogger.FINER);
        }
        Map flowScope = PerformanceUIUtil.getPageFlowScope();
        flowScope.put("pAction", "REOPEN");
        handlerActionEvent(actionEvent);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving reopenPerformanceDocument",
                             AppsLogger.FINER);
        }
    }

    /**
     * Records CANCEL and dispatches it through handlerActionEvent.
     */
    public void cancelPerformanceDocument(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering cancelPerformanceDocument",
                             AppsLogger.FINER);
        }
        Map flowScope = PerformanceUIUtil.getPageFlowScope();
        flowScope.put("pAction", "CANCEL");
        handlerActionEvent(actionEvent);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving cancelPerformanceDocument",
                             AppsLogger.FINER);
        }
    }

    @Override
    public void setPanelSection(PanelSectionEditComponent panelSection) {
        this.panelSection = panelSection;
    }

    @Override
    public PanelSectionEditComponent getPanelSection() {
        return panelSection;
    }


    /**
     * Re-runs the list query with the filter and sort stored in scope, then re-renders the panel
     * collection, so the list shows statuses changed by the last action.
     */
    private void refreshDocuments() {
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        String sortBy = (String)pageFlowScope.get("pSelectionInSort");
        String status = (String)pageFlowScope.get("pSelectionInFilter");
        DCBindingContainer bindings =
            (DCBindingContainer)HcmUtils.evaluateEL("#{bindings}");
        DCDataControl amDC =
            bindings.findDataControl("WorkerDocumentUIAMDataControl");
        WorkerDocumentUIAMImpl documentAM =
            (WorkerDocumentUIAMImpl)amDC.getApplicationModule();
        documentAM.sortDocuments(status, sortBy);
        AdfFacesContext.getCurrentInstance().addPartialTarget(getPanelCollectionEdit());
    }


    /**
     * Re-initialises the application module's document list from the person, assignment, review
     * period, template type, role and manage privilege held in scope, then re-renders the panel
     * collection.
     */
    private void refreshPDRegion() {
        DCBindingContainer bindings =
            (DCBindingContainer)HcmUtils.evaluateEL("#{bindings}");
        DCDataControl amDC =
            bindings.findDataControl("WorkerDocumentUIAMDataControl");
        WorkerDocumentUIAMImpl aMImpl =
            (WorkerDocumentUIAMImpl)amDC.getApplicationModule();
        Long personId =
            getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
        Long assignmentId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAssignmentId}");
        Long reviewPeriodId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReviewPeriodId}");
        String templateType =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTemplateType}");
        String loggedInRole =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pLoggedInRole}");
        Long loggedInPersonId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pLoggedInPersonId}");

        String hasManagePDPrivilege =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pHasManagePDPrivilege}");

        aMImpl.initPerformanceDocuments(personId, assignmentId, reviewPeriodId,
                                        templateType, loggedInRole,
                                        loggedInPersonId, hasManagePDPrivilege);
                                      
        refreshPanelCollection();


    }


    /**
     * Records RESET and dispatches it through handlerActionEvent.
     */
    public void resetPerformanceDocument(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering resetPerformanceDocument",
                             AppsLogger.FINER);
        }
        Map flowScope = PerformanceUIUtil.getPageFlowScope();
        flowScope.put("pAction", "RESET");
        handlerActionEvent(actionEvent);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving resetPerformanceDocument",
                             AppsLogger.FINER);
        }
    }


    /**
     * Records RESETMANAGER; handlerActionEvent passes the worker and manager ids from scope along
     * with the evaluation id.
     */
    public void resetPerformanceDocumentManager(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering resetPerformanceDocumentManager",
                             AppsLogger.FINER);
        }
        Map flowScope = PerformanceUIUtil.getPageFlowScope();
        flowScope.put("pAction", "RESETMANAGER");
        handlerActionEvent(actionEvent);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving resetPerformanceDocumentManager",
                             AppsLogger.FINER);
        }
    }

    /**
     * Does not delete anything: it records DELETE as the pending action, sets the warning text and
     * opens the confirmation popup, and handleDeleteWarningOKEvent performs the delete.
     */
    @Override
    public void deletePerformanceDocument(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering deletePerformanceDocument",
                             AppsLogger.FINER);
        }
        String message =
            PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_DELETE_WARN");
        Map flowScope = PerformanceUIUtil.getPageFlowScope();
        flowScope.put("pAction", "DELETE");
        setWarningPopupMessage(message);
         PatternsPublicUtil.invokePopup(deleteWarningPopup, null);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving deletePerformanceDocument",
                             AppsLogger.FINER);
        }
    }

    // on click of delete
    public void handleDeleteWarningOKEvent(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleDeleteWarningOKEvent",
                             AppsLogger.FINER);
        }
        WorkerDocumentUIAMImpl aMImpl = getAM();
        Map flowScope = PerformanceUIUtil.getPageFlowScope();
        Long evaluationId = (Long)flowScope.get("pEvaluationId");
        String pAction = (String)flowScope.get("pAction");
        // The delete runs only if pAction still holds DELETE; if another handler has replaced it
        // since the popup opened nothing is deleted, but the list is refreshed either way.
        if (pAction != null && "DELETE".equals(pAction)) {

            aMImpl.deletePerformanceDocument(evaluationId);
        }
        refreshDocuments();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleDeleteWarningOKEvent",
                             AppsLogger.FINER);
        }
    }


    /**
     * Closes the delete warning by its client id, which needs the popup binding to be set.
     */
    public void cancelPopup(ActionEvent actionEvent) {
        PatternsPublicUtil.hidePopup(getDeleteWarningPopup().getClientId(FacesContext.getCurrentInstance()));
    }


    /**
     * Records RESTORE and dispatches it through handlerActionEvent.
     */
    public void restorePerformanceDocument(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering restorePerformanceDocument",
                             AppsLogger.FINER);
        }
        Map flowScope = PerformanceUIUtil.getPageFlowScope();
        flowScope.put("pAction", "RESTORE");
        handlerActionEvent(actionEvent);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving restorePerformanceDocument",
                             AppsLogger.FINER);
        }
    }


    /**
     * Passes the person, evaluation and name values from scope to the transfer flow; navigation
     * happens only when the stored action code is TRANSFER.
     */
    @Override
    public void handleNavigateTransferPDAction(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleNavigateTransferPDAction",
                             AppsLogger.FINER);
        }
        Map returnMap = GoalUIUtil.getRequestScope();
        String actionCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNavigateActionCode}");
        returnMap.put("pPersonId",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
        returnMap.put("pEvaluationId",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        returnMap.put("pCalledFrom", "SPOTLIGHT");
        returnMap.put("pCustomaryName",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCustomaryName}"));
        returnMap.put("pWorkerName",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerName}"));
        if (actionCode.equals("TRANSFER")) {
            TalentUIUtil.navigate(actionEvent, "transfer");
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleNavigateTransferPDAction",
                             AppsLogger.FINER);
        }
    }

    /**
     * Saves a new anytime document. The entered dates are converted to java.sql.Date and copied
     * into the docStartDate and docEndDate bindings. The application module then creates the
     * document from the row key in scope, and the commit follows. All four date inputs must have
     * values, because getTime is called on each.
     */
    public void handleSaveAnyTimeDocument(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleSaveAnyTimeDocument",
                             AppsLogger.FINER);
        }  
        DCBindingContainer bindings =
            (DCBindingContainer)HcmUtils.evaluateEL("#{bindings}");
        DCDataControl amDC =
            bindings.findDataControl("WorkerDocumentUIAMDataControl");
        WorkerDocumentUIAMImpl aMImpl =
            (WorkerDocumentUIAMImpl)amDC.getApplicationModule();
        Date startDate =
            new Date(((java.util.Date)PerformanceUIUtil.evaluateEL("#{bindings.StartDate.inputValue}")).getTime());
        Date endDate =
            new Date(((java.util.Date)PerformanceUIUtil.evaluateEL("#{bindings.EndDate.inputValue}")).getTime());
        Date startDateInTemp =
            new Date(((java.util.Date)PerformanceUIUtil.evaluateEL("#{row.bindings.TmplStartDate.inputValue}")).getTime());
        Date endDateInTemp =
            new Date(((java.util.Date)PerformanceUIUtil.evaluateEL("#{row.bindings.TmplEndDate.inputValue}")).getTime());

        PerformanceUIUtil.setEL("#{bindings.docStartDate.inputValue}",
                                startDate);
        PerformanceUIUtil.setEL("#{bindings.docEndDate.inputValue}", endDate);
        String displayedMsg = "";
        Key rowKey =
            (Key)PerformanceUIUtil.getPageFlowScope().get("rowKey");
        // The returned parameters are kept for the feedback notification sent after a successful
        // commit.
        HashMap params = aMImpl.createAnyTimeDocument(rowKey);
        DCBindingContainer binding =
            (DCBindingContainer)PerformanceUIUtil.evaluateEL("#{bindings}");
        OperationBinding opr = (OperationBinding)binding.get("Commit");
        opr.execute();
        List list = opr.getErrors();
        // Only an error-free commit clears the row keys and selections, restores the filter region
        // and list; with errors the form stays as entered.
        if (list == null || list.isEmpty()) {
            PerformanceUIUtil.getPageFlowScope().put("rowKeyStr", null);
            PerformanceUIUtil.getPageFlowScope().put("rowKey", null);
            PerformanceUIUtil.getPageFlowScope().put("selectedEmployee",
                                                     null);
            PerformanceUIUtil.getPageFlowScope().put("selectedEmployeeCancOrComp",
                                                     null);
            PerformanceUIUtil.getPageFlowScope().put("selectAllBoxValue",
                                                     false);
            PatternsPublicUtil.executeJS(PatternsPublicUtil.fetchJS(false));
            setFilterRegion(true);
            aMImpl.sendFeedbackRequestNotif(params);
            // The rollback runs after the notification call, so any changes still pending in the
            // transaction at that point are discarded before the list is re-queried.
            PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
            refreshDocuments();
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleSaveAnyTimeDocument",
                             AppsLogger.FINER);
        }
    }

    /**
     * Abandons the new anytime document: the rollback drops the unsaved row, the row keys and
     * selections are cleared, the filter region is shown again and the list re-queried.
     */
    public void handleCancelCreateAnyTimeDocumentListener(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering handleCancelCreateAnyTimeDocumentListener",
                             AppsLogger.FINER);
        }
        DCBindingContainer binding =
            (DCBindingContainer)PerformanceUIUtil.evaluateEL("#{bindings}");
        OperationBinding opr = (OperationBinding)binding.get("Rollback");
        opr.execute();
        PerformanceUIUtil.getPageFlowScope().put("rowKeyStr", null);
        PerformanceUIUtil.getPageFlowScope().put("rowKey", null);
        PerformanceUIUtil.getPageFlowScope().put("selectedEmployee", null);
        PerformanceUIUtil.getPageFlowScope().put("selectedEmployeeCancOrComp",
                                                 null);
        PerformanceUIUtil.getPageFlowScope().put("selectAllBoxValue", false);
        PatternsPublicUtil.executeJS(PatternsPublicUtil.fetchJS(false));
        setFilterRegion(true);
        refreshDocuments();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving handleCancelCreateAnyTimeDocumentListener",
                             AppsLogger.FINER);
        }
    }

    /**
     * This method will initiate the creating Any Time document
     * @param actionEvent
     */
    public void handleAddDocumentListener(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleAddDocumentListener",
                             AppsLogger.FINER);
        }
        DCBindingContainer bindings =
            (DCBindingContainer)HcmUtils.evaluateEL("#{bindings}");
        DCDataControl amDC =
            bindings.findDataControl("WorkerDocumentUIAMDataControl");
        WorkerDocumentUIAMImpl aMImpl =
            (WorkerDocumentUIAMImpl)amDC.getApplicationModule();
        Long personId =
            getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
        Long assignmentId =
            getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAssignmentId}"));
        Long reviewPeriodId =
            getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReviewPeriodId}"));
        // The application module creates the new row for this person, assignment and review period
        // and returns its key; toStringFormat is then called on it, so it must not be null.
        Key rowKey =
            aMImpl.initAnyTimeDocument(personId, assignmentId, reviewPeriodId);
        // Keep the row key and its string form in page flow scope for binding to the new row
        PerformanceUIUtil.getPageFlowScope().put("rowKey", rowKey);
        PerformanceUIUtil.getPageFlowScope().put("rowKeyStr",
                                                 rowKey.toStringFormat(true));
        // The add form is opened with the same helper the save and cancel handlers call with
        // false, and the filter region is hidden while the new document is being entered.
        PatternsPublicUtil.executeJS(PatternsPublicUtil.fetchJS(true));
        setFilterRegion(false);
        refreshPanelCollection();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleAddDocumentListener",
                             AppsLogger.FINER);
        }
    }

    @Override
    public void setDocStartDate(RichInputDate docStartDate) {
        this.docStartDate = docStartDate;
    }

    @Override
    public RichInputDate getDocStartDate() {
        return docStartDate;
    }

    @Override
    public void setDocEndDate(RichInputDate docEndDate) {
        this.docEndDate = docEndDate;
    }

    @Override
    public RichInputDate getDocEndDate() {
        return docEndDate;
    }


    /**
     * processUpdates pushes the newly chosen template into the model during the value change, so
     * the date fields re-rendered here already show values derived from it.
     */
    public void tempNameChangeListener(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering tempNameChangeListener",
                             AppsLogger.FINER);
        }   
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        PerformanceUIUtil.refreshRegion(getDocStartDate());
        PerformanceUIUtil.refreshRegion(getDocEndDate());
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving tempNameChangeListener",
                             AppsLogger.FINER);
        }
    }

    /**
     * Applies a manager change to the new anytime document. The value is pushed into the model and
     * the row is found by the row key in scope. The manager is looked up from the row's worker,
     * assignment and template and stored on the row. The entered dates, template period and
     * enterprise id are then copied into the Anytime bindings before the date and manager fields
     * are re-rendered.
     */
    public void mgrValueChangeListener(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering mgrValueChangeListener",
                             AppsLogger.FINER);
        }
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        Date docStartDate =
            (Date)PerformanceUIUtil.evaluateEL("#{bindings.docStartDate.inputValue}");
        Date docEndDate =
            (Date)PerformanceUIUtil.evaluateEL("#{bindings.docEndDate.inputValue}");
        Long tmplPeriodId =
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.TmplPeriodId.inputValue}");
        Date tmplStartDate =
            (Date)PerformanceUIUtil.evaluateEL("#{bindings.TmplStartDate.inputValue}");
        Date tmplEndDate =
            (Date)PerformanceUIUtil.evaluateEL("#{bindings.TmplEndDate.inputValue}");
        String wrkrSelectMgrAllowedFlag =
            (String)PerformanceUIUtil.evaluateEL("#{bindings.WrkrSelectMgrAllowedFlag.inputValue}");

        DCBindingContainer bindings =
            (DCBindingContainer)HcmUtils.evaluateEL("#{bindings}");
        DCDataControl amDC =
            bindings.findDataControl("WorkerDocumentUIAMDataControl");
        WorkerDocumentUIAMImpl aMImpl =
            (WorkerDocumentUIAMImpl)amDC.getApplicationModule();
        PerformanceDocumentVOImpl documentVO =
            aMImpl.getPerformanceDocumentVO();
        // findByKey with a limit of one is indexed at zero, so the row for the stored key must
        // still exist in the view object.
        PerformanceDocumentVORowImpl pdRow =
            (PerformanceDocumentVORowImpl)documentVO.findByKey(((Key)PerformanceUIUtil.getPageFlowScope().get("rowKey")),
                                                               1)[0];
        Long workerId = pdRow.getWorkerIdTrans();
        Long assignmentId = pdRow.getWorkerAssignmentIdTrans();
        Long templateDefnId = pdRow.getTemplateDefnId();
        Map managerDetails =
            aMImpl.getDocumentManagerDetails(workerId, assignmentId,
                                             templateDefnId);
        Long managerId = (Long)managerDetails.get("mgrId");
        Long managerAssignmentId = (Long)managerDetails.get("mgrAssignId");
        pdRow.setAnytimeManagerId(managerId);
        pdRow.setManagerAssignmentId(managerAssignmentId);

        PerformanceUIUtil.setEL("#{bindings.StartDate.inputValue}",
                                docStartDate);
        PerformanceUIUtil.setEL("#{bindings.EndDate.inputValue}", docEndDate);
        PerformanceUIUtil.setEL("#{bindings.AnytimeTmplPeriodId.inputValue}",
                                tmplPeriodId);
        PerformanceUIUtil.setEL("#{bindings.AnytimeBusinessGroupId.inputValue}",
                                HcmSessionUtil.getEnterpriseId());
        PerformanceUIUtil.setEL("#{bindings.AnytimeTmplPeriodStartDate.inputValue}",
                                tmplStartDate);
        PerformanceUIUtil.setEL("#{bindings.AnytimeTmplPeriodEndDate.inputValue}",
                                tmplEndDate);
                                
        AdfFacesContext.getCurrentInstance().addPartialTarget(getDocStartDate());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getDocEndDate());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getWorkersManager());
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving mgrValueChangeListener",
                             AppsLogger.FINER);
        }


    }

    @Override
    public void setIsReopenDisabled(Boolean isReopenEnabled) {
        this.isReopenDisabled = isReopenEnabled;
    }

    /**
     * Disabled unless the session person is the document's manager and actionButtonListener stored
     * pReopenEnabled as true. Example: an HR user who is not the manager sees it disabled even
     * when the flag is true.
     */
    @Override
    public Boolean getIsReopenDisabled() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getIsReopenDisabled",
                             AppsLogger.FINER);
        }
        Boolean isDisabled = true;
        Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
        Map flowScope = PerformanceUIUtil.getPageFlowScope();
        Long managerId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");

        if (managerId != null && loggedInPersonId != null &&
            loggedInPersonId.equals(managerId)) {
            if (flowScope.get("pReopenEnabled") != null) {
                Boolean result = (Boolean)flowScope.get("pReopenEnabled");
                if (result.equals(true)) {
                    isDisabled = false;
                }
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getIsReopenDisabled",
                             AppsLogger.FINER);
        }
        return isDisabled;
    }

    @Override
    public void setIsCompleteDisabled(Boolean isCompleteEnabled) {
        this.isCompleteDisabled = isCompleteEnabled;
    }

    /**
     * Same rule as getIsReopenDisabled, reading pCompleteEnabled.
     */
    @Override
    public Boolean getIsCompleteDisabled() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getIsCompleteDisabled",
                             AppsLogger.FINER);
        }
        Boolean isDisabled = true;
        Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
        Map flowScope = PerformanceUIUtil.getPageFlowScope();
        Long managerId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
        if (managerId != null && loggedInPersonId != null &&
            loggedInPersonId.equals(managerId)) {
            if (flowScope.get("pCompleteEnabled") != null) {
                Boolean result = (Boolean)flowScope.get("pCompleteEnabled");
                if (result.equals(true)) {
                    isDisabled = false;
                }
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getIsCompleteDisabled",
                             AppsLogger.FINER);
        }
        return isDisabled;
    }

    @Override
    public void setIsCancelDisabled(Boolean isCancelEnabled) {
        this.isCancelDisabled = isCancelEnabled;
    }

    /**
     * Returns the disabled state straight from the manager check and pCancelEnabled;
     * Boolean.TRUE.equals treats a missing flag as not enabled.
     */
    @Override
    public Boolean getIsCancelDisabled() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getIsCancelDisabled",
                             AppsLogger.FINER);
        }
        Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
        Long managerId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
        // Cancel is enabled only for the document's manager, and only when actionButtonListener
        // set pCancelEnabled to true.
        if (managerId != null && loggedInPersonId != null &&
            loggedInPersonId.equals(managerId) &&
            Boolean.TRUE.equals(PerformanceUIUtil.getPageFlowScope().get("pCancelEnabled"))) {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving getIsCancelDisabled",
                                 AppsLogger.FINER);
            }
            return false;
        } else {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving getIsCancelDisabled",
                                 AppsLogger.FINER);
            }
            return true;
        }
    }

    @Override
    public void setIsResetDisabled(Boolean isResetEnabled) {
        this.isResetDisabled = isResetEnabled;
    }

    /**
     * Same rule as getIsReopenDisabled, reading pResetEnabled.
     */
    @Override
    public Boolean getIsResetDisabled() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getIsResetDisabled",
                             AppsLogger.FINER);
        }
        Boolean isDisabled = true;
        Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
        Map flowScope = PerformanceUIUtil.getPageFlowScope();
        Long managerId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");

        if (managerId != null && loggedInPersonId != null &&
            loggedInPersonId.equals(managerId)) {
            if (flowScope.get("pResetEnabled") != null) {
                Boolean result = (Boolean)flowScope.get("pResetEnabled");
                if (result.equals(true)) {
                    isDisabled = false;
                }
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getIsResetDisabled",
                             AppsLogger.FINER);
        }
        return isDisabled;
    }

    /**
     * Pushes the chosen manager into the model as soon as it changes rather than waiting for form
     * submit.
     */
    public void managerLOVChangeListener(ValueChangeEvent valueChangeEvent) {
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    }


    /**
     * Runs the action recorded in pAction against the evaluation id in scope. A JboException rolls
     * back the transaction and is reported through the binding container instead of propagating;
     * other exceptions propagate. Current tasks are reset and the list refreshed even after a
     * failure or an unrecognised action. DELETE is not handled here.
     */
    public void handlerActionEvent(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handlerActionEvent",
                             AppsLogger.FINER);
        }
        WorkerDocumentUIAMImpl aMImpl = getAM();
        Map flowScope = PerformanceUIUtil.getPageFlowScope();
        Long evaluationId = (Long)flowScope.get("pEvaluationId");
        String pAction = (String)flowScope.get("pAction");
        // The worker and manager ids are read for the manager reset only; pPersonId may be stored
        // as a Long or a numeric String.
        Long workerId =
            getLongValue(flowScope.get("pPersonId"));
        Long managerId =
            (Long)flowScope.get("pManagerId");


        try {
            if (pAction != null && "REOPEN".equals(pAction)) {
                aMImpl.reopenPerformanceDocument(evaluationId);

            } else if (pAction != null && "COMPLETE".equals(pAction)) {
                aMImpl.completePerformanceDocument(evaluationId);
            } else if (pAction != null && "CANCEL".equals(pAction)) {
                aMImpl.cancelPerformanceDocument(evaluationId);
            } else if (pAction != null && "RESET".equals(pAction)) {
                aMImpl.resetPerformanceDocument(evaluationId);
            } else if (pAction != null && "RESETMANAGER".equals(pAction)) {
                aMImpl.resetPerformanceDocumentForManager(evaluationId,
                                                          workerId, managerId);
            } else if (pAction != null && "RESTORE".equals(pAction)) {
                aMImpl.restorePerformanceDocument(evaluationId);
            }
            
        } catch (JboException e) {
            PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
            BindingContext bctx = BindingContext.getCurrent();
            ((DCBindingContainer)bctx.getCurrentBindingsEntry()).reportException(e);
        }

        aMImpl.resetCurrentTasks(evaluationId);
        refreshDocuments();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handlerActionEvent",
                             AppsLogger.FINER);
        }
    }

    public void setPanelCollectionEdit(PanelCollectionEditComponent panelCollectionEdit) {
        this.panelCollectionEdit = panelCollectionEdit;
    }

    public PanelCollectionEditComponent getPanelCollectionEdit() {
        return panelCollectionEdit;
    }


    /**
     * Decides whether the create-anytime privilege holds for the page's person and assignment and
     * stores the answer as pHasAccessCreateAnytime. The ids may be stored as Long or String; any
     * other type leaves the id null before it goes to the privilege check.
     */
    public void hasAccessCreateAnytime() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering hasAccessCreateAnytime",
                             AppsLogger.FINER);
        }
        Boolean hasAccess = false;
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        Object person = pageFlowScope.get("pPersonId");
        Long personId = null;
        if (person instanceof Long) {
            personId = (Long)pageFlowScope.get("pPersonId");
        } else if (person instanceof String) {
            personId = new Long((String)pageFlowScope.get("pPersonId"));
        }
        Object assignment = pageFlowScope.get("pAssignmentId");

        Long assignmentId = null;
        if (assignment instanceof Long) {
            assignmentId = (Long)pageFlowScope.get("pAssignmentId");
        } else if (assignment instanceof String) {
            assignmentId = new Long((String)pageFlowScope.get("pAssignmentId"));
        }
        WorkerDocumentUIAMImpl workerDocumentUIAM = getAM();
        hasAccess =
                workerDocumentUIAM.checkDataPrivileges(createAnytimeDataPrivilege,
                                                       personId,
                                                       assignmentId);
        pageFlowScope.put("pHasAccessCreateAnytime", hasAccess);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving hasAccessCreateAnytime",
                             AppsLogger.FINER);
        }
    }

    /**
     * Page setup: builds the filter options and applies the default filter, stores the filter and
     * sort choices, and decides whether the add-document button shows. Example: a WORKER whose
     * first lookup row is ALL gets the filter ALLWORKER and sort EndDate desc.
     */
    public void setParams() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering setParams", AppsLogger.FINER);
        }
        String defaultVal = initSortOptions();
        String pLoggedInRole =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pLoggedInRole}");
        // initSortOptions has already run the query and stored its own filter; this replaces the
        // stored value, which later sort changes pass back to sortDocuments.
        if ("WORKER".equals(pLoggedInRole) && (defaultVal.equals("ALL"))) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pSelectionInFilter}",
                                    defaultVal.toUpperCase() + "WORKER");
        } else {
            PerformanceUIUtil.setEL("#{pageFlowScope.pSelectionInFilter}",
                                    defaultVal.toUpperCase());
        }
        PerformanceUIUtil.setEL("#{pageFlowScope.pSelectionInSort}",
                                "EndDate desc");
        String templateType =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTemplateType}");

        Boolean addEnabled = false;
        // templateType must be present; only the ORA_ANYTIME template asks the application module
        // whether adding is allowed, and other templates get false.
        if (templateType.equals("ORA_ANYTIME")) {
            WorkerDocumentUIAMImpl workerDocumentUIAM = getAM();
            Long pPersonId =
                getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
            Long pReviewPeriodId =
                getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReviewPeriodId}"));
            addEnabled =
                    workerDocumentUIAM.addAnytimePDRendered(pLoggedInRole,
                                                            pPersonId,
                                                            pReviewPeriodId);
        }
        PerformanceUIUtil.setEL("#{pageFlowScope.pAddRendered}", addEnabled);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving setParams", AppsLogger.FINER);
        }
    }

    /**
     * Toggles the filter region: with no stored value the first click hides it, and later clicks
     * invert the stored value. When the region is hidden the panel collection is re-rendered.
     */
    public void handleDocumentDisclosureListener(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleDocumentDisclosureListener",
                             AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        Object showRegion = pageFlowScope.get("pShowFilterRegion");
        Boolean show = null;
        if (showRegion == null) {
            show = false;
        } else {
            show = (Boolean)showRegion;
            show = !show;
        }
        setFilterRegion(show);
        if (!show) {
            refreshPanelCollection();
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleDocumentDisclosureListener",
                             AppsLogger.FINER);
        }
    }

    private void setFilterRegion(Boolean pShow) {
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        pageFlowScope.put("pShowFilterRegion", pShow);
    }

    /**
     * The null check lets callers refresh before the panel collection has been bound without
     * failing.
     */
    private void refreshPanelCollection() {
        if (panelCollectionEdit != null) {
            HcmUtils.refreshComponent(panelCollectionEdit);
        }
    }


    @Override
    public void setReopenButton(RichCommandButton reopenButton) {
        this.reopenButton = reopenButton;
    }

    @Override
    public RichCommandButton getReopenButton() {
        return reopenButton;
    }

    @Override
    public void setCompleteButton(RichCommandButton completeButton) {
        this.completeButton = completeButton;
    }

    @Override
    public RichCommandButton getCompleteButton() {
        return completeButton;
    }

    @Override
    public void setCancelPerformanceDocumentButton(RichCommandButton cancelPerformanceDocumentButton) {
        this.cancelPerformanceDocumentButton = cancelPerformanceDocumentButton;
    }

    @Override
    public RichCommandButton getCancelPerformanceDocumentButton() {
        return cancelPerformanceDocumentButton;
    }

    @Override
    public void setResetPerformanceDocumentButton(RichCommandButton resetPerformanceDocumentButton) {
        this.resetPerformanceDocumentButton = resetPerformanceDocumentButton;
    }


    @Override
    public RichCommandButton getResetPerformanceDocumentButton() {
        return resetPerformanceDocumentButton;
    }

    /**
     * The same data-control lookup the handlers do inline, through PerformanceUIUtil's binding
     * container.
     */
    private WorkerDocumentUIAMImpl getAM() {
        return (WorkerDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("WorkerDocumentUIAMDataControl").getApplicationModule();
    }

    @Override
    public void setActionGlassPerfPane(RichPanelGroupLayout actionGlassPerfPane) {
        this.actionGlassPerfPane = actionGlassPerfPane;
    }

    @Override
    public RichPanelGroupLayout getActionGlassPerfPane() {
        return actionGlassPerfPane;
    }


    @Override
    public void setMassActionsPerfPanel(RichPanelGroupLayout massActionsPerfPanel) {
        this.massActionsPerfPanel = massActionsPerfPanel;
    }

    @Override
    public RichPanelGroupLayout getMassActionsPerfPanel() {
        return massActionsPerfPanel;
    }

    @Override
    public void setMassActionsPerfClientId(String massActionsPerfClientId) {
        this.massActionsPerfClientId = massActionsPerfClientId;
    }

    /**
     * Derived from the bound panel each time, so the panel binding must be set when
     * actionButtonListener builds its script.
     */
    @Override
    public String getMassActionsPerfClientId() {
       return getMassActionsPerfPanel().getClientId(FacesContext.getCurrentInstance());
    }


    @Override
    public void setActionGlassPerfPaneId(String actionGlassPerfPaneId) {
        this.actionGlassPerfPaneId = actionGlassPerfPaneId;
    }

    @Override
    public String getActionGlassPerfPaneId() {
        return getActionGlassPerfPane().getClientId(FacesContext.getCurrentInstance());
    }


    /**
     * Applies the chosen status filter, which also clears selections, then re-renders the
     * select-all box, the transfer button and the panel collection.
     */
    public void onDocumentFilterChange(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onDocumentFilterChange", AppsLogger.FINER);
        }
        String valueSelected = valueChangeEvent.getNewValue().toString();
        filterDocuments(valueSelected);
        AdfFacesContext.getCurrentInstance().addPartialTarget(getSelectAllBox());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getTransferActionButton());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getPanelCollectionEdit());
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving onDocumentFilterChange", AppsLogger.FINER);
        }
    }

    @Override
    public void setIsResetManagerDisabled(Boolean isResetManagerDisabled) {
        this.isResetManagerDisabled = isResetManagerDisabled;
    }

    /**
     * Same rule as getIsReopenDisabled, reading pResetManagerEnabled.
     */
    @Override
    public Boolean getIsResetManagerDisabled() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getIsResetManagerDisabled", AppsLogger.FINER);
        }
        Boolean isDisabled = true;
        Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
        Map flowScope = PerformanceUIUtil.getPageFlowScope();
        Long managerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
        if (managerId != null && loggedInPersonId != null && loggedInPersonId.equals(managerId)) {
            if (flowScope.get("pResetManagerEnabled") != null) {
                Boolean result = (Boolean)flowScope.get("pResetManagerEnabled");
                if (result.equals(true)) {
                    isDisabled = false;
                }
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getIsResetManagerDisabled", AppsLogger.FINER);
        }
        return isDisabled;
    }

    @Override
    public void setIsDeleteDisabled(Boolean isDeleteDisabled) {
        this.isDeleteDisabled = isDeleteDisabled;
    }

    /**
     * Same rule as getIsReopenDisabled, reading pDeleteEnabled.
     */
    @Override
    public Boolean getIsDeleteDisabled() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getIsDeleteDisabled", AppsLogger.FINER);
        }
        Boolean isDisabled = true;
        Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
        Map flowScope = PerformanceUIUtil.getPageFlowScope();
        Long managerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
        if (managerId != null && loggedInPersonId != null && loggedInPersonId.equals(managerId)) {
            if (flowScope.get("pDeleteEnabled") != null) {
                Boolean result = (Boolean)flowScope.get("pDeleteEnabled");
                if (result.equals(true)) {
                    isDisabled = false;
                }
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getIsDeleteDisabled", AppsLogger.FINER);
        }
        return isDisabled;
    }

    @Override
    public void setIsRestoreDisabled(Boolean isRestoreDisabled) {
        this.isRestoreDisabled = isRestoreDisabled;
    }

    /**
     * Same rule as getIsReopenDisabled, reading pRestoreEnabled.
     */
    @Override
    public Boolean getIsRestoreDisabled() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getIsRestoreDisabled", AppsLogger.FINER);
        }
        Boolean isDisabled = true;
        Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
        Map flowScope = PerformanceUIUtil.getPageFlowScope();
        Long managerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
        if (managerId != null && loggedInPersonId != null && loggedInPersonId.equals(managerId)) {
            if (flowScope.get("pRestoreEnabled") != null) {
                Boolean result = (Boolean)flowScope.get("pRestoreEnabled");
                if (result.equals(true)) {
                    isDisabled = false;
                }
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getIsRestoreDisabled", AppsLogger.FINER);
        }
        return isDisabled;
    }

    @Override
    public void setIsTransferDisabled(Boolean isTransferDisabled) {
        this.isTransferDisabled = isTransferDisabled;
    }

    /**
     * Same rule as getIsReopenDisabled, reading pTransferEnabled.
     */
    @Override
    public Boolean getIsTransferDisabled() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getIsTransferDisabled", AppsLogger.FINER);
        }
        Boolean isDisabled = true;
        Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
        Map flowScope = PerformanceUIUtil.getPageFlowScope();
        Long managerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
        if (managerId != null && loggedInPersonId != null && loggedInPersonId.equals(managerId)) {
            if (flowScope.get("pTransferEnabled") != null) {
                Boolean result = (Boolean)flowScope.get("pTransferEnabled");
                if (result.equals(true)) {
                    isDisabled = false;
                }
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getIsTransferDisabled", AppsLogger.FINER);
        }
        return isDisabled;
    }

    @Override
    public void setDeleteWarningPopup(RichPopup deleteWarningPopup) {
        this.deleteWarningPopup = deleteWarningPopup;
    }

    @Override
    public RichPopup getDeleteWarningPopup() {
        return deleteWarningPopup;
    }

    @Override
    public void setWarningPopupMessage(String warningPopupMessage) {
        this.warningPopupMessage = warningPopupMessage;
    }

    @Override
    public String getWarningPopupMessage() {
        return warningPopupMessage;
    }

    /**
     * Bypasses the worker self-evaluation for the evaluation in scope, commits, resets current
     * tasks and refreshes the list; unlike handlerActionEvent it does not catch JboException.
     */
    public void byPassWSEval(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering byPassWSEval", AppsLogger.FINER);
        }
        WorkerDocumentUIAMImpl aMImpl = getAM();
        Map flowScope = PerformanceUIUtil.getPageFlowScope();
        Long evaluationId = (Long)flowScope.get("pEvaluationId");
        aMImpl.bypassWSEval(evaluationId);
        DCBindingContainer binding =
            (DCBindingContainer)PerformanceUIUtil.evaluateEL("#{bindings}");
        OperationBinding opr = (OperationBinding)binding.get("Commit");
        opr.execute();
        aMImpl.resetCurrentTasks(evaluationId);
        refreshDocuments();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving byPassWSEval", AppsLogger.FINER);
        }
    }

    @Override
    public void setIsBypassDisabled(Boolean isBypassDisabled) {
        this.isBypassDisabled = isBypassDisabled;
    }

    /**
     * Same rule as getIsReopenDisabled, reading pBypassEnabled.
     */
    @Override
    public Boolean getIsBypassDisabled() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getIsBypassDisabled", AppsLogger.FINER);
        }
        Boolean isDisabled = true;
        Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
        Map flowScope = PerformanceUIUtil.getPageFlowScope();
        Long managerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
        if (managerId != null && loggedInPersonId != null && loggedInPersonId.equals(managerId)) {
            if (flowScope.get("pBypassEnabled") != null) {
                Boolean result = (Boolean)flowScope.get("pBypassEnabled");
                if (result.equals(true)) {
                    isDisabled = false;
                }
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getIsBypassDisabled", AppsLogger.FINER);
        }
        return isDisabled;
    }

    /**
     * Puts the row's evaluation id, manager task code and a submission mode of SUBMIT into request
     * scope for the approval component.
     */
    @Override
    public void setParamsForApproval(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering setParamsForApproval",
                             AppsLogger.FINER);
        }
        Long evaluationId =
            (Long)PerformanceUIUtil.evaluateEL("#{row.EvaluationId}");
        String taskCode =
            (String)PerformanceUIUtil.evaluateEL("#{row.CurrentManagerTaskCode}");
        PerformanceUIUtil.setEL("#{requestScope.pEvaluationId}",
                                evaluationId);
        PerformanceUIUtil.setEL("#{requestScope.pTaskCode}",
                                taskCode);
        Map apprParams = new HashMap();
        apprParams.put("pApprovalSubmissionMode", "SUBMIT");
        PerformanceUIUtil.setEL("#{requestScope.pApprovalParams}",
                                apprParams);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving setParamsForApproval",
                             AppsLogger.FINER);
        }
    }


    /**
     * Identical to setParamsForApproval except that the submission mode is RFI.
     */
    public void setRFIParamsForApproval(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering setRFIParamsForApproval",
                             AppsLogger.FINER);
        }
        Long evaluationId =
            (Long)PerformanceUIUtil.evaluateEL("#{row.EvaluationId}");
        String taskCode =
            (String)PerformanceUIUtil.evaluateEL("#{row.CurrentManagerTaskCode}");
        PerformanceUIUtil.setEL("#{requestScope.pEvaluationId}",
                                evaluationId);
        PerformanceUIUtil.setEL("#{requestScope.pTaskCode}",
                                taskCode);
        Map apprParams = new HashMap();
        apprParams.put("pApprovalSubmissionMode", "RFI");
        PerformanceUIUtil.setEL("#{requestScope.pApprovalParams}",
                                apprParams);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving setRFIParamsForApproval",
                             AppsLogger.FINER);
        }
    }


    /**
     * Fills request scope for the pending-approval notification flow with the row's worker details
     * and the identification key the application module derives from the evaluation and manager
     * task code.
     */
    @Override
    public void pendingApprovalActionManager(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering pendingApprovalActionManager",
                             AppsLogger.FINER);
        }
        Long workerId =
            (Long)PerformanceUIUtil.evaluateEL("#{row.WorkerId}");
        String workerName =
            (String)PerformanceUIUtil.evaluateEL("#{row.WorkerName}");
        String customaryName =
            (String)PerformanceUIUtil.evaluateEL("#{row.CustomaryName}");
        String pTaskCode =
            (String)PerformanceUIUtil.evaluateEL("#{row.CurrentManagerTaskCode}");

        Long evaluationId =
            (Long)TalentUIUtil.evaluateEL("#{row.EvaluationId}");
        Long identificationKey = null;
        identificationKey =
                ((WorkerDocumentUIAMImpl)getAM()).getIdentificationKey(evaluationId,
                                                                       pTaskCode);
        PerformanceUIUtil.setEL("#{requestScope.pWorkFlow}",
                                "PendingPerfDocSendFYINtfs");
        PerformanceUIUtil.setEL("#{requestScope.pWorkerId}",
                                workerId);
        PerformanceUIUtil.setEL("#{requestScope.pWorkerName}",
                                workerName);
        PerformanceUIUtil.setEL("#{requestScope.pCustomaryName}",
                                customaryName);
        PerformanceUIUtil.setEL("#{requestScope.pIdentificationKey}",
                                identificationKey);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving pendingApprovalActionManager",
                             AppsLogger.FINER);
        }
    }

    @Override
    public void setIsDocumentManager(Boolean isDocumentManager) {
        this.isDocumentManager = isDocumentManager;
    }

    /**
     * True when the session person matches the row's ManagerId; a null on either side gives false.
     */
    @Override
    public Boolean getIsDocumentManager() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getIsDocumentManager",
                             AppsLogger.FINER);
        }
        Long managerId = HcmSessionUtil.getUserPersonId();
        String currentTaskName =
            (String)PerformanceUIUtil.evaluateEL("#{row.CurrentTaskName}");
        Long documentManagerId =
            (Long)PerformanceUIUtil.evaluateEL("#{row.ManagerId}");
        if (managerId != null && documentManagerId != null &&
            managerId.equals(documentManagerId)) {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving getIsDocumentManager",
                                 AppsLogger.FINER);
            }
            return true;
        } else {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving getIsDocumentManager",
                                 AppsLogger.FINER);
            }
            return false;
        }
    }

    /**
     * Converts an id stored as Long or as a String; the String is trimmed before parsing, so "
     * 300100 " gives 300100, while non-numeric text throws NumberFormatException. Null or any
     * other type gives null.
     */
    private Long getLongValue(Object id) {
        Long value = null;
        if (id != null && id instanceof Long) {
            return (Long)id;
        } else if (id != null && id instanceof String) {
            return new Long(id.toString().trim());
        }
        return value;
    }

    @Override
    public void setIdentificationKey(Long identificationKey) {
        this.identificationKey = identificationKey;
    }

    /**
     * Recomputed on each call from the current row's evaluation id and manager task code, and also
     * kept in the field.
     */
    @Override
    public Long getIdentificationKey() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getIdentificationKey",
                             AppsLogger.FINER);
        }
        String pTaskCode =
            (String)PerformanceUIUtil.evaluateEL("#{row.CurrentManagerTaskCode}");
        Long evaluationId =
            (Long)TalentUIUtil.evaluateEL("#{row.EvaluationId}");
        identificationKey =
                getAM().getIdentificationKey(evaluationId, pTaskCode);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getIdentificationKey",
                             AppsLogger.FINER);
        }
        return identificationKey;
    }

    public static String getMgrDeletePDFlow() {
        return mgrDeletePDFlow;
    }

    /**
     * When the manager search field is bound, its filter attributes are copied into page flow
     * scope under workersManagerLovFilterAttributes.
     */
    public void setWorkersManager(RichInputSearch workersManager) {
        this.workersManager = workersManager;
        if(workersManager!=null){
        List filterAttributes = workersManager.getFilterAttributes();
        Map pageFlowScope =
            PerformanceUIUtil.getPageFlowScope();
        pageFlowScope.put("workersManagerLovFilterAttributes",
                         filterAttributes);
        }
    }

    public RichInputSearch getWorkersManager() {
        return workersManager;
    }

    /**
     * Returns EVALUATE when the worker evaluate data privilege holds for the evaluation and NONE
     * otherwise; callers compare against EVALUATE.
     */
    public String hasAccessEvaluatePerformanceDocumentAsWorker(Long pEvaluationId) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering hasAccessEvaluatePerformanceDocumentAsWorker",
                             AppsLogger.FINER);
        }
        Boolean hasAccess = false;
        String hasEvaluatePDPrivilege = "NONE";
        WorkerDocumentUIAMImpl workerDocumentUIAM = getAM();
        hasAccess =
                workerDocumentUIAM.checkDataPrivilegesByEvaluation(evaluatePerformanceDocumentAsWorkerDataPrivilege,
                                                                   pEvaluationId);

        // The privilege check's Boolean result is unboxed here, so the application module must not
        // return null.
        if (hasAccess) {
            hasEvaluatePDPrivilege = "EVALUATE";
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving hasAccessEvaluatePerformanceDocumentAsWorker",
                             AppsLogger.FINER);
        }
        return hasEvaluatePDPrivilege;
    }

    /**
     * Manager counterpart of the worker check, with the same EVALUATE or NONE result.
     */
    public String hasAccessEvaluatePerformanceDocumentAsManager(Long pEvaluationId) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering hasAccessEvaluatePerformanceDocumentAsManager",
                             AppsLogger.FINER);
        }
        Boolean hasAccess = false;
        String hasEvaluatePDPrivilege = "NONE";
        WorkerDocumentUIAMImpl workerDocumentUIAM = getAM();
        hasAccess =
                workerDocumentUIAM.checkDataPrivilegesByEvaluation(evaluatePerformanceDocumentAsManagerDataPrivilege,
                                                                   pEvaluationId);

        if (hasAccess) {
            hasEvaluatePDPrivilege = "EVALUATE";
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving hasAccessEvaluatePerformanceDocumentAsManager",
                             AppsLogger.FINER);
        }
        return hasEvaluatePDPrivilege;
    }

    public void setHasEvalautePDAsWorkerPrivilege(Boolean hasEvalautePDAsWorkerPrivilege) {
        this.hasEvalautePDAsWorkerPrivilege = hasEvalautePDAsWorkerPrivilege;
    }

    public Boolean getHasEvalautePDAsWorkerPrivilege() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getHasEvalautePDAsWorkerPrivilege",
                             AppsLogger.FINER);
        }
        // Computed on every call from the row current at that call, so each row gets its own
        // answer.
        Long pEvaluationId =
            (Long)PerformanceUIUtil.evaluateEL("#{row.EvaluationId}");
        // Turns the EVALUATE or NONE string into a Boolean for the page.
        String evalautePDAsWorkerPrivilege =
            hasAccessEvaluatePerformanceDocumentAsWorker(pEvaluationId);
        if (evalautePDAsWorkerPrivilege != null &&
            evalautePDAsWorkerPrivilege.equals("EVALUATE")) {
            hasEvalautePDAsWorkerPrivilege = Boolean.TRUE;
        } else {
            hasEvalautePDAsWorkerPrivilege = Boolean.FALSE;
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getHasEvalautePDAsWorkerPrivilege",
                             AppsLogger.FINER);
        }
        return hasEvalautePDAsWorkerPrivilege;
    }

    public void setHasEvalautePDAsManagerPrivilege(Boolean hasEvalautePDAsManagerPrivilege) {
        this.hasEvalautePDAsManagerPrivilege = hasEvalautePDAsManagerPrivilege;
    }

    public Boolean getHasEvalautePDAsManagerPrivilege() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getHasEvalautePDAsManagerPrivilege",
                             AppsLogger.FINER);
        }
        // Computed on every call, as the worker privilege.
        Long pEvaluationId =
            (Long)PerformanceUIUtil.evaluateEL("#{row.EvaluationId}");
        // EVALUATE maps to true and anything else, null included, to false.
        String evalautePDAsManagerPrivilege =
            hasAccessEvaluatePerformanceDocumentAsManager(pEvaluationId);
        if (evalautePDAsManagerPrivilege != null &&
            evalautePDAsManagerPrivilege.equals("EVALUATE")) {
            hasEvalautePDAsManagerPrivilege = Boolean.TRUE;
        } else {
            hasEvalautePDAsManagerPrivilege = Boolean.FALSE; 
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getHasEvalautePDAsManagerPrivilege",
                             AppsLogger.FINER);
        }
        return hasEvalautePDAsManagerPrivilege;
    }

    /**
     * Keeps two sets of ticked evaluation ids: documents that can be transferred (open and managed
     * by the viewer) and the rest. Sets are created on first use; an emptied set is replaced by
     * null, and unticking also clears the select-all value. Example: a manager ticks open document
     * 101, so selectedEmployee holds 101; unticking it empties the set, which becomes null.
     */
    public void selectBoxChangeListener(ValueChangeEvent valueChangeEvent) {
       Boolean selectedValue = (Boolean)valueChangeEvent.getNewValue();
       Boolean oldValue = (Boolean)valueChangeEvent.getOldValue();
       valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
       Long evaluationId = (Long)PerformanceUIUtil.evaluateEL("#{row.EvaluationId}");
       Long personId = (Long)PerformanceUIUtil.evaluateEL("#{row.WorkerId}");
       Long personAssignmentId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAssignmentId}");
       String docStatusCode = (String)PerformanceUIUtil.evaluateEL("#{row.StatusCode}");
       
       Long docMgrId = (Long)PerformanceUIUtil.evaluateEL("#{row.ManagerId}");
       Long loggedInPersonId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pLoggedInPersonId}");

       Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
       
       Set selectedEmployee = null;
       Set selectedEmployeeCancOrComp = null;

       // pLoggedInPersonId is the receiver of equals here, so it must be in scope before any box
       // is ticked.
       if (!"COMP".equals(docStatusCode) && !"CANCELLED".equals(docStatusCode) && loggedInPersonId.equals(docMgrId)) {
              if (pageFlowScope.get("selectedEmployee") == null) {
                  selectedEmployee = new HashSet();
                  pageFlowScope.put("selectedEmployee", selectedEmployee);
              }
       }
       
       if ("COMP".equals(docStatusCode) || "CANCELLED".equals(docStatusCode) || !loggedInPersonId.equals(docMgrId)) {
              if (pageFlowScope.get("selectedEmployeeCancOrComp") == null) {
                  selectedEmployeeCancOrComp = new HashSet();
                  pageFlowScope.put("selectedEmployeeCancOrComp", selectedEmployeeCancOrComp);
              }
       }
       
       selectedEmployee = (Set)pageFlowScope.get("selectedEmployee");
       selectedEmployeeCancOrComp = (Set)pageFlowScope.get("selectedEmployeeCancOrComp");

       if (!"COMP".equals(docStatusCode) && !"CANCELLED".equals(docStatusCode) && loggedInPersonId.equals(docMgrId)) {
            //Means the document is eligible for transfer -> Keep the record in-memory.
           if (selectedValue){
              selectedEmployee.add(evaluationId);
              // The person and assignment kept for the transfer flow come from the last
              // transferable row ticked.
              pageFlowScope.put("pPersonId", personId);
              pageFlowScope.put("pPersonAssignmentId", personAssignmentId);
           } else if (oldValue != null && !selectedValue) {
               selectedEmployee.remove(evaluationId);
              if(selectedEmployee.isEmpty()){
                //As there are no documents in the set, initialize it to null.
                pageFlowScope.put("selectedEmployee", null);
              }
              pageFlowScope.put("selectAllBoxValue",false);
           }
       } else{
          //Means the document is ineligible for transfer.
          if (selectedValue){
             selectedEmployeeCancOrComp.add(evaluationId);
          } else if (oldValue != null && !selectedValue) {
             selectedEmployeeCancOrComp.remove(evaluationId);
             if(selectedEmployeeCancOrComp.isEmpty()){
                 pageFlowScope.put("selectedEmployeeCancOrComp", null);
             }
             pageFlowScope.put("selectAllBoxValue",false);
          }
       }
    AdfFacesContext.getCurrentInstance().addPartialTarget(getSelectAllBox());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getTransferActionButton());   
    }
    
    /**
     * Select-all asks the application module to mark the SPOTLIGHT rows and returns them keyed by
     * evaluation id; each id goes into the transferable set or the other one, by the same rule as
     * selectBoxChangeListener. Example: 101 open and managed by the viewer, 102 COMP, gives
     * selectedEmployee 101 and the other set 102. Clearing select-all unmarks the rows and nulls
     * both sets and the person values.
     */
    public void selectAllBoxChangeListener(ValueChangeEvent valueChangeEvent) {
       Boolean selectedValue = (Boolean)valueChangeEvent.getNewValue();
       Boolean oldValue = (Boolean)valueChangeEvent.getOldValue();
       valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
       Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
       Set selectedEmployee = null;
       Long personId = null;
       Long evalId = null;
       Row row;
       Long personAssignmentId = (Long)pageFlowScope.get("pAssignmentId");
       Long loggedInPersonId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pLoggedInPersonId}");
       String docStatusCode;
       Set selectedEmployeeCancOrComp = null;
       
       if (pageFlowScope.get("selectedEmployee") == null) {
          selectedEmployee = new HashSet();   
          pageFlowScope.put("selectedEmployee", selectedEmployee);
       }
       
       selectedEmployee = (Set)pageFlowScope.get("selectedEmployee");
       selectedEmployeeCancOrComp = (Set)pageFlowScope.get("selectedEmployeeCancOrComp");
            
       if (selectedValue) { //Means select all boxes through bulk transfer has been selected.
           // Ids already in the sets stay there; sets ignore duplicates, so re-selecting all does
           // not double-count.
           HashMap selectedMap = getAM().selectAllRows("SPOTLIGHT", selectedValue);
           // Loop through the selected rows.
           /* Fill two sets: 
            * 1. selectedEmployee Holds all the performance document evaluationId's where transfer is possible.
            * 2. selectedEmployeeCancOrComp Holds all the performance document evaluationIds where transfer is not possible.
            */
            for (Object key: selectedMap.keySet()) {
               evalId = (Long)key;
               row = (Row)selectedMap.get(evalId);
               docStatusCode = (String)row.getAttribute("StatusCode");
               if (!"COMP".equals(docStatusCode) && !"CANCELLED".equals(docStatusCode) && loggedInPersonId.equals(row.getAttribute("ManagerId"))) {
                   //Means this document is eligible for transfer.
                   personId = (Long)row.getAttribute("WorkerId");
                   selectedEmployee.add(evalId);
               } else {
                   //Means this document is ineligible for transfer.
                   if(selectedEmployeeCancOrComp == null){ 
                       selectedEmployeeCancOrComp = new HashSet(); 
                   }
                  selectedEmployeeCancOrComp.add(evalId);
               }  
           }
           //Copy the documents in the in-memory set
           pageFlowScope.put("selectedEmployee", selectedEmployee);
           pageFlowScope.put("selectedEmployeeCancOrComp", selectedEmployeeCancOrComp);
           // pPersonId ends up as the worker of the last transferable row visited, and a HashMap's
           // key order is not defined.
           pageFlowScope.put("pPersonId", personId);
           pageFlowScope.put("pPersonAssignmentId", personAssignmentId);

        } else if ((oldValue != null && !(selectedValue))) {
           //Means select all boxes through bulk transfer has been deselected so clear the in-memory sets.
           getAM().selectAllRows("SPOTLIGHT", selectedValue);
           pageFlowScope.put("selectedEmployee", null);
           pageFlowScope.put("selectedEmployeeCancOrComp", null);
           pageFlowScope.put("pPersonId", null);
           pageFlowScope.put("pPersonAssignmentId",null);
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(getDocumentsListView());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getSelectAllBox());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getTransferActionButton());
    }

    /**
     * Sends the ids of the transferable documents to the transfer flow in one request-scope
     * string, together with the review period, person and assignment stored by the selection
     * handlers.
     */
    public void transferActionListener(ActionEvent actionEvent) {
       Map returnMap = GoalUIUtil.getRequestScope();
       // Holds the set of evaluationId's that can be included in bulk tranfer of documents.
      Set selectedEmployee = (Set)PerformanceUIUtil.evaluateEL("#{pageFlowScope.selectedEmployee}");
      // Fetch all the evaluations separated by comma.
      String selectedEvaluations = returnSelectedEvaluations(selectedEmployee);
      returnMap.put("pEvaluationIdList", selectedEvaluations);
      returnMap.put("pCalledFrom", "SPOTLIGHT");
      returnMap.put("pReviewPeriodId",
                    PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReviewPeriodId}"));
      returnMap.put("pPersonId",
                    PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));
      returnMap.put("pPersonAssignmentId",
                 PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonAssignmentId}"));
       TalentUIUtil.navigate(actionEvent, "transfer");
    }

    public void setSelectAllBox(RichSelectBooleanCheckbox selectAllBox) {
        this.selectAllBox = selectAllBox;
    }

    public RichSelectBooleanCheckbox getSelectAllBox() {
        return selectAllBox;
    }

    public void setTransferActionButton(RichCommandToolbarButton transferActionButton) {
        this.transferActionButton = transferActionButton;
    }

    public RichCommandToolbarButton getTransferActionButton() {
        return transferActionButton;
    }

    /**
     * Works out the role for the participant link and menu. link reads the evaluation id from the
     * current row; other values read it from scope. With no evaluation id the stored role is
     * returned. A viewer who is neither worker, manager nor HR takes MANAGER or WORKER from the
     * evaluate privileges, and manager first; a manager match then overrides everything. Example:
     * a stored role of HR for the document's manager gives MANAGER.
     */
    private String getCalculatedLoggedInRoleForPcpnLink(String calledFrom) {
        Long pEvaluationId = null;
        if("link".equals(calledFrom)){
            pEvaluationId = (Long) PerformanceUIUtil.evaluateEL("#{row.EvaluationId}");
        }else{            
            pEvaluationId = (Long) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        }
        
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        String pLoggedInRole = (String)pageFlowScope.get("pLoggedInRole");
        if(pEvaluationId == null ){
            return pLoggedInRole;
        }
        Boolean isLoggedInAsHR = "Y".equals(isLoggedInAsHR());
        // When the row is outside the iterator's range the header map is empty, so the worker and
        // manager ids are null and neither equals check matches.
        Map<String, Object> headerMap = fetchHeaderDetails(pEvaluationId);
        Long loggedInWorkerId = HcmSessionUtil.getUserPersonId();
        Long workerId = (Long)headerMap.get("pWorkerId");
        Long managerId = (Long)headerMap.get("pManagerId");
        if (!loggedInWorkerId.equals(workerId) && 
            !loggedInWorkerId.equals(managerId) && !isLoggedInAsHR) {
            String hasEvalautePDAsWorkerPrivilege=hasAccessEvaluatePerformanceDocumentAsWorker(pEvaluationId);
            String hasEvaluatePDAsManagerPrivilege =
                hasAccessEvaluatePerformanceDocumentAsManager(pEvaluationId);
            if (hasEvaluatePDAsManagerPrivilege != null &&  hasEvaluatePDAsManagerPrivilege.equals("EVALUATE")){
                pLoggedInRole = "MANAGER";
            }  else if (hasEvalautePDAsWorkerPrivilege != null && hasEvalautePDAsWorkerPrivilege.equals("EVALUATE")){
                pLoggedInRole = "WORKER";
            }
        }
        if (loggedInWorkerId.equals(managerId)) {
            pLoggedInRole = "MANAGER";
        }
        return pLoggedInRole;
    }

    /**
     * Returns the participant link label for the current row's role. When the role cannot track
     * participants it is that role's task name; otherwise it is the responded-of-selected message,
     * for example NUMBER_RESPONDED 2 and NUMBER_SELECTED 5, or the no-participants text when the
     * total is zero. HR gets an empty string without a manage-participant task, and roles other
     * than WORKER and HR use the manager variant.
     */
    public String getManagePcpnFeedBackLinkText() {
        String pLoggedInRole = getCalculatedLoggedInRoleForPcpnLink("link");
        if ("WORKER".equals(pLoggedInRole)) {
            Boolean wkrCanTrackParticipants = (Boolean)PerformanceUIUtil.evaluateEL("#{row.WorkerTrackParticipants}");
            // The row's track flags are unboxed, so they must not be null for the role being
            // handled.
            if (!wkrCanTrackParticipants) {
                String linkName =  (String)PerformanceUIUtil.evaluateEL("#{row.PcpnFeedbackWkrTaskName}");
                return linkName;
            }
            BigDecimal totalPcpns =  (BigDecimal)PerformanceUIUtil.evaluateEL("#{row.TotalNumParticipants}");
            if(totalPcpns.intValue()>0) {
            String linkName = getTransText("Link.NUMBEROFPARTICIPANTSparticipantsresponde", "GenBundle");
            Map<String, Object> paramMap = new HashMap<String, Object>();
            BigDecimal participantCompleted = (BigDecimal)TalentUIUtil.evaluateEL("#{row.NumParticipantsComp}");
            paramMap.put("NUMBER_RESPONDED", participantCompleted.intValue());
            paramMap.put("NUMBER_SELECTED", totalPcpns.intValue());
            linkName = NamedMessageFormat.formatMsg(linkName, paramMap);
            return linkName;
            }else{
                String linkName = getTransText("Link.Noparticipants", "GenBundle");
                return linkName;
            }
        } else if("HR".equals(pLoggedInRole)){
          
            Boolean hasMngPcpnTask =  (Boolean)PerformanceUIUtil.evaluateEL("#{row.HasManageParticipantTask}");
            if(hasMngPcpnTask){
                BigDecimal totalPcpns =  (BigDecimal)PerformanceUIUtil.evaluateEL("#{row.TotalNumParticipants}");
                if(totalPcpns.intValue()>0) {
                String linkName = getTransText("Link.NUMBEROFPARTICIPANTSparticipantsresponde", "GenBundle");
                Map<String, Object> paramMap = new HashMap<String, Object>();
                BigDecimal participantCompleted = (BigDecimal)TalentUIUtil.evaluateEL("#{row.NumParticipantsComp}");
                paramMap.put("NUMBER_RESPONDED", participantCompleted.intValue());
                paramMap.put("NUMBER_SELECTED", totalPcpns.intValue());
                linkName = NamedMessageFormat.formatMsg(linkName, paramMap);
                return linkName;
                
                }else{
                String linkName = getTransText("Link.Noparticipants", "GenBundle");
                return linkName;
                }            
            }else{
                return "";
            }
        }else {
                Boolean mgrCanTrackParticipants =
                    (Boolean)PerformanceUIUtil.evaluateEL("#{row.ManagerTrackParticipants}");
                if (!mgrCanTrackParticipants) {
                    String linkName =
                        (String)PerformanceUIUtil.evaluateEL("#{row.PcpnFeedbackMgrTaskName}");
                    return linkName;
                }

                BigDecimal totalPcpns =
                    (BigDecimal)PerformanceUIUtil.evaluateEL("#{row.TotalNumParticipants}");
                if (totalPcpns.intValue() > 0) {
                    String linkName =
                        getTransText("Link.NUMBEROFPARTICIPANTSparticipantsresponde",
                                     "GenBundle");
                    Map<String, Object> paramMap = new HashMap<String, Object>();
                    BigDecimal participantCompleted =
                        (BigDecimal)TalentUIUtil.evaluateEL("#{row.NumParticipantsComp}");
                    paramMap.put("NUMBER_RESPONDED",
                                 participantCompleted.intValue());
                    paramMap.put("NUMBER_SELECTED", totalPcpns.intValue());
                    linkName = NamedMessageFormat.formatMsg(linkName, paramMap);
                    return linkName;
                } else {
                    String linkName =
                        getTransText("Link.Noparticipants", "GenBundle");
                    return linkName;
                }
        }
    }
    
    /**
     * Menu visibility needs the responsive profile option set to Y and the role's
     * manage-participant flag from page flow scope; Boolean.TRUE.equals treats a missing flag as
     * hidden, and a role other than WORKER, HR or MANAGER hides the menu.
     */
    public boolean getShowManagePcpnFeedBackMenu(){
       String pLoggedInRole = getCalculatedLoggedInRoleForPcpnLink("menu");
        String responsiveEnabled  = (String)PerformanceUIUtil.evaluateEL("#{Profile.values.HRA_PERFORMANCE_DOCUMENT_RESPONSIVE_ENABLED}");
        if("Y".equals(responsiveEnabled)){
            if("WORKER".equals(pLoggedInRole)){
                Boolean workerHasMngPcpnTask =(Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.HasWorkerManageParticipantTask}");
                return Boolean.TRUE.equals(workerHasMngPcpnTask);
            }else if("HR".equals(pLoggedInRole)){
               Boolean hasMngPcpnTask =(Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.HasManageParticipantTask}");
               return Boolean.TRUE.equals(hasMngPcpnTask);
            }else if("MANAGER".equals(pLoggedInRole)){
                Boolean managerHasMngPcpnTask = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.HasManagerManageParticipantTask}");
                return Boolean.TRUE.equals(managerHasMngPcpnTask);
            }else{
                return false;
            }
        }else{
            return false;
        }
    }
    
    /**
     * Same rules as getShowManagePcpnFeedBackMenu but reading the flags from the current row,
     * since the link sits inside the list.
     */
    public boolean getShowManagePcpnFeedBackLinkText(){
        String pLoggedInRole =
            getCalculatedLoggedInRoleForPcpnLink("link");
        String responsiveEnabled  = (String)PerformanceUIUtil.evaluateEL("#{Profile.values.HRA_PERFORMANCE_DOCUMENT_RESPONSIVE_ENABLED}");
        if("Y".equals(responsiveEnabled)){
            if("WORKER".equals(pLoggedInRole)){
                Boolean workerHasMngPcpnTask =(Boolean) PerformanceUIUtil.evaluateEL("#{row.HasWorkerManageParticipantTask}");
                return Boolean.TRUE.equals(workerHasMngPcpnTask);
            }else if("HR".equals(pLoggedInRole)){
                Boolean hasMngPcpnTask =(Boolean) PerformanceUIUtil.evaluateEL("#{row.HasManageParticipantTask}");
                return Boolean.TRUE.equals(hasMngPcpnTask);
            }else if("MANAGER".equals(pLoggedInRole)){
                Boolean managerHasMngPcpnTask = (Boolean)PerformanceUIUtil.evaluateEL("#{row.HasManagerManageParticipantTask}");
                return Boolean.TRUE.equals(managerHasMngPcpnTask);
            }else{
                return false;
            }
        }else{
            return false;
        }
    }
    
    /**
     * The empty argument makes the role use the evaluation id in scope. WORKER gets the worker
     * task name and other roles the manager one; HR falls back to the worker name when the manager
     * name is null or empty.
     */
    public String getManagePcpnFeedBackMenuText(){
        String pLoggedInRole =
            getCalculatedLoggedInRoleForPcpnLink("");
        if("WORKER".equals(pLoggedInRole)){
            String linkName =  (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPcpnFeedbackWkrTaskName}");
            return linkName;
        }else if("HR".equals(pLoggedInRole)){
           String linkName =  (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPcpnFeedbackMgrTaskName}");
           if(linkName==null || "".equals(linkName)){
               linkName =  (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPcpnFeedbackWkrTaskName}");
           }
           return linkName;
        }else{
            String linkName =  (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPcpnFeedbackMgrTaskName}");
            return linkName;
        }        
    }
    
}
