/*
 * Checks the document ratings tag and component. From comp is a literal, and the rating level is
 * bound to request scope and set only after the component exists. A rating change handled by the
 * component reaches the page's bound valueChange method and adds the component as a partial
 * target.
 */
package oracle.apps.hcm.talent.common.publicUi.components;

import static oracle.apps.hcm.talent.common.publicUi.components.ComponentRun.method;
import static oracle.apps.hcm.talent.common.publicUi.components.ComponentRun.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.faces.component.UIInput;
import javax.faces.event.ValueChangeEvent;

import org.junit.Test;

public class PerformanceDocumentRatingsComponentTest {
    @Test
    public void aRatingChangeIsHandedToThePagesListener() {
        ComponentRun run = new ComponentRun();
        PerformanceDocumentRatingsTag tag = new PerformanceDocumentRatingsTag();
        tag.setFromComp(value("SECTION", String.class));
        // The level is read through this expression when the getter is called, so the 7L set later
        // is returned.
        tag.setRatingLevelId(value("#{requestScope.level}", Object.class));
        tag.setRtgValueChangeListener(method("valueChange", ValueChangeEvent.class));
        assertTrue(ComponentRun.create(tag.getComponentType()) instanceof PerformanceDocumentRatingsComponent);

        PerformanceDocumentRatingsComponent ratings = (PerformanceDocumentRatingsComponent)tag.getComponentInstance();
        host.Host.set("requestScope.level", 7L);
        assertEquals("SECTION", ratings.getFromComp());
        assertEquals(7L, ratings.getRatingLevelId());
        ValueChangeEvent change = new ValueChangeEvent(new UIInput(), null, 3L);
        // The handler passes the same event to the page and repaints the component.
        ratings.handleRtgValueChangeListener(change);
        assertEquals(Arrays.asList(change), run.events);
        assertEquals(Arrays.asList(ratings), ComponentRun.partialTargets());
    }
}
