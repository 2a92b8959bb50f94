/*
 * Checks that the side panel bean's collapse handler reaches the drawer bound on the host-managed
 * bean and closes only the child item with id sdi2. The other drawer item keeps its disclosure.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import host.Host;

import oracle.adf.view.rich.component.rich.layout.RichPanelDrawer;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;

import org.junit.Test;

public class PerformanceSidePanelBeanTest {
    @Test
    public void theCollapseEventClosesTheRelatedLinksDrawerItem() {
        start("");
        RichPanelDrawer drawer = new RichPanelDrawer();
        RichShowDetailItem links = new RichShowDetailItem();
        links.setId("sdi2");
        links.setDisclosed(true);
        RichShowDetailItem other = new RichShowDetailItem();
        other.setId("sdi1");
        other.setDisclosed(true);
        drawer.getChildren().add(other);
        drawer.getChildren().add(links);
        ((PerformanceSidePanelBean)Host.bean("PerformanceSidePanelBean")).setPerformanceSidePanel(drawer);

        // A fresh instance handles the event with an empty map as payload. It can only close the
        // item by reaching the drawer set on the host-managed bean, not through fields of its own.
        new PerformanceSidePanelBean().handleCollapseSidePanelEvent(new HashMap());

        assertFalse(links.isDisclosed());
        assertTrue(other.isDisclosed());
    }
}
