// Stand-in for the ADF Faces conjunction criterion: the list of criteria of a query descriptor.
package oracle.adf.view.rich.model;

import java.util.ArrayList;
import java.util.List;

public class ConjunctionCriterion {
  private final List<AttributeCriterion> _criterionList = new ArrayList<AttributeCriterion>();

  public List<AttributeCriterion> getCriterionList() {
    return _criterionList;
  }
}
