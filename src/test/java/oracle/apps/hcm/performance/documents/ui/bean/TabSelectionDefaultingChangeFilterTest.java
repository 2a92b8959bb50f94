/*
 * Checks that the change filter rejects only a change to the disclosed attribute of a tab whose
 * parent tab panel has id pt1. Other attributes on that tab are accepted, and so is disclosure
 * once the panel is renamed pt2.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import static org.junit.Assert.assertEquals;

import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;

import org.apache.myfaces.trinidad.change.AttributeComponentChange;
import org.apache.myfaces.trinidad.change.ComponentChangeFilter;

import org.junit.Test;

public class TabSelectionDefaultingChangeFilterTest {
    @Test
    public void onlyTheDisclosureOfTabsUnderPt1IsNotKept() {
        RichPanelTabbed tabs = new RichPanelTabbed();
        tabs.setId("pt1");
        RichShowDetailItem tab = new RichShowDetailItem();
        tabs.getChildren().add(tab);
        TabSelectionDefaultingChangeFilter filter = new TabSelectionDefaultingChangeFilter();

        assertEquals(ComponentChangeFilter.Result.REJECT, filter.accept(new AttributeComponentChange("disclosed", true), tab));
        assertEquals(ComponentChangeFilter.Result.ACCEPT, filter.accept(new AttributeComponentChange("inlineStyle", "x"), tab));
        // The same tab object gives a different result after its parent's id changes, so the
        // filter reads the parent id at the time of each call.
        tabs.setId("pt2");
        assertEquals(ComponentChangeFilter.Result.ACCEPT, filter.accept(new AttributeComponentChange("disclosed", true), tab));
    }
}
