// Stand-in for the suite's profile options: values are inputs of the run, held by the host in
// the session map under "Profile" -> "values".
package oracle.apps.fnd.applcore;

import java.util.Map;

import javax.faces.context.FacesContext;

public class Profile {
    public static String get(String name) {
        Map profile = (Map)FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("Profile");
        Map values = profile == null ? null : (Map)profile.get("values");
        Object value = values == null ? null : values.get(name);
        return value == null ? null : value.toString();
    }
}
