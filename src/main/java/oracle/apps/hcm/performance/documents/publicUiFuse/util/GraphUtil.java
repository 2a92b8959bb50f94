package oracle.apps.hcm.performance.documents.publicUiFuse.util;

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
 * Util class for 9 Box grid.
 */
public class GraphUtil
{
  /**
   * Label border and fill colours are fully transparent (alpha 0), so only the label text shows on
   * the grid.
   */
  public static final String BOX_LABEL_FONT = "SansSerif";
  public static final Color BOX_LABEL_COLOR = new Color(150,150,150,255);
  public static final Color BOX_LABEL_BORDER_COLOR = new Color(0,0,0,0);
  public static final Color BOX_LABEL_FILL_COLOR = new Color(0,0,0,0);
  public static final Color BOX_BORDER_COLOR = Color.BLACK;

  private String m_selectedMarker = "";

  public GraphUtil()
  {
    super();
  }

  /** Method to retrieve the evaluation id of the selected marker.
   *
   */
  public HashMap getMarkerAttributes(ComponentHandle handle) 
  {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(this, "Entering getMarkerAttributes method", AppsLogger.FINER); }
    HashMap selectedMarkerAttributes = new HashMap();
    Key key = null;
    if (handle instanceof DataComponentHandle) 
    {
      DataComponentHandle markerHandle = (DataComponentHandle)handle;
      key = (Key)markerHandle.getValue("dataRowKey");    
      if(key != null && key.getAttribute(0) != null) { selectedMarkerAttributes.put("EvaluationId", (Long)key.getAttribute(0)); }
    }
        
    if(AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(this, "Leaving getMarkerAttributes method", AppsLogger.FINER); }
    return selectedMarkerAttributes;
  }

  /**
   * Same as getMarkerAttributes, but stores the raw first key attribute under "PrimaryKey" without
   * casting it to Long.
   */
  public HashMap getO1AxisMarkerAttributes(ComponentHandle handle) 
  {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(this, "Entering getMarkerAttributes method", AppsLogger.FINER); }
    HashMap selectedMarkerAttributes = new HashMap();
    Key key = null;
    if (handle instanceof DataComponentHandle) 
    {
      DataComponentHandle markerHandle = (DataComponentHandle)handle;
      key = (Key)markerHandle.getValue("dataRowKey");    
      if(key != null && key.getAttribute(0) != null) { selectedMarkerAttributes.put("PrimaryKey", key.getAttribute(0)); }
    }
        
    if(AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(this, "Leaving getMarkerAttributes method", AppsLogger.FINER); }
    return selectedMarkerAttributes;
  }

  /** To compute the ideal font size for box labels depending upon the graph width and height.
    * @param graph the grid object
    * @return int the ideal font size
    */
  public static int getIdealFontSizeForBoxLabels(UIGraph graph, String[] boxLabels, int numXBoxes, int numYBoxes)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(GraphUtil.class, "Entering getIdealFontSizeForBoxLabels", AppsLogger.FINER); }

    // Starts from 10% of a box's height. For example, a 600 px image with 3 rows gives 600/3*0.1 =
    // 20.
    Double boxHeightPct = graph.getImageView().getImageSize().getHeight() / numYBoxes * 0.1;
    int fontSize = boxHeightPct.intValue();
    int maxLength = 0;
    boolean fontTooBig = true;
    Toolkit toolkit = Toolkit.getDefaultToolkit();

    // Shrinks the font one point at a time until the widest label fits in 70% of a box's width.
    // There is no lower bound, so a label that never fits keeps lowering the size below zero.
    while(fontTooBig)
    {
      for (int i = 0; i < boxLabels.length; i++) 
      {
        Font font = new Font(BOX_LABEL_FONT, Font.PLAIN, fontSize);
        FontMetrics fontMetrics = toolkit.getFontMetrics(font);
        if(maxLength < fontMetrics.stringWidth(boxLabels[i])) { maxLength = fontMetrics.stringWidth(boxLabels[i]); }
      }
      if(maxLength > (graph.getImageView().getImageSize().getWidth() / numXBoxes * 0.7))
      {
        fontSize = fontSize - 1;
        maxLength = 0;
      }
      else
        fontTooBig = false;
    }
    if(AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(GraphUtil.class, "Leaving getIdealFontSizeForBoxLabels", AppsLogger.FINER); }
    return fontSize;
  }

  /** To compute the truncated person name if it's length exceeds the marker text width.
    * @param graph the grid object
    * @param markerText the person name of the marker
    * @return String the truncated person name
    */
  public static String getTruncatedMarkerText(UIGraph graph, String markerText, int numXBoxes)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(GraphUtil.class, "Entering getTruncatedMarkerText", AppsLogger.FINER); }

    // Each marker name gets a third of 90% of a box's width. For example, a 900 px image with 3
    // columns gives 900/3*0.9/3 = 90 px, minus the width of the ellipsis.
    Double maxMarkerTextWidth = graph.getImageView().getImageSize().getWidth() / numXBoxes * 0.9 / 3.0;
    int fontSize = 8;
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Font font = new Font(BOX_LABEL_FONT, Font.PLAIN, fontSize);
    FontMetrics fontMetrics = toolkit.getFontMetrics(font);
    int ellipsisLen = fontMetrics.stringWidth("...");

    maxMarkerTextWidth = maxMarkerTextWidth - ellipsisLen;

    String truncatedMarkerText = "";
    // The loop stops after adding the first character that overflows, so the result can be one
    // character past the limit. The ellipsis is always added when any non-blank text exists, even
    // if nothing was cut.
    for (int i = 0; i < markerText.length(); i++) 
    {
      truncatedMarkerText += markerText.charAt(i);
      if(fontMetrics.stringWidth(truncatedMarkerText) > maxMarkerTextWidth) break;
    }
    if(truncatedMarkerText.trim().length() > 0) truncatedMarkerText += "...";
    if(AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(GraphUtil.class, "Leaving getTruncatedMarkerText", AppsLogger.FINER); }
    return truncatedMarkerText;
  }
  
  /** To compute the truncated person name if it's length exceeds the marker text width.
    * @param graph the grid object
    * @param markerText the person name of the marker
    * @return String the truncated person name
    */
  public static String truncateTextBasedOnFont(UIGraph graph, String markerText, int fontSize, String fontType)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(GraphUtil.class, "Entering truncateTextBasedOnFont", AppsLogger.FINER); }
  
    if(fontType == null)
    {
      fontType = BOX_LABEL_FONT;
    }
    // The limit here is a quarter of the image width, whatever the grid size. Text that already
    // fits is returned unchanged, with no ellipsis.
    Double maxMarkerTextWidth = (graph.getImageView().getImageSize().getWidth() / 4);
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Font font = new Font(fontType, Font.PLAIN, fontSize);
    FontMetrics fontMetrics = toolkit.getFontMetrics(font);
  
    if(fontMetrics.stringWidth(markerText) <= maxMarkerTextWidth)
    {
      return markerText;
    }
    int ellipsisLen = fontMetrics.stringWidth("...");
  
    maxMarkerTextWidth = maxMarkerTextWidth - ellipsisLen;
  
    String truncatedMarkerText = "";
    for (int i = 0; i < markerText.length(); i++) 
    {
      truncatedMarkerText += markerText.charAt(i);
      if(fontMetrics.stringWidth(truncatedMarkerText) > maxMarkerTextWidth) break;
    }
    if(truncatedMarkerText.trim().length() > 0) truncatedMarkerText += "...";
    if(AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(GraphUtil.class, "Leaving truncateTextBasedOnFont", AppsLogger.FINER); }
    return truncatedMarkerText;
  }

  /** Method to initialize box labels.
   */
  public static void initializeLabelAnnotation(HashMap annotationMap, String[] boxLabels, int boxIndex, int fontSize, int startIndex, int numOfXBoxes, int numOfYBoxes)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(GraphUtil.class, "Entering initializeLabelAnnotation", AppsLogger.FINER); }

    Double xPercent = 0.0, yPercent = 0.0;
    // calculate the annotation location based on the axis offsets
    Double xCorrection = 0.5;
    // A negative offset pulls each label 5 percentage points below its row's top edge so it sits
    // near the grid line.
    Double yCorrection = 0 - 5.0; // Setting the y-position towards the grid lines
    
    for(int i = 0; i < numOfXBoxes; i++)
    {
      xPercent = (i * 100.0) / numOfXBoxes + xCorrection;
      int index = startIndex + i;
      // Annotation map keys are laid out row-major from startIndex. Each step in j adds
      // numOfXBoxes, so with 3x3 and startIndex 0, column 1 uses keys 1, 4 and 7.
      for(int j = numOfYBoxes - 1; j >= 0; j--)
      {
        yPercent = ((j + 1) * 100.0) / numOfYBoxes + yCorrection;
        GraphFont graphFont = new GraphFont();
        graphFont.setSize(fontSize);
        graphFont.setName(BOX_LABEL_FONT);
        graphFont.setColor(BOX_LABEL_COLOR);
        Annotation annotation = new Annotation();
        
        // If box index is -1, then all data is displayed in 9 or 3 box grid, so get the label which is at global startIndex
        // else the data is display in drilled down state, so get the box label which is at boxIndex in global boxLabels array
        if(boxIndex == -1)
        {
          annotation.setText(boxLabels[index]);
        }
        else
        {
          annotation.setText(boxLabels[boxIndex - 1]);
        }
        annotation.setXValue(xPercent);
        annotation.setYValue(yPercent);
        annotation.setBorderColor(BOX_LABEL_BORDER_COLOR);
        annotation.setFillColor(BOX_LABEL_FILL_COLOR);
        annotation.setGraphFont(graphFont);
        annotation.setPosition("percentage");
        // Drawn behind the markers so labels never hide data points.
        annotation.setLocation("back");
        annotationMap.put(index, annotation);
        index+=numOfXBoxes;
      }
    }
    if(AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(GraphUtil.class, "Leaving initializeLabelAnnotation", AppsLogger.FINER); }
  }

  /** Method to initialize count labels for boxes.
   */

  public static void initializeCountAnnotation(HashMap annotationMap, HashSet boxMarkers[], int boxIndex, int fontSize, int startIndex, int numOfXBoxes, int numOfYBoxes)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(GraphUtil.class, "Entering initializeCountAnnotation", AppsLogger.FINER); }

    Double xPercent = 0.0, yPercent = 0.0;
    // Counts sit at the right edge of each box (xPercent is (i+1)/n), and
    // setHorizontalAlignment(4) is used for that placement.
    Double yCorrection = 0 - 5.0; // Setting the y-position towards the grid lines
    int markerCount = 0;
    for(int i = 0; i < numOfXBoxes; i++)
    {
      xPercent = ((i + 1) * 100.0) / numOfXBoxes;
      int index = startIndex + i;
      // The row loop runs downward, as the label loop does. Both write to the same keys,
      // startIndex + i + j*numOfXBoxes, so a shared map would have its labels overwritten.
      for(int j = numOfYBoxes - 1; j >= 0; j--)
      {
        yPercent = ((j + 1) * 100.0) / numOfYBoxes + yCorrection;
        GraphFont graphFont = new GraphFont();
        graphFont.setSize(fontSize);
        graphFont.setName(BOX_LABEL_FONT);
        graphFont.setColor(BOX_LABEL_COLOR);
        Annotation annotation = new Annotation();
        // The boxMarkers offset index - startIndex grows by numOfXBoxes for each row, so the array
        // must hold numOfXBoxes*numOfYBoxes sets.
        if(boxIndex == -1) markerCount = boxMarkers[index - startIndex].size();
        else markerCount = boxMarkers[boxIndex - 1].size();

        // This binding runs once per box, and its result is unboxed, so a null result throws.
        int numberOfDisplayableMarkers = (Integer)TalentUIUtil.invokeEL("#{bindings.getMaxNumberOfDisplayableMarkers.execute}");
        if(markerCount > numberOfDisplayableMarkers) annotation.setText(numberOfDisplayableMarkers + "+");
        else annotation.setText(constructBoxCountString(markerCount) + " ");
        annotation.setXValue(xPercent);
        annotation.setYValue(yPercent);
        annotation.setBorderColor(BOX_LABEL_BORDER_COLOR);
        annotation.setFillColor(BOX_LABEL_FILL_COLOR);
        annotation.setGraphFont(graphFont);
        annotation.setPosition("percentage");
        annotation.setHorizontalAlignment(4);
        annotationMap.put(index, annotation);
        index+=numOfXBoxes;
      }
    }
    if(AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(GraphUtil.class, "Leaving initializeCountAnnotation", AppsLogger.FINER); }
  }

  /** To construct the count string for a box, containing the number of markers in the box.
   *  @param numOfMarkers the number of markers in the box
   *  @return string the constructed box count string.
   */
  private static String constructBoxCountString(int numOfMarkers)
  {
    if(AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(GraphUtil.class, "Entering constructBoxCountString", AppsLogger.FINER); }
    StringBuffer sb = new StringBuffer();
    sb.append(numOfMarkers);
    if(AppsLogger.isEnabled(AppsLogger.FINER)) { AppsLogger.write(GraphUtil.class, "Leaving constructBoxCountString", AppsLogger.FINER); }
    return sb.toString();
  }
}
