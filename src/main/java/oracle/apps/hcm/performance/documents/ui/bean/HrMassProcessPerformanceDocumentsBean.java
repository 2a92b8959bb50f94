/*
 * Backing bean for a page that submits mass processing or mass printing of performance documents
 * and then shows the outcome. submitRequest reads the operation, document and upload choice from
 * page bindings and the auto-load radios, then calls the AdminAndMonitoring application module. It
 * stores the returned job instance name in pageFlowScope, where getErrorEssMessageDetail later
 * reads it. onDialogAction refreshes the request history table after the result dialog is
 * confirmed. Helper getters build the template download URL and the per-row job history URL. The
 * popup, radio, table and list-of-values fields are component bindings injected by the page.
 */
package oracle.apps.hcm.performance.documents.ui.bean;

import java.util.HashMap;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputComboboxListOfValues;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.messages.ApplcoreException;
import oracle.apps.fnd.applcore.messages.model.util.Util;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.AdminAndMonitoringUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.jbo.JboException;
import oracle.xdo.service.client.util.BIPConfig;

import org.apache.commons.lang3.StringUtils;

public class HrMassProcessPerformanceDocumentsBean {
    private RichPopup sucessPopup;
    private RichPopup failurePopup;
    /**
     * Together with autoLoad, decides whether the auto-load flag is sent for non-print operations.
     */
    private RichSelectBooleanRadio spreadSheet;
    private RichSelectBooleanRadio autoLoad;
    private RichPopup submitOptionsPopup;
    private RichTable requestHistoryTbl;
    /**
     * Stored by the setter, but getProcessURL builds its value again on each call and does not
     * read it.
     */
    private String processURL;
    private RichPopup showDetails;
    /**
     * Marked with an error style when no performance document is chosen; valueChangeTasks removes
     * that style.
     */
    private RichInputComboboxListOfValues inputComboboxListOfValues;

    public HrMassProcessPerformanceDocumentsBean() {
    }

    /**
     * Validates the input, submits the job through the application module and opens either the
     * success or the failure popup.
     */
    public void submitRequest(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "*****Entering SubmitRequest******** ",
                             AppsLogger.FINER);
        }

        //Get operation
        String operation =
            (String)PerformanceUIUtil.evaluateEL("#{bindings.Operation.inputValue}");
        // A null operation is treated as mass print, so the print branch below also covers a blank
        // selection list.
        if (operation == null) {
            operation = "ORA_PRINT_PD";
        }

        //Validate PerformanceDocument value
        String perfDocName =
            (String)PerformanceUIUtil.evaluateEL("#{bindings.PerformanceDocument.inputValue}");
        // With no document chosen, the field is styled as an error and repainted, a message is
        // attached to it, and nothing is submitted.
        if (StringUtils.isEmpty(perfDocName)) {
            inputComboboxListOfValues.setStyleClass("p_AFError");
            AdfFacesContext ctx = AdfFacesContext.getCurrentInstance();
            ctx.addPartialTarget(inputComboboxListOfValues);
            ApplcoreException messageExp =
                new ApplcoreException("FND:::FND_CMN_ENTR_VLUE",
                                      new String[] { });
            String htmlDetails = Util.formatHTMLMessage(messageExp);
            FacesMessage errorMessage = new FacesMessage(htmlDetails);
            errorMessage.setSeverity(FacesMessage.SEVERITY_ERROR);
            FacesContext facesCtx = FacesContext.getCurrentInstance();
            // Attaching the message to the field's client id shows it beside the field rather than
            // as a page-level message.
            facesCtx.addMessage(getInputComboboxListOfValues().getClientId(facesCtx),
                                errorMessage);
            return;
        }

        //Get UCM upload choice
        boolean ucmUploadSelect =
            (Boolean)PerformanceUIUtil.evaluateEL("#{bindings.Ucmupload.inputValue}");
        // The binding must yield a non-null Boolean because it is unboxed; it is turned into the
        // "Y"/"N" flag that the print request expects.
        String ucmUpload = "N";
        if (ucmUploadSelect) {
            ucmUpload = "Y";
        }

        //Determine autoLoad value
        String autoLoadChoice = null;
        // autoLoadChoice is "Y" only for a non-print operation where autoLoad is selected and
        // spreadSheet is not; for example, picking the spreadsheet radio leaves it null.
        if (!"ORA_PRINT_PD".equals(operation)) {
            if (autoLoad.isSelected() && !spreadSheet.isSelected()) {
                autoLoadChoice = "Y";
            }
        }
        //Get instanceName return from the AM
        AdminAndMonitoringUIAMImpl adminAndMonitorAM =
            (AdminAndMonitoringUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("AdminAndMonitoringUIAMDataControl").getApplicationModule();
        AppsLogger.write(this, "operation  : " + operation, AppsLogger.SEVERE);
        AppsLogger.write(this, "ucmUpload  : " + ucmUpload, AppsLogger.SEVERE);
        String instanceName = null;

        try {
            // Print requests take only the upload flag, while other operations take the operation
            // code and the auto-load choice.
            if ("ORA_PRINT_PD".equals(operation)) {
                instanceName = adminAndMonitorAM.submitHrMassPrintRequest(ucmUpload);
            } else if (operation != null && !"".equals(operation)) {
                instanceName =
                        adminAndMonitorAM.submitHrMassProcessRequest(operation, autoLoadChoice);
            }
        } catch (JboException e) {
            // A JboException from the application module is wrapped in a new JboException and
            // rethrown, so neither popup opens.
            throw new JboException(e);
        }

        // A non-null instance name means the job was submitted; it is saved in pageFlowScope for
        // the confirmation message text.
        if (instanceName != null) {
            PerformanceUIUtil.setEL("#{pageFlowScope.instanceName}",
                                       instanceName);
            PatternsPublicUtil.invokePopup(getSucessPopup(), null);
        } else {
            PatternsPublicUtil.invokePopup(getFailurePopup(), null);
        }
    }

    /**
     * This method is used for the Download Template link.. It gives the path to the Generic Template
     */
    public String getDownloadTemplate() {
        // The URL is the external endpoint for the ORA_HCM_UI module followed by the generic
        // spreadsheet path, ending with the layoutId query key.
        String url =
            PerformanceUIUtil.evaluateEL("#{EndPointProvider.externalEndpointByModuleShortName['ORA_HCM_UI']}").toString();
        url +=
 "/oracle/apps/hcm/enterpriseSetup/hdlSpreadsheetLoader/di/GenericHdlSpreadsheet.xlsx?layoutId=";
        return url;
    }

    /**
     * Only the OK outcome reloads the request history; any other outcome leaves the history as it
     * is.
     */
    public void onDialogAction(DialogEvent dialogEvent) {
        DialogEvent.Outcome outcome = dialogEvent.getOutcome();
        if (outcome == DialogEvent.Outcome.ok) {
            //On ok, refresh the HrMassProcessRequestHistoryView
            AdminAndMonitoringUIAMImpl adminAndMonitorAM =
                (AdminAndMonitoringUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("AdminAndMonitoringUIAMDataControl").getApplicationModule();
            adminAndMonitorAM.refreshHrMassProcessRequestHistory();
            // The table binding may be absent, so it is only repainted when bound.
            if (getRequestHistoryTbl() != null) {
                AdfFacesContext.getCurrentInstance().addPartialTarget(getRequestHistoryTbl());
            }
        }
    }

    public void setSucessPopup(RichPopup sucessPopup) {
        this.sucessPopup = sucessPopup;
    }

    public RichPopup getSucessPopup() {
        return sucessPopup;
    }

    public void setFailurePopup(RichPopup failurePopup) {
        this.failurePopup = failurePopup;
    }

    public RichPopup getFailurePopup() {
        return failurePopup;
    }

    public void setSpreadSheet(RichSelectBooleanRadio spreadSheet) {
        this.spreadSheet = spreadSheet;
    }

    public RichSelectBooleanRadio getSpreadSheet() {
        return spreadSheet;
    }

    public void setAutoLoad(RichSelectBooleanRadio autoLoad) {
        this.autoLoad = autoLoad;
    }

    public RichSelectBooleanRadio getAutoLoad() {
        return autoLoad;
    }

    public void setSubmitOptionsPopup(RichPopup submitOptionsPopup) {
        this.submitOptionsPopup = submitOptionsPopup;
    }

    public RichPopup getSubmitOptionsPopup() {
        return submitOptionsPopup;
    }

    public void setRequestHistoryTbl(RichTable requestHistoryTbl) {
        this.requestHistoryTbl = requestHistoryTbl;
    }

    public RichTable getRequestHistoryTbl() {
        return requestHistoryTbl;
    }

    /**
     * Returns the resolved message text for the PER_INTG_ESS_UNEXP_ERROR key.
     */
    public String getFailEssSubmitMessage() {
        return PerformanceUIUtil.getMessage("PER:::PER_INTG_ESS_UNEXP_ERROR");
    }
    /**
     * Fills the JOB_NAME token with the instance name that submitRequest saved, then formats
     * HRA_DOCS_SBMT_MASS_PRCSS_CONF from the performance resource bundle.
     */
    public String getErrorEssMessageDetail() {
        Map<String, Object> pTokenMap =
            new HashMap<String, Object>();
        pTokenMap.put("JOB_NAME",
                      PerformanceUIUtil.evaluateEL("#{pageFlowScope.instanceName}"));
        FacesContext.getCurrentInstance().getViewRoot().getLocale();
        return PerformanceUIUtil.getFormattedMessage("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                                      "HRA_DOCS_SBMT_MASS_PRCSS_CONF",
                                                      pTokenMap);
    }

    public void setProcessURL(String processURL) {
        this.processURL = processURL;
    }

    /**
     * Builds the BI Publisher history-details URL for the current table row; for example, a row
     * whose DataSetName is 42 gives a URL ending in "tableOnly=true&jobid=42".
     */
    public String getProcessURL() {
        String outputDocURI = "";
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "*******processingUrl start*******",
                             AppsLogger.FINER);
        }
        try {
            // Get the BIP server configuration
            BIPConfig bipConfig = BIPConfig.getBIPConfig();
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "*******getBIPConfig complete*******",
                                 AppsLogger.FINER);
            }
            // Construct the URL needed to display the history details for this job ID
            outputDocURI =
                    bipConfig.getSSOBIPServerURI() +
                    "/schedule/historyDetails.jsp?tableOnly=true" + "&" +
                    "jobid=" + PerformanceUIUtil.evaluateEL("#{row.DataSetName}");
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this,
                                 "*****oututputDocURI used will be  ********" +
                                 outputDocURI, AppsLogger.FINER);
            }
        } catch (Exception e) {
            // Any failure while reading the BIP configuration is only logged at FINER, and the
            // method returns the empty string.
            if (AppsLogger.isEnabled(AppsLogger.FINER)) {
                AppsLogger.write(this, "*****exception in processURL******** " + e,
                                 AppsLogger.FINER);
            }
        }

        return outputDocURI;
    }

    public void dummyListener(ValueChangeEvent valueChangeEvent) {
    }

    public void setShowDetails(RichPopup showDetails) {
        this.showDetails = showDetails;
    }

    public RichPopup getShowDetails() {
        return showDetails;
    }

    /**
     * Opens the details popup bound to showDetails.
     */
    public void invokeEssPopupListener(ActionEvent actionEvent) {
        PatternsPublicUtil.invokePopup(getShowDetails(),
                                       null);
    }

    public void setInputComboboxListOfValues(RichInputComboboxListOfValues inputComboboxListOfValues) {
        this.inputComboboxListOfValues = inputComboboxListOfValues;
    }

    public RichInputComboboxListOfValues getInputComboboxListOfValues() {
        return inputComboboxListOfValues;
    }

    /**
     * Clears the error style that submitRequest set when the document value changes.
     */
    public void valueChangeTasks(ValueChangeEvent valueChangeEvent) {
        inputComboboxListOfValues.setStyleClass(null);
    }
}
