/*
 * Checks the rating distribution bean: a level change is stored on the first TemplatePeriodLOVVO
 * row, and attaching a graph installs a tooltip callback and a fixed rating label.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.change;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.vo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Host;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.apps.hcm.performance.documents.publicUi.util.RatingDistributionTooltip;

import org.junit.Test;

public class RatingDistributionBeanTest {
    @Test
    public void theLevelIsStoredOnTheFilterRowAndTheGraphGetsItsTooltip() {
        start("TemplatePeriodLOVVO: TemplatePeriodId=7\n");
        RatingDistributionBean bean = (RatingDistributionBean)Host.bean("RatingDistributionBean");

        bean.handleLevelChange(change(null, 1L));
        assertEquals(1L, vo("RatingDistributionUIAMDataControl", "TemplatePeriodLOVVO").first().getAttribute("Level"));
        // Not every level is stored as given: 1 stays 1, while 5 is replaced by 99999, the same
        // value a null level gets in the potential bean.
        bean.handleLevelChange(change(null, 5L));
        assertEquals(99999L, vo("RatingDistributionUIAMDataControl", "TemplatePeriodLOVVO").first().getAttribute("Level"));

        UIGraph graph = new UIGraph();
        // setGraph keeps the graph and also puts a RatingDistributionTooltip into its attributes
        // under customToolTipCallback.
        bean.setGraph(graph);
        assertTrue(graph.getAttributes().get("customToolTipCallback") instanceof RatingDistributionTooltip);
        // The label is Overall Performance Rating with only a period row seeded.
        assertEquals("Overall Performance Rating", bean.getNumericRatingLabel());
    }
}
