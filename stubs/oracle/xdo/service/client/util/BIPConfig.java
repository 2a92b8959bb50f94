// Stand-in for the BI Publisher server configuration: the server address is the run's
// session-map value "BIPServerURI", set by the caller; without it there is no configuration.
package oracle.xdo.service.client.util;

import javax.faces.context.FacesContext;

public class BIPConfig {
    private final String ssoBIPServerURI;

    private BIPConfig(String ssoBIPServerURI) {
        this.ssoBIPServerURI = ssoBIPServerURI;
    }

    public static BIPConfig getBIPConfig() {
        Object uri = FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("BIPServerURI");
        if (uri == null) {
            throw new IllegalStateException("No BI Publisher server configured (BIPServerURI)");
        }
        return new BIPConfig(uri.toString());
    }

    public String getSSOBIPServerURI() {
        return ssoBIPServerURI;
    }
}
