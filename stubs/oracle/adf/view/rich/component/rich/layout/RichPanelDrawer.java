// Stand-in for the ADF Faces PanelDrawer component: a plain Trinidad UIXShowOne whose properties
// live in its attributes.
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXShowOne;

public class RichPanelDrawer extends UIXShowOne {
}
