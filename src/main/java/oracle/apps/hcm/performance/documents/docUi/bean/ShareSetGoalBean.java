/*
 * Sends the set-goals notification for a performance document and then commits.
 * shareGoalSaveAndClose reads the role type code from the Trinidad page flow scope. It passes that
 * code, with the text of the bound comments field, to the PerformanceDocumentUIAMDataControl
 * application module, and then runs the page's Commit binding.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;

import org.apache.myfaces.trinidad.context.RequestContext;

public class ShareSetGoalBean {
    /**
     * Comments input component bound from the page; it must be bound before shareGoalSaveAndClose
     * runs, because its value is read there.
     */
    private RichInputText commentsText;
    
    public ShareSetGoalBean() {
    }

    public void shareGoalSaveAndClose(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering shareGoalSaveAndClose",AppsLogger.FINER);
        }
        
        PerformanceDocumentUIAMImpl perfDocUIAM = (PerformanceDocumentUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();
         Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
         String roleTypeCode = (String) pageFlowScope.get("pRoleTypeCode");
        
           // The comment value is cast to String, so the field must hold text or null.
           perfDocUIAM.sendSetGoalsNotification(roleTypeCode,(String)getCommentsText().getValue());
        
         BindingContainer bindings = PerformanceUIUtil.getBindings();
         OperationBinding commitBinding = bindings.getOperationBinding("Commit");
         // Commit runs after the notification call, and neither its result nor its errors are
         // checked.
         commitBinding.execute();
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
              AppsLogger.write(this, "Leaving shareGoalSaveAndClose",AppsLogger.FINER);
          }
        
    }

    public void setCommentsText(RichInputText commentsText) {
        this.commentsText = commentsText;
    }

    public RichInputText getCommentsText() {
        return commentsText;
    }
}
