// Stand-in for the ADF Business Components sort criterion implementation.
package oracle.jbo;

public class SortCriteriaImpl implements SortCriteria {
    private final String attributeName;
    private final boolean descending;
    private final boolean caseInsensitive;

    public SortCriteriaImpl(String attributeName, boolean descending) {
        this(attributeName, descending, false);
    }

    public SortCriteriaImpl(String attributeName, boolean descending, boolean caseInsensitive) {
        this.attributeName = attributeName;
        this.descending = descending;
        this.caseInsensitive = caseInsensitive;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public boolean isDescending() {
        return descending;
    }

    public boolean isCaseInsensitive() {
        return caseInsensitive;
    }

    /** As an order-by term, e.g. "CheckInDate desc". */
    public String toString() {
        return attributeName + (descending ? " desc" : "");
    }
}
