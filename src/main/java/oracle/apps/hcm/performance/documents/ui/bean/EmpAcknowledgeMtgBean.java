/*
 * Backing bean for an employee's meeting-acknowledgement step. initEmpAcknowledgeMtg loads the
 * header and conduct-evaluation application modules for the evaluation id in pageFlowScope. It
 * then publishes the title, the document name and the kudos flag back into pageFlowScope. On a Yes
 * dialog outcome, updateAcknowledgeMeetingTask completes the task, commits, triggers any pending
 * approval and commits again. It then clears eligibility, shows a confirmation popup and refreshes
 * the history region. A JboException rolls back pending changes and is rethrown.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.HashMap;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.HeaderUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.JboException;

/**
 * This class is a backing bean for the employee acknowledge meeting page. It
 * initializes the page flow scope variables used by the page.
 *
 */
public class EmpAcknowledgeMtgBean extends BaseEvaluationBean {
    /**
     * This popup is bound by the page and opened only after a successful acknowledgement.
     */
    private RichPopup confirmationPopup;
    private RichRegion performanceDocumentRegion;

    public EmpAcknowledgeMtgBean() {
    }

    public void setConfirmationPopup(RichPopup confirmationPopup) {
        this.confirmationPopup = confirmationPopup;
    }

    public RichPopup getConfirmationPopup() {
        return confirmationPopup;
    }

    public void updateAcknowledgeMeetingTask(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering updateAcknowledgeMeetingTask method", AppsLogger.FINER);
        }
        try {
            // Only a Yes outcome does anything; any other outcome leaves the data untouched.
            if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
                Boolean isAcknowledged =
                    (Boolean)PerformanceUIUtil.invokeEL("#{bindings.completeConductOrAcknowledgeMtgTask.execute}");
                // A null or false result from the task binding skips every commit and all
                // follow-up steps.
                if (null != isAcknowledged && isAcknowledged.equals(true)) {
                    BindingContainer bindings = PerformanceUIUtil.getBindings();
                    OperationBinding operationBinding = bindings.getOperationBinding("Commit");
                    operationBinding.execute();
                    // An empty error list means the first commit succeeded. If it reported errors,
                    // no approval is triggered and no popup is shown.
                    if (operationBinding.getErrors().isEmpty()) {
                        // check for a pending approval task and trigger it, then commit again
                        checkAndTriggerApprovalTask(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
                        // The same Commit binding runs again to persist any changes made by
                        // checkAndTriggerApprovalTask, and its errors are not checked.
                        operationBinding.execute();
                        // Eligibility is stored as the string "false", not as a Boolean.
                        PerformanceUIUtil.setEL("#{pageFlowScope.pEligible}", "false");
                        PatternsPublicUtil.invokePopup(getConfirmationPopup(), null);
                        // refresh the performance document history region
                        refreshRegionalAreaPerfDocHistoryRegion();
                    }
                }
            }
        } catch (JboException e) {
            // Rollback discards whatever is still uncommitted. If the first commit had already
            // succeeded, only the later changes are undone. The exception is rethrown, so the
            // leaving log line is skipped.
            PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
            throw e;
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving updateAcknowledgeMeetingTask method", AppsLogger.FINER);
        }
    }

    public void handleCloseEvent(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleCloseEvent method", AppsLogger.FINER);
        }
        super.handleCloseAction(dialogEvent);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleCloseEvent method", AppsLogger.FINER);
        }
    }


    public String getSetAckReviewMtgWarnMessage() {
        // Returns the warning text for the message key, resolved through PerformanceUIUtil.
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_RECRD_ACK_REV_METNG");
    }

    public void setPerformanceDocumentRegion(RichRegion performanceDocumentRegion) {
        this.performanceDocumentRegion = performanceDocumentRegion;
    }

    public RichRegion getPerformanceDocumentRegion() {
        return performanceDocumentRegion;
    }

    /**
     * Initialize application modules for header, conduct evaluation.
     */
    public void initEmpAcknowledgeMtg() {
        // Initialize app. module for header, conduct and evaluation flow.
        Long evaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        HeaderUIAMImpl headerUIAM =
            (HeaderUIAMImpl)(PerformanceUIUtil.getBindingContainer().findDataControl("HeaderUIAMDataControl")).getApplicationModule();
        // initHeader must run before the worker, customary and evaluation names are read below.
        headerUIAM.initHeader(evaluationId);
        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)(PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl")).getApplicationModule();
        HashMap inputMap = new HashMap();
        inputMap.put("pEvaluationId", evaluationId);
        // The evaluation flow is started at step code CONDMET for this evaluation.
        inputMap.put("pStepCode", "CONDMET");
        conductEvaluationUIAM.initEvaluationFlow(inputMap);

        StringBuilder title = new StringBuilder();
        // The title is built as "<worker>: <customary> - <evaluation>", and the " - <evaluation>"
        // part is dropped when the evaluation name is null.
        title.append(headerUIAM.getWorkerName()).append(": ").append(headerUIAM.getCustomaryName());
        if (headerUIAM.getEvaluationName() != null) {
            title.append(" - ").append(headerUIAM.getEvaluationName());
        }

        // Set task title as PageFlowScope value.
        PerformanceUIUtil.setEL("#{pageFlowScope.pTitle}", title.toString());

        // The document name follows the same format as the title but without the worker name.
        StringBuilder documentName = new StringBuilder();
        documentName.append(headerUIAM.getCustomaryName());
        if (headerUIAM.getEvaluationName() != null) {
            documentName.append(" - ").append(headerUIAM.getEvaluationName());
        }

        // Set document name as PageFlowScope value.
        PerformanceUIUtil.setEL("#{pageFlowScope.pDocumentName}", documentName.toString());

        //For showing the kudos region
        boolean showKudos = isShowKudosRegion();
        // The boolean is autoboxed to Boolean when stored in pageFlowScope.
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowKudosRegion}", showKudos);

    }
}
