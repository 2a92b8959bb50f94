/*
 * Tests the document ratings component through its attributes map, which the setup method puts in
 * request scope as attrs with star rating shown. It covers how the rating description is chosen,
 * how a multi-value level choice is reduced to one level id, and how the level search's header and
 * row stamp are built from its filter attributes.
 */
package oracle.apps.hcm.talent.common.publicUi.component.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;

import javax.faces.component.UIInput;
import javax.faces.event.ValueChangeEvent;

import host.Host;
import oracle.adf.view.rich.component.rich.input.RichInputSearch;
import oracle.apps.hcm.talent.common.publicUi.components.ComponentRun;
import oracle.apps.hcm.talent.common.publicUi.components.PerformanceDocumentRatingsComponent;

import org.junit.Before;
import org.junit.Test;

public class PerformanceDocumentRatingCompTest {
    /**
     * Each test gets a fresh component and attributes map from start.
     */
    private PerformanceDocumentRatingsComponent rating;
    private Map<String, Object> attrs;

    @Before
    public void start() {
        new ComponentRun();
        rating = (PerformanceDocumentRatingsComponent)ComponentRun.create(
            "oracle.apps.hcm.talent.common.publicUi.components.PerformanceDocumentRatingsComponentType");
        attrs = rating.getAttributes();
        Host.set("requestScope.attrs", attrs);
        Host.set("requestScope.showStarRating", Boolean.TRUE);
    }

    @Test
    public void theRatingIsDescribedByItsShortDescriptionElseByItsWholeStarLevel() {
        attrs.put("starRatingDescr", Collections.singletonMap("StarRatingDesc3", "Meets"));
        // With no star value there is no description.
        assertNull(rating.getPerfRatingDescr());
        // The value 3.7 selects StarRatingDesc3, the entry for its whole-star part.
        attrs.put("starRatingValue", new BigDecimal("3.7"));
        assertEquals("Meets", rating.getPerfRatingDescr());
        assertEquals("Meets", rating.getStarRatingDesc3());
        // The BigDecimal star value is returned as a Double.
        assertEquals(Double.valueOf(3.7), rating.getStarValue());
        // Once a short description is set, it wins over the star-level text.
        attrs.put("shortDesc", "Exceeds");
        assertEquals("Exceeds", rating.getPerfRatingDescr());
    }

    @Test
    public void choosingLevelsKeepsTheLastAndAnEmptyChoiceClearsIt() {
        // Levels 4 and 5 arrive in that order, and only the last, 5, becomes both ratingLevelId
        // and the client value.
        rating.onClientSideLOVChange(new ValueChangeEvent(new UIInput(), null, new LinkedHashSet<Object>(Arrays.asList(4L, 5L))));
        assertEquals(5L, attrs.get("ratingLevelId"));
        assertEquals(Collections.singleton(5L), rating.getClientSideLOVValue());
        // An empty set clears ratingLevelId to null.
        rating.onClientSideLOVChange(new ValueChangeEvent(new UIInput(), null, new LinkedHashSet<Object>()));
        assertNull(attrs.get("ratingLevelId"));
    }

    @Test
    public void theLevelSearchLabelsItsColumnsInTheOrderOfItsFilterAttributes() {
        RichInputSearch search = new RichInputSearch();
        // The header cells follow the order of the filter attributes, each shown with its display
        // label.
        search.getAttributes().put("filterAttributes", Arrays.asList("NumericRating", "RatingShortDescr"));
        rating.setRatingLevelsCslov(search);
        assertEquals("<tr><th>Numeric Rating</th><th>Rating Description</th></tr>", rating.getContentHeader());
        // Each stamp cell has the label as its title and an {{Attribute}} placeholder for the row
        // value.
        assertEquals("<tr><td title=\"Numeric Rating\">{{NumericRating}}</td>" +
                     "<td title=\"Rating Description\">{{RatingShortDescr}}</td></tr>", rating.getContentStamp());
    }
}
