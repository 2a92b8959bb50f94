// Stand-in for the ADF Faces OutputText component: a plain Trinidad UIXOutput whose properties
// live in its attributes.
package oracle.adf.view.rich.component.rich.output;

import org.apache.myfaces.trinidad.component.UIXOutput;

public class RichOutputText extends UIXOutput {
  public boolean isVisible() {
    return !Boolean.FALSE.equals(getAttributes().get("visible"));
  }

  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }
}
