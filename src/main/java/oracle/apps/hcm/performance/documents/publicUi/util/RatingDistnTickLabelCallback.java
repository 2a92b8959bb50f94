package oracle.apps.hcm.performance.documents.publicUi.util;

import java.io.Serializable;
import java.util.HashMap;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.apps.hcm.performance.documents.publicUi.bean.GraphUtil;
import oracle.dss.graph.OrdinalTickLabelInfo;
import oracle.dss.graph.TickLabelCallback;
import oracle.dss.graph.TickLabelInfo;

/**
 * This class is used to implement tick label callback for Rating Distribution
 * Graph.
 * This class intercepts every tick label, before they are displayed on the
 * graph
 * and modifies the tick label as per the requirement.
 */
public class RatingDistnTickLabelCallback implements TickLabelCallback,
                                                     Serializable {
    /**
     * Transient, so a deserialized instance has a null map and graph, and any rating tick then
     * throws NullPointerException.
     */
    private transient HashMap xAxisLabels;
    private transient UIGraph graph;


    /**
     * No-argument constructor for serialization frameworks; it leaves the map and graph null.
     */
    public RatingDistnTickLabelCallback() {
    }

    /**
     * Constructor
     * @param xAxisLabels
     * @param graph
     */
    public RatingDistnTickLabelCallback(HashMap xAxisLabels, UIGraph graph) {
        this.xAxisLabels = xAxisLabels;
        this.graph = graph;
    }

    /**
     * This method is used to return new tick labels
     * @param tickLabelInfo - represents a set of original tick labels
     * @param index - used to indicate the Tick Label index value(index = 0, 1, 2...)
     * @return tickLabel - It returns new tick labels to be displayed on the
     * graph
     */
    public String getTickLabel(TickLabelInfo tickLabelInfo, int index) {
        String tickLabel = "";
        if (tickLabelInfo instanceof OrdinalTickLabelInfo) {
            OrdinalTickLabelInfo dataTickLabelInfo =
                (OrdinalTickLabelInfo)tickLabelInfo;
            // The ordinal value must be a string of a whole number such as "3"; a non-numeric
            // string throws NumberFormatException.
            String numericRating = (String)dataTickLabelInfo.getValue();
            if (numericRating != null) {
                // Labels are looked up in the map supplied to the constructor,
                // keyed by the numeric rating value.

                tickLabel = (String)xAxisLabels.get(Long.valueOf(numericRating));
                tickLabel = tickLabel == null ? "" : tickLabel;
                // Labels are cut to fit the graph font, using 12 as the length passed to the
                // truncation helper.
                tickLabel = GraphUtil.truncateTextBasedOnFont(graph, tickLabel,12,null);
            }
        }
        return tickLabel;
    }
}
