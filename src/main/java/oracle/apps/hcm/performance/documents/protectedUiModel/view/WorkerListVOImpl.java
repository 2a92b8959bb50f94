package oracle.apps.hcm.performance.documents.protectedUiModel.view;

import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;
import oracle.jbo.Row;
import oracle.jbo.RowSet;

/**
 * The manager's workers, each with its documents.
 */
public class WorkerListVOImpl extends TalentViewObjectImpl {
    /**
     * Filters the documents of the current row to those of that name (IsFiltered Y, the count
     * before the filter in FilteredRowOrigCount); null clears the filter.
     */
    public void filterByPerfDocName(String name) {
        filter(getCurrentRow(), name);
    }

    static void filter(Row row, String name) {
        if (row == null) {
            return;
        }
        row.setAttribute("IsFiltered", "N");
        long count = ((RowSet)row.getAttribute("PersonDocumentList")).getEstimatedRowCount();
        row.setAttribute("IsFiltered", name == null ? "N" : "Y");
        row.setAttribute("PerfDocNameFilter", name);
        row.setAttribute("FilteredRowOrigCount", name == null ? null : count);
    }
}
