/*
 * Tag handler for the behavior item declarative component. The JSP runtime calls the setters with
 * the tag's attribute expressions, which are held in private fields until setProperties copies
 * each non-null one onto the component's FacesBean under a PropertyKey with the same name as the
 * attribute. BehaviorItemComponent, built by createComponent, reads these back through
 * getAttributes() using the same strings: its getters return the data values, and its handle
 * methods fetch and invoke the listener expressions. release clears every field so a reused
 * handler carries nothing into its next use.
 */
package oracle.apps.hcm.common.publicUi.component;

import javax.el.MethodExpression;
import javax.el.ValueExpression;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.taglib.region.RichDeclarativeComponentTag;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

public class BehaviorItemTag extends RichDeclarativeComponentTag {

  /**
   * Sets the evaluation item detail.
   */
  public void setEvalItemData(ValueExpression evalItemData) 
  {
    // Only stored here; nothing reaches the component until setProperties runs, so calling a
    // setter after that has no effect on the current component.
    _evalItemData = evalItemData;
  }

  /**
   * Sets the bindings.
   */
  public void setBindings(ValueExpression bindings) 
  {
    _bindings = bindings;
  }

  /**
   * Sets item detail name for styleClass id..
   */
  public void setSectionItemName(ValueExpression sectionItemName) 
  {
    _sectionItemName = sectionItemName;
  }

  /**
   * Sets section type code
   */
  public void setSectionTypeCode(ValueExpression sectionTypeCode) 
  {
    _sectionTypeCode = sectionTypeCode;
  }

  /**
   * @param inlineStyle
   */
  public void setInlineStyle(ValueExpression inlineStyle) 
  {
    _inlineStyle = inlineStyle;
  }

  /**
   * Sets performance top general bundle
   */
  public void setPerformanceTopGenBundle(ValueExpression performanceTopGenBundle) 
  {
    _performanceTopGenBundle = performanceTopGenBundle;
  }

  /**
   * Sets performance attribute.
   */
  public void setPerformanceAttrBundle(ValueExpression performanceAttrBundle) 
  {
    _performanceAttrBundle = performanceAttrBundle;
  }

  /**
   * Sets row index.
   * 
   * @param rowIndex
   */
  public void setRowIndex(ValueExpression rowIndex) 
  {
    // The component's getRowIndex casts this attribute to Integer, so the bound expression must
    // yield an Integer or null, or that getter throws ClassCastException.
    _rowIndex = rowIndex;
  }

  /**
   * Sets binding for employee proficiency rating star
   */
  public void setEmpProfStarRating(ValueExpression empProfStarRating) 
  {
    _empProfStarRating = empProfStarRating;
  }

  /**
   * Sets binding for employee proficiency rating value
   */
  public void setEmpProfRatingId(ValueExpression empProfRatingId) 
  {
    _empProfRatingId = empProfRatingId;
  }

  /**
   * Sets binding for manager proficiency rating star
   */
  public void setMgrProfStarRating(ValueExpression mgrProfStarRating) 
  {
    _mgrProfStarRating = mgrProfStarRating;
  }

  /**
   * Sets binding for manager proficiency rating value
   */
  public void setMgrProfRatingId(ValueExpression mgrProfRatingId) 
  {
    _mgrProfRatingId = mgrProfRatingId;
  }

  /**
   * Sets binding for average proficiency rating star
   */
  public void setPcpnProfStarRating(ValueExpression pcpnProfStarRating) 
  {
    _pcpnProfStarRating = pcpnProfStarRating;
  }

  /**
   * Like the other setters, this just keeps the expression for setProperties; the component
   * exposes it as an untyped Object through getIncludeWeightColumn.
   */
  public void setIncludeWeightColumn(ValueExpression includeWeightColumn) 
  {
    _includeWeightColumn = includeWeightColumn;
  }

  /**
   * Sets binding for average proficiency rating value
   */
  public void setPcpnProfRatingId(ValueExpression pcpnProfRatingId) 
  {
    _pcpnProfRatingId = pcpnProfRatingId;
  }
  
  /**
   * Sets method represents bean method that handles action event.
   */
  public void setShowComment(MethodExpression me) { 
     // Method-expression setters feed the handle methods of BehaviorItemComponent; if one is never
     // set, the matching handler still sends the partial update notice but invokes nothing.
     _showComment = me;
  }
  
  /**
   * Sets method represents bean method that handles action event.
   */
  public void setStarRtgActionListener(MethodExpression me) { 
     _starRtgActionListener = me;
  }
  
  /**
   * Sets method represents bean method that handles value change event.
   */
  public void setRtgValueChangeListener(MethodExpression me) { 
     _rtgValueChangeListener = me;
  }
  
  /**
   * Sets method represents bean method that handles value change event.
   */
  public void setCommentsValueChangeListener(MethodExpression me) { 
     _commentsValueChangeListener = me;
  }
  
  /**
   * Sets method represents bean method that handles action event.
   */
  public void setShowAddlInfoActionListener(MethodExpression me) { 
     _showAddlInfoActionListener = me;
  }
  
  /**
   * Sets method represents bean method that handles action event.
   */
  public void setShowItemActionListener(MethodExpression me) { 
     _showItemActionListener = me;
  }
  
  /**
   * Sets method represents bean method that handles action event.
   */
  public void setShowAddlInfoFromPcpnAvgActionListener(MethodExpression me) { 
     _showAddlInfoFromPcpnAvgActionListener = me;
  }
  
  
  
  
  /**
   * Component type string for the JSF tag machinery; the instance itself comes from
   * createComponent below rather than from a lookup by this name.
   */
  public String getComponentType() {
      return "oracle.apps.hcm.common.publicUi.component.BehaviorItemComponentType";
  }
  
  /**
   * Gets viewid
   */
  protected String getViewId()
  {
      // Path of the page whose content the declarative component renders; it must resolve under
      // the web root or the component has nothing to render.
      return "/oracle/apps/hcm/talent/common/publicUi/components/page/BehaviorItem.jspx";
  }
  
  @Override
  protected RichDeclarativeComponent createComponent()
  {
      // Returning the subclass is what gives the page access to the typed getters and the handle
      // methods that invoke the listener expressions.
      return new BehaviorItemComponent();
  }

  
  /**
   * Overrides of setProperties.
   * @param bean An FacesBean instance
   */
  @Override
  protected void setProperties(FacesBean bean) 
  {
    // The superclass runs first so its own attributes are applied before the ones specific to this
    // tag.
    super.setProperties(bean);
    // Each guard skips attributes left off the tag, so the bean is not given a null expression for
    // them and the component's getter returns whatever the bean holds, null if nothing.
    if (_evalItemData != null) 
    {
      bean.setValueExpression(_EVALITEMDATA_KEY, _evalItemData);
    }
    if (_bindings != null) 
    {
      bean.setValueExpression(_BINDINGS_KEY, _bindings);
    }

    if (_sectionItemName != null) 
    {
      // getSectionItemName and getInlineStyle cast to String, so these expressions should evaluate
      // to strings.
      bean.setValueExpression(_SECTIONITEMNAME_KEY, _sectionItemName);
    }
    if (_sectionTypeCode != null) 
    {
      bean.setValueExpression(_SECTIONTYPECODE_KEY, _sectionTypeCode);
    }
    
    if (_inlineStyle != null) 
    {
      bean.setValueExpression(_INLINESTYLE_KEY, _inlineStyle);
    }
    
    if (_performanceTopGenBundle != null) 
    {
      bean.setValueExpression(_PERFORMANCETOPGENBUNDLE_KEY, _performanceTopGenBundle);
    }
    
    if (_performanceAttrBundle != null) 
    {
      bean.setValueExpression(_PERFORMANCEATTRBUNDLE_KEY, _performanceAttrBundle);
    }
    
    if (_rowIndex != null) 
    {
      bean.setValueExpression(_ROWINDEX_KEY, _rowIndex);
    }

    if (_empProfStarRating != null) 
    {
      bean.setValueExpression(_EMPPROFSTARRATING_KEY, _empProfStarRating);
    }
    
    if (_empProfRatingId != null) 
    {
      bean.setValueExpression(_EMPPROFRATINGID_KEY, _empProfRatingId);
    }

    if (_mgrProfStarRating != null) 
    {
      bean.setValueExpression(_MGRPROFSTARRATING_KEY, _mgrProfStarRating);
    }

    if (_mgrProfRatingId != null) 
    {
      bean.setValueExpression(_MGRPROFRATINGID_KEY, _mgrProfRatingId);
    }

    if (_pcpnProfStarRating != null) 
    {
      bean.setValueExpression(_PCPNPROFSTARRATING_KEY, _pcpnProfStarRating);
    }

    if (_includeWeightColumn != null) 
    {
      bean.setValueExpression(_INCLUDEWEIGHTCOLUMN_KEY, _includeWeightColumn);
    }

    if (_pcpnProfRatingId != null) 
    {
      bean.setValueExpression(_PCPNPROFRATINGID_KEY, _pcpnProfRatingId);
    }
    
    // Method expressions go in with setProperty, not setValueExpression, so the stored property
    // value is the MethodExpression itself and the component's getters can cast the attribute
    // straight to MethodExpression before invoking it.
    if (_showComment != null) 
    {
      bean.setProperty(_SHOWCOMMENT_KEY, _showComment);
    }
    
    if (_starRtgActionListener != null) 
    {
      bean.setProperty(_STARRTGACTIONLISTENER_KEY, _starRtgActionListener);
    }
    
    if (_rtgValueChangeListener != null) 
    {
      bean.setProperty(_RTGVALUECHANGELISTENER_KEY, _rtgValueChangeListener);
    }
    
    if (_commentsValueChangeListener != null) 
    {
      bean.setProperty(_COMMENTSVALUECHANGELISTENER_KEY, _commentsValueChangeListener);
    }
    
    if (_showAddlInfoActionListener != null) 
    {
      bean.setProperty(_SHOWADDLINFOACTIONLISTENER_KEY, _showAddlInfoActionListener);
    }
    
    if (_showItemActionListener != null) 
    {
      bean.setProperty(_SHOWITEMACTIONLISTENER_KEY, _showItemActionListener);
    }
    
    if (_showAddlInfoFromPcpnAvgActionListener != null) 
    {
      bean.setProperty(_SHOWADDLINFOFROMPCPNAVGACTIONLISTENER_KEY, _showAddlInfoFromPcpnAvgActionListener);
    }
    
  }
  /**
   * JSP containers may pool and reuse tag handlers, so every field is nulled after
   * super.release(); a field left set would be copied onto the next component built by this
   * handler even if that tag omits the attribute.
   */
  @Override
  public void release() 
  {
    super.release();

    _evalItemData = null;
    _bindings = null;
    _sectionItemName = null;
    _sectionTypeCode = null;
    _inlineStyle = null;
    _performanceTopGenBundle = null;
    _performanceAttrBundle = null;
    _rowIndex = null;
    _empProfStarRating = null;
    _empProfRatingId = null;
    _mgrProfStarRating = null;
    _mgrProfRatingId = null;
    _pcpnProfStarRating = null;
    _includeWeightColumn = null;
    _pcpnProfRatingId = null;
    _showComment = null;
    _starRtgActionListener = null;
    _rtgValueChangeListener = null;
    _commentsValueChangeListener = null;
    _showAddlInfoActionListener = null;
    _showItemActionListener = null;
    _showAddlInfoFromPcpnAvgActionListener = null;
  }


  /**
   * Each key's name must match the string that BehaviorItemComponent passes to getAttributes();
   * renaming one side alone makes the getter return null.
   */
  private static final PropertyKey _EVALITEMDATA_KEY = 
    PropertyKey.createPropertyKey("evalItemData");

  private static final PropertyKey _BINDINGS_KEY = 
    PropertyKey.createPropertyKey("bindings");

  private static final PropertyKey _SECTIONITEMNAME_KEY = 
    PropertyKey.createPropertyKey("sectionItemName");

  private static final PropertyKey _SECTIONTYPECODE_KEY = 
    PropertyKey.createPropertyKey("sectionTypeCode");

  private static final PropertyKey _INLINESTYLE_KEY = 
    PropertyKey.createPropertyKey("inlineStyle");
  
  private static final PropertyKey _PERFORMANCETOPGENBUNDLE_KEY = 
        PropertyKey.createPropertyKey("performanceTopGenBundle");
  
  private static final PropertyKey _PERFORMANCEATTRBUNDLE_KEY = 
    PropertyKey.createPropertyKey("performanceAttrBundle");
  
  private static final PropertyKey _ROWINDEX_KEY = 
    PropertyKey.createPropertyKey("rowIndex");
  
  /**
   * Six keys cover employee, manager and participant ratings, one star binding and one rating
   * value per role, matching the component getters of the same names.
   */
  private static final PropertyKey _EMPPROFSTARRATING_KEY = 
    PropertyKey.createPropertyKey("empProfStarRating");

  private static final PropertyKey _EMPPROFRATINGID_KEY = 
    PropertyKey.createPropertyKey("empProfRatingId");

  private static final PropertyKey _MGRPROFSTARRATING_KEY = 
    PropertyKey.createPropertyKey("mgrProfStarRating");

  private static final PropertyKey _MGRPROFRATINGID_KEY = 
    PropertyKey.createPropertyKey("mgrProfRatingId");

  private static final PropertyKey _PCPNPROFSTARRATING_KEY = 
    PropertyKey.createPropertyKey("pcpnProfStarRating");

  private static final PropertyKey _INCLUDEWEIGHTCOLUMN_KEY = 
    PropertyKey.createPropertyKey("includeWeightColumn");

  private static final PropertyKey _PCPNPROFRATINGID_KEY = 
    PropertyKey.createPropertyKey("pcpnProfRatingId");

  
  
    /**
     * Keys for the listener properties; the component's setters also write these names directly
     * through getAttributes().put, so both paths share one slot per listener.
     */
    private static final PropertyKey _SHOWCOMMENT_KEY = 
      PropertyKey.createPropertyKey("showComment");
    
    private static final PropertyKey _STARRTGACTIONLISTENER_KEY = 
        PropertyKey.createPropertyKey("starRtgActionListener");
    
    private static final PropertyKey _RTGVALUECHANGELISTENER_KEY = 
        PropertyKey.createPropertyKey("rtgValueChangeListener");
    
    private static final PropertyKey _COMMENTSVALUECHANGELISTENER_KEY = 
        PropertyKey.createPropertyKey("commentsValueChangeListener");
    
    private static final PropertyKey _SHOWADDLINFOACTIONLISTENER_KEY = 
        PropertyKey.createPropertyKey("showAddlInfoActionListener");
    
    private static final PropertyKey _SHOWITEMACTIONLISTENER_KEY = 
        PropertyKey.createPropertyKey("showItemActionListener");
    
    private static final PropertyKey _SHOWADDLINFOFROMPCPNAVGACTIONLISTENER_KEY = 
        PropertyKey.createPropertyKey("showAddlInfoFromPcpnAvgActionListener");
  

  /**
   * Value expressions from the tag attributes; null means the attribute was not given, and
   * setProperties then leaves that property alone.
   */
  private ValueExpression _evalItemData;
  private ValueExpression _bindings;
  private ValueExpression _sectionItemName;
  private ValueExpression _sectionTypeCode;
  private ValueExpression _inlineStyle;
  private ValueExpression _performanceTopGenBundle;
  private ValueExpression _performanceAttrBundle;
  /**
   * Kept as an expression, so it is evaluated when the component reads the attribute, not when the
   * tag is processed.
   */
  private ValueExpression _rowIndex;
  private ValueExpression _empProfStarRating;
  private ValueExpression _empProfRatingId;
  private ValueExpression _mgrProfStarRating;
  private ValueExpression _mgrProfRatingId;
  private ValueExpression _pcpnProfStarRating;
  private ValueExpression _includeWeightColumn;
  private ValueExpression _pcpnProfRatingId;
  
  /**
   * Listener method expressions; each one is invoked with the single event argument that the
   * matching handle method passes on, ActionEvent or ValueChangeEvent.
   */
  private MethodExpression _showComment;
  private MethodExpression _starRtgActionListener;
  private MethodExpression _rtgValueChangeListener;
  private MethodExpression _commentsValueChangeListener;
  private MethodExpression _showAddlInfoActionListener;
  private MethodExpression _showItemActionListener;
  private MethodExpression _showAddlInfoFromPcpnAvgActionListener;
 

}
