// Stand-in for the ADF data visualization click event: carries the handle of the clicked graph
// element.
package oracle.adf.view.faces.bi.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

import oracle.dss.dataView.ComponentHandle;

public class ClickEvent extends FacesEvent {
  private final ComponentHandle _handle;

  public ClickEvent(UIComponent source, ComponentHandle handle) {
    super(source);
    _handle = handle;
  }

  public ComponentHandle getComponentHandle() {
    return _handle;
  }

  /**
   * Accepts no listener, unlike ADF, which passes this to click listeners.
   */
  public boolean isAppropriateListener(FacesListener listener) {
    return false;
  }

  public void processListener(FacesListener listener) {
  }
}
