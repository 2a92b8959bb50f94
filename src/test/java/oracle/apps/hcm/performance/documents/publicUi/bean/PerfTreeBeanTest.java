package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.showSelected;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.vo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Host;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;

import org.junit.Test;

public class PerfTreeBeanTest {
    @Test
    public void comparingPutsTheSelectedPeopleIntoThePortraitComparison() {
        start("MgrOrgPerfSummaryHGridVO: EvaluationId=300; PersonId=10\n" +
              "MgrOrgPerfSummaryHGridVO: EvaluationId=301; PersonId=20\n");
        PerfTreeBean bean = (PerfTreeBean)Host.bean("PerfTreeBean");
        RichTreeTable tree = new RichTreeTable();
        bean.setTree(tree);
        showSelected(tree, vo("InitiateEvaluationUIAMDataControl", "MgrOrgPerfSummaryHGridVO"));
        // the page's navigation binding
        Host.bindingContext().getCurrentBindingsEntry().getOperationBinding("navigatePortraitCompare");

        bean.compare(null);

        assertEquals("Ids=10,20;Types=Person,Person", bean.getPageParametersList());
        assertTrue(bean.getAnyRowSelected());
        assertEquals(Long.valueOf(301L), bean.getSelectedEvalId());
    }
}
