/*
 * Checks that the component created for the competency detail layout type is an
 * ItemDetailLayoutComp. It must return the same grid row that was set through
 * requestScope.layout.itemDetailRow.
 */
package oracle.apps.hcm.talent.common.publicUi.component.bean;

import static org.junit.Assert.assertSame;

import host.Host;
import oracle.adf.view.rich.component.rich.layout.RichGridRow;
import oracle.apps.hcm.talent.common.publicUi.components.ComponentRun;

import org.junit.Test;

public class ItemDetailLayoutCompTest {
    @Test
    public void theLayoutKeepsTheDetailRowThatItsPageBinds() {
        new ComponentRun();
        Host.set("requestScope.layout",
                 ComponentRun.create("oracle.apps.hcm.common.publicUi.component.CompetencyDetailItemLayoutComponentType"));
        RichGridRow row = new RichGridRow();
        Host.set("requestScope.layout.itemDetailRow", row);
        assertSame(row, ((ItemDetailLayoutComp)Host.eval("requestScope.layout")).getItemDetailRow());
    }
}
