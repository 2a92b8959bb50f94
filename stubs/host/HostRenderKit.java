// Host stand-in: the render kit of the run, MyFaces Test's (no renderers: client ids are the
// components' own), serving Trinidad's ExtendedRenderKitService through Service.getService. No
// browser here: the client scripts added are kept for the run, in order; nothing is encoded.
package host;

import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;

import org.apache.myfaces.test.mock.MockRenderKit;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;

public class HostRenderKit extends MockRenderKit implements ExtendedRenderKitService {
    private final List<String> scripts = new ArrayList<String>();

    /** The client scripts added in this run. */
    public List<String> getScripts() {
        return scripts;
    }

    public void addScript(FacesContext context, String script) {
        scripts.add(script);
    }

    /**
     * Writes nothing, unlike Trinidad's, which writes the added scripts into the response.
     */
    public void encodeScripts(FacesContext context) {
    }

    public boolean shortCircuitRenderView(FacesContext context) {
        return false;
    }

    public boolean isStateless(FacesContext context) {
        return false;
    }

    public void encodeBegin(FacesContext context) {
    }

    public void encodeEnd(FacesContext context) {
    }

    public void encodeFinally(FacesContext context) {
    }
}
