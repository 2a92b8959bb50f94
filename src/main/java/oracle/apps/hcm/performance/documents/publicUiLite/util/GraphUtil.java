/*
 * Sizes, trims and places text for a box-grid graph rendered by a UIGraph. The marker attribute
 * methods pull the first row-key attribute from a data handle into a map. The font and truncation
 * methods measure strings with AWT font metrics against widths derived from the graph image size.
 * The two initialize methods fill a caller's map with one label or count annotation per grid cell,
 * using the same cell keys so both sets line up.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.SwingConstants;

import oracle.adf.view.faces.bi.component.graph.Annotation;
import oracle.adf.view.faces.bi.component.graph.GraphFont;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.jbo.Key;

public class GraphUtil 
{
  public static final String BOX_LABEL_FONT = "SansSerif";
  /**
   * Opaque grey used for both box labels and count text.
   */
  public static final Color BOX_LABEL_COLOR = new Color(150, 150, 150, 255);
  /**
   * Alpha 0 makes the label border and fill fully transparent, so only the text shows over the
   * box.
   */
  public static final Color BOX_LABEL_BORDER_COLOR = new Color(0, 0, 0, 0);
  public static final Color BOX_LABEL_FILL_COLOR = new Color(0, 0, 0, 0);
  public static final Color BOX_BORDER_COLOR = Color.BLACK;
  private String m_selectedMarker ="";
  
  /**
   * Reads the handle's dataRowKey and returns its first attribute under EvaluationId; a handle
   * that is not a DataComponentHandle, a null key or a null first attribute yields an empty map.
   */
  public HashMap getMarkerAttributes(ComponentHandle componentHandle)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
       AppsLogger.write(this, "Entering getMarkerAttributes method", AppsLogger.FINER);
    }
    HashMap selectedMarkerAttributes = new HashMap();
    
    DataComponentHandle markerHandle = null;
    Key key                          = null;
    if (componentHandle instanceof DataComponentHandle)
    {
        markerHandle = (DataComponentHandle)componentHandle;
        key = (Key)markerHandle.getValue("dataRowKey");
        if (key != null && key.getAttribute(0) != null)
        {
          // The cast requires the first key attribute to be a Long, otherwise a ClassCastException
          // is thrown.
          selectedMarkerAttributes.put("EvaluationId", (Long)key.getAttribute(0));
        }      
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Leaving getMarkerAttributes method", AppsLogger.FINER);
    }
    return selectedMarkerAttributes;  
  }

  /**
   * Same lookup as getMarkerAttributes, but stores the first key attribute uncast under
   * PrimaryKey, so keys of any type are accepted.
   */
  public HashMap getO1AxisMarkerAttributes(ComponentHandle componentHandle)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
       AppsLogger.write(this, "Entering getMarkerAttributes method", AppsLogger.FINER);
    }
    HashMap selectedMarkerAttributes = new HashMap();
    
    DataComponentHandle markerHandle = null;
    Key key                          = null;
    if (componentHandle instanceof DataComponentHandle)
    {
        markerHandle = (DataComponentHandle)componentHandle;
        key = (Key)markerHandle.getValue("dataRowKey");
        if (key != null && key.getAttribute(0) != null)
        {
          selectedMarkerAttributes.put("PrimaryKey", key.getAttribute(0));
        }
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Leaving getMarkerAttributes method", AppsLogger.FINER);
    }
    return selectedMarkerAttributes;
  }

  //This method gets the ideal font size for the box labels based on
  // the size of the graph image
  public static int getIdealFontSizeForBoxLabels(UIGraph uiGraph, String boxLabels[],
                                                 int numXBoxes, int numYBoxes)
  {
    // Worked example: a 600-pixel-high image with 3 rows gives 600 / 3 * 0.1 = 20 as the first
    // size, and with a 900-pixel-wide image and 3 columns each label must fit in 900 / 3 * 0.7 =
    // 210 pixels.
    int                               maxLength = 0;
    int                               fontSize;
    Double                            boxHeightPct;
    boolean                           fontTooBig = true;
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(GraphUtil.class, "Entering getIdealFontSizeForBoxLabels", AppsLogger.FINER);
    }
    // Start with 10 percent of the box height and then shrink the size
    // until the widest label fits within 70 percent of the box width.
    boxHeightPct = uiGraph.getImageView().getImageSize().getHeight()/numYBoxes * 0.1;
    // intValue truncates, so a height share of 16.67 starts the search at size 16.
    fontSize = boxHeightPct.intValue();
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Font font;
    FontMetrics fontMetrics;
    while(fontTooBig) {

      // Measures every label at the current size to find the widest; an empty label array leaves
      // maxLength at 0, so the first pass accepts the starting size.
      for (int i =0; i < boxLabels.length; i++)
      {
        font = new Font(BOX_LABEL_FONT, Font.PLAIN, fontSize);
        fontMetrics = toolkit.getFontMetrics(font);
        if (maxLength < fontMetrics.stringWidth(boxLabels[i]))
        {
          maxLength = fontMetrics.stringWidth(boxLabels[i]);
        }
      }
      if (maxLength > (uiGraph.getImageView().getImageSize().getWidth()/numXBoxes * 0.7))
      {
          fontSize--;
          // Resetting the maximum makes the next pass measure only at the smaller size; keeping
          // the old width would shrink the font past the point where the labels fit.
          maxLength = 0;
      }
      else {
           fontTooBig = false;
      }
  }
  if (AppsLogger.isEnabled(AppsLogger.FINER)) {
     AppsLogger.write(GraphUtil.class, "Leaving getIdealFontSizeForBoxLabels", AppsLogger.FINER);
  }
  return fontSize;
}


  /**
   * Returns marker text that fits a third of 90 percent of one box width at a fixed 8-point font,
   * for example 900 / 3 * 0.9 / 3 = 90 pixels for a 900-pixel image with 3 columns; text that
   * already fits is returned unchanged.
   */
  public static String getTruncatedMarkerText(UIGraph uiGraph, String markerText,
                                       int numXBoxes)
    {
      int                               fontSize;
      String                            truncatedMarkerText;
      Double                            maxMarkerTextWidth;
   if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(GraphUtil.class, "Entering getTruncatedMarkerText", AppsLogger.FINER);
    }

      // The marker text may take up a third of 90 percent of the box width
      maxMarkerTextWidth = (uiGraph.getImageView().getImageSize().getWidth()/numXBoxes * 0.9)/3;
      fontSize = 8;
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      Font font  = new Font(BOX_LABEL_FONT, Font.PLAIN, fontSize);;
      FontMetrics fontMetrics = toolkit.getFontMetrics(font);
      if (fontMetrics.stringWidth(markerText) <= maxMarkerTextWidth)
      {
        return markerText;
      }
      int ellipsisLen = fontMetrics.stringWidth("...");
      // The ellipsis width is reserved first so the trimmed text plus "..." stays close to the
      // limit.
      maxMarkerTextWidth = maxMarkerTextWidth - ellipsisLen;
      truncatedMarkerText = "";
      for (int i =0; i < markerText.length(); i++) {
        truncatedMarkerText = truncatedMarkerText + markerText.charAt(i);
        // The character that crosses the limit has already been appended before the break, so the
        // kept text can run one character over the reduced width.
        if (fontMetrics.stringWidth(truncatedMarkerText) > maxMarkerTextWidth)
        {
          break;
        }
      }
      // A blank result gets no ellipsis.
      if (truncatedMarkerText.trim().length() > 0)
         truncatedMarkerText = truncatedMarkerText + "...";
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(GraphUtil.class, "Leaving getTruncatedMarkerText", AppsLogger.FINER);
    }
    return truncatedMarkerText;
  }

  /**
   * Same trim-and-ellipsis steps as getTruncatedMarkerText, but the caller picks the font size and
   * name, a null name falls back to BOX_LABEL_FONT, and the limit is a quarter of the whole image
   * width, for example 200 pixels for an 800-pixel image.
   */
  public static String truncateTextBasedOnFont(UIGraph uiGraph, String markerText, int fontSize, String fontName){
    Double                            maxMarkerTextWidth;
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(GraphUtil.class, "Entering truncateTextBasedOnFont", AppsLogger.FINER);
    }
    
    if(fontName == null){
      fontName = BOX_LABEL_FONT;
    }
    String                            truncatedMarkerText;
    maxMarkerTextWidth = (uiGraph.getImageView().getImageSize().getWidth()/4);
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Font font  = new Font(fontName, Font.PLAIN, fontSize);;
    FontMetrics fontMetrics = toolkit.getFontMetrics(font);
    if(fontMetrics.stringWidth(markerText) <= maxMarkerTextWidth)
    {
      return markerText;
    }
    int ellipsisLen = fontMetrics.stringWidth("...");
    maxMarkerTextWidth = maxMarkerTextWidth - ellipsisLen;
    truncatedMarkerText = "";
    for (int i =0; i < markerText.length(); i++) {
      truncatedMarkerText = truncatedMarkerText + markerText.charAt(i);
      if (fontMetrics.stringWidth(truncatedMarkerText) > maxMarkerTextWidth)
      {
        break;
      }
    }
    if (truncatedMarkerText.trim().length() > 0)
       truncatedMarkerText = truncatedMarkerText + "...";
  if (AppsLogger.isEnabled(AppsLogger.FINER)) {
    AppsLogger.write(GraphUtil.class, "Leaving truncateTextBasedOnFont", AppsLogger.FINER);
  }
  return truncatedMarkerText;
  }

  // This method initializes all the label annotations
  public static void initializeLabelAnnotation(HashMap annotationMap, String boxLabels[],
                                               int boxIndex, int fontSize, int startIndex, int numOfXBoxes, 
                                               int numOfYBoxes) 
  {
    // Builds one annotation per grid cell, with x and y as percentages of the plot. Cells are
    // keyed row by row from the top: for a 3 by 3 grid with startIndex 0 the top row gets keys 0,
    // 1, 2 and the bottom row 6, 7, 8, and an existing entry under a key is replaced.
    Double                             xPercent = 0.0, yPercent = 0.0;
    Double yCorrection;
    Double xCorrection;
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
       AppsLogger.write(GraphUtil.class, "Entering initializeLabelAnnotation", AppsLogger.FINER);
    }

    int index;
    xCorrection = 0.5;
    yCorrection = -5.0;
      for (int i = 0; i < numOfXBoxes; i++)
      {
        // Each label sits 0.5 percent right of its column's left edge, so columns 0, 1 and 2 of 3
        // land at 0.5, 33.83 and 67.17.
        xPercent = (i * 100.0/numOfXBoxes) + xCorrection;
        index = startIndex + i;
        for (int j = numOfYBoxes-1; j >= 0; j--)
        {
          // The label sits 5 percent below its row's top edge; with 3 rows, j = 2, 1, 0 gives 95,
          // 61.67 and 28.33.
          yPercent = ((j+1) * 100.0/numOfYBoxes) + yCorrection;
          GraphFont graphFont = new GraphFont();
          graphFont.setSize(fontSize);
          graphFont.setName(BOX_LABEL_FONT);
          graphFont.setColor(BOX_LABEL_COLOR);
          Annotation boxLabelAnnotation = new Annotation();
         // A boxIndex of -1 labels each cell from boxLabels[index], so the array must reach past
         // startIndex plus every cell; any other value is 1-based and puts that one label on every
         // cell.
         if (boxIndex == -1) {
          boxLabelAnnotation.setText(boxLabels[index]);
          } else {
            boxLabelAnnotation.setText(boxLabels[boxIndex-1]);
          }
          boxLabelAnnotation.setXValue(xPercent);
          boxLabelAnnotation.setYValue(yPercent);
          boxLabelAnnotation.setBorderColor(BOX_LABEL_BORDER_COLOR);
          boxLabelAnnotation.setFillColor(BOX_LABEL_FILL_COLOR);
          boxLabelAnnotation.setGraphFont(graphFont);
          boxLabelAnnotation.setPosition("percentage");
          boxLabelAnnotation.setLocation("back");
          annotationMap.put(index, boxLabelAnnotation);
          // Stepping by the column count moves the key to the same column one row lower.
          index = index + numOfXBoxes;
        }
      }
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(GraphUtil.class, "Leaving initializeLabelAnnotation", AppsLogger.FINER);
    }
  }


  // This method initializes all the count annotations
  public static void initializeCountAnnotation(HashMap annotationMap, HashSet boxMarkers[],
                                              int boxIndex, int fontSize, int startIndex,
                                              int numOfXBoxes, int numOfYBoxes)

  {
    // Uses the same cell keys and row percentages as initializeLabelAnnotation, but x is the
    // column's right edge and the text is right-aligned, so counts sit at the opposite side of the
    // box from the labels.
    Double xPercent = 0.0, yPercent = 0.0;
    Double yCorrection;
    int markerCount=0;
    int index;
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(GraphUtil.class, "Entering initializeCountAnnotation", AppsLogger.FINER);
    }
    yCorrection = -5.0;
     for (int i = 0; i < numOfXBoxes; i++)
      {
        xPercent = (i+1) * 100.0/numOfXBoxes;
        index = startIndex + i;
        for (int j = numOfYBoxes-1; j >= 0; j--)
        {
          yPercent = ((j+1) * 100.0/numOfYBoxes) + yCorrection;
          GraphFont graphFont = new GraphFont();
          graphFont.setSize(fontSize);
          graphFont.setName(BOX_LABEL_FONT);
          graphFont.setColor(BOX_LABEL_COLOR);
          Annotation boxLabelAnnotation = new Annotation();
         if (boxIndex == -1) {
           // index - startIndex is the 0-based cell number from the top-left, so boxMarkers holds
           // one set per cell in that order; any boxIndex other than -1 is 1-based and shows that
           // one box's count on every cell.
           markerCount = boxMarkers[index - startIndex].size(); 
          } 
         else {
            markerCount = boxMarkers[boxIndex - 1].size();
          }
          int numberOfDisplayableMarkers;
          // The limit is fetched through the binding once per cell rather than once per call, and
          // a null result becomes 0.
          Object maxDisplayable = TalentUIUtil.invokeEL("#{bindings.getMaxNumberOfDisplayableMarkers.execute}");

          if(maxDisplayable != null){
             numberOfDisplayableMarkers = (Integer)maxDisplayable;
          }
          else{
              numberOfDisplayableMarkers = 0;
          }
          // With a limit of 5, seven markers show "5+" and three show "3 "; a null limit makes any
          // non-empty box show "0+".
          if(markerCount > numberOfDisplayableMarkers){
            boxLabelAnnotation.setText(numberOfDisplayableMarkers + "+");
          }
          else{
            boxLabelAnnotation.setText(GraphUtil.constructBoxCountString(markerCount) + " ");
          }
          boxLabelAnnotation.setXValue(xPercent);
          boxLabelAnnotation.setYValue(yPercent);
          boxLabelAnnotation.setBorderColor(BOX_LABEL_BORDER_COLOR);
          boxLabelAnnotation.setFillColor(BOX_LABEL_FILL_COLOR);
          boxLabelAnnotation.setGraphFont(graphFont);
          boxLabelAnnotation.setPosition("percentage");
          boxLabelAnnotation.setHorizontalAlignment(SwingConstants.RIGHT);
          annotationMap.put(index, boxLabelAnnotation);
          index = index + numOfXBoxes;
        }
      }
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(GraphUtil.class, "Leaving initializeCountAnnotation", AppsLogger.FINER);
    }
  }

  /**
   * Renders the count in decimal, for example 12 becomes "12"; the caller adds the trailing space.
   */
  private static String constructBoxCountString(int numOfMarkers)
  {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
       AppsLogger.write(GraphUtil.class, "Entering constructBoxCountString", AppsLogger.FINER);
    }
    StringBuffer sb = new StringBuffer();
    sb.append(numOfMarkers);
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
       AppsLogger.write(GraphUtil.class, "Leaving constructBoxCountString", AppsLogger.FINER);
    }
    return sb.toString();
  }
}
