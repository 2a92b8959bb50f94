/*
 * Builds the inputs for printing a performance document as a report: which report and template to
 * run, which output format to use, and the parameter map passed to the report. Most values come
 * from page flow scope first, fall back to request parameters, and for some flags fall back to
 * queries on the print application module. getReportAndTemplateId picks between the
 * worker-and-manager ratings report and the worker-only report using the shared state, the rating
 * flags and the logged-in person. isRenderBIPReportAction decides whether the report action shows,
 * clearing the selected template when it does not. Submission flags found by query are written
 * back to page flow scope, so later calls reuse them instead of querying again.
 */
package oracle.apps.hcm.performance.documents.publicUiFuse.bean;

import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.RichDocument;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelStretchLayout;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.performance.documents.protectedUiModel.fuse.applicationModule.PrintPerfDocUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.xdo.service.client.types.AccessDeniedException;
import oracle.xdo.service.client.types.InvalidParametersException;
import oracle.xdo.service.client.types.OperationFailedException;

public class PrintPerfDocBean {

    /**
     * Report path that includes both worker and manager ratings; it is always selected together
     * with managerRatingsReportTemplate.
     */
    private String managerRatingsReportPath =
        "/Human Capital Management/Career/Performance/PerformanceDocumentWorkerAndManagerRatings.xdo";
    /**
     * Worker-only report path; it is always selected together with workerRatingsReportTemplate.
     */
    private String workerRatingsReportPath =
        "/Human Capital Management/Career/Performance/PerformanceDocumentWorkerRatings.xdo";
    private String managerRatingsReportTemplate = "PerformanceDocumentWorkerAndManagerRatingsReport";
    private String workerRatingsReportTemplate = "PerformanceDocumentWorkerRatingsReport";
    /**
     * Component bindings set and read by the page through the accessors below; this bean only
     * stores them.
     */
    private RichPopup submitListPerfDocPrintPopup;
    private RichPopup showPrintPerfDocPopup;
    /**
     * Current selection, starting as the worker-only report. getReportAndTemplateId overwrites
     * both fields, and isRenderBIPReportAction sets selectedTemplateId to null when the action is
     * hidden. The values persist across calls on this bean instance.
     */
    private String selectedReportId = "/Human Capital Management/Career/Performance/PerformanceDocumentWorkerRatings.xdo";
    private String selectedTemplateId = "PerformanceDocumentWorkerRatingsReport";

    private RichPanelGroupLayout bipReports;
    /**
     * Starts true and is replaced by every isRenderBIPReportAction call.
     */
    private boolean renderBIPReportAction = true;
    private RichDocument showBIPDocument;
    private RichPopup pnotAuthorisedPopup;
    private RichPanelStretchLayout biPStretchLayout;

    public PrintPerfDocBean() {
        super();
    }

    public void setSubmitListPerfDocPrintPopup(RichPopup submitListPerfDocPrintPopup) {
        this.submitListPerfDocPrintPopup = submitListPerfDocPrintPopup;
    }

    public RichPopup getSubmitListPerfDocPrintPopup() {
        return submitListPerfDocPrintPopup;
    }

    public void setShowPrintPerfDocPopup(RichPopup showPrintPerfDocPopup) {
        this.showPrintPerfDocPopup = showPrintPerfDocPopup;
    }
    
    public RichPopup getShowPrintPerfDocPopup() {
        return showPrintPerfDocPopup;
    }
    
    /**
     * Returns a Properties, which is a Hashtable, whose values are one-element String arrays keyed
     * by report parameter names. Each flag is read from page flow scope and, if that is null or
     * blank after trimming, from a request parameter with a shorter name. For example, a blank
     * pageFlowScope.pShowCompetencyFlag with request pCompFlag=Y gives pShowCompetencyFlag ->
     * {"Y"}.
     */
    public Hashtable getParameters() {
        Properties mParameters = null;
        FacesContext context = FacesContext.getCurrentInstance();
        Map<String, String> parameters = context.getExternalContext().getRequestParameterMap();
        String pPrintEvalId = null;
        // The page flow scope holds the evaluation id as a Long, so it is turned into a String to
        // match the request parameter form used below.
        Long pPrintEvalIdLng = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pPrintEvalId}");
        if (pPrintEvalIdLng != null) {
            pPrintEvalId = pPrintEvalIdLng.toString();
        }
        if (pPrintEvalId == null || pPrintEvalId.trim().equals("")) {
            pPrintEvalId = parameters.get("pPrintEvalId");
        }
        String pCompFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowCompetencyFlag}");
        if (pCompFlag == null || pCompFlag.trim().equals("")) {
            pCompFlag = parameters.get("pCompFlag");
        }
        String pQuestionnaireFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowQuestionnaireFlag}");
        if (pQuestionnaireFlag == null || pQuestionnaireFlag.trim().equals("")) {
            pQuestionnaireFlag = parameters.get("pQuestionnaireFlag");
        }
        String pGoalFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowGoalsFlag}");
        if (pGoalFlag == null || pGoalFlag.trim().equals("")) {
            pGoalFlag = parameters.get("pGoalFlag");
        }
        String pOSFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowOverallSummaryFlag}");
        if (pOSFlag == null || pOSFlag.trim().equals("")) {
            pOSFlag = parameters.get("pOSFlag");
        }
        String pWFFFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowWrkFinalFeedbackFlag}");
        if (pWFFFlag == null || pWFFFlag.trim().equals("")) {
            pWFFFlag = parameters.get("pWFFFlag");
        }
        String pMFFFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowMgrFinalFeedbackFlag}");
        if (pMFFFlag == null || pMFFFlag.trim().equals("")) {
            pMFFFlag = parameters.get("pMFFFlag");
        }
        String pMgrRtgFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowManagerRatingsFlag}");
        if (pMgrRtgFlag == null || pMgrRtgFlag.trim().equals("")) {
            pMgrRtgFlag = parameters.get("pMgrRtgFlag");
        }
        String pWrkRtgFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowWorkerRatingsFlag}");
        if (pWrkRtgFlag == null || pWrkRtgFlag.trim().equals("")) {
            pWrkRtgFlag = parameters.get("pWrkRtgFlag");
        }

        String pPcpnFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowParticipantFlag}");
        if (pPcpnFlag == null || pPcpnFlag.trim().equals("")) {
            pPcpnFlag = parameters.get("pPcpnFlag");
        }
        // Submission flags get a third source: a query on the evaluation through the application
        // module. The query result is stored in page flow scope so the next call finds it there.
        // The query parses pPrintEvalId with Long.parseLong, which throws NumberFormatException
        // when the id is null or not numeric.
        String pWorkerSubmitPerfDocFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pWorkerSubmitPerfDocFlag}");
        if (pWorkerSubmitPerfDocFlag == null || pWorkerSubmitPerfDocFlag.trim().equals("")) {
            pWorkerSubmitPerfDocFlag = parameters.get("pWorkerSubmitPerfDocFlag");
            if (pWorkerSubmitPerfDocFlag == null || pWorkerSubmitPerfDocFlag.trim().equals("")) {
                pWorkerSubmitPerfDocFlag = getWorkerEvaluationSubmitted(pPrintEvalId);
                TalentUIUtil.setEL("#{pageFlowScope.pWorkerSubmitPerfDocFlag}", pWorkerSubmitPerfDocFlag);
            }
        }
        String pManagerSubmitPerfDocFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pManagerSubmitPerfDocFlag}");
        if (pManagerSubmitPerfDocFlag == null || pManagerSubmitPerfDocFlag.trim().equals("")) {
            pManagerSubmitPerfDocFlag = parameters.get("pManagerSubmitPerfDocFlag");
            if (pManagerSubmitPerfDocFlag == null || pManagerSubmitPerfDocFlag.trim().equals("")) {
                pManagerSubmitPerfDocFlag = getManagerEvaluationSubmitted(pPrintEvalId);
                TalentUIUtil.setEL("#{pageFlowScope.pManagerSubmitPerfDocFlag}", pManagerSubmitPerfDocFlag);
            }
        }
        // Person id of the session user, added to the map only when present.
        Long loggedInPersonId = HcmSessionUtil.getUserPersonId();

        mParameters = new Properties();

        if (mParameters != null) {
            // Every value is wrapped in a String array, including single values, so the map has
            // one uniform shape for the report.
            mParameters.put("pEvaluationId", new String[] { pPrintEvalId });
        }
        //For checking participant feeback is enabled or not
        String pShowPcpnFeedbackToWkr = this.
            getShowPcpnFeedbackToWorkerFlag(pPrintEvalId);
        mParameters.put("pShowPcpnFeedbackToWkr", new String[] { pShowPcpnFeedbackToWkr });
        //For checking manager questionnaire is enabled or not
        String pShowMgrQsnrToWkrFlag = this.getShowMgrQsnrToWorkerFlag(pPrintEvalId);
        mParameters.put("pShowMgrQsnrToWkrFlag", new String[] { pShowMgrQsnrToWkrFlag });

        // A flag is added only when it is non-blank, so an unset flag is absent from the map
        // rather than mapped to an empty string.
        if (pCompFlag != null && !pCompFlag.trim().equals("")) {
            mParameters.put("pShowCompetencyFlag", new String[] { pCompFlag });
        }
        if (pQuestionnaireFlag != null && !pQuestionnaireFlag.trim().equals("")) {
            mParameters.put("pShowQuestionnaireFlag", new String[] { pQuestionnaireFlag });
        }
        if (pGoalFlag != null && !pGoalFlag.trim().equals("")) {
            mParameters.put("pShowGoalsFlag", new String[] { pGoalFlag });
        }
        if (pOSFlag != null && !pOSFlag.trim().equals("")) {
            mParameters.put("pShowOverallSummaryFlag", new String[] { pOSFlag });
        }
        if (pWFFFlag != null && !pWFFFlag.trim().equals("")) {
            mParameters.put("pShowWrkFinalFeedbackFlag", new String[] { pWFFFlag });
        }
        if (pMFFFlag != null && !pMFFFlag.trim().equals("")) {
            mParameters.put("pShowMgrFinalFeedbackFlag", new String[] { pMFFFlag });
        }
        if (pMgrRtgFlag != null && !pMgrRtgFlag.trim().equals("")) {
            mParameters.put("pShowManagerRatingsFlag", new String[] { pMgrRtgFlag });
        }
        if (pWrkRtgFlag != null && !pWrkRtgFlag.trim().equals("")) {
            mParameters.put("pShowWorkerRatingsFlag", new String[] { pWrkRtgFlag });
        }
        if (pPcpnFlag != null && !pPcpnFlag.trim().equals("")) {
            mParameters.put("pShowParticipantFlag", new String[] { pPcpnFlag });
        }
        
        if(pWorkerSubmitPerfDocFlag != null && !pWorkerSubmitPerfDocFlag.trim().equals("")) {
            mParameters.put("pWorkerSubmitPerfDocFlag", new String[] { pWorkerSubmitPerfDocFlag });
        }
        if(pManagerSubmitPerfDocFlag != null && !pManagerSubmitPerfDocFlag.trim().equals("")) {
            mParameters.put("pManagerSubmitPerfDocFlag", new String[] { pManagerSubmitPerfDocFlag });
        }
        
        if (loggedInPersonId != null) {
        	mParameters.put("pLoggedInPersonId", new String[] { loggedInPersonId.toString() }); 
        }
        String[] values = (String[])mParameters.get("pEvaluationId");
        return mParameters;
    }

    /**
     * Resolves the format from page flow scope, then request parameter pRptFormat, then "pdf". For
     * example, nothing in scope and a request value of " " trims to blank, so the result is "pdf".
     */
    public String getOutputFormat() {
        String pOutputFormat = null;
        FacesContext context = FacesContext.getCurrentInstance();
        Map<String, String> parameters = context.getExternalContext().getRequestParameterMap();
        pOutputFormat = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRptFormat}");
        if (pOutputFormat == null || pOutputFormat.trim().equals("")) {
            pOutputFormat = parameters.get("pRptFormat");
        }
        if (pOutputFormat == null || pOutputFormat.trim().equals("")) {
            //default format in pdf
            pOutputFormat = "pdf";
        }
        return pOutputFormat;
    }


    /**
     * Chooses the report and template, stores them in selectedReportId and selectedTemplateId, and
     * returns them under the keys ReportId and TemplateId.
     */
    public Hashtable getReportAndTemplateId() throws AccessDeniedException,
                                                     InvalidParametersException,
                                                     OperationFailedException,
                                                     Throwable {
        Properties mParameters = null;
        // These starting values are replaced unconditionally below by the page flow scope values,
        // which may be null.
        String pShowManagerRatingsFlag = "N";
        String pShowWorkerRatingsFlag = "Y";
        Long pPrintEvalIdLng = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pPrintEvalId}");
        if (pPrintEvalIdLng == null) {
            // Only consulted when page flow scope has no id; the trimmed text goes to
            // Long.valueOf, which throws NumberFormatException for non-numeric input.
            String pPrintEvalId =
                FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap().get("pPrintEvalId");
            if (pPrintEvalId != null && !pPrintEvalId.trim().equals("")) {
                pPrintEvalIdLng = Long.valueOf(pPrintEvalId.trim());
            }
        }

        String pManagerSubmitPerfDocFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pManagerSubmitPerfDocFlag}");
        // The manager submission flag is queried only when an evaluation id is known, and the
        // result is cached in page flow scope as getParameters does.
        if ((pManagerSubmitPerfDocFlag == null || pManagerSubmitPerfDocFlag.trim().equals("")) && pPrintEvalIdLng != null) {
            pManagerSubmitPerfDocFlag = getManagerEvaluationSubmitted (pPrintEvalIdLng.toString());
            TalentUIUtil.setEL("#{pageFlowScope.pManagerSubmitPerfDocFlag}", pManagerSubmitPerfDocFlag);
        }
        pShowManagerRatingsFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowManagerRatingsFlag}");
        pShowWorkerRatingsFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowWorkerRatingsFlag}");
        PrintPerfDocUIAMImpl printPerfDocUIAMImpl =
            (PrintPerfDocUIAMImpl)TalentUIUtil.getBindingContainer().findDataControl("PrintPerfDocUIAMDataControl").getApplicationModule();
        BindingContainer bindings = PerformanceUIUtil.getBindings();
        OperationBinding operationBinding = bindings.getOperationBinding("checkPerfDocumentShared");
        // The binding result is a Boolean; null counts as not shared, because the branch below
        // requires Boolean.TRUE.
        Boolean isDocumentShared = (Boolean)operationBinding.execute();
        Long workerId = printPerfDocUIAMImpl.getWorkerId(pPrintEvalIdLng);
        Long managerId = printPerfDocUIAMImpl.getManagerId(pPrintEvalIdLng);
        Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
        // Shared document: the manager ratings flag wins, then the worker ratings flag. If neither
        // is "Y", the fields keep their previous selection, such as the defaults or an earlier
        // call's choice. For example, manager "N" and worker "Y" selects the worker-only report.
        if (isDocumentShared != null && isDocumentShared.equals(Boolean.TRUE)) {
            if (pShowManagerRatingsFlag != null && pShowManagerRatingsFlag.equals("Y")) {
                selectedReportId = managerRatingsReportPath;
                selectedTemplateId = managerRatingsReportTemplate;
            } else if (pShowWorkerRatingsFlag != null && pShowWorkerRatingsFlag.equals("Y")) {
                selectedReportId = workerRatingsReportPath;
                selectedTemplateId = workerRatingsReportTemplate;
            }
        } else {
            // Not shared: the worker sees the worker-only report; the manager and anyone else get
            // the report with both ratings. The worker test runs first, so a person who is both
            // worker and manager gets the worker-only report.
            if (loggedInPersonId != null && loggedInPersonId.equals(workerId)) {
                selectedReportId = workerRatingsReportPath;
                selectedTemplateId = workerRatingsReportTemplate;
                } else if (loggedInPersonId != null && loggedInPersonId.equals(managerId)) {
                selectedReportId = managerRatingsReportPath;
                selectedTemplateId = managerRatingsReportTemplate;
            } else {
                selectedReportId = managerRatingsReportPath;
                selectedTemplateId = managerRatingsReportTemplate;
            }
        }

        // A fresh map is returned on each call, while the chosen values also remain in the fields.
        mParameters = new Properties();

        if (mParameters != null) {
            mParameters.put("ReportId", selectedReportId);
            mParameters.put("TemplateId", selectedTemplateId);
        }
        return mParameters;
    }

    /**
     * Runs the full selection, including the binding call and application module queries, on every
     * call. getTemplateId does the same, so the two values come from separate selections.
     */
    public String getReportId() throws AccessDeniedException,
                                        InvalidParametersException,
                                        OperationFailedException,
                                        Throwable {

        String reportId = (String)getReportAndTemplateId().get("ReportId");
        return reportId;
    }

    public String getTemplateId() throws AccessDeniedException,
                                          InvalidParametersException,
                                          OperationFailedException,
                                          Throwable {
        String templateId = (String)getReportAndTemplateId().get("TemplateId");
        return templateId;
    }

    public void setBipReports(RichPanelGroupLayout bipReports) {
        this.bipReports = bipReports;
    }

    public RichPanelGroupLayout getBipReports() {
        return bipReports;
    }

    /**
     * The evaluation's worker and manager always get the action. Anyone else gets the result of
     * the checkIsReportSecured operation binding. Any exception, including the
     * NullPointerException from unboxing a null binding result, hides the action and is logged at
     * SEVERE when that level is enabled.
     */
    public boolean isRenderBIPReportAction() {
        try {
            Long pPrintEvalIdLng = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pPrintEvalId}");
            Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
            if (pPrintEvalIdLng != null) {
                PerformanceUIUtil.setEL("#{pageFlowScope.pPrintEvalId}", pPrintEvalIdLng);
            }
            PrintPerfDocUIAMImpl printPerfDocUIAMImpl =
                (PrintPerfDocUIAMImpl)TalentUIUtil.getBindingContainer().findDataControl("PrintPerfDocUIAMDataControl").getApplicationModule();
            // Worker and manager ids are looked up for the evaluation, which may be null if page
            // flow scope holds no id.
            Long workerId = printPerfDocUIAMImpl.getWorkerId(pPrintEvalIdLng);
            Long managerId = printPerfDocUIAMImpl.getManagerId(pPrintEvalIdLng);
            if ((loggedInPersonId != null && loggedInPersonId.equals(workerId))
                || (loggedInPersonId != null && loggedInPersonId.equals(managerId))) {
                renderBIPReportAction = true;
            } else {
                BindingContainer bindings = PerformanceUIUtil.getBindings();
                OperationBinding operationBinding = bindings.getOperationBinding("checkIsReportSecured");
                renderBIPReportAction = (Boolean)operationBinding.execute();
            }
            // Clearing the template id makes a later shared-document selection with no "Y" rating
            // flag keep a null template.
            if (!renderBIPReportAction) {
                selectedTemplateId = null;
            }

        } catch (Exception e) {
            renderBIPReportAction = false;
            if (AppsLogger.isEnabled(AppsLogger.SEVERE))
                AppsLogger.write(this, e, AppsLogger.SEVERE);
        }
        return renderBIPReportAction;
    }

    //For checking participant feeback is enabled or not    
    private String getShowPcpnFeedbackToWorkerFlag(String pEvaluationId) {

        String paramStringValue = "Y";
        PrintPerfDocUIAMImpl printPerfDocUIAMImpl =
            (PrintPerfDocUIAMImpl)TalentUIUtil.getBindingContainer().findDataControl("PrintPerfDocUIAMDataControl").getApplicationModule();

        Boolean pParamFlag = printPerfDocUIAMImpl.checkShowPcpnFeedbackToWorker(Long.parseLong(pEvaluationId));
        if (Boolean.TRUE.equals(pParamFlag)) {
            paramStringValue = "Y";
        } else {
            paramStringValue = "N";
        }
        return paramStringValue;
    }

    /**
     * Same Boolean-to-"Y"/"N" mapping for whether the manager evaluation is submitted; the
     * evaluation id must parse as a long.
     */
    private String getManagerEvaluationSubmitted(String pEvaluationId) {

        String paramStringValue = "Y";
        PrintPerfDocUIAMImpl printPerfDocUIAMImpl =
            (PrintPerfDocUIAMImpl)TalentUIUtil.getBindingContainer().findDataControl("PrintPerfDocUIAMDataControl").getApplicationModule();

        Boolean pParamFlag = printPerfDocUIAMImpl.checkManagerEvaluationSubmitted(Long.parseLong(pEvaluationId));
        if (Boolean.TRUE.equals(pParamFlag)) {
            paramStringValue = "Y";
        } else {
            paramStringValue = "N";
        }
        return paramStringValue;
    }

    /**
     * Same mapping for whether the manager questionnaire is shown to the worker; a null or
     * non-numeric id throws NumberFormatException.
     */
    private String getShowMgrQsnrToWorkerFlag(String pEvaluationId) {

        String paramStringValue = "Y";
        PrintPerfDocUIAMImpl printPerfDocUIAMImpl =
            (PrintPerfDocUIAMImpl)TalentUIUtil.getBindingContainer().findDataControl("PrintPerfDocUIAMDataControl").getApplicationModule();

        Boolean pParamFlag = printPerfDocUIAMImpl.checkShowMgrQsnrToWorker(Long.parseLong(pEvaluationId));
        if (Boolean.TRUE.equals(pParamFlag)) {
            paramStringValue = "Y";
        } else {
            paramStringValue = "N";
        }
        return paramStringValue;
    }

    /**
     * Same mapping for whether the worker evaluation is submitted; getParameters calls it only
     * when neither page flow scope nor the request supplies the flag.
     */
    private String getWorkerEvaluationSubmitted(String pEvaluationId) {

        String paramStringValue = "Y";
        PrintPerfDocUIAMImpl printPerfDocUIAMImpl =
            (PrintPerfDocUIAMImpl)TalentUIUtil.getBindingContainer().findDataControl("PrintPerfDocUIAMDataControl").getApplicationModule();

        Boolean pParamFlag = printPerfDocUIAMImpl.checkWorkerEvaluationSubmitted(Long.parseLong(pEvaluationId));
        if (Boolean.TRUE.equals(pParamFlag)) {
            paramStringValue = "Y";
        } else {
            paramStringValue = "N";
        }
        return paramStringValue;
    }


    public void setShowBIPDocument(RichDocument showBIPDocument) {
        this.showBIPDocument = showBIPDocument;
    }

    public RichDocument getShowBIPDocument() {
        return showBIPDocument;
    }


    public void setPnotAuthorisedPopup(RichPopup pnotAuthorisedPopup) {
        this.pnotAuthorisedPopup = pnotAuthorisedPopup;
    }

    public RichPopup getPnotAuthorisedPopup() {
        return pnotAuthorisedPopup;
    }

    public void setBiPStretchLayout(RichPanelStretchLayout biPStretchLayout) {
        this.biPStretchLayout = biPStretchLayout;
    }

    public RichPanelStretchLayout getBiPStretchLayout() {
        return biPStretchLayout;
    }

}
