// Stand-in for the suite's UI-pattern component SimplePanel: a plain JSF component keeping its attributes.
package oracle.apps.fnd.applcore.patterns.ui.components;

import javax.faces.component.UIComponentBase;

public class SimplePanelComponent extends UIComponentBase {
    public String getFamily() {
        return "oracle.apps.fnd.applcore.patterns";
    }
}
