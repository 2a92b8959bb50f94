/*
 * Reads star-rating attributes from the component's attribute map. readOnly and targetOnly come
 * back as Boolean, the star count and star value as Integer, and the rest as plain Object with no
 * cast. An attribute that was never set returns null.
 */
package oracle.apps.hcm.common.publicUi.component;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;

public class TargetRatingComponent
  extends RichDeclarativeComponent
{

  public TargetRatingComponent()
  {
  }
  public Boolean getReadOnly()
  {
    return (Boolean)getAttributes().get("readOnly");
  }
  public Boolean getTargetOnly()
  {
    return (Boolean)getAttributes().get("targetOnly");
  }

  public Integer getMaximumNumberOfStars()
  {
    return (Integer)getAttributes().get("maximumNumberOfStars");
  }

  public Integer getStarValue()
  {
    return (Integer)getAttributes().get("starValue");
  }

  /**
   * Because these getters return Object, they never throw ClassCastException; callers must check
   * the type before using the value.
   */
  public Object getStarRatingDescr()
  {
    return getAttributes().get("starRatingDescr");
  }

  public Object getListItems()
  {
    return getAttributes().get("listItems");
  }

  public Object getStarEnabled()
  {
    return getAttributes().get("starEnabled");
  }

  public Object getRatingId()
  {
    return getAttributes().get("ratingId");
  }

  public Object getClearDescription()
  {
    return getAttributes().get("clearDescription");
  }
}
