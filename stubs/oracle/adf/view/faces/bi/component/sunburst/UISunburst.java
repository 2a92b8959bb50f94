// Stand-in for the ADF data visualization Sunburst component: a plain component that keeps the
// values and callbacks set on it.
package oracle.adf.view.faces.bi.component.sunburst;

import org.apache.myfaces.trinidad.component.UIXComponentBase;

public class UISunburst extends UIXComponentBase {
  public String getFamily() {
    return "oracle.adf.view.faces.bi.Sunburst";
  }
}
