// Stand-in for the graph callback that gives the label of an axis tick.
package oracle.dss.graph;

public interface TickLabelCallback {
    String getTickLabel(TickLabelInfo tickLabelInfo, int axisId);
}
