package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.marker;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;

import host.Host;

import oracle.dss.graph.CustomToolTipCallback;

import org.junit.Test;

public class CustomDVTToolTipTest {
    @Test
    public void aRatingHistoryPointShowsItsDocumentRatingJobDepartmentAndEvaluator() {
        start("RatingHistoryVO: EvaluationId=300; CustomaryName=Annual 2025; RatingDescription=Meets; JobTitle=Analyst; " +
              "EvaluatedBy=Kim Roe\n");
        CustomToolTipCallback tooltip = ((MgrOverviewBean)Host.bean("MgrOverviewBean")).getToolTipCallback();

        assertEquals("Performance Document: Annual 2025\nOverall Performance Rating: Meets\nJob: Analyst\n" +
                     "Department: \nEvaluated By: Kim Roe\n", tooltip.getToolTipText("default", marker(0, 300L)));
        assertEquals(300L, Host.eval("pageFlowScope.pKeyEvaluationId"));
        assertEquals("", tooltip.getToolTipText("default", marker(0, 301L)));
    }
}
