/*
 * Checks the marker text callback that the potential graph bean installs on a 300 by 300 graph
 * attached to the view root. A marker shows its worker's name found by EvaluationId, trimmed to
 * fit and ending in an ellipsis. Asking for a marker's text also stores its evaluation id in page
 * flow scope.
 */
package oracle.apps.hcm.performance.documents.publicUi.util;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.marker;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Host;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.apps.hcm.performance.documents.publicUi.bean.PerformancePotentialGraphBean;
import oracle.dss.graph.CustomMarkerTextCallback;

import org.junit.Test;

public class PerfPotentialGrpViewMarkerTextCallbackTest {
    @Test
    public void aMarkerShowsItsWorkersNameCutToAThirdOfTheBoxWidth() {
        // Only one axis label row is seeded, and the second worker's name is long enough to need
        // cutting.
        start("GraphAxisLabelVO: Axis=X; Sequence=1; Label=Low\n" +
              "PerformancePotentialVO: EvaluationId=301; WorkerName=Pat Lee\n" +
              "PerformancePotentialVO: EvaluationId=302; WorkerName=Alexandra Konstantinopoulou-Smythe\n");
        PerformancePotentialGraphBean bean = (PerformancePotentialGraphBean)Host.bean("PublicUiPerformancePotentialGraphBean");
        UIGraph graph = new UIGraph();
        graph.getImageView().setImageSize(new java.awt.Dimension(300, 300));
        graph.setId("graph");
        javax.faces.context.FacesContext.getCurrentInstance().getViewRoot().getChildren().add(graph);
        bean.setGraph(graph);
        bean.getOtherProperties();
        CustomMarkerTextCallback callback = graph.getImageView().getCustomMarkerTextCallback();

        // A short name still ends with ...: the suffix is added whether or not any text was cut.
        assertEquals("Pat Lee...", callback.getMarkerText("", marker(0, 301L)));
        // Computing the text writes EvaluationId 301 into page flow scope as a side effect.
        assertEquals(301L, Host.eval("pageFlowScope.EvaluationId"));
        String cut = callback.getMarkerText("", marker(0, 302L));
        // The long name comes back shorter than 30 characters and still ends in ....
        assertTrue(cut, cut.endsWith("...") && cut.length() < 30);
        // A marker with a null key gives an empty string rather than failing.
        assertEquals("", callback.getMarkerText("", marker(0, null)));
    }
}
