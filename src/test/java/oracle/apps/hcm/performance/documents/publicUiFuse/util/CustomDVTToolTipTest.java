/*
 * Checks the tooltip from the rating history bean on the LEVELS fixture. For a marker's evaluation
 * id it lists the document, rating, job, department and evaluator as label and value lines.
 */
package oracle.apps.hcm.performance.documents.publicUiFuse.util;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.marker;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;

import host.Host;

import oracle.apps.hcm.performance.documents.publicUiFuse.bean.RatingHistoryBean;
import oracle.apps.hcm.performance.documents.publicUiFuse.bean.RatingHistoryBeanTest;
import oracle.dss.graph.CustomToolTipCallback;

import org.junit.Test;

public class CustomDVTToolTipTest {
    @Test
    public void theTooltipDescribesTheRatedDocumentUnderThePointer() {
        start(RatingHistoryBeanTest.LEVELS);
        CustomToolTipCallback tooltip = ((RatingHistoryBean)Host.bean("RatingHistoryBean")).getToolTipCallback();

        assertEquals("Performance Document: Annual 2025\nOverall Performance Rating: Meets\nJob: Analyst\n" +
                     "Department: Sales\nEvaluated By: Kim Roe\n", tooltip.getToolTipText("", marker(0, 301L)));
        // Building the tooltip stores the pointed-at evaluation id under pKeyEvaluationId in page
        // flow scope.
        assertEquals(301L, Host.eval("pageFlowScope.pKeyEvaluationId"));
        // An unknown evaluation id gives an empty string.
        assertEquals("", tooltip.getToolTipText("", marker(0, 999L)));
    }
}
