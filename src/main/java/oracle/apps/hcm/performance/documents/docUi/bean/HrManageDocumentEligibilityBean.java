/*
 * Backs an HR admin page that searches and sorts employees for document eligibility. A faceted
 * search query is parsed into a map kept in page flow scope under pFacetedSearchMap.
 * refreshHRAdminView then hands that map and the sort expression in pSelectionInSort to the admin
 * application module and refreshes the results panel. The sort LOV and the mobile sort menu only
 * change the stored sort and call that same refresh, so the last search is reused. Entry resets
 * the selection holders, the default sort and the search rules, while cancel and done both roll
 * back and close.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.hcmHomePage.publicUi.dc.facetedSearch.FacetedSearchState;
import oracle.apps.hcm.hcmHomePage.publicUi.dc.facetedSearch.util.FacetedSearchCriteriaAdapter;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.HRDocumentAdminFacetedSearchAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.HRDocumentAdminUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.ViewCriteria;
import oracle.xml.parser.v2.XMLElement;

public class HrManageDocumentEligibilityBean extends BaseAdminBean {

	/**
	 * A single instance is kept for the bean; each call to getDefaultFacetedSearchState replaces
	 * its view criteria in place.
	 */
	private FacetedSearchState _defaultFacetedSearchState = new FacetedSearchState();

	/**
	 * May be unbound, in which case refreshHRAdminView finds the panel by its id instead.
	 */
	private RichPanelGroupLayout hrDocsResultsPanel;

	private RichPopup sortByMenuPopup;

	public void queryListener(XMLElement inViewCriteria) {

		if (AppsLogger.isEnabled(AppsLogger.FINER))
			AppsLogger.write(this, "Entering queryListener", AppsLogger.FINER);

		FacetedSearchCriteriaAdapter adap = FacetedSearchCriteriaAdapter.getAdapterInstanceFromVC(inViewCriteria);

		// parseVC is inherited; its result replaces any earlier search map, so filters never
		// accumulate across queries.
		Map parsedMap = parseVC(adap);

		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();

		// Kept in page flow scope so later sort changes can requery with the same filters without
		// a new search event.
		pageFlowScope.put("pFacetedSearchMap", parsedMap);

		refreshHRAdminView();
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Leaving queryListener", AppsLogger.FINER);
		}
	}

	public void refreshHRAdminView() {
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Entering refreshHRAdminView", AppsLogger.FINER);
		}

		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();

		String sortValue = (String) pageFlowScope.get("pSelectionInSort");

		Map searchMap = (Map) pageFlowScope.get("pFacetedSearchMap");

		// The search map goes to the module before the sort value. The sort comes from scope, for
		// example UPPER(LastName) asc after entry or the value last chosen in either sort control.
		getAM().processFacetedSearchManageEligibility(searchMap);

		getAM().initHrManageDocumentEligibility(sortValue);
		// Fallback when the panel binding is absent; if no component with id hy03Pgl is found
		// either, the query still runs but no region refresh is triggered.
		if (null == hrDocsResultsPanel) {
			UIComponent uc = findComponentInRoot("hy03Pgl");
			if (uc != null) {
				TalentUIUtil.refreshRegion(uc);
			}
		} else {
			TalentUIUtil.refreshRegion(hrDocsResultsPanel);
		}
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Leaving refreshHRAdminView", AppsLogger.FINER);
		}
	}

	public void initHrManageDocumentEligibility() {

		if (AppsLogger.isEnabled(AppsLogger.FINER))
			AppsLogger.write(this, "Entering initHrManageDocumentEligibility", AppsLogger.FINER);

		// New empty holders on every entry, so selections from an earlier visit to the page do not
		// carry over.
		Map selectedEmployeeRowMap = new HashMap();
		List selectedEmployee = new ArrayList();

		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
		(pageFlowScope).put("selectedEmployeeRowMap", (selectedEmployeeRowMap));
		(pageFlowScope).put("selectedEmployee", (selectedEmployee));

		// Default sort expression, written under the same key the sort handlers overwrite and
		// refreshHRAdminView reads.
		pageFlowScope.put("pSelectionInSort", "UPPER(LastName) asc");
		pageFlowScope.put("pPageEntry", true);

		// Clear previous search rules.
		resetRules();

		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Leaving initHrManageDocumentEligibility", AppsLogger.FINER);
		}
	}

	public void onSortByLOVChange(ValueChangeEvent valueChangeEvent) {

		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Entering onSortByLOVChange", AppsLogger.FINER);
		}
		// The new LOV value is stored unchanged as the sort expression, so the LOV values must
		// already be valid order-by text.
		String sortValue = (String) valueChangeEvent.getNewValue();

		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();

		pageFlowScope.put("pSelectionInSort", sortValue);

		refreshHRAdminView();

		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Leaving onSortByLOVChange", AppsLogger.FINER);
		}
	}

	public void onSortByMobile(ActionEvent actionEvent) {

		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Entering onSortByMobile", AppsLogger.FINER);
		}

		// On mobile the chosen sort comes from the valueSelected attribute of the clicked
		// component rather than from a value change event.
		String sortValue = (String) actionEvent.getComponent().getAttributes().get("valueSelected");

		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();

		pageFlowScope.put("pSelectionInSort", sortValue);

		refreshHRAdminView();

		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Leaving onSortByMobile", AppsLogger.FINER);
		}
	}

	public void launchMassActionsPopup(ActionEvent actionEvent) {
		if (AppsLogger.isEnabled(AppsLogger.FINER))
			AppsLogger.write(this, "Entering launchMassActionsPopup", AppsLogger.FINER);

		Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();

		HashMap selectedEmployeeRowMap = (HashMap) pageFlowScope.get("selectedEmployeeRowMap");

		//get selected participants
		if (null == selectedEmployeeRowMap || 0 == selectedEmployeeRowMap.size()) {
			// A missing map and an empty map both count as no selection, so the flag is true on
			// both.
			PerformanceUIUtil.getPageFlowScope().put("NoParticipantSelected", true);
		} else {
			PerformanceUIUtil.getPageFlowScope().put("NoParticipantSelected", false);
		}

		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		hints.add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, actionEvent.getComponent());
		hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, actionEvent.getComponent());
		hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
				RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);

		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Leaving launchMassActionsPopup", AppsLogger.FINER);
		}
	}

	public void launchSortPopupMobile(ActionEvent actionEvent) {
		if (AppsLogger.isEnabled(AppsLogger.FINER))
			AppsLogger.write(this, "Entering launchSortPopupMobile", AppsLogger.FINER);

		// The popup is anchored to the component that raised the event and aligned after its start
		// edge.
		RichPopup.PopupHints hints = new RichPopup.PopupHints();
		hints.add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, actionEvent.getComponent());
		hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, actionEvent.getComponent());
		hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
				RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);

		PatternsPublicUtil.invokePopup(this.getSortByMenuPopup(), hints);

		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Leaving launchSortPopupMobile", AppsLogger.FINER);
		}
	}

	public FacetedSearchState getDefaultFacetedSearchState() {
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Entering getDefaultFacetedSearchState", AppsLogger.FINER);
		}

		// The default criteria come from the faceted search module and are turned into XML by the
		// inherited populatePojo before being set on the shared state.
		ViewCriteria vc = getFactedSearchAM().getDefaultViewCriteriaAdminManageEligibility();

		XMLElement e = populatePojo(vc);

		_defaultFacetedSearchState.setViewCriteria(e);
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Leaving getDefaultFacetedSearchState", AppsLogger.FINER);
		}

		return _defaultFacetedSearchState;
	}

	/**
	 * Looks up a separate data control from the one used by getAM; the two modules are reached
	 * independently.
	 */
	private HRDocumentAdminFacetedSearchAMImpl getFactedSearchAM() {
		return ((HRDocumentAdminFacetedSearchAMImpl) PerformanceUIUtil
				.getBindingContainer().findDataControl("HRDocumentAdminFacetedSearchAMDataControl")
				.getApplicationModule());
	}

	public void handleCancelAdminParticipantFeedback(ActionEvent actionEvent) {
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Entering handleCancelAdminParticipantFeedback", AppsLogger.FINER);
		}

		// Rollback comes first so edits made on the page are discarded before the inherited close
		// action runs.
		PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
		super.handleCloseAction(actionEvent);

		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Leaving handleCancelAdminParticipantFeedback", AppsLogger.FINER);
		}
	}

	private HRDocumentAdminUIAMImpl getAM() {
		return ((HRDocumentAdminUIAMImpl) PerformanceUIUtil.getBindingContainer()
				.findDataControl("HRDocumentAdminUIAMDataControl").getApplicationModule());
	}

	/**
	 * A replaced state object still has its view criteria overwritten on the next call to
	 * getDefaultFacetedSearchState.
	 */
	public void setDefaultFacetedSearchState(FacetedSearchState _defaultFacetedSearchState) {
		this._defaultFacetedSearchState = _defaultFacetedSearchState;
	}

	public void setHrDocsResultsPanel(RichPanelGroupLayout hrDocsResultsPanel) {
		this.hrDocsResultsPanel = hrDocsResultsPanel;
	}

	public RichPanelGroupLayout getHrDocsResultsPanel() {
		return hrDocsResultsPanel;
	}

	public void setSortByMenuPopup(RichPopup sortByMenuPopup) {
		this.sortByMenuPopup = sortByMenuPopup;
	}

	public RichPopup getSortByMenuPopup() {
		return sortByMenuPopup;
	}

	/**
	 * Done behaves exactly like cancel: it rolls back rather than commits, so nothing pending is
	 * saved on leaving.
	 */
	public void handleDoneAction(ActionEvent actionEvent) {
		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Entering handleDoneAction", AppsLogger.FINER);
		}

		PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
		super.handleCloseAction(actionEvent);

		if (AppsLogger.isEnabled(AppsLogger.FINER)) {
			AppsLogger.write(this, "Leaving handleDoneAction", AppsLogger.FINER);
		}
	}
}
