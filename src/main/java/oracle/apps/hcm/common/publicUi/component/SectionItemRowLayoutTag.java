/*
 * Connects the attributes of a declarative row-layout tag to a SectionItemRowLayoutComponent. Each
 * setter stores its attribute's expression in a field without evaluating it. setProperties copies
 * the non-null fields into the component's FacesBean, under keys named like the attributes, and
 * release clears every field. The key names are the same strings that
 * SectionItemRowLayoutComponent's getters read from its attribute map, so renaming an attribute
 * means changing both classes.
 */
package oracle.apps.hcm.common.publicUi.component;

import javax.el.ValueExpression;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.taglib.region.RichDeclarativeComponentTag;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

public class SectionItemRowLayoutTag
  extends RichDeclarativeComponentTag
{
  public SectionItemRowLayoutTag()
  {
  }

  /**
   * Component type string that this tag reports; it goes with the SectionItemRowLayoutComponent
   * built by createComponent.
   */
  public String getComponentType()
  {
    return "oracle.apps.hcm.common.publicUi.component.SectionItemRowLayoutComponentType";
  }

  /**
   * Page that supplies the row layout's markup.
   */
  protected String getViewId()
  {
    return "/oracle/apps/hcm/talent/common/publicUi/components/page/SectionItemRowLayout.jspx";
  }

  /**
   * Creates the component whose getters read back the attributes that setProperties sets.
   */
  protected RichDeclarativeComponent createComponent()
  {
    return new SectionItemRowLayoutComponent();
  }

  /**
   * Each setter keeps the expression unevaluated. Its value is worked out only when the
   * component's getter reads the attribute, so a bound expression can give a different result each
   * time it is read.
   */
  public void setContentType(ValueExpression p)
  {
    _contentType = p;
  }

  public void setSectionTypeCode(ValueExpression p)
  {
    _sectionTypeCode = p;
  }

  public void setShowHeaderCol(ValueExpression p)
  {
    _showHeaderCol = p;
  }

  public void setShowGoalCategoryCol(ValueExpression p)
  {
    _showGoalCategoryCol = p;
  }

  public void setShowGoalDueDateCol(ValueExpression p)
  {
    _showGoalDueDateCol = p;
  }

  public void setShowGoalProgressCol(ValueExpression p)
  {
    _showGoalProgressCol = p;
  }

  public void setShowRtgAndCmtCol(ValueExpression p)
  {
    _showRtgAndCmtCol = p;
  }

  public void setShowItemWeightCol(ValueExpression p)
  {
    _showItemWeightCol = p;
  }

  public void setShowGoalLastUpdateDateCol(ValueExpression p)
  {
    _showGoalLastUpdateDateCol = p;
  }

  public void setShowComments(ValueExpression p)
  {
    _showComments = p;
  }

  public void setShowBehaviors(ValueExpression p)
  {
    _showBehaviors = p;
  }

  public void setStyleClass(ValueExpression p)
  {
    _styleClass = p;
  }

  public void setInlineStyle(ValueExpression p)
  {
    _inlineStyle = p;
  }

  /**
   * Each key's name must equal the string used by the matching getter in
   * SectionItemRowLayoutComponent, for example showHeaderCol both here and in getShowHeaderCol; if
   * the two differ, the getter returns null.
   */
  private static final PropertyKey _CONTENTTYPE_KEY =
    PropertyKey.createPropertyKey("contentType");
  private static final PropertyKey _SECTIONTYPECODE_KEY =
    PropertyKey.createPropertyKey("sectionTypeCode");
  private static final PropertyKey _SHOWHEADERCOL_KEY =
    PropertyKey.createPropertyKey("showHeaderCol");
  private static final PropertyKey _SHOWGOALCATEGORYCOL_KEY =
    PropertyKey.createPropertyKey("showGoalCategoryCol");
  private static final PropertyKey _SHOWGOALDUEDATECOL_KEY =
    PropertyKey.createPropertyKey("showGoalDueDateCol");
  private static final PropertyKey _SHOWGOALPROGRESSCOL_KEY =
    PropertyKey.createPropertyKey("showGoalProgressCol");
  private static final PropertyKey _SHOWRTGANDCMTCOL_KEY =
    PropertyKey.createPropertyKey("showRtgAndCmtCol");
  private static final PropertyKey _SHOWITEMWEIGHTCOL_KEY =
    PropertyKey.createPropertyKey("showItemWeightCol");
  private static final PropertyKey _SHOWGOALLASTUPDATEDATECOL_KEY =
    PropertyKey.createPropertyKey("showGoalLastUpdateDateCol");
  private static final PropertyKey _SHOWCOMMENTS_KEY =
    PropertyKey.createPropertyKey("showComments");
  private static final PropertyKey _SHOWBEHAVIORS_KEY =
    PropertyKey.createPropertyKey("showBehaviors");
  private static final PropertyKey _STYLECLASS_KEY =
    PropertyKey.createPropertyKey("styleClass");
  private static final PropertyKey _INLINESTYLE_KEY =
    PropertyKey.createPropertyKey("inlineStyle");

  /**
   * Only attributes present on the tag reach the bean. For example, if only contentType and
   * styleClass are given, two setValueExpression calls run and the other eleven keys are not
   * touched.
   */
  protected void setProperties(FacesBean bean)
  {
    // The parent tag applies its attributes first, and this layout's thirteen keys are added after
    // them.
    super.setProperties(bean);
    if (_contentType != null)
      bean.setValueExpression(_CONTENTTYPE_KEY, _contentType);
    if (_sectionTypeCode != null)
      bean.setValueExpression(_SECTIONTYPECODE_KEY, _sectionTypeCode);
    if (_showHeaderCol != null)
      bean.setValueExpression(_SHOWHEADERCOL_KEY, _showHeaderCol);
    if (_showGoalCategoryCol != null)
      bean.setValueExpression(_SHOWGOALCATEGORYCOL_KEY, _showGoalCategoryCol);
    if (_showGoalDueDateCol != null)
      bean.setValueExpression(_SHOWGOALDUEDATECOL_KEY, _showGoalDueDateCol);
    if (_showGoalProgressCol != null)
      bean.setValueExpression(_SHOWGOALPROGRESSCOL_KEY, _showGoalProgressCol);
    if (_showRtgAndCmtCol != null)
      bean.setValueExpression(_SHOWRTGANDCMTCOL_KEY, _showRtgAndCmtCol);
    if (_showItemWeightCol != null)
      bean.setValueExpression(_SHOWITEMWEIGHTCOL_KEY, _showItemWeightCol);
    if (_showGoalLastUpdateDateCol != null)
      bean.setValueExpression(_SHOWGOALLASTUPDATEDATECOL_KEY,
                              _showGoalLastUpdateDateCol);
    if (_showComments != null)
      bean.setValueExpression(_SHOWCOMMENTS_KEY, _showComments);
    if (_showBehaviors != null)
      bean.setValueExpression(_SHOWBEHAVIORS_KEY, _showBehaviors);
    if (_styleClass != null)
      bean.setValueExpression(_STYLECLASS_KEY, _styleClass);
    if (_inlineStyle != null)
      bean.setValueExpression(_INLINESTYLE_KEY, _inlineStyle);
  }

  /**
   * Clears every field after the parent's release, so the next use of this handler does not copy
   * expressions left over from an earlier tag; any new field needs a line here as well.
   */
  public void release()
  {
    super.release();
    _contentType = null;
    _sectionTypeCode = null;
    _showHeaderCol = null;
    _showGoalCategoryCol = null;
    _showGoalDueDateCol = null;
    _showGoalProgressCol = null;
    _showRtgAndCmtCol = null;
    _showItemWeightCol = null;
    _showGoalLastUpdateDateCol = null;
    _showComments = null;
    _showBehaviors = null;
    _styleClass = null;
    _inlineStyle = null;
  }
  /**
   * A null in any of these fields means the tag did not set that attribute, and setProperties then
   * skips its key.
   */
  private ValueExpression _contentType = null;
  private ValueExpression _sectionTypeCode = null;
  private ValueExpression _showHeaderCol = null;
  private ValueExpression _showGoalCategoryCol = null;
  private ValueExpression _showGoalDueDateCol = null;
  private ValueExpression _showGoalProgressCol = null;
  private ValueExpression _showRtgAndCmtCol = null;
  private ValueExpression _showItemWeightCol = null;
  private ValueExpression _showGoalLastUpdateDateCol = null;
  private ValueExpression _showComments = null;
  private ValueExpression _showBehaviors = null;
  private ValueExpression _styleClass = null;
  private ValueExpression _inlineStyle = null;
}
