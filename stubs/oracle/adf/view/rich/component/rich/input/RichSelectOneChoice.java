// Stand-in for the ADF Faces SelectOneChoice component: a plain Trinidad UIXSelectOne whose
// properties live in its attributes.
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.UIXSelectOne;

public class RichSelectOneChoice extends UIXSelectOne {
}
