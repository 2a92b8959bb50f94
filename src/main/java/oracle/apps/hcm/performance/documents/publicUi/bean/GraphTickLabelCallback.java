/*
 * Supplies graph axis tick labels from a list given at construction. Odd tick indexes map in order
 * to list entries, and all other ticks get empty text.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import java.io.Serializable;
import java.util.ArrayList;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.dss.graph.TickLabelCallback;
import oracle.dss.graph.TickLabelInfo;

public class GraphTickLabelCallback implements TickLabelCallback, Serializable {
    /**
     * Serialized with the callback, so the labels remain available after deserialization.
     */
    ArrayList tickLabels;


    /**
     * The list reference is stored as given, so later changes to that list show up in the labels.
     */
    public GraphTickLabelCallback(ArrayList labels) {
        this.tickLabels = labels;
    }

    public String getTickLabel(TickLabelInfo tickLabelInfo, int axisID) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getTickLabel method", AppsLogger.FINER);
        }
        int index = tickLabelInfo.getIndex();
        // remove empty and offset labels.
        if ((index + 1) % 2 == 0 && tickLabels.size() > (index - 1) / 2) {
            return (String)tickLabels.get((index - 1) / 2);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getTickLabel method", AppsLogger.FINER);
        }
        return "";
    }

}
