// Stand-in for the ADF Business Components row key: a key over attribute values.
package oracle.jbo;

import java.util.Arrays;

public class Key {
    private final Object[] values;

    public Key(Object[] values) {
        this.values = values;
    }

    public Object[] getKeyValues() {
        return values;
    }

    public Object[] getAttributeValues() {
        return values;
    }

    public Object getAttribute(int index) {
        return values[index];
    }

    /** The key as a string, as DCIteratorBinding.setCurrentRowWithKey takes it. */
    public String toStringFormat(boolean withType) {
        // Gives Arrays.toString of the values here, unlike ADF's encoded key string.
        return toString();
    }

    public boolean equals(Object o) {
        return o instanceof Key && Arrays.equals(values, ((Key)o).values);
    }

    public int hashCode() {
        return Arrays.hashCode(values);
    }

    public String toString() {
        return Arrays.toString(values);
    }
}
