/*
 * Backs the check-in document list for one worker, assignment and review period. It reads those
 * ids from page-flow scope and asks the ManageCheckInDocumentsAM application module for the
 * caller's access mode, then loads the sorted document list through that module. initDocumentList
 * must run first, because it publishes the values that the delete, sort and navigation handlers
 * later read back from page-flow scope: pAccessMode, pDeleteCheckInAction, pLoggedInPersonId,
 * pManagerPersonId and pSortBy. Row actions record the chosen meeting in pCheckInMeetingId. Save,
 * cancel and confirmed delete end with a commit or rollback, followed by a reload or a partial
 * refresh of the list.
 */
package oracle.apps.hcm.performance.documents.checkInUi.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.component.UISelectItems;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.OperationBinding;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.Profile;
import oracle.apps.fnd.applcore.common.PreferencesBean;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelCollectionEditComponent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.common.core.publicUi.util.HcmUtils;
import oracle.apps.hcm.performance.documents.checkInUiModel.applicationModule.ManageCheckInDocumentsAMImpl;
import oracle.apps.hcm.performance.documents.checkInUiModel.view.CheckInDocumentListVOImpl;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.jbo.Key;
import oracle.jbo.SortCriteria;
import oracle.jbo.SortCriteriaImpl;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class DocumentListBean {
   private RichSelectOneChoice sortByLOV; 
   private RichPanelGroupLayout documentListLayout;
   private RichPopup duplicateCheckInMeetingNameError;
   /**
    * Set from a resource message naming the duplicate document before the duplicate-name popup
    * opens, so the popup can show it.
    */
   private String duplicateErrorMsg;
   private RichPopup actionsPopup;
   private RichPopup actionsMobilePopup;
   /**
    * Caches the delete-button state: null means not yet worked out, and getIsDeleteDisabled fills
    * it on first read and returns the stored value afterwards.
    */
   private Boolean isDeleteDisabled;
   private RichCommandMenuItem deleteMenuItem;
   private PanelCollectionEditComponent documentPanelCollection;
   private RichPopup sortMenuPopup;
   private RichPopup warningMessagePopup;
   /**
    * Text for warningMessagePopup, set by handleDeleteAction to either the HR confirmation message
    * or the delete warning just before the popup opens.
    */
   private String warningMessage;
   private RichInputText checkInDocumentName;
   private UISelectItems templateSelectItems;    
   private RichCommandButton deleteButton;
   private RichPanelGroupLayout actionGlassCheckinPane;
   private RichPanelGroupLayout massActionsCheckinPanel;
   private String massActionsCheckinClientId;
   private String actionGlassCheckinPaneId;
   private RichPopup meetingDeleteNotAllowed;

    /**
     * Runs again after each save and confirmed delete, so every flag it sets is re-derived from
     * the current access mode at that point.
     */
    public void initDocumentList() {

        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();

        Long reviewPeriodId = null;
        Long workerId = null;
        Long workerAssignmentId = null;
        String loggedInRole = null;
        Boolean matrixManagerLogIn = null;

        // Each id may arrive as a Long or as a String; a String is parsed only when it is not
        // blank, so "" or "  " leaves the id null while "300" becomes 300L. A non-numeric String
        // makes the Long constructor throw NumberFormatException.
        if (pageFlowScope.get("pSelectedReviewPeriodId") != null &&
            pageFlowScope.get("pSelectedReviewPeriodId") instanceof Long)
            reviewPeriodId =
                    (Long)pageFlowScope.get("pSelectedReviewPeriodId");
        else if (pageFlowScope.get("pSelectedReviewPeriodId") != null &&
                 pageFlowScope.get("pSelectedReviewPeriodId") instanceof String &&
                 !"".equals(((String)pageFlowScope.get("pSelectedReviewPeriodId")).trim()))
                reviewPeriodId =
                        new Long((String)pageFlowScope.get("pSelectedReviewPeriodId"));

        if (pageFlowScope.get("pWorkerId") != null &&
            pageFlowScope.get("pWorkerId") instanceof Long)
            workerId = (Long)pageFlowScope.get("pWorkerId");
        else if (pageFlowScope.get("pWorkerId") != null &&
                 pageFlowScope.get("pWorkerId") instanceof String &&
                 !"".equals(((String)pageFlowScope.get("pWorkerId")).trim()))
                workerId = new Long((String)pageFlowScope.get("pWorkerId"));

        if (pageFlowScope.get("pWorkerAssignmentId") != null &&
            pageFlowScope.get("pWorkerAssignmentId") instanceof Long)
            workerAssignmentId =
                    (Long)pageFlowScope.get("pWorkerAssignmentId");
        else if (pageFlowScope.get("pWorkerAssignmentId") != null &&
                 pageFlowScope.get("pWorkerAssignmentId") instanceof String &&
                 !"".equals(((String)pageFlowScope.get("pWorkerAssignmentId")).trim()))
                workerAssignmentId =
                        new Long((String)pageFlowScope.get("pWorkerAssignmentId"));

        // A missing key gives null here; when present, pLoggedInRole must be a String and
        // pMatrixManagerLogIn a Boolean for the casts to succeed.
        loggedInRole = (String)pageFlowScope.get("pLoggedInRole");
        matrixManagerLogIn =
                (Boolean)pageFlowScope.get("pMatrixManagerLogIn");
        Long loggedInPersonId = HcmSessionUtil.getUserPersonId();

        // The default order is the same CheckInDate then CreationDate pair that sortDocuments
        // builds for "dateD", which is the value stored in pSortBy at the end, so the sort control
        // matches the order actually applied.
        SortCriteriaImpl sc = new SortCriteriaImpl("CheckInDate", true);
        SortCriteriaImpl sc1 = new SortCriteriaImpl("CreationDate", true);
        SortCriteriaImpl[] impls =
            new SortCriteriaImpl[] { sc, sc1 };
        
        ManageCheckInDocumentsAMImpl manageDocListAM =
            (ManageCheckInDocumentsAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ManageCheckInDocumentsAMDataControl").getApplicationModule();

        Long workerManagerId = manageDocListAM.getWorkerManagerId(workerId, workerAssignmentId);
        // accessMode must be non-null, since the equals calls below are made on it directly.
        String accessMode =  manageDocListAM.getDataSecurityPrivilegeRole(workerId, workerAssignmentId);
        // The access mode drives three page-flow flags: VIEW grants viewing only, MANAGE grants
        // add and delete only, and VIEWANDMANAGE grants all three; any other value, such as NONE,
        // clears all three.
        if(accessMode.equals("VIEW") ||
           accessMode.equals("VIEWANDMANAGE"))
              PerformanceUIUtil.setEL("#{pageFlowScope.pViewCheckInSection}", true);
        else
          PerformanceUIUtil.setEL("#{pageFlowScope.pViewCheckInSection}", false);
          
        if(accessMode.equals("MANAGE") ||
           accessMode.equals("VIEWANDMANAGE")) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pAddCheckInAction}", true);
            PerformanceUIUtil.setEL("#{pageFlowScope.pDeleteCheckInAction}", true);
         }
        else {
          PerformanceUIUtil.setEL("#{pageFlowScope.pAddCheckInAction}", false);
          PerformanceUIUtil.setEL("#{pageFlowScope.pDeleteCheckInAction}", false);
          }
          
         // Stored so that handleDeleteAction and getIsDeleteDisabled can repeat the rights check
         // without calling the module again.
         PerformanceUIUtil.setEL("#{pageFlowScope.pAccessMode}", accessMode);
 
        // No list query is issued here without an assignment id.
        if (workerAssignmentId != null) {
            // Workers and callers with view rights load the plain list for the worker and
            // assignment. For example, role MANAGER with access mode MANAGE skips both branches
            // and reaches initDocumentListByCheckInManager, which also receives the logged-in
            // person id.
            if("WORKER".equals(loggedInRole)) {
                executeDocumentListVO(reviewPeriodId, workerId, workerAssignmentId, impls);
                }
            else if("VIEW".equals(accessMode) || 
                    "VIEWANDMANAGE".equals(accessMode)) {
                executeDocumentListVO(reviewPeriodId, workerId, workerAssignmentId, impls);
            }                    
            else { 
                manageDocListAM.initDocumentListByCheckInManager(reviewPeriodId, workerId, workerAssignmentId, loggedInPersonId, impls);
            }
        }
        
        // Read later by handleDeleteAction and getIsDeleteDisabled, which call equals on it, and
        // copied into the navigation map.
        pageFlowScope.put("pLoggedInPersonId", loggedInPersonId);

        CheckInDocumentListVOImpl docListVO =
            manageDocListAM.getCheckInDocumentList1();
        // first() both tests for at least one row and moves the list's current row to that row.
        Boolean workerHasCheckInDocs = false;
        if (docListVO.first() != null)
          workerHasCheckInDocs = true;
                            
        // Only NONE hides the region; any other mode keeps it visible, including one that set none
        // of the flags above.
        if ("NONE".equals(accessMode))
          PerformanceUIUtil.setEL("#{pageFlowScope.pHasAccessCheckInRegion}", Boolean.FALSE);
        else
          PerformanceUIUtil.setEL("#{pageFlowScope.pHasAccessCheckInRegion}", Boolean.TRUE);
 
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerHasCheckInDocs}", workerHasCheckInDocs);
        // The manager id comes from the application module for the worker and assignment, and
        // handleDeleteAction compares it with the logged-in person. actionButtonListener later
        // overwrites it with the selected row's manager.
        pageFlowScope.put("pManagerPersonId", workerManagerId);
        // Resets the sort selection, so a reload after save or delete also returns the list to the
        // default order used above.
        PerformanceUIUtil.setEL("#{pageFlowScope.pSortBy}","dateD");

        // Only HR sets pParentFlow here; the other roles get it from addCheckInMeetingDocument
        // before navigation.
        if("HR".equals(loggedInRole)) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pParentFlow}", "HR_HOME");
        }
    }

    /**
     * Sorts before recording the choice, so pSortBy holds the value the list was last queried
     * with.
     */
    public void sortByLOVChangeListener(ValueChangeEvent valueChangeEvent) {
        String newVal = (String)valueChangeEvent.getNewValue();
        sortDocuments(newVal);
        PerformanceUIUtil.setEL("#{pageFlowScope.pSortBy}", newVal);     
    }

    /**
     * Looks up the application module by its data control name on each call and passes the ids and
     * sort criteria to its initDocumentList.
     */
    private void executeDocumentListVO(Long reviewPeriodId, Long workerId, Long workerAssignmentId, SortCriteria[] sc) {
        ManageCheckInDocumentsAMImpl manageDocListAM =
            (ManageCheckInDocumentsAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ManageCheckInDocumentsAMDataControl").getApplicationModule();
        manageDocListAM.initDocumentList(reviewPeriodId, workerId, workerAssignmentId, sc);
    }

    /**
     * Chooses the parent flow from the role before navigating to create a document. WORKER maps to
     * WORKER_HOME, and MANAGER maps to MANAGER_HOME, or to MATRIX_MANAGER_HOME when
     * pMatrixManagerLogIn is true. Any other role maps to HR_HOME.
     */
    public void addCheckInMeetingDocument(ActionEvent actionEvent) {

        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        Boolean pMatrixManagerLogIn = (Boolean)pageFlowScope.get("pMatrixManagerLogIn");
        String pLoggedInRole = (String)pageFlowScope.get("pLoggedInRole");

       String pParentFlow = "HR_HOME";
       // pLoggedInRole must be set, because equals is called on it, and pMatrixManagerLogIn must
       // be non-null for a MANAGER, because it is unboxed.
       if(pLoggedInRole.equals("WORKER")) pParentFlow = "WORKER_HOME";
       else if(pLoggedInRole.equals("MANAGER")) {
          pParentFlow = "MANAGER_HOME";
          if(pMatrixManagerLogIn){
            pParentFlow = "MATRIX_MANAGER_HOME";
          }
       }
       PerformanceUIUtil.getPageFlowScope().put("pParentFlow", pParentFlow);
       // CREATE mode reaches the target flow through the pCreateOrEditMode entry that
       // raiseSpotLightNavigateEvent copies into its map.
       PerformanceUIUtil.getPageFlowScope().put("pCreateOrEditMode", "CREATE");
       handleNavigateCheckInDocAction(actionEvent); 
    }

    public void setSortByLOV(RichSelectOneChoice sortByLOV) {
        this.sortByLOV = sortByLOV;
    }

    public RichSelectOneChoice getSortByLOV() {
        return sortByLOV;
    }

    public void setDocumentListLayout(RichPanelGroupLayout documentListLayout) {
        this.documentListLayout = documentListLayout;
    }

    public RichPanelGroupLayout getDocumentListLayout() {
        return documentListLayout;
    }

    /**
     * Records the clicked row's meeting and manager in page-flow scope. The delete checks, the
     * delete itself and navigation all read these keys, so they act on the row last opened here.
     */
    public void actionButtonListener(ActionEvent actionEvent) {
        
        Long meetingId = (Long) PerformanceUIUtil.evaluateEL("#{row.bindings.CheckInMeetingId.inputValue}");
        Long managerPersonId = (Long) PerformanceUIUtil.evaluateEL("#{row.bindings.ManagerPersonId.attributeValue}");
        String shellType = (String)GoalUIUtil.evaluateEL("#{applcoreShellBean.shellType}");

        PerformanceUIUtil.getPageFlowScope().put("pCheckInMeetingId",meetingId);
        PerformanceUIUtil.getPageFlowScope().put("pManagerPersonId", managerPersonId);

        // The mobile shell gets a client script that animates the mass-actions panel over the
        // glass pane, addressed by their client ids, plus a partial refresh of the panel. Other
        // shells open actionsPopup aligned after the start of the clicked component.
        if ("simpleMobile".equalsIgnoreCase(shellType)) 
        {
           FacesContext fctx = FacesContext.getCurrentInstance();
           ExtendedRenderKitService erks =  Service.getRenderKitService(fctx,ExtendedRenderKitService.class);
           erks.addScript(fctx, "ActionMenuJS.animateServerActionPanel('"+getMassActionsCheckinClientId()+"','"+getActionGlassCheckinPaneId()+"')");
           AdfFacesContext.getCurrentInstance().addPartialTarget(getMassActionsCheckinPanel());
        } else {
               UIComponent source = (UIComponent)actionEvent.getSource();
               RichPopup.PopupHints hints = new RichPopup.PopupHints();
               hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,
                         source);
               hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                         RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
               PatternsPublicUtil.invokePopup(actionsPopup, hints);
        }
  }

    public void handleSaveActionListener(ActionEvent ae) {
        
        ManageCheckInDocumentsAMImpl manageDocListAM =
            (ManageCheckInDocumentsAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ManageCheckInDocumentsAMDataControl").getApplicationModule();

    //A document name that is already in use is reported in a popup instead of being saved.
    boolean DuplicateExists = manageDocListAM.checkForDuplicateName((Long)PerformanceUIUtil.evaluateEL("#{bindings.CheckInTemplateId.inputValue}"),
                                                                    (Long)PerformanceUIUtil.evaluateEL("#{row.bindings.WorkerPersonId.inputValue}"),
                                                                    (String)PerformanceUIUtil.evaluateEL("#{row.bindings.DocumentName.inputValue}"),
                                                                    (Long)PerformanceUIUtil.evaluateEL("#{row.bindings.CheckInMeetingId.inputValue}"),
                                                                    (Long)PerformanceUIUtil.evaluateEL("#{row.bindings.WorkerAssignmentId.inputValue}"));
       // The alert attributes are captured from the current row before any commit or reload,
       // because initDocumentList can move the current row. invokeAlert runs only when the
       // duplicate branch did not skip the save.
       Map<String, Object> alertAttributes = populateAlertAttributes();
       // The duplicate path leaves the row uncommitted. The message names the entered document
       // through the CHKINDOC token, and fetchJS receives true here, where the save and cancel
       // paths pass false.
       if(DuplicateExists) {
           Map<String, Object> map = new HashMap();
           map.put("CHKINDOC", PerformanceUIUtil.evaluateEL("#{row.bindings.DocumentName.inputValue}"));
           String errorMsg = PerformanceUIUtil.getMessage("HRA:::HRA_DUP_CHKIN_DOC", map);
           setDuplicateErrorMsg(errorMsg);
           PatternsPublicUtil.invokePopup(duplicateCheckInMeetingNameError,null);
           PatternsPublicUtil.executeJS(PatternsPublicUtil.fetchJS(true));
        }
        else {
        // rowKey identifies the row being edited; it is handed to updateCheckInDocument before
        // Commit runs, so the commit includes whatever that update changes in the module.
        Key key = (Key)PerformanceUIUtil.getPageFlowScope().get("rowKey");
        manageDocListAM.updateCheckInDocument(key);
        DCBindingContainer binding = (DCBindingContainer) PerformanceUIUtil.evaluateEL("#{bindings}");
        OperationBinding opr = (OperationBinding)binding.get("Commit");
        opr.execute();
       
        // Both keys are cleared, as in handleCancelActionListener. initDocumentList then reloads
        // the list and its flags, and the filter region is shown again.
        PerformanceUIUtil.getPageFlowScope().put("rowKeyStr",null);
        PerformanceUIUtil.getPageFlowScope().put("rowKey",null);
        initDocumentList();
        setFilterRegion(true);
        refreshPanelCollection();
        PatternsPublicUtil.executeJS(PatternsPublicUtil.fetchJS(false));
        }

        if(!DuplicateExists && alertAttributes != null) {
            PerformanceUIUtil.setEL("#{pageFlowScope.alertAttributes}", alertAttributes);
            manageDocListAM.invokeAlert(alertAttributes);
            }

    }
    
    /**
     * Reads the current row's document name, review period, date, template name, manager and
     * worker ids, plus the logged-in person as HrId, and always returns a new map.
     */
    private Map<String, Object> populateAlertAttributes() {
        Map<String, Object> alertAttributes = null;
        alertAttributes = new HashMap<String, Object>();
        alertAttributes.put("CheckInDocName", PerformanceUIUtil.evaluateEL("#{row.bindings.DocumentName.inputValue}"));
        alertAttributes.put("ReviewPeriod", PerformanceUIUtil.evaluateEL("#{row.bindings.ReviewPeriodName.attributeValue}"));
        alertAttributes.put("CheckInDate", PerformanceUIUtil.evaluateEL("#{row.bindings.CheckInDate.inputValue}"));
        alertAttributes.put("CheckInTemplate", PerformanceUIUtil.evaluateEL("#{row.bindings.TemplateNameTrans.inputValue}"));
        Long ManagerId = (Long)PerformanceUIUtil.evaluateEL("#{row.bindings.ManagerPersonId.attributeValue}");
        alertAttributes.put("ManagerId", ManagerId);
        Long WorkerId = (Long)PerformanceUIUtil.evaluateEL("#{row.bindings.WorkerPersonId.attributeValue}");
        alertAttributes.put("WorkerId", WorkerId);
        alertAttributes.put("HrId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pLoggedInPersonId}"));
        return alertAttributes;
    }

    public String getDuplicateErrorMsg() {
        return duplicateErrorMsg;
    }

    /**
     * Rolls back all pending changes through the Rollback binding, then restores the view state a
     * successful save leaves: no row key, filter region shown and panel collection refreshed.
     */
    public void handleCancelActionListener(ActionEvent ae) {

        DCBindingContainer binding = (DCBindingContainer) PerformanceUIUtil.evaluateEL("#{bindings}");
        OperationBinding opr = (OperationBinding)binding.get("Rollback");
        opr.execute();
        PerformanceUIUtil.getPageFlowScope().put("rowKeyStr",null);
        PerformanceUIUtil.getPageFlowScope().put("rowKey",null);
        setFilterRegion(true);
        refreshPanelCollection();
        PatternsPublicUtil.executeJS(PatternsPublicUtil.fetchJS(false));
    }

    public void setDuplicateCheckInMeetingNameError(RichPopup duplicateCheckInMeetingNameError) {
        this.duplicateCheckInMeetingNameError = duplicateCheckInMeetingNameError;
    }

    public RichPopup getDuplicateCheckInMeetingNameError() {
        return duplicateCheckInMeetingNameError;
    }

    public void setActionsPopup(RichPopup actionsPopup) {
        this.actionsPopup = actionsPopup;
    }

    public RichPopup getActionsPopup() {
        return actionsPopup;
    }

    /**
     * Decides which popup a delete request opens; nothing is deleted here.
     */
    public void handleDeleteAction(ActionEvent actionEvent) {
            Long managerPersonId = (Long)PerformanceUIUtil.getPageFlowScope().get("pManagerPersonId");    
            Long loggedInPersonId = (Long)PerformanceUIUtil.getPageFlowScope().get("pLoggedInPersonId");
            String accessMode = (String)PerformanceUIUtil.getPageFlowScope().get("pAccessMode");

            // HR users with manage rights who are not the worker's manager skip the content checks
            // and get the HRA_CHKIN_DEL_CONF confirmation. For example, HR person 10 with manager
            // 20 and mode MANAGE takes this branch, while person 20 falls through.
            // pLoggedInPersonId must be set, since equals is called on it.
            if(("MANAGE".equals(accessMode) ||
                "VIEWANDMANAGE".equals(accessMode)) && "HR".equals(PerformanceUIUtil.getPageFlowScope().get("pLoggedInRole")) && !loggedInPersonId.equals(managerPersonId))
            { 
                    String errorMsg = GoalUIUtil.getMessage("HRA:::HRA_CHKIN_DEL_CONF");
                    setWarningMessage(errorMsg);
                    PatternsPublicUtil.invokePopup(getWarningMessagePopup(), null);
                    
            }
             else
             {

            Long meetingId = (Long)PerformanceUIUtil.getPageFlowScope().get("pCheckInMeetingId");
            // pDeleteCheckInAction is unboxed below, so it must be set, as initDocumentList does.
            Boolean deleteAction = (Boolean)PerformanceUIUtil.getPageFlowScope().get("pDeleteCheckInAction");

            boolean qstnrResponsesExists = false;
            boolean notesExist = false;

            if (deleteAction) {
                ManageCheckInDocumentsAMImpl manageDocListAM =
                    (ManageCheckInDocumentsAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ManageCheckInDocumentsAMDataControl").getApplicationModule();
                    // Notes are checked first, and questionnaire responses only when there are no
                    // notes, since either one alone blocks the delete.
                    notesExist = manageDocListAM.checkIfDocumentHasNotes(meetingId);
                    if(!notesExist) {
                        qstnrResponsesExists = manageDocListAM.meetingHasQstrResponses(meetingId);
                    }
            }


           // Any notes or responses open the not-allowed popup, with its text in
           // meetingDeleteError. Otherwise the warning popup asks for confirmation, and
           // handleWarningOKEvent performs the deletion for the same pCheckInMeetingId.
           if(qstnrResponsesExists || notesExist) {
              GoalUIUtil.getPageFlowScope().put("meetingDeleteError", GoalUIUtil.getMessage("HRA:::HRA_CHKIN_DEL_NOTES_EXIST_ERR"));
              PatternsPublicUtil.invokePopup(getMeetingDeleteNotAllowed(), null);
           } else {
              Map<String, Object> pTokenMap = new HashMap<String, Object>();
              // The token map is empty; the message is read by key from the named resource bundle.
              String errorMsg = GoalUIUtil.getFormattedMessage("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", "HRA_CHKIN_WITH_NOTES_DEL_WRN", pTokenMap);
              setWarningMessage(errorMsg);
              PatternsPublicUtil.invokePopup(getWarningMessagePopup(), null);
            }
        }
    }

    public void setIsDeleteDisabled(Boolean isDeleteDisabled) {
        this.isDeleteDisabled = isDeleteDisabled;
    }

    /**
     * Computed once and then cached in isDeleteDisabled, so later reads on the same bean return
     * the first answer even if pCheckInMeetingId changes. Setting the field back to null forces a
     * new evaluation.
     */
    public Boolean getIsDeleteDisabled() {
        if (isDeleteDisabled == null) {
            Long meetingId = (Long)PerformanceUIUtil.getPageFlowScope().get("pCheckInMeetingId");    
            Long managerPersonId = (Long)PerformanceUIUtil.getPageFlowScope().get("pManagerPersonId");    
            Long loggedInPersonId = (Long)PerformanceUIUtil.getPageFlowScope().get("pLoggedInPersonId");
            Long workerPersonId = (Long)PerformanceUIUtil.getPageFlowScope().get("pWorkerPersonId");
            Boolean deleteAction = (Boolean)PerformanceUIUtil.getPageFlowScope().get("pDeleteCheckInAction");
            String accessMode = (String)PerformanceUIUtil.getPageFlowScope().get("pAccessMode");

            Boolean allowDelete = false;

            // The worker and the manager may delete only when the content checks below pass, while
            // HR users with manage rights get an enabled button at once. For example, when the
            // logged-in person equals pWorkerPersonId, the delete flag is true and there are no
            // notes or responses, the result is false and the button is enabled.
            if(loggedInPersonId.equals(workerPersonId)) {
                allowDelete = true;
            } else if(loggedInPersonId.equals(managerPersonId)) {
                allowDelete = true;
            } else if(("MANAGE".equals(accessMode) ||
                    "VIEWANDMANAGE".equals(accessMode)) && "HR".equals(PerformanceUIUtil.getPageFlowScope().get("pLoggedInRole"))) {
                setIsDeleteDisabled(false);
                return false;
            }           

            boolean qstnrResponsesExists = false;
            boolean notesExist = false;

            if (deleteAction && allowDelete) {
                ManageCheckInDocumentsAMImpl manageDocListAM =
                    (ManageCheckInDocumentsAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ManageCheckInDocumentsAMDataControl").getApplicationModule();
                    notesExist = manageDocListAM.checkIfDocumentHasNotes(meetingId);
                    if(!notesExist) {
                        qstnrResponsesExists = manageDocListAM.meetingHasQstrResponses(meetingId);
                    }   
            }
            
            // Any of the four conditions disables delete. A caller who is neither worker nor
            // manager, and not HR with manage rights, always lands here with allowDelete false.
            if(qstnrResponsesExists || notesExist || !deleteAction || !allowDelete) {
                setIsDeleteDisabled(true);
            } else {
                setIsDeleteDisabled(false);
            }                
        }

        return isDeleteDisabled;
    }
    public void setDeleteMenuItem(RichCommandMenuItem deleteMenuItem) {
        this.deleteMenuItem = deleteMenuItem;
    }

    public RichCommandMenuItem getDeleteMenuItem() {
        return deleteMenuItem;
    }

    public void setDeleteButton(RichCommandButton deleteButton) {
        this.deleteButton = deleteButton;
    }

    public RichCommandButton getDeleteButton() {
        return deleteButton;
    }
    public void setDocumentPanelCollection(PanelCollectionEditComponent documentPanelCollection) {
        this.documentPanelCollection = documentPanelCollection;
    } 

    public PanelCollectionEditComponent getDocumentPanelCollection() {
        return documentPanelCollection;
    }

    /**
     * Opens the sort popup launched from, and aligned after the start of, the tapped component.
     */
    public void onShowSortMenuMobile(ActionEvent actionEvent) {
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID,
                  actionEvent.getComponent());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,
                  actionEvent.getComponent());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                  RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        PatternsPublicUtil.invokePopup(getSortMenuPopup(), hints);
    }

    public void setSortMenuPopup(RichPopup sortMenuPopup) {
        this.sortMenuPopup = sortMenuPopup;
    }

    public RichPopup getSortMenuPopup() {
        return sortMenuPopup;
    }

    /**
     * The chosen value comes from the component's valueSelected attribute and is kept under both
     * sort-selection keys; pSortBy is not updated on this path.
     */
    public void onSortByMobile(ActionEvent actionEvent) {
        String valueSelected =
            (String)actionEvent.getComponent().getAttributes().get("valueSelected");
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        pageFlowScope.put("pSelectionInSort", valueSelected);
        pageFlowScope.put("pSelectionInMobSort", valueSelected);
        sortDocuments(valueSelected);
    }

    /**
     * Maps a sort value to criteria. dateD and dateA sort by CheckInDate then CreationDate, with
     * true as the second argument for dateD and false for dateA. CheckinTemplateD and
     * CheckinTemplateA sort by DocumentName alone, true for D and false for A. Null or any other
     * value keeps the single CheckInDate criterion built first, so "xyz" queries without the
     * CreationDate tie-break.
     */
    public void sortDocuments(String sortVal) {
        String newVal = sortVal;
        SortCriteriaImpl sc = new SortCriteriaImpl("CheckInDate", true);
        SortCriteriaImpl sc1 = new SortCriteriaImpl("CreationDate", true);
        if (newVal != null && newVal.equals("dateD")) {
            sc =
                    new SortCriteriaImpl("CheckInDate", true);
            sc1 = new SortCriteriaImpl("CreationDate", true);
        }
        else if (newVal != null && newVal.equals("dateA")) {
            sc =
                    new SortCriteriaImpl("CheckInDate", false);
            sc1 = new SortCriteriaImpl("CreationDate", false);
        }
        else if(newVal != null && newVal.equals("CheckinTemplateD")) {
            sc =
                    new SortCriteriaImpl("DocumentName", true, false);
        }
        else if(newVal != null && newVal.equals("CheckinTemplateA")) {
            sc =
                    new SortCriteriaImpl("DocumentName", false, false);
        }

        // Only the two date values get the second, CreationDate, criterion.
        SortCriteriaImpl[] impls = null;

        if(newVal != null && (newVal.equals("dateD") || newVal.equals("dateA"))) {
            impls = new SortCriteriaImpl[] { sc, sc1 };
        }
        else {
            impls = new SortCriteriaImpl[] { sc };
        }

        // The ids are re-read through getLongValue, which throws on a blank String that
        // initDocumentList would treat as null.
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        Long reviewPeriodId = getLongValue(pageFlowScope.get("pSelectedReviewPeriodId"));
        Long workerId = getLongValue(pageFlowScope.get("pWorkerId"));
        Long workerAssignmentId = getLongValue(pageFlowScope.get("pWorkerAssignmentId"));

        executeDocumentListVO(reviewPeriodId, workerId, workerAssignmentId, impls);
        PerformanceUIUtil.refreshRegion(getDocumentListLayout());
   }

    public void setWarningMessagePopup(RichPopup warningMessagePopup) {
        this.warningMessagePopup = warningMessagePopup;
    }

    public RichPopup getWarningMessagePopup() {
        return warningMessagePopup;
    }

    public void setWarningMessage(String warningMessage) {
        this.warningMessage = warningMessage;
    }

    public String getWarningMessage() {
        return warningMessage;
    }

    /**
     * Deletes pCheckInMeetingId through the module and commits at once. It then reruns
     * initDocumentList, which re-derives the access flags, reloads the list and resets the sort to
     * dateD, before refreshing the panel collection.
     */
    public void handleWarningOKEvent(ActionEvent actionEvent) {
        Long meetingId = (Long)PerformanceUIUtil.getPageFlowScope().get("pCheckInMeetingId");    
        ManageCheckInDocumentsAMImpl manageDocListAM =
            (ManageCheckInDocumentsAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ManageCheckInDocumentsAMDataControl").getApplicationModule();
        manageDocListAM.deleteCheckinDoc(meetingId);
        DCBindingContainer binding = (DCBindingContainer) PerformanceUIUtil.evaluateEL("#{bindings}");
        OperationBinding opr = (OperationBinding)binding.get("Commit");
        opr.execute();
        initDocumentList();
        PerformanceUIUtil.refreshRegion(getDocumentPanelCollection());
    }

    /**
     * Proposes a document name from the chosen template's label and today's date in the user's
     * preferred date pattern. For example, the label Quarterly gives "Quarterly " followed by the
     * formatted date, and with no matching label the name starts with the space.
     */
    public void templateLOVChangeListener(ValueChangeEvent valueChangeEvent) {
        Date meetingDefaultDate = new Date();
        PreferencesBean pb =  new PreferencesBean();
        SimpleDateFormat dateFormater = new SimpleDateFormat(pb.getDateFormatPattern());  
        // The label is looked up in the template list's items, keyed by the new value's string
        // form.
        Object checkinTempName = PerformanceUIUtil.evaluateEL("#{row.bindings.CheckInTemplateId1.items['"+valueChangeEvent.getNewValue().toString()+"'].label}");
        String deptNameStr = (checkinTempName != null) ? checkinTempName.toString() : "";
        checkInDocumentName.setValue(deptNameStr + " " + dateFormater.format(meetingDefaultDate));
        PerformanceUIUtil.refreshRegion(checkInDocumentName);     
    }

    public void setCheckInDocumentName(RichInputText checkInDocumentName) {
        this.checkInDocumentName = checkInDocumentName;
    }

    public RichInputText getCheckInDocumentName() {
        return checkInDocumentName;
    }

    public void setTemplateSelectItems(UISelectItems templateSelectItems) {
        this.templateSelectItems = templateSelectItems;
    }

    public UISelectItems getTemplateSelectItems() {
        return templateSelectItems;
    }

    public void setDuplicateErrorMsg(String duplicateErrorMsg) {
        this.duplicateErrorMsg = duplicateErrorMsg;
    }

    /**
     * Looks up the page binding raiseSpotLightNavigateEvent through an EL value expression and
     * invokes it.
     */
    public void handleNavigateCheckInDocAction(ActionEvent actionEvent) {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elc = fc.getELContext();
        ExpressionFactory ef = fc.getApplication().getExpressionFactory();
        ValueExpression valExp = ef.createValueExpression(elc, "#{bindings.raiseSpotLightNavigateEvent}", Object.class);
        JUCtrlActionBinding methodBinding = (JUCtrlActionBinding) valExp.getValue(elc);
        methodBinding = (JUCtrlActionBinding) valExp.getValue(elc);
        methodBinding.invoke();
    }

    /**
     * Builds the navigation payload with action code CHECKIN, copying each value from page-flow
     * scope. Two keys are renamed on the way: pReviewPeriodId takes pSelectedReviewPeriodId, and
     * pWorkerPersonId takes pWorkerId. Missing keys become null entries.
     */
    public HashMap raiseSpotLightNavigateEvent() {
        if(AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Entering raiseSpotLightNavigateEvent method", AppsLogger.FINER);
        HashMap returnMap = new HashMap();
        
        returnMap.put("pActionCode", "CHECKIN");
        returnMap.put("pParams", PerformanceUIUtil.evaluateEL("#{pageFlowScope.params}"));
        returnMap.put("pReviewPeriodId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedReviewPeriodId}"));
        returnMap.put("pCheckInMeetingId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCheckInMeetingId}"));
        returnMap.put("pWorkerPersonId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
        returnMap.put("pWorkerAssignmentId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerAssignmentId}"));
        returnMap.put("pLoggedInPersonId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pLoggedInPersonId}"));
        returnMap.put("pCheckInTemplateId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCheckInTemplateId}"));
        returnMap.put("pDocumentName", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pDocumentName}"));
        returnMap.put("pManagerPersonId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pManagerPersonId}"));
        returnMap.put("pAccessMode", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pAccessMode}"));
        returnMap.put("pParentFlow", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParentFlow}"));
        returnMap.put("pCreateOrEditMode", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCreateOrEditMode}"));

        if(AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Leaving raiseSpotLightNavigateEvent method", AppsLogger.FINER);
        return returnMap;
    }
    
    /**
     * Toggles the filter region: a stored true becomes false and a stored false becomes true. No
     * stored value counts as shown, so it becomes false.
     */
    public void handleDocumentDisclosureListener(ActionEvent actionEvent) {
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        Object show = pageFlowScope.get("pShowFilterRegion");
        if (show == null) {
            setFilterRegion(false);
        } else {
            Boolean booleanShow = (Boolean)show;
            setFilterRegion(!booleanShow);
        }
        refreshPanelCollection();
    }
    
    private void setFilterRegion(Boolean pShow) {
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        pageFlowScope.put("pShowFilterRegion", pShow);

    }

    /**
     * When the panel collection binding is absent, nothing is refreshed.
     */
    private void refreshPanelCollection() {
        if(documentPanelCollection!=null) {
            HcmUtils.refreshComponent(documentPanelCollection);
        }

    }

    public void setActionsMobilePopup(RichPopup actionsMobilePopup) {
        this.actionsMobilePopup = actionsMobilePopup;
    }

    public RichPopup getActionsMobilePopup() {
        return actionsMobilePopup;
    }

    public void pageActionCancel(ActionEvent actionEvent) {
    }

    /**
     * Closes the warning popup by its client id without deleting anything.
     */
    public void cancelPopup(ActionEvent actionEvent) {
      PatternsPublicUtil.hidePopup(getWarningMessagePopup().getClientId(FacesContext.getCurrentInstance()));      
    }


    /**
        * This method checks if Add button for check-in documents should be enabled or not
        * for the selected worker, assignment and review period.
        * @return boolean
        */
    public boolean checkIfAddEnabled() {
        // A null id is passed on as null, while a blank or non-numeric String id makes
        // getLongValue throw NumberFormatException.
        Map pageFlowScope = PerformanceUIUtil.getPageFlowScope();
        Long workerId = getLongValue(pageFlowScope.get("pWorkerId"));
        Long workerAssignmentId = getLongValue(pageFlowScope.get("pWorkerAssignmentId"));
        Long selectedReviewPeriodId = getLongValue(pageFlowScope.get("pSelectedReviewPeriodId"));
        
        ManageCheckInDocumentsAMImpl manageDocListAM =
            (ManageCheckInDocumentsAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ManageCheckInDocumentsAMDataControl").getApplicationModule();
        return manageDocListAM.isAddEnabled(workerId, workerAssignmentId, selectedReviewPeriodId);
    }
 
    /**
     * Accepts a Long as is, or a String after trimming, so " 42 " gives 42; any other type or null
     * gives null. A String that is not a number, including an empty one, makes the Long
     * constructor throw NumberFormatException.
     */
    private Long getLongValue(Object id) {
        Long value = null;
        if(id!=null && id instanceof Long) {
            return (Long) id;
        } else if (id!=null && id instanceof String) {
            return new Long(((String)id).trim());
        }
        return value;
    }

    public void setActionGlassCheckinPane(RichPanelGroupLayout actionGlassCheckinPane) {
        this.actionGlassCheckinPane = actionGlassCheckinPane;
    }

    public RichPanelGroupLayout getActionGlassCheckinPane() {
        return actionGlassCheckinPane;
    }

    public void setMassActionsCheckinPanel(RichPanelGroupLayout massActionsCheckinPanel) {
        this.massActionsCheckinPanel = massActionsCheckinPanel;
    }

    public RichPanelGroupLayout getMassActionsCheckinPanel() {
        return massActionsCheckinPanel;
    }

    public void setMassActionsCheckinClientId(String massActionsCheckinClientId) {
        this.massActionsCheckinClientId = massActionsCheckinClientId;
    }

    /**
     * Derives the id from the bound panel on every call, so massActionsCheckinPanel must be bound
     * before the mobile path in actionButtonListener runs.
     */
    public String getMassActionsCheckinClientId() {
        return getMassActionsCheckinPanel().getClientId(FacesContext.getCurrentInstance());
    }

    public void setActionGlassCheckinPaneId(String actionGlassCheckinPaneId) {
        this.actionGlassCheckinPaneId = actionGlassCheckinPaneId;
    }

    /**
     * Derives the id from the bound glass pane on every call, so actionGlassCheckinPane must be
     * bound before the mobile script is built.
     */
    public String getActionGlassCheckinPaneId() {
        return getActionGlassCheckinPane().getClientId(FacesContext.getCurrentInstance());
    }

    public void setMeetingDeleteNotAllowed(RichPopup meetingDeleteNotAllowed) {
        this.meetingDeleteNotAllowed = meetingDeleteNotAllowed;
    }

    public RichPopup getMeetingDeleteNotAllowed() {
        return meetingDeleteNotAllowed;
    }
    
    /**
     * This method will Return flag value for enabling/disabling Redwood UI based on profile value
     * @return true if the Redwood profile is set to Y
     */
    private Boolean isRedwoodEnabled() {
        return "Y".equals(Profile.get("ORA_HRA_CHECKIN_REDWOOD_ENABLED"));
    }
}
