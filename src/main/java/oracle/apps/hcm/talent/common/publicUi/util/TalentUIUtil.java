package oracle.apps.hcm.talent.common.publicUi.util;

import java.util.List;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.FacesEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.messages.ApplcoreException;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.javatools.resourcebundle.NamedMessageFormat;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * UI helpers shared by the talent products: expressions, bindings, messages, navigation
 * and partial page refresh.
 */
public class TalentUIUtil {

    public static Object evaluateEL(String el) {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elContext = fc.getELContext();
        // The expected type is Object, so the value comes back uncoerced and callers cast it.
        return fc.getApplication().getExpressionFactory().createValueExpression(elContext, el, Object.class).getValue(elContext);
    }

    public static void setEL(String el, Object value) {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elContext = fc.getELContext();
        // setValue on an expression that is not writable throws PropertyNotWritableException.
        fc.getApplication().getExpressionFactory().createValueExpression(elContext, el, Object.class).setValue(elContext, value);
    }

    public static Object invokeEL(String el) {
        return invokeEL(el, new Class[0], new Object[0]);
    }

    public static Object invokeEL(String el, Class[] paramTypes, Object[] params) {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elContext = fc.getELContext();
        // The expected return type is Object, so any return type is accepted; params must match
        // paramTypes in length and order.
        MethodExpression exp =
            fc.getApplication().getExpressionFactory().createMethodExpression(elContext, el, Object.class, paramTypes);
        return exp.invoke(elContext, params);
    }

    public static BindingContainer getBindings() {
        return BindingContext.getCurrent().getCurrentBindingsEntry();
    }

    public static DCBindingContainer getBindingContainer() {
        // Throws ClassCastException when the current bindings are not a DCBindingContainer.
        return (DCBindingContainer)getBindings();
    }

    /**
     * Executes the named operation of the current bindings and returns its result. When the
     * operation fails, its errors become error messages of the page and null is returned.
     */
    public static Object executeOperationBinding(String operationName) {
        OperationBinding operation = getBindings().getOperationBinding(operationName);
        Object result = operation.execute();
        // The errors recorded by execute are read here; each one becomes a separate error message
        // on the page.
        List errors = operation.getErrors();
        if (errors != null && !errors.isEmpty()) {
            FacesContext fc = FacesContext.getCurrentInstance();
            for (Object error : errors) {
                // A Throwable contributes its message, which may be null; any other error
                // contributes its String.valueOf text.
                String text = error instanceof Throwable ? ((Throwable)error).getMessage() : String.valueOf(error);
                // The null client id makes the message global; only the summary is set.
                fc.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, text, null));
            }
            // A successful operation with no result also returns null, so null alone does not mean
            // failure.
            return null;
        }
        return result;
    }

    /**
     * The value of a page flow scope variable as text, or null.
     */
    public static String getPageFlowVariable(String name) {
        Object value = AdfFacesContext.getCurrentInstance().getPageFlowScope().get(name);
        // A missing variable and a null value both give null; any other value is turned to text
        // with toString.
        return value == null ? null : value.toString();
    }

    /**
     * The text of a message of the message dictionary, named as "APP:::MESSAGE_NAME".
     */
    public static String getMessage(String messageName) {
        return getFormattedMessage(messageName, null);
    }

    /**
     * The text of a message of the message dictionary with its tokens.
     */
    public static String getMessage(String messageName, Map tokens) {
        return getFormattedMessage(messageName, tokens);
    }

    public static String getMessage(String bundleName, String key) {
        return getFormattedMessage(bundleName, key, null);
    }

    public static String getMessage(String bundleName, String key, Map tokens) {
        return getFormattedMessage(bundleName, key, tokens);
    }

    /**
     * The text of a message of the message dictionary with its tokens.
     */
    public static String getFormattedMessage(String messageName, Map tokens) {
        // The text is read from the exception built for the message; nothing is thrown.
        return new ApplcoreException(messageName, tokens).getMessage();
    }

    /**
     * The text of a resource bundle key, its {TOKEN} placeholders replaced by the tokens.
     */
    public static String getFormattedMessage(String bundleName, String key, Map tokens) {
        return NamedMessageFormat.formatMsg(BundleFactory.getBundle(bundleName).getString(key), tokens);
    }

    /**
     * Navigates with the outcome: inside a region the outcome is queued for the region's task
     * flow, elsewhere it goes to the navigation handler of the application.
     */
    public static void navigate(FacesEvent event, String outcome) {
        FacesContext fc = FacesContext.getCurrentInstance();
        UIComponent component = event.getComponent();
        // Only the nearest enclosing region counts: when regions are nested, the inner region's
        // task flow gets the outcome.
        while (component != null && !(component instanceof RichRegion)) {
            component = component.getParent();
        }
        if (component != null) {
            ExpressionFactory ef = fc.getApplication().getExpressionFactory();
            // The outcome is wrapped as a method expression; plain text such as "done" is a
            // literal expression that returns itself. It is queued in the phase of the triggering
            // event.
            MethodExpression me = ef.createMethodExpression(fc.getELContext(), outcome, String.class, new Class[] { });
            ((RichRegion)component).queueActionEventInRegion(me, null, null, false, -1, -1, event.getPhaseId());
        } else {
            // With a null from-action, navigation rules match on the outcome alone.
            fc.getApplication().getNavigationHandler().handleNavigation(fc, null, outcome);
        }
    }

    public static void refreshRegion(UIComponent component) {
        // A null component is ignored, so a lookup result can be passed directly.
        if (component != null) {
            AdfFacesContext.getCurrentInstance().addPartialTarget(component);
        }
    }

    /**
     * Makes the first row of the table its only selected row.
     */
    public static void setFirstRowAsSelectedRowKey(UIXTable table) {
        RowKeySet selectedRowKeys = table.getSelectedRowKeys();
        // The selection is cleared even when the table has no rows, which leaves nothing selected.
        selectedRowKeys.clear();
        // A row count of -1 means the count is unknown; then no row is selected.
        if (table.getRowCount() > 0) {
            // setRowIndex moves the table's current row, so the old key is saved before reading
            // row 0's key.
            Object currentRowKey = table.getRowKey();
            table.setRowIndex(0);
            selectedRowKeys.add(table.getRowKey());
            // This restores the table's current row, so only the selection changes.
            table.setRowKey(currentRowKey);
        }
        // The table is refreshed even when empty, so the cleared selection shows on the page.
        refreshRegion(table);
    }
}
