/*
 * Turns the attributes written on one JSP tag into bindings on the declarative component that the
 * tag creates. The JSP container calls one setter per attribute present on the page, and each
 * setter saves the raw ValueExpression or MethodExpression in a private field. Later,
 * setProperties copies every non-null field into the component's FacesBean, under a PropertyKey
 * whose name matches the attribute. getComponentType, getViewId and createComponent tell the tag
 * framework which type string, which jspx page and which concrete class stand behind the tag.
 * release nulls every field after the superclass's own cleanup. The fields are the only state: a
 * setter must run before setProperties for its value to reach the bean, and release must clear the
 * fields before the handler is reused.
 */
package oracle.apps.hcm.talent.common.publicUi.components;

import javax.el.MethodExpression;
import javax.el.ValueExpression;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.taglib.region.RichDeclarativeComponentTag;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

/**
 * Holds 136 ValueExpression attributes and three MethodExpression attributes. Each attribute has
 * five matching pieces: a setter, a private field, a static PropertyKey, a null-checked copy in
 * setProperties and a reset in release. Adding or renaming an attribute means touching all five.
 * If the copy is missing, the value is dropped without any error. If the reset is missing, the
 * value leaks into the next use of the handler.
 */
public class PerformanceDocumentSectionItemTag extends RichDeclarativeComponentTag
{
    /**
     * Does nothing beyond the superclass constructor, so every field starts as null. setProperties
     * later reads a null field as "this attribute was not written on the page".
     */
    public PerformanceDocumentSectionItemTag()
    {
        super();
    }

    /**
     * Returns a fixed type string to the tag framework. It is separate from createComponent, which
     * builds the component class directly with new, so changing this string does not change which
     * class gets instantiated.
     */
    public String getComponentType()
    {
        return "oracle.apps.hcm.talent.common.publicUi.components.PerformanceDocumentSectionItemComponentType";
    }

    /**
     * Absolute path, starting with a slash, of the jspx page that provides the declarative
     * component's content. Moving or renaming that page requires the same change to this string,
     * because nothing here derives it from the class name.
     */
    protected String getViewId()
    {
        return "/oracle/apps/hcm/talent/common/publicUi/components/page/PerformanceDocumentSectionItem.jspx";
    }

    /**
     * Supplies the concrete component class by plain construction on every call, so each tag use
     * gets its own new instance. The bindings copied in setProperties land on the FacesBean of a
     * component built here.
     */
    @Override
    protected RichDeclarativeComponent createComponent()
    {
        return new PerformanceDocumentSectionItemComponent();
    }

    /**
     * The JSP container calls setters like this one, one call per attribute actually present on
     * the tag. The setter only keeps the expression and does not evaluate it, so nothing is read,
     * converted or checked at this point. An attribute left off the page never triggers its
     * setter, and its field stays null.
     */
    public void setMgrStarRatingValue(ValueExpression mgrStarRatingValue)
    {
        _mgrStarRatingValue = mgrStarRatingValue;
    }

    /**
     * Kept separate from the star value. The tag passes both expressions through unchanged and
     * does no conversion between a star count and a number, so the two values can disagree without
     * anything here noticing.
     */
    public void setMgrNumericRatingValue(ValueExpression mgrNumericRatingValue)
    {
        _mgrNumericRatingValue = mgrNumericRatingValue;
    }

    /**
     * Same pair as the mgr star and numeric values, under the emp prefix. The prefixes mgr, emp
     * and pcpn recur across the class with parallel setters, fields, keys, copy blocks and resets.
     * A change to how one prefix is handled usually needs the same change for the other two.
     */
    public void setEmpStarRatingValue(ValueExpression empStarRatingValue)
    {
        _empStarRatingValue = empStarRatingValue;
    }

    public void setEmpNumericRatingValue(ValueExpression empNumericRatingValue)
    {
        _empNumericRatingValue = empNumericRatingValue;
    }

    /**
     * The pcpn pair completes the three prefixes for the plain rating values. Its fields, keys,
     * copy blocks and resets sit in the same relative position in every later section.
     */
    public void setPcpnStarRatingValue(ValueExpression pcpnStarRatingValue)
    {
        _pcpnStarRatingValue = pcpnStarRatingValue;
    }

    public void setPcpnNumericRatingValue(ValueExpression pcpnNumericRatingValue)
    {
        _pcpnNumericRatingValue = pcpnNumericRatingValue;
    }

    /**
     * The Calc values start here, and the groups are not symmetric. mgr has three Calc value
     * attributes (star, plain and numeric). emp and pcpn each get a star and a numeric one here,
     * and their plain Calc values come further down.
     */
    public void setMgrStarCalcRatingValue(ValueExpression mgrStarCalcRatingValue)
    {
        _mgrStarCalcRatingValue = mgrStarCalcRatingValue;
    }

    public void setMgrCalcRatingValue(ValueExpression mgrCalcRatingValue)
    {
        _mgrCalcRatingValue = mgrCalcRatingValue;
    }

    public void setMgrCalcNumericRatingValue(ValueExpression mgrCalcNumericRatingValue)
    {
        _mgrCalcNumericRatingValue = mgrCalcNumericRatingValue;
    }

    /**
     * The emp and pcpn Calc star and numeric values follow the mgr ones in the same order. Their
     * plain Calc values wait until after all the numeric ones, and every later section of the
     * class repeats that ordering.
     */
    public void setEmpStarCalcRatingValue(ValueExpression empStarCalcRatingValue)
    {
        _empStarCalcRatingValue = empStarCalcRatingValue;
    }

    public void setEmpCalcNumericRatingValue(ValueExpression empCalcNumericRatingValue)
    {
        _empCalcNumericRatingValue = empCalcNumericRatingValue;
    }

    public void setPcpnStarCalcRatingValue(ValueExpression pcpnStarCalcRatingValue)
    {
        _pcpnStarCalcRatingValue = pcpnStarCalcRatingValue;
    }

    public void setPcpnCalcNumericRatingValue(ValueExpression pcpnCalcNumericRatingValue)
    {
        _pcpnCalcNumericRatingValue = pcpnCalcNumericRatingValue;
    }

    /**
     * The plain Calc value for emp comes after the numeric ones, unlike the layout used for mgr.
     * The order of setters does not matter to the container, but setProperties and release follow
     * the same sequence, so keeping all three sequences aligned makes a missing entry easy to
     * spot.
     */
    public void setEmpCalcRatingValue(ValueExpression empCalcRatingValue)
    {
        _empCalcRatingValue = empCalcRatingValue;
    }

    /**
     * Last of the Calc value attributes. Nine Calc values in total are captured across the three
     * prefixes: three for mgr and three each for emp and pcpn.
     */
    public void setPcpnCalcRatingValue(ValueExpression pcpnCalcRatingValue)
    {
        _pcpnCalcRatingValue = pcpnCalcRatingValue;
    }

    /**
     * Visibility switches, one per prefix, for the plain ratings. They are taken as expressions
     * rather than booleans, so the page can bind them to data. Each one reaches the bean only if
     * the page supplied it.
     */
    public void setShowMgrRating(ValueExpression showMgrRating)
    {
        _showMgrRating = showMgrRating;
    }

    public void setShowEmpRating(ValueExpression showEmpRating)
    {
        _showEmpRating = showEmpRating;
    }

    public void setShowPcpnRating(ValueExpression showPcpnRating)
    {
        _showPcpnRating = showPcpnRating;
    }

    /**
     * Visibility switches for the Calc ratings, with emp listed before mgr here. That changed
     * order is mirrored in setProperties and release, so new lines should follow it.
     */
    public void setShowEmpCalcRating(ValueExpression showEmpCalcRating)
    {
        _showEmpCalcRating = showEmpCalcRating;
    }

    public void setShowMgrCalcRating(ValueExpression showMgrCalcRating)
    {
        _showMgrCalcRating = showMgrCalcRating;
    }

    public void setShowPcpnCalcRating(ValueExpression showPcpnCalcRating)
    {
        _showPcpnCalcRating = showPcpnCalcRating;
    }

    /**
     * Enabled flags for the star ratings. The matching ReadOnly flags below are separate
     * attributes with separate keys, and this class keeps both as given without ever comparing
     * them.
     */
    public void setMgrStarRatingEnabled(ValueExpression mgrStarRatingEnabled)
    {
        _mgrStarRatingEnabled = mgrStarRatingEnabled;
    }

    public void setEmpStarRatingEnabled(ValueExpression empStarRatingEnabled)
    {
        _empStarRatingEnabled = empStarRatingEnabled;
    }

    public void setPcpnStarRatingEnabled(ValueExpression pcpnStarRatingEnabled)
    {
        _pcpnStarRatingEnabled = pcpnStarRatingEnabled;
    }

    /**
     * ReadOnly flags, in the order emp, mgr, pcpn rather than the mgr, emp, pcpn order of the
     * Enabled flags just above. setProperties and release use the same switched order.
     */
    public void setEmpStarRatingReadOnly(ValueExpression empStarRatingReadOnly)
    {
        _empStarRatingReadOnly = empStarRatingReadOnly;
    }

    public void setMgrStarRatingReadOnly(ValueExpression mgrStarRatingReadOnly)
    {
        _mgrStarRatingReadOnly = mgrStarRatingReadOnly;
    }

    public void setPcpnStarRatingReadOnly(ValueExpression pcpnStarRatingReadOnly)
    {
        _pcpnStarRatingReadOnly = pcpnStarRatingReadOnly;
    }

    /**
     * Upper bound of each star scale. Because it is held as an expression, a value that evaluates
     * to zero, a negative number or null is passed on exactly as bound, with no range check in
     * this class.
     */
    public void setMaxMgrRatingStars(ValueExpression maxMgrRatingStars)
    {
        _maxMgrRatingStars = maxMgrRatingStars;
    }

    public void setMaxEmpRatingStars(ValueExpression maxEmpRatingStars)
    {
        _maxEmpRatingStars = maxEmpRatingStars;
    }

    public void setMaxPcpnRatingStars(ValueExpression maxPcpnRatingStars)
    {
        _maxPcpnRatingStars = maxPcpnRatingStars;
    }

    /**
     * The Calc ratings get their own maxima, distinct from the plain ones. A page can therefore
     * give a Calc scale a different size from its plain counterpart, and this class does not
     * require the two to match.
     */
    public void setMaxMgrCalcRatingStars(ValueExpression maxMgrCalcRatingStars)
    {
        _maxMgrCalcRatingStars = maxMgrCalcRatingStars;
    }

    public void setMaxEmpCalcRatingStars(ValueExpression maxEmpCalcRatingStars)
    {
        _maxEmpCalcRatingStars = maxEmpCalcRatingStars;
    }

    public void setMaxPcpnCalcRatingStars(ValueExpression maxPcpnCalcRatingStars)
    {
        _maxPcpnCalcRatingStars = maxPcpnCalcRatingStars;
    }

    /**
     * Description text for the plain star ratings, one per prefix. Each is stored under its own
     * key and is independent of the array form that follows for emp.
     */
    public void setMgrStarRatingDescr(ValueExpression mgrStarRatingDescr)
    {
        _mgrStarRatingDescr = mgrStarRatingDescr;
    }

    public void setEmpStarRatingDescr(ValueExpression empStarRatingDescr)
    {
        _empStarRatingDescr = empStarRatingDescr;
    }

    public void setPcpnStarRatingDescr(ValueExpression pcpnStarRatingDescr)
    {
        _pcpnStarRatingDescr = pcpnStarRatingDescr;
    }

    /**
     * The only array-valued description attribute, and it exists for emp alone. It is stored as
     * is, so its element type and length are whatever the bound value produces when the component
     * reads it. Setting it neither fills nor replaces empStarRatingDescr.
     */
    public void setEmpStarRatingDescrArr(ValueExpression empStarRatingDescrArr)
    {
        _empStarRatingDescrArr = empStarRatingDescrArr;
    }

    /**
     * Descriptions for the Calc star ratings, one per prefix. Their keys are separate from the
     * plain descriptions, so a page must set both if it wants text on both kinds of rating.
     */
    public void setMgrCalcStarRatingDescr(ValueExpression mgrCalcStarRatingDescr)
    {
        _mgrCalcStarRatingDescr = mgrCalcStarRatingDescr;
    }

    public void setEmpCalcStarRatingDescr(ValueExpression empCalcStarRatingDescr)
    {
        _empCalcStarRatingDescr = empCalcStarRatingDescr;
    }

    public void setPcpnCalcStarRatingDescr(ValueExpression pcpnCalcStarRatingDescr)
    {
        _pcpnCalcStarRatingDescr = pcpnCalcStarRatingDescr;
    }

    /**
     * Selected value for a list-style rating, paired with the matching ListItems attribute further
     * down that supplies the choices. The two are kept apart here, so a selected value missing
     * from the item list is passed on unchecked.
     */
    public void setEmpRatingListValue(ValueExpression empRatingListValue)
    {
        _empRatingListValue = empRatingListValue;
    }

    public void setMgrRatingListValue(ValueExpression mgrRatingListValue)
    {
        _mgrRatingListValue = mgrRatingListValue;
    }

    public void setPcpnRatingListValue(ValueExpression pcpnRatingListValue)
    {
        _pcpnRatingListValue = pcpnRatingListValue;
    }

    /**
     * List values for the Calc ratings, in the order mgr, emp, pcpn. Each has a ListItems partner
     * below, where the Calc order switches to emp, mgr, pcpn.
     */
    public void setMgrCalcRatingListValue(ValueExpression mgrCalcRatingListValue)
    {
        _mgrCalcRatingListValue = mgrCalcRatingListValue;
    }

    public void setEmpCalcRatingListValue(ValueExpression empCalcRatingListValue)
    {
        _empCalcRatingListValue = empCalcRatingListValue;
    }

    public void setPcpnCalcRatingListValue(ValueExpression pcpnCalcRatingListValue)
    {
        _pcpnCalcRatingListValue = pcpnCalcRatingListValue;
    }

    /**
     * Choice lists for the plain ratings. The expression is stored, not the list, so an empty or
     * null list is only seen when the component reads the property.
     */
    public void setEmpRatingListItems(ValueExpression empRatingListItems)
    {
        _empRatingListItems = empRatingListItems;
    }

    public void setMgrRatingListItems(ValueExpression mgrRatingListItems)
    {
        _mgrRatingListItems = mgrRatingListItems;
    }

    public void setPcpnRatingListItems(ValueExpression pcpnRatingListItems)
    {
        _pcpnRatingListItems = pcpnRatingListItems;
    }

    /**
     * Choice lists for the Calc ratings. Their order here, emp, mgr, pcpn, is repeated in
     * setProperties and release.
     */
    public void setEmpCalcRatingListItems(ValueExpression empCalcRatingListItems)
    {
        _empCalcRatingListItems = empCalcRatingListItems;
    }

    public void setMgrCalcRatingListItems(ValueExpression mgrCalcRatingListItems)
    {
        _mgrCalcRatingListItems = mgrCalcRatingListItems;
    }

    public void setPcpnCalcRatingListItems(ValueExpression pcpnCalcRatingListItems)
    {
        _pcpnCalcRatingListItems = pcpnCalcRatingListItems;
    }

    /**
     * Comment text, bound per prefix. Because these are expressions, the component can write edits
     * back through the binding, and no text is copied into this handler.
     */
    public void setMgrComments(ValueExpression mgrComments)
    {
        _mgrComments = mgrComments;
    }

    public void setEmpComments(ValueExpression empComments)
    {
        _empComments = empComments;
    }

    public void setPcpnComments(ValueExpression pcpnComments)
    {
        _pcpnComments = pcpnComments;
    }

    /**
     * A single hint with no prefix, stored once under one key rather than once per prefix, unlike
     * the comments and labels around it.
     */
    public void setCommentsHint(ValueExpression commentsHint)
    {
        _commentsHint = commentsHint;
    }

    /**
     * Read-only flags for the comment fields, one per prefix. They are separate from the ReadOnly
     * flags on the star ratings, so making a rating read-only does not affect its comment here.
     */
    public void setMgrCommentsReadOnly(ValueExpression mgrCommentsReadOnly)
    {
        _mgrCommentsReadOnly = mgrCommentsReadOnly;
    }

    public void setEmpCommentsReadOnly(ValueExpression empCommentsReadOnly)
    {
        _empCommentsReadOnly = empCommentsReadOnly;
    }

    public void setPcpnCommentsReadOnly(ValueExpression pcpnCommentsReadOnly)
    {
        _pcpnCommentsReadOnly = pcpnCommentsReadOnly;
    }

    /**
     * Visibility of each comment field. Like every switch in the class, leaving one off the page
     * adds no entry to the bean, rather than storing false.
     */
    public void setShowMgrComments(ValueExpression showMgrComments)
    {
        _showMgrComments = showMgrComments;
    }

    public void setShowEmpComments(ValueExpression showEmpComments)
    {
        _showEmpComments = showEmpComments;
    }

    public void setShowPcpnComments(ValueExpression showPcpnComments)
    {
        _showPcpnComments = showPcpnComments;
    }

    /**
     * The only region-level switch, and it exists only for pcpn. mgr and emp have no matching
     * attribute anywhere in this class.
     */
    public void setShowPcpnPerfRegion(ValueExpression showPcpnPerfRegion)
    {
        _showPcpnPerfRegion = showPcpnPerfRegion;
    }

    /**
     * Labels for the plain ratings, one per prefix. The Calc labels follow as a separate set of
     * three.
     */
    public void setMgrRatingLabel(ValueExpression mgrRatingLabel)
    {
        _mgrRatingLabel = mgrRatingLabel;
    }

    public void setEmpRatingLabel(ValueExpression empRatingLabel)
    {
        _empRatingLabel = empRatingLabel;
    }

    public void setPcpnRatingLabel(ValueExpression pcpnRatingLabel)
    {
        _pcpnRatingLabel = pcpnRatingLabel;
    }

    /**
     * Labels for the Calc ratings, one per prefix, each under its own key distinct from the plain
     * rating labels.
     */
    public void setMgrCalcRatingLabel(ValueExpression mgrCalcRatingLabel)
    {
        _mgrCalcRatingLabel = mgrCalcRatingLabel;
    }

    public void setEmpCalcRatingLabel(ValueExpression empCalcRatingLabel)
    {
        _empCalcRatingLabel = empCalcRatingLabel;
    }

    public void setPcpnCalcRatingLabel(ValueExpression pcpnCalcRatingLabel)
    {
        _pcpnCalcRatingLabel = pcpnCalcRatingLabel;
    }

    /**
     * The one identifier tied to no prefix and no rating kind. Like every other attribute it
     * arrives as an expression, so it can vary per item when the tag sits inside a repeating
     * structure.
     */
    public void setSecItemId(ValueExpression secItemId)
    {
        _secItemId = secItemId;
    }

    /**
     * Labels for the three comment fields. They are distinct from the rating labels and from the
     * shared commentsHint.
     */
    public void setMgrCommentsLabel(ValueExpression mgrCommentsLabel)
    {
        _mgrCommentsLabel = mgrCommentsLabel;
    }

    public void setEmpCommentsLabel(ValueExpression empCommentsLabel)
    {
        _empCommentsLabel = empCommentsLabel;
    }

    public void setPcpnCommentsLabel(ValueExpression pcpnCommentsLabel)
    {
        _pcpnCommentsLabel = pcpnCommentsLabel;
    }

    /**
     * Start of the target Perf group: ten attributes (label, descr, show, enabled, max, star
     * value, numeric value, list value, list items and read-only). They mirror the per-prefix
     * attributes above, but under one target prefix only, with no Calc form.
     */
    public void setTargetPerfLabel(ValueExpression targetPerfLabel)
    {
        _targetPerfLabel = targetPerfLabel;
    }

    public void setTargetPerfStarRatingDescr(ValueExpression targetPerfStarRatingDescr)
    {
        _targetPerfStarRatingDescr = targetPerfStarRatingDescr;
    }

    public void setShowTargetPerfRating(ValueExpression showTargetPerfRating)
    {
        _showTargetPerfRating = showTargetPerfRating;
    }

    public void setTargetPerfStarRatingEnabled(ValueExpression targetPerfStarRatingEnabled)
    {
        _targetPerfStarRatingEnabled = targetPerfStarRatingEnabled;
    }

    public void setMaxTargetPerfRatingStars(ValueExpression maxTargetPerfRatingStars)
    {
        _maxTargetPerfRatingStars = maxTargetPerfRatingStars;
    }

    public void setTargetPerfStarRatingValue(ValueExpression targetPerfStarRatingValue)
    {
        _targetPerfStarRatingValue = targetPerfStarRatingValue;
    }

    public void setTargetPerfNumericRatingValue(ValueExpression targetPerfNumericRatingValue)
    {
        _targetPerfNumericRatingValue = targetPerfNumericRatingValue;
    }

    public void setTargetPerfStarRatingListValue(ValueExpression targetPerfStarRatingListValue)
    {
        _targetPerfStarRatingListValue = targetPerfStarRatingListValue;
    }

    public void setTargetPerfStarRatingListItems(ValueExpression targetPerfStarRatingListItems)
    {
        _targetPerfStarRatingListItems = targetPerfStarRatingListItems;
    }

    /**
     * The read-only attribute of the target Perf group is named targetRatingReadOnly, without
     * Perf, both here and in its PropertyKey. Page markup must use exactly that name.
     */
    public void setTargetRatingReadOnly(ValueExpression targetRatingReadOnly)
    {
        _targetRatingReadOnly = targetRatingReadOnly;
    }

    /**
     * Start of the target Prof group, the same ten attributes as target Perf. Here the read-only
     * one carries the full name targetProfRatingReadOnly.
     */
    public void setTargetProfLabel(ValueExpression targetProfLabel)
    {
        _targetProfLabel = targetProfLabel;
    }

    public void setTargetProfStarRatingDescr(ValueExpression targetProfStarRatingDescr)
    {
        _targetProfStarRatingDescr = targetProfStarRatingDescr;
    }

    public void setShowTargetProfRating(ValueExpression showTargetProfRating)
    {
        _showTargetProfRating = showTargetProfRating;
    }

    public void setTargetProfStarRatingEnabled(ValueExpression targetProfStarRatingEnabled)
    {
        _targetProfStarRatingEnabled = targetProfStarRatingEnabled;
    }

    public void setMaxTargetProfRatingStars(ValueExpression maxTargetProfRatingStars)
    {
        _maxTargetProfRatingStars = maxTargetProfRatingStars;
    }

    public void setTargetProfStarRatingValue(ValueExpression targetProfStarRatingValue)
    {
        _targetProfStarRatingValue = targetProfStarRatingValue;
    }

    public void setTargetProfNumericRatingValue(ValueExpression targetProfNumericRatingValue)
    {
        _targetProfNumericRatingValue = targetProfNumericRatingValue;
    }

    public void setTargetProfStarRatingListValue(ValueExpression targetProfStarRatingListValue)
    {
        _targetProfStarRatingListValue = targetProfStarRatingListValue;
    }

    public void setTargetProfStarRatingListItems(ValueExpression targetProfStarRatingListItems)
    {
        _targetProfStarRatingListItems = targetProfStarRatingListItems;
    }

    public void setTargetProfRatingReadOnly(ValueExpression targetProfRatingReadOnly)
    {
        _targetProfRatingReadOnly = targetProfRatingReadOnly;
    }

    /**
     * The emp Prof set has nine attributes: label, descr, show, enabled, max, star value, numeric
     * value, list value and list items. Its read-only flag is declared later together with the mgr
     * and pcpn ones, so each per-prefix Prof group is split across two places in every section of
     * the class.
     */
    public void setEmpProfRatingLabel(ValueExpression empProfRatingLabel)
    {
        _empProfRatingLabel = empProfRatingLabel;
    }

    public void setEmpProfStarRatingDescr(ValueExpression empProfStarRatingDescr)
    {
        _empProfStarRatingDescr = empProfStarRatingDescr;
    }

    public void setShowEmpProfRating(ValueExpression showEmpProfRating)
    {
        _showEmpProfRating = showEmpProfRating;
    }

    public void setEmpProfStarRatingEnabled(ValueExpression empProfStarRatingEnabled)
    {
        _empProfStarRatingEnabled = empProfStarRatingEnabled;
    }

    public void setMaxEmpProfRatingStars(ValueExpression maxEmpProfRatingStars)
    {
        _maxEmpProfRatingStars = maxEmpProfRatingStars;
    }

    public void setEmpProfStarRatingValue(ValueExpression empProfStarRatingValue)
    {
        _empProfStarRatingValue = empProfStarRatingValue;
    }

    public void setEmpProfNumericRatingValue(ValueExpression empProfNumericRatingValue)
    {
        _empProfNumericRatingValue = empProfNumericRatingValue;
    }

    public void setEmpProfStarRatingListValue(ValueExpression empProfStarRatingListValue)
    {
        _empProfStarRatingListValue = empProfStarRatingListValue;
    }

    public void setEmpProfStarRatingListItems(ValueExpression empProfStarRatingListItems)
    {
        _empProfStarRatingListItems = empProfStarRatingListItems;
    }

    /**
     * The mgr Prof set, with the same nine attributes and the same split-off read-only flag as the
     * emp Prof set above.
     */
    public void setMgrProfRatingLabel(ValueExpression mgrProfRatingLabel)
    {
        _mgrProfRatingLabel = mgrProfRatingLabel;
    }

    public void setMgrProfStarRatingDescr(ValueExpression mgrProfStarRatingDescr)
    {
        _mgrProfStarRatingDescr = mgrProfStarRatingDescr;
    }

    public void setShowMgrProfRating(ValueExpression showMgrProfRating)
    {
        _showMgrProfRating = showMgrProfRating;
    }

    public void setMgrProfStarRatingEnabled(ValueExpression mgrProfStarRatingEnabled)
    {
        _mgrProfStarRatingEnabled = mgrProfStarRatingEnabled;
    }

    public void setMaxMgrProfRatingStars(ValueExpression maxMgrProfRatingStars)
    {
        _maxMgrProfRatingStars = maxMgrProfRatingStars;
    }

    public void setMgrProfStarRatingValue(ValueExpression mgrProfStarRatingValue)
    {
        _mgrProfStarRatingValue = mgrProfStarRatingValue;
    }

    public void setMgrProfNumericRatingValue(ValueExpression mgrProfNumericRatingValue)
    {
        _mgrProfNumericRatingValue = mgrProfNumericRatingValue;
    }

    public void setMgrProfStarRatingListValue(ValueExpression mgrProfStarRatingListValue)
    {
        _mgrProfStarRatingListValue = mgrProfStarRatingListValue;
    }

    public void setMgrProfStarRatingListItems(ValueExpression mgrProfStarRatingListItems)
    {
        _mgrProfStarRatingListItems = mgrProfStarRatingListItems;
    }

    /**
     * The pcpn Prof set, the last of the three per-prefix Prof groups, with the same nine-plus-one
     * layout.
     */
    public void setPcpnProfRatingLabel(ValueExpression pcpnProfRatingLabel)
    {
        _pcpnProfRatingLabel = pcpnProfRatingLabel;
    }

    public void setPcpnProfStarRatingDescr(ValueExpression pcpnProfStarRatingDescr)
    {
        _pcpnProfStarRatingDescr = pcpnProfStarRatingDescr;
    }

    public void setShowPcpnProfRating(ValueExpression showPcpnProfRating)
    {
        _showPcpnProfRating = showPcpnProfRating;
    }

    public void setPcpnProfStarRatingEnabled(ValueExpression pcpnProfStarRatingEnabled)
    {
        _pcpnProfStarRatingEnabled = pcpnProfStarRatingEnabled;
    }

    public void setMaxPcpnProfRatingStars(ValueExpression maxPcpnProfRatingStars)
    {
        _maxPcpnProfRatingStars = maxPcpnProfRatingStars;
    }

    public void setPcpnProfStarRatingValue(ValueExpression pcpnProfStarRatingValue)
    {
        _pcpnProfStarRatingValue = pcpnProfStarRatingValue;
    }

    public void setPcpnProfNumericRatingValue(ValueExpression pcpnProfNumericRatingValue)
    {
        _pcpnProfNumericRatingValue = pcpnProfNumericRatingValue;
    }

    public void setPcpnProfStarRatingListValue(ValueExpression pcpnProfStarRatingListValue)
    {
        _pcpnProfStarRatingListValue = pcpnProfStarRatingListValue;
    }

    public void setPcpnProfStarRatingListItems(ValueExpression pcpnProfStarRatingListItems)
    {
        _pcpnProfStarRatingListItems = pcpnProfStarRatingListItems;
    }

    /**
     * The three Prof read-only flags gathered in one place, in the order emp, mgr, pcpn. They
     * complete the per-prefix Prof groups declared above.
     */
    public void setEmpProfRatingReadOnly(ValueExpression empProfRatingReadOnly)
    {
        _empProfRatingReadOnly = empProfRatingReadOnly;
    }

    public void setMgrProfRatingReadOnly(ValueExpression mgrProfRatingReadOnly)
    {
        _mgrProfRatingReadOnly = mgrProfRatingReadOnly;
    }

    public void setPcpnProfRatingReadOnly(ValueExpression pcpnProfRatingReadOnly)
    {
        _pcpnProfRatingReadOnly = pcpnProfRatingReadOnly;
    }

    /**
     * A single flag stored under a key of the same long name. It is not tied to any one prefix,
     * and the tag leaves its meaning entirely to the component.
     */
    public void setShowCalculatedRatingsToLoggedInRole(ValueExpression showCalculatedRatingsToLoggedInRole)
    {
        _showCalculatedRatingsToLoggedInRole = showCalculatedRatingsToLoggedInRole;
    }

    /**
     * A single switch for all Prof data, stored independently of the per-prefix showXxxProfRating
     * flags. Nothing here combines the two.
     */
    public void setShowProfData(ValueExpression showProfData)
    {
        _showProfData = showProfData;
    }

    /**
     * Level identifiers, eight in all: Perf and Prof for each of emp, mgr and pcpn, plus the two
     * target ones. Their runtime type is fixed only by what the bound expression returns, because
     * the tag never evaluates them.
     */
    public void setEmpPerfRatingLevelId(ValueExpression empPerfRatingLevelId)
    {
        _empPerfRatingLevelId = empPerfRatingLevelId;
    }

    public void setMgrPerfRatingLevelId(ValueExpression mgrPerfRatingLevelId)
    {
        _mgrPerfRatingLevelId = mgrPerfRatingLevelId;
    }

    public void setPcpnPerfRatingLevelId(ValueExpression pcpnPerfRatingLevelId)
    {
        _pcpnPerfRatingLevelId = pcpnPerfRatingLevelId;
    }

    public void setPcpnProfRatingLevelId(ValueExpression pcpnProfRatingLevelId)
    {
        _pcpnProfRatingLevelId = pcpnProfRatingLevelId;
    }

    public void setEmpProfRatingLevelId(ValueExpression empProfRatingLevelId)
    {
        _empProfRatingLevelId = empProfRatingLevelId;
    }

    public void setMgrProfRatingLevelId(ValueExpression mgrProfRatingLevelId)
    {
        _mgrProfRatingLevelId = mgrProfRatingLevelId;
    }

    public void setTargetProfRatingLevelId(ValueExpression targetProfRatingLevelId)
    {
        _targetProfRatingLevelId = targetProfRatingLevelId;
    }

    public void setTargetPerfRatingLevelId(ValueExpression targetPerfRatingLevelId)
    {
        _targetPerfRatingLevelId = targetPerfRatingLevelId;
    }

    /**
     * Two model identifiers, one for Prof and one for Perf, shared across all prefixes rather than
     * split per prefix like the level identifiers above.
     */
    public void setProfRatingModelId(ValueExpression profRatingModelId)
    {
        _profRatingModelId = profRatingModelId;
    }

    public void setPerfRatingModelId(ValueExpression perfRatingModelId)
    {
        _perfRatingModelId = perfRatingModelId;
    }

    /**
     * One flag for the whole tag, passed through as an expression like the others. It has no
     * per-prefix variant.
     */
    public void setAutoSubmitEnabled(ValueExpression autoSubmitEnabled)
    {
        _autoSubmitEnabled = autoSubmitEnabled;
    }

    /**
     * The three listeners take a MethodExpression rather than a ValueExpression, so the page
     * supplies a method reference instead of a value. There are listeners for the three plain
     * prefixes only; none exists for the Calc, target or Prof ratings.
     */
    public void setEmpRtgValueChangeListener(MethodExpression empRtgValueChangeListener)
    {
        _empRtgValueChangeListener = empRtgValueChangeListener;
    }

    public void setMgrRtgValueChangeListener(MethodExpression mgrRtgValueChangeListener)
    {
        _mgrRtgValueChangeListener = mgrRtgValueChangeListener;
    }

    public void setPcpnRtgValueChangeListener(MethodExpression pcpnRtgValueChangeListener)
    {
        _pcpnRtgValueChangeListener = pcpnRtgValueChangeListener;
    }

    /**
     * Copies each captured expression into the component's FacesBean. super.setProperties runs
     * first so that inherited attributes are applied alongside this class's own. Every field is
     * then checked for null, so an attribute absent from the page adds nothing to the bean. For
     * example, a tag that sets only showMgrRating and maxMgrRatingStars gets exactly two entries
     * added here, while the other 137 blocks skip.
     */
    @Override
    protected void setProperties(FacesBean bean)
    {
        super.setProperties(bean);
        // The copy order follows the field order, but it has no effect on the outcome, because
        // every key is distinct and each call touches only its own key. A new block can go
        // anywhere as long as it uses its own key.
        if (_mgrStarRatingValue != null)
        {
            bean.setValueExpression(_MGRSTARRATINGVALUE_KEY, _mgrStarRatingValue);
        }

        if (_mgrNumericRatingValue != null)
        {
            bean.setValueExpression(_MGRNUMERICRATINGVALUE_KEY, _mgrNumericRatingValue);
        }

        if (_empStarRatingValue != null)
        {
            bean.setValueExpression(_EMPSTARRATINGVALUE_KEY, _empStarRatingValue);
        }

        if (_empNumericRatingValue != null)
        {
            bean.setValueExpression(_EMPNUMERICRATINGVALUE_KEY, _empNumericRatingValue);
        }

        if (_pcpnStarRatingValue != null)
        {
            bean.setValueExpression(_PCPNSTARRATINGVALUE_KEY, _pcpnStarRatingValue);
        }

        if (_pcpnNumericRatingValue != null)
        {
            bean.setValueExpression(_PCPNNUMERICRATINGVALUE_KEY, _pcpnNumericRatingValue);
        }

        // The Calc value copies keep the uneven source order (mgr's three, then emp and pcpn star
        // and numeric, then the plain emp and pcpn values), matching the setters and the release
        // list.
        if (_mgrStarCalcRatingValue != null)
        {
            bean.setValueExpression(_MGRSTARCALCRATINGVALUE_KEY, _mgrStarCalcRatingValue);
        }

        if (_mgrCalcRatingValue != null)
        {
            bean.setValueExpression(_MGRCALCRATINGVALUE_KEY, _mgrCalcRatingValue);
        }

        if (_mgrCalcNumericRatingValue != null)
        {
            bean.setValueExpression(_MGRCALCNUMERICRATINGVALUE_KEY, _mgrCalcNumericRatingValue);
        }

        if (_empStarCalcRatingValue != null)
        {
            bean.setValueExpression(_EMPSTARCALCRATINGVALUE_KEY, _empStarCalcRatingValue);
        }

        if (_empCalcNumericRatingValue != null)
        {
            bean.setValueExpression(_EMPCALCNUMERICRATINGVALUE_KEY, _empCalcNumericRatingValue);
        }

        if (_pcpnStarCalcRatingValue != null)
        {
            bean.setValueExpression(_PCPNSTARCALCRATINGVALUE_KEY, _pcpnStarCalcRatingValue);
        }

        if (_pcpnCalcNumericRatingValue != null)
        {
            bean.setValueExpression(_PCPNCALCNUMERICRATINGVALUE_KEY, _pcpnCalcNumericRatingValue);
        }

        if (_empCalcRatingValue != null)
        {
            bean.setValueExpression(_EMPCALCRATINGVALUE_KEY, _empCalcRatingValue);
        }

        if (_pcpnCalcRatingValue != null)
        {
            bean.setValueExpression(_PCPNCALCRATINGVALUE_KEY, _pcpnCalcRatingValue);
        }

        // The visibility flags are stored as value expressions, so the bean keeps the binding
        // itself. Whatever the expression yields is read each time the component reads that key,
        // not once here.
        if (_showMgrRating != null)
        {
            bean.setValueExpression(_SHOWMGRRATING_KEY, _showMgrRating);
        }

        if (_showEmpRating != null)
        {
            bean.setValueExpression(_SHOWEMPRATING_KEY, _showEmpRating);
        }

        if (_showPcpnRating != null)
        {
            bean.setValueExpression(_SHOWPCPNRATING_KEY, _showPcpnRating);
        }

        if (_showEmpCalcRating != null)
        {
            bean.setValueExpression(_SHOWEMPCALCRATING_KEY, _showEmpCalcRating);
        }

        if (_showMgrCalcRating != null)
        {
            bean.setValueExpression(_SHOWMGRCALCRATING_KEY, _showMgrCalcRating);
        }

        if (_showPcpnCalcRating != null)
        {
            bean.setValueExpression(_SHOWPCPNCALCRATING_KEY, _showPcpnCalcRating);
        }

        // The Enabled and ReadOnly flags are copied side by side but under unrelated keys, so the
        // bean can hold both for the same rating at once.
        if (_mgrStarRatingEnabled != null)
        {
            bean.setValueExpression(_MGRSTARRATINGENABLED_KEY, _mgrStarRatingEnabled);
        }

        if (_empStarRatingEnabled != null)
        {
            bean.setValueExpression(_EMPSTARRATINGENABLED_KEY, _empStarRatingEnabled);
        }

        if (_pcpnStarRatingEnabled != null)
        {
            bean.setValueExpression(_PCPNSTARRATINGENABLED_KEY, _pcpnStarRatingEnabled);
        }

        if (_empStarRatingReadOnly != null)
        {
            bean.setValueExpression(_EMPSTARRATINGREADONLY_KEY, _empStarRatingReadOnly);
        }

        if (_mgrStarRatingReadOnly != null)
        {
            bean.setValueExpression(_MGRSTARRATINGREADONLY_KEY, _mgrStarRatingReadOnly);
        }

        if (_pcpnStarRatingReadOnly != null)
        {
            bean.setValueExpression(_PCPNSTARRATINGREADONLY_KEY, _pcpnStarRatingReadOnly);
        }

        // The maximum star counts go in as unevaluated expressions, so a bad value such as zero
        // only shows up when the component reads the key, not during this copy.
        if (_maxMgrRatingStars != null)
        {
            bean.setValueExpression(_MAXMGRRATINGSTARS_KEY, _maxMgrRatingStars);
        }

        if (_maxEmpRatingStars != null)
        {
            bean.setValueExpression(_MAXEMPRATINGSTARS_KEY, _maxEmpRatingStars);
        }

        if (_maxPcpnRatingStars != null)
        {
            bean.setValueExpression(_MAXPCPNRATINGSTARS_KEY, _maxPcpnRatingStars);
        }

        if (_maxMgrCalcRatingStars != null)
        {
            bean.setValueExpression(_MAXMGRCALCRATINGSTARS_KEY, _maxMgrCalcRatingStars);
        }

        if (_maxEmpCalcRatingStars != null)
        {
            bean.setValueExpression(_MAXEMPCALCRATINGSTARS_KEY, _maxEmpCalcRatingStars);
        }

        if (_maxPcpnCalcRatingStars != null)
        {
            bean.setValueExpression(_MAXPCPNCALCRATINGSTARS_KEY, _maxPcpnCalcRatingStars);
        }

        if (_mgrStarRatingDescr != null)
        {
            bean.setValueExpression(_MGRSTARRATINGDESCR_KEY, _mgrStarRatingDescr);
        }

        if (_empStarRatingDescr != null)
        {
            bean.setValueExpression(_EMPSTARRATINGDESCR_KEY, _empStarRatingDescr);
        }

        if (_pcpnStarRatingDescr != null)
        {
            bean.setValueExpression(_PCPNSTARRATINGDESCR_KEY, _pcpnStarRatingDescr);
        }

        // The only array-form description is copied like any scalar. The bean holds the
        // expression, and no array is created or checked here.
        if (_empStarRatingDescrArr != null)
        {
            bean.setValueExpression(_EMPSTARRATINGDESCRARR_KEY, _empStarRatingDescrArr);
        }

        if (_mgrCalcStarRatingDescr != null)
        {
            bean.setValueExpression(_MGRCALCSTARRATINGDESCR_KEY, _mgrCalcStarRatingDescr);
        }

        if (_empCalcStarRatingDescr != null)
        {
            bean.setValueExpression(_EMPCALCSTARRATINGDESCR_KEY, _empCalcStarRatingDescr);
        }

        if (_pcpnCalcStarRatingDescr != null)
        {
            bean.setValueExpression(_PCPNCALCSTARRATINGDESCR_KEY, _pcpnCalcStarRatingDescr);
        }

        // List values and their item lists are copied in two separate runs of blocks. A page that
        // binds one without the other still gets that one stored.
        if (_empRatingListValue != null)
        {
            bean.setValueExpression(_EMPRATINGLISTVALUE_KEY, _empRatingListValue);
        }

        if (_mgrRatingListValue != null)
        {
            bean.setValueExpression(_MGRRATINGLISTVALUE_KEY, _mgrRatingListValue);
        }

        if (_pcpnRatingListValue != null)
        {
            bean.setValueExpression(_PCPNRATINGLISTVALUE_KEY, _pcpnRatingListValue);
        }

        if (_mgrCalcRatingListValue != null)
        {
            bean.setValueExpression(_MGRCALCRATINGLISTVALUE_KEY, _mgrCalcRatingListValue);
        }

        if (_empCalcRatingListValue != null)
        {
            bean.setValueExpression(_EMPCALCRATINGLISTVALUE_KEY, _empCalcRatingListValue);
        }

        if (_pcpnCalcRatingListValue != null)
        {
            bean.setValueExpression(_PCPNCALCRATINGLISTVALUE_KEY, _pcpnCalcRatingListValue);
        }

        if (_empRatingListItems != null)
        {
            bean.setValueExpression(_EMPRATINGLISTITEMS_KEY, _empRatingListItems);
        }

        if (_mgrRatingListItems != null)
        {
            bean.setValueExpression(_MGRRATINGLISTITEMS_KEY, _mgrRatingListItems);
        }

        if (_pcpnRatingListItems != null)
        {
            bean.setValueExpression(_PCPNRATINGLISTITEMS_KEY, _pcpnRatingListItems);
        }

        if (_empCalcRatingListItems != null)
        {
            bean.setValueExpression(_EMPCALCRATINGLISTITEMS_KEY, _empCalcRatingListItems);
        }

        if (_mgrCalcRatingListItems != null)
        {
            bean.setValueExpression(_MGRCALCRATINGLISTITEMS_KEY, _mgrCalcRatingListItems);
        }

        if (_pcpnCalcRatingListItems != null)
        {
            bean.setValueExpression(_PCPNCALCRATINGLISTITEMS_KEY, _pcpnCalcRatingListItems);
        }

        // Comment expressions are copied as bindings, so edits made through the component flow
        // back through the same expression rather than through this handler, which keeps no copy
        // of the text.
        if (_mgrComments != null)
        {
            bean.setValueExpression(_MGRCOMMENTS_KEY, _mgrComments);
        }

        if (_empComments != null)
        {
            bean.setValueExpression(_EMPCOMMENTS_KEY, _empComments);
        }

        if (_pcpnComments != null)
        {
            bean.setValueExpression(_PCPNCOMMENTS_KEY, _pcpnComments);
        }

        // The shared hint is copied once, with no prefix, into a single key.
        if (_commentsHint != null)
        {
            bean.setValueExpression(_COMMENTSHINT_KEY, _commentsHint);
        }

        if (_mgrCommentsReadOnly != null)
        {
            bean.setValueExpression(_MGRCOMMENTSREADONLY_KEY, _mgrCommentsReadOnly);
        }

        if (_empCommentsReadOnly != null)
        {
            bean.setValueExpression(_EMPCOMMENTSREADONLY_KEY, _empCommentsReadOnly);
        }

        if (_pcpnCommentsReadOnly != null)
        {
            bean.setValueExpression(_PCPNCOMMENTSREADONLY_KEY, _pcpnCommentsReadOnly);
        }

        if (_showMgrComments != null)
        {
            bean.setValueExpression(_SHOWMGRCOMMENTS_KEY, _showMgrComments);
        }

        if (_showEmpComments != null)
        {
            bean.setValueExpression(_SHOWEMPCOMMENTS_KEY, _showEmpComments);
        }

        if (_showPcpnComments != null)
        {
            bean.setValueExpression(_SHOWPCPNCOMMENTS_KEY, _showPcpnComments);
        }

        // This region switch exists only for pcpn, so there is no matching block for mgr or emp.
        if (_showPcpnPerfRegion != null)
        {
            bean.setValueExpression(_SHOWPCPNPERFREGION_KEY, _showPcpnPerfRegion);
        }

        if (_mgrRatingLabel != null)
        {
            bean.setValueExpression(_MGRRATINGLABEL_KEY, _mgrRatingLabel);
        }

        if (_empRatingLabel != null)
        {
            bean.setValueExpression(_EMPRATINGLABEL_KEY, _empRatingLabel);
        }

        if (_pcpnRatingLabel != null)
        {
            bean.setValueExpression(_PCPNRATINGLABEL_KEY, _pcpnRatingLabel);
        }

        if (_mgrCalcRatingLabel != null)
        {
            bean.setValueExpression(_MGRCALCRATINGLABEL_KEY, _mgrCalcRatingLabel);
        }

        if (_empCalcRatingLabel != null)
        {
            bean.setValueExpression(_EMPCALCRATINGLABEL_KEY, _empCalcRatingLabel);
        }

        if (_pcpnCalcRatingLabel != null)
        {
            bean.setValueExpression(_PCPNCALCRATINGLABEL_KEY, _pcpnCalcRatingLabel);
        }

        // The section item identifier is copied like every other attribute. If the page omits it,
        // the bean has no entry for it.
        if (_secItemId != null)
        {
            bean.setValueExpression(_SECITEMID_KEY, _secItemId);
        }

        if (_mgrCommentsLabel != null)
        {
            bean.setValueExpression(_MGRCOMMENTSLABEL_KEY, _mgrCommentsLabel);
        }

        if (_empCommentsLabel != null)
        {
            bean.setValueExpression(_EMPCOMMENTSLABEL_KEY, _empCommentsLabel);
        }

        if (_pcpnCommentsLabel != null)
        {
            bean.setValueExpression(_PCPNCOMMENTSLABEL_KEY, _pcpnCommentsLabel);
        }

        // The target Perf group is copied in its declared order of ten blocks, ending with the
        // targetRatingReadOnly key.
        if (_targetPerfLabel != null)
        {
            bean.setValueExpression(_TARGETPERFLABEL_KEY, _targetPerfLabel);
        }

        if (_targetPerfStarRatingDescr != null)
        {
            bean.setValueExpression(_TARGETPERFSTARRATINGDESCR_KEY, _targetPerfStarRatingDescr);
        }

        if (_showTargetPerfRating != null)
        {
            bean.setValueExpression(_SHOWTARGETPERFRATING_KEY, _showTargetPerfRating);
        }

        if (_targetPerfStarRatingEnabled != null)
        {
            bean.setValueExpression(_TARGETPERFSTARRATINGENABLED_KEY, _targetPerfStarRatingEnabled);
        }

        if (_maxTargetPerfRatingStars != null)
        {
            bean.setValueExpression(_MAXTARGETPERFRATINGSTARS_KEY, _maxTargetPerfRatingStars);
        }

        if (_targetPerfStarRatingValue != null)
        {
            bean.setValueExpression(_TARGETPERFSTARRATINGVALUE_KEY, _targetPerfStarRatingValue);
        }

        if (_targetPerfNumericRatingValue != null)
        {
            bean.setValueExpression(_TARGETPERFNUMERICRATINGVALUE_KEY, _targetPerfNumericRatingValue);
        }

        if (_targetPerfStarRatingListValue != null)
        {
            bean.setValueExpression(_TARGETPERFSTARRATINGLISTVALUE_KEY, _targetPerfStarRatingListValue);
        }

        if (_targetPerfStarRatingListItems != null)
        {
            bean.setValueExpression(_TARGETPERFSTARRATINGLISTITEMS_KEY, _targetPerfStarRatingListItems);
        }

        if (_targetRatingReadOnly != null)
        {
            bean.setValueExpression(_TARGETRATINGREADONLY_KEY, _targetRatingReadOnly);
        }

        // The target Prof group follows the same ten-block pattern, ending with
        // targetProfRatingReadOnly.
        if (_targetProfLabel != null)
        {
            bean.setValueExpression(_TARGETPROFLABEL_KEY, _targetProfLabel);
        }

        if (_targetProfStarRatingDescr != null)
        {
            bean.setValueExpression(_TARGETPROFSTARRATINGDESCR_KEY, _targetProfStarRatingDescr);
        }

        if (_showTargetProfRating != null)
        {
            bean.setValueExpression(_SHOWTARGETPROFRATING_KEY, _showTargetProfRating);
        }

        if (_targetProfStarRatingEnabled != null)
        {
            bean.setValueExpression(_TARGETPROFSTARRATINGENABLED_KEY, _targetProfStarRatingEnabled);
        }

        if (_maxTargetProfRatingStars != null)
        {
            bean.setValueExpression(_MAXTARGETPROFRATINGSTARS_KEY, _maxTargetProfRatingStars);
        }

        if (_targetProfStarRatingValue != null)
        {
            bean.setValueExpression(_TARGETPROFSTARRATINGVALUE_KEY, _targetProfStarRatingValue);
        }

        if (_targetProfNumericRatingValue != null)
        {
            bean.setValueExpression(_TARGETPROFNUMERICRATINGVALUE_KEY, _targetProfNumericRatingValue);
        }

        if (_targetProfStarRatingListValue != null)
        {
            bean.setValueExpression(_TARGETPROFSTARRATINGLISTVALUE_KEY, _targetProfStarRatingListValue);
        }

        if (_targetProfStarRatingListItems != null)
        {
            bean.setValueExpression(_TARGETPROFSTARRATINGLISTITEMS_KEY, _targetProfStarRatingListItems);
        }

        if (_targetProfRatingReadOnly != null)
        {
            bean.setValueExpression(_TARGETPROFRATINGREADONLY_KEY, _targetProfRatingReadOnly);
        }

        // The emp, mgr and pcpn Prof sets are copied as three runs of nine blocks each. Their
        // read-only flags come after all three runs.
        if (_empProfRatingLabel != null)
        {
            bean.setValueExpression(_EMPPROFRATINGLABEL_KEY, _empProfRatingLabel);
        }

        if (_empProfStarRatingDescr != null)
        {
            bean.setValueExpression(_EMPPROFSTARRATINGDESCR_KEY, _empProfStarRatingDescr);
        }

        if (_showEmpProfRating != null)
        {
            bean.setValueExpression(_SHOWEMPPROFRATING_KEY, _showEmpProfRating);
        }

        if (_empProfStarRatingEnabled != null)
        {
            bean.setValueExpression(_EMPPROFSTARRATINGENABLED_KEY, _empProfStarRatingEnabled);
        }

        if (_maxEmpProfRatingStars != null)
        {
            bean.setValueExpression(_MAXEMPPROFRATINGSTARS_KEY, _maxEmpProfRatingStars);
        }

        if (_empProfStarRatingValue != null)
        {
            bean.setValueExpression(_EMPPROFSTARRATINGVALUE_KEY, _empProfStarRatingValue);
        }

        if (_empProfNumericRatingValue != null)
        {
            bean.setValueExpression(_EMPPROFNUMERICRATINGVALUE_KEY, _empProfNumericRatingValue);
        }

        if (_empProfStarRatingListValue != null)
        {
            bean.setValueExpression(_EMPPROFSTARRATINGLISTVALUE_KEY, _empProfStarRatingListValue);
        }

        if (_empProfStarRatingListItems != null)
        {
            bean.setValueExpression(_EMPPROFSTARRATINGLISTITEMS_KEY, _empProfStarRatingListItems);
        }

        if (_mgrProfRatingLabel != null)
        {
            bean.setValueExpression(_MGRPROFRATINGLABEL_KEY, _mgrProfRatingLabel);
        }

        if (_mgrProfStarRatingDescr != null)
        {
            bean.setValueExpression(_MGRPROFSTARRATINGDESCR_KEY, _mgrProfStarRatingDescr);
        }

        if (_showMgrProfRating != null)
        {
            bean.setValueExpression(_SHOWMGRPROFRATING_KEY, _showMgrProfRating);
        }

        if (_mgrProfStarRatingEnabled != null)
        {
            bean.setValueExpression(_MGRPROFSTARRATINGENABLED_KEY, _mgrProfStarRatingEnabled);
        }

        if (_maxMgrProfRatingStars != null)
        {
            bean.setValueExpression(_MAXMGRPROFRATINGSTARS_KEY, _maxMgrProfRatingStars);
        }

        if (_mgrProfStarRatingValue != null)
        {
            bean.setValueExpression(_MGRPROFSTARRATINGVALUE_KEY, _mgrProfStarRatingValue);
        }

        if (_mgrProfNumericRatingValue != null)
        {
            bean.setValueExpression(_MGRPROFNUMERICRATINGVALUE_KEY, _mgrProfNumericRatingValue);
        }

        if (_mgrProfStarRatingListValue != null)
        {
            bean.setValueExpression(_MGRPROFSTARRATINGLISTVALUE_KEY, _mgrProfStarRatingListValue);
        }

        if (_mgrProfStarRatingListItems != null)
        {
            bean.setValueExpression(_MGRPROFSTARRATINGLISTITEMS_KEY, _mgrProfStarRatingListItems);
        }

        if (_pcpnProfRatingLabel != null)
        {
            bean.setValueExpression(_PCPNPROFRATINGLABEL_KEY, _pcpnProfRatingLabel);
        }

        if (_pcpnProfStarRatingDescr != null)
        {
            bean.setValueExpression(_PCPNPROFSTARRATINGDESCR_KEY, _pcpnProfStarRatingDescr);
        }

        if (_showPcpnProfRating != null)
        {
            bean.setValueExpression(_SHOWPCPNPROFRATING_KEY, _showPcpnProfRating);
        }

        if (_pcpnProfStarRatingEnabled != null)
        {
            bean.setValueExpression(_PCPNPROFSTARRATINGENABLED_KEY, _pcpnProfStarRatingEnabled);
        }

        if (_maxPcpnProfRatingStars != null)
        {
            bean.setValueExpression(_MAXPCPNPROFRATINGSTARS_KEY, _maxPcpnProfRatingStars);
        }

        if (_pcpnProfStarRatingValue != null)
        {
            bean.setValueExpression(_PCPNPROFSTARRATINGVALUE_KEY, _pcpnProfStarRatingValue);
        }

        if (_pcpnProfNumericRatingValue != null)
        {
            bean.setValueExpression(_PCPNPROFNUMERICRATINGVALUE_KEY, _pcpnProfNumericRatingValue);
        }

        if (_pcpnProfStarRatingListValue != null)
        {
            bean.setValueExpression(_PCPNPROFSTARRATINGLISTVALUE_KEY, _pcpnProfStarRatingListValue);
        }

        if (_pcpnProfStarRatingListItems != null)
        {
            bean.setValueExpression(_PCPNPROFSTARRATINGLISTITEMS_KEY, _pcpnProfStarRatingListItems);
        }

        // The Prof read-only flags are copied last among the Prof attributes, in the order emp,
        // mgr, pcpn.
        if (_empProfRatingReadOnly != null)
        {
            bean.setValueExpression(_EMPPROFRATINGREADONLY_KEY, _empProfRatingReadOnly);
        }

        if (_mgrProfRatingReadOnly != null)
        {
            bean.setValueExpression(_MGRPROFRATINGREADONLY_KEY, _mgrProfRatingReadOnly);
        }

        if (_pcpnProfRatingReadOnly != null)
        {
            bean.setValueExpression(_PCPNPROFRATINGREADONLY_KEY, _pcpnProfRatingReadOnly);
        }

        // Uses the long key of the same name. It is the only block in the method whose call spans
        // two lines, which matters only when searching for it.
        if (_showCalculatedRatingsToLoggedInRole != null)
        {
            bean.setValueExpression(_SHOWCALCULATEDRATINGSTOLOGGEDINROLE_KEY,
                                    _showCalculatedRatingsToLoggedInRole);
        }

        if (_showProfData != null)
        {
            bean.setValueExpression(_SHOWPROFDATA_KEY, _showProfData);
        }

        // The eight level identifiers are copied in the same order as their setters: the three
        // Perf ones, then Prof for pcpn, emp and mgr, then target Prof and target Perf.
        if (_empPerfRatingLevelId != null)
        {
            bean.setValueExpression(_EMPPERFRATINGLEVELID_KEY, _empPerfRatingLevelId);
        }

        if (_mgrPerfRatingLevelId != null)
        {
            bean.setValueExpression(_MGRPERFRATINGLEVELID_KEY, _mgrPerfRatingLevelId);
        }

        if (_pcpnPerfRatingLevelId != null)
        {
            bean.setValueExpression(_PCPNPERFRATINGLEVELID_KEY, _pcpnPerfRatingLevelId);
        }

        if (_pcpnProfRatingLevelId != null)
        {
            bean.setValueExpression(_PCPNPROFRATINGLEVELID_KEY, _pcpnProfRatingLevelId);
        }

        if (_empProfRatingLevelId != null)
        {
            bean.setValueExpression(_EMPPROFRATINGLEVELID_KEY, _empProfRatingLevelId);
        }

        if (_mgrProfRatingLevelId != null)
        {
            bean.setValueExpression(_MGRPROFRATINGLEVELID_KEY, _mgrProfRatingLevelId);
        }

        if (_targetProfRatingLevelId != null)
        {
            bean.setValueExpression(_TARGETPROFRATINGLEVELID_KEY, _targetProfRatingLevelId);
        }

        if (_targetPerfRatingLevelId != null)
        {
            bean.setValueExpression(_TARGETPERFRATINGLEVELID_KEY, _targetPerfRatingLevelId);
        }

        // The model identifiers and the auto-submit flag close the value-expression blocks.
        if (_profRatingModelId != null)
        {
            bean.setValueExpression(_PROFRATINGMODELID_KEY, _profRatingModelId);
        }

        if (_perfRatingModelId != null)
        {
            bean.setValueExpression(_PERFRATINGMODELID_KEY, _perfRatingModelId);
        }

        if (_autoSubmitEnabled != null)
        {
            bean.setValueExpression(_AUTOSUBMITENABLED_KEY, _autoSubmitEnabled);
        }

        // The listeners go in with setProperty rather than setValueExpression, because a
        // MethodExpression is not a ValueExpression. The bean holds the MethodExpression object
        // itself as the property's value.
        if (_empRtgValueChangeListener != null)
        {
            bean.setProperty(_EMPRTGVALUECHANGELISTENER_KEY, _empRtgValueChangeListener);
        }

        if (_mgrRtgValueChangeListener != null)
        {
            bean.setProperty(_MGRRTGVALUECHANGELISTENER_KEY, _mgrRtgValueChangeListener);
        }

        if (_pcpnRtgValueChangeListener != null)
        {
            bean.setProperty(_PCPNRTGVALUECHANGELISTENER_KEY, _pcpnRtgValueChangeListener);
        }
    }

    /**
     * Clears per-use state once the container is done with the handler. super.release runs first
     * so the base class clears its own fields. Then all 139 fields are set to null, which
     * setProperties reads as "not given", so a handler reused for another tag cannot pass an
     * earlier page's expressions on. A field added without a matching line here would keep its
     * last value across reuse.
     */
    @Override
    public void release()
    {
        super.release();
        // The fields are cleared in the same order as the setters and the copy blocks, so a
        // missing line can be found by comparing the three lists side by side.
        _mgrStarRatingValue = null;
        _mgrNumericRatingValue = null;
        _empStarRatingValue = null;
        _empNumericRatingValue = null;
        _pcpnStarRatingValue = null;
        _pcpnNumericRatingValue = null;
        _mgrStarCalcRatingValue = null;
        _mgrCalcRatingValue = null;
        _mgrCalcNumericRatingValue = null;
        _empStarCalcRatingValue = null;
        _empCalcNumericRatingValue = null;
        _pcpnStarCalcRatingValue = null;
        _pcpnCalcNumericRatingValue = null;
        _empCalcRatingValue = null;
        _pcpnCalcRatingValue = null;
        _showMgrRating = null;
        _showEmpRating = null;
        _showPcpnRating = null;
        _showEmpCalcRating = null;
        _showMgrCalcRating = null;
        _showPcpnCalcRating = null;
        _mgrStarRatingEnabled = null;
        _empStarRatingEnabled = null;
        _pcpnStarRatingEnabled = null;
        _empStarRatingReadOnly = null;
        _mgrStarRatingReadOnly = null;
        _pcpnStarRatingReadOnly = null;
        _maxMgrRatingStars = null;
        _maxEmpRatingStars = null;
        _maxPcpnRatingStars = null;
        _maxMgrCalcRatingStars = null;
        _maxEmpCalcRatingStars = null;
        _maxPcpnCalcRatingStars = null;
        _mgrStarRatingDescr = null;
        _empStarRatingDescr = null;
        _pcpnStarRatingDescr = null;
        _empStarRatingDescrArr = null;
        _mgrCalcStarRatingDescr = null;
        _empCalcStarRatingDescr = null;
        _pcpnCalcStarRatingDescr = null;
        _empRatingListValue = null;
        _mgrRatingListValue = null;
        _pcpnRatingListValue = null;
        _mgrCalcRatingListValue = null;
        _empCalcRatingListValue = null;
        _pcpnCalcRatingListValue = null;
        _empRatingListItems = null;
        _mgrRatingListItems = null;
        _pcpnRatingListItems = null;
        _empCalcRatingListItems = null;
        _mgrCalcRatingListItems = null;
        _pcpnCalcRatingListItems = null;
        _mgrComments = null;
        _empComments = null;
        _pcpnComments = null;
        _commentsHint = null;
        _mgrCommentsReadOnly = null;
        _empCommentsReadOnly = null;
        _pcpnCommentsReadOnly = null;
        _showMgrComments = null;
        _showEmpComments = null;
        _showPcpnComments = null;
        _showPcpnPerfRegion = null;
        _mgrRatingLabel = null;
        _empRatingLabel = null;
        _pcpnRatingLabel = null;
        _mgrCalcRatingLabel = null;
        _empCalcRatingLabel = null;
        _pcpnCalcRatingLabel = null;
        _secItemId = null;
        _mgrCommentsLabel = null;
        _empCommentsLabel = null;
        _pcpnCommentsLabel = null;
        _targetPerfLabel = null;
        _targetPerfStarRatingDescr = null;
        _showTargetPerfRating = null;
        _targetPerfStarRatingEnabled = null;
        _maxTargetPerfRatingStars = null;
        _targetPerfStarRatingValue = null;
        _targetPerfNumericRatingValue = null;
        _targetPerfStarRatingListValue = null;
        _targetPerfStarRatingListItems = null;
        _targetRatingReadOnly = null;
        _targetProfLabel = null;
        _targetProfStarRatingDescr = null;
        _showTargetProfRating = null;
        _targetProfStarRatingEnabled = null;
        _maxTargetProfRatingStars = null;
        _targetProfStarRatingValue = null;
        _targetProfNumericRatingValue = null;
        _targetProfStarRatingListValue = null;
        _targetProfStarRatingListItems = null;
        _targetProfRatingReadOnly = null;
        _empProfRatingLabel = null;
        _empProfStarRatingDescr = null;
        _showEmpProfRating = null;
        _empProfStarRatingEnabled = null;
        _maxEmpProfRatingStars = null;
        _empProfStarRatingValue = null;
        _empProfNumericRatingValue = null;
        _empProfStarRatingListValue = null;
        _empProfStarRatingListItems = null;
        _mgrProfRatingLabel = null;
        _mgrProfStarRatingDescr = null;
        _showMgrProfRating = null;
        _mgrProfStarRatingEnabled = null;
        _maxMgrProfRatingStars = null;
        _mgrProfStarRatingValue = null;
        _mgrProfNumericRatingValue = null;
        _mgrProfStarRatingListValue = null;
        _mgrProfStarRatingListItems = null;
        _pcpnProfRatingLabel = null;
        _pcpnProfStarRatingDescr = null;
        _showPcpnProfRating = null;
        _pcpnProfStarRatingEnabled = null;
        _maxPcpnProfRatingStars = null;
        _pcpnProfStarRatingValue = null;
        _pcpnProfNumericRatingValue = null;
        _pcpnProfStarRatingListValue = null;
        _pcpnProfStarRatingListItems = null;
        _empProfRatingReadOnly = null;
        _mgrProfRatingReadOnly = null;
        _pcpnProfRatingReadOnly = null;
        _showCalculatedRatingsToLoggedInRole = null;
        _showProfData = null;
        _empPerfRatingLevelId = null;
        _mgrPerfRatingLevelId = null;
        _pcpnPerfRatingLevelId = null;
        _pcpnProfRatingLevelId = null;
        _empProfRatingLevelId = null;
        _mgrProfRatingLevelId = null;
        _targetProfRatingLevelId = null;
        _targetPerfRatingLevelId = null;
        _profRatingModelId = null;
        _perfRatingModelId = null;
        _autoSubmitEnabled = null;
        // The listener fields are cleared with the rest. A method expression left set here would
        // be handed to the next component through setProperty.
        _empRtgValueChangeListener = null;
        _mgrRtgValueChangeListener = null;
        _pcpnRtgValueChangeListener = null;
    }

    /**
     * The raw attribute expressions. Each stays null until its setter runs and returns to null
     * after release. None is read anywhere except setProperties, and this class never evaluates
     * any of them.
     */
    private ValueExpression _mgrStarRatingValue;
    private ValueExpression _mgrNumericRatingValue;
    private ValueExpression _empStarRatingValue;
    private ValueExpression _empNumericRatingValue;
    private ValueExpression _pcpnStarRatingValue;
    private ValueExpression _pcpnNumericRatingValue;
    private ValueExpression _mgrStarCalcRatingValue;
    private ValueExpression _mgrCalcRatingValue;
    private ValueExpression _mgrCalcNumericRatingValue;
    private ValueExpression _empStarCalcRatingValue;
    private ValueExpression _empCalcNumericRatingValue;
    private ValueExpression _pcpnStarCalcRatingValue;
    private ValueExpression _pcpnCalcNumericRatingValue;
    private ValueExpression _empCalcRatingValue;
    private ValueExpression _pcpnCalcRatingValue;
    private ValueExpression _showMgrRating;
    private ValueExpression _showEmpRating;
    private ValueExpression _showPcpnRating;
    private ValueExpression _showEmpCalcRating;
    private ValueExpression _showMgrCalcRating;
    private ValueExpression _showPcpnCalcRating;
    private ValueExpression _mgrStarRatingEnabled;
    private ValueExpression _empStarRatingEnabled;
    private ValueExpression _pcpnStarRatingEnabled;
    private ValueExpression _empStarRatingReadOnly;
    private ValueExpression _mgrStarRatingReadOnly;
    private ValueExpression _pcpnStarRatingReadOnly;
    private ValueExpression _maxMgrRatingStars;
    private ValueExpression _maxEmpRatingStars;
    private ValueExpression _maxPcpnRatingStars;
    private ValueExpression _maxMgrCalcRatingStars;
    private ValueExpression _maxEmpCalcRatingStars;
    private ValueExpression _maxPcpnCalcRatingStars;
    private ValueExpression _mgrStarRatingDescr;
    private ValueExpression _empStarRatingDescr;
    private ValueExpression _pcpnStarRatingDescr;
    private ValueExpression _empStarRatingDescrArr;
    private ValueExpression _mgrCalcStarRatingDescr;
    private ValueExpression _empCalcStarRatingDescr;
    private ValueExpression _pcpnCalcStarRatingDescr;
    private ValueExpression _empRatingListValue;
    private ValueExpression _mgrRatingListValue;
    private ValueExpression _pcpnRatingListValue;
    private ValueExpression _mgrCalcRatingListValue;
    private ValueExpression _empCalcRatingListValue;
    private ValueExpression _pcpnCalcRatingListValue;
    private ValueExpression _empRatingListItems;
    private ValueExpression _mgrRatingListItems;
    private ValueExpression _pcpnRatingListItems;
    private ValueExpression _empCalcRatingListItems;
    private ValueExpression _mgrCalcRatingListItems;
    private ValueExpression _pcpnCalcRatingListItems;
    private ValueExpression _mgrComments;
    private ValueExpression _empComments;
    private ValueExpression _pcpnComments;
    private ValueExpression _commentsHint;
    private ValueExpression _mgrCommentsReadOnly;
    private ValueExpression _empCommentsReadOnly;
    private ValueExpression _pcpnCommentsReadOnly;
    private ValueExpression _showMgrComments;
    private ValueExpression _showEmpComments;
    private ValueExpression _showPcpnComments;
    private ValueExpression _showPcpnPerfRegion;
    private ValueExpression _mgrRatingLabel;
    private ValueExpression _empRatingLabel;
    private ValueExpression _pcpnRatingLabel;
    private ValueExpression _mgrCalcRatingLabel;
    private ValueExpression _empCalcRatingLabel;
    private ValueExpression _pcpnCalcRatingLabel;
    private ValueExpression _secItemId;
    private ValueExpression _mgrCommentsLabel;
    private ValueExpression _empCommentsLabel;
    private ValueExpression _pcpnCommentsLabel;
    private ValueExpression _targetPerfLabel;
    private ValueExpression _targetPerfStarRatingDescr;
    private ValueExpression _showTargetPerfRating;
    private ValueExpression _targetPerfStarRatingEnabled;
    private ValueExpression _maxTargetPerfRatingStars;
    private ValueExpression _targetPerfStarRatingValue;
    private ValueExpression _targetPerfNumericRatingValue;
    private ValueExpression _targetPerfStarRatingListValue;
    private ValueExpression _targetPerfStarRatingListItems;
    private ValueExpression _targetRatingReadOnly;
    private ValueExpression _targetProfLabel;
    private ValueExpression _targetProfStarRatingDescr;
    private ValueExpression _showTargetProfRating;
    private ValueExpression _targetProfStarRatingEnabled;
    private ValueExpression _maxTargetProfRatingStars;
    private ValueExpression _targetProfStarRatingValue;
    private ValueExpression _targetProfNumericRatingValue;
    private ValueExpression _targetProfStarRatingListValue;
    private ValueExpression _targetProfStarRatingListItems;
    private ValueExpression _targetProfRatingReadOnly;
    private ValueExpression _empProfRatingLabel;
    private ValueExpression _empProfStarRatingDescr;
    private ValueExpression _showEmpProfRating;
    private ValueExpression _empProfStarRatingEnabled;
    private ValueExpression _maxEmpProfRatingStars;
    private ValueExpression _empProfStarRatingValue;
    private ValueExpression _empProfNumericRatingValue;
    private ValueExpression _empProfStarRatingListValue;
    private ValueExpression _empProfStarRatingListItems;
    private ValueExpression _mgrProfRatingLabel;
    private ValueExpression _mgrProfStarRatingDescr;
    private ValueExpression _showMgrProfRating;
    private ValueExpression _mgrProfStarRatingEnabled;
    private ValueExpression _maxMgrProfRatingStars;
    private ValueExpression _mgrProfStarRatingValue;
    private ValueExpression _mgrProfNumericRatingValue;
    private ValueExpression _mgrProfStarRatingListValue;
    private ValueExpression _mgrProfStarRatingListItems;
    private ValueExpression _pcpnProfRatingLabel;
    private ValueExpression _pcpnProfStarRatingDescr;
    private ValueExpression _showPcpnProfRating;
    private ValueExpression _pcpnProfStarRatingEnabled;
    private ValueExpression _maxPcpnProfRatingStars;
    private ValueExpression _pcpnProfStarRatingValue;
    private ValueExpression _pcpnProfNumericRatingValue;
    private ValueExpression _pcpnProfStarRatingListValue;
    private ValueExpression _pcpnProfStarRatingListItems;
    private ValueExpression _empProfRatingReadOnly;
    private ValueExpression _mgrProfRatingReadOnly;
    private ValueExpression _pcpnProfRatingReadOnly;
    private ValueExpression _showCalculatedRatingsToLoggedInRole;
    private ValueExpression _showProfData;
    private ValueExpression _empPerfRatingLevelId;
    private ValueExpression _mgrPerfRatingLevelId;
    private ValueExpression _pcpnPerfRatingLevelId;
    private ValueExpression _pcpnProfRatingLevelId;
    private ValueExpression _empProfRatingLevelId;
    private ValueExpression _mgrProfRatingLevelId;
    private ValueExpression _targetProfRatingLevelId;
    private ValueExpression _targetPerfRatingLevelId;
    private ValueExpression _profRatingModelId;
    private ValueExpression _perfRatingModelId;
    private ValueExpression _autoSubmitEnabled;
    /**
     * Method-expression fields, typed apart from the value fields above. This is why setProperties
     * stores them with setProperty instead of setValueExpression.
     */
    private MethodExpression _empRtgValueChangeListener;
    private MethodExpression _mgrRtgValueChangeListener;
    private MethodExpression _pcpnRtgValueChangeListener;
    /**
     * Static keys built once when the class loads and shared by every handler instance. The string
     * given to createPropertyKey is the property name stored in the bean, so it must match the
     * attribute name its setter serves and the name the component reads back.
     */
    private static final PropertyKey _MGRSTARRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("mgrStarRatingValue");
    private static final PropertyKey _MGRNUMERICRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("mgrNumericRatingValue");
    private static final PropertyKey _EMPSTARRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("empStarRatingValue");
    private static final PropertyKey _EMPNUMERICRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("empNumericRatingValue");
    private static final PropertyKey _PCPNSTARRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("pcpnStarRatingValue");
    private static final PropertyKey _PCPNNUMERICRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("pcpnNumericRatingValue");
    private static final PropertyKey _MGRSTARCALCRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("mgrStarCalcRatingValue");
    private static final PropertyKey _MGRCALCRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("mgrCalcRatingValue");
    private static final PropertyKey _MGRCALCNUMERICRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("mgrCalcNumericRatingValue");
    private static final PropertyKey _EMPSTARCALCRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("empStarCalcRatingValue");
    private static final PropertyKey _EMPCALCNUMERICRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("empCalcNumericRatingValue");
    private static final PropertyKey _PCPNSTARCALCRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("pcpnStarCalcRatingValue");
    private static final PropertyKey _PCPNCALCNUMERICRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("pcpnCalcNumericRatingValue");
    private static final PropertyKey _EMPCALCRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("empCalcRatingValue");
    private static final PropertyKey _PCPNCALCRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("pcpnCalcRatingValue");
    /**
     * The visibility keys use the same names as their attributes, each prefixed with show.
     */
    private static final PropertyKey _SHOWMGRRATING_KEY = PropertyKey.createPropertyKey("showMgrRating");
    private static final PropertyKey _SHOWEMPRATING_KEY = PropertyKey.createPropertyKey("showEmpRating");
    private static final PropertyKey _SHOWPCPNRATING_KEY = PropertyKey.createPropertyKey("showPcpnRating");
    private static final PropertyKey _SHOWEMPCALCRATING_KEY =
        PropertyKey.createPropertyKey("showEmpCalcRating");
    private static final PropertyKey _SHOWMGRCALCRATING_KEY =
        PropertyKey.createPropertyKey("showMgrCalcRating");
    private static final PropertyKey _SHOWPCPNCALCRATING_KEY =
        PropertyKey.createPropertyKey("showPcpnCalcRating");
    private static final PropertyKey _MGRSTARRATINGENABLED_KEY =
        PropertyKey.createPropertyKey("mgrStarRatingEnabled");
    private static final PropertyKey _EMPSTARRATINGENABLED_KEY =
        PropertyKey.createPropertyKey("empStarRatingEnabled");
    private static final PropertyKey _PCPNSTARRATINGENABLED_KEY =
        PropertyKey.createPropertyKey("pcpnStarRatingEnabled");
    private static final PropertyKey _EMPSTARRATINGREADONLY_KEY =
        PropertyKey.createPropertyKey("empStarRatingReadOnly");
    private static final PropertyKey _MGRSTARRATINGREADONLY_KEY =
        PropertyKey.createPropertyKey("mgrStarRatingReadOnly");
    private static final PropertyKey _PCPNSTARRATINGREADONLY_KEY =
        PropertyKey.createPropertyKey("pcpnStarRatingReadOnly");
    private static final PropertyKey _MAXMGRRATINGSTARS_KEY =
        PropertyKey.createPropertyKey("maxMgrRatingStars");
    private static final PropertyKey _MAXEMPRATINGSTARS_KEY =
        PropertyKey.createPropertyKey("maxEmpRatingStars");
    private static final PropertyKey _MAXPCPNRATINGSTARS_KEY =
        PropertyKey.createPropertyKey("maxPcpnRatingStars");
    private static final PropertyKey _MAXMGRCALCRATINGSTARS_KEY =
        PropertyKey.createPropertyKey("maxMgrCalcRatingStars");
    private static final PropertyKey _MAXEMPCALCRATINGSTARS_KEY =
        PropertyKey.createPropertyKey("maxEmpCalcRatingStars");
    private static final PropertyKey _MAXPCPNCALCRATINGSTARS_KEY =
        PropertyKey.createPropertyKey("maxPcpnCalcRatingStars");
    private static final PropertyKey _MGRSTARRATINGDESCR_KEY =
        PropertyKey.createPropertyKey("mgrStarRatingDescr");
    private static final PropertyKey _EMPSTARRATINGDESCR_KEY =
        PropertyKey.createPropertyKey("empStarRatingDescr");
    private static final PropertyKey _PCPNSTARRATINGDESCR_KEY =
        PropertyKey.createPropertyKey("pcpnStarRatingDescr");
    private static final PropertyKey _EMPSTARRATINGDESCRARR_KEY =
        PropertyKey.createPropertyKey("empStarRatingDescrArr");
    private static final PropertyKey _MGRCALCSTARRATINGDESCR_KEY =
        PropertyKey.createPropertyKey("mgrCalcStarRatingDescr");
    private static final PropertyKey _EMPCALCSTARRATINGDESCR_KEY =
        PropertyKey.createPropertyKey("empCalcStarRatingDescr");
    private static final PropertyKey _PCPNCALCSTARRATINGDESCR_KEY =
        PropertyKey.createPropertyKey("pcpnCalcStarRatingDescr");
    private static final PropertyKey _EMPRATINGLISTVALUE_KEY =
        PropertyKey.createPropertyKey("empRatingListValue");
    private static final PropertyKey _MGRRATINGLISTVALUE_KEY =
        PropertyKey.createPropertyKey("mgrRatingListValue");
    private static final PropertyKey _PCPNRATINGLISTVALUE_KEY =
        PropertyKey.createPropertyKey("pcpnRatingListValue");
    private static final PropertyKey _MGRCALCRATINGLISTVALUE_KEY =
        PropertyKey.createPropertyKey("mgrCalcRatingListValue");
    private static final PropertyKey _EMPCALCRATINGLISTVALUE_KEY =
        PropertyKey.createPropertyKey("empCalcRatingListValue");
    private static final PropertyKey _PCPNCALCRATINGLISTVALUE_KEY =
        PropertyKey.createPropertyKey("pcpnCalcRatingListValue");
    private static final PropertyKey _EMPRATINGLISTITEMS_KEY =
        PropertyKey.createPropertyKey("empRatingListItems");
    private static final PropertyKey _MGRRATINGLISTITEMS_KEY =
        PropertyKey.createPropertyKey("mgrRatingListItems");
    private static final PropertyKey _PCPNRATINGLISTITEMS_KEY =
        PropertyKey.createPropertyKey("pcpnRatingListItems");
    private static final PropertyKey _EMPCALCRATINGLISTITEMS_KEY =
        PropertyKey.createPropertyKey("empCalcRatingListItems");
    private static final PropertyKey _MGRCALCRATINGLISTITEMS_KEY =
        PropertyKey.createPropertyKey("mgrCalcRatingListItems");
    private static final PropertyKey _PCPNCALCRATINGLISTITEMS_KEY =
        PropertyKey.createPropertyKey("pcpnCalcRatingListItems");
    /**
     * The comment keys, along with the single unprefixed key for the shared hint.
     */
    private static final PropertyKey _MGRCOMMENTS_KEY = PropertyKey.createPropertyKey("mgrComments");
    private static final PropertyKey _EMPCOMMENTS_KEY = PropertyKey.createPropertyKey("empComments");
    private static final PropertyKey _PCPNCOMMENTS_KEY = PropertyKey.createPropertyKey("pcpnComments");
    private static final PropertyKey _COMMENTSHINT_KEY = PropertyKey.createPropertyKey("commentsHint");
    private static final PropertyKey _MGRCOMMENTSREADONLY_KEY =
        PropertyKey.createPropertyKey("mgrCommentsReadOnly");
    private static final PropertyKey _EMPCOMMENTSREADONLY_KEY =
        PropertyKey.createPropertyKey("empCommentsReadOnly");
    private static final PropertyKey _PCPNCOMMENTSREADONLY_KEY =
        PropertyKey.createPropertyKey("pcpnCommentsReadOnly");
    private static final PropertyKey _SHOWMGRCOMMENTS_KEY = PropertyKey.createPropertyKey("showMgrComments");
    private static final PropertyKey _SHOWEMPCOMMENTS_KEY = PropertyKey.createPropertyKey("showEmpComments");
    private static final PropertyKey _SHOWPCPNCOMMENTS_KEY =
        PropertyKey.createPropertyKey("showPcpnComments");
    private static final PropertyKey _SHOWPCPNPERFREGION_KEY =
        PropertyKey.createPropertyKey("showPcpnPerfRegion");
    private static final PropertyKey _MGRRATINGLABEL_KEY = PropertyKey.createPropertyKey("mgrRatingLabel");
    private static final PropertyKey _EMPRATINGLABEL_KEY = PropertyKey.createPropertyKey("empRatingLabel");
    private static final PropertyKey _PCPNRATINGLABEL_KEY = PropertyKey.createPropertyKey("pcpnRatingLabel");
    private static final PropertyKey _MGRCALCRATINGLABEL_KEY =
        PropertyKey.createPropertyKey("mgrCalcRatingLabel");
    private static final PropertyKey _EMPCALCRATINGLABEL_KEY =
        PropertyKey.createPropertyKey("empCalcRatingLabel");
    private static final PropertyKey _PCPNCALCRATINGLABEL_KEY =
        PropertyKey.createPropertyKey("pcpnCalcRatingLabel");
    /**
     * The key for the section item identifier, the only key tied to neither a prefix nor a rating
     * kind.
     */
    private static final PropertyKey _SECITEMID_KEY = PropertyKey.createPropertyKey("secItemId");
    private static final PropertyKey _MGRCOMMENTSLABEL_KEY =
        PropertyKey.createPropertyKey("mgrCommentsLabel");
    private static final PropertyKey _EMPCOMMENTSLABEL_KEY =
        PropertyKey.createPropertyKey("empCommentsLabel");
    private static final PropertyKey _PCPNCOMMENTSLABEL_KEY =
        PropertyKey.createPropertyKey("pcpnCommentsLabel");
    /**
     * Keys for the target Perf group, ten in all. Their names must match those used on the page
     * and by the component exactly.
     */
    private static final PropertyKey _TARGETPERFLABEL_KEY =
        PropertyKey.createPropertyKey("targetPerfLabel");
    private static final PropertyKey _TARGETPERFSTARRATINGDESCR_KEY =
        PropertyKey.createPropertyKey("targetPerfStarRatingDescr");
    private static final PropertyKey _SHOWTARGETPERFRATING_KEY =
        PropertyKey.createPropertyKey("showTargetPerfRating");
    private static final PropertyKey _TARGETPERFSTARRATINGENABLED_KEY =
        PropertyKey.createPropertyKey("targetPerfStarRatingEnabled");
    private static final PropertyKey _MAXTARGETPERFRATINGSTARS_KEY =
        PropertyKey.createPropertyKey("maxTargetPerfRatingStars");
    private static final PropertyKey _TARGETPERFSTARRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("targetPerfStarRatingValue");
    private static final PropertyKey _TARGETPERFNUMERICRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("targetPerfNumericRatingValue");
    private static final PropertyKey _TARGETPERFSTARRATINGLISTVALUE_KEY =
        PropertyKey.createPropertyKey("targetPerfStarRatingListValue");
    private static final PropertyKey _TARGETPERFSTARRATINGLISTITEMS_KEY =
        PropertyKey.createPropertyKey("targetPerfStarRatingListItems");
    /**
     * This key is named targetRatingReadOnly, without Perf. Its name is exactly the name a page
     * must use for this attribute.
     */
    private static final PropertyKey _TARGETRATINGREADONLY_KEY =
        PropertyKey.createPropertyKey("targetRatingReadOnly");
    /**
     * Keys for the target Prof group, mirroring the target Perf keys with Prof in place of Perf,
     * including the read-only one.
     */
    private static final PropertyKey _TARGETPROFLABEL_KEY = PropertyKey.createPropertyKey("targetProfLabel");
    private static final PropertyKey _TARGETPROFSTARRATINGDESCR_KEY =
        PropertyKey.createPropertyKey("targetProfStarRatingDescr");
    private static final PropertyKey _SHOWTARGETPROFRATING_KEY =
        PropertyKey.createPropertyKey("showTargetProfRating");
    private static final PropertyKey _TARGETPROFSTARRATINGENABLED_KEY =
        PropertyKey.createPropertyKey("targetProfStarRatingEnabled");
    private static final PropertyKey _MAXTARGETPROFRATINGSTARS_KEY =
        PropertyKey.createPropertyKey("maxTargetProfRatingStars");
    private static final PropertyKey _TARGETPROFSTARRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("targetProfStarRatingValue");
    private static final PropertyKey _TARGETPROFNUMERICRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("targetProfNumericRatingValue");
    private static final PropertyKey _TARGETPROFSTARRATINGLISTVALUE_KEY =
        PropertyKey.createPropertyKey("targetProfStarRatingListValue");
    private static final PropertyKey _TARGETPROFSTARRATINGLISTITEMS_KEY =
        PropertyKey.createPropertyKey("targetProfStarRatingListItems");
    private static final PropertyKey _TARGETPROFRATINGREADONLY_KEY =
        PropertyKey.createPropertyKey("targetProfRatingReadOnly");
    /**
     * Keys for the emp Prof set. The read-only key for this set appears further down with the mgr
     * and pcpn ones.
     */
    private static final PropertyKey _EMPPROFRATINGLABEL_KEY =
        PropertyKey.createPropertyKey("empProfRatingLabel");
    private static final PropertyKey _EMPPROFSTARRATINGDESCR_KEY =
        PropertyKey.createPropertyKey("empProfStarRatingDescr");
    private static final PropertyKey _SHOWEMPPROFRATING_KEY =
        PropertyKey.createPropertyKey("showEmpProfRating");
    private static final PropertyKey _EMPPROFSTARRATINGENABLED_KEY =
        PropertyKey.createPropertyKey("empProfStarRatingEnabled");
    private static final PropertyKey _MAXEMPPROFRATINGSTARS_KEY =
        PropertyKey.createPropertyKey("maxEmpProfRatingStars");
    private static final PropertyKey _EMPPROFSTARRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("empProfStarRatingValue");
    private static final PropertyKey _EMPPROFNUMERICRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("empProfNumericRatingValue");
    private static final PropertyKey _EMPPROFSTARRATINGLISTVALUE_KEY =
        PropertyKey.createPropertyKey("empProfStarRatingListValue");
    private static final PropertyKey _EMPPROFSTARRATINGLISTITEMS_KEY =
        PropertyKey.createPropertyKey("empProfStarRatingListItems");
    /**
     * Keys for the mgr Prof set, in the same order as the emp Prof keys.
     */
    private static final PropertyKey _MGRPROFRATINGLABEL_KEY =
        PropertyKey.createPropertyKey("mgrProfRatingLabel");
    private static final PropertyKey _MGRPROFSTARRATINGDESCR_KEY =
        PropertyKey.createPropertyKey("mgrProfStarRatingDescr");
    private static final PropertyKey _SHOWMGRPROFRATING_KEY =
        PropertyKey.createPropertyKey("showMgrProfRating");
    private static final PropertyKey _MGRPROFSTARRATINGENABLED_KEY =
        PropertyKey.createPropertyKey("mgrProfStarRatingEnabled");
    private static final PropertyKey _MAXMGRPROFRATINGSTARS_KEY =
        PropertyKey.createPropertyKey("maxMgrProfRatingStars");
    private static final PropertyKey _MGRPROFSTARRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("mgrProfStarRatingValue");
    private static final PropertyKey _MGRPROFNUMERICRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("mgrProfNumericRatingValue");
    private static final PropertyKey _MGRPROFSTARRATINGLISTVALUE_KEY =
        PropertyKey.createPropertyKey("mgrProfStarRatingListValue");
    private static final PropertyKey _MGRPROFSTARRATINGLISTITEMS_KEY =
        PropertyKey.createPropertyKey("mgrProfStarRatingListItems");
    /**
     * Keys for the pcpn Prof set, the last of the three per-prefix Prof groups.
     */
    private static final PropertyKey _PCPNPROFRATINGLABEL_KEY =
        PropertyKey.createPropertyKey("pcpnProfRatingLabel");
    private static final PropertyKey _PCPNPROFSTARRATINGDESCR_KEY =
        PropertyKey.createPropertyKey("pcpnProfStarRatingDescr");
    private static final PropertyKey _SHOWPCPNPROFRATING_KEY =
        PropertyKey.createPropertyKey("showPcpnProfRating");
    private static final PropertyKey _PCPNPROFSTARRATINGENABLED_KEY =
        PropertyKey.createPropertyKey("pcpnProfStarRatingEnabled");
    private static final PropertyKey _MAXPCPNPROFRATINGSTARS_KEY =
        PropertyKey.createPropertyKey("maxPcpnProfRatingStars");
    private static final PropertyKey _PCPNPROFSTARRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("pcpnProfStarRatingValue");
    private static final PropertyKey _PCPNPROFNUMERICRATINGVALUE_KEY =
        PropertyKey.createPropertyKey("pcpnProfNumericRatingValue");
    private static final PropertyKey _PCPNPROFSTARRATINGLISTVALUE_KEY =
        PropertyKey.createPropertyKey("pcpnProfStarRatingListValue");
    private static final PropertyKey _PCPNPROFSTARRATINGLISTITEMS_KEY =
        PropertyKey.createPropertyKey("pcpnProfStarRatingListItems");
    /**
     * The three Prof read-only keys, gathered together just as their setters and fields are.
     */
    private static final PropertyKey _EMPPROFRATINGREADONLY_KEY =
        PropertyKey.createPropertyKey("empProfRatingReadOnly");
    private static final PropertyKey _MGRPROFRATINGREADONLY_KEY =
        PropertyKey.createPropertyKey("mgrProfRatingReadOnly");
    private static final PropertyKey _PCPNPROFRATINGREADONLY_KEY =
        PropertyKey.createPropertyKey("pcpnProfRatingReadOnly");
    /**
     * The longest key name in the class. It matches the attribute exactly, so a shortened name
     * here would store the expression under a property nothing reads.
     */
    private static final PropertyKey _SHOWCALCULATEDRATINGSTOLOGGEDINROLE_KEY =
        PropertyKey.createPropertyKey("showCalculatedRatingsToLoggedInRole");
    private static final PropertyKey _SHOWPROFDATA_KEY = PropertyKey.createPropertyKey("showProfData");
    /**
     * Keys for the eight level identifiers, in the same order as their setters and copy blocks.
     */
    private static final PropertyKey _EMPPERFRATINGLEVELID_KEY =
        PropertyKey.createPropertyKey("empPerfRatingLevelId");
    private static final PropertyKey _MGRPERFRATINGLEVELID_KEY =
        PropertyKey.createPropertyKey("mgrPerfRatingLevelId");
    private static final PropertyKey _PCPNPERFRATINGLEVELID_KEY =
        PropertyKey.createPropertyKey("pcpnPerfRatingLevelId");
    private static final PropertyKey _PCPNPROFRATINGLEVELID_KEY =
        PropertyKey.createPropertyKey("pcpnProfRatingLevelId");
    private static final PropertyKey _EMPPROFRATINGLEVELID_KEY =
        PropertyKey.createPropertyKey("empProfRatingLevelId");
    private static final PropertyKey _MGRPROFRATINGLEVELID_KEY =
        PropertyKey.createPropertyKey("mgrProfRatingLevelId");
    private static final PropertyKey _TARGETPROFRATINGLEVELID_KEY =
        PropertyKey.createPropertyKey("targetProfRatingLevelId");
    private static final PropertyKey _TARGETPERFRATINGLEVELID_KEY =
        PropertyKey.createPropertyKey("targetPerfRatingLevelId");
    /**
     * Keys for the two shared model identifiers.
     */
    private static final PropertyKey _PROFRATINGMODELID_KEY = PropertyKey.createPropertyKey("profRatingModelId");
    private static final PropertyKey _PERFRATINGMODELID_KEY =
        PropertyKey.createPropertyKey("perfRatingModelId");
    private static final PropertyKey _AUTOSUBMITENABLED_KEY =
        PropertyKey.createPropertyKey("autoSubmitEnabled");
    /**
     * Created like the other keys even though their values are method expressions. A key carries
     * no type, so nothing here ties these three names to setProperty rather than
     * setValueExpression.
     */
    private static final PropertyKey _EMPRTGVALUECHANGELISTENER_KEY =
        PropertyKey.createPropertyKey("empRtgValueChangeListener");
    private static final PropertyKey _MGRRTGVALUECHANGELISTENER_KEY =
        PropertyKey.createPropertyKey("mgrRtgValueChangeListener");
    private static final PropertyKey _PCPNRTGVALUECHANGELISTENER_KEY =
        PropertyKey.createPropertyKey("pcpnRtgValueChangeListener");
}
