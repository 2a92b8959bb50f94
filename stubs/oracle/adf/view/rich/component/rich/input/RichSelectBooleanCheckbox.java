// Stand-in for the ADF Faces SelectBooleanCheckbox component: a plain Trinidad UIXSelectBoolean
// whose properties live in its attributes.
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.UIXSelectBoolean;

public class RichSelectBooleanCheckbox extends UIXSelectBoolean {
  public boolean isDisabled() {
    return Boolean.TRUE.equals(getAttributes().get("disabled"));
  }
}
