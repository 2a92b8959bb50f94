// Stand-in for the ADF Business Components view criteria: a named list of criteria rows. A
// view object that applies it keeps the rows that match one of its criteria rows (equality on
// each attribute that the criteria row sets, as for the named where-clause parameters); a
// criteria without values keeps every row.
package oracle.jbo;

import java.util.ArrayList;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ViewCriteria extends ArrayList<ViewCriteriaRow> {
    private final String name;
    private final ViewObject viewObject;

    public ViewCriteria(String name, ViewObject viewObject) {
        this.name = name;
        this.viewObject = viewObject;
    }

    public String getName() {
        return name;
    }

    public ViewObject getViewObject() {
        return viewObject;
    }

    public ViewCriteriaRow createViewCriteriaRow() {
        return new ViewCriteriaRow();
    }

    public void insertRow(ViewCriteriaRow row) {
        add(row);
    }

    /** Clears the values of its rows. */
    public void resetCriteria() {
        for (ViewCriteriaRow row : this) {
            row.values().clear();
        }
    }

    /** Whether a row's values (attribute name to value) meet the criteria. */
    public boolean matches(Map<String, Object> values) {
        boolean any = false;
        for (ViewCriteriaRow row : this) {
            if (row.values().isEmpty()) {
                continue;
            }
            any = true;
            if (row.matches(values)) {
                return true;
            }
        }
        return !any;
    }

    /** Writes the criteria, its rows and their values as an element under parent. */
    public void passivate(Document doc, Node parent) {
        Element vc = doc.createElement("ViewCriteria");
        vc.setAttribute("Name", String.valueOf(name));
        for (ViewCriteriaRow row : this) {
            Element r = doc.createElement("Row");
            for (Map.Entry<String, Object> e : row.values().entrySet()) {
                Element item = doc.createElement("Item");
                item.setAttribute("Name", e.getKey());
                item.setAttribute("Value", String.valueOf(e.getValue()));
                r.appendChild(item);
            }
            vc.appendChild(r);
        }
        parent.appendChild(vc);
    }
}
