// Stand-in for the ADF Business Components sort criterion implementation.
package oracle.jbo;

public class SortCriteriaImpl implements SortCriteria {
    private final String attributeName;
    private final boolean descending;

    public SortCriteriaImpl(String attributeName, boolean descending) {
        this(attributeName, descending, false);
    }

    /** The third flag is not applied: the in-memory sort compares values as they are. */
    public SortCriteriaImpl(String attributeName, boolean descending, boolean flag) {
        this.attributeName = attributeName;
        this.descending = descending;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public boolean isDescending() {
        return descending;
    }

    /** As an order-by term, e.g. "CheckInDate desc". */
    public String toString() {
        return attributeName + (descending ? " desc" : "");
    }
}
