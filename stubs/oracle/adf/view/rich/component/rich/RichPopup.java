// Stand-in for the ADF Faces popup component: a plain Trinidad component; show and hide record
// in its attributes ("visible", "hints") that they were called.
package oracle.adf.view.rich.component.rich;

import java.util.EnumMap;

import org.apache.myfaces.trinidad.component.UIXComponentBase;

public class RichPopup extends UIXComponentBase {
  public static class PopupHints extends EnumMap<PopupHints.HintTypes, Object> {
    public enum HintTypes { HINT_ALIGN, HINT_ALIGN_ID, HINT_LAUNCH_ID }

    public enum AlignTypes { ALIGN_AFTER_START, ALIGN_END_AFTER, ALIGN_END_BEFORE, ALIGN_OVERLAP }

    public PopupHints() {
      super(HintTypes.class);
    }

    public PopupHints add(HintTypes type, Object value) {
      put(type, value);
      return this;
    }
  }

  public String getFamily() {
    return "oracle.adf.view.rich.Popup";
  }

  /**
   * Only records the call here; ADF opens the popup in the browser.
   */
  public void show(PopupHints hints) {
    getAttributes().put("hints", hints);
    getAttributes().put("visible", Boolean.TRUE);
  }

  public void hide() {
    getAttributes().put("visible", Boolean.FALSE);
  }
}
