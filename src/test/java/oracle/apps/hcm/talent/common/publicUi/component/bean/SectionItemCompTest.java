/*
 * Checks that the component created for the section item type is a SectionItemComp. Each of its
 * three bound members must come back as the instance set through expressions on requestScope.item.
 * The three are the comments editor, the calculated-rating icon link and the goal intents bean.
 */
package oracle.apps.hcm.talent.common.publicUi.component.bean;

import static org.junit.Assert.assertSame;

import host.Host;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.apps.hcm.talent.common.publicUi.components.ComponentRun;

import org.junit.Test;

public class SectionItemCompTest {
    @Test
    public void theItemKeepsTheEditorIconAndIntentsThatItsPageBinds() {
        // Starts the host so the component can be created, and the listener run itself is not
        // used.
        new ComponentRun();
        Host.set("requestScope.item",
                 ComponentRun.create("oracle.apps.hcm.talent.common.publicUi.components.SectionItemComponentType"));
        RichTextEditor editor = new RichTextEditor();
        RichCommandImageLink icon = new RichCommandImageLink();
        GoalIntentsComp intents = new GoalIntentsComp();
        Host.set("requestScope.item.mgrCommentsBinding", editor);
        Host.set("requestScope.item.calcRatingIcon", icon);
        Host.set("requestScope.item.goalIntentsComp", intents);
        SectionItemComp item = (SectionItemComp)Host.eval("requestScope.item");
        assertSame(editor, item.getMgrCommentsBinding());
        assertSame(icon, item.getCalcRatingIcon());
        assertSame(intents, item.getGoalIntentsComp());
    }
}
