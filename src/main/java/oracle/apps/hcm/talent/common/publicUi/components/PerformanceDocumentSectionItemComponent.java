package oracle.apps.hcm.talent.common.publicUi.components;

import javax.el.ELContext;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Backing class for a declarative component. Each getter returns the tag attribute of the same
 * name straight from the attribute map, so the attribute name in the component definition and the
 * string key here must match exactly. A key that is not set, or that is misspelled, reads as null
 * rather than failing.
 */
public class PerformanceDocumentSectionItemComponent extends RichDeclarativeComponent
{
    public PerformanceDocumentSectionItemComponent()
    {        
    }

    /**
     * All plain getters return Object without converting anything. The value arrives as whatever
     * type the page supplied, so callers must cast or coerce it themselves, and must expect null
     * when the attribute is absent.
     */
    public Object getMgrStarRatingValue()
    {
        return (Object) getAttributes().get("mgrStarRatingValue");
    }

    public Object getMgrNumericRatingValue()
    {
        return (Object) getAttributes().get("mgrNumericRatingValue");
    }

    public Object getEmpStarRatingValue()
    {
        return (Object) getAttributes().get("empStarRatingValue");
    }

    public Object getEmpNumericRatingValue()
    {
        return (Object) getAttributes().get("empNumericRatingValue");
    }

    public Object getPcpnStarRatingValue()
    {
        return (Object) getAttributes().get("pcpnStarRatingValue");
    }

    public Object getPcpnNumericRatingValue()
    {
        return (Object) getAttributes().get("pcpnNumericRatingValue");
    }

    /**
     * The Calc variants mirror the entered ratings attribute for attribute. A new rating attribute
     * usually needs its Calc counterpart added for each of the mgr, emp and pcpn roles.
     */
    public Object getMgrStarCalcRatingValue()
    {
        return (Object) getAttributes().get("mgrStarCalcRatingValue");
    }

    public Object getMgrCalcRatingValue()
    {
        return (Object) getAttributes().get("mgrCalcRatingValue");
    }

    public Object getMgrCalcNumericRatingValue()
    {
        return (Object) getAttributes().get("mgrCalcNumericRatingValue");
    }

    public Object getEmpStarCalcRatingValue()
    {
        return (Object) getAttributes().get("empStarCalcRatingValue");
    }

    public Object getEmpCalcNumericRatingValue()
    {
        return (Object) getAttributes().get("empCalcNumericRatingValue");
    }

    public Object getPcpnStarCalcRatingValue()
    {
        return (Object) getAttributes().get("pcpnStarCalcRatingValue");
    }

    public Object getPcpnCalcNumericRatingValue()
    {
        return (Object) getAttributes().get("pcpnCalcNumericRatingValue");
    }
    
    public Object getEmpCalcRatingValue()
    {
        return (Object) getAttributes().get("empCalcRatingValue");
    }
        
    public Object getPcpnCalcRatingValue()
    {
        return (Object) getAttributes().get("pcpnCalcRatingValue");
    }
    
    /**
     * The show, enabled and read-only flags are returned unconverted too. A String "false" is not
     * a Boolean false, so any code testing these values must handle both forms and null.
     */
    public Object getShowMgrRating()
    {
        return (Object) getAttributes().get("showMgrRating");
    }

    public Object getShowEmpRating()
    {
        return (Object) getAttributes().get("showEmpRating");
    }

    public Object getShowPcpnRating()
    {
        return (Object) getAttributes().get("showPcpnRating");
    }

    public Object getShowEmpCalcRating()
    {
        return (Object) getAttributes().get("showEmpCalcRating");
    }
    public Object getShowMgrCalcRating()
    {
        return (Object) getAttributes().get("showMgrCalcRating");
    }
    
    public Object getShowPcpnCalcRating()
    {
        return (Object) getAttributes().get("showPcpnCalcRating");
    }
    
    public Object getMgrStarRatingEnabled()
    {
        return (Object) getAttributes().get("mgrStarRatingEnabled");
    }

    public Object getEmpStarRatingEnabled()
    {
        return (Object) getAttributes().get("empStarRatingEnabled");
    }

    public Object getPcpnStarRatingEnabled()
    {
        return (Object) getAttributes().get("pcpnStarRatingEnabled");
    }

    public Object getEmpStarRatingReadOnly()
    {
        return (Object) getAttributes().get("empStarRatingReadOnly");
    }
    
    public Object getMgrStarRatingReadOnly()
    {
        return (Object) getAttributes().get("mgrStarRatingReadOnly");
    }

    public Object getPcpnStarRatingReadOnly()
    {
        return (Object) getAttributes().get("pcpnStarRatingReadOnly");
    }
    
    
    public Object getMaxMgrRatingStars()
    {
        return (Object) getAttributes().get("maxMgrRatingStars");
    }

    public Object getMaxEmpRatingStars()
    {
        return (Object) getAttributes().get("maxEmpRatingStars");
    }

    public Object getMaxPcpnRatingStars()
    {
        return (Object) getAttributes().get("maxPcpnRatingStars");
    }
    
    public Object getMaxMgrCalcRatingStars()
    {
        return (Object) getAttributes().get("maxMgrCalcRatingStars");
    }

    public Object getMaxEmpCalcRatingStars()
    {
        return (Object) getAttributes().get("maxEmpCalcRatingStars");
    }

    public Object getMaxPcpnCalcRatingStars()
    {
        return (Object) getAttributes().get("maxPcpnCalcRatingStars");
    }

    public Object getMgrStarRatingDescr()
    {
        return (Object) getAttributes().get("mgrStarRatingDescr");
    }

    public Object getEmpStarRatingDescr()
    {
        return (Object) getAttributes().get("empStarRatingDescr");
    }

    public Object getPcpnStarRatingDescr()
    {
        return (Object) getAttributes().get("pcpnStarRatingDescr");
    }

    /**
     * Only the emp role has a DescrArr attribute. There is no mgr or pcpn counterpart to keep in
     * step with it.
     */
    public Object getEmpStarRatingDescrArr()
    {
        return (Object) getAttributes().get("empStarRatingDescrArr");
    }

    
    public Object getMgrCalcStarRatingDescr()
    {
        return (Object) getAttributes().get("mgrCalcStarRatingDescr");
    }

    public Object getEmpCalcStarRatingDescr()
    {
        return (Object) getAttributes().get("empCalcStarRatingDescr");
    }

    public Object getPcpnCalcStarRatingDescr()
    {
        return (Object) getAttributes().get("pcpnCalcStarRatingDescr");
    }
    
    public Object getEmpRatingListValue()
    {
        return (Object) getAttributes().get("empRatingListValue");
    }
    
    public Object getMgrRatingListValue()
    {
        return (Object) getAttributes().get("mgrRatingListValue");
    }
    
    public Object getPcpnRatingListValue()
    {
        return (Object) getAttributes().get("pcpnRatingListValue");
    }
    
    public Object getMgrCalcRatingListValue()
    {
        return (Object) getAttributes().get("mgrCalcRatingListValue");
    }
    
    public Object getEmpCalcRatingListValue()
    {
        return (Object) getAttributes().get("empCalcRatingListValue");
    }
    
    public Object getPcpnCalcRatingListValue()
    {
        return (Object) getAttributes().get("pcpnCalcRatingListValue");
    }

    public Object getEmpRatingListItems()
    {
        return (Object) getAttributes().get("empRatingListItems");
    }

    public Object getMgrRatingListItems()
    {
        return (Object) getAttributes().get("mgrRatingListItems");
    }

    public Object getPcpnRatingListItems()
    {
        return (Object) getAttributes().get("pcpnRatingListItems");
    }
    
     public Object getEmpCalcRatingListItems()
    {
        return (Object) getAttributes().get("empCalcRatingListItems");
    }

     public Object getMgrCalcRatingListItems()
    {
        return (Object) getAttributes().get("mgrCalcRatingListItems");
    }

     public Object getPcpnCalcRatingListItems()
    {
        return (Object) getAttributes().get("pcpnCalcRatingListItems");
    }
    
    public Object getMgrComments()
    {
        return (Object) getAttributes().get("mgrComments");
    }

    public Object getEmpComments()
    {
        return (Object) getAttributes().get("empComments"); 
    }

    public Object getPcpnComments()
    {
        return (Object) getAttributes().get("pcpnComments");
    }
    
    public Object getCommentsHint()
    {
        return (Object) getAttributes().get("commentsHint");
    }

    public Object getMgrCommentsReadOnly()
    {
        return (Object) getAttributes().get("mgrCommentsReadOnly");
    }

    public Object getEmpCommentsReadOnly()
    {
        return (Object) getAttributes().get("empCommentsReadOnly");
    }

    public Object getPcpnCommentsReadOnly()
    {
        return (Object) getAttributes().get("pcpnCommentsReadOnly");
    }

    public Object getShowMgrComments()
    {
        return (Object) getAttributes().get("showMgrComments");
    }

    public Object getShowEmpComments()
    {
        return (Object) getAttributes().get("showEmpComments");
    }

    public Object getShowPcpnComments()
    {
        return (Object) getAttributes().get("showPcpnComments");
    }

    public Object getShowPcpnPerfRegion()
    {
        return (Object) getAttributes().get("showPcpnPerfRegion");
    }

    public Object getMgrRatingLabel()
    {
        return (Object) getAttributes().get("mgrRatingLabel");
    }

    public Object getEmpRatingLabel()
    {
        return (Object) getAttributes().get("empRatingLabel");
    }

    public Object getPcpnRatingLabel()
    {
        return (Object) getAttributes().get("pcpnRatingLabel");
    }

    public Object getMgrCalcRatingLabel()
    {
        return (Object) getAttributes().get("mgrCalcRatingLabel");
    }

    public Object getEmpCalcRatingLabel()
    {
        return (Object) getAttributes().get("empCalcRatingLabel");
    }

    public Object getPcpnCalcRatingLabel()
    {
        return (Object) getAttributes().get("pcpnCalcRatingLabel");
    }

    
    /**
     * Identifies the section item this instance renders. Like the other keys it is null when the
     * page does not pass it.
     */
    public Object getSecItemId()
    {
        return (Object) getAttributes().get("secItemId");
    }

    public Object getMgrCommentsLabel()
    {
        return (Object) getAttributes().get("mgrCommentsLabel");
    }

    public Object getEmpCommentsLabel()
    {
        return (Object) getAttributes().get("empCommentsLabel");
    }

    public Object getPcpnCommentsLabel()
    {
        return (Object) getAttributes().get("pcpnCommentsLabel");
    }
    
    
    public Object getTargetPerfLabel()
    {
        return (Object) getAttributes().get("targetPerfLabel");
    }

    public Object getTargetPerfStarRatingDescr()
    {
        return (Object) getAttributes().get("targetPerfStarRatingDescr");
    }

    public Object getShowTargetPerfRating()
    {
        return (Object) getAttributes().get("showTargetPerfRating");
    }

    public Object getTargetPerfStarRatingEnabled()
    {
        return (Object) getAttributes().get("targetPerfStarRatingEnabled");
    }

    public Object getMaxTargetPerfRatingStars()
    {
        return (Object) getAttributes().get("maxTargetPerfRatingStars"); 
    }

    public Object getTargetPerfStarRatingValue()
    {
        return (Object) getAttributes().get("targetPerfStarRatingValue"); 
    }

    public Object getTargetPerfNumericRatingValue()
    {
        return (Object) getAttributes().get("targetPerfNumericRatingValue");
    }
    
    public Object getTargetPerfStarRatingListValue()
    {
        return (Object) getAttributes().get("targetPerfStarRatingListValue");
    }

    public Object getTargetPerfStarRatingListItems()
    {
        return (Object) getAttributes().get("targetPerfStarRatingListItems");
    }

    public Object getTargetRatingReadOnly()
    {
        return (Object) getAttributes().get("targetRatingReadOnly");
    }

    public Object getTargetProfLabel()
    {
        return (Object) getAttributes().get("targetProfLabel");
    }

    public Object getTargetProfStarRatingDescr()
    {
        return (Object) getAttributes().get("targetProfStarRatingDescr");
    }

    public Object getShowTargetProfRating()
    {
        return (Object) getAttributes().get("showTargetProfRating");
    }

    public Object getTargetProfStarRatingEnabled()
    {
        return (Object) getAttributes().get("targetProfStarRatingEnabled");
    }

    public Object getMaxTargetProfRatingStars()
    {
        return (Object) getAttributes().get("maxTargetProfRatingStars"); 
    }

    public Object getTargetProfStarRatingValue()
    {
        return (Object) getAttributes().get("targetProfStarRatingValue"); 
    }

    public Object getTargetProfNumericRatingValue()
    {
        return (Object) getAttributes().get("targetProfNumericRatingValue");
    }
    
    public Object getTargetProfStarRatingListValue()
    {
        return (Object) getAttributes().get("targetProfStarRatingListValue");
    }

    public Object getTargetProfStarRatingListItems()
    {
        return (Object) getAttributes().get("targetProfStarRatingListItems");
    }

    public Object getTargetProfRatingReadOnly()
    {
        return (Object) getAttributes().get("targetProfRatingReadOnly");
    }


    public Object getEmpProfRatingLabel()
    {
        return (Object) getAttributes().get("empProfRatingLabel");          
    }

    public Object getEmpProfStarRatingDescr()
    {
        return (Object) getAttributes().get("empProfStarRatingDescr");
    }

    public Object getShowEmpProfRating()
    {
        return (Object) getAttributes().get("showEmpProfRating");
    }

    public Object getEmpProfStarRatingEnabled()
    {
        return (Object) getAttributes().get("empProfStarRatingEnabled");
    }

    public Object getMaxEmpProfRatingStars()
    {
        return (Object) getAttributes().get("maxEmpProfRatingStars"); 
    }

    public Object getEmpProfStarRatingValue()
    {
        return (Object) getAttributes().get("empProfStarRatingValue"); 
    }

    public Object getEmpProfNumericRatingValue()
    {
        return (Object) getAttributes().get("empProfNumericRatingValue");
    }
    
    public Object getEmpProfStarRatingListValue()
    {
        return (Object) getAttributes().get("empProfStarRatingListValue");
    }

    public Object getEmpProfStarRatingListItems()
    {
        return (Object) getAttributes().get("empProfStarRatingListItems");
    }


    public Object getMgrProfRatingLabel()
    {
        return (Object) getAttributes().get("mgrProfRatingLabel");          
    }

    public Object getMgrProfStarRatingDescr()
    {
        return (Object) getAttributes().get("mgrProfStarRatingDescr");
    }

    public Object getShowMgrProfRating()
    {
        return (Object) getAttributes().get("showMgrProfRating");
    }

    public Object getMgrProfStarRatingEnabled()
    {
        return (Object) getAttributes().get("mgrProfStarRatingEnabled");
    }

    public Object getMaxMgrProfRatingStars()
    {
        return (Object) getAttributes().get("maxMgrProfRatingStars"); 
    }

    public Object getMgrProfStarRatingValue()
    {
        return (Object) getAttributes().get("mgrProfStarRatingValue"); 
    }

    public Object getMgrProfNumericRatingValue()
    {
        return (Object) getAttributes().get("mgrProfNumericRatingValue");
    }
    
    public Object getMgrProfStarRatingListValue()
    {
        return (Object) getAttributes().get("mgrProfStarRatingListValue");
    }

    public Object getMgrProfStarRatingListItems()
    {
        return (Object) getAttributes().get("mgrProfStarRatingListItems");
    }

     public Object getPcpnProfRatingLabel()
    {
        return (Object) getAttributes().get("pcpnProfRatingLabel");          
    }

    public Object getPcpnProfStarRatingDescr()
    {
        return (Object) getAttributes().get("pcpnProfStarRatingDescr");
    }

    public Object getShowPcpnProfRating()
    {
        return (Object) getAttributes().get("showPcpnProfRating");
    }

    public Object getPcpnProfStarRatingEnabled()
    {
        return (Object) getAttributes().get("pcpnProfStarRatingEnabled");
    }

    public Object getMaxPcpnProfRatingStars()
    {
        return (Object) getAttributes().get("maxPcpnProfRatingStars"); 
    }

    public Object getPcpnProfStarRatingValue()
    {
        return (Object) getAttributes().get("pcpnProfStarRatingValue"); 
    }

    public Object getPcpnProfNumericRatingValue()
    {
        return (Object) getAttributes().get("pcpnProfNumericRatingValue");
    }
   
    public Object getPcpnProfStarRatingListValue()
    {
        return (Object) getAttributes().get("pcpnProfStarRatingListValue");
    }

    public Object getPcpnProfStarRatingListItems()
    {
        return (Object) getAttributes().get("pcpnProfStarRatingListItems");
    }

     public Object getEmpProfRatingReadOnly()
    {
        return (Object) getAttributes().get("empProfRatingReadOnly");
    }

    public Object getMgrProfRatingReadOnly()
    {
        return (Object) getAttributes().get("mgrProfRatingReadOnly");
    }

    public Object getPcpnProfRatingReadOnly()
    {
        return (Object) getAttributes().get("pcpnProfRatingReadOnly");
    }
    
  
    /**
     * Read independently of the per-role showXxxCalcRating flags. Whichever combines them with
     * those flags decides what is actually shown.
     */
    public Object getShowCalculatedRatingsToLoggedInRole()
    {
        return (Object) getAttributes().get("showCalculatedRatingsToLoggedInRole");
    }
    
    public Object getShowProfData()
    {
        return (Object) getAttributes().get("showProfData");
    }


      public Object getEmpPerfRatingLevelId()
    {
        return (Object) getAttributes().get("empPerfRatingLevelId");
    }

    public Object getMgrPerfRatingLevelId()
    {
        return (Object) getAttributes().get("mgrPerfRatingLevelId");
    }

    public Object getPcpnPerfRatingLevelId()
    {
        return (Object) getAttributes().get("pcpnPerfRatingLevelId");
    }

    public Object getPcpnProfRatingLevelId()
    {
        return (Object) getAttributes().get("pcpnProfRatingLevelId");
    }

    public Object getEmpProfRatingLevelId()
    {
        return (Object) getAttributes().get("empProfRatingLevelId");
    }

    public Object getMgrProfRatingLevelId()
    {
        return (Object) getAttributes().get("mgrProfRatingLevelId");
    }

       public Object getTargetProfRatingLevelId()
    {
        return (Object) getAttributes().get("targetProfRatingLevelId");
    }

    public Object getTargetPerfRatingLevelId()
    {
        return (Object) getAttributes().get("targetPerfRatingLevelId");
    }
    
    public Object getProfRatingModelId()
    {
        return (Object) getAttributes().get("profRatingModelId");
    }

    public Object getPerfRatingModelId()
    {
        return (Object) getAttributes().get("perfRatingModelId");
    }

    public Object getAutoSubmitEnabled()
    {
        return (Object) getAttributes().get("autoSubmitEnabled");
    }

    /**
     * Stored as a MethodExpression because the page binds a listener method, not a value. The cast
     * fails with ClassCastException if some other type was put under this key.
     */
    public MethodExpression getEmpRtgValueChangeListener() {
        return (MethodExpression)getAttributes().get("empRtgValueChangeListener");
    }

    /**
     * A setter is provided only for the listener attributes, so that they can be bound or replaced
     * programmatically. The other attributes are read-only from this class.
     */
    public void setEmpRtgValueChangeListener(MethodExpression me) {
        getAttributes().put("empRtgValueChangeListener", me);
    }

    public MethodExpression getMgrRtgValueChangeListener() {
        return (MethodExpression)getAttributes().get("mgrRtgValueChangeListener");
    }

    public void setMgrRtgValueChangeListener(MethodExpression me) {
        getAttributes().put("mgrRtgValueChangeListener", me);
    }
    
    public MethodExpression getPcpnRtgValueChangeListener() {
        return (MethodExpression)getAttributes().get("pcpnRtgValueChangeListener");
    }

    public void setPcpnRtgValueChangeListener(MethodExpression me) {
        getAttributes().put("pcpnRtgValueChangeListener", me);
    }
    
    /**
     * The inner component's value change listener routes through here. This method then forwards
     * the event to the listener the page supplied on this component.
     */
    public void handleEmpRtgValueChangeListener(ValueChangeEvent event) {
        // Add event objects to EL at runtime
        RequestContext rc = RequestContext.getCurrentInstance();
        // Marks this component for partial re-render before the page listener runs. That way the
        // refresh is queued even when no listener is bound.
        rc.partialUpdateNotify(this);
        MethodExpression me = getEmpRtgValueChangeListener();
        // The listener is optional, so a null expression skips the call and only the partial
        // update happens.
        if (me != null) {
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            // Invokes the method with the event as its single argument, so the bound method must
            // accept one ValueChangeEvent. Any exception it throws propagates out of this handler.
            me.invoke(elc, new Object[] { event });
        }
    }
    /**
     * Same flow as the emp handler, applied to the manager rating listener.
     */
    public void handleMgrRtgValueChangeListener(ValueChangeEvent event) {
        // Add event objects to EL at runtime
        RequestContext rc = RequestContext.getCurrentInstance();
        rc.partialUpdateNotify(this);
        MethodExpression me = getMgrRtgValueChangeListener();
        if (me != null) {
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            me.invoke(elc, new Object[] { event });
        }

    }

    /**
     * Same flow as the emp handler, applied to the pcpn rating listener.
     */
    public void handlePcpnRtgValueChangeListener(ValueChangeEvent event) {
        // Add event objects to EL at runtime
        RequestContext rc = RequestContext.getCurrentInstance();
        rc.partialUpdateNotify(this);
        MethodExpression me = getPcpnRtgValueChangeListener();
        if(me!=null){
          FacesContext fc= FacesContext.getCurrentInstance();
          ELContext elc = fc.getELContext();
            me.invoke(elc, new Object[]{
                      event });  
        }
              
    }

}
