// Stand-in for the ADF Faces table component: the Trinidad table; the filter model and query
// listener live in its attributes.
package oracle.adf.view.rich.component.rich.data;

import javax.el.MethodExpression;

import org.apache.myfaces.trinidad.component.UIXTable;

public class RichTable extends UIXTable {
  public Object getFilterModel() {
    return getAttributes().get("filterModel");
  }

  public MethodExpression getQueryListenerAsExpression() {
    return (MethodExpression)getAttributes().get("queryListener");
  }
}
