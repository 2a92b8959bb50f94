// Stand-in for the ADF Faces TreeTable component: a plain Trinidad UIXTreeTable whose properties
// live in its attributes.
package oracle.adf.view.rich.component.rich.data;

import org.apache.myfaces.trinidad.component.UIXTreeTable;

public class RichTreeTable extends UIXTreeTable {
}
