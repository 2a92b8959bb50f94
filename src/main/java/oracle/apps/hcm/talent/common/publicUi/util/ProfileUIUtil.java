/*
 * Static helpers for ADF Faces pages. They convert values to Long, check the current user's region
 * and task flow view permissions through JpsAuth, and look up, format and post Faces messages.
 * They also reset edited component trees, test table selection, read values from row keys and
 * pageFlowScope, and invoke EL method expressions. The instance method isHRPersonProfile is the
 * only non-static member.
 */
package oracle.apps.hcm.talent.common.publicUi.util;

import java.security.AccessControlException;
import java.security.Permission;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.controller.security.TaskFlowPermission;
import oracle.adf.share.security.authorization.RegionPermission;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.util.FacesMessageUtils;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.messages.ApplcoreException;
import oracle.apps.fnd.applcore.messages.model.util.Util;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.jbo.Key;
import oracle.security.jps.util.JpsAuth;

import org.apache.myfaces.trinidad.component.UIXCollection;
import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ProfileUIUtil extends TalentUIUtil {

    public ProfileUIUtil() {
        super();
    }

    /**
     * A Long is returned as is, and a String is parsed, so "42" gives 42L. "4x" logs the parse
     * error at SEVERE and gives null. Null or any other type, such as an Integer, also gives null.
     */
    public static Long getAsLong(Object o) {
        if (o != null) {
            if (o instanceof Long)
                return (Long) o;
            else if (o instanceof String) {
                try {
                    return Long.valueOf((String) o);
                } catch (NumberFormatException e) {
                    if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                        AppsLogger.write(ProfileUIUtil.class, e.getMessage(), AppsLogger.SEVERE);
                    }
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Check whether the current user has the given permission
     *
     * @param p
     * @return
     */
    public static boolean hasPermission(Permission p) {
        // JpsAuth.checkPermission throws AccessControlException when the check fails, and that
        // case becomes false. Other exceptions are not caught and reach the caller.
        try {
            JpsAuth.checkPermission(p);
            return true;
        } catch (AccessControlException e) {
            return false;
        }
    }

    /**
     * Check the region (pageDef) view permission
     *
     * @param regionName
     * @return
     */
    public static boolean hasRegionPermission(String regionName) {
        // Wraps the region name in a RegionPermission with the "view" action and checks it for the
        // current user.
        return hasPermission(new RegionPermission(regionName, "view"));
    }

    /**
     * Check the task flow view permission
     *
     * @param taskFlowId
     * @return
     */
    public static boolean hasTaskFlowPermission(String taskFlowId) {
        return hasPermission(new TaskFlowPermission(taskFlowId, "view"));
    }

    /**
     * Check if the user may view the profile detail task flow
     *
     * @return boolean
     */
    public static boolean isHR() {
        // "HR" here means only that the user may view the ProfileDetail task flow at this path, so
        // changing the path changes who counts as HR.
        return hasTaskFlowPermission("/WEB-INF/oracle/apps/hcm/profiles/core/publicUi/flow/ProfileDetail.xml#ProfileDetail");
    }

    public Boolean isHRPersonProfile(Long pPersonId, Long pPartyId) {

        // A person id decides the result. The answer is false only when pPersonId is null and
        // pPartyId is set. Both null gives true, as does (5L, 9L).
        Boolean hrPersonProfile = true;
        if (pPersonId != null) {
            hrPersonProfile = true;
        } else if (pPartyId != null) {
            hrPersonProfile = false;
        }
        return hrPersonProfile;
    }


    /**
    * To get the message for the key
    *
    * @param pResBundle
    * @param pMessageKey
    * @return
    */
    public static String getMessage(String pResBundle, String pMessageKey) {
        String message = null;
        // Bundle names containing "FndMessagesResourceBundle" treat the key as a message name and
        // format it as HTML through ApplcoreException. Other names are loaded through
        // BundleFactory and read with getString. pResBundle must not be null.
        if (pResBundle.contains("FndMessagesResourceBundle")) {
            Exception ex = new ApplcoreException(pMessageKey, new String[0]);
            message = Util.formatHTMLMessage(ex);
        } else {
            ResourceBundle rsBundle = BundleFactory.getBundle(pResBundle);
            message = rsBundle.getString(pMessageKey);
        }
        return message;
    }


    /**
     * Walks facets and children depth first. Editable values and collections are reset and added
     * as partial targets so the partial response redraws them.
     */
    public static void resetChildren(UIComponent comp) {
        Iterator<UIComponent> children = comp.getFacetsAndChildren();
        while (children.hasNext()) {
            UIComponent childComp = children.next();
            if (childComp instanceof UIXEditableValue) {
                ((UIXEditableValue) childComp).resetValue();
                RequestContext.getCurrentInstance().addPartialTarget(childComp);
            } else if (childComp instanceof EditableValueHolder) {
                _resetEditableValueHolder((EditableValueHolder) childComp);
                RequestContext.getCurrentInstance().addPartialTarget(childComp);
            } else if (childComp instanceof UIXCollection) {
                ((UIXCollection) childComp).resetStampState();
                RequestContext.getCurrentInstance().addPartialTarget(childComp);
            }

            // Recursion runs for every child, reset or not, so inputs nested inside other
            // containers are reached too.
            resetChildren(childComp);
        }
    }

    private static void _resetEditableValueHolder(EditableValueHolder evh) {
        // Clearing the value, the submitted value and the local-value flag makes the component
        // read from its model again. setValid(true) drops any earlier validation failure.
        evh.setValue(null);      //clear value
        evh.setSubmittedValue(null);      //clear submitted value
        evh.setLocalValueSet(false); //turn off local value
        evh.setValid(true);          //reset to valid state  
    }

    /**
     * This method can be invoked to show error message.
     * @param pMessageKey
     * @param pTokenMap
     */
    public static void showErrorMessage(String pMessageKey, Map<String, Object> pTokenMap) {
        // The bundle is null because error messages take the key-only lookup in showMessage, which
        // needs no bundle.
        showMessage(null, pMessageKey, FacesMessage.SEVERITY_ERROR, pTokenMap);
    }

    /**
     * Show Message depending on the message key and applicable tokens. The message is added to Faces context.
     * @param pResBundle Resource bundle used for messages other than errors and warnings
     * @param pMessageKey Message key
     * @param pSeverity Message severity
     * @param pTokenMap Token map to be applied to the message
     */
    private static void showMessage(String pResBundle, String pMessageKey, FacesMessage.Severity pSeverity,
                                    Map<String, Object> pTokenMap) {

        FacesContext ctx = FacesContext.getCurrentInstance();
        String formattedMessage = null;
        //Find message
        if (FacesMessage.SEVERITY_ERROR.equals(pSeverity) || FacesMessage.SEVERITY_WARN.equals(pSeverity)) {
            formattedMessage = ProfileUIUtil.getFormattedMessage(pMessageKey, pTokenMap);
        } else {
            formattedMessage = ProfileUIUtil.getFormattedMessage(pResBundle, pMessageKey, pTokenMap);
        }
        FacesMessage fcMessage = null;
        // Error, warning and info become plain FacesMessages with that severity. Any other
        // severity, such as fatal or null, becomes a confirmation message built by
        // FacesMessageUtils.
        if (FacesMessage.SEVERITY_ERROR.equals(pSeverity) || FacesMessage.SEVERITY_WARN.equals(pSeverity) ||
            FacesMessage.SEVERITY_INFO.equals(pSeverity)) {
            fcMessage = new FacesMessage(pSeverity, formattedMessage, null);
        } else {
            fcMessage = FacesMessageUtils.getConfirmationMessage(new FacesMessage(formattedMessage));
        }
        // A null client id makes this a global message, not one tied to a component.
        ctx.addMessage(null, fcMessage);
    }


    public static boolean isRowSelected(UIComponent pUIComponent) {
        RowKeySet selectedRowKeys = null;
        // Callers must pass a RichTreeTable or a RichTable. The result is true when at least one
        // row key is selected.
        if (pUIComponent instanceof RichTreeTable) {
            selectedRowKeys = ((RichTreeTable) pUIComponent).getSelectedRowKeys();
        } else if (pUIComponent instanceof RichTable) {
            selectedRowKeys = ((RichTable) pUIComponent).getSelectedRowKeys();
        }
        if (selectedRowKeys.size() > 0) {
            return true;
        }
        return false;
    }

    public static Long getLongValueOfKey(Key pKey, int pAttributeSequence) {

        if (pKey == null) {
            return null;
        }

        // pAttributeSequence must lie within the key's attribute values, and that value must be a
        // Long for the cast. For a key (10L, 20L), index 1 gives 20L. A null key gives null.
        Object[] parentRowKeyValues = pKey.getAttributeValues();
        return (Long) parentRowKeyValues[pAttributeSequence]; 
    }

    public static Map getPageFlowScope() {
        return RequestContext.getCurrentInstance().getPageFlowScope();
    }

    public static Object invokeEL(String el, Class[] paramTypes, Object[] params) {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ELContext elContext = facesContext.getELContext();
        ExpressionFactory expressionFactory = facesContext.getApplication().getExpressionFactory();
        // The expression is created with Object as its expected return type. paramTypes and params
        // must match in count and order, and empty arrays suit a method that takes no arguments.
        MethodExpression exp = expressionFactory.createMethodExpression(elContext, el, Object.class, paramTypes);
        return exp.invoke(elContext, params);
    }
}
