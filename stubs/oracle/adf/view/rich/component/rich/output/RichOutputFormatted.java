// Stand-in for the ADF Faces OutputFormatted component: a plain Trinidad UIXOutput whose
// properties live in its attributes.
package oracle.adf.view.rich.component.rich.output;

import org.apache.myfaces.trinidad.component.UIXOutput;

public class RichOutputFormatted extends UIXOutput {
}
