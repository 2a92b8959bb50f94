package oracle.apps.hcm.talent.common.publicUi.components;

import java.util.ArrayList;
import java.util.List;

import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import host.Host;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.RegionNavigationEvent;

/**
 * Test set-up for the declarative components: a run of the host, the expressions that a page
 * gives to a tag, and a listener in request scope ("#{requestScope.listener.x}") that keeps
 * what the components hand on to the page's methods.
 */
public class ComponentRun {
    /**
     * Events in the order the components handed them on. action, valueChange and navigation keep
     * the event itself; call adds the string "call".
     */
    public final List<Object> events = new ArrayList<Object>();

    public ComponentRun() {
        Host.start();
        // Method expressions "#{requestScope.listener.x}" reach this instance through this entry.
        // A new run restarts the host and replaces it.
        Host.set("requestScope.listener", this);
    }

    public void action(ActionEvent event) {
        events.add(event);
    }

    public void valueChange(ValueChangeEvent event) {
        events.add(event);
    }

    public void navigation(RegionNavigationEvent event) {
        events.add(event);
    }

    public void call() {
        events.add("call");
    }

    /**
     * el may be a literal such as "5" or an expression such as "#{...}"; the result is coerced to
     * type when read.
     */
    public static ValueExpression value(String el, Class<?> type) {
        FacesContext fc = FacesContext.getCurrentInstance();
        return fc.getApplication().getExpressionFactory().createValueExpression(fc.getELContext(), el, type);
    }

    /** The listener's method of that name (action, valueChange, navigation or call), for a page attribute taking these parameters. */
    public static MethodExpression method(String name, Class<?>... params) {
        FacesContext fc = FacesContext.getCurrentInstance();
        // The expression returns void; params must match the listener method, so call takes none.
        return fc.getApplication().getExpressionFactory().createMethodExpression(
            fc.getELContext(), "#{requestScope.listener." + name + "}", void.class, params);
    }

    /** The component that the host creates for the registered type. */
    public static UIComponent create(String type) {
        return FacesContext.getCurrentInstance().getApplication().createComponent(type);
    }

    /**
     * Components added for partial refresh during this run. Each handled event is expected to add
     * its component once.
     */
    public static List<UIComponent> partialTargets() {
        return AdfFacesContext.getCurrentInstance().getPartialTargets();
    }
}
