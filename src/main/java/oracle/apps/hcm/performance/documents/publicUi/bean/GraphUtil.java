/*
 * Lays out the text that sits inside a grid of boxes drawn over a UIGraph. Fonts are sized and
 * marker text is shortened using the graph image's pixel size, with widths measured by AWT font
 * metrics. Annotation objects then place a label and a marker count in each box by percentage
 * position. The two instance methods take the first row-key attribute from a clicked graph data
 * handle and put it in a map. The annotation builders write into a map the caller supplies, keyed
 * by box index, so label and count annotations built with the same startIndex and grid size share
 * keys and would replace each other in one map.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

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

public class GraphUtil {
    public static final String BOX_LABEL_FONT = "SansSerif";
    /**
     * Opaque mid-gray (150,150,150) used as the text color for both label and count annotations.
     */
    public static final Color BOX_LABEL_COLOR =
        new Color(150, 150, 150, 255);
    /**
     * Alpha 0 makes the annotation border fully transparent; the fill color below does the same
     * for the background, so only the text shows.
     */
    public static final Color BOX_LABEL_BORDER_COLOR = new Color(0, 0, 0, 0);
    public static final Color BOX_LABEL_FILL_COLOR = new Color(0, 0, 0, 0);
    public static final Color BOX_BORDER_COLOR = Color.BLACK;
    private String m_selectedMarker = "";

    /**
     * Reads the row key of a selected graph data point and returns its first attribute under
     * "EvaluationId". The map stays empty when the handle is not a DataComponentHandle or when the
     * key or its first attribute is null. That attribute is cast to Long, so it must hold a Long.
     */
    public HashMap getMarkerAttributes(ComponentHandle handle) {
        
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {            
                AppsLogger.write(this,"Entering getMarkerAttributes method",AppsLogger.FINER);
            }            
            HashMap selectedMarkerAttributes = new HashMap();
            Key key = null;
            if (handle instanceof DataComponentHandle) {
                DataComponentHandle markerHandle =
                    (DataComponentHandle)handle;
                key = (Key)markerHandle.getValue("dataRowKey");
                if (key != null && key.getAttribute(0) != null) {
                    selectedMarkerAttributes.put("EvaluationId",
                                                 (Long)key.getAttribute(0));
                }
            }
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this,"Leaving getMarkerAttributes method",AppsLogger.FINER);
            }
            return selectedMarkerAttributes;
    }

    /**
     * Same lookup as getMarkerAttributes, but stores the first key attribute without a cast under
     * "PrimaryKey", so any attribute type is accepted.
     */
    public HashMap getO1AxisMarkerAttributes(ComponentHandle handle) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Entering getMarkerAttributes method",AppsLogger.FINER);
        }
        HashMap selectedMarkerAttributes = new HashMap();
        Key key = null;
        if (handle instanceof DataComponentHandle) {
            DataComponentHandle markerHandle = (DataComponentHandle)handle;
            key = (Key)markerHandle.getValue("dataRowKey");
            if (key != null && key.getAttribute(0) != null) {
                selectedMarkerAttributes.put("PrimaryKey",
                                             key.getAttribute(0));
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,"Leaving getMarkerAttributes method",AppsLogger.FINER);
        }
        return selectedMarkerAttributes;
    }

    /**
     * Starts from 10% of one box's height in pixels and lowers the size one point at a time until
     * the widest label, measured in plain SansSerif, is no wider than 70% of one box's width.
     * Example: a 600x400 image with 3x3 boxes starts at 400/3*0.10 = 13.33, so 13, and the widest
     * label must then fit within 600/3*0.70 = 140 pixels.
     */
    public static int getIdealFontSizeForBoxLabels(UIGraph graph,
                                                   String[] boxLabels,
                                                   int numXBoxes,
                                                   int numYBoxes) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(GraphUtil.class,"Entering getIdealFontSizeForBoxLabels",AppsLogger.FINER);
        }
        // The double result is boxed into a Double, and intValue drops the fraction.
        Double boxHeightPct = (graph.getImageView().getImageSize().getHeight() /
                               numYBoxes) * 0.10;
        int fontSize = boxHeightPct.intValue();

        int maxLength = 0;

        boolean fontTooBig = true;

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        // shrink the font until the widest label fits in 70% of a box width
        while (fontTooBig) {
            // The font is rebuilt for each label at the current size, and maxLength keeps the
            // widest label width seen in this pass.
            for (int i = 0; i < boxLabels.length; i++) {
                Font font = new Font("SansSerif", Font.PLAIN, fontSize);
                FontMetrics fontMetrics = toolkit.getFontMetrics(font);

                if (maxLength < fontMetrics.stringWidth(boxLabels[i])) {
                    maxLength =
                            fontMetrics.stringWidth(boxLabels[i]);
                   }
            }
            if (maxLength >
                (graph.getImageView().getImageSize().getWidth() / numXBoxes) *
                0.70) {
                // maxLength is reset so the next pass measures every label again at the smaller
                // size, instead of comparing against the old widest width.
                fontSize = fontSize - 1;
                maxLength = 0;
            } else {
                fontTooBig = false;
            }
        }
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(GraphUtil.class,"Leaving getIdealFontSizeForBoxLabels",AppsLogger.FINER);
        }
        return fontSize;
    }



    /**
     * Cuts markerText so that, in 8-point SansSerif, it fits one third of 90% of a box width, less
     * the width of "...", and then appends "...". Example: a 600-pixel image with 3 boxes across
     * gives 600/3*0.9/3 = 60 pixels before the ellipsis is subtracted. There is no early return,
     * so any text that is not blank gets the ellipsis even when it fits whole.
     */
    public static String getTruncatedMarkerText(UIGraph graph,
                                                String markerText,
                                                int numXBoxes) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(GraphUtil.class,"Entering getTruncatedMarkerText",AppsLogger.FINER);
        }
        Double maxMarkerTextWidth =
            ((graph.getImageView().getImageSize().getWidth() / numXBoxes) *
             .9) / 3;
        // maxMarkerTextWidth could be negative

        int fontSize = 8;
        Toolkit toolkit = Toolkit.getDefaultToolkit();

        Font font = new Font("SansSerif", Font.PLAIN, fontSize);
        FontMetrics fontMetrics = toolkit.getFontMetrics(font);

        int ellipsisLen = fontMetrics.stringWidth("...");
        maxMarkerTextWidth = maxMarkerTextWidth - ellipsisLen;

        String truncatedMarkerText = "";
        // Characters are added one at a time and measured after each. The loop stops right after
        // the first character that pushes the width over the limit, so that character is kept in
        // the result.
        for (int i = 0; i < markerText.length(); i++) {
            truncatedMarkerText =
                    truncatedMarkerText + markerText.charAt(i);
            if (fontMetrics.stringWidth(truncatedMarkerText) >
                maxMarkerTextWidth) {
                break;
            }
        }
        // Blank or empty input is returned as it is, without an ellipsis.
        if (truncatedMarkerText.trim().length() > 0) {
            truncatedMarkerText = truncatedMarkerText + "...";
        }
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(GraphUtil.class,"Leaving getTruncatedMarkerText",AppsLogger.FINER);
        }
        return truncatedMarkerText;
    }

    /**
     * Limits markerText to a quarter of the graph image width in the given font size and family,
     * using SansSerif when fontType is null. Text that already fits is returned unchanged.
     * Otherwise it gets the same character-by-character cut as getTruncatedMarkerText, against the
     * quarter width less the ellipsis width. Example: an 800-pixel-wide image allows 200 pixels.
     */
    public static String truncateTextBasedOnFont(UIGraph graph,
                                                 String markerText,
                                                 int fontSize,
                                                 String fontType) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(GraphUtil.class,"Entering truncateTextBasedOnFont",AppsLogger.FINER);
        }
        if(fontType == null){
            fontType = "SansSerif";
        }
        Double maxMarkerTextWidth =
            ((graph.getImageView().getImageSize().getWidth()) /
             4);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Font font = new Font(fontType, Font.PLAIN, fontSize);
        FontMetrics fontMetrics = toolkit.getFontMetrics(font);
        if (fontMetrics.stringWidth(markerText) <= maxMarkerTextWidth) {
            return markerText; //no need for truncation
        }

        int ellipsisLen = fontMetrics.stringWidth("...");

        // The ellipsis width is taken off only after the fit check, so text exactly a quarter wide
        // is returned whole.
        maxMarkerTextWidth = maxMarkerTextWidth - ellipsisLen;

        String truncatedMarkerText = "";
        for (int i = 0; i < markerText.length(); i++) {
            truncatedMarkerText =
                    truncatedMarkerText + markerText.charAt(i);
            if (fontMetrics.stringWidth(truncatedMarkerText) >
                maxMarkerTextWidth) {
                break;
            }
        }
        if (truncatedMarkerText.trim().length() > 0) {
            truncatedMarkerText = truncatedMarkerText + "...";
        }
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(GraphUtil.class,"Leaving truncateTextBasedOnFont",AppsLogger.FINER);
        }
        return truncatedMarkerText;
    }

    /**
     * Adds one label annotation per box to annotationMap, keyed by box index, starting from
     * startIndex. A boxIndex of -1 labels each box with its own entry. A boxIndex above 0 puts the
     * label boxLabels[boxIndex-1] on every box. A boxIndex of 0 leaves the text unset.
     */
    public static void initializeLabelAnnotation(HashMap annotationMap,
                                               String[] boxLabels,
                                               int boxIndex,
                                               int fontSize,
                                               int startIndex,
                                               int numOfXBoxes,
                                               int numOfYBoxes) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(GraphUtil.class,"Entering initializeLabelAnnotation",AppsLogger.FINER);
        }
        Double xPercent = 0.0;
        Double yPercent = 0.0;
        Double xCorrection = 0.5; //shift label to better fit in box
        Double yCorrection = -5.0; //shift label to better fit in box

        // Boxes are visited column by column. index starts at startIndex + i for the row with the
        // largest y percentage and grows by numOfXBoxes for each row below it. Example with 3x3
        // boxes and startIndex 0: column 0 sits at x 0.5 and gets index 0 at y 95, index 3 at y
        // 61.67 and index 6 at y 28.33.
        for (int i = 0; i < numOfXBoxes; i++) {
            // xCorrection puts the label 0.5 percent past the box's lowest x value, and
            // yCorrection puts it 5 percent below the box's highest y value.
            xPercent = (((i) * 100.0) / numOfXBoxes) + xCorrection;
            int index = startIndex + i;

            for (int j = (numOfYBoxes - 1); j >= 0; j--) {
                yPercent = (((j + 1) * 100.0) / numOfYBoxes) + yCorrection;
                GraphFont graphFont = new GraphFont();
                graphFont.setSize(fontSize);
                graphFont.setName(GraphUtil.BOX_LABEL_FONT);
                graphFont.setColor(GraphUtil.BOX_LABEL_COLOR);

                Annotation annotation = new Annotation();
                // When boxIndex is -1 and fewer labels than boxes are supplied, the extra boxes
                // still get an annotation, but with no text.
                if(boxIndex == -1 && index < boxLabels.length){
                    annotation.setText(boxLabels[index]);
                }
                else if(boxIndex > 0){
                    annotation.setText(boxLabels[boxIndex-1]);
                }
                annotation.setXValue(xPercent);
                annotation.setYValue(yPercent);
                annotation.setBorderColor(GraphUtil.BOX_LABEL_BORDER_COLOR);
                annotation.setFillColor(GraphUtil.BOX_LABEL_FILL_COLOR);
                annotation.setGraphFont(graphFont);
                annotation.setPosition("percentage");
                annotation.setLocation("back");

                // The Integer key replaces any annotation already stored in this map for the same
                // box index.
                annotationMap.put(index,
                                  annotation); //index :key; annotation: object
                index = index + numOfXBoxes;
            }
        }
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(GraphUtil.class,"Leaving initializeLabelAnnotation",AppsLogger.FINER);
        }
    }

    /**
     * Builds one count annotation per box, in the same index order as initializeLabelAnnotation,
     * placed at the box's highest x value with horizontal alignment 4. boxMarkers is read at index
     * - startIndex, so with boxIndex -1 it needs at least numOfXBoxes*numOfYBoxes sets. A positive
     * boxIndex shows the size of boxMarkers[boxIndex-1] on every box.
     */
    public static void initializeCountAnnotation(HashMap annotationMap,
                                                 HashSet[] boxMarkers,
                                                 int boxIndex,
                                                 int fontSize,
                                                 int startIndex,
                                                 int numOfXBoxes,
                                                 int numOfYBoxes) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(GraphUtil.class,"Entering initializeCountAnnotation",AppsLogger.FINER);
        }
        Double xPercent = 0.0;
        Double yPercent = 0.0;
        Double yCorrection = -5.0; //shift label to better fit in box

        int markerCount = 0;
        for (int i = 0; i < numOfXBoxes; i++) {
            xPercent = ((i + 1) * 100.0) / numOfXBoxes;
            int index = startIndex + i;

            for (int j = (numOfYBoxes - 1); j >= 0; j--) {
                yPercent = (((j + 1) * 100.0) / numOfYBoxes) + yCorrection;

                GraphFont graphFont = new GraphFont();
                graphFont.setSize(fontSize);
                graphFont.setName(GraphUtil.BOX_LABEL_FONT);
                graphFont.setColor(GraphUtil.BOX_LABEL_COLOR);

                Annotation annotation = new Annotation();
                if(boxIndex == -1){
                    markerCount = boxMarkers[index-startIndex].size();
                }
                else {
                    markerCount = boxMarkers[boxIndex-1].size();
                }

                // The cap comes from an EL binding call made once per box. A count above the cap
                // shows as the cap plus "+": 25 markers with a cap of 20 gives "20+", while 7
                // markers gives "7 " with a trailing space.
                int numberOfDisplayableMarkers =
                    (Integer)TalentUIUtil.invokeEL("#{bindings.getMaxNumberOfDisplayableMarkers.execute}");
                if (markerCount > numberOfDisplayableMarkers) {
                    annotation.setText(new Integer(numberOfDisplayableMarkers).toString()+"+");

                } else {
                    annotation.setText(constructBoxCountString(markerCount)+" ");
                }


                annotation.setXValue(xPercent);
                annotation.setYValue(yPercent);
                annotation.setBorderColor(GraphUtil.BOX_LABEL_BORDER_COLOR);
                annotation.setFillColor(GraphUtil.BOX_LABEL_FILL_COLOR);
                annotation.setGraphFont(graphFont);
                annotation.setPosition("percentage");
                annotation.setHorizontalAlignment(4);

                annotationMap.put(index,
                                  annotation); //index :key; annotation: object
                index = index + numOfXBoxes;
            }
        }
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(GraphUtil.class,"Leaving initializeCountAnnotation",AppsLogger.FINER);
        }
    }

    /**
     * Turns the count into its decimal text, so 7 becomes "7".
     */
    private static String constructBoxCountString(int numOfMarkers) {
        
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(GraphUtil.class,"Entering constructBoxCountString",AppsLogger.FINER);
        }
        StringBuffer sb = new StringBuffer();
        sb.append(numOfMarkers);

        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(GraphUtil.class,"Leaving constructBoxCountString",AppsLogger.FINER);
        }
        return sb.toString();
    }
}
