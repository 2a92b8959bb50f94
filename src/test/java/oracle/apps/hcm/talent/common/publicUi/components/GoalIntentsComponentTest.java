/*
 * Checks the goal intents tag and component together. The tag takes value and method expressions,
 * and its component type maps to GoalIntentsComponent. The component then reads its attributes
 * through those expressions. showIntent is bound to the run's no-argument call method, and
 * handling it both calls that method and adds the component as a partial target.
 */
package oracle.apps.hcm.talent.common.publicUi.components;

import static oracle.apps.hcm.talent.common.publicUi.components.ComponentRun.method;
import static oracle.apps.hcm.talent.common.publicUi.components.ComponentRun.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import java.util.ArrayList;

import org.junit.Test;

public class GoalIntentsComponentTest {
    @Test
    public void showIntentCallsThePagesMethodWithNoArguments() {
        ComponentRun run = new ComponentRun();
        GoalIntentsTag tag = new GoalIntentsTag();
        // The types list is placed in request scope only after the tag is set up, yet the getter
        // returns it, so the expression is evaluated on read.
        tag.setGoalIntentTypes(value("#{requestScope.types}", ArrayList.class));
        // The loader EL is a literal string without #{}, so it comes back unchanged.
        tag.setGoalIntentLoaderEL(value("backingBeanScope.GoalBean.loadIntents", String.class));
        tag.setShowIntent(method("call"));
        assertTrue(ComponentRun.create(tag.getComponentType()) instanceof GoalIntentsComponent);

        GoalIntentsComponent intents = (GoalIntentsComponent)tag.getComponentInstance();
        host.Host.set("requestScope.types", new ArrayList<Object>(Arrays.asList("PERSONAL")));
        assertEquals(Arrays.asList("PERSONAL"), intents.getGoalIntentTypes());
        assertEquals("backingBeanScope.GoalBean.loadIntents", intents.getGoalIntentLoaderEL());
        // The handler passes no event, since the bound method takes no parameters.
        intents.handleShowIntent();
        assertEquals(Arrays.asList("call"), run.events);
        assertEquals(Arrays.asList(intents), ComponentRun.partialTargets());
    }
}
