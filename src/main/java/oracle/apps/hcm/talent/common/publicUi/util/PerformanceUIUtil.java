package oracle.apps.hcm.talent.common.publicUi.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.util.FacesMessageUtils;
import oracle.apps.fnd.applcore.messages.ApplcoreException;
import oracle.apps.fnd.applcore.messages.model.util.Util;

/**
 * UI helpers of the performance management pages.
 */
public class PerformanceUIUtil extends TalentUIUtil {

    public static Map<String, Object> getPageFlowScope() {
        return AdfFacesContext.getCurrentInstance().getPageFlowScope();
    }

    /**
     * The application module of the named data control.
     */
    public static Object getAM(String dataControlName) {
        return BindingContext.getCurrent().findDataControl(dataControlName).getDataProvider();
    }

    /**
     * Saves the pending changes and stays on the page.
     */
    public static void saveAndContinue() {
        // A failing Commit is reported as page messages by executeOperationBinding rather than
        // thrown.
        executeOperationBinding("Commit");
    }

    /**
     * The detail of a message of the message dictionary, as HTML.
     */
    public static String getMessageDetail(String messageName, Map tokens) {
        return Util.formatHTMLDetailMessage(new ApplcoreException(messageName, tokens)).getHTMLText();
    }

    public static void showConfirmationMessage(String bundleName, String key, Map tokens) {
        FacesMessage message = new FacesMessage(getFormattedMessage(bundleName, key, tokens));
        // The null client id makes this a global message, not attached to any component.
        FacesContext.getCurrentInstance().addMessage(null, FacesMessageUtils.getConfirmationMessage(message));
    }

    /**
     * A date as yyyy-MM-dd; any other value as its text, null as null.
     */
    public static String getFormattedDate(Object date) {
        if (date == null) {
            return null;
        }
        // A new formatter per call, since SimpleDateFormat is not thread-safe. It uses the default
        // time zone, and any time of day is dropped.
        return date instanceof Date ? new SimpleDateFormat("yyyy-MM-dd").format((Date)date) : date.toString();
    }

    /**
     * The component with the id, looked up from the component and then from each of its
     * ancestors in turn.
     */
    public static UIComponent findComponentRecurseUp(UIComponent component, String id) {
        // The search climbs from the component toward the root; the nearest base whose
        // findComponent resolves the id wins.
        for (UIComponent base = component; base != null; base = base.getParent()) {
            UIComponent found = base.findComponent(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
