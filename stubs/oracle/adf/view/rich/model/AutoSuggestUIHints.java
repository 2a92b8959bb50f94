// Stand-in for the ADF Faces auto-suggest hints: the text typed so far in a suggesting field.
package oracle.adf.view.rich.model;

public class AutoSuggestUIHints {
  private final String _submittedValue;

  public AutoSuggestUIHints(String submittedValue) {
    _submittedValue = submittedValue;
  }

  public String getSubmittedValue() {
    return _submittedValue;
  }
}
