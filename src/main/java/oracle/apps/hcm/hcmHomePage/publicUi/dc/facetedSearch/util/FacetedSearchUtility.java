package oracle.apps.hcm.hcmHomePage.publicUi.dc.facetedSearch.util;

import oracle.jbo.ViewCriteria;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Passivates view criteria into the element a faceted search panel reads and gives back.
 */
public class FacetedSearchUtility {
    /** The criteria as a ViewCriteria element with its rows and items; items without a value are left out. */
    public static XMLElement getPassivatedCriteria(ViewCriteria criteria) {
        // Null criteria give null, not an empty element.
        if (criteria == null) {
            return null;
        }
        XMLDocument doc = new XMLDocument();
        criteria.passivate(doc, doc);
        NodeList items = doc.getElementsByTagName("Item");
        // Walks backwards because the NodeList is live; removing while walking forwards would skip
        // the item after each removal.
        for (int i = items.getLength() - 1; i >= 0; i--) {
            Element item = (Element)items.item(i);
            // Items whose Value is the text "null" are dropped, so the panel shows them as
            // unchosen.
            if ("null".equals(item.getAttribute("Value"))) {
                item.getParentNode().removeChild(item);
            }
        }
        return (XMLElement)doc.getDocumentElement();
    }
}
