/*
 * Connects the attributes of a declarative ratings-and-comments layout tag to the component it
 * builds. The JSP runtime passes each attribute to a setter, which stores the expression in a
 * field without evaluating it. setProperties then copies every non-null field into the component's
 * FacesBean, under a property key with the same name as the attribute. release clears the fields
 * afterwards. The component comes from createComponent, and its markup comes from the page named
 * by getViewId.
 */
package oracle.apps.hcm.common.publicUi.component;

import javax.el.MethodExpression;
import javax.el.ValueExpression;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.taglib.region.RichDeclarativeComponentTag;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

/**
 * Each field holds an expression, not a value, so nothing bound on the tag is evaluated while the
 * tag runs.
 */
public class RatingsCommentsStackLayoutTag
  extends RichDeclarativeComponentTag
{
  public RatingsCommentsStackLayoutTag()
  {
  }
  
  /**
   * Component type string that this tag reports to the framework; it goes with the class that
   * createComponent builds.
   */
  public String getComponentType()
  {
    return "oracle.apps.hcm.common.publicUi.component.RatingsCommentsStackLayoutComponentType";
  }
  
  /**
   * Page that supplies the markup for this declarative component.
   */
  protected String getViewId()
  {
    return "/oracle/apps/hcm/talent/common/publicUi/components/page/RatingsCommentsStackLayout.jspx";
  }
  
  /**
   * Builds a new RatingsCommentsStackLayoutComponent on each call; the bean that setProperties
   * fills belongs to the component the framework creates this way.
   */
  protected RichDeclarativeComponent createComponent()
  {
    return new RatingsCommentsStackLayoutComponent();
  }
  
  /**
   * Each ValueExpression setter below only stores what it is given, with no evaluation or checks;
   * an attribute that is never set stays null and is left out when setProperties runs.
   */
  public void setShowHeader(ValueExpression p)
  {
    this._showHeader = p;
  }
  
  public void setShowTargetRating(ValueExpression p)
  {
    this._showTargetRating = p;
  }
  
  public void setHeader(ValueExpression p)
  {
    this._header = p;
  }

  public void setTargetLabel(ValueExpression p)
  {
    this._targetLabel = p;
  }

  public void setRatingLabelInlineStyle(ValueExpression p)
  {
    this._ratingLabelInlineStyle = p;
  }

  public void setShowCalculatedRating(ValueExpression p)
  {
    this._showCalculatedRating = p;
  }

  public void setCalculatedRatingLabel(ValueExpression p)
  {
    this._calculatedRatingLabel = p;
  }
  
  public void setPerformanceTopGenBundle(ValueExpression p)
  {
    this._performanceTopGenBundle = p;
  }

  public void setPerformanceTopAttrBundle(ValueExpression p)
  {
    this._performanceTopAttrBundle = p;
  }
  
  public void setShowEmpRating(ValueExpression p)
  {
    this._showEmpRating = p;
  }

  public void setShowMgrRating(ValueExpression p)
  {
    this._showMgrRating = p;
  }
  public void setShowPcpnRating(ValueExpression p)
  {
    this._showPcpnRating = p;
  }

  public void setShowPcpnAveRating(ValueExpression p)
  {
    this._showPcpnAveRating = p;
  }
  public void setShowEmpComments(ValueExpression p)
  {
    this._showEmpComments = p;
  }
    
  public void setShowMgrComments(ValueExpression p)
  {
    this._showMgrComments = p;
  }
  public void setShowPcpnComments(ValueExpression p)
  {
    this._showPcpnComments = p;
  }

  /**
   * Unlike the other setters, this one takes a MethodExpression, the listener bound on the tag; it
   * is stored here and passed on, never invoked by this class.
   */
  public void setShowAddlInfoFromPcpnAvgActionListener(MethodExpression p)
  {
    this._showAddlInfoFromPcpnAvgActionListener = p;
  }

  /**
   * Each key pairs a stored expression with an attribute name. The string must equal the tag
   * attribute name, because the bean stores the value, and later finds it, by that name.
   */
  private static final PropertyKey _SHOWHEADER_KEY =   PropertyKey.createPropertyKey("showHeader");
  private static final PropertyKey _SHOWTARGETRATING_KEY =   PropertyKey.createPropertyKey("showTargetRating");
  
  private static final PropertyKey _HEADER_KEY =   PropertyKey.createPropertyKey("header");
  private static final PropertyKey _TARGETLABEL_KEY =   PropertyKey.createPropertyKey("targetLabel");
  private static final PropertyKey _RATINGLABELINLINESTYLE_KEY =   PropertyKey.createPropertyKey("ratingLabelInlineStyle");
  private static final PropertyKey _SHOWCALCULATEDRATING_KEY =   PropertyKey.createPropertyKey("showCalculatedRating");
  private static final PropertyKey _CALCULATEDRATINGLABEL_KEY =   PropertyKey.createPropertyKey("calculatedRatingLabel");
  private static final PropertyKey _PERFORMANCETOPGENBUNDLE_KEY =   PropertyKey.createPropertyKey("performanceTopGenBundle");
  private static final PropertyKey _PERFORMANCETOPATTRBUNDLE_KEY =   PropertyKey.createPropertyKey("performanceTopAttrBundle");
  private static final PropertyKey _SHOWEMPRATING_KEY =   PropertyKey.createPropertyKey("showEmpRating");
  private static final PropertyKey _SHOWMGRRATING_KEY =   PropertyKey.createPropertyKey("showMgrRating");
  private static final PropertyKey _SHOWPCPNRATING_KEY =   PropertyKey.createPropertyKey("showPcpnRating");
  private static final PropertyKey _SHOWPCPNAVERATING_KEY =   PropertyKey.createPropertyKey("showPcpnAveRating");
  private static final PropertyKey _SHOWEMPCOMMENTS_KEY =   PropertyKey.createPropertyKey("showEmpComments");
  private static final PropertyKey _SHOWMGRCOMMENTS_KEY =   PropertyKey.createPropertyKey("showMgrComments");
  private static final PropertyKey _SHOWPCPNCOMMENTS_KEY =   PropertyKey.createPropertyKey("showPcpnComments");
  private static final PropertyKey _SHOWADDLINFOFROMPCPNAVGACTIONLISTENER_KEY =   PropertyKey.createPropertyKey("showAddlInfoFromPcpnAvgActionListener");
  
  /**
   * Copies the supplied expressions into the bean. Fields that are still null are skipped, so the
   * bean keeps whatever it already had for that key and nothing is cleared. For example, a tag
   * that sets only header leads to a single setValueExpression call, under _HEADER_KEY.
   */
  protected void setProperties(FacesBean bean)
  {
    // The parent tag applies its own attributes before the ones specific to this layout are added.
    super.setProperties(bean);
    if (_showHeader != null)
      bean.setValueExpression(_SHOWHEADER_KEY, _showHeader);
    if (_showTargetRating != null)
      bean.setValueExpression(_SHOWTARGETRATING_KEY, _showTargetRating);
    if (_header != null)
      bean.setValueExpression(_HEADER_KEY, _header);
    if (_targetLabel != null)
      bean.setValueExpression(_TARGETLABEL_KEY, _targetLabel);
    if (_ratingLabelInlineStyle != null)
      bean.setValueExpression(_RATINGLABELINLINESTYLE_KEY, _ratingLabelInlineStyle);
    if (_showCalculatedRating != null)
      bean.setValueExpression(_SHOWCALCULATEDRATING_KEY, _showCalculatedRating);
    if (_calculatedRatingLabel != null)
      bean.setValueExpression(_CALCULATEDRATINGLABEL_KEY, _calculatedRatingLabel);      
    if (_performanceTopGenBundle != null)
      bean.setValueExpression(_PERFORMANCETOPGENBUNDLE_KEY, _performanceTopGenBundle);
    if (_performanceTopAttrBundle != null)
      bean.setValueExpression(_PERFORMANCETOPATTRBUNDLE_KEY, _performanceTopAttrBundle);
    if (_showEmpRating != null)
      bean.setValueExpression(_SHOWEMPRATING_KEY, _showEmpRating);
    if (_showMgrRating != null)
      bean.setValueExpression(_SHOWMGRRATING_KEY, _showMgrRating);
    if (_showPcpnRating != null)
      bean.setValueExpression(_SHOWPCPNRATING_KEY, _showPcpnRating);
    if (_showPcpnAveRating != null)
      bean.setValueExpression(_SHOWPCPNAVERATING_KEY, _showPcpnAveRating);
    if (_showEmpComments != null)
      bean.setValueExpression(_SHOWEMPCOMMENTS_KEY, _showEmpComments);
    if (_showMgrComments != null)
      bean.setValueExpression(_SHOWMGRCOMMENTS_KEY, _showMgrComments);
    if (_showPcpnComments != null)
      bean.setValueExpression(_SHOWPCPNCOMMENTS_KEY, _showPcpnComments);
    // A MethodExpression is not a ValueExpression, so it goes in with setProperty as a plain value
    // instead of being bound. Code that reads this key gets the MethodExpression object itself and
    // has to invoke it.
    if (_showAddlInfoFromPcpnAvgActionListener != null)
      bean.setProperty(_SHOWADDLINFOFROMPCPNAVGACTIONLISTENER_KEY,
                       _showAddlInfoFromPcpnAvgActionListener);
  }
  
  /**
   * Clears every field after the parent has released its state. A later use of this handler then
   * starts with no attributes set, and setProperties copies only what that tag supplies. Any field
   * added to this class needs a line here too.
   */
  public void release()
  {
    super.release();
    this._showHeader = null;
    this._showTargetRating = null;
    this._header = null;
    this._targetLabel = null;
    this._ratingLabelInlineStyle = null;
    this._showCalculatedRating = null;
    this._calculatedRatingLabel = null;
    this._performanceTopGenBundle = null;
    this._performanceTopAttrBundle = null;
    this._showEmpRating = null;
    this._showMgrRating = null;
    this._showPcpnRating = null;
    this._showPcpnAveRating = null;
    this._showEmpComments = null;
    this._showMgrComments = null;
    this._showPcpnComments = null;
    this._showAddlInfoFromPcpnAvgActionListener = null;
  }
  /**
   * These fields are filled by the setters and read by setProperties; null means the attribute was
   * not given on the tag.
   */
  private ValueExpression _showHeader = null;
  private ValueExpression _showTargetRating = null;
  
  private ValueExpression _header = null;
  private ValueExpression _targetLabel = null;
  private ValueExpression _ratingLabelInlineStyle = null;
  private ValueExpression _showCalculatedRating = null;
  private ValueExpression _calculatedRatingLabel = null;
  private ValueExpression _performanceTopGenBundle = null;
  private ValueExpression _performanceTopAttrBundle = null;
  private ValueExpression _showEmpRating = null;
  private ValueExpression _showMgrRating = null;
  private ValueExpression _showPcpnRating = null;
  private ValueExpression _showPcpnAveRating = null;
  private ValueExpression _showEmpComments = null;
  private ValueExpression _showMgrComments = null;
  private ValueExpression _showPcpnComments = null;
  /**
   * Because this is a MethodExpression, setProperties passes it with setProperty instead of
   * setValueExpression.
   */
  private MethodExpression _showAddlInfoFromPcpnAvgActionListener = null;
}
