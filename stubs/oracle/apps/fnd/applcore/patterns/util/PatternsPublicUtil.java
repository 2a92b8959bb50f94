// Stand-in for the suite's UI-pattern utility: no browser, so shown popups and client scripts
// are kept in the run's session map ("shownPopups": popup ids, "clientScripts": scripts).
package oracle.apps.fnd.applcore.patterns.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.RichPopup;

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
        List<String> scripts = (List<String>)session().get("clientScripts");
        if (scripts == null) {
            scripts = new ArrayList<String>();
            session().put("clientScripts", scripts);
        }
        scripts.add(script);
    }
}
