package oracle.apps.hcm.talent.common.publicModel.utils;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewObjectImpl;

/**
 * Finds the rows of a view object's table whose attributes equal name/value pairs, through an
 * instance of its own so that the page's view object keeps its rows and current row.
 */
public class RowsUtil {
    public static List<Row> rows(ApplicationModule am, String viewObject, Object... where) {
        ViewObject all = am.findViewObject(viewObject + "99");
        all.executeQuery();
        List<Row> out = new ArrayList<Row>();
        for (Row r : all.getAllRowsInRange()) {
            boolean match = true;
            for (int i = 0; i < where.length; i += 2) {
                match &= ViewObjectImpl.same(r.getAttribute((String)where[i]), where[i + 1]);
            }
            if (match) {
                out.add(r);
            }
        }
        return out;
    }

    public static Row row(ApplicationModule am, String viewObject, Object... where) {
        List<Row> rows = rows(am, viewObject, where);
        return rows.isEmpty() ? null : rows.get(0);
    }
}
