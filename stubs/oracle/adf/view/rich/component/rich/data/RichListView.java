// Stand-in for the ADF Faces ListView component: a plain Trinidad UIXListView whose properties
// live in its attributes.
package oracle.adf.view.rich.component.rich.data;

import org.apache.myfaces.trinidad.component.UIXListView;

public class RichListView extends UIXListView {
}
