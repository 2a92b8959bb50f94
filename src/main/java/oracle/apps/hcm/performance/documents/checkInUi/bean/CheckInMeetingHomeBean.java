/*
 * Backs the check-in meeting page: creating and editing a meeting's details, adding, saving,
 * sorting and deleting its discussion topics, editing worker and manager questionnaires, and
 * deleting the meeting itself. Almost all state passes through the ADF pageFlowScope. The "params"
 * map there carries the flow inputs, and keys such as pCreateOrEditMode, defaultView,
 * pDiscussionTopicId and the three sort strings are written by one listener and read by another.
 * initCheckInDocFlow must run first, because it fills params, picks the create or edit mode and
 * decides which regions start expanded. Data work goes to the CheckInMeetingUIAM and
 * ManageCheckInDocumentsAM application modules or to named operation bindings, and refreshes are
 * sent back to component bindings held in the bean's fields.
 */
package oracle.apps.hcm.performance.documents.checkInUi.bean;

import java.security.AccessControlException;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.controller.security.TaskFlowPermission;
import oracle.adf.model.BindingContext;
import oracle.adf.model.OperationBinding;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.util.ResetUtils;
import oracle.apps.fnd.applcore.common.PreferencesBean;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelCollectionEditComponent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.publicUi.util.HcmUtils;
import oracle.apps.hcm.performance.documents.checkInUiModel.applicationModule.CheckInMeetingUIAMImpl;
import oracle.apps.hcm.performance.documents.checkInUiModel.applicationModule.ManageCheckInDocumentsAMImpl;
import oracle.apps.hcm.rulesConfig.publicUi.RulesConfigUiUtil;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.Row;
import oracle.jbo.domain.ClobDomain;
import oracle.security.jps.util.JpsAuth;

/**
 * Managed bean for the meeting page; most fields are component bindings that the page sets through
 * the setters, so listeners can repaint or reset those components during partial page rendering.
 */
public class CheckInMeetingHomeBean extends ManageCheckInDocumentBean {

    /**
     * Written by the setter; the getter below builds its own map instead of reading this field.
     */
    private HashMap infoForCheckInMeetingFlow;
    private UIComponent discussionTopicsCollection;
    private UIComponent meetingDetailsPage;
    private RichListView discussionTopicsListView;
    private UIComponent workerQstnrRegion;
    private UIComponent managerQstnrRegion;
    private RichPopup duplicateGoalNameError;
    private UIComponent meetingDetailsSection;
    private Boolean meetingContainsNoTopics;
    private RichPopup duplicateCheckInMeetingNameError;
    private RichPopup meetingDeleteNotAllowed;
    private RichPopup questionnaireError;
    private UIComponent perfGoalRegion;
    private boolean managerNameEditable;
    private List<SelectItem> reviewPeriodList;
    /**
     * Cap on how many collapsible sections discloseCheckInRegions expands at once; sections that
     * qualify past this count stay collapsed.
     */
    private static final int numberOfExpandRegions = 2;
    private RichInputText checkInDocumentName;
    private RichPanelGroupLayout createCheckInPanelGroupLayout;
    private PanelCollectionEditComponent devGoalRegion;
    private PanelCollectionEditComponent generalDiscussionRegion;
    private RichSelectOneRadio enteringNewTopicComponent;
    private RichSelectOneRadio selectExistingTopicComponent;
    private RichSelectOneChoice selectExistingTopicListComponent;
    private RichInputText enterNewTopicTextInputComponent;
    private RichSelectOneChoice addDiscussionTopicComponent;
    private RichSelectOneChoice selectPerformanceGoalName;
    private RichPanelFormLayout addDiscussionTopicLayoutComponent;
    private RichRegion mgrQuestionnaireRegion;
    private RichPopup checkInDeleteWarningPopup;
    private RichPopup warningMessagePopup;
    /**
     * Message text for warningMessagePopup, shared by both notes-delete warnings and replaced each
     * time one of them is raised.
     */
    String warningMessage;
    private String checkInDeleteWarningMessage;
    private RichPopup sortPerfGoalMenuPopup;
    private RichPopup sortDevGoalMenuPopup;
    private RichPopup sortGenDiscussTopicMenuPopup;

    /**
     * Builds a fresh map on every call with four keys: logged-in person id, worker person id,
     * worker display name and check-in meeting id, each holding a fixed value.
     */
    public HashMap getInfoForCheckInMeetingFlow() {
        HashMap params = new HashMap();
        params.put("pLoggedInPersonId", 100000008153756L);
        params.put("pWorkerPersonId", 100000008153757L);
        params.put("pWorkerDisplayName", "Alex Sample");
        params.put("pCheckInMeetingId", 300100091621735L);
        return params;
    }

    public void setInfoForCheckInMeetingFlow(HashMap infoForCheckInMeetingFlow) {
        this.infoForCheckInMeetingFlow = infoForCheckInMeetingFlow;
    }

    /**
     * Creates an empty performance goal topic through the createPerfGoalTopic binding and records
     * its id and kind in pageFlowScope; saveDiscussionTopic reads pDiscussionTopicId back, and
     * cancelAddAction uses pAddDiscussionTopicType to find the row to refresh.
     */
    public void addPerfGoalDiscussionTopic(ActionEvent actionEvent) {
        Long discussionTopicId = (Long)GoalUIUtil.executeOperationBinding("createPerfGoalTopic");
        GoalUIUtil.getPageFlowScope().put("pDiscussionTopicId", discussionTopicId);
        GoalUIUtil.getPageFlowScope().put("pAddDiscussionTopicType", "ORA_PERFORMANCE_GOAL");
    }

    /**
     * Same as the performance goal variant but for development goal topics, so a later save or
     * cancel targets DevDiscussionTopicVOIterator.
     */
    public void addDevGoalDiscussionTopic(ActionEvent actionEvent) {
        Long discussionTopicId = (Long)GoalUIUtil.executeOperationBinding("createDevGoalTopic");
        GoalUIUtil.getPageFlowScope().put("pDiscussionTopicId", discussionTopicId);
        GoalUIUtil.getPageFlowScope().put("pAddDiscussionTopicType", "ORA_DEVELOPMENT_GOAL");
    }

    public void addGeneralDiscussionTopic(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering addGeneralDiscussionTopic", AppsLogger.FINER);
        }
        // The count of existing general topics sets the default choice in the add dialog: with 3
        // existing rows the choice starts at "existing" and can be changed; with 0 rows it starts
        // at "new" with the read-only flag set to TRUE, since there is nothing to pick.
        Integer genTopicCount =
            (Integer)GoalUIUtil.evaluateEL("#{bindings.GeneralTopicsVOIterator.rowSetIterator.rowCount}");
        if (genTopicCount.intValue() > 0) {
            GoalUIUtil.getPageFlowScope().put("pAddDiscussionTopic", "existing");
            GoalUIUtil.getPageFlowScope().put("pAddDiscussionTopicReadOnly", Boolean.FALSE);
        } else {
            GoalUIUtil.getPageFlowScope().put("pAddDiscussionTopic", "new");
            GoalUIUtil.getPageFlowScope().put("pAddDiscussionTopicReadOnly", Boolean.TRUE);
        }
        Long discussionTopicId = (Long)GoalUIUtil.executeOperationBinding("createGeneralTopic");
        GoalUIUtil.getPageFlowScope().put("pDiscussionTopicId", discussionTopicId);
        GoalUIUtil.getPageFlowScope().put("pAddDiscussionTopicType", "ORA_DISCUSSION_TOPIC");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving addGeneralDiscussionTopic", AppsLogger.FINER);
        }
    }

    /**
     * Saves the topic row being edited in the add dialog, optionally attaches its note, commits,
     * then rebuilds the matching topic list using the sort order the user last chose. The topic
     * type on the row picks the branch. ORA_PERF_GOAL maps to the performance goal context,
     * ORA_GENERAL to the discussion topic context, and any other value is treated as a development
     * goal.
     */
    public void saveDiscussionTopic(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering saveDiscussionTopic", AppsLogger.FINER);
        }
        // Type, object id and name are staged in request scope before any operation binding runs
        // in this request.
        GoalUIUtil.getRequestScope().put("pTopicType",
                                         GoalUIUtil.evaluateEL("#{item.TopicType}"));
        GoalUIUtil.getRequestScope().put("pObjectId",
                                         GoalUIUtil.evaluateEL("#{item.ObjectId}"));
        GoalUIUtil.getRequestScope().put("pName", GoalUIUtil.evaluateEL("#{item.Name}"));
        // Read now, before the commit, so the note text entered in the dialog is still available
        // for createTopicNote.
        ClobDomain topicNote = (ClobDomain)GoalUIUtil.evaluateEL("#{item.TopicNote}");

        Long checkInMeetingId = (Long)GoalUIUtil.evaluateEL("#{item.CheckInMeetingId}");
        Long authorId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.params['pLoggedInPersonId']}");
        Long personId = (Long)GoalUIUtil.evaluateEL("#{bindings.WorkerPersonId.inputValue}");
        String topicType = (String)GoalUIUtil.evaluateEL("#{item.TopicType}");
        String contextType = null;
        Long contextId = null;
        Long discussionTopicId = null;
        if ("ORA_PERF_GOAL".equals(topicType)) {
            contextType = "ORA_PERFORMANCE_GOAL";
            contextId = (Long)GoalUIUtil.evaluateEL("#{item.GoalIdLookupTrans}");
        } else if ("ORA_GENERAL".equals(topicType)) {
            contextType = "ORA_DISCUSSION_TOPIC";
            // For general topics, a non-null Name means a new topic was typed, so the row's own id
            // is the context. A null Name means an existing topic was picked from the list, and
            // its id comes from NameIdLookupTrans.
            if (GoalUIUtil.evaluateEL("#{item.Name}") != null) {
                contextId = (Long)GoalUIUtil.evaluateEL("#{item.DiscussionTopicId}");
            } else {
                contextId = (Long)GoalUIUtil.evaluateEL("#{item.NameIdLookupTrans}");
            }
        } else {
            contextType = "ORA_DEVELOPMENT_GOAL";
            contextId = (Long)GoalUIUtil.evaluateEL("#{item.ObjectId}");
        }
        // General topics skip validateTopic. A new topic (Name set) leaves discussionTopicId null,
        // so it falls back to the id saved by addGeneralDiscussionTopic. An existing pick reuses
        // the picked id. Goal topics take the id that validateTopic returns.
        if (!(contextType.equals("ORA_PERFORMANCE_GOAL") ||
              contextType.equals("ORA_DEVELOPMENT_GOAL"))) {
            if (GoalUIUtil.evaluateEL("#{item.Name}") != null) {
                discussionTopicId = null;
            } else {
                discussionTopicId = contextId;
            }
        } else {
            discussionTopicId = (Long)GoalUIUtil.executeOperationBinding("validateTopic");
        }
        // A non-null id means the topic already exists, so the current row of the iterator for
        // this kind is refreshed. Otherwise the id created when the dialog opened is taken from
        // pageFlowScope.
        if (discussionTopicId != null) {
            DCBindingContainer bindings =
                (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
            DCIteratorBinding dcIteratorBindings = null;
            if (contextType.equals("ORA_PERFORMANCE_GOAL")) {
                dcIteratorBindings = bindings.findIteratorBinding("PerfGoalDiscussionTopicVOIterator");
            } else if (contextType.equals("ORA_DEVELOPMENT_GOAL")) {
                dcIteratorBindings = bindings.findIteratorBinding("DevDiscussionTopicVOIterator");
            } else {
                dcIteratorBindings = bindings.findIteratorBinding("GeneralTopicsVOIterator");
            }
            Row row = dcIteratorBindings.getCurrentRow();
            if (row != null) {
                row.refresh(16384);
            }
        } else {
            discussionTopicId =
                    (Long)GoalUIUtil.getPageFlowScope().get("pDiscussionTopicId");
        }
        // With a note, createTopicNote runs and is committed first, so the note count set
        // afterwards includes the new note. Without a note only the topic row is committed.
        if (topicNote != null) {
            CheckInMeetingUIAMImpl checkInMeetingUIAM = getCheckInMeetingUIAM();
            checkInMeetingUIAM.createTopicNote(authorId, personId, contextId,
                                               contextType, checkInMeetingId,
                                               "ORA_CHECK_IN_CONTEXT", topicNote);
            GoalUIUtil.executeOperationBinding("Commit");
            if (contextType.equals("ORA_PERFORMANCE_GOAL")) {
                checkInMeetingUIAM.setNotesCountForSingleTopic(discussionTopicId, contextType, contextId);
            } else if (contextType.equals("ORA_DEVELOPMENT_GOAL")) {
                checkInMeetingUIAM.setNotesCountForSingleTopic(discussionTopicId, contextType, contextId);
            } else {
                // General topics pass the topic id as both the topic and the context argument;
                // goal topics pass the goal id as the context.
                checkInMeetingUIAM.setNotesCountForSingleTopic(discussionTopicId, contextType, discussionTopicId);
            }
        } else {
            GoalUIUtil.executeOperationBinding("Commit");
        }
        // The meeting id is re-read from the flow params, replacing the one taken from the row, so
        // the list is rebuilt for the meeting the page was opened on.
        checkInMeetingId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.params['pCheckInMeetingId']}");
        String sortBy = null;
        CheckInMeetingUIAMImpl checkInMeetingUIAM = getCheckInMeetingUIAM();
        // Each kind rebuilds its own view object with the sort string the sort listeners stored,
        // so a save does not reset the user's chosen order, and then repaints only that region.
        if ("ORA_PERF_GOAL".equals(topicType)) {
            sortBy = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfGoalSelectionInSort}");
            checkInMeetingUIAM.initPerformanceGoalsTopicsVO(checkInMeetingId, sortBy);
            GoalUIUtil.refreshRegion(perfGoalRegion);
        } else if ("ORA_GENERAL".equals(topicType)) {
            sortBy = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pGenSelectionInSort}");
            checkInMeetingUIAM.initGeneralDiscussionTopicsVO(checkInMeetingId, sortBy);
            GoalUIUtil.refreshRegion(generalDiscussionRegion);
        } else {
            sortBy = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pDevGoalSelectionInSort}");
            checkInMeetingUIAM.initDevelopmentGoalsTopicsVO(checkInMeetingId, sortBy);
            GoalUIUtil.refreshRegion(devGoalRegion);
        }
        // Clears the dialog state so the next add starts clean; pAddDiscussionTopicType is left
        // for cancelAddAction to remove.
        GoalUIUtil.getPageFlowScope().remove("pDiscussionTopicId");
        GoalUIUtil.getPageFlowScope().remove("pTopicType");
        GoalUIUtil.getPageFlowScope().remove("pShowInlineError");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving saveDiscussionTopic", AppsLogger.FINER);
        }

    }

    /**
     * Puts the meeting id into a Properties map as pObjectId and stores it with a pdf format flag
     * in pageFlowScope, for whatever reads reportFormat and mParameters.
     */
    public void printCheckInHandle(ActionEvent actionEvent) {
        Map pageFlowScope = GoalUIUtil.getPageFlowScope();
        Long checkInMeetingId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.params['pCheckInMeetingId']}");
        Properties mParameters = new Properties();
        mParameters.put("pObjectId", checkInMeetingId);
        pageFlowScope.put("reportFormat", "pdf");
        pageFlowScope.put("mParameters", mParameters);

    }

    /**
     * Commits the meeting header and, in CREATE mode, completes the creation. The create steps run
     * in order: gather alert attributes, create the initial discussion topic, commit, send the
     * alert, reload the meeting for editing, choose which regions to expand, and switch both
     * copies of the mode flag to EDIT.
     */
    public void saveMeetingDetails(ActionEvent actionEvent) {


        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering saveMeetingDetails", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();

        Map<String, Object> alertAttributes = new HashMap<String, Object>();
        if ("CREATE".equals(pageFlowScope.get("pCreateOrEditMode"))) {
            // Alert attributes are read from the bindings before the commit so they reflect what
            // the user entered; the template name falls back to pCheckInTemplateNameTrans from
            // params when the binding has none.
            alertAttributes = populateAlertAttributes();

            HashMap params = (HashMap)pageFlowScope.get("params");
            if (alertAttributes.get("CheckInTemplate") == null) {
                alertAttributes.put("CheckInTemplate", params.get("pCheckInTemplateNameTrans"));
            }
            Long meetingId = (Long)params.get("pCheckInMeetingId");
            if (meetingId != null) {
                alertAttributes.put("pCheckInMeetingId", meetingId);
            }
            CheckInMeetingUIAMImpl checkInMeetingUIAM = getCheckInMeetingUIAM();
            checkInMeetingUIAM.createNewCheckInDiscussionTopic(params);
        }

        DCBindingContainer binding =
            (DCBindingContainer)PerformanceUIUtil.evaluateEL("#{bindings}");
        OperationBinding opr = (OperationBinding)binding.get("Commit");
        opr.execute();
        // Check if the Operation has thrown any exceptions and return
        if (opr.getErrors() != null && !opr.getErrors().isEmpty()) {
            return;
        }
        // The old name is captured before params is overwritten with the saved name, so an edit
        // that renames the document can be detected below and the page repainted.
        String prevDocumentName =
            (String)GoalUIUtil.evaluateEL("#{pageFlowScope.params['pDocumentName']}");
        String newDocumentName =
            (String)GoalUIUtil.evaluateEL("#{bindings.DocumentName.inputValue}");
        GoalUIUtil.setEL("#{pageFlowScope.params['pDocumentName']}",
                         GoalUIUtil.evaluateEL("#{bindings.DocumentName.inputValue}"));
        String shellType = (String)GoalUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
        if ("simpleMobile".equalsIgnoreCase(shellType)) {
            GoalUIUtil.refreshRegion(meetingDetailsSection);
        }

        // Mode is read again here; it is still CREATE only for a first save that committed without
        // errors.
        if ("CREATE".equals(pageFlowScope.get("pCreateOrEditMode"))) {

            if (alertAttributes != null) {
                getManageCheckInDocumentsAM().invokeAlert(alertAttributes);
            }
            HashMap params = (HashMap)pageFlowScope.get("params");
            CheckInMeetingUIAMImpl checkInMeetingUIAM = getCheckInMeetingUIAM();
            checkInMeetingUIAM.editCheckInMeeting(params);
            discloseCheckInRegions(params);
            // Both pageFlowScope and params hold the mode, and both are set so later listeners and
            // any flow reading params agree the meeting now exists.
            pageFlowScope.put("pCreateOrEditMode", "EDIT");
            params.put("pCreateOrEditMode", "EDIT");
            AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
            adfFacesContext.addPartialTarget(meetingDetailsPage);
        } else if (prevDocumentName != null && newDocumentName != null &&
                   !prevDocumentName.equals(newDocumentName)) {
            AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
            adfFacesContext.addPartialTarget(meetingDetailsPage);
        }
        // Clearing defaultView ends the edit view that editMeetingDetails opened.
        pageFlowScope.put("defaultView", null);

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving saveMeetingDetails", AppsLogger.FINER);
        }
    }

    /**
     * Sets a non-null defaultView to open the details for editing; save and cancel reset it to
     * null. On the simple mobile shell the details section is refreshed explicitly.
     */
    public void editMeetingDetails(ActionEvent actionEvent) {
        PerformanceUIUtil.getPageFlowScope().put("defaultView", 'Y');
        String shellType = (String)GoalUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
        if ("simpleMobile".equalsIgnoreCase(shellType)) {
            GoalUIUtil.refreshRegion(meetingDetailsSection);
        }
    }

    /**
     * Rolls back pending changes. In CREATE mode nothing was saved, so the user leaves the flow: a
     * quick-action launch closes the main task, and any other launch navigates with the "back"
     * outcome. In EDIT mode only the edit view is closed.
     */
    public void cancelMeetingDetails(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering cancelMeetingDetails", AppsLogger.FINER);
        }
        DCBindingContainer binding =
            (DCBindingContainer)PerformanceUIUtil.evaluateEL("#{bindings}");
        OperationBinding opr = (OperationBinding)binding.get("Rollback");
        opr.execute();
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        String createOrEditMode =
            (String)pageFlowScope.get("pCreateOrEditMode");
        if ("CREATE".equals(createOrEditMode)) {
            String calledFrom = (String)pageFlowScope.get("pCalledFrom");
            if (calledFrom != null && "QUICKACTION".equals(calledFrom)) {
                PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
            } else {
                PerformanceUIUtil.navigate(actionEvent, "back");
            }
        } else {
            PerformanceUIUtil.getPageFlowScope().put("defaultView", null);
        }
        // Outside the simple mobile shell the manager questionnaire region is refreshed so it
        // drops any values undone by the rollback.
        String shellType = (String)GoalUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
        if (!"simpleMobile".equalsIgnoreCase(shellType)) {
            GoalUIUtil.refreshRegion(getMgrQuestionnaireRegion());
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving cancelMeetingDetails", AppsLogger.FINER);
        }
    }

    /**
     * Builds the duplicate-name message with token CHKINDOC set to the current document name, the
     * same message and token that validateDocumentName uses.
     */
    public String getDuplicateErrorMsg() {
        Map map = new HashMap();
        map.put("CHKINDOC",
                PerformanceUIUtil.evaluateEL("#{bindings.DocumentName.inputValue}"));
        String errorMsg =
            GoalUIUtil.getMessage("HRA:::HRA_DUP_CHKIN_DOC", map);

        return errorMsg;
    }

    /**
     * Only the simple mobile shell needs the details section refreshed after its dialog closes.
     */
    public void okListener(ActionEvent actionEvent) {
        String shellType = (String)GoalUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
        if ("simpleMobile".equalsIgnoreCase(shellType)) {
            GoalUIUtil.refreshRegion(meetingDetailsSection);
        }
    }

    public void setDiscussionTopicsCollection(UIComponent discussionTopicsCollection) {
        this.discussionTopicsCollection = discussionTopicsCollection;
    }

    public UIComponent getDiscussionTopicsCollection() {
        return discussionTopicsCollection;
    }

    public void setDiscussionTopicsListView(RichListView discussionTopicsListView) {
        this.discussionTopicsListView = discussionTopicsListView;
    }

    public RichListView getDiscussionTopicsListView() {
        return discussionTopicsListView;
    }

    /**
     * Cancels the add-topic dialog. pAddDiscussionTopicType, set by the add methods, picks which
     * iterator's current row to refresh; any value other than the two goal types falls to the
     * general topics iterator. Then every dialog key is removed from pageFlowScope.
     */
    public void cancelAddAction(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering cancelAddAction", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIteratorBindings = null;
        // The type must be present in pageFlowScope, so one of the add methods has to run before
        // this cancel.
        if (pageFlowScope.get("pAddDiscussionTopicType").equals("ORA_PERFORMANCE_GOAL")) {
            dcIteratorBindings = bindings.findIteratorBinding("PerfGoalDiscussionTopicVOIterator");
        } else if (pageFlowScope.get("pAddDiscussionTopicType").equals("ORA_DEVELOPMENT_GOAL")) {
            dcIteratorBindings = bindings.findIteratorBinding("DevDiscussionTopicVOIterator");
        } else {
            dcIteratorBindings = bindings.findIteratorBinding("GeneralTopicsVOIterator");
        }
        Row row = dcIteratorBindings.getCurrentRow();
        if (row != null) {
            row.refresh(16384);
        }
        pageFlowScope.remove("pAddDiscussionTopicType");
        pageFlowScope.remove("pDiscussionTopicId");
        pageFlowScope.remove("pTopicType");
        pageFlowScope.remove("pShowInlineError");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving cancelAddAction", AppsLogger.FINER);
        }
    }

    /**
     * Discards pending changes and then leaves by one of three routes. A quick-action launch, or
     * ReturnToHomePage set to "Y", closes the main task. A deep-link entry re-runs
     * initCheckInDocFlow before closing it. Anything else navigates with the "back" outcome.
     */
    public void backActionListener(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering backActionListener", AppsLogger.FINER);
        }
        GoalUIUtil.executeOperationBinding("Rollback");
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        String calledFrom = (String)pageFlowScope.get("pCalledFrom");
        String returnToHomePage = (String)pageFlowScope.get("ReturnToHomePage");
        String pCheckInMeetingIdFromDeepLink =
            (String)pageFlowScope.get("pCheckInMeetingIdFromDeepLink");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "CheckInMeetingHomeBean.backActionListener pCheckInMeetingIdFromDeepLink" +
                             pCheckInMeetingIdFromDeepLink, AppsLogger.FINER);
        }
        if ((calledFrom != null && "QUICKACTION".equals(calledFrom)) ||
            "Y".equals(returnToHomePage)) {
            PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
        } else {
            if (pCheckInMeetingIdFromDeepLink != null) {
                initCheckInDocFlow();
                PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
            } else {
                PerformanceUIUtil.navigate(actionEvent, "back");
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving backActionListener", AppsLogger.FINER);
        }
    }

    public void setMeetingDetailsPage(UIComponent meetingDetailsPage) {
        this.meetingDetailsPage = meetingDetailsPage;
    }

    public UIComponent getMeetingDetailsPage() {
        return meetingDetailsPage;
    }

    /**
     * Marks the worker questionnaire as being edited; on the simple mobile shell its region is
     * refreshed explicitly.
     */
    public void editWorkerQuestionnaire(ActionEvent actionEvent) {
        GoalUIUtil.getPageFlowScope().put("editWkrQstnr", "Y");
        String shellType = (String)GoalUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
        if ("simpleMobile".equalsIgnoreCase(shellType)) {
            GoalUIUtil.refreshRegion(workerQstnrRegion);
        }
    }

    /**
     * Saves the worker questionnaire. The details map is put in pageFlowScope before
     * saveQuestionnaire runs, with the meeting id as SubjectId. An ERROR entry in the response
     * shows the first error and keeps the editor open. Otherwise the save is committed and edit
     * mode ends.
     */
    public void saveWorkerQuestionnaire(ActionEvent actionEvent) {
        HashMap questionnaireDetails = new HashMap();
        questionnaireDetails.put("ParticipantId",
                                 GoalUIUtil.getPageFlowScope().get("pParticipantId"));
        questionnaireDetails.put("SubjectId",
                                 GoalUIUtil.getPageFlowScope().get("pCheckInMeetingId"));
        questionnaireDetails.put("evalPcpnQuestionnaireId",
                                 GoalUIUtil.getPageFlowScope().get("pQuestionnaireId"));
        questionnaireDetails.put("isMobile", "Y");
        questionnaireDetails.put("SubscriberCode", "HRA");
        GoalUIUtil.getPageFlowScope().put("questionnaireDetails", questionnaireDetails);
        // The response map must not be null; it is queried directly for an ERROR key.
        java.util.Map response =
            (java.util.Map)GoalUIUtil.executeOperationBinding("saveQuestionnaire");
        if (response.containsKey("ERROR")) {
            handleQuestionnaireError((String)response.get("ERROR"));

            GoalUIUtil.getPageFlowScope().put("editWkrQstnr", "Y");
        } else {
            GoalUIUtil.executeOperationBinding("Commit");
            GoalUIUtil.getPageFlowScope().put("editWkrQstnr", "N");
        String shellType = (String)GoalUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
        if ("simpleMobile".equalsIgnoreCase(shellType)) {
            GoalUIUtil.refreshRegion(workerQstnrRegion);
          }
        }
    }
    
    /**
     * Splits a comma-separated list of message codes and shows only the first in the questionnaire
     * error popup. "CODE_A,CODE_B" yields two tokens but only CODE_A's message is displayed. An
     * empty string yields no tokens and no popup.
     */
    private void handleQuestionnaireError(String errorCodeList){
        List<String> messageList = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(errorCodeList, ",");
        while (st.hasMoreTokens()) {
            String errorCode = st.nextToken();
            messageList.add(errorCode);
        }
        if (!messageList.isEmpty()) {
            GoalUIUtil.getPageFlowScope().put("questionnaireError",
                                             GoalUIUtil.getMessage(messageList.get(0)));
            PatternsPublicUtil.invokePopup(questionnaireError, null);
        }
        
    }

    /**
     * Marks the manager questionnaire as being edited; on the simple mobile shell its region is
     * refreshed explicitly.
     */
    public void editMgrQuestionnaire(ActionEvent actionEvent) {
        GoalUIUtil.getPageFlowScope().put("editMgrQstnr", "Y");
        String shellType = (String)GoalUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
        if ("simpleMobile".equalsIgnoreCase(shellType)) {
            GoalUIUtil.refreshRegion(managerQstnrRegion);
        }
    }

    /**
     * Mirror of saveWorkerQuestionnaire for the manager side: the same details map and
     * saveQuestionnaire call, with the editMgrQstnr flag and the manager region instead.
     */
    public void saveMgrQuestionnaire(ActionEvent actionEvent) {
        HashMap questionnaireDetails = new HashMap();
        questionnaireDetails.put("ParticipantId",
                                 GoalUIUtil.getPageFlowScope().get("pParticipantId"));
        questionnaireDetails.put("SubjectId",
                                 GoalUIUtil.getPageFlowScope().get("pCheckInMeetingId"));
        questionnaireDetails.put("evalPcpnQuestionnaireId",
                                 GoalUIUtil.getPageFlowScope().get("pQuestionnaireId"));
        questionnaireDetails.put("isMobile", "Y");
        questionnaireDetails.put("SubscriberCode", "HRA");
        GoalUIUtil.getPageFlowScope().put("questionnaireDetails", questionnaireDetails);
        java.util.Map response =
            (java.util.Map)GoalUIUtil.executeOperationBinding("saveQuestionnaire");
        if (response.containsKey("ERROR")) {
            handleQuestionnaireError((String)response.get("ERROR"));
            
            GoalUIUtil.getPageFlowScope().put("editMgrQstnr", "Y");
        } else {
            GoalUIUtil.executeOperationBinding("Commit");
            GoalUIUtil.getPageFlowScope().put("editMgrQstnr", "N");
            String shellType = (String)GoalUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
            if ("simpleMobile".equalsIgnoreCase(shellType)) {
                GoalUIUtil.refreshRegion(managerQstnrRegion);
              }
        }
    }

    public void setWorkerQstnrRegion(UIComponent workerQstnrRegion) {
        this.workerQstnrRegion = workerQstnrRegion;
    }

    public UIComponent getWorkerQstnrRegion() {
        return workerQstnrRegion;
    }

    public void setManagerQstnrRegion(UIComponent managerQstnrRegion) {
        this.managerQstnrRegion = managerQstnrRegion;
    }

    public UIComponent getManagerQstnrRegion() {
        return managerQstnrRegion;
    }

    public void setDuplicateGoalNameError(RichPopup duplicateGoalNameError) {
        this.duplicateGoalNameError = duplicateGoalNameError;
    }

    public RichPopup getDuplicateGoalNameError() {
        return duplicateGoalNameError;
    }

    public void setMeetingDetailsSection(UIComponent meetingDetailsSection) {
        this.meetingDetailsSection = meetingDetailsSection;
    }

    public UIComponent getMeetingDetailsSection() {
        return meetingDetailsSection;
    }

    /**
     * Rolling back before clearing the flag drops unsaved answers, so the read-only view shows the
     * stored ones.
     */
    public void cancelEditWorkerQuestionnaire(ActionEvent actionEvent) {
        GoalUIUtil.executeOperationBinding("Rollback");
        GoalUIUtil.getPageFlowScope().put("editWkrQstnr", "N");
    }

    public void cancelEditMgrQuestionnaire(ActionEvent actionEvent) {
        GoalUIUtil.executeOperationBinding("Rollback");
        GoalUIUtil.getPageFlowScope().put("editMgrQstnr", "N");
    }

    public void setMeetingContainsNoTopics(Boolean meetingContainsNoTopics) {
        this.meetingContainsNoTopics = meetingContainsNoTopics;
    }

    /**
     * Computed on every call by negating the meetingContainsTopics operation result; that binding
     * must return a non-null Boolean or unboxing fails.
     */
    public Boolean getMeetingContainsNoTopics() {
        return !(Boolean)GoalUIUtil.executeOperationBinding("meetingContainsTopics");
    }

    public void setDuplicateCheckInMeetingNameError(RichPopup duplicateCheckInMeetingNameError) {
        this.duplicateCheckInMeetingNameError = duplicateCheckInMeetingNameError;
    }

    public RichPopup getDuplicateCheckInMeetingNameError() {
        return duplicateCheckInMeetingNameError;
    }

    public void setMeetingDeleteNotAllowed(RichPopup meetingDeleteNotAllowed) {
        this.meetingDeleteNotAllowed = meetingDeleteNotAllowed;
    }

    public RichPopup getMeetingDeleteNotAllowed() {
        return meetingDeleteNotAllowed;
    }

    public void setQuestionnaireError(RichPopup questionnaireError) {
        this.questionnaireError = questionnaireError;
    }

    public RichPopup getQuestionnaireError() {
        return questionnaireError;
    }

    /**
     * On the simple mobile shell, refreshes whichever questionnaire region is in edit mode; if
     * both flags are "Y", only the worker region is refreshed.
     */
    public void okActionListener(ActionEvent actionEvent) {
        String isWkrQstnrActive =
            (String)GoalUIUtil.getPageFlowScope().get("editWkrQstnr");
        String isMgrQstnrActive =
            (String)GoalUIUtil.getPageFlowScope().get("editMgrQstnr");
        String shellType = (String)GoalUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
        if ("simpleMobile".equalsIgnoreCase(shellType)) {
            if ("Y".equals(isWkrQstnrActive)) {
                GoalUIUtil.refreshRegion(workerQstnrRegion);
            } else if ("Y".equals(isMgrQstnrActive)) {
                GoalUIUtil.refreshRegion(managerQstnrRegion);
            }
        }
    }

    public void okListener2(ActionEvent actionEvent) {
    }


    public void popupCancelListener(PopupCanceledEvent popupCanceledEvent) {
    }


    /**
     * Decides whether the meeting may be deleted. Notes on the document always block it. Otherwise
     * responses block it when the other party views them: worker questionnaire responses block the
     * manager, and manager questionnaire responses block the worker. Example: no notes, worker
     * responses exist and the logged-in person is the manager, so the result is false. Someone who
     * is neither worker nor manager stays at true.
     */
    private boolean isDeleteMeetingEnabled() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering isDeleteMeetingEnabled", AppsLogger.FINER);
        }
        Boolean deleteEnabled = Boolean.TRUE;
        Long loggedInPersonId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.params['pLoggedInPersonId']}");
        Long workerPersonId =
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.WorkerPersonId.attributeValue}");
        Long managerPersonId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.params['pManagerPersonId']}");
        Boolean documentHasNotes =
            (Boolean)TalentUIUtil.executeOperationBinding("checkIfDocumentHasNotes");
        if (documentHasNotes) {
            deleteEnabled = Boolean.FALSE;
        }
        // The worker questionnaire check runs only while deletion is still allowed, and the
        // manager check below only if this one did not block it.
        if (deleteEnabled) {
            Boolean isWkrQstnrEnabled = (Boolean)GoalUIUtil.evaluateEL("#{bindings.WorkerQuestionnaireId.inputValue ne null}");
            if (isWkrQstnrEnabled) {
                Boolean wkrQstnrRespExist =
                    (Boolean)GoalUIUtil.executeOperationBinding("meetingHasWkrQstrResponses");
                if (wkrQstnrRespExist && loggedInPersonId.equals(managerPersonId)) {
                    deleteEnabled = Boolean.FALSE;
                } else if (wkrQstnrRespExist && loggedInPersonId.equals(workerPersonId)) {
                    deleteEnabled = Boolean.TRUE;
                }
            }
        }
        if (deleteEnabled) {
            Boolean isMgrQstnrEnabled = (Boolean)GoalUIUtil.evaluateEL("#{bindings.ManagerQuestionnaireId.inputValue ne null}");
            if (isMgrQstnrEnabled) {
                Boolean mgrQstnrRespExist =
                    (Boolean)GoalUIUtil.executeOperationBinding("meetingHasMgrQstrResponses");
                if (mgrQstnrRespExist && loggedInPersonId.equals(workerPersonId)) {
                    deleteEnabled = Boolean.FALSE;
                } else if (mgrQstnrRespExist && loggedInPersonId.equals(managerPersonId)) {
                    deleteEnabled = Boolean.TRUE;
                }
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving isDeleteMeetingEnabled", AppsLogger.FINER);
        }
        return deleteEnabled;
    }

    /**
     * Sets the flag that opens the worker questionnaire section; nothing here clears it.
     */
    public void wkrQstnrDisclosureListener(ActionEvent actionEvent) {
        GoalUIUtil.getPageFlowScope().put("showWkrQstnr", "Y");
    }

    public void mgrQstnrDisclosureListener(ActionEvent actionEvent) {
        GoalUIUtil.getPageFlowScope().put("showMgrQstnr", "Y");
    }

    /**
     * Handles a change of review period while creating a meeting. processUpdates pushes the new
     * value into the model before the application module recalculates the template from params.
     * The document name field is then reset so it shows the recalculated name rather than the
     * stale submitted value.
     */
    public void reviewPeriodValueChangeListener(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering reviewPeriodValueChangeListener", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        HashMap params = (HashMap)pageFlowScope.get("params");
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        // The selected id is kept in pageFlowScope as well, because populateAlertAttributes looks
        // up the period label by this id.
        TalentUIUtil.setEL("#{pageFlowScope.pSelectedReviewPeriodId}",
                           valueChangeEvent.getNewValue());
    
        params.put("pReviewPeriodId", valueChangeEvent.getNewValue());
        CheckInMeetingUIAMImpl checkInMeetingUIAM = getCheckInMeetingUIAM();
        checkInMeetingUIAM.updateCheckInTemplate(params);
        ResetUtils.reset(getCheckInDocumentName());
        AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
        adfFacesContext.addPartialTarget(getCreateCheckInPanelGroupLayout());
        adfFacesContext.addPartialTarget(getCheckInDocumentName());
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving reviewPeriodValueChangeListener", AppsLogger.FINER);
        }
    }

    public void setPerfGoalRegion(UIComponent perfGoalRegion) {
        this.perfGoalRegion = perfGoalRegion;
    }

    public UIComponent getPerfGoalRegion() {
        return perfGoalRegion;
    }

    public void setManagerNameEditable(boolean managerNameEditable) {
        this.managerNameEditable = managerNameEditable;
    }

    /**
     * Editable unless a manager questionnaire is assigned and already has responses; the result is
     * computed on every call.
     */
    public boolean isManagerNameEditable() {
        Boolean isMgrQstnrEnabled = (Boolean)GoalUIUtil.evaluateEL("#{bindings.ManagerQuestionnaireId.inputValue ne null}");
        if (isMgrQstnrEnabled) {
            Boolean mgrQstnrRespExist =
                (Boolean)GoalUIUtil.executeOperationBinding("meetingHasMgrQstrResponses");
            if (mgrQstnrRespExist) {
                return false;
            }
        }
        return true;
    }

    /**
     * Pushes the chosen goal into the model and clears pShowInlineError so an earlier inline error
     * no longer shows.
     */
    public void goalNameChangeListener(ValueChangeEvent valueChangeEvent) {
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        GoalUIUtil.getPageFlowScope().put("pShowInlineError", null);

    }

    /**
     * Resets the rules configuration context, names the check-in document rule set as the flow
     * context, and passes the user's roles under the ROLE attribute so role-based rules can
     * evaluate.
     */
    public void resetRules() {
        RulesConfigUiUtil.eraseAllContext();
        RulesConfigUiUtil.setFlowContext("CheckInDocumentRuleSetId");
        List<String> dataList = new ArrayList<String>();
        String[] roles = ADFContext.getCurrent().getSecurityContext().getUserRoles();
        for (int i=0; i< roles.length; i++){
            dataList.add(roles[i]);
        }
        // Passing list of user roles into context
        RulesConfigUiUtil.addGlobalContextAttributeValues("ROLE",
                                                                 dataList);
        CheckInMeetingUIAMImpl am =(CheckInMeetingUIAMImpl) HcmUtils.getAppModuleForDataControl("CheckInMeetingUIAMDataControl", "oracle.apps.hcm.performance.documents.checkInUi.DataBindings.cpx");
    }

    /**
     * Turns a deep-link meeting id string into a fresh params map opened in EDIT mode with
     * pParentFlow DeepLinkFlow. For "123" the map gets pCheckInMeetingId 123L. A blank or
     * non-numeric string raises an exception that is swallowed, and params stays as it was.
     */
    private void handleDeepLinkEntry() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleDeepLinkEntry", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        String pCheckInMeetingId =
            (String)pageFlowScope.get("pCheckInMeetingIdFromDeepLink");
        if (pCheckInMeetingId != null && !pCheckInMeetingId.trim().equals("")) {
            Long meetingId = null;
            try {
                meetingId = new Long(pCheckInMeetingId);
            } catch (Exception e) {
            }
            if (meetingId != null) {
                HashMap params = new HashMap();
                params.put("pCheckInMeetingId",
                           new Long(pCheckInMeetingId));
                params.put("pCreateOrEditMode", "EDIT");
                params.put("pParentFlow", "DeepLinkFlow");
                params.put("ReturnToHomePage", "Y");
                pageFlowScope.put("params", params);

            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleDeepLinkEntry", AppsLogger.FINER);
        }
    }

    /**
     * Decides access for a deep-link entry from the data privilege the application module returns
     * for the worker and assignment. With MANAGE or VIEWANDMANAGE, the meeting's manager or worker
     * edits it under their own home flow, a user holding view permission on the check-in template
     * flow edits under HR_HOME, and anyone else reads it under MANAGER_HOME. With VIEW access is
     * read-only under MANAGER_HOME. Any other privilege closes the task. Results are written to
     * both params and pageFlowScope.
     */
    private void checkAccess(HashMap params, Map pageFlowScope) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering checkAccess", AppsLogger.FINER);
        }
        if (params != null) {
            CheckInMeetingUIAMImpl checkInMeetingUIAM = getCheckInMeetingUIAM();
            Long checkInManagerId = (Long)params.get("pManagerPersonId");
            Long workerId = (Long)params.get("pWorkerPersonId");
            Long loginPersonId =
                (Long)params.get("pLoggedInPersonId");
            Long workerAssignmentId =
                (Long)params.get("pWorkerAssignmentId");
            String priv =
                checkInMeetingUIAM.getDataSecurityPrivilegeRole(workerId, workerAssignmentId);
            String pParentFlow = null;
            boolean pReadOnly = true;
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this,
                                 "checkInManagerId: " + checkInManagerId +
                                 " workerId: " + workerId +
                                 " pLoginPersonId: " + loginPersonId +
                                 " WorkerAssignmentId: " +
                                 workerAssignmentId + " DataPriviledge: " +
                                 priv, AppsLogger.FINER);
            }
            if ("MANAGE".equals(priv) ||
                "VIEWANDMANAGE".equals(priv)) {
                // loginPersonId must be set in params here, since equals is called on it directly.
                if (loginPersonId.equals(checkInManagerId) ||
                    loginPersonId.equals(workerId)) {

                    pReadOnly = false;
                    if (loginPersonId.equals(workerId)) {
                        pParentFlow = "WORKER_HOME";
                    } else {
                        pParentFlow = "MANAGER_HOME";
                    }
                } else {

                    boolean isHR =
                        hasTaskFlowPermission("/WEB-INF/oracle/apps/hcm/performance/setup/ui/flow/ManageCheckInTemplateFlow.xml#ManageCheckInTemplateFlow");
                    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                        AppsLogger.write(this, " IsHR?: "+ isHR, AppsLogger.FINER);
                    }
                    if (isHR) {
                        pReadOnly = false;
                        pParentFlow = "HR_HOME";
                    } else {
                        pParentFlow = "MANAGER_HOME";
                    }
                }

            } else if ("VIEW".equals(priv) ||
                       "VIEWANDMANAGE".equals(priv)) {
                pParentFlow = "MANAGER_HOME";
            } else {
                // Even after the task is closed, the values below are still written, with
                // pReadOnly true and pParentFlow null.
                PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
            }
            params.put("pReadOnly", pReadOnly);
            params.put("pParentFlow", pParentFlow);
            pageFlowScope.put("pParentFlow", pParentFlow);
            pageFlowScope.put("pReadOnly", pReadOnly);
            pageFlowScope.put("pAccessMode", priv);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving checkAccess", AppsLogger.FINER);
        }
    }

    /**
     * Turns the result of JpsAuth.checkPermission into a boolean: a denial arrives as
     * AccessControlException and maps to false, and other exceptions propagate.
     */
    public static boolean hasPermission(Permission p) {
        try {
            JpsAuth.checkPermission(p);
            return true;
        } catch (AccessControlException e) {
            e.getMessage();
            return false;
        }
    }

    /**
     * Checks the "view" action on the given task flow id; checkAccess uses this to recognise HR
     * users.
     */
    public static boolean hasTaskFlowPermission(String taskFlowId) {
        return hasPermission(new TaskFlowPermission(taskFlowId,
                                                    "view"));
    }

    /**
     * Entry point that prepares the flow and must run before the page uses params. A deep-link id
     * first replaces params. A hasCheckinDeeplinkAccess of "N" stops here with nothing
     * initialised. Otherwise the application module initialises from params, deep links go through
     * checkAccess, and the mode and starting view are set. Edit mode also chooses which regions to
     * expand.
     */
    public void initCheckInDocFlow() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initCheckInDocFlow", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        if (pageFlowScope.get("pCheckInMeetingIdFromDeepLink") != null) {
            handleDeepLinkEntry();
        }

        if (pageFlowScope.get("hasCheckinDeeplinkAccess") != null &&
            "N".equals(pageFlowScope.get("hasCheckinDeeplinkAccess")))

        {
            return;
        }
        // params must be present here, either passed in by the caller or built by
        // handleDeepLinkEntry; its pParentFlow is read directly below.
        HashMap params =
            (HashMap)pageFlowScope.get("params");
        CheckInMeetingUIAMImpl checkInMeetingUIAM = getCheckInMeetingUIAM();
        checkInMeetingUIAM.initCheckInDocFlow(params);
        if ("DeepLinkFlow".equals(params.get("pParentFlow"))) {
            checkAccess(params, pageFlowScope);

        } else {
            // Non-deep-link entries copy the review period selection and list into pageFlowScope,
            // which is where getReviewPeriodList and populateAlertAttributes read them.
            pageFlowScope.put("pSelectedReviewPeriodId",
                              params.get("pReviewPeriodId"));
            pageFlowScope.put("pReviewPeriodList",
                              params.get("pReviewPeriodList"));
        }
        String createOrEditMode =
            (String)params.get("pCreateOrEditMode");
        if ("CREATE".equals(createOrEditMode)) {
            pageFlowScope.put("defaultView", "create");
            pageFlowScope.put("pCreateOrEditMode", "CREATE");
        } else {
            pageFlowScope.put("defaultView", null);
            pageFlowScope.put("pCreateOrEditMode", "EDIT");
            discloseCheckInRegions(params);
        }
        // The questionnaire version numbers are copied from params as they stand after the
        // application module call.
        pageFlowScope.put("pEQstnrVersionNum",
                          params.get("pEmpQstnrVersionNum"));
        pageFlowScope.put("pMQstnrVersionNum",
                          params.get("pMgrQstnrVersionNum"));
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving initCheckInDocFlow", AppsLogger.FINER);
        }
    }

    /**
     * Looks up the application module behind CheckInMeetingUIAMDataControl in the current binding
     * container on every call; the result is not cached.
     */
    public CheckInMeetingUIAMImpl getCheckInMeetingUIAM() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getCheckInMeetingUIAM", AppsLogger.FINER);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getCheckInMeetingUIAM", AppsLogger.FINER);
        }
        return (CheckInMeetingUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("CheckInMeetingUIAMDataControl").getApplicationModule();
    }

    /**
     * Same flow as the review period listener for a new template: store the id in params,
     * recalculate through the application module, and reset and repaint the document name so the
     * recalculated value shows.
     */
    public void onCheckInTemplateChangeListener(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onCheckInTemplateChangeListener", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        HashMap params = (HashMap)pageFlowScope.get("params");
       
        params.put("pCheckInTemplateId", valueChangeEvent.getNewValue());
      
        CheckInMeetingUIAMImpl checkInMeetingUIAM = getCheckInMeetingUIAM();
        checkInMeetingUIAM.updateCheckInTemplate(params);
        ResetUtils.reset(getCheckInDocumentName());
        AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
        adfFacesContext.addPartialTarget(getCreateCheckInPanelGroupLayout());
        adfFacesContext.addPartialTarget(getCheckInDocumentName());
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving onCheckInTemplateChangeListener", AppsLogger.FINER);
        }
    }

    /**
     * Chooses which collapsible sections start expanded. A section qualifies only if the rules
     * configuration marks it visible and its params show it applies. Qualifying sections are
     * expanded in a fixed order: worker questionnaire, manager questionnaire, performance goals,
     * development goals, general discussion. Expansion stops after numberOfExpandRegions (2).
     * Example: if worker questionnaire, performance goals and general discussion qualify, the
     * first two expand and general discussion stays closed. It also seeds the default sort strings
     * used to rebuild topic lists.
     */
    public void discloseCheckInRegions(HashMap pParams) {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering discloseCheckInRegions", AppsLogger.FINER);
        }
        Boolean workerQuestionnaireRegion =
            (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/checkInUi/page/CheckInMeeting.jsff']['ch01Rgn'].visible}");
        workerQuestionnaireRegion = workerQuestionnaireRegion &&
                                    pParams.get("pWorkerQuestionnaireId") !=
                                    null;
        Boolean managerQuestionnaireRegion =
            (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/checkInUi/page/CheckInMeeting.jsff']['ch02Rgn'].visible}");
        managerQuestionnaireRegion = managerQuestionnaireRegion &&
                                     pParams.get("pManagerQuestionnaireId") !=
                                     null;
        Boolean performanceGoalRegion =
            (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/checkInUi/page/CheckInMeeting.jsff']['ch01Pce'].visible}");
        // isPerfGoalAssigned is unboxed only when the rule marks the region visible, and must then
        // be present in params; the same holds for isDevGoalAssigned below.
        performanceGoalRegion =
                performanceGoalRegion && (Boolean)pParams.get("isPerfGoalAssigned");
        performanceGoalRegion =
                performanceGoalRegion && pParams.get("pPerformanceGoalFlag") !=
                null &&
                pParams.get("pPerformanceGoalFlag").equals("Y");
        Boolean developmentGoalRegion =
            (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/checkInUi/page/CheckInMeeting.jsff']['ch02Pce'].visible}");
        developmentGoalRegion = developmentGoalRegion && (Boolean)pParams.get("isDevGoalAssigned");
        developmentGoalRegion =
                developmentGoalRegion && pParams.get("pDevelopmentGoalFlag") !=
                null &&
                pParams.get("pDevelopmentGoalFlag").equals("Y");
        Boolean generalDiscussionRegion =
            (Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/checkInUi/page/CheckInMeeting.jsff']['ch03Pce'].visible}");
        generalDiscussionRegion =
                generalDiscussionRegion && pParams.get("pGeneralDiscussionTopicFlag") !=
                null &&
                pParams.get("pGeneralDiscussionTopicFlag").equals("Y");
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        // Every flag is first reset to FALSE, so a section that qualified on an earlier call does
        // not stay expanded.
        pageFlowScope.put("pDiscloseWorkerQuestionnaireRegion", Boolean.FALSE);
        pageFlowScope.put("pDiscloseManagerQuestionnaireRegion", Boolean.FALSE);
        pageFlowScope.put("pDisclosePerformanceGoalRegion", Boolean.FALSE);
        pageFlowScope.put("pDiscloseDevelopmentGoalRegion", Boolean.FALSE);
        pageFlowScope.put("pDiscloseGeneralDiscussionRegion", Boolean.FALSE);
        int expandCount = 0;
        if (workerQuestionnaireRegion && expandCount < numberOfExpandRegions) {
            pageFlowScope.put("pDiscloseWorkerQuestionnaireRegion", Boolean.TRUE);
            expandCount++;
        }
        if (managerQuestionnaireRegion && expandCount < numberOfExpandRegions) {
            pageFlowScope.put("pDiscloseManagerQuestionnaireRegion", Boolean.TRUE);
            expandCount++;
        }
        if (performanceGoalRegion && expandCount < numberOfExpandRegions) {
            pageFlowScope.put("pDisclosePerformanceGoalRegion", Boolean.TRUE);
            expandCount++;
        }
        if (developmentGoalRegion && expandCount < numberOfExpandRegions) {
            pageFlowScope.put("pDiscloseDevelopmentGoalRegion", Boolean.TRUE);
            expandCount++;
        }
        if (generalDiscussionRegion && expandCount < numberOfExpandRegions) {
            pageFlowScope.put("pDiscloseGeneralDiscussionRegion", Boolean.TRUE);
            expandCount++;
        }
        pageFlowScope.put("pPerfGoalSelectionInSort",
                          "GoalPlanName1 asc,DisplaySequence asc,VersionDate desc,UPPER(GoalName) asc");
        // The development goal sort default depends on which sort option the rules show. If
        // neither option is visible, pDevGoalSelectionInSort keeps whatever value it already had.
        if ((Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/checkInUi/page/CheckInMeeting.jsff']['ch09Cmi'].visible}")) {
            pageFlowScope.put("pDevGoalSelectionInSort",
                              "LastModifiedDate desc,VersionDate desc,UPPER(GoalName) asc");
        } else if ((Boolean)PerformanceUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/documents/checkInUi/page/CheckInMeeting.jsff']['ch11Cmi'].visible}")) {
            pageFlowScope.put("pDevGoalSelectionInSort",
                              "UPPER(GoalName) asc");
        }
        pageFlowScope.put("pGenSelectionInSort",
                          "UPPER(Name) asc");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving discloseCheckInRegions", AppsLogger.FINER);
        }

    }


    public void setCheckInDocumentName(RichInputText checkInDocumentName) {
        this.checkInDocumentName = checkInDocumentName;
    }

    public RichInputText getCheckInDocumentName() {
        return checkInDocumentName;
    }

    public void setCreateCheckInPanelGroupLayout(RichPanelGroupLayout createCheckInPanelGroupLayout) {
        this.createCheckInPanelGroupLayout = createCheckInPanelGroupLayout;
    }

    public RichPanelGroupLayout getCreateCheckInPanelGroupLayout() {
        return createCheckInPanelGroupLayout;
    }

    public void setDevGoalRegion(PanelCollectionEditComponent devGoalRegion) {
        this.devGoalRegion = devGoalRegion;
    }

    public PanelCollectionEditComponent getDevGoalRegion() {
        return devGoalRegion;
    }

    public void setGeneralDiscussionRegion(PanelCollectionEditComponent generalDiscussionRegion) {
        this.generalDiscussionRegion = generalDiscussionRegion;
    }

    public PanelCollectionEditComponent getGeneralDiscussionRegion() {
        return generalDiscussionRegion;
    }

    /**
     * Pushes the new/existing choice into the model and repaints the add-topic layout so the
     * fields matching that choice are shown.
     */
    public void onAddDiscussionTopicChangeListener(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onAddDiscussionTopicChangeListener", AppsLogger.FINER);
        }
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        valueChangeEvent.getNewValue();
        AdfFacesContext.getCurrentInstance().addPartialTarget(getAddDiscussionTopicLayoutComponent());
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving onAddDiscussionTopicChangeListener", AppsLogger.FINER);
        }
    }

    public void setEnteringNewTopicComponent(RichSelectOneRadio enteringNewTopicComponent) {
        this.enteringNewTopicComponent = enteringNewTopicComponent;
    }

    public RichSelectOneRadio getEnteringNewTopicComponent() {
        return enteringNewTopicComponent;
    }

    public void setSelectExistingTopicComponent(RichSelectOneRadio selectExistingTopicComponent) {
        this.selectExistingTopicComponent = selectExistingTopicComponent;
    }

    public RichSelectOneRadio getSelectExistingTopicComponent() {
        return selectExistingTopicComponent;
    }

    public void setSelectExistingTopicListComponent(RichSelectOneChoice selectExistingTopicListComponent) {
        this.selectExistingTopicListComponent = selectExistingTopicListComponent;
    }

    public RichSelectOneChoice getSelectExistingTopicListComponent() {
        return selectExistingTopicListComponent;
    }

    public void setEnterNewTopicTextInputComponent(RichInputText enterNewTopicTextInputComponent) {
        this.enterNewTopicTextInputComponent = enterNewTopicTextInputComponent;
    }

    public RichInputText getEnterNewTopicTextInputComponent() {
        return enterNewTopicTextInputComponent;
    }

    public void setReviewPeriodList(List<SelectItem> reviewPeriodList) {
        this.reviewPeriodList = reviewPeriodList;
    }

    /**
     * Reloads the list from pReviewPeriodList in pageFlowScope on every call, which
     * initCheckInDocFlow fills, so the setter's value is replaced on the next read.
     */
    public List<SelectItem> getReviewPeriodList() {
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        reviewPeriodList =
                (List)pageFlowScope.get("pReviewPeriodList");
        return reviewPeriodList;
    }
    
    /**
     * Loads the general-topic notes warning from the performance resource bundle with no tokens
     * and opens the shared warning popup.
     */
    public void generalDiscussionTopicNotesDeletePopUp() {
        Map<String, Object> pTokenMap = new HashMap<String, Object>();
        String errorMsg =
            GoalUIUtil.getFormattedMessage("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                           "HRA_CHKIN_DT_NOTES_DEL_WRN", pTokenMap);
        setWarningMessage(errorMsg);
        PatternsPublicUtil.invokePopup(getWarningMessagePopup(), null);
    }
  
  /**
   * Same as the general-topic warning but with the goal-topic text; both goal kinds use it.
   */
  public void goalDiscussionTopicNotesDeletePopUp() {
      Map<String, Object> pTokenMap = new HashMap<String, Object>();
      String errorMsg =
          GoalUIUtil.getFormattedMessage("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                         "HRA_CHKIN_DEL_GOAL_NOTES_WRN", pTokenMap);
      setWarningMessage(errorMsg);
      PatternsPublicUtil.invokePopup(getWarningMessagePopup(), null);
  }

    /**
     * Deletes the topic whose type and id the page put in pageFlowScope, matching the type
     * case-insensitively. A topic with notes is not deleted: the warning popup opens and the
     * method returns before the commit, leaving the type and id in place for handleWarningOKEvent.
     * A type matching no branch still commits and clears the keys.
     */
    public void onDeleteDiscussionTopicActionListener(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onDeleteDiscussionTopicActionListener", AppsLogger.FINER);
        }
        String discussionType =
            (String)GoalUIUtil.evaluateEL("#{pageFlowScope.pDiscussionTopicType}");
        Long discussionTopicId =
            (Long)GoalUIUtil.evaluateEL("#{pageFlowScope.pDiscussionTopicId}");
        CheckInMeetingUIAMImpl checkInMeetingUIAM = getCheckInMeetingUIAM();
        if ("ORA_PERF_GOAL".equalsIgnoreCase(discussionType)) {
          boolean discussionTopicHasNotes=checkInMeetingUIAM.checkPerfGoalTopicHasNotes(discussionTopicId);
          if(discussionTopicHasNotes)
          {
            goalDiscussionTopicNotesDeletePopUp();
            return;
          }
          else
          {
          GoalUIUtil.executeOperationBinding("deletePerfGoalTopic");
          GoalUIUtil.refreshRegion(perfGoalRegion);
          }
        } else if ("ORA_GENERAL".equalsIgnoreCase(discussionType)) {
          boolean discussionTopicHasNotes=checkInMeetingUIAM.checkGeneralDiscussionTopicHasNotes(discussionTopicId);
          if(discussionTopicHasNotes)
          {
            generalDiscussionTopicNotesDeletePopUp();
            return;
          }
          else
          {
          GoalUIUtil.executeOperationBinding("deleteGeneralTopic");
          GoalUIUtil.refreshRegion(generalDiscussionRegion);
          }
        } else if ("ORA_DEV_GOAL".equalsIgnoreCase(discussionType)) {
          boolean discussionTopicHasNotes=checkInMeetingUIAM.checkDevelopmentDiscussionTopicHasNotes(discussionTopicId);
          if(discussionTopicHasNotes)
          {
            goalDiscussionTopicNotesDeletePopUp();
            return;
          }
          else
          {
              GoalUIUtil.executeOperationBinding("deleteDevGoalTopic");
          GoalUIUtil.refreshRegion(devGoalRegion);
          }
        }
        GoalUIUtil.executeOperationBinding("Commit");
        GoalUIUtil.getPageFlowScope().put("pDiscussionTopicId", null);
        GoalUIUtil.getPageFlowScope().put("pDiscussionTopicType", null);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving onDeleteDiscussionTopicActionListener", AppsLogger.FINER);
        }
    }

    /**
     * Runs after the user confirms the notes warning and deletes by type without checking notes
     * again, then commits and clears the keys, as the no-notes path does.
     */
    public void handleWarningOKEvent(ActionEvent actionEvent) {
        Long discussionTopicId =
            (Long)GoalUIUtil.evaluateEL("#{pageFlowScope.pDiscussionTopicId}");
        String discussionType =
            (String)GoalUIUtil.evaluateEL("#{pageFlowScope.pDiscussionTopicType}");
        if ("ORA_PERF_GOAL".equalsIgnoreCase(discussionType)) {
            GoalUIUtil.executeOperationBinding("deletePerfGoalTopic");
            GoalUIUtil.refreshRegion(perfGoalRegion);
        } else if ("ORA_GENERAL".equalsIgnoreCase(discussionType)) {
            GoalUIUtil.executeOperationBinding("deleteGeneralTopic");
            GoalUIUtil.refreshRegion(generalDiscussionRegion);
        } else if ("ORA_DEV_GOAL".equalsIgnoreCase(discussionType)) {
            GoalUIUtil.executeOperationBinding("deleteDevGoalTopic");
            GoalUIUtil.refreshRegion(devGoalRegion);
        }
        GoalUIUtil.executeOperationBinding("Commit");
        GoalUIUtil.getPageFlowScope().put("pDiscussionTopicId", null);
        GoalUIUtil.getPageFlowScope().put("pDiscussionTopicType", null);
    }

    /**
     * Clears the pending delete keys so a later delete cannot reuse them, then hides the warning
     * popup.
     */
    public void cancelPopup(ActionEvent actionEvent) {
        GoalUIUtil.getPageFlowScope().put("pDiscussionTopicId", null);
        GoalUIUtil.getPageFlowScope().put("pDiscussionTopicType", null);
        PatternsPublicUtil.hidePopup(getWarningMessagePopup().getClientId(FacesContext.getCurrentInstance()));
    }

    public void setAddDiscussionTopicComponent(RichSelectOneChoice addDiscussionTopicComponent) {
        this.addDiscussionTopicComponent = addDiscussionTopicComponent;
    }

    public RichSelectOneChoice getAddDiscussionTopicComponent() {
        return addDiscussionTopicComponent;
    }

    public void setAddDiscussionTopicLayoutComponent(RichPanelFormLayout addDiscussionTopicLayoutComponent) {
        this.addDiscussionTopicLayoutComponent = addDiscussionTopicLayoutComponent;
    }

    public RichPanelFormLayout getAddDiscussionTopicLayoutComponent() {
        return addDiscussionTopicLayoutComponent;
    }

    /**
     * Rebuilds the document name as the template name, a space and the new date in the user's
     * preferred date pattern. Template name T and date D give "T D"; with no template name the
     * result is " D", with a leading space. In CREATE mode the template name comes from params,
     * otherwise from the bound row.
     */
    public void onCheckInDateChangeListener(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onCheckInDateChangeListener", AppsLogger.FINER);
        }
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        Object newDate = valueChangeEvent.getNewValue();
        PreferencesBean pb = new PreferencesBean();
        SimpleDateFormat dateFormater =
            new SimpleDateFormat(pb.getDateFormatPattern());
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        String checkinTempName = null;
        if ("CREATE".equals(pageFlowScope.get("pCreateOrEditMode"))) {
            checkinTempName =
                    (String)((HashMap)pageFlowScope.get("params")).get("pCheckInTemplateNameTrans");
        } else {
            checkinTempName =
                    (String)PerformanceUIUtil.evaluateEL("#{bindings.CheckInTemplateName.inputValue}");
        }

        String documentName = checkinTempName != null ? checkinTempName.toString() : "";
        documentName += (" " + dateFormater.format(newDate));
        TalentUIUtil.setEL("#{bindings.DocumentName.inputValue}", documentName);
        // The field is reset so it shows the value just written to the binding instead of the
        // user's earlier submitted text.
        ResetUtils.reset(getCheckInDocumentName());
        AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
        adfFacesContext.addPartialTarget(getCheckInDocumentName());
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving onCheckInDateChangeListener", AppsLogger.FINER);
        }
    }

    /**
     * Pushes the typed name into the model right away, so other listeners in the same request see
     * it.
     */
    public void onDocumentNameChangeListener(ValueChangeEvent valueChangeEvent) {
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    }

    /**
     * Collects the values the new-meeting alert needs from the bindings and flow params. The
     * review period label comes from the first list item whose value equals
     * pSelectedReviewPeriodId; if no item matches, ReviewPeriod is left out. The logged-in person
     * is sent as HrId.
     */
    private Map<String, Object> populateAlertAttributes() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering populateAlertAttributes", AppsLogger.FINER);
        }

        Map<String, Object> alertAttributes = null;
        alertAttributes = new HashMap<String, Object>();
        alertAttributes.put("CheckInDocName",
                            PerformanceUIUtil.evaluateEL("#{bindings.DocumentName.inputValue}"));
        Long reviewPeriodId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedReviewPeriodId}");
        ArrayList<SelectItem> periodList = (ArrayList)this.getReviewPeriodList();
        for (int i = 0; i < periodList.size(); i++) {
            SelectItem item = periodList.get(i);
            if (item.getValue().equals(reviewPeriodId)) {
                alertAttributes.put("ReviewPeriod", item.getLabel());
                break;

            }
        }
        alertAttributes.put("CheckInDate",
                            PerformanceUIUtil.evaluateEL("#{bindings.CheckInDate.inputValue}"));
        alertAttributes.put("CheckInTemplate",
                            PerformanceUIUtil.evaluateEL("#{bindings.CheckInTemplateNameTrans.inputValue}"));
        Long ManagerId =
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.ManagerPersonId.attributeValue}");
        alertAttributes.put("ManagerId", ManagerId);
        Long WorkerId =
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.WorkerPersonId.attributeValue}");
        alertAttributes.put("WorkerId", WorkerId);

        alertAttributes.put("HrId",
                            PerformanceUIUtil.evaluateEL("#{pageFlowScope.params['pLoggedInPersonId']}"));
        alertAttributes.put("ParentFlow",
                            PerformanceUIUtil.evaluateEL("#{pageFlowScope.params['pParentFlow']}"));
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving populateAlertAttributes", AppsLogger.FINER);
        }
        return alertAttributes;
    }

    public ManageCheckInDocumentsAMImpl getManageCheckInDocumentsAM() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getManageCheckInDocumentsAM", AppsLogger.FINER);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getManageCheckInDocumentsAM", AppsLogger.FINER);
        }
        return (ManageCheckInDocumentsAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ManageCheckInDocumentsAMDataControl").getApplicationModule();
    }

    /**
     * The TRUE default is always replaced by the result of checkIfDocumentHasTopics.
     */
    public Boolean getCheckInHasDiscussionTopics() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getCheckInHasDiscussionTopics", AppsLogger.FINER);
        }
        Boolean hasTopics = Boolean.TRUE;
        hasTopics =
                (Boolean)TalentUIUtil.executeOperationBinding("checkIfDocumentHasTopics");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getCheckInHasDiscussionTopics", AppsLogger.FINER);
        }
        return hasTopics;
    }

    /**
     * Outside the simple mobile shell, a manager change repaints the create panel and refreshes
     * the manager questionnaire region.
     */
    public void onManagerNameChangeListener(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering onManagerNameChangeListener", AppsLogger.FINER);
        }
        String shellType = (String)GoalUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
        if (!"simpleMobile".equalsIgnoreCase(shellType)) {
            AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
            adfFacesContext.addPartialTarget(getCreateCheckInPanelGroupLayout());
            GoalUIUtil.refreshRegion(getMgrQuestionnaireRegion());
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving onManagerNameChangeListener", AppsLogger.FINER);
        }
    }

    public void setMgrQuestionnaireRegion(RichRegion mgrQuestionnaireRegion) {
        this.mgrQuestionnaireRegion = mgrQuestionnaireRegion;
    }

    public RichRegion getMgrQuestionnaireRegion() {
        return mgrQuestionnaireRegion;
    }

    /**
     * JSF validator for the document name. The duplicate check is scoped by template, worker,
     * current meeting and assignment. On a duplicate it marks the field invalid and queues an
     * error message on the component instead of throwing, so the request stops at validation with
     * the message shown.
     */
    public void validateDocumentName(FacesContext facesContext, UIComponent component,
                                     Object value) {

        ManageCheckInDocumentsAMImpl manageDocListAM = getManageCheckInDocumentsAM();
        Long checkInTemplateId =
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.CheckInTemplateId.inputValue}");
        Long currentCheckInMeetingId =
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.CheckInMeetingId.inputValue}");
        Long workerPersonId =
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.WorkerPersonId.inputValue}");
        Long workerAssignmentId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.params['pWorkerAssignmentId']}");
        String documentName = (String)value;

        boolean DuplicateExists =
            manageDocListAM.checkForDuplicateName(checkInTemplateId, workerPersonId, documentName,
                                                  currentCheckInMeetingId, workerAssignmentId);

        if (DuplicateExists) {
            ((RichInputText)component).setValid(false);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("CHKINDOC", documentName);
            String errorMsg =
                PerformanceUIUtil.getMessage("HRA:::HRA_DUP_CHKIN_DOC",
                                             map);
            FacesMessage msg =
                new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errorMsg);
            msg.setSeverity(FacesMessage.SEVERITY_ERROR);
            facesContext.addMessage(component.getClientId(facesContext), msg);
        }
    }

    /**
     * Chooses which dialog a delete request gets. An HR-home user who is not the meeting's manager
     * gets the plain confirmation without the notes checks. Otherwise, if isDeleteMeetingEnabled
     * allows it, the user gets the with-notes warning. If not, the not-allowed popup opens with
     * its error text.
     */
    public void deleteCheckInMeetingActionListener(ActionEvent actionEvent) {
        String parentFlow =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.params['pParentFlow']}");
        Long loggedInPersonId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.params['pLoggedInPersonId']}");
        Long managerPersonId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.params['pManagerPersonId']}");
        if ("HR_HOME".equals(parentFlow) &&
            !loggedInPersonId.equals(managerPersonId)) {
            String errorMsg = GoalUIUtil.getMessage("HRA:::HRA_CHKIN_DEL_CONF");
            setCheckInDeleteWarningMessage(errorMsg);
            PatternsPublicUtil.invokePopup(checkInDeleteWarningPopup, null);
        } else if (isDeleteMeetingEnabled()) {
            Map<String, Object> pTokenMap = new HashMap<String, Object>();
            String errorMsg =
                GoalUIUtil.getFormattedMessage("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                               "HRA_CHKIN_WITH_NOTES_DEL_WRN", pTokenMap);
            setCheckInDeleteWarningMessage(errorMsg);
            PatternsPublicUtil.invokePopup(checkInDeleteWarningPopup, null);
        } else {
            GoalUIUtil.getPageFlowScope().put("meetingDeleteError",
                                              GoalUIUtil.getMessage("HRA:::HRA_CHKIN_DEL_NOTES_EXIST_ERR"));
            PatternsPublicUtil.invokePopup(meetingDeleteNotAllowed, null);
        }
    }

    public void setCheckInDeleteWarningPopup(RichPopup checkInDeleteWarningPopup) {
        this.checkInDeleteWarningPopup = checkInDeleteWarningPopup;
    }

    public RichPopup getCheckInDeleteWarningPopup() {
        return checkInDeleteWarningPopup;
    }

    public void setCheckInDeleteWarningMessage(String checkInDeleteWarningMessage) {
        this.checkInDeleteWarningMessage = checkInDeleteWarningMessage;
    }

    public String getCheckInDeleteWarningMessage() {
        return checkInDeleteWarningMessage;
    }

    /**
     * Deletes the meeting through the application module. A quick-action launch commits here and
     * closes the task; any other launch navigates with the "delete" outcome without committing in
     * this method.
     */
    public void handleOkEventListener(ActionEvent actionEvent) {
        CheckInMeetingUIAMImpl checkInMeetingUIAM = getCheckInMeetingUIAM();
        checkInMeetingUIAM.deleteCheckInMeetingDoc();
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        String calledFrom =
            (String)pageFlowScope.get("pCalledFrom");
        if (calledFrom != null && "QUICKACTION".equals(calledFrom)) {
            GoalUIUtil.executeOperationBinding("Commit");
            PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
        } else {
            PerformanceUIUtil.navigate(actionEvent, "delete");
        }
}

    public void handleCancelEventListener(ActionEvent actionEvent) {
    }

    /**
     * Pushes the chosen goal plan into the model, reloads the goal list through refreshGoalsLov,
     * and repaints the goal name choice so it offers the plan's goals.
     */
    public void valueChangeListenerForGoalPlanLOV(ValueChangeEvent valueChangeEvent) {
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        GoalUIUtil.executeOperationBinding("refreshGoalsLov");
        AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
        adfFacesContext.addPartialTarget(getSelectPerformanceGoalName());
    }
    
    public void setSelectPerformanceGoalName(RichSelectOneChoice selectPerformanceGoalName) {
        this.selectPerformanceGoalName = selectPerformanceGoalName;
    }

    public RichSelectOneChoice getSelectPerformanceGoalName() {
        return selectPerformanceGoalName;
    }

    /**
     * Rebuilds the performance goal topics in the chosen order and stores the sort string in
     * pageFlowScope, where saveDiscussionTopic reads it to keep the order after a save.
     */
    public void onPerfGoalSortByListener(ValueChangeEvent valueChangeEvent) {
        Long checkInMeetingId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.params['pCheckInMeetingId']}");
        String sortBy = (String)valueChangeEvent.getNewValue();
        CheckInMeetingUIAMImpl checkInMeetingUIAM = getCheckInMeetingUIAM();
        checkInMeetingUIAM.initPerformanceGoalsTopicsVO(checkInMeetingId, sortBy);
        PerformanceUIUtil.setEL("#{pageFlowScope.pPerfGoalSelectionInSort}", sortBy);
        GoalUIUtil.refreshRegion(getPerfGoalRegion());
    }
    
    /**
     * Same as the performance goal sort, for development goal topics and pDevGoalSelectionInSort.
     */
    public void onDevGoalSortByListener(ValueChangeEvent valueChangeEvent) {
        Long checkInMeetingId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.params['pCheckInMeetingId']}");
        String sortBy = (String)valueChangeEvent.getNewValue();
        CheckInMeetingUIAMImpl checkInMeetingUIAM = getCheckInMeetingUIAM();
        checkInMeetingUIAM.initDevelopmentGoalsTopicsVO(checkInMeetingId, sortBy);
        PerformanceUIUtil.setEL("#{pageFlowScope.pDevGoalSelectionInSort}", sortBy);
        GoalUIUtil.refreshRegion(getDevGoalRegion());
    }
    
    /**
     * Same as the performance goal sort, for general topics and pGenSelectionInSort.
     */
    public void onGenTopicSortBy(ValueChangeEvent valueChangeEvent) {
        Long checkInMeetingId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.params['pCheckInMeetingId']}");
        String sortBy = (String)valueChangeEvent.getNewValue();
        CheckInMeetingUIAMImpl checkInMeetingUIAM = getCheckInMeetingUIAM();
        checkInMeetingUIAM.initGeneralDiscussionTopicsVO(checkInMeetingId, sortBy);
        PerformanceUIUtil.setEL("#{pageFlowScope.pGenSelectionInSort}", sortBy);
        GoalUIUtil.refreshRegion(getGeneralDiscussionRegion());
    }

    /**
     * Opens the mobile sort menu for performance goals, launched from and aligned to the button
     * that fired the event.
     */
    public void onShowSortPerfGoalMenuMobile(ActionEvent actionEvent) {
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, actionEvent.getComponent());
        // Note that the same component is used here, because it is usually
        // a good idea to align the popup to the same component that
        // invoked it
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, 
                  actionEvent.getComponent());

        // In this case want the popup to align below and to the 
        // right of the align component
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, 
                  RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);

        // Launch the popup with these hints

        PatternsPublicUtil.invokePopup(getSortPerfGoalMenuPopup(),hints);
    }

    public void setSortPerfGoalMenuPopup(RichPopup sortPerfGoalMenuPopup) {
        this.sortPerfGoalMenuPopup = sortPerfGoalMenuPopup;
    }

    public RichPopup getSortPerfGoalMenuPopup() {
        return sortPerfGoalMenuPopup;
    }

    /**
     * Mobile counterpart of onPerfGoalSortByListener; the sort string comes from the clicked
     * item's valueSelected attribute instead of a value change.
     */
    public void onPerfGoalSortByMobile(ActionEvent actionEvent) {
        String sortBy =
            (String)actionEvent.getComponent().getAttributes().get("valueSelected");
        Long checkInMeetingId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.params['pCheckInMeetingId']}");
        CheckInMeetingUIAMImpl checkInMeetingUIAM = getCheckInMeetingUIAM();
        checkInMeetingUIAM.initPerformanceGoalsTopicsVO(checkInMeetingId, sortBy);
        PerformanceUIUtil.setEL("#{pageFlowScope.pPerfGoalSelectionInSort}", sortBy);
        GoalUIUtil.refreshRegion(getPerfGoalRegion());
    }

    /**
     * Opens the mobile sort menu for development goals, positioned like the performance goal menu.
     */
    public void onShowSortDevGoalMenuMobile(ActionEvent actionEvent) {
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, actionEvent.getComponent());
        // Note that the same component is used here, because it is usually
        // a good idea to align the popup to the same component that
        // invoked it
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, 
                  actionEvent.getComponent());

        // In this case want the popup to align below and to the 
        // right of the align component
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, 
                  RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);

        // Launch the popup with these hints

        PatternsPublicUtil.invokePopup(getSortDevGoalMenuPopup(),hints);
    }

    public void setSortDevGoalMenuPopup(RichPopup sortDevGoalMenuPopup) {
        this.sortDevGoalMenuPopup = sortDevGoalMenuPopup;
    }

    public RichPopup getSortDevGoalMenuPopup() {
        return sortDevGoalMenuPopup;
    }
    /**
     * Mobile counterpart of onDevGoalSortByListener, reading the sort string from the
     * valueSelected attribute.
     */
    public void onDevGoalSortByMobile(ActionEvent actionEvent) {
        String sortBy =
            (String)actionEvent.getComponent().getAttributes().get("valueSelected");
        Long checkInMeetingId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.params['pCheckInMeetingId']}");
        CheckInMeetingUIAMImpl checkInMeetingUIAM = getCheckInMeetingUIAM();
        checkInMeetingUIAM.initDevelopmentGoalsTopicsVO(checkInMeetingId, sortBy);
        PerformanceUIUtil.setEL("#{pageFlowScope.pDevGoalSelectionInSort}", sortBy);
        GoalUIUtil.refreshRegion(getDevGoalRegion());
    }


    /**
     * Opens the mobile sort menu for general discussion topics, positioned like the other sort
     * menus.
     */
    public void onShowSortGenDisTopicMenuMobile(ActionEvent actionEvent) {
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, actionEvent.getComponent());
        // Note that the same component is used here, because it is usually
        // a good idea to align the popup to the same component that
        // invoked it
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, 
                  actionEvent.getComponent());

        // In this case want the popup to align below and to the 
        // right of the align component
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, 
                  RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);

        // Launch the popup with these hints

        PatternsPublicUtil.invokePopup(getSortGenDiscussTopicMenuPopup(),hints);
    }

    public void setSortGenDiscussTopicMenuPopup(RichPopup sortGenDiscussTopicMenuPopup) {
        this.sortGenDiscussTopicMenuPopup = sortGenDiscussTopicMenuPopup;
    }

    public RichPopup getSortGenDiscussTopicMenuPopup() {
        return sortGenDiscussTopicMenuPopup;
    }

    /**
     * Mobile counterpart of onGenTopicSortBy, reading the sort string from the valueSelected
     * attribute.
     */
    public void onGenDiscussTopicSortByMobile(ActionEvent actionEvent) {
        String sortBy =
            (String)actionEvent.getComponent().getAttributes().get("valueSelected");
        Long checkInMeetingId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.params['pCheckInMeetingId']}");
        CheckInMeetingUIAMImpl checkInMeetingUIAM = getCheckInMeetingUIAM();
        checkInMeetingUIAM.initGeneralDiscussionTopicsVO(checkInMeetingId, sortBy);
        PerformanceUIUtil.setEL("#{pageFlowScope.pGenSelectionInSort}", sortBy);
        GoalUIUtil.refreshRegion(getGeneralDiscussionRegion());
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
}
