/*
 * Checks that a section item row layout tag builds its component. The column flags the page sets
 * come back evaluated, while flags never set stay null.
 */
package oracle.apps.hcm.common.publicUi.component;

import static oracle.apps.hcm.talent.common.publicUi.components.ComponentRun.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import oracle.apps.hcm.talent.common.publicUi.components.ComponentRun;

import org.junit.Test;

public class SectionItemRowLayoutComponentTest {
    @Test
    public void theRowShowsTheColumnsThePageAsksFor() {
        // The instance is not kept, since no events are checked in this test.
        new ComponentRun();
        SectionItemRowLayoutTag tag = new SectionItemRowLayoutTag();
        tag.setContentType(value("GOAL", String.class));
        tag.setShowGoalDueDateCol(value("#{requestScope.type eq 'GOAL'}", String.class));
        assertTrue(ComponentRun.create(tag.getComponentType()) instanceof SectionItemRowLayoutComponent);

        SectionItemRowLayoutComponent row = (SectionItemRowLayoutComponent)tag.getComponentInstance();
        host.Host.set("requestScope.type", "GOAL");
        assertEquals("GOAL", row.getContentType());
        // The flag has String type, so the comparison's result comes back as the text "true".
        // ShowComments was never set on the tag, so it stays null.
        assertEquals("true", row.getShowGoalDueDateCol());
        assertNull(row.getShowComments());
    }
}
