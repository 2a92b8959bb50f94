// Stand-in for the suite's page state holder: keeps named state objects; a summary-tile refresh
// is counted (no tile to redraw).
package oracle.apps.fnd.applcore.patterns.fuse.ui;

import java.util.HashMap;
import java.util.Map;

public class StateHolder {
    private final Map<String, Object> stateObjects = new HashMap<String, Object>();
    private int summaryTileRefreshCount;

    public Object getStateObject(String name) {
        return stateObjects.get(name);
    }

    public void setStateObject(String name, Object value) {
        stateObjects.put(name, value);
    }

    public void refreshSummaryTile() {
        summaryTileRefreshCount++;
    }

    public int getSummaryTileRefreshCount() {
        return summaryTileRefreshCount;
    }
}
