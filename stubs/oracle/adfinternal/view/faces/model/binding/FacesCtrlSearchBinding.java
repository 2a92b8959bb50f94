// Stand-in for the ADF Faces search region binding (#{bindings.XQuery}), over the view object
// of the iterator binding that its page definition names (PageDefinitions.properties):
// processQuery makes the values of the query's criteria the values of the view criteria that
// the binding's id names (XQuery: criteria X; a blank value does not filter), applies it and
// re-queries the view object (the rows found are recorded as the operation's result);
// processQueryOperation on a reset empties the criteria, so that they filter nothing.
package oracle.adfinternal.view.faces.model.binding;

import oracle.adf.model.binding.DCControlBinding;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.event.QueryOperationEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.server.ViewObjectImpl;

import host.Host;

public class FacesCtrlSearchBinding extends DCControlBinding {
    public FacesCtrlSearchBinding(String name) {
        super(name);
    }

    public void processQuery(QueryEvent event) {
        ViewObjectImpl vo = (ViewObjectImpl)getViewObject();
        ViewCriteria vc = vo.getViewCriteria(getName().replaceAll("Query[0-9]*$", ""));
        if (event.getDescriptor() != null) {
            ViewCriteriaRow row = vc.createViewCriteriaRow();
            for (AttributeCriterion c : event.getDescriptor().getConjunctionCriterion().getCriterionList()) {
                Object value = c.getValues().isEmpty() ? null : c.getValues().get(0);
                row.setAttribute(c.getAttribute().getName(), "".equals(value) ? null : value);
            }
            vc.clear();
            vc.insertRow(row);
        }
        if (!vo.getAppliedViewCriteria().contains(vc)) {
            vo.applyViewCriteria(vc, true);
        }
        vo.executeQuery();
        Host.executed(getName() + ".processQuery", java.util.Arrays.asList(vo.getAllRowsInRange()));
    }

    public void processQueryOperation(QueryOperationEvent event) {
        if (event.getOperation() == QueryOperationEvent.Operation.RESET) {
            ((ViewObjectImpl)getViewObject()).getViewCriteria(getName().replaceAll("Query[0-9]*$", "")).clear();
        }
        Host.executed(getName() + ".processQueryOperation", event.getOperation());
    }
}
