/*
 * Acts as the JSP tag handler for a section-item declarative component. The page's attribute
 * values arrive through the setters, which only store the deferred expressions in instance fields.
 * setProperties later copies each non-null one onto the component's FacesBean under a static
 * PropertyKey of the same attribute name. Plain attributes travel as ValueExpressions bound with
 * setValueExpression, while the listener-style attributes travel as MethodExpressions stored with
 * setProperty. createComponent, getComponentType and getViewId give the base tag the component
 * instance, type string and definition page to use, and release clears every field so a reused
 * handler starts empty for its next tag.
 */
package oracle.apps.hcm.talent.common.publicUi.components;

import javax.el.MethodExpression;
import javax.el.ValueExpression;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.taglib.region.RichDeclarativeComponentTag;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

/**
 * Holds no logic beyond moving expressions from tag attributes onto the bean. Adding an attribute
 * needs matching edits in five places: a field, a setter named after the attribute, a PropertyKey
 * with the same string, a null-guarded copy in setProperties and a reset line in release. Leaving
 * out the setter means the attribute cannot be passed through this tag. Leaving out the copy means
 * the value is stored but never reaches the component. Leaving out the reset lets a reused handler
 * carry the value into its next use.
 */
public class SectionItemTag extends RichDeclarativeComponentTag
{
  /**
   * The string is a literal, not derived from the class, so renaming the package or the component
   * class does not update it.
   */
  public String getComponentType()
  {
    return "oracle.apps.hcm.talent.common.publicUi.components.SectionItemComponentType";
  }
  
  /**
   * Returns the path of the page that lays out the component's content, which the base tag uses to
   * find the declarative component's definition. The path begins at the root and is hard-coded, so
   * moving or renaming SectionItem.jspx requires changing this literal too.
   */
  protected String getViewId()
  {
    return "/oracle/apps/hcm/talent/common/publicUi/components/page/SectionItem.jspx";
  }
  
  /**
   * Builds a fresh SectionItemComponent each time the base tag asks for one, so no component
   * instance is shared between tag uses. The declared return type means whatever is returned here
   * must be a RichDeclarativeComponent.
   */
  protected RichDeclarativeComponent createComponent()
  {
    return new SectionItemComponent();
  }//end createComponent()
  
  /**
   * The setters from here on are called by the JSP container, one for each attribute written on
   * the tag, before the component's properties are applied. Each one only keeps the expression
   * reference and evaluates nothing, so an expression that fails to evaluate fails later, when the
   * component reads the property, not at this call. An attribute left off the tag leaves its field
   * null.
   */
  public void setCompHeight(ValueExpression compHeight)
  {
    _compHeight = compHeight;
  }
  
  public void setCompWidth(ValueExpression compWidth)
  {
    _compWidth = compWidth;
  }
  
  public void setCompStyle(ValueExpression compStyle)
  {
    _compStyle = compStyle;
  }
  
  /**
   * Inline style strings pass through unchanged as expressions; this tag does no style merging,
   * parsing or validation.
   */
  public void setOverallSectionInlineStyle(ValueExpression overallSectionInlineStyle)
  {
    _overallSectionInlineStyle = overallSectionInlineStyle;
  }
  
  public void setHeaderInlineStyle(ValueExpression headerInlineStyle)
  {
    _headerInlineStyle = headerInlineStyle;
  }
  
  /**
   * emptyText is copied only when it is given. When it is absent, setProperties leaves the bean's
   * emptyText untouched rather than writing null or an empty string.
   */
  public void setEmptyText(ValueExpression emptyText)
  {
    _emptyText = emptyText;
  }
  
  /**
   * bindingsData and bindings are two distinct attributes with distinct keys and are copied
   * independently, so a page may supply either, both or neither.
   */
  public void setBindingsData(ValueExpression bindingsData)
  {
    _bindingsData = bindingsData;
  }
  
  public void setBindings(ValueExpression bindings)
  {
    _bindings = bindings;
  }
  
  /**
   * sectionItemName and sectionName, set further down, are separate properties; setting one has no
   * effect on the other.
   */
  public void setSectionItemName(ValueExpression sectionItemName)
  {
    _sectionItemName = sectionItemName;
  }
  
  /**
   * Flag attributes such as isCommentVisible are held as expressions, not booleans. A literal
   * value and a bound expression arrive the same way and only become a value when the component
   * evaluates the property.
   */
  public void setIsCommentVisible(ValueExpression isCommentVisible)
  {
    _isCommentVisible = isCommentVisible;
  }
  
  public void setStarRatingEnabledFlag(ValueExpression starRatingEnabledFlag)
  {
    _starRatingEnabledFlag = starRatingEnabledFlag;
  }
  
  public void setCalculationRatingsFlag(ValueExpression calculationRatingsFlag)
  {
    _calculationRatingsFlag = calculationRatingsFlag;
  }
  
  /**
   * The rating-level counts come in two separate properties, one with the perf prefix and one with
   * the prof prefix. This class neither checks that they are positive nor relates them to any
   * rating list.
   */
  public void setPerfNumOfRatingLevels(ValueExpression perfNumOfRatingLevels)
  {
    _perfNumOfRatingLevels = perfNumOfRatingLevels;
  }
  
  public void setProfNumOfRatingLevels(ValueExpression profNumOfRatingLevels)
  {
    _profNumOfRatingLevels = profNumOfRatingLevels;
  }
  
  /**
   * sectionName and sectionTypeCode are both just stored. The tag does not branch on the section
   * type code, so every section type gets the same copying of properties.
   */
  public void setSectionName(ValueExpression sectionName)
  {
    _sectionName = sectionName;
  }
  
  public void setSectionTypeCode(ValueExpression sectionTypeCode)
  {
    _sectionTypeCode = sectionTypeCode;
  }
  
  /**
   * backingBeanScope is passed on as an ordinary value expression like the rest; the tag does not
   * resolve or create any bean itself.
   */
  public void setBackingBeanScope(ValueExpression backingBeanScope)
  {
    _backingBeanScope = backingBeanScope;
  }
  
  /**
   * The star rating, rating id and rating items setters below follow one naming grid: emp, mgr,
   * pcpn and target crossed with Perf and Prof. Members of that grid are not all adjacent.
   * pcpnProfStarRating, pcpnPerfRatingId and pcpnProfRatingId are declared after the pcpnAve
   * setters, and setProperties and release follow the same order, so search by name rather than by
   * position.
   */
  public void setEmpPerfStarRating(ValueExpression empPerfStarRating)
  {
    _empPerfStarRating = empPerfStarRating;
  }
  
  public void setMgrPerfStarRating(ValueExpression mgrPerfStarRating)
  {
    _mgrPerfStarRating = mgrPerfStarRating;
  }
  
  public void setPcpnPerfStarRating(ValueExpression pcpnPerfStarRating)
  {
    _pcpnPerfStarRating = pcpnPerfStarRating;
  }
  
  public void setEmpProfStarRating(ValueExpression empProfStarRating)
  {
    _empProfStarRating = empProfStarRating;
  }
  
  public void setMgrProfStarRating(ValueExpression mgrProfStarRating)
  {
    _mgrProfStarRating = mgrProfStarRating;
  }
  
  public void setTargetPerfStarRating(ValueExpression targetPerfStarRating)
  {
    _targetPerfStarRating = targetPerfStarRating;
  }
  
  public void setTargetProfStarRating(ValueExpression targetProfStarRating)
  {
    _targetProfStarRating = targetProfStarRating;
  }
  
  /**
   * Rating id setters keep the id expression apart from the star rating expression with the same
   * prefix. The two are bound to separate keys, and this tag does nothing to keep them consistent
   * with each other.
   */
  public void setEmpPerfRatingId(ValueExpression empPerfRatingId)
  {
    _empPerfRatingId = empPerfRatingId;
  }
  
  public void setMgrPerfRatingId(ValueExpression mgrPerfRatingId)
  {
    _mgrPerfRatingId = mgrPerfRatingId;
  }
  
  public void setEmpProfRatingId(ValueExpression empProfRatingId)
  {
    _empProfRatingId = empProfRatingId;
  }
  
  public void setMgrProfRatingId(ValueExpression mgrProfRatingId)
  {
    _mgrProfRatingId = mgrProfRatingId;
  }
  
  public void setTargetPerfRatingId(ValueExpression targetPerfRatingId)
  {
    _targetPerfRatingId = targetPerfRatingId;
  }
  
  public void setTargetProfRatingId(ValueExpression targetProfRatingId)
  {
    _targetProfRatingId = targetProfRatingId;
  }
  
  /**
   * Rating items expressions are bound rather than evaluated, like the others. Whatever collection
   * they yield is read only when the component reads the property, and the tag never iterates it.
   */
  public void setEmpPerfRatingItems(ValueExpression empPerfRatingItems)
  {
    _empPerfRatingItems = empPerfRatingItems;
  }
  
  public void setMgrPerfRatingItems(ValueExpression mgrPerfRatingItems)
  {
    _mgrPerfRatingItems = mgrPerfRatingItems;
  }
  
  public void setPcpnPerfRatingItems(ValueExpression pcpnPerfRatingItems)
  {
    _pcpnPerfRatingItems = pcpnPerfRatingItems;
  }
  
  public void setEmpProfRatingItems(ValueExpression empProfRatingItems)
  {
    _empProfRatingItems = empProfRatingItems;
  }
  
  public void setMgrProfRatingItems(ValueExpression mgrProfRatingItems)
  {
    _mgrProfRatingItems = mgrProfRatingItems;
  }
  
  public void setPcpnProfRatingItems(ValueExpression pcpnProfRatingItems)
  {
    _pcpnProfRatingItems = pcpnProfRatingItems;
  }
  
  public void setTargetPerfRatingItems(ValueExpression targetPerfRatingItems)
  {
    _targetPerfRatingItems = targetPerfRatingItems;
  }
  
  public void setTargetProfRatingItems(ValueExpression targetProfRatingItems)
  {
    _targetProfRatingItems = targetProfRatingItems;
  }
  
  /**
   * The pcpnAve group mirrors the pcpn star rating, id and items triple for both Perf and Prof
   * under keys of its own. Values set here do not feed the non-average pcpn keys.
   */
  public void setPcpnAvePerfStarRating(ValueExpression pcpnAvePerfStarRating)
  {
    _pcpnAvePerfStarRating = pcpnAvePerfStarRating;
  }
  
  public void setPcpnAveProfStarRating(ValueExpression pcpnAveProfStarRating)
  {
    _pcpnAveProfStarRating = pcpnAveProfStarRating;
  }
  
  public void setPcpnAvePerfRatingId(ValueExpression pcpnAvePerfRatingId)
  {
    _pcpnAvePerfRatingId = pcpnAvePerfRatingId;
  }
  
  public void setPcpnAveProfRatingId(ValueExpression pcpnAveProfRatingId)
  {
    _pcpnAveProfRatingId = pcpnAveProfRatingId;
  }
  
  public void setPcpnAvePerfRatingItems(ValueExpression pcpnAvePerfRatingItems)
  {
    _pcpnAvePerfRatingItems = pcpnAvePerfRatingItems;
  }
  
  public void setPcpnAveProfRatingItems(ValueExpression pcpnAveProfRatingItems)
  {
    _pcpnAveProfRatingItems = pcpnAveProfRatingItems;
  }
  
  /**
   * pcpnProfStarRating completes the pcpn star rating pair begun by setPcpnPerfStarRating earlier.
   * The two are copied in setProperties independently of each other.
   */
  public void setPcpnProfStarRating(ValueExpression pcpnProfStarRating)
  {
    _pcpnProfStarRating = pcpnProfStarRating;
  }
  
  public void setPcpnPerfRatingId(ValueExpression pcpnPerfRatingId)
  {
    _pcpnPerfRatingId = pcpnPerfRatingId;
  }
  
  public void setPcpnProfRatingId(ValueExpression pcpnProfRatingId)
  {
    _pcpnProfRatingId = pcpnProfRatingId;
  }
  
  /**
   * The three comment expressions are bound to separate keys, so each can point to a different
   * source. Their order in setProperties has no effect because every key is distinct.
   */
  public void setEmpComments(ValueExpression empComments)
  {
    _empComments = empComments;
  }
  
  public void setMgrComments(ValueExpression mgrComments)
  {
    _mgrComments = mgrComments;
  }
  
  public void setPcpnComments(ValueExpression pcpnComments)
  {
    _pcpnComments = pcpnComments;
  }
  
  /**
   * weight and totalWeight are passed on as two expressions. No ratio or sum is computed here, and
   * a zero or absent totalWeight is left entirely for the component to handle.
   */
  public void setWeight(ValueExpression weight)
  {
    _weight = weight;
  }
  
  public void setTotalWeight(ValueExpression totalWeight)
  {
    _totalWeight = totalWeight;
  }
  
  /**
   * Count attributes such as numParticipants and the two numPcpn feedback counts are not parsed or
   * range-checked by the tag. Whatever their expressions yield, including negative values or null,
   * is seen by the component as is.
   */
  public void setNumParticipants(ValueExpression numParticipants)
  {
    _numParticipants = numParticipants;
  }
  
  /**
   * readOnlyRatings and removeItemDisabled are independent switches on separate keys; setting one
   * has no effect on the other.
   */
  public void setReadOnlyRatings(ValueExpression readOnlyRatings)
  {
    _readOnlyRatings = readOnlyRatings;
  }
  
  public void setRemoveItemDisabled(ValueExpression removeItemDisabled)
  {
    _removeItemDisabled = removeItemDisabled;
  }
  
  public void setNumPcpnPerfFeedback(ValueExpression numPcpnPerfFeedback)
  {
    _numPcpnPerfFeedback = numPcpnPerfFeedback;
  }
  
  public void setNumPcpnProfFeedback(ValueExpression numPcpnProfFeedback)
  {
    _numPcpnProfFeedback = numPcpnProfFeedback;
  }
  
  /**
   * evalItemData and uiSettings carry whole objects by expression. The component sees whatever the
   * expression yields when it is evaluated, not a snapshot taken by this tag.
   */
  public void setEvalItemData(ValueExpression evalItemData)
  {
    _evalItemData = evalItemData;
  }
  
  /**
   * sectionPerfStarRtgDesc has no Prof counterpart among these attributes; it is copied under its
   * own key like the rest.
   */
  public void setSectionPerfStarRtgDesc(ValueExpression sectionPerfStarRtgDesc)
  {
    _sectionPerfStarRtgDesc = sectionPerfStarRtgDesc;
  }
  
  public void setUiSettings(ValueExpression uiSettings)
  {
    _uiSettings = uiSettings;
  }
  
  public void setWeightsHeader(ValueExpression weightsHeader)
  {
    _weightsHeader = weightsHeader;
  }
  
  /**
   * The bundle attributes are passed through like any other value; the tag does not load or look
   * up a resource bundle itself.
   */
  public void setPerformanceTopGenBundle(ValueExpression performanceTopGenBundle)
  {
    _performanceTopGenBundle = performanceTopGenBundle;
  }
  
  public void setPerformanceTopAttrBundle(ValueExpression performanceTopAttrBundle)
  {
    _performanceTopAttrBundle = performanceTopAttrBundle;
  }
  
  public void setGoalTopGenBundle(ValueExpression goalTopGenBundle)
  {
    _goalTopGenBundle = goalTopGenBundle;
  }
  
  /**
   * useWritingAssistantFlag and suggestCommentsShortDesc are separate properties. The flag's value
   * does not decide whether the description is copied, because each is guarded only by its own
   * null check.
   */
  public void setUseWritingAssistantFlag(ValueExpression useWritingAssistantFlag)
  {
    _useWritingAssistantFlag = useWritingAssistantFlag;
  }
  
  public void setSuggestCommentsShortDesc(ValueExpression suggestCommentsShortDesc)
  {
    _suggestCommentsShortDesc = suggestCommentsShortDesc;
  }
  
  public void setShowEmpRatingsAndComments(ValueExpression showEmpRatingsAndComments)
  {
    _showEmpRatingsAndComments = showEmpRatingsAndComments;
  }
  
  /**
   * rteIdleTimeSubmit is stored as an expression; the tag applies no unit, range or default to it.
   */
  public void setRteIdleTimeSubmit(ValueExpression rteIdleTimeSubmit)
  {
    _rteIdleTimeSubmit = rteIdleTimeSubmit;
  }
  
  /**
   * ratingLabelInlineStyle sits apart from the other style attributes near the top but is handled
   * the same way: stored here, bound in setProperties and cleared in release.
   */
  public void setRatingLabelInlineStyle(ValueExpression ratingLabelInlineStyle)
  {
    _ratingLabelInlineStyle = ratingLabelInlineStyle;
  }
  
  public void setCareerDevTopGenBundle(ValueExpression careerDevTopGenBundle)
  {
    _careerDevTopGenBundle = careerDevTopGenBundle;
  }

  /**
   * goalIntentLoaderEL is a ValueExpression like goalIntentData, not a MethodExpression. It is
   * therefore bound with setValueExpression, and nothing in this tag invokes it.
   */
  public void setGoalIntentData(ValueExpression goalIntentData)
  {
    _goalIntentData = goalIntentData;
  }

  public void setGoalIntentLoaderEL(ValueExpression goalIntentLoaderEL)
  {
    _goalIntentLoaderEL = goalIntentLoaderEL;
  }

  /**
   * From here on the setters take MethodExpressions. setProperties later hands them to the bean
   * with setProperty, so the component receives the expression object itself as the property value
   * and decides when to invoke it. Nothing in this tag calls a method or checks a signature.
   */
  public void setShowComment(MethodExpression showComment)
  {
    _showComment = showComment;
  }
  
  /**
   * Listener expressions are kept per attribute. Assigning one here does not attach it to any
   * component; it reaches the component only through the setProperty call in setProperties.
   */
  public void setWeightsValueChangeListener(MethodExpression weightsValueChangeListener)
  {
    _weightsValueChangeListener = weightsValueChangeListener;
  }
  
  /**
   * showAddlInfoActionListener and showAddlInfoFromPcpnAvgActionListener are two separate
   * expressions on separate keys. Supplying one does not fall back to or reuse the other.
   */
  public void setShowAddlInfoActionListener(MethodExpression showAddlInfoActionListener)
  {
    _showAddlInfoActionListener = showAddlInfoActionListener;
  }
  
  public void setShowItemActionListener(MethodExpression showItemActionListener)
  {
    _showItemActionListener = showItemActionListener;
  }
  
  public void setShowAddlInfoFromPcpnAvgActionListener(MethodExpression showAddlInfoFromPcpnAvgActionListener)
  {
    _showAddlInfoFromPcpnAvgActionListener = showAddlInfoFromPcpnAvgActionListener;
  }
  
  /**
   * commentsValueChangeListener and autoSaveCommentListener are distinct attributes, so a page can
   * attach either one without the other.
   */
  public void setCommentsValueChangeListener(MethodExpression commentsValueChangeListener)
  {
    _commentsValueChangeListener = commentsValueChangeListener;
  }
  
  public void setStarRtgActionListener(MethodExpression starRtgActionListener)
  {
    _starRtgActionListener = starRtgActionListener;
  }
  
  public void setRtgValueChangeListener(MethodExpression rtgValueChangeListener)
  {
    _rtgValueChangeListener = rtgValueChangeListener;
  }
  
  /**
   * copyButtonActionListener and copyComToMgr are separate method expressions on distinct keys; a
   * page can wire either without the other.
   */
  public void setCopyButtonActionListener(MethodExpression copyButtonActionListener)
  {
    _copyButtonActionListener = copyButtonActionListener;
  }
  
  public void setCopyComToMgr(MethodExpression copyComToMgr)
  {
    _copyComToMgr = copyComToMgr;
  }
  
  /**
   * suggestCommentsListener does not require closeSuggestCommentsPopupListener, and each is copied
   * only if it is non-null.
   */
  public void setSuggestCommentsListener(MethodExpression suggestCommentsListener)
  {
    _suggestCommentsListener = suggestCommentsListener;
  }
  
  public void setCloseSuggestCommentsPopupListener(MethodExpression closeSuggestCommentsPopupListener)
  {
    _closeSuggestCommentsPopupListener = closeSuggestCommentsPopupListener;
  }
  
  public void setAutoSaveCommentListener(MethodExpression autoSaveCommentListener)
  {
    _autoSaveCommentListener = autoSaveCommentListener;
  }
  
  /**
   * showCalcRatingPopup is the last attribute in every list of this class: setters, setProperties,
   * release, fields and keys all end with it. That makes it a convenient anchor when appending a
   * new attribute in the same order.
   */
  public void setShowCalcRatingPopup(MethodExpression showCalcRatingPopup)
  {
    _showCalcRatingPopup = showCalcRatingPopup;
  }

  /**
   * Copies every attribute the page supplied onto the component's FacesBean. The base
   * implementation runs first, and each field is then checked for null, so an attribute absent
   * from the tag never overwrites what the bean already holds. Example: a tag giving only
   * sectionName="#{row.name}" and starRtgActionListener="#{bean.onRate}" makes this method add
   * exactly two writes. These are setValueExpression under _SECTIONNAME_KEY and setProperty under
   * _STARRTGACTIONLISTENER_KEY, and every other key of this class is left alone.
   */
  protected void setProperties(FacesBean bean)
  {
    // This call must stay; without it, the attributes handled by RichDeclarativeComponentTag would
    // not be applied to the bean.
    super.setProperties(bean);
    // The null check is how absence is told apart from presence. A field is non-null only if its
    // setter was called with a non-null expression since the last release.
    if (this._compHeight != null)
    {
      bean.setValueExpression(_COMPHEIGHT_KEY, 
                              this._compHeight);
    }
    if (this._compWidth != null)
    {
      bean.setValueExpression(_COMPWIDTH_KEY, 
                              this._compWidth);
    }
    if (this._compStyle != null)
    {
      bean.setValueExpression(_COMPSTYLE_KEY, 
                              this._compStyle);
    }
    if (this._overallSectionInlineStyle != null)
    {
      bean.setValueExpression(_OVERALLSECTIONINLINESTYLE_KEY, 
                              this._overallSectionInlineStyle);
    }
    if (this._headerInlineStyle != null)
    {
      bean.setValueExpression(_HEADERINLINESTYLE_KEY, 
                              this._headerInlineStyle);
    }
    if (this._emptyText != null)
    {
      bean.setValueExpression(_EMPTYTEXT_KEY, 
                              this._emptyText);
    }
    // Each ValueExpression is bound, not evaluated. setValueExpression attaches the expression to
    // the key, so reads of that property go through the expression rather than a value fixed at
    // tag time.
    if (this._bindingsData != null)
    {
      bean.setValueExpression(_BINDINGSDATA_KEY, 
                              this._bindingsData);
    }
    if (this._bindings != null)
    {
      bean.setValueExpression(_BINDINGS_KEY, 
                              this._bindings);
    }
    if (this._sectionItemName != null)
    {
      bean.setValueExpression(_SECTIONITEMNAME_KEY, 
                              this._sectionItemName);
    }
    if (this._isCommentVisible != null)
    {
      bean.setValueExpression(_ISCOMMENTVISIBLE_KEY, 
                              this._isCommentVisible);
    }
    if (this._starRatingEnabledFlag != null)
    {
      bean.setValueExpression(_STARRATINGENABLEDFLAG_KEY, 
                              this._starRatingEnabledFlag);
    }
    if (this._calculationRatingsFlag != null)
    {
      bean.setValueExpression(_CALCULATIONRATINGSFLAG_KEY, 
                              this._calculationRatingsFlag);
    }
    if (this._perfNumOfRatingLevels != null)
    {
      bean.setValueExpression(_PERFNUMOFRATINGLEVELS_KEY, 
                              this._perfNumOfRatingLevels);
    }
    if (this._profNumOfRatingLevels != null)
    {
      bean.setValueExpression(_PROFNUMOFRATINGLEVELS_KEY, 
                              this._profNumOfRatingLevels);
    }
    if (this._sectionName != null)
    {
      bean.setValueExpression(_SECTIONNAME_KEY, 
                              this._sectionName);
    }
    if (this._sectionTypeCode != null)
    {
      bean.setValueExpression(_SECTIONTYPECODE_KEY, 
                              this._sectionTypeCode);
    }
    if (this._backingBeanScope != null)
    {
      bean.setValueExpression(_BACKINGBEANSCOPE_KEY, 
                              this._backingBeanScope);
    }
    if (this._empPerfStarRating != null)
    {
      bean.setValueExpression(_EMPPERFSTARRATING_KEY, 
                              this._empPerfStarRating);
    }
    if (this._mgrPerfStarRating != null)
    {
      bean.setValueExpression(_MGRPERFSTARRATING_KEY, 
                              this._mgrPerfStarRating);
    }
    if (this._pcpnPerfStarRating != null)
    {
      bean.setValueExpression(_PCPNPERFSTARRATING_KEY, 
                              this._pcpnPerfStarRating);
    }
    if (this._empProfStarRating != null)
    {
      bean.setValueExpression(_EMPPROFSTARRATING_KEY, 
                              this._empProfStarRating);
    }
    if (this._mgrProfStarRating != null)
    {
      bean.setValueExpression(_MGRPROFSTARRATING_KEY, 
                              this._mgrProfStarRating);
    }
    if (this._targetPerfStarRating != null)
    {
      bean.setValueExpression(_TARGETPERFSTARRATING_KEY, 
                              this._targetPerfStarRating);
    }
    if (this._targetProfStarRating != null)
    {
      bean.setValueExpression(_TARGETPROFSTARRATING_KEY, 
                              this._targetProfStarRating);
    }
    if (this._empPerfRatingId != null)
    {
      bean.setValueExpression(_EMPPERFRATINGID_KEY, 
                              this._empPerfRatingId);
    }
    if (this._mgrPerfRatingId != null)
    {
      bean.setValueExpression(_MGRPERFRATINGID_KEY, 
                              this._mgrPerfRatingId);
    }
    if (this._empProfRatingId != null)
    {
      bean.setValueExpression(_EMPPROFRATINGID_KEY, 
                              this._empProfRatingId);
    }
    if (this._mgrProfRatingId != null)
    {
      bean.setValueExpression(_MGRPROFRATINGID_KEY, 
                              this._mgrProfRatingId);
    }
    if (this._targetPerfRatingId != null)
    {
      bean.setValueExpression(_TARGETPERFRATINGID_KEY, 
                              this._targetPerfRatingId);
    }
    if (this._targetProfRatingId != null)
    {
      bean.setValueExpression(_TARGETPROFRATINGID_KEY, 
                              this._targetProfRatingId);
    }
    if (this._empPerfRatingItems != null)
    {
      bean.setValueExpression(_EMPPERFRATINGITEMS_KEY, 
                              this._empPerfRatingItems);
    }
    if (this._mgrPerfRatingItems != null)
    {
      bean.setValueExpression(_MGRPERFRATINGITEMS_KEY, 
                              this._mgrPerfRatingItems);
    }
    if (this._pcpnPerfRatingItems != null)
    {
      bean.setValueExpression(_PCPNPERFRATINGITEMS_KEY, 
                              this._pcpnPerfRatingItems);
    }
    if (this._empProfRatingItems != null)
    {
      bean.setValueExpression(_EMPPROFRATINGITEMS_KEY, 
                              this._empProfRatingItems);
    }
    if (this._mgrProfRatingItems != null)
    {
      bean.setValueExpression(_MGRPROFRATINGITEMS_KEY, 
                              this._mgrProfRatingItems);
    }
    if (this._pcpnProfRatingItems != null)
    {
      bean.setValueExpression(_PCPNPROFRATINGITEMS_KEY, 
                              this._pcpnProfRatingItems);
    }
    if (this._targetPerfRatingItems != null)
    {
      bean.setValueExpression(_TARGETPERFRATINGITEMS_KEY, 
                              this._targetPerfRatingItems);
    }
    if (this._targetProfRatingItems != null)
    {
      bean.setValueExpression(_TARGETPROFRATINGITEMS_KEY, 
                              this._targetProfRatingItems);
    }
    if (this._pcpnAvePerfStarRating != null)
    {
      bean.setValueExpression(_PCPNAVEPERFSTARRATING_KEY, 
                              this._pcpnAvePerfStarRating);
    }
    if (this._pcpnAveProfStarRating != null)
    {
      bean.setValueExpression(_PCPNAVEPROFSTARRATING_KEY, 
                              this._pcpnAveProfStarRating);
    }
    if (this._pcpnAvePerfRatingId != null)
    {
      bean.setValueExpression(_PCPNAVEPERFRATINGID_KEY, 
                              this._pcpnAvePerfRatingId);
    }
    if (this._pcpnAveProfRatingId != null)
    {
      bean.setValueExpression(_PCPNAVEPROFRATINGID_KEY, 
                              this._pcpnAveProfRatingId);
    }
    if (this._pcpnAvePerfRatingItems != null)
    {
      bean.setValueExpression(_PCPNAVEPERFRATINGITEMS_KEY, 
                              this._pcpnAvePerfRatingItems);
    }
    if (this._pcpnAveProfRatingItems != null)
    {
      bean.setValueExpression(_PCPNAVEPROFRATINGITEMS_KEY, 
                              this._pcpnAveProfRatingItems);
    }
    // These three pcpn blocks come after the pcpnAve ones, matching the setter order. Their
    // position has no effect, because each writes its own key.
    if (this._pcpnProfStarRating != null)
    {
      bean.setValueExpression(_PCPNPROFSTARRATING_KEY, 
                              this._pcpnProfStarRating);
    }
    if (this._pcpnPerfRatingId != null)
    {
      bean.setValueExpression(_PCPNPERFRATINGID_KEY, 
                              this._pcpnPerfRatingId);
    }
    if (this._pcpnProfRatingId != null)
    {
      bean.setValueExpression(_PCPNPROFRATINGID_KEY, 
                              this._pcpnProfRatingId);
    }
    if (this._empComments != null)
    {
      bean.setValueExpression(_EMPCOMMENTS_KEY, 
                              this._empComments);
    }
    if (this._mgrComments != null)
    {
      bean.setValueExpression(_MGRCOMMENTS_KEY, 
                              this._mgrComments);
    }
    if (this._pcpnComments != null)
    {
      bean.setValueExpression(_PCPNCOMMENTS_KEY, 
                              this._pcpnComments);
    }
    if (this._weight != null)
    {
      bean.setValueExpression(_WEIGHT_KEY, 
                              this._weight);
    }
    if (this._totalWeight != null)
    {
      bean.setValueExpression(_TOTALWEIGHT_KEY, 
                              this._totalWeight);
    }
    if (this._numParticipants != null)
    {
      bean.setValueExpression(_NUMPARTICIPANTS_KEY, 
                              this._numParticipants);
    }
    if (this._readOnlyRatings != null)
    {
      bean.setValueExpression(_READONLYRATINGS_KEY, 
                              this._readOnlyRatings);
    }
    if (this._removeItemDisabled != null)
    {
      bean.setValueExpression(_REMOVEITEMDISABLED_KEY, 
                              this._removeItemDisabled);
    }
    if (this._numPcpnPerfFeedback != null)
    {
      bean.setValueExpression(_NUMPCPNPERFFEEDBACK_KEY, 
                              this._numPcpnPerfFeedback);
    }
    if (this._numPcpnProfFeedback != null)
    {
      bean.setValueExpression(_NUMPCPNPROFFEEDBACK_KEY, 
                              this._numPcpnProfFeedback);
    }
    if (this._evalItemData != null)
    {
      bean.setValueExpression(_EVALITEMDATA_KEY, 
                              this._evalItemData);
    }
    if (this._sectionPerfStarRtgDesc != null)
    {
      bean.setValueExpression(_SECTIONPERFSTARRTGDESC_KEY, 
                              this._sectionPerfStarRtgDesc);
    }
    if (this._uiSettings != null)
    {
      bean.setValueExpression(_UISETTINGS_KEY, 
                              this._uiSettings);
    }
    if (this._weightsHeader != null)
    {
      bean.setValueExpression(_WEIGHTSHEADER_KEY, 
                              this._weightsHeader);
    }
    if (this._performanceTopGenBundle != null)
    {
      bean.setValueExpression(_PERFORMANCETOPGENBUNDLE_KEY, 
                              this._performanceTopGenBundle);
    }
    if (this._performanceTopAttrBundle != null)
    {
      bean.setValueExpression(_PERFORMANCETOPATTRBUNDLE_KEY, 
                              this._performanceTopAttrBundle);
    }
    if (this._goalTopGenBundle != null)
    {
      bean.setValueExpression(_GOALTOPGENBUNDLE_KEY, 
                              this._goalTopGenBundle);
    }
    if (this._useWritingAssistantFlag != null)
    {
      bean.setValueExpression(_USEWRITINGASSISTANTFLAG_KEY, 
                              this._useWritingAssistantFlag);
    }
    if (this._suggestCommentsShortDesc != null)
    {
      bean.setValueExpression(_SUGGESTCOMMENTSSHORTDESC_KEY, 
                              this._suggestCommentsShortDesc);
    }
    if (this._showEmpRatingsAndComments != null)
    {
      bean.setValueExpression(_SHOWEMPRATINGSANDCOMMENTS_KEY, 
                              this._showEmpRatingsAndComments);
    }
    if (this._rteIdleTimeSubmit != null)
    {
      bean.setValueExpression(_RTEIDLETIMESUBMIT_KEY, 
                              this._rteIdleTimeSubmit);
    }
    if (this._ratingLabelInlineStyle != null)
    {
      bean.setValueExpression(_RATINGLABELINLINESTYLE_KEY, 
                              this._ratingLabelInlineStyle);
    }
    if (this._careerDevTopGenBundle != null)
    {
      bean.setValueExpression(_CAREERDEVTOPGENBUNDLE_KEY, 
                              this._careerDevTopGenBundle);
    }
    if (this._goalIntentData != null)
    {
      bean.setValueExpression(_GOALINTENTDATA_KEY,
                              this._goalIntentData);
    }
    if (this._goalIntentLoaderEL != null)
    {
      bean.setValueExpression(_GOALINTENTLOADEREL_KEY,
                              this._goalIntentLoaderEL);
    }
    // From this block on, setProperty stores the MethodExpression itself as the property value
    // rather than binding it. The component reading this key gets back the MethodExpression and
    // can invoke it with its own arguments.
    if (this._showComment != null)
    {
      bean.setProperty(_SHOWCOMMENT_KEY, 
                       this._showComment);
    }
    if (this._weightsValueChangeListener != null)
    {
      bean.setProperty(_WEIGHTSVALUECHANGELISTENER_KEY, 
                       this._weightsValueChangeListener);
    }
    if (this._showAddlInfoActionListener != null)
    {
      bean.setProperty(_SHOWADDLINFOACTIONLISTENER_KEY, 
                       this._showAddlInfoActionListener);
    }
    if (this._showItemActionListener != null)
    {
      bean.setProperty(_SHOWITEMACTIONLISTENER_KEY, 
                       this._showItemActionListener);
    }
    if (this._showAddlInfoFromPcpnAvgActionListener != null)
    {
      bean.setProperty(_SHOWADDLINFOFROMPCPNAVGACTIONLISTENER_KEY, 
                       this._showAddlInfoFromPcpnAvgActionListener);
    }
    if (this._commentsValueChangeListener != null)
    {
      bean.setProperty(_COMMENTSVALUECHANGELISTENER_KEY, 
                       this._commentsValueChangeListener);
    }
    // starRtgActionListener and rtgValueChangeListener write separate keys, so both, either or
    // neither can be present on the bean.
    if (this._starRtgActionListener != null)
    {
      bean.setProperty(_STARRTGACTIONLISTENER_KEY, 
                       this._starRtgActionListener);
    }
    if (this._rtgValueChangeListener != null)
    {
      bean.setProperty(_RTGVALUECHANGELISTENER_KEY, 
                       this._rtgValueChangeListener);
    }
    if (this._copyButtonActionListener != null)
    {
      bean.setProperty(_COPYBUTTONACTIONLISTENER_KEY, 
                       this._copyButtonActionListener);
    }
    if (this._copyComToMgr != null)
    {
      bean.setProperty(_COPYCOMTOMGR_KEY, 
                       this._copyComToMgr);
    }
    if (this._suggestCommentsListener != null)
    {
      bean.setProperty(_SUGGESTCOMMENTSLISTENER_KEY, 
                       this._suggestCommentsListener);
    }
    if (this._closeSuggestCommentsPopupListener != null)
    {
      bean.setProperty(_CLOSESUGGESTCOMMENTSPOPUPLISTENER_KEY, 
                       this._closeSuggestCommentsPopupListener);
    }
    if (this._autoSaveCommentListener != null)
    {
      bean.setProperty(_AUTOSAVECOMMENTLISTENER_KEY, 
                       this._autoSaveCommentListener);
    }
    if (this._showCalcRatingPopup != null)
    {
      bean.setProperty(_SHOWCALCRATINGPOPUP_KEY, 
                       this._showCalcRatingPopup);
    }
  }
  
  /**
   * Resets the handler so it can be reused for another tag occurrence without carrying over
   * attributes. super.release runs first to clear the base tag's state, and then every field is
   * set back to null. Because setProperties skips null fields, a field left set here would be
   * written again onto the next component even if that tag omitted the attribute. For example, if
   * one use set weight and the next did not, an uncleared field would give the second component
   * the first one's weight expression.
   */
  public void release()
  {
    super.release();
    // The reset list needs one line for every field, in any order. The entries from here to the
    // end of the method pair one-to-one with the field declarations below.
    this._compHeight = null;
    this._compWidth = null;
    this._compStyle = null;
    this._overallSectionInlineStyle = null;
    this._headerInlineStyle = null;
    this._emptyText = null;
    this._bindingsData = null;
    this._bindings = null;
    this._sectionItemName = null;
    this._isCommentVisible = null;
    this._starRatingEnabledFlag = null;
    this._calculationRatingsFlag = null;
    this._perfNumOfRatingLevels = null;
    this._profNumOfRatingLevels = null;
    this._sectionName = null;
    this._sectionTypeCode = null;
    this._backingBeanScope = null;
    this._empPerfStarRating = null;
    this._mgrPerfStarRating = null;
    this._pcpnPerfStarRating = null;
    this._empProfStarRating = null;
    this._mgrProfStarRating = null;
    this._targetPerfStarRating = null;
    this._targetProfStarRating = null;
    this._empPerfRatingId = null;
    this._mgrPerfRatingId = null;
    this._empProfRatingId = null;
    this._mgrProfRatingId = null;
    this._targetPerfRatingId = null;
    this._targetProfRatingId = null;
    this._empPerfRatingItems = null;
    this._mgrPerfRatingItems = null;
    this._pcpnPerfRatingItems = null;
    this._empProfRatingItems = null;
    this._mgrProfRatingItems = null;
    this._pcpnProfRatingItems = null;
    this._targetPerfRatingItems = null;
    this._targetProfRatingItems = null;
    this._pcpnAvePerfStarRating = null;
    this._pcpnAveProfStarRating = null;
    this._pcpnAvePerfRatingId = null;
    this._pcpnAveProfRatingId = null;
    this._pcpnAvePerfRatingItems = null;
    this._pcpnAveProfRatingItems = null;
    this._pcpnProfStarRating = null;
    this._pcpnPerfRatingId = null;
    this._pcpnProfRatingId = null;
    this._empComments = null;
    this._mgrComments = null;
    this._pcpnComments = null;
    this._weight = null;
    this._totalWeight = null;
    this._numParticipants = null;
    this._readOnlyRatings = null;
    this._removeItemDisabled = null;
    this._numPcpnPerfFeedback = null;
    this._numPcpnProfFeedback = null;
    this._evalItemData = null;
    this._sectionPerfStarRtgDesc = null;
    this._uiSettings = null;
    this._weightsHeader = null;
    this._performanceTopGenBundle = null;
    this._performanceTopAttrBundle = null;
    this._goalTopGenBundle = null;
    this._useWritingAssistantFlag = null;
    this._suggestCommentsShortDesc = null;
    this._showEmpRatingsAndComments = null;
    this._rteIdleTimeSubmit = null;
    this._ratingLabelInlineStyle = null;
    this._careerDevTopGenBundle = null;
    this._goalIntentData = null;
    // goalIntentLoaderEL is the last ValueExpression reset. The MethodExpression fields follow and
    // need clearing just the same, since setProperties checks them for null in the same way.
    this._goalIntentLoaderEL = null;
    this._showComment = null;
    this._weightsValueChangeListener = null;
    this._showAddlInfoActionListener = null;
    this._showItemActionListener = null;
    this._showAddlInfoFromPcpnAvgActionListener = null;
    this._commentsValueChangeListener = null;
    this._starRtgActionListener = null;
    this._rtgValueChangeListener = null;
    this._copyButtonActionListener = null;
    this._copyComToMgr = null;
    this._suggestCommentsListener = null;
    this._closeSuggestCommentsPopupListener = null;
    this._autoSaveCommentListener = null;
    this._showCalcRatingPopup = null;
  }
  
  /**
   * Per-use attribute state: each field holds the expression from the page until release and stays
   * null when the tag omits that attribute. They are instance fields, so one handler instance
   * carries the attributes of one tag use at a time.
   */
  private ValueExpression _compHeight;
  private ValueExpression _compWidth;
  private ValueExpression _compStyle;
  private ValueExpression _overallSectionInlineStyle;
  private ValueExpression _headerInlineStyle;
  private ValueExpression _emptyText;
  private ValueExpression _bindingsData;
  private ValueExpression _bindings;
  private ValueExpression _sectionItemName;
  private ValueExpression _isCommentVisible;
  private ValueExpression _starRatingEnabledFlag;
  private ValueExpression _calculationRatingsFlag;
  private ValueExpression _perfNumOfRatingLevels;
  private ValueExpression _profNumOfRatingLevels;
  private ValueExpression _sectionName;
  private ValueExpression _sectionTypeCode;
  private ValueExpression _backingBeanScope;
  private ValueExpression _empPerfStarRating;
  private ValueExpression _mgrPerfStarRating;
  private ValueExpression _pcpnPerfStarRating;
  private ValueExpression _empProfStarRating;
  private ValueExpression _mgrProfStarRating;
  private ValueExpression _targetPerfStarRating;
  private ValueExpression _targetProfStarRating;
  private ValueExpression _empPerfRatingId;
  private ValueExpression _mgrPerfRatingId;
  private ValueExpression _empProfRatingId;
  private ValueExpression _mgrProfRatingId;
  private ValueExpression _targetPerfRatingId;
  private ValueExpression _targetProfRatingId;
  private ValueExpression _empPerfRatingItems;
  private ValueExpression _mgrPerfRatingItems;
  private ValueExpression _pcpnPerfRatingItems;
  private ValueExpression _empProfRatingItems;
  private ValueExpression _mgrProfRatingItems;
  private ValueExpression _pcpnProfRatingItems;
  private ValueExpression _targetPerfRatingItems;
  private ValueExpression _targetProfRatingItems;
  private ValueExpression _pcpnAvePerfStarRating;
  private ValueExpression _pcpnAveProfStarRating;
  private ValueExpression _pcpnAvePerfRatingId;
  private ValueExpression _pcpnAveProfRatingId;
  private ValueExpression _pcpnAvePerfRatingItems;
  private ValueExpression _pcpnAveProfRatingItems;
  private ValueExpression _pcpnProfStarRating;
  private ValueExpression _pcpnPerfRatingId;
  private ValueExpression _pcpnProfRatingId;
  private ValueExpression _empComments;
  private ValueExpression _mgrComments;
  private ValueExpression _pcpnComments;
  private ValueExpression _weight;
  private ValueExpression _totalWeight;
  private ValueExpression _numParticipants;
  private ValueExpression _readOnlyRatings;
  private ValueExpression _removeItemDisabled;
  private ValueExpression _numPcpnPerfFeedback;
  private ValueExpression _numPcpnProfFeedback;
  private ValueExpression _evalItemData;
  private ValueExpression _sectionPerfStarRtgDesc;
  private ValueExpression _uiSettings;
  private ValueExpression _weightsHeader;
  private ValueExpression _performanceTopGenBundle;
  private ValueExpression _performanceTopAttrBundle;
  private ValueExpression _goalTopGenBundle;
  private ValueExpression _useWritingAssistantFlag;
  private ValueExpression _suggestCommentsShortDesc;
  private ValueExpression _showEmpRatingsAndComments;
  private ValueExpression _rteIdleTimeSubmit;
  private ValueExpression _ratingLabelInlineStyle;
  private ValueExpression _careerDevTopGenBundle;
  private ValueExpression _goalIntentData;
  private ValueExpression _goalIntentLoaderEL;
  /**
   * Listener and action attributes are typed MethodExpression. That is why their setters,
   * setProperty calls and keys are grouped apart from the value attributes above.
   */
  private MethodExpression _showComment;
  private MethodExpression _weightsValueChangeListener;
  private MethodExpression _showAddlInfoActionListener;
  private MethodExpression _showItemActionListener;
  private MethodExpression _showAddlInfoFromPcpnAvgActionListener;
  private MethodExpression _commentsValueChangeListener;
  private MethodExpression _starRtgActionListener;
  private MethodExpression _rtgValueChangeListener;
  private MethodExpression _copyButtonActionListener;
  private MethodExpression _copyComToMgr;
  private MethodExpression _suggestCommentsListener;
  private MethodExpression _closeSuggestCommentsPopupListener;
  private MethodExpression _autoSaveCommentListener;
  private MethodExpression _showCalcRatingPopup;
  /**
   * Static keys naming the bean properties. Each string is the property's identity on the
   * FacesBean, so it must match the name the component uses for that property; a different
   * spelling would put the value under a key the component never reads. The keys are created once
   * per class load and shared by every handler instance.
   */
  private static final PropertyKey _COMPHEIGHT_KEY = PropertyKey.createPropertyKey("compHeight");
  private static final PropertyKey _COMPWIDTH_KEY = PropertyKey.createPropertyKey("compWidth");
  private static final PropertyKey _COMPSTYLE_KEY = PropertyKey.createPropertyKey("compStyle");
  private static final PropertyKey _OVERALLSECTIONINLINESTYLE_KEY = PropertyKey.createPropertyKey("overallSectionInlineStyle");
  private static final PropertyKey _HEADERINLINESTYLE_KEY = PropertyKey.createPropertyKey("headerInlineStyle");
  private static final PropertyKey _EMPTYTEXT_KEY = PropertyKey.createPropertyKey("emptyText");
  private static final PropertyKey _BINDINGSDATA_KEY = PropertyKey.createPropertyKey("bindingsData");
  private static final PropertyKey _BINDINGS_KEY = PropertyKey.createPropertyKey("bindings");
  private static final PropertyKey _SECTIONITEMNAME_KEY = PropertyKey.createPropertyKey("sectionItemName");
  private static final PropertyKey _ISCOMMENTVISIBLE_KEY = PropertyKey.createPropertyKey("isCommentVisible");
  private static final PropertyKey _STARRATINGENABLEDFLAG_KEY = PropertyKey.createPropertyKey("starRatingEnabledFlag");
  private static final PropertyKey _CALCULATIONRATINGSFLAG_KEY = PropertyKey.createPropertyKey("calculationRatingsFlag");
  private static final PropertyKey _PERFNUMOFRATINGLEVELS_KEY = PropertyKey.createPropertyKey("perfNumOfRatingLevels");
  private static final PropertyKey _PROFNUMOFRATINGLEVELS_KEY = PropertyKey.createPropertyKey("profNumOfRatingLevels");
  private static final PropertyKey _SECTIONNAME_KEY = PropertyKey.createPropertyKey("sectionName");
  private static final PropertyKey _SECTIONTYPECODE_KEY = PropertyKey.createPropertyKey("sectionTypeCode");
  private static final PropertyKey _BACKINGBEANSCOPE_KEY = PropertyKey.createPropertyKey("backingBeanScope");
  private static final PropertyKey _EMPPERFSTARRATING_KEY = PropertyKey.createPropertyKey("empPerfStarRating");
  private static final PropertyKey _MGRPERFSTARRATING_KEY = PropertyKey.createPropertyKey("mgrPerfStarRating");
  private static final PropertyKey _PCPNPERFSTARRATING_KEY = PropertyKey.createPropertyKey("pcpnPerfStarRating");
  private static final PropertyKey _EMPPROFSTARRATING_KEY = PropertyKey.createPropertyKey("empProfStarRating");
  private static final PropertyKey _MGRPROFSTARRATING_KEY = PropertyKey.createPropertyKey("mgrProfStarRating");
  private static final PropertyKey _TARGETPERFSTARRATING_KEY = PropertyKey.createPropertyKey("targetPerfStarRating");
  private static final PropertyKey _TARGETPROFSTARRATING_KEY = PropertyKey.createPropertyKey("targetProfStarRating");
  private static final PropertyKey _EMPPERFRATINGID_KEY = PropertyKey.createPropertyKey("empPerfRatingId");
  private static final PropertyKey _MGRPERFRATINGID_KEY = PropertyKey.createPropertyKey("mgrPerfRatingId");
  private static final PropertyKey _EMPPROFRATINGID_KEY = PropertyKey.createPropertyKey("empProfRatingId");
  private static final PropertyKey _MGRPROFRATINGID_KEY = PropertyKey.createPropertyKey("mgrProfRatingId");
  private static final PropertyKey _TARGETPERFRATINGID_KEY = PropertyKey.createPropertyKey("targetPerfRatingId");
  private static final PropertyKey _TARGETPROFRATINGID_KEY = PropertyKey.createPropertyKey("targetProfRatingId");
  private static final PropertyKey _EMPPERFRATINGITEMS_KEY = PropertyKey.createPropertyKey("empPerfRatingItems");
  private static final PropertyKey _MGRPERFRATINGITEMS_KEY = PropertyKey.createPropertyKey("mgrPerfRatingItems");
  private static final PropertyKey _PCPNPERFRATINGITEMS_KEY = PropertyKey.createPropertyKey("pcpnPerfRatingItems");
  private static final PropertyKey _EMPPROFRATINGITEMS_KEY = PropertyKey.createPropertyKey("empProfRatingItems");
  private static final PropertyKey _MGRPROFRATINGITEMS_KEY = PropertyKey.createPropertyKey("mgrProfRatingItems");
  private static final PropertyKey _PCPNPROFRATINGITEMS_KEY = PropertyKey.createPropertyKey("pcpnProfRatingItems");
  private static final PropertyKey _TARGETPERFRATINGITEMS_KEY = PropertyKey.createPropertyKey("targetPerfRatingItems");
  private static final PropertyKey _TARGETPROFRATINGITEMS_KEY = PropertyKey.createPropertyKey("targetProfRatingItems");
  private static final PropertyKey _PCPNAVEPERFSTARRATING_KEY = PropertyKey.createPropertyKey("pcpnAvePerfStarRating");
  private static final PropertyKey _PCPNAVEPROFSTARRATING_KEY = PropertyKey.createPropertyKey("pcpnAveProfStarRating");
  private static final PropertyKey _PCPNAVEPERFRATINGID_KEY = PropertyKey.createPropertyKey("pcpnAvePerfRatingId");
  private static final PropertyKey _PCPNAVEPROFRATINGID_KEY = PropertyKey.createPropertyKey("pcpnAveProfRatingId");
  private static final PropertyKey _PCPNAVEPERFRATINGITEMS_KEY = PropertyKey.createPropertyKey("pcpnAvePerfRatingItems");
  private static final PropertyKey _PCPNAVEPROFRATINGITEMS_KEY = PropertyKey.createPropertyKey("pcpnAveProfRatingItems");
  private static final PropertyKey _PCPNPROFSTARRATING_KEY = PropertyKey.createPropertyKey("pcpnProfStarRating");
  private static final PropertyKey _PCPNPERFRATINGID_KEY = PropertyKey.createPropertyKey("pcpnPerfRatingId");
  private static final PropertyKey _PCPNPROFRATINGID_KEY = PropertyKey.createPropertyKey("pcpnProfRatingId");
  private static final PropertyKey _EMPCOMMENTS_KEY = PropertyKey.createPropertyKey("empComments");
  private static final PropertyKey _MGRCOMMENTS_KEY = PropertyKey.createPropertyKey("mgrComments");
  private static final PropertyKey _PCPNCOMMENTS_KEY = PropertyKey.createPropertyKey("pcpnComments");
  private static final PropertyKey _WEIGHT_KEY = PropertyKey.createPropertyKey("weight");
  private static final PropertyKey _TOTALWEIGHT_KEY = PropertyKey.createPropertyKey("totalWeight");
  private static final PropertyKey _NUMPARTICIPANTS_KEY = PropertyKey.createPropertyKey("numParticipants");
  private static final PropertyKey _READONLYRATINGS_KEY = PropertyKey.createPropertyKey("readOnlyRatings");
  private static final PropertyKey _REMOVEITEMDISABLED_KEY = PropertyKey.createPropertyKey("removeItemDisabled");
  private static final PropertyKey _NUMPCPNPERFFEEDBACK_KEY = PropertyKey.createPropertyKey("numPcpnPerfFeedback");
  private static final PropertyKey _NUMPCPNPROFFEEDBACK_KEY = PropertyKey.createPropertyKey("numPcpnProfFeedback");
  private static final PropertyKey _EVALITEMDATA_KEY = PropertyKey.createPropertyKey("evalItemData");
  private static final PropertyKey _SECTIONPERFSTARRTGDESC_KEY = PropertyKey.createPropertyKey("sectionPerfStarRtgDesc");
  private static final PropertyKey _UISETTINGS_KEY = PropertyKey.createPropertyKey("uiSettings");
  private static final PropertyKey _WEIGHTSHEADER_KEY = PropertyKey.createPropertyKey("weightsHeader");
  private static final PropertyKey _PERFORMANCETOPGENBUNDLE_KEY = PropertyKey.createPropertyKey("performanceTopGenBundle");
  private static final PropertyKey _PERFORMANCETOPATTRBUNDLE_KEY = PropertyKey.createPropertyKey("performanceTopAttrBundle");
  private static final PropertyKey _GOALTOPGENBUNDLE_KEY = PropertyKey.createPropertyKey("goalTopGenBundle");
  private static final PropertyKey _USEWRITINGASSISTANTFLAG_KEY = PropertyKey.createPropertyKey("useWritingAssistantFlag");
  private static final PropertyKey _SUGGESTCOMMENTSSHORTDESC_KEY = PropertyKey.createPropertyKey("suggestCommentsShortDesc");
  private static final PropertyKey _SHOWEMPRATINGSANDCOMMENTS_KEY = PropertyKey.createPropertyKey("showEmpRatingsAndComments");
  private static final PropertyKey _RTEIDLETIMESUBMIT_KEY = PropertyKey.createPropertyKey("rteIdleTimeSubmit");
  private static final PropertyKey _RATINGLABELINLINESTYLE_KEY = PropertyKey.createPropertyKey("ratingLabelInlineStyle");
  private static final PropertyKey _CAREERDEVTOPGENBUNDLE_KEY = PropertyKey.createPropertyKey("careerDevTopGenBundle");
  private static final PropertyKey _GOALINTENTDATA_KEY = PropertyKey.createPropertyKey("goalIntentData");
  private static final PropertyKey _GOALINTENTLOADEREL_KEY = PropertyKey.createPropertyKey("goalIntentLoaderEL");
  /**
   * The keys for the MethodExpression attributes start here. Their strings match their setter
   * names in the same way as the value keys above.
   */
  private static final PropertyKey _SHOWCOMMENT_KEY = PropertyKey.createPropertyKey("showComment");
  private static final PropertyKey _WEIGHTSVALUECHANGELISTENER_KEY = PropertyKey.createPropertyKey("weightsValueChangeListener");
  private static final PropertyKey _SHOWADDLINFOACTIONLISTENER_KEY = PropertyKey.createPropertyKey("showAddlInfoActionListener");
  private static final PropertyKey _SHOWITEMACTIONLISTENER_KEY = PropertyKey.createPropertyKey("showItemActionListener");
  private static final PropertyKey _SHOWADDLINFOFROMPCPNAVGACTIONLISTENER_KEY = PropertyKey.createPropertyKey("showAddlInfoFromPcpnAvgActionListener");
  private static final PropertyKey _COMMENTSVALUECHANGELISTENER_KEY = PropertyKey.createPropertyKey("commentsValueChangeListener");
  private static final PropertyKey _STARRTGACTIONLISTENER_KEY = PropertyKey.createPropertyKey("starRtgActionListener");
  private static final PropertyKey _RTGVALUECHANGELISTENER_KEY = PropertyKey.createPropertyKey("rtgValueChangeListener");
  private static final PropertyKey _COPYBUTTONACTIONLISTENER_KEY = PropertyKey.createPropertyKey("copyButtonActionListener");
  private static final PropertyKey _COPYCOMTOMGR_KEY = PropertyKey.createPropertyKey("copyComToMgr");
  private static final PropertyKey _SUGGESTCOMMENTSLISTENER_KEY = PropertyKey.createPropertyKey("suggestCommentsListener");
  private static final PropertyKey _CLOSESUGGESTCOMMENTSPOPUPLISTENER_KEY = PropertyKey.createPropertyKey("closeSuggestCommentsPopupListener");
  private static final PropertyKey _AUTOSAVECOMMENTLISTENER_KEY = PropertyKey.createPropertyKey("autoSaveCommentListener");
  private static final PropertyKey _SHOWCALCRATINGPOPUP_KEY = PropertyKey.createPropertyKey("showCalcRatingPopup");
}
