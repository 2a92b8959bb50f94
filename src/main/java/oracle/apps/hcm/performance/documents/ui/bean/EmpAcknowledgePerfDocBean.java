/*
 * Backing bean for an employee acknowledging a shared performance document.
 * initEmpAcknowledgePerfDoc loads the header and conduct-evaluation application modules for the
 * evaluation id in pageFlowScope. It then publishes the title, the document name and the kudos
 * flag, using step code SHRPDOC. On an OK dialog outcome, acknowledgePerfDoc points the
 * share-and-acknowledge module at the evaluation and runs the acknowledge binding. It then
 * commits, triggers any pending approval, commits again, marks the document "COMP" and shows a
 * popup. The comments editor setter copies the editor's value into pageFlowScope. A JboException
 * rolls back pending changes and is rethrown.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.HashMap;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.HeaderUIAMImpl;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ShareAndAckPerfDocUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.JboException;

public class EmpAcknowledgePerfDocBean extends BaseEvaluationBean {
    /**
     * acknowledgePerfDoc opens empAckConfirmPopup, not this popup.
     */
    private RichPopup confirmationPopup;
    /**
     * This is the comments editor bound by the page; its setter also copies the editor's value
     * into pageFlowScope.
     */
    private RichTextEditor acknowledgementComments;
    private RichPopup empAckConfirmPopup;
    public EmpAcknowledgePerfDocBean() {
    }

    /**
     * Header initialization must come first, because the title and document name below read names
     * from the header module.
     */
    public void initEmpAcknowledgePerfDoc() {

        // Initialize app. module for header, conduct and evaluation flow.
        Long evaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        HeaderUIAMImpl headerUIAM =
            (HeaderUIAMImpl)(PerformanceUIUtil.getBindingContainer().findDataControl("HeaderUIAMDataControl")).getApplicationModule();
        headerUIAM.initHeader(evaluationId);
        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)(PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl")).getApplicationModule();
        HashMap inputMap = new HashMap();
        inputMap.put("pEvaluationId", evaluationId);
        // Unlike the meeting bean, the flow here is started at step code SHRPDOC.
        inputMap.put("pStepCode", "SHRPDOC");
        conductEvaluationUIAM.initEvaluationFlow(inputMap);

        StringBuilder title = new StringBuilder();
        // For example, worker W, customary name C and evaluation name E give the title "W: C - E",
        // and "W: C" when the evaluation name is null.
        title.append(headerUIAM.getWorkerName()).append(": ").append(headerUIAM.getCustomaryName());
        if (headerUIAM.getEvaluationName() != null) {
            title.append(" - ").append(headerUIAM.getEvaluationName());
        }

        // Set task title as PageFlowScope value.
        PerformanceUIUtil.setEL("#{pageFlowScope.pTitle}", title.toString());

        StringBuilder documentName = new StringBuilder();
        documentName.append(headerUIAM.getCustomaryName());
        if (headerUIAM.getEvaluationName() != null) {
            documentName.append(" - ").append(headerUIAM.getEvaluationName());
        }

        // Set document name as PageFlowScope value.
        PerformanceUIUtil.setEL("#{pageFlowScope.pDocumentName}", documentName.toString());

        //For showing the kudos region
        boolean showKudos = isShowKudosRegion();
        // The kudos flag is stored in pageFlowScope as a Boolean.
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowKudosRegion}", showKudos);
        
    }

    public void setConfirmationPopup(RichPopup confirmationPopup) {
        this.confirmationPopup = confirmationPopup;
    }

    public RichPopup getConfirmationPopup() {
        return confirmationPopup;
    }

    public void acknowledgePerfDoc(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering acknowledgePerfDoc method", AppsLogger.FINER);
        }
        try {
            // This bean acts on an OK outcome, whereas the meeting bean acts on Yes.
            if (DialogEvent.Outcome.ok.equals(dialogEvent.getOutcome())) {
                Long evaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
                //set the evaluation id for handling the acknowledge flow
                DCBindingContainer bindingContainer = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
                DCDataControl shareAndAckDatatControl = bindingContainer.findDataControl("ShareAndAckPerfDocUIAMDataControl");
                // When the data control is missing or the evaluation id is null, the current row
                // is not set. The acknowledge binding still runs against whichever row is already
                // current.
                if (null != shareAndAckDatatControl && evaluationId != null) {
                    ShareAndAckPerfDocUIAMImpl shareAndAckAM = (ShareAndAckPerfDocUIAMImpl)shareAndAckDatatControl.getDataProvider();
                    if (null != shareAndAckAM) {
                        shareAndAckAM.setEvaluationCurrentRow(evaluationId);
                    }
                }

                // The binding's return value is ignored, so the commit always follows. This
                // differs from the meeting bean, which checks the result first.
                PerformanceUIUtil.invokeEL("#{bindings.empAcknowledgePerfDoc.execute}");

                BindingContainer bindings = PerformanceUIUtil.getBindings();
                OperationBinding operationBinding = bindings.getOperationBinding("Commit");
                operationBinding.execute();

                // Approval triggering, the status change and the popup run only if the first
                // commit reported no errors.
                if (operationBinding.getErrors().isEmpty()) {
                    // check for a pending approval task and trigger it, then commit again
                    checkAndTriggerApprovalTask(evaluationId);
                    // This second commit persists any approval-task changes, and its errors are
                    // not checked.
                    operationBinding.execute();
                    // The status is stored as the string "COMP".
                    PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocAcknowledged}", "COMP");
                    PatternsPublicUtil.invokePopup(getEmpAckConfirmPopup(), null);
                    // refresh the performance document history region
                    refreshRegionalAreaPerfDocHistoryRegion();
                }
            }
        } catch (JboException e) {
            // Rollback undoes only what is still uncommitted, and the rethrow skips the leaving
            // log line.
            PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
            throw e;
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving acknowledgePerfDoc method", AppsLogger.FINER);
        }
    }

    public void setAcknowledgementComments(RichTextEditor acknowledgementComments) {
        // The value is copied when the page applies the binding, so later edits in the editor are
        // not carried over by this setter.
        PerformanceUIUtil.setEL("#{pageFlowScope.pAcknowledgementComments}", acknowledgementComments.getValue());
        this.acknowledgementComments = acknowledgementComments;
    }

    public RichTextEditor getAcknowledgementComments() {
        return acknowledgementComments;
    }

    /**
     * Handles the dialog-event close and delegates to the base handleCloseAction.
     */
    public void handleCloseEvent(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleCloseEvent method", AppsLogger.FINER);
        }
        super.handleCloseAction(dialogEvent);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleCloseEvent method", AppsLogger.FINER);
        }
    }

    @Override
    public void handleCloseEvent(ActionEvent actionEvent){
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleCloseEvent method", AppsLogger.FINER);
        }
        super.handleCloseAction(actionEvent);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleCloseEvent method", AppsLogger.FINER);
        }
    }
    
    public void setEmpAckConfirmPopup(RichPopup empAckConfirmPopup) {
        this.empAckConfirmPopup = empAckConfirmPopup;
    }

    public RichPopup getEmpAckConfirmPopup() {
        return empAckConfirmPopup;
    }
}
