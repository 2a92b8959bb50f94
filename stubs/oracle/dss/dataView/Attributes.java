// Stand-in for the data-visualization attributes of one series or group layer
// ("label", "layerLabel", "value", "layerName").
package oracle.dss.dataView;

import java.util.Map;

public class Attributes {
    private final Map<String, Object> values;

    public Attributes(Map<String, Object> values) {
        this.values = values;
    }

    public Object getValue(String name) {
        return values.get(name);
    }
}
