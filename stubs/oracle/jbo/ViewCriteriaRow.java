// Stand-in for a row of ADF Business Components view criteria: the attribute values that a
// view object row must equal (a row without a value for the attribute matches none).
package oracle.jbo;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.jbo.server.ViewObjectImpl;

public class ViewCriteriaRow {
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void setAttribute(String name, Object value) {
        values.put(name, value);
    }

    public Object getAttribute(String name) {
        return values.get(name);
    }

    Map<String, Object> values() {
        return values;
    }

    boolean matches(Map<String, Object> row) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            String attr = ViewObjectImpl.attributeFor(e.getKey(), row);
            if (e.getValue() != null && (attr == null || !ViewObjectImpl.same(row.get(attr), e.getValue()))) {
                return false;
            }
        }
        return true;
    }
}
