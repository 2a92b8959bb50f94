/*
 * Checks that the component the host creates for the behavior item type is a BehaviorItemComp. It
 * must return the same editor instance that was set through the expression
 * requestScope.item.mgrCommentsBinding.
 */
package oracle.apps.hcm.talent.common.publicUi.component.bean;

import static org.junit.Assert.assertSame;

import host.Host;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.apps.hcm.talent.common.publicUi.components.ComponentRun;

import org.junit.Test;

public class BehaviorItemCompTest {
    @Test
    public void theBehaviorKeepsTheCommentsEditorThatItsPageBinds() {
        // Only starts the host and registers the listener, and the run object itself is not used.
        new ComponentRun();
        Host.set("requestScope.item",
                 ComponentRun.create("oracle.apps.hcm.common.publicUi.component.BehaviorItemComponentType"));
        RichTextEditor editor = new RichTextEditor();
        Host.set("requestScope.item.mgrCommentsBinding", editor);
        assertSame(editor, ((BehaviorItemComp)Host.eval("requestScope.item")).getMgrCommentsBinding());
    }
}
