// Stand-in for the ADF Faces Document component: a plain Trinidad UIXDocument whose properties
// live in its attributes.
package oracle.adf.view.rich.component.rich;

import org.apache.myfaces.trinidad.component.UIXDocument;

public class RichDocument extends UIXDocument {
}
