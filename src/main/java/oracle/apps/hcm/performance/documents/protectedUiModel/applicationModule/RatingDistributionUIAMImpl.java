package oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule;

import java.math.BigDecimal;
import java.util.HashMap;

import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;

/**
 * Model of the rating distribution graph: per numeric rating the actual and the desired
 * number of documents (RatingDistributionVO rows: NumericRating, RatingDescription, Actual, Desired).
 */
public class RatingDistributionUIAMImpl extends AnalyticsUIAMImpl {
    /** Rating description by numeric rating, for the x-axis. */
    public HashMap getXAxisLabels() {
        HashMap labels = new HashMap();
        RowSetIterator it = findViewObject("RatingDistributionVO").createRowSetIterator(null);
        while (it.hasNext()) {
            Row row = it.next();
            // NumericRating must not be null. longValue truncates, so 3.0 and 3.7 share key 3 and
            // the later row's description wins.
            labels.put(((Number)row.getAttribute("NumericRating")).longValue(), row.getAttribute("RatingDescription"));
        }
        it.closeRowSetIterator();
        return labels;
    }

    /** Actual (Integer), Desired (BigDecimal) and RatingDescription of a numeric rating; empty if none. */
    public HashMap getHoverDetails(Long numericRating) {
        HashMap details = new HashMap();
        RowSetIterator it = findViewObject("RatingDistributionVO").createRowSetIterator(null);
        while (it.hasNext()) {
            Row row = it.next();
            // Ratings are truncated before comparing, so rating 3 also matches a 3.5 row. When
            // several rows match, the last one gives the values.
            if (numericRating != null && numericRating.equals(((Number)row.getAttribute("NumericRating")).longValue())) {
                Object actual = row.getAttribute("Actual");
                Object desired = row.getAttribute("Desired");
                details.put("Actual", actual == null ? null : ((Number)actual).intValue());
                // Desired goes through its string form, so the digits shown are kept: 2.50 stays
                // 2.50.
                details.put("Desired", desired == null ? null : new BigDecimal(desired.toString()));
                details.put("RatingDescription", row.getAttribute("RatingDescription"));
            }
        }
        it.closeRowSetIterator();
        return details;
    }
}
