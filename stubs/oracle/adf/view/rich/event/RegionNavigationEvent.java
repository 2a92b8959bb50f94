// Stand-in for the ADF Faces region navigation event: carries the view id a region moved to
// (null once its task flow has ended).
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

public class RegionNavigationEvent extends FacesEvent {
  private final String _newViewId;

  public RegionNavigationEvent(UIComponent source, String newViewId) {
    super(source);
    _newViewId = newViewId;
  }

  public String getNewViewId() {
    return _newViewId;
  }

  /**
   * Accepts no listener, unlike ADF, which calls region navigation listeners.
   */
  public boolean isAppropriateListener(FacesListener listener) {
    return false;
  }

  public void processListener(FacesListener listener) {
  }
}
