// Stand-in for the view criteria manager of an ADF Business Components view object: its
// named criteria, made (empty) on first use.
package oracle.jbo;

import java.util.HashMap;
import java.util.Map;

public class ViewCriteriaManager {
    private final ViewObject viewObject;
    private final Map<String, ViewCriteria> criteria = new HashMap<String, ViewCriteria>();

    public ViewCriteriaManager(ViewObject viewObject) {
        this.viewObject = viewObject;
    }

    public ViewCriteria getViewCriteria(String name) {
        ViewCriteria vc = criteria.get(name);
        if (vc == null) {
            vc = new ViewCriteria(name, viewObject);
            criteria.put(name, vc);
        }
        return vc;
    }
}
