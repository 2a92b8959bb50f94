/*
 * Checks that the behavior item tag builds a behavior item component, hands it typed attribute
 * values and routes its events to the bound page methods. Values and methods on the tag come from
 * ComponentRun, whose instance records each event that reaches a bound method.
 */
package oracle.apps.hcm.common.publicUi.component;

import static oracle.apps.hcm.talent.common.publicUi.components.ComponentRun.method;
import static oracle.apps.hcm.talent.common.publicUi.components.ComponentRun.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.faces.component.UIInput;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.apps.hcm.talent.common.publicUi.components.ComponentRun;

import org.junit.Test;

public class BehaviorItemComponentTest {
    @Test
    public void theBehaviorsEventsGoToThePagesMethods() {
        ComponentRun run = new ComponentRun();
        BehaviorItemTag tag = new BehaviorItemTag();
        tag.setSectionItemName(value("Teamwork", String.class));
        // The row index is given as the text "3" with Integer as its type. The test expects the
        // component to return Integer 3.
        tag.setRowIndex(value("3", Integer.class));
        tag.setShowAddlInfoFromPcpnAvgActionListener(method("action", ActionEvent.class));
        tag.setCommentsValueChangeListener(method("valueChange", ValueChangeEvent.class));
        assertTrue(ComponentRun.create(tag.getComponentType()) instanceof BehaviorItemComponent);

        BehaviorItemComponent item = (BehaviorItemComponent)tag.getComponentInstance();
        assertEquals("Teamwork", item.getSectionItemName());
        assertEquals(Integer.valueOf(3), item.getRowIndex());
        ActionEvent click = new ActionEvent(item);
        ValueChangeEvent typed = new ValueChangeEvent(new UIInput(), null, "Good");
        item.handleShowAddlInfoFromPcpnAvgActionListener(click);
        item.handleCommentsValueChangeListener(typed);
        // No page method is bound for showing comments, so the test expects this call to add no
        // event. The events list holds only the click and the typed value.
        item.handleShowComment(click);
        assertEquals(Arrays.<Object>asList(click, typed), run.events);
        // Even so, each of the three handler calls is expected to add a partial target, three in
        // all.
        assertEquals(3, ComponentRun.partialTargets().size());
    }
}
