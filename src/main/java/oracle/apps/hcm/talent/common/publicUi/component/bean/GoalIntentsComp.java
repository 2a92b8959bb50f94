/*
 * Backing class for a goal-intent declarative component. It turns the current intent's reference
 * type into a localized label, and it opens an intent-details popup. showIntent first places the
 * goal id and reference type in page flow scope. It then runs a loader expression supplied as a
 * component attribute. Last, it shows the bound popup next to an anchor link read from page flow
 * scope. So the popup binding must be set before showIntent is called.
 */
package oracle.apps.hcm.talent.common.publicUi.component.bean;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;

public class GoalIntentsComp extends RichDeclarativeComponent {
    private RichCommandLink roleLink;
    private RichPopup intentDetailsPopup;

    public void setRoleLink(RichCommandLink roleLink) {
        this.roleLink = roleLink;
    }

    public RichCommandLink getRoleLink() {
        return roleLink;
    }
    
    public String getIntentLabel() {
      // Matches on the ReferenceType of the goalIntentType variable. For example, "PERSONAL"
      // yields the bundle's OLabel.Personal entry. A null or unmatched type keeps the empty
      // string.
      String intent = (String)TalentUIUtil.evaluateEL("#{goalIntentType.ReferenceType}");
      String intentLabel = "";
      if("ORGANIZATIONAL".equals(intent)) {
        intentLabel = (String)TalentUIUtil.evaluateEL("#{attrs.careerDevTopGenBundle['OLabel.Organization10']}");
      }else if("PERSONAL".equals(intent)) {
        intentLabel = (String)TalentUIUtil.evaluateEL("#{attrs.careerDevTopGenBundle['OLabel.Personal']}");
      }else if("CAREER_OF_INTEREST".equals(intent)) {
        intentLabel = (String)TalentUIUtil.evaluateEL("#{attrs.careerDevTopGenBundle['OLabel.FutureRole']}");
      }else if("CURRENT_ROLE".equals(intent)) {
        intentLabel = (String)TalentUIUtil.evaluateEL("#{attrs.careerDevTopGenBundle['OLabel.CurrentRole']}");
      }
      return intentLabel;
    }
    
    public void showIntent(ActionEvent actionEvent) {
      String goalIntentLoaderEL = (String)TalentUIUtil.evaluateEL("#{attrs.goalIntentLoaderEL}");
      Long goalId = (Long)GoalUIUtil.evaluateEL("#{pageFlowScope.goalId}");
      String referenceType = (String)GoalUIUtil.evaluateEL("#{pageFlowScope.referenceType}");
      // Goal id and reference type are written to page flow scope before the loader runs, so the
      // loader can read them.
      TalentUIUtil.setEL("#{pageFlowScope.referenceType}", referenceType);
      TalentUIUtil.setEL("#{pageFlowScope.goalId}", goalId);
      TalentUIUtil.invokeEL("#{"+goalIntentLoaderEL+"}");

      // The popup is aligned to this page-flow-scoped anchor, not to the roleLink field.
      RichCommandLink linkAnchor = (RichCommandLink)TalentUIUtil.evaluateEL("#{pageFlowScope.roleLinkAnchor}");
      
      RichPopup.PopupHints popupHints = new RichPopup.PopupHints();
      popupHints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                     RichPopup.PopupHints.AlignTypes.ALIGN_END_BEFORE);
      popupHints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,
                     linkAnchor);
      PatternsPublicUtil.invokePopup(getIntentDetailsPopup(), popupHints);
    }

    public void setIntentDetailsPopup(RichPopup intentDetailsPopup) {
        this.intentDetailsPopup = intentDetailsPopup;
    }

    public RichPopup getIntentDetailsPopup() {
        return intentDetailsPopup;
    }
}
