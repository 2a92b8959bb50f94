/*
 * Drives the provide-feedback page: saving or submitting a questionnaire response, formatting
 * dates and sharing flags for display, and producing the requested feedback report either as a URL
 * or as a streamed PDF. saveFeedback and submitFeedback record an action code in request scope,
 * pick the questionnaire subject from the template type, and hand a parameter map to the
 * questionnaire operation through page flow scope under qstnrMap. Only when the operation returns
 * no ERROR entry do they run updateFeedbackResponse and Commit, and submit additionally runs
 * invokeAlertProvideFlow. Questionnaire errors are shown in a popup as the message of the first
 * error code.
 */
package oracle.apps.hcm.performance.feedback.ui.bean;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.hcmHomePage.publicUi.util.HcmBIPReportUtil;
import oracle.apps.hcm.talent.common.publicUi.util.GoalUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.javatools.resourcebundle.BundleFactory;
import oracle.xdo.service.client.ReportService;
import oracle.xdo.service.client.types.AccessDeniedException;
import oracle.xdo.service.client.types.ArrayOfParamNameValue;
import oracle.xdo.service.client.types.ArrayOfString;
import oracle.xdo.service.client.types.InvalidParametersException;
import oracle.xdo.service.client.types.OperationFailedException;
import oracle.xdo.service.client.types.ParamNameValue;
import oracle.xdo.service.client.types.ReportDataChunk;
import oracle.xdo.service.client.types.ReportRequest;
import oracle.xdo.service.client.types.ReportResponse;
import oracle.xdo.service.client.util.BIPUtil;

/**
 * Backing class for Provide feedback page.
 * 
 * 
 */
public class ProvideFeedbackBean {
    /**
     * Popup opened by handleQuestionnaireError after it has put the message text into page flow
     * scope under questionnaireError.
     */
    private RichPopup questionnaireError;
    private String creationDate;
    private String completionDate;
    /**
     * Used both as the report path for the URL and as the absolute report path in
     * downloadFeedbackReport.
     */
    private String requestedFeedbackReportPath =
        "/Human Capital Management/Career/Performance/RequestedFeedbackReport.xdo";
    private String feedbackTypeString;
    
    public ProvideFeedbackBean() {
        super();
    }
    /**
     * Submits the Questionnaire Response depending on the Template Type.
     * For Template Type = ORA_GENERAL the feedback request is the subject, else if Template Type = ORA_PERF_GOAL,
     * the first goal feedback request object is the subject.
     * Returns "submit" on success, otherwise null.
     *
     */
    public String submitFeedback() {
        
        //Get feedback type to determine whether we are submitting or revising
        String reviseFeedback = (String) GoalUIUtil.evaluateEL("#{pageFlowScope.params['reviseFeedback']}");
        String templateType = (String) GoalUIUtil.evaluateEL("#{bindings.TemplateType.inputValue}");
        // Only the exact value Y selects REVISE; null or anything else records SUBMIT, and the
        // value lives in request scope for this request only.
        if("Y".equals(reviseFeedback))
        {
          GoalUIUtil.getRequestScope().put("action", "REVISE");
          
        }
        else{
           GoalUIUtil.getRequestScope().put("action", "SUBMIT");    
        }
        Long subjectId = (Long) GoalUIUtil.evaluateEL("#{bindings.FeedbackReqId.inputValue}");
        // The general template uses the request id itself as the questionnaire subject; update,
        // Commit and the alert run only after the questionnaire was accepted, and "submit" is
        // returned as the navigation outcome while null keeps the user on the page.
        if("ORA_GENERAL".equals(templateType))
        { if (submitQuestionnaire(subjectId)){
          GoalUIUtil.executeOperationBinding("updateFeedbackResponse");
          GoalUIUtil.executeOperationBinding("Commit");
            GoalUIUtil.executeOperationBinding("invokeAlertProvideFlow");
            return "submit";}
            else
            return null;   
        }
        else if("ORA_PERF_GOAL".equals(templateType))
        { 
            // The goal template uses the first goal object id from the flow parameters as the
            // subject instead of the request id; any other template type returns null without
            // calling any operation.
            Long subjectId1 = (Long) GoalUIUtil.evaluateEL("#{pageFlowScope.params['pFeedbackReqObjId1']}");
            if (submitQuestionnaire(subjectId1))
            {
                GoalUIUtil.executeOperationBinding("updateFeedbackResponse");
                GoalUIUtil.executeOperationBinding("Commit");
                GoalUIUtil.executeOperationBinding("invokeAlertProvideFlow");
                return "submit";
            }
            else
                return null;    
            
        }
        else
          return null;
    }
    
    /**
     * Saves the Questionnaire Response depending on the Template Type.
     * For Template Type = ORA_GENERAL the feedback request is the subject, else if Template Type = ORA_PERF_GOAL,
     * the first goal feedback request object is the subject.
     *
     */
    public String saveFeedback() {
        // SAVE is recorded unconditionally; unlike submit, no alert is raised.
        GoalUIUtil.getRequestScope().put("action", "SAVE");
        String templateType = (String) GoalUIUtil.evaluateEL("#{bindings.TemplateType.inputValue}");
        Long subjectId = (Long) GoalUIUtil.evaluateEL("#{bindings.FeedbackReqId.inputValue}");
        if("ORA_GENERAL".equals(templateType))
        { if (saveQuestionnaire(subjectId)){
          GoalUIUtil.executeOperationBinding("updateFeedbackResponse");
          GoalUIUtil.executeOperationBinding("Commit");
          }
         
           
        }
        else if("ORA_PERF_GOAL".equals(templateType))
        { 
            Long subjectId1 = (Long) GoalUIUtil.evaluateEL("#{pageFlowScope.params['pFeedbackReqObjId1']}");
            if (saveQuestionnaire(subjectId1))
            {
                GoalUIUtil.executeOperationBinding("updateFeedbackResponse");
                GoalUIUtil.executeOperationBinding("Commit");
                
            }
      
            
        }
        // null is returned in every case, so saving never navigates away, whether or not the
        // questionnaire call reported an error.
        return null;
    }

    
    /**
          * Call BC4J to Save the Questionnaire
         *
         */
        private boolean saveQuestionnaire(Long subjectId) {
            // The arguments reach the saveQuestionnaire operation through page flow scope under
            // qstnrMap rather than as parameters, so this map replaces any map left there by an
            // earlier call.
            HashMap qstnrMap = new HashMap();
            qstnrMap.put("ParticipantId", GoalUIUtil.evaluateEL("#{bindings.ParticipantPersonId.inputValue}"));
            qstnrMap.put("SubjectId", subjectId);
            qstnrMap.put("evalPcpnQuestionnaireId", GoalUIUtil.evaluateEL("#{bindings.QuestionnaireId.inputValue}"));
            //Skip the Bypass/Required validation when saving
            qstnrMap.put("IsByPass", "Y");
            qstnrMap.put("SubscriberCode", "HRA");
            GoalUIUtil.getPageFlowScope().put("qstnrMap", qstnrMap);
            Map response = (Map) GoalUIUtil.executeOperationBinding("saveQuestionnaire");
            // A response with an ERROR key counts as failure; its value is a comma-separated list
            // of message codes.
            if (response.containsKey("ERROR")) {
               
                handleQuestionnaireError((String)response.get("ERROR"));
                return false;
            }
            else
                return true;
        }

    /**
      * Call BC4J to Submit the Questionnaire
     *
     */
    private boolean submitQuestionnaire(Long subjectId) {
        // Same map as saveQuestionnaire but without IsByPass, so the bypass and required checks
        // are not skipped on submit.
        HashMap qstnrMap = new HashMap();
        qstnrMap.put("ParticipantId", GoalUIUtil.evaluateEL("#{bindings.ParticipantPersonId.inputValue}"));
        qstnrMap.put("SubjectId", subjectId);
        qstnrMap.put("evalPcpnQuestionnaireId", GoalUIUtil.evaluateEL("#{bindings.QuestionnaireId.inputValue}"));
        qstnrMap.put("SubscriberCode", "HRA");
        GoalUIUtil.getPageFlowScope().put("qstnrMap", qstnrMap);
        Map response = (Map) GoalUIUtil.executeOperationBinding("submitQuestionnaire");
        if (response.containsKey("ERROR")) {
           
            handleQuestionnaireError((String)response.get("ERROR"));
            return false;
        }
        else
            return true;
    }

    /**
     * Splits the code list on commas and shows only the first code's message: for CODE_A,CODE_B
     * the list holds both codes but the popup text is the message for CODE_A; an empty string
     * yields no tokens and no popup.
     */
    private void handleQuestionnaireError(String errorCodeList) {
        List messageList = new ArrayList();
        StringTokenizer st = new StringTokenizer(errorCodeList, ",");
        while (st.hasMoreTokens()) {
            String errorCode = st.nextToken();
           messageList.add(errorCode);


        }
        if (!messageList.isEmpty()) {
            
            GoalUIUtil.getPageFlowScope().put("questionnaireError",
                                   GoalUIUtil.getMessage((String)messageList.get(0)));
            PatternsPublicUtil.invokePopup(questionnaireError, null);
        }       
    }

    public void setQuestionnaireError(RichPopup questionnaireError) {
        this.questionnaireError = questionnaireError;
    }

    public RichPopup getQuestionnaireError() {
        return questionnaireError;
    }
    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }
    public void setCompletionDate(String completionDate) {
        this.completionDate = completionDate;
    }    
    
    /**
     * Formats the request creation date on the basis of date Format Pattern
     * 
     * 
     */
    public String getCreationDate()
    {
        // Formats with the user's date format preference; a new formatter is built on each call,
        // and a null date or null pattern makes this throw.
        Date date = (Date)GoalUIUtil.evaluateEL("#{bindings.RequestCreationDate.inputValue}");
        String dateFormatPattern = (String)GoalUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormatPattern);
        return formatter.format(date);
    }

    /**
     * Formats the completion date on the basis of date Format Pattern
     * 
     * 
     */
    public String getCompletionDate()
    {
        // Same formatting as getCreationDate, applied to the completion date binding.
        Date date = (Date)GoalUIUtil.evaluateEL("#{bindings.FeedbackCompletionDate.inputValue}");
        String dateFormatPattern = (String)GoalUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormatPattern);
        return formatter.format(date);
    }
    
    /**
     * Returns a string depending on source of navigation and truth value of Shared with worker flag.
     * Returns "none" when the parent flow is the worker home page, otherwise "true" or "false".
     * 
     */
    public String getSharedWithWkr()
    {
        // Trace: a pParentFlow of worker_home gives "none", since the match ignores case;
        // otherwise a flag of Y or y gives "true" and any other value, including null, gives
        // "false". A null pParentFlow is not WORKER_HOME, so it reaches the flag test.
        String pParentFlow = (String)GoalUIUtil.evaluateEL("#{pageFlowScope.params['pParentFlow']}");
        String shareWkr =(String)GoalUIUtil.evaluateEL("#{bindings.ShareWithWkrFlag.inputValue}");
        if(!("WORKER_HOME").equalsIgnoreCase(pParentFlow)){
        if("Y".equalsIgnoreCase(shareWkr))
        return "true";
        else return "false";}
        else
        return "none";  
    }
    
    /**
     * Returns a string depending on source of navigation and truth value of Shared with manager flag.
     * Returns "none" when the parent flow is the manager home page, otherwise "true" or "false".
     * 
     */
    public String getSharedWithMgr()
    {
        // Same rules as getSharedWithWkr, with MANAGER_HOME and the manager flag.
        String pParentFlow = (String)GoalUIUtil.evaluateEL("#{pageFlowScope.params['pParentFlow']}");
        String shareMgr =(String)GoalUIUtil.evaluateEL("#{bindings.ShareWithMgrFlag.inputValue}");
        if(!("MANAGER_HOME").equalsIgnoreCase(pParentFlow)){
        if("Y".equalsIgnoreCase(shareMgr))
        return "true";
        else return "false";}
        else
        return "none";  
    }

    public String getReportId() {
        return requestedFeedbackReportPath; 
    }

    /**
     * The URL is built by HcmBIPReportUtil.getUrl from the fixed report path and the given
     * parameter map.
     */
    public String processUrl(Map<String, String> parameters) {
        String url = null;
        String PDF_TEMPLATE_LOCATION = getReportId();
        url = HcmBIPReportUtil.getUrl(PDF_TEMPLATE_LOCATION, parameters);
        return url;
    }
    
    
    
    public String getBIPReportURLFromMenu()
    {
        // The id comes from the current FeedbackReqId binding and is passed as its decimal string
        // under pRequestedFeedbackId.
        Long pRequestedFeedbackIdLong = (Long)TalentUIUtil.evaluateEL("#{bindings.FeedbackReqId.inputValue}");
        String pRequestedFeedbackId=null;
        pRequestedFeedbackId = pRequestedFeedbackIdLong.toString();
        Map<String, String> mParameters = new HashMap<String, String>();
        mParameters.put("pRequestedFeedbackId",pRequestedFeedbackId);
        String url = processUrl(mParameters);
        return url;
    }
    
    
    /**
     * Each Properties entry becomes one named parameter holding exactly one value, in the order
     * the Properties iterator yields them; for example pRequestedFeedbackId=42 becomes one
     * ParamNameValue named pRequestedFeedbackId with the single value "42". Keys and values are
     * cast to String.
     */
    public ArrayOfParamNameValue formTheParamValue(Properties pParamMap)
    {        
        ArrayOfParamNameValue vParam = new ArrayOfParamNameValue();
        
        Iterator it = pParamMap.entrySet().iterator();
        while (it.hasNext())
        {
            
            Map.Entry pairs = (Map.Entry)it.next();
            
            String key = (String)pairs.getKey();
            String value = (String)pairs.getValue();
            
            ParamNameValue vParamName = new ParamNameValue();
            vParamName.setName(key);

            ArrayOfString vParamValues = new ArrayOfString();
            
            vParamValues.getItem().add(value);
            
            vParamName.setValues(vParamValues);
            vParam.getItem().add(vParamName);
        }
        
        return vParam;
    }
    
    /**
     * Runs the requested feedback report as PDF for the current request id and copies it into
     * outputStream, which is flushed and closed once the download finishes without error. Failures
     * are logged at SEVERE and not rethrown, so the caller may get empty or partial output.
     */
    public void downloadFeedbackReport(FacesContext facesContext, OutputStream outputStream)
    {
        ReportResponse reportResponse;
        String selectedOutputFormat = "pdf";

        Long pRequestedFeedbackIdLong = (Long)TalentUIUtil.evaluateEL("#{bindings.FeedbackReqId.inputValue}");
        String pRequestedFeedbackId=null;
        pRequestedFeedbackId = pRequestedFeedbackIdLong.toString();

    // A Properties map is used because formTheParamValue takes Properties.
    Properties mParameters = new Properties();
    mParameters.put("pRequestedFeedbackId",pRequestedFeedbackId);

        ArrayOfParamNameValue vParams = new ArrayOfParamNameValue();
        
        vParams = formTheParamValue(mParameters);
        
        ReportRequest reportRequest= null;
               
        ReportService mReportService = null;

        // If the service lookup fails, the method returns at once and nothing is written to the
        // stream.
        try {
            mReportService = BIPUtil.getReportService(null);
            reportRequest = new ReportRequest();

        } catch (Exception e) {
            return;
        } catch (Throwable e) {
        return;
        }

        if(reportRequest == null)
        return;

        reportRequest.setReportAbsolutePath(requestedFeedbackReportPath);

        reportRequest.setAttributeFormat(selectedOutputFormat);
        reportRequest.setAttributeTemplate("RequestedFeedbackReport");
        reportRequest.setParameterNameValues(vParams);
        ReportDataChunk reportDC;
        byte[] data = null;
        int nextOffset;
    
        
        try
        {
           
            
            // runReport yields a file id that the chunked download below reads from; a null
            // response or null id writes nothing, but the stream is still flushed and closed.
            reportResponse = mReportService.runReport(reportRequest);
        
            if(reportResponse!=null)
            {  
                String sRID = reportResponse.getReportFileID();
                
                if(sRID != null)
                {
                 nextOffset = 0;
                 reportDC = null;
                 // Maximum chunk length requested on each downloadReportDataChunk call.
                 final int SIZE_OF_CHUNK = 5120000;
                    
                  // Download the report in chunks until the offset returned is -1
                  while(nextOffset != -1)
                  {
                  // Each call returns the offset to ask for next; for a report in three chunks the
                  // offsets go 0, then the first returned offset, then the second, and the last
                  // call returns -1, whose data is still written before the loop ends.
                  reportDC = mReportService.downloadReportDataChunk(sRID, nextOffset, SIZE_OF_CHUNK);
                  nextOffset = (int)reportDC.getReportDataOffset();
                  data = reportDC.getReportDataChunk();
                  outputStream.write(data);
                  }              
                }                
            }
          
        
            outputStream.flush();
            outputStream.close();
        }
        catch (AccessDeniedException e)
        {
            // Each report-service exception is logged at SEVERE and not rethrown; the download
            // simply stops.
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(this, e.getMessage(), AppsLogger.SEVERE);
            }
        }
        catch (OperationFailedException e)
        {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(this, e.getMessage(), AppsLogger.SEVERE);
            }
        }
        catch (InvalidParametersException e)
        {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(this, e.getMessage(), AppsLogger.SEVERE);
            }
        } catch (Exception e) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(this, e.getMessage(), AppsLogger.SEVERE);
            }
        }
        
    }
    
    
    /**
     * Discards pending model changes by running the Rollback operation binding.
     */
    public void rollbackChanges (ActionEvent ae) {
        GoalUIUtil.executeOperationBinding("Rollback");
    }
    public void setFeedbackTypeString(String feedbackTypeString) {
        this.feedbackTypeString = feedbackTypeString;
    }

    /**
     * Goal templates show a fixed localized header from the goals resource bundle; other templates
     * show the FeedbackType binding value.
     */
    public String getFeedbackTypeString() {
        String templateType = (String) GoalUIUtil.evaluateEL("#{bindings.TemplateType.inputValue}");
        if("ORA_PERF_GOAL".equals(templateType)){
            return BundleFactory.getBundle("oracle.apps.hcm.goals.resource.HcmGoalTopGenBundle").getString("Header.PerformanceGoalFeedback");
        }
        return (String) GoalUIUtil.evaluateEL("#{bindings.FeedbackType.inputValue}");
    }

}
