/*
 * Checks ContextualRegionsBackingBean with an accordion holding one show-detail item. Refreshing
 * adds both to the partial targets. Reading the accordion sets
 * pageFlowScope.contextualAreaCollapsed from the section-type and rating-model bindings.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Host;

import oracle.adf.view.rich.component.rich.layout.RichPanelAccordion;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;

import org.junit.Before;
import org.junit.Test;

public class ContextualRegionsBackingBeanTest {
    private ContextualRegionsBackingBean bean;
    private RichPanelAccordion accordion;
    private RichShowDetailItem item;

    @Before
    public void start() {
        Host.start();
        bean = (ContextualRegionsBackingBean)Host.bean("ContextualRegionsBackingBean");
        accordion = new RichPanelAccordion();
        item = new RichShowDetailItem();
        accordion.getChildren().add(item);
        bean.setContextualPanelAccordian(accordion);
    }

    @Test
    public void theAccordionAndItsItemsAreRepaintedAndAGoalSectionWithoutWeightsOrRatingsCollapsesIt() {
        Host.set("bindings.SectionTypeCode.inputValue", "GOAL");
        // The refresh is expected to mark both the item and its accordion for partial repaint.
        bean.refreshContextualShowDetailItems();

        assertTrue(Host.adfFacesContext().getPartialTargets().contains(item));
        assertTrue(Host.adfFacesContext().getPartialTargets().contains(accordion));
        // The getter, not the refresh, sets the collapsed flag. A GOAL section with neither
        // weights nor a rating model gives true.
        bean.getContextualPanelAccordian();
        assertEquals(true, Host.eval("pageFlowScope.contextualAreaCollapsed"));
    }

    @Test
    public void aRatedGoalSectionShowsTheContextualArea() {
        Host.set("bindings.SectionTypeCode.inputValue", "GOAL");
        // A rating model id on a GOAL section gives false, so the contextual area stays open.
        Host.set("bindings.PerfRatingModelId.inputValue", 3L);
        bean.getContextualPanelAccordian();
        assertEquals(false, Host.eval("pageFlowScope.contextualAreaCollapsed"));
    }
}
