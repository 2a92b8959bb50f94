/*
 * Backing bean for a parameters form: JSF value-change and dialog listeners react to changes of
 * document period, review period, process type, the effective-as-of-date option and two yes/no
 * radios, write the results into ADF bindings and pageFlowScope, and queue the affected components
 * for partial-page refresh. Component references arrive through the setters and are dereferenced
 * by the listeners, so they must be bound before any listener runs. checkTmplTypeCode and
 * checkEffectiveAsOfDate together decide whether the create-eligible-document radio is forced to
 * "NO" and disabled, recording the decision in createEligDocDisabled. Both reset listeners write 0
 * into ATTRIBUTE4, which isDatesDisabled reads as no period chosen.
 */
package oracle.apps.hcm.performance.setup.publicEssUi.bean;

import java.sql.Date;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputComboboxListOfValues;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneRadio;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.apps.fnd.applcore.messages.ApplcoreException;
import oracle.apps.fnd.applcore.messages.model.util.Util;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.setup.publicEssModel.applicationModule.DocEligibilityAMImpl;
import oracle.apps.hcm.performance.setup.publicEssUi.util.ADFUtil;
import oracle.jbo.ExprEval;
import oracle.jbo.Row;

/**
 * Keeps handles on the form's components so listeners can read their current values and add them
 * as partial targets.
 */
public class EligibilityProcessParametersBean {

/**
 * Opened by onDocumentPeriodChange when the validatePeriodStartDate method binding returns false.
 */
private RichPopup periodDateWarnPopup;
private RichInputDate periodStartDateField;
private RichInputDate periodEndDateField;
/**
 * Overwritten on each call to the getter, so a value passed to the setter is not kept.
 */
private String processPeriodConfMessage;
private RichInputComboboxListOfValues docPeriodList;
private RichSelectOneRadio effectiveAsOfDateRadio;
private RichSelectOneRadio createEligiblePerfDocRadio;
private RichSelectOneRadio purgeEligDataRadio;
private RichInputDate pinputDateAttr1;
private RichPanelFormLayout paramsForm;
private boolean datesDisabled;
/**
 * Set only by checkTmplTypeCode and checkEffectiveAsOfDate and exposed through
 * isCreateEligDocDisabled.
 */
private boolean createEligDocDisabled;
private RichInputText maxThreads;
private RichInputDate purgeDays;
/**
 * Fallback for createEligiblePerfDocListener when the radio holds no value.
 */
private static final String CREATE_ELIGIBLE_PERF_DOC_NO_OPT = "NO";
/**
 * Fallback for purgeEligDataListener when the purge radio holds no value.
 */
private static final String PURGE_ELIG_DATA_OPTION = "NO";
private RichInputComboboxListOfValues reviewPeriodList;

    public EligibilityProcessParametersBean() {
    }

    public void onDocumentPeriodChange(ValueChangeEvent valueChangeEvent) {
        
            // Runs only when the old value is null or differs from the new one; for example old 5
            // and new 5 does nothing, while old 5 and new null skips the inner block but still
            // refreshes the two radios.
            if(valueChangeEvent.getOldValue() == null || !valueChangeEvent.getOldValue().equals(valueChangeEvent.getNewValue())){    
        if (valueChangeEvent.getNewValue() != null) {
            // Value-change events fire before the model is updated, so this pushes the submitted
            // value into the binding first; otherwise ATTRIBUTE4 below would still hold the
            // previous selection.
            valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
            // Stored in pageFlowScope before the two method bindings below are executed.
            ADFUtil.setEL("#{pageFlowScope.docPeriodId}", ADFUtil.evaluateEL("#{bindings.ATTRIBUTE4.attributeValue}"));
            
            // A false result opens the period warning popup further down.
            Boolean isDateLessThanYear = (Boolean) ADFUtil.invokeEL("#{bindings.validatePeriodStartDate.execute}");
            
            String tmplTypeCode = (String) ADFUtil.invokeEL("#{bindings.getTmplTypeCode.execute}");
            // Enables or disables the create-document radio by template type before the date check
            // can disable it further.
            checkTmplTypeCode(tmplTypeCode);
                
            if ("ORA_STANDARD".equalsIgnoreCase(tmplTypeCode)){
                checkEffectiveAsOfDate();
            }
           
            // Unboxes the method result directly, so the binding must return a non-null Boolean.
            if (!isDateLessThanYear) {
                PatternsPublicUtil.invokePopup(periodDateWarnPopup, null);
            }
            AdfFacesContext.getCurrentInstance().addPartialTarget(periodStartDateField);
            AdfFacesContext.getCurrentInstance().addPartialTarget(periodEndDateField);
        }
            // Refreshed on every real change, even when the new value is null.
            AdfFacesContext.getCurrentInstance().addPartialTarget(createEligiblePerfDocRadio);            
            AdfFacesContext.getCurrentInstance().addPartialTarget(purgeEligDataRadio);
            }
    }
    
    /**
     * Case-insensitive: "ora_standard" enables the radio; any other code, including null, forces
     * "NO" into both the radio and Attribute12 and disables it.
     */
    public void checkTmplTypeCode(String tmplTypeCode) {
        if ("ORA_STANDARD".equalsIgnoreCase(tmplTypeCode)) {
            setCreateEligDocDisabled(false);
        } else {
            // Setting the component and the binding together keeps what is shown in step with what
            // is submitted.
            getCreateEligiblePerfDocRadio().setValue("NO");
            setCreateEligiblePerfDocListenerResult("NO");
            setCreateEligDocDisabled(true);
        }
    }
    
    /**
     * Disables document creation when the option is not "one" and the effective date is after
     * today; otherwise leaves the decision to the template type.
     */
    public void checkEffectiveAsOfDate(){
    
        //Get the value of the "Effective As Of Date" radio button
        String effectiveAsOfDateUserChoice = getEffectiveAsOfDateRadio().getValue().toString();
        
        // Round-tripping through the yyyy-mm-dd string drops the time of day, so the comparison
        // below is by calendar day only.
        Date sysDate = Date.valueOf(new Date(System.currentTimeMillis()).toString());
        Date effectiveAsOfDate = (Date) getPinputDateAttr1().getValue();
        if (effectiveAsOfDate != null) {
            // Same truncation for the entered date; a null date skips the comparison below.
            effectiveAsOfDate = Date.valueOf(effectiveAsOfDate.toString());
        }
        
        // Example: option "two" with tomorrow's date gives compareTo < 0 and disables; today's
        // date gives 0 and falls to the else branch; option "one" always falls through.
        if (!("one".equalsIgnoreCase(effectiveAsOfDateUserChoice))  && effectiveAsOfDate != null && (sysDate.compareTo(effectiveAsOfDate) < 0)) {
            getCreateEligiblePerfDocRadio().setValue("NO");
            setCreateEligiblePerfDocListenerResult("NO");
            setCreateEligDocDisabled(true);
        }
        else{
                // Re-runs the template check so a past or absent date re-enables the radio only
                // for ORA_STANDARD; a null code leaves the current flag unchanged.
                String tmplTypeCode = (String) ADFUtil.invokeEL("#{bindings.getTmplTypeCode.execute}");
                if(tmplTypeCode !=null)
                    checkTmplTypeCode(tmplTypeCode);
            }
    }

    public void setPeriodDateWarnPopup(RichPopup periodDateWarnPopup) {
        this.periodDateWarnPopup = periodDateWarnPopup;
    }

    public RichPopup getPeriodDateWarnPopup() {
        return periodDateWarnPopup;
    }

    public void setPeriodStartDateField(RichInputDate periodStartDateField) {
        this.periodStartDateField = periodStartDateField;
    }

    public RichInputDate getPeriodStartDateField() {
        return periodStartDateField;
    }

    public void setPeriodEndDateField(RichInputDate periodEndDateField) {
        this.periodEndDateField = periodEndDateField;
    }

    public RichInputDate getPeriodEndDateField() {
        return periodEndDateField;
    }

    public void setProcessPeriodConfMessage(String processPeriodConfMessage) {
        this.processPeriodConfMessage = processPeriodConfMessage;
    }

    public String getProcessPeriodConfMessage() {
        // Builds the message from the HRA_PROCESS_PERF_DOC_CONF key with no tokens and formats it
        // as HTML on every read.
        ApplcoreException messageExp =
            new ApplcoreException("HRA:::HRA_PROCESS_PERF_DOC_CONF", new String[] { });
        processPeriodConfMessage = Util.formatHTMLMessage(messageExp);
        return processPeriodConfMessage;
    }

    public void processPeriodConfDialogListener(DialogEvent dialogEvent) {
        // Only a No answer clears the chosen period and refreshes the list and date fields; any
        // other outcome keeps the selection.
        if (dialogEvent.getOutcome() == DialogEvent.Outcome.no) {
            ADFUtil.setEL("#{bindings.ATTRIBUTE4.inputValue}", null);
            AdfFacesContext.getCurrentInstance().addPartialTarget(docPeriodList);
            AdfFacesContext.getCurrentInstance().addPartialTarget(periodStartDateField);
            AdfFacesContext.getCurrentInstance().addPartialTarget(periodEndDateField);
        }
    }

    public void setDocPeriodList(RichInputComboboxListOfValues docPeriodList) {
        this.docPeriodList = docPeriodList;
    }

    public RichInputComboboxListOfValues getDocPeriodList() {
        return docPeriodList;
    }

    public void onAsOfDateChange(ValueChangeEvent valueChangeEvent) {
        // Copies the raw radio value into ATTRIBUTE8 before re-checking, so the binding matches
        // the option evaluated.
        String option = getEffectiveAsOfDateRadio().getValue().toString();
        ADFUtil.setEL("#{bindings.ATTRIBUTE8.inputValue}", option);
        checkEffectiveAsOfDate();
        AdfFacesContext.getCurrentInstance().addPartialTarget(createEligiblePerfDocRadio);
        AdfFacesContext.getCurrentInstance().addPartialTarget(periodStartDateField);
        AdfFacesContext.getCurrentInstance().addPartialTarget(periodEndDateField);
    }

    /**
     * Only refreshes the date fields so their disabled state is recomputed through
     * isDatesDisabled.
     */
    public void onDocumentTypeChange(ValueChangeEvent valueChangeEvent) {
        AdfFacesContext.getCurrentInstance().addPartialTarget(periodStartDateField);
        AdfFacesContext.getCurrentInstance().addPartialTarget(periodEndDateField);
    }

    public void onReviewPeriodChange(ValueChangeEvent valueChangeEvent) {
        // The LOV name written to ATTRIBUTE11 depends on pageFlowScope.templateType, not on the
        // changed value.
        String processType = (String) ADFUtil.evaluateEL("#{pageFlowScope.templateType}");
        if ("CHECKIN".equalsIgnoreCase(processType)){
            ADFUtil.setEL("#{bindings.ATTRIBUTE11.inputValue}", "LOV_ATTRIBUTE91");
        }else{
            ADFUtil.setEL("#{bindings.ATTRIBUTE11.inputValue}", "LOV_ATTRIBUTE9");
        }
        
        ADFUtil.setEL("#{bindings.ATTRIBUTE5.inputValue}", null);
        // Zero rather than null, because isDatesDisabled treats ATTRIBUTE4 != 0 as a chosen period
        // for PD.
        ADFUtil.setEL("#{bindings.ATTRIBUTE4.inputValue}", 0);
        ADFUtil.setEL("#{bindings.ATTRIBUTE6.inputValue}", null);
        ADFUtil.setEL("#{bindings.ATTRIBUTE9.inputValue}", null);
        ADFUtil.setEL("#{bindings.ATTRIBUTE10.inputValue}", null);
        // Binding and purge radio are both set to "YES" so the model and the displayed option
        // agree.
        ADFUtil.setEL("#{bindings.Attribute15.inputValue}", "YES");
        getPurgeEligDataRadio().setValue("YES");
        AdfFacesContext.getCurrentInstance().addPartialTarget(docPeriodList);
        AdfFacesContext.getCurrentInstance().addPartialTarget(periodStartDateField);
        AdfFacesContext.getCurrentInstance().addPartialTarget(periodEndDateField);
        AdfFacesContext.getCurrentInstance().addPartialTarget(paramsForm);
        AdfFacesContext.getCurrentInstance().addPartialTarget(createEligiblePerfDocRadio);
        AdfFacesContext.getCurrentInstance().addPartialTarget(purgeEligDataRadio);
        AdfFacesContext.getCurrentInstance().addPartialTarget(purgeDays);
    }

    /**
     * Reads the component's value rather than the event's new value, falling back to "NO" when it
     * is null.
     */
    public void createEligiblePerfDocListener(ValueChangeEvent valueChangeEvent) {
        String option = CREATE_ELIGIBLE_PERF_DOC_NO_OPT;
        Object changedValue = getCreateEligiblePerfDocRadio().getValue();
        if (changedValue != null) {
            option = changedValue.toString();
        }
        setCreateEligiblePerfDocListenerResult(option);
    }

    /**
     * Same pattern as the create listener, writing to Attribute15 instead of Attribute12.
     */
    public void purgeEligDataListener(ValueChangeEvent valueChangeEvent) {
        String option = PURGE_ELIG_DATA_OPTION;
        Object changedValue = getPurgeEligDataRadio().getValue();
        if (changedValue != null) {
            option = changedValue.toString();
        }
        setPurgeEligDataResult(option);
    }

    public void setEffectiveAsOfDateRadio(RichSelectOneRadio effectiveAsOfDateRadio) {
        this.effectiveAsOfDateRadio = effectiveAsOfDateRadio;
    }

    public RichSelectOneRadio getEffectiveAsOfDateRadio() {
        return effectiveAsOfDateRadio;
    }

    public void effectiveAsOfDateListener(ValueChangeEvent valueChangeEvent) {
        // Throws if no option is selected, as in checkEffectiveAsOfDate.
        String valueEffectiveAsOfDateListener = getEffectiveAsOfDateRadio().getValue().toString();
        //Set the value to pageflow scope
        ADFUtil.setEL("#{pageFlowScope.pUserChoice}", valueEffectiveAsOfDateListener);
        //call the model
        ADFUtil.invokeEL("#{bindings.effectiveAsOfDateListener.execute}");
        // Runs after the model method so the date field it reads reflects any change that method
        // made.
        checkEffectiveAsOfDate();
        AdfFacesContext.getCurrentInstance().addPartialTarget(createEligiblePerfDocRadio);
        AdfFacesContext.getCurrentInstance().addPartialTarget(pinputDateAttr1);
        AdfFacesContext.getCurrentInstance().addPartialTarget(periodStartDateField);
        AdfFacesContext.getCurrentInstance().addPartialTarget(periodEndDateField);
    }

    public void setPinputDateAttr1(RichInputDate pinputDateAttr1) {
        this.pinputDateAttr1 = pinputDateAttr1;
    }

    public RichInputDate getPinputDateAttr1() {
        return pinputDateAttr1;
    }

    public void setParamsForm(RichPanelFormLayout paramsForm) {
        this.paramsForm = paramsForm;
    }

    public RichPanelFormLayout getParamsForm() {
        return paramsForm;
    }

    public void processTypeChange(ValueChangeEvent valueChangeEvent) {
        // Applies the new process type to the model before the dependent bindings are reset.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());      
        // Unlike onReviewPeriodChange, the LOV choice uses the event's new value, since
        // pageFlowScope may not yet reflect it.
        String newValue = (String)valueChangeEvent.getNewValue();
        if ("CHECKIN".equalsIgnoreCase(newValue)){
            ADFUtil.setEL("#{bindings.ATTRIBUTE11.inputValue}", "LOV_ATTRIBUTE91");
        }else{
            ADFUtil.setEL("#{bindings.ATTRIBUTE11.inputValue}", "LOV_ATTRIBUTE9");
        }
        
        ADFUtil.setEL("#{bindings.ATTRIBUTE5.inputValue}", null);
        ADFUtil.setEL("#{bindings.ATTRIBUTE4.inputValue}", 0);
        ADFUtil.setEL("#{bindings.ATTRIBUTE6.inputValue}", null);
        ADFUtil.setEL("#{bindings.ATTRIBUTE9.inputValue}", null);
        ADFUtil.setEL("#{bindings.ATTRIBUTE10.inputValue}", null);
        ADFUtil.setEL("#{bindings.Attribute15.inputValue}", "YES");
        getPurgeEligDataRadio().setValue("YES");
        
        // Prefills the review period from the application module's default row; with no row both
        // name and id bindings are cleared.
        Row rpRow = getDocEligibilityAM().getDefaultReviewPeriodRow();
        if (rpRow != null) {
            Long rpId = (Long)rpRow.getAttribute("ReviewPeriodId");
            String rpName = (String)rpRow.getAttribute("RpName");
            ADFUtil.setEL("#{bindings.ReviewPeriodName.inputValue}", rpName);
            ADFUtil.setEL("#{bindings.ATTRIBUTE16.inputValue}", rpId);
        }
        else {
            ADFUtil.setEL("#{bindings.ReviewPeriodName.inputValue}", null);
            ADFUtil.setEL("#{bindings.ATTRIBUTE16.inputValue}", null);
        }
        
        AdfFacesContext.getCurrentInstance().addPartialTarget(docPeriodList);
        AdfFacesContext.getCurrentInstance().addPartialTarget(periodStartDateField);
        AdfFacesContext.getCurrentInstance().addPartialTarget(periodEndDateField);
        AdfFacesContext.getCurrentInstance().addPartialTarget(paramsForm);
        AdfFacesContext.getCurrentInstance().addPartialTarget(createEligiblePerfDocRadio);
        AdfFacesContext.getCurrentInstance().addPartialTarget(purgeEligDataRadio);
        AdfFacesContext.getCurrentInstance().addPartialTarget(purgeDays);
        AdfFacesContext.getCurrentInstance().addPartialTarget(reviewPeriodList);
    }
    
    /**
     * Looks up DocEligibilityAMDataControl in the current binding container and casts its module,
     * so the page's bindings must include that data control.
     */
    private DocEligibilityAMImpl getDocEligibilityAM() {
        DCBindingContainer bindingContainer =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCDataControl amDC = bindingContainer.findDataControl("DocEligibilityAMDataControl");
        DocEligibilityAMImpl docEligAM = (DocEligibilityAMImpl)amDC.getApplicationModule();
        return docEligAM;
    }

    public void setDatesDisabled(boolean datesDisabled) {
        this.datesDisabled = datesDisabled;
    }

    /**
     * PD: true once ATTRIBUTE4 is non-zero; CHECKIN: true once ATTRIBUTE10 is non-null; any other
     * or null type gives false. Example: PD right after a reset (ATTRIBUTE4 = 0) gives false.
     */
    public boolean isDatesDisabled() {
        String processType = (String) ADFUtil.evaluateEL("#{pageFlowScope.templateType}");
        boolean flag = false;
        
        if ("PD".equalsIgnoreCase(processType)){
            // The EL yields a Boolean that is unboxed directly.
            flag = (Boolean) ADFUtil.evaluateEL("#{bindings.ATTRIBUTE4.inputValue != 0}");
        }
        else if ("CHECKIN".equalsIgnoreCase(processType)){
            flag = (Boolean) ADFUtil.evaluateEL("#{bindings.ATTRIBUTE10.inputValue ne null}");
        }
        else
           flag=false;
        return flag;
    }

    public void setCreateEligiblePerfDocRadio(RichSelectOneRadio createEligiblePerfDocRadio) {
        this.createEligiblePerfDocRadio = createEligiblePerfDocRadio;
    }

    public RichSelectOneRadio getCreateEligiblePerfDocRadio() {
        return createEligiblePerfDocRadio;
    }

    public void setCreateEligDocDisabled(boolean createEligDocDisabled) {
        this.createEligDocDisabled = createEligDocDisabled;
    }

    public boolean isCreateEligDocDisabled() {
        return createEligDocDisabled;
    }

    public void setMaxThreads(RichInputText maxThreads) {
        this.maxThreads = maxThreads;
    }

    public RichInputText getMaxThreads() {
        return maxThreads;
    }

    public void setpurgeDays(RichInputDate purgeDays) {
        this.purgeDays = purgeDays;
    }

    public RichInputDate getPurgeDays() {
        return purgeDays;
    }


    /**
     * Writes the option to Attribute12 and refreshes the date fields and maxThreads, which the
     * page may show differently depending on it.
     */
    private void setCreateEligiblePerfDocListenerResult(String option) {
        ADFUtil.setEL("#{bindings.Attribute12.inputValue}", option);
        AdfFacesContext.getCurrentInstance().addPartialTarget(periodStartDateField);
        AdfFacesContext.getCurrentInstance().addPartialTarget(periodEndDateField);
        AdfFacesContext.getCurrentInstance().addPartialTarget(maxThreads);
    }

    public void setPurgeEligDataRadio(RichSelectOneRadio purgeEligDataRadio) {
        this.purgeEligDataRadio = purgeEligDataRadio;
    }

    public RichSelectOneRadio getPurgeEligDataRadio() {
        return purgeEligDataRadio;
    }
    
    /**
     * Writes the option to Attribute15 and refreshes purgeDays.
     */
    private void setPurgeEligDataResult(String option) {
        ADFUtil.setEL("#{bindings.Attribute15.inputValue}", option);
        AdfFacesContext.getCurrentInstance().addPartialTarget(purgeDays);
    }
   
    /**
     * Evaluates the expression adf.currentDate-30 with no row context and casts the result to
     * java.sql.Date.
     */
    public Date getMaxdate(){
    ExprEval expression =new ExprEval("adf.currentDate-30",-1);
    return (Date)expression.evaluate(null);
}

    public void setReviewPeriodList(RichInputComboboxListOfValues reviewPeriodList) {
        this.reviewPeriodList = reviewPeriodList;
    }

    public RichInputComboboxListOfValues getReviewPeriodList() {
        return reviewPeriodList;
    }
}
