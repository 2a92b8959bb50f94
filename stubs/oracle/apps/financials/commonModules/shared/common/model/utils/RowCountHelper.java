// Stand-in for the financials row-count helper: whether a row set holds rows.
package oracle.apps.financials.commonModules.shared.common.model.utils;

import oracle.jbo.RowSet;

public class RowCountHelper {
    public static boolean containsNoRows(RowSet rows) {
        return rows.getEstimatedRowCount() == 0;
    }

    public static boolean containsAtLeastOneRow(RowSet rows) {
        return rows.getEstimatedRowCount() > 0;
    }

    public static boolean containsAtleastOneRow(RowSet rows) {
        return containsAtLeastOneRow(rows);
    }
}
