/*
 * Carries the attributes of a JSP tag over to a declarative rich component. Each setter only
 * stores the expression the tag attribute gave; nothing reaches the component until setProperties
 * copies every stored, non-null expression into the component's FacesBean under a PropertyKey of
 * the same name. getViewId names the page fragment that gives the component its content, and
 * createComponent supplies the instance. release drops every stored expression, so the handler
 * keeps none of them afterwards.
 */
package oracle.apps.hcm.common.publicUi.component;

import javax.el.MethodExpression;
import javax.el.ValueExpression;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.taglib.region.RichDeclarativeComponentTag;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

/**
 * Holds one field per supported attribute, and the fields, setters, keys and branches share a
 * single list of names. Adding an attribute therefore takes a field, a setter, a key constant, a
 * branch in setProperties and a line in release.
 */
public class CompetencyDetailItemLayoutTag extends RichDeclarativeComponentTag
{
  /**
   * Returned as a fixed string and is the tag's only link to a component type, so it must match
   * the name under which that type is registered.
   */
  public String getComponentType()
  {
    return "oracle.apps.hcm.common.publicUi.component.CompetencyDetailItemLayoutComponentType";
  }

  /**
   * Path from the web root to the page fragment that holds the markup rendered for this
   * declarative component.
   */
  protected String getViewId()
  {
    return "/oracle/apps/hcm/talent/common/publicUi/components/page/CompetencyDetailItemLayout.jspx";
  }

  /**
   * Returns a new instance on every call, so no component state is shared between tag uses.
   */
  protected RichDeclarativeComponent createComponent()
  {
    return new CompetencyDetailItemLayoutComponent();
  }

  /**
   * Stores the expression unevaluated. It stays in the field until setProperties copies it or
   * release clears it, and the setters below follow the same pattern.
   */
  public void setItemNameColWidth(ValueExpression p_itemNameColWidth)
  {
    _itemNameColWidth = p_itemNameColWidth;
  }

  public void setItemDetailColWidth(ValueExpression p_itemDetailColWidth)
  {
    _itemDetailColWidth = p_itemDetailColWidth;
  }

  /**
   * Stored like the display flags and written under the key bindings; setProperties treats it no
   * differently from them.
   */
  public void setBindings(ValueExpression p_bindings)
  {
    _bindings = p_bindings;
  }

  public void setShowItemDetail(ValueExpression p_showItemDetail)
  {
    _showItemDetail = p_showItemDetail;
  }

  public void setItemType(ValueExpression p_itemType)
  {
    _itemType = p_itemType;
  }

  public void setShowItemWeight(ValueExpression p_showItemWeight)
  {
    _showItemWeight = p_showItemWeight;
  }

  public void setShowItemMinWeight(ValueExpression p_showItemMinWeight)
  {
    _showItemMinWeight = p_showItemMinWeight;
  }

  public void setShowInterimFeedbackLink(ValueExpression p_showInterimFeedbackLink)
  {
    _showInterimFeedbackLink = p_showInterimFeedbackLink;
  }

  public void setShowRatingLabel(ValueExpression p_showRatingLabel)
  {
    _showRatingLabel = p_showRatingLabel;
  }

  public void setShowHeader(ValueExpression p_showHeader)
  {
    _showHeader = p_showHeader;
  }

  public void setShowTargetProfRating(ValueExpression p_showTargetProfRating)
  {
    _showTargetProfRating = p_showTargetProfRating;
  }

  public void setShowTargetPerfRating(ValueExpression p_showTargetPerfRating)
  {
    _showTargetPerfRating = p_showTargetPerfRating;
  }

  public void setShowEmpProfRating(ValueExpression p_showEmpProfRating)
  {
    _showEmpProfRating = p_showEmpProfRating;
  }

  public void setShowEmpPerfRating(ValueExpression p_showEmpPerfRating)
  {
    _showEmpPerfRating = p_showEmpPerfRating;
  }

  public void setShowEmpComments(ValueExpression p_showEmpComments)
  {
    _showEmpComments = p_showEmpComments;
  }

  public void setShowMgrProfRating(ValueExpression p_showMgrProfRating)
  {
    _showMgrProfRating = p_showMgrProfRating;
  }

  public void setShowMgrPerfRating(ValueExpression p_showMgrPerfRating)
  {
    _showMgrPerfRating = p_showMgrPerfRating;
  }

  public void setShowMgrComments(ValueExpression p_showMgrComments)
  {
    _showMgrComments = p_showMgrComments;
  }

  public void setShowPcpnProfRating(ValueExpression p_showPcpnProfRating)
  {
    _showPcpnProfRating = p_showPcpnProfRating;
  }

  public void setShowAvePcpnProfRating(ValueExpression p_showAvePcpnProfRating)
  {
    _showAvePcpnProfRating = p_showAvePcpnProfRating;
  }

  public void setShowPcpnPerfRating(ValueExpression p_showPcpnPerfRating)
  {
    _showPcpnPerfRating = p_showPcpnPerfRating;
  }

  public void setShowAvePcpnPerfRating(ValueExpression p_showAvePcpnPerfRating)
  {
    _showAvePcpnPerfRating = p_showAvePcpnPerfRating;
  }

  public void setShowPcpnComments(ValueExpression p_showPcpnComments)
  {
    _showPcpnComments = p_showPcpnComments;
  }

  public void setPerformanceTopGenBundle(ValueExpression p_performanceTopBundle)
  {
    _performanceTopGenBundle = p_performanceTopBundle;
  }

  public void setHeaderStyle(ValueExpression p_headerStyle)
  {
    _headerStyle = p_headerStyle;
  }

  /**
   * This is the only setter that takes a MethodExpression. setProperties hands it to the bean as a
   * plain property rather than as a value binding.
   */
  public void setExpandItemDetailHandler(MethodExpression p_expandItemDetailHandler)
  {
    _expandItemDetailHandler = p_expandItemDetailHandler;
  }

  protected void setProperties(FacesBean bean)
  {
    // Base-class properties are applied first. Any key set below is written after them, so it
    // overrides an earlier value stored under the same key.
    super.setProperties(bean);
    // Each attribute is copied only when the tag gave it, so an absent attribute leaves the bean's
    // existing or default value alone instead of binding null. For example, a tag that sets only
    // showHeader makes exactly one setValueExpression call in this method.
    if (_itemNameColWidth != null)
    {
      bean.setValueExpression(_ITEMNAMECOLWIDTH_KEY, _itemNameColWidth);
    }
    if (_itemDetailColWidth != null)
    {
      bean.setValueExpression(_ITEMDETAILCOLWIDTH_KEY, _itemDetailColWidth);
    }
    if (_bindings != null)
    {
      bean.setValueExpression(_BINDINGS_KEY, _bindings);
    }
    if (_showItemDetail != null)
    {
      bean.setValueExpression(_SHOWITEMDETAIL_KEY, _showItemDetail);
    }
    if (_itemType != null)
    {
      bean.setValueExpression(_ITEMTYPE_KEY, _itemType);
    }
    if (_showItemWeight != null)
    {
      bean.setValueExpression(_SHOWITEMWEIGHT_KEY, _showItemWeight);
    }
    if (_showItemMinWeight != null)
    {
      bean.setValueExpression(_SHOWITEMMINWEIGHT_KEY, _showItemMinWeight);
    }
    if (_showInterimFeedbackLink != null)
    {
      bean.setValueExpression(_SHOWINTERIMFEEDBACKLINK_KEY, _showInterimFeedbackLink);
    }
    if (_showRatingLabel != null)
    {
      bean.setValueExpression(_SHOWRATINGLABEL_KEY, _showRatingLabel);
    }
    if (_showHeader != null)
    {
      bean.setValueExpression(_SHOWHEADER_KEY, _showHeader);
    }
    if (_showTargetProfRating != null)
    {
      bean.setValueExpression(_SHOWTARGETPROFRATING_KEY, _showTargetProfRating);
    }
    if (_showTargetPerfRating != null)
    {
      bean.setValueExpression(_SHOWTARGETPERFRATING_KEY, _showTargetPerfRating);
    }
    if (_showEmpProfRating != null)
    {
      bean.setValueExpression(_SHOWEMPPROFRATING_KEY, _showEmpProfRating);
    }
    if (_showEmpPerfRating != null)
    {
      bean.setValueExpression(_SHOWEMPPERFRATING_KEY, _showEmpPerfRating);
    }
    if (_showEmpComments != null)
    {
      bean.setValueExpression(_SHOWEMPCOMMENTS_KEY, _showEmpComments);
    }
    if (_showMgrProfRating != null)
    {
      bean.setValueExpression(_SHOWMGRPROFRATING_KEY, _showMgrProfRating);
    }
    if (_showMgrPerfRating != null)
    {
      bean.setValueExpression(_SHOWMGRPERFRATING_KEY, _showMgrPerfRating);
    }
    if (_showMgrComments != null)
    {
      bean.setValueExpression(_SHOWMGRCOMMENTS_KEY, _showMgrComments);
    }
    if (_showPcpnProfRating != null)
    {
      bean.setValueExpression(_SHOWPCPNPROFRATING_KEY, _showPcpnProfRating);
    }
    if (_showAvePcpnProfRating != null)
    {
      bean.setValueExpression(_SHOWAVEPCPNPROFRATING_KEY, _showAvePcpnProfRating);
    }
    if (_showPcpnPerfRating != null)
    {
      bean.setValueExpression(_SHOWPCPNPERFRATING_KEY, _showPcpnPerfRating);
    }
    if (_showAvePcpnPerfRating != null)
    {
      bean.setValueExpression(_SHOWAVEPCPNPERFRATING_KEY, _showAvePcpnPerfRating);
    }
    if (_showPcpnComments != null)
    {
      bean.setValueExpression(_SHOWPCPNCOMMENTS_KEY, _showPcpnComments);
    }
    if (_performanceTopGenBundle != null)
    {
      bean.setValueExpression(_PERFORMANCETOPGENBUNDLE_KEY, _performanceTopGenBundle);
    }
    if (_headerStyle != null)
    {
      bean.setValueExpression(_HEADERSTYLE_KEY, _headerStyle);
    }
    // A MethodExpression is not a ValueExpression, so it is stored with setProperty as a literal
    // value rather than as a binding to be evaluated later.
    if (_expandItemDetailHandler != null)
    {
      bean.setProperty(_EXPANDITEMDETAILHANDLER_KEY, _expandItemDetailHandler);
    }
  }

  /**
   * Calls the base release first, then sets each stored expression to null so the handler no
   * longer references any of them. Each field declared below has a matching line here, and a new
   * field needs one too.
   */
  public void release()
  {
    super.release();
    _itemNameColWidth = null;
    _itemDetailColWidth = null;
    _bindings = null;
    _showItemDetail = null;
    _itemType = null;
    _showItemWeight = null;    
    _showItemMinWeight = null;
    _showInterimFeedbackLink = null;
    _showRatingLabel = null;
    _showHeader = null;
    _showTargetProfRating = null;
    _showTargetPerfRating = null;
    _showEmpProfRating = null;
    _showEmpPerfRating = null;
    _showEmpComments = null;
    _showMgrProfRating = null;
    _showMgrPerfRating = null;
    _showMgrComments = null;
    _showPcpnProfRating = null;
    _showAvePcpnProfRating = null;
    _showPcpnPerfRating = null;
    _showAvePcpnPerfRating = null;
    _showPcpnComments = null;
    _performanceTopGenBundle = null;
    _headerStyle = null;
    _expandItemDetailHandler = null;
  }

  /**
   * Null until the matching setter runs; a null field means the attribute was not given, and
   * setProperties skips it.
   */
  private ValueExpression _itemNameColWidth;
  private ValueExpression _itemDetailColWidth;
  private ValueExpression _bindings;
  private ValueExpression _showItemDetail;
  private ValueExpression _itemType;
  private ValueExpression _showItemWeight;
  private ValueExpression _showItemMinWeight;
  private ValueExpression _showInterimFeedbackLink;
  private ValueExpression _showRatingLabel;
  private ValueExpression _showHeader;
  private ValueExpression _showTargetProfRating;
  private ValueExpression _showTargetPerfRating;
  private ValueExpression _showEmpProfRating;
  private ValueExpression _showEmpPerfRating;
  private ValueExpression _showEmpComments;
  private ValueExpression _showMgrProfRating;
  private ValueExpression _showMgrPerfRating;
  private ValueExpression _showMgrComments;
  private ValueExpression _showPcpnProfRating;
  private ValueExpression _showAvePcpnProfRating;
  private ValueExpression _showPcpnPerfRating;
  private ValueExpression _showAvePcpnPerfRating;
  private ValueExpression _showPcpnComments;
 
  private ValueExpression _performanceTopGenBundle;

  private ValueExpression _headerStyle;

  private MethodExpression _expandItemDetailHandler;

  /**
   * Each key is built once per class from its name. That name is the property under which
   * setProperties stores the matching field in the FacesBean.
   */
  private static final PropertyKey _ITEMNAMECOLWIDTH_KEY =
    PropertyKey.createPropertyKey("itemNameColWidth");
  private static final PropertyKey _ITEMDETAILCOLWIDTH_KEY =
    PropertyKey.createPropertyKey("itemDetailColWidth");
  private static final PropertyKey _BINDINGS_KEY =
    PropertyKey.createPropertyKey("bindings");
  private static final PropertyKey _SHOWITEMDETAIL_KEY =
    PropertyKey.createPropertyKey("showItemDetail");
  private static final PropertyKey _ITEMTYPE_KEY =
    PropertyKey.createPropertyKey("itemType");
  private static final PropertyKey _SHOWITEMWEIGHT_KEY =
    PropertyKey.createPropertyKey("showItemWeight");
  private static final PropertyKey _SHOWITEMMINWEIGHT_KEY =
    PropertyKey.createPropertyKey("showItemMinWeight");
  private static final PropertyKey _SHOWINTERIMFEEDBACKLINK_KEY =
    PropertyKey.createPropertyKey("showInterimFeedbackLink");
  private static final PropertyKey _SHOWRATINGLABEL_KEY =
    PropertyKey.createPropertyKey("showRatingLabel");
  private static final PropertyKey _SHOWHEADER_KEY =
    PropertyKey.createPropertyKey("showHeader");
  private static final PropertyKey _SHOWTARGETPROFRATING_KEY =
    PropertyKey.createPropertyKey("showTargetProfRating");
  private static final PropertyKey _SHOWTARGETPERFRATING_KEY =
    PropertyKey.createPropertyKey("showTargetPerfRating");
  private static final PropertyKey _SHOWEMPPROFRATING_KEY =
    PropertyKey.createPropertyKey("showEmpProfRating");
  private static final PropertyKey _SHOWEMPPERFRATING_KEY =
    PropertyKey.createPropertyKey("showEmpPerfRating");
  private static final PropertyKey _SHOWEMPCOMMENTS_KEY =
    PropertyKey.createPropertyKey("showEmpComments");
  private static final PropertyKey _SHOWMGRPROFRATING_KEY =
    PropertyKey.createPropertyKey("showMgrProfRating");
  private static final PropertyKey _SHOWMGRPERFRATING_KEY =
    PropertyKey.createPropertyKey("showMgrPerfRating");
  private static final PropertyKey _SHOWMGRCOMMENTS_KEY =
    PropertyKey.createPropertyKey("showMgrComments");
  private static final PropertyKey _SHOWPCPNPROFRATING_KEY =
    PropertyKey.createPropertyKey("showPcpnProfRating");
  private static final PropertyKey _SHOWAVEPCPNPROFRATING_KEY =
    PropertyKey.createPropertyKey("showAvePcpnProfRating");
  private static final PropertyKey _SHOWPCPNPERFRATING_KEY =
    PropertyKey.createPropertyKey("showPcpnPerfRating");
  private static final PropertyKey _SHOWAVEPCPNPERFRATING_KEY =
    PropertyKey.createPropertyKey("showAvePcpnPerfRating");
  private static final PropertyKey _SHOWPCPNCOMMENTS_KEY =
    PropertyKey.createPropertyKey("showPcpnComments");

  private static final PropertyKey _PERFORMANCETOPGENBUNDLE_KEY =
    PropertyKey.createPropertyKey("performanceTopGenBundle");

  private static final PropertyKey _HEADERSTYLE_KEY =
    PropertyKey.createPropertyKey("headerStyle");

  /**
   * Created like the other keys, but setProperties stores a MethodExpression under it with
   * setProperty rather than with setValueExpression.
   */
  private static final PropertyKey _EXPANDITEMDETAILHANDLER_KEY =
    PropertyKey.createPropertyKey("expandItemDetailHandler");
}
