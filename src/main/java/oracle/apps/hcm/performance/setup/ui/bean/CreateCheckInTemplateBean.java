/*
 * Backs a page that creates or edits a check-in template. It reads and writes ADF binding
 * attributes through EL, runs the save, commit and rollback operation bindings, and refreshes
 * components as partial targets. Review-period choices made in the value-change listeners are
 * gathered in a "params" map kept in page-flow scope. saveAndCloseHandler reads that map, runs
 * saveCheckInTmplRvPrds when the map's flag is "Y", and removes it; cancelTemplate also removes
 * it. A save starts in saveAndCloseTemplate, which may first show a warning popup, and a yes
 * answer there reaches saveAndCloseHandler through warningChangeStatusDialogListener.
 */
package oracle.apps.hcm.performance.setup.ui.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.setup.uiModel.applicationModule.CheckInTemplateUIAMImpl;
import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;

public class CreateCheckInTemplateBean {
    /**
     * Filled lazily by getBindings and reused for the life of this bean instance.
     */
    private BindingContainer bindings;
    /**
     * Bundle that holds the FND_CMN_CHGS_SVD confirmation message shown after a successful commit.
     */
    private String resourceGenBundle =
        "oracle.apps.common.acr.resource.ResourcesGenBundle";
    /**
     * Starts as an empty list; getSelectedCheckInTmplRvPrdsList replaces it with the list held in
     * the page-flow "params" map whenever that map has one.
     */
    private List selectedCheckInTmplRvPrdsList = new ArrayList();
    /**
     * Review-period select-many component, added as a partial target by
     * ReviewPeriodChangeListener.
     */
    private RichSelectManyChoice selectManyChoiceRvPrd;
    private RichInputDate dateFromInput;
    private RichInputDate dateToInput;
    /**
     * Form layout and content panel below are the partial targets refreshed by
     * templateTypeChangeListener after the template type changes.
     */
    private RichPanelFormLayout checkInPanelFormLayout;
    /**
     * Popup opened by saveAndCloseTemplate; its dialog listener continues the save.
     */
    private RichPopup warningChangeStatusPopup;
    private RichPanelHeader checkInContentPanel;

    /**
     * Returns a navigation outcome: null when the warning popup is opened so the page stays,
     * otherwise whatever saveAndCloseHandler returns.
     */
    public String saveAndCloseTemplate() {
        Map pageFlowScope = GoalUIUtil.getPageFlowScope();    
        if(AppsLogger.isEnabled(AppsLogger.FINER)){           
            AppsLogger.write(this, "Entering SaveAndCloseTemplate method", AppsLogger.FINER);  
        }
        String statusCodeVal =
            (String)TalentUIUtil.evaluateEL("#{bindings.StatusCode.attributeValue}");
        String templateTypeVal =
            (String)TalentUIUtil.evaluateEL("#{bindings.TemplateTypeCode.attributeValue}");
        // Status code the page flow held on entry, compared with "I" to tell whether this save
        // turns an inactive template into an active one.
        String initialStatusCode = (String)pageFlowScope.get("pInitialStatusCode");
        // Activating a touchpoints template while another one is active needs a confirmation first
        if("A".equals(statusCodeVal) && "ORA_TOUCHPOINTS".equals(templateTypeVal)){
                CheckInTemplateUIAMImpl checkInTmpAppModuleImpl = (CheckInTemplateUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("CheckInTemplateUIAMDataControl").getApplicationModule();  
                // Asks the application module whether another touchpoints template is already
                // active.
                Boolean activateExc = checkInTmpAppModuleImpl.CheckAnyActiveTouchpointsTemplate();
            final Boolean activatingExcptn = "I".equals(initialStatusCode);
               // The popup opens only when an active touchpoints template exists and either the
               // start status was "I" or pAction is "CREATE". For example, editing a template that
               // began as "A" with another one active skips the popup and saves at once.
               if(activateExc && (activatingExcptn || pageFlowScope.get("pAction").equals("CREATE"))){
                PatternsPublicUtil.invokePopup(getWarningChangeStatusPopup(), null);
                return null;
               } 
                else
                    return saveAndCloseHandler();
           }
             
       else{
            return saveAndCloseHandler();
        }
        
}
    
    /**
     * Shared by the save button path and the popup's yes answer. It returns "save" only after a
     * successful commit, and null in every other case.
     */
    public String saveAndCloseHandler() {
        Map pageFlowScope = GoalUIUtil.getPageFlowScope();
        Map params = getParams();
        // The flag is set by the review-period listeners, so the review periods are saved only
        // when the user changed them.
        if (params != null && "Y".equals(params.get("reviewPeriodsChangedFlag"))) {
            GoalUIUtil.executeOperationBinding("saveCheckInTmplRvPrds");
            // Removing the map stops a later save in the same flow from writing the same selection
            // again.
            pageFlowScope.remove("params");
        }
        
        // When the check fails, questionnaireCheck has already queued an error message, so nothing
        // is saved and null is returned.
        if(questionnaireCheck()){
        BindingContainer bc = getBindings();
        OperationBinding saveAndCloseOp =
            bc.getOperationBinding("saveAndClose");
        saveAndCloseOp.execute();
        // Commit runs only if saveAndClose raised no errors. The "save" outcome is returned only
        // when both steps succeed; otherwise null keeps the page open with the errors shown.
        if (saveAndCloseOp.getErrors().isEmpty()) {
            OperationBinding commitOp = bc.getOperationBinding("Commit");
            commitOp.execute();
            if (commitOp.getErrors().isEmpty()) {
                PerformanceUIUtil.showConfirmationMessage(resourceGenBundle,
                                                          "FND_CMN_CHGS_SVD",
                                                          null);
                if(AppsLogger.isEnabled(AppsLogger.FINER)){
                    AppsLogger.write(this, "Leaving SaveAndCloseTemplate method", AppsLogger.FINER);
                }
                // Runs only after a clean commit, so the view object's rows are dropped only once
                // the data is stored.
                clearCacheForTemplate();
                return "save";
            }
        }
    }
        return null;
    }

    /**
     * Empties the CheckInTemplate view object's row set through executeEmptyRowSet. It is called
     * after a successful commit and after a rollback.
     */
    private void clearCacheForTemplate() {
        CheckInTemplateUIAMImpl checkInTmpAppModuleImpl =
            (CheckInTemplateUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("CheckInTemplateUIAMDataControl").getApplicationModule();
        TalentViewObjectImpl geVoVoImpl =  checkInTmpAppModuleImpl.getCheckInTemplate();
        geVoVoImpl.executeEmptyRowSet();
    }
    /**
        * Method to get the binding container for the pageDef
        */
       public BindingContainer getBindings() {
           if(AppsLogger.isEnabled(AppsLogger.FINER)){           
               AppsLogger.write(this, "Entering getBindings method", AppsLogger.FINER);  
           }
           // Only the first call evaluates #{bindings}; later calls return the cached container.
           if (bindings == null) {
               FacesContext fc = FacesContext.getCurrentInstance();
               bindings =
                       fc.getApplication().evaluateExpressionGet(fc, "#{bindings}", BindingContainer.class);
           }
           if(AppsLogger.isEnabled(AppsLogger.FINER)){
               AppsLogger.write(this, "Leaving getBindings method", AppsLogger.FINER);
           }
           return bindings;
       }
    /**
     * Rolls back pending changes, then clears the view object's rows and the review-period map, so
     * a selection the user cancelled is not saved later.
     */
    public void cancelTemplate(ActionEvent actionEvent) {
        BindingContainer bc = getBindings();
          OperationBinding cancelOp = bc.getOperationBinding("Rollback");
          cancelOp.execute();
        clearCacheForTemplate();
        Map pageFlowScope = GoalUIUtil.getPageFlowScope();
        
        pageFlowScope.remove("params");
          }


    /**
     * Stamps the current row with object type "CHECKIN" and the current template id. The new value
     * carried by the event is not read.
     */
    public void setObjectTypeEligibility(ValueChangeEvent valueChangeEvent) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){           
            AppsLogger.write(this, "Entering setObjectTypeEligibility method", AppsLogger.FINER);  
        }
        PerformanceUIUtil.setEL("#{row.ObjectType}","CHECKIN");
        PerformanceUIUtil.setEL("#{row.ObjectId}",PerformanceUIUtil.evaluateEL("#{bindings.CheckInTemplateId.inputValue}"));
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this, "Leaving setObjectTypeEligibility method", AppsLogger.FINER);
        }        
    }
    
    /**
     * Runs the isTemplateInUse operation binding and casts its result to Boolean.
     */
    public Boolean IsTemplateInUse(){
        return (Boolean)PerformanceUIUtil.executeOperationBinding("isTemplateInUse");
    }
    
    public void resetPerfAutoFlag(ValueChangeEvent vce) {
        // Pushes the submitted value into the model first, so the EL read below sees the new flag
        // rather than the old one.
        vce.getComponent().processUpdates(FacesContext.getCurrentInstance());        
        String primaryVal = (String)PerformanceUIUtil.evaluateEL("#{bindings.PerformanceGoalsFlag.attributeValue}");
                String templateTypeVal = (String)TalentUIUtil.evaluateEL("#{bindings.TemplateTypeCode.attributeValue}");
        // Touchpoints templates always get "N"; any other type copies the goals flag. For example,
        // PerformanceGoalsFlag "Y" on another type sets PerfGoalsAutoPopulateFlag to "Y".
        if(templateTypeVal.equals("ORA_TOUCHPOINTS"))
            PerformanceUIUtil.setEL("#{bindings.PerfGoalsAutoPopulateFlag.inputValue}","N");
        else
            PerformanceUIUtil.setEL("#{bindings.PerfGoalsAutoPopulateFlag.inputValue}",primaryVal);    
    }
    
    /**
     * Same rule as resetPerfAutoFlag, applied to the development goals flags.
     */
    public void resetDevAutoFlag(ValueChangeEvent vce) {
        vce.getComponent().processUpdates(FacesContext.getCurrentInstance());
        String primaryVal = (String)PerformanceUIUtil.evaluateEL("#{bindings.DevelopmentGoalsFlag.attributeValue}");
        String templateTypeVal = (String)TalentUIUtil.evaluateEL("#{bindings.TemplateTypeCode.attributeValue}");
        if(templateTypeVal.equals("ORA_TOUCHPOINTS"))
            PerformanceUIUtil.setEL("#{bindings.DevGoalsAutoPopulateFlag.inputValue}", "N");
        else
            PerformanceUIUtil.setEL("#{bindings.DevGoalsAutoPopulateFlag.inputValue}",primaryVal);    
    }
        

    public void questionnaireValidations(ValueChangeEvent vce) {
        if(AppsLogger.isEnabled(AppsLogger.FINER)){           
            AppsLogger.write(this, "Entering questionnaireValidations method", AppsLogger.FINER);  
        }
        vce.getComponent().processUpdates(FacesContext.getCurrentInstance());
        Object objQuestionnaireFlag= PerformanceUIUtil.evaluateEL("#{bindings.QuestionnaireFlag.attributeValue}");
        String auditFlag=objQuestionnaireFlag.toString();
            // Turning the questionnaire off clears the worker and manager questionnaire ids and
            // names, so no stale selection is saved with the template.
            if(auditFlag.equals("N")){
                PerformanceUIUtil.setEL("#{bindings.QuestionnaireId1.attributeValue}",null);
                PerformanceUIUtil.setEL("#{bindings.ManagerQuestionnaireId1.attributeValue}",null);
                PerformanceUIUtil.setEL("#{bindings.WorkerQuestionnaire1.attributeValue}",null);
                PerformanceUIUtil.setEL("#{bindings.ManagerQuestionnaire1.attributeValue}",null);
               }
                
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this, "Leaving questionnaireValidations method", AppsLogger.FINER);
        }        
    }
    
    /**
     * Returns false only when QuestionnaireFlag is "Y" and both the worker and the manager
     * questionnaire ids are null. Either one is enough, and any flag other than "Y" passes.
     */
    private boolean questionnaireCheck(){
        Object objQuestionnaireFlag=PerformanceUIUtil.evaluateEL("#{bindings.QuestionnaireFlag.attributeValue}");
        String objStrQuestionnaireFlag=objQuestionnaireFlag.toString();
        boolean valid=true;;
            if(objStrQuestionnaireFlag.equals("Y")){
                Object objQuestionnaireId=PerformanceUIUtil.evaluateEL("#{bindings.QuestionnaireId1.attributeValue}");
                Object objManagerQuestionnaireId=PerformanceUIUtil.evaluateEL("#{bindings.ManagerQuestionnaireId1.attributeValue}");
                if(objQuestionnaireId==null && objManagerQuestionnaireId==null){
                    GoalUIUtil.showErrorMessage("HRA:::HRA_NO_QSTNR_SELECTED_ERR", null);
                    valid=false;
                    }
                }
        
        return valid;
        }

    public void setSelectedCheckInTmplRvPrdsList(List selectedCheckInTmplRvPrdsList) {
        this.selectedCheckInTmplRvPrdsList = selectedCheckInTmplRvPrdsList;
    }

    /**
     * A list found in the page-flow map takes precedence and is also stored in the field. Without
     * the map, the field's last value is returned, which starts as an empty list.
     */
    public List getSelectedCheckInTmplRvPrdsList() {
        Map params = getParams();
        if (params != null &&
            params.containsKey("pSelectedCheckInTmplRvPrdsList")) {
            selectedCheckInTmplRvPrdsList =
                    (List)params.get("pSelectedCheckInTmplRvPrdsList");
        }
        return selectedCheckInTmplRvPrdsList;
    }

    /**
     * Returns null when no review-period listener has run yet, or after a save or cancel has
     * removed the map.
     */
    private Map getParams() {
        Map pageFLowScope = GoalUIUtil.getPageFlowScope();
        return (Map)pageFLowScope.get("params");
    }

    public void selectedCheckInTmplRvPrdsListChangeListener(ValueChangeEvent valueChangeEvent) {
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        List pSelectedCheckInTmplRvPrdsList =
            (List)valueChangeEvent.getNewValue();
        // A null new value becomes an empty list, so clearing every selection is still recorded as
        // a change to save.
        if (pSelectedCheckInTmplRvPrdsList == null) {
            pSelectedCheckInTmplRvPrdsList = new ArrayList();
        }
        Map params = getParams();
        // A new map is created when none exists; the put into page-flow scope below is what keeps
        // it for saveAndCloseHandler.
        if (params == null) {
            params = new HashMap();
        }
        params.put("pSelectedCheckInTmplRvPrdsList",
                   pSelectedCheckInTmplRvPrdsList);
        params.put("reviewPeriodsChangedFlag", "Y");
        Map pageFlowScope = GoalUIUtil.getPageFlowScope();
        pageFlowScope.put("params", params);
    }

    /**
     * As in selectedCheckInTmplRvPrdsListChangeListener, the map is put into page-flow scope, so a
     * newly created one keeps the selection for the save.
     */
    public void checkInTmplRvPrdsChangeListener(ValueChangeEvent valueChangeEvent) {
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        List pSelectedCheckInTmplRvPrdsList =
            (List)valueChangeEvent.getNewValue();
        if (pSelectedCheckInTmplRvPrdsList == null) {
            pSelectedCheckInTmplRvPrdsList = new ArrayList();
        }
        Map params = getParams();
        if (params == null) {
            params = new HashMap();
        }
        params.put("pSelectedCheckInTmplRvPrdsList",
                   pSelectedCheckInTmplRvPrdsList);
        params.put("reviewPeriodsChangedFlag", "Y");
        Map pageFlowScope = GoalUIUtil.getPageFlowScope();
        pageFlowScope.put("params", params);
    }
    /**
     * Re-sets AllReviewPeriodsFlag through inputValue so the binding registers the change.
     * Choosing "Y" clears any pending specific selection. As in checkInTmplRvPrdsChangeListener, the
     * map is put into page-flow scope. The select-many component is refreshed so it reflects the
     * flag.
     */
    public void ReviewPeriodChangeListener(ValueChangeEvent valueChangeEvent) {
          
        FacesContext context = FacesContext.getCurrentInstance();
        valueChangeEvent.getComponent().processUpdates(context);
        
       String strReferenceDataFlag=(String)PerformanceUIUtil.evaluateEL("#{bindings.AllReviewPeriodsFlag.attributeValue}");
       PerformanceUIUtil.setEL("#{bindings.AllReviewPeriodsFlag.inputValue}", strReferenceDataFlag);
        
      
        Map params = getParams();
        if (params == null) {
            params = new HashMap();
        }
        if("Y".equals(strReferenceDataFlag)){
            // The key is kept with a null value, so getSelectedCheckInTmplRvPrdsList then returns
            // null, because containsKey is true.
            params.put("pSelectedCheckInTmplRvPrdsList", null);
        }
        
        // Set for both "Y" and other values, so the flag change alone makes the next save run
        // saveCheckInTmplRvPrds.
        params.put("reviewPeriodsChangedFlag", "Y");
        Map pageFlowScope = GoalUIUtil.getPageFlowScope();
        pageFlowScope.put("params", params);
        
        AdfFacesContext.getCurrentInstance().addPartialTarget(getSelectManyChoiceRvPrd());
    }

    public void setSelectManyChoiceRvPrd(RichSelectManyChoice selectManyChoiceRvPrd) {
        this.selectManyChoiceRvPrd = selectManyChoiceRvPrd;
    }

    public RichSelectManyChoice getSelectManyChoiceRvPrd() {
        return selectManyChoiceRvPrd;
    }

    /**
     * Runs the deleteCheckinTemplEligProfile operation binding through EL, with FINER logging
     * before and after.
     */
    public void deleteCheckinTemplateEligProfile(ActionEvent actionEvent) {
    if(AppsLogger.isEnabled(AppsLogger.FINER)){           
            AppsLogger.write(this, "Entering deleteCheckinTemplateEligProfile method", AppsLogger.FINER);  
        }
        PerformanceUIUtil.invokeEL("#{bindings.deleteCheckinTemplEligProfile.execute}");
        if(AppsLogger.isEnabled(AppsLogger.FINER)){
            AppsLogger.write(this, "Leaving deleteCheckinTemplateEligProfile method", AppsLogger.FINER);
        }
    }

    public void nameChangeListener(ValueChangeEvent valueChangeEvent) {
        // Only pushes the submitted name into the model; no other attribute changes.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    }

    public void templateTypeChangeListener(ValueChangeEvent valueChangeEvent) {
        // Pushes the new type into the model before the application module resets the attributes
        // that depend on it.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        String templateType = (String)PerformanceUIUtil.evaluateEL("#{bindings.TemplateTypeCode.attributeValue}");
        CheckInTemplateUIAMImpl checkInTmpAppModuleImpl = (CheckInTemplateUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("CheckInTemplateUIAMDataControl").getApplicationModule();
        checkInTmpAppModuleImpl.setTemplateTypeCodeDependAttrs(); 
        // Both the input value and the attribute value are set, so after any type change the
        // template covers all review periods.
        PerformanceUIUtil.setEL("#{bindings.AllReviewPeriodsFlag.inputValue}","Y");
        PerformanceUIUtil.setEL("#{bindings.AllReviewPeriodsFlag.attributeValue}","Y");
        // Both containers are refreshed so the fields reset by the application module show their
        // new values.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getCheckInPanelFormLayout());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getCheckInContentPanel());
        

    }

    public void setDateFromInput(RichInputDate dateFromInput) {
        this.dateFromInput = dateFromInput;
    }

    public RichInputDate getDateFromInput() {
        return dateFromInput;
    }

    public void setDateToInput(RichInputDate dateToInput) {
        this.dateToInput = dateToInput;
    }

    public RichInputDate getDateToInput() {
        return dateToInput;
    }

    public void setCheckInPanelFormLayout(RichPanelFormLayout checkInPanelFormLayout) {
        this.checkInPanelFormLayout = checkInPanelFormLayout;
    }

    public RichPanelFormLayout getCheckInPanelFormLayout() {
        return checkInPanelFormLayout;
    }

    /**
     * Resolves the text of HRA_SETUP_CHKIN_TMPL_ACTV_WRN for the warning popup; despite the name,
     * it returns the message string, not the popup.
     */
    public String getChangeStatusWarningPopup() {
        String warningMessage = TalentUIUtil.getMessage("HRA:::HRA_SETUP_CHKIN_TMPL_ACTV_WRN");        
        return warningMessage;
    }

    public void setWarningChangeStatusPopup(RichPopup warningChangeStatusPopup) {
        this.warningChangeStatusPopup = warningChangeStatusPopup;
    }

    public RichPopup getWarningChangeStatusPopup() {
        return warningChangeStatusPopup; 
    }

    public void statusCodeValueChangeListener(ValueChangeEvent valueChangeEvent) {
        // Only pushes the selected status into the model, so saveAndCloseTemplate reads it through
        // StatusCode.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    }

    /**
     * The popup is hidden first whatever the outcome. On yes, this runs the same save path the
     * direct button uses, then navigates with "save" only if the save succeeded.
     */
    public void warningChangeStatusDialogListener(DialogEvent dialogEvent) {
        // The popup binding may be unset, so it is hidden only when present.
        if(getWarningChangeStatusPopup()!= null){
            getWarningChangeStatusPopup().hide();
        }       
        if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
            if ("save".equals(saveAndCloseHandler())) {
                TalentUIUtil.navigate(dialogEvent, "save");
            }
        }
        // Runs on every outcome, after any save and navigation, and applies the dialog component's
        // submitted values to the model.
        dialogEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    }

    public void setCheckInContentPanel(RichPanelHeader checkInContentPanel) {
        this.checkInContentPanel = checkInContentPanel;
    }

    public RichPanelHeader getCheckInContentPanel() {
        return checkInContentPanel;
    }
}
