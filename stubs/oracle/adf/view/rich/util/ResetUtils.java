// Stand-in for the ADF Faces reset utilities: drops the submitted and local values of the input
// components in a subtree so they show their model values again.
package oracle.adf.view.rich.util;

import java.util.Iterator;

import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;

public final class ResetUtils {
  private ResetUtils() {
  }

  public static void reset(UIComponent component) {
    if (component instanceof EditableValueHolder) {
      ((EditableValueHolder)component).resetValue();
    }
    for (Iterator<UIComponent> it = component.getFacetsAndChildren(); it.hasNext(); ) {
      reset(it.next());
    }
  }
}
