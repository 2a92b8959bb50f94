// Stand-in for the platform security (JPS) permission check: a permission is granted only when
// its name is in the run's session-map value "grantedPermissions" (comma-separated), set by the
// caller; otherwise the check is refused.
package oracle.security.jps.util;

import java.security.AccessControlException;
import java.security.Permission;
import java.util.Arrays;

import javax.faces.context.FacesContext;

public class JpsAuth {
    public static void checkPermission(Permission p) {
        FacesContext context = FacesContext.getCurrentInstance();
        Object granted = context == null ? null : context.getExternalContext().getSessionMap().get("grantedPermissions");
        if (granted == null || !Arrays.asList(granted.toString().split("\\s*,\\s*")).contains(p.getName())) {
            throw new AccessControlException("Permission not granted: " + p.getName(), p);
        }
    }
}
