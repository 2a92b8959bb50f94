package oracle.apps.hcm.performance.setup.publicEssModel.applicationModule;

import java.sql.Date;
import java.util.Calendar;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;

/**
 * Model of the document eligibility scheduled-process parameter page. The document periods
 * offered are the rows of DocumentPeriodVO (DocPeriodId, StartDate, EndDate, TemplateTypeCode: the
 * type of its template), the review periods those of ReviewPeriodVO (ReviewPeriodId,
 * RpName, StartDate, EndDate).
 */
public class DocEligibilityAMImpl extends ApplicationModuleImpl {

    private static Map<String, Object> pageFlowScope() {
        return ADFContext.getCurrent().getPageFlowScope();
    }

    private static Date today() {
        // Round-tripping through the yyyy-mm-dd text drops the time of day, so the result is today
        // at midnight and comparisons against stored dates go by whole days.
        return Date.valueOf(new Date(System.currentTimeMillis()).toString());
    }

    /** The document period chosen on the page (page flow scope docPeriodId), or null. */
    private Row period() {
        ViewObject periods = findViewObject("DocumentPeriodVO");
        // The query is run on every call so the lookup sees current rows. Only the rows in the
        // current range are searched.
        periods.executeQuery();
        for (Row r : periods.getAllRowsInRange()) {
            if (ViewObjectImpl.same(r.getAttribute("DocPeriodId"), pageFlowScope().get("docPeriodId"))) {
                return r;
            }
        }
        return null;
    }

    /** Whether the chosen period starts less than a year ago (or later). */
    public Boolean validatePeriodStartDate() {
        Row p = period();
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.setTime(today());
        yearAgo.add(Calendar.YEAR, -1);
        // Having no chosen period, or a period without a start date, counts as valid.
        java.util.Date start = p == null ? null : (java.util.Date)p.getAttribute("StartDate");
        // A start exactly one year back is not before the limit and passes; a start one day
        // earlier fails.
        return start == null || !start.before(yearAgo.getTime());
    }

    /** The template type of the chosen period. */
    public String getTmplTypeCode() {
        Row p = period();
        return p == null ? null : (String)p.getAttribute("TemplateTypeCode");
    }

    /**
     * The effective-as-of date of the process (page flow scope pEffectiveAsOfDate): today where the
     * user chose "one" (pUserChoice), else the date entered.
     */
    public void effectiveAsOfDateListener() {
        // With no choice, String.valueOf gives "null", which never matches. For any choice but
        // "one", pEffectiveAsOfDate keeps the date entered.
        if ("one".equalsIgnoreCase(String.valueOf(pageFlowScope().get("pUserChoice")))) {
            pageFlowScope().put("pEffectiveAsOfDate", today());
        }
    }

    /** The review period running today, or null. */
    public Row getDefaultReviewPeriodRow() {
        ViewObject periods = findViewObject("ReviewPeriodVO");
        periods.executeQuery();
        Date today = today();
        for (Row r : periods.getAllRowsInRange()) {
            java.util.Date start = (java.util.Date)r.getAttribute("StartDate");
            java.util.Date end = (java.util.Date)r.getAttribute("EndDate");
            // The start must be on or before today and the end on or after today. A missing end
            // means the period never closes, and a missing start never matches. The first running
            // period in the range wins.
            if (start != null && !start.after(today) && (end == null || !end.before(today))) {
                return r;
            }
        }
        return null;
    }
}
