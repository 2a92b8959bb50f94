/*
 * Supplies text tick labels for a rating history graph by mapping each numeric tick value to a
 * label from the map given at construction. Ticks on any axis other than id 48, or with no
 * matching entry, get an empty label.
 */
package oracle.apps.hcm.performance.documents.publicUi.util;

import java.io.Serializable;
import java.util.HashMap;

import oracle.dss.graph.DataTickLabelInfo;
import oracle.dss.graph.TickLabelCallback;
import oracle.dss.graph.TickLabelInfo;

public class RatingHistoryTooltipCallback implements TickLabelCallback, Serializable{
    /**
     * Lookups use Float keys, so the map must be keyed by Float values for any label to be found.
     */
    private HashMap yAxisLabels;
    public RatingHistoryTooltipCallback(HashMap yLabels) {
        this.yAxisLabels=yLabels;
    }

    @Override
    public String getTickLabel(TickLabelInfo tickLabelInfo, int axisId) {
       String tickLabel = "";
        if (axisId == 48) {
            if(tickLabelInfo instanceof DataTickLabelInfo){
            DataTickLabelInfo dataTickLabelInfo = (DataTickLabelInfo) tickLabelInfo;
                Object numericRatingObj = dataTickLabelInfo.getValue();
                String numericRatingStr = String.valueOf(numericRatingObj);
                // The value passes through its string form so that any numeric type becomes a
                // Float: an Integer 3 becomes "3" and then 3.0f. A non-numeric value makes
                // Float.valueOf throw NumberFormatException.
                float numericRating= Float.valueOf(numericRatingStr);
                tickLabel = (String)this.yAxisLabels.get(numericRating);
                tickLabel = tickLabel == null ? "" : tickLabel;
            }
        }
        
        // Trimming removes any spaces around the stored label.
        return tickLabel.trim();
    }
} // RatingHistoryTooltipCallback
