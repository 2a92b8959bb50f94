// Stand-in for the ADF Faces SelectManyCheckbox component: a plain Trinidad UIXSelectMany whose
// properties live in its attributes.
package oracle.adf.view.rich.component.rich.input;

import org.apache.myfaces.trinidad.component.UIXSelectMany;

public class RichSelectManyCheckbox extends UIXSelectMany {
}
