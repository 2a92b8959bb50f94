// Stand-in for the suite's UI-pattern utility: no browser, so shown popups are kept in the run's
// session map ("shownPopups": popup ids); client scripts go to the render kit's script service.
package oracle.apps.fnd.applcore.patterns.util;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.RichPopup;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class PatternsPublicUtil {
    private static Map<String, Object> session() {
        return FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
    }

    private static Set<String> shownPopups() {
        Set<String> popups = (Set<String>)session().get("shownPopups");
        if (popups == null) {
            popups = new LinkedHashSet<String>();
            session().put("shownPopups", popups);
        }
        return popups;
    }

    public static void invokePopup(RichPopup popup, RichPopup.PopupHints hints) {
        shownPopups().add(popup.getId());
    }

    public static void hidePopup(RichPopup popup) {
        shownPopups().remove(popup.getId());
    }

    public static void hidePopup(String clientId) {
        shownPopups().remove(clientId.substring(clientId.lastIndexOf(':') + 1));
    }

    public static String fetchJS(boolean editMode) {
        return "patternsEditMode=" + editMode + ";";
    }

    public static void executeJS(String script) {
        FacesContext context = FacesContext.getCurrentInstance();
        Service.getRenderKitService(context, ExtendedRenderKitService.class).addScript(context, script);
    }
}
