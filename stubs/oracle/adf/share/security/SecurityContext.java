// Stand-in for the ADF security context: the user, roles and granted permissions are
// inputs of a run, kept in the session map ("UserName", and "userRoles" /
// "grantedPermissions" as comma-separated names). Nothing is granted unless given.
package oracle.adf.share.security;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import javax.faces.context.FacesContext;

public class SecurityContext {
    private static List<String> names(String key) {
        Object v = FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get(key);
        return v == null ? Arrays.<String>asList() : Arrays.asList(v.toString().split("\\s*,\\s*"));
    }

    public String getUserName() {
        Object v = FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("UserName");
        return v == null ? null : v.toString();
    }

    public String[] getUserRoles() {
        return names("userRoles").toArray(new String[0]);
    }

    public boolean isUserInRole(String role) {
        return names("userRoles").contains(role);
    }

    public boolean hasPermission(Permission permission) {
        return names("grantedPermissions").contains(permission.getName());
    }
}
