// Stand-in for the ADF Faces SelectBooleanRadio component: a plain Trinidad UIXSelectBoolean
// whose properties live in its attributes.
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.UIXSelectBoolean;

public class RichSelectBooleanRadio extends UIXSelectBoolean {
}
