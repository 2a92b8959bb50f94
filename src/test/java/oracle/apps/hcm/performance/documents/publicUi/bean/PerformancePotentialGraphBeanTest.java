/*
 * Checks that the potential graph bean, given seeded axis labels, boxes and workers, draws
 * reference lines on its graph and fills its annotation map with box labels and per-box worker
 * counts. The graph helper gives the graph a size and attaches it to the view root before the bean
 * receives it. The boundary and tick bindings are set before getOtherProperties, which builds the
 * lines and annotations from them.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.text;
import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import host.Host;

import oracle.adf.view.faces.bi.component.graph.ReferenceObjectSet;
import oracle.adf.view.faces.bi.component.graph.UIGraph;

import org.junit.Test;

public class PerformancePotentialGraphBeanTest {
    /**
     * Axis label and box rows are listed out of order, so labels have to be matched by Sequence
     * and BoxNumber rather than by row position; box 0 is labelled Risk although it comes second.
     * Workers 301 and 302 sit in box 3 and worker 303 in box 0, while boxes 1 and 2 hold none.
     */
    static final String BOXES =
        "GraphAxisLabelVO: Axis=X; Sequence=1; Label=Low Performance\n" +
        "GraphAxisLabelVO: Axis=X; Sequence=2; Label=High Performance\n" +
        "GraphAxisLabelVO: Axis=Y; Sequence=2; Label=High Potential\n" +
        "GraphAxisLabelVO: Axis=Y; Sequence=1; Label=Low Potential\n" +
        "GraphBoxVO: BoxNumber=3; BoxLabel=Star\n" + "GraphBoxVO: BoxNumber=0; BoxLabel=Risk\n" +
        "GraphBoxVO: BoxNumber=1; BoxLabel=Solid\n" + "GraphBoxVO: BoxNumber=2; BoxLabel=Rising\n" +
        "PerformancePotentialVO: EvaluationId=301; BoxNumber=3; WorkerName=Pat Lee; JobName=Analyst; GradeName=G3; " +
        "ManagerDisplayName=Kim Roe; PerformanceShortDescr=Exceeds; PotentialShortDescr=High\n" +
        "PerformancePotentialVO: EvaluationId=302; BoxNumber=3; WorkerName=Sam Poe\n" +
        "PerformancePotentialVO: EvaluationId=303; BoxNumber=0; WorkerName=Lou Moe\n";

    static UIGraph graph() {
        UIGraph graph = new UIGraph();
        // The image gets a fixed 600 by 400 size before the bean reads the graph.
        graph.getImageView().setImageSize(new Dimension(600, 400));
        graph.setId("graph");
        // Adding the graph to the view root makes it part of the current view while the bean works
        // on it.
        javax.faces.context.FacesContext.getCurrentInstance().getViewRoot().getChildren().add(graph);
        return graph;
    }

    @Test
    public void theGraphGetsReferenceLinesAndItsBoxesLabelsAndCounts() {
        start(BOXES);
        PerformancePotentialGraphBean bean = (PerformancePotentialGraphBean)Host.bean("PublicUiPerformancePotentialGraphBean");
        UIGraph graph = graph();
        bean.setGraph(graph);
        // Both axes span 0 to 4 with a minor tick of 1, and all six values have to be in place
        // before getOtherProperties reads them.
        for (String b : new String[] { "XLowerBoundary", "YLowerBoundary" }) {
            Host.set("bindings." + b + ".inputValue", 0.0);
        }
        for (String b : new String[] { "XUpperBoundary", "YUpperBoundary" }) {
            Host.set("bindings." + b + ".inputValue", 4.0);
        }
        Host.set("bindings.XMinorTick.inputValue", 1.0);
        Host.set("bindings.YMinorTick.inputValue", 1.0);

        // The call matters for its effect on the graph: it installs the referenceObjectSet
        // attribute read below.
        bean.getOtherProperties();

        // one line at 2.0 on each axis: keys 2 and 3
        Map lines = ((ReferenceObjectSet)graph.getAttributes().get("referenceObjectSet")).getReferenceObjectMap();
        assertEquals(2, lines.size());

        HashMap annotations = (HashMap)bean.getAnnotationMap();
        // labels under 0..3, counts under 4..7 (box i + 4): box 3 holds two workers, box 0 one
        assertEquals("Risk", text(annotations.get(0)));
        // Each count text is the number followed by a trailing space.
        assertEquals("2 ", text(annotations.get(7)));
        assertEquals("1 ", text(annotations.get(4)));
    }
}
