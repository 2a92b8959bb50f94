/*
 * Backs the requested-feedback page. Its listeners react to row actions and filter changes, write
 * filter values into the page-flow-scope "params" map, re-run initRequestedFeedback on the
 * FeedbackUIAM application module, and then refresh the bound panel collection. That "params" map
 * is the state shared by the status filter, date filter, add and delete handlers and the title
 * getter, so each of them needs the map to already exist in page flow scope. The row action
 * handler stores the selected row's values in page flow scope. It then either animates a mobile
 * action panel by script or opens the actions popup next to the clicked button.
 */
package oracle.apps.hcm.performance.feedback.ui.bean;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.RichPopup.PopupHints;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.patterns.ui.components.PanelCollectionEditComponent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.feedback.uiModel.applicationModule.FeedbackUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.javatools.resourcebundle.NamedMessageFormat;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class RequestedFeedbackBean {

    private PanelCollectionEditComponent feedbackPanelCollection;
    private RichPopup actionsPopup;
    /**
     * Bundle name used by getFeedbackRequestsAboutTitle for its message lookups.
     */
    private String perfTopGenBundle = "oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle";
    private RichPanelGroupLayout actionGlassPane;
    private RichPanelGroupLayout actionPanel;
    private String actionClientId;
    private String actionGlassPaneId;
    private RichPopup privateGoalWarnPopup;

    public void deleteActionListener(ActionEvent actionEvent) {
        // The operations run in order: alert, delete, then Commit. The list is rebuilt from the
        // shared params only after the commit, so the refreshed collection no longer shows the
        // deleted request.
        PerformanceUIUtil.executeOperationBinding("invokeAlertForDelete");
        //Calling deleteFeedbackRequest method.
        PerformanceUIUtil.executeOperationBinding("deleteFeedbackRequest");
        //Calling commit method. 
        BindingContainer bindings = PerformanceUIUtil.getBindings();
        OperationBinding operationBinding = bindings.getOperationBinding("Commit");
        operationBinding.execute();
        //Refreshing the requestedFeedback data.
        FeedbackUIAMImpl am = getFeedbackUIAM();
        @SuppressWarnings("unchecked")
        Map<Object, Object> params = (Map<Object, Object>)PerformanceUIUtil.getPageFlowScope().get("params");
        am.initRequestedFeedback(params);
        PerformanceUIUtil.refreshRegion(getFeedbackPanelCollection());
    }

    public void actionButtonListener(ActionEvent actionEvent) {
        // These expressions read the current row of the iterated table, so this listener has to be
        // fired from inside a row.
        Long FeedbackReqId = (Long)PerformanceUIUtil.evaluateEL("#{row.FeedbackReqId}");
        String FeedbackStatus = (String)PerformanceUIUtil.evaluateEL("#{row.StatusCode}");
        String rowLvlSendThankYouRendered = (String)PerformanceUIUtil.evaluateEL("#{row.RowLvlSendThankYouRendered}");

        PerformanceUIUtil.getPageFlowScope().put("pSelectedFeedbackReq", FeedbackReqId);
        PerformanceUIUtil.getPageFlowScope().put("pFeedbackStatus", FeedbackStatus);
        PerformanceUIUtil.getPageFlowScope().put("pRowLvlSendThankYouRendered", rowLvlSendThankYouRendered);
        String shellType = (String)GoalUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
          // The shell type must be non-null here. On "simpleMobile" the actions appear in a
          // sliding panel driven by client script; on any other shell they appear in the actions
          // popup.
          if (shellType.equals("simpleMobile")) {

             FacesContext fctx = FacesContext.getCurrentInstance();
             ExtendedRenderKitService erks = Service.getRenderKitService(fctx, ExtendedRenderKitService.class);

             // The script gets the live client ids of actionPanel and actionGlassPane from their
             // getters. The panel is then added as a partial target so it re-renders with the
             // newly selected row's values.
             erks.addScript(fctx, "ActionMenuJS.animateServerActionPanel('" + getActionClientId() + "','" +    getActionGlassPaneId() + "')");
             AdfFacesContext.getCurrentInstance().addPartialTarget(getActionPanel());
          }
         else {
              UIComponent source = (UIComponent)actionEvent.getSource();
             PopupHints hints = new PopupHints();
             // Aligns the popup to the clicked component, opening after its start edge.
             hints.add(PopupHints.HintTypes.HINT_ALIGN_ID, source);
             hints.add(PopupHints.HintTypes.HINT_ALIGN, PopupHints.AlignTypes.ALIGN_AFTER_START);
             PatternsPublicUtil.invokePopup(actionsPopup, hints);

            }

    }

    public void updateStatus(ValueChangeEvent valueChangeEvent) {
        // processUpdates pushes the submitted value into the model before the query reads it.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        FeedbackUIAMImpl am = getFeedbackUIAM();
        String pStatus = (String)valueChangeEvent.getNewValue();
        if (pStatus != null) {
            @SuppressWarnings("unchecked")
         Map<Object, Object> params = (Map<Object, Object>)PerformanceUIUtil.getPageFlowScope().get("params");
            // Maps UI status values to the codes sent to the query: "InProgress" becomes
            // "IN_PROGRESS" and "Completed" becomes "COMPLETED". "New" is kept as is, and any
            // other non-null value becomes "All Statuses". A null value leaves params untouched
            // and skips the re-query, but the region is still refreshed.
            if("New".equals(pStatus)){
                params.put("pStatus", "New");
            }
            else if ("InProgress".equals(pStatus)){
                params.put("pStatus", "IN_PROGRESS");
            }
            else if ("Completed".equals(pStatus)){
                params.put("pStatus", "COMPLETED");
            }
            else{
                params.put("pStatus", "All Statuses");
            }
            am.initRequestedFeedback(params);
            }
        PerformanceUIUtil.refreshRegion(getFeedbackPanelCollection());
    }
    
    /**
     * Returns the empty string when there is no FacesContext, view root or locale, or when
     * BundleName is not "AttrBundle", "GenBundle" or "CommBundle". All three bundles are loaded on
     * each call even though only one is read. ResourceBundle.getString throws
     * MissingResourceException for an unknown key.
     */
    public String getTransText(String transId,String BundleName ){
        String transText="";
        if (FacesContext.getCurrentInstance() != null && FacesContext.getCurrentInstance().getViewRoot() != null) {
            Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
            if (locale != null) {
                ResourceBundle attrBundle =
                    BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle", locale);
                ResourceBundle genBundle =
                    BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);
                ResourceBundle commBundle =
                    BundleFactory.getBundle("oracle.apps.common.acr.resource.ResourcesGenBundle", locale);
                if("AttrBundle".equals(BundleName)){
                    transText= attrBundle.getString(transId);
                }
                else if("GenBundle".equals(BundleName)){
                    transText= genBundle.getString(transId);
                }
                else if("CommBundle".equals(BundleName)){
                    transText= commBundle.getString(transId);
                }
            }
        }
        return transText;
    }
    
    public void updateDate(ValueChangeEvent valueChangeEvent) {
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        FeedbackUIAMImpl am = getFeedbackUIAM();
        Object pDate = valueChangeEvent.getNewValue();
        // A null value is treated as "All".
        String dateValue = "All";
        if (pDate != null) {
            dateValue = pDate.toString();
        }
         // If Date filter is All , start date is sent as null
        int days = 0;
        Timestamp endTs = new Timestamp(System.currentTimeMillis());;
        Calendar calendar = Calendar.getInstance();
        // days is the offset from now. Unrecognised values keep 0 and so behave like "All". For
        // example, "Past6Months" gives -180, so the start is now minus 180 days and the end is
        // now.
        if (dateValue.equals("All")){
            days = 0;
        }
        else if ("PastMonth".equals(dateValue)) {
            days = -30;
        }
        else if ("Past6Months".equals(dateValue)) {
            days = -180;
        }
        else if ("Past12Months".equals(dateValue)) {
            days = -365;
        }
        else if ("Past5Years".equals(dateValue)) {
            days = -1825;
        }
        calendar.add(Calendar.DATE, (days));
        Timestamp startTs;
        // An offset of zero means no lower bound, so a null start is sent. The end date is the
        // current time in every case.
        if (days == 0){
            startTs= null;
        }
        else{
            startTs = new Timestamp(calendar.getTime().getTime());
        }
        @SuppressWarnings("unchecked")
        Map<Object, Object> params = (Map<Object, Object>)PerformanceUIUtil.getPageFlowScope().get("params");
        params.put("pStartDate", startTs);
        params.put("pEndDate", endTs);
        am.initRequestedFeedback(params);
        PerformanceUIUtil.refreshRegion(getFeedbackPanelCollection());
    }
    
    public void addActionListener(ActionEvent actionEvent) {
        @SuppressWarnings("unchecked")
        Map<Object, Object> params =
        (Map<Object, Object>)PerformanceUIUtil.getPageFlowScope().get("params");
        // Clears the start-date and status filters in params; the end date is left as it was.
        params.put("pStartDate", null);
        params.put("pStatus", null);

    }
       
    
    public String addFeedback() {
        @SuppressWarnings("unchecked")
        Map<Object, Object> params =
        (Map<Object, Object>)PerformanceUIUtil.getPageFlowScope().get("params");
        
        // When pFeedbackForPrivateGoal is "Y", this stores the warning text in page flow scope,
        // shows the warning popup and returns null so the page stays put. Otherwise it returns the
        // "add" outcome. The warning text is loaded on every call, even when it is not shown.
        String feedbackForPrivateGoal = (String) params.get("pFeedbackForPrivateGoal");
        String warnMsg = BundleFactory.getBundle("oracle.apps.hcm.goals.resource.HcmGoalTopGenBundle").getString("HRG_REQ_FDBK_PVT_GOAL");
        
        if("Y".equals(feedbackForPrivateGoal))
        {
            GoalUIUtil.getPageFlowScope().put("privateGoalWarnMessage", warnMsg);
            PatternsPublicUtil.invokePopup(privateGoalWarnPopup, null);
            return null;
        }
        
       return "add";
    }
    
    /**
     * Returns instance of FeedbackUIAM
     * @return FeedbackUIAMImpl
     */
    public FeedbackUIAMImpl getFeedbackUIAM() {
        // Returns null when no binding container is current; otherwise returns the application
        // module behind "FeedbackUIAMDataControl".
        FeedbackUIAMImpl am = null;
        // Get AM from the current ADF binding container.
        DCBindingContainer bc = PerformanceUIUtil.getBindingContainer();
        if (bc != null) {
            DCDataControl dcAM = bc.findDataControl("FeedbackUIAMDataControl");
            am = (FeedbackUIAMImpl)dcAM.getApplicationModule();
        }
        return am;
    }

    public void setFeedbackPanelCollection(PanelCollectionEditComponent feedbackPanelCollection) {
        this.feedbackPanelCollection = feedbackPanelCollection;
    }

    public PanelCollectionEditComponent getFeedbackPanelCollection() {
        return feedbackPanelCollection;
    }

    public void setActionsPopup(RichPopup actionsPopup) {
        this.actionsPopup = actionsPopup;
    }

    public RichPopup getActionsPopup() {
        return actionsPopup;
    }

    public void setActionGlassPane(RichPanelGroupLayout actionGlassPane) {
        this.actionGlassPane = actionGlassPane;
    }

    public RichPanelGroupLayout getActionGlassPane() {
        return actionGlassPane;
    }

    public void setActionClientId(String actionClientId) {
        this.actionClientId = actionClientId;
    }

    public String getActionClientId() {
        // Returns the bound actionPanel's current client id, not the value given to
        // setActionClientId, so actionPanel must be bound before this is read.
        return actionPanel.getClientId(FacesContext.getCurrentInstance());
    }

    public void setActionGlassPaneId(String actionGlassPaneId) {
        this.actionGlassPaneId = actionGlassPaneId;
    }

    public String getActionGlassPaneId() {
        // Likewise returns actionGlassPane's live client id and ignores the stored
        // actionGlassPaneId.
        return actionGlassPane.getClientId(FacesContext.getCurrentInstance());
    }

    public void setActionPanel(RichPanelGroupLayout actionPanel) {
        this.actionPanel = actionPanel;
    }

    public RichPanelGroupLayout getActionPanel() {
        return actionPanel;
    }

   
    
    
    public RichPopup getPrivateGoalWarnPopup() {
        return privateGoalWarnPopup;
    }

    public void setPrivateGoalWarnPopup(RichPopup privateGoalWarnPopup) {
        this.privateGoalWarnPopup = privateGoalWarnPopup;
    }

    public void addFeedbackRequest(ActionEvent ae){
        // Sets pAction to "ADD" in request scope, then hides the private-goal warning popup.
        GoalUIUtil.setEL("#{requestScope.pAction}", "ADD");
        PatternsPublicUtil.hidePopup(privateGoalWarnPopup.getClientId(FacesContext.getCurrentInstance()));
    }
    
    public void closePopup(ActionEvent ae){
        // Hides the same popup without setting pAction.
        PatternsPublicUtil.hidePopup(privateGoalWarnPopup.getClientId(FacesContext.getCurrentInstance()));
    }

    /**
     * Provide method to format translated string on Requested Feedback UI page.
     */
    public String getFeedbackRequestsAboutTitle() {
        // Title precedence: an explicit pTitle wins. Otherwise the "about me" message is used when
        // the logged-in person is the worker. In every other case a message with a WORKER_NAME
        // placeholder is used.
        String feedbackRequestsAboutTitle = "";

        @SuppressWarnings("unchecked")
        Map<Object, Object> params = (Map<Object, Object>)PerformanceUIUtil.getPageFlowScope().get("params");
        String pTitle = (String)params.get("pTitle");


        if (pTitle != null) {
            feedbackRequestsAboutTitle = pTitle;
        } else if (params.get("pLoggedInPersonId").equals(params.get("pWorkerPersonId"))) {
            feedbackRequestsAboutTitle =
                TalentUIUtil.getMessage(perfTopGenBundle, "Header.FeedbackRequestsAboutMe.FeedbackRequestsAboutUser");
        } else {
            // pWorkerDisplayName must be present in this branch, since toString is called on it.
            Map workerDisplayname = new TreeMap();
            workerDisplayname.put("WORKER_NAME", params.get("pWorkerDisplayName").toString());
            feedbackRequestsAboutTitle =
                    TalentUIUtil.getMessage(perfTopGenBundle, "Header.FeedbackRequestsAboutWORKERNAME", workerDisplayname);

            // The same name map is applied again through NamedMessageFormat.formatMsg on the text
            // that getMessage returned.
            feedbackRequestsAboutTitle = NamedMessageFormat.formatMsg(feedbackRequestsAboutTitle, workerDisplayname);
        }

        return feedbackRequestsAboutTitle;
    }
}
