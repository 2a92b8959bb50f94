/*
 * Checks that the catalog selector names "talent-catalog" even when given null.
 */
package oracle.apps.hcm.talent.common.publicUi.util;

import static org.junit.Assert.assertEquals;

import host.Host;

import org.junit.Test;

public class TalentCatalogSelectorTest {
    @Test
    public void everyViewShowsTheTalentCatalog() {
        Host.start();
        assertEquals("talent-catalog", ((TalentCatalogSelector)Host.bean("TalentCatalogSelector")).getCatalogName(null));
    }
}
