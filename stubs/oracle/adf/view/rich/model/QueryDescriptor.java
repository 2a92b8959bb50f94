// Stand-in for the ADF Faces query descriptor: a plain holder of a search's name, UI hints
// (mode, default, autoExecute, ...) and criteria (with the values entered).
package oracle.adf.view.rich.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class QueryDescriptor {
  public enum QueryMode { BASIC, ADVANCED }

  private final String _name;
  private final Map<String, Object> _uiHints = new HashMap<String, Object>();
  private final ConjunctionCriterion _criterion = new ConjunctionCriterion();

  public QueryDescriptor(String name) {
    _name = name;
  }

  /** A descriptor whose criteria hold these values (attribute name to value), as a run gives them. */
  public QueryDescriptor(String name, Map<String, ?> values) {
    this(name);
    for (Map.Entry<String, ?> e : values.entrySet()) {
      _criterion.getCriterionList().add(new AttributeCriterion(new AttributeDescriptor(e.getKey()),
                                                                new ArrayList<Object>(Arrays.asList(e.getValue()))));
    }
  }

  public String getName() {
    return _name;
  }

  public Map<String, Object> getUIHints() {
    return _uiHints;
  }

  public void changeMode(QueryMode mode) {
    _uiHints.put("mode", mode);
  }

  public ConjunctionCriterion getConjunctionCriterion() {
    return _criterion;
  }
}
