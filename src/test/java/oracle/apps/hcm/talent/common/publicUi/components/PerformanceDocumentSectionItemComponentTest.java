/*
 * Checks that the section item component keeps a separate listener for each role's rating. Only
 * the manager rating listener is bound, so the same change handled through the employee and the
 * manager handler reaches the page once. Both handlers still add the component as a partial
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

public class PerformanceDocumentSectionItemComponentTest {
    @Test
    public void eachRoleRatingChangeGoesToItsOwnListener() {
        ComponentRun run = new ComponentRun();
        PerformanceDocumentSectionItemTag tag = new PerformanceDocumentSectionItemTag();
        // #{true} evaluates to Boolean.TRUE.
        tag.setShowMgrRating(value("#{true}", Boolean.class));
        tag.setMgrRtgValueChangeListener(method("valueChange", ValueChangeEvent.class));
        assertTrue(ComponentRun.create(tag.getComponentType()) instanceof PerformanceDocumentSectionItemComponent);

        PerformanceDocumentSectionItemComponent item = (PerformanceDocumentSectionItemComponent)tag.getComponentInstance();
        assertEquals(Boolean.TRUE, item.getShowMgrRating());
        ValueChangeEvent change = new ValueChangeEvent(new UIInput(), 2L, 4L);
        // No employee listener is bound, so this call only refreshes the item.
        item.handleEmpRtgValueChangeListener(change);
        item.handleMgrRtgValueChangeListener(change);
        assertEquals(Arrays.asList(change), run.events);
        assertEquals(Arrays.asList(item, item), ComponentRun.partialTargets());
    }
}
