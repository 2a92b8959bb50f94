package oracle.apps.hcm.common.core.publicUi.util;

import java.util.Map;

import javax.el.ELContext;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.context.AdfFacesContext;

/**
 * Common UI helpers of the HCM products.
 */
public class HcmUtils {

    /**
     * Evaluates an expression such as "#{pageFlowScope.x}" against the EL context of the current
     * request; any value type comes back as Object.
     */
    public static Object evaluateEL(String el) {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elContext = fc.getELContext();
        return fc.getApplication().getExpressionFactory().createValueExpression(elContext, el, Object.class).getValue(elContext);
    }

    /**
     * The application module of the named data control.
     */
    public static Object getAppModuleForDataControl(String dataControlName) {
        // getDataProvider gives the application module behind the data control.
        return BindingContext.getCurrent().findDataControl(dataControlName).getDataProvider();
    }

    /**
     * The data control is looked up in the one registration of the application, so the
     * binding file named by the caller makes no difference.
     */
    public static Object getAppModuleForDataControl(String dataControlName, String cpxName) {
        return getAppModuleForDataControl(dataControlName);
    }

    public static DCIteratorBinding getIterator(String iteratorName) {
        // Searches only the bindings of the current page, so iterators of other pages are not
        // found.
        DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        return bindings.findIteratorBinding(iteratorName);
    }

    public static Map<String, Object> getPageFlowScope() {
        return AdfFacesContext.getCurrentInstance().getPageFlowScope();
    }

    /**
     * A null component is ignored, so callers may pass a component that is not bound.
     */
    public static void refreshComponent(UIComponent component) {
        if (component != null) {
            // Adds the component to the partial response, so it is rendered again.
            AdfFacesContext.getCurrentInstance().addPartialTarget(component);
        }
    }
}
