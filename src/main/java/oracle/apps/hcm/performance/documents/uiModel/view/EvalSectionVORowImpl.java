/*
 * Exposes an evaluation section row's attributes and works out related data on demand from the
 * view objects of the row's application module. Each per-role rating getter builds a new row set
 * over EvalRatingVO through sectionRatings and detail. That row set is filtered to this section,
 * the role and a null EvalItemId. getRatingItems scans the rows in range of RatingLevelVO for the
 * section's rating model. The count getters turn the stored progress numbers into Integer values.
 */
package oracle.apps.hcm.performance.documents.uiModel.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;

/**
 * A section of an evaluation; its ratings are the EvalRatingVO rows of the section without an item.
 */
public class EvalSectionVORowImpl extends ViewRowImpl {
    /**
     * nameValues must hold an even number of entries, alternating attribute name and value; an odd
     * count throws ArrayIndexOutOfBoundsException when the last name has no partner.
     */
    private RowSet detail(String vo, String... nameValues) {
        // Every filter starts from this section's id, so a caller's pairs only narrow it further
        // or, for EvalSectionId, replace it.
        Map<String, Object> where = new HashMap<String, Object>();
        where.put("EvalSectionId", getEvalSectionId());
        for (int i = 0; i < nameValues.length; i += 2) {
            where.put(nameValues[i], nameValues[i + 1]);
        }
        // A new row set is built on every call, over the view object found by name in this row's
        // application module.
        return new ViewRowSetImpl((ViewObjectImpl)getViewObject().getApplicationModule().findViewObject(vo), where);
    }

    private RowSet sectionRatings(String role) {
        // For example, sectionRatings("MANAGER") filters on EvalSectionId, RoleTypeCode MANAGER
        // and EvalItemId null, and the null goes into the map as a value.
        return detail("EvalRatingVO", "RoleTypeCode", role, "EvalItemId", null);
    }

    private Integer count(String attr) {
        Object v = getAttribute(attr);
        // Parses the value's text, so a stored 3 or "3" gives 3, while text that is not a plain
        // integer, such as "3.0", throws NumberFormatException.
        return v == null ? null : Integer.valueOf(v.toString());
    }

    public Long getEvalSectionId() {
        return (Long)getAttribute("EvalSectionId");
    }

    public Long getReferenceSectionId() {
        return (Long)getAttribute("ReferenceSectionId");
    }

    public String getCalculationRuleCode() {
        return (String)getAttribute("CalculationRuleCode");
    }

    public String getRateSectionFlag() {
        return (String)getAttribute("RateSectionFlag");
    }

    public String getRateItemFlag() {
        return (String)getAttribute("RateItemFlag");
    }

    public ClobDomain getCommentText() {
        Object v = getAttribute("CommentText");
        return v == null || v instanceof ClobDomain ? (ClobDomain)v : new ClobDomain(v.toString());
    }

    public RowSet getEmpSectionRtgVO() {
        return sectionRatings("WORKER");
    }

    public RowSet getMgrSectionRtgVO() {
        return sectionRatings("MANAGER");
    }

    public RowSet getPcpnSectionRtgVO() {
        return sectionRatings("PARTICIPANT");
    }

    /** The rating levels of the section's rating model: RatingLevelId and RatingLevelDescription. */
    public ArrayList<HashMap> getRatingItems() {
        ArrayList<HashMap> items = new ArrayList<HashMap>();
        // Only the rows already in the current range are scanned; no query is run here.
        for (Row r : getViewObject().getApplicationModule().findViewObject("RatingLevelVO").getAllRowsInRange()) {
            if (ViewObjectImpl.same(r.getAttribute("RatingModelId"), getAttribute("RatingModelId"))) {
                HashMap m = new HashMap();
                m.put("RatingLevelId", r.getAttribute("RatingLevelId"));
                m.put("RatingLevelDescription", r.getAttribute("Description"));
                items.add(m);
            }
        }
        // The list keeps the range order of the matching levels and is empty when none match.
        return items;
    }

    public Integer getNumRatingProgress() {
        return count("NumRatingProgress");
    }

    public Integer getNumTotalRatings() {
        return count("NumTotalRatings");
    }

    public Integer getNumCommentsProgress() {
        return count("NumCommentsProgress");
    }

    public Integer getNumEvalItems() {
        return count("NumEvalItems");
    }
}
