// Stand-in for the ADF data visualization RatingGauge component: a plain component that keeps the
// values and callbacks set on it.
package oracle.adf.view.faces.bi.component.gauge;

import org.apache.myfaces.trinidad.component.UIXComponentBase;

public class UIRatingGauge extends UIXComponentBase {
  public String getFamily() {
    return "oracle.adf.view.faces.bi.RatingGauge";
  }
}
