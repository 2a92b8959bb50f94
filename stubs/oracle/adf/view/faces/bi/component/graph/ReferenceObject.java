// Stand-in for the graph reference object: a plain holder of a reference line (axis, value, color).
package oracle.adf.view.faces.bi.component.graph;

import java.awt.Color;

public class ReferenceObject {
  private int _association;
  private Double _lineValue;
  private Color _color;

  public void setAssociation(int association) {
    _association = association;
  }

  public void setLineValue(Double lineValue) {
    _lineValue = lineValue;
  }

  public void setColor(Color color) {
    _color = color;
  }
}
