/*
 * Checks the graph tooltips of MgrOverviewBean and the performance-potential graph bean. marker
 * builds a point handle from a series number and a row key, and each callback finds the row whose
 * EvaluationId equals that key and formats it as text.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.marker;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Host;

import oracle.dss.graph.CustomToolTipCallback;

import org.junit.Test;

public class CustomDVTToolTipTest {
    /**
     * For key 300 the history row is formatted as five labelled lines, each ending in a newline,
     * and the missing department is left blank. The key is also stored in pKeyEvaluationId. Key
     * 301 has no history row and gives an empty string.
     */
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

    /**
     * A lookup on the box graph between two history lookups must not change the row the history
     * tooltip uses. Key 300 still gives the history text after key 301 was found among the
     * performance-potential rows, and key 302 then finds its own worker.
     */
    @Test
    public void aRatingHistoryPointShowsItsOwnDocumentAfterTheBoxGraphWasHoveredAndViceVersa() {
        start("RatingHistoryVO: EvaluationId=300; CustomaryName=Annual 2025; RatingDescription=Meets; JobTitle=Analyst; " +
              "EvaluatedBy=Kim Roe\n" + "PerformancePotentialVO: EvaluationId=301; WorkerName=Sam Poe\n" +
              "PerformancePotentialVO: EvaluationId=302; WorkerName=Lou Moe\n");
        CustomToolTipCallback history = ((MgrOverviewBean)Host.bean("MgrOverviewBean")).getToolTipCallback();
        CustomToolTipCallback box = ((PerformancePotentialGraphBean)Host.bean("PublicUiPerformancePotentialGraphBean")).getToolTipCallback();

        assertTrue(box.getToolTipText("default", marker(0, 301L)).startsWith("Worker: Sam Poe\n"));
        assertEquals("Performance Document: Annual 2025\nOverall Performance Rating: Meets\nJob: Analyst\n" +
                     "Department: \nEvaluated By: Kim Roe\n", history.getToolTipText("default", marker(0, 300L)));
        assertTrue(box.getToolTipText("default", marker(0, 302L)).startsWith("Worker: Lou Moe\n"));
    }
}
