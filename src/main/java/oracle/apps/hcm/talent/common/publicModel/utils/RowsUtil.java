package oracle.apps.hcm.talent.common.publicModel.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowSetImpl;

/**
 * Finds the rows of a view object's table whose attributes equal name/value pairs, as a row set
 * of its own, so that the page's view object keeps its rows and current row. A value that is not
 * set finds no row, as a query's "= :bind" with a null bind; an attribute left out filters nothing.
 */
public class RowsUtil {
    public static List<Row> rows(ApplicationModule am, String viewObject, Object... where) {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        List<Row> out = new ArrayList<Row>();
        // where holds name, value pairs, e.g. rows(am, "Vo", "A", 1, "B", 2). An odd length throws
        // ArrayIndexOutOfBoundsException at where[i + 1].
        for (int i = 0; i < where.length; i += 2) {
            // Any null value ends the search with an empty list, before the row set is built.
            if (where[i + 1] == null) {
                return out;
            }
            // A repeated name keeps its last value.
            values.put((String)where[i], where[i + 1]);
        }
        RowSet rows = new ViewRowSetImpl((ViewObjectImpl)am.findViewObject(viewObject), values);
        while (rows.hasNext()) {
            out.add(rows.next());
        }
        return out;
    }

    public static Row row(ApplicationModule am, String viewObject, Object... where) {
        List<Row> rows = rows(am, viewObject, where);
        // The first row in the row set's order, or null when no row matches.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The next free key: one more than the greatest value of the attribute in the view object's table. */
    public static Long nextId(ApplicationModule am, String viewObject, String attr) {
        // Starting at 0, an empty table gives 1. Values that are null or not numbers are skipped.
        long max = 0;
        for (Row r : rows(am, viewObject)) {
            Object id = r.getAttribute(attr);
            // longValue drops fractions: with ids 3, 7.9 and 5 the max is 7 and the result is 8.
            max = id instanceof Number ? Math.max(max, ((Number)id).longValue()) : max;
        }
        return max + 1;
    }
}
