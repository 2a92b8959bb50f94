// Stand-in for the suite's UI-pattern component PanelSectionEdit: a plain JSF component keeping its attributes.
package oracle.apps.fnd.applcore.patterns.ui.components;

import javax.faces.component.UIComponentBase;

public class PanelSectionEditComponent extends UIComponentBase {
    public String getFamily() {
        return "oracle.apps.fnd.applcore.patterns";
    }
}
