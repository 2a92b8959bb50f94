// Stand-in for the topology manager's endpoint lookup: the external address of a module is the
// caller's entry in the run's session-map value "EndPointProvider" (a Map whose
// "externalEndpointByModuleShortName" entry maps module short names to addresses, as the EL reads it);
// a module with no address set is not deployed.
package oracle.topologyManager.client.deployedInfo;

import java.util.Map;

import javax.faces.context.FacesContext;

import oracle.apps.topologyManager.exception.TMException;

public class EndPointProvider {
    public static String getExternalEndpointByModuleShortName(String moduleShortName) throws TMException {
        Map provider = (Map)FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("EndPointProvider");
        Map endpoints = provider == null ? null : (Map)provider.get("externalEndpointByModuleShortName");
        String endpoint = endpoints == null ? null : (String)endpoints.get(moduleShortName);
        if (endpoint == null) {
            throw new TMException("no endpoint for " + moduleShortName);
        }
        return endpoint;
    }
}
