package oracle.apps.hcm.performance.documents.protectedUiModel.view;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.apps.hcm.talent.common.publicModel.TalentViewRowImpl;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowSetImpl;

/**
 * Row of WorkerListVO: a worker of the manager.
 */
public class WorkerListVORowImpl extends TalentViewRowImpl {
    /**
     * The worker's documents (view link PersonId) in the work area's template periods (the header's
     * TemplatePeriodIds, when set), those of the name filtered by when IsFiltered is Y.
     */
    public RowSet getPersonDocumentList() {
        return documents(this, "PersonId");
    }

    static RowSet documents(TalentViewRowImpl row, String link) {
        Map<String, Object> where = new LinkedHashMap<String, Object>();
        where.put(link, row.getAttribute(link));
        Row header = row.getViewObject().getApplicationModule().findViewObject("OverviewHeaderVO").first();
        Object periods = header == null ? null : header.getAttribute("TemplatePeriodIds");
        if (periods != null && !"".equals(periods)) {
            where.put("TmplPeriodId", Arrays.asList(periods.toString().split(",")));
        }
        if ("Y".equals(row.getAttribute("IsFiltered"))) {
            where.put("DocumentName", row.getAttribute("PerfDocNameFilter"));
        }
        return new ViewRowSetImpl((ViewObjectImpl)row.getViewObject().getApplicationModule().findViewObject("PersonDocumentListVO"),
                                  where);
    }
}
