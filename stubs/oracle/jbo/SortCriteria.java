// Stand-in for an ADF Business Components sort criterion: an attribute and its direction.
package oracle.jbo;

public interface SortCriteria {
    String getAttributeName();

    boolean isDescending();
}
