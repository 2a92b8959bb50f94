/*
 * Checks that finding a BreadCrumbBean in a list depends on its manager id alone. The bean from
 * the run has no name, yet indexOf, which goes through equals, finds it at the crumb with manager
 * 20. It stops finding it once its id is 30.
 */
package oracle.apps.hcm.talent.common.publicUi.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import host.Host;

import org.junit.Test;

public class BreadCrumbBeanTest {
    private static BreadCrumbBean crumb(long managerId, String name) {
        BreadCrumbBean crumb = new BreadCrumbBean();
        crumb.setManagerId(managerId);
        crumb.setMgrName(name);
        return crumb;
    }

    @Test
    public void aManagersCrumbIsFoundWhateverItsOtherValues() {
        Host.start();
        List<BreadCrumbBean> trail = new ArrayList<BreadCrumbBean>();
        trail.add(crumb(10, "Ann"));
        trail.add(crumb(20, "Bob"));
        // Host.start above must come first, since the bean comes from the run's scopes.
        BreadCrumbBean current = (BreadCrumbBean)Host.bean("BreadCrumbBean");
        current.setManagerId(20L);
        assertEquals(1, trail.indexOf(current));
        current.setManagerId(30L);
        assertEquals(-1, trail.indexOf(current));
    }
}
