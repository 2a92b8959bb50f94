// Stand-in for the ADF Faces region navigation event: carries the old and new view ids of a region.
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

public class RegionNavigationEvent extends FacesEvent {
  private final String _oldViewId;
  private final String _newViewId;

  public RegionNavigationEvent(UIComponent source, String oldViewId, String newViewId) {
    super(source);
    _oldViewId = oldViewId;
    _newViewId = newViewId;
  }

  public String getOldViewId() {
    return _oldViewId;
  }

  public String getNewViewId() {
    return _newViewId;
  }

  public boolean isAppropriateListener(FacesListener listener) {
    return false;
  }

  public void processListener(FacesListener listener) {
  }
}
