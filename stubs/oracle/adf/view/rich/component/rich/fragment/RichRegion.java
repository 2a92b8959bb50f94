// Stand-in for the ADF Faces region component (a task flow shown in a page): a plain Trinidad
// component that records in its attributes the refreshes and actions queued in it.
package oracle.adf.view.rich.component.rich.fragment;

import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseId;

import org.apache.myfaces.trinidad.component.UIXComponentBase;

public class RichRegion extends UIXComponentBase {
  public String getFamily() {
    return "oracle.adf.view.rich.Region";
  }

  /**
   * Only marks the region; ADF refreshes its task flow.
   */
  public void refresh(FacesContext context) {
    getAttributes().put("refreshed", Boolean.TRUE);
  }

  /**
   * Keeps only the action; ADF also uses the listeners, window and phase.
   */
  public void queueActionEventInRegion(MethodExpression action, MethodExpression launchListener,
                                       MethodExpression returnListener, boolean useWindow,
                                       int windowWidth, int windowHeight, PhaseId phaseId) {
    getAttributes().put("queuedAction", action);
  }
}
