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
 * of its own, so that the page's view object keeps its rows and current row.
 */
public class RowsUtil {
    public static List<Row> rows(ApplicationModule am, String viewObject, Object... where) {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (int i = 0; i < where.length; i += 2) {
            values.put((String)where[i], where[i + 1]);
        }
        RowSet rows = new ViewRowSetImpl((ViewObjectImpl)am.findViewObject(viewObject), values);
        List<Row> out = new ArrayList<Row>();
        while (rows.hasNext()) {
            out.add(rows.next());
        }
        return out;
    }

    public static Row row(ApplicationModule am, String viewObject, Object... where) {
        List<Row> rows = rows(am, viewObject, where);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
