// Stand-in for the ADF Faces popup fetch event: an event on the popup it is given.
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

public class PopupFetchEvent extends FacesEvent {
  public PopupFetchEvent(UIComponent source) {
    super(source);
  }

  /**
   * Accepts no listener, unlike ADF, which calls popup-fetch listeners.
   */
  public boolean isAppropriateListener(FacesListener listener) {
    return false;
  }

  public void processListener(FacesListener listener) {
  }
}
