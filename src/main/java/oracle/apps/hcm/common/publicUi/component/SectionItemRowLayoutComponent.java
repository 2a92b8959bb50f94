/*
 * Exposes the row layout component's attributes through typed getters. Each getter reads one entry
 * from the component's attribute map and casts it. Expressions set by SectionItemRowLayoutTag are
 * resolved through that map when read, and an attribute that was never set returns null.
 */
package oracle.apps.hcm.common.publicUi.component;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;

public class SectionItemRowLayoutComponent
  extends RichDeclarativeComponent
{

  public SectionItemRowLayoutComponent()
  {
  }

  /**
   * Throws ClassCastException if the attribute holds something other than a String; the Boolean
   * getters behave the same way when the value is not a Boolean.
   */
  public String getContentType()
  {
    return (String)getAttributes().get("contentType");
  }

  public String getSectionTypeCode()
  {
    return (String)getAttributes().get("sectionTypeCode");
  }

  /**
   * Returns a Boolean object rather than a boolean, so callers must handle null when showHeaderCol
   * was not set.
   */
  public Boolean getShowHeaderCol()
  {
    return (Boolean)getAttributes().get("showHeaderCol");
  }

  public Boolean getShowGoalCategoryCol()
  {
    return (Boolean)getAttributes().get("showGoalCategoryCol");
  }

  public String getShowGoalDueDateCol()
  {
    return (String)getAttributes().get("showGoalDueDateCol");
  }

  public Boolean getShowGoalProgressCol()
  {
    return (Boolean)getAttributes().get("showGoalProgressCol");
  }

  public Boolean getShowRtgAndCmtCol()
  {
    return (Boolean)getAttributes().get("showRtgAndCmtCol");
  }

  public Boolean getShowItemWeightCol()
  {
    return (Boolean)getAttributes().get("showItemWeightCol");
  }

  public Boolean getShowGoalLastUpdateDateCol()
  {
    return (Boolean)getAttributes().get("showGoalLastUpdateDateCol");
  }

  public Boolean getShowComments()
  {
    return (Boolean)getAttributes().get("showComments");
  }

  public Boolean getShowBehaviors()
  {
    return (Boolean)getAttributes().get("showBehaviors");
  }

  public String getStyleClass()
  {
    return (String)getAttributes().get("styleClass");
  }

  public String getInlineStyle()
  {
    return (String)getAttributes().get("inlineStyle");
  }
}
