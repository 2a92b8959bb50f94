/*
 * Checks that a SectionItemTag passes its name value and three method bindings to the
 * SectionItemComponent it creates, and that each handler calls its own bound method. ComponentRun
 * gathers what the bound methods receive in run.events, and the partial targets, for reading after
 * all three handlers run.
 */
package oracle.apps.hcm.talent.common.publicUi.components;

import static oracle.apps.hcm.talent.common.publicUi.components.ComponentRun.method;
import static oracle.apps.hcm.talent.common.publicUi.components.ComponentRun.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.RegionNavigationEvent;

import org.junit.Test;

public class SectionItemComponentTest {
    @Test
    public void theItemsActionsGoToThePagesMethods() {
        ComponentRun run = new ComponentRun();
        SectionItemTag tag = new SectionItemTag();
        tag.setSectionItemName(value("Communication", String.class));
        tag.setShowComment(method("action", ActionEvent.class));
        tag.setCloseSuggestCommentsPopupListener(method("navigation", RegionNavigationEvent.class));
        // This binding names no event type, and the expected list below holds its name "call"
        // where the other two hold their events.
        tag.setAutoSaveCommentListener(method("call"));
        assertTrue(ComponentRun.create(tag.getComponentType()) instanceof SectionItemComponent);

        SectionItemComponent item = (SectionItemComponent)tag.getComponentInstance();
        assertEquals("Communication", item.getSectionItemName());
        ActionEvent click = new ActionEvent(item);
        RegionNavigationEvent closed = new RegionNavigationEvent(item, "done");
        item.handleShowComment(click);
        item.handleCloseSuggestCommentsPopupListener(closed);
        item.handleAutoSaveCommentListener();
        assertEquals(Arrays.<Object>asList(click, closed, "call"), run.events);
        // One partial target is expected for each of the three handler calls.
        assertEquals(3, ComponentRun.partialTargets().size());
    }
}
