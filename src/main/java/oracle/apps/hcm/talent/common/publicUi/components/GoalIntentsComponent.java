/*
 * Exposes a goal intent component's attributes as typed getters, each reading by name from the
 * component's attribute map, and forwards a show-intent action to the method expression bound
 * under "showIntent". The getters cast on read, so a value of the wrong type fails only when it is
 * read. handleShowIntent first marks the component for partial refresh, then calls the bound
 * method if there is one.
 */
package oracle.apps.hcm.talent.common.publicUi.components;

import java.util.ArrayList;

import javax.el.MethodExpression;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.model.CollectionModel;
import oracle.apps.hcm.talent.common.publicUi.component.bean.GoalIntentsComp;

import org.apache.myfaces.trinidad.context.RequestContext;

public class GoalIntentsComponent extends GoalIntentsComp {

    public GoalIntentsComponent() {
        super();
    }

    public ArrayList getGoalIntentTypes() {
        return ((ArrayList)getAttributes().get("goalIntentTypes"));
    }

    public Object getCareerDevTopGenBundle() {
        return getAttributes().get("careerDevTopGenBundle");
    }

    public CollectionModel getGoalIntentData() {
        return ((CollectionModel)getAttributes().get("goalIntentData"));
    }

    public String getGoalIntentLoaderEL() {
        return (String)getAttributes().get("goalIntentLoaderEL");
    }

    public String getRoleTypeCode() {
        return (String)getAttributes().get("roleTypeCode");
    }

    public void setShowIntent(MethodExpression showIntent) {
        getAttributes().put("showIntent", showIntent);
    }

    public MethodExpression getShowIntent() {
        return (MethodExpression)getAttributes().get("showIntent");
    }
    
   /**
    * Refresh is requested even when no method is bound. The bound method is invoked with an empty
    * argument array.
    */
   public void handleShowIntent() { 
       
       RequestContext.getCurrentInstance().partialUpdateNotify(this);
       
       MethodExpression methodExpr = getShowIntent();
       if (methodExpr != null) {
            methodExpr.invoke(FacesContext.getCurrentInstance().getELContext(), new  Object[]{});
       }
  }

}
