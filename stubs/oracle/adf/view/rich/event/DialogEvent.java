// Stand-in for the ADF Faces dialog event: carries the outcome the dialog was closed with.
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

public class DialogEvent extends FacesEvent {
  public enum Outcome { ok, yes, no }

  private final Outcome _outcome;

  public DialogEvent(UIComponent source, Outcome outcome) {
    super(source);
    _outcome = outcome;
  }

  public Outcome getOutcome() {
    return _outcome;
  }

  /**
   * Accepts no listener, unlike ADF, which passes this to dialog listeners.
   */
  public boolean isAppropriateListener(FacesListener listener) {
    return false;
  }

  public void processListener(FacesListener listener) {
  }
}
