// Stand-in for the ADF Faces query operation event: carries the operation (reset, ...) and its
// descriptor.
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

import oracle.adf.view.rich.model.QueryDescriptor;

public class QueryOperationEvent extends FacesEvent {
  /**
   * RESET only; ADF names more operations.
   */
  public enum Operation { RESET }

  private final Operation _operation;
  private final QueryDescriptor _descriptor;

  public QueryOperationEvent(UIComponent source, Operation operation, QueryDescriptor descriptor) {
    super(source);
    _operation = operation;
    _descriptor = descriptor;
  }

  public Operation getOperation() {
    return _operation;
  }

  public QueryDescriptor getDescriptor() {
    return _descriptor;
  }

  /**
   * Accepts no listener, unlike ADF's QueryOperationListener check.
   */
  public boolean isAppropriateListener(FacesListener listener) {
    return false;
  }

  public void processListener(FacesListener listener) {
  }
}
