// Stand-in for the ADF Faces CommandLink component: a plain Trinidad UIXCommand whose properties
// live in its attributes.
package oracle.adf.view.rich.component.rich.nav;

import org.apache.myfaces.trinidad.component.UIXCommand;

public class RichCommandLink extends UIXCommand {
}
