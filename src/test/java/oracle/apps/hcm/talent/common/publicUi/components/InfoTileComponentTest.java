/*
 * Checks that the info tile tag's section id, tile index and header text reach the created
 * InfoTileComponent, converted to their declared types. It also checks that handling a tile
 * selection passes the same ActionEvent to the page's bound method and adds the tile as a partial
 * target.
 */
package oracle.apps.hcm.talent.common.publicUi.components;

import static oracle.apps.hcm.talent.common.publicUi.components.ComponentRun.method;
import static oracle.apps.hcm.talent.common.publicUi.components.ComponentRun.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.faces.event.ActionEvent;

import host.Host;

import org.junit.Test;

public class InfoTileComponentTest {
    @Test
    public void theTagsAttributesReachTheTileAndSelectingItCallsThePagesMethod() {
        ComponentRun run = new ComponentRun();
        InfoTileTag tag = new InfoTileTag();
        Host.set("requestScope.section", 300L);
        tag.setSectionId(value("#{requestScope.section}", Long.class));
        // The literal "2" is coerced to an Integer by the value expression.
        tag.setTileIndex(value("2", Integer.class));
        tag.setHeaderText(value("Goals", String.class));
        tag.setSelectTile(method("action", ActionEvent.class));
        assertTrue(ComponentRun.create(tag.getComponentType()) instanceof InfoTileComponent);

        InfoTileComponent tile = (InfoTileComponent)tag.getComponentInstance();
        assertEquals(Long.valueOf(300), tile.getSectionId());
        assertEquals(Integer.valueOf(2), tile.getTileIndex());
        assertEquals("Goals", tile.getHeaderText());
        ActionEvent click = new ActionEvent(tile);
        // The selection handler forwards the event instance unchanged.
        tile.handleSelectTile(click);
        assertEquals(Arrays.asList(click), run.events);
        assertEquals(Arrays.asList(tile), ComponentRun.partialTargets());
    }
}
