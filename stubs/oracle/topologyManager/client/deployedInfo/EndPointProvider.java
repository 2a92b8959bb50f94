// Stand-in for the topology manager's endpoint lookup: the external address of a module is the
// caller's entry in the run's session-map value "EndPointProvider" (a Map whose
// "externalEndpointByModuleShortName" entry maps module short names to addresses, as the EL reads it).
package oracle.topologyManager.client.deployedInfo;

import java.util.Map;

import javax.faces.context.FacesContext;

public class EndPointProvider {
    public static String getExternalEndpointByModuleShortName(String moduleShortName) {
        Map provider = (Map)FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("EndPointProvider");
        Map endpoints = provider == null ? null : (Map)provider.get("externalEndpointByModuleShortName");
        return endpoints == null ? null : (String)endpoints.get(moduleShortName);
    }
}
