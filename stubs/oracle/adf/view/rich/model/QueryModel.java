// Stand-in for the ADF Faces query model: the saved searches (system and user) of a query
// component and the one currently chosen.
package oracle.adf.view.rich.model;

import java.util.ArrayList;
import java.util.List;

public class QueryModel {
  private final List<QueryDescriptor> _systemQueries = new ArrayList<QueryDescriptor>();
  private final List<QueryDescriptor> _userQueries = new ArrayList<QueryDescriptor>();
  private QueryDescriptor _current;

  public List<QueryDescriptor> getSystemQueries() {
    return _systemQueries;
  }

  public List<QueryDescriptor> getUserQueries() {
    return _userQueries;
  }

  public void setCurrentDescriptor(QueryDescriptor descriptor) {
    _current = descriptor;
  }
}
