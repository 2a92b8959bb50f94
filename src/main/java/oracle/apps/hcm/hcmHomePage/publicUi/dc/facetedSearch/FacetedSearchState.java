package oracle.apps.hcm.hcmHomePage.publicUi.dc.facetedSearch;

import oracle.xml.parser.v2.XMLElement;

/**
 * The state of a faceted search panel: the passivated view criteria whose values the panel shows
 * as its chosen facets.
 */
public class FacetedSearchState {
    /**
     * Null until set; FacetedSearchCriteriaAdapter reads null criteria as having no facets.
     */
    private XMLElement viewCriteria;

    public void setViewCriteria(XMLElement viewCriteria) {
        this.viewCriteria = viewCriteria;
    }

    public XMLElement getViewCriteria() {
        return viewCriteria;
    }
}
