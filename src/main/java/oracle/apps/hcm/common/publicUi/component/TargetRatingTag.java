/*
 * Acts as the JSP tag handler for a star-rating declarative component. Each setter stores an EL
 * value expression given as a tag attribute. setProperties then copies every non-null expression
 * onto the component's FacesBean under the property key of the same name. release clears all nine
 * fields so a reused handler starts with no attributes. createComponent supplies the component
 * instance, and getViewId names the page fragment that renders it.
 */
package oracle.apps.hcm.common.publicUi.component;

import javax.el.ValueExpression;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.taglib.region.RichDeclarativeComponentTag;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

/**
 * Tag class for the target rating component, which enables a user to rate
 *  something by a specified number of stars.
 * 
 */

public class TargetRatingTag extends RichDeclarativeComponentTag {

  /**
   * Component type string under which this tag's component is registered; it must match that
   * registration for the component to resolve.
   */
  public String getComponentType(){return "oracle.apps.hcm.common.publicUi.component.TargetRatingComponentType";}

  /**
   * Path of the jspx fragment that renders the declarative component.
   */
  protected String getViewId() {
    return "/oracle/apps/hcm/talent/common/publicUi/components/page/TargetRating.jspx";}
  @Override
  protected RichDeclarativeComponent createComponent() {
    // Returns a new component on each call, so each tag use gets its own instance whose bean
    // receives the expressions below.
    return new TargetRatingComponent();
  }

  public void setReadOnly(ValueExpression readOnly) {
    _readOnly = readOnly;
  }

  public void setTargetOnly(ValueExpression targetOnly) {
    _targetOnly = targetOnly;
  }

  public void setMaximumNumberOfStars(ValueExpression maximumNumberOfStars) {
    _maximumNumberOfStars = maximumNumberOfStars;
  }

  public void setStarValue(ValueExpression starValue) {
    _starValue = starValue;
  }

  public void setStarRatingDescr(ValueExpression starRatingDescr) {
    _starRatingDescr = starRatingDescr;
  }

  public void setListItems(ValueExpression listItems) {
    _listItems = listItems;
  }

  public void setStarEnabled(ValueExpression starEnabled) {
    _starEnabled = starEnabled;
  }

  public void setRatingId(ValueExpression ratingId) {
    _ratingId = ratingId;
  }

  public void setClearDescription(ValueExpression clearDescription) {
    _clearDescription = clearDescription;
  }

  /**
   * Sets the tag's value expressions on the component's bean.
   * @param bean the FacesBean of the TargetRatingComponent.
   */
  @Override
  protected void setProperties(FacesBean bean) {
    // The base class sets its own properties first, and the rating-specific expressions are added
    // after them on the same bean.
    super.setProperties(bean);
    // A null field means the attribute was omitted on the tag, so nothing is set and the bean
    // keeps whatever value it already has for that key.
    if (_readOnly != null) {
      bean.setValueExpression(_READONLY_KEY, _readOnly);
    }
    if (_targetOnly != null) {
      bean.setValueExpression(_TARGETONLY_KEY, _targetOnly);
    }
    if (_maximumNumberOfStars != null) {
      bean.setValueExpression(_MAXIMUMNUMBEROFSTARS_KEY, 
                              _maximumNumberOfStars);
    }
    if (_starValue != null) {
      bean.setValueExpression(_STARVALUE_KEY, _starValue);
    }
    if (_starRatingDescr != null) {
      bean.setValueExpression(_STARRATINGDESCR_KEY, _starRatingDescr);
    }
    if (_listItems != null) {
      bean.setValueExpression(_LISTITEMS_KEY, _listItems);
    }
    if (_starEnabled != null) {
      bean.setValueExpression(_STARENABLED_KEY, _starEnabled);
    }
    if (_ratingId != null) {
      bean.setValueExpression(_RATINGID_KEY, _ratingId);
    }
    if (_clearDescription != null) {
      bean.setValueExpression(_CLEARDESCRIPTION_KEY, _clearDescription);
    }
  }

  @Override
  public void release() {
    // The base class clears its own state before the nine fields below are cleared.
    super.release();
    _readOnly = null;
    _targetOnly = null;
    _maximumNumberOfStars = null;
    _starValue = null;
    _starRatingDescr = null;
    _listItems = null;
    _starEnabled = null;
    _ratingId = null;
    _clearDescription = null;
  }

  /**
   * Each field holds the unevaluated expression, which is evaluated only later through the bean,
   * or null when the attribute was not set.
   */
  private ValueExpression _readOnly;
  private ValueExpression _targetOnly;
  private ValueExpression _maximumNumberOfStars;
  private ValueExpression _starValue;
  private ValueExpression _starRatingDescr;
  private ValueExpression _listItems;
  private ValueExpression _starEnabled;
  private ValueExpression _ratingId;
  private ValueExpression _clearDescription;
  /**
   * Keys are created from plain names, so a lookup on the bean by the same name finds the
   * expression stored in setProperties.
   */
  private static final PropertyKey _READONLY_KEY =
    PropertyKey.createPropertyKey("readOnly");
  private static final PropertyKey _TARGETONLY_KEY =
    PropertyKey.createPropertyKey("targetOnly");
  private static final PropertyKey _MAXIMUMNUMBEROFSTARS_KEY =
    PropertyKey.createPropertyKey("maximumNumberOfStars");
  private static final PropertyKey _STARVALUE_KEY =
    PropertyKey.createPropertyKey("starValue");
  private static final PropertyKey _STARRATINGDESCR_KEY =
    PropertyKey.createPropertyKey("starRatingDescr");
  private static final PropertyKey _LISTITEMS_KEY =
    PropertyKey.createPropertyKey("listItems");
  private static final PropertyKey _STARENABLED_KEY =
    PropertyKey.createPropertyKey("starEnabled");
  private static final PropertyKey _RATINGID_KEY =
    PropertyKey.createPropertyKey("ratingId");
  private static final PropertyKey _CLEARDESCRIPTION_KEY =
    PropertyKey.createPropertyKey("clearDescription");
}
