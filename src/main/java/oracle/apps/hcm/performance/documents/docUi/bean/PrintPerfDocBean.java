/*
 * Gathers what a performance-evaluation report needs: a parameter map, an output format, and which
 * report path and template to run. Each value is read from page-flow scope first and then from the
 * request parameters. Some values fall back to application-module queries, and submission flags
 * found that way are written back to page flow for reuse. getReportId and getTemplateId each rerun
 * getReportAndTemplateId, which overwrites the shared selectedReportId and selectedTemplateId
 * fields. isRenderBIPReportAction decides whether the report action is shown and clears
 * selectedTemplateId when it is hidden.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.RichDocument;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelStretchLayout;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.PrintPerfDocUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.xdo.service.client.types.AccessDeniedException;
import oracle.xdo.service.client.types.InvalidParametersException;
import oracle.xdo.service.client.types.OperationFailedException;

public class PrintPerfDocBean extends PerformanceBasebean {

  /**
   * The two report paths and two template names come in matched pairs. The worker-and-manager pair
   * is chosen whenever manager ratings may be printed; the worker-only pair is chosen otherwise.
   */
  private String managerRatingsReportPath = "/Human Capital Management/Career/Performance/PerformanceDocumentWorkerAndManagerRatings.xdo";
  private String workerRatingsReportPath = "/Human Capital Management/Career/Performance/PerformanceDocumentWorkerRatings.xdo";
  private String managerRatingsReportTemplate = "PerformanceDocumentWorkerAndManagerRatingsReport";
  private String workerRatingsReportTemplate = "PerformanceDocumentWorkerRatingsReport";
  /**
   * UI component bindings for the popups, layouts and document; the page injects them through the
   * setters and the shown logic never reads them.
   */
  private RichPopup submitListPerfDocPrintPopup;
  private RichPopup showPrintPerfDocPopup;
  /**
   * Defaults to the worker-only pair until getReportAndTemplateId selects otherwise. Both values
   * persist across calls because this bean keeps them as fields.
   */
  private String selectedReportId = workerRatingsReportPath;
  private String selectedTemplateId = workerRatingsReportTemplate;
  private RichPanelGroupLayout bipReports;
  /**
   * Starts as true and is overwritten on every isRenderBIPReportAction call, so its value reflects
   * only the most recent evaluation.
   */
  private boolean renderBIPReportAction = true;
  private RichDocument showBIPDocument;
  private RichPopup pnotAuthorisedPopup;
  private RichPanelStretchLayout biPStretchLayout;

  public PrintPerfDocBean() {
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
   * This method return a map that holds all the parameters values
   * @return a map that holds all the parameters values passed to the report
   */
  public Map<String, String> getParameters() {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering getParameters", AppsLogger.FINER);
    }

    Map<String, String> mParameters = null;
    String pPrintEvalId;
    FacesContext context = FacesContext.getCurrentInstance();
    Map<String, String> parameters =
      context.getExternalContext().getRequestParameterMap();
    pPrintEvalId = null;

    // first look at pageflowscope
    Long pPrintEvalIdLng =
      (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
    // The page-flow evaluation id is a Long and takes priority; the string request parameter
    // pPrintEvalId is used only when page flow gives nothing. The helper lookups below parse this
    // id with Long.parseLong, so it must be a numeric string whenever they run.
    if (pPrintEvalIdLng != null)
      pPrintEvalId = pPrintEvalIdLng.toString();
    // then look in request map
    if (pPrintEvalId == null || pPrintEvalId.trim().equals(""))
      pPrintEvalId = parameters.get("pPrintEvalId");


    // Every flag follows the same fallback: the page-flow value under its pShow... name, then the
    // request parameter under its short name. A value that is only whitespace counts as missing,
    // so a page-flow " " falls through to the request value.
    String pCompFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowCompetencyFlag}");
    if (pCompFlag == null || pCompFlag.trim().equals(""))
      pCompFlag = parameters.get("pCompFlag");

    String pEvalSectionsList = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pSectionsList}");
    if (pEvalSectionsList == null || pEvalSectionsList.trim().equals(""))
      pEvalSectionsList = parameters.get("pEvalSectionsList");

    String pQuestionnaireFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowQuestionnaireFlag}");
    if (pQuestionnaireFlag == null || pQuestionnaireFlag.trim().equals(""))
      pQuestionnaireFlag = parameters.get("pQuestionnaireFlag");

    String pGoalFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowGoalsFlag}");
    if (pGoalFlag == null || pGoalFlag.trim().equals(""))
      pGoalFlag = parameters.get("pGoalFlag");

    String pOSFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowOverallSummaryFlag}");
    if (pOSFlag == null || pOSFlag.trim().equals(""))
      pOSFlag = parameters.get("pOSFlag");

    String pDevGoalFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowDevGoalsFlag}");
    if (pDevGoalFlag == null || pDevGoalFlag.trim().equals(""))
      pDevGoalFlag = parameters.get("pDevGoalFlag");

    String pWFFFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowWrkFinalFeedbackFlag}");
    if (pWFFFlag == null || pWFFFlag.trim().equals(""))
      pWFFFlag = parameters.get("pWFFFlag");

    String pMFFFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowMgrFinalFeedbackFlag}");
    if (pMFFFlag == null || pMFFFlag.trim().equals(""))
      pMFFFlag = parameters.get("pMFFFlag");

    String pMgrRtgFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowManagerRatingsFlag}");
    if (pMgrRtgFlag == null || pMgrRtgFlag.trim().equals(""))
      pMgrRtgFlag = parameters.get("pMgrRtgFlag");

    String pWrkRtgFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowWorkerRatingsFlag}");
    if (pWrkRtgFlag == null || pWrkRtgFlag.trim().equals(""))
      pWrkRtgFlag = parameters.get("pWrkRtgFlag");

    String pPcpnFlag = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowParticipantFlag}");
    if (pPcpnFlag == null || pPcpnFlag.trim().equals(""))
      pPcpnFlag = parameters.get("pPcpnFlag");

    String pWorkerSubmitPerfDocFlag =
      (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pWorkerSubmitPerfDocFlag}");
    // The worker-submitted flag has a third source. When both page flow and request lack it, the
    // model is asked and the "Y" or "N" answer is stored in page flow, so the next call skips the
    // query.
    if (pWorkerSubmitPerfDocFlag == null ||
        pWorkerSubmitPerfDocFlag.trim().equals("")) {
      pWorkerSubmitPerfDocFlag =
          parameters.get("pWorkerSubmitPerfDocFlag");
      if (pWorkerSubmitPerfDocFlag == null ||
        pWorkerSubmitPerfDocFlag.trim().equals("")) {
        pWorkerSubmitPerfDocFlag=getWorkerEvaluationSubmitted(pPrintEvalId);
        TalentUIUtil.setEL("#{pageFlowScope.pWorkerSubmitPerfDocFlag}", pWorkerSubmitPerfDocFlag);
      }
    }
    String pManagerSubmitPerfDocFlag =
      (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pManagerSubmitPerfDocFlag}");
    // Same three-step lookup and caching for the manager-submitted flag, using the
    // PerformanceDocumentUIAM data control instead of the print one.
    if (pManagerSubmitPerfDocFlag == null ||
      pManagerSubmitPerfDocFlag.trim().equals("")) {
      pManagerSubmitPerfDocFlag =
        parameters.get("pManagerSubmitPerfDocFlag");
      if (pManagerSubmitPerfDocFlag == null ||
        pManagerSubmitPerfDocFlag.trim().equals("")) {
        pManagerSubmitPerfDocFlag=getManagerEvaluationSubmitted(pPrintEvalId.toString());
        TalentUIUtil.setEL("#{pageFlowScope.pManagerSubmitPerfDocFlag}", pManagerSubmitPerfDocFlag);
      }
    }

    // The HR flag has no model fallback; if neither scope supplies it, it is simply left out of
    // the map.
    String pLoggedInAsHR = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pLoggedInAsHR}");
    if (pLoggedInAsHR == null || pLoggedInAsHR.trim().equals(""))
      pLoggedInAsHR = parameters.get("pLoggedInAsHR");


    // The application module is reached through the current binding container's data control, so
    // this method only works while a page with that data control is bound.
    PerformanceDocumentUIAMImpl perfDocUIAMImpl = 
      (PerformanceDocumentUIAMImpl)TalentUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();
    Long loggedInPersonId = perfDocUIAMImpl.getCurrentUserPersonId();
    
    

    mParameters = new HashMap<String, String>();

    if (mParameters != null) {
      // The evaluation id key is always added, even with a null value when no id was found,
      // because HashMap accepts null values.
      mParameters.put("pEvaluationId", pPrintEvalId);
    }
    // These two flags are recomputed from the model on every call and are never cached. Each is
    // always "Y" or "N", so both keys are always present in the map.
    String pShowPcpnFeedbackToWkr = getShowPcpnFeedbackToWorkerFlag(pPrintEvalId);
    mParameters.put("pShowPcpnFeedbackToWkr", pShowPcpnFeedbackToWkr);
    String pShowMgrQsnrToWkrFlag = getShowMgrQsnrToWorkerFlag(pPrintEvalId);
    mParameters.put("pShowMgrQsnrToWkrFlag", pShowMgrQsnrToWkrFlag);

    // only non-empty flags are passed to the report
    if (pCompFlag != null && !pCompFlag.trim().equals(""))
      mParameters.put("pShowCompetencyFlag", pCompFlag);

    // The remaining flags are copied only when non-blank, so the report receives no key at all for
    // a section the caller did not specify. For example, a missing pGoalFlag means no
    // pShowGoalsFlag entry.
    if (pQuestionnaireFlag != null && !pQuestionnaireFlag.trim().equals(""))
      mParameters.put("pShowQuestionnaireFlag", pQuestionnaireFlag);
      
    if (pGoalFlag != null && !pGoalFlag.trim().equals(""))
      mParameters.put("pShowGoalsFlag", pGoalFlag);  
      
    if (pOSFlag != null && !pOSFlag.trim().equals(""))
      mParameters.put("pShowOverallSummaryFlag", pOSFlag);
      
    if (pDevGoalFlag != null && !pDevGoalFlag.trim().equals(""))
      mParameters.put("pShowDevGoalsFlag", pDevGoalFlag);  
      
    if (pWFFFlag != null && !pWFFFlag.trim().equals(""))
      mParameters.put("pShowWrkFinalFeedbackFlag", pWFFFlag);  
      
    if (pMFFFlag != null && !pMFFFlag.trim().equals(""))
      mParameters.put("pShowMgrFinalFeedbackFlag", pMFFFlag);
      
    if (pMgrRtgFlag != null && !pMgrRtgFlag.trim().equals(""))
      mParameters.put("pShowManagerRatingsFlag", pMgrRtgFlag);  
      
    if (pWrkRtgFlag != null && !pWrkRtgFlag.trim().equals(""))
      mParameters.put("pShowWorkerRatingsFlag", pWrkRtgFlag);  
      
    if (pPcpnFlag != null && !pPcpnFlag.trim().equals(""))
      mParameters.put("pShowParticipantFlag", pPcpnFlag); 
      
    if (pWorkerSubmitPerfDocFlag != null && !pWorkerSubmitPerfDocFlag.trim().equals(""))
      mParameters.put("pWorkerSubmitPerfDocFlag", pWorkerSubmitPerfDocFlag);
      
    if (pManagerSubmitPerfDocFlag != null && !pManagerSubmitPerfDocFlag.trim().equals(""))
      mParameters.put("pManagerSubmitPerfDocFlag", pManagerSubmitPerfDocFlag);

    // The logged-in person id is sent as a string. The sections list that follows is read as
    // pEvalSectionsList but sent under the key pEvalSectionIds.
    if(loggedInPersonId != null)   
      mParameters.put("pLoggedInPersonId", loggedInPersonId.toString()); 
  
    // also set sections list
    if (pEvalSectionsList != null && !pEvalSectionsList.trim().equals(""))
      mParameters.put("pEvalSectionIds", pEvalSectionsList);

    if (pLoggedInAsHR != null && !pLoggedInAsHR.trim().equals(""))
      mParameters.put("pLoggedInAsHR", pLoggedInAsHR);

    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving getParameters", AppsLogger.FINER);
    }
    // The returned map mixes caller-supplied flags, model-derived flags and the logged-in person
    // id, all as strings.
    return mParameters;
  }

  /**
   * @return the output format the report should be generated in
   */
  public String getOutputFormat() {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering getOutputFormat", AppsLogger.FINER);
    }
    // Resolution order is page-flow pRptFormat, then request pRptFormat, then "pdf". For example,
    // a blank page-flow value with no request parameter yields "pdf".
    String pOutputFormat = null;
    FacesContext context = FacesContext.getCurrentInstance();
    Map<String, String> parameters =
      context.getExternalContext().getRequestParameterMap();

    // first look at pageflowscope
    pOutputFormat =
        (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRptFormat}");
    if (pOutputFormat == null || pOutputFormat.trim().equals(""))
      // then look in request map
      pOutputFormat = parameters.get("pRptFormat");

    // if values not passed then default to pdf
    if (pOutputFormat == null || pOutputFormat.trim().equals(""))
      pOutputFormat = "pdf";

    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving getOutputFormat", AppsLogger.FINER);
    }
    return pOutputFormat;
  }


  /**
   * Chooses the report and template from sharing state, the ratings flags and who is logged in. It
   * stores the choice in the fields and returns it in a Properties object under the keys ReportId
   * and TemplateId.
   */
  public Hashtable getReportAndTemplateId() throws AccessDeniedException,
                                                   InvalidParametersException,
                                                   OperationFailedException {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering getReportAndTemplateId", AppsLogger.FINER);
    }
    Properties mParameters = null;
    String pShowManagerRatingsFlag = "N";
    String pShowWorkerRatingsFlag = "Y";

    Long pPrintEvalIdLng =
        (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
    String pPrintEvalId =
      FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap().get("pPrintEvalId");
    // The page-flow Long wins; otherwise the trimmed request string is parsed, and a non-numeric
    // value throws NumberFormatException out of this method.
    if (pPrintEvalIdLng == null && pPrintEvalId != null && !pPrintEvalId.trim().equals(""))
      pPrintEvalIdLng = Long.valueOf(pPrintEvalId.trim());
    String pManagerSubmitPerfDocFlag =
      (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pManagerSubmitPerfDocFlag}");
    // Ensures the manager-submitted flag is cached in page flow, but only when an evaluation id is
    // known, since the lookup parses that id.
    if ((pManagerSubmitPerfDocFlag == null ||
      pManagerSubmitPerfDocFlag.trim().equals("")) && pPrintEvalIdLng != null) {
      pManagerSubmitPerfDocFlag=getManagerEvaluationSubmitted(pPrintEvalIdLng.toString());
      TalentUIUtil.setEL("#{pageFlowScope.pManagerSubmitPerfDocFlag}", pManagerSubmitPerfDocFlag);
    }
    
    // These page-flow reads replace the "N"/"Y" initial values, so either flag may be null here.
    pShowManagerRatingsFlag =
        (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowManagerRatingsFlag}");
    pShowWorkerRatingsFlag =
        (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pShowWorkerRatingsFlag}");
    
    PerformanceDocumentUIAMImpl perfDocUIAMImpl = 
      (PerformanceDocumentUIAMImpl)TalentUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();
    Boolean isDocumentShared = perfDocUIAMImpl.checkPerfDocumentShared(pPrintEvalIdLng);
    Long workerId = perfDocUIAMImpl.getWorkerId(pPrintEvalIdLng);
    Long managerId = perfDocUIAMImpl.getManagerId(pPrintEvalIdLng);
    Long loggedInPersonId = perfDocUIAMImpl.getCurrentUserPersonId();
    
    // A shared document picks the report from the ratings flags: the manager pair if manager
    // ratings are "Y", else the worker pair if worker ratings are "Y". If neither is "Y", the
    // fields keep whatever the previous call or isRenderBIPReportAction left in them.
    if(isDocumentShared != null && isDocumentShared.equals(Boolean.TRUE)){
        if(pShowManagerRatingsFlag != null && pShowManagerRatingsFlag.equals("Y")){
          selectedReportId = managerRatingsReportPath;
          selectedTemplateId = managerRatingsReportTemplate;
        }else if(pShowWorkerRatingsFlag != null && pShowWorkerRatingsFlag.equals("Y")){
          selectedReportId = workerRatingsReportPath;
          selectedTemplateId = workerRatingsReportTemplate;
        }
    }else{
      // An unshared document is shown to its worker with the worker-only pair. The manager and any
      // other viewer get the worker-and-manager pair, so the last two branches end the same way.
      if((loggedInPersonId != null && loggedInPersonId.equals(workerId))){
        selectedReportId = workerRatingsReportPath;
        selectedTemplateId = workerRatingsReportTemplate;
      }else if((loggedInPersonId != null && loggedInPersonId.equals(managerId))){
        selectedReportId = managerRatingsReportPath;
        selectedTemplateId = managerRatingsReportTemplate;
      }else{
        selectedReportId = managerRatingsReportPath;
        selectedTemplateId = managerRatingsReportTemplate;
      }
    }

    mParameters = new Properties();

    if (mParameters != null) {
      mParameters.put("ReportId", selectedReportId);
      mParameters.put("TemplateId", selectedTemplateId);
    }

    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving getReportAndTemplateId", AppsLogger.FINER);
    }
    return mParameters;
  }

  public String getReportId() throws AccessDeniedException,
                                     InvalidParametersException,
                                     OperationFailedException {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering getReportId", AppsLogger.FINER);
    }
    // Each call reruns the whole selection, including the model queries, so getReportId and
    // getTemplateId come from separate evaluations of the same inputs.
    String reportId = (String)getReportAndTemplateId().get("ReportId");
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving getReportId", AppsLogger.FINER);
    }
    return reportId;
  }


  public String getTemplateId() throws AccessDeniedException,
                                       InvalidParametersException,
                                       OperationFailedException, Throwable {
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Entering getTemplateId", AppsLogger.FINER);
    }
    // Same full re-evaluation as getReportId; only the TemplateId entry of the returned Properties
    // is used.
    String templateId = (String)getReportAndTemplateId().get("TemplateId");
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, "Leaving getTemplateId", AppsLogger.FINER);
    }
    return templateId;
  }

  public void setBipReports(RichPanelGroupLayout bipReports) {
    this.bipReports = bipReports;
  }

  public RichPanelGroupLayout getBipReports() {
    return bipReports;
  }

  /*
     * This method will return true if the report actions should be displayed for end
     * users
     */
    public boolean isRenderBIPReportAction() {
      if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(this, "Entering isRenderBIPReportAction", AppsLogger.FINER);
      }
      try {
        // This reads the page-flow key pPrintEvalId, not the pEvaluationId key used by
        // getParameters and getReportAndTemplateId.
        Long pPrintEvalIdLng = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pPrintEvalId}");
        PerformanceDocumentUIAMImpl perfDocUIAMImpl =
          (PerformanceDocumentUIAMImpl)TalentUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();
        Long loggedInPersonId = perfDocUIAMImpl.getCurrentUserPersonId();
        if (pPrintEvalIdLng != null){
          PerformanceUIUtil.setEL("#{pageFlowScope.pPrintEvalId}", pPrintEvalIdLng);
        }
        PrintPerfDocUIAMImpl printPerfDocUIAMImpl =
          (PrintPerfDocUIAMImpl)TalentUIUtil.getBindingContainer().findDataControl("PrintPerfDocUIAMDataControl").getApplicationModule();
        Long workerId = printPerfDocUIAMImpl.getWorkerId(pPrintEvalIdLng);
        Long managerId = printPerfDocUIAMImpl.getManagerId(pPrintEvalIdLng);
        // The evaluation's own worker or manager always gets the action. Anyone else is allowed
        // only when the checkIsReportSecured operation binding returns true.
        if((loggedInPersonId != null && loggedInPersonId.equals(workerId)) || (loggedInPersonId != null && loggedInPersonId.equals(managerId))){
          renderBIPReportAction = true;
        }else{
          BindingContainer bindings = PerformanceUIUtil.getBindings();
          OperationBinding operationBinding = bindings.getOperationBinding("checkIsReportSecured");
          // The result is unboxed from Boolean. A null result, or any other failure in this block,
          // lands in the catch, which hides the action.
          renderBIPReportAction = (Boolean)operationBinding.execute();
        }
        
        // Hiding the action also clears the stored template id, so a later getReportAndTemplateId
        // call keeps that null unless one of its branches assigns a template.
        if(!renderBIPReportAction){
          selectedTemplateId = null;
        }
        
        
      } catch (Exception e) {
        // Any exception is treated as "not allowed": the action is hidden and the error is logged
        // at SEVERE.
        renderBIPReportAction = false;
        if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
          AppsLogger.write(this, e, AppsLogger.SEVERE);
        }
      }
      
      if (AppsLogger.isEnabled(AppsLogger.FINER)) {
          AppsLogger.write(this, "Leaving isRenderBIPReportAction", AppsLogger.FINER);
        }
      return renderBIPReportAction;
    }

  /**
   * Converts a model Boolean to "Y" only for Boolean.TRUE; FALSE or null gives "N". The initial
   * "Y" is always overwritten. Long.parseLong throws NumberFormatException for a null or
   * non-numeric id.
   */
  private String getShowPcpnFeedbackToWorkerFlag(String pEvaluationId){
    String paramStringValue = "Y";
    PrintPerfDocUIAMImpl printPerfDocUIAMImpl =
      (PrintPerfDocUIAMImpl)TalentUIUtil.getBindingContainer().findDataControl("PrintPerfDocUIAMDataControl").getApplicationModule();
    Boolean pParamFlag = printPerfDocUIAMImpl.checkShowPcpnFeedbackToWorker(Long.parseLong(pEvaluationId));
    if(Boolean.TRUE.equals(pParamFlag)){
      paramStringValue = "Y";
      }
    else{
      paramStringValue = "N";
      }
    return paramStringValue;
  }

  /**
   * Same Boolean-to-"Y"/"N" mapping, but it asks the PerformanceDocumentUIAM data control whether
   * the manager evaluation was submitted.
   */
  private String getManagerEvaluationSubmitted(String pEvaluationId){
    String paramStringValue = "Y";
    PerformanceDocumentUIAMImpl perfDocUIAMImpl = 
      (PerformanceDocumentUIAMImpl)TalentUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();
    Boolean pParamFlag = perfDocUIAMImpl.checkManagerEvaluationSubmitted(Long.parseLong(pEvaluationId));
    if(Boolean.TRUE.equals(pParamFlag)){
      paramStringValue = "Y";
      }
    else{
      paramStringValue = "N";
      }
    return paramStringValue;
  }

    /**
     * Asks the print application module whether the manager questionnaire is shown to the worker,
     * with the same mapping and the same parsing precondition.
     */
    private String getShowMgrQsnrToWorkerFlag(String pEvaluationId){
      String paramStringValue = "Y";
      PrintPerfDocUIAMImpl printPerfDocUIAMImpl =
        (PrintPerfDocUIAMImpl)TalentUIUtil.getBindingContainer().findDataControl("PrintPerfDocUIAMDataControl").getApplicationModule();
      Boolean pParamFlag = printPerfDocUIAMImpl.checkShowMgrQsnrToWorker(Long.parseLong(pEvaluationId));
      if(Boolean.TRUE.equals(pParamFlag)){
        paramStringValue = "Y";
        }
      else{
        paramStringValue = "N";
        }
      return paramStringValue;
    }

  /**
   * Asks the print application module whether the worker evaluation was submitted; the result is
   * what getParameters caches in page flow.
   */
  private String getWorkerEvaluationSubmitted(String pEvaluationId){
    String paramStringValue = "Y";
    PrintPerfDocUIAMImpl printPerfDocUIAMImpl =
      (PrintPerfDocUIAMImpl)TalentUIUtil.getBindingContainer().findDataControl("PrintPerfDocUIAMDataControl").getApplicationModule();
    Boolean pParamFlag = printPerfDocUIAMImpl.checkWorkerEvaluationSubmitted(Long.parseLong(pEvaluationId));
    if(Boolean.TRUE.equals(pParamFlag)){
      paramStringValue = "Y";
      }
    else{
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

  /**
   * Binding for the not-authorised popup, injected by the page and only stored here.
   */
  public void setPnotAuthorisedPopup(RichPopup pnotAuthorisedPopup) {
    this.pnotAuthorisedPopup = pnotAuthorisedPopup;
  }

  public RichPopup getPnotAuthorisedPopup() {
    return pnotAuthorisedPopup;
  }

  /**
   * Binding for the stretch layout around the report area, injected by the page like the other
   * component fields.
   */
  public void setBiPStretchLayout(RichPanelStretchLayout biPStretchLayout) {
    this.biPStretchLayout = biPStretchLayout;
  }

  public RichPanelStretchLayout getBiPStretchLayout() {
    return biPStretchLayout;
  }
}
