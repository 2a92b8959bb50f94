// Stand-in for the suite's UI-shell method parameters: the custom object it is given is the map of
// named parameters that the opened task reads back.
package oracle.apps.fnd.applcore.patterns.uishell.ui.bean;

import java.util.Map;

public class FndMethodParameters {
    private Map parametersMap;

    public void setCustomObject(Map parameters) {
        this.parametersMap = parameters;
    }

    public Map getParametersMap() {
        return parametersMap;
    }
}
