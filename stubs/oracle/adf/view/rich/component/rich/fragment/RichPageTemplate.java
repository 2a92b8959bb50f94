// Stand-in for the ADF Faces PageTemplate component: a plain Trinidad component whose properties
// live in its attributes.
package oracle.adf.view.rich.component.rich.fragment;

import org.apache.myfaces.trinidad.component.UIXComponentBase;

public class RichPageTemplate extends UIXComponentBase {
  public String getFamily() {
    return "oracle.adf.view.rich.PageTemplate";
  }
}
