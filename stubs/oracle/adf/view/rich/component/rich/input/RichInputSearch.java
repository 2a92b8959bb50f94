// Stand-in for the ADF Faces input search component: a plain Trinidad input whose properties
// live in its attributes.
package oracle.adf.view.rich.component.rich.input;

import java.util.List;

import org.apache.myfaces.trinidad.component.UIXInput;

public class RichInputSearch extends UIXInput {
  public enum ContentMode { LIST, TABLE }

  public static class Criteria {
  }

  public List<String> getFilterAttributes() {
    return (List<String>)getAttributes().get("filterAttributes");
  }
}
