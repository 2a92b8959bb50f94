/*
 * Routes search-region events into ADF bindings and holds state that other beans read back from
 * page flow scope. handleQueryOperation stores the query operation event on this bean as
 * methodParams and then runs the discloseRegionalTask operation binding. The worker and manager
 * handlers set the current user's person id on a view object and then pass the event to a
 * processQuery method expression through invokeMethodExpression. The bean also keeps the
 * local-area query component and a saved QueryDescriptor, which TMRegionalSearchDataControlBean
 * uses to replay a search.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.event.QueryOperationEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.apps.fnd.applcore.patterns.uishell.ui.bean.FndMethodParameters;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.uiModel.view.HrDocumentAdministrationVOImpl;
import oracle.apps.hcm.performance.documents.uiModel.view.MgrDocDirectIndirectVOImpl;
import oracle.binding.OperationBinding;

import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Serializable so it can be kept in page flow scope, where TMRegionalSearchDataControlBean looks
 * it up by this class name; because qd is transient, it is null after the bean is serialized and
 * restored.
 */
public class TMPersonAndDocSearchQueryOperationListener implements Serializable{
    
    public TMPersonAndDocSearchQueryOperationListener() {

    }

    /**
     * Passes the query operation event to the discloseRegionalTask binding and executes it
     * @param queryOperationEvent
     */
    public void handleQueryOperation(QueryOperationEvent queryOperationEvent) {
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

        // The event is not handed to execute as an argument. It is stored on this bean as
        // methodParams first, so setMethodParams has to run before op.execute().
        OperationBinding op = bc.getOperationBinding("discloseRegionalTask");
        Map parameters = new HashMap();
        // Now we can execute the binding with the parameter values we need
        parameters.put("queryOperationEvent", queryOperationEvent);
        FndMethodParameters methodParams = new FndMethodParameters();
        methodParams.setCustomObject(parameters);
        setMethodParams(methodParams);
        op.execute();

    }

    /**
     * Set the current user's person id in the Worker VO and process query based on input search parameters
     * @param event
     */
    public void handleWkrQueryEvent(QueryEvent event) {
        DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter = bindings.findIteratorBinding("WrkDocumentRegionSearchIterator");
        // The bind variable is set before processQuery runs, so the search uses the current user's
        // person id as the worker. The cast fails if the iterator's view object is of another
        // class.
        HrDocumentAdministrationVOImpl rs = (HrDocumentAdministrationVOImpl)iter.getViewObject();
        rs.setpWorkerId(HcmSessionUtil.getUserPersonId());   
        // The original event is passed on unchanged, so the criteria entered in the query
        // component still drive the search.
        invokeMethodExpression("#{bindings.findDocumentsByWorkerQuery.processQuery}",
                               Object.class, QueryEvent.class, event);
    }
    
    /**
     * Set the current user's person id in the Manager VO and process query based on input search parameters
     * @param event
     */
    public void handleMgrQueryEvent(QueryEvent event) {
        DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter = bindings.findIteratorBinding("MgrDocDirectIndirectVOIterator");
        MgrDocDirectIndirectVOImpl rs = (MgrDocDirectIndirectVOImpl)iter.getViewObject();
        // Same order as handleWkrQueryEvent, but using the manager iterator's pManagerId ahead of
        // findDocumentsByManagerQuery.processQuery.
        rs.setpManagerId(HcmSessionUtil.getUserPersonId());   
        invokeMethodExpression("#{bindings.findDocumentsByManagerQuery.processQuery}",
                               Object.class, QueryEvent.class, event);
    }

    public void setMethodParams(FndMethodParameters methodParams) {
        this.methodParams = methodParams;
    }

    public FndMethodParameters getMethodParams() {
        return methodParams;
    }
    
    public void setLocalAreaQuery(RichQuery localAreaQuery) {
        // Only the first component passed in is kept, and later calls are ignored. A
        // ComponentReference is stored in place of the component itself.
        if(localAreaQueryRef == null) {
            localAreaQueryRef = ComponentReference.newUIComponentReference(localAreaQuery);
        }
    }

    public RichQuery getLocalAreaQuery() {
        // Resolves the reference on each call and returns null if setLocalAreaQuery was never
        // called.
        return localAreaQueryRef == null ? null :
               localAreaQueryRef.getComponent();
    }
    public void setQd(QueryDescriptor qd) {
        this.qd = qd;
    }

    public QueryDescriptor getQd() {
        return qd;
    }
    
    public Object invokeMethodExpression(String expr, Class returnType,
                                         Class argType, Object argument) {
        // Wraps the single type and value, such as QueryEvent.class and the event, in one-element
        // arrays for the array overload.
        return invokeMethodExpression(expr, returnType, new Class[] { argType },
                                      new Object[] { argument });
    }

    private Object invokeMethodExpression(String expr, Class returnType,
                                          Class[] argTypes, Object[] args) {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory =
            fc.getApplication().getExpressionFactory();
        // Parsed against the current FacesContext's EL context with the given types, then invoked
        // with args in the same order as argTypes.
        MethodExpression methodExpr =
            elFactory.createMethodExpression(elctx, expr, returnType, argTypes);
        return methodExpr.invoke(elctx, args);
    }

    private ComponentReference<RichQuery> localAreaQueryRef;

    /**
     * Set by saveQueryDescriptor and cleared by queueEvent. The other bean reads the query
     * component only while qd is non-null.
     */
    private transient QueryDescriptor qd;
    private FndMethodParameters methodParams;
}
