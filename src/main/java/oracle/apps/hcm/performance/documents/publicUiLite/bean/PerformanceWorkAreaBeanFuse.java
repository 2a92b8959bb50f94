/*
 * Keeps bindings to four tab items and can disclose every bound one at once. resetTabs handles
 * each tab on its own: a tab whose field is null is skipped without affecting the others. Each
 * disclosure is applied to the live component and also recorded with the request's change manager
 * as an attribute change.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;

import org.apache.myfaces.trinidad.change.AttributeComponentChange;
import org.apache.myfaces.trinidad.change.ChangeManager;
import org.apache.myfaces.trinidad.change.ComponentChange;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;

public class PerformanceWorkAreaBeanFuse {
    /**
     * Set by the page through the setters below; each stays null when the page binds no such tab.
     */
    private RichShowDetailItem myEvaluationTab;
    private RichShowDetailItem myManagerEvaluationTab;
    private RichShowDetailItem myOrrganizationTab;
    private RichShowDetailItem myFeedbackRequestTab;

    public PerformanceWorkAreaBeanFuse() {
    }

    public void setMyEvaluationTab(RichShowDetailItem myEvaluationTab) {
        this.myEvaluationTab = myEvaluationTab;
    }

    public RichShowDetailItem getMyEvaluationTab() {
        return myEvaluationTab;
    }

    public void onTabDisclosure(DisclosureEvent disclosureEvent) {        
        
    }

    public void setMyManagerEvaluationTab(RichShowDetailItem myManagerEvaluationTab) {
        this.myManagerEvaluationTab = myManagerEvaluationTab;
    }

    public RichShowDetailItem getMyManagerEvaluationTab() {
        return myManagerEvaluationTab;
    }

    public void setMyOrrganizationTab(RichShowDetailItem myOrrganizationTab) {
        this.myOrrganizationTab = myOrrganizationTab;
    }

    public RichShowDetailItem getMyOrrganizationTab() {
        return myOrrganizationTab;
    }

    public void setMyFeedbackRequestTab(RichShowDetailItem myFeedbackRequestTab) {
        this.myFeedbackRequestTab = myFeedbackRequestTab;
    }

    public RichShowDetailItem getMyFeedbackRequestTab() {
        return myFeedbackRequestTab;
    }
    /**
     * Discloses each bound evaluation tab and records the disclosure
     * with the change manager.
     */
    public void resetTabs(){
        // Changing the attribute affects only the current component; the added component change is
        // what the change manager keeps, so both steps are done for each tab.
        if (myEvaluationTab != null){
          myEvaluationTab.setDisclosed(true);
          // The change manager comes from the current request context, so this method must run
          // during a faces request.
          ChangeManager cm = RequestContext.getCurrentInstance().getChangeManager();
          ComponentChange cc = new AttributeComponentChange("disclosed", true);
          cm.addComponentChange(FacesContext.getCurrentInstance(), myEvaluationTab, cc);
        }
        // Same steps for the manager evaluation tab; tabs are handled in field order and each
        // bound one ends up disclosed.
        if (myManagerEvaluationTab != null){
          myManagerEvaluationTab.setDisclosed(true);
          ChangeManager cm = RequestContext.getCurrentInstance().getChangeManager();
          ComponentChange cc = new AttributeComponentChange("disclosed", true);
          cm.addComponentChange(FacesContext.getCurrentInstance(), myManagerEvaluationTab, cc);
        }
        if (myOrrganizationTab != null){
          myOrrganizationTab.setDisclosed(true);
          ChangeManager cm = RequestContext.getCurrentInstance().getChangeManager();
          ComponentChange cc = new AttributeComponentChange("disclosed", true);
          cm.addComponentChange(FacesContext.getCurrentInstance(), myOrrganizationTab, cc);
        }
        // Last tab handled; this method only discloses tabs and never collapses one.
        if (myFeedbackRequestTab != null){
          myFeedbackRequestTab.setDisclosed(true);
          ChangeManager cm = RequestContext.getCurrentInstance().getChangeManager();
          ComponentChange cc = new AttributeComponentChange("disclosed", true);
          cm.addComponentChange(FacesContext.getCurrentInstance(), myFeedbackRequestTab, cc);
        }
    }
   
}
