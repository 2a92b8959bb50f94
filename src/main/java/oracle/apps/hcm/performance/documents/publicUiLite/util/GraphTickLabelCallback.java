/*
 * Supplies axis tick labels from a list held by the callback: the graph asks getTickLabel for each
 * tick, odd tick indexes take the list entry at (index - 1) / 2, and every other tick gets an
 * empty string.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.util;

import java.io.Serializable;
import java.util.ArrayList;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.dss.graph.TickLabelCallback;
import oracle.dss.graph.TickLabelInfo;

public class GraphTickLabelCallback
  implements TickLabelCallback, Serializable
{
    /**
     * Serialized with the callback, so the labels remain available after deserialization.
     */
    ArrayList tickLabels;

    public GraphTickLabelCallback(ArrayList labels)
    {
        this.tickLabels = labels;
    }

    public String getTickLabel(TickLabelInfo tickListInfo, int axisID)
    {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getTickLabel method", AppsLogger.FINER);
        }
        int index = tickListInfo.getIndex();
        // Index 3, for example, passes the odd test and maps to entry 1; index 4, or an odd index
        // past the list's end, returns the empty label.
        if ((index + 1) % 2 == 0 && this.tickLabels.size() > (index - 1) / 2 ) {
          return (String)this.tickLabels.get((index-1)/2);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Leaving getTickLabel method", AppsLogger.FINER );
      }
       return "";
    }
}
