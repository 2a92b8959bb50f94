// Stand-in for the graph reference object set: the map of a graph's reference objects.
package oracle.adf.view.faces.bi.component.graph;

import java.util.HashMap;
import java.util.Map;

public class ReferenceObjectSet {
  private Map _referenceObjectMap = new HashMap();

  public Map getReferenceObjectMap() {
    return _referenceObjectMap;
  }

  public void setReferenceObjectMap(Map referenceObjectMap) {
    _referenceObjectMap = referenceObjectMap;
  }
}
