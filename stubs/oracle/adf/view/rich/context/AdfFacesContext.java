// Stand-in for the ADF Faces request context: page-flow and view scopes of the run, and
// the partial targets that the code adds (recorded, for the launcher's report).
package oracle.adf.view.rich.context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;

import host.Host;

public class AdfFacesContext {
    private final Map<String, Object> pageFlowScope = Host.scope("pageFlow");
    private final Map<String, Object> viewScope = Host.scope("view");
    private final List<UIComponent> partialTargets = new ArrayList<UIComponent>();

    public static AdfFacesContext getCurrentInstance() {
        return Host.adfFacesContext();
    }

    public Map<String, Object> getPageFlowScope() {
        return pageFlowScope;
    }

    public Map<String, Object> getViewScope() {
        return viewScope;
    }

    /**
     * Only recorded here; ADF also re-renders the component in the partial response.
     */
    public void addPartialTarget(UIComponent component) {
        partialTargets.add(component);
    }

    public List<UIComponent> getPartialTargets() {
        return partialTargets;
    }

    /** Scrolling is the browser's work: nothing to keep on the server side. */
    public void scrollComponentIntoView(UIComponent component, boolean focus) {
    }
}
