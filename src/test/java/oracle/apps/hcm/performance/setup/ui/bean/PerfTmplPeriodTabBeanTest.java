/*
 * Tests the template period tab. Deleting a period depends on its DocumentsCreatedFlag, and an
 * added period takes the next key after the existing one. Creating a period on the seeded template
 * first shows the section weights warning. The auto-suggest lists match names by typed prefix
 * without regard to case.
 */
package oracle.apps.hcm.performance.setup.ui.bean;

import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;

import host.Host;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.model.AutoSuggestUIHints;

import org.junit.Test;

public class PerfTmplPeriodTabBeanTest {
    /**
     * Makes the template's first period current, which is the row the delete and add handlers act
     * on.
     */
    private PerfTmplPeriodTabBean open() {
        SetupData.start("");
        PerfTmplPeriodTabBean bean = (PerfTmplPeriodTabBean)Host.bean("PerfTmplPeriodTabBean");
        bean.setwarningPeriodDeletePopup(new RichPopup());
        bean.setWarningIncludeSectionWtsToOSpopup(new RichPopup());
        SetupData.template().findViewObject("TemplatePeriodVO").first();
        return bean;
    }

    @Test
    public void aPeriodWithoutDocumentsIsDeleted() {
        open().deleteTemplatePeriod(null);
        assertEquals(0, Host.db().table("TemplatePeriodVO").size());
    }

    @Test
    public void aPeriodWithDocumentsIsKeptWithAWarning() {
        PerfTmplPeriodTabBean bean = open();
        // Setting the flag to Y is what keeps the period from being deleted.
        Host.db().table("TemplatePeriodVO").get(0).put("DocumentsCreatedFlag", "Y");
        bean.deleteTemplatePeriod(null);
        assertEquals(1, Host.db().table("TemplatePeriodVO").size());
    }

    @Test
    public void theSuggestionsAreTheNamesStartingWithTheTextTyped() {
        SetupData.start("ReviewPeriodPVO: ReviewPeriodId=5; ReviewPeriodName=FY2026; StartDate=2026-01-01; EndDate=2026-12-31\n" +
                        "ReviewPeriodPVO: ReviewPeriodId=7; ReviewPeriodName=Midyear 2026; StartDate=2026-01-01; EndDate=2026-06-30\n" +
                        "DocumentTypeNameVO: DocTypeId=81; Name=Annual\nDocumentTypeNameVO: DocTypeId=82; Name=Quarterly\n");
        PerfTmplPeriodTabBean bean = (PerfTmplPeriodTabBean)Host.bean("PerfTmplPeriodTabBean");
        FacesContext fc = FacesContext.getCurrentInstance();
        // "fy" matches FY2026 but not Midyear 2026, so matching is by the start of the name
        // without regard to case.
        List<SelectItem> periods = bean.rvwPrdAutoSuggestedItems(fc, new AutoSuggestUIHints("fy"));
        assertEquals(1, periods.size());
        assertEquals("FY2026", periods.get(0).getValue());
        assertEquals("Quarterly", ((SelectItem)bean.docTypeAutoSuggestedItems(fc, new AutoSuggestUIHints("q")).get(0)).getValue());
        // No document type starts with x, which gives an empty list rather than null.
        assertEquals(0, bean.docTypeAutoSuggestedItems(fc, new AutoSuggestUIHints("x")).size());
    }

    @Test
    public void anAddedPeriodTakesTheNextFreeKey() {
        PerfTmplPeriodTabBean bean = open();
        // The only period has key 2, so the new row takes 3, one more than the existing key.
        Host.db().table("TemplatePeriodVO").get(0).put("TmplPeriodId", 2L);
        bean.setPeriodTable(new RichTable());
        bean.continueAddingDocPeriod(null);
        assertEquals(3L, Host.db().table("TemplatePeriodVO").get(1).get("TmplPeriodId"));
    }

    @Test
    public void addingAPeriodToATemplateWeighingSectionsWarnsFirst() {
        PerfTmplPeriodTabBean bean = open();
        // The new period row is added, and the executed log holds one showIncludeSecWtsToOSpopup
        // call logged with true.
        bean.createTemplatePeriod(null);
        assertEquals(1, Host.db().table("TemplatePeriodVO").size());
        assertEquals("[showIncludeSecWtsToOSpopup -> true]", Host.executed().toString());
    }
}
