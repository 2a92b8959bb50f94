/*
 * Tests the save and validation paths of the template section bean on template 1 from SetupData.
 * The cases are: a save for all documents that first collects where the template differs from a
 * document, a save whose period has no goal plan, the check that section weights add up, and
 * copying a picked section definition into the current section row.
 */
package oracle.apps.hcm.performance.setup.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.Host;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputComboboxListOfValues;
import oracle.jbo.Row;

import org.junit.Test;

public class TemplateSectionBeanTest {
    @Test
    public void savingForAllDocumentsFirstListsWhereTheTemplateNowDiffersFromThem() {
        // Document 51 matches template 1 except for WeightSectionsFlag, which is N here and Y on
        // the template.
        SetupData.start("TemplateDocumentVO: DocumentId=51; TemplateDefnId=1; Name=Annual Review; WeightSectionsFlag=N\n");
        TemplateSectionBean bean = (TemplateSectionBean)Host.bean("TemplateSectionBean");
        bean.setReviewChangesPopup(new RichPopup());
        bean.handleAllDocs(null);
        // The differences map each changed attribute to the template's value.
        assertEquals("{WeightSectionsFlag=Y}", String.valueOf(bean.getChangedTmplAttributes()));
    }

    @Test
    public void savingATemplateWhosePeriodHasNoGoalPlanNamesThePeriod() {
        SetupData.start("");
        TemplateSectionBean bean = (TemplateSectionBean)Host.bean("TemplateSectionBean");
        bean.setNoGoalPlanErrorPopup(new RichPopup());
        // Period 31 has no goal plan, so the error message carries the period's name as
        // DOCUMENT_PERIOD=FY2026.
        bean.handleSaveEvent(null);
        assertTrue(bean.getNoValidGoalPlanErrorMessage().contains("DOCUMENT_PERIOD=FY2026"));
    }

    @Test
    public void sectionWeightsMustAddUpToAHundred() {
        SetupData.start("");
        TemplateSectionBean bean = (TemplateSectionBean)Host.bean("TemplateSectionBean");
        // The loaded weights 60 and 40 add up to 100.
        assertTrue(bean.validateTmplSectionsWeight());
        // Lowering Competencies to 30 makes the sum 90, so the check fails.
        Host.db().table("TemplateSectionVO").get(1).put("SectionWeight", 30L);
        assertFalse(bean.validateTmplSectionsWeight());
    }

    @Test
    public void aPickedSectionDefinitionWithoutDescriptionNamesTheSectionByItsName() {
        SetupData.start("");
        TemplateSectionBean bean = (TemplateSectionBean)Host.bean("TemplateSectionBean");
        // The picked definition's id and name, the table, the LOV component and the bindings are
        // all placed in page flow scope before the update.
        Host.set("pageFlowScope.pSectionDefId", 71L);
        Host.set("pageFlowScope.pName", "Values");
        Host.set("pageFlowScope.t1Table", new RichTable());
        Host.set("pageFlowScope.sectionDefIdLOV", new RichInputComboboxListOfValues());
        Host.set("pageFlowScope.bindings", Host.bindingContext().getCurrentBindingsEntry());
        bean.updateSectionDefIdLOV();
        Row section = SetupData.template().findViewObject("TemplateSectionVO").getCurrentRow();
        // No description is given, so the section takes the picked name "Values" as its name.
        assertEquals(71L, section.getAttribute("SectionDefId"));
        assertEquals("Values", section.getAttribute("SectionName"));
    }
}
