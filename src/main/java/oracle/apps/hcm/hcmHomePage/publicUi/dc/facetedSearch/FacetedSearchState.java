package oracle.apps.hcm.hcmHomePage.publicUi.dc.facetedSearch;

public class FacetedSearchState {
}
