// Stand-in for the workflow (BPEL) runtime configuration service: the SOA server address is the
// run's session-map value "SOAServerURL", set by the caller.
package oracle.bpel.services.workflow.runtimeconfig;

import javax.faces.context.FacesContext;

public class IRuntimeConfigService {
    public String getServerURLFromFabricConfig() {
        return (String)FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("SOAServerURL");
    }
}
