// Stand-in for the platform security (JPS) permission on a named resource of a resource type.
package oracle.security.jps;

import java.security.Permission;

public class ResourcePermission extends Permission {
    private final String resourceType;
    private final String actions;

    public ResourcePermission(String resourceType, String resourceName, String actions) {
        super(resourceName);
        this.resourceType = resourceType;
        this.actions = actions;
    }

    public boolean implies(Permission p) {
        return equals(p);
    }

    public boolean equals(Object o) {
        if (!(o instanceof ResourcePermission)) {
            return false;
        }
        ResourcePermission r = (ResourcePermission)o;
        return getName().equals(r.getName()) && resourceType.equals(r.resourceType) && actions.equals(r.actions);
    }

    public int hashCode() {
        return getName().hashCode();
    }

    public String getActions() {
        return actions;
    }
}
