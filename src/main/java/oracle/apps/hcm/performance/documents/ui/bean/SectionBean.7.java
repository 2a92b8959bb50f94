package oracle.apps.hcm.performance.documents.ui.bean;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import javax.faces.context.FacesContext;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.component.rich.output.RichImage;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ConductEvaluationUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.javatools.resourcebundle.BundleFactory;

/**
 * Backing bean for the performance document section tabs. It picks the task flow for each tab from
 * that tab's section type code and the viewer's role (worker, manager or participant). It also
 * holds component bindings, message lookups and the participant rating visibility flags.
 */
public class SectionBean extends BaseEvaluationBean {
    
    /**
     * Each role and section pair has its own field. Several of them now hold the same SectionFlow
     * id, and WFF and MFF share one flow. Editing one field changes only that role's mapping. Each
     * value must keep the document#flow-id form that TaskFlowId.parse expects.
     */
    private String headerSectionTaskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/HeaderFlow.xml#HeaderFlow"; 
    private String empCompetencySectiontaskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SectionFlow.xml#SectionFlow";
    private String empGoalSectiontaskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SectionFlow.xml#SectionFlow";
    private String mgrCompetencySectiontaskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SectionFlow.xml#SectionFlow";
    private String mgrGoalSectiontaskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SectionFlow.xml#SectionFlow";
    private String pcpnCompetencySectiontaskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SectionFlow.xml#SectionFlow";
    private String pcpnGoalSectiontaskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SectionFlow.xml#SectionFlow";
    private String overallSummarySectiontaskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/OverallSummarySectionFlow.xml#OverallSummarySectionFlow";
    private String empFinalFeedbackSectiontaskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpFinalFeedbackSectionFlow.xml#EmpFinalFeedbackSectionFlow";
    private String mgrFinalFeedbackSectiontaskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpFinalFeedbackSectionFlow.xml#EmpFinalFeedbackSectionFlow";
    private String questionnaireSectionFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/QuestionnaireSectionFlow.xml#QuestionnaireSectionFlow";
    private String mgrQuestionnaireSectionFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/MgrQuestionnaireSectionFlow.xml#MgrQuestionnaireSectionFlow";
    private String pcpnQuestionnaireSectionFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/ParticipantQuestionnaireSectionFlow.xml#ParticipantQuestionnaireSectionFlow";
    private String mpfQuestionnaireSectionFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/ViewPcpnFeedbackFlow.xml#ViewPcpnFeedbackFlow";
    private String dummytaskFlowId = "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/DummyTaskFlow.xml#DummyTaskFlow";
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
    private RichSelectOneRadio removeGoalSelectOneRadio;
    private RichPopup removeGoalFromGoalMgmtErrorPopup;
    /**
     * Starts as true until a page sets it.
     */
    private boolean isOrgGoal = true;
    private boolean goalStatusCompleted = false;
    private RichPopup mgrRemoveGoalPopup;
    private RichImage ratingIndicatorCheckMark;
    

    /**
     * Maps a worker's section type code to its task flow. TaskFlowId.parse runs on every call, so
     * changing a field takes effect on the next render of the region.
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
            // Any code not listed here, null included, opens the dummy flow.
            return TaskFlowId.parse(dummytaskFlowId);
        }
    }
    
    /**
     * Each tab getter is bound to one tab region and reads that tab's section type from the page
     * flow scope. The number in the getter and in the EL key must match.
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
     * This mirrors the worker mapping but uses the manager fields for REG, GOAL and QUESTIONNAIRE.
     * Change the manager and worker variants together when adding a section type.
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
     * Each participant tab getter reads its own pPerfDocTabNSectionTypeCode. The number in the
     * method name must stay the same as the number in the EL key.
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
     * The participant mapping has no WFF or MFF branch, so those codes open the dummy flow for a
     * participant.
     */
    private TaskFlowId getPcpnPerfDocTaskFlowId(String pSectionTypeCode) {

        // The constant is always the receiver of equals, so a null section code matches nothing
        // and falls through to the dummy flow.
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
            Object pFromTask = PerformanceUIUtil.evaluateEL("#{pageFlowScope.pFromTask}");
            // The constant's equals is called on the Object, so a null or non-String pFromTask is
            // handled without error. Any value other than "MPF" opens the participant
            // questionnaire flow.
            if("MPF".equals(pFromTask)){
                return TaskFlowId.parse(mpfQuestionnaireSectionFlowId);
            } else {
                return TaskFlowId.parse(pcpnQuestionnaireSectionFlowId);    
            }
            
        }
        
        else {
            // Unknown or null codes open the dummy flow, so a tab region always has a task flow to
            // render.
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

    public String getAddCompetencyPopupTitle() {
        // Uses the view root's locale, so the title follows the current user's language. A
        // FacesContext must be active when this is called.
        Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();

        ResourceBundle profileBundle =
            BundleFactory.getBundle("oracle.apps.hcm.profiles.resource.HcmProfileTopGenBundle", locale);
        ResourceBundle commonBundle =
            BundleFactory.getBundle("oracle.apps.common.acr.resource.ResourcesGenBundle", locale);

        // The title is rebuilt on every call, which replaces any value given to the setter. The
        // result is the generic "select and add" label, then a colon and a space, then the
        // competencies header text.
        addCompetencyPopupTitle =
                commonBundle.getString("Header.SelectandAdd.SelectandAddObject") + ": " + "" +
                profileBundle.getString("Header.Competencies");
        return addCompetencyPopupTitle;
    }


    public void setAddCompetencyPopupTitle(String addCompetencyPopupTitle) {
        this.addCompetencyPopupTitle = addCompetencyPopupTitle;
    }


    /**
     * The raw HashMap is stored as given, so changes the caller makes later are visible through
     * the getter.
     */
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
      * Message getters keep lowercase-led names such as getnoGoalPlanErrorMsg, so EL references to
      * them must use that exact spelling.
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
    
     /**
      * This returns the same message key as getremoveCompWarnMsg, so both show the same text.
      */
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
     * The value is recomputed from the binding on every call, so the setter has no lasting effect
     * on what this getter returns.
     */
    public boolean isGoalStatusCompleted() {
        Object b = PerformanceUIUtil.invokeEL("#{bindings.isGoalStatusCompleted.execute}");
        // A null result from the binding gives false. A non-null result must be a Boolean, or the
        // cast throws. The computed value overwrites any value given to the setter.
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
     * Sets the eight pShowPcpnt* page flow scope flags for one evaluation section. The flags cover
     * rating and comment visibility for the OS, REG, GOAL and ORA_DEVGOAL section types, based on
     * what the data control reports for the role.
     */
    public void showPcpnSectionRating(Long pEvalSectionId) {

        HashMap ratingMap = new HashMap();
        
        String roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pPersonRoleTypeCode}");
        
        // pPersonRoleTypeCode wins whenever it is set. pRoleTypeCode is read only when it is null,
        // so an empty string does not trigger the fallback.
        if (roleTypeCode == null) {
            roleTypeCode = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pRoleTypeCode}");
        } 
        
        // A matrix participant sees the ratings as a manager would
        String pMatrixParticipantFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pMatrixParticipantFlag}");
        // Both checks ignore case, so "participant" and "y" also match. The role becomes MANAGER
        // only when the role is PARTICIPANT and the matrix flag is Y. Every other role, or a null
        // role, passes through unchanged.
        if(roleTypeCode != null && roleTypeCode.equalsIgnoreCase("PARTICIPANT")){
            if((pMatrixParticipantFlag != null && pMatrixParticipantFlag.equalsIgnoreCase("Y"))){
                roleTypeCode = "MANAGER";
            }
        }

        // The data control name must match the one in the current binding container, or the lookup
        // cannot reach the application module.
        ConductEvaluationUIAMImpl conductEvaluationUIAM = 
            (ConductEvaluationUIAMImpl) PerformanceUIUtil.getBindingContainer()
                                                            .findDataControl("ConductEvaluationUIAMDataControl")
                                                                            .getApplicationModule();
                                                                        
        // This call replaces the empty map made above, so the initial HashMap is never read. The
        // role passed here is the one after the matrix participant override.
        ratingMap = conductEvaluationUIAM.isPcpnShareRatingsCommentsToEvaluator(roleTypeCode);
        // Keys are the section type prefix, the flag kind and the section id joined as text. For
        // example, "OSRatingFlag" plus id 42 gives "OSRatingFlag42". A key that is not in the map
        // writes null into the page flow scope. A null section id builds keys that end in "null".
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntOSAvgRating}", ratingMap.get("OSRatingFlag"+pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntOSComment}", ratingMap.get("OSCommentFlag"+pEvalSectionId));
        
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntCompetencyAvgRating}", ratingMap.get("REGRatingFlag"+pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntCompetencyComment}", ratingMap.get("REGCommentFlag"+pEvalSectionId));
        
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntGoalAvgRating}", ratingMap.get("GOALRatingFlag"+pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntGoalComment}", ratingMap.get("GOALCommentFlag"+pEvalSectionId));
        
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntDevGoalAvgRating}", ratingMap.get("ORA_DEVGOALRatingFlag"+pEvalSectionId));
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowPcpntDevGoalComment}", ratingMap.get("ORA_DEVGOALCommentFlag"+pEvalSectionId));
    }

}
