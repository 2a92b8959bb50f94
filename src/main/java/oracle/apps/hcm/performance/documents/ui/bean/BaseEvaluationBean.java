/*
 * Serves as a shared backing bean for performance evaluation pages: it prepares page flow state
 * for an evaluation, resolves UI messages and bundle text, and manages the header region and the
 * worker popup. initEvaluationFlow runs first. It checks access through the ConductEvaluationUIAM
 * module, initialises the header module and copies the returned flags and a built title into
 * pageFlowScope. Later methods such as setNavigationTaskCode and checkAndTriggerApprovalTask read
 * that state back. Contextual-event handlers take HashMap payloads, look up the backing bean for
 * the current task code and role, change its header height and repaint its simple panel. Component
 * fields are bound by the pages and serve as popup anchors and partial-refresh targets.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.fragment.RichPageTemplate;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.adf.view.rich.component.rich.output.RichImage;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.SimplePanelComponent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.HeaderUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.javatools.resourcebundle.BundleFactory;

/**
 * Handlers resolve other backing beans as this type, so they can read and change those beans' own
 * toolbar, height and panel fields directly.
 */
public class BaseEvaluationBean {
    /**
     * Shown or hidden by handleRefreshInfoTileEvent on whichever bean that handler resolves.
     */
    private RichToolbar _toolbarRegion;
    /**
     * Starts at the collapsed value; the handlers switch it between 190px, 232px and 0px, and the
     * page reads it through getHeaderHeight.
     */
    private String headerHeight = "190px";
    private RichPageTemplate fuseTemplate;
    /**
     * Holds the last expand flag received by handleRefreshDocumentInfoEvent;
     * handleRefreshInfoTileEvent reads it to choose between expanded and collapsed heights.
     */
    private Boolean documentRegion = false;
    /**
     * Default anchor for the worker info popup, used when alignId is null or WORKERID.
     */
    private RichCommandImageLink smartNavLink;
    /**
     * The component added as a partial target after each header height change, so the new height
     * is rendered.
     */
    private SimplePanelComponent simplePanel;
    
    /**
     * These three heights are the only values the handlers assign: expanded when document info is
     * open, collapsed otherwise, and zero when the info tile is hidden.
     */
    protected static final String collapsedHeaderHeight = "190px";
    protected static final String expandedHeaderHeight = "232px";
    private static final String noHeaderHeight = "0px";
    
    /**
     * Fixed inline styles and sizes for the person image, exposed read-only through getters for
     * page expressions.
     */
    private static final String personImageInlineStyle =
        "width:66.0px; position: absolute; top: 61px; left: 0px;";
    private static final String personImageIconInlineStyle =
        "height:13px; width:22px; background-color: orange";
    private static final String personImageWidth = "width:55.0px;";
    private static final String personImageHeight = "height:74.0px;";
    
    private static final String profileWidth = "72px";
    private static final String profileHeight = "74px";
    
    /**
     * Component bindings set by the pages; the popup is opened by invokeDisplayWorkerInfo, and the
     * three input texts are used there as popup anchors.
     */
    private RichPopup workerInfoPopup;
    private RichImage workerImage;
    private RichCommandButton manageFeedbackButton;
    private RichInputText addPcpnId;
    private RichInputText pcpnId;
    private RichInputText requestById;
    /**
     * Selects which bound component anchors the worker info popup; the recognised values are
     * ADDPCPNID, PCPNID, REQUESTBYID and WORKERID.
     */
    private String alignId;
    
    /**
     * An untyped map with package access, exchanged through getWorkerId and setWorkerId.
     */
    Map WorkerId = new HashMap();

    /**
     * Formats the current time with the user's preferred date pattern and stores it in
     * pageFlowScope.saveTimeStamp. It then raises the refresh event so the inline message can show
     * the new value.
     */
    public void refreshSaveTimestamp() {
        String strDateFormat = (String)PerformanceUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");
        // Without a preference, the full date-time fallback is used. The later check is
        // case-sensitive: dd/MM/yyyy contains neither HH nor lowercase mm, so it becomes
        // dd/MM/yyyy HH:mm:ss, because MM for months does not count.
        if(strDateFormat == null)
            strDateFormat = "yyyy/MM/dd HH:mm:ss";
        // Append the time part only when the pattern has none
        if (!strDateFormat.contains("HH") && !strDateFormat.contains("mm"))
             strDateFormat = strDateFormat.concat(" HH:mm:ss");
        
        DateFormat dateFormat = new SimpleDateFormat(strDateFormat);
        Date date = new Date(); //get current date
        String saveMessage = dateFormat.format(date);
        PerformanceUIUtil.setEL("#{pageFlowScope.saveTimeStamp}", saveMessage);
        // The timestamp is already in pageFlowScope before the event is raised; a failure while
        // raising it is logged at SEVERE and swallowed, so the caller continues.
        try {
            PerformanceUIUtil.invokeEL("#{bindings.raiseRefreshPerfDocInlineMsgEvent.execute}");
        } catch (Exception e) {
            AppsLogger.write(this, "Error refreshing save timestamp. " + e.getMessage(), AppsLogger.SEVERE);
        }
    }

    /**
     * Returns the outcome exit when the document is not accessible or the module returns no map,
     * and continue otherwise. pStepCode is passed to the module and also written back into
     * pageFlowScope.
     */
    public String initEvaluationFlow(String pStepCode){
        if(AppsLogger.isEnabled(AppsLogger.FINER)){ AppsLogger.write(this, "Entering initEvaluationFlow method",AppsLogger.FINER); }
        Object pEvaluationId =  PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        Long evaluationId = null;
        // pEvaluationId may arrive as a String or a Long; any other type fails the Long cast, and
        // a non-numeric string fails parsing.
        if(pEvaluationId instanceof String){
          evaluationId = new Long(pEvaluationId.toString());
        }else{
          evaluationId = (Long)pEvaluationId;
        }
        // The data control's application module is cast to its implementation class to reach
        // isDocumentAccessible and initEvaluationFlow.
        ConductEvaluationUIAMImpl conductEvaluationUIAM = 
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        // Access is checked before any header work, so an inaccessible document leaves
        // pageFlowScope untouched.
        if (!conductEvaluationUIAM.isDocumentAccessible(evaluationId)){
          if(AppsLogger.isEnabled(AppsLogger.FINER)){ AppsLogger.write(this, "Performance Document not accessible",AppsLogger.FINER); }
          return "exit";
        }
        // The header module is fetched here but initialised only after the evaluation module
        // returns a map.
        HeaderUIAMImpl headerUIAM = (HeaderUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("HeaderUIAMDataControl").getApplicationModule();
        
        
        // The module receives the raw scope values; pInvokeFromHR and pInvokedFromHR are passed as
        // two distinct keys.
        HashMap inputMap   =   new HashMap();
        inputMap.put("pEvaluationId", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        inputMap.put("pStepCode", pStepCode);
        String invokeFromHR = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pInvokeFromHR}");
        inputMap.put("pInvokeFromHR", invokeFromHR);
        String viewRoleType = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pViewRoleType}");
        inputMap.put("pViewRoleType", viewRoleType);
        inputMap.put("pInvokedFromHR", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pInvokedFromHR}"));
        
        HashMap returnMap = conductEvaluationUIAM.initEvaluationFlow(inputMap);
       
        
        // A null map from the module stops the flow with exit, and no scope values are written.
        if (returnMap == null){
        return "exit";
        }else{
          // The id is read again after the module call and passed to initHeader; if it is neither
          // a String nor a Long, the value parsed earlier is kept.
          Object oEvaluationId = PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
          if (oEvaluationId instanceof String) {
              evaluationId = Long.parseLong(oEvaluationId.toString());
          } else if (oEvaluationId instanceof Long) {
              evaluationId = new Long(oEvaluationId.toString());
          }
          
          headerUIAM.initHeader(evaluationId);
          String invokedFromHR = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pInvokedFromHR}");
         // pReadOnly is forced to true only when pInvokedFromHR equals TRUE, compared
         // case-sensitively; otherwise the module's own pReadOnly entry is copied.
         if(invokedFromHR != null && invokedFromHR.equals("TRUE"))
          {
            PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}", true);
          } else {
            PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnly}", returnMap.get("pReadOnly"));
          }
          // Each returned entry is copied into pageFlowScope under the same key, and a missing
          // entry is passed on as null.
          PerformanceUIUtil.setEL("#{pageFlowScope.pStepName}", returnMap.get("pStepName"));
          PerformanceUIUtil.setEL("#{pageFlowScope.pConfirmCriteriaActions}", returnMap.get("pConfirmCriteriaActions"));
          PerformanceUIUtil.setEL("#{pageFlowScope.pIsUpdateContentAllowed}", returnMap.get("pIsUpdateContentAllowed"));
          PerformanceUIUtil.setEL("#{pageFlowScope.pSetGoalEnabled}", returnMap.get("pSetGoalEnabled"));
          PerformanceUIUtil.setEL("#{pageFlowScope.pPersonId}", returnMap.get("pPersonId"));
          PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}", returnMap.get("pManagerId"));
          PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", returnMap.get("pRoleTypeCode"));
          PerformanceUIUtil.setEL("#{pageFlowScope.pAssignParticipantsFlag}", returnMap.get("pAssignParticipantsFlag"));
          PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerEvalPcpnId}", returnMap.get("pWorkerEvalPcpnId"));
          PerformanceUIUtil.setEL("#{pageFlowScope.pMgrEvalPcpnId}", returnMap.get("pMgrEvalPcpnId"));
          PerformanceUIUtil.setEL("#{pageFlowScope.pStepCode}", pStepCode);
          PerformanceUIUtil.setEL("#{pageFlowScope.pShowKudosRegion}", returnMap.get("pShowKudosRegion"));
          PerformanceUIUtil.setEL("#{pageFlowScope.pTmplPeriodId}", returnMap.get("pTmplPeriodId"));
          PerformanceUIUtil.setEL("#{pageFlowScope.pIsUpdateGoalsAndCompsAllowed}", returnMap.get("pIsUpdateGoalsAndCompsAllowed"));
          PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerDisplayName}", returnMap.get("pWorkerDisplayName"));
            // Setting Title and DocumentName pageflow scope parameters
            StringBuilder title = new StringBuilder();
            // With worker name W, customary name C and evaluation name E, the title is W: C - E;
            // without an evaluation name it is W: C.
            title.append(headerUIAM.getWorkerName()).append(": ").append(headerUIAM.getCustomaryName());
            if (headerUIAM.getEvaluationName() != null) {
                title.append(" - ").append(headerUIAM.getEvaluationName());
            }
            PerformanceUIUtil.setEL("#{pageFlowScope.pTitle}", title.toString());
            // The document name is the same text without the worker prefix, so C - E, or just C.
            StringBuilder documentName = new StringBuilder();
            documentName.append(headerUIAM.getCustomaryName());
            if (headerUIAM.getEvaluationName() != null) {
                documentName.append(" - ").append(headerUIAM.getEvaluationName());
            }
            PerformanceUIUtil.setEL("#{pageFlowScope.pDocumentName}", documentName.toString());
          if(AppsLogger.isEnabled(AppsLogger.FINER)){ AppsLogger.write(this, "Leaving initEvaluationFlow method",AppsLogger.FINER); }
        }
        return "continue";
    }

    
    /**
     * With true, the refresh goes out as a contextual event through the
     * raiseRefreshContextualRegionsEvent binding, so any subscribed region can react. With false,
     * only the ContextualRegionsBackingBean in the current backing bean scope is refreshed, within
     * this request.
     */
    public void refreshContextualRegions(boolean raiseContextualEvent) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){ AppsLogger.write(this, "Entering refreshContextualRegions method",AppsLogger.FINER); }
        if (raiseContextualEvent) {
            PerformanceUIUtil.invokeEL("#{bindings.raiseRefreshContextualRegionsEvent.execute}");
        } else {
            //Refresh AdfFaces Contextual Events UI Component directly
            FacesContext fc = FacesContext.getCurrentInstance();
            Application app = fc.getApplication();
            // Resolved by expression evaluation so that the instance in the current backing bean
            // scope is the one refreshed.
            ContextualRegionsBackingBean bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.ContextualRegionsBackingBean}", ContextualRegionsBackingBean.class);
            bean.refreshContextualShowDetailItems();
        }
        if(AppsLogger.isEnabled(AppsLogger.FINER)){ AppsLogger.write(this, "Leaving refreshContextualRegions method",AppsLogger.FINER); }
    }
    
    /**
     * Builds the payload read by handleRefreshContextualRegionsEvent; the EvaluationId binding
     * value must be a Long or null, or the cast fails.
     */
    public HashMap raiseRefreshContextualRegionsEvent() {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){ AppsLogger.write(this, "Entering raiseRefreshContextualRegionsEvent method",AppsLogger.FINER); }
        HashMap returnMap = new HashMap();
        Long evaluationId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
        
        returnMap.put("EvaluationId", evaluationId);
        
        
        if(AppsLogger.isEnabled(AppsLogger.FINER)){ AppsLogger.write(this, "Leaving raiseRefreshContextualRegionsEvent method",AppsLogger.FINER); }
        return returnMap;
    }
    
    /**
     * Refreshes only when the payload's EvaluationId equals the page's own EvaluationId binding. A
     * null payload, a missing id on either side, or an event for a different document leaves the
     * regions alone.
     */
    public void handleRefreshContextualRegionsEvent(HashMap pPayLoad) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){ AppsLogger.write(this, "Entering handleRefreshContextualRegionsEvent method",AppsLogger.FINER); }
        if(pPayLoad != null) {
            Long payloadEvaluationId = (Long)pPayLoad.get("EvaluationId");
            Long evaluationId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
           
            if(evaluationId != null && payloadEvaluationId != null && evaluationId.compareTo(payloadEvaluationId) == 0) {
                //Refresh AdfFaces Contextual Events UI Component directly
                FacesContext fc = FacesContext.getCurrentInstance();
                Application app = fc.getApplication();
                ContextualRegionsBackingBean bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.ContextualRegionsBackingBean}", ContextualRegionsBackingBean.class);
                bean.refreshContextualShowDetailItems();
            }
        }
        if(AppsLogger.isEnabled(AppsLogger.FINER)){ AppsLogger.write(this, "Leaving handleRefreshContextualRegionsEvent method",AppsLogger.FINER); }
    }

    
    public void refreshRegionalAreaPerfDocHistoryRegion() {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){ AppsLogger.write(this, "Leaving refreshRegionalAreaPerfDocHistoryRegion method",AppsLogger.FINER); }
        // The binding is optional; on a page without refreshPerfDocHistoryRegion, this method only
        // logs.
        OperationBinding operBinding = PerformanceUIUtil.getBindingContainer().getOperationBinding("refreshPerfDocHistoryRegion");
        if (operBinding != null) {
            operBinding.execute();
        }
        if(AppsLogger.isEnabled(AppsLogger.FINER)){ AppsLogger.write(this, "Leaving refreshRegionalAreaPerfDocHistoryRegion method",AppsLogger.FINER); }
    }

    /**
     * This getter and the ones below resolve fixed HRA message keys through
     * PerformanceUIUtil.getMessage on every call; no text is cached in the bean.
     */
    public String getSubmitDocWarningMessage() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_SUBMIT_PERF_DOC");
    }

    public String getShareDocConfirmMessage() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_DOC_CONTENT_SHARED");
    }

    public String getSaveDocConfirmMessage() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_PERF_DOCS_SAVED");
    }

    public String getSubmitDocConfirmMessage() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_DOC_CONTENT_SUBMITTED");
    }

    /**
     * Besides returning text, this getter sets pIsUpdateGoalWeightsAllowed to Y when the
     * isUpdateGoalWeightsFlagChecked binding returns true. A false or null result returns the
     * plain refresh warning and leaves any earlier Y in place.
     */
    public String getRefreshDocContentWarningMessage() {
 
        Boolean flag = (Boolean)PerformanceUIUtil.executeOperationBinding("isUpdateGoalWeightsFlagChecked");
        
        if (flag != null && flag) {
            PerformanceUIUtil.getPageFlowScope().put("pIsUpdateGoalWeightsAllowed", "Y");
            return PerformanceUIUtil.getMessage("HRA:::HRA_UPDATE_GOALS_COMPS_WARN");
        }
        
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_REFRESH_COMP_GOALS");
    }

    public String getRefreshDocContentConfirmMessage() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_DOC_CONTENT_REFRESHED");
    }

    public String getRatingsWarningMessage1() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_INCOMP_RATINGS_WARN");
    }

    public String getRatingsWarningMessage2() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_SUBMIT_INCOMP_RAT_COM");
    }
    
    public String getCopyCompAndGoalsConfirmMessage() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_COM_GOALS_COPIED");
    }

    public String getRemoveGoalConfirmMessage() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_GOAL_WAS_REMOVED");
    }

    public String getRemoveGoalWarningMessage() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_SELECTED_GOAL_REMOVED");
    }

    public String getRemoveGoalErrorMessage1() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_CANOT_REM_GOAL_WARN");
    }

    public String getRemoveGoalErrorMessage2() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_GOAL_EXIST_ERROR");
    }

    public String getSubmitFeedbackWarningMessage() {
        // Uses the formatted-message path with an empty token map, so no tokens are substituted.
        return PerformanceUIUtil.getFormattedMessage("HRA:::HRA_MF_PCPN_FDBK_RQD_WARN",new HashMap());
    }

    /**
     * BundleName picks one of three bundles: AttrBundle, GenBundle or CommBundle; any other name,
     * including null, returns an empty string. All three bundles are loaded for the view locale on
     * every call, and a key missing from the chosen bundle throws MissingResourceException.
     */
    public String getTransText(String transId, String BundleName){
      String transText="";
      Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
      ResourceBundle attrBundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle",locale);
      ResourceBundle genBundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",locale);
      ResourceBundle commBundle = BundleFactory.getBundle("oracle.apps.common.acr.resource.ResourcesGenBundle",locale);
      if ("AttrBundle".equals(BundleName)) {
        transText = attrBundle.getString(transId);
      }
      else if ("GenBundle".equals(BundleName)) {
        transText = genBundle.getString(transId);
      }
      else if ("CommBundle".equals(BundleName)) {
        transText = commBundle.getString(transId);
      }
      return transText;
    }
    
    
    /**
     * A Long is returned as is. A String is trimmed and parsed, so " 42 " gives 42, while a
     * non-numeric string throws NumberFormatException. Null or any other type gives null.
     */
    protected Long getLongValue(Object id) {
      Long value =null;
      if(id!=null && id instanceof java.lang.Long){
        return (Long) id;
      }
      if(id!=null && id instanceof String ){
        return new Long(id.toString().trim());
      }
      return  value;
  }

    /**
     * pPayLoad must be non-null and carry a non-null pInfoTileRendered, because that value is
     * unboxed when the toolbar and height are set.
     */
    public void handleRefreshInfoTileEvent(HashMap pPayLoad) {
        Boolean infoTileRendered = (Boolean)pPayLoad.get("pInfoTileRendered");
        String taskCode = (String)pPayLoad.get("pTaskCode");
        String roleTypeCode = (String)pPayLoad.get("pRoleTypeCode");
        //Retrieve Body Bean that contains the Header Region (Simple Panel Component)
        FacesContext fc = FacesContext.getCurrentInstance();
        Application app = fc.getApplication();
        BaseEvaluationBean bean = null;
        // The task code, together with the role for SHRPDOC and CONDMET, chooses which backing
        // bean owns the header; for example, SHRPDOC with MANAGER resolves
        // MgrShareSinglePerfDocBean. A null or unmatched code changes nothing, not even the
        // pageFlowScope flag.
        if ("CONFCRIT".equals(taskCode)) {
            bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.ConfirmCriteriaBean}", BaseEvaluationBean.class);
        } else if ("WSEVAL".equals(taskCode)) {
            bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.SelfEvaluationBean}", BaseEvaluationBean.class);
        } else if ("MGREVAL".equals(taskCode)) {
            bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.EvaluateEmployeeBean}", BaseEvaluationBean.class);
        } else if ("MNG_PCPN_FEEDBACK".equals(taskCode)) {
            bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.ParticipantEvaluateBean}", BaseEvaluationBean.class);
        } else if ("SHRPDOC".equals(taskCode) && "WORKER".equals(roleTypeCode)) {
            bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.EmpAcknowledgePerfDocBean}", BaseEvaluationBean.class);
        } else if ("SHRPDOC".equals(taskCode) && "MANAGER".equals(roleTypeCode)) {
            bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.MgrShareSinglePerfDocBean}", BaseEvaluationBean.class);
        } else if ("CONDMET".equals(taskCode) && "MANAGER".equals(roleTypeCode)) {
            bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.MgrConductMtgInPerfDocBean}", BaseEvaluationBean.class);
        } else if ("CONDMET".equals(taskCode) && "WORKER".equals(roleTypeCode)) {
            bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.EmpAcknowledgeMtgBean}", BaseEvaluationBean.class);
        } else if ("FF".equals(taskCode) ) {
            bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.FinalFeedbackBean}", BaseEvaluationBean.class);
        } else if ("FAPPR".equals(taskCode)) {
            bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.MgrSubmitTrackApproveBean}", BaseEvaluationBean.class);
        } else if ("SELECT_PCPN_FEEDBACK".equals(taskCode)) {
            bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.SelectAndTrackParticipantBean}", BaseEvaluationBean.class);
        }
        if (bean != null) {
            // The resolved bean's toolbar field is read directly; a bean with no bound toolbar
            // only gets its height changed.
            RichToolbar tb = bean._toolbarRegion;
            if (tb != null)
                tb.setRendered(infoTileRendered);
            // A shown tile with documentRegion true gives 232px, a shown tile with it false gives
            // 190px, and a hidden tile gives 0px. The flag is read from this instance, as set by
            // handleRefreshDocumentInfoEvent, not from the resolved bean.
            if (infoTileRendered)
                if (getDocumentRegion())
                    bean.setHeaderHeight(expandedHeaderHeight);
                else
                    bean.setHeaderHeight(collapsedHeaderHeight);
            else
                bean.setHeaderHeight(noHeaderHeight);
            // Adding the resolved bean's simple panel as a partial target makes the new header
            // height appear in the partial response.
            AdfFacesContext adfCtx = AdfFacesContext.getCurrentInstance();
            adfCtx.addPartialTarget(bean.simplePanel);
            PerformanceUIUtil.setEL("#{pageFlowScope.infoTileRendered}", infoTileRendered);
        }
    }

    public void setToolbarRegion(RichToolbar _toolbarRegion) {
        this._toolbarRegion = _toolbarRegion;
    }

    public RichToolbar getToolbarRegion() {
        return _toolbarRegion;
    }

    public void setHeaderHeight(String headerHeight) {
        this.headerHeight = headerHeight;
    }

    public String getHeaderHeight() {
        return headerHeight;
    }

    public void setFuseTemplate(RichPageTemplate fuseTemplate) {
        this.fuseTemplate = fuseTemplate;
    }

    public RichPageTemplate getFuseTemplate() {
        return fuseTemplate;
    }

    /**
     * Stores the expand flag on this bean first, so a later info tile event makes the same choice.
     * pExpandDocumentInfo must be non-null, because it is unboxed below.
     */
    public void handleRefreshDocumentInfoEvent(HashMap pPayLoad) {
        Boolean expandDocumentInfo = (Boolean)pPayLoad.get("pExpandDocumentInfo");
        String taskCode = (String)pPayLoad.get("pTaskCode");
        String roleTypeCode = (String)pPayLoad.get("pRoleTypeCode");
        setDocumentRegion(expandDocumentInfo);
        // Unlike the info tile handler, this method falls back to WSEVAL when the task code is
        // missing, so the SelfEvaluationBean is used.
        if (taskCode == null)
            taskCode = "WSEVAL";
        //Retrieve Body Bean that contains the Header Region (Simple Panel Component)
        FacesContext fc = FacesContext.getCurrentInstance();
        Application app = fc.getApplication();
        BaseEvaluationBean bean = null;
        if ("CONFCRIT".equals(taskCode)) {
            bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.ConfirmCriteriaBean}", BaseEvaluationBean.class);
        } else if ("WSEVAL".equals(taskCode)) {
            bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.SelfEvaluationBean}", BaseEvaluationBean.class);
        } else if ("MGREVAL".equals(taskCode)) {
            bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.EvaluateEmployeeBean}", BaseEvaluationBean.class);
        } else if ("MNG_PCPN_FEEDBACK".equals(taskCode)) {
            bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.ParticipantEvaluateBean}", BaseEvaluationBean.class);
        } else if ("SHRPDOC".equals(taskCode) && "WORKER".equals(roleTypeCode)) {
            bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.EmpAcknowledgePerfDocBean}", BaseEvaluationBean.class);
        } else if ("SHRPDOC".equals(taskCode) && "MANAGER".equals(roleTypeCode)) {
            bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.MgrShareSinglePerfDocBean}", BaseEvaluationBean.class);
        } else if ("CONDMET".equals(taskCode) && "MANAGER".equals(roleTypeCode)) {
            bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.MgrConductMtgInPerfDocBean}", BaseEvaluationBean.class);
        } else if ("CONDMET".equals(taskCode) && "WORKER".equals(roleTypeCode)) {
            bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.EmpAcknowledgeMtgBean}", BaseEvaluationBean.class);
        } else if ("FF".equals(taskCode) ) {
            bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.FinalFeedbackBean}", BaseEvaluationBean.class);
        } else if ("FAPPR".equals(taskCode)) {
            bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.MgrSubmitTrackApproveBean}", BaseEvaluationBean.class);
        } else if ("SELECT_PCPN_FEEDBACK".equals(taskCode)) {
            bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.SelectAndTrackParticipantBean}", BaseEvaluationBean.class);
        }
        // Only the expanded or collapsed height is set here, never zero, so this event cannot hide
        // the header on its own.
        if (bean != null) {
            if (expandDocumentInfo)
                bean.setHeaderHeight(expandedHeaderHeight);
            else
                bean.setHeaderHeight(collapsedHeaderHeight);
            AdfFacesContext adfCtx = AdfFacesContext.getCurrentInstance();
            adfCtx.addPartialTarget(bean.simplePanel);
        }
    }

    public void setDocumentRegion(Boolean documentRegion) {
        this.documentRegion = documentRegion;
    }

    public Boolean getDocumentRegion() {
        return documentRegion;
    }
    
    /**
     * Sets the refresh and showPersonContextInfo flags before the popup opens, so its content is
     * rebuilt, and anchors the popup to the component named by alignId.
     */
    public void invokeDisplayWorkerInfo(ActionEvent actionEvent) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){ AppsLogger.write(this, "Entering invokeDisplayWorkerInfo method in BaseEvaluationBean",AppsLogger.FINER); }
        TalentUIUtil.setEL("#{requestScope.refresh}", "true");
        TalentUIUtil.setEL("#{pageFlowScope.showPersonContextInfo}", "true");
        
        RichPopup.PopupHints popupHints = new RichPopup.PopupHints();
        // A null alignId anchors the popup to smartNavLink, as WORKERID does; an unrecognised
        // value adds no anchor hint, so only the alignment hint is passed.
        if(getAlignId() != null)
        {            
            if(alignId.equals("ADDPCPNID"))
                popupHints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, addPcpnId);
            else if(alignId.equals("PCPNID"))
                popupHints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, pcpnId);
            else if(alignId.equals("REQUESTBYID"))
                popupHints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, requestById);
            else if(alignId.equals("WORKERID"))
                popupHints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, smartNavLink);
        }
        else
           popupHints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, smartNavLink);
        // The popup opens after-start relative to the anchor, or with no anchor when none was
        // added.
        popupHints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        PatternsPublicUtil.invokePopup(getWorkerInfoPopup(), popupHints);
        if(AppsLogger.isEnabled(AppsLogger.FINER)){ AppsLogger.write(this, "Leaving invokeDisplayWorkerInfo method in BaseEvaluationBean",AppsLogger.FINER); }
    }
    
    
    /**
     * The incoming payload is not read; the returned map carries only Title, taken from
     * pPopupTitle.
     */
    public HashMap raiseShowKudosEvent(HashMap payLoad) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){ AppsLogger.write(this, "Entering raiseShowKudosEvent method",AppsLogger.FINER); }
        HashMap returnMap = new HashMap();
        String title = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPopupTitle}");
        returnMap.put("Title", title);
        if(AppsLogger.isEnabled(AppsLogger.FINER)){ AppsLogger.write(this, "Leaving raiseShowKudosEvent method",AppsLogger.FINER); }
        return returnMap;
       
    }

    /**
     * This getter also writes the kudos flag into pShowKudosRegion, replacing whatever
     * initEvaluationFlow stored there.
     */
    public boolean isShowKudosRegion() {
      if(AppsLogger.isEnabled(AppsLogger.FINER)){ AppsLogger.write(this, "Entering isShowKudosRegion method",AppsLogger.FINER); }
      ConductEvaluationUIAMImpl conductEvaluationUIAM = 
          (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
      boolean kudosEnabled = conductEvaluationUIAM.isKudosEnabled();
      TalentUIUtil.setEL("#{pageFlowScope.pShowKudosRegion}", kudosEnabled);
      if(AppsLogger.isEnabled(AppsLogger.FINER)){ AppsLogger.write(this, "Leaving isShowKudosRegion method",AppsLogger.FINER); }
      return kudosEnabled;
  }

    public void setWorkerInfoPopup(RichPopup workerInfoPopup) {
        this.workerInfoPopup = workerInfoPopup;
    }

    public RichPopup getWorkerInfoPopup() {
        return workerInfoPopup;
    }

    public void setWorkerImage(RichImage workerImage) {
        this.workerImage = workerImage;
    }

    public RichImage getWorkerImage() {
        return workerImage;
    }

    public void setWorkerId(Map WorkerId) {
        this.WorkerId = WorkerId;
    }

    public Map getWorkerId() {
        return WorkerId;
    }

    public String getPersonImageInlineStyle() {
        return personImageInlineStyle;
    }

    public String getPersonImageIconInlineStyle() {
        return personImageIconInlineStyle;
    }

    public String getPersonImageWidth() {
        return personImageWidth;
    }

    public String getPersonImageHeight() {
        return personImageHeight;
    }

    public void setManageFeedbackButton(RichCommandButton manageFeedbackButton) {
        this.manageFeedbackButton = manageFeedbackButton;
    }

    public RichCommandButton getManageFeedbackButton() {
        return manageFeedbackButton;
    }

    public String getProfileWidth() {
        return profileWidth;
    }

    public String getProfileHeight() {
        return profileHeight;
    }

    public void setSmartNavLink(RichCommandImageLink smartNavLink) {
        this.smartNavLink = smartNavLink;
    }

    public RichCommandImageLink getSmartNavLink() {
        return smartNavLink;
    }

    public void setAddPcpnId(RichInputText addPcpnId) {
        this.addPcpnId = addPcpnId;
    }

    public RichInputText getAddPcpnId() {
        return addPcpnId;
    }

    public void setPcpnId(RichInputText pcpnId) {
        this.pcpnId = pcpnId;
    }

    public RichInputText getPcpnId() {
        return pcpnId;
    }

    public void setRequestById(RichInputText requestById) {
        this.requestById = requestById;
    }

    public RichInputText getRequestById() {
        return requestById;
    }

    public void setAlignId(String alignId) {
        this.alignId = alignId;
    }

    public String getAlignId() {
        return alignId;
    }

    /**
     * This method checks if we have a configuration set for automatically submitting
     * approval tasks. If there is one, then we create approval transaction for the
     * next step code.
     */
    public void checkAndTriggerApprovalTask(Object evaluationId) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){ AppsLogger.write(this, "Entering checkAndTriggerApprovalTask method",AppsLogger.FINER); }

        Long evalId = null;
        // A null id returns before any binding is touched. A String id is parsed, and any other
        // non-Long type fails the cast.
        if (evaluationId == null) {
            return;
        }
	    
	    if (evaluationId instanceof String) {
	      evalId = Long.parseLong((String) evaluationId);
	    } else {
	      evalId = (Long) evaluationId;
	    }
        
        BindingContainer bindings = PerformanceUIUtil.getBindings();
        // The binding returns the next step code when automatic submission is configured, or null,
        // in which case nothing more happens; a missing binding also ends the method without
        // error.
        OperationBinding opb2 = bindings.getOperationBinding("isAutoSubmitApprovalTasksConfigured");
        String nextStepCode = null;
        if (opb2 != null) {
            opb2.getParamsMap().put("pEvaluationId", evalId);
            nextStepCode = (String)opb2.execute();
            if (nextStepCode != null) {
                String pEvalSubmitByMgr =(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalSubmitByMgr}");

                // If pEvalSubmitByMgr is Y in any case, an event is raised with stepCode and
                // evaluationId. Otherwise, including when it is null, submitWorkerPerfDoc runs
                // directly with the step code as pApprovalStepCode.
                if("Y".equalsIgnoreCase(pEvalSubmitByMgr)) {
                	OperationBinding opb = bindings.getOperationBinding("raiseAutoSubmitApprovalTaskEvent");
                    if (opb != null) {
                        Map payLoad2 = new HashMap();
                        payLoad2.put("stepCode", nextStepCode);
                        payLoad2.put("evaluationId", evalId);
                        opb.getParamsMap().put("payLoad", payLoad2);
                        opb.execute();
                    }
                } else {
                    OperationBinding opb3 = bindings.getOperationBinding("submitWorkerPerfDoc");
                    if (opb3 != null) {
                        opb3.getParamsMap().put("pApprovalStepCode", nextStepCode);
                        opb3.getParamsMap().put("evaluationId", evalId);
                        opb3.execute();
                    }
                }

            }
        }
        if(AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this, "Exiting checkAndTriggerApprovalTask method",AppsLogger.FINER);
    }
    
    public void setSimplePanel(SimplePanelComponent simplePanel) {
        this.simplePanel = simplePanel;
    }

    public SimplePanelComponent getSimplePanel() {
        return simplePanel;
    }
    
    /**
     * Protected so subclasses can replace the close behaviour. A non-empty pCalledFrom navigates
     * with the done outcome from the given event; a null or empty value runs closeMainTask
     * instead.
     */
    protected void handleCloseAction(FacesEvent pEvent) {
        String calledFrom = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
        if (calledFrom != null && !"".equals(calledFrom)) {
            TalentUIUtil.navigate(pEvent, "done");
        } else {
            PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
        }
    }
    
    /*
      Event called from close action
    */
    public void handleCloseEvent(ActionEvent actionEvent)
    {
      // Passes the same action event to handleCloseAction, so any subclass override also receives
      // it.
      if(AppsLogger.isEnabled(AppsLogger.FINER)){ AppsLogger.write(this, "Entering handleCloseEvent method",AppsLogger.FINER); }
      handleCloseAction(actionEvent);      
      if(AppsLogger.isEnabled(AppsLogger.FINER)){ AppsLogger.write(this, "Leaving handleCloseEvent method",AppsLogger.FINER); }
    }
    
    /*
     * This method would determine the navigation task code for the
     * context menu actions
     */
    public void setNavigationTaskCode(){
        
        // pTaskCode and pRoleTypeCode must both be set in pageFlowScope, because equals is called
        // on them below.
        Map<String, Object> pageFlowScope =
            AdfFacesContext.getCurrentInstance().getPageFlowScope();
        String currentTaskCode = (String)pageFlowScope.get("pTaskCode");
        String roleTypeCode = (String)pageFlowScope.get("pRoleTypeCode");
        Long workerId = null;
        Long managerId = null;
        // Person and manager ids may be stored as a Long or a String; any other type leaves the id
        // null.
        Object worker = pageFlowScope.get("pPersonId");
        if(worker instanceof Long){
            workerId = (Long)pageFlowScope.get("pPersonId");
        } else if(worker instanceof String){
            workerId = new Long((String)pageFlowScope.get("pPersonId"));
        }
        
        Object manager = pageFlowScope.get("pManagerId");        
        if(manager instanceof Long){
            managerId = (Long)pageFlowScope.get("pManagerId");
        } else if(manager instanceof String){
            managerId = new Long((String)pageFlowScope.get("pManagerId"));
        }            
                
        // WORKER with CONDMET becomes WKRCONDMET. MANAGER with WSEVAL, CONFCRIT, SHRPDOC or
        // CONDMET becomes MGRTRACK, MGRCONFCRIT, MGRSHRPDOC or MGRCONDMET. Other codes pass
        // through unchanged, so a second call changes nothing further.
        if(roleTypeCode.equals("WORKER") && currentTaskCode.equals("CONDMET")){
            currentTaskCode = "WKRCONDMET";           
        }
        if(roleTypeCode.equals("MANAGER")){
            if(currentTaskCode.equals("WSEVAL")){
                currentTaskCode = "MGRTRACK";
            } else if(currentTaskCode.equals("CONFCRIT")){
                currentTaskCode = "MGRCONFCRIT";
            } else if(currentTaskCode.equals("SHRPDOC")){
                currentTaskCode = "MGRSHRPDOC";
            } else if(currentTaskCode.equals("CONDMET")){
                currentTaskCode = "MGRCONDMET";
            }
       
        }
        // The mapped code overwrites pTaskCode and also becomes pApprovalStepCode, and the role is
        // recorded as pInvokerRole.
        pageFlowScope.put("pTaskCode", currentTaskCode);
        pageFlowScope.put("pApprovalStepCode", currentTaskCode);
        pageFlowScope.put("pInvokerRole", roleTypeCode);
        // For MANAGER the participant is the manager id; every other role uses the worker id.
        if(roleTypeCode.equals("MANAGER"))  pageFlowScope.put("pParticipantPersonId", managerId);
        else pageFlowScope.put("pParticipantPersonId", workerId);                
        
    }
    
}
