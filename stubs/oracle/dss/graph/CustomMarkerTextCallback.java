// Stand-in for the graph callback that gives the marker text of a data point.
package oracle.dss.graph;

import oracle.dss.dataView.ComponentHandle;

public interface CustomMarkerTextCallback {
    String getMarkerText(String defaultMarkerText, ComponentHandle handle);
}
