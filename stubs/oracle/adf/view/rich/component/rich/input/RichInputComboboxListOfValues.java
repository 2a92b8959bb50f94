// Stand-in for the ADF Faces InputComboboxListOfValues component: a plain Trinidad UIXInput whose
// properties live in its attributes.
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.UIXInput;

public class RichInputComboboxListOfValues extends UIXInput {
  public void setStyleClass(String styleClass) {
    getAttributes().put("styleClass", styleClass);
  }
}
