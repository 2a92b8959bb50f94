package oracle.apps.hcm.performance.documents.uiModel.view;

import java.math.BigDecimal;

import oracle.jbo.server.ViewRowImpl;

/**
 * The calculated ratings of an evaluation section: of the manager, and (suffix 1) of the worker.
 */
public class SectionRatingSummaryVORowImpl extends ViewRowImpl {
    /**
     * Without suffix the manager's values, with suffix 1 the worker's; the attributes must hold
     * BigDecimal and Long values or null.
     */
    public BigDecimal getCalculatedRating() {
        return (BigDecimal)getAttribute("CalculatedRating");
    }

    public BigDecimal getCalculatedRating1() {
        return (BigDecimal)getAttribute("CalculatedRating1");
    }

    public Long getPerformanceRatingId() {
        return (Long)getAttribute("PerformanceRatingId");
    }

    public Long getPerformanceRatingId1() {
        return (Long)getAttribute("PerformanceRatingId1");
    }
}
