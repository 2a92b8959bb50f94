package oracle.apps.hcm.careerDevelopment.common.publicModelFuse.applicationModule;

import java.util.Arrays;

import oracle.adf.share.ADFContext;
import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Data security checks of career development.
 */
public class CareerDevDataSecurityAMImpl extends ApplicationModuleImpl {
    /**
     * The development goal privilege that the logged-in person holds over the worker: as the
     * worker, the worker's manager or HR; null when none is granted.
     */
    public String checkDataPrivilege(Long workerId, Long loggedInPersonId, boolean readOnly) {
        // The session holds the granted permissions as one comma-separated string; a missing value
        // is read as no grants.
        String granted = (String)ADFContext.getCurrent().getSessionScope().get("grantedPermissions");
        java.util.List<String> privileges = Arrays.asList((granted == null ? "" : granted).split("\\s*,\\s*"));
        // The worker privilege applies only when the logged-in id equals the worker id; a null
        // logged-in id always takes the manager and HR branch.
        String[] candidates = loggedInPersonId != null && loggedInPersonId.equals(workerId) ?
                              new String[] { "WKR_MANAGE_DEV_GOAL" } :
                              new String[] { "MGR_MANAGE_DEV_GOAL", "HR_MANAGE_DEV_GOAL" };
        // The manager privilege is checked before HR, so a person holding both gets
        // MGR_MANAGE_DEV_GOAL.
        for (String p : candidates) {
            if (privileges.contains(p)) {
                return p;
            }
        }
        return null;
    }
}
