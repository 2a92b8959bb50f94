/*
 * Tests loading section items from a section definition into the current template section.
 * Definition items missing from the section are added when the definition's rating type matches
 * the section's.
 */
package oracle.apps.hcm.performance.setup.ui.bean;

import static org.junit.Assert.assertEquals;

import host.Host;
import oracle.adf.view.rich.component.rich.RichPopup;

import org.junit.Test;

public class PerfTmplContentTabBeanTest {
    private PerfTmplContentTabBean open(String sectionRatingType) {
        SetupData.start("SectionDefinitionVO: SectionDefId=61; RatingTypeCode=" + sectionRatingType + "\n" +
                        "SectionDefinitionItemVO: SectionDefId=61; ItemId=801\nSectionDefinitionItemVO: SectionDefId=61; ItemId=802\n" +
                        "TemplateSectionItemVO: SectionId=21; ItemId=801\n");
        // The first template section is linked to definition 61 and rated PERF, so the seeded
        // definition's rating type decides the case.
        Host.db().table("TemplateSectionVO").get(0).put("SectionDefId", 61L);
        Host.db().table("TemplateSectionVO").get(0).put("RatingTypeCode", "PERF");
        SetupData.template().findViewObject("TemplateSectionVO").first();
        PerfTmplContentTabBean bean = (PerfTmplContentTabBean)Host.bean("PerfTmplContentTabBean");
        bean.setwarningLoadFromSectionPopup(new RichPopup());
        return bean;
    }

    @Test
    public void loadingFromTheSectionDefinitionAddsTheItemsNotYetThere() {
        open("PERF").loadSectionItem(null);
        assertEquals(2, Host.db().table("TemplateSectionItemVO").size());
        // Item 801 is already present, so only 802 is added, as the second row.
        assertEquals(802L, Host.db().table("TemplateSectionItemVO").get(1).get("ItemId"));
    }

    @Test
    public void aDefinitionRatingItsItemsOtherwiseLoadsNothing() {
        open("COMP").loadSectionItem(null);
        // A COMP definition against a PERF section leaves the single existing item.
        assertEquals(1, Host.db().table("TemplateSectionItemVO").size());
    }
}
