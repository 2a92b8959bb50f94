/*
 * Backs a page that acts on feedback for a chosen set of evaluation participants; the participants
 * are read as a list of ids from the page flow scope key pEvalParticipantIdList. Initialising
 * stores the number of selected rows and asks the admin application module to prepare the update
 * for those ids. Submit opens the warning popup only when pAdminAction is DELETE. Confirming in
 * that popup deletes the feedback through the module, commits and closes. Cancel rolls back and
 * closes, and dismissing the popup just hides it.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.HRDocumentAdminUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;

public class HrDocumentUpdatePcpnFBBean extends HrAdminPcpnFeedbackBean {

	/**
	 * Popup component bound through the setter below; submit and popup cancel both reach it
	 * through the getter.
	 */
	private RichPopup deleteActionWarningPopup;

	public void initHrDocumentUpdatePcpnFB() throws Exception {

		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Entering initHrDocumentDeletePcpnFB", AppsLogger.FINER);
		}

		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();

		// The count comes from the inherited getRows, so pEmployeeCount matches the rows the
		// parent bean holds rather than the size of the id list.
		Object[] rows = getRows();

		(pageFlowScope).put("pEmployeeCount", rows.length);

		List pEvalParticipantId = (List) pageFlowScope.get("pEvalParticipantIdList");

		String pAdminAction = (String) pageFlowScope.get("pAdminAction");

		// The id list is passed as read, so it must already be in page flow scope before this init
		// runs.
		getAM().initHrAdminUpdatePcpnFB(pEvalParticipantId);

		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Leaving initHrDocumentDeletePcpnFB", AppsLogger.FINER);
		}

	}

	private HRDocumentAdminUIAMImpl getAM() {
		return ((HRDocumentAdminUIAMImpl) PerformanceUIUtil.getBindingContainer()
				.findDataControl("HRDocumentAdminUIAMDataControl").getApplicationModule());
	}

	public void handleCancelUpdatePcpnFB(ActionEvent actionEvent) {

		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Entering handleCancelDeletePcpnFB", AppsLogger.FINER);
		}
		// Rollback runs before closing so that pending changes prepared since init are discarded
		// and not left in the shared data control.
		PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
		super.handleCloseAction(actionEvent);
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Leaving handleCancelDeletePcpnFB", AppsLogger.FINER);
		}

	}

	public void handleSubmitUpdatePcpnFB(ActionEvent actionEvent) {

		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Entering handleSubmitDeletePcpnFB", AppsLogger.FINER);
		}

		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();

		String pAdminAction = (String) pageFlowScope.get("pAdminAction");

		// Comparing from the literal keeps a missing pAdminAction from throwing; for any other
		// value, null included, this handler only logs.
		if ("DELETE".equals(pAdminAction))
			PatternsPublicUtil.invokePopup(getDeleteActionWarningPopup(), null);

		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Leaving handleSubmitDeletePcpnFB", AppsLogger.FINER);
		}

	}

	// localized warning shown before participant feedback is deleted
	@Override
	public String getDeleteWarningMessage() {
		return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_MF_RSP_DEL_PCPN_PERM");
	}

	@Override
	public void handleDeletePcpnFeedback(ActionEvent actionEvent) {

		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Entering handleDeletePcpnFeedback", AppsLogger.FINER);
		}
		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();

		List pEvalParticipantIds = (List) pageFlowScope.get("pEvalParticipantIdList");

		// The reason is read from the page binding at the moment of confirmation and passed to the
		// module under the key pActionReason.
		String pActionReason = (String) PerformanceUIUtil
				.evaluateEL("#{bindings.AdminActionReason.attributeValue}");

		HashMap pActionAttributes = new HashMap();
		pActionAttributes.put("pActionReason", pActionReason);

		// The delete must run before Commit, since Commit persists whatever this call changed;
		// closing comes last so a commit failure stops before the close.
		getAM().processMultiSelectActionsPcpnFeedback("delete", pEvalParticipantIds, pActionAttributes);

		PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");

		super.handleCloseAction(actionEvent);

		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Leaving handleDeletePcpnFeedback", AppsLogger.FINER);
		}

	}

	@Override
	public void cancelDeletePcpnFeedback(ActionEvent actionEvent) {
		// Only hides the popup; no rollback happens here, so the user returns to the page with its
		// pending state kept.
		PatternsPublicUtil.hidePopup(this.getDeleteActionWarningPopup());
	}

	@Override
	public void setDeleteActionWarningPopup(RichPopup deleteActionWarningPopup) {
		this.deleteActionWarningPopup = deleteActionWarningPopup;
	}

	@Override
	public RichPopup getDeleteActionWarningPopup() {
		return deleteActionWarningPopup;
	}
}
