/*
 * Backing bean for a dialog that prints a performance document: the user picks which evaluation
 * sections and participants to include and a report format, and the bean turns those choices into
 * pageFlowScope values and a BI Publisher report URL. initPrintOptionsFlag seeds pageFlowScope
 * defaults and prepares the application module. getInitialMultiSelectList then preselects every
 * section and participant. getPrintOptionsBIPReport reads the two multi-select list bindings,
 * passes the chosen section and role codes to setParametersForReport as Y/N flags, and builds the
 * URL from the inherited report id and parameters. The methods share no fields of consequence;
 * they communicate through pageFlowScope keys such as printDisabled, pReportFormat and ReportURL.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import java.util.Hashtable;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichGoButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.common.core.publicUi.util.HcmUtils;
import oracle.apps.hcm.hcmHomePage.publicUi.util.HcmBIPReportUtil;
import oracle.apps.hcm.performance.documents.docUiModel.applicationModule.PerformanceDocumentUIAMImpl;
import oracle.apps.hcm.talent.common.publicModel.TalentViewObjectImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUCtrlListBinding;

public class PrintOptionsBean extends PrintPerfDocBean  {

    private RichPanelGroupLayout printSectionsPanelGroupLayout;
    /**
     * Resolved once, when the bean is created; the lookup methods below each fetch the current
     * bindings entry into a local of the same name instead.
     */
    private DCBindingContainer bindings =
        TalentUIUtil.getBindingContainer();
    private RichPanelGroupLayout printParticipantsPanelGroupLayout;
    private RichPopup printOptionsPopup;
    private RichPopup showPrintPerfDocPopup;
    /**
     * Starts as "pdf", the same format that initPrintOptionsFlag writes to pReportFormat.
     */
    private String reportFormat="pdf";
    Long m_selectedMarker = new Long("0");
    private RichPopup selectSectionPopup;
    private RichPopup selectParticipantPopup;
    private String showBIPReport;
    private RichGoButton printGoButton;

    /**
     * Must run before the dialog is used; params must be non-null, and any key it lacks is stored
     * as null in pageFlowScope.
     */
    public void initPrintOptionsFlag(Long pEvaluationId, Map<String,Object> params) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering initPrintOptionsFlag", 
                             AppsLogger.FINER);
        }
 
        // Both "all" flags start TRUE, and printDisabled starts TRUE, so the print button stays
        // off until getPrintOptionsBIPReport finds at least one section and one participant
        // selected.
        TalentUIUtil.setEL("#{pageFlowScope.pAllSectionFlag}",Boolean.TRUE);
        TalentUIUtil.setEL("#{pageFlowScope.pAllParticipantsFlag}",Boolean.TRUE);
        TalentUIUtil.setEL("#{pageFlowScope.pReviewPeriod}",params.get("pReviewPeriod"));
        TalentUIUtil.setEL("#{pageFlowScope.pManagerName}",params.get("pManagerName"));
        TalentUIUtil.setEL("#{pageFlowScope.pDateFrom}",params.get("pDateFrom"));
        TalentUIUtil.setEL("#{pageFlowScope.pDateTo}",params.get("pDateTo"));
        TalentUIUtil.setEL("#{pageFlowScope.pDisplayName}",params.get("pDisplayName"));
        TalentUIUtil.setEL("#{pageFlowScope.pWorkerId}",params.get("pWorkerId"));
        TalentUIUtil.setEL("#{pageFlowScope.printDisabled}",Boolean.TRUE);
        
        TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}",pEvaluationId);
        TalentUIUtil.setEL("#{pageFlowScope.pReportFormat}","pdf");
        PerformanceDocumentUIAMImpl performanceDocumentUIAM = getPerformanceDocumentUIAM();
        // Uses the same evaluation id that was just stored under pEvaluationId, so the scope value
        // and the application module refer to one evaluation.
        performanceDocumentUIAM.initPrintOptionConfigVOs(pEvaluationId);
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving initPrintOptionsFlag", 
                             AppsLogger.FINER);
        }
    }

    public void invokePrintPerfDocFromLink(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering invokePrintPerfDocFromLink", 
                             AppsLogger.FINER);
        }
        // Setting this pageFlowScope flag is the lasting effect of the link action; the values
        // read below are held only in locals.
        PerformanceUIUtil.setEL("#{pageFlowScope.pActivatePrintOptionsFlow}", 
                                true);
        Long pPrintEvalId = 
                (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pPrintEvalId}");
            String pRptFormat = 
                (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pRptFormat}");
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving invokePrintPerfDocFromLink", 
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

    /**
     * Only Boolean.TRUE yields "Y"; null, Boolean.FALSE and any other object, for example the
     * String "true", all yield "N".
     */
    public String convertBooleanToStringYN(Object pParamFlag){
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering convertBooleanToStringYN", 
                             AppsLogger.FINER);
        }
            String paramStringValue = null;
            if(Boolean.TRUE.equals(pParamFlag)){
                paramStringValue = "Y";
            }
            else{
                paramStringValue = "N";
            }             
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving convertBooleanToStringYN", 
                             AppsLogger.FINER);
        }
            return paramStringValue;
        }
    
    @Override
    public void setShowPrintPerfDocPopup(RichPopup showPrintPerfDocPopup) {
        this.showPrintPerfDocPopup = showPrintPerfDocPopup;
    }

    @Override
    public RichPopup getShowPrintPerfDocPopup() {
        return showPrintPerfDocPopup;
    }
    
    public void setReportFormat(String reportFormat) {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering setReportFormat", 
                             AppsLogger.FINER);
        }
        // A null or empty argument keeps the field's current value, for example "pdf" from its
        // initialiser if nothing was set before.
        if(reportFormat != null && !reportFormat.equals(""))
            this.reportFormat = reportFormat;
        else
            this.reportFormat = getReportFormat();
        TalentUIUtil.setEL("#{pageFlowScope.pReportFormat}", reportFormat);
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving setReportFormat", 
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
     * Returning null as a JSF action outcome keeps the user on the current view.
     */
    public String printPerfDoc() {
        return null;
    }

    
    public String showBIPReport(){
        return showBIPReport;
    }

    /**
     * Builds a report URL with both ratings flags forced on, and caches it in pageFlowScope under
     * ReportURL.
     */
    public String getBIPreportURL(){
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering getBIPreportURL", 
                             AppsLogger.FINER);
        }
        
        String url = null;
        try {
            // Written before getReportId and getParameters run, so anything those inherited
            // methods read from pageFlowScope sees both flags as "Y".
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowManagerRatingsFlag}", "Y");
            PerformanceUIUtil.setEL("#{pageFlowScope.pShowWorkerRatingsFlag}", "Y");

            String PDF_TEMPLATE_LOCATION = getReportId();
            Long pEvaluationId = (Long)HcmUtils.getPageFlowScope().get("pEvaluationId");
            Map<String, String> parameters = getParameters();
            url =
                    HcmBIPReportUtil.getUrl(PDF_TEMPLATE_LOCATION, parameters);
            // If anything in this block throws, the exception is swallowed, the method returns
            // null and ReportURL keeps whatever it held before.
            HcmUtils.getPageFlowScope().put("ReportURL", url);
        } catch (Exception e) {
        }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving getBIPreportURL", 
                             AppsLogger.FINER);
        }
        
        return url;
    }


    /**
     * Linear scan of the rows currently in range of PrintOptionVOIterator; returns the first row
     * whose EvalSectionId equals sectionId, or null. Rows outside the iterator's current range are
     * never examined.
     */
    public Row findEvalSectionRow(Long sectionId) 
        {
          DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
          DCIteratorBinding sectionsIterator =
            bindings.findIteratorBinding("PrintOptionVOIterator");
          Row[] sectionRows = sectionsIterator.getAllRowsInRange();
          for (Row sectionRow : sectionRows ) {
            Long evalSectionId = 
              (Long)sectionRow.getAttribute("EvalSectionId");
            if ( sectionId.equals(evalSectionId)) {
                return sectionRow;
            }
            
          }
        return null;
      }


    /**
     * Same scan as findEvalSectionRow over EvalParticipantListVOIterator; here the row's value is
     * the receiver of equals, so each row is expected to carry a non-null EvalParticipantId.
     */
    public Row findEvalParticipantRow(Long participantId) {
        DCBindingContainer bindings =
          (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding participantsIterator =
          bindings.findIteratorBinding("EvalParticipantListVOIterator");
        Row[] participantRows = participantsIterator.getAllRowsInRange();
        for (Row participantRow : participantRows) {
          Long evalParticipantId =
            (Long)participantRow.getAttribute("EvalParticipantId");
          if (evalParticipantId.equals(participantId)) {
            return participantRow;
          }
            
        }
      return null;
    }


/**
 * Counts by advancing the iterator to its end, so it consumes the iterator: a fresh iterator over
 * three rows returns 3 and is left past the last row. A null iterator counts as 0.
 */
public int getRowCount(RowSetIterator rsi){
    int rowCount = 0;
    if (rsi == null) {
      return rowCount;
    }
     while (rsi.hasNext()) {
      rowCount++;
      rsi.next();
    }
    return rowCount;
 }


    /**
     * Called from the page to refresh the print state: it recomputes printDisabled from the
     * current selections and returns a fresh report URL.
     */
    public String getPrintOptionsBIPReport() {
        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        JUCtrlListBinding sectionsList =
            (JUCtrlListBinding)bindings.get("EvalSectionsList");
        JUCtrlListBinding participantsList =
            (JUCtrlListBinding)bindings.get("ParticipantsList");
          
          Hashtable printOptionsHashtable = new Hashtable();
          String evalSectionList = null;
            
        // getSelectedValues returns the list binding's key values; each is cast to Long below, so
        // the keys must be Long section and participant ids.
        Object[] selectedSectionsCode =
            sectionsList.getSelectedValues();
        Object[] selectedParticipantsCode =
            participantsList.getSelectedValues();
          //if no section and participant have been selected then disable print button.
          if ((selectedSectionsCode.length == 0) &&
              (selectedParticipantsCode.length == 0)) {
              TalentUIUtil.setEL("#{pageFlowScope.printDisabled}",Boolean.TRUE);
          }
          //else if no participant is selected disable print button
          else if (selectedParticipantsCode.length == 0){
              TalentUIUtil.setEL("#{pageFlowScope.printDisabled}",Boolean.TRUE);
          }
          //else if no section is selected disable print button
          else if (selectedSectionsCode.length == 0){
              TalentUIUtil.setEL("#{pageFlowScope.printDisabled}",Boolean.TRUE);
          }
          else {
        //sections are selected
           TalentUIUtil.setEL("#{pageFlowScope.printDisabled}",Boolean.FALSE);
              // Each chosen section adds its type code as a key and its id to a comma-joined list;
              // sections 101 and 205 give evalSectionList "101,205". Two sections with the same
              // type code leave a single key.
              for(int i=0;i<selectedSectionsCode.length;i++){
                 Long sectionId = (Long)selectedSectionsCode[i];
                  Row row = findEvalSectionRow(sectionId);
                  String sectionTypeCode = (String)row.getAttribute("SectionTypeCode");
                  printOptionsHashtable.put(sectionTypeCode, Boolean.TRUE);
                  if ( evalSectionList == null){
                      evalSectionList = String.valueOf(sectionId);
                  }
                  else{
                      evalSectionList = evalSectionList + ","+String.valueOf(sectionId);
                  }
              }
              printOptionsHashtable.put("evalSectionList", evalSectionList);
            //participants are selected
       
              for(int i=0;i<selectedParticipantsCode.length;i++){
                 Long participantId = (Long)selectedParticipantsCode[i];
                  Row row = findEvalParticipantRow(participantId);
                  String roleTypeCode = (String)row.getAttribute("RoleTypeCode");
                  printOptionsHashtable.put(roleTypeCode, Boolean.TRUE);
              }
            
              // Only reached when both lists have selections; otherwise the pageFlowScope flags
              // keep the values from the last successful call or from initialisation.
              setParametersForReport(printOptionsHashtable);
 
          }
          // The URL is built even when printing is disabled, from whatever parameters are
          // currently in scope.
          String url = null;
          try {
                String PDF_TEMPLATE_LOCATION = getReportId();
                Map<String, String> parameters = getParameters();
              // The format comes from pageFlowScope, where setReportFormat,
              // reportFormatValueChangeListener and initPrintOptionsFlag write it.
              String rptFormat = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pReportFormat}");
              url = HcmBIPReportUtil.getUrl(PDF_TEMPLATE_LOCATION, parameters,rptFormat);
              HcmUtils.getPageFlowScope().put("ReportURL",
                                              url);
          } catch (Exception e) {
          }
    
        return url;
    }
    
    
    /**
     * Translates the selected section and role codes into the pageFlowScope flags the report
     * reads. A null table returns with no change to pageFlowScope.
     */
    public void setParametersForReport(Hashtable printOptionsHashtable){
        if(printOptionsHashtable == null)
            return;
         String pWorkerSubmitPerfDocFlag = null;
         String pManagerSubmitPerfDocFlag = null;
         // Read first because pEvaluationId is overwritten with this value further down.
         Long pPrintEvalId = 
             (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pPrintEvaluationId}");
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
            String pLoggedInAsHR = "N";
            String pReportFormat = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pReportFormat}");
            // Submission status comes from two data-control operations; each Boolean result
            // becomes "Y" only when it is exactly TRUE.
            OperationBinding operationBinding = TalentUIUtil.getBindingContainer().getOperationBinding("isWorkerSelfEvaluationCompleted");
            Boolean iswkrSelfEvalComp =
                  (Boolean)operationBinding.execute();
             pWorkerSubmitPerfDocFlag = convertBooleanToStringYN(iswkrSelfEvalComp);
             operationBinding =
              TalentUIUtil.getBindingContainer().getOperationBinding("checkManagerEvaluationSubmitted");
             Boolean isMgrEvalComp =
                  (Boolean)operationBinding.execute();
             pManagerSubmitPerfDocFlag = convertBooleanToStringYN(isMgrEvalComp);
        
            // A user holding the admin work-area privilege who is neither the worker nor the
            // manager of this document is treated as HR: both submission flags become "Y" and
            // pLoggedInAsHR is set. A privileged user who is the worker or manager keeps the real
            // submission status.
            if(isLoggedInAsHR()){
        
               operationBinding =
                  TalentUIUtil.getBindingContainer().getOperationBinding("getWorkerId");
                Long workerId =(Long)operationBinding.execute();
                operationBinding =
                    TalentUIUtil.getBindingContainer().getOperationBinding("getManagerId");
                Long managerId =(Long)operationBinding.execute();
                operationBinding =
                    TalentUIUtil.getBindingContainer().getOperationBinding("getCurrentUserPersonId");
                Long loggedInPersonId =(Long)operationBinding.execute();
            
                // Long.equals compares the ids by value, so equal ids held in different Long
                // objects still match.
                if(!loggedInPersonId.equals(workerId)
                    && !loggedInPersonId.equals(managerId)){
                    pWorkerSubmitPerfDocFlag = "Y";
                    pManagerSubmitPerfDocFlag = "Y";
                    pLoggedInAsHR = "Y";
                }
            }
        
            // Only whether a key is present matters; the codes come from SectionTypeCode and
            // RoleTypeCode. A table with keys REG, GOAL and MANAGER gives pShowCompetencyFlag,
            // pShowGoalsFlag and pShowManagerRatingsFlag "Y" and every other show flag "N".
            pCompFlag = printOptionsHashtable.get("REG")== null ? "N":"Y";
        
            pQuestionnaireFlag = printOptionsHashtable.get("QUESTIONNAIRE")== null ? "N":"Y";
        
            pGoalFlag = printOptionsHashtable.get("GOAL")== null ? "N":"Y";
        
            pDevGoalFlag = printOptionsHashtable.get("ORA_DEVGOAL")== null ? "N":"Y";
        
            pOSFlag = printOptionsHashtable.get("OS")== null ? "N":"Y";
        
            pWFFFlag = printOptionsHashtable.get("WFF")== null ? "N":"Y";
        
            pMFFFlag = printOptionsHashtable.get("MFF")== null ? "N":"Y";
          
            pMgrRtgFlag = printOptionsHashtable.get("MANAGER")== null ? "N":"Y";
        
            pWrkRtgFlag = printOptionsHashtable.get("WORKER")== null ? "N":"Y";
        
            pPcpnFlag = printOptionsHashtable.get("PARTICIPANT")== null ? "N":"Y";
          
            TalentUIUtil.setEL("#{pageFlowScope.pLoggedInAsHR}", pLoggedInAsHR);
          
            TalentUIUtil.setEL("#{pageFlowScope.pShowCompetencyFlag}", pCompFlag);
        
            TalentUIUtil.setEL("#{pageFlowScope.pShowQuestionnaireFlag}", pQuestionnaireFlag);
        
            TalentUIUtil.setEL("#{pageFlowScope.pShowGoalsFlag}", pGoalFlag);
        
            TalentUIUtil.setEL("#{pageFlowScope.pShowDevGoalsFlag}", pDevGoalFlag);
        
            TalentUIUtil.setEL("#{pageFlowScope.pShowOverallSummaryFlag}", pOSFlag);
        
            TalentUIUtil.setEL("#{pageFlowScope.pShowWrkFinalFeedbackFlag}", pWFFFlag);
        
            TalentUIUtil.setEL("#{pageFlowScope.pShowMgrFinalFeedbackFlag}", pMFFFlag);
        
            TalentUIUtil.setEL("#{pageFlowScope.pShowManagerRatingsFlag}", pMgrRtgFlag);
        
            TalentUIUtil.setEL("#{pageFlowScope.pShowWorkerRatingsFlag}", pWrkRtgFlag);
        
            TalentUIUtil.setEL("#{pageFlowScope.pShowParticipantFlag}", pPcpnFlag);
            // Replaces pEvaluationId with the value read from pPrintEvaluationId at the start of
            // this method.
            TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}", pPrintEvalId);
            // The comma-joined section id list built by getPrintOptionsBIPReport, or null when the
            // caller put no such key.
            String pSectionsList = (String)printOptionsHashtable.get("evalSectionList");
            TalentUIUtil.setEL("#{pageFlowScope.pSectionsList}", pSectionsList);
            TalentUIUtil.setEL("#{pageFlowScope.pRptFormat}", pReportFormat);
      
            // At this point each submission flag holds "Y" or "N", set from the operation results
            // or the HR override above.
            if(pWorkerSubmitPerfDocFlag != null && !pWorkerSubmitPerfDocFlag.trim().equals(""))
                TalentUIUtil.setEL("#{pageFlowScope.pWorkerSubmitPerfDocFlag}", pWorkerSubmitPerfDocFlag);
            if(pManagerSubmitPerfDocFlag != null && !pManagerSubmitPerfDocFlag.trim().equals(""))
                TalentUIUtil.setEL("#{pageFlowScope.pManagerSubmitPerfDocFlag}", pManagerSubmitPerfDocFlag);
    }

    public void setPrintGoButton(RichGoButton printGoButton) {
        this.printGoButton = printGoButton;
    }

    public RichGoButton getPrintGoButton() {
        return printGoButton;
    }
    
    /**
     * Adds the print button as a partial target so it is re-rendered and picks up the latest
     * printDisabled value after any selection change.
     */
    public void genericValueChangeListener(ValueChangeEvent valueChangeEvent){
        AdfFacesContext.getCurrentInstance().addPartialTarget(getPrintGoButton());
    }
    
    /**
     * Clears both multi-select lists before leaving. When the flow was opened from DOCMGRVIEW it
     * closes the main task through its binding; in every other case, including a null pCalledFrom,
     * it navigates along the "returnToPD" outcome.
     */
    public void cancelActionListener(ActionEvent actionEvent) {
        TalentUIUtil.setEL("#{bindings.EvalSectionsList.inputValue}", 
                                      null);
        TalentUIUtil.setEL("#{bindings.ParticipantsList.inputValue}", 
                                      null);
        String calledFrom =
            (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pCalledFrom}");
        if(calledFrom != null && "DOCMGRVIEW".equals(calledFrom)){
            PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
        }
        else {
        TalentUIUtil.navigate(actionEvent, 
                              "returnToPD");
        }
    }
    
    public void reportFormatValueChangeListener(ValueChangeEvent valueChangeEvent){
        // A value change event fires before the Update Model phase, so processUpdates pushes the
        // new format into the model now rather than later in the request.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        Object rptFormat = valueChangeEvent.getNewValue();
        // Stores the new format where getPrintOptionsBIPReport and setParametersForReport read it,
        // then refreshes the print button.
        TalentUIUtil.setEL("#{pageFlowScope.pReportFormat}", rptFormat); 
      
        AdfFacesContext.getCurrentInstance().addPartialTarget(getPrintGoButton());
    }

    /**
     * Looks up the data control by name and casts its application module; a data control backed by
     * another module type would fail the cast.
     */
    public PerformanceDocumentUIAMImpl getPerformanceDocumentUIAM() {
        return (PerformanceDocumentUIAMImpl)PerformanceUIUtil.getBindingContainer().findDataControl("PerformanceDocumentUIAMDataControl").getApplicationModule();
      }
    
    
    /**
     * Used as a getter for its side effect: it selects every row of both multi-select lists and
     * returns null.
     */
    public String getInitialMultiSelectList(){
        DCBindingContainer bindings =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        JUCtrlListBinding sectionsList =
            (JUCtrlListBinding)bindings.get("EvalSectionsList");
        JUCtrlListBinding participantsList =
            (JUCtrlListBinding)bindings.get("ParticipantsList");
        TalentViewObjectImpl sectionsIterator = 
             (TalentViewObjectImpl)bindings.findIteratorBinding("PrintOptionVOIterator").getViewObject();
        TalentViewObjectImpl participantsIterator = (TalentViewObjectImpl)bindings.findIteratorBinding("EvalParticipantListVOIterator").getViewObject();
          
        if(sectionsIterator != null){
              // A separate row set iterator is used for counting so the view object's default
              // iterator is not moved; it is closed once the count is taken.
              RowSetIterator rsi = sectionsIterator.createRowSetIterator(null);
              int totalSections = getRowCount(rsi);
              // Indices run from 0 to count minus one, so four sections give {0, 1, 2, 3}, and an
              // empty view object gives an empty array, which clears the selection.
              int[] selectAllSections = new int[totalSections];
              for(int i=0;i<totalSections;i++){
                  selectAllSections[i]=i;
              }
              sectionsList.setSelectedIndices(selectAllSections);
              rsi.closeRowSetIterator();
        }
          
          
        if(participantsIterator !=null){
              RowSetIterator rsi = participantsIterator.createRowSetIterator(null);
              int totalParticipants = getRowCount(rsi);
              int[] selectAllParticipants = new int[totalParticipants];
              for(int i=0;i<totalParticipants;i++){
                  selectAllParticipants[i]=i;
              }
              participantsList.setSelectedIndices(selectAllParticipants);
              rsi.closeRowSetIterator();
        }
        
        return null;
    }
    
    /**
     * True exactly when the user has the privilege for the admin-and-monitor work-area page
     * definition; setParametersForReport uses it to decide the HR override.
     */
    public Boolean isLoggedInAsHR()
      {
        if (checkUserHasRegionPrivilege("oracle.apps.hcm.performance.documents.publicUi.page.AdminAndMonitorWorkAreaPageDef")) {
                  
                    return true;
                }

        else{
                    return false;
                }

    }
    
}
