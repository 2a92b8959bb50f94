/*
 * Backs the regional search panels for performance documents. The worker, HR and manager handlers
 * each take their iterator's view object, apply a named view criteria, bind the session person id
 * where needed, run the region query's processQuery method binding through EL, and repaint the
 * matching list view. The handlers whose names end in "old" instead read the worker and customary
 * name from the view object, then either requery in place or fill the navigate or openMainTask
 * operation's parameters to open a result task flow. Saved-search support caches descriptors by
 * name in allQD while building the select list, and the change handler reads that cache. Button
 * handlers queue query events on the bound RichQuery, which must be set before they run.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.component.rich.RichQuickQuery;
import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.event.QueryOperationEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.model.QueryModel;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.uishell.ui.bean.FndMethodParameters;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.people.contextualInfo.ADFUtil;
import oracle.apps.hcm.performance.documents.uiModel.view.HrDocumentAdministrationVOImpl;
import oracle.apps.hcm.performance.documents.uiModel.view.MgrDocDirectIndirectVOImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.OperationBinding;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.jbo.ViewCriteria;
import oracle.jbo.uicli.binding.JUSearchBindingCustomizer;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.apache.myfaces.trinidad.util.ComponentUtils;

/**
 * Page bean whose injected bindings, query model and component references are read by the event
 * handlers below; none of them is set by the bean itself.
 */
public class TMPersonAndDocRegionalSearchHandlerBean {
    /**
     * Container the search criteria are read from: JUSearchBindingCustomizer gets the current
     * criteria name and its ViewCriteria from it whenever a RichQuery event or saved-search change
     * is handled.
     */
    private DCBindingContainer searchBinding;

    /**
     * Injected container that supplies the navigate and openMainTask operations in
     * handleQueryEvent and handleSavedSearchChange, and the iterator lookups in
     * handleHrQueryEventold; the other handlers use the current bindings entry instead.
     */
    private DCBindingContainer bindings;
    private QueryModel queryModel;
    private QueryDescriptor queryDescriptor;
    /**
     * Lazily built list for the saved-search choice; while null, the next getSavedSearchesList
     * call rebuilds it and refills allQD.
     */
    private List savedSearchesList = null;

    private HashMap paramsMap;
    private boolean reuseInstance=true;
    /**
     * Descriptor cache keyed by descriptor name, filled while the saved-search list is built; a
     * system query with the same name as a user query replaces it, because system queries are
     * added second.
     */
    private Map<String, QueryDescriptor> allQD = new HashMap<String, QueryDescriptor>();

    private ViewCriteria myVC;
    private boolean advSearch;
    private FndMethodParameters methodParams;
    private RichQuery regionalAreaQueryComp;
    private String keywords;
    private RichPopup publicWildCardErrorPopup;
    private String publicWildCardErrorMsg;
    private RichListView listViewRegion;
    private RichListView listViewRegionHr;
    private RichListView listViewRegionMgr;
    /**
     * Pending query operation to replay; when unset, getQueryOperationEvent looks for it in
     * pageFlowScope.
     */
    private QueryOperationEvent queryOperationEvent;

    public TMPersonAndDocRegionalSearchHandlerBean() {
        super();
    }


    /**
     * A quick query only stores the keywords in request scope, and null keywords end the call with
     * no navigation. A RichQuery stores its criteria, descriptor and advancedSearch=false in
     * methodParams. Any other source skips both steps but still navigates.
     */
    public void handleQueryEvent(QueryEvent event) {
        if (event.getSource() instanceof RichQuickQuery) {
            Object attributeValue = this.getKeywords();
            if (attributeValue == null) {
                return;
            }
            ADFUtil.setEL("#{requestScope.SearchCriteria}", attributeValue);

        } else if (event.getSource() instanceof RichQuery) {
            QueryDescriptor qd = event.getDescriptor();

            String criteriaName =
                JUSearchBindingCustomizer.getCriteriaName(getSearchBinding());
            ViewCriteria vc =
                JUSearchBindingCustomizer.getViewCriteria(getSearchBinding(),
                                                          criteriaName);
            // The keys viewCriteria, advancedSearch and queryDescriptor are the same ones
            // handleSavedSearchChange and onAdvancedButtonClick use, with advancedSearch=false
            // marking a basic search.
            Map parameters = new HashMap();
            parameters.put("viewCriteria", vc);
            parameters.put("advancedSearch", false);
            parameters.put("queryDescriptor", qd);
            FndMethodParameters methodParams = new FndMethodParameters();
            methodParams.setCustomObject(parameters);
            this.setMethodParams(methodParams);
        }
        OperationBinding op = null;

        // The first search in a page flow opens the main task and marks the flow as embedded, so
        // every later search uses navigate instead of opening it again.
        Object embed = ADFUtil.evaluateEL("#{pageFlowScope.Embedded}");

        if ("Y".equals(embed)) {
            op = getBindings().getOperationBinding("navigate");

        } else {
            op = getBindings().getOperationBinding("openMainTask");
            ADFUtil.setEL("#{pageFlowScope.Embedded}", "Y");

        }
        op.execute();
    }

    /**
     * Runs the worker region search in place. The criteria and pWorkerId are set on the view
     * object before processQuery, so the query built from the event runs with them, and the list
     * view is then repainted by partial page refresh.
     */
    public void handleWkrQueryEvent(QueryEvent event) {
        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();


        DCIteratorBinding iter =
            bindings.findIteratorBinding("WrkDocumentRegionSearchIterator");
        HrDocumentAdministrationVOImpl rs =
            (HrDocumentAdministrationVOImpl)iter.getViewObject();
        // The second argument is false here but true in the HR and manager handlers; keep each
        // value as it is when changing the criteria used.
        rs.setApplyViewCriteriaName("findDocumentsByWorker", false);
        rs.setpWorkerId(HcmSessionUtil.getUserPersonId());
        invokeMethodExpression("#{bindings.findDocumentsByWorkerRegionQuery.processQuery}",
                               Object.class, QueryEvent.class, event);
        AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
        // Without this partial target the list view would keep showing the earlier rows until a
        // full page render.
        adfctx.addPartialTarget(this.getListViewRegion());
    }

    /**
     * Same flow as the worker handler, but with the HR region criteria and no person id binding,
     * so the rows are filtered only by what the query component supplies.
     */
    public void handleHrQueryEvent(QueryEvent event) {
        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();


        DCIteratorBinding iter =
            bindings.findIteratorBinding("HrDocumentAdministrationRegionSearchIterator");
        HrDocumentAdministrationVOImpl rs =
            (HrDocumentAdministrationVOImpl)iter.getViewObject();
        rs.setApplyViewCriteriaName("findDocumentsByHrRegion", true);
        invokeMethodExpression("#{bindings.findDocumentsByHrRegionQuery.processQuery}",
                               Object.class, QueryEvent.class, event);
        AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
        adfctx.addPartialTarget(this.getListViewRegionHr());
    }

    /**
     * Manager region search: applies the region criteria, clears findDocumentsByManager, binds
     * pManagerId to the session person, then runs processQuery and repaints the manager list view.
     */
    public void handleMgrQueryEvent(QueryEvent event) {
        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();


        DCIteratorBinding iter =
            bindings.findIteratorBinding("MgrDocDirectIndirectVOIterator");
        MgrDocDirectIndirectVOImpl rs =
            (MgrDocDirectIndirectVOImpl)iter.getViewObject();
        rs.setApplyViewCriteriaName("findDocumentsByManagerRegion", true);
        // findDocumentsByManager is the criteria the in-place manager requery applies, so its
        // values are reset here before the region criteria query runs.
        rs.getViewCriteriaManager().getViewCriteria("findDocumentsByManager").resetCriteria();
        rs.setpManagerId(HcmSessionUtil.getUserPersonId());
        invokeMethodExpression("#{bindings.findDocumentsByManagerRegionQuery.processQuery}",
                               Object.class, QueryEvent.class, event);
        AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
        adfctx.addPartialTarget(this.getListViewRegionMgr());
    }


    /**
     * Opens the worker result task flow rather than querying in place. Only a RichQuery event
     * binds pWorkerId and reads pCustomaryName; after a quick query the name stays null and only
     * the worker id is passed.
     */
    public void handleWkrQueryEventold(QueryEvent event) {
        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        String pCustomaryName = null;
        if (event.getSource() instanceof RichQuickQuery) {
            Object attributeValue = this.getKeywords();
            if (attributeValue == null) {
                return;
            }
            ADFUtil.setEL("#{requestScope.SearchCriteria}", attributeValue);

        } else if (event.getSource() instanceof RichQuery) {
            QueryDescriptor qd = event.getDescriptor();
            String criteriaName =
                JUSearchBindingCustomizer.getCriteriaName(getSearchBinding());
            ViewCriteria vc =
                JUSearchBindingCustomizer.getViewCriteria(getSearchBinding(),
                                                          criteriaName);
            Map parameters = new HashMap();
            parameters.put("viewCriteria", vc);
            parameters.put("advancedSearch", false);
            parameters.put("queryDescriptor", qd);
            FndMethodParameters methodParams = new FndMethodParameters();
            methodParams.setCustomObject(parameters);
            this.setMethodParams(methodParams);


            DCIteratorBinding iter =
                bindings.findIteratorBinding("HrDocumentAdministrationRegionSearchIterator");
            HrDocumentAdministrationVOImpl rs =
                (HrDocumentAdministrationVOImpl)iter.getViewObject();
            rs.setpWorkerId(HcmSessionUtil.getUserPersonId());
            pCustomaryName = rs.getpCustomaryName();
        }
        // The same Embedded check as handleQueryEvent picks navigate or openMainTask, and the
        // task-flow parameters below go into that operation's own params map.
        OperationBinding op = null;

        Object embed = ADFUtil.evaluateEL("#{pageFlowScope.Embedded}");
        if ("Y".equals(embed)) {
            op = bindings.getOperationBinding("navigate");

        } else {
            op = bindings.getOperationBinding("openMainTask");
            ADFUtil.setEL("#{pageFlowScope.Embedded}", "Y");

        }
        Map params = op.getParamsMap();
        params.put("taskFlowId",
                   "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/PersonAndDocWkrSearchResultFlow.xml#PersonAndDocWkrSearchResultFlow");
        // For example, with person id 100 and customary name Ann this gives
        // "pWorkerId=100;pCustomaryName=Ann"; with no name it gives "pWorkerId=100".
        if (pCustomaryName != null) {
            params.put("parametersList",
                       "pWorkerId=" + HcmSessionUtil.getUserPersonId() +
                       ";pCustomaryName=" + pCustomaryName);

        } else {
            params.put("parametersList",
                       "pWorkerId=" + HcmSessionUtil.getUserPersonId());
        }
        // These values are strings, not booleans, and the label comes from the resource bundle and
        // can be null.
        params.put("reuseInstance", "true");
        params.put("label", applyBundleValues());
        params.put("forceRefresh", "true");
        op.execute();
    }

    /**
     * Manager variant of the result-flow search. A worker name entered on the advanced query is
     * checked for a leading wildcard, empty names trigger an in-place requery, and any name opens
     * the manager result flow with pManagerId plus the names that were entered.
     */
    public void handleMgrQueryEventold(QueryEvent event) {
        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        String pCustomaryName = null;
        String pWorkerName = null;

        MgrDocDirectIndirectVOImpl rs = null;
        if (event.getSource() instanceof RichQuickQuery) {
            Object attributeValue = this.getKeywords();
            if (attributeValue == null) {
                return;
            }
            ADFUtil.setEL("#{requestScope.SearchCriteria}", attributeValue);

        } else if (event.getSource() instanceof RichQuery) {
            QueryDescriptor qd = event.getDescriptor();
            String criteriaName =
                JUSearchBindingCustomizer.getCriteriaName(getSearchBinding());
            ViewCriteria vc =
                JUSearchBindingCustomizer.getViewCriteria(getSearchBinding(),
                                                          criteriaName);
            Map parameters = new HashMap();
            parameters.put("viewCriteria", vc);
            parameters.put("advancedSearch", false);
            parameters.put("queryDescriptor", qd);
            FndMethodParameters methodParams = new FndMethodParameters();
            methodParams.setCustomObject(parameters);
            this.setMethodParams(methodParams);


            DCIteratorBinding iter =
                bindings.findIteratorBinding("MgrDocDirectIndirectVOIterator");
            rs = (MgrDocDirectIndirectVOImpl)iter.getViewObject();
            // pManagerId is bound before the names are read, so the in-place requery below also
            // sees it.
            rs.setpManagerId(HcmSessionUtil.getUserPersonId());
            // The old handler reads the search fields from the view object here; rs stays null
            // when the event came from a quick query, so the null/null branch below looks it up.
            pCustomaryName = rs.getpCustomaryName();
            pWorkerName = rs.getpWorkerName();
            
            // A worker name starting with a wildcard is rejected with an error popup
            if(null != pWorkerName && (pWorkerName.startsWith("%") || pWorkerName.startsWith("_") )){
              PatternsPublicUtil.invokePopup(getPublicWildCardErrorPopup(),
                                                           null);
              return;
          }
        }
        // With neither name entered the manager's own document list is requeried in place instead
        // of opening a result task; a quick query event reaches this branch with rs still null,
        // so it is looked up here.
        if (pCustomaryName == null && pWorkerName == null) {
            if (rs == null) {
                rs = (MgrDocDirectIndirectVOImpl)bindings.findIteratorBinding("MgrDocDirectIndirectVOIterator").getViewObject();
                rs.setpManagerId(HcmSessionUtil.getUserPersonId());
            }
            rs.setApplyViewCriteriaName("findDocumentsByManager", false);
            rs.executeQuery();

        } else {

            OperationBinding op = null;

            Object embed = ADFUtil.evaluateEL("#{pageFlowScope.Embedded}");
            if ("Y".equals(embed)) {
                op = bindings.getOperationBinding("navigate");

            } else {
                op = bindings.getOperationBinding("openMainTask");
                ADFUtil.setEL("#{pageFlowScope.Embedded}", "Y");

            }
            Map params = op.getParamsMap();
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/PersonAndDocMgrSearchResultFlow.xml#PersonAndDocMgrSearchResultFlow");
            // The outer check guarantees at least one name, so exactly one of these three branches
            // sets parametersList; for example, manager 100, worker Smith and name Ann gives
            // "pManagerId=100;pWorkerName=Smith;pCustomaryName=Ann".
            if (pCustomaryName != null && pWorkerName != null) {
                params.put("parametersList",
                           "pManagerId=" + HcmSessionUtil.getUserPersonId() +
                           ";pWorkerName=" + pWorkerName + ";pCustomaryName=" +
                           pCustomaryName);

            } else if (pWorkerName != null) {
                params.put("parametersList",
                           "pManagerId=" + HcmSessionUtil.getUserPersonId() +
                           ";pWorkerName=" + pWorkerName);

            } else if (pCustomaryName != null) {
                params.put("parametersList",
                           "pManagerId=" + HcmSessionUtil.getUserPersonId() +
                           ";pCustomaryName=" + pCustomaryName);

            }
            // Flags and label are the same as in the worker variant, so both result flows get the
            // same tab header.
            params.put("reuseInstance", "true");
            params.put("label", applyBundleValues());
            params.put("forceRefresh", "true");
            op.execute();
        }
    }

    /**
     * HR variant: unlike the manager and worker variants it reads the iterator from the injected
     * bindings field, and it sends only the entered names, with no person id, to the HR result
     * flow.
     */
    public void handleHrQueryEventold(QueryEvent event) {
        String pCustomaryName = null;
        String pWorkerName = null;
        HrDocumentAdministrationVOImpl rs = null;
        if (event.getSource() instanceof RichQuickQuery) {
            Object attributeValue = this.getKeywords();
            if (attributeValue == null) {
                return;
            }
            ADFUtil.setEL("#{requestScope.SearchCriteria}", attributeValue);

        } else if (event.getSource() instanceof RichQuery) {
            QueryDescriptor qd = event.getDescriptor();
            String criteriaName =
                JUSearchBindingCustomizer.getCriteriaName(getSearchBinding());
            ViewCriteria vc =
                JUSearchBindingCustomizer.getViewCriteria(getSearchBinding(),
                                                          criteriaName);
            Map parameters = new HashMap();
            parameters.put("viewCriteria", vc);
            parameters.put("advancedSearch", false);
            parameters.put("queryDescriptor", qd);
            FndMethodParameters methodParams = new FndMethodParameters();
            methodParams.setCustomObject(parameters);
            this.setMethodParams(methodParams);


            // The same view object serves both the name check and the in-place requery below.
            DCIteratorBinding iter =
                bindings.findIteratorBinding("HrDocumentAdministrationRegionSearchIterator");
            rs = (HrDocumentAdministrationVOImpl)iter.getViewObject();
            pCustomaryName = rs.getpCustomaryName();
            pWorkerName = rs.getpWorkerName();
            
            // A worker name starting with a wildcard is rejected with an error popup
            if(null != pWorkerName && (pWorkerName.startsWith("%") || pWorkerName.startsWith("_") )){
              PatternsPublicUtil.invokePopup(getPublicWildCardErrorPopup(),
                                                           null);
              return;
          }
        }
        // As in the manager handler, an empty worker and customary name keeps the results on this
        // page by running the HR criteria directly; rs is looked up here when a quick query left it
        // unset.
        if (pCustomaryName == null && pWorkerName == null) {
            if (rs == null) {
                rs = (HrDocumentAdministrationVOImpl)bindings.findIteratorBinding("HrDocumentAdministrationRegionSearchIterator").getViewObject();
            }
            rs.setApplyViewCriteriaName("findDocumentsByHr", false);
            rs.executeQuery();

        } else {

            OperationBinding op = null;

            Object embed = ADFUtil.evaluateEL("#{pageFlowScope.Embedded}");
            if ("Y".equals(embed)) {
                op = bindings.getOperationBinding("navigate");

            } else {
                op = bindings.getOperationBinding("openMainTask");
                ADFUtil.setEL("#{pageFlowScope.Embedded}", "Y");

            }
            Map params = op.getParamsMap();
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/PersonAndDocHrSearchResultFlow.xml#PersonAndDocHrSearchResultFlow");
            // For example, worker Smith with customary name Ann gives
            // "pWorkerName=Smith;pCustomaryName=Ann", and the worker name alone gives
            // "pWorkerName=Smith".
            if (pCustomaryName != null && pWorkerName != null) {
                params.put("parametersList",
                           "pWorkerName=" + pWorkerName + ";pCustomaryName=" +
                           pCustomaryName);


            } else if (pCustomaryName != null) {
                params.put("parametersList", "pCustomaryName=" +
                               pCustomaryName);

            } else if (pWorkerName != null) {
                params.put("parametersList", "pWorkerName=" + pWorkerName);

            }
            params.put("reuseInstance", "true");
            params.put("label", applyBundleValues());
            params.put("forceRefresh", "true");
            op.execute();
        }
    }


    /**
     * Writes the criteria into a new XML document with passivate, using the document as both owner
     * and parent, and returns its first child node as the element passivate created.
     */
    private XMLElement getPassivatedCriteria(ViewCriteria vc) {
        XMLDocument tempDoc = new XMLDocument();
        vc.passivate(tempDoc, tempDoc);
        return (XMLElement)tempDoc.getChildNodes().item(0);
    }

    /**
     * Finds the chosen descriptor in allQD; a name not cached there, including when the list has
     * not been built yet, ends the call. The current descriptor is switched to the chosen one only
     * long enough to read its criteria, then restored, and the main task is always opened with
     * advancedSearch=true.
     */
    public void handleSavedSearchChange(ValueChangeEvent event) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "oracle.apps.hcm.people.search.publicUi.bean.PersonSearchRegionalSearchHandlerBeanSaved Search new: "
                             + event.getNewValue(), AppsLogger.FINER);

        }
        QueryDescriptor qd = allQD.get(event.getNewValue());
        if (null == qd) {
            return;
        }

        // The component's descriptor is captured first, so the restore below puts the query model
        // back to what the page shows.
        QueryDescriptor oldqd = this.getRegionalAreaQueryComp().getValue();
        getQueryModel().setCurrentDescriptor(qd);


        String criteriaName =
            JUSearchBindingCustomizer.getCriteriaName(getSearchBinding());
        ViewCriteria vc =
            JUSearchBindingCustomizer.getViewCriteria(getSearchBinding(),
                                                      criteriaName);

        getQueryModel().setCurrentDescriptor(oldqd);
        OperationBinding op = getBindings().getOperationBinding("openMainTask");
        Map parameters = new HashMap();
        parameters.put("viewCriteria", vc);
        parameters.put("advancedSearch", true);
        parameters.put("queryDescriptor", qd);
        FndMethodParameters methodParams = new FndMethodParameters();
        methodParams.setCustomObject(parameters);

        this.setMethodParams(methodParams);

        op.execute();

    }

    public void setSearchBinding(DCBindingContainer searchBinding) {
        this.searchBinding = searchBinding;
    }

    public DCBindingContainer getSearchBinding() {
        return searchBinding;
    }

    public void setBindings(DCBindingContainer bindings) {
        this.bindings = bindings;
    }

    public DCBindingContainer getBindings() {
        return bindings;
    }

    public void setQueryModel(QueryModel queryModel) {
        this.queryModel = queryModel;
    }

    public QueryModel getQueryModel() {
        return queryModel;
    }

    public void setSavedSearchesList(List savedSearchesList) {
        this.savedSearchesList = savedSearchesList;
    }

    /**
     * On each call a pending query operation, from the field or pageFlowScope, is replayed to the
     * criteria query's processQueryOperation before the list is returned. The list is built only
     * once: user queries, then a disabled separator, then system queries.
     */
    public List getSavedSearchesList() {

        if(getQueryOperationEvent() != null){
            String expression = "#{bindings.fndByMgrDocumentAndWorkerVOCriteriaQuery.processQueryOperation}";
            FacesContext facesContext = FacesContext.getCurrentInstance();
            ExpressionFactory elFactory =
                facesContext.getApplication().getExpressionFactory();
            ELContext elContext = facesContext.getELContext();
            Class[] paramTypes = {QueryOperationEvent.class};
            MethodExpression methodExpression =
                elFactory.createMethodExpression(elContext, expression,
                                                 void.class, paramTypes);
            Object[] params = {queryOperationEvent};
            methodExpression.invoke(elContext, params);
            
        }
        if (null == savedSearchesList) {

            savedSearchesList = new ArrayList();
            List systemQueries = null;
            List userQueries = null;
            systemQueries = getQueryModel().getSystemQueries();
            userQueries = getQueryModel().getUserQueries();
            // Each user query is listed and cached by name, with the name used as both label and
            // value.
            if ((null != userQueries) && (userQueries.size() > 0)) {
                for (int i = 0; i < userQueries.size(); i++) {
                    QueryDescriptor qd =
                        (QueryDescriptor)userQueries.get(i);
                    allQD.put(qd.getName(), qd);
                    SelectItem item = new SelectItem();
                    item.setLabel(qd.getName());
                    item.setValue(qd.getName());
                    savedSearchesList.add(item);
                }
            }
            // The separator appears only when both groups are non-empty; its value SEPARATOR is
            // not a key in allQD, so a change handler given it returns early.
            if ((null != userQueries) && (userQueries.size() > 0) &&
                (null != systemQueries) && (systemQueries.size() > 0)) {
                SelectItem item = new SelectItem();
                item.setLabel("--------");
                item.setValue("SEPARATOR");
                item.setDisabled(true);
                savedSearchesList.add(item);
            }

            if ((null != systemQueries) && (systemQueries.size() > 0)) {
                for (int i = 0; i < systemQueries.size(); i++) {
                    QueryDescriptor qd =
                        (QueryDescriptor)systemQueries.get(i);
                    allQD.put(qd.getName(), qd);
                    // A system query is listed only when its showInList hint resolves to true; a
                    // missing hint resolves to false, so it is cached but hidden. For example, two
                    // user queries and three system queries with one shown give four items, while
                    // all five are cached.
                    Object showInList =
                        qd.getUIHints().get("showInList");
                    boolean inlist = true;
                    inlist = ComponentUtils.resolveBoolean(showInList, false);
                    if (inlist) {
                        SelectItem item = new SelectItem();
                        item.setLabel(qd.getName());
                        item.setValue(qd.getName());
                        savedSearchesList.add(item);
                    }
                }
            }
            Map pageFlowScope =
                AdfFacesContext.getCurrentInstance().getPageFlowScope();
            // Only the first build records the current descriptor's name, so a selection already
            // in pageFlowScope is kept; queryDescriptor must be set when no selection is stored.
            if (pageFlowScope.get("selectedQD") == null) {
                pageFlowScope.put("selectedQD",
                                  this.getQueryDescriptor().getName());
            }
        }
        return savedSearchesList;
    }

    public void setQueryDescriptor(QueryDescriptor queryDescriptor) {
        this.queryDescriptor = queryDescriptor;
    }

    public QueryDescriptor getQueryDescriptor() {
        return queryDescriptor;
    }

    public void setParamsMap(HashMap paramsMap) {
        this.paramsMap = paramsMap;
    }

    public HashMap getParamsMap() {
        return paramsMap;
    }

    public void setReuseInstance(boolean reuseInstance) {
        this.reuseInstance = reuseInstance;
    }

    public boolean isReuseInstance() {
        return reuseInstance;
    }

    /**
     * Stores the keywords, even when null, and SearchMode "A" in request scope, then always runs
     * openMainTask1 and marks the flow embedded.
     */
    public void onAdvancedButtonClick(ActionEvent actionEvent) {
        Object attributeValue = this.getKeywords();
        
        ADFUtil.setEL("#{requestScope.SearchCriteria}", attributeValue);
        ADFUtil.setEL("#{requestScope.SearchMode}", "A");
        
        
        OperationBinding op = null;

        Object embed = ADFUtil.evaluateEL("#{pageFlowScope.Embedded}");

        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        op = bindings.getOperationBinding("openMainTask1");
        ADFUtil.setEL("#{pageFlowScope.Embedded}", "Y");

        // parameters is the operation's own params map, so the same map is also the custom object
        // in methodParams; viewCriteria and queryDescriptor are set to null so no earlier search
        // is carried over.
        Map parameters = op.getParamsMap();
        parameters.put("viewCriteria", null);
        parameters.put("advancedSearch", true);
        parameters.put("queryDescriptor", null);
        FndMethodParameters methodParams = new FndMethodParameters();
        methodParams.setCustomObject(parameters);

        this.setMethodParams(methodParams);

        op.execute();


    }

    public void setMyVC(ViewCriteria myVC) {
        this.myVC = myVC;
    }

    public ViewCriteria getMyVC() {
        return myVC;
    }

    public void setAdvSearch(boolean advSearch) {
        this.advSearch = advSearch;
    }

    public boolean isAdvSearch() {
        return advSearch;
    }

    public void setMethodParams(FndMethodParameters methodParams) {
        this.methodParams = methodParams;
    }

    public FndMethodParameters getMethodParams() {
        return methodParams;
    }

    public void setQueryOperationEvent(QueryOperationEvent queryOperationEvent) {
        this.queryOperationEvent = queryOperationEvent;
    }

    /**
     * Reads the event once from the custom object stored in pageFlowScope under fndCustomObject
     * and caches it; if it is absent the lookup is repeated on the next call.
     */
    public QueryOperationEvent getQueryOperationEvent() {
        if(queryOperationEvent == null){
            FndMethodParameters params =
                (FndMethodParameters)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("fndCustomObject");
            if(params!= null){
                queryOperationEvent =
                    (QueryOperationEvent)params.getParametersMap().get("queryOperationEvent");
            }
        }
        return queryOperationEvent;
    }

    public void setRegionalAreaQueryComp(RichQuery regionalAreaQueryComp) {
        this.regionalAreaQueryComp = regionalAreaQueryComp;
    }

    public RichQuery getRegionalAreaQueryComp() {
        return regionalAreaQueryComp;
    }


    /**
     * Queues a query event on the regional query component with the worker region descriptor; the
     * component's query listener handles it later in the request, not during this call.
     */
    public void onRegionalAreaSearchClick(ActionEvent actionEvent) {
        QueryDescriptor qd =
            (QueryDescriptor)ADFUtil.evaluateEL("#{bindings.findDocumentsByWorkerRegionQuery.queryDescriptor}");
        getRegionalAreaQueryComp().queueEvent(new QueryEvent(getRegionalAreaQueryComp(),
                                                             qd));
    }

    /**
     * Same as the worker button, but with the HR region descriptor.
     */
    public void onHrRegionalAreaSearchClick(ActionEvent actionEvent) {
        QueryDescriptor qd =
            (QueryDescriptor)ADFUtil.evaluateEL("#{bindings.findDocumentsByHrRegionQuery.queryDescriptor}");
        getRegionalAreaQueryComp().queueEvent(new QueryEvent(getRegionalAreaQueryComp(),
                                                             qd));
    }

    /**
     * Same as the worker button, but with the manager region descriptor.
     */
    public void onMgrRegionalAreaSearchClick(ActionEvent actionEvent) {
        QueryDescriptor qd =
            (QueryDescriptor)ADFUtil.evaluateEL("#{bindings.findDocumentsByManagerRegionQuery.queryDescriptor}");
        getRegionalAreaQueryComp().queueEvent(new QueryEvent(getRegionalAreaQueryComp(),
                                                             qd));

    }


    /**
     * Queues a RESET operation for the component's current descriptor; like the search buttons, it
     * is delivered later in the request rather than run here.
     */
    public void onResetBtnClick(ActionEvent actionEvent) {
        QueryOperationEvent event;
        event = new QueryOperationEvent(getRegionalAreaQueryComp(),QueryOperationEvent.Operation.RESET,this.getRegionalAreaQueryComp().getValue());
        getRegionalAreaQueryComp().queueEvent(event);
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }
    
    /**
     * Wraps a single-argument call into the array form used by the private overload.
     */
    public Object invokeMethodExpression(String expr, Class returnType,
                                         Class argType, Object argument) {

        return invokeMethodExpression(expr, returnType, new Class[] { argType },
                                      new Object[] { argument });
    }

    /**
     * Builds a new method expression from the current FacesContext on every call and returns
     * whatever the invoked method returns.
     */
    private Object invokeMethodExpression(String expr, Class returnType,
                                          Class[] argTypes, Object[] args) {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory =
            fc.getApplication().getExpressionFactory();
        MethodExpression methodExpr =
            elFactory.createMethodExpression(elctx, expr, returnType, argTypes);
        return methodExpr.invoke(elctx, args);
    }
    public void setPublicWildCardErrorPopup(RichPopup publicWildCardErrorPopup) {
        this.publicWildCardErrorPopup = publicWildCardErrorPopup;
    }

    public RichPopup getPublicWildCardErrorPopup() {
        return publicWildCardErrorPopup;
    }


    public void setPublicWildCardErrorMsg(String publicWildCardErrorMsg) {
        this.publicWildCardErrorMsg = publicWildCardErrorMsg;
    }

    /**
     * The message is looked up again on every read, so a value passed to the setter is replaced at
     * the next read.
     */
    public String getPublicWildCardErrorMsg() {
        publicWildCardErrorMsg = PerformanceUIUtil.getMessage("FND:::FND_CMN_SRCH_WLD_ADFQ");
        return publicWildCardErrorMsg;
    }

    /**
     * Any dialog outcome just closes the wildcard error popup, leaving the search fields as
     * entered so the user can correct the worker name.
     */
    public void handleWorkerValidation(DialogEvent dialogEvent) {
        PatternsPublicUtil.hidePopup(getPublicWildCardErrorPopup().getClientId(FacesContext.getCurrentInstance()));
    }
    
    /**
     * Reads the search tab header in the view root's locale; a null bundle gives a null label, and
     * a missing key throws MissingResourceException from getString.
     */
    private String applyBundleValues() {
            
            Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
            ResourceBundle resBundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                                               locale);
            String tabHeader = null;
            if (resBundle != null) {
                   tabHeader = resBundle.getString("Header.PerformanceDocumentSearch");
            }
            return tabHeader;
    }

    /**
     * List views added as partial targets by the region handlers: this one for worker searches,
     * the Hr and Mgr ones below for the HR and manager searches.
     */
    public void setListViewRegion(RichListView listViewRegion) {
        this.listViewRegion = listViewRegion;
    }

    public RichListView getListViewRegion() {
        return listViewRegion;
    }

    public void setListViewRegionHr(RichListView listViewRegionHr) {
        this.listViewRegionHr = listViewRegionHr;
    }

    public RichListView getListViewRegionHr() {
        return listViewRegionHr;
    }

    public void setListViewRegionMgr(RichListView listViewRegionMgr) {
        this.listViewRegionMgr = listViewRegionMgr;
    }

    public RichListView getListViewRegionMgr() {
        return listViewRegionMgr;
    }
    
}
