// Stand-in for the ADF search binding helper: the criteria of a search region's bindings are
// the view criteria applied to the view object of its first iterator binding.
package oracle.jbo.uicli.binding;

import java.util.List;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.binding.ControlBinding;
import oracle.jbo.ViewCriteria;
import oracle.jbo.server.ViewObjectImpl;

public class JUSearchBindingCustomizer {
    private static ViewObjectImpl viewObject(DCBindingContainer bindings) {
        for (ControlBinding b : bindings.getBindings().values()) {
            if (b instanceof DCIteratorBinding && ((DCIteratorBinding)b).getViewObject() instanceof ViewObjectImpl) {
                return (ViewObjectImpl)((DCIteratorBinding)b).getViewObject();
            }
        }
        return null;
    }

    /** The name of the first criteria applied to the search's view object, or null. */
    public static String getCriteriaName(DCBindingContainer bindings) {
        ViewObjectImpl vo = bindings == null ? null : viewObject(bindings);
        List<ViewCriteria> applied = vo == null ? null : vo.getAppliedViewCriteria();
        return applied == null || applied.isEmpty() ? null : applied.get(0).getName();
    }

    public static ViewCriteria getViewCriteria(DCBindingContainer bindings, String name) {
        ViewObjectImpl vo = bindings == null ? null : viewObject(bindings);
        return vo == null || name == null ? null : vo.getViewCriteria(name);
    }
}
