package oracle.apps.hcm.performance.documents.docUi.bean;

import javax.faces.component.UIComponent;

import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;

/**
 * Backing bean of the select and track participants pages (backingBeanScope
 * SelectAndTrackParticipantBean): the participant list of values of the page and the status of
 * the participant selection step of the evaluation.
 */
public class SelectAndTrackParticipantBean extends oracle.apps.hcm.performance.documents.ui.bean.BaseEvaluationBean {
    /**
     * The participant list-of-values component, bound from the page.
     */
    private UIComponent addPcpnClientLov;

    public void setAddPcpnClientLov(UIComponent addPcpnClientLov) {
        this.addPcpnClientLov = addPcpnClientLov;
    }

    public UIComponent getAddPcpnClientLov() {
        return addPcpnClientLov;
    }

    /** Puts the participant selection step (SELECT_PCPN_FEEDBACK) of the evaluation in progress. */
    protected void updateSelectAndTrackStepStatus() {
        // The data control must exist in the page's binding container under this exact name.
        PerformanceDocumentUIAMImpl am =
            (PerformanceDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();
        // pEvaluationId comes from page flow scope; the step status is set for the logged-in
        // user's person id.
        am.updateEvalStepStatus(getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}")),
                                HcmSessionUtil.getUserPersonId(), "SELECT_PCPN_FEEDBACK", "INPROG");
    }
}
