/*
 * Drives an evaluation document UI built on ADF task flows. It reads and writes pageFlowScope
 * variables, calls the ConductEvaluationUIAMImpl and StatusEngineUIAMImpl application modules
 * found through the current binding container, and executes page-definition bindings by EL.
 * initPerformanceDocument runs first and copies the AM's visibility flags and per-tab section
 * codes, names and ids into pageFlowScope; the task flow id getters then pick a flow per tab from
 * those codes, and initInfoTileParams builds the info tile map the document menu reads. Add,
 * remove and navigation handlers for goals and competencies save through performAutoSave, which
 * commits, moves the step to INPROG on the first save and may lock the document, and they then
 * refresh regions. Goal navigation and saving can be held behind a date warning popup, with the
 * pending action kept in pGoalNavAction until confirmToSaveGoal replays it.
 */
package oracle.apps.hcm.performance.documents.ui.bean;
import java.util.HashMap;

import javax.faces.application.Application;
import javax.faces.context.FacesContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelLabelAndMessage;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.component.rich.output.RichActiveOutputText;
import oracle.adf.view.rich.component.rich.output.RichImage;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.hcm.talent.common.publicUi.component.bean.SectionItemComp;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.binding.BindingContainer;
import org.apache.myfaces.trinidad.component.html.HtmlCellFormat;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import oracle.adf.controller.TaskFlowId;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.apps.fnd.applcore.Profile;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.PerfReportingAnalyticsUIAMImpl;
import oracle.apps.hcm.performance.documents.ui.util.PerfTaskFlowUtil;
import oracle.apps.hcm.performance.documents.uiModel.view.EvalSectionVORowImpl;
import javax.faces.event.ActionEvent;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.jbo.Row;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import javax.faces.event.ValueChangeEvent;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.StatusEngineUIAMImpl;
import oracle.apps.hcm.performance.documents.uiModel.view.EvaluationVORowImpl;
import org.apache.myfaces.trinidad.context.RequestContext;
import java.util.Locale;
import java.util.ResourceBundle;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import org.apache.myfaces.trinidad.change.AttributeComponentChange;
import org.apache.myfaces.trinidad.change.ChangeManager;
import org.apache.myfaces.trinidad.change.ComponentChange;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeMap;
import oracle.apps.fnd.applcore.common.PreferencesBean;

/**
 * Extends BaseEvaluationBean. refreshContextualRegions and refreshSaveTimestamp are called here
 * without a receiver, and handleRefreshInfoTileEvent is overridden, so all three are declared in
 * that class or above it. Several handlers fetch the instances of this class registered as
 * SectionBean, GoalBean or CompetencyBean in backingBeanScope, because those instances hold the
 * component bindings the page set.
 */
public class SectionBean extends BaseEvaluationBean {
  /**
   * Public constant holding the base name of a resource bundle.
   */
  public static final String EMP_COMPETENCY_SECTION_BUNDLE =
      "oracle.apps.hcm.performance.documents.ui.EmpCompetencySectionBundle";


  /**
   * The component references below are filled by the page through their setters and stay null
   * until that binding happens, which is why several handlers check them before use.
   */
  private RichRegion sectionDynamicRegion;
  private RichPanelGroupLayout _topRegion;
  private RichPopup removeCompConfirmationPopup;
  private RichPopup removeGoalConfirmationPopup;
  private RichPopup goalAssignedFromOrgGoalPopup;
  private RichPanelGroupLayout containingPanelGroupLayout;
  private RichInputText autoSaveMessage;
  private RichPanelGroupLayout inlineMessageContainer;
  /**
   * Rebuilt from scratch on every call to getGoalCreateShowHideMap, so any earlier content is
   * discarded.
   */
  private HashMap GoalCreateShowHideMap;
  private RichRegion perfGoalUpdateRegion;
  private RichRegion perfDevGoalUpdateRegion;
  /**
   * overallSection and overallSetGoalSection are repainted by weightsValueChangeListener when a
   * weight changes, each only when bound.
   */
  private SectionItemComp overallSection;
  private RichDeclarativeComponent overallSetGoalSection;
  private SectionItemComp sectionItem;

  // Task flow Id for all the evaluation sections
  private String headerSectionTaskFlowId =
      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/HeaderFlow.xml#HeaderFlow";
  /**
   * The competency and goal sections of the employee, manager and participant roles all point at
   * the same SectionFlow definition. One field per role lets the per-role lookup methods map each
   * code separately.
   */
  private String empCompetencySectiontaskFlowId =
      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SectionFlow.xml#SectionFlow";
  private String empGoalSectiontaskFlowId =
      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SectionFlow.xml#SectionFlow";
  private String mgrCompetencySectiontaskFlowId =
      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SectionFlow.xml#SectionFlow";
  private String mgrGoalSectiontaskFlowId =
      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SectionFlow.xml#SectionFlow";
  private String pcpnCompetencySectiontaskFlowId =
    "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SectionFlow.xml#SectionFlow";
  private String pcpnGoalSectiontaskFlowId =
    "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SectionFlow.xml#SectionFlow";  
  /**
   * Shared by every role for the OS section code.
   */
  private String overallSummarySectiontaskFlowId =
      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/OverallSummarySectionFlow.xml#OverallSummarySectionFlow";
  /**
   * WFF and MFF both resolve to the same EmpFinalFeedbackSectionFlow definition, for the worker
   * and the manager mapping alike.
   */
  private String empFinalFeedbackSectiontaskFlowId =
      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpFinalFeedbackSectionFlow.xml#EmpFinalFeedbackSectionFlow";
  private String mgrFinalFeedbackSectiontaskFlowId =
      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpFinalFeedbackSectionFlow.xml#EmpFinalFeedbackSectionFlow";
  /**
   * Questionnaire flows differ per role: this one serves WORKER, the next MANAGER, then the
   * participant flow, and for participants arriving with pFromTask MPF the ViewPcpnFeedback flow.
   */
  private String questionnaireSectionFlowId =
      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/QuestionnaireSectionFlow.xml#QuestionnaireSectionFlow";
  private String mgrQuestionnaireSectionFlowId =
      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrQuestionnaireSectionFlow.xml#MgrQuestionnaireSectionFlow";
  private String pcpnQuestionnaireSectionFlowId =
      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/ParticipantQuestionnaireSectionFlow.xml#ParticipantQuestionnaireSectionFlow";
  private String mpfQuestionnaireSectionFlowId =
      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/ViewPcpnFeedbackFlow.xml#ViewPcpnFeedbackFlow";
  /**
   * Fallback returned for unknown or null roles and for section codes a role mapping does not
   * list.
   */
  private String dummytaskFlowId =
      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/DummyTaskFlow.xml#DummyTaskFlow";


  private RichPopup saveConfirmationPopup;
  private RichShowDetailItem perfDocShowDetailItem1;
  private RichShowDetailItem perfDocShowDetailItem3;
  private RichShowDetailItem perfDocShowDetailItem2;
  private RichShowDetailItem perfDocShowDetailItem4;
  private RichShowDetailItem perfDocShowDetailItem5;
  private RichShowDetailItem perfDocShowDetailItem6;
  /**
   * Recomputed from the resource bundles on each getAddCompetencyPopupTitle call, so a value
   * passed to the setter is overwritten at the next read.
   */
  private String addCompetencyPopupTitle;

  /**
   * Bound through its own getter and setter; the goal edit logic reads the pIsGoalEditableMap
   * page-flow variable, not this field.
   */
  private HashMap isGoalEditableMap;
  /**
   * Enabled or disabled by isGoalEditable and transitionBack; both do nothing with it while it is
   * unbound.
   */
  private RichCommandToolbarButton goalEditButton;
  private RichPopup removeGoalWarningPopup;
  private RichPopup removeGoalErrorPopup;
  private RichPopup removeCompWarningPopup;
  private RichPopup removeCompErrorPopup;
  private RichPopup noDuplicateCompErrorPopup;
  private RichPopup noGoalPlanErrorPopup;
  /**
   * Its value is the removal option passed to removeGoal when the goal management profile calls
   * for it.
   */
  private RichSelectOneRadio removeGoalSelectOneRadio;
  private RichPopup removeGoalFromGoalMgmtErrorPopup;

  /**
   * Reset to true at the start of each remove-goal flow and then set from checkIsOrganizationGoal;
   * the page reads it through getIsOrgGoal.
   */
  private boolean isOrgGoal = true;
  /**
   * Cache of the last isGoalStatusCompleted result.
   */
  private boolean goalStatusCompleted = false;
  
  private RichPopup mgrRemoveGoalPopup;
  private String RoleTypeCodeDeleteGoal;
  private RichImage ratingIndicatorCheckMark;
  
  private RichActiveOutputText activeOutputName;

  /**
   * Lazily filled by getBindings on first use and then reused.
   */
  private BindingContainer bindings;
  private RichTextEditor mgrCommentsRichTextEditor;
  private RichPanelLabelAndMessage commentPanelLabelAndMessage;
  private static final String PROFILE_OPTION_NAME = "HRG_USE_GOAL_MANAGEMENT";
  private static final String selectOption = "PERF_DOC_AND_GOAL_PLAN";
  private String taskFlowId = null;
  private RichPanelTabbed perfDocPanelTabbed;
  private HtmlCellFormat _infoTileRegion;
  private RichShowDetailItem infoDialogProficiencyTab;
  private RichShowDetailItem infoDialogPerformanceTab;
  private RichShowDetailItem infoDialogParticipantFeedbackTab;
  private RichShowDetailItem infoDialogInterimFeedbackTab;
  private RichListView interimFeedbackListView;
  private RichPopup datesWarningPopup;
  /**
   * Filled by showGoalDateWarning and showGoalDateWarningForPD just before the warning popup
   * opens; the page reads it through getDatesWarningMsg.
   */
  private String datesWarningMsg;
  private RichPopup datesErrorPopup;
  /**
   * Filled by showGoalDateWarningForPD before the error popup opens; the page reads it through
   * getDatesErrorMsg.
   */
  private String datesErrorMsg;
  /**
   * Made visible and repainted by handleRefreshPerfDocInlineMsgEvent.
   */
  private RichOutputText autoSaveMsg;


  /**
   * Builds the payload for the inline-message refresh event. It holds the pageFlowScope save time
   * stamp under pSaveTimeStamp, the key handleRefreshPerfDocInlineMsgEvent reads, and a missing
   * time stamp travels as a null value.
   */
  public HashMap raiseRefreshPerfDocInlineMsgEvent() {

      String timeStamp = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.saveTimeStamp}");
      HashMap returnMap = new HashMap();
      returnMap.put("pSaveTimeStamp", timeStamp);
      return returnMap;
  }


  /**
   * Event handler that makes the auto save message and the inline message container visible and
   * repaints them.
   */
  public void handleRefreshPerfDocInlineMsgEvent(HashMap pPayLoad) {
    String timeStamp = (String) pPayLoad.get("pSaveTimeStamp");
    FacesContext fc = FacesContext.getCurrentInstance();
    Application app = fc.getApplication();
    SectionBean bean = null;
    // Works on the instance registered as SectionBean in backingBeanScope, whose component
    // bindings the page set, rather than on this instance. A null lookup result skips everything
    // below.
    bean =
        app.evaluateExpressionGet(fc, "#{backingBeanScope.SectionBean}", SectionBean.class);
    if (bean != null) {
      // Visibility is switched on only when hidden. Adding the component as a partial target is
      // what sends the change to the browser in a partial page render.
      if (!bean.autoSaveMsg.isVisible())
        bean.autoSaveMsg.setVisible(true);

      AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
      adfctx.addPartialTarget(bean.autoSaveMsg);
      SectionListManagerBean listBean = null;
      listBean =
          app.evaluateExpressionGet(fc, "#{backingBeanScope.SectionListManagerBean}",
                                                             SectionListManagerBean.class);

      // The container may be unbound, so it is null-checked both before showing it and before
      // repainting it.
      if (bean.getInlineMessageContainer() != null &&
          !bean.getInlineMessageContainer().isVisible()) {
        bean.getInlineMessageContainer().setVisible(true);
      }
      if (bean.getInlineMessageContainer() != null)
        adfctx.addPartialTarget(bean.getInlineMessageContainer());
    }

  }



    // Loads the specified Section of the Evaluation in the form of an
    // ordered sequence of Tabs and copies the returned values into page flow scope.
    public void initPerformanceDocument(){
        // Builds the parameter map from pageFlowScope, calls initPerformanceDocument on the
        // ConductEvaluationUIAMImpl, then copies the returned flags and tab data back into
        // pageFlowScope. It ends by preparing the final feedback tiles and the info tile map that
        // the document menu reads.
        HashMap returnMap = null;
        HashMap paramMap = new HashMap();

        // pInitialLoad is the flag of different landing page per assessment task.
        String initialLoad =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pInitialLoad}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pInitialLoad}", initialLoad);

        // pRoleTypeCode is the role the document is opened in; it selects which returned maps are
        // copied below and is written back unchanged near the end.
        String pRoleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        paramMap.put("pEvaluationId",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        paramMap.put("pRoleTypeCode", pRoleTypeCode);
        String pSecTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
        // A page-flow section code wins. Otherwise the request-scoped pCurrentSectionTypeCode is
        // used and then cleared, so it is consumed only once within this request.
        if(pSecTypeCode != null){
            paramMap.put("pSectionTypeCode",
                         PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}"));
        }
        else{
            paramMap.put("pSectionTypeCode",
                         PerformanceUIUtil.evaluateEL("#{requestScope.pCurrentSectionTypeCode}"));
            // Clear the value stored in requestScope
            PerformanceUIUtil.setEL("#{requestScope.pCurrentSectionTypeCode}",
                                    null);
        }
        //READONLY
        paramMap.put("pReadOnlyDetails",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyDetails}"));
        paramMap.put("pShowEmpFeedbackSection",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowEmpFeedbackSection}"));
        paramMap.put("pShowMgrFeedbackSection",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowMgrFeedbackSection}"));
        paramMap.put("pShowOverallSummarySection",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowOverallSummarySection}"));
        paramMap.put("pShowQstnrSection",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowQstnrSection}"));

        paramMap.put("pStepCode",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}"));
        paramMap.put("pParticipantPersonId",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));
        paramMap.put("pEvalParticipantId",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvalParticipantId}"));
        paramMap.put("pPersonRoleTypeCode",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonRoleTypeCode}"));
        paramMap.put("pFromTask",
                     PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFromTask}"));

        // The application module is reached through the ConductEvaluationUIAMDataControl of the
        // current binding container; the same lookup recurs throughout this class.
        ConductEvaluationUIAMImpl evalAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();

        //Initialize the Evaluation Document requested by the worker or the manager completely.

        returnMap = evalAM.initPerformanceDocument(paramMap);
        // pPersonRoleTypeCode can differ from pRoleTypeCode and decides further down whether a
        // worker sees participant ratings.
        String personRoleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonRoleTypeCode}");
        // The WORKER branch copies the manager visibility flags from roleActionsMap, while MANAGER
        // and PARTICIPANT copy the employee-side flags from roleSectionsMap. When a map is absent
        // its flags are skipped and keep whatever pageFlowScope already held; any other role
        // copies none of them.
        if ("WORKER".equals(pRoleTypeCode)) {
            HashMap roleActionsMap =
                (HashMap)returnMap.get("roleActionsMap");
            if(roleActionsMap != null){
                //Manager Section Actions and visibility flags
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrCompetencyRatings}",
                                        roleActionsMap.get("pShowMgrCompetencyRatings"));
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrCompetencyComments}",
                                        roleActionsMap.get("pShowMgrCompetencyComments"));
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrGoalRatings}",
                                        roleActionsMap.get("pShowMgrGoalRatings"));
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrGoalComments}",
                                        roleActionsMap.get("pShowMgrGoalComments"));
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrDevGoalRatings}",
                                        roleActionsMap.get("pShowMgrDevGoalRatings"));
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrDevGoalComments}",
                                        roleActionsMap.get("pShowMgrDevGoalComments"));
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrOverallRatings}",
                                        roleActionsMap.get("pShowMgrOverallRatings"));
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrOverallComments}",
                                        roleActionsMap.get("pShowMgrOverallComments"));
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFinalFeedbackComments}",
                                        roleActionsMap.get("pShowMgrFinalFeedbackComments"));
            }
            // Show Manager Ratings and Comments
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrRatingsAndComments}",
                                    returnMap.get("pShowMgrRatingsAndComments"));
            // Show Employee/PCPN Ratings and Comments
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowEmpRatingsAndComments}",
                                    returnMap.get("pShowEmpRatingsAndComments"));
        }
        else if ("MANAGER".equals(pRoleTypeCode)) {
            // Show Employee/PCPN Ratings and Comments
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowEmpRatingsAndComments}",
                                    returnMap.get("pShowEmpRatingsAndComments"));
            // The same four employee-side flags are copied in the PARTICIPANT branch below.
            HashMap roleSectionsMap =
                (HashMap)returnMap.get("roleSectionsMap");
            if(roleSectionsMap != null){
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowCompEmpRatingsAndComments}",
                                        roleSectionsMap.get("pShowCompEmpRatingsAndComments"));
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowGoalsEmpRatingsAndComments}",
                                        roleSectionsMap.get("pShowGoalsEmpRatingsAndComments"));
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowDevGoalsEmpRatingsAndComments}",
                                        roleSectionsMap.get("pShowDevGoalsEmpRatingsAndComments"));
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowOverallEmpRatingsAndComments}",
                                        roleSectionsMap.get("pShowOverallEmpRatingsAndComments"));
            }
        }
        else if ("PARTICIPANT".equals(pRoleTypeCode)){
            // Show Employee/PCPN Ratings and Comments
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowEmpRatingsAndComments}",
                                    returnMap.get("pShowEmpRatingsAndComments"));
            HashMap roleSectionsMap =
                (HashMap)returnMap.get("roleSectionsMap");
            if(roleSectionsMap != null){
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowCompEmpRatingsAndComments}",
                                        roleSectionsMap.get("pShowCompEmpRatingsAndComments"));
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowGoalsEmpRatingsAndComments}",
                                        roleSectionsMap.get("pShowGoalsEmpRatingsAndComments"));
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowDevGoalsEmpRatingsAndComments}",
                                        roleSectionsMap.get("pShowDevGoalsEmpRatingsAndComments"));
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowOverallEmpRatingsAndComments}",
                                        roleSectionsMap.get("pShowOverallEmpRatingsAndComments"));

            }

        }

        // The following values are from worker Role Type's point of view
        HashMap workerRoleActionsMap =
            (HashMap)returnMap.get("workerRoleActionsMap");
        // Copied for every role whenever the AM returns the map; without it the participant flags
        // keep their previous values.
        if(workerRoleActionsMap != null){
            //Participant Section Actions and visibility flags
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnCompetencyRatings}",
                                    workerRoleActionsMap.get("pShowPcpnCompetencyRatings"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnCompetencyComments}",
                                    workerRoleActionsMap.get("pShowPcpnCompetencyComments"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnGoalRatings}",
                                    workerRoleActionsMap.get("pShowPcpnGoalRatings"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnGoalComments}",
                                    workerRoleActionsMap.get("pShowPcpnGoalComments"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnDevGoalRatings}",
                                    workerRoleActionsMap.get("pShowPcpnDevGoalRatings"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnDevGoalComments}",
                                    workerRoleActionsMap.get("pShowPcpnDevGoalComments"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnOverallRatings}",
                                    workerRoleActionsMap.get("pShowPcpnOverallRatings"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnOverallComments}",
                                    workerRoleActionsMap.get("pShowPcpnOverallComments"));
        }
        // Show Manager Ratings and Comments
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrRatingsAndComments}",
                                returnMap.get("pShowMgrRatingsAndComments"));
        // pShowMgrFinalFeedback is read back and unboxed by initFinalFeedbackInfoTile, so it has
        // to be set before that call at the end of this method.
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFinalFeedback}",
                                returnMap.get("pShowMgrFinalFeedback"));
        // Keyed on pPersonRoleTypeCode, not pRoleTypeCode. For example, a PARTICIPANT-role
        // document opened with person role WORKER gets FALSE here unless the AM allows viewing
        // participant feedback early.
        if ("WORKER".equals(personRoleTypeCode)) {

            // Show Pcpn Ratings and Comments to the worker only if the worker may view
            // participant feedback before the manager completes
            if(evalAM.isWrkViewPcpnFbBeforeMgrComp())
            {
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnRatingsAndComments}",
                                    returnMap.get("pShowPcpnRatingsAndComments"));
            }
            else
            {
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnRatingsAndComments}",Boolean.FALSE);
            }
        }
        else {
            // Show Pcpn Ratings and Comments
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnRatingsAndComments}",
                                    returnMap.get("pShowPcpnRatingsAndComments"));
        }

        // Initialize Dynamic Tab Name Section
        HashMap dynamicTabParamMap =
            (HashMap)returnMap.get("dynamicTabParamMap");
        // Tab 0 is always HEADER and only tabs 1 to 6 are copied; getPerfDocDynamicTaskFlowId0 to
        // 6 later read these codes to choose each tab's task flow. Without the map every tab
        // variable keeps its previous value.
        if(dynamicTabParamMap != null){
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab0SectionTypeCode}",
                                    "HEADER");
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab1SectionTypeCode}",
                                    dynamicTabParamMap.get("pPerfDocTab1SectionTypeCode"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab2SectionTypeCode}",
                                    dynamicTabParamMap.get("pPerfDocTab2SectionTypeCode"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab3SectionTypeCode}",
                                    dynamicTabParamMap.get("pPerfDocTab3SectionTypeCode"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab4SectionTypeCode}",
                                    dynamicTabParamMap.get("pPerfDocTab4SectionTypeCode"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab5SectionTypeCode}",
                                    dynamicTabParamMap.get("pPerfDocTab5SectionTypeCode"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab6SectionTypeCode}",
                                    dynamicTabParamMap.get("pPerfDocTab6SectionTypeCode"));

            // Missing names become empty strings, so the tab labels never bind to null.
            String tabName =
                dynamicTabParamMap.get("pPerfDocTab1Name") == null ? "" :
                (String)dynamicTabParamMap.get("pPerfDocTab1Name");
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab1Name}",
                                    tabName);
            tabName =
                    dynamicTabParamMap.get("pPerfDocTab2Name") == null ? "" :
                    (String)dynamicTabParamMap.get("pPerfDocTab2Name");
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab2Name}",
                                    tabName);
            tabName =
                    dynamicTabParamMap.get("pPerfDocTab3Name") == null ? "" :
                    (String)dynamicTabParamMap.get("pPerfDocTab3Name");
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab3Name}",
                                    tabName);
            tabName =
                    dynamicTabParamMap.get("pPerfDocTab4Name") == null ? "" :
                    (String)dynamicTabParamMap.get("pPerfDocTab4Name");
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab4Name}",
                                    tabName);
            tabName =
                    dynamicTabParamMap.get("pPerfDocTab5Name") == null ? "" :
                    (String)dynamicTabParamMap.get("pPerfDocTab5Name");
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab5Name}",
                                    tabName);
            tabName =
                    dynamicTabParamMap.get("pPerfDocTab6Name") == null ? "" :
                    (String)dynamicTabParamMap.get("pPerfDocTab6Name");
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab6Name}",
                                    tabName);

            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab1EvalSectionId}",
                                    dynamicTabParamMap.get("pPerfDocTab1EvalSectionId"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab2EvalSectionId}",
                                    dynamicTabParamMap.get("pPerfDocTab2EvalSectionId"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab3EvalSectionId}",
                                    dynamicTabParamMap.get("pPerfDocTab3EvalSectionId"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab4EvalSectionId}",
                                    dynamicTabParamMap.get("pPerfDocTab4EvalSectionId"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab5EvalSectionId}",
                                    dynamicTabParamMap.get("pPerfDocTab5EvalSectionId"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab6EvalSectionId}",
                                    dynamicTabParamMap.get("pPerfDocTab6EvalSectionId"));
        }
        // Q AREA DATA
        // Show Questionnaire Section
        if(returnMap.get("pShowQstnrSection") != null){
            // Only a value the AM actually returned overrides the flag; otherwise the caller's
            // pShowQstnrSection stays as it was.
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowQstnrSection}",
                                    returnMap.get("pShowQstnrSection"));
        }

        // #START Q AREA PARTICIPANT VIEW
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewParticipantName}",
                                returnMap.get("pViewParticipantName"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewParticipantRole}",
                                returnMap.get("pViewParticipantRole"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewParticipantQstnr}",
                                returnMap.get("pViewParticipantQstnr"));
        // #END Q AREA PARTICIPANT VIEW

        // #START Q AREA NEW QUESTION
        PerformanceUIUtil.setEL("#{pageFlowScope.pAllowAddQuestion}",
                                returnMap.get("pAllowAddQuestion"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pPersonIdForManagerQuestionnaire}",
                                returnMap.get("pPersonIdForManagerQuestionnaire"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pQuestionnaireIdForManagerQuestionnaire}",
                                returnMap.get("pQuestionnaireIdForManagerQuestionnaire"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pPersonIdForWorkerQuestionnaire}",
                                returnMap.get("pPersonIdForWorkerQuestionnaire"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pQuestionnaireIdForWorkerQuestionnaire}",
                                returnMap.get("pQuestionnaireIdForWorkerQuestionnaire"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pQuestionnaireIdForPcpnQuestionnaire}",
                returnMap.get("pQuestionnaireIdForPcpnQuestionnaire"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pQuestionnaireParticipantsList}",
                                returnMap.get("pQuestionnaireParticipantsList"));
        // Kept as a String here, whereas pLoggedInPersonId further down holds the same person id
        // as a Long.
        String pQuestionnaireLoggedInPersonId =
            evalAM.getHcmParams().getUserPersonId().toString();
        PerformanceUIUtil.setEL("#{pageFlowScope.pQuestionnaireLoggedInPersonId}",
                                pQuestionnaireLoggedInPersonId);
        // #END Q AREA NEW QUESTION

        // #START Q AREA LIST RELATED
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewMgrQstrnFlag}",
                                returnMap.get("pViewMgrQstrnFlag"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pViewWrkQstnrFlag}",
                                returnMap.get("pViewWrkQstnrFlag"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerParticipantList}",
                                returnMap.get("pWorkerParticipantList"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pManagerParticipantList}",
                                returnMap.get("pManagerParticipantList"));
        // The returned attribute labels are stored under different page-flow names:
        // pParticAttr1Label becomes pPcpnStatusLabel and pParticAttr2Label becomes pPcpnRoleLabel.
        PerformanceUIUtil.setEL("#{pageFlowScope.pPcpnStatusLabel}",
                                returnMap.get("pParticAttr1Label"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pPcpnRoleLabel}",
                                returnMap.get("pParticAttr2Label"));
        // #END Q AREA LIST RELATED

        // Set the Flag "pWkrViewPcpnFbBeforeMgrCompFlag" - whether the worker may view
        // participant feedback before the manager completes
        PerformanceUIUtil.setEL("#{pageFlowScope.pWkrViewPcpnFbBeforeMgrCompFlag}",
                                returnMap.get("pWkrViewPcpnFbBeforeMgrCompFlag"));
        // Set the Flag "pShowPcpnFeedbackToWkr" - whether feedback given in Questionnaire Section is visible to Worker.
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpnFeedbackToWkr}",
                                returnMap.get("pShowPcpnFeedbackToWkr"));
        // Set the Participant Ids for Worker and Manager
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerEvalPcpnId}",
                                returnMap.get("pWorkerEvalPcpnId"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pMgrEvalPcpnId}",
                                returnMap.get("pMgrEvalPcpnId"));

        // Hide the Questionnaire Section when user has no access to the Questionnaire
        if ((!"Y".equals(returnMap.get("pViewWrkQstnrFlag"))) &&
            (!"Y".equals(returnMap.get("pViewMgrQstrnFlag"))) &&
            (!"Y".equals(returnMap.get("pViewParticipantQstnr"))) &&
            (!"PARTICIPANT".equals(pRoleTypeCode))) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowQstnrSection}",
                                    false);
        }
        // #START To show/hide "Manage Requests" button in Questionnaire Section
        String mgrSelectPcpnsFlag =
            (String)returnMap.get("pMgrSelectPcpnsFlag");
        String mgrTrackPcpnsFlag =
            (String)returnMap.get("pMgrTrackPcpnsFlag");
        String wrkSelectPcpnsFlag =
            (String)returnMap.get("pWrkSelectPcpnsFlag");
        String wrkTrackPcpnsFlag =
            (String)returnMap.get("pWrkTrackPcpnsFlag");
        String wrkRequestPcpnsFlag =
            (String)returnMap.get("pWrkRequestPcpnsFlag");
        //Hide "Manage Requests" button for Manager in the Questionnaire Section if
        //neither "pMgrSelectPcpnsFlag" nor "pMgrTrackPcpnsFlag" is set to "Y"
        if ((mgrSelectPcpnsFlag != null &&
             mgrSelectPcpnsFlag.equalsIgnoreCase("Y")) ||
            (mgrTrackPcpnsFlag != null &&
             mgrTrackPcpnsFlag.equalsIgnoreCase("Y"))) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowManageRequestsButtonForMgr}",
                                    true);
        } else {
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowManageRequestsButtonForMgr}",
                                    false);
        }
        //Hide "Manage Requests" button for Worker in the Questionnaire Section if none of
        //"pWrkSelectPcpnsFlag", "pWrkTrackPcpnsFlag" and "pWrkRequestPcpnsFlag" is set to "Y"
        if ((wrkSelectPcpnsFlag != null &&
             wrkSelectPcpnsFlag.equalsIgnoreCase("Y")) ||
            (wrkTrackPcpnsFlag != null &&
             wrkTrackPcpnsFlag.equalsIgnoreCase("Y")) ||
            (wrkRequestPcpnsFlag != null &&
             wrkRequestPcpnsFlag.equalsIgnoreCase("Y"))) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowManageRequestsButtonForWrk}",
                                    true);
        } else {
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowManageRequestsButtonForWrk}",
                                    false);
        }
        //#END To show/hide "Manage Requests" button in Questionnaire Section

        //Is 'PCPN' role value present in the Questionnaire Section configuration
        PerformanceUIUtil.setEL("#{pageFlowScope.pIsPcpnRolePresentInQstnr}",
                                returnMap.get("pIsPcpnRolePresentInQstnr"));

        //Flag to show Kudos Region
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowKudosRegion}",
                                returnMap.get("pShowKudosRegion"));

        // The AM's section code replaces the one read at the start, which may have come from
        // requestScope.
        PerformanceUIUtil.setEL("#{pageFlowScope.pSectionTypeCode}",
                                returnMap.get("pSectionTypeCode"));
        // Show Employee Feedback Section
        if(returnMap.get("pShowEmpFeedbackSection") != null){
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowEmpFeedbackSection}",
                                    returnMap.get("pShowEmpFeedbackSection"));
        }
        // Show Manager Feedback Section
        if(returnMap.get("pShowMgrFinalFeedback") != null){
            // With pShowMgrFinalFeedback present and pShowMgrFeedbackSection also present, the
            // section shows only if both are true (TRUE and FALSE gives FALSE); with
            // pShowMgrFinalFeedback alone it decides. Without pShowMgrFinalFeedback a present
            // pShowMgrFeedbackSection decides, and with neither the variable keeps its value.
            if(returnMap.get("pShowMgrFeedbackSection") != null){
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFeedbackSection}",
                                        (Boolean)returnMap.get("pShowMgrFinalFeedback") && (Boolean)returnMap.get("pShowMgrFeedbackSection"));
            }else{
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFeedbackSection}",
                                        (Boolean)returnMap.get("pShowMgrFinalFeedback"));
            }
        }else if(returnMap.get("pShowMgrFinalFeedback") != null){
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFeedbackSection}",
                                    returnMap.get("pShowMgrFinalFeedback"));
        }else if(returnMap.get("pShowMgrFeedbackSection") != null){
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFeedbackSection}",
                                    returnMap.get("pShowMgrFeedbackSection"));
        }
        // Show Goal Section
        if(returnMap.get("pShowGoalSection") != null){
            // The goal, development goal and competency flags, like the concurrent flag below, are
            // overwritten only when the AM returned a value.
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowGoalSection}",
                                    returnMap.get("pShowGoalSection"));
        }
        // Show Development Goal Section
        if(returnMap.get("pShowDevGoalSection") != null){
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowDevGoalSection}",
                                    returnMap.get("pShowDevGoalSection"));
        }
        // Show Competency Section
        if(returnMap.get("pShowCompetencySection") != null){
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowCompetencySection}",
                                    returnMap.get("pShowCompetencySection"));
        }
        //Evaluate Concurrent Flag
        if(returnMap.get("pEvalConcurrentFlag") != null){
            PerformanceUIUtil.setEL("#{pageFlowScope.pEvalConcurrentFlag}",
                                    returnMap.get("pEvalConcurrentFlag"));
        }
        // 'Only Questionnaire Section Access' flag - this flag signifies that the agent has access to Q Section only
        PerformanceUIUtil.setEL("#{pageFlowScope.pOnlyQuestionnaireSectionAccess}",
                                returnMap.get("pOnlyQuestionnaireSectionAccess"));
        //Use Calc Ratings Only flag
        PerformanceUIUtil.setEL("#{pageFlowScope.pUseCalcRatingsOnlyFlag}",
                                returnMap.get("pUseCalcRatingsOnlyFlag"));
        //Matrix participant flag
        PerformanceUIUtil.setEL("#{pageFlowScope.pMatrixParticipantFlag}",
                                returnMap.get("pMatrixParticipantFlag"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}",
                                pRoleTypeCode);
        Long pLoggedInPersonId = evalAM.getHcmParams().getUserPersonId();
        PerformanceUIUtil.setEL("#{pageFlowScope.pLoggedInPersonId}",
                                pLoggedInPersonId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pCustomaryName}",
                                returnMap.get("pCustomaryName"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pStatusCode}",
                                returnMap.get("pStatusCode"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pTaskStatusCode}",
                                returnMap.get("pTaskStatusCode"));
        //Role specific doc existence flags
        PerformanceUIUtil.setEL("#{pageFlowScope.pHasWrkSelfEval}",
                                returnMap.get("pHasWrkSelfEval"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pHasMgrEval}",
                                returnMap.get("pHasMgrEval"));

        Boolean showOS=(Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowOverallSummarySection}");
        // Order matters: initFinalFeedbackInfoTile sets pShowMFFInfoTile and pShowWFFInfoTile,
        // which initInfoTileParams reads and unboxes from the live pageFlowScope map passed as its
        // second argument.
        initFinalFeedbackInfoTile(returnMap);
        initInfoTileParams(returnMap,AdfFacesContext.getCurrentInstance().getPageFlowScope());
    }


    /**
     * Repaints the section rating component held by SectionListManagerBean after a contextual
     * region has computed a rating. It acts only when CalculationRatingsFlag is Y,
     * pUseCalcRatingsOnlyFlag is true or absent, and the role is not PARTICIPANT.
     */
    private void refreshCalculatedRating() {
        //Refresh calculated rating in Overall rating display if calculation has been performed by contextual region
        Boolean calculateRatings =
            toBoolean("#{bindings.CalculationRatingsFlag.inputValue}");
        String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        // An absent flag counts as true, so CalculationRatingsFlag Y with no
        // pUseCalcRatingsOnlyFlag and role MANAGER still repaints, while role PARTICIPANT never
        // does.
        Boolean useCalcRatingsOnly =
            PerformanceUIUtil.evaluateEL("#{pageFlowScope.pUseCalcRatingsOnlyFlag}") !=
            null ? (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pUseCalcRatingsOnlyFlag}") :
            /* default to true */ true;
        
        FacesContext fc = FacesContext.getCurrentInstance();
        Application app = fc.getApplication();
        SectionListManagerBean bean =
            app.evaluateExpressionGet(fc, "#{backingBeanScope.SectionListManagerBean}", SectionListManagerBean.class);

        if ((calculateRatings) && (useCalcRatingsOnly) && (!("PARTICIPANT".equals(roleTypeCode)))) {
            BigDecimal decimal = null;
                if ("WORKER".equals(roleTypeCode))
                decimal  = (BigDecimal)PerformanceUIUtil.evaluateEL("#{bindings.CalculatedRating1.inputValue}");
                if ("MANAGER".equals(roleTypeCode))
                   decimal  = (BigDecimal)PerformanceUIUtil.evaluateEL("#{bindings.CalculatedRating.inputValue}");
            //addPartialTarget
            AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
            // The rating component can be unbound, in which case nothing is repainted.
            if (bean.getSectionRatingComp() != null)
                adfctx.addPartialTarget(bean.getSectionRatingComp());
        }
    }

    /*
     * Initialize the parameters to render the infoTiles
     * in the Document Menu from the given returnMap.
     */
    private void initInfoTileParams(HashMap returnMap, Map pageFlowScopeVars) {
        // get the dynamic tab Param Map
        HashMap dynamicTabParamMap = (HashMap)returnMap.get("dynamicTabParamMap");

        // Without tab data the method returns before writing infoTileParams, pDefaultTileId or
        // pNbrOfTiles, leaving earlier values in pageFlowScope.
        if (dynamicTabParamMap == null)
            return;
        // get the pageFlowscope variables required for all infoTiles
        // this is one map, containing entries for all pageflow-scoped variables
        // passed in, shared by every infotile.
        HashMap infoTilePageFlowScopeVars = new HashMap();
        // One map is shared by every tile bean, so the showProgress entry added below is seen by
        // all tiles. Null values and values that are not Serializable are left out of it.
        Iterator pageFlowScopeVarsIter = pageFlowScopeVars.keySet().iterator();
        while (pageFlowScopeVarsIter != null && pageFlowScopeVarsIter.hasNext()) {
            String paramName = (String)pageFlowScopeVarsIter.next();
            Object paramValue = pageFlowScopeVars.get(paramName);
            // only store Serializable PageFlowScope vars
            if (paramValue != null && paramValue instanceof Serializable)
                infoTilePageFlowScopeVars.put(paramName, paramValue);
        }
        // get all possible unique sectiontypecodes in a static fixed order
        ArrayList<String> sections = new ArrayList<String>(6);
        // create the map to contain infoTileParams bean

        HashMap paramsMap = new HashMap();
        int reorderedSeq;
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        String taskCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");

        // Fixed list of codes used after the tab loop to pad paramsMap with placeholder tiles, so
        // the menu has an entry for every listed section even when the document lacks it; REG is
        // padded with ten numbered keys.
        sections.add("REG");
        sections.add("GOAL");
        sections.add("ORA_DEVGOAL");
        sections.add("OS");
        sections.add("QUESTIONNAIRE");
        sections.add("MFF");
        sections.add("WFF");

        // loop over the tabs to populate Document Menu
        PerfDocInfoTileParamsBean pb = null;
        String sectTypeCode = null;
        String sectName = null;
        Long sectId = null;
        
        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        String fromTask = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFromTask}");
        // Stays empty when the EvaluationVO has no current row; otherwise it carries the row's
        // CalculationRatingsFlag into every tile.
        String calcRatingsFlag = "";
        if(conductEvaluationUIAM.getEvaluationVO().getCurrentRow() != null)
        calcRatingsFlag =
        (String)conductEvaluationUIAM.getEvaluationVO().getCurrentRow().getAttribute("CalculationRatingsFlag");
        //for manager review task, on employee assessment region, we shouldn't show progress bar in the infotile of goal and competency
        Boolean showProgress = true;
        // Only WSEVAL opened by a MANAGER takes showProgress from pShowRatingsRegion; every other
        // task and role gets true.
        if("WSEVAL".equals(taskCode)&&"MANAGER".equals(roleTypeCode)) {
            showProgress = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowRatingsRegion}");
        }
        infoTilePageFlowScopeVars.put("showProgress",showProgress);
        int seqnum = 0;
        boolean showFinalFeedback=false;
        boolean isFinalFeedback = false;
        ArrayList<String> tabOrder = new ArrayList<String>();
        // each tab contributes three entries: section type code, name and section id
        int length = dynamicTabParamMap.size()/3;
        int competencySequence = 1;
        Long referenceSectionId = null;
        // Worked example: a map with 15 entries gives length 5, so tabs 1 to 5 are visited. The
        // loop also ends early at the first tab whose section id is null.
        for (int i = 1; i <= length; i++) {
            sectTypeCode =
                    (String)dynamicTabParamMap.get("pPerfDocTab" + String.valueOf(i) + "SectionTypeCode");
            sectName =
                    (String)dynamicTabParamMap.get("pPerfDocTab" + String.valueOf(i) + "Name");
            sectId =
                    (Long)dynamicTabParamMap.get("pPerfDocTab" + String.valueOf(i) + "EvalSectionId");
            // The section row supplies the reference section id each tile bean carries.
            EvalSectionVORowImpl secRow =conductEvaluationUIAM.findEvalSectionRow(sectId);
            referenceSectionId = secRow.getReferenceSectionId();
                    isFinalFeedback = "MFF".equals(sectTypeCode)||
                                              "WFF".equals(sectTypeCode);
            // The unboxing here relies on initFinalFeedbackInfoTile having set both page-flow tile
            // flags first.
            showFinalFeedback = ("MFF".equals(sectTypeCode)
                                 && (Boolean)pageFlowScopeVars.get(
                        "pShowMFFInfoTile")) ||
                    ("WFF".equals(sectTypeCode)
                     && (Boolean)pageFlowScopeVars.get(
                            "pShowWFFInfoTile"));

            // A tab is accepted when its id is non-null and it is not MFF or WFF, or when it is
            // MFF or WFF and its tile flag is on. A final feedback tab with the flag off is
            // skipped without taking a sequence number and without ending the loop.
            if((sectId != null) && (!isFinalFeedback) || ((sectId != null) && (isFinalFeedback) && (showFinalFeedback)))
            {
            // get TaskFlowId corresponding to this sectiontypecode
            HashMap tf =
                PerfTaskFlowUtil.getSectionTaskFlowId(roleTypeCode, sectTypeCode, fromTask);
            // seqnum counts accepted tabs and is each tile's initial sequence before the
            // renumbering below.
            seqnum++;


            String sectionTypeCode = sectTypeCode;
            // only for Competencies: append count to sectiontypecode so that we can create multiple
            // competencies tabs in dynamic tab container

            if (sectTypeCode != null &&
                "REG".equals(sectTypeCode)) {
                // Competency tabs get numbered keys so several can coexist: the first REG tab is
                // stored as REG1 and the second as REG2, while each bean keeps the plain REG code.
                sectTypeCode +=  (competencySequence++);
                sectionTypeCode =
                        "REG";
            }
            // tabOrder records the accepted keys in tab order for the renumbering passes below.
            tabOrder.add(sectTypeCode);
            paramsMap.put(sectTypeCode,
                          new PerfDocInfoTileParamsBean(seqnum, sectId, sectionTypeCode, sectName,
                                                        infoTilePageFlowScopeVars,calcRatingsFlag,
                                                        (TaskFlowId)tf.get("TaskFlowId"),
                                                        (String)tf.get("TaskFlowType"),
            conductEvaluationUIAM.findEvalSectionRow(sectId),
            (EvalSectionVORowImpl)conductEvaluationUIAM.getWFFEvalSectionVO().first(),
            (EvalSectionVORowImpl)conductEvaluationUIAM.getMFFEvalSectionVO().first(),referenceSectionId));                
            }
            else if (sectId == null) { // terminate loop when 1st null found
                break;
            }
        }

        // Reorder the infotiles: rendered ones first, in tab order
        reorderedSeq = 1;
        // Two passes renumber the accepted tiles: rendered ones get 1, 2 and so on in tab order,
        // and the first of them becomes the fallback default tile; hidden ones then continue the
        // count. For tabs A hidden, B rendered and C rendered this gives B=1, C=2, A=3.
        String firstSection="";
        for (int s = 0; s < tabOrder.size(); s++)
        {
        PerfDocInfoTileParamsBean infoTileBean =
        (PerfDocInfoTileParamsBean)paramsMap.get(tabOrder.get(s));

                if (infoTileBean.getRendered())
               {
                if(reorderedSeq==1)
                     firstSection = tabOrder.get(s);
                infoTileBean.setSequence(reorderedSeq++);
               }
        }
        // The tile count reported to the page is the number of rendered tiles but never below 5: 3
        // rendered gives 5, 7 rendered gives 7.
        int nbrOfValidTiles = reorderedSeq-1;
        nbrOfValidTiles = nbrOfValidTiles > 5? nbrOfValidTiles: 5;
        for (int s = 0; s < tabOrder.size(); s++)
        {
        PerfDocInfoTileParamsBean infoTileBean =
        (PerfDocInfoTileParamsBean)paramsMap.get(tabOrder.get(s));
            if (!infoTileBean.getRendered()) {
                 infoTileBean.setSequence(reorderedSeq++);
            }
        }
        // Instantiate all possible tabs that can be potentially created
        // in dynamic section task flow so that we can list all possibilities in the Section Menu
        seqnum++;
        // Placeholders are numbered after all accepted tiles. With 4 accepted tabs the renumbered
        // sequences are 1 to 4, seqnum becomes 5, and the placeholders take 5, 6 and onward in the
        // order of the sections list.
        for (int j = 0; j < sections.size(); j++) {
            // for every sectiontypecode, instantiate at least 1 for each possible sectiontype
            String sectionCode = sections.get(j);
            if (sectionCode != null &&
                "REG".equals(sectionCode)) {
                // REG1 to REG10 are added only where absent, so keys already taken by real
                // competency tabs keep their beans.
                for (int k = 1; k <= 10;
                     k++) {
                    String key = "REG" + k;

                    if (!paramsMap.containsKey(key)) {
                        paramsMap.put(key,
                                      new PerfDocInfoTileParamsBean(seqnum++, key));
                    }
                }
            } else {
                if (!paramsMap.containsKey(sectionCode)) {
                    paramsMap.put(sections.get(j),
                                  new PerfDocInfoTileParamsBean(seqnum++, sections.get(j)));
                }
            }
        }

        // A current REG section always maps to the first competency tile, REG1.
        String currentSectionTypeCode = (String)returnMap.get("pSectionTypeCode");
        if (currentSectionTypeCode != null && "REG".equals(currentSectionTypeCode))
        currentSectionTypeCode =
                    "REG1";      
        String infotileId = "";
        // For the FF task the default tile is WFF when that tile is rendered, else MFF when
        // rendered, and stays empty otherwise. Outside FF it is the tile of the current section,
        // and with no current section it is the first rendered tile, or null when none was
        // rendered.
        if ("FF".equals(taskCode))
        {
            PerfDocInfoTileParamsBean wkrInfotile =
            (PerfDocInfoTileParamsBean)paramsMap.get(
                "WFF");
            PerfDocInfoTileParamsBean mgrInfotile =
            (PerfDocInfoTileParamsBean)paramsMap.get(
                "MFF");
            if ((wkrInfotile != null) && (wkrInfotile.getRendered()))
            infotileId =PerfDocInfoTileParamsBean.InfoTileId.get(
                                  wkrInfotile.getSectionTypeCode());
            else if ((mgrInfotile != null) && (mgrInfotile.getRendered()))
             infotileId =PerfDocInfoTileParamsBean.InfoTileId.get(
                                  mgrInfotile.getSectionTypeCode());
        }
        else if ((currentSectionTypeCode != null)&&(!"".equals(currentSectionTypeCode)))
        {
            PerfDocInfoTileParamsBean currentInfoTile =
            (PerfDocInfoTileParamsBean)paramsMap.get(currentSectionTypeCode);
            infotileId =PerfDocInfoTileParamsBean.InfoTileId.get(
                                  currentInfoTile.getSectionTypeCode());
        }
        else
            infotileId = firstSection.isEmpty() ? null : PerfDocInfoTileParamsBean.InfoTileId.get(((PerfDocInfoTileParamsBean)paramsMap.get(firstSection)).getSectionTypeCode());
        // These three variables are what the document menu reads; they are written only on this
        // path.
        PerformanceUIUtil.setEL("#{pageFlowScope.infoTileParams}", paramsMap);
        PerformanceUIUtil.setEL("#{pageFlowScope.pDefaultTileId}", infotileId);
        PerformanceUIUtil.setEL("#{pageFlowScope.pNbrOfTiles}", nbrOfValidTiles);
    }

    /**
     * Decides which final feedback section gets a tile, records the MFF and WFF tab names in
     * pageFlowScope, and sets pReadOnlyFeedback for the feedback sections. initInfoTileParams
     * depends on the two tile flags it leaves behind.
     */
    private void initFinalFeedbackInfoTile(HashMap returnMap) {
        // get the dynamic tab Param Map
        HashMap dynamicTabParamMap = (HashMap)returnMap.get("dynamicTabParamMap");

        if (dynamicTabParamMap == null)
            return;

        int cnt = 1;
        boolean mffFound = false;
        boolean wffFound = false;
        String sectTypeCode = "";
        String sectName = "";
        //1. check to see if mff and wff ie can show the info tile for mgr feedback and wkr feedback section
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowMFFInfoTile}",Boolean.FALSE);
        // Both tile flags start as FALSE so they are never null when initInfoTileParams unboxes
        // them.
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowWFFInfoTile}",Boolean.FALSE);
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        // check for existence of MgrFeedback and WkrFeedback sections and initialize their names
        do {
            // Scans the tabs from 1 until both codes are found or a tab has no code; the body
            // always runs at least once. For tabs REG, GOAL and WFF the scan stops at tab 4, whose
            // code is null, with only wffFound set.
            sectTypeCode =
                    (String)dynamicTabParamMap.get("pPerfDocTab" + String.valueOf(cnt) + "SectionTypeCode");
            sectName =
                    (String)dynamicTabParamMap.get("pPerfDocTab" + String.valueOf(cnt) + "Name");
            if ("MFF".equals(sectTypeCode)) {
                PerformanceUIUtil.setEL("#{pageFlowScope.pMFFSectionName}", sectName);
                mffFound = true;
            } else if ("WFF".equals(sectTypeCode)) {
                PerformanceUIUtil.setEL("#{pageFlowScope.pWFFSectionName}", sectName);
                wffFound = true;
            }
            cnt++;
        } while (!(mffFound && wffFound) && sectTypeCode !=
                 null);
        // show a tile for only one of the feedback sections
        if (("MANAGER".equals(roleTypeCode)) && (mffFound && wffFound))
        {
            // A MANAGER with both sections gets the MFF tile when pShowMgrFinalFeedback is true,
            // else the WFF tile. A MANAGER with only WFF and a WORKER with WFF get the WFF tile; a
            // manager with only MFF and every other role get no tile.
            if ((Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pShowMgrFinalFeedback}"))
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowMFFInfoTile}",Boolean.TRUE);
            else
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowWFFInfoTile}",Boolean.TRUE);
        }
        else if ("MANAGER".equals(roleTypeCode) && (!mffFound && wffFound))
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowWFFInfoTile}",Boolean.TRUE);
        else if ("WORKER".equals(roleTypeCode) &&  wffFound)
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowWFFInfoTile}",Boolean.TRUE);

        // final feedback readonly flags
        String taskCode =
          (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
         // In the FF task a WORKER takes pReadOnlyEmpFeedback and a MANAGER takes
         // pReadOnlyMgrFeedback; in any other task or role the feedback is read-only.
         if ("FF".equals(taskCode) && 
                "WORKER".equals(roleTypeCode))
         {
         PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyFeedback}",
                                PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyEmpFeedback}"));
         }
         else if ("FF".equals(taskCode) && 
                  ("MANAGER".equals(roleTypeCode)))
         {
         PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyFeedback}",
                                PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyMgrFeedback}"));
         }
         else
         PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyFeedback}",Boolean.TRUE);
    }


    /**
     * Called when the user answers the Competency Remove Warning dialog.
     *
     * @param dialogEvent
     */
    public void handleRemoveCompWarning(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Entering handleRemoveCompWarning method", 
                         AppsLogger.FINER);
        }
        // Only the yes outcome removes anything; any other outcome just logs entry and exit.
        if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
            // The removal is committed at once, before the overall summary recalculation, and each
            // commit is followed by a save time stamp refresh.
            PerformanceUIUtil.invokeEL("#{bindings.removeCompetency.execute}");
             //Commit the result
            PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");
            refreshSaveTimestamp();

            ConductEvaluationUIAMImpl conductEvaluationUIAM =
                (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
            String pTaskCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
            // CONFCRIT skips the recalculation; in other tasks the second commit persists whatever
            // the recalculation changed.
            if (!"CONFCRIT".equals(pTaskCode)) {

                //update over all summary VOs.
                conductEvaluationUIAM.executeCalculatedOverallSumaryVOs();
            }

            PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");

            refreshSaveTimestamp();

            //update step status

            PerformanceUIUtil.invokeEL("#{bindings.updateStepStatus.execute}");

            //On Confirm Criteria task, lock the document
           if ("CONFCRIT".equals(pTaskCode))
            {
            // In CONFCRIT the document is locked in the logged-in person's name.
            lockDocument();
            }
            // Regions are refreshed and the calculated rating repainted before the confirmation
            // popup opens, so the removed competency is gone when the user sees the message.
            refreshContextualRegions(true);
            //Refresh calculated rating in Overall rating display if calculation has been performed by contextual region
            refreshCalculatedRating();

            PatternsPublicUtil.invokePopup(this.getRemoveCompConfirmationPopup(),
                                           null);

        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleRemoveCompWarning method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Runs when the user answers the goal removal warning. The item id comes from
     * pSelectedEvalItemId, stored by launchWorkerRemoveGoalWarningPopup, and the removal mode
     * depends on the goal management profile option.
     */
    public void handleRemoveGoalWarning(DialogEvent dialogEvent) {
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleRemoveGoalWarning method",
                             AppsLogger.FINER);
        }
        if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
            ConductEvaluationUIAMImpl conductEvaluationUIAM =
                (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
            Long evalItemId =
                (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedEvalItemId}");
            PerformanceUIUtil.getPageFlowVariable("pRoleTypeCodeToRemGoal");
            boolean isGoalDeleted = false;
            PerfReportingAnalyticsUIAMImpl am =
              (PerfReportingAnalyticsUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("PerfReportingAnalyticsUIAMDataControl").getApplicationModule();
            // If HRG_USE_GOAL_MANAGEMENT exists with a value other than N, or does not exist at
            // all, the radio button value is the removal mode. If it exists but is N or unset, a
            // goal added by the logged-in person is removed with PERF_DOC_AND_GOAL_PLAN and any
            // other with a null mode; a null goal id removes nothing and leads to the error popup.
            if(Boolean.TRUE.equals(am.profileOptionExists("HRG_USE_GOAL_MANAGEMENT"))){
                String profileValue = null ;
                profileValue = Profile.get("HRG_USE_GOAL_MANAGEMENT");
                if (profileValue != null && !profileValue.equals("N")){
                isGoalDeleted =
                        conductEvaluationUIAM.removeGoal(evalItemId,(String)getRemoveGoalSelectOneRadio().getValue(), PerformanceUIUtil.getPageFlowVariable("pRoleTypeCodeToRemGoal"));
                }
                else{
                    Long goalId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedEvalReferenceItemId}");
                    if(goalId != null){
                        Long logInPersonId = null;
                        logInPersonId =  HcmSessionUtil.getUserPersonId();
                        boolean goalAddedByLoggedInPerson = false;
                        if(logInPersonId != null)
                            goalAddedByLoggedInPerson = conductEvaluationUIAM.isGoalAddedBy(goalId,logInPersonId);
                        if(goalAddedByLoggedInPerson){
                            isGoalDeleted = conductEvaluationUIAM.removeGoal(evalItemId,"PERF_DOC_AND_GOAL_PLAN",PerformanceUIUtil.getPageFlowVariable("pRoleTypeCodeToRemGoal"));
                        }else{
                            isGoalDeleted = conductEvaluationUIAM.removeGoal(evalItemId,null, PerformanceUIUtil.getPageFlowVariable("pRoleTypeCodeToRemGoal"));
                        }
                    }
                }
            }else{
            isGoalDeleted =
                    conductEvaluationUIAM.removeGoal(evalItemId,(String)getRemoveGoalSelectOneRadio().getValue(), PerformanceUIUtil.getPageFlowVariable("pRoleTypeCodeToRemGoal"));
            }
            // The recalculation and the commit run whether or not removeGoal succeeded.
            String pTaskCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
            if (!"CONFCRIT".equals(pTaskCode)) {

                //update over all summary VOs.
                conductEvaluationUIAM.executeCalculatedOverallSumaryVOs();
            }

            //Commit the result
            PerformanceUIUtil.invokeEL("#{bindings.Commit.execute}");

           // Only a successful removal updates the step status, locks the document in any task,
           // refreshes regions and opens the confirmation; a false result opens the goal
           // management error popup instead.
           if(isGoalDeleted){
                //update step status
                PerformanceUIUtil.invokeEL("#{bindings.updateStepStatus.execute}");
                
                //goal is removed, then lock the document
                lockDocument();
                // Reset Section region so deleted goal entry is hidden
                refreshContextualRegions(true);
                //Refresh calculated rating in Overall rating display if calculation has been performed by contextual region
                refreshCalculatedRating();

                PatternsPublicUtil.invokePopup(this.getRemoveGoalConfirmationPopup(),
                                               null);
                // pSelectedGoalId moves to whichever item is current after the removal, and the
                // edit button state is updated only when such an item exists.
                PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedGoalId}",
                                        PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}"));
                if(PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.attributeValue}") != null)
                    isGoalEditable();
            }else{
                PatternsPublicUtil.invokePopup(this.getRemoveGoalFromGoalMgmtErrorPopup(),null);
            }    
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleRemoveGoalWarning method",
                             AppsLogger.FINER);
        }
    }

    

	/**
	 * Decides which remove-goal popup to open for the goal bound to EvalItemId, and records in
	 * pageFlowScope the item, its flags and the role that handleRemoveGoalWarning uses later.
	 */
	public void launchWorkerRemoveGoalWarningPopup() {
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering launchWorkerRemoveGoalWarningPopup method",
                             AppsLogger.FINER);
        }
        this.setIsOrgGoal(true);
        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();


        Long evalItemId = null;
        Long goalRefId = null;
        String mandatoryFlag = null;

        evalItemId =
                (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}");
        if (evalItemId != null) {
            // The bound item is made current in the AM's EvalItemVO so the attribute reads,
            // isGoalAssignedFromOrgGoal and isItemRatedByManager all see that item. A missing
            // current row opens no popup.
            conductEvaluationUIAM.setEvalItemCurrentRow(evalItemId);

            Row row = conductEvaluationUIAM.getEvalItemVO().getCurrentRow();
            // Nothing to do when there is no current row
            if (row != null) {
                goalRefId = (Long)row.getAttribute("ReferenceItemId");
                mandatoryFlag =
                        (String) row.getAttribute("MandatoryFlag");
                PerformanceUIUtil.setEL("#{pageFlowScope.itemMandatory}",
                                        mandatoryFlag);
                TalentUIUtil.setEL("#{pageFlowScope.pSelectedEvalItemId}",
                                evalItemId);
                TalentUIUtil.setEL("#{pageFlowScope.pSelectedEvalReferenceItemId}",
                                goalRefId);
                TalentUIUtil.setEL("#{pageFlowScope.pSelectedEvalName}",
                                 conductEvaluationUIAM.getEvalItemVO().getCurrentRow().getAttribute("Name"));
                
                Long logInPersonId = null;
                logInPersonId = HcmSessionUtil.getUserPersonId();
                boolean goalAddedByLoggedInPerson = false;
                if (logInPersonId != null) {
                    goalAddedByLoggedInPerson = conductEvaluationUIAM.isGoalAddedBy(goalRefId, logInPersonId);
                }

                RichPopup popup = null;
                // Order of checks: a mandatory item gets GoalBean's error popup; a goal assigned
                // from an org goal that the logged-in person did not add gets this instance's org
                // goal popup; otherwise who added and who rated the goal decide.
                if ("Y".equalsIgnoreCase(mandatoryFlag)) {
                    popup =
                            (RichPopup)TalentUIUtil.evaluateEL("#{backingBeanScope.GoalBean.removeGoalErrorPopup}");
                    PatternsPublicUtil.invokePopup(popup,null);
                } else if (conductEvaluationUIAM.isGoalAssignedFromOrgGoal() && !goalAddedByLoggedInPerson) {
                    popup =
                            (RichPopup)TalentUIUtil.evaluateEL("#{backingBeanScope.GoalBean.goalAssignedFromOrgGoalPopup}");
                    PatternsPublicUtil.invokePopup(getGoalAssignedFromOrgGoalPopup(),null);
                } else {
                    boolean addedByMgr = false;
                    boolean addedByWkr = false;
                    // Role of the person removing the goal
                    String roleType =
                        (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
                    // A MANAGER who added the goal counts as addedByMgr; otherwise the
                    // isGoalAddedByWorker binding is asked.
                    if ("MANAGER".equals(roleType)) {
                        if (goalAddedByLoggedInPerson) {
                            addedByMgr = true;
                        } else {
                            addedByWkr =
                                    (Boolean)PerformanceUIUtil.invokeEL("#{bindings.isGoalAddedByWorker.execute}");
                        }
                    }
                    if ("WORKER".equals(roleType) &&
                        goalAddedByLoggedInPerson) {
                        addedByWkr = true;
                    }
                    // Do following steps only if goal is not added by both manager and worker.
                    if (!addedByWkr && !addedByMgr) {
                        addedByMgr =
                                (Boolean)PerformanceUIUtil.invokeEL("#{bindings.isGoalAddedByRoleManager.execute}");
                    }
                    boolean ratedByMgr =
                        conductEvaluationUIAM.isItemRatedByManager();
                    // These flags choose the message text shown inside the popups.
                    PerformanceUIUtil.setEL("#{pageFlowScope.itemAddedByMgr}",
                                            addedByMgr);
                    PerformanceUIUtil.setEL("#{pageFlowScope.itemRatedByMgr}",
                                            ratedByMgr);
                    PerformanceUIUtil.setEL("#{pageFlowScope.itemAddedByOther}",
                                            !addedByMgr && !addedByWkr);

                    // The role is stored so handleRemoveGoalWarning passes it to removeGoal.
                    this.setIsOrgGoal(conductEvaluationUIAM.checkIsOrganizationGoal(roleType));
                    PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCodeToRemGoal}",
                                            roleType);
                    // A MANAGER gets the warning when either the worker or a manager added the
                    // goal, else the error. Any other role gets the warning only for a
                    // worker-added goal not yet rated by the manager; a worker-added goal the
                    // manager already rated gives the error popup.
                    if ("MANAGER".equalsIgnoreCase(roleType)) {
                        if (addedByWkr || addedByMgr) {
                            popup =
                                    (RichPopup)TalentUIUtil.evaluateEL("#{backingBeanScope.GoalBean.removeGoalWarningPopup}");
                            PatternsPublicUtil.invokePopup(popup,null);
                        } else {
                            popup =
                                    (RichPopup)TalentUIUtil.evaluateEL("#{backingBeanScope.GoalBean.removeGoalErrorPopup}");
                            PatternsPublicUtil.invokePopup(popup,null);
                        }
                    } else if (addedByWkr && !ratedByMgr) {
                        popup =
                                (RichPopup)TalentUIUtil.evaluateEL("#{backingBeanScope.GoalBean.removeGoalWarningPopup}");
                        PatternsPublicUtil.invokePopup(popup,null);
                    } else {
                        popup =
                                (RichPopup)TalentUIUtil.evaluateEL("#{backingBeanScope.GoalBean.removeGoalErrorPopup}");
                        PatternsPublicUtil.invokePopup(popup,null);
                    }
                }
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving launchWorkerRemoveGoalWarningPopup method",
                             AppsLogger.FINER);
        }
    }


    /**
     * Dispatches the remove action by section code; codes other than REG, GOAL and ORA_DEVGOAL do
     * nothing.
     */
    public void removeEvalItemActionListener(ActionEvent actionEvent) {
        String section =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
        if ("REG".equals(section)) {
            launchWorkerRemoveCompWarningPopup();
        } else if ("GOAL".equals(section)) {
            launchWorkerRemoveGoalWarningPopup();
        } else if ("ORA_DEVGOAL".equals(section)) {
            launchWorkerRemoveGoalWarningPopup();
        }
    }


    /*
     * Shows the popup for removing the current competency.
     */
    public void launchWorkerRemoveCompWarningPopup() {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering launchWorkerRemoveCompWarningPopup method",
                             AppsLogger.FINER);
        }

        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();


        String mandatoryFlag = null;
        Long compid = null;

        // The competency bound to EvalItemId is stored and made current in the AM before its flags
        // are read; a null id opens no popup.
        compid =
                (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}");
        if (compid != null) {
            TalentUIUtil.setEL("#{pageFlowScope.pSelectedEvalItemId}", compid);
            conductEvaluationUIAM.setEvalItemCurrentRow(compid);
            Row row = conductEvaluationUIAM.getEvalItemVO().getCurrentRow();
            // The mandatory flag stays null when there is no current row
            if (row != null) {
                mandatoryFlag = (String)row.getAttribute("MandatoryFlag");
            }
            // The added-by and rated-by flags go into pageFlowScope for the popup text.
            boolean addedByMgr = conductEvaluationUIAM.isItemAddedByManager();
            boolean ratedByMgr = conductEvaluationUIAM.isItemRatedByManager();

            PerformanceUIUtil.setEL("#{pageFlowScope.itemMandatory}",
                                    mandatoryFlag);
            PerformanceUIUtil.setEL("#{pageFlowScope.itemAddedByMgr}",
                                    addedByMgr);
            PerformanceUIUtil.setEL("#{pageFlowScope.itemRatedByMgr}",
                                    ratedByMgr);

            // Both popups come from the CompetencyBean instance in backingBeanScope, not from this
            // instance's fields.
            RichPopup warningPopup =
                (RichPopup)TalentUIUtil.evaluateEL("#{backingBeanScope.CompetencyBean.removeCompWarningPopup}");
            RichPopup errorPopup =
                (RichPopup)TalentUIUtil.evaluateEL("#{backingBeanScope.CompetencyBean.removeCompErrorPopup}");

            //A mandatory competency gets the error popup, any other competency the warning popup
            if ("Y".equalsIgnoreCase(mandatoryFlag)) {
                PatternsPublicUtil.invokePopup(errorPopup,null);
            } else {
                if ("MANAGER".equalsIgnoreCase((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"))) {
                    PatternsPublicUtil.invokePopup(warningPopup,null);
                } else {
                    if (!addedByMgr && !ratedByMgr) {
                        PatternsPublicUtil.invokePopup(warningPopup,null);
                    } else {
                        PatternsPublicUtil.invokePopup(warningPopup,null);
                    }
                }
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving launchWorkerRemoveCompWarningPopup method",
                             AppsLogger.FINER);
        }
    }


    /**
     * Manager-side remove action: an org-assigned goal gets the org goal popup; a goal added by
     * the worker or a manager gets mgrRemoveGoalPopup after isOrgGoal is refreshed; anything else
     * gets the error popup. All three popups are this instance's bindings, and a null item id
     * opens none.
     */
    public void handleRemoveGoalByMgr(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleRemoveGoalByMgr method", AppsLogger.FINER);
        }
        this.setIsOrgGoal(true);
        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        // MANAGER is recorded up front as the role handleRemoveGoalWarning will pass to
        // removeGoal.
        PerformanceUIUtil.setEL("#{pageFlowScope.pRoleTypeCodeToRemGoal}",
                               "MANAGER");
        Long goalid =
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}");
        if (goalid != null) {
            if (conductEvaluationUIAM.isGoalAssignedFromOrgGoal()) {
                PatternsPublicUtil.invokePopup(getGoalAssignedFromOrgGoalPopup(),null);
            } else {
                boolean isAddedByWorker =
                    (Boolean)PerformanceUIUtil.invokeEL("#{bindings.isGoalAddedByWorker.execute}");
                boolean isAddedByManager =
                    (Boolean)PerformanceUIUtil.invokeEL("#{bindings.isGoalAddedByManager.execute}");
                if (isAddedByWorker || isAddedByManager) {
                    this.setIsOrgGoal(conductEvaluationUIAM.checkIsOrganizationGoal("MANAGER"));
                    PatternsPublicUtil.invokePopup(getMgrRemoveGoalPopup(),null);
                } else {
                    PatternsPublicUtil.invokePopup(getRemoveGoalErrorPopup(),null);
                }
            }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleRemoveGoalByMgr method", AppsLogger.FINER);
        }
    }

    /*
        * Disclosure listener of a section: when the section is expanded it is selected,
        * saved and refreshed.
        */
    public void setSelectedSection(DisclosureEvent disclosureEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering setSelectedSection method", AppsLogger.FINER);
        }

        // The manager evaluation counts as finished when the task is MGREVAL and its step status
        // is COMP; in that state the section is still selected but not saved.
        boolean isMgrEvalStepComplete = false;
        String stepCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        String stepStatus = (String)PerformanceUIUtil.invokeEL("#{bindings.getStepStatus.execute}");
        String role = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        Boolean readOnlyDetails = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyDetails}");
        // The manager evaluation step is complete when the task is MGREVAL and its status COMP
        if (stepCode != null && stepCode.equals("MGREVAL") && stepStatus !=null && stepStatus.equals("COMP"))
        {
         isMgrEvalStepComplete=true;
        }
        // Collapsing a section does nothing. Expanding selects it, saves and re-queries its items
        // when details are editable, and refreshes the contextual regions in every case.
        if (disclosureEvent.isExpanded()) {
            PerformanceUIUtil.invokeEL("#{bindings.setSelectedSection.execute}");
            if (Boolean.TRUE.equals(!readOnlyDetails) && !isMgrEvalStepComplete)
                {
                        this.performAutoSave();
                        ConductEvaluationUIAMImpl conductEvaluationUIAM =
                                                (ConductEvaluationUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
                        conductEvaluationUIAM.executeEvalItemVO();
                        PerformanceUIUtil.setEL("#{requestScope.pRefreshSectionRegion}", true);
               }
            
            this.refreshContextualRegions(true);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving setSelectedSection method", AppsLogger.FINER);
        }
    }

    /**
     * Action counterpart of the disclosure listener: HEADER only flags the section region for
     * refresh, other sections are selected and saved under the same conditions, but no contextual
     * region refresh follows.
     */
    public void setSelectedSection(ActionEvent event) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering setSelectedSection method", AppsLogger.FINER);
        }
        String sectionTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");

        if("HEADER".equals(sectionTypeCode)){
            PerformanceUIUtil.setEL("#{requestScope.pRefreshSectionRegion}",
                                    true);
            return;
        }
        boolean isMgrEvalStepComplete = false;
        String stepCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        String stepStatus = (String)PerformanceUIUtil.invokeEL("#{bindings.getStepStatus.execute}");
        String role = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        Boolean readOnlyDetails = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyDetails}");
        // The manager evaluation step is complete when the task is MGREVAL and its status COMP
        if (stepCode != null && stepCode.equals("MGREVAL") && stepStatus !=null && stepStatus.equals("COMP"))
        {
         isMgrEvalStepComplete=true;
        }
        
        PerformanceUIUtil.invokeEL("#{bindings.setSelectedSection.execute}");
        
        if (Boolean.TRUE.equals(!readOnlyDetails) && !isMgrEvalStepComplete)
            {
                    this.performAutoSave();
                    ConductEvaluationUIAMImpl conductEvaluationUIAM =
                                            (ConductEvaluationUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
                    conductEvaluationUIAM.executeEvalItemVO();
                    PerformanceUIUtil.setEL("#{requestScope.pRefreshSectionRegion}", true);
           }
       
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving setSelectedSection method", AppsLogger.FINER);
            }
    }
    
    /*
         * Adds the competency with the given content item id through the CompetencyBean.
         */
        public void handleAddCompetencyEvent(Long pContentItemId) {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Entering handleAddCompetencyEvent method", AppsLogger.FINER);
            }
            // Delegates to the instance registered as CompetencyBean, so the duplicate popup shown
            // is the one bound on that instance.
            SectionBean bean =
                (SectionBean)PerformanceUIUtil.evaluateEL("#{backingBeanScope.CompetencyBean}");
            bean.addCompetency(pContentItemId);

            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Leaving handleAddCompetencyEvent method", AppsLogger.FINER);
            }
        }
    
        /*
         * This method is called to add competency to CE section.
         */
        public void addCompetency(Long pContentItemId) {
            // A null id is ignored entirely, with no save and no refresh.
            if (pContentItemId != null) {
                PerformanceUIUtil.setEL("#{pageFlowScope.competencyId}",
                                        pContentItemId);
                // pageFlowScope.competencyId carries the id into the addCompetencies binding. A
                // true result opens the duplicate error popup and a false one updates the step
                // status; both paths then save and refresh.
                Boolean retVal = (Boolean)PerformanceUIUtil.invokeEL("#{bindings.addCompetencies.execute}");
                if (retVal) {
                    PatternsPublicUtil.invokePopup(getNoDuplicateCompErrorPopup(), null);
                }
                else{
                        PerformanceUIUtil.invokeEL("#{bindings.updateStepStatus.execute}");
                }
                this.performAutoSave();
                this.refreshContextualRegions(true);
            }
        }
        
        /**
         * Locks the document in the name of the logged-in person read from the AM's HCM
         * parameters.
         */
        private void lockDocument(){

            ConductEvaluationUIAMImpl conductEvaluationUIAM =
                (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
            Long pLoggedInPersonId =
                conductEvaluationUIAM.getHcmParams().getUserPersonId();
            conductEvaluationUIAM.lockDocument(pLoggedInPersonId);
        }
        
        
    
    /*
         * Handles the add goal event: stores the payload, with the current role as owner,
         * in pageFlowScope and adds the goal.
         */
        public void handleAddGoalEvents(HashMap payLoad) {
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "Entering handleAddGoalEvents method", AppsLogger.FINER);
            }
            // The caller's payload map is modified: ownedBy is added with the current role before
            // the map is stored in pGoalInfo for the addGoal binding.
            payLoad.put("ownedBy",
                                   PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"));
            PerformanceUIUtil.setEL("#{pageFlowScope.pGoalInfo}",
                                    payLoad);
           PerformanceUIUtil.invokeEL("#{bindings.addGoal.execute}");
           PerformanceUIUtil.invokeEL("#{bindings.updateStepStatus.execute}");
                FacesContext fc = FacesContext.getCurrentInstance();
                Application app = fc.getApplication();
                // Regions are refreshed through the GoalBean instance, while the save runs on this
                // one.
                SectionBean bean =
                    app.evaluateExpressionGet(fc, "#{backingBeanScope.GoalBean}",
                                                    SectionBean.class);
                this.performAutoSave();
                bean.refreshContextualRegions(true);

                String sectionTypeCode =(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
                    ConductEvaluationUIAMImpl conductEvaluationUIAM =
                (ConductEvaluationUIAMImpl)PerformanceUIUtil.getAM("ConductEvaluationUIAMDataControl");
                // The item list is re-queried with the sort value currently selected in
                // SectionListManagerBean's goalSortLOV, so the new goal appears in the chosen
                // order.
                conductEvaluationUIAM.executeEvalItemVO((String)PerformanceUIUtil.evaluateEL("#{backingBeanScope.SectionListManagerBean.goalSortLOV.value}"),
                                                        (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}"));
                //Flag the section region for refresh
                PerformanceUIUtil.setEL("#{requestScope.pRefreshSectionRegion}", true);
                if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                    AppsLogger.write(this, "Leaving handleAddGoalEvents method", AppsLogger.FINER);
                }
        }
        
        
        /**
         * Repaints the bound containing layout and refreshes the contextual regions; when the
         * layout is unbound neither happens.
         */
        public void refreshContainingPanelGroupLayout() {
            
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                 AppsLogger.write(this, "Entering refreshContainingPanelGroupLayout method",
                                  AppsLogger.FINER);
             }
            AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();

            if (this.getContainingPanelGroupLayout()!=null) {
                adfctx.addPartialTarget(this.containingPanelGroupLayout);
                this.refreshContextualRegions(true);
            }
                
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                 AppsLogger.write(this, "Leaving refreshContainingPanelGroupLayout method",
                                  AppsLogger.FINER);
             }   

        }

    
    //Map to hold the Show Hide combinations for the Goal Pop Up from inside the evaluation.

    /**
     * Method to add a Goal to a section.
     * @param actionEvent
     */
    public void handleAddGoal(ActionEvent actionEvent) {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleAddGoal method", AppsLogger.FINER);
        }
        
        // Fill the HashMap 'pCreateGoalPayloadMap' with the data
        // and raise the create goal event using this PayloadMap.
        
        //Local variables used.
        Long docTypeId = null;
        Long reviewPeriodId = null;
        boolean goalPlanAssigned = true;
        String goalAlgoType = null;


        // The goal plan ids stay null when the binding returns no details map.
        HashMap goalPlanDetails = 
            (HashMap)PerformanceUIUtil.invokeEL("#{bindings.getDetailsForGoalPlan.execute}");
        if (goalPlanDetails != null) {
            docTypeId = (Long)goalPlanDetails.get("docTypeId");
            reviewPeriodId = (Long)goalPlanDetails.get("reviewPeriodId");
            goalPlanAssigned = 
                    ((Boolean)goalPlanDetails.get("goalPlanAssigned")).booleanValue();
            goalAlgoType = (String)goalPlanDetails.get("goalAlgoType");
            
        }
        
        // The section region is flagged not to refresh in this request while the create goal flow
        // is raised.
        PerformanceUIUtil.setEL("#{requestScope.pRefreshSectionRegion}", false);
        HashMap pParameterMap = new HashMap();
        ConductEvaluationUIAMImpl conductEvaluationUIAM = 
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        Long pLoggedInPersonId =
            conductEvaluationUIAM.getHcmParams().getUserPersonId();
        // pParameterMap records the logged-in person as the one assigning the goal, and the
        // requester from pageFlowScope.
        pParameterMap.put("AssignedByPersonId", pLoggedInPersonId);
        pParameterMap.put("RequesterPersonId", 
                          PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRequesterPersonId}"));

        HashMap pPayLoadMap = new HashMap();
        pPayLoadMap.put("pGoalType", "PERFORMANCE");
        pPayLoadMap.put("pParameterMap", pParameterMap);
        pPayLoadMap.put("pAssignmentId", 
                        PerformanceUIUtil.evaluateEL("#{bindings.AssignmentId.inputValue}"));
        pPayLoadMap.put("pGoalUIContext", 
                        PerformanceUIUtil.evaluateEL("#{pageFlowScope.pGoalUIContext}"));
        pPayLoadMap.put("pParentFlow", 
                        PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParentFlow}"));
        pPayLoadMap.put("pHasWorkerDirectReports", 
                        null);
        pPayLoadMap.put("pWorkerPersonId", 
                        PerformanceUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}"));
        pPayLoadMap.put("pAlignComponnentId", 
                        actionEvent.getComponent().getClientId(FacesContext.getCurrentInstance()));
        pPayLoadMap.put("pGoalEditMode", "CREATE_GOAL");
        pPayLoadMap.put("pDocTypeId", docTypeId);
        pPayLoadMap.put("pReviewPeriodId", reviewPeriodId);
        pPayLoadMap.put("pUseWorkerGoalsFlag", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pUseWorkerGoalsFlag}"));
        pPayLoadMap.put("pGoalPlanAlgo", goalAlgoType);
        //Creating HashMap to hold Performance Document related information to pass to the create goal flow
        HashMap perfDocParamMap = new HashMap();
        
        perfDocParamMap.put("pPerfDocId",PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}"));
        perfDocParamMap.put("pPerfDocStartDate",PerformanceUIUtil.evaluateEL("#{bindings.StartDate.inputValue}"));  
        perfDocParamMap.put("pPerfDocEndDate",PerformanceUIUtil.evaluateEL("#{bindings.EndDate.inputValue}")); 
        
        //Adding Doc Param Map inside Payload Map.
        pPayLoadMap.put("pPerfDocParamMap",perfDocParamMap);
        
        // The payload is in pageFlowScope before raiseCreateGoalEvent executes, and the evaluation
        // is saved only after the event was raised.
        PerformanceUIUtil.setEL("#{pageFlowScope.pCreateGoalPayloadMap}", pPayLoadMap);       

        PerformanceUIUtil.invokeEL("#{bindings.raiseCreateGoalEvent.execute}");

        // Save the evaluation data.
        performAutoSave();

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleAddGoal method", AppsLogger.FINER);
        }
    }


   
        /**
         * Method to get the configuration for the default Enabling of Show Hide at the OOB Level.
         */
        
    public HashMap getGoalCreateShowHideMap() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getGoalCreateShowHideMap method", AppsLogger.FINER);
        }
        GoalCreateShowHideMap = new HashMap<String, Object>();
        GoalCreateShowHideMap.put("pShowDescription", "Y");
        GoalCreateShowHideMap.put("pShowTargetCompletionDate", "Y");
        GoalCreateShowHideMap.put("pShowStatus", "Y");
		GoalCreateShowHideMap.put("pShowSaveAndAddAnother", "N");
		GoalCreateShowHideMap.put("pShowMoreLink", "N");

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getGoalCreateShowHideMap method", AppsLogger.FINER);
        }
        return GoalCreateShowHideMap;
    }                

           

    /**
     * Method to invoke the create Performance Goal flow
     * @param actionEvent
     */
    public void handleAddPerformanceGoal(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleAddPerformanceGoal method", AppsLogger.FINER);
        }

        //Local variables used.
        Long docTypeId = null;
        Long reviewPeriodId = null;
        boolean goalPlanAssigned = true;
        String goalAlgoType = null;
           

        // Worker id, goal type and edit mode are set before the goal plan check, so they are in
        // pageFlowScope even when the error popup opens.
        PerformanceUIUtil.setEL("#{pageFlowScope.pAddGoalWorkerId}", 
                        PerformanceUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}"));
                
        PerformanceUIUtil.setEL("#{pageFlowScope.pCreateGoalTypeCode}", 
                        "PERFORMANCE");
                
        PerformanceUIUtil.setEL("#{pageFlowScope.pGoalEditMode}", 
                        "CREATE_GOAL");
                
        HashMap goalPlanDetails = 
            (HashMap)PerformanceUIUtil.invokeEL("#{bindings.getDetailsForGoalPlan.execute}");
        if (goalPlanDetails != null) {
            docTypeId = (Long)goalPlanDetails.get("docTypeId");
            reviewPeriodId = (Long)goalPlanDetails.get("reviewPeriodId");
            goalPlanAssigned = 
                    ((Boolean)goalPlanDetails.get("goalPlanAssigned")).booleanValue();
            goalAlgoType = (String)goalPlanDetails.get("goalAlgoType");    
        }
        if (!goalPlanAssigned) {
            PatternsPublicUtil.invokePopup(getNoGoalPlanErrorPopup(), null);
            
        } else {
            PerformanceUIUtil.setEL("#{pageFlowScope.pDocTypeId}",docTypeId);
            PerformanceUIUtil.invokeEL("#{bindings.raiseShowAddPerformanceGoalEvent.execute}");
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleAddPerformanceGoal method", AppsLogger.FINER);
        }
    }

    /**
     * Method to set ROle Action Params.
     */
    public void setRoleActionParams() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering setRoleActionParams method", AppsLogger.FINER);
        }

        ConductEvaluationUIAMImpl conductEvaluationUIAM = 
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        
        HashMap roleActionsMap = 
            conductEvaluationUIAM.getRoleActionParams();
        if (roleActionsMap != null) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrCompetencyRatings}", 
                            roleActionsMap.get("pShowMgrCompetencyRatings"));       
            
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrCompetencyComments}", 
                            roleActionsMap.get("pShowMgrCompetencyComments"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrGoalRatings}", 
                            roleActionsMap.get("pShowMgrGoalRatings"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrGoalComments}", 
                            roleActionsMap.get("pShowMgrGoalComments"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrDevGoalRatings}", 
                            roleActionsMap.get("pShowMgrDevGoalRatings"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrDevGoalComments}", 
                            roleActionsMap.get("pShowMgrDevGoalComments"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrOverallRatings}", 
                            roleActionsMap.get("pShowMgrOverallRatings"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrOverallComments}", 
                            roleActionsMap.get("pShowMgrOverallComments"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowMgrFinalFeedbackComments}", 
                            roleActionsMap.get("pShowMgrFinalFeedbackComments"));               

            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab1SectionTypeCode}", 
                            "HEADER");
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab1SectionTypeCode}", 
                            roleActionsMap.get("pPerfDocTab1SectionTypeCode"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab2SectionTypeCode}", 
                            roleActionsMap.get("pPerfDocTab2SectionTypeCode"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab3SectionTypeCode}", 
                            roleActionsMap.get("pPerfDocTab3SectionTypeCode"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab4SectionTypeCode}", 
                            roleActionsMap.get("pPerfDocTab4SectionTypeCode"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab5SectionTypeCode}", 
                            roleActionsMap.get("pPerfDocTab5SectionTypeCode"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab6SectionTypeCode}", 
                            roleActionsMap.get("pPerfDocTab6SectionTypeCode"));               

            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab1Name}", 
                            roleActionsMap.get("pPerfDocTab1Name"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab2Name}", 
                            roleActionsMap.get("pPerfDocTab2Name"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab3Name}", 
                            roleActionsMap.get("pPerfDocTab3Name"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab4Name}", 
                            roleActionsMap.get("pPerfDocTab4Name"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab5Name}", 
                            roleActionsMap.get("pPerfDocTab5Name"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab6Name}", 
                            roleActionsMap.get("pPerfDocTab6Name"));               

            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab1EvalSectionId}", 
                            roleActionsMap.get("pPerfDocTab1EvalSectionId"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab2EvalSectionId}", 
                            roleActionsMap.get("pPerfDocTab2EvalSectionId"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab3EvalSectionId}", 
                            roleActionsMap.get("pPerfDocTab3EvalSectionId"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab4EvalSectionId}", 
                            roleActionsMap.get("pPerfDocTab4EvalSectionId"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab5EvalSectionId}", 
                            roleActionsMap.get("pPerfDocTab5EvalSectionId"));       
                            
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocTab6EvalSectionId}", 
                            roleActionsMap.get("pPerfDocTab6EvalSectionId"));       
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving setRoleActionParams method", AppsLogger.FINER);
        }
    }

    /**
     * Handle the signature checkbox value change event.
     * @param valueChangeEvent
     */
    public void signatureCheckBoxValueChangeListener(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering signatureCheckBoxValueChangeListener method", AppsLogger.FINER);
        }
        Boolean newValue = (Boolean)valueChangeEvent.getNewValue();
        boolean sigCbChecked = newValue != null ? newValue.booleanValue(): false;
        
        ConductEvaluationUIAMImpl conductEvaluationUIAM = 
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        conductEvaluationUIAM.setSignatureCheckbox(sigCbChecked);
        
        boolean disableSubmitButton = newValue != null ? !newValue.booleanValue() : true;
        PerformanceUIUtil.setEL("#{pageFlowScope.pDisableFinalFeedbackSubmitButton}", 
                                disableSubmitButton);
        PerformanceUIUtil.invokeEL("#{bindings.raiseSignatureCheckEvent.execute}");

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving signatureCheckBoxValueChangeListener method", AppsLogger.FINER);
        }
      }
    
    /**
     * Method to return the signature check event payload
     * @return
     */
    public HashMap raiseSignatureCheckEvent() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering signatureCheckBoxValueChangeListener method", AppsLogger.FINER);
        }
    
        HashMap payLoadMap = new HashMap();
        payLoadMap.put("EvaluationId", PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.attributeValue}"));
        payLoadMap.put("DisableFinalFeedbackSubmitButton", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pDisableFinalFeedbackSubmitButton}"));
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving signatureCheckBoxValueChangeListener method", AppsLogger.FINER);
        }
        return payLoadMap;
      }
    
    /**
     * Method to handle the Add Competency Popup
     * @param actionEvent
     */
    public void launchAddCompetencyPopup(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering launchAddCompetencyPopup method", AppsLogger.FINER);
        }
           
        PerformanceUIUtil.setEL("#{pageFlowScope.pActivateContentItemSearchFlow}",true);
        PerformanceUIUtil.invokeEL("#{bindings.raiseSearchContentItemEvent.execute}");
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving launchAddCompetencyPopup method", AppsLogger.FINER);
        }
    }


    /**
     * Method to call raise search Content Item event
     * @return
     */
    public HashMap raiseSearchContentItemEvent(){
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this, "raiseSearchContentItemEvent method", AppsLogger.FINER);
        }
        
        Long referenceSectionId = (Long) TalentUIUtil.evaluateEL("#{pageFlowScope.pReferenceSectionId}");
        ConductEvaluationUIAMImpl conductEvaluationUIAM = (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        Long valueSetId = conductEvaluationUIAM.getValueSetIdFromReferenceSectionId(referenceSectionId);
        
        HashMap payLoad = new HashMap();
        payLoad.put("contentValueSetId", valueSetId);
        return payLoad;
    }
    
    /**
     * Saves only when pReadOnlyDetails is exactly FALSE, so null counts as read-only here; the
     * move to the next competency happens either way.
     */
    public void setNextCompetency(ActionEvent actionEvent) {
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering setNextCompetency method", AppsLogger.FINER);
        }
        
        Boolean readOnlyDetails = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyDetails}");
        if (Boolean.FALSE.equals(readOnlyDetails)) {
            performAutoSave();
        }
            
        PerformanceUIUtil.invokeEL("#{bindings.nextCompetency.execute}");

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving setNextCompetency method", AppsLogger.FINER);
        }
     }
     
     /**
      * Same save rule as setNextCompetency before moving back.
      */
     public void setPreviousCompetency(ActionEvent actionEvent) {
         
         if (AppsLogger.isEnabled(AppsLogger.FINER)) {
             AppsLogger.write(this, "Entering setPreviousCompetency method", AppsLogger.FINER);
         }          
         
         Boolean readOnlyDetails = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyDetails}");
         if (Boolean.FALSE.equals(readOnlyDetails)) {
             performAutoSave();
         }
            
        PerformanceUIUtil.invokeEL("#{bindings.previousCompetency.execute}");

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving setPreviousCompetency method", AppsLogger.FINER);
        }
     }
     
     /**
      * Always saves before selecting, without checking the read-only flag.
      */
     public void setSelectedCompetency(ActionEvent actionEvent) {
          if (AppsLogger.isEnabled(AppsLogger.FINER)) {
              AppsLogger.write(this, "Entering setSelectedCompetency method", AppsLogger.FINER);
          } 
          
          performAutoSave();
          PerformanceUIUtil.invokeEL("#{bindings.setSelectedCompetency.execute}");
          
          if (AppsLogger.isEnabled(AppsLogger.FINER)) {
              AppsLogger.write(this, "Leaving setSelectedCompetency method", AppsLogger.FINER);
          }
     }


 
    /**
     * Method to mark a Goal as editable and navigate the user into 
     * the detail page for the Goal.
     */
    public void setGoalEditable(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering setGoalEditable method", AppsLogger.FINER);
        }

        HashMap pGoalEditableMap = (HashMap)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pIsGoalEditableMap}");      
        if (null == pGoalEditableMap) {
            pGoalEditableMap = new HashMap();
        } 
        // Keys are the item id's String form, so id 101 stores "101" with Y; isGoalEditable looks
        // up pSelectedGoalId the same way.
        pGoalEditableMap.put(PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}").toString(),"Y");
        PerformanceUIUtil.setEL("#{pageFlowScope.pIsGoalEditableMap}", pGoalEditableMap);
        
      DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding iter = bindings.findIteratorBinding("EvalItemVOIterator");
      
      if (iter != null) {
        Row row = iter.getCurrentRow(); 
        if (row != null) {
            // The row key string lets refreshEvalItem make this row current again after
            // re-querying.
            String rowKeyStr = row.getKey().toStringFormat(true);
            row.getKey();
            PerformanceUIUtil.setEL("#{pageFlowScope.pGoalRowKeyString}", rowKeyStr);
        }
      }  
        
        String sectionTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
        // Development goals also pass the person id and role to the detail flow and use the
        // devGoalDetail outcome; every other section uses goalDetail.
        if("ORA_DEVGOAL".equals(sectionTypeCode)) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerPersonId}", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonId}"));// dev goal
            PerformanceUIUtil.setEL("#{pageFlowScope.pPerformerRole}", PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}"));// dev goal
            TalentUIUtil.navigate(actionEvent, "devGoalDetail");      
        }
        else {
            TalentUIUtil.navigate(actionEvent, "goalDetail");
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving setGoalEditable method", AppsLogger.FINER);
        }
    }



    /**
     * Syncs pIsGoalEditable and the edit button: an item already marked in pIsGoalEditableMap is
     * being edited, so the flag is Y and the button disabled; otherwise N and enabled. A completed
     * goal forces N and a disabled button, and nothing happens while the button is unbound.
     */
    private void isGoalEditable() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering isGoalEditable method",
                             AppsLogger.FINER);
        }

        if (goalEditButton != null) {
            String goalid =
                (String)PerformanceUIUtil.getPageFlowVariable("pSelectedGoalId");
            HashMap pGoalEditableMap =
                (HashMap)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pIsGoalEditableMap}");
            // Worked example: with map {"101": Y}, selected 101 gives Y and a disabled button;
            // selected 102 gives N and an enabled one; if 102 is completed it ends N and disabled.
            if (pGoalEditableMap != null && goalid != null) {
                String iseditable = (String)pGoalEditableMap.get(goalid);
                if (null == iseditable) {
                    PerformanceUIUtil.setEL("#{pageFlowScope.pIsGoalEditable}",
                                            "N");
                    goalEditButton.setDisabled(false);
                } else {
                    PerformanceUIUtil.setEL("#{pageFlowScope.pIsGoalEditable}",
                                            "Y");
                    goalEditButton.setDisabled(true);
                }
            } else {
                PerformanceUIUtil.setEL("#{pageFlowScope.pIsGoalEditable}", "N");
                goalEditButton.setDisabled(false);
            }
            Boolean isStatusCompleted =
                (Boolean)PerformanceUIUtil.invokeEL("#{bindings.isGoalStatusCompleted.execute}");
            if (isStatusCompleted) {
                PerformanceUIUtil.setEL("#{pageFlowScope.pIsGoalEditable}",
                                        "N");
                goalEditButton.setDisabled(true);
            }

            AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
            adfctx.addPartialTarget(goalEditButton);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving isGoalEditable method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Navigates to the next goal. When the document is editable and a goal
     * date warning has to be shown, the navigation is deferred; otherwise the
     * document is auto-saved first.
     * 
     * @param actionEvent
     */
    public void setNextGoal(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering setNextGoal method",
                             AppsLogger.FINER);
        }

        // When the document is editable and the goal date warning opens, NEXT is stored in
        // pGoalNavAction and the move waits for confirmToSaveGoal; otherwise it saves and moves.
        // Read-only documents move without saving.
        boolean isGoalDateWarningDisplayed = false;
        Boolean readOnlyDetails =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyDetails}");
        if (Boolean.TRUE.equals((!readOnlyDetails))) {
            if (showGoalDateWarning()) {
                PerformanceUIUtil.setEL("#{pageFlowScope.pGoalNavAction}",
                                        "NEXT");
                isGoalDateWarningDisplayed = true;
            } else {
                performAutoSave();
            }
        }

        if (isGoalDateWarningDisplayed == false) {
            PerformanceUIUtil.invokeEL("#{bindings.nextGoal.execute}");
            PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedGoalId}",
                                    PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}"));
            isGoalEditable();
        }
        // Runs in both cases, so when the move is deferred the item selector is put back on the
        // goal still current.
        PerformanceUIUtil.setEL("#{bindings.EvalItemSelection.inputValue}",
                                PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}"));
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving setNextGoal method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Navigates to the previous goal. When the document is editable and a
     * goal date warning has to be shown, the navigation is deferred; otherwise
     * the document is auto-saved first.
     * 
     * @param actionEvent
     */
    public void setPreviousGoal(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering setPreviousGoal method",
                             AppsLogger.FINER);
        }

        // Same deferral rule as setNextGoal, with PREVIOUS as the pending action.
        boolean isGoalDateWarningDisplayed = false;
        Boolean readOnlyDetails =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyDetails}");
        if (Boolean.TRUE.equals((!readOnlyDetails))) {
            if (showGoalDateWarning()) {
                PerformanceUIUtil.setEL("#{pageFlowScope.pGoalNavAction}",
                                        "PREVIOUS");
                isGoalDateWarningDisplayed = true;
            } else {
                performAutoSave();
            }
        }

        if (isGoalDateWarningDisplayed == false) {
            PerformanceUIUtil.invokeEL("#{bindings.previousGoal.execute}");
            PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedGoalId}",
                                    PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}"));
            isGoalEditable();
        }

        PerformanceUIUtil.setEL("#{bindings.EvalItemSelection.inputValue}",
                                PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}"));

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving setPreviousGoal method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Action event handler for selecting a goal.
     * 
     * @param actionEvent
     */
    public void setSelectedGoal(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering setSelectedGoal method",
                             AppsLogger.FINER);
        }
        // Saves without the goal date warning check, then selects the goal and updates the edit
        // button state.
        performAutoSave();
        PerformanceUIUtil.invokeEL("#{bindings.setSelectedGoal.execute}");

        isGoalEditable();

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving setSelectedGoal method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Only logs entry; no refresh event is raised.
     */
    public void raiseRefreshOverviewRegionsEvent() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering and leaving raiseRefreshOverviewRegionsEvent method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Commits the pending changes when auto save is enabled, updates the step
     * status to in progress on the first save, locks the document for goal and
     * competency sections of the CONFCRIT task and recalculates the overall
     * summaries for other tasks.
     */
    private void performAutoSave() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering performAutoSave method",
                             AppsLogger.FINER);
        }

        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        StatusEngineUIAMImpl statusEngineUIAM =
            (StatusEngineUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("StatusEngineUIAMDataControl").getApplicationModule();
        // pCommitDone records whether the first block committed; it feeds the lock decision below.
        String pCommitDone = "N";
        String updateStepStatus =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pUpdateStepStatus}");
        // A null pUpdateStepStatus marks the first save in this flow: with auto save on, the step
        // moves to INPROG and the marker is set to N so later calls skip the status update. Later
        // calls only commit when auto save is on.
        if (null == updateStepStatus) {
            String performAutoSave = null;
            performAutoSave =
                    (String)PerformanceUIUtil.getPageFlowVariable("pPerformAutoSave");
            if (performAutoSave != null &&
                performAutoSave.equals("Y")) { //check for auto save
                Long pEvaluationId =
                    (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");

                Long pWorkerId =
                    (Long)PerformanceUIUtil.evaluateEL("#{bindings.WorkerId.inputValue}");
                // The worker id falls back to the current evaluation row when the binding has
                // none.
                if (pWorkerId == null) {
                    EvaluationVORowImpl evalRow =
                        (EvaluationVORowImpl)conductEvaluationUIAM.getEvaluationVO().getCurrentRow();
                    if (evalRow != null) {
                        pWorkerId = evalRow.getWorkerId();
                    }
                }
                String pStepCode =
                    (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
                statusEngineUIAM.updateStatus(pEvaluationId, pWorkerId,
                                              pStepCode, "INPROG");
                PerformanceUIUtil.setEL("#{pageFlowScope.pUpdateStepStatus}",
                                        "N");
                conductEvaluationUIAM.getTransaction().commit();
                pCommitDone = "Y";
            }
        } else {
            String performAutoSave =
                (String)PerformanceUIUtil.getPageFlowVariable("pPerformAutoSave");
            if (performAutoSave != null && performAutoSave.equals("Y")) {
                conductEvaluationUIAM.getTransaction().commit();
                pCommitDone = "Y";
            }

        }
        String pTaskCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");

        String pSectionTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
        Boolean pSwitchSection =
            (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSwitchSection}");
        // The transaction dirty flag is read after any commit above, so it reflects only changes
        // made since.
        Boolean dirtyTxn =
            (Boolean)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationVOIterator.dataControl.TransactionDirty}");
        pSwitchSection = pSwitchSection == null ? false : pSwitchSection;
        dirtyTxn = dirtyTxn == null ? false : dirtyTxn;

        String initialLoad =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pInitialLoad}");
        initialLoad = initialLoad == null ? "false" : initialLoad;

        // Locking applies to CONFCRIT goal, development goal and REG sections outside a section
        // switch, and reduces to a dirty transaction, or a commit just done while pInitialLoad is
        // "true". A clean transaction with a commit done and initial load true locks; the same
        // with initial load false does not.
        if (pTaskCode != null &&
            "CONFCRIT".equals(pTaskCode) &&
            pSectionTypeCode != null &&
            ("GOAL".equals(pSectionTypeCode) ||
             "ORA_DEVGOAL".equals(pSectionTypeCode) || "REG".equals(pSectionTypeCode))
            && //for goals and comps section only
            pSwitchSection == false && //not for section switch
            (dirtyTxn || (pCommitDone != null && "Y".equals(pCommitDone))) &&
            (dirtyTxn ||
             "true".equals(initialLoad))) {
            lockDocument();
        }
        // pSwitchSection suppresses locking for one call and is then cleared.
        if (pSwitchSection) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pSwitchSection}", false);
        }
        // The closing commit runs every time, including when auto save is off.
        if (pTaskCode != null && !pTaskCode.equals("CONFCRIT"))
            conductEvaluationUIAM.executeCalculatedOverallSumaryVOs();
        conductEvaluationUIAM.getTransaction().commit();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving performAutoSave method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Value change listener for the weights. When the value changes it
     * refreshes the overall sections and the contextual regions.
     * 
     * @param valueChangeEvent
     */
    public void weightsValueChangeListener(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering weightsValueChangeListener method",
                             AppsLogger.FINER);
        }

        // Null values become -1, so a change from null to a number counts as a change and null to
        // null does not. compareTo ignores scale: 2.0 and 2.00 compare equal and nothing is
        // repainted.
        BigDecimal oldValue =
                valueChangeEvent.getOldValue() != null ? new BigDecimal(valueChangeEvent.getOldValue().toString()) :
                new BigDecimal(-1);
        BigDecimal newValue =
                valueChangeEvent.getNewValue() != null ? new BigDecimal(valueChangeEvent.getNewValue().toString()) :
                new BigDecimal(-1);

        if (oldValue.compareTo(newValue) != 0) {
            RequestContext requestContext =
                RequestContext.getCurrentInstance();
            // Either overall component may be unbound; each is repainted only when present.
            if (overallSection != null) {
                requestContext.addPartialTarget(overallSection);
            }
            if (overallSetGoalSection != null) {
                requestContext.addPartialTarget(overallSetGoalSection);
            }
            refreshContextualRegions(true);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving weightsValueChangeListener method",
                             AppsLogger.FINER);
        }
    }


    /**
     * Handles the goal name update event.
     * The method checks if the pEvaluationId from the payload
     * maps to the current EvaluationId of the SectionBean.java
     * If they are equal then it also gets the new Item Name using
     * the method setItemNameToRefresh() defined in the ADF BC
     * @param payLoad
     */
    public void handleUpdateGoalNameEvent(HashMap payLoad) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering handleUpdateGoalNameEvent method",
                             AppsLogger.FINER);
        }

        Long evaluationId =
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.EvaluationId.inputValue}");
        Long goalParamEvalId = (Long)payLoad.get("pEvaluationId");

        // Events for another evaluation are ignored; for this one the AM refreshes the item name
        // and the GoalBean instance repaints its containing layout.
        if (evaluationId.compareTo(goalParamEvalId) == 0) {
            //Get the ADF BC
            ConductEvaluationUIAMImpl conductEvaluationUIAM =
                (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
            //Invoke the ADF BC method to refresh the item name
            conductEvaluationUIAM.setItemNameToRefresh();
            //Get the instance of the GoalBean
            FacesContext fc = FacesContext.getCurrentInstance();
            Application app = fc.getApplication();
            SectionBean bean =
                app.evaluateExpressionGet(fc, "#{backingBeanScope.GoalBean}",
                                                       SectionBean.class);
            //Refresh the container panel group layout for updating the item name text field
            bean.refreshContainingPanelGroupLayout();
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving handleUpdateGoalNameEvent method",
                             AppsLogger.FINER);
        }
    }

    /**
     * Handles the rated indicator refresh event.
     * It determines the instance of the SectionBean on which the event needs to
     * be refreshed based on the pSectionTypeCode parameter in the payload
     * @param payLoad
     */
    public void handleRefreshRatedIndicatorEvent(HashMap payLoad) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering handleRefreshRatedIndicatorEvent method",
                             AppsLogger.FINER);
        }

        FacesContext fc = FacesContext.getCurrentInstance();
        Application app = fc.getApplication();

        SectionBean bean = null;
        // REG maps to CompetencyBean, GOAL and ORA_DEVGOAL to GoalBean, and any other code
        // repaints nothing. The other instance's private check mark field is reachable because it
        // is the same class.
        String sectionTypeCode = (String)payLoad.get("pSectionTypeCode");
        //Refresh the Check Mark icon against the respective section
        if ("REG".equals(sectionTypeCode)) {
            bean =
                app.evaluateExpressionGet(fc, "#{backingBeanScope.CompetencyBean}",
                                                       SectionBean.class);
        } else if ("GOAL".equals(sectionTypeCode) ||
                   "ORA_DEVGOAL".equals(sectionTypeCode)) {
            bean =
                app.evaluateExpressionGet(fc, "#{backingBeanScope.GoalBean}",
                                                       SectionBean.class);
        }

        if (bean != null) {
            AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
            adfctx.addPartialTarget(bean.ratingIndicatorCheckMark);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving handleRefreshRatedIndicatorEvent method",
                             AppsLogger.FINER);
        }
    }

    /**
     * This method returns the item name as bound, without truncation.
     * @return
     */
    public String getTruncatedItemName() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering getTruncatedItemName method",
                             AppsLogger.FINER);
        }
        String itemName =
            (String)PerformanceUIUtil.evaluateEL("#{bindings.Name.inputValue}");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving getTruncatedItemName method",
                             AppsLogger.FINER);
        }
        return itemName;
    }

    /**
     * This method returns the "Show Optional Comments Box" setting for the specific Outcome Section.
     * @return
     */
    public boolean getShowPcpnOptionalCommentsBox() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Entering getShowPcpnOptionalCommentsBox method",
                             AppsLogger.FINER);
        }
        // True only when the AM exists and reports Y for the OS section; any other value gives
        // false.
        boolean flag = false;
        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        if (conductEvaluationUIAM != null &&
            "Y".equals(conductEvaluationUIAM.getPcpnEnterWorkerCommentsFlagForOSSection())) {
            flag = true;
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this,
                             "Leaving getShowPcpnOptionalCommentsBox method",
                             AppsLogger.FINER);
        }
        return flag;
    }

    public void setRemoveCompConfirmationPopup(RichPopup removeCompConfirmationPopup) {
        this.removeCompConfirmationPopup = removeCompConfirmationPopup;
    }

    public RichPopup getRemoveCompConfirmationPopup() {
        return removeCompConfirmationPopup;
    }

    public void setRemoveGoalConfirmationPopup(RichPopup removeGoalConfirmationPopup) {
        this.removeGoalConfirmationPopup = removeGoalConfirmationPopup;
    }

    public RichPopup getRemoveGoalConfirmationPopup() {
        return removeGoalConfirmationPopup;
    }

    public void setContainingPanelGroupLayout(RichPanelGroupLayout containingPanelGroupLayout) {
        this.containingPanelGroupLayout = containingPanelGroupLayout;
    }

    public RichPanelGroupLayout getContainingPanelGroupLayout() {
        return containingPanelGroupLayout;
    }

    public void setPerfGoalUpdateRegion(RichRegion perfGoalUpdateRegion) {
        this.perfGoalUpdateRegion = perfGoalUpdateRegion;
    }

    public RichRegion getPerfGoalUpdateRegion() {
        return perfGoalUpdateRegion;
    }

    public void setPerfDevGoalUpdateRegion(RichRegion perfDevGoalUpdateRegion) {
        this.perfDevGoalUpdateRegion = perfDevGoalUpdateRegion;
    }

    public RichRegion getPerfDevGoalUpdateRegion() {
        return perfDevGoalUpdateRegion;
    }


    /**
     * Picks the per-role mapping; a null or unknown role always gets the dummy flow.
     */
    private TaskFlowId getTaskFlowIdByRole(String roleTypeCode,
                                           String sectionTypeCode) {
        TaskFlowId t = null;
        if ("WORKER".equals(roleTypeCode)) {
            t = this.getEmpPerfDocTaskFlowId(sectionTypeCode);
        } else if ("MANAGER".equals(roleTypeCode)) {
            t = this.getMgrPerfDocTaskFlowId(sectionTypeCode);
        } else if ("PARTICIPANT".equals(roleTypeCode)) {
            t = this.getPcpnPerfDocTaskFlowId(sectionTypeCode);
        } else {
            t = TaskFlowId.parse(this.dummytaskFlowId);
        }
        return t;
    }

    /**
     * Tab 0 is always the header, whatever its page-flow code says.
     */
    public TaskFlowId getPerfDocDynamicTaskFlowId0() {
        String sectionTypeCode = "HEADER";
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        return this.getTaskFlowIdByRole(roleTypeCode, sectionTypeCode);
    }

    /**
     * Tabs 1 to 6 read the codes initPerformanceDocument or setRoleActionParams wrote to
     * pPerfDocTabN; each call parses a new TaskFlowId.
     */
    public TaskFlowId getPerfDocDynamicTaskFlowId1() {
        String sectionTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocTab1SectionTypeCode}");
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        return this.getTaskFlowIdByRole(roleTypeCode, sectionTypeCode);
    }

    public TaskFlowId getPerfDocDynamicTaskFlowId2() {
        String sectionTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocTab2SectionTypeCode}");
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        return this.getTaskFlowIdByRole(roleTypeCode, sectionTypeCode);
    }

    public TaskFlowId getPerfDocDynamicTaskFlowId3() {
        String sectionTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocTab3SectionTypeCode}");
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        return this.getTaskFlowIdByRole(roleTypeCode, sectionTypeCode);
    }

    public TaskFlowId getPerfDocDynamicTaskFlowId4() {
        String sectionTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocTab4SectionTypeCode}");
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        return this.getTaskFlowIdByRole(roleTypeCode, sectionTypeCode);
    }

    public TaskFlowId getPerfDocDynamicTaskFlowId5() {
        String sectionTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocTab5SectionTypeCode}");
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        return this.getTaskFlowIdByRole(roleTypeCode, sectionTypeCode);
    }

    public TaskFlowId getPerfDocDynamicTaskFlowId6() {
        String sectionTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocTab6SectionTypeCode}");
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        return this.getTaskFlowIdByRole(roleTypeCode, sectionTypeCode);
    }

    
    

    /**
     * WORKER mapping; any code not listed, including null, gets the dummy flow.
     */
    private TaskFlowId getEmpPerfDocTaskFlowId(String pSectionTypeCode) {

        if ("HEADER".equals(pSectionTypeCode)) {
            return TaskFlowId.parse(headerSectionTaskFlowId);
        }

        else if ("REG".equals(pSectionTypeCode)) {
            return TaskFlowId.parse(empCompetencySectiontaskFlowId);
        }

        else if ("GOAL".equals(pSectionTypeCode)) {
            return TaskFlowId.parse(empGoalSectiontaskFlowId);
        }
        
        else if ("OS".equals(pSectionTypeCode)) {
            return TaskFlowId.parse(overallSummarySectiontaskFlowId);
        }
        
        else if ("WFF".equals(pSectionTypeCode)) {
            return TaskFlowId.parse(empFinalFeedbackSectiontaskFlowId);
        }
        
        else if ("MFF".equals(pSectionTypeCode)) {
            return TaskFlowId.parse(mgrFinalFeedbackSectiontaskFlowId);
        }
        
        else if ("QUESTIONNAIRE".equals(pSectionTypeCode)) {
            return TaskFlowId.parse(questionnaireSectionFlowId);
        }
        
        else {
            return TaskFlowId.parse(dummytaskFlowId);
        }
    }
    
    /**
     * Manager getters; tab 0 reads pPerfDocTab0SectionTypeCode, which initPerformanceDocument sets
     * to HEADER.
     */
    public TaskFlowId getMgrPerfDocDynamicTaskFlowId0() {
        String lSectionTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocTab0SectionTypeCode}");
        return getMgrPerfDocTaskFlowId(lSectionTypeCode);
    }
    
    public TaskFlowId getMgrPerfDocDynamicTaskFlowId1() {
        String lSectionTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocTab1SectionTypeCode}");
        return getMgrPerfDocTaskFlowId(lSectionTypeCode);
    }
    
    public TaskFlowId getMgrPerfDocDynamicTaskFlowId2() {
        String lSectionTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocTab2SectionTypeCode}");
        return getMgrPerfDocTaskFlowId(lSectionTypeCode);
    }
    
    public TaskFlowId getMgrPerfDocDynamicTaskFlowId3() {
        String lSectionTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocTab3SectionTypeCode}");
        return getMgrPerfDocTaskFlowId(lSectionTypeCode);
    }
    
    public TaskFlowId getMgrPerfDocDynamicTaskFlowId4() {
        String lSectionTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocTab4SectionTypeCode}");
        return getMgrPerfDocTaskFlowId(lSectionTypeCode);
    }
    
    public TaskFlowId getMgrPerfDocDynamicTaskFlowId5() {
        String lSectionTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocTab5SectionTypeCode}");
        return getMgrPerfDocTaskFlowId(lSectionTypeCode);
    }
    
    public TaskFlowId getMgrPerfDocDynamicTaskFlowId6() {
        String lSectionTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocTab6SectionTypeCode}");
        return getMgrPerfDocTaskFlowId(lSectionTypeCode);
    }

    /**
     * Same codes as the worker mapping, except QUESTIONNAIRE, which opens the manager
     * questionnaire flow.
     */
    private TaskFlowId getMgrPerfDocTaskFlowId(String pSectionTypeCode) {

        if ("HEADER".equals(pSectionTypeCode)) {
            return TaskFlowId.parse(headerSectionTaskFlowId);
        }

        else if ("REG".equals(pSectionTypeCode)) {
            return TaskFlowId.parse(mgrCompetencySectiontaskFlowId);
        }

        else if ("GOAL".equals(pSectionTypeCode)) {
            return TaskFlowId.parse(mgrGoalSectiontaskFlowId);
        }
        
        else if ("OS".equals(pSectionTypeCode)) {
            return TaskFlowId.parse(overallSummarySectiontaskFlowId);
        }
        
        else if ("WFF".equals(pSectionTypeCode)) {
            return TaskFlowId.parse(empFinalFeedbackSectiontaskFlowId);
        }
        
        else if ("MFF".equals(pSectionTypeCode)) {
            return TaskFlowId.parse(mgrFinalFeedbackSectiontaskFlowId);
        }
        
        else if ("QUESTIONNAIRE".equals(pSectionTypeCode)) {
            return TaskFlowId.parse(mgrQuestionnaireSectionFlowId);
        }
        
        else {
            return TaskFlowId.parse(dummytaskFlowId);
        }
    }
    
    /**
     * Participant getters cover tabs 1 to 4 only.
     */
    public TaskFlowId getPcpnPerfDocDynamicTaskFlowId1() {
        String lSectionTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocTab1SectionTypeCode}");
        TaskFlowId t = getPcpnPerfDocTaskFlowId(lSectionTypeCode);
        return t;
    }
    
    public TaskFlowId getPcpnPerfDocDynamicTaskFlowId2() {
        String lSectionTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocTab2SectionTypeCode}");
        return getPcpnPerfDocTaskFlowId(lSectionTypeCode);
    }
    
    public TaskFlowId getPcpnPerfDocDynamicTaskFlowId3() {
        String lSectionTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocTab3SectionTypeCode}");
        return getPcpnPerfDocTaskFlowId(lSectionTypeCode);
    }
    
    public TaskFlowId getPcpnPerfDocDynamicTaskFlowId4() {
        String lSectionTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPerfDocTab4SectionTypeCode}");
        return getPcpnPerfDocTaskFlowId(lSectionTypeCode);
    }

    /**
     * The participant mapping has no WFF or MFF entry, so those codes get the dummy flow.
     */
    private TaskFlowId getPcpnPerfDocTaskFlowId(String pSectionTypeCode) {

        if ("HEADER".equals(pSectionTypeCode)) {
            return TaskFlowId.parse(headerSectionTaskFlowId);
        }

        else if ("REG".equals(pSectionTypeCode)) {
            return TaskFlowId.parse(pcpnCompetencySectiontaskFlowId);
        }

        else if ("GOAL".equals(pSectionTypeCode)) {
            return TaskFlowId.parse(pcpnGoalSectiontaskFlowId);
        }
        
        else if ("OS".equals(pSectionTypeCode)) {
            return TaskFlowId.parse(overallSummarySectiontaskFlowId);
        }
        
        else if ("QUESTIONNAIRE".equals(pSectionTypeCode)) {
            // Participants arriving with pFromTask MPF see the ViewPcpnFeedback flow in place of
            // their own questionnaire.
            Object pFromTask = PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFromTask}");
            if("MPF".equals(pFromTask)){
                return TaskFlowId.parse(mpfQuestionnaireSectionFlowId);
            } else {
                return TaskFlowId.parse(pcpnQuestionnaireSectionFlowId);    
            }
            
        }
        
        else {
            return TaskFlowId.parse(dummytaskFlowId);
        }
    }

    public void setPerfDocShowDetailItem1(RichShowDetailItem perfDocShowDetailItem1) {
        this.perfDocShowDetailItem1 = perfDocShowDetailItem1;
    }

    public RichShowDetailItem getPerfDocShowDetailItem1() {
        return perfDocShowDetailItem1;
    }

    public void setPerfDocShowDetailItem3(RichShowDetailItem perfDocShowDetailItem3) {
        this.perfDocShowDetailItem3 = perfDocShowDetailItem3;
    }

    public RichShowDetailItem getPerfDocShowDetailItem3() {
        return perfDocShowDetailItem3;
    }

    public void setPerfDocShowDetailItem2(RichShowDetailItem perfDocShowDetailItem2) {
        this.perfDocShowDetailItem2 = perfDocShowDetailItem2;
    }

    public RichShowDetailItem getPerfDocShowDetailItem2() {
        return perfDocShowDetailItem2;
    }

    public void setPerfDocShowDetailItem4(RichShowDetailItem perfDocShowDetailItem4) {
        this.perfDocShowDetailItem4 = perfDocShowDetailItem4;
    }

    public RichShowDetailItem getPerfDocShowDetailItem4() {
        return perfDocShowDetailItem4;
    }

    public void setPerfDocShowDetailItem5(RichShowDetailItem perfDocShowDetailItem5) {
        this.perfDocShowDetailItem5 = perfDocShowDetailItem5;
    }

    public RichShowDetailItem getPerfDocShowDetailItem5() {
        return perfDocShowDetailItem5;
    }

    public void setPerfDocShowDetailItem6(RichShowDetailItem perfDocShowDetailItem6) {
        this.perfDocShowDetailItem6 = perfDocShowDetailItem6;
    }

    public RichShowDetailItem getPerfDocShowDetailItem6() {
        return perfDocShowDetailItem6;
    }

    /**
     * Joins two bundle texts in the view's locale as "first: second". ResourceBundle.getString
     * throws MissingResourceException if a key is absent.
     */
    public String getAddCompetencyPopupTitle() {
        Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();

        ResourceBundle profileBundle =
            BundleFactory.getBundle("oracle.apps.hcm.profiles.resource.HcmProfileTopGenBundle", locale);
        ResourceBundle commonBundle =
            BundleFactory.getBundle("oracle.apps.common.acr.resource.ResourcesGenBundle", locale);

        addCompetencyPopupTitle =
                commonBundle.getString("Header.SelectandAdd.SelectandAddObject") + ": " + "" +
                profileBundle.getString("Header.Competencies");
        return addCompetencyPopupTitle;
    }


    public void setAddCompetencyPopupTitle(String addCompetencyPopupTitle) {
        this.addCompetencyPopupTitle = addCompetencyPopupTitle;
    }


    public void setIsGoalEditableMap(HashMap isGoalEditableMap) {
        this.isGoalEditableMap = isGoalEditableMap;
    }

    public HashMap getIsGoalEditableMap() {
        return isGoalEditableMap;
    }

    public void setGoalEditButton(RichCommandToolbarButton goalEditButton) {
        this.goalEditButton = goalEditButton;
    }

    public RichCommandToolbarButton getGoalEditButton() {
        return goalEditButton;
    }

    public void setRemoveGoalWarningPopup(RichPopup removeGoalWarningPopup) {
        this.removeGoalWarningPopup = removeGoalWarningPopup;
    }

    public RichPopup getRemoveGoalWarningPopup() {
        return removeGoalWarningPopup;
    }

    public void setRemoveGoalErrorPopup(RichPopup removeGoalErrorPopup) {
        this.removeGoalErrorPopup = removeGoalErrorPopup;
    }

    public RichPopup getRemoveGoalErrorPopup() {
        return removeGoalErrorPopup;
    }


    public void setRemoveCompWarningPopup(RichPopup removeCompWarningPopup) {
        this.removeCompWarningPopup = removeCompWarningPopup;
    }

    public RichPopup getRemoveCompWarningPopup() {
        return removeCompWarningPopup;
    }

    public void setRemoveCompErrorPopup(RichPopup removeCompErrorPopup) {
        this.removeCompErrorPopup = removeCompErrorPopup;
    }

    public RichPopup getRemoveCompErrorPopup() {
        return removeCompErrorPopup;
    }

    public void setRemoveGoalSelectOneRadio(RichSelectOneRadio removeGoalSelectOneRadio) {
        this.removeGoalSelectOneRadio = removeGoalSelectOneRadio;
    }

    public RichSelectOneRadio getRemoveGoalSelectOneRadio() {
        return removeGoalSelectOneRadio;
    }

    public void setRemoveGoalFromGoalMgmtErrorPopup(RichPopup removeGoalFromGoalMgmtErrorPopup) {
        this.removeGoalFromGoalMgmtErrorPopup = removeGoalFromGoalMgmtErrorPopup;
    }

    public RichPopup getRemoveGoalFromGoalMgmtErrorPopup() {
        return removeGoalFromGoalMgmtErrorPopup;
    }

     /**
      * Each message getter below fetches text for a fixed key on every call; by JavaBeans naming,
      * getnoGoalPlanErrorMsg is the EL property noGoalPlanErrorMsg.
      */
     public String getnoGoalPlanErrorMsg() {
         return PerformanceUIUtil.getMessage("HRG:::HRG_PD_CANT_ADD_GOAL_NO_GP");
     }
     
    //Remove goal Messages
    public String getremoveSelectedGoalWarnMsg() {
          return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_RMV_SELGOAL_PERF");
      }
    public String getremoveSelectedGoalPerfGoalWarnMsg() {
             return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_RMV_SELGOAL_PERF_GOAL");
         }
    
    public String getgoalRemoveMsg() {
           return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_CANOT_REM_GOAL_WARN");
       }
    
    public String getItemAddedByOtherRoleForWorkerMsg() {
         return PerformanceUIUtil.getMessage("HRG:::HRG_CORE_ALL_GL_DEL_NO_PRIV");
     }
    
    public String getItemAddedByOtherRoleForManagerMsg() {
          return PerformanceUIUtil.getMessage("HRG:::HRG_CORE_MGR_NO_PRIV_DEL_SNGL");
      }
    
    public String getitemRatedByMgrRemoveMsg() {
           return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_CANT_RMV_RATD_ITM_ERR");
       }
    
     public String getmandatoryItemRemoveMsg() {
            return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_CANT_RMV_RQD_ITM_ERR");
        }
    
     public String getselectCompetencyRemoveWarnMsg() {
         return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_SELECTED_COMP_REMOVD");
     }
     
     public String getgoalRemoveWarnMsg() {
          return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_SELECTED_GOAL_REMOVED");
     }
     
     //Remove Competency Messages
     public String getremoveCompWarnMsg() {
           return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_SELECTED_COMP_REMOVD");
       }
       
      public String getduplicateCompErrorMsg() {
            return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_DUPLICATE_CMPTNCY_ERR");
        }
     
      //Org goal error messages 
     public String getGoalAssignedFromOrgGoalErrMsg() {
           return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_REM_ORG_GOAL_ERR");
     } 


    public void setIsOrgGoal(boolean isOrgGoal) {
        this.isOrgGoal = isOrgGoal;
    }

    public boolean getIsOrgGoal() {
        return isOrgGoal;
    }

    public void setMgrRemoveGoalPopup(RichPopup mgrRemoveGoalPopup) {
        this.mgrRemoveGoalPopup = mgrRemoveGoalPopup;
    }

    public RichPopup getMgrRemoveGoalPopup() {
        return mgrRemoveGoalPopup;
    }

    public void setGoalStatusCompleted(boolean goalStatusCompleted) {
        this.goalStatusCompleted = goalStatusCompleted;
    }

    /**
     * A null binding result counts as not completed; the answer is also cached in
     * goalStatusCompleted.
     */
    public boolean isGoalStatusCompleted() {
        Object b = PerformanceUIUtil.invokeEL("#{bindings.isGoalStatusCompleted.execute}");
        goalStatusCompleted = b != null? ((Boolean) PerformanceUIUtil.invokeEL("#{bindings.isGoalStatusCompleted.execute}")).booleanValue() :false;
        return goalStatusCompleted;
    }


    public void setRatingIndicatorCheckMark(RichImage ratingIndicatorCheckMark) {
        this.ratingIndicatorCheckMark = ratingIndicatorCheckMark;
    }

    public RichImage getRatingIndicatorCheckMark() {
        return ratingIndicatorCheckMark;
    }
    
    /**
     * Role resolution: pPersonRoleTypeCode, else pRoleTypeCode, and a PARTICIPANT with
     * pMatrixParticipantFlag Y is treated as MANAGER.
     */
    public void showPcpnSectionRating(Long pEvalSectionId) {

        HashMap ratingMap = new HashMap();
        
        String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonRoleTypeCode}");
        
        if (roleTypeCode == null) {
            roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        } 
        
        // A matrix participant sees the ratings as a manager would
        String pMatrixParticipantFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pMatrixParticipantFlag}");
        if(roleTypeCode != null && roleTypeCode.equalsIgnoreCase("PARTICIPANT")){
            if((pMatrixParticipantFlag != null && pMatrixParticipantFlag.equalsIgnoreCase("Y"))){
                roleTypeCode = "MANAGER";
            }
        }

        ConductEvaluationUIAMImpl conductEvaluationUIAM = 
            (ConductEvaluationUIAMImpl) PerformanceUIUtil.getBindingContainer()
                                                            .findDataControl("ConductEvaluationUIAMDataControl")
                                                                            .getApplicationModule();
                                                                        
        // The AM map is keyed by section code, flag type and section id; id 300 reads
        // REGRatingFlag300 and REGCommentFlag300, and a missing key stores null.
        ratingMap = conductEvaluationUIAM.isPcpnShareRatingsCommentsToEvaluator(roleTypeCode);
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntOSAvgRating}", ratingMap.get("OSRatingFlag"+pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntOSComment}", ratingMap.get("OSCommentFlag"+pEvalSectionId));
        
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntCompetencyAvgRating}", ratingMap.get("REGRatingFlag"+pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntCompetencyComment}", ratingMap.get("REGCommentFlag"+pEvalSectionId));
        
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntGoalAvgRating}", ratingMap.get("GOALRatingFlag"+pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntGoalComment}", ratingMap.get("GOALCommentFlag"+pEvalSectionId));
        
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntDevGoalAvgRating}", ratingMap.get("ORA_DEVGOALRatingFlag"+pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntDevGoalComment}", ratingMap.get("ORA_DEVGOALCommentFlag"+pEvalSectionId));
    }

  

    /**
     *  This sets EL values to show participant feedback.
     * @param pEvalSectionId evaluation section whose flags are read
     */
    public void showPcpnRating(Long pEvalSectionId) {
        // Same role resolution and map keys as showPcpnSectionRating.
        HashMap ratingMap = new HashMap(20);
        String roleTypeCode =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonRoleTypeCode}");
        if(roleTypeCode == null) 
        roleTypeCode =
                 (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        String pMatrixParticipantFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pMatrixParticipantFlag}");
        if(roleTypeCode!=null 
            &&roleTypeCode.equalsIgnoreCase("PARTICIPANT") 
            && pMatrixParticipantFlag!=null 
        &&pMatrixParticipantFlag.equalsIgnoreCase("Y")){
                roleTypeCode="MANAGER";
            }                    
        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        ratingMap =
                conductEvaluationUIAM.isPcpnShareRatingsCommentsToEvaluator(roleTypeCode);
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntOSAvgRating}",
                               ratingMap.get("OSRatingFlag" + pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntOSComment}",
                                ratingMap.get("OSCommentFlag" +
                                              pEvalSectionId));

        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntCompetencyAvgRating}",
                                ratingMap.get("REGRatingFlag" +
                                              pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntCompetencyComment}",
                                ratingMap.get("REGCommentFlag" +
                                              pEvalSectionId));

        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntGoalAvgRating}",
                               ratingMap.get("GOALRatingFlag" +
                                             pEvalSectionId));

        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntGoalComment}",
                                ratingMap.get("GOALCommentFlag" +
                                              pEvalSectionId));

        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntDevGoalAvgRating}",
                                ratingMap.get("ORA_DEVGOALRatingFlag" +
                                              pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntDevGoalComment}",
                               ratingMap.get("ORA_DEVGOALCommentFlag" +
                                              pEvalSectionId));
    }

    /**
     * This method sets EL values to show Comments to the Manager 
     * and Worker depending on whether Participant has shared
     * Competency, Goal and Development Goal comments with both.
     */
    public void showPcpnComments() {
        // Six flags, one per role (MANAGER, WORKER) and section (REG, GOAL, ORA_DEVGOAL), each
        // asked of the AM separately.
        boolean showPcpnRegCommentsToMgr = false;
        boolean showPcpnRegCommentsToWkr = false;
        boolean showPcpnGoalCommentsToMgr = false;
        boolean showPcpnGoalCommentsToWkr = false;
        boolean showPcpnDevGoalCommentsToMgr = false;
        boolean showPcpnDevGoalCommentsToWkr = false;

        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();

        showPcpnRegCommentsToMgr =
                conductEvaluationUIAM.isPcpnCommentsToEvaluator("MANAGER", "REG");

        PerformanceUIUtil.setEL("#{pageFlowScope.pshowPcpnRegCommentsToMgr}",
                                showPcpnRegCommentsToMgr);

        showPcpnRegCommentsToWkr =
                conductEvaluationUIAM.isPcpnCommentsToEvaluator("WORKER", "REG");

        PerformanceUIUtil.setEL("#{pageFlowScope.pshowPcpnRegCommentsToWkr}",
                                showPcpnRegCommentsToWkr);


        showPcpnGoalCommentsToMgr =
                conductEvaluationUIAM.isPcpnCommentsToEvaluator("MANAGER", "GOAL");
        PerformanceUIUtil.setEL("#{pageFlowScope.pshowPcpnGoalCommentsToMgr}",
                                showPcpnGoalCommentsToMgr);


        showPcpnGoalCommentsToWkr =
                conductEvaluationUIAM.isPcpnCommentsToEvaluator("WORKER", "GOAL");
        PerformanceUIUtil.setEL("#{pageFlowScope.pshowPcpnGoalCommentsToWkr}",
                                showPcpnGoalCommentsToWkr);


        showPcpnDevGoalCommentsToMgr =
                conductEvaluationUIAM.isPcpnCommentsToEvaluator("MANAGER", "ORA_DEVGOAL");
        PerformanceUIUtil.setEL("#{pageFlowScope.pshowPcpnDevGoalCommentsToMgr}",
                                showPcpnDevGoalCommentsToMgr);

        showPcpnDevGoalCommentsToWkr =
                conductEvaluationUIAM.isPcpnCommentsToEvaluator("WORKER", "ORA_DEVGOAL");
        PerformanceUIUtil.setEL("#{pageFlowScope.pshowPcpnDevGoalCommentsToWkr}",
                                showPcpnDevGoalCommentsToWkr);

    }

    /*
   * Called when the manager selects a performance rating. Pushes the
   * component value into the model and raises the manager performance rating event.
   */
    public void mgrPerfRatingsValueChangeListener(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering mgrPerfRatingsValueChangeListener method", AppsLogger.FINER);
        }
        // Value change events fire before the model update phase, so processUpdates pushes the new
        // value into the model first; raiseMgrPerfRatingEvent then reads the new
        // MgrPerformanceRatingId.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        PerformanceUIUtil.invokeEL("#{bindings.raiseMgrPerfRatingEvent.execute}");//calling action binding method
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving mgrPerfRatingsValueChangeListener method", AppsLogger.FINER);
        }
    }
    /*
   * Called when the manager selects a star rating; raises the
   * manager performance star rating event.
   */
    public void mgrPerfStarRatingsActionListener(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering mgrPerfStarRatingsActionListener method", AppsLogger.FINER);
        }
        // The star listener pushes no values first; the payload reads MgrPerformanceStarRating as
        // bound.
        PerformanceUIUtil.invokeEL("#{bindings.raiseMgrPerfStarRatingEvent.execute}");//calling action binding method
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving mgrPerfStarRatingsActionListener method", AppsLogger.FINER);
        }
    }
    /*
   * This method is invoked through an action binding and returns the event payload.
   */
    public HashMap raiseMgrPerfRatingEvent() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering raiseMgrPerfRatingEvent method", AppsLogger.FINER);
        }
        HashMap payLoadMap = new HashMap(1);
        // The payload carries only the description the AM finds for the bound rating id.
        Long perfRatingId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.MgrPerformanceRatingId.attributeValue}");
        String perfRatingDescription = null;
        ConductEvaluationUIAMImpl conductEvaluationUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        perfRatingDescription =
                conductEvaluationUIAM.GetPerfRatingDescription(perfRatingId);
        payLoadMap.put("pPerformanceRatingDescription",
                       perfRatingDescription);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving raiseMgrPerfRatingEvent method", AppsLogger.FINER);
        }    
        return payLoadMap;
    }
    /*
   * This method is invoked through an action binding and returns the event payload.
   */
    public HashMap raiseMgrPerfStarRatingEvent() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Entering raiseMgrPerfStarRatingEvent method", AppsLogger.FINER);
        }
                    
        HashMap payLoadMap = new HashMap(1);
        String perfRatingDescription = null;
        BigDecimal perfStarRatingValue = 
            (BigDecimal)PerformanceUIUtil.evaluateEL("#{bindings.MgrPerformanceStarRating.inputValue}");
        Long perfRatingModelId = 
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.PerfRatingModelId.inputValue}");
        /* Get the Rating Level Id using Star Rating */
        ConductEvaluationUIAMImpl conductEvalUIAM =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        // Two steps: the star value and the rating model give a rating level id, and that level's
        // description goes into the payload.
        Long perfRatingLevelId =
                conductEvalUIAM.getPerfRatingLevelId(perfStarRatingValue,
                                                     perfRatingModelId);
        /* Get the description of the Rating Level */
        perfRatingDescription =
                conductEvalUIAM.GetPerfRatingDescription(perfRatingLevelId);
        payLoadMap.put("pPerformanceRatingDescription",
                       perfRatingDescription);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(this, "Leaving raiseMgrPerfStarRatingEvent method", AppsLogger.FINER);
        }
        return payLoadMap;
    }

    /**
     * Asked of the binding on every EL access.
     */
    public Boolean getIsPerfDocLockedByOtherUser() {
        return (Boolean)PerformanceUIUtil.invokeEL("#{bindings.isPerfDocLockedByOtherUser.execute}");
    }

    public void setGoalAssignedFromOrgGoalPopup(RichPopup goalAssignedFromOrgGoalPopup) {
        this.goalAssignedFromOrgGoalPopup = goalAssignedFromOrgGoalPopup;
    }

    public RichPopup getGoalAssignedFromOrgGoalPopup() {
        return goalAssignedFromOrgGoalPopup;
    }

    public String[] getWorkerOverallCalPartialTriggers() {
        // Fixed client ids of the components whose changes repaint the worker's overall
        // calculation; each table_0 id has a table_1 twin ending in _1.
        String[] calTriggers =
            new String[] { "table_0:outputText8", "table_0:column2",
                           "table_0:sr2", "table_0:column6", "table_0:sr4",
                           "table_0:PerformanceRating",
                           "table_0:ProficiencyRating",
                           "table_1:outputText8_1", "table_1:column2_1",
                           "table_1:sr2_1", "table_1:column6_1",
                           "table_1:sr4_1", "table_1:PerformanceRating_1",
                           "table_1:ProficiencyRating_1" }; 
        return calTriggers;
    }

    public String[] getManagerOverallCalPartialTriggers() {
        // The manager list adds inputText1_0 and inputText1_1 and uses sr3 and sr5 where the
        // worker list has sr2 and sr4.
        String[] calTriggers =
            new String[] { "inputText1_0", "table_0:outputText8",
                           "table_0:column2", "table_0:sr3", "table_0:column6",
                           "table_0:sr5", "table_0:PerformanceRating",
                           "table_0:ProficiencyRating", "inputText1_1",
                           "table_1:outputText8_1", "table_1:column2_1",
                           "table_1:sr3_1", "table_1:column6_1",
                           "table_1:sr5_1", "table_1:PerformanceRating_1",
                           "table_1:ProficiencyRating_1" };
        return calTriggers;
    }
  
    /**
     * Resolved once through #{bindings} and then reused for the bean's lifetime.
     */
    private BindingContainer getBindings() { 
        if (bindings == null) {
           FacesContext fc = FacesContext.getCurrentInstance();
           bindings = fc.getApplication()
               .evaluateExpressionGet(fc, "#{bindings}", 
                                      BindingContainer.class);
        }
        return bindings;
    }

    public void setMgrCommentsRichTextEditor(RichTextEditor mgrCommentsRichTextEditor) {
        this.mgrCommentsRichTextEditor = mgrCommentsRichTextEditor;
    }

    public RichTextEditor getMgrCommentsRichTextEditor() {
        return mgrCommentsRichTextEditor;
    }

    public void setCommentPanelLabelAndMessage(RichPanelLabelAndMessage commentPanelLabelAndMessage) {
        this.commentPanelLabelAndMessage = commentPanelLabelAndMessage;
    }

    public RichPanelLabelAndMessage getCommentPanelLabelAndMessage() {
        return commentPanelLabelAndMessage;
    }
    
    public void copyComToMgr(ActionEvent actionEvent) {
        ClobDomain mgrComments;
        ClobDomain empComments;
        mgrComments = (ClobDomain)PerformanceUIUtil.evaluateEL("#{bindings.MgrCommentText.inputValue}");
        empComments = (ClobDomain)PerformanceUIUtil.evaluateEL("#{bindings.EmpCommentText.inputValue}");
        // With manager text present, the employee text is appended with no separator, so "Good."
        // and "Agreed" give "Good.Agreed". With no manager text the field gets a copy of the
        // employee text, or null.
        if (mgrComments != null) {
          char[] charArray1 = mgrComments.toCharArray();
          // A null employee comment is treated as empty text here and in the else branch.
          char[] charArray2 = empComments != null ? empComments.toCharArray() : new char[0];
          char[] result = new char[charArray1.length + charArray2.length];
          System.arraycopy(charArray1, 0, result, 0, charArray1.length);
          System.arraycopy(charArray2, 0, result, charArray1.length, charArray2.length);
          mgrComments = new ClobDomain(result);
          PerformanceUIUtil.setEL("#{bindings.MgrCommentText.inputValue}",mgrComments);
      } else { 
        ClobDomain empComments1 = empComments != null ? new ClobDomain(empComments.toCharArray()) : null;
          PerformanceUIUtil.setEL("#{bindings.MgrCommentText.inputValue}",empComments1);
      } 
      RichTextEditor mgrCommentsRichTextEditor = getMgrCommentsRichTextEditor();
      if (mgrCommentsRichTextEditor != null) { 
          // Clearing the submitted value and resetting makes the editor show the new model value
          // instead of the text last typed into it.
          mgrCommentsRichTextEditor.setSubmittedValue(null);
          mgrCommentsRichTextEditor.resetValue();
          AdfFacesContext.getCurrentInstance().addPartialTarget(mgrCommentsRichTextEditor); 
      }
    }

    public boolean getIsPcpnRatingsExposedToEval() {
        Object showParticipantArea = PerformanceUIUtil.invokeEL("#{bindings.isPcpnRegionExposedToEvaluator.execute}");
        // A null binding result counts as false.
        if (showParticipantArea != null) { 
              return ((Boolean)showParticipantArea).booleanValue();
          }
      return false;
    }
    
    public void setPerfDocPanelTabbed(RichPanelTabbed perfDocPanelTabbed) {
        this.perfDocPanelTabbed = perfDocPanelTabbed;
        // The filter is added only when the component has none, so binding the component again
        // does not stack copies.
        if (this.perfDocPanelTabbed.getComponentChangeFilters().length == 0) {
          this.perfDocPanelTabbed.addComponentChangeFilter(new TabSelectionDefaultingChangeFilter());
        }
    }
 
    public RichPanelTabbed getPerfDocPanelTabbed() {
        return perfDocPanelTabbed;
    }   
    /* Sets the current evaluation section from the page flow parameters and,
   * while the document is editable and the manager evaluation step is not complete, auto-saves it.*/
    public void setCurrentSection() {
        // Section data comes from the tile bean in pParams; without it the method logs a SEVERE
        // entry and changes nothing.
        PerfDocInfoTileParamsBean sectionParams = 
          (PerfDocInfoTileParamsBean)TalentUIUtil.evaluateEL("#{pageFlowScope.pParams}");
        if (sectionParams == null) {
          AppsLogger.write(this, "Cannot set current section. Section information not available",
                           AppsLogger.SEVERE);
          return;
        }
        String sectionTypeCode = sectionParams.getSectionTypeCode();
        Long evalSectionId = sectionParams.getEvalSectionId();
        Long referenceSectionId = sectionParams.getReferenceSectionId();
        // pReferenceSectionId stored here is what raiseSearchContentItemEvent reads.
        TalentUIUtil.setEL("#{pageFlowScope.pSectionTypeCode}", sectionTypeCode);
        TalentUIUtil.setEL("#{pageFlowScope.pEvalSectionId}", evalSectionId);
        TalentUIUtil.setEL("#{pageFlowScope.pReferenceSectionId}", referenceSectionId);
        ConductEvaluationUIAMImpl conductEvaluationUIAM =
          ((ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule());
        conductEvaluationUIAM.setEvalSectionCurrentRow(evalSectionId);
        boolean isMgrEvalStepComplete = false;
        Long evaluationId =
          (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        String stepCode =
          (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        StatusEngineUIAMImpl statusEngineUIAM =
          (StatusEngineUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("StatusEngineUIAMDataControl").getApplicationModule();
        // Step status comes straight from the status engine AM. Save and re-query happen only when
        // pReadOnlyDetails is exactly FALSE and MGREVAL is not COMP, and nothing is saved when
        // that AM is absent.
        if (statusEngineUIAM != null) {
          String stepStatus = statusEngineUIAM.getStepStatus(evaluationId, stepCode);
          Boolean readOnlyDetails = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyDetails}");
          if (stepCode != null && stepCode.equals("MGREVAL") && stepStatus != null && 
          stepStatus.equals("COMP")) { 
            isMgrEvalStepComplete = true; 
          }
          if (Boolean.FALSE.equals(readOnlyDetails) &&!isMgrEvalStepComplete){
            performAutoSave();
            conductEvaluationUIAM.executeEvalItemVO();
          }  
        }
    }

    /**
     * Only the string Y gives TRUE; null and any other value give FALSE. The EL result has to be a
     * String.
     */
    public Boolean toBoolean(String el) {
        String value = (String) TalentUIUtil.evaluateEL(el);
        if (value != null) {
          return "Y".equals(value);
        } 
        return Boolean.FALSE;
    }

    /**
     * PAP counts as both a performance and a proficiency rating type.
     */
    protected Boolean isPerfRating(String ratingTypeCode) {
        return "PER".equals(ratingTypeCode) || "PAP".equals(ratingTypeCode);   
    }

    protected Boolean isProfRating(String ratingTypeCode) {
        return "PRO".equals(ratingTypeCode) || "PAP".equals(ratingTypeCode);   
    }

    protected Boolean hasInterimFeedback(Long evaluationId,
                                         Long evalItemId,
                                         String sectionTypeCode, 
                                         String roleTypeCode) {
        Boolean result = false;
        ConductEvaluationUIAMImpl am =
            (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        // A PARTICIPANT who is not a matrix participant gets false without loading anything.
        if ("PARTICIPANT".equals(roleTypeCode) && !am.isMatrixParticipant()) {
          return result;
        }
        am.initInterimFeedback(evalItemId, sectionTypeCode, roleTypeCode);
        TalentViewObjectImpl vo = am.getInterimFeedbackVO();
        if (vo != null) {
          // True when the freshly initialised VO has a row ahead of its current position.
          result = vo.hasNext();
        }
        return  result;
    }

    /**
     * Evaluated per row through #{row}: a comment shows only for a PARTICIPANT row with status
     * COMP, not locked out, and with PcpnCommentTextForWrk set.
     */
    public Boolean getShowPcpnOptionalComment() {
        Boolean showPcpnOptionalCmt = Boolean.FALSE;
        String roleTypeCode =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        String rowRoleTypeCode =
            (String)TalentUIUtil.evaluateEL("#{row.RoleTypeCode}");
        String rowPcpnStatusCode =
            (String)TalentUIUtil.evaluateEL("#{row.ParticipationStatusCode}");
        Map pfs = new HashMap();
        AdfFacesContext adfFacesContext =
            AdfFacesContext.getCurrentInstance();
        pfs = adfFacesContext.getPageFlowScope();
        String pMatrixParticipantFlag =
            (String)pfs.get("pMatrixParticipantFlag");
        Boolean matrixParticipant = Boolean.FALSE;
        if (pMatrixParticipantFlag != null &&
            pMatrixParticipantFlag.equalsIgnoreCase("Y")) {
            matrixParticipant = Boolean.TRUE;
        }
        // A WORKER also needs the row not added by MANAGER, unless WrkSeeMgrPcpnFlag is Y; a
        // manager-added row with that flag N stays hidden. Roles that are neither WORKER, MANAGER
        // nor matrix participants get FALSE.
        if ("WORKER".equals(roleTypeCode)) {
            String rowAddedBy =
                (String)TalentUIUtil.evaluateEL("#{row.AddedByRole}");
            showPcpnOptionalCmt =
                    (!"MANAGER".equals(rowAddedBy) || toBoolean("#{row.WrkSeeMgrPcpnFlag}")) &&
                    "PARTICIPANT".equals(rowRoleTypeCode) &&
                    "COMP".equals(rowPcpnStatusCode) &&
                    !toBoolean("#{row.LockedOutFlag}") &&
                    TalentUIUtil.evaluateEL("#{row.PcpnCommentTextForWrk}") != null;

        } else if ("MANAGER".equals(roleTypeCode) || matrixParticipant) {
            showPcpnOptionalCmt =
                    "PARTICIPANT".equals(rowRoleTypeCode) && "COMP".equals(rowPcpnStatusCode) &&
                    !toBoolean("#{row.LockedOutFlag}") &&
                    TalentUIUtil.evaluateEL("#{row.PcpnCommentTextForWrk}") != null;

        }
        return showPcpnOptionalCmt;
    }



    /**
     * Computes the pC* render and read-only flags of the overall section from the evaluation row,
     * the current section row and page-flow visibility flags, choosing rules by pRoleTypeCode and
     * pPersonRoleTypeCode.
     */
    public void initComputedParameters(){
        
        // defaults
        Boolean osRateSection = Boolean.FALSE;
        Boolean calcRating = Boolean.FALSE;
        Boolean osHasCalcRuleCode = Boolean.FALSE;
        
        ConductEvaluationUIAMImpl conductEvaluationUIAM = 
            (ConductEvaluationUIAMImpl) PerformanceUIUtil.getBindingContainer()
            .findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
    
        EvaluationVORowImpl evalRow = (EvaluationVORowImpl) 
            conductEvaluationUIAM.getEvaluationVO().getCurrentRow();
        
        EvalSectionVORowImpl sectionRow = (EvalSectionVORowImpl) 
                conductEvaluationUIAM.getEvalSectionVO().getCurrentRow();
        
        // calcRating is true only for CalculationRatingsFlag Y. A rating below counts as rateable
        // when RateSectionFlag is Y, or when calculated ratings only are used and a calculation
        // rule exists.
        if (evalRow != null)
            calcRating = "Y".equals(evalRow.getCalculationRatingsFlag()) 
                ? true : false;
        
        if (sectionRow != null) {
            osRateSection = "Y".equals(sectionRow.getRateSectionFlag()) ? true : false;
            osHasCalcRuleCode = sectionRow.getCalculationRuleCode() != null ? true : false;
        }

        Map pfs = new HashMap();
        AdfFacesContext adfFacesContext =
            AdfFacesContext.getCurrentInstance();
        pfs = adfFacesContext.getPageFlowScope();
        
        String roleTypeCode = (String)pfs.get("pRoleTypeCode");
        
        Boolean evalReadOnly = (Boolean)pfs.get("pReadOnly");
        
        // The manager overall flags are Y/N strings, while the other inputs are Boolean page-flow
        // values.
        Boolean showMgrRtg = toBoolean("#{pageFlowScope.pShowMgrOverallRatings}");
        Boolean showMgrCmt = toBoolean("#{pageFlowScope.pShowMgrOverallComments}");
                
        Boolean showEmpRtgAndCmt = (Boolean)pfs.get("pShowEmpRatingsAndComments");
        Boolean showMgrRtgAndCmt = (Boolean)pfs.get("pShowMgrRatingsAndComments");
        Boolean showEmpOverallRtgAndCmt = (Boolean)pfs.get("pShowOverallEmpRatingsAndComments");
        if (showEmpOverallRtgAndCmt == null) 
            showEmpOverallRtgAndCmt = Boolean.FALSE;
            
        Boolean useCalcRatingsOnly = (Boolean)pfs.get("pUseCalcRatingsOnlyFlag");
       
        String pMatrixParticipantFlag = (String)pfs.get("pMatrixParticipantFlag");
        
        Boolean showPcpntOSAvgRating = (Boolean) pfs.get("pShowPcpntOSAvgRating");
        Boolean showPcpntOSComment   = (Boolean) pfs.get("pShowPcpntOSComment");
        
        String personRoleTypeCode = (String)pfs.get("pPersonRoleTypeCode");
        
        Long pEvaluationId = evalRow.getEvaluationId();
        
        Long pWorkerId = evalRow.getWorkerId();
                
        Long pManagerId = evalRow.getManagerId();
                
        // Each side's rating or comment renders only when that evaluation exists for the worker or
        // the manager.
        boolean pHasWorkerSelfEvaluation = conductEvaluationUIAM.hasWorkerSelfEvaluation
                (pEvaluationId,pWorkerId);
                
        boolean pHasManagerEvaluation = conductEvaluationUIAM.hasManagerEvaluation
                (pEvaluationId,pManagerId);
            
        // WORKER 
        if ("WORKER".equals(roleTypeCode)) {
            // Worker rules: own rating editable unless the document is read-only or only
            // calculated ratings are used; manager values always read-only. With RateSectionFlag
            // N, calc-only true and a rule code, pCRenderEmpRtg still renders when the employee
            // flag and self evaluation are there.
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpRtg}", 
                               showEmpRtgAndCmt &&
                               (osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                               pHasWorkerSelfEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcEmpRtg}", 
                               showEmpRtgAndCmt &&
                               osHasCalcRuleCode &&
                               pHasWorkerSelfEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpRtg}", 
                               evalReadOnly || useCalcRatingsOnly);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpCmt}", 
                               showEmpRtgAndCmt &&
                               pHasWorkerSelfEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpCmt}", 
                               evalReadOnly);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrRtg}", 
                               showMgrRtgAndCmt && showMgrRtg &&
                               (osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                               pHasManagerEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcMgrRtg}", 
                               showMgrRtgAndCmt && showMgrRtg &&
                               osHasCalcRuleCode &&
                               pHasManagerEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrRtg}", 
                               true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrCmt}", 
                               showMgrRtgAndCmt && showMgrCmt &&
                               pHasManagerEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrCmt}", 
                               true);            
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcRtg}", 
                               calcRating);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderAvgPcpntRtg}", 
                               ((osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                               showPcpntOSAvgRating));
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpntComment}", 
                               showPcpntOSComment);
            
            Boolean showPcpnFeedbackToWkr = 
                TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnFeedbackToWkr}") != null ? 
                (Boolean)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnFeedbackToWkr}") : Boolean.FALSE;
            
            // A worker sees optional participant comments only outside the participant
            // questionnaire view, with the OS flag Y, and with early viewing allowed or feedback
            // shared to the worker.
            Boolean pcShowPcpnOptionalComments = (!toBoolean("#{pageFlowScope.pViewParticipantQstnr}") && 
                                                 getShowPcpnOptionalCommentsBox() && 
                                                 (toBoolean("#{pageFlowScope.pWkrViewPcpnFbBeforeMgrCompFlag}") || 
                                                  showPcpnFeedbackToWkr));
            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnOptionalComments}", pcShowPcpnOptionalComments);
             
             /*  Set the calculated ratings in pageFlowScope
             */ 
            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnCalcRating}", false);
            // Workers and managers never see the participant or matrix manager calculated ratings.
            TalentUIUtil.setEL("#{pageFlowScope.pCShowMatrixMgrCalcRating}", false);
        }
        // MANAGER
        else if ("MANAGER".equals(roleTypeCode)) {
            // Manager rules mirror the worker's, with the employee rating also gated by
            // pShowOverallEmpRatingsAndComments and employee values always read-only.
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpRtg}", 
                               showEmpRtgAndCmt && showEmpOverallRtgAndCmt && 
                               (osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                               pHasWorkerSelfEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcEmpRtg}", 
                               showEmpRtgAndCmt && showEmpOverallRtgAndCmt && osHasCalcRuleCode &&
                               pHasWorkerSelfEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpRtg}", 
                               true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpCmt}", 
                               showEmpRtgAndCmt &&
                               pHasWorkerSelfEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpCmt}", 
                               true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrRtg}", 
                               showMgrRtgAndCmt &&
                               (osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                               pHasManagerEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcMgrRtg}", 
                               showMgrRtgAndCmt && osHasCalcRuleCode &&
                               pHasManagerEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrRtg}", 
                               evalReadOnly || useCalcRatingsOnly);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrCmt}", 
                               showMgrRtgAndCmt &&
                               pHasManagerEvaluation);
            // The manager comment is read-only only when the manager view is on and the document
            // is read-only.
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrCmt}", 
                               showMgrRtgAndCmt && evalReadOnly);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcRtg}", 
                               calcRating);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderAvgPcpntRtg}", 
                               ((osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                               showPcpntOSAvgRating));
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpntComment}", 
                               showPcpntOSComment);            
            
            Boolean pcShowPcpnOptionalComments = getShowPcpnOptionalCommentsBox();
            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnOptionalComments}", pcShowPcpnOptionalComments);
             
             /*  Set the calculated ratings in pageFlowScope
             */
            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnCalcRating}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCShowMatrixMgrCalcRating}", false);
        } else if("PARTICIPANT".equals(roleTypeCode)
                && ("PARTICIPANT".equals(personRoleTypeCode) 
                || personRoleTypeCode == null)) {         

            // Participant viewing as PARTICIPANT or with no person role: matrix participants see
            // employee and manager values like a manager, others see none. An N in
            // pShowPcpnOverallRatings or pShowPcpnOverallComments hides the participant's own
            // rating or comment.
            Boolean matrixParticipant = Boolean.FALSE;
            if (pMatrixParticipantFlag !=null && (pMatrixParticipantFlag.equalsIgnoreCase("Y")) ) {
                matrixParticipant = Boolean.TRUE;
            }
            
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpRtg}", 
                               matrixParticipant && showEmpRtgAndCmt && showEmpOverallRtgAndCmt && 
                               (osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                               pHasWorkerSelfEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcEmpRtg}", 
                               matrixParticipant && showEmpRtgAndCmt && showEmpOverallRtgAndCmt &&
                               osHasCalcRuleCode &&
                               pHasWorkerSelfEvaluation);          
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpCmt}", 
                               matrixParticipant && showEmpRtgAndCmt &&
                               pHasWorkerSelfEvaluation);
            
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrRtg}", 
                               matrixParticipant && showMgrRtgAndCmt &&
                               (osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                               pHasManagerEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcMgrRtg}", 
                               matrixParticipant && showMgrRtgAndCmt &&
                               osHasCalcRuleCode &&
                               pHasManagerEvaluation);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrCmt}", 
                               matrixParticipant && showMgrRtgAndCmt &&
                               pHasManagerEvaluation);            
           
            Boolean showPcpnRtg = Boolean.TRUE;
            Boolean showPcpnCmt = Boolean.TRUE;
            
            String pShowPcpnOverallRatings = 
                (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnOverallRatings}");
            String pShowPcpnOverallComments = 
                (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnOverallComments}");      
            if(pShowPcpnOverallRatings != null && pShowPcpnOverallRatings.equals("N")){
                showPcpnRtg = Boolean.FALSE;
            }
            if(pShowPcpnOverallComments != null && pShowPcpnOverallComments.equals("N")){
                showPcpnCmt = Boolean.FALSE;     
            }
            
            if ("WORKER".equals(personRoleTypeCode)) {
                boolean wrkviewflag = conductEvaluationUIAM.isWrkViewPcpnFbBeforeMgrComp();
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnRtg}", 
                                   (osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                                    showPcpnRtg && wrkviewflag);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnCmt}", 
                                   showPcpnCmt && wrkviewflag);
            } else {
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnRtg}", 
                                   (osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                                    showPcpnRtg);
                TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnCmt}", 
                                   showPcpnCmt);
            }
            
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpRtg}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpCmt}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrRtg}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrCmt}", true);
            // Own rating read-only when the document is read-only or calc-only; own comment
            // read-only only when the document is.
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyPcpnRtg}", 
                               evalReadOnly || useCalcRatingsOnly);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyPcpnCmt}", 
                               evalReadOnly);           // allow participant to update comments
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcRtg}", 
                               calcRating);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderAvgPcpntRtg}", 
                               (matrixParticipant &&
                               (osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                               showPcpntOSAvgRating));
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpntComment}", 
                               (matrixParticipant && showPcpntOSComment));
            if(matrixParticipant) {
                Boolean pcShowPcpnOptionalComments = getShowPcpnOptionalCommentsBox();
                TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnOptionalComments}", pcShowPcpnOptionalComments);               
            } else {
                TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnOptionalComments}", Boolean.FALSE);
            }
             
             /* Set the calculated ratings in pageFlowScope to control in UI page
              * non-matrix participants will see the calculated ratings for the section
              * at the section level 
              * whereas matrix participants will see it in the participant(s) and manager(s) sections
              */
             Boolean showPcpnCalcRtg = false; 
             Boolean showMatrixMgrCalcRtg = false;
             if (evalRow != null) {
                 showPcpnCalcRtg = "Y".equals(evalRow.getAttribute("ShowPcpnCalcRatingFlag")) ? true : false;
                 showMatrixMgrCalcRtg = "Y".equals(evalRow.getAttribute("ShowMmCalcRatingFlag")) ? true : false;
             }
             // Non-matrix participants see the participant calculated rating and matrix
             // participants the matrix manager one, each also needing calculated ratings and the
             // evaluation row's flag.
             TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnCalcRating}", !matrixParticipant && 
                                calcRating && showPcpnCalcRtg);
             TalentUIUtil.setEL("#{pageFlowScope.pCShowMatrixMgrCalcRating}", matrixParticipant && 
                                calcRating && showMatrixMgrCalcRtg);
        } else if("PARTICIPANT".equals(roleTypeCode)
                && (personRoleTypeCode != null && 
                    "WORKER".equals(personRoleTypeCode))) {           
            // Participant viewing as WORKER: employee and manager values are hidden and read-only,
            // and participant values render only when the worker may view participant feedback
            // before manager completion.
            Boolean matrixParticipant = Boolean.FALSE;
            
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpRtg}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcEmpRtg}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpRtg}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpCmt}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpCmt}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrRtg}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcMgrRtg}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrRtg}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrCmt}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrCmt}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcRtg}", 
                               calcRating);
            Boolean showPcpnRtg = Boolean.TRUE;
            Boolean showPcpnCmt = Boolean.TRUE;
            String pShowPcpnOverallRatings = (String) 
                TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnOverallRatings}");
            String pShowPcpnOverallComments = (String) 
                TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnOverallComments}");
            if(pShowPcpnOverallRatings != null && pShowPcpnOverallRatings.equals("N")){
                showPcpnRtg = Boolean.FALSE;
            }
            if(pShowPcpnOverallComments != null && pShowPcpnOverallComments.equals("N")){
                showPcpnCmt = Boolean.FALSE;     
            }
            boolean wrkviewflag = conductEvaluationUIAM.isWrkViewPcpnFbBeforeMgrComp();
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnRtg}", 
                               (osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                                showPcpnRtg && wrkviewflag);
            
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnCmt}", 
                               showPcpnCmt && wrkviewflag);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyPcpnCmt}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyPcpnRtg}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderAvgPcpntRtg}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpntComment}", false);
            
            Boolean showPcpnFeedbackToWkr = 
                TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnFeedbackToWkr}") != null ? 
                (Boolean)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnFeedbackToWkr}") : Boolean.FALSE;
            
            Boolean pcShowPcpnOptionalComments = (!toBoolean("#{pageFlowScope.pViewParticipantQstnr}") 
                                                  && getShowPcpnOptionalCommentsBox() 
                                                  && (toBoolean("#{pageFlowScope.pWkrViewPcpnFbBeforeMgrCompFlag}") 
                                                      || showPcpnFeedbackToWkr));
            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnOptionalComments}", pcShowPcpnOptionalComments);
            
           /* Set the calculated ratings in pageFlowScope to control in UI page
            * non-matrix participants will see the calculated ratings for the section
            * at the section level 
            * whereas matrix participants will see it in the participant(s) and manager(s) sections
            */
            Boolean showPcpnCalcRtg = false; 
            Boolean showMatrixMgrCalcRtg = false;
            if (evalRow != null) {
                showPcpnCalcRtg = "Y".equals(evalRow.getAttribute("ShowPcpnCalcRatingFlag")) ? true : false;
                showMatrixMgrCalcRtg = "Y".equals(evalRow.getAttribute("ShowMmCalcRatingFlag")) ? true : false;
            }
            // Here the participant calculated rating also needs showPcpnRtg; matrixParticipant is
            // fixed FALSE in this branch, so the matrix manager flag is always false.
            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnCalcRating}", !matrixParticipant && 
                               calcRating && showPcpnCalcRtg && showPcpnRtg);
            TalentUIUtil.setEL("#{pageFlowScope.pCShowMatrixMgrCalcRating}", matrixParticipant && 
                               calcRating && showMatrixMgrCalcRtg);
            
        } else if("PARTICIPANT".equals(roleTypeCode) 
                && (personRoleTypeCode != null && 
                        "MANAGER".equals(personRoleTypeCode))) {         
            
            // Participant viewing as MANAGER: same as the WORKER view but without the
            // early-viewing gate, and optional comments follow the OS flag alone.
            Boolean matrixParticipant = Boolean.FALSE;
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpRtg}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcEmpRtg}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpRtg}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderEmpCmt}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyEmpCmt}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrRtg}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcMgrRtg}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrRtg}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderMgrCmt}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyMgrCmt}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderCalcRtg}", 
                               calcRating);            
            
            Boolean showPcpnRtg = Boolean.TRUE;
            Boolean showPcpnCmt = Boolean.TRUE;
            String pShowPcpnOverallRatings = 
                (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnOverallRatings}");
            String pShowPcpnOverallComments = 
                (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowPcpnOverallComments}");      
            if(pShowPcpnOverallRatings != null && pShowPcpnOverallRatings.equals("N")){
                showPcpnRtg = Boolean.FALSE;
            }
            if(pShowPcpnOverallComments != null && pShowPcpnOverallComments.equals("N")){
                showPcpnCmt = Boolean.FALSE;     
            }            
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnRtg}", 
                               (osRateSection || (useCalcRatingsOnly && osHasCalcRuleCode)) &&
                                showPcpnRtg);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpnCmt}", 
                               showPcpnCmt);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyPcpnCmt}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCReadOnlyPcpnRtg}", true);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderAvgPcpntRtg}", false);
            TalentUIUtil.setEL("#{pageFlowScope.pCRenderPcpntComment}", false);            
            Boolean pcShowPcpnOptionalComments = getShowPcpnOptionalCommentsBox();
            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnOptionalComments}", pcShowPcpnOptionalComments);
            
            /* Set the calculated ratings in pageFlowScope to control in UI page
             * non-matrix participants will see the calculated ratings for the section
             * at the section level 
             * whereas matrix participants will see it in the participant(s) and manager(s) sections
             */
            Boolean showPcpnCalcRtg = false; 
            Boolean showMatrixMgrCalcRtg = false;
            if (evalRow != null) {
                showPcpnCalcRtg = "Y".equals(evalRow.getAttribute("ShowPcpnCalcRatingFlag")) ? true : false;
                showMatrixMgrCalcRtg = "Y".equals(evalRow.getAttribute("ShowMmCalcRatingFlag")) ? true : false;
            }
            TalentUIUtil.setEL("#{pageFlowScope.pCShowPcpnCalcRating}", !matrixParticipant && 
                               calcRating && showPcpnCalcRtg);
            TalentUIUtil.setEL("#{pageFlowScope.pCShowMatrixMgrCalcRating}", matrixParticipant && 
                               calcRating && showMatrixMgrCalcRtg);
            
        }
        
        /* for the form-field task, select the FF subsection */
        String pTaskCode = 
            (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");
        // The FF task preselects the FF subsection.
        if(pTaskCode != null && pTaskCode.equals("FF")) {
            TalentUIUtil.setEL("#{pageFlowScope.pSelectedOSSubsection}", 
                               "FF");
        }

        String sectionTypeCode = 
            (String) TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
        // Interim feedback is checked for the section as a whole, with a null item id.
        TalentUIUtil.setEL("#{pageFlowScope.pHasInterimFeedback}", 
                           hasInterimFeedback(
                               evalRow.getEvaluationId(), null, sectionTypeCode, roleTypeCode));
    }



        public void setSectionDynamicRegion(RichRegion sectionDynamicRegion) {
        this.sectionDynamicRegion = sectionDynamicRegion;
    }

    public RichRegion getSectionDynamicRegion() {
        return sectionDynamicRegion;
    }

    public void setOverallSection(SectionItemComp overallSection) {
        this.overallSection = overallSection;
    }

    public SectionItemComp getOverallSection() {
        return overallSection;
    }

    public void setSectionItem(SectionItemComp sectionItem) {
        this.sectionItem = sectionItem;
    }

    public SectionItemComp getSectionItem() {
        return sectionItem;
    }
        
    @Override
    public void handleRefreshInfoTileEvent(HashMap pPayLoad) {
        // Shows or hides the info tile cell and the top region of the page's SectionBean instance
        // according to pInfoTileRendered; unbound components are skipped.
        Boolean infoTileRendered = (Boolean) pPayLoad.get("pInfoTileRendered");
        FacesContext fc = FacesContext.getCurrentInstance();
        Application app = fc.getApplication();
        SectionBean bean = null;
        bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.SectionBean}", SectionBean.class);
        if (bean!=null) {
            HtmlCellFormat hcf= bean._infoTileRegion;
            if (hcf!=null) {
                hcf.setRendered(infoTileRendered);
            }
            RichPanelGroupLayout pgl2= bean._topRegion;
            if (pgl2!=null) {
                pgl2.setRendered(infoTileRendered);
            }
        }
    }
    
    public HashMap initInterimFeedback(Long evalItemId, String sectionTypeCode,String roleTypeCode) {
        // Returns an empty map when the AM is absent.
        HashMap settings = new HashMap();
        ConductEvaluationUIAMImpl conductEvaluationUIAM = (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
        if (conductEvaluationUIAM!=null) {
            conductEvaluationUIAM.initInterimFeedback(evalItemId,sectionTypeCode,roleTypeCode);
            settings.put("pShowInterimMgrCmtsAndRtgs", conductEvaluationUIAM.getInterimFeedbackVO().showMgrCommentsAndRatings());
            settings.put("pShowInterimEmpCmtsAndRtgs", conductEvaluationUIAM.getInterimFeedbackVO().showEmpCommentsAndRatings());   
        }            
        return settings;
    }    

    public Boolean getShowMgrCommentsAndRatings() {
        Boolean showMgrCmtAndRtg = (Boolean) PerformanceUIUtil.invokeEL("#{bindings.showMgrCommentsAndRatings.execute}");    
        // A null binding result counts as false.
        return showMgrCmtAndRtg == null ? false : showMgrCmtAndRtg;
    }        

    public void transitionBack(ActionEvent actionEvent) {
        // Re-enables the edit button when it was disabled for a goal that is not completed, then
        // switches pDisplayMode to TILE and raises the tile event.
        if (goalEditButton!=null) {
            isGoalStatusCompleted();      
            if (goalEditButton.isDisabled() && !isGoalStatusCompleted()) {
                goalEditButton.setDisabled(false);
            }            
        }
        
        PerformanceUIUtil.setEL("#{pageFlowScope.pDisplayMode}", "TILE");
        PerformanceUIUtil.invokeEL("#{bindings.raiseShowInfoTileEvent.execute}");
    }

    public void setInfoTileRegion(HtmlCellFormat _infoTileRegion) {
        this._infoTileRegion = _infoTileRegion;
    }

    public HtmlCellFormat getInfoTileRegion() {
        return _infoTileRegion;
    }

    public void setTopRegion(RichPanelGroupLayout _topRegion) {
        this._topRegion = _topRegion;
    }

    public RichPanelGroupLayout getTopRegion() {
        return _topRegion;
    } 

    public void selectedItemValueChange(ValueChangeEvent event) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering selectedItemValueChange method", AppsLogger.FINER);
        }

        // If the date warning opens, LOVSELECT and the chosen id are stored for confirmToSaveGoal,
        // and the old value is selected so the current goal stays.
        boolean isGoalDateWarningDisplayed = false;
        // Auto save goals and development goals
        Boolean readOnlyDetails = (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyDetails}");
        // Save details only if details are editable
        if (Boolean.TRUE.equals(!readOnlyDetails)) {
            if (showGoalDateWarning()) {
                PerformanceUIUtil.setEL("#{pageFlowScope.pGoalNavAction}", "LOVSELECT");
                PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedGoalName}", event.getNewValue());
                isGoalDateWarningDisplayed = true;
            } else {
                performAutoSave();
            }
        }

        String sectionType = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
        Object selectedItem = isGoalDateWarningDisplayed ? event.getOldValue() : event.getNewValue();
        Long evalItemId = null;
        if (selectedItem != null) {
            DCBindingContainer myBindings = (DCBindingContainer) getBindings();
            DCIteratorBinding myIter = myBindings.findIteratorBinding("EvalItemVOIterator");
            ViewObject myVO = myIter.getViewObject();
            // A separate row set iterator scans the items so the iterator binding's current row is
            // not moved by the scan; it is closed afterwards.
            RowSetIterator myRowIter = myVO.createRowSetIterator(null);
            while (myRowIter.hasNext()) {
                Row r = myRowIter.next();
                evalItemId = (Long) r.getAttribute("EvalItemId");
                if (selectedItem != null && selectedItem.equals(evalItemId)) {
                    PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedItemId}", evalItemId);
                    PerformanceUIUtil.invokeEL("#{bindings.setSelectedItem.execute}");
                    break;
                }
            }
            myRowIter.closeRowSetIterator();
        }

        // Goal sections also update pSelectedGoalId and the edit button state.
        if (("GOAL".equalsIgnoreCase(sectionType) || "ORA_DEVGOAL".equalsIgnoreCase(sectionType)) && evalItemId != null) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedGoalId}", evalItemId);
            isGoalEditable();
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving selectedItemValueChange method", AppsLogger.FINER);
        }
    }

          
      public void handleSaveInItemDetail(ActionEvent actionEvent) {
          if (AppsLogger.isEnabled(AppsLogger.FINER)){
              AppsLogger.write(this, "Entering handleSaveInItemDetail method", AppsLogger.FINER);
          }
          // With the warning open, SAVE waits for confirmToSaveGoal; otherwise it saves and opens
          // the confirmation with pSaveAndClose N, which keeps the detail open when the dialog
          // closes. The time stamp refreshes in both cases.
          if (showGoalDateWarning()) {
             PerformanceUIUtil.setEL("#{pageFlowScope.pGoalNavAction}", "SAVE");             
          } else {
              performAutoSave();
              TalentUIUtil.setEL("#{pageFlowScope.pSaveAndClose}", "N");
              PatternsPublicUtil.invokePopup(getSaveConfirmationPopup(), null);
          }                  
          refreshSaveTimestamp();
          if (AppsLogger.isEnabled(AppsLogger.FINER)){
              AppsLogger.write(this, "Leaving handleSaveInItemDetail method", AppsLogger.FINER);
          }                  
      }

      public void handleSaveAndCloseInItemDetail(ActionEvent actionEvent) {  
          if (AppsLogger.isEnabled(AppsLogger.FINER)){
              AppsLogger.write(this, "Entering handleSaveAndCloseInItemDetail method", AppsLogger.FINER);
          }
          
          // Uses the document-date checks, which can open an error popup as well as the warning.
          // On success the goal edit state is cleared for both goal section types, and
          // pSaveAndClose Y makes the confirmation close the detail.
          if (showGoalDateWarningForPD()) {
              PerformanceUIUtil.setEL("#{pageFlowScope.pGoalNavAction}", "SAVECLOSE");
          } else {
              performAutoSave();
              TalentUIUtil.setEL("#{pageFlowScope.pSaveAndClose}", "Y");
              String sectionType = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
              if ("GOAL".equalsIgnoreCase(sectionType) || "ORA_DEVGOAL".equalsIgnoreCase(sectionType) ) {
                      TalentUIUtil.setEL("#{pageFlowScope.pIsGoalEditable}", null);
                      TalentUIUtil.setEL("#{pageFlowScope.pIsGoalEditableMap}", null);
              }
              PatternsPublicUtil.invokePopup(getSaveConfirmationPopup(), null);
          }
          if (AppsLogger.isEnabled(AppsLogger.FINER)){
              AppsLogger.write(this, "Leaving handleSaveAndCloseInItemDetail method", AppsLogger.FINER);
          }                  
      }
    
    public void sortByValueChange(ValueChangeEvent event) {
        String sortByValue = (String) event.getNewValue();
        // Acts only on a real, non-null change; GOAL stores GoalSortBy and any other section
        // DevGoalSortBy on the transient row before re-querying.
        if (sortByValue != null && !sortByValue.equals(event.getOldValue())) {
            String sectionTypeCode = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
            ConductEvaluationUIAMImpl conductEvaluationUIAM = (ConductEvaluationUIAMImpl) PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
           Row row = conductEvaluationUIAM.getEvalTransientRow();

           if (row != null) {
              if (sectionTypeCode.equalsIgnoreCase("GOAL")) {
                 row.setAttribute("GoalSortBy", sortByValue);
              } else {
                 row.setAttribute("DevGoalSortBy", sortByValue);
              }
           }
           
           conductEvaluationUIAM.executeEvalItemVO(sortByValue, sectionTypeCode);
            PerformanceUIUtil.setEL("#{requestScope.pRefreshSectionRegion}", true);
        }
 
    }

    public void dummyInit() {
    }


    public void setSaveConfirmationPopup(RichPopup saveConfirmationPopup) {
    	this.saveConfirmationPopup = saveConfirmationPopup;
    }

      public RichPopup getSaveConfirmationPopup() {
        return saveConfirmationPopup;
    }

    public void setActiveOutputName(RichActiveOutputText activeOutputName) {
        this.activeOutputName = activeOutputName;
    }

    public RichActiveOutputText getActiveOutputName() {
        return activeOutputName;
    }
    public void setOverallSetGoalSection(RichDeclarativeComponent overallSetGoalSection) {
        this.overallSetGoalSection = overallSetGoalSection;
    }

    public RichDeclarativeComponent getOverallSetGoalSection() {
        return overallSetGoalSection;
    }    


  public RichPopup getNoGoalPlanErrorPopup() {
    return noGoalPlanErrorPopup;
  }

  public void setNoGoalPlanErrorPopup(RichPopup noGoalPlanErrorPopup) {
    this.noGoalPlanErrorPopup = noGoalPlanErrorPopup;
  }


    public void closeInfoDialogListener(DialogEvent dialogEvent) {
        DialogEvent.Outcome outcome = dialogEvent.getOutcome(); 
        // Only the OK outcome resets the tabs.
        if (outcome.equals(DialogEvent.Outcome.ok)) {      
            resetTab();
        }
    }
    
    public void itemDetailSavedActionListener(DialogEvent dialogEvent) {
        String saveAndClose = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pSaveAndClose}");       
        // Y, set by the save-and-close paths, closes the detail and resets the in-details
        // attribute to 0; N leaves the detail open.
        if ("Y".equals(saveAndClose)) {      
            PerformanceUIUtil.invokeEL("#{bindings.raiseHideItemDetailEvent.execute}");
            ConductEvaluationUIAMImpl conductEvaluationUIAM = (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
            conductEvaluationUIAM.setEvalItemInDetailsTransAttribute(0);            
        }        
    }    
    
    protected void resetTab() {
        // Changes go through the ChangeManager so the info dialog reopens with the Proficiency tab
        // disclosed and the other three closed.
        ChangeManager cm = RequestContext.getCurrentInstance().getChangeManager();
        ComponentChange disclosedTrue = new AttributeComponentChange("disclosed", true);
        ComponentChange disclosedFalse = new AttributeComponentChange("disclosed", false);
        cm.addComponentChange(FacesContext.getCurrentInstance(), getInfoDialogProficiencyTab(), disclosedTrue);
        cm.addComponentChange(FacesContext.getCurrentInstance(), getInfoDialogPerformanceTab(),disclosedFalse);
        cm.addComponentChange(FacesContext.getCurrentInstance(), getInfoDialogParticipantFeedbackTab(),disclosedFalse);
        cm.addComponentChange(FacesContext.getCurrentInstance(), getInfoDialogInterimFeedbackTab(),disclosedFalse);
    }
    
    public void raiseRefreshEvalItemList() {
    }
    
    public void handleRefreshEvalItemList(HashMap pPayLoad) {
        FacesContext fc = FacesContext.getCurrentInstance();
        Application app = fc.getApplication();
        SectionListManagerBean  bean = app.evaluateExpressionGet(fc, "#{backingBeanScope.SectionListManagerBean}", SectionListManagerBean.class);
        // Needs the list manager bean with both its sort LOV and list view bound; the list is
        // re-queried as GOAL with the current sort and repainted.
        if (bean!=null && bean.getGoalSortLOV()!=null && bean.getSectionItemListView()!=null) {
            String sortBy = (String)bean.getGoalSortLOV().getValue();
            ConductEvaluationUIAMImpl conductEvaluationUIAM = (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
            conductEvaluationUIAM.executeEvalItemVO(sortBy, "GOAL");
            AdfFacesContext.getCurrentInstance().addPartialTarget(bean.getSectionItemListView());
        }    
    }

    public void setInfoDialogProficiencyTab(RichShowDetailItem infoDialogProficiencyTab) {
        this.infoDialogProficiencyTab = infoDialogProficiencyTab;
    }

    public RichShowDetailItem getInfoDialogProficiencyTab() {
        return infoDialogProficiencyTab;
    }

    public void setInfoDialogPerformanceTab(RichShowDetailItem infoDialogPerformanceTab) {
        this.infoDialogPerformanceTab = infoDialogPerformanceTab;
    }

    public RichShowDetailItem getInfoDialogPerformanceTab() {
        return infoDialogPerformanceTab;
    }

    public void setInfoDialogParticipantFeedbackTab(RichShowDetailItem infoDialogParticipantFeedbackTab) {
        this.infoDialogParticipantFeedbackTab = infoDialogParticipantFeedbackTab;
    }

    public RichShowDetailItem getInfoDialogParticipantFeedbackTab() {
        return infoDialogParticipantFeedbackTab;
    }

    public void setInfoDialogInterimFeedbackTab(RichShowDetailItem infoDialogInterimFeedbackTab) {
        this.infoDialogInterimFeedbackTab = infoDialogInterimFeedbackTab;
    }

    public RichShowDetailItem getInfoDialogInterimFeedbackTab() {
        return infoDialogInterimFeedbackTab;
    }
     
    public void setAutoSaveMessage(RichInputText autoSaveMessage) {
        this.autoSaveMessage = autoSaveMessage;
    }

    public RichInputText getAutoSaveMessage() {
        return autoSaveMessage;
    }

    public void setInlineMessageContainer(RichPanelGroupLayout inlineMessageContainer) {
        this.inlineMessageContainer = inlineMessageContainer;
    }

    public RichPanelGroupLayout getInlineMessageContainer() {
        return inlineMessageContainer;
    }


    
    public void toggleInterimDocumentDetails(ActionEvent actionEvent) {
        DCBindingContainer bindings =(DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIteratorBindings = bindings.findIteratorBinding("InterimFeedbackVOIterator");
        Long selectedEvaluationId = (Long)PerformanceUIUtil.getPageFlowScope().get("pEvaluationId");
        ViewObject interimFeedbackVO = dcIteratorBindings.getViewObject();
        // Flips ShowDocumentDetails on each row of the evaluation in pEvaluationId; a null value
        // counts as false and becomes true.
        RowIterator voIter = interimFeedbackVO.getRowSet();
        if (voIter != null) {
            voIter.reset();
            Row row = voIter.first();
            while (row != null) {
                Long evaluationId = (Long)row.getAttribute("EvaluationId");
                if (evaluationId != null && evaluationId.equals(selectedEvaluationId)) {
                    Boolean showInterimDocumentDetails = (Boolean)row.getAttribute("ShowDocumentDetails");
                    if (showInterimDocumentDetails != null && showInterimDocumentDetails) {
                        row.setAttribute("ShowDocumentDetails", false);
                    } else {
                        row.setAttribute("ShowDocumentDetails", true);
                    }
                }
                if (voIter.hasNext()) {
                    row = voIter.next();
                } else {
                    row = null;
                }
            }
        }        
        PerformanceUIUtil.refreshRegion(getInterimFeedbackListView());        
    }

    public void setInterimFeedbackListView(RichListView interimFeedbackListView) {
        this.interimFeedbackListView = interimFeedbackListView;
    }

    public RichListView getInterimFeedbackListView() {
        return interimFeedbackListView;
    }
    public void setDatesWarningPopup(RichPopup datesWarningPopup) {
        this.datesWarningPopup = datesWarningPopup;
    }

    public RichPopup getDatesWarningPopup() {
        return datesWarningPopup;
    }

    public void setDatesErrorPopup(RichPopup datesErrorPopup) {
        this.datesErrorPopup = datesErrorPopup;
    }

    public RichPopup getDatesErrorPopup() {
        return datesErrorPopup;
    }

    public String getDatesWarningMsg() {
        return datesWarningMsg;
    }
    
    public String getDatesErrorMsg() {
        return datesErrorMsg;
    }



  /**
   * Handles the confirm event after clicking any action on the section to continue action with or without saving
   * * @param dialogEvent
   */
  public void confirmToSaveGoal(DialogEvent dialogEvent) {
    // Yes saves and replays the action stored in pGoalNavAction by the method that opened the
    // warning; any other outcome puts the selector back on the current goal.
    String outCome = dialogEvent.getOutcome().toString();
    if (outCome.equalsIgnoreCase("YES")) {
      performAutoSave();
      /*
       * Objective - To retrieve the next item id and based on that display the appropriate option selected on the section.
       * Updating pSelectedGoalId property in pageFlowScope with the current evalItemId
       */
      String goalNavAction = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pGoalNavAction}");
      // NEXT and PREVIOUS move, SAVE and SAVECLOSE open the save confirmation with the matching
      // pSaveAndClose, LOVSELECT selects the stored id, and DONE closes the detail. All but DONE
      // then update the edit button state.
      if ("NEXT".equals(goalNavAction)) {
        PerformanceUIUtil.invokeEL("#{bindings.nextGoal.execute}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedGoalId}",
                                PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}"));
      } else if ("PREVIOUS".equals(goalNavAction)) {
        PerformanceUIUtil.invokeEL("#{bindings.previousGoal.execute}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedGoalId}",
                                PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}"));
      } else if ("SAVE".equals(goalNavAction)) {
        TalentUIUtil.setEL("#{pageFlowScope.pSaveAndClose}", "N");
        PatternsPublicUtil.invokePopup(getSaveConfirmationPopup(), null);
        PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedGoalId}",
                                PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}"));
      } else if ("SAVECLOSE".equals(goalNavAction)) {
        TalentUIUtil.setEL("#{pageFlowScope.pSaveAndClose}", "Y");
        String sectionType = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
      if("GOAL".equalsIgnoreCase(sectionType)){
         TalentUIUtil.setEL("#{pageFlowScope.pIsGoalEditable}", null);
         TalentUIUtil.setEL("#{pageFlowScope.pIsGoalEditableMap}", null);
        }
        PatternsPublicUtil.invokePopup(getSaveConfirmationPopup(), null);
        PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedGoalId}",
                                PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}"));
      } else if ("LOVSELECT".equals(goalNavAction)) {
        // pSelectedGoalName holds the item id chosen in selectedItemValueChange, matched here
        // against each row's EvalItemId.
        Object selectedItem = PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSelectedGoalName}");
        Long evalItemId = null;
        DCBindingContainer myBindings = (DCBindingContainer)getBindings();
        DCIteratorBinding myIter = myBindings.findIteratorBinding("EvalItemVOIterator");
        ViewObject myVO = myIter.getViewObject();
        RowSetIterator myRowIter = myVO.createRowSetIterator(null);
        while (myRowIter.hasNext()) {
          Row r = myRowIter.next();
          evalItemId = (Long)r.getAttribute("EvalItemId");
          if (selectedItem.equals(evalItemId)) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedItemId}", evalItemId);
            PerformanceUIUtil.invokeEL("#{bindings.setSelectedItem.execute}");
            PerformanceUIUtil.setEL("#{pageFlowScope.pSelectedGoalId}", evalItemId);
            break;
          }
        }
        myRowIter.closeRowSetIterator();
      } else if ("DONE".equals(goalNavAction)) {
        hideItemDetail();
      }
      if (!"DONE".equals(goalNavAction)) {
        isGoalEditable();
      }
    } else {
      //on cancel the select component option is reverted to the original item id, not the selected one.
      PerformanceUIUtil.setEL("#{bindings.EvalItemSelection.inputValue}",
                              PerformanceUIUtil.evaluateEL("#{bindings.EvalItemId.inputValue}"));
    }
  }
  /**
 * Popup a warning message for notifying that goal dates are not in perf doc dates
 */
  protected boolean showGoalDateWarning(){
    String sectionType = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
    Boolean isReadOnly = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pReadOnlyDetails}");
    String isGoalEditable =(String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pIsGoalEditable}");
    try{  
        // Checks only editable goals: GOAL section, pIsGoalEditable Y and pReadOnlyDetails FALSE.
        // When isGoalDateValid reports false, the warning opens with START_DATE and END_DATE
        // formatted in the user's date pattern, and true is returned.
        if("GOAL".equalsIgnoreCase(sectionType) && ("Y".equals(isGoalEditable)) && (isReadOnly != null && isReadOnly.booleanValue() == false)){
          boolean isGoalDateValid =(Boolean) PerformanceUIUtil.invokeEL("#{bindings.isGoalDateValid.execute}");
          if(!isGoalDateValid ){
          Date perfStartDate = (Date)PerformanceUIUtil.evaluateEL("#{bindings.StartDate.inputValue}");
          Date perfEndDate = (Date)PerformanceUIUtil.evaluateEL("#{bindings.EndDate.inputValue}");
          SimpleDateFormat perfDate = new SimpleDateFormat(new PreferencesBean().getDateFormatPattern());
          Map<String, Object> tokenMap = new TreeMap<String, Object>();
          tokenMap.put("START_DATE", perfDate.format(perfStartDate));
          tokenMap.put("END_DATE", perfDate.format(perfEndDate));
          datesWarningMsg = PerformanceUIUtil.getFormattedMessage("HRG:::HRG_CORE_GOAL_DT_IN_PERF_DOC",
                                                                  tokenMap);
          PatternsPublicUtil.invokePopup(getDatesWarningPopup(), null);
          return true;
            }
          }
        }catch(Exception e){
          //Any failure means no warning is shown
        }
    return false;  
  }

  /*
   * Shows an error or warning popup when the goal dates are not valid for the performance document.
   * @return true if a popup was shown
   */
  private boolean showGoalDateWarningForPD() {
    String sectionType = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pSectionTypeCode}");
    // Not gated by edit state: for GOAL, three isGoalDateValidForPD results open the error popup
    // with their message and dateNotInPDDate opens the warning; any other result returns false.
    if("GOAL".equalsIgnoreCase(sectionType)){
      String isGoalDateValidForPD =(String) PerformanceUIUtil.invokeEL("#{bindings.isGoalDateValidForPD.execute}");
    if("startDateGreaterTargetCompleteDate".equals(isGoalDateValidForPD)) {
      //Date "Target Completion" cannot be earlier than the Date "Start".
      datesErrorMsg = PerformanceUIUtil.getFormattedMessage("HRG:::HRG_CORE_TGT_COMPL_ERLY_SDATE",
                                                            null);
      PatternsPublicUtil.invokePopup(getDatesErrorPopup(), null);
      return true;
      }else if("todayDateLessthanActualCompletionDate".equals(isGoalDateValidForPD)) {
      //Date "Accomplishment" cannot be later than the Current Date.
      datesErrorMsg = PerformanceUIUtil.getFormattedMessage("HRG:::HRG_CORE_ACCMPL_DATE",
                                                              null);
      PatternsPublicUtil.invokePopup(getDatesErrorPopup(), null);
      return true;
      }else if("startDateGreaterActualCompletionDate".equals(isGoalDateValidForPD)) {
      //Date "Accomplishment" cannot be earlier than the Date "Start"
      datesErrorMsg = PerformanceUIUtil.getFormattedMessage("HRG:::HRG_CORE_ACCMPL_DATE",
                                                              null);
      PatternsPublicUtil.invokePopup(getDatesErrorPopup(), null);
      return true;
      }else
      if("dateNotInPDDate".equals(isGoalDateValidForPD)){
        Date perfStartDate = (Date)PerformanceUIUtil.evaluateEL("#{bindings.StartDate.inputValue}");
        Date perfEndDate = (Date)PerformanceUIUtil.evaluateEL("#{bindings.EndDate.inputValue}");
        SimpleDateFormat perfDate = new SimpleDateFormat(new PreferencesBean().getDateFormatPattern());
        Map<String, Object> tokenMap = new TreeMap<String, Object>();
        tokenMap.put("START_DATE", perfDate.format(perfStartDate));
        tokenMap.put("END_DATE", perfDate.format(perfEndDate));
        datesWarningMsg = PerformanceUIUtil.getFormattedMessage("HRG:::HRG_CORE_GOAL_DT_IN_PERF_DOC",
                                                                tokenMap);
        PatternsPublicUtil.invokePopup(getDatesWarningPopup(), null);
        return true;
      }
    }
    return false;
  }

  /**
   * Handles the Hide Item Detail LP Event and raises an hide item detail event. 
   * This then causes this idm view to be closed. 
   *
   * @param actionEvent
   */
  public void hideItemDetail(ActionEvent actionEvent) {
    // With the warning open, DONE defers closing to confirmToSaveGoal.
    if (showGoalDateWarning()) {
      //Show warning message regarding the Goal Dates
      PerformanceUIUtil.setEL("#{pageFlowScope.pGoalNavAction}", "DONE");
    } else {
    hideItemDetail();
    }
  }

  public void hideItemDetail(){
    // Raise an hide item detail event. This then causes this idm view to be closed.
    PerformanceUIUtil.invokeEL("#{bindings.raiseHideItemDetailEvent.execute}");

    /*
     * Reset the items-in-details flag so the sections and section items display in expanded form
     */
    ConductEvaluationUIAMImpl conductEvaluationUIAM =
      (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
    conductEvaluationUIAM.setEvalItemInDetailsTransAttribute(0);
  }

  public void refreshEvalItem(){
    if ( AppsLogger.isEnabled(AppsLogger.FINER) )
    {
        AppsLogger.write(this, "Entering refreshEvalItem method", AppsLogger.FINER);
    } 
    
    ConductEvaluationUIAMImpl conductEvaluationUIAM =
      (ConductEvaluationUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("ConductEvaluationUIAMDataControl").getApplicationModule();
    
    // Re-queries the items, refreshes the binding container and makes the row saved by
    // setGoalEditable current again, then flags the goal page for refresh.
    conductEvaluationUIAM.refreshEvalItemVO();
  
    // Ensure VO is refreshed
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    bindings.refreshControl();

    DCIteratorBinding iter = bindings.findIteratorBinding("EvalItemVOIterator");
    
    // Restore the previously selected row as the current row of the item iterator

    String rowKeyString=(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pGoalRowKeyString}");

    if (iter!=null && rowKeyString!=null){
     iter.setCurrentRowWithKey(rowKeyString);

    }
    
    PerformanceUIUtil.setEL("#{requestScope.performanceGoalPageRefresh}", "Y");
    
    if ( AppsLogger.isEnabled(AppsLogger.FINER) )
    {
        AppsLogger.write(this, "Leaving refreshEvalItem method", AppsLogger.FINER);
    } 
  }

  public void handleGoalSectionSelectionEvent(HashMap payLoad){
    if ( AppsLogger.isEnabled(AppsLogger.FINER) )
    {
        AppsLogger.write(this, "Entering handleGoalSectionSelectionEvent method", AppsLogger.FINER);
    } 
    
    // Copies the goal section and rendered type from the payload; missing keys store null.
    PerformanceUIUtil.setEL("#{pageFlowScope.selectedGoalSection}", payLoad.get("pGoalSection"));
    PerformanceUIUtil.setEL("#{pageFlowScope.pRenderedType}", payLoad.get("pRenderedType"));
    
    if ( AppsLogger.isEnabled(AppsLogger.FINER) )
    {
        AppsLogger.write(this, "Leaving handleGoalSectionSelectionEvent method", AppsLogger.FINER);
    } 
  }

  /**
   * Action method to navigate to the create library development goal flow
   */
  public HashMap raiseNavigateAddDevelopmentGoalEvent() {
    if ( AppsLogger.isEnabled(AppsLogger.FINER) )
    {
        AppsLogger.write(this, "Entering handleAddDevelopmentGoalEvent action listener", AppsLogger.FINER);
    } 

    // Payload of four page-flow values for the development goal flow, null where unset.
    HashMap returnMap = new HashMap();

    //Fetch all relevant information from the pageFlowScope
    String pCreateLibraryGoal = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCreateLibraryGoal}");
    String pCreateGoalTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCreateGoalTypeCode}");
    String pGoalEditMode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pGoalEditMode}");
    String pTaskCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTaskCode}");

    FacesContext fc = FacesContext.getCurrentInstance();
    fc.getELContext();
    fc.getApplication().getExpressionFactory();

    //Return all relevant information in the map
    returnMap.put("pCreateGoalTypeCode", pCreateGoalTypeCode);
    returnMap.put("pCreateLibraryGoal", pCreateLibraryGoal);
    returnMap.put("pGoalEditMode", pGoalEditMode);
    returnMap.put("pTaskCode", pTaskCode);
    if ( AppsLogger.isEnabled(AppsLogger.FINER) )
    {
        AppsLogger.write(this, "Leaving handleAddDevelopmentGoalEvent action listener", AppsLogger.FINER);
    } 
    return returnMap;
  }

  public void setAutoSaveMsg(RichOutputText autoSaveMsg) {
    this.autoSaveMsg = autoSaveMsg;
  }

  public RichOutputText getAutoSaveMsg() {
    return autoSaveMsg;
  }

  public void setNoDuplicateCompErrorPopup(RichPopup noDuplicateCompErrorPopup) {
    this.noDuplicateCompErrorPopup = noDuplicateCompErrorPopup;
  }

  public RichPopup getNoDuplicateCompErrorPopup() {
    return noDuplicateCompErrorPopup;
  }
}
