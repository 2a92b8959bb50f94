package oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule;

import java.util.HashMap;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Model of the manager's reporting: the manager's task list, the periods, and the rating history graph, whose y-axis runs over the rating
 * levels of the rating model (RatingLevelVO: NumericRating, RatingDescription).
 */
public class PerfReportingAnalyticsUIAMImpl extends ApplicationModuleImpl {
    /** Whether the profile option is defined for this run. */
    public Boolean profileOptionExists(String name) {
        Map profile = (Map)ADFContext.getCurrent().getSessionScope().get("Profile");
        // Only the key's presence counts, so a key mapped to null still gives true. No Profile map
        // in session scope gives false.
        return profile != null && ((Map)profile.get("values")).containsKey(name);
    }

    /** Rating description by numeric rating (as Float), for the y-axis ticks. */
    public HashMap getYAxisLabels() {
        HashMap labels = new HashMap();
        RowSetIterator it = findViewObject("RatingLevelVO").createRowSetIterator(null);
        while (it.hasNext()) {
            Row row = it.next();
            Number rating = (Number)row.getAttribute("NumericRating");
            if (rating != null) {
                // Keys are Float, which lets getGraphMaxValue cast them. Levels without a numeric
                // rating are skipped. Two levels with the same rating keep the later description.
                labels.put(rating.floatValue(), row.getAttribute("RatingDescription"));
            }
        }
        it.closeRowSetIterator();
        return labels;
    }

    /** The highest numeric rating of the rating levels, 0 if none. */
    public float getGraphMaxValue() {
        float max = 0;
        for (Object rating : getYAxisLabels().keySet()) {
            // The maximum starts at 0, so no levels, or only negative ratings, give 0.
            max = Math.max(max, (Float)rating);
        }
        return max;
    }

    public Long getRatingLevelCount() {
        return (long)findViewObject("RatingLevelVO").getRowCount();
    }

    /** Whether every rating level has a numeric rating. */
    public Boolean getIsValidNumber() {
        // The map drops levels without a numeric rating and merges duplicate ratings, so either
        // case makes the sizes differ and gives false.
        return getYAxisLabels().size() == getRatingLevelCount();
    }

    /** The manager's tasks of the period (MgrTaskListVO by pageFlowScope pManagerId and pTemplatePeriodId). */
    public void executeMgrTaskList() {
        Map pageFlow = ADFContext.getCurrent().getPageFlowScope();
        ViewObject tasks = findViewObject("MgrTaskListVO");
        tasks.setNamedWhereClauseParam("bindManagerId", pageFlow.get("pManagerId"));
        tasks.setNamedWhereClauseParam("bindTemplatePeriodId", pageFlow.get("pTemplatePeriodId"));
        tasks.executeQuery();
    }

    /** The short name of the period that starts next after the period in pTemplatePeriodId; null if none. */
    public String retrieveNextPeriodShortName() {
        Object current = ADFContext.getCurrent().getPageFlowScope().get("pTemplatePeriodId");
        ViewObject periods = findViewObject("TemplatePeriodVO");
        periods.setSortBy("NominalFromDate");
        periods.executeQuery();
        boolean found = false;
        // found is set only after the check, so the row after the match is returned. A match on
        // the last row, or a null pTemplatePeriodId, gives null.
        for (Row row = periods.first(); row != null; row = periods.next()) {
            if (found) {
                return (String)row.getAttribute("ShortName");
            }
            found = current != null && current.equals(row.getAttribute("TemplatePeriodId"));
        }
        return null;
    }
}
