// Stand-in for the ADF Faces query event: carries the query descriptor to run.
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

import oracle.adf.view.rich.model.QueryDescriptor;

public class QueryEvent extends FacesEvent {
  private final QueryDescriptor _descriptor;

  public QueryEvent(UIComponent source, QueryDescriptor descriptor) {
    super(source);
    _descriptor = descriptor;
  }

  public QueryDescriptor getDescriptor() {
    return _descriptor;
  }

  /**
   * Accepts no listener, unlike ADF, which accepts a QueryListener.
   */
  public boolean isAppropriateListener(FacesListener listener) {
    return false;
  }

  public void processListener(FacesListener listener) {
  }
}
