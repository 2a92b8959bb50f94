/*
 * Backing class for a declarative component that holds the binding to its manager-comments rich
 * text editor through a plain getter and setter.
 */
package oracle.apps.hcm.talent.common.publicUi.component.bean;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;

public class BehaviorItemComp extends RichDeclarativeComponent {
  private RichTextEditor mgrCommentsBinding;

  /**
   * The argument is neither stored nor used.
   */
  public BehaviorItemComp(String argName) {
  }

  public BehaviorItemComp() {}

    public void setMgrCommentsBinding(RichTextEditor mgrCommentsBinding) {
        this.mgrCommentsBinding = mgrCommentsBinding;
    }

    public RichTextEditor getMgrCommentsBinding() {
        return mgrCommentsBinding;
    }
}
