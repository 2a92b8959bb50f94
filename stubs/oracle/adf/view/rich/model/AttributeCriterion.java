// Stand-in for the ADF Faces attribute criterion: one search field of a query, its attribute
// and the values entered for it.
package oracle.adf.view.rich.model;

import java.util.List;

public class AttributeCriterion {
  private final AttributeDescriptor _attribute;
  private final List<Object> _values;

  public AttributeCriterion(AttributeDescriptor attribute, List<Object> values) {
    _attribute = attribute;
    _values = values;
  }

  public AttributeDescriptor getAttribute() {
    return _attribute;
  }

  public List<Object> getValues() {
    return _values;
  }
}
