package oracle.apps.hcm.common.core;

import java.util.Map;

import javax.faces.context.FacesContext;

/**
 * The logged-in user of the HCM session and the attributes kept with it, all held in the
 * session map of the current request.
 */
public class HcmSessionUtil {

    /**
     * Needs a current JSF request; outside one FacesContext.getCurrentInstance() is null.
     */
    private static Map<String, Object> getSessionMap() {
        return FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
    }

    /**
     * Null when the session has no PersonId; a value stored as another type fails the cast.
     */
    public static Long getUserPersonId() {
        return (Long)getSessionMap().get("PersonId");
    }

    public static Long getUserPrimaryAssignmentId() {
        return (Long)getSessionMap().get("PrimaryAssignmentId");
    }

    public static Long getEnterpriseId() {
        return (Long)getSessionMap().get("EnterpriseId");
    }

    public static String getHcmSessionAttribute(String name) {
        return (String)getSessionMap().get(name);
    }

    /**
     * getHcmSessionAttribute reads the value back as a String.
     */
    public static void setHcmSessionAttribute(String name, String value) {
        getSessionMap().put(name, value);
    }
}
