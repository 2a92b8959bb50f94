/*
 * Handles filter changes on an analytics page by running page operation bindings through EL. Every
 * handler follows the same order: it copies the chosen value to the header with a move-to-header
 * binding, reloads the dependent lists whose show-control flags are true, calls an overridable
 * hook, and then reloads the graph. The value-change variants first call processUpdates on the
 * event's component, so the submitted value reaches the model before the move binding runs.
 * Subclasses change behavior by overriding the four empty hooks or loadGraph.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.AttributeBinding;
import oracle.binding.BindingContainer;

public class BaseAnalyticsBean {

    public BaseAnalyticsBean() {
        super();
    }

    public BindingContainer getBindings() {
        return BindingContext.getCurrent().getCurrentBindingsEntry();
    }

    /**
     * The named binding must exist in the current binding container and must be an attribute
     * binding, or the cast fails.
     */
    public Object getAttributeValue(String attribute) {
        return ((AttributeBinding)getBindings().getControlBinding(attribute)).getInputValue();
    }

    public void handleManagerChange(ReturnPopupEvent returnPopupEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleManagerChange Bean method", AppsLogger.FINER);
        }
        PerformanceUIUtil.invokeEL("#{bindings.moveManagerToHeader.execute}");
        
        // The show-control attributes must hold a non-null Boolean, because the if unboxes the
        // cast result. A manager change reloads only the period list, never the manager list.
        if ((Boolean)getAttributeValue("ShowPeriodControl")){
            PerformanceUIUtil.invokeEL("#{bindings.loadPeriodList.execute}");
        }
        
        otherManagerChangeTasks();
        
        loadGraph();
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleManagerChange Bean method", AppsLogger.FINER);
        }
    }
    
    public void handleManagerValueChange(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleManagerChange Bean method", AppsLogger.FINER);
        }
        // Pushes the component's new value into the model first, so moveManagerToHeader sees the
        // selection just made.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        PerformanceUIUtil.invokeEL("#{bindings.moveManagerToHeader.execute}");
        
        if ((Boolean)getAttributeValue("ShowPeriodControl")){
            PerformanceUIUtil.invokeEL("#{bindings.loadPeriodList.execute}");
        }
        
        otherManagerChangeTasks();
        
        loadGraph();
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleManagerChange Bean method", AppsLogger.FINER);
        }
    }

    public void handlePeriodChange(ReturnPopupEvent returnPopupEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handlePeriodChange Bean method", AppsLogger.FINER);
        }
        // A period change reloads no other list before running the hook and the graph.
        PerformanceUIUtil.invokeEL("#{bindings.movePeriodToHeader.execute}");
        
        otherPeriodChangeTasks();
        
        loadGraph();
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handlePeriodChange Bean method", AppsLogger.FINER);
        }
    }
    
    public void handlePeriodValueChange(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handlePeriodChange Bean method", AppsLogger.FINER);
        }
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        PerformanceUIUtil.invokeEL("#{bindings.movePeriodToHeader.execute}");
        
        otherPeriodChangeTasks();
        
        loadGraph();
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handlePeriodChange Bean method", AppsLogger.FINER);
        }
    }

    public void handleDepartmentChange(ReturnPopupEvent returnPopupEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleDepartmentChange Bean method", AppsLogger.FINER);
        }
        PerformanceUIUtil.invokeEL("#{bindings.moveDepartmentToHeader.execute}");
        
        // A department change reloads each of the manager and period lists when its control is
        // shown, with the manager list first in this variant.
        if ((Boolean)getAttributeValue("ShowManagerControl")){
            PerformanceUIUtil.invokeEL("#{bindings.loadManagerList.execute}");
        }
        if ((Boolean)getAttributeValue("ShowPeriodControl")){
            PerformanceUIUtil.invokeEL("#{bindings.loadPeriodList.execute}");
        }
        
        otherDepartmentChangeTasks();
        
        loadGraph();
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleDepartmentChange Bean method", AppsLogger.FINER);
        }
    }

    public void handleDepartmentValueChange(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleDepartmentChange Bean method", AppsLogger.FINER);
        }
        // Like the popup variant, this handler reloads both the period list and the manager list.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        PerformanceUIUtil.invokeEL("#{bindings.moveDepartmentToHeader.execute}");
        if ((Boolean)getAttributeValue("ShowPeriodControl")){
            PerformanceUIUtil.invokeEL("#{bindings.loadPeriodList.execute}");
        }
        
        if ((Boolean)getAttributeValue("ShowManagerControl")){
            PerformanceUIUtil.invokeEL("#{bindings.loadManagerList.execute}");
        }
        
        otherDepartmentChangeTasks();
        
        loadGraph();
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleDepartmentChange Bean method", AppsLogger.FINER);
        }
    }

    public void handleLevelChange(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleLevelChange Bean method", AppsLogger.FINER);
        }
        
        // Only a new value of exactly 1 selects level 1. A null event, a null value or any other
        // number selects 99999; for example, a new value of 3 sets 99999. A value that is not a
        // Long throws ClassCastException. The level is written to page flow scope before
        // moveLevelToHeader runs.
        if (valueChangeEvent != null && valueChangeEvent.getNewValue() != null && ((Long)valueChangeEvent.getNewValue()).longValue() == 1){
            PerformanceUIUtil.setEL("#{pageFlowScope.pMgrHierarchyLevel}", 1L);
        } else {
            PerformanceUIUtil.setEL("#{pageFlowScope.pMgrHierarchyLevel}", 99999L);
        }
        
        PerformanceUIUtil.invokeEL("#{bindings.moveLevelToHeader.execute}");
        
        otherLevelChangeTasks();
        loadGraph();
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleLevelChange Bean method", AppsLogger.FINER);
        }
    }

    public void otherDepartmentChangeTasks() {
        //Hook for subclasses; does nothing by default
    }

    public void otherLevelChangeTasks() {
      //Hook for subclasses; does nothing by default
    }

    public void otherManagerChangeTasks() {
      //Hook for subclasses; does nothing by default
    }

    public void otherPeriodChangeTasks() {
      //Hook for subclasses; does nothing by default
    }

    /**
     * Runs last in every handler, after the hook; subclasses can override it to change how the
     * graph is reloaded.
     */
    public void loadGraph() {
        PerformanceUIUtil.invokeEL("#{bindings.loadGraph.execute}");
    }

}
