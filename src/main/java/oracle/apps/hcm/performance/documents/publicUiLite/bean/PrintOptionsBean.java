/*
 * Backs a print-options page for performance documents by keeping the chosen sections,
 * participants, report format and evaluation id as pageFlowScope values that the print task flow
 * then reads. The all-sections and all-participants listeners flip flags that initPrintOptionsFlag
 * must seed first, and they run binding operations that change the option rows. savePrintOptions
 * fetches the chosen options through the getPrintOptions binding and shows a popup if no section
 * or no participant is chosen. Otherwise it copies Y/N flags into pageFlowScope, sets the
 * showBIPReport outcome and hides its enclosing popup. Other entry points open the options popup,
 * queue a print dialog from a chart click, or open the print flow in a new browser window.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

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
 * This class is a backing bean for the Print Performance Documents Options Page
 * 
 */

public class PrintOptionsBean {
    private RichPanelGroupLayout printSectionsPanelGroupLayout;
    /**
     * Looked up once, when the bean is created, and reused by every operation-binding call below
     * (changePrintSectionOptions, changePrintParticipantsOptions, getPrintOptions and the two
     * submission checks).
     */
    private DCBindingContainer bindings = TalentUIUtil.getBindingContainer();
    private RichPanelGroupLayout printParticipantsPanelGroupLayout;
    private RichPopup printOptionsPopup;
    private RichPopup showPrintPerfDocPopup;
    /**
     * Default format used when no pageFlowScope.pReportFormat is set; savePrintOptions and
     * invokePrintPerfDocFromDVT both fall back to this value.
     */
    private String reportFormat = "pdf";
    Long m_selectedMarker = new Long("0");
    private RichPopup selectSectionPopup;
    private RichPopup selectParticipantPopup;
    /**
     * Empty after a failed save check and "dialog:showBIPReport" after a successful save;
     * showBIPReport() hands this value back.
     */
    private String showBIPReport;
    /**
     * Creates a new instance of PrintOptionsBean.
     */
    public PrintOptionsBean() {
        super();
    }

    /**
     * Flips pageFlowScope.pAllSectionFlag on each value change. Only the switch from FALSE to TRUE
     * runs the changePrintSectionOptions operation, and it runs before the flag is set. The switch
     * from TRUE to FALSE only clears the flag.
     */
    public void AllSectionChangeListener(ValueChangeEvent valueChangeEvent) {

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering   AllSectionChangeListener  method in PrintOptionsBean",
                             AppsLogger.FINER);
        // A null flag makes the equals call below throw NullPointerException, so
        // initPrintOptionsFlag has to run before this listener fires.
        Boolean allSectionFlag =
            (Boolean)TalentUIUtil.evaluateEL("#{pageFlowScope.pAllSectionFlag}");

        
        if (allSectionFlag.equals(Boolean.TRUE)) {
            TalentUIUtil.setEL("#{pageFlowScope.pAllSectionFlag}", Boolean.FALSE);

        } else {
            OperationBinding operationBinding =
                bindings.getOperationBinding("changePrintSectionOptions");
            operationBinding.execute();
           
            TalentUIUtil.setEL("#{pageFlowScope.pAllSectionFlag}", Boolean.TRUE);
        }
        AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
        // Re-renders the sections panel in the same request so that the rows changed by the
        // operation and the new flag state show without a full page reload.
        adfctx.addPartialTarget(getPrintSectionsPanelGroupLayout());
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving   AllSectionChangeListener method in PrintOptionsBean",
                             AppsLogger.FINER);
    }

    /**
     * Works like AllSectionChangeListener, but uses pAllParticipantsFlag, the
     * changePrintParticipantsOptions operation and the participants panel.
     */
    public void AllParticipantsChangeListener(ValueChangeEvent valueChangeEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering   AllParticipantsChangeListener  method in PrintOptionsBean",
                             AppsLogger.FINER);
        // The same null rule applies here: the flag must already be seeded by
        // initPrintOptionsFlag, or the equals call throws.
        Boolean allParticipantsFlag =
            (Boolean)TalentUIUtil.evaluateEL("#{pageFlowScope.pAllParticipantsFlag}");

        if (allParticipantsFlag.equals(Boolean.TRUE)) {
            TalentUIUtil.setEL("#{pageFlowScope.pAllParticipantsFlag}", Boolean.FALSE);

        } else {
            OperationBinding operationBinding =
                bindings.getOperationBinding("changePrintParticipantsOptions");
            operationBinding.execute();
            TalentUIUtil.setEL("#{pageFlowScope.pAllParticipantsFlag}", Boolean.TRUE);
        }
        AdfFacesContext adfctx = AdfFacesContext.getCurrentInstance();
        adfctx.addPartialTarget(getPrintParticipantsPanelGroupLayout());
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving   AllParticipantsChangeListener method in PrintOptionsBean",
                             AppsLogger.FINER);
    }

    /**
     * Seeds both "all" flags to TRUE, so that both toggle listeners start in the all-selected
     * state and never find a null flag.
     */
    public void initPrintOptionsFlag(Long pEvaluationId) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering   initPrintOptionsFlag method in PrintOptionsBean",
                             AppsLogger.FINER);
        TalentUIUtil.setEL("#{pageFlowScope.pAllSectionFlag}", Boolean.TRUE);
        TalentUIUtil.setEL("#{pageFlowScope.pAllParticipantsFlag}", Boolean.TRUE);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving   initPrintOptionsFlag method in PrintOptionsBean",
                             AppsLogger.FINER);
    }

    /**
     * Saves the action name in pageFlowScope.pReturnToAction; getReturnAction reads it back, so
     * both must be used within the same page flow.
     */
    public void returnAction(String pReturnActionName) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering   returnAction method in PrintOptionsBean",
                             AppsLogger.FINER);
        TalentUIUtil.setEL("#{pageFlowScope.pReturnToAction}", pReturnActionName);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving   returnAction method in PrintOptionsBean",
                             AppsLogger.FINER);
    }

    public String getReturnAction() {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering   getReturnAction method in PrintOptionsBean",
                             AppsLogger.FINER);
        // Returns null when returnAction has not run in this page flow.
        String returnAction =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pReturnToAction}");

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving   getReturnAction method in PrintOptionsBean",
                             AppsLogger.FINER);
        return returnAction;
    }

    /**
     * Method to print performance document from link
     * @param actionEvent
     */
    public void invokePrintPerfDocFromLink(ActionEvent actionEvent) {

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering   invokePrintPerfDocFromLink action listener method in PrintOptionsBean",
                             AppsLogger.FINER);


        // Marks the print options flow as active before any print values are read.
        PerformanceUIUtil.setEL("#{pageFlowScope.pActivatePrintOptionsFlow}", true);

        Long pPrintEvalId =
            (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pPrintEvalId}");

        String pRptFormat = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRptFormat}");

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving   invokePrintPerfDocFromLink action listener method in PrintOptionsBean",
                             AppsLogger.FINER);
    }

    /**
     * Opens the PrintPerfDocFlow task flow in a new browser window,
     * appending the given print parameters to its URL.
     * @param pUrlPrintParam
     */
    public void launchNewBrowserWindow(StringBuffer pUrlPrintParam) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering   launchNewBrowserWindow action listener method in PrintOptionsBean",
                             AppsLogger.FINER);
        FacesContext context = FacesContext.getCurrentInstance();
        // A non-empty reporturl context init parameter takes priority over the base derived from
        // the request URL.
        String reporturl =
            context.getExternalContext().getInitParameter("reporturl");
        StringBuffer contextPath = new StringBuffer("");
        if (null != reporturl && !reporturl.equals("")) {
            contextPath = new StringBuffer(reporturl);
        } else {
            //derive the application root from the current request URL
            HttpServletRequest request =
                (HttpServletRequest)context.getExternalContext().getRequest();
            String path = request.getRequestURL().toString();
            // For a request path ending in "/ctx/faces/page", the last "faces" minus one points at
            // the slash before it, so the substring keeps ".../ctx". If the path has no "faces" at
            // all, the index becomes -2 and substring throws StringIndexOutOfBoundsException.
            int facesEndIndex = path.lastIndexOf("faces") - 1;
            contextPath = new StringBuffer(path.substring(0, facesEndIndex));
        }
        StringBuilder urlPath = new StringBuilder();
        urlPath.append(contextPath).append("/faces/adf.task-flow?adf.tfId=PrintPerfDocFlow&adf.tfDoc=/WEB-INF/oracle/apps/hcm/performance/documents/publicUi/flow/PrintPerfDocFlow.xml");
        urlPath.append(pUrlPrintParam);
        StringBuilder script = new StringBuilder();
        // The script runs in the browser after the response. Because every call uses the window
        // name '_ext_win', a repeated call loads into the same external window and does not open
        // another one.
        script.append("var domWindow = AdfPage.PAGE.getDomWindow();").append("domWindow.open('").append(urlPath).append("', '_ext_win', 'height=800,width=820,location=1,menubar=1,resizable=1,scrollbars=1,status=1,titlebar=1,toolbar=1');");
        ExtendedRenderKitService erks =
            Service.getService(context.getRenderKit(),
                                                         ExtendedRenderKitService.class);
        // The script is added to the current render kit's response, so this method only has an
        // effect while a JSF request is being processed.
        erks.addScript(context, script.toString());

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving   luncaunchNewBrowserWindow action listener method in PrintOptionsBean",
                             AppsLogger.FINER);
    }

    /**
     * Method to print performance document
     * @param actionEvent
     */
    public void invokePrintPerfDoc(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering   invokePrintPerfDoc method in PrintOptionsBean",
                             AppsLogger.FINER);

        // pRefreshPrintOptionsFlow cycles null→"Y", "Y"→"N", "N" or any other value→"Y". Each
        // invocation therefore gives a value different from the last one, which makes the options
        // flow refresh.
        PerformanceUIUtil.setEL("#{pageFlowScope.pActivatePrintOptionsFlow}", true);
        //Toggle the refresh flag so the print options flow gets refreshed
        String pRefreshPrintOptionsFlow =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRefreshPrintOptionsFlow}");
        if (pRefreshPrintOptionsFlow == null) {
            TalentUIUtil.setEL("#{pageFlowScope.pRefreshPrintOptionsFlow}", "Y");
        } else if (pRefreshPrintOptionsFlow.equals("Y")) {
            TalentUIUtil.setEL("#{pageFlowScope.pRefreshPrintOptionsFlow}", "N");
        } else {
            TalentUIUtil.setEL("#{pageFlowScope.pRefreshPrintOptionsFlow}", "Y");
        }

        // The id is rebuilt from its string form, so a Long, an Integer or a numeric String in
        // pageFlowScope all work. A null value throws NullPointerException, and non-digits throw
        // NumberFormatException.
        Long printEvalId =
            (new Long((TalentUIUtil.evaluateEL("#{pageFlowScope.pPrintEvalId}")).toString()));
        if (printEvalId != null) {
            String clientId =
                getPrintOptionsPopup().getClientId(FacesContext.getCurrentInstance());
            // Opens the print-options popup through the component bound to printOptionsPopup. That
            // binding must be set, or the popup has nothing to open.
            PatternsPublicUtil.invokePopup(getPrintOptionsPopup(), null);
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving   invokePrintPerfDoc method in PrintOptionsBean",
                             AppsLogger.FINER);
    }

    /**
     * Method to print performance document when the print option is
     * selected from a DVT component
     * @param clickEvent
     */
    public void invokePrintPerfDocFromDVT(ClickEvent clickEvent) {

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering   openMgrDirectTaskListDynamicTab action listener method in HelperBean",
                             AppsLogger.FINER);

        // Handles a click on a chart data item: it stores that item's evaluation id and default
        // print settings, then launches the print dialog from the enclosing region.
        PerformanceUIUtil.setEL("#{pageFlowScope.pActivatePrintOptionsFlow}", true);

        //Get current context instance
        FacesContext context = FacesContext.getCurrentInstance();
        UIComponent currentComponent = clickEvent.getComponent();
        // Climbs from the clicked component to the nearest enclosing RichRegion. If none is found,
        // currentComponent ends as null and no dialog is queued below, but the pageFlowScope
        // values are still set.
        while (currentComponent != null &&
               !(currentComponent instanceof RichRegion)) {
            currentComponent = currentComponent.getParent();
        }
        //Get the component handle
        ComponentHandle animationGroup = clickEvent.getComponentHandle();
        //Cast it to DataComponentHandle
        DataComponentHandle markerHandle =
            (DataComponentHandle)animationGroup;
        // The click handle is cast to DataComponentHandle, so the event must come from a data
        // item; other handle types throw ClassCastException on the cast.
        markerHandle.getGroupAttributes();
        //get current data key which has been clicked
        Key key = (Key)markerHandle.getValue("dataRowKey");
        //get first data key attribute
        Long firstKeyValue =
            (Long)key.getAttribute(0);
        //set the Eval Id of the document to be exported
        PerformanceUIUtil.setEL("#{pageFlowScope.pPrintEvalId}",
                                firstKeyValue);
        //set the document format of the document to be exported
        PerformanceUIUtil.setEL("#{pageFlowScope.pRptFormat}", reportFormat);
        // A chart click always prints both manager and worker ratings; it does not go through the
        // section and participant choices that savePrintOptions applies.
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowManagerRatingsFlag}",
                                "Y");
        PerformanceUIUtil.setEL("#{pageFlowScope.pShowWorkerRatingsFlag}",
                                "Y");
        Long selectedMarker;
        // The first attribute of the clicked row key is taken as the evaluation id; it must be a
        // Long, or the cast throws ClassCastException.
        if (firstKeyValue != null) {
            selectedMarker = firstKeyValue;
        }
        if (currentComponent != null) {
            //queue the print dialog action in the enclosing region
            ExpressionFactory ef =
                context.getApplication().getExpressionFactory();
            ELContext elc = context.getELContext();
            // "dialog:printBIPReport" is a dialog-prefixed navigation outcome. It is queued into
            // the region with a new window 820 wide and 800 high, and with no launch or return
            // listener.
            MethodExpression me =
                ef.createMethodExpression(elc, "dialog:printBIPReport",
                                          String.class, new Class[0]);
            ((RichRegion)currentComponent).queueActionEventInRegion(me, null,
                                                                    null,
                                                                    true, 820,
                                                                    800,
                                                                    PhaseId.ANY_PHASE);
        }

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving   invokePrintPerfDoc method in PrintOptionsBean",
                             AppsLogger.FINER);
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

    /**
     * Reads the session flag telling whether print options are saved in session.
     */
    public void getPrintOptionsFromSession() {
        // Reads pSaveInSessionFlag from sessionScope; the value is held only in a local variable.
        Boolean saveinSessionFlag =
            (Boolean)TalentUIUtil.evaluateEL("#{sessionScope.pSaveInSessionFlag}");
    }

    /**
     * Validates the chosen options and publishes them for printing. Sections are checked first,
     * then participants, and a failed check returns before any pageFlowScope write; showBIPReport
     * then stays "". On success it sets every flag, the format and the id, sets the dialog
     * outcome, and closes the popup around the pressed button.
     */
    public void savePrintOptions(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering   savePrintOptions method in PrintOptionsBean",
                             AppsLogger.FINER);
        showBIPReport = "";
        OperationBinding operationBinding =
            bindings.getOperationBinding("getPrintOptions");
        // Each table value is expected to be a Boolean keyed by a section or participant code,
        // plus a String under "evalSectionList"; a null table means no choice was returned.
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
        String pReportFormat =
            (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pReportFormat}");
        // An empty or missing pageFlowScope.pReportFormat falls back to the bean field. For
        // example, setReportFormat("") writes "" to scope but keeps "pdf" in the field, so "pdf"
        // is used here.
        if (pReportFormat == null || pReportFormat.equals("")) {
            pReportFormat = getReportFormat();
        }
        if (printOptionsHashtable != null) {
            // A missing key gives null, and convertBooleanToStringYN turns that into "N", so every
            // flag ends up as exactly "Y" or "N".
            pCompFlag =
                    convertBooleanToStringYN(printOptionsHashtable.get("REG"));
            pQuestionnaireFlag =
                    convertBooleanToStringYN(printOptionsHashtable.get("QUESTIONNAIRE"));
            pGoalFlag =
                    convertBooleanToStringYN(printOptionsHashtable.get("GOAL"));
            pDevGoalFlag =
                    convertBooleanToStringYN(printOptionsHashtable.get("ORA_DEVGOAL"));
            pOSFlag = convertBooleanToStringYN(printOptionsHashtable.get("OS"));
            pWFFFlag =
                    convertBooleanToStringYN(printOptionsHashtable.get("WFF"));
            pMFFFlag =
                    convertBooleanToStringYN(printOptionsHashtable.get("MFF"));
            pMgrRtgFlag =
                    convertBooleanToStringYN(printOptionsHashtable.get("MANAGER"));
            pWrkRtgFlag =
                    convertBooleanToStringYN(printOptionsHashtable.get("WORKER"));
            pPcpnFlag =
                    convertBooleanToStringYN(printOptionsHashtable.get("PARTICIPANT"));
            // The seven section flags are checked together: if none is "Y", the section popup
            // opens and the save stops, even when participants were chosen.
            if (!"Y".equals(pCompFlag) && !"Y".equals(pQuestionnaireFlag) &&
                !"Y".equals(pGoalFlag) && !"Y".equals(pDevGoalFlag) &&
                !"Y".equals(pOSFlag) && !"Y".equals(pWFFFlag) &&
                !"Y".equals(pMFFFlag)) {
                PatternsPublicUtil.invokePopup(getSelectSectionPopup(), null);
                return;
            } else if (!"Y".equals(pMgrRtgFlag) && !"Y".equals(pWrkRtgFlag) &&
                       !"Y".equals(pPcpnFlag)) {
                PatternsPublicUtil.invokePopup(getSelectParticipantPopup(),
                                               null);
                return;
            }
        } else {
            // With no options table returned, every section and participant defaults to "Y", so
            // printing goes ahead with everything included.
            pCompFlag = "Y";
            pQuestionnaireFlag = "Y";
            pGoalFlag = "Y";
            pDevGoalFlag = "Y";
            pOSFlag = "Y";
            pWFFFlag = "Y";
            pMFFFlag = "Y";
            pMgrRtgFlag = "Y";
            pWrkRtgFlag = "Y";
            pPcpnFlag = "Y";
            if (!"Y".equals(pCompFlag) && !"Y".equals(pQuestionnaireFlag) &&
                !"Y".equals(pGoalFlag) && !"Y".equals(pDevGoalFlag) &&
                !"Y".equals(pOSFlag) && !"Y".equals(pWFFFlag) &&
                !"Y".equals(pMFFFlag)) {
                PatternsPublicUtil.invokePopup(getSelectSectionPopup(), null);
                return;
            } else if (!"Y".equals(pMgrRtgFlag) && !"Y".equals(pWrkRtgFlag) &&
                       !"Y".equals(pPcpnFlag)) {
                PatternsPublicUtil.invokePopup(getSelectParticipantPopup(),
                                               null);
                return;
            }
        }
        // Both submission checks run only after validation passes, and each operation's result
        // goes through the same Boolean-to-Y/N conversion, so a non-Boolean result counts as "N".
        operationBinding =
                bindings.getOperationBinding("checkWorkerEvaluationSubmitted");
        pWorkerSubmitPerfDocFlag =
                convertBooleanToStringYN(operationBinding.execute());
        operationBinding =
                bindings.getOperationBinding("checkManagerEvaluationSubmitted");
        pManagerSubmitPerfDocFlag =
                convertBooleanToStringYN(operationBinding.execute());
        // The id is read from pPrintEvaluationId and written back as a Long to pPrintEvalId below.
        // A null value throws NullPointerException here, after the submission checks have already
        // run.
        pPrintEvalId =
                (TalentUIUtil.evaluateEL("#{pageFlowScope.pPrintEvaluationId}")).toString();
        // The section list is published only when the table exists and holds a non-blank string;
        // otherwise any earlier pSectionsList value in pageFlowScope is kept.
        String pSectionsList =
            printOptionsHashtable != null ? (String)printOptionsHashtable.get("evalSectionList") : null;
        if (pSectionsList != null && !pSectionsList.trim().equals("")) {
            TalentUIUtil.setEL("#{pageFlowScope.pSectionsList}",
                               pSectionsList);
        }

        if (pCompFlag != null && !pCompFlag.trim().equals("")) {

            TalentUIUtil.setEL("#{pageFlowScope.pShowCompetencyFlag}",
                               pCompFlag);
        }
        if (pCompFlag != null && !pQuestionnaireFlag.trim().equals("")) {
            TalentUIUtil.setEL("#{pageFlowScope.pShowQuestionnaireFlag}",
                               pQuestionnaireFlag);
        }
        if (pGoalFlag != null && !pGoalFlag.trim().equals("")) {
            TalentUIUtil.setEL("#{pageFlowScope.pShowGoalsFlag}",
                               pGoalFlag);
        }
        if (pDevGoalFlag != null && !pDevGoalFlag.trim().equals("")) {
            TalentUIUtil.setEL("#{pageFlowScope.pShowDevGoalsFlag}",
                               pDevGoalFlag);
        }
        if (pOSFlag != null && !pOSFlag.trim().equals("")) {
            TalentUIUtil.setEL("#{pageFlowScope.pShowOverallSummaryFlag}",
                               pOSFlag);
        }
        if (pWFFFlag != null && !pWFFFlag.trim().equals("")) {
            TalentUIUtil.setEL("#{pageFlowScope.pShowWrkFinalFeedbackFlag}",
                               pWFFFlag);
        }
        if (pMFFFlag != null && !pMFFFlag.trim().equals("")) {
            TalentUIUtil.setEL("#{pageFlowScope.pShowMgrFinalFeedbackFlag}",
                               pMFFFlag);
        }
        if (pMgrRtgFlag != null && !pMgrRtgFlag.trim().equals("")) {
            TalentUIUtil.setEL("#{pageFlowScope.pShowManagerRatingsFlag}",
                               pMgrRtgFlag);
        }
        if (pWrkRtgFlag != null && !pWrkRtgFlag.trim().equals("")) {
            TalentUIUtil.setEL("#{pageFlowScope.pShowWorkerRatingsFlag}",
                               pWrkRtgFlag);
        }

        if (pWrkRtgFlag != null && !pPcpnFlag.trim().equals("")) {
            TalentUIUtil.setEL("#{pageFlowScope.pShowParticipantFlag}",
                               pPcpnFlag);
        }
        if (pReportFormat != null && !pReportFormat.trim().equals("")) {
            TalentUIUtil.setEL("#{pageFlowScope.pRptFormat}",
                               pReportFormat);
        }
        if (pWorkerSubmitPerfDocFlag != null &&
            !pWorkerSubmitPerfDocFlag.trim().equals("")) {
            TalentUIUtil.setEL("#{pageFlowScope.pWorkerSubmitPerfDocFlag}",
                               pWorkerSubmitPerfDocFlag);
        }
        if (pManagerSubmitPerfDocFlag != null &&
            !pManagerSubmitPerfDocFlag.trim().equals("")) {
            TalentUIUtil.setEL("#{pageFlowScope.pManagerSubmitPerfDocFlag}",
                               pManagerSubmitPerfDocFlag);
        }
        // The id string must be numeric, or Long parsing throws NumberFormatException before the
        // outcome is set and before the popup is closed.
        Long evalId = new Long(pPrintEvalId);
        TalentUIUtil.setEL("#{pageFlowScope.pPrintEvalId}", evalId);
         // Set only on this success path, so showBIPReport() returns the dialog outcome only after
         // a save that passed validation.
         showBIPReport = "dialog:showBIPReport";

        // The action event is passed on so closeParentPopup can start its search from the
        // component that fired it.
        closeParentPopup(actionEvent);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving   savePrintOptions method in PrintOptionsBean",
                             AppsLogger.FINER);
    }

    /**
     * Converts a Boolean TRUE to "Y", anything else to "N".
     * @param pParamFlag
     * @return
     */
    public String convertBooleanToStringYN(Object pParamFlag) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering   convertBooleanToStringYN method in PrintPerfDocBean",
                             AppsLogger.FINER);

        String paramStringValue = null;

        if (Boolean.TRUE.equals(pParamFlag)) {
            paramStringValue = "Y";
        } else {
            paramStringValue = "N";

        }

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving   convertBooleanToStringYN method in PrintPerfDocBean",
                             AppsLogger.FINER);

        return paramStringValue;
    }

    /**
     * This method closes the parent Popup
     * @param actionEvent
     */
    public void closeParentPopup(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering   closeParentPopup method in PrintOptionsBean",
                             AppsLogger.FINER);
        UIComponent source = (UIComponent)actionEvent.getSource();
        boolean found = false;
        UIComponent component = source.getParent();
        // The loop stops either on a RichPopup, with found set, or on a null parent, with found
        // still false; the hide below runs only in the first case.
        do {
            if (component instanceof RichPopup) {
                found = true;
            } else {
                component = component.getParent();
                if (component == null) {
                    break;
                }
            }
        } while (!found);
        if (found) {
            String clientId =
                component.getClientId(FacesContext.getCurrentInstance());
            PatternsPublicUtil.hidePopup(clientId);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving   closeParentPopup method in PrintOptionsBean",
                             AppsLogger.FINER);
    }

    /**
     * Opens the print-options popup directly, with no flag or id setup, unlike invokePrintPerfDoc.
     */
    public void invokePrintOptionPerfDocPopup(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering   invokePrintOptionPerfDocPopup action listener method in PrintOptionsBean",
                             AppsLogger.FINER);
        PatternsPublicUtil.invokePopup(getPrintOptionsPopup(), null);

        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving   invokePrintOptionPerfDocPopup action listener method in PrintOptionsBean",
                             AppsLogger.FINER);
    }

    public void setShowPrintPerfDocPopup(RichPopup showPrintPerfDocPopup) {
        this.showPrintPerfDocPopup = showPrintPerfDocPopup;
    }

    public RichPopup getShowPrintPerfDocPopup() {
        return showPrintPerfDocPopup;
    }

    /**
     * Method to set report format for print document
     * Default value is pdf; an empty value keeps the current format
     * @param reportFormat
     */
    public void setReportFormat(String reportFormat) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering   setReportFormat method in PrintOptionsBean",
                             AppsLogger.FINER);
        if (reportFormat != null && !reportFormat.equals("")) {

            this.reportFormat = reportFormat;
        } else {
            this.reportFormat = getReportFormat();
        }
        TalentUIUtil.setEL("#{pageFlowScope.pReportFormat}",
                           reportFormat);
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving   setReportFormat method in PrintOptionsBean",
                             AppsLogger.FINER);
    }

    /**
     * Method to get report format for print document
     * Default value is pdf
     * @return
     */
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
         * Returning null as an action outcome makes JSF stay on the current view.
         */
        public String printPerfDoc(){
          return null;
          }
      
    /**
     * Text for the popup that savePrintOptions opens when no participant flag is "Y".
     */
    public String getselectEvalParticipantErrMsg() {
        //Pop Up Message when user clicks on Print button without selecting any Participants
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_SEL_ONE_EVAL_PARTICI");
    }

    /**
     * Text for the popup that savePrintOptions opens when no section flag is "Y".
     */
    public String getselectEvalSectionErrMsg() {
        //Pop Up Message when user clicks on Print button without selecting any sections
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_SEL_ONE_EVAL_SECTION");
    }

    /**
     * Hands back the value savePrintOptions last set: "" after a failed check,
     * "dialog:showBIPReport" after a success, or null if no save has run in this bean.
     */
    public String showBIPReport() {
        return showBIPReport;
    }
}
