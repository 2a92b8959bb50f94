// Stand-in for the ADF region (page definition) permission: a permission on the region of
// that name. It is granted only where the run grants it (see SecurityContext, JpsAuth).
package oracle.adf.share.security.authorization;

import java.security.BasicPermission;

public class RegionPermission extends BasicPermission {
    /**
     * BasicPermission ignores actions, so none are checked here, unlike ADF's.
     */
    public RegionPermission(String name, String actions) {
        super(name, actions);
    }
}
