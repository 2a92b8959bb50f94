/*
 * Supplies the report path, template name, output format and parameter table used to print one
 * performance document, and decides whether the print action is rendered. Most inputs are read
 * first from the page flow scope and then from the HTTP request parameters; defaults or
 * application-module lookups fill in whatever is still blank. getParameters builds the flag table.
 * getReportAndTemplateId picks one of two report and template pairs by comparing the logged-in
 * person with the document's worker and manager. Looked-up submission flags are written back to
 * the page flow scope so later calls reuse them. selectedReportId and selectedTemplateId are
 * shared state: the selection overwrites both, and isRenderBIPReportAction clears the template.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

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
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.PrintPerfDocUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.xdo.service.client.types.AccessDeniedException;
import oracle.xdo.service.client.types.InvalidParametersException;
import oracle.xdo.service.client.types.OperationFailedException;

/**
 * Managed Bean for printing a performance document.
 */
public class PrintPerfDocBean  {
    /**
     * Report path used when the manager's ratings are printed alongside the worker's; paired with
     * managerRatingsReportTemplate in every branch that selects it.
     */
    private String managerRatingsReportPath =
        "/Human Capital Management/Career/Performance/PerformanceDocumentWorkerAndManagerRatings.xdo";
    /**
     * Report path for the worker-ratings-only variant; always selected together with
     * workerRatingsReportTemplate.
     */
    private String workerRatingsReportPath =
        "/Human Capital Management/Career/Performance/PerformanceDocumentWorkerRatings.xdo";
    private String managerRatingsReportTemplate =
        "PerformanceDocumentWorkerAndManagerRatingsReport";
    private String workerRatingsReportTemplate =
        "PerformanceDocumentWorkerRatingsReport";
    /**
     * Popup component bindings; they are set by the page and only stored and returned here, never
     * read by the logic below.
     */
    private RichPopup submitListPerfDocPrintPopup;
    private RichPopup showPrintPerfDocPopup;
    /**
     * Starts as the worker-ratings report, so a selection branch that assigns nothing leaves the
     * worker report in place. getReportAndTemplateId overwrites it on each call.
     */
    private String selectedReportId =
        "/Human Capital Management/Career/Performance/PerformanceDocumentWorkerRatings.xdo";
    /**
     * Starts as the worker-ratings template. isRenderBIPReportAction sets it to null when printing
     * is not allowed, and the next selection assigns it again.
     */
    private String selectedTemplateId =
        "PerformanceDocumentWorkerRatingsReport";
    private RichPanelGroupLayout bipReports;
    /**
     * Initial value only; isRenderBIPReportAction recomputes it on every call.
     */
    private boolean renderBIPReportAction = true;
    private RichDocument showBIPDocument;
    private RichPopup pnotAuthorisedPopup;
    private RichPanelStretchLayout biPStretchLayout;

    /**
     * Setter for SubmitListPerfDocPrintPopup
     * @param submitListPerfDocPrintPopup
     */
    public void setSubmitListPerfDocPrintPopup(RichPopup submitListPerfDocPrintPopup) {
        this.submitListPerfDocPrintPopup = submitListPerfDocPrintPopup;
    }
    /**
     * Getter for SubmitListPerfDocPrintPopup
     * @return RichPopup
     */
    public RichPopup getSubmitListPerfDocPrintPopup() {
        return submitListPerfDocPrintPopup;
    }
    /**
     * Setter for showPrintPerfDocPopup
     * @param showPrintPerfDocPopup
     */
    public void setShowPrintPerfDocPopup(RichPopup showPrintPerfDocPopup) {
        this.showPrintPerfDocPopup = showPrintPerfDocPopup;
    }
    /**
     * Getter for showPrintPerfDocPopup
     * @return RichPopup
     */
    public RichPopup getShowPrintPerfDocPopup() {
        return showPrintPerfDocPopup;
    }

    /**
     * This method gets the parameters for executing the actual report
     * @return the report parameters
     */
    public Hashtable getParameters() {
        // Properties is a Hashtable, which satisfies the declared return type. Every value put
        // into it below is a one-element String array keyed by the report parameter name.
        Properties mParameters = null;
        FacesContext context = FacesContext.getCurrentInstance();
        Map<String, String> parameters =
            context.getExternalContext().getRequestParameterMap();

        //get pPrintEvaluatationId
        PrintPerfDocUIAMImpl printPerfDocUIAMImpl =
            (PrintPerfDocUIAMImpl)TalentUIUtil.getBindingContainer().findDataControl("PrintPerfDocUIAMDataControl").getApplicationModule();
        String pPrintEvalId = null;
        // The page flow scope holds the evaluation id as a Long, while the request parameter is a
        // String. An id must be present in one of the two places, because the helper lookups below
        // parse it with Long.parseLong.
        Long pPrintEvalIdLng = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pPrintEvalId}");
        if(pPrintEvalIdLng!=null){
            pPrintEvalId = pPrintEvalIdLng.toString();
        }
        // A blank or whitespace-only value counts as missing, so the request parameter is used
        // instead. Every flag below follows the same scope-then-request order.
        if (pPrintEvalId == null || pPrintEvalId.trim().equals("")) {
            pPrintEvalId =
                    parameters.get("pPrintEvalId");
        }

        String pCompFlag =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowCompetencyFlag}");
        if (pCompFlag == null || pCompFlag.trim().equals("")) {
            pCompFlag =
                    parameters.get("pCompFlag");
        }

        //get show questionnaire flag
        Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
        String pQuestionnaireFlag = null;
        Boolean pMatrixParticipant = Boolean.FALSE;

        // The matrix check runs only when the id came from the page flow scope. When the id came
        // only from the request, the user is treated as not being a matrix participant.
        if (pPrintEvalIdLng!=null && loggedInPersonId!=null) {
            pMatrixParticipant = printPerfDocUIAMImpl.checkMatrixParticipant(Long.parseLong(pPrintEvalId),
                                                                              loggedInPersonId);
        }
        pQuestionnaireFlag =
                (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowQuestionnaireFlag}");
        // a matrix participant sees the questionnaire only if the section is shown to him
        if (pMatrixParticipant.equals(Boolean.TRUE) && "Y".equals(pQuestionnaireFlag)) {
            pQuestionnaireFlag =
                    getShowQsnrToMatrixMgrFlag(Long.parseLong(pPrintEvalId),
                                               loggedInPersonId);
        }

        if (pQuestionnaireFlag == null ||
            pQuestionnaireFlag.trim().equals("")) {
            pQuestionnaireFlag =
                    parameters.get("pQuestionnaireFlag");
        }

        //get show goal flag
        String pGoalFlag =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowGoalsFlag}");
        if (pGoalFlag == null || pGoalFlag.trim().equals("")) {
            pGoalFlag =
                    parameters.get("pGoalFlag");
        }

        //get show dev goal flag
        String pDevGoalFlag =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowDevGoalsFlag}");
        if (pDevGoalFlag == null || pDevGoalFlag.trim().equals("")) {
            pDevGoalFlag =
                    parameters.get("pDevGoalFlag");
        }

        String pOSFlag =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowOverallSummaryFlag}");
        if (pOSFlag == null || pOSFlag.trim().equals("")) {
            pOSFlag =
                    parameters.get("pOSFlag");
        }

        String pWFFFlag =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowWrkFinalFeedbackFlag}");
        if (pWFFFlag == null || pWFFFlag.trim().equals("")) {
            pWFFFlag =
                    parameters.get("pWFFFlag");
        }

        String pMFFFlag =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowMgrFinalFeedbackFlag}");
        if (pMFFFlag == null || pMFFFlag.trim().equals("")) {
            pMFFFlag =
                    parameters.get("pMFFFlag");
        }

        String pMgrRtgFlag =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowManagerRatingsFlag}");
        if (pMgrRtgFlag == null || pMgrRtgFlag.trim().equals("")) {
            pMgrRtgFlag =
                    parameters.get("pMgrRtgFlag");
        }

        String pWrkRtgFlag =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowWorkerRatingsFlag}");
        if (pWrkRtgFlag == null || pWrkRtgFlag.trim().equals("")) {
            pWrkRtgFlag =
                    parameters.get("pWrkRtgFlag");
        }
        
        String pPcpnFlag =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowParticipantFlag}");
        if (pPcpnFlag == null || pPcpnFlag.trim().equals("")) {
            pPcpnFlag =
                    parameters.get("pPcpnFlag");
        }
        
        //add params for show worker/manager submitted
        String pWorkerSubmitPerfDocFlag =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pWorkerSubmitPerfDocFlag}");
        // Three-tier lookup: page flow scope, then request parameter, then a query on the
        // application module. Only the queried value is cached back into the scope, so a later
        // call finds it on the first tier.
        if (pWorkerSubmitPerfDocFlag == null || pWorkerSubmitPerfDocFlag.trim().equals("")) {
            pWorkerSubmitPerfDocFlag =
                    parameters.get("pWorkerSubmitPerfDocFlag");
            if(pWorkerSubmitPerfDocFlag == null || pWorkerSubmitPerfDocFlag.trim().equals("")){
                pWorkerSubmitPerfDocFlag = getWorkerEvaluationSubmitted(pPrintEvalId);
                TalentUIUtil.setEL("#{pageFlowScope.pWorkerSubmitPerfDocFlag}",
                                   pWorkerSubmitPerfDocFlag);
            }
        }
        
        //get the manager submit perf doc flag
        String pManagerSubmitPerfDocFlag =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pManagerSubmitPerfDocFlag}");
        // Same three-tier lookup and caching as the worker flag. getReportAndTemplateId reads and
        // fills this same scope key.
        if (pManagerSubmitPerfDocFlag == null || pManagerSubmitPerfDocFlag.trim().equals("")) {
            pManagerSubmitPerfDocFlag =
                    parameters.get("pManagerSubmitPerfDocFlag");
            if(pManagerSubmitPerfDocFlag == null || pManagerSubmitPerfDocFlag.trim().equals("")){
                pManagerSubmitPerfDocFlag = getManagerEvaluationSubmitted(pPrintEvalId);
                TalentUIUtil.setEL("#{pageFlowScope.pManagerSubmitPerfDocFlag}",
                                   pManagerSubmitPerfDocFlag);
            }
        }
        
        //set the parameters
        mParameters = new Properties();
        if (mParameters != null) {
            //pass values and names to Open XML
            mParameters.put("pEvaluationId", new String[] { pPrintEvalId });
            
            //pass the show participant feedback flag
            String pShowPcpnFeedbackToWkr = getShowPcpnFeedbackToWorkerFlag(pPrintEvalId);
            mParameters.put("pShowPcpnFeedbackToWkr", new String[] { pShowPcpnFeedbackToWkr });
            
            //pass the param for showing questionnaire to worker
            String pShowMgrQsnrToWkrFlag = getShowMgrQsnrToWorkerFlag(pPrintEvalId);
            mParameters.put("pShowMgrQsnrToWkrFlag", new String[] { pShowMgrQsnrToWkrFlag });
                    
            // The section list has three names: pSectionsList in the scope, pEvalSectionsList in
            // the request, and pEvalSectionIds as the output key.
            String pEvalSectionsList =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionsList}");
            if(pEvalSectionsList==null ||
                pEvalSectionsList.trim().equals("")){
                pEvalSectionsList = parameters.get("pEvalSectionsList");
            }    
            // Blank flags are skipped, so the table holds only the sections that were explicitly
            // set.
            if (pCompFlag != null && !pCompFlag.trim().equals("")) {
               mParameters.put("pShowCompetencyFlag", new String[] { pCompFlag });
            }

            if (pQuestionnaireFlag != null &&
                !pQuestionnaireFlag.trim().equals("")) {
                mParameters.put("pShowQuestionnaireFlag",
                                new String[] { pQuestionnaireFlag });
            }

            if (pGoalFlag != null && !pGoalFlag.trim().equals("")) {
                mParameters.put("pShowGoalsFlag",
                                new String[] { pGoalFlag });
            }

            if (pDevGoalFlag != null && !pDevGoalFlag.trim().equals("")) {
                mParameters.put("pShowDevGoalsFlag",
                                new String[] { pDevGoalFlag });
            }

            if (pOSFlag != null && !pOSFlag.trim().equals("")) {
                mParameters.put("pShowOverallSummaryFlag",
                                new String[] { pOSFlag });
            }

            if (pWFFFlag != null && !pWFFFlag.trim().equals("")) {
                mParameters.put("pShowWrkFinalFeedbackFlag",
                                new String[] { pWFFFlag });
            }

            if (pMFFFlag != null && !pMFFFlag.trim().equals("")) {
                mParameters.put("pShowMgrFinalFeedbackFlag",
                                new String[] { pMFFFlag });
            }

            if (pMgrRtgFlag != null && !pMgrRtgFlag.trim().equals("")) {
                mParameters.put("pShowManagerRatingsFlag",
                                new String[] { pMgrRtgFlag });
            }
            
            if (pWrkRtgFlag != null && !pWrkRtgFlag.trim().equals("")) {
                mParameters.put("pShowWorkerRatingsFlag",
                                new String[] { pWrkRtgFlag });
            }
            if (pPcpnFlag != null && !pPcpnFlag.trim().equals("")) {
                mParameters.put("pShowParticipantFlag",
                                new String[] { pPcpnFlag });
            }
            
            //add the worker and manager submit perf doc flag values
            if (pWorkerSubmitPerfDocFlag != null && !pWorkerSubmitPerfDocFlag.trim().equals("")) {
                mParameters.put("pWorkerSubmitPerfDocFlag",
                                new String[] { pWorkerSubmitPerfDocFlag });
            }
            if (pManagerSubmitPerfDocFlag != null && !pManagerSubmitPerfDocFlag.trim().equals("")) {
                mParameters.put("pManagerSubmitPerfDocFlag",
                                new String[] { pManagerSubmitPerfDocFlag });
            }
            // Passes the session person id only when the session has one; otherwise the key is
            // omitted.
            if (loggedInPersonId != null) {
                mParameters.put("pLoggedInPersonId",
                                new String[] { loggedInPersonId.toString() });
            }
            
           if (pEvalSectionsList != null &&
               !pEvalSectionsList.trim().equals("")) {
               mParameters.put("pEvalSectionIds",
                               new String[] { pEvalSectionsList });
           }
        }
        String[] values = (String[])mParameters.get("pEvaluationId");
        return mParameters;
    }

    /**
     * Returns the output format
     * @return the output format, pdf by default
     */
    public String getOutputFormat() {
        // Resolution order is page flow scope pRptFormat, then request pRptFormat, then "pdf". For
        // example, an empty scope value and a request value of "xlsx" give "xlsx"; if both are
        // blank the result is "pdf".
        String pOutputFormat = null;
        FacesContext context = FacesContext.getCurrentInstance();
        Map<String, String> parameters =
            context.getExternalContext().getRequestParameterMap();

        //get pOutputFormat
        pOutputFormat =
                (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRptFormat}");

        if (pOutputFormat == null ||
            pOutputFormat.trim().equals("")) {
            pOutputFormat =
                    parameters.get("pRptFormat");
        }
        if (pOutputFormat == null || pOutputFormat.trim().equals("")) {
            pOutputFormat =
                    "pdf";
        }
        return pOutputFormat;
    }

    /**
     * Selects the report and template to print for the logged in user
     * @return the report id and the template id
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     * @throws Throwable
     */
    public Hashtable getReportAndTemplateId() throws AccessDeniedException,
                                                     InvalidParametersException,
                                                     OperationFailedException,
                                                     Throwable {
        Properties mParameters = null;

        //get pPrintEvaluatationId
        String pShowManagerRatingsFlag =
            "N";
        String pShowWorkerRatingsFlag =
            "Y";
        // Here the request value is trimmed and parsed with Long.valueOf, so a non-numeric id
        // throws NumberFormatException before any selection happens.
        Long pPrintEvalIdLng = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pPrintEvalId}");
        if (pPrintEvalIdLng == null) {
            String pPrintEvalId =
                FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap().get("pPrintEvalId");
            if (pPrintEvalId != null && !pPrintEvalId.trim().equals("")) {
                pPrintEvalIdLng = Long.valueOf(pPrintEvalId.trim());
            }
        }
        // Ensures the manager-submitted flag is cached in the page flow scope under the same key
        // that getParameters reads first. A blank value triggers the application-module query.
        String pManagerSubmitPerfDocFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pManagerSubmitPerfDocFlag}");
        
        //if manager submitted then pManagerSubmitPerfDocFlag will be Y, else N
        if (pManagerSubmitPerfDocFlag == null || pManagerSubmitPerfDocFlag.trim().equals("")) {
            pManagerSubmitPerfDocFlag = getManagerEvaluationSubmitted(pPrintEvalIdLng.toString());
            TalentUIUtil.setEL("#{pageFlowScope.pManagerSubmitPerfDocFlag}",
                                          pManagerSubmitPerfDocFlag);
        }

        //read the ratings flags from the page flow scope
        pShowManagerRatingsFlag =
                (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowManagerRatingsFlag}");
        pShowWorkerRatingsFlag =
                (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowWorkerRatingsFlag}");

        PrintPerfDocUIAMImpl printPerfDocUIAMImpl =
            (PrintPerfDocUIAMImpl)TalentUIUtil.getBindingContainer().findDataControl("PrintPerfDocUIAMDataControl").getApplicationModule();

        BindingContainer bindings =
            PerformanceUIUtil.getBindings();
        OperationBinding operationBinding =
            bindings.getOperationBinding("checkPerfDocumentShared");
        // The checkPerfDocumentShared operation binding is executed from the current page bindings
        // with no arguments set here. A null result counts as not shared in the test below.
        Boolean isDocumentShared = (Boolean)operationBinding.execute();
        //check if the worker/manager is same as that of the logged in user
        Long workerId = printPerfDocUIAMImpl.getWorkerId(pPrintEvalIdLng);
        Long managerId = printPerfDocUIAMImpl.getManagerId(pPrintEvalIdLng);
        Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
        
        //If shared with the worker then check the ratings flags
        if ((isDocumentShared != null) && isDocumentShared.equals(Boolean.TRUE) && (loggedInPersonId != null && loggedInPersonId.equals(workerId))) {
            if (pShowManagerRatingsFlag != null &&
                           pShowManagerRatingsFlag.equals("Y")) {
                selectedReportId = managerRatingsReportPath;
                selectedTemplateId = managerRatingsReportTemplate;            
            } else if(pShowWorkerRatingsFlag != null && 
                      pShowWorkerRatingsFlag.equals("Y")){
                selectedReportId = workerRatingsReportPath;
                selectedTemplateId = workerRatingsReportTemplate;
            } 
        //If the logged in user is worker
        } else if (loggedInPersonId != null &&
                       loggedInPersonId.equals(workerId)) {
            selectedReportId = workerRatingsReportPath;
            selectedTemplateId = workerRatingsReportTemplate;
        } else if(loggedInPersonId != null &&
                  loggedInPersonId.equals(managerId)) {
            //for manager irrespective of sharing, he will be able to print with ratings from him
            selectedReportId = managerRatingsReportPath;
            selectedTemplateId = managerRatingsReportTemplate;
        } else {
            //for any other user print the manager ratings report
            selectedReportId = managerRatingsReportPath;
            selectedTemplateId = managerRatingsReportTemplate;
        }
        //set the parameters
        mParameters = new Properties();
        if (mParameters != null) {
            // The keys ReportId and TemplateId are the ones getReportId and getTemplateId read
            // back.
            mParameters.put("ReportId",
                            selectedReportId);
            mParameters.put("TemplateId",
                            selectedTemplateId);
        }

        return mParameters;
    }

    /**
     * Returns the report id
     * @return the report id
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     * @throws Throwable
     */
    public String getReportId() throws AccessDeniedException,
                                       InvalidParametersException,
                                       OperationFailedException, Throwable {
        // Each call reruns the whole selection, including the shared-document binding and the
        // application-module queries. getTemplateId repeats the same work.
        String reportId =
            (String)getReportAndTemplateId().get("ReportId");
        return reportId;
    }

    /**
     * Returns the template id
     * @return the template id
     * @throws AccessDeniedException
     * @throws InvalidParametersException
     * @throws OperationFailedException
     * @throws Throwable
     */
    public String getTemplateId() throws AccessDeniedException,
                                          InvalidParametersException,
                                          OperationFailedException, Throwable {

        // Re-selects independently of getReportId, so the two results come from separate runs of
        // the same decision.
        String templateId =
            (String)getReportAndTemplateId().get("TemplateId");
        return templateId;
    }


    public void setBipReports(RichPanelGroupLayout bipReports) {
        this.bipReports = bipReports;
    }

    public RichPanelGroupLayout getBipReports() {
        return bipReports;
    }
    
    /**
     * Renders the action for the worker, the manager or a matrix participant; for anyone else the
     * result of a privilege check decides. Any exception hides the action.
     */
    public boolean isRenderBIPReportAction() {
        //render for worker, manager or matrix participant, otherwise check if the report is secured
        try{
            // Reads the evaluation id only from the page flow scope; the request parameter is not
            // consulted here.
            Long pPrintEvalIdLng = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pPrintEvalId}");
            Long loggedInPersonId = HcmSessionUtil.getUserPersonId();
            if(pPrintEvalIdLng!=null){
                PerformanceUIUtil.setEL("#{pageFlowScope.pPrintEvalId}",
                                                        pPrintEvalIdLng);
            }
            PrintPerfDocUIAMImpl printPerfDocUIAMImpl =
                (PrintPerfDocUIAMImpl)TalentUIUtil.getBindingContainer().findDataControl("PrintPerfDocUIAMDataControl").getApplicationModule();
            Boolean pMatrixParticipant = Boolean.FALSE;
            // Without both an id and a person id, the user is treated as not being a matrix
            // participant.
            if(pPrintEvalIdLng!=null && loggedInPersonId!=null){
                pMatrixParticipant = printPerfDocUIAMImpl.checkMatrixParticipant(pPrintEvalIdLng, loggedInPersonId);
            }
            Long workerId = printPerfDocUIAMImpl.getWorkerId(pPrintEvalIdLng);
            Long managerId = printPerfDocUIAMImpl.getManagerId(pPrintEvalIdLng);
            //if matrix, worker or manager is logged in user
            if((loggedInPersonId != null && loggedInPersonId.equals(workerId)) ||
                (loggedInPersonId != null && loggedInPersonId.equals(managerId)) ||
                 pMatrixParticipant){
              renderBIPReportAction = true;
            } else {
                // for others it is decided based on the privilege
                BindingContainer bindings =
                    PerformanceUIUtil.getBindings();
                // The checkIsReportSecured binding result is unboxed into a primitive boolean, so
                // a null result throws inside the try block and ends in the catch branch, which
                // hides the action.
                OperationBinding operationBinding =
                    bindings.getOperationBinding("checkIsReportSecured");
                renderBIPReportAction = (Boolean)operationBinding.execute();
            }
            // Clearing the template marks that there is no report to show. getReportAndTemplateId
            // assigns it again on its next call.
            if(!renderBIPReportAction){
                selectedTemplateId = null; //No report to display
            }
        }catch(Exception e){
            renderBIPReportAction = false;
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(this, e, AppsLogger.SEVERE);
            }
        }
        return renderBIPReportAction;
    }

    /**
     * This method calculates the show participant feedback to worker flag
     * @param pEvaluationId
     * @return Y or N
     */
    private String getShowPcpnFeedbackToWorkerFlag(String pEvaluationId) {
        // The starting "Y" is always overwritten. Boolean.TRUE.equals maps both false and a null
        // answer to "N".
        String paramStringValue = "Y";
        PrintPerfDocUIAMImpl printPerfDocUIAMImpl =
            (PrintPerfDocUIAMImpl)TalentUIUtil.getBindingContainer().findDataControl("PrintPerfDocUIAMDataControl").getApplicationModule();
        // The id string must be numeric, because Long.parseLong throws NumberFormatException on
        // null or non-numeric text.
        Boolean pParamFlag =
            printPerfDocUIAMImpl.checkShowPcpnFeedbackToWorker(Long.parseLong(pEvaluationId));
        if (Boolean.TRUE.equals(pParamFlag)) {
            paramStringValue = "Y";
        } else {
            paramStringValue = "N";
        }
        return paramStringValue;
    }

    /**
     * This method calculates the value of manager evaluation submitted
     * @param pEvaluationId
     * @return Y or N
     */
    private String getManagerEvaluationSubmitted(String pEvaluationId) {
        // Same Y/N mapping as the other helpers: only an explicit TRUE from the application module
        // gives "Y".
        String paramStringValue = "Y";
        PrintPerfDocUIAMImpl printPerfDocUIAMImpl =
            (PrintPerfDocUIAMImpl)TalentUIUtil.getBindingContainer().findDataControl("PrintPerfDocUIAMDataControl").getApplicationModule();
        // Called by both getParameters and getReportAndTemplateId when the scope flag is blank;
        // callers cache the result in the page flow scope.
        Boolean pParamFlag =
            printPerfDocUIAMImpl.checkManagerEvaluationSubmitted(Long.parseLong(pEvaluationId));
        if (Boolean.TRUE.equals(pParamFlag)) {
            paramStringValue = "Y";
        } else {
            paramStringValue = "N";
        }
        return paramStringValue;
    }

    /**
     * This method checks if the questionnaire section should be shown to the matrix participant.
     * @param pEvaluationId
     * @param pLoggedInPersonId
     * @return Y or N
     */
    private String getShowQsnrToMatrixMgrFlag(Long pEvaluationId,
                                              Long pLoggedInPersonId) {
        // Takes Long arguments directly, unlike the String-based helpers, because its only caller
        // already has a parsed id and person id.
        String paramStringValue = "Y";
        PrintPerfDocUIAMImpl printPerfDocUIAMImpl =
            (PrintPerfDocUIAMImpl)TalentUIUtil.getBindingContainer().findDataControl("PrintPerfDocUIAMDataControl").getApplicationModule();
        // Asks about the QUESTIONNAIRE section specifically for this person on this evaluation. A
        // null answer yields "N", which hides the questionnaire for the matrix participant.
        Boolean pParamFlag =
            printPerfDocUIAMImpl.isShowSectionToMatrixParticipant(pEvaluationId,
                                                                  "QUESTIONNAIRE",
                                                                  pLoggedInPersonId);
        if (Boolean.TRUE.equals(pParamFlag)) {
            paramStringValue = "Y";
        } else {
            paramStringValue = "N";
        }
        return paramStringValue;
    }

    /**
     * This method calculates if the manager questionnaire should be shown or not
     * @param pEvaluationId
     * @return Y or N
     */
    private String getShowMgrQsnrToWorkerFlag(String pEvaluationId) {
        // Always queried by getParameters, so its result is sent even when no questionnaire flag
        // is set.
        String paramStringValue = "Y";
        PrintPerfDocUIAMImpl printPerfDocUIAMImpl =
            (PrintPerfDocUIAMImpl)TalentUIUtil.getBindingContainer().findDataControl("PrintPerfDocUIAMDataControl").getApplicationModule();
        // A false or null answer from the application module gives "N".
        Boolean pParamFlag =
            printPerfDocUIAMImpl.checkShowMgrQsnrToWorker(Long.parseLong(pEvaluationId));
        if (Boolean.TRUE.equals(pParamFlag)) {
            paramStringValue = "Y";
        } else {
            paramStringValue = "N";
        }
        return paramStringValue;
    }

    /**
     * This method returns flag to determine if Worker submitted to manager.
     * @param pEvaluationId
     * @return Y or N
     */
    private String getWorkerEvaluationSubmitted(String pEvaluationId) {

        // The starting "Y" is only a placeholder; the branch below always replaces it.
        String paramStringValue =
            "Y";
        PrintPerfDocUIAMImpl printPerfDocUIAMImpl = (PrintPerfDocUIAMImpl)TalentUIUtil.getBindingContainer().findDataControl("PrintPerfDocUIAMDataControl").getApplicationModule();
        // Called only when neither the scope nor the request supplies the flag; getParameters
        // caches the result in the page flow scope.
        Boolean pParamFlag = printPerfDocUIAMImpl.checkWorkerEvaluationSubmitted(Long.parseLong(pEvaluationId));
        if (Boolean.TRUE.equals(pParamFlag)) {
            paramStringValue = "Y";
        } else {
            paramStringValue = "N";
        }
        return paramStringValue;
    }

    /**
     * Component bindings from here down are set by the page and only stored and returned; no
     * method in this class reads them.
     */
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
