// Stand-in for the ADF task flow permission: a permission on the task flow of that name. It
// is granted only where the run grants it (see SecurityContext, JpsAuth).
package oracle.adf.controller.security;

import java.security.BasicPermission;

public class TaskFlowPermission extends BasicPermission {
    /**
     * BasicPermission ignores actions, so none are checked here, unlike ADF's.
     */
    public TaskFlowPermission(String name, String actions) {
        super(name, actions);
    }
}
