// Stand-in for the graph font: a plain holder of a font name, size and color.
package oracle.adf.view.faces.bi.component.graph;

import java.awt.Color;

public class GraphFont {
  private String _name;
  private int _size;
  private Color _color;

  public void setName(String name) {
    _name = name;
  }

  public void setSize(int size) {
    _size = size;
  }

  public void setColor(Color color) {
    _color = color;
  }

  public String toString() {
    return _name + " " + _size;
  }
}
