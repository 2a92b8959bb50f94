// Stand-in for the ADF Faces CommandToolbarButton component: a plain Trinidad UIXCommand whose
// properties live in its attributes.
package oracle.adf.view.rich.component.rich.nav;

import org.apache.myfaces.trinidad.component.UIXCommand;

public class RichCommandToolbarButton extends UIXCommand {
  public void setDisabled(boolean disabled) {
    getAttributes().put("disabled", disabled);
  }

  public boolean isDisabled() {
    return Boolean.TRUE.equals(getAttributes().get("disabled"));
  }
}
