// Stand-in for the graph callback that gives the tooltip text of a data point.
package oracle.dss.graph;

import oracle.dss.dataView.ComponentHandle;

public interface CustomToolTipCallback {
    String getToolTipText(String defaultToolTipText, ComponentHandle handle);
}
