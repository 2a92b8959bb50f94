package oracle.apps.hcm.hcmHomePage.publicUi.dc.facetedSearch.util;

public class FacetedSearchCriteriaAdapter {
}
