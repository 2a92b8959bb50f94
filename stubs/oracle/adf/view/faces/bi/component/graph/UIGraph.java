// Stand-in for the graph component: a plain component that keeps the callbacks and reference
// objects set on it in its attributes, and its image view (the drawing engine's settings).
package oracle.adf.view.faces.bi.component.graph;

import oracle.dss.graph.CommonGraph;
import oracle.dss.graph.CustomToolTipCallback;
import oracle.dss.graph.TickLabelCallback;

import org.apache.myfaces.trinidad.component.UIXComponentBase;

public class UIGraph extends UIXComponentBase {
  private final CommonGraph _imageView = new CommonGraph();

  public String getFamily() {
    return "oracle.adf.view.faces.bi.Graph";
  }

  public CommonGraph getImageView() {
    return _imageView;
  }

  public void setCustomToolTipCallback(CustomToolTipCallback callback) {
    getAttributes().put("customToolTipCallback", callback);
  }

  public void setX1TickLabelCallback(TickLabelCallback callback) {
    getAttributes().put("x1TickLabelCallback", callback);
  }

  public void setY1TickLabelCallback(TickLabelCallback callback) {
    getAttributes().put("y1TickLabelCallback", callback);
  }

  public void setReferenceObjectSet(ReferenceObjectSet referenceObjectSet) {
    getAttributes().put("referenceObjectSet", referenceObjectSet);
  }
}
