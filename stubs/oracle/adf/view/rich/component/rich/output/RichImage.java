// Stand-in for the ADF Faces Image component: a plain Trinidad UIXObject whose properties live in
// its attributes.
package oracle.adf.view.rich.component.rich.output;

import org.apache.myfaces.trinidad.component.UIXObject;

public class RichImage extends UIXObject {
}
