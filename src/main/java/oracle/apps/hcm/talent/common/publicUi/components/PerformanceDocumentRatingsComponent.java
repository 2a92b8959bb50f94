/*
 * Rating component that exposes a performance document's rating attributes by name from its
 * attribute map. It forwards rating value changes to a method expression bound as
 * "rtgValueChangeListener". Most getters return the stored object uncast and leave its type to the
 * caller; only readOnly, fromComp and the listener are cast. handleRtgValueChangeListener marks
 * the component for partial refresh, then passes the original ValueChangeEvent on to the bound
 * method if there is one.
 */
package oracle.apps.hcm.talent.common.publicUi.components;

import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.apps.hcm.talent.common.publicUi.component.bean.PerformanceDocumentRatingComp;

import org.apache.myfaces.trinidad.context.RequestContext;

public class PerformanceDocumentRatingsComponent extends PerformanceDocumentRatingComp {

    /**
     * Returned uncast, so the caller must check the type itself. A missing attribute yields null.
     */
    public Object getNumericRatingValue() {
        return getAttributes().get("numericRatingValue");
    }

    public Object getStarRatingValue() {
        return getAttributes().get("starRatingValue");
    }

    public Object getCalcRatingValue() {
        return getAttributes().get("calcRatingValue");
    }

    public Object getRatingId() {
        return getAttributes().get("ratingId");
    }

    public Object getListRatingValue() {
        return getAttributes().get("listRatingValue");
    }

    public Object getListRatingItems() {
        return getAttributes().get("listRatingItems");
    }

    public Object getMaximumStars() {
        return getAttributes().get("maximumStars");
    }

    public Object getStarEnabled() {
        return getAttributes().get("starEnabled");
    }

    public Object getShortDesc() {
        return getAttributes().get("shortDesc");
    }

    /**
     * Cast to Boolean: a value bound as the string "true" throws ClassCastException here rather
     * than being converted.
     */
    public Boolean getReadOnly() {
        return (Boolean)getAttributes().get("readOnly");
    }

    public Object getIsRendered() {
        return getAttributes().get("isRendered");
    }

    public Object getRequired() {
        return getAttributes().get("required");
    }

    public Object getStarRatingDescr() {
        return getAttributes().get("starRatingDescr");
    }

    public Object getStarRatingType() {
        return getAttributes().get("starRatingType");
    }

    public Object getClearDescription() {
        return getAttributes().get("clearDescription");
    }

    public Object getRatingModelId() {
        return getAttributes().get("ratingModelId");
    }

    public Object getRatingLevelId() {
        return getAttributes().get("ratingLevelId");
    }

    public String getFromComp() {
        return (String)getAttributes().get("fromComp");
    }

    public void setRtgValueChangeListener(MethodExpression rtgValueChangeListener) {
        getAttributes().put("rtgValueChangeListener", rtgValueChangeListener);
    }

    public MethodExpression getRtgValueChangeListener() {
        return (MethodExpression)getAttributes().get("rtgValueChangeListener");
    }
    
    /**
     * Refresh is requested before the listener runs, and even when no listener is bound. The event
     * is forwarded unchanged, so the listener receives both the old and the new value.
     */
    public void handleRtgValueChangeListener(ValueChangeEvent vce) {
      RequestContext.getCurrentInstance().partialUpdateNotify(this);
        
        MethodExpression methodExpr = getRtgValueChangeListener();
        if (methodExpr != null) {
            methodExpr.invoke(FacesContext.getCurrentInstance().getELContext(), 
                new Object[]{vce});
        }
}

}
