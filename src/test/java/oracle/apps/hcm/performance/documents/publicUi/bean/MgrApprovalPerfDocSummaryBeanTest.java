/*
 * Checks that the star rating short description is null when its binding has no value, and that
 * otherwise it is prefixed with a space, a dash and a space.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import host.Host;

import org.junit.Test;

public class MgrApprovalPerfDocSummaryBeanTest {
    @Test
    public void theStarRatingFollowsADashOnlyWhenThereIsOne() {
        start("");
        MgrApprovalPerfDocSummaryBean bean = (MgrApprovalPerfDocSummaryBean)Host.bean("MgrApprovalPerfDocSummaryBean");
        // Nothing is bound yet, so neither dash nor text appears.
        assertNull(bean.getStarRatingShortDescr());
        Host.set("bindings.PerformanceStarRatingShortDescr.inputValue", "Exceeds");
        assertEquals(" - Exceeds", bean.getStarRatingShortDescr());
    }
}
