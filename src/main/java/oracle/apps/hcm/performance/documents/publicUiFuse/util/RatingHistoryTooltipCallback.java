/*
 * Turns graph tick values into text labels by looking them up in the map passed to the
 * constructor.
 */
package oracle.apps.hcm.performance.documents.publicUiFuse.util;

import java.io.Serializable;
import java.util.HashMap;

import oracle.dss.graph.DataTickLabelInfo;
import oracle.dss.graph.TickLabelCallback;
import oracle.dss.graph.TickLabelInfo;

public class RatingHistoryTooltipCallback implements TickLabelCallback, Serializable {
    private HashMap yAxisLabels;
    public RatingHistoryTooltipCallback(HashMap yLabels) {
        this.yAxisLabels= yLabels;
    }

    public String getTickLabel(TickLabelInfo tickLabelInfo, int axisId) {
       
        String tickLabel= "";
        switch (axisId)
        {
            // Only axis id 48 gets a label; any other axis, or a tick that is not a data tick,
            // returns an empty string.
            case 48:
                if (tickLabelInfo instanceof DataTickLabelInfo)
                {
                    DataTickLabelInfo dataTickLabelInfo = (DataTickLabelInfo) tickLabelInfo;
                    Object numericRatingObj= dataTickLabelInfo.getValue();
                    String numericRatingstr= String.valueOf(numericRatingObj);
                    // The value goes through its string form to a Float, so the map keys must be
                    // Float: a tick of 3.0 looks up 3.0f. A null value becomes "null", which
                    // throws NumberFormatException.
                    float numericRating= Float.valueOf(numericRatingstr);
                    tickLabel= (String)yAxisLabels.get(numericRating);
                    tickLabel=tickLabel==null?"":tickLabel;
                   
                }

                break;
        }   
      return tickLabel.trim();
    }
}
