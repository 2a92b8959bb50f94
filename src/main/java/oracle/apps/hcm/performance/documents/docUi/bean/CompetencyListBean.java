/*
 * Backs the page that lists the competency items of one evaluation section and lets users add,
 * delete, copy and refresh them. initCompetencyList is the hub: it loads the items through the
 * performance document application module, derives the value set, profile type and button flags,
 * and publishes them into page-flow scope; the add, delete and update handlers call it again at
 * their end. Handlers pass state through page-flow scope keys such as pParamsMap, rowKey and
 * pSelectedEvalItemId rather than through bean fields. This means addCompetencyListener must run
 * before saveAddCompetencyListener, and deleteCompetencyHandler before deleteCompetency. For the
 * person profile type, adds and deletes also update profile records, and each such flow commits
 * twice. The remaining getters build button states, labels, messages and list-of-values templates
 * from the same scope values.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.adf.view.rich.component.rich.input.RichInputSearch;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelCollectionEditComponent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.hcmHomePage.publicUi.util.HcmRestLovUtil;
import oracle.apps.hcm.performance.common.publicModel.util.HraPerfConstants;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.performance.documents.docUiModel.view.EvalSectionVORowImpl;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Controller bean to the Add/Delete Competency Page
 *
 */
public class CompetencyListBean extends PerformanceDocumentBean {

  /**
   * Popup bindings are injected by the page through the setters; deleteCompetencyHandler chooses
   * which of the delete popups to open, and the hide listeners close them.
   */
  private RichPopup deleteWarningPopup;
  /**
   * getDeleteWarningMessage builds its text from page-flow scope instead of returning this field,
   * so a value set here does not reach the page.
   */
  private String deleteWarningMessage;
  /**
   * Returned by getDeleteErrorMessage only when the item is neither mandatory nor rated by a
   * manager.
   */
  private String deleteErrorMessage;
  private String deletePersonCompItemErrorMessage;
  private RichPopup deleteErrorPopup;
  private RichPopup copyAndUpdateActionsPopup;
  private RichPopup copyAndUpdateMobileActionsPopup;
  private RichListView competencyList;
  /**
   * Written by initCompetencyList, but getIsUpdateDisabled recomputes and overwrites it on every
   * read, so the getter's result is what the page sees.
   */
  private Boolean isUpdateDisabled;
  private Boolean isCopyDisabled;
  private Boolean isUpdateButtonRendered;
  private RichPanelGroupLayout actionGlassCompPane;
  /**
   * The client id getters derive their ids from the bound panels and do not return these stored
   * strings.
   */
  private String massActionsCompClientId;
  private String actionGlassCompPaneId;
  private RichPanelGroupLayout massActionsCompPanel;
  /**
   * Maps the list-of-values id contentItemsLov to its pipe-separated display attributes; Name and
   * ItemDescription are the same attribute names used by getContentStamp and
   * getFilterAttributesMap. The map is filled by an instance initializer of an anonymous HashMap
   * subclass.
   */
  private static final Map<String, String> restLovAttributeMap =
    new HashMap<String, String>() {
      {
        put("contentItemsLov", "Name|ItemDescription");
      };
    };
  /**
   * Added as a partial target after add, cancel, delete and update so that the list region
   * re-renders with the new rows and filter state.
   */
  private PanelCollectionEditComponent panelCollectionEdit;
  private RichInputSearch contentItemClientLov;
  private RichPopup deletePersonCompItemErrorPopup;

  /**
   * Constructor method
   */
  public CompetencyListBean() {
    super();
  }

  /**
   * Reloads the section's items and recomputes every flag the page reads. It requires
   * pEvalSectionId and pParamsMap in page-flow scope, and pParamsMap must contain pEvaluationId,
   * pReferenceSectionId and pLoggedInPersonId. It also clears any pending add-row key, so calling
   * it after a save or delete also leaves add mode.
   */
  public void initCompetencyList() {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering initCompetencyList", AppsLogger.FINER);
    }
    // get the evalSectionId from the page flow scope
    Long evalSectionId =
      (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSectionId}");
    // retrieve the parameter map from the page flow scope
    Map pParamsMap =
      (Map)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParamsMap}");
    // pParamsMap is read without a null check, so this method depends on the task flow having put
    // it into scope first.
    Long evaluationId = (Long)pParamsMap.get("pEvaluationId");
    // The returned map carries the keys itemsList, pReadOnly, pRoleTypeCode and pTaskCode, which
    // are consumed further down.
    PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();
    //evaluation document id, evaluation section id
    HashMap resultsMap =
      perfDocAM.initEvalCompItemsFromEvalSection(evaluationId, evalSectionId);


    //now to query for the value set id based on the reference section id
    Long referenceSectionId =
      (Long)pParamsMap.get("pReferenceSectionId");
    // The value set id is written into pParamsMap, and the map is set back into scope so that
    // later EL reads of pParamsMap.pValueSetId see it.
    Long valueSetId = perfDocAM.getValueSetIdFromReferenceSectionId(referenceSectionId);
    // set the value set id in the pParamsMap
    pParamsMap.put("pValueSetId", valueSetId);
    PerformanceUIUtil.setEL("#{pageFlowScope.pParamsMap}",pParamsMap);

    //get profile type id based on the section id
    Long profileTypeId=perfDocAM.getProfileTypeIdFromSectionId(evalSectionId);
    // pProfileTypeId is the value that deleteCompetencyHandler, deleteCompetency and
    // saveAddCompetencyListener compare with PERSON_PROFILE_TYPE_ID to decide whether profiles are
    // touched.
    PerformanceUIUtil.setEL("#{pageFlowScope.pProfileTypeId}",profileTypeId);
    Long personId = (Long)pParamsMap.get("pLoggedInPersonId");
    Boolean allowedToAddPersonCompetency = Boolean.FALSE;
    //check whether a manager should be able to add person competency
    Boolean showAddButton = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowAddButton}");
    // The Add button can only be turned off here, never on. It is hidden when it was shown, the
    // section is of the person profile type and the application module denies adding for this
    // person and reference section; otherwise pShowAddButton keeps its current value.
    if(showAddButton && profileTypeId!=null && profileTypeId.equals(HraPerfConstants.PERSON_PROFILE_TYPE_ID)){
      allowedToAddPersonCompetency=perfDocAM.isAddPersonCompetencyAllowed(personId, referenceSectionId);
      if(!allowedToAddPersonCompetency){
         //dont show add button
         showAddButton= Boolean.FALSE;
         PerformanceUIUtil.setEL("#{pageFlowScope.pShowAddButton}", showAddButton);

      }

   }

    //to retrieve the parameters
    Map pfs = new HashMap();
    // The pIsUpdateContentAllowed value already in scope is read before putAll and put back after
    // it. All pParamsMap entries are copied to the top level of page-flow scope, while the
    // existing update-content flag is preserved even if pParamsMap holds its own value. Other
    // methods, such as actionButtonListener, read keys like pEvaluationId and pSectionTypeCode
    // from this top level.
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    pfs = adfFacesContext.getPageFlowScope();
    Boolean pIsUpdateContentAllowed = (Boolean)pfs.get("pIsUpdateContentAllowed");
    Map itemsMap =(Map)pfs.get("pParamsMap");
    pfs.putAll(itemsMap);
    pfs.put("pIsUpdateContentAllowed", pIsUpdateContentAllowed);
    // itemsList is copied when present and explicitly cleared otherwise, so a value from an
    // earlier section does not linger.
    if (resultsMap.get("itemsList") != null) {
      String itemsList = (String)resultsMap.get("itemsList");
      PerformanceUIUtil.setEL("#{pageFlowScope.itemsList}", itemsList);
    } else {
      PerformanceUIUtil.setEL("#{pageFlowScope.itemsList}", null);
    }

    // Clears the add-row key in both its Key and string forms, and the selection, so the page
    // leaves add mode after every reload.
    PerformanceUIUtil.setEL("#{pageFlowScope.rowKey}", null);
    PerformanceUIUtil.getPageFlowScope().put("rowKeyStr", null);
    PerformanceUIUtil.setEL("#{pageFlowScope.selectedCompetencyId}", null);
    // Update is enabled only for an editable document, the MANAGER or WORKER role and task
    // CONFCRIT, MGREVAL or WSEVAL, all compared ignoring case. For example, pReadOnly false, role
    // manager and task WSEVAL enable it, while task MNG_PCPN_FEEDBACK disables it. If pReadOnly is
    // absent from the results, the flag is left unchanged.
    if(resultsMap.get("pReadOnly") !=null){
      Boolean  readOnly = (Boolean)resultsMap.get("pReadOnly");
      String roleTypeCode = (String)resultsMap.get("pRoleTypeCode");
      String taskCode = (String)resultsMap.get("pTaskCode");
      if(!readOnly && (roleTypeCode.equalsIgnoreCase("MANAGER") || "WORKER".equalsIgnoreCase(roleTypeCode) )  && ( "CONFCRIT".equalsIgnoreCase(taskCode) || "MGREVAL".equalsIgnoreCase(taskCode) || "WSEVAL".equalsIgnoreCase(taskCode)) ){
        setIsUpdateDisabled(false);
      }else{
        setIsUpdateDisabled(true);
      }
    }

    // These are read from page-flow scope after the putAll above, so they reflect pParamsMap
    // values unless the scope already held the same keys only at the top level.
    String sectionWeightFlag = (String)pfs.get("pSectionWeightFlag");
    String taskCode = (String)pfs.get("pTaskCode");
    Boolean readOnlyFlagFromDocSectFlow = (Boolean)pfs.get("pReadOnly");
    // A missing read-only flag counts as editable here, whereas getIsUpdateDisabled and
    // getIsCopyDisabled treat a missing flag as read-only.
    if (readOnlyFlagFromDocSectFlow==null){
      readOnlyFlagFromDocSectFlow=false;
    }

    Boolean showEditWeightButton = false;
    // Only the exact string Y shows the edit-weight button; y, N or null hide it.
    if (sectionWeightFlag != null && "Y".equals(sectionWeightFlag)){
        showEditWeightButton = true;
    }
    pfs.put("pShowEditWeightButton", showEditWeightButton);
    // Manager participant feedback always makes weights read-only, whatever pReadOnly says;
    // getEditTargetAndWeightsLabel uses this flag to choose View or Edit labels.
    if ("MNG_PCPN_FEEDBACK".equals(taskCode)){
        pfs.put("pIsEditWeightReadOnly", true);

    } else{
        pfs.put("pIsEditWeightReadOnly", readOnlyFlagFromDocSectFlow);
    }

    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving initCompetencyList", AppsLogger.FINER);
    }
  }

  /**
   * Gets invoked from Delete button
   *
   * @param actionEvent
   */
  public void deleteCompetencyHandler(ActionEvent actionEvent) {
    // Runs from a row's Delete button. It records the chosen item in scope and opens one of three
    // popups; nothing is deleted until deleteCompetency runs from the warning popup. The #{row}
    // expressions only resolve while the list is stamping the clicked row.
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering deleteCompetency", AppsLogger.FINER);
    }
    PerformanceDocumentUIAMImpl perfAM = getPerformanceDocumentUIAM();
    String mandatoryFlag = null;
    String compName =
      (String)PerformanceUIUtil.evaluateEL("#{row.bindings.Name.inputValue}");
    Long compid = null;
    compid =
        (Long)PerformanceUIUtil.evaluateEL("#{row.bindings.EvalItemId.inputValue}");

    //if there are competencies in this section
    if (compid != null) {
      //store the selected competency id
      TalentUIUtil.setEL("#{pageFlowScope.pSelectedEvalItemId}", compid);
      // Positions EvalItemVO on the chosen item; the current row read next, and later the one
      // deleteCompetency reads, are that VO's current row.
      perfAM.setEvalItemCurrentRow(compid);
      //decide which message to show, based on data of the current row
      Row row = perfAM.getEvalItemVO().getCurrentRow();
      if (row != null) {
        mandatoryFlag = (String)row.getAttribute("MandatoryFlag");
      }
      // The manager flags and the mandatory flag are stored in scope because getDeleteErrorMessage
      // evaluates them later, during rendering; the name feeds getDeleteWarningMessage.
      boolean addedByMgr = perfAM.isItemAddedByManager();
      boolean ratedByMgr = perfAM.isItemRatedByManager();
      PerformanceUIUtil.setEL("#{pageFlowScope.itemMandatory}", mandatoryFlag);
      PerformanceUIUtil.setEL("#{pageFlowScope.itemAddedByMgr}", addedByMgr);
      PerformanceUIUtil.setEL("#{pageFlowScope.itemRatedByMgr}", ratedByMgr);
      PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedEvalName}", compName);

      RichPopup warningPopup = getDeleteWarningPopup();
      RichPopup errorPopup = getDeleteErrorPopup();
      RichPopup errorPopup1 = getDeletePersonCompItemErrorPopup();
      // The profile-type check runs first and returns early, so for person profiles the mandatory,
      // role and manager rules below apply only to items found in a profile.
      Long profileTypeId=(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pProfileTypeId}");
      //if profile type is not person skip checking whether its added by person document
      if(profileTypeId!=null && profileTypeId.equals(HraPerfConstants.PERSON_PROFILE_TYPE_ID)){
        //check to see if the deleted item has been added by a person document
        Map pParamsMap = (Map)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParamsMap}");
        Long evaluationId= (Long)pParamsMap.get("pEvaluationId");
        Long evalSectionId=(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSectionId}");
        // The profile rows are matched against this section's reference section id, and the
        // reference item id identifies the competency being removed.
        RowIterator iter= perfAM.getProfileItems(evalSectionId,evaluationId);
        EvalSectionVORowImpl pEvalSectionRow=perfAM.findEvalSectionRow(evalSectionId);
        Long referenceItemId= (Long)row.getAttribute("ReferenceItemId");
        Boolean addedByPD = false;
        if(iter!=null)
        {
          // Reset so the scan starts from the first profile row even if the iterator was used
          // before.
          iter.reset();
        }
        while(iter!=null && iter.hasNext()){
          Row profileItem=iter.next();
          // A profile row matches only when all five attributes are non-null and equal: section,
          // competency content type, performance source id, source type HRA and this item's
          // reference id. Each match overwrites pPersonQualifierId, so with several matches the
          // last one's qualifier is kept for deleteCompetency.
          if(profileItem.getAttribute("SectionId1")!=null && pEvalSectionRow.getReferenceSectionId()!=null && pEvalSectionRow.getReferenceSectionId().equals(profileItem.getAttribute("SectionId1"))
            && profileItem.getAttribute("ContentTypeId")!=null && profileItem.getAttribute("ContentTypeId").equals(HraPerfConstants.PROFILE_CONTENT_TYPE_COMPETENCY)
            && profileItem.getAttribute("SourceId")!=null && profileItem.getAttribute("SourceId").equals(HraPerfConstants.PERFORMANCE_SOURCE_ID)
            && profileItem.getAttribute("SourceType")!=null && profileItem.getAttribute("SourceType").equals("HRA")
            && profileItem.getAttribute("ContentItemId")!=null && profileItem.getAttribute("ContentItemId").equals(referenceItemId)){
            addedByPD=true;
            pParamsMap.put("pPersonQualifierId",profileItem.getAttribute("QualifierId1"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pParamsMap}",pParamsMap);
          }
        }
        // When no profile row matches, only the person-competency error popup opens and the usual
        // message selection is skipped.
        if(!addedByPD){
          PatternsPublicUtil.invokePopup(errorPopup1, null);
          return;
        }
      }

      //determine what message to show based on item attributes
      if ("Y".equalsIgnoreCase(mandatoryFlag)) {
        // Precedence is mandatory, then manager role, then the manager flags. A mandatory item
        // always gets the error popup. A manager gets the warning even for items the manager added
        // or rated, while another role is blocked by either flag. For example, a worker deleting a
        // non-mandatory item rated by a manager sees the error with the rated-item message.
        PatternsPublicUtil.invokePopup(errorPopup, null);
      } else if ("MANAGER".equalsIgnoreCase((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"))) {
          PatternsPublicUtil.invokePopup(warningPopup, null);
      } else if (addedByMgr || ratedByMgr) {
          PatternsPublicUtil.invokePopup(errorPopup, null);
      } else {
        PatternsPublicUtil.invokePopup(warningPopup, null);
      }
      
   }
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving deleteCompetency", AppsLogger.FINER);
    }
  }

  /**
   * Setter for delete warning popup
   *
   * @param deleteWarningPopup
   */
  public void setDeleteWarningPopup(RichPopup deleteWarningPopup) {
    this.deleteWarningPopup = deleteWarningPopup;
  }

  /**
   * Getter for delete warning popup
   *
   * @return deleteWarningPopup
   */
  public RichPopup getDeleteWarningPopup() {
    return deleteWarningPopup;
  }

  /**
   * Gets invoked from Delete button on warning popup
   *
   * @param ae
   */
  public void deleteCompetency(ActionEvent ae) {
    // Performs the deletion confirmed in the warning popup. It depends on deleteCompetencyHandler
    // having set pSelectedEvalItemId, made the item current and, for person profiles, stored
    // pPersonQualifierId in pParamsMap.
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering handleRemoveCompWarning", AppsLogger.FINER);
    }
   Long compId = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pSelectedEvalItemId}");
    PerformanceDocumentUIAMImpl perfUIAM = getPerformanceDocumentUIAM();
    // The reference item id is read from the current row before removeCompetency, because the
    // profile cleanup below needs it.
    Row row = perfUIAM.getEvalItemVO().getCurrentRow();
    Long referenceItemId =(Long)row.getAttribute("ReferenceItemId");
    perfUIAM.removeCompetency(compId);
    // The first commit persists the removal before ratings are recalculated and the status
    // changes.
    PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
    Map pParamsMap = (Map)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParamsMap}");
    String pTaskCode = (String)pParamsMap.get("pTaskCode");
    Long evaluationId = (Long)pParamsMap.get("pEvaluationId");
    Long personId = (Long)pParamsMap.get("pPersonId");
    String pRoleTypeCode = (String)pParamsMap.get("pRoleTypeCode");    
    // Criteria setting (CONFCRIT) skips the ratings recalculation and the overall summary refresh
    // that other tasks run after an item disappears.
    if (!"CONFCRIT".equals(pTaskCode)) {
      perfUIAM.setRatingsCalcReq(pRoleTypeCode, false);
      perfUIAM.executeCalculatedOverallSumaryVOs();
    }   
    // Each deletion moves the document for this person and task to in-progress status.
    perfUIAM.updateStatus(evaluationId, personId, pTaskCode, "INPROG");
    //for a person profile type, also remove the competency from the profile
    Long profileTypeId=(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pProfileTypeId}");
    // For person profile types the competency is also removed from the profile, keyed by the
    // section's reference section id and the qualifier found by deleteCompetencyHandler.
    if(profileTypeId!=null && profileTypeId.equals(HraPerfConstants.PERSON_PROFILE_TYPE_ID)){
      Long evalSectionId=(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSectionId}");
      EvalSectionVORowImpl pEvalSectionRow=perfUIAM.findEvalSectionRow(evalSectionId);
      //get exact Row of this eval section in section vo
      Long sectionId=pEvalSectionRow.getReferenceSectionId();
      perfUIAM.deleteCompetencyItemFromProfiles(sectionId,referenceItemId,evaluationId,evalSectionId,pRoleTypeCode,(Long) pParamsMap.get("pPersonQualifierId"));

   }
    // The second commit saves the status change and the profile deletion, which happen after the
    // first commit.
    PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
    // Reloading also clears the add-row key and recomputes the flags, then the filter region is
    // shown again and the client script for the non-add state runs.
    initCompetencyList();
    //show filter region and search region
    setFilterRegion(true);
    PatternsPublicUtil.executeJS(PatternsPublicUtil.fetchJS(false));
    AdfFacesContext.getCurrentInstance().addPartialTarget(this.getPanelCollectionEdit());

    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving handleRemoveCompWarning", AppsLogger.FINER);
    }
  }

  /**
   * Cancel delete
   *
   * @param actionEvent
   */
  public void deleteCancelListener(ActionEvent actionEvent) {
    //hide warning popup
    PatternsPublicUtil.hidePopup(deleteWarningPopup);
  }

  /**
   * Setter for delete warning message
   *
   * @param deleteWarningMessage
   */
  public void setDeleteWarningMessage(String deleteWarningMessage) {
    this.deleteWarningMessage = deleteWarningMessage;
  }

  /**
   * Getter for warning message getter
   *
   * @return deleteWarningMessage
   */
  public String getDeleteWarningMessage() {
    // The competency name comes from the pSelectedEvalName value set by deleteCompetencyHandler
    // and fills the COMPETENCY_NAME token of the bundle message.
    String compName =
      (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedEvalName}");
    Map<String, Object> pTokenMap = new HashMap<String, Object>();
    pTokenMap.put("COMPETENCY_NAME", compName);
    return PerformanceUIUtil.getFormattedMessage("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
    "HRA_DOCS_RMV_COMP_RSP",
    pTokenMap);  
  }

  /**
   * Setter for delete error message
   *
   * @param deleteErrorMessage
   */
  public void setDeleteErrorMessage(String deleteErrorMessage) {
    this.deleteErrorMessage = deleteErrorMessage;
  }

  /**
   * Getter for delete error message getter
   *
   * @return deleteErrorMessage
   */
  public String getDeleteErrorMessage() {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering getDeleteErrorMessage",
                       AppsLogger.FINER);
    }
    // Mandatory is checked before rated-by-manager, matching the precedence in
    // deleteCompetencyHandler. An item that was only added by a manager falls through to the
    // stored field.
    if ((Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.itemMandatory eq 'Y'}")) {
      if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Leaving getDeleteErrorMessage",
                         AppsLogger.FINER);
      }
      return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_CANT_RMV_RQD_ITM_ERR");
    }
    if ((Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.itemRatedByMgr}")) {
      if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Leaving getDeleteErrorMessage",
                         AppsLogger.FINER);
      }
      return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_CANT_RMV_RATD_ITM_ERR");
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving getDeleteErrorMessage", AppsLogger.FINER);
    }
    return deleteErrorMessage;
  }
  
  /**
   * Setter for delete person competency item error message
   *
   * @param deletePersonCompItemErrorMessage
   */
  public void setDeletePersonCompItemErrorMessage(String deletePersonCompItemErrorMessage) {
    this.deletePersonCompItemErrorMessage = deletePersonCompItemErrorMessage;
  }
  
  
  /**
   * Getter for delete person competency item error message getter
   *
   * @return deletePersonCompItemErrorMessage
   */
  public String getDeletePersonCompItemErrorMessage() {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering getDeletePersonCompItemErrorMessage",
                       AppsLogger.FINER);
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving getDeletePersonCompItemErrorMessage",
                       AppsLogger.FINER);
    }
    // The message takes no tokens, so an empty token map is passed.
    return PerformanceUIUtil.getFormattedMessage("HRA:::HRA_CANT_RMV_PERS_PRF_CMP_ERR", new HashMap());
  }

  /**
   * Set delete error popup
   *
   * @param deleteErrorPopup
   */
  public void setDeleteErrorPopup(RichPopup deleteErrorPopup) {
    this.deleteErrorPopup = deleteErrorPopup;
  }

  /**
   * Get delete error popup
   *
   * @return deleteErrorPopup
   */
  public RichPopup getDeleteErrorPopup() {
    return deleteErrorPopup;
  }

  public void setCompetencyList(RichListView competencyList) {
    this.competencyList = competencyList;
  }

  public RichListView getCompetencyList() {
    return competencyList;
  }

  /**
   * Saves the added competency
   *
   * @param actionEvent
   */
  public void saveAddCompetencyListener(ActionEvent actionEvent) {
    // Saves the row created by addCompetencyListener, using the rowKey kept in page-flow scope,
    // and for person profile types also adds the competency to profiles.
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering saveAddCompetencyListener", AppsLogger.FINER);
    }
    FacesContext ctx = FacesContext.getCurrentInstance();
    // Applies the submitted form values to the model first, so the bindings read below, such as
    // CompRefIdTrans, hold what the user picked.
    actionEvent.getComponent().processUpdates(ctx);
    //get the key of the new row
    Map pParamsMap = (Map)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParamsMap}");
    Key key =(Key)PerformanceUIUtil.evaluateEL("#{pageFlowScope.rowKey}");
    String pTaskCode = (String)pParamsMap.get("pTaskCode");
    String pRoleTypeCode = (String)pParamsMap.get("pRoleTypeCode");
    Long evaluationId = (Long)pParamsMap.get("pEvaluationId");
    // This flow passes the logged-in person id to updateStatus, while deleteCompetency passes
    // pPersonId.
    Long personId = (Long)pParamsMap.get("pLoggedInPersonId");
    
    Long profileTypeId=(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pProfileTypeId}");
    Long evalSectionId=(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSectionId}");
    Long referenceSectionId = (Long)pParamsMap.get("pReferenceSectionId");
    Long referenceItemId=null;
    // referenceItemId stays null when no competency value is bound, and it is passed as is to the
    // profile update.
    if(PerformanceUIUtil.evaluateEL("#{bindings.CompRefIdTrans.attributeValue}")!=null){
       referenceItemId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.CompRefIdTrans.attributeValue}");
   }
    
    // The new row is completed using the key from addCompetencyListener together with the current
    // task and role.
    getPerformanceDocumentUIAM().addCompetencyRow(key, pTaskCode, pRoleTypeCode);
    // As in deleteCompetency, CONFCRIT skips the overall summary refresh.
    if (!"CONFCRIT".equals(pTaskCode)) {
      getPerformanceDocumentUIAM().executeCalculatedOverallSumaryVOs();
    }
    getPerformanceDocumentUIAM().updateStatus(evaluationId, personId, pTaskCode, "INPROG"); 
      
    //save the newly added competency
    PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
    
    //add it to profile if of person profile type
    if(profileTypeId!=null && profileTypeId.equals(HraPerfConstants.PERSON_PROFILE_TYPE_ID)){
       // The profile is updated only after the item is committed, and the second commit below
       // saves it.
       getPerformanceDocumentUIAM().addComptencyToProfiles(evaluationId,referenceItemId,evalSectionId,referenceSectionId,personId,pRoleTypeCode);
    }


    PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
    //refresh page
    initCompetencyList();
    //show filter region and search region
    setFilterRegion(true);
    // Reloading clears rowKey and rowKeyStr, so add mode ends; the filter region returns and the
    // non-add client script runs.
    PatternsPublicUtil.executeJS(PatternsPublicUtil.fetchJS(false));
    AdfFacesContext.getCurrentInstance().addPartialTarget(this.getPanelCollectionEdit());
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving saveAddCompetencyListener", AppsLogger.FINER);
    }
  }

  /**
   * Cancel add competency
   *
   * @param actionEvent
   */
  public void cancelAddCompetencyListener(ActionEvent actionEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering cancelAddCompetencyListener", AppsLogger.FINER);
    }
    // cancel unsaved row
    DCBindingContainer bindings =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    // The unsaved row is assumed to still be the current row of EvalItemVOIterator, as
    // addCompetencyListener left it.
    DCIteratorBinding dcIteratorBindings =
      bindings.findIteratorBinding("EvalItemVOIterator");
    Row row = dcIteratorBindings.getCurrentRow();
    // The refresh flag is passed straight to the row; unlike save, no commit or reload happens, so
    // rowKey stays in scope until the next initCompetencyList.
    row.refresh(16384);
    //show filter region and search region
    setFilterRegion(true);
    PatternsPublicUtil.executeJS(PatternsPublicUtil.fetchJS(false));
    AdfFacesContext.getCurrentInstance().addPartialTarget(this.getPanelCollectionEdit());
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving cancelAddCompetencyListener", AppsLogger.FINER);
    }
  }

  /**
   * Add competency listener
   *
   * @param actionEvent
   */
  public void addCompetencyListener(ActionEvent actionEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering addCompetencyListener", AppsLogger.FINER);
    }
    PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();
    Map pParamsMap = (Map)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParamsMap}");
    Long evaluationId = (Long)pParamsMap.get("pEvaluationId");
    
    Long evalSectionId=(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSectionId}");

    // Creates a new item row for this evaluation and section and keeps its key, the value
    // saveAddCompetencyListener later uses.
    Key key = perfDocAM.initCompetencyRow(evaluationId,evalSectionId);
    PerformanceUIUtil.setEL("#{pageFlowScope.rowKey}", key);
    // The key is stored both as a Key object and as its string form, so that EL and page
    // comparisons can use either.
    PerformanceUIUtil.getPageFlowScope().put("rowKeyStr", key.toStringFormat(true));
          
    //hide filter region
    setFilterRegion(false);
    // The filter region is hidden and the add-mode client script runs; save and cancel later
    // restore both with true and false respectively.
    PatternsPublicUtil.executeJS(PatternsPublicUtil.fetchJS(true));
    AdfFacesContext.getCurrentInstance().addPartialTarget(this.getPanelCollectionEdit());

    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving addCompetencyListener", AppsLogger.FINER);
    }
  }

  /**
   * Shows or hides the filter and search region through the pShowFilterRegion page-flow flag.
   */
  private void setFilterRegion(Boolean pShow) {
    Map<String, Object> pageFlowScope =
      AdfFacesContext.getCurrentInstance().getPageFlowScope();
    pageFlowScope.put("pShowFilterRegion", pShow);
  }

  /**
   * Shows the copy and update actions, as a panel in the mobile shell or as a popup otherwise
   *
   * @param actionEvent
   */
  public void actionButtonListener(ActionEvent actionEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering actionButtonListener", AppsLogger.FINER);
    }
    Map pfs = PerformanceUIUtil.getPageFlowScope();
    // The three action flags are fetched from the application module only when both enable-items
    // and update-content are absent from scope. Once computed they are cached in page-flow scope,
    // so later clicks reuse them and the getters for the copy and update states can read them.
    Boolean enableItemsFlag = (Boolean)pfs.get("pEnableItemsFlag");
    Boolean updateContentAllowed = (Boolean)pfs.get("pIsUpdateContentAllowed");
    Boolean setGoalActionAllowed = (Boolean)pfs.get("isSetGoalActionAllowed");    
    //If the enableItemsFlag and updateContentAllowed flag is not set in the page flow scope prior calling this function
    if (enableItemsFlag == null && updateContentAllowed == null) {
        // get eval document id from the flow scope
        Long evaluationId = (Long)pfs.get("pEvaluationId");
        // get section type code from the flow scope
        String sectionTypeCode = (String)pfs.get("pSectionTypeCode");
        // get role type code from the pageflow scope
        String roleTypeCode = (String)pfs.get("pRoleTypeCode");
        // get task code from the pageflow scope
        String taskCode = (String)pfs.get("pTaskCode");
        // get parameter map from the pageflow scope
        Map paramsMap =(Map)pfs.get("pParamsMap");
        // pParamsMap is read at the top level of scope as well as nested; the other keys here come
        // from the copy made by initCompetencyList.
        Long personId = (Long)paramsMap.get("pLoggedInPersonId");
        PerformanceDocumentUIAMImpl perfDocAM =getPerformanceDocumentUIAM();
        Map copyAndUpdateMap = perfDocAM.isCopyAndUpdateContentAllowed(evaluationId, personId, sectionTypeCode,taskCode, roleTypeCode);
        enableItemsFlag = (Boolean)copyAndUpdateMap.get("pEnableItemsFlag");
        updateContentAllowed = (Boolean)copyAndUpdateMap.get("pIsUpdateContentAllowed");
        setGoalActionAllowed = (Boolean)copyAndUpdateMap.get("isSetGoalActionAllowed");
        PerformanceUIUtil.setEL("#{pageFlowScope.pEnableItemsFlag}", enableItemsFlag);
        PerformanceUIUtil.setEL("#{pageFlowScope.pIsUpdateContentAllowed}", updateContentAllowed);
        PerformanceUIUtil.setEL("#{pageFlowScope.isSetGoalActionAllowed}", setGoalActionAllowed);
    } 
     // The simpleMobile shell animates an inline action panel through client script using the two
     // derived client ids. Every other shell opens the popup aligned after the start of the
     // clicked button.
     String shellType = (String)GoalUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
     
      if (shellType.equals("simpleMobile")) {
        FacesContext fctx = FacesContext.getCurrentInstance();
        ExtendedRenderKitService erks =
          Service.getRenderKitService(fctx, ExtendedRenderKitService.class);
        //calling animateServerActionPanel method of ActionMenuJS
        erks.addScript(fctx,"ActionMenuJS.animateServerActionPanel('" +getMassActionsCompClientId() +"','" +getActionGlassCompPaneId() +"')");
        AdfFacesContext.getCurrentInstance().addPartialTarget(getMassActionsCompPanel());
      } else {
        UIComponent source = (UIComponent)actionEvent.getSource();
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, source);
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        PatternsPublicUtil.invokePopup(getCopyAndUpdateActionsPopup(),hints);
      }
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {    
      AppsLogger.write(this, "Leaving actionButtonListener", AppsLogger.FINER);
      }
    }

    /**
     * Gets invoked when Update is clicked
     *
     * @param ae 
     */
    public void updateCompetencyItems(ActionEvent ae) { 
       // Refreshes the section's competency content from its source and saves the document only
       // when at least one item changed.
       if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Entering updateCompetencyItems", AppsLogger.FINER);
        }       
        PerformanceDocumentUIAMImpl perfDocUIAM = getPerformanceDocumentUIAM();  
        // The mobile action panel is dismissed first so it does not stay open over the refreshed
        // list.
        dismissActionPanel(getMassActionsCompClientId(), getActionGlassCompPaneId(), getMassActionsCompPanel());      
        RequestContext.getCurrentInstance().getPageFlowScope();
        Map pParamsMap = (Map)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParamsMap}");
        Long evaluationId = (Long)pParamsMap.get("pEvaluationId");
        String roleTypeCode = (String)pParamsMap.get("pRoleTypeCode");
        String taskCode = (String)pParamsMap.get("pTaskCode");     
        Long pPersonId = (Long)pParamsMap.get("pPersonId");    
        Long evalSectionId =(Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSectionId}");
        //To refresh competency items in the form
        Map<String, Integer> result = new HashMap<String, Integer>();
        // The result maps a section name to the number of refreshed items, and a null count counts
        // as zero. For example, {A=2, B=null} sums to 2, which triggers the save, while an empty
        // map sums to 0 and only reloads the list.
        result = perfDocUIAM.refreshCompetencyContent(evaluationId,evalSectionId,roleTypeCode,taskCode);
        //count the refreshed competency items over all sections; save only if any were refreshed
        int compCount = 0;
        for (String sectionName : result.keySet())
         {
            int compSecCount = 0;
            compSecCount =
                result.get(sectionName) != null ? result.get(sectionName) : 0;  
                compCount= compCount+ compSecCount;
         }
        if (compCount > 0) {
            // The evaluation, person and step are placed in page-flow scope right before the save
            // call, the step being the current task code.
            PerformanceUIUtil.setEL("#{pageFlowScope.pEvaluationId}", evaluationId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pPersonId}", pPersonId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pStepCode}", taskCode);
            handleSaveAndClose(true,false,false);
        }
        // The list is reloaded whether or not anything was saved.
        initCompetencyList();
        AdfFacesContext.getCurrentInstance().addPartialTarget(this.getPanelCollectionEdit());
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Leaving updateCompetencyItems", AppsLogger.FINER);
        }
    }
    /**
     * Hides the copy and update actions popup on mobile devices
     * @param ae
     */
    public void pageActionCancel(ActionEvent ae) {
        PatternsPublicUtil.hidePopup(this.getCopyAndUpdateMobileActionsPopup());
    }

    /**
     * Supplies the recent-items template for the competency list-of-values search.
     */
    public String getSuggestionHeader() {
        return HcmRestLovUtil.getRestRecentItemsTemplate();
    }

    public String getContentHeader() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Entering getContentHeader", AppsLogger.FINER);
        }
        // Header order must match getContentStamp, with name first and then description, so that
        // the columns line up with the stamped values.
        ArrayList<String> headerList = new ArrayList<String>();
        headerList.add(PerformanceUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.profiles.resource.HcmProfileTopAttrBundle']['ColAttr.Name.ContentItemName.HRTCONTENTITEMSTL.NAME']}").toString());
        headerList.add(PerformanceUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.profiles.resource.HcmProfileTopAttrBundle']['ColAttr.Description.CompetencyDescription.HRTCOMPETENCYITEMSV.DESCRIPTION']}").toString());
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Leaving getContentHeader", AppsLogger.FINER);
        }
        return HcmRestLovUtil.getRestHeaderTemplate(headerList);
    }

    /**
     * Getter for getting filter attribute
     * @return clientLovFilterAttr
     */
    public static Map getFilterAttributesMap() {
        // The keys Name and ItemDescription match the list-of-values attributes in
        // restLovAttributeMap, and each value is the localized column label.
        HashMap<String, Object> clientLovFilterAttr = new HashMap<String, Object>();
        clientLovFilterAttr.put("Name", PerformanceUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.profiles.resource.HcmProfileTopAttrBundle']['ColAttr.Name.ContentItemName.HRTCONTENTITEMSTL.NAME']}").toString());
        clientLovFilterAttr.put("ItemDescription",PerformanceUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.profiles.resource.HcmProfileTopAttrBundle']['ColAttr.Description.CompetencyDescription.HRTCOMPETENCYITEMSV.DESCRIPTION']}").toString());
        return clientLovFilterAttr;
    }

    public String getContentStamp() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Entering getContentStamp", AppsLogger.FINER);
        }
        // A LinkedHashMap keeps name before description in the generated template; the {{Name}}
        // and {{ItemDescription}} placeholders are filled per result row.
        LinkedHashMap dataMap = new LinkedHashMap(); 
        String description = PerformanceUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.profiles.resource.HcmProfileTopAttrBundle']['ColAttr.Description.CompetencyDescription.HRTCOMPETENCYITEMSV.DESCRIPTION']}").toString();
        String name = PerformanceUIUtil.evaluateEL("#{adfBundle['oracle.apps.hcm.profiles.resource.HcmProfileTopAttrBundle']['ColAttr.Name.ContentItemName.HRTCONTENTITEMSTL.NAME']}").toString();
        dataMap.put(name,"{{Name}}");
        dataMap.put(description,"{{ItemDescription}}"); 
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Leaving getContentStamp", AppsLogger.FINER);
        }
        return HcmRestLovUtil.getRestDataTemplate(dataMap);
    }

  public void setPanelCollectionEdit(PanelCollectionEditComponent panelCollectionEdit) {
    this.panelCollectionEdit = panelCollectionEdit;
  }

  public PanelCollectionEditComponent getPanelCollectionEdit() {
    return panelCollectionEdit;
  }
  
  /**
   *  Hide error popup
   * @param actionEvent
   */
  public void hideErrorPopup(ActionEvent actionEvent) {
    PatternsPublicUtil.hidePopup(deleteErrorPopup);
  }
  
  /**
   * Setter for Action Menu in mobile
   * @param isUpdateDisabled
   */
  public void setIsUpdateDisabled(Boolean isUpdateDisabled) {
    this.isUpdateDisabled = isUpdateDisabled;
  }
  
  /**
   * Getter for Action Menu in mobile Update
   * @return isUpdateDisabled
   */
  public Boolean getIsUpdateDisabled() {
    // Recomputed on each call from page-flow scope, and the result is stored in the field. A
    // missing pReadOnly in pParamsMap counts as read-only, so Update stays disabled.
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering getIsUpdateDisabled",AppsLogger.FINER);
    }
    isUpdateDisabled= true;
    Map pfs = (Map)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParamsMap}");
    String roleTypeCode = (String)pfs.get("pRoleTypeCode");
    String taskCode = (String)pfs.get("pTaskCode");
    Boolean readOnly = (Boolean)pfs.get("pReadOnly");
    Boolean enableItemsFlag = (Boolean)PerformanceUIUtil.getPageFlowScope().get("pEnableItemsFlag");
    Boolean updateContentAllowed = (Boolean)PerformanceUIUtil.getPageFlowScope().get("pIsUpdateContentAllowed");
    Boolean setGoalActionAllowed = (Boolean)PerformanceUIUtil.getPageFlowScope().get("isSetGoalActionAllowed");
    if (readOnly == null) {
      readOnly = true;
    }
    // CONFCRIT needs items enabled, content update allowed and the set-goal action allowed.
    // MGREVAL and WSEVAL need only the first two. Any other task keeps Update disabled. For
    // example, MGREVAL with both flags true enables it regardless of the set-goal flag.
    if(!readOnly){
      if("CONFCRIT".equalsIgnoreCase(taskCode)){
          if (enableItemsFlag != null && enableItemsFlag) {
              if(updateContentAllowed != null && updateContentAllowed){
                  if(setGoalActionAllowed) {
                    isUpdateDisabled = false;
                  }                
              }
          }
      }else {
          if (("MGREVAL".equalsIgnoreCase(taskCode) || "WSEVAL".equalsIgnoreCase(taskCode))){
             if (enableItemsFlag != null && enableItemsFlag) {
                if(updateContentAllowed != null && updateContentAllowed){
                      isUpdateDisabled = false;                           
                  }                
              }
          } 
      }
    }
      
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving getIsUpdateDisabled", AppsLogger.FINER);
    }
    return isUpdateDisabled;
  }  

  
  /**
   * Setter for Action Menu in mobile
   * @param isUpdateButtonRendered
   */
  public void setIsUpdateButtonRendered(Boolean isUpdateButtonRendered) {
    this.isUpdateButtonRendered = isUpdateButtonRendered;
  }
  
  /**
   * Getter for Action Menu in mobile Update
   * @return isUpdateButtonRendered
   */
  public Boolean getIsUpdateButtonRendered() {    
      return isUpdateButtonRendered;
    }

  public void setCopyAndUpdateActionsPopup(RichPopup copyAndUpdateActionsPopup) {
    this.copyAndUpdateActionsPopup = copyAndUpdateActionsPopup;
  }

  public RichPopup getCopyAndUpdateActionsPopup() {
    return copyAndUpdateActionsPopup;
  }
  /** 
  * Setter for Action Menu in mobile
  * @param isCopyDisabled
  */                            
  public void setIsCopyDisabled(Boolean isCopyDisabled) {
    this.isCopyDisabled = isCopyDisabled;
  }
  
  /**
   * Getter for Action Menu in mobile Copy
   * @return isCopyDisabled
   */
  public Boolean getIsCopyDisabled() {
    // Follows the same pattern as getIsUpdateDisabled, but copy never depends on the
    // update-content flag.
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering getIsCopyDisabled",AppsLogger.FINER);
    }
    isCopyDisabled= true;
    Map pfs = (Map)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParamsMap}");
    String roleTypeCode = (String)pfs.get("pRoleTypeCode");
    String taskCode = (String)pfs.get("pTaskCode");
    Boolean readOnly = (Boolean)pfs.get("pReadOnly");
    Boolean enableItemsFlag =(Boolean)PerformanceUIUtil.getPageFlowScope().get("pEnableItemsFlag");
    Boolean setGoalActionAllowed = (Boolean)PerformanceUIUtil.getPageFlowScope().get("isSetGoalActionAllowed");
    if (readOnly == null) {
      readOnly = true;
    }
    if(!readOnly){
      // CONFCRIT needs items enabled and the set-goal action allowed; MGREVAL and WSEVAL need only
      // items enabled; other tasks keep Copy disabled.
      if("CONFCRIT".equalsIgnoreCase(taskCode)){
          if (enableItemsFlag != null && enableItemsFlag) {
            if(setGoalActionAllowed) {
              isCopyDisabled = false;
            }
          }
       }else {
          if (("MGREVAL".equalsIgnoreCase(taskCode) || "WSEVAL".equalsIgnoreCase(taskCode))){
            if (enableItemsFlag != null && enableItemsFlag) {
              isCopyDisabled = false;
            }
          } 
       }
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving getIsCopyDisabled", AppsLogger.FINER);
    }
    return isCopyDisabled;
  }  
    
  /**
   * Picks a View label when weights are read-only and an Edit label otherwise, then narrows it by
   * whether section weights and target ratings are on. For example, weights on and targets off
   * while editable give Action.EditWeights1. When both are off the label is null.
   */
  public String getEditTargetAndWeightsLabel() {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering getEditTargetAndWeightsLabel",AppsLogger.FINER);
    }
    String label = null;
    Boolean sectionWeightFlag = toBoolean("#{pageFlowScope.pSectionWeightFlag}");
    Boolean pIsEditWeightReadOnly = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pIsEditWeightReadOnly}");
    Boolean targetRatingsEnabled = toBoolean("#{bindings.ShowTargetPerfRtg.inputValue}");
    if (pIsEditWeightReadOnly) {
      if (sectionWeightFlag && targetRatingsEnabled){
        label = PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.ViewTargetsandWeights",null);
      }else if(sectionWeightFlag && !targetRatingsEnabled){
        label = PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.ViewWeights",null);
      }else if(!sectionWeightFlag && targetRatingsEnabled){
        label = PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.ViewTargets",null);
      }
    }else{
      if (sectionWeightFlag && targetRatingsEnabled){
        label = PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.EditTargetsandWeights",null);
      }else if(sectionWeightFlag && !targetRatingsEnabled){
        label = PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.EditWeights1",null);
      }else if(!sectionWeightFlag && targetRatingsEnabled){
        label = PerformanceUIUtil.getMessage(perfResourceTopGenBundle, "Action.EditTargets",null);
      }
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving getEditTargetAndWeightsLabel", AppsLogger.FINER);
    }
    return label;
  }

  public void setCopyAndUpdateMobileActionsPopup(RichPopup copyAndUpdateMobileActionsPopup) {
    this.copyAndUpdateMobileActionsPopup = copyAndUpdateMobileActionsPopup;
  }

  public RichPopup getCopyAndUpdateMobileActionsPopup() {
    return copyAndUpdateMobileActionsPopup;
  }

  public void setActionGlassCompPane(RichPanelGroupLayout actionGlassCompPane) {
    this.actionGlassCompPane = actionGlassCompPane;
  }

  public RichPanelGroupLayout getActionGlassCompPane() {
    return actionGlassCompPane;
  }

  public void setMassActionsCompClientId(String massActionsCompClientId) {
    this.massActionsCompClientId = massActionsCompClientId;
  }

  /**
   * The id is taken from the bound panel at request time rather than from the stored field, so the
   * panel binding must be set before the action listeners call this.
   */
  public String getMassActionsCompClientId() {
    return getMassActionsCompPanel().getClientId(FacesContext.getCurrentInstance());
  }

  public void setActionGlassCompPaneId(String actionGlassCompPaneId) {
    this.actionGlassCompPaneId = actionGlassCompPaneId;
  }

  /**
   * Like getMassActionsCompClientId, the id comes from the bound glass pane and not from the
   * stored field.
   */
  public String getActionGlassCompPaneId() {
    return getActionGlassCompPane().getClientId(FacesContext.getCurrentInstance());
  }

  public void setMassActionsCompPanel(RichPanelGroupLayout massActionsCompPanel) {
    this.massActionsCompPanel = massActionsCompPanel;
  }

  public RichPanelGroupLayout getMassActionsCompPanel() {
    return massActionsCompPanel;
  }
   
  /**
  * This method is invoked on valueChange event of the add competency LOV
  * @param valueChangeEvent
  * 
  */
  public void addCompetencyValueChangeListener(ValueChangeEvent valueChangeEvent) {
      // Pushes the list-of-values value into the model as soon as it changes, so that the save
      // handler reads the chosen competency from the bindings.
      valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
  }

  public void setContentItemClientLov(RichInputSearch contentItemClientLov) {
    this.contentItemClientLov = contentItemClientLov;
  }

  public RichInputSearch getContentItemClientLov() {
    return contentItemClientLov;
  }

  public void setDeletePersonCompItemErrorPopup(RichPopup deletePersonCompItemErrorPopup) {
    this.deletePersonCompItemErrorPopup = deletePersonCompItemErrorPopup;
  }

  public RichPopup getDeletePersonCompItemErrorPopup() {
    return deletePersonCompItemErrorPopup;
  }
  
  /**
   *  Hide Delete Person Competency Item Error popup
   * @param actionEvent
   */
  public void hideDelPersonCompItemErrorPopup(ActionEvent actionEvent) {
    // Closes the error popup shown when a person-profile item is not found in any profile.
    PatternsPublicUtil.hidePopup(deletePersonCompItemErrorPopup);

  }
}
