/*
 * Exposes the attributes of a declarative rating section item as Java getters and forwards three
 * rating value-change events to listeners supplied from outside. Every plain getter reads one key
 * from getAttributes() and returns it as Object without conversion, so casting and null handling
 * fall to whoever reads it. Only the three listener properties have setters and typed getters, and
 * the three handle methods read those through the same attribute map. Each handler first registers
 * this component for a partial update through the Trinidad RequestContext, then invokes the
 * matching MethodExpression, if one is set, with the current ELContext and the event. The class
 * declares no fields, so all state lives in the attribute map.
 */
package oracle.apps.hcm.talent.common.publicUi.components;

import javax.el.ELContext;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Extends the ADF declarative component so that getAttributes() returns the component's attribute
 * map, which holds both the display values and the listener bindings read below.
 */
public class PerformanceDocumentSectionItemComponent extends RichDeclarativeComponent
{
    /**
     * Adds nothing to the implicit superclass constructor; attribute values are looked up only
     * when a getter is called.
     */
    public PerformanceDocumentSectionItemComponent()
    {        
    }

    /**
     * Each key string equals the getter's property name with the get prefix dropped and the first
     * letter lowercased, for example getMgrStarRatingValue reads "mgrStarRatingValue"; renaming a
     * getter does not rename its key, so both must change together.
     */
    public Object getMgrStarRatingValue()
    {
        return getAttributes().get("mgrStarRatingValue");
    }

    /**
     * The numeric value sits under its own key, apart from the star value above, and nothing in
     * this class keeps the two in step.
     */
    public Object getMgrNumericRatingValue()
    {
        return getAttributes().get("mgrNumericRatingValue");
    }

    /**
     * The Emp and Pcpn getters that follow mirror the Mgr ones key for key, with only the prefix
     * changed.
     */
    public Object getEmpStarRatingValue()
    {
        return getAttributes().get("empStarRatingValue");
    }

    public Object getEmpNumericRatingValue()
    {
        return getAttributes().get("empNumericRatingValue");
    }

    public Object getPcpnStarRatingValue()
    {
        return getAttributes().get("pcpnStarRatingValue");
    }

    public Object getPcpnNumericRatingValue()
    {
        return getAttributes().get("pcpnNumericRatingValue");
    }

    /**
     * Calculated values use keys separate from the entered values, so reading a calculated key
     * never falls back to the entered one when it is unset.
     */
    public Object getMgrStarCalcRatingValue()
    {
        return getAttributes().get("mgrStarCalcRatingValue");
    }

    /**
     * Mgr has three calculated-value keys (star, plain and numeric); the plain ones for Emp and
     * Pcpn are getEmpCalcRatingValue and getPcpnCalcRatingValue, further down.
     */
    public Object getMgrCalcRatingValue()
    {
        return getAttributes().get("mgrCalcRatingValue");
    }

    public Object getMgrCalcNumericRatingValue()
    {
        return getAttributes().get("mgrCalcNumericRatingValue");
    }

    public Object getEmpStarCalcRatingValue()
    {
        return getAttributes().get("empStarCalcRatingValue");
    }

    public Object getEmpCalcNumericRatingValue()
    {
        return getAttributes().get("empCalcNumericRatingValue");
    }

    public Object getPcpnStarCalcRatingValue()
    {
        return getAttributes().get("pcpnStarCalcRatingValue");
    }

    public Object getPcpnCalcNumericRatingValue()
    {
        return getAttributes().get("pcpnCalcNumericRatingValue");
    }
    
    public Object getEmpCalcRatingValue()
    {
        return getAttributes().get("empCalcRatingValue");
    }
        
    public Object getPcpnCalcRatingValue()
    {
        return getAttributes().get("pcpnCalcRatingValue");
    }
    
    /**
     * Show flags come back as Object, not Boolean, so a caller needing a boolean must cast, and an
     * absent key yields whatever the attribute map returns for it rather than false.
     */
    public Object getShowMgrRating()
    {
        return getAttributes().get("showMgrRating");
    }

    public Object getShowEmpRating()
    {
        return getAttributes().get("showEmpRating");
    }

    public Object getShowPcpnRating()
    {
        return getAttributes().get("showPcpnRating");
    }

    /**
     * The calculated-rating show flags are separate keys from the entered-rating show flags, so
     * either can be shown without the other.
     */
    public Object getShowEmpCalcRating()
    {
        return getAttributes().get("showEmpCalcRating");
    }
    public Object getShowMgrCalcRating()
    {
        return getAttributes().get("showMgrCalcRating");
    }
    
    public Object getShowPcpnCalcRating()
    {
        return getAttributes().get("showPcpnCalcRating");
    }
    
    /**
     * Enabled and read-only states live under different keys, so setting one never changes the
     * other.
     */
    public Object getMgrStarRatingEnabled()
    {
        return getAttributes().get("mgrStarRatingEnabled");
    }

    public Object getEmpStarRatingEnabled()
    {
        return getAttributes().get("empStarRatingEnabled");
    }

    public Object getPcpnStarRatingEnabled()
    {
        return getAttributes().get("pcpnStarRatingEnabled");
    }

    public Object getEmpStarRatingReadOnly()
    {
        return getAttributes().get("empStarRatingReadOnly");
    }
    
    public Object getMgrStarRatingReadOnly()
    {
        return getAttributes().get("mgrStarRatingReadOnly");
    }

    public Object getPcpnStarRatingReadOnly()
    {
        return getAttributes().get("pcpnStarRatingReadOnly");
    }
    
    
    /**
     * Star maximums are returned uncast, and no check here ensures they are positive or that a
     * star value stays at or below them.
     */
    public Object getMaxMgrRatingStars()
    {
        return getAttributes().get("maxMgrRatingStars");
    }

    public Object getMaxEmpRatingStars()
    {
        return getAttributes().get("maxEmpRatingStars");
    }

    public Object getMaxPcpnRatingStars()
    {
        return getAttributes().get("maxPcpnRatingStars");
    }
    
    public Object getMaxMgrCalcRatingStars()
    {
        return getAttributes().get("maxMgrCalcRatingStars");
    }

    public Object getMaxEmpCalcRatingStars()
    {
        return getAttributes().get("maxEmpCalcRatingStars");
    }

    public Object getMaxPcpnCalcRatingStars()
    {
        return getAttributes().get("maxPcpnCalcRatingStars");
    }

    /**
     * Each group has its own description key; only Emp also has the extra key
     * empStarRatingDescrArr.
     */
    public Object getMgrStarRatingDescr()
    {
        return getAttributes().get("mgrStarRatingDescr");
    }

    public Object getEmpStarRatingDescr()
    {
        return getAttributes().get("empStarRatingDescr");
    }

    public Object getPcpnStarRatingDescr()
    {
        return getAttributes().get("pcpnStarRatingDescr");
    }

    public Object getEmpStarRatingDescrArr()
    {
        return getAttributes().get("empStarRatingDescrArr");
    }

    
    public Object getMgrCalcStarRatingDescr()
    {
        return getAttributes().get("mgrCalcStarRatingDescr");
    }

    public Object getEmpCalcStarRatingDescr()
    {
        return getAttributes().get("empCalcStarRatingDescr");
    }

    public Object getPcpnCalcStarRatingDescr()
    {
        return getAttributes().get("pcpnCalcStarRatingDescr");
    }
    
    /**
     * A list value and its list items are separate keys per group, and nothing here checks that
     * the value appears among the items.
     */
    public Object getEmpRatingListValue()
    {
        return getAttributes().get("empRatingListValue");
    }
    
    public Object getMgrRatingListValue()
    {
        return getAttributes().get("mgrRatingListValue");
    }
    
    public Object getPcpnRatingListValue()
    {
        return getAttributes().get("pcpnRatingListValue");
    }
    
    public Object getMgrCalcRatingListValue()
    {
        return getAttributes().get("mgrCalcRatingListValue");
    }
    
    public Object getEmpCalcRatingListValue()
    {
        return getAttributes().get("empCalcRatingListValue");
    }
    
    public Object getPcpnCalcRatingListValue()
    {
        return getAttributes().get("pcpnCalcRatingListValue");
    }

    public Object getEmpRatingListItems()
    {
        return getAttributes().get("empRatingListItems");
    }

    public Object getMgrRatingListItems()
    {
        return getAttributes().get("mgrRatingListItems");
    }

    public Object getPcpnRatingListItems()
    {
        return getAttributes().get("pcpnRatingListItems");
    }
    
     /**
      * The calculated list items follow the same per-group split as the entered ones above.
      */
     public Object getEmpCalcRatingListItems()
    {
        return getAttributes().get("empCalcRatingListItems");
    }

     public Object getMgrCalcRatingListItems()
    {
        return getAttributes().get("mgrCalcRatingListItems");
    }

     public Object getPcpnCalcRatingListItems()
    {
        return getAttributes().get("pcpnCalcRatingListItems");
    }
    
    /**
     * Comment text, read-only flags and show flags are split per group, while the hint is a single
     * key shared by all three groups.
     */
    public Object getMgrComments()
    {
        return getAttributes().get("mgrComments");
    }

    public Object getEmpComments()
    {
        return getAttributes().get("empComments"); 
    }

    public Object getPcpnComments()
    {
        return getAttributes().get("pcpnComments");
    }
    
    public Object getCommentsHint()
    {
        return getAttributes().get("commentsHint");
    }

    public Object getMgrCommentsReadOnly()
    {
        return getAttributes().get("mgrCommentsReadOnly");
    }

    public Object getEmpCommentsReadOnly()
    {
        return getAttributes().get("empCommentsReadOnly");
    }

    public Object getPcpnCommentsReadOnly()
    {
        return getAttributes().get("pcpnCommentsReadOnly");
    }

    public Object getShowMgrComments()
    {
        return getAttributes().get("showMgrComments");
    }

    public Object getShowEmpComments()
    {
        return getAttributes().get("showEmpComments");
    }

    public Object getShowPcpnComments()
    {
        return getAttributes().get("showPcpnComments");
    }

    /**
     * Only Pcpn has this extra showPcpnPerfRegion key; Emp and Mgr have no counterpart in this
     * class.
     */
    public Object getShowPcpnPerfRegion()
    {
        return getAttributes().get("showPcpnPerfRegion");
    }

    /**
     * Labels are stored per group, and the calculated labels further down are separate keys, so a
     * calculated rating can carry a different label from the entered one.
     */
    public Object getMgrRatingLabel()
    {
        return getAttributes().get("mgrRatingLabel");
    }

    public Object getEmpRatingLabel()
    {
        return getAttributes().get("empRatingLabel");
    }

    public Object getPcpnRatingLabel()
    {
        return getAttributes().get("pcpnRatingLabel");
    }

    public Object getMgrCalcRatingLabel()
    {
        return getAttributes().get("mgrCalcRatingLabel");
    }

    public Object getEmpCalcRatingLabel()
    {
        return getAttributes().get("empCalcRatingLabel");
    }

    public Object getPcpnCalcRatingLabel()
    {
        return getAttributes().get("pcpnCalcRatingLabel");
    }

    
    /**
     * Returned untouched; no other method in this class reads this key.
     */
    public Object getSecItemId()
    {
        return getAttributes().get("secItemId");
    }

    /**
     * Comment labels are per group and separate from the rating labels above.
     */
    public Object getMgrCommentsLabel()
    {
        return getAttributes().get("mgrCommentsLabel");
    }

    public Object getEmpCommentsLabel()
    {
        return getAttributes().get("empCommentsLabel");
    }

    public Object getPcpnCommentsLabel()
    {
        return getAttributes().get("pcpnCommentsLabel");
    }
    
    
    /**
     * The target performance group bundles a label, description, show flag, enabled flag, maximum,
     * star and numeric values, list value and list items; its read-only key is
     * targetRatingReadOnly, without Perf in it, unlike targetProfRatingReadOnly in the prof group.
     */
    public Object getTargetPerfLabel()
    {
        return getAttributes().get("targetPerfLabel");
    }

    public Object getTargetPerfStarRatingDescr()
    {
        return getAttributes().get("targetPerfStarRatingDescr");
    }

    public Object getShowTargetPerfRating()
    {
        return getAttributes().get("showTargetPerfRating");
    }

    public Object getTargetPerfStarRatingEnabled()
    {
        return getAttributes().get("targetPerfStarRatingEnabled");
    }

    public Object getMaxTargetPerfRatingStars()
    {
        return getAttributes().get("maxTargetPerfRatingStars"); 
    }

    public Object getTargetPerfStarRatingValue()
    {
        return getAttributes().get("targetPerfStarRatingValue"); 
    }

    public Object getTargetPerfNumericRatingValue()
    {
        return getAttributes().get("targetPerfNumericRatingValue");
    }
    
    public Object getTargetPerfStarRatingListValue()
    {
        return getAttributes().get("targetPerfStarRatingListValue");
    }

    public Object getTargetPerfStarRatingListItems()
    {
        return getAttributes().get("targetPerfStarRatingListItems");
    }

    public Object getTargetRatingReadOnly()
    {
        return getAttributes().get("targetRatingReadOnly");
    }

    /**
     * The target prof group repeats the target performance layout key for key, with Prof in place
     * of Perf.
     */
    public Object getTargetProfLabel()
    {
        return getAttributes().get("targetProfLabel");
    }

    public Object getTargetProfStarRatingDescr()
    {
        return getAttributes().get("targetProfStarRatingDescr");
    }

    public Object getShowTargetProfRating()
    {
        return getAttributes().get("showTargetProfRating");
    }

    public Object getTargetProfStarRatingEnabled()
    {
        return getAttributes().get("targetProfStarRatingEnabled");
    }

    public Object getMaxTargetProfRatingStars()
    {
        return getAttributes().get("maxTargetProfRatingStars"); 
    }

    public Object getTargetProfStarRatingValue()
    {
        return getAttributes().get("targetProfStarRatingValue"); 
    }

    public Object getTargetProfNumericRatingValue()
    {
        return getAttributes().get("targetProfNumericRatingValue");
    }
    
    public Object getTargetProfStarRatingListValue()
    {
        return getAttributes().get("targetProfStarRatingListValue");
    }

    public Object getTargetProfStarRatingListItems()
    {
        return getAttributes().get("targetProfStarRatingListItems");
    }

    public Object getTargetProfRatingReadOnly()
    {
        return getAttributes().get("targetProfRatingReadOnly");
    }


    /**
     * The Emp, Mgr and Pcpn prof groups repeat the target layout but have no read-only getter
     * inline; their read-only keys are gathered after the Pcpn prof getters.
     */
    public Object getEmpProfRatingLabel()
    {
        return getAttributes().get("empProfRatingLabel");          
    }

    public Object getEmpProfStarRatingDescr()
    {
        return getAttributes().get("empProfStarRatingDescr");
    }

    public Object getShowEmpProfRating()
    {
        return getAttributes().get("showEmpProfRating");
    }

    public Object getEmpProfStarRatingEnabled()
    {
        return getAttributes().get("empProfStarRatingEnabled");
    }

    public Object getMaxEmpProfRatingStars()
    {
        return getAttributes().get("maxEmpProfRatingStars"); 
    }

    public Object getEmpProfStarRatingValue()
    {
        return getAttributes().get("empProfStarRatingValue"); 
    }

    public Object getEmpProfNumericRatingValue()
    {
        return getAttributes().get("empProfNumericRatingValue");
    }
    
    public Object getEmpProfStarRatingListValue()
    {
        return getAttributes().get("empProfStarRatingListValue");
    }

    public Object getEmpProfStarRatingListItems()
    {
        return getAttributes().get("empProfStarRatingListItems");
    }


    public Object getMgrProfRatingLabel()
    {
        return getAttributes().get("mgrProfRatingLabel");          
    }

    public Object getMgrProfStarRatingDescr()
    {
        return getAttributes().get("mgrProfStarRatingDescr");
    }

    public Object getShowMgrProfRating()
    {
        return getAttributes().get("showMgrProfRating");
    }

    public Object getMgrProfStarRatingEnabled()
    {
        return getAttributes().get("mgrProfStarRatingEnabled");
    }

    public Object getMaxMgrProfRatingStars()
    {
        return getAttributes().get("maxMgrProfRatingStars"); 
    }

    public Object getMgrProfStarRatingValue()
    {
        return getAttributes().get("mgrProfStarRatingValue"); 
    }

    public Object getMgrProfNumericRatingValue()
    {
        return getAttributes().get("mgrProfNumericRatingValue");
    }
    
    public Object getMgrProfStarRatingListValue()
    {
        return getAttributes().get("mgrProfStarRatingListValue");
    }

    public Object getMgrProfStarRatingListItems()
    {
        return getAttributes().get("mgrProfStarRatingListItems");
    }

     public Object getPcpnProfRatingLabel()
    {
        return getAttributes().get("pcpnProfRatingLabel");          
    }

    public Object getPcpnProfStarRatingDescr()
    {
        return getAttributes().get("pcpnProfStarRatingDescr");
    }

    public Object getShowPcpnProfRating()
    {
        return getAttributes().get("showPcpnProfRating");
    }

    public Object getPcpnProfStarRatingEnabled()
    {
        return getAttributes().get("pcpnProfStarRatingEnabled");
    }

    public Object getMaxPcpnProfRatingStars()
    {
        return getAttributes().get("maxPcpnProfRatingStars"); 
    }

    public Object getPcpnProfStarRatingValue()
    {
        return getAttributes().get("pcpnProfStarRatingValue"); 
    }

    public Object getPcpnProfNumericRatingValue()
    {
        return getAttributes().get("pcpnProfNumericRatingValue");
    }
   
    public Object getPcpnProfStarRatingListValue()
    {
        return getAttributes().get("pcpnProfStarRatingListValue");
    }

    public Object getPcpnProfStarRatingListItems()
    {
        return getAttributes().get("pcpnProfStarRatingListItems");
    }

     /**
      * These three read-only keys complete the Emp, Mgr and Pcpn prof groups and are independent
      * of the perf read-only keys.
      */
     public Object getEmpProfRatingReadOnly()
    {
        return getAttributes().get("empProfRatingReadOnly");
    }

    public Object getMgrProfRatingReadOnly()
    {
        return getAttributes().get("mgrProfRatingReadOnly");
    }

    public Object getPcpnProfRatingReadOnly()
    {
        return getAttributes().get("pcpnProfRatingReadOnly");
    }
    
  
    /**
     * showCalculatedRatingsToLoggedInRole and showProfData are single keys for the whole
     * component, not split by prefix.
     */
    public Object getShowCalculatedRatingsToLoggedInRole()
    {
        return getAttributes().get("showCalculatedRatingsToLoggedInRole");
    }
    
    public Object getShowProfData()
    {
        return getAttributes().get("showProfData");
    }


      /**
       * Level ids exist for every perf and prof group, including both target groups, eight keys in
       * all.
       */
      public Object getEmpPerfRatingLevelId()
    {
        return getAttributes().get("empPerfRatingLevelId");
    }

    public Object getMgrPerfRatingLevelId()
    {
        return getAttributes().get("mgrPerfRatingLevelId");
    }

    public Object getPcpnPerfRatingLevelId()
    {
        return getAttributes().get("pcpnPerfRatingLevelId");
    }

    public Object getPcpnProfRatingLevelId()
    {
        return getAttributes().get("pcpnProfRatingLevelId");
    }

    public Object getEmpProfRatingLevelId()
    {
        return getAttributes().get("empProfRatingLevelId");
    }

    public Object getMgrProfRatingLevelId()
    {
        return getAttributes().get("mgrProfRatingLevelId");
    }

       public Object getTargetProfRatingLevelId()
    {
        return getAttributes().get("targetProfRatingLevelId");
    }

    public Object getTargetPerfRatingLevelId()
    {
        return getAttributes().get("targetPerfRatingLevelId");
    }
    
    /**
     * Two model ids, one for prof and one for perf, each shared by all groups.
     */
    public Object getProfRatingModelId()
    {
        return getAttributes().get("profRatingModelId");
    }

    public Object getPerfRatingModelId()
    {
        return getAttributes().get("perfRatingModelId");
    }

    /**
     * One flag for the whole component; no method in this class acts on it.
     */
    public Object getAutoSubmitEnabled()
    {
        return getAttributes().get("autoSubmitEnabled");
    }

    /**
     * The cast throws ClassCastException if the key holds anything other than a MethodExpression;
     * a null result is what the handler treats as no listener.
     */
    public MethodExpression getEmpRtgValueChangeListener() {
        return (MethodExpression)getAttributes().get("empRtgValueChangeListener");
    }

    /**
     * Writes under the same key that the getter and handleEmpRtgValueChangeListener read, so the
     * handler uses the new expression on the next event.
     */
    public void setEmpRtgValueChangeListener(MethodExpression me) {
        getAttributes().put("empRtgValueChangeListener", me);
    }

    /**
     * Same get and cast rule as the Emp getter, under the mgrRtgValueChangeListener key.
     */
    public MethodExpression getMgrRtgValueChangeListener() {
        return (MethodExpression)getAttributes().get("mgrRtgValueChangeListener");
    }

    public void setMgrRtgValueChangeListener(MethodExpression me) {
        getAttributes().put("mgrRtgValueChangeListener", me);
    }
    
    /**
     * Same get and cast rule, under the pcpnRtgValueChangeListener key.
     */
    public MethodExpression getPcpnRtgValueChangeListener() {
        return (MethodExpression)getAttributes().get("pcpnRtgValueChangeListener");
    }

    public void setPcpnRtgValueChangeListener(MethodExpression me) {
        getAttributes().put("pcpnRtgValueChangeListener", me);
    }
    
    /**
     * Runs two steps in a fixed order: the partial-update notice is registered even when no
     * listener is bound, so the component is marked for refresh whether or not outside code
     * reacts, and if the listener throws, the notice is already in place.
     */
    public void handleEmpRtgValueChangeListener(ValueChangeEvent event) {
        // Add event objects to EL at runtime
        RequestContext rc = RequestContext.getCurrentInstance();
        rc.partialUpdateNotify(this);
        MethodExpression me = getEmpRtgValueChangeListener();
        if (me != null) {
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            // The event is the only argument, so the bound method must take a single parameter
            // that accepts a ValueChangeEvent; any return value is discarded.
            me.invoke(elc, new Object[] { event });
        }
    }
    /**
     * Same flow as the Emp handler, reading mgrRtgValueChangeListener instead.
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
     * Same flow again with pcpnRtgValueChangeListener; the three handlers share no state, so they
     * can fire in any order.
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
