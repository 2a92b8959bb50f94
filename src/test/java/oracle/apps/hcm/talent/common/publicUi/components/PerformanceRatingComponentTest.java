/*
 * Checks the performance rating tag and component. Read-only and maximum stars evaluate from their
 * expressions. A rating change goes to the bound page listener and adds the component as a partial
 * target. A star click with no action listener bound only adds another partial target.
 */
package oracle.apps.hcm.talent.common.publicUi.components;

import static oracle.apps.hcm.talent.common.publicUi.components.ComponentRun.method;
import static oracle.apps.hcm.talent.common.publicUi.components.ComponentRun.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.faces.event.ValueChangeEvent;

import javax.faces.component.UIInput;

import org.junit.Test;

public class PerformanceRatingComponentTest {
    @Test
    public void aRatingChangeIsHandedToThePagesListenerAndRefreshesTheRating() {
        ComponentRun run = new ComponentRun();
        PerformanceRatingTag tag = new PerformanceRatingTag();
        // #{1 > 2} evaluates to false.
        tag.setReadOnly(value("#{1 > 2}", Boolean.class));
        tag.setMaximumStars(value("5", Integer.class));
        tag.setRtgValueChangeListener(method("valueChange", ValueChangeEvent.class));
        assertTrue(ComponentRun.create(tag.getComponentType()) instanceof PerformanceRatingComponent);

        PerformanceRatingComponent rating = (PerformanceRatingComponent)tag.getComponentInstance();
        assertEquals(Boolean.FALSE, rating.getReadOnly());
        assertEquals(5, rating.getMaximumStars());
        ValueChangeEvent change = new ValueChangeEvent(new UIInput(), null, 4.0);
        rating.handleRtgValueChangeListener(change);
        assertEquals(Arrays.asList(change), run.events);
        assertEquals(Arrays.asList(rating), ComponentRun.partialTargets());

        // with no action listener bound, a star click only refreshes the rating
        rating.handleStarRtgActionListener(new javax.faces.event.ActionEvent(rating));
        // The event list still holds only the rating change.
        assertEquals(1, run.events.size());
        // The partial targets now hold the component twice, once for each handled event.
        assertEquals(2, ComponentRun.partialTargets().size());
    }
}
