// Stand-in for the ADF Faces query (search panel) component: a plain Trinidad component whose
// model, descriptor and listener live in its attributes.
package oracle.adf.view.rich.component.rich;

import javax.el.MethodExpression;

import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.model.QueryModel;

import org.apache.myfaces.trinidad.component.UIXComponentBase;

public class RichQuery extends UIXComponentBase {
  public String getFamily() {
    return "oracle.adf.view.rich.Query";
  }

  public QueryModel getModel() {
    return (QueryModel)getAttributes().get("model");
  }

  public QueryDescriptor getValue() {
    return (QueryDescriptor)getAttributes().get("value");
  }

  public MethodExpression getQueryListener() {
    return (MethodExpression)getAttributes().get("queryListener");
  }
}
