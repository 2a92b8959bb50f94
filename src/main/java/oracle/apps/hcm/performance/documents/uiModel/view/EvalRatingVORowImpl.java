/*
 * Gives typed access to one rating row's attributes: the rating id and star rating are cast
 * directly, and the comment text is returned as a ClobDomain whatever type it was stored as.
 */
package oracle.apps.hcm.performance.documents.uiModel.view;

import java.math.BigDecimal;

import oracle.jbo.domain.ClobDomain;
import oracle.jbo.server.ViewRowImpl;

/**
 * The rating and comments of one role on an evaluation section or item.
 */
public class EvalRatingVORowImpl extends ViewRowImpl {
    public Long getPerformanceRatingId() {
        return (Long)getAttribute("PerformanceRatingId");
    }

    public BigDecimal getPerformanceStarRating() {
        return (BigDecimal)getAttribute("PerformanceStarRating");
    }

    public ClobDomain getCommentText() {
        Object v = getAttribute("CommentText");
        // A null or ClobDomain value passes through unchanged; any other value, such as a String,
        // is wrapped from its toString() text.
        return v == null || v instanceof ClobDomain ? (ClobDomain)v : new ClobDomain(v.toString());
    }
}
