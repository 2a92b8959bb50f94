/*
 * Backs the print-options dialog of a performance document and opens the printed report. The two
 * change listeners toggle the pageFlowScope flags pAllSectionFlag and pAllParticipantsFlag, and
 * initPrintOptionsFlag must set both first. savePrintOptions reads the chosen sections and
 * participants from the getPrintOptions binding and checks that at least one of each is selected,
 * opening a selection popup if not. It then writes one Y/N flag per option into pageFlowScope,
 * sets the outcome that showBIPReport() returns, and hides the popup that holds the button. Two
 * other entry points open the report directly: a chart click queues a dialog action in the
 * enclosing region, and launchNewBrowserWindow opens a browser window through client script.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import java.util.Hashtable;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.OperationBinding;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.jbo.Key;

import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Holds bound components for the panels it refreshes and the popups it opens, the chosen report
 * format, and the navigation outcome that savePrintOptions leaves for showBIPReport.
 */
public class PrintOptionsBean {
  private RichPanelGroupLayout printSectionsPanelGroupLayout;
  /**
   * Read once when the bean is built. Every operation binding used below is looked up on this
   * container: changePrintSectionOptions, changePrintParticipantsOptions, getPrintOptions and the
   * two submission checks. Each must exist in the binding container that is current at
   * construction.
   */
  private DCBindingContainer bindings = TalentUIUtil.getBindingContainer();
  
  private RichPanelGroupLayout printParticipantsPanelGroupLayout;  
  private RichPopup printOptionsPopup;
  private RichPopup showPrintPerfDocPopup;
  /**
   * Defaults to "pdf". savePrintOptions falls back to this field when pageFlowScope.pReportFormat
   * is null or empty, and invokePrintPerfDocFromDVT copies it into pRptFormat.
   */
  private String reportFormat ="pdf";
        
  Long m_selectedMarker=new Long("0");
    private RichPopup selectSectionPopup;
    private RichPopup selectParticipantPopup;
  /**
   * Outcome returned by showBIPReport(). It stays null until savePrintOptions first runs. That
   * method clears it to empty and sets it to "dialog:showBIPReport" only when no validation popup
   * stops it.
   */
  private String showBIPReport;
  
  public PrintOptionsBean() {
    super();
  }
  
  /**
   * Flips pAllSectionFlag instead of reading the event's new value. Going from TRUE to FALSE
   * touches only the flag. Going from FALSE back to TRUE first runs changePrintSectionOptions on
   * the model. The flag must already hold a Boolean, normally set by initPrintOptionsFlag, because
   * a null value fails at the equals call.
   */
  public void AllSectionChangeListener(ValueChangeEvent valueChangeEvent) {
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                       "Entering   AllSectionChangeListener  method in PrintOptionsBean", 
                       AppsLogger.FINER);
    }    
    Boolean allSectionFlag = (Boolean)TalentUIUtil.evaluateEL("#{pageFlowScope.pAllSectionFlag}");
    if(allSectionFlag.equals(Boolean.TRUE)) {
      TalentUIUtil.setEL("#{pageFlowScope.pAllSectionFlag}", Boolean.FALSE);
    } else {
      // Only the switch back to all sections runs the model operation, so the model is reset
      // before the flag reports all sections again.
      OperationBinding operationBinding = bindings.getOperationBinding("changePrintSectionOptions");
      operationBinding.execute();
      TalentUIUtil.setEL("#{pageFlowScope.pAllSectionFlag}", Boolean.TRUE);
    }
    // Repaints the bound sections panel in the same request so its checkboxes show the new state.
    // The panel binding must be set for the partial target to resolve.
    AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
    adfctx.addPartialTarget(this.getPrintSectionsPanelGroupLayout());
              
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this,  "Leaving   AllSectionChangeListener method in PrintOptionsBean",
                       AppsLogger.FINER); 
    }
  }  
  
  /**
   * Same toggle as AllSectionChangeListener, for pAllParticipantsFlag. The FALSE-to-TRUE path runs
   * changePrintParticipantsOptions and then repaints the participants panel.
   */
  public void AllParticipantsChangeListener(ValueChangeEvent valueChangeEvent) {
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                      "Entering   AllParticipantsChangeListener  method in PrintOptionsBean", 
                      AppsLogger.FINER);
    }    
    Boolean allParticipantsFlag = (Boolean)TalentUIUtil.evaluateEL("#{pageFlowScope.pAllParticipantsFlag}");
    if(allParticipantsFlag.equals(Boolean.TRUE)) {
      TalentUIUtil.setEL("#{pageFlowScope.pAllParticipantsFlag}", Boolean.FALSE);
    } else {
      OperationBinding operationBinding = bindings.getOperationBinding("changePrintParticipantsOptions");
      operationBinding.execute();
      TalentUIUtil.setEL("#{pageFlowScope.pAllParticipantsFlag}", Boolean.TRUE);    
    }
    AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
    adfctx.addPartialTarget( this.getPrintParticipantsPanelGroupLayout());
        
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this,  "Leaving   AllParticipantsChangeListener method in PrintOptionsBean",
                       AppsLogger.FINER); 
    }
  }  
  
  /**
   * Sets both all-selected flags to TRUE. This is the starting state the two change listeners
   * toggle from, so it has to run before either listener fires.
   */
  public void initPrintOptionsFlag(Long pEvaluationId) {
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                      "Entering   initPrintOptionsFlag method in PrintOptionsBean", 
                      AppsLogger.FINER);
    }

    TalentUIUtil.setEL("#{pageFlowScope.pAllSectionFlag}", Boolean.TRUE);
    TalentUIUtil.setEL("#{pageFlowScope.pAllParticipantsFlag}", Boolean.TRUE);  
      
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                      "Leaving   initPrintOptionsFlag method in PrintOptionsBean", 
                      AppsLogger.FINER);
    }
  } 
  
  public void returnAction(String pReturnActionName) {
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                       "Entering   returnAction method in PrintOptionsBean", 
                       AppsLogger.FINER);
    }
    // Shares the pReturnToAction key with getReturnAction, which reads the same value back later
    // in the flow.
    TalentUIUtil.setEL("#{pageFlowScope.pReturnToAction}", pReturnActionName);
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                       "Leaving   returnAction method in PrintOptionsBean", 
                       AppsLogger.FINER);
    }    
  }
  
  public String getReturnAction() {
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                       "Entering   getReturnAction method in PrintOptionsBean", 
                       AppsLogger.FINER);
    }
    // Yields whatever returnAction stored under pReturnToAction, or null if nothing was stored.
    String returnAction =  (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pReturnToAction}");
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                       "Leaving   getReturnAction method in PrintOptionsBean", 
                       AppsLogger.FINER);
    }  
    return returnAction;
  }   
  
  public void invokePrintPerfDocFromLink(ActionEvent actionEvent) {
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                       "Entering   invokePrintPerfDocFromLink action listener method in PrintOptionsBean", 
                       AppsLogger.FINER);
    }     
    // Sets the same activation flag that invokePrintPerfDoc and invokePrintPerfDocFromDVT set
    // before they show the report or options.
    PerformanceUIUtil.setEL("#{pageFlowScope.pActivatePrintOptionsFlow}", true);
    
    Long pPrintEvalId = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pPrintEvalId}");  
    String pRptFormat = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRptFormat}");  

    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                       "Leaving   invokePrintPerfDocFromLink action listener method in PrintOptionsBean", 
                       AppsLogger.FINER);
    }     
  }
  
  
  /**
   * Builds a URL that launches PrintPerfDocFlow and opens it in a separate browser window through
   * script run on the client. The server itself navigates nowhere.
   */
  public void launchNewBrowserWindow(StringBuffer pUrlPrintParam) {
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                       "Entering   launchNewBrowserWindow action listener method in PrintOptionsBean", 
                       AppsLogger.FINER);
    }       
    FacesContext facesContext = FacesContext.getCurrentInstance();

    // A non-empty reporturl context parameter is used as the base URL as is, ahead of the
    // request-derived base.
    String reporturl = facesContext.getExternalContext().getInitParameter("reporturl");             
    StringBuffer contextPath = new StringBuffer("");
    
    if(null != reporturl && !reporturl.equals(""))    {
        contextPath = new StringBuffer(reporturl);
    } else {
        HttpServletRequest sRequest = (HttpServletRequest) facesContext.getExternalContext().getRequest();
        String path = sRequest.getRequestURL().toString();
        int facesEndIndex = path.lastIndexOf("faces") -1;
        contextPath = new StringBuffer(path.substring(0,facesEndIndex)); 
    }

    StringBuilder urlPath = new StringBuilder();
    urlPath.append(contextPath).append("/faces/adf.task-flow?adf.tfId=PrintPerfDocFlow&adf.tfDoc=/WEB-INF/oracle/apps/hcm/performance/documents/publicUi/flow/PrintPerfDocFlow.xml");
    // Appended verbatim after the tfDoc parameter. The caller's text therefore has to start with
    // '&' for its pairs to parse as further query parameters.
    urlPath.append(pUrlPrintParam);

    StringBuilder script = new StringBuilder();
    // window.open with the fixed name _ext_win loads repeat calls into the same named browser
    // window rather than a new one each time. Its 820 by 800 size matches the dialog size used in
    // invokePrintPerfDocFromDVT.
    script.append("var domWindow = AdfPage.PAGE.getDomWindow();")
          .append("domWindow.open('")
          .append(urlPath)
          .append("', '_ext_win'")
          .append(", 'height=800,width=820,location=1,menubar=1,resizable=1,scrollbars=1,status=1,titlebar=1,toolbar=1');");
                       
    // addScript queues the JavaScript to run in the browser after the current response is
    // rendered.
    ExtendedRenderKitService erks = Service.getService(facesContext.getRenderKit(), ExtendedRenderKitService.class);
    erks.addScript(facesContext, script.toString());  

    
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                       "Leaving   luncaunchNewBrowserWindow action listener method in PrintOptionsBean", 
                       AppsLogger.FINER);
    } 
  }  
  
  /**
   * Activates the options flow, flips the refresh marker, and opens the print-options popup for
   * the evaluation in pPrintEvalId.
   */
  public void invokePrintPerfDoc(ActionEvent actionEvent) {

    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                       "Entering   invokePrintPerfDoc method in PrintOptionsBean", 
                       AppsLogger.FINER);
    }

    PerformanceUIUtil.setEL("#{pageFlowScope.pActivatePrintOptionsFlow}", true);

    // Rotates pRefreshPrintOptionsFlow: null becomes Y, Y becomes N, and any other value becomes
    // Y. The stored value therefore differs from the previous call's value every time.
    String pRefreshPrintOptionsFlow = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRefreshPrintOptionsFlow}");
    if(pRefreshPrintOptionsFlow == null) {
      TalentUIUtil.setEL("#{pageFlowScope.pRefreshPrintOptionsFlow}", "Y");
    } else if(pRefreshPrintOptionsFlow.equals("Y")){
      TalentUIUtil.setEL("#{pageFlowScope.pRefreshPrintOptionsFlow}", "N");
    } else {
      TalentUIUtil.setEL("#{pageFlowScope.pRefreshPrintOptionsFlow}", "Y");      
    }

    // Rebuilds pPrintEvalId as a Long from its string form. The value must print as a decimal
    // number, and a missing value throws before the popup opens.
    Long printEvalId = new Long(TalentUIUtil.evaluateEL("#{pageFlowScope.pPrintEvalId}").toString());

    if (printEvalId != null) {
      RichPopup popup = getPrintOptionsPopup();
        popup.getClientId(FacesContext.getCurrentInstance()); 
        PatternsPublicUtil.invokePopup(getPrintOptionsPopup(), null);    
    }

    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                       "Leaving - invokePrintPerfDoc method in PrintOptionsBean", 
                       AppsLogger.FINER);
    }
  }

  /**
   * Handles a click on a chart marker. It stores the marker's row key as the evaluation to print,
   * turns on the manager and worker rating flags, and asks the nearest enclosing region to run
   * "dialog:printBIPReport" as a dialog.
   */
  public void invokePrintPerfDocFromDVT(ClickEvent clickEvent) {
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                       "Entering   openMgrDirectTaskListDynamicTab action listener method in HelperBean", 
                       AppsLogger.FINER);
    } 
    PerformanceUIUtil.setEL("#{pageFlowScope.pActivatePrintOptionsFlow}", true);

    FacesContext context = FacesContext.getCurrentInstance();
    // walk up to the enclosing region that will open the report dialog
    UIComponent currentComponent = clickEvent.getComponent();
    // Climbs parents from the clicked component to the first RichRegion ancestor. If none exists,
    // currentComponent ends as null, and the flags below are still written but no dialog is
    // queued.
    while (currentComponent != null && !(currentComponent instanceof RichRegion)) {
      currentComponent = currentComponent.getParent();
    }
    ComponentHandle handle = clickEvent.getComponentHandle(); 
    DataComponentHandle markerHandle = (DataComponentHandle) handle;
    markerHandle.getGroupAttributes();
    // The clicked marker's row key. Its first attribute is taken as the evaluation id and must be
    // a Long for the cast to succeed.
    Key key = (Key) markerHandle.getValue("dataRowKey");
    Long firstKeyValue = (Long) key.getAttribute(0);

    PerformanceUIUtil.setEL("#{pageFlowScope.pPrintEvalId}", firstKeyValue); 
    // The field's current format, "pdf" unless setReportFormat changed it, becomes the report
    // format for this print.
    PerformanceUIUtil.setEL("#{pageFlowScope.pRptFormat}", reportFormat); 
    
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowManagerRatingsFlag}", "Y");
    PerformanceUIUtil.setEL("#{pageFlowScope.pShowWorkerRatingsFlag}", "Y");
         
    Long performanceDocumentId = null;
    if (firstKeyValue != null) {
      performanceDocumentId = firstKeyValue;
    }
    if (currentComponent != null) {
      ExpressionFactory ef = 
        context.getApplication().getExpressionFactory();
      ELContext elc = context.getELContext();
      // The method expression's string is an outcome, not a method reference, so it resolves
      // directly to dialog:printBIPReport. The true argument with 820 and 800 asks for that
      // outcome in a window of that width and height.
      MethodExpression me = 
        ef.createMethodExpression(elc, "dialog:printBIPReport", 
                                  String.class, new Class[] { });
      ((RichRegion)currentComponent).queueActionEventInRegion(me, null, 
                                                              null, true,
                                                              820, 800, 
                                                              PhaseId.ANY_PHASE);
    }
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                       "Leaving   invokePrintPerfDoc method in PrintOptionsBean", 
                       AppsLogger.FINER);
    }
  }
  
  
  public void setPrintSectionsPanelGroupLayout(RichPanelGroupLayout printSectionsPanelGroupLayout) {
    this.printSectionsPanelGroupLayout = printSectionsPanelGroupLayout;
  }
  
  public RichPanelGroupLayout getPrintSectionsPanelGroupLayout() {
    return printSectionsPanelGroupLayout;
  }
  
  public void setPrintParticipantsPanelGroupLayout(RichPanelGroupLayout printParticipantsPanelGroupLayout) {
    this.printParticipantsPanelGroupLayout = printParticipantsPanelGroupLayout;
  }
  
  public RichPanelGroupLayout getPrintParticipantsPanelGroupLayout() {
    return printParticipantsPanelGroupLayout;
  }

  
  public void setPrintOptionsPopup(RichPopup printOptionsPopup) {
    this.printOptionsPopup = printOptionsPopup;
  }
  public RichPopup getPrintOptionsPopup() {
    return printOptionsPopup;
  } 
  
  public void getPrintOptionsFromSession () {
    Boolean saveinSessionFlag = (Boolean)TalentUIUtil.evaluateEL("#{sessionScope.pSaveInSessionFlag}");
  }
  
  /**
   * Validates the options the user chose, publishes them as pageFlowScope flags for the report,
   * then sets the dialog outcome and closes the popup around the pressed button. A validation
   * failure opens a selection popup and returns early with showBIPReport left empty.
   */
  public void savePrintOptions(ActionEvent actionEvent) {
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                       "Entering   savePrintOptions method in PrintOptionsBean", 
                       AppsLogger.FINER);
    }   
              
    // Cleared first, so a run that stops at a validation popup leaves no dialog outcome from an
    // earlier successful run.
    showBIPReport = "";
    OperationBinding operationBinding = bindings.getOperationBinding("getPrintOptions");
    // Hashtable keyed by option code, whose Boolean values are turned into Y/N below. Section
    // codes are REG, QUESTIONNAIRE, GOAL, ORA_DEVGOAL, OS, WFF and MFF. Participant codes are
    // MANAGER, WORKER and PARTICIPANT. The hashtable also carries an evalSectionList string. A
    // missing key converts to "N".
    Hashtable printOptionsHashtable = (Hashtable)operationBinding.execute();  
    
    String pWorkerSubmitPerfDocFlag = null;
    String pManagerSubmitPerfDocFlag = null;
    String pPrintEvalId = null;
    String pCompFlag = null;
    String pQuestionnaireFlag = null;
    String pGoalFlag = null;
    String pDevGoalFlag = null;
    String pOSFlag = null;
    String pWFFFlag = null;
    String pMFFFlag = null;
    String pMgrRtgFlag = null;
    String pWrkRtgFlag = null;
    String pPcpnFlag = null;
    
    // Normally written by setReportFormat. When it is absent or empty, the field's value (default
    // "pdf") is used.
    String pReportFormat = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pReportFormat}"); 
    
    if (pReportFormat == null || pReportFormat.equals("")) {
      pReportFormat = getReportFormat();
    }    

    if(printOptionsHashtable != null) {

      pCompFlag       = convertBooleanToStringYN(printOptionsHashtable.get("REG"));
      pQuestionnaireFlag          = convertBooleanToStringYN(printOptionsHashtable.get("QUESTIONNAIRE"));
      pGoalFlag       = convertBooleanToStringYN(printOptionsHashtable.get("GOAL"));
      pDevGoalFlag    = convertBooleanToStringYN(printOptionsHashtable.get("ORA_DEVGOAL"));
      pOSFlag         = convertBooleanToStringYN(printOptionsHashtable.get("OS"));
      pWFFFlag        = convertBooleanToStringYN(printOptionsHashtable.get("WFF"));
      pMFFFlag        = convertBooleanToStringYN(printOptionsHashtable.get("MFF"));
      pMgrRtgFlag     = convertBooleanToStringYN(printOptionsHashtable.get("MANAGER"));
      pWrkRtgFlag     = convertBooleanToStringYN(printOptionsHashtable.get("WORKER"));
      pPcpnFlag       = convertBooleanToStringYN(printOptionsHashtable.get("PARTICIPANT"));
    // Requires at least one section and at least one participant, checking sections first. For
    // example, REG true with MANAGER true passes. REG true with no participant opens the
    // participant popup. No section opens the section popup whatever the participants are.
    if ("Y".equals(pCompFlag) || "Y".equals(pQuestionnaireFlag) || "Y".equals(pGoalFlag) || "Y".equals(pDevGoalFlag) ||
        "Y".equals(pOSFlag) ||  "Y".equals(pWFFFlag) || "Y".equals(pMFFFlag)) {
      
      if ("Y".equals(pMgrRtgFlag) || "Y".equals(pWrkRtgFlag) || "Y".equals(pPcpnFlag)) {
        //Do Nothing
      } else {
        PatternsPublicUtil.invokePopup(getSelectParticipantPopup(), null);
          return;
        }    
      } else {
        PatternsPublicUtil.invokePopup(getSelectSectionPopup(), null);
        return;
      }
    } else { 

     // With no option hashtable, every section and participant flag is Y. The checks that follow
     // then always pass, and the method goes on to print everything.
     pCompFlag       =  "Y";
     pQuestionnaireFlag          =  "Y";
     pGoalFlag       =  "Y";    
     pDevGoalFlag    =  "Y";
     pOSFlag         =  "Y";
     pWFFFlag        =  "Y";
     pMFFFlag        =  "Y";  
     pMgrRtgFlag     =  "Y";
     pWrkRtgFlag     =  "Y";    
     pPcpnFlag       =  "Y";
  
    if ("Y".equals(pCompFlag) || "Y".equals(pQuestionnaireFlag) || "Y".equals(pGoalFlag) || "Y".equals(pDevGoalFlag) ||
        "Y".equals(pOSFlag) ||  "Y".equals(pWFFFlag) || "Y".equals(pMFFFlag)) {
    
        if ("Y".equals(pMgrRtgFlag) || "Y".equals(pWrkRtgFlag) || "Y".equals(pPcpnFlag)) {
          //Do Nothing
        } else {
          PatternsPublicUtil.invokePopup(getSelectParticipantPopup(), null);
          return;
        }
    
      } else {
        
          PatternsPublicUtil.invokePopup(getSelectSectionPopup(),null);
          return;
        
      }
    }
    
    // Submission state of the worker's and manager's evaluation, as Y/N. Any result other than
    // Boolean.TRUE, including null, becomes N.
    operationBinding = bindings.getOperationBinding("checkWorkerEvaluationSubmitted");  
    Object workerRtgBooleanObj = operationBinding.execute();     
    pWorkerSubmitPerfDocFlag = convertBooleanToStringYN(workerRtgBooleanObj);
    
    operationBinding = bindings.getOperationBinding("checkManagerEvaluationSubmitted");  
    Object mgrRtgBooleanObj = operationBinding.execute();      
    pManagerSubmitPerfDocFlag = convertBooleanToStringYN(mgrRtgBooleanObj);
    
    // Read from pPrintEvaluationId, a different key from pPrintEvalId. It is parsed to a Long
    // further down and written to pPrintEvalId, so it must hold a value whose string form is a
    // decimal number.
    pPrintEvalId = TalentUIUtil.evaluateEL("#{pageFlowScope.pPrintEvaluationId}").toString();   
    
    // Written only when non-blank. An empty or absent list leaves any earlier pSectionsList in
    // place.
    String pSectionsList = printOptionsHashtable != null ? (String) printOptionsHashtable.get("evalSectionList") : null; 
    if(pSectionsList != null && !pSectionsList.trim().equals("")) {      
      TalentUIUtil.setEL("#{pageFlowScope.pSectionsList}", pSectionsList);
    }
    
    // Each flag is "Y" or "N" by this point, so these guarded writes take place on every run that
    // gets past validation.
    if(pCompFlag != null && !pCompFlag.trim().equals("")) {      
      TalentUIUtil.setEL("#{pageFlowScope.pShowCompetencyFlag}", pCompFlag);
    }
    
    if(pCompFlag != null && !pQuestionnaireFlag.trim().equals("")) {      
      TalentUIUtil.setEL("#{pageFlowScope.pShowQuestionnaireFlag}", pQuestionnaireFlag);
    }
    
    if(pGoalFlag != null && !pGoalFlag.trim().equals("")) {      
      TalentUIUtil.setEL("#{pageFlowScope.pShowGoalsFlag}", pGoalFlag);
    }    
    
    if(pDevGoalFlag != null && !pDevGoalFlag.trim().equals("")) {      
      TalentUIUtil.setEL("#{pageFlowScope.pShowDevGoalsFlag}", pDevGoalFlag);
    }
    
    if(pOSFlag != null && !pOSFlag.trim().equals("")) {      
      TalentUIUtil.setEL("#{pageFlowScope.pShowOverallSummaryFlag}", pOSFlag);
    }
    
    if(pWFFFlag != null && !pWFFFlag.trim().equals("")) {      
      TalentUIUtil.setEL("#{pageFlowScope.pShowWrkFinalFeedbackFlag}", pWFFFlag);
    }    
    
    if(pMFFFlag != null && !pMFFFlag.trim().equals("")) {      
      TalentUIUtil.setEL("#{pageFlowScope.pShowMgrFinalFeedbackFlag}", pMFFFlag);
    }
       
    if(pMgrRtgFlag != null && !pMgrRtgFlag.trim().equals("")) {      
      TalentUIUtil.setEL("#{pageFlowScope.pShowManagerRatingsFlag}", pMgrRtgFlag);
    }
    
    if(pWrkRtgFlag != null && !pWrkRtgFlag.trim().equals("")) {      
      TalentUIUtil.setEL("#{pageFlowScope.pShowWorkerRatingsFlag}", pWrkRtgFlag);
    }    
    
    if(pWrkRtgFlag != null && !pPcpnFlag.trim().equals("")) {      
      TalentUIUtil.setEL("#{pageFlowScope.pShowParticipantFlag}", pPcpnFlag);
    }
    
    if(pReportFormat != null && !pReportFormat.trim().equals("")) {      
      TalentUIUtil.setEL("#{pageFlowScope.pRptFormat}", pReportFormat);
    }    
    
    if(pWorkerSubmitPerfDocFlag != null && !pWorkerSubmitPerfDocFlag.trim().equals("")) {      
      TalentUIUtil.setEL("#{pageFlowScope.pWorkerSubmitPerfDocFlag}", pWorkerSubmitPerfDocFlag);
    }    
    
    if(pManagerSubmitPerfDocFlag != null && !pManagerSubmitPerfDocFlag.trim().equals("")) {      
      TalentUIUtil.setEL("#{pageFlowScope.pManagerSubmitPerfDocFlag}", pManagerSubmitPerfDocFlag);
    }    
    
    // Throws NumberFormatException if pPrintEvaluationId did not hold a decimal number, and in
    // that case the outcome is not set and the popup stays open.
    Long evalId = new Long(pPrintEvalId);
    
    TalentUIUtil.setEL("#{pageFlowScope.pPrintEvalId}", evalId);
    // Set before the popup closes. The page reads it through showBIPReport() as the navigation
    // outcome that opens the report dialog.
    showBIPReport = "dialog:showBIPReport"; 
    closeParentPopup(actionEvent);
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                       "Leaving   savePrintOptions method in PrintOptionsBean", 
                       AppsLogger.FINER);
    }    
  }
  
  /**
   * Returns "Y" only for Boolean.TRUE. Null, Boolean.FALSE and any non-Boolean value, such as the
   * string "true", all return "N".
   */
  public String convertBooleanToStringYN(Object pParamFlag) {
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                       "Entering   convertBooleanToStringYN method in PrintPerfDocBean", 
                       AppsLogger.FINER);
    }
    String paramStringValue = null;
    if (Boolean.TRUE.equals(pParamFlag)) {
      paramStringValue = "Y";
    } else { 
      paramStringValue = "N";
    }
        
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                       "Leaving   convertBooleanToStringYN method in PrintPerfDocBean", 
                       AppsLogger.FINER);
    }    
    return paramStringValue;
  }
  
  /**
   * Hides the nearest RichPopup ancestor of the event's source, starting from the source's parent.
   * If no ancestor is a popup, the loop ends at null and nothing is hidden.
   */
  public void closeParentPopup(ActionEvent actionEvent) {
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                       "Entering   closeParentPopup method in PrintOptionsBean", 
                       AppsLogger.FINER);
    }    
    UIComponent source = (UIComponent)actionEvent.getSource();
    UIComponent parent = null;  
    boolean found = false;

    parent = source.getParent();
    while(true) {
      if (parent instanceof RichPopup) {
        found = true;
        break;
      } else {  
        parent = parent.getParent();
        if (parent == null) break;
      }
    }
    if (found) {    
      // Popups are hidden by client id, so the component must still be in the current view tree.
      PatternsPublicUtil.hidePopup(parent.getClientId(FacesContext.getCurrentInstance()));
    }
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                       "Leaving   closeParentPopup method in PrintOptionsBean", 
                       AppsLogger.FINER);
    }   
  } 
  
  /**
   * Opens the print-options popup without changing the activation or refresh flags that
   * invokePrintPerfDoc sets.
   */
  public void invokePrintOptionPerfDocPopup(ActionEvent actionEvent) {
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                       "Entering   invokePrintOptionPerfDocPopup action listener method in PrintOptionsBean", 
                       AppsLogger.FINER);
    } 
  PatternsPublicUtil.invokePopup(getPrintOptionsPopup(), null);    
  
  if (AppsLogger.isEnabled(AppsLogger.FINER)) {
    AppsLogger.write(this, 
                     "Leaving   invokePrintOptionPerfDocPopup action listener method in PrintOptionsBean", 
                     AppsLogger.FINER);
   }         
 } 
  
  public void setShowPrintPerfDocPopup(RichPopup showPrintPerfDocPopup) {
    this.showPrintPerfDocPopup = showPrintPerfDocPopup;
  }
  public RichPopup getShowPrintPerfDocPopup() {
    return showPrintPerfDocPopup;
  }
  
  
  /**
   * A non-empty argument replaces the field. Null or empty leaves the field as it was. The
   * argument itself is then stored under pReportFormat, so an empty call stores empty there, and
   * savePrintOptions then falls back to the field.
   */
  public void setReportFormat(String reportFormat) {
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                       "Entering   setReportFormat method in PrintOptionsBean", 
                       AppsLogger.FINER);
    } 
    if(reportFormat != null && !reportFormat.equals("")) {
      this.reportFormat = reportFormat;
    } else {
      this.reportFormat = getReportFormat();
    }
    TalentUIUtil.setEL("#{pageFlowScope.pReportFormat}", reportFormat);
    
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
      AppsLogger.write(this, 
                       "Leaving   setReportFormat method in PrintOptionsBean", 
                       AppsLogger.FINER);
    }     
  }
  
  public String getReportFormat() {
    return reportFormat;
  }

    public void setSelectSectionPopup(RichPopup selectSectionPopup) {
        this.selectSectionPopup = selectSectionPopup;
    }

    public RichPopup getSelectSectionPopup() {
        return selectSectionPopup;
    }

    public void setSelectParticipantPopup(RichPopup selectParticipantPopup) {
        this.selectParticipantPopup = selectParticipantPopup;
    }

    public RichPopup getSelectParticipantPopup() {
        return selectParticipantPopup;
    }

  /**
   * Returning null as a JSF action outcome keeps the current view.
   */
  public String printPerfDoc() {
    return null;
  }

  /**
   * Text looked up by message key through PerformanceUIUtil.getMessage. Under bean naming the EL
   * property is selectEvalParticipantErrMsg.
   */
  public String getselectEvalParticipantErrMsg() {
    return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_SEL_ONE_EVAL_PARTICI");
  }

  /**
   * Same lookup as above, for the section message key. The EL property is selectEvalSectionErrMsg.
   */
  public String getselectEvalSectionErrMsg() {
    return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_SEL_ONE_EVAL_SECTION");
  }

  /**
   * Action-style method returning the outcome left by savePrintOptions: "dialog:showBIPReport"
   * after a completed save, empty after a validation stop, and null before any save.
   */
  public String showBIPReport() {
    return showBIPReport;
  }
}
