// Stand-in for the ADF Faces DeclarativeComponent component: a plain Trinidad component whose
// properties live in its attributes.
package oracle.adf.view.rich.component.rich.fragment;

import org.apache.myfaces.trinidad.component.UIXComponentBase;

public class RichDeclarativeComponent extends UIXComponentBase {
  public String getFamily() {
    return "oracle.adf.view.rich.DeclarativeComponent";
  }
}
