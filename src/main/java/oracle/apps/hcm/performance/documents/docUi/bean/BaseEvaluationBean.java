/*
 * Serves as a shared JSF backing bean base for the evaluation pages of a performance document. It
 * holds component bindings, fixed layout styles and the flow logic its subclasses have in common.
 * Most methods read parameters from page flow scope, call the PerformanceDocumentUIAMImpl
 * application module returned by getPerformanceDocumentUIAM, and run binding-container operations
 * such as Commit and Rollback. The goal and goal-weight init methods copy document context into
 * page flow scope before a goal flow starts. handleSaveAndClose chains a status update,
 * questionnaire save, commit, rating recalculation and approval withdrawal in that order. Page
 * flow scope is the shared state: keys such as pRoleTypeCode, pStepCode and pEvaluationId, set by
 * the calling flow, decide which branch each method takes.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.adf.view.rich.component.rich.output.RichImage;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.SimplePanelComponent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.docUi.util.PerfTDSUiUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.jbo.JboException;
import oracle.jbo.Row;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Parent class for the evaluation beans.
 * It captures the data and other common activities done by beans involved in the evaluation module.
 */
public class BaseEvaluationBean extends PerformanceBasebean {

    private RichToolbar _toolbarRegion;
    /**
     * Starts out equal to collapsedHeaderHeight. Pages bind to it through getHeaderHeight, and
     * setHeaderHeight replaces it, so it holds whichever height a subclass or page last set.
     */
    private String headerHeight = "190px";
    private RichPageTemplate fuseTemplate;
    /**
     * Boxed flag that starts as false; in this class it is only stored and returned by its
     * accessors.
     */
    private Boolean documentRegion = false;
    private RichCommandImageLink smartNavLink;
    private SimplePanelComponent simplePanel;
    /**
     * Header heights offered to subclasses: collapsed matches the initial headerHeight, and
     * expanded is 42px taller (232 minus 190).
     */
    protected static final String collapsedHeaderHeight = "190px";
    protected static final String expandedHeaderHeight = "232px";
    private static final String noHeaderHeight = "0px";
    /**
     * Fixed inline CSS for the worker photo and its icon, handed to pages through the getters
     * below so every page uses the same values.
     */
    private static final String personImageInlineStyle =
        "width:66.0px; position: absolute; top: 61px; left: 0px;";
    private static final String personImageIconInlineStyle =
        "height:13px; width:22px; background-color: orange";
    private static final String personImageWidth = "width:55.0px;";
    private static final String personImageHeight = "height:74.0px;";
    private static final String profileWidth = "72px";
    private static final String profileHeight = "74px";
    /**
     * Page definition name passed to checkUserHasRegionPrivilege by isLoggedInAsHR; a user counts
     * as HR when they hold the privilege for that page.
     */
    private static final String hrAdminPrivilege =
        "oracle.apps.hcm.performance.documents.publicUi.page.AdminAndMonitorWorkAreaPageDef";

    private RichPopup workerInfoPopup;
    private RichImage workerImage;
    private RichCommandButton manageFeedbackButton;
    private RichInputText addPcpnId;
    private RichInputText pcpnId;
    private RichInputText requestById;
    /**
     * Selects the component that invokeDisplayWorkerInfo anchors the worker popup to; only
     * ADDPCPNID, PCPNID, REQUESTBYID and WORKERID are matched.
     */
    private String alignId;
    /**
     * Raw Map created empty for each bean instance and replaced as a whole by setWorkerId; nothing
     * in this class reads its entries.
     */
    Map WorkerId = new HashMap();

    /**
     * Responsible for invoking attribute refresh EL so that the inline save msg is
     * refreshed with the latest save timestamp.
     *
     */
    public void refreshSaveTimestamp() {
        // Formats the current time with the user's date pattern and stores it in
        // pageFlowScope.saveTimeStamp. It then raises the event that redraws the inline save
        // message, so the message reads the value just stored.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering refreshSaveTimeStamp", AppsLogger.FINER);
        }
        String strDateFormat = (String)PerformanceUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");
        // When the user has no date preference, a full date-and-time pattern is used.
        if (strDateFormat == null) {
            strDateFormat = "yyyy/MM/dd HH:mm:ss";
        }
        // A date-only pattern gets a time part appended so the message shows when the save
        // happened; for example dd-MMM-yyyy becomes dd-MMM-yyyy HH:mm:ss. A pattern that has HH
        // but no mm also gets the whole suffix.
        if (!strDateFormat.contains("HH") || !strDateFormat.contains("mm")) {
            strDateFormat = strDateFormat.concat(" HH:mm:ss");
        }
        // A new formatter is built on each call from the pattern alone, so it uses the JVM default
        // locale and not the view locale.
        DateFormat dateFormat = new SimpleDateFormat(strDateFormat);
        Date date = new Date();
        String saveMessage = dateFormat.format(date);

        // The value is stored before the event is raised so that the refreshed region reads it.
        PerformanceUIUtil.setEL("#{pageFlowScope.saveTimeStamp}", saveMessage);

        try {
            //Refresh regional area with new inline save msg
            PerformanceUIUtil.invokeEL("#{bindings.raiseRefreshPerfDocInlineMsgEvent.execute}");
        } catch (Exception e) {
            // A failure to raise the event is logged at SEVERE and not rethrown; the new timestamp
            // stays stored even though the region is not redrawn.
            AppsLogger.write(this, "Error refreshing save timestamp. " + e.getMessage(), AppsLogger.SEVERE);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving refreshSaveTimeStamp", AppsLogger.FINER);
        }
    }

    /**
     * Method: initDevGoalDetailsParam()
     * Params: None
     * Desc: Initializes pDevGoalParams map which is used by
     * add goal and edit goal flow activities
     */
    public void initDevGoalDetailsParam() {
        // Builds the pDevGoalParams map for the development goal add and edit flows. It takes
        // document context from page flow scope and request-scope values set by the invoking link.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initDevGoalDetailsParam", AppsLogger.FINER);
        }
        Map params = new HashMap();
        Map pfs = PerformanceUIUtil.getPageFlowScope();
        String mode = (String)PerformanceUIUtil.evaluateEL("#{requestScope.pMode}");
        String roleTypeCode = (String)pfs.get("pRoleTypeCode");
        String taskCode = (String)pfs.get("pTaskCode");
        // The ids are cast straight to Long, so these page-flow entries must hold Long values or
        // be absent.
        Long workerId = (Long)pfs.get("pWorkerId");
        Long wkrAssignId = (Long)pfs.get("pWorkerAssignmentId");
        Long reviewPeriodId = (Long)pfs.get("pReviewPeriodId");
        // pReadOnly is unboxed in the check below, so it must be a non-null Boolean in page flow
        // scope.
        Boolean readOnly = (Boolean)pfs.get("pReadOnly");
        Long docTypeId = (Long)pfs.get("pDocTypeId");

        // When the document is editable, pending changes are committed through the page's Commit
        // binding before the goal flow starts; a page with no Commit binding skips this step.
        if (!readOnly) {
            DCBindingContainer bindings = (DCBindingContainer)TalentUIUtil.evaluateEL("#{bindings}");
            OperationBinding commit = bindings.getOperationBinding("Commit");
            if (commit != null) {
                commit.execute();
            }
        }
        // Only EDIT_GOAL carries the request-scope goal id and manager flag. Any other or missing
        // mode is sent as ADD_GOAL, and pGoalId is cleared so that no earlier goal id carries
        // over.
        if ("EDIT_GOAL".equals(mode)) {
            Long goalid = (Long)PerformanceUIUtil.evaluateEL("#{requestScope.pGoalId}");
            Boolean isManager = (Boolean)PerformanceUIUtil.evaluateEL("#{requestScope.isManager}");
            params.put("mode", mode);
            params.put("pGoalId", goalid);
            params.put("isManager", isManager);
            pfs.put("pGoalId", goalid);
        } else {
            params.put("mode", "ADD_GOAL");
            pfs.put("pGoalId", null);
        }


        // MANAGER and WORKER keep the document's read-only state. Any other role code, including
        // null, is forced to read-only under the worker home flow.
        if ("MANAGER".equals(roleTypeCode)) {
            params.put("pParentFlow", "MANAGER_HOME");
            pfs.put("pReadOnlyFlag", readOnly);
        } else if ("WORKER".equals(roleTypeCode)) {
            params.put("pParentFlow", "WORKER_HOME");
            pfs.put("pReadOnlyFlag", readOnly);
        } else {
            //Any other role (e.g. participant) gets a read-only flow
            params.put("pParentFlow", "WORKER_HOME");
            pfs.put("pReadOnlyFlag", true);
        }


        // The worker id read from pWorkerId is published under the key pWorkerPersonId.
        params.put("pWorkerPersonId", workerId);
        params.put("pWorkerAssignmentId", wkrAssignId);
        params.put("pReviewPeriodId", reviewPeriodId);
        params.put("pDocTypeId", docTypeId);

        // Stores the raw request mode, which can be null, while the params map already holds the
        // resolved mode.
        pfs.put("mode", mode);
        pfs.put("pDevGoalParams", params);
        String pEnableSyncFlag = (String)pfs.get("pEnableSyncFlag");
        // Only the exact value Y sets the flow context to PD_SYNC; any other value leaves an
        // earlier pFlowContext as it was.
        if (pEnableSyncFlag != null && pEnableSyncFlag.equals("Y")) {
            pfs.put("pFlowContext", "PD_SYNC");
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leave initDevGoalDetailsParam", AppsLogger.FINER);
        }
    }

    /**
     * Method: initGoalDetailsParam()
     * Params: None
     * Desc: Initializes pGoalParams map which is used by
     * add goal and edit goal flow activities
     */
    public void initGoalDetailsParam() {
        // Does the same job as initDevGoalDetailsParam for performance goals, with these
        // differences: the params map uses the keys pMode and pReadOnly, pCalledFrom is always
        // PERF_DOC, and read-only access is tightened by asking the application module whether the
        // logged-in person may manage this worker's goals.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initGoalDetailsParam", AppsLogger.FINER);
        }
        Map params = new HashMap();
        Map pfs = PerformanceUIUtil.getPageFlowScope();
        String mode = (String)PerformanceUIUtil.evaluateEL("#{requestScope.pMode}");
        Long workerId = (Long)pfs.get("pWorkerId");
        Long wkrAssignId = (Long)pfs.get("pWorkerAssignmentId");
        Long reviewPeriodId = (Long)pfs.get("pReviewPeriodId");
        Boolean readOnly = (Boolean)pfs.get("pReadOnly");
        String roleTypeCode = (String)pfs.get("pRoleTypeCode");
        Long docTypeId = (Long)pfs.get("pDocTypeId");
        PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();
        // The logged-in person id comes from the application module and is only used in the access
        // check below.
        Long logInPersonId = getPerformanceDocumentUIAM().getCurrentUserPersonId();

        // The same precondition as the development goal path applies: pReadOnly is unboxed here
        // and must be set.
        if (!readOnly) {
            DCBindingContainer bindings = (DCBindingContainer)TalentUIUtil.evaluateEL("#{bindings}");
            OperationBinding commit = bindings.getOperationBinding("Commit");
            if (commit != null) {
                commit.execute();
            }
        }

        // Unlike the development goal path, the goal id goes only into the params map; pGoalId in
        // page flow scope is not touched.
        if ("EDIT_GOAL".equals(mode)) {
            Long goalid = (Long)PerformanceUIUtil.evaluateEL("#{requestScope.pGoalId}");
            Boolean isManager = (Boolean)PerformanceUIUtil.evaluateEL("#{requestScope.isManager}");
            params.put("pMode", mode);
            params.put("pGoalId", goalid);
            params.put("isManager", isManager);
        } else {
            params.put("pMode", "ADD_GOAL");
        }
        params.put("pCalledFrom", "PERF_DOC");
        // Access can only be narrowed here. With readOnly false and hasManageGoalAccess false,
        // readOnly becomes true; a document that is already read-only is never reopened.
        if (null != readOnly && !readOnly) {
            //check whether the logged in user can manage goals of the worker
            readOnly = !perfDocAM.hasManageGoalAccess(logInPersonId, workerId, wkrAssignId);
        }

        // The role split matches initDevGoalDetailsParam, except that the read-only value goes
        // into the params map rather than page flow scope.
        if ("MANAGER".equals(roleTypeCode)) {
            params.put("pParentFlow", "MANAGER_HOME");
            params.put("pReadOnly", readOnly);
        } else if ("WORKER".equals(roleTypeCode)) {
            params.put("pParentFlow", "WORKER_HOME");
            params.put("pReadOnly", readOnly);
        } else {
            //Any other role (e.g. participant) gets a read-only flow
            params.put("pParentFlow", "WORKER_HOME");
            params.put("pReadOnly", true);
        }


        String pEnableSyncFlag = (String)pfs.get("pEnableSyncFlag");
        if (pEnableSyncFlag != null && pEnableSyncFlag.equals("Y")) {
            pfs.put("pFlowContext", "PD_SYNC");
        }


        params.put("pWorkerPersonId", workerId);
        params.put("pWorkerAssignmentId", wkrAssignId);
        params.put("pReviewPeriodId", reviewPeriodId);
        params.put("pDocTypeId", docTypeId);

        // Published last, after every entry has been put, as pGoalParams for the goal flow to
        // read.
        pfs.put("pGoalParams", params);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving initGoalDetailsParam", AppsLogger.FINER);
        }
    }

    /**
     * Method: initGoalWeightsParam()
     * Params: None
     * Desc: Initializes the page flow scope parameters used by
     * the goal weights flow
     */
    public void initGoalWeightsParam() {
        // Prepares the goal weights flow by writing parameters straight into page flow scope
        // rather than into a separate map.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initGoalWeightsParam", AppsLogger.FINER);
        }
        Map pfs = PerformanceUIUtil.getPageFlowScope();

        // Only pWorkerId is copied to a new key. The next three lines put each value back under
        // its own key, which leaves those entries unchanged.
        pfs.put("pWorkerPersonId", pfs.get("pWorkerId"));
        pfs.put("pWorkerAssignmentId", pfs.get("pWorkerAssignmentId"));
        pfs.put("pReviewPeriodId", pfs.get("pReviewPeriodId"));
        pfs.put("pGoalPlanAssignmentId", pfs.get("pGoalPlanAssignmentId"));
        // The logged-in person and assignment ids come from the application module; each call to
        // getPerformanceDocumentUIAM looks it up again.
        pfs.put("pLoggedInPersonId", getPerformanceDocumentUIAM().getCurrentUserPersonId());
        pfs.put("PloggedInAssignmentId", getPerformanceDocumentUIAM().getCurrentUserAssignmentId());

        // Unlike the goal detail methods, this commit runs whether or not the document is
        // read-only.
        DCBindingContainer bindings = (DCBindingContainer)TalentUIUtil.evaluateEL("#{bindings}");
        OperationBinding commit = bindings.getOperationBinding("Commit");
        if (commit != null) {
            commit.execute();
        }

        String roleTypeCode = (String)pfs.get("pRoleTypeCode");
        // Every role other than MANAGER, including a null code, gets WORKER_HOME.
        if ("MANAGER".equals(roleTypeCode)) {
            pfs.put("pParentFlow", "MANAGER_HOME");
        } else if ("WORKER".equals(roleTypeCode)) {
            pfs.put("pParentFlow", "WORKER_HOME");
        } else {
            pfs.put("pParentFlow", "WORKER_HOME");
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving initGoalWeightsParam", AppsLogger.FINER);
        }
    }

    /**
     * Method: refreshRegionalAreaPerfDocHistoryRegion()
     * Params: None
     * Desc: Refreshes the perf doc history region
     */
    public void refreshRegionalAreaPerfDocHistoryRegion() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering refreshRegionalAreaPerfDocHistoryRegion", AppsLogger.FINER);
        }
        // A page without the refreshPerfDocHistoryRegion binding skips the refresh and nothing
        // else happens.
        OperationBinding operBinding =
            PerformanceUIUtil.getBindingContainer().getOperationBinding("refreshPerfDocHistoryRegion");
        if (operBinding != null) {
            operBinding.execute();
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving refreshRegionalAreaPerfDocHistoryRegion", AppsLogger.FINER);
        }
    }

    /**
     * Each of the three getters returns the localized message that PerformanceUIUtil resolves from
     * the fixed key shown, for the page to bind to; the key is resolved again on every call.
     */
    public String getRatingsWarningMessage1() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_INCOMP_RATINGS_WARN");
    }

    public String getRatingsWarningMessage2() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_SUBMIT_INCOMP_RAT_COM");
    }

    public String getRemoveGoalErrorMessage1() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_CANOT_REM_GOAL_WARN");
    }

    public void handleSaveOfParticipantFeedback() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleSaveOfParticipantFeedback", AppsLogger.FINER);
        }

        // Saves a participant's feedback. It flags the participant as saved, saves any
        // questionnaire response, commits, recalculates the overall summary ratings and commits
        // again.
        Long evalParticipantId = 0L;
        // The id may arrive as a Long or a String such as "123". Any other type, or no value,
        // leaves it at 0, and that 0 is passed on to the application module.
        if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}") instanceof Long) {
            evalParticipantId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}");
        } else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}") instanceof String) {
            evalParticipantId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
        }

        PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();
        // The SAVE flag update runs before any commit, so it is written in the same transaction as
        // the feedback.
        perfDocAM.updateEvalParticipantFlags(evalParticipantId, "SAVE");


        // The branch depends on whether the page has the questionnaire event binding. On both
        // paths the summary rows are recalculated only after a first commit and are stored by the
        // second commit.
        BindingContainer bindings = PerformanceUIUtil.getBindings();
        OperationBinding operationBinding = bindings.getOperationBinding("raiseSaveQuestionnaireResponseEvent2");
        if (operationBinding != null) {
            Long evalPcpnQuestionnaireId = perfDocAM.getParticipantQuestionnaireId(evalParticipantId);
            // The event fires only for a participant who has a questionnaire; without one it is
            // skipped, and the binding's error list is checked as it stands.
            if (evalPcpnQuestionnaireId != null) {
                operationBinding.execute();
            }
            // Errors from the questionnaire save roll back the whole transaction, including the
            // SAVE flag update above.
            if (operationBinding.getErrors().isEmpty()) {
                OperationBinding operationBinding2 = bindings.getOperationBinding("Commit");
                operationBinding2.execute();
                // Recalculation and the second commit are skipped when the first commit reports
                // errors; nothing is rolled back in that case.
                if (operationBinding2.getErrors().isEmpty()) {
                    perfDocAM.executeCalculatedOverallSumaryVOs();
                    PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
                }
            } else {
                PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");

            }
        } else {
            // On this path, recalculation and the second commit follow the first commit directly,
            // with no error check between them.
            OperationBinding operationBinding2 = bindings.getOperationBinding("Commit");
            operationBinding2.execute();
            //Recalculate the ratings
            perfDocAM.executeCalculatedOverallSumaryVOs();
            PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleSaveOfParticipantFeedback", AppsLogger.FINER);
        }
    }

    /**
     * Method: String getTransText(String transId, String BundleName)
     * Params: transId - translatable string resource Id
     *         BundleName - AttrBundle, GenBundle or CommBundle
     * Desc: Returns text for a given translatable string resource Id
     */
    public String getTransText(String transId, String BundleName) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getTransText", AppsLogger.FINER);
        }

        // Returns the empty string when BundleName is not AttrBundle, GenBundle or CommBundle; for
        // example getTransText("KEY", "Other") gives "".
        String transText = "";
        // All three bundles are loaded for the view root's locale on every call, whichever one is
        // actually used.
        Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
        ResourceBundle attrBundle =
            BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle", locale);
        ResourceBundle genBundle =
            BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);
        ResourceBundle commBundle =
            BundleFactory.getBundle("oracle.apps.common.acr.resource.ResourcesGenBundle", locale);


        // ResourceBundle.getString throws MissingResourceException when transId is not in the
        // chosen bundle.
        if ("AttrBundle".equals(BundleName))
            transText = attrBundle.getString(transId);
        else if ("GenBundle".equals(BundleName))
            transText = genBundle.getString(transId);
        else if ("CommBundle".equals(BundleName))
            transText = commBundle.getString(transId);

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getTransText", AppsLogger.FINER);
        }

        return transText;

    }

    protected Long getLongValue(Object id) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getLongValue", AppsLogger.FINER);
        }
        // Converts an id held as a Long or a String. A Long is returned as it is; a String is
        // trimmed and then parsed, so " 42 " gives 42. Null or any other type gives null, and a
        // non-numeric string throws NumberFormatException.
        Long value = null;
        if (id != null && id instanceof Long) {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving getLongValue", AppsLogger.FINER);
            }
            return (Long)id;
        } else if (id != null && id instanceof String) {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving getLongValue", AppsLogger.FINER);
            }
            return new Long(id.toString().trim());
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getLongValue", AppsLogger.FINER);
        }
        return value;
    }

    public void setToolbarRegion(RichToolbar _toolbarRegion) {
        this._toolbarRegion = _toolbarRegion;
    }

    public RichToolbar getToolbarRegion() {
        return _toolbarRegion;
    }

    public void setHeaderHeight(String headerHeight) {
        this.headerHeight = headerHeight;
    }

    public String getHeaderHeight() {
        return headerHeight;
    }

    public void setFuseTemplate(RichPageTemplate fuseTemplate) {
        this.fuseTemplate = fuseTemplate;
    }

    public RichPageTemplate getFuseTemplate() {
        return fuseTemplate;
    }

    public void setDocumentRegion(Boolean documentRegion) {
        this.documentRegion = documentRegion;
    }

    public Boolean getDocumentRegion() {
        return documentRegion;
    }

    public void invokeDisplayWorkerInfo(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering invokeDisplayWorkerInfo", AppsLogger.FINER);
        }

        // The request-scope refresh flag and the page-flow showPersonContextInfo flag are both set
        // to the string true before the popup is shown.
        TalentUIUtil.setEL("#{requestScope.refresh}", "true");
        TalentUIUtil.setEL("#{pageFlowScope.showPersonContextInfo}", "true");

        RichPopup.PopupHints popupHints = new RichPopup.PopupHints();
        // alignId picks the anchor component, and with no alignId the smart navigation link is
        // used. An unrecognized value adds no align-id hint, leaving only the alignment hint
        // below.
        if (getAlignId() != null) {
            if (alignId.equals("ADDPCPNID")) {
                popupHints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, addPcpnId);
            } else if (alignId.equals("PCPNID")) {
                popupHints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, pcpnId);
            } else if (alignId.equals("REQUESTBYID")) {
                popupHints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, requestById);
            } else if (alignId.equals("WORKERID")) {
                popupHints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, smartNavLink);
            }
        } else {
            popupHints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, smartNavLink);
        }
        // The popup is placed after the start edge of whichever anchor was chosen.
        popupHints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);

        // The popup opened is the one bound to workerInfoPopup, so that binding must be set by the
        // page first.
        PatternsPublicUtil.invokePopup(getWorkerInfoPopup(), popupHints);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving invokeDisplayWorkerInfo", AppsLogger.FINER);
        }

    }


    public HashMap raiseShowKudosEvent(HashMap payLoad) {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering raiseShowKudosEvent", AppsLogger.FINER);
        }

        // payLoad is not read. The returned map holds the single entry Title, taken from
        // pageFlowScope.pPopupTitle, which may be null.
        HashMap returnMap = new HashMap();

        String title = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPopupTitle}");
        returnMap.put("Title", title);

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving raiseShowKudosEvent", AppsLogger.FINER);
        }
        return returnMap;
    }

    public boolean isShowKudosRegion() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering isShowKudosRegion", AppsLogger.FINER);
        }
        // Always returns true. As a side effect of this getter, it writes the same value into
        // pageFlowScope.pShowKudosRegion each time it is evaluated.
        boolean kudosEnabled = true;
        TalentUIUtil.setEL("#{pageFlowScope.pShowKudosRegion}", kudosEnabled);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving isShowKudosRegion", AppsLogger.FINER);
        }
        return kudosEnabled;
    }

    public void setWorkerInfoPopup(RichPopup workerInfoPopup) {
        this.workerInfoPopup = workerInfoPopup;
    }

    public RichPopup getWorkerInfoPopup() {
        return workerInfoPopup;
    }

    public void setWorkerImage(RichImage workerImage) {
        this.workerImage = workerImage;
    }

    public RichImage getWorkerImage() {
        return workerImage;
    }

    public void setWorkerId(Map WorkerId) {
        this.WorkerId = WorkerId;
    }

    public Map getWorkerId() {
        return WorkerId;
    }

    public String getPersonImageInlineStyle() {
        return personImageInlineStyle;
    }

    public String getPersonImageIconInlineStyle() {
        return personImageIconInlineStyle;
    }

    public String getPersonImageWidth() {
        return personImageWidth;
    }

    public String getPersonImageHeight() {
        return personImageHeight;
    }

    public void setManageFeedbackButton(RichCommandButton manageFeedbackButton) {
        this.manageFeedbackButton = manageFeedbackButton;
    }

    public RichCommandButton getManageFeedbackButton() {
        return manageFeedbackButton;
    }

    public String getProfileWidth() {
        return profileWidth;
    }

    public String getProfileHeight() {
        return profileHeight;
    }

    public void setSmartNavLink(RichCommandImageLink smartNavLink) {
        this.smartNavLink = smartNavLink;
    }

    public RichCommandImageLink getSmartNavLink() {
        return smartNavLink;
    }

    public void setAddPcpnId(RichInputText addPcpnId) {
        this.addPcpnId = addPcpnId;
    }

    public RichInputText getAddPcpnId() {
        return addPcpnId;
    }

    public void setPcpnId(RichInputText pcpnId) {
        this.pcpnId = pcpnId;
    }

    public RichInputText getPcpnId() {
        return pcpnId;
    }

    public void setRequestById(RichInputText requestById) {
        this.requestById = requestById;
    }

    public RichInputText getRequestById() {
        return requestById;
    }

    public void setAlignId(String alignId) {
        this.alignId = alignId;
    }

    public String getAlignId() {
        return alignId;
    }

    public void checkAndTriggerApprovalTask(Object evaluationId) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering checkAndTriggerApprovalTask", AppsLogger.FINER);
        }
        Long evalId = null;

        // A null id returns at once, before the leaving log line, and submits nothing.
        if (evaluationId == null)
            return;

        // A String id is parsed with Long.parseLong, so "123" gives 123; any other non-Long type
        // throws ClassCastException at the cast.
        if (evaluationId instanceof String)
            evalId = Long.parseLong((String)evaluationId);
        else
            evalId = (Long)evaluationId;

        // Whether any tasks are submitted is left to the application module, based on its
        // configuration.
        getPerformanceDocumentUIAM().submitAutoApprovalTasksIfConfigured(evalId);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving checkAndTriggerApprovalTask", AppsLogger.FINER);
        }
    }

    public void setSimplePanel(SimplePanelComponent simplePanel) {
        this.simplePanel = simplePanel;
    }

    public SimplePanelComponent getSimplePanel() {
        return simplePanel;
    }


    /**
     * If the workarea was called from another flow (pCalledFrom is set)
     * the close action navigates with the "return" outcome.
     * Otherwise the closeMainTask operation binding is invoked.
     *
     * @param pEvent
     */
    protected void handleCloseAction(FacesEvent pEvent) {
        // Closing either returns to the calling flow or ends the main task, depending only on
        // pCalledFrom.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleCloseAction", AppsLogger.FINER);
        }
        String calledFrom = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");

        // An empty pCalledFrom counts as not set, so only a non-empty value returns to the calling
        // flow.
        if (calledFrom != null && !"".equals(calledFrom)) {
            TalentUIUtil.navigate(pEvent, "return");
        } else {
            PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleCloseAction", AppsLogger.FINER);
        }
    }

    /**
     * If the workarea was called from another flow other than the mass evaluation
     * flow, the close action navigates with the given action outcome.
     * Otherwise the closeMainTask operation binding is invoked.
     *
     * @param pEvent
     *
     * @param action navigation outcome
     */
    protected void handleCloseAction(FacesEvent pEvent, String action) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleCloseAction", AppsLogger.FINER);
        }
        String calledFrom = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");

        // Navigates with the given outcome only when pCalledFrom is non-empty and not
        // MASSEVALUATION. For example, both MASSEVALUATION and an empty value close the main task
        // instead.
        if (calledFrom != null && !"".equals(calledFrom) && (calledFrom == null || !"MASSEVALUATION".equals(calledFrom))) {

            TalentUIUtil.navigate(pEvent, action);
        } else {

            PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleCloseAction", AppsLogger.FINER);
        }
    }

    /**
     * Common close action handler
     */
    public void handleCloseEvent(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleCloseEvent method", AppsLogger.FINER);
        }
        // Uses the one-argument variant, so the outcome is always return and MASSEVALUATION gets
        // no special handling.
        handleCloseAction(actionEvent);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleCloseEvent method", AppsLogger.FINER);
        }
    }

    /**
     * <br>Updates the input parameters so that the correct template pages are displayed
     * after the review_perf_doc page is invoked.
     *
     * <br>For managers the task codes WSEVAL, CONFCRIT, SHRPDOC and CONDMET are mapped to
     * MGRTRACK, MGRCONFCRIT, MGRSHRPDOC and MGRCONDMET; for workers CONDMET is mapped to WKRCONDMET.
     *
     * <br>The resulting code is set as pTaskCode and pApprovalStepCode, the role type as pInvokerRole,
     * and the manager or worker person id as pParticipantPersonId.
     */
    public void setNavigationTaskCode() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering setNavigationTaskCode", AppsLogger.FINER);
        }

        // Reads page flow scope straight from AdfFacesContext. pTaskCode and pRoleTypeCode must
        // both be non-null, because equals is called on them below.
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();

        String currentTaskCode = (String)pageFlowScope.get("pTaskCode");
        String roleTypeCode = (String)pageFlowScope.get("pRoleTypeCode");
        Long workerId = null;
        Long managerId = null;
        Object worker = pageFlowScope.get("pPersonId");

        // The worker and manager ids may arrive as a Long or a String; any other type, or no
        // value, leaves them null.
        if (worker instanceof Long)
            workerId = (Long)pageFlowScope.get("pPersonId");
        else if (worker instanceof String)
            workerId = new Long((String)pageFlowScope.get("pPersonId"));

        Object manager = pageFlowScope.get("pManagerId");
        if (manager instanceof Long)
            managerId = (Long)pageFlowScope.get("pManagerId");
        else if (manager instanceof String)
            managerId = new Long((String)pageFlowScope.get("pManagerId"));

        // WORKER with CONDMET becomes WKRCONDMET, while WORKER with any other code, such as
        // WSEVAL, stays unchanged.
        if (roleTypeCode.equals("WORKER") && currentTaskCode.equals("CONDMET"))
            currentTaskCode = "WKRCONDMET";

        // For MANAGER only the four listed codes are renamed; for example WSEVAL becomes MGRTRACK,
        // and any other code passes through unchanged.
        if (roleTypeCode.equals("MANAGER")) {
            if (currentTaskCode.equals("WSEVAL"))
                currentTaskCode = "MGRTRACK";
            else if (currentTaskCode.equals("CONFCRIT"))
                currentTaskCode = "MGRCONFCRIT";
            else if (currentTaskCode.equals("SHRPDOC"))
                currentTaskCode = "MGRSHRPDOC";
            else if (currentTaskCode.equals("CONDMET"))
                currentTaskCode = "MGRCONDMET";
        }

        // Overwrites the incoming task code, so calling this twice maps an already-mapped code
        // again; mapped codes match none of the inputs and stay as they are.
        pageFlowScope.put("pTaskCode", currentTaskCode);

        // The approval step code is set to the same code as the resolved task code
        pageFlowScope.put("pApprovalStepCode", currentTaskCode);


        // pInvokerRole receives the role code unmodified.
        pageFlowScope.put("pInvokerRole", roleTypeCode);


        // Any role other than MANAGER, participants included, gets the worker id as the
        // participant person id; a missing id stores null.
        if (roleTypeCode.equals("MANAGER"))
            pageFlowScope.put("pParticipantPersonId", managerId);
        else
            pageFlowScope.put("pParticipantPersonId", workerId);

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving setNavigationTaskCode", AppsLogger.FINER);
        }
    }


    /**
     * Common handling of close and done event handlers.
     * <br>Optionally updates the status, saves the questionnaire response and
     * recalculates the ratings, then commits.
     */
    public void handleSaveAndClose(boolean updateStatus, boolean saveQuestionnaire, boolean saveCalculatedRating) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleSaveAndClose", AppsLogger.FINER);
        }
        // Runs these steps in order: status update, questionnaire save, commit, optional rating
        // recalculation with a second commit, and for MGREVAL the withdrawal of a pending approval
        // request.
        String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        String stepCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");
        // A participant on the MNG_PCPN_FEEDBACK step takes the feedback save path and returns
        // early, so none of the three flags apply.
        if (stepCode != null && stepCode.equals("MNG_PCPN_FEEDBACK") && roleTypeCode != null &&
            roleTypeCode.equals("PARTICIPANT")) {
            handleSaveOfParticipantFeedback();

            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving handleSaveAndClose", AppsLogger.FINER);
            }
            return;
        }

        // Both ids default to 0 when page flow scope holds neither a Long nor a String for them.
        Long pEvaluationId = 0L;
        if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof Long)
            pEvaluationId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}") instanceof String)
            pEvaluationId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));

        Long pPersonId = 0L;
        if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof Long)
            pPersonId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}");
        else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}") instanceof String)
            pPersonId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));

        PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();

        // A JboException from the status update rolls back the transaction before it is rethrown,
        // so no pending change remains and the caller still sees the failure.
        if (updateStatus) {
            try {
                // update the status of the given step to in progress
                perfDocAM.updateStatus(pEvaluationId, pPersonId, stepCode, "INPROG");

            } catch (JboException e) {

                PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
                throw e;
            }
        }
        if (saveQuestionnaire) {
            Long evalPcpnId = 0L;
            // The participant id key depends on the role: pWorkerEvalPcpnId for WORKER,
            // pMgrEvalPcpnId for MANAGER, and pEvalParticipantId for any other role.
            if ("WORKER".equals(roleTypeCode))
                evalPcpnId =
                        getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerEvalPcpnId}"));
            else if ("MANAGER".equals(roleTypeCode))
                evalPcpnId =
                        getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMgrEvalPcpnId}"));
            else
                evalPcpnId =
                        getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));

            Long evalPcpnQuestionnaireId = perfDocAM.getParticipantQuestionnaireId(evalPcpnId);
            // The questionnaire save event runs only when the participant has a questionnaire and
            // the page defines the binding.
            if (evalPcpnQuestionnaireId != null) {
                DCBindingContainer bindings = (DCBindingContainer)TalentUIUtil.evaluateEL("#{bindings}");
                OperationBinding raiseSaveQuestionnaireResponseEvent2 =
                    bindings.getOperationBinding("raiseSaveQuestionnaireResponseEvent2");
                if (raiseSaveQuestionnaireResponseEvent2 != null)
                    raiseSaveQuestionnaireResponseEvent2.execute();
            }
        }
        // Unlike the init methods, the Commit binding is used here without a null check, so the
        // page must define it.
        DCBindingContainer bindings = (DCBindingContainer)TalentUIUtil.evaluateEL("#{bindings}");
        OperationBinding commit = bindings.getOperationBinding("Commit");
        commit.execute();
        // Everything after the commit, including recalculation and approval withdrawal, is skipped
        // when the commit reports errors.
        if (commit.getErrors().isEmpty()) {
            if (saveCalculatedRating) {
                // The role's calculation-required flag is cleared before the summary view objects
                // are recalculated, and the second commit stores both changes.
                perfDocAM.setRatingsCalcReq(roleTypeCode, false);
                perfDocAM.executeCalculatedOverallSumaryVOs();
                PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
            }

            if (AppsLogger.isEnabled(AppsLogger.FINER))
                AppsLogger.write(this, "invoke handleSaveAndCloseEvent stepCode=" + stepCode, AppsLogger.FINER);

            // checkIfApprovalInProg also requires the MANAGER role, so under any other role
            // nothing is withdrawn for MGREVAL.
            if (stepCode != null && stepCode.equals("MGREVAL")) {
                boolean isApprovalInProg = checkIfApprovalInProg();
                if (AppsLogger.isEnabled(AppsLogger.FINER))
                    AppsLogger.write(this,
                                     "invoke handleSaveAndCloseEvent bindings.withdrawPreviousPerfTaskApprovalRequest.execute",
                                     AppsLogger.FINER);
                //Withdraw the previous approval requested manager evaluation task request if exist
                if (isApprovalInProg)
                    perfDocAM.withdrawPreviousPerfTaskApprovalRequest(pEvaluationId);
            }
        }
        // Set even when the commit reported errors. Unlike refreshSaveTimestamp, the value is the
        // string true rather than a formatted time.
        PerformanceUIUtil.setEL("#{pageFlowScope.saveTimeStamp}", "true");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleSaveAndClose", AppsLogger.FINER);
        }
    }

    /**
     * Checks whether an approval task is in progress for the manager evaluation step.
     * @return true if approval is in progress, else false
     */
    public boolean checkIfApprovalInProg() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering checkIfApprovalInProg", AppsLogger.FINER);

        // Only MANAGER on the MGREVAL step queries the application module; every other combination
        // returns false without a lookup.
        Long pEvaluationId = 0L;
        Long mgrEvalPcpnId = 0L;
        boolean isApprovalInProg = false;
        PerformanceDocumentUIAMImpl conductEvaluationUIAM = getPerformanceDocumentUIAM();

        String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        String stepCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "checkIfApprovalInProg method:roleTypeCode=" + roleTypeCode + ":stepCode=" + stepCode,
                             AppsLogger.FINER);
        if ("MANAGER".equals(roleTypeCode) && "MGREVAL".equals(stepCode)) {
            // getLongValue can return null for a missing id, and that null is passed on; the third
            // argument is always null here.
            mgrEvalPcpnId =
                    getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pMgrEvalPcpnId}"));
            pEvaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
            isApprovalInProg =
                    conductEvaluationUIAM.isApprovalTaskInProgress(pEvaluationId, mgrEvalPcpnId, null);

        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving checkIfApprovalInProg", AppsLogger.FINER);

        return isApprovalInProg;
    }

    /**
     * Provides instance of PerformanceDocumentUIAMImpl ApplicationModule.
     * @return PerformanceDocumentUIAMImpl app module instance.
     */
    public PerformanceDocumentUIAMImpl getPerformanceDocumentUIAM() {
        // Resolves the application module through the named data control of the current binding
        // container on each call. Nothing is cached, so the current page must expose that data
        // control.
        return (PerformanceDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer()
                                                             .findDataControl("PerformanceDocumentUIAMDataControl")
                                                             .getApplicationModule();
    }

    /**
        * Method to dismissActionPanel explicitly for mobile devices.
        * @param clientId clientId of the registered action panel
        * @param paneId clientId of the ScrollComponent enclosing the action panel
        * @param component on which the resulting partial-targets are rendered
        */
    public void dismissActionPanel(String clientId, String paneId, UIComponent component) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering dismissActionPanel", AppsLogger.FINER);
        }
        // Does nothing unless the shell type is simpleMobile; shellType must be non-null, because
        // equals is called on it.
        String shellType = (String)PerformanceUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
        if (shellType.equals("simpleMobile")) {
            FacesContext fCtx = FacesContext.getCurrentInstance();
            ExtendedRenderKitService erks = Service.getRenderKitService(fCtx, ExtendedRenderKitService.class);
            // Both ids are inserted into the script text as single-quoted arguments; the script
            // runs in the browser once this response is rendered.
            erks.addScript(fCtx,
                           "ActionMenuJS.dismissServerActionPanel('" + clientId + "','" + paneId + "')");
            // The given component is added as a partial target so that it is re-rendered in the
            // same response.
            AdfFacesContext.getCurrentInstance().addPartialTarget(component);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving dismissActionPanel", AppsLogger.FINER);
        }
    }

    /*
     ** Reset the VO to discard any changes made.
     */
    public void rollbackVO(String iterator) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering rollbackVO", AppsLogger.FINER);
        }
        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        // The iterator name must exist in the current bindings entry.
        DCIteratorBinding dcIteratorBindings = bindings.findIteratorBinding(iterator);

        // Only rows in the iterator's current range are refreshed, each with the same fixed
        // refresh mode value; rows outside the range keep their changes.
        Row rows[] = dcIteratorBindings.getAllRowsInRange();
        for (Row row : rows) {
            row.refresh(10);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving rollbackVO", AppsLogger.FINER);
        }
    }

    /**
     * This method is used to fetch external endpoints from EndPointProvider
     * and store in session variables.
     * @return the external REST endpoint URL
     */
    public String getEndPointProvider() {
        // Looks up the REST endpoint once per HCM session and caches it as a session attribute. If
        // the lookup yields null, null is stored and the next call looks it up again.
        String endPointProviderURL = HcmSessionUtil.getHcmSessionAttribute("EndPointProviderURL");
        if (endPointProviderURL == null) {
            endPointProviderURL =
                    (String)TalentUIUtil.evaluateEL("#{EndPointProvider.externalEndpointByModuleShortName['ORA_HCM_REST']}");
            HcmSessionUtil.setHcmSessionAttribute("EndPointProviderURL", endPointProviderURL);
        }
        return endPointProviderURL;
    }

    public String isLoggedInAsHR() {

        // Returns the string Y or N rather than a boolean, depending on whether the user holds the
        // privilege for the page named in hrAdminPrivilege.
        if (checkUserHasRegionPrivilege(hrAdminPrivilege)) {

            return "Y";
        } else {
            return "N";
        }


    }

    public void resetSpotlightRules() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering resetSpotlightRules", AppsLogger.FINER);
        }

        // A new PerfTDSUiUtil is created on each call, and setting the rules is left entirely to
        // that helper.
        PerfTDSUiUtil util = new PerfTDSUiUtil();
        util.setPerformanceManagementRules();

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Exiting resetSpotlightRules", AppsLogger.FINER);
        }
    }
}
