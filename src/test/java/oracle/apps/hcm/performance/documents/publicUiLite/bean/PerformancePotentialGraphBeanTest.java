/*
 * Tests the Lite performance and potential box graph bean. graphBean starts a run with a two by
 * two grid, attaches a graph to the view root, binds the axis boundaries and then calls
 * getOtherProperties. That call is where the bean adds reference lines and box annotations, which
 * the tests read back, including one private field through reflection. A separate test checks the
 * order in which the warning message is chosen.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;

import javax.faces.context.FacesContext;

import host.Host;

import oracle.adf.view.faces.bi.component.graph.ReferenceObjectSet;
import oracle.adf.view.faces.bi.component.graph.UIGraph;

import org.junit.Test;

public class PerformancePotentialGraphBeanTest {
    /** Two by two boxes: box 3 holds Pat and Sam, box 0 Lou. */
    public static final String BOXES =
        "GraphAxisLabelVO: Axis=X; Sequence=1; Label=Low Performance\n" +
        "GraphAxisLabelVO: Axis=X; Sequence=2; Label=High Performance\n" +
        "GraphAxisLabelVO: Axis=Y; Sequence=1; Label=Low Potential\n" +
        "GraphAxisLabelVO: Axis=Y; Sequence=2; Label=High Potential\n" +
        "GraphBoxVO: BoxNumber=0; BoxLabel=Risk\n" + "GraphBoxVO: BoxNumber=1; BoxLabel=Solid\n" +
        "GraphBoxVO: BoxNumber=2; BoxLabel=Rising\n" + "GraphBoxVO: BoxNumber=3; BoxLabel=Star\n" +
        "PerformancePotentialVO: EvaluationId=301; BoxNumber=3; WorkerName=Pat Lee; JobName=Analyst; GradeName=G3; " +
        "ManagerDisplayName=Kim Roe; PerformanceShortDescr=Exceeds; PotentialShortDescr=High\n" +
        "PerformancePotentialVO: EvaluationId=302; BoxNumber=3; WorkerName=Alexandra Konstantinopoulou-Smythe\n" +
        "PerformancePotentialVO: EvaluationId=303; BoxNumber=0; WorkerName=Lou Moe\n";

    /** The bean of a started run with the boxes, its graph bound and set up by the page. */
    public static PerformancePotentialGraphBean graphBean() {
        // Starting the run comes first because it seeds the rows and the faces context that every
        // later step uses.
        start(BOXES);
        UIGraph graph = new UIGraph();
        graph.setId("graph");
        // Adding the graph to the view root places it, with its id, in the current view's
        // component tree.
        FacesContext.getCurrentInstance().getViewRoot().getChildren().add(graph);
        PerformancePotentialGraphBean bean = (PerformancePotentialGraphBean)Host.bean("LitePerformancePotentialGraphBean");
        bean.setGraph(graph);
        for (String axis : new String[] { "X", "Y" }) {
            // Both axes run from 0 to 4 with minor ticks of 1. With two labels per axis, the test
            // below expects a single reference line on each axis, at 2.0.
            Host.set("bindings." + axis + "LowerBoundary.inputValue", 0.0);
            Host.set("bindings." + axis + "UpperBoundary.inputValue", 4.0);
            Host.set("bindings." + axis + "MinorTick.inputValue", 1.0);
        }
        // This call is made for its effect: it writes the reference object set and the annotation
        // map that the tests then read.
        bean.getOtherProperties();
        return bean;
    }

    @Test
    public void theGraphGetsReferenceLinesAndBoxLabelsWithTheirCounts() throws ReflectiveOperationException {
        PerformancePotentialGraphBean bean = graphBean();

        // one line at 2.0 on each axis
        assertEquals(2, ((ReferenceObjectSet)bean.getGraph().getAttributes().get("referenceObjectSet")).getReferenceObjectMap().size());
        HashMap annotations = (HashMap)bean.getAnnotationMap();
        // Label annotations use box numbers 0 to 3 as keys, and the counts follow at keys 4 to 7.
        // Box 0 holds one evaluation and reads 1, box 3 holds two and reads 2, each with a
        // trailing space.
        assertEquals("Risk", text(annotations.get(0)));
        assertEquals("Star", text(annotations.get(3)));
        assertEquals("1 ", text(annotations.get(4)));
        assertEquals("2 ", text(annotations.get(7)));
        // each box's count stands in the row of its label
        assertEquals(y(annotations.get(0)), y(annotations.get(4)));
        assertEquals(y(annotations.get(3)), y(annotations.get(7)));
    }

    /**
     * Reads the annotation's private _yValue field by reflection, so this helper breaks if that
     * field is renamed.
     */
    private static Object y(Object annotation) throws ReflectiveOperationException {
        Field f = annotation.getClass().getDeclaredField("_yValue");
        f.setAccessible(true);
        return f.get(annotation);
    }

    @Test
    public void theWarningNamesTheMissingSummaryElseTheMissingRatingsElseTheOtherRatingModels() {
        start("");
        PerformancePotentialGraphBean bean = (PerformancePotentialGraphBean)Host.bean("LitePerformancePotentialGraphBean");
        // MasterPerfDoc supplies the PERF_DOC_NAME parameter in the first two messages.
        Host.set("bindings.MasterPerfDoc.inputValue", "Annual");
        Host.set("bindings.HasOSSection.inputValue", false);
        Host.set("bindings.RateOSSection.inputValue", false);
        // Without an overall summary section the message names only the master document. Once the
        // section exists but is not rated, the no ratings message takes over. Only when both flags
        // are true does the rating model message appear, naming the other documents with
        // surrounding spaces trimmed.
        assertEquals("HRA:::HRA_NO_OVERALL_SUMMARY {PERF_DOC_NAME=Annual}", bean.getWarningMessage());
        Host.set("bindings.HasOSSection.inputValue", true);
        assertEquals("HRA:::HRA_NO_RATINGS {PERF_DOC_NAME=Annual}", bean.getWarningMessage());
        Host.set("bindings.RateOSSection.inputValue", true);
        Host.set("bindings.IncompatiblePerfDocs.inputValue", " Mid-Year ");
        String msg = bean.getWarningMessage();
        assertTrue(msg, msg.startsWith("HRA:::HRA_PERF_POT_RATING_MODEL") && msg.contains("PD_OTHER=Mid-Year"));
    }
}
