/*
 * Backs the feedback request pages: it reacts to participant, peer, direct-report, sharing and
 * feedback-type changes by putting values into request or page flow scope and then running named
 * operation bindings through GoalUIUtil, and it refreshes the matching components afterwards.
 * Several getters and listeners share state through the HcmParams object built on the FeedbackUIAM
 * database transaction, under the keys adHocQstnsEnabled, QstnParticipantMap, ParticipantList and
 * pGoalNameList. Submitting checks that the FeedbackRequestVO iterator has rows and that the
 * validation operation returned no error code, and only then copies the request and raises the
 * alert. The worker search LOV gets its templates, attributes and data URL from the REST LOV
 * settings for workersLov.
 */
package oracle.apps.hcm.performance.feedback.ui.bean;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.input.RichInputSearch;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.financials.commonModules.shared.common.model.utils.RowCountHelper;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.SectionHeaderComponent;
import oracle.apps.hcm.common.core.HcmParams;
import oracle.apps.hcm.common.core.HcmParamsImpl;
import oracle.apps.hcm.common.core.publicUi.util.HcmUtils;
import oracle.apps.hcm.hcmHomePage.publicUi.util.HcmRestLovSearchUtil;
import oracle.apps.hcm.hcmHomePage.publicUi.util.HcmRestLovUtil;
import oracle.apps.hcm.performance.feedback.uiModel.applicationModule.FeedbackUIAMImpl;
import oracle.apps.hcm.rulesConfig.publicUi.RulesConfigUiUtil;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.javatools.resourcebundle.NamedMessageFormat;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;

public class FeedbackRequestBean {
    public FeedbackRequestBean() {
        // Built once per bean instance, so the resource bundles are read only when the bean is
        // created and not on each request.
        filterAttributeLabelMap = returnAttrLabelMap();
    }

    private String suggestionHeader;
    private Timestamp minDateValue;
    private String noTemplateError;
    private RichInputSearch workerLov;
    private RichSelectBooleanCheckbox shareWithWkrFlag;
    private Map<String, String> filterAttributeLabelMap;
    private boolean searchDisabled;
    private boolean deleteDisabled;
    private List goalNameList;

    public void setSuggestionHeader(String suggestionHeader) {
        this.suggestionHeader = suggestionHeader;
    }

    public String getSuggestionHeader() {
        return HcmRestLovUtil.getRestRecentItemsTemplate();
    }

    /**
     * Maps the four worker LOV attribute names to display labels taken from three resource
     * bundles; a missing key in any bundle makes getString throw and stops construction.
     */
    private Map<String, String> returnAttrLabelMap() {
        ResourceBundle orgBundle =
            BundleFactory.getBundle("oracle.apps.hcm.myOrganization.resource.HcmMyOrganizationGenBundle");
        ResourceBundle empBundle =
            BundleFactory.getBundle("oracle.apps.hcm.employment.resource.HcmEmploymentTopAttrBundle");
        ResourceBundle peopleBundle =
            BundleFactory.getBundle("oracle.apps.hcm.people.resource.HcmPeopleTopAttrBundle");
        String displayName = orgBundle.getString("OLabel.Name.PersonName");
        String assignmentName =
            empBundle.getString("ColAttr.BusinessTitle.oracleappshcmemploymentbaseuiM.AssignmentName");
        String email = peopleBundle.getString("ColAttr.EMailAddress.ShareInformationVO.GranteeEmail");
        String personNumber = peopleBundle.getString("ColAttr.PersonNumber.WorkerPVO.PersonNumber");
        HashMap<String, String> m = new HashMap<>();
        m.put("DisplayName", displayName);
        m.put("AssignmentName", assignmentName);
        m.put("WorkEmailAddress", email);
        m.put("PersonNumber", personNumber);
        return m;
    }

    private RichInputSearch.ContentMode contentMode = RichInputSearch.ContentMode.LIST;

    public void setContentMode(RichInputSearch.ContentMode contentMode) {
        this.contentMode = contentMode;
    }

    public RichInputSearch.ContentMode getContentMode() {
        return RichInputSearch.ContentMode.TABLE;
    }

    public void feedbackTypeChangeListener(ValueChangeEvent valueChangeEvent) {

        // The placeholder row is the current row of FeedbackRequestPlaceHolder1Iterator in the
        // page bindings; the listener assumes that row exists.
        DCBindingContainer bc =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter = bc.findIteratorBinding("FeedbackRequestPlaceHolder1Iterator");
        ViewObject feedbackRequestPlaceHolderVO = iter.getViewObject();
        Row feedbackRequestPlaceHolderRow = feedbackRequestPlaceHolderVO.getCurrentRow();

        FeedbackUIAMImpl am =
            (FeedbackUIAMImpl)HcmUtils.getAppModuleForDataControl("FeedbackUIAMDataControl");
        //obtain HcmParams object initialized with active Database transaction
        HcmParams hcmParams = HcmParamsImpl.getInstance(am.getDBTransaction());

        // Records that the questionnaire flow was reached, which the section validation in
        // submitRequest can then take into account.
        feedbackRequestPlaceHolderRow.setAttribute("QstnrFlowAccessed", "Y");

        // Pushes the newly chosen feedback type into the model before the questionnaire operation
        // runs, so the operation sees the new value and not the old one.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());

        GoalUIUtil.getRequestScope().put("refreshQstnrRegion", true);
        // The operation's result is kept in two places: page flow scope for the page and HcmParams
        // for code that reads the shared transaction parameters.
        String adHocQstnsEnabled =
            (String)GoalUIUtil.executeOperationBinding("initializeQstnAdhocQuestionFlow");
        GoalUIUtil.getPageFlowScope().put("adHocQstnsEnabled", adHocQstnsEnabled);
        GoalUIUtil.getRequestScope().put("refreshAdHocRegion", true);
        // A failure to store the flag in HcmParams is only logged at SEVERE level; the page flow
        // value set above stays in place and the listener still returns normally.
        try {
            hcmParams.putValue("adHocQstnsEnabled", adHocQstnsEnabled);
        } catch (Exception e) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(this, e.getMessage(), AppsLogger.SEVERE);
            }
        }
    }

    public void cancelRequest(ActionEvent actionEvent) {
        GoalUIUtil.executeOperationBinding("Rollback");
    }

    /**
     * Returns null to stay on the page when a check fails, and the outcome "save" only after every
     * check has passed and the request has been copied and the alert invoked.
     */
    public String submitRequest() {

        DCBindingContainer bc =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter = bc.findIteratorBinding("FeedbackRequestVOIterator");
        ViewObject vo = iter.getViewObject();
        // No feedback provider rows means nothing to send, so this check runs before the costlier
        // section validation.
        boolean containNoRows = RowCountHelper.containsNoRows(vo);

        if (containNoRows) {
            GoalUIUtil.showErrorMessage("HRA:::HRA_NO_FEEDBACK_PROVIDER", null);
            return null;
        }


        // Result code 1 reports a missing questionnaire and 2 a missing due date; any other value
        // lets submission go on. The code is unboxed in the comparisons below, so the operation
        // must return a non-null Integer.
        Integer val = (Integer)GoalUIUtil.executeOperationBinding("validateIfAllSectionsAreAccessed");

        if (val == 1) {
            GoalUIUtil.showErrorMessage("HRA:::HRA_REQ_FEEDBACK_QSTNR_REQD", null);
            return null;
        } else if (val == 2) {
            GoalUIUtil.showErrorMessage("HRA:::HRA_REQ_FEEDBACK_DUEDATE_REQD", null);
            return null;
        }
        // The id pairs returned by the copy are handed to invokeAlert through request scope, so
        // the put must come before the alert call.
        Map idPairs = (Map)GoalUIUtil.executeOperationBinding("copyRequestToAllParticipants");
        GoalUIUtil.getRequestScope().put("IdPairs", idPairs);
        GoalUIUtil.executeOperationBinding("invokeAlert");

        return "save";

    }
    /**
     * The LOV delivers its selection as a LinkedHashSet of String ids; only the first element is
     * used and parsed as a Long, so a selection of ids 101 and 102 adds only 101. With an empty
     * set the id stays 0 and is still passed to addParticipant.
     */
    public void addNewParticipant(ValueChangeEvent valueChangeEvent) {
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        LinkedHashSet set = (LinkedHashSet)valueChangeEvent.getNewValue();
        Iterator itr = set.iterator();
        Long personId = 0L;
        if (itr.hasNext()) {
            personId = Long.parseLong((String)itr.next());
        }
        if (AppsLogger.isEnabled(AppsLogger.INFO)) {
            AppsLogger.write(FeedbackRequestBean.class,
                             "Added Particpant PersonId: " + personId, AppsLogger.INFO);
        }
        if (personId != null) {
            GoalUIUtil.getRequestScope().put("pParticipantId", personId);
            GoalUIUtil.executeOperationBinding("addParticipant");

        }
        // The sharing checkbox value is copied into the binding only when the parent flow is not
        // WORKER_HOME.
        if ((Boolean)GoalUIUtil.evaluateEL("#{pageFlowScope.pParentFlow ne 'WORKER_HOME'}")) {
            GoalUIUtil.setEL("#{bindings.ShareWithWkrFlag.inputValue}",
                             getShareWithWkrFlag().getValue());
        }
        // Clears the LOV input after each add so the next search starts empty.
        GoalUIUtil.setEL("#{bindings.AddParticipantLOV.inputValue}", null);
        GoalUIUtil.refreshRegion(workerLov);
    }

    public void setMinDateValue(Timestamp minDateValue) {
        this.minDateValue = minDateValue;
    }

    /**
     * Formats the current time as a yyyy-MM-dd string and parses it back, which drops the time
     * part: 14:35 today becomes 00:00 today in the default time zone. On a parse failure it logs
     * at INFO and returns null.
     */
    public Date getMinDateValue() {
        try {

            Calendar cal = Calendar.getInstance();
            Date date = cal.getTime();
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = formatter.format(date);
            return formatter.parse(currentDate);
        } catch (Exception e) {
            if (AppsLogger.isEnabled(AppsLogger.INFO)) {
                AppsLogger.write(FeedbackRequestBean.class, "setting minDate has failed",
                                 AppsLogger.INFO);
            }
            return null;
        }
    }


    public void deleteParticipant(ActionEvent actionEvent) {
        // #{item.PersonId} is the row variable of the component that fired the action, so the id
        // of the clicked row is the one passed to the delete operation.
        GoalUIUtil.getRequestScope().put("pParticipantId", GoalUIUtil.evaluateEL("#{item.PersonId}"));
        GoalUIUtil.executeOperationBinding("deleteParticipantInSearchedWorkerList");
        // The LOV is both added as a partial target and refreshed so its list shows the deletion
        // in the same request.
        AdfFacesContext.getCurrentInstance().addPartialTarget(workerLov);
        GoalUIUtil.refreshRegion(workerLov);
    }

    public void setNoTemplateError(String noTemplateError) {
        this.noTemplateError = noTemplateError;
    }

    public String getNoTemplateError() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_NO_FEEDBACK_TEMP");
    }

    public void setWorkerLov(RichInputSearch workerLov) {
        this.workerLov = workerLov;
    }

    public RichInputSearch getWorkerLov() {
        return workerLov;
    }

    public void setShareWithWkrFlag(RichSelectBooleanCheckbox shareWithWkrFlag) {
        this.shareWithWkrFlag = shareWithWkrFlag;
    }

    public RichSelectBooleanCheckbox getShareWithWkrFlag() {
        return shareWithWkrFlag;
    }

    public void shareWithWkrFlagListener(ValueChangeEvent valueChangeEvent) {

        if (AppsLogger.isEnabled(AppsLogger.FINE)) {
            AppsLogger.write(this,
                             "Entering Method Name::shareWithWkrFlagListener - Current System Time = " +
                             System.currentTimeMillis(), AppsLogger.FINE);
        }

        // The value is taken from the bound checkbox component, not from the event, and is unboxed
        // in the test below.
        Boolean flag = (Boolean)getShareWithWkrFlag().getValue();

        GoalUIUtil.setEL("#{bindings.ShareWithWkrFlag.inputValue}", flag);
        // Unchecking sharing with the worker forces sharing with the manager on, so the request is
        // always shared with at least one of them through this listener.
        if (!flag) {
            GoalUIUtil.setEL("#{bindings.ShareWithMgrFlag.inputValue}", true);
        }

        if (AppsLogger.isEnabled(AppsLogger.FINE)) {
            AppsLogger.write(this,
                             "Exiting Method Name::shareWithWkrFlagListener - Current System Time = " +
                             System.currentTimeMillis(), AppsLogger.FINE);
        }
    }

    public void setSearchDisabled(boolean searchDisabled) {
        this.searchDisabled = searchDisabled;
    }

    /**
     * Sets up the rules configuration context for the spotlight flow, passing the user's security
     * roles as the ROLE attribute, and then reads whether the sbc2Ck component on the
     * AddParticipants page is visible.
     */
    public void setFeedbackContextParams() {

        RulesConfigUiUtil.setFlowContext("FeedbackSpotlightFlowId");
        List<String> dataList = new ArrayList<>();
        String[] roles = ADFContext.getCurrent().getSecurityContext().getUserRoles();
        for (int i = 0; i < roles.length; i++) {
            dataList.add(roles[i]);
        }
        RulesConfigUiUtil.addGlobalContextAttributeValues("ROLE", dataList);
        Map pageFlowScope = GoalUIUtil.getPageFlowScope();
        Map params = (Map)pageFlowScope.get("params");
        Boolean val =
            (Boolean)GoalUIUtil.evaluateEL("#{hcmRulesConfig['/oracle/apps/hcm/performance/feedback/ui/page/AddParticipants.jsff']['sbc2Ck'].visible}");
        // The flag goes into the params map when the flow was given one, otherwise straight into
        // page flow scope; a null visibility result is stored as false.
        if (params != null) {
            params.put("sharedWithWorkerRequired", val != null ? val : false);
        } else {
            pageFlowScope.put("sharedWithWorkerRequired", val != null ? val : false);
        }

    }

    /**
     * Search is disabled once the shared QstnParticipantMap holds at least one entry; a missing or
     * empty map leaves it enabled.
     */
    public boolean isSearchDisabled() {
        FeedbackUIAMImpl am =
            (FeedbackUIAMImpl)HcmUtils.getAppModuleForDataControl("FeedbackUIAMDataControl");
        //obtain HcmParams object initialized with active Database transaction
        HcmParams hcmParams = HcmParamsImpl.getInstance(am.getDBTransaction());
        Map qstnParticipantMap = hcmParams.getHashMap("QstnParticipantMap");
        return qstnParticipantMap != null && qstnParticipantMap.size() > 0;
    }

    public void setDeleteDisabled(boolean deleteDisabled) {
        this.deleteDisabled = deleteDisabled;
    }

    public boolean isDeleteDisabled() {
        FeedbackUIAMImpl am =
            (FeedbackUIAMImpl)HcmUtils.getAppModuleForDataControl("FeedbackUIAMDataControl");
        //obtain HcmParams object initialized with active Database transaction
        HcmParams hcmParams = HcmParamsImpl.getInstance(am.getDBTransaction());

        // A missing ParticipantList is treated as an empty list, so the size test below never sees
        // null.
        List personIdList =
            (ArrayList)hcmParams.getValue("ParticipantList") == null ? new ArrayList<Long>() :
            (ArrayList)hcmParams.getValue("ParticipantList");

        // True only when exactly one participant is listed and search is disabled: one participant
        // with a non-empty QstnParticipantMap gives true, while two participants or an empty map
        // gives false.
        return personIdList.size() == 1 && isSearchDisabled();
    }

    /**
     * Wraps each goal name from the shared pGoalNameList in a SelectItem, whose value and label
     * are both the name; when HcmParams or the list is missing it returns an empty list, so the
     * page always gets a list.
     */
    public List getGoalNameList() {
        FeedbackUIAMImpl am =
            (FeedbackUIAMImpl)HcmUtils.getAppModuleForDataControl("FeedbackUIAMDataControl");
        //obtain HcmParams object initialized with active Database transaction
        HcmParams hcmParams = HcmParamsImpl.getInstance(am.getDBTransaction());
        if (null != hcmParams && hcmParams.getValue("pGoalNameList") != null) {
            List<SelectItem> ls = new ArrayList<>();
            List<String> goalNameList = (List<String>)hcmParams.getValue("pGoalNameList");
            int i = 0;
            for (String goalName : goalNameList) {
                ls.add(new SelectItem(goalName));
            }
            return ls;
        } else {
            return new ArrayList<>();
        }
    }

    public void setGoalNameList(List goalNameList) {
        this.goalNameList = goalNameList;
    }

    // Start Code for REST LOV Integration
    private String workerHeaderTemplate;
    private String workerDataTemplate;

    /**
     * Each REST LOV getter reads the workersLov settings again on every call and overwrites its
     * field, so the fields only hold the last value read.
     */
    public String getWorkerHeaderTemplate() {
        workerHeaderTemplate =
                    (String)HcmRestLovSearchUtil.getLovAttributes("workersLov").get("headerTemplate");
        return workerHeaderTemplate;
    }

    public String getWorkerDataTemplate() {
        workerDataTemplate =
                    (String)HcmRestLovSearchUtil.getLovAttributes("workersLov").get("dataTemplate");
        return workerDataTemplate;
    }


    private List<String> workersLovFilterAttributes = new ArrayList<String>();

    public List<String> getWorkersLovFilterAttributes() {
        workersLovFilterAttributes =
                    (List<String>)HcmRestLovSearchUtil.getLovAttributes("workersLov").get("filterAttributes");
        return workersLovFilterAttributes;
    }

    private List<String> workersLovDisplayAttributes = new ArrayList<String>();

    public List<String> getWorkersLovDisplayAttributes() {
        workersLovDisplayAttributes =
                    (List<String>)HcmRestLovSearchUtil.getLovAttributes("workersLov").get("displayAttributes");
        return workersLovDisplayAttributes;
    }

    private String workersLovFilterMode;

    public String getWorkersLovFilterMode() {
        workersLovFilterMode =
                    (String)HcmRestLovSearchUtil.getLovAttributes("workersLov").get("filterMode");
        return workersLovFilterMode;
    }

    /**
     * Starts from the configured workersLov data URL and appends the findByWord finder with its
     * fixed assignment, status and security filters.
     */
    public String getWorkersLOVURL() {

        StringBuilder builder = new StringBuilder();
        String workersLovDataUrl =
            (String)HcmRestLovSearchUtil.getLovAttributes("workersLov").get("dataURL");
        builder.append(workersLovDataUrl);

        // The current worker from page flow scope is excluded from the search results; when
        // pWorkerPersonId is absent the parameter is sent with an empty value.
        Object pWorkerPersonId = GoalUIUtil.getPageFlowScope().get("pWorkerPersonId");
        String excludedpersonId = "";
        if (pWorkerPersonId != null) {
            excludedpersonId = pWorkerPersonId.toString();
        }
        builder.append("&finder=findByWord;AssignmentType=E C N,PrimaryAssignmentOnly=true,AssignmentStatusType=ACTIVE SUSPENDED,DataSecurityPrivilege=PublicPerson,ExcludePersonId=").append(excludedpersonId);
        return builder.toString();
    }

    // END code for REST LOV Integration

    private SectionHeaderComponent peersSH;
    private SectionHeaderComponent directsSH;

    public void setPeersSH(SectionHeaderComponent peersSH) {
        this.peersSH = peersSH;
    }

    public SectionHeaderComponent getPeersSH() {
        return peersSH;
    }

    public void setDirectsSH(SectionHeaderComponent directsSH) {
        this.directsSH = directsSH;
    }

    public SectionHeaderComponent getDirectsSH() {
        return directsSH;
    }

    /**
     * Setting PeersDisplayed to true is all the action does; the page shows the peers section
     * based on that attribute.
     */
    public void renderPeersSection(ActionEvent actionEvent) {
        GoalUIUtil.setEL("#{bindings.PeersDisplayed.attributeValue}", true);
    }

    public void renderManagerDirectsSection(ActionEvent actionEvent) {
        GoalUIUtil.setEL("#{bindings.DirectsDisplayed.attributeValue}", true);
    }

    /**
     * Runs for each peer checkbox; ParticipantPersonId in request scope identifies the peer in the
     * row being changed.
     */
    public void peerSelectionListener(ValueChangeEvent valueChangeEvent) {
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        Long participantPersonId = (Long)GoalUIUtil.getRequestScope().get("ParticipantPersonId");
        Boolean peerSelectedOldValue = (Boolean)valueChangeEvent.getOldValue();
        Boolean peerSelectedNewValue = (Boolean)valueChangeEvent.getNewValue();
        // Skips events that change nothing: the same old and new value, or a first change from
        // null to false. A change from null to true goes on and creates a request row.
        if (peerSelectedNewValue.equals(peerSelectedOldValue) ||
            (false == peerSelectedNewValue && null == peerSelectedOldValue)) {
            return;
        }
        if (peerSelectedNewValue) {
            GoalUIUtil.getRequestScope().put("pParticipantId", participantPersonId);
            GoalUIUtil.executeOperationBinding("createFeedbackRequestRow");
        } else {
            GoalUIUtil.getRequestScope().put("pParticipantId", participantPersonId);
            GoalUIUtil.executeOperationBinding("deleteParticipantFromPeersOrDirects");
        }
        // Any single change clears the Select All box for peers, since the selection may no longer
        // cover every peer.
        GoalUIUtil.setEL("#{bindings.SelectAllFlag1.inputValue}", false);
        TalentUIUtil.refreshRegion(peersSH);
    }

    /**
     * The new Select All value goes into page flow scope as "flag" for the selectAllDirects
     * operation to read, then the directs section is refreshed to show the result.
     */
    public void selectAllSelectionListener(ValueChangeEvent valueChangeEvent) {
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        Boolean selectAllOldValue = (Boolean)valueChangeEvent.getOldValue();
        Boolean selectAllNewValue = (Boolean)valueChangeEvent.getNewValue();
        GoalUIUtil.getPageFlowScope().put("flag", selectAllNewValue);
        GoalUIUtil.executeOperationBinding("selectAllDirects");
        TalentUIUtil.refreshRegion(directsSH);
    }

    /**
     * Same pattern as the directs version, using selectAllPeers and refreshing the peers section.
     */
    public void selectAllPeersSelectionListener(ValueChangeEvent valueChangeEvent) {
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        Boolean selectAllOldValue = (Boolean)valueChangeEvent.getOldValue();
        Boolean selectAllNewValue = (Boolean)valueChangeEvent.getNewValue();
        GoalUIUtil.getPageFlowScope().put("flag", selectAllNewValue);
        GoalUIUtil.executeOperationBinding("selectAllPeers");
        TalentUIUtil.refreshRegion(peersSH);
    }

    /**
     * Mirrors peerSelectionListener for direct reports: checking creates a request row, unchecking
     * deletes the participant, and changes that do nothing are skipped.
     */
    public void directsSelectionListener(ValueChangeEvent valueChangeEvent) {
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        Long participantPersonId = (Long)GoalUIUtil.getRequestScope().get("ParticipantPersonId");
        Boolean managerDirectSelectedOldValue = (Boolean)valueChangeEvent.getOldValue();
        Boolean managerDirectSelectedNewValue = (Boolean)valueChangeEvent.getNewValue();
        if (managerDirectSelectedNewValue.equals(managerDirectSelectedOldValue) ||
            (false == managerDirectSelectedNewValue && null == managerDirectSelectedOldValue)) {
            return;
        }
        if (managerDirectSelectedNewValue) {
            GoalUIUtil.getRequestScope().put("pParticipantId", participantPersonId);
            GoalUIUtil.executeOperationBinding("createFeedbackRequestRow");
        } else {
            GoalUIUtil.getRequestScope().put("pParticipantId", participantPersonId);
            GoalUIUtil.executeOperationBinding("deleteParticipantFromPeersOrDirects");
        }
        // Uses SelectAllFlag, the directs box, while the peers listener clears SelectAllFlag1.
        GoalUIUtil.setEL("#{bindings.SelectAllFlag.inputValue}", false);
        TalentUIUtil.refreshRegion(directsSH);
    }

    /**
     * Looks up the application module through the page's binding container and returns null when
     * there is no container.
     */
    public FeedbackUIAMImpl getFeedbackUIAM() {
        FeedbackUIAMImpl am = null;
        DCBindingContainer bc = PerformanceUIUtil.getBindingContainer();
        if (null != bc) {
            DCDataControl dcAM = bc.findDataControl("FeedbackUIAMDataControl");
            am = (FeedbackUIAMImpl)dcAM.getApplicationModule();
        }
        return am;
    }

    private boolean atleastOneParticipantAdded;

    public void setAtleastOneParticipantAdded(boolean atleastOneParticipantAdded) {
        this.atleastOneParticipantAdded = atleastOneParticipantAdded;

    }

    /**
     * Computed from the FeedbackRequestVO rows on every call, with the same check submitRequest
     * uses to block an empty submission.
     */
    public boolean isAtleastOneParticipantAdded() {
        DCBindingContainer bc =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter = bc.findIteratorBinding("FeedbackRequestVOIterator");
        ViewObject vo = iter.getViewObject();
        boolean containNoRows = RowCountHelper.containsNoRows(vo);

        return !containNoRows;
    }
    
    private String perfTopGenBundle =
              "oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle";

    /**
     * Assumes the params map exists in page flow scope. In WORKER_HOME the fixed "for me" header
     * is used; otherwise pWorkerName, which must be non-null, fills the PERSON_NAME parameter of
     * the "for" header.
     */
    public String getRequestFeedbackTitle() {
        String requestFeedbackTitle = "";
        Map params = (Map)PerformanceUIUtil.getPageFlowScope().get("params");
        if ("WORKER_HOME".equals(params.get("pParentFlow"))) {
            requestFeedbackTitle = TalentUIUtil.getMessage(perfTopGenBundle, "Header.RequestFeedbackforMe");
        } else {
            Map workerDisplayname = new TreeMap();
            workerDisplayname.put("PERSON_NAME", params.get("pWorkerName").toString());
            requestFeedbackTitle =
                        TalentUIUtil.getMessage(perfTopGenBundle, "Header.RequestFeedbackFor",
                                                workerDisplayname);
            // Formats the message again with the same named parameter map so that the PERSON_NAME
            // placeholder is replaced by the worker name in the returned title.
            requestFeedbackTitle =
                        NamedMessageFormat.formatMsg(requestFeedbackTitle, workerDisplayname);
        }
        return requestFeedbackTitle;
    }
}
