/*
 * Tag handler that builds a GoalIntentsComponent from the declarative page named in getViewId and
 * hands it the tag's attributes. The container calls the setters with the expressions written on
 * the tag. setProperties then copies each non-null expression into the component's FacesBean,
 * under a key whose name matches the attribute the component reads. release clears every stored
 * expression so that a reused handler carries nothing over from its previous use.
 */
package oracle.apps.hcm.talent.common.publicUi.components;

import javax.el.MethodExpression;
import javax.el.ValueExpression;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adfinternal.view.faces.taglib.region.RichDeclarativeComponentTag;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;

public class GoalIntentsTag extends RichDeclarativeComponentTag {
    private ValueExpression _goalIntentTypes;
    private ValueExpression _careerDevTopGenBundle;
    private ValueExpression _goalIntentData;
    private ValueExpression _goalIntentLoaderEL;
    private ValueExpression _roleTypeCode;
    private MethodExpression _showIntent;

    public GoalIntentsTag() {
        super();
    }

    public String getComponentType() {
        return "oracle.apps.hcm.talent.common.publicUi.components.GoalIntentsComponentType";
    }

    protected String getViewId() {
        return "/oracle/apps/hcm/talent/common/publicUi/components/page/GoalIntents.jspx";
    }

    /**
     * Each call returns a new instance, so tag uses share no component state.
     */
    protected RichDeclarativeComponent createComponent() {
        return new GoalIntentsComponent();
    }

    public void setGoalIntentTypes(ValueExpression goalIntentTypes) {
        this._goalIntentTypes = goalIntentTypes;
    }

    public void setCareerDevTopGenBundle(ValueExpression careerDevTopGenBundle) {
        this._careerDevTopGenBundle = careerDevTopGenBundle;
    }

    public void setGoalIntentData(ValueExpression goalIntentData) {
        this._goalIntentData = goalIntentData;
    }

    public void setGoalIntentLoaderEL(ValueExpression goalIntentLoaderEL) {
        this._goalIntentLoaderEL = goalIntentLoaderEL;
    }

    public void setRoleTypeCode(ValueExpression roleTypeCode) {
        this._roleTypeCode = roleTypeCode;
    }

    public void setShowIntent(MethodExpression showIntent) {
        this._showIntent = showIntent;
    }

    /**
     * The parent's properties are set first. Attributes not given on the tag make no call at all,
     * so the bean keeps whatever it already holds for them rather than being set to null.
     */
    protected void setProperties(FacesBean bean) {
        super.setProperties(bean);
        if (_goalIntentTypes != null) {
            bean.setValueExpression(_GOALINTENTTYPES_KEY, _goalIntentTypes);
        }
        if (_careerDevTopGenBundle != null) {
            bean.setValueExpression(_CAREERDEVTOPGENBUNDLE_KEY,
                                    _careerDevTopGenBundle);
        }
        if (_goalIntentData != null) {
            bean.setValueExpression(_GOALINTENTDATA_KEY, _goalIntentData);
        }
        if (_goalIntentLoaderEL != null) {
            bean.setValueExpression(_GOALINTENTLOADEREL_KEY,
                                    _goalIntentLoaderEL);
        }
        if (_roleTypeCode != null) {
            bean.setValueExpression(_ROLETYPECODE_KEY, _roleTypeCode);
        }
        // The method expression is stored as a plain property, not as a value expression, so the
        // object itself is kept. getShowIntent reads it back by casting to MethodExpression.
        if (_showIntent != null) {
            bean.setProperty(_SHOWINTENT_KEY, _showIntent);
        }
    }

    /**
     * Every field set by a setter is nulled here. A new attribute added to this tag needs a line
     * here too, or its expression would carry into the next use of the handler.
     */
    public void release() {
        super.release();
        _goalIntentTypes = null;
        _careerDevTopGenBundle = null;
        _goalIntentData = null;
        _goalIntentLoaderEL = null;
        _roleTypeCode = null;
        _showIntent = null;
    }

    /**
     * Key names must stay equal to the strings that GoalIntentsComponent passes to getAttributes,
     * or the component reads null.
     */
    private static final PropertyKey _GOALINTENTTYPES_KEY =
        PropertyKey.createPropertyKey("goalIntentTypes");
    private static final PropertyKey _CAREERDEVTOPGENBUNDLE_KEY =
        PropertyKey.createPropertyKey("careerDevTopGenBundle");
    private static final PropertyKey _GOALINTENTDATA_KEY =
        PropertyKey.createPropertyKey("goalIntentData");
    private static final PropertyKey _GOALINTENTLOADEREL_KEY =
        PropertyKey.createPropertyKey("goalIntentLoaderEL");
    private static final PropertyKey _ROLETYPECODE_KEY =
        PropertyKey.createPropertyKey("roleTypeCode");
    private static final PropertyKey _SHOWINTENT_KEY =
        PropertyKey.createPropertyKey("showIntent");
}
