package oracle.apps.hcm.hcmHomePage.publicUi.dc.facetedSearch.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the facet values out of the passivated view criteria that a faceted search panel gives
 * its query listener: each Item element names an attribute and holds a value in its Value
 * attribute; several items of one name give several values, and items whose Operator is
 * BETWEEN give a range (its low and high bound).
 */
public class FacetedSearchCriteriaAdapter {
    /**
     * LinkedHashMap keeps the attributes in document order, so getAllAttributeList lists them as
     * their items appear.
     */
    private final Map<String, List<Object>> values = new LinkedHashMap<String, List<Object>>();
    private final List<String> ranges = new ArrayList<String>();

    public static FacetedSearchCriteriaAdapter getAdapterInstanceFromVC(XMLElement criteria) {
        FacetedSearchCriteriaAdapter adapter = new FacetedSearchCriteriaAdapter();
        // Null criteria give an adapter with no attributes.
        NodeList items = criteria == null ? null : criteria.getElementsByTagName("Item");
        for (int i = 0; items != null && i < items.getLength(); i++) {
            Element item = (Element)items.item(i);
            String name = item.getAttribute("Name");
            // The attribute is registered even when all of its items are blank, so it is listed
            // while hasValue is false.
            List<Object> list = adapter.values.get(name);
            if (list == null) {
                list = new ArrayList<Object>();
                adapter.values.put(name, list);
            }
            // One BETWEEN item marks the whole attribute as a range; the name may be added more
            // than once.
            if ("BETWEEN".equalsIgnoreCase(item.getAttribute("Operator"))) {
                adapter.ranges.add(name);
            }
            // Values are trimmed, and blank ones are skipped.
            String value = item.getAttribute("Value").trim();
            if (value.length() > 0) {
                list.add(value);
            }
        }
        return adapter;
    }

    public List<String> getAllAttributeList() {
        return new ArrayList<String>(values.keySet());
    }

    public boolean hasValue(String attribute) {
        return values.containsKey(attribute) && !values.get(attribute).isEmpty();
    }

    public boolean isRangeValued(String attribute) {
        return ranges.contains(attribute);
    }

    public boolean isMultipleValued(String attribute) {
        // A range's two bounds do not count as multiple values.
        return !isRangeValued(attribute) && hasValue(attribute) && values.get(attribute).size() > 1;
    }

    public List<Object> getAttributeValues(String attribute) {
        List<Object> list = values.get(attribute);
        // An unknown attribute gives a new empty list; a known one gives the stored list itself,
        // so changing that list changes the adapter.
        return list == null ? new ArrayList<Object>() : list;
    }

    public Object getSingleAttributeValue(String attribute) {
        // Only the first value; for a range that is the value of its first item.
        return hasValue(attribute) ? values.get(attribute).get(0) : null;
    }
}
