// Stand-in for the ADF security context: the user, roles and granted permissions are
// inputs of a run, kept in the session map ("UserName", and "userRoles" /
// "grantedPermissions" as comma-separated names). Nothing is granted unless given. The
// EL maps taskflowViewable, regionViewable and userGrantedPermission answer the same way, by
// the task flow or region name, or the target of a "permissionClass=..;target=..;action=.." key.
package oracle.adf.share.security;

import java.security.Permission;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    /**
     * Only the name is matched here; the permission's class and actions are ignored, while ADF
     * checks the policy against both.
     */
    public boolean hasPermission(Permission permission) {
        return names("grantedPermissions").contains(permission.getName());
    }

    public Map<String, Boolean> getTaskflowViewable() {
        return granted();
    }

    public Map<String, Boolean> getRegionViewable() {
        return granted();
    }

    public Map<String, Boolean> getUserGrantedPermission() {
        return granted();
    }

    private Map<String, Boolean> granted() {
        return new HashMap<String, Boolean>() {
            public Boolean get(Object key) {
                String name = String.valueOf(key).replaceAll("^.*target=([^;]*).*$", "$1");
                return names("grantedPermissions").contains(name);
            }
        };
    }
}
