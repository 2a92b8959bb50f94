/*
 * Checks that resetTabs discloses each tab bound on the Fuse work area bean, here the evaluation
 * tab and the feedback request tab.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertTrue;

import host.Host;

import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;

import org.junit.Test;

public class PerformanceWorkAreaBeanFuseTest {
    @Test
    public void resettingDisclosesEveryBoundTab() {
        start("");
        PerformanceWorkAreaBeanFuse bean = (PerformanceWorkAreaBeanFuse)Host.bean("PerformanceWorkAreaBeanFuse");
        RichShowDetailItem mine = new RichShowDetailItem();
        RichShowDetailItem feedback = new RichShowDetailItem();
        // The tabs start with their default disclosure, so the assertions show the state left by
        // the reset.
        bean.setMyEvaluationTab(mine);
        bean.setMyFeedbackRequestTab(feedback);

        bean.resetTabs();

        assertTrue(mine.isDisclosed());
        assertTrue(feedback.isDisclosed());
    }
}
