/*
 * Checks that the competency detail item layout tag builds its component and that an expression
 * attribute is read when it is asked for. It also checks that expanding the item detail calls the
 * bound page method and refreshes the layout.
 */
package oracle.apps.hcm.common.publicUi.component;

import static oracle.apps.hcm.talent.common.publicUi.components.ComponentRun.method;
import static oracle.apps.hcm.talent.common.publicUi.components.ComponentRun.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.faces.event.ActionEvent;

import oracle.apps.hcm.talent.common.publicUi.components.ComponentRun;

import org.junit.Test;

public class CompetencyDetailItemLayoutComponentTest {
    @Test
    public void expandingTheItemDetailCallsThePagesHandler() {
        ComponentRun run = new ComponentRun();
        CompetencyDetailItemLayoutTag tag = new CompetencyDetailItemLayoutTag();
        tag.setItemNameColWidth(value("30%", String.class));
        tag.setShowItemDetail(value("#{requestScope.expanded}", Boolean.class));
        tag.setExpandItemDetailHandler(method("action", ActionEvent.class));
        assertTrue(ComponentRun.create(tag.getComponentType()) instanceof CompetencyDetailItemLayoutComponent);

        CompetencyDetailItemLayoutComponent layout = (CompetencyDetailItemLayoutComponent)tag.getComponentInstance();
        // The value is set after the component exists and before the getter runs, so the test
        // expects the expression to be evaluated on access. The text "true" comes back as
        // Boolean.TRUE.
        host.Host.set("requestScope.expanded", "true");
        assertEquals("30%", layout.getItemNameColWidth());
        assertEquals(Boolean.TRUE, layout.getShowItemDetail());
        ActionEvent click = new ActionEvent(layout);
        layout.handleExpandItemDetailHandler(click);
        assertEquals(Arrays.asList(click), run.events);
        // The layout itself is expected to be the only partial target.
        assertEquals(Arrays.asList(layout), ComponentRun.partialTargets());
    }
}
