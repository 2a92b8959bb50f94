/*
 * Drives a questionnaire page through page flow scope and ADF operation bindings.
 * handleEditQuestionnaire turns on the pEditQuestionnaire flag. Cancel rolls back and clears the
 * flag. Save stores a details map in scope, runs saveQuestionnaire, updates participant flags
 * through the application module, commits, and then clears the flag. Done rolls back only a dirty
 * transaction before returning, and close either returns or runs closeMainTask depending on
 * pCalledFrom. After each state change the questionnaire region is refreshed, but only in the
 * simpleMobile shell.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;

import org.apache.myfaces.trinidad.context.RequestContext;

public class PerformanceQuestionnaireBean {

    /**
     * The getter creates this lazily, so getPersonContextMap never returns null even if the setter
     * was never called.
     */
    private Map personContextMap;
    private RichPopup smartNavPopup;
    private UIComponent questionnaireRegion;
    private RichPopup questionnaireError;

    public PerformanceQuestionnaireBean() {
        super();
    }

    public void setPersonContextMap(Map personContextMap) {
        this.personContextMap = personContextMap;
    }

    public Map getPersonContextMap() {
        if (personContextMap == null) {
            personContextMap = new HashMap();
        }
        return personContextMap;
    }

    public void setSmartNavPopup(RichPopup smartNavPopup) {
        this.smartNavPopup = smartNavPopup;
    }

    public RichPopup getSmartNavPopup() {
        return smartNavPopup;
    }
    
    public void handleDoneActionListener(ActionEvent ae) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering handleDoneActionListener", AppsLogger.FINER);
               
        DCBindingContainer bindings = (DCBindingContainer)TalentUIUtil.evaluateEL("#{bindings}");        
        // A dirty transaction is rolled back before leaving, so no pending changes remain
        // when navigating back.
        if (isDirty()) {
            // When the page defines no Rollback binding, this step is skipped without error and
            // navigation still happens with the changes left pending.
            OperationBinding rollbackAction = bindings.getOperationBinding("Rollback");
            if (null != rollbackAction) {
                rollbackAction.execute();
            }
        }
        TalentUIUtil.navigate(ae, "return");  
       
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving handleDoneActionListener", AppsLogger.FINER);
    } 
    
    /**
     * Looks up an isDirty operation in the current binding container and returns its result. A
     * page without that binding is reported as clean (false), so Done then never rolls back.
     */
    private boolean isDirty() {
        BindingContainer bindings = BindingContext.getCurrent().getCurrentBindingsEntry();
        OperationBinding isDirty =
            (OperationBinding)bindings.get("isDirty");
        if(isDirty != null )  {
            return (Boolean) bindings.getOperationBinding("isDirty").execute();
        }
        
        return false;
    }
    
    /**
     * A non-empty pCalledFrom leaves the flow with outcome "return". Null or "" instead executes
     * the closeMainTask binding.
     */
    protected void handleCloseAction(FacesEvent pEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
                        AppsLogger.write(this, "Entering handleCloseAction", AppsLogger.FINER);
        String calledFrom = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
        if((calledFrom != null) && !"".equals(calledFrom)){            
            TalentUIUtil.navigate(pEvent,"return");
        }else{                        
            PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");                
        }                 
        if (AppsLogger.isEnabled(AppsLogger.FINER))
                        AppsLogger.write(this, "Leaving handleCloseAction", AppsLogger.FINER);
    }

    /**
     * Only sets the edit flag to true and refreshes; nothing is saved or rolled back here.
     */
    public void handleEditQuestionnaire(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering invokeSmartNav", AppsLogger.FINER);

        PerformanceUIUtil.setEL("#{pageFlowScope.pEditQuestionnaire}", true);
        refreshQuestionnaireRegion();
        

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving invokeSmartNav", AppsLogger.FINER);
    }
    
    /**
     * Rollback runs before the flag is cleared, so the refreshed region shows the questionnaire
     * with the pending edits already discarded.
     */
    public void handleCancelQuestionnaire(ActionEvent actionEvent){
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleCancelQuestionnaire", AppsLogger.FINER);
        }
        PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
        PerformanceUIUtil.setEL("#{pageFlowScope.pEditQuestionnaire}", false);
        refreshQuestionnaireRegion();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleCancelQuestionnaire", AppsLogger.FINER);
        }
    }

    /**
     * The steps run in a fixed order. The details map is stored in scope, then saveQuestionnaire
     * executes, then the participant flags are updated with "SAVE", and only then does Commit run.
     * Both changes therefore go out in the one commit at the end.
     */
    public void handleSaveQuestionnaire(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering handleSaveQuestionnaire", AppsLogger.FINER);
        }
        
        HashMap questionnaireDetails = new HashMap();
        Map pageFlowScope =
            RequestContext.getCurrentInstance().getPageFlowScope();
        Long questionnaireId = null;
        Object objQuestionnaireId = pageFlowScope.get("pQuestionnaireId");
        // A String id is parsed, so "300" gives 300L. Any other value is cast to Long: null stays
        // null, another type throws ClassCastException, and a non-numeric string throws
        // NumberFormatException.
        if(objQuestionnaireId instanceof String){
            String strQuestionnaireId = (String)pageFlowScope.get("pQuestionnaireId");
            if (strQuestionnaireId != null) {
                questionnaireId = Long.parseLong(strQuestionnaireId);
            }
        } else {
            questionnaireId = (Long)pageFlowScope.get("pQuestionnaireId");
        }     

        questionnaireDetails.put("ParticipantId",
                                 pageFlowScope.get("pParticipantId"));
        questionnaireDetails.put("SubjectId",
                                 pageFlowScope.get("pSubjectId"));
        questionnaireDetails.put("evalPcpnQuestionnaireId",
                                 questionnaireId);
        // isMobile, SubscriberCode "HRA" and calculateScoreBypassValidation "Y" are the same on
        // every save; only the three ids vary.
        questionnaireDetails.put("isMobile",
                                 "Y");
        questionnaireDetails.put("SubscriberCode",
                                 "HRA");
        questionnaireDetails.put("calculateScoreBypassValidation",
                                 "Y");

        pageFlowScope.put("questionnaireDetails",
                          questionnaireDetails);

        // pParticipantId is cast straight to Long, so unlike pQuestionnaireId a String value here
        // throws ClassCastException.
        Long evalParticipantId = (Long)pageFlowScope.get("pParticipantId");

        PerformanceUIUtil.executeOperationBinding("saveQuestionnaire");
        PerformanceDocumentUIAMImpl perfDocAM = getPerformanceDocumentUIAM();
        perfDocAM.updateEvalParticipantFlags(evalParticipantId, "SAVE");
        PerformanceUIUtil.executeOperationBinding("Commit");
        // Clears the same flag that handleEditQuestionnaire sets to true, so the page leaves edit
        // mode only after the commit has run.
        pageFlowScope.put("pEditQuestionnaire", Boolean.FALSE);
        refreshQuestionnaireRegion();
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving handleSaveQuestionnaire", AppsLogger.FINER);
        }
    }
  
    /**
     * shellType is compared without regard to case, so "SimpleMobile" also matches. In any other
     * shell, or when shellType is null, nothing is refreshed.
     */
    private void refreshQuestionnaireRegion (){
        String shellType = (String)TalentUIUtil.evaluateEL("#{applcoreShellBean.shellType}");
        if ("simpleMobile".equalsIgnoreCase(shellType)) {
            TalentUIUtil.refreshRegion(getQuestionnaireRegion());
        }
    }

    /**
     * Splits a comma-separated list, for example "A,B" into ["A","B"], but only the first code is
     * shown. Its message is stored as questionnaireError in page flow scope and the error popup is
     * opened. An empty string yields no tokens and no popup.
     */
    private void handleQuestionnaireError(String errorCodeList) {

        List messageList = new ArrayList();
        Map pageFlowScope =
            RequestContext.getCurrentInstance().getPageFlowScope();

        StringTokenizer st = new StringTokenizer(errorCodeList, ",");
        while (st.hasMoreTokens()) {
            String errorCode = st.nextToken();
            messageList.add(errorCode);
        }
        
        if (!messageList.isEmpty()) {
            pageFlowScope.put("questionnaireError", GoalUIUtil.getMessage((String)messageList.get(0)));
            PatternsPublicUtil.invokePopup(getQuestionnaireError(), null);
        }
    }

    /**
     * Only refreshes the region, under the same simpleMobile-shell condition.
     */
    public void okActionListener(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering okActionListener", AppsLogger.FINER);
        }
        refreshQuestionnaireRegion();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving okActionListener", AppsLogger.FINER);
        }
    }

    public void setQuestionnaireRegion(UIComponent questionnaireRegion) {
        this.questionnaireRegion = questionnaireRegion;
    }

    public UIComponent getQuestionnaireRegion() {
        return questionnaireRegion;
    }
    
    public void setQuestionnaireError(RichPopup questionnaireError) {
        this.questionnaireError = questionnaireError;
    }

    public RichPopup getQuestionnaireError() {
        return questionnaireError;
    }
    
    /**
     * Finds PerformanceDocumentUIAMDataControl in the current binding container and casts its
     * application module; handleSaveQuestionnaire uses it to update participant flags before
     * committing.
     */
    public PerformanceDocumentUIAMImpl getPerformanceDocumentUIAM() {
        return (PerformanceDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();
    }

}
