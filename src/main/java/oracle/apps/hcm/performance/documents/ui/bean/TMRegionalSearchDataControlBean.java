/*
 * Provides helpers that a search region calls to change a QueryDescriptor and to carry search
 * state between the task flow and TMPersonAndDocSearchQueryOperationListener, which is looked up
 * in page flow scope. setTaskflowvariables copies viewCriteria and queryDescriptor from the
 * fndCustomObject map into request scope, and advancedSearch into page flow scope.
 * saveQueryDescriptor copies that request-scope descriptor onto the listener, and queueEvent
 * replays it as a QueryEvent on the local-area query and then clears it. refreshIterator uses the
 * same values to decide whether to re-execute the manager document iterator. Each method catches
 * Throwable and logs it instead of rethrowing.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.HashMap;
import java.util.Map;

import javax.el.ValueExpression;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.model.QueryModel;
import oracle.apps.fnd.applcore.log.AppsLogger;

import org.apache.myfaces.trinidad.util.ComponentUtils;

public class TMRegionalSearchDataControlBean {
    
    /**
     * Sets Advanced Mode
     */
    public void setAdvancedMode(QueryDescriptor queryDescriptor) 
    {
        // Any failure, including a null descriptor, is logged and leaves the mode as it was.
        try {
            queryDescriptor.changeMode(QueryDescriptor.QueryMode.ADVANCED);
        } catch (Throwable e) {
            AppsLogger.write(this, e);
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "oracle.apps.hcm.performance.documents.ui.bean.TMRegionalSearchDataControlBean Error in setAdvancedMode", AppsLogger.FINER);
            }
        }
    }
    
    /**
     * Sets Basic Mode
     */
    public void setBasicMode(QueryDescriptor queryDescriptor) 
    {
        try {
            queryDescriptor.changeMode(QueryDescriptor.QueryMode.BASIC);
        } catch (Throwable e) {
            AppsLogger.write(this, e);
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "oracle.apps.hcm.performance.documents.ui.bean.TMRegionalSearchDataControlBean Error in setBasicMode", AppsLogger.FINER);
            }
        }
    }
    
    /**
     * Disable Auto Execute
     */
    public void disableAutoExec(QueryDescriptor queryDescriptor) 
    {
        try {
            Map hints = queryDescriptor.getUIHints();
            // With a default of false, a missing or null hint counts as false, so nothing is
            // written unless autoExecute is already true.
            if (ComponentUtils.resolveBoolean(hints.get("autoExecute"), false)) 
            {
                if (ComponentUtils.resolveBoolean(hints.get("immutable"), false)) 
                {
                    // When immutable is set, it is lowered only for the autoExecute write and then
                    // restored. Only autoExecute ends up changed: it goes to false, while
                    // immutable stays true.
                    hints.put("immutable", false);
                    hints.put("autoExecute", false);
                    hints.put("immutable", true);
                } 
                else 
                {
                    hints.put("autoExecute", false);
                }
            }
        } catch (Throwable e) {
            AppsLogger.write(this, e);
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "oracle.apps.hcm.performance.documents.ui.bean.TMRegionalSearchDataControlBean Error in disableAutoExec", AppsLogger.FINER);
            }
        }
    }
    
    /**
     * Sets Current Descriptor
     */
    public void setCurrentDescriptor(QueryModel model, QueryDescriptor queryDescriptor)
    {
        try {
            model.setCurrentDescriptor(queryDescriptor);
        } catch (Throwable e) {
            AppsLogger.write(this, e);
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "oracle.apps.hcm.people.search.publicUi.bean.TMRegionalSearchDataControlBean Error in setCurrentDescriptor", AppsLogger.FINER);
            }
        }
    }
    
    /**
     * Set Task Flow Variables
     */
    public void setTaskflowvariables()
    {
        try
        {
            Map requestMap = FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
            Map pageFlowMap = AdfFacesContext.getCurrentInstance().getPageFlowScope();
            Object custom = pageFlowMap.get("fndCustomObject");
            // Only a HashMap custom object is read. Any other value leaves both scopes untouched,
            // and a missing key copies null into its target scope.
            if ((custom != null) && (custom instanceof HashMap)) 
            {
                HashMap map = (HashMap)custom;
                // viewCriteria and queryDescriptor go into request scope and last only for this
                // request, while advancedSearch goes into page flow scope. refreshIterator and
                // saveQueryDescriptor read each value back from those same scopes.
                requestMap.put("viewCriteria", map.get("viewCriteria"));
                pageFlowMap.put("advancedSearch", map.get("advancedSearch"));
                requestMap.put("queryDescriptor", map.get("queryDescriptor"));
            }
        } catch (Throwable e) {
            AppsLogger.write(this, e);
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "oracle.apps.hcm.performance.documents.ui.bean.TMRegionalSearchDataControlBean Error in setTaskflowvariables", AppsLogger.FINER);
            }
        }
    }
    
    /**
     * Refresh Associated Iterator
     */
    public void refreshIterator(String iterator)
    {
        try
        {
            DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
            DCIteratorBinding iter = bindings.findIteratorBinding("MgrDocumentAdministrationVOIterator");
            Boolean advancedSearch = (Boolean)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("advancedSearch");
            Object vc = FacesContext.getCurrentInstance().getExternalContext().getRequestMap().get("viewCriteria");
            QueryDescriptor queryDescriptor = null;
            TMPersonAndDocSearchQueryOperationListener oplistener = (TMPersonAndDocSearchQueryOperationListener)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("TMPersonAndDocSearchQueryOperationListener");
            
            // The component's current descriptor is checked only while the listener still holds a
            // saved qd, that is, after saveQueryDescriptor and before queueEvent clears it.
            if (oplistener != null && oplistener.getQd() != null 
                   && oplistener.getLocalAreaQuery() != null) 
            {
                queryDescriptor = (QueryDescriptor)oplistener.getLocalAreaQuery().getValue();
            }
            boolean executeQuery = false;
            if (queryDescriptor != null) 
            {
                Map hints = queryDescriptor.getUIHints();
                // Only an actual Boolean true hint sets executeQuery. A missing or null hint
                // leaves it false.
                if (Boolean.TRUE.equals(hints.get("autoExecute"))) 
                {
                    executeQuery = true;
                }
            }
            // The query runs for a basic search (advancedSearch is false) that has view criteria,
            // or for an autoExecute descriptor. For example, advancedSearch false with
            // viewCriteria set runs the query, while advancedSearch null with no autoExecute hint
            // does not, even when viewCriteria is set.
            if (((advancedSearch != null) && (!advancedSearch) && (vc != null)) || (executeQuery)) 
             {
                iter.executeQuery();
             }
        } catch (Throwable e) {
            AppsLogger.write(this, e);
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write("oracle.apps.hcm.performance.documents.ui.bean.TMRegionalSearchDataControlBean", "Error in refreshIterator", AppsLogger.FINER);
            }
        }
    }
    
    /**
     * Queue Event
     */
    public void queueEvent(QueryDescriptor qd)
    {
        try
        {
            TMPersonAndDocSearchQueryOperationListener oplistener = (TMPersonAndDocSearchQueryOperationListener)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("TMPersonAndDocSearchQueryOperationListener");
            // The event carries the saved descriptor rather than the component's current value. It
            // is queued on the component, not delivered at once.
            if (oplistener != null && oplistener.getQd() != null && oplistener.getLocalAreaQuery() != null)
            {
                oplistener.getLocalAreaQuery().queueEvent(new QueryEvent(oplistener.getLocalAreaQuery(), oplistener.getQd()));
            }
            // qd is cleared whenever the listener exists, even when no event was queued, so a
            // saved descriptor is replayed at most once.
            if (oplistener != null)
            {
                oplistener.setQd(null);
            }
        } catch (Throwable e) {
            AppsLogger.write(this, e);
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write("oracle.apps.hcm.performance.documents.ui.bean.TMRegionalSearchDataControlBean", "Error in queueEvent", AppsLogger.FINER);
            }
        }
    }
    
    /**
     * Save Query Descriptor
     */
    public void saveQueryDescriptor()
    {
        try
        {
            TMPersonAndDocSearchQueryOperationListener oplistener = (TMPersonAndDocSearchQueryOperationListener)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("TMPersonAndDocSearchQueryOperationListener");            
            FacesContext fc = FacesContext.getCurrentInstance();
            // Reads the descriptor that setTaskflowvariables put in request scope, so that call
            // must happen in the same request. A null value leaves the listener's existing qd
            // unchanged.
            ValueExpression exp = fc.getApplication().getExpressionFactory().createValueExpression(fc.getELContext(), "#{requestScope.queryDescriptor}", QueryDescriptor.class);
            if (oplistener != null && exp.getValue(fc.getELContext()) != null)
            {
                oplistener.setQd((QueryDescriptor)exp.getValue(fc.getELContext()));
            }
        } catch (Throwable e) {
            AppsLogger.write(this, e);
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "oracle.apps.hcm.performance.documents.ui.bean.TMRegionalSearchDataControlBean Error in saveQueryDescriptor", AppsLogger.FINER);
            }
        }
    }
}
