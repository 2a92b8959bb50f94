/*
 * Wraps a single declarative rating widget: getters read its star and list values, size, flags and
 * descriptions from getAttributes(), and two handlers relay a star action and a value change to
 * listener expressions held in the same map. Each handler registers the component for a partial
 * update before invoking its listener, if one is set, with the current ELContext and the event.
 */
package oracle.apps.hcm.talent.common.publicUi.components;

import javax.el.ELContext;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;

import org.apache.myfaces.trinidad.context.RequestContext;

public class PerformanceRatingComponent extends RichDeclarativeComponent
{
    public PerformanceRatingComponent()
    {
    }

    public Object getStarRatingValue()
    {
        return getAttributes().get("starRatingValue");
    }
    
    public Object getListRatingValue()
    {
        return getAttributes().get("listRatingValue");
    }
    public Object getListRatingItems()
    {
        return getAttributes().get("listRatingItems");
    }  
    public Object getMaximumStars()
    {
        return getAttributes().get("maximumStars");
    }
    public Object getWidth()
    {
        return getAttributes().get("width");
    }
    public Object getHeight()
    {
        return getAttributes().get("height");
    }

    public Object getStarEnabled()
    {
        return getAttributes().get("starEnabled");
    }
    public Object getShortDesc()
    {
        return getAttributes().get("shortDesc");
    }
    
    /**
     * Unlike most getters here, this one casts to Boolean, so a non-Boolean value throws
     * ClassCastException, and a null result would throw NullPointerException if unboxed into a
     * boolean.
     */
    public Boolean getReadOnly()
    {
        return (Boolean) getAttributes().get("readOnly");
    }
    
    public Object getIsRendered()
    {
        return getAttributes().get("isRendered");
    }
    
    public Object getRequired()
    {
        return getAttributes().get("required");
    }    
    
    public Object getStarRatingDescr()
    {
        return getAttributes().get("starRatingDescr");
    }
    
    public Object getStarRatingType()
    {
        return getAttributes().get("starRatingType");
    }
    
    public Object getClearDescription()
    {
        return getAttributes().get("clearDescription");
    }
    
    /**
     * Cast to String, so any other stored type fails with ClassCastException.
     */
    public String getFromComp()
    {
        return (String) getAttributes().get("fromComp");
    }
    
    public MethodExpression getStarRtgActionListener() {
        return (MethodExpression)getAttributes().get("starRtgActionListener");
    }

    public void setStarRtgActionListener(MethodExpression me) {
        getAttributes().put("starRtgActionListener", me);
    }                
    
    public MethodExpression getRtgValueChangeListener() {
        return (MethodExpression)getAttributes().get("rtgValueChangeListener");
    }
            
    public void setRtgValueChangeListener(MethodExpression me) {
        getAttributes().put("rtgValueChangeListener", me);
    }
    
    /**
     * Handles an ActionEvent, not a value change; the notice is registered even when
     * starRtgActionListener is unset, and the listener gets the event as its only argument.
     */
    public void handleStarRtgActionListener(ActionEvent event) {

     RequestContext rc = RequestContext.getCurrentInstance();
      rc.partialUpdateNotify(this);   // make out-going partial change

        // Add event objects to EL at runtime
        MethodExpression me = getStarRtgActionListener();
        if (me != null) {
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            me.invoke(elc, new Object[] { event });
        }
        
      }
      
     /**
      * Mirrors the action handler for value changes, reading rtgValueChangeListener; as there, any
      * return value from the listener is ignored.
      */
     public void handleRtgValueChangeListener(ValueChangeEvent event) {
      RequestContext rc = RequestContext.getCurrentInstance();
      rc.partialUpdateNotify(this);   // make out-going partial change
        // Add event objects to EL at runtime
        MethodExpression me = getRtgValueChangeListener();
        if(me!=null){
          FacesContext fc= FacesContext.getCurrentInstance();
          ELContext elc = fc.getELContext();
            me.invoke(elc, new Object[]{
                      event });  
        }              
      }
}
