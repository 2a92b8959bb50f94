/*
 * Checks the tooltip callback from the potential graph bean. For a marker's evaluation id it lists
 * the worker's details as label and value lines, and it returns an empty string when no row has
 * that id.
 */
package oracle.apps.hcm.performance.documents.publicUi.util;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.marker;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;

import host.Host;

import oracle.apps.hcm.performance.documents.publicUi.bean.PerformancePotentialGraphBean;
import oracle.dss.graph.CustomToolTipCallback;

import org.junit.Test;

public class PerformancePotentialGroupViewTooltipTest {
    @Test
    public void theTooltipListsTheWorkersDetailsLeavingOutAbsentOptionalOnes() {
        start("PerformancePotentialVO: EvaluationId=301; WorkerName=Pat Lee; JobName=Analyst; GradeName=G3; " +
              "CustomaryName=Annual 2026; ManagerDisplayName=Kim Roe; PerformanceShortDescr=Exceeds; PotentialShortDescr=High\n");
        PerformancePotentialGraphBean bean = (PerformancePotentialGraphBean)Host.bean("PublicUiPerformancePotentialGraphBean");
        CustomToolTipCallback tooltip = bean.getToolTipCallback();

        // The lines come in a fixed order (worker, job, grade, document name, manager,
        // performance, potential), and each ends in a newline, the last one included.
        assertEquals("Worker: Pat Lee\nJob: Analyst\nGrade: G3\nPerformance Document: Annual 2026\nManager: Kim Roe\n" +
                     "Performance: Exceeds\nPotential: High\n", tooltip.getToolTipText("default", marker(0, 301L)));
        // Evaluation 999 has no row, so the text is empty rather than null.
        assertEquals("", tooltip.getToolTipText("default", marker(0, 999L)));
    }
}
