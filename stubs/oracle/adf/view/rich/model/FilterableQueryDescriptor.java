// Stand-in for the ADF Faces filterable query descriptor: a query descriptor that also holds
// the filter values of a table (attribute name to value).
package oracle.adf.view.rich.model;

import java.util.Map;

public class FilterableQueryDescriptor extends QueryDescriptor {
  private Map<String, Object> _filterCriteria;

  public FilterableQueryDescriptor(String name) {
    super(name);
  }

  public void setFilterCriteria(Map<String, Object> filterCriteria) {
    _filterCriteria = filterCriteria;
  }
}
