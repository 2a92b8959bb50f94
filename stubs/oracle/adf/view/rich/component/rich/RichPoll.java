// Stand-in for the ADF Faces Poll component: a plain Trinidad UIXPoll whose properties live in
// its attributes.
package oracle.adf.view.rich.component.rich;

import org.apache.myfaces.trinidad.component.UIXPoll;

public class RichPoll extends UIXPoll {
  public void setInterval(int interval) {
    getAttributes().put("interval", interval);
  }
}
