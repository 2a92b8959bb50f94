// Stand-in for the suite's user preferences bean: values from the session-map "applCorePrefs"
// Map of the run, else a plain default.
package oracle.apps.fnd.applcore.common;

import java.util.Map;

import javax.faces.context.FacesContext;

public class PreferencesBean {
    protected String get(String name, String defaultValue) {
        Object prefs = FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("applCorePrefs");
        Object value = prefs instanceof Map ? ((Map)prefs).get(name) : null;
        return value == null ? defaultValue : value.toString();
    }

    public String getDateFormatPattern() {
        return get("dateFormatPattern", "yyyy-MM-dd");
    }

    public String getTimeFormatPattern() {
        return get("timeFormatPattern", "HH:mm");
    }
}
