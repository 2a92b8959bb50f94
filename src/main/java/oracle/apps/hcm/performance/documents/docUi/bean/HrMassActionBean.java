/*
 * Backing bean for an HR mass-action page over performance documents, keeping its shared state in
 * the page flow scope. initPDActionPrivileges seeds that scope with one true/false flag per
 * action, the signed-in person id and a default sort. queryListener turns the faceted search
 * criteria into a map under pFacetedSearchMap. refreshHrMassProcessView reads that map and
 * pSelectionInSort back, runs two page-definition operation bindings with them, and repaints the
 * results area. The sort and refresh handlers only rewrite those scope keys and call the same
 * refresh, and the popup handlers open popups bound to this bean's component fields.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.hcmHomePage.publicUi.dc.facetedSearch.FacetedSearchState;
import oracle.apps.hcm.hcmHomePage.publicUi.dc.facetedSearch.util.FacetedSearchCriteriaAdapter;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.HRDocumentAdminFacetedSearchAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.ViewCriteria;
import oracle.xdo.service.client.util.BIPConfig;
import oracle.xml.parser.v2.XMLElement;

public class HrMassActionBean extends BaseAdminBean {
    /**
     * One instance is reused for the bean's life: getDefaultFacetedSearchState overwrites its view
     * criteria on every call, so criteria on an object passed to the setter are replaced on the
     * next read.
     */
    private FacetedSearchState _defaultFacetedSearchState =
        new FacetedSearchState();
    /**
     * Name of the page-definition operation binding that receives the parsed search map as its
     * vcMap parameter.
     */
    private static final String processHrMassProcessFacetedSearch =
        "processHrMassProcessFacetedSearch";
    /**
     * Name of the operation binding that receives the current sort expression as its pSortBy
     * parameter and runs after the search binding.
     */
    private static final String initHrMassRequestHistory =
        "initHrMassRequestHistory";
    /**
     * Component id looked up from the view root when no results panel has been bound to this bean.
     */
    private static final String resultsComponentID = "hm07Pgl";
    /**
     * Sort expression of an attribute name and a direction; initPDActionPrivileges stores it so
     * the first refresh sorts newest submission first.
     */
    private static final String defaultSortBy = "SubmittedOn desc";

    /**
     * Bound by the page; while it is null, refreshHrMassProcessView falls back to looking up
     * resultsComponentID.
     */
    private RichPanelGroupLayout resultPanelGroup;
    private RichPopup showDetails;
    private String processURL;
    private RichPopup sortMenuPopup;
    private RichPopup addPopupComponent;

    //Method to initiate all the privileges required at the page definition level
    
    public void initPDActionPrivileges() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initPDActionPrivileges", AppsLogger.FINER);
        }
        // Each branch below writes an explicit true or false, so every flag key is present in the
        // scope after this method, whatever the privilege check returns.
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        // Create Performance Document
        if (checkUserHasTaskFlowPrivilege("/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/DocumentCreate.xml#DocumentCreate")) {
            pageFlowScope.put("pHasCreatePDPrivilege", true);
        } else {
            pageFlowScope.put("pHasCreatePDPrivilege", false);
        }
            
        // Cancel Performance Document
        if (checkUserHasTaskFlowPrivilege("/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/HrCancelPerformanceDocumentFlow.xml#HrCancelPerformanceDocumentFlow")) {
            pageFlowScope.put("pHasCancelPDPrivilege", true);
        } else {
            pageFlowScope.put("pHasCancelPDPrivilege", false);
        }
        // Delete Performance Document
        if (checkUserHasTaskFlowPrivilege("/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/HrDeletePerformanceDocumentFlow.xml#HrDeletePerformanceDocumentFlow")) {
            pageFlowScope.put("pHasDeletePDPrivilege", true);
        } else {
            pageFlowScope.put("pHasDeletePDPrivilege", false);
        }

        // Complete Performance Document 
        if (checkUserHasTaskFlowPrivilege("/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/HrCompletePerformanceDocumentFlow.xml#HrCompletePerformanceDocumentFlow")) {
            pageFlowScope.put("pHasCompletePDPrivilege", true);
        } else {
            pageFlowScope.put("pHasCompletePDPrivilege", false);
        }

        // Move Current Task
        if (checkUserHasTaskFlowPrivilege("/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/HrResetEvaluationStatusFlow.xml#HrResetEvaluationStatusFlow")) {
            pageFlowScope.put("pHasMoveCurrentTaskPrivilege", true);
        } else {
            pageFlowScope.put("pHasMoveCurrentTaskPrivilege", false);
        }

        // Change Due Date
        if (checkUserHasTaskFlowPrivilege("/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/HrChangeDueDatesFlow.xml#HrChangeDueDatesFlow")) {
            pageFlowScope.put("pHasChangeDueDatePrivilege", true);
        } else {
            pageFlowScope.put("pHasChangeDueDatePrivilege", false);
        }
        
        // Update Competency Section: checked through a permission rather than a task flow
        Boolean allowedAccess =
            (Boolean)TalentUIUtil.evaluateEL("#{securityContext.userGrantedPermission['permissionClass=oracle.adf.share.security.authorization.MethodPermission;target=HRA_UPDATE_COMPETENCY_SECTIONS_IN_PERFORMANCE_DOCUMENTS;action=view']}");
        // The EL result is unboxed here, so the permission expression must yield a Boolean and not
        // null.
        if (allowedAccess) {
            pageFlowScope.put("pHasUpdateCompetencySectionsPrivilege", true);
        } else {
            pageFlowScope.put("pHasUpdateCompetencySectionsPrivilege", false);
        }
        // Printing gets no check and is always allowed.
        pageFlowScope.put("pHasPrintPDPrivilege", true);

        // The person id is stored as returned, so it can be null if the session has no person.
        Long personId = HcmSessionUtil.getUserPersonId();
        pageFlowScope.put("pLoggedInPersonId", personId);
        // Resetting the sort on each init means a revisit starts from defaultSortBy rather than a
        // sort chosen earlier.
        pageFlowScope.put("pSelectionInSort", defaultSortBy);
        
        // reset Rules
        resetRules();
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving initPDActionPrivileges", AppsLogger.FINER);
        }

    }
    
    public void setDefaultFacetedSearchState(FacetedSearchState _defaultFacetedSearchState) {
        this._defaultFacetedSearchState = _defaultFacetedSearchState;
    }

    public FacetedSearchState getDefaultFacetedSearchState() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getDefaultFacetedSearchState", AppsLogger.FINER);
        }
        // The criteria are fetched fresh from the application module on each call, converted to
        // XML by the inherited populatePojo, and stored in the shared state object before it is
        // returned.
        ViewCriteria vc = getFacetedSearchAM().getDefaultViewCriteriaMassProcess();
        XMLElement e = populatePojo(vc);
        _defaultFacetedSearchState.setViewCriteria(e);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getDefaultFacetedSearchState", AppsLogger.FINER);
        }
        return _defaultFacetedSearchState;
    }
    
    // Get a handle on the "Faceted Search" AppModule
    private HRDocumentAdminFacetedSearchAMImpl getFacetedSearchAM() {
        // The cast requires the data control of that name to be backed by
        // HRDocumentAdminFacetedSearchAMImpl, otherwise a ClassCastException is thrown.
        return (HRDocumentAdminFacetedSearchAMImpl)PerformanceUIUtil.getBindingContainer()
                .findDataControl("HRDocumentAdminFacetedSearchAMDataControl").getApplicationModule();
    }

    //Listener to capture any change made in the search view criteria fields
    
    public void queryListener(XMLElement el) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering queryListener", AppsLogger.FINER);
        }
        // Wraps the XML criteria sent by the faceted search so the inherited parseMassProcessVC
        // can read its facets into a plain map.
        FacetedSearchCriteriaAdapter adap = FacetedSearchCriteriaAdapter.getAdapterInstanceFromVC(el);

        Map parsedMap = parseMassProcessVC(adap);
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        // The map must be stored before the refresh below, because refreshHrMassProcessView reads
        // its search input only from this scope key.
        pageFlowScope.put("pFacetedSearchMap", parsedMap);
        refreshHrMassProcessView();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving queryListener", AppsLogger.FINER);
        }

    }

    //Method to refresh both the Result Table and HR Mass Process Request History
    public void refreshHrMassProcessView() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering refreshHrMassProcessView", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        // Holds defaultSortBy after init, or the last value written by either sort handler.
        String sortBy =
            (String)pageFlowScope.get("pSelectionInSort");
        // Holds whatever queryListener last stored; before any query it is whatever the scope
        // holds, possibly null, and is passed on as is.
        Map searchMap =
            (Map)pageFlowScope.get("pFacetedSearchMap");
        BindingContainer bindings =
            BindingContext.getCurrent().getCurrentBindingsEntry();
        OperationBinding filterBinding =
            (OperationBinding)bindings.get(processHrMassProcessFacetedSearch);
        // Parameters are placed in the binding's own map before execute, which is how the
        // operation receives them; for example, a search map with one status facet becomes the
        // vcMap argument.
        filterBinding.getParamsMap().put("vcMap", searchMap);
        filterBinding.execute();
        
        // The history binding runs second, after the search binding has applied the criteria, and
        // only it receives the sort expression.
        OperationBinding executeBinding =
            (OperationBinding)bindings.get(initHrMassRequestHistory);
        executeBinding.getParamsMap().put("pSortBy", sortBy);
        executeBinding.execute();
        // With no bound panel, the region is looked up by id from the root and refreshed; if that
        // id is not found, nothing is repainted, although both bindings have still run.
        if (getResultPanelGroup() == null) {  
            UIComponent uc = findComponentInRoot(resultsComponentID);
            if (uc != null) {
                TalentUIUtil.refreshRegion(uc);
            }
        } else {
            // A bound panel is repainted through a partial target instead of a full region
            // refresh.
            AdfFacesContext.getCurrentInstance().addPartialTarget(getResultPanelGroup());
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving refreshHrMassProcessView", AppsLogger.FINER);
        }
        
    }
    
    //Method to get the spreadsheet to be downloaded 

    public String getDownloadTemplate() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getDownloadTemplate", AppsLogger.FINER);
        }
        // Stays null when the endpoint EL resolves to nothing, and null is what the caller then
        // receives.
        String url = null;
        Object endPoint =
            TalentUIUtil.evaluateEL("#{EndPointProvider.externalEndpointByModuleShortName['ORA_HCM_UI']}");
        if (endPoint != null) {
            url = endPoint.toString();
            // The path is appended to the endpoint string as is, and the query ends with an empty
            // layoutId value as built here.
            url +=
                    "/oracle/apps/hcm/enterpriseSetup/hdlSpreadsheetLoader/di/GenericHdlSpreadsheet.xlsx?layoutId=";
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getDownloadTemplate", AppsLogger.FINER);
        }
        return url;
    }

    //Method to show the ESS job detail in a pop up
    
    public void invokeEssPopupListener(ActionEvent actionEvent) {
        // Null hints let the popup open with its default placement rather than next to the
        // launching button.
        PatternsPublicUtil.invokePopup(getShowDetails(), null);
    }

    //Setter to set the result panel group component 
    
    public void setResultPanelGroup(RichPanelGroupLayout resultPanelGroup) {
        this.resultPanelGroup = resultPanelGroup;
    }

    public RichPanelGroupLayout getResultPanelGroup() {
        return resultPanelGroup;
    }

    public void setShowDetails(RichPopup showDetails) {
        this.showDetails = showDetails;
    }

    public RichPopup getShowDetails() {
        return showDetails;
    }

    public void setProcessURL(String processURL) {
        this.processURL = processURL;
    }

    public String getProcessURL() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getProcessURL", AppsLogger.FINER);
        }
        String jobId = null;
        // Starts empty so that any failure in the block below returns an empty string instead of a
        // partial address.
        String outputDocURI = "";

        try {
            BIPConfig bipConfig = BIPConfig.getBIPConfig();
            // The job id is read from pDataSetName in the page flow scope and concatenated
            // directly onto the scheduler history address.
            jobId = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pDataSetName}");
            outputDocURI =
                    bipConfig.getSSOBIPServerURI() + "/schedule/historyDetails.jsp?tableOnly=true&jobid=" +
                    jobId;
        } catch (Exception e) {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                // The exception is swallowed and only logged at FINER, so the caller sees an empty
                // string with no other signal.
                AppsLogger.write(this, "*****exception in processURL******** " + e, AppsLogger.FINER);
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getProcessURL", AppsLogger.FINER);
        }
        return outputDocURI;

    }

    public void handleDoneAction(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleDoneAction", AppsLogger.FINER);
        }
        // Rollback runs before the close so any pending changes in the current binding container
        // are discarded rather than left behind when the inherited close handler runs.
        PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
        handleCloseAction(actionEvent);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleDoneAction", AppsLogger.FINER);
        }
    }

    public void handleRefreshAction(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleRefreshAction", AppsLogger.FINER);
        }
        // Reuses the search map and sort already in the page flow scope, so the view is reloaded
        // with unchanged criteria.
        refreshHrMassProcessView();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleRefreshAction", AppsLogger.FINER);
        }
    }
    
    public void handleSortByAction(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleSortByAction", AppsLogger.FINER);
        }
        // The new selection is cast to String and must be a sort expression in the same form as
        // defaultSortBy, because it is passed straight to the history binding.
        String sortValue =(String)valueChangeEvent.getNewValue();
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        pageFlowScope.put("pSelectionInSort", sortValue);      
        refreshHrMassProcessView();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleSortByAction", AppsLogger.FINER);
        }
    }
    
    public void handleSortByActionMobile(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleSortByActionMobile", AppsLogger.FINER);
        }
        // The mobile menu item carries its sort expression in a component attribute named
        // valueSelected rather than in a value-change event; the rest of the flow matches
        // handleSortByAction.
        String valueSelected= (String)actionEvent.getComponent().getAttributes().get("valueSelected");
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        pageFlowScope.put("pSelectionInSort", valueSelected);      
        refreshHrMassProcessView();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleSortByActionMobile", AppsLogger.FINER);
        }
    }

    public void onShowSortMenuMobile(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onShowSortMenuMobile", AppsLogger.FINER);
        }
        // Launch and alignment both use the tapped component, so the sort menu opens anchored just
        // after its start edge.
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID,
                  actionEvent.getComponent());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,
                  actionEvent.getComponent());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                  RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        PatternsPublicUtil.invokePopup(getSortMenuPopup(), hints);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving onShowSortMenuMobile", AppsLogger.FINER);
        }
    }

    public void setSortMenuPopup(RichPopup sortMenuPopup) {
        this.sortMenuPopup = sortMenuPopup;
    }

    public RichPopup getSortMenuPopup() {
        return sortMenuPopup;
    }

    public void handleAddAction(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleAddAction", AppsLogger.FINER);
        }
        // Same anchoring as the mobile sort menu, applied to the add popup bound through
        // setAddPopupComponent.
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID,
                  actionEvent.getComponent());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,
                  actionEvent.getComponent());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                  RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        PatternsPublicUtil.invokePopup(getAddPopupComponent(), hints);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleAddAction", AppsLogger.FINER);
        }
    }

    public void setAddPopupComponent(RichPopup addPopupComponent) {
        this.addPopupComponent = addPopupComponent;
    }

    public RichPopup getAddPopupComponent() {
        return addPopupComponent;
    }
}
