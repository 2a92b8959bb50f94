// Stand-in for the ADF Faces PanelGroupLayout component: a plain Trinidad UIXPanel whose
// properties live in its attributes.
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichPanelGroupLayout extends UIXPanel {
  public boolean isVisible() {
    return !Boolean.FALSE.equals(getAttributes().get("visible"));
  }

  public void setVisible(boolean visible) {
    getAttributes().put("visible", visible);
  }
}
