/*
 * Runs the HR performance-document administration page as an ADF managed bean. Faceted-search
 * selections are parsed into page-flow scope, and then the HR admin application module is
 * re-queried with the stored facets and sort clause before the results region is refreshed. Row
 * checkboxes and the header select-all box keep a set of selected evaluation ids under the
 * page-flow key selectedEmployee. The mass-action handlers read that set to decide which actions
 * to disable and which documents to process. Row action menus and navigation handlers work out
 * role flags and pass parameters to the next page through request scope. initHRDocuments must run
 * first, because it seeds the sort clause and creates the selection set that the refresh path
 * clears without creating it.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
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
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.AdminAndMonitoringUIAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.HRDocumentAdminFacetedSearchAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.HRDocumentAdminUIAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.WorkerDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewCriteria;
import oracle.xml.parser.v2.XMLElement;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/*
 * This is a Managed Bean for Administration of performance documents for HR
 * It contains the methods for faceted serch, retriving the task names, handling the listeners, 
 * launching the popup initiations for mass actions....
 */
public class HrDocumentAdministrationBean extends BaseAdminBean {
    /**
     * Popup for the per-row actions menu, bound from the page; actionButtonListener opens it,
     * aligned to the clicked button, when the shell is not the simpleMobile type.
     */
    private RichPopup actionsMenuPopup;
    /**
     * Glass pane used by the mobile action panel; its id is passed to the client-side animation
     * script in actionButtonListener through getActionGlassPerfPaneId.
     */
    private RichPanelGroupLayout actionGlassPerfPane;
    /**
     * Mobile mass-actions panel; actionButtonListener adds it as a partial target after the client
     * script runs, so it is re-rendered in that response.
     */
    private RichPanelGroupLayout massActionsPerfPanel;
    /**
     * Desktop mass-actions drop-down popup, opened by launchMassActionsPopup after the disabled
     * flags for each action are computed.
     */
    private RichPopup actionsDropDownPopup;
    /**
     * Mobile counterpart of the mass-actions popup; its fetch listener recomputes the disabled
     * flags, and handleCancelAction hides it.
     */
    private RichPopup actionsDropDownMobilePopup;
    private RichPanelGroupLayout hrDocsResultsPanel;
    /**
     * Data-privilege name handed to checkDataPrivilegesByEvaluation to decide whether the user may
     * evaluate a document in the manager role.
     */
    private static final String EVALUATE_PERFORMANCE_DOCUMENT_AS_MANAGER_DATA_PRIVILEGE =
        "FNDDS__HRA_EVALUATE_PERFORMANCE_DOCUMENT_AS_MANAGER_DATA__HRA_EVALUATIONS";
    /**
     * Data-privilege name handed to checkDataPrivilegesByEvaluation to decide whether the user may
     * evaluate a document in the worker role.
     */
    private static final String EVALUATE_PERFORMANCE_DOCUMENT_AS_WORKER_DATA_PRIVILEGE =
        "FNDDS__HRA_EVALUATE_PERFORMANCE_DOCUMENT_AS_WORKER_DATA__HRA_EVALUATIONS";

    /**
     * Sets up no state; the page-flow values the other handlers read are seeded by
     * initHRDocuments.
     */
    public HrDocumentAdministrationBean() {
    }

    /* Initializes the HR documents page state */
    public void initHRDocuments() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initHRDocuments", AppsLogger.FINER);
        }

        // The default sort clause orders results by upper-cased worker last name, ascending, and
        // refreshHRAdminView later passes it unchanged to the AM's initHRDocuments.
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        pageFlowScope.put("pSelectionInSort", "UPPER(WorkerLastName) asc");
        pageFlowScope.put("pPageEntry", true);
        // The header select-all checkbox starts unchecked; refreshSelectAllFlag writes this same
        // key later.
        pageFlowScope.put("selectAllBoxValue", false);
        // A fresh empty set replaces any earlier selection. selectBoxChange, selectAllBoxChange,
        // setMassActionAttributes and processMassActions all read this set, and
        // refreshSelectedEmployeeMap clears it in place, so it must exist before a refresh runs.
        Set selectedEmployee = new HashSet(); // Carries the Subset of all the
        // the selected PDocuments
        pageFlowScope.put("selectedEmployee",
                          selectedEmployee); // Stores the subset of the selected Performance documents across pages
        // for Retaining the Information & performing Mass actions
        //-------
        initHRCreateAndSendEmailPrivileges();
        resetRules();
        //-------
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving initHRDocuments", AppsLogger.FINER);
        }
    }

    /* queryListener for the retriving HR CLoudShellSearch results */
    public void queryListener(XMLElement viewCriteriaElement) {
        // Applies a new faceted-search selection: it parses the criteria, stores the derived
        // filters in page-flow scope and re-queries the results.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering queryListener", AppsLogger.FINER);
        }
        /*
          If the skipReExec flag is set to "Y", it means we are in the middle of
          some mass actions and the action is re-executed for HR View,
          so skip the Re-execution of the entire ViewController.
         */
        if (!"Y".equals(GoalUIUtil.getRequestScope().get("skipReExec"))) {
            // The adapter wraps the view-criteria XML; the inherited parseVC turns it into a map
            // from facet attribute name to a Set of selected values.
            FacetedSearchCriteriaAdapter adapter =
                FacetedSearchCriteriaAdapter.getAdapterInstanceFromVC(viewCriteriaElement);
            Map parsedMap = parseVC(adapter);
            Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
            // The parsed facets are kept so that later refreshes from a sort change or a mass
            // action re-apply the same filters without a new search.
            pageFlowScope.put("pFacetedSearchMap", parsedMap);
            // When several template periods are selected, only the first element the set's
            // iterator yields is kept; an absent or empty facet leaves the value null.
            Set tmplPeriodSet = (Set)parsedMap.get("TemplatePeriodId");
            String tmplPeriodStr = null;

            if (tmplPeriodSet != null && tmplPeriodSet.size() > 0) {
                Object[] tmplPeriodArr = tmplPeriodSet.toArray();
                tmplPeriodStr = (String)tmplPeriodArr[0];
            }
            
            /*Hold the Template Period Id to use for checking Conditional Rules to enable/disable Fwd/Bkwrd Tasks*/
            pageFlowScope.put("pTmplPeriodId", tmplPeriodStr);

            // The CurrentTask facet value is a step code with a role suffix; only its first
            // element is used.
            Set stepCodeRoleSet = (Set)parsedMap.get("CurrentTask");
            String stepCodeRole = null;
            if (stepCodeRoleSet != null && stepCodeRoleSet.size() > 0) {
                Object[] stepCodeRoleArr = stepCodeRoleSet.toArray();
                stepCodeRole = (String)stepCodeRoleArr[0];
            }
            // With no recognised suffix the step code equals the full value; a null facet leaves
            // both values null.
            String stepCode = stepCodeRole;
            pageFlowScope.put("pStepCodeRole", stepCodeRole);
            // The role suffix is stripped by length: a value ending in WORKER loses six
            // characters, so WSEVALWORKER becomes WSEVAL, and a value ending in MANAGER loses
            // seven.
            if (stepCodeRole != null) {
                if (stepCodeRole.endsWith("MANAGER")) {
                    stepCode = stepCodeRole.substring(0, stepCodeRole.length() - 7);
                } else if (stepCodeRole.endsWith("WORKER")) {
                    stepCode = stepCodeRole.substring(0, stepCodeRole.length() - 6);
                }
            }
            pageFlowScope.put("pStepCode", stepCode);
            // The overdue filter is stored as Boolean true when the facet has any value, and as
            // null rather than false when it has none.
            Set overDueTaskSet = (Set)parsedMap.get("TaskOverDue");
            Boolean overDue = null;
            if (overDueTaskSet != null && overDueTaskSet.size() > 0) {
                overDue = true;
            }
            pageFlowScope.put("pOverDueTask", overDue);
            // Re-queries with the new facets; this also clears the row selection and unchecks
            // select-all.
            refreshHRAdminView();

            /*
                Because of Faceted search being trigerred from each of the select box  and 
                with each re-population of the Dropdown list, after the initial value is set,
                re-population of the List triggers another value change event for the
                HR Documents fetch results.
                Hence resorted to the use of requestScope Flag for determining validation.
            */
            GoalUIUtil.getRequestScope().put("skipValidaionsFlag", "Y");
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving queryListener", AppsLogger.FINER);
        }
    }

    /* returns the HRADmin AM */
    public HRDocumentAdminUIAMImpl getAM() {
        // Looks up the HR admin data control in the current binding container on every call, so it
        // depends on the page's bindings being current.
        return (HRDocumentAdminUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("HRDocumentAdminUIAMDataControl").getApplicationModule();
    }

    /**
     * Same lookup pattern for the faceted-search AM, which supplies the default view criteria.
     */
    private HRDocumentAdminFacetedSearchAMImpl getFactedSearchAM() {
        return (HRDocumentAdminFacetedSearchAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("HRDocumentAdminFacetedSearchAMDataControl").getApplicationModule();
    }

    /**
     * Retrives the WorkerStepName and WorkerStepStatus for the current
     * WorkerStepName
     * @return String: WorkerStepName | WorkerStepStatus
     */
    public String getFormattedCurrentTaskName() {
        // Builds the text for the current-task column from the worker step of the table row being
        // rendered.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getFormattedCurrentTaskName", AppsLogger.FINER);
        }
        String formattedTaskName = null;
        // The EL variable row is only resolved while the table stamps a row; outside a stamp both
        // values are whatever EL yields for an unknown variable.
        String taskName = (String)TalentUIUtil.evaluateEL("#{row.WorkerStepName}");
        String taskStatus = (String)TalentUIUtil.evaluateEL("#{row.WorkerStepStatus}");
        formattedTaskName = getFormattedName(taskName, taskStatus);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getFormattedCurrentTaskName", AppsLogger.FINER);
        }
        return formattedTaskName;
    }

    /**
     * Retrives the ManagerStepName and MangerStepStatus for the current
     * ManagerStepName
     * @return String ManagerStepName | ManagerStepStatus
     */
    public String getFormattedConcurrentTaskName() {
        // Builds the text for the concurrent-task column from the manager step of the table row
        // being rendered.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getFormattedConcurrentTaskName", AppsLogger.FINER);
        }
        String formattedTaskName = null;
        String taskName = (String)TalentUIUtil.evaluateEL("#{row.ManagerStepName}");
        String taskStatus = (String)TalentUIUtil.evaluateEL("#{row.ManagerStepStatus}");
        formattedTaskName = getFormattedName(taskName, taskStatus);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getFormattedConcurrentTaskName", AppsLogger.FINER);
        }
        return formattedTaskName;
    }

    /**
     * Retrives the Name and status of the task and formats them to be
     * displayed in the CurrentTaskName Column and ConCurrentTaskName Column
     * @param String taskName
     * @param String taskStatus
     * @return String
     */
    public String getFormattedName(String taskName, String taskStatus) {
        // Joins a task name and its translated status with a vertical bar. For example, a name
        // with status INPROG becomes the name, then " | ", then the in-progress text.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getFormattedName", AppsLogger.FINER);
        }
        String formattedTaskName = null;

        String dueDateFormatted = null;
        // A null task name gives null even when a status is present; a null status gives the bare
        // name without a separator.
        if (taskName != null) {
            StringBuilder taskString = new StringBuilder(taskName);

            // A status code that getFormattedStatus does not map still appends " | " followed by
            // an empty string.
            if (taskStatus != null) {
                StringBuilder statusBuilder = new StringBuilder(" | ");
                statusBuilder.append(getFormattedStatus(taskStatus));
                dueDateFormatted = statusBuilder.toString();
                taskString.append(dueDateFormatted);
            }
            formattedTaskName = taskString.toString();
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getFormattedNane", AppsLogger.FINER);
        }
        return formattedTaskName;
    }

    /**
     * Retrives the status of the task from the Task and returns the Translated
     * message for the task status
     * @param String status
     * @return String
     */
    protected String getFormattedStatus(String status) {
        // Maps a step status code to display text; only INPROG, READY and NOTSTR are translated,
        // and each reads a different key from one of two bundles.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getFormattedStatus", AppsLogger.FINER);
        }
        String formattedStatus = "";
        // Null or empty input returns the empty string at once; unmapped codes also fall through
        // to the empty string.
        if (status == null || "".equals(status)) {
            return formattedStatus;
        } else if (status.equals("INPROG")) {
            formattedStatus = getTransText("AltTxt.InProgress1", "GenBundle");
        } else if (status.equals("READY")) {
            formattedStatus = getTransText("AltTxt.Ready.ESSJobIsReady", "CommBundle");
        } else if (status.equals("NOTSTR")) {
            formattedStatus = getTransText("OText.NotStarted", "GenBundle");
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getFormattedStatus", AppsLogger.FINER);
        }
        return formattedStatus;
    }

    /**
     * Formats the given date using the user's preferred date format
     * @param Date rawDate
     * @return String
     */
    protected String getFormattedDate(Date rawDate) {
        // Formats a date with the user's preferred pattern from the applCorePrefs bean and
        // delegates to the two-argument overload.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getFormattedDate", AppsLogger.FINER);
        }
        // The empty-string start value is replaced by the overload's result, so a null date yields
        // null, not "".
        String formattedDate = "";
        String dateFormat = (String)TalentUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");
        formattedDate = getFormattedDate(dateFormat, rawDate);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getFormattedDate", AppsLogger.FINER);
        }
        return formattedDate;
    }

    /**
     * Returns the date in the specified format for the mentioned date in the
     * Date type date
     * @param String dateFormat
     * @param Date dateToFormat
     * @return String
     */
    protected String getFormattedDate(String dateFormat, Date dateToFormat) {
        // Formats a date with the given pattern; the date is required and the pattern is optional.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getFormattedDate", AppsLogger.FINER);
        }
        String dateStr = null;

        // A null date skips formatting and returns null.
        if (dateToFormat != null) {
            if (dateFormat == null) {
                // Fallback pattern used when no preference is available; a long run of M letters
                // makes SimpleDateFormat print the full month name.
                dateFormat = "MMMMM dd, yyyy";
            }
            // A new formatter is built per call. The single-argument SimpleDateFormat constructor
            // uses the JVM default locale, not the view locale used for translations.
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
            dateStr = formatter.format(dateToFormat);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getFormattedDate", AppsLogger.FINER);
        }
        return dateStr;
    }

    /* To get the String value corresponding to the Translation Id */
    public String getTransText(String transId, String BundleName) {
        // Returns the translated text for a key from one of four named bundles, in the locale of
        // the current view.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getTransText", AppsLogger.FINER);
        }
        // Stays empty when there is no faces context, view root or locale, or when BundleName
        // matches none of the four names.
        String transText = "";
        // Guard against a missing faces context or view root
        if (FacesContext.getCurrentInstance() != null && FacesContext.getCurrentInstance().getViewRoot() != null) {
            Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
            if (locale != null) {
                // All four bundles are looked up on each call, and BundleName then picks which one
                // is read. The match is case-sensitive: note the lower-case ftaGenBundle against
                // the others.
                ResourceBundle attrBundle =
                    BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle",
                                            locale);
                ResourceBundle genBundle =
                    BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);
                ResourceBundle commBundle =
                    BundleFactory.getBundle("oracle.apps.common.acr.resource.ResourcesGenBundle", locale);
                ResourceBundle ftaGenBundle =
                    BundleFactory.getBundle("oracle.apps.tablet.resource.FtaServerGenBundle", locale);
                // ResourceBundle.getString throws MissingResourceException for an absent key, so
                // every key passed in must exist in the chosen bundle.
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
            AppsLogger.write(this, "Leaving getTransText", AppsLogger.FINER);
        }
        return transText;
    }

    /*
    ------------------------
     Manual Actions / Buttons handlers
    ------------------------
     */
    /*
      Manual Actions */
    public void actionButtonListener(ActionEvent actionEvent) {
        // Opens the per-row actions menu and decides whether its Evaluate as Worker and Evaluate
        // as Manager entries are shown for the clicked row.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering actionButtonListener", AppsLogger.FINER);
        }
        // Both flags are reset to false first, so a value set for an earlier row cannot stay in
        // effect when this row has no in-progress task.
        Map flowScope = PerformanceUIUtil.getPageFlowScope();

        // Flags must be re-initialized on every button view
        flowScope.put("pEvaluateAsWorkerRendered", false);
        flowScope.put("pEvaluateAsManagerRendered", false);

        // The logged-in person is compared with the row's manager, and the row values come from
        // the table row stamped when the button fired.
        Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
        Long evaluationId = (Long)PerformanceUIUtil.evaluateEL("#{row.EvaluationId}");
        String docStatus = (String)PerformanceUIUtil.evaluateEL("#{row.StatusCode}");
        Long managerId = (Long)PerformanceUIUtil.evaluateEL("#{row.ManagerId}");
        Boolean isPDManager = Boolean.FALSE;
        // The AM result carries WORKERTASKEXISTS and MANAGERTASKEXISTS flags; a null map leaves
        // both evaluate entries hidden.
        HashMap resultMap = getAM().getEvaluationStatus(evaluationId);
        // The manager of the document is marked so that the Evaluate as Manager entry is not
        // offered to that person.
        if ((managerId != null) && (loggedInPersonId != null)) {
            if (loggedInPersonId.equals(managerId)) {
                isPDManager = Boolean.TRUE;
            }
        }

        if (resultMap != null) {
            // Each helper returns EVALUATE when the data privilege check passes and NONE
            // otherwise.
            String hasEvalautePDAsWorkerPrivilege = hasAccessEvaluatePerformanceDocumentAsWorker(evaluationId);
            String hasEvalautePDAsManagerPrivilege = hasAccessEvaluatePerformanceDocumentAsManager(evaluationId);

            // If evaluation is either complete, or cancelled it must not display any evaluate actions
            if ((docStatus != null) && !"COMP".equals(docStatus) && !"CANCELLED".equals(docStatus)) {
                // Determine whether worker and manager tasks are in progress
                String workerInProgressTaskExists = resultMap.get("WORKERTASKEXISTS") != null ?
                                                    (String)resultMap.get("WORKERTASKEXISTS") : null;
                String managerInProgressTaskExists = resultMap.get("MANAGERTASKEXISTS") != null ?
                                                     (String)resultMap.get("MANAGERTASKEXISTS") : null;

                // Evaluate as Worker needs a worker task flagged Y and the worker evaluate
                // privilege. For example, WORKERTASKEXISTS Y with privilege NONE keeps the entry
                // hidden.
                if (resultMap.containsKey("WORKERTASKEXISTS") &&
                    (workerInProgressTaskExists != null && workerInProgressTaskExists.equals("Y")) &&
                    (hasEvalautePDAsWorkerPrivilege != null &&
                     hasEvalautePDAsWorkerPrivilege.equals("EVALUATE"))) {
                    flowScope.put("pEvaluateAsWorkerRendered", true);
                }
                // Evaluate as Manager also needs the logged-in user not to be the document's
                // manager, in addition to a manager task flagged Y and the privilege.
                if (resultMap.containsKey("MANAGERTASKEXISTS") &&
                    (managerInProgressTaskExists != null &&
                     managerInProgressTaskExists.equals("Y")) && !isPDManager &&
                    (hasEvalautePDAsManagerPrivilege != null &&
                     hasEvalautePDAsManagerPrivilege.equals("EVALUATE"))) {
                    flowScope.put("pEvaluateAsManagerRendered", true);
                }
            }
        }

        // The shell type decides between a sliding panel animated on the client for the
        // simpleMobile shell and a popup anchored to the button for any other shell.
        String shellType = (String)GoalUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
        if (shellType.equals("simpleMobile")) {
            FacesContext fctx = FacesContext.getCurrentInstance();
            ExtendedRenderKitService erks =
                Service.getRenderKitService(fctx, ExtendedRenderKitService.class);
            // The script receives the client ids of the mass-actions panel and the glass pane, in
            // that order.
            erks.addScript(fctx,
                           "ActionMenuJS.animateServerActionPanel('" +
                           getMassActionsPerfClientId() + "','" +
                           getActionGlassPerfPaneId() + "')");
            AdfFacesContext.getCurrentInstance().addPartialTarget(getMassActionsPerfPanel());
        } else {
            // The popup is aligned to the action source and opened below it, starting from its
            // leading edge.
            UIComponent source = (UIComponent)actionEvent.getSource();
            RichPopup.PopupHints hints = new RichPopup.PopupHints();
            hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, source);
            hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
            PatternsPublicUtil.invokePopup(getActionsMenuPopup(), hints);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving actionButtonListener", AppsLogger.FINER);
        }
    }

    /* Handles Navigate-document Action for HR View */
    public void handleNavigateDocumentAction(ActionEvent actionEvent) {
        // Opens the selected document from the HR view after working out which role it should open
        // in.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleNavigateDocumentAction", AppsLogger.FINER);
        }

        // pWorkerId and pManagerId must already be in page-flow scope, since equals is called on
        // them directly below.
        Long pLoginPersonId = HcmSessionUtil.getUserPersonId();
        Long pWorkerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
        Long pManagerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
        Long pEvaluationId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        String pInvokerRole = "";
        String invokeFromHR = "";
        String viewRoleType = "MANAGER";
        // The worker-document AM tells whether the manager is a participant of this evaluation.
        WorkerDocumentUIAMImpl workerDocumentUIAMImpl =
            (WorkerDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("WorkerDocumentUIAMDataControl").getApplicationModule();
        // When the manager has no participant row, the document opens in the WORKER view rather
        // than MANAGER.
        if (workerDocumentUIAMImpl.getEvalParticipantRow(pEvaluationId, pManagerId) == null) {
            viewRoleType = "WORKER";
        }
        // The logged-in user is neither the manager nor the worker, so the document is opened as HR
        if (!pManagerId.equals(pLoginPersonId) && !pWorkerId.equals(pLoginPersonId)) {
            pInvokerRole = "HR";
            invokeFromHR = "TRUE";
        }
        // Applied after the HR check: when the logged-in user is the worker, the view role is
        // WORKER whatever the participant lookup found. For example, a third person viewing a
        // document whose manager is a participant gets MANAGER with invoker role HR.
        if (pWorkerId.equals(pLoginPersonId)) {
            viewRoleType = "WORKER";
        }

        // The navigation parameters go into request scope, so they last only for the
        // navigateDocument navigation triggered in this request.
        Map returnMap = GoalUIUtil.getRequestScope();
        returnMap.put("pActionCode", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNavigateActionCode}"));
        returnMap.put("pEvaluationId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        returnMap.put("pWorkerId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        // The person id passed on is the worker's id, the same value as pWorkerId.
        returnMap.put("pPersonId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        returnMap.put("pManagerId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}"));
        returnMap.put("pTaskCode", null);
        returnMap.put("pRoleTypeCode", viewRoleType);
        returnMap.put("pViewRoleType", viewRoleType);
        returnMap.put("pCalledFrom", "HRVIEW");
        returnMap.put("pInvokerRole", pInvokerRole);
        TalentUIUtil.navigate(actionEvent, "navigateDocument");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleNavigateDocumentAction", AppsLogger.FINER);
        }
    }

    /* Handles Navigate-document Action for HR View */
    public void handleNavigateAsEmployeeAction(ActionEvent actionEvent) {
        // Opens the document for the HR user to evaluate as the employee; the role is fixed to
        // WORKER without a participant lookup.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleNavigateDocumentAction", AppsLogger.FINER);
        }

        Long pLoginPersonId = HcmSessionUtil.getUserPersonId();
        Long pWorkerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
        Long pManagerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
        Long pEvaluationId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        String pInvokerRole = "";
        String invokeFromHR = "";
        String viewRoleType = "WORKER";

        // The logged-in user is neither the manager nor the worker, so the document is opened as HR
        if (!pManagerId.equals(pLoginPersonId) && !pWorkerId.equals(pLoginPersonId)) {
            pInvokerRole = "HR";
            invokeFromHR = "TRUE";
        }

        Map returnMap = GoalUIUtil.getRequestScope();
        returnMap.put("pActionCode", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNavigateActionCode}"));
        returnMap.put("pEvaluationId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        returnMap.put("pWorkerId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        returnMap.put("pPersonId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        returnMap.put("pManagerId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}"));
        returnMap.put("pTaskCode", null);
        returnMap.put("pRoleTypeCode", viewRoleType);
        returnMap.put("pViewRoleType", viewRoleType);
        returnMap.put("pCalledFrom", "HRVIEW");
        returnMap.put("pInvokerRole", pInvokerRole);
        // Unlike the plain navigation handler, this one also passes pInvokeFromHR and the
        // evaluate-as-employee flag set to Y.
        returnMap.put("pInvokeFromHR", invokeFromHR);
        returnMap.put("pEvaluateAsEmployee", "Y");
        TalentUIUtil.navigate(actionEvent, "navigateDocument");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleNavigateDocumentAction", AppsLogger.FINER);
        }
    }

    /* Handles Navigate-document Action for HR View */
    public void handleNavigateAsManagerAction(ActionEvent actionEvent) {
        // Opens the document for the HR user to evaluate as the manager; the role is fixed to
        // MANAGER.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleNavigateDocumentAction", AppsLogger.FINER);
        }

        Long pLoginPersonId = HcmSessionUtil.getUserPersonId();
        Long pWorkerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
        Long pManagerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
        Long pEvaluationId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        String pInvokerRole = "";
        String invokeFromHR = "";
        String viewRoleType = "MANAGER";

        // The logged-in user is neither the manager nor the worker, so the document is opened as HR
        if (!pManagerId.equals(pLoginPersonId) && !pWorkerId.equals(pLoginPersonId)) {
            pInvokerRole = "HR";
            invokeFromHR = "TRUE";
        }

        Map returnMap = GoalUIUtil.getRequestScope();
        returnMap.put("pActionCode", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNavigateActionCode}"));
        returnMap.put("pEvaluationId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        returnMap.put("pWorkerId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        returnMap.put("pPersonId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        returnMap.put("pManagerId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerId}"));
        returnMap.put("pTaskCode", null);
        returnMap.put("pRoleTypeCode", viewRoleType);
        returnMap.put("pViewRoleType", viewRoleType);
        returnMap.put("pCalledFrom", "HRVIEW");
        returnMap.put("pInvokerRole", pInvokerRole);
        returnMap.put("pInvokeFromHR", invokeFromHR);
        // The evaluate-as-manager flag set to Y tells the target page which role the HR user is
        // acting in.
        returnMap.put("pEvaluateAsManager", "Y");
        TalentUIUtil.navigate(actionEvent, "navigateDocument");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleNavigateDocumentAction", AppsLogger.FINER);
        }
    }

    /**
     * Popup for the row actions menu
     */
    public void setActionsMenuPopup(RichPopup actionsMenuPopup) {
        // Component binding for the per-row actions menu popup.
        this.actionsMenuPopup = actionsMenuPopup;
    }

    public RichPopup getActionsMenuPopup() {
        return actionsMenuPopup;
    }

    /**
     * actionGlassPerfPane and MassActionsPerfPanel required for the Mobile
     * responsiveness.
     * @param actionGlassPerfPane
     */
    @Override
    public void setActionGlassPerfPane(RichPanelGroupLayout actionGlassPerfPane) {
        // Bindings for the mobile glass pane and mass-actions panel; the base bean declares these
        // accessors, which this bean overrides to use its own fields.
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

    /*---------
      FOR the Multi Select Actions popup
      ---------
     */

    public void setActionsDropDownPopup(RichPopup actionsDropDownPopup) {
        // Component binding for the desktop mass-actions popup that launchMassActionsPopup opens.
        this.actionsDropDownPopup = actionsDropDownPopup;
    }

    public RichPopup getActionsDropDownPopup() {
        return actionsDropDownPopup;
    }

    /**
     * Component binding for the mobile mass-actions popup that handleCancelAction hides.
     */
    public void setActionsDropDownMobilePopup(RichPopup actionsDropDownMobilePopup) {
        this.actionsDropDownMobilePopup = actionsDropDownMobilePopup;
    }

    public RichPopup getActionsDropDownMobilePopup() {
        return actionsDropDownMobilePopup;
    }

    /*
    ------------------------
     Sort-By Actions / Buttons handlers
    ------------------------
     */
    /**
     * onSortByLOVChange handles the change in sort by option.
     * @param valueChangeEvent
     */
    public void onSortByLOVChange(ValueChangeEvent valueChangeEvent) {
        // Stores the chosen sort clause and re-queries; the new value replaces the default clause
        // set by initHRDocuments.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onSortByLOVChange", AppsLogger.FINER);
        }
        String sortValue = (String)valueChangeEvent.getNewValue();
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        pageFlowScope.put("pSelectionInSort", sortValue);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving onSortByLOVChange", AppsLogger.FINER);
        }
        // The refresh runs after the new clause is stored, because refreshHRAdminView reads the
        // clause back from page-flow scope.
        refreshHRAdminView();
    }

    /**
     * Method to reset the AM for fetching the Data from UIAM wrt sorting
     * condition & Retaining/Re-refreshing the Select-All Box & the selected
     * Employee list
     */
    public void refreshHRAdminView() {
        // Re-runs the search with the stored facets and sort clause. Any re-query can change the
        // rows, so the row selection is dropped and select-all is unchecked.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering refreshHRAdminView", AppsLogger.FINER);
        }
        // Clears the shared selection set in place; the set must already exist in page-flow scope.
        refreshSelectedEmployeeMap();
        refreshSelectAllFlag(false);
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        String sortValue = (String)pageFlowScope.get("pSelectionInSort");
        Map searchMap = (Map)pageFlowScope.get("pFacetedSearchMap");
        // The facets stored by queryListener go to the AM first, and then the AM re-queries with
        // the sort clause. A null facet map is passed through as it is.
        getAM().processFacetedSearch(searchMap); // Invoke only FacetedSearch
        getAM().initHRDocuments(sortValue);
        // Rules are reset after each re-query, as initHRDocuments also does.
        resetRules();
        // The results region is refreshed only when the component with id hr04Pgl is found;
        // otherwise this step does nothing.
        UIComponent uc = findComponentInRoot("hr04Pgl");
        if (uc != null) {
            TalentUIUtil.refreshRegion(uc);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving refreshHRAdminView", AppsLogger.FINER);
        }
    }

    /**
     * Component binding for the results panel; this bean only stores and returns it.
     */
    public void setHrDocsResultsPanel(RichPanelGroupLayout hrDocsResultsPanel) {
        this.hrDocsResultsPanel = hrDocsResultsPanel;
    }

    public RichPanelGroupLayout getHrDocsResultsPanel() {
        return hrDocsResultsPanel;
    }

    /*
    ------------------------
     Select Box Actions / Buttons handlers  
    ------------------------
     */

    /**
     * selectBoxChange ValueChangeListener for handling individual row selection
     * in each of the checkboxes
     * @param valueChangeEvent
     */
    public void selectBoxChange(ValueChangeEvent valueChangeEvent) {
        // Adds or removes one evaluation id in the shared selection set when a row checkbox
        // changes.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering selectBoxChange", AppsLogger.FINER);
        }
        /*
          If the skipValidaionsFlag is set to "Y", the faceted search has just
          refreshed the results in this request, so the selection is not processed.
         */
        if (!"Y".equals(GoalUIUtil.getRequestScope().get("skipValidaionsFlag"))) {
            Boolean selectedValue = (Boolean)valueChangeEvent.getNewValue();
            Boolean oldValue = (Boolean)valueChangeEvent.getOldValue();
            // Pushes the checkbox's submitted value into the model before the row values are read
            // through EL.
            valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
            String pdName = (String)PerformanceUIUtil.evaluateEL("#{row.CustomaryName}");
            Long evaluationId = (Long)PerformanceUIUtil.evaluateEL("#{row.EvaluationId}");

            Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
            Set selectedEmployee = null;

            // Get the Current Set of Selected Evaluation Ids
            if (pageFlowScope.get("selectedEmployee") == null) {
                selectedEmployee = new HashSet();
                pageFlowScope.put("selectedEmployee", selectedEmployee);
            }
            selectedEmployee = (Set)pageFlowScope.get("selectedEmployee");
            // Add/Remove the Row from Set of Evaluation IDs and pCustomaryNames
            if (selectedValue) {
                findRow(evaluationId);
                // Adding an id already in the set has no effect, and pCustomaryName holds the name
                // of the most recently checked document.
                selectedEmployee.add(evaluationId);
                pageFlowScope.put("pCustomaryName", pdName);
            }
            // Handling the transition from "TRUE to FALSE" not from "NULL to FALSE"
            // hence providing two condition checks for oldValue and selectedValue
            else if (oldValue != null && !selectedValue) {
                // Deleting the element
                selectedEmployee.remove(evaluationId);
                // Set the selectAllFlag to false
                refreshSelectAllFlag(false);
            }

        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving selectBoxChange", AppsLogger.FINER);
        }
    }

    /**
     * refreshSelectAllFlag for resetting the individual row selectAllFlag upon
     * selecting/deselectingIndividual row
     * @param flagVal
     */
    private void refreshSelectAllFlag(Boolean flagVal) {
        // Writes the select-all checkbox value and refreshes hr04Pgl so the header checkbox shows
        // the new state.
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        pageFlowScope.put("selectAllBoxValue", flagVal);
        UIComponent uc = findComponentInRoot("hr04Pgl");
        if (uc != null) {
            TalentUIUtil.refreshRegion(uc);
        }
    }

    /*
     * refreshSelectedEmployeeMap for re-preparing the Set
       of SelectedEmployees corresponding to the Evaluation-Ids
    */
    private void refreshSelectedEmployeeMap() {
        // Clears the existing set instead of replacing it, so every holder of the same set
        // instance sees it empty.
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        Set selectedEmployees = (Set)pageFlowScope.get("selectedEmployee");
        selectedEmployees.clear(); // for clearing the selected Evaluation Ids
    }

    /**
     * Finds the row of the results view object with the given evaluation id, or returns null when
     * none matches. For example, an id selected before a re-query that dropped it gives null.
     */
    public Row findRow(Long evalId) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering findRow", AppsLogger.FINER);
        }
        Row selectedRow = null;
        // Uses the iterator binding HrDocumentAdministrationVOIterator of the current binding
        // container, so it works only where that binding exists.
        DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIteratorBindings = bindings.findIteratorBinding("HrDocumentAdministrationVOIterator");
        // A named secondary row set iterator is used so that scanning does not move the current
        // row of the iterator binding.
        RowSetIterator rows = dcIteratorBindings.getViewObject().createRowSetIterator("findRow");
        while (rows.hasNext()) {
            Row row = rows.next();
            Long evaluationId = (Long)row.getAttribute("EvaluationId");
            // evalId must be non-null, since equals is called on it; the scan is linear over the
            // view object's rows.
            if (evalId.equals(evaluationId)) {
                if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                    AppsLogger.write(this, "Leaving findRow", AppsLogger.FINER);
                }
                // The secondary iterator is closed on both the found and the not-found paths.
                rows.closeRowSetIterator();
                return row;
            }
        }
        rows.closeRowSetIterator();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving findRow", AppsLogger.FINER);
        }
        return selectedRow;
    }

    /*
    -----------
    Mass Actions Handlers
      ProcessMass Actions
    -----------
     */

    /**
     * processMassActions will process(complete,reopen,cancel) all the selected documents in
     * UI Grid & refreshes the Grid with the updated status
     */
    public void processMassActions(ActionEvent actionEvent) {
        // Runs the mass action named in request scope on every selected document, commits, and
        // re-queries; on a JboException it rolls back instead.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering processMassActions", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        Set<Long> selectedEmployee = (Set)pageFlowScope.get("selectedEmployee");
        // The action name comes from request scope; for example, handleDeleteMessageOKListener
        // sets it to delete just before calling here.
        String actionMethod = (String)PerformanceUIUtil.evaluateEL("#{requestScope.processAction}");
        List<Long> selectedEmployeeList = new ArrayList<Long>();

        // The selection set is copied into a list for the AM call; the set must exist in page-flow
        // scope.
        for (Long evalId : selectedEmployee) {
            selectedEmployeeList.add(evalId);
        }
        try {
            // The complete mass action has its own processing
            if ("complete".equals(actionMethod)) {
                getAM().processMultiSelectActionsCompletePerformanceDocument(null, selectedEmployeeList, null);
            } else {
                getAM().processMultiSelectActions(actionMethod, selectedEmployeeList, null);
            }
            // The commit runs only after the AM call returns without a JboException.
            PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
            // The selection is cleared and the view re-queried so the grid shows the new statuses.
            refreshSelectedEmployeeMap(); // Deleteing the Selected Evaluation ids
            // Refreshing the Page
            refreshHRAdminView(); // re-Display the Documents after status changes
        } catch (JboException e) {
            // On failure the transaction is rolled back and the exception is reported through the
            // binding container so it shows on the page. The selection is left as it was.
            PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
            BindingContext bctx = BindingContext.getCurrent();
            ((DCBindingContainer)bctx.getCurrentBindingsEntry()).reportException(e);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving processMassActions", AppsLogger.FINER);
        }
    }

    /**
     * A single state object is reused, and its getter replaces the view criteria on every read.
     */
    private FacetedSearchState _defaultFacetedSearchState = new FacetedSearchState();

    /* To set the Default faceted Search State */
    public void setDefaultFacetedSearchState(FacetedSearchState _defaultFacetedSearchState) {
        this._defaultFacetedSearchState = _defaultFacetedSearchState;
    }

    /*
      Invoking the Default VC
     */

    public FacetedSearchState getDefaultFacetedSearchState() {
        // Rebuilds the default faceted-search state from the faceted-search AM's default view
        // criteria on every call.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getDefaultFacetedSearchState", AppsLogger.FINER);
        }
        ViewCriteria vc = getFactedSearchAM().getDefaultViewCriteria(); // Get the default VC from FacetedSearchAM
        // The inherited populatePojo converts the view criteria to the XML form FacetedSearchState
        // holds.
        XMLElement viewCriteriaXml = populatePojo(vc);
        _defaultFacetedSearchState.setViewCriteria(viewCriteriaXml);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getDefaultFacetedSearchState", AppsLogger.FINER);
        }
        return _defaultFacetedSearchState;
    }


    /**
     * Open the sort-by popup available on the mobile view .
     * @param actionEvent
     */
    public void launchSortPopupMobile(ActionEvent actionEvent) {
        // Opens the mobile sort-by popup, launched from and aligned to the tapped component.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering launchSortPopupMobile", AppsLogger.FINER);
        }
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, actionEvent.getComponent());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, actionEvent.getComponent());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        PatternsPublicUtil.invokePopup(getSortByMenuPopup(), hints);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving launchSortPopupMobile", AppsLogger.FINER);
        }
    }

    /**
     * Component binding for the mobile sort-by popup.
     */
    private RichPopup sortByMenuPopup;

    public void setSortByMenuPopup(RichPopup sortByMenuPopup) {
        this.sortByMenuPopup = sortByMenuPopup;
    }

    public RichPopup getSortByMenuPopup() {
        return sortByMenuPopup;
    }

    /**
     * handles the change of sort by  value in the Mobile view.
     * @param actionEvent
     */
    public void onSortByMobile(ActionEvent actionEvent) {
        // Applies a sort clause chosen on mobile and re-queries, which also clears the row
        // selection.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onSortByMobile", AppsLogger.FINER);
        }
        // The sort clause is read from the component attribute valueSelected, not from a
        // value-change event.
        String sortValue = (String)actionEvent.getComponent().getAttributes().get("valueSelected");
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        pageFlowScope.put("pSelectionInSort", sortValue);
        refreshHRAdminView();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving onSortByMobile", AppsLogger.FINER);
        }
    }

    /**
     * This method launches the MassAction popup.
     * @param actionEvent
     */
    public void launchMassActionsPopup(ActionEvent actionEvent) {
        // Prepares and opens the desktop mass-actions popup next to the button that fired.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering launchMassActionsPopup", AppsLogger.FINER);
        }
        
        // The flag tells queryListener and selectAllBoxChange to skip their work for the rest of
        // this request, so launching the popup neither re-queries nor changes the selection.
        GoalUIUtil.getRequestScope().put("skipReExec", "Y");
        // setMassActionAttributes reads the pHas…Privilege flags from page-flow scope, so the
        // privilege initialisation is called first.
        initHRAdminPrivileges();
        setMassActionAttributes();
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, actionEvent.getComponent());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, actionEvent.getComponent());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        PatternsPublicUtil.invokePopup(getActionsDropDownPopup(), hints);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving launchmassActionsPopup", AppsLogger.FINER);
        }
    }

    /**
     * Prepares the mobile Mass actions popup when it is fetched.
     * @param popupFetchEvent
     */
    public void launchActionsDropDownMobilePopup(PopupFetchEvent popupFetchEvent) {
        // Recomputes privileges and disabled flags when the mobile popup content is fetched;
        // unlike the desktop launcher it sets no skipReExec flag.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering launchActionsDropDownMobilePopup", AppsLogger.FINER);
        }
        initHRAdminPrivileges();
        setMassActionAttributes();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving launchActionsDropDownMobilePopup", AppsLogger.FINER);
        }
    }

    /**
     * This method sets attributes corresponding to the mass actions.
     */
    public void setMassActionAttributes() {
        // Computes one disabled flag per mass action from the selected rows' statuses and the
        // user's privilege flags, and stores them in page-flow scope for the popup.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering setMassActionsAttributes", AppsLogger.FINER);
        }

        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();

        Set<Long> selectedEmployee = (Set)pageFlowScope.get("selectedEmployee");

        // All flags are first set to enabled; they are overwritten below in both the selected and
        // the nothing-selected cases.
        pageFlowScope.put("pIsCompleteDisabled", false);
        pageFlowScope.put("pIsReopenDisabled", false);
        pageFlowScope.put("pIsCancelDisabled", false);
        pageFlowScope.put("pIsRestoreDisabled", false);
        pageFlowScope.put("pIsDeleteDisabled", false);
        pageFlowScope.put("pIsTransferDisabled", false);
        pageFlowScope.put("pIsMoveTaskBackDisabled", false);
        pageFlowScope.put("pIsMoveTaskForwardDisabled", false);
        pageFlowScope.put("pIsChangeDueDateDisabled", false);
        pageFlowScope.put("pSendEmailforOverdueTaskDisabled", false);
        // With at least one id selected, the flags are computed row by row; with none, every
        // action is disabled further down.
        if (selectedEmployee != null && !selectedEmployee.isEmpty()) {
            // Each privilege flag is unboxed in the checks below, so each must be present in
            // page-flow scope before this runs.
            Boolean pHasCompletePDPrivilege = (Boolean)pageFlowScope.get("pHasCompletePDPrivilege");
            Boolean pHasReopenPDPrivilage = (Boolean)pageFlowScope.get("pHasReopenPDPrivilege");
            Boolean pHasCancelPDPrivilege = (Boolean)pageFlowScope.get("pHasCancelPDPrivilege");
            Boolean pHasRestorePDPrivilege = (Boolean)pageFlowScope.get("pHasRestorePDPrivilege");
            Boolean pHasDeletePDPrivilege = (Boolean)pageFlowScope.get("pHasDeletePDPrivilege");
            Boolean pHasTransferPDPrivilege = (Boolean)pageFlowScope.get("pHasTransferPDPrivilege");
            Boolean pMonitorLatePDPrivilege = (Boolean)pageFlowScope.get("pMonitorLatePDPrivilege");
            Boolean pHasResetPDPrivilege = (Boolean)pageFlowScope.get("pHasResetPDPrivilege");
            Boolean pHasChangeDueDatePrivilege = (Boolean)pageFlowScope.get("pHasChangeDueDatePrivilege");
            // Each local flag latches: once any selected row disables an action, its guard skips
            // that check for the remaining rows. An action whose privilege flag is false is never
            // marked disabled here.
            boolean pIsCompleteDisabled = false;
            boolean pIsReopenDisabled = false;
            boolean pIsCancelDisabled = false;
            boolean pIsRestoreDisabled = false;
            boolean pIsDeleteDisabled = false;
            boolean pIsTransferDisabled = false;
            boolean pIsMoveTaskBackDisabled = false;
            boolean pIsMoveTaskForwardDisabled = false;
            boolean pIsChangeDueDateDisabled = false;
            boolean pSendEmailforOverdueTaskDisabled = false;
            AdminAndMonitoringUIAMImpl adminAM = getAdminAM();
            // Each selected id is looked up in the current results view object to read its status
            // codes.
            for (Long evaluationId : selectedEmployee) {
                Row evalRow = findRow(evaluationId);
                String statusCode = (String)evalRow.getAttribute("StatusCode");
                String prevStatusCode = (String)evalRow.getAttribute("PrevStatusCode");
                // Disabling Change Due Date button
                if(pHasChangeDueDatePrivilege && !pIsChangeDueDateDisabled){
                    if ("COMP".equals(statusCode) ||"CANCELLED".equals(statusCode) || pageFlowScope.get("pTmplPeriodId") == null) {
                        pIsChangeDueDateDisabled = true;
                    }
                }
                // Disabling Complete button
                if (pHasCompletePDPrivilege && !pIsCompleteDisabled) {
                    if ("COMP".equals(statusCode)||"CANCELLED".equals(statusCode)) {
                        pIsCompleteDisabled = true;
                    }
                }
                // Disabling Reopen button
                if (pHasReopenPDPrivilage && !pIsReopenDisabled) {
                    if ("INPROG".equals(statusCode)) {
                        pIsReopenDisabled = true;
                    }
                }
                // Disabling Cancel button
                if (pHasCancelPDPrivilege && !pIsCancelDisabled) {
                    if ("CANCELLED".equals(statusCode)) {
                        pIsCancelDisabled = true;
                    }
                }
                // Disabling Restore button
                if (pHasRestorePDPrivilege && !pIsRestoreDisabled) {
                    // Restore stays enabled only when the selected documents avoid INPROG and COMP
                    // and each CANCELLED one was COMP before cancellation. For example, CANCELLED
                    // with PrevStatusCode COMP keeps it, and CANCELLED with INPROG disables it.
                    if ("INPROG".equals(statusCode) || "COMP".equals(statusCode)||
                        ("CANCELLED".equals(statusCode) && !"COMP".equals(prevStatusCode))) {
                        pIsRestoreDisabled = true;
                    }
                }
                // Disabling Delete button
                if (pHasDeletePDPrivilege && !pIsDeleteDisabled) {
                    // Delete is disabled when any selected document is INPROG or COMP.
                    if ("INPROG".equals(statusCode) || "COMP".equals(statusCode)) {
                        pIsDeleteDisabled = true;
                    }
                }
                // Disabling Transfer button
                if (pHasTransferPDPrivilege && !pIsTransferDisabled) {
                    if ("CANCELLED".equals(statusCode)) {
                        pIsTransferDisabled = true;
                    }
                }
                
                // Task movement is blocked for a row when its evaluation is concurrent, the
                // searched task contains MGREVAL, and that evaluation's worker self-evaluation
                // step is still INPROG or READY.
                Boolean isMovementOfTaskBlocked = false;
                String stepCodeRole = (String)pageFlowScope.get("pStepCodeRole");
                String concurrentFlag = adminAM.getEvalConcurrentFlag(evaluationId);
                if("Y".equalsIgnoreCase(concurrentFlag) && (stepCodeRole != null && stepCodeRole.contains("MGREVAL"))){
                  String wkrEvalStepCodeRole="WSEVALWORKER";
                  // The worker self-evaluation step is looked up by its fixed step-code-role
                  // value, and the result map supplies its StepStatus.
                  HashMap stepDetailsOfWorkerEvaluation = adminAM.findTaskDetails(evaluationId,wkrEvalStepCodeRole);
                  String stepStatusOfWorkerEvaluation = (String)stepDetailsOfWorkerEvaluation.get("StepStatus");
                  if("INPROG".equals(stepStatusOfWorkerEvaluation) || "READY".equals(stepStatusOfWorkerEvaluation)){
                      isMovementOfTaskBlocked = true;
                  }                    
                }
                // Disabling Move Task Back button
                if(pHasResetPDPrivilege && !pIsMoveTaskBackDisabled){
                    if ("CANCELLED".equals(statusCode)||"COMP".equals(statusCode)  || pageFlowScope.get("pTmplPeriodId") == null ) {
                        pIsMoveTaskBackDisabled = true;
                    }else{
                        // getPreviousTaskName works on all selected rows rather than on the row of
                        // this iteration, and it also stores the step code role it used in
                        // page-flow scope.
                        String prevTask = getPreviousTaskName(); 
                        if(prevTask == null || "".equals(prevTask) || isMovementOfTaskBlocked){
                            pIsMoveTaskBackDisabled = true;
                        }
                    }
                    
                }
                // Disabling Move Task Forward button
                if (pHasResetPDPrivilege && !pIsMoveTaskForwardDisabled) {
                    if ("CANCELLED".equals(statusCode)||"COMP".equals(statusCode) || pageFlowScope.get("pTmplPeriodId") == null ) {
                        pIsMoveTaskForwardDisabled = true;
                    }else{
                        // getNextTaskName likewise works on all selected rows and stores
                        // pMTFStepCodeRole as a side effect.
                        String forwardTask = getNextTaskName(); 
                        if(forwardTask == null || "".equals(forwardTask) || isMovementOfTaskBlocked){
                            pIsMoveTaskForwardDisabled = true;
                        }
                    }
                }

                // Disabling Send Email to OverDue button
                if (pMonitorLatePDPrivilege && !pSendEmailforOverdueTaskDisabled) {
                    // The overdue email is disabled for closed documents, for a missing template
                    // period, or unless all selected rows share one current task that is overdue.
                    if ("CANCELLED".equals(statusCode) || "COMP".equals(statusCode) || 
                         pageFlowScope.get("pTmplPeriodId") == null  || !checkIfSelectedRowsHaveSameTaskAndOverDue()) {
                        pSendEmailforOverdueTaskDisabled = true;
                    }
                }
            }
            // Updating the Statuses for the selectedEmployeeMap
            pageFlowScope.put("pIsCompleteDisabled", pIsCompleteDisabled);
            pageFlowScope.put("pIsReopenDisabled", pIsReopenDisabled);
            pageFlowScope.put("pIsCancelDisabled", pIsCancelDisabled);
            pageFlowScope.put("pIsRestoreDisabled", pIsRestoreDisabled);
            pageFlowScope.put("pIsDeleteDisabled", pIsDeleteDisabled);
            pageFlowScope.put("pIsTransferDisabled", pIsTransferDisabled);
            pageFlowScope.put("pIsMoveTaskBackDisabled", pIsMoveTaskBackDisabled);
            pageFlowScope.put("pIsMoveTaskForwardDisabled", pIsMoveTaskForwardDisabled);
            pageFlowScope.put("pIsChangeDueDateDisabled", pIsChangeDueDateDisabled);
            pageFlowScope.put("pSendEmailforOverdueTaskDisabled", pSendEmailforOverdueTaskDisabled);
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving setMassActionsAttributes", AppsLogger.FINER);
            }
            return;
        } // None of the records are selected
        // Reached only when the selection set is null or empty; with nothing selected, every mass
        // action is disabled.
        pageFlowScope.put("pIsCompleteDisabled", true);
        pageFlowScope.put("pIsReopenDisabled", true);
        pageFlowScope.put("pIsCancelDisabled", true);
        pageFlowScope.put("pIsRestoreDisabled", true);
        pageFlowScope.put("pIsDeleteDisabled", true);
        pageFlowScope.put("pIsTransferDisabled", true);
        pageFlowScope.put("pIsMoveTaskBackDisabled", true);
        pageFlowScope.put("pIsMoveTaskForwardDisabled", true);
        pageFlowScope.put("pIsChangeDueDateDisabled", true);
        pageFlowScope.put("pSendEmailforOverdueTaskDisabled", true);

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving setMassActionsAttributes", AppsLogger.FINER);
        }
    }

    /**
     * Handles the done button click.
     * @param actionEvent
     */
    public void handleDoneAction(ActionEvent actionEvent) {
        // Delegates to the inherited close handler.
        handleCloseAction(actionEvent);
    }

    /*
      To get Delete-Permanantly Warning Message Text
     */

    public String getdeleteDocWarnMsg() {
        // Returns the permanent-delete warning text by its message code.
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_DELETE_PERM");
    }

    /**
     * Component binding for the delete confirmation popup.
     */
    private RichPopup deleteWarningPopup;

    public void setDeleteWarningPopup(RichPopup deleteWarningPopup) {
        this.deleteWarningPopup = deleteWarningPopup;
    }

    public RichPopup getDeleteWarningPopup() {
        return deleteWarningPopup;
    }

    /**
     * Cancel the delete documents popup.
     * @param actionEvent
     */
    public void deleteCancelListener(ActionEvent actionEvent) {
        // Hides the delete confirmation popup and leaves the selection and data unchanged.
        PatternsPublicUtil.hidePopup(getDeleteWarningPopup());
    }

    /**
     * Show the delete warning popup.
     * @param actionEvent
     */
    public void launchDeleteWarningPopup(ActionEvent actionEvent) {
        // Opens the delete confirmation popup with no alignment hints.
        PatternsPublicUtil.invokePopup(getDeleteWarningPopup(), null);
    }

    /**
     * Handles the onclick Ok button for HR documets view delete action.
     * @param actionEvent
     */
    public void handleDeleteMessageOKListener(ActionEvent actionEvent) {
        // Confirms a mass delete of the selected documents and then closes the warning popup.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleDeleteMessageOKListener", AppsLogger.FINER);
        }
        // processMassActions reads this action name from request scope within the same request.
        PerformanceUIUtil.setEL("#{requestScope.processAction}", "delete");
        processMassActions(actionEvent);
        // processMassActions catches JboException itself, so the popup is hidden whether or not
        // the delete succeeded.
        PatternsPublicUtil.hidePopup(getDeleteWarningPopup());
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleDeleteMessageOKListener", AppsLogger.FINER);
        }
    }
    /**
     * Method invoked from Create Document button
     * @param actionEvent
     */
    public void createButtonActionListener(ActionEvent actionEvent) {
        // Navigates by the createDocument outcome.
        TalentUIUtil.navigate(actionEvent, "createDocument");
    }
    
    public void sendEmailActionListener(ActionEvent actionEvent) {
        // Navigates by the sendEmail outcome.
        TalentUIUtil.navigate(actionEvent, "sendEmail");
    }
    
    public void handleCancelAction(ActionEvent actionEvent){
        // Closes the mobile mass-actions popup without running any action.
        PatternsPublicUtil.hidePopup(getActionsDropDownMobilePopup());
    }
  
    private AdminAndMonitoringUIAMImpl getAdminAM() {
        // Looks up the admin and monitoring AM from the data control named
        // AdminAndMonitoringUIAMDataControl1 in the current binding container on every call.
        AdminAndMonitoringUIAMImpl adminAndMonitoringUIAMImpl =
            (AdminAndMonitoringUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("AdminAndMonitoringUIAMDataControl1").getApplicationModule();
        return adminAndMonitoringUIAMImpl;
    }
    /*
    Method to Get the Next Task Name
   */
    public String getNextTaskName() {
        // Returns the name of the step after the current one for the selected documents, or null
        // when no template period is selected or no usable row exists.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getNextTaskName", AppsLogger.FINER);
        }
        String nextTaskName = null;
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        
        String tmplPeriodIdStr = (String)pageFlowScope.get("pTmplPeriodId");
        // Returns at once when the period facet is null or empty.
        if(tmplPeriodIdStr == null || "".equals(tmplPeriodIdStr)){
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving getNextTaskName", AppsLogger.FINER);
            }            
            return nextTaskName;
        }
        // The period id is held as a String in page-flow scope; a non-numeric value makes
        // Long.valueOf throw NumberFormatException.
        Long tmplPeriodId = Long.valueOf(tmplPeriodIdStr); 
        
        // Picks the selected row whose larger step sequence number is highest, and returns null
        // for an empty selection or for a row with no sequence numbers.
        Row maxRow = getMaxSequenceRow();
        if (maxRow != null) {
            //Get the max Sequence no.
            Integer managerStepSeqNumber = (Integer)maxRow.getAttribute("ManagerStepSeqNumber");
            Integer workerStepSeqNumber = (Integer)maxRow.getAttribute("WorkerStepSeqNumber");
            String workerStepCodeRole = (String)maxRow.getAttribute("WorkerRoleTypeCodeCal");
            String managerStepCodeRole = (String)maxRow.getAttribute("ManagerRoleTypeCodeCal");

            // Uses the row's only role when just one sequence number is present; with both present
            // it takes the role whose sequence is lower, and manager on a tie. For example,
            // manager 30 and worker 20 gives the worker role.
            String stepCodeRole =
                (managerStepSeqNumber == null) ? workerStepCodeRole :
                (workerStepSeqNumber == null) ? managerStepCodeRole :
                (managerStepSeqNumber > workerStepSeqNumber) ? workerStepCodeRole : managerStepCodeRole;

             // The chosen role is kept in page-flow scope for the move-task-forward action.
             PerformanceUIUtil.setEL("#{pageFlowScope.pMTFStepCodeRole}",stepCodeRole);

            AdminAndMonitoringUIAMImpl adminAndMonitoringUIAMImpl = getAdminAM();
            nextTaskName = adminAndMonitoringUIAMImpl.getNextStepName(tmplPeriodId, stepCodeRole);
           
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getNextTaskName", AppsLogger.FINER);
        }
        return nextTaskName;
    }
    /***
    Method to Get the Prev Task Name
   ***/
    public String getPreviousTaskName(){
        // Mirrors getNextTaskName but starts from the selected row with the lowest step sequence
        // and asks the AM for the previous step.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getPreviousTaskName", AppsLogger.FINER);
        }
        String prevTaskName = null;
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        String tmplPeriodIdStr = (String)pageFlowScope.get("pTmplPeriodId");
        if(tmplPeriodIdStr == null || "".equals(tmplPeriodIdStr)){
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving getPreviousTaskName", AppsLogger.FINER);
            }            
            return prevTaskName;
        }
        // Same String-to-Long conversion as in getNextTaskName, with the same exception on a
        // non-numeric id.
        Long tmplPeriodId = Long.valueOf(tmplPeriodIdStr);
       
        // The row comes from getMinSequenceRow, despite the variable name, and is null for an
        // empty selection.
        Row maxRow = getMinSequenceRow();
        if (maxRow != null) {
            //Get the min Sequence no.
            Integer managerStepSeqNumber = (Integer)maxRow.getAttribute("ManagerStepSeqNumber");
            Integer workerStepSeqNumber = (Integer)maxRow.getAttribute("WorkerStepSeqNumber");
            String workerStepCodeRole = (String)maxRow.getAttribute("WorkerRoleTypeCodeCal");
            String managerStepCodeRole = (String)maxRow.getAttribute("ManagerRoleTypeCodeCal");

            // Same role choice as in getNextTaskName: the single present role, or the one with the
            // lower sequence, and manager on a tie.
            String stepCodeRole =
                (managerStepSeqNumber == null) ? workerStepCodeRole :
                (workerStepSeqNumber == null) ? managerStepCodeRole :
                (managerStepSeqNumber > workerStepSeqNumber) ? workerStepCodeRole : managerStepCodeRole;

            // The chosen role is kept in page-flow scope for the move-task-back action.
            PerformanceUIUtil.setEL("#{pageFlowScope.pMTBStepCodeRole}",stepCodeRole);


            AdminAndMonitoringUIAMImpl adminAndMonitoringUIAMImpl = getAdminAM();
            prevTaskName = adminAndMonitoringUIAMImpl.getPreviousStepName(tmplPeriodId, stepCodeRole);
           
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getPreviousTaskName", AppsLogger.FINER);
        }
        return prevTaskName;
        
    }
       /**
        * Selects or clears every result row through the AM when the header checkbox changes, and
        * mirrors the result in the shared selection set.
        */
       public void selectAllBoxChange(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering selectAllBoxChange", AppsLogger.FINER);
        }
        /*
          If the skipReExec flag is set to "Y", it means we are in the middle of
          some mass actions and the action is re-executed for HR View,
          so skip the Re-execution of the entire ViewController.
         */
        if (!"Y".equals(GoalUIUtil.getRequestScope().get("skipReExec"))){
            // Pushes the submitted checkbox value into the model before anything is read.
            valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
            // The name first comes from the stamped row, and it is replaced below by the name of
            // the first selected row when one exists.
            String pdName = (String)PerformanceUIUtil.evaluateEL("#{row.CustomaryName}");
            Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();            
            Set selectedEmployee = null;
            // Get the Current Set of Selected Evaluation Ids
            if (pageFlowScope.get("selectedEmployee") == null) {
                selectedEmployee = new HashSet();
                pageFlowScope.put("selectedEmployee", selectedEmployee);
            }            
            selectedEmployee = (Set)pageFlowScope.get("selectedEmployee");

            /* Getting the flag value -- TRUE/FALSE -- of the selectAll Check box in the Document Header */
            Boolean selectedValue = (Boolean)valueChangeEvent.getNewValue();
            
            // If select ALL is selected then refresh the Map of selected Ids
            if (selectedValue) {
                //Map of Rows
                Map selectedMap = getAM().selectAllRows(selectedValue, "hradmin");
                // The AM marks all rows selected under the key hradmin and returns a map from
                // evaluation id to row, and every id is added to the set.
                selectedEmployee.addAll(selectedMap.keySet());

                Iterator iterator = selectedMap.keySet().iterator();
                // Only the first entry the map's iterator yields supplies pCustomaryName; with an
                // empty map the stamped row's name is used.
                if (iterator.hasNext()) {
                    Object key = iterator.next(); //Get the First value as we need to display the First Name
                    Long evalId = (Long)key;
                    Row row = (Row)selectedMap.get(evalId);
                    pdName = (String)row.getAttribute("CustomaryName");
                }
                pageFlowScope.put("pCustomaryName", pdName);
            }
            //Cnahging the state of checkbox from checked to unchecked == False Value 
            else if (valueChangeEvent.getOldValue() != null && !selectedValue) {
                //Clearing a MAP of Rows
                getAM().selectAllRows(selectedValue, "hradmin");
                selectedEmployee.clear();
            }
            // The results region is refreshed only when hr04Pgl is found.
            UIComponent uc = findComponentInRoot("hr04Pgl");
            if (uc != null) {
                TalentUIUtil.refreshRegion(uc);
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving selectAllBoxChange", AppsLogger.FINER);
        }        
    }
     /*
    Method for Retrieving the Header Details
    */
    public Map<String, Object> fetchHeaderDetails(Long evaluationId) {
        // Collects header fields of one document from the results view object into a map keyed
        // pWorkerId, pManagerId, pWorkerName and so on.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering fetchHeaderDetails", AppsLogger.FINER);
        }
        Map<String, Object> headerMap = new HashMap<String, Object>();
        Row row = findRow(evaluationId);
        // When no row has the id, the map is returned empty, so callers get null for every key.
        if (row != null) {
            Long pWorkerId = (Long)row.getAttribute("WorkerId");
            Long pManagerId = (Long)row.getAttribute("ManagerId");
            String pWorkerName = (String)row.getAttribute("WorkerName");
            String pCustomaryName = (String)row.getAttribute("CustomaryName");
            String pReviewPeriodName = (String)row.getAttribute("ReviewPeriodName");
            String pManagerName = (String)row.getAttribute("ManagerName");
            String pName = (String)row.getAttribute("Name");
            Date pStartDate = (Date)row.getAttribute("StartDate");
            Date pEndDate = (Date)row.getAttribute("EndDate");
            headerMap.put("pWorkerId", pWorkerId);
            headerMap.put("pManagerId", pManagerId);
            headerMap.put("pWorkerName", pWorkerName);
            headerMap.put("pCustomaryName", pCustomaryName);
            headerMap.put("pReviewPeriodName", pReviewPeriodName);
            headerMap.put("pManagerName", pManagerName);
            headerMap.put("pName", pName);
            headerMap.put("pStartDate", pStartDate);
            headerMap.put("pEndDate", pEndDate);
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving fetchHeaderDetails", AppsLogger.FINER);
        }

        return headerMap;
    }
    public void printActionListener(ActionEvent actionEvent) {
        // Puts print parameters into request scope for the print target and does not navigate
        // itself.
        Map returnMap = GoalUIUtil.getRequestScope();
        Long evaluationId=(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        Map<String, Object> headerMap = fetchHeaderDetails(evaluationId);
       
        Map<String, Object> params = new HashMap<String, Object>();
        // Some keys are renamed for the print target: pReviewPeriodName becomes pReviewPeriod,
        // pStartDate becomes pDateFrom, pEndDate becomes pDateTo and pWorkerName becomes
        // pDisplayName.
        params.put("pManagerName", headerMap.get("pManagerName"));
        params.put("pReviewPeriod", headerMap.get("pReviewPeriodName"));
        params.put("pDateFrom", headerMap.get("pStartDate"));
        params.put("pDateTo", headerMap.get("pEndDate"));
        params.put("pDisplayName", headerMap.get("pWorkerName"));
        params.put("pWorkerId", headerMap.get("pWorkerId"));
        returnMap.put("pParams",params);
        returnMap.put("pPrintEvaluationId",evaluationId);    
    }
    /* Returns the Evaluate Performance Document Access Privilege */
    public String hasAccessEvaluatePerformanceDocumentAsWorker(Long pEvaluationId) {
        // Returns EVALUATE when the worker evaluate data privilege holds for the evaluation, and
        // NONE otherwise.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering hasAccessEvaluatePerformanceDocumentAsWorker", AppsLogger.FINER);
        }
        Boolean hasAccess = false;
        String hasEvaluatePDPrivilege = "NONE";
        hasAccess = getAM().checkDataPrivilegesByEvaluation(EVALUATE_PERFORMANCE_DOCUMENT_AS_WORKER_DATA_PRIVILEGE,
                                                            pEvaluationId);
        if (hasAccess) {
            hasEvaluatePDPrivilege = "EVALUATE";
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving hasAccessEvaluatePerformanceDocumentAsWorker", AppsLogger.FINER);
        }
        return hasEvaluatePDPrivilege;
    }

    /* Returns the Evaluate Performance Document Access Privilege */
    public String hasAccessEvaluatePerformanceDocumentAsManager(Long pEvaluationId) {

        // Returns EVALUATE when the manager evaluate data privilege holds for the evaluation, and
        // NONE otherwise.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering hasAccessEvaluatePerformanceDocumentAsManager", AppsLogger.FINER);
        }

        Boolean hasAccess = false;
        String hasEvaluatePDPrivilege = "NONE";
        hasAccess = getAM().checkDataPrivilegesByEvaluation(EVALUATE_PERFORMANCE_DOCUMENT_AS_MANAGER_DATA_PRIVILEGE,
                                                            pEvaluationId);
        if (hasAccess) {
            hasEvaluatePDPrivilege = "EVALUATE";
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving hasAccessEvaluatePerformanceDocumentAsManager", AppsLogger.FINER);
        }
        return hasEvaluatePDPrivilege;
    }


    /**
     * Holds the last array built by getRows; every call to getRows overwrites it, including any
     * value given through setRows.
     */
    private Object[] rows;

    /**
     * Returns the selected row with the highest step sequence, where a row's value is the larger
     * of its manager and worker numbers. For example, rows (10, 20) and (40, none) score 20 and
     * 40, so the second row wins.
     */
    public Row getMaxSequenceRow(){
        Row resultRow = null;
        Integer maxSeqNumber = Integer.MIN_VALUE;
        Object [] rows = getRows();
        for(Object rowObj : rows){
            Row row = (Row)rowObj;
            // The first row sets the starting maximum; a later row replaces it only when strictly
            // greater, so ties keep the earlier row.
            if(resultRow == null){
                resultRow = row;
                Integer managerStepSeqNumber = (Integer)row.getAttribute("ManagerStepSeqNumber");
                Integer workerStepSeqNumber = (Integer)row.getAttribute("WorkerStepSeqNumber");
                Integer lmaxSeqNumber =(managerStepSeqNumber == null)? workerStepSeqNumber
                                                                    :(workerStepSeqNumber == null) ? managerStepSeqNumber
                                                                    :(managerStepSeqNumber> workerStepSeqNumber)?managerStepSeqNumber:workerStepSeqNumber;
                // A row with neither sequence number makes the whole method return null, whatever
                // the other rows hold.
                if(lmaxSeqNumber == null){
                    return null;
                }
                else{
                    maxSeqNumber = lmaxSeqNumber;
                }
            }else {
                Integer managerStepSeqNumber = (Integer)row.getAttribute("ManagerStepSeqNumber");
                Integer workerStepSeqNumber = (Integer)row.getAttribute("WorkerStepSeqNumber");
                Integer lmaxSeqNumber =(managerStepSeqNumber == null)? workerStepSeqNumber
                                                                    :(workerStepSeqNumber == null) ? managerStepSeqNumber
                                                                    :(managerStepSeqNumber> workerStepSeqNumber)?managerStepSeqNumber:workerStepSeqNumber;
                if(lmaxSeqNumber == null){
                    return null;
                } else{
                    if(maxSeqNumber < lmaxSeqNumber){
                        resultRow = row;
                        maxSeqNumber = lmaxSeqNumber;
                    }
                }      
            }
        }
    return resultRow;    
    }
    /**
     * Returns the selected row with the lowest step sequence, where a row's value is the smaller
     * of its two numbers. For example, rows (10, 20) and (none, 5) score 10 and 5, so the second
     * row wins.
     */
    public Row getMinSequenceRow(){
        Row resultRow = null;
        Integer minSeqNumber = Integer.MAX_VALUE;
        Object [] rows = getRows();
        for(Object rowObj : rows){
            Row row = (Row)rowObj;
            if(resultRow == null){
                resultRow = row;
                Integer managerStepSeqNumber = (Integer)row.getAttribute("ManagerStepSeqNumber");
                Integer workerStepSeqNumber = (Integer)row.getAttribute("WorkerStepSeqNumber");
                Integer lminSeqNumber =(managerStepSeqNumber == null)? workerStepSeqNumber
                                                                    :(workerStepSeqNumber == null) ? managerStepSeqNumber
                                                                    :(managerStepSeqNumber> workerStepSeqNumber)?workerStepSeqNumber:managerStepSeqNumber;
                // As in getMaxSequenceRow, a row with no sequence numbers makes the result null,
                // and ties keep the earlier row.
                if(lminSeqNumber == null){
                    return null;
                }
                else{
                    minSeqNumber = lminSeqNumber;
                }
            }else {
                Integer managerStepSeqNumber = (Integer)row.getAttribute("ManagerStepSeqNumber");
                Integer workerStepSeqNumber = (Integer)row.getAttribute("WorkerStepSeqNumber");
                Integer lminSeqNumber =(managerStepSeqNumber == null)? workerStepSeqNumber
                                                                    :(workerStepSeqNumber == null) ? managerStepSeqNumber
                                                                    :(managerStepSeqNumber> workerStepSeqNumber)?workerStepSeqNumber:managerStepSeqNumber;
                if(lminSeqNumber == null){
                    return null;
                } else{
                    if(minSeqNumber > lminSeqNumber){
                        resultRow = row;
                        minSeqNumber = lminSeqNumber;
                    }
                }      
            }
        }
    return resultRow;    
    }
        
    /**
     * The value set here is replaced on the next getRows call.
     */
    public void setRows(Object[] rows) {
        this.rows = rows;
    }

    public Object[] getRows() {
        // Fetches the AM's currently selected rows for the hradmin key; the array order follows
        // the iteration order of the returned map's values.
        Map evalIdMap = getAM().getAllSelectedRows("hradmin");
        rows = evalIdMap.values().toArray();
        return rows;
    }
    /* Navigates to the participants of the PerformanceDocument */
    public void handleNavigateParticipantsAction(ActionEvent actionEvent) {
        // Navigates to the participants page for the document in page-flow scope, opened in the HR
        // role.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleNavigateParticipantsAction", AppsLogger.FINER);
        }
        Map returnMap = GoalUIUtil.getRequestScope();
        Long evaluationId=(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        // The header map may be empty if the evaluation is not in the current results.
        Map<String, Object> headerMap = fetchHeaderDetails(evaluationId);
        returnMap.put("pRoleTypeCode", "HR");
        returnMap.put("pWorkerId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        returnMap.put("pEvaluationId", evaluationId);
        returnMap.put("pCalledFrom", "HRVIEW");
        returnMap.put("pHeaderMap",headerMap);
        TalentUIUtil.navigate(actionEvent, "selectAndParticipants");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleNavigateParticipantsAction", AppsLogger.FINER);
        }
    }

    /**
     * Returns true only when every selected row has the same current task and that task is flagged
     * overdue Y. An empty selection returns true.
     */
    private boolean checkIfSelectedRowsHaveSameTaskAndOverDue() {
        boolean result = true;
        String currentTask = null;
        String isTaskOverDue = null;
        Object[] rows = getRows();
        for (Object rowObj : rows) {

            Row row = (Row)rowObj;
            String lCurrentTask = null;
            String lTaskOverDue = null;

            String managerStepCode = (String)row.getAttribute("ManagerStepCode");
            String managerStepOverDue = (String)row.getAttribute("ManagerStepOverdue");
            Integer managerStepSeqNumber = (Integer)row.getAttribute("ManagerStepSeqNumber");
            String workerStepCode = (String)row.getAttribute("WorkerStepCode");
            String workerStepOverDue = (String)row.getAttribute("WorkerStepOverdue");
            Integer workerStepSeqNumber = (Integer)row.getAttribute("WorkerStepSeqNumber");

            // A row's current task is its only step when one code is missing. With both codes it
            // is the manager step when the manager sequence is strictly lower, and otherwise the
            // worker step, which is also used when either sequence is missing.
            if (managerStepCode == null) {
                lCurrentTask = workerStepCode;
                lTaskOverDue = workerStepOverDue;
            } else if (workerStepCode == null) {
                lCurrentTask = managerStepCode;
                lTaskOverDue = managerStepOverDue;
            } else {
                if (managerStepSeqNumber != null && workerStepSeqNumber != null) {
                    if (managerStepSeqNumber.compareTo(workerStepSeqNumber) < 0) {
                        lCurrentTask = managerStepCode;
                        lTaskOverDue = managerStepOverDue;
                    } else {
                        lCurrentTask = workerStepCode;
                        lTaskOverDue = workerStepOverDue;
                    }
                } else {
                    lCurrentTask = workerStepCode;
                    lTaskOverDue = workerStepOverDue;
                }
            }
            // The first row must be overdue. For example, rows on the same task with overdue Y and
            // Y give true, while a second row on another task, or with N, returns false at once.
            if (currentTask == null) {
                currentTask = lCurrentTask;
                isTaskOverDue = lTaskOverDue;
                if (!"Y".equals(isTaskOverDue)) {
                    result = false;
                    return result;
                }
            } else {
                // A row that yields no task code leaves currentTask null, so the next row is
                // treated as the first row again.
                if ((currentTask != null && !currentTask.equals(lCurrentTask)) || !"Y".equals(isTaskOverDue) ||
                    !"Y".equals(lTaskOverDue)) {
                    result = false;
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * Returns the current step code role of one row by the same rule as getNextTaskName: the
     * single present role, or the role with the lower sequence, and manager on a tie. The row must
     * be non-null.
     */
    public String getCurrentStepCodeRole(Row row) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getPreviousTaskName", AppsLogger.FINER);
        }
        Integer managerStepSeqNumber = (Integer)row.getAttribute("ManagerStepSeqNumber");
        Integer workerStepSeqNumber = (Integer)row.getAttribute("WorkerStepSeqNumber");
        String workerStepCodeRole = (String)row.getAttribute("WorkerRoleTypeCodeCal");
        String managerStepCodeRole = (String)row.getAttribute("ManagerRoleTypeCodeCal");
        String stepCodeRole =
            (managerStepSeqNumber == null) ? workerStepCodeRole :
            (workerStepSeqNumber == null) ? managerStepCodeRole :
            (managerStepSeqNumber > workerStepSeqNumber) ? workerStepCodeRole : managerStepCodeRole;

        return stepCodeRole;
    }

}
