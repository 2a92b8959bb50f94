/*
 * Holds three component bindings for a section item so that page code can reach them: the manager
 * comments text editor, a command image link and a nested GoalIntentsComp. Each accessor only
 * stores or returns its field.
 */
package oracle.apps.hcm.talent.common.publicUi.component.bean;

import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;

public class SectionItemComp extends RichDeclarativeComponent {
    private RichTextEditor mgrCommentsBinding;
    /**
     * Bound image link whose field name ties it to the calculated rating.
     */
    private RichCommandImageLink calcRatingIcon;
    /**
     * Nested component binding. It stays null until the page sets it through setGoalIntentsComp.
     */
    private GoalIntentsComp goalIntentsComp;

    public void setMgrCommentsBinding(RichTextEditor mgrCommentsBinding) {
        this.mgrCommentsBinding = mgrCommentsBinding;
    }

    public RichTextEditor getMgrCommentsBinding() {
        return mgrCommentsBinding;
    }

    public void setCalcRatingIcon(RichCommandImageLink calcRatingIcon) {
        this.calcRatingIcon = calcRatingIcon;
    }

    public RichCommandImageLink getCalcRatingIcon() {
        return calcRatingIcon;
    }

    public void setGoalIntentsComp(GoalIntentsComp goalIntentsComp) {
        this.goalIntentsComp = goalIntentsComp;
    }

    public GoalIntentsComp getGoalIntentsComp() {
        return goalIntentsComp;
    }
}
