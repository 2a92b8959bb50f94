/*
 * A JSP tag handler that gathers the attribute expressions written on a ratings tag and hands them
 * to a new declarative component. The JSP container calls a setter for each attribute present on
 * the tag. The framework then builds the component through createComponent and calls
 * setProperties, which copies every non-null expression onto the component's FacesBean under a
 * property key of the same name. The component type and view id name the component and the
 * fragment page it renders. release clears the stored expressions so a reused handler carries no
 * attributes into its next tag.
 */
package oracle.apps.hcm.talent.common.publicUi.components;

import javax.el.MethodExpression;
import javax.el.ValueExpression;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.taglib.region.RichDeclarativeComponentTag;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

/**
 * Tag for creating a PerformanceDocumentRatings component page fragment
 * using a declarative component tag.
 */
public class PerformanceDocumentRatingsTag extends RichDeclarativeComponentTag
{
    /**
    * @see RichDeclarativeComponentTag#getComponentType
    */
    public String getComponentType()
    {
        // A fully qualified literal made from this package and class name plus a suffix; renaming
        // the package or class leaves this string unchanged.
        return "oracle.apps.hcm.talent.common.publicUi.components.PerformanceDocumentRatingsComponentType";
    }


    /**
    * @see RichDeclarativeComponentTag#getViewId
    */
    protected String getViewId()
    {
        // The leading slash makes this path start at the web application root rather than at the
        // page that uses the tag.
        return "/oracle/apps/hcm/talent/common/publicUi/components/page/PerformanceDocumentRatings.jspx";
    }


    /**
    * @see RichDeclarativeComponentTag#createComponent
    */
    @Override
    protected RichDeclarativeComponent createComponent()
    {
        // A new component instance is built on each call, so no state is shared between tag uses;
        // the view id above supplies its page content.
        return new PerformanceDocumentRatingsComponent();
    }  
      
    /**
     * Each setter stores the expression without evaluating it, so page EL such as "#{bindings.x}"
     * is resolved later by the component. An attribute left off the tag keeps its field null, and
     * setProperties then skips it.
     */
    public void setNumericRatingValue(ValueExpression numericRatingValue)
    {
        this._numericRatingValue = numericRatingValue;
    }

    public void setStarRatingValue(ValueExpression starRatingValue)
    {
        this._starRatingValue = starRatingValue;
    }

    public void setCalcRatingValue(ValueExpression calcRatingValue)
    {
        this._calcRatingValue = calcRatingValue;
    }

    public void setRatingId(ValueExpression ratingId)
    {
        this._ratingId = ratingId;
    }

    public void setListRatingValue(ValueExpression listRatingValue)
    {
        this._listRatingValue = listRatingValue;
    }

    public void setListRatingItems(ValueExpression listRatingItems)
    {
        this._listRatingItems = listRatingItems;
    }

    public void setMaximumStars(ValueExpression maximumStars)
    {
        this._maximumStars = maximumStars;
    }

    public void setStarEnabled(ValueExpression starEnabled)
    {
        this._starEnabled = starEnabled;
    }

    public void setShortDesc(ValueExpression shortDesc)
    {
        this._shortDesc = shortDesc;
    }

    public void setReadOnly(ValueExpression readOnly)
    {
        this._readOnly = readOnly;
    }

    public void setIsRendered(ValueExpression isRendered)
    {
        this._isRendered = isRendered;
    }

    public void setRequired(ValueExpression required)
    {
        this._required = required;
    }

    public void setStarRatingDescr(ValueExpression starRatingDescr)
    {
        this._starRatingDescr = starRatingDescr;
    }

    public void setStarRatingType(ValueExpression starRatingType)
    {
        this._starRatingType = starRatingType;
    }

    public void setClearDescription(ValueExpression clearDescription)
    {
        this._clearDescription = clearDescription;
    }

    public void setRatingModelId(ValueExpression ratingModelId)
    {
        this._ratingModelId = ratingModelId;
    }

    public void setRatingLevelId(ValueExpression ratingLevelId)
    {
        this._ratingLevelId = ratingLevelId;
    }

    public void setFromComp(ValueExpression fromComp)
    {
        this._fromComp = fromComp;
    }

    /**
     * The only attribute held as a MethodExpression, since it names a listener method to invoke
     * rather than a value to read.
     */
    public void setRtgValueChangeListener(MethodExpression rtgValueChangeListener)
    {
        this._rtgValueChangeListener = rtgValueChangeListener;
    }
    
    /**
    * @see RichDeclarativeComponentTag#setProperties
    */
    @Override
    protected void setProperties(FacesBean bean)
    {
        // The base tag writes its own attributes onto the bean before this tag's rating attributes
        // are added.
        super.setProperties(bean);
        // Only attributes actually written on the tag reach the bean. For example, a tag with
        // maximumStars="#{row.max}" and no required attribute stores one expression under
        // "maximumStars" and writes nothing under "required", so that property keeps whatever the
        // bean already holds.
        if (this._numericRatingValue != null)
            bean.setValueExpression(_NUMERICRATINGVALUE_KEY, this._numericRatingValue);
        if (this._starRatingValue != null)
            bean.setValueExpression(_STARRATINGVALUE_KEY, this._starRatingValue);
        if (this._calcRatingValue != null)
            bean.setValueExpression(_CALCRATINGVALUE_KEY, this._calcRatingValue);
        if (this._ratingId != null)
            bean.setValueExpression(_RATINGID_KEY, this._ratingId);
        if (this._listRatingValue != null)
            bean.setValueExpression(_LISTRATINGVALUE_KEY, this._listRatingValue);
        if (this._listRatingItems != null)
            bean.setValueExpression(_LISTRATINGITEMS_KEY, this._listRatingItems);
        if (this._maximumStars != null)
            bean.setValueExpression(_MAXIMUMSTARS_KEY, this._maximumStars);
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
        if (this._ratingModelId != null)
            bean.setValueExpression(_RATINGMODELID_KEY, this._ratingModelId);
        if (this._ratingLevelId != null)
            bean.setValueExpression(_RATINGLEVELID_KEY, this._ratingLevelId);
        if (this._fromComp != null)
            bean.setValueExpression(_FROMCOMP_KEY, this._fromComp);
        // setProperty stores the MethodExpression object itself as the property value, because it
        // is not a value expression to be bound and evaluated like the others.
        if (this._rtgValueChangeListener != null)
            bean.setProperty(_RTGVALUECHANGELISTENER_KEY, this._rtgValueChangeListener);
    }

    /**
     * Overridden to release the reference to ValueExpressions.
     */
    @Override
    public void release()
    {
        // The base class state is released first, and then all 19 attribute fields are set to
        // null. Any attribute added later needs a field, a setter, a key, a step in setProperties
        // and a line here; if it is left out here, a reused handler could pass a stale expression
        // to the next component.
        super.release();
        this._numericRatingValue = null;
        this._starRatingValue = null;
        this._calcRatingValue = null;
        this._ratingId = null;
        this._listRatingValue = null;
        this._listRatingItems = null;
        this._maximumStars = null;
        this._starEnabled = null;
        this._shortDesc = null;
        this._readOnly = null;
        this._isRendered = null;
        this._required = null;
        this._starRatingDescr = null;
        this._starRatingType = null;
        this._clearDescription = null;
        this._ratingModelId = null;
        this._ratingLevelId = null;
        this._fromComp = null;
        this._rtgValueChangeListener = null;
    }

    /**
     * Holds the expressions between the setter calls and setProperties; null means the attribute
     * was not given on the tag.
     */
    private ValueExpression _numericRatingValue;
    private ValueExpression _starRatingValue;
    private ValueExpression _calcRatingValue;
    private ValueExpression _ratingId;
    private ValueExpression _listRatingValue;
    private ValueExpression _listRatingItems;
    private ValueExpression _maximumStars;
    private ValueExpression _starEnabled;
    private ValueExpression _shortDesc;
    private ValueExpression _readOnly;
    private ValueExpression _isRendered;
    private ValueExpression _required;
    private ValueExpression _starRatingDescr;
    private ValueExpression _starRatingType;
    private ValueExpression _clearDescription;
    private ValueExpression _ratingModelId;
    private ValueExpression _ratingLevelId;
    private ValueExpression _fromComp;
    private MethodExpression _rtgValueChangeListener;

    /**
     * Each key's name string is the same as the attribute name its setter accepts, so
     * setMaximumStars ends up under "maximumStars". These names are how the component reads the
     * values back, so a name changed here must also change wherever the property is read.
     */
    private static final PropertyKey _NUMERICRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("numericRatingValue");
    private static final PropertyKey _STARRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("starRatingValue");
    private static final PropertyKey _CALCRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("calcRatingValue");
    private static final PropertyKey _RATINGID_KEY =
        PropertyKey.createPropertyKey("ratingId");
    private static final PropertyKey _LISTRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("listRatingValue");
    private static final PropertyKey _LISTRATINGITEMS_KEY =
        PropertyKey.createPropertyKey("listRatingItems");
    private static final PropertyKey _MAXIMUMSTARS_KEY =
        PropertyKey.createPropertyKey("maximumStars");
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
    private static final PropertyKey _RATINGMODELID_KEY =
        PropertyKey.createPropertyKey("ratingModelId");
    private static final PropertyKey _RATINGLEVELID_KEY =
        PropertyKey.createPropertyKey("ratingLevelId");
    private static final PropertyKey _FROMCOMP_KEY =
        PropertyKey.createPropertyKey("fromComp");
    /**
     * Unlike the keys above, this key is written with setProperty and holds a MethodExpression,
     * not a bound value expression.
     */
    private static final PropertyKey _RTGVALUECHANGELISTENER_KEY =
        PropertyKey.createPropertyKey("rtgValueChangeListener");

}
