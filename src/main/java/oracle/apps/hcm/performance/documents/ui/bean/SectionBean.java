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

public class SectionBean extends BaseEvaluationBean {
  public static final String EMP_COMPETENCY_SECTION_BUNDLE =
      "oracle.apps.hcm.performance.documents.ui.EmpCompetencySectionBundle";


  private RichRegion sectionDynamicRegion;
  private RichPanelGroupLayout _topRegion;
  private RichPopup removeCompConfirmationPopup;
  private RichPopup removeGoalConfirmationPopup;
  private RichPopup goalAssignedFromOrgGoalPopup;
  private RichPanelGroupLayout containingPanelGroupLayout;
  private RichInputText autoSaveMessage;
  private RichPanelGroupLayout inlineMessageContainer;
  private HashMap GoalCreateShowHideMap;
  private RichRegion perfGoalUpdateRegion;
  private RichRegion perfDevGoalUpdateRegion;
  private SectionItemComp overallSection;
  private RichDeclarativeComponent overallSetGoalSection;
  private SectionItemComp sectionItem;

  // Task flow Id for all the evaluation sections
  private String headerSectionTaskFlowId =
      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/HeaderFlow.xml#HeaderFlow";
  /**
   * The employee, manager and participant competency and goal sections all share SectionFlow; a
   * separate id per section lets one of them be repointed without affecting the others.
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
  private String overallSummarySectiontaskFlowId =
      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/OverallSummarySectionFlow.xml#OverallSummarySectionFlow";
  private String empFinalFeedbackSectiontaskFlowId =
      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpFinalFeedbackSectionFlow.xml#EmpFinalFeedbackSectionFlow";
  /**
   * Employee and manager final feedback use the same flow definition.
   */
  private String mgrFinalFeedbackSectiontaskFlowId =
      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpFinalFeedbackSectionFlow.xml#EmpFinalFeedbackSectionFlow";
  private String questionnaireSectionFlowId =
      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/QuestionnaireSectionFlow.xml#QuestionnaireSectionFlow";
  private String mgrQuestionnaireSectionFlowId =
      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrQuestionnaireSectionFlow.xml#MgrQuestionnaireSectionFlow";
  private String pcpnQuestionnaireSectionFlowId =
      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/ParticipantQuestionnaireSectionFlow.xml#ParticipantQuestionnaireSectionFlow";
  private String mpfQuestionnaireSectionFlowId =
      "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/ViewPcpnFeedbackFlow.xml#ViewPcpnFeedbackFlow";
  /**
   * Placeholder flow, for a region that should render no section content.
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
  private String addCompetencyPopupTitle;

  private HashMap isGoalEditableMap;
  private RichCommandToolbarButton goalEditButton;
  private RichPopup removeGoalWarningPopup;
  private RichPopup removeGoalErrorPopup;
  private RichPopup removeCompWarningPopup;
  private RichPopup removeCompErrorPopup;
  private RichPopup noDuplicateCompErrorPopup;
  private RichPopup noGoalPlanErrorPopup;
  private RichSelectOneRadio removeGoalSelectOneRadio;
  private RichPopup removeGoalFromGoalMgmtErrorPopup;

  /**
   * Defaults to true, so a goal is treated as an organization goal until set otherwise.
   */
  private boolean isOrgGoal = true;
  private boolean goalStatusCompleted = false;
  
  private RichPopup mgrRemoveGoalPopup;
  private String RoleTypeCodeDeleteGoal;
  private RichImage ratingIndicatorCheckMark;
  
  private RichActiveOutputText activeOutputName;

  private BindingContainer bindings;
  private RichTextEditor mgrCommentsRichTextEditor;
  private RichPanelLabelAndMessage commentPanelLabelAndMessage;
  /**
   * Profile option name, used to decide whether goal management is enabled.
   */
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
  private String datesWarningMsg;
  private RichPopup datesErrorPopup;
  private String datesErrorMsg;
  private RichOutputText autoSaveMsg;


  /**
   * Builds the payload for the refresh-inline-message event. The key "pSaveTimeStamp" must match
   * the key read in handleRefreshPerfDocInlineMsgEvent, or the handler receives null for the time
   * stamp.
   */
  public HashMap raiseRefreshPerfDocInlineMsgEvent() {

      // Holds null when pageFlowScope has no saveTimeStamp yet; the map then carries a null value
      // under the key rather than omitting it.
      String timeStamp = (String) PerformanceUIUtil.evaluateEL("#{pageFlowScope.saveTimeStamp}");
      HashMap returnMap = new HashMap();
      returnMap.put("pSaveTimeStamp", timeStamp);
      return returnMap;
  }


  /**
   * Event handler that shows the auto-save message and the inline message container after a save,
   * so the user sees the save result without a full page refresh.
   */
  public void handleRefreshPerfDocInlineMsgEvent(HashMap pPayLoad) {
    String timeStamp = (String) pPayLoad.get("pSaveTimeStamp");
    FacesContext fc = FacesContext.getCurrentInstance();
    Application app = fc.getApplication();
    SectionBean bean = null;
    // The bean instance is resolved from backingBeanScope instead of using this, so the components
    // it updates are the ones bound in the current request's scope.
    bean =
        (SectionBean) app.evaluateExpressionGet(fc, "#{backingBeanScope.SectionBean}", SectionBean.class);
    if (bean != null) {
      // Visibility is only switched on here, never off, so once shown the message stays visible
      // for the life of that bean instance.
      if (!bean.autoSaveMsg.isVisible())
        bean.autoSaveMsg.setVisible(true);

      AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
      // A partial target is needed because setVisible alone changes only the server-side
      // component; without it the client does not re-render the message.
      adfctx.addPartialTarget(bean.autoSaveMsg);
      SectionListManagerBean listBean = null;
      listBean =
          (SectionListManagerBean) app.evaluateExpressionGet(fc, "#{backingBeanScope.SectionListManagerBean}",
                                                             SectionListManagerBean.class);

      // The container is checked for null first, because its binding may not be set on every page
      // that uses this bean.
      if (bean.getInlineMessageContainer() != null &&
          !bean.getInlineMessageContainer().isVisible()) {
        bean.getInlineMessageContainer().setVisible(true);
      }
      // Added as a partial target even when it was already visible, so its refreshed content is
      // redrawn after each save.
      adfctx.addPartialTarget(bean.getInlineMessageContainer());
    }

  }


}
