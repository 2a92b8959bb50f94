/*
 * Backing bean for an eligibility administration page. An admin uses it to set a worker's
 * eligibility for performance documents through three popups: a date-range run, a single-document
 * run and a change to an existing result. Each save handler writes its inputs into pageFlowScope
 * and executes a method binding through EL. It then reads the returned HashMap, stores a message
 * and a popupType in pageFlowScope, opens processingMessagePopup and, on success, re-queries the
 * admin view and repaints its table. The pageFlowScope key popupCalledFrom ties each save to the
 * later dialog handlers, so a save handler must run before okOnProcessingMessagePopup or
 * onSaveInConfirmationMessagePopup. A document whose nominal end date falls before one year ago
 * needs a yes in confirmationMessagePopup before it is processed.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.fragment.RichDeclarativeComponent;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.apps.atk.helpPortal.uap.publicUi.common.ADFUtil;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.messages.ApplcoreException;
import oracle.apps.fnd.applcore.messages.model.util.Util;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.uiModel.view.ChangeEligibilityPeriodsVORowImpl;
import oracle.javatools.resourcebundle.BundleFactory;

/**
 * Holds component bindings and a little page state; the handlers read these components, reset
 * their values and open or hide them, so every one of them is null until the page binds it through
 * its setter.
 */
public class WorkerEligibilityAdminBean {

    private RichPopup changeEligibilityPopup;
    private RichSelectBooleanRadio makeEligible;
    private RichSelectBooleanRadio makeInEligible;
    private RichSelectBooleanRadio keepEligible;
    private RichPopup documentEligibilityPopup;
    private RichPopup workerEligibilityPopup;
    private RichSelectOneChoice documentType;
    private List<SelectItem> documentTypeList;
    /**
     * Id of the document type picked from getDocumentTypeList; saveWorkerEligibility passes it on
     * as pageFlowScope.DocumentType.
     */
    private Long valueDocumentType;
    private RichInputDate periodBeginDate;
    private RichInputDate periodEndDate;
    private RichPopup confirmationMessagePopup;
    private RichPopup processingMessagePopup;
    private RichDeclarativeComponent eligibilityAdminTable;
    private Map WorkerId =new HashMap();
    /**
     * Formatted HRA_PROCESS_PERF_DOC_CONF text once the setter has run; until then the getter
     * builds the same text on each call.
     */
    private String confirmationWarningMessage;
    /**
     * Both flags are recomputed from the EligFlag binding on every getter call, so a value stored
     * through a setter is replaced at the next read.
     */
    private Boolean booleanmakeEligibleSelected;
    private Boolean booleanmakeInEligibleSelected;
    
    public WorkerEligibilityAdminBean() {
    }    

    public void setChangeEligibilityPopup(RichPopup changeEligibilityPopup) {
        this.changeEligibilityPopup = changeEligibilityPopup;
    }

    public RichPopup getChangeEligibilityPopup() {
        return changeEligibilityPopup;
    }

    public void setMakeEligible(RichSelectBooleanRadio makeEligible) {
        this.makeEligible = makeEligible;
    }

    public RichSelectBooleanRadio getMakeEligible() {
        return makeEligible;
    }

    public void setMakeInEligible(RichSelectBooleanRadio makeInEligible) {
        this.makeInEligible = makeInEligible;
    }

    public RichSelectBooleanRadio getMakeInEligible() {
        return makeInEligible;
    }

    public void setKeepEligible(RichSelectBooleanRadio keepEligible) {
        this.keepEligible = keepEligible;
    }

    public RichSelectBooleanRadio getKeepEligible() {
        return keepEligible;
    }

    public void setDocumentEligibilityPopup(RichPopup documentEligibilityPopup) {
        this.documentEligibilityPopup = documentEligibilityPopup;
    }

    public RichPopup getDocumentEligibilityPopup() {
        return documentEligibilityPopup;
    }


    public void setWorkerEligibilityPopup(RichPopup workerEligibilityPopup) {
        this.workerEligibilityPopup = workerEligibilityPopup;
    }

    public RichPopup getWorkerEligibilityPopup() {
        return workerEligibilityPopup;
    }

    public void setDocumentType(RichSelectOneChoice documentType) {
        this.documentType = documentType;
    }

    public RichSelectOneChoice getDocumentType() {
        return documentType;
    }

    public void setDocumentTypeList(List<SelectItem> documentTypeList) {
        this.documentTypeList = documentTypeList;
    }

    /**
     * Rebuilds the list on every call, so each EL evaluation of this property executes the
     * initDocumentTypeVO binding again and nothing is cached between renders.
     */
    public List getDocumentTypeList() {
    
        // The binding returns document names mapped to ids; because it is a TreeMap the choices
        // appear sorted by name.
        TreeMap<String, Long> documentTypeMap = (TreeMap<String, Long>) ADFUtil.invokeEL("#{bindings.initDocumentTypeVO.execute}");
        List<SelectItem> documentTypeList = new ArrayList<SelectItem>();
        
        documentTypeList.clear();
        // A null value with a null label comes first so the choice can be left blank; with a null
        // map the list holds only this entry.
        documentTypeList.add(new SelectItem(null, null));
        
        if(documentTypeMap != null)
        {
            Iterator<String> iter = documentTypeMap.keySet().iterator();

            while (iter.hasNext()) 
            {
                String docName = iter.next();
                // The id is the submitted value and the name is the visible label, so
                // valueDocumentType receives the Long id.
                documentTypeList.add(new SelectItem(documentTypeMap.get(docName), docName));
            }
        }
        
        return documentTypeList;
    }
    
    public void setValueDocumentType(Long valueDocumentType) {
        this.valueDocumentType = valueDocumentType;
    }

    public Long getValueDocumentType() {
        return valueDocumentType;
    }

    public void setPeriodBeginDate(RichInputDate periodBeginDate) {
        this.periodBeginDate = periodBeginDate;
    }

    public RichInputDate getPeriodBeginDate() {
        return periodBeginDate;
    }

    public void setPeriodEndDate(RichInputDate periodEndDate) {
        this.periodEndDate = periodEndDate;
    }

    public RichInputDate getPeriodEndDate() {
        return periodEndDate;
    }

    public void setConfirmationMessagePopup(RichPopup confirmationMessagePopup) {
        this.confirmationMessagePopup = confirmationMessagePopup;
    }

    public RichPopup getConfirmationMessagePopup() {
        return confirmationMessagePopup;
    }

    public void setProcessingMessagePopup(RichPopup processingMessagePopup) {
        this.processingMessagePopup = processingMessagePopup;
    }

    public RichPopup getProcessingMessagePopup() {
        return processingMessagePopup;
    }

    public void printSearchParams() {
        // Both casts need Long values in pageFlowScope; any other type there raises
        // ClassCastException even when logging is off.
        Long personId = (Long) ADFUtil.evaluateEL("#{pageFlowScope.PersonId}");
        Long assignmentId = (Long) ADFUtil.evaluateEL("#{pageFlowScope.AssignmentId}");
        
        // Checking the level first skips building the strings when FINEST logging is disabled.
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write (this, "WorkerAdmin Person Search - personId =" + personId, AppsLogger.FINEST);
            AppsLogger.write (this, "WorkerAdmin Person Search - assignmentId =" + assignmentId, AppsLogger.FINEST);
        }
    }

    public void launchWorkerEligibilityPopup(ActionEvent actionEvent) {
        // Clears dates left from an earlier use before the popup opens; the null checks cover a
        // page where the inputs are not bound.
        if(periodBeginDate != null) {
            periodBeginDate.setValue(null);
        }
        if(periodEndDate != null) {
            periodEndDate.setValue(null);
        }

        PatternsPublicUtil.invokePopup(workerEligibilityPopup, null);
    }
    
    public void launchDocumentEligibilityPopup(ActionEvent actionEvent) {
        
        // Flips taskFlowFlag on each launch: true becomes false, while false or unset becomes
        // true.
        if (ADFUtil.evaluateEL("#{pageFlowScope.taskFlowFlag}") != null && (Boolean) ADFUtil.evaluateEL("#{pageFlowScope.taskFlowFlag}")) {
            ADFUtil.setEL("#{pageFlowScope.taskFlowFlag}", false);
        }
        else {
            ADFUtil.setEL("#{pageFlowScope.taskFlowFlag}", true);
        }
        
        // The binding returns a count; null or zero shows the error message below instead of the
        // popup.
        Long recordCount = (Long) ADFUtil.invokeEL("#{bindings.initProcessSingleEligibilityPeriodsVO.execute}");

        if(recordCount != null && recordCount > 0)
        {
            // Clears the chosen document so the popup opens empty; saveDocumentEligibility then
            // refuses to continue until one is picked.
            ADFUtil.setEL("#{bindings.CustomaryName1.inputValue}",null);
            PatternsPublicUtil.invokePopup(documentEligibilityPopup, null);
        }
        else
        {
            // Added with a null client id, so the error is page level and not tied to any
            // component.
            Exception messageExp = new ApplcoreException("HRA:::HRA_NO_PERF_DOC_AVLBL", new String[] {});
            String htmlMessage = Util.formatHTMLMessage(messageExp);
            FacesMessage myMessage = new FacesMessage(htmlMessage);
            myMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
            FacesContext facesCtx = FacesContext.getCurrentInstance();
            facesCtx.addMessage(null, myMessage);
        }
    }

    public void launchChangeEligibilityPopup(ActionEvent actionEvent) {
       
        if (ADFUtil.evaluateEL("#{pageFlowScope.taskFlowFlag}") != null && (Boolean) ADFUtil.evaluateEL("#{pageFlowScope.taskFlowFlag}")) {
            ADFUtil.setEL("#{pageFlowScope.taskFlowFlag}", false);
        }
        else {
            ADFUtil.setEL("#{pageFlowScope.taskFlowFlag}", true);
        }
        
        // Same count rule as the document popup: only a positive count opens
        // changeEligibilityPopup.
        Long recordCount = (Long) ADFUtil.invokeEL("#{bindings.initChangeEligibilityPeriodsVO.execute}");
        
        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter = bindings.findIteratorBinding("ChangeEligibilityPeriodsIterator");

            // Re-executes the nested ChangeEligibilityPeriodsVO of the iterator's current row, so
            // the popup opens on freshly queried detail rows; it is skipped when there is no
            // iterator or no current row.
            if (iter != null && iter.getCurrentRow() != null)
            {
                ChangeEligibilityPeriodsVORowImpl row = (ChangeEligibilityPeriodsVORowImpl) iter.getCurrentRow();
                row.getChangeEligibilityPeriodsVO().executeQuery();   
            }
        
        if(recordCount != null && recordCount > 0)
        {
            PatternsPublicUtil.invokePopup(changeEligibilityPopup, null);
        }
        else
        {     
            Exception messageExp = new ApplcoreException("HRA:::HRA_NO_PERF_DOC_AVLBL", new String[] {});
            String htmlMessage = Util.formatHTMLMessage(messageExp);
            FacesMessage myMessage = new FacesMessage(htmlMessage);
            myMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
            FacesContext facesCtx = FacesContext.getCurrentInstance();
            facesCtx.addMessage(null, myMessage);
        }
    }

    public void saveWorkerEligibility(ActionEvent actionEvent) {
        
        // The begin date is required, since it is dereferenced without a check at the conversion;
        // the end date is optional and a null end date is passed on as a null ToDate.
        Date beginDate = (Date) periodBeginDate.getValue();
        Date endDate = (Date) periodEndDate.getValue();
        java.sql.Date sqlBeginDate = null;
        java.sql.Date sqlEndDate = null;
        
        sqlBeginDate = new java.sql.Date(beginDate.getTime());
        if(endDate != null)
        {
            sqlEndDate = new java.sql.Date(endDate.getTime());
        }
        
        // These three pageFlowScope entries are written before processWorkerEligibility runs, so
        // the binding sees this request's document type and dates.
        ADFUtil.setEL("#{pageFlowScope.DocumentType}", valueDocumentType);
        ADFUtil.setEL("#{pageFlowScope.FromDate}", sqlBeginDate);
        ADFUtil.setEL("#{pageFlowScope.ToDate}", sqlEndDate);

        HashMap eligResult = (HashMap)ADFUtil.invokeEL("#{bindings.processWorkerEligibility.execute}");
        String htmlMessage = null;
        
        // A null or empty result leaves htmlMessage null and popupType as it was, yet the
        // processing popup still opens below.
        if(eligResult != null && eligResult.size() > 0)
        {
            String eligStatus = (String) eligResult.get("status");
            if("Error".equals(eligStatus))
            {
                Exception messageExp = new ApplcoreException("HRA:::HRA_PROCESS_PD_ERROR", new String[] {});
                htmlMessage = Util.formatHTMLMessage(messageExp);
                ADFUtil.setEL("#{pageFlowScope.popupType}", "Error");
            }
            else
            {
                Long processedDocuments = (Long) eligResult.get("processedDocuments");
                Long eligibleDocuments = (Long) eligResult.get("eligibleDocuments");
           
                // Checks run in order. For example, processed 0 gives
                // HRA_NO_PDS_WITHIN_DATE_RANGE, processed 3 with eligible 0 gives
                // HRA_WKR_NOT_ELIG_FOR_PDS, and processed 3 with eligible 2 gives the success
                // text.
                if(processedDocuments == 0)
                {
                    Exception messageExp = new ApplcoreException("HRA:::HRA_NO_PDS_WITHIN_DATE_RANGE", new String[] {});
                    htmlMessage = Util.formatHTMLMessage(messageExp);
                    ADFUtil.setEL("#{pageFlowScope.popupType}", "Error");
                }
                else if(eligibleDocuments == 0)
                {
                    Exception messageExp = new ApplcoreException("HRA:::HRA_WKR_NOT_ELIG_FOR_PDS", new String[] {});
                    htmlMessage = Util.formatHTMLMessage(messageExp);
                    ADFUtil.setEL("#{pageFlowScope.popupType}", "Error");
                }
                else
                {
                    Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
                    ResourceBundle bundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);
                    // The success text comes from the resource bundle for the view locale, while
                    // the error texts come from formatted ApplcoreException messages.
                    htmlMessage = bundle.getString("HRA_PROCESS_PD_WORKER_SUCC");
                    ADFUtil.setEL("#{pageFlowScope.popupType}", "Confirmation");
                }
                
            }
        }
        ADFUtil.setEL("#{pageFlowScope.popupProcessingMessage}", htmlMessage);
        // WORKER_ELIG tells okOnProcessingMessagePopup to close workerEligibilityPopup once the
        // user acknowledges.
        ADFUtil.setEL("#{pageFlowScope.popupCalledFrom}", "WORKER_ELIG");
        PatternsPublicUtil.invokePopup(processingMessagePopup, null);
        // The admin view is re-queried and the table is added as a partial target, so the updated
        // rows show without a full page refresh.
        ADFUtil.invokeEL("#{bindings.initWorkerEligibilityAdminVO.execute}");
        AdfFacesContext.getCurrentInstance().addPartialTarget(eligibilityAdminTable);
       
       }

    public void saveDocumentEligibility(ActionEvent actionEvent) {
        
        // The null check stops the save with the FND_CMN_ENTR_VLUE error when no document was
        // chosen, which is the state launchDocumentEligibilityPopup leaves behind.
        String customaryName = (String) ADFUtil.evaluateEL("#{bindings.CustomaryName1.attributeValue}");
        
        if(customaryName == null)
        {
            Exception messageExp = new ApplcoreException("FND:::FND_CMN_ENTR_VLUE", new String[] {});
            String htmlDetails = Util.formatHTMLMessage(messageExp);
            FacesMessage myMessage = new FacesMessage(htmlDetails);
            myMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
            FacesContext facesCtx = FacesContext.getCurrentInstance();
            facesCtx.addMessage(null, myMessage);
            return;
        }
        
        // The end date is dereferenced in the comparison below without a null check, so the
        // binding must hold a value here.
        Date nominalToDate = (Date) ADFUtil.evaluateEL("#{bindings.NominalToDate1.inputValue}");
        Date convertedDate = getLastYearDate();       
        // Set before either branch because both the confirmation handler and the OK handler
        // dispatch on this value.
        ADFUtil.setEL("#{pageFlowScope.popupCalledFrom}", "DOC_ELIG");
        
        // A document ending 13 months ago is before the cut-off and asks for confirmation; one
        // ending 11 months ago is processed at once. If getLastYearDate returns null, the
        // confirmation step is skipped.
        if(convertedDate != null && nominalToDate.before(convertedDate))
        {
            PatternsPublicUtil.invokePopup(confirmationMessagePopup, null);
        }
        else
        {
            processDocumentEligibility();
        }
    }
   
    public void saveChangeEligibility(ActionEvent actionEvent) {       
        
        // Same cut-off rule as saveDocumentEligibility, but it reads the change popup's
        // NominalToDate binding and marks the flow CHANGE_ELIG.
        Date nominalToDate = (Date) ADFUtil.evaluateEL("#{bindings.NominalToDate.inputValue}");
        Date convertedDate = getLastYearDate();
        ADFUtil.setEL("#{pageFlowScope.popupCalledFrom}", "CHANGE_ELIG");
        
        if(convertedDate != null && nominalToDate.before(convertedDate))
        {
            PatternsPublicUtil.invokePopup(confirmationMessagePopup, null);
        }
        else
        {
            processChangeEligibility();
        }
    }
    
    // Today one year back, with the time of day cut off.
    private Date getLastYearDate() {
        
        // Formatting to MM-dd-yyyy and parsing back drops the time, giving midnight in the default
        // time zone. An end date at exactly that midnight is not before it, so it skips
        // confirmation.
        DateFormat dateformat = new SimpleDateFormat("MM-dd-yyyy");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -1);
        String sysdate= dateformat.format(cal.getTime());
        Date convertedDate = null;
        
        try {
            // The parse reads back a string this method has just produced; on ParseException the
            // method returns null and callers process without asking for confirmation.
            convertedDate = dateformat.parse(sysdate);
        } catch (ParseException e) {}
        return convertedDate;
    }

    private void processDocumentEligibility()
    {
        // The selected document's EligObjId1 is copied into pageFlowScope before the binding runs.
        ADFUtil.setEL("#{pageFlowScope.EligObjectId}", ADFUtil.evaluateEL("#{bindings.EligObjId1.inputValue}") );
        HashMap eligResult = (HashMap)ADFUtil.invokeEL("#{bindings.processDocumentEligibility.execute}");

        if(eligResult != null && eligResult.size() > 0)
        {
            String eligStatus = (String) eligResult.get("status");
            Map<String, Object> tokenMap = new TreeMap<String, Object>();
            String htmlMessage = null;
            Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
            ResourceBundle bundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);
        
            // Status "Y" counts as eligible; any other status, including null, takes the
            // ineligible branch.
            if("Y".equals(eligStatus))
            {
                htmlMessage = bundle.getString("HRA_WORKER_PD_ELIGIBLE");
                // Each key in the token map is replaced throughout the bundle text with its value.
                // For example, a text containing {PD_NAME} with the document name Annual Review
                // reads Annual Review in that place.
                tokenMap.put("{PD_NAME}", ADFUtil.evaluateEL("#{bindings.CustomaryName1.attributeValue}"));

                for (String token : tokenMap.keySet()) 
                {
                    String itemName = (String) tokenMap.get(token);
                    htmlMessage = htmlMessage.replace(token, itemName);
                }
                ADFUtil.setEL("#{pageFlowScope.popupType}", "Confirmation");
                ADFUtil.setEL("#{pageFlowScope.popupProcessingMessage}", htmlMessage);
                PatternsPublicUtil.invokePopup(processingMessagePopup, null);
                // Only the eligible branch re-queries the admin view and repaints the table; the
                // ineligible branch shows an error and leaves the table as it was.
                ADFUtil.invokeEL("#{bindings.initWorkerEligibilityAdminVO.execute}");
                AdfFacesContext.getCurrentInstance().addPartialTarget(eligibilityAdminTable);
            }
            else
            {
                htmlMessage = bundle.getString("HRA_WORKER_PD_INELIGIBLE2");
                tokenMap.put("{PD_NAME}", ADFUtil.evaluateEL("#{bindings.CustomaryName1.attributeValue}"));

                for (String token : tokenMap.keySet()) 
                {
                    String itemName = (String) tokenMap.get(token);
                    htmlMessage = htmlMessage.replace(token, itemName);
                }
                
                ADFUtil.setEL("#{pageFlowScope.popupProcessingMessage}", htmlMessage);
                ADFUtil.setEL("#{pageFlowScope.popupType}", "Error");
                PatternsPublicUtil.invokePopup(processingMessagePopup, null);
            }
        }
    }
    
    private void processChangeEligibility()
    {
        String changeEligibility = null;
        // "Y" is sent when makeEligible or keepEligible is selected, which needs both components
        // bound; "N" is sent when makeInEligible is selected; otherwise changeEligibility stays
        // null.
        if(makeEligible != null && keepEligible!= null  && (Boolean.valueOf(true).equals(makeEligible.getValue()) || Boolean.valueOf(true).equals(keepEligible.getValue())))
        {
            changeEligibility = "Y";
        }
        else if(makeInEligible != null && Boolean.valueOf(true).equals(makeInEligible.getValue()))
        {
            changeEligibility = "N";            
        }
      
        // Copies the current row's ids, flag, version number and start date, plus the requested
        // flag, into pageFlowScope ahead of the changeWorkerEligibility call.
        ADFUtil.setEL("#{pageFlowScope.EligObjectId}", ADFUtil.evaluateEL("#{bindings.EligObjId.inputValue}") );
        ADFUtil.setEL("#{pageFlowScope.EligResultId}", ADFUtil.evaluateEL("#{bindings.EligRsltId.inputValue}") );
        ADFUtil.setEL("#{pageFlowScope.EligibleStatus}", ADFUtil.evaluateEL("#{bindings.EligFlag.inputValue}") );
        ADFUtil.setEL("#{pageFlowScope.ChangedStatus}", changeEligibility);
        ADFUtil.setEL("#{pageFlowScope.ObjectVersionNumber}", ADFUtil.evaluateEL("#{bindings.ObjectVersionNumber.inputValue}"));
        ADFUtil.setEL("#{pageFlowScope.ProcessedDate}", ADFUtil.evaluateEL("#{bindings.EffectiveStartDate.inputValue}"));
    
        HashMap eligResult = (HashMap)ADFUtil.invokeEL("#{bindings.changeWorkerEligibility.execute}");

        if(eligResult != null && eligResult.size() > 0)
        {
            // Success is shown only when the returned status matches the request. For example, a
            // request of "N" with a result of "N" shows the confirmation; a mismatch, a null
            // request or an empty result shows nothing.
            if(changeEligibility != null && changeEligibility.equals(eligResult.get("status")))
            {
                Map<String, Object> tokenMap = new TreeMap<String, Object>();
                tokenMap.put("{PD_NAME}", ADFUtil.evaluateEL("#{bindings.CustomaryName.attributeValue}"));
                
                Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
                ResourceBundle bundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);
                
                // HRA_PROCESS_PD_SUCC gets the same {PD_NAME} substitution as the document
                // messages, using the CustomaryName binding of the change popup.
                String htmlMessage = bundle.getString("HRA_PROCESS_PD_SUCC");

                for (String token : tokenMap.keySet()) 
                {
                    String itemName = (String) tokenMap.get(token);
                    htmlMessage = htmlMessage.replace(token, itemName);
                }

                
                ADFUtil.setEL("#{pageFlowScope.popupProcessingMessage}", htmlMessage);
                ADFUtil.setEL("#{pageFlowScope.popupType}", "Confirmation");
                PatternsPublicUtil.invokePopup(processingMessagePopup, null);
                ADFUtil.invokeEL("#{bindings.initWorkerEligibilityAdminVO.execute}");
                AdfFacesContext.getCurrentInstance().addPartialTarget(eligibilityAdminTable);
            }
        }
    }

    /**
     * Acts only on OK. It hides the processing popup and then the popup named by popupCalledFrom,
     * which the save handler that opened it must have set, because equals is called on that value
     * directly.
     */
    public void okOnProcessingMessagePopup(DialogEvent dialogEvent) {
        
        if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) 
        {
            PatternsPublicUtil.hidePopup(processingMessagePopup);     
            
            if(ADFUtil.evaluateEL("#{pageFlowScope.popupCalledFrom}").equals("CHANGE_ELIG"))
            {
                PatternsPublicUtil.hidePopup(changeEligibilityPopup);
                // Clearing the three radios means the next launch of the change popup starts with
                // none selected.
                keepEligible.setValue(false);
                makeEligible.setValue(false);
                makeInEligible.setValue(false);
            }
            if(ADFUtil.evaluateEL("#{pageFlowScope.popupCalledFrom}").equals("DOC_ELIG"))
            {
                PatternsPublicUtil.hidePopup(documentEligibilityPopup);
            }
            if(ADFUtil.evaluateEL("#{pageFlowScope.popupCalledFrom}").equals("WORKER_ELIG"))
            {
                PatternsPublicUtil.hidePopup(workerEligibilityPopup);
            }
        }
    }

    /**
     * Only a yes answer proceeds, sending the request to the processing method named by
     * popupCalledFrom. Any other answer does nothing and leaves the edit popup open. WORKER_ELIG
     * never reaches here because saveWorkerEligibility does not open the confirmation popup.
     */
    public void onSaveInConfirmationMessagePopup(DialogEvent dialogEvent) {
        
        if (dialogEvent.getOutcome() == DialogEvent.Outcome.yes)
        {
            if("DOC_ELIG".equals(ADFUtil.evaluateEL("#{pageFlowScope.popupCalledFrom}")))
            {
                processDocumentEligibility();
            }
            else if("CHANGE_ELIG".equals(ADFUtil.evaluateEL("#{pageFlowScope.popupCalledFrom}")))
            {
                processChangeEligibility();
            }
        }
    }

    public void setEligibilityAdminTable(RichDeclarativeComponent eligibilityAdminTable) {
        this.eligibilityAdminTable = eligibilityAdminTable;
    }

    public RichDeclarativeComponent getEligibilityAdminTable() {
        return eligibilityAdminTable;
    }

    public Map getWorkerId() {
        return this.WorkerId;
    }

    public void setConfirmationWarningMessage(String confirmationWarningMessage) {
        // The argument is not stored; the field always receives the formatted
        // HRA_PROCESS_PERF_DOC_CONF text, so any write from the page resolves to that message.
        Exception messageExp = new ApplcoreException("HRA:::HRA_PROCESS_PERF_DOC_CONF", new String[] {});
        String htmlMessage = Util.formatHTMLMessage(messageExp);  
        this.confirmationWarningMessage =htmlMessage;
    }

    public String getConfirmationWarningMessage() {
     // Until the setter runs, the text is formatted again on each call rather than stored.
     if (confirmationWarningMessage == null) { 
    Exception messageExp = new ApplcoreException("HRA:::HRA_PROCESS_PERF_DOC_CONF", new String[] {}); 
    String htmlMessage = Util.formatHTMLMessage(messageExp); 
    return htmlMessage; 
     } 
        return confirmationWarningMessage;
    }

    public void setBooleanmakeEligibleSelected(Boolean booleanmakeEligibleSelected) {
        
        this.booleanmakeEligibleSelected =booleanmakeEligibleSelected;
    }

    public Boolean getBooleanmakeEligibleSelected() {
       // EligFlag "N" gives true; "Y", null or any other value gives false.
       String eligflag=(String) ADFUtil.evaluateEL("#{bindings.EligFlag.inputValue}");
       if("N".equals(eligflag))
       {
           booleanmakeEligibleSelected= true;
       }
       else
       {
           booleanmakeEligibleSelected= false;
       }
       return booleanmakeEligibleSelected;
    }

    public void setBooleanmakeInEligibleSelected(Boolean booleanmakeInEligibleSelected) {
        this.booleanmakeInEligibleSelected = booleanmakeInEligibleSelected;
    }

    public Boolean getBooleanmakeInEligibleSelected() {
        // The mirror of getBooleanmakeEligibleSelected: EligFlag "Y" gives true, and anything else
        // gives false.
        String eligflag=(String) ADFUtil.evaluateEL("#{bindings.EligFlag.inputValue}");
        if("Y".equals(eligflag))
        {
            booleanmakeInEligibleSelected= true;
        }
        else
        {
            booleanmakeInEligibleSelected= false;
        }
        return booleanmakeInEligibleSelected;
    }
}
