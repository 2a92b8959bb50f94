// Stand-in for the suite's session utility: the session is the JSF session map of the run, the
// user's time zone its "applCorePrefs" value "timeZone" (else the JDK default), today from the clock.
package oracle.apps.fnd.applcore.common;

import java.sql.Date;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;
import java.util.TimeZone;

import javax.faces.context.FacesContext;

public class ApplSessionUtil {
    public static Map<String, Object> getSession() {
        FacesContext context = FacesContext.getCurrentInstance();
        return context == null ? null : context.getExternalContext().getSessionMap();
    }

    public static String getTimeZone() {
        Map<String, Object> session = getSession();
        Object prefs = session == null ? null : session.get("applCorePrefs");
        Object tz = prefs instanceof Map ? ((Map)prefs).get("timeZone") : null;
        return tz != null ? tz.toString() : TimeZone.getDefault().getID();
    }

    public static Date getCurrentLocalSqlDate() {
        return Date.valueOf(LocalDate.now(ZoneId.of(getTimeZone())));
    }
}
