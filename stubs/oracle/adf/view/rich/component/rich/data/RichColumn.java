// Stand-in for the ADF Faces Column component: a plain Trinidad UIXColumn whose properties live
// in its attributes.
package oracle.adf.view.rich.component.rich.data;

import org.apache.myfaces.trinidad.component.UIXColumn;

public class RichColumn extends UIXColumn {
}
