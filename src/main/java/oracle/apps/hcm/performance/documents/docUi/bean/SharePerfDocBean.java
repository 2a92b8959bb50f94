/*
 * Handles the submit, cancel and no-notification actions for sharing a performance document and
 * for its acknowledgement. The two submit handlers run a bound operation. When that operation
 * reports errors, they roll back and show the first error. When it returns TRUE, they commit and
 * then call checkAndTriggerApprovalTask, and they close with the "returnToSL" outcome either way.
 * The two no-notification methods call the application module directly and return a navigation
 * outcome string. All of them read the evaluation id from the page flow scope key "pEvaluationId".
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.JboException;

/**
 * getLongValue, checkAndTriggerApprovalTask, handleCloseAction and getPerformanceDocumentUIAM are
 * not declared here, so they come from BaseEvaluationBean.
 */
public class SharePerfDocBean extends BaseEvaluationBean {


    public void handleReleaseSubmitAction(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleReleaseSubmitAction", AppsLogger.FINER);
        }

        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        String sharePerfDocMode = (String) pageFlowScope.get("pSharePerfDocMode");
        Long evaluationId = getLongValue(pageFlowScope.get("pEvaluationId"));

        DCBindingContainer bindings = (DCBindingContainer) TalentUIUtil.evaluateEL("#{bindings}");
        OperationBinding operationBinding = null;

        // With no share mode (null or "") nothing is executed or committed, yet the page is still
        // closed at the end.
        if (sharePerfDocMode != null && !sharePerfDocMode.equals("")) {
            operationBinding = bindings.getOperationBinding("shareSinglePerformanceDocument");

            // Only a Boolean TRUE result leads to a commit, so a null or FALSE result leaves the
            // transaction uncommitted.
            Boolean isShared = (Boolean) operationBinding.execute();

            // On errors the whole transaction is rolled back and only the first error's message is
            // shown, as a page-level message because the client id is null.
            if (!operationBinding.getErrors().isEmpty() && operationBinding.getErrors().size() > 0) {
                PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");

                List<Throwable> errors = operationBinding.getErrors();
                FacesContext fc = FacesContext.getCurrentInstance();
                fc.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, "Error",
                                                     errors.get(0).getMessage()));
            }

            // The errors of Commit itself are not examined, so the approval check follows whenever
            // the share returned TRUE.
            if (isShared != null && isShared.equals(true)) {
                operationBinding = bindings.getOperationBinding("Commit");
                operationBinding.execute();

                // call the common method after commit to call Data Approval
                checkAndTriggerApprovalTask(evaluationId);
            }
        }

        // Closing happens on every path, including after errors and when no mode was given.
        handleCloseAction(actionEvent, "returnToSL");

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleReleaseSubmitAction", AppsLogger.FINER);
        }
    }

    /**
     * Follows the same flow as handleReleaseSubmitAction, but runs empAcknowledgePerfDoc
     * unconditionally with no mode check.
     */
    public void handleAcknowledgeSubmitAction(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleAcknowledgeSubmitAction", AppsLogger.FINER);
        }


        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        Long evaluationId = getLongValue(pageFlowScope.get("pEvaluationId"));

        DCBindingContainer bindings = (DCBindingContainer) TalentUIUtil.evaluateEL("#{bindings}");
        OperationBinding operationBinding = null;

        operationBinding = bindings.getOperationBinding("empAcknowledgePerfDoc");
        Boolean isAcknowledged = (Boolean)operationBinding.execute();

        if (!operationBinding.getErrors().isEmpty() && operationBinding.getErrors().size() > 0) {
            PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");

            List<Throwable> errors = operationBinding.getErrors();
            FacesContext fc = FacesContext.getCurrentInstance();
            fc.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, "Error",
                                                 errors.get(0).getMessage()));
        }

        // Only a Boolean TRUE acknowledgement is committed and followed by the approval check.
        if (isAcknowledged != null && isAcknowledged.equals(true)) {
            operationBinding = bindings.getOperationBinding("Commit");
            operationBinding.execute();

            // call the common method after commit to call Data Approval
            checkAndTriggerApprovalTask(evaluationId);
        }

        handleCloseAction(actionEvent, "returnToSL");

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleAcknowledgeSubmitAction", AppsLogger.FINER);
        }
    }

    /**
     * If changes made on the page are not committed, roll back the transaction. Then close the current page and return to the previous page.
     *
     * @param actionEvent
     */
    public void handleCancelAction(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleCancelAction", AppsLogger.FINER);
        }

        DCBindingContainer bindings = (DCBindingContainer) TalentUIUtil.evaluateEL("#{bindings}");

        // Rollback runs only when the isDirty binding reports changes and a Rollback binding
        // exists on the page; the "return" navigation runs either way.
        if (isDirty()) {
            OperationBinding rollbackAction = bindings.getOperationBinding("Rollback");
            if (rollbackAction != null) {
                rollbackAction.execute();
            }
        }

        TalentUIUtil.navigate(actionEvent, "return");

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleCancelAction", AppsLogger.FINER);
        }
    }

    /**
     * Asks the page's isDirty operation binding; a page without that binding counts as clean, so
     * handleCancelAction then skips the rollback.
     */
    private boolean isDirty() {
        BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
        OperationBinding isDirty = (OperationBinding) bindings.get("isDirty");
        if (isDirty != null)
            return ((Boolean) bindings.getOperationBinding("isDirty").execute()).booleanValue();
        return false;
    }
    
    /**
     * Returns "shared" or "notShared" as a navigation outcome, passing the share mode and
     * evaluation id to the application module.
     */
    public String shareDocumentWithoutNotification(){
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering shareDocumentWithoutNotification", AppsLogger.FINER);
        }
        
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        String sharePerfDocMode = (String) pageFlowScope.get("pSharePerfDocMode");
        Long evaluationId = getLongValue(pageFlowScope.get("pEvaluationId"));
        
        Boolean isShared = Boolean.FALSE;
        
        PerformanceDocumentUIAMImpl performanceAM = getPerformanceDocumentUIAM();
        
        try{
        isShared =  performanceAM.shareDocumentWithoutNotification(sharePerfDocMode,evaluationId);
        }
        catch(JboException e){
            FacesContext fc = FacesContext.getCurrentInstance();
            fc.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, "Error", e.getMessage()));
            
            return "shared";
            
        }
        // The approval task is checked only after a successful share; unlike
        // handleReleaseSubmitAction, this method runs no Commit binding.
        if(isShared){
            checkAndTriggerApprovalTask(evaluationId);
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving shareDocumentWithoutNotification", AppsLogger.FINER);
            }
            return "shared";
        }
        else{
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving shareDocumentWithoutNotification", AppsLogger.FINER);
            }
            return "notShared";
        }
        
    }
    
    /**
     * Acknowledgement counterpart returning "acknowledged" or "notAcknowledged"; it needs only the
     * evaluation id, with no share mode.
     */
    public String ackDocumentWithoutNotification(){
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering ackDocumentWithoutNotification", AppsLogger.FINER);
        }
        
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        Long evaluationId = getLongValue(pageFlowScope.get("pEvaluationId"));
        
        PerformanceDocumentUIAMImpl performanceAM = getPerformanceDocumentUIAM();
        Boolean isAcknowledged = Boolean.FALSE;
        
        
        try{
        isAcknowledged = performanceAM.acknowledgeDocumentWithoutNotification(evaluationId);
        }
        catch(JboException e){
            // On JboException the error message is queued and "acknowledged" is returned without
            // the approval check.
            FacesContext fc = FacesContext.getCurrentInstance();
            fc.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, "Error", e.getMessage()));
            
            return "acknowledged";
        }
        if(isAcknowledged){
            checkAndTriggerApprovalTask(evaluationId);
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving ackDocumentWithoutNotification", AppsLogger.FINER);
            }
            return "acknowledged";
        }
        else {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving ackDocumentWithoutNotification", AppsLogger.FINER);
            }
            return "notAcknowledged";
        }
        
    }

}
