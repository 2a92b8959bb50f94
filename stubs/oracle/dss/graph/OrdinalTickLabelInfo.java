// Stand-in for the graph's description of a tick on an ordinal (group) axis: index and value.
package oracle.dss.graph;

public class OrdinalTickLabelInfo extends TickLabelInfo {
    private final Object value;

    public OrdinalTickLabelInfo(int index, Object value) {
        super(index);
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
