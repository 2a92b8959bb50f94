/*
 * Backing bean for a worker's own performance documents page, written against ADF Faces and ADF
 * Model. During table rendering, the property getters read the current #{row} and #{tasks} values
 * and return maps that the page uses for each document header and task row: label, action code,
 * disabled flag, styles and due information. User actions come through doAction and the dialog
 * listeners. They either fill the openMainTask action binding's parameters and open a task flow in
 * a dynamic tab, or they launch generation, acknowledgement and next-period popups, or they commit
 * acknowledgement and approval operations and refresh the table. State passes between these steps
 * in pageFlowScope keys such as pEvaluationId, pWorkerId, pStepCode, pTaskAction and pTaskCode, so
 * which values are present depends on what ran earlier. Deep links are handled in order:
 * doActionDeepLink checks the link and may set pValidWorkerFlow to false, then
 * pollRedirectListener either closes the task or calls openTaskDeepLink.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.bean;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPoll;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichTextEditor;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.util.ResetUtils;
import oracle.apps.fnd.applcore.Profile;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.patterns.util.PatternsPublicUtil;
import oracle.apps.hcm.common.core.HcmParams;
import oracle.apps.hcm.common.core.HcmParamsImpl;
import oracle.apps.hcm.common.core.HcmSessionUtil;
import oracle.apps.hcm.people.contextualInfo.ADFUtil;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.InitiateEvaluationUIAMImpl;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.SubmitTrackApproveUIAMImpl;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.WorkerOverviewUIAMImpl;
import oracle.apps.hcm.performance.documents.protectedUiModel.view.PersonDocumentListVORowImpl;
import oracle.apps.hcm.performance.documents.uiModel.applicationModule.ShareAndAckPerfDocUIAMImpl;
import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;
import oracle.apps.hcm.talent.common.publicUi.util.TalentUIUtil;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.topologyManager.client.deployedInfo.EndPointProvider;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Uses members it does not declare, such as handleNavigate, getTransText, getFormattedDate,
 * getDueInfo, getStyles, refreshData, workersListView and the HOUR_OF_DAY_23 family of constants,
 * so those come from EvaluationsBaseBean or its supertypes; overrides of getBindingsForDCB,
 * getTaskAction, handleCloseEvent and the perfDocTable accessors replace base versions.
 */
public class WorkerEvaluationsBean extends EvaluationsBaseBean {
   
    /**
     * Starts as an empty map and is only handed out through getWorkerId; no method of this class
     * puts entries into it.
     */
    public Map workerId=new HashMap(); 
    
    public Map getWorkerId() {
        return workerId;
    }
    /**
     * UI components below are injected by the page through their setters, and the methods here
     * open, hide or repaint them, so each stays null until the page binds it.
     */
    private RichPopup smartNavPopup;
    private RichPanelFormLayout createAdhocDocumentForm;
    private RichPoll pollRedirectBinding;
    private RichPopup pdCreateGoalPlanErrorPopup;

    /**
     * Holds the page binding container once getBindingsForDCB has resolved it, so later lookups
     * reuse the same container instead of evaluating #{bindings} again.
     */
    private BindingContainer bindings;


    /**
     * Overriding the getBindingsForDCB() from base class;
     * the page bindings are looked up once and cached.
     */
    @Override
    public DCBindingContainer getBindingsForDCB() {
        // The first call evaluates #{bindings} against the current FacesContext; every later call
        // returns the cached container, so it reflects the page that was active on that first
        // call.
        if (bindings == null) {
            FacesContext fc = FacesContext.getCurrentInstance();
            bindings =
                    fc.getApplication().evaluateExpressionGet(fc, "#{bindings}",
                                                                                  DCBindingContainer.class);
        }
        // The cast is needed because the field is typed as the plain BindingContainer interface
        // while callers need DCBindingContainer methods like findIteratorBinding.
        return (DCBindingContainer)bindings;
    }

    /**
     * Written only by setIsAction; getTaskProperties declares a local isAction of its own that
     * shadows this field.
     */
    private Boolean isAction = false;
    /**
     * Rebuilt as a new map on every getTaskProperties call, so a caller holding an earlier map
     * does not see later rows' values.
     */
    private HashMap taskProperties = null;
    /**
     * Unlike the other two maps, this one is reused across calls: getNextTaskProperties returns it
     * unchanged while the template period id and assignment id match the ones stored in it.
     */
    private HashMap nextTaskProperties = null;
    /**
     * Recreated at the start of each getCurrentTaskProperties call.
     */
    private HashMap currentTaskProperties = null;
    
    /**
     * Separator placed between the worker name and the document short name in dynamic tab labels,
     * giving "Worker Name: Doc Name".
     */
    String delimiter = ": ";
    private RichPopup generatePerfDocPopup;
    private RichTextEditor shareComments;
    private RichPopup noManagerErrorPopup;
    private RichPopup confirmationPopup;
    private RichPopup ackWarningPopup;
    private RichPopup empAckConfirmPopup;
    private RichPopup empAckMtgPopup;
    private RichPopup empAckConfirmMtgPopup;
    private RichPopup warningForNextPeriodTemplate;
    private RichPopup errorForNextPeriodGoal;
    private RichPopup launchNextPeriodGoalPopup;
    private RichPopup workerSetNextPeriodGoalConfirmationPopup;
    private RichTable perfDocTable;
    private RichTextEditor acknowledgementComments;
    RichPanelGroupLayout taskInfo;


    /**
     * Same separator text as delimiter; doAction and openNextPeriodTaskDynamicTab build their tab
     * labels with this one.
     */
    private String sDelimiter = ": ";
    /**
     * Overwritten by openNextPeriodTaskDynamicTab with the worker name plus separator; doAction
     * and openCurrentStepDynamicTab use locals of the same name and leave the field alone.
     */
    private String sWorkerName = "";
    /**
     * Filled by invokeSmartNav with personId and, when available, assignmentId before the smart
     * navigation popup opens; the page reads it through getPersonContextMap.
     */
    private Map personContextMap = new HashMap();

    /**
     * Step codes matched against the SmartStepCode of task rows; getTaskProperties converts codes
     * with valueOf, so a code not listed here throws IllegalArgumentException, and MGREVAL, FAPPR
     * and SAPPR have no case there, which leaves their properties at the defaults. ANY is assigned
     * for bypassed steps only.
     */
    private enum StepCode {
        CONFCRIT, WSEVAL, MGREVAL, MNG_PCPN_FEEDBACK, SHRPDOC, FF, NXTPG, CONDMET, FAPPR, SAPPR, ANY;
    }

    /**
     * getTaskProperties also converts statuses with valueOf; PD_NOT_CREATED and COMP_BYPASSED are
     * never read from data here but are assigned in code when the evaluation is missing or the
     * step was bypassed.
     */
    private enum StepStatus {
        NOTSTR, READY, INPROG, COMP, COMP_EVAL_READONLY, COMP_EVAL_EDITABLE, COMP_BYPASSED, PD_NOT_CREATED;
    }
    
    /**
     * Inline CSS for the document header background, chosen in getNextTaskProperties from whether
     * the evaluation status code is COMP.
     */
    private static final String STYLE_PERF_DOC_COMPLETE = "background-color:#B0B0B0;";
    private static final String STYLE_PERF_DOC_NOT_COMPLETE = "background-color:#E0E0E0;";
    /**
     * Inline CSS for the task info text; the greyed style is switched in for completed and
     * bypassed steps.
     */
    private static final String STYLE_TASK_INFO_BOLD = "color:#4D4D4D;";
    private static final String STYLE_TASK_INFO_GREYED = "font-weight:normal;color:#B3B3B3;";
       
    /**
     * Looks up an iterator by its binding name in the cached page bindings from getBindingsForDCB.
     */
    protected DCIteratorBinding getItrtBindings(String binding) {
        DCIteratorBinding outIterBinding = getBindingsForDCB().findIteratorBinding(binding);
        return outIterBinding;
    }


    /**
     * Each time JSF binds this editor, its current value is also written to
     * pageFlowScope.pSharingComments, so that scope key holds whatever the editor held at bind
     * time.
     */
    public void setShareComments(RichTextEditor shareComments) {
        TalentUIUtil.setEL("#{pageFlowScope.pSharingComments}", shareComments.getValue());
        this.shareComments = shareComments;
    }

    public Map getPersonContextMap() {
        return personContextMap;
    }

    public RichTextEditor getShareComments() {
        return shareComments;
    }

    public void setAckWarningPopup(RichPopup ackWarningPopup) {
        this.ackWarningPopup = ackWarningPopup;
    }

    public RichPopup getAckWarningPopup() {
        return ackWarningPopup;
    }

    /**
     * Same pattern as setShareComments: binding the editor pushes its value into
     * pageFlowScope.pAcknowledgementComments.
     */
    public void setAcknowledgementComments(RichTextEditor acknowledgementComments) {
        PerformanceUIUtil.setEL("#{pageFlowScope.pAcknowledgementComments}",
                                acknowledgementComments.getValue());
        this.acknowledgementComments = acknowledgementComments;
    }

    public RichTextEditor getAcknowledgementComments() {
        return acknowledgementComments;
    }

    public void setEmpAckConfirmPopup(RichPopup empAckConfirmPopup) {
        this.empAckConfirmPopup = empAckConfirmPopup;
    }

    public RichPopup getEmpAckConfirmPopup() {
        return empAckConfirmPopup;
    }

    public void setEmpAckConfirmMtgPopup(RichPopup empAckConfirmMtgPopup) {
        this.empAckConfirmMtgPopup = empAckConfirmMtgPopup;
    }

    public RichPopup getEmpAckConfirmMtgPopup() {
        return empAckConfirmMtgPopup;
    }

    public void setEmpAckMtgPopup(RichPopup empAckMtgPopup) {
        this.empAckMtgPopup = empAckMtgPopup;
    }

    public RichPopup getEmpAckMtgPopup() {
        return empAckMtgPopup;
    }
      
    /**
     * Cancelling the meeting acknowledgement popup only repaints the document table so any row
     * state shown before the popup is redrawn.
     */
    public void handleMtgAckCancel(PopupCanceledEvent popupCanceledEvent) {
        AdfFacesContext.getCurrentInstance().addPartialTarget(perfDocTable);
    }
   /**
    * Smart Navigation 
    * @param actionEvent : Triggering Component
    */
      public void invokeSmartNav(ActionEvent actionEvent) {
          // Assignment id comes from the AssignmentId1 binding and may be null; the person id
          // comes from pageFlowScope.pWorkerId.
          Long assignmentId=(Long)ADFUtil.evaluateEL("#{bindings.AssignmentId1.inputValue}");
          Long personId = null;
          
          // pWorkerId may hold a Long or a numeric String, so both are accepted; "123" becomes
          // 123L, and any other type leaves personId null.
          if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}") instanceof Long) {
            personId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
          } else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}") instanceof String) {
            personId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
          }

          // personId is stored even when null, replacing any earlier value in the shared map.
          getPersonContextMap().put("personId", personId);
          // assignmentId is only written when present, so when it is null the map keeps the
          // assignment id from an earlier call.
          if (assignmentId != null){
              getPersonContextMap().put("assignmentId", assignmentId);
          }
        // Both flags are set to "Y" before the popup opens so the popup content is built with them
        // in place.
        ADFUtil.setEL("#{requestScope.refresh}", "Y");
        ADFUtil.setEL("#{pageFlowScope.showPersonContextInfo}", "Y");
        // The popup is anchored to the component that fired the event and aligned after its start
        // edge.
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, actionEvent.getComponent());
        hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                  RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_START);
        PatternsPublicUtil.invokePopup(smartNavPopup, hints);        
    }
    
      public void setSmartNavPopup(RichPopup smartNavPopup) {
          this.smartNavPopup = smartNavPopup;
      }

      public RichPopup getSmartNavPopup() {
          return smartNavPopup;
      }

    /**
       * Method called on Add Ad hoc Evaluation UI Shell button
       * @param actionEvent
       */

        @Override
      public void invokeAddAdhocEvaluation(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this,"Entering invokeAddAdhocEvaluation method",AppsLogger.FINER);

        // The ad hoc form is reset first so values from an earlier attempt do not show in the new
        // popup.
        cancelAdhocCreateDocument(null);
        Long pAssignmentId =
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.WorkerAssignmentId.inputValue}");
        // The worker's assignment id is copied into pageFlowScope.pAssignmentId ahead of the
        // manager list initialisation and review period setup that follow.
        PerformanceUIUtil.setEL("#{pageFlowScope.pAssignmentId}", pAssignmentId);
        PerformanceUIUtil.invokeEL("#{bindings.initWorkersAssignmentManagerVO.execute}");
        PerformanceUIUtil.setEL("#{bindings.WorkersManagerListName.inputValue}", null);
        PerformanceUIUtil.invokeEL("#{bindings.setAdhocDocumentCreateVOReviewPeriod.execute}");
        BindingContainer bindings = PerformanceUIUtil.getBindings();
        OperationBinding operationBinding = bindings.getOperationBinding("isAdhocTemplateEmpty");
        // The operation result is unboxed into a primitive, so isAdhocTemplateEmpty must return a
        // Boolean; a null result would throw NullPointerException here.
        boolean adhocTemplateLovEmpty = (Boolean)operationBinding.execute();
        PerformanceUIUtil.setEL("#{pageFlowScope.pAdhocTemplateLovEmpty}", adhocTemplateLovEmpty);
        // The popup opens last, after the manager list, review period and empty-template flag are
        // all set.
        PatternsPublicUtil.invokePopup(getGenerateAdhocPerfDocPopup(), null);

        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this,"Leaving invokeAddAdhocEvaluation method",AppsLogger.FINER);
      }


      /**Method is to trigger when the review period filter value is changed
       * @param valueChangeEvent
       */
      public void onFilterReviewPeriodChange(ValueChangeEvent valueChangeEvent) {
          // A value change event fires before the model update phase, so processUpdates pushes the
          // new filter value into the model now; otherwise applyWorkerOverviewFilters would read
          // the old value.
          valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
          // The returned Boolean is unboxed in the test below, so the operation must not return
          // null.
          Boolean newFiltersApplied = (Boolean)TalentUIUtil.invokeEL("#{bindings.applyWorkerOverviewFilters.execute}");
          // The worker list is repainted only when the operation reports that filters changed.
          if (newFiltersApplied) {
              AdfFacesContext.getCurrentInstance().addPartialTarget(workersListView);  // add partial target to workerlistview panel collection component
          }
      }


      /**
       * Method is to call when the drop down value of reviewperiod changes in the popup of create ad hoc document.
       * @param valueChangeEvent
       */
      public void onReviewPeriodChange(ValueChangeEvent valueChangeEvent) {
        // As in the filter listener, the new review period is pushed into the model before the
        // dependent fields are reset.
        valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
        // Changing the period clears the create and include-worker flags so the user must go
        // through those choices again for the new period.
        PerformanceUIUtil.setEL("#{pageFlowScope.pCreate}", false);
        PerformanceUIUtil.setEL("#{pageFlowScope.pIncludeWorker}", false);
        // Resets the other ad hoc create fields because they belong to the previously chosen
        // period.
        PerformanceUIUtil.invokeEL("#{bindings.resetAdhocDocumentCreateVOFields.execute}");
        BindingContainer bindings = PerformanceUIUtil.getBindings();
        OperationBinding operationBinding = bindings.getOperationBinding("isAdhocTemplateEmpty");
        boolean adhocTemplateLovEmpty = (Boolean)operationBinding.execute();
        // The form and both continue buttons are repainted so they show the reset values and
        // flags.
        AdfFacesContext.getCurrentInstance().addPartialTarget(getCreateAdhocDocumentForm());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getCreateContinueButton());
        AdfFacesContext.getCurrentInstance().addPartialTarget(getCreateContinueButton2());
      }


      public void setCreateAdhocDocumentForm(RichPanelFormLayout createAdhocDocumentForm) {
            this.createAdhocDocumentForm = createAdhocDocumentForm;
        }

      public RichPanelFormLayout getCreateAdhocDocumentForm() {
            return createAdhocDocumentForm;
        }


      // Below method is to redirect call for Taskflow closure/Task list open task
      public void pollRedirectListener(PollEvent pollEvent) {
        // A negative interval stops the poll, so this redirect runs once per page load.
        getPollRedirectBinding().setInterval(-1);
          //Below code is added if a flow does not have an association of worker
          Boolean isValidFlow = (Boolean)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pValidWorkerFlow}");
          // Only an explicit false, set by doActionDeepLink when the link fails a check, closes
          // the main task; a null flag, meaning no check failed, goes on to open the linked task.
          if( isValidFlow != null && isValidFlow.equals(false)){
              FacesContext fc = FacesContext.getCurrentInstance();
              ELContext elc = fc.getELContext();
              ExpressionFactory ef = fc.getApplication().getExpressionFactory();
              // The closeMainTask binding is resolved through EL and invoked directly, without
              // going through handleNavigate.
              ValueExpression valExp = ef.createValueExpression(elc,"#{bindings.closeMainTask}",Object.class);
              JUCtrlActionBinding methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);
              methodBinding.invoke();
          }
          else{
              // Valid deep links open the document's current task; see openTaskDeepLink.
              openTaskDeepLink();
          }
        
      }

      public void setPollRedirectBinding(RichPoll pollRedirectBinding) {
        this.pollRedirectBinding = pollRedirectBinding;
      }

      public RichPoll getPollRedirectBinding() {
        return pollRedirectBinding;
      }

      public void resetGeneratePerfDocPopup(ActionEvent actionEvent) {
        // ResetUtils clears submitted but not yet applied values inside the popup so it does not
        // show stale input when reopened.
        ResetUtils.reset(this.getGeneratePerfDocPopup());
      }


        public void setPdCreateGoalPlanErrorPopup(RichPopup pdCreateGoalPlanErrorPopup) {
            this.pdCreateGoalPlanErrorPopup = pdCreateGoalPlanErrorPopup;
        }

        public RichPopup getPdCreateGoalPlanErrorPopup() {
            return pdCreateGoalPlanErrorPopup;
        }

    public void setIsAction(Boolean isAction) {
      this.isAction = isAction;
    }

    /**
     * Called from EL once per task row while the task list renders, so #{row} is the document and
     * #{tasks} is the step. It returns a new map with IsDisabled, TaskInfoStyle, ActionButtonStyle
     * and getDueInfo's keys always present, and with IsAction, Label, TaskAction and Tooltip
     * present only when a case set them.
     */
    public HashMap getTaskProperties() {
      taskProperties = new HashMap();
      
      // Getting required vars
      Long evaluationId = (Long)TalentUIUtil.evaluateEL("#{row.EvaluationId}");
      // Side effect: each rendered task row writes its evaluation id to
      // pageFlowScope.pEvaluationId, so after rendering the scope holds the last row's id.
      TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}", evaluationId);
      
      
      // evalStepId is read here but nothing below uses it.
      Long evalStepId = (Long)TalentUIUtil.evaluateEL("#{tasks.EvalStepId}");
      String taskCode = (String)TalentUIUtil.evaluateEL("#{tasks.SmartStepCode}");
      String taskStatus = (String)TalentUIUtil.evaluateEL("#{tasks.TaskStatus}");
      String taskInfoStyle = STYLE_TASK_INFO_BOLD;
      // A missing status is treated as not started.
      if (taskStatus == null) {
        taskStatus = StepStatus.NOTSTR.toString();
      }
      String stepSubStatus = (String)TalentUIUtil.evaluateEL("#{tasks.StepSubStatus}");
      // An empty string stands in for a missing sub-status so the BYPASSED comparison below needs
      // no null check.
      if (stepSubStatus == null) {
        stepSubStatus = "";
      }
      
      // Setting default values for outgoing vars
      Boolean isAction = null;
      Boolean isDisabled = false;
      String label = null;
      String taskAction = null;
      String tooltip = null;
      // Default button style from the inherited style map; the COMP cases set the same key again.
      String actionButtonStyle = (String)this.getStyles().get("ACTION_BUTTON");
      
      // if evaluation id is null, we need to generate it
      if (evaluationId == null) {
        // With no evaluation yet, every step is treated as PD_NOT_CREATED whatever its own status
        // says.
        taskStatus = StepStatus.PD_NOT_CREATED.toString();
      }
      
      // Bypass is checked after the null-evaluation rule and overrides both code and status; a
      // WSEVAL step in READY with sub-status BYPASSED becomes ANY with COMP_BYPASSED and shows the
      // bypass date.
      if ("BYPASSED".equals(stepSubStatus)) {
        taskCode = StepCode.ANY.toString();
        taskStatus = StepStatus.COMP_BYPASSED.toString();
      }
      
    // Determine what to display based on step and step status
    switch (StepCode.valueOf(taskCode)) {
    case CONFCRIT:
     // Confirm-criteria step: not started shows a disabled placeholder, ready and in-progress open
     // the task, and completed opens it for viewing with the completion date as tooltip.
     switch (StepStatus.valueOf(taskStatus)) {
        case NOTSTR:
          isAction = false;
          isDisabled = true;
          label = this.getTransText( "OText.NotAvailableYet", "GenBundle" );
          break;
        case READY:
          isAction = true;
          isDisabled = false;
          label = this.getTransText( "Action.Begin", "GenBundle" );
          taskAction = "OPEN_TASK";
          break;
          
        case INPROG:
          isAction = true;
          isDisabled = false;
          label = this.getTransText( "Action.Continue1", "CommBundle" );
          taskAction = "OPEN_TASK";
          break;
        
        case COMP:
          isAction = true;
          isDisabled = false;
          label = this.getTransText( "Action.View.ViewObject", "CommBundle" );
          taskAction = "OPEN_TASK";
          // Tooltip reads "<Date Completed label>: <formatted completion date>", formatted by the
          // inherited getFormattedDate.
          tooltip = this.getTransText( "AltTxt.DateCompleted", "GenBundle" ) + ": " + 
                    this.getFormattedDate( (java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
          // Completed steps are drawn with the greyed text style.
          taskInfoStyle = STYLE_TASK_INFO_GREYED;
          actionButtonStyle = (String)this.getStyles().get("ACTION_BUTTON");
          break;
          
        // Before the document exists only its first non-parallel step may start generation; if
        // that step is CONFCRIT, the CONFCRIT row gets Begin with LAUNCH_GENERATE_PD and other
        // rows stay disabled.
        case PD_NOT_CREATED:
          
          // Asks the model which step code is the document's first non-parallel step.
          String firstNonOptionalStep = (String)TalentUIUtil.invokeEL("#{bindings.getPerfDocFirstNonParallelStepCode.execute}");
          // Indicates whether this step is the first non-parallel step of the document
          boolean isFirstNonOptionalStep = false;
          // The step code is already known to be non-null here, since valueOf has accepted it.
          if (firstNonOptionalStep != null && taskCode != null && taskCode.equals(firstNonOptionalStep)) {
            isFirstNonOptionalStep = true;
          }
          if (isFirstNonOptionalStep) {
            isAction = true;
            isDisabled = false;
            label = this.getTransText("Action.Begin", "GenBundle");
            taskAction = "LAUNCH_GENERATE_PD";
            break;
          } else {
            // We disable the action button if we don't have any action to perform
            isAction = false;
            isDisabled = true;
            label = this.getTransText("OText.NotAvailableYet", "GenBundle");
            break;
          }
        // These statuses keep the default values set above.
        case COMP_EVAL_READONLY:
        case COMP_EVAL_EDITABLE:
          break;
      } // Switch
      
      break;
    // Worker self-evaluation follows the same pattern as confirm criteria, except for the
    // PD_NOT_CREATED rule below.
    case WSEVAL:
      switch (StepStatus.valueOf(taskStatus)) {
        case NOTSTR:
          isAction = false;
          isDisabled = true;
          label = this.getTransText( "OText.NotAvailableYet", "GenBundle" );
          break;
        case READY:
          isAction = true;
          isDisabled = false;
          label = this.getTransText( "Action.Begin", "GenBundle" );
          taskAction = "OPEN_TASK";
          break;
        case INPROG:
          isAction = true;
          isDisabled = false;
          label = this.getTransText( "Action.Continue1", "CommBundle" );
          taskAction = "OPEN_TASK";
          break;
        case COMP:
          isAction = true;
          isDisabled = false;
          label = this.getTransText( "Action.View.ViewObject", "CommBundle" );
          tooltip = this.getTransText( "AltTxt.DateCompleted", "GenBundle" ) + ": " +
                    this.getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
          taskAction = "OPEN_TASK";
          taskInfoStyle = STYLE_TASK_INFO_GREYED;
          actionButtonStyle = (String)this.getStyles().get("ACTION_BUTTON");
          break;
          
        case PD_NOT_CREATED:
          // Reads whether worker and manager evaluations may run concurrently; "Y" enables that
          // rule.
          String concurrentFlag = (String)TalentUIUtil.invokeEL("#{bindings.getWkrAndMgrEvalsConcurrentConfig.execute}");
          String firstStepCode = (String)TalentUIUtil.invokeEL("#{bindings.getPerfDocFirstNonParallelStepCode.execute}");
          // Indicates whether this step is the first non-parallel step of the document
          boolean isFirstStep = false;
          // taskCode cannot be null here because the switch already converted it.
          if (firstStepCode != null && taskCode.equals(firstStepCode)) {
            isFirstStep = true;
          }
          // Self-evaluation can also start generation when the manager evaluation is the first
          // non-parallel step and the two run concurrently; for example, with a first step of
          // MGREVAL and a flag of "Y", the WSEVAL row gets Begin, and with "N" it stays disabled.
          if (isFirstStep || (StepCode.MGREVAL.toString().equals(firstStepCode) && "Y".equals(concurrentFlag))) {
            isAction = true;
            isDisabled = false;
            label = this.getTransText("Action.Begin", "GenBundle");
            taskAction = "LAUNCH_GENERATE_PD";
            break;
          } else {
            // We disable the action button if we don't have any action to perform
            isAction = false;
            isDisabled = true;
            label = this.getTransText("OText.NotAvailableYet", "GenBundle");
            break;
          }
        case COMP_EVAL_READONLY:
        case COMP_EVAL_EDITABLE:
          break;
      } // Switch
    
    break;
    
    // Participant feedback is the one step whose not-started status is actionable: both NOTSTR and
    // PD_NOT_CREATED start generation.
    case MNG_PCPN_FEEDBACK:
      switch (StepStatus.valueOf(taskStatus)) {
        // Not started still offers Begin and launches document generation.
        case NOTSTR:
          isAction = true;
          isDisabled = false;
          label = this.getTransText("Action.Begin", "GenBundle");
          taskAction = "LAUNCH_GENERATE_PD";
          break;
        case READY:
          isAction = true;
          isDisabled = false;
          label = this.getTransText( "Action.Begin", "GenBundle" );
          taskAction = "OPEN_TASK";
          break;
        case INPROG:
          isAction = true;
          isDisabled = false;
          label = this.getTransText( "Action.Continue1", "CommBundle" );
          taskAction = "OPEN_TASK";
          break;
        case COMP:
          isAction = true;
          isDisabled = false;
          label = this.getTransText( "Action.View.ViewObject", "CommBundle" );
          tooltip = this.getTransText( "AltTxt.DateCompleted", "GenBundle" ) + ": " +
                    this.getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
          taskAction = "OPEN_TASK";
          taskInfoStyle = STYLE_TASK_INFO_GREYED;
          actionButtonStyle = (String)this.getStyles().get("ACTION_BUTTON");
          break;
          
        // Same as NOTSTR: with no document the step launches generation.
        case PD_NOT_CREATED:
          isAction = true;
          isDisabled = false;
          label = this.getTransText("Action.Begin", "GenBundle");
          taskAction = "LAUNCH_GENERATE_PD";
          break;
        case COMP_EVAL_READONLY:
        case COMP_EVAL_EDITABLE:
          break;
      } // Switch
    
      break;
      
     // Share/acknowledge step: its ready and in-progress display depends on the manager's share
     // status, and completion shows only the date.
     case SHRPDOC:
       switch (StepStatus.valueOf(taskStatus)) {
       case NOTSTR:
         isAction = false;
         isDisabled = true;
         label = this.getTransText("OText.NotAvailableYet", "GenBundle");
         break;
       case READY:
       case INPROG:        
         // Reads the manager side status of the share step from the model.
         String mgrShareTaskStatus = (String)PerformanceUIUtil.invokeEL("#{bindings.managerShareStatus.execute}");
         // Manager has not shared yet: the View label shows but the button is disabled and has no
         // action.
         if (mgrShareTaskStatus == null) {
           isAction = true;
           isDisabled = true;
           label = this.getTransText("Action.View.ViewObject", "CommBundle");
           tooltip = label;
           break;
         } else if (mgrShareTaskStatus.equals(StepStatus.INPROG.toString())) {
           isAction = true;
           isDisabled = false;
           label = this.getTransText("Action.View.ViewObject", "CommBundle");
           taskAction = "OPEN_TASK";
           tooltip = label;
           break;
         } else if (mgrShareTaskStatus.equals(StepStatus.COMP.toString())) {
           isAction = true;
           isDisabled = false;
           label = this.getTransText("Action.Begin", "GenBundle");
           taskAction = "OPEN_TASK";
           tooltip = label;
           break;
         }
         // Any other manager status leaves the defaults, so no label, an enabled button and no
         // action.
         break;
       
       // Completed share: the label itself becomes the completion date and the button is disabled.
       case COMP:
         isAction = false;
         isDisabled = true;
         label =this.getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
                this.getFormattedDate( (java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
         taskInfoStyle = STYLE_TASK_INFO_GREYED;
         break;
       
       case PD_NOT_CREATED:
          isAction = false;
          isDisabled = true;
          label = this.getTransText("OText.NotAvailableYet", "GenBundle");
          break;
       case COMP_EVAL_READONLY:
       case COMP_EVAL_EDITABLE:
          break;
       } // Switch
       
       break;
      
      // Meeting step: ready and in-progress use MGR_INDICATE_MTG_HELD, which doAction turns into
      // the meeting acknowledgement popup rather than opening a task flow.
      case CONDMET:
        
        switch (StepStatus.valueOf(taskStatus)) {
        case NOTSTR:
          isAction = false;
          isDisabled = true;
          label = this.getTransText("OText.NotAvailableYet", "GenBundle");
          break;
        // Ready and in-progress are handled the same way.
        case READY:
        case INPROG:
          isAction = true;
          isDisabled = false;
          label = this.getTransText("Action.Begin", "GenBundle");
          // This action code is handled by doAction, which shows the empAckMtgPopup.
          taskAction = "MGR_INDICATE_MTG_HELD";
          tooltip = label;
          break;
        // Completion disables the step and shows the completion date as its label, as for SHRPDOC.
        case COMP:
          isAction = false;
          isDisabled = true;
          label =this.getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
                 this.getFormattedDate( (java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
          taskInfoStyle = STYLE_TASK_INFO_GREYED;
          actionButtonStyle = (String)this.getStyles().get("ACTION_BUTTON");
          break;
        case PD_NOT_CREATED:
          isAction = false;
          isDisabled = true;
          label = this.getTransText("OText.NotAvailableYet", "GenBundle");
          break;
        case COMP_EVAL_READONLY:
        case COMP_EVAL_EDITABLE:
          break;
        } // Switch
        
        break;
        
        // Final feedback opens its task flow while ready or in progress, and becomes a disabled
        // date label when complete.
        case FF:
          switch (StepStatus.valueOf(taskStatus)) {
            case NOTSTR:
              isAction = false;
              isDisabled = true;
              label = this.getTransText("OText.NotAvailableYet", "GenBundle");
              break;
            
            case READY:
              isAction = true;
              isDisabled = false;
              label = this.getTransText( "Action.Begin", "GenBundle" );
              taskAction = "OPEN_TASK";
              break;
              
            case INPROG:
              isAction = true;
              isDisabled = false;
              label = this.getTransText( "Action.Continue1", "CommBundle" );
              taskAction = "OPEN_TASK";
              break;
            
            // Unlike CONFCRIT and WSEVAL, a completed FF step cannot be reopened from the task
            // list.
            case COMP:
              isAction = false;
              isDisabled = true;
              label =this.getTransText("AltTxt.DateCompleted", "GenBundle") + ": " +
                     this.getFormattedDate( (java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
              taskInfoStyle = STYLE_TASK_INFO_GREYED;
              actionButtonStyle = (String)this.getStyles().get("ACTION_BUTTON");
              break;
            
            case PD_NOT_CREATED:
              isAction = false;
              isDisabled = true;
              label = this.getTransText("OText.NotAvailableYet", "GenBundle");
              break;
            case COMP_EVAL_READONLY:
            case COMP_EVAL_EDITABLE:
              break;
          } // Switch
          break;
        
        // Next-period goal step: not started and no-document both launch generation, which
        // doAction routes to launchGenerateWorkerNextPeriodGoal for this code.
        case NXTPG:
          
          switch (StepStatus.valueOf(taskStatus)) {
            // Not started is actionable here, as for MNG_PCPN_FEEDBACK.
            case NOTSTR:
              isAction = true;
              isDisabled = false;
              label = this.getTransText("Action.Begin", "GenBundle");
              taskAction = "LAUNCH_GENERATE_PD";
              break;
            
            // Ready and in-progress both show Continue.
            case READY:
            case INPROG:
              isAction = true;
              isDisabled = false;
              label = this.getTransText( "Action.Continue1", "CommBundle" );
              taskAction = "OPEN_TASK";
              break;
            
           case COMP:
             isAction = true;
             isDisabled = false;
             label = this.getTransText( "Action.View.ViewObject", "CommBundle" );
             tooltip = this.getTransText( "AltTxt.DateCompleted", "GenBundle" ) + ": " +
                       this.getFormattedDate((java.sql.Date)TalentUIUtil.evaluateEL("#{tasks.StepCompletionDate}"));
             taskAction = "OPEN_TASK";
             taskInfoStyle = STYLE_TASK_INFO_GREYED;
             actionButtonStyle = (String)this.getStyles().get("ACTION_BUTTON");
             break;
            
            case PD_NOT_CREATED:
              isAction = true;
              isDisabled = false;
              label = this.getTransText("Action.Begin", "GenBundle");
              taskAction = "LAUNCH_GENERATE_PD";
              break;
            case COMP_EVAL_READONLY:
            case COMP_EVAL_EDITABLE:
              break;
          }
            
          break;
      
        // ANY is set only by the bypass branch above, which also sets COMP_BYPASSED, so on that
        // path this inner switch always hits its single case.
        case ANY:
          
          switch (StepStatus.valueOf(taskStatus)) {
            // The bypass date is also stored raw under ActionPerformedDate for the page.
            case COMP_BYPASSED:
              Date actionPerformedDate = (Date)TalentUIUtil.evaluateEL("#{tasks.ActionPerformedDate}");
              taskProperties.put("ActionPerformedDate", actionPerformedDate);
              // The user's preferred date pattern is used when set; otherwise a fallback that
              // prints the full month name, two-digit day and four-digit year.
              String dateFormat =
                  (String)TalentUIUtil.evaluateEL("#{applCorePrefs.dateFormatPattern}");
              String actionDate = "";
              if (actionPerformedDate != null) {
                // Use a generic format if no date format pattern is set
                if (dateFormat == null) {
                  dateFormat = "MMMMM dd, yyyy";
                }
                // SimpleDateFormat is created per call; with a null action date the label ends
                // with an empty date part.
                SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
                // Format the bypass date for display
                actionDate = formatter.format(actionPerformedDate);
              }
              // Bypassed steps are not drawn as an action button and are not disabled, yet still
              // carry OPEN_TASK as their action.
              isAction = false;
              isDisabled = false;
              label = this.getTransText( "Link.BypassedDate", "GenBundle" ) + ": " + actionDate;
              taskAction = "OPEN_TASK";
              taskInfoStyle = STYLE_TASK_INFO_GREYED;
              break;
          }
          break;
      }
       
       // Due date and related values come from the current task row and are turned into display
       // keys by the inherited getDueInfo.
       Date dueDate = (Date)TalentUIUtil.evaluateEL("#{tasks.TaskDueDate}");
       Integer alertLevel = (Integer)TalentUIUtil.evaluateEL("#{tasks.AlertLevel}");
       Integer dueInDays = (Integer)TalentUIUtil.evaluateEL("#{tasks.DueInDays}");
       alertLevel = 0;
       taskProperties.putAll(getDueInfo(dueDate, alertLevel, dueInDays));
      
      // Optional keys are only added when set, so the page sees a missing key, which EL reads as
      // null, for cases that set nothing.
      if (isAction != null) {
        taskProperties.put("IsAction", isAction);
      }
      if (label != null) {
        taskProperties.put("Label", label);
      }
      if (taskAction != null) {
        taskProperties.put("TaskAction", taskAction);
      }
      
     if (tooltip != null) {
       taskProperties.put("Tooltip", tooltip);
      }     
      // These three keys are always written, even for step codes with no matching case.
      taskProperties.put("IsDisabled", isDisabled);
      taskProperties.put("TaskInfoStyle", taskInfoStyle);
      taskProperties.put("ActionButtonStyle", actionButtonStyle);

      return taskProperties;
    }

    
    /**
     * Decides the header action for an existing or missing evaluation: a missing evaluation gives
     * LAUNCH_GENERATE_PD, CONDMET gives OPEN_TASK only when the model reports the step COMP and
     * MGR_INDICATE_MTG_HELD otherwise (including when no status comes back), and every other code
     * gives OPEN_TASK.
     */
    @Override
    protected String getTaskAction(Long evaluationId, String taskCode) {
        String taskAction = "";
        // A null evaluation id wins over any step code.
        if (evaluationId == null) {
            taskAction = "LAUNCH_GENERATE_PD";
        } else if (evaluationId != null && "CONDMET".equals(taskCode)) {

            String taskStatus = null;
            // For the meeting step the live step status is fetched from the worker overview
            // application module instead of trusting row data.
            WorkerOverviewUIAMImpl workerAM =
                (WorkerOverviewUIAMImpl)(Object)PerformanceUIUtil.getBindingContainer().findDataControl("WorkerOverviewUIAMDataControl").getApplicationModule();
            HashMap stepStatus =
                (HashMap)workerAM.getUpdatedEvalStepInfo(evaluationId, taskCode);          
            if (stepStatus != null) {
                taskStatus = (String)stepStatus.get("StepStatus");
            }
            // Only a completed meeting step is reopened as a task; null or any other status asks
            // the worker to acknowledge the meeting.
            if (StepStatus.COMP.toString().equals(taskStatus)) {
                taskAction = "OPEN_TASK";
            } else {
                taskAction = "MGR_INDICATE_MTG_HELD";
            }
        } else {
            // Non-meeting steps on an existing evaluation always open their task flow.
            taskAction = "OPEN_TASK";
        }
        return taskAction;
    }

    /**
     * Tab folder next to record
     */
    public HashMap getNextTaskProperties() {
      // Get template period id that is passed
      Long tmplPeriodId = (Long)TalentUIUtil.evaluateEL("#{row.TmplPeriodId}");

      // Next task status, next task code and evaluation status are read from the current document
      // row; see how they choose the action below.
      String nextTaskStatus = (String)TalentUIUtil.evaluateEL("#{row.NextTaskStatus}");
      String nextTaskCode = (String)TalentUIUtil.evaluateEL("#{row.NextTaskCode}");
      String evalStatusCode = (String)TalentUIUtil.evaluateEL("#{row.EvalStatusCode}");
      Boolean isDisabled = false;
      String inlineStyle = "";

      Long assignmentId = (Long)TalentUIUtil.evaluateEL("#{row.AssignmentId}");
      // Cache hit when the map was built for the same template period and the same assignment,
      // comparing null assignment ids as equal; repeated EL reads for one row then return the same
      // map without recomputing due info.
      if (nextTaskProperties != null && tmplPeriodId != null &&
          tmplPeriodId.equals(nextTaskProperties.get("TemplatePeriodId")) &&
          (assignmentId == null ? nextTaskProperties.get("AssignmentId") == null :
           assignmentId.equals(nextTaskProperties.get("AssignmentId")))) {
        // if we have properties map, and its for the current template, then return the map and not do anything
        return nextTaskProperties;
      }
      // A new map replaces the cached one, and its stored ids become the key for the next call.
      nextTaskProperties = new HashMap();
      if (nextTaskStatus != null && StepStatus.NOTSTR.toString().equals(nextTaskStatus)) {
        isDisabled = true;
      }

      // A COMP evaluation status selects the complete header style; any other or null status, the
      // not-complete one.
      if (evalStatusCode != null && StepStatus.COMP.toString().equals(evalStatusCode)) {
        inlineStyle = STYLE_PERF_DOC_COMPLETE;
      } else {
        inlineStyle = STYLE_PERF_DOC_NOT_COMPLETE;
      }

      nextTaskProperties.put("HeaderInlineStyle", inlineStyle);

      Date dueDate = (Date)TalentUIUtil.evaluateEL("#{row.DueDate}");
      Integer alertLevel = (Integer)TalentUIUtil.evaluateEL("#{row.AlertLevel}");
      Integer dueInDays = (Integer)TalentUIUtil.evaluateEL("#{row.DueInDays}");
      // Due information for the header comes from the document row, not from a task row.
      nextTaskProperties.putAll(getDueInfo(dueDate, alertLevel, dueInDays));
      
      String taskAction = "";

      Long evaluationId = (Long)TalentUIUtil.evaluateEL("#{row.EvaluationId}");
      // An existing evaluation opens a task unless its next step is NXTPG not yet started; for
      // example, evaluation 5 with next NXTPG/NOTSTR gives LAUNCH_GENERATE_PD, and evaluation 5
      // with next WSEVAL/INPROG gives OPEN_TASK.
      if (evaluationId != null && (!"NXTPG".equals(nextTaskCode) || !"NOTSTR".equals(nextTaskStatus))) {          
          
          // The evaluationId test repeats the outer condition; a meeting step maps to the
          // acknowledgement popup action.
          if (evaluationId != null && "CONDMET".equals(nextTaskCode)) {
              taskAction = "MGR_INDICATE_MTG_HELD";
          } else {
              taskAction = "OPEN_TASK";
          }
          
      } else {
          // No evaluation, or a not-started next-period step, starts document generation.
          taskAction = "LAUNCH_GENERATE_PD";
          
      }
     
      // AssignmentId and TemplatePeriodId are stored so the cache check at the top can recognise
      // the same row later.
      nextTaskProperties.put("AssignmentId", assignmentId);
      nextTaskProperties.put("TaskAction", taskAction);
      nextTaskProperties.put("TemplatePeriodId",
                             TalentUIUtil.evaluateEL("#{row.TmplPeriodId}"));

      return nextTaskProperties;
    }

    // Opens the task flow of the given step in a dynamic tab
    private void openTask(FacesEvent event, String taskCode) {
      // Builds the parameters of the openMainTask action binding, then handleNavigate runs it.
      // taskFlowId names the flow, parametersList holds semicolon-separated name=value pairs,
      // keyList holds the names that identify a reusable instance, and label becomes the tab
      // title.
      FacesContext fc = FacesContext.getCurrentInstance();
      ELContext elc = fc.getELContext();
      ExpressionFactory ef = fc.getApplication().getExpressionFactory();
      ValueExpression valExp =
          ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
      JUCtrlActionBinding methodBinding =
          (JUCtrlActionBinding)valExp.getValue(elc);


      // The binding's own parameter map is filled in place, so the values put here are what the
      // binding sees when it runs.
      Map params = methodBinding.getParamsMap();
      Long evaluationId = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
      TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}" ,evaluationId);
      // Defaults to 0 when pWorkerId is neither a Long nor a String; a numeric String such as
      // "101" becomes 101L.
      Long personId = new Long("0");
      if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}") instanceof Long) {
        personId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
      } else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}") instanceof String) {
        personId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
      }
      // Manager comes from the row's evaluation manager, or from pageFlowScope.pManagerId when the
      // row has none.
      Long managerId = (Long)TalentUIUtil.evaluateEL("#{row.EvalMgrId}");
      if(managerId == null) {
        managerId = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
      }
      String workerName= (String)TalentUIUtil.evaluateEL("#{wkrAsgn.FullName}");
      // By default Initiate Feedback step is showing on task flows so the PD Name
      // pdShortName should be read from tasks first. If not available then get it from row
      String pdShortName= (String)TalentUIUtil.evaluateEL("#{tasks.ShortName}");
      if (pdShortName == null){
          pdShortName = (String)TalentUIUtil.evaluateEL("#{row.ShortName}");
      }
      String tabHeader ="";
      // String concatenation turns a null name into the text "null", so a missing worker or
      // document name shows that way in the tab label.
      tabHeader = workerName + delimiter + pdShortName;

      String taskStatus = (String)TalentUIUtil.evaluateEL("#{tasks.TaskStatus}");
      // When no task row is in context, such as when opening from the document header, the step
      // status is fetched from the model for the given evaluation and step.
      if(taskStatus == null || taskStatus.equals("")){
          //Get the status from AM to retrieve the NextTask task status where 
          //we have the evaluation id. This is needed as task status 
          //is not available on the UI 
          WorkerOverviewUIAMImpl workerAM =
          (WorkerOverviewUIAMImpl)(Object)PerformanceUIUtil.getBindingContainer().findDataControl("WorkerOverviewUIAMDataControl").getApplicationModule();
          HashMap stepStatus =
              (HashMap)workerAM.getUpdatedEvalStepInfo(evaluationId, taskCode);
          if (stepStatus != null) {
              taskStatus = (String)stepStatus.get("StepStatus");
          }
      }        
      
      String popupWarnMsg = "";
      // For a completed step the parameter text gets a fndWarnChanges=false; prefix, which only
      // the WSEVAL and FF lists use; WSEVAL on completed evaluation 42 gives
      // "fndWarnChanges=false;pEvaluationId=42".
      if(StepStatus.COMP.toString().equals(taskStatus)){
          popupWarnMsg="fndWarnChanges=false;";
      }
      // Each step code maps to its own task flow and parameter list; the common parameters follow
      // after the chain.
      if ("WSEVAL".equals(taskCode)) {
          
         params.put("taskFlowId",
                  "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpSelfEvaluationFlow.xml#EmpSelfEvaluationFlow");
         String parameterList=popupWarnMsg+"pEvaluationId=" + evaluationId;
         params.put("parametersList", parameterList);
         params.put("keyList", "pEvaluationId");
      } else if ("CONFCRIT".equals(taskCode)) {
        String initialLoad = "false";
        params.put("taskFlowId",
                   "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpConfirmCriteriaFlow.xml#EmpConfirmCriteriaFlow");
        params.put("parametersList", "pEvaluationId=" + evaluationId + ";pInitialLoad=" + initialLoad);
        params.put("keyList", "pEvaluationId");
      } else if ("MNG_PCPN_FEEDBACK".equals(taskCode)) {
        String invokerRole = "WORKER";
        TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", invokerRole);
        params.put("taskFlowId",
                   "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow");
        params.put("parametersList", "pEvaluationId=" + evaluationId + ";pRoleTypeCode=" + invokerRole);
        params.put("keyList", "pEvaluationId;pRoleTypeCode");
      } else if("SHRPDOC".equals(taskCode)){
        // Manager and person ids are placed in pageFlowScope as well as in the parameter list.
        TalentUIUtil.setEL("#{pageFlowScope.pManagerId}", managerId );
        TalentUIUtil.setEL("#{pageFlowScope.pPersonId}", personId);
        params.put("taskFlowId",
                   "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgePerfDocFlow.xml#EmpAcknowledgePerfDocFlow");
        params.put("parametersList", "pEvaluationId="+evaluationId + ";pPersonId="+personId+";pManagerId="+ managerId);
        params.put("keyList", "pEvaluationId;pPersonId;pManagerId");
      } else if ("CONDMET".equals(taskCode)) {
        taskCode = "WKRCONDMET";
        TalentUIUtil.setEL("#{pageFlowScope.pManagerId}", managerId);
        TalentUIUtil.setEL("#{pageFlowScope.pPersonId}", personId);
        // Worker side is an acknowledgement of the meeting and not conduction. Manager side is a 
        // conduction and acknowledgement
        params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgeMtgFlow.xml#EmpAcknowledgeMtgFlow");
          params.put("parametersList",  "pEvaluationId="+evaluationId + ";pPersonId="+personId+";pManagerId="+managerId);
          params.put("keyList", "pEvaluationId;pPersonId;pManagerId");
      } else if("FF".equals(taskCode)){
        String invokerRole = "WORKER";
        TalentUIUtil.setEL("#{pageFlowScope.pParticipantPersonId}",personId);
        TalentUIUtil.setEL("#{pageFlowScope.pInvokerRole}",invokerRole);
          params.put("taskFlowId",
                     "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/FinalFeedbackFlow.xml#FinalFeedbackFlow");
          params.put("parametersList",
                     "pEvaluationId=" + evaluationId + ";"+popupWarnMsg+"pInvokerRole=" + invokerRole +
                     ";pParticipantPersonId="+personId);
      } else if("NXTPG".equals(taskCode)){
          launchGenerateWorkerNextPeriodGoal(event);
          return;
      } else {
          AppsLogger.write(this, "Nothing to process in this task list", AppsLogger.FINER);
      }
      // Parameters shared by every branch that reaches here: reuse an open tab instance, the
      // worker-plus-document label, and the web application module name.
      params.put("reuseInstance", "true");
      params.put("label", tabHeader);
      params.put("webApp", "ORA_HCM_UI");
      TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}" ,taskCode); 
      // pTaskCode is set before navigation so the opened flow's context can read it.
      handleNavigate(event, methodBinding);      
  }
    /**
     * Opens the document named by a deep link for the signed-in worker: fetches the link's
     * document details, finds the current step, fills openMainTask's parameters for that step's
     * flow, and invokes it, or invokes closeMainTask when the step code is not recognised.
     */
    private void openTaskDeepLink() {
    // The signed-in user's person id becomes pWorkerId, so the flow opens for the current user
    // rather than any worker named in the link.
    Long loggedInWorkerId = HcmSessionUtil.getUserPersonId();
        PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",loggedInWorkerId); 
    // Details such as WorkerId, WorkerName, DocumentName, ManagerId and ReviewPeriodId come from
    // fetchPerfDocParams; missing keys leave the locals null.
    Map propsMap = fetchPerfDocParams();
     
    FacesContext fc = FacesContext.getCurrentInstance();
    ELContext elc = fc.getELContext();
    ExpressionFactory ef = fc.getApplication().getExpressionFactory();
    ValueExpression valExp =
          ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
      JUCtrlActionBinding methodBinding =
          (JUCtrlActionBinding)valExp.getValue(elc);

      Map params = methodBinding.getParamsMap();
    // On the deep link path the evaluation id arrives in pageFlowScope as text, unlike the task
    // list paths where it is a Long.
    String evaluationId = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
      
      Long personId = null;
    if (propsMap.containsKey("WorkerId")){
        personId = (Long)propsMap.get("WorkerId");
        }

      String workerName = null;
      String pdShortName = null;
    if (propsMap.containsKey("WorkerName")){
        workerName = (String)propsMap.get("WorkerName");
        }
    if (propsMap.containsKey("DocumentName")){
        pdShortName = (String)propsMap.get("DocumentName");
        }

      String tabHeader = "";
      // Missing names appear as "null" in the label through string concatenation.
      tabHeader = workerName + delimiter + pdShortName;
      Long managerId =null;
    if (propsMap.containsKey("ManagerId")){
        managerId = (Long)propsMap.get("ManagerId");
        }
      Long reviewPeriodId = null;
    if (propsMap.containsKey("ReviewPeriodId")){
        reviewPeriodId = (Long)propsMap.get("ReviewPeriodId");
        }
      // Fetch task status and task code. Based on the value process the method
  String taskCode = (String)PerformanceUIUtil.invokeEL("#{bindings.getPerfDocCurrentTaskCode.execute}");
  String taskStatus = "";
      
      // A null or empty current step code skips the status lookup and keeps the empty status.
      if (taskCode != null && !taskCode.isEmpty()) {
      // The current step code is published as pCurrentStepCode before the flow opens.
      TalentUIUtil.setEL("#{pageFlowScope.pCurrentStepCode}", taskCode);
          //Get the initialized task status 
          taskStatus = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pTaskStatus}");
      
      // The model's live status, when returned, replaces the value from pTaskStatus; Long.valueOf
      // requires the evaluation id text to be numeric, or it throws NumberFormatException.
      WorkerOverviewUIAMImpl workerAM =
      (WorkerOverviewUIAMImpl)(Object)PerformanceUIUtil.getBindingContainer().findDataControl("WorkerOverviewUIAMDataControl").getApplicationModule();
      HashMap stepStatus =
          (HashMap)workerAM.getUpdatedEvalStepInfo(Long.valueOf(evaluationId), taskCode);
      
      if (stepStatus != null) {
          taskStatus = (String)stepStatus.get("StepStatus");
      }
      }
      
      String popupWarnMsg = "";
      // As in openTask, a completed step adds the fndWarnChanges=false; prefix for the flows that
      // use it.
      if(taskStatus != null && StepStatus.COMP.toString().equals(taskStatus)){
          popupWarnMsg="fndWarnChanges=false;";
      }

      //Implementation for responsive pages
      if  ("Y".equals(Profile.get("HCM_RESPONSIVE_PAGES_ENABLED"))  &&
           "Y".equals(Profile.get("HRA_PERFORMANCE_RESPONSIVE_ENABLED")) &&
           "Y".equals(Profile.get("HRA_PERFORMANCE_DOCUMENT_RESPONSIVE_ENABLED"))){
          String invokerRole = "WORKER";
          params.put("taskFlowId",
                    "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/PerformanceNavigationFlow.xml#PerformanceNavigationFlow");
          params.put("parametersList",
                    "fndWarnChanges=false"+";"+"pEvaluationId="+evaluationId+";"+"pPersonId="+personId+";"+"pTaskCode=" + taskCode+";"+"pManagerId="+managerId+";"+"pRoleTypeCode="+invokerRole);
          params.put("keyList", "pEvaluationId;pPersonId;pTaskCode;pManagerId");
      } 
      else
      if ("".equals(taskCode)) {
          params.put("taskFlowId",
                    "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgePerfDocFlow.xml#EmpAcknowledgePerfDocFlow");
          params.put("parametersList", "pEvaluationId="+evaluationId + ";pPersonId="+personId+";pManagerId="+ managerId+";pDisplayMode=READONLY");
          params.put("keyList", "pEvaluationId;pPersonId;pManagerId");
      }else if ("WSEVAL".equals(taskCode)) {
      params.put("taskFlowId",
                "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpSelfEvaluationFlow.xml#EmpSelfEvaluationFlow");
      String parameterList=popupWarnMsg+"pEvaluationId=" + evaluationId;
      params.put("parametersList", parameterList);
      params.put("keyList", "pEvaluationId");
      } else if ("CONFCRIT".equals(taskCode)) {
      String initialLoad = "false";
      params.put("taskFlowId",
                "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpConfirmCriteriaFlow.xml#EmpConfirmCriteriaFlow");
      params.put("parametersList", "pEvaluationId=" + evaluationId + ";pInitialLoad=" + initialLoad);
      params.put("keyList", "pEvaluationId");
      } else if ("MNG_PCPN_FEEDBACK".equals(taskCode)) {
      String invokerRole = "WORKER";
      TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}", invokerRole);
      params.put("taskFlowId",
                "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow");
      params.put("parametersList", "pEvaluationId=" + evaluationId + ";pRoleTypeCode=" + invokerRole);
      params.put("keyList", "pEvaluationId;pRoleTypeCode");
      } else if("SHRPDOC".equals(taskCode)){
          TalentUIUtil.setEL("#{pageFlowScope.pManagerId}", managerId );
          TalentUIUtil.setEL("#{pageFlowScope.pPersonId}", personId);
          params.put("taskFlowId",
                    "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgePerfDocFlow.xml#EmpAcknowledgePerfDocFlow");
          params.put("parametersList", "pEvaluationId="+evaluationId + ";pPersonId="+personId+";pManagerId="+ managerId);
          params.put("keyList", "pEvaluationId;pPersonId;pManagerId");
      } else if ("CONDMET".equals(taskCode)) {
          TalentUIUtil.setEL("#{pageFlowScope.pManagerId}", managerId);
          TalentUIUtil.setEL("#{pageFlowScope.pPersonId}", personId);
          // Worker side is an acknowledgement of the meeting and not conduction. Manager side is a 
          // conduction and acknowledgement
          params.put("taskFlowId","/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgeMtgFlow.xml#EmpAcknowledgeMtgFlow");
            params.put("parametersList",  "pEvaluationId="+evaluationId + ";pPersonId="+personId+";pManagerId="+managerId);
            params.put("keyList", "pEvaluationId;pPersonId;pManagerId");
      } else if("FF".equals(taskCode)){
          String invokerRole = "WORKER";
          TalentUIUtil.setEL("#{pageFlowScope.pParticipantPersonId}",personId);
          TalentUIUtil.setEL("#{pageFlowScope.pInvokerRole}",invokerRole);
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/FinalFeedbackFlow.xml#FinalFeedbackFlow");
            params.put("parametersList",
                       "pEvaluationId=" + evaluationId + ";"+popupWarnMsg+"pInvokerRole=" + invokerRole +
                       ";pParticipantPersonId="+personId);
      }
      else if("NXTPG".equals(taskCode)){
          return;
      }
      else{
          //call the method to close the taskflow
          valExp =
              ef.createValueExpression(elc, "#{bindings.closeMainTask}", Object.class);
          // Unrecognised or null step codes switch to the closeMainTask binding; the shared
          // parameters below are then put on that binding's map and it is invoked instead.
          methodBinding =
              (JUCtrlActionBinding)valExp.getValue(elc);
      }
      // Shared parameters are added to whichever binding was chosen above.
      params.put("reuseInstance", "true");
      params.put("label", tabHeader);
      params.put("webApp", "ORA_HCM_UI");
      // The binding is invoked directly here rather than through handleNavigate as openTask does.
      methodBinding.invoke();
      // pTaskCode is set only after the binding has run.
      TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}", taskCode);
                   
  }


    /**
     * Starts normal document generation: with no manager on the assignment it shows the no-manager
     * error; otherwise it sets the nominal period dates and opens the generate popup.
     */
    public void launchGeneratePerfDoc() {

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,"Entering launchGeneratePerfDoc action listener method",AppsLogger.FINER);
     
      //get the manager id value
      PerformanceUIUtil.invokeEL("#{bindings.initWorkersAssignmentManagerVO.execute}");
      // The manager is read from the current #{row} after the assignment manager view has been
      // initialised.
      Long managerId = (Long)PerformanceUIUtil.evaluateEL("#{row.ManagerId}");
      
      // Generation needs a manager, so a null manager stops here with the error popup.
      if(managerId == null) {
          PatternsPublicUtil.invokePopup(getNoManagerErrorPopup(), null);
    }
    else{
        // Nominal from and to dates of the template period come from the current row.
        java.util.Date templateFromDate = (Date)PerformanceUIUtil.evaluateEL("#{row.NominalFromDate}");
        java.util.Date templateToDate =
      //getting the nominal to date value (template end date) to consider it as the period end date
          (Date)PerformanceUIUtil.evaluateEL("#{row.NominalToDate}");

        //if the end date is null, then it will not be set and will be left the default value
      if(templateToDate != null){
          // The end date is moved to 23:59:59 of the same day in the server's default time zone,
          // so the whole last day is inside the period; a to-date at midnight becomes that day at
          // 23:59:59.
          Calendar cal = Calendar.getInstance();
          cal.setTime(templateToDate);
          cal.set( Calendar.HOUR_OF_DAY, HOUR_OF_DAY_23 );
          cal.set( Calendar.MINUTE, MINUTE_59 );
          cal.set( Calendar.SECOND, SECOND_59 );
          templateToDate = cal.getTime();
          setNominalToDate(templateToDate);
      }
        // A null start date leaves setNominalFromDate uncalled, keeping the value held from
        // before.
        if(templateFromDate != null){
            // Use the start date of the template period as the from date.
            setNominalFromDate(templateFromDate);
        }
      // The popup opens only after the dates are set so it shows them.
      PatternsPublicUtil.invokePopup(getGeneratePerfDocPopup(), null);

    }
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,"Leaving launchGeneratePerfDoc action listener method",AppsLogger.FINER);

  }
    
    /**
     *This method is called when user perform actions in task list 
     * and wants to open the workflow with current step
     *
     * @param actionEvent
     */
    public void doAction(ActionEvent actionEvent) {

    // Dispatches a task list or header action using the step code and action code the page left in
    // pageFlowScope.
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,"Entering doAction action listener method",AppsLogger.FINER);

    // pStepCode and pTaskAction must already be in pageFlowScope; a null step code skips the
    // read-only branch and goes straight to the action dispatch.
    String taskCode = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");
    String taskAction = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pTaskAction}");
    // Selects the clicked worker and document rows in the model before any branch reads row data.
    this.makePerfDocRowCurrent(null);

    // An empty step code or NO_TASK_CODE, compared ignoring case, always opens the document
    // read-only, whatever the action code says.
    if(taskCode!=null && (taskCode.length()==0  || "NO_TASK_CODE".equalsIgnoreCase(taskCode))){
    //open Sharing of the Performance document
    Long evaluationId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");

    // Same Long or numeric String handling as openTask, defaulting to 0.
    Long workerId = new Long(0);
    if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}") instanceof Long) {
        workerId = (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
    } else if (PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}") instanceof String) {
        workerId = new Long((String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}"));
    }
        

    // Manager falls back to pageFlowScope.pManagerId when the row has no evaluation manager.
    Long managerId = (Long)TalentUIUtil.evaluateEL("#{row.EvalMgrId}");
    if(managerId == null) {
      managerId = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pManagerId}");
    }
    String workerName= (String)TalentUIUtil.evaluateEL("#{wkrAsgn.FullName}");
        // By default Initiate Feedback step is showing on task flows so
        //the PD Name should be read from tasks first. If not available then get it from row
        String pdShortName= (String)TalentUIUtil.evaluateEL("#{tasks.ShortName}");
        if(pdShortName == null){
            pdShortName= (String)TalentUIUtil.evaluateEL("#{row.ShortName}");
        }
    // String.concat is called on the worker name and takes the document name as argument, so both
    // must be non-null here or a NullPointerException is thrown.
    String sWorkerName = workerName.concat(sDelimiter);
    String tabHeader = sWorkerName.concat(pdShortName);

    FacesContext fc = FacesContext.getCurrentInstance();
    ELContext elc = fc.getELContext();
    ExpressionFactory ef = fc.getApplication().getExpressionFactory();
    ValueExpression valExp =
        ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
    JUCtrlActionBinding methodBinding = (JUCtrlActionBinding)valExp.getValue(elc);
    Map params = methodBinding.getParamsMap();
          
      
        // Opens the acknowledgement flow with pDisplayMode=READONLY; no keyList or webApp is set
        // on this path.
        params.put("taskFlowId",
                   "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgePerfDocFlow.xml#EmpAcknowledgePerfDocFlow");
        params.put("parametersList", "pEvaluationId="+evaluationId + ";pPersonId="+workerId+";pManagerId="+ managerId+";pDisplayMode=READONLY");
      
    // Role, manager and display mode are also placed in pageFlowScope for the flow.
    TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}" ,"WORKER");  
    TalentUIUtil.setEL("#{pageFlowScope.pManagerId}" , managerId); 
    TalentUIUtil.setEL("#{pageFlowScope.pDisplayMode}" , "READONLY");
    params.put("reuseInstance", "true");
    params.put("label", tabHeader);
    handleNavigate(actionEvent, methodBinding);
    // Returns before the trailing log call.
    return;
    }else if ("OPEN_TASK".equals(taskAction)) {       
        // Need to open workflow
        openTask(actionEvent, taskCode);
    }
    // Launch the generate PD during first workflow task action
    else if ("LAUNCH_GENERATE_PD".equals(taskAction)) {
        // Generation for the next-period step goes through the next-period checks; every other
        // step uses the normal generate popup.
        if (StepCode.NXTPG.toString().equals(taskCode))
            launchGenerateWorkerNextPeriodGoal( actionEvent);
        else
            launchGeneratePerfDoc();

    } else if ("ACK_PERF_DOC".equals(taskAction)) {
      invokeAcknowledgePerfDoc();
      
    } 
    else if ("MGR_INDICATE_MTG_HELD".equals(taskAction)) {
        // The meeting acknowledgement popup is shown; its dialog listener is
        // updateAcknowledgeMeetingTask.
        PatternsPublicUtil.invokePopup(getEmpAckMtgPopup(), null);
    } 
    else if ("EXPAND_TASK_LIST".equals(taskAction)) {
        // Toggles the task list disclosure of the document table; any other action code does
        // nothing.
        expandHeader();
    } 

    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,"Leaving doAction action listener method",AppsLogger.FINER);
  }
    
    /**
     * Checks a deep link before the flow continues: an empty detail map, a null or CANCELLED
     * status, or a worker id that is missing, not a Long or different from the signed-in user sets
     * pValidWorkerFlow to false; nothing sets it to true. A link for worker 101 opened by user 102
     * therefore closes the task in pollRedirectListener.
     */
    public String doActionDeepLink() {

        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering doAction deep link method", AppsLogger.FINER);
        }

        // fetchPerfDocParams must return a map, since isEmpty is called on it without a null
        // check.
        Map propsMap = fetchPerfDocParams();
        Long loggedInWorkerId = HcmSessionUtil.getUserPersonId();
        // No details found for the evaluation makes the flow invalid.
        if (propsMap.isEmpty()) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pValidWorkerFlow}" ,false);
        }
        Long workerId = null;
        // WorkerId is read only when the key is present; otherwise it stays null and fails the
        // identity check below.
        if (propsMap.containsKey("WorkerId")) {
            try{
                // A value that is not a Long throws ClassCastException, which is caught and
                // treated as a missing worker id.
                workerId = (Long)propsMap.get("WorkerId");
            }catch(Exception e){
                workerId = null;
        }
        }

        String status = (String)propsMap.get("Status");
        // Cancelled documents, or a missing status, may not be opened through a link.
        if (status == null || "CANCELLED".equals(status)) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pValidWorkerFlow}" ,false);
        }

        // The link may only open the signed-in user's own document.
        if (workerId == null || loggedInWorkerId == null ||
            !loggedInWorkerId.equals(workerId)) {
            PerformanceUIUtil.setEL("#{pageFlowScope.pValidWorkerFlow}" ,false);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving doAction deep link method", AppsLogger.FINER);
        }

        // Navigation outcome returned to the task flow after the checks.
        return "doDeepLinkReturn";
    }
    
    
    /**
     * Reads the evaluation id text from pageFlowScope and asks the worker overview application
     * module for the deep-link details of that evaluation.
     */
    public Map fetchPerfDocParams() {

    String evaluationIdStr = (String)TalentUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
            Long evaluationId = null;

            // A blank, missing or non-numeric id leaves evaluationId null, which is still passed
            // to the model call.
            if (evaluationIdStr != null && !"".equals(evaluationIdStr)) {
                try {
                    evaluationId = Long.valueOf(evaluationIdStr);
                } catch (Exception e) {
                    evaluationId = null;
                }
            }
    // The data control is looked up in the current binding entry rather than the cached page
    // bindings.
    DCBindingContainer bindingContainer =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
          DCDataControl dc =
              bindingContainer.findDataControl("WorkerOverviewUIAMDataControl");
          WorkerOverviewUIAMImpl am = (WorkerOverviewUIAMImpl)dc.getDataProvider();
          // The returned map is what doActionDeepLink and openTaskDeepLink read their keys from.
          Map propertiesMap = am.getPerfDocDeepLinkInfo(evaluationId);
          
          return propertiesMap;
    }
    
    /**
     * Toggles task list disclosure for the whole table: if any row is disclosed, all rows
     * collapse; otherwise the first row is disclosed. With two rows open, one click closes both.
     */
    private void expandHeader() {
        Long evaluationId  = null;
        String nextTaskCode = null;
        // Makes the keyed row current before the table's current row is read.
        TalentUIUtil.invokeEL("#{bindings.setCurrentRowWithKey.execute}");
        // The table must be bound to a hierarchical node binding whose current row is a document
        // list row.
        JUCtrlHierNodeBinding tableModel = (JUCtrlHierNodeBinding)perfDocTable.getValue();
        PersonDocumentListVORowImpl r = (PersonDocumentListVORowImpl)tableModel.getRow();
        if (r != null) {
            evaluationId  = r.getEvaluationId() ;
            nextTaskCode = r.getNextTaskCode();
        }
        if (evaluationId != null) {
            RowKeySet rks = perfDocTable.getDisclosedRowKeys();
            // Any disclosed row counts, not only the current one.
            if (rks != null && rks.getSize() > 0) {
                // collapsing the header task folder upon clicking of expand task folder button
                rks.clear();
                // An index of -1 clears the table's current row position after the keys are
                // cleared.
                perfDocTable.setRowIndex(-1);
                setDisclosed(perfDocTable, r, "N");
            } else {
                // expanding of the header task folder upon clicking of expand task folder button
                perfDocTable.setRowIndex(0);
                // Positions the table on row 0 so getRowKey returns that row's key for disclosure.
                rks.add(perfDocTable.getRowKey());
                setDisclosed(perfDocTable, r, "Y");
            }
            // Repaints the table only when the row had an evaluation; rows without one leave
            // disclosure unchanged.
            AdfFacesContext.getCurrentInstance().addPartialTarget(perfDocTable);
        }
    }
    
    /**
     * Sets the value for Disclosed Attribute to the current row based on the passed in table or row.
     * This method assumes that the table is bound to Hierarchical binding. 
     * @param tbl
     * @param row
     * @param value
     */
    private void setDisclosed(RichTable tbl, Row row, String value) {
        // With a table given, the Disclosed flag is written on the current row of the perfDocTable
        // field's hierarchical binding; the row argument is only used when no table is given.
        if (tbl != null) {
            JUCtrlHierNodeBinding tableModel = (JUCtrlHierNodeBinding)perfDocTable.getValue();    
            if (perfDocTable != null && tableModel != null) {
                // The current row must be a document list row for the cast to succeed.
                PersonDocumentListVORowImpl r = (PersonDocumentListVORowImpl)tableModel.getRow();
                if (r != null) {
                    //For  a HeaderRecord  Row set the Disclosed to the value passed
                    r.setDisclosed(value);
        
                    //Process the selections to sync up the selection sets
                    perfDocTable.processUpdates(FacesContext.getCurrentInstance());
                    r.getDisclosed();
                }
            }
        } else 
        if (row != null) {
            // Fallback path writes the attribute by name on the given row.
            row.setAttribute("Disclosed", value);        
        }
    }
    
    /**
     * Next-period goal entry point: needs a manager, a next template period and eligibility, then
     * either opens the existing next-period document or offers to create one. Each failed check
     * shows its popup and returns before the trailing log call.
     */
    public void launchGenerateWorkerNextPeriodGoal(FacesEvent event) {

      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this,"Entering WorkerEvaluationsBean::launchGenerateWorkerNextPeriodGoal action listener method in WorkerEvaluationsBean",AppsLogger.FINER);
        //Shows the next period link in the task list and a warning if the next period template doesn't exist
        Long pNextTemplatePeriodId = new Long("0");
        Long pNextTemplateDefnId = new Long("0");
        Long evalCheckValue = new Long("0");
        String pNextPeriodCustomaryName ="";
        String pNextPeriodCustomaryShortName ="";
        String pEligyFlag="";
        // Next period details are fetched before the manager check, so the lookup runs even when
        // the method stops at the manager error.
        HashMap nextPeriodData =
            (HashMap)PerformanceUIUtil.invokeEL("#{bindings.findNextWorkerTemplatePeriodDetail.execute}");
        
        //get the manager id value
        PerformanceUIUtil.invokeEL("#{bindings.initWorkersAssignmentManagerVO.execute}");
        // The manager id comes from the ManagerId binding after the assignment manager view has
        // been initialised.
        Long managerId = (Long)PerformanceUIUtil.evaluateEL("#{bindings.ManagerId.inputValue}");
        
        Long pAssignmentId =
            (Long)PerformanceUIUtil.evaluateEL("#{bindings.AssignmentId.inputValue}");
        // With no manager nothing is written to pageFlowScope and only the error popup shows.
        if(managerId == null) {
            PatternsPublicUtil.invokePopup(getNoManagerErrorPopup(), null);
            return;
        }
        // The manager is stored before the period checks so later flows can read it.
        PerformanceUIUtil.setEL("#{pageFlowScope.pManagerId}",managerId);
        
        // Each detail is copied into pageFlowScope for the popups and flows that follow; the short
        // name is later read by openNextPeriodTaskDynamicTab for the tab label.
        if (nextPeriodData != null) {
          // Set the valid values in the page flow scope and reuse in the below flow activity
            pNextTemplatePeriodId = (Long)nextPeriodData.get("TEMPLATE_PERIOD_ID");
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextTemplatePeriodId}", pNextTemplatePeriodId);
            PerformanceUIUtil.setEL("#{pageFlowScope.pAssignmentId}", pAssignmentId);
            pNextPeriodCustomaryName = (String)nextPeriodData.get("CUSTOMARY_NAME");
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextCustomaryName}", pNextPeriodCustomaryName);
            pNextPeriodCustomaryShortName = (String)nextPeriodData.get("SHORT_NAME");
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextPeriodCustomaryShortName}", pNextPeriodCustomaryShortName);
            Date pNextPeriodFromDate = (Date)nextPeriodData.get("TEMPLATE_FROM_DATE");
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextCustomaryFromDate}", pNextPeriodFromDate);
            Date pNextPeriodToDate = (Date)nextPeriodData.get("TEMPLATE_TO_DATE");
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextCustomaryToDate}", pNextPeriodToDate);
            pNextTemplateDefnId = (Long)nextPeriodData.get("TEMPLATE_DEFN_ID");
            PerformanceUIUtil.setEL("#{pageFlowScope.pNextTemplateDefnId}", pNextTemplateDefnId);
            pEligyFlag = (String)nextPeriodData.get("ELIG_FLAG");
        }
        //If the next period template doesn't exist then show a warning
        if (pNextTemplatePeriodId == null || pNextTemplatePeriodId <= 0) {
            // A null details map keeps the default 0, and a missing TEMPLATE_PERIOD_ID gives null,
            // so both reach this warning, as does any id of 0 or below.
            PatternsPublicUtil.invokePopup(getWarningForNextPeriodTemplate(), null);
            return;
        }
        else{
            // Only an explicit "N" blocks; a null or any other flag continues.
            if(pEligyFlag != null && pEligyFlag.equals("N")){
                //show the dialog for no eligible
                PatternsPublicUtil.invokePopup(getErrorForNextPeriodGoal(), null);
                return;
                }
            else {
                //Check if next period doc is available to open it or to show the popup for generation of doc.
                FacesContext amfacesContext = FacesContext.getCurrentInstance();
                // Get EL interface
                ExpressionFactory ex = amfacesContext.getApplication().getExpressionFactory();
                // Create a method expression from the action method expression
                MethodExpression mExpression =
                    ex.createMethodExpression(amfacesContext.getELContext(),
                                              "#{bindings.checkExistingNextPeriodDocument.execute}",
                                              String.class,
                                              new Class[] { });
                // Invoke the EL expression; the result is the existing next period evaluation id
                evalCheckValue =
                        (Long)mExpression.invoke(amfacesContext.getELContext(), null);
                
                // A positive id means a next-period document already exists; for example, with
                // period 77, flag "Y" and an id of 0, the creation popup opens instead.
                if (evalCheckValue != null && evalCheckValue>0){
                    PerformanceUIUtil.setEL("#{pageFlowScope.pNextPeriodEvaluationId}", evalCheckValue);                    
                    openNextPeriodTaskDynamicTab(event);
                } else {
                    //Raise  popup to create doc for next period
                    PatternsPublicUtil.invokePopup(getLaunchNextPeriodGoalPopup(), null);
                }
                
            }
        }

        // Reached only when none of the early returns above was taken.
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this,"Leaving WorkerEvaluationsBean::launchGenerateWorkerNextPeriodGoal action listener method in WorkerEvaluationsBean",AppsLogger.FINER);

      }

        /**
         * Creates the next-period goal document and, when the returned evaluation id is positive,
         * shows the confirmation, switches the page from the template table to the step task list,
         * and repaints the affected regions; otherwise it only logs.
         */
        public void generateNextPeriodGoalForWorker(ActionEvent actionEvent) {
            if (AppsLogger.isEnabled(AppsLogger.FINER))
                AppsLogger.write(this,
                                 "Entering  generateNextPeriodGoalForWorker action Event method in WorkerEvaluationsBean",
                                 AppsLogger.FINER);
            Long pEvalId = new Long("0");
            
            // The operation's result is the new evaluation id; null or 0 and below count as
            // failure.
            pEvalId =
                    (Long)PerformanceUIUtil.invokeEL("#{bindings.generateSetNextPeriodGoal.execute}");

            // pNextPeriodEvaluationId is stored so openNextPeriodTaskDynamicTab can open the new
            // document later.
            if (pEvalId != null && pEvalId > 0) { //Evaluation ID
                Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
                pageFlowScope.put("pNextPeriodEvaluationId", pEvalId);
                PatternsPublicUtil.invokePopup(getWorkerSetNextPeriodGoalConfirmationPopup(), null);
                // These two flags swap which table the page shows.
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowTemplateTable}", false);
                PerformanceUIUtil.setEL("#{pageFlowScope.pShowEvalStepsTable}", true);
                // Re-runs the task list query so the new document's steps appear.
                PerformanceUIUtil.invokeEL("#{bindings.executeEvalStepTaskList.execute}");
                AdfFacesContext.getCurrentInstance();
                
                // add partial target to the perfDocTable afte an update                
                AdfFacesContext.getCurrentInstance().addPartialTarget(perfDocTable);
                      
                // Add partialtarget to task panel component to refresh it - this is because the task need to disappear once PD created.
                AdfFacesContext.getCurrentInstance().addPartialTarget(taskInfo);
                
            } else {
              // Failure is only logged at FINER level; no popup is shown.
              AppsLogger.write(this, "Some Exception Happened, Please check the error log",AppsLogger.FINER);
            }
            
            if (AppsLogger.isEnabled(AppsLogger.FINER))
              AppsLogger.write(this,"Leaving  generateNextPeriodGoalForWorker action listener method in WorkerEvaluationsBean",AppsLogger.FINER);

          }

        /**
         * Opens the confirm-criteria flow of the next-period document in a dynamic tab, with
         * pInitialLoad=true. It relies on pNextPeriodCustomaryShortName and
         * pNextPeriodEvaluationId already being in pageFlowScope.
         */
        public void openNextPeriodTaskDynamicTab(FacesEvent event) { 
            if (AppsLogger.isEnabled(AppsLogger.FINER))
                AppsLogger.write(this,
                                 "Entering  openNextPeriodTaskDynamicTab action listener method in WorkerEvaluationsBean",
                                 AppsLogger.FINER);
            // Uses the worker name and short name for the next period document generated
            Long pWorker_Id = new Long("0");
            Long pGetEvaluationId = new Long("0");
            String pPerfTemplateName = null;
            String pWorkerName = "";
            // Set by launchGenerateWorkerNextPeriodGoal; when absent the concat below throws
            // NullPointerException.
            pPerfTemplateName =
                    (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextPeriodCustomaryShortName}");
            pGetEvaluationId =
                    (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pNextPeriodEvaluationId}");
            
          // The worker id comes from the evaluation itself and replaces pWorkerId.
          pWorker_Id = (Long)PerformanceUIUtil.invokeEL("#{bindings.getEvaluationWorkerId.execute}");
          PerformanceUIUtil.setEL("#{pageFlowScope.pWorkerId}",pWorker_Id); 
            
            // Falls back to the DisplayName binding when the model gives no name.
            pWorkerName = (String)PerformanceUIUtil.invokeEL("#{bindings.getWorkerName.execute}");
            if (pWorkerName == null) {
                pWorkerName =
                        (String)PerformanceUIUtil.evaluateEL("#{bindings.DisplayName.attributeValue}");
            }
            
            Map paramMap = new HashMap();
            paramMap.put("WORKER_NAME", pWorkerName);
            paramMap.put("PERIOD_SHORT_NAME", pPerfTemplateName);
            
            // Writes the name plus separator to the sWorkerName field; both names must be non-null
            // for concat.
            sWorkerName = pWorkerName.concat(sDelimiter);
            String tabHeader = sWorkerName.concat(pPerfTemplateName);
            
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef = fc.getApplication().getExpressionFactory();
            
            ValueExpression valExp =
                ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
            JUCtrlActionBinding methodBinding =
                (JUCtrlActionBinding)valExp.getValue(elc);
                 
                       
            Map params = methodBinding.getParamsMap();
            // Initial load is true because this tab opens a document's first step, unlike
            // reopening from the task list in openTask.
            String initialLoad = "true";
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpConfirmCriteriaFlow.xml#EmpConfirmCriteriaFlow");
            // No keyList is put here, unlike most openTask branches.
            params.put("parametersList", "pEvaluationId=" + pGetEvaluationId + ";pInitialLoad=" + initialLoad);
            params.put("reuseInstance", "true");
            params.put("label", tabHeader);
            params.put("webApp", "ORA_HCM_UI");
            TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}" ,pGetEvaluationId);
            TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}" ,"CONFCRIT"); 
            
            
            // pEvaluationId and pTaskCode are set to this document and CONFCRIT before navigation.
            handleNavigate(event, methodBinding);       
                
            if (AppsLogger.isEnabled(AppsLogger.FINER))
                AppsLogger.write(this,
                                 "Leaving  openNextPeriodTaskDynamicTab action listener method in WorkerEvaluationsBean",
                                 AppsLogger.FINER);
        }

      /********************************************************************************************
       * This method is used when Generate button in the dialog is clicked and calls the generate PD 
       * service method and then selects the first task and open it in a dynamic tab.
       * 
       * @param actionEvent
       * 
       ********************************************************************************************/
         public void generatePerfDocuments(ActionEvent actionEvent) {
             // Runs generation for both the normal and the ad hoc case; the ad hoc case needs all
             // of template period, start date, end date and manager in pageFlowScope, and any
             // missing one shows the provide-all-info message and stops.
             if (AppsLogger.isEnabled(AppsLogger.FINER))
                 AppsLogger.write(this, "Entering  generatePerfDocuments action Event method in HelperBean",
                                  AppsLogger.FINER);
             Long pEvalId = new Long("0");
             
             // Adhoc ( Manage Goals Change Start )
             Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
             // Only Boolean.TRUE counts as ad hoc; null or false take the normal path.
             if (Boolean.TRUE.equals(pageFlowScope.get("pAdhocEvaluation"))) {
                 Long tmplPeriodId = (Long)pageFlowScope.get("pTmplPeriodId");
                 Date periodFromDate = (Date)pageFlowScope.get("pStartDate");
                 Date periodToDate = (Date)pageFlowScope.get("pEndDate");
                 Long mgrId = (Long)pageFlowScope.get("pManagerId");
                 
                 // A single missing value stops generation before any model call.
                 if(tmplPeriodId == null || periodFromDate == null || periodToDate == null || mgrId == null){
                     String msg = PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_PROVIDE_ALL_INFO");
                     TalentUIUtil.setEL("#{pageFlowScope.message}", msg);
                     PatternsPublicUtil.invokePopup(this.getMessagePopup(), null);
                     return;
                 }                 
             }
             else{
                 // The normal path clears any evaluation name left from an ad hoc attempt.
                 TalentUIUtil.setEL("#{pageFlowScope.pEvaluationName}", null);
             }
             
             // Asks the model whether a goal plan is assigned, whether the document has a goal
             // section, and whether goals are used.
             HashMap goalDetails = (HashMap)PerformanceUIUtil.invokeEL("#{bindings.getDetailsForGoalPlan.execute}");
            
             Boolean goalPlanAssigned = false;
             Boolean goalSectionExists = false;
             Boolean goalsUsed = false;
            
            // When the map is non-empty, all three keys must be present, because the values are
            // unboxed in the test below; a null map keeps all three false.
            if(goalDetails!= null && !goalDetails.isEmpty()){
                goalPlanAssigned = (Boolean)goalDetails.get("goalPlanAssigned");
                goalSectionExists = (Boolean)goalDetails.get("goalSectionExists");
                goalsUsed = (Boolean)goalDetails.get("goalsUsed");                
            }

            // Generation is blocked only when goals are used in an existing goal section but no
            // goal plan is assigned.
            if(goalSectionExists && goalsUsed && !goalPlanAssigned){
                PatternsPublicUtil.invokePopup(getPdCreateGoalPlanErrorPopup(), null);
            }
            else{
                // The result is the new evaluation id; null or 0 and below count as failure.
                pEvalId =
                        (Long)PerformanceUIUtil.invokeEL("#{bindings.generatePerformanceDocuments.execute}");


                // On success the id is stored as pEvalId, and pEvaluationId is set on every branch
                // below before openCurrentStepDynamicTab runs, since that method reads it.
                if (pEvalId != null && pEvalId > 0) { //Evaluation ID

                    pageFlowScope.put("pEvalId", pEvalId);

                    // Adhoc ( Manage Goals Change Start )
                    if (!Boolean.TRUE.equals(pageFlowScope.get("pFromAdhocCreateTask"))) {

                        // Ad hoc creation from the page: closes the ad hoc popup, stores the first
                        // step code as pStepCode and resets the ad hoc fields before opening the
                        // tab.
                        if (Boolean.TRUE.equals(pageFlowScope.get("pAdhocEvaluation"))) {
                            PatternsPublicUtil.hidePopup(this.getGenerateAdhocPerfDocPopup());
                            // The current step is the first step for the non parallel step
                            String pTaskCode =
                                (String)PerformanceUIUtil.invokeEL("#{bindings.getCurrentTaskCodeForPerfDoc.execute}");
                            // openCurrentStepDynamicTab chooses its flow from pStepCode, so the
                            // step code must be set before it is called.
                            pageFlowScope.put("pStepCode", pTaskCode);
                            PerformanceUIUtil.invokeEL("#{bindings.resetAdhocDocumentCreateVOFields.execute}");
                            pageFlowScope.put("pEvaluationId", pEvalId);
                            openCurrentStepDynamicTab( actionEvent);
                        }
                        else{
                            // The normal path does not refresh pStepCode; the tab opens for
                            // whatever step code is already in pageFlowScope.
                            PatternsPublicUtil.hidePopup(this.getGeneratePerfDocPopup());
                            pageFlowScope.put("pEvaluationId", pEvalId);
                            openCurrentStepDynamicTab(actionEvent);
                        }
                    }
                    else{
                        // Creation started from the ad hoc create task clears pCalledFrom, sets
                        // the first step code and opens the tab without hiding a popup.
                        pageFlowScope.put("pEvaluationId", pEvalId);
                        pageFlowScope.put("pCalledFrom", null);
                        // The current step is the first step for the non parallel step
                        String pTaskCode =
                            (String)PerformanceUIUtil.invokeEL("#{bindings.getCurrentTaskCodeForPerfDoc.execute}");
                        pageFlowScope.put("pStepCode", pTaskCode);
                        PerformanceUIUtil.invokeEL("#{bindings.resetAdhocDocumentCreateVOFields.execute}");
                        openCurrentStepDynamicTab( actionEvent);
                    }

                    // Outside the create task the worker list filters are reapplied and the normal
                    // confirmation shows; from the create task, the ad hoc confirmation shows
                    // instead.
                    if (!Boolean.TRUE.equals(pageFlowScope.get("pFromAdhocCreateTask"))) {
                        Boolean newFiltersApplied =
                            (Boolean)TalentUIUtil.invokeEL("#{bindings.applyWorkerOverviewFilters.execute}");
                        if (newFiltersApplied) {
                            AdfFacesContext.getCurrentInstance().addPartialTarget(workersListView);
                        }
                        PatternsPublicUtil.invokePopup(getConfirmationPopup(), null);

                    } else {
                        // Ad hoc create task path ends with its own confirmation popup.
                        PatternsPublicUtil.invokePopup(getAdhocConfirmationPopup(), null);
                    }
                } else {
              AppsLogger.write(this, "Some Exception Happened, Please check the error log",AppsLogger.FINER);
                }
            }

              if (AppsLogger.isEnabled(AppsLogger.FINER))
                  AppsLogger.write(this,
                                   "Leaving  generatePerfDocuments action listener method in HelperBean",
                                   AppsLogger.FINER);

            }
         
       /**
        * This method is used for launching the current step workflow
        * of the worker from the task list
        *
        * @param actionEvent
        */   
      public void openCurrentStepDynamicTab( ActionEvent actionEvent) {
        // Opens the flow of the step in pStepCode for the evaluation in pEvaluationId; pStepCode,
        // pWorkerName and pTemplateName must be non-null, since equals and concat are called on
        // them.
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this,"Entering  openCurrentStepDynamicTab action listener method",AppsLogger.FINER);
        Long pWorker_Id = new Long("0");
        Long pGetEvaluationId = new Long("0");
        String pTaskStepCode= null;
        String pPerfTemplateName = null;
        // The step code decides which flow opens; a code with no branch only logs.
        pTaskStepCode =(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pStepCode}");
        pPerfTemplateName =(String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pTemplateName}");
        pGetEvaluationId = (Long)TalentUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        // The evaluation id is also copied to pNewEvaluationId.
        pageFlowScope.put("pNewEvaluationId", pGetEvaluationId);
        
        Object workerId = PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerId}");
        
        // pWorkerId may be a String or a Long; any other type leaves the default 0.
        if (workerId instanceof String) {
            pWorker_Id = Long.parseLong(workerId.toString());
        } else if (workerId instanceof Long) {
            pWorker_Id = (Long)workerId;
        }
        // The tab label uses pWorkerName and pTemplateName from pageFlowScope, not the row values.
        String pWorkerName = (String)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pWorkerName}");
        
        Map paramMap = new HashMap();
        paramMap.put("WORKER_NAME",pWorkerName);
        paramMap.put("PERIOD_SHORT_NAME",pPerfTemplateName);
        // Each branch below resolves openMainTask and fills its parameters; none of them puts a
        // keyList.
        String sWorkerName = pWorkerName.concat(delimiter);
        String tabHeader = sWorkerName.concat(pPerfTemplateName);
        
        // A freshly generated document opens confirm criteria with pInitialLoad=true.
        if(pTaskStepCode.equals("CONFCRIT")){
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef = fc.getApplication().getExpressionFactory();
            ValueExpression valExp =
                ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
            JUCtrlActionBinding methodBinding =
                (JUCtrlActionBinding)valExp.getValue(elc);
            Map params = methodBinding.getParamsMap();
            
            // True here, against false when reopened from the task list in openTask.
            String initialLoad = "true";
            params.put("taskFlowId",
                       "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpConfirmCriteriaFlow.xml#EmpConfirmCriteriaFlow");
            params.put("parametersList", "pEvaluationId=" + pGetEvaluationId + ";pInitialLoad=" + initialLoad);
            params.put("reuseInstance", "true");
            params.put("label", tabHeader);
            params.put("webApp", "ORA_HCM_UI");
            TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}" ,pGetEvaluationId);
            TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}" ,pTaskStepCode); 
            
            
            handleNavigate(actionEvent, methodBinding);
            
          } else if (pTaskStepCode.equals("WSEVAL")){
              
              FacesContext fc = FacesContext.getCurrentInstance();
              ELContext elc = fc.getELContext();
              ExpressionFactory ef = fc.getApplication().getExpressionFactory();
              ValueExpression valExp =
                  ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
              JUCtrlActionBinding methodBinding =
                  (JUCtrlActionBinding)valExp.getValue(elc);

              Map params = methodBinding.getParamsMap();
              // Self-evaluation passes only the evaluation id.
              params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpSelfEvaluationFlow.xml#EmpSelfEvaluationFlow");
              params.put("parametersList", "pEvaluationId=" + pGetEvaluationId);
              params.put("reuseInstance", "true");
              params.put("label", tabHeader);
              params.put("webApp", "ORA_HCM_UI");
              TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}" ,pGetEvaluationId);
              TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}" ,pTaskStepCode); 
              
              
              handleNavigate(actionEvent, methodBinding);
              


        } else if(pTaskStepCode.equals("SHRPDOC")){
            
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef = fc.getApplication().getExpressionFactory();
            ValueExpression valExp =
                ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
            JUCtrlActionBinding methodBinding =
                (JUCtrlActionBinding)valExp.getValue(elc);
             
                  Map params = methodBinding.getParamsMap();
                // Share/acknowledge passes the worker as pPersonId but, unlike openTask, no
                // manager id.
                params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgePerfDocFlow.xml#EmpAcknowledgePerfDocFlow");
                params.put("parametersList", "pEvaluationId="+pGetEvaluationId +";pPersonId="+pWorker_Id);
                params.put("reuseInstance", "true");
                params.put("label", tabHeader);
                params.put("webApp", "ORA_HCM_UI");
                TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}" ,pGetEvaluationId);
                TalentUIUtil.setEL("#{pageFlowScope.pPersonId}" ,pWorker_Id);
                TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}" ,pTaskStepCode);  
                
                
            
            handleNavigate(actionEvent, methodBinding);
            
          } else if(pTaskStepCode.equals("CONDMET")){
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef = fc.getApplication().getExpressionFactory();
            ValueExpression valExp =
                ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
            JUCtrlActionBinding methodBinding =
                (JUCtrlActionBinding)valExp.getValue(elc);
            Map params = methodBinding.getParamsMap();
             // Meeting acknowledgement also passes only evaluation and person ids.
             params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/EmpAcknowledgeMtgFlow.xml#EmpAcknowledgeMtgFlow");
            params.put("parametersList", "pEvaluationId="+pGetEvaluationId+";pPersonId="+pWorker_Id);
             params.put("reuseInstance", "true");
             params.put("label", tabHeader);
             params.put("webApp", "ORA_HCM_UI");
             TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}" ,pGetEvaluationId);
             TalentUIUtil.setEL("#{pageFlowScope.pPersonId}" ,pWorker_Id);
             TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}" ,pTaskStepCode);  
             
                    
                handleNavigate(actionEvent, methodBinding);
              
          }else if(pTaskStepCode.equals("FF") ){
              // Final feedback passes the worker as participant with role WORKER.
              String invokerRole = "WORKER";
              FacesContext fc = FacesContext.getCurrentInstance();
              ELContext elc = fc.getELContext();
              ExpressionFactory ef = fc.getApplication().getExpressionFactory();
              ValueExpression valExp =
                  ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
              JUCtrlActionBinding methodBinding =
                  (JUCtrlActionBinding)valExp.getValue(elc);
                
                  Map params = methodBinding.getParamsMap();
                params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/FinalFeedbackFlow.xml#FinalFeedbackFlow");
                params.put("parametersList", "pEvaluationId=" + pGetEvaluationId+ ";pInvokerRole=" + invokerRole + ";pParticipantPersonId="+pWorker_Id);
                params.put("reuseInstance", "true");
                params.put("label", tabHeader);
                params.put("webApp", "ORA_HCM_UI");
                TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}" ,pGetEvaluationId);
                TalentUIUtil.setEL("#{pageFlowScope.pInvokerRole}" , invokerRole); 
                TalentUIUtil.setEL("#{pageFlowScope.pParticipantPersonId}" ,pWorker_Id);
                TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}" ,pTaskStepCode);  
                
            
            handleNavigate(actionEvent, methodBinding);
            
          }else if(pTaskStepCode.equals("MNG_PCPN_FEEDBACK")){
            FacesContext fc = FacesContext.getCurrentInstance();
            ELContext elc = fc.getELContext();
            ExpressionFactory ef = fc.getApplication().getExpressionFactory();
            ValueExpression valExp =
                ef.createValueExpression(elc, "#{bindings.openMainTask}", Object.class);
            JUCtrlActionBinding methodBinding =
                (JUCtrlActionBinding)valExp.getValue(elc);
            Map params = methodBinding.getParamsMap();
            // Participant feedback passes the worker role and stores it in pageFlowScope.
            String invokerRole = "WORKER";
            
            params.put("taskFlowId", "/WEB-INF/oracle/apps/hcm/performance/documents/ui/flow/SelectAndTrackParticipantsFlow.xml#SelectAndTrackParticipantsFlow");
            params.put("parametersList", "pEvaluationId=" + pGetEvaluationId+ ";pRoleTypeCode=" + invokerRole);
            params.put("reuseInstance", "true");
            params.put("label", tabHeader);
            params.put("webApp", "ORA_HCM_UI");
            TalentUIUtil.setEL("#{pageFlowScope.pEvaluationId}" ,pGetEvaluationId);
            TalentUIUtil.setEL("#{pageFlowScope.pRoleTypeCode}" , invokerRole); 
            TalentUIUtil.setEL("#{pageFlowScope.pTaskCode}" ,pTaskStepCode);  
            
            
            handleNavigate(actionEvent, methodBinding);
              
           }else {
              // Unmatched step codes open nothing.
              AppsLogger.write(this, "Nothing to process in this task list", AppsLogger.FINER);
            }
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this,"Leaving openCurrentStepDynamicTab action listener method",AppsLogger.FINER);
      }

    /**
     * Builds the header action map for a document row: TaskAction, CurrentTaskCode and IsDisabled.
     * A missing evaluation always gives LAUNCH_GENERATE_PD; an existing one takes its action from
     * the current step.
     */
    public HashMap getCurrentTaskProperties() {
        
        Long evaluationId = (Long)TalentUIUtil.evaluateEL("#{row.EvaluationId}");
        String nextTaskStatus = (String)TalentUIUtil.evaluateEL("#{row.NextTaskStatus}");
        Boolean isDisabled = false;
        String currTaskCode ="";
        // A new map each call; the map from the previous row is not reused.
        currentTaskProperties = new HashMap();
        // No evaluation yet: the header shows the next step, and whether it can start generation
        // depends on the step and the document's first non-parallel step.
        if(evaluationId == null){

            //Task will not be created in this case
            //So show initiate eval if next available task is not Manager eval otherwise disable the task
            String nextTaskCode = (String) TalentUIUtil.evaluateEL("#{row.NextTaskCode}");
            //Get if the flow is concurrent
            String concurrentFlag = (String)TalentUIUtil.invokeEL("#{bindings.getWkrAndMgrEvalsConcurrentConfig.execute}");
            // Concurrency flag and first non-parallel step code come from model operations, as in
            // getTaskProperties.
            String firstStepCode = (String)TalentUIUtil.invokeEL("#{bindings.getPerfDocFirstNonParallelStepCode.execute}");
            // Indicates whether the next step is the first non-parallel step of the document
            boolean isFirstStep = false;
            Long tmpid = (Long)TalentUIUtil.evaluateEL("#{row.TmplPeriodId}");
            // Evaluated before null next codes become empty, so a null next code is never the
            // first step.
            if (firstStepCode != null && nextTaskCode != null && nextTaskCode.equals(firstStepCode)) {
              isFirstStep = true;
            }            
            if(nextTaskCode == null){
                nextTaskCode = "";                
                }
            //If next step is Mng_Pcpn_Feedback or when the next step is not the first step in flow then disable the link start
            if(StepCode.MNG_PCPN_FEEDBACK.toString().equals(nextTaskCode)|| StepCode.NXTPG.toString().equals(nextTaskCode)){
                // Participant feedback and next-period steps are always enabled before the
                // document exists.
                isDisabled = false;
                }
            else if(isFirstStep || (!isFirstStep && StepCode.MGREVAL.toString().equals(firstStepCode) && StepCode.WSEVAL.toString().equals(nextTaskCode) && "Y".equals(concurrentFlag) )){
                // Enabled when the next step is the first one, or when it is WSEVAL, the first
                // step is MGREVAL and the flag is "Y"; with flag "N" that same case is disabled.
                isDisabled = false;
                }
            else{
                // Any other next step is disabled until the document exists.
                isDisabled = true;
                }
             //If next step is Mng_Pcpn_Feedback or when the next step is not the first step in flow then disable the link end
            currTaskCode = nextTaskCode;
            // The next step code, or "" when missing, becomes the current code.
            currentTaskProperties.put("TaskAction", "LAUNCH_GENERATE_PD" );
        } else{
            // With an evaluation, the current step comes from the model.
            currTaskCode = (String)PerformanceUIUtil.invokeEL("#{bindings.getPerfDocCurrentTaskCode.execute}");
            String evalStatusCode = (String)TalentUIUtil.evaluateEL("#{row.EvalStatusCode}");
            // Completed documents open the last step the worker may still view.
            if(StepStatus.COMP.toString().equals(evalStatusCode)){
                //Get the last viewable task for a completed document; the action opens that step
                String stepCode = (String)PerformanceUIUtil.invokeEL("#{bindings.getLastViewableTaskForCompDoc.execute}");
                // A null last-viewable step keeps the code from getPerfDocCurrentTaskCode.
                currentTaskProperties.put("TaskAction", "OPEN_TASK");
                //Assigning the return value to current step
                if(stepCode != null ){
                    currTaskCode = stepCode;
                }
            } else{

                // Null or empty current codes get no TaskAction in this branch.
                if(currTaskCode != null && !currTaskCode.equals("")){

                    // So need to make sure when this is modified we need to modify
                    // getNextTaskProperties also.
                    currentTaskProperties.put("TaskAction", getTaskAction(evaluationId, currTaskCode));
                    // After the meeting is acknowledged, the action follows the next step: a
                    // not-started next step reopens the task, and otherwise getTaskAction decides
                    // for the next code, so a next FF step gives OPEN_TASK.
                    if (StepCode.CONDMET.toString().equals(currTaskCode) &&
                        "MEETING_ACKNOWLEDGED".equals(evalStatusCode)) {
                        if (nextTaskStatus != null &&
                            StepStatus.NOTSTR.toString().equals(nextTaskStatus)) {
                            currentTaskProperties.put("TaskAction", "OPEN_TASK");

                        } else {
                            currentTaskProperties.put("TaskAction",
                                                      getTaskAction(evaluationId,
                                                                    (String)TalentUIUtil.evaluateEL("#{row.NextTaskCode}")));
                        }
                    }
                }
                // Handle the condition for NO_TASK_CODE
                if( "NO_TASK_CODE".equalsIgnoreCase(currTaskCode) ){
                    // NO_TASK_CODE has also received a TaskAction from getTaskAction above, which
                    // is OPEN_TASK.
                    DCBindingContainer bindingContainer =
                        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
                    DCDataControl dc =
                        bindingContainer.findDataControl("InitiateEvaluationUIAMDataControl");
                    InitiateEvaluationUIAMImpl am = (InitiateEvaluationUIAMImpl)dc.getDataProvider();
                    HashMap<String,Boolean> hm = am.getUniqueStepCodeForEvaluation(evaluationId);
                    // Disabled only when the evaluation's unique step codes are exactly one entry,
                    // MNG_PCPN_FEEDBACK; getUniqueStepCodeForEvaluation must not return null,
                    // since size is called on it.
                    if( hm.size() == 1 && hm.get("MNG_PCPN_FEEDBACK") != null ){
                        isDisabled = true;
                    }
                    
                }
            }
        }
        
        // CurrentTaskCode and IsDisabled are always present; TaskAction may be absent when the
        // current code is null or empty.
        currentTaskProperties.put("CurrentTaskCode", currTaskCode);

        currentTaskProperties.put("IsDisabled", isDisabled);
        return currentTaskProperties;
    }

    /**
     * Open the current task activity in a dynamic tab with appropriate top folders
     * invoked from two places:
     * (1) When the header is clicked from PD tab and
     * (2) When the Action button is clicked in the header region,
     * 
     * This will invoke the activity based on the current action that is modified on the perf
     * doc header region of the performance doc.
     *
     * @param actionEvent
     */
    public void openCurrentPerfDocumentDynamicTab(ActionEvent actionEvent) {

        // Opens the current step for the header: LAUNCH_GENERATE_PD always goes to the normal
        // generate popup, and every other action opens the current step through openTask.
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering open CurrentPerfDocumentDynamicTab action listener method in WorkerEvaluationsBean",
                             AppsLogger.FINER);
        //Using already generated UI code value from task list
        String taskAction = (String) TalentUIUtil.evaluateEL("#{pageFlowScope.pTaskAction}");
        // pTaskAction is read from pageFlowScope as left by the page.
        if("LAUNCH_GENERATE_PD".equals(taskAction)){
            launchGeneratePerfDoc();
        }
        else{
            // Any action other than generation, including MGR_INDICATE_MTG_HELD, opens the current
            // step's flow; for CONDMET that is the meeting acknowledgement flow rather than the
            // popup.
            String stepCode =
                (String)PerformanceUIUtil.invokeEL("#{bindings.getPerfDocCurrentTaskCode.execute}");

            // openTask delegates NXTPG to launchGenerateWorkerNextPeriodGoal.
            openTask(actionEvent, stepCode);
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving  openCurrentPerfDocumentDynamicTab action listener method in WorkerEvaluationsBean",
                             AppsLogger.FINER);

    }

  /**
* The Method is used when for the next period goal confirm criteria is clicked.
*
* @param actionEvent
*
*/
    public void openNextPeriodCurrentStepDynamicTab(ActionEvent actionEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Entering  openConfirmCriteriaDynamicTab action listener method in WorkerEvaluationsBean",
                             AppsLogger.FINER);
        
        // Delegates directly to openNextPeriodTaskDynamicTab, which needs the next-period values
        // in pageFlowScope.
        openNextPeriodTaskDynamicTab(actionEvent);
        
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this,
                             "Leaving  openConfirmCriteriaDynamicTab action listener method in WorkerEvaluationsBean",
                             AppsLogger.FINER);
      }
      
      /**
       * Refreshes the performance document table of the worker overview.
       *
       */
        public void handleRefreshWrkOverviewTemplateTaskListEvent() {
            // Resolves the bean in backingBeanScope through EL, which may be another instance than
            // this one, and refreshes that instance.
            WorkerEvaluationsBean bean =
                (WorkerEvaluationsBean)PerformanceUIUtil.evaluateEL("#{backingBeanScope.WorkerEvaluationsBean}");
            // Refresh runs only when that instance has a table bound.
            if (bean != null && bean.getPerfDocTable() != null) {
                bean.triggerTable();
            }
        }

        /**
         * Refreshes the worker assignments data through the inherited refreshData, then repaints
         * the document table and, when bound, the task info panel.
         */
        private void triggerTable() {
            // The assignment iterator is looked up in the cached page bindings.
            DCIteratorBinding assignments = getBindingsForDCB().findIteratorBinding("WorkerAssignmentsVOIterator");
            refreshData(assignments);
            AdfFacesContext.getCurrentInstance().addPartialTarget(perfDocTable);
            if (taskInfo != null) {
                // refresh the task info of the task bar                                
                AdfFacesContext.getCurrentInstance().addPartialTarget(taskInfo);
            }            
        }

        /**
         * Only logs entry and exit.
         */
        public void handleCloseShareEvent(DialogEvent dialogEvent) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,"Entering handleCloseEvent method",AppsLogger.FINER);
    if (AppsLogger.isEnabled(AppsLogger.FINER))
      AppsLogger.write(this,"Leaving handleCloseEvent method",AppsLogger.FINER);
      }
     
    /**
     * Converts the model's Boolean to "Y" or "N" for the page.
     */
    public String getShowManagerRatingsToWorker() {
        Object ret = TalentUIUtil.invokeEL("#{bindings.showManagerRatingsToWorker.execute}");
        // A null or false result gives "N".
        return  (ret != null && ((Boolean)ret).booleanValue() ? "Y" : "N");
      }
      
      /**
       * Make the selected row current row in the perfDocTable and workerlist table.
       * @param table the performance document table, or null for the bound table
       */
      private void makePerfDocRowCurrent(RichTable table) {
        // Makes the stamped worker row (#{wkrAsgn}) current in the assignments view, then makes
        // the table's current document row current in that worker's document list; #{wkrAsgn} must
        // resolve to a node binding.
        DCIteratorBinding workers = this.getBindingsForDCB().findIteratorBinding("WorkerAssignmentsVOIterator");
        JUCtrlHierNodeBinding w = (JUCtrlHierNodeBinding)TalentUIUtil.evaluateEL("#{wkrAsgn}") ;
        workers.getViewObject().setCurrentRow(w.getRow());


        // A null argument uses the perfDocTable field.
        RichTable pdTable = table;
        if (pdTable == null) {
          pdTable = perfDocTable;
        }

        JUCtrlHierNodeBinding tableModel = (JUCtrlHierNodeBinding)pdTable.getValue();
        PersonDocumentListVORowImpl r = (PersonDocumentListVORowImpl)tableModel.getRow();
        // The document list is read as the PersonDocumentList attribute of the worker row just
        // made current.
        RowSet pds =
          (RowSet)workers.getViewObject().getCurrentRow().getAttribute("PersonDocumentList");
        // The document row is set only when the list reports another row and the table has a
        // current row.
        if (pds != null && pds.hasNext() && r != null) {
          pds.setCurrentRow(r);
          Row currentRow = pds.getCurrentRow();
        }
      }

      /**
       * This method is invoked upon selecting the table row for tasks accordian
       *
       * @param event
       */
      public void showTasksListener(RowDisclosureEvent event) {
        // Makes the disclosed row current through the event's table before the table is
        // repositioned.
        this.makePerfDocRowCurrent( (RichTable)event.getSource());
        RichTable pdTable = (RichTable)event.getSource();
        RowKeySet taskKeys = pdTable.getDisclosedRowKeys();
        RowKeySet addRows = event.getAddedSet();
        // The table is moved back to row 0 after the event.
        pdTable.setRowIndex(0);
      }

      /**
       * Handles the acknowledgement dialog: on ok it acknowledges the document, commits, and on
       * success shows the confirmation and refreshes the table; a failed acknowledgement or a
       * commit with errors is rolled back.
       */
      public void acknowledgePerfDoc(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this,"Entering acknowledgePerfDoc method",AppsLogger.FINER);
        // Other outcomes do nothing.
        if (DialogEvent.Outcome.ok.equals(dialogEvent.getOutcome())) {
          Long evaluationId =
            (Long)PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}");
          DCBindingContainer bindingContainer =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
          DCDataControl dc =
            bindingContainer.findDataControl("ShareAndAckPerfDocUIAMDataControl");
          ShareAndAckPerfDocUIAMImpl am =
            (ShareAndAckPerfDocUIAMImpl)dc.getDataProvider();
          // The evaluation must be current in the share/acknowledge application module before
          // empAcknowledgePerfDoc runs.
          am.setEvaluationCurrentRow(evaluationId);
          // The result is unboxed in the test below, so the operation must return a Boolean.
          Boolean isAcknowledged =
            (Boolean)PerformanceUIUtil.invokeEL("#{bindings.empAcknowledgePerfDoc.execute}");

          if (isAcknowledged) {
            BindingContainer bindings = PerformanceUIUtil.getBindings();
            OperationBinding operationBinding =
              bindings.getOperationBinding("Commit");
            // Commit runs only after a successful acknowledgement.
            operationBinding.execute();
            // Success is judged by the commit binding reporting no errors.
            if (operationBinding.getErrors().isEmpty()) {
              PerformanceUIUtil.setEL("#{pageFlowScope.pPerfDocAcknowledged}", StepStatus.COMP.toString());
                PatternsPublicUtil.invokePopup(getEmpAckConfirmPopup(), null);
                DCIteratorBinding assignments = getBindingsForDCB().findIteratorBinding("WorkerAssignmentsVOIterator");
                refreshData(assignments);
                AdfFacesContext.getCurrentInstance().addPartialTarget(perfDocTable);
            } else {
              // Commit errors roll back the acknowledgement.
              PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
            }
          } else {
            // A false acknowledgement also rolls back.
            PerformanceUIUtil.invokeEL("#{bindings.Rollback.execute}");
          }


        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this,"Entering acknowledgePerfDoc method",AppsLogger.FINER);
    }
    
      /**
       * Handles the meeting acknowledgement dialog: on yes it completes the meeting task, commits,
       * clears eligibility, lets the inherited checkAndTriggerApprovalTask run for the evaluation,
       * refreshes and confirms; otherwise it rolls back.
       */
      public void updateAcknowledgeMeetingTask(DialogEvent dialogEvent) {
          if (AppsLogger.isEnabled(AppsLogger.FINER))
              AppsLogger.write(this,"Entering updateAcknowledgeMeetingTask method",AppsLogger.FINER);
          try {

              // Only the yes outcome acts; note this dialog uses yes while acknowledgePerfDoc uses
              // ok.
              if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {

                  Boolean isAcknowledged =
                      (Boolean)PerformanceUIUtil.invokeEL("#{bindings.completeConductOrAcknowledgeMtgTask.execute}");

                  // A null or false result rolls back.
                  if (isAcknowledged != null && isAcknowledged.equals(true)) {
                      // The commit goes through the meeting data control's transaction.
                      PerformanceUIUtil.getBindingContainer().findDataControl("ConductAndAckMtgUIAMDataControl").commitTransaction();
                      PerformanceUIUtil.setEL("#{pageFlowScope.pEligible}", "false");
                     // Runs after the commit so it sees the completed meeting step.
                     checkAndTriggerApprovalTask( PerformanceUIUtil.evaluateEL("#{pageFlowScope.pEvaluationId}"));
                      DCIteratorBinding assignments = getBindingsForDCB().findIteratorBinding("WorkerAssignmentsVOIterator");
                      refreshData(assignments);
                      AdfFacesContext.getCurrentInstance().addPartialTarget(this.perfDocTable);
                      PatternsPublicUtil.invokePopup(this.empAckConfirmMtgPopup, null);
                                        
                      
                  } else {
                      // Rollback1 is the rollback binding used for this transaction.
                      PerformanceUIUtil.invokeEL("#{bindings.Rollback1.execute}");
                  }

              }
          } catch (JboException e) {
              // Model exceptions roll back, then are rethrown so the framework still reports them.
              PerformanceUIUtil.invokeEL("#{bindings.Rollback1.execute}");
              throw e;
          }
          if (AppsLogger.isEnabled(AppsLogger.FINER))
              AppsLogger.write(this,"Leaving updateAcknowledgeMeetingTask method",AppsLogger.FINER);

      }

      /**
       * Only repaints the inherited document list view.
       */
      public void handleConfirmCondMeetingHeldEvent(DialogEvent dialogEvent) {
        AdfFacesContext.getCurrentInstance().addPartialTarget(this.workerPerfDocListView);

      }

      /**
       * Message lookups use "APP:::MESSAGE_NAME" keys with the shared utility.
       */
      public String getSetAckReviewMtgWarnMessage() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_RECRD_ACK_REV_METNG");
      }


    /**
     * Closing the dialog ends the current task through closeMainTask.
     */
    @Override
    public void handleCloseEvent(DialogEvent dialogEvent) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Entering handleCloseEvent method", AppsLogger.FINER);

        //Reset the current task when the taskflow is closed
        PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
                                              
        if (AppsLogger.isEnabled(AppsLogger.FINER))
            AppsLogger.write(this, "Leaving handleCloseEvent method", AppsLogger.FINER);
    }

    /**
     * Only shows the warning popup; the actual acknowledgement runs later in acknowledgePerfDoc.
     */
    private void invokeAcknowledgePerfDoc() {
      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this,"Entering invokeAcknowledgePerfDoc method",AppsLogger.FINER);
      PatternsPublicUtil.invokePopup(getAckWarningPopup(),
                                                          null);
      if (AppsLogger.isEnabled(AppsLogger.FINER))
        AppsLogger.write(this,"Leaving invokeAcknowledgePerfDoc method",AppsLogger.FINER);
    }
      
      /**
       * Message shown when no next period exists.
       */
      public String getSetNextPeriodErrorMessage() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_NO_NEXT_PERIOD");
    }

      public String getPdCreateGoalPlanErrorMessage() {
          return PerformanceUIUtil.getMessage("HRG:::HRG_PD_NO_MATCHNG_GP");
      }
      public String getSetNextPeriodGoalErrorMessage() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_NEXT_PRD_NOT_ELIG");
    }
      
    public void setGeneratePerfDocPopup(RichPopup generatePerfDocPopup) {
        this.generatePerfDocPopup = generatePerfDocPopup;
    }

    public RichPopup getGeneratePerfDocPopup() {
        return generatePerfDocPopup;
    }

    public void setNoManagerErrorPopup(RichPopup noManagerErrorPopup) {
        this.noManagerErrorPopup = noManagerErrorPopup;
    }

    public RichPopup getNoManagerErrorPopup() {
        return noManagerErrorPopup;
    }

    public String getNoManagerErrorMessage() {
        return PerformanceUIUtil.getMessage("HRA:::HRA_DOCS_CREATE_NO_MANAGER");
    }
      
    public void setConfirmationPopup(RichPopup confirmationPopup) {
        this.confirmationPopup = confirmationPopup;
    }

    public RichPopup getConfirmationPopup() {
        return confirmationPopup;
    }

    /**
     * Overrides the base accessor so the table is held in this class's field, which the refresh
     * and disclosure methods use.
     */
    @Override
    public void setPerfDocTable(RichTable perfDocTable) {
        this.perfDocTable = perfDocTable;
    }

    @Override
    public RichTable getPerfDocTable() {
        return perfDocTable;
    }
    
    public void setTaskInfo(RichPanelGroupLayout taskInfo) {
        this.taskInfo = taskInfo;
    }

    public RichPanelGroupLayout getTaskInfo() {
        return taskInfo;
    }

    public void setWarningForNextPeriodTemplate(RichPopup warningForNextPeriodTemplate) {
        this.warningForNextPeriodTemplate = warningForNextPeriodTemplate;
    }

    public RichPopup getWarningForNextPeriodTemplate() {
        return warningForNextPeriodTemplate;
    }

    public void setErrorForNextPeriodGoal(RichPopup errorForNextPeriodGoal) {
        this.errorForNextPeriodGoal = errorForNextPeriodGoal;
    }

    public RichPopup getErrorForNextPeriodGoal() {
        return errorForNextPeriodGoal;
    }

    public void setLaunchNextPeriodGoalPopup(RichPopup launchNextPeriodGoalPopup) {
        this.launchNextPeriodGoalPopup = launchNextPeriodGoalPopup;
    }

    public RichPopup getLaunchNextPeriodGoalPopup() {
        return launchNextPeriodGoalPopup;
    }

    public void setWorkerSetNextPeriodGoalConfirmationPopup(RichPopup workerSetNextPeriodGoalConfirmationPopup) {
        this.workerSetNextPeriodGoalConfirmationPopup = workerSetNextPeriodGoalConfirmationPopup;
    }

    public RichPopup getWorkerSetNextPeriodGoalConfirmationPopup() {
        return workerSetNextPeriodGoalConfirmationPopup;
    }

    /**
     * Submits the worker's document for approval when the payload's step is FAPPR or SAPPR; other
     * steps do nothing after the records are read. On success it commits, restores the overview
     * records, marks the role as WORKER and reapplies filters.
     */
    public void invokeSubmitApproval(HashMap pPayLoad) {
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this,"Entering  invokeSubmitApproval event listener method in WorkerEvaluationsBean",AppsLogger.FINER);
        String stepCode = null;
        Long evaluationId = null;
        
        // A null payload leaves both step code and evaluation id null, so no submission happens.
        if (pPayLoad != null) {
            stepCode = (String)pPayLoad.get("stepCode");
            evaluationId = (Long)pPayLoad.get("evaluationId");
        }

        DCBindingContainer bindingContainer =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCDataControl dc =
            bindingContainer.findDataControl("SubmitTrackApproveUIAMDataControl");
        // The evaluation is made current in the approval application module before anything else
        // runs.
        SubmitTrackApproveUIAMImpl am =
            (SubmitTrackApproveUIAMImpl)dc.getDataProvider();
        //Make the evaluation the current row for the approval
        am.setEvaluationRow(evaluationId);
        
        
        //Preserve records since these records will update on commit of submit task and needs to override
        DCDataControl wkrOverviewDC =
            bindingContainer.findDataControl("WorkerOverviewUIAMDataControl");
        WorkerOverviewUIAMImpl wkrOverviewAM =
            (WorkerOverviewUIAMImpl)wkrOverviewDC.getDataProvider();
        // The overview header and ad hoc records are read before the commit, because the commit of
        // the submit task updates them; they are written back after success.
        HashMap record =wkrOverviewAM.getOverviewHeaderRecord();
        
        HashMap adhocDocRecord = wkrOverviewAM.getAdhocDocumentRecord();

        // Only first and second approval steps are submitted.
        if(StepCode.FAPPR.toString().equals(stepCode) ||
           StepCode.SAPPR.toString().equals(stepCode)){
            TalentUIUtil.setEL("#{pageFlowScope.pCurrentStepCode}", stepCode);
      BindingContainer bindings = PerformanceUIUtil.getBindings();
      // The approval step code is passed as an operation parameter.
      OperationBinding operationBinding = bindings.getOperationBinding("submitWorkerPerfDoc");
      operationBinding.getParamsMap().put("pApprovalStepCode", stepCode);
      Boolean isExecutedSuccessfully = false;
      // Any exception is logged at SEVERE and treated as failure, leaving isExecutedSuccessfully
      // false.
      try {
          isExecutedSuccessfully = (Boolean)operationBinding.execute();
      } catch (Exception e) {                                
          AppsLogger.write(this, e.getMessage(), AppsLogger.SEVERE);
      }
      
        // Only Boolean.TRUE counts as success; a null result is failure.
        if(Boolean.TRUE.equals(isExecutedSuccessfully)){
            
            // The commit runs before the saved records are written back.
            PerformanceUIUtil.invokeEL("#{bindings.CommitSubmitApproval.execute}");
            // Restores the header and ad hoc records saved before the commit so filter values are
            // kept.
            wkrOverviewAM.createOverviewHeaderRecord(record);
            wkrOverviewAM.createAdhocDocumentRecord(adhocDocRecord);
            //Overviewheader record is created to retain filter values
            DCDataControl dc2 =
                bindingContainer.findDataControl("WorkerOverviewUIAMDataControl");
            WorkerOverviewUIAMImpl am2 =
                (WorkerOverviewUIAMImpl)dc2.getDataProvider();
            // instansiate HcmParams object and setting values in task flow scope --- starts
            HcmParams hcmParam = HcmParamsImpl.getInstance(am2.getDBTransaction());
            // Puts UserRoleType WORKER on HcmParams for the application module's transaction.
            hcmParam.putValue("UserRoleType","WORKER");
            
            // The previously selected documents drive the filter reapplication.
            ArrayList<Long> selectedPerfDocuments = (ArrayList<Long>)TalentUIUtil.evaluateEL("#{pageFlowScope.selectedPerfDocuments}");
            reapplyFiltersAfterApprTask(selectedPerfDocuments);
        }
        }
        if (AppsLogger.isEnabled(AppsLogger.FINER))
          AppsLogger.write(this,"Leaving  invokeSubmitApproval event listener method in WorkerEvaluationsBean",AppsLogger.FINER);
    }

    /**
     * Joins the selected template period ids into a comma-separated string, stores it for the
     * filter, and reapplies the worker overview filters. [10, 20, 30] becomes "10,20,30".
     */
    private void reapplyFiltersAfterApprTask(ArrayList<Long> selectedPerfDocuments) {
        String tmplPeriodIds = "";
        if(selectedPerfDocuments != null){
            // The first id is written alone; later ids are prefixed with a comma.
            for (Long l : selectedPerfDocuments) {
                if(!tmplPeriodIds.equals("")){
                    tmplPeriodIds = tmplPeriodIds + "," +Long.toString(l);
                }
                else{
                    tmplPeriodIds = Long.toString(l);
                }
            }
            // Written both to pageFlowScope and to the filter binding.
            TalentUIUtil.setEL("#{pageFlowScope.pTemplatePeriodIds}", tmplPeriodIds);
            TalentUIUtil.setEL("#{bindings.SelectedTemplatePeriodIds.inputValue}", tmplPeriodIds);
            // Period info is fetched only for a non-empty list; an empty list stores "" and skips
            // it.
            if(!tmplPeriodIds.isEmpty()){
                ArrayList<HashMap> pdInfo = (ArrayList<HashMap>)TalentUIUtil.invokeEL("#{bindings.getTmplPeriodInfo.execute}");    
                TalentUIUtil.setEL("#{pageFlowScope.pPerfDocFilters}", pdInfo); 
            }
        }
        // Filters are reapplied even when the list is null.
        TalentUIUtil.invokeEL("#{bindings.applyWorkerOverviewFilters.execute}");
    }

    /**
     * Done closes the main task through the same binding as handleCloseEvent.
     */
    public void handleDoneAction(ActionEvent actionEvent) {
          if (AppsLogger.isEnabled(AppsLogger.FINER))
              AppsLogger.write(this,"Entering handleDoneAction action listener method", AppsLogger.FINER);
          PerformanceUIUtil.invokeEL("#{bindings.closeMainTask.execute}");
          if (AppsLogger.isEnabled(AppsLogger.FINER))
              AppsLogger.write(this,"Leaving handleDoneAction action listener method", AppsLogger.FINER);
      }

    /**
     * Sends the browser to a deep link built from the module endpoint; any exception is caught and
     * ignored, so nothing happens on failure.
     */
    public void respPageRedirectListener(PollEvent pollEvent) {
        try{
            // Endpoint of the ORA_HCM_UI module; a null result throws inside the try and ends the
            // method silently.
            String endpointUrl = EndPointProvider.getExternalEndpointByModuleShortName("ORA_HCM_UI");
                // Drops the last six characters of the endpoint and appends the deep link path; a
                // 40-character endpoint keeps its first 34.
                String finalUrl = endpointUrl.substring(0,endpointUrl.length()-6)+"/fndSetup/faces/deeplink?objType=PERFORMANCE_SPOTLIGHT";
                // Redirects through the external context.
                FacesContext.getCurrentInstance().getExternalContext().redirect(finalUrl);
        }
        catch(Exception e){}
        
    }
}
