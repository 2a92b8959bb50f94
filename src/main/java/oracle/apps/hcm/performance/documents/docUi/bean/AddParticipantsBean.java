package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.OperationBinding;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.util.ResetUtils;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.messages.FndMessagesUtil;
import oracle.apps.fnd.applcore.patterns.ui.components.UniversalPanelComponent;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.SelectAndTrackParticipantsUIAMImpl;
import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ValidationException;

/**
 * Backing bean for the add participants page. Selection state lives in pageFlowScope, and
 * candidate rows live in the five transient participant iterators.
 */
public class AddParticipantsBean extends SelectAndTrackParticipantBean {

  private RichListView searchParticipantList;
  private RichPanelGroupLayout addPcpnGroupLayout;
  private UniversalPanelComponent addPcpnUP;

  //================Method definitions=============

  /**
   * <p>
   * Initializes the add participants page: copies the parameters map into the pageFlowScope,
   * 		loads the managers for the role type and resets the selection state.
   *  
   * @param 	None
   * @return  None
   */
  public void initAddParticipants() {
    //Extracting the parameters from the pageFlowScope var pParamsMap.
    Map paramsMap =
      (Map)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParamsMap}"); 
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    Map pfs = adfFacesContext.getPageFlowScope();
    //Putting back the parameters into the pageFlowScope to be consumed from the code ahead.
    pfs.putAll(paramsMap);
    // Managers are loaded for the role type before the selection list and send button are reset.
    getSelectAndTrackAM().loadManagers((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"));
    //init the page
    //set the navigation outcome as "SEND_REQUEST"
    PerformanceUIUtil.setEL("#{pageFlowScope.pAction}", "SEND_REQUEST");
    //by default select no one
    PerformanceUIUtil.setEL("#{pageFlowScope.selectedPcpnsList}", 
                            new ArrayList<Long>());
    PerformanceUIUtil.setEL("#{pageFlowScope.sendRequestEnabled}", false);

  }

  /**
   * This method identifies the SelectAndTrack AM used in pageDef file and return it. 
   *
   */
  private SelectAndTrackParticipantsUIAMImpl getSelectAndTrackAM() {
    SelectAndTrackParticipantsUIAMImpl selectParticipantsUIAM =
      (SelectAndTrackParticipantsUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("SelectAndTrackParticipantsUIAMDataControl").getApplicationModule();
    return selectParticipantsUIAM;
  }

  /**
   * <p>
   * This method is called to search an participants added through LOV and
   *     re-render the participant UP and Submit and Cancel buttons to display the enable
   *     or disable state in addParticipants.jsff page.
   * @param  - 	Standard JSF value change event of the helper input text box.
   * @return  None
   */
  public void addPersonLovChangeListener(ValueChangeEvent valueChangeEvent) {
    // Expects a set holding exactly one person id string. An empty set throws
    // ArrayIndexOutOfBoundsException on element 0.
    HashSet newValueSet = (HashSet)valueChangeEvent.getNewValue();
    String personIdString =
      (String)newValueSet.toArray()[0]; //extract the only selected pesonId

    // Throws NumberFormatException if the selected value is not numeric.
    Long personId = new Long(personIdString);
    //call the AM VO search query with the given person id
    getSelectAndTrackAM().searchParticipant(personId, 
                                            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"));
    // The same set instance is cleared and then stored back as the LOV value, so the next pick
    // starts empty.
    newValueSet.clear(); //clear the set, so that we can add the next search
    //re-set the helper input text box value as empty, so that we can again proceed with next search
    PerformanceUIUtil.setEL("#{pageFlowScope.searchPersonId}", newValueSet);
    //while doing the search update the submit button as well:
    //we always add a placeholder value to the selected participants list
    //so that the submit button gets enabled
    ArrayList selectedPcpns =
      (ArrayList)PerformanceUIUtil.evaluateEL("#{pageFlowScope.selectedPcpnsList}");
    //add the dummy records into selectedPcpns to enable the submit button
    selectedPcpns.add(1L);

    // One entry was just added, so the size is always above zero here and the send button is
    // enabled.
    if (selectedPcpns.size() > 0) {
      PerformanceUIUtil.setEL("#{pageFlowScope.sendRequestEnabled}", true);
    } else {
      PerformanceUIUtil.setEL("#{pageFlowScope.sendRequestEnabled}", false);
    }

    //re-render the components
    AdfFacesContext.getCurrentInstance().addPartialTarget(getAddPcpnUP());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getAddPcpnGroupLayout());
    // Also refreshes the client LOV so it shows the cleared value.
    AdfFacesContext.getCurrentInstance().addPartialTarget(getAddPcpnClientLov());


  }


  /**
   * <p>This method is called when user click Submit button in addParticipant.jsff page.
   *     Validates the selected roles and the maximum number of participants, adds the
   *     selected participants through the SelectAndTrack AM and commits.
   * @throws - 	JboException when a selected participant has no role, ValidationException when the maximum is exceeded.
   * @param  - 	actionEvent JSF standard action event.
   * @return None
   */
  public void saveActionListener(ActionEvent actionEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINE))
      AppsLogger.write(this, 
                                 "Module::HcmPerformanceManagement - Description:: <Method Description>"   
                                   
                                 + " - Operation::Entry - Method Name::saveActionListener"   
                                 + " - Current System Time = " + System.currentTimeMillis(), 
                                 AppsLogger.FINE);

    //if role id is not selected for any of the new participants, display error message
    if (!isRoleIdExistForAll()) {
      // The role check runs before the maximum check, so a missing role is reported even when the
      // count is also over the limit.
      throw new JboException(FndMessagesUtil.FndResourceBundle.class, 
                             "HRA:::HRA_MF_SELECT_ROLE_PCPN", 
                             null);
    }

    Map<String, Object> pageFlowScope =
      AdfFacesContext.getCurrentInstance().getPageFlowScope();
    String setRoleMaximumsFlag =
      (String)pageFlowScope.get("pSetRoleMaximumsFlag");
    Boolean valid = Boolean.TRUE;
    SelectAndTrackParticipantsUIAMImpl selectParticipantsUIAM =
      (SelectAndTrackParticipantsUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("SelectAndTrackParticipantsUIAMDataControl").getApplicationModule();

    // Maximums are enforced only when the flag is exactly "Y". A null or any other value skips the
    // check.
    if ("Y".equals(setRoleMaximumsFlag)) {
      valid = selectParticipantsUIAM.validateMaximumParticipants();
    }

    if (valid) {

      // Read before the commit and reused afterwards for rating generation and the contextual
      // area.
      Long pEvaluationId =
        getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));

      HashMap addedPcpns =
        selectParticipantsUIAM.addSelectedPcpnSections((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"));
      List selectedPcpnsList = (ArrayList)addedPcpns.get("addedPcpnList");
      PerformanceUIUtil.setEL("#{pageFlowScope.pSendRequestParticipantList}", 
                              selectedPcpnsList);

      //update status - trigger calculate step status for selected transactions

      updateSelectAndTrackStepStatus();

      DCBindingContainer binding =
        (DCBindingContainer)PerformanceUIUtil.evaluateEL("#{bindings}");
      OperationBinding opr = (OperationBinding)binding.get("Commit");
      // The first commit persists the added participants and step status. Rating generation
      // depends on it succeeding.
      opr.execute();
      List list = opr.getErrors();
      // When the commit reports errors, the cache is cleared and rating generation and re-query
      // are skipped. Navigation below still happens.
      if (list != null && !list.isEmpty()) {      
        selectParticipantsUIAM.clearPcpnCache();
      }//if commit has any problem, clear the cache
      else {//if commit success then generate the evaluation rating, commit and re-execute the participant VO
        
        selectParticipantsUIAM.generateEvaluationRating(pEvaluationId);
        
        // A second commit persists the ratings generated from the first commit's data.
        PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
  
        String pSortBy =
          (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSortBy}");
  
        // Re-queries the participant list with the current sort so the page shows the newly added
        // rows.
        selectParticipantsUIAM.executeSelectAndTrackParticipantVO(getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}")), 
                                                                  (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"), 
                                                                  pSortBy);
  
        selectParticipantsUIAM.initContextualArea(pEvaluationId, 
                                                  (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"));
      }

      if (AppsLogger.isEnabled(AppsLogger.FINE))
        AppsLogger.write(this, 
                                   "Module::HcmPerformanceManagement - Description:: <Method Description>"   
                                     
                                   + " - Operation::Return - Method Name::saveActionListener"   
                                   + " - Current System Time = " + System.currentTimeMillis(), 
                                   AppsLogger.FINE);

      // Reached after both the success and the error path of the commit.
      TalentUIUtil.navigate(actionEvent, "cancel");

    } else {
      //throw error
      throw new ValidationException(FndMessagesUtil.FndResourceBundle.class, 
                                    "HRA:::HRA_MF_PCPN_MAX_NUM_ALLOW_ERR", 
                                    null);
    }

  }

  /**
   * <p>
   * This method implements the form master Cancel button in footer template.
   * 		It calls the navigate utility method of TalentUIUtil with the "cancel" outcome.
   * @param - actionEvent user performed action object.
   * return  - None
   */
  public void handleCancelAction(ActionEvent actionEvent) {
    TalentUIUtil.navigate(actionEvent, "cancel");
  }

  /**
   * <p>
   * Sets the search participant list component.
   * @param  - searchParticipantList of type <code>RichListView</code>
   * @return None
   */
  public void setSearchParticipantList(RichListView searchParticipantList) {
    this.searchParticipantList = searchParticipantList;
  }

  public RichListView getSearchParticipantList() {
    return searchParticipantList;
  }

  public void setAddPcpnGroupLayout(RichPanelGroupLayout addPcpnGroupLayout) {
    this.addPcpnGroupLayout = addPcpnGroupLayout;
  }

  public RichPanelGroupLayout getAddPcpnGroupLayout() {
    return addPcpnGroupLayout;
  }
  /**
   * <p>
   * This method implements the Send Request button in Add Participants page.
   * 		Collects the selected participants and navigates to the send request page.
   * @param  actionEvent user perfomed action object.
   * @return None
   */   public void sendRequestListener(ActionEvent actionEvent) {

    //if role id is not selected for any of the new participants, display error message
    if (!isRoleIdExistForAll()) {
      throw new JboException(FndMessagesUtil.FndResourceBundle.class, 
                             "HRA:::HRA_MF_SELECT_ROLE_PCPN", 
                             null);
    }

    Map<String, Object> pageFlowScope =
      AdfFacesContext.getCurrentInstance().getPageFlowScope();
    String setRoleMaximumsFlag =
      (String)pageFlowScope.get("pSetRoleMaximumsFlag");

    Boolean valid = Boolean.TRUE;

    if ("Y".equals(setRoleMaximumsFlag)) {
      SelectAndTrackParticipantsUIAMImpl selectParticipantsUIAM =
        (SelectAndTrackParticipantsUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("SelectAndTrackParticipantsUIAMDataControl").getApplicationModule();
      valid = selectParticipantsUIAM.validateMaximumParticipants();
    }
    
    if (valid) {
      // A new empty list replaces any previous one before collecting, because
      // preprareEvalPcpnLists appends ids to whatever list is in pageFlowScope.
      List<Long> pcpnIdList = new ArrayList<Long>();
      TalentUIUtil.setEL("#{pageFlowScope.pSendRequestParticipantList}", 
                         pcpnIdList);

      List<String> finalList = new ArrayList<String>();
      // The iterator order fixes the order of names. Example: one matrix manager then one peer
      // gives "M, P".
      finalList.addAll(preprareEvalPcpnLists("MatrixManagerTransientVOIterator"));
      finalList.addAll(preprareEvalPcpnLists("ParticipantTransientSearchVOIterator"));
      finalList.addAll(preprareEvalPcpnLists("PeerTransientVOIterator"));
      finalList.addAll(preprareEvalPcpnLists("DirectReportsTransientVOIterator"));
      finalList.addAll(preprareEvalPcpnLists("RecentTransientVOIterator"));

      // Names are joined with ", ". The result stays null when no row is selected in any iterator.
      String stringList = null;
      for (String name : finalList) {
        if (stringList == null) {
          stringList = name;
        } else {
          stringList = stringList + ", " + name;
        }
      }
      TalentUIUtil.setEL("#{pageFlowScope.pParticipantNameList}", stringList);
      TalentUIUtil.navigate(actionEvent, "sendRequest");
    }else{
       throw new ValidationException(FndMessagesUtil.FndResourceBundle.class, 
                                     "HRA:::HRA_MF_PCPN_MAX_NUM_ALLOW_ERR", 
                                     null);     
     }
  }


  /**
   * Collects the display names of the selected rows of the given iterator and
   * appends their participant ids to pSendRequestParticipantList.
   */
  private List preprareEvalPcpnLists(String iteratorName) {
    List<String> pcpnList = new ArrayList<String>();
    // The ids are added directly into the pageFlowScope list, so this method must run after that
    // list is set.
    List<Long> pcpnIdList =
      (List)TalentUIUtil.evaluateEL("#{pageFlowScope.pSendRequestParticipantList}");
    BindingContainer bindings1 = TalentUIUtil.getBindings();
    DCIteratorBinding iterator =
      (DCIteratorBinding)bindings1.get(iteratorName);
    TalentViewObjectImpl viewObject =
      (TalentViewObjectImpl)iterator.getViewObject();
    // A separate row set iterator walks the rows without moving the binding's current row. It must
    // be closed after use.
    RowSetIterator rsi = viewObject.createRowSetIterator("");
    while (rsi.hasNext()) {
      Row row = rsi.next();
      Long personId = (Long)row.getAttribute("ParticipantId");
      String name = (String)row.getAttribute("DisplayName");
      Boolean selected = (Boolean)row.getAttribute("Selected");
      // Only rows whose Selected attribute is exactly TRUE are collected. A null value counts as
      // unselected.
      if (Boolean.TRUE.equals(selected)) {
        pcpnList.add(name);
        pcpnIdList.add(personId);
      }
    }
    rsi.closeRowSetIterator();
    return pcpnList;
  }
  /**
   * <p>
   * Method call invocation triggered from addPArticipant.jsff main configurable area.
   *     Method called to remove the selected participant from search list of values acts as an approved list.
   * 	this method removes the selected rows from iterator.
   * @param  actionEvent user perfomed action object.
   * @return None
   */

  public void deleteSearchListener(ActionEvent actionEvent) {

    //get the current person id from the page itself
    Long selPersonId =
      (Long)PerformanceUIUtil.evaluateEL("#{pts.bindings.ParticipantId.inputValue}");


    BindingContainer bindings1 = TalentUIUtil.getBindings();
    DCIteratorBinding iterator =
      (DCIteratorBinding)bindings1.get("ParticipantTransientSearchVOIterator");
    TalentViewObjectImpl viewObject =
      (TalentViewObjectImpl)iterator.getViewObject();
    RowSetIterator rsi = viewObject.createRowSetIterator("");

    while (rsi.hasNext()) {
      Row row = rsi.next();
      Long personId = (Long)row.getAttribute("ParticipantId");
      // Only the first row with a matching id is removed.
      if (selPersonId.equals(personId)) {
        row.remove();
        break;
      }
    }
    rsi.closeRowSetIterator();

    //update the submit button state after deleting the search result
    ArrayList selectedPcpns =
      (ArrayList)PerformanceUIUtil.evaluateEL("#{pageFlowScope.selectedPcpnsList}");
    //remove dummy record used to enable the submit button
    selectedPcpns.remove(1L);

    if (selectedPcpns.size() > 0) {
      PerformanceUIUtil.setEL("#{pageFlowScope.sendRequestEnabled}", true);
    } else {
      PerformanceUIUtil.setEL("#{pageFlowScope.sendRequestEnabled}", false);
    }
    //re-render the components
    AdfFacesContext.getCurrentInstance().addPartialTarget(getAddPcpnUP());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getAddPcpnGroupLayout());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getAddPcpnClientLov());

  }

  /**
   * <p>
   * This method is called when the select box of participants in addParticipants.jsff page is 
   *     selected/unselected.At any time when one row is selected, the submit and cancel functionality is enabled.
   *     <p>
   *     This method is kept only for enable/disable submit button functionality.In short if any one row is selected from each section
   *     we have to enable submit button.
   * @param  - valueChangeEvent JSF standard value change event object
   * @return None
   */
  public void addPcpnSelectBoxChange(ValueChangeEvent valueChangeEvent) {

    ArrayList selectedPcpns =
      (ArrayList)PerformanceUIUtil.evaluateEL("#{pageFlowScope.selectedPcpnsList}");

    //placeholder value; only the number of entries in the list matters
    Long selPersonId = 1L;

    // Any value other than TRUE, including null, is handled as an uncheck.
    if (Boolean.TRUE.equals(valueChangeEvent.getNewValue())) {
      selectedPcpns.add(selPersonId);
    } else {
      selectedPcpns.remove(selPersonId);
    }

    if (selectedPcpns.size() > 0) {
      PerformanceUIUtil.setEL("#{pageFlowScope.sendRequestEnabled}", true);
    } else {
      PerformanceUIUtil.setEL("#{pageFlowScope.sendRequestEnabled}", false);
    }
    //push the submitted value of the select box to the model
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());

    // Resets the panel's input components so the refresh shows model values rather than stale
    // submitted ones.
    ResetUtils.reset(getAddPcpnUP());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getAddPcpnUP());

  }

  public void setAddPcpnUP(UniversalPanelComponent addPcpnUP) {
    this.addPcpnUP = addPcpnUP;
  }

  public UniversalPanelComponent getAddPcpnUP() {
    return addPcpnUP;
  }
  
  public void roleLOVValueChangeListener(ValueChangeEvent valueChangeEvent){
    //push the selected role to the model
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
  }
  /**
   * Returns true only when every selected row in all five transient views has a Role. Checking
   * stops at the first view that fails.
   */
  private boolean isRoleIdExistForAll() {

    BindingContainer bindings1 = TalentUIUtil.getBindings();
    //check in "ParticipantTransientSearchVOIterator"
    DCIteratorBinding iterator =
      (DCIteratorBinding)bindings1.get("ParticipantTransientSearchVOIterator");
    TalentViewObjectImpl participantViewObject =
      (TalentViewObjectImpl)iterator.getViewObject();
    Boolean unSelectedRoleExists =isRoleIdSelectedForAll(participantViewObject);
    
    if(unSelectedRoleExists){
    //check in "DirectReportsTransientVOIterator"
      iterator =  (DCIteratorBinding)bindings1.get("DirectReportsTransientVOIterator");
      TalentViewObjectImpl directReportsViewObject =
        (TalentViewObjectImpl)iterator.getViewObject();
      unSelectedRoleExists =isRoleIdSelectedForAll(directReportsViewObject);
    }
    
    if(unSelectedRoleExists){
    //check in "PeerTransientVOIterator"
      iterator =
      (DCIteratorBinding)bindings1.get("PeerTransientVOIterator");
      TalentViewObjectImpl peerTransientViewObject =
      (TalentViewObjectImpl)iterator.getViewObject();
      unSelectedRoleExists =isRoleIdSelectedForAll(peerTransientViewObject);
    }
    
    if(unSelectedRoleExists){
    //check in "MatrixManagerTransientVOIterator"
      iterator =
      (DCIteratorBinding)bindings1.get("MatrixManagerTransientVOIterator");
      TalentViewObjectImpl matrixManagerViewObject =
      (TalentViewObjectImpl)iterator.getViewObject();
      unSelectedRoleExists =isRoleIdSelectedForAll(matrixManagerViewObject);
    }
    
    if(unSelectedRoleExists){
    //check in "RecentTransientVOIterator"
      iterator =
      (DCIteratorBinding)bindings1.get("RecentTransientVOIterator");
      TalentViewObjectImpl recentViewObject =
      (TalentViewObjectImpl)iterator.getViewObject();
      unSelectedRoleExists =isRoleIdSelectedForAll(recentViewObject);
    }

    if (AppsLogger.isEnabled(AppsLogger.FINE))
      AppsLogger.write(this, 
                       "Module::HcmPerformanceManagement - Description:: returning value unSelectedRoleExists::" + unSelectedRoleExists   
                       + " - Operation::Leaving - Method Name::isRoleIdExistForAll"   
                       + " - Current System Time = " + System.currentTimeMillis(), 
                       AppsLogger.FINE);

    return unSelectedRoleExists;
  }
  
  /**
   * Unselected rows are ignored. An empty view, or one with no selected rows, yields true.
   */
  private boolean isRoleIdSelectedForAll(TalentViewObjectImpl viewObject){

    RowSetIterator rsi = viewObject.createRowSetIterator("");
    Boolean isSelectedForAll = Boolean.TRUE;
    while (rsi.hasNext()) {
      Row row = rsi.next();
      Boolean selected = (Boolean)row.getAttribute("Selected");
      if (Boolean.TRUE.equals(selected)) {
        if (row.getAttribute("Role") == null) {
          isSelectedForAll = false;
          break;
        }
      }
    }
    rsi.closeRowSetIterator();
    return isSelectedForAll;
  }
}
