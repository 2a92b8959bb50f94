package oracle.apps.hcm.performance.documents.publicUi.bean;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.dss.dataView.Attributes;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.graph.CustomToolTipCallback;

/**
 * Logs the series and group attributes of the hovered data point at FINER level and always returns
 * an empty tooltip.
 */
public class GraphToolTipCallback implements CustomToolTipCallback {

    public GraphToolTipCallback() {
    }

    /**
     * Override to provide custom tooltips in a DVT graph. The default tooltip is passed in. The vector handles passed in
     * are valid only during this callback, so do not try to save them and query the properties at a different time. The
     * function returns a string. If you return the default string passed in, it will refresh the tooltip with the latest
     * information. If you return NULL, the tooltip will be empty.
     * @param defaultToolTipText
     * @param handle
     * @return @see CustomToolTipCallback#getToolTipText(String, ComponentHandle)
     */
    public String getToolTipText(String defaultToolTipText, ComponentHandle handle) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getToolTipText method", AppsLogger.FINER);
        }
        // Non-data handles log nothing beyond entry and exit.
        if (handle instanceof DataComponentHandle) {
            DataComponentHandle dhandle = (DataComponentHandle)handle;
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.GraphToolTipCallback",
                                 "Value: " +
                                 dhandle.getValue ("dataValue"), AppsLogger.FINER);
            }
            // Either attribute array may be null, and both are checked before looping.
            Attributes[] seriesInfo = dhandle.getSeriesAttributes();
            if (seriesInfo != null) {
                for (Attributes attrs: seriesInfo) {
                    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                        AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.GraphToolTipCallback",
                                         "Series value: " +
                                         attrs.getValue ("label"), AppsLogger.FINER);
                    }
                    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                        AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.GraphToolTipCallback",
                                         "Series name: " +
                                         attrs.getValue ("layerLabel"), AppsLogger.FINER);
                    }
                    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                        AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.GraphToolTipCallback",
                                         "Series value id: " +
                                         attrs.getValue ("value"), AppsLogger.FINER);
                    }
                    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                        AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.GraphToolTipCallback",
                                         "Series name id: " +
                                         attrs.getValue ("layerName"), AppsLogger.FINER);
                    }
                }
            }
            Attributes[] groupInfo = dhandle.getGroupAttributes();
            if (groupInfo != null) {
                for (Attributes attrs: groupInfo) {
                    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                        AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.GraphToolTipCallback",
                                         "Group value: " +
                                         attrs.getValue ("label"), AppsLogger.FINER);
                    }
                    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                        AppsLogger.write("oracle.apps.hcm.performance.documents.publicUi.bean.GraphToolTipCallback",
                                         "Group name: " +
                                         attrs.getValue ("layerLabel"), AppsLogger.FINER);
                    }
                }
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getToolTipText method", AppsLogger.FINER);
        }
        // Always an empty string, whatever the handle or default text.
        return "";
    }
}
