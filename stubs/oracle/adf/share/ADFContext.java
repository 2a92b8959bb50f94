// Stand-in for the ADF context of the current request: its scopes and security context.
package oracle.adf.share;

import java.util.Map;

import javax.faces.context.FacesContext;

import oracle.adf.share.security.SecurityContext;
import oracle.adf.view.rich.context.AdfFacesContext;

public class ADFContext {
    /**
     * One context serves the whole JVM, unlike ADF, which keeps a context per request thread.
     */
    private static final ADFContext CURRENT = new ADFContext();
    private final SecurityContext securityContext = new SecurityContext();

    public static ADFContext getCurrent() {
        return CURRENT;
    }

    public SecurityContext getSecurityContext() {
        return securityContext;
    }

    public Map getPageFlowScope() {
        return AdfFacesContext.getCurrentInstance().getPageFlowScope();
    }

    public Map getViewScope() {
        return AdfFacesContext.getCurrentInstance().getViewScope();
    }

    public Map getSessionScope() {
        return FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
    }

    public Map getRequestScope() {
        return FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
    }
}
