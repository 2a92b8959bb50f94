// Stand-in for the ADF Faces GoButton component: a plain Trinidad UIXGo whose properties live in
// its attributes.
package oracle.adf.view.rich.component.rich.nav;

import org.apache.myfaces.trinidad.component.UIXGo;

public class RichGoButton extends UIXGo {
}
