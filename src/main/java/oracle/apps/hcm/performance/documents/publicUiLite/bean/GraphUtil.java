/*
 * Supports a graph drawn as a grid of numOfXBoxes by numOfYBoxes boxes. The instance methods turn
 * a clicked marker's data row key into a small attribute map. The static helpers measure text with
 * java.awt font metrics against the graph image size, either shrinking a label font until all box
 * labels fit or cutting marker text and adding an ellipsis. The two initializers then put
 * percentage-positioned Annotation objects into a caller-supplied map keyed by box index: label
 * text at each box's left edge and marker counts at its right edge.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.HashSet;

import oracle.adf.view.faces.bi.component.graph.Annotation;
import oracle.adf.view.faces.bi.component.graph.GraphFont;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.jbo.Key;

/**
 * Helper class for graph related functionality
 *
 */
public class GraphUtil {
    public static final String BOX_LABEL_FONT = "SansSerif";
    /**
     * Opaque grey for the label text; the border and fill colours below have alpha 0, so label
     * boxes draw no visible border or background.
     */
    public static final Color BOX_LABEL_COLOR = new Color(150, 150, 150, 255);
    public static final Color BOX_LABEL_BORDER_COLOR = new Color(0, 0, 0, 0);
    public static final Color BOX_LABEL_FILL_COLOR = new Color(0, 0, 0, 0);
    public static final Color BOX_BORDER_COLOR = Color.BLACK;
    
    private String m_selectedMarker = "";

    /**
     * Returns an empty map when the handle is not a DataComponentHandle or when its row key or
     * first key attribute is null. Otherwise the first key attribute is stored under EvaluationId,
     * and it must be a Long or the cast throws.
     */
    public HashMap getMarkerAttributes(ComponentHandle handle) {
        
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getMarkerAttributes method", AppsLogger.FINER);
        }
        HashMap selectedMarkerAttributes = new HashMap();
        Key key = null;

        if(handle instanceof DataComponentHandle)
        {
            DataComponentHandle markerHandle = (DataComponentHandle)handle;
            key = (Key)markerHandle.getValue("dataRowKey");
            if(key!=null && key.getAttribute(0)!=null) {
                selectedMarkerAttributes
                    .put("EvaluationId", (Long)key.getAttribute(0));
            }

        }
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getMarkerAttributes method", AppsLogger.FINER);
        }
        return selectedMarkerAttributes;
    }

    /**
     * Does the same lookup as getMarkerAttributes, but stores the first key attribute uncast under
     * PrimaryKey, so any key type is accepted.
     */
    public HashMap getO1AxisMarkerAttributes(ComponentHandle handle) {

        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getMarkerAttributes method", AppsLogger.FINER);
        }
        HashMap selectedMarkerAttributes = new HashMap();
        Key key = null;

        if(handle instanceof DataComponentHandle)
        {
            DataComponentHandle markerHandle = (DataComponentHandle)handle;
            key = (Key)markerHandle.getValue("dataRowKey");
            if(key!=null && key.getAttribute(0)!=null) {
                selectedMarkerAttributes
                    .put("PrimaryKey", key.getAttribute(0));
            }
        }
        
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getMarkerAttributes method", AppsLogger.FINER);
        }
        return selectedMarkerAttributes;
    }

    
    /**
     * Starts at 10% of one box's height and shrinks one point at a time until the widest label,
     * measured in plain SansSerif, fits within 70% of one box's width. For a 400 by 600 image with
     * 4 rows and 3 columns, the start size is 10 and the limit is 140 pixels; if the widest label
     * is 150 pixels at size 10, the loop retries at 9, and so on. With no labels, maxLength stays
     * 0 and the start size is returned.
     */
    public static int getIdealFontSizeForBoxLabels(UIGraph graph, String[] boxLabels,
                                                   int numXBoxes, int numYBoxes) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(GraphUtil.class, "Entering getIdealFontSizeForBoxLabels", AppsLogger.FINER);
        }
        /*
         * Calculate the font size for the label of a box in the grid
         */
        Double boxHeightPct =
            graph.getImageView().getImageSize().getHeight() / numYBoxes * 0.1;
        // intValue truncates, so a box 99 pixels high gives 9.9 and a start size of 9.
        int fontSize = boxHeightPct.intValue();

        int maxLength = 0;
        boolean fontTooBig = true;
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        while (fontTooBig) {
            for (int i = 0; i < boxLabels.length; i++) {
                Font font =
                    new Font(GraphUtil.BOX_LABEL_FONT, Font.PLAIN, fontSize);
                FontMetrics fontMetrics = toolkit.getFontMetrics(font);
                if (maxLength < fontMetrics.stringWidth(boxLabels[i]))
                    maxLength = fontMetrics.stringWidth(boxLabels[i]);

            }

            if (maxLength >
                graph.getImageView().getImageSize().getWidth() / numXBoxes *
                0.7) {
                fontSize -= 1;
                // The reset is needed because maxLength still holds the widest width at the
                // previous size; without it, that old width would keep forcing smaller sizes.
                maxLength = 0;
            } else
                fontTooBig = false;
        }
        
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(GraphUtil.class, "Leaving getIdealFontSizeForBoxLabels", AppsLogger.FINER);
        }
        return fontSize;
    }
    
    /**
     * Find the max width for the marker text for this configuration
     * and get a string that fits in this max width
     * 
     * @param graph graph instance to which this text belongs to
     * @param markerText marker text
     * @param numXBoxes x boxes count
     * @return truncated marker text
     */
    public static String getTruncatedMarkerText(UIGraph      graph,
                                                String       markerText,
                                                int          numXBoxes) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(GraphUtil.class, "Entering getTruncatedMarkerText", AppsLogger.FINER);
        }
        // Allows a third of 90% of one box's width: for a 900-pixel image with 3 columns that is
        // 300 * 0.9 / 3 = 90 pixels, less the ellipsis width measured below.
        Double maxMarkerTextWidth = 
                graph.getImageView().getImageSize().getWidth() / numXBoxes * 0.9 / 3d;
        //get a string whose length fits in maxMarkerTextWidth.
        //We shall start from an initial font size and then adjust. Not sure if we could
        //work with current FontSize in graph.
        int fontSize = 8;
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Font font = new Font(GraphUtil.BOX_LABEL_FONT, Font.PLAIN, fontSize);
        FontMetrics fontMetrics = toolkit.getFontMetrics(font);
        int ellipsisLen = fontMetrics.stringWidth("...");
        maxMarkerTextWidth -= ellipsisLen;
        String truncatedMarkerText="";
        // Characters are appended until the width first exceeds the limit; the character that
        // crosses the limit is kept and the loop stops, so text that never crosses is copied
        // whole.
        for(int i=0; i<markerText.length(); i++) {
            truncatedMarkerText += markerText.charAt(i);
            if ((fontMetrics.stringWidth(truncatedMarkerText)) >  maxMarkerTextWidth)
                break;
        }
        // Any non-blank result gets the ellipsis, even when every character was kept; empty or
        // all-space text is returned without it.
        if (truncatedMarkerText.trim().length() > 0)
            truncatedMarkerText += "...";
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(GraphUtil.class, "Leaving getTruncatedMarkerText", AppsLogger.FINER);
        }
        return truncatedMarkerText;
    }
    
    /**
     * Truncate text upto the given size based on the passed font.
     * <p>Use this API for truncating text strings to be used as a part of the graph
     * label.
     * @param graph graph instance
     * @param markerText marker text
     * @param fontSize font size
     * @param fontType null for using the box label font
     * @return truncated string
     */
    public static String truncateTextBasedOnFont(UIGraph      graph,
                                                String       markerText,
                                                int          fontSize, String fontType) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(GraphUtil.class, "Entering truncateTextBasedOnFont", AppsLogger.FINER);
        }
        if(null==fontType)
            fontType = GraphUtil.BOX_LABEL_FONT;
        // The limit is a quarter of the whole image width, independent of the box grid; an
        // 800-pixel image gives 200 pixels.
        Double maxMarkerTextWidth = 
                graph.getImageView().getImageSize().getWidth() / 4d;
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Font font = new Font(fontType, Font.PLAIN, fontSize);
        FontMetrics fontMetrics = toolkit.getFontMetrics(font);
        // Text that already fits is returned unchanged, with no ellipsis. Longer text goes through
        // the same append-until-over loop as getTruncatedMarkerText, against the limit minus the
        // ellipsis width.
        if( (fontMetrics.stringWidth(markerText)) <= maxMarkerTextWidth) {
            return markerText;
        }
        int ellipsisLen = fontMetrics.stringWidth("...");
        maxMarkerTextWidth -= ellipsisLen;
        String truncatedMarkerText="";
        for(int i=0; i<markerText.length(); i++) {
            truncatedMarkerText += markerText.charAt(i);
            if ((fontMetrics.stringWidth(truncatedMarkerText)) >  maxMarkerTextWidth)
                break;
        }
        if (truncatedMarkerText.trim().length() > 0)
            truncatedMarkerText += "...";
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(GraphUtil.class, "Leaving truncateTextBasedOnFont", AppsLogger.FINER);
        }
        return truncatedMarkerText;
    }


    /**
     * Puts one back-layer label per box into annotationMap. The key is startIndex + column + row *
     * numOfXBoxes, and the first block of numOfXBoxes keys gets the highest yPercent. With
     * boxIndex -1, each box shows boxLabels[index], so boxLabels must have at least startIndex +
     * numOfXBoxes * numOfYBoxes entries. Any other boxIndex is 1-based, and every box then shows
     * boxLabels[boxIndex - 1].
     */
    public static void initializeLabelAnnotation(HashMap annotationMap,
                                                 String[] boxLabels,
                                                 int boxIndex, int fontSize,
                                                 int startIndex,
                                                 int numOfXBoxes,
                                                 int numOfYBoxes) {
        
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(GraphUtil.class, "Entering initializeLabelAnnotation", AppsLogger.FINER);
        }
        
        Double xPercent = 0.0;
        Double yPercent = 0.0;
        Double xCorrection =
            0.5d; //adding a small correction because setting exact values to annotation
        // leaves space on the left
        Double yCorrection =
            -5d; //adding a small correction because setting exact values to annotation
        // leaves space on the bottom
        //x percentage for all cols will be same
        for (int i = 0; i < numOfXBoxes; i++) {
            // The column's left edge plus the 0.5 correction; with 3 columns the x values are 0.5,
            // 33.83 and 67.17.
            xPercent = (i * 100.0 / (double) numOfXBoxes) + xCorrection;
            int index = startIndex + i;
            //Y percentage for all rows will be same
            for (int j = numOfYBoxes - 1; j >= 0; j--) {
                // The row's upper edge minus 5: with 3 rows, j = 2, 1, 0 give 95, 61.67 and 28.33,
                // stored for startIndex 0 at index, index + 3 and index + 6.
                yPercent = 
 (((j + 1) * 100.0 / (double) numOfYBoxes) + yCorrection);

                    GraphFont graphFont = new GraphFont();
                    graphFont.setSize(fontSize);
                    graphFont.setName(GraphUtil.BOX_LABEL_FONT);
                    graphFont.setColor(BOX_LABEL_COLOR);
                    
                    Annotation annotation = new Annotation();
                    if(boxIndex==-1)
                        annotation.setText(boxLabels[index]);
                    else
                        annotation.setText(boxLabels[boxIndex-1]);
                    annotation.setXValue(xPercent);
                    annotation.setYValue(yPercent);
                    annotation.setBorderColor(BOX_LABEL_BORDER_COLOR);
                    annotation.setFillColor(BOX_LABEL_FILL_COLOR);
                    annotation.setGraphFont(graphFont);
                    annotation.setPosition("percentage");
                    annotation.setLocation("back");
                    // put replaces any entry with the same key, so running the other initializer
                    // over the same map and index range overwrites these annotations.
                    annotationMap.put(index, annotation);

                    index += numOfXBoxes;
            }
        }
        
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(GraphUtil.class, "Leaving initializeLabelAnnotation", AppsLogger.FINER);
        }
    }

    /**
     * Uses the same key layout as initializeLabelAnnotation. When boxIndex is -1, boxMarkers is
     * indexed relative to startIndex (index - startIndex). Any other boxIndex is 1-based, and
     * every box then shows the size of that one set.
     */
    public static void initializeCountAnnotation(HashMap annotationMap,
                                                 HashSet[] boxMarkers,
                                                 int boxIndex, int fontSize, int startIndex,
                                                 int numOfXBoxes,
                                                 int numOfYBoxes) {
        
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(GraphUtil.class, "Entering initializeCountAnnotation", AppsLogger.FINER);
        }
        
        Double xPercent = 0.0;
        Double yPercent = 0.0;
        Double yCorrection =
            -5d; //adding a small correction because setting exact values to annotation
        // leaves space on the bottom
        //x percentage for all cols will be same
        int markerCount = 0;
        for (int i = 0; i < numOfXBoxes; i++) {
            // Anchors at the column's right edge with no x correction, and the alignment value set
            // below applies to that anchor; with 3 columns the x values are 33.33, 66.67 and 100.
            xPercent = (i + 1) * 100.0 / (double) numOfXBoxes;
            int index = startIndex + i;
            //Y percentage for all rows will be same
            for (int j = numOfYBoxes - 1; j >= 0; j--) {
                    yPercent = 
 (((j + 1) * 100.0 / (double) numOfYBoxes) + yCorrection);

                    GraphFont graphFont = new GraphFont();
                    graphFont.setSize(fontSize);
                    graphFont.setName(GraphUtil.BOX_LABEL_FONT);
                    graphFont.setColor(BOX_LABEL_COLOR);

                    Annotation annotation = new Annotation();
                    if(boxIndex==-1)
                        markerCount = boxMarkers[index-startIndex].size();
                    else
                        markerCount = boxMarkers[boxIndex-1].size();
                    // The cap comes from executing the getMaxNumberOfDisplayableMarkers binding
                    // once for every box; a null result fails on unboxing.
                    int numberOfDisplayableMarkers=  
                        (Integer)TalentUIUtil.invokeEL("#{bindings.getMaxNumberOfDisplayableMarkers.execute}");                             
                    // A count above the cap shows as the cap with a plus sign, so cap 10 and 12
                    // markers give 10+. Otherwise the exact count is shown with a trailing space,
                    // so 7 gives "7 ".
                    if(markerCount>numberOfDisplayableMarkers){
                        annotation.setText(numberOfDisplayableMarkers + "+");
                    }
                    else{
                        annotation.setText(constructBoxCountString(markerCount) +  " ");
                    }
                    annotation.setXValue(xPercent);
                    annotation.setYValue(yPercent);
                    annotation.setBorderColor(BOX_LABEL_BORDER_COLOR);
                    annotation.setFillColor(BOX_LABEL_FILL_COLOR);
                    annotation.setGraphFont(graphFont);
                    annotation.setPosition("percentage");
                    annotation.setHorizontalAlignment(4);

                    annotationMap.put(index, annotation);

                    index += numOfXBoxes;
            }
        }
        
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(GraphUtil.class, "Leaving initializeCountAnnotation", AppsLogger.FINER);
        }
    }

    /**
     * Returns the decimal text of the count, so 12 becomes "12".
     */
    private static String constructBoxCountString(int numOfMarkers) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(GraphUtil.class, "Entering constructBoxCountString", AppsLogger.FINER);
        }
        StringBuffer sb = new StringBuffer();
        sb.append(numOfMarkers);
        if(AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(GraphUtil.class, "Leaving constructBoxCountString", AppsLogger.FINER);
        }
        return sb.toString();
    }
}
