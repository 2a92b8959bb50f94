// Stand-in for the ADF Faces PanelStretchLayout component: a plain Trinidad UIXPanel whose
// properties live in its attributes.
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXPanel;

public class RichPanelStretchLayout extends UIXPanel {
}
