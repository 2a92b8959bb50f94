// Stand-in for the graph annotation: a plain holder of a text label, its place and its look.
package oracle.adf.view.faces.bi.component.graph;

import java.awt.Color;

public class Annotation {
  private String _text;
  private Double _xValue;
  private Double _yValue;
  private Color _borderColor;
  private Color _fillColor;
  private GraphFont _graphFont;
  private String _position;
  private String _location;
  private int _horizontalAlignment;

  public void setText(String text) {
    _text = text;
  }

  public void setXValue(Double xValue) {
    _xValue = xValue;
  }

  public void setYValue(Double yValue) {
    _yValue = yValue;
  }

  public void setBorderColor(Color borderColor) {
    _borderColor = borderColor;
  }

  public void setFillColor(Color fillColor) {
    _fillColor = fillColor;
  }

  public void setGraphFont(GraphFont graphFont) {
    _graphFont = graphFont;
  }

  public void setPosition(String position) {
    _position = position;
  }

  public void setLocation(String location) {
    _location = location;
  }

  public void setHorizontalAlignment(int horizontalAlignment) {
    _horizontalAlignment = horizontalAlignment;
  }

  /** The text and its font, as a run prints them. */
  public String toString() {
    return _text + " (" + _graphFont + ")";
  }
}
