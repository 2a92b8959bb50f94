// Stand-in for the graph's description of an axis tick: its index on the axis.
package oracle.dss.graph;

public class TickLabelInfo {
    private final int index;

    public TickLabelInfo(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
