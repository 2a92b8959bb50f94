// Stand-in for the ADF Faces QuickQuery component: a plain Trinidad component whose properties
// live in its attributes.
package oracle.adf.view.rich.component.rich;

import org.apache.myfaces.trinidad.component.UIXComponentBase;

public class RichQuickQuery extends UIXComponentBase {
  public String getFamily() {
    return "oracle.adf.view.rich.QuickQuery";
  }
}
