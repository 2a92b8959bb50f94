// Stand-in for the ADF Faces PanelBox component: a plain Trinidad UIXShowDetail whose properties
// live in its attributes.
package oracle.adf.view.rich.component.rich.layout;

import org.apache.myfaces.trinidad.component.UIXShowDetail;

public class RichPanelBox extends UIXShowDetail {
}
