// Stand-in for the ADF Faces PanelAccordion component: a plain Trinidad UIXShowMany whose
// properties live in its attributes.
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXShowMany;

public class RichPanelAccordion extends UIXShowMany {
}
