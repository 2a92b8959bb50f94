// Stand-in for the graph's image view: keeps the settings the code gives it (image size, 400 x
// 300 unless set; bubble sizing, marker text callback, tick label and marker text display).
package oracle.dss.graph;

import java.awt.Dimension;

/**
 * Only stores the settings it gets and draws nothing, unlike the real graph, which renders its
 * image from them.
 */
public class CommonGraph {
    private Dimension imageSize = new Dimension(400, 300);
    private GraphConstants.BubbleMarkerSizing bubbleMarkerSizing;
    private CustomMarkerTextCallback customMarkerTextCallback;
    private final TickLabel x1TickLabel = new TickLabel();
    private final TickLabel y1TickLabel = new TickLabel();
    private final MarkerText markerText = new MarkerText();

    public void setImageSize(Dimension imageSize) {
        this.imageSize = imageSize;
    }

    public Dimension getImageSize() {
        return imageSize;
    }

    public void setBubbleMarkerSizing(GraphConstants.BubbleMarkerSizing sizing) {
        this.bubbleMarkerSizing = sizing;
    }

    public void setCustomMarkerTextCallback(CustomMarkerTextCallback callback) {
        this.customMarkerTextCallback = callback;
    }

    public CustomMarkerTextCallback getCustomMarkerTextCallback() {
        return customMarkerTextCallback;
    }

    public TickLabel getX1TickLabel() {
        return x1TickLabel;
    }

    public TickLabel getY1TickLabel() {
        return y1TickLabel;
    }

    public MarkerText getMarkerText() {
        return markerText;
    }

    public static class TickLabel {
        private boolean tickLabelStaggered;

        /**
         * Only records the flag; nothing is laid out.
         */
        public void setTickLabelStaggered(boolean staggered) {
            this.tickLabelStaggered = staggered;
        }
    }

    public static class MarkerText {
        private boolean visible;

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public boolean isVisible() {
            return visible;
        }
    }
}
