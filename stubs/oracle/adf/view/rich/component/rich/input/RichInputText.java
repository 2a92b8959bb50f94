// Stand-in for the ADF Faces InputText component: a plain Trinidad UIXInput whose properties live
// in its attributes.
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.UIXInput;

public class RichInputText extends UIXInput {
}
