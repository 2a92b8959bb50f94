// Stand-in for the graph's description of a tick on a data (value) axis: index and value.
package oracle.dss.graph;

public class DataTickLabelInfo extends TickLabelInfo {
    private final Object value;

    public DataTickLabelInfo(int index, Object value) {
        super(index);
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
