/*
 * Backs an HR admin page where workers are found by faceted search, picked with checkboxes and
 * passed on to document creation. The search criteria (pFacetedSearchMap) and sort clause
 * (pSelectionInSort) live in page flow scope. Every change to either goes through
 * refreshHRCreateDocumentView, which re-runs the query on the UI application module and drops the
 * current selection. Selection is tracked in two places: an isSelected attribute on each row, and
 * a list of person ids under selectedEmployee whose size drives pCreateDocumentContinueEnabled.
 * Continue reads only the row flags, while the id list gates the button.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.UniversalPanelComponent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.hcmHomePage.publicUi.dc.facetedSearch.FacetedSearchState;
import oracle.apps.hcm.hcmHomePage.publicUi.dc.facetedSearch.util.FacetedSearchCriteriaAdapter;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.HRDocumentAdminFacetedSearchAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.HRDocumentAdminUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.Row;
import oracle.jbo.ViewCriteria;
import oracle.xml.parser.v2.XMLElement;

public class HrDocumentCreateSearchBean extends BaseAdminBean {

  private RichPanelGroupLayout hrDocsCreateResultsPanel;
  /**
   * One instance is reused for the bean's life; each getDefaultFacetedSearchState call overwrites
   * its view criteria rather than building a new state.
   */
  private FacetedSearchState _defaultFacetedSearchState = new FacetedSearchState();
  private RichPopup actionsDropDownPopup;
  private RichPopup sortMobilePopup;
  private RichCommandToolbarButton documentCreateContinueButton;
  /**
   * Used as the partial target after any selection change, so the Continue button's enabled state
   * is repainted.
   */
  private UniversalPanelComponent documentCreateSearchUP;

  /**
   * Seeds page flow scope before any search runs: a case-insensitive last-name ascending sort and
   * a disabled Continue, then calls resetRules.
   */
  public void initHRDocumentsCreateSearch() {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering initHRDocumentsCreateSearch", AppsLogger.FINER);
    }
    Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
    // put the default sort by into the pageFlowScope pSelectionInSort
    pageFlowScope.put("pSelectionInSort", "UPPER(WkrLastName) asc");
    // Continue stays off until a checkbox handler finds at least one selected person id.
    pageFlowScope.put("pCreateDocumentContinueEnabled", Boolean.FALSE);
    resetRules();

    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving initHRDocumentsCreateSearch", AppsLogger.FINER);
    }
  }

  /**
   * Receives the faceted search criteria as XML, converts them through the adapter and parseVC
   * into a map, then re-runs the query.
   */
  public void queryListener(XMLElement el) {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering queryListener", AppsLogger.FINER);
    }
    FacetedSearchCriteriaAdapter adap = FacetedSearchCriteriaAdapter.getAdapterInstanceFromVC(el);
    Map parsedMap = parseVC(adap);

    //put parsedMap to pageFlowScope
    Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
    // Kept in page flow scope so later sort changes re-run with the same criteria instead of
    // losing the filters.
    pageFlowScope.put("pFacetedSearchMap", parsedMap);

    refreshHRCreateDocumentView();

    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving queryListener", AppsLogger.FINER);
    }
  }

  /**
   * Rebuilds the default criteria from the faceted-search application module on every call and
   * returns the shared state object.
   */
  public FacetedSearchState getDefaultFacetedSearchState() {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering getDefaultFacetedSearchState", AppsLogger.FINER);
    }
    ViewCriteria vc = getFactedSearchAM().getDefaultDocSearchViewCriteria();
    //build the view criteria pojo
    XMLElement e = populatePojo(vc);
    _defaultFacetedSearchState.setViewCriteria(e);
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving getDefaultFacetedSearchState", AppsLogger.FINER);
    }
    return _defaultFacetedSearchState;
  }

  /**
   * Hands the chosen rows to the CreateDocuments navigation outcome.
   */
  public void continueForDocCreation(ActionEvent actionEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering continueForDocCreation", AppsLogger.FINER);
    }
    // Stores Row objects under pSelectedEmployee; this is a different key from selectedEmployee,
    // which holds only person ids.
    PerformanceUIUtil.getPageFlowScope().put("pSelectedEmployee", getSelectedRows());
    TalentUIUtil.navigate(actionEvent, "CreateDocuments");
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving continueForDocCreation", AppsLogger.FINER);
    }
  }

  /**
   * Collects every row of the create-search iterator whose isSelected attribute is true, across
   * all rows rather than only the displayed range.
   */
  private List<Row> getSelectedRows() {
    List<Row> selectedRows = new ArrayList<Row>();
    DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dcIteratorBindings =
      bindings.findIteratorBinding("HrDocumentCreateSearchVOIterator");
    // A range size of -1 makes the range span every row, so rows outside the current page are
    // scanned too. The iterator keeps this setting after the call.
    dcIteratorBindings.setRangeSize(-1);
    Row[] rows = dcIteratorBindings.getAllRowsInRange();
    Boolean isSelected;
    for (Row row : rows) {
      isSelected = (Boolean) row.getAttribute("isSelected");
      // A null attribute counts as not selected, so rows never touched by a checkbox are skipped.
      if (isSelected != null && isSelected)
        selectedRows.add(row);
    }

    return selectedRows;
  }

  /**
   * Re-runs the search with the stored criteria and sort, then clears all selection state, because
   * ids picked under the old result set no longer apply.
   */
  public void refreshHRCreateDocumentView() {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering refreshHRCreateDocumentView", AppsLogger.FINER);
    }
    // Unticks the select-all box before the new result set appears.
    refreshSelectAllFlag(Boolean.FALSE);
    //get sortBy from pageFlowScope
    Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
    String sortValue = (String) pageFlowScope.get("pSelectionInSort");

    //get searchCriteria from pageFlowScope
    Map searchMap = (Map) pageFlowScope.get("pFacetedSearchMap");

    // Criteria are applied before the query call on the next line so that the execution with the
    // sort clause uses them. searchMap is null if queryListener has not yet run.
    getAM().processDocumentCreateFacetedSearch(searchMap);
    getAM().initHRDocumentsCreateSearch(sortValue);
    UIComponent uc = findComponentInRoot("hh04Pgl");
    if (uc != null) {
      TalentUIUtil.refreshRegion(uc);
    }
    // Dropping the list, rather than emptying it, is fine: both checkbox handlers recreate it
    // lazily when the key is null.
    pageFlowScope.put("selectedEmployee", null);
    pageFlowScope.put("pCreateDocumentContinueEnabled", Boolean.FALSE);
    // Each region is refreshed only when the component is found in the view root; a missing id is
    // skipped silently.
    uc = findComponentInRoot("hh01Upl");
    if (uc != null) {
      TalentUIUtil.refreshRegion(uc);
    }

    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving refreshHRCreateDocumentView", AppsLogger.FINER);
    }
  }

  /**
   * The new value is a sort clause string in the same form as the default set in
   * initHRDocumentsCreateSearch. Changing the sort also clears the selection, because it goes
   * through the full refresh.
   */
  public void onSortByLOVChange(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering onSortByLOVChange", AppsLogger.FINER);
    }
    String sortValue = (String) valueChangeEvent.getNewValue();
    Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
    pageFlowScope.put("pSelectionInSort", sortValue);

    refreshHRCreateDocumentView();
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving onSoryByLOVChange", AppsLogger.FINER);
    }
  }

  /**
   * Resolves the application module through its data control on every call, so it always uses the
   * current binding container.
   */
  private HRDocumentAdminUIAMImpl getAM() {
    HRDocumentAdminUIAMImpl am =
      (HRDocumentAdminUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("HRDocumentAdminUIAMDataControl").getApplicationModule();

    return am;

  }

  /**
   * Same lookup pattern as getAM, but for the separate faceted-search application module that
   * supplies the default criteria.
   */
  private HRDocumentAdminFacetedSearchAMImpl getFactedSearchAM() {
    HRDocumentAdminFacetedSearchAMImpl am =
      (HRDocumentAdminFacetedSearchAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("HRDocumentAdminFacetedSearchAMDataControl").getApplicationModule();

    return am;
  }

  public void setHrDocsCreateResultsPanel(RichPanelGroupLayout hrDocsCreateResultsPanel) {
    this.hrDocsCreateResultsPanel = hrDocsCreateResultsPanel;
  }

  public RichPanelGroupLayout getHrDocsCreateResultsPanel() {
    return hrDocsCreateResultsPanel;
  }

  public void setActionsDropDownPopup(RichPopup actionsDropDownPopup) {
    this.actionsDropDownPopup = actionsDropDownPopup;
  }

  public RichPopup getActionsDropDownPopup() {
    return actionsDropDownPopup;
  }

  public void setSortMobilePopup(RichPopup sortMobilePopup) {
    this.sortMobilePopup = sortMobilePopup;
  }

  public RichPopup getSortMobilePopup() {
    return sortMobilePopup;
  }

  /**
   * Opens the mobile sort popup aligned after the start of the button that fired the event.
   */
  public void launchSortMobilePopup(ActionEvent actionEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering launchSoryMobilePopup", AppsLogger.FINER);
    }
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    hints.add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, actionEvent.getComponent());
    hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, actionEvent.getComponent());
    hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
              RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
    PatternsPublicUtil.invokePopup(getSortMobilePopup(), hints);
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving launchSoryMobilePopup", AppsLogger.FINER);
    }
  }

  public void onSortByMobile(ActionEvent actionEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering onSortByMobile", AppsLogger.FINER);
    }
    // The mobile path reads the sort clause from the clicked item's valueSelected attribute, then
    // follows the same store-and-refresh path as the sort list.
    String sortValue = (String) actionEvent.getComponent().getAttributes().get("valueSelected");
    Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
    pageFlowScope.put("pSelectionInSort", sortValue);

    refreshHRCreateDocumentView();
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving onSortByMobile", AppsLogger.FINER);
    }
  }

  /**
   * Handles one row's checkbox, keeping the row flag and the person-id list in step and
   * recomputing whether Continue is enabled.
   */
  public void onSelectBoxChange(ValueChangeEvent valueChangeEvent) {

    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering onSelectBoxChange", AppsLogger.FINER);
    }
    // Set the values on the row
    Boolean selectedValue = (Boolean) valueChangeEvent.getNewValue();
    // Writing the flag onto the current row is what makes getSelectedRows pick this row on
    // Continue.
    PerformanceUIUtil.setEL("#{row.isSelected}", selectedValue);
    Long personId = (Long) PerformanceUIUtil.evaluateEL("#{row.PersonId}");

    // Get the selected employee list from pageFlowScope
    Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
    List selectedEmployee = null;
    // The list is created lazily, because refreshHRCreateDocumentView resets the key to null.
    if (pageFlowScope.get("selectedEmployee") == null) {
      selectedEmployee = new ArrayList<Object>();
      pageFlowScope.put("selectedEmployee", selectedEmployee);
    }
    selectedEmployee = (List) pageFlowScope.get("selectedEmployee");
    if (selectedValue) {
      selectedEmployee.add(personId);
    } else {
      // Removal happens only when the box had a prior value; an uncheck from a null old value
      // leaves the list unchanged.
      if (valueChangeEvent.getOldValue() != null) {
        if (!selectedValue) {
          // personId is a Long, so this removes by equality, not by index. For example, after
          // checking ids 101 and 102, unchecking 101 leaves [102] and also unticks select-all.
          selectedEmployee.remove(personId);
          refreshSelectAllFlag(Boolean.FALSE);
        }
      }
    }

    // Enable continue only when employees are selected
    if (selectedEmployee != null && (selectedEmployee.size() > 0)) {
      pageFlowScope.put("pCreateDocumentContinueEnabled", Boolean.TRUE);
    } else {
      pageFlowScope.put("pCreateDocumentContinueEnabled", Boolean.FALSE);
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(getDocumentCreateSearchUP());
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving onSelectBoxChange", AppsLogger.FINER);
    }
  }

  public void setDocumentCreateContinueButton(RichCommandToolbarButton documentCreateContinueButton) {
    this.documentCreateContinueButton = documentCreateContinueButton;
  }

  public RichCommandToolbarButton getDocumentCreateContinueButton() {
    return documentCreateContinueButton;
  }

  public void setDocumentCreateSearchUP(UniversalPanelComponent documentCreateSearchUP) {
    this.documentCreateSearchUP = documentCreateSearchUP;
  }

  public UniversalPanelComponent getDocumentCreateSearchUP() {
    return documentCreateSearchUP;
  }

  /**
   * Handles the select-all checkbox by having the model flag or unflag every row and rebuilding
   * the id list to match.
   */
  public void selectAllBoxChange(ValueChangeEvent valueChangeEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering selectAllBoxChange", AppsLogger.FINER);
    }
    // Set the values on the row
    valueChangeEvent.getComponent().processUpdates((FacesContext.getCurrentInstance()));
    BindingContext.getCurrent().getCurrentBindingsEntry();

    // Get the selected employee list from pageFlowScope
    Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
    List selectedEmployee = null;
    if (pageFlowScope.get("selectedEmployee") == null) {
      selectedEmployee = new ArrayList<Object>();
      pageFlowScope.put("selectedEmployee", selectedEmployee);
    }
    selectedEmployee = (List) pageFlowScope.get("selectedEmployee");
    Boolean selectedValue = (Boolean) valueChangeEvent.getNewValue();
    if (selectedValue) {
      // The model marks every row and returns a map keyed by person id; the id list is filled
      // from those keys alone, as rows checked one by one are among them.
      Map selectedMap = getAM().selectAllRows(selectedValue, "hrcreate");
      // Clearing before addAll makes the list exactly the returned key set, with no ids left over
      // from single-row clicks.
      selectedEmployee.clear();
      selectedEmployee.addAll(selectedMap.keySet());
    } else {
      // On untick, the model clears every row flag and the id list is emptied, which disables
      // Continue below.
      if (valueChangeEvent.getOldValue() != null) {
        if (!selectedValue) {
          getAM().selectAllRows(selectedValue, "hrcreate");
          selectedEmployee.clear();
        }
      }
    }
    // Enable continue only when employees are selected
    if (selectedEmployee != null && (selectedEmployee.size() > 0)) {
      pageFlowScope.put("pCreateDocumentContinueEnabled", Boolean.TRUE);
    } else {
      pageFlowScope.put("pCreateDocumentContinueEnabled", Boolean.FALSE);
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(getDocumentCreateSearchUP());
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving selectAllBoxChange", AppsLogger.FINER);
    }
  }

  /**
   * Stores the select-all box value and repaints its container. Refresh and single-row unticks
   * both pass FALSE here, so the box never stays ticked over a partial selection.
   */
  private void refreshSelectAllFlag(Boolean flagVal) {
    Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
    pageFlowScope.put("selectAllBoxValue", flagVal);
    UIComponent uc = findComponentInRoot("hh04Pgl");
    if (uc != null) {
      TalentUIUtil.refreshRegion(uc);
    }
  }

  /**
   * Leaves the page. With no pCalledFrom, or an empty one, it closes the main task through its
   * binding; otherwise it navigates with the return outcome.
   */
  public void handleDoneAction(ActionEvent actionEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering handleDoneAction", AppsLogger.FINER);
    }

    String calledFrom = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
    if (calledFrom == null || "".equals(calledFrom)) {
      PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
    } else {
      TalentUIUtil.navigate(actionEvent, "return");
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving handleDoneAction", AppsLogger.FINER);
    }
  }
}
