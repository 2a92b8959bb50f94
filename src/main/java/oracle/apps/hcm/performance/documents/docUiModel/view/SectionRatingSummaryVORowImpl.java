/*
 * Each role getter builds a fresh row set over the view object that the application module finds
 * by name. The row set is keyed by this row's EvaluationId and a fixed role code, so nothing is
 * cached between calls.
 */
package oracle.apps.hcm.performance.documents.docUiModel.view;

import java.math.BigDecimal;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;
import oracle.jbo.RowSet;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowSetImpl;

/**
 * Row of SectionRatingSummaryVO: the overall rating of an evaluation, with the calculated
 * section ratings of each role (CalculatedSectionRatingVO rows of its evaluation and role).
 */
public class SectionRatingSummaryVORowImpl extends TalentViewRowImpl {
    /**
     * Sets the star rating value by name; no bounds are checked here.
     */
    public void setPerformanceStarRating1(BigDecimal value) {
        setAttribute("PerformanceStarRating1", value);
    }

    public RowSet getEmpCalculatedSectionRatingVO() {
        return calculated("WORKER");
    }

    public RowSet getMgrCalculatedSectionRatingVO() {
        return calculated("MANAGER");
    }

    public RowSet getPcpnCalculatedSectionRatingVO() {
        return calculated("PARTICIPANT");
    }

    /**
     * The LinkedHashMap keeps EvaluationId before RoleTypeCode in insertion order. A null
     * EvaluationId is passed through as is.
     */
    private RowSet calculated(String roleTypeCode) {
        Map<String, Object> where = new LinkedHashMap<String, Object>();
        where.put("EvaluationId", getAttribute("EvaluationId"));
        where.put("RoleTypeCode", roleTypeCode);
        return new ViewRowSetImpl((ViewObjectImpl)getViewObject().getApplicationModule().findViewObject("CalculatedSectionRatingVO"),
                                  where);
    }
}
