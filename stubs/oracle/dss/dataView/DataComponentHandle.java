// Stand-in for the data-visualization handle of a data point: keeps the series, the values
// (e.g. "dataRowKey", "dataValue") and the series/group attributes the graph gave it.
package oracle.dss.dataView;

import java.util.Map;

public class DataComponentHandle implements ComponentHandle {
    private final int series;
    private final Map<String, Object> values;
    private final Attributes[] seriesAttributes;
    private final Attributes[] groupAttributes;

    public DataComponentHandle(int series, Map<String, Object> values, Attributes[] seriesAttributes,
                               Attributes[] groupAttributes) {
        this.series = series;
        this.values = values;
        this.seriesAttributes = seriesAttributes;
        this.groupAttributes = groupAttributes;
    }

    public int getSeries() {
        return series;
    }

    public Object getValue(String name) {
        return values == null ? null : values.get(name);
    }

    public Attributes[] getSeriesAttributes() {
        return seriesAttributes;
    }

    public Attributes[] getGroupAttributes() {
        return groupAttributes;
    }
}
