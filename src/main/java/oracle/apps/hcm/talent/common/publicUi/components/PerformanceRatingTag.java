/*
 * Connects a JSP page tag to a rating declarative component. The tag supplies the component type
 * and the page that renders it, creates the component object, and carries the tag's attributes
 * into that object. The page container calls the setters with the expressions written in the page.
 * setProperties then copies each one that was given into the component's FacesBean under a
 * matching PropertyKey, and release clears them all. Value attributes stay unevaluated
 * expressions, while the two listener attributes travel as MethodExpression objects.
 */
package oracle.apps.hcm.talent.common.publicUi.components;

import javax.el.MethodExpression;
import javax.el.ValueExpression;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.taglib.region.RichDeclarativeComponentTag;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

/**
 * Holds per-tag state in seventeen fields between the setter calls and setProperties; nothing else
 * in this class reads them.
 */
public class PerformanceRatingTag extends RichDeclarativeComponentTag {

    /**
     * A fixed string; changing it changes the type the framework associates with components built
     * by this tag.
     */
    public String getComponentType() {

        return "oracle.apps.hcm.talent.common.publicUi.components.PerformanceRatingComponentType";
    }

    /**
     * Path of the page whose content the declarative component renders, given from the web root
     * with a leading slash.
     */
    protected String getViewId() {

        return "/oracle/apps/hcm/talent/common/publicUi/components/page/PerformanceRating.jspx";
    }

    /**
     * Returns a new instance on each call and keeps no reference to it; the tag's attributes reach
     * it through setProperties rather than here.
     */
    protected RichDeclarativeComponent createComponent() {

        return new PerformanceRatingComponent();
    }

    /**
     * Each setter only stores the page's expression. Nothing is evaluated here, so a bean
     * reference in the attribute is resolved later, whenever the component reads the property.
     */
    public void setStarRatingValue(ValueExpression starRatingValue) {
        this._starRatingValue = starRatingValue;
    }

    public void setListRatingValue(ValueExpression listRatingValue) {
        this._listRatingValue = listRatingValue;
    }

    public void setListRatingItems(ValueExpression listRatingItems) {
        this._listRatingItems = listRatingItems;
    }

    public void setMaximumStars(ValueExpression maximumStars) {
        this._maximumStars = maximumStars;
    }

    public void setWidth(ValueExpression width) {
        this._width = width;
    }

    public void setHeight(ValueExpression height) {
        this._height = height;
    }

    public void setStarEnabled(ValueExpression starEnabled) {
        this._starEnabled = starEnabled;
    }

    public void setShortDesc(ValueExpression shortDesc) {
        this._shortDesc = shortDesc;
    }

    public void setReadOnly(ValueExpression readOnly) {
        this._readOnly = readOnly;
    }

    public void setIsRendered(ValueExpression isRendered) {
        this._isRendered = isRendered;
    }

    public void setRequired(ValueExpression required) {
        this._required = required;
    }

    public void setStarRatingDescr(ValueExpression starRatingDescr) {
        this._starRatingDescr = starRatingDescr;
    }

    public void setStarRatingType(ValueExpression starRatingType) {
        this._starRatingType = starRatingType;
    }

    public void setClearDescription(ValueExpression clearDescription) {
        this._clearDescription = clearDescription;
    }

    public void setFromComp(ValueExpression fromComp) {
        this._fromComp = fromComp;
    }

    /**
     * Listener attributes arrive as MethodExpression objects rather than ValueExpression objects,
     * so the component receives something it can invoke on events.
     */
    public void setStarRtgActionListener(MethodExpression starRtgActionListener) {
        this._starRtgActionListener = starRtgActionListener;
    }

    public void setRtgValueChangeListener(MethodExpression rtgValueChangeListener) {
        this._rtgValueChangeListener = rtgValueChangeListener;
    }

    /**
     * Calls the superclass first so its standard attributes are applied, then adds this tag's own.
     * A field is copied only when the page supplied it, so an omitted attribute leaves the bean
     * property unset instead of setting it to null.
     */
    protected void setProperties(FacesBean bean) {

        super.setProperties(bean);
        // setValueExpression binds the property to the expression, so its value is re-read each
        // time the component asks for it rather than fixed at this point.
        if (this._starRatingValue != null)
            bean.setValueExpression(_STARRATINGVALUE_KEY, this._starRatingValue);

        if (this._listRatingValue != null)
            bean.setValueExpression(_LISTRATINGVALUE_KEY, this._listRatingValue);

        if (this._listRatingItems != null)
            bean.setValueExpression(_LISTRATINGITEMS_KEY, this._listRatingItems);

        if (this._maximumStars != null)
            bean.setValueExpression(_MAXIMUMSTARS_KEY, this._maximumStars);

        if (this._width != null)
            bean.setValueExpression(_WIDTH_KEY, this._width);

        if (this._height != null)
            bean.setValueExpression(_HEIGHT_KEY, this._height);

        if (this._starEnabled != null)
            bean.setValueExpression(_STARENABLED_KEY, this._starEnabled);

        if (this._shortDesc != null)
            bean.setValueExpression(_SHORTDESC_KEY, this._shortDesc);

        if (this._readOnly != null)
            bean.setValueExpression(_READONLY_KEY, this._readOnly);

        if (this._isRendered != null)
            bean.setValueExpression(_ISRENDERED_KEY, this._isRendered);

        if (this._required != null)
            bean.setValueExpression(_REQUIRED_KEY, this._required);

        if (this._starRatingDescr != null)
            bean.setValueExpression(_STARRATINGDESCR_KEY, this._starRatingDescr);

        if (this._starRatingType != null)
            bean.setValueExpression(_STARRATINGTYPE_KEY, this._starRatingType);

        if (this._clearDescription != null)
            bean.setValueExpression(_CLEARDESCRIPTION_KEY, this._clearDescription);

        if (this._fromComp != null)
            bean.setValueExpression(_FROMCOMP_KEY, this._fromComp);

        // setProperty, unlike setValueExpression above, stores the MethodExpression object itself
        // as the property's value.
        if (this._starRtgActionListener != null)
            bean.setProperty(_STARRTGACTIONLISTENER_KEY, this._starRtgActionListener);

        if (this._rtgValueChangeListener != null)
            bean.setProperty(_RTGVALUECHANGELISTENER_KEY, this._rtgValueChangeListener);
    }

    /**
     * The reset matters because setProperties skips null fields. Without it, a handler reused for
     * another occurrence of the tag would copy the earlier occurrence's expressions into the new
     * component for any attribute the new one omits.
     */
    public void release() {

        super.release();
        this._starRatingValue = null;
        this._listRatingValue = null;
        this._listRatingItems = null;
        this._maximumStars = null;
        this._width = null;
        this._height = null;
        this._starEnabled = null;
        this._shortDesc = null;
        this._readOnly = null;
        this._isRendered = null;
        this._required = null;
        this._starRatingDescr = null;
        this._starRatingType = null;
        this._clearDescription = null;
        this._fromComp = null;
        this._starRtgActionListener = null;
        this._rtgValueChangeListener = null;
    }

    /**
     * Null until the matching setter runs; null means the page did not give that attribute.
     */
    private ValueExpression _starRatingValue;
    private ValueExpression _listRatingValue;
    private ValueExpression _listRatingItems;
    private ValueExpression _maximumStars;
    private ValueExpression _width;
    private ValueExpression _height;
    private ValueExpression _starEnabled;
    private ValueExpression _shortDesc;
    private ValueExpression _readOnly;
    private ValueExpression _isRendered;
    private ValueExpression _required;
    private ValueExpression _starRatingDescr;
    private ValueExpression _starRatingType;
    private ValueExpression _clearDescription;
    private ValueExpression _fromComp;
    private MethodExpression _starRtgActionListener;
    private MethodExpression _rtgValueChangeListener;

    /**
     * Each key is created from the attribute's name, and the bean stores the value under that
     * name. For example, the maximumStars attribute becomes readable from the component as
     * maximumStars.
     */
    private static final PropertyKey _STARRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("starRatingValue");
    private static final PropertyKey _LISTRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("listRatingValue");
    private static final PropertyKey _LISTRATINGITEMS_KEY =
        PropertyKey.createPropertyKey("listRatingItems");
    private static final PropertyKey _MAXIMUMSTARS_KEY =
        PropertyKey.createPropertyKey("maximumStars");
    private static final PropertyKey _WIDTH_KEY =
        PropertyKey.createPropertyKey("width");
    private static final PropertyKey _HEIGHT_KEY =
        PropertyKey.createPropertyKey("height");
    private static final PropertyKey _STARENABLED_KEY =
        PropertyKey.createPropertyKey("starEnabled");
    private static final PropertyKey _SHORTDESC_KEY =
        PropertyKey.createPropertyKey("shortDesc");
    private static final PropertyKey _READONLY_KEY =
        PropertyKey.createPropertyKey("readOnly");
    private static final PropertyKey _ISRENDERED_KEY =
        PropertyKey.createPropertyKey("isRendered");
    private static final PropertyKey _REQUIRED_KEY =
        PropertyKey.createPropertyKey("required");
    private static final PropertyKey _STARRATINGDESCR_KEY =
        PropertyKey.createPropertyKey("starRatingDescr");
    private static final PropertyKey _STARRATINGTYPE_KEY =
        PropertyKey.createPropertyKey("starRatingType");
    private static final PropertyKey _CLEARDESCRIPTION_KEY =
        PropertyKey.createPropertyKey("clearDescription");
    private static final PropertyKey _FROMCOMP_KEY =
        PropertyKey.createPropertyKey("fromComp");
    private static final PropertyKey _STARRTGACTIONLISTENER_KEY =
        PropertyKey.createPropertyKey("starRtgActionListener");
    /**
     * Keys, fields, setters, the copy steps in setProperties and the resets in release move
     * together. A new attribute needs one of each, or it is either never copied or leaks into the
     * next tag occurrence.
     */
    private static final PropertyKey _RTGVALUECHANGELISTENER_KEY =
        PropertyKey.createPropertyKey("rtgValueChangeListener");
}
