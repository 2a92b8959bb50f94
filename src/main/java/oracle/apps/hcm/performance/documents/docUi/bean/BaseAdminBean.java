/*
 * Gives administrator pages for performance documents their privilege flags, close handling,
 * search-criteria parsing, component lookup and a few cached values. The two init methods check
 * task-flow privileges against fixed flow paths and write a Boolean per action into page flow
 * scope. Each then sets a marker, so later calls in the same scope return at once. parseVC and
 * parseMassProcessVC turn a faceted search adapter into a map from attribute name to its values,
 * as a set or as a list. populatePojo builds a faceted search state by reflection and stores it as
 * "defaultVC". The remaining members look up components by id, derive client ids from bound
 * panels, cache the REST endpoint URL in the HCM session and reset rules.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;

import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.hcmHomePage.publicUi.dc.facetedSearch.util.FacetedSearchCriteriaAdapter;
import oracle.apps.hcm.performance.documents.docUi.util.PerfTDSUiUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.ViewCriteria;
import oracle.xml.parser.v2.XMLElement;

public class BaseAdminBean extends PerformanceBasebean {

    /**
     * Component bindings set by the page; the two client-id getters read from the panels, not from
     * the string fields.
     */
    private RichPanelGroupLayout actionGlassPerfPane;
    private RichPanelGroupLayout massActionsPerfPanel;
    private String massActionsPerfClientId;
    private String actionGlassPerfPaneId;
    
    /**
     * Each constant is a task-flow document path with the flow id after '#', passed to
     * checkUserHasTaskFlowPrivilege to decide one privilege flag.
     */
    public static final String hrCreatePDFlow="/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/DocumentCreate.xml#DocumentCreate";
    public static final String hrSendEmailPDFlow="/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SendEmailNotificationsFlow.xml#SendEmailNotificationsFlow";
    public static final String hrCancelPDFlow="/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/HrCancelPerformanceDocumentFlow.xml#HrCancelPerformanceDocumentFlow";
    public static final String hrDeletePDFlow="/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/HrDeletePerformanceDocumentFlow.xml#HrDeletePerformanceDocumentFlow";
    public static final String hrCompletePDFlow="/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/HrCompletePerformanceDocumentFlow.xml#HrCompletePerformanceDocumentFlow";
    public static final String hrReopenPDFlow="/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/HrReopenPerformanceDocumentFlow.xml#HrReopenPerformanceDocumentFlow";
    public static final String hrRestorePDFlow="/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/HrRestorePerformanceDocumentFlow.xml#HrRestorePerformanceDocumentFlow";
    public static final String hrTransferPDFlow="/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/HrTransferPerformanceDocumentFlow.xml#HrTransferPerformanceDocumentFlow";
    public static final String hrMonitorLatePDFlow="/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MonitorLateDocumentsFlow.xml#MonitorLateDocumentsFlow";
    public static final String hrResetPDFlow="/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/HrResetEvaluationStatusFlow.xml#HrResetEvaluationStatusFlow";
    public static final String hrChangeDueDatePDFlow="/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/HrChangeDueDatesFlow.xml#HrChangeDueDatesFlow";
      
        
    /**
     * Page flow scope holds the results, so the privilege checks run at most once per scope, and
     * pages read the pHas... keys after this call.
     */
    public void initHRAdminPrivileges() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initHRAdminPrivileges", AppsLogger.FINER);
        }
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        
        Boolean pHRAdminPrivilegesSet = (Boolean) pageFlowScope.get("pHRAdminPrivilegesSet");
        
        // The marker is only set at the end, so a scope that has already been fully initialised
        // skips every privilege check.
        if ((pHRAdminPrivilegesSet != null) && (pHRAdminPrivilegesSet.booleanValue() == true)) {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving initHRAdminPrivileges", AppsLogger.FINER);
            }
            return;
        }
        
        // Cancel Performance Document
        if (checkUserHasTaskFlowPrivilege(hrCancelPDFlow)) {
            pageFlowScope.put("pHasCancelPDPrivilege", true);
        } else {
            pageFlowScope.put("pHasCancelPDPrivilege", false);
        }
        // Delete Performance Document
        if (checkUserHasTaskFlowPrivilege(hrDeletePDFlow)) {
            pageFlowScope.put("pHasDeletePDPrivilege", true);
        } else {
            pageFlowScope.put("pHasDeletePDPrivilege", false);
        }
        
        // Complete Performance Document
        if (checkUserHasTaskFlowPrivilege(hrCompletePDFlow)) {
            pageFlowScope.put("pHasCompletePDPrivilege", true);
        } else {
            pageFlowScope.put("pHasCompletePDPrivilege", false);
        }
        
        // ReOpen Performance Document
        if (checkUserHasTaskFlowPrivilege(hrReopenPDFlow)) {
            pageFlowScope.put("pHasReopenPDPrivilege", true);
        } else {
            pageFlowScope.put("pHasReopenPDPrivilege", false);
        }
       
        // Restore Performance Document
        if (checkUserHasTaskFlowPrivilege(hrRestorePDFlow)) {
            pageFlowScope.put("pHasRestorePDPrivilege", true);
        } else {
            pageFlowScope.put("pHasRestorePDPrivilege", false);
        }
        
        // Transfer Performance Document
        if (checkUserHasTaskFlowPrivilege(hrTransferPDFlow)) {
            pageFlowScope.put("pHasTransferPDPrivilege", true);
        } else {
            pageFlowScope.put("pHasTransferPDPrivilege", false);
        }
        
        // Monitor Late Performance Document
        if (checkUserHasTaskFlowPrivilege(hrMonitorLatePDFlow)) {
            // This key has no "Has" in its name, so pages must read exactly
            // pMonitorLatePDPrivilege.
            pageFlowScope.put("pMonitorLatePDPrivilege", true);
        } else {
            pageFlowScope.put("pMonitorLatePDPrivilege", false);
        }
        
        // Reset Evaluation Status Performance Document
        if (checkUserHasTaskFlowPrivilege(hrResetPDFlow)) {
            pageFlowScope.put("pHasResetPDPrivilege", true);
        } else {
            pageFlowScope.put("pHasResetPDPrivilege", false);
        }
        
        // Change Due Dates Performance Document
        if (checkUserHasTaskFlowPrivilege(hrChangeDueDatePDFlow)) {
            // This key omits "PD", so pages must read exactly pHasChangeDueDatePrivilege.
            pageFlowScope.put("pHasChangeDueDatePrivilege", true);
        } else {
            pageFlowScope.put("pHasChangeDueDatePrivilege", false);
        }
        
        // Print Performance Document is always allowed
        pageFlowScope.put("pHasPrintPDPrivilege", true);
        
        // Written after all checks, so if any check throws, the marker stays unset and the whole
        // set is computed again on the next call.
        pageFlowScope.put("pHRAdminPrivilegesSet", true);
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving initHRAdminPrivileges", AppsLogger.FINER);
        }
    }
    
    /**
     * Uses its own marker, pHRcnSEPrivilegesSet, separate from initHRAdminPrivileges, so the
     * create and send-email flags can be set up without computing the admin set, and the reverse.
     */
    public void initHRCreateAndSendEmailPrivileges() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initHRCreateAndSendEmailPrivileges", AppsLogger.FINER);
        }
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        
        Boolean pHRcnSEPrivilegesSet = (Boolean) pageFlowScope.get("pHRcnSEPrivilegesSet");
        
        if ((pHRcnSEPrivilegesSet != null) && (pHRcnSEPrivilegesSet.booleanValue() == true)) {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving initHRCreateAndSendEmailPrivileges", AppsLogger.FINER);
            }
            return;
        }
        
        // Create Performance Document
        if (checkUserHasTaskFlowPrivilege(hrCreatePDFlow)) {
            pageFlowScope.put("pHasCreatePDPrivilege", true);
        } else {
            pageFlowScope.put("pHasCreatePDPrivilege", false);
        }
        // Send Email Performance Document
        if (checkUserHasTaskFlowPrivilege(hrSendEmailPDFlow)) {
            pageFlowScope.put("pHasSendEmailPDPrivilege", true);
        } else {
            pageFlowScope.put("pHasSendEmailPDPrivilege", false);
        }
        
        // Set last for the same reason as the admin marker: a failed check leaves the flags to be
        // recomputed.
        pageFlowScope.put("pHRcnSEPrivilegesSet", true);
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving initHRCreateAndSendEmailPrivileges", AppsLogger.FINER);
        }
    }
    
    
    /**
     * Handler method to close the page. Navigates with "return" when the flow
     * was called from another flow, otherwise closes the main task.
     *
     * @param pEvent
     */
    protected void handleCloseAction(FacesEvent pEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleCloseAction", AppsLogger.FINER);
        }
        String calledFrom = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");

        // The rule here is the opposite of the one in ApprovalSubmissionBean: any non-empty
        // pCalledFrom navigates with "return", and only a null or empty value closes the main
        // task.
        if (calledFrom != null && !("".equals(calledFrom))) {
            TalentUIUtil.navigate(pEvent, "return");
        } else {
            PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleCloseAction", AppsLogger.FINER);
        }
    }
    /**
     * Handler method to close the page. Navigates with the given outcome when
     * the flow was called from another flow, otherwise closes the main task.
     * @param pEvent
     * @param action the navigation outcome
     */
    protected void handleCloseAction(FacesEvent pEvent, String action) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleCloseAction", AppsLogger.FINER);
        }
        String calledFrom = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");

        if (calledFrom != null && !("".equals(calledFrom))) {
            // The outcome comes from the caller instead of the fixed "return", for flows whose
            // parent expects another outcome.
            TalentUIUtil.navigate(pEvent, action);
        } else {

            PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleCloseAction", AppsLogger.FINER);
        }
    }
    /**
     * Handles action on the close button.
     * @param actionEvent
     */
    public void handleCloseEvent(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleCloseEvent", AppsLogger.FINER);
        }
        // Uses the one-argument overload, so the close button always navigates with "return" when
        // the flow has a caller.
        handleCloseAction(actionEvent);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleCloseEvent", AppsLogger.FINER);
        }
    }
   
    /**
     * Only attributes for which hasValue is true become keys. Each value goes into a HashSet, so
     * duplicates collapse and order is lost; for example, values [A, A, B] give {A, B}.
     * Multi-valued and range-valued attributes are handled the same way.
     */
    public Map parseVC(FacetedSearchCriteriaAdapter sourceAdapInst) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering parseVC", AppsLogger.FINER);
        }
        Map<String, HashSet> parsedVCMap = new HashMap<String, HashSet>();

        List<String> attrList = sourceAdapInst.getAllAttributeList();
        String vcKey = null;
        for (String attr : attrList) {
            if (sourceAdapInst.hasValue(attr)) {
                vcKey = attr;
                HashSet valueSet = new HashSet();
                parsedVCMap.put(vcKey, valueSet);

                if (sourceAdapInst.isMultipleValued(attr)) {
                    List<Object> values = sourceAdapInst.getAttributeValues(attr);

                    for (Object vcItemValue : values) {
                        valueSet.add(vcItemValue);
                    }

                } else if (sourceAdapInst.isRangeValued(attr)) {
                    List<Object> values = sourceAdapInst.getAttributeValues(attr);

                    for (Object vcItemValue : values) {
                        valueSet.add(vcItemValue);
                    }

                } else {
                    // A single-valued attribute still produces a one-element set, so callers can
                    // treat every entry the same way.
                    Object vcValue = sourceAdapInst.getSingleAttributeValue(attr);
                    valueSet.add(vcValue);
                }
            }
        }
       
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving parseVC", AppsLogger.FINER);
        }
        return parsedVCMap;
    }
    
     /**
      * Builds the same keys as parseVC, but each value goes into an ArrayList, which keeps the
      * order from getAttributeValues and keeps duplicates; for example, [A, A, B] stays [A, A, B].
      * Range bounds therefore stay in the order the adapter returns them.
      */
     public Map parseMassProcessVC(FacetedSearchCriteriaAdapter sourceAdapInst) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering parseMassProcessVC", AppsLogger.FINER);
        }
        Map<String, ArrayList> parsedVCMap = new HashMap<String, ArrayList>();

        List<String> attrList = sourceAdapInst.getAllAttributeList();
        String vcKey = null;
        for (String attr : attrList) {
            if (sourceAdapInst.hasValue(attr)) {
                vcKey = attr;
                ArrayList valueSet = new ArrayList();
                parsedVCMap.put(vcKey, valueSet);

                if (sourceAdapInst.isMultipleValued(attr)) {
                    List<Object> values = sourceAdapInst.getAttributeValues(attr);

                    for (Object vcItemValue : values) {
                        valueSet.add(vcItemValue);
                    }

                } else if (sourceAdapInst.isRangeValued(attr)) {
                    List<Object> values = sourceAdapInst.getAttributeValues(attr);

                    for (Object vcItemValue : values) {
                        valueSet.add(vcItemValue);
                    }

                } else {
                    Object vcValue = sourceAdapInst.getSingleAttributeValue(attr);
                    valueSet.add(vcValue);
                }
            }
        }
       
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving parseMassProcessVC", AppsLogger.FINER);
        }
        return parsedVCMap;
    }
   
    
    /**
     * Searches the whole current view by the component's own id, not its client id, and returns
     * null when there is no view root or no match.
     */
    public UIComponent findComponentInRoot(String id) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering findComponentInRoot", AppsLogger.FINER);
        }
        UIComponent component = null;
        FacesContext facesContext = FacesContext.getCurrentInstance();
        UIComponent viewRoot = facesContext.getViewRoot();

        if (viewRoot != null) {
            component = findComponent(viewRoot, id);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving findComponentInRoot", AppsLogger.FINER);
        }
        return component;
    }

    /**
     * Finds the component with the given id in component tree.
     *
     * @param base
     * @param id
     * @return
     */
    private static UIComponent findComponent(UIComponent base, String id) {
        // The base is checked first, so the root itself can match. The search then goes
        // depth-first through facets and children, and the first match found wins, even when the
        // same id appears under several naming containers.
        if (id.equals(base.getId()))
            return base;

        UIComponent children = null;
        UIComponent result = null;
        Iterator childIterator = base.getFacetsAndChildren();
        while (childIterator.hasNext() && (result == null)) {
            children = (UIComponent) childIterator.next();
            if (id.equals(children.getId())) {
                result = children;
                break;
            }
            // The loop ends as soon as a subtree returns a match, so later siblings are not
            // searched.
            result = findComponent(children, id);
            if (result != null) {
                break;
            }
        }
        return result;
    }
    
    
    /**
     * Builds a faceted search state from the given view criteria and stores it
     * in the page flow scope as "defaultVC".
     *
     * @param transVC - Transient View Criteria
     * @return - the passivated criteria, or null on failure.
     *
     */
    public XMLElement populatePojo(ViewCriteria transVC) {
        // Both classes are loaded by name when the method runs. Any failure (class or method not
        // found, instantiation or invocation error) is caught and logged only at FINER. If the
        // failure comes after criteria was assigned, the criteria is returned but "defaultVC" is
        // not stored.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering populatePojo", AppsLogger.FINER);
        }
        XMLElement criteria=null;
        try {
            Class facetedSearchStateClass = null;
            Object facetedSearchState = null;
            Class facetedSearchUtilityClass = null;
            Method method = null;
           

            facetedSearchStateClass = Class.forName("oracle.apps.hcm.hcmHomePage.publicUi.dc.facetedSearch.FacetedSearchState");
            facetedSearchState = facetedSearchStateClass.newInstance();

            facetedSearchUtilityClass = Class.forName("oracle.apps.hcm.hcmHomePage.publicUi.dc.facetedSearch.util.FacetedSearchUtility");
            method = facetedSearchUtilityClass.getMethod("getPassivatedCriteria", ViewCriteria.class);
            // getPassivatedCriteria is called as a static method, so the invoke target is null.
            criteria = (XMLElement)method.invoke(null, transVC);
            if (criteria != null) {
                method = facetedSearchStateClass.getMethod("setViewCriteria", XMLElement.class);
                method.invoke(facetedSearchState, criteria);
            }
            // Stored even when criteria is null, so "defaultVC" then holds a state with no view
            // criteria set on it.
            AdfFacesContext.getCurrentInstance().getPageFlowScope().put("defaultVC", facetedSearchState);
        } catch (Exception ex) {
           // The exception is swallowed. At any log level above FINER nothing is recorded and the
           // caller only sees the return value.
           if (AppsLogger.isEnabled(AppsLogger.FINER)) {
               AppsLogger.write(this, ex, AppsLogger.FINER);
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving populatePojo", AppsLogger.FINER);
        }
        return criteria;
    }

    public void setActionGlassPerfPane(RichPanelGroupLayout actionGlassPerfPane) {
        this.actionGlassPerfPane = actionGlassPerfPane;
    }

    public RichPanelGroupLayout getActionGlassPerfPane() {
        return actionGlassPerfPane;
    }

    public void setMassActionsPerfPanel(RichPanelGroupLayout massActionsPerfPanel) {
        this.massActionsPerfPanel = massActionsPerfPanel;
    }

    public RichPanelGroupLayout getMassActionsPerfPanel() {
        return massActionsPerfPanel;
    }

    public void setMassActionsPerfClientId(String massActionsPerfClientId) {
        this.massActionsPerfClientId = massActionsPerfClientId;
    }

    /**
     * Computes the client id from the bound panel on each call, not from the value given to
     * setMassActionsPerfClientId, so the panel must be bound before this getter is used.
     */
    public String getMassActionsPerfClientId() {
        return getMassActionsPerfPanel().getClientId(FacesContext.getCurrentInstance());
    }

    public void setActionGlassPerfPaneId(String actionGlassPerfPaneId) {
        this.actionGlassPerfPaneId = actionGlassPerfPaneId;
    }

    /**
     * Like getMassActionsPerfClientId, this reads the bound pane's client id, not the stored
     * field, so the pane binding must exist.
     */
    public String getActionGlassPerfPaneId() {
        return getActionGlassPerfPane().getClientId(FacesContext.getCurrentInstance());
    }
    
    /**
     * The URL is cached in the HCM session under "EndPointProviderURL" after the first lookup for
     * the ORA_HCM_REST module. A null lookup result is not cached, so the EL is evaluated again on
     * the next call.
     */
    public String getEndPointProvider() {
        String endPointProviderURL = HcmSessionUtil.getHcmSessionAttribute("EndPointProviderURL");
        if (endPointProviderURL == null) {
            endPointProviderURL  = (String)TalentUIUtil.evaluateEL("#{EndPointProvider.externalEndpointByModuleShortName['ORA_HCM_REST']}");
            HcmSessionUtil.setHcmSessionAttribute("EndPointProviderURL", endPointProviderURL);
        }
        return endPointProviderURL;
    }
    
    /**
     * A new PerfTDSUiUtil is built on each call, and the bean keeps no rule state of its own.
     */
    public void resetRules() {
        PerfTDSUiUtil util = new PerfTDSUiUtil();
        util.setPerformanceManagementRules();
    }
}
