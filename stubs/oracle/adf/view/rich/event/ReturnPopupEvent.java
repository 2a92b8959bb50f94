// Stand-in for the ADF Faces return-popup event: carries the value a list-of-values popup returned.
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

public class ReturnPopupEvent extends FacesEvent {
  private final Object _returnValue;

  public ReturnPopupEvent(UIComponent source, Object returnValue) {
    super(source);
    _returnValue = returnValue;
  }

  public Object getReturnValue() {
    return _returnValue;
  }

  /**
   * Accepts no listener, unlike ADF, which calls return-popup listeners.
   */
  public boolean isAppropriateListener(FacesListener listener) {
    return false;
  }

  public void processListener(FacesListener listener) {
  }
}
