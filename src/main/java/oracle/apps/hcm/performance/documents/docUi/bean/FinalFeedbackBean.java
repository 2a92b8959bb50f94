/*
 * Backing bean for the final-feedback step of a performance evaluation, serving both the worker
 * and the manager. The check actions read the evaluation and participant ids from page flow scope,
 * record the invoker role there, and ask the application module whether the feedback comments are
 * complete. Based on that answer they show an error or warning popup or go straight to
 * submitFinalFeedback. That method reads the recorded role back, commits, marks the feedback
 * read-only, starts approval and closes the flow. Poll events and dialog actions drive auto-save,
 * which writes a formatted time stamp to page flow scope and saves through the application module.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.ui.components.UniversalPanelComponent;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.jbo.JboException;
import oracle.jbo.Row;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.PollEvent;

/**
 * getLongValue, getPerformanceDocumentUIAM, checkAndTriggerApprovalTask and handleCloseAction are
 * not defined here and come from BaseEvaluationBean or its ancestors.
 */
public class FinalFeedbackBean extends BaseEvaluationBean {
    
    /**
     * Used in submitFinalFeedback as TRUE.equals(result), so a null result from the application
     * module counts as failure instead of throwing on unboxing.
     */
    private Boolean TRUE = Boolean.TRUE;
     /**
      * These five fields are overwritten by each run of checkComments or checkMgrComments from the
      * application module's return map. secName also feeds the two message getters, so those
      * messages only name a section after a check has run; before that the token is null.
      */
     String commentsError;
     String commentsWarning;
     String commentsNoWarning;
     String commentsComp;
     String secName;
    private RichPopup submitRequiredErrorWarning;
    private RichPopup submitFeedbackWarningPopup;
    private RichPopup finalFeedbackWarning;
    private UniversalPanelComponent empFinalFeedbackPanel;
    /**
     * The -1 default is only seen through the field, because getPollInterval replaces it from page
     * flow scope on every read.
     */
    private Integer pollInterval = -1;
    private Integer pollTimeout = null;
    private RichPopup autoSaveConfirmationPopup;
    /**
     * Only the exact value "Y" makes the poll handlers open the auto-save confirmation popup; any
     * other value, including null, skips it.
     */
    private String autoSavePopupFlag = "N";
    private String primaryAction;   
    private RichPanelGroupLayout panelGpLayout;
    private RichPanelGroupLayout mgrPanelGpLayout;
    private RichOutputText autoSavePanelGP;
    private RichPanelGroupLayout empFinalAutoSavePanelGP;
    private RichPanelGroupLayout mgrFinalAutoSavePanelGP;
    private boolean showWFFSectionToMgr;

    public FinalFeedbackBean() {
    }
    
    /**
     * Flattens two parameter maps kept in page flow scope into page flow scope itself, so their
     * entries can be read as top-level keys such as #{pageFlowScope.key}. Both maps are expected
     * to be present already; the method does no null check.
     */
    public void initFeedback(){
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering initFeedback", AppsLogger.FINER);
        }
        Map pfs = new HashMap();
        AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
        pfs = adfFacesContext.getPageFlowScope();
        Map autoSaveMap = (Map)pfs.get("pAutoSaveMap");
        HashMap pFinalFeedbackParamsMap = (HashMap)pfs.get("pFinalFeedbackParamsMap");
        // The final-feedback parameters go in first and the auto-save entries second, so when both
        // maps hold the same key the auto-save value wins.
        pfs.putAll(pFinalFeedbackParamsMap);
        pfs.putAll(autoSaveMap);            
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Leaving initFeedback", AppsLogger.FINER);
        }
}

    /**
     * Resolves the message text by key on every call, with no caching.
     */
    public String getsubmitFinalFeedbackWarnMsg() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_REC_FINAL_FEEDBAK");
    }

    public String getdocsSelNotAvailableWarnMsg() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_SEL_NOT_AVAILABLE");
    }

    /**
     * Builds the blocking error text: REQUIRED_DATA is the translated Header.Comments2 label and
     * SECTION_NAME is the section returned by the latest completeness check.
     */
    public String getsubmitRequiredErrorWarnMessage() {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering getsubmitRequiredErrorWarnMessage", AppsLogger.FINER);
        }
        Map<String, Object> pTokenMap = new HashMap<String, Object>();
        pTokenMap.put("REQUIRED_DATA",getTransText("Header.Comments2", "GenBundle"));
        pTokenMap.put("SECTION_NAME",secName);
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Leaving getsubmitRequiredErrorWarnMessage", AppsLogger.FINER);
        }
        return PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RTNGS_CMNTS_RQD_ERR",pTokenMap);
    }

    /**
     * Same token scheme as the required-error message, but the token is MISSING_DATA and the
     * message key is the missing-comments warning.
     */
    public String getsubmitFeedbackWarnMessage() {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering getsubmitFeedbackWarnMessage", AppsLogger.FINER);
        }
        Map<String, Object> pTokenMap = new HashMap<String, Object>();
        pTokenMap.put("MISSING_DATA",getTransText("Header.Comments2", "GenBundle"));
        pTokenMap.put("SECTION_NAME",secName);
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Leaving getsubmitFeedbackWarnMessage", AppsLogger.FINER);
        }
        return PerformanceUIUtil.getFormattedMessage("HRA:::HRA_DOCS_RTNGS_CMNTS_MISS_WARN",pTokenMap);
    }

    public void setSubmitRequiredErrorWarning(RichPopup submitRequiredErrorWarning) {
        this.submitRequiredErrorWarning = submitRequiredErrorWarning;
    }

    public RichPopup getSubmitRequiredErrorWarning() {
        return submitRequiredErrorWarning;
    }

    public void setSubmitFeedbackWarningPopup(RichPopup submitFeedbackWarningPopup) {
        this.submitFeedbackWarningPopup = submitFeedbackWarningPopup;
    }

    public RichPopup getSubmitFeedbackWarningPopup() {
        return submitFeedbackWarningPopup;
    }
  
    /**
     * Worker submit entry point. It stores WORKER as pInvokerRole before calling anything else,
     * because submitFinalFeedback reads that key to choose the read-only flag and to pass the role
     * to the application module.
     */
    public void checkComments(ActionEvent actionEvent) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering checkComments", AppsLogger.FINER);
        }
        Long evaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        
        Long personId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pInvokerRole}","WORKER");
        PerformanceDocumentUIAMImpl documentAM = getPerformanceDocumentUIAM();
        // The returned map carries Y/N flags under pCommentsError, pCommentsWarning,
        // pCommentsNoWarning and pCommentsComp, plus the section name under pSecName.
        HashMap returnMap = documentAM.checkWkrFinalFeedbackComplete(evaluationId,personId);
        commentsError = (String)returnMap.get("pCommentsError");
        commentsWarning = (String)returnMap.get("pCommentsWarning");
        commentsNoWarning = (String)returnMap.get("pCommentsNoWarning");
        commentsComp = (String)returnMap.get("pCommentsComp");
        secName = (String)returnMap.get("pSecName");
        boolean warningFlag = false;
        boolean errorFlag = false;
        // An error needs both a required-comments flag and incomplete comments. For example,
        // error=Y, warning=Y, comp=N gives only the error popup, and comp=Y allows submission
        // whatever the other flags are.
        if("Y".equals(commentsError) && "N".equals(commentsComp)){
            errorFlag = true;
        }
        // A warning is raised only when there is no error, so at most one popup opens per click.
        if(!errorFlag && "Y".equals(commentsWarning) && "N".equals(commentsComp)){
            warningFlag = true;
        }
        
        // When a popup opens, nothing is submitted on this call; submission happens only in the
        // else branch.
        if (errorFlag) {
            PatternsPublicUtil.invokePopup(getSubmitRequiredErrorWarning(), null);
        } else if (warningFlag) {
            PatternsPublicUtil.invokePopup(getSubmitFeedbackWarningPopup(), null);
        } else {
            submitFinalFeedback(actionEvent);
        }
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Leaving checkComments", AppsLogger.FINER);
        }
    }
    
    /**
     * Manager mirror of checkComments: it records MANAGER as the invoker role and uses the manager
     * completeness check, with the same error, warning and submit decision.
     */
    public void checkMgrComments(ActionEvent actionEvent) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering checkMgrComments", AppsLogger.FINER);
        }
        Long evaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        Long personId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));
        PerformanceUIUtil.setEL("#{pageFlowScope.pInvokerRole}","MANAGER");
        PerformanceDocumentUIAMImpl documentAM = getPerformanceDocumentUIAM();
        HashMap returnMap = documentAM.checkMgrFinalFeedbackComplete(evaluationId,personId);
        commentsError = (String)returnMap.get("pCommentsError");
        commentsWarning = (String)returnMap.get("pCommentsWarning");
        commentsNoWarning = (String)returnMap.get("pCommentsNoWarning");
        commentsComp = (String)returnMap.get("pCommentsComp");
        secName = (String)returnMap.get("pSecName");
        boolean warningFlag = false;
        boolean errorFlag = false;
        if("Y".equals(commentsError) && "N".equals(commentsComp)){
            errorFlag = true;
        }
        if(!errorFlag && "Y".equals(commentsWarning) && "N".equals(commentsComp)){
            warningFlag = true;
        }
        
        if (errorFlag) {
            PatternsPublicUtil.invokePopup(getSubmitRequiredErrorWarning(), null);
        } else if (warningFlag) {
            PatternsPublicUtil.invokePopup(getSubmitFeedbackWarningPopup(), null);
        } else {
            submitFinalFeedback(actionEvent);
        }
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Leaving checkMgrComments", AppsLogger.FINER);
        }
    }
    
    /**
     * Loads all three bundles for the view root's locale and then picks one by the exact
     * BundleName string. Any other name returns the empty string. A missing key makes
     * ResourceBundle.getString throw MissingResourceException, which is not caught here.
     */
    @Override
    public String getTransText(String transId, String BundleName){
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering getTransText", AppsLogger.FINER);
        }
        String transText = "";
        Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
        ResourceBundle attrBundle =
           BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopAttrBundle", locale);
        ResourceBundle genBundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);
        ResourceBundle commBundle = BundleFactory.getBundle("oracle.apps.common.acr.resource.ResourcesGenBundle", locale);

        if ("AttrBundle".equals(BundleName)) 
        {
          transText = attrBundle.getString(transId);
        }
        else if ("GenBundle".equals(BundleName)) 
        {
          transText = genBundle.getString(transId);
        }
        else if ("CommBundle".equals(BundleName)) 
        {
          transText = commBundle.getString(transId);
        }
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Leaving getTransText", AppsLogger.FINER);
        }
        return transText;
    }
    
    public void setFinalFeedbackWarning(RichPopup finalFeedbackWarning) {
        this.finalFeedbackWarning = finalFeedbackWarning;
    }

    public RichPopup getFinalFeedbackWarning() {
        return finalFeedbackWarning;
    }
    
    /**
     * Drives the submit button from the signature checkbox. A checked box (true) enables it, while
     * false or null disables it. The panel is refreshed so the button re-renders with the new page
     * flow value.
     */
    public void signatureCheckBoxValueChangeListener(ValueChangeEvent valueChangeEvent) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering signatureCheckBoxValueChangeListener", AppsLogger.FINER);
        }
      Boolean newValue = (Boolean)valueChangeEvent.getNewValue();
      // For example, newValue true gives false (enabled), and both false and null give true
      // (disabled).
      boolean disableSubmitButton = newValue != null ? !newValue : true;       
      PerformanceUIUtil.setEL("#{pageFlowScope.pDisableFinalFeedbackSubmitButton}", disableSubmitButton);
      TalentUIUtil.refreshRegion(getEmpFinalFeedbackPanel());
      if(AppsLogger.isEnabled(AppsLogger.FINER)){
          AppsLogger.write(this,"Leaving signatureCheckBoxValueChangeListener", AppsLogger.FINER);
      }
    }

    public void setEmpFinalFeedbackPanel(UniversalPanelComponent empFinalFeedbackPanel) {
        this.empFinalFeedbackPanel = empFinalFeedbackPanel;
    }

    public UniversalPanelComponent getEmpFinalFeedbackPanel() {
        return empFinalFeedbackPanel;
    }


    /**
     * Submits through the application module using the role stored by the check actions. It
     * commits only when the module reports TRUE and continues only if the Commit binding reports
     * no errors. It then locks the feedback, starts approval for the evaluation and closes with
     * the returnToSL outcome. pInvokerRole must already be set.
     */
    public void submitFinalFeedback(ActionEvent actionEvent) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering submitFinalFeedback", AppsLogger.FINER);
        }
            try{
                Long evaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
                 
                String invokerRole = (String)RequestContext.getCurrentInstance().getPageFlowScope().get("pInvokerRole");
                PerformanceDocumentUIAMImpl documentAM = getPerformanceDocumentUIAM();
                Boolean isExecutedSuccessfully = documentAM.submitFinalFeedback(invokerRole);
                // A false or null result skips the commit and leaves the page as it is, with no
                // message raised here.
                if(TRUE.equals(isExecutedSuccessfully)){
                    BindingContainer bindings = PerformanceUIUtil.getBindings();
                    OperationBinding operationBinding = bindings.getOperationBinding("Commit");
                    operationBinding.execute();
                    // If the commit reported errors, the read-only flags are not set, so the user
                    // can still edit and retry.
                    if(operationBinding.getErrors().isEmpty()){                
                    PerformanceUIUtil.setEL("#{pageFlowScope.pIsFeedbackReadOnly}",true);
                    // Only the exact string MANAGER sets the manager flag; every other role sets
                    // the employee flag.
                    if( invokerRole.equals("MANAGER") )
                        PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyMgrFeedbackFlag}",true);
                        else
                            PerformanceUIUtil.setEL("#{pageFlowScope.pReadOnlyEmpFeedbackFlag}",true);
                        // Approval is triggered only after a successful commit, so it sees the
                        // submitted state.
                        checkAndTriggerApprovalTask(evaluationId);
                        handleCloseAction(actionEvent,"returnToSL");
                    }
                    
                }
            }catch (JboException e) {
                // A JboException from the submit or the approval step rolls back the pending
                // changes and reports the exception to the current binding container so it can be
                // shown on the page. Other exception types are not caught here.
                PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
                BindingContext bctx = BindingContext.getCurrent();
                ((DCBindingContainer)bctx.getCurrentBindingsEntry()).reportException(e);
            }
            if(AppsLogger.isEnabled(AppsLogger.FINER)){
                AppsLogger.write(this,"Leaving submitFinalFeedback", AppsLogger.FINER);
            }
        }

    /**
     * Each of these three listeners only hides its popup; none of them saves or submits.
     */
    public void cancelFinalFeedback(ActionEvent actionEvent) {
        PatternsPublicUtil.hidePopup(getFinalFeedbackWarning());
    }

    public void cancelFinalFeedbackWarning(ActionEvent actionEvent) {
        PatternsPublicUtil.hidePopup(getSubmitFeedbackWarningPopup());
    }

    public void submitRequiredErrorListener(ActionEvent actionEvent) {
        PatternsPublicUtil.hidePopup(getSubmitRequiredErrorWarning());
    }

    public void setPollInterval(Integer pollInterval) {
        this.pollInterval = pollInterval;
    }

    /**
     * Reads pAutoSavePollInterval from page flow scope on every call and overwrites the field, so
     * a value given to the setter lasts only until the next read. If the key is absent, the result
     * is null.
     */
    public Integer getPollInterval() {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering getPollInterval", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        this.pollInterval = (Integer)pageFlowScope.get("pAutoSavePollInterval");
       if(AppsLogger.isEnabled(AppsLogger.FINER)){
           AppsLogger.write(this,"Leaving getPollInterval", AppsLogger.FINER);
       }
        return pollInterval;
    }

    public void setPollTimeout(Integer pollTimeout) {
        this.pollTimeout = pollTimeout;
    }

    /**
     * Same pattern as getPollInterval, using pAutoSavePollTimeout.
     */
    public Integer getPollTimeout() {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering getPollTimeout", AppsLogger.FINER);
        }
        Map<String, Object> pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        this.pollTimeout = (Integer)pageFlowScope.get("pAutoSavePollTimeout");
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Leaving getPollTimeout", AppsLogger.FINER);
        }
        return pollTimeout;
    }

    /**
     * Poll handler for the worker. The time stamp is written before the save, so it shows when
     * this save started. The worker's final feedback is then saved, the confirmation popup opens
     * if the flag is Y, and the worker's auto-save panel is refreshed so the new stamp appears.
     */
    public void wkrAutoSave(PollEvent event) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering wkrAutoSave", AppsLogger.FINER);
        }
        autoSave();
        Long evaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        Long personId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));
        PerformanceDocumentUIAMImpl documentAM = getPerformanceDocumentUIAM();
        documentAM.saveWrkFinalFeedback(evaluationId,personId);
        if("Y".equals(getAutoSavePopupFlag())){
            PatternsPublicUtil.invokePopup(autoSaveConfirmationPopup, null);
        }
      PerformanceUIUtil.refreshRegion(empFinalAutoSavePanelGP);
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Leaving wkrAutoSave", AppsLogger.FINER);
        }
    }
    
    /**
     * Stores a human-readable time of the save in pageFlowScope.saveTimeStamp. The pattern is the
     * user's date-format preference, falling back to yyyy/MM/dd HH:mm:ss when none is set.
     */
    public void autoSave(){
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering autoSave", AppsLogger.FINER);
        }
        boolean hasChanged=false;
                hasChanged=(Boolean) PerformanceUIUtil.evaluateEL("#{bindings.EvalSectionVOIterator.dataControl.TransactionDirty}");
        String strDateFormat = (String)PerformanceUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");
        if(strDateFormat == null){
                strDateFormat = "yyyy/MM/dd HH:mm:ss";
        }
        // Append a time part only when the pattern does not already carry one
        if(!strDateFormat.contains("HH") || !strDateFormat.contains("mm")){
                // For example, dd-MMM-yyyy becomes dd-MMM-yyyy HH:mm:ss. A pattern such as
                // dd/MM/yyyy hh:mm has mm but no HH, so it also gets the suffix.
                strDateFormat = strDateFormat.concat(" HH:mm:ss");
        }
          // SimpleDateFormat built from a pattern alone uses the JVM default locale and time zone,
          // so the stamp reflects the server's zone.
          DateFormat dateFormat = new SimpleDateFormat(strDateFormat);
        Date date = new Date();
             String saveMessage = dateFormat.format(date);
        PerformanceUIUtil.setEL("#{pageFlowScope.saveTimeStamp}",saveMessage);
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Leaving autoSave", AppsLogger.FINER);
        }
    }
    

    /**
     * Manager mirror of wkrAutoSave: it saves the manager's final feedback and refreshes the
     * manager's auto-save panel.
     */
    public void mgrAutoSave(PollEvent event) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering mgrAutoSave.", AppsLogger.FINER);
        }
        autoSave();
        Long evaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        Long personId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));
        PerformanceDocumentUIAMImpl documentAM = getPerformanceDocumentUIAM();
        documentAM.saveMgrFinalFeedback(evaluationId,personId);
        if("Y".equals(getAutoSavePopupFlag())){
            PatternsPublicUtil.invokePopup(autoSaveConfirmationPopup, null);
        }
        PerformanceUIUtil.refreshRegion(mgrFinalAutoSavePanelGP);
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Leaving mgrAutoSave", AppsLogger.FINER);
        }
    }

    /**
     * Saves the worker feedback without the completeness check, triggers the approval check, and
     * navigates with the return outcome. The feedback is not marked read-only here.
     */
    public void wkrSaveAndClose(ActionEvent actionEvent) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering wkrSaveAndClose", AppsLogger.FINER);
        }
        Long evaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        Long personId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));
        String pCalledFrom = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
        PerformanceDocumentUIAMImpl documentAM = getPerformanceDocumentUIAM();
        documentAM.saveWrkFinalFeedback(evaluationId,personId);  
        checkAndTriggerApprovalTask(evaluationId);
        TalentUIUtil.navigate(actionEvent, "return");
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Leaving wkrSaveAndClose", AppsLogger.FINER);
        }
    }

    
    /**
     * Manager mirror of wkrSaveAndClose, using the manager save.
     */
    public void mgrSaveAndClose(ActionEvent actionEvent) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering mgrSaveAndClose", AppsLogger.FINER);
        }
        Long evaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        Long personId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));
        String pCalledFrom = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
        PerformanceDocumentUIAMImpl documentAM = getPerformanceDocumentUIAM();
        documentAM.saveMgrFinalFeedback(evaluationId,personId);
                    checkAndTriggerApprovalTask(evaluationId);
        TalentUIUtil.navigate(actionEvent, "return");
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Leaving mgrSaveAndClose", AppsLogger.FINER);
        }
    }

    public void setAutoSaveConfirmationPopup(RichPopup autoSaveConfirmationPopup) {
        this.autoSaveConfirmationPopup = autoSaveConfirmationPopup;
    }

    public RichPopup getAutoSaveConfirmationPopup() {
        return autoSaveConfirmationPopup;
    }

    public void setAutoSavePopupFlag(String autoSavePopupFlag) {
        this.autoSavePopupFlag = autoSavePopupFlag;
    }

    public String getAutoSavePopupFlag() {
        return autoSavePopupFlag;
    }

    /**
     * Saves from a dialog action. It stamps the time and saves like the poll handler, but opens no
     * popup and refreshes no panel.
     */
    public void wkrAutoSaveDialogListener(ActionEvent actionEvent) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering wkrAutoSaveDialogListener.", AppsLogger.FINER);
        }
        autoSave();
        Long evaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        Long personId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));
        PerformanceDocumentUIAMImpl documentAM = getPerformanceDocumentUIAM();
        documentAM.saveWrkFinalFeedback(evaluationId,personId);
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Leaving wkrAutoSaveDialogListener.", AppsLogger.FINER);
        }
    }

    /**
     * Manager mirror of wkrAutoSaveDialogListener.
     */
    public void mgrAutoSaveDialogListener(ActionEvent actionEvent) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering mgrAutoSaveDialogListener.", AppsLogger.FINER);
        }
        autoSave();
        Long evaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        Long personId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pParticipantPersonId}"));
        PerformanceDocumentUIAMImpl documentAM = getPerformanceDocumentUIAM();
        documentAM.saveMgrFinalFeedback(evaluationId,personId);   
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Leaving mgrAutoSaveDialogListener.", AppsLogger.FINER);
        }
    }

    public void setPrimaryAction(String primaryAction) {
        this.primaryAction = primaryAction;
    }

    /**
     * Returns submit only when the submit button is enabled, otherwise the empty string. With
     * pDigitalSignatureFlag Y and the checkbox never touched, the unset value counts as disabled,
     * giving an empty string. With the flag anything other than Y, the result is always submit.
     */
    public String getPrimaryAction() {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Entering getPrimaryAction", AppsLogger.FINER);
        }
        String res = "";
        Boolean isDisabled = (Boolean) PerformanceUIUtil.evaluateEL("#{pageFlowScope.pDigitalSignatureFlag eq 'Y' ? (pageFlowScope.pDisableFinalFeedbackSubmitButton eq null ? true : pageFlowScope.pDisableFinalFeedbackSubmitButton) : false}");
        // Unboxing relies on the EL expression always producing a Boolean, which its ternary form
        // guarantees.
        if (!isDisabled){
            res = "submit";
        }
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this,"Leaving getPrimaryAction", AppsLogger.FINER);
        }
        return res;
    }

    public void setPanelGpLayout(RichPanelGroupLayout panelGpLayout) {
        this.panelGpLayout = panelGpLayout;
    }


    public RichPanelGroupLayout getPanelGpLayout() {
        return panelGpLayout;
    }

    public void setMgrPanelGpLayout(RichPanelGroupLayout mgrPanelGpLayout) {
        this.mgrPanelGpLayout = mgrPanelGpLayout;
    }


    public RichPanelGroupLayout getMgrPanelGpLayout() {
        return mgrPanelGpLayout;
    }
    

    public void setAutoSavePanelGP(RichOutputText autoSavePanelGP) {
        this.autoSavePanelGP = autoSavePanelGP;
    }

    public RichOutputText getAutoSavePanelGP() {
        return autoSavePanelGP;
    }

    public void setEmpFinalAutoSavePanelGP(RichPanelGroupLayout empFinalAutoSavePanelGP) {
        this.empFinalAutoSavePanelGP = empFinalAutoSavePanelGP;
    }

    public RichPanelGroupLayout getEmpFinalAutoSavePanelGP() {
        return empFinalAutoSavePanelGP;
    }

    public void setMgrFinalAutoSavePanelGP(RichPanelGroupLayout mgrFinalAutoSavePanelGP) {
        this.mgrFinalAutoSavePanelGP = mgrFinalAutoSavePanelGP;
    }

    public RichPanelGroupLayout getMgrFinalAutoSavePanelGP() {
        return mgrFinalAutoSavePanelGP;
    }

    /**
     * Discards the user's edits on the evaluation sections by refreshing the rows of
     * EvalSectionVOIterator.
     */
    public void cancelActionListener(ActionEvent actionEvent) {
        rollbackVO("EvalSectionVOIterator");

    }

    /**
     * Overrides the inherited version. The iterator is looked up by name in the current binding
     * container, so the name must exist in the page's bindings.
     */
    @Override
    public void rollbackVO(String iterator) {
        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIteratorBindings = bindings.findIteratorBinding(iterator);
        Row[] rows = dcIteratorBindings.getAllRowsInRange();
        // Refresh every row in the current range to drop unsaved edits
        for (Row row : rows) {
            row.refresh(10);
        }
    }

    /**
     * Asks the application module on every call whether the MANAGER role appears in the WFF
     * section of the current evaluation, and overwrites the field with the answer instead of
     * caching it.
     */
    public boolean getShowWFFSectionToMgr() {
        Long evaluationId = getLongValue(PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
        PerformanceDocumentUIAMImpl documentAM = getPerformanceDocumentUIAM();
        this.showWFFSectionToMgr = documentAM.isRolePresentInSection(evaluationId,"MANAGER","WFF");
        return showWFFSectionToMgr;
    }
}
