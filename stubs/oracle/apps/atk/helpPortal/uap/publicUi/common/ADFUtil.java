// Stand-in for the help-portal EL utility: evaluates, sets and invokes EL in the current FacesContext.
package oracle.apps.atk.helpPortal.uap.publicUi.common;

import javax.el.ELContext;
import javax.el.ExpressionFactory;

import javax.faces.context.FacesContext;

public class ADFUtil {
    private static ELContext elContext() {
        return FacesContext.getCurrentInstance().getELContext();
    }

    private static ExpressionFactory factory() {
        return FacesContext.getCurrentInstance().getApplication().getExpressionFactory();
    }

    public static Object evaluateEL(String el) {
        return factory().createValueExpression(elContext(), el, Object.class).getValue(elContext());
    }

    public static void setEL(String el, Object value) {
        factory().createValueExpression(elContext(), el, Object.class).setValue(elContext(), value);
    }

    public static Object invokeEL(String el) {
        return invokeEL(el, new Class[0], new Object[0]);
    }

    public static Object invokeEL(String el, Class[] paramTypes, Object[] params) {
        return factory().createMethodExpression(elContext(), el, Object.class, paramTypes).invoke(elContext(), params);
    }
}
