package oracle.apps.hcm.performance.setup.ui.bean;

import static org.junit.Assert.assertEquals;

import host.Host;
import oracle.adf.view.rich.component.rich.RichPopup;

import org.junit.Test;

public class PerfTmplPeriodTabBeanTest {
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
        Host.db().table("TemplatePeriodVO").get(0).put("DocumentsCreatedFlag", "Y");
        bean.deleteTemplatePeriod(null);
        assertEquals(1, Host.db().table("TemplatePeriodVO").size());
    }

    @Test
    public void addingAPeriodToATemplateWeighingSectionsWarnsFirst() {
        PerfTmplPeriodTabBean bean = open();
        bean.createTemplatePeriod(null);
        assertEquals(1, Host.db().table("TemplatePeriodVO").size());
        assertEquals("[showIncludeSecWtsToOSpopup -> true]", Host.executed().toString());
    }
}
