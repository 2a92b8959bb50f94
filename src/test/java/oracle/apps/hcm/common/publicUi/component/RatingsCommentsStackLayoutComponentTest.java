/*
 * Checks that the ratings comments stack layout tag builds its component and passes its header
 * flag and title through. It also checks that the participant average link's action reaches the
 * bound page method.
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

public class RatingsCommentsStackLayoutComponentTest {
    @Test
    public void theParticipantAverageLinkCallsThePagesMethod() {
        // The run is created before the tag so that its events list catches what the bound method
        // receives.
        ComponentRun run = new ComponentRun();
        RatingsCommentsStackLayoutTag tag = new RatingsCommentsStackLayoutTag();
        // "#{true}" is an expression, not plain text, and the test expects it to be read as
        // Boolean.TRUE.
        tag.setShowHeader(value("#{true}", Boolean.class));
        tag.setHeader(value("Ratings", String.class));
        tag.setShowAddlInfoFromPcpnAvgActionListener(method("action", ActionEvent.class));
        assertTrue(ComponentRun.create(tag.getComponentType()) instanceof RatingsCommentsStackLayoutComponent);

        RatingsCommentsStackLayoutComponent layout = (RatingsCommentsStackLayoutComponent)tag.getComponentInstance();
        assertEquals(Boolean.TRUE, layout.getShowHeader());
        assertEquals("Ratings", layout.getHeader());
        ActionEvent click = new ActionEvent(layout);
        layout.handleShowAddlInfoFromPcpnAvgActionListener(click);
        assertEquals(Arrays.asList(click), run.events);
        // One action is expected to give one event and one partial target, the layout itself.
        assertEquals(Arrays.asList(layout), ComponentRun.partialTargets());
    }
}
