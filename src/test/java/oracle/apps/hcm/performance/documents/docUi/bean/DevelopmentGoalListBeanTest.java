/*
 * Checks that adding development goals for worker 100 needs WKR_MANAGE_DEV_GOAL when the user is
 * the worker, and HR_MANAGE_DEV_GOAL when the user is someone else, here 200. Holding only the
 * worker grant does not let 200 add goals.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.Host;

import org.junit.Test;

public class DevelopmentGoalListBeanTest {
    private boolean addAllowed(Long person, String granted) {
        DocUiData.start(person, "");
        Host.set("sessionScope.grantedPermissions", granted);
        Host.set("pageFlowScope.pWorkerId", 100L);
        return ((DevelopmentGoalListBean)Host.bean("DevelopmentGoalListBean")).isAddDevGoalAllowed();
    }

    @Test
    public void addingDevelopmentGoalsNeedsThePrivilegeOfTheUsersRole() {
        assertTrue(addAllowed(100L, "WKR_MANAGE_DEV_GOAL"));
        assertTrue(addAllowed(200L, "HR_MANAGE_DEV_GOAL"));
        assertFalse(addAllowed(200L, "WKR_MANAGE_DEV_GOAL"));
    }
}
